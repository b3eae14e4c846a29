// Stand-in for the WebSM console's action display info: the console calls the hooks (which the
// plug-ins override) to fill a command bar and a task panel for the selected objects.
package com.ibm.websm.console;

import com.ibm.websm.console.plugin.WPlugin;
import com.ibm.websm.console.plugin.WPluginActionMgr;
import com.ibm.websm.etc.HashVector;
import com.ibm.websm.mobject.MOClass;

public class WActionDisplayInfo
{
  public WActionDisplayInfo()
  {
  }

  /** The hooks in the order the console calls them when it builds the menus of a selection. */
  public void buildMenus(HashVector selected, WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass,
      WPlugin plugin) throws Throwable
  {
    customizeActionObjs(selected);
    addOpenAction(commandBar, actionMgr, moClass, plugin);
    addSelectedMenuTransferEditActions(selected, commandBar, actionMgr, moClass, plugin);
    addSelectedMenuStatusActions(selected, commandBar, actionMgr, moClass, plugin);
    addSelectedMenuOtherActions(selected, commandBar, actionMgr, moClass, plugin);
    addObjectMenuGlobalActions(selected, commandBar, actionMgr, moClass, plugin);
  }

  /** The console's call that fills the overview task panel of a selection. */
  public void buildTaskPanel(HashVector selected, WOverviewTaskPanel taskPanel, MOClass moClass, WPlugin plugin)
      throws Throwable
  {
    populateTaskPanel(selected, taskPanel, moClass, plugin);
  }

  protected void customizeActionObjs(HashVector actionObjs) throws Throwable
  {
  }

  protected void addOpenAction(WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin)
      throws Throwable
  {
  }

  protected void addDeleteAction(WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin)
      throws Throwable
  {
  }

  protected void addSelectedMenuTransferEditActions(HashVector objs, WCommandBar commandBar,
      WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
  {
  }

  protected void addSelectedMenuStatusActions(HashVector objs, WCommandBar commandBar, WPluginActionMgr actionMgr,
      MOClass moClass, WPlugin plugin) throws Throwable
  {
  }

  protected void addSelectedMenuOtherActions(HashVector objs, WCommandBar commandBar, WPluginActionMgr actionMgr,
      MOClass moClass, WPlugin plugin) throws Throwable
  {
  }

  protected void addObjectMenuGlobalActions(HashVector objs, WCommandBar commandBar, WPluginActionMgr actionMgr,
      MOClass moClass, WPlugin plugin) throws Throwable
  {
  }

  protected void populateTaskPanel(HashVector objs, WOverviewTaskPanel taskPanel, MOClass moClass, WPlugin plugin)
      throws Throwable
  {
  }

  /** Adds the action to the selected-objects menu; a cascade entry gives back its WMenu. */
  public Object addActionToSelectedMenu(WCommandBar commandBar, WPluginActionMgr actionMgr, WActionMObject action,
      boolean isDefault)
  {
    Object entry = action.isCascade() ? (Object) new WMenu(action) : action;
    commandBar.add(entry);
    return entry;
  }

  /** Adds the action under the cascade menu; a cascade entry gives back its own WMenu. */
  public Object addToSelectedCascadeMenu(WMenu menu, WCommandBar commandBar, WPluginActionMgr actionMgr,
      WActionMObject action)
  {
    Object entry = action.isCascade() ? (Object) new WMenu(action) : action;
    if (menu == null)
    {
      commandBar.add(entry);
    }
    else
    {
      menu.add(entry);
    }
    return entry;
  }

  public void addActionToObjectMenu(WCommandBar commandBar, WPluginActionMgr actionMgr, WActionMObject action)
  {
    commandBar.add(action);
  }
}
