/*
 * Runs two independent setup steps: it registers the service interface files found under the
 * "sysconfig" path, then parses the "managedsystemconfig" directory and passes each parsed entry
 * to ManagedSystemManager before obtaining the manager. Each step has its own try block, so a
 * failure in the first does not stop the second. Failures are traced, and failures in the second
 * step are also logged.
 */
package com.ibm.hwmca.base.system;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.service.config.DirParseUtils;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystemManager;
import com.ibm.hwmca.fw.service.managedsystem.config.ManagedSystemConfigData;
import com.ibm.hwmca.fw.service.managedsystem.config.ManagedSystemConfigParser;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfaces;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.repair.utils.XRVLog;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Runnable that initializes the service interface and managed system
 * configuration.
 **/
public class InitServices implements Runnable {

  private static final String TRACE_MASKT = "XS-INITT";
  private static final String TRACE_MASKF = "XS-INITF";
  private static final String TRACE_MASKD = "XS-INITD";

  /** The run method is used to init. service xml **/
  public void run() {
    try {
      // If this path lookup throws HException, addAllFiles is skipped but the managed system step
      // below still runs.
      String baseFilePath = BaseFileControl.getFilePath("sysconfig");
      Trace.trace(TRACE_MASKD, "Looking in '" + baseFilePath +
                  "' for system/service config files.");

      ServiceInterfaces.addAllFiles(baseFilePath);
    } catch (HException he) {
      Trace.trace(TRACE_MASKF, "InitServices: HException caught initing " +
                               "ServiceInterfaces xml file(s)["+he+"]");
    } //end catch

    try {
      //get list of ManagedSystemConfigData objects:
      Trace.trace(TRACE_MASKF, "InitServices: configuring ManagedSystems");
      List configData = DirParseUtils.parseDir(
                          new ManagedSystemConfigParser(),
                          new File(
                            BaseFileControl.getFilePath("managedsystemconfig")));
      // A null list means nothing is set and getManager is never called.
      if (configData != null) {
        Iterator it = configData.iterator();
        // Every entry is set before getManager is called, so the manager is obtained only after
        // all parsed configuration has been handed over.
        while (it.hasNext()) {
          ManagedSystemManager.setConfigData((ManagedSystemConfigData)(it.next()));
        }
        //now init:
        ManagedSystemManager.getManager();
        Trace.trace(TRACE_MASKF, "InitServices: ManagedSystemManager init worked!!!");
      } else {
        Trace.trace(TRACE_MASKF, "InitServices: no ManagedSystemManager config data defined");
      }
    } catch (Exception e) {
      Trace.trace(TRACE_MASKF, e);
      // An HException is logged with code 1; any other exception is logged with code 2.
      if (e instanceof HException) {
        XRVLog.logit((short) 1, e);
      } else {
        XRVLog.logit((short) 2, e);
      }
    }
  }

}//end InitServices
