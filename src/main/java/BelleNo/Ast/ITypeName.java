package BelleNo.Ast;

/**
 * The ITypeName interface.
 */
public interface ITypeName extends IQualifiedTagType, IAstToken
{
}
