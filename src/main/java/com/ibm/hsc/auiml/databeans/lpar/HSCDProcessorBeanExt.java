/*
 * Builds the processor page of a dynamic partition dialog. loadBackendData fetches processor
 * counts from the server and derives how many processors can be added or removed, and whether each
 * task is disabled. destChangedTo derives the move limit for the chosen destination partition.
 * saveChanges checks the user's number against those limits and sends an add, remove or move
 * request to the server. load must run before setDynamicValues and saveChanges, because they read
 * the limits, destination lists and recover data that it fills in.
 */
package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.websm.cec.ProcRecoverDialog;
import com.ibm.hsc.websm.cec.ResRecoverDialog;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.websm.diagnostics.IDebug;

import java.util.Hashtable;

public class HSCDProcessorBeanExt extends HSCDProcessorBean
{
    /**
     * Both messages come from DLPARBundle under their key, with the quoted text as the fallback.
     */
    public static final String ERR_NO_CPU_MOVE_DEST 
		= HSCResourceBundleUtil.getMessage("DLPARBundle", "ERR_NO_CPU_MOVE_DEST",
									   "HMCERRV3DLPAR006: No destination LPAR is selected for rocessor move operation.");
    public static final String ERR_NO_CPU_SEL 
		= HSCResourceBundleUtil.getMessage("DLPARBundle", "ERR_NO_CPU_SEL",
									   "HMCERRV3DLPAR007: The number of processor selected for DLPAR operation is equal to less than 0.");

    /**
     * Upper bound for a move, recomputed by destChangedTo whenever the destination changes, and
     * reset to 0 there first.
     */
    private int mMoveNum = 0;
    public HSCDProcessorBeanExt()
    {
		mMainPanelName = "CpuMainPanel";
		mAddPanelName = "CpuAddPanel";
		mRemovePanelName = "CpuRemovePanel";
		mMovePanelName = "CpuMovePanel";
		mTaskGroupName = "CpuTaskGroup";
		mAddButtonName = "CpuAddButton";
		mRemoveButtonName = "CpuRemoveButton";
		mMoveButtonName = "CpuMoveButton";
		mAuimlClassName = "com.ibm.hsc.auiml.databeans.lpar.DProcessor";
		// The destination control's name is built from the move panel's name, so both must stay in
		// step.
		mMoveDestName = mMovePanelName + ".destLpar";
    }  

    public void load() 
    {
		// Backend data is loaded before the user inputs are cleared, so each load starts with zero
		// counts and a timeout of 1.
		loadBackendData();
		m_dRemoveCpu  = 0;
		m_dAddCpu     = 0;
		m_dMoveAmnt   = 0;
		m_dDetail = 0;	// no detail band
		m_cdDetail    = new ValueDescriptor[0];
		m_cdTimeout   = new ValueDescriptor[0];
		m_dTimeout    = 1;
		m_sDetailLevel = "";
		m_cdDetailLevel = new ValueDescriptor[0];
    }  
	
	private void loadBackendData()
	{
		try
		{
			// On null data the method returns early, leaving the limits and disable flags as they
			// were.
			Hashtable data = loadDataFromServer("getDLPARProcessorData");
    		// now setup beans
    		if (data == null)
				return;

arrangeCPUValues:
			{
				short maxCpus = ((Short)data.get("maxCpus")).shortValue();
				short minCpus = ((Short)data.get("minCpus")).shortValue();
				short allocCpus = ((Short)data.get("allocCpus")).shortValue();
				short freeCpus = ((Short)data.get("freeCpus")).shortValue();

				// Move uses the same floor as remove because a move takes processors from this
				// partition.
				if (allocCpus <= minCpus)
				{
					mDisableMove = true;
			    	mDisableRemove = true;
				}
				if (allocCpus >= maxCpus || freeCpus == 0)
					mDisableAdd = true;			
				
				// For example, max 8, min 2, allocated 5 and free 2 give a remove limit of 3 and
				// an add limit of min(3, 2) = 2; negative results are clamped to 0.
				mRemoveNum  = allocCpus - minCpus;
				mRemoveNum = mRemoveNum<0? 0:mRemoveNum;
				mAddNum = maxCpus - allocCpus;
				// query returned number of free CPUs
				mAddNum = (mAddNum > freeCpus? freeCpus:mAddNum);
				mAddNum = mAddNum<0? 0:mAddNum;
				setFreeCpus("" + freeCpus);
				setMaxCpu("" + maxCpus);
				setSourceUsage("" + allocCpus);
			}

			m_cdMoveTo = initMoveToData(data);
			// With no destinations the destination fields are blanked, and destChangedTo leaves
			// the move limit at 0.
			if (m_cdMoveTo.length == 0)
			{
				setDestUsage("");
				setDestMax("");
			}
			setDefTimeout();		
			// retrieve the recover information
			mRecoverData = buildRecoverData("getCpuRecoverInfo");
			if (IDebug.enabled)
				System.out.println("mRecoverData is null: " + (mRecoverData==null));
			setAddDisable();
		}
		catch (Throwable e)
		{
			// Any failure is stored in mLoadException and handled here rather than passed to the
			// caller.
			mLoadException = e;
			handleException(e);
		}
	}
	
	public String getMoveDest()
	{
		return getMoveTo();
	}

