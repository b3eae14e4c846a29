package com.ibm.hsc.websm.frame;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ClosePanelDialog;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.jcb.RemoteSourceException;
import com.ibm.ui.framework.UserTaskManager;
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

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>FrameMObjectActionDisplayInfo.class specifies actions to be used with Frames</p>
 */

public class FrameMObjectActionDisplayInfo extends WActionDisplayInfo
{
    /**
    * Add actions for selected objects
    *
    * @param htObjs HashVector of Selected Objects
    * #exception Throwable
    */
    protected void customizeActionObjs (HashVector htObjs) throws Throwable
    {
	// NOTE: No command bar actions are added here. The Object Options menu actions are
	// added by addOpenAction and the addSelectedMenu... routines.
    }

    /**
    *	Add OPEN action as local action.  This method adds and Action for the Properties operation on
    *	Frame object.
    *
    * @param commandBar	Command Bar
    * @param actionMgr	Action Manager
    * @param moClass	MOClass Object
    * @param actionDelegate Plugin Delegate Object
    * @throws Throwable
    * @see com.ibm.websm.console.plugin.WPlugin
    * @see com.ibm.websm.console.WActionMObject
    * @see com.ibm.websm.console.WActionDisplayInfo
    * @see com.ibm.websm.console.plugin.WPluginActionEnabler
    */
    protected void addOpenAction(WCommandBar commandBar, WPluginActionMgr	actionMgr,
		MOClass moClass, WPlugin actionDelegate) throws Throwable
    {
	// Each action gets its own access object, built from this class name, an operation name and
	// the host of moClass. If construction throws, the error is swallowed and printed only when
	// IDebug.enabled is set. The action is still built and is handed null instead.
	HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("com.ibm.hsc.websm.frame.FrameMObjectActionDisplayInfo", "FrameModify", moClass.getHost().getName()); // RBAC
        } catch (Throwable t) {
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
	PropertiesOpenLocalActionListener listener = new PropertiesOpenLocalActionListener(moClass, hscEAccess);
        WActionMObject actionMObject = new WActionMObject(
				WConsole.getMsg("PROPERTIES_ACTION\u001eConsoleBundle\u001e"),
				"tb_properties_up",
				HSCResourceBundleUtil.getMessage("CECBundle", "MACHINE_PROPERTIES", "Properties"),
				listener,
				moClass,
				actionDelegate,
		       		new WPluginAction.EnabledWhen(false, true, false));

	// This replaces the EnabledWhen given to the constructor above with one that also carries the
	// access object and a PropertiesEnabler.
	WPluginAction.EnabledWhen enabledwhen = new WPluginAction.EnabledWhen(false, true, false, hscEAccess, new PropertiesEnabler(this));
	actionMObject.setEnabledWhen(enabledwhen);

	// Only null is guarded here. The first character of the bundle text becomes the mnemonic.
	String mnemonicLetter = HSCResourceBundleUtil.getMessage("CECBundle", "PROPERTIES_MNEMONIC");
        if (mnemonicLetter != null) {
            actionMObject.setMnemonic(mnemonicLetter.charAt(0));
        }
	actionMObject.setWorkingCursorNeeded(true);
	addActionToSelectedMenu (commandBar, actionMgr, actionMObject, true);
    }

