/*
 * Backs a wizard page that holds a table of hosting partitions for a profile. load() reads the
 * maximum from the CEC bean and builds a sorted choice list of the other partitions from the
 * name/id table. It then fills table rows from the profile's hosting LPARs. addOneHost and
 * removeHosts edit the fixed-size row array and notify the UserTaskManager, and save() writes the
 * ids of the filled rows back to the profile. load() must run before the table methods, because it
 * allocates the row array and sets the maximum.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;

/**
 *
 *  Host Resources Configuration page for the new Profile
 *
 */

public class PIProfileHostBean implements DataBean {

	private static final String PROFILE_BUNDLE = "PIHSCCommonBundle";
	private static final String AboveMaxHost = HSCResourceBundleUtil.getMessage(PROFILE_BUNDLE, "ABOVE_MAX_HOST");

	/**
	 * Upper bound on table rows and the size of the first dimension of m_idHostTable.
	 */
	private int m_iMaxHost;
	private String m_sAddedHostId;
	private ValueDescriptor[] m_vdAddedHostId;
	/**
	 * Rows 0 to m_iRowCount-1 each hold an id cell and a name cell. Slots past m_iRowCount are
	 * null or unused.
	 */
	private ItemDescriptor[][] m_idHostTable;
	private ColumnDescriptor[] m_cdHostTableStructure;
	private int[] m_iHostTableSelection;
	private int m_iRowCount;
	private PICECDataBean m_cimCecBean;
	private PILPARProfileDataBean m_cimProfBean;
	/**
	 * Keys are LPAR ids looked up by their string form in load() and addOneHost(); values are
	 * partition names.
	 */
	private Hashtable m_lparNamesAndIds;
	private int m_iCounter;		// counter for the table cell id suffixes (see getSuffix())

	// Unique prefixes for table cell IDs
	private final String m_sIdCell = "LparIdCell";
	private final String m_sNameCell = "LparNameCell";

	public PIProfileHostBean(PICECDataBean cimCecBean, PILPARProfileDataBean cimProfBean, Hashtable lparNamesAndIds) {
		m_cimCecBean=cimCecBean;
		m_cimProfBean=cimProfBean;
		m_lparNamesAndIds=lparNamesAndIds;
	}

	public void setMaxHost( int iMaxHost ) throws IllegalUserDataException {
		System.out.println("in PIProfileHostBean.setMaxHost: " + m_iMaxHost);
		m_iMaxHost = iMaxHost;
	}

	public int getMaxHost( ) {
		System.out.println("in PIProfileHostBean.getMaxHost: " + m_iMaxHost);
		return m_iMaxHost;
	}

	public void setAddedHostId( String sVal ) throws IllegalUserDataException {
		System.out.println("in PIProfileHostBean.setAddedHostId: " + m_sAddedHostId);
		m_sAddedHostId = sVal;
	}

	public String getAddedHostId( ) {
		return m_sAddedHostId;
	}

	public Hashtable getHashtable() {
		return m_lparNamesAndIds;
	}

	// add other hosts to the token list
	public void populateHostIds(Hashtable h) {
		String vals[];
		ArrayList list = new ArrayList();
		String val = null;
		Object key = null;
		String lparName = null;

		if (h != null) {
			for (Enumeration e=h.keys(); e.hasMoreElements(); ) {
				key = e.nextElement();
				lparName = (String)h.get(key);
				// Skips every entry whose name equals the name of the profile's own LPAR. If that
				// id is absent, get returns null, equals is false, and every entry is listed.
				if(!lparName.equals(((String) h.get(m_cimProfBean.getLparId())))) {
					// For example, name "lpar2" with key 2 gives "lpar2(2)". The later sort
					// compares these strings, not numeric ids.
					val = lparName + "(" + key.toString() + ")";
					list.add(val);
				}
			}
			// sort the list
			vals = (String[])list.toArray(new String[0]);
			if(vals.length > 0) {
				if(vals.length > 1) Arrays.sort(vals);

				m_vdAddedHostId = new ValueDescriptor[vals.length];
				for(int i=0; i<vals.length; i++) {
					m_vdAddedHostId[i] = new ValueDescriptor(vals[i], vals[i]);
				}
				// The first sorted entry becomes the default choice. With no entries, the list and
				// selection keep their earlier values.
				m_sAddedHostId = m_vdAddedHostId[0].getTitle();
			}
		}
	}

