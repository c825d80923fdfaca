/*
 * Declares the token span and visitor hook shared by tag-type nodes, qualified or not.
 */
package BelleNo.Ast;

/**
 * The ITagType interface.
 */
public interface ITagType
{
    public lpg.runtime.IToken getLeftIToken();
    public lpg.runtime.IToken getRightIToken();
    public void accept(lpg.runtime.IAstVisitor v);
}
