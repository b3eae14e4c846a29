// Stand-in for the SNIA CIM client API: host plus namespace a client connects to.
package org.snia.wbem.cim;

import java.io.Serializable;

public class CIMNameSpace implements Serializable {

  public static final String DEFAULT_NAMESPACE = "root/cimv2";

  private String host = "localhost";
  private String nameSpace = DEFAULT_NAMESPACE;

  public CIMNameSpace() {
  }

  public CIMNameSpace(String host) {
    setHost(host);
  }

  public CIMNameSpace(String host, String nameSpace) {
    setHost(host);
    setNameSpace(nameSpace);
  }

  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host == null || host.length() == 0 ? "localhost" : host;
  }

  public String getNameSpace() {
    return nameSpace;
  }

  public void setNameSpace(String nameSpace) {
    this.nameSpace = nameSpace;
  }

  public String toString() {
    return "//" + host + "/" + nameSpace;
  }
}
