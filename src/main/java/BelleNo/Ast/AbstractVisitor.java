/*
 * Gives every Visitor method a default body, so a subclass overrides only the node classes it
 * handles and hears about the rest through unimplementedVisitor. Ast.accept calls preVisit first
 * and drops the whole node when it returns false. Otherwise the node's enter calls visit, enters
 * the children if visit returned true, then calls endVisit, and accept ends with postVisit. Each
 * default visit passes a string naming the method and node class, such as "visit(TypeName)", and
 * still returns true, so the walk continues into children of classes a subclass ignores.
 */
package BelleNo.Ast;

import lpg.runtime.IAst;

/**
 * Visitor whose every visit and endVisit reports to unimplementedVisitor; visit returns true, so
 * the children are visited.
 */
public abstract class AbstractVisitor implements Visitor
{
    /**
     * Receives strings such as "endVisit(StepExecution)"; what a subclass does here decides how
     * strictly it must cover the node classes.
     */
    public abstract void unimplementedVisitor(String s);

    /**
     * Returning true lets accept enter the node; false would skip its visit, children, endVisit
     * and postVisit alike.
     */
    public boolean preVisit(IAst element) { return true; }

    /**
     * Runs after endVisit for each node whose preVisit returned true.
     */
    public void postVisit(IAst element) {}

    /**
     * AstToken's enter ignores this result because a token has no children.
     */
    public boolean visit(AstToken n) { unimplementedVisitor("visit(AstToken)"); return true; }
    public void endVisit(AstToken n) { unimplementedVisitor("endVisit(AstToken)"); }

    public boolean visit(TypeName n) { unimplementedVisitor("visit(TypeName)"); return true; }
    public void endVisit(TypeName n) { unimplementedVisitor("endVisit(TypeName)"); }

    public boolean visit(ImplementationLanguage0 n) { unimplementedVisitor("visit(ImplementationLanguage0)"); return true; }
    public void endVisit(ImplementationLanguage0 n) { unimplementedVisitor("endVisit(ImplementationLanguage0)"); }

    public boolean visit(ImplementationLanguage1 n) { unimplementedVisitor("visit(ImplementationLanguage1)"); return true; }
    public void endVisit(ImplementationLanguage1 n) { unimplementedVisitor("endVisit(ImplementationLanguage1)"); }

    public boolean visit(Environment n) { unimplementedVisitor("visit(Environment)"); return true; }
    public void endVisit(Environment n) { unimplementedVisitor("endVisit(Environment)"); }

    public boolean visit(QualifiedTagType n) { unimplementedVisitor("visit(QualifiedTagType)"); return true; }
    public void endVisit(QualifiedTagType n) { unimplementedVisitor("endVisit(QualifiedTagType)"); }

    /**
     * An ArrayType's one child, its TypeName, is reached only when this returns true.
     */
    public boolean visit(ArrayType n) { unimplementedVisitor("visit(ArrayType)"); return true; }
    public void endVisit(ArrayType n) { unimplementedVisitor("endVisit(ArrayType)"); }

    /**
     * A TagDefinition without a tag type enters only its name, whatever this returns.
     */
    public boolean visit(TagDefinition n) { unimplementedVisitor("visit(TagDefinition)"); return true; }
    public void endVisit(TagDefinition n) { unimplementedVisitor("endVisit(TagDefinition)"); }

    public boolean visit(ItemDefinition n) { unimplementedVisitor("visit(ItemDefinition)"); return true; }
    public void endVisit(ItemDefinition n) { unimplementedVisitor("endVisit(ItemDefinition)"); }

    public boolean visit(TagInstance n) { unimplementedVisitor("visit(TagInstance)"); return true; }
    public void endVisit(TagInstance n) { unimplementedVisitor("endVisit(TagInstance)"); }

    public boolean visit(ItemInstance n) { unimplementedVisitor("visit(ItemInstance)"); return true; }
    public void endVisit(ItemInstance n) { unimplementedVisitor("endVisit(ItemInstance)"); }

    public boolean visit(TagDeclaration n) { unimplementedVisitor("visit(TagDeclaration)"); return true; }
    public void endVisit(TagDeclaration n) { unimplementedVisitor("endVisit(TagDeclaration)"); }

    public boolean visit(ItemDeclaration n) { unimplementedVisitor("visit(ItemDeclaration)"); return true; }
    public void endVisit(ItemDeclaration n) { unimplementedVisitor("endVisit(ItemDeclaration)"); }

    public boolean visit(StepInstance n) { unimplementedVisitor("visit(StepInstance)"); return true; }
    public void endVisit(StepInstance n) { unimplementedVisitor("endVisit(StepInstance)"); }

    public boolean visit(StepInstanceList n) { unimplementedVisitor("visit(StepInstanceList)"); return true; }
    public void endVisit(StepInstanceList n) { unimplementedVisitor("endVisit(StepInstanceList)"); }

    public boolean visit(InstanceList n) { unimplementedVisitor("visit(InstanceList)"); return true; }
    public void endVisit(InstanceList n) { unimplementedVisitor("endVisit(InstanceList)"); }

    public boolean visit(StepPrescription n) { unimplementedVisitor("visit(StepPrescription)"); return true; }
    public void endVisit(StepPrescription n) { unimplementedVisitor("endVisit(StepPrescription)"); }

    public boolean visit(StepExecution n) { unimplementedVisitor("visit(StepExecution)"); return true; }
    public void endVisit(StepExecution n) { unimplementedVisitor("endVisit(StepExecution)"); }

    /**
     * StatementList is the root that CncParser.parse returns, so its visit runs first and its
     * endVisit last.
     */
    public boolean visit(StatementList n) { unimplementedVisitor("visit(StatementList)"); return true; }
    public void endVisit(StatementList n) { unimplementedVisitor("endVisit(StatementList)"); }
}
