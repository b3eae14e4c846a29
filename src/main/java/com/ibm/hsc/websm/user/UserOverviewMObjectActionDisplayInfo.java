/*
 * Builds the three user-management actions that open the users, roles and passwords applications.
 * Each action is added to the overview task panel or to the object menu. Both populateTaskPanel
 * and addObjectMenuGlobalActions call the same three add methods in the same order, users then
 * roles then passwords. Each add method ties an HMCPluginLocalActionListener that names the
 * application class to an HscEAccess rule for its task on the host. It then places the action
 * according to which of panel or actionMgr the caller passed.
 */
package com.ibm.hsc.websm.user;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HMCPluginLocalActionListener;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.hsc.common.util.Trace;
import com.ibm.websm.console.WActionDisplayInfo;
import com.ibm.websm.console.WActionMObject;
import com.ibm.websm.console.WCommandBar;
import com.ibm.websm.console.WOverviewTaskPanel;
import com.ibm.websm.console.plugin.WPlugin;
import com.ibm.websm.console.plugin.WPluginAction;
import com.ibm.websm.console.plugin.WPluginActionEnabler;
import com.ibm.websm.console.plugin.WPluginActionMgr;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.HashVector;
import com.ibm.websm.mobject.MOClass;

import java.awt.event.KeyEvent;

