package com.ibm.hwmca.xfw.pa.problem;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.pa.ProblemAnalysisException;
import com.ibm.hwmca.fw.pa.problem.history.HistoryEntry;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.ProblemDataConstants;

/**
 * This class is a specialization of the CommonProblem class that provides journaling
 * of FiLD data during problem creation.
 */
public class JournaledProblem extends CommonProblem implements Persistable 
{	
	private static final String TRACE_MASKT = "XPAJPROT";  // key log event trace mask
	private static final String TRACE_MASKF = "XPAJPROF";  // functional debugging mask
	private static final String TRACE_MASKD = "XPAJPROD";  // internals debugging mask
	private static final String BUILDTRACE  = "BUILD_STRING";
	
	private static final boolean UNIT_TEST  = true;
	
	/**
	 * Delegates to the description constructor. BUILDTRACE is a non-null constant, so this trace
	 * always runs.
	 */
	public JournaledProblem () 
	{ 
		this("Journaled Problem");
		if (BUILDTRACE != null) Trace.trace (TRACE_MASKD,"<--> JournaledProblem.ctor(V1.1)");
	}
	
	public JournaledProblem (String description)
	{
		super(description);
	}
	
	/**
	 * Accepts only data produced by getPersistentData below; any other PersistentData type fails
	 * the cast with a ClassCastException.
	 */
	public JournaledProblem (PersistentData data) throws PersistenceException
	{
		/* Please note: when a problem is "created from a persistent data object," it is generally
		 * because the problem is being retrieved from disk storage or some other repository. Thus,
		 * the FiLD logging done when a problem is opened is not performed here. */
		
		super(((JournaledProblemPersistentData) data).superClassPersistentData);
	}
	
	/**
	 * Wraps the superclass state so the persistent-data constructor can unwrap it. That
	 * constructor reads only superClassPersistentData, not version.
	 */
	private static class JournaledProblemPersistentData implements PersistentData 
	{
		private static final long serialVersionUID = 1L;

		public PersistentData superClassPersistentData = null;

		public int version = 1;
	}
	
	/**
	 * Must stay paired with the persistent-data constructor, which casts back to this wrapper
	 * type.
	 */
	public PersistentData getPersistentData()
	{
		JournaledProblemPersistentData persistentData = new JournaledProblemPersistentData();
		
		persistentData.superClassPersistentData = super.getPersistentData();
		
		return (persistentData);
	}

	/**
	 * The superclass state is set before logging. An entry is written only for state 1 with an
	 * assigned problem number (not Integer.MIN_VALUE), and again on every such call.
	 */
	public void setProblemState(int problemState)
	{
		Trace.trace (TRACE_MASKF,"set the problem state to be" + problemState);
		super.setProblemState(problemState);
		
		//check to see if we are opening a new problem
		if ((problemState == PROBLEM_STATE_OPENED) && (problemNumber != Integer.MIN_VALUE)) {
			
			Trace.trace (TRACE_MASKD,"cut the log entry here");
			StringBuffer sb = new StringBuffer(500);
			XMLHelper.outToXML(this, sb, this.getClass()); //same XML format as used for the serviceable event data
			// getBytes uses the platform default charset.
			byte[] paLogData = sb.toString().getBytes();
			
			// Open a problem
			Trace.trace (TRACE_MASKD,"problem opened");
			Trace.trace (TRACE_MASKD,"add the f2 block to the data");
			
			// the follow code will convert out data into an flb3 to be logged in the FiLD
			String f2String = new String(getRefcode() + " " + getExtension());
			Trace.trace (TRACE_MASKD,"the data is >" + f2String + "<");
			
			// The text passed here is the refcode and extension joined by one space.
			Log theLog = new Log( (byte)0x0B, (byte) 0x14, (short) 0x0, "PA Results", null,null,null,f2String);
			theLog.add((byte) 0x03, paLogData);
			theLog.log();
		}
	}
	
	/**
	 * The superclass records the duplicate first, then an entry is always logged. For problem 42
	 * the display text is "of_Problem_42 "; for Integer.MIN_VALUE it stays null.
	 */
	public void setDuplicateOf (String serviveableEventUniqueKey, int problemNumber) 
	{
		super.setDuplicateOfProblemNumber(serviveableEventUniqueKey, problemNumber);
		String displayText = null;

		if (problemNumber != Integer.MIN_VALUE) {
			displayText = new StringBuffer().append("of_Problem_").append(Integer.toString(problemNumber)).append(" ").toString();
		}

		Log theLog = new Log((byte) 0xAA,(byte) 0x46, (short) 0x0, "PA EVT DUP",null,null,null,displayText);
		theLog.add ((byte) 0x03,serviveableEventUniqueKey);
		theLog.log();
	}

