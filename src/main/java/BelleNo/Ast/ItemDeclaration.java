/*
 * Wraps the ItemInstance the parser builds for an item declaration, whose ItemDefinition carries
 * the name, tag type and data type. Visiting runs from the declaration to the instance and then to
 * the definition.
 */
package BelleNo.Ast;

import lpg.runtime.IToken;

/**
 * Item collection declaration, {@code [name: tagType -> dataType]}.
 */
public class ItemDeclaration extends Ast implements IItemDeclaration
{
    private ItemInstance _ItemInstance;

    public ItemInstance getItemInstance() { return _ItemInstance; }

    public ItemDeclaration(IToken leftIToken, IToken rightIToken,
                           ItemInstance _ItemInstance) {
        super(leftIToken, rightIToken);

        this._ItemInstance = _ItemInstance;
        initialize();
    }

    public void enter(Visitor v)
    {
        boolean checkChildren = v.visit(this);
        if (checkChildren)
        {
            _ItemInstance.accept(v);
        }
        v.endVisit(this);
    }
}
