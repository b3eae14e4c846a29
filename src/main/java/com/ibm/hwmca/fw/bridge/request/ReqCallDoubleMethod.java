/*
 * JVM-bound call request for methods returning primitive double. On a mismatch with Double.TYPE it
 * sends a wrong-return-type error and returns false.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.NativeBridgeException;

import java.io.IOException;
import java.lang.reflect.Method;

public class ReqCallDoubleMethod extends ReqCallMethod {
  protected boolean isReturnTypeValid(Method method) throws IOException {
    boolean rc = method.getReturnType() == Double.TYPE;
    if(!rc) {
      sendError(NativeBridgeException.ERROR_METHOD_HAS_WRONG_RETURN_TYPE, 
	"Expecting Double return type; found " + method.getReturnType().getName());
    }
    return rc;
  }

  /**
   * After sendSuccess, writes the double as its 8-byte bit pattern, high byte first.
   */
  protected void sendReply(Object retval) throws IOException {
    sendSuccess();
    out.writeDouble(((Double) retval).doubleValue());
  }
}
