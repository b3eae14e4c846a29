/*
 * JVM-bound call request for methods returning primitive int. A method returning the wrapper
 * Integer fails the Integer.TYPE check and gets the error reply.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.NativeBridgeException;

import java.io.IOException;
import java.lang.reflect.Method;

public class ReqCallIntMethod extends ReqCallMethod {
  protected boolean isReturnTypeValid(Method method) throws IOException {
    boolean rc = method.getReturnType() == Integer.TYPE;
    if(!rc) {
      sendError(NativeBridgeException.ERROR_METHOD_HAS_WRONG_RETURN_TYPE, 
	"Expecting Integer return type; found " + method.getReturnType().getName());
    }
    return rc;
  }

  /**
   * After sendSuccess, writes the int as 4 bytes, high byte first.
   */
  protected void sendReply(Object retval) throws IOException {
    sendSuccess();
    out.writeInt(((Integer) retval).intValue());
  }
}
