/*
 * Backs a panel with ten text outputs and a problem table, exposing each through get/set pairs.
 * load() must run before any OutputN accessor, since m_output is null until then; afterwards it
 * holds ten empty strings. The table accessors return the stored row, structure and selection
 * arrays, which load() resets to empty arrays. verifyChanges and save do nothing.
 */
package com.ibm.hwmca.xfw.panel.pa;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.ItemDescriptor;

public abstract class TypeTwoBean extends PanelBean implements DataBean
{
	/**
	 * Ten slots, indices 0 to 9, one per getOutputN/setOutputN pair; an index past 9 would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	protected String [] m_output = null;
	private ItemDescriptor [] m_idProblemTable;
	private ColumnDescriptor [] m_cdProblemTableStructure;
	private int [] m_iProblemTableSelection;
	
   
    public String getOutput0(){
		 return m_output[0];
    }

    public void setOutput0(String s){
    	 m_output[0] = s;
    }

    public String getOutput1(){
		 return m_output[1];
    }

    public void setOutput1(String s){
    	 m_output[1] = s;
    }
    
    public String getOutput2(){
		 return m_output[2];
    }

    public void setOutput2(String s){
    	 m_output[2] = s;
    }
    
    public String getOutput3(){
		 return m_output[3];
    }

    public void setOutput3(String s){
     	 m_output[3] = s;
     }
    
    public String getOutput4(){
		 return m_output[4];
    }

    public void setOutput4(String s){
    	 m_output[4] = s;
    }

    public String getOutput5(){
		 return m_output[5];
    }

    public void setOutput5(String s){
    	 m_output[5] = s;
    }
    
    public String getOutput6(){
		 return m_output[6];
    }

    public void setOutput6(String s){
    	 m_output[6] = s;
    }
    
    public String getOutput7(){
		 return m_output[7];
    }

    public void setOutput7(String s){
    	 m_output[7] = s;
    }
    
    public String getOutput8(){
		 return m_output[8];
    }

    public void setOutput8(String s){
     	 m_output[8] = s;
     }
    
    public String getOutput9(){
		 return m_output[9];
    }

    public void setOutput9(String s){
    	 m_output[9] = s;
    }
       
    public ColumnDescriptor [] getProblemTableRowStructure(){
    	return m_cdProblemTableStructure;
    }
    
    /**
     * Returns the constant 3 on every call, without reading the table fields.
     */
    public int getProblemTableRowStatus(){
    	return 3;
    }
    
    /**
     * Reports zero rows regardless of m_idProblemTable.
     */
    public int getProblemTableRowCount(){
    	return 0;
    }
    
    public ItemDescriptor [] getProblemTableRowAt(int index){
    	return m_idProblemTable;
    }
    
    /**
     * The index is not used; each call overwrites the one stored row array.
     */
    public void setProblemTableRowAt(int index, ItemDescriptor [] items){
    	m_idProblemTable = items;
    }
    
    public int [] getProblemTableSelection(){
    	return m_iProblemTableSelection;
    }
    public void setProblemTableSelection(int [] mySelection){
    	m_iProblemTableSelection = mySelection;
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
	 * Resets the output fields and the problem table data.
	 */	 
	 
	 public void load(){
		
			  
		// Allocating a new array discards earlier values, and the loop fills all ten slots so the
		// getters return "" instead of null.
		m_output = new String[10];
		for(int i=0;i<m_output.length;i++)
			m_output[i] = "";
		m_idProblemTable = new ItemDescriptor[0];
		m_cdProblemTableStructure = new ColumnDescriptor[0];
		m_iProblemTableSelection = new int [0];	
	}
		
}
