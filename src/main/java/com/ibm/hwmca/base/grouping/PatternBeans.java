/*
 * Panel bean for the pattern match group dialog. The constructor receives the names offered in the
 * group type listbox. load puts these names in the listbox, preselects the first one and clears
 * the group name and pattern fields. On patokButton, panelAction posts a tasklet request tagged
 * with option "pattern" that carries the typed group name, the pattern value and the selected
 * type. patcancelButton disposes the panel.
 */
package com.ibm.hwmca.base.grouping;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;

/**
 * Panel bean for the pattern match group dialog.
 * 
 */
public class PatternBeans extends PanelBean implements GroupingErrorIds {

	/** Trace constants */
	private static final String TRACE_MASKF = "HGRPBTSF";
	private static final String TRACE_MASKT = "HGRPBTST";
	private static final String TRACE_MASKD = "HGRPBTSD";

	private String m_spatternListbox;
	private ItemDescriptor[] m_cdpatternListbox;
	private String m_spatgroupField;
	private String m_spatobjField;
	ArrayList _validPatternGroups;

	PresentationTaskParms presParms;

	UIInfo uiInfo = null;

	private DataBean[] db;

	private GroupingApp app;

	private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
			(byte) 85,
			"com.ibm.hwmca.base.grouping.PatternBeans");

	/**
	 * PatternBeans constructor.
	 */
	public PatternBeans(ArrayList validPatternGroups) {

		// Stored without copying; load needs a non-null list whose elements are Strings.
		_validPatternGroups = validPatternGroups;
	}

	public ItemDescriptor[] getpatternListboxList() {
		return m_cdpatternListbox;
	}

	public void setpatternListboxList(ItemDescriptor[] value) {
		m_cdpatternListbox = value;
	}

	public String getpatternListbox() {
		return m_spatternListbox;
	}

	public void setpatternListbox(String value) {
		m_spatternListbox = value;
	}

	public String getpatgroupField() {
		return m_spatgroupField;
	}

	public void setpatgroupField(String value) {
		m_spatgroupField = value;
	}

	public String getpatobjField() {
		return m_spatobjField;
	}

	public void setpatobjField(String value) {
		m_spatobjField = value;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() {
	}

	public void save() {
	}

	public void load() {

		String[] m_holdPatterns = new String[0];
		m_spatternListbox = "";
		m_spatgroupField = "";
		m_spatobjField = "";
		boolean found = false;
		// For example, names ["X","Y"] give two items keyed "X" and "Y" with "X" selected, while
		// an empty list gives no items and a selection of "".
		int size = _validPatternGroups.size();
		// Item keys are the names themselves, matching the selection.
		m_cdpatternListbox = new ItemDescriptor[size];
		for (int ix = 0; ix < size; ix++) {
			String myName = (String) _validPatternGroups.get(ix);
			m_cdpatternListbox[ix] =
				new ItemDescriptor(myName, myName);
		}
		if (size > 0) {
			m_spatternListbox = (String) _validPatternGroups.get(0);
		}
		setpatternListbox(m_spatternListbox);
	}

	public void panelAction(TaskActionEvent evt) {
		String command = evt.getElementName();

		// Unlike GroupingBeans, elements are stored for every command, cancel included, before any
		// command is checked.
		UserTaskManager utm = (UserTaskManager) evt.getSource();
		utm.storeAllElements();

		if (command.equals("patokButton")) {

			String groupName = getpatgroupField();
			String patternValue = getpatobjField();
			// The value sent under "groupType" is the listbox selection, while "groupName" and
			// "patternValue" come from the two text fields.
			String groupType = getpatternListbox();

			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("event", evt);
			request.setData("groupName", groupName);
			request.setData("patternValue", patternValue);
			request.setData("groupType", groupType);
			// The "pattern" option separates these requests from the "grouping" requests that
			// GroupingBeans posts.
			request.setData("option", "pattern");
			postTaskletRequest(request);

		} else if (command.equals("patcancelButton")) {
			dispose();
		}

	}

}
