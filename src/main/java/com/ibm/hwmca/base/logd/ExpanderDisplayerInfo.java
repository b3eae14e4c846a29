/*
 * Serializable holder for the text lines the expander panel shows, along with the line count given
 * to the constructor. The list stays null until setExpanderData is called. The bean uses
 * numTotalEntries as its row count, so it should match the list size.
 */
package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.ArrayList;

/**
* Holds the lines shown by the expander displayer.
*/
public class ExpanderDisplayerInfo
  implements Serializable
{
  // Trace constants
  private static final String TRACE_MASKT = "XLOGDCGT";
  private static final String TRACE_MASKF = "XLOGDCGF";
  private static final String TRACE_MASKD = "XLOGDCGD";

  private ArrayList _expanderData;
  private int _numTotalEntries;
  private int _startIndex;

  /**
   * Constructor.
   */
  public ExpanderDisplayerInfo(int numTotalEntries)
  {
    Trace.trace(TRACE_MASKT, "-> ExpanderDisplayerInfo()");

    _numTotalEntries = numTotalEntries;
    _startIndex = 0;

    Trace.trace(TRACE_MASKT, "<- ExpanderDisplayerInfo()");
  }

  public ArrayList getExpanderData(){
    return _expanderData;
  }

  public String getExpanderData(int index){
    // Casts the element to String, so the list must hold only strings.
    return (String)_expanderData.get(index);
  }

  public void setExpanderData(ArrayList expanderData){
    _expanderData = expanderData;
  }

  public int getNumTotalEntries(){
    return _numTotalEntries;
  }

  public int getStartIndex(){
    return _startIndex;
  }

  public void setStartIndex(int startIndex){
    _startIndex = startIndex;
  }

}
