/*
 * Collects the shared vocabulary for problem analysis as compile-time constants: string property
 * keys for the Problem Data Catalog, problem source names, byte codes for repair concurrency and
 * problem category, bit flags for unavailable services, numeric platform log categories, and a set
 * of problem states that each pair a byte code with a message number, message ID and log name.
 * There are no methods and no mutable state, so nothing runs and no call order applies. Classes
 * that implement or reference the interface read these values directly. The values are the
 * contract between writers and readers of problem data: the identifier names only select a value.
 */
package com.ibm.hwmca.xfw.pa;

/**
 * This interface is a simple data constants carry object. It holds the
 * standard keys for properties in the Problem Data Catalog. It must
 * not make any outside calls or do any work.
 *
 */
public interface ProblemDataConstants {	

	/**
	 *  Data attribute definitions.
	 */
	public static final String DOMAIN_ID            = "pdc_DOMAIN_ID";
	/**
	 * Every catalog key carries the prefix "pdc_", which keeps it apart from the "prc_" keys in
	 * ProblemRsfConstants, so the two key sets can share one property map without clashing.
	 * Because these are compile-time constants, Java copies their values into each class that uses
	 * them. After a value changes, every such class must be recompiled or it keeps the old text.
	 * Renaming a constant changes no stored key; editing its string changes the key that every
	 * reader and writer looks up.
	 */
	public static final String DATA_ID              = "pdc_DATA_ID";
	public static final String CONSOLE_LOG_ID       = "pdc_CONSOLE_LOG_ID";
	public static final String EVENT_ID             = "pdc_EVENT_ID";
	public static final String IP_ID                = "pdc_IP_ID";
	public static final String EVENT                = "pdc_EVENT";
	public static final String SEC_EVENT_LIST       = "pdc_SEC_EVENT_LIST";
	public static final String SEC_EVENT_ID_LIST    = "pdc_SEC_EVENT_ID_LIST";
	public static final String MACHINE_TYPE         = "pdc_MACHINE_TYPE";
	public static final String MACHINE_MODEL        = "pdc_MACHINE_MODEL";
	public static final String MACHINE_SERIAL       = "pdc_MACHINE_SERIAL";
	public static final String CPC_LOCATION         = "pdc_CPC_LOCATION";
	public static final String PROBLEM_DATA         = "pdc_PROBLEM_DATA";
	public static final String REFCODE              = "pdc_REFCODE";
	public static final String EXTENSION            = "pdc_EXTENSION";
	public static final String PROBLEM_TYPE         = "pdc_PROBLEM_TYPE";
	public static final String SERVICE              = "pdc_SERVICE";
	public static final String RSF_ENABLED          = "pdc_RSF_ENABLED";
	public static final String CUSTOMER_CONTACT     = "pdc_CUSTOMER_CONTACT";
	public static final String CUSTOMER_PHONE       = "pdc_CUSTOMER_PHONE";
	public static final String SERVICE_PHONE        = "pdc_SERVICE_PHONE";
	public static final String DISPLAY_MODE         = "pdc_DISPLAY_MODE";
	public static final String CATEGORY             = "pdc_CATEGORY";
	public static final String DESCRIPTION          = "pdc_DESCRIPTION";
	public static final String FRUS                 = "pdc_FRUS";
	public static final String STATUS               = "pdc_STATUS";
	public static final String CONCURRENT_REPAIR    = "pdc_CONCURRENT_REPAIR";
	public static final String TRANSMIT_VIA_RSF     = "pdc_TRANSMIT_VIA_RSF";
	public static final String GENERATE_ATTENTION   = "pdc_GENERATE_ATTENTION";
	public static final String SECONDARY_REFCODE    = "pdc_SECONDARY_REFCODE";
	public static final String SECONDARY_EXTENSION  = "pdc_SECONDARY_EXTENSION";
	public static final String DELAYED_LOG          = "pdc_DELAYED_LOG";
	/**
	 * The stored key is "pdc_MANUAL_CREATE", not a prefixed copy of the constant name. Code that
	 * builds or parses keys as text must use the string itself.
	 */
	public static final String MANUALLY_CREATED     = "pdc_MANUAL_CREATE";
	public static final String FIT_ID               = "pdc_FIT_ID";
	public static final String REPEAT_PROBLEM       = "pdc_REPEAT_PROBLEM"; 
	public static final String RESOLVE_REFCODE      = "pdc_RESOLVE_REFCODE";
	public static final String RESOLVE_MODE         = "pdc_RESOLVE_MODE";
	public static final String DISABLE_PPC          = "pdc_DISABLE_PPC";
	public static final String DISABLE_RV           = "pdc_DISABLE_RV";
	public static final String PROBLEM_NUMBER       = "pdc_PROBLEM_NUMBER";
	public static final String PROBLEM_CATEGORY     = "pdc_PROBLEM_CATEGORY";
	public static final String ALERT_ON             = "pdc_ALERT_ON";
	public static final String BYPASS_AUTH          = "pdc_BYPASS_AUTH";
	public static final String ORIGINAL_PANEL_ID    = "pdc_ORIGINAL_PANEL_ID";
	public static final String SENSE_DATA           = "pdc_SENSE_DATA";
	/**
	 * Both keys use shortened forms ("pdc_ISO_NAME", "pdc_VER_NAME") that differ from the constant
	 * names, so text searches for the constant names will not find stored entries.
	 */
	public static final String ISOLATION_NAME       = "pdc_ISO_NAME";
	public static final String VERIFICATION_NAME    = "pdc_VER_NAME";
	public static final String PMH                  = "pdc_PMH";
	public static final String REPLACED_FRU         = "pdc_REPLACED_FRUS";
	public static final String FIX_DESCRIPTION      = "pdc_FIX_DESCRIPTION";
	public static final String PROBLEM_ORIGIN       = "pdc_PROBLEM_ORIGIN";
	public static final String LAST_SAVED           = "pdc_LAST_SAVED";
	public static final String RETAIN_DATA          = "pdc_RETAIN_DATA";
	public static final String ASSOC_FILE_LIST      = "pdc_ASSOC_FILE_LIST";
	public static final String UNAVAIL_SERVICES     = "pdc_UNAVAIL_SERVICES";
	public static final String SKIP_VPD             = "pdc_SKIP_VPD";
	public static final String SKIP_RSF             = "pdc_SKIP_RSF";
	public static final String COMMON_FRU_KEY       = "pdc_COMMON_FRU_KEY";
	public static final String RESOLVE_FRU_LIST     = "pdc_RESOLVE_FRU_LIST";
	public static final String CE_NAME_LIST         = "pdc_CE_NAME_LIST";
	public static final String CE_COMMENT_LIST      = "pdc_CE_COMMENT_LIST";
	public static final String EED_LOCATION         = "pdc_EED_LOCATION";
	public static final String DUMP_LOCATION        = "pdc_DUMP_LOCATION";
	public static final String CALL_HOME            = "pdc_CALL_HOME";
	public static final String COLLECT_FFDC         = "pdc_COLLECT_FFDC";
	public static final String FFDC_NAME            = "pdc_FFDC_NAME";
	/**
	 * The stored key ends in "FFDC_PATH" although the constant is FFDC_LOCATION; the string value
	 * is what lands in the catalog.
	 */
	public static final String FFDC_LOCATION        = "pdc_FFDC_PATH";
	public static final String NOTIFY_CUSTOMER      = "pdc_NOTIFY_CUSTOMER";
	public static final String SERVICE_AUTHORIZED   = "pdc_SERV_AUTHORIZED";
	public static final String SURV_LIST            = "pdc_SURV_LIST";
	public static final String INCIDENT             = "pdc_INCIDENT";
	public static final String SYSTEM_USER_NAME     = "pdc_SYSTEM_USER_NAME";
	/**
	 * The stored key is spelled "pdc_PSD_LIST", with the letters in a different order from the
	 * constant name PDS_LIST. Hand-written lookups must match that exact string.
	 */
	public static final String PDS_LIST             = "pdc_PSD_LIST";
	public static final String UD_ID_NUMBER         = "pdc_UD_ID";
	
