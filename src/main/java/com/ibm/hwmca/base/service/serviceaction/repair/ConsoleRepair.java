package com.ibm.hwmca.base.service.serviceaction.repair;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.service.serviceaction.ServiceAction;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionException;
import com.ibm.hwmca.fw.tasklet.SynchronousPanelTasklet;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.repair.panel.ProblemPanelHandler;

import java.util.Map;

/**
 * The ConsoleRepair class is a ServiceAction that displays
 * the problem panels for a repair.
 */
public class ConsoleRepair extends ServiceAction implements Persistable 
{
  private static final String TRACE_MASKT = "XRVBASET";
  private static final String TRACE_MASKF = "XRVBASEF";
  private static final String TRACE_MASKD = "XRVBASED";
  
  public ConsoleRepair() 
  {    
  }
  
  /** restores the service action from its persistent data */
  public ConsoleRepair(PersistentData persistentData)
  		 throws ServiceActionException
  {
	  // ServiceAction rebuilds the state from the persistent data, and this class adds nothing to
	  // it.
	  super(persistentData);
 };
  
  /**
   * displays the problem panels using the display handle in the user data.
   * @param userData the data passed to the problem panel handler
   */
  public void start(Map userData) throws ServiceActionException 
  {
    Trace.trace(TRACE_MASKT, "-> ConsoleRepair.start");
    
    try {
      // userData must hold a SynchronousPanelTasklet under DISPLAY_HANDLE. A wrong type, or a null
      // userData, fails here and is wrapped below as ServiceActionException.
      SynchronousPanelTasklet displayHandle = (SynchronousPanelTasklet)userData.get("DISPLAY_HANDLE");
      // new up a ProblemPanelHandler and make it go.
      new ProblemPanelHandler(displayHandle).display(userData);
    }
    catch (Exception e) {
      Trace.trace(TRACE_MASKF, "ConsoleRepair - Exception caught[" + e + "]");
      Trace.trace(TRACE_MASKF, e); 
      // A ServiceActionException is rethrown as is so it is not wrapped twice. Every other
      // exception, runtime ones included, is wrapped, so callers only ever see
      // ServiceActionException.
      if ( e instanceof ServiceActionException ) {
        throw (ServiceActionException)e;
      }
      else {
        throw new ServiceActionException(e);
      }
    }
    
    Trace.trace(TRACE_MASKT, "<- ConsoleRepair.start");
  }    
  
  /**
   * @see com.ibm.hwmca.fw.persist.Persistable#isUpgradeData()
   */
  public boolean isUpgradeData()
  {
  	// This always returns false, so a repair is never marked as upgrade data.
  	return false;
  }


}
