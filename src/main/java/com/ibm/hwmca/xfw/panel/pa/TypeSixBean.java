/*
 * Backs a panel with five general outputs, a problem text, a corrective action text and a 4 by 4
 * grid of node outputs, exposing each cell through its own get/set pair. The node accessors map
 * names onto grid rows: Node1 is row 0, Node2Right row 1, Node2Left row 2 and Node3 row 3, with
 * the OutputN suffix as the column. load() must run before any indexed accessor, because both
 * arrays are null until then; afterwards every cell holds an empty string. verifyChanges and save
 * do nothing.
 */
package com.ibm.hwmca.xfw.panel.pa;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;

public abstract class TypeSixBean extends PanelBean implements DataBean
{
	/**
	 * Five slots, indices 0 to 4, read and written by getOutput0 to getOutput4.
	 */
	protected String [] m_output;
	/**
	 * Four rows of four columns; for example getNode2LeftOutput3 reads m_nodeOutput[2][3].
	 */
	protected String [][] m_nodeOutput;
	protected String m_sProblemOutput;
	protected String m_sCorrectiveActionOutput;
	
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
    
    public String getProblemOutput(){
		return m_sProblemOutput;
   }
   
   public void setProblemOutput(String s){
	  	m_sProblemOutput = s;
   }
   
   
   /**
    * Row 0 of the grid; columns 0 to 3 follow the name's suffix.
    */
   public String getNode1Output0(){
		 return m_nodeOutput[0][0];
   }

   public void setNode1Output0(String s){
    	 m_nodeOutput[0][0] = s;
   }
    
   public String getNode1Output1(){
		 return m_nodeOutput[0][1];
   }

   public void setNode1Output1(String s){
    	 m_nodeOutput[0][1] = s;
   }
    
   public String getNode1Output2(){
		 return m_nodeOutput[0][2];
   }

   public void setNode1Output2(String s){
    	 m_nodeOutput[0][2] = s;
   }
   
   public String getNode1Output3(){
		 return m_nodeOutput[0][3];
   }

   public void setNode1Output3(String s){
    	 m_nodeOutput[0][3] = s;
   }
   
   /**
    * Row 1, even though the name carries node number 2.
    */
   public String getNode2RightOutput0(){
		 return m_nodeOutput[1][0];
   }

   public void setNode2RightOutput0(String s){
    	 m_nodeOutput[1][0] = s;
   }
    
   public String getNode2RightOutput1(){
		 return m_nodeOutput[1][1];
   }

   public void setNode2RightOutput1(String s){
    	 m_nodeOutput[1][1] = s;
   }
    
   public String getNode2RightOutput2(){
		 return m_nodeOutput[1][2];
   }

   public void setNode2RightOutput2(String s){
    	 m_nodeOutput[1][2] = s;
   }
   
   public String getNode2RightOutput3(){
		 return m_nodeOutput[1][3];
   }

   public void setNode2RightOutput3(String s){
    	 m_nodeOutput[1][3] = s;
   }
   
   /**
    * Row 2 holds the left-hand set, separate from the right-hand set in row 1.
    */
   public String getNode2LeftOutput0(){
		 return m_nodeOutput[2][0];
   }

   public void setNode2LeftOutput0(String s){
    	 m_nodeOutput[2][0] = s;
   }
    
   public String getNode2LeftOutput1(){
		 return m_nodeOutput[2][1];
   }

   public void setNode2LeftOutput1(String s){
    	 m_nodeOutput[2][1] = s;
   }
    
   public String getNode2LeftOutput2(){
		 return m_nodeOutput[2][2];
   }

   public void setNode2LeftOutput2(String s){
    	 m_nodeOutput[2][2] = s;
   }
   
   public String getNode2LeftOutput3(){
		 return m_nodeOutput[2][3];
   }

   public void setNode2LeftOutput3(String s){
    	 m_nodeOutput[2][3] = s;
   }
   
   /**
    * Row 3, the last row of the grid.
    */
   public String getNode3Output0(){
		 return m_nodeOutput[3][0];
   }

   public void setNode3Output0(String s){
    	 m_nodeOutput[3][0] = s;
   }
    
   public String getNode3Output1(){
		 return m_nodeOutput[3][1];
   }

   public void setNode3Output1(String s){
    	 m_nodeOutput[3][1] = s;
   }
    
   public String getNode3Output2(){
		 return m_nodeOutput[3][2];
   }

   public void setNode3Output2(String s){
    	 m_nodeOutput[3][2] = s;
   }
   
   public String getNode3Output3(){
		 return m_nodeOutput[3][3];
   }

   public void setNode3Output3(String s){
    	 m_nodeOutput[3][3] = s;
   }
   
   public String getCorrectiveActionOutput(){
		return m_sCorrectiveActionOutput;
   }
   
   public void setCorrectiveActionOutput(String s){
	  	m_sCorrectiveActionOutput = s;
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
	 * Resets all output fields to empty strings.
	 */
	 
	public void load(){
		
			  
		m_output = new String[5];
		// Filling with empty strings means the getters return "" rather than null after load().
		for(int i=0;i<m_output.length;i++)
			m_output[i] = "";
		m_nodeOutput = new String[4][4];
		// The inner loop uses each row's own length, so all 16 cells are set.
		for(int i=0;i<m_nodeOutput.length;i++)
			for(int j=0;j<m_nodeOutput[i].length;j++)
				m_nodeOutput[i][j] = "";
		m_sProblemOutput = "";
		m_sCorrectiveActionOutput = "";	
	}
	
}
