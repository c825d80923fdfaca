/*
 * Root node that CncParser.parse returns. Each element is a TagDeclaration, ItemDeclaration,
 * StepPrescription, StepInstance or StepExecution, and a file with no statements gives an empty
 * list.
 */
package BelleNo.Ast;

import java.util.ArrayList;

import lpg.runtime.IToken;

/**
 * The root: each statement's node in source order.
 */
public class StatementList extends AstList implements IStatements
{
    public StatementList(IToken leftIToken, IToken rightIToken,
                         ArrayList<Ast> list) {
        super(leftIToken, rightIToken, list);
        initialize();
    }

    public void enter(Visitor v)
    {
        boolean checkChildren = v.visit(this);
        if (checkChildren) enterElements(v);
        v.endVisit(this);
    }
}
