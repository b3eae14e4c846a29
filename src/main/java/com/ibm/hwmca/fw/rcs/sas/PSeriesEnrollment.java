/*
 * Holds the details of one device enrollment in public, mutable fields and renders them as a
 * single self-closing pseries-enrollment XML element. The fields cover host, processor, operating
 * system, service agent, contact, Java runtime, manufacturer, control flag, locale and collection
 * time. The full constructor stores every value as given and traces it; the one-argument
 * constructor leaves every field except the timestamp null. toXml writes one attribute for each
 * non-empty string field in a fixed order, always adds locale and the timestamp, and passes each
 * value through SasUtil.convert4Xml for escaping. clone, equals and hashCode let instances be
 * copied and compared by value.
 */
package com.ibm.hwmca.fw.rcs.sas;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/*
 *  Notes:
 *  Use the {@link #toXml} method to generate the appropriate XML structure.
 */

public class PSeriesEnrollment implements Serializable, Cloneable
{
    /**
     * Trace category keys: the T mask tags entry, exit and constructor tracing, and the F mask
     * tags the CloneNotSupportedException logged by clone.
     */
    private static final String TRACE_MASKT = "XSASPSET";
    private static final String TRACE_MASKF = "XSASPSEF";
    private static final String TRACE_MASKD = "XSASPSED";

    // XML for pseries enrollment pieces
    private static final String PSERIES_ENROLLMENT       = "pseries-enrollment";
    /**
     * Attribute names that toXml writes for each field; changing one of these strings changes the
     * attribute name in every generated element.
     */
    private static final String HOST_NAME                = "host-name";
    private static final String PROCESSOR_ID             = "processor-id";
    private static final String OS_NAME                  = "os-name";
    private static final String OS_LEVEL                 = "os-level";
    private static final String ARCHITECTURE             = "architecture";
    private static final String SERVICE_AGENT_TYPE       = "service-agent-type";
    private static final String SERVICE_AGENT_VERSION    = "service-agent-version";
    private static final String CONTACT_NAME             = "contact-name";
    private static final String CONTACT_EMAIL            = "contact-email";
    private static final String CONTACT_PHONE            = "contact-phone";
    private static final String CONTACT_PHONE2           = "contact-phone2";
    private static final String JAVA_VERSION             = "java-version";
    private static final String JAVA_VENDOR              = "java-vendor";
    private static final String MANUFACTURER             = "manufacturer";
    private static final String HMC_CONTROLLED           = "hmc-controlled";
    private static final String LOCALE                   = "locale";
    private static final String LAST_UPDATE_TIMESTAMP    = "last-update_TIMESTAMP";



    /**
     *  The host name for this device.
     */
    public String hostName;
    /**
     * Fields are read directly by toXml, equals and clone. In toXml a null value and a zero-length
     * value both leave the attribute out, but equals still treats null and "" as different.
     */
    public String processorId;
    public String osName;
    public String osLevel;
    public String architecture;
    public String serviceAgentType;
    public String serviceAgentVersion;
    public String contactName;
    public String contactEmail;
    public String contactPhone;
    public String contactPhone2;
    public String javaVersion;
    public String javaVendor;
    public String manufacturer;
    public String hmcControlled;

    /**
     * The {@link Locale} for this device.
     */
    public Locale locale;

    /**
     *  The timestamp of the last time the information was collected for this device.
     */
    public Date lastUpdateTimestamp;

