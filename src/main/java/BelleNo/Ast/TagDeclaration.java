/*
 * Wraps the TagInstance built for a tag declaration. Unlike a reference, its TagDefinition holds a
 * type, and the instance spans the same '<' to '>' tokens as the declaration.
 */
package BelleNo.Ast;

import lpg.runtime.IToken;

/**
 * Tag collection declaration, {@code <name: type>}.
 */
public class TagDeclaration extends Ast implements ITagDeclaration
{
    private TagInstance _TagInstance;

    public TagInstance getTagInstance() { return _TagInstance; }

    public TagDeclaration(IToken leftIToken, IToken rightIToken,
                          TagInstance _TagInstance) {
        super(leftIToken, rightIToken);

        this._TagInstance = _TagInstance;
        initialize();
    }

    public void enter(Visitor v)
    {
        boolean checkChildren = v.visit(this);
        if (checkChildren)
        {
            _TagInstance.accept(v);
        }
        v.endVisit(this);
    }
}
