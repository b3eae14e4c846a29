package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Method;

public class ReqCallIntMethod extends ReqCallMethod {
  protected boolean isReturnTypeValid(Method method) throws IOException {
    boolean rc = method.getReturnType() == Integer.TYPE;
    if(!rc) {
      sendError(6, 
	"Expecting Integer return type; found " + method.getReturnType().getName());
    }
    return rc;
  }

  protected void sendReply(Object retval) throws IOException {
    // Success status goes out first, then the value as 4 bytes; retval must be a boxed Integer.
    sendSuccess();
    out.writeInt(((Integer) retval).intValue());
  }
}
