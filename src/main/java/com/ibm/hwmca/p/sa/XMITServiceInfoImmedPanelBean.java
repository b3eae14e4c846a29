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
 * A service agent XMIT immediate serviceability information panel bean.
 */
public class XMITServiceInfoImmedPanelBean extends PanelBean
{
	/**
	 * Null until prepare() runs. While it is null, the control methods queue names. Once it is
	 * set, they apply changes at once. It is transient, so after deserialization it is null again
	 * and calls queue until the next prepare().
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
	 * Returns the XMitServiceInfoImmedPanelBean's capabilities. 
	 *
	 * @return The bean's capabilities. 
	 */
	public Capabilities getCapabilities() 
	{
		return null;
	}

	/**
	 * Verifies the validity of the XMITServiceInfoImmedPanelBean's fields.
	 * 
	 * @throws IllegalUserDataException
	 */
	public void verifyChanges() throws IllegalUserDataException 
	{
	}

	/**
	 * Requests that the XMITServiceInfoImmedPanelBean reload persisted data.
	 * 
	 */
	public void load() 
	{
		Trace.trace(TRACE_MASKF,"XMitServiceInfoImmedPanelBean.load()");
	}

	/**
	 * Requests that the XMitServiceInfoImmedPanelBean's persisted data be updated.  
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
		// Applies everything queued before the dialog opened. The order matters: a name both
		// disabled and enabled ends enabled, a name both hidden and shown ends shown, and notify
		// runs last.
		UserTaskManager utm = getUserTaskManager();
		
		// store away utm for later use
		this.utm = utm;
		
		// Refresh all elements
      	utm.refreshAllElements();
		// Reused by every loop below. Each element must be a String, or the cast throws
		// ClassCastException.
		String strControlName = "";
		// disable controls in the vector passed in.
		if (prepareDisableVector != null)
		{
			// The vectors are never cleared, so a second prepare() applies the same queued changes
			// again.
			Enumeration x = prepareDisableVector.elements();
			while (x.hasMoreElements())
			{
				strControlName = (String)x.nextElement();
				utm.setEnabled(strControlName,false);
			}
		}

		
		// enable controls in the vector passed in.
		if (prepareEnableVector != null)
		{
			Enumeration x = prepareEnableVector.elements();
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
		// Before prepare() the name is only recorded. Duplicates are kept and applied once per
		// entry.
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
		// The name is matched only by its "CancelButton" suffix. Any element ending that way
		// closes the panel without storing elements or posting a request.
		String strElementName = event.getElementName();
		PanelTaskletRequest ptr = new PanelTaskletRequest();
	
		// Cancel button 
		if (strElementName.endsWith("CancelButton"))
			dispose();
		else
		{
			// repost to ask tasklet to process action request
			utm.storeAllElements();
			// storeAllElements runs first so the tasklet sees the current field values. This needs
			// prepare() to have run, since utm is null before that.
			ptr.setData("event",event);
			ptr.setData("bean",this);
			postTaskletRequest(ptr);
		}
	}
}
