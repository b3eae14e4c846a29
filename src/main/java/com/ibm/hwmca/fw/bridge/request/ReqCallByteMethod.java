/*
 * JVM-bound call request for methods returning primitive byte. On a mismatch with Byte.TYPE it
 * sends a wrong-return-type error and returns false.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.NativeBridgeException;

import java.io.IOException;
import java.lang.reflect.Method;

public class ReqCallByteMethod extends ReqCallMethod {
  protected boolean isReturnTypeValid(Method method) throws IOException {
    boolean rc = method.getReturnType() == Byte.TYPE;
    if(!rc) {
      sendError(NativeBridgeException.ERROR_METHOD_HAS_WRONG_RETURN_TYPE, 
	"Expecting Byte return type; found " + method.getReturnType().getName());
    }
    return rc;
  }

  /**
   * After sendSuccess, writes the value as one byte. A retval that is not a Byte fails the cast.
   */
  protected void sendReply(Object retval) throws IOException {
    sendSuccess();
    out.writeByte(((Byte) retval).byteValue());
  }
}
