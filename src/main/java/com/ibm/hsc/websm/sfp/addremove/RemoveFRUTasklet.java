package com.ibm.hsc.websm.sfp.addremove;

import com.ibm.hsc.auiml.databeans.sfp.addremove.RemoveFRUBean;
import com.ibm.hsc.auiml.databeans.sfp.addremove.RemoveHardwareConstants;
import com.ibm.hsc.ccfw.mom.PICec;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.websm.sfp.InstallAddRemoveHardwareTarget;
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

/*********************************************************************
 * This class fetches data used for the GUI.
 */
public class RemoveFRUTasklet extends TargetedTasklet implements RemoveHardwareConstants {
	
	private static final String TRACE_MASKD = "JRMFRTKD"; // Debug/Exception trace
	private static final String TRACE_MASKF = "JRMFRTKF"; // Function trace
	private static final String TRACE_MASKT = "JRMFRTKT"; // Tasklet trace
	
	private static final String AUIML_FILE_NAME = "com.ibm.hsc.auiml.databeans.sfp.addremove.RemoveHardware";
	private static final String INITIAL_PANEL   = "RemoveFRU1";
	private static final String SECOND_PANEL    = "RemoveFRU2";
	private static final String RV_TASKLET      = "com.ibm.hwmca.xfw.service.tasklet.RepairAndVerifyTasklet";
	private static final LocalizableText BUSY_TITLE = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_FRU_TITLE");
	private static final LocalizableText BUSY_CONTENT = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_FRU_TEXT"); 
	private static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";
	private static final String ENCL = "encl";
	private static final String SYS_TAG = "sys";
	/**
	 * Prefix of the description given to enclosures that get no description; service and
	 * is_a_supported_enclosure treat such entries as distinct rows.
	 */
	public final static String UNSUPPORTED_ENCLOSURE = "unsupported_enclosure";
	
	// initialize microcode message IDs
	private static final short ERRID_0000 = 0; // accept exception, log & ignore
	private static final short ERRID_0001 = 1; // unexpected exception
	private static final short ERRID_0002 = 2; // Exception invoking getAllSysInfo()
	private static final short ERRID_0003 = 3; // Can't create the CEC CIM client
	private static final short ERRID_0004 = 4; // tasklet attention message
	
	/**
	 * Kept per tasklet instance and set only on the initial request for a PICec target.
	 */
	private String userDefinedName = null;
	
	private static ClassLogInfo _logInfo = 
        new ClassLogInfo((byte) -88, (byte) -127, "SFPRemHW");           

	/**
	 * Constructor
	 */
	public RemoveFRUTasklet() {
		Trace.trace(TRACE_MASKT, "<> RemoveFRUTasklet c-tor");
	}

