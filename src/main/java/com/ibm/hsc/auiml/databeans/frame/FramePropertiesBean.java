/*
 * Holds the data shown on a frame properties panel: a serial number string plus seven table
 * columns. Each column is a pair of fields, an ItemDescriptor array for the entries the column
 * offers and a String array for the chosen entries, read and written through matching
 * get/set...List and get/set...Selection methods. Until load runs, every field holds null. After
 * load, every field holds an empty value. Nothing here checks, copies, persists or cross-links the
 * values: each setter only replaces one field.
 */
package com.ibm.hsc.auiml.databeans.frame;

import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.IllegalUserDataException;
import com.ibm.ui.framework.swing.ItemDescriptor;

public class FramePropertiesBean implements DataBean {

    /**
     * Set to "" by load and replaced by setSerialNumber. No other method reads or changes it.
     */
    private String m_sSerialNumber;
    /**
     * Selection half of the I/O drawer column. Its partner below holds the offered entries. The
     * two arrays are never compared, so a selection may name entries that are absent from the
     * list.
     */
    private String[] m_sIODrawerColumn;
    private ItemDescriptor[] m_idIODrawerColumn;
    private String[] m_sIOCageNumberColumn;
    private ItemDescriptor[] m_idIOCageNumberColumn;
    private String[] m_sIOSystemColumn;
    private ItemDescriptor[] m_idIOSystemColumn;
    private String[] m_sSystemsSystemColumn;
    private ItemDescriptor[] m_idSystemsSystemColumn;
    private String[] m_sSystemsCageNumberColumn;
    private ItemDescriptor[] m_idSystemsCageNumberColumn;
    private String[] m_sSwitchColumn;
    private ItemDescriptor[] m_idSwitchColumn;
    private String[] m_sSwitchCageNumberColumn;
    private ItemDescriptor[] m_idSwitchCageNumberColumn;

    public String getSerialNumber() { return m_sSerialNumber; }
    /**
     * The declared IllegalUserDataException is never thrown. Any string, including null, is
     * accepted as is.
     */
    public void setSerialNumber(String s) throws IllegalUserDataException { m_sSerialNumber = s; }

    /**
     * Returns the stored array itself, so a caller that edits its elements changes this bean's
     * state. The same holds for every array getter in this class.
     */
    public ItemDescriptor[] getIODrawerColumnList(){ return m_idIODrawerColumn; }
    /**
     * Keeps the caller's reference without copying. Passing null makes the getter return null
     * again until the next load.
     */
    public void setIODrawerColumnList(ItemDescriptor[] i) throws IllegalUserDataException { m_idIODrawerColumn = i; }
    public String[] getIODrawerColumnSelection(){ return m_sIODrawerColumn; }
    public void setIODrawerColumnSelection(String[] s) throws IllegalUserDataException { m_sIODrawerColumn = s; }

    public ItemDescriptor[] getIOCageNumberColumnList(){ return m_idIOCageNumberColumn; }
    public void setIOCageNumberColumnList(ItemDescriptor[] i) throws IllegalUserDataException { m_idIOCageNumberColumn = i; }
    public String[] getIOCageNumberColumnSelection(){ return m_sIOCageNumberColumn; }
    public void setIOCageNumberColumnSelection(String[] s) throws IllegalUserDataException { m_sIOCageNumberColumn = s; }

    public ItemDescriptor[] getIOSystemColumnList(){ return m_idIOSystemColumn; }
    public void setIOSystemColumnList(ItemDescriptor[] i) throws IllegalUserDataException { m_idIOSystemColumn = i; }
    public String[] getIOSystemColumnSelection(){ return m_sIOSystemColumn; }
    public void setIOSystemColumnSelection(String[] s) throws IllegalUserDataException { m_sIOSystemColumn = s; }

    public ItemDescriptor[] getSystemsSystemColumnList(){ return m_idSystemsSystemColumn; }
    public void setSystemsSystemColumnList(ItemDescriptor[] i) throws IllegalUserDataException { m_idSystemsSystemColumn = i; }
    public String[] getSystemsSystemColumnSelection(){ return m_sSystemsSystemColumn; }
    public void setSystemsSystemColumnSelection(String[] s) throws IllegalUserDataException { m_sSystemsSystemColumn = s; }

    public ItemDescriptor[] getSystemsCageNumberColumnList(){ return m_idSystemsCageNumberColumn; }
    public void setSystemsCageNumberColumnList(ItemDescriptor[] i) throws IllegalUserDataException { m_idSystemsCageNumberColumn = i; }
    public String[] getSystemsCageNumberColumnSelection(){ return m_sSystemsCageNumberColumn; }
    public void setSystemsCageNumberColumnSelection(String[] s) throws IllegalUserDataException { m_sSystemsCageNumberColumn = s; }

    public ItemDescriptor[] getSwitchColumnList(){ return m_idSwitchColumn; }
    public void setSwitchColumnList(ItemDescriptor[] i) throws IllegalUserDataException { m_idSwitchColumn = i; }
    public String[] getSwitchColumnSelection(){ return m_sSwitchColumn; }
    public void setSwitchColumnSelection(String[] s) throws IllegalUserDataException { m_sSwitchColumn = s; }

    public ItemDescriptor[] getSwitchCageNumberColumnList(){ return m_idSwitchCageNumberColumn; }
    public void setSwitchCageNumberColumnList(ItemDescriptor[] i) throws IllegalUserDataException { m_idSwitchCageNumberColumn = i; }
    public String[] getSwitchCageNumberColumnSelection(){ return m_sSwitchCageNumberColumn; }
    public void setSwitchCageNumberColumnSelection(String[] s) throws IllegalUserDataException { m_sSwitchCageNumberColumn = s; }


    /**
     * Always null, so a caller that asks this bean for capabilities must handle a null result.
     */
    public Capabilities getCapabilities() { return null; }

    /**
     * Empty body, so no combination of values is ever rejected here.
     */
    public void verifyChanges() throws IllegalUserDataException {}
    /**
     * Does nothing; values live only in this object's fields and are lost with it.
     */
    public void save(){}
    /**
     * Resets all fifteen fields, discarding anything set earlier. Calling it again after edits
     * wipes them the same way.
     */
    public void load(){
	// Empty string rather than null, so getSerialNumber returns non-null right after load.
	m_sSerialNumber="";
	m_sIODrawerColumn = new String[0];
	m_idIODrawerColumn = new ItemDescriptor[0];
	m_sIOCageNumberColumn = new String[0];
	m_idIOCageNumberColumn = new ItemDescriptor[0];
	m_sIOSystemColumn = new String[0];
	m_idIOSystemColumn = new ItemDescriptor[0];
	m_sSystemsSystemColumn = new String[0];
	m_idSystemsSystemColumn = new ItemDescriptor[0];
	m_sSystemsCageNumberColumn = new String[0];
	m_idSystemsCageNumberColumn = new ItemDescriptor[0];
	m_sSwitchCageNumberColumn = new String[0];
	m_idSwitchCageNumberColumn = new ItemDescriptor[0];
	m_sSwitchColumn = new String[0];
	m_idSwitchColumn = new ItemDescriptor[0];
    }

}
