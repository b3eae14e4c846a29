/*
 * Invokes a native function located by shared object and symbol. It sends
 * CREQ_INVOKE_NATIVE_FUNCTION_BY_SYMBOL, then writes the shared object name and the symbol as two
 * writeUTF strings, in that order, before the base class writes the arguments.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.NativeBridge;

import java.io.DataOutputStream;
import java.io.IOException;

public class CReqInvokeNativeFunctionBySymbol extends CReqInvokeNativeFunction {
  String sharedObject, symbol;

  public CReqInvokeNativeFunctionBySymbol(NativeBridge bridge, String sharedObject, String symbol, Object arguments[]) {
    super(bridge, arguments);
    this.sharedObject = sharedObject;
    this.symbol = symbol;
  }

  protected int getRequestCode() {
    return CREQ_INVOKE_NATIVE_FUNCTION_BY_SYMBOL;
  }

  protected void sendFunctionInformation(DataOutputStream out) throws IOException {
    out.writeUTF(sharedObject);
    out.writeUTF(symbol);
  }
}
