/*
 * Builds the console menu actions offered for selected managed systems, which are MOXContainerObj
 * instances whose state_PROP and capability properties drive the UI, and decides per selection
 * whether each action is enabled. The framework calls the protected add... hooks. Each builds a
 * WActionMObject from a localized label and mnemonic, a LocalActionListener that opens the
 * matching dialog, an HscEAccess role check and usually a WPluginActionEnabler. Cascading parents
 * are added first, and the WMenu they return is handed to the child builders, so a parent must
 * exist before its children. The static enablers keep an owner reference so they can reach the
 * private state tests at the end of the class, which compare state_PROP with fixed codes.
 * isInStates maps the STATE_* bit flags onto those same codes so that one call can test several
 * states.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.AddManagedSystemsBean;
import com.ibm.hsc.client.PICodMemInfoDataBean;
import com.ibm.hsc.client.PICodProcInfoDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.ConfirmationDialog;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.hsc.websm.frame.CSPStateText;
import com.ibm.hsc.websm.lpar.LPAROSResetDialog;
import com.ibm.hsc.websm.lpar.OpenConsoleTaskConfigurationCommitListener;
import com.ibm.hsc.websm.lpar.PINewLparDialog;
import com.ibm.hsc.websm.lpar.ShutdownOSDialog;
import com.ibm.hsc.websm.profile.PPARSetupDialog;
import com.ibm.hsc.websm.sysprofile.PISystemProfileDialog;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.websm.bridge.WSession;
import com.ibm.websm.bridge.WSessionMgr;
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
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.etc.HashVector;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.text.MessageFormat;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

public class CECMObjectActionDisplayInfo extends WActionDisplayInfo
{
    /**
     * Bit flags, one per machine state, which are OR-ed into the mask that isInStates decodes.
     * Each flag is a distinct power of two, so combining them loses nothing:
     * STATE_INCOMPLETE|STATE_NOPOWER is 4|32 = 36, and isInStates then tests both the incomplete
     * code and the no-power code. These flags are not the state_PROP values themselves; isInStates
     * translates each flag to its code.
     */
    private static int STATE_INITIALIZING = 2;
    private static int STATE_INCOMPLETE = 4;
    private static int STATE_INCOMPATIBLE = 8;
    private static int STATE_NOCONNECTION = 16;
    private static int STATE_NOPOWER = 32;
    private static int STATE_RECOVERY = 64;
    private static int STATE_NOT_AUTHENTICATED = 128;
    private static int STATE_AUTH_FAILED = 256;
    private static int STATE_PW_UPDATES_REQD = 512;
    private static int STATE_ERROR = 1024;
    private static int STATE_RUNNING = 2048;
    /**
     * Mapped by isInStates to state code 15, the same code that _stateIsCUODCTA tests as 0xf.
     */
    private static int STATE_CUOD_CTA = 4096; //Capacity Update on Demand - CUoD
    private static int STATE_COD_RECOVERY = 8192; // CECs Capacity on Demand Recovery
    /**
     * Mapped by isInStates to state code 17, the value _stateIsStandby writes as 0x11.
     */
    private static int STATE_STANDBY = 16384; // Standby.
    private static int STATE_POWEROFF_IN_PROCESS = 32768; // Power off in process.
    public static boolean stateDebug = false;
    /**
     * Together with IDebug.enabled, this switches on the debugThis trace lines that isInStates
     * writes to System.err. It is public static, so another class can set it at run time.
     */
    public static boolean debug = false;
    
    /**
     * Left empty, so this class adds no customisation to the action categories that the base class
     * prepares.
     */
    protected void customizeActionObjs(HashVector cmCats) throws Throwable
    {
    }
    
    /**
     * Object-menu hook, for actions that do not depend on a selection. The only action contributed
     * here is the Add Managed Systems wizard. This signature declares no exceptions, which is why
     * the called builder has to catch its own failures.
     */
    protected void addObjectMenuGlobalActions(HashVector cmCats,
                                              WCommandBar commandBar,
                                              WPluginActionMgr actionMgr,
                                              MOClass moClass,
                                              WPlugin plugin)
    {
        addAddManagedSystemsAction(commandBar, actionMgr, moClass, plugin);
    }
    
    /**
     * Builds the edit group of the selected menu in a fixed order: the Reset Or Remove Connection
     * action, then a Create cascade with the partition and system-profile creators, then an
     * on-demand cascade with the CoD and FoD submenus. Menu order follows call order, so
     * reordering these calls reorders the menu.
     */
    protected void addSelectedMenuTransferEditActions(HashVector cmCats,
                                              WCommandBar commandBar,
                                              WPluginActionMgr actionMgr,
                                              MOClass moClass,
                                              WPlugin plugin)
    throws Throwable
    {
        // The local only aliases the parameter, so both names refer to the same command bar.
        WCommandBar _commandBar = commandBar;
        addDeleteAction(_commandBar,actionMgr,moClass,plugin);
        // This constructor form takes no listener, and the item it produces is later cast to
        // WMenu, so it acts as a cascade parent. NewActionEnabler, attached through its
        // EnabledWhen, decides whether the Create submenu can be opened. It rejects incomplete,
        // incompatible, disconnected, recovering and unauthenticated systems, and sessions in the
        // HSC_Operator group.
        WActionMObject parentMenuAction = new  WActionMObject(
            HSCResourceBundleUtil.getMessage("HSCCommonBundle", "CREATE"),
            null,
            null, moClass,
            plugin,
            new WPluginAction.EnabledWhen (false,true,false,true,-1, null,new NewActionEnabler(this)),true);
        // A missing mnemonic key returns null and leaves the item without a mnemonic. When a key
        // is present, only the first character of the localized string is used.
        String mnemonic=HSCResourceBundleUtil.getMessage("CECBundle","CREATE_MNEMONIC");
        parentMenuAction.setWorkingCursorNeeded(true);
        if (mnemonic!=null)
        {
            parentMenuAction.setMnemonic(mnemonic.charAt(0));
        }
        // The cascade menu returned here receives the Logical Partition and System Profile
        // actions, so this call must come before addCreateAction and addCreateSysProfileAction.
        WMenu subMenu = (WMenu) addActionToSelectedMenu(_commandBar,actionMgr,parentMenuAction,false);
        addCreateAction(subMenu,_commandBar,actionMgr,moClass,plugin);
        addCreateSysProfileAction(subMenu,_commandBar,actionMgr,moClass,plugin);

        // The local parentMenuAction is reused for a second cascade. The first cascade was already
        // added above, so reassigning the variable does not remove it. ManageOnDemandEnabler
        // enables this cascade while the system is in recovery, or when either the CoD capability
        // bit or the FoD bit is present.
        parentMenuAction = new  WActionMObject(
            HSCResourceBundleUtil.getMessage("CECBundle","MOD_CONFIG", "Managing On Demand Activations"),
            null,
            null, moClass,
            plugin,
            new WPluginAction.EnabledWhen (false,true,false,true,-1, null,new ManageOnDemandEnabler(this)),true);
        mnemonic=HSCResourceBundleUtil.getMessage("CECBundle","MOD_MNEMONIC");
        parentMenuAction.setWorkingCursorNeeded(true);
        if (mnemonic!=null)
        {
            parentMenuAction.setMnemonic(mnemonic.charAt(0));
        }
        // subMenu now points to the on-demand cascade. CoD is added before FoD, which fixes their
        // order inside that submenu.
        subMenu = (WMenu) addActionToSelectedMenu(_commandBar,actionMgr,parentMenuAction,false);
        addCoDActions(subMenu,_commandBar,actionMgr,moClass,plugin);
        addFoDActions(subMenu,_commandBar,actionMgr,moClass,plugin);
    }
    
    /**
     * Status group of the selected menu: Power On, then Power Off, in that order.
     */
    protected void addSelectedMenuStatusActions(HashVector cmCats,
                                                WCommandBar commandBar,
                                                WPluginActionMgr actionMgr,
                                                MOClass moClass,
                                                WPlugin plugin)
    throws Throwable
    {
        addPowerOnAction(commandBar,actionMgr,moClass,plugin);
        addPowerOffAction(commandBar,actionMgr,moClass,plugin);
    }
    
    /**
     * The remaining selected-menu actions. The call order here sets their order in the menu:
     * release lock, profile data, rebuild, recover partition data, password, then WLM groups.
     */
    protected void addSelectedMenuOtherActions(HashVector cmCats,
                                               WCommandBar commandBar,
                                               WPluginActionMgr actionMgr,
                                               MOClass moClass,
                                               WPlugin plugin)
    throws Throwable
    {
        addReleaseLock(commandBar,actionMgr,moClass,plugin);
        addRestoreData(commandBar,actionMgr,moClass,plugin);
        addRediscoverCec(commandBar,actionMgr,moClass,plugin);
        addRecoverPartitionData(commandBar,actionMgr,moClass,plugin);
        addUpdatePassword(commandBar,actionMgr,moClass,plugin);
        addWlmGroups(commandBar,actionMgr,moClass,plugin);
    }
    
    /**
     * Adds the Properties action. The access object is resolved before the listener is built,
     * because that single HscEAccess instance is given both to the listener, for use at click
     * time, and to the EnabledWhen condition.
     */
    protected void addOpenAction(WCommandBar commandBar,
                                 WPluginActionMgr actionMgr,
                                 MOClass moClass,
                                 WPlugin plugin)
    throws Throwable
    {
        HscEAccess hscEAccess=null;
        try
        {
            // If the user passes the CECModify check on this host, the modify-level access key is
            // used. Otherwise the CECView key is used, so the action is still built with an access
            // object for viewers.
            if(HscEAccess.checkAccess("CECMObjActDispInfo","CECModify",moClass.getHost().getName()))
            {
                hscEAccess = new HscEAccess("CECMObjActDispInfo", "CECModify", moClass.getHost().getName()); //key name in accessList
            }
            else
            {
                hscEAccess = new HscEAccess("CECMObjActDispInfo", "CECView", moClass.getHost().getName()); //key name in accessList
            }
        }
        catch(Throwable t)
        {
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        PropertiesOpenLocalActionListener listener = new PropertiesOpenLocalActionListener(moClass, hscEAccess);
        // The action is first built with a plain condition, which the setEnabledWhen call below
        // replaces with one that also carries the access object and PropertiesEnabler.
        WActionMObject action= new WActionMObject(WConsole.getMsg("PROPERTIES_ACTION\u001eConsoleBundle\u001e"),
            "tb_properties_up",
            HSCResourceBundleUtil.getMessage("CECBundle","MACHINE_PROPERTIES",
            "Properties"),
            listener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen (false,true,false));
        // This replacement condition is the one in force once the action is added.
        // PropertiesEnabler inspects only the first selected system.
        action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,hscEAccess,new PropertiesEnabler(this)));
        String mnemonic=HSCResourceBundleUtil.getMessage("CECBundle","PROPERTIES_MNEMONIC");
        if (mnemonic!=null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        action.setWorkingCursorNeeded(true);
        // This is the only addActionToSelectedMenu call in this class that passes true as its last
        // argument; every other call passes false.
        addActionToSelectedMenu(commandBar, actionMgr, action, true);
    }
    
    /**
     * Adds the Add Managed Systems wizard to the object menu. Its condition has all three flags
     * set and no state enabler, so the only object-specific input it receives is the AddMgedCEC
     * access object.
     */
    protected void addAddManagedSystemsAction(WCommandBar commandBar,
                                                WPluginActionMgr actionMgr,
                                                MOClass moClass,
                                                WPlugin plugin)
    {
        AddManagedSystemsActionListener listener = new AddManagedSystemsActionListener(moClass);
        String actionName = HSCResourceBundleUtil.getMessage("CECBundle","CEC_DISCOVERY_ACTION_NAME");
        // This local stays null if the HscEAccess constructor throws, and in that case the null is
        // what reaches the EnabledWhen below.
        HscEAccess actionObjectEnablerViewAccess = null;
        try {
            actionObjectEnablerViewAccess = new HscEAccess("CECMObjActDispInfo", "AddMgedCEC",
                    moClass.getHost().getName());
        } catch (Throwable t) {
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        // The name is used both as the label and as the flyover text. The initial condition is
        // replaced two statements later.
        WActionMObject action=new WActionMObject(
            actionName,
            null,
            actionName,
            listener,
            moClass, plugin,
            new WPluginAction.EnabledWhen(true, true, true));
        action.setEnabledWhen(new WPluginAction.EnabledWhen (true,true,true,
                                                actionObjectEnablerViewAccess,
                                                null));
        String   mnemonic = HSCResourceBundleUtil.getMessage("CECBundle","CEC_DISCOVERY_ACTION_NAME_MNEMONIC");
        if(mnemonic!= null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        // addActionToObjectMenu may throw Throwable, while this method and
        // addObjectMenuGlobalActions declare no exceptions. The failure therefore has to be caught
        // here, and it is reported only when IDebug.enabled is set.
        try {
            addActionToObjectMenu(commandBar, actionMgr, action);
        } catch (Throwable t) {
            if (IDebug.enabled) {
                System.err.println("Error adding managed systems action");
                t.printStackTrace();
            }
        }
    }
    
    /**
     * Opens the AUIML Add Managed Systems wizard for the MOClass captured when the action was
     * built. The selection vector passed at click time is not used.
     */
    public class AddManagedSystemsActionListener
        implements WPluginAction.LocalActionListener
    {
        /**
         * Set once by the constructor and handed to the data bean on every click.
         */
        protected MOClass _moClass = null;
        public AddManagedSystemsActionListener(MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed(Vector targetPObjs)
        {
            try {
                // The bean is given the MOClass and loaded before the adapter is created. It is
                // then registered both as the wizard's state machine and as its task listener, so
                // one object drives the page flow and also receives the task events.
                AddManagedSystemsBean bean = new AddManagedSystemsBean();
                bean.setMOClass(_moClass);
                bean.load();
                // The AUIML adapter takes its data beans as an array, so the single bean is
                // wrapped in a one-element array.
                DataBean[] beans = { bean };
                AuimlAdapter adapter = new AuimlAdapter("com.ibm.hsc.auiml.databeans.cec.AddManagedSystems",
                        "AddManagedSystemsWizard", beans, null);
                adapter.setStateMachine(bean);
                adapter.addTaskActionListener(bean);
                adapter.showIt();
            } catch (TaskManagerException e) {
                if (IDebug.enabled) {
                    e.printStackTrace();
                }
                String message = HSCResourceBundleUtil.getMessage("CECBundle", "Unabled to bring up managed dialog");
                new ErrorPanel(message, "ERROR").show();
            }
        }
    }
        
    /**
     * Adds Reset Or Remove Connection. No state enabler is attached, so its enablement depends
     * only on the selection flags and the CECResetOrRemoveConnect access object.
     */
    protected void addDeleteAction(WCommandBar commandBar,
                                   WPluginActionMgr actionMgr,
                                   MOClass moClass,
                                   WPlugin plugin) throws Throwable
    {
        // The listener holds no state; each click opens one delete dialog per selected system.
        DeleteLocalActionListener listener = new DeleteLocalActionListener();
        WActionMObject action= new WActionMObject(
            HSCResourceBundleUtil.getMessage("CECBundle","REMOVE_CONNECTION",
            "Reset Or Remove Connection"),
            null,
            HSCResourceBundleUtil.getMessage("CECBundle","REMOVE_CONNECTION_FLYOVER",
            "Reset Or Remove Connection"),
            listener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen (false,true,false));
        HscEAccess hscEAccess=null;
        try{
            hscEAccess = new HscEAccess("CECMObjActDispInfo", "CECResetOrRemoveConnect",
                                           moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        // Replaces the constructor's condition with one that carries the access object. The
        // four-argument form used here takes no enabler.
        action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,hscEAccess));
        String   mnemonic=HSCResourceBundleUtil.getMessage("CECBundle","REMOVE_CONNECTION_MNEMONIC");
        action.setWorkingCursorNeeded(true);
        if (mnemonic!=null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addActionToSelectedMenu(commandBar,actionMgr, action, false);
    }
    
    /**
     * Adds Logical Partition to the Create cascade passed in as menu. NewLParActionEnabler blocks
     * it for the first selected system in any of nine non-operational states.
     */
    protected void addCreateAction(WMenu menu,
                                   WCommandBar commandBar,
                                   WPluginActionMgr actionMgr,
                                   MOClass moClass,
                                   WPlugin plugin) throws Throwable
    {
        // The command bar is passed to the listener, but the listener uses only the first selected
        // system when it opens the new-partition dialog.
        CreateLocalActionListener listener = new CreateLocalActionListener(commandBar, moClass);
        String actionName = HSCResourceBundleUtil.getMessage("LPARBundle","LOGICAL_PARTITION","Logical Partition");
        WActionMObject action= new WActionMObject(
            actionName,
            null,
            HSCResourceBundleUtil.getMessage("LPARBundle","CREATE_LPAR","Create Logical Partition"),
            listener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen (false,true,false));
        HscEAccess hscEAccess=null;
        try{
            hscEAccess = new HscEAccess("CECMObjActDispInfo", "CreateLPAR", moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        // The access object and NewLParActionEnabler are both attached to the condition that
        // replaces the plain one set in the constructor.
        action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,hscEAccess, new NewLParActionEnabler(this)));
        String  mnemonic = HSCResourceBundleUtil.getMessage("LPARBundle","LOGICAL_PARTITION_MNEMONIC");
        if (mnemonic!=null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        // The action goes into the cascade submenu rather than the top level of the selected menu.
        addToSelectedCascadeMenu(menu,commandBar,actionMgr, action);
    }
        
    /**
     * Adds System Profile to the Create cascade. NewSysProfActionEnabler rejects incomplete,
     * incompatible, disconnected, recovering, error, initializing and unauthenticated systems.
     */
    protected void addCreateSysProfileAction(WMenu menu,
                                             WCommandBar commandBar,
                                             WPluginActionMgr actionMgr,
                                             MOClass moClass,
                                             WPlugin plugin) throws Throwable
    {
        CreateSysProfileLocalActionListener listener = new CreateSysProfileLocalActionListener(commandBar, moClass);
        String actionName = HSCResourceBundleUtil.getMessage("LPARBundle","SYSTEM_PROFILE","System Profile");
        // The flyover text is the literal "Create System Profile" rather than a bundle lookup,
        // unlike the label above it.
        WActionMObject action= new WActionMObject(
            actionName,
            null,
            "Create System Profile",
            listener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen (false,true,false)
        );
        HscEAccess hscEAccess=null;
        try{
            hscEAccess = new HscEAccess("CECMObjActDispInfo", "CreateSysProf", moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        // The working cursor is requested before the condition is replaced, which is also the
        // order the PPAR builders use.
        action.setWorkingCursorNeeded(true);
        if (action!=null)
            action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,hscEAccess,new NewSysProfActionEnabler(this)));

        String mnemonic = HSCResourceBundleUtil.getMessage("LPARBundle","SYSTEM_PROFILE_MNEMONIC");
        if (mnemonic!=null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(menu,commandBar,actionMgr, action);
    }
        
    /**
     * Adds PPAR Setup to a cascade. Its access object comes from the
     * PartitionGroupActionDisplayInfo key set rather than this class's keys. NewPPARActionEnabler
     * is built with update=false, so it passes only while pparSetup_PROP is not true.
     */
    protected void addPPARSetupAction(WMenu menu,
                                      WCommandBar commandBar,
                                      WPluginActionMgr actionMgr,
                                      MOClass moClass,
                                      WPlugin plugin) throws Throwable
    {
        // The listener opens the setup dialog in "ActionSetup" mode with no symbolic names.
        PPARSetupActionListener listener = new PPARSetupActionListener(commandBar,moClass);
        // The same PPAR_SETUP text is looked up twice, once for the label and once for the
        // flyover.
        String actionName = HSCResourceBundleUtil.getMessage("PPARBundle","PPAR_SETUP","Setup");
        WActionMObject action= new WActionMObject(
            actionName,
            null,
            HSCResourceBundleUtil.getMessage("PPARBundle","PPAR_SETUP","Setup"),
            listener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen (false,true,false));

        HscEAccess pparEnabler=null;
        try{
            pparEnabler = new HscEAccess("com.ibm.hsc.websm.grouping.PartitionGroupActionDisplayInfo", "PPARSetup", moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }

        // Passing false as the enabler's second argument selects the not-yet-set-up branch of its
        // final test.
        action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,pparEnabler, new NewPPARActionEnabler(this,false)));
        action.setWorkingCursorNeeded(true);
        String   mnemonic = HSCResourceBundleUtil.getMessage("PPARBundle","PPAR_SETUP_MNEMONIC");
        if (mnemonic!=null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(menu,commandBar,actionMgr, action);
    }
        
    /**
     * Adds Remove All for PPAR. PPARRemoveEnabler requires PPAR to be already set up and the
     * system mode to be non-zero. Access uses the PPARRemove key of the partition-group set.
     */
    protected void addPPARRemoveAction(WMenu menu,
                                       WCommandBar commandBar,
                                       WPluginActionMgr actionMgr,
                                       MOClass moClass,
                                       WPlugin plugin) throws Throwable
    {
        PPARRemoveActionListener listener = new PPARRemoveActionListener(commandBar,moClass);
        String actionName = HSCResourceBundleUtil.getMessage("PPARBundle","PPAR_REMOVE","Remove All");
        WActionMObject action= new WActionMObject(
            actionName,
            null,
            HSCResourceBundleUtil.getMessage("PPARBundle","PPAR_REMOVE","Remove All"),
            listener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen (false,true,false));
        HscEAccess pparEnabler=null;
        try{
            pparEnabler = new HscEAccess("com.ibm.hsc.websm.grouping.PartitionGroupActionDisplayInfo", "PPARRemove", moClass.getHost().getName());
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        // PPARRemoveEnabler performs the same state exclusions as NewPPARActionEnabler but skips
        // the capability-bit tests.
        action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,pparEnabler,new PPARRemoveEnabler(this)));

        action.setWorkingCursorNeeded(true);
        String   mnemonic = HSCResourceBundleUtil.getMessage("PPARBundle","PPAR_REMOVE_MNEMONIC");
        if (mnemonic!=null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(menu,commandBar,actionMgr, action);
    }
        
    /**
     * Adds PPAR Update. Its enabler is NewPPARActionEnabler with update=true, which passes only
     * after setup has been done, so for a given system the Setup and Update entries are not both
     * enabled by that final test.
     */
    protected void addPPARUpdateAction(WMenu menu,
                                       WCommandBar commandBar,
                                       WPluginActionMgr actionMgr,
                                       MOClass moClass,
                                       WPlugin plugin) throws Throwable
    {
        PPARUpdateActionListener listener = new PPARUpdateActionListener(commandBar, moClass);
        String actionName = HSCResourceBundleUtil.getMessage("PPARBundle","PPAR_UPDATE","Update");
        WActionMObject action= new WActionMObject(
            actionName,
            null,
            HSCResourceBundleUtil.getMessage("PPARBundle","PPAR_UPDATE","Update"),
            listener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen (false,true,false));
        HscEAccess pparENabler=null;
        try{
            pparENabler = new HscEAccess("com.ibm.hsc.websm.grouping.PartitionGroupActionDisplayInfo", "PPARUpdate",
            moClass.getHost().getName());
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        // Passing true selects the already-set-up branch of the enabler's final test.
        action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,pparENabler, new NewPPARActionEnabler(this,true)));
        action.setWorkingCursorNeeded(true);
        String   mnemonic = HSCResourceBundleUtil.getMessage("PPARBundle","PPAR_UPDATE_MNEMONIC");
        if (mnemonic != null) {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(menu,commandBar,actionMgr, action);
    }

    /* Adds the action that launches the WLM groups dialog. */
    protected void addWlmGroups(WCommandBar commandBar,
                                WPluginActionMgr actionMgr,
                                MOClass moClass,
                                WPlugin plugin) throws Throwable
    {
        // The listener opens the WLM groups dialog for the first selected system.
        WlmGroupsActionListener listener = new WlmGroupsActionListener(moClass);
        String actionName = HSCResourceBundleUtil.getMessage("CECBundle", "WLM_GROUP", "WLM Groups");
        // Stays null if the WLMGroups access lookup throws, and that null then reaches the
        // EnabledWhen below.
        HscEAccess wlmGroupsExit = null;
        try {
            wlmGroupsExit = new HscEAccess("CECMObjActDispInfo", "WLMGroups",
                    moClass.getHost().getName());
        }
        catch (Throwable t) {
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        // The full condition, with access object and WlmGroupsEnabler, is passed directly to the
        // constructor instead of being set afterwards as most builders here do.
        WActionMObject action = new WActionMObject(actionName, null, null,
                listener, moClass, plugin, new WPluginAction.EnabledWhen(false, true, false,
                false, -1, wlmGroupsExit, new WlmGroupsEnabler(this)));

        action.setWorkingCursorNeeded(true);

        String mnemonicLabel = HSCResourceBundleUtil.getMessage("CECBundle", "WLM_MNEMONIC");
        if (mnemonicLabel != null) {
            action.setMnemonic(mnemonicLabel.charAt(0));
        }

        addActionToSelectedMenu(commandBar, actionMgr, action, false);
    }
    
    /**
     * Enables WLM Groups only when the first selected system is Ready (state 1) or Standby (state
     * 0x11, which is 17). Other selected objects are not examined.
     */
    public static class WlmGroupsEnabler extends WPluginActionEnabler {
        private final CECMObjectActionDisplayInfo owner;
        
        public WlmGroupsEnabler(CECMObjectActionDisplayInfo owner) {
            this.owner=owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,
                                       Vector moClassPObjs) {
            // Expects a non-empty selection, because elementAt(0) throws
            // ArrayIndexOutOfBoundsException on an empty Vector.
            MOXContainerObj cec=(MOXContainerObj)(moClassPObjs.elementAt(0));
            if(owner._stateIsReady(cec) || owner._stateIsStandby(cec))
              return true;
            else
              return false;
        }
    }
    
    /**
     * Inner listener that opens the WLM groups dialog for the first selected system.
     */
    public class WlmGroupsActionListener
        implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        public WlmGroupsActionListener(MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed(Vector targetPObjs)
        {
            // Only element 0 is used; any further selected systems get no dialog.
            new PIWlmGroupsDialog((MOXContainerObj)targetPObjs.elementAt(0)).showDialog();
        }
    }
        
    /**
     * Adds Open Terminal Window. The condition, with the CECOpenTerminal access object and
     * OpenTerminalEnabler, is passed directly to the constructor.
     */
    protected void addOpenTerminal(WCommandBar commandBar,
                                   WPluginActionMgr actionMgr,
                                   MOClass moClass,
                                   WPlugin plugin)
    throws Throwable
    {
        // The listener hands the whole selection to OpenConsoleTaskConfigurationCommitListener
        // when clicked.
        CECMObjectActionDisplayInfo.OpenTerminalWindowActionListener listener = new OpenTerminalWindowActionListener(moClass);
        HscEAccess hscEAccess=null;
        try
        {
            hscEAccess = new HscEAccess("CECMObjActDispInfo", "CECOpenTerminal", moClass.getHost().getName());
        }
        catch(Throwable t)
        {
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        WActionMObject action= new WActionMObject(
            HSCResourceBundleUtil.getMessage("LPARBundle","OPEN_TERMINAL_WINDOW","Open Terminal Window"),
            null,
            null,
            listener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen (false,true,false, false, -1, hscEAccess, new OpenTerminalEnabler(this)));
        action.setWorkingCursorNeeded(true);
        String mnemonic=HSCResourceBundleUtil.getMessage("LPARBundle","OPEN_TERMINAL_WINDOW_MNEMONIC");
        if (mnemonic!=null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        // The action is added at the top level of the selected menu, not inside a cascade.
        addActionToSelectedMenu(commandBar, actionMgr, action, false);
    }
    
    /**
     * Adds Close Terminal Window. It shares OpenTerminalEnabler with the open action, so both
     * follow the same state rules; only the access key, CECCloseTerminal, and the listener differ.
     */
    protected void addCloseTerminal(WCommandBar commandBar,
                                   WPluginActionMgr actionMgr,
                                   MOClass moClass,
                                   WPlugin plugin)
    throws Throwable
    {
        // The listener asks for confirmation first and names the commit listener class that closes
        // the console.
        CECMObjectActionDisplayInfo.CloseTerminalCecWindowActionListener listener = new CloseTerminalCecWindowActionListener(moClass);
        HscEAccess hscEAccess=null;
        try
        {
            hscEAccess = new HscEAccess("CECMObjActDispInfo", "CECCloseTerminal", moClass.getHost().getName());
        }
        catch(Throwable t)
        {
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        WActionMObject action= new WActionMObject(
            HSCResourceBundleUtil.getMessage("LPARBundle","CLOSE_TERMINAL_WINDOW","Close Terminal Window"),
            null,
            null,
            listener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen (false,true,false, false, -1, hscEAccess, new OpenTerminalEnabler(this)));
        action.setWorkingCursorNeeded(true);
        String mnemonic=HSCResourceBundleUtil.getMessage("LPARBundle","CLOSE_TERMINAL_WINDOW_MNEMONIC");
        if (mnemonic!=null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addActionToSelectedMenu(commandBar, actionMgr, action, false);
    }
    
    /**
     * Disables the terminal actions if any selected object has no connection (254), is
     * incompatible (250), or is not authenticated (0xf1 or 0xf2).
     */
    public static class OpenTerminalEnabler extends WPluginActionEnabler
    {
        private final CECMObjectActionDisplayInfo owner;

        public OpenTerminalEnabler(CECMObjectActionDisplayInfo owner)
        {
            this.owner=owner;
        }

        /**
         * Every element must pass. An empty selection skips the loop and returns true.
         */
        public boolean shouldBeEnabled(WPlugin plugin,Vector moClassPObjs)
        {
            MOXContainerObj targetObj;
            for (Enumeration e = moClassPObjs.elements(); e.hasMoreElements(); )
            {
                targetObj = (MOXContainerObj)e.nextElement();
                if(  owner._stateIsNoConnection(targetObj)  ||
                    owner._stateIsIncompatible(targetObj)  ||
                    owner._stateIsNotAuthenticated(targetObj) )
                {
                    return false;
                }
            }
            return true;
        }
    }
    
    /**
     * Builds the Operating System cascade with Reset and Shutdown entries. The cascade itself uses
     * OSResetEnabler, so it follows the same test as the Reset entry. Shutdown has its own
     * ShutdownEnabler and its own access key.
     */
    protected void addOSReset(WCommandBar commandBar,
                                               WPluginActionMgr actionMgr,
                                               MOClass moClass,
                                               WPlugin plugin)
    throws Throwable
    {
        //Create the Reset parent menu with no operation on it, so we can add Reset and Shutdown
        //actions on the cascade submenu.
                WMenu submenu = (WMenu)addActionToSelectedMenu(commandBar, actionMgr,
                                                             new WActionMObject(HSCResourceBundleUtil.getMessage("CECBundle","OPERATING_SYSTEM", "Operating System"),
                                                                                null,
                                                                                HSCResourceBundleUtil.getMessage("CECBundle","OPERATING_SYSTEM", "Operating System"),
                                                                                moClass, plugin,
                                                                                new WPluginAction.EnabledWhen(false, true, true,false, -1,null,new OSResetEnabler(this)), true),
                                                                                false);
        // The Reset listener opens one OS-reset dialog per selected object.
        OSResetActionListener listener1 = new OSResetActionListener(moClass);
        HscEAccess hscEAccess=null;
        try
    {
        // The access keys for Reset and Shutdown come from the LPARMObjActDispInfo set, not the
        // CEC set that the other builders in this class use.
        hscEAccess = new HscEAccess("LPARMObjActDispInfo", "LPARVirtualReset",moClass.getHost().getName());
    }
        catch(Throwable t)
    {
        if (IDebug.enabled) {
            System.err.println("Error creating HscEAccess object");
            t.printStackTrace();
        }
    }
        WActionMObject action= new WActionMObject(HSCResourceBundleUtil.getMessage("CECBundle","RESET", "Reset"),
                                                                null,
                                                                null,
                                                                listener1,
                                                                moClass,
                                                                plugin,
                                                                new WPluginAction.EnabledWhen (false,true,false,false, -1,hscEAccess, new OSResetEnabler(this)));
        action.setWorkingCursorNeeded(true);
        // Reset must be added after the cascade exists, because submenu is the WMenu returned by
        // that first call.
        addToSelectedCascadeMenu(submenu, commandBar, actionMgr, action);

        // When clicked, the Shutdown listener swaps each selected system for its full-machine
        // partition before opening the shutdown dialog.
        ShutdownActionListener listener2 = new ShutdownActionListener(moClass);
        HscEAccess hscEAccess1 = null;
        try
        {
            hscEAccess1 = new HscEAccess("LPARMObjActDispInfo", "ShutdownPart", moClass.getHost().getName());
        }
        catch(Throwable t)
    {
        if (IDebug.enabled) {
            System.err.println("Error creating HscEAccess object");
            t.printStackTrace();
        }
    }

        // Shutdown's condition sets the third flag to true where Reset sets it to false; the two
        // entries differ in that flag as well as in their enablers.
        WActionMObject action2 = new WActionMObject(HSCResourceBundleUtil.getMessage("CECBundle","SHUTDOWN", "Shutdown"),
                                                                    null,
                                                                    null,
                                                                    listener2,
                                                                    moClass,
                                                                    plugin,
                                                                    new WPluginAction.EnabledWhen (false,true,true,false, -1,hscEAccess1, new ShutdownEnabler(this)));
        action2.setWorkingCursorNeeded(true);
        addToSelectedCascadeMenu(submenu, commandBar, actionMgr, action2);
    }
    
    /**
     * Applies the same rule to the OS cascade and the Reset entry. It disables them for any
     * selected system that is disconnected, incompatible, unauthenticated, without power (3), in
     * recovery (251), Ready (1) or in Error (12).
     */
    public static class OSResetEnabler extends WPluginActionEnabler  {
        private final CECMObjectActionDisplayInfo owner;

        public OSResetEnabler(CECMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,
                                       Vector moClassPObjs) {
            MOXContainerObj cec;
            // Every element must pass all three checks. An empty selection returns true.
            for (Enumeration e = moClassPObjs.elements(); e.hasMoreElements(); )
            {
                cec = (MOXContainerObj)e.nextElement();
                if (owner._stateIsNoConnection(cec) ||
                    owner._stateIsIncompatible(cec) ||
                    owner._stateIsNotAuthenticated(cec) ||
                    owner._stateIsNoPower(cec)      ||
                    owner._stateRecovery(cec))
                {
                    return false;
                }
                if (owner._stateIsReady(cec))
                {
                    return false; //Disable when system is in Ready state
                }
                if (owner._stateIsError(cec))
                {
                    return false;
                }
            }
            return true;
        }
    }
    
    /**
     * Adds Update Managed System Password, guarded by the UpdateCECPwd access key and
     * UpdatePasswordCecEnabler.
     */
    protected void addUpdatePassword(WCommandBar commandBar,
                                                     WPluginActionMgr actionMgr,
                                                     MOClass moClass,
                                                     WPlugin plugin)
    throws Throwable
    {
        UpdatePasswordCecActionListener listener = new UpdatePasswordCecActionListener(moClass);
        HscEAccess hscEAccess=null;
        try
        {
            hscEAccess = new HscEAccess("CECMObjActDispInfo", "UpdateCECPwd", moClass.getHost().getName());
        }
        catch(Throwable t)
        {
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        WActionMObject action= new WActionMObject(HSCResourceBundleUtil.getMessage("CECBundle","UPDATE_PASSWORD_CEC", "Update Managed System Password"),
                                                                null,
                                                                null,
                                                                listener,
                                                                moClass,
                                                                plugin,
                                                                new WPluginAction.EnabledWhen (false,true,false,false, -1,hscEAccess, new UpdatePasswordCecEnabler(this)));
        action.setWorkingCursorNeeded(true);
        String   mnemonic = HSCResourceBundleUtil.getMessage("CECBundle","UPDATE_PASSWORD_MNEMONIC");
        if (mnemonic!=null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addActionToSelectedMenu(commandBar, actionMgr, action, false);
    }
    
    /**
     * Disables the password action only for disconnected (254), incompatible (250) or recovering
     * (251) systems. Unlike most enablers here, it does not call _stateIsNotAuthenticated.
     */
    public static class UpdatePasswordCecEnabler extends WPluginActionEnabler  {
        private final CECMObjectActionDisplayInfo owner;

        public UpdatePasswordCecEnabler(CECMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,
                                       Vector moClassPObjs) {
            MOXContainerObj cec;
            // Any one matching system disables the action. An empty selection returns true.
            for (Enumeration e = moClassPObjs.elements(); e.hasMoreElements(); )
            {
                cec = (MOXContainerObj)e.nextElement();
                if (owner._stateIsNoConnection(cec) ||
                    owner._stateIsIncompatible(cec) ||
                    owner._stateRecovery(cec ))
                {
                    return false;
                }
            }
            return true;
        }
    }
    
    /**
     * Adds Power On with the "tb_on_up" icon name. PowerOnEnabler decides availability from the
     * first selected system only.
     */
    protected void addPowerOnAction(WCommandBar commandBar,
                                    WPluginActionMgr actionMgr,
                                    MOClass moClass,
                                    WPlugin plugin)
    throws Throwable
    {
        PowerOnLocalActionListener listener =
            new PowerOnLocalActionListener();
        HscEAccess hscEAccess=null;
        try
        {
            hscEAccess = new HscEAccess("CECMObjActDispInfo", "CECPowerOn", moClass.getHost().getName());
        }
        catch(Throwable t)
        {
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        WActionMObject action= new WActionMObject(
            HSCResourceBundleUtil.getMessage("CECBundle","POWER_ON", "Power On"),
            "tb_on_up",
            HSCResourceBundleUtil.getMessage("CECBundle","POWER_ON_FLYOVER","Power On System"),
            listener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, false,false, -1,hscEAccess, new PowerOnEnabler(this)));
        // The working cursor is explicitly turned off for this action, where most other builders
        // turn it on.
        action.setWorkingCursorNeeded(false);
        String mnemonic=HSCResourceBundleUtil.getMessage("CECBundle","POWER_ON_MNEMONIC");
        if (mnemonic!=null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addActionToSelectedMenu(commandBar,actionMgr, action, false);
    }
    
    /**
     * Enables Power On only when the first selected system reports poweredOff_PROP true and is not
     * incomplete, incompatible, unauthenticated, disconnected or in recovery.
     */
    public static class PowerOnEnabler extends WPluginActionEnabler {
        private final CECMObjectActionDisplayInfo owner;

        public PowerOnEnabler(CECMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,
                                       Vector moClassPObjs) {
            MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));
            // poweredOff_PROP must be present: a null Boolean makes booleanValue throw a
            // NullPointerException.
            Boolean poweredOff = (Boolean)(cec.getPropertyValue("poweredOff_PROP"));
            if (poweredOff.booleanValue() == true)
            {
                if (owner._stateIsIncomplete(cec) ||
                    owner._stateIsIncompatible(cec) ||
                    owner._stateIsNotAuthenticated(cec) ||
                    owner._stateIsNoConnection(cec) ||
                    owner._stateRecovery(cec))
                {
                    return false;
                }
                else
                    return true;
            }
        // A powered-on system falls through to false, because only the powered-off branch can
        // return true.
        return false;
        }
    }
    
    /**
     * Opens a separate power-on dialog for each selected system, in selection order.
     */
    public class PowerOnLocalActionListener
        implements WPluginAction.LocalActionListener
    {
        public PowerOnLocalActionListener()
        {
        }

        public void actionPerformed(Vector targetPObjs)
        {
            for (int x=0; x < targetPObjs.size(); x++)
            {
                PICECPowerOnDialog cds;
                MOXContainerObj sys = (MOXContainerObj)targetPObjs.elementAt(x);
                cds = new PICECPowerOnDialog();
                cds.showDialog(sys);
            }
        }
    }
    
    /**
     * Adds Power Off Managed System. No setWorkingCursorNeeded call is made, so the action keeps
     * whatever default WActionMObject gives it.
     */
    protected void addPowerOffAction(WCommandBar commandBar,
                                     WPluginActionMgr actionMgr,
                                     MOClass moClass,
                                     WPlugin plugin)
    throws Throwable
    {
        PowerOffLocalActionListener listener =
            new PowerOffLocalActionListener();
        HscEAccess hscEAccess=null;
        try
        {
            hscEAccess = new HscEAccess("CECMObjActDispInfo", "CECPowerOff", moClass.getHost().getName());
        }
        catch(Throwable t)
        {
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        WActionMObject action= new WActionMObject(
            HSCResourceBundleUtil.getMessage("CECBundle","POWER_OFF_MANAGED_SYSTEM", "Power Off Managed System"),
            "tb_shutdown_up",
            HSCResourceBundleUtil.getMessage("CECBundle","POWER_OFF_FLYOVER","Power Off System"),
            listener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen(false, true, true,false, -1,hscEAccess, new PowerOffEnabler(this)));

        String mnemonic=HSCResourceBundleUtil.getMessage("CECBundle","POWER_OFF_MNEMONIC");
        if (mnemonic!=null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addActionToSelectedMenu(commandBar,actionMgr, action, false);
    }
    
    /**
     * Requires every selected system to be powered on and in a usable state. It also disables the
     * action when the session for the host belongs to the HSC_Operator group.
     */
    public static class PowerOffEnabler extends WPluginActionEnabler {
        private final CECMObjectActionDisplayInfo owner;

        public PowerOffEnabler(CECMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin, Vector moClassPObjs) {
            for (Enumeration e = moClassPObjs.elements(); e.hasMoreElements(); )
            {
                MOXContainerObj cec = (MOXContainerObj)e.nextElement();
                // As in PowerOnEnabler, a missing poweredOff_PROP makes booleanValue throw.
                Boolean poweredOff = (Boolean)(cec.getPropertyValue("poweredOff_PROP"));
                if ((poweredOff.booleanValue() == true) ||
                    owner._stateIsIncomplete(cec) ||
                    owner._stateIsIncompatible(cec) ||
                    owner._stateIsNotAuthenticated(cec) ||
                    owner._stateIsNoConnection(cec) ||
                    owner._stateRecovery(cec))
                {
                    return false;
                }
                //  test user authority
                MOXContainerObj targetObj = (MOXContainerObj)moClassPObjs.elementAt(0);
                try {
                    WSession _wsession = WSessionMgr.getSessionMgr().getSession(targetObj.getMOClass().getHost().getName());
                    // A null session skips the group test, leaving the action enabled as far as
                    // authority is concerned.
                    if (_wsession != null &&
                        _wsession.getRemoteSystem().getAuthorization().getGroups().contains("HSC_Operator")) {
                        return false;
                    }
                }
                catch (Throwable t) {
                    t.printStackTrace();
                    return false;
                }
            }
        // Reached only if every selected system passed, or if the selection was empty.
        return true;
        }
    }
    
    /**
     * Opens one power-off dialog per selected system, in selection order.
     */
    public class PowerOffLocalActionListener
        implements WPluginAction.LocalActionListener
    {
        public PowerOffLocalActionListener()
        {
        }

        public void actionPerformed(Vector targetPObjs)
        {
            for (int x=0; x < targetPObjs.size(); x++)
            {
                PICECPowerOffDialog cds;
                MOXContainerObj sys =
                    (MOXContainerObj)targetPObjs.elementAt(x);
                cds = new PICECPowerOffDialog();
                cds.showDialog(sys);
            }
        }
    }
        
    /**
     * Opens one delete dialog per selected system, in selection order.
     */
    public class  DeleteLocalActionListener  implements WPluginAction.LocalActionListener    {
        public DeleteLocalActionListener()        {}

        public void actionPerformed(Vector targetPObjs)        {
            for (int x=0; x < targetPObjs.size(); x++) {
                PICECDeleteDialog cds;
                MOXContainerObj sys =
                        (MOXContainerObj)targetPObjs.elementAt(x);
                cds = new PICECDeleteDialog();
                cds.showDialog(sys);
            }
        }
    }
    
    /**
     * Opens the new-logical-partition dialog for the first selected system, passing the mode
     * string "DEF".
     */
    public class CreateLocalActionListener
        implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        protected WCommandBar _commandBar;
        public CreateLocalActionListener(WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
            _commandBar = commandBar;
        }

        public void actionPerformed(Vector targetPObjs)
        {
            MOXContainerObj sys =
                (MOXContainerObj)targetPObjs.elementAt(0);
            PINewLparDialog.showDialog(sys, "DEF");
        }
    }
    
    /**
     * Enables Logical Partition for the first selected system unless it is incomplete (253),
     * incompatible (250), disconnected (254), without power (3), in recovery (251), initializing
     * (6), in CUoD CTA (15), in Error (12), or not authenticated. No session or group check is
     * made here.
     */
    public static class NewLParActionEnabler extends WPluginActionEnabler {
        private final CECMObjectActionDisplayInfo owner;

        public NewLParActionEnabler(CECMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,
                                       Vector moClassPObjs) {
            MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));

            if (owner._stateIsIncomplete(cec) ||
                owner._stateIsIncompatible(cec) ||
                owner._stateIsNoConnection(cec) ||
                owner._stateIsNoPower(cec) ||
                owner._stateRecovery(cec) ||
                owner._stateIsInitializing(cec) ||
                owner._stateIsCUODCTA(cec) ||
                owner._stateIsError(cec) ||
                owner._stateIsNotAuthenticated(cec))
                return false;
            else
                return true;
        }
    }

    /**
     * Gates the Create cascade. It checks five states on the first selected system, then disables
     * the cascade for HSC_Operator sessions.
     */
    public static class NewActionEnabler extends WPluginActionEnabler {
        private final CECMObjectActionDisplayInfo owner;

        public NewActionEnabler(CECMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,
                                       Vector moClassPObjs) {
            MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));

            if (owner._stateIsIncomplete(cec) ||
                owner._stateIsIncompatible(cec) ||
                owner._stateIsNoConnection(cec) ||
                owner._stateRecovery(cec) ||
                owner._stateIsNotAuthenticated(cec))
                return false;

            //  test user authority
            try {
                // A null session counts as having no operator restriction. A thrown error disables
                // the cascade.
                WSession _wsession = WSessionMgr.getSessionMgr().getSession(cec.getMOClass().getHost().getName());
                if (_wsession != null &&
                    _wsession.getRemoteSystem().getAuthorization().getGroups().contains("HSC_Operator")) {
                    return false;
                }
            }
            catch (Throwable t) {
                t.printStackTrace();
                return false;
            }
            return true;
        }
    }

    /**
     * Gates Properties. It rejects only incomplete, disconnected, recovering and unauthenticated
     * systems, so incompatible systems can still open Properties.
     */
    public static class PropertiesEnabler extends WPluginActionEnabler {
        private final CECMObjectActionDisplayInfo owner;

        public PropertiesEnabler(CECMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,
                                       Vector moClassPObjs) {
            MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));

            if (owner._stateIsIncomplete(cec) ||
                owner._stateIsNoConnection(cec) ||
                owner._stateRecovery(cec) ||
                owner._stateIsNotAuthenticated(cec))
                return false;
            else
                return true;
        }
    }

    /**
     * Enables System Profile unless the first selected system is incomplete, incompatible,
     * disconnected, recovering, in error, initializing or unauthenticated.
     */
    public static class NewSysProfActionEnabler extends WPluginActionEnabler {
        private final CECMObjectActionDisplayInfo owner;

        public NewSysProfActionEnabler(CECMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }
        
        public boolean shouldBeEnabled(WPlugin plugin,
                                       Vector moClassPObjs) {
            MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));

            if (owner._stateIsIncomplete(cec) ||
                owner._stateIsIncompatible(cec) ||
                owner._stateIsNoConnection(cec) ||
                owner._stateRecovery(cec) ||
                owner._stateIsError(cec) ||
                owner._stateIsInitializing(cec) ||
                owner._stateIsNotAuthenticated(cec))
                return false;
            else
                return true;
        }
    }

    /**
     * Opens the system profile dialog for the first selected system. The command bar parameter is
     * accepted but not stored.
     */
    public class CreateSysProfileLocalActionListener
        implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        public CreateSysProfileLocalActionListener(WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed(Vector targetPObjs)
        {
            MOXContainerObj sys =
                (MOXContainerObj)targetPObjs.elementAt(0);
            new PISystemProfileDialog(sys, true, 0).showDialog();
        }
    }    

    /**
     * Shared by PPAR Setup (update false) and PPAR Update (update true). The tests run in order:
     * state exclusions, then mode, then the PPAR capability bit, then the affinity bits, and
     * finally the already-set-up check, whose direction _update flips.
     */
    public static class NewPPARActionEnabler extends WPluginActionEnabler {
        private final CECMObjectActionDisplayInfo owner;
        private boolean _update = false;
        public NewPPARActionEnabler(CECMObjectActionDisplayInfo owner, boolean update) {
            this.owner = owner;
            _update = update;
        }
            
        public boolean shouldBeEnabled(WPlugin plugin,
                                       Vector moClassPObjs) {
            MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));
            
            if (owner._stateIsIncomplete(cec) ||
                owner._stateIsIncompatible(cec) ||
                owner._stateIsNoConnection(cec) ||
                owner._stateIsNoPower(cec) ||
                owner._stateRecovery(cec) ||
                owner._stateIsCUODCTA(cec) ||
                owner._stateIsNotAuthenticated(cec))
                return false;

            // A null mode_PROP skips this test, while a mode of 0 disables the action.
            Integer systemMode = (Integer)cec.getPropertyValue("mode_PROP");          
            if (systemMode != null && systemMode.intValue() == 0)  {
                return false;
            }
            //  if PPAR is not supported
            int caps = ((Integer)cec.getPropertyValue("runtimeCapability_PROP")).intValue();
            if ((caps & 0x00000008) == 0) {
                return false;
            }
            //  if no affinity groups
            short cecCaps = ((Short)cec.getPropertyValue("affinityCapability_PROP")).shortValue();
            // Passes if either bit 0x2 or bit 0x4 is set: 0x0006 and 0x0002 pass, 0x0001 fails
            // because both masks give 0.
            if (((cecCaps & 0x00000002) == 0) && ((cecCaps & 0x00000004) == 0)){
                return false;
            }
            
            // Update requires an existing setup and Setup requires none, so for the same system at
            // most one of the two passes this last check.
            if (_update) {
                if (!owner._pparAlreadySetup (cec)){
                    return false;
                }
            }
            else {
                if (owner._pparAlreadySetup (cec)){
                    return false;
                }
            }
            return true;
        }
    }
    
    /**
     * A variant of the PPAR check that adds the initializing state and an HSC_Operator session
     * test but skips the capability and affinity bits.
     */
    public static class PPARSetupEnabler extends WPluginActionEnabler {
        private final CECMObjectActionDisplayInfo owner;

        public PPARSetupEnabler(CECMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }
            
        public boolean shouldBeEnabled(WPlugin plugin,
                                       Vector moClassPObjs) {
            MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));

            if (owner._stateIsIncomplete(cec) ||
                owner._stateIsIncompatible(cec) ||
                owner._stateIsNoConnection(cec) ||
                owner._stateIsNoPower(cec) ||
                owner._stateRecovery(cec) ||
                owner._stateIsInitializing(cec) ||
                owner._stateIsNotAuthenticated(cec) ||
                owner._stateIsCUODCTA(cec))
                return false;

            // A null mode skips the test, and mode 0 disables, as in NewPPARActionEnabler.
            Integer systemMode = (Integer)cec.getPropertyValue("mode_PROP");          
            if (systemMode != null && systemMode.intValue() == 0)  {
                return false;
            }
            //  test user authority
            try {
                WSession _wsession = WSessionMgr.getSessionMgr().getSession(cec.getMOClass().getHost().getName());
                if (_wsession != null &&
                    _wsession.getRemoteSystem().getAuthorization().getGroups().contains("HSC_Operator")) {
                    return false;
                }
            }
            catch (Throwable t) {
                t.printStackTrace();
                return false;
            }
            return true;
        }
    }
    
    /**
     * Enables Remove All only for a first selected system that passes the state exclusions, has a
     * non-zero or absent mode, and already has PPAR set up.
     */
    public static class PPARRemoveEnabler extends WPluginActionEnabler {
        private final CECMObjectActionDisplayInfo owner;

        public PPARRemoveEnabler(CECMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }
        
        public boolean shouldBeEnabled(WPlugin plugin,
                                       Vector moClassPObjs) {
            MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));

            if (owner._stateIsIncomplete(cec) ||
                owner._stateIsIncompatible(cec) ||
                owner._stateIsNoConnection(cec) ||
                owner._stateIsNoPower(cec) ||
                owner._stateRecovery(cec)      ||
                owner._stateIsCUODCTA(cec) ||
                owner._stateIsNotAuthenticated(cec))
                return false;
            
            Integer systemMode = (Integer)cec.getPropertyValue("mode_PROP");          
            if (systemMode != null && systemMode.intValue() == 0)  {
                return false;
            }
            
            // _pparAlreadySetup treats a missing pparSetup_PROP as not set up, which disables
            // removal.
            if (!owner._pparAlreadySetup(cec))
                return false;
            
            return true;
        }
    }
    
    /**
     * Opens the PPAR setup dialog for the first selected system in "ActionSetup" mode with a null
     * list of symbolic names.
     */
    public class PPARSetupActionListener
        implements WPluginAction.LocalActionListener
    {
        protected WCommandBar _commandBar;
        protected MOClass _moClass = null;
        public PPARSetupActionListener(WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
            // save command bar
            _commandBar = commandBar;
        }

        public void actionPerformed(Vector targetPObjs)
        {
            MOXContainerObj cec =
                (MOXContainerObj)targetPObjs.elementAt(0);
            
            PPARSetupDialog.showDialog(cec, "ActionSetup",null);
        }
     }
    
    /**
     * Fetches the current PPAR setup for the first selected system from the server, then picks a
     * dialog. A non-zero first status opens the remove-setup dialog; otherwise the setup dialog
     * opens in "ActionUpdate" mode, with the returned names or with null when no status is
     * returned.
     */
    public class PPARUpdateActionListener
        implements WPluginAction.LocalActionListener
    {
        protected WCommandBar _commandBar;
        protected MOClass _moClass = null;
        public PPARUpdateActionListener(WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
            // save command bar
            _commandBar = commandBar;
        }

        public void actionPerformed(Vector targetPObjs)
        {
            MOXContainerObj cec =
                    (MOXContainerObj)targetPObjs.elementAt(0);
                
            //  get setup information and display dialog
            MOClass moClass = cec.getMOClass();           
            // These arguments go positionally to the static GetPPARSetupInfo method: the Integers
            // 0 and 1, the host name, and the system key.
            Object[] parms = new Object [] { new Integer (0), new Integer (1), cec.getHost().getName(), cec.getKey()};
        
            // These empty vectors are placeholders that the three entries of setupInfo overwrite
            // below.
            Vector<String> symbolicNames = new Vector<String>(0);
            Vector<UnsignedInt8> setupStatus = new Vector<UnsignedInt8>(0);
            Vector<String> externalNotifyKeys = new Vector<String>(0);
            Vector setupInfo = null;
            try {   
                setupInfo = (Vector)moClass.invokeStaticMethod("GetPPARSetupInfo",parms);
            }
            catch (Throwable e) {
                String title = HSCResourceBundleUtil.getMessage("PPARBundle","APAR_UPDATE_ERROR_HDR");
                HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
                HSCLogUtils.displayError(e, title, HSCResourceBundleUtil.getMessage("PPARBundle","APAR_GET_SETUP_INFO_ERROR"));
                return;
            }
            // setupInfo is expected to hold at least three vectors: symbolic names, setup status,
            // and external notify keys. The casts are unchecked, so a wrong element type surfaces
            // only when an element is used.
            symbolicNames = (Vector)setupInfo.get(0);
            setupStatus = (Vector)setupInfo.get(1);
            externalNotifyKeys = (Vector)setupInfo.get(2);
            
            if ((setupStatus != null) && (setupStatus.size() > 0)) {
                // Only the first status entry decides. For example, status [2, 0] opens the
                // remove-setup dialog with all three vectors, while [0, 5] opens the update dialog
                // with the symbolic names.
                if (setupStatus.elementAt(0).intValue() != 0x00000000) {
                    PPARRemoveSetupDialog.showDialog(cec, symbolicNames, setupStatus, externalNotifyKeys); 
                }
                else {
                    PPARSetupDialog.showDialog(cec, "ActionUpdate", symbolicNames);               
                }
            }
            else
                PPARSetupDialog.showDialog(cec, "ActionUpdate", null);
        }
     }
    
    /**
     * Opens the PPAR remove-setup dialog for the first selected system, with no setup vectors.
     */
    public class PPARRemoveActionListener
        implements WPluginAction.LocalActionListener
    {
        protected WCommandBar _commandBar;
        protected MOClass _moClass = null;
        public PPARRemoveActionListener(WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
            // save command bar
            _commandBar = commandBar;
        }

        public void actionPerformed(Vector targetPObjs)
        {
            MOXContainerObj sys =
                (MOXContainerObj)targetPObjs.elementAt(0);
            
            PPARRemoveSetupDialog.showDialog(sys);
        }
     }          
            
    /**
     * Opens one release-lock dialog per selected system; it is wired to the Disconnect Another HMC
     * action.
     */
    public class ReleaseLockActionListener
        implements WPluginAction.LocalActionListener
    {
        public ReleaseLockActionListener()
        {
        }

        public void actionPerformed(Vector targetPObjs)
        {
            for (int x=0; x < targetPObjs.size(); x++)
            {
                PICECReleaseLockDialog cds;
                MOXContainerObj sys =
                    (MOXContainerObj)targetPObjs.elementAt(x);
                cds = new PICECReleaseLockDialog();
                cds.showDialog(sys);
            }
        }
    }
    
    /**
     * Opens the backup dialog for the first selected system, parented to the window of the command
     * bar captured at build time. That window is the reason the bar is stored.
     */
    public class BackupDataLocalActionListener
        implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass;
        protected WCommandBar _commandBar;
        public BackupDataLocalActionListener(WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
            // save command bar
            _commandBar = commandBar;
        }

        public void actionPerformed(Vector targetPObjs)
        {
            BackupDialog.showDialog((MOXContainerObj)targetPObjs.elementAt(0),_commandBar.getWWindow());            
        }
    }
    
    /**
     * Gates Backup. Any selected system that is disconnected, incompatible, unauthenticated or in
     * recovery disables it, and an empty selection returns true.
     */
    public static class BackupDataEnabler  extends WPluginActionEnabler {
        private final CECMObjectActionDisplayInfo owner;

        public BackupDataEnabler(CECMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,
                                       Vector moClassPObjs) {
            MOXContainerObj cec;
            for (Enumeration e = moClassPObjs.elements(); e.hasMoreElements(); ) {
                cec = (MOXContainerObj)e.nextElement();
                if (owner._stateIsNoConnection(cec) ||
                        owner._stateIsIncompatible(cec) ||                        
                        owner._stateIsNotAuthenticated(cec) ||
                        owner._stateRecovery(cec)) {                                       
                    return false;
                }                      
            }
            return true;
        }
    }
    
    /**
     * Asks for confirmation before initializing profile data. The dialog receives the whole
     * selection and is given the commit listener as a class-name string, together with the command
     * bar's window.
     */
    public class InitializeDataLocalActionListener
        implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass;
        protected WCommandBar _commandBar;
        public InitializeDataLocalActionListener(WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
            // save command bar
            _commandBar = commandBar;
        }

        public void actionPerformed(Vector targetPObjs)
        {
            MOXContainerObj managedSystem = (MOXContainerObj)targetPObjs.elementAt(0);
            // MessageFormat fills the first selected system's name into the localized confirmation
            // text, and the result is passed as the dialog's second argument.
            String title = MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle","INITIALIZE_PROFILE_DATA_CONFIRM_MSG"), managedSystem.getName());
            ConfirmationDialog.showDialog(targetPObjs,
                                          title,
                                          HSCResourceBundleUtil.getMessage("CECBundle","INITIALIZE_PROFILE_DATA", "Initialize Profile Data"),
                                          HSCResourceBundleUtil.getMessage("HSCCommonBundle","YES", "YES"),
                                          HSCResourceBundleUtil.getMessage("HSCCommonBundle","NO", "NO"),
                                          "com.ibm.hsc.websm.cec.InitializeProfileDataCommitListener",
                                          _commandBar.getWWindow());            
        }
    }

    /**
     * Opens the restore dialog for the first selected system, parented to the command bar's
     * window.
     */
    public class RestoreDataLocalActionListener
        implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass;
        protected WCommandBar _commandBar;
        public RestoreDataLocalActionListener(WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
            // save command bar
            _commandBar =   commandBar;
        }

        public void actionPerformed(Vector targetPObjs)
        {
            RestoreDialog.showDialog((MOXContainerObj)targetPObjs.elementAt(0),_commandBar.getWWindow());            
        }
    }
   
    /**
     * Opens the delete-backup dialog for the first selected system, parented to the command bar's
     * window.
     */
    public class RemoveDataLocalActionListener
        implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass;
        protected WCommandBar _commandBar;
        public RemoveDataLocalActionListener(WCommandBar commandBar, MOClass moClass)
        {
            _moClass = moClass;
            // save command bar
            _commandBar =   commandBar;
        }

        public void actionPerformed(Vector targetPObjs)
        {
            MOXContainerObj cec = (MOXContainerObj)targetPObjs.elementAt(0);
            
            DeleteBackupDialog.showDialog(cec,_commandBar.getWWindow());            
        }
    }
        
    /**
     * Gates the Profile Data cascade as well as its Restore and Initialize entries. Every selected
     * system must pass the state exclusions, be Ready (1) or Standby (17), and the session must
     * not belong to HSC_Operator.
     */
    public static class RestoreDataEnabler  extends WPluginActionEnabler {
        private final CECMObjectActionDisplayInfo owner;

        public RestoreDataEnabler(CECMObjectActionDisplayInfo owner){
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,
                                       Vector moClassPObjs) {
            MOXContainerObj cec;
            for (Enumeration e = moClassPObjs.elements(); e.hasMoreElements(); ) {
                cec = (MOXContainerObj)e.nextElement();
                if (owner._stateIsNoConnection(cec) ||
                        owner._stateIsNoPower(cec) ||
                        owner._stateIsNotAuthenticated(cec) ||
                        owner._stateRecovery(cec) ||
                        owner._stateIsIncompatible(cec)) { 
                    return false;
                }

                //Enabled only for Ready and Standby states.
                if (!(owner._stateIsReady(cec)|| owner._stateIsStandby(cec)))  {
                    return false;
                }
                //  test user authority
                try {
                    // The session is taken from the host of the first selected object on each
                    // pass, as in PowerOffEnabler.
                    MOXContainerObj targetObj = (MOXContainerObj)moClassPObjs.elementAt(0);
                    WSession _wsession = WSessionMgr.getSessionMgr().getSession(targetObj.getMOClass().getHost().getName());
                    if (_wsession != null &&
                        _wsession.getRemoteSystem().getAuthorization().getGroups().contains("HSC_Operator")) {
                        return false;
                    }
                }
                catch (Throwable t) {
                    t.printStackTrace();
                    return false;
                }
            }
            return true;
        }
    }
    
    /**
     * Gates Rebuild Managed System. It disables for any selected system that is disconnected,
     * incompatible, unauthenticated or in recovery; an empty selection returns true.
     */
    public static class RediscoverCecEnabler  extends WPluginActionEnabler  {
        private final CECMObjectActionDisplayInfo owner;

        public RediscoverCecEnabler(CECMObjectActionDisplayInfo owner){
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,
                                       Vector moClassPObjs) {
            MOXContainerObj cec;
            for (Enumeration e = moClassPObjs.elements(); e.hasMoreElements(); ) {
                cec = (MOXContainerObj)e.nextElement();
                if (owner._stateIsNoConnection(cec) ||
                        owner._stateIsIncompatible(cec) ||
                        owner._stateIsNotAuthenticated(cec) ||
                        owner._stateRecovery(cec))   {
                    return false;
                }
            }
            return true;
        }
    }
    
    /**
     * Opens one password-update dialog per selected system, in selection order.
     */
    public class UpdatePasswordCecActionListener
        implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        public UpdatePasswordCecActionListener(MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed(Vector targetPObjs)
        {
            for (int x=0; x < targetPObjs.size(); x++)
            {
                MOXContainerObj sys =
                    (MOXContainerObj)targetPObjs.elementAt(x);
                UpdatePasswordCecDialog.showDialog(sys);
            }
        }
    }
    
    /**
     * Opens one rebuild dialog per selected system.
     */
    public class RediscoverCecActionListener
        implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        public RediscoverCecActionListener(MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed(Vector targetPObjs)
        {
            // A null or empty selection returns before the loop, so nothing opens.
            if (targetPObjs == null || targetPObjs.size() <= 0) return;

            for (int x=0; x < targetPObjs.size(); x++) {
                MOXContainerObj cec = (MOXContainerObj)targetPObjs.elementAt(x);
                new PIRebuildCecDialog(cec).showDialog();
            }
        }
    }
    
    /**
     * Opens the recover-partition-data dialog for the first selected system. Its field is declared
     * after the methods, which is legal Java.
     */
    public class RecoverPartitionDataActionListener
        implements WPluginAction.LocalActionListener
    {
        public RecoverPartitionDataActionListener(MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed(Vector targetPObjs)
        {
            MOXContainerObj cec = (MOXContainerObj)targetPObjs.elementAt(0);
            RecoverPartitionDataDialog.showDialog(cec);
        }
        protected MOClass _moClass = null;
    }
    
    /**
     * Works the opposite way to the other enablers: it enables as soon as any selected system is
     * in recovery (251) and returns false otherwise, including for an empty selection.
     */
    public static class RecoverPartitionDataEnabler extends WPluginActionEnabler {
        private final CECMObjectActionDisplayInfo owner;

        public RecoverPartitionDataEnabler(CECMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,
                                       Vector moClassPObjs) {
            for (Enumeration e = moClassPObjs.elements(); e.hasMoreElements(); )   {
                MOXContainerObj cec = (MOXContainerObj)e.nextElement();
                if (owner._stateRecovery(cec)) {
                    return true;
                }
            }
            return false;
        }
    }
    
    /**
     * Replaces each selected system with its full-machine partition and hands the modified vector
     * to ShutdownOSDialog, so the dialog operates on partitions rather than on the systems.
     */
    public class ShutdownActionListener
        implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        public ShutdownActionListener(MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed(Vector targetPObjs)
        {
            for (int x=0; x < targetPObjs.size(); x++)
            {
                // setElementAt changes the caller's selection vector in place. A system with no
                // partition group child has null stored in its slot.
                targetPObjs.setElementAt(_getFullMachinePartition((MOXContainerObj)targetPObjs.elementAt(x)), x);
            }

            ShutdownOSDialog ShutDialog =
                new ShutdownOSDialog(targetPObjs);
            ShutDialog.showDialog();
        }

}
    
/**
 * Gates Shutdown, per selected system. When mode_PROP is 0, the system's full-machine partition
 * must exist, be Running (8) and have bit 1 set in sysCmdCapabilities_PROP. In any other mode, the
 * system itself must avoid the Ready and non-operational states. An empty selection returns true.
 */
public static class ShutdownEnabler extends WPluginActionEnabler  {
    private final CECMObjectActionDisplayInfo owner;

    public ShutdownEnabler(CECMObjectActionDisplayInfo owner) {
        this.owner = owner;
    }
    
    public boolean shouldBeEnabled(WPlugin plugin,
                                   Vector moClassPObjs) {
        MOXContainerObj cec = null;
        MOXContainerObj fmPart = null;
        // Declared outside the loop. It is assigned only when a partition is found, and it is read
        // only together with fmPart != null.
        Long Capabilities = null;

        for (Enumeration e = moClassPObjs.elements(); e.hasMoreElements(); )
        {
             cec = (MOXContainerObj)e.nextElement();
             Integer systemMode = (Integer)cec.getPropertyValue("mode_PROP");
             // A null mode goes to the else branch, so it is treated like any non-zero mode.
             if (systemMode != null && systemMode.intValue() == 0)
             {
                 fmPart = owner._getFullMachinePartition(cec);
                 if (fmPart != null)
                     Capabilities = (Long) fmPart.getPropertyValue("sysCmdCapabilities_PROP");
                 // Example: capabilities 0x5 gives 0x5 & 1 = 1, so the loop continues to the next
                 // system; 0x4 gives 0, so the method returns false.
                 if (fmPart != null && owner._stateIsRunning(fmPart)  && Capabilities != null &&
                     (Capabilities.longValue() & 0x0000000000000001) != 0)
                     continue;
                 else
                     return false;
             }
             else
                 if (owner._stateIsReady(cec) ||
                     owner._stateIsNoConnection(cec) ||
                     owner._stateIsIncompatible(cec) ||
                     owner._stateIsNoPower(cec) ||
                     owner._stateRecovery(cec) ||
                     owner._stateIsNotAuthenticated(cec) ||
                     owner._stateIsError(cec))
                     return false;
        }
        return true;
    }
}
    
    /**
     * Opens one OS-reset dialog per selected object. It passes the system objects themselves,
     * whereas the Shutdown listener maps them to partitions.
     */
    public class OSResetActionListener
        implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        public OSResetActionListener(MOClass moClass)
        {
            _moClass = moClass;
        }
        public void actionPerformed(Vector targetPObjs)
        {
            MOXContainerObj part;
            for (Enumeration e = targetPObjs.elements(); e.hasMoreElements(); )
            {
                part = (MOXContainerObj)e.nextElement();
                LPAROSResetDialog.showDialog(part);
            }
        }
    }
    
    /**
     * Builds the Profile Data cascade with Restore, Initialize, Backup and Remove entries.
     * Restore, Initialize and the cascade use RestoreDataEnabler, Backup uses BackupDataEnabler,
     * and Remove has no state enabler, only its access key.
     */
    protected void addRestoreData(WCommandBar commandBar,
                                  WPluginActionMgr actionMgr,
                                  MOClass moClass,
                                  WPlugin plugin) throws Throwable
    {
        String actionName = HSCResourceBundleUtil.getMessage("CECBundle","PROFILE_DATA", "Profile Data");
        // Cascade parent with RestoreDataEnabler and no access object, so the cascade as a whole
        // needs a Ready or Standby system and a non-operator session.
        WActionMObject parentMenuAction = new  WActionMObject(
            actionName,
            null,
            null,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen (false,true,false,true,-1, null,new RestoreDataEnabler(this)),true);
        String mnemonic=HSCResourceBundleUtil.getMessage("CECBundle","PROFILE_DATA_MNEMONIC");
        parentMenuAction.setWorkingCursorNeeded(true);
        if (mnemonic!=null)
        {
            parentMenuAction.setMnemonic(mnemonic.charAt(0));
        }
        // The returned submenu receives all four profile data entries, so it must exist before
        // they are built.
        WMenu subMenu = (WMenu) addActionToSelectedMenu(commandBar,actionMgr,parentMenuAction,false);
        
        //submenu actions for profile data
        RestoreDataLocalActionListener listener = new RestoreDataLocalActionListener(commandBar, moClass);
        InitializeDataLocalActionListener initializeDataListener = new InitializeDataLocalActionListener(commandBar, moClass);
        BackupDataLocalActionListener backupDataListener = new BackupDataLocalActionListener(commandBar, moClass);
        RemoveDataLocalActionListener removeDataListener = new RemoveDataLocalActionListener(commandBar, moClass);
        actionName = HSCResourceBundleUtil.getMessage("CECBundle","RESTORE", "Restore");
        WActionMObject action= new WActionMObject(
            actionName,
            null,
            HSCResourceBundleUtil.getMessage("CECBundle","RESTORE_PROFILE_DATA","Restore Profile Data"),
            listener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen (false,true,false));
        HscEAccess hscEAccess=null;
        try{
            hscEAccess = new HscEAccess("CECMObjActDispInfo", "RestoreProfileData", moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        // Restore is gated by RestoreProfileData access and the same RestoreDataEnabler as the
        // cascade.
        action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,hscEAccess, new RestoreDataEnabler(this)));
        action.setWorkingCursorNeeded(true);
        mnemonic = HSCResourceBundleUtil.getMessage("CECBundle","RESTORE_MNEMONIC");
        if (mnemonic!=null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(subMenu,commandBar,actionMgr, action);

        actionName = HSCResourceBundleUtil.getMessage("CECBundle","INITIALIZE", "Initialize");
        WActionMObject action4= new WActionMObject(
            actionName,
            null,
            HSCResourceBundleUtil.getMessage("CECBundle","INITIALIZE_PROFILE_DATA","Initialize Profile Data"),
            initializeDataListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen (false,true,false));
        // Reset to null before each lookup, so a failed lookup leaves null rather than the
        // previous entry's access object.
        hscEAccess = null;
        try{
            hscEAccess = new HscEAccess("CECMObjActDispInfo", "InitProfData", moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        // Initialize reuses RestoreDataEnabler, so it carries the same Ready or Standby
        // requirement as Restore.
        action4.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,hscEAccess, new RestoreDataEnabler(this)));
        action4.setWorkingCursorNeeded(true);
        mnemonic = HSCResourceBundleUtil.getMessage("CECBundle","INITIALIZE_MNEMONIC");
        if (mnemonic!=null)
        {
            action4.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(subMenu,commandBar,actionMgr, action4);
        
        actionName = HSCResourceBundleUtil.getMessage("CECBundle","BACKUP", "Backup");
        WActionMObject action2= new WActionMObject(
            actionName,
            null,
            HSCResourceBundleUtil.getMessage("CECBundle","BACKUP_PROFILE_DATA","Backup Profile Data"),
            backupDataListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen (false,true,false));
        action2.setWorkingCursorNeeded(true);
        hscEAccess = null;
        try{
            hscEAccess = new HscEAccess("CECMObjActDispInfo", "BackupProfileData", moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        // Backup uses BackupDataEnabler, which has no Ready or Standby requirement and no operator
        // test, unlike its parent cascade's enabler.
        action2.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,hscEAccess, new BackupDataEnabler(this)));
        mnemonic = HSCResourceBundleUtil.getMessage("CECBundle","BACKUP_MNEMONIC");
        if (mnemonic!=null)
        {
            action2.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(subMenu,commandBar,actionMgr, action2);
        
        actionName = HSCResourceBundleUtil.getMessage("CECBundle","REMOVE", "Remove");
        WActionMObject action3= new WActionMObject(
            actionName,
            null,
            HSCResourceBundleUtil.getMessage("CECBundle","REMOVE_PROFILE_DATA","Remove Profile Data"),
            removeDataListener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen (false,true,false));
        action3.setWorkingCursorNeeded(true);
        hscEAccess = null;
        try{
            hscEAccess = new HscEAccess("CECMObjActDispInfo", "RemoveProfileData", moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        // Remove gets only the RemoveProfileData access object through the four-argument
        // condition, with no state enabler.
        action3.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,hscEAccess));
        mnemonic = HSCResourceBundleUtil.getMessage("CECBundle","REMOVE_MNEMONIC");
        if (mnemonic!=null)
        {
            action3.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(subMenu,commandBar,actionMgr, action3);
    }
    
    /**
     * Adds Rebuild Managed System, guarded by the RebuildCEC access key and RediscoverCecEnabler.
     */
    protected void addRediscoverCec(WCommandBar commandBar,
                                           WPluginActionMgr actionMgr,
                                           MOClass moClass,
                                           WPlugin plugin)
    throws Throwable
    {
        RediscoverCecActionListener listener = new RediscoverCecActionListener(moClass);
        HscEAccess hscEAccess=null;
        try
    {
            hscEAccess = new HscEAccess("CECMObjActDispInfo", "RebuildCEC", moClass.getHost().getName());
    }
        catch(Throwable t)
    {
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
    }

    }
        WActionMObject action= new WActionMObject(HSCResourceBundleUtil.getMessage("CECBundle","REBUILD_CEC", "Rebuild Managed System"),
                                                                null,
                                                                null,
                                                                listener,
                                                                moClass,
                                                                plugin,
                                                                new WPluginAction.EnabledWhen (false,true,false,false, -1,hscEAccess, new RediscoverCecEnabler(this)));
        action.setWorkingCursorNeeded(true);
        String   mnemonic = HSCResourceBundleUtil.getMessage("CECBundle","REBUILD_CEC_MNEMONIC");
        if (mnemonic!=null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addActionToSelectedMenu(commandBar, actionMgr, action, false);
    }
    
    /**
     * Adds Recover Partition Data. It uses the RestoreProfileData access key, the same one as the
     * Restore entry, and RecoverPartitionDataEnabler enables it only when a selected system is in
     * recovery.
     */
    protected void addRecoverPartitionData(WCommandBar commandBar,
                                           WPluginActionMgr actionMgr,
                                           MOClass moClass,
                                           WPlugin plugin)
    throws Throwable
    {
        RecoverPartitionDataActionListener listener = new RecoverPartitionDataActionListener(moClass);
        HscEAccess hscEAccess=null;
        try{
            hscEAccess = new HscEAccess("CECMObjActDispInfo", "RestoreProfileData", moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        WActionMObject action= new WActionMObject(
            HSCResourceBundleUtil.getMessage("CECBundle","RECOVER_PARTITION_DATA","Recover Partition Data"),
            null,
            null,
            listener,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen (false,true,false, false, -1, hscEAccess, new RecoverPartitionDataEnabler(this)));
        action.setWorkingCursorNeeded(true);
        String mnemonic=HSCResourceBundleUtil.getMessage("CECBundle","RECOVER_PARTITION_DATA_MNEMONIC");
        if (mnemonic!=null)
    {
            action.setMnemonic(mnemonic.charAt(0));
    }
        action.setWorkingCursorNeeded(true);
        addActionToSelectedMenu(commandBar, actionMgr, action, false);
    }
    
    /**
     * Adds Disconnect Another HMC, which releases a lock through ReleaseLockActionListener. It is
     * guarded by the CECForcedLockRelease access key and ReleaseLockEnabler.
     */
    protected void addReleaseLock(WCommandBar commandBar,
                                         WPluginActionMgr actionMgr,
                                         MOClass moClass,
                                         WPlugin plugin)
    throws Throwable
    {
        ReleaseLockActionListener listener1 =  new ReleaseLockActionListener();
        HscEAccess hscEAccess=null;
        try{
    hscEAccess = new HscEAccess("CECMObjActDispInfo", "CECForcedLockRelease", moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
        if (IDebug.enabled) {
            System.err.println("Error creating HscEAccess object");
            t.printStackTrace();
        }
        }
        WActionMObject action= new WActionMObject(
        HSCResourceBundleUtil.getMessage("CECBundle","DISCONNECT_ANOTHER_HMC_TITLE", "Disconnect Another HMC"),
            null,
            null,
            listener1,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen (false,true,false,false, -1,hscEAccess, new ReleaseLockEnabler(this)));
        action.setWorkingCursorNeeded(true);
        String   mnemonic = HSCResourceBundleUtil.getMessage("CECBundle","RELEASE_LOCK_MNEMONIC");
        if (mnemonic!=null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addActionToSelectedMenu(commandBar, actionMgr, action, false);        
    }
        
    /**
     * Disables the lock release if any selected system is disconnected, incompatible or
     * unauthenticated; an empty selection returns true.
     */
    public static class ReleaseLockEnabler  extends WPluginActionEnabler  {
        private final CECMObjectActionDisplayInfo owner;

        public ReleaseLockEnabler(CECMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,
                                Vector moClassPObjs) {
            MOXContainerObj targetPObj;
            for (Enumeration e = moClassPObjs.elements(); e.hasMoreElements(); )
            {
                targetPObj = (MOXContainerObj)e.nextElement();
                        if ( owner._stateIsNoConnection(targetPObj)  ||
                                     owner._stateIsIncompatible(targetPObj)  ||
                                     owner._stateIsNotAuthenticated(targetPObj) ) {
                            return false;
                        }
            }
            return true;
        }
    }
    
    /**
     * Gates the Capacity on Demand cascade for the first selected system. The system must pass
     * isInCoDGoodState and must not be initializing, and then bit 0x20000000 of
     * runtimeCapability_PROP decides: 0x20000001 enables, 0x00000001 disables.
     */
    public static class CoDEnabler extends WPluginActionEnabler  {
        private final CECMObjectActionDisplayInfo owner;
        
        public CoDEnabler(CECMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,
                                       Vector moClassPObjs) {
            MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));
            if(!owner.isInCoDGoodState(cec) )
                return false;
            
            if(owner.isInStates(cec,STATE_INITIALIZING))
                return false;
            if(owner.isInStates(cec,STATE_CUOD_CTA)){
                return true;
            }
            // Unboxing requires runtimeCapability_PROP to be present; a null value throws a
            // NullPointerException.
            int caps = (Integer)(cec.getPropertyValue("runtimeCapability_PROP"));
            if(IDebug.enabled) {
                System.err.println("RUNTIME CAPABILITY "+caps);
            }
            if ((caps & 0x20000000) == 0) return false;
            return true;
        }
    }
    
    /**
     * Gates the FoD cascade and both FoD entries. It rejects seven states through one isInStates
     * mask, then requires a non-zero runtimeCapability_PROP whose BitSet form, built by
     * ByteUtilities, has bit 26 set.
     */
    public static class FoDEnabler  extends WPluginActionEnabler  {
        private final CECMObjectActionDisplayInfo owner;
        private boolean _update = false;
        public FoDEnabler(CECMObjectActionDisplayInfo owner) {
            this.owner = owner;
            _update = false;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector moClassPObjs) {
            MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));
            // owner.STATE_* reads the static fields through an instance reference; Java resolves
            // these to the class constants. STATE_RECOVERY is not in this mask, so recovery alone
            // does not disable FoD.
            if ( owner.isInStates(cec,owner.STATE_INCOMPLETE|owner.STATE_INCOMPATIBLE|owner.STATE_NOCONNECTION|
                                  owner.STATE_NOPOWER|
                                  owner.STATE_NOT_AUTHENTICATED|owner.STATE_AUTH_FAILED|owner.STATE_ERROR))
                    return false;
            int fodcaps = (Integer)(cec.getPropertyValue("runtimeCapability_PROP"));
            System.err.println("runtime capability="+fodcaps);
            // Which integer bit becomes BitSet index 26 depends on how ByteUtilities orders the
            // bytes and bits, so the test has to stay paired with those helpers.
            BitSet fodCapBitSet = ByteUtilities.byteArrayToBitSet(ByteUtilities.intToByteArray(fodcaps));
            System.err.println("fodCapBitSet="+fodCapBitSet.get(26));
            // A zero capability value fails here regardless of what the BitSet holds.
            if(fodcaps != 0 && fodCapBitSet.get(26)) {//FoD capable
                return true;
            }
            System.err.println("NOT FoD Capable");
            return false;
        }
    }
    
    /**
     * Gates the on-demand cascade that holds both the CoD and FoD submenus, so it passes when
     * either capability is present. Recovery short-circuits to true before any other test.
     */
    public static class ManageOnDemandEnabler  extends WPluginActionEnabler  {
        private final CECMObjectActionDisplayInfo owner;

        public ManageOnDemandEnabler(CECMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector moClassPObjs) {
            
            if(IDebug.enabled)
                System.err.println("+++++++ Manage On Demand Enabler - Capability check ++++++++");
            boolean codPossible = false;
            boolean fodPossible = false;
            MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));
            // This check comes first because isInCoDGoodState includes STATE_RECOVERY and would
            // otherwise reject the system.
            if(owner.isInStates(cec,owner.STATE_RECOVERY)) // If in recovery, always enable it even if the Resource is not responding
             return true; 
            if(!owner.isInCoDGoodState(cec) )
                return false;
            if(owner.isInStates(cec,STATE_INITIALIZING))
                return false;
            if(owner.isInStates(cec,STATE_CUOD_CTA)){
                return true;
            }
            int caps = (Integer)(cec.getPropertyValue("runtimeCapability_PROP"));
            if(IDebug.enabled) {
                System.err.println("RUNTIME CAPABILITY "+caps);
            }
            // Bit 0x20000000 is the same CoD test used by the CoD enablers: caps 0x20000000 sets
            // codPossible, while caps 0 leaves both flags false.
            if ((caps & 0x20000000) == 0){
                codPossible = false;
                }
            else 
                codPossible = true;
            // The same capability integer feeds the FoD test, which mirrors FoDEnabler: a non-zero
            // value with BitSet bit 26 set.
            int fodcaps = caps;
            BitSet fodCapBitSet = ByteUtilities.byteArrayToBitSet(ByteUtilities.intToByteArray(fodcaps));
            if(IDebug.enabled)System.err.println("fodCapBitSet="+fodCapBitSet+", fodCapable="+fodCapBitSet.get(26));
            if(fodcaps != 0 && fodCapBitSet.get(26))fodPossible = true;  else fodPossible=false;
            if(IDebug.enabled)System.err.println("Cod CAPABILITY="+codPossible+" , Fod CAPABILITY="+fodPossible);
            // The non-short-circuit | on two computed booleans gives the same result as ||.
            if(codPossible | fodPossible) return true; else return false;
        }
    }
        
    /**
     * Gates Enter CoD Key. After the good-state and CoD-bit checks pass, it registers an
     * activation listener on the system, so every evaluation that returns true registers another
     * one.
     */
    public static class CoDActivateActionEnabler extends WPluginActionEnabler
    {
        private final CECMObjectActionDisplayInfo owner;

        public CoDActivateActionEnabler(CECMObjectActionDisplayInfo owner)
        {
            this.owner = owner;
    }

        public boolean shouldBeEnabled(WPlugin plugin,Vector moClassPObjs)
        {
            MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));
            if(!owner.isInCoDGoodState(cec) )
                return false;
            int caps = (Integer)(cec.getPropertyValue("runtimeCapability_PROP"));
            if ((caps & 0x20000000) == 0) return false;
            // This side effect runs inside an enablement check, which means it happens whenever
            // the framework re-evaluates the action, not only on click.
            setCECCoDListener(cec);
            return true;
        }
    }
    
    /**
     * Enables the license action for the first selected system unless it is in one of eight
     * rejected states. CUoD CTA (15) enables it before the capability bit is read; otherwise bit
     * 0x20000000 decides.
     */
    public static class CoDLicenseActionEnabler extends WPluginActionEnabler
    {
        private final CECMObjectActionDisplayInfo owner;
        private boolean _update = false;
        public CoDLicenseActionEnabler(CECMObjectActionDisplayInfo owner)
        {
            this.owner = owner;
            _update = false;
        }
            
        public boolean shouldBeEnabled(WPlugin plugin,Vector moClassPObjs)
        {
            MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));
            if ( owner.isInStates(cec,owner.STATE_INCOMPLETE|owner.STATE_INCOMPATIBLE|owner.STATE_NOCONNECTION|
						owner.STATE_NOPOWER|
						owner.STATE_RECOVERY|owner.STATE_NOT_AUTHENTICATED|owner.STATE_AUTH_FAILED|owner.STATE_ERROR))
                return false;
            // CTA is not in this method's rejection mask, which is why this early true is
            // reachable here, unlike after isInCoDGoodState.
            if(owner.isInStates(cec,owner.STATE_CUOD_CTA)){ // CoD CTA
                return true;
            }
            int caps = (Integer)(cec.getPropertyValue("runtimeCapability_PROP"));
            if ((caps & 0x20000000) == 0) return false;
            return true;
        }
    }
        
            
    /**
     * Gates the Processor cascade: good state, the CoD bit, and bit 0 of the codCapabilities_PROP
     * BitSet, which must be present for get to succeed.
     */
    public static class CoDProcessorActionEnabler extends WPluginActionEnabler
    {
        private final CECMObjectActionDisplayInfo owner;

        public CoDProcessorActionEnabler(CECMObjectActionDisplayInfo owner)
        {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector moClassPObjs)
        {
            MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));
            if(!owner.isInCoDGoodState(cec) )
                return false;
            int caps = (Integer)(cec.getPropertyValue("runtimeCapability_PROP"));
            if ((caps & 0x20000000) == 0) return false;
            BitSet cap = (BitSet)cec.getPropertyValue("codCapabilities_PROP");
            if (cap.get(0) )return true;
            return false;
}
    } // Active Processor

    
    /**
     * Gates the Memory cascade, using bit 1 of codCapabilities_PROP after the good-state and
     * CoD-bit checks.
     */
    public static class CoDMemoryActionEnabler extends WPluginActionEnabler
    {
    private final CECMObjectActionDisplayInfo owner;

    public CoDMemoryActionEnabler(CECMObjectActionDisplayInfo owner)
    {
    this.owner = owner;
    }

    public boolean shouldBeEnabled(WPlugin plugin,Vector moClassPObjs)
    {
        MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));
        if(!owner.isInCoDGoodState(cec) )
            return false;
        int caps = (Integer)(cec.getPropertyValue("runtimeCapability_PROP"));
        if ((caps & 0x20000000) == 0) return false;
        BitSet cap = (BitSet)cec.getPropertyValue("codCapabilities_PROP");
        if (cap.get(1) )return true;
        return false;
    }

    } // Active MEMORY 
    
    /**
     * Memory Capacity Settings passes if codCapabilities_PROP has bit 1, 4 or 6 set. For example,
     * a BitSet holding only {4} enables it.
     */
    public static class CoDMemorySettingsActionEnabler extends WPluginActionEnabler
    {
    private final CECMObjectActionDisplayInfo owner;

        public CoDMemorySettingsActionEnabler(CECMObjectActionDisplayInfo owner)
    {
    this.owner = owner;
    }

    public boolean shouldBeEnabled(WPlugin plugin,Vector moClassPObjs)
    {
     MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));
    if(!owner.isInCoDGoodState(cec) )
        return false;
      int caps = (Integer)(cec.getPropertyValue("runtimeCapability_PROP"));
      if ((caps & 0x20000000) == 0) return false;
     BitSet cap = (BitSet)cec.getPropertyValue("codCapabilities_PROP");
    if ( (cap.get(1)) || (cap.get(4)) || ( cap.get(6))
    )return true;
    return false;

    }

    } // MEMORY SETTINGS LIST

    
    /**
     * Processor Manage On/Off passes on codCapabilities_PROP bit 6.
     */
    public static class CoDManageOnOffProcessorActionEnabler extends WPluginActionEnabler
{
    private final CECMObjectActionDisplayInfo owner;

