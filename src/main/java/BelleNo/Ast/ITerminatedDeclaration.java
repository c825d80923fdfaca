package BelleNo.Ast;

/**
 * Abbreviation for ITerminatedDeclaration, allowing 
 * Statement when needed.
 */
public interface ITerminatedDeclaration extends IStatement
{
}
