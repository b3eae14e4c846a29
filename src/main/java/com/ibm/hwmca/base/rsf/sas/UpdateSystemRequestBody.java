package com.ibm.hwmca.base.rsf.sas;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.rcs.sas.ClientLocation;
import com.ibm.hwmca.fw.rcs.sas.CompanyIdentifier;
import com.ibm.hwmca.fw.rcs.sas.LicenseAcceptance;
import com.ibm.hwmca.fw.rcs.sas.PSeriesEnrollment;
import com.ibm.hwmca.fw.rcs.sas.RegisterUsers;
import com.ibm.hwmca.fw.rcs.sas.SysInfo;
import com.ibm.hwmca.fw.rcs.sas.SystemIdentifier;
import com.ibm.hwmca.fw.rcs.sas.XSeriesEnrollment;
import com.ibm.hwmca.fw.rcs.sas.ZSeriesEnrollment;
import com.ibm.hwmca.fw.rsf.RsfRequestBody;

/**
 * Request body for an update-system call. Four sections are required and five are optional.
 * toString renders the body as XML, and getPersistentData snapshots it for storage.
 */
public class UpdateSystemRequestBody extends RsfRequestBody {
    public static final String CREDENTIAL_RESULT = "Credential Result";

    /**
     * Represents the system id section of the UpdateSystemRequestBody xml. This section cannot be
     * omitted
     */
    SystemIdentifier systemIdentifier;


    /**
     * Represents the client location section of the UpdateSystemRequestBody xml. This section cannot
     * be omitted
     */
    ClientLocation clientLocation;


    /**
     * Represents the company identifier section of the UpdateSystemRequestBody xml. This section cannot
     * be omitted
     */
    CompanyIdentifier companyIdentifier;


    /**
     * Represents the optional license acceptance section of the UpdateSystemRequestBody xml. <p>
     * This section is required if the system has any unaccepted license agreements and the client
     * wishes to have the daemon accept them.
     */
    LicenseAcceptance licenseAcceptance;

    /**
     * Represents the optional user register section of the UpdateSystemRequestBody xml. <p> This
     * section is required if the client wishes to have the daemon register additional users for the
     * system.
     */
    RegisterUsers registerUsers;

    /**
     * Represents the optional XSeriesEnrollment section of the UpdateSystemRequestBody
     * xml. <P> This section should be included for X-series systems.
     */
    XSeriesEnrollment xseriesEnrollment;

    /**
     * Represents the optional ZSeriesEnrollment section of the UpdateSystemRequestBody
     * xml. <P> This section should be included for Z-series systems.
     */
    ZSeriesEnrollment zseriesEnrollment;

    /**
     * Represents the P-Series section of the UpdateSystemRequestBody xml. <P> This
     * section should be included for P-series systems.
     */
    PSeriesEnrollment pseriesEnrollment;

    /**
     * The credentials of the system, supplying the system id and password sections of the
     * UpdateSystemRequestBody xml. This item cannot be omitted.
     */
    SysInfo credentials;


    /**
     * Construction method.
     *
     * @param p_credentials        -> the credentials to use for the host based authentication
     * @param p_systemIdentifier   -> system identifier information
     * @param p_clientLocation     -> caller's location information
     * @param p_companyIdentifier  -> company identifier information
     * @param p_licenseAcceptances -> optional license acceptance blocks
     * @param p_registerUsers      -> optional user (PMR owner) information
     * @param p_xseriesEnrollment  -> updated information for an X-Series system
     * @param p_zseriesEnrollment  -> updated information for an Z-Series system
     * @param p_pseriesEnrollment  -> updated information for an P-Series system
     */
    public UpdateSystemRequestBody(SysInfo p_credentials, SystemIdentifier p_systemIdentifier,
                                   ClientLocation p_clientLocation,
                                   CompanyIdentifier p_companyIdentifier,
                                   LicenseAcceptance p_licenseAcceptances,
                                   RegisterUsers p_registerUsers,
                                   XSeriesEnrollment p_xseriesEnrollment,
                                   ZSeriesEnrollment p_zseriesEnrollment,
                                   PSeriesEnrollment p_pseriesEnrollment) {
        super();
        // make sure the supporting fields are not null
        if (p_credentials == null || p_systemIdentifier == null || p_clientLocation == null || p_companyIdentifier == null) {
            throw new IllegalArgumentException(
                    "UpdateSystemRequestBody owningCredentials, systemIdentifier, clientLocation, or companyIdentifier is null");
        }

        // ok, set up this object
        credentials = p_credentials;
        systemIdentifier = p_systemIdentifier;
        clientLocation = p_clientLocation;
        companyIdentifier = p_companyIdentifier;
        licenseAcceptance = p_licenseAcceptances;
        registerUsers = p_registerUsers;
        xseriesEnrollment = p_xseriesEnrollment;
        zseriesEnrollment = p_zseriesEnrollment;
        pseriesEnrollment = p_pseriesEnrollment;
    }


    /**
     * Construction method. Exists so that this and subclasses can recreate themselves
     * from a persistent store.
     *
     * @param p_data -> persisted data
     */
    public UpdateSystemRequestBody(PersistentData p_data) {
        // p_data must be the Persistent object built by getPersistentData. Any other
        // PersistentData makes the cast throw ClassCastException, and null throws
        // NullPointerException. The constructor null checks are skipped here, so a restored body
        // may lack required sections; call isValid to detect that.
        super(((Persistent)p_data).parentData);
        credentials = ((Persistent)p_data).credentials;
        systemIdentifier = ((Persistent)p_data).systemIdentifier;
        clientLocation = ((Persistent)p_data).clientLocation;
        companyIdentifier = ((Persistent)p_data).companyIdentifier;
        licenseAcceptance = ((Persistent)p_data).licenseAcceptance;
        registerUsers = ((Persistent)p_data).registerUsers;
        xseriesEnrollment = ((Persistent)p_data).xseriesEnrollment;
        zseriesEnrollment = ((Persistent)p_data).zseriesEnrollment;
        pseriesEnrollment = ((Persistent)p_data).pseriesEnrollment;
    }


