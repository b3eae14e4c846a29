package com.ibm.hsc.websm.sfp.srvutil;

import com.ibm.hsc.auiml.databeans.sfp.srvutil.IdentifyLEDEnclosureBean;
import com.ibm.hsc.auiml.databeans.sfp.srvutil.IdentifyLEDFruBean;
import com.ibm.hsc.auiml.databeans.sfp.srvutil.IdentifyLEDStruct;
import com.ibm.hsc.auiml.databeans.sfp.srvutil.ServiceUtilConstants;
import com.ibm.hsc.ccfw.mom.PICec;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.websm.sfp.SFPUtil;
import com.ibm.hsc.websm.sfp.ServiceUtilitiesTarget;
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

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Targeted tasklet for the Service Utilities Enclosure LED Identify function
 *
 */

public class IdentifyLEDTasklet extends TargetedTasklet implements ServiceUtilConstants {

  /** MCA Tracing */
  private static final String TRACE_MASKT = "JIDXLEDT";
  private static final String TRACE_MASKF = "JIDXLEDF";
  private static final String TRACE_MASKD = "JIDXLEDD";

  /** Overall identifier for AUI Meta Language file containing panel definitions */
  private static final String AUIML_FILE_NAME = "com.ibm.hsc.auiml.databeans.sfp.srvutil.IdentifyLED";

  /** identify the enclosure panel at startup */
  private static final String INITIAL_PANEL  = "IdentifyLEDEnclosurePanel";
  /** identify the FRU panel refering to */
  private static final String FRU_PANEL = "IdentifyLEDFRUPanel";

  private static final LocalizableText
          BUSY_LED_TITLE_1 = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_LED_TITLE_1");
  private static final LocalizableText
          BUSY_LED_TITLE_2 = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_LED_TITLE_2");
      
  private static final LocalizableText
          BUSY_LED_TEXT_1 = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_LED_TEXT_1");
  private static final LocalizableText
          BUSY_LED_TEXT_2 = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_LED_TEXT_2");
  private static final LocalizableText
          BUSY_LED_TEXT_3 = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_LED_TEXT_3");
  private static final LocalizableText
          BUSY_LED_TEXT_4 = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_LED_TEXT_4");
  private static final LocalizableText
          BUSY_LED_TEXT_5 = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_LED_TEXT_5");

  private static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";

  /**
   * These values are sent as requested LED states.
   */
  public static final int CMD_ACTIVATE = 1;
  public static final int CMD_DEACTIVATE = 0;

  private String selSystem = null;

  /**
   * These values pick the placeholder description used when a lookup returns nothing.
   */
  public static final int ENCLOSURE_DESC = 0;
  public static final int FRU_DESC = 1;

  // markers in the enclosure list returned by getAllHardwareInfo()
  private static final String ENCL = "encl";
  private static final String SYS_TAG = "sys";

  // error log variables
  private static final short ERRID_0040 = 64;
  private static final short ERRID_0041 = 65;
	private static final short ERRID_0042 = 66;
	private static final short ERRID_0043 = 67;
  private static final short ERRID_0044 = 68;
  private static final short ERRID_0045 = 69;
  private static final short ERRID_0046 = 70;

  private static ClassLogInfo _logInfo =
          new ClassLogInfo((byte)0xa8, (byte)0x80, "SFPUtilIdLED");

  // indicator types for setIdentifyLEDStates()
  private static final int SPECIFIED_SINGLE_INDICATOR = 2;
  /**
   * Indicator type codes passed to setIdentifyLEDStates(). Only SPECIFIED_SINGLE_INDICATOR is used
   * here.
   */
  private static final int ALL_INDICATORS_IN_SPECIFIED_ENCLOSURES = 1;
  private static final int ALL_INDICATORS_SYSTEM = 0;

  private String userDefinedName = null;
  /**
   * r5Client and savedClient are set from the same createCECClient() result. r5Client is used for
   * queries, and savedClient for the LED set commands.
   */
  private PIHSCCECClient r5Client = null;
  private PIHSCCECClient savedClient = null;

  /**
   * Constructor.
   */
  public IdentifyLEDTasklet() {

	  Trace.trace(TRACE_MASKT, "<> IdentifyLEDTasklet c-tor");

  }

