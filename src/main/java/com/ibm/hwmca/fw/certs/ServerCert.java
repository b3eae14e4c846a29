/*
 * Holds the fields of a server certificate: lifetime in days, validity dates, issuer, subject,
 * subject alternative names, version and serial number. An instance is built from plain values for
 * a certificate still to be generated, from a parsed X509Certificate (given directly or loaded
 * from a file), or as a copy of another instance. The certificate constructor turns the subject
 * principal into a CertPrincipal through parse. writeToFile goes the other way: it turns the
 * subject and alternative names into a CertSignReq and signs it with a key file, which it does
 * only when issuer equals subject. The static main is a command-line entry point that either
 * prints a certificate file or passes a certificate and a key file to CertUtils.install, and it
 * ends through CertUtils.doExit with a status code.
 */
package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.StringTokenizer;

import javax.security.auth.x500.X500Principal;

class ServerCert implements Serializable, CertMgtConstants {

    /**
     * Exit codes for main: 0 is success, and the others are bases 0x10 apart to which main adds a
     * small offset for the case. For example, 'view' given alone exits with RETURN_INSUFFICIENT +
     * 1 + 1 = 0x32.
     */
    public static final int RETURN_OK = 0;
    public static final int RETURN_INVALID_NUM_OF_ARGS = 0x10;
    public static final int RETURN_EXCEPTION = 0x20;
    public static final int RETURN_INSUFFICIENT = 0x30;
    public static final int RETURN_EXTRANEOUS = 0x40;
    public static final int RETURN_UNKNOWN = 0x50;

    /**
     * These are compared with args[0] ignoring case, so 'VIEW' or 'Install' are accepted as well.
     */
    private static final String VIEW_PARM = "view";
    private static final String INSTALL_PARM = "install";

    /**
     * In this class TRACE_MASKT tags the entry and exit traces, and TRACE_MASKD tags the values
     * found along the way.
     */
    private static final String TRACE_MASKD = "XCRTSRVD";
    private static final String TRACE_MASKF = "XCRTSRVF";
    private static final String TRACE_MASKT = "XCRTSRVT";

    /**
     * Set by the value constructor, by setNumOfDays or by a copy, and left null when read from an
     * existing certificate; writeToFile then derives the lifetime from validTill instead.
     */
    private Integer days = null;
    private Date validFrom = null;
    private Date validTill = null;
    private CertPrincipal issuer = null;
    private CertPrincipal subject = null;
    private SubjectAltNames alternativeNames = null;
    /**
     * -1 means no version was read, and toString prints it as an empty value.
     */
    private int version = -1;
    private BigInteger serialNumber = null;

    // numOfDays must be greater than 0.
    ServerCert (int    numOfDays,
                String country,
                String state,
                String locality,
                String org,
                String orgUnit,
                String hostName,
                String eMailAddr,
                CertPrincipal issuer,
                HashSet alternateDNSNames,
                HashSet ipAddresses) {
        GregorianCalendar calendar = null;

        // Zero and negative lifetimes are rejected, so 1 is the smallest accepted value.
        if (numOfDays < 1) {
            throw new IllegalArgumentException("days can not be less than 1: " + numOfDays);
        }

        days = new Integer(numOfDays);
        calendar = new GregorianCalendar(); // current date and time here.

        this.subject = new CertPrincipal(country,
                                         state,
                                         locality,
                                         org,
                                         orgUnit,
                                         hostName,
                                         eMailAddr);

        // The issuer is stored as given; isSelfSigned later compares it with the subject built
        // above, so passing a principal equal to that subject makes this a self-signed certificate
        // that writeToFile can generate.
        this.issuer = issuer;
        // Null DNS-name or IP sets become new empty sets, so SubjectAltNames always receives two
        // non-null sets; validity dates, version and serial number stay unset because no
        // certificate exists yet.
        this.alternativeNames = new SubjectAltNames(alternateDNSNames == null ? new HashSet() : alternateDNSNames,
                                                    ipAddresses == null ? new HashSet() : ipAddresses);

        Trace.trace(TRACE_MASKT, "<->ServerCert(" +
                                            numOfDays + ", " +
                                            country + ", " +
                                            state + ", " +
                                            locality + ", " +
                                            org + ", " +
                                            orgUnit + ", " +
                                            hostName + ", " +
                                            eMailAddr + ", " +
                                            "...)");
    }

