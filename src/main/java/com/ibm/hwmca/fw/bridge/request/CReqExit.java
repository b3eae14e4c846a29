/*
 * Native-bound exit request: it sends only the CREQ_EXIT code, with an empty payload, and reads
 * nothing back on success.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.OutgoingServiceRequest;

import java.io.DataOutputStream;
import java.io.IOException;

public class CReqExit extends OutgoingServiceRequest {
  public CReqExit() {
  }

  protected int getRequestCode() {
    return CREQ_EXIT;
  }

  protected void writeRequest(DataOutputStream out) throws IOException {
  }

  protected void processSuccessfulResponse() throws IOException {
  }
}
