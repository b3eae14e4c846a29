/*
 * Keeps the system and cage-number columns of a form as list/selection pairs. When the cage-number
 * selection is set, GeneralUtil turns that selection and the current cage-number list into an
 * index array. getSelectedIndices hands that array out. The system column is stored only and feeds
 * no derived value.
 */
package com.ibm.hsc.auiml.databeans.frame;

import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

public class PowerOffFSNBean extends com.ibm.hsc.common.util.AuimlDataBeanAdapter {

    private String[] m_sSystemColumn;
    private ItemDescriptor[] m_idSystemColumn;
	private String[] m_sCageNumberColumn;
    private ItemDescriptor[] m_idCageNumberColumn;

	/**
	 * Only setCageNumberColumnSelection writes a computed value here. load sets it to null.
	 */
	private int[] _selectedIndices;


	//system,cagenumber
	public ItemDescriptor[] getSystemColumnList(){ return m_idSystemColumn; }
    public void setSystemColumnList(ItemDescriptor[] i) throws IllegalUserDataException { m_idSystemColumn = i; }

    public String[] getSystemColumnSelection(){ return m_sSystemColumn; }
    public void setSystemColumnSelection(String[] s) throws IllegalUserDataException { m_sSystemColumn = s; }




	public ItemDescriptor[] getCageNumberColumnList(){ return m_idCageNumberColumn; }
    public void setCageNumberColumnList(ItemDescriptor[] i) throws IllegalUserDataException { m_idCageNumberColumn = i; }

    public String[] getCageNumberColumnSelection(){ return m_sCageNumberColumn; }
    /**
     * Call order matters. The list field is read inside this setter, so a later
     * setCageNumberColumnList does not refresh the indices.
     */
    public void setCageNumberColumnSelection(String[] s) throws IllegalUserDataException {
		m_sCageNumberColumn = s;
		_selectedIndices = com.ibm.hsc.common.util.GeneralUtil.getIndicesFromSelections(m_sCageNumberColumn,m_idCageNumberColumn);

	}

	public int[] getSelectedIndices() {
		return _selectedIndices;
	}



    public Capabilities getCapabilities() { return null; }

    public void verifyChanges() throws IllegalUserDataException {}
    public void save(){}
    /**
     * Empties all four column arrays and nulls the indices. Any earlier selection is dropped.
     */
    public void load(){
		m_sSystemColumn = new String[0];
		m_idSystemColumn = new ItemDescriptor[0];
		m_sCageNumberColumn = new String[0];
		m_idCageNumberColumn = new ItemDescriptor[0];
		_selectedIndices = null;

    }

}
