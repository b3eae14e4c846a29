/*
 * Builds the console actions offered for selected logical partitions and decides, for each
 * selection, whether each action is enabled. Each add method pairs a local action listener with an
 * HscEAccess object for one named permission and with an enabler. It then hands the resulting
 * WActionMObject either to the selected menu or to a cascade menu returned by an earlier add call.
 * When the user triggers an action, the matching inner listener opens a dialog, a confirmation
 * list or a commit listener for the selected MOXContainerObj partitions. Enablers are static
 * nested classes that keep a reference to this object and call its private helpers. Those helpers
 * judge partition state, partition type and the managed system (cec) container from the first
 * selected object only.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.ConfirmationDialog;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.hsc.common.util.Launch5250;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.websm.profile.PINewProfDialog;
import com.ibm.websm.console.WActionDisplayInfo;
import com.ibm.websm.console.WActionMObject;
import com.ibm.websm.console.WCommandBar;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.console.WMenu;
import com.ibm.websm.console.plugin.WPlugin;
import com.ibm.websm.console.plugin.WPluginAction;
import com.ibm.websm.console.plugin.WPluginActionEnabler;
import com.ibm.websm.console.plugin.WPluginActionMgr;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.HashVector;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.KeyStroke;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Declares no fields of its own. Each listener gets its data from the MOClass passed to an add
 * method, and each enabler gets its data from the selection vector handed to shouldBeEnabled, read
 * through the outer helpers.
 */
public class LPARMObjectActionDisplayInfo extends WActionDisplayInfo
{
    /* **********************************************************
     *
     * Initialization
     *
     * ***********************************************************/

    /**
     * This method allows objects to be added or removed from the list of objects on which
     * actions are performed.
     *
     * @param commandHashtable_hv    List of commands.
     */
    protected void customizeActionObjs(HashVector commandHashtable_hv) throws Throwable
    {
        //place holder
    }