	//Creation and reported time for our problem
	public static final String CREATION_TIME         = "pdc_CREATION_TIME";
	public static final String FIRST_REPORTED_TIME   = "pdc_FIRST_REPORTED_TIME";
	public static final String LAST_REPORTED_TIME    = "pdc_LAST_REPORTED_TIME";
	public static final String SVC_EVENT_TEXT        = "pdc_SVC_EVENT_TEXT";
	public static final String EVENT_SEVERITY        = "pdc_EVENT_SEVERITY";
	public static final String NOTIFICATION_TYPE     = "pdc_NOTIFICATION_TYPE";

	/**
	 * These keys follow the same "pdc_" prefix rule as the block above, so the collision rule
	 * against the "prc_" keys still holds.
	 */
	public static final String PLATFORM_LOG_ID      = "pdc_PLATFORM_LOG_ID";
	public static final String SUBSYSTEM_ID         = "pdc_SUBSYSTEM_ID";
	public static final String HMC_LOCALE           = "pdc_HMC_LOCALE";
	public static final String NLS_MESSAGES         = "pdc_NLS_MESSAGES";
	public static final String FIRMWARE_FIX         = "pdc_FIRMWARE_FIX";
	public static final String DUP_PROBLEM_ID       = "pdc_DUP_PROB_ID";
	

