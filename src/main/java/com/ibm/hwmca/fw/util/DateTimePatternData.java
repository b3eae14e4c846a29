package com.ibm.hwmca.fw.util;

/**
* 
* Class to store DateFormat pattern data.
*/
public class DateTimePatternData {

  /**
   * Inclusive start and last indices of a run within a pattern; not validated.
   */
  private int _startIndex;
  private int _lastIndex;

  /*
   * Set and get methods
   */
  public int getStartIndex() {
    return _startIndex;
  }

  public void setStartIndex(int startIndex) {
    _startIndex = startIndex;
  }

  public int getLastIndex() {
    return _lastIndex;
  }

  public void setLastIndex(int lastIndex) {
    _lastIndex = lastIndex;
  }
}
