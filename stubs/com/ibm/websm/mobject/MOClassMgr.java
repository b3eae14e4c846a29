// Stand-in for the WebSM console's registry of managed-object classes on a host.
package com.ibm.websm.mobject;

public interface MOClassMgr
{
  MOClass getMOClassProxy(String className) throws Throwable;
}
