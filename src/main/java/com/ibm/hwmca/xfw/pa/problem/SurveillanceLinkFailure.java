/*
 * Holds one failed surveillance link: two PASystem endpoints and an int reason, each read and
 * written through plain getters and setters that do no checks. The int constants give detection
 * and reason codes, and the String constants give refcodes, FRU part numbers and location
 * suffixes. Both XML directions go through XMLHelper, which is handed this object itself rather
 * than a field-by-field description.
 */
package com.ibm.hwmca.xfw.pa.problem;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;

import org.w3c.dom.Node;

public class SurveillanceLinkFailure implements XMLEncodeable
{

	private static final String TRACE_MASKT = "XPASLFAT";	
	private static final String TRACE_MASKF = "XPASLFAF";	
	private static final String TRACE_MASKD = "XPASLFAD";	

	/**
	 * Protected, so subclasses can set the endpoints without the setters; both start null, and
	 * toXML runs even when they were never set.
	 */
	protected PASystem _endPointA  = null;
	protected PASystem _endPointB  = null;
	/**
	 * Starts at 0, which matches none of the detection or reason constants below.
	 */
	protected int _failureReason = 0;
	
	/**
	 * Detection codes 1 to 8; main passes one of these to setReason.
	 */
	public static final int FSP_TO_HMC_DETECTED = 1;
	public static final int FSP_TO_PHYP_DETECTED = 2;
	public static final int PHYP_TO_FSP_DETECTED = 3;
	public static final int HMC_TO_PARTITION_DETECTED = 4;
	public static final int HMC_TO_FSP_DETECTED = 5;
	public static final int HMC_TO_HMC_DETECTED = 6;
	public static final int HMC_TO_HMC_REDUND = 7;
	public static final int HMC_TO_PARTITION_REDUND = 8;
	
	/**
	 * Reason codes as hex values, in a range above 0x1000 and so apart from the detection codes 1
	 * to 8 that also go into _failureReason.
	 */
	public static final int FSP_DROPPED = 0x1001;
	public static final int HMC_CONNECT_FAILED = 0x1002;
	public static final int FSP_DID_NOT_RESPOND = 0x1000;
	
	public static final int SURV_DRAM_RECOVERED_ERRORS_DETECTED = 0xE40A;
	public static final int SURV_NVRAM_RECOVERED_ERRORS_DETECTED = 0xE40B;
	public static final int SURV_CRAMFS_CORRUPTED = 0xE40F;
	
	public static final int SURV_HMC_CLIENT_FAILURE = 0xE433;
	public static final int SURV_PHYP_CLIENT_FAILURE = 0xE434;
	
	public static final int SURV_GENERIC_ERROR = 0xE458;
	
	public static final int SURV_CLIENT_ALREADY_IN_LIST = 0xE42D;
	public static final int SURV_SUSPENDED = 0xE42E;
	public static final int SURV_CLIENT_NOT_FOUND = 0xE42B;
	public static final int SURV_MAX_CLIENT_FOR_THIS_TYPE_RCHD = 0xE452;
	
	/* -------------------------------------------------------------------- *
	 * Refcodes / Problem - Location codes                                  *
	 * -------------------------------------------------------------------- */ 
	public static final String RC_LINK_FSP_HMC = "B3030001";
	public static final String RC_LINK_PART_HMC = "B3030002";
	public static final String RC_LINK_M_PART_HMC = "B3030003";
	public static final String RC_LINK_A_PART_HMC = "B3030004";
	public static final String RC_LINK_ALL_HMC = "B3030005";
	public static final String RC_LINK_HMC_SYS = "B3030006";
	public static final String RC_LINK_HMC_M_SYS = "B3030007";
	public static final String RC_LINK_HMC_HMC = "B3030008";
	public static final String RC_LINK_HMC_M_HMC = "B3030009";
	public static final String RC_LINK_HMC_ALL = "B303000A";
	public static final String RC_M_LINK_HMC_SYS = "B303000B";
	public static final String RC_M_LINK_HMC_M_SYS = "B303000C";
	public static final String RC_M_LINK_HMC_ALL = "B303000D";
	public static final String RC_NIC_FAILURE = "B303000E";

	//new HMC issues
	public static final String RC_LINK_PART_HMC_REDUND = "B303000F";
	public static final String RC_LINK_HMC_HMC_REDUND = "B3030010";

