/*
 * Runs a root-privileged control script to start and stop the dial, VPN, remote and modem-answer
 * services, and a modem script to detect or reset the modem. Every public operation goes through
 * execute, init, queryModem, resetModem or the background query, and each takes the shared lock,
 * so only one script call runs at a time. execute first asks the script whether its daemon is up,
 * re-runs init if not, writes the current configuration to disk, then sends the command. Loading
 * the class resolves configPath and starts a background modem query, so modemType can change after
 * class load.
 */
package com.ibm.hwmca.fw.rcs;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.rcs.modemcfg.ModemConfigManager;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;

public class RcsControl {

  private static final String TRACE_MASKT = "XRCSCTRT";
  private static final String TRACE_MASKF = "XRCSCTRF";
  private static final String TRACE_MASKD = "XRCSCTRD";


  private static final String PROG_MODEM = "rcsModemSecure.pl";
  private static final String PROG_NAME = "rcsControl.pl";
  public static final int MODEM_NONE = 0;

  public static final int MODEM_GENERIC = 1;

  public static final int MODEM_MULTITECH_INT_56K = 2;

  public static final int MODEM_MULTITECH_EXT_56K = 3;

  public static final int MODEM_MULTITECH_EXT_33K = 4;
  public static final int MODEM_MICROCOM_DESKPORTE = 5;

	/**
	 * Holds the last modem script return code below 10; it is 0, the MODEM_NONE value, until a
	 * query finishes.
	 */
	public static int modemType = 0;
	/**
	 * Shared by every script call; it is declared before the static block, so it already exists
	 * when the background thread started there synchronizes on it.
	 */
	private static Object lock = new Object();	

	public static String configPath;


	static {
		// If the lookup throws, a fixed directory is used instead, so init always has a path to
		// pass with --data.
		try {
			configPath = BaseFileControl.getFilePath("rcsconfig");
		}
		catch (Exception e) {
			Trace.trace(TRACE_MASKF, "Exception: "+e);
			configPath = "/opt/ccfw/data/rcs";
		}
		queryModemBackground();
	}
	
  private RcsControl() {
  }

  public static int startDial() {
	  return execute("--startdial");
  }
  
  public static int stopDial() {
	  return execute("--stopdial");
  }
  
  public static int startVpn() {
	  return execute("--startvpn");
  }

  public static int stopVpn() {
	  return execute("--stopvpn");
  }

  public static int startServiceVpn() {
	  return execute("--startservicevpn");
  }
  
  public static int stopServiceVpn() {
	  return execute("--stopservicevpn");
  }
  
  public static int startServiceDial() {
	  return execute("--startservicedial");
  }

  public static int stopServiceDial() {
	  return execute("--stopservicedial");
  }

  public static int startRemDial() {
	  return execute("--startremdial");
  }
  
  public static int stopRemDial() {
	  return execute("--stopremdial");
  }
  
  public static int startRemVpn() {
	  return execute("--startremvpn");
  }
  
  public static int stopRemVpn() {
	  return execute("--stopremvpn");
  }
  
  public static int forceUpdate() {
	  return execute("--updateconfig");
  }

  public static int runModemAnswer() {
	  return execute("--runmodemanswer");
  }
  
  public static int stopModemAnswer() {
	  return execute("--stopmodemanswer");
  }
  
  public static int serviceStatus() {
	  return execute("--servicestatus");
  }  
  public static int quit() {
	  return execute("--quit");
  }
  /**
   * Stores the configuration, then starts the control script with --data and configPath. If
   * storing or running throws IOException, rc is never assigned and 0 is returned, unlike execute,
   * which returns -1.
   */
  public static int init() {
    String progString;
    Trace.trace(TRACE_MASKT, "--> init()");
    int rc = 0;
    synchronized (lock) {
      try {
        // Write all configuration to disk
        RcsConfig rcsConfig = RcsConfig.getRcsConfig(); 
        rcsConfig.storeConfig();
        progString = PROG_NAME + " --data " + configPath;
        rc = RootProcess.executeProgram( progString );
  
      } catch (IOException e) {
        Trace.trace(TRACE_MASKF, "Exception: "+e);
      }
    }
    Trace.trace(TRACE_MASKT, "<-- init() [" + rc + "]" );
    return rc;
  }

