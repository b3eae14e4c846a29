/*
 * Abstract data bean that holds the state behind three slot tables (remove, free/add and move),
 * plus detail, timeout and move-destination values, for a UI framework panel. For each table it
 * keeps the column structure, the row items, the selected row indices, one string selection array
 * per column (drawer, slot, type) and one item list per column. Every getter returns the stored
 * reference, and every setter replaces it without copying or checking. load resets all table,
 * column and selection arrays to zero length and the destination to an empty string, so a subclass
 * that overrides load must do its own reset.
 */
package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.ValueDescriptor;

public abstract class HSCDAdapterBean extends HSCDLPARBean
{
	protected String[] m_sAddDrawerColumn;
	protected ColumnDescriptor[] m_cdRemoveTableStructure;
	/**
	 * Row items of the remove table; getRemoveTableRowAt hands back this whole array whatever the
	 * row index.
	 */
	protected ItemDescriptor[] m_idRemoveTable;
	/**
	 * This class's load does not reset detail or timeout, and their value lists m_cdDetail and
	 * m_cdTimeout stay null until something assigns them.
	 */
	protected double m_dDetail;
	protected ItemDescriptor[] m_idFreeTable;
	protected String m_sMoveDestination;
	protected int[] m_iFreeTableSelection;
	protected ItemDescriptor[] m_idRemoveDrawerColumn;
	protected ItemDescriptor[] m_idAddSlotColumn;
	protected ItemDescriptor[] m_idMoveSlotColumn;
	protected double m_dTimeout;
	protected int[] m_iMoveTableSelection;
	protected ItemDescriptor[] m_idAddDrawerColumn;
	protected ItemDescriptor[] m_idRemoveTypeColumn;
	protected int[] m_iRemoveTableSelection;
	protected String[] m_sRemoveDrawerColumn;
	protected String[] m_sAddSlotColumn;
	protected ColumnDescriptor[] m_cdFreeTableStructure;
	protected ValueDescriptor[] m_cdTimeout;
	protected String[] m_sAddTypeColumn;
	protected ValueDescriptor[] m_cdDetail;
	protected ItemDescriptor[] m_idMoveTypeColumn;
	protected ItemDescriptor[] m_idRemoveSlotColumn;
	protected ItemDescriptor[] m_idMoveTable;
	protected String[] m_sMoveDrawerColumn;
	protected String[] m_sMoveTypeColumn;
	protected ValueDescriptor[] m_cdMoveDestination;
	protected ItemDescriptor[] m_idMoveDrawerColumn;
	protected String[] m_sRemoveTypeColumn;
	protected ItemDescriptor[] m_idAddTypeColumn;
	protected ColumnDescriptor[] m_cdMoveTableStructure;
	protected String[] m_sMoveSlotColumn;
	protected String[] m_sRemoveSlotColumn;

