// Stand-in for the OpenPegasus Java provider interface (JMPI): CIM error carrying a CIM_ERR_* id and optional parameters.
package org.pegasus.jmpi;

public class CIMException extends Exception {

  public static final String CIM_ERR_FAILED = "CIM_ERR_FAILED";
  public static final String CIM_ERR_ACCESS_DENIED = "CIM_ERR_ACCESS_DENIED";
  public static final String CIM_ERR_INVALID_NAMESPACE = "CIM_ERR_INVALID_NAMESPACE";
  public static final String CIM_ERR_INVALID_PARAMETER = "CIM_ERR_INVALID_PARAMETER";
  public static final String CIM_ERR_INVALID_CLASS = "CIM_ERR_INVALID_CLASS";
  public static final String CIM_ERR_NOT_FOUND = "CIM_ERR_NOT_FOUND";
  public static final String CIM_ERR_NOT_SUPPORTED = "CIM_ERR_NOT_SUPPORTED";
  public static final String CIM_ERR_ALREADY_EXISTS = "CIM_ERR_ALREADY_EXISTS";
  public static final String CIM_ERR_NO_SUCH_PROPERTY = "CIM_ERR_NO_SUCH_PROPERTY";
  public static final String CIM_ERR_TYPE_MISMATCH = "CIM_ERR_TYPE_MISMATCH";
  public static final String CIM_ERR_METHOD_NOT_AVAILABLE = "CIM_ERR_METHOD_NOT_AVAILABLE";
  public static final String CIM_ERR_METHOD_NOT_FOUND = "CIM_ERR_METHOD_NOT_FOUND";
  public static final String CIM_ERR_INVALID_SUPERCLASS = "CIM_ERR_INVALID_SUPERCLASS";

  private String id;
  private Object[] params;

  public CIMException() {
    this(CIM_ERR_FAILED);
  }

  public CIMException(String id) {
    this(id, new Object[0]);
  }

  public CIMException(String id, Object param) {
    this(id, new Object[] {param});
  }

  public CIMException(String id, Object p1, Object p2) {
    this(id, new Object[] {p1, p2});
  }

  public CIMException(String id, Object p1, Object p2, Object p3) {
    this(id, new Object[] {p1, p2, p3});
  }

  public CIMException(String id, Object[] params) {
    super(id);
    this.id = id;
    this.params = params == null ? new Object[0] : params;
  }

  public String getID() {
    return id;
  }

  public void setID(String id) {
    this.id = id;
  }

  public Object[] getParams() {
    return params;
  }

  public void setParams(Object[] params) {
    this.params = params;
  }

  public String getDescription() {
    return getMessage();
  }

  public String getMessage() {
    StringBuffer sb = new StringBuffer(id == null ? "" : id);
    for (int i = 0; params != null && i < params.length; i++) {
      sb.append(i == 0 ? ": " : ", ").append(params[i]);
    }
    return sb.toString();
  }
}