    ServerCert(X509Certificate rawCertificate)
               throws HException {
        SubjectAltNames subjectAltNames = null;
        X500Principal subject = null;
        X500Principal tempIssuer = null;

        // A null certificate leaves every field at its default: subject, issuer, dates and serial
        // number null, and version -1.
        if (rawCertificate != null) {
            // The subject is rebuilt from the principal's string form by parse rather than read
            // attribute by attribute.
            parse(rawCertificate.getSubjectX500Principal());
            this.validFrom = rawCertificate.getNotBefore();
            this.validTill = rawCertificate.getNotAfter();
            this.alternativeNames = new SubjectAltNames(rawCertificate);

            tempIssuer = rawCertificate.getIssuerX500Principal();
            Trace.trace(TRACE_MASKD, "issuer found of " + tempIssuer);

            // An absent issuer principal leaves issuer null, which makes isSelfSigned return false
            // for this instance.
            if (tempIssuer != null) {
                this.issuer = new CertPrincipal(tempIssuer);
            } else {
                this.issuer = null;
            }

            // days is not set here, so writeToFile on such an instance takes its lifetime from the
            // expiry date.
            this.version = rawCertificate.getVersion();
            this.serialNumber = rawCertificate.getSerialNumber();
        }

        Trace.trace(TRACE_MASKD, "->ServerCert constructed of " + this);
        Trace.trace(TRACE_MASKT, "<->ServerCert(" + rawCertificate + ")");
    }

    /**
     * Loads the certificate through CertUtils.createX509Certificate and hands it to the
     * certificate constructor, so that call's exceptions reach the caller unchanged.
     */
    ServerCert(String filename)
               throws HException, FileNotFoundException {
        this(CertUtils.createX509Certificate(filename));
    }

    ServerCert(ServerCert certToClone) {
        // A null source gives an instance with all default values rather than an exception.
        if (certToClone != null) {
            // Dates, principals and alternative names are each copied through a new object instead
            // of shared by reference; serialNumber is shared, as BigInteger instances are
            // immutable.
            this.days = (certToClone.days != null) ? new Integer(certToClone.days.intValue()) : null;
            this.validFrom = (certToClone.validFrom != null) ? new Date(certToClone.validFrom.getTime()) : null;
            this.validTill = (certToClone.validTill != null) ? new Date(certToClone.validTill.getTime()) : null;
            this.issuer = (certToClone.issuer != null) ? new CertPrincipal(certToClone.issuer) : null;
            this.subject = (certToClone.subject != null) ? new CertPrincipal(certToClone.subject) : null;
            this.alternativeNames = (certToClone.alternativeNames != null) ? new SubjectAltNames(certToClone.alternativeNames) : null;
            this.version = certToClone.version;
            this.serialNumber = certToClone.serialNumber;
        }
    }

    // args[0] parm : view
    //              : install

