/*
 * Serves the Transmit VPD panel across a sequence of tasklet requests. On the first request it
 * builds a bean that records whether call home is usable and shows the panel. On a later transmit
 * request it creates the HMCA data through VpdTasks, sends it to the chosen destination, writes a
 * system event and shows a result message. A dispose, a cancel or any other action ends the
 * tasklet. Failures of the transmit step become a failure message, while other exceptions are
 * logged and rethrown as TaskletException.
 */
package com.ibm.hwmca.base.vpd;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * The Transmit VPD tasklet class which handles transmit vpd panel functionality
 * for each tasklet instance.
 */
public class TransmitVpdTasklet extends HwmcaPanelTasklet implements VpdErrorIds, CommonMsgInterface {
	
    /**
     * The T mask traces method entry and exit, and the F mask traces request flow and failures.
     */
    private static final String TRACE_MASKT = "HCONTVTT"; //$NON-NLS-1$
    private static final String TRACE_MASKF = "HCONTVTF"; //$NON-NLS-1$
    private static final String TRACE_MASKD = "HCONTVTD"; //$NON-NLS-1$

    /**
     * The resource bundle and panel name are passed to replace() only on the initial request.
     */
    private static final String AUIML_FILE_NAME="com.ibm.hwmca.base.vpd.res.TransmitVpdRes"; //$NON-NLS-1$
    private static final String PANEL_NAME="TransmitVpdPanel"; //$NON-NLS-1$

    /**
     * Created and handed to the panel on the initial request; later requests do not read it.
     */
    private TransmitVpdBean bean;

