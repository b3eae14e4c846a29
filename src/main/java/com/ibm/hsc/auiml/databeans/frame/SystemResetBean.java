/*
 * Backs a form with a systems table plus system and cage-number columns. Table rows, row structure
 * and a selection of row indices are stored in fields. The row count, row status and row lookup
 * answers are fixed in code and do not depend on those fields. As in the sibling beans, setting
 * the cage-number selection stores indices derived by GeneralUtil from that selection and the
 * current cage-number list.
 */
package com.ibm.hsc.auiml.databeans.frame;

import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

public class SystemResetBean extends com.ibm.hsc.common.util.AuimlDataBeanAdapter {

	private String[] m_sSystemColumn;
    private ItemDescriptor[] m_idSystemColumn;
	private String[] m_sCageNumberColumn;
    private ItemDescriptor[] m_idCageNumberColumn;

    /**
     * One shared array serves as every row of the systems table. The row index is never used to
     * pick a separate row.
     */
    private ItemDescriptor[] m_idSystemsTable;
    private ColumnDescriptor[] m_cdSystemsTableStructure;
    /**
     * Int indices as given by the caller. Nothing keeps them in step with _selectedIndices or the
     * column selections.
     */
    private int[] m_iSystemsTableSelection;

	private int[] _selectedIndices;


    /**
     * Returns the array load sets up, an empty ColumnDescriptor array. No setter in this class
     * replaces it.
     */
    public ColumnDescriptor[] getSystemsTableRowStructure(){ return m_cdSystemsTableStructure; }
    /**
     * A fixed 3, returned whatever the table contents are.
     */
    public int getSystemsTableRowStatus(){ return 3; }
    /**
     * Always 0, even after setSystemsTableRowAt has stored a row.
     */
    public int getSystemsTableRowCount(){ return 0; }
    /**
     * iRow is ignored, so every index, including negative or large ones, returns the same stored
     * array.
     */
    public ItemDescriptor[] getSystemsTableRowAt(int iRow){ return m_idSystemsTable; }
    /**
     * Index i is ignored, and each call overwrites the single stored row.
     */
    public void setSystemsTableRowAt(int i, ItemDescriptor[] id) throws IllegalUserDataException { m_idSystemsTable = id; }

    public int[] getSystemsTableSelection() { return m_iSystemsTableSelection; }
    public void setSystemsTableSelection(int[] i) throws IllegalUserDataException { m_iSystemsTableSelection = i; }


    public Capabilities getCapabilities() { return null; }

    public void verifyChanges() throws IllegalUserDataException {}
    public void save(){}


    //system,cagenumber


    public ItemDescriptor[] getSystemColumnList(){ return m_idSystemColumn; }
    public void setSystemColumnList(ItemDescriptor[] i) throws IllegalUserDataException { m_idSystemColumn = i; }

    public String[] getSystemColumnSelection(){ return m_sSystemColumn; }
    public void setSystemColumnSelection(String[] s) throws IllegalUserDataException { m_sSystemColumn = s; }






	public ItemDescriptor[] getCageNumberColumnList(){ return m_idCageNumberColumn; }
    public void setCageNumberColumnList(ItemDescriptor[] i) throws IllegalUserDataException { m_idCageNumberColumn = i; }

    public String[] getCageNumberColumnSelection(){ return m_sCageNumberColumn; }
    /**
     * The list must be set before this call. The index computation reads m_idCageNumberColumn as
     * it is at this moment.
     */
    public void setCageNumberColumnSelection(String[] s) throws IllegalUserDataException {
		m_sCageNumberColumn = s;
		_selectedIndices = com.ibm.hsc.common.util.GeneralUtil.getIndicesFromSelections(m_sCageNumberColumn,m_idCageNumberColumn);

	}

	public int[] getSelectedIndices() {
		return _selectedIndices;
	}


    /**
     * Empties the column pairs and table fields and nulls _selectedIndices. The table structure
     * therefore stays empty unless code outside this class changes the field.
     */
    public void load(){
		m_sSystemColumn = new String[0];
		m_idSystemColumn = new ItemDescriptor[0];
		m_sCageNumberColumn = new String[0];
		m_idCageNumberColumn = new ItemDescriptor[0];
		m_idSystemsTable = new ItemDescriptor[0];
		m_cdSystemsTableStructure = new ColumnDescriptor[0];
		m_iSystemsTableSelection = new int[0];
		_selectedIndices = null;

	}


}