	public ValueDescriptor[] getAddedHostIdList( ) {
		System.out.println("in PIProfileHostBean.getAddedHostIdList: " + m_vdAddedHostId );
		return m_vdAddedHostId;
	}

	public void setHostTableSelection( int[] iRows ) throws IllegalUserDataException {
		System.out.println("in PIProfileHostBean.setHostTableSelection: ");
		m_iHostTableSelection = iRows;
	}

	public int[] getHostTableSelection( ) {
		System.out.println("in PIProfileHostBean.getHostTableSelection: ");
		return m_iHostTableSelection;
	}

	public void setHostTableRowAt( int iRow, ItemDescriptor[] aTableCell ) throws IllegalUserDataException {
		System.out.println("In PIProfileHostBean.setHostTableRowAt "+iRow);
		m_idHostTable[iRow] = aTableCell;
	}

	public ItemDescriptor[] getHostTableRowAt( int iRow ) {
		System.out.println("In PIProfileHostBean.getHostTableRowAt "+iRow);
		System.out.println("  "+m_idHostTable[iRow][0]+"  "+m_idHostTable[iRow][1]);
		return m_idHostTable[iRow];
	}

	public int getHostTableRowCount( ) {
		System.out.println("in PIProfileHostBean.getHostTableRowCount: " + m_iRowCount);
		return m_iRowCount;
	}

	public int getHostTableRowStatus( ) {
		System.out.println("in PIProfileHostBean.getHostTableRowStatus");
		// Returns the same constant 3 for every call regardless of row.
		return 3;
	}

	public Capabilities getCapabilities() {
		System.out.println("in PIProfileHostBean.getCapabilities");
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
		System.out.println("in PIProfileHostBean.verifyChanges");
	}

	public void load() {
		System.out.println("in PIProfileHostBean.load");
		m_iMaxHost = m_cimCecBean.getMaxHostingPartitions().intValue();

		m_cdHostTableStructure = new ColumnDescriptor[0];
		m_iHostTableSelection = new int[0];
		m_iRowCount = 0;
		m_iCounter = 0;
		m_vdAddedHostId = new ValueDescriptor[0];
		if (m_lparNamesAndIds != null && !m_lparNamesAndIds.isEmpty()) {
			populateHostIds(m_lparNamesAndIds);
		}
		else {
			System.out.println("no entries in the hastable in HostDataBean");
		}

		// Sized to the maximum, so addOneHost's limit check is what keeps writes inside the array.
		m_idHostTable = new ItemDescriptor[m_iMaxHost][2];

		if (m_cimProfBean != null) {
			UnsignedInt16[] hosts = m_cimProfBean.getHostingLpars();
			if (hosts!=null) {
				ItemDescriptor temp[];
				String sLparId = null,lparName = null;
				// Hosts beyond the maximum are dropped. For example, 5 hosts with a maximum of 3
				// load 3 rows.
				m_iRowCount = Math.min(hosts.length, m_iMaxHost);
				for (int i=0; i<hosts.length && i<m_iMaxHost; i++) {
					sLparId = hosts[i].toString();
					if (m_lparNamesAndIds != null) {
						// An id missing from the table leaves lparName null, or the previous row's
						// name since the variable is not reset.
						lparName = (String) m_lparNamesAndIds.get(sLparId);
						System.out.println("lparName = "+lparName);
					}
					temp = new ItemDescriptor[2];
					// Each cell takes its own suffix, so a row uses two counter values. The first
					// row gets LparIdCell1 and LparNameCell2.
					temp[0] = new ItemDescriptor(m_sIdCell + String.valueOf(getSuffix()), sLparId);
					temp[1] = new ItemDescriptor(m_sNameCell + String.valueOf(getSuffix()), lparName);
					m_idHostTable[i] = temp;	// add them to the table view
				}
			}
		}
	}

