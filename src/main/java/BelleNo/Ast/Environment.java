package BelleNo.Ast;

import lpg.runtime.IToken;

/**
 * Token of the environment, env, where a relation names a step.
 */
public class Environment extends AstToken implements IStepInstance
{
    public Environment(IToken token) {
        super(token);
        initialize();
    }
    @Override
    public void enter(Visitor v)
    {
        v.visit(this);
        v.endVisit(this);
    }
}
