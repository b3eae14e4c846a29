/*
 * Builds the microcode update actions for the object menu and the overview task panel; each action
 * launches an application class by name through HMCPluginLocalActionListener.
 * addObjectMenuGlobalActions first probes the console with checkMegamouthHMC and caches the answer
 * in mmHMC, then adds menu actions. populateTaskPanel reads that cached flag and adds the same set
 * as panel buttons. When the flag is true, only Change Internal Code is offered and it launches
 * UcodeMMTask; otherwise Flash Side, MES Upgrade and, on development machines, the nondisruptive
 * apply action are added too.
 */
package com.ibm.hsc.websm.launch.ucode;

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
import java.util.Vector;

/**
 * 
 * Licensed Internal Code Update Selection Panel Action Display Info
 */
public class UcodeSurveyOverviewActionDisplayInfo extends WActionDisplayInfo {
    /**
     * Implement the action listener for this button
     */
    public class UcodeSurveyOverviewActionListener implements WPluginAction.LocalActionListener {
        
        protected MOClass _moClass = null;
        
        /**
         * Saved off the MOClass in the constructor.
         * @param moc The MOClass for which the object action is invoked.
         */
        public  UcodeSurveyOverviewActionListener(MOClass moc) {
            if (1 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKT, 
                            "-> UcodeSurveyOverview ActionDisplayInfo.UcodeSurveyOverviewActionListener()");
            }
            _moClass = moc;
            
