package com.ibm.hwmca.base.settings.user;

import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.settings.user.ConfirmationSettings;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * <pre>
 * {@literal <Class Overview>}
 *  ConfirmationSettingsTasklet is a UserSettingsTasklet to support
 *  displaying a panel for managing confirmation messages from the
 *  user perspective.
 * {@literal </Class Overview>}
 * 
 * </pre>
 */
public class ConfirmationSettingsTasklet extends UserSettingsTasklet
{

	// Trace strings
	private static final String TRACE_MASKT =
		"HUSRETMT"; // Entry/exit tracing mask
	private static final String TRACE_MASKF =
		"HUSRETMF"; // Function trace mask
	private static final String TRACE_MASKD =
		"HUSRETMD"; // Data dump tracing mask

	// Properties to populate the fields for the SuperTasklet base class
	private static final String AUIML_FILE_NAME =
		"com.ibm.hwmca.base.settings.user.res.ConfirmationSettingsRes";
	private static final String PANEL_NAME =
		"ConfirmationSettingsPanel";
	private static final String SETTINGS_CLASS_NAME =
		"com.ibm.hwmca.fw.settings.user.ConfirmationSettings";

	/**
	 * Standard Constructor
	 */
	public ConfirmationSettingsTasklet()
	{
		// The settings class name goes to the superclass. The same name is used below to look up
		// the user's settings and to name the bean.
		super(SETTINGS_CLASS_NAME);
		Trace.trace(TRACE_MASKT, "<> ConfirmationSettingsTasklet.ConfirmationSettingsTasklet()");
	}

	/**
	 * @see UserSettingsTasklet#serviceInitialRequest(PanelTaskletRequest,
	 *      PanelTaskletResponse)
	 * @throws TaskletException 
	 */
	protected void serviceInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
	{
		Trace.trace(TRACE_MASKF, "-> ConfirmationSettingsTasklet.serviceInitialRequest()");

		// The cast fails if the user's settings stored under this name are not a
		// ConfirmationSettings.
		final ConfirmationSettings settings = (ConfirmationSettings) User.getUser().getUserSettings(SETTINGS_CLASS_NAME);
		ConfirmationSettingsBean userSettingsBean = new ConfirmationSettingsBean();
		userSettingsBean.setBeanName(SETTINGS_CLASS_NAME);
		// The bean receives the user's settings object itself, so panel edits change it directly.
		userSettingsBean.setUserSettings(settings);
		response.replace(AUIML_FILE_NAME, PANEL_NAME, userSettingsBean);

		Trace.trace(TRACE_MASKF, "<- ConfirmationSettingsTasklet.serviceInitialRequest()");
	}

	/**
	 * Log the exception by printing its stack trace.
	 * 
	 * @param thr
	 *            The Throwable to be logged.
	 * @see SuperTasklet#logException(Throwable)
	 */
	public void logException(Throwable thr)
	{
		// Only prints the stack trace to standard error. Nothing is written to the framework log.
		thr.printStackTrace();
	}
}
