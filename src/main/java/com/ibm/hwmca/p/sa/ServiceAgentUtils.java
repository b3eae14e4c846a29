/*
 * Builds service-data requests for this console, submits them, and keeps the settings they depend
 * on. Request methods read an XML template from the directory that BaseFileControl names
 * esadirectory and replace its placeholder keys. The result is wrapped, sometimes with a data
 * file, in an SdrRequestBody and handed to SdrSubmit, which logs the XML and submits it through
 * the console's remote support facility; processSdrReturn and extractXmlRc read the reply. Getter
 * and setter pairs do a read-modify-write of one persisted settings object, which is created and
 * stored with defaults on first read. Other methods run privileged command-line programs through
 * RootProcess to list machines, collect inventory and query system data, and processDump shrinks
 * an oversized dump by dropping low-priority sections until it fits a byte limit.
 */
package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.base.pa.problem.ProblemNumberFilter;
import com.ibm.hwmca.base.rsf.requests.SdrAdditionalData;
import com.ibm.hwmca.base.rsf.requests.SdrHttpRequest;
import com.ibm.hwmca.base.rsf.requests.SdrRequestBody;
import com.ibm.hwmca.base.rsf.sas.CredentialResult;
import com.ibm.hwmca.base.rsf.sas.CredentialStore;
import com.ibm.hwmca.base.rsf.sas.CredentialUtils;
import com.ibm.hwmca.base.settings.network.NetworkInfo;
import com.ibm.hwmca.base.settings.network.NetworkSettings;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HwmcaParser;
import com.ibm.hwmca.fw.eventmon.email.Emailer;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.LogClass;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.rcs.sas.SysInfo;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.util.ByteArray;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.p.remsrv.RemoteServiceManager;
import com.ibm.hwmca.p.rsf.PICredentials;
import com.ibm.hwmca.xfw.rsf.RsfMachineInfo;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Service Agent Utils class brokers access to the resources that the 
 * ServiceAgent requires.   
 */
public class ServiceAgentUtils implements SdrAdditionalData, ServiceAgentAttr, LogClass {
    /**
     * The T mask marks method entry in the traces below and the F mask marks detail lines and
     * values.
     */
    private static final String TRACE_MASKT = "ESA    T";
    private static final String TRACE_MASKF = "ESA    F";
    private static final String TRACE_MASKD = "ESA    D";

    private static final String CLASS_NAME = "[ServiceAgentUtils] ";
    
    // Constants for getting the rsf instance 
    public static final int ESA_RSF_SERVICE_SERVER = 1;
    /**
     * Codes returned by the no-argument ESACheckRSF, one for each combination of call-home enabled
     * and call-home server available.
     */
    public static final int ESA_RSF_NOSERVICE_SERVER = 2;
    public static final int ESA_RSF_SERVICE_NOSERVER = 3;
    public static final int ESA_RSF_NOSERVICE_NOSERVER = 4;
    /**
     * Returned when the console has no remote support facility at all.
     */
    public static final int ESA_RSF_NOT_SUPPORTED = 5;
    
	/**
	 * Message resource bundle.
	 */
	public static final String ESAMSG = "com.ibm.hwmca.p.sa.res.ServiceAgent";
		
	/**
	 * License resource bundle
	 */
	public static final String ESAAGR = "com.ibm.hwmca.p.sa.res.license";

	/**
	 * Constants for the type of message to be built in ESAProcessRequest.
	 * ESA_SYNC: a synchronous message is sent to RSF, the caller expects a immediately result.
	 * ESA_ASYNC: a asynchronous message is sent to RSF, the caller passes a messageID to look for later.
	 */ 
	public static final int ESA_SYNC = 1;
	public static final int ESA_ASYNC = 2;
	
	/**
	 * Directory where the XML request files reside
	 */
	private static final String ESA_PATH = "esadirectory";
	
	/**
	 * Placed in an EED file name when no PMH is passed or found, so the name keeps its fixed
	 * '.pmh.' field.
	 */
	private static final String ESA_PMH_DEFAULT = "NOPMH";

	/**
	 * Placed in an EED file name when the caller gives no problem number above zero, so the
	 * '.problem.' field is never empty.
	 */
	private static final String ESA_PROB_DEFAULT = "NOPROB";

	/**
	 * XML key values
	 */
	
	// Default Keys used in many requests
	public static final String ESA_KEY_PRIMARYID          = "-PrimaryID";
	/**
	 * Each key is compiled as a regular expression and every match in a template is replaced. A
	 * key must therefore hold no regex metacharacters ('-' outside a character class is literal),
	 * and within one template no key may be a prefix of another, because map order decides which
	 * key is replaced first.
	 */
	public static final String ESA_KEY_OPTIONALID         = "-OptionalID";
	public static final String ESA_KEY_SENDINGMACHINEID   = "-SendingMachineID";
	public static final String ESA_KEY_SENDINGPASSWORD    = "-SendingPassword";
	public static final String ESA_KEY_OWNINGMACHINEID    = "-OwningMachineID";
	public static final String ESA_KEY_OWNINGPASSWORD     = "-OwningPassword";
	public static final String ESA_KEY_SENDINGCLIENTVERSION = "-SendingClientVersion";
    public static final String ESA_KEY_OWNINGCLIENTVERSION  = "-OwningClientVersion";

	// EED Data Values
	public static final String ESA_KEY_EED_FILENAME       = "-FileName";
	/**
	 * The -TimeStamp and -Length keys are also filled by the inventory and health-check requests,
	 * not only by EED requests.
	 */
	public static final String ESA_KEY_EED_TIMESTAMP      = "-TimeStamp";
	public static final String ESA_KEY_EED_LENGTH         = "-Length";

	//  Health Check Values
	public static final String ESA_KEY_HCHK_REPORTING_SYSTEM = "-ReportingSystem";
	/**
	 * Filled by ESAHealthCheckRequest; XmitImmediate supplies the local credential, the stored
	 * execution frequency and the system state from lsSYSCFG.
	 */
	public static final String ESA_KEY_HCHK_FREQUENCY     = "-Frequency";
	public static final String ESA_KEY_HCHK_STATUS        = "-Status";
	
	//  VPD Data Values
	public static final String ESA_KEY_VPD_NONDELTAREASON = "-NonDeltaReason";
	
	/**
	 * Constants for requests
	 * ESA_SDR_AUTHORIZE1,2: Initial authorization to IBM.
	 * ESA_SDR_PROBLEMEED: Problem/User initialized EED request. 
	 * ESA_SDR_DUMPEED: Dump file request to. 
	 * ESA_SDR_ENDOFCALLEED: Automatic end of call data collection to IBM for specific problem. 
	 */
	public static final int ESA_SDR_AUTHORIZE1  = 1;
	/**
	 * Each request constant selects one template file in ESAProcessXMLRequest. The three EED kinds
	 * (3, 4 and 5) share ESAEED.xml.
	 */
	private static final String ESA_SDR_AUTHORIZE1_FILE = "ESAAuthorize1.xml";
	
	public static final int ESA_SDR_AUTHORIZE2  = 2;
	private static final String ESA_SDR_AUTHORIZE2_FILE = "ESAAuthorize2.xml";
	
	public static final int ESA_SDR_PROBLEMEED  = 3;
	public static final int ESA_SDR_DUMPEED  = 4;
	public static final int ESA_SDR_ENDOFCALLEED  = 5;
	private static final String ESA_SDR_EED_FILE = "ESAEED.xml";
	
	public static final int ESA_SDR_FULLVPD  = 6;
	private static final String ESA_SDR_FULLVPD_FILE = "ESAFullVPD.xml";

	public static final int ESA_SDR_HEALTHCHECK  = 7;
	private static final String ESA_SDR_HEALTHCHECK_FILE = "ESAHealthCheck.xml";

	public static final int ESA_SDR_PMDATA  = 8;
	private static final String ESA_SDR_PMDATA_FILE = "ESAPMData.xml";

	/**
	 * ProgressResponse values
	 */
	public static final String ESA_PR_VAL_SUCCESS = "ESA.status.success";
	public static final String ESA_PR_VAL_PENDING = "ESA.status.pending";
	public static final String ESA_PR_VAL_FAILED  = "ESA.status.failed";
	
	/**
	 * PMR status 
	 */
	public static final String ESA_PR_VAL_PMRSTATUS_OPEN = "ESA.pmrstatus.open";
	public static final String ESA_PR_VAL_PMRSTATUS_CE   = "ESA.pmrstatus.ce";
	public static final String ESA_PR_VAL_PMRSTATUS_FIX  = "ESA.pmrstatus.fix";

	/**
	 * Persist keys
	 */
	public static final String ESA_CUSTOMER_NOTIFY_PERSIST =
								 "com.ibm.hwmca.p.sa.persist.CustomerNotify";
	/**
	 * Keys under which PersistenceManager stores each settings object. The read helper and the
	 * write helper of one store must use the same key.
	 */
	public static final String ESA_FTP_OFFLOAD_PERSIST = 
									"com.ibm.hwmca.p.sa.persist.FtpOffLoad";
    public static final String ESA_FTP_FIREWALL_PERSIST = 
		"com.ibm.hwmca.p.sa.persist.FtpFirewall";
	public static final String ESA_XMIT_SERVICE_INFO_PERSIST = 
	                				"com.ibm.hwmca.p.sa.persist.XmitServiceInfo";
	
	/**
	 * EMail attributes
	 */
    public static final String ESA_ALL = "ESA.All";
    /**
     * In ESASendEmailMsg an address set to ESA_ALL gets every message, while an address with this
     * setting gets one only when the caller passes calledhome "Y".
     */
    public static final String ESA_CALLHOMEONLY = "ESA.CallHomeOnly";
    
    /**
     * Email result codes. 1 and 2 come from the list editing methods, and 3 from the send methods
     * when at least one address failed.
     */
    public static final int ESA_EMAILADDRESS_ALREADY_EXISTS = 1;
    public static final int ESA_EMAILADDRESS_NOT_FOUND = 2;
    public static final int ESA_EMAIL_SEND_ERROR = 3;
    
    /**
     *  Persistence Return Codes
     */
    public static final int ESA_CNP_WRITE_EXCEPTION = 1;
    /**
     * Each store has its own three codes: write threw, nothing to write, and read failed. A setter
     * returns the read-failed code when the settings could not be read, and otherwise the write
     * helper's code, where 0 means success.
     */
    public static final int ESA_CNP_WRITE_NOT_SET   = 2;
    public static final int ESA_CNP_READ_NOT_SET    = 3;
    public static final int ESA_XMIT_WRITE_EXCEPTION = 4;
    public static final int ESA_XMIT_WRITE_NOT_SET   = 5;
    public static final int ESA_XMIT_READ_NOT_SET    = 6;
    public static final int ESA_FTP_WRITE_EXCEPTION = 7;
    public static final int ESA_FTP_WRITE_NOT_SET   = 8;
    public static final int ESA_FTP_READ_NOT_SET    = 9;
    public static final int ESA_FTP_FW_WRITE_EXCEPTION = 10;
    public static final int ESA_FTP_FW_WRITE_NOT_SET   = 11;
    public static final int ESA_FTP_FW_READ_NOT_SET    = 12;
    
    /**
     * FTP Firewall files
     */
    private static final String ESA_FTP_FIREWALL_FILE = "firewall";
    /**
     * updateFtpFirewallFile fills the 'firewall' template from the ESA directory, writes the
     * result beside it as 'tempfirewall', and has a privileged mover put it at this path.
     */
    private static final String ESA_FTP_FIREWALL_SAVE_FILE = "/root/.ncftp/firewall";
    
    /**
     * Forwarding FTP firewall keys
     */
	public static final String ESA_KEY_FtpFirewallType              ="-FtpFirewallType";
	/**
	 * Placeholders in the firewall template. They are replaced line by line with the stored
	 * firewall fields, and the port is turned into decimal text.
	 */
	public static final String ESA_KEY_FtpFirewallHostName          ="-FtpFirewallHostName";
	public static final String ESA_KEY_FtpFirewallUserName          ="-FtpFirewallUserName";
	public static final String ESA_KEY_FtpFirewallUserPassword      ="-FtpFirewallUserPassword";
	public static final String ESA_KEY_FtpFirewallPort              ="-FtpFirewallPort";
	public static final String ESA_KEY_FtpFirewallExclusionList     ="-FtpFirewallExclusionList";
	public static final String ESA_KEY_FtpFirewallPassiveMode       ="-FtpFirewallPassiveMode";

    /**
     * Holds an EMail Address and its EMail Setting.
     */
    public static class EmailValueObject implements Serializable {
		
        /**
         * The EMail address.
         */
		public String EmailAddress;
				
		/**
		 * This object is EMail Setting value, 
		 * for example: ESA_ALL,ESA_CALLHOMEONLY, 
		 */
		public String EmailSetting;
    }
    
    /**
     * Directory entry of one dump section as read by processDump. section is its 1-based position
     * in the file, entrySize is the entry length in bytes, priority and size (data bytes) come
     * from the entry, and add records whether the reduced dump keeps the section's data.
     */
    private static class sectionInfo {
    	public int section;
    	public int entrySize;
    	public int priority;
    	public long size;
    	public boolean add;
    }
    
    /**
     * Orders sections by ascending priority number, so a lower number is considered first when
     * processDump fills its byte budget. It never returns 0: sections that share a priority each
     * stay in the TreeMap as their own key, with the later one placed after. This is why
     * processDump only iterates the map and never looks a key up.
     */
    static final Comparator PRIORITY_ORDER = new Comparator() {

    	@Override
    	public int compare(Object o1, Object o2) {
	    	Trace.trace(TRACE_MASKF, CLASS_NAME + "-> PRIORITY_ORDER");
	    	int cmp = 0;
	    	
	    	sectionInfo si1 = (sectionInfo) o1;
	    	sectionInfo si2 = (sectionInfo) o2;
	    	Trace.trace(TRACE_MASKF, CLASS_NAME + "si1.priority: " + si1.priority + " si1.size: " + si1.size);
	    	Trace.trace(TRACE_MASKF, CLASS_NAME + "si2.priority: " + si2.priority + " si2.size: " + si2.size);
	    	
	    	if (si1.priority == si2.priority) {
	    		cmp = 1;
	    	} else {
		    	// Both priorities come from extractU16, so the difference lies between -65535 and
		    	// 65535 and its sign gives the order. For example, priorities 2 and 5 give -3,
		    	// which keeps priority 2 first.
		    	cmp = si1.priority - si2.priority;
	    	}

	    	return cmp;
    	}
    };

    /**
     * Restores file order by section number for the copy pass. It gives -1 for equal numbers and
     * never 0, but within one dump every section number is distinct.
     */
    static final Comparator SECTION_ORDER = new Comparator() {

    	@Override
    	public int compare(Object o1, Object o2) {
	    	Trace.trace(TRACE_MASKF, CLASS_NAME + "-> SECTION_ORDER");
	    	int cmp = 0;
	    	
	    	sectionInfo si1 = (sectionInfo) o1;
	    	sectionInfo si2 = (sectionInfo) o2;
	    	Trace.trace(TRACE_MASKF, CLASS_NAME + "si1.section: " + si1.section);
	    	Trace.trace(TRACE_MASKF, CLASS_NAME + "si2.section: " + si2.section);
	    	
	    	if (si1.section <= si2.section) {
		    	cmp = -1;
	    	} else {
		    	cmp = 1;
	    	}

	    	return cmp;
    	}
    };
    
	/**
	 * Update the connection info in the XML request
	 * @param xmlRequest - the XML build from ESAProcessXMLRequest
	 * @param dataFile - the binary data to be sent
	 * @param sendingMachineId - The t/m/s as seen by ESA client
	 * @param sendingPassword - CEC user/system password
	 * @param owningMachineId - Same value as above (usually)
	 * @param owningPassword O Same value as above (usually)
	 * @return - the updated (with connection data) XML request
	 */
	public String updateConnectionInfo(String xmlRequest,File dataFile,String sendingMachineId,String sendingPassword,String owningMachineId,String owningPassword,String connectionType,String acctName,String acctUserid) {
		// Fills the four machine ID and password placeholders of an already built request and
		// returns the new text. Every occurrence of each placeholder is replaced, in the fixed
		// order sending ID, sending password, owning ID, owning password.
		Trace.trace(TRACE_MASKT,CLASS_NAME + "updateConnectionInfo");
		
		String result = xmlRequest;
		
		// These keys hold no regex metacharacters, so Pattern.compile matches them literally.
		// quoteReplacement keeps any '$' or '\' in an ID or password literal instead of treating
		// it as a group reference.
		Pattern p = Pattern.compile(ServiceAgentUtils.ESA_KEY_SENDINGMACHINEID);
		Matcher m = p.matcher("");
		m.reset(result);
		result = m.replaceAll(Matcher.quoteReplacement(sendingMachineId));
		
		p = Pattern.compile(ServiceAgentUtils.ESA_KEY_SENDINGPASSWORD);
		m = p.matcher("");
		m.reset(result);
		result = m.replaceAll(Matcher.quoteReplacement(sendingPassword));
		
		p = Pattern.compile(ServiceAgentUtils.ESA_KEY_OWNINGMACHINEID);
		m = p.matcher("");
		m.reset(result);
		result = m.replaceAll(Matcher.quoteReplacement(owningMachineId));
		
		p = Pattern.compile(ServiceAgentUtils.ESA_KEY_OWNINGPASSWORD);
		m = p.matcher("");
		m.reset(result);
		result = m.replaceAll(Matcher.quoteReplacement(owningPassword));
		
		// the updated xml holds passwords, so only its length is traced
		Trace.trace(TRACE_MASKT,CLASS_NAME + "updated xml length["+result.length()+"]");
		return result;
	}
	
