/*
 * JVM-bound call request for methods returning primitive boolean. A method returning the wrapper
 * Boolean fails the Boolean.TYPE check, so a wrong-return-type error is sent and false returned.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.NativeBridgeException;

import java.io.IOException;
import java.lang.reflect.Method;

public class ReqCallBooleanMethod extends ReqCallMethod {
  protected boolean isReturnTypeValid(Method method) throws IOException {
    boolean rc = method.getReturnType() == Boolean.TYPE;
    if(!rc) {
      sendError(NativeBridgeException.ERROR_METHOD_HAS_WRONG_RETURN_TYPE, 
	"Expecting Boolean return type; found " + method.getReturnType().getName());
    }
    return rc;
  }

  /**
   * After sendSuccess, writes the value as one byte. A retval that is not a Boolean throws
   * ClassCastException at the cast.
   */
  protected void sendReply(Object retval) throws IOException {
    sendSuccess();
    out.writeBoolean(((Boolean) retval).booleanValue());
  }
}
