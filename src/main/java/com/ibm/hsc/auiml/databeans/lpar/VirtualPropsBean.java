package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

/**
 * Holds data for three tables (Ethernet, SCSI, Serial) and a set of paired fields. Every setter
 * stores its argument as given, with no checks, so none of them actually throws the declared
 * exception.
 */
public class VirtualPropsBean extends AuimlDataBeanAdapter {

	private ItemDescriptor[][] m_idEthernet;
	private ColumnDescriptor[] m_cdEthernetStructure;
	private int[] m_iEthernetSelection;
	/**
	 * Kept as text, not a number. Load sets it to "", so the getter returns null only before load.
	 */
	private String m_sMaxVirtDev; // max virt dev

	private ItemDescriptor[][] m_idSCSI;
	private ColumnDescriptor[] m_cdSCSIStructure;
	private int[] m_iSCSISelection;

	private ItemDescriptor[][] m_idSerial;
	private ColumnDescriptor[] m_cdSerialStructure;
	private int[] m_iSerialSelection;

	/**
	 * Each name below comes as a pair: the String[] is the current selection and the
	 * ItemDescriptor[] is the list of choices. Nothing here ties one to the other.
	 */
	private String[] m_sScsiSlotId;
	private ItemDescriptor[] m_idScsiSlotId;
	private String[] m_sScsiType;
	private ItemDescriptor[] m_idScsiType;
	private String[] m_sScsiServerPartition;
	private ItemDescriptor[] m_idScsiServerPartition;
	private String[] m_sScsiServSlotId;
	private ItemDescriptor[] m_idScsiServSlotId;

	private String[] m_sEtherSlotIds;
	private ItemDescriptor[] m_idEtherSlotIds;
	private String[] m_sIEE;
	private ItemDescriptor[] m_idIEE;
	private String[] m_sEtherPortVlan;
	private ItemDescriptor[] m_idEtherPortVlan;
	private String[] m_sAdditionalVlans;
	private ItemDescriptor[] m_idAdditionalVlans;

	private String[] m_sSerialSlotId;
	private ItemDescriptor[] m_idSerialSlotId;
	private String[] m_sSerialType;
	private ItemDescriptor[] m_idSerialType;
	private String[] m_sSerialServerPart;
	private ItemDescriptor[] m_idSerialServerPart;
	private String[] m_sSerialServSlotId;
	private ItemDescriptor[] m_idSerialServSlotId;
	private String[] m_sSerialHmcSupport;
	private ItemDescriptor[] m_idSerialHmcSupport;

	/**
	 * @see base interface
	 */
	public void setEthernetSelection(int[] iEthernetSelection) throws IllegalUserDataException {
		// Keeps the caller's array itself, not a copy, so later changes to it show through
		// getEthernetSelection. Null is accepted.
		m_iEthernetSelection = iEthernetSelection;
	} // setEthernetSelection

	/**
	 * @see base interface
	 */
	public int[] getEthernetSelection() {
		return m_iEthernetSelection;
	} // getEthernetSelection

	/**
	 * @see base interface
	 */
	public int getEthernetRowCount() {
		// Fixed at 0 whatever the structure or selection holds. The SCSI and Serial tables do the
		// same.
		return 0;
	} // getEthernetRowCount

	/**
	 * @see base interface
	 */
	public int getEthernetRowStatus() {
		// Constant for every call. The SCSI and Serial tables return the same 3.
		return 3;
	} // getEthernetRowStatus

	/**
	 * @see base interface
	 */
	public ColumnDescriptor[] getEthernetRowStructure() {
		// Null until load runs, then an empty array.
		return m_cdEthernetStructure;
	} // getEthernetRowStructure

	/**
	 * @see base interface
	 */
	public void setSCSISelection(int[] iSCSISelection) throws IllegalUserDataException {
		m_iSCSISelection = iSCSISelection;
	} // setSCSISelection

	/**
	 * @see base interface
	 */
	public int[] getSCSISelection() {
		return m_iSCSISelection;
	} // getSCSISelection

	/**
	 * @see base interface
	 */
	public int getSCSIRowCount() {
		return 0;
	} // getSCSIRowCount

	/**
	 * @see base interface
	 */
	public int getSCSIRowStatus() {
		return 3;
	} // getSCSIRowStatus

	/**
	 * @see base interface
	 */
	public ColumnDescriptor[] getSCSIRowStructure() {
		return m_cdSCSIStructure;
	} // getSCSIRowStructure

