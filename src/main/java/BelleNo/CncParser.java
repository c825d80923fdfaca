/*
 * Turns .cnc source into a StatementList by reading CncLexer's tokens once, left to right, with a
 * single cursor into the PrsStream. Each parse method consumes exactly the tokens of its construct
 * through peek, next, accept and expect. It then builds nodes whose left and right tokens come
 * from what it read, with last giving the token just consumed. parseStatements chooses each
 * statement's form by looking at most three tokens ahead. Every lexical or syntax error surfaces
 * as an IllegalArgumentException that carries file, line and column.
 */
package BelleNo;

import BelleNo.Ast.ArrayType;
import BelleNo.Ast.Ast;
import BelleNo.Ast.AstToken;
import BelleNo.Ast.Environment;
import BelleNo.Ast.IImplementationLanguage;
import BelleNo.Ast.IQualifiedTagType;
import BelleNo.Ast.IStepInstance;
import BelleNo.Ast.ImplementationLanguage0;
import BelleNo.Ast.ImplementationLanguage1;
import BelleNo.Ast.InstanceList;
import BelleNo.Ast.ItemDeclaration;
import BelleNo.Ast.ItemDefinition;
import BelleNo.Ast.ItemInstance;
import BelleNo.Ast.QualifiedTagType;
import BelleNo.Ast.StatementList;
import BelleNo.Ast.StepExecution;
import BelleNo.Ast.StepInstance;
import BelleNo.Ast.StepInstanceList;
import BelleNo.Ast.StepPrescription;
import BelleNo.Ast.TagDeclaration;
import BelleNo.Ast.TagDefinition;
import BelleNo.Ast.TagInstance;
import BelleNo.Ast.TypeName;

import edu.belsara.cnc.TranslatorConstants;

import java.util.ArrayList;

import lpg.runtime.IToken;
import lpg.runtime.LexStream;
import lpg.runtime.PrsStream;

/**
 * Recursive descent parser of a .cnc file into the AST of BelleNo.Ast. Every statement ends with
 * ";" and is a tag or item collection declaration, a step declaration, a prescription or a step
 * execution.
 */
public class CncParser {

    /**
     * Ends with the EOF token made by CncLexer. The cursor never moves past it, because each
     * advance first checks the token's kind or symbol.
     */
    private final PrsStream tokens;
    /**
     * Position of the next unread token in tokens.
     */
    private int index;

    private CncParser(PrsStream tokens) {
        this.tokens = tokens;
    }

    /**
     * Parses the text of a .cnc file; a syntax error throws IllegalArgumentException whose message
     * starts with "file:line:column: ".
     */
    public static StatementList parse(String fileName, char[] input) {
        // Lexing finishes before parsing starts, so a bad character anywhere is reported before
        // any syntax error.
        return new CncParser(CncLexer.lex(fileName, input)).parseStatements();
    }

    private StatementList parseStatements() {
        // Kept for the root's span: with no statements, last falls back to it, so the root's left
        // and right tokens are both this token.
        IToken left = peek();
        ArrayList<Ast> statements = new ArrayList<Ast>();
        while (peek().getKind() != CncLexer.EOF) {
            // '<' name ':' is a tag declaration, '[' name ':' an item declaration, and '<' name
            // '>' '::' a prescription. Everything else goes to parseRelation, including relations
            // that start with '<' or '['. For example, "<t> :: (s: x)" has '>' at offset 2 and
            // '::' at offset 3, so the first test fails and the third matches.
            if (at(0, "<") && at(2, ":")) {
                statements.add(parseTagDeclaration());
            } else if (at(0, "[") && at(2, ":")) {
                statements.add(parseItemDeclaration());
            } else if (at(0, "<") && at(3, "::")) {
                statements.add(parsePrescription());
            } else {
                statements.add(parseRelation());
            }
            // Every statement, a bare step declaration included, must end in ';'; otherwise the
            // error names the token found there.
            expect(";");
        }
        return new StatementList(left, last(left), statements);
    }

