package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A service agent XMIT serviceability information panel bean.
 */
public class XMITServiceInfoPanelBean extends PanelBean
{
	/**
	 * Null until prepare() stores it, and that null check decides whether control calls are queued
	 * or applied. Being transient, it is null again after deserialization, so calls queue until
	 * prepare() runs again.
	 */
	private transient UserTaskManager utm = null;

	// Prepare Request vectors
	private Vector prepareEnableVector = null;
	private Vector prepareDisableVector = null;
	private Vector prepareShowVector = null;
	private Vector prepareHideVector = null;
	private Vector prepareNotifyVector = null;

	// Trace filters
	private  static final String TRACE_MASKT						          = "ESA    T";
	private  static final String TRACE_MASKF						          = "ESA    F";
	private static final String TRACE_MASKD						          = "ESA    D";

	/**
	 * Returns the XMitServiceInfoPanelBean's capabilities. 
	 *
	 * @return The bean's capabilities. 
	 */
	public Capabilities getCapabilities() 
	{
		return null;
	}

	/**
	 * Verifies the validity of the XMITServiceInfoPanelBean's fields.
	 * 
	 * @throws IllegalUserDataException
	 */
	public void verifyChanges() throws IllegalUserDataException 
	{
	}

	/**
	 * Requests that the XMITServiceInfoPanelBean reload persisted data.
	 * 
	 */
	public void load() 
	{
		Trace.trace(TRACE_MASKF, "XMitServiceInfoPanelBean.load()");
	}

	/**
	 * Requests that the XMitServiceInfoPanelBean's persisted data be updated.  
	 * 
	 */
	public void save()
	{
	}
	
	/**
	 * Request that the dialog about to be opened perform the controlled changes
	 * that enable/disable controls.
	 * 
	 */
	public void prepare() 
	{
		// Refreshes first, then applies the queues in a fixed order: disable, enable, hide, show,
		// notify. A control queued in both enable and disable ends enabled. One queued in both
		// hide and show ends shown.
		UserTaskManager utm = getUserTaskManager();

		// store away utm for later use
		this.utm = utm;
		
		// Refresh all elements
      	utm.refreshAllElements();

		// disable controls in the vector passed in.
		if (prepareDisableVector != null)
		{
			// Every queued element must be a String, or the cast throws ClassCastException.
			Enumeration x = prepareDisableVector.elements();
			String strControlName = "";
			while (x.hasMoreElements())
			{
				strControlName = (String)x.nextElement();
				utm.setEnabled(strControlName,false);
			}
		}
		
		// enable controls in the vector passed in.
		if (prepareEnableVector != null)
		{
			// The queues stay filled after use, so calling prepare() again reapplies every entry.
			Enumeration x = prepareEnableVector.elements();
			String strControlName = "";
			while (x.hasMoreElements())
			{
				strControlName = (String)x.nextElement();
				utm.setEnabled(strControlName,true);
			}
		}

		// hide controls in prepareHideVector
		if (prepareHideVector != null)
		{
			Enumeration x = prepareHideVector.elements();
			String strControlName = "";
			while (x.hasMoreElements())
			{
				strControlName = (String)x.nextElement();
				utm.setShown(strControlName,false);
			}
		}

		// show controls in prepareShowVector
		if (prepareShowVector != null)
		{
			Enumeration x = prepareShowVector.elements();
			String strControlName = "";
			while (x.hasMoreElements())
			{
				strControlName = (String)x.nextElement();
				utm.setShown(strControlName,true);
			}
		}

		// notify controls in prepareNotifyVector
		if (prepareNotifyVector != null)
		{
			Enumeration x = prepareNotifyVector.elements();
			String strControlName = "";
			while (x.hasMoreElements())
			{
				strControlName = (String)x.nextElement();
				utm.setNotifySelection(strControlName,true);
			}
		}

	}

	/**
	 * Disable a control. The command control set is gray
	 * 
	 * @param       controlName 
	 */
	public void disableControl(String controlName)
	{
		// A null utm means the dialog is not prepared yet, so the name is stored for prepare().
		// Duplicate names are stored and applied once each.
		if (utm == null)
		{
			if (prepareDisableVector == null)
				prepareDisableVector = new Vector();
			prepareDisableVector.addElement(controlName);
		}
		else
		{
			// disable a selected control.
			utm.setEnabled(controlName,false);
		}
	}

	/**
	 * Enable a control. The command control is enabled to be used.
	 * 
	 * @param       controlName 
	 */
	public void enableControl(String controlName)
	{
		if (utm == null)
		{
			if (prepareEnableVector == null)
				prepareEnableVector = new Vector();
			prepareEnableVector.addElement(controlName);
		}
		else
		{
			// enable a selected control.
			utm.setEnabled(controlName,true);
		}
	}

	/**
	 * Hide a control. The command control will be hidden from the panel.
	 * 
	 * @param       controlName 
	 */
	public void hideControl(String controlName)
	{
		if (utm == null)
		{
			if (prepareHideVector == null)
				prepareHideVector = new Vector();
			prepareHideVector.addElement(controlName);
		}
		else
		{
			// hide a selected control.
			utm.setShown(controlName,false);
		}
	}

	/**
	 * Show a control. The command control will be visible on the panel.
	 * 
	 * @param       controlName 
	 */
	public void showControl(String controlName)
	{
		if (utm == null)
		{
			if (prepareShowVector == null)
				prepareShowVector = new Vector();
			prepareShowVector.addElement(controlName);
		}
		else
		{
			// show a selected control.
			utm.setShown(controlName,true);
		}
	}

	/**
	 * Add controls to the NotifySelection Vector which are notfied to change state at prepare time			 
	 * 
	 * @param       controlName 
	 */
	public void NotifySelection(String controlName)
	{
		if (utm == null)
		{
			if (prepareNotifyVector == null)
				prepareNotifyVector = new Vector();
			prepareNotifyVector.addElement(controlName);
		}
		else
		{
			// notify prepare to change the state of a selected control.
			utm.setNotifySelection(controlName,true);
		}
	}

	/**
	 * Manages the action events from the panel
	 * 
	 */
	public void panelAction(TaskActionEvent event)
	{
		// Any element whose name ends in "CancelButton" disposes the panel. No elements are stored
		// and no tasklet request is posted.
		String strElementName = event.getElementName();
		PanelTaskletRequest ptr = new PanelTaskletRequest();
	
		// Cancel button 
		if (strElementName.endsWith("CancelButton"))
			dispose();
		else
		{
			// repost to ask tasklet to process action request
			utm.storeAllElements();
			// The tasklet gets the event and this bean. storeAllElements above needs prepare() to
			// have set utm.
			ptr.setData("event",event);
			ptr.setData("bean",this);
			postTaskletRequest(ptr);
		}
	}
}
