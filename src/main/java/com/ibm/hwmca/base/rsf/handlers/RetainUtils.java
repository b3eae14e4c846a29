package com.ibm.hwmca.base.rsf.handlers;

import com.ibm.hwmca.base.custinfo.CustomerInfoManager;
import com.ibm.hwmca.base.rsf.BaseRemoteSupportFacility;
import com.ibm.hwmca.base.rsf.requests.BaseRsfRequestImpl;
import com.ibm.hwmca.base.rsf.requests.BaseRsfResultDetails;
import com.ibm.hwmca.base.rsf.sas.CredentialUtils;
import com.ibm.hwmca.base.rsf.util.RsfHexadecimal;
import com.ibm.hwmca.base.rsf.util.TcpConnection;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.rcs.conndata.AccountInfo;
import com.ibm.hwmca.fw.rcs.sas.SasTransactionException;
import com.ibm.hwmca.fw.rcs.sas.SasXmlException;
import com.ibm.hwmca.fw.rcs.sas.SysInfo;
import com.ibm.hwmca.fw.rcs.sas.SystemAuthentication;
import com.ibm.hwmca.fw.rcs.sas.SystemAuthenticationException;
import com.ibm.hwmca.fw.util.FileUtilities;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.rsf.XFrameRsfRequestBody;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

/**
 * This class contains utilities to communicate with RETAIN and perform the
 * RETAIN login.
 */
public class RetainUtils implements BaseRsfHandlersErrorIds {

  // This trace log is used by the retain classes
  private static String TRACE_MASKF = "XSSIQS F";
  private static String TRACE_MASKT = "XSSIQS T";
  private static String TRACE_MASKD = "XSSIQS D";

  private static FrameworkClassLogInfo logInfo =
    new FrameworkClassLogInfo((byte) -44, "RetainUtils");

  private static FrameworkLogAttributes infoLog =
    FrameworkLogAttributes.INFO_LOG;

  /**
   * logError writes with these attributes. logInfo and logInfoAndResult use infoLog.
   */
  private static FrameworkLogAttributes infoLogDisplayError =
    new FrameworkLogAttributes(
    false,
    false,
    true,
    true,
    true,
    true,
    false,
    (byte) 0);

  private static String saDialUserPwd =
    "URSF/FURUS    URSFTST 0000-0000        ";
  private static String dialUserPwd =
    "URSF/PURUS    URSFTST 0000-0000        ";
  private static String vpnUserPwd = "URSF/VUS  MTMTMSMSMSMSM ";
  private static String saDialPrefix = "URSF/F";
  private static String dialPrefix = "URSF/P";
  private static String dialSuffix = "0000-0000        ";
  private static String saVpnPrefix = "URSF/N";
  private static String vpnPrefix = "URSF/V";
  private static String vpnSuffix = "                 ";
  private static String saVpnUserPwd = "URSF/NUS  MTMTMSMSMSMSM                 ";
  /**
   * These values index papIds. getLoginInfo rejects values at or above papIds.length.
   */
  public final static int ZSERIES_PAP = 0;
  public final static int ISERIES_PAP = 1;
  public final static int STORDIR_PAP = 2;
  public final static int STORAGE_PAP = 3;
  /**
   * These are loginToRetain results. PERMANENT_FAILURE is used for registration and token
   * rejections and for an unreadable login record. FAILURE is used for other unexpected replies.
   */
  public final static int SUCCESS = 0;
  public final static int FAILURE = 99;  // There was a problem with the login
  public final static int PERMANENT_FAILURE = 999;

  /**
   * Both credential machine ids in getRetainToken are checked against this length.
   */
  public static int VALID_SYSID_LENGTH = 8;
  // order must correspond to the *_PAP constants
  static String[] papIds = {"END5", "ROCS", "BOL1", "END4" };

  static File tempPath = null;
  /**
   * Shared by every caller, so only one receive in loginToRetain runs at a time across the
   * process.
   */
  static Object lock = new Object();

  // We will wait as long as 5 minutes for a receive to complete
  public static int defaultTimeout = 5 * 60 * 1000;

  /**
   * Cp500 is a single-byte encoding, so each character becomes exactly one byte. The fixed offsets
   * in the login record rely on this.
   */
  private static String EBCDIC = "Cp500";
    
  /**
   * Number of attempts to read the rest of a packet
   */
  private static final int receiveTries = 60;
  /**
   * Number of milliseconds to wait between attempts to read the rest of a packet
   */
  private static final int receiveWait = 1000;

  /**
   * Attempts per connection are actually MAX_TOKEN_RETRIES + 1, because the count is checked
   * before it is incremented.
   */
  private static final int MAX_TOKEN_RETRIES = 3;
  private static final int retryWait = 1000;
  private static final int longerRetryWait = 60000;
  /**
   * This is set by whichever test flag fires first. It is private and never cleared, so at most
   * one injected failure happens per process.
   */
  private static boolean oneTest = false;

  static {
    try {
      // If the lookup fails, tempPath stays null. The error is logged and the class still loads.
      tempPath = new File(BaseFileControl.getFilePath("tmp"));
    } catch (HException e) {
      Trace.trace(
        TRACE_MASKF,
        "RetainUtils: static block - Unable to get temp file path");
      new FrameworkLog(logInfo, (short) 28451, e)
        .log(infoLog);
    }
  }

  private static byte[] endBytes = { (byte) 0 };
  private static byte[] lcEndBytes = { (byte) 0 };
  static {
    try {
      // findXmlLength compares against both forms. If encoding fails, the one-byte placeholders
      // stay in place.
      endBytes = "</AL>".getBytes(EBCDIC);
      lcEndBytes = "</al>".getBytes(EBCDIC);
    } catch (Exception e) {
      Trace.trace(
        TRACE_MASKF,
        "RetainUtils: static block - Unable to build endBytes");
      new FrameworkLog(logInfo, (short) 28671, e)
        .log(infoLog);
    }
  }

