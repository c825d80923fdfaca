/*
 * Marks a declaration node as a tag declaration; it adds no members.
 */
package BelleNo.Ast;

public interface ITagDeclaration extends IDeclaration
{
}
