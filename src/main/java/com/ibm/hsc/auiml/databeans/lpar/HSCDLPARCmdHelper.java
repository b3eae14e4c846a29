package com.ibm.hsc.auiml.databeans.lpar;

/**
 * Runs the save request of a DLPAR bean on its own thread.
 */
public class HSCDLPARCmdHelper extends Thread {
	private HSCDLPARBean mDLPARBean = null;
	private String mMethodName = null;
	private Object[] mArgs = null;
	private boolean mCloseWorkingBox = false;

public HSCDLPARCmdHelper(HSCDLPARBean aBean, String aMethodName, Object[] args, boolean CloseInf)
{
	super();

	mDLPARBean = aBean;
	mMethodName = aMethodName;
	mArgs = args;
	mCloseWorkingBox = CloseInf;


}

/**
 * This runs on the new thread. saveDataToServer0 reports its own errors, so nothing leaves run.
 */
public void run()
{
	mDLPARBean.saveDataToServer0(mMethodName, mArgs, mCloseWorkingBox);
}
}
