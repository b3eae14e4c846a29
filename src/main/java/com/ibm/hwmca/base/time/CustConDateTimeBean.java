package com.ibm.hwmca.base.time;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Panel bean for the customize console date/time panel. It copies the bean data into its fields
 * for display and posts user actions to the tasklet.
 */
public class CustConDateTimeBean extends PanelBean
{
	/** Mask for tracing of general bean tracing */
	private final static String TRACE_MASKT = "XTODCOBT";

	/** Mask for tracing of bean flow and control */
	private final static String TRACE_MASKF = "XTODCOBF";

	/** Mask for tracing of bean data */
	private final static String TRACE_MASKD = "XTODCOBD";

	/** Bean data object with current date/time information */
	private CustConDateTimeBeanData beanData;
	private Calendar m_cTimeNumber;
	private Calendar m_cDateNumber;
	private double m_dHoursNumber;
	private double m_dMinutesNumber;
	private String[] m_sDirectionChoiceSelection;
	/**
	 * The direction selection is compared against these values. Any first element other than the
	 * East value is treated as West.
	 */
	public static String DIRECTION_CHOICE_EAST = "EastItem";
	public static String DIRECTION_CHOICE_WEST = "WestItem";
	private boolean canceled = false;

	/**
	 * Construct a bean for use with the customize console date/time panel.
	 * @param data Bean data object to used for loading the initial panel
	 */
	public CustConDateTimeBean(CustConDateTimeBeanData data)
	{
		Trace.trace(TRACE_MASKT, "-> CustConDateTimeBean ctor(" + data + ")");
		beanData = data;
		// load must run here, because toString and panelAction read the fields it fills.
		load();
		Trace.trace(TRACE_MASKT, "<- CustConDateTimeBean ctor");
	}

	public Calendar getTimeNumber() {
		return m_cTimeNumber;
	}

	public void setTimeNumber(Calendar timeNumber) throws IllegalUserDataException {
		m_cTimeNumber = timeNumber;
	}

	public Calendar getDateNumber() {
		return m_cDateNumber;
	}

	public void setDateNumber(Calendar dateNumber) throws IllegalUserDataException {
		m_cDateNumber = dateNumber;
	}

	public double getHoursNumber() {
		return m_dHoursNumber;
	}

	public void setHoursNumber(double hoursNumber) throws IllegalUserDataException {
		m_dHoursNumber = hoursNumber;
	}

	public double getMinutesNumber() {
		return m_dMinutesNumber;
	}

	public void setMinutesNumber(double minutesNumber) throws IllegalUserDataException {
		m_dMinutesNumber = minutesNumber;
	}

	public String[] getDirectionChoiceSelection() {
		return m_sDirectionChoiceSelection;
	}

	public void setDirectionChoiceSelection(String[] directionChoiceSelection) throws IllegalUserDataException {
		m_sDirectionChoiceSelection = directionChoiceSelection;
	}
	/**
	 * Returns the capabilities object for the bean.
	 * @return a Capabilities object specifying which function this bean
	 *         supports
	 */
	public Capabilities getCapabilities()
	{
		return null;
	}

	/**
	 * Invoked when the user requests to commit any changes made in the panel.
	 * @throws IllegalUserDataException if the data won't validate.
	 */
	public void verifyChanges() throws IllegalUserDataException
	{
		// Just ignore this for now
	}

	/**
	 * Commits all data changes made in the panel.
	 */
	public void save()
	{
		// Just ignore this for now
	}

	/**
	 * Loads all data to be displayed in the panel.
	 * @see Capabilities
	 */
	public void load()
	{
		Trace.trace(TRACE_MASKT, "-> load");
		m_cTimeNumber = beanData.getTimeNumber();
		m_cDateNumber = beanData.getDateNumber();
		m_dHoursNumber = beanData.getHoursNumber();
		m_dMinutesNumber = beanData.getMinutesNumber();
		m_sDirectionChoiceSelection = beanData.getDirectionChoiceSelection();
		Trace.trace(TRACE_MASKT, "<- load");
	}

	/**
	 * Handle notification of an action from a pushbutton or toolbar.
	 * @param event An action event with fully-resolved user data.
	 */
	public void panelAction(TaskActionEvent event)
	{
		String command;

		Trace.trace(TRACE_MASKT, "-> panelAction for command=" + (command = event.getActionCommand()));

		// Notify tasklet of the action

		if (command.equals("CANCEL"))
		{
			// Set the flag before posting, so that an update arriving after the cancel is ignored.
			canceled = true;
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("event", event);
			postTaskletRequest(request);
		}
		else if (command.equals("CustomizeButton"))
		{
			// Make sure any changes in the AUIML elements are stored in the bean
			userTaskManager.storeAllElements();

			Trace.trace(TRACE_MASKF, "Handling Customize button.  Updated bean=" + this);

			// Notify the tasklet of the user's change request along with the new data
			// and the event object
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("event", event);
			// The new bean data holds the same Calendar and array references as this bean, not
			// copies.
			CustConDateTimeBeanData newBeanData =
				new CustConDateTimeBeanData(m_cTimeNumber, m_cDateNumber,
				                            m_dHoursNumber, m_dMinutesNumber,
				                            m_sDirectionChoiceSelection);
			request.setData("beanData", newBeanData);
			Trace.trace(TRACE_MASKF, "About to send new beanData: " + newBeanData);
			postTaskletRequest(request);
		}
		else if (command.equals("RefreshButton"))
		{
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("event", event);
			postTaskletRequest(request);
		}
		else
		{
			Trace.trace(TRACE_MASKF, "Unrecognized action command: " + command);
		}
		Trace.trace(TRACE_MASKT, "<- panelAction");
	}

	/**
	 * Replaces the bean data with the tasklet's new data, reloads the fields and redraws the
	 * panel. Does nothing after a cancel.
	 */
	public void update(Object newData)
	{
		Trace.trace(TRACE_MASKT, "-> update");

		if (canceled)
		{
			Trace.trace(TRACE_MASKF, "Ignoring update request due to previous cancel " +
			                         "command");
		}
		else
		{
			beanData = (CustConDateTimeBeanData)newData;
			load();
			Trace.trace(TRACE_MASKD, "About to refreshAllElements(); bean=" + this.toString());
			userTaskManager.refreshAllElements();
		}
		Trace.trace(TRACE_MASKT, "<- update");
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		DateFormat df = DateFormat.getTimeInstance();
		// Each value is formatted in its own Calendar's zone, unlike
		// CustConDateTimeBeanData.toString, which uses the default zone.
		df.setTimeZone(m_cTimeNumber.getTimeZone());
		sb.append("Time=" + df.format(m_cTimeNumber.getTime()));

		df = DateFormat.getDateInstance();
		df.setTimeZone(m_cDateNumber.getTimeZone());
		sb.append("; Date=" + df.format(m_cDateNumber.getTime()));

		sb.append("; UTC offset = " + m_dHoursNumber + " hours");
		sb.append(" and " + m_dMinutesNumber + " minutes");
		// An empty selection is reported as unknown; a null array would throw here.
		if (m_sDirectionChoiceSelection.length == 0)
		{
			sb.append("; direction unknown");
		}
		else
		{
			sb.append(m_sDirectionChoiceSelection[0].equals(DIRECTION_CHOICE_EAST) ?
			          " East." : " West.");
		}

		return sb.toString();
	}

}
