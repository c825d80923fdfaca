/*
 * Names a step collection and the language it is written in. Visiting enters the name token, then
 * the language node.
 */
package BelleNo.Ast;

import lpg.runtime.IToken;

/**
 * Step collection with its implementation language, {@code (name: lang)}.
 */
public class StepInstance extends Ast implements IStepInstance
{
    private AstToken _Name;
    /**
     * Holds an ImplementationLanguage0 or an ImplementationLanguage1, chosen by which
     * TranslatorConstants value the source named.
     */
    private IImplementationLanguage _Lang;

    public AstToken getName() { return _Name; }
    public IImplementationLanguage getLang() { return _Lang; }

    public StepInstance(IToken leftIToken, IToken rightIToken,
                        AstToken _Name,
                        IImplementationLanguage _Lang) {
        super(leftIToken, rightIToken);

        this._Name = _Name;
        this._Lang = _Lang;
        initialize();
    }

    public void enter(Visitor v)
    {
        boolean checkChildren = v.visit(this);
        if (checkChildren)
        {
            _Name.accept(v);
            // parseStepInstance sets both children or throws, so neither is null-checked.
            _Lang.accept(v);
        }
        v.endVisit(this);
    }
}
