package com.ibm.hwmca.p.rsf;

import com.ibm.hwmca.base.rsf.BaseRemoteSupportFacility;
import com.ibm.hwmca.base.rsf.handlers.BaseRsfDataTransfer;
import com.ibm.hwmca.base.rsf.handlers.BaseRsfHandlersErrorIds;
import com.ibm.hwmca.base.rsf.handlers.RetainUtils;
import com.ibm.hwmca.base.rsf.requests.BaseRsfRequestImpl;
import com.ibm.hwmca.base.rsf.requests.BaseRsfResultDetails;
import com.ibm.hwmca.base.rsf.requests.FormattedRequestData;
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
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.rsf.XFrameRsfRequestBody;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.Socket;

/**
 * I/O handler for ESS storage reports
 */
public class EssStorageHandler implements BaseRsfHandlersErrorIds, 
											   BaseRsfDataTransfer, EssStorageProblemAttributes
{
	// various trace masks
	private static String TRACE_MASKF = "XRSFMM F";
	private static String TRACE_MASKT = "XRSFMM T";
	private static String TRACE_MASKD = "XRSFMM D";
	
    /** class info for error logging */
    private static FrameworkClassLogInfo logInfo = 
		new FrameworkClassLogInfo((byte) -44,
								  "EssStorageHandler"); 
	/** log attributes for error logging */
	private static FrameworkLogAttributes infoLog = FrameworkLogAttributes.INFO_LOG;


	/** temp directory */
	private static File tempPath;

	private static byte [] nulls = {0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	private static String nullBytes = new String(nulls);
	private static char nullByte = nullBytes.charAt(0);
	private static String blanks = "                                                               ";

	private long lastFileLength = 0;

	private String tempFileName = null;

	private File tempFile = null;

	///////////////////////////////////////////////////////////////////////////

	private String remotePath;  

	// PAP commands received from RETAIN
	private static final byte READ_COMFILE = 19;
	private static final byte READ_DATA2 = 21;
	private static final byte READ_DATA3 = 22;
	private static final byte READ_DATA4 = 23;
	private static final byte SEND_FILE = 0;
	private static final byte WRITE_DATA = 18;
	private static final byte WRITE_DATA_ERR = 20;

    // PAP used for the login to RETAIN
    private int papId = 3;
    
	// various results from processing 
	private int response = 99;

    /**
     * The default wait time on reads, since 4500 seconds should be plenty
     * of time to report a machine or problem.
     */
    private static int defaultTimeout = 4500 * 1000; 	// 1 hour and 15 minutes

	// support cancelling
	private boolean canceled = false;

 	// request
    BufferedInputStream  bin;
    BufferedOutputStream bout;
	
    Socket connection;

    private static int MAX_MSG_LENGTH = 60;

    private static String userPwd = "USERID/PASSWORD";

    // encoding used by RETAIN
    private static String EBCDIC = "Cp500";
        
    XFrameRsfRequestBody rsfRequestBody;

	private BaseRsfRequestImpl request;

	private BaseRsfResultDetails resultDetails = new BaseRsfResultDetails();

	static
	{
		try
		{
			tempPath = new File(BaseFileControl.getFilePath("tmp"));
		}
		catch(HException he)
		{
			Trace.trace(TRACE_MASKF,"EssStorageHandler: static block - Unable to get temp file path");
			new FrameworkLog(logInfo, (short) 28451, he).log(infoLog);
		}
	}

    /**
     * Notifies handler that request is being cancelled.
     */
    public void requestCancelling() 
	{
		setCanceled(true);
    }

    /**
     * Obtains object which can provide detailed results
     * transmission results. The method is expected to be invoked
     * after method transmit returns.
     *
     * @return Transmit details.
     */
    public BaseRsfResultDetails getResult() 
	{
		return resultDetails;
    } 

    /**
     * Invoke of transmit request is made through this method. It
     * must be responsibility of this method to transmit request
     * correctly, properly handle response returned from the other
     * side, report error codes/details, and report problems with the 
     * error log infrastructure.
     *
     * @param tcpPath 	  		TCP path to use for transmition.
     * @param requestBody       Body part of the request.
     * @param request           RSF request object that is being transmitted.
     *
     * @return Request response code. 
     *  0 OK 
     * 99 Canceled
     *
     * @exception IOException In cases of unexpected problems.
     */
    public int transmit (TcpConnection tcpPath,
                         RsfRequestBody requestBody,
                         BaseRsfRequestImpl request) throws IOException 
	{
		if (BaseRemoteSupportFacility.testRQ) {
			Trace.trace(TRACE_MASKF,"EssStorageHandler.transmit(): about to execute test wait");
			try
			{
				Thread.sleep(BaseRemoteSupportFacility.testWait);
			}
			catch (InterruptedException ie) {}
			
			Trace.trace(TRACE_MASKF,"EssStorageHandler.transmit(): finished executing test wait");

			if (isCanceled())
			{
				Trace.trace(TRACE_MASKF,"<- EssStorageHandler.transmit(): Canceled during test wait");
				return 99;
			}
		}

		Trace.trace(TRACE_MASKT,"-> EssStorageHandler::transmit()");
		try
		{
		    connection = tcpPath.getSocket();
		} 
		catch(IOException likeSocketExcept)
		{
			Trace.trace(TRACE_MASKF,"EssStorageHandler: unable to get socket from tcp connection");
			resultDetails.setReasonCode(4);
		 	throw likeSocketExcept;
		} 
		
		// get and verify request to be sent
		try
		{
			rsfRequestBody = (XFrameRsfRequestBody) requestBody;
		}
		catch (ClassCastException ie)
		{
			logInternalError("EssStorageHandler.transmit(): wrong class type for request. Found " + requestBody.getClass().getName() + ".", ie);

			resultDetails.setErrLogMsg("Invalid request class type.  Found " + requestBody.getClass().getName());

			Trace.trace(TRACE_MASKT,"<- EssStorageHandler::transmit()");
			return 90;
		}

		if (!(rsfRequestBody instanceof FormattedRequestData))
		{
			logInternalError("EssStorageHandler.transmit(): data class '" + rsfRequestBody.getClass().getName() + "' does not implement ForamttedRequestData.",null);

			resultDetails.setErrLogMsg("Invalid request class '" + rsfRequestBody.getClass().getName() + "' does not implement FormattedRequestData.");

			Trace.trace(TRACE_MASKT,"<- EssStorageHandler::transmit()");
			return 90;
		}

		// save the request for later reference
		this.request = request;

		try
		{
			bin  = new BufferedInputStream(connection.getInputStream());
			bout = new BufferedOutputStream(connection.getOutputStream()); 
		}
		catch(IOException ioe)
		{
			resultDetails.setReasonCode(4);
			Trace.trace(TRACE_MASKF,"Exception constructing IO streams "+ioe.getMessage());
			Trace.trace(TRACE_MASKT,"<- EssStorageHandler::transmit ");
		 	throw ioe;
		}
		int rc = doProcessing();
		Trace.trace(TRACE_MASKT,"<- EssStorageHandler::transmit");
		return rc;
	}

	// does the actual problem report processing
	private int doProcessing() throws IOException
	{
	    int rc = 0;
		Trace.trace(TRACE_MASKT,"-> EssStorageHandler::doProcessing");

		// get the login info
		byte[] loginRecord; 
		try
		{
			loginRecord = RetainUtils.getLoginInfo(papId, rsfRequestBody, null);
		}
		catch (Exception e)
		{
			logInternalError("EssStorageHandler error getting login info", e);

			// set the error attribute to include some detail
			resultDetails.setErrLogMsg("Error getting login record for "+rsfRequestBody.getClass().getName());
			return 999;
		}

		if (isCanceled())
		{
			Trace.trace(TRACE_MASKT,"<- EssStorageHandler::doTransfer already canceled");
			return 99;
		}

		int loginResult = RetainUtils.loginToRetain(request, connection, bin, bout, loginRecord, resultDetails, false);
		if (loginResult != 0) 
		{
			Trace.trace(TRACE_MASKF,"EssStorageHandler.doProcessing(): reporting an unregistered or unrecognized machine");
			try
			{
				connection.close();
			}
			catch(IOException e) 
			{
				Trace.trace(TRACE_MASKF,"EssStorageHandler::doProcessing() Error closing connection");
			}
			Trace.trace(TRACE_MASKT,"<- EssStorageHandler::doProcessing()");
			return loginResult;
		}
	   
		// successful at login
		boolean OK = true;
		try
		{
			while(OK && !isCanceled())
				OK = receiveCommand();	// if received file, it returns FALSE

			if (tempFile != null)
				tempFile.delete();

			try
			{
				connection.close();
			} 
			catch(IOException e) 
			{
				Trace.trace(TRACE_MASKF,"EssStorageHandler::doProcessing() Error closing connection");
			}
			Trace.trace(TRACE_MASKT,"<- EssStorageHandler::doProcessing() OK");
			return response;
		} 
		catch (IOException i) 
		{
			Trace.trace(TRACE_MASKF,"EssStorageHandler::doProcessing() IOException");
			Trace.trace(TRACE_MASKF,i);
			try
			{
				connection.close(); // try to cleanup
			} 
			catch(IOException e) 
			{
				Trace.trace(TRACE_MASKF,"EssStorageHandler.doProcessing Error closing connection");
			}
			throw i;
		}
    }

    //	-------------------------------------------------------------------------------------------------------------
    //
    //
    //                The following section is used to receive commands from RETAIN directly
    //                (The RetainUtils class is used to send command to RETAIN)
    //                
    //	-------------------------------------------------------------------------------------------------------------

	private boolean receiveCommand() throws IOException
	{
		Trace.trace(TRACE_MASKD,"-> EssStorageHandler::receiveCommand()");

		int timeout = defaultTimeout;
		if (!isCanceled())
		{
			byte[] data; // linear byte array for data received from RETAIN

			try
			{
				data = RetainUtils.receive(connection,bin,timeout);
				if (data == null || data.length < 2)
				{
					logErrorAndContinue("EssStorageHandler.receiveCommand: no data in RETAIN command", null, (short) 28530);

					resultDetails.setReasonCode(3);

					response = 0;						
					Trace.trace(TRACE_MASKD,"<- EssStorageHandler::receiveCommand() false");
					return false;
				} 
			}
			catch(IOException i)
			{
				Trace.trace(TRACE_MASKF,"EssStorageHandler.receiveCommand: Error receiving PAP request");
				Trace.trace(TRACE_MASKF,i);
		
				Trace.trace(TRACE_MASKD,"<- EssStorageHandler::receiveCommand() throw I/O Exception");
				response = 99;
				throw i;
			}

			boolean retval = processCommand(data);
			Trace.trace(TRACE_MASKT,"<- EssStorageHandler::receiveCommand()" + retval);
			return retval;
		}
		else
		{
				Trace.trace(TRACE_MASKD,"<- EssStorageHandler::receiveCommand() false");
				return false;
		}
	}

	/**
	 * Process PAP command received from RETAIN.
	 *
	 *   READ_COMFILE               send the comfile
	 *   READ_DATA2/3/4             send additional data line 2, 3 or 4
	 *   SEND_FILE                  with WRITE_DATA at offset 5: send the requested file
	 *   WRITE_DATA/WRITE_DATA_ERR  build reply out of the response
	 *   anything else is an invalid command
	 *
	 * Returns true if another command is expected.
	 */
	private boolean processCommand(byte [] data) throws IOException
	{
		Trace.trace(TRACE_MASKT,"-> EssStorageHandler::processCommand()");
		
		int printLength = Math.min(data.length, 32);
		Trace.trace(TRACE_MASKD,"EssStorageHandler receive data:\n" + RsfHexadecimal.buildHexadecimalString(data, 0, printLength) + "\n" + new String(data, 0, printLength, EBCDIC));

		byte command = data[0];

		boolean retval = false;

		if (command == READ_COMFILE)
		{
			return sendComfile();
		}
		else if (command == READ_DATA2)
		{
			return sendData(2);
		}
		else if (command == READ_DATA3)
		{
			return sendData(3);
		}
		else if (command == READ_DATA4)
		{
			return sendData(4);
		}
		else if (command == SEND_FILE)
		{
			if (data[5] != WRITE_DATA)
			{
				logRetainError("Invalid command from RETAIN PAP:" + RsfHexadecimal.buildHexadecimalString(data, 0, 6));

				Trace.trace(TRACE_MASKT,"<- EssStorageHandler::processCommand() invalid command");
				return false;
			}
			readFile(data);
			return false;
		}
		else if (command == WRITE_DATA)
		{
			// build reply out of response sent back
			buildReply(data);
			return false;
		}
		else if (command == WRITE_DATA_ERR)
		{
			// build reply out of response sent back
			buildReply(data);
			return false;
		}
		
		// should not happen
		logRetainError("Invalid command from RETAIN PAP:" + command);
		
		Trace.trace(TRACE_MASKT,"<- EssStorageHandler::processCommand() invalid command");
		return false;
	}

	// transfer additional data
	private boolean sendData(int dataNum) throws IOException
	{
		String data = null;
		
		try
		{
			data = ((EssStorageProblemRequestBody) rsfRequestBody).buildDataLineComfile(dataNum);
		}
		catch (ClassCastException ie)
		{
			logInternalError("EssStorageHandler.transmit(): wrong class type for additional data request. Found " + rsfRequestBody.getClass().getName() + ".", ie);

			resultDetails.setErrLogMsg("Invalid request class type for additional data request.  Found " + rsfRequestBody.getClass().getName());

			response = 90;
			return false;
		}

		// send length of the data
		RetainUtils.sendBytes(bout, RetainUtils.calcLength(data.length()), 2, false);
		// send the data, with padding
		RetainUtils.send(bout, data, true);
		Trace.trace(TRACE_MASKD,"EssStorageHandler.sendData done");
		return true;
	}

	// transfer comfile to RETAIN
	private boolean sendComfile() throws IOException
	{
		if (!isCanceled())
		{
			// build actual data for response
			String data = ((FormattedRequestData) rsfRequestBody).buildData();
			
			// send length of the comfile
			RetainUtils.sendBytes(bout, RetainUtils.calcLength(data.length()), 2, false);
			// send the comfile, with padding
			RetainUtils.send(bout, data, true);
			Trace.trace(TRACE_MASKD,"EssStorageHandler.sendComfile done");
		}
		return true;
	}

	private void buildReply(byte [] data)
	{
		Trace.trace(TRACE_MASKT,"-> EssStorageHandler::buildReply()");

		response = 0;

		RsfResultDetails rsfDetails = resultDetails.getRsfResultDetails();

		String pmh = null;

		// set pmh attribute in result details if exists
		try
		{
			if (data.length >= 31)
				pmh = new String(data,27, 5, EBCDIC);

			// should not happen; only trace it
			else
				Trace.trace(TRACE_MASKF,"EssStorageHandler: buildReply length < 31 = " + data.length);
		}
		catch(Exception e) {}

		if (pmh != null && !pmh.equals("     "))
		{
			Trace.trace(TRACE_MASKD,"EssStorageHandler pmh=" + pmh);
			
			rsfDetails.putAttribute(ESS_RESULT_PMH, pmh);
		}

		Trace.trace(TRACE_MASKT,"<- EssStorageHandler::buildReply()");
	}

	/** 
	 * Handles a SEND_FILE command from RETAIN.
	 *
	 * The filename length is at offset 7 of the command, the filename
	 * starts at offset 10. The file is copied (local request) or
	 * transferred (remote request) into a temp file, which is then sent
	 * to RETAIN in blocks, each preceded by a header holding the total
	 * file length.
	 */
	private boolean readFile(byte [] data) throws IOException
	{
		Trace.trace(TRACE_MASKT,"-> EssStorageHandler::readFile()");

		int nameLength = data[7] & 0xFF;
		
		String filename = null;
		try
		{
			filename = new String(data, 10, nameLength, EBCDIC).trim();
		}
		catch(Exception e) {}
		
		if (filename == null)
		{
			logRetainError("EssStorageHandler.readFile: no filename found in RETAIN command");
			//incorrect command received
			return false;
		}

		Trace.trace(TRACE_MASKF,"EssStorageHandler::readFile filename='"+filename+"'");

		int blockSize = 4096;
		boolean fileReady = true;  // assume to start with that we get the file	
		
		if (tempFileName == null)
		{
			try
			{
				tempFile = File.createTempFile("iqy",".tmp",tempPath); 
				tempFileName = tempFile.getAbsolutePath();
			}
			catch(IOException ioe)
			{
				logInternalErrorAndContinue("EssStorageHandler.readFile: Cannot create temp file",ioe);
				
				fileReady = false;
			}
		}
		else
		{
			// recreate the temp file
			try
			{
				tempFile.createNewFile();
			}
			catch(Exception e)
			{
				logInternalErrorAndContinue("EssStorageHandler.readFile: Error creating new file with temp file name=" + tempFile.getAbsolutePath(), e); 
				
				fileReady = false;
			}
		}

		// tempFileName can be used throughout this processor once set, even if request is local file 
		// so make a copy of the pointer
		String localFilename = tempFileName;

		if (localFilename == null)
		{
			Trace.trace(TRACE_MASKT,"<- EssStorageHandler::readFile() no temp file");
			response = 0;
			return true;
		}

		if (fileReady)
		{
			// if request is local, copy file to temp directory
			if (request.isLocalRequest())
			{
				Trace.trace(TRACE_MASKD,"EssStorageHandler.readFile: copying local file for send to RETAIN");
				try
				{
					FileUtilities.copy(filename, tempFileName);
				}
				catch(Exception e)
				{
					logInternalErrorAndContinue("EssStorageHandler.readFile: Unable to copy file locally: " + filename, e);

					fileReady = false;
				}
			}
			// transfer temp file
			else
			{
				Trace.trace(TRACE_MASKD,"EssStorageHandler.readFile: transfering remote file for send to RETAIN");
				
                fileReady = request.getFile (tempFileName, filename, true);
			}
		}

        new File (tempFileName);
        
		Trace.trace(TRACE_MASKD,"EssStorageHandler.readFile: name of file to be transferred:'"+localFilename+"'");

		File file = new File(localFilename);

        if (fileReady) {
            byte [] buffer = new byte [blockSize];

        	try
        	{
				Trace.trace(TRACE_MASKD,"EssStorageHandler.readFile: About to get file length for '"+localFilename+"'");
        		lastFileLength = file.length();
				Trace.trace(TRACE_MASKD,"EssStorageHandler.readFile: Length of file:" + lastFileLength);
        		FileInputStream fis = new FileInputStream(file);
        		try
        		{
        		
        		Trace.trace(TRACE_MASKD,"EssStorageHandler.readFile: Created input stream for file");
        		// read and send file
    			String header = nullBytes + new String(calc4ByteLength((int) lastFileLength), EBCDIC) + blanks.substring(0,12);
    			int bytesRead = blockSize;
    			
    			long remainder = lastFileLength;
    	        while (remainder > 0 && bytesRead > 0 && !isCanceled() && fileReady)
    			{
        			try
    				{
        			    long bufferLength = Math.min (remainder, buffer.length);
        				bytesRead = fis.read(buffer, 0, (int) bufferLength);
    				}
        			catch (IOException e)
        			{
						logErrorAndContinue("EssStorageHandler.readFile: Error reading file:"+filename,e, (short) 28453);
						fileReady = false;
        			}

		        	// check if file shrank
		        	if (bytesRead < blockSize && bytesRead < remainder)
		    		{
					   	Trace.trace(TRACE_MASKF,"EssStorageHandler.readFile: File shrunk? Bytes read from file=" + bytesRead + " blockSize=" + blockSize + " remainder=" + remainder);
		        		remainder = bytesRead;
		        	}

		        	// if no error and nothing read then file shrank while being sent 
		        	if (fileReady && bytesRead > 0)
		        	{
		           		Trace.trace(TRACE_MASKD,"EssStorageHandler.readFile: File header=" + header + ".  Sending " + bytesRead + " bytes from file.");
						RetainUtils.sendBytes(bout, RetainUtils.calcLength(header.length() + bytesRead), 2, false);
						
						// send header
						RetainUtils.send(bout, header, false);
						
						// send data
						RetainUtils.sendBytes(bout, buffer, bytesRead, true);
						
						remainder -= bytesRead;
		        	}
    			}
  			
        		}
        		finally
        		{
        			try
        			{
        				fis.close();
        			}
        			catch (IOException ce) {}
        		}

    			if (isCanceled())
    			{
    				file.delete(); // delete file or next attempt may not find it
    				Trace.trace(TRACE_MASKT,"<- EssStorageHandler::readFile() canceled");
    				return false;
    			}
			} 
			catch (FileNotFoundException e) 
			{
				// unexpected at this point but handle it
				logErrorAndContinue("EssStorageHandler.readFile: Can't find file:"+filename,e, (short) 28453);
				 
				fileReady = false;
				lastFileLength = 0;
			}	
			catch (IOException e) 
			{
				// another case where we'll throw exception
				logErrorAndContinue("EssStorageHandler.readFile: Error sending file",e, (short) 28592);
				lastFileLength = 0;
				file.delete(); // delete file or next attempt may not find it
				Trace.trace(TRACE_MASKT,"<- EssStorageHandler::readFile() throwing I/O Exception");
				throw e;
			}
        }
		file.delete(); // delete file or next attempt may not find it

		Trace.trace(TRACE_MASKT,"<- EssStorageHandler::readFile() true");
		response = 0;
		return true;
	}

	private int getLength(byte [] rspBuf, int offset, int lenlen)
		throws IllegalArgumentException
	{		
	    if (lenlen > 4)
	    	throw new IllegalArgumentException("Can't get length for more than four bytes");
			
	    Trace.trace(TRACE_MASKD,"EssStorageHandler.getLength (hex bytes)="+RsfHexadecimal.buildHexadecimalString(rspBuf, offset, lenlen));

		byte andByte = 0x7F;
		int retval = 0;

	    for (int i=0; i < lenlen; i++)
	    {
			retval *= 256;
			if (rspBuf[offset + i] < 0) // if > 127 Java sees it as a negative signed number, so apply the mask
				retval += (rspBuf[offset + i] & andByte) + 128;
			else
				retval += rspBuf[offset + i];
	    }
	    return retval;
	}

	// frequently used and therefore is a method
    synchronized void setCanceled(boolean cancel)
    {
    	canceled = cancel;
    }

	// frequently used and therefore is a method
    synchronized boolean isCanceled()
    {
    	return canceled;
    }

	private static int neg = 0xffffff00;

	private static byte assignByte(int i)
	{
		if (i <= 0x7F) return (byte) i;
		else return (byte) (i | neg);
		
	}

   /**
     * Takes length of data that follows and creates a 4-byte big-endian
     * byte array specifically for sending header bytes.
     */
    public static byte [] calc4ByteLength(int length)
    {
    	Trace.trace(TRACE_MASKD,"EssStorageHandler length=" + length);
    
    	int remainder = length;
    	byte [] retval = new byte [4];
    
    	retval[3] = (byte) (remainder % 256);
    	remainder >>>= 8;
    	retval[2] = (byte) (remainder % 256);
    	remainder >>>= 8;
    	retval[1] = (byte) (remainder % 256);
    	remainder >>>= 8;
    	retval[0] = (byte) remainder;
    	Trace.trace(TRACE_MASKD,"RetainUtils: Send length="+RsfHexadecimal.buildHexadecimalString(retval));
    	return retval;
    }

    /**
     * Logs error that happened due to RETAIN.
     * 
     * @param errorMsg The message to trace and log.
     */
	private void logRetainError(String errorMsg)
    {
		resultDetails.setReasonCode(3);
		response = 999;
		Trace.trace(TRACE_MASKF,errorMsg);
		FrameworkLog errLog = new FrameworkLog(logInfo, (short) 28530);
		errLog.add(errorMsg);
		errLog.log(infoLog);
    }
    
	
	private void logErrorAndExit(String errorMsg, Throwable t, short errorId, int resultError)
	{
		// try to cover all bases
		resultDetails.setReasonCode(resultError);

		response = 999;

		Trace.trace(TRACE_MASKF,errorMsg);

		FrameworkLog errLog;
		
		if (t != null) 
			errLog = new FrameworkLog(logInfo, errorId, t);
		else
			errLog = new FrameworkLog(logInfo, errorId);
		errLog.add(errorMsg);
		errLog.log(infoLog);
	}

	private void logInternalError(String errorMsg, Throwable t)
	{
		logErrorAndExit(errorMsg, t, (short) 28671, 7);
	}

	private void logInternalErrorAndContinue(String errorMsg, Throwable t)
	{
		logErrorAndContinue(errorMsg, t, (short) 28671);
	}
  
	private void logErrorAndContinue(String errorMsg, Throwable t, short errorId)
	{
		Trace.trace(TRACE_MASKF,errorMsg);

		FrameworkLog errLog;

		if (t != null) 
			errLog = new FrameworkLog(logInfo, errorId, t);
		else
			errLog = new FrameworkLog(logInfo, errorId);
		errLog.add(errorMsg);
		errLog.log(infoLog);
	}




}
