/*
 * Pairs a numeric reason code with the message or cause held by the parent exception, so callers
 * of the FTP operations can branch on getReasonCode() instead of parsing text. The FTP wrapper
 * picks the code when it converts I/O or native bridge failures into this exception.
 */
package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.fw.HException;

public class FTPException extends HException {

   public static final int ERROR_INVALID_PARAMETER     =  1;
   public static final int ERROR_CONNECT               =  2;
   public static final int ERROR_LOGIN                 =  3;
   public static final int ERROR_FTP_OPERATION_FAILED  =  4;
   public static final int ERROR_INTERNAL              =  5;
   public static final int ERROR_NATIVE_BRIDGE         =  6;
   public static final int ERROR_IO                    =  7;
   public static final int ERROR_SYSTEM_CALL           =  8;
   public static final int ERROR_EXTERNAL_PROGRAM      =  9;
   /**
    * Codes 10 to 13 match native bridge system return codes other than the component-code case.
    * The FTP wrapper marks 12 and 13 as already logged.
    */
   public static final int ERROR_COMP_RC_ADDR_ERR      = 10;
   public static final int ERROR_MESSAGE_ISSUED        = 11;
   public static final int ERROR_LOG_ISSUED            = 12;
   public static final int ERROR_MESSAGE_AND_LOG       = 13;

   // The reason code for this exception.
   private int reasonCode;

   public FTPException(int reasonCode, String text) {
      super(text);
      this.reasonCode = reasonCode;
   }

   /**
    * The FTP wrapper uses this form, passing the caught IOException or NativeBridgeException as
    * the cause.
    */
   public FTPException(int reasonCode, Throwable thrown) {
      super(thrown);
      this.reasonCode = reasonCode;
   }

   public int getReasonCode() {
      return(reasonCode);
   }

} // end class
