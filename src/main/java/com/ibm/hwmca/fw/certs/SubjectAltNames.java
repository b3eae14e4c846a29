package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * This class holds the subject alternative names of a certificate.
 * <p>
 * Only DNS and IP Address types are kept.
 */
public class SubjectAltNames implements Serializable, CertMgtConstants {
	
    /** Private constants for this class */            
    private static final String TRACE_MASKT = "XCRTSANT"; // for normal operation method entry/exit
    private static final String TRACE_MASKF = "XCRTSANF"; // for failures
    private static final String TRACE_MASKD = "XCRTSAND"; // for debug on

    /**
     * Sets, so duplicate names collapse to one entry. HashSet iteration order is unspecified, so
     * the order in toString() can differ between runs.
     */
    HashSet dnsTypeNames = new HashSet();
    HashSet iPAddrTypeNames = new HashSet();

    /** 
     * Creates an empty set of alternate names.
     */
    SubjectAltNames() {
        Trace.trace(TRACE_MASKT, "<->SubjectAltNames()");
    }
    
    /**
     * Both sets are kept by reference. Later changes made through the caller's sets show up here,
     * and the reverse is also true.
     */
    SubjectAltNames(HashSet alternateDNSNames, HashSet iPAddrNames) {
        if ((alternateDNSNames == null) || (iPAddrNames == null)) {
            throw new IllegalArgumentException("The SubjectAltNames class is being instantiated with a null parameter.");
        }
        
        this.dnsTypeNames = alternateDNSNames;
        this.iPAddrTypeNames = iPAddrNames;
        Trace.trace(TRACE_MASKT, "<->SubjectAltNames("+alternateDNSNames+", "+iPAddrNames+")");
    }
    
    /**
     * Reads the alternate names from the certificate, with any parse
     * exception translated to an HException.
     */
    SubjectAltNames(X509Certificate cert) throws HException {
        Trace.trace(TRACE_MASKT, "->SubjectAltNames("+cert+")");

        Collection saNames = null;
        List saNameEntry = null;
        Integer saNameEntryType = null;
        Object saNameEntryValue = null;

        try {
            // Find out the subject alt names, if any
            saNames = cert.getSubjectAlternativeNames();

            // null means the certificate has no subject alternative name extension, which leaves
            // both sets empty. Each entry is a List holding the Integer name type followed by the
            // value.
            if(saNames != null) {
                for (Iterator i = saNames.iterator(); i.hasNext();) {
                    saNameEntry = (List)i.next();
                    saNameEntryType = (Integer)saNameEntry.get(0);
                    saNameEntryValue = saNameEntry.get(1);
                    switch(saNameEntryType.intValue()) {
                        // X509Certificate reports GeneralName type 2 (dNSName) and type 7
                        // (iPAddress) as Strings, so the casts hold for these two types.
                        case 2: /* DNS */
                            dnsTypeNames.add((String) saNameEntryValue);
                            break;
                        case 7: /* IP Address */
                            iPAddrTypeNames.add((String) saNameEntryValue);
                            break;
                        default: 
                            /* Not doing anything with other name types. */
                        	break;
                    }                   
                }
            }
        } catch (CertificateParsingException e) {
            Trace.trace(TRACE_MASKF, "CertificateParsingException thrown getting subject alternative names: "+e);
            new FrameworkLog(LOG_INFO, ERRID_0009, e).log();
            // No partially filled object escapes: the failure is logged and then rethrown.
            throw new HException(e);
        }        
    }
    
    /** Copy constructor of SubjectAltNames. */
    SubjectAltNames(SubjectAltNames original) {
        // A null original leaves both sets empty, from the field initializers. The clones are
        // shallow, but the elements are Strings, so the copy is independent. A null set in the
        // original stays null.
        if (original != null) {
            this.dnsTypeNames = (original.dnsTypeNames) != null? 
                    (HashSet) original.dnsTypeNames.clone(): 
                    null;
            
            this.iPAddrTypeNames = (original.iPAddrTypeNames) != null?
                    (HashSet) original.iPAddrTypeNames.clone():
                    null;
        }    
    }
    
