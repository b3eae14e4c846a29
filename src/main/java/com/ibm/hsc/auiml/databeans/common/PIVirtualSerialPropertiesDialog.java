/*
 * Builds and shows a properties dialog for one virtual serial adapter. The constructor stores its
 * inputs and calls initialize. initialize loads a serial panel bean from the CIM bean, CEC bean,
 * partition map and used-slot set, then binds it to an AUIML task manager. It then hides or
 * disables controls based on the module, read-only, profile-view and I/O-server-profile settings.
 * showDialog invokes the task manager, which exists only if initialize did not throw.
 */
package com.ibm.hsc.auiml.databeans.common;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Map;
import java.util.SortedSet;

public class PIVirtualSerialPropertiesDialog {
    private boolean             m_readOnly = false;
    private boolean             m_profileView = false;
    /**
     * True when the profile being edited may act as a server. When false, only the client role is
     * offered.
     */
    private boolean				m_ioServerProf;
	
    private UserTaskManager     m_parent;
    private UserTaskManager     m_utm;

    private PICECDataBean       m_cecBean;
    private PIVirtualSerialPanelDataBean m_serialBean;
    private PIVirtualSerialDataBean m_serialCimBean;

    private TaskActionListener m_commitListener;

    private Map		m_lparNamesAndIDs;
    private SortedSet	m_slots;

    public PIVirtualSerialPropertiesDialog(UserTaskManager parent,
					     PICECDataBean cecBean,
						 PIVirtualSerialDataBean serialCimBean,
					     TaskActionListener commitListener,
					     Map lparNamesAndIDs, 
					     SortedSet slots, 
					     boolean readOnly,
					     boolean profileView, 
						 boolean ioServerProf) {
	m_parent = parent;
	m_cecBean = cecBean;
	m_serialCimBean = serialCimBean;
	m_commitListener = commitListener;
	m_readOnly = readOnly;
	m_profileView = profileView;
	m_lparNamesAndIDs = lparNamesAndIDs;
	m_slots = slots;
	m_ioServerProf = ioServerProf;
	initialize();
    }

    public void initialize() {

	// The bean is loaded before the task manager is built, so the dialog opens with the current
	// CIM values.
	m_serialBean = new PIVirtualSerialPanelDataBean(m_serialCimBean, m_cecBean, m_lparNamesAndIDs, m_slots);
	m_serialBean.load();
	try {
	    m_utm = new AuimlAdapter("com.ibm.hsc.auiml.databeans.common.PIVirtualIOAuiml", "VirtualSerialProperties", new DataBean[] { m_serialBean }, m_parent).getUserTaskManager();	
		// For a DLPAR module the HMC connection option is hidden. The panel bean's save also
		// forces supports-HMC to 0 in that case.
		if(m_serialCimBean!=null && m_serialCimBean.getModule()!=null && m_serialCimBean.getModule().trim().equals("DLPAR")){
			System.err.println("disabling the VirtualSerialPanel.HMCCanConnect");
			m_utm.setShown("VirtualSerialPanel.HMCCanConnect",false);
		}
		
	    if (m_readOnly==true) {
		// Disabling the panel element greys out every control in it.
		m_utm.setEnabled("VirtualSerialPanel", false);
	    }
	    if (m_profileView==true) {
		// In a profile view the runtime state field is hidden.
		m_utm.setShown("VirtualSerialPanel.State",false);
	    }
		// Without server rights, the server button is disabled and the client button preselected,
		// so the dialog starts in the client role.
		if(m_ioServerProf == false){
				m_utm.setEnabled("VirtualSerialPanel.ServerButton", false); /* grey-out */
				m_utm.setSelected("VirtualSerialPanel.ClientButton", true); /* set default */
		}
		
	    // One listener gets both cancel and commit, so the caller hears of either outcome.
	    if (m_commitListener != null) {
		m_utm.addCancelListener(m_commitListener);
		m_utm.addCommitListener(m_commitListener);
	    }
	}
	catch (TaskManagerException taskme) {
	    taskme.printStackTrace();
	    // Errors are printed and shown to the user as a message owned by the parent task manager.
	    new TaskMessage(m_parent, taskme.getLocalizedMessage(), 1).invoke();
	}
    }

    public void showDialog() {
	try {
	    m_utm.invoke();
	}
	catch (TaskManagerException taskme) {
	    taskme.printStackTrace();
	    new TaskMessage(m_parent, taskme.getLocalizedMessage(), 1).invoke();
	}
    }

    public UserTaskManager getUserTaskManager() {
	return m_utm;
    }

    public boolean isReadOnly() {
	return m_readOnly;
    }

    public boolean isProfileView() {
	return m_profileView;
    }
}
