/*
 * Moves FTP off-load settings between this object's fields and a FtpOffLoadPersistentData record.
 * Both PersistentData constructors copy every setting out of a stored record, and
 * getPersistentData copies them back into a new one. The field defaults equal those of the record
 * class, so a no-argument instance and a new record start out the same.
 */
package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistentData;

public class FtpOffLoadPersistable implements Persistable {

	boolean FtpOffLoadSetting = false;
	String FtpServerName = "upload.support.example";
	String FtpServerDirectory = "/ssd/toibm/sharkdumps/";
	String FtpServerUserName = "anonymous";
	String FtpServerUserPassword = "user@support.example";
	String FtpServerPassiveMode = "off";
	int FtpPort = 21;

    private static final String TRACE_MASKT = "ESA    T";
    private static final String TRACE_MASKF = "ESA    F";
    private static final String TRACE_MASKD = "ESA    D";

    
    public FtpOffLoadPersistable()
    {
        // nothing
    }

    /**
     * Casts the argument to FtpOffLoadPersistentData, so any other PersistentData type throws
     * ClassCastException and a null argument throws NullPointerException on the first field read.
     */
    public FtpOffLoadPersistable(PersistentData persistentData)
	{
		FtpOffLoadPersistentData pData = ((FtpOffLoadPersistentData)persistentData);
			
		this.FtpOffLoadSetting = pData.FtpOffLoadSetting;
		this.FtpServerName = pData.FtpServerName;
		this.FtpServerDirectory = pData.FtpServerDirectory;
		this.FtpServerUserName = pData.FtpServerUserName;
		this.FtpServerUserPassword = pData.FtpServerUserPassword;
		this.FtpServerPassiveMode = pData.FtpServerPassiveMode;
		this.FtpPort = pData.FtpPort;
	}
    /**
     * Performs the same field-by-field copy as the one-argument constructor; persistKey is never
     * read.
     */
    public FtpOffLoadPersistable(PersistentData data, String persistKey)
	{
		this.FtpOffLoadSetting = ((FtpOffLoadPersistentData)data).FtpOffLoadSetting;
		this.FtpServerName = ((FtpOffLoadPersistentData)data).FtpServerName;
		this.FtpServerDirectory = ((FtpOffLoadPersistentData)data).FtpServerDirectory;
		this.FtpServerUserName = ((FtpOffLoadPersistentData)data).FtpServerUserName;
		this.FtpServerUserPassword = ((FtpOffLoadPersistentData)data).FtpServerUserPassword;
		this.FtpServerPassiveMode = ((FtpOffLoadPersistentData)data).FtpServerPassiveMode;
		this.FtpPort = ((FtpOffLoadPersistentData)data).FtpPort;
		
	}

	/**
	 * Builds a new record on each call, so changes a caller makes to it do not reach this object's
	 * fields.
	 */
	public PersistentData getPersistentData()
	{
		FtpOffLoadPersistentData result = new FtpOffLoadPersistentData();

		result.FtpOffLoadSetting = this.FtpOffLoadSetting;
		result.FtpServerName = this.FtpServerName;
		result.FtpServerDirectory = this.FtpServerDirectory;
		result.FtpServerUserName = this.FtpServerUserName;
		result.FtpServerUserPassword = this.FtpServerUserPassword;
		result.FtpServerPassiveMode = this.FtpServerPassiveMode;
		result.FtpPort = this.FtpPort;
		
		return result;
	}

	/**
	 * Returns true for every instance, whatever the field values.
	 */
	public boolean isUpgradeData()
	{
		return true;
	}
}
