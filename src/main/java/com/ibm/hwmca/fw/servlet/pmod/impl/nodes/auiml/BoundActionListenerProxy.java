/*
 * A queued request that delivers a ModelActionEvent to a listener named by its class name. If the
 * panel model's data bean is already an instance of that class, delivery goes through the
 * inherited request handling. Otherwise the class is instantiated once as a TaskActionListener and
 * wrapped, so each model event is converted into a TaskActionEvent before being passed on.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionEvent;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionListener;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclProxyActionEventRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

public class BoundActionListenerProxy extends WclProxyActionEventRequest implements ModelConstants {
  private String className;

  /**
   * Created lazily on the first execute that needs it and reused afterwards. It stays null if
   * creation fails, so a later execute tries again.
   */
  private ModelActionListenerProxy theListener = null;

  /**
   * Adapts ModelActionListener calls to a TaskActionListener; the event source must be a
   * UserTaskManager, or the cast in actionPerformed fails.
   */
  static class ModelActionListenerProxy implements ModelActionListener {
    TaskActionListener theListener;

    ModelActionListenerProxy(TaskActionListener theListener) {
      this.theListener = theListener;
    }

    public void actionPerformed(ModelActionEvent event) {
      Trace.trace("XPMMODCD", "BoundActionListenerProxy.ModelActionListenerProxy actionPerformed() gets event: " + event);
      theListener.actionPerformed(new TaskActionEvent((UserTaskManager) event.getSource(), event.getElementName(), event.getActionCommand()));
    }
  }

  public BoundActionListenerProxy(String className) {
    this.className = className;
  }

  public void execute() {
    Trace.trace("XPMMODCD", "BoundActionListenerProxy instance execute()");

    try {
      // The event source is cast to PanelModel here. A class name that cannot be loaded ends in
      // the outer ClassNotFoundException handler, and the action is dropped.
      if (Class.forName(className).isInstance(((PanelModel) event.getSource()).getDataBean())) {
        super.execute();
        return;
      }

      if (theListener == null) {
        try {
          // Needs a no-argument constructor the caller can access. A class that is not a
          // TaskActionListener fails the cast, and the action is dropped after tracing.
          theListener = new ModelActionListenerProxy((TaskActionListener) Class.forName(className).newInstance());
        }
        catch (ClassCastException e) {
          Trace.trace("XPMMODCT", "ClassCastException while creating proxied action listener '" + className + "', ignoring action.");
          Trace.trace("XPMMODCT", "Exception is:");
          Trace.trace("XPMMODCT", e);

         return;
        }
        catch (Exception e) {
          Trace.trace("XPMMODCT", "Exception while creating proxied action listener '" + className + "', ignoring action.");
          Trace.trace("XPMMODCT", "Exception is:");
          Trace.trace("XPMMODCT", e);
          return;
        }
      }

      Trace.trace("XPMMODCD", "BoundActionListenerProxy instance execute() calls actionPerformed() on the target.");

      // Only ClassNotFoundException is caught around this block, so other exceptions from the
      // listener or from the casts reach the caller.
      theListener.actionPerformed(event);

    }
    catch (ClassNotFoundException e) {
      Trace.trace("XPMMODCT", "ClassNotFoundException while creating proxied action listener '" + className + "', ignoring action.");
      Trace.trace("XPMMODCT", "Exception is:");
      Trace.trace("XPMMODCT", e);
    }
  }
}
