/*
 * A leaf token node for another implementation-language alternative; it has no children, so
 * visiting runs visit and endVisit back to back.
 */
package BelleNo.Ast;

import lpg.runtime.IAstVisitor;
import lpg.runtime.IToken;

public class ImplementationLanguage1 extends AstToken implements IImplementationLanguage
{
    public ImplementationLanguage1(IToken token) {
        super(token);
        initialize();
    }
    @Override
    public void accept(IAstVisitor v)
    {
        // A false preVisit skips visit, endVisit and postVisit alike.
        if (! v.preVisit(this)) return;
        enter((Visitor) v);
        v.postVisit(this);
    }
    @Override
    public void enter(Visitor v)
    {
        v.visit(this);
        v.endVisit(this);
    }
}
