package com.ibm.hwmca.fw.servlet.pmod.impl.srcloc;

/**
 * One place in one strata of a panel source: the strata (native,
 * serialized, legacy or stream panel), the source document, and the line
 * and column within it.
 */
public class Location {

  private final String strata;
  private final String source;
  private final int line;
  private final int column;

  public Location(String strata, String source, int line, int column) {
    this.strata = strata;
    this.source = source;
    this.line = line;
    this.column = column;
  }

  public String getStrata() {
    return strata;
  }

  public String getSource() {
    return source;
  }

  public int getLine() {
    return line;
  }

  public int getColumn() {
    return column;
  }

  public String toString() {
    return source + ":" + line + ":" + column + " (" + strata + ")";
  }
}
