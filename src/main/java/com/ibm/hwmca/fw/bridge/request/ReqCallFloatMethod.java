/*
 * JVM-bound call request for methods returning primitive float. On a mismatch with Float.TYPE it
 * sends a wrong-return-type error and returns false.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.NativeBridgeException;

import java.io.IOException;
import java.lang.reflect.Method;

public class ReqCallFloatMethod extends ReqCallMethod {
  protected boolean isReturnTypeValid(Method method) throws IOException {
    boolean rc = method.getReturnType() == Float.TYPE;
    if(!rc) {
      sendError(NativeBridgeException.ERROR_METHOD_HAS_WRONG_RETURN_TYPE, 
	"Expecting Float return type; found " + method.getReturnType().getName());
    }
    return rc;
  }

  /**
   * After sendSuccess, writes the float as its 4-byte bit pattern, high byte first.
   */
  protected void sendReply(Object retval) throws IOException {
    sendSuccess();
    out.writeFloat(((Float) retval).floatValue());
  }
}