   /**
     *    This method is called from the the dialog suite when the dialog is launched
     *    or when it is returning from being modal suspended.  This method pulls the
     *    data out of the PanelTaskletRequest and populates the AUIML databeans from
     *    it.
     *
     * @param taskletRequest request containing data from the dialog
     * @param taskletResponse method returns kick-back data to dialog
     */
	public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse) throws TaskletException {

		Trace.trace(TRACE_MASKT, "-> RemoveFRUTasklet.service()");

		if (taskletRequest.isInitialRequest()) {

			Trace.trace(TRACE_MASKF, "-> RemoveFRUTasklet.isInitialRequest()");

			// Set up the bean and target name for the initialization panel of the dialog.
			RemoveFRUBean removeFRUBean = new RemoveFRUBean();
			removeFRUBean.setBeanName("RemoveFRUBean1");

			// Only the first selected target is used. It must be an
			// InstallAddRemoveHardwareTarget, or the cast throws.
			Target[] selectedTarget = getSelectedTargets();
			String selectedSystemName = selectedTarget[0].getName().toString();
			Object targetObject = ((InstallAddRemoveHardwareTarget) selectedTarget[0]).getTargetObject();
			if (targetObject instanceof PICec) {
				userDefinedName = ((PICec)targetObject).getUserDefinedName();
				Trace.trace(TRACE_MASKF,"-- selected system name is: " + selectedSystemName);
				Trace.trace(TRACE_MASKF,"-- userDefinedName is: " + userDefinedName);
			
				// A null or empty name leaves the bean's selected system as it was, and all later
				// type/model parsing reads that value.
				if(selectedSystemName != null && selectedSystemName.length() != 0) {
					removeFRUBean.setSelectedSystem(selectedSystemName);
				}
			
				try {
				
					//Show the busy progress dialog 
					showBusyDialog(BUSY_TITLE,BUSY_CONTENT);
				
					// The CEC client is looked up by the user-defined name, while the later
					// FruConfig lookups parse the bean's selected system name.
					getInstalledEnclosureInfo(removeFRUBean, userDefinedName);
			        
					String[] tempEnclosureLocCodes = removeFRUBean.getAllEnclosureLocCodes();
			        
					if (tempEnclosureLocCodes != null && tempEnclosureLocCodes.length > 0) {
						String [] tempEnclosureTypes = getListOfEnclosureTypes(tempEnclosureLocCodes, removeFRUBean);
			                
						String [] uniqueInstalledEnclosureTypes = null;
						String [] uniqueInstalledEnclosureLocCodes = null;
						Integer [] tempEnclosureIndexes = removeFRUBean.getAllEnclosureIndexes();
						Integer [] uniqueInstalledEnclosureIndexes = null;
			                
						// Remove duplicate enclosure types, keeping the first occurrence of each
						if (tempEnclosureTypes != null && tempEnclosureTypes.length > 0) {
							ArrayList trimmedIndexList = new ArrayList();
							ArrayList trimmedLocCodeList = new ArrayList();
							ArrayList trimmedTypeList = new ArrayList();

							// add the first entry
							int k = 0;
							// The three arrays are parallel: entry i of the indexes, location
							// codes and types describes the same enclosure, and all come from the
							// enclosure-only lists of getAllSysInfo. Example: types [A, B, A] keep
							// positions 0 and 1.
							trimmedIndexList.add(tempEnclosureIndexes[k]);
							trimmedLocCodeList.add(tempEnclosureLocCodes[k]);
							trimmedTypeList.add(tempEnclosureTypes[k++]);
							Trace.trace(TRACE_MASKF, "enclosure type, " + tempEnclosureTypes[k-1] + ", added to array");
							for (int m=k; m<tempEnclosureTypes.length; m++) {
								// ArrayList.contains also matches null, so enclosures left
								// undescribed by a failed FruConfig collapse into a single row.
								if (trimmedTypeList.contains(tempEnclosureTypes[m])) {
									Trace.trace(TRACE_MASKF, "enclosure type, " + tempEnclosureTypes[m] + 
										", already included in array");
								} else {
									Trace.trace(TRACE_MASKF, "new enclosure type, " + tempEnclosureTypes[m] + 
										", added to display array");
									trimmedIndexList.add(tempEnclosureIndexes[m]);
									trimmedLocCodeList.add(tempEnclosureLocCodes[m]);
									trimmedTypeList.add(tempEnclosureTypes[m]);
								}
							}
							uniqueInstalledEnclosureIndexes =
								(Integer [])trimmedIndexList.toArray(new Integer[trimmedIndexList.size()]);
							uniqueInstalledEnclosureLocCodes =
								(String [])trimmedLocCodeList.toArray(new String[trimmedLocCodeList.size()]);
							uniqueInstalledEnclosureTypes = 
								(String [])trimmedTypeList.toArray(new String[trimmedTypeList.size()]);
							removeFRUBean.setUniqueInstalledEnclosureIndexes(uniqueInstalledEnclosureIndexes);
							removeFRUBean.setUniqueInstalledEnclosureLocCodes(uniqueInstalledEnclosureLocCodes);
							removeFRUBean.setUniqueInstalledEnclosureTypes(uniqueInstalledEnclosureTypes);
						}
					}
					// The panel is opened before the busy dialog is destroyed. If opening throws,
					// the catch destroys the dialog too, so it closes on both paths.
					taskletResponse.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, removeFRUBean);
					//Destroy the busy progress dialog and continue
					destroyBusyDialog();

				} catch (Exception e) {
				
					Trace.trace(TRACE_MASKD, "-- exception during initial service request, e is " + e );
				
					//Destroy the busy progress dialog
					destroyBusyDialog();
					(new AusMicrocodeLog(_logInfo, ERRID_0001, e)).writeEntry(null);

					String errorMessageID;

					// The message is checked first because getInstalledEnclosureInfo reports a
					// null client as a plain Exception with this text. Next come
					// UnknownHostException from the local host lookup and PIHscClientException
					// from client creation. Anything else maps to 0245.
					if ("CIMNullClient".equals(e.getMessage())) {

						errorMessageID = "0242";

					} else if (e instanceof UnknownHostException) {

						errorMessageID = "0241";

					} else if (e instanceof PIHscClientException) {
						
						errorMessageID = "0243";
					
					} else {
					
						errorMessageID = "0245";
					}

					// Display an information message box.
					SFPUtil.showSFPErrorMessageBox(errorMessageID, this);
				
					// After the error box, the first panel is still opened with whatever the bean
					// holds. If that also fails, the task is terminated.
					try {
                    
						taskletResponse.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, removeFRUBean );
                    
					} catch (Exception e1) {
                    
						//Populate the trace file
						Trace.trace(TRACE_MASKF, "Another exception caught during initial service request, e1 is " + e1 );

						// Terminate the task dialog thread completely...
						taskletResponse.terminate();
					}				
				}
			} else {
				// A target that is not a PICec gets no panel.
				taskletResponse.noAction();
			}
			Trace.trace(TRACE_MASKF, "<- RemoveFRUTasklet.isInitialRequest()");
			
		} else {
			// This is not the initial request, so check for a request pending.
			// If one is not, then what's the point... Do nothing.

			Trace.trace(TRACE_MASKF, "taskletRequest.getData(command): " + taskletRequest.getData("Command") + ".");

			// A disposed or canceled dialog is answered with dispose before any command is read.
			if (taskletRequest.isDisposed() || taskletRequest.isCanceled()) {
				Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
				taskletResponse.dispose();
			} else {
				Trace.trace(TRACE_MASKF, "Some taskletRequest other than Cancel is pending.");

				String command = (String) taskletRequest.getData("Command");
				RemoveFRUBean removeFRUBean = (RemoveFRUBean) taskletRequest.getData("bean");

				Trace.trace(TRACE_MASKF, "command is " + command);

				// A missing command is answered before the bean is touched, so the bean may be
				// null on this path.
				if (command == null) {
					taskletResponse.noAction();
					return;
				}

				HashMap output = new HashMap();
				output.put("Command",command);
				output.put("bean",removeFRUBean);

				// -------------------------------------------------------------------
				// parse the commands passed as the result of a page callback
				// of a previous execution of this method
				// -------------------------------------------------------------------

				if (command.equals("queryFRUs")) {
					
					Trace.trace(TRACE_MASKF, "Query FRUs request found tasklet side.");
					
					String key = (String) taskletRequest.getData("key");
					
					try {

						// if the selected enclosure is not supported, return an empty FRU types 
						// array	
						if (is_a_supported_enclosure(key, removeFRUBean)) {
							Trace.trace(TRACE_MASKF, "supported enclosure type, list of FRUs to be added...");
							// getValidFruTypes returns null when FruConfig or the query fails, so
							// the panel can receive a null key here.
							output.put("key", getValidFruTypes(key, removeFRUBean));
							taskletResponse.update(removeFRUBean.getBeanName(), output);
						} else {
							Trace.trace(TRACE_MASKF, "Unsupported enclosure type, no FRUs to be supported.");
							// An empty array rather than null, so the panel gets zero FRU types
							// for an unsupported enclosure.
							output.put("key", new String[0]);
							taskletResponse.update(removeFRUBean.getBeanName(), output);
						}
                			
					} catch (Exception e) {

						Trace.trace(TRACE_MASKF, "-- exception caught while querying FRUs for given enclosure, e is "+ e);
						Trace.trace(TRACE_MASKF,e);
						// On failure the panel is not updated and keeps its previous list.
						taskletResponse.noAction();
					}

				} else if (command.equals("populateTable")) {
					
					Trace.trace(TRACE_MASKF, "Populate location code table request found tasklet side.");
					
					String key = (String) taskletRequest.getData("key");

					try {
						populateFRULocCodeTable(removeFRUBean);
						taskletResponse.update(removeFRUBean.getBeanName(), output);
						
					} catch (Exception e) {

						Trace.trace(TRACE_MASKF, "-- exception caught while populating the 'Available FRU' table, e is "+ e);
						Trace.trace(TRACE_MASKF,e);
						taskletResponse.noAction();
					}

				} else if(command.equals("CommitButton")) {
					
					Trace.trace(TRACE_MASKF,"Commit button found tasklet side.");
					
					try {
						removeFRUBean = (RemoveFRUBean) taskletRequest.getData("bean");
						
						launchRepair(taskletResponse, removeFRUBean);
						
					} catch (Exception e) {
						
						Trace.trace(TRACE_MASKF,"-- unexpected exception caught, e is" + e );
						Trace.trace(TRACE_MASKF,e);
					}
								
				} else if (command.equals("PreviousButton")) {
					
					Trace.trace(TRACE_MASKF,"Previous button pressed");
					
					try {
						// Post the bean back to the first panel so that it can refresh itself.
						PanelTaskletRequest ptReq = new PanelTaskletRequest();
						ptReq.setData("bean",removeFRUBean);
						ptReq.setData("Command","refreshBean");
						// The first panel is refreshed through a posted request that the
						// refreshBean branch handles.
						postRequest("RemoveFRUBean1", ptReq);
					} catch (Exception e) {
                    				
						Trace.trace(TRACE_MASKF, 
							"exception caught attempting to post a new tasklet request, e is " + e );
					}
					 
					// This panel is disposed even if posting the refresh failed.
					taskletResponse.dispose();
				} else if (command.equals("NextButton")) {
                    			
					Trace.trace(TRACE_MASKF,"Next button pressed");
					// Renaming the bean makes later update(getBeanName()) calls address the second
					// panel. The first panel stays "RemoveFRUBean1".
					removeFRUBean.setBeanName("RemoveFRUBean2");
					taskletResponse.openModalChild(AUIML_FILE_NAME, SECOND_PANEL, removeFRUBean);
                			
				} else if(command.equals("refreshBean")) {
					
					Trace.trace(TRACE_MASKF,"caught the refresh command posted from 2nd dialog...");
					// The first panel's name is used explicitly because this request was posted
					// for RemoveFRUBean1, and output carries the bean sent back from the second
					// panel.
					taskletResponse.update("RemoveFRUBean1", output);
                			
				} else {
					
					Trace.trace(TRACE_MASKT, "Unknown tasklet request sent to RemoveFRUTasklet.");
					taskletResponse.noAction();
				}
			}
		}
		Trace.trace(TRACE_MASKT, "<- RemoveFRUTasklet.service()");
	}