    /**
     * Stores each argument exactly as given, with no checks. The Date reference itself is kept, so
     * a later change to the caller's Date object shows up in this enrollment's equals, hashCode
     * and toXml results.
     */
    public PSeriesEnrollment( String hostName,
                              String processorId,
                              String osName,
                              String osLevel,
                              String architecture,
                              String serviceAgentType,
                              String serviceAgentVersion,
                              String contactName,
                              String contactEmail,
                              String contactPhone,
                              String contactPhone2,
                              String javaVersion,
                              String javaVendor,
                              String manufacturer,
                              String hmcControlled,
                              Locale locale,
                              Date   lastUpdateTimestamp ) {

             this.hostName             = hostName;
             this.processorId          = processorId;
             this.osName               = osName;
             this.osLevel              = osLevel;
             this.architecture         = architecture;
             this.serviceAgentType     = serviceAgentType;
             this.serviceAgentVersion  = serviceAgentVersion;
             this.contactName          = contactName;
             this.contactEmail         = contactEmail;
             this.contactPhone         = contactPhone;
             this.contactPhone2        = contactPhone2;
             this.javaVersion          = javaVersion;
             this.javaVendor           = javaVendor;
             this.manufacturer         = manufacturer;
             this.hmcControlled        = hmcControlled;
             this.locale               = locale;
             this.lastUpdateTimestamp  = lastUpdateTimestamp;

             // String concatenation turns any null argument into the text null, so this trace line
             // is built even when every value is missing.
             Trace.trace( TRACE_MASKT, "PSeriesEnrollment.PSeriesEnrollment(hostName= "+hostName
                     +", "                                                +"processorId= "+processorId
                     +", "                                                +"osName= "+osName
                     +", "                                                +"osLevel= "+osLevel
                     +", "                                                +"architecture= "+architecture
                     +", "                                                +"serviceAgentType= "+serviceAgentType
                     +", "                                                +"serviceAgentVersion= "+serviceAgentVersion
                     +", "                                                +"contactName= "+contactName
                     +", "                                                +"contactEmail= "+contactEmail
                     +", "                                                +"contactPhone= "+contactPhone
                     +", "                                                +"contactPhone2= "+contactPhone2
                     +", "                                                +"javaVersion= "+javaVersion
                     +", "                                                +"javaVendor= "+javaVendor
                     +", "                                                +"manufacturer= "+manufacturer
                     +", "                                                +"hmcControlled= "+hmcControlled
                     +", "                                                +"locale= "+locale
                     +", "                                                +"lastUpdateTimestamp= "+lastUpdateTimestamp );
    }

    /**
     * Builds an enrollment with only the timestamp set. Calling toXml on it yields just a locale
     * attribute, taken from the JVM default, and the formatted timestamp.
     */
    public PSeriesEnrollment( Date lastUpdateTimestamp ) {
        this( null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              lastUpdateTimestamp );

              // This trace runs after the one written by the full constructor, so one construction
              // through this path writes two constructor trace lines.
              Trace.trace( TRACE_MASKT, "PSeriesEnrollment.PSeriesEnrollment(lastUpdateTimestamp= "+lastUpdateTimestamp );
    }

