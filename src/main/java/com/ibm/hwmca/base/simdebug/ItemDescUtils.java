/*
 * Finds the first entry in an array of strings, or of ItemDescriptor titles, that contains a given
 * substring and returns its index. Both overloads scan the same way and trace entry, exit, array
 * length and the hit.
 */
package com.ibm.hwmca.base.simdebug;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ItemDescriptor;

/**
 * Methods to support ItemDescriptor.
 */
public class ItemDescUtils
{
  private static final String TRACE_MASKT = "XSIMIDUT";
  private static final String TRACE_MASKF = "XSIMIDUF";
  private static final String TRACE_MASKD = "XSIMIDUD";

  public static int anArray(String[] inArray, String text)
  {
    // Stays 0 when nothing matches, so a miss returns the same value as a hit on the first entry:
    // {"ab","cd"} with "x" gives 0.
    int index = 0;
    boolean notFound = false;
    Trace.trace(TRACE_MASKT, "-> ItemDescUtils.anArray().");
    Trace.trace(TRACE_MASKF, "inArray.length = "+inArray.length+".");
    // The flag turns true at the first hit and ends the loop, so {"ab","cab"} with "ab" returns 0.
    for (int i = 0; i < inArray.length && notFound == false; i++)
    {
      if (inArray[i].indexOf(text) >= 0)
      {
        Trace.trace(TRACE_MASKD, "Text found, i = " + i + ".");
        index = i;
        notFound = true;
      }
    }
    Trace.trace(TRACE_MASKT, "<- ItemDescUtils.anArray().");
    return index;
  }

  public static int anArray(ItemDescriptor[] inArray, String text)
  {
    int index = 0;
    boolean notFound = false;
    Trace.trace(TRACE_MASKT, "-> ItemDescUtils.anArray().");
    Trace.trace(TRACE_MASKF, "inArray.length = "+inArray.length+".");
    for (int i = 0; i < inArray.length && notFound == false; i++)
    {
      // Matches each descriptor's title, with the same first-hit and default-0 rules.
      if (inArray[i].getTitle().indexOf(text) >= 0)
      {
        Trace.trace(TRACE_MASKF, "Text found, i = " + i + ".");
        index = i;
        notFound = true;
      }
    }
    Trace.trace(TRACE_MASKT, "<- ItemDescUtils.anArray().");
    return index;
  }
}
