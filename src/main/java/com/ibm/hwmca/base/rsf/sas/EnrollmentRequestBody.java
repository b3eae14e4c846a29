/*
 * Carries an enrollment request as an RSF request body: three required identifiers plus optional
 * license, user and per-series enrollment sections. The main constructor rejects null required
 * parts. The PersistentData constructor does not check them, so isValid checks them again.
 * getPersistentData and that constructor copy the same eight fields through a private holder and
 * must be changed together. toString builds XML by joining each part's toXml in a fixed order and
 * skips optional parts that are null.
 */
package com.ibm.hwmca.base.rsf.sas;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.rcs.sas.ClientLocation;
import com.ibm.hwmca.fw.rcs.sas.CompanyIdentifier;
import com.ibm.hwmca.fw.rcs.sas.LicenseAcceptance;
import com.ibm.hwmca.fw.rcs.sas.PSeriesEnrollment;
import com.ibm.hwmca.fw.rcs.sas.RegisterUsers;
import com.ibm.hwmca.fw.rcs.sas.SystemIdentifier;
import com.ibm.hwmca.fw.rcs.sas.XSeriesEnrollment;
import com.ibm.hwmca.fw.rcs.sas.ZSeriesEnrollment;
import com.ibm.hwmca.fw.rsf.RsfRequestBody;

public class EnrollmentRequestBody extends RsfRequestBody
{
	/**
	 * Same key text as ChangePasswordRequestBody.CREDENTIAL_RESULT.
	 */
	public static final String CREDENTIAL_RESULT = "Credential Result";
	
	SystemIdentifier systemIdentifier;
	ClientLocation clientLocation;
	CompanyIdentifier companyIdentifier;
	LicenseAcceptance licenseAcceptance;
	RegisterUsers registerUsers;
	XSeriesEnrollment xseriesEnrollment;
	ZSeriesEnrollment zseriesEnrollment;
	PSeriesEnrollment pseriesEnrollment;
	
	/**
	 * The parent's state is kept nested in parentData so the parent constructor can restore its
	 * own part. The fixed serialVersionUID keeps saved data readable after recompiling, as long as
	 * the field set is compatible.
	 */
	private static class Persistent implements PersistentData
	{
		PersistentData parentData;
		SystemIdentifier systemIdentifier;
		ClientLocation clientLocation;
		CompanyIdentifier companyIdentifier;
		LicenseAcceptance licenseAcceptance;
		RegisterUsers registerUsers;
		XSeriesEnrollment xseriesEnrollment;
		ZSeriesEnrollment zseriesEnrollment;
		PSeriesEnrollment pseriesEnrollment;
		int version = 0;
		private static final long serialVersionUID = 1L;
	}
	
	/**
	 * Only the first three arguments are required; any of the last five may be null and is then
	 * left out of toString.
	 */
	public EnrollmentRequestBody(SystemIdentifier systemIdentifier, ClientLocation clientLocation, CompanyIdentifier companyIdentifier, LicenseAcceptance licenseAcceptance, RegisterUsers registerUsers, XSeriesEnrollment xseriesEnrollment, ZSeriesEnrollment zseriesEnrollment, PSeriesEnrollment pseriesEnrollment)
	{
		if (systemIdentifier == null || clientLocation == null || companyIdentifier == null)
		{
			throw new IllegalArgumentException("EnrollmentRequestBody systemIdentifier, clientLocation, or companyIdentifier is null");
		}
		this.systemIdentifier = systemIdentifier;
		this.clientLocation = clientLocation;
		this.companyIdentifier = companyIdentifier;
		this.licenseAcceptance = licenseAcceptance;
		this.registerUsers = registerUsers;
		this.xseriesEnrollment = xseriesEnrollment;
		this.zseriesEnrollment = zseriesEnrollment;
		this.pseriesEnrollment = pseriesEnrollment;
	}
	