    /**
     * Fixed answers: the row status is always the constant 3 and the count always 0, however many
     * items m_idRemoveTable holds; the free and move tables below do the same.
     */
    public int getRemoveTableRowStatus() { return 3; }
    public int getRemoveTableRowCount() { return 0; }
    /**
     * No-op that accepts every state and never throws, despite the declared exception.
     */
    public void verifyChanges() throws IllegalUserDataException {}
    /**
     * Returns the live array, so a caller that changes its elements changes the bean's selection.
     */
    public int[] getRemoveTableSelection() { return m_iRemoveTableSelection; }
    /**
     * Stores the reference as given; null is accepted and later returned unchanged.
     */
    public void setRemoveTableSelection(int[] value) throws IllegalUserDataException { m_iRemoveTableSelection = value; }
    public String[] getRemoveDrawerColumnSelection() { return m_sRemoveDrawerColumn; }
    public void setRemoveDrawerColumnSelection(String[] value) throws IllegalUserDataException { m_sRemoveDrawerColumn = value; }
    public String[] getRemoveSlotColumnSelection() { return m_sRemoveSlotColumn; }
    public void setRemoveSlotColumnSelection(String[] value) throws IllegalUserDataException { m_sRemoveSlotColumn = value; }
    public String[] getRemoveTypeColumnSelection() { return m_sRemoveTypeColumn; }
    public void setRemoveTypeColumnSelection(String[] value) throws IllegalUserDataException { m_sRemoveTypeColumn = value; }
    public int getFreeTableRowStatus() { return 3; }
    public int getFreeTableRowCount() { return 0; }
    public int[] getFreeTableSelection() { return m_iFreeTableSelection; }
    public void setFreeTableSelection(int[] value) throws IllegalUserDataException { m_iFreeTableSelection = value; }
    public String[] getAddDrawerColumnSelection() { return m_sAddDrawerColumn; }
    public void setAddDrawerColumnSelection(String[] value) throws IllegalUserDataException { m_sAddDrawerColumn = value; }
    public String[] getAddSlotColumnSelection() { return m_sAddSlotColumn; }
    public void setAddSlotColumnSelection(String[] value) throws IllegalUserDataException { m_sAddSlotColumn = value; }
    public String[] getAddTypeColumnSelection() { return m_sAddTypeColumn; }
    public void setAddTypeColumnSelection(String[] value) throws IllegalUserDataException { m_sAddTypeColumn = value; }
    /**
     * Holds the chosen destination string; load sets it to an empty string rather than null.
     */
    public String getMoveDestination() { return m_sMoveDestination; }
    public void setMoveDestination(String value) throws IllegalUserDataException { m_sMoveDestination = value; }
    /**
     * Choices for the destination; zero length after load until a subclass fills the field.
     */
    public ValueDescriptor[] getMoveDestinationList() { return m_cdMoveDestination; }
    public int getMoveTableRowStatus() { return 3; }
    public int getMoveTableRowCount() { return 0; }
    public int[] getMoveTableSelection() { return m_iMoveTableSelection; }
    public void setMoveTableSelection(int[] value) throws IllegalUserDataException { m_iMoveTableSelection = value; }
    public String[] getMoveDrawerColumnSelection() { return m_sMoveDrawerColumn; }
    public void setMoveDrawerColumnSelection(String[] value) throws IllegalUserDataException { m_sMoveDrawerColumn = value; }
    public String[] getMoveSlotColumnSelection() { return m_sMoveSlotColumn; }
    public void setMoveSlotColumnSelection(String[] value) throws IllegalUserDataException { m_sMoveSlotColumn = value; }
    public String[] getMoveTypeColumnSelection() { return m_sMoveTypeColumn; }
    public void setMoveTypeColumnSelection(String[] value) throws IllegalUserDataException { m_sMoveTypeColumn = value; }
    /**
     * Stored as a double with no range enforced here, so any value, including a negative one, is
     * kept.
     */
    public double getDetail() { return m_dDetail; }
    public void setDetail(double value) throws IllegalUserDataException { m_dDetail = value; }
	public ValueDescriptor[] getDetailList() { return m_cdDetail; }
    /**
     * Both are stubs: save does nothing and getCapabilities always returns null.
     */
    public void save() {}
    public Capabilities getCapabilities() { return null; }
    /**
     * Replaces every table, column and selection array with a new zero-length array, so callers
     * can read lengths without null checks, and drops any earlier contents.
     */
    public void load()
	{
		m_idRemoveTable = new ItemDescriptor[0];
		m_cdRemoveTableStructure = new ColumnDescriptor[0];
		m_iRemoveTableSelection = new int[0];
		m_sRemoveDrawerColumn = new String[0];
		m_idRemoveDrawerColumn = new ItemDescriptor[0];
		m_sRemoveSlotColumn = new String[0];
		m_idRemoveSlotColumn = new ItemDescriptor[0];
		m_sRemoveTypeColumn = new String[0];
		m_idRemoveTypeColumn = new ItemDescriptor[0];
		m_idFreeTable = new ItemDescriptor[0];
		m_cdFreeTableStructure = new ColumnDescriptor[0];
		m_iFreeTableSelection = new int[0];
		m_sAddDrawerColumn = new String[0];
		m_idAddDrawerColumn = new ItemDescriptor[0];
		m_sAddSlotColumn = new String[0];
		m_idAddSlotColumn = new ItemDescriptor[0];
		m_sAddTypeColumn = new String[0];
		m_idAddTypeColumn = new ItemDescriptor[0];
		// The destination is the only non-array field set here; detail, timeout and their lists
		// are left as they were.
		m_sMoveDestination = "";
		m_cdMoveDestination = new ValueDescriptor[0];
		m_idMoveTable = new ItemDescriptor[0];
		m_cdMoveTableStructure = new ColumnDescriptor[0];
		m_iMoveTableSelection = new int[0];
		m_sMoveDrawerColumn = new String[0];
		m_idMoveDrawerColumn = new ItemDescriptor[0];
		m_sMoveSlotColumn = new String[0];
		m_idMoveSlotColumn = new ItemDescriptor[0];
		m_sMoveTypeColumn = new String[0];
		m_idMoveTypeColumn = new ItemDescriptor[0];
	}
    /**
     * Like detail, a plain stored double with no checks; getTimeoutList returns m_cdTimeout, which
     * load does not touch.
     */
    public double getTimeout() { return m_dTimeout; }
    public void setTimeout(double value) throws IllegalUserDataException { m_dTimeout = value; }
	public ValueDescriptor[] getTimeoutList() { return m_cdTimeout; }

