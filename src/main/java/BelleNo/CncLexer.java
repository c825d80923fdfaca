package BelleNo;

import lpg.runtime.LexStream;
import lpg.runtime.PrsStream;

/**
 * Splits the text of a .cnc file into the tokens of a PrsStream: names, array types (a name and
 * the bracket pairs after it, as one token), symbols and a last EOF token. Blanks, line comments
 * and block comments are skipped.
 */
public class CncLexer {

    public static final int EOF = 0;
    public static final int IDENTIFIER = 1;
    public static final int ARRAY_TYPE = 2;
    public static final int SYMBOL = 3;

    private static final String SYMBOLS = "<>[](),;:.";

    public static PrsStream lex(String fileName, char[] input) {
        LexStream lexStream = new LexStream(input, fileName);
        PrsStream prsStream = new PrsStream(lexStream);
        String text = new String(input);
        int i = skipBlanks(text, 0);
        while (i < text.length()) {
            int start = i;
            if (Character.isJavaIdentifierStart(text.charAt(i))) {
                while (i < text.length() && Character.isJavaIdentifierPart(text.charAt(i))) {
                    i++;
                }
                int end = skipBracketPairs(text, i);
                prsStream.makeToken(start, end - 1, end > i ? ARRAY_TYPE : IDENTIFIER);
                i = end;
            } else if (text.startsWith("->", i) || text.startsWith("::", i)) {
                prsStream.makeToken(start, start + 1, SYMBOL);
                i += 2;
            } else if (SYMBOLS.indexOf(text.charAt(i)) >= 0) {
                prsStream.makeToken(start, start, SYMBOL);
                i++;
            } else {
                throw syntaxError(lexStream, i, "unexpected character '" + text.charAt(i) + "'");
            }
            i = skipBlanks(text, i);
        }
        prsStream.makeToken(text.length(), text.length(), EOF);
        return prsStream;
    }

    /**
     * The error of a .cnc file at the given character: "file:line:column: message".
     */
    public static IllegalArgumentException syntaxError(LexStream lexStream, int offset, String message) {
        return new IllegalArgumentException(lexStream.getFileName() + ":" + lexStream.getLineNumberOfCharAt(offset)
                + ":" + lexStream.getColumnOfCharAt(offset) + ": " + message);
    }

    /**
     * Returns the end of the "[ ]" pairs that follow a name, blanks allowed, or i where none does.
     */
    private static int skipBracketPairs(String text, int i) {
        int end = i;
        while (true) {
            int open = skipSpaces(text, end);
            if (! text.startsWith("[", open)) {
                return end;
            }
            int close = skipSpaces(text, open + 1);
            if (! text.startsWith("]", close)) {
                return end;
            }
            end = close + 1;
        }
    }

    private static int skipSpaces(String text, int i) {
        while (i < text.length() && Character.isWhitespace(text.charAt(i))) {
            i++;
        }
        return i;
    }

    private static int skipBlanks(String text, int i) {
        while (true) {
            i = skipSpaces(text, i);
            if (text.startsWith("//", i)) {
                int end = text.indexOf('\n', i);
                i = end < 0 ? text.length() : end;
            } else if (text.startsWith("/*", i)) {
                int end = text.indexOf("*/", i + 2);
                i = end < 0 ? text.length() : end + 2;
            } else {
                return i;
            }
        }
    }
}