	/**
	 * d must be a Persistent made by getPersistentData, or the cast throws; field values are
	 * copied as references, with no null checks.
	 */
	public EnrollmentRequestBody(PersistentData d)
	{
		super(((EnrollmentRequestBody.Persistent) d).parentData);
		this.systemIdentifier = ((EnrollmentRequestBody.Persistent)d).systemIdentifier;
		this.clientLocation = ((EnrollmentRequestBody.Persistent)d).clientLocation;
		this.companyIdentifier = ((EnrollmentRequestBody.Persistent)d).companyIdentifier;
		this.licenseAcceptance = ((EnrollmentRequestBody.Persistent)d).licenseAcceptance;
		this.registerUsers = ((EnrollmentRequestBody.Persistent)d).registerUsers;
		this.xseriesEnrollment = ((EnrollmentRequestBody.Persistent)d).xseriesEnrollment;
		this.zseriesEnrollment = ((EnrollmentRequestBody.Persistent)d).zseriesEnrollment;
		this.pseriesEnrollment = ((EnrollmentRequestBody.Persistent)d).pseriesEnrollment;
	}
		
	public PersistentData getPersistentData()
	{
		EnrollmentRequestBody.Persistent result = new EnrollmentRequestBody.Persistent();
		// Parent state is captured first, so that restoring passes it straight to the super
		// constructor.
		result.parentData = super.getPersistentData();
		result.systemIdentifier = this.systemIdentifier;
		result.clientLocation = this.clientLocation;
		result.companyIdentifier = this.companyIdentifier;
		result.licenseAcceptance = this.licenseAcceptance;
		result.registerUsers = this.registerUsers;
		result.xseriesEnrollment = this.xseriesEnrollment;
		result.zseriesEnrollment = this.zseriesEnrollment;
		result.pseriesEnrollment = this.pseriesEnrollment;
		return result;
	}
	
	/**
	 * Needed because a body rebuilt from persistent data never went through the main constructor's
	 * null check.
	 */
	public boolean isValid()
	{
		if (super.isValid() &&
				systemIdentifier != null && clientLocation != null && companyIdentifier != null)
		{
			return true;
		}
		return false;
	}
	
	public SystemIdentifier getSystemIdentifier()
	{
		return systemIdentifier;
	}
	
	public ClientLocation getClientLocation() 
	{
		return clientLocation;
	}
	
	public CompanyIdentifier getCompanyIdentifier() 
	{
		return companyIdentifier;
	}
	
	public LicenseAcceptance getLicenseAcceptance()
	{
		return licenseAcceptance;
	}

	public RegisterUsers getRegisterUsers()
	{
		return registerUsers;
	}
	
	public XSeriesEnrollment getXSeriesEnrollment()
	{
		return xseriesEnrollment;
	}

	public ZSeriesEnrollment getZSeriesEnrollment()
	{
		return zseriesEnrollment;
	}

	public PSeriesEnrollment getPSeriesEnrollment()
	{
		return pseriesEnrollment;
	}

	public String toString()
	{
		// Example: with only the required parts and zseriesEnrollment set, the result is
		// "<enrollment>" followed by the system, location, company and z-series XML, then
		// "</enrollment>".
		StringBuffer buffer = new StringBuffer("<enrollment>");
		// The required parts are appended without null checks, so this depends on what isValid
		// checks.
		buffer.append(systemIdentifier.toXml());
		buffer.append(clientLocation.toXml());
		buffer.append(companyIdentifier.toXml());
		if (licenseAcceptance != null)
		{
			buffer.append(licenseAcceptance.toXml());
		}
		if (registerUsers != null)
		{
			buffer.append(registerUsers.toXml());
		}
		if (xseriesEnrollment != null)
		{
			buffer.append(xseriesEnrollment.toXml());
		}
		if (zseriesEnrollment != null)
		{
			buffer.append(zseriesEnrollment.toXml());
		}
		if (pseriesEnrollment != null)
		{
			buffer.append(pseriesEnrollment.toXml());
		}
		buffer.append("</enrollment>");
		return buffer.toString();
	}
}
