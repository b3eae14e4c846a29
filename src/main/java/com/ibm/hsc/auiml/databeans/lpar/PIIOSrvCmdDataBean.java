/*
 * Runs one I/O server command typed by the user against a single managed object. load fills the
 * partition name from that object, and any task action stores the form fields into this bean. A
 * non-blank command is then sent through the object's class as a static call named by IO_CMD_METH,
 * while a proxied working dialog listens. A non-null reply is shown in an info panel, and the
 * dialog closes in every case.
 */
package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.common.util.InfoPanel;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.Frame;

public class PIIOSrvCmdDataBean extends AuimlDataBeanAdapter implements TaskActionListener{
	
	private String m_sLparName;
	private String m_sCommand;
	private MOXContainerObj m_mox;
	private static final String IO_CMD_METH = "issueIOServerCommand";

	public PIIOSrvCmdDataBean (MOXContainerObj mox){
		m_mox = mox;
	}
	
	public void setLparName(String value)
			throws IllegalUserDataException {
		m_sLparName = value;
	}
	
	public String getLparName() {
		return m_sLparName;
	}

	public void setCommand(String value)
			throws IllegalUserDataException {
		m_sCommand = value;
	}

	public String getCommand() {
		return m_sCommand;
	}

	@Override
	public Capabilities getCapabilities() {
		return null;
	}

	@Override
	public void verifyChanges() throws IllegalUserDataException {

	}
	
	public void load() {
		m_sLparName = m_mox.getName();
        m_sCommand = "";
	}
	public void save() {

	}
	
	/**
	 * No element name is checked, so any action event runs this whole path.
	 */
	public void actionPerformed(TaskActionEvent actionevent) {
		WWorkingDialog waitDialog = new WWorkingDialog(
				(Frame) null, CommonBundle
						.getMessage("WORKING\036CommonBundle\036"));
		EWorkingListener eWorkingListener = null;
		System.err.println(actionevent);
		Object toReturn = null;
		String strReturn = null;
		// Copies the form fields into the bean so m_sCommand holds the typed text.
		m_utm.storeAllElements();
		if (m_sCommand != null && !m_sCommand.trim().equals(""))
		{
			try {
				eWorkingListener = (EWorkingListener) WSessionMgr.getProxy(
						EWorkingListener.class.getName(), waitDialog);

				Object[] arguments = { m_mox, m_sCommand, eWorkingListener };
				// Arguments are passed in order: the object, the command and the progress
				// listener.
				strReturn = (String) m_mox.getMOClass().invokeStaticMethod(
						IO_CMD_METH, arguments);
			} catch (Throwable excep) {
				// On failure strReturn stays null, so no result panel appears.
				PIHscUtil.handleExcep(m_utm, excep, "L",
						"HSCExceptionBundle", "0643", null);
			}
	        if (strReturn != null){
	        	// The reply is shown as "command -> reply" in an 80 by 20 panel.
	        	InfoPanel infoPanel = new InfoPanel(m_sCommand+" -> "+strReturn,
	        			m_utm.getCaptionText("PIIOSeverCommand"),HSCResourceBundleUtil.getMessage("LPARBundle", "IOSERVER_CMD_RESPONSE"), 
	        				new Integer(80), new Integer(20));
	        	infoPanel.show();
	        }
		}
		// Runs whether or not a command was sent or failed, closing the dialog.
		m_utm.dispose();
	}
}
