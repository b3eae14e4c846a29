package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.common.util.InfoPanel;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is used to show the required dialog.
 * <p>
 */
public abstract class HSCResRecoverBean extends AuimlDataBeanAdapter implements TaskActionListener
{
    //Constants
    public static final String COMMON_BUNDLE_NAME = "HSCCommonBundle";

    /**
     * Bundle that handleException uses for its fallback error text.
     */
    public static final String DLPAR_BUNDL_NAME = "DLPARBundle";
    /**
     * actionPerformed matches with endsWith, so any element name ending in this text counts as the
     * OK button, even with a prefix.
     */
    public static final String OK_BUTTON_NAME = "UnassignedBtn";
    /**
     * Property of the CEC container whose value is appended to the panel caption.
     */
    public static final String NAME_PROP = "name";

    //Instance variables
    protected String mCecKey;
    /**
     * Set by setServerConn; loadDataFromServer and saveDataToServer call it, so setServerConn must
     * run before either of them.
     */
    protected MOClass mMOClass;

    /**
     * Stays null until setUsrTaskMgr is called; actionPerformed and setDynamicValues dereference
     * it.
     */
    protected UserTaskManager mUsrTaskMgr = null;
    protected String mUserDefinedName = null;
    /**
     * A subclass must set this before setUsrTaskMgr, because setDynamicValues uses it right away.
     */
    protected String mPanelName = null; //name of the panel, defined in descriptor file
    protected String mAuimlClassName = null; //name of the databean class (defined in descriptor file), that extending this class.
    protected boolean mFromDLPARGui = false;
    protected boolean mNeedLoadData = false;

    // Variables associated with the failed resources for CEC devices.
    protected ItemDescriptor[] mRecoverTableId;
    protected ColumnDescriptor[] mRecoverTableStructureCd;
    protected int[] mRecoverTableSelection;

    //partition identifier
    protected String[] mParColStr;
    protected ItemDescriptor[] mParColId;

    //failed resources messages
    protected String mInfoArea;

    /**
     * True by default. setRecoverData sets it to false, and then actionPerformed shows the DLPAR
     * dialog before disposing the panel.
     */
    protected boolean mFromActivate = true;

    //vector to hold the list of partitions names and internal ids of the partition
    protected Vector mParNames = null;
    protected Vector mParIntNames = null;
    protected MOXContainerObj mLparContainer = null;

    //exception thrown while loading data.
    protected Throwable mLoadException = null;
    protected String mActivateMsg = null; //failed resources messages
    protected String mActProfile = null;

    public HSCResRecoverBean()
    {
        super();
    }

   /** A function to set CEC ContainerObj.
     *@param cecContainer CEC container object
     */
    public void setServerConn(MOXContainerObj cecContainer)
    {
        mCecKey = cecContainer.getKey();

        System.out.println("cecKey: " + mCecKey);

        mMOClass = cecContainer.getMOClass();

        // A cast to String, so a property value of any other type throws ClassCastException.
        mUserDefinedName = (String) cecContainer.getPropertyValue(NAME_PROP);

        if (IDebug.enabled) {
        System.out.println("mUserDefinedName: " + mUserDefinedName);
        }
    }

    /** Set The UserTaskManager
     *@param usrMgr UserTaskManager.
     */
    public void setUsrTaskMgr(UserTaskManager usrMgr)
    {
        mUsrTaskMgr = usrMgr;
        // The caption is updated at once, so mPanelName and mUserDefinedName must already be set.
        // With a null name, "Recover" becomes "Recover null".
        setDynamicValues();
    }

    /** returns Throwable exception, that was throwed by
     * loadDataFromServer(String) method.
     *@return Throwable exception
     */
    public Throwable getLoadException()
    {
        // Nothing in this class assigns it, so it stays null unless a subclass records an
        // exception.
        return mLoadException;
    }

   /** Load data form the server.
     *@param methodName method name
     *@return Hashtable Data loaded from the server
     */
    protected Hashtable loadDataFromServer(String methodName) throws Exception
    {
        // The CEC key is the only argument. The result is cast to Hashtable, so the server method
        // must return a Hashtable or null.
        Object[] args = new Object[1];

        args[0] = mCecKey;

        return (Hashtable) mMOClass.invokeStaticMethod(methodName, args);
    }

