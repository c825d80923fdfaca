/*
 * Drives the translator end to end through CncTranslator.run, checking exit statuses, the files it
 * writes into the working directory and what they contain. The fib example is translated once
 * before all tests, and several tests read that output. The rest write their own small .cnc inputs
 * and run again. Error cases go through a helper that captures standard error, so messages can be
 * compared as text.
 */
package BelleNo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the translator as its main class does, in Surefire's scratch folder with stubs/ on PATH.
 */
class CncTranslatorTest {

    /**
     * Runs once before any test, so the fib outputs exist whatever order the tests run in; basedir
     * gives the project root, where examples/ lives.
     */
    @BeforeAll
    static void translateExample() {
        assertEquals(0, CncTranslator.run(new String[] {System.getProperty("basedir") + "/examples/fib.cnc"}));
    }

    private static String read(String file) throws IOException {
        return Files.readString(Path.of(file));
    }

    /**
     * Writes the input, swaps System.err for a buffer and expects status 1. The finally restores
     * the real stream even when the assertion fails, so later tests still print errors normally;
     * returns all error text from the run.
     */
    private static String translateWithErrors(String fileName, String text) throws IOException {
        Files.writeString(Path.of(fileName), text);
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            assertEquals(1, CncTranslator.run(new String[] {fileName}));
        } finally {
            System.setErr(err);
        }
        return captured.toString();
    }

    @Test
    void exampleWritesTheFilesNamedAfterIt() {
        // Paths are relative to the working directory, with one subdirectory per kind of output.
        for (String file : List.of("hj-main/fibGraph.hj", "hj-main/FibTagsTagCollection.hj", "hj-main/Fibonacci.hj",
                "hj-main/fibMain.hj", "hj-main/compile.sh", "hj-main/run.sh", "sidl/fib-env.sidl",
                "sidl/fibonacci-step.sidl", "sidl/fib-api.sidl", "sidl/fib-impl.sidl", "py-lib/fib/cncexecutor.py",
                "user-code/userFibApp.py.template", "user-code/userFibonacciStep.py.template")) {
            assertTrue(Files.isRegularFile(Path.of(file)), file);
        }
    }

    @Test
    void generatedFilesAgreeOnTheNamesThatJoinThem() throws IOException {
        // Each check pairs a name declared in one output with its use in another, so the files
        // only link up if they agree.
        String main = read("hj-main/fibMain.hj");
        assertTrue(read("hj-main/fibGraph.hj").contains("public fibGraph(Fibonacci fibonacci_)"));
        assertTrue(main.contains("final Fibonacci fibonacci = new Fibonacci();"));
        assertTrue(main.contains("new fibGraph(fibonacci);"));
        assertTrue(main.contains("environment.onStart(myGraphInstance.fibTags, myGraphInstance.fib);"));

        assertTrue(read("py-lib/fib/cncexecutor.py").contains("from userFibonacciStep import FibonacciStep"));
        assertTrue(read("user-code/userFibonacciStep.py.template").contains("class FibonacciStep:"));

        String step = read("sidl/fibonacci-step.sidl");
        assertTrue(step.contains("class NativeFibonacciStep"));
        for (String collection : List.of("in FibInputCollection inFib", "in FibOutputCollection outFib",
                "in CncStringTagCollection ctrlFibTags")) {
            assertTrue(step.contains(collection), collection);
        }
    }

    @Test
    void everySidlFileReachesBabelForJavaAndPython() {
        // Every SIDL type must appear twice, as a Java client class and as a Python _Impl module,
        // showing that both Babel runs happened for each file.
        for (String type : List.of("FibEnvironment", "NativeFibonacciStep", "FibInputCollection",
                "FibOutputCollection", "FibItemCollection")) {
            assertTrue(Files.isRegularFile(Path.of("java-client/fib/" + type + ".java")), type);
            assertTrue(Files.isRegularFile(Path.of("py-lib/fib/fib/" + type + "_Impl.py")), type);
        }
    }

    @Test
    void packageReachesTheTagCollections() throws IOException {
        Files.writeString(Path.of("pkg.cnc"), "<pkgTags: string>; [pkgItems: string -> int]; (pkgStep: hj);\n"
                + "<pkgTags> :: (pkgStep: hj); [pkgItems] -> (pkgStep: hj) -> [pkgItems]; env -> <pkgTags>;\n");
        // The second argument is a package name, and the tag collection class must declare it.
        assertEquals(0, CncTranslator.run(new String[] {"pkg.cnc", "org.example.cnc"}));
        assertTrue(read("hj-main/PkgTagsTagCollection.hj").contains("package org.example.cnc;"));
    }

    @Test
    void aTagCollectionThatPrescribesNoStepGetsAnEmptyClass() throws IOException {
        // Only workTags prescribes a step; doneTags is produced and sent to env but prescribes
        // nothing, so its class holds an empty closure array yet the graph still builds it.
        Files.writeString(Path.of("done.cnc"), "<doneTags: string>; <workTags: string>; [work: string -> int];\n"
                + "<workTags> :: (worker: py); [work] -> (worker: py) -> <doneTags>; <doneTags> -> env;\n");
        assertEquals(0, CncTranslator.run(new String[] {"done.cnc"}));
        assertTrue(read("hj-main/DoneTagsTagCollection.hj").contains("new Closure[0]"));
        assertTrue(read("hj-main/doneGraph.hj").contains("new DoneTagsTagCollection(this)"));
    }

    @Test
    void aFailedWriteStopsTheTranslation() throws IOException {
        Files.writeString(Path.of("full.cnc"), "<fullTags: string>; <fullTags> :: (filler: hj);\n");
        // Each output in turn becomes a symbolic link to /dev/full, where writes fail for lack of
        // space, and the run must return 1. The link is deleted in finally so later runs can write
        // that file again.
        for (Path file : List.of(Path.of("hj-main/fullGraph.hj"), Path.of("hj-main/FullTagsTagCollection.hj"))) {
            Files.deleteIfExists(file);
            Files.createSymbolicLink(file, Path.of("/dev/full"));
            try {
                assertEquals(1, CncTranslator.run(new String[] {"full.cnc"}), file.toString());
            } finally {
                Files.delete(file);
            }
        }
    }

    @Test
    void arrayDataTypesBecomeSidlArrays() throws IOException {
        // The parser must skip a block comment that spans lines and spaces inside the brackets;
        // double [ ] [] has two dimensions, so it becomes array<double, 2>.
        Files.writeString(Path.of("grid.cnc"), "/* a grid\n of doubles */ <gridTags: string>;\n"
                + "[grid: string -> double [ ] []]; <gridTags> :: (smooth: py); [grid] -> (smooth: py) -> [grid];\n");
        assertEquals(0, CncTranslator.run(new String[] {"grid.cnc"}));
        assertTrue(read("sidl/grid-api.sidl").contains("array<double, 2> get(in string tag);"));
    }

    @Test
    void errorsAreReportedBeforeAnythingIsWritten() throws IOException {
        assertEquals(1, CncTranslator.run(new String[0]));
        // Worked position: in the second line, [ is column 1 and long starts at column 14, where
        // an arrow was expected.
        assertEquals("bad.cnc:2:14: expected '->'",
                translateWithErrors("bad.cnc", "<badTags: string>;\n[bad: string long];\n").trim());
        assertTrue(translateWithErrors("reserved.cnc", "[Result: string -> long];")
                .contains("Illegal collection name: \"Result\""));
        assertTrue(translateWithErrors("tagtype.cnc", "<t: int>;")
                .contains("tag type int for collection t is not supported"));
        assertTrue(translateWithErrors("datatype.cnc", "[d: string -> a.b.c];")
                .contains("data type a.b.c for item collection d is not supported"));
        assertTrue(translateWithErrors("dims.cnc", "[d: string -> int[][][][][][][][]];")
                .contains("data type int[][][][][][][][] for item collection d is not supported"));
        // bad.cnc failed, so no SIDL file named after it may exist.
        assertFalse(Files.exists(Path.of("sidl/bad-env.sidl")));
    }
}
