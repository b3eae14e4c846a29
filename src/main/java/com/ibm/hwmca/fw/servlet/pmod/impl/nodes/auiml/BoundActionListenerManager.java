/*
 * Keeps one action listener proxy per class name. When fired, it hands a single event to every
 * proxy by queueing each proxy on a WclEventProxyManager rather than calling it directly. The map
 * is created on the first add, so both fire methods return false until a listener has been added.
 * The cancel flag decides whether the id-based fire builds a cancel event or a plain action event.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionCancelEvent;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionEvent;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BoundActionListenerManager implements ModelConstants {
  /**
   * Null until the first add. Keys are class names, and values are the proxy for that class.
   */
  private Map boundActionListeners = null;
  private boolean cancel = false;

  public BoundActionListenerManager() {
    this(false);
  }

  public BoundActionListenerManager(boolean cancel) {
    this.cancel = cancel;
  }

  public void setCancel(boolean cancel) {
    this.cancel = cancel;
  }

  /**
   * A null name is ignored, and a repeated name keeps the first proxy, so each class is queued at
   * most once per fire.
   */
  public void addBoundActionListener(String className) {
    if (className != null) {
      Trace.trace("XPMMODCD", "BoundActionListenerManager instance addBoundActionListener('" + className + "')");
      if (boundActionListeners == null) {
        boundActionListeners = new HashMap();
      }

      if (!boundActionListeners.containsKey(className)) {
        boundActionListeners.put(className, new BoundActionListenerProxy(className));
      }
    }
  }

  /**
   * Builds one event shared by all proxies; a null id becomes "", and when cancel is set a
   * ModelActionCancelEvent is used instead. Returns true once any listener has been added, because
   * entries are never removed.
   */
  public boolean fire(WclEventProxyManager proxy, PanelModel model, String id, String commandName) {
    Trace.trace("XPMMODCD", "BoundActionListenerManager instance fire()");

    if (boundActionListeners == null) {
      return false;
    }

    Iterator iterator = boundActionListeners.values().iterator();
    ModelActionEvent mae = cancel ? new ModelActionCancelEvent(model, (id == null ? "" : id), commandName) : new ModelActionEvent(model, (id == null ? "" : id), commandName);
    
    while (iterator.hasNext()) {
      BoundActionListenerProxy balp = (BoundActionListenerProxy) iterator.next();
      balp.setEvent(mae);
      Trace.trace("XPMMODCD", "BoundActionListenerManager instance fire() enqueues request to proxy");
      proxy.queueRequest(balp);
    }

    return true;
  }

  /**
   * Queues the proxies the same way as the other fire, but with a caller-supplied event, so the
   * cancel flag plays no part.
   */
  public boolean fire(WclEventProxyManager proxy, ModelActionEvent event) {
    Trace.trace("XPMMODCD", "BoundActionListenerManager instance fire()");

    if (boundActionListeners == null) {
      return false;
    }

    Iterator iterator = boundActionListeners.values().iterator();

    while (iterator.hasNext()) {
      BoundActionListenerProxy balp = (BoundActionListenerProxy) iterator.next();
      balp.setEvent(event);
      Trace.trace("XPMMODCD", "BoundActionListenerManager instance fire() enqueues request to proxy");
      proxy.queueRequest(balp);
    }

    return true;
  }
}
