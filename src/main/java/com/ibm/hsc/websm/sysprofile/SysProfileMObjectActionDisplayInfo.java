/*
 * Builds the console actions for a selected system profile (Properties, Activate, Validate, Delete
 * and Copy) and decides when each one is enabled. Each add*Action method creates a
 * LocalActionListener that opens a dialog or runs a server-side call, and builds an HscEAccess
 * permission object for the MOClass host. It wraps these with bundle labels, a mnemonic and an
 * EnabledWhen rule into a WActionMObject, then registers it through addActionToSelectedMenu. Most
 * rules also carry a WPluginActionEnabler, which calls the private _cecState* helpers to read
 * state_PROP two parent_child levels above the first selected object. Status actions are added as
 * Activate then Validate, and transfer/edit actions as Delete then Copy.
 */
package com.ibm.hsc.websm.sysprofile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.ConfirmationListDialog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.hsc.common.util.InfoPanel;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.console.WActionDisplayInfo;
import com.ibm.websm.console.WActionMObject;
import com.ibm.websm.console.WCommandBar;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.console.plugin.WPlugin;
import com.ibm.websm.console.plugin.WPluginAction.EnabledWhen;
import com.ibm.websm.console.plugin.WPluginAction.LocalActionListener;
import com.ibm.websm.console.plugin.WPluginActionEnabler;
import com.ibm.websm.console.plugin.WPluginActionMgr;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.etc.HashVector;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
 * Supplies the system profile actions. Each protected add* method receives the command bar, action
 * manager, MOClass and plugin, and ends by registering exactly one action through
 * addActionToSelectedMenu.
 */
public class SysProfileMObjectActionDisplayInfo extends WActionDisplayInfo {

    /**
     * Fully qualified listener class names kept as strings; DELETE_SYS_PROF is passed by name to
     * the delete confirmation dialog rather than instantiated here.
     */
    public static final String ACTVT_SYS_PROF = "com.ibm.hsc.websm.sysprofile.PIActivateSysProfListener";

    public static final String DELETE_SYS_PROF = "com.ibm.hsc.websm.sysprofile.PIDeleteSysProfListener";

    public static final String CMN_BUNDLE = "HSCCommonBundle";

    public static final String PROF_BUNDLE = "ProfileBundle";

    /**
     * Passed as the default text for the DELETE_SYS_PROFILE_CONFIRM_MSG lookup in PROF_BUNDLE.
     */
    public static final String DEL_STRING = "You are about to delete the following system profile(s):\n"
        + "This will remove system profile selected.\n"
        + "Do you want to continue?";

    /**
     * Key in PROF_BUNDLE whose text titles the validation result panel and the error dialogs shown
     * when validation fails.
     */
    public static final String VALIDATE_TITLE = "SYS_PROF_VAL_TITLE";

    // the method name of the static method
    public static final String VALIDATE_SYSPROF = "ValidateSysProfile";

    /**
     * Defines which of the standard actions to include or exclude from the action menus
     *
     * @param hActionConfig
     *            this HashVector is used to turn on/off any of the standardly defined actions like open, etc.
     */
    protected void customizeActionObjs(HashVector hActionConfig) throws Throwable {
    }

