package BelleNo.Ast;

/**
 * The IStatements interface.
 */
public interface IStatements extends IGraph
{
}
