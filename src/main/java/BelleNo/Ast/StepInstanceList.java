/*
 * Holds the step instances of one prescription in source order. There is at least one, since the
 * parser's loop runs once before testing for a comma.
 */
package BelleNo.Ast;

import java.util.ArrayList;

import lpg.runtime.IToken;

/**
 * Step instances that a tag collection prescribes.
 */
public class StepInstanceList extends AstList implements IStepInstanceList
{
    public StepInstanceList(IToken leftIToken, IToken rightIToken,
                            ArrayList<Ast> list) {
        super(leftIToken, rightIToken, list);
        initialize();
    }

    /**
     * Casts the i-th element; the parser adds only StepInstance nodes here.
     */
    public IStepInstance getStepInstanceAt(int i) { return (IStepInstance) getArrayList().get(i); }

    public void enter(Visitor v)
    {
        boolean checkChildren = v.visit(this);
        if (checkChildren) enterElements(v);
        v.endVisit(this);
    }
}
