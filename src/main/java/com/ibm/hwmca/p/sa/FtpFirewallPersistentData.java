/*
 * Plain persistent record of FTP firewall settings; every field is package-visible and starts at a
 * default such as type "0", passive mode "off" and port 21.
 */
package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.fw.persist.PersistentData;

class FtpFirewallPersistentData implements PersistentData {

	// Persistent data - Firewall information...
	String FtpFirewallType = "0";
	String FtpFirewallHostName = "";
	String FtpFirewallUserName = "";
	String FtpFirewallUserPassword = "";
	String FtpFirewallExclusionList = "";
	String FtpFirewallPassiveMode = "off";
	int FtpFirewallPort = 21;
	
   private static final long serialVersionUID = -780145814442949561L;

	int version = 0;
	
}
