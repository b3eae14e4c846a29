/*
 * On startup, loads the save/restore settings object from the persistence manager and then removes
 * the local cloning token service from the FCS server unless those settings enable HMC cloning.
 * When the key is absent, a fresh default object is created and written back. When the key is
 * present but reading it throws one of the caught exceptions, a default object is used in memory
 * only. Checked persistence failures are only traced, so they never keep the cloning check from
 * running.
 */
package com.ibm.hwmca.base.saverest.cloning;

import com.ibm.hwmca.base.saverest.SaveRestoreDataObject;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.FcsServiceId;
import com.ibm.hwmca.fw.persist.PersistenceClassNotFoundException;
import com.ibm.hwmca.fw.persist.PersistenceInvalidNameException;
import com.ibm.hwmca.fw.persist.PersistenceIsParentException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistencePersistentDataConstructorNotFoundException;
import com.ibm.hwmca.fw.persist.PersistenceReadException;
import com.ibm.hwmca.fw.persist.PersistenceUnsupportedVersionException;
import com.ibm.hwmca.fw.persist.PersistenceWriteException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * A thread used on startup to remove the HMC cloning token service unless cloning is enabled
 * in the persistent data of the SaveRestore service.
 */
public class StartupThread implements Runnable, CloningConstants {

  private static final String TRACE_MASKT = "XSRDSUPT";
  private static final String TRACE_MASKF = "XSRDSUPF";
  private static final String TRACE_MASKD = "XSRDSUPD";

  /* (non-Javadoc)
   * @see java.lang.Runnable#run()
   */
  public void run() {
    PersistenceManager pMgr = PersistenceManager.getPersistenceManager();
    SaveRestoreDataObject srdo = null;
    if (pMgr.contains("com.ibm.hwmca.base.saverest.SaveRestoreKey")) {
      Trace.trace(TRACE_MASKF, "Have persistent data, reading it in");
      try {
        srdo = (SaveRestoreDataObject)pMgr.read("com.ibm.hwmca.base.saverest.SaveRestoreKey");
      }
      catch (PersistenceIsParentException pipe) {
        Trace.trace(TRACE_MASKF, pipe);
      }
      catch (PersistenceReadException pre) {
        Trace.trace(TRACE_MASKF, pre);
      }
      catch (PersistenceClassNotFoundException pcnfe) {
        Trace.trace(TRACE_MASKF, pcnfe);
      }
      catch (PersistencePersistentDataConstructorNotFoundException ppdcnfe) {
        Trace.trace(TRACE_MASKF, ppdcnfe);
      }
      catch (PersistenceUnsupportedVersionException puve) {
        Trace.trace(TRACE_MASKF, puve);
      }
      finally {
        // Runs whether the read succeeded or threw one of the caught exceptions, so srdo is
        // non-null past this block. The default object built here is not written back, so the
        // stored entry stays as it was.
        if (srdo == null) {
          Trace.trace(TRACE_MASKF, "error reading in persistent version, recreating");
          srdo = new SaveRestoreDataObject();
        }
      }
    }
    else {
      Trace.trace(TRACE_MASKF, "no persistent version available, making a fresh one");
      srdo = new SaveRestoreDataObject();
      try {
        // A write failure is only traced; the fresh object is still used for the cloning decision
        // below.
        pMgr.write("com.ibm.hwmca.base.saverest.SaveRestoreKey", srdo);
      }
      catch (PersistenceIsParentException pipe) {
        Trace.trace(TRACE_MASKF, pipe);
      }
      catch (PersistenceInvalidNameException pine) {
        Trace.trace(TRACE_MASKF, pine);      
      }
      catch (PersistenceWriteException pwe) {
        Trace.trace(TRACE_MASKF, pwe);
      }
    }
    // Removal is the default case: the token service stays only when the loaded or default object
    // reports cloning enabled. The service is matched by this name and version 1.0.
    if (!srdo.isEnableHmcCloning()) {
      FcsServiceId serviceId = new FcsServiceId("com.ibm.hwmca.base.saverest.cloning.CloningToken", 1.0);
      FcsServer.getFcsServer().removeLocalService(serviceId);
    }
    else {
      Trace.trace(TRACE_MASKF, "Service already registered");
    }
  }
}
