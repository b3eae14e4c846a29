/*
 * Holds one customer's service contact details (name, department, phone number and extension,
 * email, locale, last update time) in public mutable fields and writes them as a single
 * self-closing XML element. The four-argument constructor hands off to the seven-argument one,
 * leaving department, extension and locale null. toXml always writes name, phone, email, locale
 * and timestamp attributes, and writes department and extension only when they are non-empty.
 * equals and hashCode both cover all seven fields. clone is a shallow Object copy, so a copy
 * shares its Date and Locale objects with the original.
 */
package com.ibm.hwmca.fw.rcs.sas;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/** Customer contact information for service.
  *
  */
public class ZSeriesEnrollment implements Serializable, Cloneable {
    
    // Trace masks for tracing and debug traces/asserts
    
    private static final String TRACE_MASKT = "XSASZSET";        // tracing
    /**
     * Used by clone, to log a failed copy.
     */
    private static final String TRACE_MASKF = "XSASZSEF";        // flow param logging
    private static final String TRACE_MASKD = "XSASZSED";        // debug logs/asserts
    
    // XML element and attribute names
    
    private static final String ZSERIES_ENROLLMENT = "zseries-enrollment";
    /**
     * Attribute names written by toXml inside the ZSERIES_ENROLLMENT element, in the same order as
     * these constants.
     */
    private static final String CONTACT_NAME = "contact-name";
    private static final String CONTACT_DEPARTMENT = "contact-department";
    private static final String CONTACT_PHONE_NUMBER = "contact-phone-number";
    private static final String CONTACT_PHONE_EXTENSION = "contact-phone-extension";
    private static final String CONTACT_EMAIL = "contact-email";
    private static final String LOCALE = "locale";
    private static final String LAST_UPDATE_TIMESTAMP = "last-update_TIMESTAMP";
    
    // members
    
    /** name of customer person */
    public String contactName;
    public String contactDepartment;
    public String contactPhoneNumber;
    public String contactPhoneExtension;
    public String contactEmail;
    /**
     * May be null; toXml then writes the JVM default locale instead, and equals treats two null
     * locales as equal.
     */
    public Locale locale;
    /**
     * toXml formats it and equals calls equals on it, so it has to be set before either is used.
     */
    public Date lastUpdateTimestamp;
    
    // constructors
    
    public ZSeriesEnrollment(
        String contactName,
        String contactPhoneNumber,
        String contactEmail,
        Date lastUpdateTimestamp
    ) {
        // Department, extension and locale become null. The delegate writes its own trace line
        // first, so this path produces two trace entries for one object.
        this(
            contactName,
            null,
            contactPhoneNumber,
            null,
            contactEmail,
            null,
            lastUpdateTimestamp
        );
        
        Trace.trace(TRACE_MASKT, "<> ZSeriesEnrollment.ZSeriesEnrollment(contactName="+contactName+
            ", "+"contactPhoneNumber="+contactPhoneNumber+", "+
            "contactEmail="+contactEmail+", "+"lastUpdateTimestamp="+lastUpdateTimestamp+")");
    }
    
    /**
     * Values are stored as given, with no checks; the Date and Locale references are kept, not
     * copied.
     */
    public ZSeriesEnrollment(
        String contactName,
        String contactDepartment,
        String contactPhoneNumber,
        String contactPhoneExtension,
        String contactEmail,
        Locale locale,
        Date lastUpdateTimestamp
    ) {
        this.contactName = contactName;
        this.contactDepartment = contactDepartment;
        this.contactPhoneNumber = contactPhoneNumber;
        this.contactPhoneExtension = contactPhoneExtension;
        this.contactEmail = contactEmail;
        this.locale = locale;
        this.lastUpdateTimestamp = lastUpdateTimestamp;
        
        Trace.trace(TRACE_MASKT, "<> ZSeriesEnrollment.ZSeriesEnrollment(contactName="+contactName+
            ", "+"contactDepartment="+contactDepartment+", "+"contactPhoneNumber="+contactPhoneNumber+", "+
            "contactPhoneExtension="+contactPhoneExtension+", "+"contactEmail="+contactEmail+", "+"locale="+locale+
            ", "+"lastUpdateTimestamp="+lastUpdateTimestamp+")");
    }
    
