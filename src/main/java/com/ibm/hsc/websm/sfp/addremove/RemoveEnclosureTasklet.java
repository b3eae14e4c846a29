package com.ibm.hsc.websm.sfp.addremove;

import com.ibm.hsc.auiml.databeans.sfp.addremove.RemoveEnclosureBean;
import com.ibm.hsc.auiml.databeans.sfp.addremove.RemoveHardwareConstants;
import com.ibm.hsc.ccfw.mom.PICec;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.websm.sfp.InstallAddRemoveHardwareTarget;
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
 *  RemoveEnclosureTasklet is the first part of the R/V call
 *   for Remove Hardware Wizard.
 */

public class RemoveEnclosureTasklet
        extends TargetedTasklet
        implements RemoveHardwareConstants
{
    // Trace Mask Strings
    private static final String TRACE_MASKD = "JRMENTKD";      // Detail
    private static final String TRACE_MASKF = "JRMENTKF";      // Flow
    private static final String TRACE_MASKT = "JRMENTKT";      // Tasklet

    // AUIML File Name
    private static final String AUIML_FILE_NAME =
       "com.ibm.hsc.auiml.databeans.sfp.addremove.RemoveHardware";

    // Initial state for the AUI panel
    private static final String INITIAL_PANEL = "RemoveEnclosure";

    // Tasklet to be invoked during Redirect of the R/V call
    private static final String RV_TASKLET =
      "com.ibm.hwmca.xfw.service.tasklet.RepairAndVerifyTasklet";

    private static final LocalizableText BUSY_TITLE =
            new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_ENCLOSURE_TITLE");

    private static final LocalizableText BUSY_CONTENT =
	    new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_ENCLOSURE_TEXT");

    // Bundle where the error messages for ExMsg are located
    private static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";

    /**
     * This is set on the initial request and passed to createCECClient() through
     * getAllEnclosureInfo().
     */
    private String userDefinedName = null;

    // log id constants
    private static final short ERRID_0000 = 0;
    /**
     * ERRID_0001 is a failure in the initial request, ERRID_0002 a discovery failure, ERRID_0003 a
     * null client, ERRID_0004 any failure in getAllEnclosureInfo(), and ERRID_0000 is used by
     * logException().
     */
    private static final short ERRID_0001 = (short)1;
    private static final short ERRID_0002 = (short)2;
    private static final short ERRID_0003 = (short)3;
    private static final short ERRID_0004 = (short)4;

    private static ClassLogInfo _logInfo = new ClassLogInfo((byte) -88,
                                                            (byte) -126,
                                                            "SFPRemEncl");

public RemoveEnclosureTasklet()
{
    Trace.trace(TRACE_MASKT, "<> RemoveEnclosureTasklet c-tor");
}

/**
* Gathers the installed enclosure info, opens the remove wizard panel and
* launches the R/V call when the commit command comes back.
*/
public void service(PanelTaskletRequest taskletRequest,
                    PanelTaskletResponse taskletResponse) throws TaskletException
{
    Trace.trace(TRACE_MASKT, "-> RemoveEnclosureTasklet.service()");

    if(taskletRequest.isInitialRequest())
    {
        Trace.trace(TRACE_MASKF,"-> RemoveEnclosureTasklet.isInitialRequest()");

        String theSelectedSystemName = null;

        // Create our RemoveEnclosureBean to pass data to Panel
        RemoveEnclosureBean removeEnclosureBean = new RemoveEnclosureBean();
        removeEnclosureBean.setBeanName("RemoveEnclosureBean");

        // Get our targets so we can get the Selected System Name
        Target[] theTargets = getSelectedTargets();
        theSelectedSystemName = theTargets[0].getName().toString();
	
	// Only the first selected target is used, and it must be an InstallAddRemoveHardwareTarget.
	// This cast sits outside the try, so a failure here is not turned into a message box.
	Object targetObject = ((InstallAddRemoveHardwareTarget)theTargets[0]).getTargetObject();

	// Targets whose object is not a PICec get noAction() and no panel.
	if (targetObject instanceof PICec) {
	   PICec selectedCec = (PICec)targetObject;
	   userDefinedName = selectedCec.getUserDefinedName();

	   Trace.trace(TRACE_MASKF, "-- selected system name is: " + theSelectedSystemName);
	   Trace.trace(TRACE_MASKF, "-- userDefinedName is: " + userDefinedName);

           if ((theSelectedSystemName != null) && (theSelectedSystemName.length() != 0)) {
               removeEnclosureBean.setSelectedSystem(theSelectedSystemName);
           }
        
           try {
        	// The busy dialog is closed on both paths, before the wizard opens or before the error
        	// box is shown.
        	showBusyDialog(BUSY_TITLE, BUSY_CONTENT);

        	getAllEnclosureInfo(removeEnclosureBean, userDefinedName);

        	// install the derived enclosure types into the bean
        	ArrayList enclLocCodeArray = removeEnclosureBean.getInstalledEnclosureLocCodes();
        	// Types are looked up only when at least one enclosure location code was found.
        	if ((enclLocCodeArray != null) && (enclLocCodeArray.size() > 0)) {
            	    String[] enclosureTypeArray = getListOfEnclosureTypes((String[])enclLocCodeArray.toArray(new String[enclLocCodeArray.size()]), removeEnclosureBean);

            	    // debug only
            	    if (enclosureTypeArray != null) {
                	for (int x=0; x<enclosureTypeArray.length; x++) {
                    	    Trace.trace(TRACE_MASKF, "enclosure type returned: " + enclosureTypeArray[x]);
                	}
            	    }
            	    // end debug

            	    if (enclosureTypeArray != null) {
                	// The bean keeps no types when FruConfig returned null.
                	removeEnclosureBean.setInstalledEnclosureTypes(enclosureTypeArray);
            	    }
        	}

        	// Display the Remove Hardware Wizard
        	taskletResponse.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, removeEnclosureBean);
        	destroyBusyDialog();
           } catch (Exception e) {
        	// There was a problem executing the command, so display a messagebox.

        	Trace.trace(TRACE_MASKF, "unexpected exception in initial service request, e is " + e);

        	String messageNumber;
        	destroyBusyDialog();

        	// log exception to Microcode Log
        	new AusMicrocodeLog(_logInfo, ERRID_0001, e).writeEntry(null);

        	// The message text is tested before the types because getAllEnclosureInfo() throws a
        	// plain Exception with this text when no client is returned. UnknownHostException
        	// comes from the local host lookup, and PIHscClientException comes from a null client
        	// in createCECClient().
        	if ("CIMNullClient".equals(e.getMessage())) {
            	    messageNumber = "0242";
        	}
        	else if (e instanceof UnknownHostException) {
            	    messageNumber = "0241";
        	}
        	else if (e instanceof PIHscClientException) {
            	    messageNumber = "0243";
        	}
        	else {
            	    messageNumber = "0245";
        	}
        	SFPUtil.showSFPErrorMessageBox(messageNumber, this);

        	try {
            	    // The wizard still opens after an error, with whatever the bean gathered
            	    // before the failure. If it cannot open, the tasklet is terminated.
            	    taskletResponse.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, removeEnclosureBean);
        	}
        	catch (Exception e1) {
            	    // FATAL, nothing we can do about it now
            	    Trace.trace(TRACE_MASKF, "Another exception caught during initial service request, e1 is " + e1);
            	    taskletResponse.terminate();
        	}
            }
        }
        else {
    	    // target is not a CEC, nothing to do
    	    taskletResponse.noAction();
	}

        Trace.trace(TRACE_MASKF, "<- RemoveEnclosureTasklet.isInitialRequest()");
    }
    else if(taskletRequest.isDisposed() || taskletRequest.isCanceled())
    {
        Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
        // Disposal and cancel are both answered with dispose(), which ends the tasklet.
        taskletResponse.dispose();
    }
    else
    {
        Trace.trace(TRACE_MASKF, "Some taskletRequest other than Cancel is pending.");

        //grab command from request
        String theCommand = (String) taskletRequest.getData("Command");

        // grab the contained bean (the RemoveEnclosureBean we instantiated above)
        RemoveEnclosureBean removeEnclosureBean = (RemoveEnclosureBean) taskletRequest.getData("bean");

        // Now, we check to see if it's one of the commands from the 1st panel,
        // and call the proper method.
        if(theCommand.equals(""))
        {
            Trace.trace(TRACE_MASKF, "Unspecified command");
            // Every request must get a response, so an empty command is answered with noAction().
            taskletResponse.noAction();
        }
        else if((theCommand.equals("CommitButton")))
        {
            // launch Remove Enclosure RV call
            launchRepair(taskletResponse, removeEnclosureBean);
        }
        else
        {
            Trace.trace(TRACE_MASKF, "Unknown tasklet request sent to RemoveEnclosureTasklet.");
            //we always have to respond
            taskletResponse.noAction();
        }
    }

    Trace.trace(TRACE_MASKT, "<- RemoveEnclosureTasklet.service()");

}	// end service

