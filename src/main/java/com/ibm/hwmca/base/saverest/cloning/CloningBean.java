/*
 * Backs a panel that lists machines from a data map and turns the user's button and menu actions
 * into tasklet requests. The owning task hands in the map through setData, and the table getters
 * read the LocalizableText array stored under MACHINE_TABLE for the row count and row labels. The
 * UI framework writes the chosen row indices into the selection field. On Next, panelAction maps
 * those indices back into the array and posts the selected machines, or posts a message request
 * when nothing is selected. load resets the selection to empty each time the panel loads.
 */
package com.ibm.hwmca.base.saverest.cloning;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Map;

public class CloningBean extends PanelBean implements CloningConstants, CloningErrorIds {

	private static FrameworkClassLogInfo _logInfo =
		new FrameworkClassLogInfo((byte) 37,
				CLONING_BEAN_NAME);

	private static final String TRACE_MASKT = "XSRDCLBT"; //control flow
	private static final String TRACE_MASKF = "XSRDCLBF"; //function flow
	private static final String TRACE_MASKD = "XSRDCLBD"; //data flow

	//Instance Variables
	private transient ItemDescriptor[] m_idMachineTable;
	private transient ColumnDescriptor[] m_cdMachineTableStructure;
	/**
	 * Row indices chosen in the machine table, pointing into the MACHINE_TABLE array; load resets
	 * it to an empty array.
	 */
	private int[] m_iMachineTableSelection;
	/**
	 * Map supplied by the owning task; it must hold a LocalizableText[] under MACHINE_TABLE before
	 * any table getter or the Next branch runs.
	 */
	private Map data;

	 /**
	  * Unless the technology type contains Facade, marks the network-mode menu item selected and
	  * the local-mode item unselected, so the menu shows network mode as current.
	  */
	 public void prepare() {
		Trace.trace(TRACE_MASKD, "setting menu");
		//check to see if selecting icon is same as selected mode
		UserTaskManager userTaskManager = this.userTaskManager;
		if(UserTaskManager.getTechnologyType().indexOf("Facade") < 0){			
			this.userTaskManager.setSelected(this.getMountPrefix()+"TaskMenu"+"."+"LocalModeItem", false);
			this.userTaskManager.setSelected(this.getMountPrefix()+"TaskMenu"+"."+"NetworkModeItem", true);	
		}
	}

	public void load() {
		//clean the MachineSelection
		m_iMachineTableSelection = new int[0];

	}

	public void save() {
	}

	public void panelAction(TaskActionEvent aEvent) {
		try {
			// Pushes pending widget values into the bean's setters first, so the selection array
			// holds what the user chose before it is read below.
			this.userTaskManager.storeAllElements();
			PanelTaskletRequest request =
				new PanelTaskletRequest(this.getClass().getName() + this.getMountPrefix());
			if (aEvent.getActionCommand().equals("CANCEL")) {
				request.setCanceled();
			} else if (aEvent.getActionCommand().equals(NEXT_BUTTON)) {
				// An empty selection posts a showMessage event with a message key instead of
				// advancing.
				if (this.m_iMachineTableSelection.length != 0) {
					LocalizableText[] lSelectedMachines = new LocalizableText[this.m_iMachineTableSelection.length];
					LocalizableText[] lMachines = (LocalizableText[]) data.get(MACHINE_TABLE);
					for (int i = 0; i < lSelectedMachines.length; i++) {
						// Each selected index picks an entry of the full array, e.g. selection {2,
						// 0} yields the third and then the first machine, in selection order.
						lSelectedMachines[i] = lMachines[this.m_iMachineTableSelection[i]];
					}
					request.setData(MACHINE_TABLE, lSelectedMachines);
					request.setData("event", "NextButton");
				} else {
					request.setData("event", "showMessage");
					request.setData("showMessage",
						"XSRD.MAKE.MACHINE.SELECTION.MSG");
				}
			}else if(aEvent.getActionCommand().equals(this.getMountPrefix()+"TaskMenu"+"."+"LocalModeItem"))
			{
				request.setData("event", "LocalModeItem");
			}else if(aEvent.getActionCommand().equals(this.getMountPrefix()+"TaskMenu"+"."+"NetworkModeItem"))
			{
				request.setData("event", "NetworkModeItem");
			}else if(aEvent.getActionCommand().endsWith("ConfigureItem"))
			{
				request.setData("event", "ConfigureItem");
			}
			
			if (request != null)
				this.postTaskletRequest(request);

		} catch (Exception e) {

			// Any exception, such as a failed cast or an index outside the machine array, is
			// logged at info level, and the request is then not posted.
			new FrameworkLog(_logInfo, CLONING_ACTION_HANDLER_ERROR,
				e).log(FrameworkLogAttributes.INFO_LOG);

		}

	}

	public void setData(Map aData) {

		data = aData;
	}

	public Map getData() {

		return data;
	}

	//	MachineTable Structure
	public int getMachineTableRowCount() {
		LocalizableText[] lMachines = (LocalizableText[]) this.data.get(MACHINE_TABLE);
		// The row count is the length of the machine array, so an empty array gives an empty
		// table.
		return lMachines.length;
	}
	public ItemDescriptor[] getMachineTableRowAt(int aRow) {

		// Generate Machine Names
		LocalizableText[] lMachines = (LocalizableText[]) this.data.get(MACHINE_TABLE);
		ItemDescriptor[] lMachineId = new ItemDescriptor[1];
		// The row id is the mount prefix plus _machine_ plus the row index, e.g. row 3 gives the
		// prefix followed by _machine_3; the single cell shows the machine's text.
		lMachineId[0] =
			new ItemDescriptor(this.getMountPrefix() + "_machine_" + aRow,
				lMachines[aRow].toString());
		return lMachineId;
	}
	public ColumnDescriptor[] getMachineTableRowStructure() {

		return m_cdMachineTableStructure;
	}

	public int getMachineTableRowStatus() {
		return 3;
	}
	public void setMachineTableRowAt(int i, ItemDescriptor[] aRow)
		throws IllegalUserDataException {
		m_idMachineTable = aRow;
	}

	public int[] getMachineTableSelection() {
		return m_iMachineTableSelection;
	}
	public void setMachineTableSelection(int[] i)
		throws IllegalUserDataException {
		m_iMachineTableSelection = i;
	}

	
	public Capabilities getCapabilities() {

		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {

		return;
	}
}
