package BelleNo.Ast;

/**
 * Token node: the token span it covers, plus visitor entry.
 */
public interface IAstToken
{
    public lpg.runtime.IToken getLeftIToken();
    public lpg.runtime.IToken getRightIToken();
    public void accept(lpg.runtime.IAstVisitor v);
}