  /**
   * Gets the login information necessary to log onto RETAIN
   *
   * @param papId Product authorization product id
   * @param rsfContent Request body holding the reporting machine information
   * @param token SAS Authentication token
   * @return packed login record
   * @exception IllegalArgumentException thrown if papId is not recognized or
   *            the machine information is invalid
   */
  public static byte[] getLoginInfo(int papId, XFrameRsfRequestBody rsfContent, String token)
    throws IllegalArgumentException {

    int totLength, i;
    int tokenLength;
    byte[] login;
    byte[] data;

    Trace.trace(TRACE_MASKT, "-> RetainUtils::getLoginInfo()");

    String machType = "";
    String machSerial = "";

    // A papId at or above papIds.length is rejected before any bytes are written.
    if (papId >= papIds.length) {
      Trace.trace(
        TRACE_MASKF,
        "RetainUtils:: getLoginInfo: Invalid papId=" + papId);
      throw new IllegalArgumentException("Invalid papId for login info");
    }
    if (rsfContent == null) {
      throw new IllegalArgumentException("XFrameRsfRequestBody is null");
    }
    machType = rsfContent.getReportingMachineInfo().getMachineType();
    machSerial = rsfContent.getReportingMachineInfo().getMachineSerial();
    if (machType == null || machSerial == null) {
      throw new IllegalArgumentException("Machine type or machine serial is null");
    }
    Trace.trace(
      TRACE_MASKD, "RetainUtils.getLoginInfo(): Got machine serial=" + machSerial + " machine type=" + machType);
    // At least four characters are needed to fill bytes 12-15.
    if (machType.length() < 4) {
      Trace.trace(
        TRACE_MASKF, "RetainUtils.getLoginInfo(): Invalid machine type=" + machType);
      throw new IllegalArgumentException("Login info - Illegal machine type:" + machType);
    }
    // At least seven serial characters are needed to fill bytes 20-26.
    if (machSerial.length() < 7) {
      Trace.trace(
        TRACE_MASKF, "RetainUtils.getLoginInfo(): Invalid machine type=" + machType);
      throw new IllegalArgumentException("Login info - Illegal machine type:" + machType);
    }

    // Test case support for getting rc from Retain and hitting other return code
    // cases in Retain Services server
    if (!oneTest && BaseRemoteSupportFacility.testFlag.equals("BAD_MTMS")) {
      machSerial = "GARBAGE";
      oneTest = true;
    }

    if (token != null) {
      tokenLength = token.length();
      // With a token, the record is 31 fixed bytes followed by the token. For example, a
      // 40-character token gives 71 bytes, and the header calcLength(69) is 0x00 0x47.
      totLength = 31 + tokenLength;
      login = new byte[totLength];
      data = calcLength(totLength - 2);
      login[0] = data[0];
      login[1] = data[1];
      login[7] = (byte) 3;
      login[17] = (byte) 11;
      login[27] = (byte) 0;
      login[28] = (byte) 0;
      // calcLength adds 2, so passing tokenLength - 2 stores the plain token length. A
      // 40-character token gives 0x00 0x28 in the two bytes just before the token.
      data = calcLength(tokenLength - 2);
      login[29] = data[0];
      login[30] = data[1];
      // If encoding fails, the token area stays zero-filled and the record is still returned.
      try {
        byte[] tokenData = token.getBytes(EBCDIC);
        for (i = 0; i < tokenData.length; i++) {
          login[31 + i] = tokenData[i];
        }

      } catch (Exception e) {
        Trace.trace(
          TRACE_MASKF,
          "RetainUtils.getLoginInfo() Unsupported Encoding exception");
        Trace.trace(TRACE_MASKF, e);
      }
    } else {
      // Without a token, the record is the 27-byte fixed part only. Its header is written directly
      // as 0x00 0x1B, which is 27.
      login = new byte[27];
      login[0] = (byte) 0;
      login[1] = (byte) 27;
      login[7] = (byte) 2;
      login[17] = (byte) 0;
    }

    try {
      login[6] = (byte) 0;

      // PAP Id
      byte[] papData = papIds[papId].getBytes(EBCDIC);
      login[8] = (byte) 0;
      login[9] = (byte) 8;
      login[10] = (byte) 0;
      login[11] = (byte) 4;
      // The four EBCDIC bytes of the PAP id go in bytes 2-5, right after the length header.
      for (i = 0; i < 4; i++) {
        login[i + 2] = papData[i];
      }
      login[16] = (byte) 0;

      // Machine type
      byte[] machData = machType.getBytes(EBCDIC);
      login[18] = (byte) 0;
      login[19] = (byte) 7;
      // Only the first four characters of the machine type are used, in bytes 12-15. The length
      // check above guarantees they exist.
      for (i = 0; i < 4; i++) {
        login[i + 12] = machData[i];
      }

      // Machine serial
      String tempSerial = machSerial;
      // A serial of 12 or more characters is cut down to 7 by taking characters 3-4 and 7-11. For
      // example, "ABCDEFGHIJKL" becomes "DEHIJKL". Serials of 7 to 11 characters use their first
      // 7.
      if (machSerial.length() >= 12){
        tempSerial = machSerial.substring(3,5)+machSerial.substring(7,12);
      }
      byte[] serialData = tempSerial.getBytes(EBCDIC);
      // The seven serial bytes fill bytes 20-26, the last byte of the fixed part. loginToRetain
      // reads them back from the same offsets.
      for (i = 0; i < 7; i++) {
        login[i + 20] = serialData[i];
      }

    } catch (UnsupportedEncodingException e) {
      Trace.trace(
        TRACE_MASKF,
        "RetainUtils: Unsupported encoding exception:" + EBCDIC);
      new FrameworkLog(logInfo, (short) 28671, e)
        .log(infoLog);
    }

    Trace.trace(TRACE_MASKT, "<- RetainUtils::getLoginInfo()");
    return login;
  }