	/**
	 * Logs first, then calls the superclass. Any exception from either is traced and reaches the
	 * caller as a ProblemAnalysisException. A failed log also skips the superclass call.
	 */
	public void serviceHistoryEvent(HistoryEntry event) throws ProblemAnalysisException
	{
		Trace.trace (TRACE_MASKF,"--> servicedHistoryEntry()");
		
		//first, wrap the SE so we log the correct data and correlate the associated Problem number
		Trace.trace (TRACE_MASKD,"key is = " + getUniqueKey());
		Trace.trace (TRACE_MASKD,"problem number is = " + problemNumber);
		
		// build the f3 data...
		byte[] headerKeyData = getUniqueKey().getBytes();
		byte[] headerSplitData = new String("::").getBytes();
		byte[] headerPcData = new Integer(problemNumber).toString().getBytes();
		
		// Key, "::", then the problem number. Key "K1" with problem 7 gives "K1::7", which is 5
		// bytes. An unassigned number gives "K1::-2147483648".
		int logLength = headerKeyData.length + headerSplitData.length + headerPcData.length;

		byte[] logData  = new byte[logLength];
		int    nextByte = 0;
		
		System.arraycopy(headerKeyData,0,logData,0,headerKeyData.length);
		nextByte=headerKeyData.length;
		System.arraycopy(headerSplitData,0,logData,nextByte,headerSplitData.length);
		nextByte+=headerSplitData.length;
		System.arraycopy(headerPcData,0,logData,nextByte,headerPcData.length);
		
		Trace.trace (TRACE_MASKD,"log data is *************");
		Trace.trace (TRACE_MASKD,logData);
		
		try 
		{
			//add keyData (f3) and write the Log Entry
			
			Trace.trace (TRACE_MASKT,"log the sh data");
			Log theLog = new Log( (byte) 0x0B, (byte) 0x11, (short) 0x0, getShString(event), null, null, null,null);
			theLog.add( (byte) 0x03, logData);
			theLog.log();
			
			//call through to base class
			Trace.trace (TRACE_MASKD,"call the super method");
			super.serviceHistoryEvent (event);
		}
		catch (Exception e)
		{
			Trace.trace (TRACE_MASKT,"exception logging the service history data");
			Trace.trace (TRACE_MASKT,e);
			throw (e instanceof ProblemAnalysisException) ? (ProblemAnalysisException) e : new ProblemAnalysisException(e);
		}

		Trace.trace (TRACE_MASKF,"<-- servicedHistoryEntry");
	}
	
	/**
	 * The history code is cast to byte, so values above 127 wrap; 257 maps like 1. Codes without a
	 * case, such as 10 or 24 to 31, give "XSH".
	 */
	String getShString (HistoryEntry entry) 
	{
		String retString = null;
	
		switch ( (byte)entry.getHistory() ) {
			case ProblemDataConstants.XSH_OPEN:
				retString = new String("SHProbOpen");
				break;
			case ProblemDataConstants.XSH_CUSTOMER_REPORT:
				retString = new String("SHCustReport");
				break;
			case ProblemDataConstants.XSH_SERVICE_REPORT:
				retString = new String("SHRSFComplet");
				break;
			case ProblemDataConstants.XSH_REPAIR_STARTED:
				retString = new String("SH_RVStart");
				break;
			case ProblemDataConstants.XSH_REPAIR_SUSPENDED:
				retString = new String("SH_RVSuspnd");
				break;
			case ProblemDataConstants.XSH_REPAIR_TO_HARDCOPY:
				retString = new String("SH_RVRpToHrd");
				break;
			case ProblemDataConstants.XSH_REPAIR_FROM_HARDCOPY:
				retString = new String("SH_RVRpFrHrd");
				break;
			case ProblemDataConstants.XSH_REPAIR_RESUMED:
				retString = new String("SH_RVResume");
				break;
			case ProblemDataConstants.XSH_REPAIR_ENDED:
				retString = new String("SH_RVEnd");
				break;
			case ProblemDataConstants.XSH_REOPENED:
				retString = new String("SHReopened");
				break;
			case ProblemDataConstants.XSH_NEW_PROBLEM_DATA:
				retString = new String("SH_RVNwData");
				break;
			case ProblemDataConstants.XSH_SERV_AUTH_VIA_RSF:
				retString = new String("SHAuthViaRSF");
				break;
			case ProblemDataConstants.XSH_SERV_AUTH_DELAYED:
				retString = new String("SHAuthDealyed");
				break;
			case ProblemDataConstants.XSH_SERV_AUTH_VIA_PHONE:
				retString = new String("SHAuthbyPhon");
				break;
			case ProblemDataConstants.XSH_SERV_NOT_REQUESTED:
				retString = new String("SHServNotReq");
				break;
			case ProblemDataConstants.XSH_SERV_AUTH_FAILED:
				retString = new String("SHRSFFailure");
				break;
			case ProblemDataConstants.XSH_SERV_REQ_CANCELLED:
				retString = new String("SHRSFCancel");
				break;
			case ProblemDataConstants.XSH_REPAIR_CANCELLED:
				retString = new String("SH_RVCancel");
				break;
			case ProblemDataConstants.XSH_NO_MSG_DISPLAYED:
				retString = new String("SHRSFNoMsg");
				break;
			case ProblemDataConstants.XSH_NO_FIX_AVAIL:
				retString = new String("SHRSFNoFix");
				break;
			case ProblemDataConstants.XSH_FIX_AVAIL_EXPECT_CALL:
				retString = new String("SHRSFServFix");
				break;
			case ProblemDataConstants.XSH_FIX_AVAIL_CUST_CALL:
				retString = new String("SHRSFCallFix");
				break;
			case ProblemDataConstants.XSH_CLOSED:
				retString = new String("SH_RVClose");
				break;
			case ProblemDataConstants.XSH_CLOSED_BY_USER:
				retString = new String("SHClosByUser");
				break;
			case ProblemDataConstants.XSH_INACTIVE_PROB_CLOSED:
				retString = new String("SHCloseInact");
				break;
			case ProblemDataConstants.XSH_DUP_PROBLEM_CLOSED:
				retString = new String("SHDupClosed");
				break;
			case ProblemDataConstants.XSH_CLOSED_NON_REPAIR:
				retString = new String("SHClosNonRep");
				break;
			default:
				retString = new String("XSH");
				break;
		}
		
		return retString;
	}
}
