/*
 * Models the company-identifier element of a SAS document as a bag of public, mutable company
 * contact and account fields plus a locale and a last-update time. toXml renders them as one
 * self-closing XML element, escaping every value through SasUtil.convert4Xml and leaving out
 * optional strings that are null or empty. The short constructor delegates to the extended one
 * with nulls for the optional fields. equals and hashCode both cover all nine fields, and clone
 * makes a shallow field copy.
 */
package com.ibm.hwmca.fw.rcs.sas;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// the <company-identifier> structure of a SAS document
public class CompanyIdentifier implements Serializable, Cloneable {

    /**
     * TRACE_MASKT tags the entry, exit and constructor traces, while TRACE_MASKF tags the
     * exception traced when cloning fails.
     */
    private static final String TRACE_MASKT = "XSASCIDT";
    private static final String TRACE_MASKF = "XSASCIDF";
    private static final String TRACE_MASKD = "XSASCIDD";

    // member variables...
    public String companyName;
    /**
     * Phone extension, email, customer number, enterprise number and locale may be null.
     * companyName, companyNameForSystem, companyPhoneNumber and lastUpdateTimestamp should be
     * non-null, because equals calls equals on them directly and toXml formats the timestamp
     * without a null check.
     */
    public String companyNameForSystem;
    public String companyPhoneNumber;
    public String companyPhoneExtension;
    public String companyEmail;
    public String customerNumber;
    public String enterpriseNumber;
    public Locale locale;
    public Date lastUpdateTimestamp;

    // string constants...
    private static final String COMPANY_IDENTIFIER = "company-identifier";
    private static final String COMPANY_NAME = "company-name";
    private static final String COMPANY_NAME_FOR_SYSTEM = "company-name-for-system";
    private static final String COMPANY_PHONE_NUMBER = "company-phone-number";
    private static final String COMPANY_PHONE_EXTENSION = "company-phone-extension";
    private static final String COMPANY_EMAIL = "company-email";
    /**
     * The XML attribute names differ from the field names, so renaming a field leaves the output
     * unchanged; changing one of these strings changes the document format.
     */
    private static final String CUSTOMER_NUMBER = "ibm-customer-number";
    private static final String ENTERPRISE_NUMBER = "ibm-enterprise-number";
    private static final String LOCALE = "locale";
    private static final String LAST_UPDATE_TIMESTAMP = "last-update_TIMESTAMP";

    /**
     * Constructor for CompanyIdentifier.
     * 
     * @param companyName
     *            the company name...
     * @param companyNameForSystem
     *            the abbreviated company name...
     * @param companyPhoneNumber
     *            the company telephone number...
     * @param lastUpdateTimestamp
     *            the last update Date...
     *
     */
    public CompanyIdentifier(String companyName, String companyNameForSystem,
            String companyPhoneNumber, Date lastUpdateTimestamp) {
        // Passes null for extension, email, customer number, enterprise number and locale, so
        // toXml omits the first four attributes and writes the default locale instead.
        this(companyName, companyNameForSystem, companyPhoneNumber, null, null,
                null, null, null, lastUpdateTimestamp);
        // Runs after the delegated constructor has already traced, so one short construction
        // produces two trace lines.
        Trace.trace(TRACE_MASKT,
                "<> CompanyIdentifier.CompanyIdentifier(companyName="
                        + companyName + ", " + "companyNameForSystem="
                        + companyNameForSystem + ", " + "companyPhoneNumber="
                        + companyPhoneNumber + ", " + "lastUpdateTimestamp="
                        + lastUpdateTimestamp + ")");
    }

