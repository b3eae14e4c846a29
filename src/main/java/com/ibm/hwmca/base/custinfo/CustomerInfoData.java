package com.ibm.hwmca.base.custinfo;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;

import java.util.Date;

/**
 * <p>Holds administrative and system-level customer information
 * that is configured via the APIs on this class and persisted
 * independent of the instance of this class.</p> 
 *
 * <p>The changes made to an instance of this class
 * are persisted only when <code>setCustomerInfo</code>
 * of the <code>CustomerInfoManager</code> is called
 * with the changed instance.</p>
 */
public class CustomerInfoData implements Persistable
{
    /** Company name of administrative contact */
    private String adminCompany = "";
    /** Name of administrative contact */
    private String adminName = "";
    /** Email address of administrative contact */
    private String adminEmail = "";
    /** Phone number of administrative contact */
    private String adminPhone = "";
    /** Alternate phone number of administrative contact */
    private String adminAltPhone = "";
    /** Fax number of administrative contact */
    private String adminFax = "";
    /** Alternate fax number of administrative contact */
    private String adminAltFax = "";
    /** Street address of administrative contact */
    private String adminStreetAddr = "";
    /** Street address 2 of administrative contact */
    private String adminStreetAddr2 = "";
    /** City of administrative contact */
    private String adminCity = "";
    /** Country code of administrative contact */
    private String adminCountryCode = "";
    /** Subdivision code of administrative contact */
    private String adminSubdivisionCode = "";
    /** Postal code of administrative contact */
    private String adminPostalCode = "";

    /** Whether to use admin address or system address */
    private boolean systemUseAdminAddr = true;
    /** Street address of system */
    private String systemStreetAddr = "";
    /** Street address 2 of system */
    private String systemStreetAddr2 = "";
    /** City of system */
    private String systemCity = "";
    /** Country code of system */
    private String systemCountryCode = "";
    /** Subdivision code of system */
    private String systemSubdivisionCode = "";
    /** Postal code of system */
    private String systemPostalCode = "";
    /** Modem telephone number for the HMC */
    private String systemModemNumber = "";

    /** Customer number associated with HMC */
    private String acctCustNumber = "";
    /** Enterprise number associated with HMC */
    private String acctEnterpriseNumber = "";
    /** Branch number associated with HMC */
    private String acctSalesBranch = "";
    /** Service branch number associated with HMC */
    private String acctServiceBranch = "";
    /** Team number or area code associated with HMC */
    private String acctArea = "";

    /** When the information was last updated */
    private Date lastUpdated = new Date();


    /**
     * Fresh objects hold empty strings, systemUseAdminAddr true and lastUpdated set to the time of
     * construction. The manager hands out such a blank object when nothing is stored yet or when
     * the stored one cannot be read.
     */
    public CustomerInfoData() {
        super();
    }


    /** Constructor for persistence services only. */
    protected CustomerInfoData(PersistentData pdo) throws PersistenceException {
        // Only takes the Persistent form built by getPersistentData. Any other PersistentData
        // makes the cast below throw ClassCastException, which SaveRestore.restoreData catches and
        // ignores.
        super();
        Persistent pd = (Persistent) pdo;
        int version = pd.version;

    // Manually stuff data into fields
        this.adminCompany = pd.adminCompany;
        // Fields are copied one for one by reference. A null written into the persistent form
        // comes back as null here, not as the empty-string default.
        this.adminName = pd.adminName;
        this.adminEmail = pd.adminEmail;
        this.adminPhone = pd.adminPhone;
        this.adminAltPhone = pd.adminAltPhone;
        this.adminFax = pd.adminFax;
        this.adminAltFax = pd.adminAltFax;
        this.adminStreetAddr = pd.adminStreetAddr;
        this.adminStreetAddr2 = pd.adminStreetAddr2;
        this.adminCity = pd.adminCity;
        this.adminCountryCode = pd.adminCountryCode;
        this.adminSubdivisionCode = pd.adminSubdivisionCode;
        this.adminPostalCode = pd.adminPostalCode;
        this.systemUseAdminAddr = pd.systemUseAdminAddr;
        this.systemStreetAddr = pd.systemStreetAddr;
        this.systemStreetAddr2 = pd.systemStreetAddr2;
        this.systemCity = pd.systemCity;
        this.systemCountryCode = pd.systemCountryCode;
        this.systemSubdivisionCode = pd.systemSubdivisionCode;
        this.systemPostalCode = pd.systemPostalCode;
        this.systemModemNumber = pd.systemModemNumber;
        this.acctCustNumber = pd.acctCustNumber;
        this.acctEnterpriseNumber = pd.acctEnterpriseNumber;
        this.acctSalesBranch = pd.acctSalesBranch;
        this.acctServiceBranch = pd.acctServiceBranch;
        this.acctArea = pd.acctArea;
        // The Date is shared with pd, not copied. Changing it through either object changes both.
        this.lastUpdated = pd.lastUpdated;

    }


