/*
 * Shows the I/O server command panel for one partition. The constructor resolves the partition's
 * CEC container once. showDialog loads a PIIOSrvCmdDataBean for the partition, binds it to the
 * panel as both data source and button listener, puts the partition and CEC names in the caption
 * and displays the panel.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.auiml.databeans.lpar.PIIOSrvCmdDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.websm.common.LparUtils;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.websm.mobject.MOXContainerObj;

/*
 * IO Server Command Dialog
 */

public class PIIOServerCmdDialog {

	private static final String DIALOG_FILE =
		"com.ibm.hsc.auiml.databeans.lpar.PIIOServerCmd";
	private static final String DIALOG_PANEL = "PIIOSeverCommand";
	/**
	 * Looked up from LPARBundle once, when the class is initialised, not on each showDialog call.
	 */
	private static final String PANEL_TITLE = 
		HSCResourceBundleUtil.getMessage(
				"LPARBundle",
				"IOSERVER_CMD_WINDOW");
	
	private MOXContainerObj m_mox;
	private MOXContainerObj m_cecMox;

	
	public PIIOServerCmdDialog( MOXContainerObj mox ) {
		m_mox = mox;
		m_cecMox = LparUtils.getCECMOXContainerObj( m_mox );
	}

	public void showDialog() {
		PIIOSrvCmdDataBean bean =
			new PIIOSrvCmdDataBean( m_mox );
		// The bean is loaded before the adapter is built from it.
		bean.load();

		// Create and display the panel
		try {
			AuimlAdapter auiml =
				new AuimlAdapter(	DIALOG_FILE,
									DIALOG_PANEL,
									new DataBean[] { bean }
								);

			// Add button event listeners
			auiml.addTaskActionListener( bean );

			// set the caption of the panel to include the lpar name 
			// and cec name
			String capName = PANEL_TITLE + " : " + m_mox.getName()
							+ " @ " + m_cecMox.getName();
			// For partition lp1 on CEC cecA the caption reads the title followed by " : lp1 @
			// cecA".
			auiml.setCaptionText( DIALOG_PANEL, capName );

			auiml.showIt();
		} catch(TaskManagerException e) {
			// Panel errors are printed and the method returns normally, with nothing shown.
			e.printStackTrace();
		}
	}
}
