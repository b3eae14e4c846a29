/*
 * Stored form of the FTP off-load settings copied by FtpOffLoadPersistable; its fields and
 * defaults match that class one for one, plus a version field that starts at 0.
 */
package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.fw.persist.PersistentData;

class FtpOffLoadPersistentData implements PersistentData {

	boolean FtpOffLoadSetting = false;
	String FtpServerName = "upload.support.example";
	String FtpServerDirectory = "/ssd/toibm/sharkdumps/";
	String FtpServerUserName = "anonymous";
	String FtpServerUserPassword = "user@support.example";
	String FtpServerPassiveMode = "off";
	int FtpPort = 21;

   private static final long serialVersionUID = -780145814442949561L;
	int version = 0;

}
