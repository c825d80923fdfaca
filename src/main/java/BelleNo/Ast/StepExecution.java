/*
 * Ties a step or env to the instance lists it reads and writes. Visiting enters the inputs, then
 * the step, then the outputs, so a visitor meets them in source order.
 */
package BelleNo.Ast;

import lpg.runtime.IToken;

/**
 * Step execution, {@code inputs -> step -> outputs}. A side left out is an empty list.
 */
public class StepExecution extends Ast implements IStepExecution
{
    /**
     * Not null as the parser builds it: a missing side becomes an empty list spanning the step's
     * tokens, so enter needs no null checks.
     */
    private InstanceList _InputList;
    private IStepInstance _StepInstance;
    private InstanceList _OutputList;

    public InstanceList getInputList() { return _InputList; }
    public IStepInstance getStepInstance() { return _StepInstance; }
    public InstanceList getOutputList() { return _OutputList; }

    public StepExecution(IToken leftIToken, IToken rightIToken,
                         InstanceList _InputList,
                         IStepInstance _StepInstance,
                         InstanceList _OutputList) {
        super(leftIToken, rightIToken);

        this._InputList = _InputList;
        this._StepInstance = _StepInstance;
        this._OutputList = _OutputList;
        initialize();
    }

    public void enter(Visitor v)
    {
        boolean checkChildren = v.visit(this);
        if (checkChildren)
        {
            _InputList.accept(v);
            // This is either a StepInstance or an Environment; that node's own enter picks the
            // matching visit overload.
            _StepInstance.accept(v);
            _OutputList.accept(v);
        }
        v.endVisit(this);
    }
}
