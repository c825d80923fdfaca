/*
 * Marks a node as both an instance and an item declaration.
 */
package BelleNo.Ast;

public interface IItemInstance extends IInstance, IItemDeclaration
{
}