    public static void main (String[] args) {
        StringBuffer argsLine = new StringBuffer();

        // Dump what we received ...
        for (int i = 0; i < args.length; i++) {
            argsLine.append(' ');
            argsLine.append(args[i]);
        }
        Trace.trace(TRACE_MASKD, "main() called with the following parameters :"+argsLine.toString());

        // Calling with no arguments at all exits with 0x31.
        if (args.length == 0) {
            displayHelp();
            CertUtils.doExit(RETURN_INSUFFICIENT + 1);
        }

        try {
            if (args[0].equalsIgnoreCase(VIEW_PARM)) {
                // view takes exactly one file name: one argument in total exits with 0x32, and
                // three or more exit with 0x43.
                if (args.length < 2) {
                    displayHelp();
                    CertUtils.doExit(RETURN_INSUFFICIENT + args.length + 1);
                } else if (args.length > 2) {
                    displayHelp();
                    CertUtils.doExit(RETURN_EXTRANEOUS + 3);
                }
                view(args[1]);
            } else if (args[0].equalsIgnoreCase(INSTALL_PARM)) {
                // install takes a certificate file and a key file: with one or two arguments the
                // code is 0x30 plus the count plus one (0x32 or 0x33), and four or more give 0x44.
                if (args.length < 3) {
                    displayHelp();
                    CertUtils.doExit(RETURN_INSUFFICIENT + args.length + 1);
                } else if (args.length > 3) {
                    displayHelp();
                    CertUtils.doExit(RETURN_EXTRANEOUS + 4);
                }

                CertUtils.install(args[1],
                                  args[2],
                                  null);

            } else {
                // An unrecognised verb exits with 0x51 without printing the usage text.
                CertUtils.doExit(RETURN_UNKNOWN + 1);
            }
        } catch (HException e) {
            // Both checked exceptions end with the same code 0x20 after the stack trace is
            // printed.
            Trace.trace(TRACE_MASKD, e);
            e.printStackTrace();
            CertUtils.doExit(RETURN_EXCEPTION);
        } catch (FileNotFoundException e) {
            Trace.trace(TRACE_MASKD, e);
            e.printStackTrace();
            CertUtils.doExit(RETURN_EXCEPTION);
        }

        // Reached after the command finishes without an exception, and exits with status 0.
        CertUtils.doExit(RETURN_OK);
    }

    /**
     * Prints the usage of both verbs and the notation rules to standard output; main calls it
     * before exiting on a wrong argument count.
     */
    private static void displayHelp() {
        System.out.println("Usage : " +
                           "'java' " +
                           "'com.ibm.hwmca.fw.certs.ServerCert' " +
                           "'view' " +
                           "serverCertFileToView");

        System.out.println("");

        System.out.println("serverCertFileToView is the fully qualified name of the " +
                           "server certificate file to view.");

        System.out.println("");

        System.out.println("A return code other than 0 indicates an error.");
        System.out.println("");

        System.out.println(" or ");

        System.out.println("");

        System.out.println("Usage : " +
                           "'java' " +
                           "'com.ibm.hwmca.fw.certs.ServerCert' " +
                           "'install' " +
                           "serverCertFileToInstall serverkKeyFileToInstall");

        System.out.println("");

        System.out.println("serverCertFileToInstall is the fully qualified name of the " +
                           "server certificate file to install.");

        System.out.println("serverKeyFileToInstall is the fully qualified name of the " +
                           "server key file to install.");

        System.out.println("");

        System.out.println("A return code other than 0 indicates an error.");
        System.out.println("");

        System.out.println("The above command syntax above uses the following conventions:");
        System.out.println("");
        System.out.println("Literal tokens in the specified command are denoted by being enclosed " +
                           "in single quotes.");

        System.out.println("When specified, the single quotes should not be specified.");
        System.out.println("");

        System.out.println("Tokens that are not literal tokens should be replaced with the " +
                           "appropriate value.");

        System.out.println("");

        System.out.println("Tokens that are optional are enclosed in square brackets. If more " +
                           "than one token is");
        System.out.println("included and separated by a vertical bar, you can chose one or " +
                           "none of the tokens.");
        System.out.println("Neither the square brackets or vertical bars should be specified " +
                           "on the command.");
        System.out.println("");

        System.out.println("If there are multiple token choices but one is required, the " +
                           "tokens are enclosed in");
        System.out.println("braces and separated by a vertical bar.");
        System.out.println("Neither the braces or vertical bars should be specified on the " +
                           "command.");
        System.out.println("");

        System.out.println("If a token or group of tokens, grouped by square brackets or " +
                           "braces, can be repeated,");
        System.out.println("a sequence of three periods will follow the token or token group.");
    }


    Date getNotBefore() {
        return this.validFrom;
    }

    Date getNotAfter() {
        return this.validTill;
    }

    CertPrincipal getSubject() {
        return this.subject;
    }

