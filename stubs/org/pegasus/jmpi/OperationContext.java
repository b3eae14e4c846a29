// Stand-in for the OpenPegasus Java provider interface (JMPI): what the CIM server tells a provider about the request, e.g. the user's identity.
package org.pegasus.jmpi;

import java.util.HashMap;
import java.util.Map;

public class OperationContext {

  public static final String IDENTITY_CONTAINER = "IdentityContainer";
  public static final String USER_NAME = "userName";

  private final Map values = new HashMap();

  public OperationContext() {
  }

  /** The context of a request of the given user. */
  public OperationContext(String userName) {
    put(IDENTITY_CONTAINER, USER_NAME, userName);
  }

  public void put(String container, String key, Object value) {
    values.put(container + "/" + key, value);
  }

  /** A value of a container, or null. */
  public Object get(String container, String key) {
    return values.get(container + "/" + key);
  }
}
