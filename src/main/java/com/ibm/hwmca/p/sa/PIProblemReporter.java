package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.problem.ProblemReporter;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfResult;
import com.ibm.hwmca.fw.rsf.RsfResultDetails;
import com.ibm.hwmca.fw.rsf.RsfResultProcessor;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.PIProblemDataConstants;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.p.rsf.I_P_ProblemReportAttributes;
import com.ibm.hwmca.p.rsf.I_P_ProblemReportRequestBody;
import com.ibm.hwmca.xfw.pa.attention.RSFCompletionAttention;
import com.ibm.hwmca.xfw.pa.attention.RSFFailureAttention;
import com.ibm.hwmca.xfw.pa.fru.CommonPaFru;
import com.ibm.hwmca.xfw.pa.util.ProblemDataDescriptor;
import com.ibm.hwmca.xfw.rsf.RsfFru;
import com.ibm.hwmca.xfw.rsf.RsfMachineInfo;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * This class implements Reporter, to report problems to RSF for the P Problem.
 * 
 * @see com.ibm.hwmca.fw.pa.problem.Problem
 */

public class PIProblemReporter
        implements ProblemReporter, RsfResultProcessor, I_P_ProblemReportAttributes, PIProblemDataConstants, ServiceAgentAttr {

  /** trace mask */
  private static final String TRACE_MASKT = "ESA    T";
  private static final String TRACE_MASKF = "ESA    F";
  private static final String TRACE_MASKD = "ESA    D";
  private static final String CLASS_NAME   = "[PIProblemReporter] ";
  private static final int MAX_LOW_SPEED_SIZE = 14680064;
  private static final int MAX_HIGH_SPEED_SIZE = 67108864;
  // the max number of lines to add to the notelog
  private static final int MAX_TEXT_LINES = 23;
  private static final int MAX_TEXT_LINES_LENGTH = 72;
  
  /**
   * <p>
   * Reports the problem to RSF.
   * @param problem problem to report
   * @exception HException HwmcaException
   */
  public void reportProblem(Problem problem) throws HException {
    Trace.trace(TRACE_MASKT, CLASS_NAME + "--> reportProblem");    
    
    // Problems that are not a PIProblem are only traced. Nothing is sent for them.
    if (problem instanceof PIProblem) {
      PIProblem theProblem = (PIProblem) problem;    
    
      //we only report to RSF if comm is to RSF
      ESAreportingMachInfo rep = ServiceAgentUtils.getReportingMachineInfo(theProblem);
      boolean RSFSetting  = ServiceAgentUtils.ESACheckRSF(rep.machType, 
                                                          rep.machModel, 
                                                          rep.machSerial);
      // Nothing goes to RSF when it is off for the reporting machine. PIProblemCustomerNotifier
      // then emails without waiting for a status, because its RSF check fails.
      if (RSFSetting) {         
        // The request id is logged under 0x03, and obj is bumped to 4 for the body.
        // rsfRequestCompleted uses the same 3/4 layout for the result.
        byte obj = 3;
        
        // The log record is built here but written only after the request is submitted.
        Log theLog = new Log((byte) 0xaa, (byte) 0xd3, (short) 0,
                      "SaPAPOpeReq", null, null, null, null);
  
        // create a new instance of the request body
        I_P_ProblemReportRequestBody body = new I_P_ProblemReportRequestBody();
        
        // set the problem Number attribute
        Integer problemNumber = new Integer(theProblem.getProblemNumber());
        String sProblemNumber  = problemNumber.toString();
        // rsfRequestCompleted reads this attribute back by the same name, so the two keys must
        // stay identical.
        body.putAttribute("Problem Number", sProblemNumber);
  
        // set the severity attribute
        body.putAttribute("Severity", "3");
  
        String symptomString = theProblem.getSymptomString();
        if(symptomString == null)
        {
          // The placeholder keeps the attribute present when the problem has no symptom string.
          symptomString = "SymptomStringNotSet";
        }
        body.putAttribute("Symptom String", symptomString);
        Trace.trace(TRACE_MASKF, CLASS_NAME + "--> RSF_SYMPTOM_STRING = " + body.getAttribute("Symptom String"));
        
        //  set the Component ID attribute from the refcode
        String componentID = "";
        String Refcode = theProblem.getRefcode();
        if(Refcode != null){
          // The checks run in order, and the first match wins. Prefix tests are case-sensitive:
          // "B7xxxx" gives 9100PHY00, and any unlisted prefix gives 9100PFW00.
          if(Refcode.startsWith("1"))
          {
            componentID="9100SPC00";  //if refcode starts with a 1, use SPCN for component ID
          }
          else if(Refcode.startsWith("B1") || Refcode.startsWith("B4")){
            componentID="9100FSP00";//if refcode starts with a B1 or B4, use FSP for component ID
          }
          else if(Refcode.startsWith("B2") || Refcode.startsWith("B7")){
            componentID="9100PHY00";//if refcode starts with a B2 or B7, use PHY for component ID
          }
          else if(Refcode.startsWith("BB") || Refcode.startsWith("BC")){
            componentID="9100FED00";//if refcode starts with a BB or BC, use FED for component ID
          }
          else if(Refcode.startsWith("E2") || Refcode.startsWith("E3") || 
                  Refcode.startsWith("B3")){
            componentID="9100HMC00";//if refcode starts with an E2, E3 or B3, use HMC for component ID
          }
          else{
            componentID="9100PFW00";//use PFW for all others
          }
        }
        else{
          Trace.trace(TRACE_MASKF, CLASS_NAME + "getRefcode: not set");
          // This text is used only in the built NOTELOG. A null refcode leaves the Component Id
          // empty.
          Refcode = "not set";
        }
        
        body.putAttribute("Component Id", componentID);
  
        // set the reporting machine info.
        body.setReportingMachineInfo(new RsfMachineInfo(rep.machType, 
                                                        rep.machModel, 
                                                        rep.machSerial));
        
        // set the failing device
        if (theProblem.getFailingSystem() != null) {
          // When the failing system is null, no failing device info is set.
          String devmachType = theProblem.getFailingSystem().getMachineType();
          String devmachModel  = theProblem.getFailingSystem().getMachineModel();
          String devmachSerial  = theProblem.getFailingSystem().getMachineSerial();
          body.setFailingDeviceInfo(new RsfMachineInfo(devmachType, 
                                                       devmachModel, 
                                                       devmachSerial));
        }
                                                           
        // set update info    
        if (theProblem.getCalledHomeSystem() != null) {
          // Update info is always initialized, from the called-home MO when there is one and with
          // no argument otherwise.
          if (theProblem.getCalledHomeSystem().getMO() != null) {
            body.initializeUpdateInfo(theProblem.getCalledHomeSystem().getMO());
          }
          else{
            body.initializeUpdateInfo();
          }          
        }
        else{
          body.initializeUpdateInfo();
        }
          
        // set NOTELOG lines
        String[] textLines = null;
        
        // see if there's a NOTELOG
        textLines = theProblem.getPmrNotelog();
        
        // if there is one, then use it, else create one
        if ((textLines == null) || (textLines.length == 0)) {
          // A NOTELOG already on the problem is used as is. In that case no lines are built and no
          // FRU list is set.
          Trace.trace(TRACE_MASKF,  CLASS_NAME + "building NOTELOG");
          String locationCode = "";
          // we should have only one FRU...but in case we don't plan ahead
          ArrayList textArea = new ArrayList();
          List parts = theProblem.getParts();
          CommonPaFru paFru = null;
          // Every part goes into the FRU list, even after the NOTELOG line cap is reached.
          ArrayList frus = new ArrayList();
          
          // Every add checks the cap, so the list never goes past 23 lines and later lines are
          // dropped without notice. The header and refcode come first, then FRU lines, then the
          // first-reported time, so with many FRUs the time is the first line lost.
          if(textArea.size() < MAX_TEXT_LINES)
          {
            textArea.add("** Service Agent Reported **");
          }
          
          if(textArea.size() < MAX_TEXT_LINES)
          {
            textArea.add("Refcode: " + Refcode);
          }
          
          if (parts != null) {
            Trace.trace(TRACE_MASKF,  CLASS_NAME + "parts.size() = " + parts.size());
            for (int i = 0; i < parts.size(); i++) {
              paFru = (CommonPaFru) parts.get(i);
              Trace.trace(TRACE_MASKF,  CLASS_NAME + "paFru.getPartNumber[" + paFru.getPartNumber()+"]");
              RsfFru fru = new RsfFru("  ", 
                                       paFru.getPartNumber(), 
                                       "  ");
              frus.add(fru);
             
              if(textArea.size() < MAX_TEXT_LINES)
              {
                textArea.add("FRU Part Number:   " + paFru.getPartNumber());
              }
              if(textArea.size() < MAX_TEXT_LINES)
              {
                textArea.add("FRU Serial Number: " + paFru.getSerialNumber());
              }
              
              if (paFru.getLocationList().size() > 0) {
                ArrayList locCodes = paFru.getLocationList();
                String locPrefix = "FRU Location Code: ";
                for (int j = 0; j < locCodes.size(); j++) {
                  if(textArea.size() < MAX_TEXT_LINES)
                  {
                    textArea.add(locPrefix + (String) locCodes.get(j));
                  }
                  // Later location codes are indented by 19 spaces, the length of "FRU Location
                  // Code: ", so they line up under the first code.
                  locPrefix = "                   ";
                }              
              }
              else {
                if(textArea.size() < MAX_TEXT_LINES)
                {
                  // A FRU with no location codes still gets a labelled empty line.
                  textArea.add("FRU Location Code: ");
                }
              }
            }
            
            // The FRU list is set only when the problem has parts.
            body.setFruList(frus);

          }
          
          // The time line is added only if there is room and the timestamp is positive. It uses
          // the default-locale date and time formats.
          if((textArea.size() < MAX_TEXT_LINES) 
              && (theProblem.getFirstReportedTimestamp() > 0)){
            
            DateFormat df = DateFormat.getDateInstance();
            DateFormat tf = DateFormat.getTimeInstance();
            
            Date FirstReportedTime = new Date(theProblem.getFirstReportedTimestamp());
          
            textArea.add("First Reported Time:         " + df.format(FirstReportedTime) + " " +
                         tf.format(FirstReportedTime));
          }
          
          // now convert the array list to a string array                   
          textLines = (String[]) textArea.toArray(new String[textArea.size()]);
          
        }
        else {
          Trace.trace(TRACE_MASKF,  CLASS_NAME + "successfully retrieved NOTELOG from problem");
        }
        body.putAttribute("Notelog", body.buildNotelog(textLines));
        
        //we need to set an attachment to attach problem UUID
        //so that we can access the problem object from the rsf response
        
        ServiceAgentAttr.ESApapRequest papRequest = new ServiceAgentAttr.ESApapRequest();        
        // rsfRequestCompleted reads back only problemUUID from this attachment.
        papRequest.requestType = "Problem_Open";
        papRequest.problemUUID = theProblem.getUniqueKey();
        
        body.setUserAttachement(papRequest);                                                
        
        // create an rsf request with the body just built and this
        // as the processor for the response.
        RemoteSupportFacility rsf = RsfManager.getRsfManager().getConsoleRsf();
        // If there is no console RSF or no request is created, nothing is submitted or logged. No
        // completion then arrives, and the PMH and ESA status stay unset.
        if (rsf != null) {
          RsfRequest req = rsf.newRequestInstance(body, getClass().getName(),
            new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent", "ESA.cat.problem"));
            // now log it
          if (req != null) {
          
            // If submit throws HException, nothing is logged and the exception reaches the caller.
            req.submit();
            
            theLog.add((byte) 0x03, req.getId());
            obj++;
            theLog.add(obj, body);
            theLog.log();
          }
          else {
            Trace.trace(TRACE_MASKF,  CLASS_NAME + "req was null");            
          }
        }
        else {
          Trace.trace(TRACE_MASKF,  CLASS_NAME + "rsf was null");          
        }
        
      }
      else {
        Trace.trace(TRACE_MASKF,  CLASS_NAME + "rsf not enabled");           
      }
    }
    else {
      Trace.trace(TRACE_MASKF,  CLASS_NAME + "not a PIProblem");   
    }    
    Trace.trace(TRACE_MASKT,  CLASS_NAME +"<-- reportProblem");
  }
  
  /** 
   * <p>Receives the rsf response that indicates whether the PAP operation 
   * request was sent successfully. 
   * 
   * @param request The PAP request. 
   * @param result The result of the PAP request. 
   */ 
  public void rsfRequestCompleted(RsfRequest request, RsfResult result) { 
    Trace.trace(TRACE_MASKT,  CLASS_NAME +"--> rsfRequestCompleted");
    
    PIProblem theProblem = null;    
    ProblemManager pm = null;
    
    // get the body
    I_P_ProblemReportRequestBody body = (I_P_ProblemReportRequestBody) request.getBody();
    // get the problem number
    String problemNumber = body.getAttribute("Problem Number");
    //get the attachment so we can get the UUID
    ServiceAgentAttr.ESApapRequest papRequest = 
      (ServiceAgentAttr.ESApapRequest) body.getUserAttachment();   
    
    Trace.trace(TRACE_MASKF,  CLASS_NAME + "Working with problem number " + problemNumber);
    // The attachment set in reportProblem is expected here. A body without it fails at this point.
    Trace.trace(TRACE_MASKF,  CLASS_NAME + "with uuid of " + papRequest.problemUUID);    
    Trace.trace(TRACE_MASKT,  CLASS_NAME +"rsfRequestCompleted() status=" +
                result.getStatusMessage());
    
    //use that info to get the problem        
    try {
      //get the problem manager
      pm = ProblemManager.getProblemManager();
      // Any failure in the lookup, including a problem that is not a PIProblem, leaves theProblem
      // null. Everything below is then skipped.
      theProblem = (PIProblem) pm.getProblem(papRequest.problemUUID);
    }
    catch(Exception e) { 
    }    
    
    if (theProblem != null) {
      // The log layout matches the request side: the id under 0x03 and the result under 4.
      byte obj = 3;
      // now let's log the stuff
      Log theLog = new Log ((byte) 0xaa, (byte) 0xd3, (short) 0, 
                    "SaPAPOpeRes", null, null, null, null); 
      theLog.add ((byte) 0x03, request.getId());
      obj++;
      theLog.add (obj, result);
      theLog.log();  
          
      LocalizableText statusDetails = new LocalizableText();
  
      // Was it successful?
      int status = result.getStatusCode(); 
      // Status codes other than 1 and 2 skip the status and attention updates. Data-set marking,
      // the save and the notification still run.
      if (status == RsfResult.RESULT_OK) {     
        Trace.trace(TRACE_MASKF,  CLASS_NAME +"got a good rsf completion");
        
        RsfResultDetails details = result.getDetails();
        String detailsStatus = (String) details.getAttribute("Problem status");       
        // detailsStatus must not be null. Codes not listed here are shown as the raw code text.
        // Only the third branch also records pdc_FIRMWARE_FIX.
        if(detailsStatus.equals("0114")){
          statusDetails = 
             new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent", "ESA.pmrstatus.open");
        }
        else if(detailsStatus.equals("0113")){
          statusDetails = 
            new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent", "ESA.pmrstatus.ce");
        }
        else if(detailsStatus.equals("0117")){
          statusDetails = 
            new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent", "ESA.pmrstatus.fix");        
          theProblem.getProblemData().add("pdc_FIRMWARE_FIX", statusDetails);        
        }
        else{
          statusDetails = new LocalizableText(detailsStatus);
        }

        //store the pmh in the problem
        String pmh = (String) details.getAttribute("pmh");       
        Trace.trace(TRACE_MASKF, CLASS_NAME + "pmh=" +pmh);
        // The PMH is stored even when null, and the email then shows "n/a". The pdc_ESA_STATUS
        // stored next is what lets notifyCustomer send the email for a call-home problem.
        theProblem.setPMH(pmh);
        
        //store the status in the problem
        theProblem.getProblemData().add("pdc_ESA_STATUS", statusDetails);        
      
        //store the statusMessage as the pmrstatus in the problem
        theProblem.getProblemData().add("pdc_ESA_PMRSTATUS", result.getStatusMessage());
                
        // set the problem notification status
        theProblem.setNotificationStatus(statusDetails);                                                                                   
        
        if(theProblem.isGenerateAttention())
        {
          HMC hmc = HMC.getHMC();
          if (hmc != null) {
            Trace.trace(TRACE_MASKF,  CLASS_NAME +"post the rsf completion attention");	
            RSFCompletionAttention compAtten = new RSFCompletionAttention(hmc.getObjectId(),
                                                         new BaseMessageText("XPA1637"));
            compAtten.setProblem(theProblem);
            hmc.addAttention(compAtten);
          }
        }
      }
      else if (status == RsfResult.RESULT_FAILED) {
        Trace.trace(TRACE_MASKF,  CLASS_NAME +"rsf transmission failed"); 
                
        int reasonCode = result.getReasonCode(); 
        Trace.trace(TRACE_MASKF,  CLASS_NAME +"got a reason message of " + result.getReasonMessage());
        FrameworkEventText fet = null;         
        // default comes first but still matches only unlisted reason codes, so the order of the
        // cases does not matter.
        switch (reasonCode) { 
          default:
            fet =  new FrameworkEventText((short)676);
            break;        
          case RsfResult.CALL_HOME_SERVER_INTERNAL_ERROR:
            fet =  new FrameworkEventText((short)678);
            break;     
          case RsfResult.REMOTE_SYSTEM_ERROR:
            fet =  new FrameworkEventText((short)679);
            break;
          case RsfResult.NOT_REGISTERED:
            fet =  new FrameworkEventText((short)680);
            break;
          case RsfResult.TRANSMISSION_ERROR:
            fet =  new FrameworkEventText((short)681);
            break;     
          case RsfResult.NOT_PERMITTED:
            fet =  new FrameworkEventText((short)826);
            break;						                                                                                                                                    
        }
            
        // One event is logged for every transmission failure, whatever the reason code.
        SystemEventLog logEvent = new SystemEventLog(fet, "TRSFAIL");
        logEvent.log(); 
       
        //let's go with the actual statusMessage
        statusDetails = result.getStatusMessage();
        
        // set the problem notification status
        theProblem.setNotificationStatus(statusDetails);
                                                                                                                                             
        // On failure the status is set as well, so the notifier still emails, showing the failed
        // status and the raw message as details.
        theProblem.getProblemData().add("pdc_ESA_STATUS", 
            new LocalizableText("com.ibm.hwmca.p.sa.res.ServiceAgent", "ESA.status.failed"));
      
        //store the statusMessage as the pmrstatus in the problem
        theProblem.getProblemData().add("pdc_ESA_PMRSTATUS", statusDetails);
                                    
        if(theProblem.isGenerateAttention()){
          HMC hmc = HMC.getHMC();          
          if (hmc != null) {
            RSFFailureAttention compAtten = new RSFFailureAttention(hmc.getObjectId(),
                                                        new BaseMessageText("XPA1637"));
            compAtten.setProblem(theProblem);
            hmc.addAttention(compAtten);
          }                    
        }
      }
      
      // update the call home data set(s) to be selected for Peak Availability retrieval
      List dList = theProblem.getProblemDataSet();
      // Only the first INIT_CALL_HOME_DATA_SET entry is marked, and this runs whatever the RSF
      // status was.
      if (dList != null) {
        for (int i = 0; i < dList.size(); i++) {
          ProblemDataDescriptor dd = (ProblemDataDescriptor) dList.get(i);
          if(dd != null) {         
            Trace.trace(TRACE_MASKF,  CLASS_NAME +"working with type: " + dd.getType());           
            if (dd.getType().equals("INIT_CALL_HOME_DATA_SET")) {	
              Trace.trace(TRACE_MASKF,  CLASS_NAME +"setCallHomeCandidate for: " + dd.getFileLocation());          
              dd.setCallHomeCandidate(true);	
              // we assume only one init call home data set per problem
              break;
            }
          }
          else {
            Trace.trace(TRACE_MASKF,  CLASS_NAME +"dd was null");
          }
        }
      }
      else {
        Trace.trace(TRACE_MASKF,  CLASS_NAME +"dList was null");     
      }
      
      // pm is set here because theProblem could only come from it. A failed save is only traced,
      // and the notification below still uses the in-memory changes.
      try {
        //force a change to save our in memory changes
        pm.changed(theProblem);
      }
      catch(Exception e) {
        Trace.trace(TRACE_MASKF,  CLASS_NAME +"pm exception");
        Trace.trace(TRACE_MASKF,  e);          
      }        
                  
      //create instance of customer notify to notify accordingly
      PIProblemCustomerNotifier cn = new PIProblemCustomerNotifier();
      try {      
        // Only HException is caught here. Runtime exceptions from the notifier propagate.
        cn.notifyCustomer(theProblem);
      }
      catch(HException e) {
        Trace.trace(TRACE_MASKF,  CLASS_NAME +"notifyCustomer HException: " + e);
      }
    }
    else {
      Trace.trace(TRACE_MASKF,  CLASS_NAME +"theProblem was null");
    }
    Trace.trace(TRACE_MASKT,  CLASS_NAME +"<-- rsfRequestCompleted");
  }   
}