    public static void main(String[] args) {}
    
    /**
     * Translates the alternate names into String format for display purposes
     * such as particpating in the display of an X509Certificate.
     */
    public String toString() {
        StringBuffer subjectAltNamesSB = null;
        subjectAltNamesSB = new StringBuffer();        

        LocalizableText DNS_NAME_LABEL = new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "dNSName");
        LocalizableText IP_ADDRESS_LABEL = new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "iPAddress");        
        
        // All DNS names come before all IP addresses in the output.
        for (Iterator i = dnsTypeNames.iterator(); i.hasNext();) {
            appendTypeValue(subjectAltNamesSB, DNS_NAME_LABEL.toString(), (String) i.next());
        }
        
        for (Iterator i = iPAddrTypeNames.iterator(); i.hasNext();) {
            appendTypeValue(subjectAltNamesSB, IP_ADDRESS_LABEL.toString(), (String) i.next());
        }
        
        return subjectAltNamesSB.toString();
    }
    
    /**
     * Alternate DNS names list.
     * 
     * @return HashSet of DNS names in String form.
     */
    HashSet getDNSNames() {
        // Returns the live set. Changes made through it change this object.
        return dnsTypeNames;
    }
    
    /**
     * Alternate IP Address names list.
     * 
     * @return HashSet of IP Address names in String form.
     */
    HashSet getIPAddrNames() {
        return iPAddrTypeNames;
    }
    
    /** 
     * Methods to add to current list is a utility for use in easy
     * construction.
     */        
    void addDNSName(String dnsName) {
        dnsTypeNames.add(dnsName);
    }
    
    void addIPAddrName(String iPAddrName) {
        iPAddrTypeNames.add(iPAddrName);
    }
 
    /**
     * Method to append Entry names and their values. 
     * @param sb <code>StringBuffer</code>
     * @param entryType <code>String</code> Entry description
     * @param value <code>String</code> Entry value
     */    
    private static void appendTypeValue(StringBuffer sb, String entryType, String value) {

        if (sb.length() > 0) {
            sb.append(", ");
        }   
        sb.append(entryType);     
        sb.append(": ");
        sb.append(value);
    }

    /**
     * Hash code consistent with equals, built from the DNS and IP Address sets.
     *
     * @return hash code of this object
     */
    public int hashCode() {
        int dnsHash = (dnsTypeNames == null) ? 0 : dnsTypeNames.hashCode();
        int ipHash = (iPAddrTypeNames == null) ? 0 : iPAddrTypeNames.hashCode();
        return 31 * dnsHash + ipHash;
    }
    
    /** 
     * Equals method for two SubjectAltNames objects. They are equal when
     * their DNS and IP Address sets are equal.
     * 
     * @param otherObject object to check for equality with the current object
     * @return true if the two objects are equal; false, otherwise
     */
    public boolean equals(Object otherObject) {
    	
    	// Set equality ignores order. Two null sets are equal, but a null set and an empty set are
    	// not.
    	boolean result = false;
    	SubjectAltNames otherAltNamesObject = null;

    	// checking the type will also fail if otherObject is null
    	if(otherObject != null && otherObject instanceof SubjectAltNames) {

    		otherAltNamesObject = (SubjectAltNames) otherObject;
    		
    		// compare alternate name entries maintained across various sets
    		if(((dnsTypeNames == null)? otherAltNamesObject.dnsTypeNames == null :
					dnsTypeNames.equals(otherAltNamesObject.dnsTypeNames)) &&
			   ((iPAddrTypeNames == null)? otherAltNamesObject.iPAddrTypeNames == null :
					iPAddrTypeNames.equals(otherAltNamesObject.iPAddrTypeNames))) {
                result = true;
            }
        } 
        return result;
    }    
}
