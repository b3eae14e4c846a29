package com.ibm.hwmca.xfw.panel.pa;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;

/**
 * Base data bean for type-four panels: twenty-five fields, Output0 to Output24, backed by a single
 * array.
 */
public abstract class TypeFourBean extends PanelBean implements DataBean {
  /** An array of the output data fields */
  protected String[] data = new String[25];
    
  /**
   * Gets the Output0 field
   *
   *@return The Output0 field
   */
  public String getOutput0() {
    // data is allocated with the bean but holds nulls until load(), so getters called earlier
    // return null rather than throwing.
    return data[0];
  }

  /**
   * Sets the Output0 field
   *
   *@param newValue The Output0 field
   */
  public void setOutput0(String newValue) {
    data[0] = newValue;
  }

  /**
   * Gets the Output1 field
   *
   *@return The Output1 field
   */
  public String getOutput1() {
    return data[1];
  }

  /**
   * Sets the Output1 field
   *
   *@param newValue The Output1 field
   */
  public void setOutput1(String newValue) {
    data[1] = newValue;
  }

  /**
   * Gets the Output2 field
   *
   *@return The Output2 field
   */
  public String getOutput2() {
    return data[2];
  }

  /**
   * Sets the Output2 field
   *
   *@param newValue The Output2 field
   */
  public void setOutput2(String newValue) {
    data[2] = newValue;
  }

  /**
   * Gets the Output3 field
   *
   *@return The Output3 field
   */
  public String getOutput3() {
    return data[3];
  }

  /**
   * Sets the Output3 field
   *
   *@param newValue The Output3 field
   */
  public void setOutput3(String newValue) {
    data[3] = newValue;
  }

  /**
   * Gets the Output4 field
   *
   *@return The Output4 field
   */
  public String getOutput4() {
    return data[4];
  }

  /**
   * Sets the Output4 field
   *
   *@param newValue The Output4 field
   */
  public void setOutput4(String newValue) {
    data[4] = newValue;
  }
  
  /**
   * Gets the Output5 field
   *
   *@return The Output5 field
   */
  public String getOutput5() {
    return data[5];
  }

  /**
   * Sets the Output5 field
   *
   *@param newValue The Output5 field
   */
  public void setOutput5(String newValue) {
    data[5] = newValue;
  }
  
  /**
   * Gets the Output6 field
   *
   *@return The Output6 field
   */
  public String getOutput6() {
    return data[6];
  }

  /**
   * Sets the Output6 field
   *
   *@param newValue The Output6 field
   */
  public void setOutput6(String newValue) {
    data[6] = newValue;
  }
  
  /**
   * Gets the Output7 field
   *
   *@return The Output7 field
   */
  public String getOutput7() {
    return data[7];
  }

  /**
   * Sets the Output7 field
   *
   *@param newValue The Output7 field
   */
  public void setOutput7(String newValue) {
    data[7] = newValue;
  }
  
  /**
   * Gets the Output8 field
   *
   *@return The Output8 field
   */
  public String getOutput8() {
    return data[8];
  }

  /**
   * Sets the Output8 field
   *
   *@param newValue The Output8 field
   */
  public void setOutput8(String newValue) {
    data[8] = newValue;
  }
  
  /**
   * Gets the Output9 field
   *
   *@return The Output9 field
   */
  public String getOutput9() {
    return data[9];
  }

  /**
   * Sets the Output9 field
   *
   *@param newValue The Output9 field
   */
  public void setOutput9(String newValue) {
    data[9] = newValue;
  }
  
  /**
   * Gets the Output10 field
   *
   *@return The Output10 field
   */
  public String getOutput10() {
    return data[10];
  }

  /**
   * Sets the Output10 field
   *
   *@param newValue The Output10 field
   */
  public void setOutput10(String newValue) {
    data[10] = newValue;
  }
  
  /**
   * Gets the Output11 field
   *
   *@return The Output11 field
   */
  public String getOutput11() {
    return data[11];
  }

  /**
   * Sets the Output11 field
   *
   *@param newValue The Output11 field
   */
  public void setOutput11(String newValue) {
    data[11] = newValue;
  }
  
  /**
   * Gets the Output12 field
   *
   *@return The Output12 field
   */
  public String getOutput12() {
    return data[12];
  }

  /**
   * Sets the Output12 field
   *
   *@param newValue The Output12 field
   */
  public void setOutput12(String newValue) {
    data[12] = newValue;
  }
  