public void getAllEnclosureInfo(RemoveEnclosureBean removeEnclosureBean, String userDefinedName) throws Exception {
    Trace.trace(TRACE_MASKT, "-> RemoveEnclosureTasklet.getAllEnclosureInfo()");

    PIHSCCECClient thePIHSCCECClient = null;

    try {
        // Create CEC Client
        thePIHSCCECClient = createCECClient(userDefinedName);

	if (null == thePIHSCCECClient) {
	    Trace.trace(TRACE_MASKF, "-- could not create the CEC CIM client");
            new AusMicrocodeLog(_logInfo, ERRID_0003).writeEntry(null);

            // If we can't create the client, we cannot complete hw discovery.
            throw new Exception("CIMNullClient");
        }
        else {
            // Now get enclosure info
            try {
                getInstalledEnclosureInfo(thePIHSCCECClient, removeEnclosureBean);
                Trace.trace(TRACE_MASKD, "-- getAllSysInfo() completed successfully");
            }
            catch(Exception e) {
                Trace.trace(TRACE_MASKF, "-- exception caught during getAllSysInfo(), exception is: " + e);
                // A discovery failure is logged under ERRID_0002 here, again under ERRID_0004 by
                // the outer catch, and again under ERRID_0001 by service().
                new AusMicrocodeLog(_logInfo, ERRID_0002, e).writeEntry(null);
                throw e;
            }
        }
    }
    catch(Exception e) {
        // Something unplanned happened, so let the caller handle it
        Trace.trace(TRACE_MASKF, "-- unexpected exception caught, rethrowing..." + e);
        new AusMicrocodeLog(_logInfo, ERRID_0004, e).writeEntry(null);
        throw e;
    }

    Trace.trace(TRACE_MASKT, "<- RemoveEnclosureTasklet.getAllEnclosureInfo()");

} // method

