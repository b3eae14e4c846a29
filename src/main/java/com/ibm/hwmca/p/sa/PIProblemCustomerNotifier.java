/*
 * Builds and sends a problem email to the customer, but only for a PIProblem, only when the global
 * email setting is on, and only when the problem asks for customer notification. It holds off
 * while RSF is in use for the reporting machine, call home was requested and no pdc_ESA_STATUS is
 * stored yet. PIProblemReporter.rsfRequestCompleted stores that status and then calls
 * notifyCustomer again, so the email goes out at that point with the RSF result. Missing values
 * become blanks, a space or "n/a", and ServiceAgentUtils.ESASendEmailMsg sends the text along with
 * a Y/N called-home flag.
 */
package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.base.settings.network.NetworkInfo;
import com.ibm.hwmca.base.settings.network.NetworkSettings;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemCustomerNotifier;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.PIProblemDataConstants;
import com.ibm.hwmca.p.pa.problem.PIProblem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 * This class implements ProblemCustomerNotifier.
 * 
 * @see com.ibm.hwmca.fw.pa.problem.ProblemManager
 */
public class PIProblemCustomerNotifier implements ProblemCustomerNotifier, PIProblemDataConstants, ServiceAgentAttr {

  /** trace mask */
  private static final String TRACE_MASKT = "ESA    T";
  private static final String TRACE_MASKF = "ESA    F";
  private static final String TRACE_MASKD = "ESA    D";
  /**
   * Prefix put on every trace message from this class, so its entries can be picked out of the
   * shared ESA trace.
   */
  private static final String CLASS_NAME  = "[PIProblemCustomerNotifier] ";


