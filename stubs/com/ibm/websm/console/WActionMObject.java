// Stand-in for the WebSM console's action on managed objects: name, icon, tip, listener and when it
// is enabled.
package com.ibm.websm.console;

import java.util.Vector;

import com.ibm.websm.console.plugin.WPlugin;
import com.ibm.websm.console.plugin.WPluginAction;
import com.ibm.websm.mobject.MOClass;

public class WActionMObject
{
  private final String name;
  private final Object icon;
  private final Object tip;
  private final WPluginAction.LocalActionListener listener;
  private final MOClass moClass;
  private final WPlugin plugin;
  private WPluginAction.EnabledWhen enabledWhen;
  private final boolean cascade;
  private int mnemonic;
  private boolean workingCursorNeeded;
  private Object accelerator;

  public WActionMObject(String name, Object icon, Object tip, WPluginAction.LocalActionListener listener,
      MOClass moClass, WPlugin plugin, WPluginAction.EnabledWhen enabledWhen)
  {
    this.name = name;
    this.icon = icon;
    this.tip = tip;
    this.listener = listener;
    this.moClass = moClass;
    this.plugin = plugin;
    this.enabledWhen = enabledWhen;
    this.cascade = false;
  }

  /** A cascade entry: a menu whose sub-actions are added to it. */
  public WActionMObject(String name, Object icon, Object tip, MOClass moClass, WPlugin plugin,
      WPluginAction.EnabledWhen enabledWhen, boolean cascade)
  {
    this.name = name;
    this.icon = icon;
    this.tip = tip;
    this.listener = null;
    this.moClass = moClass;
    this.plugin = plugin;
    this.enabledWhen = enabledWhen;
    this.cascade = cascade;
  }

  public String getName()
  {
    return name;
  }

  public Object getIcon()
  {
    return icon;
  }

  public Object getTip()
  {
    return tip;
  }

  public WPluginAction.LocalActionListener getListener()
  {
    return listener;
  }

  public MOClass getMOClass()
  {
    return moClass;
  }

  public boolean isCascade()
  {
    return cascade;
  }

  public void setEnabledWhen(WPluginAction.EnabledWhen enabledWhen)
  {
    this.enabledWhen = enabledWhen;
  }

  public boolean isEnabled(Vector selected)
  {
    return enabledWhen == null || enabledWhen.isEnabled(plugin, selected);
  }

  public void setMnemonic(int mnemonic)
  {
    this.mnemonic = mnemonic;
  }

  public int getMnemonic()
  {
    return mnemonic;
  }

  public void setWorkingCursorNeeded(boolean needed)
  {
    workingCursorNeeded = needed;
  }

  public void setAccelerator(Object accelerator)
  {
    this.accelerator = accelerator;
  }

  /** Runs the action's listener on the selected objects. */
  public void perform(Vector selected)
  {
    if (listener != null)
    {
      listener.actionPerformed(selected);
    }
  }

  public String toString()
  {
    return name;
  }
}
