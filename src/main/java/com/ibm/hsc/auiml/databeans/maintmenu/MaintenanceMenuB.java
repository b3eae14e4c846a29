/*
 * Holds the state of a maintenance-menu panel: the panel manager, a plugin and the selected
 * maintenance type string. load resets the type to "ViewLog_Button", one of the type strings the
 * button handler compares against. The four task methods, save and verifyChanges do nothing, and
 * getCapabilities and getTargetObject both return null.
 */
package com.ibm.hsc.auiml.databeans.maintmenu;

import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.websm.console.plugin.WPlugin;
import com.ibm.websm.mobject.MOClass;

public class MaintenanceMenuB implements DataBean {

	private PanelManager m_mypm;

	private WPlugin _plugin;

	private String m_sMaintenanceType;

	public MaintenanceMenuB() {
	}

	/**
	 * @see base interface
	 */
	public void setPM(PanelManager pm) {
		m_mypm = pm;
	}

	public PanelManager getPM() {
		return m_mypm;
	}

	/**
	 * @see base interface
	 */
	public String getMaintenanceType() {
		return m_sMaintenanceType;
	} // getMaintenanceType

	/**
	 * Stores the type as given, with no check against the known button strings.
	 */
	public void setMaintenanceTypeImmediate(String maintType) {
		m_sMaintenanceType = maintType;
	}

	/**
	 * @see base interface
	 */
	public Capabilities getCapabilities() {
		return null;
	} // getCapabilities

	public MOClass getTargetObject() {
		return null;
	} // getTargetObject

	public void displayLogTask() {
	}

	public void displayTraceTask() {
	}

	public void viewLinuxLogsTask() {
	}

	public void launchMaintenanceShellTask() {
	}

	/**
	 * @see base interface
	 */
	public void verifyChanges() {

	} // verifyChanges

	public void save() {
	} // save

	public void load() {
		m_sMaintenanceType = "ViewLog_Button";
	} // load

	public void setPlugin(WPlugin plugin) {
		_plugin = plugin;
	}

	public WPlugin getPlugin() {
		return _plugin;
	}

}
