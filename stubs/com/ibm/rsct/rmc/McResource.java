// Stand-in for the RSCT RMC client: one resource of a resource class and its persistent attributes.
package com.ibm.rsct.rmc;

import com.ibm.rsct.rmcjni.McAttribute;
import com.ibm.rsct.rmcjni.McErrNumException;
import com.ibm.rsct.util.CuException;

public class McResource {
  private McAttribute[] attributes;

  public McResource(McAttribute[] attributes) {
    this.attributes = attributes == null ? new McAttribute[0] : attributes;
  }

  public synchronized McAttribute[] getAllPersistentAttributes() throws McErrNumException, CuException {
    return attributes.clone();
  }

  public synchronized void setAttributes(McAttribute[] attributes) {
    this.attributes = attributes == null ? new McAttribute[0] : attributes;
  }
}