private PIHSCCECClient createCECClient(String userDefinedName) throws Exception {
    Trace.trace(TRACE_MASKT, "-> RemoveEnclosureTasklet.createCECClient()");

    PIHSCClientObjectFactory r5ClientObjectFactory = null;
    PIHSCCECClient r5CECClient = null;

    try {
        // Get the host name
        String theHostName = java.net.InetAddress.getLocalHost().getHostName();
        Trace.trace(TRACE_MASKF, "-- theHostName is: " + theHostName);

        try {
            // Now get an instance of the r5ObjectFactory
            r5ClientObjectFactory = PIHSCClientObjectFactory.getInstance(theHostName, null);

            // Now create the CEC Client
            String theSystem = userDefinedName;

            Trace.trace(TRACE_MASKD, "-- theSystem (selected system name) is: " + theSystem);

            // do not create objects
            boolean createObjects = false;
            // The client is created for the user-defined name of the CEC, not for the target name
            // shown in the panel.
            r5CECClient = r5ClientObjectFactory.createCECClient(theSystem,
                                                                createObjects);

            if (null == r5CECClient) {
                //  CAUGHT - can't create PIHSCECClient - r5CECClient is null
                Trace.trace(TRACE_MASKF, "-- Cannot create PIHSCCECClient - client is null");

                try {
                    // Now throw a new exception
                    String theMessageID = "8000";
                    String theExMsgBundle = CMD_LINE_BUNDLE;
                    String theExMsgMessageKey = "MANAGED_SYSTEM_NOT_FOUND";

                    // This throw is caught at once by the catch below and rethrown, so it reaches
                    // service() as a PIHscClientException, which is shown as message 0243.
                    throw new PIHscClientException(theMessageID,
                                                   theExMsgBundle,
                                                   theExMsgMessageKey,
                                                   null,
                                                   null);
                } catch (Exception e2) {
                    Trace.trace(TRACE_MASKF, "-- Could not throw new PIHscClientException, exception is: " + e2);
                    throw e2;
                }
            }
        } catch (Exception e) {
            //  CAUGHT - Something is wrong - an exception occurred
            Trace.trace(TRACE_MASKF, "-- Exception building the r5Client is: " + e);
            throw e;
        }
    }
    catch (java.net.UnknownHostException e2) {
        Trace.trace(TRACE_MASKF, "-- no HMC hostname, Exception is: " + e2);
        throw e2;   
    }
    
    Trace.trace(TRACE_MASKT, "<- RemoveEnclosureTasklet.createCECClient()");

    return(r5CECClient);

} // method

