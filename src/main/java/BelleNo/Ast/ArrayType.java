package BelleNo.Ast;

import lpg.runtime.IToken;

/**
 * Array data type. Its type name is one token spanning the scalar type and all its bracket
 * pairs, such as "double[][]".
 */
public class ArrayType extends Ast implements IQualifiedTagType
{
    private ITypeName _TypeName;

    public ITypeName getTypeName() { return _TypeName; }

    public ArrayType(IToken leftIToken, IToken rightIToken,
                     ITypeName _TypeName) {
        super(leftIToken, rightIToken);

        this._TypeName = _TypeName;
        initialize();
    }

    public void enter(Visitor v)
    {
        boolean checkChildren = v.visit(this);
        if (checkChildren)
        {
            _TypeName.accept(v);
        }
        v.endVisit(this);
    }
}