  /**
   * This method calls SAS to get an authentication token for the hmc sending the request
   * and the hmc owning the machine.  Returns null if there are no owning credentials or
   * SAS reports a credential or permanent authentication failure.  Communication
   * failures are indicated as I/O errors.
   */
  public static String getRetainToken(BaseRsfRequestImpl requestObject, BaseRsfResultDetails resultDetails) throws IOException, HException {
    String message = null;
    Trace.trace(TRACE_MASKT, "-> RetainUtils::getRetainToken()");

    // Check credential length for invalid input
    SysInfo owningCredentials = requestObject.getOwningCredentials();
    // Without owning credentials there is no token. Null is returned without contacting SAS and
    // without setting any result details.
    if (owningCredentials == null) {
      return null;
    }
    if (!oneTest && BaseRemoteSupportFacility.testFlag.equals("BAD_CREDENTIAL_ID")) {
      Trace.trace(TRACE_MASKF, " RetainUtils::getRetainToken() testcase bad credential machine id");
      owningCredentials = new SysInfo("GARBAGE", owningCredentials.getPassword());
      oneTest = true;
    } else if (!oneTest && BaseRemoteSupportFacility.testFlag.equals("BAD_CREDENTIAL_PASSWORD")) {
      Trace.trace(TRACE_MASKF, " RetainUtils::getRetainToken() testcase bad credential password");
      owningCredentials = new SysInfo(owningCredentials.getMachineId(), "GARBAGE");
      oneTest = true;
    }

    // Both the owning and the sending machine ids must be exactly VALID_SYSID_LENGTH characters
    // long. Otherwise an HException is thrown before any SAS traffic.
    int sysidLength = owningCredentials.getMachineId().length();
    if (sysidLength != VALID_SYSID_LENGTH) {
      message =
        "RetainUtils getRetainToken found owning system id '"
          + owningCredentials.getMachineId()
          + "' with length "
          + sysidLength
          + ".  Should be "
          + VALID_SYSID_LENGTH
          + ".";
      HException exc = new HException(message);
      logErrorAndResult(
        resultDetails,
        message,
        exc,
        (short) 28480,
        BaseRsfResultDetails.TOKEN_REQUEST_OWNING_SYSTEM_CREDENTIAL_ERROR);
      throw exc;
    }

    String token = null;

    // Get the local credential
    SysInfo sendingCredentials = null;
    // Any failure to read the local credentials is wrapped in an HException with reason code 7. A
    // null result is treated the same way.
    try {
      sendingCredentials = CredentialUtils.getLocalCredentials();
    } catch (Exception e) {
      HException exc = new HException(e);
      logErrorAndResult(
             resultDetails,
             "RetainUtils: getRetainToken: Exception getting local HMC credentials",
             exc,
             (short) 28671,
             BaseRsfResultDetails.RSF_ERROR);
      throw exc;
    }

    if (sendingCredentials == null) {
      HException exc = new HException("RetainUtils getRetainToken found null local credentials");
      logErrorAndResult(
             resultDetails,
             "RetainUtils: getRetainToken: No local HMC credentials",
             exc,
             (short) 28671,
             BaseRsfResultDetails.RSF_ERROR);
      throw exc;
    }

    sysidLength = sendingCredentials.getMachineId().length();
    if (sysidLength != VALID_SYSID_LENGTH) {
      message =
        "RetainUtils getRetainToken found sending system id '"
          + sendingCredentials.getMachineId()
          + "' with length "
          + sysidLength
          + ".  Should be "
          + VALID_SYSID_LENGTH
          + ".";
      HException exc = new HException(message);
      logErrorAndResult(
        resultDetails,
        message,
        exc,
        (short) 28480,
        BaseRsfResultDetails.TOKEN_REQUEST_SENDING_SYSTEM_CREDENTIAL_ERROR);
      throw exc;
    }
    // Each failSocket call in the loop below moves to another connection from this object until it
    // reports that none is left.
    TcpConnection tcpConnection = new TcpConnection(3);

    boolean done = false;
    int retryCount = 0;
    String rc = null;
    // Make sure there is no error string or rc left from an earlier attempt
    resultDetails.setErrLogMsg(null);
    resultDetails.getRsfResultDetails().putAttribute("SAS rc", null);
    boolean retry = false;

    // Each socket gets up to MAX_TOKEN_RETRIES + 1 getToken calls. After that, failSocket is asked
    // for another connection. The loop ends on success, on an early return, on an exception, or
    // when no other connection is left.
    while (!done) {
      retry = false;
      // Too many attempts on this socket, move over to a new one if possible
      if (retryCount > MAX_TOKEN_RETRIES) {
        // If failSocket returns false, no connection is left. The last SAS rc is recorded and the
        // loop is left with done still false, which leads to the IOException below.
        if (!tcpConnection.failSocket()) {
          resultDetails.setErrLogMsg("GetToken returned error rc=" + rc + " after " + retryCount + " getToken() attempts.");
          resultDetails.getRsfResultDetails().putAttribute("SAS rc", rc);
          break;
        }
        retryCount = 0;
      }
      try {
        retryCount++;
        token = SystemAuthentication.getToken(tcpConnection, sendingCredentials, owningCredentials);
        done = true;
      } catch (SasTransactionException e) {  // SAS transaction errors
        rc = e.getMessage();        
        message = "RetainUtils.getRetainToken: rc from getToken=" + rc;
        String callerMessage = "Get token for strong authentication returned an error rc=" + rc;
        // Codes 2000, 2100 and 3000 retry on the same socket after a wait. Each retry counts
        // toward the per-socket limit. Four 3000 replies in a row cost about four minutes of
        // waiting per socket.
        if (rc.equals("2000")) { // Retry after a short wait
          retryWait(retryCount, message);
        } else if (rc.equals("2100")) { // Retry after a short wait
          retryWait(retryCount, message);
          retry = true;
        } else if (rc.equals("3000")) { // Retry after a long wait
          retryLongWait(retryCount, message);
          retry = true;
        } else if (rc.equals("5000")) {
          logErrorAndResult(resultDetails, message, null, (short) 28480, BaseRsfResultDetails.TOKEN_REQUEST_PERM_ERROR);
          resultDetails.setErrLogMsg(callerMessage);
          resultDetails.getRsfResultDetails().putAttribute("SAS rc", rc);
          return null;
        } else if (rc.equals("6000")) {
          logErrorAndResult(resultDetails, message, null, (short) 28480, BaseRsfResultDetails.TOKEN_REQUEST_PERM_ERROR);
          resultDetails.setErrLogMsg(callerMessage);
          resultDetails.getRsfResultDetails().putAttribute("SAS rc", rc);
          return null;
        } else if (rc.equals("7000")) { // Redrive on a new connection
          logError(message + ". Will redrive on new connection or HMC.", null, (short) 28480);
          resultDetails.setReasonCode(BaseRsfResultDetails.TOKEN_REQUEST_AUTH_ERROR);
          // Setting the count past the limit makes the next pass move to a new connection, without
          // another try on this one.
          retryCount = MAX_TOKEN_RETRIES + 1;
        } else if (rc.equals("7100")) { // Owning credential bad machine id/password
          logErrorAndResult(
            resultDetails,
            message + ". Owning system credential failure.",
            null,
            (short) 28480,
            BaseRsfResultDetails.TOKEN_REQUEST_OWNING_SYSTEM_CREDENTIAL_ERROR);
          resultDetails.setErrLogMsg(callerMessage + ". This indicates an unknown owning system identifier or invalid password.");
          resultDetails.getRsfResultDetails().putAttribute("SAS rc", rc);
          return null;
        } else if (rc.equals("7101")) { // Sending credential bad machine id/password
          // clear local credentials to force new ones to be generated
          CredentialUtils.clearLocalCredentials();
          logErrorAndResult(
            resultDetails,
            message + ". Sending system credential failure. Local credential cleared.  Will retry",
            null,
            (short) 28480,
            BaseRsfResultDetails.TOKEN_REQUEST_SENDING_SYSTEM_CREDENTIAL_ERROR);
          resultDetails.setErrLogMsg(callerMessage + ". This indicates an unknown sending system identifier or invalid password.");
          resultDetails.getRsfResultDetails().putAttribute("SAS rc", rc);
          return null;
        } else if (rc.equals("7150")) { // Owning credential denied
          logErrorAndResult(
            resultDetails,
            message + ". Owning system credential failure.",
            null,
            (short) 28480,
            BaseRsfResultDetails.TOKEN_REQUEST_OWNING_SYSTEM_CREDENTIAL_ERROR);
          resultDetails.setErrLogMsg(callerMessage + ". This indicates the owning system has temporarily been denied access to the data receiver.");
          resultDetails.getRsfResultDetails().putAttribute("SAS rc", rc);
          return null;
        } else if (rc.equals("7151")) { // Sending credential denied
          // clear local credentials to force new ones to be generated
          CredentialUtils.clearLocalCredentials();
          logErrorAndResult(
            resultDetails,
            message + ". Sending system credential failure.  Local credential cleared.  Will retry",
            null,
            (short) 28480,
            BaseRsfResultDetails.TOKEN_REQUEST_SENDING_SYSTEM_CREDENTIAL_ERROR);
          resultDetails.setErrLogMsg(callerMessage + ". This indicates the sending system has temporarily been denied access to the data receiver.");
          resultDetails.getRsfResultDetails().putAttribute("SAS rc", rc);
          return null;
        } else if (rc.equals("7180")) { // Owning credential expired
          logErrorAndResult(
            resultDetails,
            message + ". Owning system password expired.",
            null,
            (short) 28480,
            BaseRsfResultDetails.TOKEN_REQUEST_OWNING_SYSTEM_CREDENTIAL_ERROR);
          resultDetails.setErrLogMsg(callerMessage + ". This indicates the password expired on the owning system");
          resultDetails.getRsfResultDetails().putAttribute("SAS rc", rc);
          return null;
        } else if (rc.equals("7181")) { // Sending credential expired.
          // clear local credentials to force new ones to be generated
          CredentialUtils.clearLocalCredentials();
          logErrorAndResult(
            resultDetails,
            message + ". Sending system password expired.  Local credential cleared.  Will retry",
            null,
            (short) 28480,
            BaseRsfResultDetails.TOKEN_REQUEST_SENDING_SYSTEM_CREDENTIAL_ERROR);
          resultDetails.setErrLogMsg(callerMessage + ". This indicates the password expired on the sending system");
          resultDetails.getRsfResultDetails().putAttribute("SAS rc", rc);
          return null;
        } else {
          logErrorAndResult(resultDetails, message, e, (short) 28480, BaseRsfResultDetails.TOKEN_REQUEST_PERM_ERROR);              
          Trace.trace(TRACE_MASKF, message + ". Will redrive on new connection or HMC.");
          resultDetails.setReasonCode(BaseRsfResultDetails.TOKEN_REQUEST_AUTH_ERROR);
          retryCount = MAX_TOKEN_RETRIES + 1;
        }
      } catch (SasXmlException e) {
        logErrorAndResult(resultDetails, "RetainUtils.getRetainToken: Error from SAS", e, (short) 28480, BaseRsfResultDetails.TOKEN_REQUEST_PERM_ERROR);
        // A fresh connection gets a full set of attempts. When none is left, the stack trace is
        // saved in the result details and an IOException is thrown.
        if (tcpConnection.failSocket()) {
          retryCount = 0;
        } else {
          StringWriter stringWriter = new StringWriter();
          PrintWriter printWriter = new PrintWriter(stringWriter);
          e.printStackTrace(printWriter);
          String exceptionTrace = stringWriter.toString();
          resultDetails.setErrLogMsg("Strong authentication SAS XML Exception:\n" + exceptionTrace);
          throw new IOException("Authentication error with get token: xml error");
        }
      } catch (SystemAuthenticationException e) {
        logErrorAndResult(resultDetails, "RetainUtils.getRetainToken: System Authentication Exception", e, (short) 28480, BaseRsfResultDetails.TOKEN_REQUEST_AUTH_ERROR);
        if (tcpConnection.failSocket()) {
          retryCount = 0;
        } else {
          StringWriter stringWriter = new StringWriter();
          PrintWriter printWriter = new PrintWriter(stringWriter);
          e.printStackTrace(printWriter);
          String exceptionTrace = stringWriter.toString();
          resultDetails.setErrLogMsg("Strong authentication System Authentication Exception:\n" + exceptionTrace);
          throw new IOException("Authentication error with get token: System Authentication Exception");
        }
      } catch (IOException e) {
        logError("Get token I/O exception", e, (short) 28480);
        if (tcpConnection.failSocket()) {
          retryCount = 0;
        } else {
          resultDetails.setReasonCode(BaseRsfResultDetails.TOKEN_REQUEST_COMMUNICATION_ERROR);
          StringWriter stringWriter = new StringWriter();
          PrintWriter printWriter = new PrintWriter(stringWriter);
          e.printStackTrace(printWriter);
          String exceptionTrace = stringWriter.toString();
          resultDetails.setErrLogMsg("GetToken returned I/O Exception:\n" + exceptionTrace);
          throw e;
        }
      }
    }

    // This is reached only through the break above, after every connection has used up its
    // attempts.
    if (!done) {
        resultDetails.setReasonCode(BaseRsfResultDetails.TOKEN_REQUEST_AUTH_ERROR);
        throw new IOException("Authentication error on get token");
    }
   
    // getToken returned normally but without a token. This is reported as the same kind of
    // authentication failure as exhausted retries.
    if (token == null) {
      resultDetails.setErrLogMsg("Get token returned a null with no error indication");
      resultDetails.setReasonCode(BaseRsfResultDetails.TOKEN_REQUEST_AUTH_ERROR);
      throw new IOException("Authentication error on get token: no token");
    }  
 
    // Test case support for getting rc from Retain and hitting other return code
    // cases in Retain Services server
    if (!oneTest && BaseRemoteSupportFacility.testFlag.equals("BAD_TOKEN")) {
          Trace.trace(TRACE_MASKT, "<- RetainUtils::getRetainToken() testcase bad token");
          oneTest = true;
        // This token is returned without contacting SAS again, so the login that follows exercises
        // the invalid-token path.
        return "GARBAGEGARBAGEGARBAGEGARBAGEGARBAGEGARBAGE";
    }
    // Test case support for I/O exception from SAS server
    else if (!oneTest && BaseRemoteSupportFacility.testFlag.equals("SAS_SERVER_ERROR")) {
      Trace.trace(TRACE_MASKF, "RetainUtils.getRetainToken testcase sas server error");
      oneTest = true;
      IOException e = new IOException("Testcase initiated SAS Server Error");
      resultDetails.setReasonCode(BaseRsfResultDetails.TOKEN_REQUEST_COMMUNICATION_ERROR);
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      e.printStackTrace(printWriter);
      String exceptionTrace = stringWriter.toString();
      resultDetails.setErrLogMsg("GetToken returned I/O Exception:\n" + exceptionTrace);
      logError("Get token I/O exception", e, (short) 28480);
      throw e;
    }
    Trace.trace(TRACE_MASKT, "<- RetainUtils::getRetainToken()");
    return token;
  }
  
