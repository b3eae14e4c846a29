/*
 * Invokes a native function known by a registered name. It sends
 * CREQ_INVOKE_NATIVE_FUNCTION_BY_NAME, and the function information is that single name written
 * with writeUTF, placed ahead of the arguments the base class writes.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.NativeBridge;

import java.io.DataOutputStream;
import java.io.IOException;

public class CReqInvokeNativeFunctionByName extends CReqInvokeNativeFunction {
  String registeredName;

  public CReqInvokeNativeFunctionByName(NativeBridge bridge, String registeredName, Object arguments[]) {
    super(bridge, arguments);
    this.registeredName = registeredName;
  }

  protected int getRequestCode() {
    return CREQ_INVOKE_NATIVE_FUNCTION_BY_NAME;
  }

  protected void sendFunctionInformation(DataOutputStream out) throws IOException {
    out.writeUTF(registeredName);
  }
}