// ============================================================================
// Begin Hardware interrogation methods that use the current client connection.
// ============================================================================
    
/********************************************************************
 * This method reads the installed enclosure and FRU information of
 * the given system into the bean.
 */
	public void getInstalledEnclosureInfo(RemoveFRUBean removeFRUBean, String theSystem) throws Exception {

		// Exceptions are logged here and rethrown unchanged, so service can pick the message from
		// their type and text. One failure can write two entries here (0002 or 0003, then 0004)
		// plus 0001 in service.
		Trace.trace(TRACE_MASKT, "-> RemoveFRUTasklet.getAllEnclosureInfo()");

		try {

			PIHSCCECClient r5Client = createCECClient(theSystem);
			if (null == r5Client) {
				
				Trace.trace(TRACE_MASKF, "-- could not create the CEC CIM client");
				(new AusMicrocodeLog(_logInfo, ERRID_0003)).writeEntry(null);

				// Throw the bad client up the stack to be dealt with later.
				throw new Exception("CIMNullClient");

			} else {

				try {
					getAllSysInfo(r5Client, removeFRUBean);
					Trace.trace(TRACE_MASKD, "-- getAllSysInfo() completed successfully");	
				} catch (Exception cpe) {

					Trace.trace(TRACE_MASKF, "-- exception caught during getAllSysInfo(), exception is: " + cpe );
					(new AusMicrocodeLog(_logInfo, ERRID_0002, cpe)).writeEntry(null);
					throw cpe;
				}
			}
		} catch (Exception e) {

			Trace.trace(TRACE_MASKF, "-- unexpected exception caught, rethrowing..." + e);
			(new AusMicrocodeLog(_logInfo, ERRID_0004)).writeEntry(null);
			throw e;			
		}

		Trace.trace(TRACE_MASKT, "<- RemoveFRUTasklet.getAllEnclosureInfo()");
	}

	private PIHSCCECClient createCECClient(String theSystem) throws Exception {

		Trace.trace(TRACE_MASKT, "-> RemoveFRUTasklet.createCECClient()");

		String theHostName          = null;
		PIHSCCECClient r5Client    = null;
		// First, get the local host name.
		try {
			theHostName = InetAddress.getLocalHost().getHostName();
			Trace.trace(TRACE_MASKF, "-- theHostName is: " + theHostName);

			try {

				// Build an R5 client object.

				PIHSCClientObjectFactory theFactory =
					PIHSCClientObjectFactory.getInstance(theHostName, null);

				String selectedSystem = theSystem;

				Trace.trace(TRACE_MASKD, "-- theSystem (selected system name) is: " +  selectedSystem);

				// A null client leaves this method as a PIHscClientException, which service
				// reports as message 0243.
				r5Client = theFactory.createCECClient(selectedSystem, false);
			
				//	init check - this should never happen.
				if (null == r5Client) {
					Trace.trace(TRACE_MASKF, "-- Cannot create PIHSCCECClient - client is null"); 
					
					try {
						throw new PIHscClientException("8000", CMD_LINE_BUNDLE, "MANAGED_SYSTEM_NOT_FOUND", null, null);
						
					} catch (Exception e1) {
						
						Trace.trace(TRACE_MASKF, "-- Could not throw new PIHscClientException, exception is: " + e1 );
						throw e1;
					}
				}

			} catch(Exception e1) {
				Trace.trace(TRACE_MASKF, "-- Exception building the r5Client is: " + e1 );
				throw e1;
			}	
		} catch (UnknownHostException e) {
    
			Trace.trace(TRACE_MASKF, "-- no HMC hostname, Exception is: " + e );
			throw e;
		}

		Trace.trace(TRACE_MASKT, "<- RemoveFRUTasklet.createCECClient()");

		return r5Client;
	}
	
    