  /**
   * Handles asynchronous events to the Tasklet.
   * @param taskletRequest The request relayed from the Panel or Task
   * @param taskletResponse The reponse generated by this call that will be relayed to the Panel or Task
   * @throws TaskletException
   */
  public void service(PanelTaskletRequest taskletRequest,
                      PanelTaskletResponse taskletResponse) throws TaskletException {

    /** Executed each time an asynchronous event cancels, terminates, resumes, or initiates this tasklet */

	  Trace.trace(TRACE_MASKT, "-> IdentifyLEDTasklet.service()");

    // On the first request, the selected system is queried and the enclosure panel is opened. All
    // later requests come from that panel or from the FRU panel.
    if(taskletRequest.isInitialRequest()) {
		    Trace.trace(TRACE_MASKF, "-> IdentifyLEDTasklet.isInitialRequest()");

        IdentifyLEDEnclosureBean taskletBean = new IdentifyLEDEnclosureBean();
        taskletBean.setBeanName("IdentifyLEDEnclosureBean");

        Target[] theTargets = this.getSelectedTargets();
        // Only the first selected target is used. selSystem is later cut by character position as
        // a machine-type/model name.
        selSystem = theTargets[0].getName().toString();

        Object aTarget = ((ServiceUtilitiesTarget) theTargets[0]).getTargetObject();
        // userDefinedName is the name passed to the client factory. A target that is not a PICec
        // opens no panel.
        if (aTarget instanceof PICec) {
          userDefinedName = ((PICec) aTarget).getUserDefinedName();

          Trace.trace(TRACE_MASKF, "-- selected system name is: "+ selSystem);
          Trace.trace(TRACE_MASKF, "-- userDefinedName is: "+ userDefinedName);

          if ((selSystem)  != null  && selSystem.length() != 0) {
            taskletBean.setSelectedSystem(selSystem);
          }
      
          try {
            showBusyDialog(BUSY_LED_TITLE_1, BUSY_LED_TEXT_1);

            // query the enclosures of the managed system
            ArrayList enclIdentifyLEDStruct = getAllEnclosureInfo(userDefinedName);
            // An empty or null result leaves the bean's table unset, and the panel still opens.
            if (enclIdentifyLEDStruct != null && enclIdentifyLEDStruct.size() > 0) {
              // call to update the descriptions from the FruConfig object
              setDescriptions(enclIdentifyLEDStruct, selSystem, ENCLOSURE_DESC );
              
              // set the beans identifyLEDStruct property to the returned list of enc/frus
              taskletBean.setEnclosureIdentifyLEDStruct(enclIdentifyLEDStruct);
            }

            // The busy dialog is removed only after the panel is opened. On failure the catch
            // removes it instead.
            taskletResponse.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, taskletBean);

            destroyBusyDialog();
          } catch (Exception e) {
		        Trace.trace(TRACE_MASKD, "-- exception during initial service request, e is "+ e);
            destroyBusyDialog();
            
            showServiceError(e);

            try {
              // The panel is opened even after an error, so the user can retry with Refresh. If
              // that also fails, the tasklet ends.
              taskletResponse.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, taskletBean);
            } catch (Exception e1) {
              Trace.trace(TRACE_MASKF, "Another exception caught during initial service request, e1 is "+ e1);
              // terminate tasklet
              taskletResponse.terminate();
            }
          }

        } else  {
          taskletResponse.noAction();
        }