	// Problem Source Types
	public static final String UNKNOWN_SOURCE       = "UNKNOWN_SOURCE";
	/**
	 * Each source-type value is exactly its own constant name, spelling included. A stored source
	 * therefore compares equal only to this exact text, and renaming the constant alone would make
	 * the name and the value differ.
	 */
	public static final String LEGAGY_LOCAL         = "LEGAGY_LOCAL";
	public static final String LEGAGY_REMOTE        = "LEGAGY_REMOTE";
	public static final String NATIVE_LOCAL         = "NATIVE_LOCAL";
	public static final String NATIVE_REMOTE        = "NATIVE_REMOTE";

	/**
	 *  Concurrent reapir definitons
	 */
	public static final byte REPAIR_CONCURRENCY_UNKNOWN = 0;
	/**
	 * Zero means unknown. A byte field that is never assigned defaults to 0 in Java and so reads
	 * as REPAIR_CONCURRENCY_UNKNOWN, not as either known answer.
	 */
	public static final byte REPAIR_NOT_CONCURRENT = 1;
	public static final byte REPAIR_CONCURRENT = 2;

	/**
	 *  Category constants
	 */
	public static final byte CATEGORY_PU = 1;
	/**
	 * These numbers run 1 to 7 and match XP11_PU through XP11_ESCON_DIR one for one. For example,
	 * CATEGORY_SYSPLEX (6) equals XP11_SYSPLEX (0x0006) once the byte is widened to int, so either
	 * form can be compared with the other.
	 */
	public static final byte CATEGORY_IO =2;
	public static final byte CATEGORY_ESCON =3;
	public static final byte CATEGORY_CHAN_IO =4;
	public static final byte CATEGORY_OP_SYS =5;
	public static final byte CATEGORY_SYSPLEX =6;
	public static final byte CATEGORY_ESCON_DIR =7;

	/**
	 *  Unavailable flags
	 */
	public static final long VPD_UNAVAIL = 0x01;
	/**
	 * VPD_UNAVAIL and RSF_UNAVAIL are separate single bits, so they combine with OR and are tested
	 * with AND. For example, VPD_UNAVAIL | RSF_UNAVAIL is 3, and 3 & RSF_UNAVAIL is 2, which is
	 * nonzero, so RSF reads as unavailable.
	 */
	public static final long RSF_UNAVAIL = 0x02;
	/**
	 * Long.MAX_VALUE has every bit set except the sign bit. ANDing it with VPD_UNAVAIL or
	 * RSF_UNAVAIL therefore gives a nonzero result, and any flag added later as a single positive
	 * bit would also test as set.
	 */
	public static final long ALL_UNAVAIL = Long.MAX_VALUE;

	/**
	 * These values run without gaps from 1001 to 1025 in declaration order. The three entries at
	 * 9000 to 9002 sit well outside that run, so the two groups never share a number.
	 */
	public static final int A1   = 1001;
	public static final int A1A  = 9000;
	public static final int A1B  = 9001;
	public static final int A2   = 1002;
	public static final int A2A  = 9002;
	public static final int A3   = 1003;
	public static final int A4   = 1004;
	public static final int A5   = 1005;
	public static final int A6   = 1006;
	public static final int A7   = 1007;
	public static final int A8   = 1008;
	public static final int A9   = 1009;
	public static final int AA   = 1010;
	public static final int AB   = 1011;
	public static final int AC   = 1012;
	public static final int AD   = 1013;
	public static final int AE   = 1014;
	public static final int AF   = 1015;
	public static final int AG   = 1016;
	public static final int AH   = 1017;
	public static final int AI   = 1018;
	public static final int AM   = 1019;
	public static final int AN   = 1020;
	public static final int AO   = 1021;
	public static final int AP   = 1022;
	public static final int APL  = 1023;
	public static final int AX   = 1024;
	public static final int AZ   = 1025;

