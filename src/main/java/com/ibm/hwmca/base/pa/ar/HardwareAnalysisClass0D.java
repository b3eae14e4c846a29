package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.base.pa.event.HardwareDataEventClass0D;
import com.ibm.hwmca.base.pa.event.HardwareFailuresClass04;
import com.ibm.hwmca.base.settings.network.NetworkInterfaceInformation;
import com.ibm.hwmca.base.settings.network.NetworkSettings;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.ListIterator;

/**
 * <b>What:</b><br>
 * Processing for class 0x0D errors.
 */
public class HardwareAnalysisClass0D 
  extends HardwareAnalysis 
  implements ProblemAnalysisEventListener
{
  private static final String TRACE_MASKT = "XPAH0DAT"; //trace mask for trace
  private static final String TRACE_MASKF = "XPAH0DAF"; //trace mask for frequent
  private static final String TRACE_MASKD = "XPAH0DAD"; //trace mask for debug
  
  private Calendar currentCalendar = Calendar.getInstance();
  private HardwareDataEventClass0D ourEvent = null;
  
  public HardwareAnalysisClass0D() 
  { Trace.trace(TRACE_MASKD, "<-> ctor"); }
  
  /**
   * Called when the hardware analysis routine receives an 0D event and goes through
   * the 0D analysis stages
   * 
   * @see com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener#analyze(ProblemAnalysisEvent)
   */
  public void analyze(ProblemAnalysisEvent event)
  {
    Trace.trace(TRACE_MASKD, "--> analyze()");
    
    //Call the common code that is needed by all hardware analysis routines
    super.analyze(event);
    
    //this section of analysis is specific to 0D codes
    //get the event from our input list
    HardwareDataEventClass0D ourEvent = (HardwareDataEventClass0D)event;
    // Stays null for every type except 0x0C, and the rule lookup then matches on the type alone.
    String text = new String();
    
    //Determine if we will use the pcca log file or not
    switch ((int)getEventType())
    {
      case 0x0C:
        Trace.trace(TRACE_MASKD,": Investigate type 0C for LAN or SDLC");
        Trace.trace(TRACE_MASKD,": pccaddr3="+ourEvent.getPccadd3());
        // LAN is tested first, so a pccadd3 containing both LAN and SDLC selects the "LANN" rules.
        if((ourEvent.getPccadd3().indexOf("LAN")) != -1)
        {text="LANN";}
        else if((ourEvent.getPccadd3().indexOf("SDLC")) != -1)
        {text="SDLC";}
        else
        {
          //Neither LAN nor SDLC: log the bad ROF log and stop
          Trace.trace(TRACE_MASKD, ": Invalid ROF log");
          // Logs the bad ROF log and stops before any rule lookup, so no incident is reported.
          new FrameworkLog(new FrameworkClassLogInfo((byte)0x5C, "HWAnalysis0D"), HardwareFailuresClass04.XP33_0D_BAD_ROF_LOG).log();
          Trace.trace(TRACE_MASKT, "<-- analyze()");
          return;
        }
        break;
      default:
        text = null;
        break;
    }
    
    //Setup the rules base and rule locations
	  String baseFilePath = getBaseFilePath("paconfig");
    // The file name is appended directly, so the base path must end with a separator.
    String XMLFileToUse = baseFilePath + "iqyp330d.xml";
    
  	HardwareEvent0DRuleBase rb = null;
  	try
  	{
  		rb = HardwareEvent0DXMLParser.parseXML(XMLFileToUse);
  	} catch (Exception e) {
  		Trace.trace(TRACE_MASKD,"Exception parsing file");
  	}
  
    // Parse exceptions are only traced above and show up here as a null rule base.
    if (rb == null) 
   	{
 			Trace.trace(TRACE_MASKD,": ADEPT did not return rules base");     
      new FrameworkLog(new FrameworkClassLogInfo((byte)0x5C, "HWAnalysis0D"), HardwareFailuresClass04.XP33_0D_ADEPT_CALL_ERR).log();
 			Trace.trace(TRACE_MASKT, "<-- analyze()");
 			return;
 		}
    
		HardwareEvent0DRule rule  = rb.findRule(getEventType(),text);
    
 	  if(rule== null)
 	  {
      Trace.trace(TRACE_MASKD,": ADEPT returned NULL refcode.");
 	  	new FrameworkLog(new FrameworkClassLogInfo((byte)0x5C, "HWAnalysis0D"), HardwareFailuresClass04.XP33_0D_ADEPT_DATA_ERR).log();
 	  	Trace.trace(TRACE_MASKT, "<-- analyze()");
 	  	return;
 	  }
 		if ( rule.getRefCode().equals("UNKNOWN_REFCODE") )
    {
      Trace.trace(TRACE_MASKD,": Unknown refcode.");
      new FrameworkLog(new FrameworkClassLogInfo((byte)0x5C, "HWAnalysis0D"), HardwareFailuresClass04.XP33_0D_UNKNOWN_REFCODE).log();
      Trace.trace(TRACE_MASKT, "<-- analyze()");
      return;
    }
 		// The rule's refcode replaces the one built in super.analyze.
 		getProblem().setRefcode(rule.getRefCode());
    
 		// Each required rule field that is empty ends analysis with a log and no report. Fields
 		// already copied onto the problem stay set.
 		if (rule.getExtension().equals("")) 
 		{
      Trace.trace(TRACE_MASKD,": ADEPT returned NULL extension");
      FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte)0x5C, "04Analysis"), (short)2,(short)0x452,0);
      microCodeEvent.log();
      Trace.trace(TRACE_MASKT, "<-- analyze()");
      return;
    }
    getProblem().setExtension(rule.getExtension());
  	
    if (rule.getPriority().equals("")) 
    {
      Trace.trace(TRACE_MASKD,": ADEPT returned NULL panel_priority.");
      new FrameworkLog(new FrameworkClassLogInfo((byte)0x5C, "HWAnalysis0D"),(short)5).log();
  		Trace.trace(TRACE_MASKT, "<-- analyze()");
      return;
    }
    incident.setPriority(rule.getPriorityAsFloat());
  	
    if (rule.getService().equals("")) 
    {
      Trace.trace(TRACE_MASKD,": ADEPT returned NULL service");
      new FrameworkLog(new FrameworkClassLogInfo((byte)0x5C, "HWAnalysis0D"),(short)7).log();
  		Trace.trace(TRACE_MASKT, "<-- analyze()");
      return;
    }
    getProblem().setService(rule.getService());
  	
    if (rule.getTransmit().equals("")) 
  	{
      Trace.trace(TRACE_MASKD,": ADEPT returned NULL transmit.");
      FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte)0x5C, "04Analysis"), (short)8, (short)0x452, 0);
      microCodeEvent.log();
      Trace.trace(TRACE_MASKT, "<-- analyze()");
      return;
    }
    //transmit only when the rule says "Y"
    if(rule.getTransmit().equals("Y"))
  	{ getProblem().setTransmit(true); }
    else
  	{ getProblem().setTransmit(false); }
    
    //Run the remaining non-entity specific code
  	if(rule.getMessages() == null) 
 		{
 			FrameworkLog microCodeEvent = new FrameworkLog(new FrameworkClassLogInfo((byte)0x5C, "04Analysis"), (short)4, (short)0x452, 0);
 			microCodeEvent.log();
 			Trace.trace(TRACE_MASKT, " <-- analyze()");
 			return;
 		}
  	
 		// set the rule's messages on the problem
 		ArrayList messages = rule.getMessageList();		
 		Trace.trace(TRACE_MASKT, "all of our messages ");
    for(int i =0;i<messages.size(); i++)
    { Trace.trace(TRACE_MASKT, "index="+i+" value ="+messages.get(i)); }
  	
 		setMessages(getProblem(), messages);
  	
    //check for B0000008 event and set to type E8 if neccessary
    if(getProblem().getRefcode().equals("B0000008"))
 		{
 			Trace.trace(TRACE_MASKT, ": -> Starting B0000008 RC data leg");
 			NetworkSettings networkSettings = NetworkSettings.getNetworkSettings();
 			List NIIList = networkSettings.getNetworkInterfaceInfo();
 			ListIterator li = NIIList.listIterator();
 			int adapterType = 0;
 			while(li.hasNext())
 			{
 				NetworkInterfaceInformation networkInfo = (NetworkInterfaceInformation)li.next();
 				adapterType = networkInfo.getAdapterType();
 				if(adapterType == 1)
 				{ getProblem().setRefcode("B00000E8"); }
 			}
 		}
    
    //Determine recovery or service event
    //Category:
    //1 = Recovery
    //2 = Service Console
    if(getProblem().getRefcode().indexOf("B10D") != -1)
  	{
      getProblem().setCategory((byte)2);
      getProblem().setDescription((short)0x066A);
  	}
    else
  	{
      getProblem().setCategory((byte)1);
      getProblem().setDescription((short)0x0665);
  	}
  	
    //normal handling of the problem and incident
    //finish and send home 
    finishAndReport(ourEvent, getProblem(), incident);
    
    //normal end
    Trace.trace(TRACE_MASKD, "<-- analyze()");
  }
}