// method to store the installed enclosure location codes and their MTMS in the bean
protected void getInstalledEnclosureInfo(PIHSCCECClient pihsccecClient, RemoveEnclosureBean removeEnclosureBean) throws Exception {

    Trace.trace(TRACE_MASKT, "-> RemoveEnclosureTasklet.getInstalledEnclosureInfo()");

    String[] temp = null;
    ArrayList enclosureLocCodes = new ArrayList();
    ArrayList enclosureMtms = new ArrayList();

    // Call getEnclosureLEDInfo to retrieve installed enclosure info
    try {
        // A null result from getEnclosureLEDInfo() throws here, and the exception is rethrown to
        // the caller.
        temp = pihsccecClient.getEnclosureLEDInfo().getLocationCodes();

        // When no location codes come back, the bean lists are left unset, so service() finds none
        // and skips the type lookup.
        if (temp != null) {

            for (int i = 0; i < temp.length; i++) {
                enclosureLocCodes.add(temp[i]);
                Trace.trace(TRACE_MASKF, "--locCode is <" + temp[i] + ">");

                // derive mtms from locCode
                String theMTMS = convertLocCodeToMtms(temp[i]);
                // This list stays index-aligned with enclosureLocCodes, so a code that cannot be
                // converted still adds a null entry rather than being skipped.
                enclosureMtms.add(theMTMS);
            }

            Trace.trace(TRACE_MASKF, "-- system contains " + temp.length + " enclosures");

            removeEnclosureBean.setInstalledEnclosureLocCodes(enclosureLocCodes);
            removeEnclosureBean.setInstalledEnclosureMTMS(enclosureMtms);
        }
        else {
            Trace.trace(TRACE_MASKF, "-- getLocationCodes() call returned null");
        }
    }
    catch(Exception e) {
        Trace.trace(TRACE_MASKF, "-- Exception invoking getEnclosureLEDInfo() cmd. Exception is: " + e);
        throw e;
    }

    Trace.trace(TRACE_MASKT, "<- RemoveEnclosureTasklet.getInstalledEnclosureInfo()");

} // method

private String convertLocCodeToMtms(String locCode) {

    Trace.trace(TRACE_MASKT, "-> RemoveEnclosureTasklet.convertLocCodeToMtms()");

    String mtms = null;

    Trace.trace(TRACE_MASKF, "-- input location code is: <" + locCode + ">");

    try {
        // trim to type/model/sn
        String typeModelSn = locCode.substring(1, 17);

        String type = typeModelSn.substring(0, 4);
        String model = typeModelSn.substring(5, 8);
        String sn = typeModelSn.substring(9);

        Trace.trace(TRACE_MASKF, "-- type/model/sn is <" + type + "/" + model + "/" + sn + ">");

        mtms = type + "-" + model + "/" + sn;
    }
    catch (Exception e) {
        Trace.trace(TRACE_MASKF, "exception caught during convertLocCodeToMtms, e is: " + e);
    }

    Trace.trace(TRACE_MASKT, "<- RemoveEnclosureTasklet.convertLocCodeToMtms()");

    return mtms;
}

private String[] getListOfEnclosureTypes(String[] enclosureLocCodes, RemoveEnclosureBean removeEnclosureBean)
{
    Trace.trace(TRACE_MASKT, "-> RemoveEnclosureTasklet.determineListOfEnclosureTypes()");

    int parmSize = enclosureLocCodes.length;
    // If FruConfig throws, this same-length array of nulls is returned, not null. The caller then
    // stores one null type per location code.
    String[] enclosureTypeArray = new String[parmSize];

    Trace.trace(TRACE_MASKF, "-- input enclosureLocCodes (String[]) array size is: " + parmSize);

    String systemSelected = removeEnclosureBean.getSelectedSystem();
    // The selected system name is read as type, separator, model, so it must be at least eight
    // characters long. A shorter or null name throws outside the try below, and service() then
    // shows message 0245.
    String systemTypeSelected = systemSelected.substring(0, 4);
    String systemModelSelected = systemSelected.substring(5, 8);

    // Debug only  (for testing only)
    for (int x=0; x<parmSize; x++) {
        Trace.trace(TRACE_MASKF, "-- input enclosure location code[" + x + "] is <" + enclosureLocCodes[x] + ">");
    }
    Trace.trace(TRACE_MASKF, "-- input system type/model is " + systemTypeSelected + "/" + systemModelSelected);

    // FruConfig is only called when there is something to query; with no codes, the empty array is
    // returned.
    if (parmSize > 0) {
        // Invoke FruConfig API to get enclosure type
        try {
            FruConfig fruConfig = new com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig(
                                                systemTypeSelected, systemModelSelected);
            enclosureTypeArray = fruConfig.queryDescriptionsByLocation(enclosureLocCodes, null);
        }
        catch(Exception e) {
            Trace.trace(TRACE_MASKF, "-- unexpected exception caught, e is <" + e + ">");
        }
    }

    Trace.trace(TRACE_MASKT, "<- RemoveEnclosureTasklet.determineListOfEnclosureTypes()");

    return (enclosureTypeArray);

} // method