    /**
     * Get object to be persisted.
     *
     * @return an object that implements PersistentData
     */
    public PersistentData getPersistentData() {
        // Fields are assigned, not cloned, so the snapshot shares its section objects with this
        // body. Every field written here must also be read back in the PersistentData constructor.
        // A new field needs both sides.
        Persistent result = new Persistent();
        // Parent state is nested rather than merged so that super(PersistentData) can restore it
        // unchanged.
        result.parentData = super.getPersistentData();
        result.credentials = credentials;
        result.systemIdentifier = systemIdentifier;
        result.clientLocation = clientLocation;
        result.companyIdentifier = companyIdentifier;
        result.licenseAcceptance = licenseAcceptance;
        result.registerUsers = registerUsers;
        result.xseriesEnrollment = xseriesEnrollment;
        result.zseriesEnrollment = zseriesEnrollment;
        result.pseriesEnrollment = pseriesEnrollment;
        return result;
    }


    /**
     * Determines if internal state is valid.
     *
     * @return true if object has been built correctly
     */
    public boolean isValid() {
        // Only the required sections and the parent state are checked. Null optional sections
        // still count as valid. This matters mainly for bodies rebuilt from persisted data, which
        // bypass the constructor checks.
        if (!super.isValid() || credentials == null || systemIdentifier == null || clientLocation == null || companyIdentifier == null) {
            return false;
        }
        return true;
    }


    /**
     * Returns the systemIdentifier section of this UpdateSystemRequestBody. <p> <P> This item will
     * not be null.
     *
     * @return system identifier information
     */
    public SystemIdentifier getSystemIdentifier() {
        return systemIdentifier;
    }


    /**
     * Returns the credentials object supplied for the system owning this enrollment.
     *
     * @return system credentials
     */
    public SysInfo getCredentials() {
        return credentials;
    }


    /**
     * Returns the clientLocation section of this UpdateSystemRequestBody. <p> <P> This item will not
     * be null.
     *
     * @return caller's location information
     */
    public ClientLocation getClientLocation() {
        return clientLocation;
    }


    /**
     * Returns the companyIdentifier section of this UpdateSystemRequestBody. <p> <P> This item will
     * not be null.
     *
     * @return company identifier information
     */
    public CompanyIdentifier getCompanyIdentifier() {
        return companyIdentifier;
    }


    /**
     * Returns the set of license agreements the calling function wishes to accept for the system
     * being enrolled. <p> <P> This value may be null.
     *
     * @return license acceptance information
     */
    public LicenseAcceptance getLicenseAcceptance() {
        return licenseAcceptance;
    }


    /**
     * Returns the list of users to be registered for this system.
     *
     * @return user registration information
     */
    public RegisterUsers getRegisterUsers() {
        return registerUsers;
    }


    /**
     * Returns the xSeries system information. This item will be null for non-X Series systems.
     *
     * @return X-series specification information
     */
    public XSeriesEnrollment getXSeriesEnrollment() {
        return xseriesEnrollment;
    }


    /**
     * Returns the zSeries system information. This item will be null for non-Z Series systems.
     *
     * @return z-series specification information
     */
    public ZSeriesEnrollment getZSeriesEnrollment() {
        return zseriesEnrollment;
    }


    /**
     * Returns the pSeries system information. This item will be null for non-P Series systems.
     *
     * @return p-series specification information
     */
    public PSeriesEnrollment getPSeriesEnrollment() {
        return pseriesEnrollment;
    }


    /**
     * Builds the xml form of this request body.
     *
     * @return string representation of class
     */
    public String toString() {
        // Sections are written in a fixed order: sysid, password, system, location and company,
        // then license, users, X, Z and P. Null optional sections are omitted. A missing required
        // section throws NullPointerException here. Values are appended without escaping.
        StringBuffer buffer = new StringBuffer("<enrollment-update>");
        buffer.append("<sysid>" + credentials.getMachineId() + "</sysid>");
        buffer.append("<password>********</password>");
        buffer.append(systemIdentifier.toXml());
        buffer.append(clientLocation.toXml());
        buffer.append(companyIdentifier.toXml());
        if (licenseAcceptance != null) {
            buffer.append(licenseAcceptance.toXml());
        }
        if (registerUsers != null) {
            buffer.append(registerUsers.toXml());
        }
        if (xseriesEnrollment != null) {
            buffer.append(xseriesEnrollment.toXml());
        }
        if (zseriesEnrollment != null) {
            buffer.append(zseriesEnrollment.toXml());
        }
        if (pseriesEnrollment != null) {
            buffer.append(pseriesEnrollment.toXml());
        }
        buffer.append("</enrollment-update>");
        return buffer.toString();
    }


    /**
     * Stored form of the body. The names and types of its fields make up the persisted format.
     */
    private static class Persistent implements PersistentData {
        /**
         * Changing this value makes snapshots written under the old value unreadable by Java
         * serialization.
         */
        private static final long serialVersionUID = 0x1;
        int version = 0;
        PersistentData parentData;
        SysInfo credentials;
        SystemIdentifier systemIdentifier;
        ClientLocation clientLocation;
        CompanyIdentifier companyIdentifier;
        LicenseAcceptance licenseAcceptance;
        RegisterUsers registerUsers;
        XSeriesEnrollment xseriesEnrollment;
        ZSeriesEnrollment zseriesEnrollment;
        PSeriesEnrollment pseriesEnrollment;
    }
}
