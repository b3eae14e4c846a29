/*
 * Keeps the primary and optional IDs typed on the Authorize panel and the panel's control-state
 * requests. Enable, disable, show, hide and notify calls made before prepare() are queued in
 * vectors and applied once prepare() obtains the UserTaskManager; after that they go straight to
 * it. On any panel action other than CancelButton, panelAction stores the panel's elements and
 * posts a request holding this bean and the event under the keys "bean" and "event", which
 * AuthorizeTasklet reads back.
 */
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

public class AuthorizePanelBean extends PanelBean {

	///////////////////////
	//For Tasklet Requests
	///////////////////////
	
	//Access to UTM
	private transient UserTaskManager utm = null;		
	
	//Couple of objects to handle UTMizeables that do not have
	//an associated object yet...  (But will get it)
	private Vector		prepareEnableVector = null;
	/**
	 * Each queue is created lazily on its first queued call, so a null vector means nothing of
	 * that kind was requested before prepare().
	 */
	private Vector		prepareDisableVector = null;	
	private Vector		prepareShowVector = null;
	private Vector		prepareHideVector = null;
	private Vector		prepareNotifyVector = null;
	
	/* For tracing macros. */
	private static final String TRACE_MASKT = "ESA    T";
	private static final String TRACE_MASKF = "ESA    F";
	private static final String TRACE_MASKD = "ESA    D";

	private String	m_sPrimaryID;
	private String	m_sOptionalID;
	
	//PrimaryID
	
	public void setPrimaryID(String id) throws IllegalUserDataException {
		// No check is made, although the signature allows IllegalUserDataException; any value,
		// including null, is stored.
		this.m_sPrimaryID = id;
	}
	
	public String getPrimaryID() {
		return this.m_sPrimaryID;
	}
	
	
	//OptionalID
	public void setOptionalID(String id) throws IllegalUserDataException {
		this.m_sOptionalID = id;
	}
		
	public String getOptionalID() {
		return this.m_sOptionalID;
	}
		
		
	public Capabilities getCapabilities() {
	//Method stub
		return null;
	}
	
	public void verifyChanges() throws IllegalUserDataException {
	//Method stub
	}

	public void load() {
		// Both IDs start as empty strings because AuthorizeTasklet calls equals("") on them when
		// OK is pressed, so they must not be null.
		m_sPrimaryID = "";
		m_sOptionalID = "";
	
	}

	
	
	/**
	 * Applies the control states collected before the UTM was available.
	 */
	public void prepare() {
		
		
		// From here on utm is non-null, so the control methods below stop queueing and act
		// directly.
		utm = this.getUserTaskManager();
				
//	Enable/Disable/Notify control items	
		if (prepareDisableVector != null) {
			// Disables are replayed before enables and hides before shows, so a control queued
			// both ways ends up enabled or shown.
			Enumeration e = prepareDisableVector.elements();

			String strControlName = "";

			while (e.hasMoreElements()) {
				strControlName = (String) e.nextElement();

				utm.setEnabled(strControlName, false);
			}
		}

		if (prepareEnableVector != null) {
			Enumeration e = prepareEnableVector.elements();

			String strControlName = "";

			while (e.hasMoreElements()) {
				strControlName = (String) e.nextElement();

				utm.setEnabled(strControlName, true);
			}
		}

		if (prepareHideVector != null) {
			Enumeration e = prepareHideVector.elements();

			String strControlName = "";

			while (e.hasMoreElements()) {
				strControlName = (String) e.nextElement();

				utm.setShown(strControlName, false);
			}
		}

		if (prepareShowVector != null) {
			Enumeration e = prepareShowVector.elements();

			String strControlName = "";

			while (e.hasMoreElements()) {
				strControlName = (String) e.nextElement();

				utm.setShown(strControlName, true);
			}
		}

		if (prepareNotifyVector != null) {
			Enumeration e = prepareNotifyVector.elements();

			String strControlName = "";

			while (e.hasMoreElements()) {
				strControlName = (String) e.nextElement();

				utm.setNotifySelection(strControlName, true);
			}

			return;
		}
	}

	/**
	 * The null check on utm tells whether prepare() has run yet; before that the name is only
	 * remembered.
	 */
	public void disableControl(String sControlName) {
	//Before prepare the request is queued
		if (utm == null) {
			if (prepareDisableVector == null) {
				prepareDisableVector = new Vector();
			}

			prepareDisableVector.addElement(sControlName);
		} else {
			utm.setEnabled(sControlName, false);
		}
	} 
	public void enableControl(String sControlName) {
	//Before prepare the request is queued
			if (utm == null) {
				if (prepareEnableVector == null) {
					prepareEnableVector = new Vector();
				}

				prepareEnableVector.addElement(sControlName);
			} else {
				utm.setEnabled(sControlName, true);
			}
		} 

	public void hideControl(String sControlName) {
	//Before prepare the request is queued
		if (utm == null) {
			if (prepareHideVector == null) {
				prepareHideVector = new Vector();
			}

			prepareHideVector.addElement(sControlName);
		} else {
			utm.setShown(sControlName, false);
		}
	} 
		
	public void showControl(String sControlName) {
	//Before prepare the request is queued
			if (utm == null) {
				if (prepareShowVector == null) {
					prepareShowVector = new Vector();
				}

				prepareShowVector.addElement(sControlName);
			} else {
				utm.setShown(sControlName, true);
			}
		} 

	/**
	 * Queued like the other control calls, but the only setting it ever passes is true.
	 */
	public void NotifySelection(String sControlName) {
	//Before prepare the request is queued
			if (utm == null) {
				if (prepareNotifyVector == null) {
					prepareNotifyVector = new Vector();
				}

				prepareNotifyVector.addElement(sControlName);
			} else {
				utm.setNotifySelection(sControlName, true);
			}
		} 
	
	public void save() {
	}
	
	
	
	
	/**
	 * Disposes the panel on cancel, otherwise passes the event to the tasklet.
	 *
	 * @param event
	 */
	public void panelAction(TaskActionEvent event) {

		System.out.println("[AuthorizePanelBean]: panelAction( " + event + " )");
		System.out.println("[AuthorizePanelBean]: panelAction( " + event.getElementName() + " )");
		String elemName = event.getElementName();

		
		// Cancel disposes the panel without posting anything, so the tasklet gets no event for it
		// from here.
		if (elemName.equals("CancelButton")) {
            System.out.println("[AuthorizePanelBean]: calling dispose");
			this.dispose();				
		} else {		

			PanelTaskletRequest request;
			Trace.trace(TRACE_MASKF,"AuthorizePanelBean");
			// The panel's current element values are stored before the request is posted, so the
			// tasklet reads up-to-date IDs from the bean; this needs prepare() to have set utm.
			utm.storeAllElements();
			request = new PanelTaskletRequest();
			request.setData("bean", this);
			request.setData("event", event);
			postTaskletRequest(request);
		}
	}
}
