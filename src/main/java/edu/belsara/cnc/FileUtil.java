package edu.belsara.cnc;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.List;

public class FileUtil {

  /**
   * Copies from source to target file.
   *
   * @param sourceFile The source file.
   * @param targetFile The target file.
   */
  public static void copyFile(File sourceFile,
                              File targetFile) {

    // The copy is line-based: every line, including a last one without a terminator, is written
    // back ending in the platform line separator.
    final List<String> contentList = getFileContent(sourceFile);

    writeToFile(targetFile, contentList);
  }

  /**
   * Reads the content of the specified file into a textual list.
   *
   * @param sourceFile The file to be read.
   * @return Textual content of the file as a list.
   */
  public static List<String> getFileContent(File sourceFile) {
    final List<String> resultList = new LinkedList<>();

    // open file connection and read line by line
    // The file is closed when the block ends, even when reading fails.
    try (final FileInputStream fstream = new FileInputStream(sourceFile)) {
      // Get the object of DataInputStream
      final DataInputStream in = new DataInputStream(fstream);
      // Bytes are decoded with the platform default charset.
      final BufferedReader br = new BufferedReader(new InputStreamReader(in));

      String strLine;
      // Read File Line By Line
      while ((strLine = br.readLine()) != null) {
        resultList.add(strLine);
      }
      return resultList;
    } catch (Exception ex) { //Catch exception if any
      // Any failure, checked or not, is rethrown unchecked with the file's absolute path.
      throw new RuntimeException("Error while reading from " + sourceFile.getAbsolutePath(), ex);
    }
  }

  /**
   * Writes the contents to a target file.
   *
   * @param targetFile The target file.
   * @param content The content to be written.
   */
  public static void writeToFile(File targetFile,
                                 String content) {
    final List<String> contentList = new LinkedList<>();
    // The string becomes a single line; any newlines it contains are written as they are, and one
    // line separator follows.
    contentList.add(content);

    writeToFile(targetFile, contentList);
  }

  /**
   * Writes the contents to a target file.
   *
   * @param targetFile The target file.
   * @param content The content to be written.
   */
  public static void writeToFile(File targetFile,
                                 List<String> content) {
    try {
      // Create file
      final FileWriter fstream = new FileWriter(targetFile);
      PrintWriter out = new PrintWriter(fstream);

      for (String loopContent : content) {
        // An empty list leaves an empty file.
        out.println(loopContent);
      }
      // flush content
      out.flush();
      //Close the output stream
      out.close();
      // PrintWriter records write errors, such as a full disk, instead of throwing them.
      if (out.checkError()) {
        throw new IOException("write failed");
      }
    } catch (Exception ex) {
      throw new RuntimeException("Error while writing to " + targetFile.getAbsolutePath(), ex);
    }
  }
}
