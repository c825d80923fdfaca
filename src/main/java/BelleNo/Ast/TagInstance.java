/*
 * Links a tag collection reference to its TagDefinition. The instance spans the angle brackets,
 * while the definition spans only the name, or name through type in a declaration.
 */
package BelleNo.Ast;

import lpg.runtime.IToken;

/**
 * A tag collection as a relation or a declaration names it.
 */
public class TagInstance extends Ast implements ITagInstance
{
    private TagDefinition _TagDefinition;

    public TagDefinition getTagDefinition() { return _TagDefinition; }

    public TagInstance(IToken leftIToken, IToken rightIToken,
                       TagDefinition _TagDefinition) {
        super(leftIToken, rightIToken);

        this._TagDefinition = _TagDefinition;
        initialize();
    }

    public void enter(Visitor v)
    {
        boolean checkChildren = v.visit(this);
        if (checkChildren)
        {
            _TagDefinition.accept(v);
        }
        v.endVisit(this);
    }
}