	/**
	 * @see base interface
	 */
	public Capabilities getCapabilities() {
		// No capabilities object is supplied here; callers get null.
		return null;
	} // getCapabilities

	/**
	 * @see base interface
	 */
	public void verifyChanges() throws IllegalUserDataException {
	} // verifyChanges

	/**
	 * @see base interface
	 */
	public void setSerialSelection(int[] iSerialSelection) throws IllegalUserDataException {
		m_iSerialSelection = iSerialSelection;
	} // setSerialSelection

	/**
	 * @see base interface
	 */
	public int[] getSerialSelection() {
		return m_iSerialSelection;
	} // getSerialSelection

	/**
	 * @see base interface
	 */
	public int getSerialRowCount() {
		return 0;
	} // getSerialRowCount

	/**
	 * @see base interface
	 */
	public int getSerialRowStatus() {
		return 3;
	} // getSerialRowStatus

	/**
	 * @see base interface
	 */
	public ColumnDescriptor[] getSerialRowStructure() {
		// Load never sets this field, so on a fresh bean it stays null even after load.
		return m_cdSerialStructure;
	} // getSerialRowStructure

	/**
	 * @see base interface
	 */
	public void setScsiSlotIdSelection(String[] sScsiSlotId) throws IllegalUserDataException {
		m_sScsiSlotId = sScsiSlotId;
	} // setScsiSlotIdSelection

	/**
	 * @see base interface
	 */
	public String[] getScsiSlotIdSelection() {
		return m_sScsiSlotId;
	} // getScsiSlotIdSelection

	/**
	 * @see base interface
	 */
	public void setScsiSlotIdList(ItemDescriptor[] idScsiSlotId) throws IllegalUserDataException {
		// Replacing the list leaves the matching selection untouched. A selection that is not in
		// the new list is kept as it is.
		m_idScsiSlotId = idScsiSlotId;
	} // setScsiSlotIdList

	/**
	 * @see base interface
	 */
	public ItemDescriptor[] getScsiSlotIdList() {
		return m_idScsiSlotId;
	} // getScsiSlotIdList

	/**
	 * @see base interface
	 */
	public void setScsiTypeSelection(String[] sScsiType) throws IllegalUserDataException {
		m_sScsiType = sScsiType;
	} // setScsiTypeSelection

	/**
	 * @see base interface
	 */
	public String[] getScsiTypeSelection() {
		return m_sScsiType;
	} // getScsiTypeSelection

	/**
	 * @see base interface
	 */
	public void setScsiTypeList(ItemDescriptor[] idScsiType) throws IllegalUserDataException {
		m_idScsiType = idScsiType;
	} // setScsiTypeList

	/**
	 * @see base interface
	 */
	public ItemDescriptor[] getScsiTypeList() {
		return m_idScsiType;
	} // getScsiTypeList

	/**
	 * @see base interface
	 */
	public void setScsiServerPartitionSelection(String[] sScsiServerPartition)
			throws IllegalUserDataException {
		m_sScsiServerPartition = sScsiServerPartition;
	} // setScsiServerPartitionSelection

	/**
	 * @see base interface
	 */
	public String[] getScsiServerPartitionSelection() {
		return m_sScsiServerPartition;
	} // getScsiServerPartitionSelection

	/**
	 * @see base interface
	 */
	public void setScsiServerPartitionList(ItemDescriptor[] idScsiServerPartition)
			throws IllegalUserDataException {
		m_idScsiServerPartition = idScsiServerPartition;
	} // setScsiServerPartitionList

	/**
	 * @see base interface
	 */
	public ItemDescriptor[] getScsiServerPartitionList() {
		return m_idScsiServerPartition;
	} // getScsiServerPartitionList

	/**
	 * @see base interface
	 */
	public void setScsiServSlotIdSelection(String[] sScsiServSlotId) throws IllegalUserDataException {
		m_sScsiServSlotId = sScsiServSlotId;
	} // setScsiServSlotIdSelection

	/**
	 * @see base interface
	 */
	public String[] getScsiServSlotIdSelection() {
		return m_sScsiServSlotId;
	} // getScsiServSlotIdSelection

	/**
	 * @see base interface
	 */
	public void setScsiServSlotIdList(ItemDescriptor[] idScsiServSlotId)
			throws IllegalUserDataException {
		m_idScsiServSlotId = idScsiServSlotId;
	} // setScsiServSlotIdList