  /**
   * Gets the Output13 field
   *
   *@return The Output13 field
   */
  public String getOutput13() {
    return data[13];
  }

  /**
   * Sets the Output13 field
   *
   *@param newValue The Output13 field
   */
  public void setOutput13(String newValue) {
    data[13] = newValue;
  }
  
  /**
   * Gets the Output14 field
   *
   *@return The Output14 field
   */
  public String getOutput14() {
    return data[14];
  }

  /**
   * Sets the Output14 field
   *
   *@param newValue The Output14 field
   */
  public void setOutput14(String newValue) {
    data[14] = newValue;
  }
  
  /**
   * Gets the Output15 field
   *
   *@return The Output15 field
   */
  public String getOutput15() {
    return data[15];
  }

  /**
   * Sets the Output15 field
   *
   *@param newValue The Output15 field
   */
  public void setOutput15(String newValue) {
    data[15] = newValue;
  }
  
  /**
   * Gets the Output16 field
   *
   *@return The Output16 field
   */
  public String getOutput16() {
    return data[16];
  }

  /**
   * Sets the Output16 field
   *
   *@param newValue The Output16 field
   */
  public void setOutput16(String newValue) {
    data[16] = newValue;
  }
  
  /**
   * Gets the Output17 field
   *
   *@return The Output17 field
   */
  public String getOutput17() {
    return data[17];
  }

  /**
   * Sets the Output17 field
   *
   *@param newValue The Output17 field
   */
  public void setOutput17(String newValue) {
    data[17] = newValue;
  }
  
  /**
   * Gets the Output18 field
   *
   *@return The Output18 field
   */
  public String getOutput18() {
    return data[18];
  }

  /**
   * Sets the Output18 field
   *
   *@param newValue The Output18 field
   */
  public void setOutput18(String newValue) {
    data[18] = newValue;
  }
  
  /**
   * Gets the Output19 field
   *
   *@return The Output19 field
   */
  public String getOutput19() {
    return data[19];
  }

  /**
   * Sets the Output19 field
   *
   *@param newValue The Output19 field
   */
  public void setOutput19(String newValue) {
    data[19] = newValue;
  }
  
  /**
   * Gets the Output20 field
   *
   *@return The Output20 field
   */
  public String getOutput20() {
    return data[20];
  }

  /**
   * Sets the Output20 field
   *
   *@param newValue The Output20 field
   */
  public void setOutput20(String newValue) {
    data[20] = newValue;
  }
  
  /**
   * Gets the Output21 field
   *
   *@return The Output21 field
   */
  public String getOutput21() {
    return data[21];
  }

  /**
   * Sets the Output21 field
   *
   *@param newValue The Output21 field
   */
  public void setOutput21(String newValue) {
    data[21] = newValue;
  }
  
  /**
   * Gets the Output22 field
   *
   *@return The Output22 field
   */
  public String getOutput22() {
    return data[22];
  }

  /**
   * Sets the Output22 field
   *
   *@param newValue The Output22 field
   */
  public void setOutput22(String newValue) {
    data[22] = newValue;
  }
  
  /**
   * Gets the Output23 field
   *
   *@return The Output23 field
   */
  public String getOutput23() {
    return data[23];
  }

  /**
   * Sets the Output23 field
   *
   *@param newValue The Output23 field
   */
  public void setOutput23(String newValue) {
    data[23] = newValue;
  }
  
  /**
   * Gets the Output24 field
   *
   *@return The Output24 field
   */
  public String getOutput24() {
    return data[24];
  }

  /**
   * Sets the Output24 field
   *
   *@param newValue The Output24 field
   */
  public void setOutput24(String newValue) {
    // Index 24 is the last slot of the 25-element array. Adding Output25 needs the array to grow
    // as well.
    data[24] = newValue;
  }

  /**
   * Returns null: the bean offers no capabilities.
   */
  public Capabilities getCapabilities() {
    return null ;
  }
  
  /**
   * Empty: changes are neither checked here nor saved by save().
   */
  public void verifyChanges() {
  }
  
  public void save() {
  }
  
  /**
   * Blanks the existing array in place rather than allocating a new one, so every one of the 25
   * slots becomes "" and earlier values are overwritten.
   */
  public void load() {
    for(int x = 0; x < data.length; x++) {
      data[x] = "";
    }
  }
}
