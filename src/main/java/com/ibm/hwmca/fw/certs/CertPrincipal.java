package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.StringTokenizer;

import javax.security.auth.x500.X500Principal;

/**
*<br><p>The purpose of this class is to provide a persistent representation of the
*principal used in a certificate.
*/

class CertPrincipal implements Serializable, CertMgtConstants {

  /* traces and logs ****************************************************************

   ********************************************************************************/
  private static final String TRACE_MASKD = "XCRTSBJD";
  private static final String TRACE_MASKF = "XCRTSBJF";
  private static final String TRACE_MASKT = "XCRTSBJT";


  /**
   * All seven fields may be null. Both equals and toString accept null in any of them.
   */
  private String country = null;
  private String state = null;
  private String locality = null;
  private String org = null;
  private String orgUnit = null;
  private String hostName = null;
  private String eMailAddr = null;


  /**Constructor for the class taking in various parts of the X500Principal
  *
  *@param country the certificate owner's country
  *@param state the certificate owner's state
  *@param locality the certificate owner's locality
  *@param org the certificate owner's organization
  *@param orgUnit the certificate owner's organizational unit
  *@param hostName the certificate owner's host name
  *@param eMailAddr the certificate owner's e-mail address
  */
  CertPrincipal (String country, String state, String locality, String org,
                 String orgUnit, String hostName, String eMailAddr) {
    this.country = country;
    this.state = state;
    this.locality = locality;
    this.org = org;
    this.orgUnit = orgUnit;
    this.hostName = hostName;
    this.eMailAddr = eMailAddr;
    Trace.trace (TRACE_MASKT, "<->CertPrincipal(" +
                 country + ", " + state + ", " + locality + ", " + org + ", " +
                 orgUnit + ", " + hostName + ", " + eMailAddr + ")");
  }


  /**Constructor for the class taking in an X500Principal object.  The toString() method
  *is called, parsed, and the corresponding parts are set.  The properties parsed
  *include C, ST, L, O, OU, CN, and EMAILADDRESS
  *
  *@param principal instance of the X500Principal to use to create this new CertPrincipal
  *instance
  */
  CertPrincipal (X500Principal principal) {
    String prinStr = null;
    StringTokenizer commaST = null, equalsST = null;
    String nextToken = null;
    String property = null, value = null;
    String country = null, state = null, locality = null, org = null, orgUnit = null,
        hostName = null, eMailAddr = null;

    if (principal != null) {
      prinStr = principal.toString ();
      if (prinStr != null) {
        // The text is split on commas outside quotes, then each part at its first '='. Only parts
        // that split into exactly two tokens, or whose value is quoted, are used; the rest are
        // skipped. A quoted value loses its quotes and the backslashes escaping its characters.
        commaST = new StringTokenizer (prinStr, ",", true);
        while (commaST.hasMoreTokens ()) {
          nextToken = commaST.nextToken ();
          while (nextToken.replaceAll ("\\\\.", "").split ("\"", -1).length % 2 == 0 && commaST.hasMoreTokens ()) {
            nextToken = nextToken + commaST.nextToken ();
          }
          nextToken = nextToken.trim ();
          equalsST = new StringTokenizer (nextToken, "=");
          if (equalsST.countTokens () == 2 || nextToken.matches ("[^=\"]+=\"([^\"\\\\]|\\\\.)*\"")) {
            property = equalsST.nextToken ();
            value = nextToken.substring (property.length () + 1);
            if (value.matches ("\"([^\"\\\\]|\\\\.)*\"")) {
              value = value.substring (1, value.length () - 1).replaceAll ("\\\\(.)", "$1");
            }
            if (property.equals ("C")) {
              country = value;
            } else if (property.equals ("ST")) {
              state = value;
            } else if (property.equals ("L")) {
              locality = value;
            } else if (property.equals ("O")) {
              org = value;
            } else if (property.equals ("OU")) {
              orgUnit = value;
            } else if (property.equals ("CN")) {
              // The CN value is kept as the host name.
              hostName = value;
            } else if (property.equals ("EMAILADDRESS")) {
              // If a property appears more than once, the last value wins. Properties not listed
              // here are only traced.
              eMailAddr = value;
            } else {
              Trace.trace (TRACE_MASKD, "Unknown property of " +
                           property + " and value of " + value);
            }
          }
        }
        // Fields are set only after the whole string has been parsed.
        this.country = country;
        this.state = state;
        this.locality = locality;
        this.org = org;
        this.orgUnit = orgUnit;
        this.hostName = hostName;
        this.eMailAddr = eMailAddr;
        Trace.trace (TRACE_MASKT, "<->CertPrincipal(" +
                     principal + ")");
      } else {
        throw new IllegalArgumentException ("The principal's toString() " +
                                            "method is returning null.");
      }
    } else {
      throw new IllegalArgumentException ("The principal is null.");
    }
  }