        Trace.trace(TRACE_MASKF, "<- IdentifyLEDTasklet.isInitialRequest()");

    } else {

        Trace.trace(TRACE_MASKF, "taskletRequest.getData(event): " + taskletRequest.getData("event") + ".");

        // Dispose and cancel both end the tasklet, whatever command they carry.
        if(taskletRequest.isDisposed() || taskletRequest.isCanceled()) {

            Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");

            // prep taskletResponse to terminate (dispose of) this tasklet
            taskletResponse.dispose();

        } else { // some taskletRequest other than Cancel is pending

            Trace.trace(TRACE_MASKF, "Some taskletRequest other than Cancel is pending.");

            String theCommand = (String) taskletRequest.getData("Command");
            String theSource = (String) taskletRequest.getData("Source");
            // A missing source or command is treated as empty and answered with noAction.
            if(theSource == null) theSource = "";

            Trace.trace(TRACE_MASKF,  "--> source=" + theSource);

            if(theSource.equals("")) {
              Trace.trace(TRACE_MASKF, "Unspecified source");
              taskletResponse.noAction();
            } else {
              if(theSource.equals(INITIAL_PANEL)) {
                // process command if from enclosure panel

                IdentifyLEDEnclosureBean theBeanEnc = (IdentifyLEDEnclosureBean) taskletRequest.getData("DataBean");
                Map taskletData = new HashMap();
                taskletData.put("Command", theCommand);
                taskletData.put("Source", theSource);
                taskletData.put("DataBean", theBeanEnc);

                // The map above keeps the original command, including null. It is overwritten
                // before any update.
                if(theCommand == null) theCommand = "";

                Trace.trace(TRACE_MASKF,  "--> command=" + theCommand);

                if(theCommand.equals("")) {
                  Trace.trace(TRACE_MASKF, "Unspecified command");
                  taskletResponse.noAction();
                } else if (theCommand.equals("RefreshEnclosurePanelButton")) {
                 
                  try {
                    showBusyDialog(BUSY_LED_TITLE_1, BUSY_LED_TEXT_1);

                    // query the enclosures of the managed system
                    ArrayList enclIdentifyLEDStruct = getAllEnclosureInfo(userDefinedName);
                    if (enclIdentifyLEDStruct != null && enclIdentifyLEDStruct.size() > 0) {
                      // call to update the descriptions from the FruConfig object
                      setDescriptions(enclIdentifyLEDStruct, selSystem, ENCLOSURE_DESC );

                      // set the beans identifyLEDStruct property to the returned list of enc/fru
                      theBeanEnc.setEnclosureIdentifyLEDStruct(enclIdentifyLEDStruct);
                    }

                    // The command sent with the update is not the button name. It is the refresh
                    // action the enclosure bean handles.
                    taskletData.put("Command", "refreshEnclTable");
                    taskletResponse.update(theBeanEnc.getBeanName(), taskletData);

                    destroyBusyDialog();
                  } catch(Exception e) {
                    Trace.trace(TRACE_MASKF, "-- unexpected exception caught -> " + e);
                    taskletResponse.noAction();
                    destroyBusyDialog();
                    showServiceError(e);
                  }
                } else if (theCommand.equals("ActivateEnclosureLEDButton")) {
                  // issue command to api, refresh panel
                  String theLoc = theBeanEnc.getSelectedEnclosureLocationCode();

                  // perform the activate command first
                  serviceIdentifyLEDEnclosureCmd(theLoc, CMD_ACTIVATE);

                  // issue a query for return locCode to cmd sent, then set bean property
                  ArrayList enclIdLEDStruct = theBeanEnc.getEnclosureIdentifyLEDStruct();

                  // This runs outside any try. The LED command shows and removes its own dialog
                  // first, then this dialog covers the re-query of the enclosure's states.
                  showBusyDialog(BUSY_LED_TITLE_1, BUSY_LED_TEXT_5);

                  // this should update the passed arrayList
                  updateILS(enclIdLEDStruct, theLoc);
                  // updateILS() changes the entries of this list in place. Setting it back makes
                  // the bean hold the refreshed states.
                  theBeanEnc.setEnclosureIdentifyLEDStruct(enclIdLEDStruct);

                  taskletData.put("Command", "refreshEnclTable");
                  // this update method will call the beans "update" method,which in effect will cause AUIML to update the visual components
                  taskletResponse.update(theBeanEnc.getBeanName(), taskletData);

                  destroyBusyDialog();

                } else if (theCommand.equals("DeactivateEnclosureLEDButton")) {
                  // issue command to api, refresh panel
                  String theLoc = theBeanEnc.getSelectedEnclosureLocationCode();

                  // perform the deactivate command first
                  serviceIdentifyLEDEnclosureCmd(theLoc, CMD_DEACTIVATE);

                  // issue a query for return locCode to cmd sent, then set bean property
                  ArrayList enclIdLEDStruct = theBeanEnc.getEnclosureIdentifyLEDStruct();

                  showBusyDialog(BUSY_LED_TITLE_1, BUSY_LED_TEXT_5);

                  // this should update the passed arrayList
                  updateILS(enclIdLEDStruct, theLoc);
                  theBeanEnc.setEnclosureIdentifyLEDStruct(enclIdLEDStruct);

                  taskletData.put("Command", "refreshEnclTable");
                  // this update method will call the beans "update" method,which in effect will cause AUIML to update the visual components
                  taskletResponse.update(theBeanEnc.getBeanName(), taskletData);

                  destroyBusyDialog();

                } else if (theCommand.equals("SelectedMenu.ListFRUs")) {
                  // drill down to the list of FRU associated to this encl, under the same system

                  IdentifyLEDFruBean aBeanFRU = new IdentifyLEDFruBean();
                  aBeanFRU.setBeanName("IdentifyLEDFruBean");

                  try {
                    showBusyDialog(BUSY_LED_TITLE_1, BUSY_LED_TEXT_2);

                    // selSystem is replaced by the bean's system name. Later description lookups
                    // use this value.
                    selSystem = theBeanEnc.getSelectedSystem();
        
                    aBeanFRU.setSelectedSystem(selSystem);
                    aBeanFRU.setSelectedEnclosure(theBeanEnc.getSelectedEnclosure());

                    // this is returned from passed bean property
                    String locCode = theBeanEnc.getSelectedEnclosureLocationCode();

                    ArrayList ils = theBeanEnc.getEnclosureIdentifyLEDStruct();

                    ArrayList fils = null;
                    IdentifyLEDStruct ilsEntry = null;

                    // find the FRU list of the selected enclosure
                    String lc = null;
                    for (int in = 0; in < ils.size(); in++) {
                      ilsEntry = (IdentifyLEDStruct) ils.get(in);
                      lc = ilsEntry.getLocCode();
                      // This finds the FRU list of the enclosure whose location code the panel
                      // selected. If none matches, the FRU panel opens with empty tables.
                      if (lc.equals(locCode)) {
                        fils = ilsEntry.getFRUList();
                        break;
                      }
                    }

                    // The descriptions are written into the FRU entries of the enclosure list. A
                    // later ListFRUs on the same enclosure then skips the lookup.
                    if (fils != null && fils.size() > 0) {
                      // call to update the descriptions from the FruConfig object
                      setDescriptions(fils, selSystem, FRU_DESC);

                      // set the beans identifyLEDStruct property to the returned list of enc
                      aBeanFRU.setEnclosureIdentifyLEDStruct(ils);

                      // set the beans identifyLEDStruct property to the returned list of FRU
                      aBeanFRU.setFruIdentifyLEDStruct(fils);
                    }

                    // The FRU panel keeps the enclosure bean so its refresh and LED actions can
                    // also update the enclosure table.
                    aBeanFRU.setEnclosureBean(theBeanEnc);
                    aBeanFRU.setSelectedEnclosureLocationCode(locCode);

                    taskletResponse.openModalChild(AUIML_FILE_NAME, FRU_PANEL, aBeanFRU);

                    destroyBusyDialog();

                  } catch (Exception e) {
                		Trace.trace(TRACE_MASKD, "-- exception occurred while attempting to launch FRU dialog, e is " + e);

                    try {
                      destroyBusyDialog();

                      // log the exception
                      AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, ERRID_0041, e);
                      log.writeEntry(null);

                      // this is an exception of unknown reason
                      String errorCode = "0245";
                      SFPUtil.showSFPErrorMessageBox(errorCode, this);

                      // The FRU panel is still opened after the error message, with whatever the
                      // bean holds.
                      taskletResponse.openModalChild(AUIML_FILE_NAME, FRU_PANEL, aBeanFRU);
                    } catch (Exception e1) {
                      Trace.trace(TRACE_MASKF, "Another exception caught during request, e1 is " + e1);
                      taskletResponse.noAction();
                    }
                  }
                } else {
                  Trace.trace(TRACE_MASKF, "Unknown command");
                  taskletResponse.noAction();
                }
              } else if(theSource.equals(FRU_PANEL)) {
                // process command if from Fru panel

                IdentifyLEDFruBean theBeanFru = (IdentifyLEDFruBean) taskletRequest.getData("DataBean");
                Map taskletData = new HashMap();
                taskletData.put("Command", theCommand);
                taskletData.put("Source", theSource);
                taskletData.put("DataBean", theBeanFru);


                if(theCommand == null) theCommand = "";

                Trace.trace(TRACE_MASKF,  "--> command=" + theCommand);

                if(theCommand.equals("")) {
                  Trace.trace(TRACE_MASKF, "Unspecified command");
                  taskletResponse.noAction();
                } else if (theCommand.equals("RefreshFRUPanelButton")) {
                  // update the fru bean ArrayList and the enclosure panel as well
                  try {
                    showBusyDialog(BUSY_LED_TITLE_1, BUSY_LED_TEXT_2);

                    ArrayList enclIdentifyLEDStruct = getAllEnclosureInfo(userDefinedName);
                    if (enclIdentifyLEDStruct != null && enclIdentifyLEDStruct.size() > 0) {
                      // call to update the descriptions from the FruConfig object
                      setDescriptions(enclIdentifyLEDStruct, selSystem, ENCLOSURE_DESC );

                      // grab the enclosure locCode from this bean property
                      String enclLocCode = theBeanFru.getSelectedEnclosureLocationCode();

                      // match from the enclosure arrayList
                      ArrayList fils = null;
                      IdentifyLEDStruct ilsEntry = null;

                      String lc = null;
                      for (int in = 0; in < enclIdentifyLEDStruct.size(); in++) {

                        ilsEntry = (IdentifyLEDStruct) enclIdentifyLEDStruct.get(in);
                        lc = ilsEntry.getLocCode();
                        if (lc.equals(enclLocCode)) {
                          fils = ilsEntry.getFRUList();  //take the existing list
                          break;
                        }
                      }

                      if (fils != null && fils.size() > 0) {
                        // call to update the descriptions from the FruConfig object
                        setDescriptions(fils, selSystem, FRU_DESC );
                        
                        // set the beans identifyLEDStruct property to the returned list of enc/frus
                        theBeanFru.setEnclosureIdentifyLEDStruct(enclIdentifyLEDStruct);

                        // set the beans identifyLEDStruct property to the returned list of FRU
                        theBeanFru.setFruIdentifyLEDStruct(fils);
                      }
                    }

                    // Multiple-response mode is needed because this response carries two updates,
                    // one for the FRU table and one for the enclosure table.
                    taskletResponse.setMultipleResponseMode();

                    // This is set even when the query returned null or empty. The FRU list is
                    // changed only when the selected enclosure was found with FRUs.
                    theBeanFru.setEnclosureIdentifyLEDStruct(enclIdentifyLEDStruct);

                    taskletData.put("DataBean", theBeanFru);
                    taskletData.put("Command", "refreshFruTable");
                    taskletResponse.update("IdentifyLEDFruBean", taskletData);

                    // The enclosure bean must have been attached when the FRU panel was opened.
                    IdentifyLEDEnclosureBean theBeanEnc = theBeanFru.getEnclosureBean();
                    theBeanEnc.setEnclosureIdentifyLEDStruct(enclIdentifyLEDStruct);

                    Map taskletData2 = new HashMap();
                    taskletData2.put("DataBean", theBeanEnc);
                    taskletData2.put("Command", "refreshEnclTable");
                    taskletResponse.update("IdentifyLEDEnclosureBean", taskletData2);

                    destroyBusyDialog();

                  } catch(Exception e) {
                		Trace.trace(TRACE_MASKD, "-- unexpected exception querying LED states: " + e);

                	  Trace.trace(TRACE_MASKF, e);

                    try {
                      destroyBusyDialog();

                      // log the exception
                      AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, ERRID_0041, e);
                      log.writeEntry(null);

                      // this is an exception of unknown reason
                      String errorCode = "0245";
                      if ("CIMNullClient".equals(e.getMessage())) {
                        errorCode = "0242";
                      } else if (e instanceof UnknownHostException) {
                        errorCode = "0241";
                      } else if (e instanceof PIHscClientException) {
                        errorCode = "0243";
                      }
                      
                      SFPUtil.showSFPErrorMessageBox(errorCode, this);

                    } catch (TaskletException e1) {
                      Trace.trace(TRACE_MASKD, "-- exception destroying busy dialog: " + e1);
                    }

                    // Errors here leave both tables as they were.
                    taskletResponse.noAction();
                  }
                } else if (theCommand.equals("ActivateFRULEDButton")) {
                  // issue command to api, refresh panel
                  String[] selFRULocs = theBeanFru.getSelectedFruLocationCodes();
                  ArrayList ils = theBeanFru.getFruIdentifyLEDStruct();

                  // The FRU list is used to read each selection's status before choosing which
                  // location code to send.
                  serviceIdentifyLEDFruCmd(selFRULocs, ils, CMD_ACTIVATE);

                  String lc = theBeanFru.getSelectedEnclosureLocationCode();
                  ArrayList enclIdentifyLEDStruct = theBeanFru.getEnclosureIdentifyLEDStruct();

                  showBusyDialog(BUSY_LED_TITLE_1, BUSY_LED_TEXT_5);

                  // The enclosure list is refreshed by the enclosure location code. This updates
                  // the enclosure's state and the states in its FRU list.
                  updateILS(enclIdentifyLEDStruct, lc);

                  // Multiple-response mode is needed because two updates follow in one response,
                  // for the FRU table and the enclosure table.
                  taskletResponse.setMultipleResponseMode();

                  theBeanFru.setEnclosureIdentifyLEDStruct(enclIdentifyLEDStruct);

                  taskletData.put("DataBean", theBeanFru);
                  taskletData.put("Command", "refreshFruTable");
                  taskletResponse.update("IdentifyLEDFruBean", taskletData);


                  IdentifyLEDEnclosureBean theBeanEnc = theBeanFru.getEnclosureBean();

                  Map taskletData2 = new HashMap();
                  taskletData2.put("DataBean", theBeanEnc);
                  taskletData2.put("Command", "refreshEnclTable");
                  // this update method will call the beans "update" method,which in effect will cause AUIML to update the visual components
                  taskletResponse.update("IdentifyLEDEnclosureBean", taskletData2);

                  destroyBusyDialog();

                } else if (theCommand.equals("DeactivateFRULEDButton")) {
                  // issue command to api, refresh panel
                  String[] selFRULocs = theBeanFru.getSelectedFruLocationCodes();
                  ArrayList ils = theBeanFru.getFruIdentifyLEDStruct();

                  serviceIdentifyLEDFruCmd(selFRULocs, ils, CMD_DEACTIVATE);

                  String lc = theBeanFru.getSelectedEnclosureLocationCode();
                  ArrayList enclIdentifyLEDStruct = theBeanFru.getEnclosureIdentifyLEDStruct();

                  showBusyDialog(BUSY_LED_TITLE_1, BUSY_LED_TEXT_5);

                  updateILS(enclIdentifyLEDStruct, lc);

                  taskletResponse.setMultipleResponseMode();

                  theBeanFru.setEnclosureIdentifyLEDStruct(enclIdentifyLEDStruct);

                  taskletData.put("DataBean", theBeanFru);
                  taskletData.put("Command", "refreshFruTable");
                  taskletResponse.update("IdentifyLEDFruBean", taskletData);


                  IdentifyLEDEnclosureBean theBeanEnc = theBeanFru.getEnclosureBean();

                  Map taskletData2 = new HashMap();
                  taskletData2.put("DataBean", theBeanEnc);
                  taskletData2.put("Command", "refreshEnclTable");
                  // this update method will call the beans "update" method,which in effect will cause AUIML to update the visual components
                  taskletResponse.update("IdentifyLEDEnclosureBean", taskletData2);

                  destroyBusyDialog();
                } else {
                  Trace.trace(TRACE_MASKF, "Unknown command");
                  taskletResponse.noAction();
                }
              } else{
                Trace.trace(TRACE_MASKF, "Unknown tasklet request sent to IdentifyLEDTasklet.");
                taskletResponse.noAction();
              }
            }
          }
      }

      Trace.trace(TRACE_MASKT, "<- IdentifyLEDTasklet.service()");
  }


  /**
   * Logs the exception and shows the service error that matches it best.
   */
  private void showServiceError(Exception e) throws TaskletException {
    // log the exception
    AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, ERRID_0041, e);
    log.writeEntry(null);

    // this is an inexact reason for the exception
    String errorCode = "0245";
    // The order matters. The null-client message is tested first, then an unknown local
    // host, then a client exception. Anything else keeps "0245".
    if ("CIMNullClient".equals(e.getMessage())) {
      errorCode = "0242";
    } else if (e instanceof UnknownHostException) {
      errorCode = "0241";
    } else if (e instanceof PIHscClientException) {
      errorCode = "0243";
    }

    SFPUtil.showSFPErrorMessageBox(errorCode, this);
  }

  /**
   * Obtain and set the end location code descriptions for display in the tables.
   */
  private void setDescriptions(ArrayList identifyLEDInfo, String mtms, int descrFor) {

    Trace.trace(TRACE_MASKT, "-> IdentifyLEDTasklet.setDescriptions()");

    String[] locCodes = new String[identifyLEDInfo.size()];
    String[] theDescriptions = null;

    Trace.trace(TRACE_MASKF, "-- input ILS array size is "+ identifyLEDInfo.size());

    // Only the first entry's description is checked. If it is already set, the whole list is
    // skipped, so descriptions are looked up once per list. The list must not be empty; every
    // caller checks size() > 0 first.
    String theDescr = ((IdentifyLEDStruct)(identifyLEDInfo.get(0))).getDescription();
    if ((theDescr == null) || (theDescr.length() == 0 )) {
      // construct the locCodes for call to FruConfig
      for(int j=0; j<identifyLEDInfo.size(); j++) {
        locCodes[j] = ((IdentifyLEDStruct)(identifyLEDInfo.get(j))).getLocCode();
        if (descrFor == FRU_DESC) {
          Trace.trace(TRACE_MASKF, "-- Fru " + j + " locCode is <" + locCodes[j]);
        } else {
          Trace.trace(TRACE_MASKF, "-- Enclosure " + j + " locCode is <" + locCodes[j]);
        }
      }

      Trace.trace(TRACE_MASKF, "-- mtms for FruConfig constructor is <" + mtms + ">");

      try {
        // The system name is split by position, and character 4 is skipped. For example,
        // "AAAA-BBB*CCC" gives family "AAAA" and model "BBB". A name shorter than 8 characters
        // throws here, the exception is only traced, and the descriptions stay empty.
        String family = mtms.substring(0, 4);
        String model =  mtms.substring(5, 8);
        FruConfig cecMTMS = new FruConfig(family, model);
        try {
          theDescriptions = cecMTMS.queryDescriptionsByLocation(locCodes, null);
        } catch (HException e) {
          // the FRU tables do not define the enclosure: its locations get the placeholder below
          Trace.trace(TRACE_MASKF, "-- no FruConfig descriptions, e is <" + e + ">");
          theDescriptions = new String[identifyLEDInfo.size()];
        }

        for (int i = 0; i < identifyLEDInfo.size(); i++) {
          // Each returned description is matched to the location code at the same index. An empty
          // one gets a placeholder, so a later call sees the first entry set and skips the lookup.
          if ((theDescriptions[i] == null) || (theDescriptions[i].length() == 0 )) {
            if (descrFor == FRU_DESC) {
              theDescriptions[i] = "unknown_fru";
            } else {
              theDescriptions[i] = "unknown_enclosure";
            }
          }
          if (descrFor == FRU_DESC) {
            Trace.trace(TRACE_MASKF, "-- FRU description for " + locCodes[i] + " is <" + theDescriptions[i]+ ">");
          } else {
            Trace.trace(TRACE_MASKF, "-- Enclosure description for " + locCodes[i] + " is <" + theDescriptions[i]+ ">");
          }
          
          // set to the input list for return
          ((IdentifyLEDStruct)(identifyLEDInfo.get(i))).setDescription(theDescriptions[i]);
        }

      } catch (Exception e) {
        Trace.trace(TRACE_MASKF, "-- unexpected FruConfig exception caught, e is <" + e + ">");
        Trace.trace(TRACE_MASKF, e);
      }

    } else {
      Trace.trace(TRACE_MASKF, "-- found prior descriptions already set (" + theDescr +") - bypass routine");
    }

    Trace.trace(TRACE_MASKT, "<- IdentifyLEDTasklet.setDescriptions()");

  }
  


  /**
   * Refresh the LED states of the enclosure with the given location code and of its FRUs.
   */
  private void updateILS(ArrayList identifyLEDStruct, String inLC) {
    Trace.trace(TRACE_MASKT, "-> IdentifyLEDTasklet.updateILS()");

    Trace.trace(TRACE_MASKF, "-- input locCode is " + inLC);

    // loop through identifyLEDStruct to find the entry that matches the locCode
    for(int i=0; i<identifyLEDStruct.size(); i++) {
      IdentifyLEDStruct ils = (IdentifyLEDStruct) identifyLEDStruct.get(i);
      String theLC = ils.getLocCode();
      if (theLC.equals(inLC) ) {
        Trace.trace(TRACE_MASKF, "-- enclosure locCode match found");

        // get a vector of PILEDDataBeans and update the enc & fru ILS accordingly
        try {
          // r5Client is only set by getAllEnclosureInfo(). If that never succeeded, this call
          // throws and the exception is only traced. The states then stay unchanged.
          Vector vLED = r5Client.getIdentifyLEDUnderEnclosure(theLC);
          if (vLED != null && vLED.size() > 0) {
            Trace.trace(TRACE_MASKF, "-- number of PILEDDataBeans returned is "+ vLED.size());
            PILEDDataBean aBean;
            Integer[] states;

            // declare a fru struct
            ArrayList fils = ils.getFRUList();

            for (int k = 0; k < vLED.size(); k++ ) {
              aBean = (PILEDDataBean) vLED.elementAt(k);
              states = aBean.getLEDStates();

              // This relies on the order of the returned beans. Bean 0 is the enclosure, and bean
              // k maps to FRU list entry k-1. More beans than FRU entries throws, and the catch
              // below only traces it. Only the first state of each bean is used.
              if (k == 0) {
                // this is the entry for the enclosure
                ils.setState(states[0]);
              } else {
                // set the states of each fru
                ((IdentifyLEDStruct)(fils.get(k-1))).setState(states[0]);
              }
            }
          } else {
            Trace.trace(TRACE_MASKF, "-- vector returned from getIdentifyLEDUnderEnclosure() call is null or 0 lengtyh");
          }

          // The loop stops after the first match, even when the query returned nothing. After an
          // exception it does not stop, and it keeps scanning the remaining entries.
          break;
        } catch(Exception e) {
          // unknown exception
          Trace.trace(TRACE_MASKF, "-- exception caught. e is " + e);
          Trace.trace(TRACE_MASKF, e);
        }
      }
    }

    Trace.trace(TRACE_MASKT, "<- IdentifyLEDTasklet.updateILS()");
  }


  /**
   * Set the identify LED state of the enclosure with the given location code.
   */
  private void serviceIdentifyLEDEnclosureCmd(String theLoc, int theCmd) {
    Trace.trace(TRACE_MASKT, "-> IdentifyLEDTasklet.serviceIdentifyLEDEnclosureCmd()");

    try {
      showBusyDialog(BUSY_LED_TITLE_2, BUSY_LED_TEXT_3);
      
      Trace.trace(TRACE_MASKF, "-- parms to setIdentifyLEDStates are: "+ theLoc +" and "+ theCmd);
	    // A single enclosure is set per request, so every array has one entry.
	    String [] locCodes = new String[1];
	    locCodes[0] = theLoc;
      Integer [] requestedStates = new Integer[1];
      // CMD_ACTIVATE (1) and CMD_DEACTIVATE (0) are passed as the requested LED state.
      requestedStates[0] = new Integer(theCmd);
      Integer[] indicatorTypes = {new Integer(SPECIFIED_SINGLE_INDICATOR)};
      // Errors are reported here, with ERRID_0045 and code "0129", and are not thrown. The caller
      // goes on to re-query the states.
      savedClient.setIdentifyLEDStates(locCodes, requestedStates, indicatorTypes);
         
      try {
        destroyBusyDialog();
        SFPUtil.showSFPInfoMessageBox("0105", this);
      } catch (Exception e) {
        Trace.trace(TRACE_MASKD, "-- exception launching message box: " + e);
      }

    } catch(Exception e) {
      Trace.trace(TRACE_MASKF, "-- Exception invoking the setIdentifyLEDStates() cmd. Exception is: "+ e);
      Trace.trace(TRACE_MASKF, e);

      try {
        destroyBusyDialog();

        // log the exception
        AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, ERRID_0045, e);
        log.writeEntry(null);

        // this is an exception of unknown reason
        String errorCode = "0129";
        SFPUtil.showSFPErrorMessageBox(errorCode, this);
        
      } catch (TaskletException e1) {
        Trace.trace(TRACE_MASKD, "-- exception destroying busy dialog: " + e1);
      }

    }

    Trace.trace(TRACE_MASKT, "<- IdentifyLEDTasklet.serviceIdentifyLEDEnclosureCmd()");
  }

  /**
   * Set the identify LED state of the selected FRUs.
   */
  private void serviceIdentifyLEDFruCmd(String[] selFRULocs, ArrayList fils, int cmd) {
    Trace.trace(TRACE_MASKT, "-> IdentifyLEDTasklet.serviceIdentifyLEDFRUCmd()");

    try {
      showBusyDialog(BUSY_LED_TITLE_2, BUSY_LED_TEXT_4);

	    Trace.trace(TRACE_MASKF, "-- number of selected slots is is: "+ selFRULocs.length);
	    // Location codes, requested states and indicator types are parallel arrays, one slot per
	    // selection. All selections go in one call.
	    String [] locCodes = new String[selFRULocs.length];
      Integer [] requestedStates = new Integer[selFRULocs.length];
      String selLoc = null;
      Integer[] indicatorTypes = new Integer[selFRULocs.length];

      for (int i = 0; i < selFRULocs.length; i++) {
        requestedStates[i] = new Integer(cmd);
        indicatorTypes[i] = new Integer(SPECIFIED_SINGLE_INDICATOR);

        selLoc = selFRULocs[i];
        Trace.trace(TRACE_MASKF, "-- selected loc code is <"+ selLoc + ">"); 

        // this flag forces the path down to testing the status
        Integer selFruStatus = null;

        // The status comes from the FRU list entry with the same location code.
        for (int j = 0; j < fils.size(); j++) {
          // FRU list item
          IdentifyLEDStruct ils = (IdentifyLEDStruct) fils.get(j);
          String fruLoc = ils.getLocCode();

          if (fruLoc.equals(selLoc) ) {
            selFruStatus = ils.getStatus();
            break;
          }
        }

        int parentPos=0;
        if (selFruStatus != null) {
          // The identify indicator counts as not implemented when both 0x0c bits are clear or both
          // 0xC0 bits are set. For example, status 0x08 gives 0x08 & 0x0c = 0x08 and 0x08 & 0xC0 =
          // 0, so the FRU's own code is sent. Status 0xC4 gives 0xC4 & 0xC0 = 0xC0, so the parent
          // code is sent.
          int intStatus = selFruStatus.intValue();
          // test if the identify indicator is implemented
          if ( (intStatus & 0x0c) == 0 || (intStatus & 0xC0) == 0xC0) {
            // not implemented, use the parent location code instead
            parentPos = selLoc.lastIndexOf("-");
            // The parent is everything before the last "-", so "U1-P1-C3" becomes "U1-P1". A code
            // with no "-" is sent unchanged. Two selected FRUs under the same parent both become
            // that parent, so the request can hold duplicate codes.
            if (parentPos != -1) {
              Trace.trace(TRACE_MASKF, "-- using parent location code...");
              locCodes[i] = selLoc.substring(0, parentPos);
            } else {
              Trace.trace(TRACE_MASKF, "-- problem determining parent loc code, using original...");
              locCodes[i] = selLoc;
            }
          } else {
            Trace.trace(TRACE_MASKF, "-- status indicate an implemented indicator, using original loc code...");
            locCodes[i] = selLoc;
          }
          Trace.trace(TRACE_MASKF, "-- parms for selection["+i+"], setIdentifyLEDStates are: "+ locCodes[i] +" and "+ requestedStates[i]);
        } else {
          // set it to the old selLoc just in case
          Trace.trace(TRACE_MASKF, "-- selFruStatus still null"); 
          // A selection not found in the FRU list is sent with its own code.
          locCodes[i] = selLoc;
        }
      }
      // Errors are reported here, with ERRID_0046 and code "0104", and are not thrown.
      savedClient.setIdentifyLEDStates(locCodes, requestedStates, indicatorTypes);


      try {
        destroyBusyDialog();
        SFPUtil.showSFPInfoMessageBox("0105", this);
      } catch (Exception e) {
        Trace.trace(TRACE_MASKD, "-- exception launching message box: " + e);
      }

    } catch(Exception e) {
      Trace.trace(TRACE_MASKF, "-- Exception invoking the setIdentifyLEDStates() cmd. Exception is: "+ e);
      Trace.trace(TRACE_MASKF, e);
      
      try {
        destroyBusyDialog();

        // log the exception
        AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, ERRID_0046, e);
        log.writeEntry(null);

        // this is an exception of unknown reason
        String errorCode = "0104";
        SFPUtil.showSFPErrorMessageBox(errorCode, this);
        
      } catch (TaskletException e1) {
        Trace.trace(TRACE_MASKD, "-- exception display msg box: " + e1);
      }

    }

    Trace.trace(TRACE_MASKT, "<- IdentifyLEDTasklet.serviceIdentifyLEDFRUCmd()");
  }


  /**
   * Obtain all the enclosure info w/wo the sub-list of fru info in that enclosure
   */
  public ArrayList getAllEnclosureInfo(String inUUID) throws Exception {

    Trace.trace(TRACE_MASKT, "-> IdentifyLEDTasklet.getAllEnclosureInfo()");

    ArrayList identifyLEDInfo = null;

    Trace.trace(TRACE_MASKF, "-- input sysName is: "+ inUUID);

    // attempt to create a cim client
    try {
      // The client is created once per tasklet and reused by every refresh. A failed creation
      // leaves it null, so the next refresh tries again.
      if (r5Client == null) {
        r5Client = createCECClient(inUUID);
        Trace.trace(TRACE_MASKF, "-- r5Client value should now be set");
      } else {
        Trace.trace(TRACE_MASKF, "-- r5Client has already been set");
      }

      if (r5Client == null) {
        Trace.trace(TRACE_MASKF, "-- could not create the CEC CIM client");
        // log this error for customer/call home
        AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, ERRID_0043);
        log.writeEntry(null);

        // service() matches this exact message to choose error code "0242", so keep the two
        // strings the same. A null client is logged here with ERRID_0043 and again with ERRID_0044
        // by the outer catch.
        throw new Exception("CIMNullClient");
      }

      try {
        identifyLEDInfo = getAllSysInfo(r5Client);
        Trace.trace(TRACE_MASKF, "-- getAllSysInfo() completed successfully");
      } catch (Exception e) {
        Trace.trace(TRACE_MASKF, "-- exception caught during getAllSysInfo(), exception is: "+ e);
        Trace.trace(TRACE_MASKF, e);

        // log the exception
        AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, ERRID_0042, e);
        log.writeEntry(null);

        // A query failure is logged twice: with ERRID_0042 here and with ERRID_0044 in the outer
        // catch.
        throw e;
      }

    } catch (Exception e) {
      Trace.trace(TRACE_MASKF, "-- unexpected exception caught, rethrowing..." + e);

      // log the exception
      AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, ERRID_0044, e);
      log.writeEntry(null);

      throw e;
    }

    Trace.trace(TRACE_MASKT, "<- IdentifyLEDTasklet.getAllEnclosureInfo()");

    return identifyLEDInfo;

  }


  /**
   * Create the CEC client
   */
  private PIHSCCECClient createCECClient(String uuid) throws Exception {
    Trace.trace(TRACE_MASKT, "-> IdentifyLEDTasklet.createCECClient()");
    
    String theHostName = null;

    PIHSCCECClient cecClient = null;

    try {        
      theHostName = InetAddress.getLocalHost().getHostName();
      Trace.trace(TRACE_MASKF, "-- theHostName is: "+ theHostName);
     
      try {
        PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance(theHostName, null);
        String theSystem = uuid;  // put this in var for easy logging
        Trace.trace(TRACE_MASKD, "-- theSystem (selected system name) is: "+ theSystem); 
        
        // On success this client is also stored in savedClient. The LED set commands use
        // savedClient, so they need a prior successful getAllEnclosureInfo().
        cecClient = factory.createCECClient(theSystem, false);

        // A null client becomes a PIHscClientException, which service() reports as error code
        // "0243".
        if (null == cecClient) {
          Trace.trace(TRACE_MASKF, "-- Cannot create PIHSCCECClient - client is null");

          try {
            throw new PIHscClientException("8000", CMD_LINE_BUNDLE, "MANAGED_SYSTEM_NOT_FOUND", null, null);
          } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "-- Could not throw new PIHscClientException, exception is: " + e);
            throw e;
          }
        }

        // keep the client for the LED state commands
        savedClient = cecClient;

      } catch (Exception e) {
        Trace.trace(TRACE_MASKF, "-- Exception building the r5Client is: "+ e);

        throw e;
      }
    } catch (UnknownHostException e) {
      Trace.trace(TRACE_MASKF, "-- no HMC hostname, Exception is: "+ e);
      
      throw e;
    }
    
    Trace.trace(TRACE_MASKT, "<- IdentifyLEDTasklet.createCECClient()");

    return cecClient;
  }

  
  //Get all sys enclosure info (list of key pieces of information to build FRU list for each enclosure)
  private ArrayList getAllSysInfo(PIHSCCECClient r5Client) throws Exception {

    Trace.trace(TRACE_MASKT, "-> IdentifyLEDTasklet.getAllSysInfo()");

    ArrayList<IdentifyLEDStruct> identifyLEDStructList = null;

    try {
      // selSystem must have at least 4 characters, or this throws and the query fails.
      String machineType = selSystem.substring(0,4);

	    PILEDDataBean data = r5Client.getAllHardwareInfo();
  	  String[] locations = data.getEnclosures();
	    String[] locCodes = data.getLocationCodes();
	    Integer[] LEDStatus = data.getLEDStatus();
	    Integer[] LEDStates = data.getLEDStates();
	    
      IdentifyLEDStruct identifyLEDStruct = null;
      ArrayList<IdentifyLEDStruct> inventoryLEDStruct = null;

      // With no locations this returns null rather than an empty list. Callers check for both.
      if (locations != null && locations.length > 0) {
        String locCode, structLocCode;

        identifyLEDStructList = new ArrayList<IdentifyLEDStruct>();

        for(int i=0; i < locations.length; i++) {
          // The three returned arrays are parallel, so index i describes one location. An "encl"
          // marker starts a new enclosure entry with an empty FRU list. A "sys" marker is skipped.
          // Any other entry is a FRU of the most recent enclosure.
          if(locations[i].equals(ENCL)) {
        		Trace.trace(TRACE_MASKF, "-- encloure marker detected at index: "+ i);
            structLocCode = locCodes[i];
            // This machine-type match is only traced. The system's own enclosure is still added
            // like any other.
            locCode = structLocCode.substring(1,5);	
            if(locCode.equals(machineType)) {
        		  Trace.trace(TRACE_MASKF, "-- system returned as an enclosure detected at index: "+ i);
            }            
            // allocate a new inventory ArrayList for sub IdentifyLEDStruct elements
            inventoryLEDStruct = new ArrayList<IdentifyLEDStruct>();
            identifyLEDStruct = new IdentifyLEDStruct(locCodes[i], LEDStates[i], LEDStatus[i], null, inventoryLEDStruct);
            identifyLEDStructList.add(identifyLEDStruct);

          } else if(locations[i].equals(SYS_TAG) ) {
        		Trace.trace(TRACE_MASKF, "-- found the system identifier marker at index: "+ i);
          } else {
            // add the FRU entry to the identifyLEDStruct's inventoryLEDStruct
            identifyLEDStruct = new IdentifyLEDStruct(locCodes[i], LEDStates[i], LEDStatus[i], null, null);
            // A FRU that comes before any "encl" marker finds inventoryLEDStruct still null. The
            // resulting exception is rethrown to the caller.
            inventoryLEDStruct.add(identifyLEDStruct);
          }
      
      	  Trace.trace(TRACE_MASKF, "locCode/status/state is <" + locCodes[i] + "/" + LEDStatus[i] + "/" + LEDStates[i] + ">");
        }
      }
	    
	  } catch(Exception e) {
		  Trace.trace(TRACE_MASKF, "-- Exception invoking getAllHardwareInfo() cmd. Exception is: "+ e);
		  throw e;
	  }
    
    Trace.trace(TRACE_MASKT, "<- IdentifyLEDTasklet.getAllSysInfo()");

    return identifyLEDStructList;

  }

  // Method invoked via the taskletRequest to log processing exceptions to an MCA file
  public void logException(Throwable e) {

    Trace.trace(TRACE_MASKT, "-> IdentifyLEDTasklet.logException()");

    Trace.trace(TRACE_MASKT, "processing exception: " + e);

    // The throwable is wrapped so it can be written to the log under ERRID_0040.
    HException hEx = new HException(e);

    AusMicrocodeLog log = new AusMicrocodeLog(_logInfo, ERRID_0040, hEx);
    log.writeEntry(null);

    Trace.trace(TRACE_MASKT, "<- IdentifyLEDTasklet.logException()");

  }


}
