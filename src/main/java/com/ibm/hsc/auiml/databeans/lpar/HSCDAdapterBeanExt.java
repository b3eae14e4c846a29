/*
 * Fetches the partition's I/O slot data through loadDataFromServer and turns it into column item
 * lists: the add table from free slots, and the remove and move tables from changeable slots. On
 * save it sends the chosen slots back as an add, remove or move request. load runs
 * loadBackendData, which stores both slot vectors and sets the disable flags, move destinations
 * and recover data. saveChanges maps selected row indices back into those same vectors through
 * getSelInfo, so it relies on load having run with the row order unchanged.
 */
package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.websm.cec.AdapterRecoverDialog;
import com.ibm.hsc.websm.cec.ResRecoverDialog;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.websm.diagnostics.IDebug;

import java.util.Hashtable;
import java.util.Vector;

public class HSCDAdapterBeanExt extends HSCDAdapterBean
{
	/**
	 * Hashtables for slots that can be removed or moved; both the remove and move tables are built
	 * from it, and their selected row indices index into it.
	 */
	private Vector mChangableSlots;
	/**
	 * Hashtables for free slots, source of the add table and of the add selection in saveChanges.
	 */
	private Vector mFreeSlots;

	/**
	 * Resolved once at class initialisation from DLPARBundle, with the given English text as
	 * fallback.
	 */
	public final static String ERR_NO_SLOT_MOVE_DEST = HSCResourceBundleUtil.getMessage("DLPARBundle", "ERR_NO_SLOT_MOVE_DEST",
			"HMCERRV3DLPAR013: No destination LPAR is selected for I/O slot move operation.");
	public final static String ERR_NO_SLOT_SEL = HSCResourceBundleUtil.getMessage("DLPARBundle", "ERR_NO_SLOT_SEL",
			"HMCERRV3DLPAR014: No I/O slot is selected for DLPAR operation.");
	public final static String SLOT_LABEL = HSCResourceBundleUtil.getMessage("DLPARBundle", "SLOT_LABEL", "Slot");

	public HSCDAdapterBeanExt()
	{
		// Setup Panel/button names so that HSCDLPARBean can carry out some of
		// the basic framework operations for us.
		mMainPanelName = "SlotMainPanel";
		mAddPanelName = "SlotAddPanel";
		mRemovePanelName =    "SlotRemovePanel";
		mMovePanelName = "SlotMovePanel";
		mTaskGroupName =   "SlotTaskGroup";
		mAddButtonName = "SlotAddButton";
		mRemoveButtonName = "SlotRemoveButton";
		mMoveButtonName = "SlotMoveButton";

		mAuimlClassName = "com.ibm.hsc.auiml.databeans.lpar.DAdapter";
	}

	/**
	 * If loadBackendData returns early for lack of data, the drawer lists stay null while the slot
	 * and type lists keep whatever they held.
	 */
	public void load()
	{
		// Column lists are rebuilt from the backend data.
		m_idRemoveDrawerColumn = null;
		m_idAddDrawerColumn = null;

		loadBackendData();

   		// Tables
		m_idRemoveTable = new ItemDescriptor[0];
		m_cdRemoveTableStructure = new ColumnDescriptor[0];
		m_iRemoveTableSelection = new int[0];
		m_sRemoveDrawerColumn = new String[0];
		m_sRemoveSlotColumn = new String[0];
		m_sRemoveTypeColumn = new String[0];

		m_idFreeTable = new ItemDescriptor[0];
		m_cdFreeTableStructure = new ColumnDescriptor[0];
		m_iFreeTableSelection = new int[0];
		m_sAddDrawerColumn = new String[0];
		m_sAddSlotColumn = new String[0];
		m_sAddTypeColumn = new String[0];

		m_idMoveTable = new ItemDescriptor[0];
		m_cdMoveTableStructure = new ColumnDescriptor[0];
		m_iMoveTableSelection = new int[0];
		m_sMoveDrawerColumn = new String[0];
		m_sMoveSlotColumn = new String[0];
		m_sMoveTypeColumn = new String[0];


		// saveChanges later casts these to short and int.
		m_dDetail = 0;
		m_cdDetail = new ValueDescriptor[0];
		m_dTimeout = 0;
		m_cdTimeout = new ValueDescriptor[0];
	}

