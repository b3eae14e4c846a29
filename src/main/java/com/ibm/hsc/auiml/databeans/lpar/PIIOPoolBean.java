/*
 * Backs a dialog that edits which numeric I/O pool ids a partition belongs to. Pools already
 * assigned (m_ioPoolsList) are listed as fixed rows, and pools added in the dialog
 * (m_lparIOPoolsList) are listed as removable rows. getLparPoolsList merges both into the table
 * and caches the result in m_idLparPools. The Add and Remove handlers in actionPerformed index
 * that cache and change the added list. When the action is not ACTION_PROPERTIES, every element
 * name gets a "LparIOPool." prefix. load must run before initGUI or initRows, because those read
 * m_sMaxIOPool and m_idLparPools.
 */
package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class PIIOPoolBean extends AuimlDataBeanAdapter implements
		TaskActionListener {

	public static final String ACTION_CREATE = "CREATE";
	public static final String ACTION_PROPERTIES = "PROPERTIES";

	private static final String BUNDLE_FILE = "PIHSCCommonBundle";

	private String ADD_BUTTON = "";
	private String REMOVE_BUTTON = "";
	private String IO_TABLE = "";
	private String IO_POOL_LIST = "";

	/**
	 * Built once when the class loads; its bounds 0 and 65534 match the range check in
	 * parsePoolId.
	 */
	private static final String RANGE_ERROR = HSCResourceBundleUtil.getMessage(
			BUNDLE_FILE, "INVALID_POOL", null, new Object[] { "0", "65534" });

	private String m_sMaxIOPool;

	private String m_sIOPools;

	private ValueDescriptor[] m_vdIOPools;

	private String[] m_sLparPools;

	private ItemDescriptor[] m_idLparPools;

	// String Array List to hold the IO pools added to the partition
	private ArrayList m_lparIOPoolsList = new ArrayList();

	// String Array List to hold the IO pools already assigned
	private ArrayList m_ioPoolsList = new ArrayList();

	private boolean m_isModified = false;

	private String m_actionType = "";

	// stores the already created system pools
	private String[] m_systemPools = new String[0];

	// Constructor
	public PIIOPoolBean() {
		m_actionType = ACTION_PROPERTIES;
		_initComps();
	}

	// Constructor
	public PIIOPoolBean(String action) {
		m_actionType = action;
		_initComps();
	}

	// Methods to check if there were modifications performed in the Table or
	// List Box
	public boolean isModified() {
		return m_isModified;
	}

	/**
	 * A HashSet merges both lists so an id in both appears once; the array order follows the set's
	 * iteration, not the sorted input order.
	 */
	public String[] getLparIOPoolList() {
		HashSet sortedList = new HashSet();
		for (String io : (ArrayList<String>) m_ioPoolsList) {
			sortedList.add(io);
		}
		for (String io : (ArrayList<String>) m_lparIOPoolsList) {
			sortedList.add(io);
		}

		String[] ss = (String[]) sortedList.toArray(new String[0]);
		for (int i = 0; i < ss.length; i++)
			System.err.println(ss[i]);

		return (String[]) sortedList.toArray(new String[0]);
	}

	/**
	 * Appends to the existing list without clearing it, so repeated calls accumulate ids; a null
	 * array is ignored.
	 */
	public void setLparIOPoolList(String[] value) {
		if (value != null) {
			Arrays.sort(value);
			for (int i = 0; i < value.length; i++)
				m_lparIOPoolsList.add(value[i]);
		}
	}

	/**
	 * Unlike setLparIOPoolList, this replaces the whole list; null leaves it empty.
	 */
	public void setIOPoolList(String[] value) {
		m_ioPoolsList = new ArrayList();
		if (value != null) {
			Arrays.sort(value);
			for (int i = 0; i < value.length; i++)
				m_ioPoolsList.add(value[i]);
		}
	}

	public void setMaxIOPool(String iopool) throws IllegalUserDataException {
		m_sMaxIOPool = iopool;
	}

	public String getMaxIOPool() {
		return m_sMaxIOPool;
	}

	// Method to get the value descriptor array
	public ValueDescriptor[] getIOPoolsList() {
		String s = new String("*");
		m_vdIOPools = new ValueDescriptor[m_systemPools.length];
		for (int i = 0; i < m_systemPools.length; i++) {
			m_vdIOPools[i] = new ValueDescriptor(m_systemPools[i] + s + i,
					m_systemPools[i]);
		}
		return m_vdIOPools;
	}

	public void setSystemIOPools(String[] value) {
		if (value != null) {
			m_systemPools = value;
		}
	}

	public void setIOPools(String pool_id_str) throws IllegalUserDataException {
		System.err.println("SetIOPools : " + pool_id_str);
		m_sIOPools = pool_id_str;
	}

	public String getIOPools() {
		return m_sIOPools;
	}

	public void setLparPoolsSelection(String[] pool_info)
			throws IllegalUserDataException {
		System.err.println("SetLparPoolsSelecttion ...items = "
				+ pool_info.length);
		m_sLparPools = pool_info;
	}

	public String[] getLparPoolsSelection() {
		return m_sLparPools;
	}

	public void setLparPoolsList(ItemDescriptor[] lpar_pools)
			throws IllegalUserDataException {
		m_idLparPools = lpar_pools;
	}

	/**
	 * Keys are Integer values of the titles, so a non-numeric title throws NumberFormatException
	 * and rows sort numerically. Example: assigned ["3","10"] and added ["2","3"] give keys 3, 10,
	 * 2, sorted to 2, 3, 10; only "2" carries TRUE and can be removed.
	 */
	public ItemDescriptor[] getLparPoolsList() {
		ItemDescriptor[] id = null;
		Boolean checked_disabled = null;
		Boolean checked_enabled = new Boolean(true);
		Boolean unchecked = new Boolean(false);
		HashMap pImages = new HashMap();
		// update the list if any items exists in the ioPoolsList
		if (m_ioPoolsList.size() > 0) {
			for (String io_title : (ArrayList<String>) m_ioPoolsList) {
				// Disable the selected pool for removal
				ItemDescriptor idesc = new ItemDescriptor(io_title, io_title,
						"images/D_adapter.t.gif");
				// FALSE marks the row as not removable; the Remove handler reads it back.
				idesc.setUserObject(unchecked);
				pImages.put(new Integer(io_title), idesc);
			}
		}
		// add the lparPoolsList items not already in the ioPoolsList
		if (m_lparIOPoolsList.size() > 0) {
			for (String io_title : (ArrayList<String>) m_lparIOPoolsList) {
				// An added id that is also assigned keeps its fixed, non-removable entry.
				if (!m_ioPoolsList.contains(io_title)) {
					ItemDescriptor idesc = new ItemDescriptor(io_title,
							io_title);
					idesc.setUserObject(checked_enabled);
					pImages.put(new Integer(io_title), idesc);
				}
			}
		}

		if (pImages.size() > 0) {
			Object[] iopools = pImages.keySet().toArray(new Object[0]);
			try {
				// All keys are Integer, so the natural ordering is numeric: 10 sorts after 2.
				Arrays.sort(iopools);
			} catch (Throwable t) {
				t.printStackTrace();
			}

			m_idLparPools = new ItemDescriptor[iopools.length];
			for (int i = 0; i < m_idLparPools.length; i++) {
				m_idLparPools[i] = (ItemDescriptor) pImages
						.get((Integer) iopools[i]);
			}
		} else {
			m_idLparPools = new ItemDescriptor[0];
		}
		return m_idLparPools;
	}

	@Override
	public Capabilities getCapabilities() {
		return null;
	}

	@Override
	public void verifyChanges() throws IllegalUserDataException {

	}

	public void load() {
		m_sMaxIOPool = "0";
		m_sIOPools = "";
		m_vdIOPools = new ValueDescriptor[0];
		m_sLparPools = new String[0];
		m_idLparPools = new ItemDescriptor[0];

	}

	public void save() {

	}

	// Method to initialize the rows of the table
	public void initRows() {
		// Rows are removed from the last index down so the indexes not yet removed stay valid.
		if (m_idLparPools.length > 0) {
			for (int i = m_idLparPools.length - 1; i >= 0; i--) {
				System.err
						.println("m_idLparPools.length == " + m_idLparPools.length);
				System.err.println("removing row : " + i);

				m_utm
						.removeRow(IO_TABLE,
										i);
			}
		}
	}

	// Method to initialize the GUI
	public void initGUI() {
		// Example: max "2" with two rows disables Add; load sets max to "0", which disables it at
		// once.
		if (Integer.parseInt(m_sMaxIOPool) <= m_idLparPools.length) {
			m_utm.setEnabled(ADD_BUTTON, false);
		}
	}

	public void actionPerformed(TaskActionEvent actionevent) {
		if (actionevent.getElementName().equals(ADD_BUTTON)) {
			// The count comes from the cached table rows, which include assigned pools.
			if (m_idLparPools.length >= Integer.parseInt(m_sMaxIOPool)) {
				_displayError(HSCResourceBundleUtil.getMessage(BUNDLE_FILE,
						"MAX_NUM_IO_POOLS", null, new Object[] { m_sMaxIOPool }));
				return;
			}

			String id = m_utm.getValue(IO_POOL_LIST).trim();

			if (parsePoolId(id) > 0) {
				// An Error occurred when entering the pool range
				return;
			}

			// Normalizes the id so "007" is stored as "7".
			id = String.valueOf(Integer.parseInt(id));

			// The id is normalized above, so the string check also catches "07" for "7".
			if (m_ioPoolsList.contains(id) || m_lparIOPoolsList.contains(id)) {
				_displayError(HSCResourceBundleUtil.getMessage(BUNDLE_FILE,
						"DUPLICATE_POOL_ID", null, new Object[] { id }));
				return;
			}

			m_lparIOPoolsList.add(id);
			m_isModified = true;
			// refresh the element
			m_utm.refreshElement(IO_TABLE);

		} else if (actionevent.getElementName().equals(REMOVE_BUTTON)) {
			int[] selectedRows = m_utm.getSelectedRows(IO_TABLE);

			// With no selected rows there is nothing to remove.
			if (selectedRows == null || selectedRows.length <= 0) {
				return;
			}

			Object bVal = null;
			for (int j = 0; j < selectedRows.length; j++) {
				// Row indexes map into m_idLparPools, so the cache must match what the table
				// shows.
				ItemDescriptor des = m_idLparPools[selectedRows[j]];
				bVal = des.getUserObject();
				if (bVal != null) {
					if (!((Boolean) bVal).booleanValue()) {
						_displayError(HSCResourceBundleUtil.getMessage(
								BUNDLE_FILE, "CANNOT_REMOVE_POOL_ID", null,
								new Object[] { des.getTitle() }));
						continue;
					}
					m_lparIOPoolsList.remove(des.getTitle());
					m_isModified = true;
					// refresh the element if something was modified
					m_utm.refreshElement(IO_TABLE);
				}
			}
		} else if (actionevent.getElementName().equals("OkButton")) {
			m_utm.dispose();
		} else if (actionevent.getElementName().equals("CancelButton")) {
			// Cancel discards the modified state so callers see no change.
			m_isModified = false;
			m_utm.dispose();
		}
	}

	private void _initComps() {
		if (ACTION_PROPERTIES.equals(m_actionType)) {
			ADD_BUTTON = "Add";
			REMOVE_BUTTON = "Remove";
			IO_TABLE = "IOPoolTable";
			IO_POOL_LIST = "IOPools";
		} else {
			ADD_BUTTON = "LparIOPool" + "." + "Add";
			REMOVE_BUTTON = "LparIOPool" + "." + "Remove";
			IO_TABLE = "LparIOPool" + "." + "IOPoolTable";
			IO_POOL_LIST = "LparIOPool" + "." + "IOPools";
		}
	}

	private void _displayError(String str) {
		TaskMessage warn = new TaskMessage(m_utm, str, 1);
		warn.invoke();
	}

	/**
	 * Returns 1 after showing the range error and clearing the input, or 0 when the id is valid.
	 * Empty input passes the regex but fails parsing; an over-long digit string such as
	 * "99999999999" also throws NumberFormatException and ends in the same error.
	 */
	private int parsePoolId(String io_pool) {

		if (io_pool.matches(".*[^0-9].*")) {
			// string has characters other than numbers
			_displayError(RANGE_ERROR);
			// clear the IO Pool value field
			m_utm.setValue(IO_POOL_LIST, "");
			return 1;
		}

		try {
			Integer num = new Integer(io_pool);
			if (num.intValue() < 0 || num.intValue() > 65534) {
				// out of range
				_displayError(RANGE_ERROR);
				// clear the IO Pool value field
				m_utm.setValue(IO_POOL_LIST, "");
				return 1;
			} else {
				// number within range
				return 0;
			}
		} catch (NumberFormatException nfe) {
			// not a parsable number
			_displayError(RANGE_ERROR);
			// clear the IO Pool value field
			m_utm.setValue(IO_POOL_LIST, "");
			return 1;
		}
	}
}
