package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.InfoPanel;
import com.ibm.hsc.websm.cec.ResRecoverDialog;
import com.ibm.jcb.RemoteSourceException;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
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
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Base class for the DLPAR wizard data beans.  It provides the methods
 * that are shared by all the DataBeans in the DLPAR wizards: loading data
 * from the server, saving changes, switching the add/remove/move panels
 * and reporting errors.
 */
public abstract class HSCDLPARBean extends AuimlDataBeanAdapter implements TaskSelectionListener, TaskActionListener {

	/* The ID of the resource bundle used for the error and UI messages. */
	public static final String DLPAR_BUNDL_NAME = "DLPARBundle";
	/* The name of the 'OK Button' */
	public static final String OK_BUTTON_NAME = "okButton";
	/* Property name of the user defined name of the partition */
	public static final String NAME_PROP = "name";

	/* Key of the targeted LPAR, set by setServerConn.
	Used in loadDataFromServer and saveDataToServer0.*/
	protected String mLparKey;
	/* Class of the targeted LPAR, set by setServerConn.
	Used in loadDataFromServer and saveDataToServer0.*/
	protected MOClass mMOClass;

	/**
	 * When true, setDynamicValues disables the add radio button. It is also one of the three flags
	 * that needToDisableAll requires to be true.
	 */
	protected boolean mDisableAdd = false;

	protected boolean mDisableMove = false;

	protected boolean mDisableRemove = false;

	/* Set to false when the server returns no data for the LPAR */
	protected boolean mDLPAREnabled = true;

	/* The UserTaskManager of the wizard, attached by setUsrTaskMgr */
	protected UserTaskManager mUsrTaskMgr = null;

	/* The currently selected task group */
	protected String[] mTaskGroupSelection = new String[0];

	/* This is the user defined human readable name for the lpar that user
	can edit.*/
	protected String mUserDefinedName = null;

	/* Internal names of the partitions that can be a move destination */
	protected Vector mIntNames = null;

	/* User names of the partitions that can be a move destination */
	protected Vector mUsrNames = null;

	/* The names that are used for our taskgroup work*/
	protected String mMainPanelName = null;
	protected String mAddPanelName = null;
	protected String mRemovePanelName = null;
	protected String mMovePanelName = null;
	protected String mTaskGroupName = null;
	/* Used with ref to mUsrTaskMgr for checking what radio button was
	selected as well as its attached
	Auiml Datapanel grouping*/
	protected String mAddButtonName = null;
	protected String mRemoveButtonName = null;
	protected String mMoveButtonName = null;

	protected String mAuimlClassName = null;

	/* Holds the destination move-to partition currently selected in
	the move panel.*/
	protected String mMoveDestName = null;
	/**
	 * Kept so that getCecContainer can walk up from this LPAR and so that showRecoverDialog can
	 * pass it to the recovery dialog.
	 */
	protected MOXContainerObj mContainer = null;
	/**
	 * Passed to the recovery dialog as is. When it is non-null, setAddDisable re-enables add.
	 */
	protected Hashtable mRecoverData = null;


	/**
	 * Only setAddDisable sets this, and only together with clearing mDisableAdd.
	 */
	protected boolean mDisableAddControls = false;
	protected Throwable mLoadException = null;


	/* MAIN PUBLIC METHODS HERE */

	public HSCDLPARBean() {
		super();
	}


	/**
	* Method setServerConn
	*
	*
	* @param container the container of the targeted LPAR
	*
	*/
	public void setServerConn(MOXContainerObj container)
	{
		// Call this before loadDataFromServer, buildRecoverData, saveDataToServer0 or
		// showRecoverDialog, because they all read the fields set here. A null container throws
		// here.
		mLparKey = container.getKey();
		mMOClass = container.getMOClass();
		mUserDefinedName = (String)container.getPropertyValue(NAME_PROP);
		mContainer = container;
		if (IDebug.enabled) System.out.println("mUserDefinedName: "+mUserDefinedName);

	}

	/**
	 * Sets the reference so this DataBean can access it.
	 *
	 * @param aUsrTaskMgr A UserTaskManager will be attached to this DataBean
	 *						parameter in order to provide Wizard-specific
	 *						information.
	 */