public class UserOverviewMObjectActionDisplayInfo
                extends WActionDisplayInfo
{
  /**
   * Holds the panel passed to the most recent populateTaskPanel call.
   */
  private WOverviewTaskPanel      _panel = null;

  /**
   * These are trace masks: F goes with failure messages and T with method entry and exit.
   */
  private static final String TRACE_MASKF = "JUSROVXF";
  private static final String TRACE_MASKT = "JUSROVXT";
  private static final String TRACE_MASKD = "JUSROVXD";

  /**
   * Enabler shared by all three actions; it never vetoes, so enabling rests on the other
   * EnabledWhen conditions and the HscEAccess rule.
   */
  public static class ActionEnabler extends WPluginActionEnabler
  {
    private final UserOverviewMObjectActionDisplayInfo      displayInfo;

    public ActionEnabler(UserOverviewMObjectActionDisplayInfo info)
    {
      displayInfo = info;
    }

    public boolean shouldBeEnabled(WPlugin plugin, java.util.Vector mobjs)
    {
      // Returns true whatever plugin or selection is given.
      return true;
    }
  }

  /**
   * Menu path: a null panel and a non-null actionMgr send each action into the object menu with a
   * mnemonic.
   */
  protected void addObjectMenuGlobalActions(HashVector actions, WCommandBar menu, WPluginActionMgr actionMgr, MOClass moc, WPlugin plugin) throws Throwable
  {
    if (1 <= Trace.LEVEL)
    {
      Trace.trace(TRACE_MASKT,"-> UserOverviewMObjectActionDisplayInfo.addObjectMenuGlobalActions()");
    }

    // Calls run in sequence, and each add method catches its own menu failures, so a failing
    // action does not stop the ones after it.
    addManageUsersEventHandler(null, moc, plugin, actions, actionMgr, menu);
    addManageRolesEventHandler(null, moc, plugin, actions, actionMgr, menu);
    addManagePasswordsEventHandler(null, moc, plugin, actions, actionMgr, menu);

    if (1 <= Trace.LEVEL)
    {
      Trace.trace(TRACE_MASKT,"<- UserOverviewMObjectActionDisplayInfo.addObjectMenuGlobalActions()");
    }
  }

  /**
   * Panel path: a null actionMgr makes each add method put its action on the given panel, which
   * must therefore be non-null.
   */
  public void populateTaskPanel(HashVector actionVec, WOverviewTaskPanel panel, MOClass moc, WPlugin plugin) throws Throwable
  {
    if (1 <= Trace.LEVEL)
    {
      Trace.trace(TRACE_MASKT,"-> UserOverviewMObjectActionDisplayInfo.populateTaskPanel()");
    }

    // Stored before the actions are added, so the field refers to this panel even if an add method
    // throws.
    _panel = panel;

    addManageUsersEventHandler(panel, moc, plugin, actionVec, null, null);
    addManageRolesEventHandler(panel, moc, plugin, actionVec, null, null);
    addManagePasswordsEventHandler(panel, moc, plugin, actionVec, null, null);

    if (1 <= Trace.LEVEL)
    {
      Trace.trace(TRACE_MASKT,"<- UserOverviewMObjectActionDisplayInfo.populateTaskPanel()");
    }
  }

  /**
   * The placement is chosen by actionMgr alone. If it is non-null, the action goes to cmdbar's
   * object menu and panel is ignored. If it is null, the action goes to panel.
   */
  public void addManageUsersEventHandler(WOverviewTaskPanel panel, MOClass moc, WPlugin plugin, HashVector actionVec, WPluginActionMgr actionMgr, WCommandBar cmdbar)
  {
    if (1 <= Trace.LEVEL)
    {
      Trace.trace(TRACE_MASKT,"-> UserOverviewMObjectActionDisplayInfo.addManageUsersEventHandler()");
    }

    // The listener names the application class as a string and runs that application when the
    // action fires.
    HMCPluginLocalActionListener listener=new HMCPluginLocalActionListener(moc, "com.ibm.hwmca.base.userprof.UserProfApp");


    String actionText = HSCResourceBundleUtil.getMessage("UserBundle", "MANAGE_USERS", "Manage HMC Users and Access");


    HscEAccess tas = null;
    try {
    // moc.getHost() runs inside the try, so a failure there as well as in HscEAccess leaves tas
    // null, and that null is still passed into EnabledWhen below.
    tas = new HscEAccess( "HMCUsersPluginItem", "ManageHMCUsers", moc.getHost().getName() );
        } catch (Throwable throwable) {
            // The failure is printed only when IDebug is enabled; otherwise it is silent.
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                throwable.printStackTrace();
            }
        }

    // The three true flags and the access rule go into EnabledWhen together with an always-true
    // ActionEnabler.
    WActionMObject manageUsersAction= new WActionMObject(actionText, null, null, listener, moc, plugin,
              new WPluginAction.EnabledWhen(true, true,true,tas ,
              new ActionEnabler(this)));
    // The cursor is set to working while the application starts.
    manageUsersAction.setWorkingCursorNeeded(true);
    if (actionMgr != null)
    {
      try
      {
        // The mnemonic is set only on the menu path; panel entries get none.
        manageUsersAction.setMnemonic(KeyEvent.VK_U);
        addActionToObjectMenu(cmdbar, actionMgr, manageUsersAction);
      }
      catch (Throwable th)
      {
        // Menu failures are swallowed; they are traced only when Trace.LEVEL is at least 2.
        if (2 <= Trace.LEVEL)
        {
          Trace.trace(TRACE_MASKF,"-- exception calling addActionToObjectMenu(): "+th);;
        }
      }
    }
    else
    {
      panel.add(manageUsersAction);
    }

    if (1 <= Trace.LEVEL)
    {
      Trace.trace(TRACE_MASKT,"<- UserOverviewMObjectActionDisplayInfo.addManageUsersEventHandler()");
    }
  }

  public void addManageRolesEventHandler(WOverviewTaskPanel panel, MOClass moc, WPlugin plugin, HashVector actionVec, WPluginActionMgr actionMgr, WCommandBar cmdbar)
  {
    if (1 <= Trace.LEVEL)
    {
      Trace.trace(TRACE_MASKT,"-> UserOverviewMObjectActionDisplayInfo.addManageRolesEventHandler()");
    }
    // Same steps as the users action, but for the roles application under the ManageHMCRoles task.
    HMCPluginLocalActionListener listener=new HMCPluginLocalActionListener(moc, "com.ibm.hwmca.base.userrole.UserRoleApp");

    String actionText = HSCResourceBundleUtil.getMessage("UserBundle", "MANAGE_USER_ROLES", "Manage Access Task Roles and Managed Resource Roles");

    HscEAccess tas = null;

    try
    {
      // A failure here leaves tas null, as in the users action.
      tas = new HscEAccess("HMCUsersPluginItem", "ManageHMCRoles", moc.getHost().getName());
    }
    catch (Throwable throwable)
    {
      if (IDebug.enabled)
      {
        System.err.println("Error creating HscEAccess object");
        throwable.printStackTrace();
        }
      }
    WActionMObject manageRolesAction=
                    new WActionMObject(actionText, null, null, listener, moc, plugin,
                                       new WPluginAction.EnabledWhen(true, true,
                                                        true,tas ,new ActionEnabler(this)));
    manageRolesAction.setWorkingCursorNeeded(true);
    if (actionMgr != null)
    {
      try
      {
        // R is the roles mnemonic, beside U for users and P for passwords.
        manageRolesAction.setMnemonic(KeyEvent.VK_R);
        addActionToObjectMenu(cmdbar, actionMgr, manageRolesAction);
      }
      catch (Throwable th)
      {
        if (2 <= Trace.LEVEL)
        {
          Trace.trace(TRACE_MASKF,"-- exception calling addActionToObjectMenu(): "+th);
        }
      }
    }
    else
    {
      panel.add(manageRolesAction);
    }

    if (1 <= Trace.LEVEL)
    {
      Trace.trace(TRACE_MASKT,"<- UserOverviewMObjectActionDisplayInfo.addManageRolesEventHandler()");
    }
  }

  public void addManagePasswordsEventHandler(WOverviewTaskPanel panel, MOClass moc, WPlugin plugin, HashVector actionVec, WPluginActionMgr actionMgr, WCommandBar cmdbar)
  {
    if (1 <= Trace.LEVEL)
    {
      Trace.trace(TRACE_MASKT,"-> UserOverviewMObjectActionDisplayInfo.addManagePasswordsEventHandler()");
    }
    // Same steps again, for the password application under the ManageHMCPasswords task.
    HMCPluginLocalActionListener listener=new HMCPluginLocalActionListener(moc, "com.ibm.hwmca.base.password.PasswordApp");


    String actionText = HSCResourceBundleUtil.getMessage("UserBundle", "MANAGE_USER_PASSWORDS", "Manage User Passwords");

    HscEAccess tas = null;
    try {
    tas = new HscEAccess( "HMCUsersPluginItem", "ManageHMCPasswords", moc.getHost().getName() );
        } catch (Throwable throwable) {
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                throwable.printStackTrace();
            }
        }

    WActionMObject manageAction=new WActionMObject(actionText, null, null, listener, moc, plugin,
                                                   new WPluginAction.EnabledWhen(true, true,true,tas,
                                                                                 new ActionEnabler(this)));
    manageAction.setWorkingCursorNeeded(true);
    if (actionMgr != null)
    {
      try
      {
        // P is the mnemonic, and it applies only in the object menu.
        manageAction.setMnemonic(KeyEvent.VK_P);
        addActionToObjectMenu(cmdbar, actionMgr, manageAction);
      }
      catch (Throwable th)
      {
        if (2 <= Trace.LEVEL)
        {
          Trace.trace(TRACE_MASKF,"-- exception calling addActionToObjectMenu(): "+th);
        }
      }
    }
    else
    {
      panel.add(manageAction);
    }

    if (1 <= Trace.LEVEL)
    {
      Trace.trace(TRACE_MASKT,"<- UserOverviewMObjectActionDisplayInfo.addManagePasswordsEventHandler()");
    }
  }

}