    /**
     * {@code <name: type>}
     */
    private TagDeclaration parseTagDeclaration() {
        IToken left = expect("<");
        AstToken name = new AstToken(expectName());
        expect(":");
        IQualifiedTagType type = parseType();
        IToken right = expect(">");
        // The definition spans the name through the type's last token, while both the instance and
        // the declaration span '<' to '>'.
        TagDefinition definition = new TagDefinition(name.getLeftIToken(), type.getRightIToken(), name, type);
        return new TagDeclaration(left, right, new TagInstance(left, right, definition));
    }

    /**
     * {@code [name: tagType -> dataType]}
     */
    private ItemDeclaration parseItemDeclaration() {
        IToken left = expect("[");
        AstToken name = new AstToken(expectName());
        expect(":");
        IQualifiedTagType tagType = parseType();
        // The lexer makes '->' a single SYMBOL token, so it matches here as one symbol.
        expect("->");
        IQualifiedTagType dataType = parseType();
        IToken right = expect("]");
        // Both types are set, unlike the name-only definition that parseInstanceList builds for
        // references.
        ItemDefinition definition =
                new ItemDefinition(name.getLeftIToken(), dataType.getRightIToken(), null, name, tagType, dataType);
        return new ItemDeclaration(left, right, new ItemInstance(left, right, definition));
    }

    /**
     * {@code <tag> :: (step: lang), ...}
     */
    private StepPrescription parsePrescription() {
        TagInstance tag = parseTagInstance();
        expect("::");
        // First token of the first step; it starts the list's span and is the fallback for last.
        IToken first = peek();
        ArrayList<Ast> steps = new ArrayList<Ast>();
        // The do-while makes one step mandatory; after a trailing comma another '(' must follow or
        // expect throws.
        do {
            steps.add(parseStepInstance());
        } while (accept(","));
        StepInstanceList stepList = new StepInstanceList(first, last(first), steps);
        // The prescription spans from '<' to the ')' of its last step.
        return new StepPrescription(tag.getLeftIToken(), last(first), tag, stepList);
    }

    /**
     * {@code [inputs ->] step [-> outputs]}, the step being a step instance or env. A step
     * instance with neither side is a step declaration.
     */
    private Ast parseRelation() {
        IToken left = peek();
        InstanceList inputs = null;
        // There is an input side only when the statement starts with '<' or '['; then '->' must
        // follow it.
        if (at(0, "<") || at(0, "[")) {
            inputs = parseInstanceList();
            expect("->");
        }
        // Any token other than '(' must be the env name, or parseEnvironment throws.
        IStepInstance step = at(0, "(") ? parseStepInstance() : parseEnvironment();
        InstanceList outputs = accept("->") ? parseInstanceList() : null;
        // A lone step instance, "(s: x);", is a step declaration and is returned bare. A lone env
        // still becomes a StepExecution with two empty lists.
        if (inputs == null && outputs == null && step instanceof StepInstance) {
            return (StepInstance) step;
        }
        // A missing side becomes an empty list, so StepExecution's enter can visit all three
        // children without null checks.
        return new StepExecution(left, last(left),
                inputs != null ? inputs : emptyInstanceList(step),
                step,
                outputs != null ? outputs : emptyInstanceList(step));
    }

    private InstanceList emptyInstanceList(IStepInstance step) {
        // The empty list borrows the step's span because it has no tokens of its own.
        return new InstanceList(step.getLeftIToken(), step.getRightIToken(), new ArrayList<Ast>());
    }

    private Environment parseEnvironment() {
        // env is an ordinary IDENTIFIER token recognised by its text, so a name such as "envx" is
        // refused here.
        if (peek().getKind() != CncLexer.IDENTIFIER || ! "env".equals(peek().toString())) {
            throw error(peek(), "expected '(' or env");
        }
        return new Environment(next());
    }

    /**
     * {@code (name: lang)}, lang being py or hj.
     */
    private StepInstance parseStepInstance() {
        IToken left = expect("(");
        AstToken name = new AstToken(expectName());
        expect(":");
        IToken langToken = expectName();
        IImplementationLanguage lang;
        // Compares the language name with two TranslatorConstants values. The first gives
        // ImplementationLanguage0 and the second ImplementationLanguage1; any other name is an
        // error reported at that token.
        if (TranslatorConstants.PYTHON.equals(langToken.toString())) {
            lang = new ImplementationLanguage0(langToken);
        } else if (TranslatorConstants.HJ.equals(langToken.toString())) {
            lang = new ImplementationLanguage1(langToken);
        } else {
            throw error(langToken, "expected " + TranslatorConstants.PYTHON + " or " + TranslatorConstants.HJ);
        }
        IToken right = expect(")");
        return new StepInstance(left, right, name, lang);
    }