    /** A function to save changes to the server.
     *@param methodName method name
     *@param args arguments to be used in savind of data to a server
     *@return boolean returns true if saving was done successfully.
     */
    protected boolean saveDataToServer(String methodName, Object[] args)throws Exception
    {
        try {
            // The CEC key always goes first and the caller's arguments are shifted by one: {a, b}
            // becomes {key, a, b}.
            Object[] methodArgs = new Object[args.length + 1];
            methodArgs[0] = mCecKey;
            for (int i = 0; i < args.length; ++i) {
                methodArgs[i+1] = args[i];
            }

            if(IDebug.enabled) {
            System.out.println("methodName: " + methodName);
            for (int i = 0; i<methodArgs.length; ++i) {
                System.out.println("args[" + i + "]: " + methodArgs[i]);
            }
            }

            mMOClass.invokeStaticMethod(methodName, methodArgs);
        }
        catch (Throwable th) {
            handleException(th,null);
            return false;
        }

        return true;
    }

    /** Perform action based on the user selection.
     *@param te TaskActionEvent.
     */
    public void actionPerformed(TaskActionEvent te)
    {
        try {
            String elemName = te.getElementName();

            System.out.println("In action performed: " + elemName);

            // Only the OK element saves. The store step runs first so that saveChanges works from
            // the current panel values.
            if (elemName.endsWith(OK_BUTTON_NAME)) {
                System.out.println("OKButtonName: " + elemName);

                mUsrTaskMgr.storeAllElements();

                if (IDebug.enabled) {
                System.out.println("bef saveChanges");
                }

                // If saveChanges returns false, the panel stays open so the user can retry.
                if (saveChanges()) {
                    if (!mFromActivate) {
                       this.showDLPARDialog();
                    }
                    mUsrTaskMgr.dispose();
                }

                if (IDebug.enabled) {
                System.out.println("aft saveChanges");
                }
            }
            else {
                // Any other element closes the panel without saving.
                System.out.println("elemName: " + elemName);

                if (!mFromActivate) {
                   this.showDLPARDialog();
                }

                mUsrTaskMgr.dispose();
            }
        }
        catch (Throwable th) {
            // The panel is disposed even after a failure in saving or in showing the dialog.
            handleException(th, null);
            mUsrTaskMgr.dispose();
        }
    }

   /** Save the changes.
     *@return boolean
     */
    protected abstract boolean saveChanges() throws Exception;

   /** Present the DialogPUI.
     */
    protected abstract void showDLPARDialog();

    /** Set the activation information.
     *@param activateMsg activation message
     *@param actProfile activation profile
     *@param lparContainer partition container object
     */
    public void setActivateInfo(String activateMsg, String actProfile, MOXContainerObj lparContainer)
    {
        mLparContainer = lparContainer;
        mActivateMsg = activateMsg;
        mActProfile = actProfile;
    }