	/**
	 * @see base interface
	 */
	public ItemDescriptor[] getScsiServSlotIdList() {
		return m_idScsiServSlotId;
	} // getScsiServSlotIdList

	/**
	 * @see base interface
	 */
	public void setEtherSlotIdsSelection(String[] sEtherSlotIds) throws IllegalUserDataException {
		m_sEtherSlotIds = sEtherSlotIds;
	} // setEtherSlotIdsSelection

	/**
	 * @see base interface
	 */
	public String[] getEtherSlotIdsSelection() {
		return m_sEtherSlotIds;
	} // getEtherSlotIdsSelection

	/**
	 * @see base interface
	 */
	public void setEtherSlotIdsList(ItemDescriptor[] idEtherSlotIds) throws IllegalUserDataException {
		m_idEtherSlotIds = idEtherSlotIds;
	} // setEtherSlotIdsList

	/**
	 * @see base interface
	 */
	public ItemDescriptor[] getEtherSlotIdsList() {
		return m_idEtherSlotIds;
	} // getEtherSlotIdsList

	/**
	 * @see base interface
	 */
	public void setIEESelection(String[] sIEE) throws IllegalUserDataException {
		m_sIEE = sIEE;
	} // setIEESelection

	/**
	 * @see base interface
	 */
	public String[] getIEESelection() {
		return m_sIEE;
	} // getIEESelection

	/**
	 * @see base interface
	 */
	public void setIEEList(ItemDescriptor[] idIEE) throws IllegalUserDataException {
		m_idIEE = idIEE;
	} // setIEEList

	/**
	 * @see base interface
	 */
	public ItemDescriptor[] getIEEList() {
		return m_idIEE;
	} // getIEEList

	/**
	 * @see base interface
	 */
	public void setEtherPortVlanSelection(String[] sEtherPortVlan) throws IllegalUserDataException {
		m_sEtherPortVlan = sEtherPortVlan;
	} // setEtherPortVlanSelection

	/**
	 * @see base interface
	 */
	public String[] getEtherPortVlanSelection() {
		return m_sEtherPortVlan;
	} // getEtherPortVlanSelection

	/**
	 * @see base interface
	 */
	public void setEtherPortVlanList(ItemDescriptor[] idEtherPortVlan)
			throws IllegalUserDataException {
		m_idEtherPortVlan = idEtherPortVlan;
	} // setEtherPortVlanList

	/**
	 * @see base interface
	 */
	public ItemDescriptor[] getEtherPortVlanList() {
		return m_idEtherPortVlan;
	} // getEtherPortVlanList

	/**
	 * @see base interface
	 */
	public void setAdditionalVlansSelection(String[] sAdditionalVlans)
			throws IllegalUserDataException {
		m_sAdditionalVlans = sAdditionalVlans;
	} // setAdditionalVlansSelection

	/**
	 * @see base interface
	 */
	public String[] getAdditionalVlansSelection() {
		return m_sAdditionalVlans;
	} // getAdditionalVlansSelection

	/**
	 * @see base interface
	 */
	public void setAdditionalVlansList(ItemDescriptor[] idAdditionalVlans)
			throws IllegalUserDataException {
		m_idAdditionalVlans = idAdditionalVlans;
	} // setAdditionalVlansList

	/**
	 * @see base interface
	 */
	public ItemDescriptor[] getAdditionalVlansList() {
		return m_idAdditionalVlans;
	} // getAdditionalVlansList

	/**
	 * @see base interface
	 */
	public void setSerialSlotIdSelection(String[] sSerialSlotId) throws IllegalUserDataException {
		m_sSerialSlotId = sSerialSlotId;
	} // setSerialSlotIdSelection

	/**
	 * @see base interface
	 */
	public String[] getSerialSlotIdSelection() {
		return m_sSerialSlotId;
	} // getSerialSlotIdSelection

	/**
	 * @see base interface
	 */
	public void setSerialSlotIdList(ItemDescriptor[] idSerialSlotId)
			throws IllegalUserDataException {
		m_idSerialSlotId = idSerialSlotId;
	} // setSerialSlotIdList

	/**
	 * @see base interface
	 */
	public ItemDescriptor[] getSerialSlotIdList() {
		return m_idSerialSlotId;
	} // getSerialSlotIdList

	/**
	 * @see base interface
	 */
	public void setSerialTypeSelection(String[] sSerialType) throws IllegalUserDataException {
		m_sSerialType = sSerialType;
	} // setSerialTypeSelection

