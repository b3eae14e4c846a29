/*
 * Carries no data of its own. save runs the static setFoDRecovery on the MO class of the container
 * object given to setInfo, so setInfo must come first.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

public class FoDRecoveryBean extends AuimlDataBeanAdapter {
  

  public Capabilities getCapabilities() {
    return null;
  }
  
  public void verifyChanges() throws IllegalUserDataException {}
  
  public void save() {
    Object arguments[] = new Object[] {m_obj};
    try {
      // Any failure is swallowed after its stack trace is printed, whatever the debug setting, so
      // the caller never learns of it.
      debug("calling setFoDRecovery()");
      m_obj.getMOClass().invokeStaticMethod("setFoDRecovery", arguments);      
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }
  
  public void load() {} 
  
    public boolean setInfo(MOXContainerObj classObject) {
      m_obj = classObject;
      return(true);
    }

  private void debug(String msg) {
    if (IDebug.enabled) {
      System.err.println("| FoD." + msg);
    }
  }
  
  private MOXContainerObj m_obj;
}
