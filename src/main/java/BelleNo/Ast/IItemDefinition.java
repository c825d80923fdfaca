package BelleNo.Ast;

/**
 * The IItemDefinition interface.
 */
public interface IItemDefinition extends IAstToken
{
}
