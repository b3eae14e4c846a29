/*
 * Lets the save/restore framework capture and reapply the account settings: getSaveableData reads
 * the AccountInfo held by the BaseTower singleton and returns it, and restoreData stores the given
 * object back on the BaseTower. Saved entries are keyed by this class's fully qualified name,
 * which the settings tasklet also reads to raise its changed-data warning.
 */
package com.ibm.hwmca.base.settings.acctinfo;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.base.saverest.CustomizableData;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

/**
 * Account information save restore class
 *
 **/
public class AcctInfoSaveRestore implements CustomizableData
{
	private final static String TRACE_MASKT = "XSETASRT";
	private final static String TRACE_MASKF = "XSETASRF";
	private final static String TRACE_MASKD = "XSETASRD";

	private UIInfo uiinfo;

	/**
	 * Static and taken from the class name, so every instance returns the same key; the tasklet
	 * creates a throwaway instance just to read it.
	 */
	private static String customDataKey = AcctInfoSaveRestore.class.getName();
	private AccountInfo accountInfo;

	/**
	 * AcctInfoSaveRestore constructor.
	 */
	public AcctInfoSaveRestore()
	{
		Trace.trace(TRACE_MASKT, "<> AcctInfoSaveRestore constructor");

		uiinfo = new UIInfo(new LocalizableText("Account Information Data"), new LocalizableText("Example caption"), "imgpath" );
		accountInfo = new AccountInfo();
	}

	public UIInfo getUIInfo()
	{
		return uiinfo;
	}

	public Serializable getSaveableData()
	{
		Trace.trace(TRACE_MASKD, "Saving the current AccountInfo object");

		accountInfo = BaseTower.getBaseTower().getAccountSettings();
		Trace.trace(TRACE_MASKT, "Got accountInfo object");

		return accountInfo;
	}

	public void restoreData(Serializable data)
	{
		Trace.trace(TRACE_MASKD, "Restoring the previously saved AccountInfo object");

		// A ClassCastException here, for data that is not an AccountInfo, leaves the BaseTower
		// settings unchanged.
		accountInfo = (AccountInfo)data;
		
		Trace.trace(TRACE_MASKF, "Update the Basetower's AccountInfo object");
	
		BaseTower.getBaseTower().setAccountSettings(accountInfo);
	}

	public String getCustomDataKey()
	{
		return customDataKey;
	}
}
