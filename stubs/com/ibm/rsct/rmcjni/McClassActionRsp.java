// Stand-in for the RSCT RMC client: the response of a class action, its output as structured data.
package com.ibm.rsct.rmcjni;

import com.ibm.rsct.util.CtStructuredData;

public class McClassActionRsp {
  private final CtStructuredData[] data;

  public McClassActionRsp(CtStructuredData[] data) {
    this.data = data;
  }

  public CtStructuredData[] getData() {
    return data;
  }
}
