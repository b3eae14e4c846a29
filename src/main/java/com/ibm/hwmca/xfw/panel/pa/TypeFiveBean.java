package com.ibm.hwmca.xfw.panel.pa;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;

/**
 * Base data bean for type-five panels, holding five output fields and one message field.
 */
public abstract class TypeFiveBean extends PanelBean implements DataBean {
  /** An array of the output data fields */
  protected String[] output = null;

  /** The message data field */
  protected String m_sMessageOutput;
  
  /**
   * Gets the Output0 field
   *
   *@return The Output0 field
   */
  public String getOutput0() {
    // output stays null until load() runs; calling any OutputN accessor first throws
    // NullPointerException.
    return output[0];
  }

  /**
   * Sets the Output0 field
   *
   *@param newValue The Output0 field
   */
  public void setOutput0(String newValue) {
    output[0] = newValue;
  }

  /**
   * Gets the Output1 field
   *
   *@return The Output1 field
   */
  public String getOutput1() {
    return output[1];
  }

  /**
   * Sets the Output1 field
   *
   *@param newValue The Output1 field
   */
  public void setOutput1(String newValue) {
    output[1] = newValue;
  }

  /**
   * Gets the Output2 field
   *
   *@return The Output2 field
   */
  public String getOutput2() {
    return output[2];
  }

  /**
   * Sets the Output2 field
   *
   *@param newValue The Output2 field
   */
  public void setOutput2(String newValue) {
    output[2] = newValue;
  }

  /**
   * Gets the Output3 field
   *
   *@return The Output3 field
   */
  public String getOutput3() {
    return output[3];
  }

  /**
   * Sets the Output3 field
   *
   *@param newValue The Output3 field
   */
  public void setOutput3(String newValue) {
    output[3] = newValue;
  }

  /**
   * Gets the Output4 field
   *
   *@return The Output4 field
   */
  public String getOutput4() {
    return output[4];
  }

  /**
   * Sets the Output4 field
   *
   *@param newValue The Output4 field
   */
  public void setOutput4(String newValue) {
    output[4] = newValue;
  }
  
  /**
   * Gets the m_sMessageOutput field
   *
   *@return The field value
   */
  public String getMessageOutput() {
    return m_sMessageOutput;
  }

  /**
   * Sets the m_sMessageOutput field
   *
   *@param newValue The new value
   */
  public void setMessageOutput(String newValue) {
    m_sMessageOutput = newValue;
  }
  
  /**
   * Returns null: the bean offers no capabilities.
   */
  public Capabilities getCapabilities() {
    return null ;
  }
  
  public void verifyChanges() {
  }
  
  public void save() {
  }
  
  /**
   * Each call allocates a fresh five-slot array, so values set before a repeated load() are lost.
   * Setting Output5 or higher would need a larger array.
   */
  public void load() {
    //initialize the output data fields
    output = new String[5];
    for(int x = 0; x < output.length; x++) {
      output[x] = "";
    }
    
    // Starts blank, so getMessageOutput() returns "" rather than null after load().
    m_sMessageOutput = "";
  }
}
