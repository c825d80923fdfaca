/*
 * Declares a visit and endVisit pair for each node class, so every node's enter selects the
 * overload by the static type of this, with no casts or instanceof. Ast.accept casts its
 * IAstVisitor to this interface before calling enter, so any visitor passed to accept must
 * implement it.
 */
package BelleNo.Ast;

import lpg.runtime.IAstVisitor;

/**
 * Visits every node class: visit decides whether the children are visited, endVisit follows
 * either way.
 */
public interface Visitor extends IAstVisitor
{
    /**
     * Reached for plain name tokens only; TypeName and Environment override enter so that their
     * own overloads are called.
     */
    boolean visit(AstToken n);
    void endVisit(AstToken n);

    boolean visit(TypeName n);
    void endVisit(TypeName n);

    boolean visit(ImplementationLanguage0 n);
    void endVisit(ImplementationLanguage0 n);

    boolean visit(ImplementationLanguage1 n);
    void endVisit(ImplementationLanguage1 n);

    boolean visit(Environment n);
    void endVisit(Environment n);

    boolean visit(QualifiedTagType n);
    void endVisit(QualifiedTagType n);

    boolean visit(ArrayType n);
    void endVisit(ArrayType n);

    boolean visit(TagDefinition n);
    void endVisit(TagDefinition n);

    boolean visit(ItemDefinition n);
    void endVisit(ItemDefinition n);

    boolean visit(TagInstance n);
    void endVisit(TagInstance n);

    boolean visit(ItemInstance n);
    void endVisit(ItemInstance n);

    boolean visit(TagDeclaration n);
    void endVisit(TagDeclaration n);

    boolean visit(ItemDeclaration n);
    void endVisit(ItemDeclaration n);

    boolean visit(StepInstance n);
    void endVisit(StepInstance n);

    boolean visit(StepInstanceList n);
    void endVisit(StepInstanceList n);

    boolean visit(InstanceList n);
    void endVisit(InstanceList n);

    boolean visit(StepPrescription n);
    void endVisit(StepPrescription n);

    boolean visit(StepExecution n);
    void endVisit(StepExecution n);

    boolean visit(StatementList n);
    void endVisit(StatementList n);
}