    /** Persistent representation of the data, format version 1. */
    private static class Persistent implements PersistentData {
        /**
         * Changing this value makes Java serialization reject Persistent objects already stored or
         * saved under the old value.
         */
        private static final long serialVersionUID = 6223238508661320213L;
        /**
         * Package-private and set to 1 by getPersistentData. The constructor reads it, but every
         * field is copied the same way whatever its value.
         */
        int version;
        /**
         * This list must match the outer fields one for one. A new field has to be added here, in
         * both copy blocks and in toString, or it is silently dropped on save and restore.
         */
        private String adminCompany;
        private String adminName;
        private String adminEmail;
        private String adminPhone;
        private String adminAltPhone;
        private String adminFax;
        private String adminAltFax;
        private String adminStreetAddr;
        private String adminStreetAddr2;
        private String adminCity;
        private String adminCountryCode;
        private String adminSubdivisionCode;
        private String adminPostalCode;
        private boolean systemUseAdminAddr;
        private String systemStreetAddr;
        private String systemStreetAddr2;
        private String systemCity;
        private String systemCountryCode;
        private String systemSubdivisionCode;
        private String systemPostalCode;
        private String systemModemNumber;
        private String acctCustNumber;
        private String acctEnterpriseNumber;
        private String acctSalesBranch;
        private String acctServiceBranch;
        private String acctArea;
        private Date lastUpdated;
    }


    /** Get persistent representation of data on this object. */
    public PersistentData getPersistentData() {
    // Currently, version 1.
        Persistent pd = new Persistent();
        // Every object written by this class carries version 1.
        pd.version = 1;
    // Manually stuff data into fields
        pd.adminCompany = this.adminCompany;
        pd.adminName = this.adminName;
        pd.adminEmail = this.adminEmail;
        pd.adminPhone = this.adminPhone;
        pd.adminAltPhone = this.adminAltPhone;
        pd.adminFax = this.adminFax;
        pd.adminAltFax = this.adminAltFax;
        pd.adminStreetAddr = this.adminStreetAddr;
        pd.adminStreetAddr2 = this.adminStreetAddr2;
        pd.adminCity = this.adminCity;
        pd.adminCountryCode = this.adminCountryCode;
        pd.adminSubdivisionCode = this.adminSubdivisionCode;
        pd.adminPostalCode = this.adminPostalCode;
        pd.systemUseAdminAddr = this.systemUseAdminAddr;
        pd.systemStreetAddr = this.systemStreetAddr;
        pd.systemStreetAddr2 = this.systemStreetAddr2;
        pd.systemCity = this.systemCity;
        pd.systemCountryCode = this.systemCountryCode;
        pd.systemSubdivisionCode = this.systemSubdivisionCode;
        pd.systemPostalCode = this.systemPostalCode;
        pd.systemModemNumber = this.systemModemNumber;
        pd.acctCustNumber = this.acctCustNumber;
        pd.acctEnterpriseNumber = this.acctEnterpriseNumber;
        pd.acctSalesBranch = this.acctSalesBranch;
        pd.acctServiceBranch = this.acctServiceBranch;
        pd.acctArea = this.acctArea;
        // Shares the Date with this object, as in the restoring constructor.
        pd.lastUpdated = this.lastUpdated;
        return pd;
    }


    /**
     * Reports whether this data supports upgrading.
     * @return always true
     */
    public boolean isUpgradeData() {
        return true;
    }


    /** Get the company name of the administrative contact. */
    public String getAdminCompany() {
        return adminCompany;
    }


    /** Set the company name of the administrative contact. */
    public void setAdminCompany(String company) {
        // Setters do no checks and accept null and any format. The value is stored and persisted
        // as given, and toString prints null as "null".
        this.adminCompany = company;
    }


    /** Get the name of the administrative contact. */
    public String getAdminName() {
        return adminName;
    }


    /** Set the name of the administrative contact. */
    public void setAdminName(String name) {
        this.adminName = name;
    }


    /** Get the email address of the administrative contact. */
    public String getAdminEmail() {
        return adminEmail;
    }


