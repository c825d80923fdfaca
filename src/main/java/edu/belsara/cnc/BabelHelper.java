package edu.belsara.cnc;

import BelleNo.CncHjGenerator;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class BabelHelper {

  /**
   * Runs Babel, found on the PATH, on each SIDL file: once for the Java client and once for the
   * Python server, each into its own binding directory.
   *
   * @param generator The generator that wrote the SIDL files.
   * @param sidlEntries The SIDL files written, one entry each.
   */
  public static void generateBabelStubs(CncHjGenerator generator,
                                        List<SidlEntry> sidlEntries) {
    final String javaDirectory = TranslatorConstants.JAVA_SOURCE_DIRECTORY;
    final String pythonDirectory = TranslatorConstants.PYTHON_SOURCE_DIRECTORY + generator.fileNameBase;
    new File(javaDirectory).mkdirs();
    new File(pythonDirectory).mkdirs();

    for (SidlEntry entry : sidlEntries) {
      System.out.println("info: Generating Babel bindings for " + entry.getFileName());
      final String sidlFile = TranslatorConstants.SIDL_SOURCE_DIRECTORY + entry.getFileName();
      runBabel("--client=java", javaDirectory, sidlFile);
      runBabel("--server=python", pythonDirectory, sidlFile);
    }
  }

  private static void runBabel(String language, String outputDirectory, String sidlFile) {
    final List<String> command =
        Arrays.asList("babel", language, "--output-directory=" + outputDirectory, sidlFile);
    final String error = "Error while running " + String.join(" ", command);
    final int status;
    try {
      final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
      process.getInputStream().transferTo(System.out);
      status = process.waitFor();
    } catch (Exception ex) {
      throw new RuntimeException(error, ex);
    }
    if (status != 0) {
      throw new RuntimeException(error + ": exit status " + status);
    }
  }
}