    /** Handles the exceptions.
     *@param t Throwable
     *@param prefix prefix appended to the message of the Throwable
     */
    public void handleException(Throwable t, String prefix)
    {
        String errMsg = null;

        try {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            PrintStream myPrintStream = new PrintStream(bao);
            // The stack trace is captured into the buffer so the fallback message can include it.
            t.printStackTrace(myPrintStream);

            if (IDebug.enabled) {
            System.out.println("check remote source exception");
            }

            // An HSCException message is used as it is. A non-null prefix goes on its own line
            // before it.
            if (t instanceof HSCException) {
                if (IDebug.enabled) {
                System.out.println("get HSCRMCException");
                }

                HSCException tmpEx = (HSCException) t;
                if (null == prefix) {
                    errMsg = tmpEx.getMessage();
                }
                else {
                    errMsg = prefix + "\n" + tmpEx.getMessage();
                }
            }

            // always use complete exception message if no localized message was retrieved or can be used
            if (null == errMsg) {
                // Fallback text is the localized message with t.toString() as {0}, followed by the
                // full captured stack trace.
                String shortMsg = HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME,
                                                                   "ERR_GUI_EXCEPTION",
                                                                    "HMCERRV3DLPAR015: Caught unexpected exception {0} \n",
                                                                    new String[] {t.toString()});
                errMsg = shortMsg + bao.toString();
            }

            showInfo(errMsg,null,null);

            myPrintStream.close();
            myPrintStream = null;
            bao.close();
            bao = null;
            t.printStackTrace(System.out);
        }
        catch (IOException e) {
            e.printStackTrace(System.out);
        }
    }

    /** Show information to the user.
     *@param title Caption text of dialog
     *@param errMsg String containing the error message
     *@param failedCount Failed count
     */
    public void showInfo(String title, String errMsg, String failedCount)
    {
        InfoPanel ip = new InfoPanel(title,errMsg,failedCount);
        ip.show();
    }

    /** Appends the user defined name to the caption text of the panel.
     */
    public void setDynamicValues()
    {
        String headerTitle = mUsrTaskMgr.getCaptionText(mPanelName);
        // Caption "Recover" with name "cec1" gives "Recover cec1".
        mUsrTaskMgr.setCaptionText(mPanelName, headerTitle + " " + mUserDefinedName);
    }

    /** Returns the name of the databean class
     *@return String the name of the databean class
     */
    public String getAuimlClassName()
    {
      return mAuimlClassName;
    }

    /** Returns the name of the panel
     *@return String the name of the panel
     */
    public String getPanelName()
    {
        return mPanelName;
    }

    /** Set the recover table data
     *@param subobjs table containing the recover data
     *@param lparContainer partition container object
     */
    public void setRecoverData(Hashtable subobjs, MOXContainerObj lparContainer)
    {
        System.out.println("setRecoverInfo");
        // Marks this bean as opened from recovery rather than activation, which changes how
        // actionPerformed closes.
        mFromActivate = false;

        mLparContainer = lparContainer;

        //overwrite the resource data in the detail data
        loadRecoverData(subobjs);
    }

    /** Load the data to the recover table.
     *@param subobjs table containing the data to be loaded into the table
     */
    protected abstract void loadRecoverData(Hashtable subobjs);

    /** Gets the data structure of each row of the table.
     *@return ColumnDescriptor[] containing the data of each column in the table
     */
    public ColumnDescriptor[] getRecoverTableRowStructure()
    {
        return mRecoverTableStructureCd;
    }

    /** Returns the row status of the table.
     *@return int the row status
     */
    public int getRecoverTableRowStatus()
    {
        // Always returns 3, whatever the table holds.
        return 3;
    }

   /** Get the number of rows in the recover table.
     *@return int number of rows of the table
     */
    public int getRecoverTableRowCount()
    {
        // Always 0, regardless of mRecoverTableId.
        return 0;
    }

   /** Get the row of the recover table.
     *@return ItemDescriptor containing data of each columns in the table
     */
    public ItemDescriptor[] getRecoverTableRowAt(int rowNum)
    {
        // rowNum is ignored; the same stored array is returned for every row.
        return mRecoverTableId;
    }

    /** Set the row of the recover table.
     *@param rowNum index of the row
     *@param id ItemDescriptor containing the ItemDescriptor of the row.
     */
    public void setRecoverTableRowAt(int rowNum, ItemDescriptor[] id) throws IllegalUserDataException
    {
        // rowNum is ignored; every call replaces the single stored row array.
        mRecoverTableId = id;
    }

    /** Get the row selected by user in table.
     *@return int row selected by the user in the table
     */
    public int[] getRecoverTableSelection()
    {
        return  mRecoverTableSelection;
    }

    /** Set the row selected by user in the table.
     *@param row containing the row number selected by user.
     */
    public void setRecoverTableSelection(int[] row) throws IllegalUserDataException
    {
        mRecoverTableSelection = row;
    }

    /** Set the hierarchical ID for the partitions
     *@param idList ItemDescriptor containing the ItemDescriptor
     */
    public void setParColList(ItemDescriptor[] idList) throws IllegalUserDataException
    {
        mParColId = idList;
    }

    /** Get the hierarichical ID for partitions.
     *@return ItemDescriptor[] containing the ItemDescriptor
     */
    public ItemDescriptor[] getParColList()
    {
        return mParColId;
    }

    /** Get the partition column selected by user.
     *@return String containing the partition name selected by the user
     */
    public String[] getParColSelection()
    {
        return mParColStr;
    }

    /** Set the partition column selected by user.
     *@param sa String containing the partition name selected by the user
     */
    public void setParColSelection(String[] sa) throws IllegalUserDataException
    {
        mParColStr = sa;
    }

    /** Get the INfo Area text.
     *@return String containing the INfo Area text.
     */
    public String getInfoArea()
    {
        return mInfoArea;
    }

    /** Set the INfo Area text.
     *@param s String containing the INfo Area text.
     */
    public void setInfoArea(String s)
    {
        mInfoArea = s;
    }

    /** Get the capabilities of the DataBean.
     *@return Capabilities capabilities of the Databean
     */
    public Capabilities getCapabilities()
    {
        return null;
    }

    /**  Verify changes.
     *
     */
    public void verifyChanges() throws IllegalUserDataException
    {
        //generic - doing nothing
    }

    /** Save the user inputs.
     */
    public void save()
    {
        //generic - doing nothing
    }

    /** Initialize the instance variables.
     */
    public void load()
    {
        //generic
        mRecoverTableId = new ItemDescriptor[0];
        // Only the table and partition arrays are reset to empty. mInfoArea, mFromActivate and the
        // partition vectors keep their values.
        mRecoverTableStructureCd = new ColumnDescriptor[0];
        mRecoverTableSelection = new int[0];
        mParColStr = new String[0];
        mParColId = new ItemDescriptor[0];
    }
}