/*********************************************************************
 * This method gets the Installed enclosures info from the System. 
 */

	private void getAllSysInfo(PIHSCCECClient r5Client, RemoveFRUBean bean) throws Exception {

		Trace.trace(TRACE_MASKT, "-> RemoveFRUTasklet.getEnclosureInfo()");

		String[] locCds = null;

		ArrayList enclLocCodes = new ArrayList();
		ArrayList enclLocStatus = new ArrayList();
		ArrayList enclIndexes = new ArrayList();
		ArrayList locCodes = new ArrayList();
       		
		try {
			
			String selectedSystem = bean.getSelectedSystem();
			// Characters 0-3 are used as the machine type and 5-7 as the model, and character 4 is
			// skipped. Example: "1234-567*X" gives "1234" and "567". A name shorter than 8
			// characters throws StringIndexOutOfBoundsException.
			String sysMachineType = selectedSystem.substring(0,4);
			String sysModel = selectedSystem.substring(5,8);
			
			PILEDDataBean returnVal = r5Client.getAllHardwareInfo();
				
			// Fetch the list of location codes attached to this system.
			String []enclTypes      = returnVal.getEnclosures();
			String []installedLocCodes = returnVal.getLocationCodes();
			Integer []locationStatus   = returnVal.getLEDStatus();
				
			String enclLocCode = null;
			int enclCount      = 0;
			ArrayList distinctEnclLocCodes = new ArrayList();
			int fruCount = 0;
			// The three arrays from getAllHardwareInfo are read in parallel by k, so they must
			// have the same length. "sys" entries are dropped from every list. All other entries
			// go to enclLocCodes/enclLocStatus, and enclosures also go to enclIndexes/locCodes.
			for (int k=0; k < enclTypes.length; k++) {

				if (enclTypes[k].equals(ENCL)) {
       					
					// Each enclosure location code has the format 
					//    Uxxxx.siiss.lllllll; where xxxx is the 
					//    enclosure machine type.
       					
					enclLocCode = installedLocCodes[k].substring(1,5);
					// Characters 1-4 of the location code are compared; for example "U1234.ab.c"
					// gives "1234". A match is only traced, and the entry is still handled as an
					// enclosure.
					if (enclLocCode.equals(sysMachineType)) {
       						
						// The enclosure machine type matches the system type,
						// so this is the system location code.
						Trace.trace(TRACE_MASKF, "-- system returned as an enclosure " +
							"detected at index: " + k);
					}
       					
					// save the enclosure index for later use
					enclCount++;
					// The stored index is fruCount, the position this enclosure gets in
					// enclLocCodes, not k, because "sys" entries are left out of that list.
					// populateFRULocCodeTable and isCurrentIndexAFRU use it to index
					// getInstalledLocCodes(), so both lists must be built in this same loop.
					// Example: types [sys, encl, fru, encl] give enclosure indexes [0, 2].
					enclIndexes.add(new Integer(fruCount));
					locCodes.add(installedLocCodes[k]);
       					
					// distinctEnclLocCodes only feeds the trace; enclosures of a repeated type are
					// still added to every list.
					if (distinctEnclLocCodes.contains(enclLocCode)) {
       				    		
						// duplicate, do not add enclosure to distinct
						// enclosure list
						Trace.trace(TRACE_MASKF, "-- duplicate enclosure " +
							"found : <" + enclLocCode +  ">");
					} else {			
       				    
						Trace.trace(TRACE_MASKF, "-- new enclosure found : <" + 
							enclLocCode +  ">");

						// first one of this enclosure machine type so 
						// we need to add it to the list
						distinctEnclLocCodes.add(enclLocCode);
					}
       					
					enclLocCodes.add(installedLocCodes[k]);
					enclLocStatus.add(locationStatus[k]);
					fruCount++;
				} else if (enclTypes[k].equals(SYS_TAG)) {
        					
					// The system tag was detected. We do not want to
					// put this into the enclosure list array
					Trace.trace(TRACE_MASKF,"-- found the system identifier marker at index: " + k);
				} else {
					enclLocCodes.add(installedLocCodes[k]);
					enclLocStatus.add(locationStatus[k]);
					fruCount++;
				}

				Trace.trace(TRACE_MASKF, "locCode/status/index is <" + 
					installedLocCodes[k] + "/" + locationStatus[k] + "/" + k + ">");
			}

			if (enclTypes != null) {      			
				Trace.trace(TRACE_MASKF, "-- system contains " +
					enclCount + " enclosures");
				Trace.trace(TRACE_MASKF, "-- system + enclosures + FRU count is "
					+enclTypes.length);
			}
       				
			bean.setInstalledLocCodes(enclLocCodes);
			bean.setInstalledStatus(enclLocStatus);
			Integer [] enclIndexArray = (Integer []) enclIndexes.toArray(new Integer[enclIndexes.size()]);
			bean.setAllEnclosureIndexes(enclIndexArray);
			enclIndexArray = null;
			String [] enclLocCodeArray = (String []) locCodes.toArray(new String [locCodes.size()]);
			bean.setAllEnclosureLocCodes(enclLocCodeArray);

		} catch (Exception e) {

			Trace.trace(TRACE_MASKF, "-- Exception invoking getAllHardwareInfo() cmd. Exception is: " + e );
			throw e;
		}

		Trace.trace(TRACE_MASKT, "<- RemoveFRUTasklet.getAllSysInfo()");
	}

