package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HMCPluginLocalActionListener;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.hsc.common.util.Trace;
import com.ibm.websm.bridge.WSessionMgr;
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
import java.util.Vector;

/**
 *
 * It adds a tasks menu action called Service Utilities to launch the task, Service Utilities
 * The main functionality:
 * It creates action to invoke
 * It populate the action in the tasks menu and the task panel
 *
 */

public class ServiceUtilitiesActionDisplayInfo extends WActionDisplayInfo {

	private static final String TRACE_MASKD = "JSRVUTLD";
	private static final String TRACE_MASKF = "JSRVUTLF";
	private static final String TRACE_MASKT = "JSRVUTLT";

    /**
     * Static and overwritten on every serviceUtilEventHandler call, so it reflects the session of
     * the most recent plug-in across all instances.
     */
    public static boolean runningLocal = false;

      /**
       * Override of com.ibm.websm.console.WActionDisplayInfo.addObjectMenuGlobalActions()
       * This method adds the action to be added to the Object Selected Menu.
       * It calls serviceUtilEventHandler() to add the action
       *
       * @param objects - MObject (WSManagedResource object) instance
       * @param wcmdbar - WCommandBar instance
       * @param mMgr    - WPluginActionMgr instance
       * @param moc     - MOClass
       * @param wpl     - WPlugin
       *
       */
	protected void addObjectMenuGlobalActions(HashVector objects,
	        WCommandBar wcmdbar, WPluginActionMgr mMgr, MOClass moc, WPlugin wpl)
	throws Throwable {

	        if (1 <= Trace.LEVEL)
	         Trace.trace(TRACE_MASKT, "-> ServiceUtilitiesActionDisplayInfo.addObjectMenuGlobalActions()");

	        // The null task panel together with a non-null action manager routes the action to the
	        // Selected menu.
	        serviceUtilEventHandler(null, moc,wpl,objects,mMgr,wcmdbar);

            if (1 <= Trace.LEVEL)
	         Trace.trace(TRACE_MASKT, "<- ServiceUtilitiesActionDisplayInfo.addObjectMenuGlobalActions()");

	}

      /**
       * Override of com.ibm.websm.console.WActionDisplayInfo.populateTaskPanel()
       * This method adds the action to the overview task panel.
       * It calls serviceUtilEventHandler() to add the action
       *
       * @param objects - MObject (WSManagedResource object) instance
       * @param wotp    - WOverviewTaskPanel instance
       * @param moc     - MOClass
       * @param wpl     - WPlugin
       *
       */
    public void populateTaskPanel(HashVector objects, WOverviewTaskPanel wotp,
            MOClass moc, WPlugin wpl) throws Throwable {

        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> ServiceUtilitiesActionDisplayInfo.populateTaskPanel()");

        // keep a reference to the task panel
        this._panel = wotp;

        // A null action manager selects the task panel branch, so wotp must not be null on this
        // path.
        serviceUtilEventHandler(wotp, moc, wpl,objects,null,null);

       if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- ServiceUtilitiesActionDisplayInfo.populateTaskPanel()");
    }

      /**
       * This creates the action and adds it into one of two places
       * (1) the overview task panel, when no action manager is given.
       * (2) the Selected menu, through the action manager.
       *
       * @param wotp    - Task Pane of Overview Panel (1).
       * @param moc     - MOC class (MObject(WSManagedResource object) type)
       * @param wpl     - the plug-in
       * @param objects - vector of (name, values) to be added to the Panels
       * @param mMgr    - Action Manager (2).
       * @param wcmdbar - Task Bar Object
       */

    public void serviceUtilEventHandler(WOverviewTaskPanel wotp, MOClass moc,
        WPlugin wpl, HashVector objects, WPluginActionMgr mMgr, WCommandBar wcmdbar) {

        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT,"-> ServiceUtilitiesActionDisplayInfo.addHardwareEventHandler()");


        // remember whether the plug-in runs in a local session
        runningLocal = WSessionMgr.isLocalSession(wpl.getWSession());

	  // listener is used by the event handling code
	  HMCPluginLocalActionListener listener = new HMCPluginLocalActionListener(moc,"com.ibm.hsc.websm.sfp.ServiceUtilitiesTask" );

	  String label = HSCResourceBundleUtil.getMessage("SFPResourceBundle","SERVICE_UTILITIES", "Service Utilties");

	  // accessCtl stays null if HscEAccess cannot be built, and the action is still created with
	  // that null value. Details are printed only when IDebug is enabled.
	  HscEAccess accessCtl = null;
      try {
          accessCtl = new HscEAccess("SFPPluginItem",
                                  "ServUtilities",
                                  moc.getHost().getName());

      } catch (java.lang.Throwable e) {
          if (IDebug.enabled) {
              System.err.println("Error creating HscEAccess object");
              e.printStackTrace();
          }
      }

    WActionMObject action = new WActionMObject(label,null,null,listener,moc, wpl,new WPluginAction.EnabledWhen(true, true, true, accessCtl, new ActionEnabler(this)));
    action.setWorkingCursorNeeded(true);

    if ( mMgr != null )
    {
        try
        {
            // The mnemonic is set only for the menu entry. Failures here are traced at level 2 and
            // never propagate to the caller.
            action.setMnemonic(KeyEvent.VK_S);
            addActionToObjectMenu(wcmdbar, mMgr, action);
        } catch (Throwable e) {
            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,
                "-- exception calling addActionToObjectMenu(): " + e);
        }
    } else {
        // wotp is the overview panel (task panel) to which the action will be added
        wotp.add(action);
        }

    if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT,"<- ServiceUtilitiesActionDisplayInfo.addHardwareEventHandler()");


    }


  /**
   * Enabler for the Service Utilities action.
   */
  public static class ActionEnabler extends WPluginActionEnabler {
          private final ServiceUtilitiesActionDisplayInfo owner;

          /**
           * Constructor for the ActionEnabler.
           * @param o The instance of the ActionDisplayInfo associated with the ActionEnabler.
           */
          public ActionEnabler(final ServiceUtilitiesActionDisplayInfo o) {
                  owner = o;

          }

          /**
           * The action is always enabled.
           */
          public boolean shouldBeEnabled(WPlugin wplugin, Vector selection) {

                  // Enablement here ignores both the plug-in and the selection, including an empty
                  // one.
                  return true;
          }

  }

  /**
   * Holds the task panel last passed to populateTaskPanel.
   */
  private WOverviewTaskPanel _panel = null;
}
