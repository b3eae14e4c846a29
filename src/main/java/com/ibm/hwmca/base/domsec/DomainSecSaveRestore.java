package com.ibm.hwmca.base.domsec;

import com.ibm.hwmca.base.saverest.CustomizableData;
import com.ibm.hwmca.base.util.SimServer;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

/**
 * Saves and restores the domain name and password, which are held in SIM entries 18 and 17.
 */
public class DomainSecSaveRestore implements CustomizableData
{

  /**
   * Trace masks
   */
  private static final String TRACE_MASKT = "HACASRET";
  private static final String TRACE_MASKF = "HACASREF";
  private static final String TRACE_MASKD = "HACASRED";

  private UIInfo uiInfo = null;   // property placeholder for a UIInfo object (required by interface)

  /**
   * The key is the class name, so renaming or moving this class changes the key.
   */
  private static String customDataKey = DomainSecSaveRestore.class.getName();    // required by interface (key is classname)

  DomainSecSaveRestoreData data = null;

  public DomainSecSaveRestore()
  {
    uiInfo = new UIInfo(new LocalizableText("Domain Security Data"), new LocalizableText("Example caption"), "imgpath");  // REVEIW THESE VALUES
    data = new DomainSecSaveRestoreData();
    Trace.trace(TRACE_MASKT, "<> DomainSecSaveRestore.DomainSecSaveRestore()");
  }

  /**
   * Get the UIInfo object
   * @return the UIInfo property
   */
  public UIInfo getUIInfo()
  {
    Trace.trace(TRACE_MASKT, "<> DomainSecSaveRestore.getUIInfo()");
    return uiInfo;
  }

  /**
   * Returns Serializable object containing the customizable data.  This is required by interface.
   * @return Serializable
   */
  public Serializable getSaveableData()
  {
    Trace.trace(TRACE_MASKT, "-> DomainSecSaveRestore.getSaveableData()");
    // Each SIM read is tried on its own, and a failure is only traced. If one read fails, the
    // other is still attempted, and the failed field keeps its previous value in data.
    try {
      // SIM entry 18: domain name
      data.setName(SimServer.getSimServer().readSim(18));
    } catch (Exception exc) {
      Trace.trace(TRACE_MASKF, "DomainSecSaveRestore.getSaveableData(): Exception occurred reading XMRC_DOMAIN_NAME.");
      Trace.trace(TRACE_MASKF, exc);
      new HException(exc);
    }
    try {
      // SIM entry 17: domain password
      data.setPassword(SimServer.getSimServer().readSim(17));
    } catch (Exception exc) {
      Trace.trace(TRACE_MASKF, "DomainSecSaveRestore.getSaveableData(): Exception occurred reading XMRC_LULU.");
      Trace.trace(TRACE_MASKF, exc);
      new HException(exc);
    }
    Trace.trace(TRACE_MASKT, "<- DomainSecSaveRestore.getSaveableData()");
    // The same data instance is returned on every call, not a fresh copy.
    return data;
  }

  /**
   * This method does the work of restoring the data on Restore.  This is required by interface.
   * @param obj the saved data to restore
   */
  public void restoreData(Serializable obj)
  {
    Trace.trace(TRACE_MASKT, "-> DomainSecSaveRestore.restoreData(" + obj + ")");
    // The local variable shadows the data field. If obj is null, the cast succeeds, and each write
    // then fails inside its own try and is traced.
    DomainSecSaveRestoreData data = (DomainSecSaveRestoreData)obj;
    try {
      SimServer.getSimServer().writeSim(18, data.getName());
    } catch (Exception exc) {
      Trace.trace(TRACE_MASKF, "DomainSecSaveRestore.restoreData(): Exception occurred reading XMRC_DOMAIN_NAME.");
      Trace.trace(TRACE_MASKF, exc);
      new HException(exc);
    }
    try {
      // The password is written even if writing the name failed.
      SimServer.getSimServer().writeSim(17, data.getPassword());
    } catch (Exception exc) {
      Trace.trace(TRACE_MASKF, "DomainSecSaveRestore.restoreData(): Exception occurred reading XMRC_LULU.");
      Trace.trace(TRACE_MASKF, exc);
      new HException(exc);
    }
    Trace.trace(TRACE_MASKT, "<- DomainSecSaveRestore.restoreData()");
  }

  /**
   * Return to the caller the key to uniquely identify the tasklet for Customizable Data
   * @return String key to uniquely identify the tasklet for Customizable Data
   */
  public String getCustomDataKey()
  {
    Trace.trace(TRACE_MASKT, "<> DomainSecSaveRestore.getCustomDataKey()");
    return customDataKey;
  }
}
