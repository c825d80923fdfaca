/*
 * Holds one immutable record pairing an entry kind with a file name, a class name and an artifact
 * string; each field is final, set once by the constructor and exposed only through the getters
 * and toString.
 */
package edu.belsara.cnc;

public class SidlEntry {
  private final SidlEntryType type;
  private final String fileName;
  private final String className;
  private final String cncArtifact;

  public SidlEntry(final SidlEntryType type,
                   final String fileName,
                   final String className,
                   final String cncArtifact) {
    this.type = type;
    this.fileName = fileName;
    this.className = className;
    this.cncArtifact = cncArtifact;
  }

  public SidlEntryType getType() {
    return type;
  }

  public String getFileName() {
    return fileName;
  }

  public String getClassName() {
    return className;
  }

  public String getCncArtifact() {
    return cncArtifact;
  }

  /**
   * Quotes the three string fields but not the type, e.g. SidlEntry{type=ENVIRONMENT,
   * fileName='a', className='B', cncArtifact='c'}.
   */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("SidlEntry{");
    sb.append("type=").append(type);
    sb.append(", fileName='").append(fileName).append('\'');
    sb.append(", className='").append(className).append('\'');
    sb.append(", cncArtifact='").append(cncArtifact).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