	/**
	 *  Channel data bits for determining errors
	 */

	public static final byte CHANNEL_STATUS_LO_BYTE = 0x6c;
	/**
	 * Each status kind is a low and high byte pair. Values up to 0x7f fit a Java byte directly and
	 * need no cast.
	 */
	public static final byte CHANNEL_STATUS_HI_BYTE = 0x1e;

	/**
	 * 0xc3 is 195, which exceeds the byte maximum of 127, so the cast is required to compile. The
	 * stored value is -61, and comparing it with an int such as 0xc3 fails unless the byte is
	 * first masked with 0xff.
	 */
	public static final byte UNIT_STATUS_LO_BYTE = (byte) 0xc3;
	public static final byte UNIT_STATUS_HI_BYTE = 0x22;

	public static final byte DEVICE_STATUS_LO_BYTE = 0x67;
	public static final byte DEVICE_STATUS_HI_BYTE = 0x11;

	public static final byte SUBCHANNEL_STATUS_LO_BYTE = 0x10;
	public static final byte SUBCHANNEL_STATUS_HI_BYTE = 0x0d;

	/**
	 *  Currently bogus Finite State Machine States
	 */
	public static final float MICROCODE_PRIORITY = (float) 40;
	/**
	 * In numeric order, microcode at 40 sits below the default of 50, and HMC hardware at 51 sits
	 * just above it.
	 */
	public static final float HMC_HARDWARE_PRIORITY = (float) 51;
	public static final float DEFAULT_PRIORITY = (float) 50;



	/**
	 *  Finite State Machine states
	 */

   public static final String PA_RESULTS = "PA Results";


	



	public static final String	PA_CRITICAL_ERROR		= "AA32DEAD"; // stop
	public static final String	PA_CRITICAL_ATTENTION	= "AA32DEAC"; // go
	public static final String	PA_CRITICAL_FOOTPRINT	= "AA32DEAB"; // footprint

	/**
	 * These tags are plain fixed text with embedded spaces. Any code matching them by value must
	 * reproduce the spacing and case exactly.
	 */
	public static final String  RSANAL_EVENT_ADD        = "PA EVT ADD";
	public static final String  RSANAL_POOL_CREATE      = "PA START";
	public static final String  RSANAL_POOL_INSERT      = "PA POOL INS";
	public static final String  RSANAL_POOL_SWAP        = "PA POOL SWAP";
	public static final String  RSANAL_POOL_REMOVE      = "PA END";
	public static final String  RSANAL_EVENT_DISCARD    = "PA EVT DSCRD";
	public static final String  RSANAL_EVENT_DUPLICATE  = "PA EVT DUP";
	public static final String  RSANAL_DOMAIN_ADD       = "PA DOMAIN ADD";
	public static final String  RSANAL_DOMAIN_REMOVE    = "PA DOMAIN REM";
	

	public static final String  PA_INIT                 = "PA INIT DONE";	

    /**
     * These four are message IDs with no byte state code attached, unlike the grouped states
     * below.
     */
    public static final String  XSH_OPENED_ID        = "XSH341";
    public static final String  XSH_CLOSED_ID        = "XSH342";
    public static final String  XSH_UNREPORTED_ID    = "XSH1433";
    public static final String  XSH_UNKNOWN_STATE    = "XSH2213";

    
    /**
     * XSH_CLOSED_ANY has the same value, 0x20, as XSH_CLOSED. A byte test against either constant
     * matches the same state, and neither one matches the specific closed variants 0x21 to 0x24.
     */
    public static final byte  XSH_CLOSED_ANY               = 0x20;
	
	
	/**
	 * Its value, 0x0A, lies among the open and repair codes rather than the 0x20 closed block, so
	 * an equality test against XSH_CLOSED_ANY does not match it.
	 */
	public static final byte XSH_OLD_CLOSED		        =	0x0A;
    
