package com.ibm.hwmca.fw.rcs.sas;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

// the <license-acceptance> structure of a SAS document
public class LicenseAcceptance implements Serializable, Cloneable {

    private static final String TRACE_MASKT = "XSASLACT";
    private static final String TRACE_MASKF = "XSASLACF";
    private static final String TRACE_MASKD = "XSASLACD";

    private static final String LICENSE_ACCEPTANCE = "license-acceptance";
    private static final String LICENSING_USERID = "licensing-userid";
    private static final String LICENSING_TIMESTAMP = "licensing_TIMESTAMP";

    // member variables...
    public String licensingUserid;
    public Date licensingTimestamp;

    /**
     * Constructor for LicenseAcceptance with no user id and no TIMESTAMP.
     */
    public LicenseAcceptance() {
        // Both fields stay null, so toXml() yields just "<license-acceptance/>".
        this(null, null);
        Trace.trace(TRACE_MASKT, "<> LicenseAcceptance.LicenseAcceptance()");
    }
    
    /**
     * Constructor for LicenseAcceptance.
     * 
     * @param licensingUserid
     *            the person's system user id...
     * @param licensingTimestamp
     *            the TIMESTAMP in which the license was accepted...
     *
     */
    public LicenseAcceptance(String licensingUserid, Date licensingTimestamp) {
        this.licensingUserid = licensingUserid;
        this.licensingTimestamp = licensingTimestamp;
        Trace.trace(TRACE_MASKT,
                "<> LicenseAcceptance.LicenseAcceptance(licensingUserid="
                        + licensingUserid + ", " + "licensingTimestamp="
                        + licensingTimestamp + ")");
    }

    /**
     * Returns an XML representation of the license acceptance.
     * 
     * @return XML as String
     */
    public String toXml() {
        Trace.trace(TRACE_MASKT, "-> LicenseAcceptance.toXml()");
        // build up the license acceptance XML...
        StringBuffer xml = new StringBuffer();
        xml.append("<");
        xml.append(LICENSE_ACCEPTANCE);
        // Either attribute is left out when absent, and an empty user id counts as absent.
        if (licensingUserid != null && licensingUserid.length() > 0) {
            xml.append(" ");
            xml.append(
                    LICENSING_USERID + "=\"" + SasUtil.convert4Xml(this.licensingUserid) + "\"");
        }
        if (licensingTimestamp != null) {
            // A fresh formatter is made per call since SimpleDateFormat is not shareable across
            // threads. It writes JVM-default-zone time to whole seconds with no zone, e.g. "...
            // 16:45:02".
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            xml.append(" ");
            xml.append(LICENSING_TIMESTAMP + "=\""
                    + SasUtil.convert4Xml(formatter.format(licensingTimestamp)) + "\"");
        }
        xml.append("/>");
        Trace.trace(TRACE_MASKT, "<- LicenseAcceptance.toXml()");
        return xml.toString();
    }

    /**
     * Clones the LicenseAcceptance.
     * 
     * @return the clone.
     */
    public Object clone() {
        Trace.trace(TRACE_MASKT, "-> LicenseAcceptance.clone()");
        Object retVal = null;
        try {
            // This is a field-by-field copy that shares the Date. If CloneNotSupportedException is
            // thrown, it is traced and null is returned.
            retVal = super.clone();
        } catch (CloneNotSupportedException e) {
            Trace.trace(TRACE_MASKF, e);
        }
        Trace.trace(TRACE_MASKT, "<- LicenseAcceptance.clone()");
        return retVal;
    }
    
    /**
     * Overrides the 'equals' method for comparing LicenseAcceptance objects.
     * 
     * @param obj
     *            the Object to be compared to..
     * @return true if the objects are equal, otherwise false.
     */
    public boolean equals(Object obj) {
        Trace.trace(TRACE_MASKT, "-> LicenseAcceptance.equals(" + obj + ")");
        boolean retVal = false;
        // new instance or different object type?...
        if (obj != null && obj instanceof LicenseAcceptance) {
            LicenseAcceptance compareTo = (LicenseAcceptance) obj;
            // is the state the same?... (both fields may be null)
            if ((this.licensingUserid == null ? compareTo.licensingUserid == null
                    : this.licensingUserid.equals(compareTo.licensingUserid)) && 
                    (this.licensingTimestamp == null ? compareTo.licensingTimestamp == null
                            : this.licensingTimestamp.equals(compareTo.licensingTimestamp))) {
                retVal = true;
            }
        }
        Trace.trace(TRACE_MASKT, "<- LicenseAcceptance.equals()");
        return retVal;
    }

    /**
     * Overrides the 'hashCode' method consistently with 'equals'.
     * 
     * @return the hash code.
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[] { licensingUserid, licensingTimestamp });
    }
}
// end LicenseAcceptance
