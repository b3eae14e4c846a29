package com.ibm.hsc.websm.sfp.replace;

import com.ibm.hsc.auiml.databeans.sfp.replace.ReplaceEnclosureBean;
import com.ibm.hsc.auiml.databeans.sfp.replace.ReplaceHardwareConstants;
import com.ibm.hsc.ccfw.mom.PICec;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.websm.sfp.ReplacePartsTarget;
import com.ibm.hsc.websm.sfp.SFPUtil;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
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
import java.util.HashMap;

/**
 * Tasklet that collects the installed enclosures of the selected system, shows the
 * replace enclosure panel and launches repair and verify for the chosen enclosures.
 *
 */
public class ReplaceEnclosureTasklet extends TargetedTasklet implements ReplaceHardwareConstants {

	private static final String TRACE_MASKD = "JRPENTKD";
	private static final String TRACE_MASKF = "JRPENTKF";
	private static final String TRACE_MASKT = "JRPENTKT";

	/**
	 * This AUIML file and INITIAL_PANEL are used both for the first open and for reopening after
	 * an error.
	 */
	private static final String AUIML_FILE_NAME = "com.ibm.hsc.auiml.databeans.sfp.replace.ReplaceHardware";

	// tasklet variables
	private static final String INITIAL_PANEL = "ReplaceEnclosure";
	/**
	 * The class name passed to redirect. RepairAndVerifyTasklet receives rvType, SYSTEM_MTMS and
	 * LOCATIONS in the map.
	 */
	private static final String RV_TASKLET = "com.ibm.hwmca.xfw.service.tasklet.RepairAndVerifyTasklet";

	// busy dialog texts shown while data is retrieved
	private static final LocalizableText BUSY_TITLE = new LocalizableText(
			"com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_ENCLOSURE_TITLE"
	);
	private static final LocalizableText BUSY_CONTENT = new LocalizableText(
			"com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_ENCLOSURE_TEXT"
	);

	/** the command-line  resource bundle name */
	private static final String CMD_LINE_BUNDLE =
		"PIHscCmdLineBundle";

	// instance variable(s)
	private String userDefinedName = null;

	// AusMicrocodelog error id's
	private static final short ERRID_0000 = 0;
	private static final short ERRID_0001 = 1;
	private static final short ERRID_0002 = 2;
	private static final short ERRID_0003 = 3;
	private static final short ERRID_0004 = 4;

	// log info
	private static ClassLogInfo _logInfo = new ClassLogInfo(
			(byte)0xa8, (byte)0x83, "SFPRepEncl");

	/**
	 * Tasklet constructor (default).
	 */
	public ReplaceEnclosureTasklet() {
		Trace.trace(TRACE_MASKT, "<> ReplaceEnclosureTasklet c-tor");
	}

