package BelleNo.Ast;

/**
 * The IImplementationLanguage interface.
 */
public interface IImplementationLanguage extends IAstToken
{
}
