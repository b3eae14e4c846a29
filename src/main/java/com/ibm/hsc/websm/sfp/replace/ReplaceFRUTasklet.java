package com.ibm.hsc.websm.sfp.replace;

import com.ibm.hsc.auiml.databeans.sfp.replace.ReplaceFRUBean;
import com.ibm.hsc.auiml.databeans.sfp.replace.ReplaceHardwareConstants;
import com.ibm.hsc.ccfw.mom.PICec;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.websm.sfp.ReplacePartsTarget;
import com.ibm.hsc.websm.sfp.SFPUtil;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruGuiInfo;
import com.ibm.hwmca.fw.target.Target;
import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.service.tasklet.ServiceActionDriverTasklet;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Replace a Field Replaceable Unit task
 */
public class ReplaceFRUTasklet extends TargetedTasklet implements ReplaceHardwareConstants
{
	// trace masks
    private static final String TRACE_MASKD = "JRPFRTKD";
    private static final String TRACE_MASKF = "JRPFRTKF";
    private static final String TRACE_MASKT = "JRPFRTKT";
    
    // static names of the panels used inside the tasklet
    private static final String AUIML_FILE_NAME = "com.ibm.hsc.auiml.databeans.sfp.replace.ReplaceHardware";
    private static final String INITIAL_PANEL = "ReplaceFRU1";
	private static final String SECOND_PANEL = "ReplaceFRU2";
	
    private static final String RV_TASKLET = "com.ibm.hwmca.xfw.service.tasklet.RepairAndVerifyTasklet";

    // used to create the busy dialog
    private static final LocalizableText BUSY_TITLE = 
    				new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle","BUSY_FRU_TITLE");
    private static final LocalizableText BUSY_CONTENT = 
    				new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle","BUSY_FRU_TEXT");
    
    private static final String CMD_LINE_BUNDLE   = "PIHscCmdLineBundle";
    private static final String ENCL = "encl";
    private static final String SYS_TAG = "sys";

    // marks an enclosure whose description is not known
    public static final String  UNSUPPORTED_ENCLOSURE   = "unsupported_enclosure";

    // unique error ids used when logging
     private static final short ERRID_0000  = 0;
     private static final short ERRID_0001  = 1;
     private static final short ERRID_0002  = 2;
     private static final short ERRID_0003  = 3;
     private static final short ERRID_0004  = 4;

	private String userDefinedName = null;

    // define a class logger used to log managed system messages
    private static ClassLogInfo _logInfo = new ClassLogInfo((byte) -88, (byte) -127, "SFPRemHW"); 

	/**
     * Creates a <code>ReplaceFRUTasklet</code> object.
     */
    public ReplaceFRUTasklet() {
		Trace.trace(TRACE_MASKT, "<> ReplaceFRUTasklet c-tor");
    }
    
