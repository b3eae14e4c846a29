package com.ibm.hwmca.base.pa.ar;

import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.base.pa.event.HardwareDataEvent;
import com.ibm.hwmca.base.pa.fru.HmcFruList;
import com.ibm.hwmca.base.pa.fru.HmcFruResolver;
import com.ibm.hwmca.base.pa.fru.HmcFruResolverKey;
import com.ibm.hwmca.base.pa.incident.HmcIncident;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.event.CommonDataEvent;
import com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <b>What:</b><br>
 * Parent class for the log analysis objects.<br>
 * 
 * @see <b>How:</b><br>
 * This is the default implementation that does the common actions on the error logs.
 * Child classes handle specific log classes.
 */
public class HardwareAnalysis 
  extends CommonDataAnalysisRoutine
  implements ProblemAnalysisEventListener
{
	private static final String TRACE_MASKT = "XPAHWART"; //trace mask for trace
	private static final String TRACE_MASKF = "XPAHWARF"; //trace mask for frequent
	private static final String TRACE_MASKD = "XPAHWARD"; //trace mask for debug
  
	private String message_number[] = { new String(), new String(), new String(), new String(), new String(), new String()};
	public static String UNKNOWN_MESSAGE = "UNKNOWN_MESSAGE";

  
  protected int sys_rc = -1;
  protected short comp_rc = -1;
	protected CommonServiceIncident incident = null;
	protected CommonProblem problem = null;
  
  /**
   * Equals EVENT_FROM_C_CODE until analyze overwrites it with the log's class.
   */
  protected byte eventClass = (byte) 0x0a;
  protected short errorId = 0;
  protected short errorReason = 0; 
  protected byte eventType = 0;
  protected Log dataLog = null;
  protected byte[] logData = null;
  protected Date eventTime = null;
  
  public final static byte EVENT_FROM_C_CODE = (byte) 0x0a;
  
  public static String CM_ACS_RULES_BASE = "IQYP33CA";
  public static String CM_MACH_RULES_BASE = "IQYP33CM";
  public static String AUTODIAL_RULES_BASE = "IQYP33AD";
  public static String TPI_RULES_BASE = "IQYP33TP";
  
  protected Calendar currentCalendar = Calendar.getInstance();
  
  protected String cecid = null;
  
  /**
   * Separate from comp_rc: getCompRc/setCompRc and getComp_rc/setComp_rc read and write different
   * fields.
   */
  protected int compRc = 0;
  
	/**
	 * No argument constructor
	 */
	public HardwareAnalysis() 
    { Trace.trace(TRACE_MASKD, "<-> ctor"); }
	
  /**
   * Called when the hardware analysis routine receives an event and goes through
   * it analysis stages
   * 
   * @see com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener#analyze(ProblemAnalysisEvent)
   */
  public void analyze(ProblemAnalysisEvent event)
  {
    Trace.trace(TRACE_MASKD, "--> analyze()");
    
		//This section of common routine is called by all hardware analysis object 
		HardwareDataEvent ourEvent = (HardwareDataEvent)event;
		
    //create and set an incident
		CommonServiceIncident anIncident = new HmcIncident();
		// The incident is stored before the problem is built, so it is already set on this routine
		// even when problem creation fails below.
		setIncident(anIncident);
		
		//create the problem
		Trace.trace(TRACE_MASKD, "Create a problem");
		CommonProblem aProblem = null;
		try
		{
			// If creating the problem throws, a class 0xAA log with the exception text in block
			// 0x03 is written and analyze returns without setting the problem or reading the
			// event's log data.
			aProblem = this.instantiateProblem(ourEvent);
		} catch (Exception e) {
	    Trace.trace(TRACE_MASKT, "<-- analyze: couldn't create problem: " + e);
			Log theLog  = new Log((byte)0xAA, (byte)0x46, (short)0x0000, "PA EVT DSCRD", null, null, null, null);
			String dataString = "couldn't create problem: " + e;
			theLog.add((byte)0x03, dataString);
			theLog.log();
			return;
		}
 		setProblem(aProblem);
    
    anIncident.setProblem(aProblem);
		  	
    // The event data must be a Log carrying a 0x03 (primary) block and a 0xF0 (summary) block;
    // both are read below.
    setDataLog((Log)ourEvent.getData());
    
  	String byteOne = new String("0b");
    
    // Replaces the default class 0x0a with the class of the received log.
    setEventClass(dataLog.getLogClass());
    Trace.trace(TRACE_MASKD,"Class = " +HexString.toHex(dataLog.getLogClass())+" type = "+HexString.toHex(dataLog.getLogType()));
    Trace.trace(TRACE_MASKD,"dataLog = " +dataLog.getLogBlock((byte)0x03).getData());
    
    byte logData[] = (byte[])dataLog.getLogBlock((byte)0x03).getData();	
    
    byte logDataSummary[] = (byte[])dataLog.getLogBlock((byte)0xF0).getData();
    
    Trace.trace(TRACE_MASKD, "primary = " +new String(logData));
    
    Trace.trace(TRACE_MASKD, "summary = " +new String(logDataSummary));
		
    // Keeps the primary block on the routine; the local array of the same name hides the field
    // inside this method.
    setLogData (logData);
          
    // Build the refcode
    
    String refcode = byteOne + HexString.toHex(dataLog.getLogType(), true) + HexString.toHex(ourEvent.getErrorId(), true);
    // Uppercasing also turns the literal "0b" prefix into "0B", so the refcode is "0B" followed by
    // the log type and error id in uppercase hex.
    refcode = refcode.toUpperCase();
    setEventType(dataLog.getLogType());
    
  	setErrorId(ourEvent.getErrorId());
  	setErrorReason(ourEvent.getErrorReason());
    
    // The extension is "0000" followed by the error reason in uppercase hex.
    String extension = "0000" + HexString.toHex(ourEvent.getErrorReason(), true);
    extension = extension.toUpperCase();
    
    setEventTime(dataLog.getTimestamp());
    Trace.trace(TRACE_MASKD,"refcode to be set is =("+refcode+")");
    Trace.trace(TRACE_MASKD,"extension to be set is =("+extension+")");
    Trace.trace(TRACE_MASKD,"errorId =("+getErrorId()+")");
    Trace.trace(TRACE_MASKD,"errorReason =("+getErrorReason()+")");
  	
    Trace.trace(TRACE_MASKD,"errorId =("+HexString.toHex(getErrorId())+")");
    Trace.trace(TRACE_MASKD,"errorReason =("+HexString.toHex(getErrorReason())+")");
    Trace.trace(TRACE_MASKD,"errorType =("+getEventType()+")");
    
    //set the problem refcode
    aProblem.setRefcode(refcode);
    aProblem.setExtension(extension);
    Trace.trace(TRACE_MASKD,"Time of the incident = " +anIncident.getTimestamp().getTime());
    
    Trace.trace(TRACE_MASKD, "Begin the processing of HardwareDataEventError");
    Trace.trace(TRACE_MASKD, "<-- analyze()");
	}
  
  
  /**
   * Resolves the FRU list for a refcode from the named file, with an empty extension in the key.
   * Returns null when the resolver cannot be built or the lookup throws; both failures are only
   * traced.
   */
  public static HmcFruList getFruList(String refcode, String fileToLookAt)
  {
    HmcFruList returnList = null;
    Trace.trace(TRACE_MASKD,"Created CommonFruListKey("+refcode+",null, " + fileToLookAt);
    HmcFruResolverKey myKey = new HmcFruResolverKey(refcode,new String(), fileToLookAt);
    HmcFruResolver myResolver = null;			//hardware fru list resolver
    
    try
    { myResolver = new HmcFruResolver(); }
    catch(Exception e)
    { Trace.trace(TRACE_MASKT, "There was a problem building myResolver HmcFruResolver Exception =" + e); }
    
    // If the resolver constructor threw, myResolver is null here and the resulting exception is
    // caught the same way, so the result is null.
    try
    { returnList  = (HmcFruList)myResolver.resolve(myKey); }
    catch(Exception e)
    { Trace.trace(TRACE_MASKT, "There was a problem building resolving myResolver.resolve( " + myKey.getRefcode() + "," + myKey.getExtension() + "," + myKey.getXMLId() + ") Exception =" + e); }
    
    return returnList;
  }
  
  /**
   * Returns the path to table or xml files that are used by analysis routines
   * 
   * @param keyWord the type of file 
   * @return String pathname
   */
  protected static String getBaseFilePath(String keyWord)
  {
    // Every caller gets the "paconfig" path whatever keyWord holds; if the lookup throws, the
    // result is empty and callers end up with the bare file name.
    String returnPath = new String();
    
    try
    { returnPath = BaseFileControl.getFilePath("paconfig"); }
    catch(Exception e)
    {}
    
    return returnPath;
  }
  
  /**
   * Attaches the FRU list and associated files to the problem and incident, then reports the
   * incident through the console analysis domain. Callers must have set the problem's refcode
   * first.
   */
  protected void finishAndReport(CommonDataEvent event, CommonProblem problem, CommonServiceIncident anIncident)
  {
		//set the fru list
    Trace.trace(TRACE_MASKD,"call CommonServiceAnalysisRoutin.getFrulist(" + problem.getRefcode() + "," + "hardware_src.xml");
    
    //call hmc specific fru list routine
    problem.setCommonFruListKey(new HmcFruResolverKey(problem.getRefcode(), null, "hardware_src.xml"));
    // The key stored on the problem and this lookup use the same refcode and file; a null list is
    // not added.
    HmcFruList thisFruList = HardwareAnalysis.getFruList(problem.getRefcode(), "hardware_src.xml");
  	
    if (thisFruList != null)
    {problem.addFruList(thisFruList);}
  	
    // add our associated data files
    Trace.trace(TRACE_MASKD, "About to do AssociatedFiles ");
    if (event == null)
    { Trace.trace(TRACE_MASKD, "event = null"); }
    List files = event.getAssociatedFileList();
    if ( files != null )
    {
      Trace.trace(TRACE_MASKD, "AssociatedFiles is not null size= "+files.size());
      anIncident.addAssociateFile(event.getAssociatedFileList()); 
    }
    else
    {
      Trace.trace(TRACE_MASKD, "No AssociatedFiles is not null size= ");
    }
    
    //Send the completed problem to the problem reporting routine
    ConsoleAnalysisDomain cad = (ConsoleAnalysisDomain)DomainManager.getDomainManager().get(ConsoleAnalysisDomain.CAD_DOMAINID);

		// Reporting waits with this routine's initial timeout event and the domain's hardware wait
		// value.
		reportIncident(event, anIncident, cad.getInitialTimeoutEvent(this), cad.getHardwareWait());
	}
  
  
	//############### Get and Set methods ######################

	/**
	 * return the eventType
	 * 
   * @return byte
   */
	public byte getEventType () 
    {return eventType;}
  
	/**
	 * Set the eventType
	 * 
   * @param newEventType
   */
	public void setEventType (byte newEventType) 
    {eventType = newEventType; }

	/**
	 * return the errorId
	 * 
   * @return short
   */
	public short getErrorId () 
    {return errorId; }
  
	/**
	 * return the errorReason
	 * 
   * @return short
   */
	public short getErrorReason () 
    { return errorReason; }
  
	/**
	 * Set errorId
	 * 
   * @param newErrorId
   */
	public void setErrorId (short newErrorId) 
    { errorId = newErrorId; }
  
	/**
	 * Set the errorReason
	 * 
   * @param newErrorReason
   */
	public void setErrorReason (short newErrorReason) 
    { errorReason = newErrorReason; }
  
	/**
	 * return the compRc
	 * 
   * @return int
   */
	public int getCompRc () 
    { return compRc; }
  
	/**
	 * Set the compRc
	 * 
   * @param newCompRc
   */
	public void setCompRc (int newCompRc) 
    { compRc = newCompRc; }
  
	/**
	 * return the eventClass
	 * 
   * @return byte
   */
	public byte getEventClass () 
    { return eventClass; }
  
	/**
	 * Set the eventClass
	 * 
   * @param newEventClass
   */
	public void setEventClass (byte newEventClass) 
    { eventClass = newEventClass; }
  
	/**
	 * return the eventTime
	 * 
   * @return Date
   */
	public Date getEventTime () 
    { return eventTime; }
  
	/**
	 * Set the eventTime
	 * 
   * @param newEventTime
   */
	public void setEventTime (Date newEventTime) 
    { eventTime = newEventTime; }
  
	/**
	 * create the errorId
	 * 
   * @param logData
   * @return short
   */
	public short buildErrorId (byte logData[]) 
  {
    // Byte 1 is placed before byte 0, so the array needs at least two bytes.
    String refcode = HexString.toHex(logData[1], true) + HexString.toHex(logData[0], true);
    refcode = refcode.toUpperCase();
  	
    return (short) Integer.parseInt(refcode, 16);
  }
  
	/**
	 * return the logData
	 * 
   * @return byte[]
   */
	public byte[] getLogData () 
    { return logData; }
  
	/**
	 * Set the logData
	 * 
   * @param newLogData
   */
	public void setLogData (byte[] newLogData) 
    { logData = newLogData; }
  
	/**
	 * return the incident
	 * 
   * @return CommonServiceIncident
   */
	public CommonServiceIncident getIncident () 
    { return incident; }
  
	/**
	 * Set the incident
	 * 
   * @param newIncident
   */
	public void setIncident (CommonServiceIncident newIncident) 
    { incident = newIncident; }
  
	/**
	 * Return the dataLog
	 * 
   * @return Log
   */
	public Log getDataLog () 
    { return dataLog; }
  
	/**
	 * Set the dataLog
	 * 
   * @param newDataLog
   */
	public void setDataLog (Log newDataLog) 
    { dataLog = newDataLog; }
  
  /**
   * The short field is widened to int on return.
   */
  public int getComp_rc(){
    return comp_rc;
  }
  public int getSys_rc(){
    return sys_rc;
  }
  
  public void setComp_rc(short newComp_rc){
    this.comp_rc = newComp_rc;
  }
  public void setSys_rc(int newSys_rc){
    sys_rc = newSys_rc;
  }
	
	public CommonProblem getProblem(){
		return problem;
	}
	public void setProblem(CommonProblem p){
		problem=p;
	}
  
  
  /**
   * Sets the transmit flag of the current problem from the event type and error id.
   */
  private void setProblemTransmitFlag(CommonProblem problem)
  {
    
    // Types A5, A6, BC and 77 are never transmitted. Types 31 and 5C are not transmitted for error
    // ids 0x400 to 0x4FF; everything else is transmitted.
    switch(getEventType())
    {
      case (byte)0xA5:
      case (byte)0xA6:
      case (byte)0xBC:
      case (byte)0x77:
        Trace.trace(TRACE_MASKD,": Do not transmit.");
        this.problem.setTransmit(false);
        break;
        
      case (byte)0x31:
      case (byte)0x5C:
        // The range is half-open: 0x400 is included and 0x500 is not. errorId is a signed short,
        // so negative ids fall outside it.
        if(getErrorId() >= 0x400 && getErrorId() < 0x500)
        {
          Trace.trace(TRACE_MASKD,": Do not transmit.");
          this.problem.setTransmit(false);
          break;
        }
        Trace.trace(TRACE_MASKD,": Transmit.");
        this.problem.setTransmit(true);
        break;

      default:
        this.problem.setTransmit(true);
        break;
      
    }
  }
  
  
}
