/*
 * Wraps one token as a leaf node whose left and right tokens are the same.
 */
package BelleNo.Ast;

import lpg.runtime.IToken;

public class AstToken extends Ast implements IAstToken
{
    public AstToken(IToken token) {
        super(token, token);
    }

    public void enter(Visitor v)
    {
        v.visit(this);
        v.endVisit(this);
    }
}