	public void setUsrTaskMgr(UserTaskManager aUsrTaskMgr)
	{
		// The manager must be assigned before setDynamicValues, which calls it directly. The
		// disable flags and the button and panel names must also be set before this call, because
		// setDynamicValues reads them only once, here.
		mUsrTaskMgr = aUsrTaskMgr;
		setDynamicValues();
	}

	public Throwable getLoadException()
	{
		return mLoadException;
	}


	/* MAIN PROTECTED METHOD HERE*/

	/**
	 * Loads the available resources of the LPAR that the Wizard is targeting.
	 * The given method is invoked statically on the LPAR class with the LPAR key
	 * as the only argument.
	 * @param acommand name of the server method to run
	 * @return the data returned by the server, null disables DLPAR
	 */
	protected Hashtable loadDataFromServer(String acommand) throws Exception
	{
		// The LPAR key is the only argument of the load command.
		Object[] args = new Object[1];
		args[0] = mLparKey;
		Object result;

		result = mMOClass.invokeStaticMethod(acommand, args);
		// A null result switches DLPAR off for this bean. Nothing in this class turns it back on.
		if (result == null) mDLPAREnabled = false;
		return (Hashtable)result;
	}

	/**
	 * Asks the managed system for its recovery data.
	 * @param acommand name of the server method to run
	 * @return the recovery data, or null if there is none
	 */
	protected Hashtable buildRecoverData(String acommand) throws Exception
	{
		// The recovery command runs on the grandparent container's class with that container's
		// key, not on the LPAR itself.
		MOXContainerObj container = getCecContainer();
		if (container == null)
		{
			return null;
		}
		String parentKey = container.getKey();
		MOClass parentMOC = container.getMOClass();

		Object[] args = new Object[1];
		args[0] = parentKey;

		Object result = parentMOC.invokeStaticMethod(acommand, args);
		Hashtable cpuRecoverData = (Hashtable)result;
		if (IDebug.enabled) System.out.println("cpuRecoverData: "+cpuRecoverData);
		if (cpuRecoverData == null)
		{
			return null;
		}
		// Only the first enumerated entry decides the result. Recovery data counts as present when
		// that value is a Vector with at least one element. An empty table or an empty first
		// Vector gives null.
		Enumeration eKeys = cpuRecoverData.keys();
		if (eKeys.hasMoreElements())
		{
			//get value as Vector
			Vector availableResourceVector = (Vector) cpuRecoverData.get(eKeys.nextElement());
			if (availableResourceVector.size() >= 1)
			{
				if (IDebug.enabled) System.out.println("before out buildRecoverData");
				return cpuRecoverData;
			}
			if (IDebug.enabled) System.out.println("vector size: "+availableResourceVector.size());
			return null;
		}
		if (IDebug.enabled) System.out.println(" no element in hashtable");
		return null;
	}

	/**
	 * Method initMoveToData
	 *
	 *
	 * @param hast the data loaded from the server
	 *
	 * @return the partitions that can be a move destination
	 *
	 */
	protected ValueDescriptor[] initMoveToData(Hashtable hast)
	{
				// If the table has no "moveToPartitions" entry, move is disabled and an empty
				// array is returned.
				Hashtable moveToList = (Hashtable)hast.get("moveToPartitions");
				Hashtable mvToList = null;

				if (moveToList != null)
				{
					mIntNames = (Vector)moveToList.get("intNames");

				    //no move destinations, disable move to partition attempts
					if (mIntNames == null || mIntNames.size() == 0)
					{
						mDisableMove = true;
					}

					// A null list returns an empty array here. An empty but non-null list falls
					// through and also yields a zero-length array.
					if (mIntNames == null)
					{
						return new ValueDescriptor[0];
					}

					ValueDescriptor[] managedDoms = new ValueDescriptor[mIntNames.size()];

					// Get all user names, the same size as the internal names.
					mUsrNames = (Vector)moveToList.get("userNames");

					// This subclass hook sees the move table before the descriptors are built.
					// Here it does nothing.
					setMaxAllNums(moveToList);

					// Index i of both vectors describes one partition. The internal name becomes
					// the value and the user name becomes the label. For example, intNames [a, b]
					// with userNames [A, B] gives (a, A) and (b, B).
					for (int i = 0; i < mIntNames.size(); i++ )
					{
						String tmpIntStr = (String)mIntNames.elementAt(i);
						String usrList = (String)mUsrNames.elementAt(i);
						managedDoms[i] = new ValueDescriptor(tmpIntStr, usrList);
					}

					return managedDoms;

				}
				ValueDescriptor[] managedDoms = new ValueDescriptor[0];
				mDisableMove = true;
				return managedDoms;

	}

