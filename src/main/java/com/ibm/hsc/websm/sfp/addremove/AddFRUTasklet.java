package com.ibm.hsc.websm.sfp.addremove;

import com.ibm.hsc.auiml.databeans.sfp.addremove.AddInstallFRUBean;
import com.ibm.hsc.auiml.databeans.sfp.addremove.AddInstallHardwareConstants;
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
import java.util.Map;
import java.util.Set;

/*
 Class: AddFRUTasklet.java

 This class is the tasklet portion of the Add FRU to an existing enclosure
 feature.  It is responsible for the data manipulation necessary to perform
 the MES install of a FRU item to an existing enclosure.  This class
 extends the client side of the MVC model extending TargetedTasklet.  This
 class's counterpart is the AddInstallFRUBean class.

 */
public class AddFRUTasklet extends TargetedTasklet implements AddInstallHardwareConstants {

    // trace tags for error, debug, and trace
    private static final String TRACE_MASKD = "JADFRTND";
    private static final String TRACE_MASKF = "JADFRTNF";
    private static final String TRACE_MASKT = "JADFRTNT";

    // the AUIML file defining the panels
    private static final String AUIML_FILE_NAME =
     "com.ibm.hsc.auiml.databeans.sfp.addremove.InstallAddHardware";

    // the first panel to be launched
    private static final String INITIAL_PANEL = "AddInstallFRU1";

    // the second panel to be launched
    private static final String SECOND_PANEL = "AddInstallFRU2";
    // the RepairAndVerify subtasklet
    private static final String RV_TASKLET =
     "com.ibm.hwmca.xfw.service.tasklet.RepairAndVerifyTasklet";

    // localized strings
    private static final LocalizableText BUSY_TITLE =
     new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_FRU_TITLE");
    private static final LocalizableText BUSY_CONTENT =
     new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_FRU_TEXT");

    private static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";
    private static final String ENCL = "encl";
    private static final String SYS_TAG = "sys";

    private String userDefinedName = null;

    private ArrayList descriptionAL = null;
    private ArrayList enclosureAL = null;

    private static final short ERRID_0010 = 0x0010;
    private static final short ERRID_0011 = 0x0011;
    private static final short ERRID_0012 = 0x0012;
    private static final short ERRID_0013 = 0x0013;
    private static final short ERRID_0014 = 0x0014;

    private static ClassLogInfo _logInfo =
        new ClassLogInfo((byte) -88, (byte)-127,"SFPAddHW") ; 

    /**
     * Explicit constructor, not normally used by a client.
     */
    public AddFRUTasklet()
    {
        Trace.trace(TRACE_MASKT, "<> AddFRUTasklet c-tor");
    }

