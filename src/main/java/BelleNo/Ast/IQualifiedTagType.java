package BelleNo.Ast;

/**
 * The IQualifiedTagType interface.
 */
public interface IQualifiedTagType extends ITagType
{
}
