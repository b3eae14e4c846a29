/*
 * Builds and shows a properties dialog for one virtual SCSI adapter. The constructor stores the
 * CEC bean, the CIM bean, the partition name/ID map and the used-slot set, then calls initialize.
 * initialize loads a SCSI panel bean from these and binds it to an AUIML task manager. It then
 * applies the read-only, profile-view and I/O-server-profile flags to the panel's controls.
 * showDialog invokes that task manager, which exists only if initialize did not throw.
 */
package com.ibm.hsc.auiml.databeans.common;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Map;
import java.util.SortedSet;

public class PIVirtualSCSIPropertiesDialog {
    private boolean             m_readOnly = false;
    private boolean             m_profileView = false;

    private UserTaskManager     m_parent;
    private UserTaskManager     m_utm;

    private PICECDataBean       m_cecBean;
    private PIVirtualSCSIPanelDataBean m_scsiBean;
    private PIVirtualSCSIDataBean m_scsiCimBean;

    private TaskActionListener m_commitListener;

    private Map		m_lparNamesAndIDs;
    private SortedSet	m_slots;
	/**
	 * True when the profile being edited may act as a server. When false, only the client role can
	 * be chosen.
	 */
	private boolean		m_ioServerProf;

    public PIVirtualSCSIPropertiesDialog(UserTaskManager parent,
					     PICECDataBean cecBean,
					     PIVirtualSCSIDataBean scsiCimBean,
					     TaskActionListener commitListener,
					     Map lparNamesAndIDs, 
					     SortedSet slots, 
					     boolean readOnly,
					     boolean profileView, 
						 boolean ioServerProf) {
	m_parent = parent;
	m_cecBean = cecBean;
	m_scsiCimBean = scsiCimBean;
	m_commitListener = commitListener;
	m_readOnly = readOnly;
	m_profileView = profileView;
	m_lparNamesAndIDs = lparNamesAndIDs;
	m_slots = slots;
	m_ioServerProf = ioServerProf;
	initialize();
    }

    public void initialize() {

	// The partition map and slot set are passed to the panel bean, and load reads the current
	// values before the dialog is built.
	m_scsiBean = new PIVirtualSCSIPanelDataBean(m_scsiCimBean, m_cecBean, m_lparNamesAndIDs, m_slots);
	m_scsiBean.load();
	try {
	    m_utm = new AuimlAdapter("com.ibm.hsc.auiml.databeans.common.PIVirtualIOAuiml", "VirtualSCSIProperties", new DataBean[] { m_scsiBean }, m_parent).getUserTaskManager();
	    if (m_readOnly==true) {
		// Disabling the panel element greys out all of its controls.
		m_utm.setEnabled("VirtualSCSIPanel", false);
	    }
	    if (m_profileView==true) {
		// In a profile view the runtime state field is hidden.
		m_utm.setShown("VirtualSCSIPanel.State",false);
	    }
		// For a profile without server rights, the server button is disabled and the client button
		// is selected, so the dialog opens in the client role.
		if(m_ioServerProf == false){
				m_utm.setEnabled("VirtualSCSIPanel.ServerButton", false); /* grey-out */
				m_utm.setSelected("VirtualSCSIPanel.ClientButton", true); /* set default */
			}
		
	    // One listener receives both cancel and commit, so the caller learns when the dialog
	    // closes either way.
	    if (m_commitListener != null) {
		m_utm.addCancelListener(m_commitListener);
		m_utm.addCommitListener(m_commitListener);
	    }
	}
	catch (TaskManagerException taskme) {
	    taskme.printStackTrace();
	    // Errors are printed and also shown to the user as a message owned by the parent task
	    // manager.
	    new TaskMessage(m_parent, taskme.getLocalizedMessage(), 1).invoke();
	}
    }

    public void showDialog() {
	try {
	    // Opens the prepared dialog. Errors are reported the same way as in initialize.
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
