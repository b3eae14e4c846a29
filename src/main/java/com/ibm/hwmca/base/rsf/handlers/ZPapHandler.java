/*
 * Runs one remote-support exchange over a TCP connection: it logs in to the RETAIN peer, then
 * loops receiving commands and carrying each one out until a command, an error or a cancel ends
 * the loop. transmit stores the socket streams, the request and its body, classifies the body, and
 * calls doProcessing. doProcessing logs in and drives receiveCommand, which hands each message to
 * processCommand. processCommand sends parameters (getParms), sends files in blocks (readFile),
 * stores received blocks in temp files (writeFile and its wrappers), records fix lists, and at
 * DISCONNECT copies the reply into the result details that getResult returns. The methods share
 * the response code, the payload of the current message and the state of a multi-block write, so
 * commands must arrive in order on one connection.
 */
package com.ibm.hwmca.base.rsf.handlers;

import com.ibm.hwmca.base.rsf.BaseRemoteSupportFacility;
import com.ibm.hwmca.base.rsf.requests.BaseRsfRequestImpl;
import com.ibm.hwmca.base.rsf.requests.BaseRsfResultDetails;
import com.ibm.hwmca.base.rsf.requests.LicccRequestBody;
import com.ibm.hwmca.base.rsf.requests.PhoneListRequestBody;
import com.ibm.hwmca.base.rsf.util.RsfFileUtil;
import com.ibm.hwmca.base.rsf.util.RsfHexadecimal;
import com.ibm.hwmca.base.rsf.util.TcpConnection;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.rsf.RsfRequestBody;
import com.ibm.hwmca.fw.rsf.RsfResultDetails;
import com.ibm.hwmca.fw.util.FileUtilities;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.rsf.MicrocodeFunctionRequestBody;
import com.ibm.hwmca.xfw.rsf.ProblemReportRequestBody;
import com.ibm.hwmca.xfw.rsf.TopologyRequestBody;
import com.ibm.hwmca.xfw.rsf.XFrameRsfRequestBody;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Per-connection state lives in instance fields that the command-loop methods read and update;
 * only the cancel flag is reached through synchronized accessors.
 */
public class ZPapHandler implements BaseRsfHandlersErrorIds, BaseRsfDataTransfer {
	
