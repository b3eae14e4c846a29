// Stand-in for the WebSM console's managed-object container plug-in: session, selection and its
// selection listeners.
package com.ibm.websm.container.mocontainer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import com.ibm.websm.bridge.WSession;
import com.ibm.websm.console.plugin.WPlugin;
import com.ibm.websm.console.plugin.WPluginRef;
import com.ibm.websm.console.plugin.WPluginSelectionEvent;
import com.ibm.websm.console.plugin.WPluginSelectionListener;
import com.ibm.websm.console.plugin.WPluginStatus;
import com.ibm.websm.preferences.WCPreferences;

public class WContainer extends WPlugin implements PropertyChangeListener
{
  protected WPluginRef pluginRef;
  private final Vector selectionListeners = new Vector();
  private Vector selected = new Vector();
  private final java.util.Hashtable cached = new java.util.Hashtable();

  public WContainer(WSession session, WCPreferences preferences, WPluginStatus status, WPluginRef ref)
  {
    super(session);
    pluginRef = ref;
  }

  public WPluginRef getPluginRef()
  {
    return pluginRef;
  }

  public void addPluginSelectionListener(WPluginSelectionListener l)
  {
    selectionListeners.addElement(l);
  }

  public Vector getSelectedObjects()
  {
    return selected;
  }

  /** Sets the selected objects and tells the selection listeners. */
  public void setSelectedObjects(Vector objs)
  {
    selected = objs == null ? new Vector() : objs;
    WPluginSelectionEvent e = new WPluginSelectionEvent(this, selected);
    for (int i = 0; i < selectionListeners.size(); i++)
    {
      ((WPluginSelectionListener) selectionListeners.elementAt(i)).selectionChanged(e);
    }
  }

  /** The objects of the class the container shows (null if it shows none). */
  public Vector getCachedContainerObjects(com.ibm.websm.mobject.MOClass moClass)
  {
    return (Vector) cached.get(moClass.getMOClassName());
  }

  public void setCachedContainerObjects(String moClassName, Vector objs)
  {
    cached.put(moClassName, objs);
  }

  public void propertyChange(PropertyChangeEvent e)
  {
  }
}
