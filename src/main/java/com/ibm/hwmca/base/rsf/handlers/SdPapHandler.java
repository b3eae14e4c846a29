/*
 * Answers one command message at a time, where the first byte of the array selects the command,
 * and writes each reply to the bout stream of the ZPapHandler given to the constructor.
 * processCommand returns true after answering READ_COMFILE or WRITE_RESPONSE, and false after
 * DISCONNECT, a message that is too short or an unknown command. The outcome goes into rc, which
 * getResult returns. The pmh, return code and error message are stored as attributes of the result
 * details object shared with the caller.
 */
package com.ibm.hwmca.base.rsf.handlers;

import com.ibm.hwmca.base.rsf.requests.BaseRsfResultDetails;
import com.ibm.hwmca.base.rsf.requests.SdPapRequestContent;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.rsf.ProblemReportRequestBody;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class SdPapHandler implements BaseRsfHandlersErrorIds {
	private static String TRACE_MASKF = "XSSISD F";
	private static String TRACE_MASKT = "XSSISD T";
	private static String TRACE_MASKD = "XSSISD D";

	private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
		(byte)-44, "SdPapHandler");

	private static FrameworkLogAttributes infoLog = FrameworkLogAttributes.INFO_LOG;	
	private static String EBCDIC = "Cp500";
	private static final byte READ_COMFILE = 1;
	private static final byte WRITE_RESPONSE = 2;
	private static final byte DISCONNECT = 126;
	private static int defaultTimeout = 15 * 60 * 1000; // 15 minutes = 900,000 ms	
    private ZPapHandler base;
    private SdPapRequestContent sdContent;
    private BaseRsfResultDetails zresponse;
    /**
     * Stays at SUCCESS until processCommand or logRetainError overwrites it; getResult reports the
     * most recent value.
     */
    private int rc=BaseRsfDataTransfer.SUCCESS;

	public SdPapHandler(ZPapHandler baseHandler, BaseRsfResultDetails zresponse, ProblemReportRequestBody request) {
		Trace.trace(TRACE_MASKT, "<>SdPapHandler::SdPapHandler()");
		sdContent = new SdPapRequestContent(request);
		base = baseHandler;
		this.zresponse = zresponse;
	}

	public int getResult() {
		return rc;
	}

	public boolean processCommand(byte[] data) throws IOException {
		Trace.trace(TRACE_MASKT, "->SdPapHandler::processCommand()");

		// An empty array throws ArrayIndexOutOfBoundsException at this point.
		byte command = data[0];
		// A 41-byte reply with the length in byte 1 and the assignByte(254) code in byte 2, the
		// rest zero; it goes out on disconnect and when a message is too short.
		byte[] discResponse = new byte[41];
		discResponse[1] = 41;
		discResponse[2] = SdPapRequestContent.assignByte(254);

		switch (command) {
			case READ_COMFILE:
				Trace.trace(TRACE_MASKF, "SdPapHandler::processCommand() - read Comfile");
				// The header copy reads bytes 5 to 26, so 5 + 22 = 27 bytes are needed.
				if (data.length < 27) {
					// error, length invalid
					logRetainError( "Invalid length on READ_COMFILE request from service director PAP.  Length found="+	data.length );
					RetainUtils.sendBytes(base.bout, discResponse, discResponse.length, true);
					// This replaces the PERMANENT_FAILURE that logRetainError set; the reason code
					// stays as it is.
					rc=BaseRsfDataTransfer.FAILURE;
					return false;
				}

				byte[] header = new byte[22];
				for (int i = 0; i < 22; i++)
					header[i] = data[i + 5];

				byte[] comfile = sdContent.format(header);
				RetainUtils.sendBytes(base.bout, comfile, comfile.length, true);
				return true;

			case WRITE_RESPONSE:
				Trace.trace(TRACE_MASKF, "SdPapHandler::processCommand() - write response");
				// The pmh is read from bytes 48 to 52, so at least 48 + 5 = 53 bytes are needed.
				if (data.length < 53) {
					// error, length invalid
					logRetainError( "Invalid length on service director PAP write response. Length found="+data.length );
					
					RetainUtils.sendBytes(base.bout, discResponse, discResponse.length, true);
					rc=BaseRsfDataTransfer.FAILURE;
					return false;
				}

				byte[] papResponse = new byte[41];
				papResponse[1] = 41;
				papResponse[2] = SdPapRequestContent.assignByte(130);
				// Echoes bytes 1 to 26 into positions 3 to 28; for example, i=3 takes data[1].
				for (int i = 3; i < 29; i++)
					papResponse[i] = data[i - 2];

				try {
					// If Cp500 is unavailable, the reply is still sent, but without the pmh
					// attribute.
					String pmh = new String(data, 48, 5, EBCDIC);
					Trace.trace(TRACE_MASKD, "SdPapHandler::processCommand() - write response pmh=" + pmh);
					zresponse.getRsfResultDetails().putAttribute("pmh", pmh);
				} catch (UnsupportedEncodingException uee) {
					logEncodingError();				
				}
				RetainUtils.sendBytes(base.bout, papResponse,papResponse.length, true);
				return true;

			case DISCONNECT:
				Trace.trace(TRACE_MASKF,"SdPapHandler::processCommand() - disconnect");
				// disconnect from service director
				if (data.length < 11) {
					// error, length invalid
					logRetainError( "Invalid length on service director PAP disconnect.  Length found="+data.length );
					RetainUtils.sendBytes(base.bout, discResponse, discResponse.length, true);
					// rc is left at PERMANENT_FAILURE from logRetainError, which makes this the
					// only path that ends with that code.
					return false;
				}

				// These defaults hold if decoding fails; type "E" then leads to the failure
				// branch.
				String messageType = "E";
				String completionCode = "000";
				String message = "";
				String retainRc = "";

				try
                {
					// Layout: completion code at bytes 7 to 9, message type at byte 10, message
					// text from byte 12 to the end. Bytes 4 to 10 form the return code.
					messageType=new String(data, 10, 1, EBCDIC);
					completionCode=new String(data, 7, 3, EBCDIC);
					// A message of exactly 11 bytes has no text, so message stays "".
					if (data.length > 11)
						message=new String(data, 12, data.length-12, EBCDIC);
					// The 7 bytes cover the completion code at 7 to 9 and the message type at 10.
					retainRc=new String(data, 4, 7, EBCDIC);
				} catch (UnsupportedEncodingException uee)
                {
					logEncodingError();				
				}

				Trace.trace(TRACE_MASKD, "SdPapHandler.processCommand() completion code & message=" + completionCode +
				messageType + " " + message);
                
                zresponse.getRsfResultDetails().putAttribute("return code", retainRc);
                zresponse.getRsfResultDetails().putAttribute("error message", message);
                
				// Only type "I" counts as success; any other type is logged and set to FAILURE,
				// which replaces the PERMANENT_FAILURE that logRetainError set.
				if (!messageType.equals("I")) {
					String logInfo = "Error in RETAIN Handler on disconnect for service director PAP:" + retainRc + " "+ message;
					logRetainError( logInfo);
					rc=BaseRsfDataTransfer.FAILURE;
				} else
					rc=BaseRsfDataTransfer.SUCCESS;

				RetainUtils.sendBytes(base.bout, discResponse, discResponse.length, true);
				return false;

			// No reply is sent for an unknown command.
			default: // error, we got an invalid command
                String errorMsg = "Invalid command from service director PAP:"+ command;
				logRetainError(errorMsg);
				rc= BaseRsfDataTransfer.FAILURE;
				return false;
		}
	}
    /**
     * Sets rc to PERMANENT_FAILURE and the RETAIN_ERROR reason code before logging; callers that
     * later assign FAILURE change only rc.
     */
    private void logRetainError(String errorMsg) {
		rc=BaseRsfDataTransfer.PERMANENT_FAILURE;
		zresponse.setReasonCode(BaseRsfResultDetails.RETAIN_ERROR);
        Trace.trace(TRACE_MASKF, "SdPapHandler: "+errorMsg);
        FrameworkLog retainLog=new FrameworkLog(logInfo, RETAIN_ERROR);
        retainLog.add(errorMsg);      
        retainLog.log(infoLog);
    }

    /**
     * Logs under INTERNAL_ERROR and leaves rc unchanged, so the command is still answered.
     */
    private void logEncodingError() {
        String errorMsg="SdPapHandler: Invalid character encoding";
        Trace.trace(TRACE_MASKF, errorMsg);
        FrameworkLog retainLog=new FrameworkLog(logInfo, INTERNAL_ERROR);
        retainLog.add(errorMsg);
        retainLog.log(infoLog);
    }
}
