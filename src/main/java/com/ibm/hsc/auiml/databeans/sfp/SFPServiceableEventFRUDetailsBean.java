package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.xfw.panel.CaptionValuePairing;
import com.ibm.hwmca.xfw.panel.LocalizablePanelValue;
import com.ibm.hwmca.xfw.panel.PanelValue;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * DataBean class for the "FRU Details" panel
 */
public class SFPServiceableEventFRUDetailsBean extends SFPBean
{
	// Tracing
	private static final String TRACE_MASKD = "JSEVENTD";	// Debug data
	private static final String TRACE_MASKF = "JSEVENTF";	// Finest data
	private static final String TRACE_MASKT = "JSEVENTT";	// Method entry/exit

	// Labels from the SFP resource bundle
	private static final String YES_LABEL = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "YES_LBL","Yes");
	private static final String NO_LABEL = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "NO_LBL", "No");
	/**
	 * Labels are resolved once, when the class loads, with English fallbacks passed to the bundle
	 * lookup.
	 */
	private static final String PRIOR_LABEL = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "PRIOR_LBL", "Prior");

	// Givens
	private PIFru fru;
	private String problemKey;
	private boolean peMode = false;
	
	// Table objects
	private final static String DETAILS_TABLE_NAME = "FRUDetailsTable";
	private transient ItemDescriptor[] m_idFRUDetailsTable;
	private transient ColumnDescriptor[] m_cdFRUDetailsTableStructure;
	private int[] m_iFRUDetailsTableSelection;	
	
	/**
	* Constructor for SFP
	* PE mode is assumed to be true
	* @param fru fru representing the same fru the problem is for
	* @param key Problem Key for the problem.
	* @param isViewOnly Dervied from View action vs. Update action
	*/
	public SFPServiceableEventFRUDetailsBean(PIFru fru, String key, boolean isViewOnly) {
		// The short form always enables PE mode and help items.
		this(fru, key, isViewOnly, true, true);
	}
	
	/**
	* @param fru fru representing the same fru the problem is for
	* @param key Problem Key for the problem.
	* @param viewOnly Dervied from View action vs. Update action
	* @param peMode If true, the EE Hardware Screen data is read only
	* @param help Flag indicating whether to show help
	*/
	public SFPServiceableEventFRUDetailsBean(PIFru fru, String key, boolean viewOnly, boolean peMode, boolean help) {
		super(viewOnly, help);
		this.fru = fru;
		this.peMode = peMode;
		problemKey = key;
	}

	public String getProblemKey() {
		// Callers get "" rather than null when no key was given.
		return (problemKey == null) ? "" : problemKey;
	}
	
	public PIFru getFRU() {
		return fru;
	}


	public ColumnDescriptor[] getFRUDetailsTableRowStructure() {
		return m_cdFRUDetailsTableStructure;
	}


	public int getFRUDetailsTableRowStatus() {
		return 3;
	}


	public int getFRUDetailsTableRowCount() {
		return 0;
	}


	public ItemDescriptor[] getFRUDetailsTableRowAt(int iRowNo) {
		return m_idFRUDetailsTable;
	}


	public void setFRUDetailsTableRowAt( int iRowNo, ItemDescriptor[] items) throws IllegalUserDataException {
		m_idFRUDetailsTable = items;
	}


	public int[] getFRUDetailsTableSelection() {
		return m_iFRUDetailsTableSelection;
	}

	public void setFRUDetailsTableSelection( int[] selection) throws IllegalUserDataException {
		m_iFRUDetailsTableSelection = selection;
	}
	
	/**
	 *  (non-Javadoc)
	 * @see com.ibm.hsc.common.util.AuimlDataBeanAdapter#getCapabilities()
	 */
	public Capabilities getCapabilities() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#verifyChanges()
	 */
	public void verifyChanges() throws IllegalUserDataException {
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#save()
	 */
	public void save() {
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#load()
	 */
	public void load() {
	}

	/**
	 *  (non-Javadoc)
	 * @see com.ibm.hsc.common.util.AuimlDataBeanAdapter#prepare()
	 */
	public void prepare() {
		if (Trace.LEVEL >= 1) {
      Trace.trace(TRACE_MASKT, "->SFPServiceableEventFRUDetailsBean.prepare()");
    }

		List newList = new ArrayList();
		
		if (fru != null) {
			int index = 0;
			List frudata = fru.getPanelData();
			
			Iterator ii = frudata.iterator();
			while (ii.hasNext()) {
				CaptionValuePairing pair = (CaptionValuePairing)ii.next();

				// if you are not in peMode - skip CaptionValuePairings with display mode 5
				if ( peMode || (pair.getDisplayMode() != CaptionValuePairing.PE_MODE)) { 
					LocalizableText caption = pair.getCaption();
					PanelValue value = pair.getValue();
					
					// if there is a caption-value pair inside a CaptionValuePairing object, then save
					if (caption != null && value != null && value.toString() != null && value.toString().length() > 0) {
						ItemDescriptor items[] = new ItemDescriptor[2];
						// Row ids come from the pair's position in the panel data, not the table
						// row number, so they can have gaps. If pairs 0 and 2 qualify, rows 0 and
						// 1 carry ids "0.*" and "2.*".
						items[0] = new ItemDescriptor(Integer.toString(index) + ".FieldName", caption.toString());
						
						// as long as the value is localizable, check for the error immediately following ACT
						String stValue = value.toString().trim();
						// The code stripping applies only to localizable values, and it is checked
						// after trimming. The rule is the same as in the FRU description bean:
						// over 10 characters, "ACT" prefix, first space at index 9, and the first
						// 10 characters dropped.
						if (value instanceof LocalizablePanelValue && stValue.length() > 10 && stValue.startsWith("ACT") && stValue.indexOf(' ') == 9) {
              stValue = stValue.substring(10);
            }
						
						items[1] = new ItemDescriptor(Integer.toString(index) + ".FieldValue", stValue);
						newList.add(items);
					} // end if there is an actual caption value pair
				} // end if this pair can be shown
				// Incremented for every pair, shown or skipped, to keep ids tied to panel-data
				// position.
				++index;
			} // end while more panel data
		} else {
			if (Trace.LEVEL >= 3) {
        Trace.trace(TRACE_MASKD, "SFPServiceableEventFRUDetailsBean.prepare() has no FRU to report details on");
      }
		}
			
		// Clear the table; removeRow throws once no rows are left
		try {
			boolean more = true;
			while (more) {
				// Always removes row 0, so each call shrinks the table until removeRow throws.
				// This must finish before the adds below, which number rows from 0.
				getUserTaskManager().removeRow("FRUDetailsTable", 0);
			}
		} catch (Exception e) {
			// Table is empty now
		}
		
		for (int i = 0; i < newList.size(); ++i) {
			// Rows are added in the order collected, at indices 0 to n-1 of the now empty table.
			getUserTaskManager().addRow("FRUDetailsTable", i, (ItemDescriptor[])newList.get(i));
		}
		
		setTitle();
		
		if (Trace.LEVEL >= 1) {
      Trace.trace(TRACE_MASKT, "<-SFPServiceableEventFRUDetailsBean.prepare()");
    }
	}
	
	/**
	 * Get the selected field name and value from the HW Panel table.  Returns ["", ""]
	 * if no field is selected.
	 * 
	 * @return A two element string array containing the field name and field value from
	 *         the currently selected line of the HW Panel.  Empty strings are returned
	 *         if the name or value is not available
	 */
	public String[] getSelectedFieldNameValue() {
		String[] rows = {"", ""};
		
		// Only the first selected row is used when several are selected.
		int[] selection = getUserTaskManager().getSelectedRows(DETAILS_TABLE_NAME);
		if (selection == null || selection.length == 0) {
      return rows;
    }
		
		int index = selection[0];
		ItemDescriptor[] items = getUserTaskManager().getRow(DETAILS_TABLE_NAME, index);
		
		// Element 0 is the field name and element 1 the value, matching the two items built in
		// prepare.
		rows[0] = items[0].getTitle();
		rows[1] = items[1].getTitle();
		
		return rows;
	}
	
	/**
	 * Get the panel name
	 * @return String representing the panel name
	 */    
	public String getPanelName() {
		return PANEL_NAME;
	}

    /** Panel name for this bean */
    public static final String PANEL_NAME = "SFPServiceableEventFRUDetails";
    /** Name of the resource file for this bean's panel */
	public static final String RESOURCE_NAME = "com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventFRUDetailsAuiml";

}
