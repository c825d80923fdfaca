package BelleNo.Ast;

/**
 * Abbreviation for ITerminatedRelation, allowing 
 * Statement when needed.
 */
public interface ITerminatedRelation extends IStatement
{
}