    /**
     * Each problem state below is a set of four constants: a byte state code, an int message
     * number, a message ID built as "XSH" followed by that number, and a log name. For example,
     * 343 gives "XSH343". When adding a state, all four must be added, with the ID kept equal to
     * "XSH" plus the int.
     */
    public static final byte  XSH_OPEN               = 0x01 ;
    public static final int   XSH_OPEN_MESSAGE_INT   = 343;
    public static final String  XSH_OPEN_MESSAGE_ID    =  "XSH343";
    public static final String  XSH_OPEN_LOG_NAME      =  "SHProbOpen"; 
    
	public static final byte	XSH_REOPENED               = 0x0B;
	public static final int		XSH_REOPENED_MESSAGE_INT   = 344;
	public static final String  XSH_REOPENED_MESSAGE_ID    =  "XSH344";
	public static final String  XSH_REOPEN_LOG_NAME        =  "SHReopened";
	
	public static final byte	XSH_CUSTOMER_REPORT                = 0x02;
	public static final int		XSH_CUSTOMER_REPORT_MSG_INT        = 345;
	public static final String  XSH_CUSTOMER_REPORT_MSG_ID         = "XSH345";
	public static final String  XSH_CUSTOMER_REPORT_LOG_NAME       = "SHCustReport";
	
	
	
	
	
	/**
	 * The three service-authorization outcomes take the consecutive codes 0x0D, 0x0E and 0x0F, and
	 * the following states continue at 0x10, 0x11 and 0x12.
	 */
	public static final byte	XSH_SERV_AUTH_VIA_RSF                   = 0x0d;
	public static final int		XSH_SERV_AUTH_VIA_RSF_MSG_INT           = 1367;
	public static final String  XSH_SERV_AUTH_VIA_RSF_MSG_ID            = "XSH1367";
	public static final String  XSH_SERV_AUTH_VIA_RSF_LOG_NAME          = "SHAuthViaRSF";
	
	public static final byte	XSH_SERV_AUTH_DELAYED             		= 0x0e;
	public static final int		XSH_SERV_AUTH_DELAYED_MSG_INT 			= 1368;
	public static final String  XSH_SERV_AUTH_DELAYED_MSG_ID      		= "XSH1368";
	public static final String  XSH_SERV_AUTH_DELAYED_LOG_NAME    		= "SHAuthDealyed";
	
	public static final byte	XSH_SERV_AUTH_VIA_PHONE                 = 0x0f;
	public static final int		XSH_SERV_AUTH_VIA_PHONE_MSG_INT         = 1369;
	public static final String  XSH_SERV_AUTH_VIA_PHONE_MSG_ID          = "XSH1369";
	public static final String  XSH_SERV_AUTH_VIA_PHONE_LOG_NAME        = "SHAuthbyPhon";
	
	
	
	public static final byte	XSH_SERV_NOT_REQUESTED                  = 0x10;
	public static final int		XSH_SERV_NOT_REQUESTED_MSG_INT          = 1370;
	public static final String  XSH_SERV_NOT_REQUESTED_MSG_ID           = "XSH1370";
	public static final String  XSH_SERV_NOT_REQUESTED_LOG_NAME         = "SHServNotReq";
	

	
    /**
     * The state codes are not declared in numeric order: this 0x03 appears after 0x10. Sorted by
     * value, the codes fill 0x01 to 0x17 with no gaps and then 0x20 to 0x25. A new code must be
     * checked against the whole list, not only its neighbours.
     */
    public static final byte	XSH_SERVICE_REPORT                      = 0x03;
    public static final int		XSH_SERVICE_REPORT_MESSAGE_INT          = 1371;
    public static final String  XSH_SERVICE_REPORT_MESSAGE_ID           = "XSH1371";
    public static final String  XSH_SERVICE_REPORT_LOG_NAME             = "SHRSFComplet";

	
	
	
	
	public static final byte	XSH_SERV_AUTH_FAILED                    = 0x11;
	public static final int 	XSH_SERV_AUTH_FAILED_MSG_INT		    = 1372;
	public static final String  XSH_SERV_AUTH_FAILED_MSG_ID             = "XSH1372";
	public static final String  XSH_SERV_AUTH_FAILED_LOG_NAME           = "SHRSFFailure";