    /**
     * Drive and process the requests sent from the view bean.  On the initial
     * request this method builds the bean with the selected system (mtms) and
     * its enclosure information and opens the first panel.  Later requests
     * query FRU data, switch between the panels, or launch the
     * RepairAndVerify subtasklet when the Commit button is pressed.
     *
     * @param theRequest - the tasklet request containing the data the view bean
     * wishes to have processed.
     * @param theResponse - The response to the tasklet request
     * @exception TaskletException - general exception indication service
     * invocation failed for an unknown reason. Only thrown in the case when
     * immediate notification is needed. For server tasklets, the tasklet can opt
     * for immediate failure notification. For client tasklets, this exception will be
     * ignored.
     */
    public void service(PanelTaskletRequest theRequest,
                        PanelTaskletResponse theResponse)
     throws TaskletException {

        Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.service()");

        if (theRequest.isInitialRequest()) {

            Trace.trace(TRACE_MASKF, "-> AddFRUTasklet.isInitialRequest()");

            // instantiate a new bean of the type AddInstallFRUBean and set the name
            // of the bean to AddInstallFRUBean1
            AddInstallFRUBean theBean = new AddInstallFRUBean();
            // The bean name is the address used by update and postRequest. "AddInstallFRUBean1"
            // identifies the first panel, and NextButton renames the bean to "AddInstallFRUBean2"
            // before opening the second.
            theBean.setBeanName("AddInstallFRUBean1");

            // get the selected target(s) from the model
            Target[] selectedTargets = getSelectedTargets();

            // save the selected system name to a variable
            String mtms = selectedTargets[0].getName().toString();

            // retrieve the selected target's target object
            Object theObject =
                ((InstallAddRemoveHardwareTarget)selectedTargets[0]).getTargetObject();

            // determine what object type the target object is
            if (theObject instanceof PICec) {

                // we handle only PICec for now
                PICec selectedLparTgtObj = (PICec) theObject;

                // retrieve the user defined system name
                userDefinedName = selectedLparTgtObj.getUserDefinedName();

                Trace.trace(TRACE_MASKF, "-- selected system name is: " + mtms);
                Trace.trace(TRACE_MASKF, "-- userDefinedName is: " + userDefinedName);

                // if the system name isn't null, set it as the selected system in the bean
                if (mtms != null && mtms.length() != 0) {
                   theBean.setSelectedSystem(mtms);
                }

                // userDefinedName, not mtms, names the system for the CEC client. mtms in the bean
                // drives the model and type parsing later, so a null or empty mtms leaves the
                // selected system unset and that parsing throws.
                try {
                   // busy dialog...
                   showBusyDialog(BUSY_TITLE, BUSY_CONTENT);

                   // query the system for the enclosure information
                   getAllEnclosureInfo(theBean, userDefinedName);

                   // define the value of theEnclosureLocCodeArray array
                   // this is the array of enclosure Location Codes
                   String[] theEnclosureLocCodeArray = theBean.getUniqueEnclosureLocCodes();
   
                   // determine which chassis type(s) the system contains
                   if (theEnclosureLocCodeArray != null &&
                       theEnclosureLocCodeArray.length > 0) {
                       String[] theListOfEnclosureTypes =
                                getListOfEnclosureTypes(theEnclosureLocCodeArray, theBean);

                       // print the unique enclosure types if in debug mode
                       if (theListOfEnclosureTypes != null) {
                           for (int i = 0; i < theListOfEnclosureTypes.length; i++) {
                               Trace.trace(TRACE_MASKF,
                                           "unique enclosure type returned: " +
                                           theListOfEnclosureTypes[i]);
                           }
                       }
                       else {
                           Trace.trace(TRACE_MASKF, "unique enclosure type returned is null");
                       }

                       // set the array of unique enclosure types to the bean
                       if (theListOfEnclosureTypes != null) {
                           // A failed FruConfig query returns an array of null entries rather than
                           // null, so it is still stored here.
                           theBean.setUniqueInstalledEnclosureTypes(theListOfEnclosureTypes);
                       }
                   }

                   // bean creation is complete
                   // now open the modal child for the IC and pass the created bean
                   theResponse.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, theBean);

                   // indicate that the busy dialog should be taken down
                   destroyBusyDialog();
                }

                // handle any exceptions caught...
                // tell the user if the error is dire enough
                catch (Exception e) {
                   Trace.trace(TRACE_MASKD,
                       "-- exception during initial service request, e is " + e);

                   // The busy dialog comes down before the error box is shown. The first panel is
                   // still opened with whatever the bean holds so far, and the tasklet is
                   // terminated only if that also fails.
                   destroyBusyDialog();
                   AusMicrocodeLog errorEntryLog = new AusMicrocodeLog(_logInfo,
                                                     ERRID_0011, e);
                   errorEntryLog.writeEntry(null);

                   String errMsgID = null;

                   // "CIMNullClient" must match the message thrown in getAllEnclosureInfo. The
                   // message is checked first, so that case is recognised whatever the exception
                   // type. UnknownHostException comes from InetAddress.getLocalHost in
                   // createCECClient.
                   if ("CIMNullClient".equals(e.getMessage())) {
                       errMsgID = "0242";  // CEC client could not be created
                   }
                   else if (e instanceof UnknownHostException) {
                       errMsgID = "0241";  // no HMC hostname
                   }
                   else if (e instanceof PIHscClientException) {
                       errMsgID = "0243";  // client exception
                   }
                   else {
                       errMsgID = "0245";  // any other error
                   }

                   // inform the user...
                   SFPUtil.showSFPErrorMessageBox(errMsgID, this);

                   try {
                      theResponse.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, theBean);
                   }
                   catch (Exception e1) {
                      Trace.trace(TRACE_MASKF,
                          "Another exception caught during initial service request, e1 is "
                            + e1);
                      theResponse.terminate();
                   }
                } // end of error handling

            } // end of if block checking for class of theObject
              // if it's not a PICec take no action
            else {
                // A target object other than PICec opens no panel.
                theResponse.noAction();
            }