  private static int execute(String parms) {
    String progString;
    Trace.trace(TRACE_MASKT, "--> execute( " + parms + " )");
    progString = PROG_NAME + " " + parms;
    int rc = 0;
    synchronized (lock) {
      try {
	// if the daemon is not running, reinitialize
	rc = RootProcess.executeProgram( PROG_NAME + " --checkdaemon" );
	if ( rc != 0 ) {
	  // init takes the same lock; Java monitors are reentrant, so this nested acquisition by the
	  // same thread does not block.
	  RcsControl.init();
	}

        // Write all configuration to disk
        RcsConfig rcsConfig = RcsConfig.getRcsConfig(); 
        rcsConfig.storeConfig();

        // Execute the command
        rc = RootProcess.executeProgram( progString );
      } catch (IOException e) {
        Trace.trace(TRACE_MASKF, "Exception: "+e);
        // Signals that storing the configuration or running a script threw.
        rc = -1;
      }
    }
    Trace.trace(TRACE_MASKT, "<-- execute() [" + rc + "]" );

    return rc;
  }
  

  /**
   * Runs the modem script with --setup and returns its code. Only a code below 10 replaces
   * modemType: rc 3 sets it to 3 (MODEM_MULTITECH_EXT_56K), while rc 12 keeps the old value. On
   * IOException rc stays 0, so modemType becomes 0.
   */
  public static int queryModem() {
	  String progString;
	  Trace.trace(TRACE_MASKT, "--> queryModem()");
	  progString = PROG_MODEM + " --setup";
	  int rc = 0;
	  synchronized (lock) {
	    try {
	      rc = RootProcess.executeProgram( progString );
	
	    } catch (IOException e) {
	      Trace.trace(TRACE_MASKF, "Exception: "+e);
	    }
	  }
	  if ( rc < 10 ) {
		  modemType = rc;
	  }
	  Trace.trace(TRACE_MASKT, "<-- queryModem() [" + rc + "]" );
	  return rc;
  }

  /**
   * Works like queryModem but passes the arguments as an array, adding --reset and the post-init
   * string from the modem configuration. That string is read before the lock is taken.
   */
  public static int resetModem() {
	  String[] progString;
	  Trace.trace(TRACE_MASKT, "--> queryModem()");
	  String modemPostInit = ModemConfigManager.getModemConfigManager().getModemConfig().getPostInitString();
    progString = new String[] {PROG_MODEM, "--setup", "--reset", modemPostInit};
	  int rc = 0;
	  synchronized (lock) {
	    try {
	      rc = RootProcess.executeProgram( progString );
	
	    } catch (IOException e) {
	      Trace.trace(TRACE_MASKF, "Exception: "+e);
	    }
	  }
	  if ( rc < 10 ) {
		  modemType = rc;
	  }
	  Trace.trace(TRACE_MASKT, "<-- queryModem() [" + rc + "]" );
	  return rc;
  }

  /**
   * Starts an unnamed thread that runs the --setup query under the lock and updates modemType by
   * the same below-10 rule. The method returns at once without a result, so getModemType may still
   * report the earlier value.
   */
  public static void queryModemBackground() {
	  Trace.trace(TRACE_MASKT, "<-> queryModem()");

	  Thread t = new Thread() {
		  public void run() {
			  String progString;
			  synchronized (lock) {
				  progString = PROG_MODEM + " --setup";
				  int rc = 0;
				  try {
					  rc = RootProcess.executeProgram( progString );

				  } catch (IOException e) {
					  Trace.trace(TRACE_MASKF, "Exception: "+e);
				  }
				  if ( rc < 10 ) {
					  modemType = rc;
				  }
				  Trace.trace(TRACE_MASKF, "Modem Type: " + rc );
			  }
		  }
	  };

	  t.start();
	  
  }	  
  /**
   * Reads the field directly, giving whatever the last finished query stored, or 0 before any
   * query finishes.
   */
  public static int getModemType() {
	  return modemType;
  }

}