    /**
     * Builds the Properties action. Its listener and its enablement rule share one HscEAccess
     * object, so permission and write access are judged from the same task.
     */
    protected void addOpenAction(WCommandBar console, WPluginActionMgr am, MOClass moc, WPlugin plugin) throws Throwable {
        HscEAccess hscEAccess = null;
        try {
            // Users who pass the SysProfileModify check get an access object for that task;
            // everyone else gets SysProfileView. The Properties action is therefore built for
            // viewers too, and the listener later decides whether writing is allowed.
            if (HscEAccess.checkAccess("SysProfMObjActDispInfo", "SysProfileModify", moc.getHost().getName())) {
                hscEAccess = new HscEAccess("SysProfMObjActDispInfo", "SysProfileModify", moc.getHost().getName());
            } else {
                hscEAccess = new HscEAccess("SysProfMObjActDispInfo", "SysProfileView", moc.getHost().getName());
            }
        } catch (Throwable e) {
            // If building the access object throws, hscEAccess stays null and is still handed to
            // the listener and to the enablement rule below; the stack trace is printed only when
            // debugging is on.
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                e.printStackTrace();
            }
        }
        LocalActionListener ala = new PropertyLocalActionListener(moc, hscEAccess);
        WActionMObject action = new WActionMObject(WConsole.getMsg("PROPERTIES_ACTION\u001eConsoleBundle\u001e"),
            "tb_properties_up", WConsole.getMsg("PROPERTIES_ACTION_TT\u001eConsoleBundle\u001e"), ala, moc, plugin,
            new EnabledWhen(false, true, false));
        action.setWorkingCursorNeeded(true);

        // Replaces the plain rule given to the constructor with one that also consults hscEAccess
        // and PropertiesEnabler, so state checks apply to Properties.
        action.setEnabledWhen(new EnabledWhen(false, true, false, hscEAccess, new PropertiesEnabler(this)));

        // Only the first character of the bundle text becomes the mnemonic; a null lookup leaves
        // the action without one.
        String mnemonic = HSCResourceBundleUtil.getMessage("CECBundle", "PROPERTIES_MNEMONIC");
        if (mnemonic != null)
            action.setMnemonic(mnemonic.charAt(0));

