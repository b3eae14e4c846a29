// Stand-in for the WebSM console's managed-object interface (local objects, no remote proxies).
package com.ibm.websm.mobject;

import java.util.Hashtable;

import com.ibm.websm.etc.EWorkingListener;

public interface MObject
{
  String getKey();

  String getName();

  Object invokeMethod(String methodName) throws Throwable;

  Object invokeMethod(String methodName, Object[] args) throws Throwable;

  Hashtable getPropertyValues(String[] names, String groupId, Object contextInfo) throws Throwable;

  void setPropertyValues(Hashtable props, String groupId, EWorkingListener listener) throws Throwable;

  MORelationship getRelationship(String relationshipName) throws Throwable;
}
