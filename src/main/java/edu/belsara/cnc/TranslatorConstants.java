/*
 * Shared string constants naming language tags and the relative directories built from them; each
 * directory constant joins a tag, an optional suffix and the platform file separator.
 */
package edu.belsara.cnc;

import java.io.File;

public class TranslatorConstants {
  public static final String HJ = "hj";
  public static final String JAVA = "java";
  public static final String PYTHON = "py";
  public static final String SIDL = "sidl";

  public static final String MAIN_DIR_SUFFIX = "-main" + File.separator;
  public static final String CLIENT_DIR_SUFFIX = "-client" + File.separator;
  public static final String SERVER_DIR_SUFFIX = "-lib" + File.separator;

  /**
   * A newline followed by six spaces.
   */
  public static final String separator = "\n      ";

  /**
   * Evaluates to "hj-main/" where the file separator is "/".
   */
  public static final String HJ_SOURCE_DIRECTORY = HJ + MAIN_DIR_SUFFIX;
  public static final String SIDL_SOURCE_DIRECTORY = SIDL + File.separator;
  public static final String PYTHON_SOURCE_DIRECTORY = PYTHON + SERVER_DIR_SUFFIX + File.separator;
  public static final String JAVA_SOURCE_DIRECTORY = JAVA + CLIENT_DIR_SUFFIX + File.separator;
  public static final String USER_SOURCE_DIRECTORY = "user-code" + File.separator;
}
