/*
 * Backs a panel that shows a text table together with a group of three radio buttons. Callers
 * supply column names and row vectors, through the constructor or the setters, and prepare turns
 * them into the column descriptors and per-cell item descriptors that the table getters return.
 * The radio selection is held as a string array whose first element names the chosen button.
 * update copies the selection and rows from another instance, rebuilds the table and asks the task
 * manager to refresh the display.
 */
package com.ibm.hwmca.fw.service.panel;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Vector;

/**
 * Represents a user selection interface where a single selection radio button can be done
 * on a table of Text and text labels. Three radio buttons are provided.
 *
 */
public abstract class TextTableAnd3ButtonGroupDataBean extends TextOnlyDataBean
     implements ThreeButtonGroupContainer
{
    private final static String TRACE_MASKT = "XRVFT3BT";
    private final static String TRACE_MASKF = "XRVFT3BF";
    private final static String TRACE_MASKD = "XRVFT3BD";
    /**
     * Only element 0 is read by the selection checks, and it defaults to the first button.
     */
    private     String[]                    m_astrButtongroupSelection = {"RadioButton1"};

    /**
     * Each element must itself be a Vector of cell values, while the column data holds the header
     * strings.
     */
    private Vector m_vRowData = new Vector();
    private Vector m_vColumnData  = new Vector();

    /**
     * Stays empty until prepare runs, so getFruTableRowCount returns 0 before then.
     */
    private     transient ItemDescriptor[][]    m_aaIdFruTable = new ItemDescriptor[0][0];
    /**
     * Null until prepare runs.
     */
    private     transient ColumnDescriptor[]    m_aCdFruTableStructure;
    private     int[]                           m_aiFruTableSelection = new int[0];


    /**
     * Creates a data bean for this display
     */
    public TextTableAnd3ButtonGroupDataBean()
    {
	super();
    }

    /**
     * The vectors are kept by reference, and the table is built only when prepare is called.
     */
    public TextTableAnd3ButtonGroupDataBean(Vector vColumnNames, Vector vRowData )
    {
	super();
	m_vRowData = vRowData;
	m_vColumnData = vColumnNames;
    }



    //////////////////////////////////////////////////////////////////////////////
    // common methods for ThreeButtonGroupContainer implementation
    /////////////////////////////////////////////////////////////////////////////
    public void setButtongroupSelection(String[] astrButtongroupSelection)
    {
	m_astrButtongroupSelection = astrButtongroupSelection;
    }

    public String[] getButtongroupSelection()
    {
	return m_astrButtongroupSelection;
    }

    public boolean isFirstRadioButtonSelected()
    {
	// Throws if the selection array is null or empty, and the comparison ignores case, so
	// "radiobutton1" also matches.
	if(m_astrButtongroupSelection[0].equalsIgnoreCase("RadioButton1"))
	    {
		return true;
	    }
	else
	    {
		return false;
	    }
    }

    public boolean isSecondRadioButtonSelected()
    {
	if(m_astrButtongroupSelection[0].equalsIgnoreCase("RadioButton2"))
	    {
		return true;
	    }
	else
	    {
		return false;
	    }
    }

    public boolean isThirdRadioButtonSelected()
    {
	if(m_astrButtongroupSelection[0].equalsIgnoreCase("RadioButton3"))
	    {
		return true;
	    }
	else
	    {
		return false;
	    }
    }


    /////////////////////////////////////////////////////////////////////////
    // prepare
    /////////////////////////////////////////////////////////////////////////
    public void prepare()
    {
	super.prepare();

        //Load data
        m_aaIdFruTable = new ItemDescriptor[m_vRowData.size()][m_vColumnData.size()];
	m_aCdFruTableStructure = new ColumnDescriptor[m_vColumnData.size()];
	int[] m_aiFruTableSelection = new int[0];
	int i = 0;
	for(i= 0; i< m_vColumnData.size(); i++)
	    {
		// Column ids are the column index as text, for example "0", "1", "2".
		m_aCdFruTableStructure[i] = new ColumnDescriptor( (new Integer(i)).toString(), (String)m_vColumnData.get(i) );
	    }

	for(i= 0; i< m_vRowData.size(); i++)
	    {
		Vector vRow = (Vector)m_vRowData.elementAt(i);

		// A row with more entries than there are columns throws ArrayIndexOutOfBoundsException
		// here.
		for(int k=0; k< vRow.size(); k++)
		    {
			 Object oValue = vRow.elementAt(k);

			String strValue;
			if(oValue == null)
			    {
				// Null cells are shown as empty text.
				strValue = "";
			    }
			else
			    {
				strValue = oValue.toString();
			    }
			// The cell id is the row index followed by the column index, so row 2, column 3 gives
			// "23".
			String strIDName = (new Integer(i)).toString() + (new Integer(k)).toString();
			m_aaIdFruTable[i][k] = new ItemDescriptor(strIDName, strValue);
		    }
	    }

    }

    /////////////////////////////////////////////////////////////////////////
    // getTemplateName
    /////////////////////////////////////////////////////////////////////////
    public String getTemplateName()
    {
	return "CommonTableAnd3ButtonGroup";
    }

    /////////////////////////////////////////////////////////////////////////
    // getUserSelectionDirective
    /////////////////////////////////////////////////////////////////////////
    public abstract Object getUserSelectionDirective();

    public void setFruTableSelection( int[] aiSelect  ) throws IllegalUserDataException
    {
	m_aiFruTableSelection = aiSelect;
    }

    public int[] getFruTableSelection()
    {
	return m_aiFruTableSelection;
    }

    public void setFruTableRowAt(int iRow, ItemDescriptor[] aRow) throws IllegalUserDataException
    {
	// iRow must fall within the rows built by the last prepare.
	m_aaIdFruTable[iRow] = aRow;
    }

    public ItemDescriptor[] getFruTableRowAt(int iRow)
    {
	return m_aaIdFruTable[iRow];
    }

    public Vector getFruTableVectorRowAt(int iRow)
    {
	// Reads the raw row vector rather than the prepared descriptors, so it reflects setRowData
	// even before prepare runs again.
	return (Vector)m_vRowData.elementAt(iRow);
    }


    // return number of rows in table
    public int getFruTableRowCount()
    {
	return m_aaIdFruTable.length;
    }

    // FRU table row status
    public int getFruTableRowStatus()
    {
	return 3;
    }

    // Get the decription of the layout of each row
    public ColumnDescriptor[] getFruTableRowStructure()
    {
	return m_aCdFruTableStructure;
    }

    // Set column data to be used in display
    public void setColumnData( Vector vColumns )
    {
	m_vColumnData = vColumns;
    }

    // Set row data to be used in display
    public void setRowData( Vector vRows )
    {
	m_vRowData = vRows;
    }

    /////////////////////////////////////////////////////////////////////////
    // load()
    /////////////////////////////////////////////////////////////////////////
    public void load()
    {
	super.load();
	hideControl("ButtonFRUDetails");
    }

    /** update
	Method used to set server data from server representations
    */
    public void update(Object oNewData)
    {
	Trace.trace(TRACE_MASKT, "-> TextTableAnd3ButtonGroupDataBean.update");


	// oNewData must be an instance of this class, or a ClassCastException is thrown. Only the
	// selection and rows are taken, and the existing column data is reused, so the new rows must
	// fit the current columns.
	TextTableAnd3ButtonGroupDataBean lclTable = (TextTableAnd3ButtonGroupDataBean)oNewData;
	setFruTableSelection(lclTable.getFruTableSelection());
	setRowData(lclTable.m_vRowData);
	// Rebuilds the descriptors before the refresh, so the display reads the new rows.
	prepare();

	userTaskManager.refreshAllElements();
	Trace.trace(TRACE_MASKT, "<- TextTableAnd3ButtonGroupDataBean.update");
    }
}
