package BelleNo.Ast;

/**
 * The IStepExecution interface.
 */
public interface IStepExecution extends IRelation
{
}
