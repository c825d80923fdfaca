/*
 * Names a tag collection and, in a declaration, its type: a TypeName, a QualifiedTagType or an
 * ArrayType, as parseType returns them.
 */
package BelleNo.Ast;

import lpg.runtime.IToken;

/**
 * Tag collection definition. The tag type is null where a relation names the collection.
 */
public class TagDefinition extends Ast implements ITagDefinition
{
    private AstToken _Name;
    private ITagType _TagType;

    public AstToken getName() { return _Name; }
    public ITagType getTagType() { return _TagType; }

    public TagDefinition(IToken leftIToken, IToken rightIToken,
                         AstToken _Name,
                         ITagType _TagType) {
        super(leftIToken, rightIToken);

        this._Name = _Name;
        this._TagType = _TagType;
        initialize();
    }

    public void enter(Visitor v)
    {
        boolean checkChildren = v.visit(this);
        if (checkChildren)
        {
            _Name.accept(v);
            // The null check lets this class also serve references such as <tag>, where a visitor
            // sees only the name.
            if (_TagType != null) _TagType.accept(v);
        }
        v.endVisit(this);
    }
}
