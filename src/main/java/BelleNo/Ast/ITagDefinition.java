package BelleNo.Ast;

/**
 * The ITagDefinition interface.
 */
public interface ITagDefinition extends IAstToken
{
}
