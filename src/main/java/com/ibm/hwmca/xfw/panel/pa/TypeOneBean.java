/*
 * Keeps the state behind a panel with a service history table and three menu lists (sort, view,
 * close), and prints a tagged trace line to standard output on construction and on every accessor
 * call. The table and menu getters return the arrays held in protected fields, which load()
 * replaces with empty arrays; before load() runs they return null. Only the table rows and the
 * selection have setters, so the menu arrays change only through load() or a subclass writing the
 * protected fields. verifyChanges and save do nothing beyond their trace line.
 */
package com.ibm.hwmca.xfw.panel.pa;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.ActionDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.ItemDescriptor;

/**
 * This class defines the bean for the type one panel constructs.
 */
public abstract class TypeOneBean extends PanelBean implements DataBean
{
	/**
	 * Holds the one row array stored by the last setServiceHistoryTableRowAt call; it is returned
	 * for every index.
	 */
	protected ItemDescriptor [] m_idServiceHistoryTable;
	protected ColumnDescriptor [] m_cdServiceHistoryTableStructure;
	protected int [] m_iServiceHistoryTableSelection;
	protected ActionDescriptor [] m_adSortMenu;
	protected ActionDescriptor [] m_adViewMenu;
	protected ActionDescriptor [] m_adCloseMenu;

	public TypeOneBean(){
		System.out.println("{{TypeOneBean}} <init>");
	}
	
    public ColumnDescriptor [] getServiceHistoryTableRowStructure(){
    	System.out.println("{{TypeOneBean}} getServiceHistoryTableRowStructure()");
    	return m_cdServiceHistoryTableStructure;
    }
    
    public int getServiceHistoryTableRowStatus(){
    	System.out.println("{{TypeOneBean}} getServiceHistoryTableRowStatus()");
    	// Returns the fixed value 3 on every call, independent of the table fields.
    	return 3;
    }
    
    public int getServiceHistoryTableRowCount(){
    	System.out.println("{{TypeOneBean}} getServiceHistoryTableRowCount()");
    	// Reports zero rows no matter what m_idServiceHistoryTable holds.
    	return 0;
    }
    
    public ItemDescriptor [] getServiceHistoryTableRowAt(int index)
    {
    	System.out.println("{{TypeOneBean}}getServiceHistoryTableRowAt(" + index + ")");
    	return m_idServiceHistoryTable;
    }
    
    public void setServiceHistoryTableRowAt(int index, ItemDescriptor [] items)
    {
    	System.out.println("{{TypeOneBean}} setServiceHistoryTableRowAt(" + index + ",...");
    	// The index only appears in the trace line; the previous items are overwritten.
    	m_idServiceHistoryTable = items;
    }
    
    public int [] getServiceHistoryTableSelection(){
    	System.out.println("{{TypeOneBean}} getServiceHistoryTableSelection()");
    	return m_iServiceHistoryTableSelection;
    }
    public void setServiceHistoryTableSelection(int [] selection){
    	System.out.println("{{TypeOneBean}} setServiceHistoryTableSelection( ... )");
    	m_iServiceHistoryTableSelection = selection;
    }
    public ActionDescriptor [] getSortMenuList()
    {
    	System.out.println("{{TypeOneBean}} getSortMenuList()");
    	return m_adSortMenu;
    }
    public ActionDescriptor [] getViewMenuList()
    {
    	System.out.println("{{TypeOneBean}} getViewMenuList()");
    	return m_adViewMenu;
    }
    public ActionDescriptor [] getCloseMenuList()
    {
    	System.out.println("{{TypeOneBean}} getCloseMenuList()");
    	return m_adCloseMenu;
    }
	public Capabilities getCapabilities(){
		System.out.println("{{TypeOneBean}} getCapabilities()");
		// Callers get no capabilities object from this bean.
		return null;
	}	
	/**
	 * Only logs the call; nothing to verify.
	 */
	public void verifyChanges(){
			System.out.println("{{TypeOneBean}} verifyChanges()");
	} 
	/**
	 * Only logs the call; nothing to save.
	 */
	public void save(){
		System.out.println("{{TypeOneBean}} save()");
	}
    /**
	 * Resets the service history table data and the menu lists.
	 */
	public void load(){
		System.out.println("{{TypeOneBean}} load()");
		// Each array is replaced with a new empty one, so earlier rows, selection and menu entries
		// are dropped.
		m_idServiceHistoryTable = new ItemDescriptor[0];
		m_cdServiceHistoryTableStructure = new ColumnDescriptor[0];
		m_iServiceHistoryTableSelection = new int[0];
		m_adSortMenu = new ActionDescriptor[0];
		m_adViewMenu = new ActionDescriptor[0];
		m_adCloseMenu = new ActionDescriptor[0];
	}
}