        // Properties is the only action in this class registered with true as the last argument;
        // Activate, Validate, Delete and Copy pass false.
        addActionToSelectedMenu(console, am, action, true);
    }

    /**
     * Sets up actions in the Status group on the selected menu
     */
    protected void addSelectedMenuStatusActions(HashVector paramHashVector, WCommandBar paramWCommandBar,
        WPluginActionMgr paramWPluginActionMgr, MOClass paramMOClass, WPlugin paramWPlugin) throws Throwable {
        // Order matters for registration: Activate is added before Validate.
        addActivateSysProfAction(paramWCommandBar, paramWPluginActionMgr, paramMOClass, paramWPlugin);
        addValidateSysProfAction(paramWCommandBar, paramWPluginActionMgr, paramMOClass, paramWPlugin);
    }

    protected void addSelectedMenuTransferEditActions(HashVector paramHashVector, WCommandBar paramWCommandBar,
        WPluginActionMgr paramWPluginActionMgr, MOClass paramMOClass, WPlugin paramWPlugin) throws Throwable {
        // Delete is registered before Copy.
        addDeleteAction(paramWCommandBar, paramWPluginActionMgr, paramMOClass, paramWPlugin);
        addCopyAction(paramWCommandBar, paramWPluginActionMgr, paramMOClass, paramWPlugin);
    }

    /**
     * Enables Activate only when none of seven _cecState checks match. It holds the outer instance
     * because those helpers are private instance methods and this nested class is static.
     */
    public static class ActivateEnabler extends WPluginActionEnabler {
        private final SysProfileMObjectActionDisplayInfo owner;

        public ActivateEnabler(SysProfileMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin, Vector selObjVec) {

            // Only element 0 is examined, so with several profiles selected the state of the first
            // one decides enablement for the whole selection.
            MOXContainerObj param1 = (MOXContainerObj) selObjVec.elementAt(0);
            // The && chain stops at the first matching state, but each helper walks the
            // parent_child tree afresh, so a fully enabled action costs seven separate walks.
            if (!owner._cecStateIncomplete(param1) && !owner._cecStateIncompatible(param1)
                && !owner._cecStateNoConnection(param1) && !owner._cecStateIsCUODCTA(param1)
                && !owner._cecStateNotAuthenticated(param1) && !owner._cecStateError(param1)
                && !owner._cecStateIsInitializing(param1)) {

                return true;
            }
            return false;
        }

    }

    /**
     * Enables Validate only when none of eight _cecState checks match. Unlike ActivateEnabler it
     * also blocks on _cecStateIsNoPower and _cecStateRecovery, but it does not test
     * _cecStateIsCUODCTA.
     */
    public static class ValidateEnabler extends WPluginActionEnabler {
        private final SysProfileMObjectActionDisplayInfo owner;

        public ValidateEnabler(SysProfileMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin, Vector selObjVec) {

            MOXContainerObj param1 = (MOXContainerObj) selObjVec.elementAt(0);
            if (!owner._cecStateIncomplete(param1) && !owner._cecStateIncompatible(param1)
                && !owner._cecStateNoConnection(param1) && !owner._cecStateIsNoPower(param1)
                && !owner._cecStateRecovery(param1) && !owner._cecStateIsInitializing(param1)
                && !owner._cecStateNotAuthenticated(param1) && !owner._cecStateError(param1)) {

                return true;
            }
            return false;
        }

    }

    /**
     * Enables Copy only when none of six checks match: the five used by PropertiesEnabler plus
     * _cecStateIsInitializing.
     */
    public static class CopyEnabler extends WPluginActionEnabler {
        private final SysProfileMObjectActionDisplayInfo owner;

        public CopyEnabler(SysProfileMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin, Vector selObjVec) {
            MOXContainerObj param1 = (MOXContainerObj) selObjVec.elementAt(0);
            if (!owner._cecStateIncomplete(param1) && !owner._cecStateIncompatible(param1)
                && !owner._cecStateNoConnection(param1) && !owner._cecStateNotAuthenticated(param1)
                && !owner._cecStateError(param1) && !owner._cecStateIsInitializing(param1)) {

                return true;
            }
            return false;
        }

    }

    /**
     * Applies the fewest checks, five. Properties stays enabled in the initializing, no-power,
     * recovery and CUODCTA states that block Activate, Validate or Copy.
     */
    public static class PropertiesEnabler extends WPluginActionEnabler {
        private final SysProfileMObjectActionDisplayInfo owner;

        public PropertiesEnabler(SysProfileMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin, Vector selObjVec) {

            MOXContainerObj param1 = (MOXContainerObj) selObjVec.elementAt(0);
            if (!owner._cecStateIncomplete(param1) && !owner._cecStateIncompatible(param1)
                && !owner._cecStateNoConnection(param1) && !owner._cecStateNotAuthenticated(param1)
                && !owner._cecStateError(param1)) {

                return true;
            }
            return false;
        }

    }

    /**
     * Builds Activate. Both the label and the tooltip come from the ACTIVATE entry in LPARBundle,
     * defaulting to "Activate", and permission is judged by the SysProfileActivate task.
     */
    protected void addActivateSysProfAction(WCommandBar console, WPluginActionMgr am, MOClass moc, WPlugin plugin)
        throws Throwable {
        LocalActionListener ala = new ActivateSysProfLocalActionListener(console, moc);
        WActionMObject action = new WActionMObject(HSCResourceBundleUtil.getMessage("LPARBundle", "ACTIVATE",
            "Activate"), "tb_activate_up", HSCResourceBundleUtil.getMessage("LPARBundle", "ACTIVATE", "Activate"), ala,
            moc, plugin, new EnabledWhen(false, true, false));
        action.setWorkingCursorNeeded(true);

        HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("SysProfMObjActDispInfo", "SysProfileActivate", moc.getHost().getName());
        } catch (Throwable e) {
            // As in addOpenAction, a failed access lookup leaves hscEAccess null; it is still
            // passed to the rule below.
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                e.printStackTrace();
            }
        }
        // Attaches ActivateEnabler so the seven state checks run in addition to the access check.
        action.setEnabledWhen(new EnabledWhen(false, true, false, hscEAccess, new ActivateEnabler(this)));

        String mnemonic = HSCResourceBundleUtil.getMessage("LPARBundle", "ACTIVATE_MNEMONIC");
        if (mnemonic != null) {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addActionToSelectedMenu(console, am, action, false);
    }

    /**
     * Builds Validate with no toolbar icon (null). Its label and tooltip come from the VALIDATE
     * entry in PROF_BUNDLE, and permission is judged by the SysProfileValidate task.
     */
    protected void addValidateSysProfAction(WCommandBar console, WPluginActionMgr am, MOClass moc, WPlugin plugin)
        throws Throwable {
        LocalActionListener ala = new ValidateSysProfLocalActionListener(console, moc);
        WActionMObject action = new WActionMObject(HSCResourceBundleUtil.getMessage(PROF_BUNDLE, "VALIDATE",
            "Validate"), null, HSCResourceBundleUtil.getMessage(PROF_BUNDLE, "VALIDATE", "Validate"), ala, moc,
            plugin, new EnabledWhen(false, true, false));
        action.setWorkingCursorNeeded(true);

        HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("SysProfMObjActDispInfo", "SysProfileValidate", moc.getHost().getName());
        } catch (Throwable e) {
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                e.printStackTrace();
            }
        }
        // Attaches ValidateEnabler, the strictest of the four state rules.
        action.setEnabledWhen(new EnabledWhen(false, true, false, hscEAccess, new ValidateEnabler(this)));

        String mnemonic = null;
        if (mnemonic != null) {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addActionToSelectedMenu(console, am, action, false);
    }

    /**
     * Builds Delete. No WPluginActionEnabler is attached, so only the access object and the
     * EnabledWhen flags govern it; the state_PROP checks never run for Delete.
     */
    protected void addDeleteAction(WCommandBar console, WPluginActionMgr am, MOClass moc, WPlugin plugin)
        throws Throwable {
        LocalActionListener ala = new DeleteLocalActionListener(console, moc);
        WActionMObject action = new WActionMObject(WConsole.getMsg("DELETE_ACTION\u001eConsoleBundle\u001e"), "tb_delete_up",
            HSCResourceBundleUtil.getMessage("CECBundle", "DELETE_FLYOVER", "Delete Object"), ala, moc, plugin,
            new EnabledWhen(false, true, true));
        action.setWorkingCursorNeeded(true);

        HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("SysProfMObjActDispInfo", "SysProfileDelete", moc.getHost().getName());
        } catch (Throwable e) {
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                e.printStackTrace();
            }
        }
        action.setEnabledWhen(new EnabledWhen(false, true, true, hscEAccess));

        String mnemonic = HSCResourceBundleUtil.getMessage("CECBundle", "DELETE_MNEMONIC");
        if (mnemonic != null) {
            action.setMnemonic(mnemonic.charAt(0));
        }

        // Bound to the Delete key with no modifier keys.
        action.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));

        addActionToSelectedMenu(console, am, action, false);
    }

    /**
     * Builds Copy. The access object is created before the action because the full EnabledWhen
     * rule goes straight into the constructor instead of being set afterwards.
     */
    protected void addCopyAction(WCommandBar console, WPluginActionMgr am, MOClass moc, WPlugin plugin)
        throws Throwable {
        LocalActionListener ala = new CopyActionListener(moc);

        HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("SysProfMObjActDispInfo", "SysProfileCopy", moc.getHost().getName());
        } catch (Throwable e) {
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                e.printStackTrace();
            }
        }
        // No toolbar icon and no tooltip are given, both null; the label defaults to "Copy".
        WActionMObject action = new WActionMObject(
            HSCResourceBundleUtil.getMessage(PROF_BUNDLE, "COPY", "Copy"), null, null, ala, moc, plugin,
            new EnabledWhen(false, true, false, false, -1, hscEAccess, new CopyEnabler(this)));
        action.setWorkingCursorNeeded(true);

        String mnemonic = HSCResourceBundleUtil.getMessage(PROF_BUNDLE, "COPY_MNEMONIC");
        if (mnemonic != null)
            action.setMnemonic(mnemonic.charAt(0));
        // Bound to Ctrl+C.
        action.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));

        addActionToSelectedMenu(console, am, action, false);
    }

    /**
     * Opens the activation dialog for the first selected profile. _moClass is stored, but
     * actionPerformed works only from the selection.
     */
    public class ActivateSysProfLocalActionListener implements LocalActionListener {
        protected MOClass _moClass = null;

        public ActivateSysProfLocalActionListener(WCommandBar console, MOClass moc) {
            _moClass = moc;
        }

        public void actionPerformed(Vector selObjVec) {
            PIActivateSysProfDialog dialog = new PIActivateSysProfDialog((MOXContainerObj) selObjVec.elementAt(0));
            dialog.showDialog();
        }
    }

    /**
     * Runs the server-side ValidateSysProfile call for the first selected profile. It shows the
     * returned text in an InfoPanel, or logs and displays the error.
     */
    public class ValidateSysProfLocalActionListener implements LocalActionListener {
        protected MOClass _moClass = null;

        public ValidateSysProfLocalActionListener(WCommandBar console, MOClass moc) {
            _moClass = moc;
        }

        public void actionPerformed(Vector selObjVec) {
            if (IDebug.enabled)
                System.out.println("in actionPerformed for ValidateSysProfLocalActionListener -------------------");

            // Only the first selected object is validated, even when more are selected.
            MOXContainerObj source = (MOXContainerObj) selObjVec.elementAt(0);

            // MOClass class that the action invoked for
            MOClass moClass = source.getMOClass();

            String hscHostName = null;
            String dialogTitle = HSCResourceBundleUtil.getMessage(PROF_BUNDLE, VALIDATE_TITLE);
            String clientData = null;
            String methodName = null;

            // A working dialog on a new frame is wrapped as an EWorkingListener proxy through
            // WSessionMgr. The static method receives that proxy, not the dialog itself.
            WWorkingDialog wdialog = new WWorkingDialog(new JFrame(),
                CommonBundle.getMessage("WORKING\u001eCommonBundle\u001e"));
            wdialog.setProperties("e,i");
            EWorkingListener ewl = (EWorkingListener) WSessionMgr.getProxy(EWorkingListener.class.getName(), wdialog);

            // By param order, this calls the static method
            String result = null;
            // Argument order must match the static method's parameters: the profile object first,
            // then the working listener.
            Object[] calldata = { source, ewl };
            try {
                if (IDebug.enabled)
                    System.out.println("ValidateSysProfLocalActionListener ---calling static method----------------");
                // The call is made on the selected object's own MOClass rather than the stored
                // _moClass, and its result is cast to String.
                result = (String) moClass.invokeStaticMethod(VALIDATE_SYSPROF, calldata);
            } catch (PIHscClientException e) {
                // A client exception is logged and shown with the validation title, then the
                // method returns, so no InfoPanel appears.
                if (IDebug.enabled) {
                    System.out.println("ValidateSysProfLocalActionListener ---EXCEPTION----------------" + e);
                    e.printStackTrace();
                }
                HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
                HSCLogUtils.displayError(e, dialogTitle, e.getMessage());
                return;
            } catch (Throwable e) {
                // Any other failure takes the same path: it is logged, shown in an error dialog,
                // and the method returns without a result panel.
                if (IDebug.enabled()) {
                    System.err.println("Validating System Profile::: Throwable caught");
                    e.printStackTrace();
                }
                HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
                HSCLogUtils.displayError(e, dialogTitle, e.getMessage());
                return;
            }

            // Failures while showing the result are only logged; no error dialog is raised for
            // them.
            try {
                InfoPanel ip = new InfoPanel(result, dialogTitle, "");
                ip.show();
            } catch (Exception e) {
                HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
            }
        }
    }

    /**
     * Starts deletion by showing a confirmation list. Nothing is deleted in this method itself.
     */
    public class DeleteLocalActionListener implements LocalActionListener {
        protected MOClass _moClass = null;

        public DeleteLocalActionListener(WCommandBar console, MOClass moc) {
            _moClass = moc;
        }

        public void actionPerformed(Vector selObjVec) {
            // The dialog receives the whole selection, the confirm text, the title, Yes/No labels
            // from PROF_BUNDLE and the DELETE_SYS_PROF class name. Unlike the other listeners, it
            // covers every selected profile, not just the first.
            ConfirmationListDialog.showDialog(
                selObjVec,
                HSCResourceBundleUtil.getMessage(PROF_BUNDLE, "DELETE_SYS_PROFILE_CONFIRM_MSG", DEL_STRING,
                    new String[] { null }),
                HSCResourceBundleUtil.getMessage(PROF_BUNDLE, "DELETE_SYS_PROFILE"),
                HSCResourceBundleUtil.getMessage(PROF_BUNDLE, "YES"), HSCResourceBundleUtil.getMessage(PROF_BUNDLE, "NO"),
                DELETE_SYS_PROF, new JFrame());
        }
    }

    /**
     * Opens the copy dialog for the first selected profile only.
     */
    public class CopyActionListener implements LocalActionListener {
        protected MOClass _moClass = null;

        public CopyActionListener(MOClass moc) {
            _moClass = moc;
        }

        public void actionPerformed(Vector selObjVec) {
            PICopySysProfDialog dialog = new PICopySysProfDialog((MOXContainerObj) selObjVec.elementAt(0));
            dialog.showDialog();
        }
    }

    public class ActivateLocalActionListener implements LocalActionListener {
        protected MOClass _moClass = null;

        public ActivateLocalActionListener(MOClass moc) {
            _moClass = moc;
        }

        public void actionPerformed(Vector selObjVec) {

        }
    }// ----------ActivateLocalActionListener

    /*
     * The _cecState* helpers look two "parent_child" levels up from the given object
     * and report whether any object found there has the given state_PROP value.
     */

    /** StateIncomplete */
    private boolean _cecStateIncomplete(MOXContainerObj cec) {
        // All nine helpers share this walk. Take the parent_child parents of the profile, then
        // move to each parent's own parents, and stop at the first non-empty list. If none is
        // non-empty, ivpInstance keeps the last parent's list, which may be empty or null, and the
        // result is false.
        Vector ivpInstance = null;
        // A null parent list skips the search entirely and the method returns false.
        Vector sources = cec.getParents("parent_child");
        if (sources != null) {
            Enumeration e1 = sources.elements();
            // Example: the profile has parents A and B, A has no parents and B has [C]. A's empty
            // list is replaced by B's [C], the loop breaks, and only C's state_PROP is tested;
            // parents beyond the first non-empty list are never examined.
            while (e1.hasMoreElements()) {
                ivpInstance = ((MOXContainerObj) e1.nextElement()).getParents("parent_child");
                if (ivpInstance != null && ivpInstance.size() > 0)
                    break;
            }
        }
        if (ivpInstance != null) {
            Enumeration e = ivpInstance.elements();
            while (e.hasMoreElements()) {
                // A missing state_PROP (null) counts as no match; one object in the chosen list
                // with value 253 is enough to return true.
                Integer ivpState = (Integer) ((MOXContainerObj) e.nextElement()).getPropertyValue("state_PROP");
                if (ivpState != null && ivpState.intValue() == 253)
                    return true;
            }
        }

        return false;
    }

    /** StateError */
    private boolean _cecStateError(MOXContainerObj cec) {
        Vector ivpInstance = null;
        Vector sources = cec.getParents("parent_child");
        if (sources != null) {
            Enumeration e1 = sources.elements();
            while (e1.hasMoreElements()) {
                ivpInstance = ((MOXContainerObj) e1.nextElement()).getParents("parent_child");
                if (ivpInstance != null && ivpInstance.size() > 0)
                    break;
            }
        }
        if (ivpInstance != null) {
            Enumeration e = ivpInstance.elements();
            while (e.hasMoreElements()) {
                Integer ivpState = (Integer) ((MOXContainerObj) e.nextElement()).getPropertyValue("state_PROP");
                // Same two-level walk as _cecStateIncomplete, matching 12. Every enabler consults
                // this result.
                if (ivpState != null && ivpState.intValue() == 12)
                    return true;
            }
        }
        return false;
    }

    /** StateNotAuthenticated */
    private boolean _cecStateNotAuthenticated(MOXContainerObj cec) {
        Vector ivpInstance = null;
        Vector sources = cec.getParents("parent_child");
        if (sources != null) {
            Enumeration e1 = sources.elements();
            while (e1.hasMoreElements()) {
                ivpInstance = ((MOXContainerObj) e1.nextElement()).getParents("parent_child");
                if (ivpInstance != null && ivpInstance.size() > 0)
                    break;
            }
        }
        if (ivpInstance != null) {
            Enumeration e = ivpInstance.elements();
            while (e.hasMoreElements()) {
                Integer ivpState = (Integer) ((MOXContainerObj) e.nextElement()).getPropertyValue("state_PROP");
                // The only helper that accepts two values, 241 or 242. Every enabler consults it.
                if (ivpState != null
                    && (ivpState.intValue() == 241 || ivpState.intValue() == 242))
                    return true;
            }
        }
        return false;
    }

    /**
     * Same two-level walk, matching 250. Every enabler consults it.
     */
    private boolean _cecStateIncompatible(MOXContainerObj cec) {

        Vector ivpInstance = null;
        Vector sources = cec.getParents("parent_child");
        if (sources != null) {
            Enumeration e1 = sources.elements();
            while (e1.hasMoreElements()) {
                ivpInstance = ((MOXContainerObj) e1.nextElement()).getParents("parent_child");
                if (ivpInstance != null && ivpInstance.size() > 0)
                    break;
            }
        }

        if (ivpInstance != null) {
            Enumeration e = ivpInstance.elements();
            while (e.hasMoreElements()) {
                Integer ivpState = (Integer) ((MOXContainerObj) e.nextElement()).getPropertyValue("state_PROP");
                if (ivpState != null && ivpState.intValue() == 250)
                    return true;
            }
        }

        return false;
    }

    /** StateNoConnection */
    private boolean _cecStateNoConnection(MOXContainerObj cec) {
        Vector ivpInstance = null;
        Vector sources = cec.getParents("parent_child");
        if (sources != null) {
            Enumeration e1 = sources.elements();
            while (e1.hasMoreElements()) {
                ivpInstance = ((MOXContainerObj) e1.nextElement()).getParents("parent_child");
                if (ivpInstance != null && ivpInstance.size() > 0)
                    break;
            }
        }
        if (ivpInstance != null) {
            Enumeration e = ivpInstance.elements();
            while (e.hasMoreElements()) {
                Integer ivpState = (Integer) ((MOXContainerObj) e.nextElement()).getPropertyValue("state_PROP");
                // Same walk, matching 254. Every enabler consults it.
                if (ivpState != null && ivpState.intValue() == 254)
                    return true;
            }
        }
        return false;
    }

    /** StateIsNoPower */
    private boolean _cecStateIsNoPower(MOXContainerObj cec) {

        Vector ivpInstance = null;
        Vector sources = cec.getParents("parent_child");
        if (sources != null) {
            Enumeration e1 = sources.elements();
            while (e1.hasMoreElements()) {
                ivpInstance = ((MOXContainerObj) e1.nextElement()).getParents("parent_child");
                if (ivpInstance != null && ivpInstance.size() > 0)
                    break;
            }
        }

        if (ivpInstance != null) {
            Enumeration e = ivpInstance.elements();
            while (e.hasMoreElements()) {
                Integer ivpState = (Integer) ((MOXContainerObj) e.nextElement()).getPropertyValue("state_PROP");
                // Same walk, matching 3. Only ValidateEnabler consults it, so Properties, Activate
                // and Copy ignore this state.
                if (ivpState != null && ivpState.intValue() == 3)
                    return true;
            }
        }

        return false;
    }

    /** StateRecovery */
    private boolean _cecStateRecovery(MOXContainerObj cec) {
        Vector ivpInstance = null;
        Vector sources = cec.getParents("parent_child");
        if (sources != null) {
            Enumeration e1 = sources.elements();
            while (e1.hasMoreElements()) {
                ivpInstance = ((MOXContainerObj) e1.nextElement()).getParents("parent_child");
                if (ivpInstance != null && ivpInstance.size() > 0)
                    break;
            }
        }
        if (ivpInstance != null) {
            Enumeration e = ivpInstance.elements();
            while (e.hasMoreElements()) {
                Integer ivpState = (Integer) ((MOXContainerObj) e.nextElement()).getPropertyValue("state_PROP");
                // Same walk, matching 251. Only ValidateEnabler consults it.
                if (ivpState != null && ivpState.intValue() == 251)
                    return true;
            }
        }
        return false;
    }

    // Initializing
    private boolean _cecStateIsInitializing(MOXContainerObj cec) {
        Vector ivpInstance = null;
        Vector sources = cec.getParents("parent_child");
        if (sources != null) {
            Enumeration e1 = sources.elements();
            while (e1.hasMoreElements()) {
                ivpInstance = ((MOXContainerObj) e1.nextElement()).getParents("parent_child");
                if (ivpInstance != null && ivpInstance.size() > 0)
                    break;
            }
        }
        if (ivpInstance != null) {
            Enumeration e = ivpInstance.elements();
            while (e.hasMoreElements()) {
                Integer ivpState = (Integer) ((MOXContainerObj) e.nextElement()).getPropertyValue("state_PROP");
                // Same walk, matching 6. ActivateEnabler, ValidateEnabler and CopyEnabler consult
                // it; PropertiesEnabler does not.
                if (ivpState != null && ivpState.intValue() == 6)
                    return true;
            }
        }
        return false;
    }

    private boolean _cecStateIsCUODCTA(MOXContainerObj cec) {
        Vector ivpInstance = null;
        Vector sources = cec.getParents("parent_child");
        if (sources != null) {
            Enumeration e1 = sources.elements();
            while (e1.hasMoreElements()) {
                ivpInstance = ((MOXContainerObj) e1.nextElement()).getParents("parent_child");
                if (ivpInstance != null && ivpInstance.size() > 0)
                    break;
            }
        }
        if (ivpInstance != null) {
            Enumeration e = ivpInstance.elements();
            while (e.hasMoreElements()) {
                Integer ivpState = (Integer) ((MOXContainerObj) e.nextElement()).getPropertyValue("state_PROP");
                // Same walk, matching 15. Only ActivateEnabler consults it.
                if (ivpState != null && ivpState.intValue() == 15)
                    return true;
            }
        }
        return false;
    }

    /**
     * Opens the properties dialog for the first selected profile. Whether edits are allowed is
     * decided from the HscEAccess object that addOpenAction built for the Modify or View task.
     */
    public class PropertyLocalActionListener implements LocalActionListener {
        protected MOClass _moClass = null;

        private HscEAccess _hscEAccess = null;

        public PropertyLocalActionListener(MOClass moc, HscEAccess hscEAccess) {
            _moClass = moc;
            _hscEAccess = hscEAccess;
        }

        public void actionPerformed(Vector selObjVec) {
            boolean hasWriteAuthorization = true;
            // Write access is checked against the authorization the MOClass reports; a refusal
            // clears the flag instead of blocking the dialog.
            if (!_hscEAccess.hasWriteAccess(HscEAccess.getAuthorization(_moClass))) {
                hasWriteAuthorization = false;
            }
            // The same dialog opens either way, with the write flag as its second argument, so a
            // View-only user still sees the profile.
            PISystemProfileDialog propDialog = new PISystemProfileDialog((MOXContainerObj) selObjVec.elementAt(0),
                hasWriteAuthorization, 1);
            propDialog.showDialog();
            return;
        } // end actionPerformed
    } // end PropertyLocalActionListener

}