  /**
   * Wait a while before retrying
   */
  private static void retryWait(int retryCount, String message) {
    // An interrupt during the wait is ignored, so the retry goes ahead early.
    logInfo(
        message
          + ". getToken tries="
          + retryCount
          + ". Will wait "
          + retryWait
          + " milliseconds."
        , null, (short) 28480);
    try {
      Thread.sleep(retryWait);
    } catch (InterruptedException e) {
    }
  }
  
  /**
   * Wait a while before retrying
   */
  private static void retryLongWait(int retryCount, String message) {
    logInfo(
        message
          + ". getToken tries="
          + retryCount
          + ". Will wait "
          + longerRetryWait
          + " milliseconds."
        , null, (short) 28480);
    try {
      Thread.sleep(longerRetryWait);
    } catch (InterruptedException e) {
    }
  }

  /**
   * Logs into RETAIN host
   * This is the authentication facade.  It will branch in three ways.  Non
   * authenticated (no token specified in sec or xaa dial and vpn login)
   * authenticated dial login, authenticated broadband login.
   *
   * @param requestObject Request being processed
   * @param socket Socket associated with this login
   * @param bin BufferedInputStream
   * @param bout BufferedOutputStream
   * @param loginRecord login record
   * @param resultDetails Object in which to return details about why a request failed
   * @param strongAuth True if we are using strong authentication
   */
  public static int loginToRetain(BaseRsfRequestImpl requestObject, Socket socket, BufferedInputStream bin,
    BufferedOutputStream bout, byte[] loginRecord, BaseRsfResultDetails resultDetails, boolean strongAuth) throws IOException {
    // This overload uses defaultTimeout, five minutes, for sockets that have no timeout set.
    return loginToRetain(requestObject, socket, bin, bout, loginRecord, resultDetails, strongAuth, defaultTimeout);
  };
  public static int loginToRetain(BaseRsfRequestImpl requestObject, Socket socket, BufferedInputStream bin,
    BufferedOutputStream bout, byte[] loginRecord, BaseRsfResultDetails resultDetails, boolean strongAuth, int timeout) throws IOException {
    byte[] loginReply;
    String loginData = "";
    String machType = "";
    String machSerial = "";
    String initString;

    Trace.trace(TRACE_MASKT, "-> RetainUtils::loginToRETAIN() ");

    // Convert login record back to string form
    try {
      // These offsets must match the layout written by getLoginInfo: type at 12-15 and serial at
      // 20-26.
      machType = new String(loginRecord, 12, 4, EBCDIC);
      machSerial = new String(loginRecord, 20, 7, EBCDIC);

    } catch (Exception e) {
        logError("RetainUtils: Bad encoding getting machine info from login record", e, (short) 28671);
        return PERMANENT_FAILURE;
    }

    // Send initial authorization string
    Trace.trace(
      TRACE_MASKD, "RetainUtils.loginToRETAIN sending initial authorization");
    boolean vpn = false;
    try {
      // If the path check throws, the error is only logged, vpn stays false, and the dial form of
      // the string is used.
      vpn = requestObject.getPath().isHighPerformancePath();
    } catch (Exception e) {
        logError("RetainUtils.loginToRetain exception calling isHighPerformancePath",e, (short) 28671);
    }
    AccountInfo acctInfo = requestObject.getAccountInfo();

    if (vpn) {
      String tempString = "";
      String countryCode =
        CustomerInfoManager
          .getCustomerInfoManager()
          .getCustomerInfo()
          .getSystemCountryCode();
      if (strongAuth) {
        Trace.trace(
          TRACE_MASKF, "RetainUtils::loginToRetain() using user string for authenticated vpn");
        tempString = saVpnPrefix;
      } else {
        Trace.trace(TRACE_MASKF, "RetainUtils::loginToRetain() using user string for legacy vpn");
        tempString = vpnPrefix;
      }
      // The VPN string is the prefix, then the country code and two spaces, then the type and
      // serial from the login record, then two spaces and 17 spaces of suffix.
      initString = tempString;
      initString += countryCode + "  ";
      initString += machType + machSerial + "  " + vpnSuffix;
    } else {
      if (strongAuth) {
        Trace.trace(TRACE_MASKF, "RetainUtils::loginToRetain() using user string for authenticated dial connection");
        initString = saDialPrefix;
      } else {
        Trace.trace(TRACE_MASKF, "RetainUtils::loginToRetain() using user string for legacy dial connection");
        initString = dialPrefix;             
      }
      // The dial string is the six-character prefix, the account and user id each padded or cut to
      // 8 characters, and the 17-character suffix, 39 characters in all.
      initString += fixedLengthTextString(acctInfo.getAccount(), 8);
      initString += fixedLengthTextString(acctInfo.getUserId(), 8) + dialSuffix;
    }

    Trace.trace(
      TRACE_MASKF,
      "RetainUtils user data (character):'" + initString + "'.");
    try {
      // The hex dump is for the trace only. A failure here does not stop the login.
      Trace.trace( 
          TRACE_MASKD,
          "RetainUtils user data:"
            + RsfHexadecimal.buildHexadecimalString(initString.getBytes(EBCDIC)));
    } catch (Exception e) {
    }
    try {
      send(bout, initString, true);
    } catch (IOException i) {
      logErrorAndResult(resultDetails, "RetainUtils.loginToRetain: I/O error trying to send initial authorization", i, (short) 28592, BaseRsfResultDetails.SEND_ERROR);
      Trace.trace(TRACE_MASKT, "<- RetainUtils::loginToRETAIN() ");
      throw(i);
    }

    // Get authorization result
    Trace.trace(
      TRACE_MASKF,
      "RetainUtils.loginToRETAIN receiving initial authorization login response");
    // lock is static, so receives from all threads running logins in this class are serialized.
    // Sends are not inside the lock.
    synchronized (lock) {
      try {
        loginReply = receive(socket, bin, timeout);
        if (loginReply == null) {
          logErrorAndResult(resultDetails,
            "RetainUtils.loginToRetain: I/O error trying to receive initial authorization reply",
            null,
            (short) 28592,
            BaseRsfResultDetails.RECEIVE_ERROR);
          Trace.trace(TRACE_MASKT, "<- RetainUtils::loginToRETAIN()");
          throw(new IOException("Receive error"));
        }
        // The receive call strips the length field. A four-byte reply therefore compares as eight
        // hex digits.
        loginData
        = RsfHexadecimal.buildHexadecimalString(loginReply, 0, loginReply.length);
      } catch (IOException i) {
        logErrorAndResult(resultDetails,
          "RetainUtils.loginToRetain: I/O error trying to receive initial authorization reply",
          i,
          (short) 28592,
          BaseRsfResultDetails.RECEIVE_ERROR);
        Trace.trace(TRACE_MASKT, "<- RetainUtils::loginToRETAIN()");
        throw(i);
      }
    }
    // The first reply must be exactly four zero bytes. Any other reply skips the login record and
    // ends in FAILURE at the bottom.
    if (loginData.equals("00000000")) {
      Trace.trace(
        TRACE_MASKD,
        "RetainUtils:: loginToRETAIN() Initial OK authorization response received");

      // Send login record
      Trace.trace(
        TRACE_MASKD,
        "RetainUtils Login data:"
          + RsfHexadecimal.buildHexadecimalString(loginRecord));
      Trace.trace(
        TRACE_MASKF,
        "RetainUtils.loginToRETAIN Sending login record to RETAIN");
      try {
        sendBytes(bout, loginRecord, loginRecord.length, true);
      } catch (IOException i) {
        logErrorAndResult(resultDetails, "RetainUtils.loginToRetain: I/O error trying to send login record", i, (short) 28592, BaseRsfResultDetails.SEND_ERROR);
        Trace.trace(TRACE_MASKT, "<- RetainUtils::loginToRETAIN() error sending login record");
        throw(i);
      }

      // Get result
      synchronized (lock) {
        try {
          Trace.trace(
            TRACE_MASKF,
            "RetainUtils.loginToRETAIN get response to login record");
          loginReply = receive(socket, bin, timeout);
          if (loginReply == null) {
            logErrorAndResult(resultDetails, "RetainUtils.loginToRetain: no reply from RETAIN login", null, (short) 28592, BaseRsfResultDetails.RECEIVE_ERROR);
            Trace.trace(TRACE_MASKT, "<- RetainUtils::loginToRETAIN() login record reply=null");
            throw (new IOException("Receive error"));
          }
          loginData = RsfHexadecimal.buildHexadecimalString(loginReply, 0, loginReply.length);
        } catch (IOException i) {
          logErrorAndResult(resultDetails, "RetainUtils.loginToRetain: I/O error trying to receive login response", i, (short) 28592, BaseRsfResultDetails.RECEIVE_ERROR);
          Trace.trace(TRACE_MASKT, "<- RetainUtils::loginToRETAIN()");
          throw(i);
        }
      }
      // Registration, type and token errors return PERMANENT_FAILURE. An unrecognised code falls
      // through to FAILURE.
      if (loginData.equals("00000159")) {
        String name = "RetainUtils: Machine not registered. Type: " + machType + " Serial: " + machSerial;
        logInfo(
          name,
          null,
          (short) 28530);
          resultDetails.setReasonCode(BaseRsfResultDetails.NOT_REGISTERED);

        String errString = "Retain returned machine not registered. Type: " + machType + " Serial: " + machSerial;
        resultDetails.setErrLogMsg(errString);
        Trace.trace(TRACE_MASKT, "<- RetainUtils::loginToRETAIN()");
        return PERMANENT_FAILURE;
      } else if (loginData.equals("00000110")) {
        String name = "RetainUtils: Machine type not recognized. Type: " + machType;
        logError(
          name,
          null,
          (short) 28530);
          resultDetails.setReasonCode(BaseRsfResultDetails.RSF_ERROR);

        String errString = "Retain returned machine type not recognized. Type: " + machType;
        resultDetails.setErrLogMsg(errString);
          Trace.trace(TRACE_MASKT, "<- RetainUtils::loginToRETAIN()");
        return PERMANENT_FAILURE;
      } else if (loginData.equals("00000000")) {
        Trace.trace(TRACE_MASKT, "<- RetainUtils::loginToRETAIN()");
        return 0;
      } else if (loginData.equals("00000025")) { // Token mtms mismatch
        String msg = "Retain login returned MTMS token mismatch";
        logErrorAndResult(resultDetails, msg, null, (short) 28480, BaseRsfResultDetails.TOKEN_REQUEST_OWNING_SYSTEM_CREDENTIAL_ERROR);
        Trace.trace(TRACE_MASKT, "<- RetainUtils::loginToRETAIN()");
        return PERMANENT_FAILURE;
      } else if (loginData.equals("00000023")) { // Invalid token
        String msg = "Retain login returned invalid token";
        logErrorAndResult(resultDetails, msg, null, (short) 28480, BaseRsfResultDetails.TOKEN_REQUEST_AUTH_ERROR);
        Trace.trace(TRACE_MASKT, "<- RetainUtils::loginToRETAIN()");
        return PERMANENT_FAILURE;
       } else if (loginData.equals("00000024")) { // Proxy cant communicate with auth server
        String msg = "Retain login returned Proxy can't communicate with authentication server";
        logErrorAndResult(resultDetails, msg, null, (short) 28480, BaseRsfResultDetails.TOKEN_REQUEST_COMMUNICATION_ERROR);
        Trace.trace(TRACE_MASKT, "<- RetainUtils::loginToRETAIN()");
        return PERMANENT_FAILURE;
      }

      // Unexpected error
      try {
        // This conversion is for the trace only. If it fails, FAILURE is returned without setting
        // a reason code.
        String loginMessage = new String(loginReply, EBCDIC);
        Trace.trace(
          TRACE_MASKF,
          "RetainUtils.loginToRetain login message: "
            + loginMessage
            + " (hex):"
            + loginData);
      } catch (Exception e) {
        Trace.trace(TRACE_MASKF, "RetainUtils.loginToRETAIN: Bad encoding");
        Trace.trace(TRACE_MASKF, e);
        return FAILURE;
      }
      logErrorAndResult(resultDetails,
        "Retain Utils: Error returned from RETAIN login: " + loginData,
        null,
        (short) 28530,
        BaseRsfResultDetails.RETAIN_ERROR);
        Trace.trace(TRACE_MASKT, "<- RetainUtils::loginToRETAIN()");
      return FAILURE;
    }

    // Unexpected error
    Trace.trace(
      TRACE_MASKF,
      "RetainUtils.loginToRETAIN: Error in initial login: " + loginData);

    try {
      String loginMessage = new String(loginReply, EBCDIC);
      Trace.trace(
        TRACE_MASKD,
        "RetainUtils.loginToRETAIN: Initial login Data: " + loginMessage);
    } catch (Exception e) {
        logErrorAndResult(resultDetails, "RetainUtils: loginToRetain: Bad encoding", e, (short) 28671, BaseRsfResultDetails.RSF_ERROR);
        return PERMANENT_FAILURE;
    }
    logErrorAndResult(
      resultDetails,
      "RetainUtils.loginToRetain: Initial authorization error",
      null,
      (short) 28530,
      BaseRsfResultDetails.RETAIN_ERROR);
    Trace.trace(TRACE_MASKT, "<- RetainUtils::loginToRETAIN()");
    return FAILURE;
  }