    /** convert to XML string.
      *
      */
    public String toXml() {
        // One label, shared by the entry and exit trace lines.
        final String xmlMask = "ZSeriesEnrollment.toXml()";
        Trace.trace(TRACE_MASKT, "-> "+xmlMask);
        
        // Attributes are appended in a fixed order, and each value goes through
        // SasUtil.convert4Xml before it is wrapped in double quotes.
        StringBuffer xmlBuffer = new StringBuffer();
        
        // zseries-enrollment
        xmlBuffer.append('<');
        xmlBuffer.append(ZSERIES_ENROLLMENT);
        
        // contact-name
        xmlBuffer.append(' ');
        // Always written, even when the name is empty.
        xmlBuffer.append(
            CONTACT_NAME+"=\"" +
            SasUtil.convert4Xml(contactName)+'\"'
        );
        
        // contact-department
        
        if (contactDepartment != null && contactDepartment.length() > 0) {
            // A null or empty department writes no attribute at all, rather than an empty one.
            xmlBuffer.append(' ');
            xmlBuffer.append(
                CONTACT_DEPARTMENT+"=\"" +
                SasUtil.convert4Xml(contactDepartment)+'\"'
            );
        }
        
        // contact-phone-number
        
        xmlBuffer.append(' ');
        // Always written, like the name and email.
        xmlBuffer.append(
            CONTACT_PHONE_NUMBER+"=\"" +
            SasUtil.convert4Xml(contactPhoneNumber)+'\"'
        );
        
        // contact-phone-extension
        
        if (contactPhoneExtension != null && contactPhoneExtension.length() > 0) {
            // Follows the same rule as department: no attribute when null or empty.
            xmlBuffer.append(' ');
            xmlBuffer.append(
                CONTACT_PHONE_EXTENSION+"=\"" +
                SasUtil.convert4Xml(contactPhoneExtension)+'\"'
            );
        }
        
        // contact-email
        
        xmlBuffer.append(' ');
        // Always written.
        xmlBuffer.append(
            CONTACT_EMAIL+"=\"" +
            SasUtil.convert4Xml(contactEmail)+'\"'
        );
        
        // locale
        
        if (locale != null) {
            // Uses Locale.toString, e.g. language "en" and country "US" give en_US.
            xmlBuffer.append(' ');
            xmlBuffer.append(
                LOCALE+"=\""+SasUtil.convert4Xml(locale.toString())+'\"'
            );
        }
        else {
            // With no locale set, the JVM default at the time of the call is used, so the output
            // always has a locale attribute, though it can change between calls if the default
            // changes.
            xmlBuffer.append(' ');
            xmlBuffer.append(
                LOCALE+"=\"" +
                SasUtil.convert4Xml(Locale.getDefault().toString())+'\"'
            );
        }
        
        // A new formatter is made on every call because SimpleDateFormat is not safe to share
        // across threads; the output uses the JVM default time zone, a 24-hour clock, and drops
        // milliseconds.
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        xmlBuffer.append(' ');
        xmlBuffer.append(
             LAST_UPDATE_TIMESTAMP+"=\"" +
            SasUtil.convert4Xml(d.format(lastUpdateTimestamp))+'\"'
        );
        
        // "close" zseries-enrollment
        
        xmlBuffer.append("/>");
        
        Trace.trace(TRACE_MASKT, "<- "+xmlMask);
        return xmlBuffer.toString();
    }
    
    /** returns a shallow copy, or null if cloning is not supported.
      *
      */
    public Object clone() {
        final String cloneMask = "ZSeriesEnrollment.clone()";
        Trace.trace(TRACE_MASKT, "-> "+cloneMask);
        
        Object clon = null;
        try {
            // Object.clone copies each field reference. Since the class implements Cloneable the
            // exception is not expected, but if it happens it is logged and null is returned.
            clon = super.clone();
        }
        catch(CloneNotSupportedException e) {
            Trace.trace(TRACE_MASKF, e);
        }
        
        Trace.trace(TRACE_MASKT, "<- "+cloneMask);
        return clon;
    }
    
    public boolean equals(Object other) {
        Trace.trace(TRACE_MASKT, "-> ZSeriesEnrollment.equals(" +
            other+")");
        
        boolean equals = false;
        if (other != null && other instanceof ZSeriesEnrollment) {
            ZSeriesEnrollment o = (ZSeriesEnrollment)other;
            // The name, phone, email and timestamp are compared with direct equals calls; the
            // three optional fields use Objects.equals, so null matches null.
            if (contactName.equals(o.contactName) &&
                Objects.equals(contactDepartment, o.contactDepartment) &&
                contactPhoneNumber.equals(o.contactPhoneNumber) &&
                Objects.equals(contactPhoneExtension, o.contactPhoneExtension) &&
                contactEmail.equals(o.contactEmail) &&
                Objects.equals(locale, o.locale) &&
                lastUpdateTimestamp.equals(o.lastUpdateTimestamp)
                )
            {
                equals = true;
            }
        }
        
        Trace.trace(TRACE_MASKT, "<- ZSeriesEnrollment.equals()");
        return equals;
    }
    
    /**
     * Hashes the same seven fields that equals compares, so equal enrollments get equal hash
     * codes.
     */
    public int hashCode() {
        return Objects.hash(contactName, contactDepartment, contactPhoneNumber,
            contactPhoneExtension, contactEmail, locale, lastUpdateTimestamp);
    }
    
}
