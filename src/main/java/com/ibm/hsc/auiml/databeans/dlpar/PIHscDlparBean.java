/*
 * Provides the shared base for the DLPAR add, remove and move dialogs, which work on processor,
 * memory or I/O resources of a partition. setServerConn captures the partition's key, class and
 * container object, and the loader methods then send requests to the server by invoking named
 * static methods on that class; most of them clear mDLPAREnabled when the server returns null.
 * actionPerformed handles the OK, continue, cancel and interactive-range buttons. It first checks
 * RMC connectivity for the source and any destination partition, then either shows a confirmation
 * panel or calls the subclass's saveChanges, closing the dialog only when that returns true.
 * Commands go out on a PIHscDlparCmdHelper thread through saveDataToServer0, which attaches a
 * working-dialog listener, and every failure goes through handleException, which unwraps remote
 * exceptions and shows an InfoPanel.
 */
package com.ibm.hsc.auiml.databeans.dlpar;

import com.ibm.hsc.cim.client.pi.PIHSCIOCIMClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.InfoPanel;
import com.ibm.jcb.RemoteSourceException;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.TaskHelpEvent;
import com.ibm.ui.framework.TaskHelpListener;
import com.ibm.ui.framework.TaskHelpViewer;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public abstract class PIHscDlparBean extends AuimlDataBeanAdapter implements TaskActionListener, TaskHelpListener
{

    /**
     * Current operation. It is compared with mADD, mREMOVE and mMOVE: "move" turns on the
     * destination checks in actionPerformed, and handleException picks its fallback message by
     * this value.
     */
    protected String mAction = "add";
    /**
     * Resource bundle name used for every HSCResourceBundleUtil lookup in this class; each lookup
     * also supplies its own English fallback text.
     */
    protected final String DLPAR_BUNDL_NAME = "PIDLPARBundle";
    protected final String OK_BUTTON_NAME = "okButton";
    /**
     * Element name of the confirmation panel's continue button. Pressing it closes the warning
     * dialog and saves without repeating the RMC checks.
     */
    protected final String CONTINUE = "continue";
    /**
     * Property read from the container object to get the partition's user-visible name.
     */
    protected final String NAME_PROP = "name";

    /**
     * Server-side key of the source partition, set by setServerConn. It is the first argument of
     * most static server calls made here.
     */
    protected String mLparKey;
    /**
     * Class whose static methods carry every server request. It stays null until setServerConn
     * runs; only getIODrawerHash checks for that.
     */
    protected MOClass mMOClass;

    /**
     * Starts true and is cleared by the loaders whenever the server returns null. No method here
     * sets it back to true, so one empty reply disables DLPAR for the life of the bean.
     */
    protected boolean mDLPAREnabled = true;
    /**
     * Result of the last saveDataToServer0 call, stored there through setReturnValue.
     */
    protected Object mReturnValue = null;

    protected MOXContainerObj mMOXContainerObj;

    /**
     * Panel name prefix; actionPerformed joins it to button names with mConcate to recognise the
     * interactive range buttons.
     */
    protected String mCurrentPanel = null;
    /**
     * Separator between a panel name and an element name, giving qualified names such as
     * "Panel.sourceIntRangeButton".
     */
    protected final String mConcate = ".";

    protected final String mADD = "add";
    protected final String mREMOVE = "remove";
    protected final String mMOVE = "move";

    /**
     * The three disable flags are combined in needToDisableAll, which reports true only when all
     * of them are set; initMoveToData sets mDisableMove and setAddDisable can clear mDisableAdd.
     */
    protected boolean mDisableAdd = false;
    protected boolean mDisableMove = false;
    protected boolean mDisableRemove = false;

    /**
     * Exposed through cannotAdd and cannotRemove.
     */
    protected boolean mCannotAdd = false;
    protected boolean mCannotRemove = false;

    /**
     * Task manager of the main dialog. actionPerformed stores and refreshes its elements, and
     * disposes it when a save succeeds, on cancel, or after an error.
     */
    protected UserTaskManager mUsrTaskMgr = null;
    /**
     * Task manager of the confirmation panel opened by showConfirmationMessages; the continue
     * handler disposes it.
     */
    protected UserTaskManager mWarningUsrTaskMgr = null;

    protected String mUserDefinedName = null;
    /**
     * Filled by initMoveToData from the "intNames", "usrNames" and "lparTypes" entries of the
     * server table. Entries at the same index describe the same destination partition.
     */
    protected Vector mIntNames = null;
    protected Vector mUsrNames = null;
    protected String[] mLparTypes = null;

    /**
     * Source partition type. Only an exact match with OS400_PARTITION takes the OS/400 branch of
     * actionPerformed; any other value, null included, takes the RPA branch, which checks RMC on
     * the source.
     */
    protected String partType = null;
    protected boolean mfgDefConfig = false;
    public final String mTabPane = "TabbedPane1";

    /**
     * Destination type and key for move operations, read by actionPerformed. When destLparKey is
     * null the destination RMC check is skipped and the connection counts as present.
     */
    protected String destPartType = null;
    protected String destLparKey = null;

    /**
     * When both procMode and destProcMode equal 255, actionPerformed skips the checkMaxVirProc
     * validation for processor tasks.
     */
    protected short procMode = 0;
    protected short destProcMode = 0;

    // Processor Settings
    protected double destSharingMode = -1;
    /**
     * Destination processor settings start at -1, which stands apart from any value read from the
     * server.
     */
    protected double destCurVirProcs = -1;
    protected double destCurIntPerf = -1;
    protected int destCurUncappedWeight = -1;

    /**
     * Resource counts and processing-unit amounts for each operation; the destination pair holds
     * the amounts for the target of a move.
     */
    protected int mMoveNum = 0;
    protected int mAddNum = 0;
    protected int mRemoveNum = 0;

    protected double mMoveProcUnitsNum = 0;
    protected double mAddProcUnitsNum = 0;
    protected double mRemoveProcUnitsNum = 0;

    protected int mDestAddNum = 0;
    protected double mDestAddProcUnitsNum = 0;

    protected MOXContainerObj mContainer = null;
    /**
     * Recovery data from the server. setAddDisable uses its presence to re-enable the add
     * operation while marking its controls disabled.
     */
    protected Hashtable mRecoverData = null;
    protected boolean mDisableAddControls = false;

    /**
     * Exposed through getLoadException.
     */
    protected Throwable mLoadException = null;
    protected String mSelectedTask = null;

    /**
     * Panel prefix for the move-to elements; hideMoveToElements and the destIs* methods join it to
     * each element name with mConcate.
     */
    protected String mCurrentMoveToPanel = null;
    protected String mCurrentAddPanel = null;
    protected String mCurrentRemovePanel = null;

    /**
     * Partition type strings compared against partType and destPartType.
     */
    protected String RPA_PARTITION = "RPA_PARTITION";
    protected String OS400_PARTITION = "OS400_PARTITION";

    /**
     * Main panel name; getHelpId maps help only for "ProcessorMainPanel" and "MemoryMainPanel".
     */
    protected String mMainPanelName = "ProcessorMainPanel";

    /**
     * Names of the twelve processor task groups, one for each action and partition/mode
     * combination. The two-argument constructor sets them and the no-argument constructor leaves
     * them null.
     */
    protected String mCpuAddOS400Dedicated = null;
    protected String mCpuAddOS400Shared = null;
    protected String mCpuAddRPADedicated = null;
    protected String mCpuAddRPAShared = null;

    protected String mCpuRemoveOS400Dedicated = null;
    protected String mCpuRemoveOS400Shared = null;
    protected String mCpuRemoveRPADedicated = null;
    protected String mCpuRemoveRPAShared = null;

    protected String mCpuMoveOS400Dedicated = null;
    protected String mCpuMoveOS400Shared = null;
    protected String mCpuMoveRPADedicated = null;
    protected String mCpuMoveRPAShared = null;

    /**
     * Task group and button names for the processor dialog, also set only by the two-argument
     * constructor.
     */
    protected String mTaskGroupName = null;
    protected String mAddButtonName = null;
    protected String mRemoveButtonName = null;
    protected String mMoveButtonName = null;

    /**
     * Starts true and is cleared only after every required RMC check in actionPerformed passes;
     * showConfirmationMessages sets it back to true before showing the no-RMC panel.
     */
    protected boolean mNoRMCConnection = true;
    protected String mAuimlClassName = null;
    protected String m_sNoRMCMessage = null;
    protected String m_sOutOfSyncMessage = null;
    /**
     * Resource kind ("Proc", "Mem" or "PIO") that selects the validation in actionPerformed, the
     * confirmation panel and the error messages; it must be set before those run, because it is
     * dereferenced without a null check.
     */
    protected String m_sDlparTask = null;
    protected boolean m_bPanelState = true;

    /* Move to Partition Handling */
    /*
     * This table needs to be common to all classes to be able to enable or
     * disable panels depending on the type of the dest
     */
    protected String[] mMoveToElements =
        { "DestMaximum", 
          "DestCurrent", 
          "DestAfterMove", 
          "DestProcs", 
          "DestMaxProcs", 
          "DestCurrentProcs", 
          "DestAfterMoveProcs", 
          "DestProcUnits", 
          "DestMaxProcUnits", 
          "DestCurrentProcUnits", 
          "DestAfterMoveProcUnits", 
          "DestMaxIntPerf", 
          "DestCurrentIntPerf", 
          "DestAfterMoveIntPerf", 
          "DestMaxVirProc", 
          "DestCurrentVirProc", 
          "DestAfterMoveVirProc", 
          "DestUncappedCheckbox",
          "IntRangeGroup" };

    /**
     * Move-to elements shown for a dedicated RPA destination. mMoveToElements is the union of
     * elements hideMoveToElements hides; each destIs* list is the subset to reshow for one
     * destination type, and the matching *Disable list names the remaining elements for that type.
     */
    protected String[] mDestIsRPADedicated =
        { "DestMaximum", 
          "DestCurrent", 
          "DestAfterMove", 
          "DestProcs", 
          "DestMaxProcs", 
          "DestCurrentProcs", 
          "DestAfterMoveProcs" };

    /**
     * DestUncappedWeight appears in this list but not in mMoveToElements, so hideMoveToElements
     * does not hide it.
     */
    protected String[] mDestIsRPADedicatedDisable =
        { "DestProcUnits", 
          "DestMaxProcUnits", 
          "DestCurrentProcUnits", 
          "DestAfterMoveProcUnits", 
          "DestMaxVirProc", 
          "DestCurrentVirProc", 
          "DestAfterMoveVirProc", 
          "DestUncappedCheckbox", 
          "IntRangeGroup", 
          "DestUncappedWeight", 
          "DestMaxIntPerf", 
          "DestCurrentIntPerf", 
          "DestAfterMoveIntPerf" };

    /**
     * Shared RPA destinations show processing units, virtual processors and the uncapped checkbox,
     * but no dedicated processor counts or interactive performance.
     */
    protected String[] mDestIsRPAShared =
        { "DestMaximum", 
          "DestCurrent", 
          "DestAfterMove", 
          "DestProcUnits", 
          "DestMaxProcUnits", 
          "DestCurrentProcUnits", 
          "DestAfterMoveProcUnits", 
          "DestMaxVirProc", 
          "DestCurrentVirProc", 
          "DestAfterMoveVirProc", 
          "DestUncappedCheckbox" };

    protected String[] mDestIsRPASharedDisable =
        { "DestProcs", 
          "DestMaxProcs", 
          "DestCurrentProcs", 
          "DestAfterMoveProcs", 
          "IntRangeGroup", 
          "DestMaxIntPerf", 
          "DestCurrentIntPerf", 
          "DestAfterMoveIntPerf" };

    /**
     * Dedicated OS/400 destinations add the interactive performance rows and range group to the
     * dedicated processor counts.
     */
    protected String[] mDestIsOS400Dedicated =
        { "DestMaximum", 
          "DestCurrent", 
          "DestAfterMove", 
          "DestProcs", 
          "DestMaxProcs", 
          "DestCurrentProcs", 
          "DestAfterMoveProcs", 
          "DestMaxIntPerf", 
          "DestCurrentIntPerf", 
          "DestAfterMoveIntPerf", 
          "IntRangeGroup" };

    protected String[] mDestIsOS400DedicatedDisable =
        { "DestProcUnits", 
          "DestMaxProcUnits", 
          "DestCurrentProcUnits", 
          "DestAfterMoveProcUnits", 
          "DestMaxVirProc", 
          "DestCurrentVirProc", 
          "DestAfterMoveVirProc", 
          "DestUncappedCheckbox", 
          "DestUncappedWeight" };

    /**
     * Shared OS/400 destinations show every move-to element except the dedicated processor counts.
     */
    protected String[] mDestIsOS400Shared =
        { "DestMaximum", 
          "DestCurrent", 
          "DestAfterMove", 
          "DestProcUnits", 
          "DestMaxProcUnits", 
          "DestCurrentProcUnits", 
          "DestAfterMoveProcUnits", 
          "DestMaxIntPerf", 
          "DestCurrentIntPerf", 
          "DestAfterMoveIntPerf", 
          "DestMaxVirProc", 
          "DestCurrentVirProc", 
          "DestAfterMoveVirProc", 
          "DestUncappedCheckbox", 
          "IntRangeGroup" };

    protected String[] mDestIsOS400SharedDisable =
        { "DestProcs", 
          "DestMaxProcs", 
          "DestCurrentProcs", 
          "DestAfterMoveProcs" };

    /**
     * Holds an I/O client for the partition; getIOClient returns a fresh one from the server
     * rather than reading this field.
     */
    protected PIHSCIOCIMClient m_IOClient = null;

    /**
     * The no-argument constructor leaves the action at "add" and every task group name null, so
     * the panel methods need the two-argument constructor or subclass setup.
     */
    public PIHscDlparBean()
    {
    }

    public PIHscDlparBean(String action, String auimlClassName)
    {

        // Fixes the action for the bean's lifetime and fills in the processor group and button
        // names that disablePanels, enablePanel and the help lookup rely on.
        mAction = action;
        mAuimlClassName = auimlClassName;

        mMainPanelName = "ProcessorMainPanel";
        mCpuAddOS400Dedicated = "CpuAddOS400Dedicated";
        mCpuAddOS400Shared = "CpuAddOS400Shared";
        mCpuAddRPADedicated = "CpuAddRPADedicated";
        mCpuAddRPAShared = "CpuAddRPAShared";

        mCpuRemoveOS400Dedicated = "CpuRemoveOS400Dedicated";
        mCpuRemoveOS400Shared = "CpuRemoveOS400Shared";
        mCpuRemoveRPADedicated = "CpuRemoveRPADedicated";
        mCpuRemoveRPAShared = "CpuRemoveRPAShared";

        mCpuMoveOS400Dedicated = "CpuMoveOS400Dedicated";
        mCpuMoveOS400Shared = "CpuMoveOS400Shared";
        mCpuMoveRPADedicated = "CpuMoveRPADedicated";
        mCpuMoveRPAShared = "CpuMoveRPAShared";

        mTaskGroupName = "CpuTaskGroup";
        mAddButtonName = "CpuAddButton";
        mRemoveButtonName = "CpuRemoveButton";
        mMoveButtonName = "CpuMoveButton";

        // Until actionPerformed's checks pass, the bean assumes there is no RMC connection.
        mNoRMCConnection = true;
    }

    /**
     * Sets the class specific Object to be returned on a successful OK,
     * operation
     */
    public void setReturnValue(Object obj)
    {
        // The value is kept as given, with no copy or type check.
        mReturnValue = obj;
    }

    public Object  getReturnValue()
    {
        return mReturnValue;
    }

    /**
     * Set Dlpar task to be processor,memory or PIO.
     */
    public void setDlparTask(String dlparTask)
    {
        m_sDlparTask = dlparTask;
    }

    /**
     * Retrieve the Dlpar task.
     */
    public String getDlparTask()
    {
        return m_sDlparTask;
    }

    private void debug(String s)
    {
        if (IDebug.enabled)
        {
            // Output goes to stderr only while IDebug.enabled is set; the message text is still
            // built by each caller.
            System.err.println("| Dlpar." + s);
        }
    }

    public void setServerConn(MOXContainerObj mo)
    {
        debug("setServerConn()");
        // Must run before any server call: it fills mLparKey, mMOClass and mContainer, which the
        // loaders dereference. A null mo throws here.
        mLparKey = mo.getKey();
        mMOClass = mo.getMOClass();
        // The name is cast to String, so the "name" property must hold a String or be absent.
        mUserDefinedName = (String) mo.getPropertyValue(NAME_PROP);

        mContainer = mo;
        debug("MOXContainerObj=" + mo);
    }

    public boolean isResourceDlparCabable(String resourceType) throws Exception
    {
        debug("in isResourceDlparCabable()");

        Object[] args = new Object[2];
        args[0] = mLparKey;
        args[1] = resourceType;

        // The server's isDlparEnabled is asked about this partition and resource type; a null
        // reply means not capable, and any non-Boolean reply fails the cast.
        Object rtn = mMOClass.invokeStaticMethod("isDlparEnabled", args);

        debug("invoke static method = " + rtn);

        return (rtn == null) ? false: ((Boolean) rtn).booleanValue();

    }

    public void setUsrTaskMgr(UserTaskManager usrTaskMgr)
    {
        // Store the manager first: setDynamicValues is the subclass hook that fills the panels and
        // needs mUsrTaskMgr already set.
        mUsrTaskMgr = usrTaskMgr;
        setDynamicValues();
    }

    public void setWarningUsrTaskMgr(UserTaskManager usrTaskMgr)
    {
        mWarningUsrTaskMgr = usrTaskMgr;
    }

    public UserTaskManager getWarningUsrTaskMgr()
    {
        return mWarningUsrTaskMgr;
    }

    public void setNoRMCConnectionMessage(String message)
    {
        m_sNoRMCMessage = message;
    }

    public String getNoRMCConnectionMessage()
    {
        return m_sNoRMCMessage;
    }

    public void setOutOfSyncMessage(String message)
    {
        m_sOutOfSyncMessage = message;
    }

    public String getOutOfSyncMessage()
    {
        return m_sOutOfSyncMessage;
    }

    public Throwable  getLoadException()
    {
        return mLoadException;
    }

    /**
     * Gets the IO client of the partition.
     */
    protected PIHSCIOCIMClient getIOClient() throws Exception
    {

        // Unlike most loaders, a null reply here both clears mDLPAREnabled and is returned as null
        // to the caller.
        Object[] args = new Object[1];
        args[0] = mLparKey;
        debug("in getIOClient()");
        Object rtn = mMOClass.invokeStaticMethod("getIOClient", args);

        if (rtn == null)
        {
            /*
             * If no data comes back then we should disable all of the DLPAR
             * support
             */
            debug("IOClient == null ");
            mDLPAREnabled = false;
            return null;
        }
        else return (PIHSCIOCIMClient)  rtn;
    }

    /**
     * Loads the slot attributes of the partition with the given method.
     */
    protected Map loadSlotAttributes(String methodName) throws Exception
    {
        debug("in loadSlotAttributes()");

        Object[] args = new Object[1];
        args[0] = mLparKey;
        // A null reply is passed through and, unlike loadDataFromServer, leaves mDLPAREnabled as
        // it was.
        Object rtn = mMOClass.invokeStaticMethod(methodName, args);
        debug("invoke static method = " + rtn);
        if (rtn == null) {
			return null;
		}
        return (Map) rtn;
    }

    /*
     * 
     * Get IO information used to build destination LPARs tables
     */
    protected Hashtable getIODrawerHash(String methodName) throws Exception
    {
        Hashtable rtn = null;

        // The server's getIODrawerHash takes the partition key, the name of the method to run and
        // the user-visible partition name.
        Object[] args = new Object[3];
        args[0] = mLparKey;
        args[1] = methodName;
        args[2] = mUserDefinedName;
        debug("mMOClass in IO Drawer = " + mMOClass);
        // Without a class set, the method returns null and leaves mDLPAREnabled untouched; only a
        // null reply from the server disables DLPAR.
        if (mMOClass != null)
        {
            Object rc = mMOClass.invokeStaticMethod("getIODrawerHash", args);
            if (rc == null)
            {
                mDLPAREnabled = false;
            }
            rtn = (Hashtable) rc;
        }

        return rtn;
    }

    protected boolean isRMCConnectionExist(String lpar) throws Exception
    {
        // The key is a parameter, not mLparKey, so actionPerformed uses the same method for both
        // the source and the destination partition.
        Object[] args = new Object[1];
        args[0] = lpar;

        boolean rtn = false;
        Object rmcCon = mMOClass.invokeStaticMethod("isRMCConnectionExist", args);

        // A null reply counts as no RMC connection.
        if (rmcCon == null) {
			rtn = false;
		} else {
			rtn = ((Boolean) rmcCon).booleanValue();
		}

        return rtn;
    }

    protected UnsignedInt16[] getOptimalInteractiveRange(String lpar, UnsignedInt32 numProcUnits) throws Exception
    {
        Object[] args = new Object[2];
        args[0] = lpar;
        args[1] = numProcUnits;

        // Returns the server's range array, or null when the server sends none.
        Object rc = mMOClass.invokeStaticMethod("getOptimalInteractiveRange", args);

        return (rc == null) ? null: (UnsignedInt16[])rc;
    }

    /*
     * Get LPAR information from the server with the given method
     */
    protected Hashtable loadDataFromServer(String methodName) throws Exception
    {
        Object[] args = new Object[1];
        args[0] = mLparKey;
        // The reply must be a Hashtable or null; any other type fails the cast after mDLPAREnabled
        // has already been handled.
        Object rc = mMOClass.invokeStaticMethod(methodName, args);

        if (rc == null)
        {
            /*
             * If no data comes back then we should disable all of the DLPAR
             * support
             */
            mDLPAREnabled = false;
        }
        return (Hashtable) rc;
    }

    /**
     * The parameter named mLparKey shadows the field, so the caller's key is sent and the field is
     * not used.
     */
    protected Hashtable loadDataFromServer(String methodName, String mLparKey) throws Exception
    {
        Object[] args = new Object[1];
        args[0] = mLparKey;

        Object rc = mMOClass.invokeStaticMethod(methodName, args);

        if (rc == null)
        {
            /*
             * If no data comes back then we should disable all of the DLPAR
             * support
             */
            mDLPAREnabled = false;
        }
        return (Hashtable) rc;

    }

    /**
     * Same as the keyed overload but for replies that are Strings.
     */
    protected String loadDataFromServer0(String methodName, String mLparKey) throws Exception
    {
        Object[] args = new Object[1];
        args[0] = mLparKey;
        Object rc = mMOClass.invokeStaticMethod(methodName, args);

        if (rc == null)
        {
            /*
             * If no data comes back then we should disable all of the DLPAR
             * support
             */
            mDLPAREnabled = false;
        }
        return (String) rc;
    }

    protected String loadDataFromServer1(String methodName) throws Exception
    {
        Object[] args = new Object[1];
        args[0] = mLparKey;
        Object rc;

        debug("mMOClass : " + mMOClass);
        rc = mMOClass.invokeStaticMethod(methodName, args);
        if (rc == null)
        {
            /*
             * If no data comes back then we should disable all of the DLPAR
             * support
             */
            mDLPAREnabled = false;
        }
        return (String) rc;
    }

    /**
     * Sends the whole container object instead of the key. mContainer is dereferenced for the
     * debug text even when debugging is off, so setServerConn must have run.
     */
    protected boolean loadDataFromServer2(String methodName) throws Exception
    {
        Object[] args = new Object[1];
        Object rc;
        debug("mContainer=" + mContainer.toString());
        args[0] = mContainer;
        rc = mMOClass.invokeStaticMethod(methodName, args);
        if (rc == null)
        {
            /*
             * If no data comes back then we should disable all of the DLPAR
             * support
             */
            mDLPAREnabled = false;
        }
        // A null reply yields false after disabling DLPAR.
        return (rc == null) ? false : ((Boolean) rc).booleanValue();
    }

    protected int loadDataFromServer3(String methodName) throws Exception
    {
        Object[] args = new Object[1];
        Object rc;
        debug("mContainer=" + mContainer.toString());
        args[0] = mContainer;
        rc = mMOClass.invokeStaticMethod(methodName, args);
        if (rc == null)
        {
            /*
             * If no data comes back then we should disable all of the DLPAR
             * support
             */
            mDLPAREnabled = false;
        }
        // A null reply yields -1, which stands apart from any count the server returns.
        return (rc == null) ? -1 : ((Integer) rc).intValue();
    }

    protected Hashtable buildRecoverData(String methodName) throws Exception
    {
        MOXContainerObj  cecContainerObj = null;
        // The request goes to the managed system that owns the partition, not to the partition
        // itself, so it uses that container's key and class.
        cecContainerObj = getCecContainer();
        if (cecContainerObj == null) {
			return null;
		}
        String ceckey = cecContainerObj.getKey();
        MOClass  cecClass = cecContainerObj.getMOClass();

        Object args[] = new Object[1];
        args[0] = ceckey;
        Hashtable cpuRecoverData = (Hashtable) cecClass.invokeStaticMethod(methodName, args);
        if (IDebug.enabled)
        {
            debug("cpuRecoverData: " + cpuRecoverData);
        }
        if (cpuRecoverData == null) {
			return null;
		}
        // Only one entry of the table is checked, whichever key the Hashtable enumerates first.
        // For example {lparA: []} returns null, while {lparA: [x]} returns the whole table.
        Enumeration cpuLpars = cpuRecoverData.keys();
        if (cpuLpars.hasMoreElements())
        {
            // Each value must be a Vector; any other type fails the cast.
            Vector atts = (Vector) cpuRecoverData.get(cpuLpars.nextElement());
            if (atts.size() < 1)
            {
                if (IDebug.enabled)
                {
                    debug("vector size: " + atts.size());
                }
                return null;
            }
            else
            {
                if (IDebug.enabled)
                {
                    debug("before out buildRecoverData");
                }
                return cpuRecoverData;
            }
        }

        else
            if (IDebug.enabled)
            {
                debug(" no element in hashtable");
            }
        return null;

    }

    protected ValueDescriptor[] initMoveToData(Hashtable runLpars)
    {
        ValueDescriptor[] targetLpars = null;

        // With no table or an empty one, the move operation is disabled and the choice list is
        // empty.
        if (runLpars == null || runLpars.size() == 0)
        {
            debug("runLpars is null");

            // We need an empty ValueDescriptor in case no destination
            // lpars exist.
            targetLpars = new ValueDescriptor[0];
            mDisableMove = true;
        }
        else
        {
            mIntNames = (Vector) runLpars.get("intNames");
            debug("int name : " + mIntNames);
            mLparTypes = (String[]) runLpars.get("lparTypes");
            // An empty name list disables move but still returns a list holding only the blank
            // first entry. A null list returns an empty array at once.
            if (mIntNames == null || mIntNames.size() == 0)
            {
                mDisableMove = true;
            }
            if (mIntNames == null) {
				return (new ValueDescriptor[0]);
			}
            targetLpars = new ValueDescriptor[mIntNames.size() + 1];
            // mUsrNames must be present and at least as long as mIntNames, because the debug line
            // and the loop index into it.
            mUsrNames = (Vector) runLpars.get("usrNames");

            // Index 0 is a blank "0_" choice, so the partitions start at index 1.
            targetLpars[0] = new ValueDescriptor(0 + "_", "");
            debug("user name : " + mUsrNames.toString());

            for (int i = 0; i < mIntNames.size(); i++)
            {
                String parIntName = (String) mIntNames.elementAt(i);
                // Every internal name must contain "*": the label uses the part before it, and a
                // name without one throws StringIndexOutOfBoundsException.
                String parIntPart = parIntName.substring(0, parIntName.indexOf("*"));
                String parUsrName = (String) mUsrNames.elementAt(i);

                debug(i + " I " + " par INT Name is " + parIntName);

                String parName = parUsrName + " (" + parIntPart + ")";

                // The value is the 1-based index plus "_" plus the full internal name, and the
                // label is the user name with the short internal part in parentheses. For example,
                // "lp2*abc" with user name "Prod" at i = 0 gives value "1_lp2*abc" and label "Prod
                // (lp2)".
                targetLpars[i + 1] = new ValueDescriptor((i + 1) + "_" + parIntName, parName);
            }
        } // end if

        return (targetLpars);
    }

    // this method is used by the inheriting classes to send commands to server
    // by running them on a separate helper thread
    public void saveDataToServer(String methodName, Object[] constructorArgs, boolean isAdd, String listenerType)
    {

        // The helper runs on its own thread, so this returns before the command finishes, and its
        // result reaches mReturnValue later through saveDataToServer0.
        PIHscDlparCmdHelper handler = new PIHscDlparCmdHelper(this, methodName, constructorArgs, isAdd, listenerType);
        handler.start();

    }

    // this method is used by the PIHscDlparCmdHelper class to intiate sending
    // the command to the server
    public Object  saveDataToServer0(String methodName, Object[] args, boolean isAdd, String listenerType)
    {

        // Stays null on failure, so the caller sees null whenever the command throws.
        Object  rtn = null;
        Object[] mergedArgs = null;

        try {
            try {
                debug("in saveDataToServer0()");
                final WWorkingDialog wd =  new WWorkingDialog(new JFrame(),
                        CommonBundle.getMessage("WORKING\u001eCommonBundle\u001e"));
                // Add commands and the other commands configure the working dialog with different
                // property strings, which are passed through as given.
                if (isAdd)
                {
                    if (IDebug.enabled) {
						debug("using i,e");
					}
                    wd.setProperties("e,i");
                }
                else
                {
                    if (IDebug.enabled) {
						debug("using e,o,s");
					}
                    wd.setProperties("e,o,s");
                }
                // The dialog is wrapped in an EWorkingListener proxy from the session manager so
                // the server can report progress. The Class is looked up by name once and cached
                // in eWorkingListenerClass.
                final EWorkingListener bgr = (EWorkingListener) WSessionMgr.getProxy(
                          ((eWorkingListenerClass == null) ?
                        		  (eWorkingListenerClass = classForName("com.ibm.websm.etc.EWorkingListener")): 
                        			  eWorkingListenerClass).getName(),
                        wd);

                // For "all", the key goes first and the listener last: with args {a, b} the call
                // gets {mLparKey, a, b, bgr}. For "move" the caller's args already name the
                // partitions, giving {a, b, bgr}.
                if (listenerType.equals("all"))
                {
                    mergedArgs = new Object[args.length + 2];
                    mergedArgs[0] = mLparKey;
                    for (int i = 0; i < args.length; i++) {
						mergedArgs[i + 1] = args[i];
					}
                    mergedArgs[args.length + 1] = bgr;
                }
                else if (listenerType.equals("move"))
                {
                    mergedArgs = new Object[args.length + 1];
                    for (int i = 0; i < args.length; i++) {
						mergedArgs[i] = args[i];
					}
                    mergedArgs[args.length] = bgr;
                }
                debug("methodName: " + methodName);
                for (int i = 0; i < mergedArgs.length; i++) {
					debug("args[" + i + "]: " + mergedArgs[i]);
				}

                rtn = mMOClass.invokeStaticMethod(methodName, mergedArgs);
                debug("rtn = " + rtn);
                // The reply is stored as well as returned, so getReturnValue reflects the last
                // command.
                setReturnValue(rtn);
            }
            catch (Throwable e)
            {

				// Every failure, including a null or unexpected reply type, is reported through
				// the error dialog here.
				handleException(e);
            }
        }
        catch (Throwable t)
        {
            // failures while reporting the error are ignored
        }
      
        return rtn;
    }

    public boolean needToDisableAll()
    {
        // True only when add, move and remove are all disabled.
        if (mDisableAdd && mDisableMove && mDisableRemove) {
			return true;
		} else {
			return false;
		}
    }

    public boolean needToDisableMove()
    {
        return mDisableMove;
    }

    public boolean cannotAdd()
    {

        return mCannotAdd;
    }

    public boolean cannotRemove()
    {
        return mCannotRemove;
    }

    public boolean needToDisableAdd()
    {

        return mDisableAdd;
    }

    public boolean needToDisableRemove()
    {
        return mDisableRemove;
    }

    public void disableRadioButtons()
    {

    }

    /**
     * Returns a boolean to indicate whether Dlpar is eanbled or disabled
     */
    public boolean dlparEnabled()
    {
        // Becomes false once any loader gets a null reply from the server.
        return mDLPAREnabled;
    }

    /**
     * Handles the button actions of the DLPAR panels.
     */
    public void actionPerformed(TaskActionEvent event)
    {
        try
        {
            String rmcErrMsg = "";
            String actElmntName = event.getElementName();
            debug("elemName : " + actElmntName);
            debug("mCurrentPanel : " + mCurrentPanel);

            boolean mgmntParExist = true;
            boolean targetParExist = true;

            // Both spellings of the OK button name are accepted, compared after trimming.
            if (OK_BUTTON_NAME.equals(actElmntName.trim()) || 
                actElmntName.trim().equals("OKButton"))
            {
                // Stores the panel values into the data beans and refreshes the display before
                // validation reads them.
                mUsrTaskMgr.storeAllElements();
                mUsrTaskMgr.refreshAllElements();

                debug("partType : " + partType);
                // This code is for Processor class only - Validate that the
                // virtual processor values are set correctly before
                // executing the
                // command.
                if (getDlparTask().equals("Proc"))
                {
                    // For processor tasks the virtual processor check runs unless both modes are
                    // 255. A failed check returns with the dialog still open so the user can
                    // correct the values.
                    if (!(((255 == procMode) && (255 == destProcMode))))
                    {
                        if (!checkMaxVirProc())
                        {
                            return;

                        }
                    }
                }
                if (OS400_PARTITION.equals(partType))
                {
                    debug("calling OS400 routine");

                    // An OS/400 source doing add or remove saves without any RMC check.
                    if (!mAction.equals(mMOVE))
                    {
                        if (saveChanges()) {
							mUsrTaskMgr.dispose();
						}
                        return;
                    }
                    else
                    {

                        /**
                         * The source is an OS/400 partition. An RMC check is
                         * only needed if the destination is an RPA partition.
                         */
                        debug("if the dest partition is RPA");
                        // For a move from OS/400, RMC matters only when the destination is RPA; an
                        // OS/400 destination goes straight to saveChanges.
                        if (RPA_PARTITION.equals(destPartType))
                        {
                            debug("Yes, it is, then check for a RMC connection");
                            if (destLparKey != null)
                            {
                                mgmntParExist = isRMCConnectionExist(destLparKey);
                                if (!mgmntParExist) {
									rmcErrMsg = "destination";
								}
                            }

                            if (mgmntParExist)
                            {
                                /**
                                 * If RMC connection exist, we want to send the
                                 * msg to the server since we already
                                 * pre-checked.
                                 * 
                                 */
                                mNoRMCConnection = false;
                                // The dialog closes only when saveChanges returns true; otherwise
                                // it stays open.
                                if (saveChanges()) {
									mUsrTaskMgr.dispose();
								}
                                return;

                            }
                            else
                            {
                                // No RMC connection, display warning
                                showConfirmationMessages("NoRMC", rmcErrMsg);
                                return;

                            }
                        }

                        // else the destination is OS/400, just call the save
                        // logic.
                        debug("No, dest is OS400, calling saveChanges");
                        if (saveChanges()) {
							mUsrTaskMgr.dispose();
						}
                        return;
                    }

                } // if its a OS400 partition do the task

                else
                // Partition is RPA, call some RMC connectivity logic
                {

                    // The RPA source is always checked for RMC, whatever the action.
                    boolean mgntPar = isRMCConnectionExist(mLparKey);

                    debug("isRMCConnectionExist() : " + mgntPar);
                    if (!mgntPar) {
						rmcErrMsg = "source";
					}

                    // Need to do some checks now to see if the destination
                    // partition is
                    // an OS/400 or RPA Partition.
                    if (mAction.equals(mMOVE))
                    {

                        /* Validate the Destination Partition */
                        debug("destLparKey : " + destLparKey);
                        debug("If the dest partition is RPA");
                        if (RPA_PARTITION.equals(destPartType))
                        {
                            debug("Yes, it is , then check for RMC Connection");
                            if (destLparKey != null)
                            {
                                targetParExist = isRMCConnectionExist(destLparKey);
                                if (!targetParExist) {
									rmcErrMsg += "_destination";
								}
                            }
                        }

                    }// if is a move operation

                    debug("checking for RMC connectivity");
                    // Save only when both connections are present, with targetParExist still true
                    // when no destination check ran; otherwise show the no-RMC panel, whose
                    // continue button saves anyway.
                    if (mgntPar && targetParExist)
                    {
                        /**
                         * No need to return to the user. Set the
                         * mNoRMCConnection to false, let the server code handle
                         * the rest
                         */
                        mNoRMCConnection = false;
                    }
                    else
                    {
                        showConfirmationMessages("NoRMC", rmcErrMsg);
                        return;
                    }

                    if (saveChanges()) {
						mUsrTaskMgr.dispose();
					}
                    return;
                } // else
            }
            else
                if (actElmntName.compareTo(CONTINUE) == 0)
                {
                    debug("in continue");
                    // Continue comes from the confirmation panel, because showConfirmationMessages
                    // registers this bean as its listener; that panel is closed before saving in
                    // the main dialog.
                    getWarningUsrTaskMgr().dispose();
                    debug("calling saveChanges()");
                    if (saveChanges()) {
						mUsrTaskMgr.dispose();
					}
                    return;
                }

                else
                    if (actElmntName.compareTo("CANCEL") == 0)
                    {
                        mUsrTaskMgr.dispose();
                        return;
                    }

                    else
                        if (actElmntName.compareTo(mCurrentPanel + mConcate + "sourceIntRangeButton") == 0) {
							setPHYPIntRangeValues("sourceIntRangeButton", "action");
						} else {
							if (actElmntName.compareTo(mCurrentPanel + mConcate + "destIntRangeButton") == 0) {
								setPHYPIntRangeValues("destIntRangeButton", "action");
							}
                            }

        }
        catch (Throwable e)
        {
            // Any error, including one thrown by saveChanges or by validation, is reported and
            // then closes the main dialog.
            handleException(e);
            mUsrTaskMgr.dispose();
        }
    }

    private void showConfirmationMessages(String str, String rmcErrMsg)
    {
        String confirmMsgPane = "";
        String confirmMsg = "";
        String detail = "";
        String taskIdentifier = getDlparTask();

        // Picks the confirmation panel by resource kind: "Mem", "Proc" or "PIO".
        if (str.trim().equals("NoRMC"))
        {
            if (taskIdentifier.trim().equals("Mem"))
            {
                confirmMsgPane = "NoRmcMem";
            }
            else
                if (taskIdentifier.trim().equals("Proc"))
                {

                    confirmMsgPane = "NoRmcProc";
                }
                else
                    if (taskIdentifier.trim().equals("PIO"))
                    {
                        confirmMsgPane = "NoRmcIo";
                    }

            mNoRMCConnection = true;
            String destLparName = "";
            // For moves, the destination label is cut before its last "(": "Prod (lp2)" becomes
            // "Prod ", keeping the trailing space.
            if (mAction.equals(mMOVE))
            {
                destLparName = getMoveTo();
                debug("destLparName = " + destLparName);
                if (destLparName != null && destLparName.trim().length() > 0 && 
                    (destLparName.lastIndexOf("(") > 0))
                {
                    destLparName = destLparName.substring(0, destLparName.lastIndexOf("("));
                }
            }

            confirmMsg = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "NO_RMC", "There is currently no RMC Connection to partition ");

            debug("msg = " + confirmMsg);
            // Appends the partition names that lack RMC, matching the tags built in
            // actionPerformed: the source name, the destination name, or both separated by a
            // comma.
            if (rmcErrMsg.trim().equals("source"))
            {
                confirmMsg = confirmMsg + " " + (String) mContainer.getPropertyValue(NAME_PROP);
            }
            if (rmcErrMsg.trim().equals("source_destination"))
            {
                confirmMsg = confirmMsg + " " + (String) mContainer.getPropertyValue(NAME_PROP);
                confirmMsg = confirmMsg + "," + destLparName;

            }
            if (rmcErrMsg.trim().equals("_destination"))
            {
                confirmMsg = confirmMsg + "," + destLparName;
            }

            debug("msg before set = " + confirmMsg);

            debug("panel = " + confirmMsgPane);

            setNoRMCConnectionMessage(confirmMsg);

        }
        else
            if (str.trim().equals("OutOfSync"))
            {
                confirmMsgPane = "OutOfSyncConfirmation";

                // The out-of-sync message uses its own panel and bundle key.
                confirmMsg = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "OUT_OF_SYNC", "Values are out of sync");

                setOutOfSyncMessage(confirmMsg);
            }

        try
        {

            // The bean is the only data bean of the confirmation panel, so that panel reads its
            // messages through this bean's getters.
            DataBean[] dataBeansArray = new DataBean[1];
            dataBeansArray[0] = this;

            AuimlAdapter  confirmationAdapter = new AuimlAdapter("com.ibm.hsc.auiml.databeans.dlpar.PIDlparConfirmation", confirmMsgPane, dataBeansArray, mUsrTaskMgr);

            UserTaskManager warningUsrTaskMgr = confirmationAdapter.getUserTaskManager();

            if (str.trim().equals("NoRMC"))
            {
                setNoRMCConnectionMessage(confirmMsg);
                // The no-RMC text is also set directly on the panel's "rmcMessage" element.
                warningUsrTaskMgr.setValue("rmcMessage", confirmMsg);
            }

            setWarningUsrTaskMgr(warningUsrTaskMgr);
            // Registering this bean lets the panel's continue button reach actionPerformed.
            warningUsrTaskMgr.addTaskActionListener(this);

            confirmationAdapter.showIt();

        }
        catch (TaskManagerException e)
        {
            // If the panel cannot be built, the exception text is shown in its place.
            showInfo(e.toString(), null, null);
        }
    }

    /**
     * Hide all of the processor task groups of the move, add and remove
     * operations
     */
    protected void disablePanels()
    {
        /* move subclasses*/
        mUsrTaskMgr.setShown(mCpuMoveOS400Shared, false);
        // The groups are only hidden here, so they can be shown again; enablePanel removes groups
        // outright.
        mUsrTaskMgr.setShown(mCpuMoveOS400Dedicated, false);
        mUsrTaskMgr.setShown(mCpuMoveRPADedicated, false);
        mUsrTaskMgr.setShown(mCpuMoveRPAShared, false);

        /* add subclasses*/
        mUsrTaskMgr.setShown(mCpuAddRPADedicated, false);
        mUsrTaskMgr.setShown(mCpuAddRPAShared, false);
        mUsrTaskMgr.setShown(mCpuAddOS400Dedicated, false);
        mUsrTaskMgr.setShown(mCpuAddOS400Shared, false);

        /* remove subclasses*/
        mUsrTaskMgr.setShown(mCpuRemoveRPADedicated, false);
        mUsrTaskMgr.setShown(mCpuRemoveRPAShared, false);
        mUsrTaskMgr.setShown(mCpuRemoveOS400Dedicated, false);
        mUsrTaskMgr.setShown(mCpuRemoveOS400Shared, false);
    }

    /**
     * Removes all twelve processor groups except groupName from the task manager. A removed group
     * is gone for the rest of the dialog, so this suits choosing the single layout once.
     */
    protected void enablePanel(String groupName)
    {
        /*
         * Remove every task group except the given one
         */
        String[] subclassNames =
        { mCpuMoveOS400Shared, 
          mCpuMoveOS400Dedicated,
          mCpuMoveRPADedicated, 
          mCpuMoveRPAShared, 
          mCpuAddRPADedicated, 
          mCpuAddRPAShared, 
          mCpuAddOS400Dedicated, 
          mCpuAddOS400Shared, 
          mCpuRemoveRPADedicated, 
          mCpuRemoveRPAShared,
          mCpuRemoveOS400Dedicated, 
          mCpuRemoveOS400Shared };

        debug("ADDING and removing " + groupName);
        for (int i = 0; i < subclassNames.length; i++)
        {
            if (!groupName.equals(subclassNames[i]))
            {
                mUsrTaskMgr.removeGroup(subclassNames[i]);
            }
        }
    }

    /**
     * Hide all of the taskMgr elements used to display information in the
     * Move To Partition Class
     */
    private void hideMoveToElements()
    {

        // Hides every move-to element under the current move-to panel, so a destIs* method can
        // then show exactly its own subset.
        for (int i = 0; i < mMoveToElements.length; i++)
        {
            mUsrTaskMgr.setShown(mCurrentMoveToPanel + mConcate + mMoveToElements[i], false);

        } // end for all elements.
    }

    /* Handle the RPA dedicated type */

    private void destIsRPADedicated()
    {
        // Only shows elements and never hides any, so elements outside the list keep their
        // previous state unless hideMoveToElements ran first.
        for (int i = 0; i < mDestIsRPADedicated.length; i++)
        {
            mUsrTaskMgr.setShown(mCurrentMoveToPanel + mConcate + mDestIsRPADedicated[i], true);
        }
    }

    /* Handle the RPA shared type */

    private void destIsRPAShared()
    {
        // Shows the shared RPA subset and, like the other destIs* methods, hides nothing.
        for (int i = 0; i < mDestIsRPAShared.length; i++)
        {
            mUsrTaskMgr.setShown(mCurrentMoveToPanel + mConcate + mDestIsRPAShared[i], true);
        }
    }

    /* Handle the OS400 dedicated type */

    private void destIsOS400Dedicated()
    {
        // Shows the dedicated OS/400 subset and hides nothing.
        for (int i = 0; i < mDestIsOS400Dedicated.length; i++)
        {
            mUsrTaskMgr.setShown(mCurrentMoveToPanel + mConcate + mDestIsOS400Dedicated[i], true);
        }
    }

    /* Handle the OS400 shared type */

    private void destIsOS400Shared()
    {
        // Shows the shared OS/400 subset and hides nothing.
        for (int i = 0; i < mDestIsOS400Shared.length; i++)
        {
            mUsrTaskMgr.setShown(mCurrentMoveToPanel + mConcate + mDestIsOS400Shared[i], true);
        }
    }

    /* ABSTRACT METHODS */
    /**
     * Saves the changes; returns true if the panel may be closed.
     */
    protected abstract boolean saveChanges() throws Exception;

    /**
     * Set the Dest Minimum Procs value. If the value is not a number then throw
     * an exception
     */
    protected abstract void setDestMinProcs(String minProcs) throws IllegalUserDataException;

    /**
     * Set the Dest Maximum Procs value. If the value is not a number then throw
     * an exception
     */
    protected abstract void setDestMaxProcs(String maxProcs) throws IllegalUserDataException;

    /**
     * Set the Dest Current Procs value. If the value is not a number then throw
     * an exception
     */
    protected abstract void setDestCurrentProcs(String curProcs) throws IllegalUserDataException;

    /**
     * Set the Dest Minimum Procs Units value. If the value is not a number then
     * throw an exception
     */
    protected abstract void setDestMinProcUnits(String minPUnits) throws IllegalUserDataException;

    /**
     * Set the Dest Maximum Procs Units value. If the value is not a number then
     * throw an exception
     */
    protected abstract void setDestMaxProcUnits(String maxPUnits) throws IllegalUserDataException;

    /**
     * Set the Dest Current Procs Units value. If the value is not a number then
     * throw an exception
     */
    protected abstract void setDestCurrentProcUnits(String curPUnits) throws IllegalUserDataException;

    /**
     * Set the Dest Minimum Virtual Procs value. If the value is not a number
     * then throw an exception
     */
    protected abstract void setDestMinVirProc(String minProcs) throws IllegalUserDataException;

    /**
     * Set the Dest Maximum Virtual Procs value. If the value is not a number
     * then throw an exception
     */
    protected abstract void setDestMaxVirProc(String maxProcs) throws IllegalUserDataException;

    /**
     * Set the Dest Current Virtual Procs value. If the value is not a number
     * then throw an exception
     */
    protected abstract void setDestCurrentVirProc(double curProcs) throws IllegalUserDataException;

    /**
     * Set the Dest Minimum Interactive Perf value. If the value is not a number
     * then throw an exception
     */
    protected abstract void setDestMinIntPerf(String minIntPerf) throws IllegalUserDataException;

    /**
     * Set the Dest Maximum Interactive Perf value. If the value is not a number
     * then throw an exception
     */
    protected abstract void setDestMaxIntPerf(String maxIntPerf) throws IllegalUserDataException;

    /**
     * Set the Dest Current Interactive Perf value. If the value is not a number
     * then throw an exception
     */
    protected abstract void setDestCurrentIntPerf(double curIntPerf) throws IllegalUserDataException;

    /**
     * Set the Dest Current Uncapped Weight value. If the value is not a number
     * then throw an exception
     */
    protected abstract void setDestCurrentUncappedWeight(double curUncappedWeight) throws IllegalUserDataException;

    /**
     * Retrieves the selected destination lpar
     */
    protected abstract String getMoveTo() throws IllegalUserDataException;

    /**
     * setPHYPIntRangeValues
     * 
     * Performs the interactive range behavior for the given action command.
     */
    protected abstract void setPHYPIntRangeValues(String actionCommand, String actionType) throws Exception;

    /**
     * Sets each panel of the Move/Add/Remove from the slider panel
     */
    public abstract void setPanelState(boolean bPanelState) throws IllegalUserDataException;

    /**
     * Checks the values of the move to, add, or remove value to make sure that
     * it is with in the valid range of the Max Part value.
     */
    public abstract boolean checkMaxVirProc();

    /**
     * Sets the two bound attributes (29 and 28) of an element.
     */
    private void setMinMax(String element, int min, int max)
    {
        // Bounds are set as decimal strings built by concatenation, using attribute ids 29 and 28
        // for the two bounds.
        mUsrTaskMgr.setAttribute(element, 29, "" + min);
        mUsrTaskMgr.setAttribute(element, 28, "" + max);
    }

    public void selectionChanged(String str_)
    {}

    /**
     * Shows an error message for the exception and logs it.
     */

    public void handleException(Throwable e0)
    {
        // The stack trace of the original exception is captured before unwrapping, so the generic
        // message shows the outer trace while the log receives the unwrapped cause.
        try
        {
            ByteArrayOutputStream exStream = new ByteArrayOutputStream();
            PrintStream exPrintStream = new PrintStream(exStream);
            e0.printStackTrace(exPrintStream);

            Throwable e = e0;

            String errMsg = null;

            if (IDebug.enabled)
            {
                debug("check remote source exception");
            }

            // Server errors arrive wrapped: the remote wrapper holds the source exception, which
            // may itself be an InvocationTargetException around the real cause.
            if (e instanceof RemoteSourceException)
            {
                e = ((RemoteSourceException) e).getSourceException();

                if (e instanceof InvocationTargetException)
                {
                    InvocationTargetException eite = (InvocationTargetException) e;
                    if (IDebug.enabled)
                    {
                        debug("calling get target exception");
                    }
                    e = eite.getTargetException();
                }
            }

            if (e instanceof HSCException)
            {
                if (IDebug.enabled)
                {
                    debug("get HSCRMCException");
                }
                // An HSCException's own message is shown as is; if it is empty, the generic
                // message below is used instead.
                errMsg = ((HSCException)e).getMessage();
            }
            else
                if (e instanceof PIHscClientException)
                {
                    errMsg = ((PIHscClientException)e).getMessage();

                    // An empty client exception message is replaced by a message chosen from
                    // resource kind and action. For example, task "Proc" with action "move" uses
                    // bundle key "2927". Any other resource kind uses key "294C" whatever the
                    // action.
                    if (errMsg == null || errMsg.trim().length() == 0)
                    {
                        if (getDlparTask().trim().equals("Mem"))
                        {
                            if (mAction.equals("add")) {
								errMsg =  HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "2931",
                                                                 "DLPAR ADD Memory resources failed");
							}
                            if (mAction.equals("remove")) {
								errMsg = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "2932",
                                                                 "DLPAR REMOVE Memory resources failed");
							}
                            if (mAction.equals("move")) {
								errMsg = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "2933",
                                                                 "DLPAR MOVE Memory resources failed");
							}

                        }
                        else
                            if (getDlparTask().trim().equals("Proc"))
                            {
                                if (mAction.equals("add")) {
									errMsg =  HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "294E",
                                                                     "DLPAR ADD Processing resources failed");
								}
                                if (mAction.equals("remove")) {
									errMsg =  HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "294F",
                                                                     "DLPAR REMOVE Processing resources failed");
								}
                                if (mAction.equals("move")) {
									errMsg =  HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "2927",
                                                                     "DLPAR MOVE Processing resources failed");
								}

                            }
                            else
                                if (getDlparTask().trim().equals("PIO"))
                                {
                                    if (mAction.equals("add")) {
										errMsg =  HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "2928", 
										                                 "DLPAR ADD I/O resources failed");
									}
                                    if (mAction.equals("remove")) {
										errMsg =  HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "2929",
                                                                     "DLPAR REMOVE I/O resources failed");
									}
                                    if (mAction.equals("move")) {
										errMsg =  HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "2930",
                                                                     "DLPAR MOVE I/O resources failed");
									}

                                }
                                else
                                {
                                    errMsg =  HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "294C",
                                                                 "DLPAR  Virtual I/O resources failed");
                                }
                    }
                }

            if (errMsg == null || errMsg.trim().length() == 0)
            {
                // As a last resort the exception text fills the {0} placeholder, and the captured
                // stack trace is appended after it.
                String msg = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME, "ERR_GUI_EXCEPTION", "HMCERRV3DLPAR015: Caught unexpected exception {0} \n", new String[]
                { e.toString() });

                errMsg = msg + exStream.toString();

            }

            // The message is passed as the first InfoPanel argument, with no message id or extra
            // information.
            showInfo(errMsg, null, null);

            // Closing the in-memory streams is the only step that declares IOException, which is
            // logged the same way as the original error.
            exPrintStream.close();
            exStream.close();

            if (IDebug.enabled)
            {
                e.printStackTrace(System.out);
            }
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
        }
        catch (IOException ioe)
        {
            if (IDebug.enabled)
            {
                ioe.printStackTrace(System.out);
            }
            HSCLogUtils.clientLog(ioe, HSCLogUtils._DLPARClassLogInfo);
        }

    }

    public void showInfo(String reqID, String msgID, String exInfo)
    {

        // Each call builds and shows a new InfoPanel.
        InfoPanel infoPanel = null;
        infoPanel = new InfoPanel(reqID, msgID, exInfo);
        infoPanel.show();
    }

    public void setDefTimeout()
    {

    }

    public abstract void setDynamicValues();

    public String getAuimlClassName()
    {
        return mAuimlClassName;
    }

    public String getMainPanelName()
    {
        return mMainPanelName;
    }

    public void setMainPanelName(String name)
    {
        mMainPanelName = name;
    }

    public String getTaskGroupName()
    {
        return mTaskGroupName;
    };

    private MOXContainerObj  getCecContainer()
    {
        MOXContainerObj cecContainerObj = null;
        // Looks two levels up the "parent_child" relation: from the partition to its parents, then
        // takes the first parent of the first parent that has any. Returns null when there is no
        // such grandparent.
        Vector v = mContainer.getParents("parent_child");

        if (v != null)
        {
            for (Enumeration e = v.elements(); e.hasMoreElements();)
            {
                MOXContainerObj parent = (MOXContainerObj) e.nextElement();
                Vector v2 = parent.getParents("parent_child");
                if (v2 != null && v2.size() > 0)
                {
                    cecContainerObj = (MOXContainerObj) v2.elementAt(0);
                    break;
                }
            }
        }
        else
        {
            return cecContainerObj;
        }

        return cecContainerObj;
    }

    protected void setAddDisable()
    {
        // If add was disabled but recovery data exists, add is re-enabled and mDisableAddControls
        // records that its controls must stay disabled.
        if (mDisableAdd && mRecoverData != null)
        {
            mDisableAdd = false;
            mDisableAddControls = true;
        }

    }// end setAddDisable

    // Methods implemented for the HSC TaskHelpListener
    public void helpRequested(TaskHelpEvent event)
    {
        String Id = null;
        if (IDebug.enabled)
        {
            System.err.println("TYPE " + event.getType());
            System.err.println("SOURCE " + event.getSource());

            System.err.println("getElementName " + event.getElementName());
            System.err.println("geGroupName " + event.getGroupName());
        }

        /*
         * Help events of type 2001 are ignored.
         */
        if (event.getType() == 2001)
        {
            return;
        }

        else
        {
            // The event source must be a UserTaskManager; the help id depends on which of its
            // groups is shown.
            UserTaskManager uTaskMgr = (UserTaskManager) event.getSource();
            event.getElementName();
            String panelName = event.getGroupName();
            TaskHelpViewer TaskHelpV = new TaskHelpViewer();

            Id = getHelpId(uTaskMgr, panelName);
            if (Id != null) {
				// Help opens only when an id was found, and it always uses the "HMCwebSMhelp.hs"
				// help set.
				TaskHelpV.displayInformation(uTaskMgr, Id, "HMCwebSMhelp.hs");
			}
        }
    }

    // Takes the panel name as a parameter and returns a string Id
    private String getHelpId(UserTaskManager uTaskMgr, String panelName)
    {

        String Id = null;

        // memory
        if (panelName.equals("MemoryMainPanel"))
        {
            Id = getMemoryHelpId(uTaskMgr);
        }

        // proccesor
        if (panelName.equals("ProcessorMainPanel"))
        {
            Id = getProcHelpId(uTaskMgr);
        }

        if (Id != null)
        {
            if (IDebug.enabled)
            {
                System.err.println("PIHscDLPARBean ID: is " + Id);
            }
        }
        else if (IDebug.enabled)
        {
            System.err.println(" PIDlparBean: ID returned is NULL");
        }
        // return the string Id
        return Id;
    }

    private String getMemoryHelpId(UserTaskManager uTaskMgr)
    {
        // The class prefix ends with "." so that getId can append a group or panel name to it.
        return
            getId(uTaskMgr, "com.ibm.hsc.auiml.databeans.dlpar.PIDlparMemory.", new String[]
            { "MemoryAddPanel", 
              "MemoryRemovePanel", 
              "MemoryMovePanel" });
    }

    private String getProcHelpId(UserTaskManager uTaskMgr)
    {
        return
            getId(uTaskMgr, "com.ibm.hsc.auiml.databeans.dlpar.PIDlparProcessor.", new String[]
            { "CpuMoveRPADedicated", 
              "CpuMoveRPAShared", 
              "CpuMoveOS400Dedicated", 
              "CpuMoveOS400Shared", 
              "CpuAddRPADedicated", 
              "CpuAddOS400Dedicated", 
              "CpuAddRPAShared", 
              "CpuAddOS400Shared", 
              "CpuRemoveRPADedicated", 
              "CpuRemoveOS400Dedicated", 
              "CpuRemoveRPAShared", 
              "CpuRemoveOS400Shared" });
    }

    private static String getId(UserTaskManager mgr, String classId, String[] groups)
    {
        String fullId = null;

        // Every group is checked and the last shown one wins. For example, if "CpuAddRPAShared" is
        // shown and its options panel is not selected, the id is the processor prefix followed by
        // "CpuAddRPASharedGeneral"; if the options panel is selected, it is the prefix followed by
        // "OptionsPanel".
        for (int j = 0; j < groups.length; j++)
        {
            boolean isShown = false;

            try
            {
                // A group the task manager cannot resolve counts as not shown.
                isShown = mgr.isShown(groups[j]);
            }
            catch (TaskDefinitionException t)
            {}

            if (isShown)
            {
                // pick the options or the general help id of the shown group

                if (mgr.isSelected(groups[j] + ".OptionsPanel")) {
					fullId =  classId + "OptionsPanel";
				} else {
					fullId = classId + groups[j] + "General";
				}

            }
        }

        return fullId;
    } // end getId()

    static Class classForName(String className)
    {
        try
        {
            // A missing class is rethrown as NoClassDefFoundError, an Error rather than a checked
            // exception, so it passes through callers as one.
            return Class.forName(className);
        }
        catch (ClassNotFoundException classNotFoundException)
        {
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }

    /**
     * Cache for the EWorkingListener Class, filled on first use in saveDataToServer0.
     */
    static Class eWorkingListenerClass;

} // end PIHSCDlparBean
