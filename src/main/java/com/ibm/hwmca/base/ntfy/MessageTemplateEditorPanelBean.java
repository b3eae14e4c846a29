/*
 * Backs the message template editor panel, which holds a name, a description, a list of sample
 * messages and a fixed 20-row table of four text columns. setData() hands in a map; load() resets
 * all state and reads the name and description from it, and prepare() then builds the sample list
 * and table descriptors into the arrays load() created, so load() must run first. The getters and
 * setters let the UI framework read and write these fields. panelAction() reads every row back,
 * checks the start and end numbers, and posts a PanelTaskletRequest carrying the command, the
 * panel as source and the collected data.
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

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

public class MessageTemplateEditorPanelBean
	extends PanelBean
	implements NotificationConstants
{
	/**
	 * Trace masks: T marks method entry and exit, F marks the padding rows added in prepare().
	 */
	private static final String TRACE_MASKT = "XNTYMTPT";
	private static final String TRACE_MASKF = "XNTYMTPF";
	private static final String TRACE_MASKD = "XNTYMTPD";

    private String               m_sName;
    private String               m_sDesc;
    private String               m_sSampleMessageList;
    /**
     * Transient descriptor arrays are not serialized; load() and prepare() rebuild them.
     */
    private transient ValueDescriptor[] m_cdSampleMessageList;
    /**
     * One row per table line, four cells each: text, start number, end number, and a localized
     * type label that maps to TYPE_STRING or TYPE_INTEGER.
     */
    private transient ItemDescriptor[][] m_idMsgTemplateTable;
    private transient ColumnDescriptor[] m_cdMsgTemplateTableStructure;
    private int[] m_iMsgTemplateTableSelection;
    /**
     * Map given by setData(); it supplies the sample messages, the stored table and the template
     * name and description.
     */
    private Map data;

    /**
     * The table always shows this many rows: prepare() pads to it and panelAction() reads exactly
     * this many back.
     */
    private static final int NUM_ROWS = 20;

	public static final String SAMPLE_MESSAGE_TEMPLATES = "SampleMessageTemplates";
	public static final String MSG_TEMPLATE_TABLE = "MsgTemplateTable";
	public static final String DATA_MAP_FIELD_NAME = "DataMapFieldName";
	public static final String DATA_MAP_FIELD_TYPE = "DataMapFieldType";
	public static final String DATA_MAP_FIELD_START = "DataMapFieldStart";
	public static final String DATA_MAP_FIELD_END = "DataMapFieldEnd";
	public static final String DATA_MAP_TEMPLATE_NAME = "DataMapTemplateName";
	public static final String DATA_MAP_TEMPLATE_DESC = "DataMapTemplateDesc";

	private static final String RES_NAME = "com.ibm.hwmca.base.ntfy.res.NotificationRes";

    public void panelAction(TaskActionEvent event)
    {
		Trace.trace(TRACE_MASKT, "-> panelAction()");

		String command = event.getActionCommand();
		// A null command or a bare "CANCEL" is rewritten to the prefixed cancel command so that
		// the cancel branch below handles it.
		if (command == null || command.equals("CANCEL")) {
			command = getMountPrefix() + CANCEL_BUTTON;
		}
		/* Get all of the values from the various GUI elements so they can be set into the panel */
		userTaskManager.storeAllElements();

		/* create the request type */
		PanelTaskletRequest request = new PanelTaskletRequest(this.getClass().getName() +
			getMountPrefix());

		// The source tag tells the receiving tasklet which panel sent the request.
		request.setData(COMMAND_SOURCE, MESSAGE_TEMPLATE_EDITOR_PANEL);
		if (command.equals(getMountPrefix() + OK_BUTTON) ||
			command.equals(getMountPrefix() + APPLY_BUTTON)) {
			if (command.equals(getMountPrefix() + OK_BUTTON)) {
				request.setData(COMMAND_NAME, OK_BUTTON);
			} else
			{
				request.setData(COMMAND_NAME, APPLY_BUTTON);
			}
			// Four strings per row, sent unchanged as MSG_TEMPLATE_TABLE when every row passes
			// validation.
			String [][] fields = new String[NUM_ROWS][4];
			ResourceBundle res =
				ResourceBundle.getBundle(RES_NAME);
			for (int i = 0; i < NUM_ROWS; i++) {
				for(int j = 0; j < 3; j++ ) {
					fields[i][j] = m_idMsgTemplateTable[i][j].getTitle();
				}
				// The type column is compared with the localized string label, so any other title,
				// including the blank title of a padding row, becomes TYPE_INTEGER.
				if (m_idMsgTemplateTable[i][3].getTitle().equals(res.getString("MessageTemplateEditorPanel.StringItem.VALUE"))) {
					fields[i][3] = TYPE_STRING;
				}
				else {
					fields[i][3] = TYPE_INTEGER;
				}
				// Validate beginning and end numbers
				int start = -1;
				int end = -1;
				try {
					// A blank start counts as 0; any other non-numeric start shows an error and
					// returns without posting anything.
					start = Integer.parseInt(fields[i][1]);
				} catch (NumberFormatException nfe) {
					if (!fields[i][1].trim().equals("")) {
						TaskMessage tm = new TaskMessage(
							userTaskManager,
							MessageFormat.format(new
							NotificationMessageRes().getString("ntfy.error.numberformatproblem"),
							new String[] { fields[i][1], nfe.getMessage() }
							),
							1);
						tm.invoke();
						return;
					}
					start = 0;
				}
				try {
					end = Integer.parseInt(fields[i][2]);
				} catch (NumberFormatException nfe) {
					// A "*" or blank end means no upper bound (Integer.MAX_VALUE); a padded " * "
					// is stored back as "*".
					if (fields[i][2].trim().equals("*")) {
						fields[i][2] = fields[i][2].trim();
						end = Integer.MAX_VALUE;
					} else {
						if (!fields[i][2].trim().equals("")) {
							TaskMessage tm = new TaskMessage(
								userTaskManager,
								MessageFormat.format(new
								NotificationMessageRes().getString("ntfy.error.numberformatproblem"),
								new String[] { fields[i][2], nfe.getMessage() }
								),
								1);
							tm.invoke();
							return;
						}
						end = Integer.MAX_VALUE;
					}
				}
				// Catches numbers that parse but are negative, such as "-3".
				if (start < 0) {
					TaskMessage tm = new TaskMessage(
						userTaskManager,
						MessageFormat.format(new
						NotificationMessageRes().getString("ntfy.error.numberlessthanzeroproblem"),
						new String[] { fields[i][1] }
						),
					1);
					tm.invoke();
					return;
				}
				// The end must be strictly greater than the start: start 5 and end 5 is rejected,
				// while a blank row (start 0, end MAX_VALUE) passes.
				if (end <= start) {
					TaskMessage tm = new TaskMessage(
						userTaskManager,
						MessageFormat.format(new
						NotificationMessageRes().getString("ntfy.error.numberendbeforestartproblem"),
						new String[] { fields[i][2] }
						),
					1);
					tm.invoke();
					return;
				}
			}
			// The name is trimmed before it is sent, so the blank-name check below sees the
			// trimmed value.
			m_sName = m_sName.trim();
			request.setData(DATA_MAP_TEMPLATE_NAME, m_sName);
			request.setData(DATA_MAP_TEMPLATE_DESC, m_sDesc);
			request.setData(MSG_TEMPLATE_TABLE, fields);
		}
		else if (command.equals(getMountPrefix() + CANCEL_BUTTON)) {
			request.setData(COMMAND_NAME, CANCEL_BUTTON);
		}
		/* Throw up a name required message if we got an ok or apply but the name field is empty. */
		if (!(OK_BUTTON.equals(request.getData(COMMAND_NAME)) ||
			APPLY_BUTTON.equals(request.getData(COMMAND_NAME))) ||
			(m_sName != null && !m_sName.trim().equals("")))
		{
			// Reached for Cancel, for an unrecognized command (posted without COMMAND_NAME), or
			// for OK or Apply with a non-blank name.
			postTaskletRequest(request);
		} else {
			// OK or Apply with a blank name shows an error, clears the Name field and posts
			// nothing.
			TaskMessage tm = new TaskMessage(
				userTaskManager,
				new NotificationMessageRes().getString(ERROR_BLANK_NAME),
				1);
			tm.invoke();
			userTaskManager.setValue(getMountPrefix() + "Name", "");
			m_sName = "";
		}

        Trace.trace(TRACE_MASKT, "<- panelAction()");
    }

    public void verifyChanges()
    throws IllegalUserDataException
    {
		Trace.trace(TRACE_MASKT, "<> verifyChanges()");
    }

    public void save()
    {
		Trace.trace(TRACE_MASKT, "<> save()");
    }

    /**
     * Needs load() to have allocated m_idMsgTemplateTable and to have ensured that data is
     * non-null.
     */
    public void prepare()
    {
		Trace.trace(TRACE_MASKT, "-> prepare()");

		String [] sampleMessages = ((String [])data.get(SAMPLE_MESSAGE_TEMPLATES));
		if (sampleMessages != null && sampleMessages.length > 0) {
			m_cdSampleMessageList = new ValueDescriptor[sampleMessages.length];
			for (int i = 0; i < sampleMessages.length; i++) {
				m_cdSampleMessageList[i] = new ValueDescriptor(getMountPrefix() + SAMPLE_MESSAGE_TEMPLATES + "" + i, sampleMessages[i]);
			}
			// The first sample message starts out selected.
			m_sSampleMessageList = sampleMessages[0];
		}
		int tableRows = 0;
		int i = 0;
		ResourceBundle res =
			ResourceBundle.getBundle(RES_NAME);
		String [][] table = (String [][]) data.get(MSG_TEMPLATE_TABLE);
		if (table != null) {
			for (tableRows = 0; tableRows  < table.length; tableRows++) {
				// Rows with any null cell are skipped; i counts the rows kept while tableRows
				// counts the source rows, so the ids keep their source index.
				if (table[tableRows] != null && table[tableRows][0] !=  null && table[tableRows][1] != null && table[tableRows][2] != null && table[tableRows][3] != null) {
					m_idMsgTemplateTable[i][0] = new ItemDescriptor(getMountPrefix() + MSG_TEMPLATE_TABLE + "_a_" + tableRows, table[tableRows][0]);
					m_idMsgTemplateTable[i][1] = new ItemDescriptor(getMountPrefix() + MSG_TEMPLATE_TABLE + "_b_" + tableRows, table[tableRows][1]);
					m_idMsgTemplateTable[i][2] = new ItemDescriptor(getMountPrefix() + MSG_TEMPLATE_TABLE + "_c_" + tableRows, table[tableRows][2]);
					// Maps the stored type to its localized label, the reverse of the mapping in
					// panelAction().
					if (table[tableRows][3].equals(TYPE_STRING)) {
						m_idMsgTemplateTable[i][3] = new ItemDescriptor(getMountPrefix() + MSG_TEMPLATE_TABLE + "_d_" + tableRows, res.getString("MessageTemplateEditorPanel.StringItem.VALUE"));
					}
					else {
						m_idMsgTemplateTable[i][3] = new ItemDescriptor(getMountPrefix() + MSG_TEMPLATE_TABLE + "_d_" + tableRows, res.getString("MessageTemplateEditorPanel.NumberItem.VALUE"));
					}
					i++;
				}
			}
		}
		for (; i < NUM_ROWS; i++) {
			Trace.trace(TRACE_MASKF, "adding a buffer row");
			// Padding ids use tableRows + i so they never collide with source ids; for example, 3
			// source rows with 2 kept give padding suffixes 5, 6 and so on.
			m_idMsgTemplateTable[i][0] = new ItemDescriptor(getMountPrefix() + MSG_TEMPLATE_TABLE + "_a_" + (tableRows + i), "");
			m_idMsgTemplateTable[i][1] = new ItemDescriptor(getMountPrefix() + MSG_TEMPLATE_TABLE + "_b_" + (tableRows + i), "");
			m_idMsgTemplateTable[i][2] = new ItemDescriptor(getMountPrefix() + MSG_TEMPLATE_TABLE + "_c_" + (tableRows + i), "");
			m_idMsgTemplateTable[i][3] = new ItemDescriptor(getMountPrefix() + MSG_TEMPLATE_TABLE + "_d_" + (tableRows + i), "");
		}
        Trace.trace(TRACE_MASKT, "<- prepare()");
    }

    /**
     * Resets every field, so a later prepare() starts from an empty 20-row table.
     */
    public void load()
    {
		m_sSampleMessageList = "";
		m_cdSampleMessageList = new ValueDescriptor[0];
		m_idMsgTemplateTable = new ItemDescriptor[NUM_ROWS][4];
		m_cdMsgTemplateTableStructure = new ColumnDescriptor[0];
		m_iMsgTemplateTableSelection = new int[0];
           
		// With no map supplied, an empty one is used, so every lookup here and in prepare()
		// returns null.
		if (data == null) {
			data = new HashMap();
		}

		m_sName = (String) data.get(DATA_MAP_TEMPLATE_NAME);
		m_sDesc = (String) data.get(DATA_MAP_TEMPLATE_DESC);
		// A missing name or description becomes an empty string, so the trim in panelAction()
		// works.
		if (m_sName == null) m_sName = "";
		if (m_sDesc == null) m_sDesc = "";
    }

    public void setData(Map data)
    {
		this.data = data;
    }
    
    public int getMsgTemplateTableRowCount()
    {
        // Fixed at NUM_ROWS, whatever the map holds.
        return NUM_ROWS;  
    }

    public ItemDescriptor[] getMsgTemplateTableRowAt(int index)
    {
        // Valid indices are 0 to NUM_ROWS - 1.
        return m_idMsgTemplateTable[index];
    }

    public void setMsgTemplateTableRowAt(int index, ItemDescriptor[] value)
    throws IllegalUserDataException
    {
        m_idMsgTemplateTable[index] = value;
    }

    public String getName()
    {
        return m_sName;
    }

    public void setName(String value)
    throws IllegalUserDataException
    {
        m_sName = value;
    }

    public String getDesc()
    {
        return m_sDesc;
    }

    public void setDesc(String value)
    throws IllegalUserDataException
    {
        m_sDesc = value;
    }
	
    public String getSampleMessageList()
    {
        return m_sSampleMessageList;
    }

    public void setSampleMessageList(String value)
    throws IllegalUserDataException
    {
        m_sSampleMessageList = value;
    }

    public ValueDescriptor[] getSampleMessageListList()
    {
        return m_cdSampleMessageList;
    }

    public ColumnDescriptor[] getMsgTemplateTableRowStructure()
    {
        return m_cdMsgTemplateTableStructure;
    }

    public int getMsgTemplateTableRowStatus()
    {
	return 3;
    }

    public int[] getMsgTemplateTableSelection()
    {
        return m_iMsgTemplateTableSelection;
    }

    public void setMsgTemplateTableSelection(int[] value)
    throws IllegalUserDataException
    {
        m_iMsgTemplateTableSelection = value;
    }

}
