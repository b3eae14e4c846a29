/*
 * Shows and stores the tagged I/O devices of a partition profile: load source, alternate load
 * source, console, alternate console and ECS. The constructor flattens the drawer map into a bus
 * map and a slot map keyed by DRC index. load() looks up each tagged DRC index from the profile
 * bean in the slot map and turns it into a description and a full location code for the panel.
 * save() writes the DRC indexes back, turning the HMC console flag into a marker index.
 * actionPerformed opens a selection dialog for each button, with this bean as the dialog's commit
 * listener, and reloads and refreshes the panel on "COMPLETE". save() writes the indexes read by
 * the last load(), so load() must run before it.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.client.PIIOBusDataBean;
import com.ibm.hsc.client.PIIODrawerDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.diagnostics.IDebug;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * Acts both as the data bean behind the tags panel and as the listener for that panel's buttons
 * and for the dialogs it opens.
 */
public class PIProfileIOTagDataBean implements DataBean, TaskActionListener {

	private static final String SELECT_LOADSOURCE = "SelectLoadsourceButton"; //$NON-NLS-1$
	private static final String SELECT_ALTLOADSOURCE = "SelectAlternateLoadsourceButton"; //$NON-NLS-1$
	private static final String SELECT_CONSOLE = "SelectConsoleButton"; //$NON-NLS-1$
	private static final String SELECT_ALTCONSOLE = "SelectAlternateConsoleButton"; //$NON-NLS-1$
	private static final String SELECT_ECS = "SelectECSButton"; //$NON-NLS-1$
	/**
	 * Location code shown when a DRC index is set but no slot in m_slotMap has that index.
	 */
	private static final String UNKNOWN_ADAPTER = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", //$NON-NLS-1$
			"UNKNOWN"); //$NON-NLS-1$
	/**
	 * Location code shown when the profile's DRC index is null or INVALID_DRC, that is, nothing is
	 * tagged.
	 */
	private static final String NONE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", //$NON-NLS-1$
			"NO_POOL"); //$NON-NLS-1$
	private static final int VIRTUAL_DRC = 0x30000000;
	/**
	 * A console DRC index equal to this value is read as "the console is the HMC", not as a slot;
	 * load() and save() convert between it and m_hmcConsole.
	 */
	private static final UnsignedInt32 HMC_CONSOLE = new UnsignedInt32(1);
	private static final UnsignedInt32 INVALID_DRC = new UnsignedInt32(0);

	// Indexes into the taggedIO array for each tagSelection dialog
	public static final int LOAD_SRC = 0;
	public static final int ALT_LOAD_SRC = 1;
	/**
	 * Also the position in m_phyIoMap that load() and setHMCConsole switch between physical and
	 * virtual.
	 */
	public static final int CONSOLE = 2;
	public static final int ALT_CONSOLE = 3;
	public static final int ECS = 4;

	/**
	 * Values stored in m_phyIoMap: false marks a physical slot, true a virtual device.
	 */
	public static final Boolean PHYSICAL_DEVICE = new Boolean(false);
	public static final Boolean VIRTUAL_DEVICE = new Boolean(true);

	private PILPARProfileDataBean m_cimProfileBean;  // CIM WBEM object for this profile bean
	private PIProfileIOBean m_ioBean;
	/**
	 * m_ioMap holds drawer beans; m_busMap merges the bus maps of every drawer; m_slotMap maps an
	 * UnsignedInt32 DRC index to its slot bean.
	 */
	private Map m_ioMap, m_busMap, m_slotMap;
	private UnsignedInt32 m_loadsourceDRC, m_altLoadsourceDRC, m_consoleDRC, m_altConsoleDRC, m_ecsDRC;
	private String m_loadsourceLC, m_altLoadsourceLC, m_consoleLC, m_altConsoleLC, m_ecsLC;
	private String m_loadsourceDesc, m_altLoadsourceDesc, m_consoleDesc, m_altConsoleDesc, m_ecsDesc;
	/**
	 * True when the console DRC index is the HMC_CONSOLE marker or setHMCConsole(true) was called.
	 */
	private boolean m_hmcConsole;
	/**
	 * Stored when a select button is pressed, so that the later "COMPLETE" command can refresh the
	 * panel through it.
	 */
	private UserTaskManager m_utm;
	private Boolean[] m_phyIoMap;

	public PIProfileIOTagDataBean(PILPARProfileDataBean lparProfile, PIProfileIOBean ioBean, Map ioMap) {
		m_cimProfileBean = lparProfile;
		m_ioBean = ioBean;
		m_ioMap = ioMap;
		m_busMap = new HashMap();
		m_slotMap = new HashMap();
		m_phyIoMap = lparProfile.getTaggedIOInfo();
		// When the profile has no tagged I/O info, six entries default to physical; that covers
		// the indexes LOAD_SRC through ECS (0 to 4).
		if (m_phyIoMap == null || m_phyIoMap.length == 0) {
			m_phyIoMap = new Boolean[6];
			for (int i = 0; i < m_phyIoMap.length; ++i) {
				m_phyIoMap[i] = PHYSICAL_DEVICE;
			}
		}

		// Empty strings so the getters never return null before load() runs.
		m_loadsourceLC = "";
		m_loadsourceDesc = "";
		m_altLoadsourceLC = "";
		m_altLoadsourceDesc = "";
		m_hmcConsole = false;
		m_consoleLC = "";
		m_consoleDesc = "";
		m_altConsoleLC = "";
		m_altConsoleDesc = "";
		m_ecsLC = "";
		m_ecsDesc = "";
		
		// Must run here because load() and getFullSlotLocationCode depend on both maps.
		makeSlotMap(m_ioMap,m_busMap,m_slotMap);
	}

	public void setLoadsourceLocationCode(String s) throws IllegalUserDataException {
	}

	public String getLoadsourceLocationCode() {
		return m_loadsourceLC;
	}

	public void setLoadsourceDescription(String desc) throws IllegalUserDataException {
	}

	public String getLoadsourceDescription() {
		return m_loadsourceDesc;
	}

	public void setAlternateLoadsourceLocationCode(String s) throws IllegalUserDataException {
	}

	public String getAlternateLoadsourceLocationCode() {
		return m_altLoadsourceLC;
	}

	public void setAlternateLoadsourceDescription(String desc) throws IllegalUserDataException {
	}

	public String getAlternateLoadsourceDescription() {
		return m_altLoadsourceDesc;
	}
	
	public boolean isHMCConsole() {
		return m_hmcConsole;
	}
	
	/**
	 * Keeps the CONSOLE entry of m_phyIoMap in step with the flag that save() turns into the
	 * marker index.
	 */
	public void setHMCConsole(boolean isHMC) throws IllegalUserDataException {
		if (isHMC) {
			m_phyIoMap[CONSOLE] = VIRTUAL_DEVICE;
		} else {
			m_phyIoMap[CONSOLE] = PHYSICAL_DEVICE;
		}
		m_hmcConsole = isHMC;
	}

	public void setConsoleLocationCode(String s) throws IllegalUserDataException {
	}

	public String getConsoleLocationCode() {
		return m_consoleLC;
	}

	public void setConsoleDescription(String desc) throws IllegalUserDataException {
	}

	public String getConsoleDescription() {
		return m_consoleDesc;
	}

	public void setAlternateConsoleLocationCode(String s) throws IllegalUserDataException {
	}

	public String getAlternateConsoleLocationCode() {
		return m_altConsoleLC;
	}

	public void setAlternateConsoleDescription(String desc) throws IllegalUserDataException {
	}

	public String getAlternateConsoleDescription() {
		return m_altConsoleDesc;
	}

	public void setECSLocationCode(String s) throws IllegalUserDataException {
	}

	public String getECSLocationCode() {
		return m_ecsLC;
	}

	public void setECSDescription(String desc) throws IllegalUserDataException {
	}

	public String getECSDescription() {
		return m_ecsDesc;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	/**
	 * Each of the five tags is resolved the same way: a null or 0 index gives an empty description
	 * and NONE; an index found in m_slotMap gives the slot's best known description and its
	 * bus-plus-slot code; any other index gives UNKNOWN_ADAPTER.
	 */
	public void load() {
		if (IDebug.enabled()) {
			System.err.println("PIProfileIOTagDataBean.load"); //$NON-NLS-1$
			System.err.println("CIMProfBean " //$NON-NLS-1$
					+ m_cimProfileBean);
		}
		m_loadsourceDRC = m_cimProfileBean.getLsDrcIndex();
		if (m_loadsourceDRC != null && !m_loadsourceDRC.equals(INVALID_DRC)) {
			PIIOSlotDataBean slot = (PIIOSlotDataBean) m_slotMap.get(m_loadsourceDRC);
			if (slot != null) {
				m_loadsourceDesc = slot.getBestKnownDescription();
				m_loadsourceLC = getFullSlotLocationCode(slot);
			} else {
				m_loadsourceDesc = ""; //$NON-NLS-1$
				m_loadsourceLC = UNKNOWN_ADAPTER;
			}
		} else {
			m_loadsourceDesc = ""; //$NON-NLS-1$
			m_loadsourceLC = NONE;
		}

		m_altLoadsourceDRC = m_cimProfileBean.getAltLsDrcIndex();
		if (m_altLoadsourceDRC != null && !m_altLoadsourceDRC.equals(INVALID_DRC)) {
			PIIOSlotDataBean slot = (PIIOSlotDataBean) m_slotMap.get(m_altLoadsourceDRC);
			if (slot != null) {
				m_altLoadsourceDesc = slot.getBestKnownDescription();
				m_altLoadsourceLC = getFullSlotLocationCode(slot);
			} else {
				m_altLoadsourceDesc = ""; //$NON-NLS-1$
				m_altLoadsourceLC = UNKNOWN_ADAPTER;
			}
		} else {
			m_altLoadsourceDesc = ""; //$NON-NLS-1$
			m_altLoadsourceLC = NONE;
		}

		m_consoleDRC = m_cimProfileBean.getConsoleDrcIndex();
		// The HMC marker is tested before the general case, because otherwise the index 1 would be
		// looked up as a slot and shown as UNKNOWN_ADAPTER.
		if (m_consoleDRC != null && m_consoleDRC.equals(HMC_CONSOLE)) {
			m_hmcConsole = true;
			m_phyIoMap[CONSOLE] = VIRTUAL_DEVICE;
			m_consoleLC = ""; //$NON-NLS-1$
			m_consoleDesc = ""; //$NON-NLS-1$
		} else if (m_consoleDRC != null && !m_consoleDRC.equals(INVALID_DRC)) {
			m_hmcConsole = false;
			PIIOSlotDataBean slot = (PIIOSlotDataBean) m_slotMap.get(m_consoleDRC);
			if (slot != null) {
				m_consoleDesc = slot.getBestKnownDescription();
				m_consoleLC = getFullSlotLocationCode(slot);
			} else {
				m_consoleDesc = ""; //$NON-NLS-1$
				m_consoleLC = UNKNOWN_ADAPTER;
			}
		} else {
			m_hmcConsole = false;
			m_consoleDesc = ""; //$NON-NLS-1$
			m_consoleLC = NONE;
		}

		m_altConsoleDRC = m_cimProfileBean.getAltConsoleDrcIndex();
		if (m_altConsoleDRC != null && !m_altConsoleDRC.equals(INVALID_DRC)) {
			PIIOSlotDataBean slot = (PIIOSlotDataBean) m_slotMap.get(m_altConsoleDRC);
			if (slot != null) {
				m_altConsoleDesc = slot.getBestKnownDescription();
				m_altConsoleLC = getFullSlotLocationCode(slot);
			} else {
				m_altConsoleDesc = ""; //$NON-NLS-1$
				m_altConsoleLC = UNKNOWN_ADAPTER;
			}
		} else {
			m_altConsoleDesc = ""; //$NON-NLS-1$
			m_altConsoleLC = NONE;
		}

		m_ecsDRC = m_cimProfileBean.getEcsDrcIndex();
		if (m_ecsDRC != null && !m_ecsDRC.equals(INVALID_DRC)) {
			PIIOSlotDataBean slot = (PIIOSlotDataBean) m_slotMap.get(m_ecsDRC);
			if (slot != null) {
				m_ecsDesc = slot.getBestKnownDescription();
				m_ecsLC = getFullSlotLocationCode(slot);
			} else {
				m_ecsDesc = ""; //$NON-NLS-1$
				m_ecsLC = UNKNOWN_ADAPTER;
			}
		} else {
			m_ecsDesc = ""; //$NON-NLS-1$
			m_ecsLC = NONE;
		}

	}

	public void verifyChanges() throws IllegalUserDataException {
	}

	/**
	 * Console example: with m_hmcConsole true, 1 is written; with the flag false but 1 loaded (HMC
	 * turned off by setHMCConsole(false)), 0 is written; otherwise the loaded index goes back
	 * unchanged.
	 */
	public void save() {
		System.err.println("PIProfileIOTagDataBean.save()>>>>"); //$NON-NLS-1$
		// The length check makes sure index CONSOLE (2) exists before it is printed.
		if (m_phyIoMap != null && m_phyIoMap.length > CONSOLE) {
			System.err.println("m_phyIoMap[CONSOLE] = " //$NON-NLS-1$
					+ m_phyIoMap[CONSOLE]);
		}
		Boolean[] physIO = m_cimProfileBean.getTaggedIOInfo();
		if (physIO != null && physIO.length > CONSOLE) {
			System.err.println("cimbean.taggedIO[CONSOLE] = " //$NON-NLS-1$
					+ physIO[CONSOLE]);
		}
		
		m_cimProfileBean.setLsDrcIndex(m_loadsourceDRC);
		m_cimProfileBean.setAltLsDrcIndex(m_altLoadsourceDRC);
		m_cimProfileBean.setAltConsoleDrcIndex(m_altConsoleDRC);
		m_cimProfileBean.setEcsDrcIndex(m_ecsDRC);
		
		if (m_hmcConsole) {
			m_cimProfileBean.setConsoleDrcIndex(HMC_CONSOLE);
		} else if (HMC_CONSOLE.equals(m_consoleDRC)) {
			// Erase the marker that we had on there
			m_cimProfileBean.setConsoleDrcIndex(INVALID_DRC);
		} else {
			m_cimProfileBean.setConsoleDrcIndex(m_consoleDRC);
		}
	}

	public void actionPerformed(TaskActionEvent event) {
		final UserTaskManager utm = (UserTaskManager) event.getSource();
		String actionCommand = event.getActionCommand();

		if (IDebug.enabled())
			System.out.println("PIProfileIOTagDataBean.actionPerformed: " //$NON-NLS-1$
					+ utm.toString() + ":" + actionCommand); //$NON-NLS-1$

		try {
			// Suffix matching accepts a command with any prefix before the button name; none of
			// the five names ends with another, so the order of the tests does not change which
			// branch runs.
			if (actionCommand.endsWith(SELECT_LOADSOURCE)) {
				m_utm = utm;
				showTagSelectionDialog(utm, LOAD_SRC);
			} else if (actionCommand.endsWith(SELECT_ALTLOADSOURCE)) {
				m_utm = utm;
				showTagSelectionDialog(utm, ALT_LOAD_SRC);
			} else if (actionCommand.endsWith(SELECT_CONSOLE)) {
				m_utm = utm;
				showTagSelectionDialog(utm, ALT_CONSOLE);
			} else if (actionCommand.endsWith(SELECT_ALTCONSOLE)) {
				m_utm = utm;
				showTagSelectionDialog(utm, ECS);
			} else if (actionCommand.endsWith(SELECT_ECS)) {
				m_utm = utm;
				showTagSelectionDialog(utm, CONSOLE);
			} else if ("COMPLETE".equals(actionCommand)) {
				load();
				m_utm.refreshContainer("ProfileP05bTags");
		    	System.out.println("LoadsourceLocationCode = "+m_utm.getValue("ProfileP05bTags.LoadsourceLocationCode"));
			}
		} catch (Throwable e) {
			e.printStackTrace();
			StringWriter stringWriter = new StringWriter();
			e.printStackTrace(new PrintWriter(stringWriter));
			new TaskMessage(utm, stringWriter.toString(), 1).invoke();
		}
	}

	/**
	 * First merges every drawer's buses into busMap, where a later drawer overwrites a bus with an
	 * equal key, then indexes every slot of every bus by an UnsignedInt32 built from its DRC
	 * index, so keys match the indexes that load() gets from the profile bean. If an exception is
	 * thrown the maps stay partly filled, and load() reports missing slots as UNKNOWN_ADAPTER.
	 */
	private void makeSlotMap(Map ioMap, Map busMap, Map slotMap) {
		try {
			Iterator drawerItr = ioMap.values().iterator();
			while (drawerItr.hasNext()) {
				PIIODrawerDataBean drawer = (PIIODrawerDataBean) drawerItr.next();
				busMap.putAll(drawer.getBuses());
			}
			
			// find the slots for the bus and create a slot map base on the drc index
			Iterator busItr = busMap.values().iterator();
			while (busItr.hasNext()) {
				PIIOBusDataBean bus = (PIIOBusDataBean) busItr.next();
				Iterator slotItr = bus.getSlots().values().iterator();
				while (slotItr.hasNext()) {
					PIIOSlotDataBean slot = (PIIOSlotDataBean) slotItr.next();
					if (IDebug.enabled())
						System.err.println(" Bus: " + bus.getBusID() + " Slot: " + slot.getDrcIndex()); //$NON-NLS-1$ //$NON-NLS-2$
					slotMap.put(new UnsignedInt32(slot.getDrcIndex()), slot);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace(System.out);
			e.printStackTrace();
		}
	}

	/**
	 * Finds the slot's bus in m_busMap by bus ID and joins the two codes with a dash, for example
	 * bus "U1-P1" and slot "C3" give "U1-P1-C3".
	 */
	private String getFullSlotLocationCode(PIIOSlotDataBean slot) {
		PIIOBusDataBean bus = (PIIOBusDataBean) m_busMap.get(slot.getBusID());
		return bus.getBusLocationCode() + "-" + slot.getLocation();
	}

	private void showTagSelectionDialog(UserTaskManager utm, int selectID) {
		String containerName_CAPTION = null;
		// Picks the dialog container for the requested tag; an unmatched selectID leaves the name
		// null.
		switch (selectID) {
		case LOAD_SRC:
			containerName_CAPTION = "Tag01LoSource";
			break;
		case ALT_LOAD_SRC:
			containerName_CAPTION = "Tag02AltLoSource";
			break;
		case CONSOLE:
			containerName_CAPTION = "Tag03Ecs";
			break;
		case ALT_CONSOLE:
			containerName_CAPTION = "Tag05Console";
			break;
		case ECS:
			containerName_CAPTION = "Tag06AltConsole";
			break;
		default:
		}

		// remove/add phys/virt tagged slots to the i/o tree first
		m_ioBean.updateTaggedIOTree(selectID);
		// A new tag bean is built and loaded for each dialog, after the tree update, so it sees
		// the filtered tree.
		PIProfileTagBean profileIOTagBean = new PIProfileTagBean(m_cimProfileBean, m_ioBean);
		profileIOTagBean.load();

		AuimlAdapter auimlAdapter;
		try {
			auimlAdapter = new AuimlAdapter("com.ibm.hsc.auiml.databeans.profile.PIPartitionProfileAuiml", containerName_CAPTION, new DataBean[] { profileIOTagBean },
					utm);

			// The listener gets the same adapter that shows the dialog, together with the I/O bean
			// and the tag bean.
			auimlAdapter.addTaskActionListener(new PILparProfWizIOListener(m_ioBean, profileIOTagBean, auimlAdapter));

			// Registers this bean for the dialog's commit events, which reach actionPerformed; its
			// "COMPLETE" branch reloads the tags.
			auimlAdapter.addCommitListener(this);

			auimlAdapter.invoke();
		} catch (TaskManagerException e) {
			StringWriter stringWriter = new StringWriter();
			e.printStackTrace(new PrintWriter(stringWriter));
			new TaskMessage(utm, stringWriter.toString(), 1).invoke();
		}

	}

}
