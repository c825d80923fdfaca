/*
 * Declares the token span and visitor hook a declaration node offers.
 */
package BelleNo.Ast;

/**
 * The IDeclaration interface.
 */
public interface IDeclaration
{
    public lpg.runtime.IToken getLeftIToken();
    public lpg.runtime.IToken getRightIToken();
    public void accept(lpg.runtime.IAstVisitor v);
}