	public static final byte 	XSH_SERV_REQ_CANCELLED                  = 0x12;
	/**
	 * The message number, 954, is far below its neighbours, but the ID still follows the "XSH"
	 * plus number rule.
	 */
	public static final int     XSH_SERV_REQ_CANCELLED_MSG_INT          = 954;         
	public static final String  XSH_SERV_REQ_CANCELLED_MSG_ID           = "XSH954";
	public static final String  XSH_SERV_REQ_CANCELLED_LOG_NAME         = "SHRSFCancel";
	

	
	
	public static final byte	XSH_REPAIR_CANCELLED                    = 0x13;
	public static final int		XSH_REPAIR_CANCELLED_MSG_INT            = 1924;
	public static final String  XSH_REPAIR_CANCELLED_MSG_ID             = "XSH1924";
	public static final String  XSH_REPAIR_CANCELLED_LOG_NAME           = "SH_RVCancel";

	
	
	
	public static final byte	XSH_REPAIR_STARTED                      = 0x04;
	public static final int		XSH_REPAIR_STARTED_MESSAGE_INT          = 347;
	public static final String  XSH_REPAIR_STARTED_MESSAGE_ID           = "XSH347";
	public static final String  XSH_REPAIR_STARTED_LOG_NAME             = "SH_RVStart";
	
	public static final byte	XSH_NEW_PROBLEM_DATA                    = 0x0c;
	public static final int		XSH_NEW_PROBLEM_DATA_MESSAGE_INT        = 531;
	public static final String  XSH_NEW_PROBLEM_DATA_MESSAGE_ID         = "XSH531";
	public static final String  XSH_NEW_PROBLEM_DATA_LOG_NAME           = "SH_RVNwData";
	
	
	
	
	public static final byte	XSH_REPAIR_SUSPENDED                    = 0x05;
	public static final int     XSH_REPAIR_SUSPENDED_MESSAGE_INT        = 348;
	public static final String  XSH_REPAIR_SUSPENDED_MESSAGE_ID         = "XSH348";
	public static final String  XSH_REPAIR_SUSPENDED_LOG_NAME           = "SH_RVSuspnd";
	
	
	public static final byte	XSH_REPAIR_TO_HARDCOPY                  = 0x06;
	public static final int		XSH_REPAIR_TO_HARDCOPY_MES_INT          = 349;
	public static final String  XSH_REPAIR_TO_HARDCOPY_MES_ID           = "XSH349";
	public static final String  XSH_REPAIR_TO_HARDCOPY_MES_LOG_NAME     = "SH_RVRpToHrd";
    
    public static final byte	XSH_REPAIR_FROM_HARDCOPY                = 0x07;
    public static final int		XSH_REPAIR_FROM_HARDCOPY_MES_INT        = 350;
    public static final String  XSH_REPAIR_FROM_HARDCOPY_MES_ID         = "XSH350";
    public static final String  XSH_REPAIR_FROM_HARDCOPY_MES_LOG_NAME   = "SH_RVRpFrHrd";
	
	
	
	
	public static final byte	XSH_REPAIR_RESUMED                      = 0x08;
	public static final int		XSH_REPAIR_RESUMED_MESSAGE_INT          = 351;
	public static final String  XSH_REPAIR_RESUMED_MESSAGE_ID           = "XSH351";
	public static final String  XSH_REPAIR_RESUMED_LOG_NAME             = "SH_RVResume";
	
	
	
	
	public static final byte XSH_REPAIR_ENDED                           = 0x09;
	public static final int  XSH_REPAIR_ENDED_MESSAGE_INT               = 352;
	public static final String  XSH_REPAIR_ENDED_MESSAGE_ID             = "XSH352";
	public static final String  XSH_REPAIR_ENDED_LOG_NAME               = "SH_RVEnd";
	

	

	/**
	 * The closed states occupy 0x20 to 0x24, the base close plus four variants. XSH_PHM_ADDED
	 * follows directly at 0x25, so a range test starting at 0x20 with no upper bound would also
	 * match it.
	 */
	public static final byte XSH_CLOSED                                 = 0x20;
	public static final int  XSH_CLOSED_MESSAGE_INT                     = 353;
	public static final String  XSH_CLOSED_MESSAGE_ID                   = "XSH353";
	public static final String  XSH_CLOSED_LOG_NAME                     = "SH_RVClose";

