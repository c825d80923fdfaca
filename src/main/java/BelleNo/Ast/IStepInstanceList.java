/*
 * Declares the token span and visitor hook for step-instance-list nodes.
 */
package BelleNo.Ast;

public interface IStepInstanceList
{
    public lpg.runtime.IToken getLeftIToken();
    public lpg.runtime.IToken getRightIToken();
    public void accept(lpg.runtime.IAstVisitor v);
}