    /**
     * Column structure for the remove table; it is zero length after load, so the table has no
     * columns until a subclass assigns the field.
     */
    public ColumnDescriptor[] getRemoveTableRowStructure() { return m_cdRemoveTableStructure; }
    /**
     * rowIndex is ignored: every index yields the same whole m_idRemoveTable array, and no bounds
     * check is made.
     */
    public ItemDescriptor[] getRemoveTableRowAt(int rowIndex) { return m_idRemoveTable; }
    /**
     * Replaces the whole row array with values regardless of rowIndex, so writing row 5 and then
     * row 0 leaves only the row-0 values.
     */
    public void setRemoveTableRowAt(int rowIndex, ItemDescriptor[] values)  throws IllegalUserDataException { m_idRemoveTable = values; }
    /**
     * Free-table counterparts of the remove-table methods, with the same index-ignoring behaviour.
     */
    public ColumnDescriptor[] getFreeTableRowStructure() { return m_cdFreeTableStructure; }
    public ItemDescriptor[] getFreeTableRowAt(int rowIndex) { return m_idFreeTable; }
    public void setFreeTableRowAt(int rowIndex, ItemDescriptor[] values)  throws IllegalUserDataException { m_idFreeTable = values; }
    public ColumnDescriptor[] getMoveTableRowStructure() { return m_cdMoveTableStructure; }
    public ItemDescriptor[] getMoveTableRowAt(int rowIndex) { return m_idMoveTable; }
    public void setMoveTableRowAt(int rowIndex, ItemDescriptor[] values)  throws IllegalUserDataException { m_idMoveTable = values; }

    /**
     * Per-column item lists, separate from the *Selection arrays: the lists hold ItemDescriptor
     * entries, while the selections hold plain strings; the setters replace the reference without
     * copying.
     */
    public ItemDescriptor[] getRemoveDrawerColumnList() { return m_idRemoveDrawerColumn; }
    public void setRemoveDrawerColumnList(ItemDescriptor[] value)  throws IllegalUserDataException { m_idRemoveDrawerColumn = value; }
    public ItemDescriptor[] getRemoveSlotColumnList() { return m_idRemoveSlotColumn; }
    public void setRemoveSlotColumnList(ItemDescriptor[] value)  throws IllegalUserDataException { m_idRemoveSlotColumn = value; }
    public ItemDescriptor[] getRemoveTypeColumnList() { return m_idRemoveTypeColumn; }
    public void setRemoveTypeColumnList(ItemDescriptor[] value)  throws IllegalUserDataException { m_idRemoveTypeColumn = value; }
    public ItemDescriptor[] getAddDrawerColumnList() { return m_idAddDrawerColumn; }
    public void setAddDrawerColumnList(ItemDescriptor[] value)  throws IllegalUserDataException { m_idAddDrawerColumn = value; }
    public ItemDescriptor[] getAddSlotColumnList() { return m_idAddSlotColumn; }
    public void setAddSlotColumnList(ItemDescriptor[] value)  throws IllegalUserDataException { m_idAddSlotColumn = value; }
    public ItemDescriptor[] getAddTypeColumnList() { return m_idAddTypeColumn; }
    public void setAddTypeColumnList(ItemDescriptor[] value)  throws IllegalUserDataException { m_idAddTypeColumn = value; }

    /**
     * Move-table column lists live in their own fields, so setting a remove list does not change
     * them.
     */
    public ItemDescriptor[] getMoveDrawerColumnList() { return m_idMoveDrawerColumn; }
    public void setMoveDrawerColumnList(ItemDescriptor[] value)  throws IllegalUserDataException { m_idMoveDrawerColumn = value; }
    public ItemDescriptor[] getMoveSlotColumnList() { return m_idMoveSlotColumn; }
    public void setMoveSlotColumnList(ItemDescriptor[] value)  throws IllegalUserDataException { m_idMoveSlotColumn = value; }
    public ItemDescriptor[] getMoveTypeColumnList() { return m_idMoveTypeColumn; }
    public void setMoveTypeColumnList(ItemDescriptor[] value)  throws IllegalUserDataException { m_idMoveTypeColumn = value; }
}
