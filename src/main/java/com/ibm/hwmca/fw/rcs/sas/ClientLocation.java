package com.ibm.hwmca.fw.rcs.sas;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

// the <client-location> structure of a SAS document
public class ClientLocation implements Serializable, Cloneable {

    /**
     * The trace mask strings are passed to Trace as they stand and are not used in the XML.
     */
    private static final String TRACE_MASKT = "XSASCLOT";
    private static final String TRACE_MASKF = "XSASCLOF";
    private static final String TRACE_MASKD = "XSASCLOD";

    // `country-code-type` attribute values:
    public static final String ISO2CH = "ISO2CH"; // ISO-3166-1 2-char code
    public static final String ISO3CH = "ISO3CH"; // ISO-3166-1 3-char code

    public static final String RETAIN = "RETAIN";

    // string constants...
    private static final String CLIENT_LOCATION = "client-location";
    private static final String COUNTRY_CODE = "country-code";
    private static final String COUNTRY_CODE_TYPE = "country-code-type";
    private static final String STATE_OR_PROVINCE = "state-or-province";
    private static final String CITY_OR_LOCALITY = "city-or-locality";
    private static final String POSTAL_CODE = "postal-code";
    private static final String STREET_ADDRESS = "street-address";
    private static final String STREET_ADDRESS2 = "street-address2";
    private static final String TIMEZONE = "timezone";
    private static final String LOCALE = "locale";
    /**
     * Attribute names are written verbatim, so changing any of these strings changes the emitted
     * document, including the mixed hyphen and underscore in this one.
     */
    private static final String LAST_UPDATE_TIMESTAMP = "last-update_TIMESTAMP";

    // member variables...
    public String countryCode;
    public String countryCodeType; // ISO2CH | ISO3CH (see above)
    public String stateOrProvince;
    public String cityOrLocality;
    public String postalCode;
    public String streetAddress;
    public String streetAddress2; // optional
    public TimeZone timezone; // optional
    public Locale locale; // optional
    public Date lastUpdateTimestamp;

    /**
     * Constructor for ClientLocation.
     * 
     * @param countryCode
     *            ISO-3166-1 country code...
     * @param countryCodeType
     *            one of the allowable values for 'country-code-type' (see
     *            above)...
     * @param stateOrProvince
     *            state or province...
     * @param cityOrLocality
     *            city or locality...
     * @param postalCode
     *            postal code...
     * @param streetAddress
     *            streetAddress...
     * @param lastUpdateTimestamp
     *            last update TIMESTAMP...
     *
     */
    public ClientLocation(String countryCode, String countryCodeType,
            String stateOrProvince, String cityOrLocality, String postalCode,
            String streetAddress, Date lastUpdateTimestamp) {
        // Leaves streetAddress2, timezone and locale null. The extended constructor also traces,
        // so this path writes two trace entries.
        this(countryCode, countryCodeType, stateOrProvince, cityOrLocality,
                postalCode, streetAddress, null, null, null,
                lastUpdateTimestamp);
        Trace.trace(TRACE_MASKT,
                "<> ClientLocation.ClientLocation(countryCode=" + countryCode
                        + ", " + "countryCodeType=" + countryCodeType + ", "
                        + "stateOrProvince=" + stateOrProvince + ", "
                        + "cityOrLocality=" + cityOrLocality + ", "
                        + "postalCode=" + postalCode + ", " + "streetAddress="
                        + streetAddress + ", " + "lastUpdateTimestamp="
                        + lastUpdateTimestamp + ")");
    }

    /**
     * Extended constructor for ClientLocation.
     * 
     * @param countryCode
     *            ISO-3166-1 country code...
     * @param countryCodeType
     *            one of the allowable values for 'country-code-type' (see
     *            above)...
     * @param stateOrProvince
     *            state or province...
     * @param cityOrLocality
     *            city or locality...
     * @param postalCode
     *            postal code...
     * @param streetAddress
     *            streetAddress...
     * @param streetAddress2
     *            streetAddress2...
     * @param timezone
     *            timezone...
     * @param locale
     *            locale...
     * @param lastUpdateTimestamp
     *            last update TIMESTAMP...
     *
     */
    public ClientLocation(String countryCode, String countryCodeType,
            String stateOrProvince, String cityOrLocality, String postalCode,
            String streetAddress, String streetAddress2, TimeZone timezone,
            Locale locale, Date lastUpdateTimestamp) {
        this.countryCode = countryCode;
        this.countryCodeType = countryCodeType;
        this.stateOrProvince = stateOrProvince;
        this.cityOrLocality = cityOrLocality;
        this.postalCode = postalCode;
        this.streetAddress = streetAddress;
        this.streetAddress2 = streetAddress2;
        this.timezone = timezone;
        this.locale = locale;
        this.lastUpdateTimestamp = lastUpdateTimestamp;
        Trace.trace(TRACE_MASKT,
                "<> ClientLocation.ClientLocation(countryCode=" + countryCode
                        + ", " + "countryCodeType=" + countryCodeType + ", "
                        + "stateOrProvince=" + stateOrProvince + ", "
                        + "cityOrLocality=" + cityOrLocality + ", "
                        + "postalCode=" + postalCode + ", " + "streetAddress="
                        + streetAddress + ", " + "streetAddress2="
                        + streetAddress2 + ", " + "timezone=" + timezone + ", "
                        + "locale=" + locale + ", " + "lastUpdateTimestamp="
                        + lastUpdateTimestamp + ")");
    }