	private void loadBackendData()
	{
		Hashtable ht = null;

		try {
			// Get hold of our slot data.
			ht = loadDataFromServer("getDLPARIOSlotData");

			// No data: nothing is disabled, and no destination or recover data is set.
			if (ht == null) {
				return;
			}

			mChangableSlots = (Vector)ht.get("changableSlots");
			// A null or empty vector disables move and remove together, since both tables come
			// from the same changeable slots.
			if (mChangableSlots == null || mChangableSlots.size() == 0) {
				mDisableMove = true;
				mDisableRemove = true;
			}
			mFreeSlots = (Vector)ht.get("freeSlots");
			if (mFreeSlots == null || mFreeSlots.size() == 0) {
				mDisableAdd = true;
			}
			setSlotsData(mChangableSlots, false);
			setSlotsData(mFreeSlots, true);

			// Get hold of destination LPARs for logical resource move operations.
			m_cdMoveDestination = initMoveToData(ht);
			// Picks element 0 of mUsrNames, the same name list saveChanges maps to an internal
			// name through mIntNames.
			if (m_cdMoveDestination.length > 0) {
				// default is first entry in the drop-down list.
				setMoveDestination((String)mUsrNames.elementAt(0));
			}

			mRecoverData = buildRecoverData("getSlotRecoverInfo");

			setAddDisable();

		} catch(Throwable ex) {
			mLoadException = ex;
			handleException(ex);
		}

	}

	/**
	 * Builds three parallel arrays with one entry per slot, of length 0 for a null vector.
	 * Changeable slots get a second, separate set for the move table, so the remove and move
	 * columns never share arrays.
	 */
	private void setSlotsData(Vector v, boolean free) {
		int size;
		if (v != null) {
			size = v.size();
		} else {
			size = 0;
		}
		ItemDescriptor[] drawerNamesArray = new ItemDescriptor[size];
		ItemDescriptor[] slotArray = new ItemDescriptor[size];
		ItemDescriptor[] classCodesArray = new ItemDescriptor[size];

		if (free) {
			vectorToArray(v, drawerNamesArray, slotArray, classCodesArray, "a");

			if (IDebug.enabled) System.out.println("free drawerNamesArray size: " + drawerNamesArray.length);
			setAddDrawerColumnList(drawerNamesArray);
			setAddSlotColumnList(slotArray);
			setAddTypeColumnList(classCodesArray);
		} else {
			vectorToArray(v, drawerNamesArray, slotArray, classCodesArray, "r");

			if (IDebug.enabled) System.out.println("changable drawerNamesArray size: " + drawerNamesArray.length);
			setRemoveDrawerColumnList(drawerNamesArray);
			setRemoveSlotColumnList(slotArray);
			setRemoveTypeColumnList(classCodesArray);

			ItemDescriptor[] moveDrawerNamesArray = new ItemDescriptor[size];
			ItemDescriptor[] moveSlotArray = new ItemDescriptor[size];
			ItemDescriptor[] moveClassCodesArray = new ItemDescriptor[size];

			vectorToArray(v, moveDrawerNamesArray, moveSlotArray, moveClassCodesArray, "m");
			setMoveDrawerColumnList(moveDrawerNamesArray);
			setMoveSlotColumnList(moveSlotArray);
			setMoveTypeColumnList(moveClassCodesArray);
		}
	}

	/**
	 * Entry i of each array describes element i of v, and each id is the prefix, a column letter
	 * and the index, so the third free slot gets "ad2", "as2" and "at2". Each element must be a
	 * Hashtable whose SlotID is a Short.
	 */
	private void vectorToArray(Vector v, ItemDescriptor[] drawerNamesArray,
			ItemDescriptor[] slotArray, ItemDescriptor[] classCodesArray, String id) {
		if (v == null) {
			return;
		}

		for (int i = 0; i < v.size(); i++) {
			Hashtable ht = (Hashtable)v.elementAt(i);

			// name of drawer which contains the physical I/O slot.
			String name = (String)ht.get("IODrawerDeviceID");
			drawerNamesArray[i] = new ItemDescriptor(id + "d" + i, name);

			// id of physical I/O slot
			Short sId = (Short)ht.get("SlotID");

			// location of physical I/O slot
			String location = (String)ht.get("SlotLocation");

			// For SlotID 5 and location L the label is SLOT_LABEL followed by "5/L", with no space
			// after the label.
			String slotName = SLOT_LABEL + sId.toString() + "/" + location;
			slotArray[i] = new ItemDescriptor(id + "s" + i, slotName);

			// Class code for I/O adapter in this physical I/O slot.
			String classCodes = (String)ht.get("ClassCodeInfo");
			classCodesArray[i] = new ItemDescriptor(id + "t" + i, classCodes);
		}
	}

