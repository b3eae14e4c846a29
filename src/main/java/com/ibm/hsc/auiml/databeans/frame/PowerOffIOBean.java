/*
 * Holds three list/selection column pairs for a form: I/O drawer, cage number and a second cage
 * column. Only the cage-number selection drives derived state. Setting it passes the new selection
 * and the current cage-number list to GeneralUtil, and the returned indices are kept for
 * getSelectedIndices. The other two pairs are plain storage. load resets all of them.
 */
package com.ibm.hsc.auiml.databeans.frame;

import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

public class PowerOffIOBean extends com.ibm.hsc.common.util.AuimlDataBeanAdapter {

	/**
	 * Set and read only through the CageColumn2Number accessors. It plays no part in the index
	 * array.
	 */
	private String[] m_sCageColumn2Number;
	private ItemDescriptor[] m_idCageColumn2Number;
	private String[] m_sIODrawer;
	private ItemDescriptor[] m_idIODrawer;


    private String[] m_sCageNumberColumn;
    private ItemDescriptor[] m_idCageNumberColumn;

	/**
	 * Derived from m_sCageNumberColumn and m_idCageNumberColumn only, never from the drawer or
	 * second cage column.
	 */
	private int[] _selectedIndices;

    //system,cagenumber

    public ItemDescriptor[] getIODrawerList(){ return m_idIODrawer; }
    public void setIODrawerList(ItemDescriptor[] i) throws IllegalUserDataException { m_idIODrawer = i; }

    public String[] getIODrawerSelection(){ return m_sIODrawer; }
    public void setIODrawerSelection(String[] s) throws IllegalUserDataException { m_sIODrawer = s; }




	public ItemDescriptor[] getCageNumberColumnList(){ return m_idCageNumberColumn; }
    public void setCageNumberColumnList(ItemDescriptor[] i) throws IllegalUserDataException { m_idCageNumberColumn = i; }

    public String[] getCageNumberColumnSelection(){ return m_sCageNumberColumn; }
    /**
     * The indices come from whatever m_idCageNumberColumn holds now. After load that is an empty
     * array, so a selection set before its list is compared against no entries.
     */
    public void setCageNumberColumnSelection(String[] s) throws IllegalUserDataException {
		m_sCageNumberColumn = s;
		_selectedIndices = com.ibm.hsc.common.util.GeneralUtil.getIndicesFromSelections(m_sCageNumberColumn,m_idCageNumberColumn);

	}

    public int[] getSelectedIndices() {
		return _selectedIndices;
	}



 /**
  * Returns null, the same as the sibling beans.
  */
 public Capabilities getCapabilities() {return null;}

    public void verifyChanges() throws IllegalUserDataException {}
    public void save(){}




 public ItemDescriptor[] getCageColumn2NumberList(){ return m_idCageColumn2Number; }
    public void setCageColumn2NumberList(ItemDescriptor[] i) throws IllegalUserDataException { m_idCageColumn2Number= i; }

    public String[] getCageColumn2NumberSelection(){ return m_sCageColumn2Number; }
    public void setCageColumn2NumberSelection(String[] s) throws IllegalUserDataException { m_sCageColumn2Number = s; }



    /**
     * After load, getSelectedIndices returns null while every array getter returns an empty,
     * non-null array.
     */
    public void load(){
		m_sCageColumn2Number = new String[0];
		m_idCageColumn2Number = new ItemDescriptor[0];
		m_sIODrawer = new String[0];
		m_idIODrawer = new ItemDescriptor[0];
		m_sCageNumberColumn = new String[0];
		m_idCageNumberColumn = new ItemDescriptor[0];
		_selectedIndices = null;

	}



}