    /**
     * selectedIndex indexes the parallel vectors mAllNums, mMaxNums and mUsrNames. For example, a
     * destination with 3 allocated of 6, and a remove limit of 2, gives a move limit of min(3, 2)
     * = 2.
     */
    public void destChangedTo( int selectedIndex )
    {
		int allocNum, maxNum;
		mMoveNum = 0;
		
		if (m_cdMoveTo.length > 0)
		{
			allocNum = ((Short)mAllNums.elementAt(selectedIndex)).intValue();
			maxNum = ((Short)mMaxNums.elementAt(selectedIndex)).intValue();
			setDestUsage("" + allocNum);
			setDestMax("" + maxNum);
			mMoveNum = maxNum - allocNum;
			mMoveNum  = (mMoveNum > mRemoveNum? mRemoveNum : mMoveNum);
			setMoveTo((String)mUsrNames.elementAt(selectedIndex));
		}
    }
	
	protected boolean saveChanges() throws Exception
	{
		Object[] paramValues;
		String[] task = getTaskGroupSelection();
		String methodName = "moveCpu";
		String destId = null;
		// The base parameters are count, timeout and detail; a move adds the destination id after
		// the count.
		int paramNum = 3;	// not include the destiId
		Integer num = null;
			
		if (IDebug.enabled)
			System.out.println("task[0]: " + task[0]);

		// The first entry of the task group selection picks which request and which limit apply;
		// any other selection saves nothing.
		if (task[0].equals(mAddButtonName))
		{
			num = new Integer((int)getAddCpu());
			// perform range check
			if (num.intValue() > mAddNum) 
			{
				showInfo(HSCResourceBundleUtil.getMessage("DLPARBundle", "ERR_MAX_CPU_ADD",
									   "HMCERRV4DLPAR025: You have attempted to add {0} processors, which is larger than the maximum allowed value {1}.",
									   new String [] {num + "", mAddNum + ""}), null, null);				
				return false;
			}
			methodName = "addCpu";
		}
		else if (task[0].equals(mRemoveButtonName))
		{
			num = new Integer((int)getRemoveCpu());
			if (num.intValue() > mRemoveNum) 
			{
				showInfo(HSCResourceBundleUtil.getMessage("DLPARBundle", "ERR_MAX_CPU_REMOVE",
									   "HMCERRV4DLPAR026: You have attempted to remove {0} processors, which is larger than the maximum allowed value {1}.",
									   new String [] {num + "", mRemoveNum + ""}), null, null);				
				return false;
			}
			methodName = "removeCpu";
		}
		else if (task[0].equals(mMoveButtonName))
		{
			num = new Integer((int)getMoveAmnt());
			paramNum++;		// has a destId
			
			// Check if move move destination is unspecified
			String userName = getMoveTo();
			if (userName == null)
			{
				showInfo(ERR_NO_CPU_MOVE_DEST, null, null);				
				return false;
			}
			
			if (num.intValue() > mMoveNum) 
			{
				showInfo(HSCResourceBundleUtil.getMessage("DLPARBundle", "ERR_MAX_CPU_MOVE",
									   "HMCERRV4DLPAR027: You have attempted to move {0} processors, which is larger than the maximum allowed value {1}.",
									   new String [] {num + "", mMoveNum +""}), null, null);				
				return false;
			}
			
			// The internal destination id sits at the same position in mIntNames as the user name
			// in mUsrNames.
			int index = mUsrNames.indexOf(userName);
			destId = (String)mIntNames.elementAt(index);
		}
		else
			return false;
		// This check runs after the per-task range check, so a count of zero or less is rejected
		// here for all three tasks.
		if (num.intValue() <= 0)
		{
			showInfo(ERR_NO_CPU_SEL, null, null);				
			return false;
		}

		short dtl = (short)getDetail();

		// get timeout value
		int timeout = (int)getTimeout();
		int index = 0;
		paramValues = new Object[paramNum];
		paramValues[index++] = num;
		if (destId != null)
			paramValues[index++] = destId;
		paramValues[index++] = new Integer(timeout); 
		paramValues[index++] = new Short(dtl); 
		// contact server to make the change
		saveDataToServer(methodName, paramValues, (dtl<=0)? true:false);

		// task is done
		return true;
	}

    public void setDynamicValues()
    {
		super.setDynamicValues();
		String str = mUsrTaskMgr.getCaptionText(mMainPanelName);
		// The partition's user-defined name is appended to the main panel caption.
		mUsrTaskMgr.setCaptionText(mMainPanelName, str+ " " + mUserDefinedName);

		// Selecting the first destination fills in the destination fields and sets the move limit
		// before the panels are shown.
		destChangedTo(0);
		
		if (!mDisableAdd && mDisableAddControls)
			mUsrTaskMgr.setEnabled(mAddPanelName + ".addSpinner", false);

		if (IDebug.enabled)
		{
			System.out.println("mRecoverData: " + mRecoverData);
			System.out.println("mDisableAdd: " + mDisableAdd);
		}
		
		// The processor info button is disabled when no recover information was loaded.
		if (!mDisableAdd && mRecoverData == null)
			mUsrTaskMgr.setEnabled(mAddPanelName + ".ProcInfoBtn", false);

		mUsrTaskMgr.refreshAllElements();
    }

	public ResRecoverDialog getRecoverDialogInst()
	{
		// Gives the dialog instance returned by ProcRecoverDialog.getInstance.
		return ProcRecoverDialog.getInstance();
	}
}