  /**Constructor for the class that copies another instance of CertPrincipal.
  *
  *@param principal the CertPrincipal instance to be cloned as a new instance
  */
  CertPrincipal (CertPrincipal principal) {
    // Copying a null principal leaves all fields null instead of throwing an exception.
    if (principal != null) {
      this.country = principal.country;
      this.state = principal.state;
      this.locality = principal.locality;
      this.org = principal.org;
      this.orgUnit = principal.orgUnit;
      this.hostName = principal.hostName;
      this.eMailAddr = principal.eMailAddr;
    }
  }


  public static void main (String[] args) {
  }


  /* GETTERS ************************************************************************

   ********************************************************************************/
  String getCountry () {
    return country;
  }

  String getState () {
    return state;
  }

  String getLocality () {
    return locality;
  }

  String getOrg () {
    return org;
  }

  String getOrgUnit () {
    return orgUnit;
  }

  String getHostName () {
    return hostName;
  }

  String getEMailAddr () {
    return eMailAddr;
  }


  /**Equals method for this class.
  *
  *@param obj object to check for equality against this object instance
  *@return true if the object instance is equal to this object instance; false otherwise
  */
  public boolean equals (Object obj) {
    boolean rc = false;
    CertPrincipal certPrin = null;

    if (obj != null && (obj instanceof CertPrincipal)) {
      certPrin = (CertPrincipal) obj;
      // Equal only when all seven fields match, with null matching only null. The comparison is
      // case-sensitive.
      if ((country == null ? certPrin.country == null : country.equals (certPrin.country)) &&
          (state == null ? certPrin.state == null : state.equals (certPrin.state)) &&
          (locality == null ? certPrin.locality == null : locality.equals (certPrin.locality)) &&
          (org == null ? certPrin.org == null : org.equals (certPrin.org)) &&
          (orgUnit == null ? certPrin.orgUnit == null : orgUnit.equals (certPrin.orgUnit)) &&
          (hostName == null ? certPrin.hostName == null : hostName.equals (certPrin.hostName)) &&
          (eMailAddr == null ? certPrin.eMailAddr == null : eMailAddr.equals (certPrin.eMailAddr))) {
        rc = true;
      }
    }
    return rc;
  }


  /**To string method for this class.  This method uses the CertUtils.appendPropertyValue
  *method to append the C, ST, L, O, OU, CN and EMAILADDRESS properties and values to a
  *StringBuffer and creates the string from that.
  *
  *@return the string representing this object instance
  */
  public String toString () {
    StringBuffer rc = null;

    rc = new StringBuffer ();
    // The properties are written in this fixed order, EMAILADDRESS first and C last, and the
    // parsing constructor reads the same names back.
    CertUtils.appendPropertyValue ("EMAILADDRESS", eMailAddr, rc);
    CertUtils.appendPropertyValue ("CN", hostName, rc);
    CertUtils.appendPropertyValue ("OU", orgUnit, rc);
    CertUtils.appendPropertyValue ("O", org, rc);
    CertUtils.appendPropertyValue ("L", locality, rc);
    CertUtils.appendPropertyValue ("ST", state, rc);
    CertUtils.appendPropertyValue ("C", country, rc);
    return rc.toString ();
  }

}
