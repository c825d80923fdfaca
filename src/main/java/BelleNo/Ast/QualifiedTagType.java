/*
 * A syntax tree node for a qualified tag type: a nested qualifier followed by a type name. Because
 * ITypeName is itself an IQualifiedTagType, the nested part can be a bare name, which ends the
 * chain. Equality, hashing and visiting each recurse into the nested part first.
 */
package BelleNo.Ast;

import lpg.runtime.IAstVisitor;
import lpg.runtime.IToken;

public class QualifiedTagType extends Ast implements IQualifiedTagType
{
    private IQualifiedTagType _QualifiedTagType;
    private ITypeName _TypeName;

    public IQualifiedTagType getQualifiedTagType() { return _QualifiedTagType; }

    /**
     * The setters change fields that hashCode reads, so a node must not be mutated while it sits
     * in a hash-based collection.
     */
    public void setQualifiedTagType(IQualifiedTagType _QualifiedTagType) { this._QualifiedTagType = _QualifiedTagType; }

    public ITypeName getTypeName() { return _TypeName; }

    public void setTypeName(ITypeName _TypeName) { this._TypeName = _TypeName; }

    public QualifiedTagType(IToken leftIToken, IToken rightIToken,
                            IQualifiedTagType _QualifiedTagType,
                            ITypeName _TypeName) {
        super(leftIToken, rightIToken);

        this._QualifiedTagType = _QualifiedTagType;
        this._TypeName = _TypeName;
        initialize();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (! (o instanceof QualifiedTagType))
            return false;
        if (! super.equals(o))
            return false;

        QualifiedTagType other = (QualifiedTagType) o;
        // Neither field is null-checked, so both must be set before equals, hashCode or enter
        // runs.
        if (! this._QualifiedTagType.equals(other._QualifiedTagType))
            return false;
        if (! this._TypeName.equals(other._TypeName))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int hash = super.hashCode();
        hash = hash * 31 + _QualifiedTagType.hashCode();
        hash = hash * 31 + _TypeName.hashCode();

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
        boolean checkChildren = v.visit(this);
        if (checkChildren)
        {
            // Names inside the nested qualifier are visited before this node's own type name.
            _QualifiedTagType.accept(v);
            _TypeName.accept(v);
        }
        v.endVisit(this);
    }
}