    /**
     * Appends to one buffer in this order: "<", the element name, then for each attribute a space,
     * the name, =", the escaped value and a closing quote, and finally "/>". For example, hostName
     * a&b with every other string null, locale en_US and a set timestamp gives <pseries-enrollment
     * host-name="a&amp;b" locale="en_US" last-update_TIMESTAMP="..."/>.
     */
    public String toXml() {
        Trace.trace( TRACE_MASKT, "-> PSeriesEnrollment.toXml()" );
        StringBuffer buf = new StringBuffer();

        buf.append( "<" );
        buf.append( PSERIES_ENROLLMENT );

        // Both tests are needed: null fails the first and "" fails the second, and either way no
        // attribute is written at all. Every string field below follows the same rule.
        if ( ( hostName != null ) && ( hostName.length() > 0 ) ) {
            buf.append( " " );
            buf.append( HOST_NAME );
            buf.append( "=\"" );
            buf.append( SasUtil.convert4Xml( hostName ) );
            buf.append( "\"" );
        }
        if ( ( processorId != null ) && ( processorId.length() > 0 ) ) {
            buf.append( " " );
            buf.append( PROCESSOR_ID );
            buf.append( "=\"" );
            buf.append( SasUtil.convert4Xml( processorId ) );
            buf.append( "\"" );
        }
        if ( ( osName != null ) && ( osName.length() > 0 ) ) {
            buf.append( " " );
            buf.append( OS_NAME );
            buf.append( "=\"" );
            buf.append( SasUtil.convert4Xml( osName ) );
            buf.append( "\"" );
        }
        if ( ( osLevel != null ) && ( osLevel.length() > 0 ) ) {
            buf.append( " " );
            buf.append( OS_LEVEL );
            buf.append( "=\"" );
            buf.append( SasUtil.convert4Xml( osLevel ) );
            buf.append( "\"" );
        }
        if ( ( architecture != null ) && ( architecture.length() > 0 ) ) {
            buf.append( " " );
            buf.append( ARCHITECTURE );
            buf.append( "=\"" );
            buf.append( SasUtil.convert4Xml( architecture ) );
            buf.append( "\"" );
        }
        if ( ( serviceAgentType != null ) && ( serviceAgentType.length() > 0 ) ) {
            buf.append( " " );
            buf.append( SERVICE_AGENT_TYPE );
            buf.append( "=\"" );
            buf.append( SasUtil.convert4Xml( serviceAgentType ) );
            buf.append( "\"" );
        }
        if ( ( serviceAgentVersion != null ) && ( serviceAgentVersion.length() > 0 ) ) {
            buf.append( " " );
            buf.append( SERVICE_AGENT_VERSION );
            buf.append( "=\"" );
            buf.append( SasUtil.convert4Xml( serviceAgentVersion ) );
            buf.append( "\"" );
        }
        if ( ( contactName != null ) && ( contactName.length() > 0 ) ) {
            buf.append( " " );
            buf.append( CONTACT_NAME );
            buf.append( "=\"" );
            buf.append( SasUtil.convert4Xml( contactName ) );
            buf.append( "\"" );
        }
        if ( ( contactEmail != null ) && ( contactEmail.length() > 0 ) ) {
            buf.append( " " );
            buf.append( CONTACT_EMAIL );
            buf.append( "=\"" );
            buf.append( SasUtil.convert4Xml( contactEmail ) );
            buf.append( "\"" );
        }
        if ( ( contactPhone != null ) && ( contactPhone.length() > 0 ) ) {
            buf.append( " " );
            buf.append( CONTACT_PHONE );
            buf.append( "=\"" );
            buf.append( SasUtil.convert4Xml( contactPhone ) );
            buf.append( "\"" );
        }
        if ( ( contactPhone2 != null ) && ( contactPhone2.length() > 0 ) ) {
            buf.append( " " );
            buf.append( CONTACT_PHONE2 );
            buf.append( "=\"" );
            buf.append( SasUtil.convert4Xml( contactPhone2 ) );
            buf.append( "\"" );
        }
        if ( ( javaVersion != null ) && ( javaVersion.length() > 0 ) ) {
            buf.append( " " );
            buf.append( JAVA_VERSION );
            buf.append( "=\"" );
            buf.append( SasUtil.convert4Xml( javaVersion ) );
            buf.append( "\"" );
        }
        if ( ( javaVendor != null ) && ( javaVendor.length() > 0 ) ) {
            buf.append( " " );
            buf.append( JAVA_VENDOR );
            buf.append( "=\"" );
            buf.append( SasUtil.convert4Xml( javaVendor ) );
            buf.append( "\"" );
        }
        if ( ( manufacturer != null ) && ( manufacturer.length() > 0 ) ) {
            buf.append( " " );
            buf.append( MANUFACTURER );
            buf.append( "=\"" );
            buf.append( SasUtil.convert4Xml( manufacturer ) );
            buf.append( "\"" );
        }
        if ( ( hmcControlled != null ) && ( hmcControlled.length() > 0 ) ) {
            buf.append( " " );
            buf.append( HMC_CONTROLLED );
            buf.append( "=\"" );
            buf.append( SasUtil.convert4Xml( hmcControlled ) );
            buf.append( "\"" );
        }
        // Unlike the string fields, locale is always written. A null field falls back to the JVM
        // default locale at the moment toXml runs, so the same object can produce different XML on
        // JVMs with different defaults.
        if ( locale != null ) {
            buf.append( " " );
            buf.append( LOCALE );
            buf.append( "=\"" );
            // Locale.toString gives the language_COUNTRY form, for example en_US; escaping
            // normally leaves it unchanged.
            buf.append( SasUtil.convert4Xml( locale.toString() ) );
            buf.append( "\"" );
        } else {
            buf.append( " " );
            buf.append( LOCALE );
            buf.append( "=\"" );
            buf.append( SasUtil.convert4Xml( Locale.getDefault().toString() ) );
            buf.append( "\"" );
        }

        // A new formatter is created on each call, so no formatter instance is shared between
        // threads. It formats in the JVM default time zone. lastUpdateTimestamp must be non-null
        // here, because format dereferences it and would throw a NullPointerException.
        SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        buf.append( " " );
        buf.append( LAST_UPDATE_TIMESTAMP );
        buf.append( "=\"" );
        // The formatted text contains only digits, dashes, colons and a space, so convert4Xml
        // returns it unchanged.
        buf.append( SasUtil.convert4Xml( dateFormat.format( lastUpdateTimestamp ) ) );
        buf.append( "\"" );

        // The element is always self-closing and never has child content; all data is carried in
        // attributes.
        buf.append( "/>" );
        Trace.trace( TRACE_MASKT, "<- PSeriesEnrollment.toXml()" );
        return buf.toString();
    }

