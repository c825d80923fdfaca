/*
 * Links an item collection reference to its ItemDefinition. In a relation the parser gives that
 * definition only a name; in a declaration it also carries tag and data types.
 */
package BelleNo.Ast;

import lpg.runtime.IToken;

/**
 * An item collection as a relation or a declaration names it.
 */
public class ItemInstance extends Ast implements IItemInstance
{
    /**
     * The parser sets this in both cases, and enter calls accept on it without a null check.
     */
    private ItemDefinition _ItemDefinition;

    public ItemDefinition getItemDefinition() { return _ItemDefinition; }

    public ItemInstance(IToken leftIToken, IToken rightIToken,
                        ItemDefinition _ItemDefinition) {
        super(leftIToken, rightIToken);

        this._ItemDefinition = _ItemDefinition;
        initialize();
    }

    public void enter(Visitor v)
    {
        boolean checkChildren = v.visit(this);
        if (checkChildren)
        {
            _ItemDefinition.accept(v);
        }
        v.endVisit(this);
    }
}
