// Stand-in for the WebSM console's registry of managed-object classes on a host (local).
package com.ibm.websm.mobject;

import com.ibm.websm.etc.SysHost;

public class MOClassMgrImpl implements MOClassMgr
{
  private final SysHost host;

  public MOClassMgrImpl(SysHost host)
  {
    this.host = host;
  }

  public MOClass getMOClassProxy(String className) throws Throwable
  {
    return MOClassImpl.forName(className);
  }

  public SysHost getHost()
  {
    return host;
  }
}