    /**
    * Add the required actions to the Object Options menu
    * we need DEACTIVATE here
    *
    * @param htObjs HashVector of Selected Objects
    * @param commandBar	Command Bar
    * @param actionMgr	Action Manager
    * @param moClass	MOClass Object
    * @param actionDelegate Plugin Delegate Object
    * #exception Throwable
    * @see com.ibm.websm.console.plugin.WPlugin
    * @see com.ibm.websm.console.WActionMObject
    * @see com.ibm.websm.console.WActionDisplayInfo
    * @see com.ibm.websm.console.plugin.WPluginActionEnabler
    */
    protected void addSelectedMenuStatusActions (HashVector htObjs, WCommandBar commandBar,
			WPluginActionMgr actionMgr, MOClass moClass, WPlugin actionDelegate) throws Throwable
    {
	// Parent entry of the deactivate cascade. It has no listener of its own. It uses
	// FederationSwitchNodePowerOffEnabler, so it follows the same rule as its three sub actions:
	// any selected frame with frame type 0.
	WActionMObject actionMObjectDeactivate = new WActionMObject(
		HSCResourceBundleUtil.getMessage("CECBundle", "DEACTIVATE", "Deactivate"),
		null,
		HSCResourceBundleUtil.getMessage("CECBundle", "DEACTIVATE", "Deactivate"),
		moClass,
		actionDelegate,
		new WPluginAction.EnabledWhen(false, true, true, false, -1, null, new FederationSwitchNodePowerOffEnabler(this)),
		true);

	// cascade buttons don't need icon
 	String mnemonicLetter = HSCResourceBundleUtil.getMessage("CECBundle", "DEACTIVATE");
        if (mnemonicLetter != null) {
            actionMObjectDeactivate.setMnemonic(mnemonicLetter.charAt(0));
        }

	// The returned menu is the parent that the three power-off sub actions below are attached to.
	// The cast throws ClassCastException if anything other than a WMenu comes back.
	WMenu deactivateMenu = (WMenu)addActionToSelectedMenu(commandBar, actionMgr, actionMObjectDeactivate, false);

	// Create the sub action for the deactivate/shut down menu
	addIOPowerOffAction(deactivateMenu, commandBar, actionMgr, moClass, actionDelegate);
	addCSPPowerOffAction(deactivateMenu, commandBar, actionMgr, moClass, actionDelegate);
	addFSNPowerOffAction(deactivateMenu, commandBar, actionMgr, moClass, actionDelegate);
   }

    /**
    * Add the required actions to the Object Options menu
    *
    * @param htObjs HashVector of Selected Objects
    * @param commandBar	Command Bar
    * @param actionMgr	Action Manager
    * @param moClass	MOClass Object
    * @param actionDelegate Plugin Delegate Object
    * #exception Throwable
    * @see com.ibm.websm.console.plugin.WPlugin
    * @see com.ibm.websm.console.WActionMObject
    * @see com.ibm.websm.console.WActionDisplayInfo
    * @see com.ibm.websm.console.plugin.WPluginActionEnabler
    */
    protected void addSelectedMenuOtherActions (HashVector htObjs, WCommandBar commandBar,
			WPluginActionMgr actionMgr, MOClass moClass, WPlugin actionDelegate) throws Throwable
    {
	// Reset and Initialize are added in this order. Both are allowed when any selected frame has
	// frame type 0.
	addReset(commandBar, actionMgr, moClass, actionDelegate);
	addInitialize(commandBar, actionMgr, moClass, actionDelegate);
    }