	// This is how we get the result from the Web Server
	public String extractXmlRc(String xmlResponse) {
		// Returns the return-code attribute of the reply's root element. The result is '0000' when
		// that attribute is absent, when the root has another name, or when parsing fails, because
		// processSdrReturn then leaves the map without the key.
		Trace.trace(TRACE_MASKF,CLASS_NAME + "extractXmlRc");
		Trace.trace(TRACE_MASKF,CLASS_NAME + "xmlResponse["+xmlResponse+"]");
		
		String XmlRc = "0000";
		
		Map map = new HashMap();
	
		processSdrReturn(xmlResponse,map);
		String return_code = (String)map.get("return-code");
		if (return_code != null) {
			XmlRc = return_code;
		}
		Trace.trace(TRACE_MASKF,CLASS_NAME + "extractXmlRc: "+XmlRc);
		return XmlRc;
	}
	
	/**
	 * Fills the caller's map from an SDR reply. Every attribute of the root element is stored
	 * under its lower-cased, trimmed name, plus the text of reason-qualifier and return-text child
	 * elements; other children are ignored. Every exception is traced and swallowed, so on bad
	 * input the map holds only what was added before the failure.
	 */
	public static void processSdrReturn(String xmlResponse,Map map) {
		try {
			// Encoding as US-ASCII turns each character outside ASCII into '?' before the parser
			// sees it.
			byte[] xml = xmlResponse.getBytes("US-ASCII");
			Document returnXml = null;
			HwmcaParser xmlParser = new HwmcaParser(xml,false);
			returnXml = xmlParser.getDocument();
			Trace.trace(TRACE_MASKF,CLASS_NAME + "done parsing xmlResponse");
			
			if (returnXml != null) {
				Element root = returnXml.getDocumentElement();
				// Only a root named sessionless-sdr-return-v2 is read, compared case-insensitively
				// after trimming. Any other root leaves the map unchanged.
				if (root.getNodeName().toLowerCase().trim().equals("sessionless-sdr-return-v2")) {
					
					NamedNodeMap nnm = root.getAttributes();
					if (nnm != null) {
						for (int i=0; i < nnm.getLength(); i++) {
							Node val = nnm.item(i);
							// Names are lower-cased, so two attributes differing only in case end
							// up under one key, and the later one wins.
							map.put(val.getNodeName().toLowerCase().trim(),val.getNodeValue());
							Trace.trace(TRACE_MASKF,CLASS_NAME + val.getNodeName().toLowerCase().trim() + " " + val.getNodeValue());
						}
					}
					
					NodeList childNodes = root.getChildNodes();
					int numChildren = childNodes.getLength();
					Trace.trace(TRACE_MASKF,CLASS_NAME + "got " + numChildren + " children to process");
					for (int i=0; i < numChildren; i++) {
						Node child = childNodes.item(i);
						switch (child.getNodeType()) {
						case Node.ELEMENT_NODE: {
							Trace.trace(TRACE_MASKF,CLASS_NAME + "got ELEMENT_NODE " + child.getNodeName().toLowerCase().trim());
							if (child.getNodeName().toLowerCase().trim().equals("reason-qualifier")) {
								NodeList textnodes = child.getChildNodes();
								if (textnodes != null) {
									// Only the element's first child node is taken, so the text
									// must come first. An element with no children gives a null
									// node here, and the exception that follows ends parsing for
									// the rest of the reply.
									Node text = textnodes.item(0);
									map.put(child.getNodeName().toLowerCase().trim(),text.getNodeValue());
									Trace.trace(TRACE_MASKF,CLASS_NAME + "sdr-return: " + child.getNodeName().toLowerCase().trim() + " " + text.getNodeValue());
								}
							} else if (child.getNodeName().toLowerCase().trim().equals("return-text")) {
								NodeList textnodes = child.getChildNodes();
								if (textnodes != null) {
									Node text = textnodes.item(0);
									map.put(child.getNodeName().toLowerCase().trim(),text.getNodeValue());
									Trace.trace(TRACE_MASKF,CLASS_NAME + "sdr-return: " + child.getNodeName().toLowerCase().trim() + " " + text.getNodeValue());
								}
							} else if (child.getNodeName().toLowerCase().trim().equals("pmr") ||
									   child.getNodeName().toLowerCase().trim().equals("download-menu") ||
									   child.getNodeName().toLowerCase().trim().equals("download-item") ||
									   child.getNodeName().toLowerCase().trim().equals("generic-data") ||
									   child.getNodeName().toLowerCase().trim().equals("processing-parm") ||
									   child.getNodeName().toLowerCase().trim().equals("enrollment-output") ||
									   child.getNodeName().toLowerCase().trim().equals("microcode-download-file") ||
									   child.getNodeName().toLowerCase().trim().equals("microcode-customized-list") ||
									   child.getNodeName().toLowerCase().trim().equals("microcode-master-list")
									   ) {
								// do nothing since we can't handle these anyway
							} else {
								Trace.trace(TRACE_MASKF,CLASS_NAME + "unknown ELEMENT_NODE: " + child.getNodeName().toLowerCase().trim());
							}
						}
							break;
						default: {
							Trace.trace(TRACE_MASKF,CLASS_NAME + "got a non-element node" + child.getNodeName());
						}
							break;
						}
					}
				} else {
					Trace.trace(TRACE_MASKF,CLASS_NAME + "element not sessionless-sdr-return-v2: " + root.getNodeName());
				}
			} 
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF,CLASS_NAME + "got an exception e " + e);
		}
	}
	
	/**
	 * Check the availability of RSF and see if we can reach the outside world
	 * @return an enum of valid states to set the ESA checkbox
	 */
	public static int ESACheckRSF() {
		// Maps the facility state to a code: enabled and available gives 1, disabled and available
		// 2, enabled and unavailable 3, neither 4, and no facility at all 5.
		int rsfSetting=ServiceAgentUtils.ESA_RSF_NOT_SUPPORTED; // non-enum value
		
		Trace.trace(TRACE_MASKF,CLASS_NAME + "ESACheckRSF");
		RemoteSupportFacility rsfImpl = RsfManager.getRsfManager().getConsoleRsf();
		if (rsfImpl != null) {
			if (rsfImpl.isCallHomeEnabled() && rsfImpl.isCallHomeServerAvailable()) {   // service && CEC
				rsfSetting = ServiceAgentUtils.ESA_RSF_SERVICE_SERVER;
			} else if (rsfImpl.isCallHomeEnabled() == false && rsfImpl.isCallHomeServerAvailable()) {   // noservice && CEC
				rsfSetting = ServiceAgentUtils.ESA_RSF_NOSERVICE_SERVER;
			} else if (rsfImpl.isCallHomeEnabled() == true && rsfImpl.isCallHomeServerAvailable() == false) {   // service && nocec
				rsfSetting = ServiceAgentUtils.ESA_RSF_SERVICE_NOSERVER;
			} else {   // noservice && nocec
				rsfSetting = ServiceAgentUtils.ESA_RSF_NOSERVICE_NOSERVER;
			}
		} else {
			rsfSetting = ServiceAgentUtils.ESA_RSF_NOT_SUPPORTED;
		}	
		return rsfSetting;
	}

	/**
	 * Check whether remote service is enabled for the machine and the call home server is available
	 * @return true if the machine can call home
	 */
	public static boolean ESACheckRSF(String machType,String machModel,String machSerial) {
		// Gives true only when the console has a remote support facility, the remote service
		// manager exists and reports remote service enabled for this type, model and serial, and
		// the call-home server is available. Any missing piece gives false and is traced.
		boolean rsfSetting=false;
		
		Trace.trace(TRACE_MASKF,CLASS_NAME + "ESACheckRSF");
		Trace.trace(TRACE_MASKF,CLASS_NAME + "machType: "+machType);
		Trace.trace(TRACE_MASKF,CLASS_NAME + "machModel: "+machModel);
		Trace.trace(TRACE_MASKF,CLASS_NAME + "machSerial: "+machSerial);
	
		RemoteSupportFacility rsfImpl = RsfManager.getRsfManager().getConsoleRsf();
		if (rsfImpl != null) {
			RemoteServiceManager rsm = RemoteServiceManager.getRemoteServiceManager();
			if (rsm != null) {
				boolean setting = rsm.isRemoteServiceEnabled(machType,machModel,machSerial);
				if (setting && rsfImpl.isCallHomeServerAvailable()) {   // service && CEC
					Trace.trace(TRACE_MASKF, CLASS_NAME + "service is enabled");
					rsfSetting = true;
				} else {
		    		Trace.trace(TRACE_MASKF,CLASS_NAME + "isRemoteServiceEnabled: " + setting);
		    		Trace.trace(TRACE_MASKF,CLASS_NAME + "isCallHomeServerAvailable: " + setting);
				}
			} else {
				Trace.trace(TRACE_MASKF, CLASS_NAME + "rsm was null");
			}
		} else {
			Trace.trace(TRACE_MASKF, CLASS_NAME + "rsfImpl was null");
		}	
		return rsfSetting;
	}

	/**
	 * This method takes the requestType and reads the XML request file that belongs
	 * to it. These files reside in the ESA_PATH directory.  
	 * @param requestType - See enum list at top of page
	 * @param xmlMap - a HashMap that has the keys/values to update on the XML request
	 * @return - the updated XML request, result.lenght() will be zero on failure.  
	 */ 
	private static String ESAProcessXMLRequest(int requestType,Map xmlMap) {
		// Loads the template for requestType and substitutes the map's placeholders. An unknown
		// type leaves the file name empty, so the path names the ESA directory itself and opening
		// it throws. The result is then empty, which callers treat as failure.
		String XMLfile="";
		String xmlResults="";
		File dataFile = null;
		
		Trace.trace(TRACE_MASKF,CLASS_NAME + "ESAProcessXMLRequest: " + requestType);
		switch (requestType) {
		case ServiceAgentUtils.ESA_SDR_AUTHORIZE1: {
			Trace.trace(TRACE_MASKF,CLASS_NAME + "ESA_SDR_AUTHORIZE1");
			XMLfile = ESA_SDR_AUTHORIZE1_FILE;
		}
		break;
		case ServiceAgentUtils.ESA_SDR_AUTHORIZE2: {
			Trace.trace(TRACE_MASKF,CLASS_NAME + "ESA_SDR_AUTHORIZE2");
			XMLfile = ESA_SDR_AUTHORIZE2_FILE;
		}
		break;
		case ServiceAgentUtils.ESA_SDR_PROBLEMEED:
		case ServiceAgentUtils.ESA_SDR_DUMPEED:
		case ServiceAgentUtils.ESA_SDR_ENDOFCALLEED: {
			Trace.trace(TRACE_MASKF,CLASS_NAME + "ESAEED type="+requestType);
			XMLfile = ESA_SDR_EED_FILE;
		}
		break;
		case ServiceAgentUtils.ESA_SDR_FULLVPD: {
			Trace.trace(TRACE_MASKF,CLASS_NAME + "ESA_SDR_FULLVPD");
			XMLfile = ESA_SDR_FULLVPD_FILE;
		}
		break;
		case ServiceAgentUtils.ESA_SDR_HEALTHCHECK: {
			Trace.trace(TRACE_MASKF,CLASS_NAME + "ESA_SDR_HEALTHCHECK");
			XMLfile = ESA_SDR_HEALTHCHECK_FILE;
		}
		break;
		case ServiceAgentUtils.ESA_SDR_PMDATA: {
			Trace.trace(TRACE_MASKF,CLASS_NAME + "ESA_SDR_PMDATA");
			XMLfile = ESA_SDR_PMDATA_FILE;
		}
		break;
		default: {
			Trace.trace(TRACE_MASKF,CLASS_NAME + "Invalid requestType....."+requestType);
		}
		break;
		}
		
		try { 
			// Lines are trimmed and joined with no separator, so line breaks and edge whitespace
			// vanish: '<a>' and '  <b/>' become '<a><b/>'. If reading fails partway, the lines
			// read so far are kept.
			String filePath = BaseFileControl.getFilePath(ESA_PATH);
	        File f=new File(filePath + XMLfile); 
	        FileInputStream fis=new FileInputStream(f); 
	        BufferedReader in=new BufferedReader(new InputStreamReader(fis)); 
	        String aLine=null; 
	        while((aLine=in.readLine())!=null) { 
	        	xmlResults += aLine.trim(); 
	        } 
	        in.close(); 
		} catch (Exception e) { 
			Trace.trace(TRACE_MASKF,CLASS_NAME + "Error reading xml file: exception e" + e);
		}
	
		// Substitution follows HashMap iteration order, which is unspecified, so a value must not
		// itself contain another placeholder. The value goes to replaceAll unquoted, so a '$' or
		// '\' in it is read as a group reference or an escape.
		Iterator i = xmlMap.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry e = (Map.Entry) i.next();
			Trace.trace(TRACE_MASKF,CLASS_NAME + "xmlMap key["+e.getKey()+"] value["+e.getValue()+"]");
			Pattern p = Pattern.compile((String) e.getKey());
			Matcher m = p.matcher("");
			m.reset(xmlResults);
	
			xmlResults = m.replaceAll((String) e.getValue());
		}
		Trace.trace(TRACE_MASKF,CLASS_NAME + "xml.length()= "+xmlResults.length()+" XML results["+xmlResults+"]");
	
		return xmlResults;
	}
	
	/**
	 * Build and submit an authorize request 
	 * @param RequestMode - not used
	 * @param xmlParms - a HashMap that has the keys/values to update on the XML request
	 * @return 0 on success, non-zero if the submit failed
	 */
	public static int ESASendAuthorizeRequest(int RequestMode,Map xmlParms) {
		// rc stays 0 when the template could not be built, so 0 shows only that no submit threw,
		// not that anything was sent.
		int rc=0;
		
		Trace.trace(TRACE_MASKT,CLASS_NAME + "ESASendAuthorizeRequest");
		
		// The presence of an OptionalID key, even one mapped to null, selects the second template.
		// The ID attached to the request is then both IDs joined by three spaces, so 'A' and 'B'
		// give 'A   B'. A missing PrimaryID leaves the ID null, and the concatenation then starts
		// it with 'null'.
		int cmd = ESA_SDR_AUTHORIZE1;
		String authorizationID = (String)xmlParms.get(ESA_KEY_PRIMARYID);
		if (xmlParms.containsKey(ESA_KEY_OPTIONALID)) {
			cmd = ESA_SDR_AUTHORIZE2;
			authorizationID += "   "+(String)xmlParms.get(ESA_KEY_OPTIONALID);
		}
		
		// The whole parameter map, including both IDs, is applied to the template.
		String xmlResults = ESAProcessXMLRequest(cmd,xmlParms);
		if (xmlResults.length() > 0) {
	        // No data file is attached. The machine information comes from
	        // initializeMachineInformation, not from a given type, model and serial.
	        SdrHttpRequest sdr = new SdrHttpRequest(xmlResults,null);

	        SdrRequestBody sdrRB = new SdrRequestBody();
	        ESAsdrRequest sdrRequest = new ESAsdrRequest();
	        sdrRequest.requestType = "Authorization";
	        sdrRequest.authorizationID = authorizationID;
	        sdrRB.setUserAttachement(sdrRequest);
	        sdrRB.addRequest(sdr);
			sdrRB.initializeMachineInformation();
	        
	        // 'ESA.web.authorize' is the message key in the ESAMSG bundle, and 'SaAuthReq' names
	        // the log event.
	        rc = SdrSubmit(sdrRB,"ESA.web.authorize","SaAuthReq");
		} else {
			Trace.trace(TRACE_MASKF,CLASS_NAME + "xmlResults not set");
		}
		
		return rc;
	}
	
	/**
	 * Sends one EED file for a machine given as a single Mtms string. Only the DUMP kind goes
	 * through processDump, which may replace the file with a reduced copy. The request kind also
	 * selects the template, which is ESAEED.xml for all three kinds.
	 */
	public static int ESASendEEDRequest(int RequestType,String Mtms,String ProblemNumber,String Pmh,File EEDfile) {
		int rc=0;
		String xmlResults="";
		String eedID="";

		Trace.trace(TRACE_MASKT,CLASS_NAME + "ESASendEEDRequest");
		
		File myFile = EEDfile;
		switch (RequestType) {
		case ServiceAgentUtils.ESA_SDR_PROBLEMEED: {
			eedID = "PROBLEM";
		}
		break;
		case ServiceAgentUtils.ESA_SDR_DUMPEED: {
			eedID = "DUMP";
			// 16,000,000 bytes is the size above which processDump builds a reduced copy.
			myFile = processDump(myFile,16000000);
		}
		break;
		case ServiceAgentUtils.ESA_SDR_ENDOFCALLEED: {
			eedID = "ENDOFCALL";
		}
		break;
		default: {
			eedID = "UNKNOWN";
		}
		break;
		}
		
		Trace.trace(TRACE_MASKT,CLASS_NAME + "RequestType: "+eedID);
		
		// Mtms must have at least 16 characters, with the type at 0-3, the model at 5-7 and the
		// serial at 9-15, as in 'TTTT.MMM.SSSSSSS'. The characters at 4 and 8 are not checked, and
		// a shorter string throws StringIndexOutOfBoundsException.
		String machType = Mtms.substring(0,4);
		String machModel = Mtms.substring(5,8);
		String machSerial = Mtms.substring(9,16);

		String problemUUID = ""; // UUID for this defect
		String tPmh = ESA_PMH_DEFAULT; // PMH from the problem, or the default
		String tProblemNumber = ESA_PROB_DEFAULT;   // Problem Number as passed by the caller

		// A non-empty ProblemNumber must be a decimal integer, since parseInt throws
		// NumberFormatException here and nothing catches it. Only a number above 0 replaces
		// NOPROB. The problem's PMH and UUID are looked up only when Pmh is non-null and empty.
		if (ProblemNumber != null) {
			if (ProblemNumber.length() > 0) {
	    		int nprob = Integer.parseInt(ProblemNumber);
	    		if (nprob > 0) {
	    			tProblemNumber = ProblemNumber;
	    			if (Pmh != null) {
	    				if (Pmh.length() == 0 ) {
				    		// get the PMH if possible, or put the default text
				    		try {
					            ProblemManager pm = ProblemManager.getProblemManager();
					            // The first problem matching this number on this machine is used.
					            // A failed lookup is traced and the defaults stay.
					            List problems = pm.filter(new ProblemNumberFilter(nprob,new PASystem(machType,machModel,machSerial)));
					            if (problems.size() > 0) {
					            	PIProblem theProblem = (PIProblem) problems.get(0);
					            	if (theProblem != null) {
					            		problemUUID  = theProblem.getUniqueKey();
					            		if (theProblem.getPMH() != null && theProblem.getPMH().length() > 0) {
					            			tPmh = theProblem.getPMH();
					            		} 
					            	}
			            		}
			        		} catch (Exception e) {
					    		Trace.trace(TRACE_MASKF,CLASS_NAME + "PM exception");
					    		Trace.trace(TRACE_MASKF,e);
			        		}    
	    				}
	    			}
	    		}
			}
		}

		// The timestamp is the last-modified time of the file actually sent, formatted with US
		// conventions. A missing file has lastModified 0, which formats as the epoch in the local
		// time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
		String datetime = df.format(new Date(myFile.lastModified()));
    	// Example: type TTTT, model MMM, serial SSSSSSS, problem 42, the default PMH and the path
    	// /dump/a-b give 'TTTT.MMM.SSSSSSS.problem.42.pmh.NOPMH/dump/a-b'. The two replacements
    	// then turn it into 'TTTT.MMM.SSSSSSS.problem.42.pmh.NOPMH.dump.a.b', so the path's
    	// leading '/' becomes the separating dot.
    	String FileName = machType+"."+machModel+"."+machSerial+".problem."+tProblemNumber+".pmh."+tPmh+myFile.getPath();
    	FileName = FileName.replaceAll("/", ".");
    	FileName = FileName.replaceAll("-", ".");
    	
    	Trace.trace(TRACE_MASKF,CLASS_NAME + "Settings for EED Request:");
    	Trace.trace(TRACE_MASKF,CLASS_NAME + "                 FileName:" + FileName);
    	Trace.trace(TRACE_MASKF,CLASS_NAME + "                 datetime:" + datetime);
    	Trace.trace(TRACE_MASKF,CLASS_NAME + "                   length:" + myFile.length());
    	
		// The length is that of the file actually sent, which after processDump may be the reduced
		// copy rather than the caller's file.
		Map xmlParms = new HashMap();
		xmlParms.put(ESA_KEY_EED_FILENAME,FileName);
		xmlParms.put(ESA_KEY_EED_TIMESTAMP,datetime);
		xmlParms.put(ESA_KEY_EED_LENGTH,String.valueOf(myFile.length()));
		
		xmlResults = ESAProcessXMLRequest(RequestType,xmlParms);
		if (xmlResults.length() > 0) {
	        SdrHttpRequest sdr = new SdrHttpRequest(xmlResults,myFile);

	        SdrRequestBody sdrRB = new SdrRequestBody();
	        ESAsdrRequest sdrRequest = new ESAsdrRequest();
	        sdrRequest.requestType = "Dump_EED";
	        sdrRequest.problemUUID = problemUUID;
	        sdrRequest.sdrFiles = new HashMap();
	        boolean remove = false;
	        // remove is true only when processDump returned a different file, that is a reduced
	        // copy in the ESA directory. The file info records both the sent path and the caller's
	        // path.
	        if (EEDfile.getPath().equals(myFile.getPath()) == false) {
	        	remove = true;
	        }
	        ESAsdrFileInfo sdrFileInfo =
	        	new ESAsdrFileInfo(myFile.getPath(),EEDfile.getPath(),remove);
	        sdrRequest.sdrFiles.put("EED",sdrFileInfo);
	        sdrRB.setUserAttachement(sdrRequest);
	        // The reporting machine is the one parsed from Mtms, not the console.
	        sdrRB.setReportingMachineInfo(new RsfMachineInfo(machType,machModel,machSerial));
	        sdrRB.addRequest(sdr);
	        
	        rc = SdrSubmit(sdrRB,"ESA.xmit.service","SaEEDReq");
		} else {
			Trace.trace(TRACE_MASKF,CLASS_NAME + "xmlResults not set");
		}
		
		return rc;
	}	

	/**
	 * Variant for a machine given in parts. It always uses the problem EED template and puts
	 * requestType into the file name. It chooses dump handling by the path prefix '/dump/' rather
	 * than by request kind, and submits under the caller's rsfMsgID.
	 */
	public static int ESASendEEDRequest(String requestType,String machType,String machModel,String machSerial,String ProblemNumber,String Pmh,File EEDfile,String problemUUID,String rsfMsgID) {
		int rc=0;
		String xmlResults="";
		String eedID="";
		String Mtms = machType+"."+machModel+"."+machSerial;

		File myFile = EEDfile;
		Trace.trace(TRACE_MASKT,CLASS_NAME + "ESASendEEDRequest");
		
		// A null or empty Pmh becomes NOPMH. ProblemNumber is used as given, so a null one appears
		// as 'null' in the name.
		if (Pmh != null) {
			if (Pmh.length() <= 0 ) {
				Trace.trace(TRACE_MASKF,CLASS_NAME + "Setting PMH to default");
				Pmh = ESA_PMH_DEFAULT;
			}
		} else {
			Trace.trace(TRACE_MASKF,CLASS_NAME + "Setting PMH to default");
			Pmh = ESA_PMH_DEFAULT;
		}
	
		if (EEDfile.getPath().startsWith("/dump/")) {
			Trace.trace(TRACE_MASKF,CLASS_NAME + "got a dump file: " + myFile.getPath());
			myFile = processDump(myFile,16000000);
		}
		
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
		String datetime = df.format(new Date(myFile.lastModified()));
    	// Example: Mtms 'TTTT.MMM.SSSSSSS', problem 42, PMH NOPMH, requestType 'X' and path
    	// /dump/a-b give 'TTTT.MMM.SSSSSSS.problem.42.pmh.NOPMH.X/dump/a-b'. After the
    	// replacements this becomes 'TTTT.MMM.SSSSSSS.problem.42.pmh.NOPMH.X.dump.a.b'.
    	String FileName = Mtms+".problem."+ProblemNumber+".pmh."+Pmh+"."+requestType+myFile.getPath();
    	FileName = FileName.replaceAll("/", ".");
    	FileName = FileName.replaceAll("-", ".");
    	
    	Trace.trace(TRACE_MASKF,CLASS_NAME + "Settings for EED Request");
    	Trace.trace(TRACE_MASKF,CLASS_NAME + "                 FileName:" + FileName);
    	Trace.trace(TRACE_MASKF,CLASS_NAME + "                 datetime:" + datetime);
    	Trace.trace(TRACE_MASKF,CLASS_NAME + "                   length:" + myFile.length());
    	
		Map xmlParms = new HashMap();
		xmlParms.put(ESA_KEY_EED_FILENAME,FileName);
		xmlParms.put(ESA_KEY_EED_TIMESTAMP,datetime);
		xmlParms.put(ESA_KEY_EED_LENGTH,String.valueOf(myFile.length()));

		xmlResults = ESAProcessXMLRequest(ServiceAgentUtils.ESA_SDR_PROBLEMEED,xmlParms);
		if (xmlResults.length() > 0) {
	        SdrHttpRequest sdr = new SdrHttpRequest(xmlResults,myFile);

	        SdrRequestBody sdrRB = new SdrRequestBody();
	        ServiceAgentAttr.ESAsdrRequest sdrRequest = new ServiceAgentAttr.ESAsdrRequest();
	        sdrRequest.requestType = "Problem_EED";
	        sdrRequest.problemUUID = problemUUID;
	        sdrRequest.sdrFiles = new HashMap();
	        boolean remove = false;
	        if (EEDfile.getPath().equals(myFile.getPath()) == false) {
	        	remove = true;
	        }
	        ESAsdrFileInfo sdrFileInfo = 
	        	new ESAsdrFileInfo(myFile.getPath(),EEDfile.getPath(),remove);
	        sdrRequest.sdrFiles.put("EED",sdrFileInfo);
	        sdrRB.setUserAttachement(sdrRequest);
	        sdrRB.setReportingMachineInfo(new RsfMachineInfo(machType,machModel,machSerial));
	        sdrRB.addRequest(sdr);
	        // rsfMsgID is used as the ESAMSG message key that describes the request.
	        rc = SdrSubmit(sdrRB,rsfMsgID,"SaEEDReq");
		} else {
			Trace.trace(TRACE_MASKF,CLASS_NAME + "xmlResults not set");
		}
		
		return rc;
	}	

	/**
	 * Builds the full-VPD request for one machine and returns its XML, which is empty when the
	 * template could not be built. With sendit true it also submits the request with the file
	 * attached. With sendit false the caller adds the XML to its own body, as XmitImmediate and
	 * XmitVPD do. The submit result is not returned.
	 */
	public static String ESAInventoryRequest(boolean sendit,String machType,String machModel,String machSerial,File Vpdfile) {
		int rc=0;
		String xmlResults="";

		String Mtms = machType+"."+machModel+"."+machSerial;
		Trace.trace(TRACE_MASKT,CLASS_NAME + "ESAInventoryRequest");
		
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
		String datetime = df.format(new Date(Vpdfile.lastModified()));
    	
    	Trace.trace(TRACE_MASKF,CLASS_NAME + "Settings for Inventory Request");
    	Trace.trace(TRACE_MASKF,CLASS_NAME + "                 datetime:" + datetime);
    	Trace.trace(TRACE_MASKF,CLASS_NAME + "                   length:" + Vpdfile.length());
    	
		Map xmlParms = new HashMap();
		xmlParms.put(ESA_KEY_EED_TIMESTAMP,datetime);
		xmlParms.put(ESA_KEY_EED_LENGTH,String.valueOf(Vpdfile.length()));
		// The non-delta reason is the fixed text 'DELTA-PROCESSING-UNAVAILABLE' for every
		// inventory built here.
		xmlParms.put(ESA_KEY_VPD_NONDELTAREASON,"DELTA-PROCESSING-UNAVAILABLE");

		xmlResults = ESAProcessXMLRequest(ServiceAgentUtils.ESA_SDR_FULLVPD,xmlParms);
		if (xmlResults.length() > 0) {
	        if (sendit) {
	        	Trace.trace(TRACE_MASKF,CLASS_NAME + "sendit");
		        SdrHttpRequest sdr = new SdrHttpRequest(xmlResults,Vpdfile);
		        SdrRequestBody sdrRB = new SdrRequestBody();
		        sdrRB.setReportingMachineInfo(new RsfMachineInfo(machType,machModel,machSerial));
		        sdrRB.addRequest(sdr);
		
		        rc = SdrSubmit(sdrRB,"ESA.xmit.service","SaVPDReq");
	        }
		} else {
			Trace.trace(TRACE_MASKF,CLASS_NAME + "xmlResults not set");
		}
		
		return xmlResults;
	}	
	/**
	 * Builds the health-check XML from reporting system, frequency and status, stamped with
	 * today's date as yyyy-MM-dd, and returns it. With sendit true it also submits it with no file
	 * and the console's own machine information.
	 */
	public static String ESAHealthCheckRequest(boolean sendit,String reportingSystem,String frequency,String status) {
		int rc=0;
		String xmlResults="";
		Trace.trace(TRACE_MASKT,CLASS_NAME + "ESAHealthCheckRequest");
		
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",Locale.US);  // only send date
		String datetime = df.format(new Date());

    	Trace.trace(TRACE_MASKF,CLASS_NAME + "Settings for HealthCheck Request");
    	Trace.trace(TRACE_MASKF,CLASS_NAME + "       datetime:" + datetime);
    	Trace.trace(TRACE_MASKF,CLASS_NAME + "reportingSystem:" + reportingSystem);
    	Trace.trace(TRACE_MASKF,CLASS_NAME + "      frequency:" + frequency);
    	Trace.trace(TRACE_MASKF,CLASS_NAME + "         status:" + status);
    	
		Map xmlParms = new HashMap();
		xmlParms.put(ESA_KEY_EED_TIMESTAMP,datetime);
		xmlParms.put(ESA_KEY_HCHK_REPORTING_SYSTEM,reportingSystem);
		xmlParms.put(ESA_KEY_HCHK_FREQUENCY,frequency);
		xmlParms.put(ESA_KEY_HCHK_STATUS,status);
		
		xmlResults = ESAProcessXMLRequest(ServiceAgentUtils.ESA_SDR_HEALTHCHECK,xmlParms);
		if (xmlResults.length() > 0) {
        	if (sendit) {
	        	Trace.trace(TRACE_MASKF,CLASS_NAME + "sendit");
		        SdrHttpRequest sdr = new SdrHttpRequest(xmlResults,null);
		
		        SdrRequestBody sdrRB = new SdrRequestBody();
				sdrRB.initializeMachineInformation();
		        sdrRB.addRequest(sdr);
		        
		        rc = SdrSubmit(sdrRB,"ESA.xmit.service","SaHealthReq");
        	}
		} else {
			Trace.trace(TRACE_MASKF,CLASS_NAME + "xmlResults not set");
		}
		
		return xmlResults;
	}	
	
	// ESA Mainline Portal
    /**
     * The method reads the EMailSetting from Persist data to return it.
     * @param None
     * @return boolean The EMailSetting for sending email or not.
     *  
     */
	public static boolean getEmailSetting() {
		// Returns false when the notify settings could not be read.
		Trace.trace(TRACE_MASKT,CLASS_NAME + "getEmailSetting");
		
		boolean EmailSetting = false;
		
		CustomerNotifyPersistable cnp = readCustomerNotifyPersistable();
		if (cnp != null) {
			EmailSetting = cnp.EmailSetting;
		}
		return EmailSetting;
	}
	
    /**
     * The method updates the EMailSetting to the Persist data.
     * @param boolean EmailSetting - The EMailSetting for sending email or not.
     * @return int The status code to note success/failure
     *  
     */
	public static int setEmailSetting(boolean EmailSetting) {
		// Read-modify-write of the whole notify settings object. It returns ESA_CNP_READ_NOT_SET
		// (3) if the settings could not be read, and otherwise the result of writing them back, 0
		// on success. The other notify setters follow the same pattern.
		Trace.trace(TRACE_MASKT,CLASS_NAME + "setEmailSetting");
		
		int rc = ServiceAgentUtils.ESA_CNP_READ_NOT_SET;
		
		CustomerNotifyPersistable cnp = readCustomerNotifyPersistable();
		if (cnp != null) {
			cnp.EmailSetting = EmailSetting;
			rc = writeCustomerNotifyPersistable(cnp);
		}
		return rc;
	}

    /**
     * The method reads the EMailSMTPServer from Persist data to return it.
     * @param None
     * @return String The EMailSMTPServer name.
     *  
     */
	public static String getEmailSMTPServer() {
		// Returns "" when the notify settings could not be read.
		Trace.trace(TRACE_MASKT,CLASS_NAME + "getEmailSMTPServer");
		
		String EmailSMTPServer = "";
		
		CustomerNotifyPersistable cnp = readCustomerNotifyPersistable();
		if (cnp != null) {
			EmailSMTPServer = cnp.EmailSMTPServer;
		}
		return EmailSMTPServer;
	}

    /**
     * The method updates the EMailSMTPServer to the Persist data.
     * @param String EmailSMTPServer - The EMailSMTPServer name.
     * @return int The status code to note success/failure
     *  
     */
	public static int setEmailSMTPServer(String EmailSMTPServer) {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "setEmailSMTPServer");
		
		int rc = ServiceAgentUtils.ESA_CNP_READ_NOT_SET;
		
		CustomerNotifyPersistable cnp = readCustomerNotifyPersistable();
		if (cnp != null) {
			cnp.EmailSMTPServer = EmailSMTPServer;
			rc = writeCustomerNotifyPersistable(cnp);
		}
		return rc;
	}

    /**
     * The method reads the EMailPort from Persist data to return it.
     * @param None
     * @return int The EMailPort number.
     *  
     */
	public static int getEmailPort() {
		// Returns 0 when the notify settings could not be read.
		Trace.trace(TRACE_MASKT,CLASS_NAME + "getEmailPort");
		
		int EmailPort = 0;
		
		CustomerNotifyPersistable cnp = readCustomerNotifyPersistable();
		if (cnp != null) {
			EmailPort = cnp.EmailPort;
		}
		return EmailPort;
	}

    /**
     * The method updates the EmailPort to the Persist data.
     * @param int EmailPort - The EmailPort number.
     * @return int The status code to note success/failure
     *  
     */
	public static int setEmailPort(int EmailPort) {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "setEmailPort");
		
		int rc = ServiceAgentUtils.ESA_CNP_READ_NOT_SET;
		
		CustomerNotifyPersistable cnp = readCustomerNotifyPersistable();
		if (cnp != null) {
			cnp.EmailPort = EmailPort;
			rc = writeCustomerNotifyPersistable(cnp);
		}
		return rc;
	}
	
	
	// ESA Offload Portal
    /**
     * The method reads the FtpOffLoadSetting from Persist data to return it.
     * @param None
     * @return boolean The FtpOffLoadSetting for offloading via FTP or not.
     *  
     */
	public static boolean getFtpOffLoadSetting() {
		// Same pattern as the notify settings, but on the FTP offload store. A read failure gives
		// false or "" or 0 from the getters, and ESA_FTP_READ_NOT_SET (9) from the setters.
		Trace.trace(TRACE_MASKT,CLASS_NAME + "getFtpOffLoadSetting");
		
		boolean FtpOffLoadSetting = false;
		
		FtpOffLoadPersistable ftp = readFtpOffLoadPersistable();
		if (ftp != null) {
			FtpOffLoadSetting = ftp.FtpOffLoadSetting;
		}
		return FtpOffLoadSetting;
	}
	
    /**
     * The method updates the FtpOffLoadSetting to the Persist data.
     * @param boolean FtpOffLoadSetting - The FtpOffLoadSetting for offloading via FTP or not.
     * @return int The status code to note success/failure
     *  
     */
	public static int setFtpOffLoadSetting(boolean FtpOffLoadSetting) {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "setFtpOffLoadSetting");
		
		int rc = ServiceAgentUtils.ESA_FTP_READ_NOT_SET;
		
		FtpOffLoadPersistable ftp = readFtpOffLoadPersistable();
		if (ftp != null) {
			ftp.FtpOffLoadSetting = FtpOffLoadSetting;
			rc = writeFtpOffLoadPersistable(ftp);
		}
		return rc;
	}

    /**
     * The method reads the FtpServerName from Persist data to return it.
     * @param None
     * @return String The FtpServerName name.
     *  
     */
	public static String getFtpServerName() {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "getFtpServerName");
		
		String FtpServerName = "";
		
		FtpOffLoadPersistable ftp = readFtpOffLoadPersistable();
		if (ftp != null) {
			FtpServerName = ftp.FtpServerName;
		}
		return FtpServerName;
	}

    /**
     * The method updates the FtpServerName to the Persist data.
     * @param String FtpServerName - The FtpServerName name.
     * @return int The status code to note success/failure
     *  
     */
	public static int setFtpServerName(String FtpServerName) {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "setFtpServerName");
		
		int rc = ServiceAgentUtils.ESA_FTP_READ_NOT_SET;
		
		FtpOffLoadPersistable ftp = readFtpOffLoadPersistable();
		if (ftp != null) {
			ftp.FtpServerName = FtpServerName;
			rc = writeFtpOffLoadPersistable(ftp);
		}
		return rc;
	}

    /**
     * The method reads the FtpServerDirectory from Persist data to return it.
     * @param None
     * @return String The FtpServerDirectory name.
     *  
     */
	public static String getFtpServerDirectory() {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "getFtpServerDirectory");
		
		String FtpServerDirectory = "";
		
		FtpOffLoadPersistable ftp = readFtpOffLoadPersistable();
		if (ftp != null) {
			FtpServerDirectory = ftp.FtpServerDirectory;
		}
		return FtpServerDirectory;
	}

    /**
     * The method updates the FtpServerDirectory to the Persist data.
     * @param String FtpServerDirectory - The FtpServerDirectory name.
     * @return int The status code to note success/failure
     *  
     */
	public static int setFtpServerDirectory(String FtpServerDirectory) {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "setFtpServerDirectory");
		
		int rc = ServiceAgentUtils.ESA_FTP_READ_NOT_SET;
		
		FtpOffLoadPersistable ftp = readFtpOffLoadPersistable();
		if (ftp != null) {
			ftp.FtpServerDirectory = FtpServerDirectory;
			rc = writeFtpOffLoadPersistable(ftp);
		}
		return rc;
	}

    /**
     * The method reads the FtpServerUserName from Persist data to return it.
     * @param None
     * @return String The FtpServerUserName name.
     *  
     */
	public static String getFtpServerUserName() {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "getFtpServerUserName");
		
		String FtpServerUserName = "";
		
		FtpOffLoadPersistable ftp = readFtpOffLoadPersistable();
		if (ftp != null) {
			FtpServerUserName = ftp.FtpServerUserName;
		}
		return FtpServerUserName;
	}

    /**
     * The method updates the FtpServerUserName to the Persist data.
     * @param String FtpServerUserName - The FtpServerUserName name.
     * @return int The status code to note success/failure
     *  
     */
	public static int setFtpServerUserName(String FtpServerUserName) {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "setFtpServerUserName");
		
		int rc = ServiceAgentUtils.ESA_FTP_READ_NOT_SET;
		
		FtpOffLoadPersistable ftp = readFtpOffLoadPersistable();
		if (ftp != null) {
			ftp.FtpServerUserName = FtpServerUserName;
			rc = writeFtpOffLoadPersistable(ftp);
		}
		return rc;
	}

    /**
     * The method reads the FtpServerUserPassword from Persist data to return it.
     * @param None
     * @return String The FtpServerUserPassword.
     *  
     */
	public static String getFtpServerUserPassword() {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "getFtpServerUserPassword");
		
		String FtpServerUserPassword = "";
		
		FtpOffLoadPersistable ftp = readFtpOffLoadPersistable();
		if (ftp != null) {
			FtpServerUserPassword = ftp.FtpServerUserPassword;
		}
		return FtpServerUserPassword;
	}

    /**
     * The method updates the FtpServerUserPassword to the Persist data.
     * @param String FtpServerUserPassword - The FtpServerUserPassword.
     * @return int The status code to note success/failure
     *  
     */
	public static int setFtpServerUserPassword(String FtpServerUserPassword) {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "setFtpServerUserPassword");
		
		int rc = ServiceAgentUtils.ESA_FTP_READ_NOT_SET;
		
		FtpOffLoadPersistable ftp = readFtpOffLoadPersistable();
		if (ftp != null) {
			ftp.FtpServerUserPassword = FtpServerUserPassword;
			rc = writeFtpOffLoadPersistable(ftp);
		}
		return rc;
	}

    /**
     * The method reads the FtpPort from Persist data to return it.
     * @param None
     * @return int The FtpPort number.
     *  
     */
	public static int getFtpPort() {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "getFtpPort");
		
		int FtpPort = 0;
		
		FtpOffLoadPersistable ftp = readFtpOffLoadPersistable();
		if (ftp != null) {
			FtpPort = ftp.FtpPort;
		}
		return FtpPort;
	}

    /**
     * The method updates the FtpPort to the Persist data.
     * @param int FtpPort - The FtpPort number.
     * @return int The status code to note success/failure
     *  
     */
	public static int setFtpPort(int FtpPort) {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "setFtpPort");
		
		int rc = ServiceAgentUtils.ESA_FTP_READ_NOT_SET;
		
		FtpOffLoadPersistable ftp = readFtpOffLoadPersistable();
		if (ftp != null) {
			ftp.FtpPort = FtpPort;
			rc = writeFtpOffLoadPersistable(ftp);
		}
		return rc;
	}
    
	// ESA Offload Portal 
	
	/**
	 * The method reads the FtpFirewallType from Persist data to return it.
	 * @param None
	 * @return FtpFirewallType String value for persistence
	 */
	public static String getFtpFirewallType() {
		// Firewall getters read the firewall store and return "" or 0 when it cannot be read.
		Trace.trace(TRACE_MASKT,CLASS_NAME + "getFtpFirewallType");
		String FtpFirewallType = "";
		FtpFirewallPersistable ftp = readFtpFirewallPersistable();
		if (ftp != null) {
		    FtpFirewallType = ftp.FtpFirewallType;
		}
		return FtpFirewallType;
	}
	
	/**
	 * The method updates the FtpFirewallType to the Persist data.
	 * @param String FtpFirewallType
	 * @return int The status code to note success/failure
	 */
	public static int setFtpFirewallType(String FtpFirewallType ) {
		// Every firewall setter goes through writeFtpFirewallPersistable, so changing one field
		// also regenerates the firewall file from all stored fields. Setting several fields
		// therefore runs the file step once per field.
		Trace.trace(TRACE_MASKT,CLASS_NAME + "setFtpFirewallType");
		
		int rc = ESA_FTP_FW_READ_NOT_SET;
		
		FtpFirewallPersistable ftp = readFtpFirewallPersistable();
		if (ftp != null) {
		    ftp.FtpFirewallType = FtpFirewallType;
			rc = writeFtpFirewallPersistable(ftp);
		}
		return rc;
	}
	
	/**
	 * The method reads the FtpFirewallHostName from Persist data to return it.
	 * @param None
	 * @return FtpFirewallHostName String value for persistence
	 */
	public static String getFtpFirewallHostName() {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "getFtpFirewallHostName");
		String FtpFirewallHostName = "";
		FtpFirewallPersistable ftp = readFtpFirewallPersistable();
		if (ftp != null) {
		    FtpFirewallHostName = ftp.FtpFirewallHostName;
		}
		return FtpFirewallHostName;
	}
	
	/**
	 * The method updates the FtpFirewallHostName to the Persist data.
	 * @param String FtpFirewallHostName
	 * @return int The status code to note success/failure
	 */
	public static int setFtpFirewallHostName(String FtpFirewallHostName ) {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "setFtpFirewallHostName");
		
		int rc = ESA_FTP_FW_READ_NOT_SET;
		
		FtpFirewallPersistable ftp = readFtpFirewallPersistable();
		if (ftp != null) {
		    ftp.FtpFirewallHostName = FtpFirewallHostName;
			rc = writeFtpFirewallPersistable(ftp);
		}
		return rc;
	}
	
	/**
	 * The method reads the FtpFirewallUserName from Persist data to return it.
	 * @param None
	 * @return FtpFirewallUserName String value for persistence
	 */
	public static String getFtpFirewallUserName() {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "getFtpFirewallUserName");
		String FtpFirewallUserName = "";
		FtpFirewallPersistable ftp = readFtpFirewallPersistable();
		if (ftp != null) {
		    FtpFirewallUserName = ftp.FtpFirewallUserName;
		}
		return FtpFirewallUserName;
	}
	
	/**
	 * The method updates the FtpFirewallUserName to the Persist data.
	 * @param String FtpFirewallUserName
	 * @return int The status code to note success/failure
	 */
	public static int setFtpFirewallUserName(String FtpFirewallUserName ) {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "setFtpFirewallUserName");
		
		int rc = ESA_FTP_FW_READ_NOT_SET;
		
		FtpFirewallPersistable ftp = readFtpFirewallPersistable();
		if (ftp != null) {
		    ftp.FtpFirewallUserName = FtpFirewallUserName;
			rc = writeFtpFirewallPersistable(ftp);
		}
		return rc;
	}
	
	/**
	 * The method reads the FtpFirewallUserPassword from Persist data to return it.
	 * @param None
	 * @return FtpFirewallUserPassword String value for persistence
	 */
	public static String getFtpFirewallUserPassword() {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "getFtpFirewallUserPassword");
		String FtpFirewallUserPassword = "";
		FtpFirewallPersistable ftp = readFtpFirewallPersistable();
		if (ftp != null) {
		    FtpFirewallUserPassword = ftp.FtpFirewallUserPassword;
		}
		return FtpFirewallUserPassword;
	}
	
	/**
	 * The method updates the FtpFirewallUserPassword to the Persist data.
	 * @param String FtpFirewallUserPassword
	 * @return int The status code to note success/failure
	 */
	public static int setFtpFirewallUserPassword(String FtpFirewallUserPassword ) {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "setFtpFirewallUserPassword");
		
		int rc = ESA_FTP_FW_READ_NOT_SET;
		
		FtpFirewallPersistable ftp = readFtpFirewallPersistable();
		if (ftp != null) {
		    ftp.FtpFirewallUserPassword = FtpFirewallUserPassword;
			rc = writeFtpFirewallPersistable(ftp);
		}
		return rc;
	}
	
	/**
	 * The method reads the FtpFirewallExclusionList from Persist data to return it.
	 * @param None
	 * @return FtpFirewallExclusionList String value for persistence
	 */
	public static String getFtpFirewallExclusionList() {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "getFtpFirewallExclusionList");
		String FtpFirewallExclusionList = "";
		FtpFirewallPersistable ftp = readFtpFirewallPersistable();
		if (ftp != null) {
		    FtpFirewallExclusionList = ftp.FtpFirewallExclusionList;
		}
		return FtpFirewallExclusionList;
	}
	
	/**
	 * The method updates the FtpFirewallExclusionList to the Persist data.
	 * @param String FtpFirewallExclusionList
	 * @return int The status code to note success/failure
	 */
	public static int setFtpFirewallExclusionList(String FtpFirewallExclusionList ) {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "setFtpFirewallExclusionList");
		
		int rc = ESA_FTP_FW_READ_NOT_SET;
		
		FtpFirewallPersistable ftp = readFtpFirewallPersistable();
		if (ftp != null) {
		    ftp.FtpFirewallExclusionList = FtpFirewallExclusionList;
			rc = writeFtpFirewallPersistable(ftp);
		}
		return rc;
	}
	
	/**
	 * The method reads the FtpFirewallPassiveMode from Persist data to return it.
	 * @param None
	 * @return FtpFirewallPassiveMode String value for persistence
	 */
	public static String getFtpFirewallPassiveMode() {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "getFtpFirewallPassiveMode");
		String FtpFirewallPassiveMode = "";
		FtpFirewallPersistable ftp = readFtpFirewallPersistable();
		if (ftp != null) {
		    FtpFirewallPassiveMode = ftp.FtpFirewallPassiveMode;
		}
		return FtpFirewallPassiveMode;
	}
	
	/**
	 * The method updates the FtpFirewallPassiveMode to the Persist data.
	 * @param String FtpFirewallPassiveMode
	 * @return int The status code to note success/failure
	 */
	public static int setFtpFirewallPassiveMode(String FtpFirewallPassiveMode ) {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "setFtpFirewallPassiveMode");
		
		int rc = ESA_FTP_FW_READ_NOT_SET;
		
		FtpFirewallPersistable ftp = readFtpFirewallPersistable();
		if (ftp != null) {
		    ftp.FtpFirewallPassiveMode = FtpFirewallPassiveMode;
			rc = writeFtpFirewallPersistable(ftp);
		}
		return rc;
	}
	
	/**
	 * The method reads the FtpFirewallPort from Persist data to return it.
	 * @param None
	 * @return FtpFirewallPort int value for persistence
	 */
	public static int getFtpFirewallPort() {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "getFtpFirewallPort");
		int FtpFirewallPort = 0;
		FtpFirewallPersistable ftp = readFtpFirewallPersistable();
		if (ftp != null) {
		    FtpFirewallPort = ftp.FtpFirewallPort;
		}
		return FtpFirewallPort;
	}
	
	/**
	 * The method updates the FtpFirewallPort to the Persist data.
	 * @param int FtpFirewallPort
	 * @return int The status code to note success/failure
	 */
	public static int setFtpFirewallPort(int FtpFirewallPort ) {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "setFtpFirewallPort");
		
		int rc = ESA_FTP_FW_READ_NOT_SET;
		
		FtpFirewallPersistable ftp = readFtpFirewallPersistable();
		if (ftp != null) {
		    ftp.FtpFirewallPort = FtpFirewallPort;
			rc = writeFtpFirewallPersistable(ftp);
		}
		return rc;
	}
	
	
	// ESA Mainline Portal
	/**
     * The method reads the Email List from Persist data to return it.
     * @param None
     * @return A Map object which includes Email List data.
     *  
     */
	public static Map getEmailList() {
		// Returns null when the notify settings could not be read. The map is keyed by upper-cased
		// address and holds EmailValueObject values.
		Trace.trace(TRACE_MASKT,CLASS_NAME + "getEmailList");
		
		Map EmailList = null;
		
		CustomerNotifyPersistable cnp = readCustomerNotifyPersistable();
		if (cnp != null) {
			EmailList = cnp.EmailList;
		}
		return EmailList;
	}
	
    /**
     * The method adds an Email address entry to the Persist data.
     * @param String EmailAddress - The EmailAddress for the new entry.
     * @param String the Email setting for the new entry.
     * @return int The status code to note success/failure
     *  
     */
	public static int addEmailEntry(String EmailAddress, String EmailSetting) {
		// Addresses are unique ignoring case: the key is the upper-cased address, while the object
		// keeps the address as typed. Adding 'a@x' and then 'A@X' gives
		// ESA_EMAILADDRESS_ALREADY_EXISTS (1) for the second, and nothing is written.
		Trace.trace(TRACE_MASKT,CLASS_NAME + "addEmailEntry");
		
		int rc = ServiceAgentUtils.ESA_CNP_READ_NOT_SET;
		
		CustomerNotifyPersistable cnp = readCustomerNotifyPersistable();
		if (cnp != null) {
			//Address entry should be unique. 
			if (true == cnp.EmailList.containsKey(EmailAddress.toUpperCase()))
			{
				rc = ServiceAgentUtils.ESA_EMAILADDRESS_ALREADY_EXISTS;
				Trace.trace(TRACE_MASKF,CLASS_NAME + "EmailAddress["+EmailAddress+"] already exists");
			}
			else
			{
			    EmailValueObject Emailobj = new EmailValueObject();
			    Emailobj.EmailAddress = EmailAddress;
			    Emailobj.EmailSetting = EmailSetting;
				cnp.EmailList.put(EmailAddress.toUpperCase(), Emailobj);
			    rc = writeCustomerNotifyPersistable(cnp);
			}
		}
		return rc;
	}
	
    /**
     * The method update an Email address entry to the Persist data.
     * This entry can not already exist.
     * @param String EmailAddress - The key EmailAddress of the need update entry.
     * @param String newEmailAddress - The new EmailAddress for the entry.
     * @param String newEmailSetting - the new Email setting value for the entry.
     * @return int The status code to note success/failure
     *  
     */
	public static int updateEmailEntry(String EmailAddress
			                          ,String newEmailAddress 
			                          ,String newEmailSetting) {
		// EmailAddress is expected in its stored upper-case form, since the uniqueness test
		// compares it as given with the upper-cased new address. Renaming an entry only in case,
		// such as 'A@X' to 'a@x', passes the test and replaces the entry. A new address already in
		// the list under another key is rejected with 1.
		Trace.trace(TRACE_MASKT,CLASS_NAME + "updateEmailEntry");
		
		int rc = ServiceAgentUtils.ESA_CNP_READ_NOT_SET;
		
		CustomerNotifyPersistable cnp = readCustomerNotifyPersistable();
		if (cnp != null) {
			Trace.trace(TRACE_MASKF,CLASS_NAME + "   EmailAddress["+EmailAddress+"]");
			Trace.trace(TRACE_MASKF,CLASS_NAME + "newEmailAddress["+newEmailAddress+"]");
			Trace.trace(TRACE_MASKF,CLASS_NAME + "newEmailSetting["+newEmailSetting+"]");
			//Address entry should be unique. 
			if ((false == EmailAddress.equals(newEmailAddress.toUpperCase())) 
				&& cnp.EmailList.containsKey(newEmailAddress.toUpperCase()))
			{
				rc = ServiceAgentUtils.ESA_EMAILADDRESS_ALREADY_EXISTS;
			}
			else
			{
				// A missing old key gives ESA_EMAILADDRESS_NOT_FOUND (2) and nothing is written.
				// Otherwise the old key is removed before the new one is put, so a rename never
				// leaves two entries.
				if (null == cnp.EmailList.remove(EmailAddress.toUpperCase())) {
					rc = ServiceAgentUtils.ESA_EMAILADDRESS_NOT_FOUND;
				} else {
				    EmailValueObject Emailobj = new EmailValueObject();
				    Emailobj.EmailAddress = newEmailAddress;
				    Emailobj.EmailSetting = newEmailSetting;
					cnp.EmailList.put(newEmailAddress.toUpperCase(), Emailobj);
					rc = writeCustomerNotifyPersistable(cnp);
				}
			}
		}
		return rc;
	}
	
    /**
     * The method removes an Email address entry form the Persist data.
     * This entry must already exist.
     * @param String keyEmailAddress - The key EmailAddress of the need remove entry.
     * @return int The status code to note success/failure
     *  
     */
	public static int removeEmailEntry(String keyEmailAddress) {
		// The key is used exactly as given, not upper-cased, so callers must pass the stored key,
		// as removeAllEmailEntries does with the map's own keys. Any other spelling gives
		// ESA_EMAILADDRESS_NOT_FOUND (2).
		Trace.trace(TRACE_MASKT,CLASS_NAME + "removeEmailEntry");
		
		int rc = ServiceAgentUtils.ESA_CNP_READ_NOT_SET;
		
		CustomerNotifyPersistable cnp = readCustomerNotifyPersistable();
		if (cnp != null) {
			if (null == cnp.EmailList.remove(keyEmailAddress)) {
				rc = ServiceAgentUtils.ESA_EMAILADDRESS_NOT_FOUND;
			} else {
				rc = writeCustomerNotifyPersistable(cnp);
			}
		}
		return rc;
	}
	
	
    /**
     * The method remove all Email address entries from the Persist data.
     * @param none
     * @return int The status code to note success/failure
     *  
     */
	public static int removeAllEmailEntries() {
		// Works on a copy because each removeEmailEntry reads and writes the stored settings
		// again. Each removal is written separately, and the loop stops at the first non-zero
		// code, leaving later entries in place. An empty list returns 0.
		Trace.trace(TRACE_MASKT,CLASS_NAME + "removeAllEmailEntries");
		
		Map workEmailList = new HashMap();
		workEmailList.putAll(getEmailList());
		int rc = 0;
		
		Iterator i = workEmailList.keySet().iterator();
		while (i.hasNext()) {
			rc = removeEmailEntry((String)i.next());
			if (rc != 0) {
				break;
			}
		}
		return rc;
	}

    /**
     * 
     * The method sends an EMail message to the set of EMail Address through the SMTP server.
     * @param String[] list of EMail Address
     * @param LocalizableText subject of the emailed logs
     * @param LocalizableText body of the emailed logs
     * @return int Good: 0, bad: ESA_EMAIL_SEND_ERROR
     */
    public static int sendEmailMsgToAddresses(String emailAddresses[]
    								 ,LocalizableText subject  
			                         ,LocalizableText message
									 )
    {
    	// Passes null so the full overload creates its own results map, which is then discarded.
    	HashMap results = null;
    	return sendEmailMsgToAddresses(emailAddresses, subject, message, results);
    }
    
    /**
     * 
     * The method sends an EMail message to the set of EMail Address through the SMTP server.
     * @param String[] list of EMail Address
     * @param LocalizableText subject of the emailed logs
     * @param LocalizableText body of the emailed logs
     * @param resuls  instance of HashMap that will contain the return context of recipients.
     * @return int Good: 0, bad: ESA_EMAIL_SEND_ERROR
     */
    public static int sendEmailMsgToAddresses(String emailAddresses[]
    								 ,LocalizableText subject  
			                         ,LocalizableText message
									 ,HashMap  results
									 )
    {
		// Sends the same subject and body to each address in turn through a new Emailer, and
		// records 'SaEmailSuc' or 'SaEmailErr' per address in results. One failure does not stop
		// the rest. Returns ESA_EMAIL_SEND_ERROR (3) if any send threw, else 0. A duplicate
		// address keeps only its last outcome.
		Trace.trace(TRACE_MASKT,CLASS_NAME + "sendEmailMsgToAddresses");
		
		// A caller's map is cleared first, so afterwards it holds only this call's outcomes.
		if (results==null)
			results = new HashMap();
		else
			results.clear(); //clear out any entries I received.
			
		// Log message numbers: each failed send adds its exception at the next number from 4 on,
		// the summary always goes at 3, and the result string takes the number after the last
		// failure. With two failures the exceptions go at 4 and 5 and the results at 6; with none
		// the results go at 4.
		byte log = 1 + 2; // Log message with the msg number of 3.
		// Class, Type, First Level Text, Second Level Text, High Level Text, iSeriesInfo
		Log theLog = new Log( (byte) 0xAA
				            ,(byte) 0xD3
				            ,(short) 0
				            ,"SaEmailNtfy"
				            ,null 
				            ,null
				            ,null
				            ,null
		                    );
    	int rc=0;

    	// The sender is 'ElectronicServiceAgent', with '@computer.domain' appended only when
    	// network info exists and both names are non-empty.
    	String from = "ElectronicServiceAgent";
    	
    	// get the server name from the properties interface here.
    	NetworkInfo networkInfo = NetworkSettings.getNetworkSettings().getNetworkInfo();
    	if (networkInfo!=null
    		&& networkInfo.getComputerName().length()>0
    		&& networkInfo.getDomainName().length() >0)
    		from += "@"+networkInfo.getComputerName()+"."+networkInfo.getDomainName();
    	
    	String emailAddr = ""; //tracks the last email address that I had.
    	// Server and port are read once from the stored notify settings and used for every
    	// address.
    	String EmailSMTPServer = ServiceAgentUtils.getEmailSMTPServer();
		int EmailPort = ServiceAgentUtils.getEmailPort();
		
    	for (int i=0;i<emailAddresses.length;i++){
    		try {
        	   emailAddr = emailAddresses[i];
        	   Emailer email = new Emailer(EmailSMTPServer,EmailPort);
               email.send(emailAddr, from, subject.toString(), message.toString());
               results.put(emailAddr,"SaEmailSuc");
               Trace.trace(TRACE_MASKF,CLASS_NAME + "Email sent to: " + emailAddresses[i]);
    		} catch (Exception e) {
    			results.put(emailAddr,"SaEmailErr");
    			log++;
    			theLog.add(log,e);
    			rc = ServiceAgentUtils.ESA_EMAIL_SEND_ERROR;
    			Trace.trace(TRACE_MASKF,CLASS_NAME + "send exception: " + e);
    		}
    	}
		
    	// log everything that was successfully sent adn successfully tracked.
    	theLog.add((byte) 3,"SMTPServer["+EmailSMTPServer+"] Port["+Integer.toString(EmailPort)+"] subject["+subject.toString(java.util.Locale.US)+"] message["+message.toString(java.util.Locale.US)+"]");
    	
    	// Joins 'address[code]' pairs with no separator, as in 'a@x[SaEmailSuc]b@y[SaEmailErr]',
    	// in HashMap order.
    	String res = ""; //the results string.
        for (Iterator j = results.entrySet().iterator(); j.hasNext();) {
            Map.Entry e = (Map.Entry) j.next();
            res+=(String)e.getKey()+"["+(String)e.getValue()+"]";
        }
		log ++;
    	theLog.add(log,res);
		// The log is written once after all sends, including when every send failed.
		theLog.log();

		return rc;
    }
	
    /**
     * 
     * The method sends an EMail message to the set of EMail Address through the SMTP server.
     * @param calledhome - Y or N, determines CallHomeOnly type filtering
     * @param LocalizableText subject of the emailed logs
     * @param LocalizableText body of the emailed logs
     * @return int Good: 0, bad: ESA_EMAIL_SEND_ERROR
     */
	public static int ESASendEmailMsg(String calledhome   
    							     ,LocalizableText subject  
			                         ,LocalizableText message) {

		// Sends to every stored address set to ESA_ALL, and to ESA_CALLHOMEONLY addresses only
		// when calledhome equals "Y" exactly, case included. Addresses with any other setting are
		// skipped and traced. The return code is that of sendEmailMsgToAddresses.
		Trace.trace(TRACE_MASKT,CLASS_NAME + "ESASendEmailMsg (all addresses)");
		Trace.trace(TRACE_MASKF,CLASS_NAME + "message.toString["+message.toString()+"]");
		
		Map workEmailList = new HashMap();
    	workEmailList.putAll(getEmailList());
    	
    	// get a list, so we can filter our addresses who are not to get this
    	// information based on whether this was called home or not.
    	// we must know the size, to create a string array.
    	List emailList = new ArrayList(workEmailList.size());
		Iterator i = workEmailList.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry e = (Map.Entry) i.next();
			ServiceAgentUtils.EmailValueObject Emailobj 
				= (ServiceAgentUtils.EmailValueObject) e.getValue();
			if ((Emailobj.EmailSetting.equals(ESA_ALL))
				|| (Emailobj.EmailSetting.equals(ESA_CALLHOMEONLY) 
					&& calledhome.equals("Y")))
			{
				// add the address to the full list.	
				emailList.add(Emailobj.EmailAddress);
			}
			else
				Trace.trace(TRACE_MASKF,CLASS_NAME + "Email filtered: " + Emailobj.EmailAddress);	
		}
		
		//process the list of addresses.
		String[]  addressArray = new String[emailList.size()];
		// Copies the filtered addresses into an array in list order for sendEmailMsgToAddresses.
		for (int i1=0; i1<addressArray.length;i1++) {
			addressArray[i1] = (String) emailList.get(i1);
		}
		
		HashMap results = new HashMap();

		// now go through and send them the messages.
		// the return code details the last failure.
		return sendEmailMsgToAddresses(addressArray, subject, message, results);
	} 	
	
	/**
	 * Returns 0 only when the transmit settings cannot be read. The first successful read stores
	 * the default of 7.
	 */
	public static int getExecutionFrequency() {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "getExecutionFrequency");
		
		int ExecutionFrequency = 0;
		
		XMITServiceInfoPersistable cnp = readXMITServiceInfoPersistable();
		if (cnp != null) {
			ExecutionFrequency = cnp.ExecutionFrequency;
		}
		return ExecutionFrequency;
	}
	
	/**
	 * Returns ESA_XMIT_READ_NOT_SET (6) on a read failure, and otherwise the write result.
	 * setExecutionTimeOfDay follows the same pattern.
	 */
	public static int setExecutionFrequency(int ExecutionFrequency) {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "setExecutionFrequency");
		
		int rc = ServiceAgentUtils.ESA_XMIT_READ_NOT_SET;
		
		XMITServiceInfoPersistable cnp = readXMITServiceInfoPersistable();
		if (cnp != null) {
			cnp.ExecutionFrequency = ExecutionFrequency;
			rc = writeXMITServiceInfoPersistable(cnp);
		}
		return rc;
	}

	/**
	 * Milliseconds since the epoch, as stored. The first read stores the time of that read.
	 */
	public static long getExecutionTimeOfDay() {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "getExecutionTimeOfDay");
		
		long ExecutionTimeOfDay = 0;
		
		XMITServiceInfoPersistable cnp = readXMITServiceInfoPersistable();
		if (cnp != null) {
			ExecutionTimeOfDay = cnp.ExecutionTimeOfDay;
		}
		return ExecutionTimeOfDay;
	}
	
	public static int setExecutionTimeOfDay(long ExecutionTimeOfDay) {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "setExecutionTimeOfDay");
		
		int rc = ServiceAgentUtils.ESA_XMIT_READ_NOT_SET;
		
		XMITServiceInfoPersistable cnp = readXMITServiceInfoPersistable();
		if (cnp != null) {
			cnp.ExecutionTimeOfDay = ExecutionTimeOfDay;
			rc = writeXMITServiceInfoPersistable(cnp);
		}
		return rc;
	}
	
	/**
	 * Returns the stored notify settings, creating and storing a fresh default object on first
	 * use, so callers see null only when the read throws. If storing the default throws, the new
	 * object is still returned, just not stored.
	 */
	private static CustomerNotifyPersistable readCustomerNotifyPersistable() {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "readCustomerNotifyPersistable");
		
		CustomerNotifyPersistable cnp = null;
		PersistenceManager pMgr = PersistenceManager.getPersistenceManager();
		try {
   	        cnp = (CustomerNotifyPersistable) pMgr.read(ESA_CUSTOMER_NOTIFY_PERSIST);
			if (cnp == null) {
			    Trace.trace(TRACE_MASKF,CLASS_NAME + "CustomerNotify persisted data not initialized");
			    
			    cnp = new CustomerNotifyPersistable();
			    pMgr.write(ESA_CUSTOMER_NOTIFY_PERSIST,cnp);
			}
	    } catch (PersistenceException exc) {
			Trace.trace(TRACE_MASKF, CLASS_NAME + "CustomerNotify persisted data exception" + exc);
	    }
		return cnp;
	}
	
	/**
	 * Returns 0 on success, ESA_CNP_WRITE_EXCEPTION (1) when the write throws, and
	 * ESA_CNP_WRITE_NOT_SET (2) for a null object.
	 */
	private static int writeCustomerNotifyPersistable(CustomerNotifyPersistable cnp) {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "writeCustomerNotifyPersistable");
		
		//Assume things work.
		int rc = 0;
		if (cnp != null) {
			PersistenceManager pMgr = PersistenceManager.getPersistenceManager();
			try {
				pMgr.write(ESA_CUSTOMER_NOTIFY_PERSIST, cnp);
			} catch (PersistenceException exc) {
				Trace.trace(TRACE_MASKF, CLASS_NAME + "CustomerNotify write persisted data exception" + exc);
	            rc = ESA_CNP_WRITE_EXCEPTION;
			}
		} else {
			rc = ESA_CNP_WRITE_NOT_SET;
		}
		
		return rc;
	}


	/**
	 * Same create-on-first-read pattern as the notify store, under the FTP offload key.
	 */
	private static FtpOffLoadPersistable readFtpOffLoadPersistable() {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "readFtpOffLoadPersistable");
		
		FtpOffLoadPersistable ftp = null;
		PersistenceManager pMgr = PersistenceManager.getPersistenceManager();
		try {
   	        ftp = (FtpOffLoadPersistable) pMgr.read(ESA_FTP_OFFLOAD_PERSIST);
			if (ftp == null) {
			    Trace.trace(TRACE_MASKF,CLASS_NAME + "FtpOffLoad persisted data not initialized");
			    
			    ftp = new FtpOffLoadPersistable();
			    pMgr.write(ESA_FTP_OFFLOAD_PERSIST,ftp);
			}
	    } catch (PersistenceException exc) {
			Trace.trace(TRACE_MASKF, CLASS_NAME + "FtpOffLoad persisted data exception" + exc);
	    }
		return ftp;
	}
	
	/**
	 * Returns 0, ESA_FTP_WRITE_EXCEPTION (7) or ESA_FTP_WRITE_NOT_SET (8), in the same way as the
	 * notify writer.
	 */
	private static int writeFtpOffLoadPersistable(FtpOffLoadPersistable ftp) {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "writeFtpOffLoadPersistable");
		
		//Assume things work.
		int rc = 0;
		if (ftp != null) {
			PersistenceManager pMgr = PersistenceManager.getPersistenceManager();
			try {
				pMgr.write(ESA_FTP_OFFLOAD_PERSIST, ftp);
			} catch (PersistenceException exc) {
				Trace.trace(TRACE_MASKF, CLASS_NAME + "FtpOffLoad write persisted data exception" + exc);
	            rc = ESA_FTP_WRITE_EXCEPTION;
			}
		} else {
			rc = ESA_FTP_WRITE_NOT_SET;
		}
		
		return rc;
	}
	
	
	/**
	 * Same create-on-first-read pattern, under the firewall key.
	 */
	private static FtpFirewallPersistable readFtpFirewallPersistable() {
	    Trace.trace(TRACE_MASKT,CLASS_NAME + "readFtpFirewallPersistable");
		
	    FtpFirewallPersistable ftp = null;
		PersistenceManager pMgr = PersistenceManager.getPersistenceManager();
		try {
   	        ftp = (FtpFirewallPersistable) pMgr.read(ESA_FTP_FIREWALL_PERSIST);
			if (ftp == null) {
			    Trace.trace(TRACE_MASKF,CLASS_NAME + "FtpFirewall persisted data not initialized");
			    
			    ftp = new FtpFirewallPersistable();
			    pMgr.write(ESA_FTP_FIREWALL_PERSIST,ftp);
			}
	    } catch (PersistenceException exc) {
			Trace.trace(TRACE_MASKF, CLASS_NAME + "FtpFirewall persisted data exception" + exc);
	    }
		return ftp;
	}
	
	/**
	 * A store write that throws returns ESA_FTP_FW_WRITE_EXCEPTION (10) without touching the file,
	 * and a null object returns 11.
	 */
	private static int writeFtpFirewallPersistable(FtpFirewallPersistable ftp) {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "writeFtpFirewallPersistable");
		
		//Assume things work.
		int rc = 0;
		if (ftp != null) {
			PersistenceManager pMgr = PersistenceManager.getPersistenceManager();
			try {
				pMgr.write(ESA_FTP_FIREWALL_PERSIST, ftp);
				// The store is written first and the file second, so a failed file step does not
				// undo the stored change. It returns the mover's exit status or 10.
				rc = updateFtpFirewallFile();
			} catch (PersistenceException exc) {
				Trace.trace(TRACE_MASKF, CLASS_NAME + "FtpFirewall write persisted data exception" + exc);
	            rc = ESA_FTP_FW_WRITE_EXCEPTION;
			}
		} else {
			rc = ESA_FTP_FW_WRITE_NOT_SET;
		}
		
		return rc;
	}
	
	/**
	 * Rebuilds the firewall file from the stored fields. It reads the settings back instead of
	 * taking them as a parameter, so it reflects the last write and can run on its own. Returns 0
	 * when the settings could not be read or no mover process started.
	 */
	public static int updateFtpFirewallFile() {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "updateFtpFirewallFile");
		
		int rc = 0;
		
		FtpFirewallPersistable ftp = readFtpFirewallPersistable();
		if (ftp != null) {
			// The port is stored as an int and turned into text. Every other field is used as
			// stored, and a null field makes quoteReplacement throw, which ends in the catch with
			// code 10.
			Map firewallMap = new HashMap();
			firewallMap.put(ESA_KEY_FtpFirewallType,ftp.FtpFirewallType);
			firewallMap.put(ESA_KEY_FtpFirewallHostName,ftp.FtpFirewallHostName);
			firewallMap.put(ESA_KEY_FtpFirewallUserName,ftp.FtpFirewallUserName);
			firewallMap.put(ESA_KEY_FtpFirewallUserPassword,ftp.FtpFirewallUserPassword);
			firewallMap.put(ESA_KEY_FtpFirewallPort,String.valueOf(ftp.FtpFirewallPort));
			firewallMap.put(ESA_KEY_FtpFirewallExclusionList,ftp.FtpFirewallExclusionList);
			firewallMap.put(ESA_KEY_FtpFirewallPassiveMode,ftp.FtpFirewallPassiveMode);
			
			FileWriter out = null;
			BufferedReader in = null;
			try {
				String filePath = BaseFileControl.getFilePath(ESA_PATH);
				// The temporary file sits in the ESA directory as 'tempfirewall' and is
				// overwritten on each call.
				String tmpOutfile = filePath+"temp"+ServiceAgentUtils.ESA_FTP_FIREWALL_FILE;
				File outFile = new File(tmpOutfile);
				out = new FileWriter(outFile);
				
	            File inFile=new File(filePath + ServiceAgentUtils.ESA_FTP_FIREWALL_FILE); 
	            FileInputStream fis=new FileInputStream(inFile); 
	            in=new BufferedReader(new InputStreamReader(fis)); 
	            String aLine=null; 
	            // Each template line is trimmed, has every placeholder replaced, and is written
	            // back ending in '\n'. quoteReplacement keeps a '$' or '\' in a value literal.
	            while((aLine=in.readLine()) != null) { 
	            	aLine = aLine.trim();
	    			Iterator i = firewallMap.entrySet().iterator();
	    			while (i.hasNext()) {
	    				Map.Entry e = (Map.Entry) i.next();
	    				// the password value is not traced
	    				Trace.trace(TRACE_MASKF,CLASS_NAME + "firewallMap key["+e.getKey()+"] value["+(ESA_KEY_FtpFirewallUserPassword.equals(e.getKey()) ? "********" : e.getValue())+"]");
	    				Pattern p = Pattern.compile((String) e.getKey());
	    				Matcher m = p.matcher("");
	    				m.reset(aLine);

	    				aLine = m.replaceAll(Matcher.quoteReplacement((String) e.getValue()));
	    			}
	    			out.write(aLine+"\n");
	            } 
	            // Both files are closed before the move so the written text reaches the disk. The
	            // finally block then only repeats the closes.
	            out.close();
	            in.close(); 
	            
				Trace.trace(TRACE_MASKF,CLASS_NAME + "moving file[" + tmpOutfile + "] to ["+ESA_FTP_FIREWALL_SAVE_FILE+"]");

	            // The move runs as a privileged program. waitFor makes this method return its exit
	            // status, which becomes the setter's result.
	            Process pid = RootProcess.startProgram("mvFile " + tmpOutfile + " " + ESA_FTP_FIREWALL_SAVE_FILE);
				if (pid != null) {
					rc = pid.waitFor();
				} else {
					Trace.trace(TRACE_MASKF,CLASS_NAME + "pid was null");
				}
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF,CLASS_NAME + "Error processing firewall files");
				Trace.trace(TRACE_MASKF,e);
				rc = ESA_FTP_FW_WRITE_EXCEPTION;
			} finally {
				try { if (out != null) out.close(); } catch (Exception ce) { }
				try { if (in != null) in.close(); } catch (Exception ce) { }
			}
		} else {
			Trace.trace(TRACE_MASKF,CLASS_NAME + "ftp was null");
		}
		
		return rc;
	}
	
	/**
	 * The first read stores defaults: an execution frequency of 7 and the current time in
	 * milliseconds as the time of day.
	 */
	private static XMITServiceInfoPersistable readXMITServiceInfoPersistable() {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "readXMITServiceInfoPersistable");
		
		XMITServiceInfoPersistable cnp = null;
		PersistenceManager pMgr = PersistenceManager.getPersistenceManager();
		try {
   	        cnp = (XMITServiceInfoPersistable) pMgr.read(ESA_XMIT_SERVICE_INFO_PERSIST);
			if (cnp == null) {
			    Trace.trace(TRACE_MASKF,CLASS_NAME + "XMITServiceInfo persisted data not initialized");
			    
			    cnp = new XMITServiceInfoPersistable();
			    cnp.ExecutionFrequency = 7; // default frequency
			    Date dt = new Date();
			    cnp.ExecutionTimeOfDay = dt.getTime(); // default to current time
			    pMgr.write(ESA_XMIT_SERVICE_INFO_PERSIST,cnp);
			}
	    } catch (PersistenceException exc) {
			Trace.trace(TRACE_MASKF, CLASS_NAME + "XMITServiceInfo persisted data exception" + exc);
	    }
		return cnp;
	}
	
	/**
	 * Returns 0, ESA_XMIT_WRITE_EXCEPTION (4) or ESA_XMIT_WRITE_NOT_SET (5).
	 */
	private static int writeXMITServiceInfoPersistable(XMITServiceInfoPersistable cnp) {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "writeXMITServiceInfoPersistable");
		
		int rc = 0;
		if (cnp != null) {
			PersistenceManager pMgr = PersistenceManager.getPersistenceManager();
			try {
				pMgr.write(ESA_XMIT_SERVICE_INFO_PERSIST, cnp);
			} catch (PersistenceException exc) {
				Trace.trace(TRACE_MASKF, CLASS_NAME + "XMITServiceInfo write persisted data exception" + exc);
	            rc = ESA_XMIT_WRITE_EXCEPTION;
			}
		} else {
			rc = ESA_XMIT_WRITE_NOT_SET;
		}
		
		return rc;
	}

	/**
	 * Logs one request body and submits it through the console's remote support facility. Each
	 * request's XML is logged at message numbers 4, 5 and on, and the request ID at 3. The log is
	 * written only after submit returns, so a failed submit leaves no log entry. Returns 1 if
	 * submit throws, else 0.
	 */
	private static int SdrSubmit(SdrRequestBody sdrRB,String requestType,String eventType) {
		Trace.trace(TRACE_MASKT,CLASS_NAME + "SdrSubmit");
		
		int rc=0;
		byte log = 1 + 2; // Log message with the msg number of 3.
		// Class, Type, First Level Text, Second Level Text, High Level Text, iSeriesInfo
		Log theLog = new Log( (byte) 0xAA
				            ,(byte) 0xD3
				            ,(short) 0
				            ,eventType
				            ,null 
				            ,null
				            ,null
				            ,null
		                    );

		// A null request list is only traced, and the submit still goes ahead.
		ArrayList aList = sdrRB.getRequestList();
		if (aList != null) {
			for (int i=0;i < aList.size();i++) {
				SdrHttpRequest httpRequest = (SdrHttpRequest) aList.get(i);
				log++;
		    	theLog.add(log,httpRequest.getXmlData());
			}
		} else {
			Trace.trace(TRACE_MASKF,CLASS_NAME + "aList wass null");
		}

        // The result processor is passed by class name. The request text is the ESAMSG bundle
        // entry keyed by requestType, such as 'ESA.xmit.service'.
        RemoteSupportFacility rsfImpl = RsfManager.getRsfManager().getConsoleRsf( );
        
        RsfRequest request = rsfImpl.newRequestInstance( sdrRB, "com.ibm.hwmca.p.sa.ESARsfResultProcessor",
                                                         new LocalizableText( ServiceAgentUtils.ESAMSG, requestType ) ); 
        
        try {
        	Trace.trace(TRACE_MASKF,CLASS_NAME + "submit RsfRequest");
			request.submit();
	    	theLog.add((byte) 3,request.getId());
	    	theLog.log();
        } catch (Exception e) {
			Trace.trace(TRACE_MASKF,CLASS_NAME + "submit() exception " + e);
  			rc = 1;
        }
		
		return rc;
	}
	
	/**
	 * Runs 'lsHSC -t0' and turns its output into 'category type model serial' strings, one per
	 * listed machine. Returns null when the program did not start, printed nothing, printed a
	 * token count not divisible by 4, listed no machine with a type other than '0', or threw.
	 */
	public static String[] getMtmsList() {
    	Trace.trace(TRACE_MASKT,CLASS_NAME + "getMtmsList");
    	
    	int rc=0;
    	String[] MtmsArray = null;
    	
    	try {
    		Process pid = RootProcess.startProgram( "lsHSC -t0");
			if (pid != null) {
		    	InputStream ips = pid.getInputStream(); 
	            
	    		rc = pid.waitFor();
		        byte[] b = new byte[255];
	            String machCat="";
	            String machType="";
	            String machModel="";
	            String machSerial="";
	            
	    		String buffer = "";
	    		if (ips != null) {
	    		    // Output is read 255 bytes at a time, decoded as US-ASCII, until end of
	    		    // stream.
	    		    for (int bytesRead = ips.read(b);bytesRead > 0;bytesRead = ips.read(b)) {
	    		    	buffer+=new String(b,0,bytesRead,"US-ASCII");
	    		    }
	    		    Trace.trace(TRACE_MASKF,CLASS_NAME + "buffer before replace: " + buffer);
	    		    if (buffer.length() > 1) {
	    		    	// Each ';', ':', '.', '_' and '-' becomes a space, so
	    		    	// 'C:TTTT-MMM_SSSSSSS;' becomes 'C TTTT MMM SSSSSSS' after trimming.
	    		    	// Tokens then come in groups of four.
	    		    	buffer = buffer.replaceAll(";|:|\\.|_|-"," ").trim();
	    		    	Trace.trace(TRACE_MASKF,CLASS_NAME + "buffer after replace: " + buffer);
	            		
	    		    	// we want to make sure there are 4 tokens per machine
	    		    	// each set is category, type, model, serial
	    		    	StringTokenizer st = new StringTokenizer(buffer," ");
	    		    	if (st.countTokens() % 4 == 0) {
	    		    		Trace.trace(TRACE_MASKF,CLASS_NAME + "number of tokens: " + st.countTokens());
	    			    	int reps = (st.countTokens() / 4);
	    					List tmpList = new ArrayList(reps);
	    			    	for (int i=0; i<reps; i++) {
	        			    	machCat = st.nextToken();
	                			machType = st.nextToken();
	                			machModel = st.nextToken();
	                			machSerial = st.nextToken();
	    			    		
	    			    		Trace.trace(TRACE_MASKF,CLASS_NAME + "machCat: " + machCat);
	    			    		Trace.trace(TRACE_MASKF,CLASS_NAME + "machType: " + machType);
	    			    		Trace.trace(TRACE_MASKF,CLASS_NAME + "machModel: " + machModel);
	    			    		Trace.trace(TRACE_MASKF,CLASS_NAME + "machSerial: " + machSerial);
	    			    		
	    			    		// An entry whose type is '0' is dropped and not counted.
	    			    		if (machType.equals("0") == false) {
	    			    			tmpList.add(machCat+" "+machType+" "+machModel+" "+machSerial);
	    			    		} else {
	    			    			Trace.trace(TRACE_MASKF,CLASS_NAME + "invalid machine specified");
	    			    		}
	    			    	}
	    			    	
	    			    	if (tmpList.size() > 0) {
	    			    		Trace.trace(TRACE_MASKF,CLASS_NAME + "number of machines to process: " + tmpList.size());
	    			    		MtmsArray = (String[]) tmpList.toArray(new String[tmpList.size()]);
	    			    	
	    			    		if (MtmsArray != null) {
	    			    			Trace.trace(TRACE_MASKF,CLASS_NAME + "MtmsArray.length: " + MtmsArray.length);
	    			    			int k=0;
	    			    			for (k=0;k<MtmsArray.length;k++) {
	    			    				Trace.trace(TRACE_MASKF,CLASS_NAME + "MtmsArray["+k+"] = "+MtmsArray[k]);
	    			    			}
	    			    		} else {
	    			    			Trace.trace(TRACE_MASKF,CLASS_NAME + "MtmsArray was null");
	    			    		}
	    			    	} else {
	    			    		Trace.trace(TRACE_MASKF,CLASS_NAME + "no machines to process");
	    			    	}
	    		    	} else {
	    		    		Trace.trace(TRACE_MASKF,CLASS_NAME + "invalid number of tokens: " + st.countTokens());
	    		    	}
	    		    } else {
	    		    	Trace.trace(TRACE_MASKF,CLASS_NAME + "buffer was empty");
	    		    }
	    		} else {
	    			Trace.trace(TRACE_MASKF,CLASS_NAME + "ips was null");
	    		}
			} else {
				Trace.trace(TRACE_MASKF,CLASS_NAME + "pid was null");
			}
    	} catch (Exception e) {
    		Trace.trace(TRACE_MASKF,CLASS_NAME + "got an exception");
    		Trace.trace(TRACE_MASKF,e);
    	}

    	return MtmsArray;
	}

	/**
	 * Runs invSCOUT for one machine, addressed as '-m TYPE-MODEL -s SERIAL', waits for it, and
	 * returns its exit status. Any exception is traced and leaves rc at 0, so 0 alone does not
	 * show that the collector ran.
	 */
	public static int collectVpdFromMtms(String machType,String machModel,String machSerial) {
    	Trace.trace(TRACE_MASKT,CLASS_NAME + "collectVpdFromMtms");
    	
    	int rc=0;
    	try {
    		Process pid = RootProcess.startProgram( "invSCOUT -v -m " + machType + "-" + machModel + " -s " +machSerial);
			rc = pid.waitFor();
			Trace.trace(TRACE_MASKF,CLASS_NAME + "pid rc: " + rc);
    	} catch (Exception e) {
    		Trace.trace(TRACE_MASKF,CLASS_NAME + "got an exception");
    		Trace.trace(TRACE_MASKF,e);
    	}

    	return rc;
	}
	
	// The folder invSCOUT writes the VPD files to: /var/adm/invscout, as the DFC names it (invscout).
	private static String invscoutPath() {
		// The returned folder must end with a separator, as the fallback does, since callers
		// append the file name directly.
		try {
			return BaseFileControl.getFilePath("invscout");
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF,e);
			return "/var/adm/invscout/";
		}
	}

	/**
	 * Scheduled transmits do the same work as immediate ones. XmitImmediate tells them apart only
	 * by the type 'Xmit_Scheduled', which picks the log event name.
	 */
	public static int XmitScheduled(String requestType) {
    	Trace.trace(TRACE_MASKT,CLASS_NAME + "XmitScheduled");
    	
    	return XmitImmediate(requestType);
	}

	/**
	 * For each system listed by getSystemInfo, it collects fresh inventory, builds an inventory
	 * request and a health-check request, and submits them together in one body. A step that
	 * yields nothing is recorded as text appended after a newline to that file info's name, so the
	 * result shows why the data is missing.
	 */
	public static int XmitImmediate(String requestType) {
    	Trace.trace(TRACE_MASKT,CLASS_NAME + "XmitImmediate");
    	
    	String eventType = "SaXmtImmReq";
    	// Any other requestType is logged as an immediate request. The type string is also stored
    	// in the request's attachment.
    	if (requestType.equals("Xmit_Scheduled")) {
    		eventType = "SaXmtSchReq";
    	}
    	
    	int rc=0;
    	
    	// A null array, meaning no systems or a failed listing, skips everything and returns 0.
    	Map[] mapArray = getSystemInfo();
    	if (mapArray != null) {
    		for (int i=0;i<mapArray.length;i++) {
    			Map tmpMap = mapArray[i];
    			String name = (String) tmpMap.get("name");
    			if (name != null) {
    				Trace.trace(TRACE_MASKF,CLASS_NAME + "working with system: " + name);
    				String type_model = (String) tmpMap.get("type_model");
    				String serial_num = (String) tmpMap.get("serial_num");
    				String state = (String) tmpMap.get("state");
    				String cod_mem_capable = (String) tmpMap.get("cod_mem_capable");
    				String cod_proc_capable = (String) tmpMap.get("cod_proc_capable");
    				String sp_version = (String) tmpMap.get("sp_version");
    				
    				if (type_model != null && serial_num != null) {
    					// A type_model such as 'TTTT-MMM' or 'TTTT_MMM' splits into type and
    					// model. Anything that does not give exactly two parts skips the system.
    					String[] mtypemodel = type_model.split("-|_");
    					
    					// expect exactly one type and model pair
    					if (mtypemodel.length == 2) {
    			    		String fileName = "";
    			    		ESAsdrRequest sdrRequest = new ESAsdrRequest();
    			    		sdrRequest.requestType = requestType;
    			    		sdrRequest.sdrFiles = new HashMap();
    			    		
		    		        SdrRequestBody sdrRB = new SdrRequestBody();
		    		        // The body reports for this system, not for the console.
		    		        sdrRB.setReportingMachineInfo(new RsfMachineInfo(mtypemodel[0],mtypemodel[1],serial_num));
		    		        
    						// Take care of the inventory
    		    			fileName = invscoutPath()+mtypemodel[0]+"-"+mtypemodel[1]+"_"+serial_num+".VPD.xml";
    		    			// For type TTTT, model MMM and serial SSSSSSS, the file is '<invscout
    		    			// folder>TTTT-MMM_SSSSSSS.VPD.xml', the name the collector run below
    		    			// is checked against.
    		    			ESAsdrFileInfo vpdFileInfo = new ESAsdrFileInfo(fileName,fileName,false);
    		    			sdrRequest.sdrFiles.put("VPD", vpdFileInfo);
    		    			Trace.trace(TRACE_MASKF,CLASS_NAME + "VPD output file: "+fileName);
    		    			
    		    			// rc is overwritten at each step and for each system. The value
    		    			// returned is that of the last step run for the last system.
    		    			rc = collectVpdFromMtms(mtypemodel[0],mtypemodel[1],serial_num);
    		    	    	
    		    			File vpdFile = new File(fileName);
    		    			if (vpdFile != null) {
    		    				// java.io.File reports length 0 for a file that does not exist, so
    		    				// a missing VPD file takes the 'File length was zero.' branch.
    		    				if (vpdFile.length() > 0) {
    		    					// With sendit false only the XML is built, and it is attached
    		    					// here together with the VPD file.
    		    					String xmlResults = ESAInventoryRequest(false,mtypemodel[0],mtypemodel[1],serial_num,vpdFile);
    		    					if (xmlResults.length() > 0) {
    		    				        SdrHttpRequest sdr = new SdrHttpRequest(xmlResults,vpdFile);
    		    				        sdrRB.addRequest(sdr);
    		    					} else {
    		    			        	vpdFileInfo.fileName = fileName+"\n"+"Unable to generate SDR request.";
    		    			        	sdrRequest.sdrFiles.put("VPD", vpdFileInfo);
    		    						Trace.trace(TRACE_MASKF,CLASS_NAME + "VPD xmlResults.length was zero");
    		    					}
    		    				} else {
    		    		        	vpdFileInfo.fileName = fileName+"\n"+"File length was zero.";
    		    		        	sdrRequest.sdrFiles.put("VPD", vpdFileInfo);
    		    					Trace.trace(TRACE_MASKF,CLASS_NAME + "vpdFile length was 0");
    		    				}
    		    			} else {
    		    		        vpdFileInfo.fileName = fileName+"\n"+"File not found.";
    		    		        sdrRequest.sdrFiles.put("VPD", vpdFileInfo);
    		    				Trace.trace(TRACE_MASKF,CLASS_NAME + "vpdFile was null");
    		    			}
    		    			
    		    			// now we are on to the heartbeat data
    		    			fileName = "Heartbeat Information";
    		    			// The health check carries no file, so its entry name is the fixed
    		    			// label 'Heartbeat Information'.
    		    			ESAsdrFileInfo hBeatFileInfo = new ESAsdrFileInfo(fileName,fileName,false);
    		    			sdrRequest.sdrFiles.put("Heartbeat", hBeatFileInfo);
    		    			
    		    			// The health check needs the local credential's machine ID as the
    		    			// reporting system, the stored execution frequency, and the state
    		    			// reported by lsSYSCFG.
    		    			String reportingSystem = ServiceAgentUtils.getLocalCredential();
    		    			if (reportingSystem != null && reportingSystem.length() > 0) {
    		    				String xmlResults = ESAHealthCheckRequest(false,reportingSystem,Integer.toString(ServiceAgentUtils.getExecutionFrequency()),state);
                    			
    		    				if (xmlResults.length() > 0) {
    		    				    SdrHttpRequest sdr = new SdrHttpRequest(xmlResults,null);
    		    				    sdrRB.addRequest(sdr);
    		    				} else {
    		    		        	hBeatFileInfo.fileName = fileName+"\n"+"Unable to generate SDR request.";
    		    		        	sdrRequest.sdrFiles.put("Heartbeat", hBeatFileInfo);
    		    					Trace.trace(TRACE_MASKF,CLASS_NAME + "Heartbeat xmlResults.length was zero");
    		    				}
    		    			} else {
    		    	        	hBeatFileInfo.fileName = fileName+"\n"+"Unable to generate local credential.";
    		    	        	sdrRequest.sdrFiles.put("Heartbeat", hBeatFileInfo);
    		    				Trace.trace(TRACE_MASKF,CLASS_NAME + "localCredential not set");
    		    			}
    		    			
    		    			// The body is submitted only when at least one of the two requests was
    		    			// built. Otherwise the recorded status texts are dropped with it.
    		    			if (sdrRB.getRequestList().size() > 0) {
    		    				Trace.trace(TRACE_MASKF,CLASS_NAME + "issue SdrSubmit: " + requestType);
    		    		        sdrRB.setUserAttachement(sdrRequest);
    		    		        rc = SdrSubmit(sdrRB,"ESA.xmit.service",eventType);
    		    			} else {
    		    				Trace.trace(TRACE_MASKF,CLASS_NAME + "no data for SdrSubmit");
    		    			}
    					} else {
    						Trace.trace(TRACE_MASKF,CLASS_NAME + "invalid machType machModel");
    					}
    				} else {
    					Trace.trace(TRACE_MASKF,CLASS_NAME + "type_model or serial_num were null");
    				}
    			} else {
    				Trace.trace(TRACE_MASKF,CLASS_NAME + "could not find key: name");
    			}
    		}
    	} 
		
		return rc;
	}
	
	/**
	 * Collects and sends the inventory of one machine in a body of its own. The VPD entry in
	 * sdrFiles is a plain path string, with any status text appended after a newline.
	 */
	public static int XmitVPD(String machType, String machModel, String machSerial) {
    	Trace.trace(TRACE_MASKT,CLASS_NAME + "XmitEndOfCall");
    	
    	int rc=0;
		
    	String fileName = "";
		ESAsdrRequest sdrRequest = new ESAsdrRequest();
		sdrRequest.requestType = "Xmit_VPD";
		sdrRequest.sdrFiles = new HashMap();
		
        SdrRequestBody sdrRB = new SdrRequestBody();
        sdrRB.setReportingMachineInfo(new RsfMachineInfo(machType,machModel,machSerial));
        
		// Take care of the inventory
		fileName = invscoutPath()+machType+"-"+machModel+"_"+machSerial+".VPD.xml";
		sdrRequest.sdrFiles.put("VPD",fileName);
		Trace.trace(TRACE_MASKF,CLASS_NAME + "VPD output file: "+fileName);
		rc = collectVpdFromMtms(machType,machModel,machSerial);
    	
		File vpdFile = new File(fileName);
		if (vpdFile != null) {
			if (vpdFile.length() > 0) {
				String xmlResults = ESAInventoryRequest(false,machType,machModel,machSerial,vpdFile);
				if (xmlResults.length() > 0) {
			        SdrHttpRequest sdr = new SdrHttpRequest(xmlResults,vpdFile);
			        sdrRB.addRequest(sdr);
				} else {
		    		sdrRequest.sdrFiles.put("VPD",fileName+"\n"+"Unable to generate SDR request.");
				}
			} else {
				sdrRequest.sdrFiles.put("VPD",fileName+"\n"+"File length was zero.");
				Trace.trace(TRACE_MASKF,CLASS_NAME + "vpdFile length was 0");
			}
		} else {
    		sdrRequest.sdrFiles.put("VPD",fileName+"\n"+"File not found.");
			Trace.trace(TRACE_MASKF,CLASS_NAME + "vpdFile was null");
		}
		
		// Nothing is submitted if the XML could not be built or the file was empty, and rc is then
		// the collector's status.
		if (sdrRB.getRequestList().size() > 0) {
			Trace.trace(TRACE_MASKF,CLASS_NAME + "issue SdrSubmit: SaVPDReq");
	        sdrRB.setUserAttachement(sdrRequest);
	        rc = SdrSubmit(sdrRB,"ESA.xmit.service","SaVPDReq");
		} else {
			Trace.trace(TRACE_MASKF,CLASS_NAME + "no data for SdrSubmit");
		}
		
		return rc;
	}
	
	/**
	 * Runs 'lsSYSCFG -r sys' and returns one map per output line, built from comma-separated
	 * key=value pairs. Returns null if the program did not start, printed nothing, had no 'name='
	 * on its first line, gave no valid pair, or threw.
	 */
	public static Map[] getSystemInfo() {
    	Trace.trace(TRACE_MASKT,CLASS_NAME + "getSystemInfo");
    	
    	int rc=0;
    	String[] sysArray = null;
    	Map[] mapArray = null;
    	
    	try {
    		Process pid = RootProcess.startProgram( "lsSYSCFG -r sys");
			if (pid != null) {
		    	InputStream ips = pid.getInputStream(); 
	            
	    		rc = pid.waitFor();
		        byte[] b = new byte[255];
	            
	    		String buffer = "";
	    		if (ips != null) {
	    		    for (int bytesRead = ips.read(b);bytesRead > 0;bytesRead = ips.read(b)) {
	    		    	buffer+=new String(b,0,bytesRead,"US-ASCII");
	    		    }
    			    Trace.trace(TRACE_MASKF,CLASS_NAME + "lsSYSCFG buffer: " + buffer);
    	    	    if (buffer.length() > 0) {
    	    	    	
    	    	    	// one system per line; each line is a comma separated list of key=value pairs
    	    	    	buffer = buffer.trim();
    	    	    	// Newlines become ';' so that one split yields the lines. A ';' inside a
    	    	    	// value therefore also splits a line.
    	    	    	buffer = buffer.replace('\n',';');
    	    	    	sysArray = buffer.split(";");
        	    		if (sysArray != null) {
        	    	    	if (sysArray.length > 0) {
        	    		    	// Only the first line is checked for 'name='; later lines are
        	    		    	// parsed whatever they hold.
        	    		    	if (sysArray[0].indexOf("name=") >= 0) {
        	    		    		Trace.trace(TRACE_MASKF,CLASS_NAME + "number of elements: " + sysArray.length);
            	    	    		List tmpArray = new ArrayList();
        	    		    		for (int i=0;i < sysArray.length;i++) {
        	    		    			Trace.trace(TRACE_MASKF,CLASS_NAME + "sysArray["+i+"] = " + sysArray[i]);
        	    		    			StringTokenizer st = new StringTokenizer(sysArray[i],",");
        	    		    			int reps = st.countTokens();
        	    		    			Map tmpMap = new HashMap();
        	    		    			for (int j=0;j<reps;j++) {
        	    		    				// A pair must split on '=' into exactly two parts, and
        	    		    				// both parts are trimmed. 'state=Operating' gives key
        	    		    				// 'state', while 'a=b=c' or a bare 'flag' is dropped.
        	    		    				// The line
        	    		    				// 'name=S1,type_model=TTTT-MMM,serial_num=SSSSSSS'
        	    		    				// yields three entries.
        	    		    				String[] tmpValue = st.nextToken().split("=");
        	    		    				if (tmpValue != null && tmpValue.length == 2) {
        	    		    					Trace.trace(TRACE_MASKF,CLASS_NAME + "key["+tmpValue[0].trim()+"] value["+tmpValue[1].trim()+"]");
                	    	    		    	tmpMap.put(tmpValue[0].trim(),tmpValue[1].trim());
        	    		    				} else {
        	    		    					Trace.trace(TRACE_MASKF,CLASS_NAME + "tmpValue not set properly");
        	    		    				}
        	    		    			}
        	    		    			// Lines with no valid pair are left out, so array indexes
        	    		    			// can differ from output line numbers.
        	    		    			if (tmpMap.size() > 0) {
            	    		    			tmpArray.add(tmpMap);
        	    		    			}
        	    		    		}
         	    		    		
	    		    				if (tmpArray.size() > 0) {
	    		    					mapArray = (Map[]) tmpArray.toArray(new Map[tmpArray.size()]);
	    		    				}
        	    		    	} else {
        	    		    		Trace.trace(TRACE_MASKF,CLASS_NAME + "data not set: " + sysArray[0]);
        	    		    	}
        	    	    	} else {
        	    	    		Trace.trace(TRACE_MASKF,CLASS_NAME + "sysArray.length was 0");
        	    	    	}
        	    		} else {
        	    			Trace.trace(TRACE_MASKF,CLASS_NAME + "sysArray was null");
        	    		}
    	    	    } else {
    	    	    	Trace.trace(TRACE_MASKF,CLASS_NAME + "buffer was empty");
    	    	    }
	    		} else {
	    			Trace.trace(TRACE_MASKF,CLASS_NAME + "ips was null");
	    		}
			} else {
				Trace.trace(TRACE_MASKF,CLASS_NAME + "pid was null");
			}
    	} catch (Exception e) {
    		Trace.trace(TRACE_MASKF,CLASS_NAME + "got an exception");
    		Trace.trace(TRACE_MASKF,e);
    	}

    	return mapArray;
	}
	
	/**
	 * Runs lsCOD with '-t bill' for one machine addressed as 'TYPE-MODEL*SERIAL', with parm after
	 * '-r'. Returns the trimmed output, or null when there is no output or process, or an
	 * exception occurs.
	 */
	public static String getCodInfo(String machType,String machModel,String machSerial,String parm) {
    	Trace.trace(TRACE_MASKT,CLASS_NAME + "getCodInfo");
    	
    	int rc=0;
    	String billInfo = null;
    	
    	try {
    		Process pid = RootProcess.startProgram( "lsCOD -t bill -m " + machType + "-" + machModel + "*" + machSerial + " -r " + parm);
			if (pid != null) {
		    	InputStream ips = pid.getInputStream(); 
	            
	    		rc = pid.waitFor();
		        byte[] b = new byte[255];
	            
	    		String buffer = "";
	    		if (ips != null) {
	    		    for (int bytesRead = ips.read(b);bytesRead > 0;bytesRead = ips.read(b)) {
	    		    	buffer+=new String(b,0,bytesRead,"US-ASCII");
	    		    }
    			    Trace.trace(TRACE_MASKF,CLASS_NAME + "lsCOD buffer: " + buffer);
    		    	if (buffer.length() > 0) {
    		    		billInfo = buffer.trim();
    		    	} else {
    		    		Trace.trace(TRACE_MASKF,CLASS_NAME + "buffer was empty");
    		    	}
	    		} else {
	    			Trace.trace(TRACE_MASKF,CLASS_NAME + "ips was null");
	    		}
			} else {
				Trace.trace(TRACE_MASKF,CLASS_NAME + "pid was null");
			}
    	} catch (Exception e) {
    		Trace.trace(TRACE_MASKF,CLASS_NAME + "got an exception");
    		Trace.trace(TRACE_MASKF,e);
    	}

    	return billInfo;
	}
	
	/**
	 * Same pattern with lsPARTITION, addressing the machine as 'TYPE-MODEL_SERIAL', with an
	 * underscore where lsCOD uses '*'.
	 */
	public static String getPartitionInfo(String machType,String machModel,String machSerial) {
    	Trace.trace(TRACE_MASKT,CLASS_NAME + "getCodInfo");
    	
    	int rc=0;
    	String partitionInfo = null;
    	
    	try {
    		Process pid = RootProcess.startProgram( "lsPARTITION -c " + machType + "-" + machModel + "_" + machSerial);
			if (pid != null) {
		    	InputStream ips = pid.getInputStream(); 
	            
	    		rc = pid.waitFor();
		        byte[] b = new byte[255];
	            
	    		String buffer = "";
	    		if (ips != null) {
	    		    for (int bytesRead = ips.read(b);bytesRead > 0;bytesRead = ips.read(b)) {
	    		    	buffer+=new String(b,0,bytesRead,"US-ASCII");
	    		    }
    			    Trace.trace(TRACE_MASKF,CLASS_NAME + "lsPARTITION buffer: " + buffer);
    		    	if (buffer.length() > 0) {
    		    		partitionInfo = buffer.trim();
    		    	} else {
    		    		Trace.trace(TRACE_MASKF,CLASS_NAME + "buffer was empty");
    		    	}
	    		} else {
	    			Trace.trace(TRACE_MASKF,CLASS_NAME + "ips was null");
	    		}
			} else {
				Trace.trace(TRACE_MASKF,CLASS_NAME + "pid was null");
			}
    	} catch (Exception e) {
    		Trace.trace(TRACE_MASKF,CLASS_NAME + "got an exception");
    		Trace.trace(TRACE_MASKF,e);
    	}

    	return partitionInfo;
	}
	
	/**
	 * Returns the machine ID of the stored credential for the machine, asking synchronously for
	 * new credentials when none is stored. Returns null when the store is missing, no credential
	 * could be obtained, or a call threw.
	 */
	public static String getCecCredential(String machType,String machModel,String machSerial) {
    	Trace.trace(TRACE_MASKT,CLASS_NAME + "getCecCredential");
    	
    	int rc=0;
    	String cecCredential = null;
    	
    	CredentialStore cstore = PICredentials.getCredentialStore();
    	// The lookup key has the form 'TYPE-MODEL*SERIAL', as in 'TTTT-MMM*SSSSSSS'.
    	String Mtms = machType+"-"+machModel+"*"+machSerial;
    	if (cstore != null) {
    		try {
    			SysInfo credential = CredentialUtils.getCredentials(Mtms,cstore);
    			if (credential == null) {
    				CredentialResult result = CredentialUtils.getNewCredentialsSynchronous(Mtms, cstore);
    				if (result != null) {
    					credential = result.getCredentials();
    					if (credential != null) {
    						cecCredential = credential.getMachineId();
    					} else {
    						Trace.trace(TRACE_MASKF, CLASS_NAME + "credential was null");
    					}
    				} else {
    					Trace.trace(TRACE_MASKF, CLASS_NAME + "result was null");
    				}
    			} else {
    				cecCredential = credential.getMachineId();
    			}
    		} catch (Exception e) {
    			Trace.trace(TRACE_MASKF, CLASS_NAME + "getCredentials exception");
    			Trace.trace(TRACE_MASKF, CLASS_NAME + e);
    		}
    	} else {
    		Trace.trace(TRACE_MASKF, CLASS_NAME + "cstore was null");
    	}
    	return cecCredential;
	}
	
	/**
	 * Same lookup for the console's own credential, with no store argument. XmitImmediate needs a
	 * non-empty result to build the health check.
	 */
	public static String getLocalCredential() {
    	Trace.trace(TRACE_MASKT,CLASS_NAME + "getLocalCredential");
    	
    	int rc=0;
    	String localCredential = null;
    	
		try {
			SysInfo credential = CredentialUtils.getLocalCredentials();
			if (credential == null) {
				CredentialResult result = CredentialUtils.getNewLocalCredentialsSynchronous();
				if (result != null) {
					credential = result.getCredentials();
					if (credential != null) {
						localCredential = credential.getMachineId();
					} else {
						Trace.trace(TRACE_MASKF, CLASS_NAME + "credential was null");
					}
				} else {
					Trace.trace(TRACE_MASKF, CLASS_NAME + "result was null");
				}
			} else {
				localCredential = credential.getMachineId();
			}
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, CLASS_NAME + "getLocalCredentials exception");
			Trace.trace(TRACE_MASKF, CLASS_NAME + e);
		}
    	return localCredential;
	}
	
		/**
		 * Chooses the machine to report from the problem in fixed precedence: the reporting remote
		 * machine, then the failing system, then the primary analyzing console. When none is set,
		 * the fields keep the values a new ESAreportingMachInfo starts with. A null problem
		 * throws.
		 */
		public static ESAreportingMachInfo getReportingMachineInfo(PIProblem theProblem) {
			Trace.trace(TRACE_MASKT,CLASS_NAME + "-> getReportingMachineInfo");
			
			ESAreportingMachInfo rep = new ESAreportingMachInfo();
			
			if (theProblem.getReportingRemoteMachineSystem() != null) {
				
				rep.machType = theProblem.getReportingRemoteMachineSystem().getMachineType();
				rep.machModel = theProblem.getReportingRemoteMachineSystem().getMachineModel();
				rep.machSerial = theProblem.getReportingRemoteMachineSystem().getMachineSerial();
				Trace.trace(TRACE_MASKF,CLASS_NAME + "used ReportingRemoteMachineSystem for ReportingMachineInfo["+rep.machType+rep.machModel+rep.machSerial+"]");

			} else if (theProblem.getFailingSystem() != null) {
				rep.machType = theProblem.getFailingSystem().getMachineType();
				rep.machModel = theProblem.getFailingSystem().getMachineModel();
				rep.machSerial = theProblem.getFailingSystem().getMachineSerial();
				Trace.trace(TRACE_MASKF,CLASS_NAME + "used FailingSystem for ReportingMachineInfo["+rep.machType+rep.machModel+rep.machSerial+"]");

			} else if (theProblem.getPrimaryAnalyzingConsoleSystem() != null) {
				rep.machType = theProblem.getPrimaryAnalyzingConsoleSystem().getMachineType();
				rep.machModel = theProblem.getPrimaryAnalyzingConsoleSystem().getMachineModel();
				rep.machSerial = theProblem.getPrimaryAnalyzingConsoleSystem().getMachineSerial();
				Trace.trace(TRACE_MASKF,CLASS_NAME + "used PrimaryAnalyzingConsoleSystem for ReportingMachineInfo["+rep.machType+rep.machModel+rep.machSerial+"]");

			}
			
			Trace.trace(TRACE_MASKT,CLASS_NAME + "<- getReportingMachineInfo");
			return rep;
		}	

		/**
		 * Returns a reduced copy of a dump larger than callHomeLimit bytes, or the dump itself
		 * when it is within the limit, missing, or could not be processed. The dump is read twice.
		 * The first pass reads its directory for each section's entry size, priority and data
		 * size. The second pass copies the leading bytes, every entry, the dump header and only
		 * the chosen sections into a same-named file in the ESA directory. All fields are read
		 * big-endian.
		 */
		public static File processDump(File theDump,int callHomeLimit) {
			File newFile = theDump;

			if (theDump.exists()) {
				// A file of exactly callHomeLimit bytes is returned unchanged.
				if (theDump.length() > callHomeLimit) {
					int fileEntrySize = 0;
					int dumpHeaderSize = 0;
					
					long totalDumpSize = 0;
					long totalBytesCopied=0;

					SortedMap  sMap = new TreeMap(PRIORITY_ORDER);

					FileInputStream fis = null;
					FileOutputStream fos = null;
					BufferedOutputStream dest = null;
					try {
						fis = new FileInputStream(theDump);

						// get the header information so we know how many sections
						byte[] data = new byte[100];
						// The first 64 bytes are the header. Its 16-bit value at offset 8 gives
						// fileEntrySize, the number of bytes copied unchanged at the start of the
						// reduced file.
						int bytesRead = fis.read(data,0,64);
						Trace.trace(TRACE_MASKF,CLASS_NAME + "header: ");
						Trace.trace(TRACE_MASKF,data);
						fileEntrySize = ByteArray.extractU16(data,8,false);
						Trace.trace(TRACE_MASKF,CLASS_NAME + "the end if the file directory is at: " + fileEntrySize);
						
						Trace.trace(TRACE_MASKF,CLASS_NAME + "read in the first section:");
						// Each directory entry begins with 32 bytes: entry size at offset 8,
						// priority at 10, flags at 16 and data size at 24.
						bytesRead = fis.read(data,0,32);
						Trace.trace(TRACE_MASKF,CLASS_NAME + "section: " + data);
						Trace.trace(TRACE_MASKF,data);
						
						boolean atEndOfDirectory = false;
						int sectionNumber = 1; // used to identify each section as we read it
						while (atEndOfDirectory == false) {
							sectionInfo si = new sectionInfo();
							si.section = sectionNumber;
							si.entrySize = ByteArray.extractU16(data,8,false);
							si.priority = ByteArray.extractU16(data,10,false);
							si.size = extractU64(data,24,false);
	
							Trace.trace(TRACE_MASKF,CLASS_NAME + "        section: " + si.section);
							Trace.trace(TRACE_MASKF,CLASS_NAME + "      entrySize: " + si.entrySize);
							Trace.trace(TRACE_MASKF,CLASS_NAME + "sectionPriority: " + si.priority);
							Trace.trace(TRACE_MASKF,CLASS_NAME + "    sectionSize: " + si.size);
							
							// The section number is kept both in the key and as the map value, and
							// the value is used only in traces.
							sMap.put(si,new Integer(sectionNumber));
							sectionNumber++;
							
							long lastSectionFlag = ByteArray.extractU32(data,16,false);
							Trace.trace(TRACE_MASKF,CLASS_NAME + "last section data is " + lastSectionFlag);
							// Bit 0 of the flags ends the directory, so flags 0x3 mark the last
							// entry and 0x2 do not.
							if ((lastSectionFlag & 0x01) > 0) {
								atEndOfDirectory = true;
								Trace.trace(TRACE_MASKF,CLASS_NAME + "last section is true");
							} else {
								Trace.trace(TRACE_MASKF,CLASS_NAME + "last section is false");
							}
							
							// The rest of each entry is read only to step past it. data holds 100
							// bytes, so this step fits entries of at most 132 bytes.
							int bytesToRead = si.entrySize - 32;
							Trace.trace(TRACE_MASKF,CLASS_NAME + "bytes to read are " + bytesToRead);
							fis.read(data,0,bytesToRead);
	
							Trace.trace(TRACE_MASKF,CLASS_NAME + "the remainder data is:");
							Trace.trace(TRACE_MASKF,data);
							
							// read the next header
							Trace.trace(TRACE_MASKF,CLASS_NAME + "read the next header:");
							// After the last entry no further 32 bytes are read here, so the next
							// read takes the dump header entry.
							if (atEndOfDirectory == false) {
								fis.read(data,0,32);
								Trace.trace(TRACE_MASKF,CLASS_NAME + "the next header: " + data);
							} else {
								Trace.trace(TRACE_MASKF,CLASS_NAME + "at the end don't read the next chunk");
							}
						}
						Trace.trace(TRACE_MASKF,CLASS_NAME + "we are at the end of the directory entires");

						// Get the last section of the directory looking for the total
						// size of the dump.
						fis.read(data,0,32);
						// In the 32 bytes after the directory, the dump header size is at offset
						// 22 and the total dump size at 24. The total is only traced.
						dumpHeaderSize = ByteArray.extractU16(data,22,false);
						Trace.trace(TRACE_MASKF,CLASS_NAME + "dumpHeaderSize: " + dumpHeaderSize);
						totalDumpSize = extractU64(data,24,false);
						Trace.trace(TRACE_MASKF,CLASS_NAME + "totalDumpSize: " + totalDumpSize);
						Trace.trace(TRACE_MASKF,CLASS_NAME + "fileEntrySize: " + fileEntrySize);
						
						// we are done reading from this file
						fis.close();
	
						// Fixed overhead: the leading bytes, the dump header and every entry are
						// kept whatever is dropped. Only section data is optional.
						int totalBytes = fileEntrySize;
						totalBytes += dumpHeaderSize;
						
						Iterator i = sMap.entrySet().iterator();
						while (i.hasNext()) {
							Map.Entry e = (Map.Entry) i.next();
							sectionInfo si = (sectionInfo) e.getKey();
							Integer section = (Integer) e.getValue();
							totalBytes += si.entrySize;
						}
					
						// in priority order, mark the sections that still fit under the limit
						i = sMap.entrySet().iterator();
						// Greedy fill in priority order: a section is kept if it still fits, so a
						// later small one can fit after a larger one was refused. With limit
						// 16,000,000 and overhead 1,000, sizes 10,000,000 (priority 1), 8,000,000
						// (2) and 4,000,000 (3) give 10,001,000 kept, 18,001,000 refused and
						// 14,001,000 kept.
						while (i.hasNext()) {
							Map.Entry e = (Map.Entry) i.next();
							sectionInfo si = (sectionInfo) e.getKey();
							Integer section = (Integer) e.getValue();
							if ((totalBytes+si.size) <= callHomeLimit) {
								si.add = true;
								totalBytes += si.size;
							} else {
								si.add = false;
							}
							Trace.trace(TRACE_MASKF,CLASS_NAME + "       section: " + section);
							Trace.trace(TRACE_MASKF,CLASS_NAME + "     entrySize: " + si.entrySize);
							Trace.trace(TRACE_MASKF,CLASS_NAME + "      priority: " + si.priority);
							Trace.trace(TRACE_MASKF,CLASS_NAME + "          size: " + si.size);
							Trace.trace(TRACE_MASKF,CLASS_NAME + "           add: " + si.add);
						}
					
						// Reopened so the copy starts from the beginning and proceeds in file
						// order.
						fis = new FileInputStream(theDump);

						int numBytes = 0;
						byte[] cdata = new byte[4096];

						//  write the reduced dump to the ESA directory
				        String fileLocation =
				        	BaseFileControl.getFilePath(ServiceAgentUtils.ESA_PATH)+theDump.getName();

						// The copy replaces any earlier file of the same name in the ESA
						// directory.
						fos = new FileOutputStream(fileLocation);
						dest = 
							new BufferedOutputStream(fos,cdata.length);
						
						// first we copy the fileDirectorySection
						Trace.trace(TRACE_MASKF,CLASS_NAME + "copying fileDirectorySection: " + fileEntrySize);
						int bytesToCopy = fileEntrySize;
						int count = 0;
						int wrkBytes = 0; // the number of bytes we have read
						// Copies in buffer-sized chunks. With 10,000 bytes to copy, the reads ask
						// for 4,096, then 4,096, then 10,000 % 4,096 = 1,808. The count actually
						// read is what gets written and added.
						while (wrkBytes < bytesToCopy) {
							if (((bytesToCopy-wrkBytes) / cdata.length) > 0) {
								numBytes = cdata.length;
							} else {
								numBytes = (bytesToCopy-wrkBytes) % cdata.length;
							}
							count = fis.read(cdata,0,numBytes);
							dest.write(cdata,0,count);
							wrkBytes += count;
						}
						totalBytesCopied += fileEntrySize;
	
						// now we copy the section directory entries, zeroing the size of sections left out
						SortedMap sectionMap = new TreeMap(SECTION_ORDER);
						// Re-sorting the priority-ordered keys by section number copies the
						// entries in original order, so the reduced file keeps the directory
						// layout.
						sectionMap.putAll(sMap);
						
						i = sectionMap.entrySet().iterator();
						while (i.hasNext()) {
							Map.Entry e = (Map.Entry) i.next();
							sectionInfo si = (sectionInfo) e.getKey();
							Integer section = (Integer) e.getValue();
							
							// read the whole section
							count = fis.read(cdata,0,si.entrySize);
							if (si.add == false) {
								Trace.trace(TRACE_MASKF,CLASS_NAME + "zero size in section: " + section);
								// Bytes 24 to 31 of an entry hold its 64-bit data size. Zeroing
								// them makes a dropped section's entry record no data, matching
								// the data skipped below. Each entry is read whole into the
								// 4,096-byte buffer.
								Arrays.fill(cdata,24,32,(byte)0x00);
							}
							dest.write(cdata,0,count);
							totalBytesCopied += si.entrySize;
						}
						
						// now we go to the file directory and get the dumpHeaderTemplateSection
						Trace.trace(TRACE_MASKF,CLASS_NAME + "copying dumpHeaderSection: " + dumpHeaderSize);
						// The dump header follows the directory entries and is copied whole, in
						// chunks.
						bytesToCopy = dumpHeaderSize;
						wrkBytes = 0; // the number of bytes we have read
						while (wrkBytes < bytesToCopy) {
							if (((bytesToCopy-wrkBytes) / cdata.length) > 0) {
								numBytes = cdata.length;
							} else {
								numBytes = (bytesToCopy-wrkBytes) % cdata.length;
							}
							count = fis.read(cdata,0,numBytes);
							dest.write(cdata,0,count);
							wrkBytes += count;
						}
						totalBytesCopied += dumpHeaderSize;

						// now we write all the data sections to the temp file.
						i = sectionMap.entrySet().iterator();
						while (i.hasNext()) {
							Map.Entry e = (Map.Entry) i.next();
							sectionInfo si = (sectionInfo) e.getKey();
							Integer section = (Integer) e.getValue();
							
							if (si.add == true) {
								Trace.trace(TRACE_MASKF,CLASS_NAME + "copying section: " + section);
								Trace.trace(TRACE_MASKF,CLASS_NAME + "       entrySize: " + si.entrySize);
								Trace.trace(TRACE_MASKF,CLASS_NAME + "        priority: " + si.priority);
								Trace.trace(TRACE_MASKF,CLASS_NAME + "            size: " + si.size);
								Trace.trace(TRACE_MASKF,CLASS_NAME + "             add: " + si.add);
								// Kept sections fit within callHomeLimit, itself an int, so the
								// cast keeps the size.
								bytesToCopy = (int) si.size;
								wrkBytes = 0; // the number of bytes we have read
								while (wrkBytes < bytesToCopy) {
									if (((bytesToCopy-wrkBytes) / cdata.length) > 0) {
										numBytes = cdata.length;
									} else {
										numBytes = (bytesToCopy-wrkBytes) % cdata.length;
									}
									count = fis.read(cdata,0,numBytes);
									dest.write(cdata,0,count);
									wrkBytes += count;
								}
								totalBytesCopied += si.size;
							} else {
								// step over the data of a section that is left out
								long toSkip = si.size;
								while (toSkip > 0) {
									long skipped = fis.skip(toSkip);
									// skip may move less than asked, so it repeats until done. A
									// return of 0 or less, as at end of file, stops the loop.
									if (skipped <= 0) {
										break;
									}
									toSkip -= skipped;
								}
							}
						}
						
						// newFile points at the copy only after everything is flushed and closed,
						// so an exception at any earlier step leaves the original dump as the
						// result. The finally block only repeats the closes.
						dest.flush();
						dest.close();
						fos.close();
						
						fis.close();
						
						newFile = new File(fileLocation);
					} catch (Exception e) {
						Trace.trace(TRACE_MASKF,CLASS_NAME + "got exeception read the file");
						Trace.trace(TRACE_MASKF,e);
					} finally {
						try { if (dest != null) dest.close(); } catch (Exception ce) { }
						try { if (fos != null) fos.close(); } catch (Exception ce) { }
						try { if (fis != null) fis.close(); } catch (Exception ce) { }
					}
				} else {
					Trace.trace(TRACE_MASKF,CLASS_NAME + "file under limit: " + theDump.getPath());
					newFile = theDump;
				}
			} else {
				Trace.trace(TRACE_MASKF,CLASS_NAME + "file does not exist: " + theDump.getPath());				
			}

			return newFile;
		}
		
		/**
		 * Reads 8 bytes at offset as one 64-bit value, most significant byte first when swapBytes
		 * is false and least significant first when true. Masking with 0xFF stops a negative byte
		 * from sign-extending, so bytes 00 00 00 00 00 00 01 2C read big-endian give 300. A
		 * leading byte of 0x80 or more gives a negative long.
		 */
		public static long extractU64(byte [] theArray, int offset, boolean swapBytes) {
	    	long theValue;

	    	//Remember, 64bits of unsigned Java is a Big problem.
	    	if(swapBytes == true)
	    	{
	    	  theValue  = ((long)theArray[offset+7] & 0x00000000000000FFL) << 56;
	    	  theValue += ((long)theArray[offset+6] & 0x00000000000000FFL) << 48;
	    	  theValue += ((long)theArray[offset+5] & 0x00000000000000FFL) << 40;
	    	  theValue += ((long)theArray[offset+4] & 0x00000000000000FFL) << 32;
	    	  theValue += ((long)theArray[offset+3] & 0x00000000000000FFL) << 24;
	    	  theValue += ((long)theArray[offset+2] & 0x00000000000000FFL) << 16;
	    	  theValue += ((long)theArray[offset+1] & 0x00000000000000FFL) << 8;
	    	  theValue += ((long)theArray[offset+0] & 0x00000000000000FFL);
	    	}
	    	else
	    	{
	    	  theValue  = ((long)theArray[offset+0] & 0x00000000000000FFL) << 56;
	    	  theValue += ((long)theArray[offset+1] & 0x00000000000000FFL) << 48;
	    	  theValue += ((long)theArray[offset+2] & 0x00000000000000FFL) << 40;
	    	  theValue += ((long)theArray[offset+3] & 0x00000000000000FFL) << 32;
	    	  theValue += ((long)theArray[offset+4] & 0x00000000000000FFL) << 24;
	    	  theValue += ((long)theArray[offset+5] & 0x00000000000000FFL) << 16;
	    	  theValue += ((long)theArray[offset+6] & 0x00000000000000FFL) << 8;
	    	  theValue += ((long)theArray[offset+7] & 0x00000000000000FFL);
	    	}
	    	return (theValue);
		}
		
		/**
		 * Runs processDump with the same 16,000,000-byte limit on a file named by the first
		 * argument in a fixed folder. With no argument, args[0] throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static void main(String args[]) {
			// for testing
			System.out.println("procesing dumpfile: " + args[0]);
			File theDump = new File("/home/sample/dumps/"+args[0]);
			processDump(theDump,16000000);
		}
}
