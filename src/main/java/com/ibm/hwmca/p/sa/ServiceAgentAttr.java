/*
 * Holds the string constants shared by the service agent code: transmission types, repository
 * operation types and input file names, problem management operations, report reasons, message
 * type names, repository tag names and a success code. Four nested Serializable holders carry
 * file, machine, repository request and problem request data. Their fields are public and mutable,
 * so callers fill them in directly. Each constant is a compile-time String literal, so classes
 * that use one get its value built in when they compile, and a changed value needs those classes
 * recompiled.
 */
package com.ibm.hwmca.p.sa;

import java.io.Serializable;
import java.util.Map;

/**
 * Defines the ServiceAgent constants and attributes
 */
 
public interface ServiceAgentAttr
{
	// Transmission Types
	public static final String XMIT_SCHEDULED							= "Scheduled";
	public static final String XMIT_IMMEDIATE							= "Immediate";
	/**
	 * The value "XmitVPD" differs from SDR_XMIT_VPD ("Xmit_VPD") below, so the transmission type
	 * names and the repository operation names are not interchangeable.
	 */
	public static final String XMIT_VPD									= "XmitVPD";

	// Service and Storage Data Repository operation types
	public static final String SDR_AUTH_REQUEST							= "Authorization";
	public static final String SDR_PROBLEM_EED							= "Problem_EED";
	public static final String SDR_DUMP_EED								= "Dump_EED";
	/**
	 * These repository names write Xmit with an underscore, unlike the XMIT_* values above.
	 */
	public static final String SDR_XMIT_SCHEDULED						= "Xmit_Scheduled";
	public static final String SDR_XMIT_IMMEDIATE						= "Xmit_Immediate";
	public static final String SDR_XMIT_VPD								= "Xmit_VPD";

	// Service and Storage Data Repository input files
	public static final String SDRFILES_VPD								= "VPD";
	public static final String SDRFILES_HEARTBEAT						= "Heartbeat";
	public static final String SDRFILES_EED								= "EED";
	public static final String SDRFILES_PERF							= "Performance";

	// Problem Management operations
	public static final String PAP_PROBLEM_OPEN							= "Problem_Open";
	public static final String PAP_PROBLEM_CLOSE						= "Problem_Close";
   
   	// A request for data was received and processed.
   	public static final String CUSTOMER_REQUEST							= "CUSTOMER-REQUEST";
    
    // Delta data for this update is unavailable.
   	public static final String DELTA_PROCESSING_UNAVAILABLE				= "DELTA-PROCESSING-UNAVAILABLE";
    
    // Diagnostic update.
   	public static final String DIAGNOSTIC								= "DIAGNOSTIC";
    
    // Initial report.
   	public static final String INITIAL									= "INITIAL";
   
    // The data has become out of sync.
   	public static final String OUT_OF_SYNC								= "OUT-OF-SYNC";
   
    // Periodic report.
    public static final String PERIODIC									= "PERIODIC";
	
	// Service Agent message types
	public static final String SAAUTHREQ								= "SaAuthReq";
	/**
	 * Most message type names come in pairs, a "Req" value for the request followed by its "Res"
	 * value for the result.
	 */
	public static final String SAAUTHRESULT								= "SaAuthRes";
	public static final String SAXMITIMMED								= "SaXmtImmReq";
	public static final String SAXMITIMMRES								= "SaXmtImmRes";
	public static final String SAXMITSCHED								= "SaXmtSchReq";
	public static final String SAXMITSCHRES								= "SaXmtSchRes";
	public static final String SAEEDREQUEST								= "SaEEDReq";
	public static final String SAEEDRESULT								= "SaEEDRes";
	public static final String SAVPDREQUEST								= "SaVPDReq";
	public static final String SAVPDRESULT								= "SaVPDRes";
	public static final String SAHEALTHREQ								= "SaHealthReq";
	public static final String SAHEALTHRES								= "SaHealthRes";
	/**
	 * The email notify, success and error names have no request/response partner.
	 */
	public static final String SAEMAILNOTIFY							= "SaEmailNtfy";
	public static final String SAPAPOPENREQ								= "SaPAPOpeReq";
	public static final String SAPAPOPENRES								= "SaPAPOpeRes";
	public static final String SAPAPCLOSEREQ							= "SaPAPCloReq";
	public static final String SAPAPCLOSERES							= "SaPAPCloRes";
	public static final String SAEMAILSUCCESS							= "SaEmailSuc";
	public static final String SAEMAILERROR								= "SaEmailErr";

	// Service and Storage Repository Tags
	public static final String sdr_SESSIONLESS_SDR_RETURN_V2			= "sessionless-sdr-return-v2";
	/**
	 * These names are lowercase and hyphenated, and the sdr_ prefix is lowercase, unlike the other
	 * constant names.
	 */
	public static final String sdr_REQUEST_ID							= "request-id";
	public static final String sdr_RETURN_CODE							= "return-code";
	public static final String sdr_REASON_CODE							= "reason-code";
	public static final String sdr_REASON_QUALIFIER						= "reason-qualifier";
	public static final String sdr_RETURN_TEXT							= "return-text";
	public static final String sdr_PMR									= "pmr";
	public static final String sdr_DOWNLOAD_MENU						= "download-menu";
	public static final String sdr_DOWNLOAD_ITEM						= "download-item";
	public static final String sdr_GENERIC_DATA							= "generic-data";
	public static final String sdr_PROCESSING_PARM						= "processing-parm";
	public static final String sdr_ENROLLMENT_OUTPUT					= "enrollment-output";
	public static final String sdr_MICROCODE_DOWNLOAD_FILE				= "microcode-download-file";
	public static final String sdr_MICROCODE_CUSTOMIZED_LIST			= "microcode-customized-list";
	public static final String sdr_MICROCODE_MASTER_LIST				= "microcode-master-list";

	/**
	 * This is held as a String, so it must be matched with equals() against text, not compared as
	 * a number.
	 */
	public static final String sdr_SUCCESS								= "100";
	
	/**
	 * Serializable, so an instance can be written out with standard Java serialization; all three
	 * of its fields are Strings or a boolean.
	 */
	public static class ESAsdrFileInfo implements Serializable
	{
		public String fileName;
		public String originalFileName;
		public boolean remove;

		/**
		 * Stores the three arguments exactly as given, with no checks, so null names are kept.
		 */
		public ESAsdrFileInfo(String nFileName, String nOriginalFileName, boolean nRemove)
		{
			fileName = nFileName;
			originalFileName = nOriginalFileName;
			remove = nRemove;
		}
	}
	
	/**
	 * No constructor is declared, so all three fields stay null until a caller sets them.
	 */
	public static class ESAreportingMachInfo implements Serializable
	{
		public String machType;
		public String machModel;
		public String machSerial;
	}
	
	public static class ESAsdrRequest implements Serializable
	{
		public String requestType;
		public String problemUUID;
		public String authorizationID;
		/**
		 * This is a raw Map, so the compiler does not check its key or value types. Serializing
		 * the request fails with NotSerializableException if the map or any of its entries cannot
		 * be serialized.
		 */
		public Map sdrFiles;
	}

	/**
	 * Carries only a request type and a problem id; both stay null until set.
	 */
	public static class ESApapRequest implements Serializable
	{
		public String requestType;
		public String problemUUID;
	}
}
