/*
 * Runs a lamp test on the managed system the user selected, through a modal panel and the PIHSC
 * client. The first request builds a LampTestBean, keeps the selected system's user-defined name
 * in a field and opens the panel. Later requests either dispose the panel or, on an "OKButton"
 * event, use that stored name to build a CEC client and call lampTest(). Each failure writes a
 * microcode log entry with its own error ID and shows a message while leaving the panel open. The
 * initial request must come first, because the OK path reads the name it stores.
 */
package com.ibm.hsc.websm.sfp.srvutil;

import com.ibm.hsc.auiml.databeans.sfp.srvutil.LampTestBean;
import com.ibm.hsc.auiml.databeans.sfp.srvutil.ServiceUtilConstants;
import com.ibm.hsc.ccfw.mom.PICec;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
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

public class LampTestTasklet extends TargetedTasklet implements ServiceUtilConstants {

	
    // Constants
    // ----------------------------------------------------------------
	private static final String TRACE_MASKD = "JLMPTSKD";
    /**
     * The T mask marks method entry and exit, F marks flow steps, and D is used only for the
     * selected-system trace in the OK path.
     */
    private static final String TRACE_MASKF = "JLMPTSKF";
    private static final String TRACE_MASKT = "JLMPTSKT";

    // AUIML file name
    private static final String AUIML_FILE_NAME =
     "com.ibm.hsc.auiml.databeans.sfp.srvutil.LampTest";
 
    private static final String INITIAL_PANEL = "LampTestPanel";

	// Error IDs for the microcode log
	private static final short ERRID_0050 = 0x0050;
	/**
	 * Each ID marks one failure point: 0050 is logException, 0051 means no local host name, 0052
	 * means factory or client creation threw, 0053 means the client came back null, and 0054 means
	 * lampTest threw.
	 */
	private static final short ERRID_0051 = 0x0051;
	private static final short ERRID_0052 = 0x0052;
	private static final short ERRID_0053 = 0x0053;
	private static final short ERRID_0054 = 0x0054;
    
	/**
	 * Set on the initial request and read on the later OK request; it stays null if the selected
	 * target object is not a PICec.
	 */
	private String userDefinedName = null;
	
    /**
     * Shared by every microcode log entry this class writes.
     */
    private static ClassLogInfo _logInfo =
            new ClassLogInfo((byte) 0xa8, (byte) 0x80, "SFPUtilLamp");


