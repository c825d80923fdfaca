/*
 * Marks a node as both an instance and a tag declaration.
 */
package BelleNo.Ast;

public interface ITagInstance extends IInstance, ITagDeclaration
{
}