    /**
     * {@code <tag>} and {@code [item]}, separated by commas.
     */
    private InstanceList parseInstanceList() {
        IToken first = peek();
        ArrayList<Ast> instances = new ArrayList<Ast>();
        do {
            // Any token other than '<' is taken to start an item reference, so a stray token fails
            // in expect("[").
            if (at(0, "<")) {
                instances.add(parseTagInstance());
            } else {
                IToken left = expect("[");
                AstToken name = new AstToken(expectName());
                IToken right = expect("]");
                // The tag and data types stay null because a reference in a relation gives only
                // the name.
                ItemDefinition definition =
                        new ItemDefinition(name.getLeftIToken(), name.getRightIToken(), null, name, null, null);
                instances.add(new ItemInstance(left, right, definition));
            }
        } while (accept(","));
        return new InstanceList(first, last(first), instances);
    }

    private TagInstance parseTagInstance() {
        IToken left = expect("<");
        AstToken name = new AstToken(expectName());
        IToken right = expect(">");
        // The tag type stays null, which TagDefinition's enter checks before visiting it.
        TagDefinition definition = new TagDefinition(name.getLeftIToken(), name.getRightIToken(), name, null);
        return new TagInstance(left, right, definition);
    }

    /**
     * A type name, a dotted name (nested from the left) or an array type.
     */
    private IQualifiedTagType parseType() {
        // The lexer has already folded a name and its bracket pairs into one ARRAY_TYPE token.
        // That one token serves as the ArrayType's whole span and as its TypeName.
        if (peek().getKind() == CncLexer.ARRAY_TYPE) {
            IToken token = next();
            return new ArrayType(token, token, new TypeName(token));
        }
        IToken left = peek();
        // Each '.' wraps the type built so far, so a.b.c becomes
        // QualifiedTagType(QualifiedTagType(a, b), c), with every level spanning from a.
        IQualifiedTagType type = new TypeName(expectName());
        while (accept(".")) {
            TypeName name = new TypeName(expectName());
            type = new QualifiedTagType(left, name.getRightIToken(), type, name);
        }
        return type;
    }

    private IToken peek() {
        // This never reads past EOF, since only checked tokens are consumed.
        return tokens.getIToken(index);
    }

    private IToken next() {
        return tokens.getIToken(index++);
    }

    /**
     * The last token read, or the given one where none is.
     */
    private IToken last(IToken none) {
        // index - 1 is the token consumed last, because only next and accept move the cursor, one
        // token at a time.
        return index > 0 ? tokens.getIToken(index - 1) : none;
    }

    /**
     * Whether the token k places ahead is the given symbol.
     */
    private boolean at(int k, String symbol) {
        // Clamping to the final token, the EOF, keeps lookahead near the end inside the stream.
        // EOF is not a SYMBOL, so, for example, at(3, "::") with two tokens left reads EOF and
        // returns false.
        IToken token = tokens.getIToken(Math.min(index + k, tokens.getSize() - 1));
        return token.getKind() == CncLexer.SYMBOL && token.toString().equals(symbol);
    }

    private boolean accept(String symbol) {
        if (at(0, symbol)) {
            index++;
            return true;
        }
        return false;
    }

    private IToken expect(String symbol) {
        if (! at(0, symbol)) {
            // The message names the expected symbol, while the position is that of the token
            // actually found.
            throw error(peek(), "expected '" + symbol + "'");
        }
        return next();
    }

    private IToken expectName() {
        // ARRAY_TYPE tokens are not names, so "x[]" is refused wherever a plain name is needed.
        if (peek().getKind() != CncLexer.IDENTIFIER) {
            throw error(peek(), "expected a name");
        }
        return next();
    }

    private IllegalArgumentException error(IToken token, String message) {
        // CncLexer.lex builds the PrsStream over a LexStream, so the cast holds; the reported line
        // and column are those of the token's first character.
        return CncLexer.syntaxError((LexStream) tokens.getILexStream(), token.getStartOffset(), message);
    }
}
