package com.ibm.hwmca.base.upgrddat;

import com.ibm.hwmca.base.settings.network.NetworkInfo;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceException;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceIdentifier;
import com.ibm.hwmca.fw.mediasvc.MediaDeviceLockException;
import com.ibm.hwmca.fw.mediasvc.MediaServices;
import com.ibm.hwmca.fw.mediasvc.MediaWriteProtectedException;
import com.ibm.hwmca.fw.mediasvc.NoMediaPresentException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.upgrddat.UpgradeData;
import com.ibm.hwmca.fw.upgrddat.UpgradeDataException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
  *
  * The UpgradeDataTasklet class is used for upgrading the towers uo collection
  * information to a zip file and saving the zip file to either the hard drive
  * or DVD, depending on what the user chooses on the panel.
  *
  */
public class UpgradeDataTasklet extends PanelTasklet implements UpgradeDataErrorIds, UpgradeDataConstants {

	/** Message Resource Bundle Name */
	private static final String RES_BUNDLE_NAME = "com.ibm.hwmca.base.res.message";

	/** the interface name */
	private static final String INTERFACE_NAME = "com.ibm.hwmca.fw.upgrddat.UpgradeData";
	
    /** trace mask for the trace throught of this class */
    private static final String TRACE_MASKT = "XSAVUPTT";

    /** trace mask for the trace function of this class */
    private static final String TRACE_MASKF = "XSAVUPTF";

    /** trace mask for the trace data of this class */
    private static final String TRACE_MASKD = "XSAVUPTD";
    
    /** The title of the Upgrade Data Panel. */
    public static final String PANEL_TITLE = "SAV80001";
    
    /** Please wait message. */
    public static final String BUSY_MSG1   = "SAV80006";
    
    /** The name of the AUIML file. */
    private static final String AUIML_FILE_NAME   = "com.ibm.hwmca.base.upgrddat.res.UpgradeDataRes";
    
    /** net name of panel in AUIML doc. */
    private static final String PANEL_NAME     = "UpgradeDataPanel";
    
    /** Used for finding the files to be included into the upgrade data zip file. */
    private String filePrefix = "UpgradeData.";

    /** File name of zip file. */
    private String fileNameZip = "UpgradeDataAllTowers.zip";
    
    /** List of implementations */
    private List implList = null;
    
    /** Class Info for logging */
    private static FrameworkClassLogInfo _logInfo = 
    	new FrameworkClassLogInfo((byte) 3,"UpgradeDataTasklet");
    
    /** connection to the media device */
    MediaDevice upgrDevice = null;
    
    /** connection to the media device */
    MediaDevice upgrDeviceDVD = null;

    /** connection to the media device */
    MediaDevice upgrDeviceDOS = null;
    
    /** reference to the initial browser parameters */
    private PresentationTaskParms parms;
    
	/** The Platform we are running on. */
	public String Platform = null;
    
    
	/**
	 * Constructs a UpgradeDataTasklet.
	 */
	public UpgradeDataTasklet() {
		              Trace.trace(TRACE_MASKT, "-> UpgradeDataTasklet constructor");
		
		              // Get the platform
		              NetworkInfo networkInfo = new NetworkInfo();
		              // The platform is read once per tasklet instance; getUpgradeDataPlatform
		              // returns this stored value.
		              Platform = networkInfo.getPlatform();
		              Trace.trace(TRACE_MASKF, "Platform is : " + Platform);

		              Trace.trace(TRACE_MASKT, "<- UpgradeDataTasklet constructor");
	}