    /**
     * Falls back to a new empty set when no alternative names are held, so the null case gives
     * callers such as writeToFile an empty set and not null.
     */
    HashSet getAlternateDNSNames() {
        if (this.alternativeNames != null) {
            return this.alternativeNames.getDNSNames();
        }

        return new HashSet();
    }

    HashSet getIPAddresses() {
        if (this.alternativeNames != null) {
            return this.alternativeNames.getIPAddrNames();
        }

        return new HashSet();
    }

    /**
     * Prints the certificate's own toString; no ServerCert is built for viewing.
     */
    private static void view(String filename)
                             throws HException,
                                    FileNotFoundException {
        X509Certificate temp = null;

        temp = CertUtils.createX509Certificate(filename);
        System.out.println(temp.toString());
    }

    /**
     * Splits the distinguished name into name=value pairs and keeps only the seven attribute types
     * CertPrincipal takes. Each value found overwrites the local of its type, so with two OU
     * entries the last one wins.
     */
    private void parse(X500Principal subjectDN) {
        String subject = null; // toString of subjectDN
        StringTokenizer st = null;
        StringTokenizer st2 = null;

        String currentToken = null; // One of the property and value pairs.
        String currentProperty = null; // One side of property and value pairs.
        String currentValue = null; // Other side of property and value pairs.

        String country = null;
        String state = null;
        String org = null;
        String locality = null;
        String orgUnit = null;
        String hostName = null;
        String eMailAddr = null;

        Trace.trace(TRACE_MASKT, "->parse(" + subjectDN + ")");

        // A null principal leaves this.subject unchanged.
        if (subjectDN != null) {
            subject = subjectDN.toString();

            if (subject != null) {
                // Pairs are split on commas outside quotes and fields at the first equals sign, so
                // a quoted value that itself contains either character arrives whole.
                st = new StringTokenizer(subject, ",", true);

                // The tokenizer also returns the commas themselves as tokens; a bare ',' splits
                // into one '=' part and matches neither test below, so it is skipped.
                while (st.hasMoreTokens()) {
                    currentToken = st.nextToken();
                    // Pieces are rejoined while the token holds an odd number of unescaped quotes.
                    // Removing every backslash pair first keeps \" from counting, and split with
                    // limit -1 yields the quote count plus one parts, so an even length means the
                    // quotes are unbalanced. For example, O="a, b" arrives as 'O="a', ',', ' b"'
                    // and is glued back into one token.
                    while (currentToken.replaceAll("\\\\.", "").split("\"", -1).length % 2 == 0 && st.hasMoreTokens()) {
                        currentToken = currentToken + st.nextToken();
                    }
                    // Trimmed only after rejoining, so the space after a separating comma is
                    // removed while spaces inside a quoted value stay.
                    currentToken = currentToken.trim();
                    Trace.trace(TRACE_MASKD, "property and value pair found of " + currentToken);
                    st2 = new StringTokenizer(currentToken, "=");

                    // Only tokens that split into exactly two non-empty parts, or whose value is
                    // quoted, are used. "CN=" or "CN=a=b" is dropped. A quoted value loses its
                    // quotes and the backslashes escaping its characters.
                    if (st2.countTokens() == 2 || currentToken.matches("[^=\"]+=\"([^\"\\\\]|\\\\.)*\"")) {
                        // The property is the text before the first '=' and the value is
                        // everything after it, so an '=' inside a quoted value is kept.
                        currentProperty = st2.nextToken();
                        Trace.trace(TRACE_MASKD, "property found of " + currentProperty);
                        currentValue = currentToken.substring(currentProperty.length() + 1);
                        // For example, the value "a\"b" becomes a"b.
                        if (currentValue.matches("\"([^\"\\\\]|\\\\.)*\"")) {
                            currentValue = currentValue.substring(1, currentValue.length() - 1).replaceAll("\\\\(.)", "$1");
                        }
                        Trace.trace(TRACE_MASKD, "value found of " + currentValue);

                        // Attribute names are matched case-sensitively, so 'cn=' falls to the
                        // unknown branch; CN becomes the host name and EMAILADDRESS the e-mail
                        // address.
                        if (currentProperty.equals("C")) {
                            country = currentValue;
                        } else if (currentProperty.equals("ST")) {
                            state = currentValue;
                        } else if (currentProperty.equals("L")) {
                            locality = currentValue;
                        } else if (currentProperty.equals("O")) {
                            org = currentValue;
                        } else if (currentProperty.equals("OU")) {
                            orgUnit = currentValue;
                        } else if (currentProperty.equals("CN")) {
                            hostName = currentValue;
                        } else if (currentProperty.equals("EMAILADDRESS")) {
                            eMailAddr = currentValue;
                        } else {
                            Trace.trace(TRACE_MASKD, "Unknown property of " +
                                                              currentProperty +
                                                              " and value of " +
                                                              currentValue);
                        }
                    }
                }

                // The subject is built even when no pair matched, which gives a principal whose
                // fields are all null.
                this.subject = new CertPrincipal(country,
                                                 state,
                                                 locality,
                                                 org,
                                                 orgUnit,
                                                 hostName,
                                                 eMailAddr);

            }
        }

        Trace.trace(TRACE_MASKT, "<-parse(...)");
    }

