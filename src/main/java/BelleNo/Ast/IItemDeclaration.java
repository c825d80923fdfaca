package BelleNo.Ast;

/**
 * The IItemDeclaration interface.
 */
public interface IItemDeclaration extends IDeclaration
{
}