  /**
   * Logs RETAIN login errors.
   *
   * @param errorMsg Error message, that will be used to update
   *        results.
   */
  private static void logRetainError(BaseRsfResultDetails resultDetails, String errorMsg) {
    logErrorAndResult(resultDetails, errorMsg, null, (short) 28530, BaseRsfResultDetails.RETAIN_ERROR);
  }
  
  /**
   * Logs an error and sets the reason code
   *
   * @param resultDetails Work object into which results are placed
   * @param errorMsg Error message, that will be used to update
   *        results.
   * @param t Throwable to be logged
   * @param errorId id for the error format doc
   * @param resultError reason code from resultDetails object to be set
   */
  private static void logErrorAndResult(BaseRsfResultDetails resultDetails,
    String errorMsg,
    Throwable t,
    short errorId,
    int resultError) {
    // The reason code is set before logging, so the caller sees it even if logging fails.
    resultDetails.setReasonCode(resultError);
    logError(errorMsg, t, errorId);
  }

  /**
   * Logs an informational error and sets the reason code
   *
   * @param resultDetails Work object into which results are placed
   * @param errorMsg Error message, that will be used to update
   *        results.
   * @param t Throwable to be logged
   * @param errorId id for the error format doc
   * @param resultError reason code from resultDetails object to be set
   */
  private static void logInfoAndResult(BaseRsfResultDetails resultDetails,
    String errorMsg,
    Throwable t,
    short errorId,
    int resultError) {
    resultDetails.setReasonCode(resultError);
    Trace.trace(TRACE_MASKF, errorMsg);
    FrameworkLog errLog;
    if (t != null) {
      Trace.trace(TRACE_MASKF, t);
      errLog = new FrameworkLog(logInfo, errorId, t);
    } else {
      errLog = new FrameworkLog(logInfo, errorId);
    }
    errLog.add(errorMsg);
    errLog.log(infoLog);
  }