	/**
	 * @see base interface
	 */
	public String[] getSerialTypeSelection() {
		return m_sSerialType;
	} // getSerialTypeSelection

	/**
	 * @see base interface
	 */
	public void setSerialTypeList(ItemDescriptor[] idSerialType) throws IllegalUserDataException {
		m_idSerialType = idSerialType;
	} // setSerialTypeList

	/**
	 * @see base interface
	 */
	public ItemDescriptor[] getSerialTypeList() {
		return m_idSerialType;
	} // getSerialTypeList

	/**
	 * @see base interface
	 */
	public void setSerialServerPartSelection(String[] sSerialServerPart)
			throws IllegalUserDataException {
		m_sSerialServerPart = sSerialServerPart;
	} // setSerialServerPartSelection

	/**
	 * @see base interface
	 */
	public String[] getSerialServerPartSelection() {
		return m_sSerialServerPart;
	} // getSerialServerPartSelection

	/**
	 * @see base interface
	 */
	public void setSerialServerPartList(ItemDescriptor[] idSerialServerPart)
			throws IllegalUserDataException {
		m_idSerialServerPart = idSerialServerPart;
	} // setSerialServerPartList

	/**
	 * @see base interface
	 */
	public ItemDescriptor[] getSerialServerPartList() {
		return m_idSerialServerPart;
	} // getSerialServerPartList

	/**
	 * @see base interface
	 */
	public void setSerialServSlotIdSelection(String[] sSerialServSlotId)
			throws IllegalUserDataException {
		m_sSerialServSlotId = sSerialServSlotId;
	} // setSerialServSlotIdSelection

	/**
	 * @see base interface
	 */
	public String[] getSerialServSlotIdSelection() {
		return m_sSerialServSlotId;
	} // getSerialServSlotIdSelection

	/**
	 * @see base interface
	 */
	public void setSerialServSlotIdList(ItemDescriptor[] idSerialServSlotId)
			throws IllegalUserDataException {
		m_idSerialServSlotId = idSerialServSlotId;
	} // setSerialServSlotIdList

	/**
	 * @see base interface
	 */
	public ItemDescriptor[] getSerialServSlotIdList() {
		return m_idSerialServSlotId;
	} // getSerialServSlotIdList

	/**
	 * @see base interface
	 */
	public void setSerialHmcSupportSelection(String[] sSerialHmcSupport)
			throws IllegalUserDataException {
		m_sSerialHmcSupport = sSerialHmcSupport;
	} // setSerialHmcSupportSelection

	/**
	 * @see base interface
	 */
	public String[] getSerialHmcSupportSelection() {
		return m_sSerialHmcSupport;
	} // getSerialHmcSupportSelection

	/**
	 * @see base interface
	 */
	public void setSerialHmcSupportList(ItemDescriptor[] idSerialHmcSupport)
			throws IllegalUserDataException {
		m_idSerialHmcSupport = idSerialHmcSupport;
	} // setSerialHmcSupportList

	/**
	 * @see base interface
	 */
	public ItemDescriptor[] getSerialHmcSupportList() {
		return m_idSerialHmcSupport;
	} // getSerialHmcSupportList

	/**
	 * @see base interface
	 */
	public void setMaxVirtDev(String sMaxVirtDev) throws IllegalUserDataException {
		// Stored as given, with no parsing or range check, so any string is accepted, including
		// empty or null.
		m_sMaxVirtDev = sMaxVirtDev;
	} // setMaxVirtDev

	/**
	 * @see base interface
	 */
	public String getMaxVirtDev() {
		return m_sMaxVirtDev;
	} // getMaxVirtDev

	/**
	 * Resets the tables to an empty state. Each row array gets one null row, and the Ethernet and
	 * SCSI structures and selections become zero-length arrays. The list and selection pairs are
	 * not touched, so values set before load survive it.
	 */
	public void load() {
		m_idEthernet = new ItemDescriptor[1][];
		m_cdEthernetStructure = new ColumnDescriptor[0];
		m_iEthernetSelection = new int[0];

		m_idSCSI = new ItemDescriptor[1][];
		m_cdSCSIStructure = new ColumnDescriptor[0];
		m_iSCSISelection = new int[0];

		m_idSerial = new ItemDescriptor[1][];

		// Empty rather than null, so callers can compare or show it without a null check.
		m_sMaxVirtDev = "";

	} // load

	/**
	 * Writes nothing. All values live only in this bean and are lost with it.
	 */
	public void save() {

	} // save

}
