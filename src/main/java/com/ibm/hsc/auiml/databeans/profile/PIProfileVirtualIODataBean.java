/*
 * Backs the virtual I/O panel of a partition profile. It keeps the profile's virtual Ethernet,
 * SCSI and serial adapters in one map keyed by slot number, shows them as a table and writes them
 * back split by adapter type. load() merges the three adapter maps from the profile bean, the
 * table getters turn each entry into a row in numeric slot order, and save() sorts the entries
 * back into three maps by configuration state. Create, properties and delete actions open adapter
 * dialogs, and each open dialog is recorded in m_dialogMap under the dialog's own task manager
 * until its COMPLETE or CANCEL event reaches actionPerformed. Table updates on completion go
 * through the task manager given to setUserTaskManager, so that call must come before any dialog
 * completes.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.auiml.databeans.common.PIVirtualEthernetPropertiesDialog;
import com.ibm.hsc.auiml.databeans.common.PIVirtualSCSIPropertiesDialog;
import com.ibm.hsc.auiml.databeans.common.PIVirtualSerialPropertiesDialog;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.client.PIVirtualSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.NumberComparator;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Serves as the panel's data bean and handles both its button actions and the COMPLETE and CANCEL
 * actions of the dialogs, each of which is given this object when it is built.
 */