    public LampTestTasklet() {
        Trace.trace(TRACE_MASKT, "<> LampTestTasklet c-tor");
    }

    
    public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse)
    throws TaskletException {
        Trace.trace(TRACE_MASKT, "-> LampTestTasklet.service()");

        if (taskletRequest.isInitialRequest()) {
        	Trace.trace(TRACE_MASKF, "-> LampTestTasklet.isInitialRequest()");

        	LampTestBean theBean = new LampTestBean();
            theBean.setBeanName("LampTestBean");

            // Find out which CEC/System is selected
            Target[] selectedTargets = getSelectedTargets();
            // Only the first selected target is used, and at least one target must be selected or
            // this index fails.
            String theSystem = selectedTargets[0].getName().toString(); // user selected system
            // Get the users selected system's (CEC) UserDefinedName; the PIHSC client
            // uses it to locate the managed system.
            Object targetObject = ((ServiceUtilitiesTarget)selectedTargets[0]).getTargetObject();
            // For any other target type no panel is opened and this branch makes no call on the
            // response.
            if (targetObject instanceof PICec) {
            	userDefinedName = ((PICec)targetObject).getUserDefinedName();
            	
            	Trace.trace(TRACE_MASKF, "-- selected system name is: " + theSystem);
	            Trace.trace(TRACE_MASKF, "-- userDefinedName is: " + userDefinedName);
	            
            	// A null or empty name leaves the bean's selected system unset rather than setting
            	// an empty value.
            	if ( theSystem == null || theSystem.length() == 0 )	{
            		// don't set it at all
            	}
            	else {
            		theBean.setSelectedSystem(theSystem);
            	}
            
	            // Open the main Lamp Test panel...
	            taskletResponse.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, theBean);
            }
            
            Trace.trace(TRACE_MASKF, "<- LampTestTasklet.isInitialRequest()");
        }
        else {
            Trace.trace(TRACE_MASKF, "taskletRequest.getData(event): " + taskletRequest.getData("event") + ".");

            // Disposal or cancel is checked before the event is read, so a closing panel never
            // reaches the OK handling.
            if (taskletRequest.isDisposed() || taskletRequest.isCanceled()) {
                Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
                taskletResponse.dispose();
            }
            else {
                Trace.trace(TRACE_MASKF, "Some taskletRequest other than Cancel is pending.");

                String event = (String) taskletRequest.getData("event");
                Trace.trace(TRACE_MASKF, "event is " + event);
                
                // The event data must be present, since equals is called on it; only "OKButton"
                // starts the test.
                if (event.equals("OKButton")) {
                	Trace.trace(TRACE_MASKF, "OK button found tasklet side.");
                	
                	// get PIHSC client handles
                	PIHSCClientObjectFactory r5ClientFactory;
                	PIHSCCECClient r5Client = null;
                	String theHostName = null;
    				try {
    				    // getLocalHost is the only call in the outer try, so its
    				    // UnknownHostException is handled by the outer catch (0051, message
    				    // "0241"). Everything thrown later goes to the inner catch.
    				    theHostName = InetAddress.getLocalHost().getHostName();
    				    Trace.trace(TRACE_MASKF, "-- theHostName is: " + theHostName);
    				    
        				try {
                		    // Instantiate the PIHSCClientObjectFactory 
                		    r5ClientFactory = PIHSCClientObjectFactory.getInstance(theHostName, null /* user */ );
                		    
	                		// Build the PIHSCCECClient object
	                		String selectedSystem = userDefinedName;
		            		Trace.trace(TRACE_MASKD, "-- theSystem (selected system name) is: " + selectedSystem);
	                		// The client is located by the stored user-defined name, not by the
	                		// displayed target name in theSystem.
	                		r5Client = r5ClientFactory.createCECClient(selectedSystem, false);
	                		// A null client is not an exception, so it is logged as 0053 with
	                		// message "0242", and noAction keeps the panel open for another try.
	                		if (null == r5Client) {
	    						Trace.trace(TRACE_MASKF, "-- Cannot create PIHSCCECClient - r5Client is null");
								AusMicrocodeLog logEntry = new AusMicrocodeLog(_logInfo,ERRID_0053 );
								logEntry.writeEntry(null);
	                			SFPUtil.showSFPErrorMessageBox("0242", this);
	                			taskletResponse.noAction();
	                		} // end if r5Client is null
			                else {
                    		   	try {
                				    r5Client.lampTest();
			                		// On success, message "0182" is shown before terminate closes
			                		// the panel.
			                		SFPUtil.showSFPErrorMessageBox("0182", this);
				    				taskletResponse.terminate(); // close the panel
		    					}
		    					catch (Exception e)	{
		    						 Trace.trace(TRACE_MASKF, "-- Exception invoking the lampTest() cmd, e is: " + e);
		    						 AusMicrocodeLog logEntry = new AusMicrocodeLog(_logInfo,ERRID_0054, e);
		    						 logEntry.writeEntry(null);
		                			 SFPUtil.showSFPErrorMessageBox("0183", this);
		                			 taskletResponse.noAction();
		    					} // end try lampTest()
			                } // end else client created
                		}   // end try to create object factory and client
    					catch (Exception e) {
							 Trace.trace(TRACE_MASKF, "-- Exception building the r5Client is: " + e);
							 AusMicrocodeLog logEntry = new AusMicrocodeLog(_logInfo,ERRID_0052, e);
							 logEntry.writeEntry(null);
                			 SFPUtil.showSFPErrorMessageBox("0243", this);
    						taskletResponse.noAction();
    					}
    				} catch (UnknownHostException e) {
						 Trace.trace(TRACE_MASKF, "-- no HMC hostname, Exception is: " + e);
						 AusMicrocodeLog logEntry = new AusMicrocodeLog(_logInfo,ERRID_0051 , e);
						 logEntry.writeEntry(null);
            			 SFPUtil.showSFPErrorMessageBox("0241", this);
						 taskletResponse.noAction();
    				} // end catch no hostname
                }
                else {
                    // Any event other than OK is ignored, and the panel stays as it is.
                    Trace.trace(TRACE_MASKF, "Unknown tasklet request sent to LampTestTasklet");
                    taskletResponse.noAction();
                } // end if event is not OK
            } // end if taskletRequest is not disposed or canceled
        } // end if initial or non-initial request
        Trace.trace(TRACE_MASKT, "<- LampTestTasklet.service()");
    } // end public service method


    /**
     * Wraps the throwable in an HException and writes it under ID 0050; nothing is rethrown.
     */
    public void logException(Throwable exc) {
		Trace.trace(TRACE_MASKT, "-> LampTestTasklet.logException()");
		Trace.trace(TRACE_MASKT, "processing exception: " + exc);
		
		HException hexc = new HException(exc);
		AusMicrocodeLog logEntry =
			new AusMicrocodeLog(_logInfo, ERRID_0050, hexc);
		logEntry.writeEntry(null);
		
		Trace.trace(TRACE_MASKT, "<- LampTestTasklet.logException()");
    } // end public logException method
    
} // end class LampTestTasklet
