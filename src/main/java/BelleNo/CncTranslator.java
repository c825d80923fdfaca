package BelleNo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: {@code java -jar cnc-hj-translator.jar <file.cnc> [package]}, run from the folder
 * that is to receive the output.
 */
public class CncTranslator {

    public static void main(String[] args) {
        System.exit(run(args));
    }

    /**
     * Parses the file args[0] and has CncHjGenerator write its program into the current folder,
     * in the package args[1] where one is given. Returns the exit status.
     */
    public static int run(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: java -jar cnc-hj-translator.jar <file.cnc> [package]");
            return 1;
        }
        String text;
        try {
            text = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            System.err.println("cannot read " + args[0] + ": " + ex);
            return 1;
        }
        try {
            CncHjGenerator generator =
                    args.length > 1 ? new CncHjGenerator(args[0], args[1]) : new CncHjGenerator(args[0]);
            CncParser.parse(args[0], text.toCharArray()).accept(generator);
            return 0;
        } catch (RuntimeException ex) {
            System.err.println(ex.getMessage());
            return 1;
        }
    }
}
