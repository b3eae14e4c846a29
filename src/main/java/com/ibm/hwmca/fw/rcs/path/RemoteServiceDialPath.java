package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.fw.rcs.RcsConfig;
import com.ibm.hwmca.fw.rcs.conndata.CecInfo;
import com.ibm.hwmca.fw.rcs.conndata.LparInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a dial connection path over which remote service calls and/or 
 * remote service access may be made.  This path allows for the client to specify
 * the local access allowance that may be supported by the remote service provider.
 *
 */
public class RemoteServiceDialPath extends RcsPath {
	
	private static final String TRACE_MASKT = "XRCSSVPT";
	private static final String TRACE_MASKF = "XRCSSVPF";
	private static final String TRACE_MASKD = "XRCSSVPD";
	
	private String stationAddress;
	private boolean localAccess;
	private CecInfo localInfo;
	private CecInfo cecInfo;
	/**
	 * Lazily resolved <code>Class</code> of RemoteServiceDialLink.
	 */
	static Class remoteServiceDialLinkClass;
	
	/**
	 * Constructs an instance of <code>RemoteServiceDialPath</code> with the
	 * provided remote systems phone number, local access and CEC information.  The description 
	 * of this path will be &quot;Remove Service Dial&quot;
	 * 
	 * @param stationAddress the phone number to dial in order to connect to the client's system
	 * @param localAccess the desired local access rules to be given to the remote service provider
	 */
	public RemoteServiceDialPath(String stationAddress, boolean localAccess, 
			CecInfo localInfo, CecInfo cecInfo) {
		
		this(PathPriority.HIGH, new LocalizableText("Remove Service Dial"), stationAddress, localAccess, localInfo, cecInfo);
	}
	
	/**
	 * Constructs an instance of <code>RemoteServiceDialPath</code> with the
	 * provided description, remote systems phone number, local access and CEC information.  
	 * 
	 * @param text the description of this path.
	 * @param stationAddress the phone number to dial in order to connect to the client's system
	 * @param localAccess the desired local access rules to be given to the remote service provider
	 */
	public RemoteServiceDialPath(LocalizableText text, String stationAddress, boolean localAccess, 
			CecInfo localInfo, CecInfo cecInfo) {
		
		this(PathPriority.HIGH, text, stationAddress, localAccess, localInfo, cecInfo);
	}
	
	/**
	 * Constructs an instance of <code>RemoteServiceDialPath</code> with the
	 * provided priority, description, remote systems phone number, local access and CEC information.  
	 * 
	 * @param priority the desired relative priority with other paths to gain access.
	 * @param text the description of this path.
	 * @param stationAddress the phone number to dial in order to connect to the client's system
	 * @param localAccess the desired local access rules to be given to the remote service provider
	 */
	public RemoteServiceDialPath(PathPriority priority, LocalizableText text, String stationAddress, 
			boolean localAccess, CecInfo localInfo, CecInfo cecInfo) {
		
		// The two-argument base constructor leaves the platform GENERIC.
		super(priority, text);
		this.stationAddress = stationAddress;
		this.localAccess = localAccess;
		this.localInfo = localInfo;
		this.cecInfo = cecInfo;
		
		List links = new ArrayList();
		// Limits this path to one link type. The class is looked up once and kept in the static
		// field.
		links.add(remoteServiceDialLinkClass == null? (remoteServiceDialLinkClass = classForName("com.ibm.hwmca.fw.rcs.link.RemoteServiceDialLink")) : remoteServiceDialLinkClass);
		setSupportedLinkTypes(links);
	}
	
	/**
	 * Opens this path for use;  once open, the dial connection is
	 * active for making future remote service calls.  Availability for
	 * this path must have been given in order to use this method.  
	 * 
	 * @throws PathCancelledException This exception will get thrown if the path was cancelled
	 * during the time the path is waiting to be opened
	 * @throws PathFailedException This exception will get thrown if there is a problem
	 * configuring the firmware for this path and subsequently failing to open.
 	 * @throws InvalidStateException This exception will get thrown if the path is not
	 * in a state to be opened.
	 * @see #waitForAvailability()
	 * @see #close()
	 */
	public void open() throws InvalidStateException, PathCancelledException, PathFailedException {
		
		// The firmware values are written before super.open() checks the state, so they are set
		// even when open then throws InvalidStateException. stationAddress must not be null,
		// because it is upper-cased to build the rs_ppp_pw value.
		Trace.trace(TRACE_MASKT, "--> open()");
		
		/*
		 * Properly configure the firmware for this connection
		 */
		RcsConfig config = RcsConfig.getRcsConfig();
		
		//Remote Service Access Allowance
		config.setTemporaryConfigValue("rs_hmc_allow", (localAccess ? "1" : "0"));
		
		//Remote Systems Phone Number
		config.setTemporaryConfigValue("rs_hmc_station", stationAddress);
		
		//User Name
		config.setTemporaryConfigValue("rs_ppp_user", "QPGMR");
		
		//Password
		config.setTemporaryConfigValue("rs_ppp_pw", "<PASSWORD_PREFIX>" + stationAddress.toUpperCase());
		
		//Local CEC/LPAR Info
		if(localInfo != null) {
			
			// The value takes the form type-model*serial; type T, model M and serial S give
			// "T-M*S".
			config.setTemporaryConfigValue("rs_hmc_mtms", 
					localInfo.getType() + "-" + localInfo.getModel() + "*" + localInfo.getSerial());
		} else {
			
			// With no local info, a fixed value of the same shape is written.
			config.setTemporaryConfigValue("rs_hmc_mtms", "00000-0000*000000");
		}
		
		//Remote CEC Info
		if(cecInfo != null && cecInfo.getPartitions() != null) {
			
			Iterator i = cecInfo.getPartitions().iterator();
			LparInfo info;
			
			int pId = 0;
			
			// Exactly six slots, rs_cec_0 to rs_cec_5, are written. Partitions past the sixth are
			// ignored, and unused slots are set to "".
			for(; pId <= 5; pId++) {
				
				if(i.hasNext()) {
					
					info = (LparInfo)i.next();
					
					// Each value takes the form number*type-model*serial; partition 3 with type T,
					// model M and serial S gives "3*T-M*S".
					config.setTemporaryConfigValue("rs_cec_" + pId, 
							info.getNumber() + "*" + info.getType() + "-" + info.getModel() + "*" + info.getSerial());
				} else {
					
					config.setTemporaryConfigValue("rs_cec_" + pId, "");
				}
			}
		} else {
			
			int i = 0;
			
			for(; i <= 5; i++) {
				
				config.setTemporaryConfigValue("rs_cec_" + i, "");
			}
		}

		// The base open does the state check, drops the cancel timer and blocks for the OPENED
		// event. Its exceptions pass through unchanged.
		super.open();
		
		Trace.trace(TRACE_MASKT, "<-- open()");
	}
	
	/**
	 * Retrieves the <code>Class</code> corresponding to <code>className</code>.
	 */
	static Class classForName(String className) {
		
		Class result;
		try {
			result = Class.forName(className);
		} catch (ClassNotFoundException e) {
			// This static method hides RcsPath.classForName and behaves the same way, turning a
			// missing class into NoClassDefFoundError.
			throw new NoClassDefFoundError(e.getMessage());
		}
		return result;
	}
}
