package BelleNo.Ast;

import lpg.runtime.IToken;

/**
 * Token of the name of a type, such as string.
 */
public class TypeName extends AstToken implements ITypeName
{
    public TypeName(IToken token) {
        super(token);
        initialize();
    }
    @Override
    public void enter(Visitor v)
    {
        v.visit(this);
        v.endVisit(this);
    }
}
