// Stand-in for the web widget library (WCL): WComponent.
package com.ibm.ps.wcl.core;

import com.ibm.ps.wcl.core.renderer.output.IOutput;
import com.ibm.ps.wcl.core.renderer.output.html.HTMLOutput;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// Stand-in for the IBM web widget library (WCL): a component of a web page. It renders itself as
// plain HTML, and takes its new state from the request a form submit sends (applyRequest).
public class WComponent implements Serializable {

  private static long sequence = 0;

  private final String id;
  private WContainer parent;
  private boolean enabled = true;
  private boolean visible = true;
  private String name;
  private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
  private final List commandListeners = new ArrayList();

  public WComponent() {
    synchronized (WComponent.class) {
      id = "w" + (++sequence);
    }
  }

  /** @return the id that names this component in the page's markup and requests */
  public String getId() {
    return id;
  }

  public String getName() {
    return (name != null) ? name : id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public WContainer getParent() {
    return parent;
  }

  void setParent(WContainer parent) {
    this.parent = parent;
  }

  /** @return the page this component is shown on, or null */
  public AWPage getPage() {
    WComponent c = this;
    while (c != null && !(c instanceof AWPage)) {
      c = c.parent;
    }
    return (AWPage) c;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    boolean old = this.enabled;
    this.enabled = enabled;
    firePropertyChange("enabled", Boolean.valueOf(old), Boolean.valueOf(enabled));
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    boolean old = this.visible;
    this.visible = visible;
    firePropertyChange("visible", Boolean.valueOf(old), Boolean.valueOf(visible));
  }

  /** @return true when this component and every container above it are shown */
  public boolean isShowing() {
    for (WComponent c = this; c != null; c = c.parent) {
      if (!c.visible) return false;
    }
    return true;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    if (!java.util.Arrays.asList(changes.getPropertyChangeListeners()).contains(listener)) {
      changes.addPropertyChangeListener(listener);
    }
  }

  public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
    if (!java.util.Arrays.asList(changes.getPropertyChangeListeners(property)).contains(listener)) {
      changes.addPropertyChangeListener(property, listener);
    }
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changes.removePropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
    changes.removePropertyChangeListener(property, listener);
  }

  protected void firePropertyChange(String property, Object oldValue, Object newValue) {
    changes.firePropertyChange(property, oldValue, newValue);
  }

  public synchronized void addCommandListener(ICommandListener listener) {
    if (!commandListeners.contains(listener)) {
      commandListeners.add(listener);
    }
  }

  public synchronized void removeCommandListener(ICommandListener listener) {
    commandListeners.remove(listener);
  }

  /** @return true when a listener is told as soon as the user triggers this component */
  protected synchronized boolean hasCommandListeners() {
    return !commandListeners.isEmpty();
  }

  /**
   * Tells the command listeners that the user triggered this component.
   */
  public void fireCommand(TriggerContext tc, String commandName) {
    Object[] copy;
    synchronized (this) {
      copy = commandListeners.toArray();
    }
    CommandEvent event = new CommandEvent(this, tc, commandName);
    for (int i = 0; i < copy.length; i++) {
      ((ICommandListener) copy[i]).commandPerformed(event);
    }
  }

  /**
   * Takes the component's new state from the submitted request.
   *
   * @return false when a validator refused the value
   */
  public boolean applyRequest(TriggerContext tc) {
    return true;
  }

  /**
   * Writes the component as HTML.
   */
  public void render(RenderingContext rc, StringBuffer out) {
  }

  public IOutput getOutput(RenderingContext rc) {
    StringBuffer sb = new StringBuffer();
    if (visible) {
      render(rc, sb);
    }
    return new HTMLOutput(sb.toString());
  }

  /** Escapes text for HTML content and attribute values. */
  public static String escape(String text) {
    if (text == null) return "";
    StringBuffer sb = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /** True for the web form of a highlighted text ("<font ...>...", task.PresentationTask's HTML mode), drawn as HTML. */
  protected static boolean isHighlight(String text) {
    return text.regionMatches(true, 0, "<font ", 0, 6);
  }

  protected String disabledAttr() {
    return enabled ? "" : " disabled";
  }
}