	public static final byte  XSH_CLOSED_BY_USER                        = 0x21;
	public static final int   XSH_CLOSED_BY_USER_MESSAGE_INT            = 1402;
	public static final String XSH_CLOSED_BY_USER_MESSAGE_ID            = "XSH1402";
	public static final String XSH_CLOSED_BY_USER_LOG_NAME              = "SHClosByUser";
	
	
	
	public static final byte  XSH_INACTIVE_PROB_CLOSED                  = 0x22;
	public static final int   XSH_INACTIVE_PROB_CLOSED_MSG_INT          = 1403;
	public static final String XSH_INACTIVE_PROB_CLOSED_MSG_ID          = "XSH1403";
	public static final String XSH_INACTIVE_PROB_CLOSED_LOG_NAME         = "SHCloseInact";
	
	
	
	
	public static final byte  XSH_DUP_PROBLEM_CLOSED                    = 0x23;
	public static final int   XSH_DUP_PROBLEM_CLOSED_MSG_INT            = 1373;
	public static final String XSH_DUP_PROBLEM_CLOSED_MSG_ID            = "XSH1373";
	public static final String XSH_DUP_PROBLEM_CLOSED_LOG_NAME          = "SHDupClosed";

	public static final byte  XSH_CLOSED_NON_REPAIR                     = 0x24;
	public static final int   XSH_CLOSED_NON_REPAIR_MSG_INT             = 1987;
	public static final String XSH_CLOSED_NON_REPAIR_MSG_ID             = "XSH1987";
	public static final String XSH_CLOSED_NON_REPAIR_LOG_NAME           = "SHClosNonRep";
	
	
	
	
	public static final byte XSH_NO_MSG_DISPLAYED                       = 0x14;
	public static final int  XSH_NO_MSG_DISPLAYED_MSG_INT               = 1374;
	public static final String XSH_NO_MSG_DISPLAYED_MSG_ID              = "XSH1374";
	public static final String XSH_NO_MSG_DISPLAYED_LOG_NAME            = "SHRSFNoMsg";

	
	
	public static final byte XSH_NO_FIX_AVAIL                           = 0x15;
	public static final int  XSH_NO_FIX_AVAIL_MSG_INT                   = 1375;
	public static final String XSH_NO_FIX_AVAIL_MSG_ID                  = "XSH1375";
	public static final String XSH_NO_FIX_AVAIL_LOG_NAME                = "SHRSFNoFix";
	
	
	public static final byte XSH_FIX_AVAIL_EXPECT_CALL                  = 0x16;
	public static final int  XSH_FIX_AVAIL_EXPECT_CALL_MSG_INT          = 1376;
	public static final String XSH_FIX_AVAIL_EXPECT_CALL_MSG_ID         = "XSH1376";
	public static final String XSH_FIX_AVAIL_EXPECT_CALL_LOG_NAME       = "SHRSFServFix";
	
	
	
	public static final byte XSH_FIX_AVAIL_CUST_CALL                    = 0x17;
	public static final int  XSH_FIX_AVAIL_CUST_CALL_MSG_INT            = 1377;
	public static final String XSH_FIX_AVAIL_CUST_CALL_MSG_ID           = "XSH1377";
	public static final String XSH_FIX_AVAIL_CUST_CALL_LOG_NAME         = "SHRSFCallFix";
	
	
	/**
	 * The message ID "XSH1988" matches XSH_PMH_ADDED_INT, so this state keeps the four-constant
	 * pattern even though its byte constant's name is spelled differently from the other three.
	 */
	public static final byte XSH_PHM_ADDED                             = 0x25;
	public static final int  XSH_PMH_ADDED_INT                        = 1988;
	public static final String  XSH_PMH_ADDED_MESSAGE_ID              =  "XSH1988";
	public static final String  XSH_PMH_ADDED_LOG_NAME                   = "SHPMHAdd";

