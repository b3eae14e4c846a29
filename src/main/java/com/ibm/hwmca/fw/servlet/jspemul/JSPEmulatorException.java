/*
 * Emulator failure type; both constructors pass the message, and any cause, straight to
 * PanelModelException.
 */
package com.ibm.hwmca.fw.servlet.jspemul;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

/** 
 * Exception raised by the JSP emulator.
 */

public class JSPEmulatorException extends PanelModelException {
   
   public JSPEmulatorException(String message) {
      super(message);
   }
   
   public JSPEmulatorException(String message, Throwable cause) {
      super(message, cause);
   }
}
