/*
 * Marks a declaration node as a step declaration; it adds no members.
 */
package BelleNo.Ast;

public interface IStepDeclaration extends IDeclaration
{
}