	/**
	 * Chooses the backend call from the pressed task-group button: add reads the free-table
	 * selection, while remove and move read the changeable slots. Parameters go in the order
	 * slots, destination (move only), timeout, detail; for example, remove with timeout 30.0 and
	 * detail 2.7 sends {slots, 30, 2}, because the casts truncate.
	 */
	protected boolean saveChanges() throws Exception {

		String[] group;
		String backendMethod;
		int backendArgCnt;


		String destStr = null;
		Hashtable slots = null;

		group = getTaskGroupSelection();

		if (group[0].equals(mAddButtonName)) {
			slots = getSelInfo(getFreeTableSelection(), mFreeSlots);
			backendMethod = "addSlots";
			backendArgCnt = 3;
		} else if (group[0].equals(mRemoveButtonName)) {
			slots = getSelInfo(getRemoveTableSelection(), mChangableSlots);
			backendMethod = "removeSlots";
			backendArgCnt = 3;
		} else if (group[0].equals(mMoveButtonName)) {
			slots = getSelInfo(getMoveTableSelection(), mChangableSlots);
			backendMethod = "moveSlots";
			backendArgCnt = 4;

			String dest = getMoveDestination();
			if (dest != null) {
				// Converts the displayed user name to the internal name at the same index of
				// mIntNames.
				destStr = (String)mIntNames.elementAt(mUsrNames.indexOf(dest));
			} else {
				showInfo(ERR_NO_SLOT_MOVE_DEST, null, null);
				return false;
			}

		} else {
			return false;
		}
		// An empty selection makes getSelInfo return null, which is reported as no slot selected.
		if (slots == null || slots.size() < 1) {
			showInfo(ERR_NO_SLOT_SEL, null, null);
			return false;
		}
		short val = (short) getDetail();
		int timeout = (int) getTimeout();
		Object[] params = new Object[backendArgCnt];
		int idx = 0;
		params[idx++] = slots;
		if (destStr != null) {
			params[idx++] = destStr;
		}
		params[idx++] = new Integer(timeout);
		params[idx++] = new Short(val);

		// The last argument is true when detail is 0 or negative.
		saveDataToServer(backendMethod, params, val <= 0);
		return true;
	}

	/**
	 * Turns selected row indices into a Hashtable of four parallel arrays keyed like the slot
	 * data; for selection {0, 2}, each array has two entries, taken from vector elements 0 and 2.
	 * Returns null when nothing is selected, and each index must lie within slots.
	 */
	private Hashtable getSelInfo(int[] slotNdx, Vector slots) {
		Vector drawerVect = new Vector();
		Vector slotVect = new Vector();
		Vector busVect = new Vector();
		Vector slotLocVect = new Vector();

		for (int i = 0; i < slotNdx.length; i++) {
			if (IDebug.enabled) System.out.println("selected ndx: " + slotNdx[i]);

			Hashtable ht = (Hashtable)slots.elementAt(slotNdx[i]);
			drawerVect.addElement(ht.get("IODrawerDeviceID"));
			slotLocVect.addElement(ht.get("SlotLocation"));
			slotVect.addElement(ht.get("SlotID"));
			busVect.addElement(ht.get("PCIBus"));
		}
		int size = drawerVect.size();
		if (size == 0) {
			return null;
		}
		Hashtable ret = new Hashtable();
		String[] drawerIdArray = new String[size];
		Short[] slotIdArray = new Short[size];
		Short[] busIdArray = new Short[size];

		String[] slotLocArray = new String[size];


		// toArray fills the presized arrays, so SlotID and PCIBus values must be Shorts, and
		// drawer ids and locations must be Strings.
		ret.put("SlotLocation", slotLocVect.toArray(slotLocArray));
		ret.put("IODrawerDeviceID", drawerVect.toArray(drawerIdArray));
		ret.put("SlotID", slotVect.toArray(slotIdArray));
		ret.put("PCIBus", busVect.toArray(busIdArray));
		return ret;
	}

	/**
	 * Appends the user-defined name to the main panel caption, then disables add-panel controls
	 * when adding is allowed but its controls are disabled or no recover data arrived.
	 */
	public void setDynamicValues()
	{
		super.setDynamicValues();

		String resUid = mUsrTaskMgr.getCaptionText(mMainPanelName);
		resUid = resUid + " " + mUserDefinedName;
		mUsrTaskMgr.setCaptionText(mMainPanelName, resUid);
		mUsrTaskMgr.refreshAllElements();
		if (mDisableAdd==false && mDisableAddControls==true) {
			mUsrTaskMgr.setEnabled(mAddPanelName + ".freeTable", false );
		}
		// recover info not received
		if( mDisableAdd==false && mRecoverData==null ) {
			mUsrTaskMgr.setEnabled(mAddPanelName + ".SlotInfoBtn", false);
		}
	}

	/**
	 * Returns the instance from AdapterRecoverDialog.getInstance as the recover dialog for slots.
	 */
	public ResRecoverDialog getRecoverDialogInst()
	{
		return (AdapterRecoverDialog.getInstance());
	}

} // HSCDAdapterBeanExt