	/**
	 * Tasklet initial service method
	 */
	public void service(final PanelTaskletRequest taskletRequest, final PanelTaskletResponse taskletResponse) throws TaskletException {

		Trace.trace(TRACE_MASKT, "-> ReplaceEnclosureTasklet.service()");

		//
		// If this Tasklet is running for the first time
		//
		if (taskletRequest.isInitialRequest()) {

			Trace.trace(TRACE_MASKF, "-> ReplaceEnclosureTasklet.isInitialRequest()");


      //
      // Create the ReplaceEnclosureBean
      //
      ReplaceEnclosureBean replaceEnclosureBean = new ReplaceEnclosureBean();
      replaceEnclosureBean.setBeanName("ReplaceEnclosureBean");

			//
			// Get the selected system
			//
			Target[] selectedTargets = this.getSelectedTargets();

			// Only the first selected target is used. It must be a ReplacePartsTarget, otherwise
			// the cast fails.
			String systemName = selectedTargets[0].getName().toString();

			ReplacePartsTarget rpTarget = (ReplacePartsTarget)selectedTargets[0];
			Object cecRH =  rpTarget.getTargetObject();
			if (cecRH instanceof PICec) {
				PICec cec = (PICec)cecRH;
				userDefinedName = cec.getUserDefinedName();
				Trace.trace(TRACE_MASKF, "-- selected system name is: " + systemName);
				Trace.trace(TRACE_MASKF, "-- userDefinedName is: " + userDefinedName);

				if ( (systemName != null) && (systemName.length() != 0) ) {
					replaceEnclosureBean.setSelectedSystem(systemName);
				}


				try {
					this.showBusyDialog(BUSY_TITLE, BUSY_CONTENT);

					// populate all of the System related info
					this.getAllEnclosureInfo(replaceEnclosureBean, this.userDefinedName);

					// populate the installed enclosure type array
					ArrayList installedLoc = replaceEnclosureBean.getInstalledEnclosureLocCodes();
					// With no installed enclosures no types are set, but the panel is still
					// opened.
					if (installedLoc != null && installedLoc.size()>0) {
						String[] installedLocArray = (String[])installedLoc.toArray( new String[ installedLoc.size() ] );
						String[] enclosureTypes = getListOfEnclosureTypes(installedLocArray, replaceEnclosureBean);
						// The result is non-null whenever FruConfig does not return null, since
						// the array is pre-sized in getListOfEnclosureTypes.
						if (enclosureTypes != null) {
							for ( int j = 0; j < enclosureTypes.length; j++ ) {
								Trace.trace(TRACE_MASKF,"enclosure type returned: "+enclosureTypes[j]);
							}
						}
						if (enclosureTypes != null) {
							replaceEnclosureBean.setInstalledEnclosureTypes(enclosureTypes);
						}
					}
					// open the modal child with the bean
					taskletResponse.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, replaceEnclosureBean);
					// The panel is opened before the busy dialog is removed. If opening throws,
					// the catch removes the dialog instead.
					this.destroyBusyDialog();

				} catch (Exception theExceptionThrown) {
					Trace.trace(TRACE_MASKF, "unexpected exception in initial service request, "+
							"e is "+theExceptionThrown);

					this.destroyBusyDialog();

					//write exception to AusMicrocode log
					new AusMicrocodeLog(_logInfo, ERRID_0001, theExceptionThrown).writeEntry(null);

					// display message
					String theMsgId = "0245"; // set default message
					// The message check must come first: "CIMNullClient" is the exception text
					// thrown by getAllEnclosureInfo when no client is returned.
					// UnknownHostException comes from the local host lookup, and
					// PIHscClientException from createCECClient when the factory returns no
					// client.
					if ("CIMNullClient".equals(theExceptionThrown.getMessage()))	{
						theMsgId = "0242";
					} else if (theExceptionThrown instanceof UnknownHostException)	{
						theMsgId = "0241";
					} else if (theExceptionThrown instanceof PIHscClientException)	{
						theMsgId = "0243";
					}
					SFPUtil.showSFPErrorMessageBox(theMsgId, this);

					// The panel is reopened with whatever the bean holds after the failure. If
					// even that fails, the tasklet ends.
					try	{
						// reopen the panel with the bean
						taskletResponse.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, replaceEnclosureBean);
					} catch (Exception e1) {
						Trace.trace(TRACE_MASKF, "Another exception caught during initial service request, e1 is "+e1);
						taskletResponse.terminate();
					}
				}
			} else {
				// Anything other than a PICec target gets no panel at all.
				taskletResponse.noAction();
			}
			Trace.trace(TRACE_MASKF, "<- ReplaceEnclosureTasklet.isInitialRequest()");
		}
		//
		// This is not the initial request for this taskletInstance, so some other taskletRequest is pending
		// (if it is not Cancel) -> process the request....
		//
		else if (!taskletRequest.isDisposed() && !taskletRequest.isCanceled()) {

			Trace.trace(TRACE_MASKF, "Some taskletRequest other than Cancel is pending.");

			//
			// Get data passed to the Tasklet (from the Dialog Handler, via the
			// TaskletRequest object...) command=close, theException, theDataBean...
			//
			String theCommand = (String)taskletRequest.getData("Command");
			String theExceptionThrown = (String)taskletRequest.getData("Exception");
			ReplaceEnclosureBean theReplacePartsBean= (ReplaceEnclosureBean)taskletRequest.getData("DataBean");

			// If no command was given
			if (theCommand.equals("")) {
				Trace.trace(TRACE_MASKF, "Unspecified command");
				taskletResponse.noAction();
			}
			// If the command was Commit
			else if (theCommand.equals("CommitButton")){
				launchRepair(taskletResponse, theReplacePartsBean);
			}
			//
			// The command is unknown to the Tasklet - take no action
			//
			else {
				Trace.trace(TRACE_MASKF, "Unknown tasklet request sent to ReplaceEnclosureTasklet.");
				taskletResponse.noAction();
			}
		}
		//
		// taskletRequest was disposed or canceled, cleanup taskletResponse
		//
		else {
			Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
			taskletResponse.dispose();
		}
		
		Trace.trace(TRACE_MASKT, "<- ReplaceEnclosureTasklet.service()");
	}

	/**
	 * Populates the bean with the installed enclosures of the specified managed system.
	 */

	public void getAllEnclosureInfo(ReplaceEnclosureBean theBean, String theSystemName) throws Exception {

		Trace.trace(TRACE_MASKT, "-> ReplaceEnclosureTasklet.getAllEnclosureInfo()");

		try {

			// create a client to be used by all future method calls, must have a system specified
			PIHSCCECClient theCECClient = createCECClient(theSystemName);

			// make sure the client was created successfully
			if (null == theCECClient) {
				Trace.trace(TRACE_MASKF, "-- could not create the CEC CIM client");
				new AusMicrocodeLog(_logInfo, ERRID_0003).writeEntry(null);
				throw new Exception("CIMNullClient");

			}

			// get the installed enclosure data
			try {
				getInstalledEnclosureInfo(theCECClient, theBean);
				Trace.trace(TRACE_MASKD, "-- getAllSysInfo() completed successfully");
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF, "-- exception caught during getAllSysInfo(), exception is: "+e);
				// A failure is logged here under ERRID_0002, again under ERRID_0004 in the outer
				// catch, and then under ERRID_0001 in service(). The id tells which layer wrote
				// the entry.
				new AusMicrocodeLog(_logInfo, ERRID_0002, e).writeEntry(null);
				throw e;
			}

		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "-- unexpected exception caught, rethrowing..." + e);
			new AusMicrocodeLog(_logInfo, ERRID_0004, e).writeEntry(null);
			throw e;
		}

		Trace.trace(TRACE_MASKT, "<- ReplaceEnclosureTasklet.getAllEnclosureInfo()");
		return;
	}

	/**
	 * Returns a PIHSCCECClient for the specified managed system.
	 */


	private PIHSCCECClient createCECClient(String theSystemName) throws Exception {

		Trace.trace(TRACE_MASKT, "-> ReplaceEnclosureTasklet.createCECClient()");
		PIHSCClientObjectFactory r5Factory = null;
		PIHSCCECClient r5Client = null;


		// populate the r5Client
		try {
			// The factory is looked up by this machine's own host name. UnknownHostException is
			// passed to service(), which maps it to message 0241.
			String theHostName = InetAddress.getLocalHost().getHostName();
			Trace.trace(TRACE_MASKF, "-- theHostName is: " + theHostName);

			try {
				// get an instance of the factory for creating clients
				r5Factory = PIHSCClientObjectFactory.getInstance(theHostName, null);

				String theSystem = theSystemName;
				Trace.trace(TRACE_MASKD, "-- theSystem (selected system name) is: " + theSystem);

				r5Client = r5Factory.createCECClient(theSystem, false);
				// creating cecClient failed
				if (null == r5Client) {
					Trace.trace(TRACE_MASKF, "-- Cannot create PIHSCCECClient - client is null");
					try {
						// Thrown from here so the caller sees a PIHscClientException rather than a
						// null client. The catch blocks below rethrow it unchanged.
						throw new PIHscClientException("8000", CMD_LINE_BUNDLE, "MANAGED_SYSTEM_NOT_FOUND", null, null);
					} catch (Exception e) {
						Trace.trace(TRACE_MASKF, "-- Could not throw new PIHscClientException, exception is: "+e);
						throw e;
					}
				}
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF, "-- Exception building the r5Client is: " + e);
				throw e;
			}

		} catch (UnknownHostException e) {
			Trace.trace(TRACE_MASKF, "-- no HMC hostname, Exception is: " + e);
			throw e;
		}

		Trace.trace(TRACE_MASKT, "<- ReplaceEnclosureTasklet.createCECClient()");
		return r5Client;
	}