	/**
	 * Subclasses override this to read extra values from the move table. The default ignores it.
	 */
	protected void setMaxAllNums(Hashtable moveToList)
	{

	}

	public void saveDataToServer(String stat, Object[] obArr, boolean CloseInf)
	{
		// This returns at once. The server call runs on a new thread, so the caller gets no
		// result, and failures are shown through handleException on that thread.
		new HSCDLPARCmdHelper(this, stat, obArr, CloseInf).start();
	}

	/**
	 * Send server the save request.
	 * Params: String stat is the actual command
	 *      Object[] obArr holds the arguments for the specific server command;
	 * the LPAR key is put before them and a working dialog proxy after them.
	 */
	public void saveDataToServer0(String stat, Object[] obArr, boolean CloseInf)
	{
		WWorkingDialog aWWorkingDialog;

		try
		{

			aWWorkingDialog = new WWorkingDialog(new JFrame(),
			CommonBundle.getMessage("WORKING\u001eCommonBundle\u001e"));
			// CloseInf only chooses which property set the working dialog gets.
			if (CloseInf)
			{
				if (IDebug.enabled) System.out.println("using i,e,s");
				aWWorkingDialog.setProperties("e,i,s");
			}
			else
			{
				if (IDebug.enabled) System.out.println("using e,o,s");
				aWWorkingDialog.setProperties("e,o,s");
			}


			// The server receives a proxy for the dialog, not the dialog itself, and it always
			// goes in the last argument.
			EWorkingListener proxy = (EWorkingListener) WSessionMgr.
                                        getProxy(EWorkingListener.class.getName(), aWWorkingDialog);

			// Argument layout is [key, obArr..., proxy]. With two command arguments the array has
			// length 4. With an empty obArr it is [key, proxy].
			Object[] args = new Object[obArr.length + 2];
			args[0] = mLparKey;

			for (int i = 0; i < obArr.length; i++)
			args[i+1] = obArr[i];

			args[(args.length - 1)] = proxy;
			if (IDebug.enabled)
			{
				System.out.println("methodName: "+stat);
				for (int i = 0; i < args.length; i ++)
				{
					System.out.println("args["+i+"]: "+args[i]);
				}
			}

			mMOClass.invokeStaticMethod(stat, args);

		}
		catch (Throwable ex)
		{
			handleException(ex);

		}
	}

	/**
	 * Tells whether add, move and remove are all disabled.
	 * Return: true if none of the tasks can be performed
	 */
	public boolean needToDisableAll( )
	{
		return mDisableAdd && mDisableMove && mDisableRemove;
	}

	// Default implementation does nothing.
	public void disableRadioButtons()
	{

	}

	/**
	 * Tells whether the server returned DLPAR data for this LPAR.
	 * Ret: boolean - false if loadDataFromServer got no data.
	 */
	public boolean dlparEnabled()
	{
		return mDLPAREnabled;
	}

    /**
     * Handles the OK button and the recovery info buttons.
     * @param anActionEvent TaskActionEvent
     *
     * */
    public void actionPerformed(TaskActionEvent anActionEvent)
    {
        try
        {
            String elemName = anActionEvent.getElementName();
			if (IDebug.enabled) System.out.println("In action performed: " + elemName);
            if (elemName.compareTo(OK_BUTTON_NAME) == 0)
            {
                // The stored element values must be in the bean before saveChanges reads them.
                mUsrTaskMgr.storeAllElements();
                if (IDebug.enabled) System.out.println("bef saveChanges");
                if (saveChanges()) //try to save the changes to the server
                {
                    mUsrTaskMgr.dispose(); //close the dialog only when the save succeeded
                }
                if (IDebug.enabled) System.out.println("aft saveChanges");

                return;
            }
			else if (elemName.endsWith("ProcInfoBtn") || elemName.endsWith("MemInfoBtn") || elemName.endsWith("SlotInfoBtn"))
			{
				if (IDebug.enabled) System.out.println("elemName: "+elemName);
				showRecoverDialog();
				mUsrTaskMgr.dispose();
			}
			else
			{
				if (IDebug.enabled) System.out.println("elemName: " + elemName);
			}
        }
        catch(Throwable other)
        {
            handleException(other);
            mUsrTaskMgr.dispose();
        }
    }