public class PIProfileVirtualIODataBean
	implements DataBean, TaskActionListener, TaskNotifyCompleteListener {

    /**
     * Element names of the adapter table and of the choice group that picks the adapter type to
     * create; both are passed to the task manager to read selections or change rows.
     */
    private static final String VIRTUAL_ADAPTER_TABLE        = "ProfileP06VirtualIO.VirtualAdapterTable";
    private static final String CREATE_TYPE_GROUP            = "ProfileP06VirtualIO.CreateTypeGroup";
    
    /**
     * Matched with endsWith against the selected create-type element name, so only the end of that
     * name has to agree.
     */
    private static final String ETHERNET_BUTTON              = "EthernetLabel";
    private static final String SCSI_BUTTON                  = "SCSILabel";
    private static final String SERIAL_BUTTON                = "SerialLabel";
    
    /**
     * Matched with endsWith against the action command in actionPerformed, so only the end of the
     * command has to agree.
     */
    private static final String CREATE                       = "CreateButton";
    private static final String PROPERTIES                   = "PropertiesButton";
    private static final String DELETE                       = "DeleteButton";
    
    /**
     * Localized messages are looked up once, when the class is loaded.
     */
    private static final String MAX_VSLOTS_TOO_SMALL =
	HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "MAX_VSLOTS_TOO_SMALL");
    private static final String VIRTUAL_SLOT_ALREADY_USED = 
    	HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "VIRTUAL_SLOT_ALREADY_USED");
    
    private static final String SLOTS_ZERO_AND_ONE_CANNOT_BE_MODIFIED = 
	    HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "SLOTS_ZERO_AND_ONE_CANNOT_BE_MODIFIED");
    private static final String ETHERNET_ADAPTER = 
    	HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "ETHERNET_ADAPTER");
    private static final String CLIENT_SCSI_ADAPTER = 
    	HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "CLIENT_SCSI_ADAPTER");
    private static final String SERVER_SCSI_ADAPTER = 
    	HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "SERVER_SCSI_ADAPTER");
    private static final String CLIENT_SERIAL_ADAPTER = 
    	HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "CLIENT_SERIAL_ADAPTER");
    private static final String SERVER_SERIAL_ADAPTER = 
    	HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "SERVER_SERIAL_ADAPTER");
    private static final String UNKNOWN_ADAPTER = 
    	HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "UNKNOWN");
    private static final String CANNOT_REMOVE_REQUIRED_VIRTUAL_SLOT = 
    	HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "CANNOT_REMOVE_REQUIRED_VIRTUAL_SLOT");
    
    private final String DLPAR = "DLPAR";
    
    /**
     * Only read by taskCompleted, keyed by element name.
     */
    private Hashtable m_slotHashtable = new Hashtable();
    
    /**
     * Column positions within each row built by dataBeanToItemDescriptors.
     */
    private static final int COLUMN_SLOT_NUMBER = 0;
    private static final int COLUMN_TYPE = 1;
    private static final int COLUMN_REQUIRED = 2;

    private PILPARProfileDataBean 	m_cimProfileBean;
    private PICECDataBean m_cimCecBean;
    private Map                 	m_lparNamesAndIDs;
    private UserTaskManager     	m_utm;
    /**
     * Slot count the profile allows; load() replaces the constructor default when the profile has
     * a value, and save() writes it back.
     */
    private int                 	m_maxVirtualSlots;

    /**
     * Per-type counters filled by compTotals; the serial count starts at 2, but initTotals sets
     * all three to 0.
     */
    private int                 	m_iTotalEth = 0;
    private int                 	m_iTotalSerial = 2;
    private int                 	m_iTotalScsi = 0;

    /**
     * Slot number (UnsignedInt16) to adapter bean in numeric order; a table row index is the
     * position of a key in this order, so row lookups go through the key list.
     */
    private SortedMap     m_virtualAdapters;

    private ColumnDescriptor[]  m_virtualAdapterTableStructure;
    private int[]               m_virtualAdapterTableSelection;

    private String[]			m_sVioChoiceSelection;

    // HashMap has a snapshot of the pending operation and is also used as a lock
    //   to ensure only 1 dialog for a given slot is active at a time. The problem is that
    //   a user could have multiple disconnected dialogs in the dialog queue for the same slot
    //   and if all were OK'd, you could end up with conflicting changes for one slot. This
    //   solves that problem, the rule being you can only have one dialog active for a given
    //   slot at a time.
    private HashMap				m_dialogMap;
    private String m_sModule = "PROFILE";
    /**
     * Container used by handleDelete to fetch the profile bean in the DLPAR module.
     */
    private MOXContainerObj mObj;
    
    public PIProfileVirtualIODataBean(PICECDataBean cecBean, PILPARProfileDataBean cimProfileBean, Map lparNamesAndIDs) {
    	m_cimProfileBean = cimProfileBean;
    	m_cimCecBean = cecBean;
		m_lparNamesAndIDs = lparNamesAndIDs;
		
		// Set defaults, these should get replaced during load()
		m_maxVirtualSlots = 10;
		// NumberComparator keeps the slot keys in numeric order, which is the order rows are
		// listed in and the order headMap counts by.
		m_virtualAdapters = new TreeMap( new NumberComparator());

		m_virtualAdapterTableStructure = new ColumnDescriptor[0];
		m_virtualAdapterTableSelection = new int[0];
	
		m_sVioChoiceSelection = new String[0];
	
		m_dialogMap = new HashMap();
    }
    
    public void setMOXContainer(MOXContainerObj obj) {
    	mObj = obj;
    }
    public MOXContainerObj getMOXContainer() {
    	return mObj;
    }
    /**
     * A module name of DLPAR turns on the required-slot check in handleDelete and tags newly
     * created serial beans; the default is PROFILE.
     */
    public void setModule(String moduleType) {
    	m_sModule = moduleType;
    }
    public String getModule() {
    	return m_sModule;
    }
    /**
     * Must run before compTotals, which only adds to the counters.
     */
    public void initTotals() {
    	m_iTotalEth = 0;
    	m_iTotalScsi = 0;
    	m_iTotalSerial = 0;
    }
    /**
     * Adds each adapter to the counter for its configuration state on top of the current totals.
     * Example: states 1, 1, 3 after initTotals give Eth 2, Scsi 0, Serial 1; states outside 1 to 3
     * are not counted.
     */
    public void compTotals() {
    	Iterator i = m_virtualAdapters.entrySet().iterator();
    	PIVirtualSlotDataBean vs = null;
    	while (i.hasNext()) {
    		vs = (PIVirtualSlotDataBean) ((Map.Entry) i.next()).getValue();
    		// configuration state: 1 = ethernet, 2 = SCSI, 3 = serial
    		switch (vs.getConfigurationState().intValue())
    		{
				case 1:
					m_iTotalEth++;
					break;
					
				case 2:
					m_iTotalScsi++;
					break;
					
				case 3:
					m_iTotalSerial++;
					break;
    		}
    	}
    }

    public String getTotalEth() {
    	return new Integer(m_iTotalEth).toString();
    }
    public void setTotalEth( String totalEth) {
    	try	{
    		m_iTotalEth = Integer.parseInt(totalEth);
    	}
    	catch	( NumberFormatException nfe )	{
    		m_iTotalEth = 0; // invalid number - set default to 0
    	}
    	
    }
    public String getTotalSerial() {
    	return new Integer(m_iTotalSerial).toString();
    }
    public void setTotalSerial( String totalSerial) {
    	try	{
    		m_iTotalSerial = Integer.parseInt(totalSerial);
    	}
    	catch	( NumberFormatException nfe )	{
    		m_iTotalSerial = 0; // invalid number - set default to 0
    	}
    }
    public String getTotalScsi() {
    	return new Integer(m_iTotalScsi).toString();
    }
    public void setTotalScsi( String totalScsi ) {
    	try	{
    		m_iTotalScsi = Integer.parseInt(totalScsi);
    	}
    	catch	( NumberFormatException nfe )	{
    		m_iTotalScsi = 0; // invalid number - set default to 0
    	}
    }
    
    /**
     * Math.rint rounds to the nearest whole number and sends halves to the even one: 12.4 gives
     * 12, 12.5 gives 12, 13.5 gives 14.
     */
    public void setMaxVirtualSlots(double maxVirtualSlots) throws IllegalUserDataException {
		m_maxVirtualSlots = (int) Math.rint(maxVirtualSlots);
    }
    public double getMaxVirtualSlots() {
		return (double) m_maxVirtualSlots;
    }

	/**
	 * Stored as given; handleProperties and handleDelete read the selection from the task manager
	 * instead of this field.
	 */
	public void setVirtualAdapterTableSelection(int[] rowNumbers) throws IllegalUserDataException {
		m_virtualAdapterTableSelection = rowNumbers;
	}
	public int[] getVirtualAdapterTableSelection() {
		return m_virtualAdapterTableSelection;
	}

	public void setVioChoiceSelection(String[] choices) throws IllegalUserDataException {
		m_sVioChoiceSelection = choices;
	}
	public String[] getVioChoiceSelection() {
		return m_sVioChoiceSelection;
	}

	/**
	 * The row argument is not used: the slot is found by the number shown in column 0, and the
	 * text of column 2 sets the required flag, "true" in any case storing 2 and any other text
	 * storing 1. The slot must already be in m_virtualAdapters, because the lookup result is used
	 * directly.
	 */
	public void setVirtualAdapterTableRowAt(int row, ItemDescriptor[] rowDescriptor)
		throws IllegalUserDataException {
	
		// ITEM[0] = occupied Slot number
		UnsignedInt16 u16 = new UnsignedInt16( rowDescriptor[0].getTitle());
		
		// key = Slot number, value = Virtual Slot data bean
		PIVirtualSlotDataBean vs = (PIVirtualSlotDataBean) m_virtualAdapters.get( u16 );
		
		// ITEM[2] = is this slot required
		if ((new Boolean(rowDescriptor[2].getTitle())).booleanValue()) {
			vs.setRequired(new UnsignedInt8((short) 2));
		} else {
			vs.setRequired(new UnsignedInt8((short) 1));
		}
	}
	/**
	 * Maps the row index to the key at that position in numeric order, so row 2 of slots {0,1,4,7}
	 * is slot 4.
	 */
	public ItemDescriptor[] getVirtualAdapterTableRowAt(int row) {
		PIVirtualSlotDataBean vs = getSlotFromIndex( row );

		return dataBeanToItemDescriptors( vs );
	}
	public int getVirtualAdapterTableRowCount() {
		return m_virtualAdapters.size();
	}
	public int getVirtualAdapterTableRowStatus() {
		return 3;
	}
	public ColumnDescriptor[] getVirtualAdapterTableRowStructure() {
		return m_virtualAdapterTableStructure;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	/**
	 * Merges the Ethernet, then SCSI, then serial maps into m_virtualAdapters without clearing it
	 * first, so a slot number present in more than one map keeps the bean from the later map.
	 */
	public void load() {
		// Read the max virtual slots and adapters from the profile bean
		UnsignedInt16 u16MaxVSlots  = 
			m_cimProfileBean.getMaxVirtualSlots();

		// A null maximum leaves the current value in place, which is 10 unless it was set before.
		if (u16MaxVSlots != null)
			m_maxVirtualSlots = u16MaxVSlots.intValue();

    	Map adapters = null;

		adapters = m_cimProfileBean.getVirtualEthernetAdapters();
		if (adapters != null)
			m_virtualAdapters.putAll(adapters);
		
    	adapters = m_cimProfileBean.getVirtualSCSIAdapters();
		if (adapters != null)
			m_virtualAdapters.putAll(adapters);
		
		adapters = m_cimProfileBean.getVirtualSerialAdapters();
		if (adapters != null)
			m_virtualAdapters.putAll(adapters);
	}
	
	/**
	 * Builds the same merged slot map as load(), but from the given profile bean and into a new
	 * map, leaving this bean's state unchanged; handleDelete uses it to read the required flags of
	 * the profile it fetches.
	 */
	public SortedMap loadSlotsFromProfile(PILPARProfileDataBean profBean) {
		PILPARProfileDataBean tempProfBean = profBean;
		
		SortedMap slots = new TreeMap( new NumberComparator());
		Map adapters = null;
		
		adapters = tempProfBean.getVirtualEthernetAdapters();
		if (adapters != null)
			slots.putAll(adapters);
		
		adapters = tempProfBean.getVirtualSCSIAdapters();
		if (adapters != null)
			slots.putAll(adapters);
		
		adapters = tempProfBean.getVirtualSerialAdapters();
		if (adapters != null)
			slots.putAll(adapters);
		
		return slots;
	}
	
	/**
	 * Slots are numbered from 0, so the highest used slot must be below the maximum: with a
	 * maximum of 10, slot 9 passes and slot 10 throws MAX_VSLOTS_TOO_SMALL. Only the largest key
	 * is checked, taken from a numerically sorted copy of the keys.
	 */
	public void verifyChanges() throws IllegalUserDataException {
		SortedSet tmpSet = new TreeSet( new NumberComparator());
		tmpSet.addAll( m_virtualAdapters.keySet());
		
		if (((UnsignedInt16) tmpSet.last()).intValue() >= m_maxVirtualSlots ) {
			String err = MAX_VSLOTS_TOO_SMALL;

			throw new IllegalUserDataException( err );
		}
    }
	
	/**
	 * Writes the maximum and rebuilds all three adapter maps from scratch, so adapters deleted in
	 * this panel are gone from the profile. An entry whose configuration state is not 1, 2 or 3
	 * goes into none of the maps.
	 */
	public void save() {
		// save Max Virtual Slots onto profile now
		m_cimProfileBean.setMaxVirtualSlots(new UnsignedInt16(m_maxVirtualSlots));
		Map ethMap = new HashMap();
		Map serMap = new HashMap();
		Map scsiMap = new HashMap();
		
		if (IDebug.enabled()) {
			System.err.println("PIProfileVirtualIODataBean.save(): Sorting adapters:");
		}
		
		// Iterate over all our virtual adapters and stick them in the proper map
		Map.Entry	entry = null;
		Iterator i = m_virtualAdapters.entrySet().iterator();
		PIVirtualSlotDataBean vs = null;
		while (i.hasNext()) {
			entry = (Map.Entry) i.next();
			vs = (PIVirtualSlotDataBean) entry.getValue();

			// Same state codes as compTotals; the dialog code picks the adapter type by Java class
			// instead.
			switch (vs.getConfigurationState().intValue())
			{
				case 1:
					ethMap.put(entry.getKey(), vs);
					if (IDebug.enabled()) {
						System.err.println("    Eth: " + vs.toString());
					}
					break;
					
				case 2:
					scsiMap.put(entry.getKey(), vs);
					if (IDebug.enabled()) {
						System.err.println("    SCSI: " + vs.toString());
					}
					break;
					
				case 3:
					serMap.put(entry.getKey(), vs);
					if (IDebug.enabled()) {
						System.err.println("    Ser: " + vs.toString());
					}
					break;
			}
		}

		m_cimProfileBean.setVirtualEthernetAdapters( ethMap);
		m_cimProfileBean.setVirtualSCSIAdapters( scsiMap );
		m_cimProfileBean.setVirtualSerialAdapters( serMap );
		
		if (IDebug.enabled()) {
			System.err.println("Virtual I/O: " + m_cimProfileBean);
		}
	}

	public void setUserTaskManager(UserTaskManager utm) {
		m_utm = utm;
	}
	
	/**
	 * For button presses the event source is the panel's task manager; for COMPLETE and CANCEL it
	 * is the dialog's task manager, which is the key of that dialog's entry in m_dialogMap.
	 */
	public void actionPerformed(TaskActionEvent actionEvent) {
		UserTaskManager utm = (UserTaskManager) actionEvent.getSource();
		String str = actionEvent.getActionCommand();

		if ( IDebug.enabled()) {
			System.err.println("PIProfileVirtualIODataBean.actionPerformed: " + utm.toString() + ":" + str);
		}

	try {
			if ( str.endsWith( PROPERTIES )) {
				handleProperties(utm);
			} else if (str.endsWith( CREATE )) {
				handleCreate(utm);
			} else if (str.endsWith( DELETE )) {
				handleDelete(utm);
			} else if ("COMPLETE".equals(str) && m_dialogMap.containsKey(utm)) {
				System.err.println("complete action");
				DialogMapEntry  dme = (DialogMapEntry) m_dialogMap.remove(utm);
			
				if (IDebug.enabled()) {
					System.err.println("Complete: Bean is: " + dme.m_cimBean.toString());
				}
				
				// The dialog may have changed the slot number, so the bean's current number is
				// used; vs is whatever adapter is stored under that number now.
				UnsignedInt16 u16 = dme.m_cimBean.getSlotNumber();
				PIVirtualSlotDataBean  vs = (PIVirtualSlotDataBean) m_virtualAdapters.get(u16);
				
				// For EDIT (properties): check if it's a readOnly slot. If not, keep going
				if ( dme.isProperties() ) {
					System.err.println("entry.isReadOnly() = " + dme.isReadOnly());
					
					// Read-only dialogs, such as those for serial slots 0 and 1, change nothing.
					if ( dme.isReadOnly() ) {
						return;
					}

					// If slot is free or the databean is the same (dataBeanToSet is in Map), update databeans and 
					//   uiFramework
					if ( vs == null || dme.m_cimBean == vs ) {
						// The slot number was changed to a free one, so the bean is still stored
						// under its old key and is found by identity.
						if ( vs == null ) {
							Iterator it = m_virtualAdapters.entrySet().iterator();
		
							// keep track of row count
							int i = 0;
							while (it.hasNext()) {
								Map.Entry e = (Map.Entry) it.next();
								
								// see if we're looking at the row that we're going to replace
								if ( dme.m_cimBean == e.getValue()) {
									// Removing through the iterator keeps the iteration valid, and
									// i is the old row. Example: slots {0,1,3,5}, with the bean at
									// 3 moved to 4: row 2 is removed, the map becomes {0,1,4,5},
									// headMap(4) holds 2 keys, and the row is added back at 2.
									it.remove();
									m_utm.removeRow( VIRTUAL_ADAPTER_TABLE, i );
			
									m_virtualAdapters.put( u16, dme.m_cimBean );
									Map oldPart = m_virtualAdapters.headMap( u16 );
									m_utm.addRow( VIRTUAL_ADAPTER_TABLE, oldPart.size(), dataBeanToItemDescriptors( dme.m_cimBean ));
									
									// Stops at once, because the map was changed after the
									// iterator's own removal and the iterator must not be advanced
									// again.
									break;
								}
								i++;
							}
						} else {
							System.err.println("databean is already updated");
							// databean in m_virtualAdapters was already updated, just remove row and re-add
							//   it to m_utm. Just need to calculate the row
							Map oldPart = m_virtualAdapters.headMap( u16 );
							m_utm.removeRow( VIRTUAL_ADAPTER_TABLE, oldPart.size());
							m_utm.addRow( VIRTUAL_ADAPTER_TABLE, oldPart.size(), dataBeanToItemDescriptors( dme.m_cimBean ));
						}
					}
					// If slot is free (dme.isCreate()), then add it to uiFramework and CimDataBeans
				} else if ( dme.isCreate() && vs == null ) {
					m_virtualAdapters.put( u16, dme.m_cimBean );
					Map oldPart = m_virtualAdapters.headMap( u16 );
					m_utm.addRow( VIRTUAL_ADAPTER_TABLE, oldPart.size(), dataBeanToItemDescriptors( dme.m_cimBean ));
				}
			} else if ("CANCEL".equals(str)) {
				// User cancelled the dialog, just remove it from the map
				m_dialogMap.remove(utm);
			}
		} catch (Throwable t) {
			// Any failure, runtime errors included, is printed and shown to the user through the
			// source task manager instead of leaving the event handler.
			t.printStackTrace();
			
			TaskMessage tm = new TaskMessage(utm, t.getLocalizedMessage(), 1);
			tm.invoke();
		}
	}

	/**
	 * Opens one dialog per selected row. The key list is copied first, so each row index maps to
	 * the slot number shown in that row.
	 */
	public void handleProperties(UserTaskManager utm) {
		if ( IDebug.enabled() ) {
			System.err.println("PIProfileVirtualIODataBean.handleProperties:");
		}
		
		ArrayList occupiedSlots = new ArrayList( m_virtualAdapters.keySet());
		int[] selectedRows = utm.getSelectedRows(VIRTUAL_ADAPTER_TABLE);
		
		UnsignedInt16 u16 = null;
		for (int i=0; i<selectedRows.length; i++) {
			u16 = (UnsignedInt16) occupiedSlots.get(selectedRows[i]);
			PIVirtualSlotDataBean vSlot = (PIVirtualSlotDataBean) m_virtualAdapters.get(u16);
			
			if ( vSlot instanceof PIVirtualEthernetDataBean ) {
				if (IDebug.enabled()) {
					System.err.println("\tVirtual Ethernet: slot " + u16);
				}

				// The dialog is built before the lock check but shown only if no equal entry (same
				// type, action and bean) is already open.
				PIVirtualEthernetPropertiesDialog epDialog = new PIVirtualEthernetPropertiesDialog( utm,
						m_cimCecBean, (PIVirtualEthernetDataBean) vSlot, this, getOccupiedSlotSet(), false, true );
				
				DialogMapEntry dme = new DialogMapEntry( DialogMapEntry.ETHERNET, DialogMapEntry.PROPERTIES, false, vSlot );

				// If the list doesn't contain this dme, then it doesn't have a lock,
				//   so stick it in the map and start the dialog. When the user hits
				//   OK or CANCEL this dme will be removed.
				if ( !m_dialogMap.values().contains( dme )) {
					m_dialogMap.put( epDialog.getUserTaskManager(), dme );
					epDialog.showDialog();
				}
			} else if ( vSlot instanceof PIVirtualSCSIDataBean ) {
				if (IDebug.enabled()) {
					System.err.println("\tVirtual SCSI: slot " + u16);
				}

				// allowNoPartitions is true for profiles where isOS400Prof or isIOServerProf
				// holds, and is passed on to the dialog.
				boolean  allowNoPartitions = m_cimProfileBean.isOS400Prof() || m_cimProfileBean.isIOServerProf(); 
				PIVirtualSCSIPropertiesDialog scsiDialog = 
					new PIVirtualSCSIPropertiesDialog( utm, m_cimCecBean, (PIVirtualSCSIDataBean) vSlot, this, 
						m_lparNamesAndIDs, getOccupiedSlotSet(), false, true, allowNoPartitions );
					
				DialogMapEntry dme = new DialogMapEntry( DialogMapEntry.SCSI, DialogMapEntry.PROPERTIES, false, vSlot );

				// If the list doesn't contain this dme, then it doesn't have a lock,
				//   so stick it in the map and start the dialog. When the user hits
				//   OK or CANCEL this dme will be removed.
				if ( !m_dialogMap.values().contains( dme )) {
					m_dialogMap.put( scsiDialog.getUserTaskManager(), dme );
					scsiDialog.showDialog();
				}
			} else if ( vSlot instanceof PIVirtualSerialDataBean ) {
				if (IDebug.enabled()) {
					System.err.println("\tVirtual serial: slot " + u16);
				}

				boolean  readOnly = false;
				
				// Don't allow the user to edit values for system serial slots. (Slots 0 and 1)
				int slot = u16.intValue();
				if ( slot == 0 || slot == 1 ) {
					readOnly = true;
				}
					
				boolean  allowNoPartitions = m_cimProfileBean.isOS400Prof() || m_cimProfileBean.isIOServerProf(); 
				PIVirtualSerialPropertiesDialog serialDialog = 
					new PIVirtualSerialPropertiesDialog( utm, m_cimCecBean, (PIVirtualSerialDataBean) vSlot, this, 
							m_lparNamesAndIDs, getOccupiedSlotSet(), readOnly, true, allowNoPartitions );
				// The read-only flag is kept in the entry so that COMPLETE handling makes no
				// change for this dialog.
				DialogMapEntry dme = new DialogMapEntry( DialogMapEntry.SERIAL, DialogMapEntry.PROPERTIES, readOnly, vSlot );

				// If the list doesn't contain this dme, then it doesn't have a lock,
				//   so stick it in the map and start the dialog. When the user hits
				//   OK or CANCEL this dme will be removed.
				if ( !m_dialogMap.values().contains( dme )) {
					m_dialogMap.put( serialDialog.getUserTaskManager(), dme );
					serialDialog.showDialog();
				}
			} else {
				if (IDebug.enabled()) {
					System.err.println("\tUnknown: slot " + u16);
				}
			}
		}
	}

	/**
	 * Requires exactly one selected create type; a null selection or several selections return
	 * without a message. Each branch starts from a new empty bean, so no lock check is needed,
	 * since no open entry can refer to that bean.
	 */
	public void handleCreate(UserTaskManager utm) {
		if (IDebug.enabled()) {
			System.err.println("PIProfileVirtualIODataBean.handleCreate");
		}
		
		String[] selection = utm.getSelectedElementNames(CREATE_TYPE_GROUP);
		
		if (selection == null || selection.length != 1) {
			if (IDebug.enabled()) {
				System.err.println("Bad Selection!!!!!!!!!!!!!!!!!!!!!!");
			}
			return;
		}
		
		if (IDebug.enabled()) {
			System.err.println("CreateTypeGroup selection = " + selection[0]);
		}

		if ( selection[0].endsWith(ETHERNET_BUTTON))	{
			PIVirtualEthernetDataBean veb = new PIVirtualEthernetDataBean();
			PIVirtualEthernetPropertiesDialog epDialog = new PIVirtualEthernetPropertiesDialog( utm,
					m_cimCecBean, veb, this, getOccupiedSlotSet(), false, true );
			DialogMapEntry  dme = new DialogMapEntry( DialogMapEntry.ETHERNET, DialogMapEntry.CREATE, false, veb );

			m_dialogMap.put( epDialog.getUserTaskManager(), dme );
			epDialog.showDialog();
		} else if ( selection[0].endsWith(SCSI_BUTTON)) {
			boolean  allowNoPartitions = m_cimProfileBean.isOS400Prof() || m_cimProfileBean.isIOServerProf(); 
			PIVirtualSCSIDataBean vsdb = new PIVirtualSCSIDataBean();
			PIVirtualSCSIPropertiesDialog scsi = new PIVirtualSCSIPropertiesDialog( utm, m_cimCecBean,
				vsdb, this, m_lparNamesAndIDs, getOccupiedSlotSet(), false, true, allowNoPartitions );
			DialogMapEntry  dme = new DialogMapEntry( DialogMapEntry.SCSI, DialogMapEntry.CREATE, false, vsdb );
			
			m_dialogMap.put(scsi.getUserTaskManager(), dme);
			scsi.showDialog();
		} else if ( selection[0].endsWith(SERIAL_BUTTON)) {
			boolean  allowNoPartitions = m_cimProfileBean.isOS400Prof() || m_cimProfileBean.isIOServerProf(); 
			PIVirtualSerialDataBean vssb = new PIVirtualSerialDataBean();
			// In the DLPAR module the new serial bean is tagged with the same module; trim lets
			// surrounding spaces in the module name still match.
			if (("DLPAR".equals(getModule().trim()))) {
				vssb.setModule("DLPAR");
			}
			PIVirtualSerialPropertiesDialog serial = new PIVirtualSerialPropertiesDialog( utm, m_cimCecBean,
				vssb, this, m_lparNamesAndIDs, getOccupiedSlotSet(), false, true, allowNoPartitions );
			DialogMapEntry  dme = new DialogMapEntry( DialogMapEntry.SERIAL, DialogMapEntry.CREATE, false, vssb );
			
			m_dialogMap.put(serial.getUserTaskManager(), dme);
			serial.showDialog();
		}
	}
	
	/**
	 * Deletes the selected rows from the map, then refreshes the whole table once. The key list is
	 * copied before the loop, so removing one slot does not shift the indexes of later selected
	 * rows.
	 */
	public void handleDelete(UserTaskManager utm) {
		if (IDebug.enabled()) {
			System.err.println("PIProfileVirtualIODataBean.handleDelete");
		}

		ArrayList occupiedSlots = new ArrayList( m_virtualAdapters.keySet());
		int[] selectedRows = utm.getSelectedRows(VIRTUAL_ADAPTER_TABLE);
		
		for (int i=0; i<selectedRows.length; i++) {
			UnsignedInt16 ui = (UnsignedInt16) occupiedSlots.get(selectedRows[i]);
			int slot = ui.intValue();

			// Cannot modify the first 2 slots (0 and 1), they're special.
			if ( slot == 0 || slot == 1 ) {
				TaskMessage tm = new TaskMessage(utm, SLOTS_ZERO_AND_ONE_CANNOT_BE_MODIFIED, 1);
				tm.invoke();
				continue;
			} else {
				//Do not remove slot if it is required in profile
				System.err.println("Look for required slots");
				// Only the DLPAR module checks the fetched profile; in other modules any slot
				// other than 0 and 1 is removed.
				if (("DLPAR".equals(getModule().trim()))) {
					Object[] args = new Object[1];
					args[0] = getMOXContainer();
					System.err.println("getting Profile databean");
					
					PILPARProfileDataBean m_profileDataBean;
					try {
						// Calls the static getLPARProfileDataBean on the container's managed
						// object class, passing the container; if that throws, the row is skipped
						// and its adapter stays.
						m_profileDataBean = (PILPARProfileDataBean)getMOXContainer().getMOClass().invokeStaticMethod("getLPARProfileDataBean", args);
					} catch (Exception e) {
						System.err.println("error getting LPARProfileDataBean");
						e.printStackTrace(System.err);
						continue;
					}
					SortedMap profileSlots= null;
					PIVirtualSlotDataBean profileVSDB = null;
					profileSlots = loadSlotsFromProfile(m_profileDataBean);
					System.err.println("loaded adapters = "+profileSlots.toString());
					
					if (profileSlots.containsKey(ui)) {
						profileVSDB = (PIVirtualSlotDataBean)profileSlots.get(ui);
						System.err.println("required = "+profileVSDB.getRequired());
						// 2 marks a required slot, the same code that setVirtualAdapterTableRowAt
						// stores for "true".
						if (profileVSDB.getRequired().shortValue() == ((short) 2)) {
							TaskMessage tm = new TaskMessage(utm, CANNOT_REMOVE_REQUIRED_VIRTUAL_SLOT, 1);
							tm.invoke();					
							continue;
						}
					}
				}
				// Removes by slot key from the copied list, not by row index, so earlier removals
				// do not change which slot is meant.
				m_virtualAdapters.remove( occupiedSlots.get(selectedRows[i]) );
			}
		}

		utm.refreshElement(VIRTUAL_ADAPTER_TABLE);
	}
	
    /**
     * Returns null when the bean has no slot number. Element names carry the slot number: slot 4
     * gives Slot4SlotNumber, Slot4Type and Slot4Required.
     */
    private ItemDescriptor[] dataBeanToItemDescriptors( PIVirtualSlotDataBean vs ) {
	    final int TOTAL_COLUMNS = 3;
	    ItemDescriptor[] descriptors = null;
	    
	    UnsignedInt16 u16 = vs.getSlotNumber();
	    if (u16 != null) {
		    int slot = u16.intValue();
		   
			descriptors = new ItemDescriptor[TOTAL_COLUMNS];
			
			descriptors[COLUMN_SLOT_NUMBER] = new ItemDescriptor("Slot" + slot + "SlotNumber", "" + slot );
		    
		    String s = null;
		    if (vs instanceof PIVirtualEthernetDataBean) {
		    	s = ETHERNET_ADAPTER;
		    } else if ( vs instanceof PIVirtualSerialDataBean ) {
		    	// A device attributes value of 0 is shown as a client adapter and any other value
		    	// as a server adapter.
		    	if ((((PIVirtualSerialDataBean)vs).getDeviceAttributes()).shortValue() == 0)
		    		s = CLIENT_SERIAL_ADAPTER;
		    	else
		    		s = SERVER_SERIAL_ADAPTER;
		    } else if ( vs instanceof PIVirtualSCSIDataBean ) {
		    	if ((((PIVirtualSCSIDataBean)vs).getDeviceAttributes()).shortValue() == 0)
		    		s = CLIENT_SCSI_ADAPTER;
		    	else
		    		s = SERVER_SCSI_ADAPTER;
		    } else {
		    	s = UNKNOWN_ADAPTER;
		    }
		    
		    descriptors[COLUMN_TYPE] = new ItemDescriptor ("Slot" + slot + "Type", s );
		    
		    System.err.println("getting req desired slot info");
			UnsignedInt8 uintRequired = vs.getRequired();
			System.err.println("uintRequired = "+uintRequired);
		    // A missing required flag counts as 1 and is shown as false; a value other than 1 or 2
		    // leaves the required column null.
		    short required = 1;
		    if (uintRequired != null) {
		    	required = uintRequired.shortValue();
		    }
		    System.err.println("  required = " + required);
		    String propName = "Slot" + slot + "Required";
		    
		    if (required == 1) {
		    	descriptors[COLUMN_REQUIRED] = new ItemDescriptor("Slot" + slot + "Required", "false");
		    } else if (required == 2) {
		    	descriptors[COLUMN_REQUIRED] = new ItemDescriptor(propName, "true");
		    }
		}
	    
	    return descriptors;
	}
	
	/**
	 * Copies the keys into a list on every call, so each lookup takes time in proportion to the
	 * number of slots; a row outside 0 to size minus 1 makes list.get throw
	 * IndexOutOfBoundsException.
	 */
	private PIVirtualSlotDataBean getSlotFromIndex( int row ) {
		if (IDebug.enabled()) {
			System.err.println("PIProfileVirtualIODataBean.getSlotFromIndex(" + row + ")");
		}

		ArrayList slots = new ArrayList( m_virtualAdapters.keySet());
		UnsignedInt16 ui = (UnsignedInt16) slots.get(row);

		if (IDebug.enabled()) {
			System.err.println("    getSlotFromIndex(): key = " + ui);
		}
	
		return (PIVirtualSlotDataBean) m_virtualAdapters.get(ui);
	}
	
	/**
	 * Returns a numerically sorted copy of the occupied slot numbers for the dialogs, separate
	 * from the live key set.
	 */
	private SortedSet getOccupiedSlotSet() {
		TreeSet ts = new TreeSet( new NumberComparator());
		ts.addAll( m_virtualAdapters.keySet());
		
		return ts;
	}
	
	/**
	 * Record of one open dialog: adapter type, create or properties action, read-only flag and the
	 * bean the dialog works on.
	 */
	private class DialogMapEntry {
		static final int	ETHERNET 	= 1;
		static final int	SCSI 		= 2;
		static final int	SERIAL		= 3;

		static final int	CREATE 		= 1;
		static final int	PROPERTIES 	= 2;

		int  m_type, m_action;
		boolean  m_readOnly;
		PIVirtualSlotDataBean  m_cimBean;

		DialogMapEntry( int type, int action, boolean readOnly, PIVirtualSlotDataBean slotDataBean ) {
			m_type = type;
			m_action = action;
			m_readOnly = readOnly;
			m_cimBean = slotDataBean;
		}

		boolean isEthernet() {
			return m_type == ETHERNET;
		}
		boolean isSCSI() {
			return m_type == SCSI;
		}
		boolean isSerial() {
			return m_type == SERIAL;
		}

		boolean isCreate() {
			return m_action == CREATE;
		}
		boolean isProperties() {
			return m_action == PROPERTIES;
		}

		boolean isReadOnly() {
			return m_readOnly;
		}

		/**
		 * Equality ignores the read-only flag and compares beans by identity, so a second
		 * properties dialog on the same adapter object matches the open one and is not shown.
		 */
		public boolean equals( Object obj ) {
			if ( this == obj ) {
				return true;
			}

			if ( obj == null || !(obj instanceof DialogMapEntry)) {
				return false;
			} else {
				DialogMapEntry dme = (DialogMapEntry) obj;
				if ( dme.m_type == m_type && dme.m_action == m_action && dme.m_cimBean == m_cimBean ) {
					return true;
				} else {
					return false;
				}
			}
		}
	}

	/**
	 * Prints the completed element name and the contents of m_slotHashtable; in every case,
	 * including the DLPAR early return, no state is changed.
	 */
	public void taskCompleted(TaskNotifyCompleteEvent event) {
		System.err.println("ELEMENT NAME " + event.getElementName());
		System.err.println("m_slotHashtable = " + m_slotHashtable.toString());
		if (("DLPAR".equals(getModule().trim()))) {
			if (m_slotHashtable.get(event.getElementName()) != null) {
				System.err.println("return here");
				return;
			}
		}
	}
}
