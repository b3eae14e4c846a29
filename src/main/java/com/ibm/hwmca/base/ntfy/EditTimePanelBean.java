/*
 * Backs a panel for editing a time-limited notification entry: a name, a description, a
 * days-of-week table and optional date and time ranges, each range switched on by a single-choice
 * toggle. The tasklet hands in a map through setData, load copies its entries into fields with
 * defaults, and prepare pushes toggle states, enabled flags and selected day rows into the UI
 * through userTaskManager. The toggle setters enable or disable the matching start and end fields
 * as the user changes them. panelAction stores the UI values back into the fields, packs them into
 * a PanelTaskletRequest and posts it, unless OK or Apply is pressed with a blank name.
 */
package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

public class EditTimePanelBean
	extends PanelBean
	implements NotificationConstants {

	/** Private debug trace mask for technical developer's trace */
	private static final String TRACE_MASKT = "XNTYETPT";

	/** Private debug trace mask for functional developer's trace */
	private static final String TRACE_MASKF = "XNTYETPF";

	/** Private debug trace mask for diagnosis trace */
	private static final String TRACE_MASKD = "XNTYETPD";

	private String m_sName;

	private String m_sDesc;

	private transient ItemDescriptor[] m_idDaysTable;

	private transient ColumnDescriptor[] m_cdDaysTableStructure;

	/**
	 * Indices of the selected rows of the days table, in WEEK order, so 0 is Sunday and 6 is
	 * Saturday; sent unchanged under DATA_MAP_DAYS.
	 */
	private int[] m_iDaysTableSelection;

	private transient ValueDescriptor[] m_cdTimeToggleChoice;

	/**
	 * A single entry means the time toggle is checked and no entries mean unchecked; the length
	 * decides both field enabling and whether time limits go into the request.
	 */
	private String[] m_sTimeToggleChoiceSelection;

	private transient ValueDescriptor[] m_cdDateToggleChoice;

	/**
	 * Same rule as the time toggle selection, applied to the date range fields and the
	 * DATA_MAP_LIMIT_DAY entries.
	 */
	private String[] m_sDateToggleChoiceSelection;

	private Calendar m_cStartDate;

	private Calendar m_cEndDate;

	private Calendar m_cStartTime;

	private Calendar m_cEndTime;

	/**
	 * Map handed in by setData; load replaces null with an empty HashMap so that prepare can call
	 * get on it.
	 */
	private Map data;

	public static final String TASKLET_DATA_MAP = "TaskletDataMap";

	/**
	 * Same key string as DATA_MAP_USER_NAME in EditUserPanelBean, so both panels read and write
	 * the name under one map entry.
	 */
	public static final String DATA_MAP_NAME = "DataMapUserName";

	public static final String DATA_MAP_DESC = "DataMapDesc";

	public static final String DATA_MAP_DAYS = "DataMapDays";

	public static final String DATA_MAP_LIMIT_DAY = "DataMapLimitDay";

	public static final String DATA_MAP_LIMIT_DAY_START = "DataMapLimitDayStart";

	public static final String DATA_MAP_LIMIT_DAY_END = "DataMapLimitDayEnd";

	public static final String DATA_MAP_LIMIT_TIME = "DataMapLimitTime";

	public static final String DATA_MAP_LIMIT_TIME_START = "DataMapLimitTimeStart";

	public static final String DATA_MAP_LIMIT_TIME_END = "DataMapLimitTimeEnd";

	/**
	 * Keys into the RES_NAME bundle for the localized day names; the same keys, prefixed with the
	 * mount prefix, also serve as the day row item ids.
	 */
	public static final String MONDAY = "EditTimePanel.Monday.VALUE";
	public static final String TUESDAY = "EditTimePanel.Tuesday.VALUE";
	public static final String WEDNESDAY = "EditTimePanel.Wednesday.VALUE";
	public static final String THURSDAY = "EditTimePanel.Thursday.VALUE";
	public static final String FRIDAY = "EditTimePanel.Friday.VALUE";
	public static final String SATURDAY = "EditTimePanel.Saturday.VALUE";
	public static final String SUNDAY = "EditTimePanel.Sunday.VALUE";

	/** Days of week. */
	public static final String[] WEEK = {
		SUNDAY,
		MONDAY,
		TUESDAY,
		WEDNESDAY,
		THURSDAY,
		FRIDAY,
		SATURDAY
	};

	/**
	 * The names of the days of the week in the users language.
	 */
	private String[] weekStrings = new String[WEEK.length];

	private static final String TIME_TOGGLE_CHOICE = "TimeToggleChoice";

	private static final String TIME_TOGGLE = "TimeToggle";

	private static final String DATE_TOGGLE_CHOICE = "DateToggleChoice";

	private static final String DATE_TOGGLE = "DateToggle";

	private static final String START_DATE = "StartDate";

	private static final String END_DATE = "EndDate";

	private static final String START_TIME = "StartTime";

	private static final String END_TIME = "EndTime";

	private static final String DAYS_TABLE = "DaysTable";

	private static final String RES_NAME = "com.ibm.hwmca.base.ntfy.res.NotificationRes";

	public EditTimePanelBean() {
	}

	/**
	 * Exactly one selected value enables the start and end time fields; an empty array disables
	 * them.
	 */
	public void setTimeToggleChoiceSelection(String[] sa)
		throws IllegalUserDataException {

		m_sTimeToggleChoiceSelection = sa;

		// enable the start and end fields only
		// when the toggle is selected
		if (sa.length == 1) {
			userTaskManager.setEnabled(
				getMountPrefix() + START_TIME,
				true);
			userTaskManager.setEnabled(
				getMountPrefix() + END_TIME,
				true);
		} else {
			userTaskManager.setEnabled(
				getMountPrefix() + START_TIME,
				false);
			userTaskManager.setEnabled(
				getMountPrefix() + END_TIME,
				false);
		}

	}

	/**
	 * Exactly one selected value enables the start and end date fields; an empty array disables
	 * them.
	 */
	public void setDateToggleChoiceSelection(String[] sa)
		throws IllegalUserDataException {

		m_sDateToggleChoiceSelection = sa;

		// enable the start and end fields only
		// when the toggle is selected

		if (sa.length == 1) {
			userTaskManager.setEnabled(
				getMountPrefix() + START_DATE,
				true);
			userTaskManager.setEnabled(
				getMountPrefix() + END_DATE,
				true);
		} else {
			userTaskManager.setEnabled(
				getMountPrefix() + START_DATE,
				false);
			userTaskManager.setEnabled(
				getMountPrefix() + END_DATE,
				false);
		}

	}

	public void panelAction(TaskActionEvent event) {
		Trace.trace(TRACE_MASKT, "-> panelAction()");

		PanelTaskletRequest taskletReq;

		String command = event.getActionCommand();
		
		// A null command or "CANCEL" is turned into the mount-prefixed cancel button name, so the
		// tasklet and the checks below see a single cancel command.
		if (command == null || command.equals("CANCEL")) {
			command = getMountPrefix() + "CancelButton";
		}

		// Pulls the current UI values into this bean's setters before the request is built;
		// without it the request would carry the values from before the user's edits.
		userTaskManager.storeAllElements();
		userTaskManager.storeElement(
			new StringBuffer().append(getMountPrefix()).append("Name").toString());


		// Prepare tasklet request
		taskletReq =
			new PanelTaskletRequest(getClass().getName() + getMountPrefix());
		taskletReq.setData("CommandSource", "EditTimePanel");
		taskletReq.setData("CommandName", command);

		// Name, description and day selection are sent for every command, cancel included.
		taskletReq.setData(DATA_MAP_NAME, m_sName);
		taskletReq.setData(DATA_MAP_DESC, m_sDesc);
		taskletReq.setData(DATA_MAP_DAYS, m_iDaysTableSelection);

		// Date limits are added only when the toggle has exactly one selection; otherwise these
		// keys are absent, and prepare reads a missing flag as false.
		if (m_sDateToggleChoiceSelection != null && 
			m_sDateToggleChoiceSelection.length == 1) {
			taskletReq.setData(DATA_MAP_LIMIT_DAY, Boolean.TRUE);
			taskletReq.setData(DATA_MAP_LIMIT_DAY_START, m_cStartDate);
			taskletReq.setData(DATA_MAP_LIMIT_DAY_END, m_cEndDate);
		}

		if (m_sTimeToggleChoiceSelection != null &&
			m_sTimeToggleChoiceSelection.length == 1) {
			taskletReq.setData(DATA_MAP_LIMIT_TIME, Boolean.TRUE);
			taskletReq.setData(DATA_MAP_LIMIT_TIME_START, m_cStartTime);
			taskletReq.setData(DATA_MAP_LIMIT_TIME_END, m_cEndTime);
		}


		// Only OK and Apply check the name; Cancel is posted even with a blank name.
		if (taskletReq.getData("CommandName").equals(getMountPrefix() + "OKButton") 
			|| taskletReq.getData("CommandName").equals(getMountPrefix() + "ApplyButton")) {

			// name must be valid
			if (m_sName == null || m_sName.trim().equals("")) {
				TaskMessage tm =
					new TaskMessage(
						userTaskManager,
						new NotificationMessageRes().getString("ntfy.error.blankname"),
						1);
				tm.invoke();

				// Clears the name field and the field value, then returns before
				// postTaskletRequest, so nothing reaches the tasklet.
				userTaskManager.setValue(
					new StringBuffer().append(getMountPrefix()).append("Name").toString(),
					"");
				m_sName = "";
				Trace.trace(TRACE_MASKT, "<- panelAction()");
				return;
			}
		}

		// Forward the request to the appropriate PanelTasklet

		postTaskletRequest(taskletReq);

		Trace.trace(TRACE_MASKT, "<- panelAction()");
	}

	/**
	 * Performs no checks; it only traces the call.
	 */
	public void verifyChanges() throws IllegalUserDataException {
		Trace.trace(TRACE_MASKT, "<> verifyChanges()");
	}

	public void save() {
		Trace.trace(TRACE_MASKT, "<> save()");
	}

	/**
	 * Sets the initial state of the GUI from the data set through
	 * the {@link #setData(Map)} method.
	 */
	public void prepare() {
		Trace.trace(TRACE_MASKT, "-> prepare()");

		// A non-empty name marks an existing entry, so its name field becomes read-only, while a
		// new entry with "" stays editable. load must have run first, because m_sName and data are
		// dereferenced here.
		if (!m_sName.equals(""))
			userTaskManager.setReadOnly(
				getMountPrefix() + "Name",
				true);

		// A missing flag counts as false, which leaves the date toggle unchecked and its fields
		// disabled.
		Boolean dateb = (Boolean) data.get(DATA_MAP_LIMIT_DAY);
		
		if (dateb == null) dateb = Boolean.FALSE;

		// The toggle offers one choice, so its selection array holds either that one value or
		// nothing.
		m_cdDateToggleChoice = new ValueDescriptor[1];
		m_cdDateToggleChoice[0] = new ValueDescriptor(getMountPrefix() + "datetoggle", "foo");
		
		if (dateb.booleanValue()) {
			m_sDateToggleChoiceSelection = new String[1];
			m_sDateToggleChoiceSelection[0] = 
				getMountPrefix() + DATE_TOGGLE;

			userTaskManager.setEnabled(
				getMountPrefix() + START_DATE,
				true);
			userTaskManager.setEnabled(
				getMountPrefix() + END_DATE,
				true);

		}
		else {
			m_sDateToggleChoiceSelection = new String[0];

			userTaskManager.setEnabled(
				getMountPrefix() + START_DATE,
				false);
			userTaskManager.setEnabled(
				getMountPrefix() + END_DATE,
				false);
		}

		// Redraws the toggle and both date fields so they show the selection and enabled state set
		// above.
		userTaskManager.refreshElement(getMountPrefix() + DATE_TOGGLE);
		userTaskManager.refreshElement(getMountPrefix() + START_DATE);
		userTaskManager.refreshElement(getMountPrefix() + END_DATE);

		Boolean timeb = (Boolean) data.get(DATA_MAP_LIMIT_TIME);
		
		if (timeb == null) timeb = Boolean.FALSE;

		m_cdTimeToggleChoice = new ValueDescriptor[1];
		m_cdTimeToggleChoice[0] = new ValueDescriptor(getMountPrefix() + "timetoggle", "foo");

		if (timeb.booleanValue()) {
			m_sTimeToggleChoiceSelection = new String[1];
			m_sTimeToggleChoiceSelection[0] = 
				getMountPrefix() + TIME_TOGGLE;

			userTaskManager.setEnabled(
				getMountPrefix() + START_TIME,
				true);
			userTaskManager.setEnabled(
				getMountPrefix() + END_TIME,
				true);
		}
		else {
			m_sTimeToggleChoiceSelection = new String[0];
			
			userTaskManager.setEnabled(
				getMountPrefix() + START_TIME,
				false);
			userTaskManager.setEnabled(
				getMountPrefix() + END_TIME,
				false);
		}

		userTaskManager.refreshElement(getMountPrefix() + TIME_TOGGLE);
		userTaskManager.refreshElement(getMountPrefix() + START_TIME);
		userTaskManager.refreshElement(getMountPrefix() + END_TIME);

		

		// Row indices in WEEK order; when the entry is absent no day rows are selected.
		int[] days = 
			(int[]) data.get(DATA_MAP_DAYS);

		if (days != null) {
			userTaskManager.setSelectedRows(
				getMountPrefix() + DAYS_TABLE, days);
		}

		Trace.trace(TRACE_MASKT, "<- prepare()");
	}

	/**
	 * Loads the panel values from the data map, using defaults for
	 * missing entries.
	 */
	public void load() {
		// Each missing Calendar below falls back to Calendar.getInstance, the current date and
		// time.
		if (data != null) {
			m_sName = (String) data.get(DATA_MAP_NAME);
			m_sDesc = (String) data.get(DATA_MAP_DESC);			
			m_cStartDate = (Calendar) data.get(DATA_MAP_LIMIT_DAY_START);
			m_cEndDate = (Calendar) data.get(DATA_MAP_LIMIT_DAY_END);
			m_cStartTime = (Calendar) data.get(DATA_MAP_LIMIT_TIME_START);
			m_cEndTime = (Calendar) data.get(DATA_MAP_LIMIT_TIME_END);
		}
		else {
			// Guarantees a non-null map, so prepare's data.get calls work when setData got null or
			// was never called.
			data = new HashMap();
		}

		if (m_sName == null) {
			m_sName = "";
		}
		
		if (m_sDesc == null) {
			m_sDesc = "";
		}

		if (m_cStartDate == null) {
			m_cStartDate = Calendar.getInstance();
		}

		if (m_cEndDate == null) {
			m_cEndDate = Calendar.getInstance();
		}

		if (m_cStartTime == null) {
			m_cStartTime = Calendar.getInstance();
		}

		if (m_cEndTime == null) {
			m_cEndTime = Calendar.getInstance();
		}		
	}

	/**
	 * Set the data passed by the tasklet when called to start this
	 * task. It is called before <ul>
	 * <li>{@link #prepare()} and
	 * <li>{@link #load()}.
	 * </ul>
	 */
	public void setData(Map data) {
		this.data = data;
	}

	/**
	 * Always 7, the length of WEEK.
	 */
	public int getDaysTableRowCount() {
		return weekStrings.length;
	}

	/**
	 * The first call that finds its slot null loads all seven names from the bundle, and later
	 * calls reuse them; ResourceBundle.getString throws MissingResourceException for an absent
	 * key, and an index outside 0 to 6 throws ArrayIndexOutOfBoundsException.
	 */
	public ItemDescriptor[] getDaysTableRowAt(int index) {
		if (weekStrings[index] == null) {

			//
			// Get days of week in localized form.
			//
			ResourceBundle res = ResourceBundle.getBundle(RES_NAME);

			for (int i = 0; i < WEEK.length; i++) {
				weekStrings[i] = res.getString(WEEK[i]);
			}
		}

		// Each row has a single column holding the mount-prefixed WEEK key as its id and the
		// localized name as its text, for example Sunday for index 0.
		return new ItemDescriptor[] {
			new ItemDescriptor(getMountPrefix() + WEEK[index], weekStrings[index]),
		};
	}

	public String getName() {
		return m_sName;
	}

	public void setName(String s) throws IllegalUserDataException {
		m_sName = s;
	}

	public String getDesc() {
		return m_sDesc;
	}

	public void setDesc(String s) throws IllegalUserDataException {
		m_sDesc = s;
	}	

	public Calendar getStartDate() {
		return m_cStartDate;
	}

	public void setStartDate(Calendar c)
		throws IllegalUserDataException {
		m_cStartDate = c;
	}

	public Calendar getEndDate() {
		return m_cEndDate;
	}

	public void setEndDate(Calendar c) throws IllegalUserDataException {
		m_cEndDate = c;
	}

	public Calendar getStartTime() {
		return m_cStartTime;
	}

	public void setStartTime(Calendar c) throws IllegalUserDataException {
		m_cStartTime = c;
	}

	public Calendar getEndTime() {
		return m_cEndTime;
	}

	public void setEndTime(Calendar c) throws IllegalUserDataException {
		m_cEndTime = c;
	}

	public String[] getTimeToggleChoiceSelection() {
		return m_sTimeToggleChoiceSelection;
	}

	public String[] getDateToggleChoiceSelection() {
		return m_sDateToggleChoiceSelection;
	}

	public ColumnDescriptor[] getDaysTableRowStructure() {
		return m_cdDaysTableStructure;
	}

	public int getDaysTableRowStatus() {
		return 3;
	}

	public void setDaysTableRowAt(int index, ItemDescriptor[] ids)
		throws IllegalUserDataException {
		m_idDaysTable = ids;
	}



	public int[] getDaysTableSelection() {
		return m_iDaysTableSelection;
	}

	public void setDaysTableSelection(int[] ia)
		throws IllegalUserDataException {
		m_iDaysTableSelection = ia;
	}
}
