/*
 * The parser substitutes an empty list for a missing side, and visiting it then calls only visit
 * and endVisit.
 */
package BelleNo.Ast;

import java.util.ArrayList;

import lpg.runtime.IToken;

/**
 * Tag and item collections on one side of a relation.
 */
public class InstanceList extends AstList implements IInstanceList
{
    public InstanceList(IToken leftIToken, IToken rightIToken,
                        ArrayList<Ast> list) {
        super(leftIToken, rightIToken, list);
        initialize();
    }

    /**
     * Casts the i-th element; an index not below size() throws IndexOutOfBoundsException.
     */
    public IInstance getInstanceAt(int i) { return (IInstance) getArrayList().get(i); }

    public void enter(Visitor v)
    {
        boolean checkChildren = v.visit(this);
        if (checkChildren) enterElements(v);
        v.endVisit(this);
    }
}