    /**
     * Default constructor.
     */
    public TransmitVpdTasklet() {
        Trace.trace(TRACE_MASKT, "<> TransmitVpdTasklet ctor"); //$NON-NLS-1$
    }
    
    
    /**
     * Main tasklet service method.
     * @param taskletRequest The panel tasklet request object
     * @param taskletResponse The panel tasklet response object
     * @throws TaskletException tasklet exception
     */
    public void service(PanelTaskletRequest taskletRequest,
                        PanelTaskletResponse taskletResponse)
        throws TaskletException {
    
        Trace.trace(TRACE_MASKT, "-> TransmitVpdTasklet.service()"); //$NON-NLS-1$
    	
    	// Event text 84 is the default and is also set again for Retain; a destination matching
    	// none of the three names keeps 84, still logs the event and shows TVPDGOOD.
    	FrameworkEventText frameworkEventText = new FrameworkEventText(
    			(short) 84);
		BaseMessageTitle title;
		BaseMessageText[] messageText = new BaseMessageText[1];
    	// Only the diskette branch can set this; when true the panel stays up through noAction()
    	// instead of showing a message and terminating.
    	boolean keepPanelUp = false;
    	// One title is shared by the success and failure message boxes.
    	title = new BaseMessageTitle("TVPD8001");
    	        
    	try {
    	    
    	    if( taskletRequest.isInitialRequest() ) {
    	        
                bean=new TransmitVpdBean();
                
                // Determine if call home is enabled for this console and if the 
                // call home server is Available.
                RemoteSupportFacility rsf = RsfManager.getRsfManager().getConsoleRsf();
                // The null check comes first so a console without an RSF reports disabled; all
                // three conditions must hold for true.
                bean.setRsfEnabled( rsf != null && rsf.isCallHomeEnabled() 
                        && rsf.isCallHomeServerAvailable());              
                
                taskletResponse.replace(AUIML_FILE_NAME, PANEL_NAME, bean);
    	    }
    	    else {
    	        
    	        // A disposed or canceled panel ends the tasklet before any request data is read.
    	        if (taskletRequest.isDisposed() ||
    	                taskletRequest.isCanceled()) {
    	            taskletResponse.terminate();                
    	        }
    	        else {
    	            String action = (String)
    	            taskletRequest.getData(ACTION_KEY);
    	            Trace.trace(TRACE_MASKF,
    	            "TransmitVpdTasklet.service client requested action is: " + action); //$NON-NLS-1$
    	            
    	            // Any action other than TRANSMIT_ACTION falls to the final else and terminates
    	            // without a message.
    	            if ( action.equals(TRANSMIT_ACTION) )
    	            {
    	            	String destination = (String)
    	            	taskletRequest.getData(DESTINATION_KEY);

    	            	// The busy dialog is destroyed after the inner try on both the success and
    	            	// HException paths.
    	            	showBusyDialog(new LocalizableText(BaseTextBundle.getBundleName(), 
    	    			"vpd.transmit.busy.title"), new LocalizableText( //$NON-NLS-1$
    	    					BaseTextBundle.getBundleName(), 
    	    			"vpd.transmit.busy2.text")); //$NON-NLS-1$
    	            	
    					try {
    						// createHmca() runs before every destination branch, so each transmit
    						// works on freshly created data.
    						VpdTasks vpdTasks = new VpdTasks();
    						vpdTasks.createHmca();
    						Trace.trace(TRACE_MASKF,
						"TransmitVpdTasklet.service about to perform Transmit VPD operation"); //$NON-NLS-1$				
							if ( destination.equals(
									"RetainItem")) { //$NON-NLS-1$
								Trace.trace(TRACE_MASKF, 
										"TransmitVpdTasklet.service Destination selection is Retain"); //$NON-NLS-1$							
								frameworkEventText = new FrameworkEventText(
										(short) 84);
								vpdTasks.transmitHmcaToRetain();

							}
							else if ( destination.equals(
									"DisketteItem")) { //$NON-NLS-1$
								Trace.trace(TRACE_MASKF,
										"TransmitVpdTasklet.service Destination selection is Diskette"); //$NON-NLS-1$
								frameworkEventText = new FrameworkEventText(
										(short) 664);
								
								// The full path is the directory from BaseFileControl followed by
								// the file name, and the bare name is passed separately; the
								// boolean result decides whether the panel stays up.
								keepPanelUp = vpdTasks.transmitToDiskette(this, BaseFileControl.getFilePath(
								 "actvhmca.dat")+"actvhmca.dat", //$NON-NLS-1$ //$NON-NLS-2$
								 "actvhmca.dat", 1); //$NON-NLS-1$ //$NON-NLS-2$
							}
							else if ( destination.equals(
									"HardDriveItem")) { //$NON-NLS-1$
								Trace.trace(TRACE_MASKF, 
										"TransmitVpdTasklet.service Destination selection is Hard Drive"); //$NON-NLS-1$
								// For the hard drive only the event text changes; there is no
								// transfer call, and the success path still logs and shows
								// TVPDGOOD.
								frameworkEventText = new FrameworkEventText(
										(short) 665);
								// No further processing required
							}
							// The event log and success text are written only when the panel is
							// about to close.
							if (!keepPanelUp){
								final String eventName = "CONHONE"; //$NON-NLS-1$
								SystemEventLog systemEventLog = new SystemEventLog(frameworkEventText,eventName);
								systemEventLog.log();
								//Display message "Transmit VPD"
								//		Operation Successful".
								Trace.trace(TRACE_MASKF, 
										"Display message 'Transmit VPD successful Completion'"); //$NON-NLS-1$
							
								// Retain gets the TVPDXMIT message, and every other destination
								// gets TVPDGOOD.
								if ( destination.equals(
										"RetainItem")) { //$NON-NLS-1$
									messageText[0] = new BaseMessageText(
											"TVPDXMIT");
								} else {
									messageText[0] = new BaseMessageText(
										"TVPDGOOD");
								}
							}

    					} catch (HException hexc) {
    	            		// keepPanelUp can only become true from a completed diskette call,
    	            		// after which nothing else in the try runs, so on this path it is
    	            		// false and the failure message is always shown.
    	            		Trace.trace(TRACE_MASKF, 
							"Display message 'Transmit VPD failed'"); //$NON-NLS-1$
							//Display message "Transmit VPD operation failed".
							messageText[0] = new BaseMessageText(
							"TVPDPROB");
						}

						destroyBusyDialog();

						// Every path that reaches here with keepPanelUp false has set
						// messageText[0], either in the success block or in the catch.
						if (!keepPanelUp) {
							LocalizableText[] msgOptions = {
									CommonMsgInterface.OK_BUTTON
							};
						
							// The message id and type are taken from whichever text was chosen
							// above.
							showMessageBox(true, title, messageText,
									messageText[0].getMsgId(), messageText[0].getMsgType(),msgOptions);
							taskletResponse.terminate(); 
						}
						else {
							// The tasklet stays alive, so the panel can send further requests.
							taskletResponse.noAction();
						}
					} else
						taskletResponse.terminate();

  	        }
    	    }
    	}
    	catch (Exception e) {
    	    Trace.trace(TRACE_MASKF, 
            "Exception during TransmitVpdTasklet.service: "); //$NON-NLS-1$
    	    Trace.trace(TRACE_MASKF, e);
            
    	    // The service error ID is logged before the exception leaves the method.
    	    FrameworkLog frameworkLog = new FrameworkLog(TRANSMITVPD_LOGINFO,
                TRANSMIT_VPD_TASKLET_SERVICE_ERROR, e);
    	    frameworkLog.log();
            
    	    // A TaskletException passes through unchanged and anything else is wrapped, so callers
    	    // only ever see TaskletException.
    	    if( e instanceof TaskletException ) {
    	        throw (TaskletException)e;  
    	    }
    	    else {
                throw new TaskletException(e);
    	    }
    	}
    	
    	Trace.trace(TRACE_MASKT, "<- TransmitVpdTasklet.service()"); //$NON-NLS-1$
    }



    /**
     * Logs an exception that occurred during the instantiation of an instance of 
     * the TransmitVpdTasklet.
     * @param exception the exception to log
     */
    public void logException( Throwable exception ) {
        
        Trace.trace(TRACE_MASKT,
        "-> TransmitVpdTasklet.logException()"); //$NON-NLS-1$
        
        // This uses the main error ID, which keeps these entries apart from the service error ID.
        FrameworkLog frameworkLog = new FrameworkLog(TRANSMITVPD_LOGINFO,
            TRANSMIT_VPD_TASKLET_MAIN_ERROR, exception);
        frameworkLog.log();
        
        Trace.trace(TRACE_MASKT, "<- TransmitVpdTasklet.logException()"); //$NON-NLS-1$
    }

}
