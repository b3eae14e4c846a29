package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A service agent XMIT scheduled serviceability information panel bean.
 */
public class XMITServiceInfoSchedPanelBean extends PanelBean
{
	/**
	 * Null until prepare(). While it is null, control calls are queued into the vectors below, and
	 * after that they are applied directly. It is transient, so a deserialized bean queues again
	 * until the next prepare().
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

	/** Number of days between service agent scheduled XMITS. */
	private int m_dFrequency;
	
	/** Execution time of day. */
	private Calendar m_cTime;

	/**
	 * sets the frequency of days between scheduled XMITS. 
	 *
	 * @param d The frequency value. 
	 */
	 
	 public void setFrequency(int d) throws IllegalUserDataException
	 {
	 	// No range check is made, so zero or negative values are kept as given.
	 	m_dFrequency = d;
 	 }
 	 
 	 public int getFrequency()
 	 {
 	 	return m_dFrequency;
 	 }
 	 
 	 public void setTime(Calendar c) throws IllegalUserDataException
	 {
	 	// Keeps the caller's Calendar object, not a copy, so later changes to it show through
	 	// getTime(). Null is accepted.
	 	m_cTime = c;
 	 }
 	 
 	 public Calendar getTime()
 	 {
 	 	return m_cTime;
 	 }
 	 	
	/**
	 * Returns the XMitServiceInfoSchedPanelBean's capabilities. 
	 *
	 * @return The bean's capabilities. 
	 */
	public Capabilities getCapabilities() 
	{
		return null;
	}

	/**
	 * Verifies the validity of the XMITServiceInfoSchedPanelBean's fields.
	 * 
	 * @throws IllegalUserDataException
	 */
	public void verifyChanges() throws IllegalUserDataException 
	{
	}

	/**
	 * Requests that the XMITServiceInfoSchedPanelBean reload persisted data.
	 * 
	 */
	public void load() 
	{
		Trace.trace(TRACE_MASKF, "XMitServiceInfoPanelBean.load()");
		// Frequency is 0 until setFrequency() is called. The persisted default of 7 is not applied
		// here.
		Trace.trace(TRACE_MASKF, "getFrequency: " + getFrequency());
	}

	/**
	 * Requests that the XMitServiceInfoSchedPanelBean's persisted data be updated.  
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
		// Refresh comes before the queued changes, which apply in the order disable, enable, hide,
		// show, notify. So a name in both enable and disable ends enabled, and one in both hide
		// and show ends shown.
		UserTaskManager utm = getUserTaskManager();

		// store away utm for later use
		this.utm = utm;
		
		// Refresh all elements
      	utm.refreshAllElements();

		// disable controls in the vector passed in.
		if (prepareDisableVector != null)
		{
			// Elements are cast to String, so any other type throws ClassCastException.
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
			// The vectors are not emptied here, so a repeated prepare() applies every queued
			// change again.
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
		// Before prepare() only the name is stored. Each duplicate is applied separately later.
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
		// A name ending in "CancelButton" only disposes the panel. Frequency and time are not
		// stored and no request is posted.
		String strElementName = event.getElementName();
		PanelTaskletRequest ptr = new PanelTaskletRequest();
	
		// Cancel button 
		if (strElementName.endsWith("CancelButton"))
			dispose();
		else
		{
			// repost to ask tasklet to process action request
			utm.storeAllElements();
			// Elements are stored first so the tasklet reads current values from this bean. This
			// needs utm, which is set only by prepare().
			ptr.setData("event",event);
			ptr.setData("bean",this);
			postTaskletRequest(ptr);
		}
	}
}
