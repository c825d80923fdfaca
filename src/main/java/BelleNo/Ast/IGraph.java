/*
 * Declares the token span and visitor hook for graph nodes.
 */
package BelleNo.Ast;

public interface IGraph
{
    public lpg.runtime.IToken getLeftIToken();
    public lpg.runtime.IToken getRightIToken();
    public void accept(lpg.runtime.IAstVisitor v);
}
