/*
 * Analyzes class 15 hardware events. The base analyze first builds the incident and problem; this
 * class then sets default category, description and transmit, loads a rule base from an XML file
 * and looks up a rule by the event's refcode field. The rule supplies service, priority and
 * messages, and each missing value logs a framework event and ends analysis without reporting.
 * When every check passes, finishAndReport attaches the FRU list and associated files and reports
 * the incident.
 */
package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.base.pa.event.HardwareDataEventClass15;
import com.ibm.hwmca.base.pa.event.HardwareFailuresClass04;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * <b>What:</b><br>
 * Hardware analysis class 15 Problem analysis routine
 */
public class HardwareAnalysisClass15 
  extends HardwareAnalysis 
  implements ProblemAnalysisEventListener
{
  private static final String TRACE_MASKT = "XPAH15AT"; //trace mask for trace
  private static final String TRACE_MASKF = "XPAH15AF"; //trace mask for frequent
  private static final String TRACE_MASKD = "XPAH15AD"; //trace mask for debug
  
  private Calendar currentCalendar = Calendar.getInstance();
  
  public HardwareAnalysisClass15() 
  { Trace.trace(TRACE_MASKD, "<-> ctor"); }
  
  /**
   * super.analyze must run first, because it creates the incident and problem that every later
   * step reads through getProblem() and the incident field.
   */
  public void analyze(ProblemAnalysisEvent event)
  {
    Trace.trace(TRACE_MASKD, "--> analyze()");
    
    super.analyze(event);
    
    //this section of analysis is specific to class 15 codes
    //get the event from our input list
    HardwareDataEventClass15 ourEvent = (HardwareDataEventClass15)event;
    
    //Default for this event class
    getProblem().setCategory((byte)1);
    // Defaults for this class: category 1 and description 0x0665, as the class 0D routine uses for
    // recovery events; the rule never changes them.
    getProblem().setDescription((short)0x0665);
    getProblem().setTransmit(true);
    
    //Setup the rules base and rule locations
	  String baseFilePath = getBaseFilePath("paconfig");
    // getBaseFilePath ignores its argument and returns an empty string if the lookup throws,
    // leaving only the bare file name.
    String XMLFileToUse = baseFilePath + "IQYP3315.XML";
    
  	HardwareEvent15RuleBase rb = null;
  	// A parse exception is only traced; rb stays null and is handled by the check below.
  	try
  	{ rb = HardwareEvent15XMLParser.parseXML(XMLFileToUse); }
  	catch (Exception e)
  	{ Trace.trace(TRACE_MASKD,"Exception parsing file"); }
  
    if (rb == null) 
   	{
 			Trace.trace(TRACE_MASKD,": ADEPT did not return rules base");     
      new FrameworkLog(new FrameworkClassLogInfo((byte)0x5C, "HWAnalysis15"), HardwareFailuresClass04.XP33_0D_ADEPT_CALL_ERR).log();
 			Trace.trace(TRACE_MASKT, "<-- analyze()");
 			return;
 		}
    
		// The rule is keyed by the refcode carried in the event, not by the refcode built in
		// super.analyze from the log type and error id.
		HardwareEvent15Rule rule  = rb.findRule(ourEvent.getPahRfCod());
    
 	  if(rule== null)
 	  {
      Trace.trace(TRACE_MASKD,": ADEPT returned NULL refcode.");
 	  	new FrameworkLog(new FrameworkClassLogInfo((byte)0x5C, "HWAnalysis15"), (short)0x1504).log();
 	  	Trace.trace(TRACE_MASKT, "<-- analyze()");
 	  	return;
 	  }
 	  
    // From here, each empty rule field logs a framework event and returns, so no incident is
    // reported.
    if (rule.getService().equals("")) 
    {
      Trace.trace(TRACE_MASKD,": ADEPT returned NULL service");
      new FrameworkLog(new FrameworkClassLogInfo((byte)0x5C, "HWAnalysis15"),(short)7).log();
  		Trace.trace(TRACE_MASKT, "<-- analyze()");
      return;
    }
    // problem is the field set by super.analyze, the same object getProblem() returns.
    problem.setService(rule.getService());
  	
	  if (rule.getPriority().equals("")) 
	  {
	    Trace.trace(TRACE_MASKD,": ADEPT returned NULL panel_priority.");
	    new FrameworkLog(new FrameworkClassLogInfo((byte)0x5C, "HWAnalysis15"),(short)5).log();
			Trace.trace(TRACE_MASKT, "<-- analyze()");
	    return;
	  }
	  incident.setPriority(rule.getPriorityAsFloat());
  	
		if(rule.getMessages() == null) 
		{
			FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte)0x5C, "04Analysis"), (short)4, (short)0x452, 0);
			microCodeEvent.log();
			Trace.trace(TRACE_MASKT, "<-- analyze()");
			return;
		}
		// Messages are traced one per index before they are copied onto the problem.
		ArrayList messages = rule.getMessageList();		
		Trace.trace(TRACE_MASKT, "all of our messages ");
    for(int i =0;i<messages.size(); i++)
    { Trace.trace(TRACE_MASKT, "index="+i+" value ="+messages.get(i)); }
		setMessages(getProblem(), messages);
  	
    //Check for conversion error
 	  if(getProblem().getRefcode().equals("75110200"))
 	  {
 	  	String messageType = "rc from test";
 	  	if(messageType == null )
 	  	{ 
 	  		Trace.trace(TRACE_MASKT, "<-- analyze()");
 	  		return ; 
 	  	}
 	  	else
 	  	{
 	  		int sim_value = 0 ;
 	  		if( sim_value == 1 )
 	  		{
 	  			Trace.trace(TRACE_MASKF, ": Model conversion 75110200, no error");
 	  			// model conversion had no error, so no service is needed
 	  			getProblem().setService("N");
 	  		}
 	  	} 
 	  }
  	
    //normal handling of the problem and incident
    //finish and send home 
    finishAndReport(ourEvent, problem, incident);
    
    //normal end
    Trace.trace(TRACE_MASKD, "<-- analyze");
  }
}
