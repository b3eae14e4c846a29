package com.ibm.hwmca.fw.servlet.pmod.util;

/**
 * The standard converters (ie: ObjectFormatter, DateFormatter)
 * will throw this exception when attempting to apply a conversion based
 * on a class it cannot convert
 *
 */
public class NoStandardFormatterException extends Exception {

   public static final String TRACE_MASK = "XPMUNFE";

   /**
    * Constructs a NoStandardFormatterException with no detail message.
    */
   public NoStandardFormatterException() {
      // Checked. Both formatters throw it for unsupported targets, for unparseable input, or for
      // any exception caught during conversion, whose cause then appears only in the trace.
      super();
   }

   /**
    * Constructs a NoStandardFormatterException with the specified detail
    * message. A detail message is a String that describes this particular
    * exception.
    * @param message the String that contains a detailed message
    */
   public NoStandardFormatterException(String message) {
      super(message);
   }
}
