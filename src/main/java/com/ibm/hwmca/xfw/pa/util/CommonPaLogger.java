/*
 * Writes problem-analysis error entries to the framework log, all sharing one class log info built
 * from byte 50 and the label "PA Error". Callers pass an error ID, a reason code and the throwable
 * to logIt, which makes either a plain log call or an informational one. main is a hand-run stub
 * that makes a single call.
 */
package com.ibm.hwmca.xfw.pa.util;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.log.LogEntryId;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Utility to write PA logs for common components.
 *
 */
public class CommonPaLogger {

   private static final String TRACE_MASKT = "XPALOGGT";
   private static final String TRACE_MASKF = "XPALOGGF";
   private static final String TRACE_MASKD = "XPALOGGD";
   private static final boolean UNIT_TEST = false;

   /**
    * Shared by every entry that logIt writes, so all of them carry the same class information.
    */
   private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 50, "PA Error");

   /**
    * Error IDs for callers to pass as logIt's errorId; logIt itself accepts any short.
    */
   public static final short ERRID_0001 = 0x0001;

   public static final short ERRID_1001 = 0x1001;
   public static final short ERRID_1002 = 0x1002;
   public static final short ERRID_1003 = 0x1003;
   public static final short ERRID_1004 = 0x1004;
   public static final short ERRID_1005 = 0x1005;
   public static final short ERRID_1006 = 0x1006;
   public static final short ERRID_1007 = 0x1007;
   public static final short ERRID_1008 = 0x1008;
   public static final short ERRID_1009 = 0x1009;
   public static final short ERRID_100A = 0x100A;
   public static final short ERRID_100B = 0x100B;
   public static final short ERRID_100C = 0x100C;
   public static final short ERRID_100D = 0x100D;
   public static final short ERRID_100E = 0x100E;
   public static final short ERRID_100F = 0x100F;
   public static final short ERRID_1010 = 0x1010;
   public static final short ERRID_1011 = 0x1011;
   public static final short ERRID_1012 = 0x1012;

   // reason code that indicates JVM dump taken
   public static final String JVM_DUMP_REFCODE = "aa32ffff";

   /**
    * Creates and logs a PA error entry; problem analysis is invoked only
    * when invokePa is set, otherwise it is logged as informational.
    */
   public static LogEntryId logIt(
      short errorId,
      int reasonCode,
      Throwable thrown,
      boolean invokePa) {
      LogEntryId log = null;
      Trace.trace(TRACE_MASKD, "--> LogIt()");
      if (invokePa) {
         Trace.trace(TRACE_MASKD, "Invoke PA");
         // Both branches build the same FrameworkLog with a zero second argument; only the log
         // call differs, and this one passes no attributes.
         log =
            new FrameworkLog(classLogInfo, (short) 0, errorId, reasonCode, thrown).log();
      } else {
         Trace.trace(TRACE_MASKD, "Just log it");
         // Passing LogAttributes.INFO_LOG is what marks the entry as informational.
         log =
            new FrameworkLog(classLogInfo, (short) 0, errorId, reasonCode, thrown).log(
               LogAttributes.INFO_LOG);
      }
      Trace.trace(TRACE_MASKD, "<-- LogIt()");
      return log;
   }

   /**
    * Test stub that logs a sample error.
    */
   public static void main(String[] args) {

      System.out.println("running");
      try {
         Trace.trace(TRACE_MASKD, "--> CommonPaLogger test stub");

         Trace.trace(TRACE_MASKD, "log an error");
         // The cast gives errorId -3, since 0xFFFD does not fit in a signed short, and invokePa is
         // true, so the plain log path runs.
         logIt((short) 0xFFFD, 0xffff, new HException("Test exception"), true);

         Trace.trace(TRACE_MASKD, "done");
      } catch (Exception e) {
         Trace.trace(TRACE_MASKD, "got an exception");
          Trace.trace( TRACE_MASKD, e );
      }
      Trace.trace(TRACE_MASKD, "<-- CommonPaLogger test stub");
   }

}
