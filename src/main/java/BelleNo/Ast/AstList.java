/*
 * Holds a list node's children in the ArrayList the parser built and hands them to a visitor in
 * order; subclasses call enterElements only when visit returned true.
 */
package BelleNo.Ast;

import java.util.ArrayList;

import lpg.runtime.IToken;

/**
 * Base of the list nodes: their elements in source order.
 */
public abstract class AstList extends Ast
{
    private ArrayList<Ast> list;

    public AstList(IToken leftIToken, IToken rightIToken, ArrayList<Ast> list) {
        super(leftIToken, rightIToken);
        this.list = list;
    }

    public int size() { return list.size(); }
    public ArrayList<Ast> getArrayList() { return list; }

    protected void enterElements(Visitor v)
    {
        for (Ast element : list) element.accept(v);
    }
}