    /** Set the email address of the administrative contact. */
    public void setAdminEmail(String email) {
        this.adminEmail = email;
    }


    /** Get the phone number of the administrative contact. */
    public String getAdminPhone() {
        return adminPhone;
    }


    /** Set the phone number of the administrative contact. */
    public void setAdminPhone(String phone) {
        this.adminPhone = phone;
    }


    /** Get the alternate phone number of the administrative contact. */
    public String getAdminAltPhone() {
        return adminAltPhone;
    }


    /** Set the alternate phone number of the administrative contact. */
    public void setAdminAltPhone(String phone) {
        this.adminAltPhone = phone;
    }


    /** Get the fax number of the administrative contact. */
    public String getAdminFax() {
        return adminFax;
    }


    /** Set the fax number of the administrative contact. */
    public void setAdminFax(String fax) {
        this.adminFax = fax;
    }


    /** Get the alternate fax number of the administrative contact. */
    public String getAdminAltFax() {
        return adminAltFax;
    }


    /** Set the alternate fax number of the administrative contact. */
    public void setAdminAltFax(String fax) {
        this.adminAltFax = fax;
    }


    /** Get the street address of the administrative contact. */
    public String getAdminStreetAddr() {
        return adminStreetAddr;
    }


    /** Set the street address of the administrative contact. */
    public void setAdminStreetAddr(String address) {
        this.adminStreetAddr = address;
    }


    /** Get the street address 2 of the administrative contact. */
    public String getAdminStreetAddr2() {
        return adminStreetAddr2;
    }


    /** Set the street address 2 of the administrative contact. */
    public void setAdminStreetAddr2(String address) {
        this.adminStreetAddr2 = address;
    }


    /** Get the city name of the administrative contact. */
    public String getAdminCity() {
        return adminCity;
    }


    /** Set the city name of the administrative contact. */
    public void setAdminCity(String city) {
        this.adminCity = city;
    }


    /** Get the country code of the administrative contact. */
    public String getAdminCountryCode() {
        return adminCountryCode;
    }


    /** Set the country code of the administrative contact. */
    public void setAdminCountryCode(String isoCode) {
        // The parameter name suggests a code format, but any string is kept unchanged.
        this.adminCountryCode = isoCode;
    }


    /** Get the subdivision code of the administrative contact. */
    public String getAdminSubdivisionCode() {
        return adminSubdivisionCode;
    }


    /** Set the subdivision code of the administrative contact. */
    public void setAdminSubdivisionCode(String isoCode) {
        this.adminSubdivisionCode = isoCode;
    }


    /** Get the postal code of the administrative contact. */
    public String getAdminPostalCode() {
        return adminPostalCode;
    }


    /** Set the postal code of the administrative contact. */
    public void setAdminPostalCode(String code) {
        this.adminPostalCode = code;
    }


    /** 
     * Get whether system address fields are same as admin address. 
     * @return true if admin and system addresses should be the same
     */
    public boolean isSystemUseAdminAddr() {
        return systemUseAdminAddr;
    }


    /** 
     * Set whether system address fields are same as admin address. 
     * @param value true if admin and system addresses should be the same
     */
    public void setSystemUseAdminAddr(boolean value) {
        // Only the flag is stored. The system address fields keep their values either way, and
        // both sets are persisted.
        this.systemUseAdminAddr = value;
    }


    /** Get the street address of the system. */
    public String getSystemStreetAddr() {
        return systemStreetAddr;
    }


    /** Set the street address of the system. */
    public void setSystemStreetAddr(String address) {
        this.systemStreetAddr = address;
    }


    /** Get the street address 2 of the system. */
    public String getSystemStreetAddr2() {
        return systemStreetAddr2;
    }


    /** Set the street address 2 of the system. */
    public void setSystemStreetAddr2(String address) {
        this.systemStreetAddr2 = address;
    }


    /** Get the city name of the system. */
    public String getSystemCity() {
        return systemCity;
    }


    /** Set the city name of the system. */
    public void setSystemCity(String city) {
        this.systemCity = city;
    }


    /** Get the country code of the system. */
    public String getSystemCountryCode() {
        return systemCountryCode;
    }


    /** Set the country code of the system. */
    public void setSystemCountryCode(String isoCode) {
        this.systemCountryCode = isoCode;
    }


    /** Get the subdivision code of the system. */
    public String getSystemSubdivisionCode() {
        return systemSubdivisionCode;
    }


    /** Set the subdivision code of the system. */
    public void setSystemSubdivisionCode(String isoCode) {
        this.systemSubdivisionCode = isoCode;
    }


