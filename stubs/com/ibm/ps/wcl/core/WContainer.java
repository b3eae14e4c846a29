// Stand-in for the web widget library (WCL): WContainer.
package com.ibm.ps.wcl.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Stand-in for the IBM web widget library (WCL): a component holding other components.
public class WContainer extends WComponent {

  private final List components = new ArrayList();

  public synchronized void add(WComponent component) {
    if (component.getParent() instanceof WContainer && component.getParent() != this) {
      component.getParent().remove(component);
    }
    if (!components.contains(component)) {
      components.add(component);
    }
    component.setParent(this);
  }

  public synchronized void add(WComponent component, int index) {
    add(component);
    components.remove(component);
    components.add(Math.min(Math.max(index, 0), components.size()), component);
  }

  public synchronized void remove(WComponent component) {
    if (components.remove(component)) {
      component.setParent(null);
    }
  }

  public synchronized List getComponents() {
    return new ArrayList(components);
  }

  public synchronized int getComponentCount() {
    return components.size();
  }

  /**
   * @return the component with the id among this container's descendants
   */
  public WComponent findComponent(String id) {
    if (id == null) return null;
    for (Iterator itr = getComponents().iterator(); itr.hasNext(); ) {
      WComponent c = (WComponent) itr.next();
      if (id.equals(c.getId())) return c;
      if (c instanceof WContainer) {
        WComponent found = ((WContainer) c).findComponent(id);
        if (found != null) return found;
      }
    }
    return null;
  }

  /**
   * Applies the request to the children that are shown.
   */
  public boolean applyRequest(TriggerContext tc) {
    boolean ok = true;
    for (Iterator itr = getComponents().iterator(); itr.hasNext(); ) {
      WComponent c = (WComponent) itr.next();
      if (c.isVisible()) {
        ok &= c.applyRequest(tc);
      }
    }
    return ok;
  }

  /** Renders the children in order. */
  public void render(RenderingContext rc, StringBuffer out) {
    for (Iterator itr = getComponents().iterator(); itr.hasNext(); ) {
      WComponent c = (WComponent) itr.next();
      if (c.isVisible()) {
        c.render(rc, out);
      }
    }
  }
}
