package com.ibm.hwmca.p.rsf;

import com.ibm.hwmca.base.rsf.BaseRemoteSupportFacility;
import com.ibm.hwmca.base.rsf.handlers.BaseRsfDataTransfer;
import com.ibm.hwmca.base.rsf.handlers.BaseRsfHandlersErrorIds;
import com.ibm.hwmca.base.rsf.handlers.RetainUtils;
import com.ibm.hwmca.base.rsf.requests.BaseRsfRequestImpl;
import com.ibm.hwmca.base.rsf.requests.BaseRsfResultDetails;
import com.ibm.hwmca.base.rsf.util.RsfHexadecimal;
import com.ibm.hwmca.base.rsf.util.TcpConnection;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.rsf.RsfRequestBody;
import com.ibm.hwmca.fw.rsf.RsfResultDetails;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.updates.FixpackUtilities;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Drives one RETAIN PAP session over an already-open TCP connection: logs in, then answers
 * commands from the server until one of them ends the exchange, the connection is cancelled, or
 * I/O fails. Instances keep per-session state (token, temp files, notelog position), so each one
 * serves a single transfer at a time.
 */
public class IPapHandler implements BaseRsfHandlersErrorIds, BaseRsfDataTransfer, I_P_ProblemReportAttributes {

	private static String TRACE_MASKF = "XRSFIP F";
	private static String TRACE_MASKT = "XRSFIP T";
	private static String TRACE_MASKD = "XRSFIP D";