    /**
    * Add the Reset action
    *
    * @param commandBar	Command Bar
    * @param actionMgr	Action Manager
    * @param moClass	MOClass Object
    * @param actionDelegate Plugin Delegate Object
    * #exception Throwable
    * @see com.ibm.websm.console.plugin.WPlugin
    * @see com.ibm.websm.console.WActionMObject
    * @see com.ibm.websm.console.WActionDisplayInfo
    * @see com.ibm.websm.console.plugin.WPluginActionEnabler
    */
    protected void addReset(WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin actionDelegate) throws Throwable
     {
	ResetLocalActionListener listener = new ResetLocalActionListener(moClass);

	HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("com.ibm.hsc.websm.frame.FrameMObjectActionDisplayInfo", "FrameReset", moClass.getHost().getName()); // RBAC
        } catch (Throwable t) {
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }

        }
	// Label and description share the SERVICE_PROCESSOR_RESET key and default. ResetEnabler allows
	// the action as soon as any selected frame has frame type 0.
	WActionMObject actionMObject = new WActionMObject(
		HSCResourceBundleUtil.getMessage("CECBundle", "SERVICE_PROCESSOR_RESET", "Service Processor Reset"),
		null,
		HSCResourceBundleUtil.getMessage("CECBundle", "SERVICE_PROCESSOR_RESET", "Service Processor Reset"),
		listener,
		moClass,
		actionDelegate,
		new WPluginAction.EnabledWhen(false, true, false, false, -1, hscEAccess, new ResetEnabler(this)));

        actionMObject.setWorkingCursorNeeded(true);
	addActionToSelectedMenu(commandBar, actionMgr, actionMObject, false);
    }

    /**
    * Add the Initialize action
    *
    * @param commandBar	Command Bar
    * @param actionMgr	Action Manager
    * @param moClass	MOClass Object
    * @param actionDelegate Plugin Delegate Object
    * #exception Throwable
    * @see com.ibm.websm.console.plugin.WPlugin
    * @see com.ibm.websm.console.WActionMObject
    * @see com.ibm.websm.console.WActionDisplayInfo
    * @see com.ibm.websm.console.plugin.WPluginActionEnabler
    */
    protected void addInitialize(WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin actionDelegate) throws Throwable
     {
	InitializeLocalActionListener listener = new InitializeLocalActionListener(moClass);

	HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("com.ibm.hsc.websm.frame.FrameMObjectActionDisplayInfo", "FrameInitialize", moClass.getHost().getName()); // RBAC
        } catch (Throwable t) {
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
	// InitializeEnabler applies the same frame type 0 rule as Reset. The listener only asks for
	// confirmation; the frame is initialized later, from InitializeCommitListener.
	WActionMObject actionMObject = new WActionMObject(
		HSCResourceBundleUtil.getMessage("CECBundle", "INITIALIZE", "Initialize"),
		null,
		HSCResourceBundleUtil.getMessage("CECBundle", "INITIALIZE", "Initialize"),
		listener,
		moClass,
		actionDelegate,
		new WPluginAction.EnabledWhen(false, true, false, false, -1, hscEAccess, new InitializeEnabler(this)));

        actionMObject.setWorkingCursorNeeded(true);
	addActionToSelectedMenu(commandBar, actionMgr, actionMObject, false);
    }

    /**
    * Add the Refresh action
    *
    * @param commandBar	Command Bar
    * @param actionMgr	Action Manager
    * @param moClass	MOClass Object
    * @param actionDelegate Plugin Delegate Object
    * #exception Throwable
    * @see com.ibm.websm.console.plugin.WPlugin
    * @see com.ibm.websm.console.WActionMObject
    * @see com.ibm.websm.console.WActionDisplayInfo
    * @see com.ibm.websm.console.plugin.WPluginActionEnabler
    */
    protected void addRefresh(WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin actionDelegate) throws Throwable
    {
	RefreshLocalActionListener listener = new RefreshLocalActionListener(moClass);

	HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("com.ibm.hsc.websm.frame.FrameMObjectActionDisplayInfo", "FrameRefresh", moClass.getHost().getName()); // RBAC
        } catch (Throwable t) {
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
	// Both texts come from REFRESH_FRAME. The two defaults differ, which only shows when the key
	// is missing from CECBundle. RefreshEnabler accepts any selection.
	WActionMObject actionMObject = new WActionMObject(
		HSCResourceBundleUtil.getMessage("CECBundle", "REFRESH_FRAME", "Refresh"),
		null,
		HSCResourceBundleUtil.getMessage("CECBundle", "REFRESH_FRAME", "Refresh Frame"),
		listener,
		moClass,
		actionDelegate,
		new WPluginAction.EnabledWhen(false, true, false, false, -1, hscEAccess, new RefreshEnabler(this)));

        actionMObject.setWorkingCursorNeeded(true);
	addActionToSelectedMenu(commandBar, actionMgr, actionMObject, false);
    }

    /**
    * Add the PowerOffCSP sub menu action
    *
    * @param menu	Menu where the action is added
    * @param commandBar	Command Bar
    * @param actionMgr	Action Manager
    * @param moClass	MOClass Object
    * @param actionDelegate Plugin Delegate Object
    * #exception Throwable
    * @see com.ibm.websm.console.plugin.WPlugin
    * @see com.ibm.websm.console.WActionMObject
    * @see com.ibm.websm.console.WActionDisplayInfo
    * @see com.ibm.websm.console.plugin.WPluginActionEnabler
    */
    protected void addCSPPowerOffAction(WMenu menu, WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin actionDelegate) throws Throwable
    {
	CSPPowerOffActionListener listener = new CSPPowerOffActionListener(moClass);

	HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("com.ibm.hsc.websm.frame.FrameMObjectActionDisplayInfo", "FrameDeactivateCSP", moClass.getHost().getName()); // RBAC
        } catch (Throwable t) {
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }

	// Cascade sub actions have no icon and no description. They are added under the given menu
	// rather than directly to the selected menu.
	WActionMObject actionMObject = new WActionMObject(
		HSCResourceBundleUtil.getMessage("CECBundle", "SERVICE_PROCESSOR", "Service Processor"),
		null,
		null,
		listener,
		moClass,
		actionDelegate,
		new WPluginAction.EnabledWhen(false, true, true, false, -1, hscEAccess, new CSPPowerOffEnabler(this)));

	addToSelectedCascadeMenu(menu, commandBar, actionMgr, actionMObject);
    }

    /**
    * Add the IO PowerOff action
    *
    * @param menu	Menu where the action is added
    * @param commandBar	Command Bar
    * @param actionMgr	Action Manager
    * @param moClass	MOClass Object
    * @param actionDelegate Plugin Delegate Object
    * #exception Throwable
    * @see com.ibm.websm.console.plugin.WPlugin
    * @see com.ibm.websm.console.WActionMObject
    * @see com.ibm.websm.console.WActionDisplayInfo
    * @see com.ibm.websm.console.plugin.WPluginActionEnabler
    */
    protected void addIOPowerOffAction(WMenu menu, WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin actionDelegate) throws Throwable
    {
	IOPowerOffActionListener listener = new IOPowerOffActionListener(moClass);

	HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("com.ibm.hsc.websm.frame.FrameMObjectActionDisplayInfo", "FrameDeactivateIO", moClass.getHost().getName()); // RBAC
        } catch (Throwable t) {
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }

	// Same shape as the service processor entry. Only the label, listener, access operation and
	// enabler differ.
	WActionMObject actionMObject = new WActionMObject(
		HSCResourceBundleUtil.getMessage("CECBundle", "IO_DRAWER", "I/O Drawer"),
		null,
		null,
		listener,
		moClass,
		actionDelegate,
		new WPluginAction.EnabledWhen(false, true, true, false, -1, hscEAccess, new IOPowerOffEnabler(this)));

	addToSelectedCascadeMenu(menu, commandBar, actionMgr, actionMObject);
    }

    /**
    * Add the FSN PowerOFf action
    *
    * @param menu	Menu where the action is added
    * @param commandBar	Command Bar
    * @param actionMgr	Action Manager
    * @param moClass	MOClass Object
    * @param actionDelegate Plugin Delegate Object
    * #exception Throwable
    * @see com.ibm.websm.console.plugin.WPlugin
    * @see com.ibm.websm.console.WActionMObject
    * @see com.ibm.websm.console.WActionDisplayInfo
    * @see com.ibm.websm.console.plugin.WPluginActionEnabler
    */
    protected void addFSNPowerOffAction(WMenu menu, WCommandBar commandBar, WPluginActionMgr actionMgr, MOClass moClass, WPlugin actionDelegate) throws Throwable
    {
	FSNPowerOffActionListener listener = new FSNPowerOffActionListener(moClass);

	HscEAccess hscEAccess = null;
        try {
            hscEAccess = new HscEAccess("com.ibm.hsc.websm.frame.FrameMObjectActionDisplayInfo", "FrameDeactivateFSN", moClass.getHost().getName()); // RBAC
        } catch (Throwable t) {
            if (IDebug.enabled) {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }

	// Same shape as the other two power-off entries, gated by the any-frame-type-0 rule.
	WActionMObject actionMObject = new WActionMObject(
		HSCResourceBundleUtil.getMessage("CECBundle", "FEDERATION_SWITCH_NODE", "High Performance Switch"),
		null,
		null,
		listener,
		moClass,
		actionDelegate,
		new WPluginAction.EnabledWhen(false, true, true, false, -1, hscEAccess, new FederationSwitchNodePowerOffEnabler(this)));

	addToSelectedCascadeMenu(menu, commandBar, actionMgr, actionMObject);
    }

    /**
     * <p>
     * For Properties enablement: enabled if the first object's frametype is 0 or 1
     * </p>
     */
    public static class PropertiesEnabler extends WPluginActionEnabler
    {
	private final FrameMObjectActionDisplayInfo owner;
	public PropertiesEnabler (FrameMObjectActionDisplayInfo owner)
	{
	    this.owner = owner;
	}

	/**
	 * Only the first selected object is examined. The action is enabled when its frameType_PROP is
	 * 0 or 1, and a missing value gives false. An empty vector throws
	 * ArrayIndexOutOfBoundsException, and a property value that is not an Integer throws
	 * ClassCastException.
	 */
	public boolean shouldBeEnabled(WPlugin actionDelegate, Vector affectedObjs)
	{
	    boolean retValue = false;
            MOXContainerObj moxObj = (MOXContainerObj)affectedObjs.elementAt(0);
            Integer frameType_PROP = (Integer)moxObj.getPropertyValue("frameType_PROP");
	    if ( (frameType_PROP != null) && 
                 ((frameType_PROP.intValue() == 0) ||
                  (frameType_PROP.intValue() == 1 )))
                retValue = true;
	    return retValue;
	}
    }
    /**
     * <p>
     * For FrameInit Enablement if frametype = 0 it is enabled
     * </p>
     */
    public static class InitializeEnabler extends WPluginActionEnabler
    {
	private final FrameMObjectActionDisplayInfo owner;
	public InitializeEnabler (FrameMObjectActionDisplayInfo owner)
	{
	    this.owner = owner;
	}

	/**
	 * Returns true at the first selected object whose frameType_PROP is 0. Objects without the
	 * property are skipped, so an empty selection or one with no type 0 frame gives false.
	 */
	public boolean shouldBeEnabled(WPlugin actionDelegate, Vector affectedObjs)
	{
	    boolean retValue = false;
            Enumeration elements = affectedObjs.elements();
            Integer frameType_PROP = null;
            while (elements.hasMoreElements()){
                MOXContainerObj moxObj = (MOXContainerObj)elements.nextElement();
                frameType_PROP = (Integer)moxObj.getPropertyValue("frameType_PROP");
                if (frameType_PROP != null) {
                    if (frameType_PROP.intValue() == 0  )
                        return true;
                }
            }
	    return retValue;
	}
    }
    /**
     * <p>
     * For FrameReset Enablement if frametype = 0 it is enabled
     * </p>
     */
    public static class ResetEnabler extends WPluginActionEnabler
    {
	private final FrameMObjectActionDisplayInfo owner;
	public ResetEnabler (FrameMObjectActionDisplayInfo owner)
	{
	    this.owner = owner;
	}

	/**
	 * Same rule as InitializeEnabler: true at the first object with frameType_PROP 0, false
	 * otherwise, including for an empty selection.
	 */
	public boolean shouldBeEnabled(WPlugin actionDelegate, Vector affectedObjs)
	{
	    boolean retValue = false;
            Enumeration elements = affectedObjs.elements();
            Integer frameType_PROP = null;
            while (elements.hasMoreElements()){
                MOXContainerObj moxObj = (MOXContainerObj)elements.nextElement();
                frameType_PROP = (Integer)moxObj.getPropertyValue("frameType_PROP");
                if (frameType_PROP != null) {
                    if (frameType_PROP.intValue() == 0 )
                        return true;
                }
            }
	    return retValue;
	}
    }
    /**
     * <p>
     * For FrameRefresh Enablement: always enabled
     * </p>
     */
    public static class RefreshEnabler extends WPluginActionEnabler
    {
	private final FrameMObjectActionDisplayInfo owner;
	public RefreshEnabler (FrameMObjectActionDisplayInfo owner)
	{
	    this.owner = owner;
	}

	/**
	 * Returns true for every selection, including an empty vector.
	 */
	public boolean shouldBeEnabled(WPlugin actionDelegate, Vector affectedObjs)
	{
	    return true;
	}
    }

    /**
     * <p>CSPPowerOff Enabler
     * </p>
     */
    public static class CSPPowerOffEnabler extends WPluginActionEnabler
    {
	private final FrameMObjectActionDisplayInfo owner;
	public CSPPowerOffEnabler (FrameMObjectActionDisplayInfo owner)
	{
	    this.owner = owner;
	}

	/**
	 * Any selected frame with frameType_PROP 0 enables the entry. Missing values are skipped, and
	 * an empty selection gives false.
	 */
	public boolean shouldBeEnabled(WPlugin actionDelegate, Vector affectedObjs)
	{
	    boolean retValue = false;
            Enumeration elements = affectedObjs.elements();
            Integer frameType_PROP = null;
            while (elements.hasMoreElements()){
                MOXContainerObj moxObj = (MOXContainerObj)elements.nextElement();
                frameType_PROP = (Integer)moxObj.getPropertyValue("frameType_PROP");
                if (frameType_PROP != null) {
                    if (frameType_PROP.intValue() == 0  )
                        return true;
                }
            }
	    return retValue;
	}
    }

    /**
     * <p>IOPowerOff Enabler: enabled if any frametype = 0
     * </p>
     */
    public static class IOPowerOffEnabler extends WPluginActionEnabler
    {
	private final FrameMObjectActionDisplayInfo owner;
	public IOPowerOffEnabler (FrameMObjectActionDisplayInfo owner)
	{
	    this.owner = owner;
	}

	/**
	 * Same any-frame-type-0 rule as CSPPowerOffEnabler.
	 */
	public boolean shouldBeEnabled(WPlugin actionDelegate, Vector affectedObjs)
	{
	    boolean retValue = false;
            Enumeration elements = affectedObjs.elements();
            Integer frameType_PROP = null;
            while (elements.hasMoreElements()){
                MOXContainerObj moxObj = (MOXContainerObj)elements.nextElement();
                frameType_PROP = (Integer)moxObj.getPropertyValue("frameType_PROP");
                if (frameType_PROP != null) {
                    if (frameType_PROP.intValue() == 0  )
                        return true;
                }
            }
	    return retValue;
	}
    }

    /**
     * <p>FederationSwitchNodePowerOff Enabler: enabled if any frametype = 0
     * </p>
     */
    public static class FederationSwitchNodePowerOffEnabler extends WPluginActionEnabler
    {
	private final FrameMObjectActionDisplayInfo owner;
	public FederationSwitchNodePowerOffEnabler (FrameMObjectActionDisplayInfo owner)
	{
	    this.owner = owner;
	}

	/**
	 * Same any-frame-type-0 rule. This enabler also gates the deactivate cascade parent.
	 */
	public boolean shouldBeEnabled(WPlugin actionDelegate, Vector affectedObjs)
	{
	    boolean retValue = false;
            Enumeration elements = affectedObjs.elements();
            Integer frameType_PROP = null;
            while (elements.hasMoreElements()){
                MOXContainerObj moxObj = (MOXContainerObj)elements.nextElement();
                frameType_PROP = (Integer)moxObj.getPropertyValue("frameType_PROP");
                if (frameType_PROP != null) {
                    if (frameType_PROP.intValue() == 0  )
                        return true;
                }
            }
	    return retValue;
	}
    }
    /**
     * <p>
     * For PowerOffCSP menu remote action
     * </p>
     */
    public class CSPPowerOffActionListener implements WPluginAction.LocalActionListener
    {
	/**
	 * These listeners are inner, non-static classes because they call getVectorList and
	 * handleException on the enclosing instance.
	 */
	public CSPPowerOffActionListener(MOClass moClass)
	{
	    _moClass = moClass;
	}

	/**
	 * Acts only on the first selected object, even when several are selected. A null frame info
	 * means getVectorList has already shown any error, so no dialog opens.
	 */
	public void actionPerformed(Vector affectedObjs)
	{
	    MOXContainerObj moxObj = (MOXContainerObj)affectedObjs.elementAt(0);
	    String keyObj = moxObj.getKey();

	    Hashtable fvInfo = getVectorList( _moClass, keyObj);
	    if (fvInfo == null)
		return;

	    PowerOffCSPDialog dialog = new PowerOffCSPDialog(keyObj,_moClass,fvInfo);
	    dialog.showDialog();
	}

	protected MOClass _moClass = null;
    } /* class */

    /**
     * <p>
     * For PowerOffIO menu remote action
     * </p>
     */
    public class IOPowerOffActionListener implements WPluginAction.LocalActionListener
    {
	public IOPowerOffActionListener(MOClass moClass)
	{
	    _moClass = moClass;
	}

	/**
	 * Only the first selected object is used. A null frame info ends the action without opening
	 * the dialog.
	 */
	public void actionPerformed(Vector affectedObjs)
	{
	    MOXContainerObj moxObj = (MOXContainerObj)affectedObjs.elementAt(0);
	    String keyObj = moxObj.getKey();

	    Hashtable fvInfo = getVectorList( _moClass, keyObj);
	    if (fvInfo == null)
		return;

	    PowerOffIODrawerDialog dialog = new PowerOffIODrawerDialog(keyObj,_moClass,fvInfo);
	    dialog.showDialog();
	}

	protected MOClass _moClass = null;
    } /* class */

    /**
     * <p>
     * For PowerOffFSN menu remote action
     * </p>
     */
    public class FSNPowerOffActionListener implements WPluginAction.LocalActionListener
    {
	public FSNPowerOffActionListener(MOClass moClass)
	{
	    _moClass = moClass;
	}

	/**
	 * Only the first selected object is used. A null frame info ends the action without opening
	 * the dialog.
	 */
	public void actionPerformed(Vector affectedObjs)
	{
	    MOXContainerObj moxObj = (MOXContainerObj)affectedObjs.elementAt(0);
	    String keyObj = moxObj.getKey();

	    Hashtable fvInfo = getVectorList( _moClass, keyObj);
	    if (fvInfo == null)
		return;

	    PowerOffFSNDialog dialog = new PowerOffFSNDialog(keyObj,_moClass,fvInfo);
	    dialog.showDialog();
	}

	protected MOClass _moClass = null;
    } /* class */

    /**
     * <p>
     * For Properties menu local action
     * </p>
     */
    public class PropertiesOpenLocalActionListener implements WPluginAction.LocalActionListener
    {

	public PropertiesOpenLocalActionListener(MOClass moClass, HscEAccess he)
	{
	    _moClass = moClass;
            _hscEAccess = he;
	}

	/**
	 * Only the first selected object is used. The access object kept by this listener plays no
	 * part in opening the dialog.
	 */
	public void actionPerformed(Vector affectedObjs)
	{
	    MOXContainerObj moxObj = (MOXContainerObj)affectedObjs.elementAt(0);
            String keyObj = moxObj.getKey();
	    Hashtable fvInfo = getVectorList( _moClass, keyObj);
	    if (fvInfo == null) {
		return;
	    }

	    FramePropertiesDialog dialog = new FramePropertiesDialog(keyObj, _moClass, fvInfo);
	    dialog.showDialog();
	}
	    protected MOClass _moClass = null;
            private HscEAccess _hscEAccess = null;
    } /* class */

    /**
     * <p>
     * Gather information on a frame
     * </p>
     */
     private Hashtable getVectorList(MOClass moClass, String keyId)
    {
	// Returns null in two cases. When the call fails, an error panel has already been shown; when
	// getFrameInfo itself returns null, nothing is shown. Callers treat null as a reason to stop
	// quietly.
	Hashtable fvInfo = null;
        try {
	    // retrieve frame info for this frame id
	    fvInfo = (java.util.Hashtable) moClass.invokeStaticMethod ("getFrameInfo", new Object[]{keyId});
        } catch (Throwable t) {
	    // The cast is inside the try, so a result that is not a Hashtable is reported like any
	    // other failure.
	    handleException(t);
        }
	return fvInfo;
    }

    /**
     * For Reset menu remote action
     */
       public class ResetLocalActionListener implements WPluginAction.LocalActionListener

    {
	public ResetLocalActionListener (MOClass moClass)
	{
	    _moClass = moClass;
	}
	public void actionPerformed(Vector affectedObjs)
	{
	    // Only the first selected object is reset. A failed frame info lookup ends the action
	    // before the dialog.
	    MOXContainerObj moxObj = (MOXContainerObj)affectedObjs.elementAt(0);
	    String keyObj   = moxObj.getKey();
	    // retrieve frame info for this frame id
	    Hashtable fvInfo = getVectorList( _moClass, keyObj);
	    if (fvInfo == null)
		return;

	    SystemResetFrameDialog dialog = new SystemResetFrameDialog(keyObj, _moClass, fvInfo);
	    dialog.showDialog();
	}
	protected MOClass _moClass = null;
    } /* class */

    /**
     * For Refresh menu remote action
     */
    public class RefreshLocalActionListener implements WPluginAction.LocalActionListener
    {
	public RefreshLocalActionListener (MOClass moClass)
	{
	    _moClass = moClass;
	}
	/**
	 * Refresh runs at once, with no confirmation and no frame info lookup. Only the first selected
	 * object is refreshed, and a failure is reported through handleException.
	 */
	public void actionPerformed(Vector affectedObjs)
	{
	    MOXContainerObj moxObj = (MOXContainerObj)affectedObjs.elementAt(0);
	    String keyObj   = moxObj.getKey();
	    try {
		_moClass.invokeStaticMethod ("refreshFrame", new Object[]{keyObj});
            } catch (Throwable t) {
                handleException(t);
            }
	}
	protected MOClass _moClass = null;
    } /* class */

    /**
     * For Initialize menu remote action
     */
     public class InitializeLocalActionListener implements WPluginAction.LocalActionListener
    {
	public InitializeLocalActionListener (MOClass moClass)
	{
	    _moClass = moClass;
	}
	/**
	 * Nothing changes on the frame here: only the confirmation dialog is shown. initializeFrame
	 * runs from InitializeCommitListener once the user commits.
	 */
	public void actionPerformed(Vector affectedObjs)
	{
	    MOXContainerObj moxObj = (MOXContainerObj)affectedObjs.elementAt(0);
	    String keyObj   = moxObj.getKey();
	    try {
		// MessageFormat treats single quotes in the bundle text as quoting, and {0} becomes the
		// frame key. With key F1, the default text ends in two newlines followed by F1.
		MessageFormat mesgFormat = new MessageFormat(
			HSCResourceBundleUtil.getMessage("HSCCommonBundle", "FRAME_INITIALIZE_CONFIRMATION", "Are you sure you want to initialize the following frame?. \n\n{0}"));
		String dlgmsg = mesgFormat.format(new String[]{keyObj});

		String ttl  = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "FRAME_INITIALIZE_TITLE", "Frame Initialization");
		// The commit listener captures the key now, so a later change of selection does not change
		// which frame is initialized.
		ClosePanelDialog.showDialog(ttl, dlgmsg, (UserTaskManager)null, new InitializeCommitListener( _moClass, keyObj));
            } catch (Throwable t) {
                handleException(t);
            }
	}
	protected MOClass _moClass = null;
    }//class

    /**
     * For the Initialize remote action after pressing commit button
     */
    public class InitializeCommitListener implements java.awt.event.ActionListener
    {
	String keyId = null;
	MOClass _moClass = null;
	public InitializeCommitListener(MOClass moClass, String key)
	{
	    _moClass = moClass;
	    keyId = key;
	}

	public void actionPerformed(java.awt.event.ActionEvent evt)
	{
	    try {
		// Runs for the key captured when the confirmation opened. Any failure is shown through an
		// error panel.
		_moClass.invokeStaticMethod ("initializeFrame", new Object[]{keyId});
           } catch (Throwable t) {
            	handleException(t);
           }
	}
    }

    /**
     * Unwraps the remote wrappers so the panel shows the message of the exception the remote
     * method threw. A RemoteSourceException is replaced by its source exception, and an
     * InvocationTargetException found there by its target.
     */
    private void handleException(Throwable e)
    {
	Throwable t = e;
	if (t instanceof RemoteSourceException)
	{
	    t = ((RemoteSourceException)t).getSourceException();
	    if ( t instanceof InvocationTargetException ) {
		t = ((InvocationTargetException)t).getTargetException();
	    }
	}
	// Only the message text reaches the panel, as argument {0} of FRAME_OP_FAILED. The exception
	// type and stack are not shown.
	String [] args = new String[] { t.getMessage() };
	ErrorPanel ep = new ErrorPanel(HSCResourceBundleUtil.getMessage("HSCCommonBundle", "FRAME_OP_FAILED", "Frame operation failed.\n Exception: {0}", args), HSCResourceBundleUtil.getMessage("HSCCommonBundle", "FRAME_OP_ERROR", "Frame Operation Error"));
	ep.show();
    }
}
