/*
 * A syntax tree node for an item definition, spanning a left and a right token and holding an
 * optional type name, a required name and two optional qualified tag types. Equality and hashing
 * combine the inherited state with all four children. Visiting walks the children in field order
 * and skips the absent ones.
 */
package BelleNo.Ast;

import lpg.runtime.IAstVisitor;
import lpg.runtime.IToken;

public class ItemDefinition extends Ast implements IItemDefinition
{
    private ITypeName _TypeName;
    /**
     * Required: equals, hashCode and enter all dereference it without a null check.
     */
    private AstToken _Name;
    private IQualifiedTagType _DataTagType;
    private IQualifiedTagType _DataType;

    public ITypeName getTypeName() { return _TypeName; }
    public AstToken getName() { return _Name; }
    public IQualifiedTagType getDataTagType() { return _DataTagType; }
    public IQualifiedTagType getDataType() { return _DataType; }

    public ItemDefinition(IToken leftIToken, IToken rightIToken,
                          ITypeName _TypeName,
                          AstToken _Name,
                          IQualifiedTagType _DataTagType,
                          IQualifiedTagType _DataType) {
        super(leftIToken, rightIToken);

        this._TypeName = _TypeName;
        this._Name = _Name;
        this._DataTagType = _DataTagType;
        this._DataType = _DataType;
        initialize();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        // instanceof also rejects null, so equals(null) returns false before any field is read.
        if (! (o instanceof ItemDefinition))
            return false;
        if (! super.equals(o))
            return false;

        ItemDefinition other = (ItemDefinition) o;
        // A null optional field matches only a null field in the other node.
        if (this._TypeName == null) {
            if (other._TypeName != null)
                return false;
        } else if (! this._TypeName.equals(other._TypeName))
            return false;
        if (! this._Name.equals(other._Name))
            return false;
        if (this._DataTagType == null) {
            if (other._DataTagType != null)
                return false;
        } else if (! this._DataTagType.equals(other._DataTagType))
            return false;
        if (this._DataType == null) {
            if (other._DataType != null)
                return false;
        } else if (! this._DataType.equals(other._DataType))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Each null optional child adds 0. With all three null, a super hash h and a name hash n,
        // the result is 923521*h + 961*n, wrapping on int overflow.
        int hash = super.hashCode();
        hash = hash * 31 + (_TypeName == null ? 0 : _TypeName.hashCode());
        hash = hash * 31 + _Name.hashCode();
        hash = hash * 31 + (_DataTagType == null ? 0 : _DataTagType.hashCode());
        hash = hash * 31 + (_DataType == null ? 0 : _DataType.hashCode());

        return hash;
    }

    @Override
    public void accept(IAstVisitor v)
    {
        if (! v.preVisit(this)) return;
        enter((Visitor) v);
        v.postVisit(this);
    }

    public void enter(Visitor v)
    {
        // A false result from visit skips all four children, but endVisit is still called.
        boolean checkChildren = v.visit(this);
        if (checkChildren)
        {
            if (_TypeName != null) _TypeName.accept(v);
            _Name.accept(v);
            if (_DataTagType != null) _DataTagType.accept(v);
            if (_DataType != null) _DataType.accept(v);
        }
        v.endVisit(this);
    }
}