    /** Get the postal code of the system. */
    public String getSystemPostalCode() {
        return systemPostalCode;
    }


    /** Set the postal code of the system. */
    public void setSystemPostalCode(String code) {
        this.systemPostalCode = code;
    }


    /** Get the modem number of the system. */
    public String getSystemModemNumber() {
        return systemModemNumber;
    }


    /** Set the modem number of the system. */
    public void setSystemModemNumber(String phone) {
        this.systemModemNumber = phone;
    }


    /** Get the customer account number. */
    public String getAcctCustNumber() {
        return acctCustNumber;
    }


    /** Set the customer account number. */
    public void setAcctCustNumber(String number) {
        this.acctCustNumber = number;
    }


    /** Get the enterprise number. */
    public String getAcctEnterpriseNumber() {
        return acctEnterpriseNumber;
    }


    /** Set the enterprise number. */
    public void setAcctEnterpriseNumber(String number) {
        this.acctEnterpriseNumber = number;
    }


    /** Get the sales branch number. */
    public String getAcctSalesBranch() {
        return acctSalesBranch;
    }


    /** Set the sales branch number. */
    public void setAcctSalesBranch(String branch) {
        this.acctSalesBranch = branch;
    }


    /** Get the service branch number. */
    public String getAcctServiceBranch() {
        return acctServiceBranch;
    }


    /** Set the service branch number. */
    public void setAcctServiceBranch(String branch) {
        this.acctServiceBranch = branch;
    }


    /** Get the service team number/area code. */
    public String getAcctArea() {
        return acctArea;
    }


    /** Set the service team number/area code. */
    public void setAcctArea(String area) {
        this.acctArea = area;
    }


    /** 
     * Get the last updated date for this data object. 
     * @return date this object was last updated
     */
    public Date getLastUpdated() {
        // Returns the stored Date itself, so a caller that mutates it changes this object's
        // timestamp.
        return this.lastUpdated;
    }


    /** 
     * Set the last updated date for this data object. 
     * @param date when object was last updated
     */
    void setLastUpdated(Date date) {
        // Package-private so that only code in this package sets the timestamp. The manager stamps
        // it just before a write and puts back the old value if the write fails.
        this.lastUpdated = date;
        return;
    }


    /** 
     * For debugging only. 
     * @return String representation of this data
     */
    public final String toString() {
        // Every field is printed, contact details included, one per line, with the closing bracket
        // after lastUpdated. The manager sends this output to its TRACE_MASKF trace.
        StringBuffer sb = new StringBuffer();
        sb.append("[CustomerInfoData:\n");
        sb.append("adminCompany="+adminCompany+"\n");
        sb.append("adminName="+adminName+"\n");
        sb.append("adminEmail="+adminEmail+"\n");
        sb.append("adminPhone="+adminPhone+"\n");
        sb.append("adminAltPhone="+adminAltPhone+"\n");
        sb.append("adminFax="+adminFax+"\n");
        sb.append("adminAltFax="+adminAltFax+"\n");
        sb.append("adminStreetAddr="+adminStreetAddr+"\n");
        sb.append("adminStreetAddr2="+adminStreetAddr2+"\n");
        sb.append("adminCity="+adminCity+"\n");
        sb.append("adminCountryCode="+adminCountryCode+"\n");
        sb.append("adminSubdivisionCode="+adminSubdivisionCode+"\n");
        sb.append("adminPostalCode="+adminPostalCode+"\n");
        sb.append("systemUseAdminAddr="+systemUseAdminAddr+"\n");
        sb.append("systemStreetAddr="+systemStreetAddr+"\n");
        sb.append("systemStreetAddr2="+systemStreetAddr2+"\n");
        sb.append("systemCity="+systemCity+"\n");
        sb.append("systemCountryCode="+systemCountryCode+"\n");
        sb.append("systemSubdivisionCode="+systemSubdivisionCode+"\n");
        sb.append("systemPostalCode="+systemPostalCode+"\n");
        sb.append("systemModemNumber="+systemModemNumber+"\n");
        sb.append("acctCustNumber="+acctCustNumber+"\n");
        sb.append("acctEnterpriseNumber="+acctEnterpriseNumber+"\n");
        sb.append("acctSalesBranch="+acctSalesBranch+"\n");
        sb.append("acctServiceBranch="+acctServiceBranch+"\n");
        sb.append("acctArea="+acctArea+"\n");
        sb.append("lastUpdated="+lastUpdated+"]");
        return sb.toString();
    }


}