    int getVersion() {
        return this.version;
    }

    BigInteger getSerialNumber() {
        return this.serialNumber;
    }

    CertPrincipal getIssuerX500Principal() {
        return this.issuer;
    }

    Integer getNumOfDays() {
        return this.days;
    }

    SubjectAltNames getSubjectAltNames() {
        return this.alternativeNames;
    }

    /**
     * Accepts null; the DNS-name and IP getters then return empty sets.
     */
    void setSubjectAltNames(SubjectAltNames subjectAltNames) {
        this.alternativeNames = subjectAltNames;
    }

    /**
     * Applies the same rule as the value constructor: null, zero and negative lifetimes are
     * rejected.
     */
    void setNumOfDays(Integer days) {
        if (days == null) {
            throw new IllegalArgumentException("numOfDays can not be null.");
        } else if (days.intValue() < 1) {
            throw new IllegalArgumentException("numOfDays can not be less than " +
                                               "1: " + days.intValue());
        }

        this.days = days;
    }

    void setSubject(CertPrincipal subject) {
        if (subject == null) {
            throw new IllegalArgumentException("The subject was specified as null.");
        }

        this.subject = subject;
    }

    /**
     * True only when both principals exist and CertPrincipal.equals says they match; an instance
     * with no issuer or no subject is never self-signed.
     */
    boolean isSelfSigned() {
        boolean result = false;

        if ((this.subject != null) &&
            (this.issuer != null)) {
            if (this.subject.equals(this.issuer)) {
                result = true;
            }
        }

        return result;
    }

    void writeToFile(String toFilename,
                     // Below only needed if self-signed.
                     String serverKeyFile)
                     throws HException {
        CertSignReq csr = null;
        String createCertCommand = null;
        int daysToUseOnCreate = 0;
        CertPrincipal tempSubject = null;

        // If self-signed certificate, then generate the certificate
        // with the specified number of days. If not self-signed, then
        // an exception is thrown.
        if (isSelfSigned()) {
            // We will temporarily use the current set of subject alternate names
            // and the days till expiration here to generate the certificate
            // and saving it.
            tempSubject = getSubject();

            // Each subject field is guarded, so a missing subject gives a request with null names
            // rather than a NullPointerException. The alternative names come through the getters,
            // which turn a null holder into empty sets.
            csr = new CertSignReq((tempSubject != null) ? tempSubject.getCountry() : null,
                                  (tempSubject != null) ? tempSubject.getState() : null,
                                  (tempSubject != null) ? tempSubject.getLocality() : null,
                                  (tempSubject != null) ? tempSubject.getOrg() : null,
                                  (tempSubject != null) ? tempSubject.getOrgUnit() : null,
                                  (tempSubject != null) ? tempSubject.getHostName() : null,
                                  (tempSubject != null) ? tempSubject.getEMailAddr() : null,
                                  getAlternateDNSNames(),
                                  getIPAddresses());

            // An explicit lifetime wins. Otherwise the lifetime is one more than the whole days
            // CertUtils.wholeDaysGreater gives for the current expiry against now; for example, 29
            // gives 30.
            if (this.days != null) {
                daysToUseOnCreate = this.days.intValue();
            } else {
                daysToUseOnCreate = CertUtils.wholeDaysGreater(this.getNotAfter(), new Date()) + 1;
            }

            // The key file signs the request with the self-signed flag set, and the result is
            // written to toFilename.
            csr.sign(serverKeyFile,
                     daysToUseOnCreate,
                     true, // self-signed
                     toFilename);
        } else {
            throw new HException("Server certificate can not be generated " +
                                 "since it is not self-signed.");
        }
    }