	//partitioning
	public static final String RC_LINK_PHYP_TO_FSP = "B3030011";
	public static final String RC_LINK_FSP_TO_PHYP = "B3030012";
	public static final String RC_PHYP_FSP_MAILBOX = "B3030013";

	// Regatta specific refcode
	public static final String RC_LINK_HMC_PART_REGATTA = "B3010002";
	
	/* -------------------------------------------------------------------- *
	 * FRU Part Numbers                                                     *
	 * -------------------------------------------------------------------- */ 
	public static final String MAILBOX_FAILURE_PN = "MAILBOX";
	/**
	 * Location suffix for MAILBOX_FAILURE_PN; each part number below is likewise followed by its
	 * own suffix.
	 */
	public static final String MAILBOX_LOCATION_SUFFIX = "-NO-NET";

	public static final String HMC_TO_HMC_FAILURE_PN = "HMCNTWK";
	public static final String HMC_TO_HMC_LOCATION_SUFFIX = "-SPOT-LAN-CONNECTION";
	
	public static final String HMC_TO_MULT_FAILURE_PN = "HMCMULTNTWK";
	public static final String HMC_TO_MULT_LOCATION_SUFFIX = "-SPOT-LAN-CONNECTION";
	
	public static final String HMC_TO_FSP_FAILURE_PN = "SPNETWK";
	public static final String HMC_TO_FSP_LOCATION_SUFFIX = "-SP-LAN";
	
	public static final String HMC_TO_PART_FAILURE_PN = "PTNNTWK";
	/**
	 * Same text as the HMC_TO_HMC and HMC_TO_MULT suffixes but a separate constant, so editing one
	 * leaves the others unchanged.
	 */
	public static final String HMC_TO_PART_LOCATION_SUFFIX = "-SPOT-LAN-CONNECTION";
	public static final String HMC_TO_PART_LOCATION_SUFFIX1 = "-PARTITION";
	public static final String HMC_TO_PART_LOCATION_SUFFIX2 = "-LAN-CONNECTION";
	public static final String HMC_TO_PART_ALL = "-ALL-LAN-CONNECTION";
	
	public static final String HMC_TO_ALL_FAILURE_PN = "SYSNTWK";
	public static final String HMC_TO_ALL_LOCATION_SUFFIX = "-LAN-CONNECTIONS";
	
	public SurveillanceLinkFailure()
	{
		Trace.trace (TRACE_MASKD,"<--> SurveillanceLinkFailure.ctor()");
	}

	/**
	 * Stores any int, including values outside the constants above, and getReason returns it
	 * unchanged.
	 */
	public void setReason(int reason)
	{
		this._failureReason = reason;
	}
	public int getReason()
	{
		return this._failureReason;
	}
	
	public void setEndPointA(PASystem endPointA)
	{
		this._endPointA = endPointA;
	}
	public void setEndPointB(PASystem endPointB)
	{
		this._endPointB = endPointB;
	}
	public PASystem getEndPointA()
	{
		return this._endPointA;
	}
	public PASystem getEndPointB()
	{
		return this._endPointB;
	}

	/**
	 * XML encode this object and append the result to the given buffer.
	 * 
	 * @param sb the buffer that receives the XML
	 */
	public void toXML(StringBuffer sb) 
	{
		// Encodes into a fresh buffer and appends only after outToXML returns, so if encoding
		// throws, the caller's buffer is left as it was.
		StringBuffer probBuffer = new StringBuffer();
		XMLHelper.outToXML(this, probBuffer, this.getClass());		
		sb.append(probBuffer.toString());
	}
    
    public void fromXML(Node node) 
	{
		// Passes this instance to rebuildObject, so the caller decodes into an existing object
		// instead of getting a new one back.
		XMLHelper.rebuildObject(this, node);
	}
	
	/**
	 * Standalone run: builds two endpoints from sample strings, sets a detection code as the
	 * reason and prints the XML to standard output.
	 */
	public static void main(String[] args) {
		PASystem epA = new PASystem("1234","567","109876543210");
		PASystem epB = new PASystem("9876","543","012345678901");
		SurveillanceLinkFailure link = new SurveillanceLinkFailure();
		link.setEndPointA(epA);
		link.setEndPointB(epB);
		link.setReason(HMC_TO_PARTITION_DETECTED);
		StringBuffer sb = new StringBuffer();
		link.toXML(sb);
		System.out.println(sb.toString());
	}
	
	
}