  /**
   * <p>
   * Sends a problem notification email to the customer.
   * @param problem problem to notify the customer about
   * @exception HException HwmcaException
   */
  public void notifyCustomer(Problem problem) throws HException {
    Trace.trace(TRACE_MASKF, CLASS_NAME + "notifyCustomer");
    
    // Any other Problem type is only traced, and no email is sent.
    if (problem instanceof PIProblem) {
      
      //check if the overall email is enabled
      if(true == ServiceAgentUtils.getEmailSetting()){
        Trace.trace(TRACE_MASKF, CLASS_NAME + "email enabled");
      
        PIProblem theProblem = (PIProblem) problem;
        if (theProblem.isNotifyCustomer()) {
          //check the RSF setting of the reporting machine
          ESAreportingMachInfo rep = ServiceAgentUtils.getReportingMachineInfo(theProblem);            
          // The RSF check uses the reporting machine's type, model and serial, which can differ
          // from the failing system used for the MTMS below.
          boolean RSFSetting = ServiceAgentUtils.ESACheckRSF(rep.machType, 
                                                             rep.machModel, 
                                                             rep.machSerial);
          // Traced cases: with RSF off, mail goes at once. With RSF on and no call home, mail goes
          // at once. With RSF on, call home requested and no status, nothing is sent now. The same
          // case with a stored status sends the mail.
          if (!RSFSetting || !theProblem.isCallHome() || (null != theProblem
                .getProblemData().get("pdc_ESA_STATUS"))) {                                    
            //Send the email if RSF is not used, no call home was requested,
            //or the call home status is already set
            
            String calledhome = "N";
            // Passed to ESASendEmailMsg as the called-home flag: "Y" when call home was requested,
            // otherwise "N".
            if (theProblem.isCallHome()) {
              calledhome = "Y";
            }
            
            //get network stuff for from line
            String from = "";
            NetworkInfo networkInfo = NetworkSettings.getNetworkSettings()
                .getNetworkInfo();
            // The host is added only when both parts are non-empty, so "a" and "b" give "a.b".
            // Otherwise the subject ends with "from ".
            if (networkInfo != null && networkInfo.getComputerName().length() > 0
                && networkInfo.getDomainName().length() > 0) {
              from += networkInfo.getComputerName() + "." + networkInfo.getDomainName();
            }
            Trace.trace(TRACE_MASKF, CLASS_NAME + "from: " + from);
            
            //get Failing System
            String failingsystem = "";
            if(theProblem.getReportingRemoteMachineSystem() != null){
              if(theProblem.getReportingRemoteMachineSystem().getMOSystemName() != null)
              {
                failingsystem = theProblem.getReportingRemoteMachineSystem().getMOSystemName();
              }
            } 

            // Uses the local computer name when the reporting remote system is absent or has no
            // name.
            if (networkInfo != null && failingsystem.length() == 0) {
              failingsystem = networkInfo.getComputerName();
            }
            Trace.trace(TRACE_MASKF, CLASS_NAME + "failingsystem: " + failingsystem);
            
            //get Machine Type Model Serial
            //we get this from the failingSystem ID and NOT the reporting system since it
            //could be different if reporting a target Machine.
            String failingmtms = "";
            // getFailingSystem() is dereferenced with no null check, so the problem must have a
            // failing system here.
            if(theProblem.getFailingSystem().getMTMS() != null)
            {
              failingmtms = theProblem.getFailingSystem().getMTMS();
            }
            Trace.trace(TRACE_MASKF, CLASS_NAME + "failingmtms: " + failingmtms);            

            //get refcode
            String refcode = "";
            if(theProblem.getRefcode() != null){
              refcode = theProblem.getRefcode();
            }
            Trace.trace(TRACE_MASKF, CLASS_NAME + "refcode: " + refcode);
            
            //get description            
            String description = "";
            String nlsMessages[] = theProblem.getNlsMessages();
            if(nlsMessages != null){
              // Only the first NLS message is used, so a non-null array must hold at least one
              // element.
              description = nlsMessages[0];
            }
            Trace.trace(TRACE_MASKF, CLASS_NAME + "description: " + description);
            
            //get lastOccurred
            String lastOccurred = "";
            long lastReported = theProblem.getLastReportedTimestamp();
            // A zero or negative timestamp leaves "Last occurred" empty. Otherwise the default
            // SimpleDateFormat pattern and the default locale are used.
            if(lastReported > 0){
              SimpleDateFormat df = new SimpleDateFormat();
              lastOccurred = df.format(new Date(lastReported));
            }
            Trace.trace(TRACE_MASKF, CLASS_NAME + "lastOccurred: " + lastOccurred);
            
            //get current status
            LocalizableText currentStatus = 
              (LocalizableText) theProblem.getProblemData().get("pdc_ESA_STATUS");
            // A missing status becomes single-space text, so toString(Locale.US) in the body
            // always has an object to call.
            if(currentStatus == null) {
              currentStatus = new LocalizableText(" ");
            }
            Trace.trace(TRACE_MASKF, CLASS_NAME + "currentStatus: " + currentStatus);
            
            //get pmh
            String pmh = "n/a";
            // Reads "n/a" until rsfRequestCompleted stores a PMH from a successful RSF result.
            if(theProblem.getPMH() != null){
                pmh = theProblem.getPMH();
            }
            Trace.trace(TRACE_MASKF, CLASS_NAME + "pmh: " + pmh);
            
            //get PMRDetails
            LocalizableText PMRDetails =   
              (LocalizableText) theProblem.getProblemData().get("pdc_ESA_PMRSTATUS");
            // Holds the RSF status message that the reporter stores after success or failure, or a
            // single space before any result arrives.
            if(PMRDetails == null) {
              PMRDetails = new LocalizableText(" ");
            }
            Trace.trace(TRACE_MASKF, CLASS_NAME + "PMRDetails: " + PMRDetails);
            
            // The subject and body are literal English text, and the status and details are
            // rendered in Locale.US whatever the console locale is.
            ServiceAgentUtils.ESASendEmailMsg(calledhome, 
                                              //subject
                                              new LocalizableText("Problem report from " + from),
                                              //body                                              
                                              new LocalizableText(
                                                "Problem detected on system: " + failingsystem + "\n" +
                                                "Machine type-model/serial: " + failingmtms  + "\n" +
                                                "Problem number: " + String.valueOf(theProblem.getProblemNumber()) + "\n" +
                                                "Error: " + refcode + "\n" +
                                                "Description: " + description + "\n" +
                                                "Last occurred: " + lastOccurred + "\n" +
                                                "Current status: " + currentStatus.toString(Locale.US) + "\n" +
                                                "PMR number: " + pmh + "\n" +
                                                "Details: " + PMRDetails.toString(Locale.US)
                                              )
                                             ); 
          }
        }
        else {
          // Reached when email is enabled but isNotifyCustomer() is false, so nothing is sent.
          Trace.trace(TRACE_MASKF, CLASS_NAME + "customerNotify disabled");
        }        
      }        
      else{
        Trace.trace(TRACE_MASKF, CLASS_NAME + "email disabled");        
      }       
    }
    else {
      Trace.trace(TRACE_MASKF, CLASS_NAME + "not a PIProblem");
    }
  }
}