	public void save() {
		System.out.println("in PIProfileHostBean.save");
		if (m_cimProfBean == null)
			return;

		// Only the first m_iRowCount rows are read; removeHosts keeps them packed at the front.
		UnsignedInt16[] hostingLPARs = new UnsignedInt16[m_iRowCount];
		for (int i=0; i<m_iRowCount; i++) {
			hostingLPARs[i] = new UnsignedInt16(m_idHostTable[i][0].getTitle());
		}
		m_cimProfBean.setHostingLpars(hostingLPARs);

	}

	public void addOneHost(String sNewHost, UserTaskManager utm) throws IllegalUserDataException {
		System.out.println("in PIProfileHostBean.addOneHost");
		// The limit check runs before the duplicate check, so a full table throws even for an id
		// already present.
		if (m_iRowCount == m_iMaxHost)	// check if we are already at max
			throw new IllegalUserDataException(AboveMaxHost);

		String newHost = sNewHost;
		// An id already in the table returns without adding a row or notifying the UI.
		for (int i=0; i<m_iRowCount; i++) {
			if (newHost.equals(m_idHostTable[i][0].getTitle()))
				return;
		}

		String lparName = null;
		if (m_lparNamesAndIds != null) {
			lparName = (String) m_lparNamesAndIds.get(sNewHost);
			System.out.println("lparName is "+lparName);
		}
		ItemDescriptor temp[] = new ItemDescriptor[2];
		temp[0] = new ItemDescriptor(m_sIdCell + String.valueOf(getSuffix()), newHost);
		temp[1] = new ItemDescriptor(m_sNameCell + String.valueOf(getSuffix()), lparName);
		m_idHostTable[m_iRowCount] = temp;
		m_iRowCount++;
		// The UI is told about the new row at its index, which is m_iRowCount-1 after the
		// increment.
		utm.addRow("ProfileP07Hosting.HostTable", m_iRowCount-1, temp);
		System.out.println("After addOneHost, m_idHostTable: "  + m_idHostTable + " m_iRowCount:"+ m_iRowCount );
	}

	public void removeHosts(int[] selectedRows, UserTaskManager utm) {
		int i;

		// clean up the table, set the cell to null
		for(i=0; i<selectedRows.length; i++) {
			// Each index must be below the array length; repeated indices just null the same slot
			// again.
			m_idHostTable[selectedRows[i]] = null;
		}
		System.out.println("After deleteHosts, m_idHostTable: "  + m_idHostTable + " m_iRowCount:"+ m_iRowCount );
		//compress the table
		int m=0;
		// Moves the remaining rows up over the null slots. For example, rows [A,B,C] with row 0
		// removed become [null,B,C], then [B,C,null], with m=2.
		for(i=0; i<m_iRowCount; i++) {
			if(m_idHostTable[i] == null)
				continue;
			else {
				if(i != m) {
					m_idHostTable[m] = m_idHostTable[i];
					m_idHostTable[i] = null;
				}
				m++;
			}
		}
		m_iRowCount = m;
		// The whole table element is refreshed, because rows after a removed one shift to new
		// indices.
		utm.refreshElement("ProfileP07Hosting.HostTable");
		System.out.println("After compress table, m_idHostTable: "  + m_idHostTable + " m_iRowCount:"+ m_iRowCount );

	}

	private int getSuffix() {
		// generates a new suffix for each table cell identifier so that
		// identifiers are not reused when rows are removed and added again
		m_iCounter++;
		// The counter wraps before reaching Integer.MAX_VALUE, so after MAX_VALUE-1 the next value
		// returned is 0, then 1.
		if (m_iCounter == Integer.MAX_VALUE) m_iCounter = 0;
		return m_iCounter;
	}

}
