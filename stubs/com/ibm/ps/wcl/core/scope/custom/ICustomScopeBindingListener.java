// Stand-in for the web widget library (WCL): ICustomScopeBindingListener.
package com.ibm.ps.wcl.core.scope.custom;

import java.util.EventListener;

// Stand-in for the IBM web widget library (WCL): an object told when a scope binds it.
public interface ICustomScopeBindingListener extends EventListener {
  void valueBound(CustomScopeBindingEvent e);

  void valueUnbound(CustomScopeBindingEvent e);

  void scopeWillDestroy(CustomScopeBindingEvent e);
}