    public CoDManageOnOffProcessorActionEnabler(CECMObjectActionDisplayInfo owner)
    {
    this.owner = owner;
    }

    public boolean shouldBeEnabled(WPlugin plugin,Vector moClassPObjs)
    {
    MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));
    if(!owner.isInCoDGoodState(cec) )
        return false;
    int caps = (Integer)(cec.getPropertyValue("runtimeCapability_PROP"));
    if ((caps & 0x20000000) == 0) return false;
    BitSet cap = (BitSet)cec.getPropertyValue("codCapabilities_PROP");
    if (cap.get(6) )return true;
    return false;
    }

    } // Manage On/Off Processor

    
    /**
     * Memory Manage On/Off passes on codCapabilities_PROP bit 2.
     */
    public static class CoDManageOnOffMemoryActionEnabler extends WPluginActionEnabler
    {
    private final CECMObjectActionDisplayInfo owner;

    public CoDManageOnOffMemoryActionEnabler(CECMObjectActionDisplayInfo owner)
    {
    this.owner = owner;
    }

    public boolean shouldBeEnabled(WPlugin plugin,Vector moClassPObjs)
    {
    MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));
    if(!owner.isInCoDGoodState(cec) )
        return false;
    int caps = (Integer)(cec.getPropertyValue("runtimeCapability_PROP"));
    if ((caps & 0x20000000) == 0) return false;
    BitSet cap = (BitSet)cec.getPropertyValue("codCapabilities_PROP");
    if (cap.get(2) )return true;
    return false;
    }

} // Manage On/Off MEMORY

    
    /**
     * Manage Reserve CoD passes on codCapabilities_PROP bit 2, the same bit as memory On/Off.
     */
    public static class CoDManageReserveProcessorActionEnabler extends WPluginActionEnabler
{
    private final CECMObjectActionDisplayInfo owner;

