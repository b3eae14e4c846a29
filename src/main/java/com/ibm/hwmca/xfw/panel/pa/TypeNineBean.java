/*
 * Holds the display data for a panel with eight text outputs, one problem-data text and a parts
 * list table, each exposed through get/set pairs named for the framework. load() must run before
 * any OutputN accessor, because m_output is null until then and indexing it would throw
 * NullPointerException. The table accessors share one stored row array, one column structure array
 * and one selection array, and each setter replaces its array wholesale. verifyChanges and save do
 * nothing, so values set here stay only in these fields.
 */
package com.ibm.hwmca.xfw.panel.pa;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.ItemDescriptor;

public abstract class TypeNineBean extends PanelBean implements DataBean
{
   /**
    * Eight slots, indices 0 to 7, one per getOutputN/setOutputN pair; after load() every slot is
    * null until a setter fills it.
    */
   protected String [] m_output;
   protected String m_sProblemDataOutput;
   private ItemDescriptor [] m_idPartsListTable;
   private ColumnDescriptor [] m_cdPartsListTableStructure;
   private int [] m_iPartsListTableSelection;
   
  
    public String getOutput0(){
   		 return m_output[0];
    }

    public void setOutput0(String s){
       	 m_output[0] = s;
    }    

    public String getOutput4(){
   		 return m_output[4];
   }

   public void setOutput4(String s){
   	 m_output[4] = s;
   }
    
    public String getOutput1(){
   		 return m_output[1];
    }

    public void setOutput1(String s){
    	 m_output[1] = s;
    }

    public String getOutput5(){
   		 return m_output[5];
  }

  public void setOutput5(String s){
  	 m_output[5] = s;
  }
  
    public String getOutput2(){
   		 return m_output[2];
    }

    public void setOutput2(String s){
    	 m_output[2] = s;
    }    

    public String getOutput6(){
   		 return m_output[6];
   }

   public void setOutput6(String s){
   	 m_output[6] = s;
   }
    
    public String getOutput3(){
   		 return m_output[3];
    }

    public void setOutput3(String s){
    	 m_output[3] = s;
    }    

    public String getOutput7(){
   		 return m_output[7];
   }

   public void setOutput7(String s){
   	 m_output[7] = s;
   }
   
    public String getProblemDataOutput(){
		return m_sProblemDataOutput;
   }
   
   public void setProblemDataOutput(String s){
	  	m_sProblemDataOutput = s;
   }
  
   public ColumnDescriptor [] getPartsListTableRowStructure(){
   		
   		return m_cdPartsListTableStructure;
   }
   
    public int getPartsListTableRowStatus(){
   	
   	return 3;
   }
   
   public int getPartsListTableRowCount(){
   	
   	return 0;
   }
   
    /**
     * The index is not used: the single stored array is returned for any row.
     */
    public ItemDescriptor [] getPartsListTableRowAt(int index){
   	
   		return m_idPartsListTable;
   }
   
   /**
    * Replaces the stored array with the given one whatever the index, so only the last call's
    * items are kept.
    */
   public void setPartsListTableRowAt(int index, ItemDescriptor [] items){
   	
   		m_idPartsListTable = items;
   }
   
   public int [] getPartsListTableSelection(){
   		return m_iPartsListTableSelection;
   }
   
   public void setPartsListTableSelection(int [] mySelection)
   {
   		m_iPartsListTableSelection = mySelection;
   }
    public Capabilities getCapabilities(){
		return null;
	}	
	/**
	 * Nothing to verify.
	 */
	 public void verifyChanges(){
		
	}
	/**
	 * Nothing to save.
	 */
	 public void save(){
		
	}
    /**
	 * Resets the output fields and the parts list table data.
	 */
	 public void load(){
		 	   
		// Unlike the problem text just below, the output slots are not set to empty strings here
		// and stay null.
		m_output = new String[8];
		m_sProblemDataOutput = "";
		m_idPartsListTable = new ItemDescriptor[0];
		m_cdPartsListTableStructure = new ColumnDescriptor[0];
		m_iPartsListTableSelection = new int [0];
	}
    }