    /**
     * Extended constructor for CompanyIdentifier.
     * 
     * @param companyName
     *            the company name...
     * @param companyNameForSystem
     *            the abbreviated company name...
     * @param companyPhoneNumber
     *            the company telephone number...
     * @param companyPhoneExtension
     *            the company telephone extension (optional)...
     * @param companyEmail
     *            the company email address (optional)...
     * @param customerNumber
     *            the customer number (optional)...
     * @param enterpriseNumber
     *            the enterprise number (optional)...
     * @param locale
     *            the company's locale (optional)...
     * @param lastUpdateTimestamp
     *            the last update Date...
     *
     */
    public CompanyIdentifier(String companyName, String companyNameForSystem,
            String companyPhoneNumber, String companyPhoneExtension,
            String companyEmail, String customerNumber, String enterpriseNumber,
            Locale locale, Date lastUpdateTimestamp) {
        // Stores the references as given, with no validation and no copy, so the Date stays shared
        // with the caller and later changes to it show up here.
        this.companyName = companyName;
        this.companyNameForSystem = companyNameForSystem;
        this.companyPhoneNumber = companyPhoneNumber;
        this.companyPhoneExtension = companyPhoneExtension;
        this.companyEmail = companyEmail;
        this.customerNumber = customerNumber;
        this.enterpriseNumber = enterpriseNumber;
        this.locale = locale;
        this.lastUpdateTimestamp = lastUpdateTimestamp;
        Trace.trace(TRACE_MASKT,
                "<> CompanyIdentifier.CompanyIdentifier(companyName="
                        + companyName + ", " + "companyNameForSystem="
                        + companyNameForSystem + ", " + "companyPhoneNumber="
                        + companyPhoneNumber + ", " + "companyPhoneExtension="
                        + companyPhoneExtension + ", " + "companyEmail="
                        + companyEmail + ", " + "customerNumber="
                        + customerNumber + ", " + "enterpriseNumber="
                        + enterpriseNumber + ", " + "locale=" + locale + ", "
                        + "lastUpdateTimestamp=" + lastUpdateTimestamp + ")");
    }

    /**
     * Returns an XML representation of the company identifier.
     * 
     * @return XML as String
     */
    public String toXml() {
        Trace.trace(TRACE_MASKT, "-> CompanyIdentifier.toXml()");
        // build up the company identifier XML...
        StringBuffer xml = new StringBuffer();
        // Builds the element in a fixed attribute order: the three required strings, any non-empty
        // optional strings, then locale and the timestamp.
        xml.append("<");
        xml.append(COMPANY_IDENTIFIER);
        xml.append(" ");
        xml.append(COMPANY_NAME + "=\""
                + SasUtil.convert4Xml(this.companyName) + "\"");
        xml.append(" ");
        xml.append(COMPANY_NAME_FOR_SYSTEM + "=\""
                + SasUtil.convert4Xml(this.companyNameForSystem) + "\"");
        xml.append(" ");
        xml.append(COMPANY_PHONE_NUMBER + "=\""
                + SasUtil.convert4Xml(this.companyPhoneNumber) + "\"");
        // Null and empty strings produce the same XML, although equals treats "" and null as
        // different.
        if (companyPhoneExtension != null && companyPhoneExtension.length() > 0) {
            xml.append(" ");
            xml.append(
                    COMPANY_PHONE_EXTENSION + "=\"" + SasUtil.convert4Xml(this.companyPhoneExtension) + "\"");
        }
        if (companyEmail != null && companyEmail.length() > 0) {
            xml.append(" ");
            xml.append(
                    COMPANY_EMAIL + "=\"" + SasUtil.convert4Xml(this.companyEmail) + "\"");
        }
        if (customerNumber != null && customerNumber.length() > 0) {
            xml.append(" ");
            xml.append(
                    CUSTOMER_NUMBER + "=\"" + SasUtil.convert4Xml(this.customerNumber) + "\"");
        }
        if (enterpriseNumber != null && enterpriseNumber.length() > 0) {
            xml.append(" ");
            xml.append(
                    ENTERPRISE_NUMBER + "=\"" + SasUtil.convert4Xml(this.enterpriseNumber) + "\"");
        }
        // The locale attribute is always written; when locale is null, the JVM default is read at
        // call time, so the same object can serialize differently on different hosts.
        if (locale != null) {
            xml.append(" ");
            xml.append(
                    LOCALE + "=\"" + SasUtil.convert4Xml(this.locale.toString()) + "\"");
        } else {
            // we'll provide the locale of the system...
            xml.append(" ");
            xml.append(LOCALE + "=\""
                    + SasUtil.convert4Xml(Locale.getDefault().toString()) + "\"");
        }
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // pattern uses the default time zone, a 24-hour clock and whole seconds, so two timestamps
        // that differ only in milliseconds render alike but are not equal.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        xml.append(" ");
        // Formatting throws NullPointerException if lastUpdateTimestamp is null, so toXml fails on
        // an object built with a null timestamp.
        xml.append(LAST_UPDATE_TIMESTAMP + "=\""
                + SasUtil.convert4Xml(formatter.format(lastUpdateTimestamp)) + "\"");
        // The element is self-closing and carries no child content.
        xml.append("/>");
        Trace.trace(TRACE_MASKT, "<- CompanyIdentifier.toXml()");
        return xml.toString();
    }