    /**
     * Equal only when all eight fields match, with two nulls counting as a match. So an instance
     * built from values, whose days are set, and one read from a file, whose days are null, are
     * unequal even with the same names.
     */
    public boolean equals(Object otherObject) {
        boolean result = false;
        ServerCert other = null;

        if ((otherObject != null) && (otherObject instanceof ServerCert)) {
            other = (ServerCert) otherObject;

            if (((this.days == null) ? (other.days == null) : (this.days.equals(other.days))) &&
                ((this.validFrom == null) ? (other.validFrom == null) : (this.validFrom.equals(other.validFrom))) &&
                ((this.validTill == null) ? (other.validTill == null) : (this.validTill.equals(other.validTill))) &&
                ((this.issuer == null) ? (other.issuer == null) : (this.issuer.equals(other.issuer))) &&
                ((this.subject == null) ? (other.subject == null) : (this.subject.equals(other.subject))) &&
                ((this.alternativeNames == null) ? (other.alternativeNames == null) : (this.alternativeNames.equals(other.alternativeNames))) &&
                (this.version == other.version) &&
                ((this.serialNumber == null) ? (other.serialNumber == null) : (this.serialNumber.equals(other.serialNumber)))) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Compares only issuer, subject and alternative names and ignores lifetime, dates, version and
     * serial number. Two instances with the same names but different validity dates or serials
     * match here while equals rejects them.
     */
    public boolean equalsSomewhat(Object otherObject) {
        boolean result = false;
        ServerCert other = null;

        if ((otherObject != null) && (otherObject instanceof ServerCert)) {
            other = (ServerCert) otherObject;

            if (((this.issuer == null) ? (other.issuer == null) : (this.issuer.equals(other.issuer))) &&
                ((this.subject == null) ? (other.subject == null) : (this.subject.equals(other.subject))) &&
                ((this.alternativeNames == null) ? (other.alternativeNames == null) : (this.alternativeNames.equals(other.alternativeNames)))) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Each null field, and a version of -1, is written as an empty value; dates use
     * SimpleDateFormat's default pattern for the default locale.
     */
    public String toString() {
        StringBuffer result = null;

        result = new StringBuffer();

        CertUtils.appendPropertyValue("days",
                                      (this.days != null) ? this.days.toString() : "",
                                      result);
        CertUtils.appendPropertyValue("validFrom",
                                      (this.validFrom != null) ? new SimpleDateFormat().format(this.validFrom) : "",
                                      result);
        CertUtils.appendPropertyValue("validTill",
                                      (this.validTill != null) ? new SimpleDateFormat().format(this.validTill) : "",
                                      result);
        CertUtils.appendPropertyValue("issuer",
                                      (this.issuer != null) ? this.issuer.toString() : "",
                                      result);
        CertUtils.appendPropertyValue("subject",
                                      (this.subject != null) ? this.subject.toString() : "",
                                      result);
        CertUtils.appendPropertyValue("alternativeNames",
                                      (this.alternativeNames != null) ? this.alternativeNames.toString() : "",
                                      result);
        CertUtils.appendPropertyValue("version",
                                      (version != -1) ? String.valueOf(this.version) : "",
                                      result);
        CertUtils.appendPropertyValue("serialNumber",
                                      (this.serialNumber != null) ? this.serialNumber.toString() : "",
                                      result);
                                      
        return result.toString();
    }

}