  /**
   * Logs errors with the display error log attributes
   *
   * @param errorMsg Error message, that will be used to update
   *        results.
   * @param t Throwable to be logged
   * @param errorId id for the error format doc
   */
  private static void logError(String errorMsg, Throwable t, short errorId) {
    Trace.trace(TRACE_MASKF, errorMsg);
    FrameworkLog errLog;
    if (t != null) {
      Trace.trace(TRACE_MASKF, t);
      errLog = new FrameworkLog(logInfo, errorId, t);
    } else {
      errLog = new FrameworkLog(logInfo, errorId);
    }
    errLog.add(errorMsg);
    errLog.log(infoLogDisplayError);
  }
  
  /**
   * Logs informational errors
   *
   * @param errorMsg The error message to be logged
   * @param t Throwable to be logged
   * @param errorId id for the error format doc
   */
  private static void logInfo(String errorMsg, Throwable t, short errorId) {
    Trace.trace(TRACE_MASKF, errorMsg);
    FrameworkLog errLog;
    if (t != null) {
      Trace.trace(TRACE_MASKF, t);
      errLog = new FrameworkLog(logInfo, errorId, t);
    } else {
      errLog = new FrameworkLog(logInfo, errorId);
    }
    errLog.add(errorMsg);
    errLog.log(infoLog);
  }

