/*
 * Joins a tag instance to the steps it prescribes. Visiting enters the tag first and the step list
 * second.
 */
package BelleNo.Ast;

import lpg.runtime.IToken;

/**
 * Prescription: a tag collection starts one or more steps, {@code <tag> :: (step: lang), ...}.
 */
public class StepPrescription extends Ast implements IStepPrescription
{
    /**
     * Its TagDefinition has a name but no tag type, as parseTagInstance builds it.
     */
    private TagInstance _TagInstance;
    /**
     * Spans from the first step's '(' to the last step's ')', which is also the right token of the
     * prescription itself.
     */
    private StepInstanceList _StepInstanceList;

    public TagInstance getTagInstance() { return _TagInstance; }
    public StepInstanceList getStepInstanceList() { return _StepInstanceList; }

    public StepPrescription(IToken leftIToken, IToken rightIToken,
                            TagInstance _TagInstance,
                            StepInstanceList _StepInstanceList) {
        super(leftIToken, rightIToken);

        this._TagInstance = _TagInstance;
        this._StepInstanceList = _StepInstanceList;
        initialize();
    }

    public void enter(Visitor v)
    {
        boolean checkChildren = v.visit(this);
        if (checkChildren)
        {
            _TagInstance.accept(v);
            _StepInstanceList.accept(v);
        }
        v.endVisit(this);
    }
}