    public CoDManageReserveProcessorActionEnabler(CECMObjectActionDisplayInfo owner)
    {
    this.owner = owner;
    }

    public boolean shouldBeEnabled(WPlugin plugin,Vector moClassPObjs)
    {
    MOXContainerObj cec = (MOXContainerObj) (moClassPObjs.elementAt(0));
    if(!owner.isInCoDGoodState(cec) )
        return false;
    int caps = (Integer)(cec.getPropertyValue("runtimeCapability_PROP"));
    if ((caps & 0x20000000) == 0) return false;
    BitSet cap = (BitSet) cec.getPropertyValue("codCapabilities_PROP");
    if (cap.get(2) )return true;
    return false;
    }
} // Active Reserve Processor
    
    /**
     * Processor Stop Trial CoD needs codCapabilities_PROP bit 4 and isTrialRunning(cec, true),
     * which returns true when the processor trial state byte is 0.
     */
    public static class CoDStopTrialCoDProcessorActionEnabler extends WPluginActionEnabler
{
    private final CECMObjectActionDisplayInfo owner;

    public CoDStopTrialCoDProcessorActionEnabler(CECMObjectActionDisplayInfo owner)
    {
    this.owner = owner;
    }

    public boolean shouldBeEnabled(WPlugin plugin,Vector moClassPObjs)
    {
    MOXContainerObj cec = (MOXContainerObj) (moClassPObjs.elementAt(0));
    if(!owner.isInCoDGoodState(cec) )
        return false;
    int caps = (Integer)(cec.getPropertyValue("runtimeCapability_PROP"));
    if ((caps & 0x20000000) == 0) return false;
    BitSet cap = (BitSet)cec.getPropertyValue("codCapabilities_PROP");
    if ( (cap.get(4)) )
        {
        // A failed bean lookup inside isTrialRunning returns false, which also disables the
        // action.
        if (!owner.isTrialRunning(cec, true)) {
            return false;
        }
        else {
            return true;
     }

    }
    return false;

    }

    } // Stop Trial CoD PROC

    
    /**
     * Memory Stop Trial CoD needs codCapabilities_PROP bit 5 and isTrialRunning(cec, false), which
     * reads the memory trial state.
     */
    public static class CoDStopTrialCoDMemoryActionEnabler extends WPluginActionEnabler
    {
        private final CECMObjectActionDisplayInfo owner;

        public CoDStopTrialCoDMemoryActionEnabler(CECMObjectActionDisplayInfo owner)
        {
            this.owner = owner;
        }
        public boolean shouldBeEnabled(WPlugin plugin,Vector moClassPObjs)
        {
            MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));
            if(!owner.isInCoDGoodState(cec) )
                return false;
            int caps = (Integer)(cec.getPropertyValue("runtimeCapability_PROP"));
            if ((caps & 0x20000000) == 0) return false;
            BitSet cap = (BitSet)cec.getPropertyValue("codCapabilities_PROP");
            if ( (cap.get(5)) )
            {

                if (!owner.isTrialRunning(cec, false)) {
                    return false;
                }
                else {
                    return true;
                }

            }
            return false;
        }


    } // Stop Trial CoD MEM

    /**
     * Shared Processor Utilization passes on codCapabilities_PROP bit 2; both operands of the ||
     * test that same bit.
     */
    public static class CoDSharedProcessorUtilizationActionEnabler extends WPluginActionEnabler
    {
        private final CECMObjectActionDisplayInfo owner;

        public CoDSharedProcessorUtilizationActionEnabler(CECMObjectActionDisplayInfo owner)
        {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin,Vector moClassPObjs)
        {
            MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));
            if(!owner.isInCoDGoodState(cec) )
                return false;
            int caps = (Integer)(cec.getPropertyValue("runtimeCapability_PROP"));
            if ((caps & 0x20000000) == 0) return false;
            BitSet cap = (BitSet)cec.getPropertyValue("codCapabilities_PROP");
            if ( (cap.get(2)) || (cap.get(2)) ) return true;
            return false;
        }
    } // Shared Processor Utilization

    /**
     * Show History Log needs only the good-state test and the CoD bit in runtimeCapability_PROP,
     * with no codCapabilities_PROP bits.
     */
    public static class CoDShowHistoryLogActionEnabler extends WPluginActionEnabler  {
            private final CECMObjectActionDisplayInfo owner;

        public CoDShowHistoryLogActionEnabler(CECMObjectActionDisplayInfo owner) {
                this.owner = owner;
            }

        public boolean shouldBeEnabled(WPlugin plugin, Vector moClassPObjs)  {
            MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));
            if(!owner.isInCoDGoodState(cec) )
                return false;
            int caps = (Integer)(cec.getPropertyValue("runtimeCapability_PROP"));
            if ((caps & 0x20000000) == 0) return false;
            return true;
    }
        }

    /**
     * Show Billing Information passes on codCapabilities_PROP bit 6 or 7.
     */
    public static class CoDShowBillingInformationActionEnabler extends WPluginActionEnabler {
        private final CECMObjectActionDisplayInfo owner;

        public CoDShowBillingInformationActionEnabler(CECMObjectActionDisplayInfo owner) {
            this.owner = owner;
        }

        public boolean shouldBeEnabled(WPlugin plugin, Vector moClassPObjs) {
            MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));
            if(!owner.isInCoDGoodState(cec) )
                return false;
            int caps = (Integer)(cec.getPropertyValue("runtimeCapability_PROP"));
            if ((caps & 0x20000000) == 0) return false;
            BitSet cap = (BitSet)cec.getPropertyValue("codCapabilities_PROP");
            if ( ( cap.get(6) ) || ( cap.get(7) )        ) return true;
            return false;
        }
    }

    /**
     * Show Code Information for CoD passes if any of codCapabilities_PROP bits 0 through 7 is set.
     * An empty BitSet disables it.
     */
    public static class CoDShowOrderInformationActionEnabler extends WPluginActionEnabler {
            private final CECMObjectActionDisplayInfo owner;

            public CoDShowOrderInformationActionEnabler(CECMObjectActionDisplayInfo owner) {
                this.owner = owner;
            }

            public boolean shouldBeEnabled(WPlugin plugin,Vector moClassPObjs)  {
                MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));
                if(!owner.isInCoDGoodState(cec) )
                    return false;
                int caps = (Integer)(cec.getPropertyValue("runtimeCapability_PROP"));
                if ((caps & 0x20000000) == 0) return false;
                BitSet cap = (BitSet)cec.getPropertyValue("codCapabilities_PROP");
            if ( ( cap.get(0) ) ||
                    ( cap.get(1) )  ||
                    ( cap.get(2) )  ||
                    ( cap.get(3) )  ||
                    ( cap.get(4) )  ||
                    ( cap.get(5) )  ||
                    ( cap.get(6) )  ||
                    ( cap.get(7) )
               ) return true;
            else return false;
    }
     }

    /**
     * Processor Capacity Settings passes on codCapabilities_PROP bit 0, 2, 4 or 6.
     */
    public static class CoDProcessorSettingsActionEnabler extends WPluginActionEnabler  {
    private final CECMObjectActionDisplayInfo owner;

    public CoDProcessorSettingsActionEnabler(CECMObjectActionDisplayInfo owner)  {
    this.owner = owner;
    }

    public boolean shouldBeEnabled(WPlugin plugin,Vector moClassPObjs)  {
    MOXContainerObj cec = (MOXContainerObj)(moClassPObjs.elementAt(0));
    if(!owner.isInCoDGoodState(cec) )
        return false;
    int caps = (Integer)(cec.getPropertyValue("runtimeCapability_PROP"));
    if ((caps & 0x20000000) == 0) return false;
    BitSet cap = (BitSet)cec.getPropertyValue("codCapabilities_PROP");
    if ( (cap.get(0)) || (cap.get(2))  || ( cap.get(6) )        || (cap.get(4))
    )return true;
    return false;
    }
    }
    
    /**
     * Shared precondition of the CoD enablers. It returns false for any of eleven states, combined
     * into one mask for isInStates: incomplete, incompatible, no connection, no power, recovery,
     * not authenticated, auth failed, CUoD CTA, error, power off in process, and initializing.
     */
    private boolean isInCoDGoodState(MOXContainerObj cec)
    {
        if (isInStates(cec,STATE_INCOMPLETE|STATE_INCOMPATIBLE|STATE_NOCONNECTION|STATE_NOPOWER|
                       STATE_RECOVERY|STATE_NOT_AUTHENTICATED|STATE_AUTH_FAILED|STATE_CUOD_CTA|STATE_ERROR|STATE_POWEROFF_IN_PROCESS|STATE_INITIALIZING))
            return false;
        return true;
    }
    
    /**
     * Translates each flag set in states into its state_PROP code and returns true on the first
     * match. For example, states = STATE_NOPOWER|STATE_ERROR (32|1024) with state_PROP 12 skips
     * the no-power test (12 is not 3) and matches Error. Flags not set in states are never
     * compared.
     */
    private boolean isInStates(MOXContainerObj cec,int states)
    {
        // state_PROP must be present, because unboxing a null Integer throws here, unlike the
        // null-safe _stateIs helpers.
        int intState = (Integer)cec.getPropertyValue("state_PROP");
        // The string and the CSPStateText lookup are built on every call, even when debugThis then
        // prints nothing.
        debugThis("CEC STATE "+CSPStateText.getStateValue(intState));
        // Negative codes are reported through debugThis and treated as matching no state.
        if (intState < 0 ){
            debugThis("ERROR: Incorrect state value");
            return false;
        }
        if((states&STATE_STANDBY)!= 0) {
            if (intState == 17) return true;
        }
        if((states&STATE_INITIALIZING)!= 0) {
            if (intState == 6) return true;
        }
        if((states&STATE_INCOMPLETE)!= 0) {
            if (intState == 253) return true;
        }
        if((states&STATE_INCOMPATIBLE)!= 0) {
            if (intState == 250) return true;
        }
        if((states&STATE_NOCONNECTION)!= 0) {
            if (intState == 254) return true;
        }
        if((states&STATE_NOPOWER)!= 0) {
            if (intState == 3) return true;
        }
        if((states&STATE_RECOVERY)!= 0) {
            if (intState == 251) return true;
        }
        // STATE_NOT_AUTHENTICATED matches only 242, and STATE_PW_UPDATES_REQD also maps to 242,
        // while 241 matches under STATE_AUTH_FAILED. _stateIsNotAuthenticated, by contrast,
        // accepts both 241 and 242.
        if((states&STATE_NOT_AUTHENTICATED)!= 0) {
            if (intState == 242) return true;
        }
        if((states&STATE_AUTH_FAILED)!= 0) {
            if (intState == 241) return true;
        }
        if((states&STATE_PW_UPDATES_REQD)!= 0) {
            if (intState == 242) return true;
        }
        if((states&STATE_ERROR)!= 0) {
            if (intState == 12) return true;
        }
        if((states&STATE_POWEROFF_IN_PROCESS)!= 0) {
            if (intState == 32) return true;
        }
        if((states&STATE_RUNNING)!= 0){
            if (intState == 8) return true;
        }
        if((states&STATE_CUOD_CTA)!= 0){
            if (intState == 15) return true; //Capacity Update on Demand - CUoD
        }
        if((states&STATE_COD_RECOVERY)!= 0){
            if (intState == 16) return true; //CEClevel Recovery
        }

        return false;
    }
    
    /**
     * Prints a prefixed trace line to System.err when either IDebug.enabled or the class's debug
     * flag is set.
     */
    private static void debugThis(String message) {
        if (IDebug.enabled||debug)
        {
            System.err.println("CECMObjectActionDisplayInfo:--> "+message);
        }
    }
    
    /**
     * Registers an activation listener for the system. An ActivationWaitClass is wrapped in an
     * EWorkingListener proxy from WSessionMgr, and the proxy and the system are passed to the
     * MOClass's static setActivationListener. Failures are swallowed and reported only when
     * IDebug.enabled is set.
     */
    private static void setCECCoDListener(MOXContainerObj pobj)
    {
        ActivationWaitClass waiter = new ActivationWaitClass(pobj);
        // The proxy, rather than the waiter itself, is what gets sent to the remote call, typed by
        // the EWorkingListener interface name.
        EWorkingListener activationListener = (EWorkingListener) WSessionMgr.getProxy(EWorkingListener.class.getName(), waiter);
        Object[] argValues = new Object[2];
        if(IDebug.enabled) System.err.println("Setting Activation Listener");
        try
        {
            argValues[0]=activationListener;
            argValues[1]= pobj; 
            pobj.getMOClass().invokeStaticMethod("setActivationListener", argValues);
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Failed to set Activation Listener ");
                t.printStackTrace();
            }
        }
    }

    /**
     * Asks the MOClass for the CoD processor bean (isproc true) or memory bean (isproc false),
     * limited to the one trial-state attribute. It returns true when that state is 0 and false for
     * any other value or any failure.
     */
    private boolean isTrialRunning(MOXContainerObj pobj, boolean isproc)
    {
        Object[] argValues = new Object[2];
        if(IDebug.enabled) System.err.println("In is trial running "+pobj.getName());
        try
        {
            String attrNames[] = new String[1];
            // The attribute name list must match the bean requested below: proc_trial_state pairs
            // with getCoDProcBean, and mem_trial_state pairs with getCoDMemBean.
            if (isproc) attrNames[0] = "proc_trial_state";
            else attrNames[0] = "mem_trial_state";
            argValues[0]=pobj;
            argValues[1]= attrNames;
            PICodProcInfoDataBean db = null;
            PICodMemInfoDataBean mdb = null;
            if (isproc) db =(PICodProcInfoDataBean) (pobj.getMOClass().invokeStaticMethod("getCoDProcBean", argValues));
            else mdb =(PICodMemInfoDataBean) (pobj.getMOClass().invokeStaticMethod("getCoDMemBean", argValues));
            int trialState= -1;
            // Only equality with 0 matters, so a byte value that comes out negative after
            // byteValue is still treated as non-zero.
            if (isproc)trialState = db.getTrialProcState().byteValue();
            else trialState = mdb.getTrialMemState().byteValue();
            if(IDebug.enabled) System.err.println("Trial STATE  "+trialState);
            if (trialState != 0) return false;
            else return true;
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Failed to set Activation Listener ");
                t.printStackTrace();
            }
            return false;
        }
    }
    
    /**
     * Passes the whole selection to the CoD enablement-code dialog.
     */
    public class CoDActivateActionListener
        implements WPluginAction.LocalActionListener
    {
        public CoDActivateActionListener()
        {
        }

        public void actionPerformed(Vector targetPObjs)
        {
            CoDDialogs.showEnablementCodeDialog(targetPObjs);
        }
    }
    
    /**
     * Passes the whole selection to the CoD history log dialog.
     */
    public class CoDShowHistoryLogActionListener
        implements WPluginAction.LocalActionListener
    {
        public CoDShowHistoryLogActionListener()
        {
        }

        public void actionPerformed(Vector targetPObjs)
        {
            CoDDialogs.showLogEntryDialog(targetPObjs);
        }
    }
    
    /**
     * Passes the whole selection to the CoD order wizard dialog.
     */
    public class CoDShowOrderInformationActionListener
        implements WPluginAction.LocalActionListener
    {
        public CoDShowOrderInformationActionListener()
        {
        }

        public void actionPerformed(Vector targetPObjs)
        {
            CoDDialogs.showOrderWizardDialog(targetPObjs);
        }
    }
    
    /**
     * Passes the whole selection to the FoD enablement-code dialog.
     */
    public class FoDActivateActionListener
        implements WPluginAction.LocalActionListener
    {
        public FoDActivateActionListener()
        {
        }

        public void actionPerformed(Vector targetPObjs)
        {
            FoDDialogs.showEnablementCodeDialog(targetPObjs);
        }
    }

    /**
     * Passes the whole selection to the FoD order wizard dialog, which backs Show Code
     * Information.
     */
    public class FoDCodeInfoActionListener
            implements WPluginAction.LocalActionListener
    {
        public FoDCodeInfoActionListener()
        {
        }

        public void actionPerformed(Vector targetPObjs)
        {
            FoDDialogs.showOrderWizardDialog(targetPObjs);
        }
    }

    
    /**
     * Passes the whole selection to the CoD billing dialog.
     */
    public class CoDShowBillingInformationActionListener
        implements WPluginAction.LocalActionListener
    {
        public CoDShowBillingInformationActionListener()
        {
        }

        public void actionPerformed(Vector targetPObjs)
        {
            CoDDialogs.showBillingDialog(targetPObjs);
        }
    }
    
    /**
     * Passes the whole selection to the CoD processor settings dialog.
     */
    public class CoDProcessorSettingsActionListener
        implements WPluginAction.LocalActionListener
    {
        public CoDProcessorSettingsActionListener()
        {
        }

        public void actionPerformed(Vector targetPObjs)
        {
            CoDDialogs.showProcessorSettingsDialog(targetPObjs);
        }
    }
    
    /**
     * Passes the whole selection to the processor On/Off CoD dialog.
     */
    public class CoDManageOnOffProcessorActionListener
        implements WPluginAction.LocalActionListener
    {
        public CoDManageOnOffProcessorActionListener()
        {
        }

        public void actionPerformed(Vector targetPObjs)
        {
             CoDDialogs.showOnOffProcDialog(targetPObjs);

        }
    }
    
    /**
     * Passes the whole selection to the reserve processor dialog.
     */
    public class CoDManageReserveProcessorActionListener
        implements WPluginAction.LocalActionListener
    {
        public CoDManageReserveProcessorActionListener()
        {
        }

        public void actionPerformed(Vector targetPObjs)
        {
            CoDDialogs.showReserveProcDialog(targetPObjs);
        }
    }
    
    public class CoDStopTrialCoDProcessorActionListener
        implements WPluginAction.LocalActionListener
    {
        public CoDStopTrialCoDProcessorActionListener()
        {
        }

        public void actionPerformed(Vector targetPObjs)
        {
            // true selects the processor trial, matching isproc in isTrialRunning.
            CoDDialogs.showStopTrialDialog(targetPObjs, true);
        }
    }
    
    /**
     * Passes the whole selection to the shared processor utilization dialog.
     */
    public class CoDSharedProcessorUtilizationActionListener
        implements WPluginAction.LocalActionListener
    {
        public CoDSharedProcessorUtilizationActionListener()
        {
        }

        public void actionPerformed(Vector targetPObjs)
        {
            CoDDialogs.showSharedProcessorUtilizationDialog(targetPObjs);
        }
    }
        
    
    /**
     * Passes the whole selection to the CoD memory settings dialog.
     */
    public class CoDMemorySettingsActionListener
        implements WPluginAction.LocalActionListener
    {
        public CoDMemorySettingsActionListener()
        {
        }

        public void actionPerformed(Vector targetPObjs)
        {
            CoDDialogs.showMemorySettingsDialog(targetPObjs);
        }
    }

    
    /**
     * Passes the whole selection to the memory On/Off CoD dialog.
     */
    public class CoDManageOnOffMemoryActionListener
        implements WPluginAction.LocalActionListener
    {
        public CoDManageOnOffMemoryActionListener()
        {
        }

        public void actionPerformed(Vector targetPObjs)
        {
            CoDDialogs.showOnOffMemoryDialog(targetPObjs);
        }
    }
    
    public class CoDStopTrialCoDMemoryActionListener
        implements WPluginAction.LocalActionListener
    {
        public CoDStopTrialCoDMemoryActionListener()
        {
        }

        public void actionPerformed(Vector targetPObjs)
        {
            // false selects the memory trial, matching isproc in isTrialRunning.
            CoDDialogs.showStopTrialDialog(targetPObjs, false);
        }
    }



    /**
     * Builds the Capacity on Demand cascade inside the on-demand menu, gated by CoDEnabler. Its
     * children are added in this order: Enter CoD Key, the Processor and Memory cascades, History
     * Log, Order Information, and Billing Information.
     */
    protected void addCoDActions(WMenu menu,WCommandBar commandBar,
        WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
    {
        String actionName = HSCResourceBundleUtil.getMessage("CECBundle","COD_CONFIG", "Capacity on Demand");
        WActionMObject parentMenuAction = new  WActionMObject(
            actionName,
            null,
            null,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen (false,true,false,true,-1, null, new CoDEnabler(this)),true);
        String mnemonic=HSCResourceBundleUtil.getMessage("CECBundle","COD_MNEMONIC");
        parentMenuAction.setWorkingCursorNeeded(true);
        if(mnemonic != null)
            parentMenuAction.setMnemonic(mnemonic.charAt(0));
        // When the parent is a cascade-form WActionMObject, addToSelectedCascadeMenu returns a
        // nested WMenu, and the CoD entries below attach to it.
        WMenu codsubmenu = (WMenu)addToSelectedCascadeMenu(menu,commandBar,actionMgr,parentMenuAction);

        addCoDActivateAction(codsubmenu,commandBar,actionMgr,moClass,plugin);
        addCoDProcessorActions(codsubmenu,commandBar,actionMgr,moClass,plugin);
        addCoDMemoryActions(codsubmenu,commandBar,actionMgr,moClass,plugin);
        addShowHistoryLogAction(codsubmenu,commandBar,actionMgr,moClass,plugin);
        addShowOrderInformationAction(codsubmenu,commandBar,actionMgr,moClass,plugin);
        addShowBillingInformationAction(codsubmenu,commandBar,actionMgr,moClass,plugin);
    }
    
    /**
     * Builds the FoD cascade inside the on-demand menu, with Enter Activation Code and Show Code
     * Information. The cascade and both entries use FoDEnabler, so they switch on and off together
     * apart from their access keys.
     */
    protected void addFoDActions(WMenu menu,WCommandBar commandBar,
                                 WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
    {
        String actionName = HSCResourceBundleUtil.getMessage("CECBundle","FOD_CONFIG", "Virtualization Engine Technologies");
        WActionMObject parentMenuAction = new  WActionMObject(
            actionName,
            null,
            null,
            moClass,
            plugin,
            new WPluginAction.EnabledWhen (false,true,false,true,-1, null, new FoDEnabler(this)),true);
        String mnemonic=HSCResourceBundleUtil.getMessage("CECBundle","FOD_MNEMONIC");
        parentMenuAction.setWorkingCursorNeeded(true);
        if(mnemonic != null)
            parentMenuAction.setMnemonic(mnemonic.charAt(0));
        WMenu fodSubmenu = (WMenu)addToSelectedCascadeMenu(menu,commandBar,actionMgr,parentMenuAction);

        addFoDActivateAction(fodSubmenu,commandBar,actionMgr,moClass,plugin);
        addFoDCodeInfo(fodSubmenu,commandBar,actionMgr,moClass,plugin);
    }
    
    /**
     * Adds Enter CoD Key under the CoDProcessor access key. Its enabler also registers an
     * activation listener each time it passes.
     */
    protected void addCoDActivateAction(WMenu menu,WCommandBar commandBar,
        WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
    {
        CoDActivateActionListener listener =new CoDActivateActionListener();
        String actionName = HSCResourceBundleUtil.getMessage("CECBundle","COD_ENTER_COD_KEY", "Enter CoD Key");
        WPluginAction.EnabledWhen enable = new WPluginAction.EnabledWhen (false,true,false);
        WActionMObject action= new WActionMObject(actionName, null, actionName, listener, moClass, plugin, enable);
        
        HscEAccess enablementview = null;
        try{
            enablementview = new HscEAccess("CECMObjActDispInfo", "CoDProcessor",moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        CoDActivateActionEnabler actionEnabler = new CoDActivateActionEnabler(this);
        action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,enablementview,actionEnabler));
        action.setWorkingCursorNeeded(true);
        String mnemonic =HSCResourceBundleUtil.getMessage("CECBundle","CoD_ENTER_KEY_MNEMONIC");
        if (mnemonic != null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(menu,commandBar,actionMgr, action);
    }
    
    /**
     * Adds Enter Activation Code for FoD under the VetSet access key.
     */
    protected void addFoDActivateAction(WMenu menu,WCommandBar commandBar,
                                         WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
    {
        FoDActivateActionListener listener =new FoDActivateActionListener();
        String actionName = HSCResourceBundleUtil.getMessage("CECBundle","FOD_LICENSE", "Enter Activation Code");
        WPluginAction.EnabledWhen enable = new WPluginAction.EnabledWhen (false,true,false);
        WActionMObject action= new WActionMObject(actionName, null, actionName, listener, moClass, plugin, enable);
        
        HscEAccess enablementview = null;
        try{
            enablementview = new HscEAccess("CECMObjActDispInfo", "VetSet",moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("FOD : Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        FoDEnabler actionEnabler = new FoDEnabler(this);
        action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,enablementview,actionEnabler));
        action.setWorkingCursorNeeded(true);
        String mnemonic =HSCResourceBundleUtil.getMessage("CECBundle","FOD_LICENSE_MNEMONIC");
        if (mnemonic != null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(menu,commandBar,actionMgr, action);
    }

    /**
     * Adds FoD Show Code Information under the VetView access key; it opens the FoD order wizard
     * dialog.
     */
    protected void addFoDCodeInfo(WMenu menu,WCommandBar commandBar,
                                         WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
    {
        FoDCodeInfoActionListener listener =new FoDCodeInfoActionListener();
        String actionName = HSCResourceBundleUtil.getMessage("CECBundle","FOD_CODE_INFO", "Show Code Information");
        WPluginAction.EnabledWhen enable = new WPluginAction.EnabledWhen (false,true,false);
        WActionMObject action= new WActionMObject(actionName, null, actionName, listener, moClass, plugin, enable);

        HscEAccess enablementview = null;
        try{
            enablementview = new HscEAccess("CECMObjActDispInfo", "VetView",moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("FOD : Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        FoDEnabler actionEnabler = new FoDEnabler(this);
        action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,enablementview,actionEnabler));
        action.setWorkingCursorNeeded(true);
        String mnemonic =HSCResourceBundleUtil.getMessage("CECBundle","FOD_CODE_MNEMONIC");
        if (mnemonic != null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(menu,commandBar,actionMgr, action);
    }
    
    /**
     * Adds the CoD License action under the CoDLicense access key, gated by
     * CoDLicenseActionEnabler.
     */
    protected void addCoDLicenseAction(WMenu menu,WCommandBar commandBar,
        WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
    {
        CoDLicenseActionListener listener =new CoDLicenseActionListener();
        String actionName = HSCResourceBundleUtil.getMessage("CECBundle","COD_LICENSE", "License");
        WPluginAction.EnabledWhen enable = new WPluginAction.EnabledWhen (false,true,false);
        WActionMObject action= new WActionMObject(actionName, null, actionName, listener, moClass, plugin, enable);
        HscEAccess codlicense = null;
        try{
            codlicense = new HscEAccess("CECMObjActDispInfo", "CoDLicense", moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        CoDLicenseActionEnabler actionEnabler = new CoDLicenseActionEnabler(this);
        action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,codlicense,actionEnabler));
        action.setWorkingCursorNeeded(true);
        String mnemonic =HSCResourceBundleUtil.getMessage("CECBundle","COD_LICENSE_MNEMONIC");
        if (mnemonic != null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(menu,commandBar,actionMgr, action);
    }
    
    /**
     * Adds Show History Log under the CoDHistLog access key.
     */
    protected void addShowHistoryLogAction(WMenu menu,WCommandBar commandBar,
        WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
    {
        CoDShowHistoryLogActionListener listener =new CoDShowHistoryLogActionListener();
        String actionName = HSCResourceBundleUtil.getMessage("CECBundle","COD_SHOW_HISTORY_LOG", "Show History Log");
        WPluginAction.EnabledWhen enable = new WPluginAction.EnabledWhen (false,true,false);
        WActionMObject action= new WActionMObject(actionName, null, actionName, listener, moClass, plugin, enable);
        HscEAccess codHistoryLog = null;
        try{
            codHistoryLog = new HscEAccess("CECMObjActDispInfo", "CoDHistLog", moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        CoDShowHistoryLogActionEnabler actionEnabler = new CoDShowHistoryLogActionEnabler(this);
        action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,codHistoryLog,actionEnabler));
        action.setWorkingCursorNeeded(true);
        String mnemonic =HSCResourceBundleUtil.getMessage("CECBundle","COD_SHOW_HISTORY_LOG_MNEMONIC");
        if (mnemonic != null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(menu,commandBar,actionMgr, action);
    }
    
    /**
     * Adds CoD Show Code Information under the CoDShowOrderInfo access key. Its default label text
     * matches the FoD code information entry.
     */
    protected void addShowOrderInformationAction(WMenu menu,WCommandBar commandBar,
        WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
    {
        CoDShowOrderInformationActionListener listener =new CoDShowOrderInformationActionListener();
        String actionName = HSCResourceBundleUtil.getMessage("CECBundle","COD_SHOW_ORDER_INFORMATION", "Show Code Information");
        WPluginAction.EnabledWhen enable = new WPluginAction.EnabledWhen (false,true,false);
        WActionMObject action= new WActionMObject(actionName, null, actionName, listener, moClass, plugin, enable);
        HscEAccess codOrderInformation = null;
        try{
            codOrderInformation = new HscEAccess("CECMObjActDispInfo", "CoDShowOrderInfo", moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        CoDShowOrderInformationActionEnabler actionEnabler = new CoDShowOrderInformationActionEnabler(this);
        action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,codOrderInformation,actionEnabler));
        action.setWorkingCursorNeeded(true);
        String mnemonic =HSCResourceBundleUtil.getMessage("CECBundle","COD_SHOW_ORDER_INFORMATION_MNEMONIC");
        if (mnemonic != null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(menu,commandBar,actionMgr, action);
    }
    
    /**
     * Adds Show Billing Information under the CoDShowBillInfo access key.
     */
    protected void addShowBillingInformationAction(WMenu menu,WCommandBar commandBar,
        WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
    {
        CoDShowBillingInformationActionListener listener =new CoDShowBillingInformationActionListener();
        String actionName = HSCResourceBundleUtil.getMessage("CECBundle","COD_SHOW_BILLING_INFORMATION", "Show Billing Information");
        WPluginAction.EnabledWhen enable = new WPluginAction.EnabledWhen (false,true,false);
        WActionMObject action= new WActionMObject(actionName, null, actionName, listener, moClass, plugin, enable);
        HscEAccess codBillingInformationAccess = null;
        try{
            codBillingInformationAccess = new HscEAccess("CECMObjActDispInfo", "CoDShowBillInfo", moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        CoDShowBillingInformationActionEnabler actionEnabler = new CoDShowBillingInformationActionEnabler(this);
        action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,codBillingInformationAccess,actionEnabler));
        action.setWorkingCursorNeeded(true);
        String mnemonic =HSCResourceBundleUtil.getMessage("CECBundle","COD_SHOW_BILLING_INFORMATION_MNEMONIC");
        if (mnemonic != null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(menu,commandBar,actionMgr, action);
    }
    
    /**
     * Builds the nested Processor cascade, gated by CoDProcessorActionEnabler
     * (codCapabilities_PROP bit 0), and adds five processor entries into it, each with its own bit
     * test and the CoDProcessor access key.
     */
    protected void addCoDProcessorActions(WMenu menu,WCommandBar commandBar,
        WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
    {
        String actionName = HSCResourceBundleUtil.getMessage("CECBundle","COD_PROCESSOR", "Processor");
        CoDProcessorActionEnabler actionEnabler = new CoDProcessorActionEnabler(this);
        WPluginAction.EnabledWhen enabledWhen = new WPluginAction.EnabledWhen (false,true,false,true,-1, null, actionEnabler);
        WActionMObject action= new WActionMObject(actionName, null, null, moClass, plugin, enabledWhen, true);
        action.setWorkingCursorNeeded(true);
        String mnemonic =HSCResourceBundleUtil.getMessage("CECBundle","COD_PROCESSOR_MNEMONIC");
        if (mnemonic != null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        // The returned cascade must exist before the five processor entries are added into it.
        WMenu codProcessorSubmenu = (WMenu)addToSelectedCascadeMenu(menu,commandBar,actionMgr,action);
        addCoDProcessorSettingsAction(codProcessorSubmenu,commandBar,actionMgr,moClass,plugin);
        addCoDManageOnOffProcessorAction(codProcessorSubmenu,commandBar,actionMgr,moClass,plugin);
        addCoDManageReserveProcessorAction(codProcessorSubmenu,commandBar,actionMgr,moClass,plugin);
        addCoDStopTrialCoDProcessorAction(codProcessorSubmenu,commandBar,actionMgr,moClass,plugin);
        addCoDSharedProcessorUtilizationAction(codProcessorSubmenu,commandBar,actionMgr,moClass,plugin);
    }

    
    /**
     * Builds the nested Memory cascade, gated by CoDMemoryActionEnabler (bit 1), with the
     * settings, On/Off and Stop Trial entries under the CoDMemory access key.
     */
    protected void addCoDMemoryActions(WMenu menu,WCommandBar commandBar,
        WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
    {
        String actionName = HSCResourceBundleUtil.getMessage("CECBundle","COD_MEMORY", "Memory");
        CoDMemoryActionEnabler actionEnabler = new CoDMemoryActionEnabler(this);
        WPluginAction.EnabledWhen enabledWhen = new WPluginAction.EnabledWhen (false,true,false,true,-1, null, actionEnabler);
        WActionMObject action= new WActionMObject(actionName, null, null, moClass, plugin, enabledWhen, true);
        action.setWorkingCursorNeeded(true);
        String mnemonic =HSCResourceBundleUtil.getMessage("CECBundle","COD_MEMORY_MNEMONIC");
        if (mnemonic != null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        WMenu codMemorySubmenu = (WMenu)addToSelectedCascadeMenu(menu,commandBar,actionMgr,action);
        addCoDMemorySettingsAction(codMemorySubmenu,commandBar,actionMgr,moClass,plugin);
        addCoDManageOnOffMemoryAction(codMemorySubmenu,commandBar,actionMgr,moClass,plugin);
        addCoDStopTrialCoDMemoryAction(codMemorySubmenu,commandBar,actionMgr,moClass,plugin);
    }
    
    /**
     * Adds processor Capacity Settings, gated by bits 0, 2, 4 or 6.
     */
    protected void addCoDProcessorSettingsAction(WMenu menu,WCommandBar commandBar,
        WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
    {
        CoDProcessorSettingsActionListener listener =new CoDProcessorSettingsActionListener();
        String actionName = HSCResourceBundleUtil.getMessage("CECBundle","COD_CAPACITY_SETTINGS", "Capacity Settings");
        WPluginAction.EnabledWhen enable = new WPluginAction.EnabledWhen (false,true,false);
        WActionMObject action= new WActionMObject(actionName, null, actionName, listener, moClass, plugin, enable);
        HscEAccess codProcessorSettings = null;
        try{
            codProcessorSettings = new HscEAccess("CECMObjActDispInfo", "CoDProcessor", moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        CoDProcessorSettingsActionEnabler actionEnabler = new CoDProcessorSettingsActionEnabler(this);
        action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,codProcessorSettings,actionEnabler));
        action.setWorkingCursorNeeded(true);
        String mnemonic =HSCResourceBundleUtil.getMessage("CECBundle","COD_CAPACITY_SETTINGS_MNEMONIC");
        if (mnemonic != null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(menu,commandBar,actionMgr, action);
    }
        
    /**
     * Adds processor Manage On/Off CoD (bit 6). Its label key is shared with the memory On/Off
     * entry.
     */
    protected void addCoDManageOnOffProcessorAction(WMenu menu,WCommandBar commandBar,
        WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
    {
        CoDManageOnOffProcessorActionListener listener =new CoDManageOnOffProcessorActionListener();
        String actionName = HSCResourceBundleUtil.getMessage("CECBundle","COD_MANAGE_ONOFF", "Manage On/Off CoD");
        WPluginAction.EnabledWhen enable = new WPluginAction.EnabledWhen (false,true,false);
        WActionMObject action= new WActionMObject(actionName, null, actionName, listener, moClass, plugin, enable);
        HscEAccess codProcessorSettings = null;
        try{
            codProcessorSettings = new HscEAccess("CECMObjActDispInfo", "CoDProcessor", moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        CoDManageOnOffProcessorActionEnabler actionEnabler = new CoDManageOnOffProcessorActionEnabler(this);
        action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,codProcessorSettings,actionEnabler));
        action.setWorkingCursorNeeded(true);
        String mnemonic =HSCResourceBundleUtil.getMessage("CECBundle","COD_MANAGE_ONOFF_MNEMONIC");
        if (mnemonic != null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(menu,commandBar,actionMgr, action);
    }

    
    /**
     * Adds memory Manage On/Off CoD (bit 2) under the CoDMemory access key.
     */
    protected void addCoDManageOnOffMemoryAction(WMenu menu,WCommandBar commandBar,
        WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
    {
        CoDManageOnOffMemoryActionListener listener =new CoDManageOnOffMemoryActionListener();
        String actionName = HSCResourceBundleUtil.getMessage("CECBundle","COD_MANAGE_ONOFF", "Manage On/Off CoD");
        WPluginAction.EnabledWhen enable = new WPluginAction.EnabledWhen (false,true,false);
        WActionMObject action= new WActionMObject(actionName, null, actionName, listener, moClass, plugin, enable);
        HscEAccess codMemorySettings = null;
        try{
            codMemorySettings = new HscEAccess("CECMObjActDispInfo", "CoDMemory", moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        CoDManageOnOffMemoryActionEnabler actionEnabler = new CoDManageOnOffMemoryActionEnabler(this);
        action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,codMemorySettings,actionEnabler));
        action.setWorkingCursorNeeded(true);
        String mnemonic =HSCResourceBundleUtil.getMessage("CECBundle","COD_MANAGE_ONOFF_MNEMONIC");
        if (mnemonic != null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(menu,commandBar,actionMgr, action);
    }


    
    /**
     * Adds Manage Reserve CoD (bit 2) under the CoDProcessor access key.
     */
    protected void addCoDManageReserveProcessorAction(WMenu menu,WCommandBar commandBar,
        WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
    {
        CoDManageReserveProcessorActionListener listener =new CoDManageReserveProcessorActionListener();
        String actionName = HSCResourceBundleUtil.getMessage("CECBundle","COD_MANAGE_RESERVE", "Manage Reserve CoD");
        WPluginAction.EnabledWhen enable = new WPluginAction.EnabledWhen (false,true,false);
        WActionMObject action= new WActionMObject(actionName, null, actionName, listener, moClass, plugin, enable);
        HscEAccess codProcessorSettings = null;
        try{
            codProcessorSettings = new HscEAccess("CECMObjActDispInfo", "CoDProcessor", moClass.getHost().getName()); //key name in accessList
                    }
        catch(Throwable t){
            if (IDebug.enabled) {
            System.err.println("Error creating HscEAccess object");
            t.printStackTrace();
        }
        }
        CoDManageReserveProcessorActionEnabler actionEnabler = new CoDManageReserveProcessorActionEnabler(this);
        action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,codProcessorSettings,actionEnabler));
        action.setWorkingCursorNeeded(true);
        String mnemonic =HSCResourceBundleUtil.getMessage("CECBundle","COD_MANAGE_RESERVE_MNEMONIC");
        if (mnemonic != null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(menu,commandBar,actionMgr, action);
    }
    
    /**
     * Adds processor Stop Trial CoD, enabled only when bit 4 is set and the processor trial state
     * reads 0.
     */
    protected void addCoDStopTrialCoDProcessorAction(WMenu menu,WCommandBar commandBar,
        WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
    {
        CoDStopTrialCoDProcessorActionListener listener =new CoDStopTrialCoDProcessorActionListener();
        String actionName = HSCResourceBundleUtil.getMessage("CECBundle","COD_DISABLE_TRIAL_COD", "Stop Trial CoD");
        WPluginAction.EnabledWhen enable = new WPluginAction.EnabledWhen (false,true,false);
        WActionMObject action= new WActionMObject(actionName, null, actionName, listener, moClass, plugin, enable);
        HscEAccess codProcessorSettings = null;
        try{
            codProcessorSettings = new HscEAccess("CECMObjActDispInfo", "CoDProcessor", moClass.getHost().getName()); //key name in accessList
                    }
        catch(Throwable t){
            if (IDebug.enabled) {
            System.err.println("Error creating HscEAccess object");
            t.printStackTrace();
        }
        }
        CoDStopTrialCoDProcessorActionEnabler actionEnabler = new CoDStopTrialCoDProcessorActionEnabler(this);
        action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,codProcessorSettings,actionEnabler));
        action.setWorkingCursorNeeded(true);
        String mnemonic =HSCResourceBundleUtil.getMessage("CECBundle","COD_DISABLE_TRIAL_COD_MNEMONIC");
        if (mnemonic != null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(menu,commandBar,actionMgr, action);
    }

    
    /**
     * Adds Shared Processor Utilization (bit 2) under the CoDProcessor access key.
     */
    protected void addCoDSharedProcessorUtilizationAction(WMenu menu,WCommandBar commandBar,
        WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
    {
        CoDSharedProcessorUtilizationActionListener listener =new CoDSharedProcessorUtilizationActionListener();
        String actionName = HSCResourceBundleUtil.getMessage("CECBundle","COD_SHARED_PROCESSOR_UTILIZATION", "Shared Processor Utilization");
        WPluginAction.EnabledWhen enable = new WPluginAction.EnabledWhen (false,true,false);
        WActionMObject action= new WActionMObject(actionName, null, actionName, listener, moClass, plugin, enable);
        HscEAccess codProcessorSettings = null;
        try{
            codProcessorSettings = new HscEAccess("CECMObjActDispInfo", "CoDProcessor", moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        CoDSharedProcessorUtilizationActionEnabler actionEnabler = new CoDSharedProcessorUtilizationActionEnabler(this);
        action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,codProcessorSettings,actionEnabler));
        action.setWorkingCursorNeeded(true);
        String mnemonic =HSCResourceBundleUtil.getMessage("CECBundle","COD_SHARED_PROCESSOR_UTILIZATION_MNEMONIC");
        if (mnemonic != null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(menu,commandBar,actionMgr, action);
    }
        
    
    /**
     * Adds memory Capacity Settings, gated by bits 1, 4 or 6, reusing the processor entry's label
     * key.
     */
    protected void addCoDMemorySettingsAction(WMenu menu,WCommandBar commandBar,
        WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
    {
        CoDMemorySettingsActionListener listener =new CoDMemorySettingsActionListener();
        String actionName = HSCResourceBundleUtil.getMessage("CECBundle","COD_CAPACITY_SETTINGS", "Capacity Settings");
        WPluginAction.EnabledWhen enable = new WPluginAction.EnabledWhen (false,true,false);
        WActionMObject action= new WActionMObject(actionName, null, actionName, listener, moClass, plugin, enable);
        HscEAccess codMemorySettings = null;
        try{
            codMemorySettings = new HscEAccess("CECMObjActDispInfo", "CoDMemory", moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        CoDMemorySettingsActionEnabler actionEnabler = new CoDMemorySettingsActionEnabler(this);
        action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,codMemorySettings,actionEnabler));
        action.setWorkingCursorNeeded(true);
        String mnemonic =HSCResourceBundleUtil.getMessage("CECBundle","COD_CAPACITY_SETTINGS_MNEMONIC");
        if (mnemonic != null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(menu,commandBar,actionMgr, action);
    }

    
    /**
     * Adds memory Stop Trial CoD, enabled only when bit 5 is set and the memory trial state reads
     * 0.
     */
    protected void addCoDStopTrialCoDMemoryAction(WMenu menu,WCommandBar commandBar,
        WPluginActionMgr actionMgr, MOClass moClass, WPlugin plugin) throws Throwable
    {
        CoDStopTrialCoDMemoryActionListener listener =new CoDStopTrialCoDMemoryActionListener();
        String actionName = HSCResourceBundleUtil.getMessage("CECBundle","COD_DISABLE_TRIAL_COD", "Stop Trial CoD");
        WPluginAction.EnabledWhen enable = new WPluginAction.EnabledWhen (false,true,false);
        WActionMObject action= new WActionMObject(actionName, null, actionName, listener, moClass, plugin, enable);
        HscEAccess codMemorySettings = null;
        try{
            codMemorySettings = new HscEAccess("CECMObjActDispInfo", "CoDMemory", moClass.getHost().getName()); //key name in accessList
        }
        catch(Throwable t){
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
        CoDStopTrialCoDMemoryActionEnabler actionEnabler = new CoDStopTrialCoDMemoryActionEnabler(this);
        action.setEnabledWhen(new WPluginAction.EnabledWhen (false,true,false,codMemorySettings,actionEnabler));
        action.setWorkingCursorNeeded(true);
        String mnemonic =HSCResourceBundleUtil.getMessage("CECBundle","COD_DISABLE_TRIAL_COD_MNEMONIC");
        if (mnemonic != null)
        {
            action.setMnemonic(mnemonic.charAt(0));
        }
        addToSelectedCascadeMenu(menu,commandBar,actionMgr, action);
    }
        
    public class CoDLicenseActionListener implements WPluginAction.LocalActionListener
    {
        public void actionPerformed(Vector targetPObjs)
        {

        }
    }
            
    /**
     * Opens console sessions for the selection by constructing
     * OpenConsoleTaskConfigurationCommitListener. The instance is not kept, so any effect comes
     * from its constructor.
     */
    public class OpenTerminalWindowActionListener
        implements WPluginAction.LocalActionListener
    {
        protected MOClass _moClass = null;
        public OpenTerminalWindowActionListener(MOClass moClass)
        {
            _moClass = moClass;
        }

        public void actionPerformed(Vector targetPObjs) {
            new OpenConsoleTaskConfigurationCommitListener(targetPObjs);
        }
    }
            
    /**
     * Asks for confirmation with fixed English text and names the close-console commit listener by
     * its class-name string. Unlike the Initialize confirmation, no parent window is passed.
     */
    public class  CloseTerminalCecWindowActionListener  implements WPluginAction.LocalActionListener    {
            protected MOClass _moClass = null;
            public CloseTerminalCecWindowActionListener(MOClass moClass)
              {
                _moClass = moClass;
             }

             public void actionPerformed(Vector targetPObjs)        {
                  ConfirmationDialog.showDialog(targetPObjs,
                                                " Are you sure, You want to close  the Virtual Terminal Session",
                                                "Close VTTY Terminal Session",
                                                HSCResourceBundleUtil.getMessage("HSCCommonBundle", "YES"),
                                                HSCResourceBundleUtil.getMessage("HSCCommonBundle", "NO"),
                                                "com.ibm.hsc.websm.lpar.CloseConsoleTaskConfigurationCommitListener");
              }
      }
    
    /**
     * Opens a CECPropertyDialog for each selected system in turn. It keeps the access object that
     * addOpenAction resolved, so it sees the same CECModify or CECView decision.
     */
    public class  PropertiesOpenLocalActionListener  implements WPluginAction.LocalActionListener    {
            protected MOClass _moClass = null;
            private HscEAccess _hscEAccess = null;
            public PropertiesOpenLocalActionListener(MOClass moClass, HscEAccess hscEAccess)
        {
            _moClass = moClass;
            _hscEAccess = hscEAccess;
        }

        public void actionPerformed(Vector targetPObjs)    {
            MOXContainerObj sys;
            
            for (Enumeration e = targetPObjs.elements(); e.hasMoreElements(); )                {
                int dialogMode = 2;
                int lockStatus = 1;
                sys = (MOXContainerObj)e.nextElement();
                if(!_hscEAccess.hasWriteAccess(HscEAccess.getAuthorization(_moClass)) || _stateIsIncompatible(sys)){
                     dialogMode = 1;
                     lockStatus = 0;
                }

                CECPropertyDialog.showDialog(sys);
            }
        }
    }
    
/**
 * Null-safe test for state 250, the incompatible code. A missing state_PROP returns false instead
 * of throwing.
 */
private boolean _stateIsIncompatible(MOXContainerObj sys){
    Integer intState = (Integer)sys.getPropertyValue("state_PROP");
    if (intState != null && intState.intValue() == 250){
        return true;
        }
    else
        return false;
}

/**
 * Null-safe test for state 3, used as the no-power code.
 */
private boolean _stateIsNoPower(MOXContainerObj sys){
    Integer intState = (Integer)sys.getPropertyValue("state_PROP");
    if (intState != null && intState.intValue() == 3){
        return true;
    }
    else
        return false;
}

/**
 * Null-safe test for state 254, used as the no-connection code.
 */
private boolean _stateIsNoConnection(MOXContainerObj sys){
    Integer intState = (Integer)sys.getPropertyValue("state_PROP");
    if (intState != null && intState.intValue() == 254){
        return true;
    }
    else
        return false;
}

/**
 * Null-safe test for state 251, used as the recovery code by every enabler that checks recovery.
 */
private boolean _stateRecovery(MOXContainerObj sys){
    Integer intState = (Integer)sys.getPropertyValue("state_PROP");
    if (intState != null && intState.intValue() == 251){
        return true;
    }
    else
        return false;
}

/**
 * Tests the same code, 12, as _stateIsError.
 */
private boolean _stateError(MOXContainerObj sys){
    Integer intState = (Integer)sys.getPropertyValue("state_PROP");
    if (intState != null && intState.intValue() == 12){
        return true;
    }
    else
        return false;
}

/**
 * Null-safe test for state 253, used as the incomplete code.
 */
private boolean _stateIsIncomplete(MOXContainerObj sys){
    Integer intState = (Integer)sys.getPropertyValue("state_PROP");
    if (intState != null && intState.intValue() == 253){
        return true;
    }
    else
        return false;
}

/**
 * Null-safe test for state 1, the code that WlmGroupsEnabler and RestoreDataEnabler accept as
 * Ready.
 */
private boolean _stateIsReady(MOXContainerObj sys){
            Integer intState = (Integer)sys.getPropertyValue("state_PROP");
            if (intState != null && intState.intValue() == 1){
                return true;
            }
            else
               return false;
            }

/* Standby is very similar to the READY state. */
private boolean _stateIsStandby(MOXContainerObj sys){
    // 0x11 equals 17, the same code that isInStates assigns to STATE_STANDBY.
    Integer intState = (Integer)sys.getPropertyValue("state_PROP");
    if (intState != null && intState.intValue() == 0x11){
        return true;
    }
    else
        return false;
}
            
/**
 * Null-safe test for state 6, the code isInStates also maps to STATE_INITIALIZING.
 */
private boolean _stateIsInitializing(MOXContainerObj sys) {
    Integer intState = (Integer)sys.getPropertyValue("state_PROP");
    if (intState != null && intState.intValue() == 6){
        return true;
    }
    else
        return false;
}
            
/**
 * Applied to the full-machine partition by ShutdownEnabler, not to the system itself. It matches
 * code 8.
 */
private boolean _stateIsRunning(MOXContainerObj sys) {
    Integer intState = (Integer)sys.getPropertyValue("state_PROP");
    if (intState != null && intState.intValue() == 8) {
        return true;
        }
     else
          return false;
}  
                  
/**
 * Null-safe test for state 12, the code isInStates maps to STATE_ERROR.
 */
private boolean _stateIsError(MOXContainerObj sys) {
    Integer intState = (Integer)sys.getPropertyValue("state_PROP");
    if (intState != null && intState.intValue() == 12) {
        return true;
    }
    else
        return false;
}

/**
 * Accepts both 0xf1 (241) and 0xf2 (242), so it covers both codes that isInStates splits between
 * STATE_AUTH_FAILED and STATE_NOT_AUTHENTICATED.
 */
private boolean _stateIsNotAuthenticated(MOXContainerObj sys)  {
    Integer intState = (Integer)sys.getPropertyValue("state_PROP");
    if (intState != null && (intState.intValue() == 0xf1 || intState.intValue() == 0xf2)) {
        return true;
    }
    else
        return false;
}
    
//  check if PPAR has already been set up
private boolean _pparAlreadySetup(MOXContainerObj system) {
    // A null system or a missing pparSetup_PROP counts as not set up, which enables Setup and
    // disables Update and Remove.
    if (system != null)
    {
        Boolean pparStatus = (Boolean)system.getPropertyValue("pparSetup_PROP");
        if (pparStatus != null)
            return pparStatus.booleanValue();
    }
    return false;
}

/**
 * Null-safe test for 0xf (15), matching the code isInStates uses for STATE_CUOD_CTA.
 */
private boolean _stateIsCUODCTA(MOXContainerObj sys) // CUODCTA : Capacity Upgrade on demand capability test
{
    Integer intState = (Integer)sys.getPropertyValue("state_PROP");
    if (intState != null && intState.intValue() == 0xf) {
        return true;
    }
    else
        return false;
}
            
/**
 * Walks the system's parent_child children. At the first child of class PartitionGroup that has
 * children of its own, it returns that group's first child. It returns null when there are no
 * children or when no group has members.
 */
private MOXContainerObj _getFullMachinePartition(MOXContainerObj cec)  {
    MOXContainerObj child;
    Vector cecs;
    String af = "parent_child";
    cecs = cec.getChildren(af);
    // A group child with no members does not end the search; the loop goes on to the next child.
    if (cecs !=null) {
        for (Enumeration e = cecs.elements(); e.hasMoreElements(); ) {
            child = (MOXContainerObj)e.nextElement();
            if (child.getMOClassName().equals("com.ibm.hsc.websm.grouping.PartitionGroup")) {
                Vector children = child.getChildren("parent_child");
                if (children != null && children.size() > 0)
                    return (MOXContainerObj)children.elementAt(0);
            }
        }
        return null;
    }
    
    else
        return null;
}
    
/**
 * Builds a three-element argument array: the system's name property, the host name, and
 * modelType_PROP and serialNumber_PROP joined by "*". For example, modelType "ABC" and serial
 * "123" give "ABC*123", and a missing property turns into the text "null" through string
 * concatenation.
 */
private Object[] getArgs(MOXContainerObj cec) {
 Object[] args = new Object[3];
 String name = (String) cec.getPropertyValue("name");
 String modelType = (String) cec.getPropertyValue("modelType_PROP");
 String serialNumber = (String) cec.getPropertyValue("serialNumber_PROP");
 String type_modeldashserialNumber = modelType+"*"+serialNumber;
 args[0] = name;
 args[1] = cec.getHost().getName();
 args[2] = type_modeldashserialNumber;
 return args;
}
}
