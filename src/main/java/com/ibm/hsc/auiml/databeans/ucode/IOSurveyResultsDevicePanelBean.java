/*
 * Panel bean for the modal device dialog, showing a device's name, level and RPM information. The
 * constructor only stores the values. prepare fetches the UserTaskManager and pushes them into the
 * DeviceName, DeviceLevel and DeviceInformation elements, optionally relabelling Button2.
 * panelAction closes the panel for the Cancel element; for any other element it posts a
 * PanelTaskletRequest carrying the event and a ButtonPressed value back to the tasklet.
 */
package com.ibm.hsc.auiml.databeans.ucode;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

public class IOSurveyResultsDevicePanelBean extends PanelBean {

	public static final String DEV_INFO = "DeviceInformation";
	public static final String DEV_LEVEL = "DeviceLevel";
	public static final String DEV_NAME = "DeviceName";
	private static final String TRACE_MASKD = "JUCODECD";
	private static final String TRACE_MASKF = "JUCODECF";
	private static final String TRACE_MASKT = "JUCODECT";

	public static final String OK_Button = "OK";
	public static final String Cancel_Button = "Cancel";

	protected String devname;
	protected String devlevel;
	protected String devinfo;
	protected String buttonPressed;
	private boolean changeLabel;
	private UserTaskManager utm;

	public IOSurveyResultsDevicePanelBean(String devname, String devlevel, String devinfo, boolean changeLabel) {
		super();
		this.devname = devname;
		this.devlevel = devlevel;
		this.devinfo = devinfo;
		this.changeLabel = changeLabel;

	}

	public void prepare() {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsDevicePanelBean.prepare() ");

		// Cached for the setDevice setters, which therefore throw if called before prepare.
		utm = getUserTaskManager();

		setDeviceName(devname);
		setDeviceLevel(devlevel);
		setDeviceInformation(devinfo);
		// Only when changeLabel is true does Button2 get the SAME_RELEASE caption; viewInfo always
		// passes false.
		if (changeLabel)
			utm.setCaptionText("Button2",
					HSCResourceBundleUtil.getMessage("UcodeBundle", "SAME_RELEASE", "SAME Release"));

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsDevicePanelBean.prepare() ");

	}

	public void setDeviceName(String name) {

		utm.setValue(DEV_NAME, name);
	}

	public void setDeviceLevel(String level) {
		utm.setValue(DEV_LEVEL, level);
	}

	public void setDeviceInformation(String info) {

		utm.setValue(DEV_INFO, info);
	}

	/**
	 * panelAction never sets this field; it reports the button through the posted request instead.
	 */
	public void setButtonPressed(String buttonPressed) {
		this.buttonPressed = buttonPressed;
	}

	public String getButtonPressed() {
		return buttonPressed;
	}

	public void load() {
	}

	public void save() {
	}

	public void verifyChanges() {
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void panelAction(TaskActionEvent event) {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "panelAction( " + event + " )");

			Trace.trace(TRACE_MASKT, "panelAction( " + event.getElementName() + " )");

		}
		// A null element name throws inside the try below and ends up only traced.
		String selectedButton = event.getElementName();

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKD,
					"IOSurveyResultsDevicePanelBean.actionPerformed() Button selected is " + selectedButton);
		try {
			getUserTaskManager();

			// Only the element named "Cancel" disposes the panel without posting. Button2 does not
			// close anything here; it posts "CancelUpdate".
			if (event.getElementName().equals(Cancel_Button)) {
				if (1 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKD, "Cancel pushed");

				this.dispose();
				return;

			}

			else {

				if (1 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKD, "panelAction( " + event + " )");
				PanelTaskletRequest ptreq = new PanelTaskletRequest();

				ptreq.setData("event", event);
				// Button1 maps to "OK" and Button2 to "CancelUpdate". Any other element is still
				// posted with its event but no ButtonPressed entry.
				if (selectedButton.equals("Button1")) {
					if (1 <= Trace.LEVEL)
						Trace.trace(TRACE_MASKD, "IOSurveyResultsDevicePanelBean Ok Button selected... ");
					ptreq.setData("ButtonPressed", OK_Button);
				}
				if (selectedButton.equals("Button2")) {
					if (1 <= Trace.LEVEL)
						Trace.trace(TRACE_MASKD, "IOSurveyResultsDevicePanelBean Cancel Button selected... ");
					ptreq.setData("ButtonPressed", "CancelUpdate");
				}

				postTaskletRequest(ptreq);

				return;
			}

		}

		catch (Exception e) {
			if (1 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF, "Exception " + e + "thrown setting values from Device Panel");
			}
		}

		return;
	}
}
