/*
 * Value holder for account and company details; AccountBean places it in tasklet requests, and it
 * is Serializable. Every field starts as "", and every setter passes its value through setLimits,
 * which turns null into "" and cuts anything longer than the field's limit. As a result no getter
 * ever returns null or a string over its limit.
 */
package com.ibm.hwmca.base.settings.acctinfo;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

public class AccountInfo implements Serializable, Cloneable
{

	private static final String TRACE_MASKT = "XSETACIT";
	private static final String TRACE_MASKF = "XSETACIF";
	private static final String TRACE_MASKD = "XSETACID";

	/**
	 * The "" initial values are what the getters return for fields that were never set;
	 * AccountBean's Cancel comparison calls equals on these getters' results.
	 */
	private String _customerNumber 				= "";
	private String _branchNumber 				= "";
	private String _serviceBranch				= "";
	private String _regionNumber 				= "";
	private String _countryNumber 				= "";
	private String _companyName					= "";
	private String _companyAddress1				= "";
	private String _companyAddress2				= "";
	private String _companyAddress3				= "";
	private String _systemLocation1				= "";
	private String _systemLocation2				= "";
	private String _contact						= "";
	private String _voiceNumber					= "";
	private String _modemNumber					= "";

	public String getCustomerNumber() { return _customerNumber; }
	/**
	 * Account numbers: customer up to 7 characters; branch, service branch, region and country up
	 * to 3 each.
	 */
	public void setCustomerNumber(String customerNumber)
		{ _customerNumber = setLimits(customerNumber,7); }
	public String getBranchNumber() { return _branchNumber; }
	public void setBranchNumber(String branchNumber)
		{ _branchNumber = setLimits(branchNumber,3); }
	public String getServiceBranch() { return _serviceBranch; }
	public void setServiceBranch(String serviceBranch)
		{ _serviceBranch = setLimits(serviceBranch,3); }
	public String getRegionNumber() { return _regionNumber; }
	public void setRegionNumber(String regionNumber)
		{ _regionNumber = setLimits(regionNumber,3); }
	public String getCountryNumber() { return _countryNumber; }
	public void setCountryNumber(String countryNumber)
		{ _countryNumber = setLimits(countryNumber,3); }

	public String getCompanyName() { return _companyName; }
	/**
	 * Company name, address lines and system locations take up to 35 characters, contact 30, and
	 * voice and modem numbers 34.
	 */
	public void setCompanyName(String companyName)
		{ _companyName = setLimits(companyName,35); }
	public String getCompanyAddress1() { return _companyAddress1; }
	public void setCompanyAddress1(String companyAddress1)
		{ _companyAddress1 = setLimits(companyAddress1,35); }
	public String getCompanyAddress2() { return _companyAddress2; }
	public void setCompanyAddress2(String companyAddress2)
		{ _companyAddress2 = setLimits(companyAddress2,35); }
	public String getCompanyAddress3() { return _companyAddress3; }
	public void setCompanyAddress3(String companyAddress3)
		{ _companyAddress3 = setLimits(companyAddress3,35); }
	public String getSystemLocation1() { return _systemLocation1; }
	public void setSystemLocation1(String systemLocation1)
		{ _systemLocation1 = setLimits(systemLocation1,35); }
	public String getSystemLocation2() { return _systemLocation2; }
	public void setSystemLocation2(String systemLocation2)
		{ _systemLocation2 = setLimits(systemLocation2,35); }
	public String getContact() { return _contact; }
	public void setContact(String contact)
		{ _contact = setLimits(contact,30); }
	public String getVoiceNumber() { return _voiceNumber; }
	public void setVoiceNumber(String voiceNumber)
		{ _voiceNumber = setLimits(voiceNumber,34); }
	public String getModemNumber() { return _modemNumber; }
	public void setModemNumber(String modemNumber)
		{ _modemNumber = setLimits(modemNumber,34); }

	// Replaces null with an empty string and truncates to at most max characters
	private String setLimits ( String theString, int max ) {

		// Null becomes "" rather than being stored, which keeps every getter non-null.
		if ( null == theString )
		{
			theString = "";
			Trace.trace(TRACE_MASKF,"Input string was null, reset to = ["
				+ theString + "]");
		}
		else if ( theString.length() > max )
		{
			String original = theString;
			// Keeps the first max characters, so "ABCDEFGH" with max 7 becomes "ABCDEFG", and a
			// string exactly max long passes unchanged. Length counts UTF-16 chars, so a surrogate
			// pair can be split at the cut.
			theString = theString.substring(0,max);
			Trace.trace(TRACE_MASKF,"[" + original +
				"] is too long; truncated to ["+theString+"]");
		}

		// Returns the original reference, "" or a new substring.
		return (theString);

	}


}