/**
 * This Method calls FruConfig.queryDescriptionsByLocation() for all enclosure 
 * location codes in the installed location code arrays. This FRU configuration 
 * method will return a descriptive string for all enclosure location codes that 
 * are cross-referenceable. Unknown enclosure descriptions will contain the 
 * marker string "unsupported_enclosure - ".
 * <BR><BR><UL><LI><B>Method type</B>: tasklet level method.</LI>
 * @param enclosureLocCodes - the enclosure location codes to describe.
 * @param bean - the bean holding the selected system.
 * @return a String array of descriptions for all location codes passed.
 */
	private String []getListOfEnclosureTypes(String[] enclosureLocCodes, RemoveFRUBean bean) {

		Trace.trace(TRACE_MASKT, "-> RemoveFRUTasklet.getListOfEnclosureTypes()");
		
		// Every slot is filled inside the loop. If FruConfig cannot be created, all slots stay
		// null and the nulls are stored in the bean.
		String[] enclTypeDescriptions = new String[enclosureLocCodes.length];

		String[] enclLocCodes = new String[1];
		String[] returnedDescriptions = new String[1];
		
		Trace.trace(TRACE_MASKF, "-- input enclosureLocCodes (String[]) array size is: " +
			enclosureLocCodes.length);
			
		String selectedSystem = bean.getSelectedSystem();
		// Same type/model split as in getAllSysInfo; the selected system name needs at least 8
		// characters.
		String sysMachineType = selectedSystem.substring(0,4);
		String sysModel = selectedSystem.substring(5,8);	

		for (int j = 0; j < enclosureLocCodes.length; j++) {
			
			Trace.trace(TRACE_MASKF, "-- input enclosure location code[" + j + "] is <" + 
				enclosureLocCodes[j] + ">");
		}
		
		Trace.trace(TRACE_MASKF, "-- input system type/model is " + sysMachineType +
			"/" + sysModel);
		
		if (enclosureLocCodes.length > 0) {

			FruConfig theFruConfig = null;

			try {
                		
				theFruConfig = new FruConfig(sysMachineType, sysModel);

				for (int j = 0; j < enclosureLocCodes.length; j++) {

					try {		                   			
				                
						enclLocCodes[0] = enclosureLocCodes[j];
						Trace.trace(TRACE_MASKF, "-- enclosure location code to cross reference is: " + enclLocCodes[0]);

						returnedDescriptions = theFruConfig.queryDescriptionsByLocation(enclLocCodes, null);
					
						// An empty returned array or a null first entry throws here and lands in
						// the catch below, which records the same marker. Only a non-empty first
						// description is kept.
						if (returnedDescriptions != null && returnedDescriptions[0].length() > 0) {
						
							Trace.trace(TRACE_MASKF, "-- adding enclosure description <" + 
								returnedDescriptions[0] + "> added to array");
						
							enclTypeDescriptions[j] = returnedDescriptions[0];
						
						} else {
						
							// no description returned (unknown or unsupported enclosure).
							Trace.trace(TRACE_MASKF, "-- null or zero length description " +
								"returned, adding unknown enclosure indicator");
				
							// The marker keeps the location code, for example
							// "unsupported_enclosure - U1.A". Each unsupported enclosure therefore
							// has its own description, and the duplicate removal in service never
							// merges two of them.
							StringBuffer bldStr = new StringBuffer(UNSUPPORTED_ENCLOSURE);
							bldStr.append(" - ");
							bldStr.append(enclLocCodes[0]);
							enclTypeDescriptions[j] = new String(bldStr);
							
						}
		
					} catch(Exception ex1) {
						Trace.trace(TRACE_MASKF, "-- exception invoking queryDescriptionsByLocation(), ex is: " + ex1);
						Trace.trace(TRACE_MASKF, ex1);

						// add an unknown enclosure location code marker to the list 
						StringBuffer bldStr = new StringBuffer(UNSUPPORTED_ENCLOSURE);
						bldStr.append(" - ");
						bldStr.append(enclLocCodes[0]);
						enclTypeDescriptions[j] = new String(bldStr);
					}
				}
				
			} catch(Exception e) {
                    
				Trace.trace(TRACE_MASKF, "-- exception instantiating a new FruConfig class, e is <" + e + ">" );
				Trace.trace(TRACE_MASKF, e);
			}
		}	
		
		bean.setInstalledEnclosureTypes(enclTypeDescriptions);

		Trace.trace(TRACE_MASKT, "<- RemoveFRUTasklet.getListOfEnclosureTypes()");
		return enclTypeDescriptions;
	}
	
	private boolean is_a_supported_enclosure(String enclosureLocCode, RemoveFRUBean bean) {
    		
		Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.is_a_supported_enclosure()");
    		    		
		boolean is_an_enclosure = true; // assume supported until proven otherwise
		String[] enclLocCodes = new String[1];
		String[] returnedDescriptions = new String[1];
		    		
		String selectedSystem = bean.getSelectedSystem();
		// The split is outside the try, so a name shorter than 8 characters throws to the caller
		// instead of returning false.
		String sysMachineType = selectedSystem.substring(0,4);
		String sysModel = selectedSystem.substring(5,8);	

		Trace.trace(TRACE_MASKF, "-- input enclosure location code is <" + 
			enclosureLocCode + ">");
		Trace.trace(TRACE_MASKF, "-- input system type/model is " + sysMachineType +
			"/" + sysModel);
		
		FruConfig theFruConfig = null;
		
		enclLocCodes[0] = enclosureLocCode;

		try {
                		
			theFruConfig = new FruConfig(sysMachineType, sysModel);

			try {                    				
                   		
				Trace.trace(TRACE_MASKF, "-- enclosure location code to cross reference is: " + enclLocCodes[0]);

				returnedDescriptions = theFruConfig.queryDescriptionsByLocation(enclLocCodes, null);
					
				// As in getListOfEnclosureTypes, an empty or null first description counts as
				// not supported.
				if (returnedDescriptions != null && returnedDescriptions.length > 0
					&& returnedDescriptions[0] != null && returnedDescriptions[0].length() > 0) {

					Trace.trace(TRACE_MASKF, "-- enclosure <" + enclLocCodes[0] + 
						"> is supported");
					
					is_an_enclosure = true;
					
				} else {
						
					// no description returned (unknown or unsupported enclosure).
					Trace.trace(TRACE_MASKF, "-- enclosure <" + enclLocCodes[0] + 
						"> is NOT supported");
					is_an_enclosure = false;
				}
		
			} catch(Exception ex1) {
				Trace.trace(TRACE_MASKF, "-- exception invoking queryDescriptionsByLocation(), ex is: " + ex1);
				Trace.trace(TRACE_MASKF, ex1);
			    	
				Trace.trace(TRACE_MASKF, "-- enclosure <" + enclLocCodes[0] + 
					"> is NOT supported");
				is_an_enclosure = false;
				
			}
		} catch(Exception e) {
		    
			Trace.trace(TRACE_MASKF, "-- exception instantiating a new FruConfig class, e is <" + e + ">" );
			Trace.trace(TRACE_MASKF, e);
			    	
			Trace.trace(TRACE_MASKF, "-- enclosure <" + enclLocCodes[0] + 
				"> is NOT supported");
		    	
			is_an_enclosure = false;
		}

		Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.is_a_supported_enclosure()");
		
		return is_an_enclosure;
	}
    	
	private String[] getValidFruTypes(String enclosureLocCode, RemoveFRUBean bean) {

		Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.getValidFRUTypes()");
    		
		FruConfig theFruConfig = null;
    		
		String selectedSystem = bean.getSelectedSystem();
		// The split is outside the try, so a short name throws to service, which answers with
		// noAction.
		String sysMachineType = selectedSystem.substring(0,4);
		String sysModel = selectedSystem.substring(5,8);	

		Trace.trace(TRACE_MASKF, "-- input enclosure location code is <" + 
			enclosureLocCode + ">");
		Trace.trace(TRACE_MASKF, "-- input system type/model is " + sysMachineType +
			"/" + sysModel);
		
		String [] fruTypes = null;
		
		try {
			
			theFruConfig = new FruConfig(sysMachineType, sysModel);
							
			Object[] fruHashKeys = theFruConfig.queryEnclosureFruInfo(enclosureLocCode).keySet().toArray();
			fruTypes = new String[fruHashKeys.length];

			for (int y = 0; y < fruHashKeys.length; y++) {
				
				fruTypes[y] = (String)fruHashKeys[y];
				Trace.trace(TRACE_MASKF, "-- FRU description added was <" + 
						fruTypes[y] + ">");
			}
						
		} catch (Exception ex) {

			Trace.trace(TRACE_MASKF, "-- unexpected exception caught, e is <" + 
					ex + ">");
		}
			
		Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.getValidFRUTypes()");
			
		return fruTypes;    			
	}
    	
	/********************************************************************
	 * This method populates the "Details" table with the available 
	 * FRUs.
	 */
    	
	public void populateFRULocCodeTable(RemoveFRUBean removeFRUBean) {
    		
		Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.populateFRULocCodeTable");

		String[] enclLocCodes = new String[1];
		String[] returnedDescriptions = new String[1];   		
    		
		String[] fruSuffixes = new String[1];
		String enclType = null;
		ArrayList fruSuffixList = new ArrayList();
		ArrayList fruLocCodeList = new ArrayList();
		
		String selectedSystem = removeFRUBean.getSelectedSystem();
		// Nothing here is caught, so any failure reaches service, which answers with noAction and
		// leaves the table unchanged.
		String sysMachineType = selectedSystem.substring(0,4);
		String sysModel = selectedSystem.substring(5,8);	
		
		Trace.trace(TRACE_MASKF, "-- FruConfig input system type/model is " + sysMachineType + 
			"/" + sysModel);

		// now build the list of FRUs that are in the same enclosure as the selected fru to remove       		
    		
		FruConfig theFruConfig = null;

		theFruConfig = new FruConfig(sysMachineType, sysModel);    		
    		
		ArrayList foundLocCodes = removeFRUBean.getInstalledLocCodes();
    		
		String enclTypeChosen = removeFRUBean.getInstalledEnclosures();
    		
		int foundLocCodesTotalCount = foundLocCodes.size();
    		
		Integer [] allEnclosureIndexes = removeFRUBean.getAllEnclosureIndexes();
		int allEnclosuresLength = allEnclosureIndexes.length;
    		
		Trace.trace(TRACE_MASKF, "-- enclosure type to search against is " +
			enclTypeChosen);
    			
		String nextLocCode = null; // current FRU location code being checked
		String nextFruLocCode = null; // current FRU location code being checked
		String tempEnclType = null; // current enclosure type being checked
    		    		
		ArrayList tempFruLocCodes = new ArrayList();
		    		
		// get the entire list of enclosures    		
		for (int i = 0; i < allEnclosuresLength; i++) {
			
			Integer currEnclosureIndex = allEnclosureIndexes[i];
			Trace.trace(TRACE_MASKF, "-- enclosure index[" + i + "] value is " + currEnclosureIndex);
    			
			// get the enclosure location code stored at this index
			String currEnclosureLocCode = (String)foundLocCodes.get(currEnclosureIndex);
			// The Integer is unboxed to a position in getInstalledLocCodes(), the list
			// getAllSysInfo built alongside the enclosure indexes.
			enclLocCodes[0] = currEnclosureLocCode;
			Trace.trace(TRACE_MASKF, "-- enclosure index[" + i + "]'s locCode is " + currEnclosureLocCode);
    			
			// get the enclosure type
			tempEnclType = null;
			try {
				tempEnclType = theFruConfig.queryDescriptionsByLocation(enclLocCodes, null)[0];
    				
				boolean isThisTheEnclType = tempEnclType.equals(enclTypeChosen);
 
				// Fetch the FRU locator codes in the selected enclosure.
            				
				if (isThisTheEnclType) {
    					
					// Looked up by the selected FRU description, the same keys getValidFruTypes
					// returns. If nothing comes back, the iterator call throws into the catch
					// below and this enclosure contributes no suffixes.
					Collection fruListForEnclosure = null;
    			
					fruListForEnclosure = (Collection)theFruConfig.queryEnclosureFruInfo(currEnclosureLocCode)
						.get(removeFRUBean.getSelectedFRU());
   		
					// potentially add all FRU desc that are valid for this machine type and model		
					Iterator fruIter = fruListForEnclosure.iterator();
					while(fruIter.hasNext()) {
    						
						FruGuiInfo nextFruGuiInfo = (FruGuiInfo) fruIter.next();
						String nextFruSuffix = nextFruGuiInfo.getLocationSuffix();
						String nextFruDesc = nextFruGuiInfo.getDesc();
    						
						if (nextFruDesc.equals(removeFRUBean.getSelectedFRU())) {
    							
							Trace.trace(TRACE_MASKF, "-- applicable suffix <" +
								nextFruSuffix + "> found for FRU desc <" + nextFruDesc + ">");
							fruSuffixList.add(nextFruSuffix);
						}
            					
						Trace.trace(TRACE_MASKF, "-- valid FRU suffix to add: " +
							nextFruSuffix);
					}
				} 
    			
			} catch(Exception e) {

				Trace.trace(TRACE_MASKF, "-- exception e: " + e );
				Trace.trace(TRACE_MASKF, e );
			}
    			
			// Every enclosure whose description equals the chosen one is scanned, not only the
			// entry shown in the first panel. The first panel lists one entry per type, so
			// choosing a type covers all enclosures of that type.
			if (tempEnclType != null && tempEnclType.equals(enclTypeChosen) && currEnclosureIndex.intValue() < foundLocCodesTotalCount) {
    				    			
				// found the enclosure of the same type as the one selected, and
				// the current index that we just found is less than the total
				// number of found FRUs, so search for locCodes that match this
				// enclosure     				
				int currentLocCodeIndex = currEnclosureIndex.intValue() + 1; // index after the enclosure
				Trace.trace(TRACE_MASKF, "-- current enclosure index is <" + currentLocCodeIndex + ">");
    				
				boolean found_enclosure_suffix = false;
    				
				while (currentLocCodeIndex < foundLocCodesTotalCount && 
					isCurrentIndexAFRU(currentLocCodeIndex, removeFRUBean)) {
    					
					nextFruLocCode = (String)removeFRUBean.getInstalledLocCodes().get(currentLocCodeIndex);
					Integer nextFruStatus = (Integer)removeFRUBean.getInstalledStatus().get(currentLocCodeIndex);
					Trace.trace(TRACE_MASKF, "-- possible FRU locCode is: <" + 
						nextFruLocCode + ">");
    					
					// check locCode against potential suffixes
					for (int suffixIndex = 0; suffixIndex < fruSuffixList.size(); suffixIndex++) {
    						
						Trace.trace(TRACE_MASKF, "-- now looking for suffix <" +
							(String)fruSuffixList.get(suffixIndex) + ">...");
						// A suffix match marks the suffix as found even when the status keeps the
						// row out of the table, and that alone stops the placeholder rows below.
						if (nextFruLocCode.endsWith((String)fruSuffixList.get(suffixIndex))) {

							Trace.trace(TRACE_MASKF, "-- locCode/status of index[" + currentLocCodeIndex +
								"] is: " + nextFruLocCode + "/" + nextFruStatus);
							// Only the two high bits of the low byte decide the row. 0x40 adds the
							// code as it is, 0x80 adds it with a leading '*', and 0x00 or 0xC0 add
							// nothing. Example: status 0x45 masks to 0x40, so the FRU is listed.
							int addFRU = (nextFruStatus.intValue() & 0xc0);
							if (addFRU == 0x40 ) {
 
								// Status 0x40: the FRU is present.
								Trace.trace(TRACE_MASKF, "-- FRU present in selected enclosure - add to table");

								fruLocCodeList.add(nextFruLocCode);
							} else if (addFRU == 0x80) {
            							
								// Status 0x80: presence is unknown. Such location
								// codes are marked with a leading '*'.

								Trace.trace(TRACE_MASKF, "-- unknown if FRU present in selected enclosure - add to table");
								fruLocCodeList.add("*" + nextFruLocCode);
							} else {
								Trace.trace(TRACE_MASKF, "-- FRU NOT present in selected enclosure - do not add to table");
							}
            	    			
							// found a suffix, continue
							found_enclosure_suffix = true;
						} else {
							Trace.trace(TRACE_MASKF, "-- current suffix not found");
						}		            	    		
					}
    		
					currentLocCodeIndex++;    					
				}
    					
				// we are at at point where there are no more matchable locCodes, or
				// we have an enclosure type diff from the one we are searching. If we
				// have not yet found a suffix, then we need to create a list of all
				// potentially supported FRUs. using the valid fru suffixes for 
				// this machine type who's fru descriptions match the selected 
				// Fru description.
    				
				if (!found_enclosure_suffix) {
    					
					// No installed code matched any suffix, so one row per suffix is added as '*'
					// + enclosure code + '-' + suffix. Example: enclosure "U1.A" with suffix "P3"
					// gives "*U1.A-P3".
					Trace.trace(TRACE_MASKF, "-- FRU suffix NOT detected - add all suffixes to table");
					for (int suffixIndex = 0; suffixIndex < fruSuffixList.size(); suffixIndex++) {
    					
						StringBuffer bldStr = new StringBuffer("*");
						bldStr.append(currEnclosureLocCode);
						bldStr.append("-");
						bldStr.append((String)fruSuffixList.get(suffixIndex));
						fruLocCodeList.add(bldStr.toString());
					}
				}
			}
 
			// Cleared for each enclosure so that suffixes found for one enclosure do not carry
			// over to the next.
			fruSuffixList.clear();    			
		} // end of for (int i = 0; i < allEnclosuresLength; i++) {
		
		removeFRUBean.setFRUTableFRULocCodes(fruLocCodeList);
		Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.populateFRULocCodeTable");
	}

	private boolean isCurrentIndexAFRU(int currentLocCodeIndex, RemoveFRUBean removeFRUBean) {

		Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.isCurrentIndexAFRU()");
		
		boolean isCandidateLocCodeFRU = true;
		
		Trace.trace(TRACE_MASKF, "-- input index to verify against is: " + 
			currentLocCodeIndex);

		Integer [] allEnclosureIndexes = removeFRUBean.getAllEnclosureIndexes();

		int nextEnclosureIndex = 0;
		
		// Relies on the enclosure indexes being ascending, which getAllSysInfo guarantees by
		// adding them in loop order. The loop stops at the first index that is larger than the one
		// checked.
		for (int enclosureIndex = 0; enclosureIndex < allEnclosureIndexes.length; enclosureIndex++) {
    			
			nextEnclosureIndex = allEnclosureIndexes[enclosureIndex];
			Trace.trace(TRACE_MASKF, "-- next enclosure index is: " + nextEnclosureIndex);
     				
			if (nextEnclosureIndex == currentLocCodeIndex) {
				
				// found a match, do not continue
				isCandidateLocCodeFRU = false;
				Trace.trace(TRACE_MASKF, "-- this index is an enclosure!");
				break;
		
			} else if (nextEnclosureIndex > currentLocCodeIndex) {
				
				// We have passed the index we need to check for, no point
				// in continuing.
			
				break;
			}
    				
		}
			
		Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.isCurrentIndexAFRU()");
			
		return isCandidateLocCodeFRU;		
	}

	private void launchRepair(PanelTaskletResponse taskletResponse, RemoveFRUBean removeFRUBean) throws Exception {		 

		Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.launchRepair()");
		
		String selectedSystem = removeFRUBean.getSelectedSystem();
           	
		Trace.trace(TRACE_MASKF, "-- input mtms data for R/V call is : " + selectedSystem);
		
		ArrayList pendingLocCodes = removeFRUBean.getPendingLocCodes();
		
		int pendingIndexCount = 0;
		
		// With no pending list, nothing is redirected and the response is left untouched.
		if (pendingLocCodes != null) {

			int pLCCount = pendingLocCodes.size();
			String [] locCodesToVerify = new String[pLCCount];
	    		
			for(int y = 0; y < pLCCount; y++) {
	    			
				locCodesToVerify[y] = (String)pendingLocCodes.get(y);
				// Strip the '*' that populateFRULocCodeTable puts on unknown-presence and
				// placeholder rows, so the repair call receives plain location codes.
				if (locCodesToVerify[y].startsWith("*")) {
					locCodesToVerify[y] = 
						locCodesToVerify[y].substring(1);
				}
	    			
				Trace.trace(TRACE_MASKF, "-- input locCode data for R/V call is : " + locCodesToVerify[y]);
			}

			// The Map object to hold the RepairAndVerify data
			HashMap taskletDataMap = new HashMap();
			taskletDataMap.put("rvType", "MES_REMOVE_FRU");
			taskletDataMap.put("SYSTEM_MTMS", selectedSystem);                	
			taskletDataMap.put("LOCATIONS", locCodesToVerify);
	    			
			Trace.trace(TRACE_MASKF, "AddFRUTasklet.launchRepair() launching subtasklet " + RV_TASKLET);  	                	                	

			// We're all set up, so redirect to the R/V tasklet
			try {
				// taskletBugMap is a static field, so the same map is visible to every
				// ServiceActionDriverTasklet and is replaced on each launch. It is set before the
				// redirect.
				ServiceActionDriverTasklet.taskletBugMap = taskletDataMap;
				taskletResponse.redirect(RV_TASKLET, taskletDataMap);
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF, "-- unexpected exception while launching redirect dialog, e is " + e);
			}
			
		} else {
    
			Trace.trace(TRACE_MASKF, "-- pending enclosure locCode array is null" );

		}
		
		Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.launchRepair()");
	}    	
	
	/**
	 * This method handles all tasklet exceptions.
	 * @param th the exception
	 */
	public void logException(Throwable th) {

		Trace.trace(TRACE_MASKT, "-> RemoveFRUTasklet.logException()");
		Trace.trace(TRACE_MASKT, "processing exception: " + th);

		// Every tasklet exception is wrapped and written under ERRID_0000, then the method returns
		// without rethrowing.
		HException hex = new HException(th);

		(new AusMicrocodeLog(_logInfo, ERRID_0000, hex)).writeEntry(null);
		Trace.trace(TRACE_MASKT, "<- RemoveFRUTasklet.logException()");
	}	

}
