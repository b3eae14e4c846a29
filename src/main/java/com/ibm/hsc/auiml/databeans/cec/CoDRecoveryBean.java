/*
 * Triggers CoD recovery on the managed object. setInfo only records the container object, load has
 * nothing to fetch, and save passes that object as the only parameter to the class's
 * setCoDRecovery method.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

public class CoDRecoveryBean extends AuimlDataBeanAdapter {
  private MOXContainerObj m_obj;

  public Capabilities getCapabilities() {
    return null;
  }

  public void verifyChanges() throws IllegalUserDataException {
  }

  public void save() {
    Object[] methodParms = new Object[1];
    methodParms[0] = m_obj;

    //invoke static method setCoDRecovery
    try {
      // Failures are printed when debugging and refused with their text, which the panel shows.
      m_obj.getMOClass().invokeStaticMethod("setCoDRecovery", methodParms);
    } catch (Throwable e) {
      if (IDebug.enabled) e.printStackTrace();
      // Save declares no throws clause, so this exception type must be unchecked; it carries the
      // failure's text to whoever called save.
      throw new IllegalUserDataException(e.toString());
    }
  }

  public void load() {
  }

  public boolean setInfo(MOXContainerObj obj) {
    m_obj = obj;
    return true;
  }

}