	/**
     * This method should be overriden by all subclasses
     * who will be responsible for grabbing the necessary information from
     * dataforms and sending it to the server.
     * @return boolean - tells method actionPerformed whether or not to close the dialog
     *                 - if true, dialog is disposed
     */
    protected abstract boolean saveChanges() throws Exception;


	/**
	 * Shows the add, remove or move panel matching the selected radio button.
	 */
    public void selectionChanged(TaskSelectionEvent aTaskSelectionEvent)
    {
		if (IDebug.enabled)
		{
			System.out.println("SelectionChanged was called");
			System.out.println("Element name: " + aTaskSelectionEvent.getElementName());
		}
            // These are independent checks in the order move, add, remove. If several report as
            // selected, the last match decides which panel stays shown.
            if (mUsrTaskMgr.isSelected(mMoveButtonName))
			{
				if (IDebug.enabled) System.out.println("Move");
                mUsrTaskMgr.setShown(mAddPanelName, false);
                mUsrTaskMgr.setShown(mRemovePanelName, false);
                mUsrTaskMgr.setShown(mMovePanelName, true);

            }
            if (mUsrTaskMgr.isSelected(mAddButtonName))
			{
				if (IDebug.enabled) System.out.println("Add");
                mUsrTaskMgr.setShown(mMovePanelName, false);
                mUsrTaskMgr.setShown(mRemovePanelName, false);
                mUsrTaskMgr.setShown(mAddPanelName, true);

            }

            if (mUsrTaskMgr.isSelected(mRemoveButtonName))
			{
				if (IDebug.enabled) System.out.println("Remove");
                mUsrTaskMgr.setShown(mMovePanelName, false);
                mUsrTaskMgr.setShown(mAddPanelName, false);
                mUsrTaskMgr.setShown(mRemovePanelName, true);
            }
    }

    public String[] getTaskGroupSelection()
    {
        return mTaskGroupSelection;
    }

    public void setTaskGroupSelection(String[] selection) throws IllegalUserDataException
    {
        mTaskGroupSelection = selection;
    }

    /**
     * Shows the exception in an info panel and writes it to the client log.
     * @param thrown Throwable
     */
    public void handleException(Throwable thrown)
    {
        try
        {
            // The stack trace is captured before unwrapping, so the text shows the outer
            // exception.
            ByteArrayOutputStream fromCaughtException = new ByteArrayOutputStream();
            PrintStream SecretLogStream = new PrintStream(fromCaughtException);
            thrown.printStackTrace(SecretLogStream);

            String aGenericErrorString = null;
			if (IDebug.enabled) System.out.println("check remote source exception");
			// Unwrapping reaches the exception thrown on the server: first the source of a
			// RemoteSourceException, then the target of an InvocationTargetException.
			if (thrown instanceof RemoteSourceException)
			{
				thrown =((RemoteSourceException)thrown).getSourceException();
				if (thrown instanceof InvocationTargetException)
				{
					InvocationTargetException sourceException = (InvocationTargetException)thrown;
					if (IDebug.enabled) System.out.println("calling get target exception");
					thrown = sourceException.getTargetException();
				}
			}
            // An HSCException shows only its own message. Any other type, or an HSCException with
            // a null message, gets the generic message followed by the full stack trace.
            if (thrown instanceof HSCException)
            {
				if (IDebug.enabled) System.out.println("get HSCRMCException");
				aGenericErrorString = ((HSCException)thrown).getMessage();
            }
			if (aGenericErrorString == null)
            {
                aGenericErrorString =  HSCResourceBundleUtil.getMessage(DLPAR_BUNDL_NAME,
                                                        "ERR_GUI_EXCEPTION",
                                        "HMCERRV3DLPAR015: Caught unexpected exception {0} \n",
                                        new String[]{thrown.toString()});

                aGenericErrorString = aGenericErrorString + fromCaughtException.toString();
            }

			showInfo(aGenericErrorString, null, null);
            SecretLogStream.close();
            fromCaughtException.close();

			if (IDebug.enabled) thrown.printStackTrace(System.out);
			// The unwrapped exception is the one written to the client log.
			HSCLogUtils.clientLog(thrown, HSCLogUtils._DLPARClassLogInfo);
        }
        catch (IOException non)
        {
			if (IDebug.enabled) non.printStackTrace(System.out);
			HSCLogUtils.clientLog(non, HSCLogUtils._DLPARClassLogInfo);
        }

    }