            if (1 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKT, 
                            "<- UcodeSurveyOverview ActionDisplayInfo.UcodeSurveyOverviewActionListener()");
            }
            return;
        } // end - UcodeSurveyOverviewActionListener------------------------------------
        
        
        
        /**
         *  Called when the action is performed; only traces entry and exit.
         */
        
        public void actionPerformed(java.util.Vector v) {
            if (1 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKT,
                            "-> UcodeSurveyOverview ActionDisplayInfo.UcodeSurveyOverviewActionListener.actionPerformed()"); 
            }
            if (1 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKT,
                            "<- UcodeSurveyOverview ActionDisplayInfo.UcodeSurveyOverviewActionListener.actionPerformed()");
            }
            return;
        }
    } // end - inner class UcodeSurveyOverviewActionListener----------------------------
    
    
    public static class ActionEnabler extends WPluginActionEnabler {
        private final UcodeSurveyOverviewActionDisplayInfo displayInfo;

        public ActionEnabler(UcodeSurveyOverviewActionDisplayInfo displayInfo) {
            super();
            this.displayInfo = displayInfo;
        }

        /**
         * Returns true whatever the plugin or selection is, so whether an action can be used
         * depends only on the other EnabledWhen arguments, including the access object.
         */
        public boolean shouldBeEnabled(WPlugin plugin, Vector selectedItems) {
            return true;
        }


    }
    
    private static final String TRACE_MASKD = "JUCODEDD";
    private static final String TRACE_MASKF = "JUCODEDF";
    private static final String TRACE_MASKT = "JUCODEDT";
    
    /**
     * Holds the panel last passed to populateTaskPanel; the add methods take their panel as a
     * parameter instead of reading this field.
     */
    private WOverviewTaskPanel _panel = null;
    
    // Set by checkMegamouthHMC.
    
    private boolean mmHMC = false;
    
    
    /**
     * This button can be processed either as an overview button (this method),
     * or as part of the Global Action list (see below).
     */
    public void addChangeInternalCodeOverviewHandler(WOverviewTaskPanel panel, MOClass moc, WPlugin plugin, HashVector managers, 
            WPluginActionMgr mgr, WCommandBar cb) {
        // Placement depends on mgr. When mgr is non-null the action goes to the object menu and
        // panel may be null; when mgr is null the action is added straight to panel, so panel must
        // then be non-null.
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, 
                    "-> UcodeSurveyOverview ActionDisplayInfo.addChangeInternalCodeOverviewHandler");
        }
        
        HMCPluginLocalActionListener ol;
        

        // Reads the cached flag rather than probing again, so the launched class follows the last
        // checkMegamouthHMC call; before any such call the flag is false and ChangeInternalCodeApp
        // is chosen.
        if (megamouthHMC()) {
            ol = new HMCPluginLocalActionListener(moc,"com.ibm.hsc.websm.launch.ucode.UcodeMMTask");
        } else {
            ol = new HMCPluginLocalActionListener(moc,"com.ibm.hsc.websm.updates.ChangeInternalCodeApp");
        }

        
        String labelString = HSCResourceBundleUtil.getMessage("UcodeBundle", "LIC_CHANGE_INTERNAL", "Change Internal Code");
        HscEAccess hea = null;
        // Access-check object for the host of moc. If construction throws, the error is printed
        // only when debugging is enabled, and hea stays null but is still passed into EnabledWhen
        // below.
        try {
            hea = new HscEAccess("LicIntCodeUpdPluginItem", "MicroCodeUpdate", moc.getHost().getName());
        } catch (Throwable e) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                e.printStackTrace();
            }
        }
        
        
        // EnabledWhen bundles three fixed true flags, the access object, and an enabler that
        // always answers true.
        WActionMObject lichs = new WActionMObject(
                labelString,
                null,
                null,
                ol,
                moc,
                plugin,
                new WPluginAction.EnabledWhen(true, true, true, hea, new ActionEnabler(this)));
        
        lichs.setWorkingCursorNeeded(true);
        if (mgr != null) {
            try {
                // Uses mnemonic C; the sibling handlers use F, M and T, so any new menu action
                // needs a different letter.
                lichs.setMnemonic(KeyEvent.VK_C);
                addActionToObjectMenu(cb, mgr, lichs);
            } catch (Throwable e) {
                if (1 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Error in addChangeInternalCodeOverviewHandler: " + e);
                }
            }
        } else {
            // Adding the action to the overview panel as a detail button.
            panel.add(lichs);
        }
        
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, 
                    "<- UcodeSurveyOverview ActionDisplayInfo.addChangeInternalCodeOverviewHandler");
        }
    } // end - addChangeInternalCodeOverviewHandler------------------------------------------
    
    public void addChangeFlashSideOverviewHandler(WOverviewTaskPanel panel, MOClass moc, WPlugin plugin, HashVector managers, 
                                                    WPluginActionMgr mgr, WCommandBar cb) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT,
                    "-> UcodeSurveyOverview ActionDisplayInfo.addChangeFlashSideOverviewHandler");
        }
        
        HMCPluginLocalActionListener ol;
      
        // Always launches FlashApp, whatever mmHMC is; the callers add this action only when the
        // flag is false.
        ol = new HMCPluginLocalActionListener(moc,"com.ibm.hsc.websm.updates.FlashApp");
        
        String labelString = HSCResourceBundleUtil.getMessage("UcodeBundle", "LIC_FLASH_SIDE", "Flash Side Selection (Service Only)");
        HscEAccess hea = null;

        try {
            // Uses the same plugin item and task names as Change Internal Code, so both actions
            // are governed by the same access check.
            hea = new HscEAccess("LicIntCodeUpdPluginItem", "MicroCodeUpdate", moc.getHost().getName());
        } catch (Throwable e) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                e.printStackTrace();
            }
        }
        
        WActionMObject lfcs = new WActionMObject(
                labelString,
                null,
                null,
                ol,
                moc,
                plugin,
                new WPluginAction.EnabledWhen(true, true, true, hea, new ActionEnabler(this)));
        
        lfcs.setWorkingCursorNeeded(true);
        // Same placement rule as the Change Internal Code handler: menu entry with mnemonic F when
        // mgr is given, panel button otherwise.
        if (mgr != null) {
            try {
                lfcs.setMnemonic(KeyEvent.VK_F);
                addActionToObjectMenu(cb, mgr, lfcs);
            } catch (Throwable e) {
                if (1 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Error in addChangeFlashSideOverviewHandler: " + e);
                }
            }
        } else {
            // Adding the action to the overview panel as a detail button.
            panel.add(lfcs);
        }
        
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT,
                    "<- UcodeSurveyOverview ActionDisplayInfo.addChangeFlashSideOverviewHandler");
        }
    } // end - addChangeFlashSideOverviewHandler------------------------------------------
    
    public void addMESUpgradeOverviewHandler(WOverviewTaskPanel panel, MOClass moc, WPlugin plugin, HashVector managers, 
                                                    WPluginActionMgr mgr, WCommandBar cb) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT,
                    "-> UcodeSurveyOverview ActionDisplayInfo.addMESUpgradeOverviewHandler");
        }
        
        HMCPluginLocalActionListener ol;
        
        // Always launches MesUpgradeApp; the callers add it only on consoles where mmHMC is false.
        ol = new HMCPluginLocalActionListener(moc,"com.ibm.hsc.websm.updates.MesUpgradeApp");
        
        
        String labelString = HSCResourceBundleUtil.getMessage("UcodeBundle", "LIC_MES_UPGRADE", "Manufacturing Equipment Specification UPGRADE");
        HscEAccess hea = null;
        
        try {
            hea = new HscEAccess("LicIntCodeUpdPluginItem", "MicroCodeUpdate", moc.getHost().getName());
        } catch (Throwable e) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                e.printStackTrace();
            }
        }
        
        WActionMObject mus = new WActionMObject(
                labelString,
                null,
                null,
                ol,
                moc,
                plugin,
                new WPluginAction.EnabledWhen(true, true, true, hea, new ActionEnabler(this)));
        
        mus.setWorkingCursorNeeded(true);
        if (mgr != null) {
            try {
                mus.setMnemonic(KeyEvent.VK_M);
                addActionToObjectMenu(cb, mgr, mus);
            } catch (Throwable e) {
                if (1 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Error in addMESUpgradeOverviewHandler: " + e);
                }
            }
        } else {
            // Adding the action to the overview panel as a detail button.
            panel.add(mus);
        }
        
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT,
                    "<- UcodeSurveyOverview ActionDisplayInfo.addMESUpgradeOverviewHandler");
        }
    } // end - addMESUpgradeOverviewHandler------------------------------------------
    
    public void addTestTaskletOverviewHandler(WOverviewTaskPanel panel, MOClass moc, WPlugin plugin, HashVector managers, 
            WPluginActionMgr mgr, WCommandBar cb) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT,
            "-> UcodeSurveyOverview ActionDisplayInfo.addTestTaskletOverviewHandler");
        }

    	HMCPluginLocalActionListener ol;
    	
    	// Launches NonDisruptiveFirmwareUpdateApp; the callers add it only when mmHMC is false and
    	// developerOnlyTask returns true.
    	ol = new HMCPluginLocalActionListener(moc,"com.ibm.hsc.websm.updates.NonDisruptiveFirmwareUpdateApp");
    	
    	String labelString = HSCResourceBundleUtil.getMessage("UcodeBundle", "LIC_INTERNAL_APPLY", "Nondisruptive Internal Code Apply");
    	HscEAccess hea = null;
    	try {
    	    hea = new HscEAccess("LicIntCodeUpdPluginItem", "MicroCodeUpdate", moc.getHost().getName());
    	} catch (Throwable e) {
    	    if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                e.printStackTrace();
            }
    	}
    	
    	WActionMObject mus = new WActionMObject(
    	        labelString,
                null,
                null,
                ol,
                moc,
                plugin,
                new WPluginAction.EnabledWhen(true, true, true, hea, new ActionEnabler(this)));
    	
    	mus.setWorkingCursorNeeded(true);
    	if (mgr != null) {
            try {
                mus.setMnemonic(KeyEvent.VK_T);
                addActionToObjectMenu(cb, mgr, mus);
            } catch (Throwable e) {
                if (1 <= Trace.LEVEL) {
                    Trace.trace(TRACE_MASKF, "Error in addTestTaskletOverviewHandler: " + e);
                }
            }
        } else {
    	    // Adding the action to the overview panel as a detail button.
    	    panel.add(mus);
    	}
    	
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT,
            "<- UcodeSurveyOverview ActionDisplayInfo.addTestTaskletOverviewHandler");
        }
    } // end - addTestTaskletOverviewHandler------------------------------------------
    
    /**
     * Adds the update actions to the object menu as global actions.
     */
    protected void addObjectMenuGlobalActions (HashVector managers, WCommandBar cb, 
                                             WPluginActionMgr mgr, MOClass moc, WPlugin plugin) throws Throwable {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT,
            "-> UcodeSurveyOverview ActionDisplayInfo.addObjectMenuGlobalActions()");
        }
        

        // Must run before megamouthHMC() is read, both here and inside
        // addChangeInternalCodeOverviewHandler, so the flag reflects this console rather than the
        // default or an earlier probe.
        checkMegamouthHMC(moc);
        if (megamouthHMC()) {
            this.addChangeInternalCodeOverviewHandler(null, moc, plugin, managers, mgr, cb);
        } else {
	    // Both branches add Change Internal Code; they differ only in which application that
	    // handler picks from the flag set above.
	    this.addChangeInternalCodeOverviewHandler(null, moc, plugin, managers, mgr, cb);
            this.addChangeFlashSideOverviewHandler(null, moc, plugin, managers, mgr, cb);
            this.addMESUpgradeOverviewHandler(null, moc, plugin, managers, mgr, cb);
            // Example: on a non-ESS console with the marker file present, four menu actions are
            // added with mnemonics C, F, M and T; without the file, three are added.
            if (this.developerOnlyTask(moc)) {
                this.addTestTaskletOverviewHandler(null, moc, plugin, managers, mgr, cb);
            }
        }
        
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT,
            "<- UcodeSurveyOverview ActionDisplayInfo.addObjectMenuGlobalActions()");
        }
    } // end - addObjectMenuGlobalAction------------------------------------------
    
    public void populateTaskPanel(HashVector managers, 
                                  WOverviewTaskPanel panel, 
                                  MOClass moc, 
                                  WPlugin plugin)
    throws Throwable
    {
    
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, 
                    "-> UcodeSurveyOverview ActionDisplayInfo.populateTaskPanel()");
        }

        _panel = panel;
        // Does not call checkMegamouthHMC, so the buttons follow the flag from the last menu
        // build; if no menu build has run, the flag is false and the full non-ESS set appears.
        if (megamouthHMC()) {
            // Passing null for mgr and cb selects panel placement in every add method.
            this.addChangeInternalCodeOverviewHandler(panel, moc, plugin, managers, null, null);
        } else {
        	
	    this.addChangeInternalCodeOverviewHandler(panel, moc, plugin, managers, null, null);	
            this.addChangeFlashSideOverviewHandler(panel, moc, plugin, managers, null, null);
            this.addMESUpgradeOverviewHandler(panel, moc, plugin, managers, null, null);
            if (this.developerOnlyTask(moc)) {
                this.addTestTaskletOverviewHandler(panel, moc, plugin, managers, null, null);
            }
        }
        
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, 
                    "<- UcodeSurveyOverview ActionDisplayInfo.populateTaskPanel()");
        }
        return;
    } // end populateTaskPanel

    /************************************************************************
     *developerOnlyTask Method
     *
     * @return boolean, true if this is a development machine
     */
    public boolean developerOnlyTask(MOClass moc){
    	
        // Stays empty when the reflective call throws, which makes the method return false.
        String result = "";
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT,"-> UcodeSurveyOverview ActionDisplayInfo.developerOnlyTask()");
        }
        
        try {
            // Calls the static developmentOnlyCheck on the class behind moc, by name. A result of
            // the wrong type fails the cast inside the try and is handled like any other
            // exception.
            result = (String)moc.invokeStaticMethod("developmentOnlyCheck");
        }catch (Exception e) {
            if (1 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKD,"Exception calling developmentOnlyCheck: " + e);
            }
        } 
        
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKD,"result of developmentOnlyCheck was: " + result);
            Trace.trace(TRACE_MASKT,"<- UcodeSurveyOverview ActionDisplayInfo.developerOnlyTask()");
        }
        
        // Compared exactly, without trimming, unlike checkMegamouthHMC; only "Y" counts as a
        // development machine.
        if (result.equals("Y")) 
            return true;
        else 
            return false;
    }
    
      public void checkMegamouthHMC(MOClass moc) {
        String result = "";
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> UcodeSurveyOverview ActionDisplayInfo.checkMegamouthHMC()");
        }
        
        try {
            // Same reflective lookup, this time of megamouthHMCCheck, whose "Y" or "N" decides the
            // flag.
            result = (String)moc.invokeStaticMethod("megamouthHMCCheck");
        }catch (Exception e) {
            if (1 <= Trace.LEVEL) {
                Trace.trace(TRACE_MASKT, "Exception calling megamouthHMCCheck: " + e);
            }
        }
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT,"result of megamouthResultCheck was: " +result);
            Trace.trace(TRACE_MASKT, "<- UcodeSurveyOverview ActionDisplayInfo.checkMegamouthHMC()");
        }
        // Reset first so that a failed probe clears a true left by an earlier call. For example, a
        // first call returning "Y" sets true; a later call that throws leaves result as "", which
        // trims to "" and sets false.
        mmHMC = false;
        if (result.trim().equals("Y")) mmHMC = true;
        return;
    }
    
 
    
    /**
     * Returns the cached flag without probing; callers needing a fresh answer must call
     * checkMegamouthHMC first.
     */
    public boolean megamouthHMC() {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<-> UcodeSurveyOverview ActionDisplayInfo.megamouthHMC() = "+ mmHMC);
        }
        return mmHMC;
    }
}
