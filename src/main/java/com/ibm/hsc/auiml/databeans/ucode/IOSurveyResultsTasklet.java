/*
 * Drives the survey results panel through the tasklet request cycle. The first request builds one
 * IOSurveyResultsData holding the repository, survey, targets, properties and helper objects,
 * hands it to a button handler, and shows the panel. Later requests route button events by element
 * name to that handler; dispose or cancel ends the task. The handler field is set only on the
 * first request, so event requests depend on it having come first.
 */
package com.ibm.hsc.auiml.databeans.ucode;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

/**
 * Shows the results of an I/O microcode survey. It is started with the repository ("repos"), the
 * survey ("survey", a ResourceList), the target systems ("targets") and "readonly" ("true" when
 * nothing may be chosen for update). OK hands the chosen resources back, View Info shows the
 * description of the selected resource's microcode.
 */
public class IOSurveyResultsTasklet extends PanelTasklet {

	private static final String TRACE_MASKT = "JUCODECT";

	static final String AUIML = "com.ibm.hsc.auiml.databeans.ucode.IOSurveyResults";
	static final String PANEL = "IOSurveyResultsPanel";

	private static final ClassLogInfo _logInfo = new ClassLogInfo((byte) 0xa8, (byte) 0x76, "IOSurveyRes");
	private static final short ERRID_0050 = 0x0050;

	private static final String MESSAGES = "com.ibm.hsc.common.bundles.UcodeBundleMessages";
	/**
	 * Joined with no separator, so the microcode directory constant must end with one.
	 */
	private static final String PROPERTY_FILE = IOSurveyResultsAPI.MICROCODE_DIRECTORY + "ucode.properties";

	/**
	 * Set when the last View Info failed.
	 */
	public static boolean viewInfoError = false;

	private IOSurveyResultsData resultsData;
	private IOSurveyResultsButtonHandlerTask handler;

	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> IOSurveyResultsTasklet.service()");
		if (request.isInitialRequest()) {
			Map init = request.getDataMap();
			RepositoryItem repos = (RepositoryItem) init.get("repos");
			ResourceList survey = (ResourceList) init.get("survey");
			// Only the exact string "true" sets read-only; an absent value or any other object
			// leaves the panel selectable.
			boolean readOnly = "true".equals(init.get("readonly"));

			resultsData = new IOSurveyResultsData();
			resultsData.setIOSurveyTasklet(this);
			resultsData.setIOResultsExt(new IOSurveyResultsExt());
			resultsData.setIODownload(new UcodeSurveyDownload());
			resultsData.setIOUtils(new IOSurveyResultsUtils());
			resultsData.setReposLevel(repos);
			resultsData.setResources(survey);
			resultsData.setTargets((ArrayList) init.get("targets"));
			Properties props;
			try {
				props = UcodeSurveyProperties.initialize(PROPERTY_FILE, new Properties());
			} catch (UcodeSurveyException e) {
				props = new Properties();
			}
			resultsData.setProps(props);
			// The handler shares this same data object, so later events see what was set here.
			handler = new IOSurveyResultsButtonHandlerTask(resultsData);

			IOSurveyResultsBean bean = new IOSurveyResultsBean(
				new IOSurveyResultsClientData(repos, survey, new ArrayList(), null, readOnly));
			bean.setBeanName("IOSurveyResultsBean");
			response.replace(AUIML, PANEL, bean);
		} else if (request.isDisposed() || request.isCanceled()) {
			response.terminate();
		} else {
			Object event = request.getData("event");
			// A null event becomes "null", which matches neither suffix and ends in noAction.
			String name = (event instanceof TaskActionEvent) ? ((TaskActionEvent) event).getElementName() : String.valueOf(event);
			if (name.endsWith("ViewInfo")) {
				handler.viewInfo(request, response);
			} else if (name.endsWith("OK")) {
				handler.setResourcesChecked(request, response);
				// When the handler has already set its own response, the task is not ended here.
				if (!response.isResponseSet()) {
					response.terminate();
				}
			} else {
				response.noAction();
			}
		}
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- IOSurveyResultsTasklet.service()");
	}

	public void showErrorMessageBox(String key) {
		showErrorMessageBox(key, null);
	}

	/**
	 * Shows the microcode message of this key as an error.
	 */
	public void showErrorMessageBox(String key, Object[] args) {
		try {
			// The message id is "HSCU" plus the key, so key "0031" gives "HSCU0031". A failure to
			// show it is only traced, so callers never get an exception.
			showMessageBox(true, new LocalizableText(MESSAGES, "TITLE"),
				new MessageText(MESSAGES, key, args, MsgType.ERROR_MESSAGE, "HSCU" + key), MsgType.ERROR_MESSAGE, null);
		} catch (TaskletException e) {
			Trace.trace(TRACE_MASKT, "IOSurveyResultsTasklet.showErrorMessageBox(" + key + ") failed: " + e);
		}
	}

	/**
	 * Writes the exception to the microcode log.
	 */
	public void logException(Throwable exc) {
		Trace.trace(TRACE_MASKT, "IOSurveyResultsTasklet.logException(): " + exc);
		// Every entry uses the same class log info and error id 0x0050, with the throwable wrapped
		// in an HException.
		new AusMicrocodeLog(_logInfo, ERRID_0050, new HException(exc)).writeEntry(null);
	}
}