	/**
	 * Services the request for the panel.
	 * If it is an ok or cancel call then it will do the appropriate action
	 * @param taskletRequest the request to service
	 * @param taskletResponse the response to provide
	 */
	public void service(PanelTaskletRequest taskletRequest, 
	                          PanelTaskletResponse taskletResponse) 
                             throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> UpgradeDataTasklet.service()");
		// The first request shows the panel with a new UpgradeDataBean. Later requests carry the
		// panel's event, radiobutton and checkbox data.
		if (taskletRequest.isInitialRequest()) {
			Trace.trace(TRACE_MASKF, "-> UpgradeDataTasklet.isInitialRequest()");
			// This is the initial request that put's up the panel.
			UpgradeDataBean bean = new UpgradeDataBean();
			bean.setBeanName("UpgradeDataBean");
			taskletResponse.replace(AUIML_FILE_NAME, PANEL_NAME, bean);
			Trace.trace(TRACE_MASKF, "<- UpgradeDataTasklet.isInitialRequest()");
		} else {
			 Trace.trace(TRACE_MASKF, "taskletRequest.getData(): " + taskletRequest.getData("event") + ".");
			 Trace.trace(TRACE_MASKF, "taskletRequest.getData(): " + taskletRequest.getData("radiobutton") + ".");  
			 Trace.trace(TRACE_MASKF, "taskletRequest.getData(): " + taskletRequest.getData("NO") + "."); 
			
		    // if not Cancel, then it's a normal processing request.
	            if (taskletRequest.isDisposed() || taskletRequest.isCanceled()) {
		       Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.terminate.");
		       taskletResponse.terminate();
	            } else {
		       Trace.trace(TRACE_MASKF, "Some taskletRequest other than Cancel is pending.");
			   // The checkbox value is read from the request key "NO".
			   String event = (String)taskletRequest.getData("event");
			   String checkbox = (String)taskletRequest.getData("NO");
			   String radiobutton = (String)taskletRequest.getData("radiobutton");
			   boolean stop = false;

			   Trace.trace(TRACE_MASKF, "event is " + event);
			   Trace.trace(TRACE_MASKF, "radiobutton is " + radiobutton);
		       Trace.trace(TRACE_MASKF, "checkbox is " + checkbox);
			   
			   // Only OkButton is handled; every other event ends the task below.
			   if (event.equals("OkButton")) {
			       Trace.trace(TRACE_MASKF, "OK button found tasklet side.");
			       try {	        	
			    	   Trace.trace(TRACE_MASKF, "radiobutton for ok_button equals " + radiobutton);
					   Trace.trace(TRACE_MASKF, "DVD_BUTTON for ok_button equals DVDItem");	
					 
					   if(radiobutton.equals("DVDItem")){
						   Trace.trace(TRACE_MASKF, "DVD radio button found tasklet side.");
				      
						   // Mount the DVD
						   int mountDVD_error = 0;						   
						   Trace.trace(TRACE_MASKF, "Mount the DVD");
						   mountDVD_error = mountDVD();
						   Trace.trace(TRACE_MASKF, "mountDVD_error is : " + mountDVD_error);
						   if (mountDVD_error != 0) {
					   			stop = true;
					   			saveupgradeMessages(mountDVD_error);
							   	//unmount dvd
							   	try{
							   		Trace.trace(TRACE_MASKF, "Unmount DVD");
							   		upgrDeviceDVD.unmount();
							   		upgrDeviceDVD.unlock();
							   	}catch (Exception e){
							   		Trace.trace(TRACE_MASKF, "An Exception on unmounting DVD");
							   		Trace.trace(TRACE_MASKT, "<-> Error message is : " + e.getMessage()); 
							   	}
					   			// Codes 5, 8 and 10 from mountDVD end the task. The other codes it
					   			// can return (3 no media, 4 write protected, 11 wrong label)
					   			// answer with noAction rather than terminating.
					   			if (mountDVD_error == 5
							   		|| mountDVD_error == 8
							   		|| mountDVD_error == 10){
					   				taskletResponse.terminate();
							   	}else{
							   		taskletResponse.noAction();
							   	}
				      		}
					   }
					   
				      	// Now mount the Hard Drive
					   if(!stop) {
						   int mountHD_error = 0;
						   Trace.trace(TRACE_MASKF, "Mount the Hard Drive upgrade partition");
						   mountHD_error = mountHardDrive();	                                 
						   Trace.trace(TRACE_MASKF, "mountHD_error is : " + mountHD_error); 
					   
						   if (mountHD_error != 0) {
							   //unmount hard drive
							   stop = true;
							   saveupgradeMessages(mountHD_error);
							  	try{
							   		Trace.trace(TRACE_MASKF, "Unmount hard drive");
							   		upgrDevice.unmount();
							   		upgrDevice.unlock();
							   	}catch (Exception e){
							   		Trace.trace(TRACE_MASKF, "An Exception on unmounting Hard drive");
							   		Trace.trace(TRACE_MASKT, "<-> Error message is : " + e.getMessage()); 
							   	}
							   // The DVD lock taken by mountDVD is still held here, so it is
							   // released as well when the hard drive cannot be mounted.
							   if(radiobutton.equals("DVDItem")){
								   //unmount dvd
								   	try{
								   		Trace.trace(TRACE_MASKF, "Unmount DVD");
								   		upgrDeviceDVD.unmount();
								   		upgrDeviceDVD.unlock();
								   	}catch (Exception e){
								   		Trace.trace(TRACE_MASKF, "An Exception on unmounting DVD");
								   		Trace.trace(TRACE_MASKT, "<-> Error message is : " + e.getMessage()); 
								   	}
							   }
						       // mountHardDrive returns only 5, 10 or 12 on failure, and each of
						       // these terminates the task.
						       if(mountHD_error == 5
							   		|| mountHD_error == 10
							   		|| mountHD_error == 12){
						    		   taskletResponse.terminate();
						       }else{
						    		   taskletResponse.noAction();
						       }
					   	    }
					   }else{
						    Trace.trace(TRACE_MASKF, "stop is : " + stop + " at mount of " +
						    		"linux upgrade partition");
						}

					   if(!stop) {
						   int shutdown = 0;
						   if(checkbox.equals("YES_CHECK")){
							   Trace.trace(TRACE_MASKF, "Checkbox found tasklet side.");
							}
						    if(shutdown !=0){
						    	Trace.trace(TRACE_MASKF, "tracestop for shutdown.");
						    	stop = true;
						    	taskletResponse.noAction();
						    }
					   }else{
						    Trace.trace(TRACE_MASKF, "stop is : " + stop + " at shut down hmc");
						}
					       
					   // Save radio button selection to DVD
				      	if(!stop) {
				      		// Any radiobutton value other than HardDriveItem and HMCItem takes the
				      		// DVD branch. HardDriveItem and HMCItem both save to the hard drive
				      		// only.
				      		if(!radiobutton.equals("HardDriveItem") && !radiobutton.equals("HMCItem")){
				      			Trace.trace(TRACE_MASKF, "DVD radio button found tasklet side.");
				      			Trace.trace(TRACE_MASKF, "Save to DVD will be done.");				      			
				      			int returnStatus = 0;
						      		
				      			// Create busy dialog that will print message 'please wait'
				      			LocalizableText title = new LocalizableText (RES_BUNDLE_NAME, PANEL_TITLE);
						      	LocalizableText msg = new LocalizableText (RES_BUNDLE_NAME, BUSY_MSG1);
						      		
						      	showBusyDialog(title, msg);
	            
						      	Trace.trace(TRACE_MASKF, "Call Saveupgradeharddrive");
						      	// The zip is always built on the hard drive first; the DVD only
						      	// receives a copy of that finished file.
						      	returnStatus =  saveupgradeHarddrive(); 
						      	Trace.trace(TRACE_MASKF, "Return from saveupgradeHarddrive");
						      										   	
						      	if (returnStatus == 0) {
						   			//copy from the hard drive mount point to the dvd mount point.
									try{
										// Source and target both sit under the uplinux directory
										// of their mount points; mountDVD creates the one on the
										// DVD.
										String fileRead   = upgrDevice.getMountPoint().
											getAbsolutePath()+"/uplinux/"+fileNameZip;
										Trace.trace(TRACE_MASKF, "fileRead is : "+fileRead);
									            
										String fileWrite  = upgrDeviceDVD.getMountPoint().
											getAbsolutePath()+"/uplinux/"+fileNameZip;
										Trace.trace(TRACE_MASKF, "fileWrite is : "+fileWrite);
									    	            
										FileInputStream in = new FileInputStream(fileRead);
										FileOutputStream out = null;
										try {
										out = new FileOutputStream(fileWrite);
										        
										// Copies in 1024-byte blocks until read returns -1. A
										// 2500-byte zip goes over as 1024 + 1024 + 452 bytes.
										final int bufferSize = 1024;
										byte[] buf = new byte[bufferSize];
										int read;
										while ((read = in.read(buf)) > 0) {
											out.write(buf, 0, read);
										}
										} finally {
											try {
												in.close();
											} finally {
												if (out != null) {
													out.close();
												}
											}
										}
									}catch (IOException e){
										Trace.trace(TRACE_MASKF, "IOException on writing of file to DVD");
										Trace.trace(TRACE_MASKT, "<-> Error message is : " + e.getMessage());
										HException hexc = new HException(e);
										Trace.trace(TRACE_MASKF, "Caught IOException writing to DVD");
										// A failed copy turns the result into 5, so the error
										// message replaces the success one once both devices are
										// released.
										returnStatus = 5;
										new FrameworkLog(_logInfo, (short) 16413, hexc).log();
									}
						      	}
								   		
						      	// unmount both the hard drive and dvd drive.
						      	Trace.trace(TRACE_MASKF, "Unmount Hard drive and DVD");
							   	// Both locks are released before the outcome is shown. Each device
							   	// has its own try block, so a MediaDeviceException from the hard
							   	// drive calls does not skip the DVD calls.
							   	try{									   		
							   		upgrDevice.unmount();
							   		upgrDevice.unlock();
							   	}catch (MediaDeviceException e){
							   		Trace.trace(TRACE_MASKF, "Media Device exception Unmount Hard drive");
							   	}
							   	try{
							   		upgrDeviceDVD.unmount();
							   		upgrDeviceDVD.unlock();
							   	}catch (MediaDeviceException e){
							   		Trace.trace(TRACE_MASKF, "Media Device exception Unmount DVD");
							   	}
							   	Trace.trace(TRACE_MASKF, "About to destroy busy dialog box");
							   		
							   	// Keeps the busy dialog up for 5000 ms, 5 seconds. sleep is static
							   	// and always pauses the current thread. An InterruptedException
							   	// goes to the outer catch of this method.
							   	Thread.currentThread().sleep(5000);
							   	destroyBusyDialog();							   		
							   		
							   	if (returnStatus == 0) {
									// Only after a successful save, and only for users holding
									// base.rolegroup.pedebug, restore.lst is written to the DOS
									// partition. Its return code is only traced and never changes
									// the message shown.
									if(User.getUser().hasAuth("base.rolegroup.pedebug")){
										Trace.trace(TRACE_MASKF, "User is PEDEBUG mode.");
										// Write the restore file to the DOS partition
										int mountDOS_error = 0;
										Trace.trace(TRACE_MASKF, "Mount the DOS partition");
										mountDOS_error = writeRestorelstDOS();
										Trace.trace(TRACE_MASKF, "mountDOS_error is : " + mountDOS_error); 
									   	if (mountDOS_error != 0) {
									   		Trace.trace(TRACE_MASKF, "mountDOS_error is : " + mountDOS_error); 
									   	}
									}else{
										Trace.trace(TRACE_MASKF, "User is NOT PEDEBUG mode.");
									}
										
									// Create a system event log
									Trace.trace(TRACE_MASKF,"Create system event log.");
						            // System event 751 is logged only after a successful save.
						            new SystemEventLog(
							                new FrameworkEventText(
							                                       (short) 751),
							                                       "SAVE_UPGRADE_DATA")
						               .log();
									Trace.trace(TRACE_MASKF,"System event log created.");
								          	
									// Do setup for Save to DVD Successful Panel
									saveupgradeMessages(2);
							    }else {
									// Do setup for Error exception occurred message
									saveupgradeMessages(5);
							    }
							   	// Close Save to DVD Successful Panel or Error exception occurred message
							   	taskletResponse.terminate();
							    						      	
							   	// End Save to DVD
				      		}else{
				      			// Save to the hard drive
				      			Trace.trace(TRACE_MASKF, "HardDrive radio button found tasklet side.");
				      			Trace.trace(TRACE_MASKF, "Save to harddrive will be done.");
				      			int returnStatus = 0;						      		
				      			LocalizableText title = new LocalizableText (RES_BUNDLE_NAME, PANEL_TITLE);
						      	LocalizableText msg = new LocalizableText (RES_BUNDLE_NAME, BUSY_MSG1);
						      		
						      	// This path mounts only the upgrade partition, so only upgrDevice
						      	// is released below.
						      	showBusyDialog(title, msg);
	            
						      	Trace.trace(TRACE_MASKF, "Call Saveupgradeharddrive");
						      	returnStatus =  saveupgradeHarddrive();
							    Trace.trace(TRACE_MASKF, "Return from saveupgradeHarddrive");
							    Trace.trace(TRACE_MASKF, "returnStatus is : " + returnStatus);
							    					   		
							   	// Unmount Hard drive
							   	Trace.trace(TRACE_MASKF, "Unmount Hard drive");
							   	try{									   		
							   		upgrDevice.unmount();
							   		upgrDevice.unlock();
							   	}catch (MediaDeviceException e){
							   		Trace.trace(TRACE_MASKF, "Media Device exception Unmount Hard drive");
							   	}							   		
							   	Trace.trace(TRACE_MASKF, "About to destroy busy dialog box");  							   		
							   	Thread.currentThread().sleep(5000);
							   	destroyBusyDialog();							   		
							   		
							   	if (returnStatus == 0) {
						  			// Same rule as the DVD branch: restore.lst is written only for
						  			// pedebug users, and its result is only traced.
						  			if(User.getUser().hasAuth("base.rolegroup.pedebug")){
										Trace.trace(TRACE_MASKF, "User is PEDEBUG mode.");
										// Write the restore file to the DOS partition
										int mountDOS_error = 0;
										Trace.trace(TRACE_MASKF, "Mount the DOS partition");
										mountDOS_error = writeRestorelstDOS();
										Trace.trace(TRACE_MASKF, "mountDOS_error is : " + mountDOS_error);
									   	if (mountDOS_error != 0) {
									   		Trace.trace(TRACE_MASKF, "mountDOS_error is : " + mountDOS_error);
									   	}
										}else{
									   		Trace.trace(TRACE_MASKF, "User is NOT PEDEBUG mode.");
										}
								          	
									// Create a system event log
									Trace.trace(TRACE_MASKF,"Create system event log.");
						            // Event 751 is logged only when the hard drive save succeeded.
						            new SystemEventLog(new FrameworkEventText((short) 751),"SAVE_UPGRADE_DATA").log();
									Trace.trace(TRACE_MASKF,"System event log created.");
									
									// Do setup for Save to HardDrive Successful Panel
									saveupgradeMessages(6);
								}else {
									// Do setup for Error exception occurred message
									saveupgradeMessages(5);
								}
							   	// Close Save to HardDrive Successful Panel or Error exception occurred message
								taskletResponse.terminate();
							   	// End Save to HDD
				      		}
					   
				      	}else {
				      		Trace.trace(TRACE_MASKF, "stop is : " + stop + " for save button DVD or HD");
				      	}

			       } catch (Exception exc) {
				      HException hexc = new HException(exc);
					  new FrameworkLog(_logInfo,(short) 16394,hexc).log();					   
					  Trace.trace(TRACE_MASKF, "Caught Exception in saveupgradeMessages(int message)"+exc);
			      }
				
			   } else {
	               // Terminate remaining unknown commands.
				   Trace.trace(TRACE_MASKT, "Unknown tasklet request sent to the UpgradeDataTasklet.");
		           taskletResponse.terminate();
			   }

	        }	
	    }		