	public void showInfo(String message, String msgStub, String details)
	{
		new InfoPanel(message, msgStub, details).show();
	}

	public void showRecoverDialog()
	{
		this.getRecoverDialogInst().createDialog(mContainer, mRecoverData);
	}

	public abstract ResRecoverDialog getRecoverDialogInst();

	public void setDefTimeout()
	{
		// Zero is the default. Because setUsrTaskMgr calls this through setDynamicValues, it
		// overwrites any earlier timeout each time a manager is attached.
		setTimeout(0.0);
	}

    public void setDynamicValues()
    {

        setDefTimeout();


		if (mDisableMove)
		{
			mUsrTaskMgr.setEnabled(mMoveButtonName, false);
		}


		if(mDisableAdd)
		{
			mUsrTaskMgr.setEnabled(mAddButtonName, false);
		}
		if (mDisableRemove)
		{
			mUsrTaskMgr.setEnabled(mRemoveButtonName, false);
		}


		// With move disabled, remove is preselected if add is also disabled, and add is
		// preselected otherwise. With move enabled, the selection is left as it is.
		if (mDisableMove)
		{
			if (mDisableAdd)
			{
				mUsrTaskMgr.setSelected(mRemoveButtonName, true);
				mUsrTaskMgr.setShown(mMovePanelName, false);
				mUsrTaskMgr.setShown(mAddPanelName, false);
				mUsrTaskMgr.setShown(mRemovePanelName, true);
			}
			else
			{
				mUsrTaskMgr.setSelected(mAddButtonName, true);
				mUsrTaskMgr.setShown(mMovePanelName , false);
				mUsrTaskMgr.setShown(mRemovePanelName , false);
				mUsrTaskMgr.setShown(mAddPanelName , true);
			}
		}

    }

	public abstract void setTimeout(double time) throws IllegalUserDataException;

	/* PUBLIC METHODS HERE - GETTERS & SETTERS */

	/**
	 * Returns: String represents the classname that this AUIML DataBean (entity)
	 * 			serves
	 */
	public String getAuimlClassName()
	{
		return this.mAuimlClassName;
	}

	/**
	 * Returns: String the name of the main panel
	 */
	public String getMainPanelName()
	{
		return this.mMainPanelName;
	}

	/**
	 * Returns: String represents the name of the Taskgroup of the currently selected
	 * 			Wizard, used to differentiate add, remove, move.
	 */
	public String getTaskGroupName()
	{
		return this.mTaskGroupName;
	}

	public String getMoveDestName()
	{
		return this.mMoveDestName;
	}

	// Get the Cec Container: the first parent of a parent of this LPAR.
	private MOXContainerObj getCecContainer()
	{
		Vector parentVec = null;
		parentVec = mContainer.getParents("parent_child");
		if (parentVec != null)
		{
			Enumeration parentEnum = parentVec.elements();

			while (parentEnum.hasMoreElements())
			{
				Vector grandParentVec = ((MOXContainerObj)parentEnum.nextElement()).getParents("parent_child");

				if (grandParentVec != null && grandParentVec.size() > 0)
				{
					return (MOXContainerObj)grandParentVec.elementAt(0);
				}
			}
			return null;
		}

		return null;
	}


/* when recovery data exists, add is enabled again but its controls are
flagged as disabled*/
	protected void setAddDisable()
	{

		// Must run after mRecoverData is filled, or it has no effect.
		if (mDisableAdd && mRecoverData != null)
		{
			mDisableAdd = false;
			mDisableAddControls = true;
		}

	}
}
