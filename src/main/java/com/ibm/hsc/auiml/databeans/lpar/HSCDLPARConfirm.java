package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.ui.framework.swing.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * HSCDLPARConfirm
 *
 * Sends the save request to the server once the confirmation panel is accepted.
 */
 public class HSCDLPARConfirm implements ActionListener
 {

    /**
     * Declared as the base bean type, while the constructor accepts only HSCDMemoryBeanExt.
     */
    protected HSCDLPARBean mDataBean;

    protected Object[] mArgs;
    protected String mMethodName;
    protected boolean mCloseWorkingBox;

    /**
     * Constructor for HSCDLPARConfirm
     * @param aPanelMgr PanelManager
     * @param aDatabean HSCDMemoryBeanExt
     * @param obArg arguments of the server command
     * @param stat name of the server command
     * @param CloseInf whether the working dialog closes itself
     */
    public HSCDLPARConfirm(PanelManager aPanelMgr,
								HSCDMemoryBeanExt aDatabean, Object[] obArg, String stat, Boolean CloseInf)
    {
	super();

	mDataBean = aDatabean;
	mArgs = obArg;
	mMethodName = stat;
	// CloseInf must not be null, because unboxing a null Boolean throws NullPointerException.
	mCloseWorkingBox = CloseInf.booleanValue();
    }

    /**
        * Override the actionPerformed method from the ActionListener
        *         interface to send the save request.
        * @param actionEvent java.awt.event.actionEvent
        */
       public void actionPerformed(ActionEvent actionEvent)
       {
	       // Returns at once. The command runs on a separate thread started by saveDataToServer.
	       mDataBean.saveDataToServer(mMethodName, mArgs, mCloseWorkingBox);
       }
 }