    /**
     * Object.clone makes a shallow field-by-field copy, so the clone shares the same Date and
     * Locale objects; changing the Date through one instance affects the other. Because the class
     * implements Cloneable, the catch is not reached; if it were, the method would return null.
     */
    public Object clone()
    {
        Trace.trace( TRACE_MASKT, "-> PSeriesEnrollment.clone()" );
        Object result = null;

        try {
            result = super.clone();
        } catch ( CloneNotSupportedException e ) {
            Trace.trace( TRACE_MASKF, e );
        }

        Trace.trace( TRACE_MASKT, "<- PSeriesEnrollment.clone()" );
        return result;
    }

    /**
     * Compares all seventeen fields by value; two null fields are equal.
     */
    public boolean equals( Object obj )
    {
        // The message, including obj.toString(), is built on every call before Trace.trace
        // receives it.
        Trace.trace( TRACE_MASKT, "-> PSeriesEnrollment.equals(" + obj + ")" );
        boolean result = false;

        // instanceof also accepts subclasses of PSeriesEnrollment, which are then compared on
        // these same fields.
        if ( obj != null && obj instanceof PSeriesEnrollment ) {
            PSeriesEnrollment that = (PSeriesEnrollment)obj;
            // The chain stops at the first mismatch. Date.equals compares millisecond values, and
            // a null field never equals an empty string here, although toXml treats the two alike.
            if ( Objects.equals( this.hostName, that.hostName ) &&
                 Objects.equals( this.processorId, that.processorId ) &&
                 Objects.equals( this.osName, that.osName ) &&
                 Objects.equals( this.osLevel, that.osLevel ) &&
                 Objects.equals( this.architecture, that.architecture ) &&
                 Objects.equals( this.serviceAgentType, that.serviceAgentType ) &&
                 Objects.equals( this.serviceAgentVersion, that.serviceAgentVersion ) &&
                 Objects.equals( this.contactName, that.contactName ) &&
                 Objects.equals( this.contactEmail, that.contactEmail ) &&
                 Objects.equals( this.contactPhone, that.contactPhone ) &&
                 Objects.equals( this.contactPhone2, that.contactPhone2 ) &&
                 Objects.equals( this.javaVersion, that.javaVersion ) &&
                 Objects.equals( this.javaVendor, that.javaVendor ) &&
                 Objects.equals( this.manufacturer, that.manufacturer ) &&
                 Objects.equals( this.hmcControlled, that.hmcControlled ) &&
                 Objects.equals( this.locale, that.locale ) &&
                 Objects.equals( this.lastUpdateTimestamp, that.lastUpdateTimestamp ) ) {
                result = true;
            }
        }

        Trace.trace( TRACE_MASKT, "<- PSeriesEnrollment.equals()" );
        return result;
    }

    /**
     * Consistent with equals: built from a subset of the fields compared there.
     */
    public int hashCode()
    {
        // Uses only hostName, processorId and lastUpdateTimestamp: h = 31*(31*(31*17 + a) + b) +
        // c, where a null field contributes 0. With all three null the result is 17*31*31*31 =
        // 506447. Enrollments that differ only in other fields get the same hash.
        int result = 17;
        result = 31 * result + ( hostName == null ? 0 : hostName.hashCode() );
        result = 31 * result + ( processorId == null ? 0 : processorId.hashCode() );
        result = 31 * result + ( lastUpdateTimestamp == null ? 0 : lastUpdateTimestamp.hashCode() );
        return result;
    }
}