	private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) 0xd4, "IPapHandler");
	private static FrameworkLogAttributes infoLog = FrameworkLogAttributes.INFO_LOG;
	private static FrameworkLogAttributes infoLogDisplayError = new FrameworkLogAttributes(false, false, true, true,
			true, true, false, (byte) 0);

	private static byte[] nulls = { 0, 0, 0, 0, 0, 0, 0, 0 };
	private static String nullBytes = new String(nulls);
	private static char nullByte = nullBytes.charAt(0);
	static byte fixApplied = I_P_ProblemReportRequestBody.assignByte(0x80);

	// temp path
	private static File tempPath;
	static {
		try {
			tempPath = new File(BaseFileControl.getFilePath("tmp"));
		} catch (HException he) {
			Trace.trace(TRACE_MASKF, "IPAPHandler: static block - Unable to get temp file path");
			(new FrameworkLog(logInfo, (short) 0x6f23, he)).log(infoLog);

		}
	}

	// temp file information
	private String tempFileName = null;
	private File tempFile = null;
	private String remotePath;

	// command codes
	private static final String SEND_INFO = "70";
	private static final String INFO_VRM = "0301";
	private static final String INFO_NOTELOG = "0303";
	private static final String INFO_SERVICE_REQUEST = "0302";
	private static final String INFO_FCDP = "0306";
	private static final String INITIAL_FIX_LIST = "60";
	private static final String FINAL_FIX_LIST = "66";
	private static final String COVER_LETTER = "51";
	private static final String REQUEST_COVER_LETTER_CONFIRM = "74";
	private static final String FIXPACK_IMAGE = "50";
	private static final String REQUEST_FIXPACK_CONFIRM = "75";
	private static final String RESULTS = "72";
	private static final String ERROR = "79";
	private static final String DISCONNECT = "78";
	private static final String CONFIRM_FIX = "76";
	private static final String UPDATED_FIX_LIST = "61";
	private static final String FCDP = "85" + nullByte + nullByte;

	//
	// Define reply record string to send the VRM
	//
	private static final String VRM_RECORD = "005201" + nullByte + "HMC ";
	private static final String ESS_VRM_RECORD = "005201" + nullByte + "ESS ";
	private static final String RETAIN_REPLY = "SEND_REPLY";
	private static final String NOTELOG = "82"; // change code string

	// instance variables

	//
	// Return code variable for processing of the request by Retain
	//
	private int response = 99;
	Socket connection;
	private String token = null; // no token to start with
	/**
	 * Caps how many bytes of an error or status record are dumped to the trace.
	 */
	private static int MAX_MSG_LENGTH = 60;

	private static String[] validTypes = { "RETAIN" };
	private static String[] validVersions = { "0" };

	private static String userPwd = "<USER>/<PASSWORD>";
	private static String EBCDIC = "Cp500";
	private int papId = 1;
	private static int defaultTimeout = 300000;

	private boolean canceled = false;
	private File writeTemp = null; // temp file
	private String oldFilename = "";
	private byte[] rawData;
	static private int rawDataStart = 43;
	private long writeSequence;
	private boolean lastRecord = false;
	/**
	 * A Java byte is signed, so the record byte 0xF1 reads back as -15. It has to be compared
	 * against -15, not 241.
	 */
	private final int lastRecNum = -15; // hex f1
	BufferedInputStream bin; // input stream for received messages
	BufferedOutputStream bout; // output stream for sent messages

	private I_P_ProblemReportRequestBody rsfRequestBody; // request body
	private ArrayList notelogs; // array of notelogs from the request
	private int notelogsProcessed = 0; // number of notelogs processed so far
	private BaseRsfRequestImpl request;
	private BaseRsfResultDetails resultDetails = new BaseRsfResultDetails();

	public void requestCancelling() {
		setCanceled(true);
	}

	public BaseRsfResultDetails getResult() {
		return resultDetails;
	}

	/**
	 * Returns 99 when cancelled during the test wait and 999 for a request body of the wrong type.
	 * Otherwise it returns the session result. Socket and stream failures set reason code 4 and
	 * are rethrown.
	 */
	public int transmit(TcpConnection tcpPath, RsfRequestBody requestBody, BaseRsfRequestImpl request)
			throws IOException {
		//
		// Test Support
		//
		if (BaseRemoteSupportFacility.testRQ) {
			Trace.trace(TRACE_MASKF, "IPAPHandler.transmit(): about to execute test wait");
			try {
				Thread.sleep(BaseRemoteSupportFacility.testWait);
			} catch (InterruptedException ie) {
			}
			Trace.trace(TRACE_MASKF, "IPAPHandler.transmit(): finished executing test wait");
			if (isCanceled()) {
				Trace.trace(TRACE_MASKF, "<- IPAPHandler.transmit(): Canceled during test wait");
				return 99;
			}
		}

		Trace.trace(TRACE_MASKT, "-> IPAPHandler::transmit()");
		if (request.getOwningCredentials() == null)
			Trace.trace(TRACE_MASKF, "IPAPHandler.transmit: no credentials supplied in request");

		try {
			connection = tcpPath.getSocket();
		} catch (IOException i) {
			Trace.trace(TRACE_MASKF, "IPAPHandler: unable to get socket from tcp connection");
			resultDetails.setReasonCode(4);
			throw i;
		} // end of catch

		/*
		 * check the type of the request body, which must be IP PAP specific
		 */
		try {
			rsfRequestBody = (I_P_ProblemReportRequestBody) requestBody;
		} catch (ClassCastException e) {
			logInternalError("IPapHandler.transmit(): wrong class type for request. " + "Found "
					+ requestBody.getClass().getName() + ".", e);
			resultDetails.setErrLogMsg(
					"Invalid request class type. " + " Found " + requestBody.getClass().getName());
			Trace.trace(TRACE_MASKT, "<- IPapHandler::transmit()");
			return 999;

		} // end of catch of invalid request type

		/*
		 * save the request for later use, get the notelogs array
		 */
		this.request = request;
		notelogs = rsfRequestBody.getNotelogs();

		/*
		 * set up buffered IO streams
		 */ try {
			bin = new BufferedInputStream(connection.getInputStream());
			bout = new BufferedOutputStream(connection.getOutputStream());
		} catch (IOException i) {
			resultDetails.setReasonCode(4);
			Trace.trace(TRACE_MASKF, "Exception constructing IO streams " + i.getMessage());
			Trace.trace(TRACE_MASKT, "<- IPAPHandler::transmit ");
			throw i;
		}
		// Do processing
		int rc = doProcessing();
		Trace.trace(TRACE_MASKT, "<- IPAPHandler::transmit");

		return rc;
	}

	// code IPAP processing of request
	private int doProcessing() throws IOException {
		int rc = 0; // return code for function

		Trace.trace(TRACE_MASKT, "-> IPAPHandler::doProcessing");
		// get token if none yet
		byte[] loginRecord;
		try {
			//
			// Get token from Realm server, but only if we don't have one yet
			//
            if (token == null)
        	token = RetainUtils.getRetainToken(request, resultDetails);
            loginRecord = RetainUtils.getLoginInfo(papId, rsfRequestBody, token);

        } catch (IOException i) {
        	logErrorAndContinue("IPAPHandler: error getting token", i, (short) 0x6f40);
        	throw i;
        } catch (Exception e) {
        	if (token == null)
        		logErrorAndContinue("IPAPHandler: error getting token", e, (short) 0x6f40);
        	else
        		logInternalErrorAndContinue("IPAPHandler error getting login info", e);
            resultDetails.setErrLogMsg("Error getting login record for " + rsfRequestBody.getClass().getName());
            return 999;
		}

		if (isCanceled()) {
			Trace.trace(TRACE_MASKT, "<- IPAPHandler::doTransfer already canceled");
			return 99;
		}

		// if token is null (either not obtained or not required) but there were
		// credentials, log the problem and go to exit
		if (token == null) {
			if (request.getOwningCredentials() != null) {
				logErrorAndContinue("IPapHandler: Token returned null from getToken", null, (short) 0x6f40);
				resultDetails.setErrLogMsg("Error: null token returned from getToken()");
				return 999;
			}

		} // end of no token
			//
			// Note the boolean transmit to loginToRetain has strongAuth if we have
			// a token. Note that a null token means we either did not need one, or
			// were unable to get one.
			//
		boolean strongAuth = true;
		if (token == null)
			strongAuth = false;
		int loginResult = RetainUtils.loginToRetain(request, connection, bin, bout, loginRecord, 
			resultDetails, strongAuth);
		// A failed login ends the session. Its result is returned as is, and no commands are read.
		if (loginResult != 0) {
			Trace.trace(TRACE_MASKF, "IPAPHandler.doProcessing(): " + "reporting an unregistered or unrecognized machine");
			//
			// we don't expect any more work to arrive. Close the connection and exit
			//
			try {
				connection.close();
			} catch (IOException ei) {
				Trace.trace(TRACE_MASKF, "IPAPHandler::doProcessing() Error closing connection");
			}

			Trace.trace(TRACE_MASKT, "<- IPAPHandler::doProcessing()");
			return loginResult;

		}

		//
		// begin communication here
		//
		boolean OK = true;

		try {
			// response is set by the command handlers: 0 after a reply, 99 after an error record,
			// and 999 after a RETAIN error. It becomes the session result when the loop ends.
			while (OK && !isCanceled()) {
				OK = receiveCommand();
			} // end of while
			//
			// Close streams & connection, return
			//
			if (tempFile != null)
				tempFile.delete();
			if (writeTemp != null)
				writeTemp.delete();

			try {
				connection.close();
			} catch (IOException i) {
				Trace.trace(TRACE_MASKF, "IPAPHandler::doProcessing() Error closing connection");
			}

			Trace.trace(TRACE_MASKT, "<- IPAPHandler::doProcessing() OK");
			return response; // return value for ended request
		} // end of try
		catch (IOException i) {
			Trace.trace(TRACE_MASKF, "IPAPHandler::doProcessing() IOException");
			Trace.trace(TRACE_MASKF, i);
			if (tempFile != null)
				tempFile.delete();
			if (writeTemp != null)
				writeTemp.delete();
			try {
				connection.close();
			} catch (IOException ei) {
				Trace.trace(TRACE_MASKF, "IPAPHandler.doProcessing Error closing connection");
			}

			throw i;

		}

	} // end of doProcessing

	/*
	 * receive command
	 * 
	 * Receive commands from Pap server until the processing of the phone home
	 */
	private boolean receiveCommand() throws IOException {
		Trace.trace(TRACE_MASKD, "-> IPAPHandler::receiveCommand()");

		byte[] datalength = new byte[2]; // length of IP PAP data
		int timeout = defaultTimeout;
		boolean retVal;

		if (!isCanceled()) {
			byte[] data;
			try {
				data = RetainUtils.receive(connection, bin, timeout);
				//
				// must be at least two characters received in data
				//
				if (data == null || data.length < 2) {
					logErrorAndContinue("IPapHandler.receiveCommand: no data in RETAIN command", null,
							(short) 0x6f72);
					resultDetails.setReasonCode(3);
					response = 0;
					Trace.trace(TRACE_MASKD, "<- IPAPHandler::receiveCommand() false");
					return false;
				}

			} catch (IOException i) {
				Trace.trace(TRACE_MASKF, "IPAPHandler.receiveCommand: Error receiving PAP request");
				Trace.trace(TRACE_MASKF, i);
				Trace.trace(TRACE_MASKD, "<- IPAPHandler::receiveCommand() throw I/O Exception");
				response = 99;
				throw i;
			}
			//
			// Process commands from PAP that we receive
			//
			retVal = processCommand(data);
			Trace.trace(TRACE_MASKT, "<- IPAPHandler::receiveCommand()" + retVal);
			return retVal;
		} // end of not cancelled
		else {
			Trace.trace(TRACE_MASKD, "<- IPAPHandler::receiveCommand() false");
			return false;
		}
	}

	// process command after receiving it
	private boolean processCommand(byte[] data) throws IOException {
		Trace.trace(TRACE_MASKT, "-> IPAPHandler::processCommand()");
		// The first two bytes are an EBCDIC command code. receiveCommand guarantees at least two
		// bytes are present. Every branch returns true to keep reading commands or false to end
		// the loop in doProcessing.
		String command = new String(data, 0, 2, EBCDIC);
		boolean retval = false;
		if (command.equals(SEND_INFO)) {
			if (data.length < 6) {
				// not enough data on request to send information
				logRetainError("IPAPHandler: Not enough data on send info, data="
						+ RsfHexadecimal.buildHexadecimalString(data));
				retval = false;
				return retval;
			}
			// Bytes 2-5 select which information the server wants sent.
			String sendInfo = new String(data, 2, 4, EBCDIC);
			if (sendInfo.equals(INFO_VRM)) {
				//
				// send VRM; storage service requests get the ESS VRM
				//
				if (rsfRequestBody.isStorageRequest() || BaseRemoteSupportFacility.testFlag.equals("ESS"))
				    sendReply(ESS_VRM_RECORD, "Send ESS VRM");
		        else
				    sendReply(VRM_RECORD, "Send VRM");
				retval = true;
			} // end of send vrm
			else if (sendInfo.equals(INFO_SERVICE_REQUEST)) {
				retval = sendServiceRequest();

			} else if (sendInfo.equals(INFO_NOTELOG)) {
				retval = sendNotelog();

			} else if (sendInfo.equals(INFO_FCDP)) {
				retval = sendFcdp();

			} // end of sendFCDP

			else {
				// send information not understood
				logRetainError("IPAPHandler: Send info parms not understood, data="
						+ RsfHexadecimal.buildHexadecimalString(data, 0, 6));
				retval = false;

			} // end of else

			Trace.trace(TRACE_MASKT, "<- IPAPHandler::processCommand() SEND_INFO " + retval);
			return retval;

		} // end of send info

		else if (command.equals(INITIAL_FIX_LIST)) {
			return processInitialFixList(data);

		} else if (command.equals(FINAL_FIX_LIST)) {
			return processFinalFixList(data);
		} // end process final fix

		else if (command.equals(COVER_LETTER)) {
			return processFixFile(data, 'C');
		} // end of cover letter
		else if (command.equals(FIXPACK_IMAGE)) {
			return processFixFile(data, 'I');
		} // end of fixpack image

		else if (command.equals(REQUEST_COVER_LETTER_CONFIRM)) {
			//
			// Log and return true
			//
			if (!lastRecord) {
				Trace.trace(TRACE_MASKF, "IPapHandler: got request cover letter confirm without last record");
				// we just log this error & continue
			}
			Trace.trace(TRACE_MASKF, "IPapHandler: sending confirm cover letter: 76+"
					+ RsfHexadecimal.buildHexadecimalString(data, 2, 4));
			// The confirmation echoes bytes 2-3 of the request after CONFIRM_FIX. lastRecord is
			// reset so the next file starts fresh.
			sendReply(CONFIRM_FIX + new String(data, 2, 2, EBCDIC), "Confirm cover letter");
			lastRecord = false; // reset last record
			return true; // fetch next record

		} // end of request cover letter confirm

		else if (command.equals(REQUEST_FIXPACK_CONFIRM)) {

			if (!lastRecord) {
				Trace.trace(TRACE_MASKF, "IPapHandler: got request fixpack confirm without last record");
				// we just log this error & continue
			}
			//
			// Log and return true
			//
			Trace.trace(TRACE_MASKF, "IPapHandler: sending confirm fixr: 76+"
					+ RsfHexadecimal.buildHexadecimalString(data, 2, 4));
			sendReply(CONFIRM_FIX + new String(data, 2, 2, EBCDIC), "Confirm fixpack");
			lastRecord = false; // reset last record
			return true; // fetch next records

		} // end of request fixpack confirm

		else if (command.equals(RESULTS)) {
			// process status
			if (data.length < 11) {
				// incorrect status return
				logRetainError("IPAPHandler: Not enough data on status, data="
						+ RsfHexadecimal.buildHexadecimalString(data));
				retval = false;
				completeTransaction(data);
				return retval;
			} // end of status not enough data/error

			// process status
			completeTransaction(data);
			resultDetails.setReasonCode(0);
			return false; // transaction completed
		} // end of status processing

		else if (command.equals(ERROR)) {
			//
			// We received an error record from Retain
			//

			// log dump length, dump data to log
			int printLength = Math.min(data.length, MAX_MSG_LENGTH);
			String errormsg = "";
			String rc = "9999";
			try {
				rc = new String(data, 2, 4, EBCDIC);

				errormsg = new String(data, 0, printLength, EBCDIC);
			} catch (UnsupportedEncodingException ec) {
			}

			Trace.trace(TRACE_MASKF, "IPAPHandler.process ERROR data.length=" + data.length + " message return="
					+ RsfHexadecimal.buildHexadecimalString(data, 2, printLength));
			Trace.trace(TRACE_MASKF, "            " + errormsg);

			// build error message out of the code in the record being sent
			String toLog = "Error processing in IP PAP=" + rc;

			resultDetails.setErrLogMsg("Error record returned from Pap: " + errormsg);
			response = 99;
			return false; // we are finished
		} // end of error processing
		else {
			//
			// not error, VRM_REQUEST, notes, fcdp, status or the receive failed
			//
			logRetainError("Invalid command from RETAIN PAP:" + command);
			Trace.trace(TRACE_MASKT, "<- IPAPHandler::processCommand() invalid command");
			return false;
		} // end of else

	} // end of processCommand

	// routines to send reply records
	//
	private void sendReply(String sendString, String actionName) throws IOException {
		Trace.trace(TRACE_MASKT, "-> IPapHandler::sendReply() '" + sendString + "'");
		String data = sendString;

		//
		// send the length, then the reply
		//
		RetainUtils.sendBytes(bout, RetainUtils.calcLength(data.length()), 2, false); // calculate and send
																			// length
		RetainUtils.send(bout, data, true); // send with flush

		Trace.trace(TRACE_MASKD, "<- IPAPHandler." + actionName + " done");

	} // end of sendReply

	//
	// Send service request received from caller in API
	//
	private boolean sendServiceRequest() throws IOException {
		// check if transfer is cancelled
		try {
			if (!isCanceled()) {
				// build the data for request
				String data = rsfRequestBody.buildData();
				// log request or debug statement
				Trace.trace(TRACE_MASKD, "IPap rectype-auto_notify: '"
						+ data.substring(0, 47) + "'");
				Trace.trace(TRACE_MASKD, "IPap contact-phone1: '"
						+ data.substring(47, 102) + "'");
				Trace.trace(TRACE_MASKD, "IPap street: '"
						+ data.substring(203, 239) + "'");
				Trace.trace(TRACE_MASKD, "IPap city: '"
						+ data.substring(311, 347) + "'");
				Trace.trace(TRACE_MASKD, "IPap country-zip: '"
						+ data.substring(347, 395) + "'");
				Trace.trace(TRACE_MASKD, "IPap language: '"
						+ data.substring(395, 399) + "'");
				Trace.trace(TRACE_MASKD, "IPap company: '"
						+ data.substring(399, 435) + "'");
				Trace.trace(TRACE_MASKD, "IPap component id: '"
						+ data.substring(451, 463) + "'");
				Trace.trace(TRACE_MASKD, "IPap component level: '"
						+ data.substring(463, 466) + "'");
				if (data.charAt(569) == 'D')
					Trace.trace(TRACE_MASKD, "IPap device type: '"
							+ data.substring(570, 574) + "' device model: '"
							+ data.substring(574, 577) + "'"
							+ "' device feature: '"
							+ data.substring(577, 581) + "'"
							+ "' device serial: '"
							+ data.substring(581, 590) + "'");
				// trace request modifier and FRU offset
				try {
					byte reqMod[] = data.substring(615, 616).getBytes(EBCDIC);
					Trace.trace(TRACE_MASKD, "IPap requestModifier="
							+ RsfHexadecimal.buildHexadecimalString(reqMod));
					byte fruOffset[] = data.substring(891, 893).getBytes(
							EBCDIC);
					int offset = getLength(fruOffset, 0, 2);
					Trace.trace(TRACE_MASKD, "IPap fru offset="
							+ RsfHexadecimal.buildHexadecimalString(fruOffset)
							+ " in decimal=" + offset);
					// Forms a four-byte value of 0x0002 followed by the two FRU offset bytes. For
					// example, offset 0x0010 gives 2*65536 + 16 = 131088.
					byte testLength[] = { 0, 0, 0, 0 };
					testLength[0] = 0;
					testLength[1] = 2;
					testLength[2] = fruOffset[0];
					testLength[3] = fruOffset[1];
					int decLength = getLength(testLength, 0, 4);
					Trace.trace(TRACE_MASKD, "IPap testLength=" + decLength);
				} catch (Exception exc) {
				}
				Trace.trace(TRACE_MASKD, "IPap probnum- prob severity: '"
						+ data.substring(616, 634) + "'");
				Trace.trace(TRACE_MASKD,
						"IPap symptom string (First 70 bytes): '"
								+ data.substring(635, 705) + "'");
				//
				// send data to the network
				//
				RetainUtils.sendBytes(bout, RetainUtils.calcLength(data.length()), 2,
						false); // calculate and send length
				RetainUtils.send(bout, data, true); // send with flush
				Trace.trace(TRACE_MASKD, "IPAPHandler.sendServiceRecord done");
			} // end of if !canceled

		} // end of try
		catch (IOException i) {
			throw i;
		}
		// A cancelled request sends nothing and still returns true. The command loop then stops on
		// its cancel check.
		return true; // we sent our information

	} // end of send service request

	/*
	 * send notelog
	 * 
	 * @return true if notelog sent, false if none was available
	 * 
	 * @throws IOException
	 */
	private boolean sendNotelog() throws IOException {
		Trace.trace(TRACE_MASKT, "-> IPapHandler::sendNotelog(): # processed so far=" + notelogsProcessed);
		//
		// make sure we have a notelog available
		//
		if (notelogs != null && notelogs.size() > notelogsProcessed) {
			String notelog = (String) notelogs.get(notelogsProcessed++);
			//
			// add the code to the front of the notelog
			//
			notelog = NOTELOG + notelog;
			//
			// send the data. Note the false for encryption. We don't expect to encrypt
			//
			RetainUtils.sendBytes(bout, RetainUtils.calcLength(notelog.length()), 2, false); // calculate and send
																				// length
			RetainUtils.send(bout, notelog, true); // send with flush

			Trace.trace(TRACE_MASKT, "<-IPapHandler::sendNotelog() #" + notelogsProcessed + ".");
			return true; // process finished ok
		} // end of notelog existed

		logRetainError("IPapHandler: no notelog available when requested by RETAIN");
		return false;

	} // end of sendNotelog

	/*
	 * send FCDP
	 * 
	 * Send the FCDP if one exists. If not, log the problem
	 * 
	 * @throws IOException
	 */
	private boolean sendFcdp() throws IOException {
		// fetch the FCDP
		//
		String fcdp = rsfRequestBody.getAttribute("FCDP");
		if (fcdp == null) {
			logRetainError("IPapHandler: no fcdp available when requested by RETAIN");
			return false;
		}
		//
		// build data package and send the package
		//
		fcdp = FCDP + fcdp;
		RetainUtils.sendBytes(bout, RetainUtils.calcLength(fcdp.length()), 2, false); // calculate and send
																			// length
		RetainUtils.send(bout, fcdp, true); // send with flush

		Trace.trace(TRACE_MASKD, "IPAPHandler.sendFcdp done");
		return true; // worked ok

	}

	/*
	 * process final fix list. This is not processed, just traced.
	 */
	private boolean processFinalFixList(byte[] data) {
		try {
			String finalFixList = new String(data, EBCDIC);
			Trace.trace(TRACE_MASKD, "IPapHandler.processFinalFixList =" + finalFixList);
			return true;
		} catch (UnsupportedEncodingException u) {
			logInternalError("IPapHandler: EBCDIC encoding not supported", u);
			return false;
		} // end of error & exit
	}

	//
	// process fix list.
	//
	private boolean processInitialFixList(byte[] data) throws IOException {

		/*
		 * data structure is as follows: command (2 bytes), items (2 bytes at offset 2),
		 * length (2 bytes at offset 6), then records of 37 bytes each: byte 0: fix
		 * type, byte 2: status bits, bytes 3-9: PTF number, bytes 10-21: description,
		 * bytes 22-26: qualifier
		 */
		if (data.length < 8) {
			logRetainError("IPapHandler:process initial fix list incorrect length=" + data.length);
			return false;
		}
		// Item count comes from bytes 2-3 and data length from bytes 6-7. The data length is only
		// traced; the loop relies on numItems and the bounds check.
		int numItems = getLength(data, 2, 2);
		int dataLength = getLength(data, 6, 2);
		Trace.trace(TRACE_MASKF, "IPapHandler.processInitialFixList numItems=" + numItems + " dataLength="
				+ dataLength + "total length (dataLength+8)=" + data.length);
		// we should have exactly 37 times the items remaining
		// loop through the fixes
		HashMap fixes = rsfRequestBody.getFirmwareLevels();

		// Record i starts at 8 + 37*i. For example, i = 2 starts at 82 and needs data.length of at
		// least 109, so that bytes up to the end of the qualifier are present. A short record
		// stops the loop, but the reply is still sent.
		int fixIndex = 8;
		for (int i = 0; i < numItems; i++) {
			fixIndex = 8 + (i * 37);
			if (fixIndex + 27 > data.length) { // record must contain up to the qualifier
				// error item out of bounds
				Trace.trace(
						TRACE_MASKF, "IPapHandler: processInitialFixList fixIndex invalid at "
								+ fixIndex);
				//
				// trace error and break out of the loop to send reply
				//
				break;

			} // end of index not in range
			String fixType = new String(data, fixIndex, 1, EBCDIC);
			String ptfNum = new String(data, fixIndex + 3, 7, EBCDIC);
			String description = new String(data, fixIndex + 10,
					12, EBCDIC);
			String qualifier = new String(data, fixIndex + 22, 5,
					EBCDIC);

			//
			// write some trace statements
			//
			Trace.trace(TRACE_MASKF, "IPapHandler: processInitialFixList: fixType='" + fixType + "' ptfNum='"
					+ ptfNum + "' description='" + description + "' qualifier='" + qualifier + "'.");
			//
			// clean up description and qualifier by trimming
			//
			description = description.trim();
			qualifier = qualifier.trim();
			//
			// put pieces of fixname together
			//
			String fixpackName = description.substring(1, 8) + "_" + description.substring(8, 11) + "_" + qualifier
					+ ".rpm";
			//
			// See if the fix exists
			//
			boolean fixpackExists = FixpackUtilities.isFixpackOnSystem(fixes, fixpackName);
			//
			// If it does exist, set the fixpack applied bit
			//
			if (fixpackExists) {
				// The status byte is sign-extended to an int before fixApplied is ORed in.
				// assignByte narrows the result back to a byte, which is stored into the received
				// record itself.
				int fixBits = data[fixIndex + 2];
				fixBits |= fixApplied;
				data[fixIndex + 2] = I_P_ProblemReportRequestBody.assignByte(fixBits);
				Trace.trace(TRACE_MASKF, "processInitialFixList: " + fixpackName + " exists on system");
			} else
				Trace.trace(TRACE_MASKF, "processInitialFixList: " + fixpackName + " doesn't exist on system");
		} // end of for fix file
		//
		// send processinitialfixlist reply plus data
		//
		String reply = new String(data, 2, data.length - 2, EBCDIC);
		reply = UPDATED_FIX_LIST + reply;

		try {
			Trace.trace(TRACE_MASKD, "IPapHandler.processInitialFixList reply= " + reply);
			RetainUtils.sendBytes(bout, RetainUtils.calcLength(reply.length()), 2, false);
			RetainUtils.send(bout, reply, true);

			return true;
		} catch (UnsupportedEncodingException u) {
			logInternalError("IPapHandler: EBCDIC encoding not supported", u);
			return false;
		} // end of error & exit

	}

	// complete the data / send a reply to the client
	private void completeTransaction(byte[] data) throws IOException {
		/*
		 * status consists of the command (bytes 0-1), the status (bytes 2-5) and the
		 * pmh (bytes 6-10)
		 */
		if (data.length != 11) {
			int printLength = Math.min(data.length, MAX_MSG_LENGTH);

			Trace.trace(TRACE_MASKF, "IPAPHandler. data.length=" + data.length + " status return="
					+ RsfHexadecimal.buildHexadecimalString(data, 2, printLength));
			//
		} // end of hex dump
		else {
			// convert status and pmh to strings
			try {
				buildReply(new String(data, 2, 4, EBCDIC), new String(data, 6, 5,
						EBCDIC));
			} catch (UnsupportedEncodingException u) {
				logInternalError("IPapHandler: EBCDIC encoding not supported", u);
			}
		} // end of building the reply
		//
		// Send the ending record, length of 2
		RetainUtils.sendBytes(bout, RetainUtils.calcLength(2), 2, false); // false means do not encrypt
		RetainUtils.send(bout, DISCONNECT, true); // send type 78
		Trace.trace(TRACE_MASKD, "IPAPHandler.completeTransaction done");
		return;
	} // end of completion of transaction

	// build reply based on return status and PMH columns
	private void buildReply(String status, String pmh) {
		Trace.trace(TRACE_MASKT, "-> IPAPHandler::buildReply()");
		response = 0;

		RsfResultDetails rsfDetails = resultDetails.getRsfResultDetails();

		// process the status itself
		//
		Trace.trace(TRACE_MASKF, "IPAP Handler return status=" + status);
		if (status.equals("0114"))
			rsfDetails.putAttribute("Problem status", "0114");
		else if (status.equals("0117"))
			rsfDetails.putAttribute("Problem status", "0117");
		else if (status.equals("0113"))
			rsfDetails.putAttribute("Problem status", "0113");
		else
			rsfDetails.putAttribute("Problem status", status);

		if (pmh != null && !pmh.equals("     "))
			rsfDetails.putAttribute("pmh", pmh);
		Trace.trace(TRACE_MASKT, "<- IPAPHandler::buildReply()");
		return;
	}

	// Processing for file received

	private boolean processFixFile(byte[] data, char type) throws IOException {
		Trace.trace(TRACE_MASKT, "-> IPapHandler::processFixFile() for " + data.length + " bytes");

		// Data must be at least 43 bytes long
		if (data.length < 43) {

			// wrong length so can not perform file transfer
			Trace.trace(TRACE_MASKF, "IPAPHandler.processFixFile error data.length=" + data.length + " data="
					+ RsfHexadecimal.buildHexadecimalString(data));
			logRetainError("IPapHandler.processCoverLetter length too short");
			return false;
		} // end of hex dump
		Trace.trace(TRACE_MASKD, "IPapHandler.processFixFile header:" + RsfHexadecimal.buildHexadecimalString(data, 0, 43));
		rawData = data;
		//
		// get logical record number (LR) and logical seq number (LSN)
		//
		int fixLength = getLength(data, 39, 4);
		writeSequence = getLength(data, 36, 2);
		int lr = data[38];
		Trace.trace(TRACE_MASKD, "IPap lr=" + lr + " lastRecNum="
				+ lastRecNum);
		if (lr == lastRecNum)
			lastRecord = true;
		Trace.trace(TRACE_MASKD, "IPapHandler.writeFile: sequence=" + writeSequence
				+ " lastRecord=" + lastRecord + " data length=" + data.length
				+ " fixLength=" + fixLength);

		// make the file name
		boolean retval = writeFile(buildName(data, type));
		Trace.trace(TRACE_MASKD, "IPAPHandler.processFixFile done");

		return retval;

	}

	// build file name
	String buildName(byte[] data, char type) {

		Trace.trace(TRACE_MASKD, "->IPapHandler::buildName()");
		StringBuffer buffer = new StringBuffer();
		try {
			buffer.append(new String(data, 3, 7, EBCDIC));

			buffer.append("_");

			buffer.append(new String(data, 10, 3, EBCDIC));

			buffer.append("_");
			buffer.append(new String(data, 14, 3, EBCDIC));

			//
			// types C for cover letter, I for images
			//

		} catch (UnsupportedEncodingException u) {
			logInternalError("IPapHandler: EBCDIC encoding not supported", u);
			return "";
		}
		if (type == 'C')
			buffer.append(".xml");
		else
			buffer.append(".rpm");

		Trace.trace(TRACE_MASKD, "<- IPapHandler::buildName()");
		return buffer.toString();
	}

	private boolean writeFile(String filename) throws IOException {
		Trace.trace(TRACE_MASKT, "-> IPapHandler::writeFile() " + filename);
		boolean result;

		//
		// Files go into the staging directory
		// get proper file path
		//
		String path = rsfRequestBody.getStagingDirectory();
		// Makes sure the directory passed to the move ends with a separator. An empty staging
		// directory string makes charAt throw.
		if (path.charAt(path.length() - 1) != File.separatorChar) {
			path += File.separatorChar;
		} // end of path needs to be adjusted

		// The file name is built from received bytes, so it is resolved to its canonical form
		// before use. Anything that would land outside the staging directory, or in a subdirectory
		// of it, is refused before any data is written.
		if (!isFileInDirectory(path, filename)) {
			logRetainError("IPapHandler.writeFile: file name not valid for staging directory '" + filename + "'");
			return false;
		}

		int dataLength = rawData.length - rawDataStart;

		Trace.trace(TRACE_MASKD, "IPapHandler.writeFile: filename= '" + filename + "' at '" + path + "' old filename= '"
				+ oldFilename + "'");
		// if there is no temp file or we are writing a new file, old one is complete
		// need new one. If theres an old one, delete it.
		if (writeTemp == null || !filename.equals(oldFilename)) {
			if (writeTemp != null) {
				writeTemp.delete();

			} // end of old temp file
			Trace.trace(TRACE_MASKD, "IPapHandler.writeFile: about to create new temp file");

			try {
				// create new temp file
				writeTemp = File.createTempFile("iqy", ".tmp", tempPath);
				oldFilename = filename;

			} catch (IOException i) {
				Trace.trace(TRACE_MASKF, "IPapHandler.writeFile: unable to create temp file");
				(new FrameworkLog(logInfo, (short) 0x6f23, i)).log(infoLog);
				return false;
			}
		} // end of new temp file

		Trace
				.trace(TRACE_MASKF, "IPapHandler.writeFile: writeFile=" + writeTemp);
		// we have a temp file, so write what we have
		RetainUtils.appendToFile(writeTemp, rawData, rawDataStart, dataLength);

		// clear raw data for GC
		rawData = null;
		if (lastRecord) {
			//
			// last record then move the file
			//
			result = RetainUtils.moveNewFile(request, writeTemp, filename, path);
			// Clearing writeTemp makes the next record start a new temp file, even if it carries
			// the same name.
			writeTemp = null; // clear it to signify new file
			if (!result) {
				Trace.trace(TRACE_MASKT, "<-IPapHandler::writeFile() false because error in move");
				return false;
			}
		} // end of last record

		Trace.trace(TRACE_MASKT, "<- ZPapHandler::writeFile() true");
		return true;
	}

	/*
	 * checks that the named file resolves to an entry directly inside the given
	 * directory
	 */
	private static boolean isFileInDirectory(String directory, String filename) throws IOException {
		// Canonical paths resolve "..", "." and symbolic links, so the parent comparison holds
		// only for a direct child of the directory.
		File base = new File(directory).getCanonicalFile();
		File target = new File(base, filename).getCanonicalFile();
		return base.equals(target.getParentFile());
	}

	/*
	 * get length gets a length of given data for number given support of lengths
	 * from one to four bytes. The number of bytes is the number parameter and the
	 * bytes are taken from the data array starting at index.
	 * 
	 * Returns an integer if correct. If not correct, throws an
	 * IllegalArgumentException
	 */
	private int getLength(byte[] data, int index, int numBytes) throws IllegalArgumentException {

		if (numBytes > 4)
			throw new IllegalArgumentException("Can't get length for more than four bytes");
		Trace.trace(TRACE_MASKD, "IPapHandler.getLength (hex bytes)=" + RsfHexadecimal.buildHexadecimalString(data, index,
				numBytes));

		int length = 0;
		byte andByte = (byte) 0x7F;
		for (int i = 0; i < numBytes; i++) {
			length = length * 256; // shift over one byte
			if (data[index + i] < 0)
				length += (data[index + i] & andByte) + 128;
			else
				length += (int) data[index + i];

		} // end of for loop for length

		return length;

	} /* end of getLength */

	/**
	 * Cancel is set from another thread. Both accessors are synchronized so the session thread
	 * sees the change.
	 */
	synchronized void setCanceled(boolean cancel) {
		canceled = cancel;
	} // end of setCanceled

	synchronized boolean isCanceled() {
		return canceled;
	} // end of isCanceled

	/*
	 * logRetainError logs an error and sets the reason code when the error coming
	 * from RETAIN is in error. the error has to be logged, but, in difference from
	 * other errors, we continue processing. This means we do not severeTrace and do
	 * not throw an exception to the caller.
	 */
	private void logRetainError(String errorMsg) {
		resultDetails.setReasonCode(3);
		response = 999;
		Trace.trace(TRACE_MASKF, errorMsg);
		FrameworkLog errLog = new FrameworkLog(logInfo, (short) 0x6f72);
		errLog.add(errorMsg);
		errLog.log(infoLog);
	}

	/**
	 * Records the result and logs it, but does not stop anything itself; the caller must return.
	 */
	private void logErrorAndExit(String errorMsg, Throwable t, short errorId, int resultError) {

		resultDetails.setReasonCode(resultError);
		response = 999;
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
	 * Internal errors use reason code 7.
	 */
	private void logInternalError(String errorMsg, Throwable t) {
		logErrorAndExit(errorMsg, t, (short) 0x6fff, 7);
	}

	/*
	 * logInternalErrorAndContinue This is the version of logInternalError which
	 * does not set the result. It is used during processing so the caller can
	 * choose when to exit based on the type of error this is.
	 */
	private void logInternalErrorAndContinue(String errorMsg, Throwable t) {
		logErrorAndContinue(errorMsg, t, (short) 0x6fff);
	}

	/**
	 * Logs only. Neither resultDetails nor response is changed.
	 */
	private void logErrorAndContinue(String errorMsg, Throwable t, short errorId) {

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
} // end of class IPapHandler