    /**
     * Returns an XML representation of the client location.
     * 
     * @return XML as String
     */
    public String toXml() {
        Trace.trace(TRACE_MASKT, "-> ClientLocation.toXml()");
        // build up the client location XML...
        StringBuffer xml = new StringBuffer();
        // Attributes always come out in this fixed order, and the required ones are always
        // present. The element is self-closing, e.g. <client-location country-code="DE" ... />.
        xml.append("<");
        xml.append(CLIENT_LOCATION);
        xml.append(" ");
        xml.append(COUNTRY_CODE + "=\""
                + SasUtil.convert4Xml(this.countryCode) + "\"");
        xml.append(" ");
        xml.append(COUNTRY_CODE_TYPE + "=\""
                + SasUtil.convert4Xml(this.countryCodeType) + "\"");
        xml.append(" ");
        xml.append(STATE_OR_PROVINCE + "=\""
                + SasUtil.convert4Xml(this.stateOrProvince) + "\"");
        xml.append(" ");
        xml.append(CITY_OR_LOCALITY + "=\""
                + SasUtil.convert4Xml(this.cityOrLocality) + "\"");
        xml.append(" ");
        xml.append(POSTAL_CODE + "=\""
                + SasUtil.convert4Xml(this.postalCode) + "\"");
        xml.append(" ");
        xml.append(STREET_ADDRESS + "=\""
                + SasUtil.convert4Xml(this.streetAddress) + "\"");
        // A null or empty streetAddress2 both drop the attribute, but equals() still treats "" and
        // null as different.
        if (this.streetAddress2 != null && this.streetAddress2.length() > 0) {
            xml.append(" ");
            xml.append(STREET_ADDRESS2 + "=\""
                    + SasUtil.convert4Xml(this.streetAddress2) + "\"");
        }
        // The attribute holds the zone ID, e.g. "Europe/Berlin", not an offset.
        if (timezone != null) {
            xml.append(" ");
            xml.append(
                    TIMEZONE + "=\"" + SasUtil.convert4Xml(this.timezone.getID()) + "\"");
        }
        // Locale.toString() gives the underscore form, e.g. "en_US". With no locale set, the JVM
        // default is read on every call. The same object can then produce different XML if the
        // default changes, while equals() still sees only the null field.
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
        // A new formatter is built on each call because SimpleDateFormat holds mutable state and
        // must not be shared between threads. It formats in the JVM default time zone, not in the
        // timezone field, and writes neither a zone nor milliseconds: a time of 14:05:09.250 comes
        // out as "... 14:05:09".
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        xml.append(" ");
        // lastUpdateTimestamp must be non-null here, or formatting throws. Only whole seconds are
        // written, so two objects whose timestamps differ by a few milliseconds give identical XML
        // yet are not equal().
        xml.append(LAST_UPDATE_TIMESTAMP + "=\""
                + SasUtil.convert4Xml(formatter.format(lastUpdateTimestamp)) + "\"");
        xml.append("/>");
        Trace.trace(TRACE_MASKT, "<- ClientLocation.toXml()");
        return xml.toString();
    }

    /**
     * Clones the ClientLocation.
     * 
     * @return the clone.
     */
    public Object clone() {
        Trace.trace(TRACE_MASKT, "-> ClientLocation.clone()");
        Object retVal = null;
        // Object.clone() copies field references, so the Date, TimeZone and Locale are shared with
        // the original. If it throws CloneNotSupportedException, the exception is traced and null
        // is returned.
        try {
            retVal = super.clone();
        } catch (CloneNotSupportedException e) {
            Trace.trace(TRACE_MASKF, e);
        }
        Trace.trace(TRACE_MASKT, "<- ClientLocation.clone()");
        return retVal;
    }

    /**
     * Overrides the 'equals' method for comparing ClientLocation objects.
     * 
     * @param obj
     *            the ClientLocation object to be compared to..
     * @return true if the objects are equal, otherwise false.
     */
    public boolean equals(Object obj) {
        Trace.trace(TRACE_MASKT, "-> ClientLocation.equals(" + obj + ")");
        boolean retVal = false;
        // new instance or different object type?...
        if (obj != null && obj instanceof ClientLocation) {
            ClientLocation compareTo = (ClientLocation) obj;
            // is the state the same?... (optional fields may be null)
            if (this.countryCode.equals(compareTo.countryCode)
                    && this.countryCodeType.equals(compareTo.countryCodeType)
                    && this.stateOrProvince.equals(compareTo.stateOrProvince)
                    && this.cityOrLocality.equals(compareTo.cityOrLocality)
                    && this.postalCode.equals(compareTo.postalCode)
                    && this.streetAddress.equals(compareTo.streetAddress)
                    && (this.streetAddress2 == null ? compareTo.streetAddress2 == null
                            : this.streetAddress2.equals(compareTo.streetAddress2))
                    && (this.timezone == null ? compareTo.timezone == null
                            : this.timezone.equals(compareTo.timezone))
                    && (this.locale == null ? compareTo.locale == null
                            : this.locale.equals(compareTo.locale))
                    && this.lastUpdateTimestamp
                            .equals(compareTo.lastUpdateTimestamp)) {
                retVal = true;
            }
        }
        Trace.trace(TRACE_MASKT, "<- ClientLocation.equals()");
        return retVal;
    }

    /**
     * Overrides the 'hashCode' method consistently with 'equals'.
     * 
     * @return the hash code.
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[] { countryCode, countryCodeType,
                stateOrProvince, cityOrLocality, postalCode, streetAddress,
                streetAddress2, timezone, locale, lastUpdateTimestamp });
    }
}
// end ClientLocation