    /**
     * Adds the Properties action; write access decides whether the panel is editable.
     */
    protected void addOpenAction( WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        // The access object starts as null, so it stays null when the check or the constructor
        // throws. It is then passed on as null to both the listener and the EnabledWhen below.
        // PropertiesOpenLocalActionListener treats a null access object as having no write access.
        HscEAccess hscEAccess = null;
        try {
            // The stronger permission is checked first. If checkAccess grants LPARModify on this
            // host, the access object is built for LPARModify; otherwise it falls back to
            // LPARView. A view-only user therefore still gets a Properties action, and it opens
            // the panel read-only.
            if (HscEAccess.checkAccess("LPARMObjActDispInfo", "LPARModify", moClass.getHost().getName()))
            {
                hscEAccess = new HscEAccess("LPARMObjActDispInfo", "LPARModify", moClass.getHost().getName());
            }
            else
            {
                hscEAccess = new HscEAccess("LPARMObjActDispInfo", "LPARView", moClass.getHost().getName());
            }
        } catch (Throwable ex) {
            // Any Throwable from the access setup is swallowed. The message and stack trace reach
            // stderr only when IDebug.enabled, and building the action goes on with whatever
            // access object was set, possibly null.
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }

        // The same access object goes to the listener here and to the enabler below. The write
        // check made when the user clicks therefore uses the permission chosen above, LPARModify
        // or LPARView.
        PropertiesOpenLocalActionListener pluginActionListener = new PropertiesOpenLocalActionListener(moClass, hscEAccess);

        // The label comes from the ConsoleBundle key, the toolbar icon is tb_properties_up, and
        // the flyover text comes from LPARBundle with Properties as the default. The three-flag
        // EnabledWhen given here is replaced right after construction.
        WActionMObject anAction = new WActionMObject(
            WConsole.getMsg("PROPERTIES_ACTION\u001eConsoleBundle\u001e"),
            "tb_properties_up",
            HSCResourceBundleUtil.getMessage("LPARBundle", "LPAR_PROPERTIES", "Properties"),
            pluginActionListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false));
        // This EnabledWhen replaces the constructor's one and adds the access object and
        // PropertiesEnabler. PropertiesEnabler turns the action off only when the first selected
        // partition is in state 4348.
        anAction.setEnabledWhen(new WPluginAction.EnabledWhen(
            false,
            true,
            false,
            hscEAccess,
            new PropertiesEnabler(this))
        );
        // Asks the console to show a busy cursor while the listener runs. Properties opens a
        // dialog for every selected partition, so that can take a while.
        anAction.setWorkingCursorNeeded(true);
        // Only the first character of the CECBundle message becomes the mnemonic. When the key
        // yields null, the action is added without a mnemonic. The same pattern repeats for every
        // mnemonic in this class.
        String mnemonic = HSCResourceBundleUtil.getMessage("CECBundle", "PROPERTIES_MNEMONIC");
        if (mnemonic != null)
        {
            anAction.setMnemonic(mnemonic.charAt(0));
        }
        // This is the only call in the class that passes true as the last argument to
        // addActionToSelectedMenu; every other caller passes false.
        addActionToSelectedMenu( commandBar, actionMgr, anAction, true );
    }

    /**
     * Fills the transfer/edit section in three steps. First comes Delete. Next comes a Create
     * cascade holding the Profile item. Last comes a Dynamic Reconfiguration cascade whose
     * children are the adapter, processor, memory and virtual adapter cascades, in that order of
     * calls.
     */
    protected void addSelectedMenuTransferEditActions( HashVector addActionsHashtable_hv, WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        //add delete action
        addDeleteAction( commandBar, actionMgr, moClass, plugin );

        //add create submenu with the profile action
        WActionMObject anAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("HSCCommonBundle", "CREATE"),
            null,
            null,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false, true, -1, null, new NewActionEnabler(this)),
            true);
        // The Create parent has no listener of its own. It is a container, and its
        // NewActionEnabler disables it when the first selected partition is in state 4348.
        anAction.setWorkingCursorNeeded(true);
        String mnemonic = HSCResourceBundleUtil.getMessage("CECBundle", "CREATE_MNEMONIC");
        if (mnemonic != null)
        {
            anAction.setMnemonic(mnemonic.charAt(0));
        }
        // The returned object is the Create cascade. It is cast to WMenu so that
        // addCreateProfileAction can place the Profile item inside it rather than on the selected
        // menu.
        Object createMenu = addActionToSelectedMenu( commandBar, actionMgr, anAction, false );
        addCreateProfileAction((WMenu)createMenu, commandBar, actionMgr, moClass, plugin);

        // Dynamic Reconfiguration
        anAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("LPARBundle", "DYN_CONFIG"),
            null,
            null,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false), //the enabler will deal with this
            true);

        // The Dynamic Reconfiguration parent is gated by the DLPARMemory permission. Each child
        // cascade below builds its own access object for its own permission: DLPARAdapter,
        // DLPARCpu, DLPARMemory or DLPARVirtualAdapterResAdd.
        HscEAccess hscEAccess = null;
        try {
            // A failure leaves hscEAccess null, and that null is then passed into the EnabledWhen
            // below, the same as in the other add methods.
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "DLPARMemory", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }

        // Replaces the placeholder EnabledWhen built above. DynamicReconfigEnabler enables the
        // whole cascade only when the first selected partition is in state 4098, the same test as
        // _isLparOn. This EnabledWhen's third flag is true, while the constructor's one was false.
        anAction.setEnabledWhen(
            new WPluginAction.EnabledWhen(
                false,
                true,
                true,
                hscEAccess,
                new DynamicReconfigEnabler(this)
            )
        );

        // The local variable mnemonic is reused. The key now comes from LPARBundle rather than
        // CECBundle.
        mnemonic = HSCResourceBundleUtil.getMessage("LPARBundle", "DYN_CONFIG_MNEMONIC");
        if (mnemonic != null)
        {
            anAction.setMnemonic(mnemonic.charAt(0));
        }

        // This cascade is handed to the four add methods below. Each of them adds its own nested
        // cascade of Add, Remove and Move items, or Add / Remove items, into it.
        Object dlparMenu = addActionToSelectedMenu(commandBar, actionMgr, anAction, false);

        // Dynamic Reconfiguration
        addDlparIOAction((WMenu)dlparMenu, commandBar, actionMgr, moClass, plugin);
        addDlparCPUAction((WMenu)dlparMenu, commandBar, actionMgr, moClass, plugin);
        addDlparMEMAction((WMenu)dlparMenu, commandBar, actionMgr, moClass, plugin);

        //add dlpar virtual adapter action
        addDlparVirtualIOAction( (WMenu)dlparMenu, commandBar, actionMgr, moClass, plugin);
    }

    /**
     * The status section holds a single action, Activate. The hashtable argument is passed to
     * nothing.
     */
    protected void addSelectedMenuStatusActions( HashVector addActionsHashtable_hv, WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        addActivate( commandBar, actionMgr, moClass, plugin );
    }

    /**
     * The other section gets its actions in this order: change default profile, open terminal,
     * close terminal, reboot, shutdown, and the I/O server command.
     */
    protected void addSelectedMenuOtherActions( HashVector addActionsHashtable_hv, WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        addChangeDefaultProfile( commandBar, actionMgr, moClass, plugin );

        addOpenTerminal( commandBar, actionMgr, moClass, plugin );

        addCloseTerminal( commandBar, actionMgr, moClass, plugin );

        addRebootPartition( commandBar, actionMgr, moClass, plugin );

        addPowerOffPartition( commandBar, actionMgr, moClass, plugin );

        addIOServerCmd( commandBar, actionMgr, moClass, plugin );
    }

    /* **********************************************************
     *
     * Transfer / Edit Actions
     *
     * ***********************************************************/

    /**
     * Adds the Delete action to the selected menu.
     */
    protected void addDeleteAction( WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        // These locals feed the replacement EnabledWhen below. The constructor call receives
        // shouldBeShown directly but a literal false for the enabled flag.
        boolean shouldBeEnabled = false;
        boolean shouldBeShown = true;

        //create ActionListeners
        DeleteLocalActionListener pluginActionListener = new DeleteLocalActionListener(commandBar, moClass);

        //create action
        WActionMObject anAction = new WActionMObject(
            WConsole.getMsg("DELETE_ACTION\u001eConsoleBundle\u001e"),
            "tb_delete_up",
            HSCResourceBundleUtil.getMessage("CECBundle", "DELETE_FLYOVER", "Delete Object"),
            pluginActionListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, shouldBeShown));
        // The busy cursor is requested before the EnabledWhen is replaced. The order does not
        // matter, because both calls only set properties on the action.
        anAction.setWorkingCursorNeeded(true);

        HscEAccess hscEAccess = null;
        try {
            // Delete is gated by the LPARDelete permission on the host that owns moClass.
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "LPARDelete", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }
        // DeleteActionEnabler allows deletion only when the first selected partition's state is
        // exactly 4096. An empty selection makes _getLparState return -1, so the action stays
        // disabled.
        anAction.setEnabledWhen(new WPluginAction.EnabledWhen(
            shouldBeEnabled,
            true,
            shouldBeShown,
            hscEAccess,
            new DeleteActionEnabler(this))
        );

        String mnemonic = HSCResourceBundleUtil.getMessage("CECBundle", "DELETE_MNEMONIC");
        if (mnemonic != null)
        {
            anAction.setMnemonic(mnemonic.charAt(0));
        }
        // Key code 127 is KeyEvent.VK_DELETE, and 0 means no modifiers, so pressing the Delete key
        // alone fires this action.
        anAction.setAccelerator(KeyStroke.getKeyStroke(127, 0));

        //add to menu
        addActionToSelectedMenu( commandBar, actionMgr, anAction, false );
    }

    /**
     * Adds the Create Profile action to the given cascade menu.
     */
    protected void addCreateProfileAction( WMenu profileMenu, WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        // The listener keeps moClass and ignores the command bar it is given.
        CreateProfileLocalActionListener pluginActionListener = new CreateProfileLocalActionListener(commandBar, moClass);

        HscEAccess hscEAccess = null;
        try {
            // Profile creation has its own permission, CreateProfile, separate from the LPARModify
            // and LPARView pair used for Properties.
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "CreateProfile", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }

        WActionMObject createProfileAction = null;
        // The label is Profile, shown inside the Create cascade, and the flyover is Create
        // Profile. NewActionEnabler applies the same state-4348 rule as the parent, so the child
        // is disabled whenever the parent is.
        createProfileAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("ProfileBundle", "PROFILE", "Profile"),
            null,
            HSCResourceBundleUtil.getMessage("ProfileBundle", "CREATE_PROFILE", "Create Profile"),
            pluginActionListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false, false, -1, hscEAccess, new NewActionEnabler(this))
            );
        createProfileAction.setWorkingCursorNeeded(true);
        String mnemonic = HSCResourceBundleUtil.getMessage("LPARBundle", "PROFILE_CREATE_MNEMONIC");
        if (mnemonic != null)
        {
            createProfileAction.setMnemonic(mnemonic.charAt(0));
        }
        // The item goes into the cascade passed in, not into the selected menu. profileMenu is the
        // WMenu returned when the Create action was added.
        addToSelectedCascadeMenu(profileMenu, commandBar, actionMgr, createProfileAction);
    }

    /**
     * Menu action: Changes the default profile
     */
    protected void addChangeDefaultProfile( WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        // The listener opens one PIChangeDefaultProfDialog for each selected partition.
        ChangeDefaultProfileLocalActionListener pluginActionListener = new ChangeDefaultProfileLocalActionListener(moClass);

        HscEAccess hscEAccess = null;
        try {
            // The action is gated by the ChgDefProfile permission.
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "ChgDefProfile", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }

        WActionMObject changeDefaultProfileAction = null;
        // The same LPARBundle key gives both the label and the flyover. ChangeDefProfileEnabler
        // also looks at the partition's profile children, not just its state.
        changeDefaultProfileAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("LPARBundle", "CHANGE_DEFAULT_PROFILE", "Change Default Profile"),
            null,
            HSCResourceBundleUtil.getMessage("LPARBundle", "CHANGE_DEFAULT_PROFILE", "Change Default Profile"),
            pluginActionListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false, false, -1, hscEAccess, new ChangeDefProfileEnabler(this))
            );
        changeDefaultProfileAction.setWorkingCursorNeeded(true);
        String mnemonic = HSCResourceBundleUtil.getMessage("LPARBundle", "CHANGE_DEFAULT_PROFILE_MNEMONIC");
        if (mnemonic != null)
        {
            changeDefaultProfileAction.setMnemonic(mnemonic.charAt(0));
        }
        addActionToSelectedMenu( commandBar, actionMgr, changeDefaultProfileAction, false );
    }

    /* **********************************************************
     *
     * Status Actions
     *
     * ***********************************************************/

    protected void addActivate( WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        // The action starts disabled. ActivateEnabler can turn it on only for partition state 4096
        // when the managed system state is not 0.
        boolean defaultEnabled = false;

        ActivateLocalActionListener pluginActionListener = new ActivateLocalActionListener(commandBar, moClass);

        HscEAccess hscEAccess = null;
        try {
            // Activation is gated by LPARActivate. Several unrelated actions below reuse this same
            // permission name.
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "LPARActivate", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }

        WActionMObject activateAction = null;
        // Activate also gets the tb_activate_up toolbar icon, with the same LPARBundle text as
        // label and flyover.
        activateAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("LPARBundle", "ACTIVATE", "Activate"),
            "tb_activate_up",
            HSCResourceBundleUtil.getMessage("LPARBundle", "ACTIVATE", "Activate"),
            pluginActionListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(defaultEnabled, true, false, false, -1, hscEAccess, new ActivateEnabler(this))
            );
        activateAction.setWorkingCursorNeeded(true);
        String mnemonic = HSCResourceBundleUtil.getMessage("LPARBundle", "ACTIVATE_MNEMONIC");
        if (mnemonic != null)
        {
            activateAction.setMnemonic(mnemonic.charAt(0));
        }
        addActionToSelectedMenu( commandBar, actionMgr, activateAction, false );
    }

    protected void addOpenTerminal( WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
    {
        // The open-terminal listener hands the whole selection vector to a
        // PIVirtualSerialCommitListener rather than looping over it.
        OpenTerminalWindowActionListener pluginActionListener = new OpenTerminalWindowActionListener(moClass);

        HscEAccess hscEAccess = null;
        try {
            // Opening a terminal needs LPAROpenTerm. Closing one is checked separately, against
            // LPARCloseTerm.
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "LPAROpenTerm", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }

        WActionMObject openTerminalAction = null;
        // This action has no flyover. OpenTerminalEnabler rejects state 4348; for OS/400
        // partitions it also requires a 5250 emulator to be present.
        openTerminalAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("LPARBundle", "OPEN_TERMINAL_WINDOW", "Open Terminal Window"),
            null,
            null,
            pluginActionListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, true, false, -1, hscEAccess, new OpenTerminalEnabler(this))
            );
        openTerminalAction.setWorkingCursorNeeded(true);
        String mnemonic = HSCResourceBundleUtil.getMessage("LPARBundle", "OPEN_TERMINAL_WINDOW_MNEMONIC");
        if (mnemonic != null)
        {
            openTerminalAction.setMnemonic(mnemonic.charAt(0));
        }
        addActionToSelectedMenu( commandBar, actionMgr, openTerminalAction, false );
    }

    protected void addCloseTerminal( WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
    {
        // The close listener shows a yes/no ConfirmationDialog over the selection instead of
        // acting directly.
        CloseTerminalWindowActionListener pluginActionListener = new CloseTerminalWindowActionListener(moClass);

        HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "LPARCloseTerm", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }

        WActionMObject closeTerminalAction = null;
        // CloseTerminalEnabler rejects state 4348 and any first selection whose type is the OS/400
        // type. The OS/400 rule here is the reverse of the open action.
        closeTerminalAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("LPARBundle", "CLOSE_TERMINAL_WINDOW", "Close Terminal Connection"),
            null,
            null,
            pluginActionListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false, false, -1, hscEAccess, new CloseTerminalEnabler(this))
            );
        closeTerminalAction.setWorkingCursorNeeded(true);
        String mnemonic = HSCResourceBundleUtil.getMessage("LPARBundle", "CLOSE_TERMINAL_WINDOW_MNEMONIC");
        if (mnemonic != null)
        {
            closeTerminalAction.setMnemonic(mnemonic.charAt(0));
        }
        addActionToSelectedMenu( commandBar, actionMgr, closeTerminalAction, false );
    }

    protected void addIOServerCmd( WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
    {
        // The I/O server listener opens one PIIOServerCmdDialog, for the first selected partition
        // only.
        IOServerCmdWindowActionListener pluginActionListener = new IOServerCmdWindowActionListener(moClass);

        HscEAccess hscEAccess = null;
        try {
            // The action is gated by its own IOServerCmd permission.
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "IOServerCmd", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }

        WActionMObject ioCmdAction = null;
        // IOServerCmdEnabler requires both state 4098 and the partition type that matches the
        // ProfileBundle OSTYPE_RPA_IO_SERVER message.
        ioCmdAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("LPARBundle", "IOSERVER_CMD_WINDOW", "I/O Server Command"),
            null,
            null,
            pluginActionListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, true, false, -1, hscEAccess, new IOServerCmdEnabler(this))
            );
        ioCmdAction.setWorkingCursorNeeded(true);
        String mnemonic = HSCResourceBundleUtil.getMessage("LPARBundle", "IOSERVER_CMD_WINDOW_MNEMONIC");
        if (mnemonic != null)
        {
            ioCmdAction.setMnemonic(mnemonic.charAt(0));
        }
        addActionToSelectedMenu( commandBar, actionMgr, ioCmdAction, false );
    }

    /**
     * Builds the read-boot-error-value action, gated by LPARReadErrorValue. Its enabler disables
     * it only when the first selected partition is in state 4098.
     */
    protected void addReadBootErrorValue( WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        ReadBootErrorValueActionListener pluginActionListener = new ReadBootErrorValueActionListener(moClass);

        HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "LPARReadErrorValue", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }

        // The flyover is null, and ReadBootErrorValueEnabler is attached directly in the
        // constructor, with no later replacement.
        WActionMObject anAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("LPARBundle", "READ_BOOT_ERROR_VALUE", "Read Boot Error Value"),
            null,
            null,
            pluginActionListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false, false, -1, hscEAccess, new ReadBootErrorValueEnabler(this))
            );
        anAction.setWorkingCursorNeeded(true);
        String mnemonic = HSCResourceBundleUtil.getMessage("LPARBundle", "READ_BOOT_ERROR_VALUE_MNEMONIC");
        if (mnemonic != null)
        {
            anAction.setMnemonic(mnemonic.charAt(0));
        }
        addActionToSelectedMenu( commandBar, actionMgr, anAction, false );
    }

    /**
     * Enable DST reuses the LPARActivate permission and sets no mnemonic. Its enabler is
     * _allowRemoteService, so only OS/400 types that are not in state 4348 qualify.
     */
    protected void addEnableDST( WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        EnableDSTLocalActionListener pluginActionListener = new EnableDSTLocalActionListener(moClass);

        HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "LPARActivate", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }

        // The label and the flyover share the ENABLE_DST key. The listener shows a
        // PIConfirmListDialog with the command name EnableDST.
        WActionMObject anAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("LPARBundle", "ENABLE_DST", "Enable DST"),
            null,
            HSCResourceBundleUtil.getMessage("LPARBundle", "ENABLE_DST", "Enable DST"),
            pluginActionListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false, false, -1, hscEAccess, new EnableDSTEnabler(this))
            );
        anAction.setWorkingCursorNeeded(true);
        addActionToSelectedMenu( commandBar, actionMgr, anAction, false );
    }

    /**
     * Retry partition dump is also gated by LPARActivate. It is enabled for any state except 4348,
     * whatever the partition type.
     */
    protected void addRetryPartitionDump( WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        RetryLPARDumpLocalActionListener pluginActionListener = new RetryLPARDumpLocalActionListener(moClass);

        HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "LPARActivate", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }

        // The listener sends the selection to PIConfirmListDialog under the command name
        // Retry_LPAR_DUMP.
        WActionMObject anAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("LPARBundle", "RETRY_LPAR_DUMP", "Retry Partition Dump"),
            null,
            HSCResourceBundleUtil.getMessage("LPARBundle", "RETRY_LPAR_DUMP", "Retry Partition Dump"),
            pluginActionListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false, false, -1, hscEAccess, new RetryLPARDumpEnabler(this))
            );
        anAction.setWorkingCursorNeeded(true);
        addActionToSelectedMenu( commandBar, actionMgr, anAction, false );
    }

    /**
     * Builds a cascade with no listener whose two children activate and deactivate remote service.
     * The parent's enablement comes from RemoteServiceEnabler, set below.
     */
    protected void addRemoteService( WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        WActionMObject serviceAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("LPARBundle", "REMOTE_SERVICE"),
            null,
            null,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false), // the enabler will deal with this
            true);
        serviceAction.setWorkingCursorNeeded(true);

        HscEAccess hscEAccess = null;
        try {
            // The parent cascade is gated by LPARDelete, while both of its children are gated by
            // LPARActivate.
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "LPARDelete", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }
        // RemoteServiceEnabler calls _allowRemoteService, the same test both children use, so
        // parent and children switch together.
        serviceAction.setEnabledWhen(new WPluginAction.EnabledWhen(
            false,
            true,
            true,
            hscEAccess,
            new RemoteServiceEnabler(this))
        );

        // The returned cascade is cast to WMenu and filled in the order activate, then deactivate.
        Object serviceMenu = addActionToSelectedMenu( commandBar, actionMgr, serviceAction, false );

        addActivateRemoteService( (WMenu)serviceMenu, commandBar, actionMgr, moClass, plugin );
        addDeactivateRemoteService( (WMenu)serviceMenu, commandBar, actionMgr, moClass, plugin );
    }

    protected void addActivateRemoteService( WMenu serviceMenu, WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        // Like the other confirm-list listeners, this one keeps moClass but builds its dialog only
        // from the selection vector.
        ActRemoteServiceLocalActionListener pluginActionListener = new ActRemoteServiceLocalActionListener(moClass);

        HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "LPARActivate", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }

        // The label and the flyover share ACT_REMOTE_SERVICE. The child is placed into serviceMenu
        // through addToSelectedCascadeMenu.
        WActionMObject anAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("LPARBundle", "ACT_REMOTE_SERVICE", "Activate Remote Service"),
            null,
            HSCResourceBundleUtil.getMessage("LPARBundle", "ACT_REMOTE_SERVICE", "Activate Remote Service"),
            pluginActionListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false, false, -1, hscEAccess, new ActRemoteServiceEnabler(this))
            );
        anAction.setWorkingCursorNeeded(true);
        addToSelectedCascadeMenu( serviceMenu, commandBar, actionMgr, anAction );
    }

    protected void addDeactivateRemoteService( WMenu serviceMenu, WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        // The deactivate item mirrors the activate item. It differs only in the message keys and
        // in the command name DeactivateRemoteService.
        DeactRemoteServiceLocalActionListener pluginActionListener = new DeactRemoteServiceLocalActionListener(moClass);

        HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "LPARActivate", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }

        // DeactRemoteServiceEnabler also calls _allowRemoteService, so activate and deactivate are
        // enabled or disabled together; neither tracks whether remote service is currently on.
        WActionMObject anAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("LPARBundle", "DEACT_REMOTE_SERVICE", "Deactivate Remote Service"),
            null,
            HSCResourceBundleUtil.getMessage("LPARBundle", "DEACT_REMOTE_SERVICE", "Deactivate Remote Service"),
            pluginActionListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false, false, -1, hscEAccess, new DeactRemoteServiceEnabler(this))
            );
        anAction.setWorkingCursorNeeded(true);
        addToSelectedCascadeMenu( serviceMenu, commandBar, actionMgr, anAction );
    }

    /**
     * IOP reset is a top-level item gated by LPARActivate. It is enabled through
     * _allowRemoteService.
     */
    protected void addIOPReset( WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        IOPResetLocalActionListener pluginActionListener = new IOPResetLocalActionListener(moClass);

        HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "LPARActivate", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }
        // The listener shows a confirm list with the command name IOPReset and the IOP_RESET_MSG
        // text.
        WActionMObject anAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("LPARBundle", "IOP_RESET", "IOP Reset"),
            null,
            HSCResourceBundleUtil.getMessage("LPARBundle", "IOP_RESET", "IOP Reset"),
            pluginActionListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false, false, -1, hscEAccess, new IOPResetEnabler(this))
            );
        anAction.setWorkingCursorNeeded(true);
        addActionToSelectedMenu( commandBar, actionMgr, anAction, false );
    }

    /**
     * Builds a cascade with no listener for the I/O domain power items. Like the remote service
     * parent, it is gated by LPARDelete.
     */
    protected void addCCMDomain( WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        WActionMObject serviceAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("LPARBundle", "CCM_DOMAIN"),
            null,
            null,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false), // the enabler will deal with this
            true);
        serviceAction.setWorkingCursorNeeded(true);

        HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "LPARDelete", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }
        // CCMDomainEnabler checks only state 4348. The parent can therefore be enabled for
        // non-OS/400 partitions whose two children _allowRemoteService keeps disabled.
        serviceAction.setEnabledWhen(new WPluginAction.EnabledWhen(
            false,
            true,
            true,
            hscEAccess,
            new CCMDomainEnabler(this))
        );

        // The cascade returned here gets its power-on and then its power-off item.
        Object serviceMenu = addActionToSelectedMenu( commandBar, actionMgr, serviceAction, false );

        addCCMPowerOnDomain( (WMenu)serviceMenu, commandBar, actionMgr, moClass, plugin );
        addCCMPowerOffDomain( (WMenu)serviceMenu, commandBar, actionMgr, moClass, plugin );
    }

    protected void addCCMPowerOnDomain( WMenu serviceMenu, WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        // The confirm list uses the command name ConcurrentMaintenancePowerOnDomain.
        CCMPowerOnDomainLocalActionListener pluginActionListener = new CCMPowerOnDomainLocalActionListener(moClass);

        HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "LPARActivate", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }

        // The default text Power on I/O Domain serves as both the label and the flyover. The
        // enabler is _allowRemoteService.
        WActionMObject anAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("LPARBundle", "CCM_POWER_ON_DOMAIN", "Power on I/O Domain"),
            null,
            HSCResourceBundleUtil.getMessage("LPARBundle", "CCM_POWER_ON_DOMAIN", "Power on I/O Domain"),
            pluginActionListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false, false, -1, hscEAccess, new CCMPowerOnDomainEnabler(this))
            );
        anAction.setWorkingCursorNeeded(true);
        addToSelectedCascadeMenu( serviceMenu, commandBar, actionMgr, anAction );
    }

    protected void addCCMPowerOffDomain( WMenu serviceMenu, WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        // The confirm list uses the command name ConcurrentMaintenancePowerOffDomain.
        CCMPowerOffDomainLocalActionListener pluginActionListener = new CCMPowerOffDomainLocalActionListener(moClass);

        HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "LPARActivate", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }

        // This item has the same access object and enabler pattern as power-on, but different
        // keys.
        WActionMObject anAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("LPARBundle", "CCM_POWER_OFF_DOMAIN", "Power off I/O Domain"),
            null,
            HSCResourceBundleUtil.getMessage("LPARBundle", "CCM_POWER_OFF_DOMAIN", "Power off I/O Domain"),
            pluginActionListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false, false, -1, hscEAccess, new CCMPowerOffDomainEnabler(this))
            );
        anAction.setWorkingCursorNeeded(true);
        addToSelectedCascadeMenu( serviceMenu, commandBar, actionMgr, anAction );
    }

    /**
     * IOP control storage dump is a top-level item with the LPARActivate permission and the
     * _allowRemoteService enabler.
     */
    protected void addIOPCtrlStorageDump( WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        IOPCtrlStorageDumpLocalActionListener pluginActionListener = new IOPCtrlStorageDumpLocalActionListener(moClass);

        HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "LPARActivate", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }

        // The listener passes the command name IOPControlStorageDump to PIConfirmListDialog.
        WActionMObject anAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("LPARBundle", "IOP_CTRL_STORAGE_DUMP", "IOP Control Storage Dump"),
            null,
            HSCResourceBundleUtil.getMessage("LPARBundle", "IOP_CTRL_STORAGE_DUMP", "IOP Control Storage Dump"),
            pluginActionListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false, false, -1, hscEAccess, new IOPCtrlStorageDumpEnabler(this))
            );
        anAction.setWorkingCursorNeeded(true);
        addActionToSelectedMenu( commandBar, actionMgr, anAction, false );
    }

    protected void addPowerOffPartition( WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        // The listener opens a single PILparShutdownDialog for the whole selection, not one dialog
        // per partition.
        PowerOffPartitionLocalActionListener pluginActionListener = new PowerOffPartitionLocalActionListener( moClass );

        HscEAccess hscEAccess = null;
        try {
            // Shutdown is gated by ShutdownPart.
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "ShutdownPart", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }

        // PowerOffPartitionEnabler rejects state 4348. It then enables the action if the partition
        // reports OS command capability, supports virtual panel function 8, or is in any state
        // other than 4096.
        WActionMObject anAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("LPARBundle", "SHUTDOWN_PARTITION", "Shutdown Partition"),
            null,
            HSCResourceBundleUtil.getMessage("LPARBundle", "SHUTDOWN_PARTITION", "Shutdown Partition"),
            pluginActionListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, true, false, -1, hscEAccess, new PowerOffPartitionEnabler(this))
            );
        anAction.setWorkingCursorNeeded(true);
        // The mnemonic for shutdown comes from LPARBundle SHUTDOWN_MNEMONIC. The braces follow a
        // different layout here, but the logic matches the other mnemonic checks.
        String mnemonic = HSCResourceBundleUtil.getMessage("LPARBundle", "SHUTDOWN_MNEMONIC");
        if (mnemonic != null) {
            anAction.setMnemonic(mnemonic.charAt(0));
        }
        addActionToSelectedMenu( commandBar, actionMgr, anAction, false );
    }

    protected void addRebootPartition( WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        // The listener opens a single PILparRebootDialog for the whole selection.
        RebootPartitionLocalActionListener pluginActionListener = new RebootPartitionLocalActionListener( moClass );

        HscEAccess hscEAccess = null;
        try {
            // Reboot is gated by RebootPart.
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "RebootPart", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }

        // RebootPartitionEnabler rejects state 4348. It then enables the action if OS command
        // capability is set or if any of virtual panel functions 3, 22 or 34 is supported.
        WActionMObject anAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("LPARBundle", "REBOOT_PARTITION", "Reboot Partition"),
            null,
            HSCResourceBundleUtil.getMessage("LPARBundle", "REBOOT_PARTITION", "Reboot Partition"),
            pluginActionListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, true, false, -1, hscEAccess, new RebootPartitionEnabler(this))
            );
        anAction.setWorkingCursorNeeded(true);
        String mnemonic = HSCResourceBundleUtil.getMessage("LPARBundle", "REBOOT_MNEMONIC");
        if (mnemonic != null) {
            anAction.setMnemonic(mnemonic.charAt(0));
        }
        addActionToSelectedMenu( commandBar, actionMgr, anAction, false );
    }

    /* **********************************************************
     *
     * Dynamic Reconfiguration Actions
     *
     * ***********************************************************/

    /**
     * Adds the Virtual Adapter Resources cascade with its Add / Remove action.
     */
    protected void addDlparVirtualIOAction( WMenu dlparMenu, WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        // The virtual adapter cascade is gated by DLPARVirtualAdapterResAdd. Its one child, Add /
        // Remove, has no access object of its own.
        HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "DLPARVirtualAdapterResAdd", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }

        // The cascade's enabler is DlparCPUEnabler. Like every DLPAR enabler here, that reduces to
        // _isLparOn, so the cascade is enabled only for state 4098.
        WActionMObject vioAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("PIDLPARBundle", "CONFIG_VIO", "Virtual Adapter Resources"),
            null,
            null,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false, false, -1, hscEAccess, new DlparCPUEnabler(this)),
            true);
        vioAction.setWorkingCursorNeeded(true);
        String mnemonic = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "CONFIG_VIO_MNEMONIC");
        if (mnemonic != null)
        {
            vioAction.setMnemonic(mnemonic.charAt(0));
        }
        // The returned cascade is nested inside the Dynamic Reconfiguration menu. It is cast to
        // WMenu below to receive the Add / Remove item.
        Object vioMenu = addToSelectedCascadeMenu(dlparMenu, commandBar, actionMgr, vioAction);

        // The listener opens a PIDlparVIODialog for each selected partition and reports failures
        // in an ErrorPanel.
        AddDlparVirtualIOActionListener addListener = new AddDlparVirtualIOActionListener(commandBar, moClass);
        String label = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "VIRTUAL_ADD_REMOVE", "Add / Remove");
        // The text and the flyover both come from VIRTUAL_ADD_REMOVE. The mnemonic key
        // ADD_MNEMONIC is shared with the plain Add items.
        WActionMObject addAction = new WActionMObject(
            label,
            null,
            HSCResourceBundleUtil.getMessage("PIDLPARBundle", "VIRTUAL_ADD_REMOVE", "Add / Remove"),
            addListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false));
        addAction.setWorkingCursorNeeded(true);
        mnemonic = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ADD_MNEMONIC");
        if (mnemonic != null)
        {
            addAction.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu((WMenu)vioMenu, commandBar, actionMgr, addAction);
    }

    /**
     * Adds the Adapter Resources cascade with its Add, Remove and Move actions.
     */
    protected void addDlparIOAction( WMenu dlparMenu, WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        // The adapter cascade is gated by DLPARAdapter.
        HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "DLPARAdapter", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }

        // The cascade is enabled through DlparIOEnabler, that is state 4098. Unlike the virtual
        // cascade, this cascade and its three items do not request the working cursor.
        WActionMObject ioAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("PIDLPARBundle", "CONFIG_IO", "Adapter Resources"),
            null,
            null,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false, false, -1, hscEAccess, new DlparIOEnabler(this)),
            true);
        String mnemonic = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "CONFIG_IO_MNEMONIC");
        if (mnemonic != null)
        {
            ioAction.setMnemonic(mnemonic.charAt(0));
        }
        // The adapter cascade is nested in dlparMenu. The three items below go into it through the
        // (WMenu) cast.
        Object ioMenu = addToSelectedCascadeMenu(dlparMenu, commandBar, actionMgr, ioAction);

        // Add
        AddDlparIOActionListener addListener = new AddDlparIOActionListener(commandBar, moClass);
        // Each item's listener passes a fixed mode string, add, remove or move, to
        // PIDlparIODialog.showDialog for every selected partition. Each item uses the plain
        // three-flag EnabledWhen, with no access object or enabler of its own.
        String label = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ADD", "Add");
        WActionMObject addAction = new WActionMObject(
            label,
            null,
            HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ADD", "Add"),
            addListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false));
        mnemonic = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ADD_MNEMONIC");
        if (mnemonic != null)
        {
            addAction.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu((WMenu)ioMenu, commandBar, actionMgr, addAction);

        // Remove
        RemoveDlparIOActionListener removeListener = new RemoveDlparIOActionListener(commandBar, moClass);
        // The label variable is reused for the Remove item. The flyover is fetched again with the
        // same REMOVE key.
        label = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "REMOVE", "Remove");
        WActionMObject removeAction = new WActionMObject(
            label,
            null,
            HSCResourceBundleUtil.getMessage("PIDLPARBundle", "REMOVE", "Remove"),
            removeListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false));
        mnemonic = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "REMOVE_MNEMONIC");
        if (mnemonic != null)
        {
            removeAction.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu((WMenu)ioMenu, commandBar, actionMgr, removeAction);

        // Move
        MoveDlparIOActionListener moveListener = new MoveDlparIOActionListener(commandBar, moClass);
        // The Move item completes the cascade with the same pattern and the mode string move.
        label = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "MOVE", "Move");
        WActionMObject moveAction = new WActionMObject(
            label,
            null,
            HSCResourceBundleUtil.getMessage("PIDLPARBundle", "MOVE", "Move"),
            moveListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false));
        mnemonic = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "MOVE_MNEMONIC");
        if (mnemonic != null)
        {
            moveAction.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu((WMenu)ioMenu, commandBar, actionMgr, moveAction);
    }

    /**
     * Adds the Processor Resources cascade with its Add, Remove and Move actions.
     */
    protected void addDlparCPUAction( WMenu dlparMenu, WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        HscEAccess hscEAccess = null;
        try {
            // The processor cascade is gated by DLPARCpu, and DlparCPUEnabler limits it to state
            // 4098.
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "DLPARCpu", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }

        WActionMObject cpuAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("PIDLPARBundle", "CONFIG_PROC", "Processor Resources"),
            null,
            null,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false, false, -1, hscEAccess, new DlparCPUEnabler(this)),
            true);
        String mnemonic = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "CONFIG_PROC_MNEMONIC");
        if (mnemonic != null)
        {
            cpuAction.setMnemonic(mnemonic.charAt(0));
        }
        // The processor items follow the adapter layout, but their listeners call
        // PIDlparProcessorDialog.showDialog with add, remove or move.
        Object cpuMenu = addToSelectedCascadeMenu(dlparMenu, commandBar, actionMgr, cpuAction);

        // Add
        AddDlparCpuActionListener addListener = new AddDlparCpuActionListener(commandBar, moClass);
        // The Add, Remove and Move label keys and mnemonic keys are the same PIDLPARBundle entries
        // the adapter cascade uses.
        String label = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ADD", "Add");
        WActionMObject addAction = new WActionMObject(
            label,
            null,
            HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ADD", "Add"),
            addListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false));
        mnemonic = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ADD_MNEMONIC");
        if (mnemonic != null)
        {
            addAction.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu((WMenu)cpuMenu, commandBar, actionMgr, addAction);

        // Remove
        RemoveDlparCpuActionListener removeListener = new RemoveDlparCpuActionListener(commandBar, moClass);
        label = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "REMOVE", "Remove");
        WActionMObject removeAction = new WActionMObject(
            label,
            null,
            HSCResourceBundleUtil.getMessage("PIDLPARBundle", "REMOVE", "Remove"),
            removeListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false));
        mnemonic = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "REMOVE_MNEMONIC");
        if (mnemonic != null)
        {
            removeAction.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu((WMenu)cpuMenu, commandBar, actionMgr, removeAction);

        // Move
        MoveDlparCpuActionListener moveListener = new MoveDlparCpuActionListener(commandBar, moClass);
        label = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "MOVE", "Move");
        WActionMObject moveAction = new WActionMObject(
            label,
            null,
            HSCResourceBundleUtil.getMessage("PIDLPARBundle", "MOVE", "Move"),
            moveListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false));
        mnemonic = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "MOVE_MNEMONIC");
        if (mnemonic != null)
        {
            moveAction.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu((WMenu)cpuMenu, commandBar, actionMgr, moveAction);
    }

    /**
     * Adds the Memory Resources cascade with its Add, Remove and Move actions.
     */
    protected void addDlparMEMAction( WMenu dlparMenu, WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin ) throws Throwable
    {
        HscEAccess hscEAccess = null;
        try {
            // The memory cascade is gated by DLPARMemory, the same permission as the Dynamic
            // Reconfiguration parent.
            hscEAccess = new HscEAccess("LPARMObjActDispInfo", "DLPARMemory", moClass.getHost().getName());
        } catch (Throwable ex) {
            if (IDebug.enabled)
            {
                System.err.println("Error creating HscEAccess object");
                ex.printStackTrace();
            }
        }

        // Its enabler is DlparIOEnabler, which performs the same _isLparOn test as DlparMEMEnabler
        // would.
        WActionMObject memAction = new WActionMObject(
            HSCResourceBundleUtil.getMessage("PIDLPARBundle", "CONFIG_MEM", "Memory Resources"),
            null,
            null,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false, false, -1, hscEAccess, new DlparIOEnabler(this)),
            true);
        String mnemonic = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "CONFIG_MEM_MNEMONIC");
        if (mnemonic != null)
        {
            memAction.setMnemonic(mnemonic.charAt(0));
        }
        // The memory items go into this cascade. Their listeners call
        // PIDlparMemoryDialog.showDialog with add, remove or move.
        Object memMenu = addToSelectedCascadeMenu(dlparMenu, commandBar, actionMgr, memAction);

        // Add
        AddDlparMemActionListener addListener = new AddDlparMemActionListener(commandBar, moClass);
        String label = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ADD", "Add");
        WActionMObject addAction = new WActionMObject(
            label,
            null,
            HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ADD", "Add"),
            addListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false));
        mnemonic = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ADD_MNEMONIC");
        if (mnemonic != null)
        {
            addAction.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu((WMenu)memMenu, commandBar, actionMgr, addAction);

        // Remove
        RemoveDlparMemActionListener removeListener = new RemoveDlparMemActionListener(commandBar, moClass);
        label = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "REMOVE", "Remove");
        WActionMObject removeAction = new WActionMObject(
            label,
            null,
            HSCResourceBundleUtil.getMessage("PIDLPARBundle", "REMOVE", "Remove"),
            removeListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false));
        mnemonic = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "REMOVE_MNEMONIC");
        if (mnemonic != null)
        {
            removeAction.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu((WMenu)memMenu, commandBar, actionMgr, removeAction);

        // Move
        MoveDlparMemActionListener moveListener = new MoveDlparMemActionListener(commandBar, moClass);
        label = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "MOVE", "Move");
        WActionMObject moveAction = new WActionMObject(
            label,
            null,
            HSCResourceBundleUtil.getMessage("PIDLPARBundle", "MOVE", "Move"),
            moveListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false));
        mnemonic = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "MOVE_MNEMONIC");
        if (mnemonic != null)
        {
            moveAction.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu((WMenu)memMenu, commandBar, actionMgr, moveAction);
    }

    /* **********************************************************
    *
    * Action Listeners and Enablers
    *
    * ***********************************************************/

    public static class DeleteActionEnabler extends WPluginActionEnabler
    {
        /**
         * The outer instance supplies the state helpers. This class is static, so it reaches the
         * private methods only through this reference.
         */
        private final LPARMObjectActionDisplayInfo owner;

        public DeleteActionEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        /**
         * Only the first element of selectedObjects is judged, through _getLparState and
         * _getLparContainer. Other selected partitions do not affect the result.
         */
        public boolean shouldBeEnabled(WPlugin plugin,Vector selectedObjects)
        {
            /*
             * Determine if the delete function is supported based upon state.
             */
            return (owner._getLparState(selectedObjects) == 4096);
        }
    }

    /**
     * An inner, non-static listener. It receives the command bar but stores only moClass.
     */
    public class DeleteLocalActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;

        public DeleteLocalActionListener( WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // The message is formatted with a one-element array holding null. The default text is
            // used when LPARBundle lacks DELETE_LPAR_CONFIRM_MSG.
            String message = HSCResourceBundleUtil.getMessage("LPARBundle",
                "DELETE_LPAR_CONFIRM_MSG",
                "You are about to delete the following partition(s):\nThis will delete selected partitions and related lpar profiles.\nDo you want to continue?",
                new String[]{null});
            // PIConfirmListDialog gets every selected object, the command name DeleteLpar, a
            // localized title and the message above.
            PIConfirmListDialog hscConfirm = new PIConfirmListDialog(selectedMOXContainerObjs,
                    "DeleteLpar",
                    HSCResourceBundleUtil.getMessage("LPARBundle", "DELETE_LPAR","Delete Logical Partition"),
                    message
            );
            hscConfirm.showDialog();
        }
    }

    public class CreateProfileLocalActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;

        public CreateProfileLocalActionListener( WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // Only the first selected object is read. The cast assumes partitionType_PROP is a
            // String, and elementAt(0) requires a non-empty selection.
            String tmpstr = (String)(((MOXContainerObj)selectedMOXContainerObjs.elementAt(0)).getPropertyValue("partitionType_PROP"));
            boolean showIntermediate = (tmpstr != null && tmpstr.equals("LPAR")) ? true : false;

            // The dialog is opened for the first selected partition only, even when more are
            // selected.
            PINewProfDialog.showDialog( (MOXContainerObj)selectedMOXContainerObjs.elementAt(0) );
        }
    }

    /**
     * Menu action: Update properties action listener
     */
    public class PropertiesOpenLocalActionListener implements WPluginAction.LocalActionListener
    {
        /**
         * Holds the MOClass whose authorization is passed to hasWriteAccess each time the action
         * runs.
         */
        protected MOClass _moClass = null;
        /**
         * Set from addOpenAction. It may be null when building the access object failed.
         */
        private HscEAccess _hscEAccess = null;

        public PropertiesOpenLocalActionListener( MOClass moClass, HscEAccess hscEAccess)
        {
            _moClass = moClass;
            _hscEAccess = hscEAccess;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {

            Enumeration select_en = selectedMOXContainerObjs.elements();
            MOXContainerObj moxco = null;

            while(select_en.hasMoreElements())
            {
                // Writability starts at true for each selected partition and is worked out again
                // each time, so one read-only partition does not affect the next. _hscEAccess is
                // the object built in addOpenAction; when it is null the panel opens read-only.
                boolean isWritable = true;
                boolean isTemp = true;

                moxco = (MOXContainerObj)select_en.nextElement();

                // without write access the properties are shown read-only
                if (_hscEAccess == null || !_hscEAccess.hasWriteAccess(HscEAccess.getAuthorization(_moClass)))
                {
                    isWritable = false;
                }

                // Each helper looks up the partition's cec container again. _cecModeSMP always
                // returns false, so in practice writing is turned off when the cec state is 3 or
                // 6. For example, cec state 6 makes the panel read-only even with LPARModify
                // access.
                if (_cecModeSMP(moxco) || _cecStateNoPower(moxco) || _cecStateInitializing(moxco))
                {
                    isWritable = false;
                }

                // One properties dialog opens for each selected partition, each with its own
                // writability flag.
                LparProperties.showDialog(moxco, isWritable);
            }
        }
    }

    public static class PropertiesEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public PropertiesEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        /**
         * An empty selection makes _getLparState return -1, which is not 4348, so Properties stays
         * enabled in that case.
         */
        public boolean shouldBeEnabled(WPlugin plugin,Vector selectedObjects)
        {
            /**
             * Determine if the properties function is supported based upon state.
             */
            return (owner._getLparState(selectedObjects) != 4348);
        }
    }

    public static class NewActionEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public NewActionEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        /**
         * Uses the same rule as PropertiesEnabler. Both the Create parent and the Profile item use
         * this enabler.
         */
        public boolean shouldBeEnabled(WPlugin plugin,Vector selectedObjects) {
            /**
             * Create is only supported if the partition state is not 4348.
             */
            return (owner._getLparState(selectedObjects) != 4348);
        }

    }

    public static class ChangeDefProfileEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public ChangeDefProfileEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector selectedObjects) {
            // Rejects state 4348 before looking at profiles.
            if (owner._getLparState(selectedObjects) == 4348)
            {
                return false;
            }

            // The first selected partition, or null for an empty selection. A null container
            // disables the action.
            MOXContainerObj lparContainer = owner._getLparContainer(selectedObjects);
            if (lparContainer == null)
            {
                return false;
            }
            // Profiles are found as children through the parent_child relation.
            Vector profileChildren = lparContainer.getChildren("parent_child");
            // No profiles at all leaves nothing to choose, so the action is disabled.
            if (profileChildren == null || profileChildren.size() < 1)
            {
                return false;
            }
            // a single profile that is already the default leaves nothing to change
            if (profileChildren.size() == 1)
            {
                // The cast requires isDefaultProfile_PROP on the single profile to be a non-null
                // Boolean. Two or more profiles always enable the action, whichever one is the
                // default.
                if (((Boolean)((MOXContainerObj)profileChildren.elementAt(0)).getPropertyValue("isDefaultProfile_PROP")).booleanValue())
                {
                    return false;
                }
            }
            return true;
        }
    }

    public static class ActivateEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public ActivateEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        /**
         * Worked cases: cec state 0 gives false; cec state -1 (no cec found) with partition state
         * 4096 gives true; partition state 4098 gives false.
         */
        public boolean shouldBeEnabled(WPlugin plugin,Vector selectedObjects) {

            /*
             * Disable if the cec state is 0,
             * allow activate only in partition state 4096
             */

            MOXContainerObj lparContainer = owner._getLparContainer(selectedObjects);

            // _getCecState returns -1 when no grandparent container is found. That value passes
            // this check, so only a cec state of exactly 0 blocks activation here.
            if (lparContainer != null && owner._getCecState(lparContainer) == 0)
            {
                return false;
            }

            return (owner._getLparState(selectedObjects) == 4096);
        }
    }

    public class ChangeDefaultProfileLocalActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;

        public ChangeDefaultProfileLocalActionListener( MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // Each selected partition gets its own change-default-profile dialog, opened in
            // selection order.
            Enumeration select_en = selectedMOXContainerObjs.elements();
            MOXContainerObj moxco = null;

            while(select_en.hasMoreElements())
            {
                moxco = (MOXContainerObj)select_en.nextElement();
                // Writes the container to standard output on every run, whatever the value of
                // IDebug.enabled.
                System.out.println("copyaction moxco = "+moxco);
                PIChangeDefaultProfDialog propertiesDialog = new PIChangeDefaultProfDialog(moxco);
                propertiesDialog.showDialog();
            }
        }
    }

    public class ActivateLocalActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        protected WCommandBar _commandBar = null;

        public ActivateLocalActionListener( WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
            _commandBar = commandBar;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // One PILPARActivateDialog is built and shown for each selected partition, in
            // selection order.
            Enumeration select_en = selectedMOXContainerObjs.elements();
            MOXContainerObj moxco = null;

            while(select_en.hasMoreElements()) {
                moxco = (MOXContainerObj)select_en.nextElement();
                PILPARActivateDialog dialog = new PILPARActivateDialog(moxco);
                dialog.showDialog();
            }
        }
    }

    public class DlparIOActionListener implements WPluginAction.LocalActionListener
    {
        /**
         * The fields are filled by the constructor and not read in this class.
         */
        protected MOClass _moClass = null;
        protected WCommandBar _commandBar = null;

        public DlparIOActionListener( WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
            _commandBar = commandBar;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // selected objects are only walked; no dialog is opened
            Enumeration select_en = selectedMOXContainerObjs.elements();
            while(select_en.hasMoreElements())
            {
                MOXContainerObj moxco = (MOXContainerObj)select_en.nextElement();
            }
        }
    }

    public class DlparCPUActionListener implements WPluginAction.LocalActionListener
    {
        /**
         * Same shape as DlparIOActionListener: both fields are stored, and actionPerformed only
         * enumerates the selection.
         */
        protected MOClass _moClass = null;
        protected WCommandBar _commandBar = null;

        public DlparCPUActionListener( WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
            _commandBar = commandBar;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // selected objects are only walked; no dialog is opened
            Enumeration select_en = selectedMOXContainerObjs.elements();
            while(select_en.hasMoreElements())
            {
                MOXContainerObj moxco = (MOXContainerObj)select_en.nextElement();
            }
        }
    }

    public class DlparMEMActionListener implements WPluginAction.LocalActionListener
    {
        /**
         * Same shape as the I/O and CPU listeners above.
         */
        protected MOClass _moClass = null;
        protected WCommandBar _commandBar = null;

        public DlparMEMActionListener( WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
            _commandBar = commandBar;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // selected objects are only walked; no dialog is opened
            Enumeration select_en = selectedMOXContainerObjs.elements();
            while(select_en.hasMoreElements())
            {
                MOXContainerObj moxco = (MOXContainerObj)select_en.nextElement();
            }
        }
    }

    public class AddDlparVirtualIOActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        protected WCommandBar _commandBar = null;

        public AddDlparVirtualIOActionListener( WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
            _commandBar = commandBar;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // Walks every selected partition in order, opening one virtual adapter dialog each.
            Enumeration select_en = selectedMOXContainerObjs.elements();
            MOXContainerObj moxco = null;

            while(select_en.hasMoreElements())
            {
                moxco = (MOXContainerObj)select_en.nextElement();
                // The try wraps each partition separately. A Throwable for one partition shows an
                // error panel, and the loop then continues with the next.
                try
                {
                    // The second constructor argument is always true here.
                    PIDlparVIODialog dialog = new PIDlparVIODialog(moxco, true);
                    dialog.showDialog();
                }
                catch (Throwable th)
                {
                    if (IDebug.enabled)
                    {
                        // The stack trace goes to stdout only in debug mode. The error panel below
                        // is shown regardless.
                        th.printStackTrace(System.out);
                    }
                    // The VIRTUAL_IO key supplies both the message and the title. Only the message
                    // gets the exception text as argument {0}, and the two differ only in their
                    // default strings.
                    ErrorPanel errorPanel = new ErrorPanel(
                        HSCResourceBundleUtil.getMessage("PIDLPARBundle", "VIRTUAL_IO",
                            "Virtual Adapter Resources. \n Exception: {0}", new String[]{th.getMessage()}),
                        HSCResourceBundleUtil.getMessage("PIDLPARBundle", "VIRTUAL_IO",
                            "Virtual Adapter Resources Error"));
                    errorPanel.show();
                }
            }
        }
    }

    public class AddDlparIOActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        protected WCommandBar _commandBar = null;

        public AddDlparIOActionListener( WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
            _commandBar = commandBar;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // One adapter dialog in add mode for each selected partition. The listeners below
            // differ only in their mode string.
            Enumeration select_en = selectedMOXContainerObjs.elements();
            while(select_en.hasMoreElements())
            {
                PIDlparIODialog.showDialog((MOXContainerObj)select_en.nextElement(), "add");
            }
        }
    }

    public class RemoveDlparIOActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        protected WCommandBar _commandBar = null;

        public RemoveDlparIOActionListener( WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
            _commandBar = commandBar;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // The same loop as Add, but with the remove mode string.
            Enumeration select_en = selectedMOXContainerObjs.elements();
            while(select_en.hasMoreElements())
            {
                PIDlparIODialog.showDialog((MOXContainerObj)select_en.nextElement(), "remove");
            }
        }
    }

    public class MoveDlparIOActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        protected WCommandBar _commandBar = null;

        public MoveDlparIOActionListener( WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
            _commandBar = commandBar;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // The same loop, with the move mode string.
            Enumeration select_en = selectedMOXContainerObjs.elements();
            while(select_en.hasMoreElements())
            {
                PIDlparIODialog.showDialog((MOXContainerObj)select_en.nextElement(), "move");
            }
        }
    }

    public class AddDlparCpuActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        protected WCommandBar _commandBar = null;

        public AddDlparCpuActionListener( WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
            _commandBar = commandBar;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // Processor dialogs follow the same one-per-partition loop with the add mode string.
            Enumeration select_en = selectedMOXContainerObjs.elements();
            while(select_en.hasMoreElements())
            {
                PIDlparProcessorDialog.showDialog((MOXContainerObj)select_en.nextElement(), "add");
            }
        }
    }

    public class RemoveDlparCpuActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        protected WCommandBar _commandBar = null;

        public RemoveDlparCpuActionListener( WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
            _commandBar = commandBar;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // The processor remove mode.
            Enumeration select_en = selectedMOXContainerObjs.elements();
            while(select_en.hasMoreElements())
            {
                PIDlparProcessorDialog.showDialog((MOXContainerObj)select_en.nextElement(), "remove");
            }
        }
    }

    public class MoveDlparCpuActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        protected WCommandBar _commandBar = null;

        public MoveDlparCpuActionListener( WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
            _commandBar = commandBar;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // The processor move mode.
            Enumeration select_en = selectedMOXContainerObjs.elements();
            while(select_en.hasMoreElements())
            {
                PIDlparProcessorDialog.showDialog((MOXContainerObj)select_en.nextElement(), "move");
            }
        }
    }

    public class AddDlparMemActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        protected WCommandBar _commandBar = null;

        public AddDlparMemActionListener( WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
            _commandBar = commandBar;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // Memory dialogs follow the same loop with the add mode string.
            Enumeration select_en = selectedMOXContainerObjs.elements();
            while(select_en.hasMoreElements())
            {
                PIDlparMemoryDialog.showDialog((MOXContainerObj)select_en.nextElement(), "add");
            }
        }
    }

    public class RemoveDlparMemActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        protected WCommandBar _commandBar = null;

        public RemoveDlparMemActionListener( WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
            _commandBar = commandBar;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // The memory remove mode.
            Enumeration select_en = selectedMOXContainerObjs.elements();
            while(select_en.hasMoreElements())
            {
                PIDlparMemoryDialog.showDialog((MOXContainerObj)select_en.nextElement(), "remove");
            }
        }
    }

    public class MoveDlparMemActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        protected WCommandBar _commandBar = null;

        public MoveDlparMemActionListener( WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
            _commandBar = commandBar;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // The memory move mode.
            Enumeration select_en = selectedMOXContainerObjs.elements();
            while(select_en.hasMoreElements())
            {
                PIDlparMemoryDialog.showDialog((MOXContainerObj)select_en.nextElement(), "move");
            }
        }
    }

    public static class OpenTerminalEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public OpenTerminalEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector selectedObjects) {
            // State 4348 disables the action before the partition type is checked.
            if (owner._getLparState(selectedObjects) == 4348) {
                return false;
            }

            // OS/400 partitions need the 5250 emulator
            MOXContainerObj lparContainer = owner._getLparContainer(selectedObjects);
            // _lparIsOS400 expects a non-null container with partitionType_PROP set. For OS/400
            // the result depends on Launch5250.doesEmulatorExist; every other type is enabled.
            if (owner._lparIsOS400(lparContainer)) {
                return Launch5250.doesEmulatorExist();
            }
            return true;
        }
    }

    public static class CloseTerminalEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public CloseTerminalEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector selectedObjects) {
            // The same state gate as opening a terminal.
            if (owner._getLparState(selectedObjects) == 4348)
            {
                return false;
            }

            MOXContainerObj lparContainer = owner._getLparContainer(selectedObjects);
            // OS/400 partitions never get Close Terminal. Every other type passes once the state
            // check is met.
            if (owner._lparIsOS400(lparContainer))
            {
                return false;
            }
            return true;
        }
    }

    public static class IOServerCmdEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public IOServerCmdEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector selectedObjects) {

            // _getLparType returns an empty string instead of null, so the equals call below
            // always has a receiver.
            String osType = owner._getLparType(selectedObjects);
            // Both conditions must hold. For example, a partition in state 4098 of another type
            // gives false, and an I/O server type in state 4096 gives false.
            if (     owner._isLparOn(selectedObjects) &&
                osType.equals(HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_RPA_IO_SERVER")))
            {
                return true;
            }
            return false;
        }
    }

    public static class ReadBootErrorValueEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public ReadBootErrorValueEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector moxContainerObjs) {
            // This is the reverse of _isLparOn: state 4098 disables the action, and every other
            // value, including -1 for an empty selection, enables it.
            return owner._getLparState(moxContainerObjs) != 4098;
        }
    }

    public class ReadBootErrorValueActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;

        public ReadBootErrorValueActionListener( MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            Enumeration select_en = selectedMOXContainerObjs.elements();
            MOXContainerObj moxco = null;

            while(select_en.hasMoreElements())
            {
                moxco = (MOXContainerObj)select_en.nextElement();
                // Building the commit listener is the whole action. Its reference is dropped, so
                // whatever it does happens in its constructor.
                ReadBootErrorValueCommitListener listener = new ReadBootErrorValueCommitListener( moxco );
            }
        }
    }

    public static class EnableDSTEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public EnableDSTEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector moxContainerObjs) {
            // Delegates to _allowRemoteService, as the remote service, IOP and power-domain item
            // enablers do.
            return owner._allowRemoteService(moxContainerObjs);
        }
    }

    public class EnableDSTLocalActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;

        public EnableDSTLocalActionListener( MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // Empty strings are the default title and message when the LPARBundle keys are
            // missing.
            PIConfirmListDialog hscConfirm = new PIConfirmListDialog(
                selectedMOXContainerObjs,
                "EnableDST",
                HSCResourceBundleUtil.getMessage("LPARBundle", "ENABLE_DST", ""),
                HSCResourceBundleUtil.getMessage("LPARBundle", "ENABLE_DST_MSG", ""));
            hscConfirm.showDialog();
        }
    }

    public static class RetryLPARDumpEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public RetryLPARDumpEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector moxContainerObjs) {
            // A state-only rule. The partition type is not checked, unlike the other service
            // actions.
            return owner._getLparState(moxContainerObjs) != 4348;
        }
    }

    public class RetryLPARDumpLocalActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;

        public RetryLPARDumpLocalActionListener( MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // The command name here is Retry_LPAR_DUMP. It is an identifier passed to the dialog,
            // not shown text.
            PIConfirmListDialog hscConfirm = new PIConfirmListDialog(
                selectedMOXContainerObjs,
                "Retry_LPAR_DUMP",
                HSCResourceBundleUtil.getMessage("LPARBundle", "RETRY_LPAR_DUMP", ""),
                HSCResourceBundleUtil.getMessage("LPARBundle", "RETRY_LPAR_DUMP_MSG", ""));
            hscConfirm.showDialog();
        }
    }

    public class ActRemoteServiceLocalActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;

        public ActRemoteServiceLocalActionListener( MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // Confirms for the whole selection under the command name ActivateRemoteService.
            PIConfirmListDialog hscConfirm = new PIConfirmListDialog(
                selectedMOXContainerObjs,
                "ActivateRemoteService",
                HSCResourceBundleUtil.getMessage("LPARBundle", "ACT_REMOTE_SERVICE", ""),
                HSCResourceBundleUtil.getMessage("LPARBundle", "ACT_REMOTE_SERVICE_MSG", ""));
            hscConfirm.showDialog();
        }
    }

    public class DeactRemoteServiceLocalActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;

        public DeactRemoteServiceLocalActionListener( MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // Confirms for the whole selection under the command name DeactivateRemoteService.
            PIConfirmListDialog hscConfirm = new PIConfirmListDialog(
                selectedMOXContainerObjs,
                "DeactivateRemoteService",
                HSCResourceBundleUtil.getMessage("LPARBundle", "DEACT_REMOTE_SERVICE", ""),
                HSCResourceBundleUtil.getMessage("LPARBundle", "DEACT_REMOTE_SERVICE_MSG", ""));
            hscConfirm.showDialog();
        }
    }

    public class IOPResetLocalActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;

        public IOPResetLocalActionListener( MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // Confirms for the whole selection under the command name IOPReset.
            PIConfirmListDialog hscConfirm = new PIConfirmListDialog(
                selectedMOXContainerObjs,
                "IOPReset",
                HSCResourceBundleUtil.getMessage("LPARBundle", "IOP_RESET", ""),
                HSCResourceBundleUtil.getMessage("LPARBundle", "IOP_RESET_MSG", ""));
            hscConfirm.showDialog();
        }
    }

    public class CCMPowerOnDomainLocalActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;

        public CCMPowerOnDomainLocalActionListener( MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // Power-on for the I/O domain goes through the same confirm-list path.
            PIConfirmListDialog hscConfirm = new PIConfirmListDialog(
                selectedMOXContainerObjs,
                "ConcurrentMaintenancePowerOnDomain",
                HSCResourceBundleUtil.getMessage("LPARBundle", "CCM_POWER_ON_DOMAIN", ""),
                HSCResourceBundleUtil.getMessage("LPARBundle", "CCM_POWER_ON_DOMAIN_MSG", ""));
            hscConfirm.showDialog();
        }
    }

    public class CCMPowerOffDomainLocalActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;

        public CCMPowerOffDomainLocalActionListener( MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // Power-off for the I/O domain goes through the same confirm-list path.
            PIConfirmListDialog hscConfirm = new PIConfirmListDialog(
                selectedMOXContainerObjs,
                "ConcurrentMaintenancePowerOffDomain",
                HSCResourceBundleUtil.getMessage("LPARBundle", "CCM_POWER_OFF_DOMAIN", ""),
                HSCResourceBundleUtil.getMessage("LPARBundle", "CCM_POWER_OFF_DOMAIN_MSG", ""));
            hscConfirm.showDialog();
        }
    }

    public class IOPCtrlStorageDumpLocalActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;

        public IOPCtrlStorageDumpLocalActionListener( MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // The last of the confirm-list listeners, using the command name
            // IOPControlStorageDump.
            PIConfirmListDialog hscConfirm = new PIConfirmListDialog(
                selectedMOXContainerObjs,
                "IOPControlStorageDump",
                HSCResourceBundleUtil.getMessage("LPARBundle", "IOP_CTRL_STORAGE_DUMP", ""),
                HSCResourceBundleUtil.getMessage("LPARBundle", "IOP_CTRL_STORAGE_DUMP_MSG", ""));
            hscConfirm.showDialog();
        }
    }

    public static class RemoteServiceEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public RemoteServiceEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector moxContainerObjs) {
            // The parent of the remote service cascade uses the same test as its children, so the
            // parent is never enabled while both children are disabled.
            return owner._allowRemoteService(moxContainerObjs);
        }
    }

    public static class ActRemoteServiceEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public ActRemoteServiceEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector moxContainerObjs) {
            // Identical test to RemoteServiceEnabler.
            return owner._allowRemoteService(moxContainerObjs);
        }
    }

    public static class DeactRemoteServiceEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public DeactRemoteServiceEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector moxContainerObjs) {
            // Identical test again, so activate and deactivate never differ in enablement.
            return owner._allowRemoteService(moxContainerObjs);
        }
    }

    public static class IOPResetEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public IOPResetEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector moxContainerObjs) {
            // IOP reset follows the OS/400 type rule through _allowRemoteService.
            return owner._allowRemoteService(moxContainerObjs);
        }
    }

    public static class CCMDomainEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public CCMDomainEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector moxContainerObjs)
        {
            // Only state 4348 disables the domain cascade. Unlike its children, it ignores the
            // partition type.
            return (owner._getLparState(moxContainerObjs) != 4348);
        }
    }

    public static class CCMPowerOnDomainEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public CCMPowerOnDomainEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector moxContainerObjs) {
            // The power-on child is limited to OS/400 valid or not-bootable types.
            return owner._allowRemoteService(moxContainerObjs);
        }
    }

    public static class CCMPowerOffDomainEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public CCMPowerOffDomainEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector moxContainerObjs) {
            // The power-off child has the same rule as power-on.
            return owner._allowRemoteService(moxContainerObjs);
        }
    }

    public static class IOPCtrlStorageDumpEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public IOPCtrlStorageDumpEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector moxContainerObjs) {
            // The storage dump item has the same OS/400 type rule.
            return owner._allowRemoteService(moxContainerObjs);
        }
    }

    public static class PowerOffPartitionEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public PowerOffPartitionEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector lparObjs) {
            // State 4348 disables the action at once. Any other value reaches the checks on the
            // first element below.
            if (owner._getLparState(lparObjs) == 4348)
            {
                return false;
            }

            // elementAt(0) relies on the selection holding at least one object.
            MOXContainerObj lparConObj = (MOXContainerObj)lparObjs.elementAt(0);
            // virtual panel function 8 allows the shutdown
            Vector cmdVec = new Vector();
            // The vector holds the single function ID 8, in the Integer form that
            // _isVPFuncsSupported compares by equals.
            cmdVec.add(new Integer(8));

            // Checked in order with short-circuit. For example, zero SysCmdCapabilities and no
            // function 8, but state 4098, still enables the action through
            // _isDelayShutdownEnabled, while state 4096 with neither capability disables it.
            return (owner._isOSCmdEnabled(lparConObj) ||
                owner._isVPFuncsSupported(lparConObj, cmdVec) ||
                owner._isDelayShutdownEnabled(lparConObj));
        }
    }

    public static class RebootPartitionEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public RebootPartitionEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector lparObjs) {
            // The same state gate as shutdown.
            if (owner._getLparState(lparObjs) == 4348) {
                return false;
            }

            // Relies on a non-empty selection, as in the shutdown enabler.
            MOXContainerObj lparContainer =  (MOXContainerObj)lparObjs.elementAt(0);
            // any of the virtual panel functions 3, 22 or 34 allows the reboot
            Vector cmdVec = new Vector();
            // Any one of functions 3, 22 or 34 is enough. _isVPFuncsSupported returns true if at
            // least one of them is found.
            cmdVec.add(new Integer(3));
            cmdVec.add(new Integer(22));
            cmdVec.add(new Integer(34));

            // Unlike shutdown there is no state fallback. With SysCmdCapabilities 0 and panel
            // functions [22], the action is enabled; with [8] only, it is not.
            return (owner._isOSCmdEnabled(lparContainer) ||
                owner._isVPFuncsSupported(lparContainer,cmdVec));
        }
    }

    public static class DynamicReconfigEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public DynamicReconfigEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector lparObjs)
        {

            // Determine if the DLPAR function is supported based upon state.
            return owner._isLparOn(lparObjs);
        }
    }

    public static class DlparIOEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public DlparIOEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector lparObjs)
        {
            // The adapter cascade and the memory cascade both use this enabler.
            return owner._isLparOn(lparObjs);
        }
    }

    public static class DlparMEMEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public DlparMEMEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector lparObjs)
        {
            // The same test as DlparIOEnabler.
            return owner._isLparOn(lparObjs);
        }
    }

    public static class DlparCPUEnabler extends WPluginActionEnabler
    {
        private final LPARMObjectActionDisplayInfo owner;

        public DlparCPUEnabler(LPARMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector lparObjs)
        {
            // Used by the processor cascade and by the virtual adapter cascade.
            return owner._isLparOn(lparObjs);
        }
    }

    public class OpenTerminalWindowActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        public OpenTerminalWindowActionListener( MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // The commit listener is built with the whole selection vector and its reference is
            // dropped, so the open happens inside its constructor.
            PIVirtualSerialCommitListener vslaunch = new PIVirtualSerialCommitListener(selectedMOXContainerObjs);
        }
    }

    public class IOServerCmdWindowActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        public IOServerCmdWindowActionListener( MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // Only the first selected partition is used, and elementAt(0) requires a non-empty
            // selection.
            PIIOServerCmdDialog ioCmdPanel = new PIIOServerCmdDialog((MOXContainerObj)selectedMOXContainerObjs.elementAt(0));
            ioCmdPanel.showDialog();
        }
    }

    public class CloseTerminalWindowActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        public CloseTerminalWindowActionListener( MOClass moClass)
        {
            _moClass = moClass;
        }

        /**
         * The last argument names a class as a string. Which class ConfirmationDialog acts on
         * after a Yes is decided inside ConfirmationDialog, not here.
         */
        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            //confirm closing the terminal connection
            ConfirmationDialog.showDialog(
                selectedMOXContainerObjs,
                HSCResourceBundleUtil.getMessage("HSCCommonBundle", "CLOSE_VTERM_INFO"),
                HSCResourceBundleUtil.getMessage("HSCCommonBundle", "CLOSE_VTERM_TITLE"),
                HSCResourceBundleUtil.getMessage("HSCCommonBundle", "YES"),
                HSCResourceBundleUtil.getMessage("HSCCommonBundle", "NO"),
                "com.ibm.hsc.websm.lpar.PIVirtualSerialCommitListener");
        }
    }

    public class PowerOffPartitionLocalActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        public PowerOffPartitionLocalActionListener( MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // A single dialog receives every selected partition, rather than one dialog per
            // partition.
            PILparShutdownDialog dialog = new PILparShutdownDialog( selectedMOXContainerObjs );
            dialog.showDialog();
        }
    }

    public class RebootPartitionLocalActionListener implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        public RebootPartitionLocalActionListener( MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed( Vector selectedMOXContainerObjs )
        {
            // A single reboot dialog receives the whole selection.
            PILparRebootDialog dialog = new PILparRebootDialog( selectedMOXContainerObjs );
            dialog.showDialog();
        }
    }

    /* **********************************************************
    *
    * Utilities
    *
    * ***********************************************************/

    /**
     * Remote service actions are allowed for OS/400 partitions (valid or not bootable)
     * whose state is not 4348.
     */
    private boolean _allowRemoteService(Vector lparObjs)
    {
        // Only the first selected partition is judged, starting with its state.
        if (_getLparState(lparObjs) == 4348)
        {
            return false;
        }
        // _getLparContainer yields null for an empty selection, so this line relies on at least
        // one selected object.
        String osType = (String)_getLparContainer(lparObjs).getPropertyValue("partitionType_PROP");
        if (osType == null)
        {
            return false;
        }
        // Compares against two localized LPARBundle messages. A partition qualifies only when its
        // type string equals OS400_VALID or OS400_NOT_BOOTABLE exactly.
        if (!osType.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "OS400_VALID")) &&
            !osType.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "OS400_NOT_BOOTABLE")))
        {
            return false;
        }
        return true;
    }

    /**
     * SMP mode is not detected; always false.
     */
    private boolean _cecModeSMP(MOXContainerObj lparObj)
    {
        // The lparObj argument is not consulted.
        return false;
    }

    /**
     * Returns whether the partition is an OS/400 partition.
     */
    private boolean _lparIsOS400(MOXContainerObj lparContainer)
    {
        // Expects a non-null container whose partitionType_PROP is a non-null String. The
        // comparison is with the ProfileBundle OSTYPE_OS400 text, not the LPARBundle OS/400 keys
        // used by _allowRemoteService.
        String osType = ((String)lparContainer.getPropertyValue("partitionType_PROP"));
        if (osType.equals(HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_OS400")))
        {
            return true;
        }
        return false;
    }

    /**
     * A convenience method for enablers to get the partition type of the first selection.
     *
     * @param lparObjs
     * @return String
     */
    private String _getLparType(Vector lparObjs)
    {
        // A missing container or a missing type both end in an empty string, so callers can call
        // equals on the result without a null check.
        MOXContainerObj lparConObj = _getLparContainer(lparObjs);
        if (lparConObj != null)
        {
            String osType = (String)lparConObj.getPropertyValue("partitionType_PROP");
            if (osType != null)
            {
                return (osType);
            }
        }
        return ("");
    }

    /**
     * A convenience method for enablers to determine the state of a partition based on container
     * objects.
     *
     * @param lparObjs
     * @return int
     */
    private int _getLparState(Vector lparObjs)
    {
        // Example: a first selection with state_PROP 4098 returns 4098. An empty vector, or a
        // container without state_PROP, returns -1, which matches none of the state values the
        // enablers test.
        MOXContainerObj lparConObj = _getLparContainer(lparObjs);
        if (lparConObj != null)
        {
            // The partition state is stored as a Short here, while _getCecState reads the cec
            // state through an Integer cast.
            Short itmp = (Short)lparConObj.getPropertyValue("state_PROP");
            if (itmp != null)
            {
                return (itmp.intValue());
            }
        }
        return (-1);
    }

    private boolean _isLparOn(Vector lparObjs)
    {
        // Every DLPAR enabler, and the I/O server command enabler, reduces to this single
        // equality.
        return (_getLparState(lparObjs) == 4098);
    }

    /**
     * A convenience method for enablers to get the partition container
     * object for the LPAR object selections.
     *
     * @param lparObjs
     * @return MOXContainerObj
     */
    private MOXContainerObj _getLparContainer(Vector lparObjs)
    {
        // Only the first element is returned. Every enabler therefore judges a multi-selection by
        // the first partition alone.
        Enumeration iter = lparObjs.elements();
        if (!iter.hasMoreElements())
        {
            return (null);
        }
        return ((MOXContainerObj) iter.nextElement());
    }

    /**
     * Walks up two levels of the parent_child relation. The grandparent of the selected object is
     * taken as its cec container.
     */
    private MOXContainerObj _getCecContainer(MOXContainerObj oneObject) {
        Vector parents = null;
        Vector grandParents = null;

        // get the parents of the selection
        parents = oneObject.getParents("parent_child");

        // try to get the grandparents of the selected mobject
        if (parents != null) {
            // Stops at the first parent that has at least one parent of its own. For example, with
            // parents [P1 with no parents, P2 with [C]], the loop breaks at P2 and grandParents
            // holds [C].
            for (Enumeration e = parents.elements(); e.hasMoreElements();) {
                grandParents = ((MOXContainerObj)e.nextElement()).getParents("parent_child");
                if (grandParents != null && grandParents.size() > 0) {
                    break;
                }//endif
            }
        } // endif

        //the first grandparent found is taken as the cec.
        if (grandParents != null) {
            // If no parent had a parent, grandParents is null or the last parent's empty vector.
            // Either way the method returns null.
            Enumeration e = grandParents.elements();

            if (e.hasMoreElements())
                return ((MOXContainerObj) e.nextElement());
        }

        return (null);
    }

    private boolean _cecDLPARCapable( MOXContainerObj oneObject )
    {
        boolean ret = false;
        // Returns false when no cec container is found or when runtimeCapability_PROP is absent.
        MOXContainerObj cecObj = _getCecContainer(oneObject);
        if (cecObj != null)
        {
            Short cecDLPAR = (Short)cecObj.getPropertyValue("runtimeCapability_PROP");
            if (cecDLPAR != null)
            {
                // Tests a single bit. A value of 0x13 gives 0x13 & 0x10 = 0x10, so the result is
                // true; 0x0F gives 0, so it is false.
                ret = ((cecDLPAR.shortValue() & 0x10) != 0);
            }
        }
        return (ret);
    }

    private int _getCecState(MOXContainerObj oneObject)
    {
        // Starts at -1, so a missing cec container or a missing state_PROP both yield -1. Callers
        // treat -1 as matching no state.
        int cecState = -1;
        MOXContainerObj cecObj = _getCecContainer(oneObject);
        if (cecObj != null)
        {
            // Reads the cec state as an Integer, a different wrapper type from the Short used for
            // partition state.
            Integer val = (Integer) cecObj.getPropertyValue("state_PROP");
            if (val != null)
            {
                cecState = val.intValue();
            }
        }
        return cecState;
    }

    private boolean _cecStateIncomplete(MOXContainerObj oneObject)
    {
        boolean ret = false;
        int cecState = _getCecState(oneObject);

        // Because of this guard, no cec or no state gives false. Otherwise the result is true only
        // for cec state 253.
        if (cecState != -1)
        {
            ret = (cecState == 253) ? true : false;
        }
        return (ret);
    }

    private boolean _cecStateRecovery(MOXContainerObj oneObject)
    {
        boolean ret = false;
        int cecState = _getCecState(oneObject);

        if (cecState != -1)
        {
            // True only when the cec state is exactly 251.
            ret = (cecState == 251) ? true : false;
        }
        return (ret);
    }

    private boolean _cecStateInitializing(MOXContainerObj oneObject)
    {
        boolean ret = false;
        int cecState = _getCecState(oneObject);

        if (cecState != -1)
        {
            // True only for cec state 6. The Properties listener uses this result to make the
            // panel read-only.
            ret = (cecState == 6) ? true : false;
        }
        return (ret);
    }

    private boolean _cecStateNoPower(MOXContainerObj oneObject)
    {
        boolean ret = false;
        int cecState = _getCecState(oneObject);

        if (cecState != -1)
        {
            // True only for cec state 3. The Properties listener also uses this result to make the
            // panel read-only.
            ret = (cecState == 3) ? true : false;
        }
        return (ret);
    }

    private boolean _cecStateIncompatible( MOXContainerObj oneObject )
    {
        boolean ret = false;
        int cecState = _getCecState(oneObject);

        if (cecState != -1)
        {
            // True only when the cec state is exactly 250.
            ret = (cecState == 250) ? true : false;
        }
        return (ret);
    }

    private boolean _cecStateNoConnection(MOXContainerObj oneObject)
    {
        boolean ret = false;
        int cecState = _getCecState(oneObject);

        if (cecState != -1)
        {
            // True only when the cec state is exactly 254.
            ret = (cecState == 254) ? true : false;
        }
        return (ret);
    }

    private boolean _cecStateIsCUODCTA(MOXContainerObj oneObject)
    {
        boolean ret = false;
        int cecState = _getCecState(oneObject);

        if (cecState != -1)
        {
            // True only when the cec state is exactly 15.
            ret = (cecState == 15) ? true : false;
        }
        return (ret);
    }

    /**
     * A partition whose key starts with "0*" is the full machine partition.
     */
    protected boolean isFullMachinePartition(MOXContainerObj partitionObj)
    {
        String iOperatingEnviro = "";
        String key = null;
        StringTokenizer take = null;
        // The key is split on the * character. Only the first token decides the result.
        key = partitionObj.getKey();
        take = new StringTokenizer(key,"*");

        // Examples: the key 0*abc yields the first token 0, so the result is true. 12*x yields 12,
        // so the result is false. A key made only of * characters has no tokens, so the result is
        // false.
        if (take.countTokens() > 0)
        {
            iOperatingEnviro = take.nextToken();
        }
        else
        {
            return(false);
        }
        try
        {
            // A first token that is not a number, such as abc in abc*1, makes parseInt throw. The
            // catch below turns that into false.
            if (Integer.parseInt(iOperatingEnviro) == 0)
            {
                return (true);
            }
            else
            {
                return (false);
            }
        }
        catch(Exception e)
        {
            return (false);
        }
    }

    private boolean _isVPFuncsSupported(MOXContainerObj partitionObj, Vector funcVec) {
        boolean ret = false;
        // An empty or null request, or a null partition, returns false before any property is
        // read.
        if (partitionObj == null || funcVec == null || funcVec.size() == 0)
        {
            return false;
        }
        // The property holds the supported virtual panel functions as CIM UnsignedInt8 values. A
        // missing or empty array returns false after a message on stdout.
        UnsignedInt8 tmpFunAry[] = (UnsignedInt8[])partitionObj.getPropertyValue("VirtualPanelFunctions");
        if (tmpFunAry == null || tmpFunAry.length == 0)
        {
            System.out.println("_isVPFuncsSupported: the LPARMObject property:suppFuncs is null or empty!");
            return (false);
        }
        byte funcAry[] = new byte[tmpFunAry.length];
        // Narrows each unsigned 8-bit value to a Java byte so that ByteUtilities can build a
        // BitSet from the array.
        for (int i = 0; i < tmpFunAry.length; i++)
        {
            funcAry[i] = tmpFunAry[i].byteValue();
        }
        // PIHscUtil turns the bit set into a Vector of supported function IDs, which is compared
        // by contains with the Integer IDs requested.
        Vector funcVecLpar = PIHscUtil.returnSuppVirPanelFuncsVec(ByteUtilities.byteArrayToBitSet(funcAry));

        // The loop does not stop at the first match. It prints a line for every supported ID, and
        // one match is enough for true. For example, request [3, 22, 34] against support for [22]
        // returns true.
        for (int i = 0; i < funcVec.size(); i++)
        {
            Integer curfunc = (Integer)funcVec.get(i);
            if ((funcVecLpar.contains(curfunc)))
            {
                ret = true;
                System.out.println("_isVPFuncsSupported: the FunctionID: "+ curfunc.intValue() +" is supported.");
            }
        }
        return ret;
    }

    private boolean _isOSCmdEnabled( MOXContainerObj partitionObj )
    {
        boolean ret = false;
        // The property is read as a Long. Its int value decides the result.
        Long tmpLng = (Long)partitionObj.getPropertyValue("SysCmdCapabilities");
        // A null or zero value gives false, and any nonzero int value gives true. For example, 0
        // gives false and 1 gives true. The result is printed on stdout on every call.
        if (tmpLng == null || tmpLng.intValue() == 0)
        {
            ret = false;
        }
        else
        {
            ret = true;
        }
        System.out.println("_isOSCmdEnabled returns: " + ret);
        return (ret);
    }

    private boolean _isDelayShutdownEnabled(MOXContainerObj partitionObj)
    {
        boolean ret = false;
        // Reads state_PROP directly from the given container. The cast requires the property to be
        // a non-null Short.
        int tmpSt = ((Short)partitionObj.getPropertyValue("state_PROP")).intValue();
        // Only state 4096 gives false. Every other state, such as 4098, gives true and lets the
        // shutdown action be enabled through this check.
        if (tmpSt == 4096)
        {
            ret = false;
        }
        else
        {
            ret = true;
        }
        return (ret);
    }
}
