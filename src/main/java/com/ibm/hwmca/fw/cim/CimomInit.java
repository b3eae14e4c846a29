package com.ibm.hwmca.fw.cim;

import com.ibm.hwmca.fw.system.Manager;
import com.ibm.hwmca.fw.util.Trace;

import org.snia.wbem.cim.CIMException;
import org.snia.wbemcmd.cimom.CIMServer;

public class CimomInit implements Runnable {

  /** Trace levels TEST */
  private static final String TRACE_MASKT = "XCIMCI T";
  /** Trace levels FAIL */
  private static final String TRACE_MASKF = "XCIMCI F";
  /** Trace levels DATA */
  private static final String TRACE_MASKD = "XCIMCI D";


  private static class Init implements Runnable {

    public Init() {
      // Do nothing
    }

    public void run() {
      Trace.trace(TRACE_MASKT, "-> Init.run()");
      try {
        new CimClassGenerator().generateClasses();
      } catch (CIMException e) {
        Trace.trace(TRACE_MASKF, e);
      } // catch
      Trace.trace(TRACE_MASKT, "<- Init.run()");
    }

  } // Init


  public CimomInit() {
    Trace.trace(TRACE_MASKT, "<> CimomInit()");
  } // CimomInit()


  public void setParms(String[] parms) {
    Trace.trace(TRACE_MASKT, "<> setParms()");
    _parms = parms;
  } // setParms(String[])


  public void run() {

    Trace.trace(TRACE_MASKT, "-> CimomInit.run()");

    //
    //    Wait for the towers before generating classes and starting the CIM server.
    //
    Manager.getManager().waitForTowers();

    new Thread(new Init()).start();

    CIMServer.main(_parms);

    Trace.trace(TRACE_MASKT, "<- CimomInit.run()");

  } // run()


  private String[] _parms = new String[0];

} // CimomInit
