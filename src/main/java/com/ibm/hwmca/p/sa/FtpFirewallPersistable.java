package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistentData;

/**
 * Holds the FTP firewall settings and copies them to and from FtpFirewallPersistentData.
 */
public class FtpFirewallPersistable implements Persistable {
	
	@SuppressWarnings("unused")
	private static final String TRACE_MASKT = "ESA    T"; // Priority Components+Flows+high level data
	@SuppressWarnings("unused")
	private static final String TRACE_MASKF = "ESA    F"; // Priority = Flow+Functions normally called
	@SuppressWarnings("unused")
	private static final String TRACE_MASKD = "ESA    D"; // Priority debugging, Diagnostics, Errors

	/**
	 * These defaults apply only to the no-argument constructor: type "0", passive mode "off", and
	 * port 21, the standard FTP control port.
	 */
	String FtpFirewallType = "0";
	String FtpFirewallHostName = "";
	String FtpFirewallUserName = "";
	String FtpFirewallUserPassword = "";
	String FtpFirewallExclusionList = "";
	String FtpFirewallPassiveMode  = "off";
	int    FtpFirewallPort         = 21;
	
	/** Default constructor.
	 * 
	 */
	public FtpFirewallPersistable() {
	}
	
	/** REHYDRATION Constructor.
	 * 
	 * @param persistentData the PersistentData to be rehydrated.
	 */
	public FtpFirewallPersistable( PersistentData persistentData ) {
		// The data must be an FtpFirewallPersistentData, or the cast throws ClassCastException.
		FtpFirewallPersistentData pData = (FtpFirewallPersistentData)persistentData;
		this.FtpFirewallType = pData.FtpFirewallType;
		this.FtpFirewallHostName = pData.FtpFirewallHostName;
		this.FtpFirewallUserName = pData.FtpFirewallUserName;
		this.FtpFirewallUserPassword = pData.FtpFirewallUserPassword;
		this.FtpFirewallExclusionList  = pData.FtpFirewallExclusionList;
		this.FtpFirewallPassiveMode  = pData.FtpFirewallPassiveMode;
		this.FtpFirewallPort  = pData.FtpFirewallPort;
	}

	/** REHYDRATION Constructor with persist key.
	 * 
	 * @param data the PersistentData to be rehydrated.
	 * @param persistKey the persist key (not used).
	 */
	public FtpFirewallPersistable(PersistentData data, String persistKey){
		// Copies the same fields as the constructor above. persistKey is not read.
		this.FtpFirewallType = ((FtpFirewallPersistentData)data).FtpFirewallType;
		this.FtpFirewallHostName = ((FtpFirewallPersistentData)data).FtpFirewallHostName;
		this.FtpFirewallUserName = ((FtpFirewallPersistentData)data).FtpFirewallUserName;
		this.FtpFirewallUserPassword = ((FtpFirewallPersistentData)data).FtpFirewallUserPassword;
		this.FtpFirewallExclusionList  = ((FtpFirewallPersistentData)data).FtpFirewallExclusionList;
		this.FtpFirewallPassiveMode  = ((FtpFirewallPersistentData)data).FtpFirewallPassiveMode;
		this.FtpFirewallPort  = ((FtpFirewallPersistentData)data).FtpFirewallPort;
	}

	/** DEHYDRATION Method.
	 * 
	 * @return PersistentData the data to be persisted.
	 */
	public PersistentData getPersistentData() {
		// Every field must be copied here and in both constructors, or its value is lost on a save
		// and restore round trip.
		FtpFirewallPersistentData result = new FtpFirewallPersistentData();
		
		result.FtpFirewallType = this.FtpFirewallType;
		result.FtpFirewallHostName = this.FtpFirewallHostName;
		result.FtpFirewallUserName = this.FtpFirewallUserName;
		result.FtpFirewallUserPassword = this.FtpFirewallUserPassword;
		result.FtpFirewallExclusionList = this.FtpFirewallExclusionList;
		result.FtpFirewallPassiveMode  = this.FtpFirewallPassiveMode ;
		result.FtpFirewallPort  = this.FtpFirewallPort ;
	
		return result;
	}
	
	/** Marks the stored data as upgrade data.
	 * @return boolean always <CODE>true</CODE>.
	 * @see com.ibm.hwmca.fw.persist.Persistable#isUpgradeData()
	 */
	public boolean isUpgradeData()
	{
		// Flags every saved copy of these settings as upgrade data.
		return true;
	}
}