            Trace.trace(TRACE_MASKF, "<- AddFRUTasklet.isInitialRequest()");
        }

        // an IC operation was issued, determine the operation
        else if (!theRequest.isDisposed() && !theRequest.isCanceled()) {

            Trace.trace(TRACE_MASKF, "-- a taskletRequest other than Cancel is pending");

            // collect information from the request
            String commandString = (String) theRequest.getData("cmd");
            AddInstallFRUBean theBean = (AddInstallFRUBean) theRequest.getData("bean");

            Trace.trace(TRACE_MASKF, "command is " + commandString);

            // A request without a command is ignored. The exit trace is written here because of
            // the early return.
            if (commandString == null) {
                theResponse.noAction();
                Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.service()");
                return;
            }

            // map to be sent to the bean
            HashMap theReturnDataHashMap = new HashMap();

            // operation's completion data
            theReturnDataHashMap.put("cmd", commandString);
            theReturnDataHashMap.put("bean", theBean);

            // a request to query the FRUs associated with an enclosure
            if (commandString.equals("queryFRUs")) {
                Trace.trace(TRACE_MASKF, "Query FRUs request found tasklet side.");

                // obtain the FRU list associated with the an enclosure
                String theSelectedEnclosure = (String) theRequest.getData("data");

                try {
                    // getValidFruTypes catches its own failures and returns null, so a failed
                    // query still sends an update, with null data.
                    String[] fruArray = getValidFruTypes(theSelectedEnclosure, theBean);
                    theReturnDataHashMap.put("data", fruArray);

                    // send update back to the panel
                    theResponse.update(theBean.getBeanName(), theReturnDataHashMap);
                }
                catch (Exception e) {
                    Trace.trace(TRACE_MASKF,
                                "-- exception caught while querying FRUs for given enclosure, e is "
                                + e);
                    Trace.trace(TRACE_MASKF, e);
                    theResponse.noAction();
                }
            }

            // a request to populate the table with valid FRU_loccode information
            else if (commandString.equals("populateTable")) {
                Trace.trace(TRACE_MASKF, "Populate location code table request found tasklet side.");

                String theSelectedFRU = (String) theRequest.getData("data");

                try {
                    // populate the table with the FRU data and update the view
                    populateFRULocCodeTable(theBean);
                    // The table columns are stored on the bean, so the update carries only the
                    // command and bean.
                    theResponse.update(theBean.getBeanName(), theReturnDataHashMap);
                }

                // log the problem to the Trace and take no action
                catch (Exception e) {
                    Trace.trace(TRACE_MASKF,
                                "-- exception caught while populating the 'Available FRU' table, e is "
                                + e);
                    Trace.trace(TRACE_MASKF, e);
                    theResponse.noAction();
                }
            }

            // the 'Commit' button was pressed on the view
            else if (commandString.equals("CommitButton")) {
                Trace.trace(TRACE_MASKF, "Commit button found tasklet side.");

                try {
                    // retrieve the FRU data associated w/ the request
                    AddInstallFRUBean theRVbean =
                        (AddInstallFRUBean) theRequest.getData("bean");

                    // launch the R/V subtasklet to install the FRU into the system
                    launchRepair(theResponse, theBean);
                }

                // log the problem to the Trace
                catch (Exception e) {
                    Trace.trace(TRACE_MASKF,
                                "-- unexpected exception caught, e is" + e);
                    Trace.trace(TRACE_MASKF, e);
                }
            }

            // a request to the first dialog in the IC
            else if (commandString.equals("PreviousButton")) {

                Trace.trace(TRACE_MASKF, "Previous button pressed");

                try {
                    PanelTaskletRequest theNewRequest = new PanelTaskletRequest();
                    theNewRequest.setData("bean", theBean);
                    theNewRequest.setData("cmd", "refreshBean");
                    // The refresh goes to the first panel's bean name and is handled by the
                    // refreshBean branch below. This panel's response is disposed even if posting
                    // fails.
                    postRequest("AddInstallFRUBean1", theNewRequest);
                }
                catch (Exception e) {
                    Trace.trace(TRACE_MASKF, "exception caught attempting to post a new tasklet request, e is "+ e);
                }

                theResponse.dispose();
            }

            // a request to the 'next' dialog in the IC
            else if (commandString.equals("NextButton")) {

                Trace.trace(TRACE_MASKF, "Next button pressed");

                theBean.setBeanName("AddInstallFRUBean2");
                theResponse.openModalChild(AUIML_FILE_NAME, SECOND_PANEL, theBean);
            }

            // a request to send update to the IC
            else if (commandString.equals("refreshBean")) {
                Trace.trace(TRACE_MASKF, "caught the refresh command posted from 2nd dialog...");
                // This answers the posted refresh by updating the first panel with the bean it
                // carried; no "data" entry is sent.
                theResponse.update("AddInstallFRUBean1", theReturnDataHashMap);
            }

            // all other requests
            else {
                // log a message in the trace and take no action
                Trace.trace(TRACE_MASKT, "Unknown tasklet request sent to AddFRUTasklet.");
                theResponse.noAction();
            }
        }

        // the tasklet request was 'cancelled' -- dispose the taskletResponse
        else { // isDisposed() or isCancelled()
            Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
            // Disposed and cancelled requests are treated alike: the response is disposed.
            theResponse.dispose();
        }

        Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.service()");
    }

    /**
     * Obtain the information for all enclosures contained in the system
     *
     * @param theAddInstallFRUBean - instance of the bean the enclosure
     * information is stored into.
     * @param theSystem - the name of the managed system
     *
     * @return void
     */
    public void getAllEnclosureInfo(final AddInstallFRUBean theAddInstallFRUBean,
                                    final String theSystem) throws Exception {
        // Every failure below is written to the microcode log and rethrown, so service can choose
        // the message shown to the user.
        Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.getAllEnclosureInfo()");
        try {

           // retrieve an instance of the CEC client connection
           PIHSCCECClient theClient = createCECClient(theSystem);

           // verify that the system CEC client was successfully created
           if (null == theClient) {
               Trace.trace(TRACE_MASKF, "-- could not create the CEC CIM client");
               // This is logged here and again under ERRID_0014 by the outer catch, because the
               // thrown exception passes through it.
               AusMicrocodeLog errorEntryLog = 
                               new AusMicrocodeLog(_logInfo,ERRID_0013);
               errorEntryLog.writeEntry(null);

               // something bad happened... throw an exception
               throw new Exception("CIMNullClient");
           }

           // retrieve the enclosure information for the selected managed system
           try {
               getAllSysInfo(theClient, theAddInstallFRUBean);
               Trace.trace(TRACE_MASKD, "-- getAllSysInfo() completed successfully");
           }
           catch (Exception e) {
               Trace.trace(TRACE_MASKF, "-- exception caught during getAllSysInfo(), exception is: " +
                           e);
               Trace.trace(TRACE_MASKF, e);
               // The failure is logged under ERRID_0012 here and again under ERRID_0014 by the
               // outer catch before reaching service.
               AusMicrocodeLog elog = new AusMicrocodeLog(_logInfo, ERRID_0012, e);
               elog.writeEntry(null);

               // throw this exception on to the calling routine
               throw e;
           }
        }
        catch (Exception e) {
            Trace.trace(TRACE_MASKF, "-- unexpected exception caught, rethrowing..." + e);
            AusMicrocodeLog elog = new AusMicrocodeLog(_logInfo, ERRID_0014, e);
            elog.writeEntry(null);

            throw e;
        }

        Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.getAllEnclosureInfo()");
    }

    /**
     * Open a connection to the CEC
     *
     * @param theSystem - the String name of the system connected to the HMC
     * @return PIHSCCECClient - the CEC client to be used
     *
     * @exception Exception - pass exceptions caught to calling routine
     */
    private PIHSCCECClient createCECClient(final String theSystem) throws Exception {

        Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.createCECClient()");

        // define the the system name
        PIHSCCECClient theCecClient = null;
        PIHSCClientObjectFactory theClientObjectFactory = null;

        // get the management console name - the HMC name
        try {

            // The local host name is used as the management console name for the client factory.
            // An UnknownHostException here reaches service and is reported as "0241".
            InetAddress theInet = InetAddress.getLocalHost();
            String theHostName = theInet.getHostName();

            Trace.trace(TRACE_MASKF, "-- theHostName is: " + theHostName);

            // instantiate the client object factory and create the CEC client
            try {
                theClientObjectFactory = PIHSCClientObjectFactory.getInstance(theHostName, null);

                // set the name of the managed system as appears in the HMC
                String managedSystemName = theSystem;

                Trace.trace(TRACE_MASKD, "-- theSystem (selected system name) is: " +
                            managedSystemName);

                // Use the PIHSCClientObjectFactory to create the CEC client only
                // - input is the name of the system (as it appears in the HMC)
                // - do not auto-resume
                theCecClient = theClientObjectFactory.createCECClient(managedSystemName, false);

                // check to see if the CEC client was created
                if (null == theCecClient) {

                    Trace.trace(TRACE_MASKF, "-- Cannot create PIHSCCECClient - client is null");

                    // at this point we do not expect this exception to occur.
                    // this is put here as a check in case our assumption changes
                    try {
                        // A null client becomes a PIHscClientException, which service reports as
                        // "0243". This method therefore returns either a client or an exception,
                        // never null.
                        throw new PIHscClientException("8000",
                                                       CMD_LINE_BUNDLE,
                                                       "MANAGED_SYSTEM_NOT_FOUND",
                                                       null, null);
                    }
                    // catch and immediately rethrow the Exception
                    catch (Exception e) {
                        Trace.trace(TRACE_MASKF,
                                    "-- Could not throw new PIHscClientException, exception is: "
                                    + e);

                        // rethrow the exception
                        throw e;
                    }
                }
            }
            catch (Exception e) {
                Trace.trace(TRACE_MASKF,
                            "-- Exception building the r5Client is: " + e);
                // re-throw the exception to be handled by the calling routine
                throw e;
            }
        }
        catch (UnknownHostException e2) {
            Trace.trace(TRACE_MASKF, "-- no HMC hostname, Exception is: " + e2);
            throw e2;
        }

        Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.createCECClient()");
        return theCecClient;
    }

    /**
     * protected void getAllSysInfo
     *
     * @param theCECClient - instance of the CEC client
     * @param theAddInstallFRUBean - the bean the hardware information is stored into
     *
     * This routine loops through the hardware information of the system, collecting
     * the location codes and status of the enclosures and FRUs and sets them on the
     * bean.
     */
    protected void getAllSysInfo(final PIHSCCECClient theCECClient,
                                 final AddInstallFRUBean theAddInstallFRUBean) throws Exception {

        Trace.trace(TRACE_MASKT, "-> AddFRUThread.getEnclosureInfo()");

        // ArrayList to contain information about the system's FRUs
        ArrayList theLocCodeArrayList = new ArrayList();
        ArrayList theStatusArrayList = new ArrayList();
        ArrayList uniqueEnclosuresIndexArrayList = new ArrayList();
        ArrayList uniqueEnclosuresLocCodeArrayList = new ArrayList();
        ArrayList allEnclosuresIndexArrayList = new ArrayList();

        try {
            
            String targetedSystem = theAddInstallFRUBean.getSelectedSystem();
            // The selected system must hold at least 8 characters, or substring throws
            // StringIndexOutOfBoundsException, which the catch below rethrows. For "ABCDxEFGH",
            // systemModel is "ABCD" and systemType is "EFG"; the fifth character is skipped.
            String systemModel = targetedSystem.substring(0, 4);
            String systemType = targetedSystem.substring(5, 8);
            
            // retrieve the array of hardware info
            // get all of the hardware info
            PILEDDataBean theRoot = theCECClient.getAllHardwareInfo();
            
            String[] resourceType = theRoot.getEnclosures();
            String[] resourceLocCode = theRoot.getLocationCodes();
            Integer[] resourceStatus = theRoot.getLEDStatus();
            String imagePath = null;
            
            int encCount = 0;
            ArrayList compareArrayList = new ArrayList();
            int count1 = 0;
            
            // Each resourceType[i] is read together with resourceLocCode[i] and resourceStatus[i],
            // so the three arrays from the hardware info must be parallel and at least as long as
            // resourceType.
            for (int i = 0; i < resourceType.length; i++)  {
                if (resourceType[i].equals(ENCL)) {
                    // substring(1, 5) needs every encl location code to be at least five
                    // characters long. Characters 1 to 4 are compared with the first four
                    // characters of the selected system and also serve as the duplicate key. When
                    // two enclosures share them, both stay in allEnclosuresIndexArrayList and in
                    // the location code list, but only the first enters the unique lists.
                    String subenclText = resourceLocCode[i].substring(1, 5);
                    if (subenclText.equals(systemModel)) {
                       Trace.trace(TRACE_MASKF, "-- system returned as an enclosure detected at index: "
                                    + i);
                    }
                    encCount++;
                    // count1 counts only the entries added to theLocCodeArrayList, so each
                    // enclosure index is a position in that list, not in resourceType. For types
                    // sys, encl, fru, fru, encl, fru, the location code list has five entries and
                    // the enclosure indexes are 0 and 3. Because count1 only grows,
                    // allEnclosuresIndexArrayList is ascending, and isCurrentIndexAFRU relies on
                    // that order to stop early.
                    Integer enclosureIndexValue = new Integer(count1);
                    allEnclosuresIndexArrayList.add(enclosureIndexValue);
                    // check for duplicate enclosures before incrementing enclosure count
                    if (compareArrayList.contains(subenclText)) {
                        // Every enclosure and every non-sys entry adds exactly one status and one
                        // location code. This keeps theStatusArrayList parallel to
                        // theLocCodeArrayList, and populateFRULocCodeTable reads both with the
                        // same index.
                        theStatusArrayList.add(resourceStatus[i]);
                        Trace.trace(TRACE_MASKF, "-- duplicate enclosure found : <"
                                     + subenclText + ">");
                    }
                    else {
                        theStatusArrayList.add(resourceStatus[i]);
                        Trace.trace(TRACE_MASKF, "-- new enclosure found : <"
                                     + subenclText + ">");
                        compareArrayList.add(subenclText);
                        uniqueEnclosuresIndexArrayList.add(enclosureIndexValue);
                        uniqueEnclosuresLocCodeArrayList.add(resourceLocCode[i]);
                    }
                    theLocCodeArrayList.add(resourceLocCode[i]);
                    count1++;
                       
                }
                else if (resourceType[i].equals(SYS_TAG)) {
                       // A sys entry adds nothing to either list and does not advance count1,
                       // which keeps the recorded indexes aligned with the location code list.
                       Trace.trace(TRACE_MASKF, "-- found the system identifier marker at index: "
                                    + i);
                }
                // don't add the system to the location code list of FRU locations
                else {
		           theLocCodeArrayList.add(resourceLocCode[i]);
		           theStatusArrayList.add(resourceStatus[i]);
		           count1++;
                }

                Trace.trace(TRACE_MASKF, "locCode/status/index is <" + resourceLocCode[i] +
                            "/" + resourceStatus[i] + "/" + i + ">");
           }

           if (resourceType != null) {
                Trace.trace(TRACE_MASKF, "-- system contains " + encCount + 
                            " enclosures");
                Trace.trace(TRACE_MASKF, "-- system + enclosures + FRU count is " +
                            + resourceType.length);
           }

           // now set the array of FRUs to the instance of the bean
           theAddInstallFRUBean.setInstalledLocCodes(theLocCodeArrayList);
           theAddInstallFRUBean.setInstalledStatus(theStatusArrayList);
           theAddInstallFRUBean.setUniqueEnclosureIndexes(uniqueEnclosuresIndexArrayList);

           // Passing a presized array makes toArray fill and return a String[] of exactly the
           // unique count.
           String[] uniqueLocCodeArray = new String[uniqueEnclosuresLocCodeArrayList.size()];
           uniqueLocCodeArray = (String[])uniqueEnclosuresLocCodeArrayList.toArray(uniqueLocCodeArray);
           theAddInstallFRUBean.setUniqueEnclosureLocCodes(uniqueLocCodeArray);
           theAddInstallFRUBean.setAllEnclosureIndexes(allEnclosuresIndexArrayList);

       }
       catch (Exception e) {
           Trace.trace(TRACE_MASKF, "-- Exception invoking getAllHardwareInfo() cmd. Exception is: " +
                       e);

           // rethrow the exception
           throw e;
       }

       Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.getEnclosureInfo()");
    }

    /**
     * Return a String[] of enclosure descriptions for the given enclosure location codes
     *
     * @param enclosureLocCodes - the location codes of the enclosures in the system
     * @param theBean - an instance of the BEAN on the client side
     *
     * @return the enclosure String[] array built from the data obtained from FruConfig.
     */
    private String[] getListOfEnclosureTypes(String[] enclosureLocCodes, final AddInstallFRUBean theBean) {
        Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.determineListOfEnclosureTypes()");

        // number of enclosure location codes passed in
        int count = enclosureLocCodes.length;

        // return all the enclosure locations in from the HMC
        String[] listOfAllEnclosureLocations = new String[count];
        Trace.trace(TRACE_MASKF, "-- input enclosureLocCodes (String[]) array size is: " + count);

        // in order to query FruConfig, we need the system type and model.  We parse that
        // information from the selected system (MTMS)
        String targetedSystem = theBean.getSelectedSystem();
        // Same 8-character requirement and model/type split as in getAllSysInfo; FruConfig is
        // built from these two parts.
        String systemModel = targetedSystem.substring(0, 4);
        String systemType = targetedSystem.substring(5, 8);

        // print the contents of the enclosure locCode array passed in as a parameter
        for (int i = 0; i < enclosureLocCodes.length; i++) {
            Trace.trace(TRACE_MASKF, "-- input enclosure location code["+i+"] is <" + enclosureLocCodes[i]+ ">");
        }

        Trace.trace(TRACE_MASKF, "-- input system type/model is " + systemModel + "/" + systemType);

        // determine the appropriate enclosure string to display in the window
        if (count > 0) {
            try {
                // create an instance of FruConfig
                FruConfig theFruConfig = new FruConfig(systemModel, systemType);
                // If FruConfig throws, the preallocated array of count null entries is returned.
                listOfAllEnclosureLocations = theFruConfig.queryDescriptionsByLocation(enclosureLocCodes, null);
            }
            catch (Exception e3) {
                Trace.trace(TRACE_MASKF, "-- unexpected exception caught, e is <" + e3 + ">");
            }
        }

        Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.determineListOfEnclosureTypes()");

        // return the determined enclosure string back up the chain
        return listOfAllEnclosureLocations;
    }

    /**
     * Return a String[] of HW descriptions visible to an RV FRU list
     * given a particular enclosure, system model, and type
     *
     * @param theEnclosure - a string describing a particular enclosure type
     * @param theBean - an instance of the BEAN on the client side
     *
     * @return the HW string[] array built from the data obtained from FruConfig
     */
    private String[] getValidFruTypes(final String theEnclosure, final AddInstallFRUBean theBean) {
        Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.getValidFRUTypes()");

        // in order to query FruConfig, we need the system type and model.  We parse that
        // information from the selected system (MTMS)
        String targetedSystem = theBean.getSelectedSystem();
        // Same 8-character requirement and model/type split as in getAllSysInfo.
        String systemModel = targetedSystem.substring(0, 4);
        String systemType = targetedSystem.substring(5, 8);

    // print the input enclosure location code and system type/model
        Trace.trace(TRACE_MASKF, "-- input enclosure location code is <" + theEnclosure + ">");
        Trace.trace(TRACE_MASKF, "-- input system type/model is " + systemModel + "/" + systemType);

    // retrieve the FRU types associated w/ the enclosure
        Set fruTypesSet = null;
        String[] fruTypesArray = null;

        try {
                // create an instance of FruConfig
                FruConfig theFruConfig = new FruConfig(systemModel, systemType);

                // The FRU type names are the keys of the enclosure's FRU info map. If FruConfig or
                // the query throws, fruTypesArray stays null.
                Map encMap = theFruConfig.queryEnclosureFruInfo(theEnclosure);
        fruTypesSet = encMap.keySet();

        fruTypesArray = new String[fruTypesSet.size()];
        Object[] fruArray = fruTypesSet.toArray();

                // copy the contents of the Set to an array
                for (int i = 0; i < fruArray.length; i++) {
            fruTypesArray[i] = (String)fruArray[i];
                Trace.trace(TRACE_MASKF, "-- FRU description added was <" + fruTypesArray[i] + ">");
        }
        }
        catch (Exception e3) {
                Trace.trace(TRACE_MASKF, "-- unexpected exception caught, e is <" + e3 + ">");
        }

        Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.getValidFRUTypes()");

        // return the determined FRU types back up the chain
        return fruTypesArray;
    }

    /**
     * Perform the processing necessary to populate the FRU table
     * 1. use FruConfig to find valid FRU types associated with the specified type.
     * 2. for loop through the array list of installed hardware to find the matching locCode
     * 3. extract for valid FRUs the locCode (thru the index of the first matching locCode)
     *
     * @param theBean - an instance of the BEAN on the client side
     *
     * @return void
     */
    public void populateFRULocCodeTable(final AddInstallFRUBean theBean) {

        Trace.trace(TRACE_MASKT, "-> AddInstallFRUBean.populateFRULocCodeTable");

        // local variables
        String enclosureLCode[] = new String[1];
        String enclosureDescription[] = new String[1];
        String fruExistMsg  = null;
        String fruLCode[] = new String[1];
        String fruDescription[] = new String[1];

        String suffixToAdd = null;

    // location suffixes of the selected FRU type within the current enclosure
    ArrayList validSuffixesArrayList = new ArrayList();

        String targetedSystem = theBean.getSelectedSystem();
        // Same 8-character requirement and model/type split as in getAllSysInfo.
        String systemModel = targetedSystem.substring(0, 4);
        String systemType = targetedSystem.substring(5, 8);

        Trace.trace(TRACE_MASKF, "-- FruConfig input system type/model is " + systemModel + "/" +
        systemType);

    // get an instance of FruConfig
        FruConfig theFruConfig = new FruConfig(systemModel, systemType);

    int after = 0;
    boolean stillWorkingThisEnclosure = true;

    // array list of location codes for parent enclosure
    // and all the FRU location codes defined within these enclosures
    int installedEnclosureCount =
         theBean.getInstalledLocCodes().size();
    // This list holds the Integer positions of all enclosures in the location code list, not
    // location codes.
    ArrayList installedEnclosureLocCodesArrayList = theBean.getAllEnclosureIndexes();

    // debugging only - print the all enclosure array created above
    int enclosureCount = installedEnclosureLocCodesArrayList.size();
    Trace.trace(TRACE_MASKF, "-- enclosure count to search against is " + enclosureCount);

    ArrayList installedEnclosureLocCodesArrayList_t = theBean.getInstalledLocCodes();
    String enclosureToAdd = theBean.getInstalledEnclosures();
    Trace.trace(TRACE_MASKF, "-- enclosure type to search against is " + enclosureToAdd);
    int intVal = 0;
    Integer integerIdx = null;
    String enclosureLocOnly = null;

        // array lists of data in each row/column
        ArrayList<String> col3Data = new ArrayList<String>();
        ArrayList<String> col1Data = new ArrayList<String>();
        ArrayList<String> col2Data = new ArrayList<String>();

    // now find locations of valid FRU types by
    // using the array index of the parent enclosures
    // (derived from the all-enclosure array)
    for (int i = 0; i < enclosureCount; i++) {

           // is element a parent enclosure?
           integerIdx = (Integer) installedEnclosureLocCodesArrayList.get(i);
           Trace.trace(TRACE_MASKF, "-- enclosure index[" + i + "] value is " + integerIdx);
           // Enclosure indexes are positions in the installed location code list, as built in
           // getAllSysInfo.
           enclosureLocOnly = (String) installedEnclosureLocCodesArrayList_t.get(integerIdx.intValue());

           // add the enclosure code to the array (needed to call queryDescriptionsByLocation)
           enclosureLCode[0] = enclosureLocOnly;
           Trace.trace(TRACE_MASKF, "-- enclosure index[" + i + "]'s locCode is " + enclosureLocOnly);


       try {

                  // call queryDescriptionByLocation to obtain the current enclosure
                  enclosureDescription = theFruConfig.queryDescriptionsByLocation(enclosureLCode, null);

                  // determine if the index loccode matches our known enclosure type
                  if ((enclosureDescription[0]).equals(enclosureToAdd)) {

                     // query the fruInfo of this enclosure and iterate over the
                     // FruGuiInfo objects of the selected FRU type
                     Map encMap = theFruConfig.queryEnclosureFruInfo(enclosureLocOnly);
                     // If the enclosure has no entry for the selected FRU type, get returns null
                     // and the iterator call throws. The catch below then leaves
                     // validSuffixesArrayList empty, so this enclosure adds no rows.
                     Collection c = (Collection) encMap.get(theBean.getSelectedFRU());

                     Iterator it = c.iterator();
                     while (it.hasNext()) {
                         FruGuiInfo fruInfo = (FruGuiInfo) it.next();
                         // acquire the location suffix
                         suffixToAdd = fruInfo.getLocationSuffix();

                         // adding to our valid suffix(es) array list
                         validSuffixesArrayList.add(suffixToAdd);
                         Trace.trace(TRACE_MASKF, "-- valid FRU suffix to add: " + suffixToAdd);
                     }
                 }
           }
           catch (Exception e) {
              Trace.trace(TRACE_MASKF, "-- exception e: " + e);
              Trace.trace(TRACE_MASKF, e);
           } // end of catch for queryEnclosureFruInfo

           // locate FRU location codes that are within this enclosure
           // 1. locate the index value into the list that contains the enclosure location code
           //    this begins the search for positions in the enclosure where FRUs at that
           //    enclosure (or parent) will be located
           // 2. descend the list of all location codes and stop when we find an enclosure location
           //    code or the current index is greater than the size of the list
           if (enclosureDescription[0] != null && enclosureDescription[0].equals(enclosureToAdd)
               && integerIdx.intValue() < installedEnclosureCount) {

              // start looking for 'pingable' FRUs/propagatedFRUs right after
              // the enclosure in the locCode array
              after = integerIdx.intValue()+1;
              Trace.trace(TRACE_MASKF, "-- current enclosure index is <" + after + ">");

              // set this flag to true per enclosure
              // we will stop looking for FRUs below, after all the current enclosure's FRUs
              // have been added
              stillWorkingThisEnclosure = true;

              // The scan starts just after the enclosure and stops at the next enclosure index or
              // at the end of the location code list. With location codes E0, F1, F2, E3, F4 and
              // enclosure indexes 0 and 3, the enclosure at 0 examines 1 and 2, and the one at 3
              // examines 4.
              while (stillWorkingThisEnclosure && after < installedEnclosureCount) {
                  // first determine if we're still dealing with a propagatedFRU or a regular FRU
                  stillWorkingThisEnclosure = isCurrentIndexAFRU(after, theBean);

                  if (stillWorkingThisEnclosure) {

                      String possibleFRULocCode = (String)theBean.getInstalledLocCodes().get(after);
                      Trace.trace(TRACE_MASKF, "-- possible FRU locCode is: <" + possibleFRULocCode + ">");

                      for (int l = 0; l < validSuffixesArrayList.size(); l++) {

                         if (possibleFRULocCode.endsWith((String)validSuffixesArrayList.get(l))) {
                             fruExistMsg = "yes";

                             Integer fruStatus = (Integer) theBean.getInstalledStatus().get(after);

                             Trace.trace(TRACE_MASKF, "-- locCode/status of index[" + after + "] is: " +
                                         possibleFRULocCode + "/" + fruStatus);

                             int status = fruStatus.intValue();
                             // Only the two bits in 0xc0 decide the text: 0 gives "no", 0x40 gives
                             // "yes", and 0x80 or 0xc0 give "unknown". For example, a status of
                             // 0x4A masks to 0x40 and shows "yes", and 0x85 masks to 0x80 and
                             // shows "unknown". The lower six bits are ignored.
                             status = status & 0xc0;

                             if (status == 0) {
                                 fruExistMsg = "no";
                             }
                             else if (status == 0x40) {
                                 fruExistMsg = "yes";
                             }
                             else {
                                 fruExistMsg = "unknown";
                             }

                             col3Data.add(fruExistMsg);

                             col2Data.add(possibleFRULocCode);

                             fruLCode[0] = possibleFRULocCode;
                             try {

                                 fruDescription =
                                     theFruConfig.queryDescriptionsByLocation(fruLCode,
                                                                              null);
                                     if (fruDescription != null && fruDescription.length > 0) {
                                         // col1Data grows on every match, like col2Data and
                                         // col3Data; an empty type is added when no
                                         // description comes back.
                                         col1Data.add(fruDescription[0]);
                                     }
                                     else {
                                         col1Data.add("");
                                     }
                             }
                             catch (Exception e1) {
                                 Trace.trace(TRACE_MASKF,
                                             "-- exception caught in queryDescriptionsByLocation(), e1: " +
                                             e1);
                                 col1Data.add("");
                             }

                             // Stopping at the first matching suffix means a location code yields
                             // at most one row, even when several suffixes match it.
                             break;

                         } // end of if block for a matching suffix

                     }


                  } // end of if block on stillWorkingThisEnclosure

                  after++;

              } // end of while loop

           } // end of if block

           // clear the valid suffix ArrayList; we're done w/ this enclosure
           validSuffixesArrayList.clear();

       } // end of for loop

   theBean.setFRUTableFRULocCodes(col2Data);
   theBean.setFRUTableFRUTypes(col1Data);
   theBean.setFRUTableFRUStatus(col3Data);

   Trace.trace(TRACE_MASKT, "<- AddInstallFRUBean.populateFRULocCodeTable");
    }
        
    /**
     * Test to see if the current index is a FRU or a propagated FRU based on the
     * array of enclosure location codes in the bean
     *
     * @param index - the index to verify
     * @param theBean - the bean object containing the location code list of all
     * the FRUs and enclosure(s) in the system
     *
     * @return true if the index is a fru; false if it is an enclosure
     */
    private boolean isCurrentIndexAFRU(int index, AddInstallFRUBean theBean) {
        Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.isCurrentIndexAFRU()");

        Trace.trace(TRACE_MASKF, "-- input index to verify against is: " + index);

        // get the array of all enclosures to parse through and select out the
        // FRU locations that fall under a particular enclosure
        ArrayList allEnclosureIndexes = theBean.getAllEnclosureIndexes();
        // The index defaults to a FRU; only an exact match with an enclosure index makes it false.
        boolean againstFRU = true;

        // This is a linear scan. An empty index list makes every index count as a FRU.
        for (int i=0; i<allEnclosureIndexes.size(); i++) {

            Integer theInteger = (Integer)allEnclosureIndexes.get(i);
            int nextIndex = theInteger.intValue();

            Trace.trace(TRACE_MASKF, "-- next enclosure index is: " + nextIndex);

            if (nextIndex == index) {
                againstFRU = false;
                Trace.trace(TRACE_MASKF, "-- this index is an enclosure!");
                break;
            }
            else if (nextIndex > index) {
                // short circuit - this is an array of ordered integers
                // once the next index is greater than our index, we will
                // not find an enclosure for this index value
                break;
            }
        }

        Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.isCurrentIndexAFRU()");
        return againstFRU;
    }

    /**
     * Method for launching the Repair and Verify subtasklet.  Input includes the
     * system machine type, model and serial number and the list of location codes
     * being installed into the system.
     *
     * @param response - the handle used to invoke a subtasklet from the server
     * side
     * @param theBean - instance of the bean object containing the pending
     * location code(s)
     *
     * @return nothing is returned since we can't know the state/status of the
     * subtasklet until the redirect dialog has completed processing.
     *
     */
    private void launchRepair(final PanelTaskletResponse response,
                              final AddInstallFRUBean theBean) throws Exception {

        Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.launchRepair()");

        // initialize the hash map to be sent to the subtasklet
        HashMap inputHashMap = null;

        // get the systems machine type/model/serial
        String mtms = theBean.getSelectedSystem();
        Trace.trace(TRACE_MASKF, "-- input mtms data for R/V call is : " + mtms);

        // get the locCode array built
        ArrayList pendingEnclosureLocCodesArrayList =
            theBean.getPendingLocCodes();
        String[] locCodeOfFRUInstalling = null;
        int allEnclosureCount = 0;

        // With no pending location codes, nothing is launched and this method gives the response
        // no action.
        if (pendingEnclosureLocCodesArrayList != null) {

            allEnclosureCount = pendingEnclosureLocCodesArrayList.size();
            locCodeOfFRUInstalling = new String[allEnclosureCount];

            for (int i = 0; i < allEnclosureCount; i++) {
                locCodeOfFRUInstalling[i] = (String)pendingEnclosureLocCodesArrayList.get(i);
                Trace.trace(TRACE_MASKF, "-- input locCode data for R/V call is : " +
                                         locCodeOfFRUInstalling[i]);
            }

		    // build the hash map - load data
		    inputHashMap = new HashMap();
		    inputHashMap.put("rvType", "MES_INSTALL_FRU");
	 	    inputHashMap.put("SYSTEM_MTMS", mtms);
	        // LOCATIONS is a String[] copy of the pending list in the same order. An empty pending
	        // list still launches, with a zero-length array.
	        inputHashMap.put("LOCATIONS", locCodeOfFRUInstalling);

            Trace.trace(TRACE_MASKF, "AddFRUTasklet.launchRepair() launching subtasklet " + RV_TASKLET);

            try {
                // stuff the hash map into ServiceActionDriver
                ServiceActionDriverTasklet.taskletBugMap = inputHashMap;

                // launch the subtasklet
                response.redirect(RV_TASKLET, inputHashMap);
            }
            catch (Exception e) {
                Trace.trace(TRACE_MASKF, "-- unexpected exception while launching redirect dialog, e is "+
                                e);
                response.noAction();
            }
        }
        else {
            Trace.trace(TRACE_MASKF, "-- pending enclosure locCode array is null");
            response.noAction();
        }

        Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.launchRepair()");
    }

    /**
     * Logs the exception passed in
     * @param e The exception to be logged
     */
    public void logException(final Throwable e) {
        Trace.trace(TRACE_MASKT, "-> AddFRUTasklet.logException()");
        Trace.trace(TRACE_MASKT, "processing exception: " + e);
        // The throwable is wrapped in an HException before it is logged under ERRID_0010.
        HException internalAphException = new HException(e);
        AusMicrocodeLog errorEntryLog = 
                               new AusMicrocodeLog(_logInfo,ERRID_0010,internalAphException);
        errorEntryLog.writeEntry(null);

        Trace.trace(TRACE_MASKT, "<- AddFRUTasklet.logException()");
    }

}
