/*
 * Serves the system information EC panel. On the initial request it reads the repository item and
 * the SystemInfoBean from the request data map, keeps the repository item in a field, and shows
 * the SystemInfoPanel for the bean. On any later request it gets the full I/O survey from the
 * SurveyAndImportHandler singleton. If the survey is null or empty, it shows a message box and
 * takes no action. Otherwise it opens the I/O survey results tasklet as a read-only modal child,
 * reusing the repository item stored by the initial request.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hsc.auiml.databeans.ucode.RepositoryItem;
import com.ibm.hsc.auiml.databeans.ucode.ResourceList;
import com.ibm.hsc.auiml.databeans.updates.SystemInfoBean;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Map;

public class SysInfoEcTasklet extends SysInfoSubTasklet implements
		FirmwareUpdateConstants, PIUpdateErrorIds {

	private static final String TRACE_MASKT = "XUPDSETT";
	private static final String TRACE_MASKF = "XUPDSETF";
	private static final String TRACE_MASKD = "XUPDSETD";
	
	/**
	 * Class log identity that logException passes to FrameworkLog.
	 */
	private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
			(byte) 0xCB, "SysInfoEcTasklet");

	// our member refs
	private RepositoryItem reposItem;

	// constructor
	public SysInfoEcTasklet() {
		super();
		Trace.trace(TRACE_MASKT,
				"<> SysInfoEcTasklet constructor");
	}

	/**
	 * Branches on isInitialRequest; every non-initial request is treated as the View I/O action.
	 */
	public void service(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> SysInfoEcTasklet.service() request = "
				+ request.toString());
		if (request.isInitialRequest()) {
			// handle initial request
			Trace.trace(TRACE_MASKF,
					" [SysInfoEcTasklet.service()] handle initial request");
			
			Trace.trace(TRACE_MASKD,
					" [SysInfoEcTasklet.service()] does data exist: "
							+ request.doesDataExist());

			Map dataMap = request.getDataMap();
			// Kept in a field because the later View I/O request puts it into the child's data
			// map; it stays null if the key is absent.
			reposItem = (RepositoryItem) dataMap.get("sysInfoRepos");
			Trace.trace(TRACE_MASKD,
					" [SysInfoEcTasklet.service()] reposItem: "
							+ reposItem);
				
			SystemInfoBean bean = (SystemInfoBean) dataMap.get("sysInfoBean");
			Trace.trace(TRACE_MASKD,
					" [SysInfoEcTasklet.service()] bean: "
							+ bean);

			// Passes the bean, the FirmwareRes resource class name and the SystemInfoPanel name to
			// response.replace.
			response.replace(
					"com.ibm.hsc.auiml.databeans.updates.FirmwareRes",
					"SystemInfoPanel", bean);
		}

		else {
			// User clicked the "View I/O" button, which should launch the tasklet for the I/O Results Panel.
			Trace.trace(TRACE_MASKF, " [SysInfoEcTasklet.service()] User clicked View I/O button.");
			// Stays null when no survey is available, which sends control to the message path
			// below.
			ResourceList io_survey_results = null;
			
			// Get the ResourceList field from SurveyAndImportHandler singleton for the tasklet to use. 
			SurveyAndImportHandler sAndIH = SurveyAndImportHandler.getSurveyAndImportHandler();
			io_survey_results = sAndIH.getEntireIOSurvey();

			
			// A null survey and a survey of size zero are handled the same way: the user is told
			// there is nothing to show.
			if (null == io_survey_results || io_survey_results.size() <= 0) {
				Trace.trace(TRACE_MASKF, " [SysInfoEcTasklet.service()] Can't get ResourceList to pass to I/O tasklet. " +
						"Tell user there are no details to show.");
				
				try {
					// Both texts come from UpdatesBundleMessages, keyed UPD8001 and UPD0010.
					showMessageBox(true,
							new LocalizableText(
									"com.ibm.hsc.common.bundles.UpdatesBundleMessages",
									"UPD8001"),
							new MessageText(
									"com.ibm.hsc.common.bundles.UpdatesBundleMessages",
									"UPD0010"),
							null, null);
				} catch (TaskletException e) {
					// The failure is only traced and then swallowed, so the code still reaches
					// response.noAction() below.
					Trace.trace(TRACE_MASKF, " [SysInfoEcTasklet.service()] Exception working with message box!");

				}

				//setting the response
				response.noAction();
			}
			
			else {
				// Have the ResourceList containing survey data.
				HashMap fullDataMap = new HashMap();
				// These four keys form the data map handed to the child tasklet: "targets" is left
				// null, and "readonly" is the string "true", not a Boolean.
				fullDataMap.put("repos", reposItem);
				fullDataMap.put("targets", null);
				fullDataMap.put("survey", io_survey_results);
				fullDataMap.put("readonly", "true");
				
				DisplayAreaDescriptorDelegate daDetails = new DisplayAreaDescriptorDelegate(
						   "com.ibm.hsc.auiml.databeans.ucode.IOSurveyResultsTasklet", //Class of tasklet to call
						   fullDataMap);     // Data map created above.
						
				// Opens the survey results tasklet as a modal child of this panel.
				response.openModalChild(daDetails);
			}
			


		}
		Trace.trace(TRACE_MASKT, "<- SysInfoEcTasklet.service()");
	}

	public void destroy() {
		Trace.trace(TRACE_MASKF, "<> SysInfoEcTasklet.destroy()");
	}

	public void logException(Throwable t) {
		Trace.trace(TRACE_MASKT, "<> SysInfoEcTasklet.logException()");
		// Logs the throwable under this class's log info with event id 0xf9db.
		new FrameworkLog(logInfo, (short) 0xf9db, t).log();
	}
	
}
