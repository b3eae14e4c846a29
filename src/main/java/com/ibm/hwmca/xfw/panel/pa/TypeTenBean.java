/*
 * Holds a parts-replaced table and a fix description text for a panel, with setters that replace
 * the stored arrays wholesale. Before load() runs every field is null; load() sets the arrays to
 * empty and the text to an empty string. verifyChanges and save do nothing.
 */
package com.ibm.hwmca.xfw.panel.pa;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.ItemDescriptor;

public abstract class TypeTenBean extends PanelBean implements DataBean
{
	private ItemDescriptor []   m_idPartsReplacedTable;
	private ColumnDescriptor [] m_cdPartsReplacedTableStructure;
	private int []              m_iPartsReplacedTableSelection;
	protected String            m_sFixDescOutput;
	
	   
    public ColumnDescriptor [] getPartsReplacedTableRowStructure(){
    	return m_cdPartsReplacedTableStructure;
    }
    
    /**
     * Always returns the constant 3, independent of the table data.
     */
    public int getPartsReplacedTableRowStatus(){
    	return 3;
    }
    
    /**
     * Reports zero rows regardless of the stored row array.
     */
    public int getPartsReplacedTableRowCount(){
    	return 0;
    }
    
    /**
     * The index is ignored; the one stored array is returned for every row.
     */
    public ItemDescriptor [] getPartsReplacedTableRowAt(int index){
    	return m_idPartsReplacedTable;
    }
    
    public void setPartsReplacedTableRowAt(int index, ItemDescriptor [] items){
    	m_idPartsReplacedTable = items;
    }
    
    public int [] getPartsReplacedTableSelection(){
    	return m_iPartsReplacedTableSelection;
    }
    public void setPartsReplacedTableSelection(int [] mySelection){
    	m_iPartsReplacedTableSelection = mySelection;
    }
    
    
    public String getFixDescOutput(){
   		 return m_sFixDescOutput;
    }

    public void setFixDescOutput(String s){
       	 m_sFixDescOutput = s;
    }    
	
	public Capabilities getCapabilities(){
		return null;
	}	
	
	 /*
	 * Nothing to verify.
	 */
	 public void verifyChanges(){
		
	}
	
	/*
	 * Nothing to save.
	 */
	public void save(){
		
	}
    
    /**
	 * Resets the parts replaced table data and the fix description.
	 */
	 
	public void load(){
		   
		m_idPartsReplacedTable = new ItemDescriptor[0];
		m_cdPartsReplacedTableStructure = new ColumnDescriptor[0];
		m_iPartsReplacedTableSelection = new int [0];
		m_sFixDescOutput = "";	
	}
		
}
