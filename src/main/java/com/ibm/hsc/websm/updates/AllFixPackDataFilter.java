package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts two name forms. The first is a 7-character base, two underscores, a 3-digit level, a
 * 3-digit field and an extension. For example, with base "ABCDEFG" the test string is
 * "ABCDEFG_FFF_DDD.RPM", 19 characters, and "ABCDEFG_012_345.RPM" gives level 12. The second form
 * is base.level.ext with no underscore.
 */
public class AllFixPackDataFilter implements FilenameFilter
{
  //  Trace ID's
  private final static String TRACE_MASKT = "XUPDAFPT";      /* method entry/ret */
  private final static String TRACE_MASKF = "XUPDAFPF";      /* func */
  private final static String TRACE_MASKD = "XUPDAFPF";      /* static data */

  String testString;      // Base name to compare the files to
  int maximumLevel;       // What is the max level to compare to.  -1 indicates no cap on values in the name
  int minimumLevel;       // What is the min level to compare to.  Defaults to 0.

// -------------------------------------------------------------------------------

  public AllFixPackDataFilter(String name, int max)
  {
    testString = name+"_FFF_DDD.RPM";
    maximumLevel = max;
    minimumLevel = 0;
    Trace.trace(TRACE_MASKT,"<> AllFixPackDataFilter for ["+testString+"]");
  }

// -------------------------------------------------------------------------------

  public AllFixPackDataFilter(String name, int max, int min)
  {
    testString = name+"_FFF_DDD.RPM";
    maximumLevel = max;
    minimumLevel = min;
    Trace.trace(TRACE_MASKT,"<> AllFixPackDataFilter for ["+testString+"]");
  }

// -------------------------------------------------------------------------------

  public boolean accept(File dir, String name)
  {
    //  assume this file does not match for our needs
    Trace.trace(TRACE_MASKF,"-> accept("+name+")");
    boolean rc_ = false;

    int underPos = name.indexOf("_");
    Trace.trace(TRACE_MASKF,"underscore1Position = ["+underPos+"]");
    testString.toUpperCase();
    name.toUpperCase();

    // The underscore form needs a 7-character base and the same total length as testString, so the
    // extension must also be 3 characters.
    if (underPos == 7)
    {
      if (name.length() == testString.length())
      {
        int underPos2 = name.indexOf("_", underPos+1);
        Trace.trace(TRACE_MASKF,"underscore2Position = ["+underPos2+"]");
        if ((underPos2 == (underPos+4)) && (name.indexOf(".") == (underPos+8)))
        {
          //  check to see if the first part of the names are identical
          String compareString = name.substring(0, underPos);
          Trace.trace(TRACE_MASKF,"compareString = ["+compareString+"]");
          // base strings equal match now check the extension
          if (compareString.equals(testString.substring(0, underPos)))
          {
            String compareExt = name.substring(underPos+9);
            Trace.trace(TRACE_MASKF,"compareExt = ["+compareExt+"]");
            Trace.trace(TRACE_MASKF,"comparing to = ["+testString.substring(underPos+9)+"]");
            // The extension matches "RPM" or "xml" in any case, but the base comparison above is
            // case-sensitive.
            if (compareExt.equalsIgnoreCase(testString.substring(underPos+9)) ||
                compareExt.equalsIgnoreCase("xml"))
            {
              // Use the minimum and maximum values compared to the value of the file name
              if (-1 != maximumLevel)
              {
                // The level is the three characters between the underscores. Non-digits make
                // parseInt throw NumberFormatException, which accept does not catch. When
                // maximumLevel is -1, minimumLevel is ignored as well.
                int level = Integer.parseInt(name.substring(underPos+1, underPos+4));
                Trace.trace(TRACE_MASKF,"level = ["+level+"]");
                if ((level <= maximumLevel) &&
                    (level >= minimumLevel))
                  rc_ = true;
                else
                  rc_ = false;
              }
              else
              {
                rc_ = true;
              }
            }
          }
        }
      }
    }
    else if (underPos == -1)
    {
      // For example, "ABCDEFG.12.RPM" gives level 12. The extension is not checked in this form. A
      // name with no dot, or only one, is rejected.
      int dot1 = name.indexOf(".");
      int dot2 = name.indexOf(".", (dot1+1));
      Trace.trace(TRACE_MASKF,"dot1Position = ["+dot1+"] dot2Position = ["+dot2+"]");
      if (dot2 != -1)
      {
        String compareString = name.substring(0, dot1);
        Trace.trace(TRACE_MASKF,"compareString = ["+compareString+"]");
        if (compareString.equals(testString.substring(0, testString.length() - "_FFF_DDD.RPM".length())))
        {
          // Use the minimum and maximum values compared to the value of the file name
          if (-1 != maximumLevel)
          {
            int level = Integer.parseInt(name.substring(dot1+1, dot2));
            Trace.trace(TRACE_MASKF,"level = ["+level+"]");
            if ((level <= maximumLevel) &&
                (level >= minimumLevel))
              rc_ = true;
            else
              rc_ = false;
          }
          else
          {
            rc_ = true;
          }
        }
      }
    }

    Trace.trace(TRACE_MASKF,"<- accept() returns "+(rc_?"true":"false"));
    return rc_;
  }
}