		Trace.trace(TRACE_MASKT, "<- UpgradeDataTasklet.service()");
	}
	
    /**
     * Creates messages after Save is pressed or an Exception is displayed to
     * the console
     * 
     * @param message The return code from the UpgradeData Implementation.
     */
    public void saveupgradeMessages(int message) {
       	// Maps a result code to a message box. 2 and 6 are the DVD and hard drive success
       	// messages, and 5 is the general error. 3, 4, 8, 10 and 11 come from mountDVD, and 10 and
       	// 12 from mountHardDrive.
       	Trace.trace(TRACE_MASKT, "-> UpgradeDataTasklet.saveupgradeMessages(int message)");
		// local variable for case statement and message Id
	  	int choice = message;
	  	BaseMessageText[] text = new BaseMessageText[1];
	  	BaseMessageTitle title = null;
	  	String msgId = null;
	  	HException  hexc = null;
			
	    // Any failure while building or showing the box is logged as 16397 and not rethrown, so
	    // callers still go on to their terminate or noAction.
	    try {
	    switch (choice) {
	    	case 2: 
		   		// Do setup for Save to DVD Successful Panel
	    		Trace.trace(TRACE_MASKF, "Do setup for Save to DVD Successful Panel");
		   		title = new BaseMessageTitle("SAV80002");
		   		text[0] = new BaseMessageText ("SAV00002I");
		   		Trace.trace(TRACE_MASKF, "Setup complete for Save to DVD Successful Panel");	   			
		   break;
		   
		   case 3: 
			   // Do setup for DVD not ready panel
	    		Trace.trace(TRACE_MASKF, "Do setup for DVD not ready panel");
		   		title = new BaseMessageTitle("SAV80003");
		   		text[0] = new BaseMessageText ("SAV00003E");	
		   		Trace.trace(TRACE_MASKF, "Setup complete for DVD not ready panel");	   			
		   break;
		   
		   case 4: 
	    		Trace.trace(TRACE_MASKF, "Do setup for DVD write protected panel");
		   		title = new BaseMessageTitle("SAV80004");
		   		text[0] = new BaseMessageText ("SAV00004E");		
		   		Trace.trace(TRACE_MASKF, "Setup complete for DVD write protected panel");   			
		   break;

		   case 5: 
		   // Do setup for Error exception occurred message
	    		Trace.trace(TRACE_MASKF, "Do setup for Error exception occurred message");
		   		title = new BaseMessageTitle("SAV80005");
		   		text[0] = new BaseMessageText ("SAV00005E");		
		   		Trace.trace(TRACE_MASKF, "Setup complete for Error saving to media panel");  			  			
		   break;

		   case 6: 
			   // Do setup for Save to HardDrive Successful Panel
	    		Trace.trace(TRACE_MASKF, "Do setup for Save to HardDrive Successfully Panel");
		   		// Shares title SAV80002 with the DVD success message; only the text differs.
		   		title = new BaseMessageTitle("SAV80002");
		   		text[0] = new BaseMessageText ("SAV00006I");	
		   		Trace.trace(TRACE_MASKF, "Setup complete for Save to HardDrive Successfully Panel");	  			
		   break;

		   case 7: 
			   // Do setup for DVD not supported panel
	    		Trace.trace(TRACE_MASKF, "Do setup for DVD not supported panel");
		   		title = new BaseMessageTitle("SAV80001");
		   		text[0] = new BaseMessageText ("SAV00007I");	
		   		Trace.trace(TRACE_MASKF, "Setup complete for DVD not supported panel");  			  			
		   break;

		   case 8: 
			   // Do setup for DVD not functional panel
	    		Trace.trace(TRACE_MASKF, "Do setup for DVD not functional panel");
		   		title = new BaseMessageTitle("SAV80001");
		   		text[0] = new BaseMessageText ("SAV00008I");
		   		Trace.trace(TRACE_MASKF, "Setup complete for DVD not functional panel");  			  			
		   break;

		   case 9: 
			   // Do setup for not all data saved panel
	    		Trace.trace(TRACE_MASKF, "Do setup for not all data saved panel");
		   		title = new BaseMessageTitle("SAV80005");
		   		text[0] = new BaseMessageText ("SAV00009I");
		   		Trace.trace(TRACE_MASKF, "Setup complete for not all data saved panel");  			
		   break;

		   case 10: 
			   // Do setup for media device locked panel
	    		Trace.trace(TRACE_MASKF, "Do setup for media device locked panel");
		   		title = new BaseMessageTitle("SAV80005");
		   		text[0] = new BaseMessageText ("SAV00010I");
		   		Trace.trace(TRACE_MASKF, "Setup complete for media device locked panel");  			
		   break;

		   case 11: 
			   // Do setup for wrong DVD label panel
	    		Trace.trace(TRACE_MASKF, "Do setup for wrong DVD label panel");
		   		title = new BaseMessageTitle("SAV80005");
		   		text[0] = new BaseMessageText ("SAV00011I");
		   		Trace.trace(TRACE_MASKF, "Setup complete for wrong DVD label panel");  			
		   break;

		   case 12: 
			   // Do setup for error mounting upgrade partition panel
	    		Trace.trace(TRACE_MASKF, "Do setup for error mounting upgrade partition panel");
		   		title = new BaseMessageTitle("SAV80005");
		   		text[0] = new BaseMessageText ("SAV00012E");
		   		Trace.trace(TRACE_MASKF, "Setup complete for error mounting upgrade partition panel");  					   		   
		   break;
		   
		   default:  
			   // This is the default case if the choice didn't match
			   hexc = new HException("Unknown error");
			   Trace.trace(TRACE_MASKF,hexc);
	       	   Trace.trace(TRACE_MASKF, "Return code from Server does not match message box case number." + hexc);
			   new FrameworkLog(_logInfo,(short) 16396,hexc).log();
		   break;
	    }
	    
	    //print out last message before calling message box
	    Trace.trace(TRACE_MASKF, "message to be displayed is : " + text[0].toString());
	    showMessageBox(true, title, text, msgId, (MsgType)null, null);
	    
	    } catch (Exception exc) {
		    hexc = new HException(exc);
		    Trace.trace(TRACE_MASKF, "Caught Excecption in saveupgradeMessages(int message)"+exc);
		    new FrameworkLog(_logInfo,(short) 16397,hexc).log();
	    }   
		Trace.trace(TRACE_MASKT, "<- UpgradeDataTasklet.saveupgradeMessages(int message)");
    }
    
	/**
	 * Collects the upgrade data of all towers into the upgrade data zip file
	 * on the hard drive.
	 * 
	 * @return 0 for success, 5 if an error occurred
	 */
        public int saveupgradeHarddrive() {

		// Starts at 0 and becomes 5 on a critical tower error, or on a ClassNotFoundException,
		// IOException or HException. Other exceptions leave this method after the finally block.
		int status = 0; // no errors
			final int bufferSize = 1024;
			final String compressed = "compressed";
			Trace.trace(TRACE_MASKT, "-> UpgradeDataTasklet.saveupgradeHarddrive()");
			byte[] buf = new byte[bufferSize];

			ZipOutputStream zos = null;
			try {
				// delete old zip file if it is there
				String upgradePath = BaseFileControl.getFilePath(fileNameZip);
				Trace.trace(TRACE_MASKF, "upgradePath is : " + upgradePath);
				File fileobject = new File(upgradePath);
				//If it exists, get list of files with UpgradeData and delete
				//them 
				fileobject.exists();
				if (fileobject.exists()) {
					Trace.trace(TRACE_MASKF, "Path " + upgradePath + "exists");
					Trace.trace(TRACE_MASKF, "Delete all files that start with UpgradeData");
					// Construct a file name filter for just files with UpgradeData
					FilenameFilter fileNameFilter = new UpgradeDataFilter();
					// Get a list of the files that match the filter
	                                String[] foundFiles = fileobject.list(fileNameFilter);
					//delete all the files that match the file name filter
	                                for (int i = 0; i < foundFiles.length; i++) {						
						// Deletes every file accepted by UpgradeDataFilter in the zip directory. A
						// failed delete is not checked, and the loop goes on.
						Trace.trace(TRACE_MASKF, "Delete file : "+
							upgradePath+foundFiles[i]);
						fileobject = new File(upgradePath+foundFiles[i]);
						fileobject.delete();
					}				
				} else {
					Trace.trace(TRACE_MASKF, "Path " + upgradePath + "does not exist create it");
					// A failed mkdirs is only traced. Opening the zip below then fails with an
					// IOException, which gives status 5.
					fileobject.mkdirs();
					if (fileobject.exists()) {
						Trace.trace(TRACE_MASKF, "Path " + upgradePath + "exists");
					} else {
						Trace.trace(TRACE_MASKF, "Path " + upgradePath + "was not created");
					}
				}

				String fullFileNameZip = upgradePath + fileNameZip;
                                Trace.trace(TRACE_MASKF, "fullFileNameZip is : "+fullFileNameZip);
				zos = new ZipOutputStream(new FileOutputStream(fullFileNameZip));
				zos.setMethod(ZipOutputStream.DEFLATED);
				zos.setComment(compressed);
				// The zip opens with one entry named after the zip itself, holding just that name
				// as text. "UpgradeDataAllTowers.zip" is 24 ASCII characters, so getBytes() gives
				// 24 bytes and setSize and the write length both come to 24. A name with non-ASCII
				// characters would make length() and the byte count differ.
				ZipEntry fileEntry = new ZipEntry(fileNameZip);
				fileEntry.setSize(fileNameZip.length());
				zos.putNextEntry(fileEntry);
				zos.write(fileNameZip.getBytes(), 0, fileNameZip.length());
				
				Trace.trace(TRACE_MASKF,
					"Zip file stream " +
					fullFileNameZip + " opened");
				String versionNumber = null;
				
				// Now get all of the versions for all of the towers and
				// write them to the zip file with the correct version
				// number designation.
				// Get all the towers and then iterate collecting file of the correct
				// version level.
				// Go get all the Utility objects
				Trace.trace(TRACE_MASKF, "About to getUtility list from Tower");
		        // Rebuilt on every call from the current Tower inventory, so each save uses only
		        // towers registered at that moment.
		        implList = new ArrayList();
		        // find the tower class id
		        ClassId classId = new ClassId("com.ibm.hwmca.fw.managed", "Tower");

		        // get full inventory based on the tower class id
		        Set inventorySet = ManagedObjectManager.getManagedObjectManager().getInventory(classId);
				Trace.trace(TRACE_MASKF, "inventory size: " + inventorySet.size());
		        for (Iterator i = inventorySet.iterator(); i.hasNext();) {
		            HwmcaObject invObj = (HwmcaObject) i.next();
		            if (invObj instanceof Tower) {
						Trace.trace(TRACE_MASKF, "found a tower");
						Object ui = null;
						Trace.trace(TRACE_MASKF, "Create impl object");
						// A ClassNotFoundException from Class.forName abandons the whole save with
						// status 5 and log 16410.
						ui = ((Tower) invObj).getInterfaceImpl(Class.forName(INTERFACE_NAME));
						Trace.trace(TRACE_MASKF, "impl object created");							
						// Towers that return no UpgradeData implementation are skipped and add
						// nothing to the zip.
						if (ui != null) {
							Trace.trace(TRACE_MASKF, "adding an impl");
							implList.add(ui);
							ui = null;
						}
		            }
		        }

				// List with all UpgradeData classes
				Trace.trace(TRACE_MASKF, "There are " + implList.size() + " tower(s) registered");

				Iterator i = implList.iterator();
				while (i.hasNext()) {
					Trace.trace(TRACE_MASKF, "Make UpgradeData class for tower being used");
					UpgradeData implClass = (UpgradeData) i.next();
					versionNumber = null;

					Trace.trace(TRACE_MASKF, "Create class class1 and get class name.");
					Class implClassType = implClass.getClass();
					String classNameRunning = implClassType.getName();
					try {						
						Trace.trace(TRACE_MASKF, 
							"Class Name running is : "+classNameRunning);
						// Do call to get version number
						Trace.trace(TRACE_MASKF, 
							"Call getUpgradeDataVersion to return version number");
						versionNumber = implClass.getUpgradeDataVersion();
					} catch (UpgradeDataException e1) {
						Trace.trace(TRACE_MASKF, 
							"Caught UpgradeData Exception in saveupgradeHarddrive.getUpgradeDataVersion()" + e1);
						// Exception was thrown by the tower
						if(e1.isCriticalDataError()) {
							Trace.trace(TRACE_MASKF,"Critical Data error flag is set ");
							status = 5;
							new FrameworkLog(_logInfo,(short) 16411,e1).log();
						} else {
							// upgradeDataException was not a fatal error
							Trace.trace(TRACE_MASKF, "Non-critical data error, status stays " + status);
						}

					}
					Trace.trace(TRACE_MASKF, "Version Number returned is : "+versionNumber);

					// Create a file name based on the class name and the version number
					String fulltowerName = filePrefix+classNameRunning+"!"+versionNumber;

					//Call method to get upgradeDataFilePath.  Save will be done in this path.
					Trace.trace(TRACE_MASKF, "Full tower name is : "+fulltowerName);
					String path = BaseFileControl.getFilePath(fulltowerName)+fulltowerName;
					Trace.trace(TRACE_MASKF, "path is : "+path);
					fileobject = new File(path);
					//if the fullpath exists, delete the file  				
					if (fileobject.exists()) {
						Trace.trace(TRACE_MASKF, "Zip File " +
							fileobject.getAbsolutePath() + 
							" exists");
						fileobject.delete();
						if (fileobject.exists()) {
							Trace.trace(TRACE_MASKF, "File " +
								fileobject.getAbsolutePath()
								+ " was not deleted");
						} else {
							Trace.trace(TRACE_MASKF, "File " +
								path + 
								" was deleted");
						}
					}

					Trace.trace(TRACE_MASKF, "Open Tower file Output stream " + path);						
					FileOutputStream zTowerOut =
					  new FileOutputStream(path);
					Trace.trace(TRACE_MASKF, "Tower file Output stream " + path +
						" opened");
					try {
						// This will do the call to get the current tower data
						Trace.trace(TRACE_MASKF, "Call saveUpgrade(StreamNameOut)");
						// The tower writes its data into this stream. The stream is closed below
						// even after a caught UpgradeDataException.
						implClass.saveUpgradeData(zTowerOut);
					} catch (UpgradeDataException e2) {
						Trace.trace(TRACE_MASKF, 
							"Caught Class Not Found Exception in saveupgradeHarddrive().saveUpgradeData()" + e2);
						if(e2.isCriticalDataError()) {
							Trace.trace(TRACE_MASKF,"Critical Data error flag is set ");
							status = 5;
							new FrameworkLog(_logInfo,(short) 16412,e2).log();							
						} else {
							// upgradeDataException was not a fatal error
							Trace.trace(TRACE_MASKF, "Non-critical data error, status stays " + status);
						}
					}
					Trace.trace(TRACE_MASKF, "Return from saveUpgrade(StreamNameOut)");
					Trace.trace(TRACE_MASKF, "Close Tower file output stream "+path);
					zTowerOut.close();
					Trace.trace(TRACE_MASKF, "Tower file Output stream " + path +
						" closed");
					fileobject = new File(path);
					//if the fullpath exists add it to the zip file  				
					if (fileobject.exists()) {
						Trace.trace(TRACE_MASKF, "Zip File " +
							fileobject.getAbsolutePath() + 
							" exists");
						String towerFilePath = path;
						// add the file to the Zip file
						fileobject = new File(towerFilePath);

			                        // The entry name is the full path of the tower file, not only
			                        // its file name.
			                        ZipEntry towerEntry = new ZipEntry(towerFilePath);
						FileInputStream towerIn = new FileInputStream(towerFilePath);
						try {
						Trace.trace(TRACE_MASKF, 
							"str File length is : " + fileobject.length());
						Trace.trace(TRACE_MASKF, "Zip entry created");
						zos.putNextEntry(towerEntry);
						Trace.trace(TRACE_MASKF, "Entry written to zip File");
						int length;
			                        // read returns -1 at end of file; with a 1024-byte buffer it
			                        // never returns 0 here.
			                        while ((length = towerIn.read(buf)) >= 0) {
							zos.write(buf, 0, length);
						}
						Trace.trace(TRACE_MASKF, 
							"File "+towerFilePath+
							" written to Zip file");
						} finally {
							towerIn.close();
						}
					}
				}
			}catch (ClassNotFoundException e) {
				Trace.trace(TRACE_MASKF, "Caught Class Not Found Exception in saveupgradeHarddrive()"+e);
				status = 5;
				new FrameworkLog(_logInfo,(short) 16410,e).log();
			} catch (IOException ex) {
				Trace.trace(TRACE_MASKF, "Caught IO Exception in saveupgradeHarddrive()"+ex);
				status = 5;
				new FrameworkLog(_logInfo,(short) 16409,ex).log();				
			} catch (HException hex) {
				Trace.trace(TRACE_MASKF, "Caught HException in saveupgradeHarddrive()"+hex);
				status = 5;
				new FrameworkLog(_logInfo,(short) 16407,hex).log();				
			} finally {
				Trace.trace(TRACE_MASKF, "Doing final cleanup for UpgradeDataTasklet.saveupgradeHarddrive()");
				try {
					// Closing writes the zip's central directory. Failures here, including a
					// stream that was never opened, are only traced and do not change status.
					zos.close();
					Trace.trace(TRACE_MASKF, "zip file closed.");
				} catch (Exception e3) {
					Trace.trace(TRACE_MASKF, "Exception in final cleanup for UpgradeDataTasklet.saveupgradeHarddrive()");
				}
			}

                        Trace.trace(TRACE_MASKT, "<- UpgradeDataTasklet.saveupgradeHarddrive()");
		        return status;
    }

    /**
     * Logs the Exception to Progress Log
     * 
     * @param throwable The exception to log
     */
     public void logException(Throwable throwable) {
    	Trace.trace(TRACE_MASKT, "-> UpgradeDataTasklet.logException()");
   		Trace.trace(TRACE_MASKT, "processing exception: " + throwable);
   		HException hex = new HException(throwable);
   		new FrameworkLog(_logInfo,(short) 16395,hex).log();
 	 	Trace.trace(TRACE_MASKT, "<- UpgradeDataTasklet.logException()");
     }
    
     /**
      * 
      * This method mounts the hard drive.
      * 
      * @return mountHD_error return code
      * 0 = Successful
      * 5 = I/0
      * 10 = Media Device lock error
      * 12 = Exception occurred defining mount point
      */
      public int mountHardDrive() {
    	  // Local variables
   	    int mountHD_error=0;
   	    String mount_harddrive = null;
   	    
   	    Trace.trace(TRACE_MASKT, "-> UpgradeDataTasklet.mountHardDrive()");

	  	try {		     
	  		Trace.trace(TRACE_MASKF, "Create class MediaServices");
	        MediaServices ms = MediaServices.getMediaServices();
	  		MediaDeviceIdentifier upgrMediaId = ms.getPreferredDevice(MediaServices.MEDIA_HDPARTITION);
	  		// The lock is taken before mountReadWrite. upgrDevice is a field so that service can
	  		// unmount and unlock it after this method returns.
	  		upgrDevice = ms.requestLock(new LocalizableText("Save Upgrade Data Hard Drive"), upgrMediaId);
	  		Trace.trace(TRACE_MASKF, "Mount read write HardDrive");
	  		upgrDevice.mountReadWrite();
	  		Trace.trace(TRACE_MASKF, "Read write HardDrive mounted");
	  		Trace.trace(TRACE_MASKF, "Get mount point of HardDrive");
	  		mount_harddrive = upgrDevice.getMountPoint().getAbsolutePath();	    				
	  		Trace.trace(TRACE_MASKF, "mount_harddrive mount point is = "+mount_harddrive);
	  		
	  		String upgradePath = BaseFileControl.getFilePath(fileNameZip);
	  		Trace.trace(TRACE_MASKF, "upgradePath is : " + upgradePath);
	  		//Check to see if the path exists.
			File f1 = new File (upgradePath);
				
			//if not, create it.
			if (f1.exists()) {
				Trace.trace(TRACE_MASKF, "Path " + upgradePath + "exists");
			} else {
				Trace.trace(TRACE_MASKF, "Path " + upgradePath + "does not exist create it");
				// A failed mkdirs is only traced here; saveupgradeHarddrive tries to create the
				// directory again.
				f1.mkdirs();
				if (f1.exists()) {
					Trace.trace(TRACE_MASKF, "Path " + upgradePath + "exists");
				} else {
					Trace.trace(TRACE_MASKF, "Path " + upgradePath + "was not created");
				}
			}
			Trace.trace(TRACE_MASKF, "mount_harddrive is = "+mount_harddrive);

		} catch(IllegalArgumentException e){
			//error on parameter to constructor
			Trace.trace(TRACE_MASKT, "<-> UpgradeDataTasklet.mountHardDrive.IllegalArgumentException");
			Trace.trace(TRACE_MASKT, "<-> Error message is : "+e.getMessage());	
			mountHD_error = 5;
			new FrameworkLog(_logInfo,(short) 16398,e).log();				
		} catch(MediaDeviceLockException e){
			//lock issue
			Trace.trace(TRACE_MASKT, "<-> UpgradeDataTasklet.mountHardDrive.MediaDeviceLockException");
			Trace.trace(TRACE_MASKT, "<-> Error message is : "+e.getMessage());	
			// A lock failure returns 10 without a log entry. The other failures are logged, each
			// with its own id.
			mountHD_error = 10;
		} catch(MediaWriteProtectedException e){
			//mounting read or write is now read only
			Trace.trace(TRACE_MASKT, "<-> UpgradeDataTasklet.mountHardDrive.MediaWriteProtectedException");
			Trace.trace(TRACE_MASKT, "<-> Error message is : "+e.getMessage());	
			mountHD_error = 5;
			new FrameworkLog(_logInfo,(short) 16404,e).log();				
		} catch(NoMediaPresentException e){
			//hd is not available - should not happen
			Trace.trace(TRACE_MASKT, "<-> UpgradeDataTasklet.mountHardDrive.NoMediaPresentException");
			Trace.trace(TRACE_MASKT, "<-> Error message is : "+e.getMessage());	
			mountHD_error = 5;
			new FrameworkLog(_logInfo,(short) 16405,e).log();				
		} catch(MediaDeviceException e){
			//hd is not mounted - all other issues
			Trace.trace(TRACE_MASKT, "<-> UpgradeDataTasklet.mountHardDrive.MediaDeviceException");
			Trace.trace(TRACE_MASKT, "<-> Error message is : "+e.getMessage());	
			// Any other MediaDeviceException maps to 12, which service treats as terminating.
			mountHD_error = 12;
			new FrameworkLog(_logInfo,(short) 16401,e).log();
		} catch(Exception e){
			//caught all other remaining exceptions
			Trace.trace(TRACE_MASKT, "<-> UpgradeDataTasklet.mountHD.Exception");
			Trace.trace(TRACE_MASKT, "<-> Error message is : "+e.getMessage());
			mountHD_error = 5;
			new FrameworkLog(_logInfo,(short) 16406,e).log();
		}
		Trace.trace(TRACE_MASKT, "<- UpgradeDataTasklet.mountHardDrive()");
		return mountHD_error;
      }
      
      /**
       * 
       * This method mounts the dvd
       * @return mountDVD_error
       * 0 = Successful
       * 3 = No media present
       * 4 = Media device write protected
       * 5 = I/0
       * 8 = Media Device exception
       * 10 = Media Device lock error
       * 11 = DVD wrong label
       */
      public int mountDVD() {
    	  // Local variables
   	    int mountDVD_error=0;
   	    String mount_dvd = null;
   	    MediaDeviceIdentifier upgrMediaIdDVD = null;
   	    Trace.trace(TRACE_MASKT, "-> UpgradeDataTasklet.mountDVD()");	  	
  
	  	try {		     
	  		Trace.trace(TRACE_MASKF, "Before creating class mediaServices");
	        MediaServices msDVD = MediaServices.getMediaServices();
	        Trace.trace(TRACE_MASKF, "After creating class mediaServices");
	        // On success the DVD stays locked and mounted read-write; service unmounts and unlocks
	        // it.
	        upgrMediaIdDVD = msDVD.getPreferredDevice(MediaServices.MEDIA_WRITABLE_MASS);
		        
		    upgrDeviceDVD = msDVD.requestLock(new LocalizableText("Save Upgrade Data DVD Drive"), upgrMediaIdDVD);
		    
		    // The DVD must carry the expected label
		  	Trace.trace(TRACE_MASKT, "<-> Get DVD label");
		  	// The label is checked before mounting. A disc with no label, or with any label other
		  	// than ACTBKP, is never mounted, and both cases raise "wrong label". The lock from
		  	// requestLock is still held then, and service releases it.
		  	String label_DVD = upgrDeviceDVD.getLabel();
		  	Trace.trace(TRACE_MASKT, "<-> DVD is : "+label_DVD);	        	
		  	if(label_DVD==null){
		  		throw new MediaDeviceException("wrong label");
		  	}else{
		  		 if (!(upgrDeviceDVD.getLabel()).equals("ACTBKP")){
		        	throw new MediaDeviceException("wrong label");
		         }
		  	}
		        
	  		Trace.trace(TRACE_MASKF, "Mount DVD read write");
	  		
	  		upgrDeviceDVD.mountReadWrite();
	  		Trace.trace(TRACE_MASKF, "DVD mounted read write");
	  		
	  		Trace.trace(TRACE_MASKF, "Get DVD mount point");
	  		mount_dvd = upgrDeviceDVD.getMountPoint().getAbsolutePath();
	  		Trace.trace(TRACE_MASKF, "Mount point DVD is :"+mount_dvd);	    	
	  		
	  		// service copies the zip into this uplinux directory.
	  		String upgradePath = upgrDeviceDVD.getMountPoint().getAbsolutePath()+"/uplinux/";
	  		Trace.trace(TRACE_MASKF, "upgradePath is : " + upgradePath);
	  		//Check to see if the path exists.
			File f1DVD = new File (upgradePath);
				
			//if not, create it.
			if (f1DVD.exists()) {
				Trace.trace(TRACE_MASKF, "Path " + upgradePath + "exists");
			} else {
				Trace.trace(TRACE_MASKF, "Path " + upgradePath + "does not exist create it");
				f1DVD.mkdirs();
				if (f1DVD.exists()) {
					Trace.trace(TRACE_MASKF, "Path " + upgradePath + "exists");
				} else {
					Trace.trace(TRACE_MASKF, "Path " + upgradePath + "was not created");
				}
			}
	  		Trace.trace(TRACE_MASKF, "mount_dvd is = "+mount_dvd);
	  		
	  		Trace.trace(TRACE_MASKT, "<-> UpgradeDataTasklet get label DVD");
	  		label_DVD = upgrDeviceDVD.getLabel();
	  		Trace.trace(TRACE_MASKT, "<-> UpgradeDataTasklet label is : "+label_DVD);
		} catch(IllegalArgumentException e){
			//error on parameter to constructor
			Trace.trace(TRACE_MASKT, "<-> UpgradeDataTasklet.mountDVD.IllegalArgumentException");
			Trace.trace(TRACE_MASKT, "<-> Error message is : "+e.getMessage());	
			mountDVD_error = 5;
			new FrameworkLog(_logInfo,(short) 16400,e).log();
		} catch(MediaDeviceLockException e){
			//lock issue
			Trace.trace(TRACE_MASKT, "<-> UpgradeDataTasklet.mountDVD.MediaDeviceLockException");
			Trace.trace(TRACE_MASKT, "<-> Error message is : "+e.getMessage());	
			// Lock, write-protect and no-media failures return 10, 4 and 3 without a log entry.
			mountDVD_error = 10;
		} catch(MediaWriteProtectedException e){
			//mounting read or write is now read only
			Trace.trace(TRACE_MASKT, "<-> UpgradeDataTasklet.mountDVD.MediaWriteProtectedException");
			Trace.trace(TRACE_MASKT, "<-> Error message is : "+e.getMessage());	
			mountDVD_error = 4;
		} catch(NoMediaPresentException e){
			//no dvd present in the drive
			Trace.trace(TRACE_MASKT, "<-> UpgradeDataTasklet.mountDVD.NoMediaPresentException");
			Trace.trace(TRACE_MASKT, "<-> Error message is : "+e.getMessage());	
			mountDVD_error = 3;
		} catch(MediaDeviceException e){
			//dvd is not mounted - all other issues
			Trace.trace(TRACE_MASKT, "<-> UpgradeDataTasklet.mountDVD.MediaDeviceException");
			Trace.trace(TRACE_MASKT, "<-> Error message is : "+e.getMessage());
			// This text must match the message thrown for a bad label above. That case maps to 11
			// and is not logged; any other MediaDeviceException gives 8 and log 16402.
			if (e.getMessage().equals("wrong label")){
				mountDVD_error = 11;
                        }else{
				mountDVD_error = 8;
				new FrameworkLog(_logInfo,(short) 16402,e).log();
                        }
		} catch(Exception e){
			//caught all other remaining exceptions
			Trace.trace(TRACE_MASKT, "<-> UpgradeDataTasklet.mountDVD.Exception");
			Trace.trace(TRACE_MASKT, "<-> Error message is : "+e.getMessage());
			mountDVD_error = 5;
			new FrameworkLog(_logInfo,(short) 16403,e).log();
		}
		Trace.trace(TRACE_MASKT, "<- UpgradeDataTasklet.mountDVD()");
		return mountDVD_error;
      }
      
      /**
       * 
       * Write a file to the DOS partition so the system will do a
       * restore from the hard drive when the code goes down
       * @return mountHD_error, 0 for successful
       */
      public int writeRestorelstDOS() {
    	// Local variables
   	    int mountHD_error=0;
   	    String mount_harddriveDOS = null;
   	    MediaDeviceIdentifier upgrMediaId = null;
   	    // Mounts the DOS partition, writes restore.lst, then unmounts and unlocks it. Returns 0,
   	    // 10, 12 or 15, and the caller only traces the value.
   	    Trace.trace(TRACE_MASKT, "-> UpgradeDataTasklet.writeRestorelstDOS()");

	  	try {		     
	  		//If there is more than one hard drive partition
	  		Trace.trace(TRACE_MASKF, "Create class MediaServices");
	        MediaServices ms = MediaServices.getMediaServices();
	  	    MediaDeviceIdentifier[] mdis = ms.getMediaDeviceIdentifiers(MediaServices.MEDIA_HDPARTITION);
	  	    // With more than one partition, the one whose internal device name is "dos" is used;
	  	    // if several match, the last one wins. With no match, or with only one partition,
	  	    // getPreferredDevice(MEDIA_DISKETTE) is used.
	  	    if (mdis.length>1){
	  	    	Trace.trace(TRACE_MASKF, "There are at least 2 hard drive partitions");
	  			for (int i = 0; i < mdis.length; i++) {
	  				if (mdis[i].getInternalDeviceName().equals("dos")) {
	  					Trace.trace(TRACE_MASKF, "Drive "+mdis[i]+" found");
	  					Trace.trace(TRACE_MASKF, mdis[i]);
	  					upgrMediaId  = mdis[i];
	  					}
	  			}
	  			if (upgrMediaId == null){
			  	  	Trace.trace(TRACE_MASKF, "upgrMediaId DOS is null");
					upgrMediaId = ms.getPreferredDevice(MediaServices.MEDIA_DISKETTE);
	  			}
	  	    }else{
	  	    	Trace.trace(TRACE_MASKF, "There is only 1 hard drive partition");
	  	    	upgrMediaId = ms.getPreferredDevice(MediaServices.MEDIA_DISKETTE);
	  	    }
	  		
		      upgrDeviceDOS = ms.requestLock(new LocalizableText("Save Upgrade Data Hard Drive DOS"), upgrMediaId);
		      Trace.trace(TRACE_MASKF, "Mount DOS read write HardDrive");
		      upgrDeviceDOS.mountReadWrite();
		      Trace.trace(TRACE_MASKF, "DOS Read write HardDrive mounted");
		      Trace.trace(TRACE_MASKF, "Get mount point of DOS HardDrive");
		      mount_harddriveDOS = upgrDeviceDOS.getMountPoint().getAbsolutePath();	    				
		      Trace.trace(TRACE_MASKF, "DOS mount_harddrive mount point is = "+mount_harddriveDOS);
		  		
		      String restoreFile = upgrDeviceDOS.getMountPoint().getAbsolutePath()+"/linos2/restore.lst";
		      Trace.trace(TRACE_MASKF, "full name in restoreFile is :"+restoreFile);
		  		
		      // FileWriter replaces any existing restore.lst. The file then holds exactly the 9
		      // characters HARDDRIVE, with no line end.
		      try {
		          FileWriter fileRestore = new FileWriter(restoreFile);
		          try {
		              fileRestore.write("HARDDRIVE");
		          } finally {
		              fileRestore.close();
		          }
		      } finally {
		          Trace.trace(TRACE_MASKF, "Unmount DOS partition");
		          upgrDeviceDOS.unmount();
		          upgrDeviceDOS.unlock();
		      }

		} catch(IllegalArgumentException e){
			//error on parameter to constructor
			Trace.trace(TRACE_MASKT, "<-> UpgradeDataTasklet.writeRestorelstDOS.IllegalArgumentException");
			Trace.trace(TRACE_MASKT, "<-> Error message is : "+e.getMessage());	
			// 15 is shared by parameter, write-protect, no-media and all remaining failures here;
			// each has its own log id.
			mountHD_error = 15;
			new FrameworkLog(_logInfo,(short) 16414,e).log();
		} catch(MediaDeviceLockException e){
			//lock issue
			Trace.trace(TRACE_MASKT, "<-> UpgradeDataTasklet.writeRestorelstDOS.MediaDeviceLockException");
			Trace.trace(TRACE_MASKT, "<-> Error message is : "+e.getMessage());	
			mountHD_error = 10;
		} catch(MediaWriteProtectedException e){
			//mounting read or write is now read only
			Trace.trace(TRACE_MASKT, "<-> UpgradeDataTasklet.writeRestorelstDOS.MediaWriteProtectedException");
			Trace.trace(TRACE_MASKT, "<-> Error message is : "+e.getMessage());	
			mountHD_error = 15;
			new FrameworkLog(_logInfo,(short) 16416,e).log();
		} catch(NoMediaPresentException e){
			//hd is not available - should not happen
			Trace.trace(TRACE_MASKT, "<-> UpgradeDataTasklet.writeRestorelstDOS.NoMediaPresentException");
			Trace.trace(TRACE_MASKT, "<-> Error message is : "+e.getMessage());	
			mountHD_error = 15;
			new FrameworkLog(_logInfo,(short) 16417,e).log();
		} catch(MediaDeviceException e){
			Trace.trace(TRACE_MASKT, "<-> UpgradeDataTasklet.writeRestorelstDOS.MediaDeviceException");
			Trace.trace(TRACE_MASKT, "<-> Error message is : "+e.getMessage());
			// On a MediaDeviceException the DOS lock is released here. A failure to unlock is only
			// traced.
			try {
				Trace.trace(TRACE_MASKF, "unlock DOS partition");
				upgrDeviceDOS.unlock();
				Trace.trace(TRACE_MASKF, "DOS partition unlocked.");
			} catch (Exception e3) {
				Trace.trace(TRACE_MASKF, "Exception in final cleanup for UpgradeDataTasklet.writeRestorelstDOS()");
			}
			//hd is not mounted - all other issues
			mountHD_error = 12;
			new FrameworkLog(_logInfo,(short) 16415,e).log();
		} catch(Exception e){
			//caught all other remaining exceptions
			Trace.trace(TRACE_MASKT, "<-> UpgradeDataTasklet.writeRestorelstDOS.Exception");
			Trace.trace(TRACE_MASKT, "<-> Error message is : "+e.getMessage());
			mountHD_error = 15;
			new FrameworkLog(_logInfo,(short) 16418,e).log();
		}
		Trace.trace(TRACE_MASKT, "<- UpgradeDataTasklet.writeRestorelstDOS()");
		return mountHD_error;
      }

      /**
       * 
       * getUpgradeDataPlatform() returns a string with the Platform the code is running on.
       * 
       * @return Platform, String
       */
        public String getUpgradeDataPlatform() {
        	Trace.trace(TRACE_MASKT, "-> UpgradeDataTasklet.getUpgradeDataPlatform()");
        	Trace.trace(TRACE_MASKF, "Platform is : " + Platform);
	        Trace.trace(TRACE_MASKT, "<- UpgradeDataTasklet.getUpgradeDataPlatform()");
		return Platform;
	}
}
