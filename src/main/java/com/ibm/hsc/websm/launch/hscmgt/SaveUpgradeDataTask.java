package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.websm.mobject.MOClass;

import java.awt.Dimension;

/**
 * This is the task for the save upgrade data application
 *  
 */
public class SaveUpgradeDataTask
{
  private static final String TRACE_MASKT = "JSUPDATT";

  private static final String TRACE_MASKF = "JSUPDATF";

  private static final String TRACE_MASKD = "JSUPDATD";

  // for logging
  private static ClassLogInfo _logInfo = new ClassLogInfo(
                                           (byte) -88,
                                           (byte) 101,
                                           "SaveUpgradeData");

  // error ID
  private static final short ERRID_0030 = 48;

  // the dynamic panel manager
  private static HMCDynamicPanelManager _pm = null;

  public static void showDialog(MOClass moc, boolean canWrite)
  {

    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
        "-> SaveUpgradeDataTask.showDialog()");

    // The task creates the data bean extension and passes the MO to it
    SaveUpgradeDataBeanExt bean = new SaveUpgradeDataBeanExt();
    bean.load();
    bean.setTargetObject(moc);

    DataBean[] dataBeans = new DataBean[1];
    dataBeans[0] = bean;

    try
    {
      // the program ID
      String programID = "com.ibm.hsc.auiml.databeans.saveupgrade.SaveUpgradeDataAuiml";
      // the panel ID
      String panelID = "SaveUpgradePanel1";

      // set the metal look and feel
      HMCDynamicPanelManager.setMetalLookAndFeel();
      // set the panel manager
      _pm = new HMCDynamicPanelManager(programID, panelID,
                            dataBeans, (Dimension)null );


      //set the panel in the bean
      bean.setPM(_pm);
      //need to set the state of the button based on the level of access to this MO.
      if (Trace.LEVEL >= 3) Trace.trace(TRACE_MASKD, "writeAccess for DVD button control is <" + canWrite + ">");
      // Without write access to the MO, the DVD button is disabled before the dialog becomes
      // visible.
      if (!canWrite)
        _pm.setEnabled("DVD_BUTTON", false);
      _pm.setVisible(true); // set the dialog visible
    }
    catch (Throwable e)
    {
      (new AusMicrocodeLog(_logInfo, ERRID_0030, e)).writeEntry(moc);
      // On any failure, an entry with error ID 48 is logged against the MO and the method returns
      // early, so the exit trace is skipped.
      return;
    }
    if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
        "<- SaveUpgradeDataTask.showDialog()");
  }// End showDialog

}
