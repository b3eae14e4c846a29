/*
 * Builds and shows a properties dialog for one virtual Ethernet adapter. The constructor stores
 * its inputs and calls initialize. initialize wraps the CIM bean in a panel data bean, loads it,
 * and gets a task manager bound to that bean from the AUIML adapter. showDialog then invokes that
 * manager. The read-only and profile-view flags decide which controls are enabled or shown. If
 * building the task manager throws, m_utm stays null, so showDialog and getUserTaskManager need
 * initialize to have succeeded.
 */
package com.ibm.hsc.auiml.databeans.common;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;

import java.util.SortedSet;

public class PIVirtualEthernetPropertiesDialog {
    private boolean             m_readOnly = false;
    private boolean             m_profileView = false;

    private UserTaskManager     m_parent;
    private UserTaskManager     m_utm ;

    private PICECDataBean       m_cecBean;
    private PIVirtualEthernetPanelDataBean        m_ethBean;
    private PIVirtualEthernetDataBean	m_ethCimBean;

    private TaskActionListener m_commitListener;

    private SortedSet	m_slots;

    public PIVirtualEthernetPropertiesDialog(UserTaskManager parent,
					     PICECDataBean cecBean,
					     PIVirtualEthernetDataBean ethCimBean,
					     TaskActionListener commitListener,
					     SortedSet slots,
					     boolean readOnly,
					     boolean profileView) {
	m_parent = parent;
	m_cecBean = cecBean;
	m_ethCimBean = ethCimBean;
	m_commitListener = commitListener;
	m_readOnly = readOnly;
	m_profileView = profileView;
	m_slots = slots;
	initialize();
    }

    public void initialize() {

	// The panel bean is loaded before the task manager is built, so the dialog opens with the
	// values read from the CIM bean.
	m_ethBean = new PIVirtualEthernetPanelDataBean(m_cecBean, m_ethCimBean, m_slots);
	m_ethBean.load();
	try {
	    m_utm = new AuimlAdapter("com.ibm.hsc.auiml.databeans.common.PIVirtualIOAuiml", "VirtualEthernetProperties", new DataBean[] { m_ethBean }, m_parent).getUserTaskManager();
	    // Disabling the whole panel element greys out every control inside it, which makes the
	    // dialog view-only.
	    if (m_readOnly==true) {
		m_utm.setEnabled("VirtualEthernetPanel", false);
	    }
	    // In a profile view the runtime state and MAC address fields are hidden rather than
	    // disabled.
	    if (m_profileView==true) {
		m_utm.setShown("VirtualEthernetPanel.State",false);
		m_utm.setShown("VirtualEthernetPanel.MACAddress",false);
	    }
	    // The same listener is added for both cancel and commit, so the caller hears about the
	    // dialog closing either way.
	    if (m_commitListener != null) {
		m_utm.addCancelListener(m_commitListener);
		m_utm.addCommitListener(m_commitListener);
	    }
	    // The panel bean is also registered for the task actions of this dialog.
	    m_utm.addTaskActionListener(m_ethBean);
	}
	catch (TaskManagerException taskme) {
	    // Setup errors are printed and also shown to the user as a message owned by the parent
	    // task manager.
	    taskme.printStackTrace();
	    new TaskMessage(m_parent, taskme.getLocalizedMessage(), 1).invoke();
	}
    }

    public void showDialog() {
	try {
	    // Opens the dialog prepared by initialize. Failures are reported the same way as during
	    // setup.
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
