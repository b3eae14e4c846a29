// Stand-in for the web widget library (WCL): ICustomScope.
package com.ibm.ps.wcl.core.scope.custom;

import java.util.Enumeration;

// Stand-in for the IBM web widget library (WCL): a named store of objects the tags of a page
// find their components and models in.
public interface ICustomScope {
  String getScopeName();

  Object getAttribute(String name);

  void setAttribute(String name, Object value);

  void removeAttribute(String name);

  Enumeration getAttributeNames();

  Object getAttachment();

  void setAttachment(Object value);

  void destroy();
}