    /**
     * Services the requests of the tasklet. The initial request opens the first SFP replace FRU panel;
     * later requests are the commands sent from the two replace FRU panels.
     */
    public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse)
    				throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.service()");
    
		// check to see if we're being called initially or by a panel
		if (taskletRequest.isInitialRequest()) {
			Trace.trace(TRACE_MASKF, "-> ReplaceFRUTasklet.isInitialRequest()");
			
			// create the one and only bean this panel will have
			ReplaceFRUBean replaceFRUBean = new ReplaceFRUBean();
			
			// name the bean so later requests can identify it
			replaceFRUBean.setBeanName("ReplaceFRUBean1");
    	 
			// the service has targeted one or many managed systems. We will process the first one 
			Target[] selectedTargets = getSelectedTargets();
			// fetch the name of the selected system from the target
			String selectedSystemName = selectedTargets[0].getName().toString();
    	 	
    	 	// retrieve the target object
     		Object o = ((ReplacePartsTarget)selectedTargets[0]).getTargetObject();
     			 
     		// For any target object other than PICec, nothing is shown and the request ends with
     		// noAction().
     		if(o instanceof PICec) {
	     		// get the user defined name for the selected system
	     		userDefinedName = ((PICec)o).getUserDefinedName();	
		 	    	
        		// attempt to update the bean
        		Trace.trace(TRACE_MASKF, "-- selected system name is: " + selectedSystemName);
        		Trace.trace(TRACE_MASKF, "-- userDefinedName is: " + userDefinedName);
        	
        		if ((selectedSystemName != null) && (selectedSystemName.length() != 0)) {
    		    	replaceFRUBean.setSelectedSystem(selectedSystemName);
        		}
        	
        		try {     		    	
     		    	// attempt to retrieve the list of enclosure/FRU location codes (along with their LED active states) 
        			
					//pop up busy dialog
					showBusyDialog(BUSY_TITLE, BUSY_CONTENT);
    
     		    	getInstalledEnclosureInfo(replaceFRUBean, userDefinedName);     		    
     		    	    		    	
     		    	// create lists of unique enclosure information
     		    	String[] installedEnclosureLocCodes = replaceFRUBean.getAllEnclosureLocCodes();
     		    
     		    	// The de-duplication below runs only when at least one enclosure was found.
     		    	// Otherwise the bean's unique-enclosure arrays are never set.
     		    	if ((installedEnclosureLocCodes != null) && (installedEnclosureLocCodes.length > 0)) {
     		        	String[] installedEnclosureTypes = getListOfEnclosureTypes(installedEnclosureLocCodes, 
     		        	                                                           replaceFRUBean);
     		        	
     		       		Integer[] installedEnclosureIndexes = null;   // this will be updated below
     		        
     		    		ArrayList updatedInstalledEnclosureIndexes = null;
    		    		ArrayList updatedInstalledEnclosureLocCodes = null;
    		    		ArrayList updatedInstalledEnclosureTypes = null;
    				
    		    		String[] pendingInstalledEnclosureTypes = null;
    		    		String[] pendingInstalledEnclosureLocCodes = null;
    		    		Integer[] pendingInstalledEnclosureIndexes = null;
    		    		
 		        		// get all possible enclosure (array) indexes into the full status array
 		        		installedEnclosureIndexes = replaceFRUBean.getAllEnclosureIndexes();  
 		        
 		        		if ((installedEnclosureTypes != null) && (installedEnclosureTypes.length > 0)) {
     						// create new lists to hold the installed enclosure data of types
     						updatedInstalledEnclosureIndexes = new ArrayList();
     						updatedInstalledEnclosureLocCodes = new ArrayList();
     						updatedInstalledEnclosureTypes = new ArrayList();
     		    		
     						// always add the first enclosure to each list
     						updatedInstalledEnclosureIndexes.add(installedEnclosureIndexes[0]);
     						updatedInstalledEnclosureLocCodes.add(installedEnclosureLocCodes[0]);
     						updatedInstalledEnclosureTypes.add(installedEnclosureTypes[0]);		    		
       		    		
     						Trace.trace(TRACE_MASKF, "enclosure type, " + installedEnclosureTypes[0] + 
     						        	             ", added to array");
     		    	
     						// for remaining enclosures, only list if type is unique
     						for (int i=1; i<installedEnclosureTypes.length; i++) {
     							if (updatedInstalledEnclosureTypes.contains(installedEnclosureTypes[i])) {
     								Trace.trace(TRACE_MASKF, "enclosure type, " + installedEnclosureTypes[i] + 
     								                   		 ", already included in array");
     							} 
     							else {  // not in list, add to update list
     								Trace.trace(TRACE_MASKF, "new enclosure type, " + installedEnclosureTypes[i] + 
     								                   		 ", added to display array");
     								
     								updatedInstalledEnclosureIndexes.add(installedEnclosureIndexes[i]);
     								updatedInstalledEnclosureLocCodes.add(installedEnclosureLocCodes[i]);
     								updatedInstalledEnclosureTypes.add(installedEnclosureTypes[i]);		    		     		
     							}
     						}
     						
     						// use the updated lists to get arrays to be provided to the bean for later processing
     						pendingInstalledEnclosureIndexes = (Integer[]) updatedInstalledEnclosureIndexes.toArray(
     						        					new Integer[updatedInstalledEnclosureIndexes.size()]);
     			    		pendingInstalledEnclosureLocCodes = (String[]) updatedInstalledEnclosureLocCodes.toArray(
     			    										 new String[updatedInstalledEnclosureLocCodes.size()]);
     			    		pendingInstalledEnclosureTypes = (String[]) updatedInstalledEnclosureTypes.toArray(
     			    										 new String[updatedInstalledEnclosureTypes.size()]);    
     										     		         	
     						// provide the updated data to the bean
     			    		replaceFRUBean.setUniqueInstalledEnclosureIndexes(pendingInstalledEnclosureIndexes);
     			    		replaceFRUBean.setUniqueInstalledEnclosureLocCodes(pendingInstalledEnclosureLocCodes);
     			    		replaceFRUBean.setUniqueInstalledEnclosureTypes(pendingInstalledEnclosureTypes);
     			         }  
     		    	}
	         	
    				// popup the dialog
    				taskletResponse.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, replaceFRUBean);
    				
    				destroyBusyDialog();			
	                                    
	            } catch (Exception e) {
	            	String errorId = new String();
	            	Trace.trace(TRACE_MASKD, "-- exception during initial service request, e is "+e);
	            	
					destroyBusyDialog();
					
					// logging and msg translation
					AusMicrocodeLog logExMsg = 
						new AusMicrocodeLog(_logInfo, ERRID_0001, e);
					logExMsg.writeEntry(null);
				
					// The message text is compared before any type test, so it has to stay the
					// same as the text thrown in getInstalledEnclosureInfo(). An
					// UnknownHostException maps to 0241, a PIHscClientException to 0243 and
					// anything else to 0245.
					if ("CIMNullClient".equals(e.getMessage())) {
						errorId = "0242";
					}
					else if (e instanceof UnknownHostException) {
						errorId = "0241"; 
					}
					else if (e instanceof PIHscClientException) {
						errorId = "0243"; 
					}
					else {
						errorId = "0245";
					}
					SFPUtil.showSFPErrorMessageBox(errorId, this);
					
					// popup the dialog with the data gathered so far
        			try {
    		            // The first panel still opens after an error, showing whatever the bean
    		            // gathered before the failure. Only when that open also fails is the
    		            // tasklet terminated.
    		            taskletResponse.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, replaceFRUBean);
    				} catch (Exception e1) {
	            		Trace.trace(TRACE_MASKF, "Another exception caught during initial service request, e1 is "+e1);
		            	taskletResponse.terminate();
		            }      
	         }
	    } else {
		    taskletResponse.noAction();
		}
		
		Trace.trace(TRACE_MASKF, "<- ReplaceFRUTasklet.isInitialRequest()");
	} 
	
	else {  	// not the initial request - so make sure it's not a cancel..
			Trace.trace(TRACE_MASKF, "taskletRequest.getData(command): " + 
								     taskletRequest.getData("Command") + ".");

			if (!taskletRequest.isDisposed() && !taskletRequest.isCanceled()) {    	    
			Trace.trace(TRACE_MASKF, "Some taskletRequest other than Cancel is pending.");
    
			// attempt to extract the command from the tasklet request
			String command = (String) taskletRequest.getData("Command");
			ReplaceFRUBean myFRUBean = (ReplaceFRUBean) taskletRequest.getData("DataBean");

			Trace.trace(TRACE_MASKF, "command is " + command);

			// A request without a command is ignored rather than treated as an unknown command.
			if (command == null) {
				taskletResponse.noAction();
				return;
			}
    	
			// Every update sends back both the command and the bean under the same keys the panel
			// sent them with.
			HashMap hmap = new HashMap();
    	
			hmap.put("Command", command);
			hmap.put("DataBean", myFRUBean);    	
    	
			// handle the filter for the ComboBox containing FRU types for the selected enclosure
			if (command.equals("queryFRUs")) {
			Trace.trace(TRACE_MASKF, "Query FRUs request found tasklet side.");
    		
			String selectedEnclosureLocCode = (String) taskletRequest.getData("KeyData");
    		
			try {
				if (is_a_supported_enclosure(selectedEnclosureLocCode, myFRUBean)) {  
					Trace.trace(TRACE_MASKF, "supported enclosure type, list of FRUs to be added...");
		    	    
					String[] validFruTypes = getValidFruTypes(selectedEnclosureLocCode, myFRUBean);
				
					// add FRU types to selection
					hmap.put("KeyData", validFruTypes);
					taskletResponse.update(myFRUBean.getBeanName(), hmap);
				}
				else {  // don't supply a list of FRUs to the panel 'Type of Component to Replace' field
					Trace.trace(TRACE_MASKF, "Unsupported enclosure type, no FRUs to be supported.");
		    	    	      
					// An empty array, not null, is sent so the FRU type field on the panel is
					// cleared for an unsupported enclosure.
					hmap.put("KeyData", new String[0]);  // set to empty
					taskletResponse.update(myFRUBean.getBeanName(), hmap);				
				}
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF, "-- exception caught while querying FRUs for given enclosure, e is "+e);
				Trace.trace(TRACE_MASKF, e);
				taskletResponse.noAction();			
			} 
    	} 	    	    	    	
		else if (command.equals("populateTable")) {
			Trace.trace(TRACE_MASKF, "Populate location code table request found tasklet side.");

			String selectedFRU = (String) taskletRequest.getData("KeyData");
    	
			try {
				// The table is built from the FRU selected in the bean. The "KeyData" value read
				// above is not used for it.
				populateFRULocCodeTable(myFRUBean);
			
				taskletResponse.update(myFRUBean.getBeanName(), hmap);  // populate the table
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF, "-- exception caught while populating the 'Available FRU' table, e is "+e);
				Trace.trace(TRACE_MASKF, e);
				taskletResponse.noAction();
			}
		}
	    else if (command.equals("CommitButton")) {
		    Trace.trace(TRACE_MASKF, "Commit button found tasklet side.");
		    try {
		    	ReplaceFRUBean replaceFRUServiceterBean = (ReplaceFRUBean)
		    								taskletRequest.getData("DataBean");
		    	launchRepair(taskletResponse, myFRUBean);
		    }
		    catch(Exception e) {
				Trace.trace(TRACE_MASKF,"-- unexpected exception caught, e is"+e);		    	
		    	Trace.trace(TRACE_MASKF,e);
		    }
	    }	    
		else if (command.equals("PreviousButton")) {
			/*
		 	* The Previous button has been pushed, return to the previous (original) panel. 
			 * First, destroy the current panel, and then post a tasklet request
			 * that will cause the tasklet to re-open the original dialog after the
			 * current dialog has been disposed. Note that in order to maintain the original
			 * dialog's data, we will overwrite the newly created replace FRU bean with the
			 * previously existing data bean. 
			 */
			Trace.trace(TRACE_MASKF, "Previous button pressed");

    		try {
			 	PanelTaskletRequest previousRequest = new PanelTaskletRequest();
			 	
			 	// The existing bean is carried to the first panel so its data survives going back.
			 	// The request is posted before this dialog is disposed, and "refreshBean" then
			 	// pushes the bean into "ReplaceFRUBean1".
			 	previousRequest.setData("DataBean", myFRUBean);
			 	previousRequest.setData("Command", "refreshBean");
			 			 	
				postRequest("ReplaceFRUBean1", previousRequest);
    		} catch (Exception e) {
    			Trace.trace(TRACE_MASKF, "exception caught attempting to post a new tasklet request, e is "+e);
    		}
			
			//dispose this dialog
			taskletResponse.dispose();
    	}
	    else if (command.equals("NextButton")) {
			/*
		 	* The 'Next' button has been pushed. The bean of the current panel is passed
			 * along to the next panel. 
			 */
			Trace.trace(TRACE_MASKF, "Next button pressed");       

			// change bean name field
		    myFRUBean.setBeanName("ReplaceFRUBean2");
			
			// open the second dialog
   	        taskletResponse.openModalChild(AUIML_FILE_NAME, SECOND_PANEL, myFRUBean);
	    }
	    else if (command.equals("refreshBean") ) {
	    	Trace.trace(TRACE_MASKF, "caught the refresh command posted from 2nd dialog...");
		    taskletResponse.update("ReplaceFRUBean1", hmap);
	    } 
   		else {
	    	Trace.trace(TRACE_MASKT, "Unknown tasklet request sent to ReplaceFRUTasklet.");
	    	taskletResponse.noAction();
	    }
	 } else {	// else a taskletRequest.isDisposed() or isCanceled, so issue a taskletResponse.dispose().
			Trace.trace(TRACE_MASKF,
                    "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
		
	    	taskletResponse.dispose();
	
	 }
	} // end else not an initial request
	
	Trace.trace(TRACE_MASKT,"<- ReplaceFRUTasklet.service()");
	
	} // end service() method
    
    /**
     * The CEC client is built from the user defined name, not from the type/model string. A
     * failure inside getAllSysInfo() is logged twice, once with ERRID_0002 and again with
     * ERRID_0004, because the outer catch also sees the rethrown exception.
     */
    public void getInstalledEnclosureInfo(ReplaceFRUBean replaceFRUBean, String userDefinedName) throws Exception 
    {
    	Trace.trace(TRACE_MASKT,"-> ReplaceFRUTasklet.getAllEnclosureInfo()");
    	
    	try {
    		// attempt to create the client and then extract needed information
    		PIHSCCECClient cecClient = createCECClient(userDefinedName);
    		
    		if (null == cecClient) {
    			Trace.trace(TRACE_MASKF, "-- could not create the CEC CIM client");
    			
    			AusMicrocodeLog logCIMErr = 
    				new AusMicrocodeLog(_logInfo, ERRID_0003);
    			logCIMErr.writeEntry(null);
    			
    			// The text "CIMNullClient" is matched in service() to choose error id 0242.
    			throw new Exception("CIMNullClient");
    		}
    		
    		try {
    			// attempt to extract the data from the LED data bean
		    	getAllSysInfo(cecClient, replaceFRUBean);
    			Trace.trace(TRACE_MASKD, "-- getAllSysInfo() completed successfully");
		    } catch (Exception ex) {		    		    	
		    	Trace.trace(TRACE_MASKF, "-- exception caught during getAllSysInfo(), exception is: " + ex);
		    	
    			AusMicrocodeLog logExMsg = 
    				new AusMicrocodeLog(_logInfo, ERRID_0002, ex);
    			logExMsg.writeEntry(null);
    			
		    	throw ex;
		    } 
    	} catch (Exception e) {
    		Trace.trace(TRACE_MASKF, "-- unexpected exception caught, rethrowing..." + e);
    		
    		AusMicrocodeLog logExMsg = 
    			new AusMicrocodeLog(_logInfo, ERRID_0004);
    		logExMsg.writeEntry(null);
    		
    		// throw the exception to the caller of this method
    		throw e;    		
    	}

    	Trace.trace(TRACE_MASKT,"<- ReplaceFRUTasklet.getAllEnclosureInfo()");
    }
    
    private PIHSCCECClient createCECClient(String userDefinedName) throws Exception 
    {
    	Trace.trace(TRACE_MASKT,"-> ReplaceFRUTasklet.createCECClient()");

    	PIHSCCECClient myR5CecClient = null;
    	PIHSCClientObjectFactory myObjectFactory = null;
    			 	
    	try {
		    // The client factory is opened against the host name of the local machine.
		    InetAddress inetHmc = InetAddress.getLocalHost();
		    String theHostName = inetHmc.getHostName();
		    Trace.trace(TRACE_MASKF,"-- theHostName is: " + theHostName);
		    try {
		    	myObjectFactory =
		    		PIHSCClientObjectFactory.getInstance(theHostName, null);
		    	String theSystem = userDefinedName; 	
		    	Trace.trace(TRACE_MASKD,"-- theSystem (selected system name) is: " + theSystem);
		    	myR5CecClient =
		    		myObjectFactory.createCECClient(theSystem, false);
	
		    	// A null client is turned into a PIHscClientException, so callers see that type
		    	// and service() reports error id 0243.
		    	if (null == myR5CecClient) {
		    		Trace.trace(TRACE_MASKF,"-- Cannot create PIHSCCECClient - client is null");

		    		try {
		    			throw new PIHscClientException("8000", CMD_LINE_BUNDLE,
		    									"MANAGED_SYSTEM_NOT_FOUND", null, null);
		    		} catch (Exception ex) {
		    			Trace.trace(TRACE_MASKF,"-- Could not throw new PIHscClientException, exception is: " + ex);
		    			throw ex;
		    		}
		    	} 
		    } catch (Exception e1) {
		    	Trace.trace(TRACE_MASKF,"-- Exception building the r5Client is: " + e1);
		    	throw e1;
		    }	 
    	} catch (UnknownHostException uhe) {
		  	Trace.trace(TRACE_MASKF,"-- no HMC hostname, Exception is: " + uhe);
		  	throw uhe;
		}

		Trace.trace(TRACE_MASKT,"<- ReplaceFRUTasklet.createCECClient()");
		
		return myR5CecClient;
    } // end createCECClient()
      
    /**
     * Builds two parallel lists from the LED data: installedLocCodes and installedStatus. Each
     * holds every 'encl' and FRU entry in hardware order, and the 'sys' marker entries are left
     * out. allEnclosureIndexes records where each enclosure sits in those lists. Example: types
     * [sys, encl, fru, fru, encl, fru] give five installed entries and enclosure indexes [0, 3].
     * The three LED arrays are read with the same index, so they must all be the same length.
     */
    private void getAllSysInfo(PIHSCCECClient r5CecClient,
                               ReplaceFRUBean replaceFRUBean) throws Exception {

    	Trace.trace(TRACE_MASKT,"-> ReplaceFRUTasklet.getEnclosureInfo()");
    	
    	// define structures, strings, etc needed
    	String selectedSystem= null;
    	ArrayList<String> installedLocCodes = new ArrayList<String>();
    	ArrayList<Integer> installedStatus = new ArrayList<Integer>(); 
    	
    	ArrayList<Integer> allEnclosureIndexes = new ArrayList<Integer>(); 
    	ArrayList<String> allEnclosureLocCodes = new ArrayList<String>(); 

    	try {
    		// extract the first 4 values (TM) and the last 3 values (M)
    		selectedSystem = replaceFRUBean.getSelectedSystem();
    		// Requires a selected system of at least 8 characters. Characters 0 to 3 are the type
    		// and 5 to 7 the model. For example, "1234-ABC..." gives "1234" and "ABC". A shorter
    		// string throws StringIndexOutOfBoundsException.
    		String selectedSysTM = selectedSystem.substring(0,4);
    		String selectedSysRV = selectedSystem.substring(5,8);
    
    		// attempt to extract all the board status information from the selected system
    		PILEDDataBean ledBean = r5CecClient.getAllHardwareInfo();

			/********************************************************************
		    *	Extract the enclosure names, LED states and location codes
		    ********************************************************************/
		    String[] enclosureTypes = ledBean.getEnclosures();		    
		    String[] locationCodesArray = ledBean.getLocationCodes();	
		    Integer[]enclosureStates = ledBean.getLEDStatus();	    
	
		    int foundEnclosures = 0;
		    // Counts only the entries actually added to installedLocCodes. It is therefore an
		    // index into that list, not into the LED arrays, which also contain 'sys' entries.
		    int arrayIndex = 0;  // indexes into the array to be filled in
	    	
		    ArrayList<String>uniqueEnclosuresFound = new ArrayList<String>();
		    
		    // create table raw data  
		    for (int i = 0; i < enclosureTypes.length; i++) {
		    	if (enclosureTypes[i].equals(ENCL)) {		    			
		    		// convert the enclosure location code being added to the index onto the array list
		    		String candidateEnclosure = locationCodesArray[i];
		    	    // Takes characters 1 to 4 of the location code, skipping the first character,
		    	    // so it can be compared with the four-character system type. A location code
		    	    // shorter than five characters throws here.
		    	    String enclosureTM = candidateEnclosure.substring(1,5);

		    		if (enclosureTM.equals(selectedSysTM)) {
		    			Trace.trace(TRACE_MASKF, "-- system returned as an enclosure detected at index: " + i);
		    		}

				    foundEnclosures++;
				    			    			
				    // Because arrayIndex only grows, the enclosure indexes are stored in ascending
				    // order. isCurrentIndexAFRU() relies on that ordering when it stops early.
				    allEnclosureIndexes.add(new Integer(arrayIndex));

				    allEnclosureLocCodes.add(locationCodesArray[i]);
				    	
				    // uniqueEnclosuresFound is only used to decide which trace line to write.
				    // Duplicate enclosures are still added to every list.
				    if (uniqueEnclosuresFound.contains(enclosureTM)) {
				    	Trace.trace(TRACE_MASKF, "-- duplicate enclosure found : <" + enclosureTM + ">");
				    }
				    else {
				    	Trace.trace(TRACE_MASKF, "-- new enclosure found : <" + enclosureTM + ">");
				    		
				    	uniqueEnclosuresFound.add(enclosureTM);
				    }

				    installedLocCodes.add(locationCodesArray[i]);
				    installedStatus.add( enclosureStates[i]);

					arrayIndex++;
                } else if (enclosureTypes[i].equals(SYS_TAG)) {
		    		Trace.trace(TRACE_MASKF, "-- found the system identifier marker at index: " + i);
                } else {       	

                    // add FRU information and keep track of how many FRUs per 'encl' found
               		installedLocCodes.add(locationCodesArray[i]);
					installedStatus.add(enclosureStates[i]);

					arrayIndex++;
                }
    	
	    		Trace.trace(TRACE_MASKF, "locCode/status/index is <" + locationCodesArray[i] + "/" + 
							  		 	 enclosureStates[i] + "/" + i + ">");                    
	    	} // end of for loop
		    	
		    if (enclosureTypes != null) {
		    	Trace.trace(TRACE_MASKF, "-- system contains " + foundEnclosures + " enclosures");
		    	
		    	Trace.trace(TRACE_MASKF, "-- system + enclosures + FRU count is " + enclosureTypes.length);
		    }
		    
			// set the data elements to be used by the tasklet
		    replaceFRUBean.setInstalledLocCodes(installedLocCodes);
		    replaceFRUBean.setInstalledStatus(installedStatus);
			replaceFRUBean.setAllEnclosureIndexes(allEnclosureIndexes.toArray(
														new Integer[allEnclosureIndexes.size()]));
		    replaceFRUBean.setAllEnclosureLocCodes(allEnclosureLocCodes.toArray(
														new String[allEnclosureLocCodes.size()]));      
    	} catch (Exception e) {
    		Trace.trace(TRACE_MASKF, "-- Exception invoking getAllHardwareInfo() cmd. Exception is: " + e);
    		throw e;
    	}
    		
    	Trace.trace(TRACE_MASKT,"<- ReplaceFRUTasklet.getAllSysInfo()");
    }
    
    /**
     * Returns one description per input location code, in the same order, and also stores the
     * result in the bean. An enclosure FruConfig cannot describe, or whose lookup throws, gets
     * UNSUPPORTED_ENCLOSURE followed by " - " and its location code. If the FruConfig constructor
     * throws, every entry stays null.
     */
    private String[] getListOfEnclosureTypes(String[] fruEnclosureLocCodes, ReplaceFRUBean myReplaceFRUBean) 
    {
    	Trace.trace(TRACE_MASKT,"-> ReplaceFRUTasklet.getListOfEnclosureTypes()");

    	int i;

    	int uniqueLocCodes = fruEnclosureLocCodes.length;
    	
    	String[] enclosureTypes = new String[uniqueLocCodes];
    	
    	FruConfig fruConfig = null;
    	String[] descriptions = null;
    	String[] singleLocCode = new String[1];
    	
    	Trace.trace(TRACE_MASKF, "-- input enclosureLocCodes (String[]) array size is: " + uniqueLocCodes);
    	
    	String selectedSystem = myReplaceFRUBean.getSelectedSystem();
    	
    	// extract the first 4 values (TM) and the last 3 values (M)
    	String systemTM = selectedSystem.substring(0,4);
    	String systemM  = selectedSystem.substring(5,8);

    	for (i=0; i<uniqueLocCodes; i++) {
    		Trace.trace(TRACE_MASKF, "-- input enclosure location code[" + i +"] is <" + fruEnclosureLocCodes[i] + ">");
    	}
    	
    	Trace.trace(TRACE_MASKF, "-- input system type/model is " + systemTM + "/" + systemM);
    	
    	if (uniqueLocCodes	 > 0) {
    		try {    			
    			fruConfig = new FruConfig(systemTM, systemM);    			
    			    			
    			// cycle through the list of enclosures and look up the description of each one
    			for (i=0; i<uniqueLocCodes; i++) {
    				try {
    					// A single-element array is reused for each query. Only descriptions[0] of
    					// the answer is read.
    					singleLocCode[0] = fruEnclosureLocCodes[i];

    					Trace.trace(TRACE_MASKF, "-- enclosure location code to cross reference is: " + singleLocCode[0]);
    				
    					descriptions = fruConfig.queryDescriptionsByLocation(singleLocCode, null);    
    							
        				// An empty description counts as unknown here. An empty descriptions array
        				// throws on descriptions[0] and is handled by the catch below as
        				// unsupported.
        				if ((descriptions != null) && (descriptions[0].length() > 0)) {
        			    	Trace.trace(TRACE_MASKF, "-- adding enclosure description <" + descriptions[0] + "> added to array");

        					enclosureTypes[i] = descriptions[0];
        				}
        				else {  // an enclosure unknown to HSC
        			    	Trace.trace(TRACE_MASKF, "-- null or zero length description returned, adding unknown enclosure indicator");
        			    	      					                			    	
        					enclosureTypes[i] = new String(UNSUPPORTED_ENCLOSURE + " - " + singleLocCode[0]);
        				}
    				} catch (Exception e1) {
        				Trace.trace(TRACE_MASKF, "-- exception invoking queryDescriptionsByLocation(), ex is: " + e1);
        				Trace.trace(TRACE_MASKF,e1);

				    	enclosureTypes[i] = new String(UNSUPPORTED_ENCLOSURE + " - " + singleLocCode[0]);
    				}
    			} // end for loop
    		} catch (Exception e2) {
    			Trace.trace(TRACE_MASKF, "-- exception instantiating a new FruConfig class, e is <" + e2 + ">");
    			Trace.trace(TRACE_MASKF,e2);
    		}    		
    	}
    	
    	myReplaceFRUBean.setInstalledEnclosureTypes(enclosureTypes);
    	
    	Trace.trace(TRACE_MASKT,"<- ReplaceFRUTasklet.getListOfEnclosureTypes()");
    	
    	return enclosureTypes;
    }

    /**
     * An enclosure counts as supported when the lookup returns a non-empty first description.
     * Any exception, including one from the FruConfig constructor, yields false.
     */
    private boolean is_a_supported_enclosure(String enclosureLocCode, ReplaceFRUBean myReplaceFRUBean) {
    	Trace.trace(TRACE_MASKT,"-> AddFRUTasklet.is_a_supported_enclosure()");

    	int i = 1;   // only scan the single incoming enclosure location code

    	String selectedSystem = myReplaceFRUBean.getSelectedSystem();
    	
    	// extract the first 4 values (TM) and the last 3 values (M)
    	String systemTM = selectedSystem.substring(0,4);
    	String systemM = selectedSystem.substring(5,8);
    	
    	Trace.trace(TRACE_MASKF, "-- input enclosure location code is <" + enclosureLocCode + ">");
    	Trace.trace(TRACE_MASKF, "-- input system type/model is " + systemTM + "/" + systemM);
    	
    	String[] singleLocCode= new String[1];
    	String[] descriptions = new String[1];
		boolean isSupported = false;
			
		// set up the param to be passed to the queryDescriptionsByLocation method
		singleLocCode[0] = enclosureLocCode;
		
		try {
			FruConfig fruConfig = new FruConfig(systemTM, systemM);
    		
			try {			    						
			    Trace.trace(TRACE_MASKF, "-- enclosure location code to cross reference is: " + singleLocCode[0]);
				
				descriptions = fruConfig.queryDescriptionsByLocation(singleLocCode, null);    
				
				if ((descriptions != null) && (descriptions.length > 0)
					&& (descriptions[0] != null) && (descriptions[0].length() > 0)) {
			    	Trace.trace(TRACE_MASKF, "-- enclosure <" + singleLocCode[0] + "> is supported");

			    	isSupported = true;
				}
				else {
					Trace.trace(TRACE_MASKF, "-- enclosure <" + singleLocCode[0] + "> is NOT supported");
					isSupported = false;
				}
			} catch (Exception ex) {
				Trace.trace(TRACE_MASKF, "-- exception invoking queryDescriptionsByLocation(), ex is: " + ex);
				
				Trace.trace(TRACE_MASKF, ex); 

				Trace.trace(TRACE_MASKF, "-- enclosure <" + singleLocCode[0] + "> is NOT supported");
				isSupported = false;			
			}
		} catch (Exception exc2) {
			Trace.trace(TRACE_MASKF, "-- exception instantiating a new FruConfig class, e is <" + exc2 + ">");
			
			Trace.trace(TRACE_MASKF, exc2);
			
    		Trace.trace(TRACE_MASKF, "-- enclosure <" + singleLocCode[0] + "> is NOT supported");
    		
			isSupported = false;
		}
    	    	
    	Trace.trace(TRACE_MASKT,"<- AddFRUTasklet.is_a_supported_enclosure()");

    	return isSupported;
    }
    
    /**
     * Returns the keys of the enclosure's FRU map, which are FRU descriptions, in the iteration
     * order of that map's key set. If the lookup throws, the result is null rather than an empty
     * array.
     */
    private String[] getValidFruTypes(String enclosureLocCode, ReplaceFRUBean myReplaceFRUBean) {
    	Trace.trace(TRACE_MASKT,"-> AddFRUTasklet.getValidFRUTypes()");
    	
    	String selectedSystem = myReplaceFRUBean.getSelectedSystem();
    	
    	// extract the first 4 values (TM) and the last 3 values (M)
    	String systemTM = selectedSystem.substring(0,4);
    	String systemM = selectedSystem.substring(5,8);
    	
    	Trace.trace(TRACE_MASKF, "-- input enclosure location code is <" + enclosureLocCode + ">");
    	Trace.trace(TRACE_MASKF, "-- input system type/model is " + systemTM + "/" + systemM);
    	
    	FruConfig fruConfig = null;
    	String[] fruDescriptions = null;
    	
    	try {
    		fruConfig = new FruConfig(systemTM, systemM);
    		    		
    		Map enclosureMap = fruConfig.queryEnclosureFruInfo(enclosureLocCode);
    
    		Set keys = enclosureMap.keySet();
    		Object[] mapKeys = keys.toArray();
    		
    		fruDescriptions = new String[mapKeys.length];
    		
    		for (int i=0; i<mapKeys.length; i++) {
    			fruDescriptions[i] = (String) mapKeys[i];
    			
    			Trace.trace(TRACE_MASKF, "-- FRU description added was <" + fruDescriptions[i] + ">");
    		}    		
    	} catch (Exception e) {
    		Trace.trace(TRACE_MASKF, "-- unexpected exception caught, e is <" + e + ">");
    	}
    	
    	Trace.trace(TRACE_MASKT,"<- AddFRUTasklet.getValidFRUTypes()");
    				
    	return fruDescriptions;    	
    }
       
    /**
     * Fills the table of FRU location codes for the selected enclosure type and FRU.
     * Entries whose presence is not known are prefixed with '*'.
     */
    public void populateFRULocCodeTable(ReplaceFRUBean myReplaceFRUBean) {
    	// For each enclosure whose description equals the selected enclosure type, this collects
    	// the location suffixes of the selected FRU. It then scans the installed entries that
    	// follow that enclosure up to the next enclosure. An entry ending in one of those suffixes
    	// is listed according to its presence bits.
    	Trace.trace(TRACE_MASKT,"-> AddFRUTasklet.populateFRULocCodeTable");

		String[] singleLocCode= new String[1];
		String[] descriptions = new String[1];
		String[] parsedFRUName = new String[1];
		
		ArrayList<String> selectedEnclosureFRULocCodes = new ArrayList();
		
		String selectedSystem = myReplaceFRUBean.getSelectedSystem();
    	
    	// extract the first 4 values (TM) and the last 3 values (M)
    	String systemTM = selectedSystem.substring(0,4);
    	String systemM = selectedSystem.substring(5,8);
		
    	Trace.trace(TRACE_MASKF, "-- FruConfig input system type/model is " + systemTM + "/" + systemM);
    	
		// retrieve a reference to the fru configurator
		FruConfig fruConfig = new FruConfig(systemTM, systemM);
		
		// get the current list of installed location codes
		ArrayList<String> installedLocCodes = myReplaceFRUBean.getInstalledLocCodes();		
		
		// the enclosure type selected on the panel
		String selectedEnclosureType = myReplaceFRUBean.getInstalledEnclosures();
		
		int numInstalledFRUs = installedLocCodes.size();
		
		// get a reference to the index array
		Integer[] encLocCodeIndexes = myReplaceFRUBean.getAllEnclosureIndexes();
		
		int numEncLocCodeIndexes = encLocCodeIndexes.length;
		
		Trace.trace(TRACE_MASKF, "-- enclosure type to search against is " + selectedEnclosureType);  

		String enclosureDescription = null;
		
		// query each FRU to find out if it is in the currently selected enclosure
		String encloseLocCode = null;
		Integer encloseLocCodeIndex = null;
		
		ArrayList foundSuffixList = new ArrayList();
		
		// foundSuffixList is filled per enclosure and cleared at the end of each pass, so suffixes
		// never carry over to the next enclosure.
		for (int i=0; i<numEncLocCodeIndexes; i++) {
			encloseLocCodeIndex = encLocCodeIndexes[i];
			
			Trace.trace(TRACE_MASKF, "-- enclosure index[" + i + "] value is " + encloseLocCodeIndex);
			
			// the enclosure index points to the location code of an enclosure
			encloseLocCode = installedLocCodes.get(encloseLocCodeIndex.intValue());
			singleLocCode[0] = encloseLocCode;
			
			Trace.trace(TRACE_MASKF, "-- enclosure index[" + i + "]'s locCode is " + encloseLocCode);
			
			enclosureDescription = null;
			try {
				// query the card (enclosure) description of the incoming location code 
				enclosureDescription = fruConfig.queryDescriptionsByLocation(singleLocCode, null)[0];
					    					
				// is the enclosure description equal to the type we are searching for?
				if (enclosureDescription.equals(selectedEnclosureType)) {
					String fruDescription = null;
  						
    				Map enclosureMap = fruConfig.queryEnclosureFruInfo(encloseLocCode);
    
					FruGuiInfo fruGuiInfo = null;
					
					// get the FRU information data structures for the selected FRU
					Collection locationSuffixes = (Collection) enclosureMap.get(myReplaceFRUBean.getSelectedFRU());
				
					Iterator iter = locationSuffixes.iterator();
					
					String locationSuffix = null;
				
					// cycle through the FRU information of the selected FRU
					while (iter.hasNext() == true) {
						fruGuiInfo = (FruGuiInfo) iter.next();
						
						// spin off the FRU suffix info
						locationSuffix = fruGuiInfo.getLocationSuffix();
							
						// find out what FRU description is associated with the current suffix
						fruDescription = fruGuiInfo.getDesc();
							
						// if the incoming FRU description is equal to what we're searching for...
						if (fruDescription.equals(myReplaceFRUBean.getSelectedFRU())) {
							Trace.trace(TRACE_MASKF, "-- applicable suffix <" + locationSuffix + "> found for FRU desc <" + fruDescription + ">");
  								
							foundSuffixList.add(locationSuffix);
						}
								
						Trace.trace(TRACE_MASKF, "-- valid FRU suffix to add: " + locationSuffix);
    				}					
				}
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF, "-- exception e: " + e);
					
				Trace.trace(TRACE_MASKF, e);
			}
				    				
			// enclosure found
			if ((enclosureDescription != null) && (enclosureDescription.equals(selectedEnclosureType)) &&
				(encloseLocCodeIndex.intValue() < numInstalledFRUs)) {
				// set the current enclosure index
				int currentLocCodeIndex = encloseLocCodeIndex + 1;
					
				Trace.trace(TRACE_MASKF, "-- current enclosure index is <" + currentLocCodeIndex + ">");		
		  								
				// cycle through all applicable FRUs with the selected suffix
				boolean foundFRUMatch = false;
				String whatifLocCode = null;
				int useStatus = 0;
				
				// process the installed FRU structure for the current enclosure...
				while ( (currentLocCodeIndex < numInstalledFRUs ) &&
					  	(isCurrentIndexAFRU(currentLocCodeIndex, myReplaceFRUBean) == true) ) {
					String locCode = (String) myReplaceFRUBean.getInstalledLocCodes().get(currentLocCodeIndex);
					Integer locCodeStatus = (Integer) myReplaceFRUBean.getInstalledStatus().get(currentLocCodeIndex);
					
					Trace.trace(TRACE_MASKF, "-- possible FRU locCode is: <" + locCode + ">");
					
					// if the current suffix matches one of the valid suffixes, then add it to the list
					for (int z=0; z<foundSuffixList.size(); z++) {
						// now compare the found FRUs location code with the suffix
						Trace.trace(TRACE_MASKF, "-- now looking for suffix <" + ((String) foundSuffixList.get(z)) + ">...");
						
						if (locCode.endsWith((String) foundSuffixList.get(z))) {
							Trace.trace(TRACE_MASKF, "-- locCode/status of index[" + currentLocCodeIndex + "] is: " + locCode +
										 "/" + locCodeStatus);
										 
							// check for bits dealing with presence of the FRU and assign string prefix accordingly
							useStatus = locCodeStatus & 0xc0;
																			     					    	     					    
							if (useStatus == 0x40) {  // FRU present
								Trace.trace(TRACE_MASKF, "-- FRU present in selected enclosure - add to table");
										
								whatifLocCode = locCode;
										
								selectedEnclosureFRULocCodes.add(whatifLocCode);
							}
							else if (useStatus == 0x80) {   // FRU possibly present in existing enclosure
								Trace.trace(TRACE_MASKF, "-- unknown if FRU present in selected enclosure - add to table");
								
								// The '*' prefix marks uncertain presence in the table.
								// launchRepair() strips one leading '*' before passing location
								// codes on.
								whatifLocCode = new StringBuffer("*").append(locCode).toString();
										
								selectedEnclosureFRULocCodes.add(whatifLocCode);
							}
							else {
								Trace.trace(TRACE_MASKF, "-- FRU NOT present in selected enclosure - do not add to table");
							}
																
							// mark we found the list of suffixes a match with a FRU desc
							foundFRUMatch = true;
						} 
						else {
							Trace.trace(TRACE_MASKF, "-- current suffix not found");
						}
					}
					
					// increment to next location code index to check if it's a FRU in that current enclosure
					currentLocCodeIndex++;
				}
					
				// no FRU of the enclosure matched a suffix, so offer all suffixes of the enclosure   
				if (foundFRUMatch == false) {
					Trace.trace(TRACE_MASKF, "-- FRU suffix NOT detected - add all suffixes to table");
						
					// Each fallback entry is built as '*' + enclosure location code + '-' +
					// suffix. For example, suffix "P1" on enclosure code E gives "*E-P1".
					for (int a=0; a<foundSuffixList.size(); a++) {					
						// construct the prefix of the data to send to the table widget
						whatifLocCode = new StringBuffer("*").append(encloseLocCode).
												append("-").append((String) foundSuffixList.get(a)).toString();
							
						selectedEnclosureFRULocCodes.add(whatifLocCode);
					}
				}
			}
			
			// clear the list
			foundSuffixList.clear();
		}
        		
		myReplaceFRUBean.setFRUTableFRULocCodes(selectedEnclosureFRULocCodes);
    	
		Trace.trace(TRACE_MASKT,"<- AddFRUTasklet.populateFRULocCodeTable");
    }
    
    /**
     * Returns false only when the index equals one of the enclosure indexes. The search stops at
     * the first enclosure index larger than the one asked for, which is correct only because
     * getAllSysInfo() stores them in ascending order.
     */
    private boolean isCurrentIndexAFRU(int indexToVerifyAgtainst, ReplaceFRUBean myReplaceFRUBean) {
    	Trace.trace(TRACE_MASKT,"-> AddFRUTasklet.isCurrentIndexAFRU()");

    	Trace.trace(TRACE_MASKF, "-- input index to verify against is: " + indexToVerifyAgtainst);
    	
    	boolean isIndexFRU = true;
    	
    	// get a reference to the all enclosure indexes array
    	Integer[] allEnclosureIndexes = myReplaceFRUBean.getAllEnclosureIndexes();
    	
    	int numEncIndexes = allEnclosureIndexes.length;
    	
    	for (int i=0; i<numEncIndexes; i++) {
    		int nextEnclIndex = allEnclosureIndexes[i].intValue();

    		Trace.trace(TRACE_MASKF, "-- next enclosure index is: " + nextEnclIndex);
    		
    		if (nextEnclIndex == indexToVerifyAgtainst) {
    			isIndexFRU = false;  // next array index is an enclosure, not a FRU
    			
    			Trace.trace(TRACE_MASKF, "-- this index is an enclosure!");

    			break;
    		}
    		else if (nextEnclIndex > indexToVerifyAgtainst) {
    			break;   // since it's an orderly list, no need to search further
    		}
    	}
    	
    	Trace.trace(TRACE_MASKT,"<- AddFRUTasklet.isCurrentIndexAFRU()");
    	
    	return isIndexFRU;
    }
        
    /**
     * Launches the Repair And Verify Tasklet.  This will process the list of 
     * pending locations and then pass them along to Repair and Verify service.
     * 
     * @param taskletResponse
     *            the taskletResponse
     * @param myReplaceFRUBean
     *            the bean holding the selected system and the pending location codes
     */
    private void launchRepair(PanelTaskletResponse taskletResponse, ReplaceFRUBean myReplaceFRUBean) 
    								throws Exception 
    {
        Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.launchRepair()");

        String selectedSystem = myReplaceFRUBean.getSelectedSystem();
        
        Trace.trace(TRACE_MASKF, "-- input mtms data for R/V call is : " + selectedSystem);

        // get pending list for R/V
        ArrayList<String> pendingLocCodesData = myReplaceFRUBean.getPendingLocCodes();

        int numPendingLocCodes = 0;
                
		String[] locCodesData = null;
        
        // With no pending list, nothing is launched and the response is left unchanged.
        if (pendingLocCodesData != null) {
        	numPendingLocCodes = pendingLocCodesData.size();

            locCodesData = new String[numPendingLocCodes];
            String nextLocCode = null;

        	for (int i=0; i<numPendingLocCodes; i++) {
        		nextLocCode = pendingLocCodesData.get(i);

   			    // Removes the '*' added by populateFRULocCodeTable() for FRUs of uncertain
   			    // presence. Only one leading '*' is removed.
   			    if (nextLocCode.startsWith("*")) {
   			    	nextLocCode = nextLocCode.substring(1);
   			    }
   			    
   			    locCodesData[i] = nextLocCode;
   			    
        		Trace.trace(TRACE_MASKF, "-- input locCode data for R/V call is : " + locCodesData[i]);
        	}
        	
            HashMap taskmap = new HashMap();

            // Set Data for the execution of the Repair Tasklet
            taskmap.put("rvType", "REPLACE_FRU");
        	taskmap.put("SYSTEM_MTMS", selectedSystem);
        	taskmap.put("LOCATIONS", locCodesData);

    		Trace.trace(TRACE_MASKF, "AddFRUTasklet.launchRepair() launching subtasklet " + RV_TASKLET );

            // set up the Hashmap that will be used to pass data to the subtasklet
            try {
            	// The same map is also stored in a static field of ServiceActionDriverTasklet.
            	// Being static, it is shared by every tasklet instance.
            	ServiceActionDriverTasklet.taskletBugMap = taskmap;
            	            	
            	// launch the subtasklet
                taskletResponse.redirect(RV_TASKLET, taskmap);
            } catch (Exception e) {
            	Trace.trace(TRACE_MASKF, "-- unexpected exception while launching redirect dialog, e is " + e);
            }       	
        } else {       
    		Trace.trace(TRACE_MASKF, "-- pending enclosure locCode array is null");
        }

        Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.launchRepair()");
		
    }

    /**
     * This method handles the logging of the exceptions that are caught in
     * <code>service()</code>.
     */
	public void logException(Throwable e) 
	{
		Trace.trace(TRACE_MASKT, "-> ReplaceFRUTasklet.logException()");
  	    
	    Trace.trace(TRACE_MASKT, "processing exception: "+e);
	    
        // The throwable is wrapped in HException so it can be passed to the microcode log entry.
        HException he = new HException(e);
        AusMicrocodeLog logExMsg = 
        	new AusMicrocodeLog(_logInfo, ERRID_0000, he);
        logExMsg.writeEntry(null);
	    		
		Trace.trace(TRACE_MASKT, "<- ReplaceFRUTasklet.logException()");
	}
} // end ReplaceFRUTasklet