  /**  
   * This method writes bytes to an output stream
   *
   * @param bout Stream to write to
   * @param data Bytes to send
   * @param length Number of bytes to send, at most the length of data
   * @param flush Flush the stream after writing
   * @exception IOException If a socket error occurs
   */
  public static void sendBytes(
    BufferedOutputStream bout,
    byte[] data,
    int length,
    boolean flush)
    throws IOException {

    int sendlength;
    Trace.trace(
      TRACE_MASKD,
      "-> RetainUtils::sendBytes() " + length + " bytes");

    // The length is clamped so that a count larger than the array sends only what the array holds.
    sendlength = length;
    if (length > data.length)
      sendlength = data.length;
    bout.write(data, 0, sendlength);

    if (flush)
      bout.flush();
    Trace.trace(TRACE_MASKD, "<- RetainUtils::sendBytes()");
  }


  /**
   * This method sends a string (converted to EBCDIC) to an output stream
   * and flushes it
   *
   * @param bout Stream to write to
   * @param data String to send
   * @param flush Not used; the stream is always flushed
   * @exception IOException If a socket error occurs
   */
  public static void send(
    BufferedOutputStream bout,
    String data,
    boolean flush)
    throws IOException {

    byte[] inStream;
    Trace.trace(
      TRACE_MASKD,
      "-> RetainUtils::send() " + data.length() + " chars");

    // Encode string data for sending
    inStream = data.getBytes(EBCDIC);
    bout.write(inStream, 0, inStream.length);

    bout.flush();
    Trace.trace(TRACE_MASKD, "<- RetainUtils::send()");
  }

  
  /**
   * This method receives a length-prefixed packet over a TCP/IP socket
   *
   * @param connection Socket to get on
   * @param bin BufferedInputStream
   * @param timeout Socket timeout to use if none is set yet
   * @return the packet data without the length field, or null if the length is invalid
   * @exception IOException If a socket error occurs
   */
  public static byte[] receive(Socket connection, BufferedInputStream bin, int timeout) throws IOException {

    Trace.trace(TRACE_MASKT, "-> RetainUtils::receive()");

    int blength = 0;
    int length = 0;
    byte[] data = null;
    byte andByte = 0x7F;

    // We'll wait as long as 5 minutes (default) to get result from retain
    // and set timeout to the socket.

    if (connection.getSoTimeout() == 0) {
      connection.setSoTimeout(timeout);
    }
    Trace.trace(TRACE_MASKD,"RetainUtils::receive() with new timeout "+connection.getSoTimeout());


    // The length arrives as a two byte signed field. Need to convert from the
    // signed value to a raw byte
    // Java does not have an unsigned byte primitive, but we can get around this with the 
    // following type of conversion.
    byte[] lbuffer = new byte[2];

    try {
      // Check length of data being received
      blength = bin.read(lbuffer, 0, lbuffer.length);
      Trace.trace(
        TRACE_MASKF,
        "RetainUtils: receive: length bytes="
          + RsfHexadecimal.buildHexadecimalString(lbuffer, 0, blength));
      // The length is a two-byte big-endian field. Masking the low byte with 0xFF (andByte + 128)
      // keeps it unsigned. For example, 0x00 0xC8 gives 200 instead of -56, and 0x01 0x2C gives
      // 300.
      if (lbuffer[1] < 0) {
        length = (lbuffer[0] * 256) + (lbuffer[1] & (andByte + 128));
      }
      else {
        length = (lbuffer[0] * 256) + lbuffer[1];
      }
      Trace.trace(TRACE_MASKD,"RetainUtils.receive: length received="+length);

      // Receive actual data
      if (blength < 2 || length <= 2) {
        Trace.trace(
          TRACE_MASKF,
          "RetainUtils: receive: invalid length="
            + length
            + "hexadecimal data:"
            + RsfHexadecimal.buildHexadecimalString(lbuffer, 0, blength));
        Trace.trace(TRACE_MASKT, "<- RetainUtils::receive()");
        return data;
      }

      // Length contains 2 byte length, remove size of those bytes
      int datalength = length - 2;
      // Track how much has been read and how much is still left to read
      int amountRead = 0;
      int remainder = datalength;
      // Allocate total amount to be read
      data = new byte[datalength];
      // A packet may arrive in pieces. Each short read advances amountRead, shrinks remainder and
      // sleeps receiveWait ms. The loop ends as soon as a read returns exactly what was still
      // missing, or when the stream ends.
      for (int i = 0; i < receiveTries; i++) {
        blength = bin.read(data,amountRead,remainder);
        if (blength < 0) {
          Trace.trace(TRACE_MASKF, "RetainUtils.receive: End of stream reached. Promised "+remainder+" more bytes");
          break;
        }
        amountRead += blength;
        // When this read returns the whole remainder, the packet is complete.
        if (blength == remainder) {
          Trace.trace(TRACE_MASKD,"RetainUtils.receive: Amount of data equals amount promised: "+remainder);
          break;
        } else if (blength >= remainder) {
          logError("RetainUtils.receive: Received more data than requested", null, (short) 28671);
          break;
        } else {
          Trace.trace(TRACE_MASKF, "RetainUtils.receive: Amount of data invalid- Promised "+remainder+" found "+blength+". Will wait for "+receiveWait+" milliseconds for more to become available");
          remainder -= blength;
          // Wait a bit for remainder of data to become available
          try {Thread.sleep(receiveWait);} catch (InterruptedException e) {}
        }
      }
      // After receiveTries short reads, or at end of stream, the array is returned as it stands.
      // Any bytes not yet received are left as zero.
      int printAmount = amountRead;
      if (amountRead > 24) printAmount = 24; // Only need first part of message for debugging
      Trace.trace(
        TRACE_MASKD,
        "Num Bytes received (not including length): "
          + amountRead
          + "First 24 bytes of Data:"
          + RsfHexadecimal.buildHexadecimalString(data, 0, printAmount));
    } catch (InterruptedIOException e) {
      Trace.trace(TRACE_MASKF,
          "<- RetainUtils.receive timeout on receive");
      throw e;
    }
    Trace.trace(TRACE_MASKT, "<- RetainUtils::receive()");
    return data;
  }

  /**
   * This method appends part of a buffer to the end of a file.
   * 
   * @param writeFile File on local machine to append to
   * @param data Buffer holding the data to append
   * @param startIndex Index of the first byte to append
   * @param length Number of bytes to append
   * @exception IOException If a error occurs accessing the file to be written to
   */
  public static void appendToFile(File writeFile, byte[] data, int startIndex, int length) throws IOException {

    Trace.trace(TRACE_MASKT, "-> RetainUtils::appendToFile() '" + writeFile + "' " + length + " bytes");

    // Open file and append
    RandomAccessFile raFile = new RandomAccessFile(writeFile, "rw");

    // The file is opened "rw", which creates it if it is missing. Writing starts at its current
    // end, so repeated calls add data in order.
    try {
      long endFile = (raFile.length()); // Move to end of file for appending
      raFile.seek(endFile);
      Trace.trace(TRACE_MASKD,"RetainUtils.writeFile at "+raFile.getFilePointer()+" in file.");
      raFile.write(data, startIndex, length);
    } finally {
      // Close the file
      raFile.close();
    }

    Trace.trace(TRACE_MASKT, "<- RetainUtils::appendToFile()");
  }

