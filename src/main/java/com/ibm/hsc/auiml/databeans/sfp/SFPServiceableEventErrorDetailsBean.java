/*
 * Fills an error-details panel for the one ServiceObject selected in a
 * SFPServiceableEventDetailsBean. The constructor fetches the problem again with the parent's key
 * and rebuilds the same primary-then-secondary event list. It then takes the panel data of the
 * event at the selected object's index when that event is PEL or SAEL. prepare() clears TABLE1 and
 * fills it with caption/value rows, using the same filtering and ACT-prefix stripping as the
 * parent. It then shows "SameRefCode" only when the parent is in manage mode. Construct this bean
 * only after the parent has a selection; otherwise panelData stays null and the table stays empty.
 */
package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.auiml.databeans.sfp.data.ServiceObject;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.websm.sfp.SelectServiceableEvent;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.event.PelDataEvent;
import com.ibm.hwmca.p.pa.event.SaelDataEvent;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.event.CommonDataEvent;
import com.ibm.hwmca.xfw.panel.CaptionValuePairing;
import com.ibm.hwmca.xfw.panel.LocalizablePanelValue;
import com.ibm.hwmca.xfw.panel.PanelValue;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SFPServiceableEventErrorDetailsBean extends SFPBean
{
	// Parent bean
	private SFPServiceableEventDetailsBean bean = null;
	
    /**
     * Stays null when nothing is selected, when the index is past the event list, or when the
     * event is neither PEL nor SAEL.
     */
    private List panelData = null;
    
    // Trace definitions
    private static final String TRACE_MASKD = "JSEVENTD";
    private static final String TRACE_MASKF = "JSEVENTF";
    private static final String TRACE_MASKT = "JSEVENTT";
    
    // Resource bundle table names
    protected static final String DETAILS_TABLE_NAME = "TABLE1";

    // AUIML definitions and names
    public  static final String  RESOURCE_NAME             = "com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventErrorDetailsAuiml";
    public  static final String  PANEL_NAME                = "SFPServiceableEventErrorDetails";
	
    // Component data
    private transient ItemDescriptor[]   m_idTABLE1;
    private transient ColumnDescriptor[] m_cdTABLE1Structure;
    private int[] m_iTABLE1Selection;

    
    public SFPServiceableEventErrorDetailsBean(
		SFPServiceableEventDetailsBean bean)
        throws SFPException
    {
        // The manage and write-access flags are taken from the parent bean.
        super(bean.isManage(), bean.hasWriteAccess());
        if(1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> SFPServiceableEventErrorDetailsBean.c-tor()");
		
		this.bean = bean;
		
		// A null selection skips the problem lookup entirely.
		ServiceObject service = bean.getSelectedServiceObject();
		if(service != null) { 
			PIProblem problem = SelectServiceableEvent.getProblem(bean.getProblemKey());
			
	        // Extract the data events
	        ArrayList dataEvents = new ArrayList();
	        // Built in the same order as the parent constructor, so service.index points at the
	        // same event, provided the problem's event lists have not changed in between.
	        CommonDataEvent pde = problem.getPrimaryDataEvent();
	        if(pde != null)
	            dataEvents.add(pde);
	        List list = problem.getSecondaryDataEventList();
	        if(list != null)
	            dataEvents.addAll(list);

			// Guards against an index past the end of the rebuilt list.
			if(service.index < dataEvents.size()) { 
				Object item = dataEvents.get(service.index);
				
				if(item instanceof PelDataEvent) {
					PelDataEvent evt1 = (PelDataEvent)item;
					panelData = evt1.getPanelData();
				} else if(item instanceof SaelDataEvent) {
					SaelDataEvent evt2 = (SaelDataEvent)item;
					panelData = evt2.getPanelData();
				}
			}
		}

        if(1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- SFPServiceableEventErrorDetailsBean.c-tor()");
    }

	public SFPServiceableEventDetailsBean getDetailsBean() {
		return bean;
	}
	
    public ColumnDescriptor[] getTABLE1RowStructure() {
        return m_cdTABLE1Structure;
    }

    public int getTABLE1RowStatus() {
        return 3;
    }
    
    /**
     * Always reports zero rows; rows are added through UserTaskManager in prepare().
     */
    public int getTABLE1RowCount() {
        return 0;
    }
    
    public ItemDescriptor[] getTABLE1RowAt(int row) {
        return m_idTABLE1;
    }
    
    public void setTABLE1RowAt(int row, ItemDescriptor[] itemDesc) 
        throws IllegalUserDataException {
        m_idTABLE1 = itemDesc;
    }
    
    public int[] getTABLE1Selection() {
        return m_iTABLE1Selection;
    }
    
    public void setTABLE1Selection(int[] n)
        throws IllegalUserDataException {
        m_iTABLE1Selection = n;
    }
    
    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() 
        throws IllegalUserDataException
    {
    }

    public void save() {
    }
    public void load() {
    }
    
    public void prepare() {
        if(1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> SFPServiceableEventErrorDetailsBean.prepare()");
        UserTaskManager utm = getUserTaskManager();
        
        // Update the error details list
        List errorDetailsList = new ArrayList();
        List data = panelData;
        
        // Remove the old error detail data to be safe
        try {
            // Removes row 0 until removeRow throws. The exception is swallowed, so stale rows from
            // an earlier prepare() are cleared.
            while(true)
                utm.removeRow(DETAILS_TABLE_NAME, 0);
        } catch(Exception e) {}

        // With no panel data the table is left empty.
        if(data != null) { 
            int index = 0;
            Iterator it = data.iterator();
            while(it.hasNext()) {
                CaptionValuePairing cvp = (CaptionValuePairing)it.next();
                LocalizableText caption = cvp.getCaption();
                PanelValue value = cvp.getValue();
                // A pairing with a null caption or value, or with empty value text, is skipped,
                // but index still advances.
                if(caption != null && value != null &&
                    value.toString() != null && value.toString().length() > 0) {
                    ItemDescriptor[] row = new ItemDescriptor[2];
                    row[0] = new ItemDescriptor(Integer.toString(index)+".FieldName",
                        caption.toString());
                    // Strips the same prefix as the parent, so "ACT123456 text" from a
                    // LocalizablePanelValue becomes "text".
                    String s = value.toString().trim();
                    // Strip off the leading "ACT" column
                    if ((value instanceof LocalizablePanelValue) &&
                        (s.length() > 10)&&(s.startsWith("ACT"))&&(s.indexOf(' ')==9)) 
                        s = s.substring(10);
                    row[1] = new ItemDescriptor(Integer.toString(index)+".FieldValue",
                        s);
                    errorDetailsList.add(row);
                }
                index++;
            }
		}

        for(int i = 0; i < errorDetailsList.size(); i++) { 
            ItemDescriptor[] itemDesc = (ItemDescriptor[]) errorDetailsList.get(i);
            utm.addRow(DETAILS_TABLE_NAME,i,itemDesc);					
        }
        
		// The SameRefCode control is shown only when the parent bean is in manage mode.
		utm.setShown("SameRefCode", getDetailsBean().isManage());

        setTitle();
        if(1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- SFPServiceableEventErrorDetailsBean.prepare()");
    }
    
    /**
     * Method to retrieve the currently selected field name / value pair.
     */
    public String[] getSelectedFieldNameValue()
    {
		// Returns two empty strings when nothing is selected; otherwise it returns the name and
		// value titles of the first selected row.
		String[] s = {"", ""};
        UserTaskManager utm = getUserTaskManager();
        int[] selectedRows = utm.getSelectedRows(DETAILS_TABLE_NAME);
        if((selectedRows != null) && (selectedRows.length != 0)) {
            int row = selectedRows[0];
            ItemDescriptor[] data = utm.getRow(DETAILS_TABLE_NAME, row);
            s[0] = data[0].getTitle();
            s[1] = data[1].getTitle();
        }
        return s;
    }
    
    public String getPanelName() {
        return PANEL_NAME;
    }
}
