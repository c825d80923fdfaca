package BelleNo.Ast;

/**
 * The IStepInstance interface.
 */
public interface IStepInstance extends IAstToken, IStepDeclaration
{
}