  /**
   * This method moves the temporary file to its new name, either locally or
   * by transferring it to the remote requester
   *
   * @param request Request being processed
   * @param currentFile Temporary file to be moved
   * @param newFilename Name for the new file
   * @param newFilePath Path for the new file, or null to use the default
   * @return true if the file was moved
   */
  public static boolean moveNewFile(BaseRsfRequestImpl request, File currentFile, String newFilename, String newFilePath) {
    
    Trace.trace(TRACE_MASKT, "-> RetainUtils::moveNewFile()");
    String filePath = null;

    if (request.isLocalRequest()) {

      // Find path for new file
      if (newFilePath == null) {
        try {
          newFilePath = BaseFileControl.getFilePath(newFilename);
        } catch (HException e) {
          Trace.trace(
            TRACE_MASKF,
            "RetainUtils.moveNewFile: can't find local file path for "
              + newFilename);
          newFilePath = "";
        }
      }

      // Rename the temp file. The copy is because renameTo can fail moving between folders 
      filePath = newFilePath + newFilename;
      Trace.trace(
        TRACE_MASKF,
        "RetainUtils.moveNewFile: about to rename temp file to "
          + filePath
          + " for local request");
      File mcFile = new File(filePath);
      // renameTo can fail across folders. The copy-then-delete keeps the move working there, and a
      // copy failure returns false with the temp file left in place.
      if (!currentFile.renameTo(mcFile)) {
        Trace.trace(
          TRACE_MASKF,
          "RetainUtils.moveNewFile about to copy temp file, " + currentFile + " to " + filePath + " for local request");
        try {
          FileUtilities.copy(currentFile, mcFile);          
          currentFile.delete();
        } catch (Exception e) {
          logError("RetainUtils.moveNewFile: Unable to copy file to staging directory "+filePath, e, (short) 28461);
          return false;
        }
      }

    } else {

      // Create the connector path if there was none provided
      boolean fullyQualifiedRemotePath = true;
      // With no path given, the bare name is sent and the remote side is told it is not fully
      // qualified.
      if (newFilePath == null) {
        fullyQualifiedRemotePath = false;
        filePath = newFilename;
      } else {
        filePath = newFilePath + newFilename;
      }

      // Transfer the file to the remote system
      String tempFileName = currentFile.getAbsolutePath();
      Trace.trace(
        TRACE_MASKF,
        "RetainUtils.moveNewFile about to transfer temp file "
          + tempFileName
          + " for remote request to remote "+ filePath);
      if (!request.putFile(tempFileName, filePath, fullyQualifiedRemotePath)) {
        Trace.trace(
          TRACE_MASKF,
          "RetainUtils.moveNewFile: error transfering file ");
        // The temp file is deleted whether or not the transfer succeeds.
        currentFile.delete();
        Trace.trace(
          TRACE_MASKT,
          "<- RetainUtils.moveNewFile putFile failure");
        return false;
      }

      // Delete the temporary file.
      currentFile.delete();
    }

    Trace.trace(TRACE_MASKT, "<- RetainUtils::moveNewFile()");
    return true;
  }

  /**
   * Returns a string of a specified length.  The data is either truncated if
   * the data length is longer than expected or the data is appended with spaces
   * if the data length is shorter than expected.
   *
   * @param data The string to be formatted.
   * @param length The maximum size of the string.
   * @return Formatted string.
   */
  public static String fixedLengthTextString(String data, int length) {

    return fixedLengthString(data, length, true, ' ');
  }

  /**
   * Returns a string of a specified length.  The data is either truncated if
   * the data length is longer than expected or the data is appended with another
   * character if the data length is shorter than expected.
   *
   * @param data The string to be formatted.
   * @param length The maximum size of the string.
   * @param right  True to keep the data at the start and pad or truncate at the end,
   *        false to pad or truncate at the start.
   * @param pad  Padding character to be used when the data length is shorter
   *        than expected.
   * @return Formated string.
   */
  public static String fixedLengthString(String data, int length, boolean right, char pad) {

    // Null is treated as empty, so the result is all padding.
    if (data == null)
      data = new String("");
    int currentLength = data.length();
    int diff = 0;

    // Check for padding
    if ((diff = currentLength - length) < 0) {
      int posDiff = Math.abs(diff);
      StringBuffer result;
      if (right) {
        result = new StringBuffer(data);
      } else {
        result = new StringBuffer();
      }
      for (int i = 0; i < posDiff; ++i) {
        result.append(pad);
      }
      // Done if on right, if on left need data too
      if (!right) {
        result.append(data);
      }
      return (result.toString());

      // Check for truncation
    } else if (diff > 0) {
      if (right) {
        return (data.substring(0, length));
      } else {
        return (data.substring(diff));
      }
    } else {
      // Length is equal
      return data;
    }
  }

  /**
   * Returns a byte array that indicates the length of a buffer.  The length indicated, includes the
   * two byte lengths field.
   *
   * @param length The actual length of the input buffer, without counting the two-byte length being calculated.
   * @return The byte[] length to be placed in front of the buffer.
   */
  public static byte[] calcLength(int length) {
    byte byteLength[] = new byte[2];

    // The header value includes its own two bytes and is split big-endian. For example,
    // calcLength(298) gives 300, which is sent as 0x01 0x2C. Only totals up to 65535 fit in the
    // two bytes.
    byteLength[0] = (byte) ((length + 2) / 256);
    byteLength[1] = (byte) ((length + 2) % 256);
    Trace.trace(
      TRACE_MASKD,
      "RetainUtils: Send length="
        + RsfHexadecimal.buildHexadecimalString(byteLength));
    return byteLength;
  }

  /**
   * This method determines the length of the XML header in a packet, up to and
   * including the last closing AL tag
   *
   * @param data Data in which to find the end of the XML header
   * @return Length of the XML header, or the data length if no end is found
   */
  public static int findXmlLength(byte data[]) {

    Trace.trace(
      TRACE_MASKD,
      "->RetainUtils: findXmlLength: endBytes="
        + RsfHexadecimal.buildHexadecimalString(endBytes)
        + " lcEndBytes="
        + RsfHexadecimal.buildHexadecimalString(lcEndBytes));

    // Match either the upper or lower case ending
    int endXml =0;
    int matchLength = Math.min(endBytes.length, lcEndBytes.length);
    // Each position may match either the upper or the lower case byte, so a mixed form such as
    // "</Al>" also matches. Scanning continues to the end, so the last match wins. For example,
    // "</AL>" starting at index 90 gives 95.
    for (int i = 0; i <= (data.length - matchLength); i++) {
      for (int j = 0; j < matchLength; j++) {
        if (data[i + j] != endBytes[j] && data[i + j] != lcEndBytes[j])  {
          break;
        } else if (j == (matchLength - 1)) {
          endXml = i + j + 1;
        }
      }
    }
    Trace.trace(TRACE_MASKD, "RetainUtils.findXmlLength: endXml=" + endXml);
    // If no end tag is found, the whole packet counts as header. The "</CID>" ending check only
    // decides whether the failure is traced.
    if (endXml == 0) {
      endXml = data.length;
      if (data.length > 11) {
        try {
          String endString = new String(data, data.length - 6, 6, EBCDIC);
          if (endString.equalsIgnoreCase("</CID>")) {
            Trace.trace(TRACE_MASKT, "<- RetainUtils::findXmlLength()");
            return endXml;
          }
        } catch (UnsupportedEncodingException e) {
          // Ignore error
        }
      }
      Trace.trace(
        TRACE_MASKF,
        "RetainUtils.findXmlLength: Couldn't find end of Xml header");
    }
    Trace.trace(TRACE_MASKT, "<- RetainUtils::findXmlLength()");
    return endXml;
  }

}
