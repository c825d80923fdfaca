package BelleNo.Ast;

import java.util.ArrayList;

import lpg.runtime.IAst;
import lpg.runtime.IAstVisitor;
import lpg.runtime.IToken;

/**
 * Base of every node: the tokens that it spans in the source.
 */
public abstract class Ast implements IAst
{
    private IToken leftIToken;
    private IToken rightIToken;

    public Ast(IToken leftIToken, IToken rightIToken) {
        this.leftIToken = leftIToken;
        this.rightIToken = rightIToken;
    }

    public IToken getLeftIToken() { return leftIToken; }
    public IToken getRightIToken() { return rightIToken; }

    public IAst getNextAst() { return null; }
    public IAst getParent() { return null; }
    public IToken[] getPrecedingAdjuncts() { return leftIToken.getPrecedingAdjuncts(); }
    public IToken[] getFollowingAdjuncts() { return rightIToken.getFollowingAdjuncts(); }
    public ArrayList getChildren() { return new ArrayList(); }
    public ArrayList getAllChildren() { return new ArrayList(); }

    /**
     * Called by the node constructors once their fields are set.
     */
    public void initialize() {}

    /**
     * The source text that the node spans, exactly as written.
     */
    @Override
    public String toString() {
        return leftIToken.getILexStream().toString(leftIToken.getStartOffset(), rightIToken.getEndOffset());
    }

    public void accept(IAstVisitor v)
    {
        if (! v.preVisit(this)) return;
        enter((Visitor) v);
        v.postVisit(this);
    }

    public abstract void enter(Visitor v);
}
