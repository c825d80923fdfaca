package BelleNo.Ast;

/**
 * The IStepPrescription interface.
 */
public interface IStepPrescription extends IRelation
{
}
