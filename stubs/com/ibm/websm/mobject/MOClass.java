// Stand-in for the WebSM console's managed-object class handle (local: the MOClassImpl itself).
package com.ibm.websm.mobject;

import com.ibm.websm.etc.SysHost;

public interface MOClass
{
  SysHost getHost();

  String getName();

  String getMOClassName();

  Object invokeStaticMethod(String methodName) throws Exception;

  Object invokeStaticMethod(String methodName, Object[] args) throws Exception;

  Object invokeStaticMethod(String methodName, Class[] types, Object[] args) throws Exception;

  MObjectImpl getMObjectImpl(MOXReference ref) throws Throwable;
}
