// Stand-in for the web widget library (WCL): CustomScopeBindingEvent.
package com.ibm.ps.wcl.core.scope.custom;

import java.util.EventObject;

// Stand-in for the IBM web widget library (WCL): an object was put into or taken out of a scope.
public class CustomScopeBindingEvent extends EventObject {
  private final String name;

  public CustomScopeBindingEvent(ICustomScope scope, String name) {
    super(scope);
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public ICustomScope getScope() {
    return (ICustomScope) getSource();
  }
}
