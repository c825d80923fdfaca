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
        int i = skipBlanks(input, 0);
        while (i < input.length) {
            int start = i;
            if (Character.isJavaIdentifierStart(input[i])) {
                while (i < input.length && Character.isJavaIdentifierPart(input[i])) {
                    i++;
                }
                int end = skipBracketPairs(input, i);
                prsStream.makeToken(start, end - 1, end > i ? ARRAY_TYPE : IDENTIFIER);
                i = end;
            } else if (startsWith(input, i, "->") || startsWith(input, i, "::")) {
                prsStream.makeToken(start, start + 1, SYMBOL);
                i += 2;
            } else if (SYMBOLS.indexOf(input[i]) >= 0) {
                prsStream.makeToken(start, start, SYMBOL);
                i++;
            } else {
                throw syntaxError(lexStream, i, "unexpected character '" + input[i] + "'");
            }
            i = skipBlanks(input, i);
        }
        prsStream.makeToken(input.length, input.length, EOF);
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
    private static int skipBracketPairs(char[] input, int i) {
        int end = i;
        while (true) {
            int open = skipSpaces(input, end);
            if (open >= input.length || input[open] != '[') {
                return end;
            }
            int close = skipSpaces(input, open + 1);
            if (close >= input.length || input[close] != ']') {
                return end;
            }
            end = close + 1;
        }
    }

    private static int skipSpaces(char[] input, int i) {
        while (i < input.length && Character.isWhitespace(input[i])) {
            i++;
        }
        return i;
    }

    private static int skipBlanks(char[] input, int i) {
        while (true) {
            i = skipSpaces(input, i);
            if (startsWith(input, i, "//")) {
                while (i < input.length && input[i] != '\n') {
                    i++;
                }
            } else if (startsWith(input, i, "/*")) {
                int end = new String(input).indexOf("*/", i + 2);
                i = end < 0 ? input.length : end + 2;
            } else {
                return i;
            }
        }
    }

    private static boolean startsWith(char[] input, int i, String text) {
        return new String(input, i, Math.min(text.length(), input.length - i)).equals(text);
    }
}