	/**
	 *  Platform log catagories
	 */
	public static final int XP11_PU			    = 0x0001;
	/**
	 * These platform log categories hold the same numbers, 1 to 7, as the CATEGORY_ byte
	 * constants, but are stored as int.
	 */
	public static final int XP11_IO                 = 0x0002;
	public static final int XP11_ESCON              = 0x0003;
	public static final int XP11_CHAN_IO            = 0x0004;
	public static final int XP11_OP_SYS             = 0x0005;
	public static final int XP11_SYSPLEX 	        = 0x0006;
	public static final int XP11_ESCON_DIR          = 0x0007;

	/**
	 *  Platform Log sub-catagories
	 */
	public static final int XP11_HARDWARE           = 0x0665;
	/**
	 * Ten sub-categories fill 0x0665 to 0x066e without gaps, though they are declared in a
	 * different order. The rest sit in separate ranges: 0x07a3, 0x07be and 0x07bf, 0x0819, and
	 * 0x08a3 to 0x08a5.
	 */
	public static final int XP11_DISABLE_WAIT       = 0x0668;
	public static final int XP11_INVALID_PSW        = 0x066c;
	public static final int XP11_POWER              = 0x0666;
	public static final int XP11_LICENSED_CODE      = 0x0669;
	public static final int XP11_LOAD               = 0x066d;
	public static final int XP11_CHANNEL            = 0x0667;
	public static final int XP11_CUSTOMER           = 0x066e;
	public static final int XP11_IO_SUBSYSTEM       = 0x066a;
	public static final int XP11_ESCON_LINK         = 0x066b;
	public static final int XP11_OP_SYS_PROBLEM     = 0x07a3;
	public static final int XP11_SYSPLEX_TIMER      = 0x07be;
	public static final int XP11_ESCON_DIRECTOR     = 0x07bf;
	public static final int XP11_CHANNEL_INFO_MESSAGE          = 0x0819;
	public static final int XP11_PCI_CRYPTO_MESSAGE          = 0x08a4;
	public static final int XP11_DEVICE                          = 0x08a3;
	public static final int XP11_SYS_WARNING               = 0x08a5;

	public static final int XSSE_SE              = 0x01;
	/**
	 * As an int this is 240. A byte read from raw data with the same bits holds -16, so it equals
	 * this constant only after masking with 0xff.
	 */
	public static final int XLOG_SUMMARY_BLOCK_ID =  0xf0;
	
	public static final String RSF_REFCODE          =  "A03A0130";
	/**
	 * XSSE_MC (2) and XSSE_SE (1) are distinct small values declared apart from each other.
	 */
	public static final int XSSE_MC              = 0x02;
	
	
	/**
	 * All of these codes share the high byte 0x15 and differ in the low byte. Every value is below
	 * 0x7fff, so each stays positive as a short; for example, 0x1509 is 5385.
	 */
	public static final short XP33_15_BAD_COMPRC_PTR = (short) 0x1501;  // ProbDisp did not update the correct return pointer 
																		 // in the state machine RS area, 
																		// or the pointer was invalid
	public static final short XP33_15_INVALID_PTR    = (short) 0x1502; // End of predecessors reached without finding a valid
																		 // return reference code pointer
	public static final short XP33_15_ADEPT_ERR      = (short) 0x1503;  // An error was detected while processing ADEPT data
	public static final short XP33_15_ADEPT_DATA_ERR  =(short) 0x1504; // The ADEPT record retrieved did not contain valid data 
																		 // to process
	public static final short XP33_15_UNKNOWN_REFCODE = (short)0x1505;  // An unknown reference code was found in the original
																		 // return code pointer.
	public static final short XP33_15_XSIM_READ_ERR_RV      = (short)0x1506; // An error occurred during the read of the RV/SM table
	public static final short XP33_15_XSIM_READ_ERR_SM       =(short) 0x1507; // An error occurred during the read of the RV/SM table
	public static final short XP33_15_XSIM_READ_ERR_MC      = (short)0x1508; // An error occurred during the read of the RV/SM table
	/**
	 * The list ends with 0x1509 and 0x1510, which are 5385 and 5392, seven apart. A range test
	 * meant to cover every code here must extend to 0x1510.
	 */
	public static final short XP33_15_DUP_XLOG_RET          = (short)0x1509;  // The current return code was previously processed
																				// duplicate messages!
	public static final short XP33_15_SDUP_XLOG_RET               =(short)0x1510; // The current return code was previously processed
																		 	//strict duplicated target refcode messages!
};