    /**
     * Clones the CompanyIdentifier.
     * 
     * @return the clone.
     */
    public Object clone() {
        Trace.trace(TRACE_MASKT, "-> CompanyIdentifier.clone()");
        Object retVal = null;
        try {
            // Object.clone copies the fields one by one, so the clone shares the same Date and
            // Locale instances with this object.
            retVal = super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this path should not run; if it does, the failure
            // is only traced and the method returns null.
            Trace.trace(TRACE_MASKF, e);
        }
        Trace.trace(TRACE_MASKT, "<- CompanyIdentifier.clone()");
        return retVal;
    }

    /**
     * Overrides the 'equals' method for comparing CompanyIdentifier objects.
     * 
     * @param obj
     *            the Object to be compared to..
     * @return true if the objects are equal, otherwise false.
     */
    public boolean equals(Object obj) {
        // Concatenating obj calls its toString; no toString is overridden in this class, so a
        // CompanyIdentifier argument prints as the default class name and hash.
        Trace.trace(TRACE_MASKT, "-> CompanyIdentifier.equals(" + obj + ")");
        boolean retVal = false;
        // new instance or different object type?...
        if (obj != null && obj instanceof CompanyIdentifier) {
            CompanyIdentifier compareTo = (CompanyIdentifier) obj;
            // is the state the same?... (optional fields may be null)
            if (this.companyName.equals(compareTo.companyName)
                    && this.companyNameForSystem
                            .equals(compareTo.companyNameForSystem)
                    && this.companyPhoneNumber
                            .equals(compareTo.companyPhoneNumber)
                    && (this.companyPhoneExtension == null ? compareTo.companyPhoneExtension == null
                            : this.companyPhoneExtension.equals(compareTo.companyPhoneExtension))
                    && (this.companyEmail == null ? compareTo.companyEmail == null
                            : this.companyEmail.equals(compareTo.companyEmail))
                    && (this.customerNumber == null ? compareTo.customerNumber == null
                            : this.customerNumber.equals(compareTo.customerNumber))
                    && (this.enterpriseNumber == null ? compareTo.enterpriseNumber == null
                            : this.enterpriseNumber.equals(compareTo.enterpriseNumber))
                    && (this.locale == null ? compareTo.locale == null
                            : this.locale.equals(compareTo.locale))
                    && this.lastUpdateTimestamp
                            .equals(compareTo.lastUpdateTimestamp)) {
                retVal = true;
            }
        }
        Trace.trace(TRACE_MASKT, "<- CompanyIdentifier.equals()");
        return retVal;
    }

    /**
     * Overrides the 'hashCode' method, consistent with 'equals'.
     * 
     * @return the hash code.
     */
    public int hashCode() {
        // Uses the 17/31 scheme over the same nine fields that equals compares, so equal objects
        // get equal hashes. For example, the first step gives 31 * 17 + hash(companyName) = 527 +
        // hash(companyName), and later multiplications may overflow and wrap, which is harmless.
        int result = 17;
        result = 31 * result + hashOf(companyName);
        result = 31 * result + hashOf(companyNameForSystem);
        result = 31 * result + hashOf(companyPhoneNumber);
        result = 31 * result + hashOf(companyPhoneExtension);
        result = 31 * result + hashOf(companyEmail);
        result = 31 * result + hashOf(customerNumber);
        result = 31 * result + hashOf(enterpriseNumber);
        result = 31 * result + hashOf(locale);
        result = 31 * result + hashOf(lastUpdateTimestamp);
        return result;
    }

    /**
     * Maps null to 0 so that nullable fields add nothing to the hash and cannot throw.
     */
    private static int hashOf(Object o) {
        return o == null ? 0 : o.hashCode();
    }
}
// end CompanyIdentifier
