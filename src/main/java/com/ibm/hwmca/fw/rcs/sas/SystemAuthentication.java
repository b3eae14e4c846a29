/*
 * Sends system-authentication requests to a SAS service and turns its replies into results or
 * exceptions. Each public method builds a sessionless-sdr-request-v2 XML body and passes the
 * body's byte length to createHttpHeader. It then hands header plus body to sendSasRequest, which
 * writes it to the socket of the given TcpConnection, reads the reply until the stream ends, and
 * closes that socket. sendSasRequest returns the reply content only when the HTTP status is 200
 * and the SAS return-code is 100, so the parse methods that follow see only successful replies.
 * The static platform and clientVersion fields feed the platform attribute and every
 * client-version attribute.
 */
package com.ibm.hwmca.fw.rcs.sas;

import com.ibm.hwmca.base.rsf.util.TcpConnection;
import com.ibm.hwmca.fw.HwmcaParser;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SystemAuthentication {
    /**
     * Trace masks: the T mask marks method entry and exit, the F mask return codes and failures,
     * and the D mask the per-line read trace in sendSasRequest.
     */
    private static final String TRACE_MASKT = "XSASSAUT";
    private static final String TRACE_MASKF = "XSASSAUF";
    private static final String TRACE_MASKD = "XSASSAUD";
    /**
     * Public platform names; within this class only PLATFORM_S390HMC is used, as the initial value
     * of platform.
     */
    public static final String PLATFORM_OS390 = "OS390";
    public static final String PLATFORM_S390HMC = "S390HMC";
    public static final String PLATFORM_AS400 = "AS400";
    public static final String PLATFORM_RS6000 = "RS6000";
    public static final String PLATFORM_NETFINITY = "Netfinity";
    public static final String PLATFORM_IBM3890 = "IBM3890";
    public static final String PLATFORM_MPSA = "MPSA";
    /**
     * Public client version name; it is the initial value of clientVersion.
     */
    public static final String CLIENT_VERSION_1_0 = "1.0";
    /**
     * The XML declaration, DOCTYPE and root element tags that open every request body built by the
     * public methods.
     */
    private static final String VERSION_TAG = "<?xml version=\"1.0\"?>";
    private static final String DOCTYPE_TAG =
            "<!DOCTYPE sessionless-sdr-request-v2 SYSTEM \"sessionless-sdr-request-v2.dtd\">";
    private static final String REQUEST_START_TAG =
            "<sessionless-sdr-request-v2>";
    /**
     * The closing root tag is appended after the inner element is closed, so every body has one
     * root element.
     */
    private static final String REQUEST_END_TAG =
            "</sessionless-sdr-request-v2>";
    private static final String ENROLLMENT = "enrollment";
    private static final String ENROLLMENT_UPDATE = "enrollment-update";
    private static final String PLATFORM = "platform";
    private static final String SENDING_SYSTEM = "sending-system";
    private static final String OWNING_SYSTEM = "owning-system";
    private static final String MACHINE_ID = "machine-id";
    private static final String PASSWORD = "password";
    private static final String PASSWORD_CHANGE = "password-change";
    private static final String REQUEST_TOKEN = "request-token";
    private static final String CLIENT_VERSION = "client-version";
    /**
     * Ends the request body and every response line kept by sendSasRequest; the body's final CRLF
     * is counted in Content-Length.
     */
    private static final String CARRIAGE_RETURN_LINE_FEED = "\r\n";

    /**
     * Written as the client-version attribute of both sending-system and owning-system; no method
     * in this class reassigns it.
     */
    private static String clientVersion = CLIENT_VERSION_1_0;
    /**
     * Written as the platform attribute of the enrollment element in enrollSystem; no method in
     * this class reassigns it.
     */
    private static String platform = PLATFORM_S390HMC;

    /**
     * Enroll system
     * @param tcpConn TCP connection
     * @param systemId System identifier
     * @param systemLoc System location
     * @param companyId Company identifier
     * @param licenseAccept License acceptance
     * @param regUsers Register users
     * @param xEnroll Xseries enrollment
     * @param zEnroll Zseries enrollment
     * @param pEnroll Pseries enrollment
     * @return System information
     */
    public static SysInfo enrollSystem(
            TcpConnection tcpConn,
            SystemIdentifier systemId,
            ClientLocation   systemLoc,
            CompanyIdentifier companyId,
            LicenseAcceptance licenseAccept,
            RegisterUsers regUsers,
            XSeriesEnrollment xEnroll,
            ZSeriesEnrollment zEnroll,
            PSeriesEnrollment pEnroll) throws java.io.IOException, SasTransactionException,
            SasXmlException {
        Trace.trace(TRACE_MASKT,
                new StringBuffer().append("-> ")
                        .append("SystemAuthentication.enrollSystem(")
                        .append("tcpConnection= ").append(tcpConn).append(", ")
                        .append("systemIdentifier= ").append(systemId).append(", ")
                        .append("clientLocation= ").append(systemLoc).append(", ")
                        .append("companyIdentifier= ").append(companyId).append(", ")
                        .append("licenseAcceptance= ").append(licenseAccept).append(", ")
                        .append("registerUsers= ").append(regUsers).append(", ")
                        .append("xseriesEnrollment= ").append(xEnroll).append(", ")
                        .append("zseriesEnrollment= ").append(zEnroll).append(", ")
                        .append("pseriesEnrollment= ").append(pEnroll).append(")")
                        .toString());

        SysInfo sysInfo = null;
        String retXmlOutput = null;
        String request = null;
        // The initial capacity of 1000 only presizes the buffer, which grows as the enrollment
        // parts are appended.
        StringBuffer xmlInput = new StringBuffer(1000);

        // xml header
        xmlInput.append(VERSION_TAG);
        xmlInput.append(DOCTYPE_TAG);
        xmlInput.append(REQUEST_START_TAG);
        // With the default platform this opens the enrollment element as <enrollment
        // platform="S390HMC">.
        xmlInput.append(new StringBuffer().append("<").append(ENROLLMENT).append(" ")
                .append(PLATFORM).append("=\"")
                .append(platform).append("\"").append(">").toString());

        // systemId, systemLoc and companyId are dereferenced without a null check, so each is
        // required; the five arguments after them are optional and left out when null. Each part's
        // toXml text is inserted as it is returned, in this fixed order.
        xmlInput.append(systemId.toXml());
        xmlInput.append(systemLoc.toXml());
        xmlInput.append(companyId.toXml());
        if (licenseAccept != null) {
            xmlInput.append(licenseAccept.toXml());
        }
        if (regUsers != null) {
            xmlInput.append(regUsers.toXml());
        }
        if (xEnroll != null) {
            xmlInput.append(xEnroll.toXml());
        }
        if (zEnroll != null) {
            xmlInput.append(zEnroll.toXml());
        }
        if (pEnroll != null) {
            xmlInput.append(pEnroll.toXml());
        }

        // all done with xml input data creation
        xmlInput.append("</").append(ENROLLMENT).append(">");
        // The root is closed only after enrollment is closed, keeping the elements properly
        // nested.
        xmlInput.append(REQUEST_END_TAG);
        xmlInput.append(CARRIAGE_RETURN_LINE_FEED);

        // The header is built after the body because Content-Length is the body's byte count in
        // the default encoding, which the PrintStream also uses, including the final CRLF.
        request = new StringBuffer().append(createHttpHeader(xmlInput.toString().getBytes().length))
            .append(xmlInput.toString()).toString();

        // sendSasRequest throws for any HTTP status other than 200 and any SAS return-code other
        // than 100, so only a successful reply reaches the parser.
        retXmlOutput = sendSasRequest(tcpConn, request);
        // Returns null when the reply has no enrollment-output element; otherwise it returns the
        // uid and pwd from the last such element.
        sysInfo = parseEnrollmentOutput(retXmlOutput);

        Trace.trace(TRACE_MASKT, "<- SystemAuthentication.enrollSystem()");

        return sysInfo;
    }

    /**
     * Update the enrollment data of a system
     * @param tcpConn TCP connection
     * @param sendingSysInfo Sending system information
     * @param owningSysInfo Owning system information
     * @param systemId System identifier
     * @param systemLoc System location
     * @param companyId Company identifier
     * @param licenseAccept License acceptance
     * @param regUsers Register users
     * @param xEnroll Xseries enrollment
     * @param zEnroll Zseries enrollment
     * @param pEnroll Pseries enrollment
     */
    public static void updateSystem(TcpConnection tcpConn,
                                    SysInfo sendingSysInfo,
                                    SysInfo owningSysInfo,
                                    SystemIdentifier systemId,
                                    ClientLocation   systemLoc,
                                    CompanyIdentifier companyId,
                                    LicenseAcceptance licenseAccept,
                                    RegisterUsers regUsers,
                                    XSeriesEnrollment xEnroll,
                                    ZSeriesEnrollment zEnroll,
                                    PSeriesEnrollment pEnroll) throws java.io.IOException, SasTransactionException,
                                                                      SasXmlException {
        Trace.trace(TRACE_MASKT,
                new StringBuffer().append("-> ")
                        .append("SystemAuthentication.updateSystem(")
                        .append("tcpConnection= ").append(tcpConn).append(", ")
                        .append("sendingSystem= ").append(sendingSysInfo).append(", ")
                        .append("owningSystem= ").append(owningSysInfo).append(", ")
                        .append("systemIdentifier= ").append(systemId).append(", ")
                        .append("clientLocation= ").append(systemLoc).append(", ")
                        .append("companyIdentifier= ").append(companyId).append(", ")
                        .append("licenseAcceptance= ").append(licenseAccept).append(", ")
                        .append("registerUsers= ").append(regUsers).append(", ")
                        .append("xseriesEnrollment= ").append(xEnroll).append(", ")
                        .append("zseriesEnrollment= ").append(zEnroll).append(", ")
                        .append("pseriesEnrollment= ").append(pEnroll).append(")")
                        .toString());

        String request = null;
        // Same body layout as enrollSystem, except that sending-system and owning-system
        // credentials precede an enrollment-update element that has no platform attribute.
        StringBuffer xmlInput = new StringBuffer(1000);

        // xml header
        xmlInput.append(VERSION_TAG);
        xmlInput.append(DOCTYPE_TAG);
        xmlInput.append(REQUEST_START_TAG);
        // Example: machine id M1 and password P1 give <sending-system machine-id="M1"
        // password="P1" client-version="1.0"/>. The getter values are inserted as returned, and
        // sendingSysInfo must be non-null.
        xmlInput.append(new StringBuffer().append("<").append(SENDING_SYSTEM)
                .append(" ").append(MACHINE_ID).append("=\"")
                .append(sendingSysInfo.getMachineId()).append("\"").append(" ")
                .append(PASSWORD).append("=\"")
                .append(sendingSysInfo.getPassword()).append("\"").append(" ")
                .append(CLIENT_VERSION).append("=\"").append(clientVersion)
                .append("\"").append("/>").toString());
        // Same attribute layout for the owning system; owningSysInfo must also be non-null.
        xmlInput.append(new StringBuffer().append("<").append(OWNING_SYSTEM)
                .append(" ").append(MACHINE_ID).append("=\"")
                .append(owningSysInfo.getMachineId()).append("\"").append(" ")
                .append(PASSWORD).append("=\"")
                .append(owningSysInfo.getPassword()).append("\"").append(" ")
                .append(CLIENT_VERSION).append("=\"").append(clientVersion)
                .append("\"").append("/>").toString());

        // Takes the same required and optional parts as enrollSystem, in the same order.
        xmlInput.append("<").append(ENROLLMENT_UPDATE).append(">");
        xmlInput.append(systemId.toXml());
        xmlInput.append(systemLoc.toXml());
        xmlInput.append(companyId.toXml());
        if (licenseAccept != null) {
            xmlInput.append(licenseAccept.toXml());
        }
        if (regUsers != null) {
            xmlInput.append(regUsers.toXml());
        }
        if (xEnroll != null) {
            xmlInput.append(xEnroll.toXml());
        }
        if (zEnroll != null) {
            xmlInput.append(zEnroll.toXml());
        }
        if (pEnroll != null) {
            xmlInput.append(pEnroll.toXml());
        }

        // all done with xml input data creation
        xmlInput.append("</").append(ENROLLMENT_UPDATE).append(">");
        xmlInput.append(REQUEST_END_TAG);
        xmlInput.append(CARRIAGE_RETURN_LINE_FEED);

        request = new StringBuffer().append(createHttpHeader(xmlInput.toString().getBytes().length))
            .append(xmlInput.toString()).toString();

        // The reply content is discarded; returning normally means HTTP 200 with return-code 100,
        // and any other outcome surfaces as an exception.
        sendSasRequest(tcpConn, request);

        Trace.trace(TRACE_MASKT, "<- SystemAuthentication.updateSystem()");
    }

    /**
     * Update password
     * @param tcpConn TCP connection
     * @param sendingSysInfo Sending system information
     * @param owningSysInfo Owning system information
     * @return System information
     */
    public static SysInfo updatePassword(TcpConnection tcpConn,
                                         SysInfo sendingSysInfo,
                                         SysInfo owningSysInfo) throws java.io.IOException, SasTransactionException,
                                                                       SasXmlException {
        Trace.trace(TRACE_MASKT,
                new StringBuffer().append("-> ")
                        .append("SystemAuthentication.updatePassword(")
                        .append("tcpConnection= ").append(tcpConn)
                        .append("sendingSystem= ").append(sendingSysInfo).append(", ")
                        .append("owningSystem= ").append(owningSysInfo).append(")")
                        .toString());

        SysInfo sysInfo = null;
        String retXmlOutput = null;
        String request = null;
        StringBuffer xmlInput = new StringBuffer(1000);

        // xml header
        xmlInput.append(VERSION_TAG);
        xmlInput.append(DOCTYPE_TAG);
        xmlInput.append(REQUEST_START_TAG);
        // The credentials are built exactly as in updateSystem: sending system first, then owning
        // system.
        xmlInput.append(new StringBuffer().append("<").append(SENDING_SYSTEM).append(" ")
                .append(MACHINE_ID).append("=\"")
                .append(sendingSysInfo.getMachineId()).append("\"").append(" ")
                .append(PASSWORD).append("=\"")
                .append(sendingSysInfo.getPassword()).append("\"").append(" ")
                .append(CLIENT_VERSION).append("=\"").append(clientVersion)
                .append("\"").append("/>").toString());
        xmlInput.append(new StringBuffer().append("<").append(OWNING_SYSTEM).append(" ")
                .append(MACHINE_ID).append("=\"")
                .append(owningSysInfo.getMachineId()).append("\"").append(" ")
                .append(PASSWORD).append("=\"")
                .append(owningSysInfo.getPassword()).append("\"").append(" ")
                .append(CLIENT_VERSION).append("=\"").append(clientVersion)
                .append("\"").append("/>").toString());

        // password-change is an empty element; the request kind is carried only by the element
        // name.
        xmlInput.append("<").append(PASSWORD_CHANGE).append(">");

        // all done with xml input data creation
        xmlInput.append("</").append(PASSWORD_CHANGE).append(">");
        xmlInput.append(REQUEST_END_TAG);
        xmlInput.append(CARRIAGE_RETURN_LINE_FEED);

        request = new StringBuffer().append(createHttpHeader(xmlInput.toString().getBytes().length))
            .append(xmlInput.toString()).toString();

        retXmlOutput = sendSasRequest(tcpConn, request);
        // The reply is read like an enrollment reply, so the returned SysInfo holds the uid and
        // pwd of the last enrollment-output element, or is null when there is none.
        sysInfo = parseEnrollmentOutput(retXmlOutput);

        Trace.trace(TRACE_MASKT, "<- SystemAuthentication.updatePassword()");

        return sysInfo;
    }

    /**
     * Get token
     * @param tcpConn TCP connection
     * @param sendingSysInfo Sending system information
     * @param owningSysInfo Owning system information
     * @return Token
     */
    public static String getToken(TcpConnection tcpConn,
                                  SysInfo sendingSysInfo,
                                  SysInfo owningSysInfo) throws java.io.IOException, SasTransactionException,
                                                                SasXmlException {
        Trace.trace(TRACE_MASKT,
                new StringBuffer().append("-> ")
                        .append("SystemAuthentication.getToken(")
                        .append("tcpConnection= ").append(tcpConn).append(", ")
                        .append("sendingSystem= ").append(sendingSysInfo).append(", ")
                        .append("owningSystem= ").append(owningSysInfo).append(")")
                        .toString());

        // This initial value is always overwritten by parseToken, which itself yields an empty
        // string when no request-token-output element is present.
        String token = "";
        String retXmlOutput = null;
        String request = null;
        StringBuffer xmlInput = new StringBuffer(1000);

        // xml header
        xmlInput.append(VERSION_TAG);
        xmlInput.append(DOCTYPE_TAG);
        xmlInput.append(REQUEST_START_TAG);
        xmlInput.append(new StringBuffer().append("<").append(SENDING_SYSTEM)
                .append(" ").append(MACHINE_ID).append("=\"")
                .append(sendingSysInfo.getMachineId()).append("\"").append(" ")
                .append(PASSWORD).append("=\"")
                .append(sendingSysInfo.getPassword()).append("\"").append(" ")
                .append(CLIENT_VERSION).append("=\"").append(clientVersion)
                .append("\"").append("/>").toString());
        xmlInput.append(new StringBuffer().append("<").append(OWNING_SYSTEM)
                .append(" ").append(MACHINE_ID).append("=\"")
                .append(owningSysInfo.getMachineId()).append("\"").append(" ")
                .append(PASSWORD).append("=\"")
                .append(owningSysInfo.getPassword()).append("\"").append(" ")
                .append(CLIENT_VERSION).append("=\"").append(clientVersion)
                .append("\"").append("/>").toString());

        // request-token is an empty element; only the two credential elements before it carry
        // data.
        xmlInput.append("<").append(REQUEST_TOKEN).append(">");

        // all done with xml input data creation
        xmlInput.append("</").append(REQUEST_TOKEN).append(">");
        xmlInput.append(REQUEST_END_TAG);
        xmlInput.append(CARRIAGE_RETURN_LINE_FEED);

        request = new StringBuffer().append(createHttpHeader(xmlInput.toString().getBytes().length))
            .append(xmlInput.toString()).toString();

        retXmlOutput = sendSasRequest(tcpConn, request);
        // The token is the token attribute of the last request-token-output element in the reply.
        token = parseToken(retXmlOutput);

        Trace.trace(TRACE_MASKT, "<- SystemAuthentication.getToken()");

        return token;
    }

    /**
     * Send SAS request
     * @param tcpConn TCP connection
     * @param request Complete request (header + content)
     * @return Response content (without the HTTP header)
     */
    private static String sendSasRequest(TcpConnection tcpConn,
                                         String request) throws java.io.IOException, SasTransactionException,
                                                               SasXmlException {
        // the request carries passwords, so only its length is traced
        Trace.trace(TRACE_MASKT,
                new StringBuffer().append("-> ")
                        .append("SystemAuthentication.sendSasRequest(")
                        .append("tcpConnection= ").append(tcpConn)
                        .append("request length= ").append(request.length()).append(")")
                        .toString());

        // Stays true until the first empty line, which ends the HTTP header; empty lines after
        // that are kept as part of the content.
        boolean firstTime = true;
        int lines = 0;
        String line = null;
        String httpHeader = "";
        String httpReturnCode = null;
        String returnCode = null;
        String reasonCode = null;
        // A response line containing this DTD name has the text from SYSTEM through its last
        // double quote removed before it is stored.
        String tagDisabled = "sessionless-sdr-return-v2.dtd";
        String tag = "SYSTEM";
        // Collects header lines until the first empty line, then is cleared and collects only the
        // content.
        StringBuffer response = new StringBuffer(1000);
        Socket sock = null;
        BufferedReader br = null;
        PrintStream ps = null;

        // The socket is taken from tcpConn and closed in the finally block below, so tcpConn
        // cannot be reused for a second request.
        sock = tcpConn.getSocket();

        try {
        ps = new PrintStream(sock.getOutputStream());
        // PrintStream encodes with the platform default charset, which matches the getBytes call
        // used to compute Content-Length.
        ps.print(request);

        // The reply is decoded with the platform default charset.
        br = new BufferedReader(new InputStreamReader(sock.getInputStream()));

        // Reading continues until readLine returns null, that is, until the peer closes its side;
        // the HTTP/1.0 request gives no other end marker. readLine drops line terminators, so CRLF
        // is added back at each stored line.
        while ((line = br.readLine()) != null) {
            lines++;
            // the response may carry passwords, so only the line length is traced
            Trace.trace(TRACE_MASKD, new StringBuffer().append("SystemAuthentication.sendSasRequest(): ").append("line = ").append(lines).append(" [").append(line.length()).append(" chars]").toString());

            // Example: reading "HTTP/1.0 200 OK", "Server: x", "" moves "HTTP/1.0 200
            // OK\r\nServer: x\r\n" into httpHeader and empties the buffer for the content.
            if ((line.length() == 0) && (firstTime == true)) {
                httpHeader = new String(response);
                response.setLength(0);  // response is going to contain HTTP content
                firstTime = false;
            } else {
                if (line.indexOf(tagDisabled) >= 0) {
                    // strip the external DTD reference from the DOCTYPE line
                    int begST = line.indexOf(tag);
                    // Example: <!DOCTYPE sessionless-sdr-return-v2 SYSTEM
                    // "sessionless-sdr-return-v2.dtd"> becomes <!DOCTYPE sessionless-sdr-return-v2
                    // >, so the stored content names no external DTD.
                    int end = line.lastIndexOf("\"");
                    line = new StringBuffer().append(line.substring(0, begST)).append(line.substring(end + 1, line.length())).toString();
                }

                response.append(line);
                response.append(CARRIAGE_RETURN_LINE_FEED);
            }
        }

        } finally {
            // The socket is closed as soon as the reply has been read, or reading failed, before
            // the status is examined, so the socket taken from tcpConn carries exactly one request.
            if (ps != null) {
                ps.close();
            }
            if (br != null) {
                br.close();
            }
            sock.close();
        }

        // If no empty line arrived, httpHeader is still empty, nextToken throws
        // NoSuchElementException, and the result is a SasXmlException. Example: "HTTP/1.0 200 OK"
        // yields the tokens "HTTP/1.0" and then "200".
        StringTokenizer st = new StringTokenizer(httpHeader, " ");
        try {
            st.nextToken(); // skip HTTP-Version

            // get status code
            httpReturnCode = st.nextToken();
        } catch (NoSuchElementException ex) {
            Trace.trace(TRACE_MASKF, ex);
            throw new SasXmlException(ex);
        }
        Trace.trace(TRACE_MASKF, new StringBuffer().append("SystemAuthentication.sendSasRequest(): ").append("HTTP return code = ").append(httpReturnCode).toString());

        // Only status 200 leads on to reading the SAS return-code; every other status ends in a
        // SasTransactionException that is given the HTTP code.
        if (httpReturnCode.equals("200")) {
            // The content is parsed again here just to read the root's return-code. If the root
            // element is missing the result is an empty string, which falls through to the
            // unknown-code branch below.
            returnCode = parseReturnCode(response.toString());
            Trace.trace(TRACE_MASKF, new StringBuffer().append("SystemAuthentication.sendSasRequest(): ").append("return-code = ").append(returnCode).toString());
            // On success the whole stored content is returned, including the rewritten DOCTYPE and
            // the CRLF after each line.
            if (returnCode.equals("100")) {
                // request completed successfully
                Trace.trace(TRACE_MASKF, "SystemAuthentication.sendSasRequest(): The request was successful!");
                Trace.trace(TRACE_MASKT, "<- SystemAuthentication.sendSasRequest()");
                return response.toString();
            } else if (returnCode.equals("2000") ||
                       returnCode.equals("2100") ||
                       returnCode.equals("3000")) {
                throw new SasTransactionException(returnCode);
            } else if (returnCode.equals("5000")) {
                // Only for 5000 is reason-code also read; the values 9970 and 9972 add a trace
                // message. The exception still receives just the return code.
                reasonCode = parseReasonCode(response.toString());
                Trace.trace(TRACE_MASKF, new StringBuffer().append("SystemAuthentication.sendSasRequest(): ").append("reason-code = ").append(reasonCode).toString());
                if (reasonCode.equals("9970")) {
                    Trace.trace(TRACE_MASKF, "SystemAuthentication.sendSasRequest(): Length of the given userid is invalid.");
                } else if (reasonCode.equals("9972")) {
                    Trace.trace(TRACE_MASKF, "SystemAuthentication.sendSasRequest(): Illegal character within the given userid.");
                }
                throw new SasTransactionException(returnCode);
            } else if (returnCode.equals("5100") ||
                       returnCode.equals("6000") ||
                       returnCode.equals("7000") ||
                       returnCode.equals("7100") ||
                       returnCode.equals("7101") ||
                       returnCode.equals("7105") ||
                       returnCode.equals("7150") ||
                       returnCode.equals("7151") ||
                       returnCode.equals("7155") ||
                       returnCode.equals("7180") ||
                       returnCode.equals("7181")) {
                throw new SasTransactionException(returnCode);
            } else {
                // unknown SAS return code
                throw new SasTransactionException(returnCode);
            }
        } else if ((httpReturnCode.length() == 3) && httpReturnCode.startsWith("3")) {
            // redirected
            throw new SasTransactionException(httpReturnCode);
        } else {
            // unknown HTTP return code
            throw new SasTransactionException(httpReturnCode);
        }

    }

    /**
     * parseReturnCode
     * @param xmlOutput String
     * @return String
     */
    private static String parseReturnCode(String xmlOutput) throws SasXmlException {
        // Gets its result by parsing the whole reply with HwmcaParser and reading the return-code
        // attribute of the sessionless-sdr-return-v2 elements.
        Trace.trace(TRACE_MASKT, "-> SystemAuthentication.parseReturnCode()");

        String return_code = "";
        try {
            byte[] xmlBytes = xmlOutput.getBytes();

            // Parse out return_code value from XML input stream
            HwmcaParser parser = new HwmcaParser(xmlBytes, false);
            Document doc = parser.getDocument();

            NodeList nl = doc.getElementsByTagName("sessionless-sdr-return-v2");
            // When several root elements match, the last one wins; when none matches, the empty
            // string is returned.
            for (int x = 0; x < nl.getLength(); x++) {
                Element el = (Element)nl.item(x);

                // DOM getAttribute returns an empty string, not null, when the attribute is
                // absent.
                return_code = el.getAttribute("return-code");
            }
        } catch (Exception ex) {
            // Any failure, including a parse error or a null reply, is traced and rethrown as
            // SasXmlException.
            Trace.trace(TRACE_MASKF, ex);
            throw new SasXmlException(ex);
        }

        Trace.trace(TRACE_MASKT, "<- SystemAuthentication.parseReturnCode()");

        return return_code;
    }

    /**
     * parseReasonCode
     *
     * @param xmlOutput String
     * @return String
     */
    public static String parseReasonCode(String xmlOutput) throws SasXmlException {
        // Unlike the other parsers this method is public; it reads reason-code from the same root
        // element in the same last-match way.
        Trace.trace(TRACE_MASKT, "-> SystemAuthentication.parseReasonCode()");

        String reason_code = "";
        try {
            byte[] xmlBytes = xmlOutput.getBytes();

            // Parse out reason_code value from XML input stream
            HwmcaParser parser = new HwmcaParser(xmlBytes, false);
            Document doc = parser.getDocument();

            NodeList nl = doc.getElementsByTagName(
                    "sessionless-sdr-return-v2");
            for (int x = 0; x < nl.getLength(); x++) {
                Element el = (Element)nl.item(x);

                reason_code = el.getAttribute("reason-code");
            }
        } catch (Exception ex) {
            Trace.trace(TRACE_MASKF, ex);
            throw new SasXmlException(ex);
        }

        Trace.trace(TRACE_MASKT, "<- SystemAuthentication.parseReasonCode()");

        return reason_code;
    }

    /**
     * parseEnrollmentOutput
     * @param xmlOutput String
     * @return SysInfo
     */
    private static SysInfo parseEnrollmentOutput(String xmlOutput) throws SasXmlException {
        Trace.trace(TRACE_MASKT, "-> SystemAuthentication.parseEnrollmentOutput()");

        SysInfo sysInfo = null;
        try {
            byte[] xmlBytes = xmlOutput.getBytes();

            // Parse out uid and pwd values from XML input stream
            HwmcaParser parser = new HwmcaParser(xmlBytes, false);
            Document doc = parser.getDocument();

            // Each matching element replaces sysInfo, so the last enrollment-output wins, and null
            // is returned when there is none.
            NodeList nl = doc.getElementsByTagName("enrollment-output");
            for (int x = 0; x < nl.getLength(); x++) {
                Element el = (Element)nl.item(x);

                String uid = el.getAttribute("uid");
                String pwd = el.getAttribute("pwd");
                // A missing uid or pwd attribute reaches SysInfo as an empty string rather than
                // null.
                sysInfo = new SysInfo(uid, pwd);
            }
        } catch (Exception ex) {
            Trace.trace(TRACE_MASKF, ex);
            throw new SasXmlException(ex);
        }

        Trace.trace(TRACE_MASKT, "<- SystemAuthentication.parseEnrollmentOutput()");

        return sysInfo;
    }

    /**
     * parseToken
     *
     * @param xmlOutput String
     * @return String
     */
    private static String parseToken(String xmlOutput) throws SasXmlException {
        Trace.trace(TRACE_MASKT, "-> SystemAuthentication.parseToken()");

        String token = "";
        try {
            byte[] xmlBytes = xmlOutput.getBytes();

            // Parse out token value from XML input stream
            HwmcaParser parser = new HwmcaParser(xmlBytes, false);
            Document doc = parser.getDocument();

            // The last request-token-output element decides the token; with none, the empty string
            // is returned.
            NodeList nl = doc.getElementsByTagName("request-token-output");
            for (int x = 0; x < nl.getLength(); x++) {
                Element el = (Element)nl.item(x);
                token = el.getAttribute("token");
            }
        } catch (Exception ex) {
            Trace.trace(TRACE_MASKF, ex);
            throw new SasXmlException(ex);
        }

        // The exit trace includes the parsed token value.
        Trace.trace(TRACE_MASKT,
                    new StringBuffer().append("<- SystemAuthentication.parseToken(")
                    .append(token).append(")").toString());

        return token;
    }

    /**
     * Create HTTP header
     * @param xmlLength XML content length
     * @return HTTP header
     */
    private static String createHttpHeader(long xmlLength) {
        Trace.trace(TRACE_MASKT,
                    new StringBuffer().append("-> SystemAuthentication.createHttpHeader(")
                            .append(xmlLength).append(")").toString());

        // The header is an HTTP/1.0 POST to a fixed path, and the empty line at its end separates
        // it from the body. Example: a 250-byte body gives "Content-Length: 250"; the header's own
        // bytes are not counted.
        StringBuffer httpHeader = new StringBuffer()
            .append("POST /support/electronic/itssdr/IESproxy.wss HTTP/1.0\r\n")
            .append("Content-Type: application/octet-stream\r\n")
            .append("Content-Length: ").append(xmlLength).append("\r\n")
            .append("Accept: text/*, application/octet-stream\r\n")
            .append("X-XML-Document-Name: sessionless-sdr-request-v2\r\n")
            .append("X-XML-Character-Encoding: UTF8\r\n")
            .append("\r\n");

        Trace.trace(TRACE_MASKT, "<- SystemAuthentication.createHttpHeader()");

        return httpHeader.toString();
    }

}
