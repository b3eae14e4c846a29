package com.ibm.hsc.websm.sfp.srvutil;

import com.ibm.hsc.auiml.databeans.sfp.srvutil.ASMInterfaceBean;
import com.ibm.hsc.auiml.databeans.sfp.srvutil.ServiceUtilConstants;
import com.ibm.hsc.ccfw.mom.PICec;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.websm.sfp.SFPUtil;
import com.ibm.hsc.websm.sfp.ServiceUtilitiesTarget;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.target.Target;
import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Tasklet that opens the ASM panel for one managed system, filled with the primary FSP IP address
 * read through a PIHSC CEC client. On OK it reports the browser launch result the panel sends
 * back.
 */
public class LaunchASMTasklet extends TargetedTasklet implements
		ServiceUtilConstants {

	// Constants
	// ----------------------------------------------------------------
	private static final String TRACE_MASKD = "JASMTSKD";
	private static final String TRACE_MASKF = "JASMTSKF";
	private static final String TRACE_MASKT = "JASMTSKT";

	// AUIML file name
	private static final String AUIML_FILE_NAME =
		"com.ibm.hsc.auiml.databeans.sfp.srvutil.ASMInterface";

	private static final String INITIAL_PANEL = "ASMMainPanel";

	// constants for command line bundle
	private static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";

	// Error IDs for the microcode log
	private static final short ERRID_0030 = 0x0030;
	private static final short ERRID_0031 = 0x0031;
	private static final short ERRID_0032 = 0x0032;
	private static final short ERRID_0033 = 0x0033;
	private static final short ERRID_0034 = 0x0034;
	private static final short ERRID_0035 = 0x0035;

	private static ClassLogInfo _logInfo =
		new ClassLogInfo((byte) 0xa8, (byte) 0x80, "SFPUtilASM");

	public LaunchASMTasklet() {
		Trace.trace(TRACE_MASKT, "<> LaunchASMTasklet c-tor");
	}

	public void service(
		PanelTaskletRequest taskletRequest,
		PanelTaskletResponse taskletResponse)
		throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> LaunchASMTasklet.service()");

		if (taskletRequest.isInitialRequest()) {
			Trace.trace(TRACE_MASKF, "-> LaunchASMTasklet.isInitialRequest()");
			// create data bean and set attributes
			ASMInterfaceBean theBean = new ASMInterfaceBean();
			theBean.setBeanName("ASMInterfaceBean");

			// Find out which CEC/System is selected
			Target[] selectedTargets = getSelectedTargets();
			String theSystem =
				selectedTargets[0].getName().toString(); // user selected system
            // Kept local because only the initial request needs the name; the OK request reads its
            // result from the request data instead.
            String userDefinedName = null;
                    
            // Get the users selected system's (CEC) UserDefinedName; the PIHSC client
            // uses it to locate the managed system.
            Object targetObject = ((ServiceUtilitiesTarget)selectedTargets[0]).getTargetObject();
            if (targetObject instanceof PICec) {
				userDefinedName = ((PICec)targetObject).getUserDefinedName();
            
            	Trace.trace(TRACE_MASKF, "-- selected system name is: " + theSystem);
            	Trace.trace(TRACE_MASKF, "-- userDefinedName is: " + userDefinedName);
	            
	            // A null or empty target name is shown as "Unknown" so the panel always has a
	            // value to display.
	            if (theSystem == null || theSystem.length() == 0) { // system was not
														// chosen
					theBean.setSelectedSystem("Unknown"); // let the panel know
															// that no system
															// was selected
				} else
					theBean.setSelectedSystem(theSystem);
	
				// Get the primary FSP of the selected system by using the PIHSC
				// API
				try {
					// Any failure while reading the FSP address still opens the panel below, after
					// an error message. If the address lookup itself failed, the bean already
					// holds "Not Available".
					getPrimaryFSP(userDefinedName, theBean);
	
					// Open the main ASM panel...
					taskletResponse.openModalChild(
						AUIML_FILE_NAME,
						INITIAL_PANEL,
						theBean);
				} catch (Exception e) {
					Trace.trace(
						TRACE_MASKD,
						"-- exception during initial service request, e is " + e);
					AusMicrocodeLog logEntry =
						new AusMicrocodeLog(
							_logInfo,
							ERRID_0031,
							e);
					// An FSP lookup failure reaches this entry (0031) after getPrimaryFSP has
					// already logged 0032 and 0034. The message ID is then picked from the
					// exception: message "CIMNullClient" gives 0242, UnknownHostException gives
					// 0241, PIHscClientException gives 0243 and anything else gives 0245. A null
					// client from createCECClient arrives as a PIHscClientException, so it maps to
					// 0243.
					logEntry.writeEntry(null);
	
					// Show an error message
					String errorID = "";
					// check if no client object was created
					if ("CIMNullClient".equals(e.getMessage()))
						errorID = "0242";
					// check if hostName was not found
					else if (e instanceof UnknownHostException)
						errorID = "0241";
					// check if not able to create client
					else if (e instanceof PIHscClientException)
						errorID = "0243";
					else
						// non-PIHSC error
						errorID = "0245";
	
					SFPUtil.showSFPErrorMessageBox(errorID, this);
					try {
						// open the panel anyway
						taskletResponse.openModalChild(
							AUIML_FILE_NAME,
							INITIAL_PANEL,
							theBean);
	
					} catch (Exception e1) {
						Trace.trace(
							TRACE_MASKF,
							"Another exception caught during initial service request, e1 is "
								+ e1);
						// If reopening the panel fails as well, the tasklet is ended instead of
						// left without a panel.
						taskletResponse.terminate(); // Unexpected exception,
														// close the panel
					}
				} // end catch getPrimaryFSP exception
            } // end if the tasklet target is a managed system
            else {
            	// A target that is not a managed system opens no panel.
            	taskletResponse.noAction();
            }
			Trace.trace(TRACE_MASKF, "<- LaunchASMTasklet.isInitialRequest()");
		} else {
			// Handle non-initial requests.

			Trace.trace(
				TRACE_MASKF,
				"taskletRequest.getData(event): "
					+ taskletRequest.getData("event")
					+ ".");

			// Dispose and cancel are checked before the event is read, so they never reach the OK
			// handling.
			if (taskletRequest.isDisposed() || taskletRequest.isCanceled()) {
				Trace.trace(
					TRACE_MASKF,
					"taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
				taskletResponse.dispose();
			} else {
				Trace.trace(TRACE_MASKF, "Some taskletRequest other than Cancel is pending.");

				String event = (String) taskletRequest.getData("event");
				Trace.trace(TRACE_MASKF, "event is " + event);
				
                if (event.equals("OKButton"))	{
                    Trace.trace(TRACE_MASKF, "OK button found tasklet side.");
                    // determine the rc value from the bean (0 means good)
                    String rcValueStringThing = (String)taskletRequest.getData("Exception");
                    Trace.trace(TRACE_MASKF, "rcValue is <" + rcValueStringThing + ">");
                    // The panel reports the launch result as a string under the "Exception" key,
                    // where "0" means success. Any other value is logged as 0035 with message
                    // 0181, and null is only traced. The panel is terminated in all three cases.
                    if (rcValueStringThing != null)	{
                    	if (!rcValueStringThing.equals("0") )	{
							AusMicrocodeLog logEntry = new AusMicrocodeLog(_logInfo,ERRID_0035 );
							logEntry.writeEntry(null);
                			SFPUtil.showSFPErrorMessageBox("0181", this);
                    	}
                    	else	{
                    		// RC value is 0 so no error message needed
                    		Trace.trace(TRACE_MASKF, "no errors lanching client browser");
                    	}
                    } // End return rc value is not null
                    else	{
                    	// WARNING rcValueStringThing is null
                    	Trace.trace(TRACE_MASKF, "rcValue returned null from client");
                    }
                    // close the panel
                	taskletResponse.terminate();
                } // end if bean passed OK back to us               
                else {
                	Trace.trace(TRACE_MASKT, "Unknown tasklet request sent to LaunchASMTasklet.");
                }

			}
		}

		Trace.trace(TRACE_MASKT, "<- LaunchASMTasklet.service()");
	}

	/**
	 * Fills the bean with the primary FSP address. Every failure is logged here as 0034 after its
	 * own more specific entry (0033 for a null client, 0032 for the lookup). It is then rethrown
	 * unchanged, so the caller can still tell the exception types apart.
	 */
	public void getPrimaryFSP(String userDefinedName, ASMInterfaceBean theBean)
		throws Exception {
		Trace.trace(TRACE_MASKT, "-> LaunchASMTasklet.getPrimaryFSP()");

		try {
			// Build the PIHSCCECClient object
			PIHSCCECClient r5Client = createCECClient(userDefinedName);
			if (null == r5Client) {
				Trace.trace(TRACE_MASKF, "-- could not create the CEC CIM client");
				AusMicrocodeLog logEntry = new AusMicrocodeLog(_logInfo, ERRID_0033);
				logEntry.writeEntry(null);
				// The message text is what service matches to choose message 0242.
				throw new Exception("CIMNullClient");
			} 
			else // get the primary FSP's ip address
			{
				try {
					getSelCecFspIpAddr(r5Client, theBean);
					Trace.trace(TRACE_MASKD, "-- getAllSysInfo() completed successfully");

				} catch (Exception e) {
					Trace.trace(
						TRACE_MASKF,
						"-- exception caught during getAllSysInfo(), exception is: "
							+ e);
					Trace.trace(TRACE_MASKF, e); // trace the exception
					AusMicrocodeLog logEntry =
						new AusMicrocodeLog(_logInfo, ERRID_0032, e);
					logEntry.writeEntry(null);
					throw e; // and rethrow to outer catch clause
				}

			}
		} catch (Exception e) {
			Trace.trace(
				TRACE_MASKF,
				"-- unexpected exception caught, rethrowing..." + e);
			AusMicrocodeLog logEntry =
				new AusMicrocodeLog(_logInfo, ERRID_0034, e);
			logEntry.writeEntry(null);
			throw e; // and rethrow to the caller
		}
		Trace.trace(TRACE_MASKT, "<- LaunchASMTasklet.getPrimaryFSP()");
	} // end getPrimaryFSP() method

	/**
	 * Asks the client for the "ipaddr" property only. A null data bean and an exception both leave
	 * "Not Available" in the bean, and the exception is then rethrown.
	 */
	protected void getSelCecFspIpAddr(
		PIHSCCECClient r5Client,
		ASMInterfaceBean theBean)
		throws Exception {
		Trace.trace(TRACE_MASKT, "-> LaunchASMTasklet.getSelCecFspIpAddr()");

		// Initialize objects that will get passed around
		String theProperties[] = { "ipaddr" };
		PICECDataBean cecDataPassed = null;

		// Get (and return) specific CECDataBean properties
		try {
			cecDataPassed = r5Client.getCECDataBean(theProperties);
			if (cecDataPassed != null) {
				String theIpAddr = cecDataPassed.getIpAddress();
				Trace.trace(TRACE_MASKF, "-- returned ipaddr is: <" + theIpAddr + ">");
				theBean.setFSP_IPaddr(theIpAddr);
			}
			else {
				theBean.setFSP_IPaddr("Not Available");
			}
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "-- Exception invoking getSelCecFspIpAddr() cmd. Exception is: " + e);
			// The placeholder is set before rethrowing because service still opens the panel after
			// this failure.
			theBean.setFSP_IPaddr("Not Available");
			throw e;
		}
		Trace.trace(TRACE_MASKT, "<- LaunchASMTasklet.getSelCecFspIpAddr()");
	} // Done with getSelCecFspIpAddr Method


        // Creates a PIHSCCECClient object for the selected system
    private PIHSCCECClient createCECClient(String userDefinedName)
        throws Exception {
            Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.createCECClient()");

            // get client handles
            PIHSCClientObjectFactory r5ClientFactory;
            PIHSCCECClient r5Client = null;
            String theHostName = null;

            // A failed local host lookup is rethrown as UnknownHostException, which service maps
            // to message 0241.
            try {
                theHostName = InetAddress.getLocalHost().getHostName();

                Trace.trace(TRACE_MASKF, "-- theHostName is: " + theHostName);

                try {
                    // Instantiate the PIHSCClientObjectFactory 
                    r5ClientFactory = PIHSCClientObjectFactory.
                        getInstance(theHostName, null /* user */);

                    // Build the PIHSCCECClient object
                    String theSystem = userDefinedName;
                    Trace.trace(TRACE_MASKD, "-- theSystem (selected system name) is: " +
                        theSystem);
                    r5Client = r5ClientFactory.createCECClient(theSystem, false);

                    // A null client is turned into a PIHscClientException with code "8000" and key
                    // "MANAGED_SYSTEM_NOT_FOUND" from PIHscCmdLineBundle. The try around the throw
                    // only traces it before passing it on.
                    if (null == r5Client) {
                        Trace.trace(TRACE_MASKF, "-- Cannot create PIHSCCECClient - client is null");
                        try {
                            throw new PIHscClientException ("8000",
                                                CMD_LINE_BUNDLE, "MANAGED_SYSTEM_NOT_FOUND", null, null);
                        } catch (Exception e) {
                            Trace.trace(TRACE_MASKF, "-- Could not throw new PIHscClientException, exception is: " + e);
                            throw e;
                        }
                    } // end if client is null
                } // end Try to create r5Client
                catch (Exception e) {
                    // Rethrowing the same object keeps its type, so the outer handler and service
                    // can still match it.
                    Trace.trace(TRACE_MASKF, "-- Exception building the r5Client is: " + e);
                    // Do not do anything other than re-throwing
                    throw e;
                }
            } catch (UnknownHostException e) {
                Trace.trace(TRACE_MASKF, "-- no HMC hostname, Exception is: " + e);
                throw e;
            }

            Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.createCECClient()");
            return r5Client;
    } // end private createCECClient method

	 
	/**
	 * Wraps any throwable in an HException and writes it to the microcode log under 0030.
	 */
	public void logException(Throwable exc) {
		Trace.trace(TRACE_MASKT, "-> LaunchASMTasklet.logException()");
		Trace.trace(TRACE_MASKT, "processing exception: " + exc);

		HException hexc = new HException(exc);
		AusMicrocodeLog logEntry =
			new AusMicrocodeLog(_logInfo, ERRID_0030, hexc);
		logEntry.writeEntry(null);

		Trace.trace(TRACE_MASKT, "<- LaunchASMTasklet.logException()");
	} // end public logException method

} // end class LaunchASMTasklet
