/*
 * Starts the SNMP daemon through a root helper script and stops it again when the console shuts
 * down. run() clears any stale pid file and starts the daemon only when SNMP is enabled and the
 * conf file exists. On success it opens UDP port 161 in the firewall and registers this object
 * with the shutdown manager. shutdownStarting() then reads the daemon's pid from the tmp pid file
 * and runs the stop script. Both methods rely on the same pid file path, so a start must succeed
 * and register before any stop is attempted.
 */
package com.ibm.hwmca.base.settings.snmp;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.base.settings.network.FirewallAdmin;
import com.ibm.hwmca.base.settings.network.FirewallAdminException;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.shutdown.ShutdownListener;
import com.ibm.hwmca.fw.shutdown.ShutdownManager;
import com.ibm.hwmca.fw.shutdown.ShutdownRequest;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class Snmpd implements Runnable, ShutdownListener, SnmpErrorIds {
	// tracing
	private static final String TRACE_MASKT = "XSNMPD T";
	private static final String TRACE_MASKF = "XSNMPD F";
	private static final String TRACE_MASKD = "XSNMPD D";
	
	private static final String SNMPD_CONF_FILE = "snmpd.conf";
	private static final String SNMPD_PID_FILE = "snmpd.pid";
	private static final String TMP_DIR = "tmp";
	private static final String START_SNMPD_SCRIPT = "startSNMPD";
	private static final String STOP_SNMPD_SCRIPT = "stopSNMPD";
	private static final String SNMP_PORT = "161";
	
	private static ShutdownManager shutdownManager = ShutdownManager.getShutdownManager();
	
	public void run() {
		Trace.trace(TRACE_MASKT, "-> Snmpd.run()");
		
		try {
			// delete any leftover snmpd.pid file
  			File snmpdPidFile = new File(BaseFileControl.getFilePath(TMP_DIR) + SNMPD_PID_FILE);
  			
  			// A pid file left from an earlier run is removed so that shutdownStarting() never
  			// reads an old pid and passes it to the stop script.
  			if (snmpdPidFile.exists()) {
  				snmpdPidFile.delete();
  			}
  			
  			BaseTower baseTower = BaseTower.getBaseTower();
  			
  			// if SNMP is enabled, start the SNMP daemon
  			if (baseTower.isSnmpEnabled()) {
  				// check that the snmpd.conf file exists
  				File snmpdConfFile = new File(BaseFileControl.getFilePath(SNMPD_CONF_FILE) + SNMPD_CONF_FILE);
  				
  				if (snmpdConfFile.exists()) {
					Trace.trace(TRACE_MASKF,
							"Snmpd.run(): SNMP is enabled for the console and snmpd.conf exists, now starting the SNMP daemon...");
		
		  			// Arguments are positional: the conf file the SNMP settings write, the pid file
		  			// the daemon is given, then all agent parameters as a single argument.
		  			String[] snmpdStartCmd = new String[4];
					snmpdStartCmd[0] = START_SNMPD_SCRIPT;
					// The conf path is built exactly as in the existence check above, so the
					// script receives the file that was just verified.
					snmpdStartCmd[1] = BaseFileControl.getFilePath(SNMPD_CONF_FILE) + SNMPD_CONF_FILE;
					snmpdStartCmd[2] = BaseFileControl.getFilePath(TMP_DIR) + SNMPD_PID_FILE;
					// All agent parameters travel as one array element, so the script sees them as
					// a single argument even if they contain spaces.
					snmpdStartCmd[3] = baseTower.getSnmpAgentParameters();
					
  					for (int i = 0; i < snmpdStartCmd.length; i++) {
  						Trace.trace(TRACE_MASKD, "Snmpd.run(): snmpdStartCmd[" + i + "] = " + snmpdStartCmd[i]);
  					}
  					
  					int rc = RootProcess.executeProgram(snmpdStartCmd);
  					Trace.trace(TRACE_MASKF, "Snmpd.run(): rc = " + rc);
  					
  					if (rc == 0) {
  						Trace.trace(TRACE_MASKF, "Snmpd.run(): The SNMP daemon was successfully started!");
  						
  						// open the firewall so that SNMP get requests can get in
  						try {
	  						// A firewall failure is only traced; the daemon stays running and the
	  						// shutdown listener is still registered.
	  						FirewallAdmin.getFirewallAdmin().addRuleForAllInterfaces("0.0.0.0", "0.0.0.0",
	  								"udp", SNMP_PORT);
  						} catch (FirewallAdminException e) {
  							Trace.trace(TRACE_MASKF, e);
  						}
  						
  						// add ourselves as a shutdown listener so that we can stop the SNMP daemon on shutdown
  						shutdownManager.addShutdownListener(this);
  					}
  					else {
  						Trace.trace(TRACE_MASKF, "Snmpd.run(): The SNMP daemon failed to start!");
  						// Joins the arguments with a leading space each, giving for example "
  						// startSNMPD <conf> <pid> <params>", which is attached to the log entry.
  						String cmd = "";
  						for (int i = 0; i < snmpdStartCmd.length; i++) {
  							cmd += " " + snmpdStartCmd[i];
  						}
  						HException hexc = new HException("The SNMP daemon failed to start.");
  						Trace.trace(TRACE_MASKF, hexc);
  						// A start failure is logged at info level with id 2131, the same id used
  						// for unexpected exceptions below.
  						FrameworkLog log = new FrameworkLog(LOG_INFO, (short) 2131, hexc);
  						log.add(cmd);
  						log.log();
  					}
  				} else {
  					Trace.trace(TRACE_MASKF,
							"Snmpd.run(): The snmpd.conf file does not exist, not starting the SNMP daemon.");
  				}
  			} else {
  				Trace.trace(TRACE_MASKF,
						"Snmpd.run(): SNMP is not enabled for the console, not starting the SNMP daemon.");
  			}
		}
		catch (Exception exc) {
			// Any exception in the start path ends run() here, logged with id 2131, and the
			// listener is then not registered.
			Trace.trace(TRACE_MASKF, exc);
			(new FrameworkLog(LOG_INFO, (short) 2131, exc)).log();
		}
		
		Trace.trace(TRACE_MASKT, "<- Snmpd.run()");
	}		

	public void shutdownStarting(ShutdownRequest request, long delay) {
		Trace.trace(TRACE_MASKT, "Snmpd.shutdownStarting(" + request + ", " + delay + ")");
		
		try {
			File snmpdPidFile = new File(BaseFileControl.getFilePath(TMP_DIR) + SNMPD_PID_FILE);
  			
  			// If the pid file is missing or unreadable, nothing is stopped and this object stays
  			// registered as a listener.
  			if (snmpdPidFile.exists() && snmpdPidFile.canRead()) {
  				// the first line of snmpd.pid is the pid of the SNMP daemon
  	  			FileReader fileReader = new FileReader(snmpdPidFile);
  	  			BufferedReader bufferedReader = new BufferedReader(fileReader);
  	  			// readLine() returns null for an empty file, which the pid check below treats as
  	  			// nothing to kill.
  	  			String pid = bufferedReader.readLine();
  	  			bufferedReader.close();
  	  			
  	  			// there has to be a pid for the process to kill
  				if (pid != null) {
  					Trace.trace(TRACE_MASKD, "Snmpd.shutdownStarting(): pid = " + pid);
  					
  		  			String[] snmpdStopCmd = new String[3];
  					snmpdStopCmd[0] = STOP_SNMPD_SCRIPT;
  					// The pid is passed as read, without a numeric check, followed by the pid file
  					// path so the script can also act on that file.
  					snmpdStopCmd[1] = pid;
   					snmpdStopCmd[2] = BaseFileControl.getFilePath(TMP_DIR) + SNMPD_PID_FILE;
  					
  					// trace the command line
  					for (int i = 0; i < snmpdStopCmd.length; i++) {
  						Trace.trace(TRACE_MASKD, "Snmpd.shutdownStarting(): snmpdStopCmd[" + i + "] = " + snmpdStopCmd[i]);
  					}
  					
  					int rc = RootProcess.executeProgram(snmpdStopCmd);
  					Trace.trace(TRACE_MASKF, "Snmpd.shutdownStarting(): rc = " + rc);
  					
  					// Only on a zero exit code are the pid file deleted and this listener removed;
  					// a nonzero code throws to the catch below, which logs it with id 2132.
  					if (rc == 0) {
  						Trace.trace(TRACE_MASKF, "Snmpd.shutdownStarting(): The SNMP daemon process was successfully killed!");
  						
						// delete the snmpd.pid file
  						snmpdPidFile.delete();
  						
  						// remove ourselves as a shutdown listener
  						shutdownManager.removeShutdownListener(this);
  					}
  					else {
  						Trace.trace(TRACE_MASKF, "Snmpd.shutdownStarting(): An error occured while trying to kill the SNMP daemon process!");
  						throw new HException("The SNMP daemon failed to be stopped.");
  					}
  				} else {
  					Trace.trace(TRACE_MASKF,
							"Snmpd.shutdownStarting(): The pid returned from the pid file is null!");
  				}
  			} else {
  				Trace.trace(TRACE_MASKF,
						"Snmpd.shutdownStarting(): The SNMP pid file does not exist or is not readable.");
  			}
		}
		catch (Exception exc) {
			Trace.trace(TRACE_MASKF, exc);
			(new FrameworkLog(LOG_INFO, (short) 2132, exc)).log();
		}
		
		Trace.trace(TRACE_MASKT, "Snmpd.shutdownStarting()");
	}		

}
