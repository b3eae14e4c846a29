/*
 * Supplies twelve text outputs and three group texts to a panel through get/set pairs. The
 * accessors are declared in pairs N and N+6, but each one reads or writes only its own index in
 * m_output. m_output starts null, so load() must run before any OutputN accessor; load() allocates
 * twelve slots and fills them, and the group texts, with empty strings. verifyChanges and save do
 * nothing.
 */
package com.ibm.hwmca.xfw.panel.pa;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;

public abstract class TypeThreeBean extends PanelBean implements DataBean
{
	/**
	 * Twelve slots, indices 0 to 11; the explicit null holds until load() allocates the array.
	 */
	protected String [] m_output = null;
	protected String m_sGroupOutput1;
	protected String m_sGroupOutput2;
	protected String m_sGroupOutput3;
	
   
    public String getOutput0(){
		 return m_output[0];
    }

    public void setOutput0(String s){
    	 m_output[0] = s;
    }
    
    /**
     * Declared beside index 0 but separate from it: setOutput6 leaves m_output[0] unchanged, and
     * setOutput0 leaves m_output[6] unchanged.
     */
    public String getOutput6(){
		 return m_output[6];
    }

    public void setOutput6(String s){
    	 m_output[6] = s;
    }
    

    public String getOutput1(){
		 return m_output[1];
    }

    public void setOutput1(String s){
    	 m_output[1] = s;
    }
    
    public String getOutput7(){
		 return m_output[7];
    }

    public void setOutput7(String s){
    	 m_output[7] = s;
    }
    
    public String getOutput2(){
		 return m_output[2];
    }

    public void setOutput2(String s){
    	 m_output[2] = s;
    }
    
    public String getOutput8(){
		 return m_output[8];
    }

    public void setOutput8(String s){
     	 m_output[8] = s;
     }
    
    public String getOutput3(){
		 return m_output[3];
    }

    public void setOutput3(String s){
    	 m_output[3] = s;
    }
    
    public String getOutput9(){
		 return m_output[9];
    }

    public void setOutput9(String s){
    	 m_output[9] = s;
    }

    public String getOutput4(){
		 return m_output[4];
    }

    public void setOutput4(String s){
    	 m_output[4] = s;
    }
    
    public String getOutput10(){
		 return m_output[10];
    }

    public void setOutput10(String s){
    	 m_output[10] = s;
    }
    
    public String getOutput5(){
		 return m_output[5];
    }

    public void setOutput5(String s){
    	 m_output[5] = s;
    }
    
    public String getOutput11(){
		 return m_output[11];
    }

    public void setOutput11(String s){
    	 m_output[11] = s;
    }
    
    public String getGroupOutput1(){
		return m_sGroupOutput1;
   }
   
   public void setGroupOutput1(String s){
	  	m_sGroupOutput1 = s;
   }
   
   public String getGroupOutput2(){
		return m_sGroupOutput2;
   }
   
   public void setGroupOutput2(String s){
	  	m_sGroupOutput2 = s;
   }
   
   public String getGroupOutput3(){
		return m_sGroupOutput3;
   }
   
   public void setGroupOutput3(String s){
	  	m_sGroupOutput3 = s;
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
		// A new array is allocated rather than the old one cleared, so any values set before
		// load() are dropped.
		m_output = new String[12];
		for(int i=0;i<m_output.length;i++)
			m_output[i] = "";
		m_sGroupOutput1 = "";
		m_sGroupOutput2 = "";
		m_sGroupOutput3 = "";
	}	
}
