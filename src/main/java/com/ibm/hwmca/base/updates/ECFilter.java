package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FilenameFilter;

public class ECFilter
   implements FilenameFilter
{

  private static final String TRACE_MASKT = "XMCLecfT";
  private static final String TRACE_MASKF = "XMCLecfF";
  private static final String TRACE_MASKD = "XMCLecfD";

   String extension;

   public ECFilter(String extension) {
      this.extension = extension;
   }

   /**
    * Tests if a specified file should be included in a file list.
    *
    * @param      dir     the directory in which the file was found.
    * @param      name    the name of the file.
    * @return     <code>true</code> if and only if the name should be
    *             included in the file list; <code>false</code> otherwise.
    */
   public boolean accept(File dir, String name) {
     Trace.trace(TRACE_MASKD, "-> accept(" + name + ")");
     boolean ecstream = false;
     // The extension starts after the first dot, so "a.b.ext" yields "b.ext" and is rejected.
     // Names without a dot are always rejected.
     int dotPosition = name.indexOf(".");
     if (-1 != dotPosition)
     {
       String nameExtension = name.substring(dotPosition + 1);
       // Both conditions must hold, so a filter built with an extension that is not three
       // characters long accepts nothing.
       if (nameExtension.equalsIgnoreCase(extension) &&
           nameExtension.length() == 3) // only three-character extensions match
       {
         ecstream = true;
       } // End of "if (nameExtension.equalsIgnoreCase(extension) && ..)"
     } // End of "if (-1 != dotPosition)"
     Trace.trace(TRACE_MASKD, "<- accept() returns " + (ecstream ? "true" : "false"));
     return ecstream;
   } // End of accept()
} // End of ECFilter class