	/**
	 * Trace masks passed to Trace.trace: in this class T marks most method entry and exit traces,
	 * F marks status and failure notes, and D marks detailed data such as received commands and
	 * block sizes.
	 */
	private static String TRACE_MASKF = "XSSIQS F";
	private static String TRACE_MASKT = "XSSIQS T";
	private static String TRACE_MASKD = "XSSIQS D";
	/**
	 * Log identity shared by every FrameworkLog record this class writes.
	 */
	private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte)0xD4, "ZPapHandler");
	private static FrameworkLogAttributes infoLog = FrameworkLogAttributes.INFO_LOG;
	/**
	 * Log attributes used by the error helpers (logRetainError, logErrorAndExit,
	 * logErrorAndContinue); the info helpers use infoLog instead.
	 */
	private static FrameworkLogAttributes infoLogDisplayError = new FrameworkLogAttributes(false, false, true, true, true, true, false, (byte)0);
	/**
	 * Directory for temp files, filled in by the static block; if that lookup fails it stays null,
	 * and File.createTempFile then falls back to the platform default temp directory.
	 */
	private static File tempPath;
	/**
	 * Created once by the first READ_FILE and reused by later ones; doProcessing deletes the file
	 * when the command loop ends.
	 */
	private String tempFileName = null;
	private File tempFile = null;
	/**
	 * Result attribute key under which buildReply reports the names of phone files written during
	 * this exchange.
	 */
	private static String ACCT_FILES_DOWNLOADED = "Files downloaded";
	/**
	 * Command names as returned by ZPapCommandParser.getCommand; processCommand compares them with
	 * equals, so case and spelling must match exactly.
	 */
	private static final String GET_PARMS = "READ_COMFILE";
	private static final String READ_FILE = "READ_FILE";
	private static final String WRITE_FILE = "WRITE_FILE";
	private static final String DISCONNECT = "DISCONNECT";
	private static final String WRITE_MCF = "WRITE_MCF";
	private static final String WRITE_PHONE_LIST = "WRITE_PHONE_LIST";
	private static final String UPDATE_PHONE_NUMBER = "UPDATE_PHONE_NUMBER";
	private static final String EXECUTE_PGM = "EXECUTE_PGM";	
	private static final String WRITE_FILTER = "WRITE_FILTER";
	private static final String RETAIN_REPLY = "SEND_REPLY";	
	private static final String WRITE_FIX_LIST = "WRITE_FIX_LIST";
	private static final String WRITE_FIX_FILE = "WRITE_FIX_FILE";
	/**
	 * Result key under which writeFixList stores the converted fixpack file names.
	 */
	public static final String FIXPACK_LIST_ATTRIBUTE = "Fixpack List";	
	/**
	 * Request-body attribute that writeFixFile reads once to get the directory where fix files are
	 * staged.
	 */
	public static final String STAGING_DIRECTORY_ATTRIBUTE = "Staging Directory";
	/**
	 * Attribute names looked up in the parsed command attributes.
	 */
	private static final String attr_filename = "filename";
	private static final String attr_blocksize = "bs";
	private static final String attr_filesize = "fs";
	private static final String attr_returncode = "return code";
	private static final String attr_pgm_name = "programname";
	private static final String attr_error = "error message";
	private static final String attr_pmh = "pmh";
	private static final String attr_val_no_warranty = "Machine not warrantied";
	private static final String attr_slot = "slot";
	private static final String attr_basePn = "basePn";
	private static final String attr_configPn = "configPn";
	private static final String attr_country = "country";
	private static final String attr_region = "region";
	private static final String attr_desc = "desc";
	private static final String attr_prefix = "prefix";
	private static final String attr_multi = "multi";
	private final boolean testList = false;
	/**
	 * Sample WRITE_FIX_LIST message parsed by testFixList; each entry has the 11-character name
	 * plus 3-character qualifier form that convertFixName expects.
	 */
	private static final String fixListTest = 
		"<CID>WRITE_FIX_LIST</CID>"+
		"<FIXPACKS><FP>I01SQ001001 000</FP><FP>I01SQ001002 000</FP></FIXPACKS>";
	/**
	 * Required token lengths in convertFixName: 11 characters for the name part and 3 for the
	 * qualifier.
	 */
	private static final int FIX_DESCRIPTION_LENGTH = 11;
	private static final int FIX_QUALIFIER_LENGTH = 3;
	/**
	 * Code returned by doProcessing once the command loop ends; this class sets it to 0, 90, 99 or
	 * 999, and it stays 99 unless a command changes it.
	 */
	private int response = 99;
	/**
	 * Return-code value that buildReply maps to the NOT_WARRANTIED reason instead of the general
	 * RETAIN_ERROR.
	 */
	private static final String NO_WARRANTY_RC = "000000F0";
	/**
	 * Gates the method entry and exit traces; the detailed traces that are not wrapped in this
	 * test are written regardless.
	 */
	private static final boolean localTrace = true;
    /**
     * Set by transmit from the TCP path and closed by doProcessing on every exit after login
     * starts.
     */
    Socket connection;
	private String[] validTypes = {"RETAIN"};
	private String[] validVersions = {"0"};        
	private static String userPwd = "<USER_ID>/<PASSWORD>";
	/**
	 * Charset used for every conversion between command text and bytes, both for received messages
	 * and for length-prefixed replies.
	 */
	private static String encoding = "Cp500";
	/**
	 * Passed to RetainUtils.getLoginInfo when the login record is built; transmit sets it to 2
	 * when it creates an SdPapHandler.
	 */
	private int papId = 0;
	/**
	 * Base timeout for each RetainUtils.receive call; receiveCommand raises it once after a file
	 * has been sent.
	 */
	private static int defaultTimeout = 300000;
	/**
	 * Written by requestCancelling, possibly from another thread, and polled by the command loop
	 * and the readFile block loop.
	 */
	private boolean canceled = false;
	private boolean unregistered = false;	
	private int errorEventId;
	private boolean warrantyRegistrationError;	
	private boolean rename = true;
	/**
	 * Set after a WRITE_MCF block is stored; at DISCONNECT it selects mcf status "00" over the
	 * "06" no-MCF outcome.
	 */
	private boolean writeMcfDone = false;
	private boolean mcfRequest = false;
	private boolean problemRequest = false;
	
	/**
	 * Temp file that collects the blocks of the file being written; it is replaced when a block
	 * arrives for a different filename and cleared after the last block is moved.
	 */
	private File writeTemp = null;
	/**
	 * Filename of the write in progress; a block carrying a different name starts a new file and
	 * resets writeRemainder.
	 */
	private String oldFilename = null;
	/**
	 * Set by writeFile when a block completes a file; writeMcf reads it to report that the MCF has
	 * arrived.
	 */
	private boolean endOfWrite = false;
	/**
	 * Whole message that receiveCommand last received when payload bytes follow the XML header;
	 * rawDataStart is the offset of that payload, and writeFile consumes it and sets it back to
	 * null.
	 */
	private byte[] rawData;
	private int rawDataStart;
	/**
	 * Bytes still expected for the current write, starting at the fs value and reduced by each
	 * block's payload length.
	 */
	private long writeRemainder;
	/**
	 * Length of the last file sent by readFile; the next receiveCommand adds twice this value to
	 * its timeout and then sets it back to zero.
	 */
	private long lastFileLength = 0;
	/**
	 * Cp500 bytes of the closing list tags, built in the static block; each stays a single zero
	 * byte if that conversion fails.
	 */
	private static byte[] endBytes = {0};
	private static byte[] lcEndBytes = {0};
	/**
	 * Buffered streams over the connection's socket, created by transmit; every receive reads bin
	 * and every reply goes out through bout.
	 */
	BufferedInputStream bin;
	BufferedOutputStream bout;
	private XFrameRsfRequestBody rsfRequestBody;
    private BaseRsfRequestImpl request;
    /**
     * Created with the handler and filled in as commands run; getResult returns this same object.
     */
    private BaseRsfResultDetails resultDetails = new BaseRsfResultDetails();
	private String requestId;
	private String currentCommand;
	private HashMap commandAttributes;
	/**
	 * Phone file names written in this exchange, kept without duplicates and reported by
	 * buildReply under ACCT_FILES_DOWNLOADED.
	 */
	private ArrayList phoneFiles = null;  //names of the phone files downloaded
	/**
	 * True only while writePhoneList is inside writeFile, so the final block splits the staging
	 * path into a directory and a file name.
	 */
	private boolean phoneFile = false;
	/**
	 * When set, receiveCommand passes every message longer than 4 bytes to this handler and ends
	 * the loop after one message.
	 */
	private SdPapHandler sdHandler = null;
	/**
	 * Target directory for WRITE_MCF and WRITE_FIX_FILE; the first of those commands sets it, and
	 * later ones reuse the cached value.
	 */
	private String remotePath;
	/**
	 * Authentication token kept across calls so doProcessing fetches it at most once per handler;
	 * null means login without strong authentication.
	 */
	private String token = null;
	/**
	 * Makes the DISCONNECT reply go through buildByteReply, which reads binary values from the raw
	 * message text instead of the parsed string attributes.
	 */
	private boolean licccRequest = false;
	/**
	 * Reply attribute names whose values buildByteReply extracts as raw bytes with a 2-byte length
	 * prefix.
	 */
	private static ArrayList byteAttributes = new ArrayList();

	// initialize  (static block)
	static {
		try {			
			// On failure the error is logged and tempPath stays null, so temp files go to the
			// default directory.
			tempPath = new File(BaseFileControl.getFilePath("tmp"));
		}
		catch(HException e) {
			String traceMsg = "ZPapHandler: static block - Unable to get temp file path";
			Trace.trace(TRACE_MASKF, traceMsg);
			new FrameworkLog(logInfo, (short)28451, e).log(infoLog);
		}		
		
		try {
			// Converted with the Cp500 charset so they can be compared with received bytes; an
			// unsupported charset leaves the single zero byte in place.
			endBytes = "</AL>".getBytes(encoding);
			lcEndBytes = "</al>".getBytes(encoding);
		}
		catch (Exception e) {
			String traceMsg = "ZPapHandler: static block - Unable to build endBytes";
			Trace.trace(TRACE_MASKF, traceMsg);
			new FrameworkLog(logInfo, (short)28671, e).log(infoLog);
		}
		
		// Fixed set of binary reply attributes, filled once when the class loads.
		byteAttributes.add(LicccRequestBody.RSF_PERMANENT_AP_DATA);
		byteAttributes.add(LicccRequestBody.RSF_CAPACITY_BACKUP_DATA);
		byteAttributes.add(LicccRequestBody.RSF_ADDITIONAL_AP_DATA);
		byteAttributes.add(LicccRequestBody.RSF_CAPACITY_BACKUP_PW);
	}

	/**
	 * Set the flag to indicate that the current request has been cancelled.
	 * @see com.ibm.hwmca.base.rsf.handlers.BaseRsfDataTransfer#requestCancelling()
	 */
	public void requestCancelling() {
		// Only sets the flag; the command loop and the readFile block loop see it the next time
		// they test isCanceled.
		setCanceled(true);
	}

	/**
	 * @see com.ibm.hwmca.base.rsf.handlers.BaseRsfDataTransfer#getResult()
	 */
	public BaseRsfResultDetails getResult() {
		return resultDetails;
	}

	/**
	 * Entry point for one exchange: takes the socket from tcpPath, wraps its streams, classifies
	 * the body, then runs doProcessing. It returns 99 if the request is cancelled during the test
	 * wait, 999 if the body has the wrong class, and doProcessing's code otherwise; failures
	 * getting the socket or streams set CONNECT_ERROR and are rethrown.
	 */
	public int transmit(TcpConnection tcpPath, RsfRequestBody requestBody, BaseRsfRequestImpl request) throws IOException {
		// test for test/wait build
		if (BaseRemoteSupportFacility.testRQ) {
			Trace.trace(TRACE_MASKF, "ZPapHandler.transmit(): about to execute test wait");
			try {Thread.sleep(BaseRemoteSupportFacility.testWait);} catch (InterruptedException e) {/*NO-OP*/}
			Trace.trace(TRACE_MASKF, "ZPapHandler.transmit(): finished executing test wait");
			if(isCanceled()) {
		    	Trace.trace(TRACE_MASKF, "<- ZPapHandler.transmit(): Canceled during test wait");
				return 99;
			}
		}
		if(localTrace) {Trace.trace(TRACE_MASKT, "-> ZPapHandler::transmit()");}
		try {
			connection = tcpPath.getSocket();
		}
		catch (IOException e) {
			logInfoAndContinue("ZPapHandler: unable to get socket from path", e, (short)28486);
			resultDetails.setReasonCode(BaseRsfResultDetails.CONNECT_ERROR);
			throw e;
		}
		
	    // The body must be an XFrameRsfRequestBody; later steps read its attributes and XML form
	    // through this field.
	    this.rsfRequestBody = (XFrameRsfRequestBody)requestBody;
	    this.request = request;
	    
	    // prepare I/O
		try {
			bin = new BufferedInputStream(connection.getInputStream());
			bout = new BufferedOutputStream(connection.getOutputStream());
		}
		catch (IOException e) {
			resultDetails.setReasonCode(BaseRsfResultDetails.CONNECT_ERROR);
			logInfoAndContinue("ZPapHandler: Exception constructing I/O streams ", e, (short)28486);
			Trace.trace(TRACE_MASKT, "<- ZPapHandler::transmit ");
			throw e;  //rethrow to client
		}
		
		//determine what type of request we have
		try{
			rsfRequestBody.getClass().getName();
			
			// Only one of the mcf, liccc and problem flags is set, tested in that order; they
			// change how DISCONNECT is answered.
			if(rsfRequestBody instanceof MicrocodeFunctionRequestBody) {
				mcfRequest = true;
			}
			else if(rsfRequestBody instanceof LicccRequestBody) {
				licccRequest = true;
			}
			else if(rsfRequestBody instanceof ProblemReportRequestBody) {	
				problemRequest = true;
				
				//check if the alternate file list can be used for this request
				if (tcpPath.isHighPerformance() && ((ProblemReportRequestBody)rsfRequestBody).getAlternateFileListCriteria() == 1) {
					((ProblemReportRequestBody)rsfRequestBody).setUseAlternateFileList(true);
				}
				
				//determine problem type, and create SdPapHandler if it's a Service Director Event
				String type = rsfRequestBody.getAttribute("Problem Type");
				
				// Problem types "3" and "4" hand the conversation to an SdPapHandler and switch
				// the login record to papId 2.
				if (type!=null && (type.equals("3") ||
						type.equals("4"))) {
					Trace.trace(TRACE_MASKF, "ZPapHandler.transmit: detected need for sd Pap");
					try {
						sdHandler = new SdPapHandler(this, resultDetails, (ProblemReportRequestBody)rsfRequestBody);	
						papId = 2;
					}
					catch (ClassCastException e) {
						logInternalError("ZPapHandler.transmit(): error in service director handler - invalid content type.  Found "
										+rsfRequestBody.getClass().getName(), e);
						if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::transmit()");}
						return 999;	
					}
				}
			}
		}
		catch(ClassCastException c) {
			logInternalError("ZPapHandler.transmit(): wrong class type for request. Found " +
					rsfRequestBody.getClass().getName() + ".", c);
			resultDetails.setErrLogMsg("Invalid request class type.  Found " + rsfRequestBody.getClass().getName());
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::transmit()");}
			return 999;		
		}   
				
		int rc = doProcessing();
		if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::transmit");}
		return rc;
		}
			
	/**
	 * Logs in and then runs the command loop. It returns 999 if the token or the login record
	 * cannot be built, 99 if the request was cancelled before login, the nonzero login result, or
	 * response after the loop; an I/O error in the loop is rethrown after cleanup.
	 */
	private int doProcessing() throws IOException {
		// login to retain
		int rc = 0;
		boolean OK;		
		if(localTrace) {Trace.trace(TRACE_MASKT, "-> ZPapHandler::doProcessing");} 
		
		byte[] loginRecord;
		
		try{
			// A token fetched by an earlier call is reused rather than requested again.
			if(token == null) {
				token = RetainUtils.getRetainToken(request, resultDetails);
			}			
		    loginRecord = RetainUtils.getLoginInfo(papId, rsfRequestBody, token);
		}
		catch(IOException e) {
			logErrorAndContinue("ZPapHandler: I/O Exception getting auth token", e, (short)28480);
			throw e;
		}
		catch(Exception e) {
			// A missing token when owning credentials exist is logged as an authentication
			// failure; any other exception is logged as an internal error.
			if ((token==null) && (request.getOwningCredentials()!=null)) {
				logErrorAndContinue("ZPapHandler: Exception getting auth token", e, (short)28480);				
			}
			else {
				logInternalErrorAndContinue("ZPapHandler error getting login info", e);
			}
			resultDetails.setErrLogMsg("Error getting login record for "+rsfRequestBody.getClass().getName());
			return 999;
		}
		
		// Checked after the login record is built but before any bytes are sent, so a cancelled
		// request never logs in.
		if(this.isCanceled()) {
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::doTransfer already canceled");}
			return 99;
		}
		
		// Owning credentials mean strong authentication is needed, so reaching this point with no
		// token is fatal for the request.
		if ((token==null) && (request.getOwningCredentials()!=null)) {
			// a token is required for this request but none was built
			logErrorAndContinue("ZPapHander: Token returned null from getToken", null, (short)28480);				
			resultDetails.setErrLogMsg("Error: null token returned from getToken()");
			return 999;
		}

		// always try strong authentication if a token has been built
		boolean strongAuth = true;
		if(token==null) {
			Trace.trace(TRACE_MASKF, "ZPapHandler: login not using strong authentication");
			strongAuth = false;
		}
		else {
			Trace.trace(TRACE_MASKF, "ZPapHandler: login using strong authentication");
			strongAuth = true;
		}

		warrantyRegistrationError = false;		
		// Reset before each login; strongAuth is true exactly when a token is held.
		int loginResult = RetainUtils.loginToRetain(request, connection, bin, bout, loginRecord, resultDetails, strongAuth);
			
		// A failed login closes the socket and returns the login code unchanged, leaving response
		// untouched.
		if (loginResult!=0){
			logInfoAndContinue("ZPapHander: non success from login to RETAIN", null, (short)28530);
			try {
				connection.close();
			}
			catch(IOException e) {
				Trace.trace(TRACE_MASKF, "ZPapHandler::doProcessing() Error closing connection");
			}
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::doProcessing()");}
			return loginResult;
		}
		
		//get and process command from RETAIN
		OK = true;
		try {
			// Runs while each command asks to continue and no cancel has arrived; DISCONNECT,
			// errors and invalid commands return false and end the loop.
			while (OK&&!isCanceled()) {
				OK = receiveCommand();
			}
			// Partial temp files from reads and unfinished writes are removed before the
			// connection closes.
			if (tempFile != null) {tempFile.delete();}
			if (writeTemp != null) {writeTemp.delete();}
			try {
				connection.close();
			}
			catch(IOException e) {
				Trace.trace(TRACE_MASKF, "ZPapHandler::doProcessing() Error closing connection");
			}
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::doProcessing() OK");}		
		}
		catch (IOException i) {
			Trace.trace(TRACE_MASKF, "ZPapHandler::doProcessing() IOException");
			Trace.trace(TRACE_MASKF, i);
			// The same cleanup runs on the I/O error path, which then rethrows instead of
			// returning response.
			if (tempFile != null) {tempFile.delete();}
			if (writeTemp != null) {writeTemp.delete();}
			// close connection
			try {
				connection.close();
			}
			catch(IOException e) {
				Trace.trace(TRACE_MASKF, "ZPapHandler.doProcessing Error closing connection");
			}
			throw i;
		}
		return response;
	}
	
	//returns true if processing should continue
	private boolean receiveCommand() throws IOException {
		if(localTrace) {Trace.trace(TRACE_MASKD, "-> ZPapHandler::receiveCommand()");}
		String nextCommand = null;
		byte[] datalength = new byte[2];
		int timeout = defaultTimeout;
		// Extends the wait after a file upload: with a base of 300000 and lastFileLength 100000
		// the timeout becomes 300000 + 200000 = 500000; the length is then cleared so only this
		// receive is extended.
		if (lastFileLength>0) {
			timeout+=(int)lastFileLength*2;
			lastFileLength = 0;
		}
		// Cleared so a command without payload cannot reuse the block from the previous message.
		rawData = null;
		
		if(!isCanceled()) {
			// got a return, get the actual data			
			byte[] data;
			try {
				data = RetainUtils.receive(connection, bin, timeout);
				// A null receive is treated as a timeout: RETAIN_ERROR is set, response becomes
				// 99, and the loop ends.
				if (data==null) {
					logInfoAndContinue("ZPapHandler.receiveCommand: no data in RETAIN command (probably receive timeout)", null, (short)28530);
					resultDetails.setReasonCode(BaseRsfResultDetails.RETAIN_ERROR);
					response = 99;
					if(localTrace) {Trace.trace(TRACE_MASKD, "<- ZPapHandler::receiveCommand() false");}
					return false;
				}
								
				if (data.length>4) {
					if (sdHandler!=null) {
						sdHandler.processCommand(data);
						response = sdHandler.getResult();
						return false;	
					}
					// findXmlLength gives the length of the XML header; any bytes after it are
					// file payload, kept as the whole array plus the offset rawDataStart.
					rawDataStart = RetainUtils.findXmlLength(data);
					nextCommand = new String(data, 0, rawDataStart, encoding);
					Trace.trace(TRACE_MASKD, "ZPapHandler.receiveCommand:'" + nextCommand + "'");
					if (rawDataStart<data.length) {
						rawData = data;
					}
				}
				else {
					nextCommand = new String(data, encoding);
				}
			}
			catch(IOException i) {
				logInfoAndContinue("ZPapHandler.receiveCommand: I/O Error receiving PAP request", i, (short)28592);				
				if(localTrace) {Trace.trace(TRACE_MASKD, "<- ZPapHandler::receiveCommand() throw I/O Exception");}
				resultDetails.setReasonCode(BaseRsfResultDetails.RECEIVE_ERROR);
				response = 99;
				throw i;
			}			
			// A 4-byte reply is logged in hex and stops the loop; logRetainError has already set
			// response to 999.
			if(data.length==4) {
				// a 4 byte reply means an unrecoverable error occurred in RETAIN PAP processing
				logRetainError("ZPapHandler.receiveCommand: Error from Retain Pap:"+RsfHexadecimal.buildHexadecimalString(nextCommand.getBytes(encoding)));
				if(localTrace) {Trace.trace(TRACE_MASKD, "<- ZPapHandler::receiveCommand() false");}
				return false;
			}
			else {
				// parse the command
				boolean retval = processCommand(nextCommand);
				if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::receiveCommand()" + retval);}
				return retval;
			}
		}
		if(localTrace) {Trace.trace(TRACE_MASKD, "<- ZPapHandler::receiveCommand() false");}
		return false;
	}	

	// returns true if should continue
	// this must be a string because "SEND_REPLY" command contains bytes
	private boolean processCommand(String data) throws IOException {
		if(localTrace) {Trace.trace(TRACE_MASKT, "-> ZPapHandler::processCommand()");}
		ZPapCommandParser parser = new ZPapCommandParser(data);
		String command = parser.getCommand();
		
		if(command==null) {
			// no command: record the first bytes received and disconnect
			int datalength = Math.min(data.length(), 8);
			logRetainInfo("ZPapHandler: No command from RETAIN PAP.  First 8 (or less) bytes received="+
									RsfHexadecimal.buildHexadecimalString(data.substring(0, datalength).getBytes(encoding)));
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::processCommand() no command");} 
			return false;
		}
		
		HashMap attributes = parser.getAttributes();
		
		//decide what next step to take
		boolean retval = false;
		if (command.equals(GET_PARMS)) {
			retval = getParms(attributes);
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::processCommand() GET_PARMS " + retval);}
			return retval;
		}
		
		else if (command.equals(READ_FILE)) {
			retval = readFile(attributes);
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::processCommand() READ_FILE " + retval);}
			return retval;
		}
		else if (command.equals(WRITE_FILE)) {
			retval = writeFile(attributes, null);
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::processCommand() WRITE_FILE " + retval);}
			return retval;
		}
		else if (command.equals(DISCONNECT)) {
			// Set before the reply is built; buildReply may raise it to 999 if the reply carries a
			// non-zero return code.
			response = 0;
			if (licccRequest) {
				buildByteReply(data);
			}
			else {			
				buildReply(attributes);
			}
			RsfResultDetails rsfDetails = resultDetails.getRsfResultDetails();
			if (writeMcfDone) {
				request.completedMcf(true); //pass true because we have result  MCF
				rsfDetails.putAttribute("mcf status", "00");
			}
			else if (mcfRequest){ //the required mcf was not returned (note: this may be a cancel)
				rsfDetails.putAttribute("mcf status", "06");
				resultDetails.setReasonCode(100);
				resultDetails.setReasonCodeMessage(new LocalizableText("com/ibm/hwmca/rsf/res/text", "request.nomcl"));
			}
			else { //normal disconnect
				resultDetails.setReasonCode(0);
			}
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::processCommand() DISCONNECT false means disconnect");}
			return false;
		}
		else if (command.equals(WRITE_MCF)) {
			retval = writeMcf(attributes);
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::processCommand() WRITE_MCF " + retval);}
			return retval;
		}
		//write phone list
		else if (command.equals(WRITE_PHONE_LIST)) {
			retval = writePhoneList(attributes);
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::processCommand() WRITE_PHONE_LIST " + retval);}
			return retval;
		}
		else if (command.equals(UPDATE_PHONE_NUMBER)) {
			retval = updatePhoneNumber(attributes);
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::processCommand() UPDATE_PHONE_NUMBER " + retval);}
			return retval;
		}
		else if (command.equals(EXECUTE_PGM)) {
			// The program name may be null when the attribute is absent; the loop continues
			// whatever the call does.
			request.executeProgram((String)attributes.get(attr_pgm_name));
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::processCommand() EXECUTE_PGM true no matter what happened");} 
			return true;
		}
		else if (command.equals(WRITE_FILTER)) {
			// Handled exactly like WRITE_FILE, with no target path and therefore no check on the
			// filename.
			retval = writeFile(attributes, null);
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::processCommand() WRITE_FILTER " + retval);}
			return retval;
		}
		else if (command.equals(WRITE_FIX_FILE)){
			retval = writeFixFile(attributes);
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::processCommand() WRITE_FILTER " +retval);}
			return retval;
		}
		else if (command.equals(WRITE_FIX_LIST)) {
			// The parser's fix-file list goes straight to writeFixList, which rewrites its entries
			// in place.
			retval = writeFixList(parser.getFixFiles());
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::processCommand() WRITE_FILTER " + retval);}
			return retval;
		}
		
		// not legal command
		else {
			logRetainInfo("Invalid command from RETAIN PAP:"+command);
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::processCommand() invalid command");}
			return false;
		}
	}

	/**
	 * Copies each byteAttributes value out of the raw DISCONNECT text as bytes. It finds
	 * "<an>name" or "<AN>name", then the value tag in the same case, reads a 2-byte length, checks
	 * the closing tag and stores that many bytes. A missing name, a missing value tag or a length
	 * that overruns the data skips that attribute; an exception stops the rest.
	 */
	private void buildByteReply(String data) {
		if(localTrace) {Trace.trace(TRACE_MASKT, "-> ZPapHandler::buildByteReply()");}
		int dataLength = data.length();
		response = 0;
		RsfResultDetails rsfDetails = resultDetails.getRsfResultDetails();
		Iterator attributes = byteAttributes.iterator();
		while (attributes.hasNext()) {
			String attr = (String)attributes.next();
			String search1 = "<an>" + attr;
			String search2 = "<AN>" + attr;
			int index = data.indexOf(search1);
			String valueSearch;
			int startIndex;
			if (index<0) {
				index = data.indexOf(search2);
				if (index<0) {
					Trace.trace(TRACE_MASKF, "ZPapHandler.buildByteReply() attribute '" + attr + "' not found");
					continue;
				}
				startIndex = index+search2.length();
				valueSearch = "<AV>";
			}
			else {
				startIndex = index+search1.length();
				valueSearch = "<av>";
			}
			// indexOf returns -1 when the tag is absent, so after adding 4 the index is 3, and the
			// test below catches that case.
			index = data.indexOf(valueSearch, startIndex);
			index+=4; //account for <av> part
			if (index<4) {
				logErrorAndContinue("ZPapHandler.buildByteReply() '" + valueSearch + "' not found " +
									"for attribute '" + attr + "'", null, (short)28530);
				continue;
			}
			try {
				// the value starts with a 2 byte length
				byte[] lbuffer = data.substring(index,index+2).getBytes(encoding);
				int valueLength;
				byte andByte = (byte)0x7F;
				// The low byte is masked with 255 when it is negative as a byte: bytes 0x01 0x90
				// give 1*256 + 144 = 400, while 0x01 0x2C give 256 + 44 = 300.
				if (lbuffer[1]<0) {
					valueLength=lbuffer[0]*256+(lbuffer[1]&(andByte+128));
				}
				else {
					valueLength=lbuffer[0]*256+lbuffer[1];
				}
				index+=2;
				// The value plus its 5-character closing tag must fit in the data: with dataLength
				// 500, index 200 and valueLength 300, 305 > 300, so the attribute is skipped.
				if (valueLength+5>
					dataLength-index) {
					logErrorAndContinue("ZPapHandler.buildByteReply() Attribute value length error for " + attr + 
										": value length="+valueLength+", total data length=" + dataLength + ", and startIndex="+index, null, (short)28530);
					continue;
				}
				String endChars = data.substring(index+valueLength, index+valueLength+5);
				// A wrong closing tag is only logged; the value is still stored.
				if (!endChars.equals("</av>")&&!endChars.equals("</AV>")) {
					logErrorAndContinue("ZPapHandler.buildByteReply() End of attribute value for " + attr + 
							" contains " + endChars+".  Should contain </AV> or </av>", null, (short)28530);
				}
				byte[] byteData = data.substring(index, index+valueLength).getBytes(encoding);
				rsfDetails.putAttribute(attr, byteData);
				Trace.trace(TRACE_MASKF, "ZPapHandler.buildByteReply: attribute " + attr + " written with " +
							byteData.length + " bytes.");
			}
			catch(Exception e) {
				logInternalError("ZPapHandler.buildByteReply() encoding problem", null);
				return;
			}
		}
		if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::buildByteReply()");}
	}
	
	/**
	 * Copies every non-null string attribute of the DISCONNECT command into the result details and
	 * resets response to 0. A "return code" other than "00000000" sets RETAIN_ERROR, or
	 * NOT_WARRANTIED for NO_WARRANTY_RC, and response 999; the remaining attributes are still
	 * copied.
	 */
	private void buildReply(HashMap attributes) {
		if(localTrace) {Trace.trace(TRACE_MASKT, "-> ZPapHandler::buildReply()");}
		// package reply in RsfResultDetails and set response code
		response = 0;
		RsfResultDetails rsfDetails = resultDetails.getRsfResultDetails();
		Iterator keys = attributes.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String)keys.next();

			String value = (String)attributes.get(key);
			if(value==null) {continue;}

			Trace.trace(TRACE_MASKF, "ZPapHandler.buildReply: attribute " + key + "=" + value + ".");
			rsfDetails.putAttribute(key, value);
			if (key.equals(attr_returncode)&&!value.equals("00000000")) {
				String errormsg = (String)attributes.get(attr_error);
				if (errormsg==null) {
					errormsg = "";
				}
				else {errormsg=" Message from retain:"+"\""+errormsg+"\"";}
				//set reason code.
				String logMsg = "ZPapHandler: RETAIN return code value="+value+"."+errormsg;
				resultDetails.setReasonCode(BaseRsfResultDetails.RETAIN_ERROR);
				if (value.equals(NO_WARRANTY_RC)) {
					logMsg = "ZPapHandler: Machine not under warranty." + errormsg;
					resultDetails.setReasonCode(BaseRsfResultDetails.NOT_WARRANTIED);
				}

				logInfoAndContinue(logMsg, null, (short)28530);
				response = 999;
			}
		}
		
		// Phone file names go in only when at least one phone list was written during this
		// exchange.
		if(phoneFiles!=null&&!phoneFiles.isEmpty()) {
			//get newly downloaded phone files and send to result details
			rsfDetails.putAttribute(ACCT_FILES_DOWNLOADED, phoneFiles);
		}
		if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::buildReply()");}
	}
	
	/**
	 * Parses the fixed sample message and returns its fix list, or an empty list if the command is
	 * not WRITE_FIX_LIST.
	 */
	private ArrayList testFixList() {
		ZPapCommandParser parser = new ZPapCommandParser(fixListTest);
		String command = parser.getCommand();
		Trace.trace(TRACE_MASKD, "ZPapHandler.testFixList command=" + command);
		if (command.equals(WRITE_FIX_LIST)) {
			return parser.getFixFiles();
		}
		else {
			return new ArrayList();	
		}
	}
		
	
	/**
	 * Converts each fixpack entry to a file name and stores the list in the result. A bad entry is
	 * logged, which sets RETAIN_ERROR, and dropped; for example "I01SQ001001 000" and "bad" yield
	 * ["01SQ001_001_000.rpm"]. After conversion response and reason code are both set to 0, and
	 * any non-null list returns true.
	 */
	private boolean writeFixList(ArrayList list) {
		if(localTrace) {Trace.trace(TRACE_MASKT, "-> ZPapHandler::writeFixList()");}
		boolean error = false;
		if(list==null) {
			logRetainInfo("ZPapHandler.writeFixList null list");
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::writeFixList() false");}
			return false;
		}
		//build an array list of names
		for (int i = 0; i < list.size(); i++) {
			try {				
				list.set(i, convertFixName((String)list.get(i)));
			}
			catch (Exception e) {
				logRetainInfo("Error in fix name-" + e.getMessage());
				error = true;
				// A null keeps the other entries at their indexes during the loop; the nulls are
				// removed below.
				list.set(i, null); //place a null to keep name location in other lists
			}
			
		}
		response = 0;
		resultDetails.setReasonCode(0);
		RsfResultDetails rsfDetails = resultDetails.getRsfResultDetails();
		if(error) {
			ArrayList newList = new ArrayList();
			Iterator fixes = list.iterator();
			while (fixes.hasNext()) {
				String fix = (String)fixes.next();
				if (fix!=null) {newList.add(fix);}
			}
			rsfDetails.putAttribute(FIXPACK_LIST_ATTRIBUTE, newList);
		}
		else {
			rsfDetails.putAttribute(FIXPACK_LIST_ATTRIBUTE, list);
		}
		if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::writeFixList()");}
		return true;
	}
	
	
	/**
	 * Resolves the staging directory once, converts the fixpack name in the attributes into its
	 * file name, then stores the block through writeFile in that directory. It returns false, with
	 * the error logged, if there is no directory or the name cannot be converted.
	 */
	private boolean writeFixFile(HashMap attributes) throws IOException {
		if(remotePath==null) {
			remotePath = rsfRequestBody.getAttribute(STAGING_DIRECTORY_ATTRIBUTE);
			// Adds a trailing separator so the name can be appended directly: "/stage" becomes
			// "/stage/" where the separator is '/'. An empty value is left as it is.
			if (remotePath!=null && remotePath.length()>0 && remotePath.charAt(remotePath.length()-1)!=File.separatorChar) {
				remotePath = remotePath + File.separatorChar;
			}
		}
		if(remotePath==null) {
			logInternalError("ZPapHandler.writeFixFile: no remote path for request body of type '" +
					rsfRequestBody.getClass().getName() + "'", null);
			return false;
		}
		if(localTrace) {Trace.trace(TRACE_MASKT, "-> ZPapHandler::writeFixFile() remotePath: " + remotePath);}
		try{
			attributes.put(attr_filename, convertFixName((String)attributes.get(attr_filename)));
		}
		catch (Exception e) {
			logRetainError("WriteFixFile: convert filename error -" + e.getMessage());	
			return false;
		}
		if(localTrace) {Trace.trace(TRACE_MASKT, "<> ZPapHandler::writeFixFile() calling writeFile");}
		return writeFile(attributes, remotePath);
	}
	
	/**
	 * Turns "XNNNNNNNSSS QQQ" into "NNNNNNN_SSS_QQQ" with ".rpm" when X is 'I' and ".xml" when X
	 * is 'C'. For example "I01SQ001001 000" becomes "01SQ001_001_000.rpm". Null input, a token
	 * count other than two, wrong token lengths or another first letter throw
	 * IllegalArgumentException.
	 */
	private String convertFixName(String input) throws IllegalArgumentException{
		String suffix;
		if(localTrace) {Trace.trace(TRACE_MASKT, "-> ZPapHandler::convertFixName() input='" + input + "'");}
		if (input==null) {
			throw new IllegalArgumentException("Fixpack file name is null");
		}
		StringTokenizer myTokens = new StringTokenizer(input);
		if(myTokens.countTokens()!=2) {
			throw new IllegalArgumentException("Error in fixpack file name '" +
					input + "': invalid number of tokens=" + myTokens.countTokens() + ". Should be 2");
		}
		String[] data = new String[2];
		data[0] = myTokens.nextToken();
		data[1] = myTokens.nextToken();
		if ((data[0].length()==(FIX_DESCRIPTION_LENGTH))&&(data[1].length()==FIX_QUALIFIER_LENGTH)) {
			if(data[0].charAt(0)=='C'){
				suffix = ".xml";
			}
			else if (data[0].charAt(0)=='I') {
				suffix = ".rpm";
			}
			else {
				throw new IllegalArgumentException("First character of fixpack" +
						" file name'" + input + "' must start with I or C");
			}
			String name = data[0].substring(1,8)+"_"+data[0].substring(8, data[0].length())+
			"_"+data[1]+suffix;
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::convertFixName() to '" + name + "'");}	
			return name;
		}
		else {
			throw new IllegalArgumentException("Error in fixpack file name'" +
					input + "': invalid format not CPPNNSSSFFF DDD");
		}
	}
		
	/**
	 * Updating a phone number is not supported; the request is logged and processing continues.
	 * 
	 * @param attributes
	 * @return always true
	 */
	private boolean updatePhoneNumber(HashMap attributes) {
		logInternalInfoAndContinue("<> ZPapHandler::updatePhoneNumber(): Function currently not supported ", null);
		return true;		
	}
		
	/**
	 * Writes a phone list block to the staging file path that the request body gives for the
	 * filename. The phoneFile flag makes the final block be moved to that exact directory and
	 * name; the flag is cleared on both outcomes, and the bare filename is recorded once in
	 * phoneFiles.
	 */
	private boolean writePhoneList(HashMap attributes) throws IOException {
		if(localTrace) {Trace.trace(TRACE_MASKT, "-> ZPapHandler::writePhoneList()");}
    	String filename = (String)attributes.get(attr_filename);
    	if (filename==null) {
    		logRetainError("ZPapHandler.writePhoneList: no filename in write phone list request.");
    		return false;
    	}
    	String pathname = null;
    	try {
    		// Only a PhoneListRequestBody can name a staging path; any other body type is logged
    		// as an internal error and ends the loop.
    		pathname = ((PhoneListRequestBody)rsfRequestBody).getStagingFilePath(filename);
    	}
    	catch(ClassCastException e) {
    		logInternalError("ZPapHandler.writePhoneList: body is not of type PhoneListRequestBody but is of type " + 
    						 rsfRequestBody.getClass().getName(), e);
    		return false;
    	}
    	
    	if(pathname==null) {
    		logInternalError("ZPapHandler.writePhoneList: no staging path for " + filename, null);
    		return false;
    	}
    	
    	phoneFile = true;
		if(writeFile(attributes, pathname)) {
			//remember the downloaded file			
			if(phoneFiles==null) {
				phoneFiles = new ArrayList();
			}
			if(!phoneFiles.contains(filename)) {
				phoneFiles.add(filename);
			}
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::writePhoneList() OK");}
			phoneFile = false;
			return true;
		}
		else {
			phoneFile = false;
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::writePhoneList() unsuccessful writeFile");}
			return false;
		}
	}
	
	/**
	 * Stores an MCF block in the staging path of the MicrocodeFunctionRequestBody, which is cached
	 * in remotePath. Each stored block sets writeMcfDone; once writeFile has set endOfWrite,
	 * completedMcf(false) reports the file as present before the final result exists.
	 */
	private boolean writeMcf(HashMap attributes) throws IOException {
		if(remotePath==null) {
			try {
				remotePath = ((MicrocodeFunctionRequestBody)rsfRequestBody).getStagingPathname();
			}
			catch (ClassCastException e) {
				logRetainError("WRITE_MCF received but rsfRequestBody is of type '" + 
										rsfRequestBody.getClass() + "'");
				return false;
			}
		}
		if(localTrace) {Trace.trace(TRACE_MASKT, "-> ZPapHandler::writeMcf() remotePath: " + remotePath);}
		if(writeFile(attributes, remotePath)) {
			writeMcfDone = true;
			if (this.endOfWrite) {
				request.completedMcf(false); //pass false because we don't have the result yet
			}
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::writeMcf() true");}
			return true;
		}
		else {
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::writeMcf() false");}
			return false;
		}
		
	}
	
	/**
	 * Stores one received block of the named file. Blocks with the same filename are appended to
	 * one temp file; a different name starts a new temp file with writeRemainder = fs. When the
	 * remainder fits in one block, the temp file is moved to path/filename. It returns false on a
	 * missing or bad attribute, an unsafe name, a temp-file failure or a failed move.
	 */
	private boolean writeFile(HashMap attributes, String path) throws IOException {
		if(localTrace) {Trace.trace(TRACE_MASKT, "-> ZPapHandler::writeFile()");}

		String filename = (String)attributes.get(attr_filename);
		if (filename==null) {
			logRetainError("ZPapHandler.writeFile: no filename found in RETAIN command");
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::writeFile()");}
			return false;
		}
		Trace.trace(TRACE_MASKF, "ZPapHandler::writeFile(): filename=" + filename);
		// The name is checked for absolute form and ".." only when a target directory is given;
		// WRITE_FILE and WRITE_FILTER pass null and skip this check.
		if (path!=null && !isNameWithinDirectory(filename)) {
			logRetainError("ZPapHandler.writeFile: filename '" + filename + "' is outside the target directory");
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::writeFile()");}
			return false;
		}
		
		String bs = null;
		String fs = null;
		try {
			// A missing bs or fs makes trim throw, which is reported as missing data.
			bs = ((String)attributes.get(attr_blocksize)).trim();
			fs = ((String)attributes.get(attr_filesize)).trim();
		}
		catch (Exception e) {
			logRetainError("ZPapHandler.writeFile: Missing data from PAP"
							+" - blocksize(bs):"+bs+" or filesize: "+fs);
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::writeFile()");}
			return false;
		}
		
		int blockSize;
		int fileSize;
		try {
			blockSize = Integer.parseInt(bs);
			fileSize = Integer.parseInt(fs);
		}
		catch (Exception e) {
			logRetainError("ZPapHandler.writeFile: Invalid data from PAP"
							+" for blocksize(bs):"+bs+" or filesize: "+fs);
			if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::writeFile()");}
			return false;
		}
		
		// Payload bytes after the XML header; zero when the message had no payload.
		int dataLength = (rawData == null) ? 0 : rawData.length - rawDataStart;
		Trace.trace(TRACE_MASKD, "ZPapHandler.writeFile: filename=" + filename
							+" old filename=" + oldFilename);
		// Worked case with fs=10000 and bs=4096: 10000 > 4096 so the block is appended and 5904
		// remains, then 1808 remains, then 1808 <= 4096 so the third block finishes the file and
		// the remainder becomes 0.
		if (!filename.equals(oldFilename)) {
			writeRemainder = fileSize;
		}
		Trace.trace(TRACE_MASKF, "ZPapHandler.writeFile: remainder="+writeRemainder
					+" blockSize="+blockSize
					+" data length="+dataLength);
		// A size mismatch is only logged; the received bytes are still written.
		if (dataLength!=writeRemainder&&dataLength!=blockSize) {
			// log something so that we will know if this happens
			logInfoAndContinue("ZPapHandler.writeFile: incorrect amount of data read:" +
					" remainder="+writeRemainder
					+" blockSize="+blockSize
					+" data length="+dataLength, null, (short)28530);
		}
		// A new temp file is made for the first write or for a new filename, and any unfinished
		// temp file of the previous name is deleted.
		if (writeTemp==null
             ||!filename.equals(oldFilename)) {
			if (writeTemp!=null) {
				writeTemp.delete();
			}
			Trace.trace(TRACE_MASKD, "ZPapHandler.writeFile: about to create new temp file for " + tempPath);
			try {
				writeTemp=File.createTempFile("iqy",".tmp",
												tempPath);
				oldFilename = filename;
			}
			catch (IOException e) {
				logErrorAndExit("ZPapHandler.writeFile: unable to create temp file", e, (short)28451, BaseRsfResultDetails.RSF_ERROR);
				return false;
			}					
		}
								
		Trace.trace(TRACE_MASKF, "ZPapHandler.writeFile: writeFile="+writeTemp);
		if (rawData != null) {RetainUtils.appendToFile(writeTemp, rawData, rawDataStart, dataLength);}

		// Cleared so the same payload cannot be appended twice.
		rawData = null;
		if (writeRemainder<=blockSize) {
			//last block: move the file to its destination
			endOfWrite = true;				
			// Splits the staging path at its last separator: "/a/b/list.txt" gives path "/a/b/"
			// and filename "list.txt"; with no separator, path becomes "" and filename is the
			// whole string.
			if (phoneFile) { //set a new path and filename if it is a phone list
				String stagingPath = path;
				int sepChar = stagingPath.lastIndexOf(File.separatorChar) + 1;
				//set new values
				path = stagingPath.substring(0, sepChar);
				filename = stagingPath.substring(sepChar);
				Trace.trace(TRACE_MASKF, "ZPapHandler.writeFile phone file path=" + path + " filename=" + filename);
			}
			boolean result = RetainUtils.moveNewFile(request, writeTemp, filename, path);
			// Cleared so the next transfer, even one with the same name, starts a new temp file.
			writeTemp = null;
			// On a failed move the remainder is not reduced and the loop ends.
			if (!result) {return false;}
		}
		writeRemainder-=dataLength;
		if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::writeFile() true");}
		return true;
	}
	
	/**
	 * Rejects absolute names and any '/'- or '\'-separated segment that is exactly "..":
	 * "sub/../x" is rejected, while "a..b" passes because only whole segments are compared.
	 */
	private static boolean isNameWithinDirectory(String filename) {
		if (new File(filename).isAbsolute()) {
			return false;
		}
		StringTokenizer parts = new StringTokenizer(filename, "/\\");
		while (parts.hasMoreTokens()) {
			if (parts.nextToken().equals("..")) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Fetches the requested file into a temp file, by local copy or by request.getFile, zips it
	 * unless the body is a TopologyRequestBody, and sends whichever copy is smaller in blocks of
	 * bs bytes. Each block is a 2-byte length, a header carrying the bytes left, then the data. If
	 * the file cannot be prepared or read, a "GET FILE FAILED" block is sent instead; it returns
	 * false only on missing input or cancel.
	 */
	private boolean readFile(HashMap attributes) throws IOException {
		if(localTrace) {Trace.trace(TRACE_MASKT, "-> ZPapHandler::readFile()");}
		boolean fileReady = true;
		
		String filename = (String)attributes.get(attr_filename);
		if (filename==null) {
			logRetainError("ZPapHandler.readFile: no filename found in RETAIN command");
			return false;
		}
		
		String bs = (String)attributes.get(attr_blocksize);
		int blockSize;
		try {
			// A missing bs gives a null string, which parseInt rejects, so it is reported like a
			// malformed value.
			blockSize = Integer.parseInt(bs);
		}
		catch (Exception e) {
			logRetainError("ZPapHandler.readFile: Invalid data from PAP for blocksize:"+bs);
			return false;
		}
		
		//create temp file needed for zipping later on
		if (tempFileName==null) {
			try {				
				tempFile = File.createTempFile("iqy",".tmp", tempPath);
				tempFileName = tempFile.getAbsolutePath();
			}
			catch(IOException ioe) {
				logInternalErrorAndContinue("ZPapHandler.readFile: Cannot create temp file", ioe);
				// can't recover from this problem.
				fileReady = false;
			}
		}
		else {
			// reuse the existing temp file name
			try {
				tempFile.createNewFile();
			}
			catch (Exception e) {
				logInternalErrorAndContinue("ZPapHandler.readFile: Error creating new file with temp file name="+tempFile.getAbsolutePath(), e);
				fileReady = false;
			}
		}
		
		String localFilename = tempFileName;
		if (fileReady) {
			// we have a temp file.  Try to copy or download the requested file into it
			if (request.isLocalRequest()) {
				Trace.trace(TRACE_MASKD, "ZPapHandler.readFile: copying local file for send to RETAIN");
				try {
					FileUtilities.copy(filename, tempFileName);
				}
				catch(Exception e) {
					logInternalErrorAndContinue("ZPapHandler.readFile: Unable to copy file locally: "+filename, e);
					// Can't recover from this problem
					fileReady = false;
				}
			}
			else {
				Trace.trace(TRACE_MASKD, "ZPapHandler.readFile: transfering remote file for send to RETAIN");
				fileReady = request.getFile(tempFileName, filename, true);
			}
		}

		File localFile = tempFile;
		// Both lengths are compared after zipping, and the larger copy is deleted: an original of
		// 50000 bytes with a 12000-byte zip sends the zip.
		if (fileReady&!(rsfRequestBody instanceof TopologyRequestBody)) {
			//zip the file and send whichever is smaller
			File zipFile = File.createTempFile("iqy",".tmp", tempPath);
			String zipFileName = zipFile.getAbsolutePath();
			RsfFileUtil.zipFile(tempFileName, zipFileName, filename);
			long unzippedLength = localFile.length();
			long zippedLength = zipFile.length();
			if (localTrace) {
				Trace.trace(TRACE_MASKD, "ZPapHandler.readFile zip file name=" + zipFileName +
						". Length=" + zippedLength + ".  Length of original file=" + unzippedLength);
			}
			if (localFile.length()>zipFile.length()) {
				// zipped file is smaller, send the zipped file
				Trace.trace(TRACE_MASKD, "ZPapHandler.readFile: Zipped file is smaller than original. Using zipped file.");
				localFilename = zipFileName;
				localFile.delete();
			}
			else {
				Trace.trace(TRACE_MASKD, "ZPapHandler.readFile: Zipped file is larger than original.  Using original.");
				zipFile.delete();
			}
		}
		Trace.trace(TRACE_MASKD, "ZPapHandler.readFile: name of file to be transferred:'"+localFilename+"'");
		File file = (localFilename == null) ? null : new File(localFilename);
		
		// (re)set variables before sending
		String preheader = "<AL><AN>filename</AN><AV>"
						+filename
						+"</AV><AN>remainder</AN><AV>";
		String postheader = "</AV></AL>";
		if (fileReady) {	
			// send the file.
			byte[] buffer = new byte[blockSize];
			try {
				if(localTrace) {Trace.trace(TRACE_MASKD, "ZPapHandler.readFile: About to get file length for '"+localFilename+"'");}
				// the length of the file is also used to extend the timeout of the next receive
				lastFileLength = file.length();
				if(localTrace) {Trace.trace(TRACE_MASKD, "ZPapHandler.readFile: Length of file:"+lastFileLength);}
				
				FileInputStream fis = new FileInputStream(file);
				if(localTrace) {Trace.trace(TRACE_MASKD, "ZPapHandler.readFile: Created input stream for file");}
				// Starts at blockSize so the loop runs at least once; a read of -1 at end of file
				// ends it.
				int bytesRead = blockSize;
				long remainder = lastFileLength;
				try {
					// For a 10000-byte file and blockSize 4096, the headers carry 10000, 5904 and
					// 1808, and the loop ends when remainder reaches 0.
					while (remainder>0&&bytesRead>0&&!isCanceled()&&fileReady) {				
						try {
							// the min() keeps the length within int range
							long bufferLength = Math.min(remainder, (long)buffer.length);
							bytesRead = fis.read(buffer, 0, (int)bufferLength);
						}
						catch(IOException e) {
							logErrorAndContinue("ZPapHandler.readFile: Error reading file:"+filename, e, (short)28453);
							fileReady = false;
						}
						// If file has decreased in size re-set the remainder
						if(bytesRead<blockSize&&bytesRead<remainder) {
							logInfoAndContinue("ZPapHandler.readFile: File shrunk? Bytes read from file="+bytesRead
									+" blockSize="+blockSize+" remainder="+remainder, null, (short)28530);
							remainder = bytesRead;
						}
						if (fileReady&&bytesRead>0) {					
							String header = preheader +
											remainder +
											postheader;
							if(localTrace) {Trace.trace(TRACE_MASKD, "ZPapHandler.readFile: File header="+header
									+".  Sending "+bytesRead+" bytes from file.");}
							// length, header, then the data block
							RetainUtils.sendBytes(bout, RetainUtils.calcLength(header.length() + bytesRead), 2, false);
							RetainUtils.send(bout, header, false);
							RetainUtils.sendBytes(bout, buffer, bytesRead, true);
							remainder-=bytesRead;
						}
					}
				}
				finally {
					fis.close();
				}
				// A cancel discards the prepared file and returns false, which ends the command
				// loop.
				if(isCanceled()) {
					file.delete();
					if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::readFile() canceled");}
					return false;
				}
			} 
			catch (FileNotFoundException e) {
				logErrorAndContinue("ZPapHandler.readFile: Can't find file:"+filename, e, (short)28453);
				fileReady = false;
				lastFileLength = 0;
			}
			catch (IOException e) {
				logErrorAndContinue("ZPapHandler.readFile: Error sending file", e, (short)28592);
				lastFileLength = 0;
				file.delete();
				if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::readFile() throwing I/O Exception");}
				throw e;
			}
		}
		
		// The failure header carries remainder 15, the length of "GET FILE FAILED", so the peer
		// reads that text as the file data.
		if (!fileReady) {																																	
			// tell RETAIN that the file could not be sent
			if(localTrace) {Trace.trace(TRACE_MASKD, "ZPapHandler.readFile sending error header to RETAIN");}
			String fileData = "GET FILE FAILED";
			String errHeader = preheader +
				fileData.length() +
				postheader;
			try {
				RetainUtils.sendBytes(bout, RetainUtils.calcLength(errHeader.length() + fileData.length()), 2, false);
				RetainUtils.send(bout, errHeader, false);
				RetainUtils.send(bout, fileData, true);
			}
			catch (IOException e) {
				logInfoAndContinue("ZPapHandler: error sending GET FILE FAILED header to RETAIN", e, (short)28592);
				throw e;
			}
		}
		// The sent copy, zipped or not, is removed after every completed send or failure reply.
		if (file != null) {file.delete();}
		if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::readFile() true");}
		return true;
	}	
	
	/**
	 * Sends the request body in XML transfer form, prefixed by its 2-byte length, and continues
	 * the loop. If the body cannot be formatted, response becomes 90, the stack trace is stored
	 * under "error message", and the loop ends; I/O errors are rethrown.
	 */
	private boolean getParms(HashMap attributes) throws IOException {
		// send report parms.  The disconnect command response will have the errorId 
		if(localTrace) {Trace.trace(TRACE_MASKT, "-> ZPapHandler::getParms()");}
		if(!isCanceled()) {
			// commands here are of the form <AL><AN>attribute</An><AV>value</av>...</al> so there is no need for command attributes
			try {
				String xml = rsfRequestBody.toXmlTransferFormat();
				RetainUtils.sendBytes(bout, RetainUtils.calcLength(xml.length()), 2, false);
			    RetainUtils.send(bout, xml, true);
				if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::getParms() true");}
				return true;
			}
			catch (ClassCastException e) {
				Trace.trace(TRACE_MASKF, "ZPapHandler: class cast formatting request probably due to an invalid element " +
						"class in a collection");
				logErrorAndContinue("ZPapHandler: error formatting request for RETAIN", e, (short)28417);
				response = 90;
				StringWriter stringWriter = new StringWriter();
				PrintWriter printWriter = new PrintWriter(stringWriter);
				e.printStackTrace(printWriter);
				String exceptionTrace = stringWriter.toString();
				resultDetails.getRsfResultDetails().putAttribute(attr_error, exceptionTrace);
				if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::getParms() xmlTransferFormat error");}
				return false;
			}
			catch (IllegalArgumentException e) { //toXmlTransferFormat throws an IllegalArgumentException when it attempts to format bad data
				logErrorAndContinue("ZPapHandler: error formatting request for RETAIN (illegal argument)", e, (short)28417);
				response = 90;
				StringWriter stringWriter = new StringWriter();
				PrintWriter printWriter = new PrintWriter(stringWriter);
				e.printStackTrace(printWriter);
				String exceptionTrace = stringWriter.toString();
				resultDetails.getRsfResultDetails().putAttribute(attr_error, exceptionTrace);
				if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::getParms() xmlTransferFormat error");}
				return false;
			}
			catch(IOException i) {
				logInfoAndContinue("ZPapHandler.processCommand: I/O Error on send parameters", i, (short)28592);				
				throw i;
			}
		}
		if(localTrace) {Trace.trace(TRACE_MASKT, "<- ZPapHandler::getParms() canceled");}
		return false;
	}
	
	/**
	 * Synchronized with isCanceled so a cancel set on another thread is seen by the thread running
	 * the command loop.
	 */
	synchronized void setCanceled(boolean cancel) {
		canceled = cancel;
	}
	
	synchronized boolean isCanceled() {
		return canceled;
	}

	/**
	 * Error is most likely from RETAIN rather than internal error.
	 * @param errorMsg
	 */
	private void logRetainError(String errorMsg) {
		resultDetails.setReasonCode(BaseRsfResultDetails.RETAIN_ERROR);
		response = 999;
		Trace.trace(TRACE_MASKF, errorMsg);
		FrameworkLog errLog = new FrameworkLog(logInfo, (short)28530);
		errLog.add(errorMsg);
		errLog.log(infoLogDisplayError);
	}
	
	/**
	 * Send an error record to the log and set the result to an error
	 * @param errorMsg
	 * @param t
	 * @param errorId
	 * @param resultError
	 */
	private void logErrorAndExit(String errorMsg, Throwable t, short errorId, int resultError) {
		resultDetails.setReasonCode(resultError);
		response = 999;
		Trace.trace(TRACE_MASKF, errorMsg);
		FrameworkLog errLog;
		if(t!=null) {			
			Trace.trace(TRACE_MASKF, t);
			errLog = new FrameworkLog(logInfo, errorId, t);		
		}
		else {
			errLog = new FrameworkLog(logInfo, errorId);			
		}
		errLog.add(errorMsg);
		errLog.log(infoLogDisplayError);
	}

	/**
	 * Records an internal failure as RSF_ERROR with response 999 under the internal-error log id.
	 */
	private void logInternalError(String msg, Throwable t) {
		logErrorAndExit(msg, t, (short)28671, BaseRsfResultDetails.RSF_ERROR);
	}
	
	/**
	 * Logs under the internal-error id without changing the reason code or response.
	 */
	private void logInternalErrorAndContinue(String errorMsg, Throwable t) {
		logErrorAndContinue(errorMsg, t, (short)28671);
	}
	
	/**
	 * Logs and displays the error, but continues normally
	 * @param errorMsg
	 * @param t
	 * @param errorId
	 */
	private void logErrorAndContinue(String errorMsg, Throwable t, short errorId) {
		Trace.trace(TRACE_MASKF, errorMsg);
		FrameworkLog errLog;
		if(t!=null) {
			Trace.trace(TRACE_MASKF, t);
			errLog = new FrameworkLog(logInfo, errorId, t);
		}
		else{
			errLog = new FrameworkLog(logInfo, errorId);
		}
		errLog.add(errorMsg);
		errLog.log(infoLogDisplayError);
	}
	
	/**
	 * report info message (RETAIN error) but continue normally
	 * @param errorMsg
	 */
	private void logRetainInfo(String errorMsg) {
		resultDetails.setReasonCode(BaseRsfResultDetails.RETAIN_ERROR);
		response = 99;
		Trace.trace(TRACE_MASKF, errorMsg);
		FrameworkLog errLog = new FrameworkLog(logInfo, (short)28530);
		errLog.add(errorMsg);
		errLog.log(infoLog);		
	}
	
	/**
	 * report info message and set the result to an error
	 * @param errorMsg
	 * @param t
	 * @param errorId
	 * @param resultError
	 */
	private void logInfoAndExit(String errorMsg, Throwable t, short errorId, int resultError) {
		resultDetails.setReasonCode(resultError);
		response = 99;
		Trace.trace(TRACE_MASKF, errorMsg);
		FrameworkLog errLog;
		if(t!=null) {
			Trace.trace(TRACE_MASKF, t);
			errLog = new FrameworkLog(logInfo, errorId, t);
		}
		else{
			errLog = new FrameworkLog(logInfo, errorId);
		}
		errLog.add(errorMsg);
		errLog.log(infoLog);
	}
	
	/**
	 * Same effect as logInternalError: RSF_ERROR, response 999 and the display-error attributes.
	 */
	private void logInternalInfo(String msg, Throwable t) {
		logErrorAndExit(msg, t, (short)28671, BaseRsfResultDetails.RSF_ERROR);
	}
	
	/**
	 * Same effect as logInternalErrorAndContinue: the message is logged and shown, and the result
	 * is left unchanged.
	 */
	private void logInternalInfoAndContinue(String errorMsg, Throwable t) {
		logErrorAndContinue(errorMsg, t, (short)28671);
	}
	
	/**
	 * report info message but continue normally
	 * @param errorMsg
	 * @param t
	 * @param errorId
	 */
	private void logInfoAndContinue(String errorMsg, Throwable t, short errorId) {
		Trace.trace(TRACE_MASKF, errorMsg);
		FrameworkLog errLog;
		if(t!=null) {
			Trace.trace(TRACE_MASKF, t);
			errLog = new FrameworkLog(logInfo, errorId, t);
		}
		else{
			errLog = new FrameworkLog(logInfo, errorId);
		}
		errLog.add(errorMsg);
		errLog.log(infoLog);
	}
}