private void launchRepair(PanelTaskletResponse taskletResponse, RemoveEnclosureBean removeEnclosureBean)
{
    Trace.trace(TRACE_MASKT, "-> RemoveEnclosureTasklet.launchRepair()");

    // retrieve the MTMS from the bean
    String mtms = removeEnclosureBean.getSelectedSystem();
    Trace.trace(TRACE_MASKF, "-- input mtms data for R/V call is : " + mtms);

    // Retrieve pending Enclosure locCodes from the bean
    ArrayList enclosureLocCodeArray = removeEnclosureBean.getPendingEnclosureLocCodes();
    // With no pending list, nothing is redirected and noAction() is sent instead.
    if (enclosureLocCodeArray != null) {
        int arraySize = enclosureLocCodeArray.size();

        // An empty pending list still redirects, with an empty LOCATIONS array.
        String[] locCodes = new String[arraySize];
        for (int i = 0; i < arraySize; i++) {
    	    locCodes[i] = (String)enclosureLocCodeArray.get(i);
    	    Trace.trace(TRACE_MASKF, "-- input locCode data for R/V call is : " + locCodes[i]);
        }

        // set the data for the R/V call.
        HashMap mCHashMap = new HashMap();

        mCHashMap.put("rvType", "MES_REMOVE_ENCLOSURE");
        // This is the selected system name exactly as the initial request stored it in the bean;
        // no MTMS is derived from it here.
        mCHashMap.put("SYSTEM_MTMS", mtms);
        mCHashMap.put("LOCATIONS", locCodes);

        Trace.trace(TRACE_MASKF, "RemoveFRUTasklet.launchRepair() now redirecting tasklet control...");

        // Creates a Tasklet to run the R&V GUI for the Hardwarelocation passed in
        try {
    	    // The static map must be set before the redirect, because the redirected tasklet reads
    	    // the selection from it. It is shared by every instance and is overwritten by each
    	    // launch.
    	    ServiceActionDriverTasklet.taskletBugMap = mCHashMap; // sets user selection data for retrieveSelectionData
    	    taskletResponse.redirect(RV_TASKLET, mCHashMap);
        }
        catch (Exception e)
        {
    	    Trace.trace(TRACE_MASKF, "-- unexpected exception while launching redirect dialog, e is " + e);
    	    taskletResponse.noAction();
        }
    }
    else {
        Trace.trace(TRACE_MASKF, "-- pending enclosure locCode array is null");
        try {
    	    // we always have to respond
    	    taskletResponse.noAction();
        }
        catch (Exception e)
        {
    	    Trace.trace(TRACE_MASKF, "-- unexpected exception while sending noAction, e is " + e);
        }
    }

    Trace.trace(TRACE_MASKT, "<- RepalceEnclosureTasklet.launchRepair()");

}	// end launchRepair()

public void logException(Throwable e) {
    Trace.trace(TRACE_MASKT, "-> RemoveEnclosureTasklet.logException()");
    Trace.trace(TRACE_MASKF, "processing exception: " + e);

    // The throwable is wrapped in an HException and written to the microcode log under ERRID_0000.
    HException theExcp = new HException(e);

    // general exceptions
    new AusMicrocodeLog(_logInfo, ERRID_0000, theExcp).writeEntry(null);

    Trace.trace(TRACE_MASKT, "<- RemoveEnclosureTasklet.logException()");
}

} // end class  RemoveEnclosureTasklet