/**
 * Gets the location codes and MTMS of the enclosures installed on the system
 * @param	theCECC PIHSCCECClient for the target managed system
 * @param	theBean ReplaceEnclosureBean to be populated with the collected data
 * @throws Exception if any exception occurs getting the enclosure data
 */
	protected void getInstalledEnclosureInfo(PIHSCCECClient theCECC, ReplaceEnclosureBean theBean) throws Exception {

		Trace.trace(TRACE_MASKT, "-> ReplaceEnclosureTasklet.getInstalledEnclosureInfo()");

	    ArrayList enclosureLocCodes = new ArrayList();
	    ArrayList enclosureMTMS = new ArrayList();

	    // retrieve the list of enclosures installed on this machine/lpar
		try {
			String[] ledInfoArray = theCECC.getEnclosureLEDInfo().getLocationCodes();
			// determine number of installed enclosures
			if ( ledInfoArray != null ) {

		    	// put them into an arrayList

		    	for (int j= 0; j < ledInfoArray.length; j++) {

		    		// put enclosure location codes into ArrayList
		    		String locCode=ledInfoArray[j];
		    		enclosureLocCodes.add(locCode);
		    		Trace.trace(TRACE_MASKF,"--locCode is <"+locCode+">");
		    		
		    		// convert the location code to MTMS
		    		String currentMTMS = convertLocCodeToMtms(locCode);
		    		
	            	// put MTMS for each enclosure into an ArrayList
	            	enclosureMTMS.add(currentMTMS);
		    	}
		    	
				Trace.trace(TRACE_MASKF, "-- system contains "+ledInfoArray.length+" enclosures");

				// Both lists are set together and match index by index. An entry in the MTMS list
				// may be null if its location code could not be converted.
				theBean.setInstalledEnclosureLocCodes(enclosureLocCodes);
				theBean.setInstalledEnclosureMTMS(enclosureMTMS);
			} else {
				// The bean's lists are left untouched in this case, which is why service() checks
				// the installed list for null.
				Trace.trace(TRACE_MASKF,"-- getLocationCodes() call returned null");
			}
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF,"-- Exception invoking getEnclosureLEDInfo() cmd. Exception is: "+e);
			throw e;
		}

		Trace.trace(TRACE_MASKT, "<- ReplaceEnclosureTasklet.getInstalledEnclosureInfo()");
	}
	
	private String convertLocCodeToMtms(String theInputString) {
	    
		String mtmsString = null;
		Trace.trace(TRACE_MASKT, "-> ReplaceEnclosureTasklet.convertLocCodeToMtms()");
		Trace.trace(TRACE_MASKF, "-- input location code is: <"+theInputString+">");
	    
	    try {
	    	// extract mtm/sn out of location code
	    	String mtms = theInputString.substring(1, 17);
	    	String type = mtms.substring(0, 4);
	    	String model = mtms.substring(5, 8);
	    	String serial = mtms.substring(9);
	    	Trace.trace(TRACE_MASKF, "-- type/model/sn is <"+type+"/"+model+"/"+serial+">");
	    	mtmsString = type+"-"+model+"/"+serial;
			
	    } catch (Exception e) {
	    	Trace.trace(TRACE_MASKF, "exception caught during convertLocCodeToMtms, e is: "+e);
	    }
	    
	    Trace.trace(TRACE_MASKT, "<- ReplaceEnclosureTasklet.convertLocCodeToMtms()");
	    return mtmsString;
    }

	private String[] getListOfEnclosureTypes(String[] inputEnclosureLocCodes, ReplaceEnclosureBean theBean) {

		Trace.trace(TRACE_MASKT,"-> ReplaceEnclosureTasklet.determineListOfEnclosureTypes()");

		int mySize = inputEnclosureLocCodes.length;
		// Pre-sized so that, if FruConfig fails, the caller still gets one entry per location
		// code, all null, rather than a null array.
		String[] enclosureNames = new String[mySize];

		Trace.trace(TRACE_MASKF,"-- input enclosureLocCodes (String[]) array size is: "+mySize);

		// determine the system type
		String theSystemMTMS = theBean.getSelectedSystem();
		// The selected system must be in type-model form and at least 8 characters long. This runs
		// outside the try below, so a null or short value propagates to the catch in service() and
		// shows message 0245.
		String theSystemType = theSystemMTMS.substring( 0, 4 );
		String theSystemModel = theSystemMTMS.substring( 5, 8 );

		for ( int i = 0; i < mySize; i++ ) {
			Trace.trace(TRACE_MASKF,"-- input enclosure location code["+i+"] is <"+inputEnclosureLocCodes[i]+">");
		}

		Trace.trace(TRACE_MASKF,"-- input system type/model is "+theSystemType+"/"+theSystemModel);
		if ( mySize > 0 ) {
			try {
				FruConfig myFruConfig = new FruConfig(theSystemType, theSystemModel);

				// look up the descriptions of the enclosures at the given locations
				enclosureNames = myFruConfig.queryDescriptionsByLocation(inputEnclosureLocCodes, null);
			}
			catch (Exception e) {
				Trace.trace(TRACE_MASKF,"-- unexpected exception caught, e is <"+e+">");
			}
		}

		Trace.trace(TRACE_MASKT,"<- ReplaceEnclosureTasklet.determineListOfEnclosureTypes()");

		return (enclosureNames);

	}

	/**
	 * Redirects control to the repair and verify tasklet for the pending enclosures
	 */
	private void launchRepair(final PanelTaskletResponse taskletResponse, ReplaceEnclosureBean theBean){

		Trace.trace(TRACE_MASKT, "-> ReplaceEnclosureTasklet.launchRepair()");

		// data needed to build the RV call

		// locations -- array of strings
		// rvType -- string constant REPLACE_ENCLOSURE
		// system_mtms -- string of 4-3/7

		// Retrieve the collection of enclosures selected by the customer for replacement
		String theSystemMTMS = theBean.getSelectedSystem();
		Trace.trace(TRACE_MASKF,"-- input mtms data for R/V call is : "+theSystemMTMS);
		ArrayList pendingEnclosureLocCodes = theBean.getPendingEnclosureLocCodes();


		
		// A null list means nothing is redirected and no response action is issued. An empty list
		// still redirects, with an empty LOCATIONS array.
		if ( pendingEnclosureLocCodes != null ) {
			int mySize = pendingEnclosureLocCodes.size();
			String[] pendingEnclosureLocArray = new String[mySize];

			// for each of the pending enclosures, build the locCode array for input to invoke rv
			for(int i = 0; i < pendingEnclosureLocCodes.size(); i++) {
				pendingEnclosureLocArray[i] = (String)pendingEnclosureLocCodes.get(i);
				Trace.trace(TRACE_MASKF,"-- input locCode data for R/V call is : "+pendingEnclosureLocArray[i]);
			}
			//
			// A Map is used for passing data to the next tasklet
			//

			HashMap taskletData = new HashMap();

			taskletData.put("rvType", "REPLACE_ENCLOSURE");
			taskletData.put("SYSTEM_MTMS", theSystemMTMS);
			taskletData.put("LOCATIONS", pendingEnclosureLocArray);

			Trace.trace(TRACE_MASKF, "RemoveFRUTasklet.launchRepair() now redirecting tasklet control...");
			
			try {
				// This is a static field, so every instance shares it and the last launch
				// overwrites it. It is assigned before the redirect, so it already holds this map
				// when the redirect runs.
				ServiceActionDriverTasklet.taskletBugMap = taskletData;
				taskletResponse.redirect(RV_TASKLET, taskletData);
			} catch (Exception theException) {
				Trace.trace(TRACE_MASKF, "-- unexpected exception while launching redirect dialog, e is "+theException);
			}
		} else {
			Trace.trace(TRACE_MASKF, "-- pending enclosure locCode array is null");
		}

		Trace.trace(TRACE_MASKT, "<- RepalceEnclosureTasklet.launchRepair()");

	}

	/**
	 * The method is used to log any exceptions that occur when running the Tasklet
	 *
	 * @param	t Throwable
	 */
	public void logException(Throwable t) {

		Trace.trace(TRACE_MASKT, "-> ReplaceEnclosureTasklet.logException()");

		//
		// Wrap "Throwable t" as an HException and write it to the AusMicrocode log
		//
		Trace.trace(TRACE_MASKF, "processing exception: "+t);
		// Wrapped in an HException so it can be written to the AusMicrocode log under ERRID_0000.
		HException hwmcaException = new HException(t);

		new AusMicrocodeLog(_logInfo, ERRID_0000, hwmcaException).writeEntry(null);

		Trace.trace(TRACE_MASKT, "<- ReplaceEnclosureTasklet.logException()");

	} // end logException method

} // end public class ReplaceEnclosureTasklet
