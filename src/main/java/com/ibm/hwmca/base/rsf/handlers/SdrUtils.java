package com.ibm.hwmca.base.rsf.handlers;

import com.ibm.hwmca.base.rsf.requests.BaseRsfRequestImpl;
import com.ibm.hwmca.base.rsf.requests.BaseRsfResultDetails;
import com.ibm.hwmca.base.rsf.requests.SdrAdditionalData;
import com.ibm.hwmca.base.rsf.requests.SdrHttpRequest;
import com.ibm.hwmca.base.rsf.requests.SdrHttpResponse;
import com.ibm.hwmca.base.rsf.sas.CredentialUtils;
import com.ibm.hwmca.base.rsf.util.TcpConnection;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.rcs.path.RcsPath;
import com.ibm.hwmca.fw.rcs.sas.SysInfo;
import com.ibm.hwmca.fw.util.FileUtilities;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.Socket;
import java.util.StringTokenizer;

import javax.net.ssl.SSLSocket;

/**
 * Util class for handling SDR formatted requests coming to READ or from the
 * sysytem running READ
 * 
 */

public class SdrUtils implements BaseRsfHandlersErrorIds
{
  private static final String TRACE_MASKT = "XRSFSDRT"; //non-flow trace
  private static final String TRACE_MASKF = "XRSFSDRF"; //flow trace
  private static final String TRACE_MASKD = "XRSFSDRD"; //debug level trace.
  
  private static FrameworkClassLogInfo logInfo = 
  new FrameworkClassLogInfo((byte) -44, "SdrHandler");
  private static FrameworkLogAttributes infoLog = FrameworkLogAttributes.INFO_LOG;

  // Log setting for any internal errors that are to be logged and then continue processing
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

  // Name of the temp directory used for data files sent to RETAIN
  private final static String staticTmpDir = "tmp";
  /**
   * Stays null if the static block fails. createTempFile then falls back to the platform default
   * temp directory.
   */
  private static File tempPath = null;


  // Request paths used for SSL and non-SSL connections
    private static String applicationSSL = "/support/electronic/itssdr/IESproxy.wss";
    private static String applicationLegacy = "/servlet/SDR";
    
    private static String addCredentialMethod = "ESAUpdateCredentials";
    private static String addCredentialClass = "com.ibm.hwmca.p.sa.ServiceAgentUtils";
    
    //Static block to set the temp file path
    static {
  	try {
  	    tempPath = new java.io.File(BaseFileControl.getFilePath(staticTmpDir));
  	} catch ( HException e) {
  	    Trace.trace (TRACE_MASKF, "ZPapHandler: static block - Unable to get temp file path");
  	    new FrameworkLog(logInfo, (short) 28451, e).log(infoLog);
  	}
    }
  
  
  /**
   * Sends an SDR request, with its optional data file, over the connection
   * and reads the response.
   * 
   * @return response from RETAIN with response code contained in the Body of the XML
   * @throws IOException
   */
public static SdrHttpResponse sendSdrRequest(RcsPath path,TcpConnection connection, SdrHttpRequest httpRequest, 
		SysInfo owning, SysInfo sending, BaseRsfResultDetails details, BaseRsfRequestImpl request) throws IOException 
  {
	String xml = httpRequest.getXmlData();
    Trace.trace (TRACE_MASKT, "-> SdrUtils.sendSdrRequest(Connection= "+connection+"request= "+xml+")");
    
    Socket socket = connection.getSocket();

    boolean isSSL = false;
    if (socket instanceof SSLSocket) isSSL = true;  
	
    File file = httpRequest.getDataFile();
  	// Empty or blank XML returns code 4 before any file is copied or anything is written to the
  	// socket.
  	if (xml==null || xml.trim().length() == 0) return new SdrHttpResponse(4,null,null,null,null, httpRequest);
	
	long fileSize = 0;	
	boolean fileReady = false;
	File tempFile = null;
	String tempFileName = null;
	// The data file is always sent from a temp copy. Local requests copy the file directly, and
	// remote ones fetch it from the submitting machine. Any failure returns code 1.
	if (file != null) {
		String filename = file.getAbsolutePath();
		 try {
		     tempFile = java.io.File.createTempFile("iqy", ".tmp", tempPath);
		     tempFileName = tempFile.getAbsolutePath();
		 } catch (IOException ioe) {
			 logErrorAndContinue("SdrUtils.readFile: Cannot create temp file",ioe,(short) 28449);
			 return new SdrHttpResponse(1, null, null, null, null, httpRequest);
		 }
		 if (request.isLocalRequest()) {
			 Trace.trace(TRACE_MASKD, "SdrUtils.readFile: copying local file for send to RETAIN");
			 try {
				 FileUtilities.copy(filename, tempFileName);
			 } catch (Exception e) {
				 logErrorAndContinue("SdrUtils.readFile: Unable to copy file locally: "+filename,e,(short) 28449);
				 tempFile.delete();
				 return new SdrHttpResponse(1, null, null, null, null, httpRequest);
			 } 		 	
		 } else {
			 Trace.trace(TRACE_MASKD, "SdrUtils.readFile: transferring remote file for send to RETAIN");
			 if (!request.getFile(tempFileName,filename,true)) {
				 logErrorAndContinue("SdrUtils.readFile: Unable to transfer file from submitting machine",null,(short) 28449);
				 tempFile.delete();
				 return new SdrHttpResponse(1, null, null, null, null, httpRequest);
			 }
		 }
		 
		 // The size comes from the temp copy, because those are the bytes that get streamed.
		 fileSize = tempFile.length();
		 Trace.trace(TRACE_MASKF,"File ["+file+"] has fileLength = " + fileSize);
		 if (tempFile.canRead()==false) {
			 Trace.trace(TRACE_MASKF," can not read fileName ["+file+"]");
			 tempFile.delete();
			 return new SdrHttpResponse(1, null, null, null, null, httpRequest);
		 }
	 }
	
	//add authentication tags
	xml = addCredentials(xml, owning, sending);
	
	// Any credential-insertion failure becomes code 5, and the request is not sent.
	if (xml==null) {
		if (tempFile != null) tempFile.delete();
		return new SdrHttpResponse(5, null, null, null, null, httpRequest);
	}

	// Content-Length counts file bytes plus XML bytes in the default encoding, which the
	// PrintStream also uses. Example: 200 bytes of XML and a 9000-byte file give 9200.
	long dataSize = fileSize+xml.getBytes().length;
	String sessionlessRequest = createHttpHeader(dataSize, isSSL);
	StringBuffer response = new StringBuffer(1000);
	
	BufferedReader bufferedReader = null;
	PrintStream out = null;
	String htmResponse = "";
	// Write order is fixed: header, then XML, then raw file bytes. The file data follows the XML
	// with no separator.
	try {
	out = new PrintStream(socket.getOutputStream());
	out.print(sessionlessRequest);
	out.print(xml);
	
    
    //Add any file to the end of the XML body.
	if (fileSize > 0) {
		boolean eof = false;
		int recordNumber = 0;
		int bytesRead = 0;
		long bytesRemaining = fileSize;
		Trace.trace(TRACE_MASKD, "fileSize = " + fileSize);
		FileInputStream dataStream = new FileInputStream(tempFile);
		try {
		//Open stream, read of portions, loop write
		while (eof == false || bytesRemaining>0) {
			byte[] buffer;
			if (bytesRemaining>4000) {
				buffer = new byte[4000];
			}
			else {
				buffer = new byte[(int) bytesRemaining];
			}
			recordNumber++;
			bytesRead = dataStream.read(buffer);
			if (bytesRead > 0) {
				bytesRemaining = bytesRemaining - bytesRead;
				Trace.trace(TRACE_MASKD,"writing file record number "+recordNumber+", bytes remaining = "+bytesRemaining);
				out.write(buffer, 0, bytesRead);
			}
			else {
				eof = true;
			}
		}
		out.flush();
		} finally {
			dataStream.close();
		}
		
	}
	

	// The reply is read until the server closes the stream, which HTTP/1.0 without keep-alive
	// relies on.
	bufferedReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
  	String line = null;
  	boolean firstTime = true;
  	
  	int lineCount = 0;
  	while ((line = bufferedReader.readLine()) != null) {
  		lineCount=lineCount+1;
  		Trace.trace (TRACE_MASKD,"SdrUtils.sendSdrRequest(): line = "+lineCount+" ["+line+"]");
  		// Only the first empty line splits headers from body. The status line and headers go to
  		// htmResponse, and later blank lines stay in the body. If no empty line arrives,
  		// htmResponse stays empty and the result is code 2.
  		if (line.length()==0 && firstTime) {
  			htmResponse = new String(response);
  			response.setLength(0);
  			firstTime = false;
  		} else {
  			//remove SYSTEM string and URL from the DTD declaration
  			if (line.indexOf("sessionless-sdr-return-v2.dtd") >= 0) {
  				int begin = line.indexOf("SYSTEM");
  				int end = line.lastIndexOf("\"");
  					line = line.substring(0,begin)+
  						line.substring(end+1,line.length());
  			}
  			response.append(line);
  			response.append("\r\n");
  		}
  	}
	
	} finally {
		if (out != null) out.close();
		if (bufferedReader != null) bufferedReader.close();
		socket.close();
		// clean up the temp file if necessary
		if (tempFile != null) {
			tempFile.delete();
		}
	}
    
    //Parse out HTTP response of "HTTP/1.x nnn status message in headerResponse"
     StringTokenizer stringTokenizer= new StringTokenizer(htmResponse," ");
     String stringResponse = response.toString();
      if (stringTokenizer.countTokens() < 3) {
      	return new SdrHttpResponse(2,stringResponse,null,null,null, httpRequest);
      }
      
      stringTokenizer.nextToken(); //skip token 'HTTP/1.x'
      String httpReturnCode = null, httpReturnMessage = null;
      httpReturnCode = stringTokenizer.nextToken();
      // Switching the delimiter to newline returns the rest of the status line after the code. For
      // "HTTP/1.0 200 OK" the code is "200" and the message keeps its leading space.
      httpReturnMessage = stringTokenizer.nextToken("\n");
      
      //Parse XML return in body for xml return code
      String xmlRc = SdrUtils.getXmlRc(stringResponse);
      String message = "SdrUtils: rc from SdrHttpRequest="+xmlRc;
      if (xmlRc==null) {
    	  Trace.trace(TRACE_MASKF,"SdrUtils.sendSdrRequest: null xml rc");		
      } else if (xmlRc.equals("7100") || xmlRc.equals("7150")) {
    	    logErrorAndContinue(message+". Owning system credential failure.",null,(short) 28482);
      		details.setReasonCode(BaseRsfResultDetails.REQUEST_OWNING_SYSTEM_CREDENTIAL_ERROR);
      		details.setErrLogMsg(message+". This indicates an unknown owning system identifier or invalid password.");
      } else if (xmlRc.equals("7180")) {
    	  logErrorAndContinue(message+". Owning system password expired.",null,(short) 28482);
  		  details.setReasonCode(BaseRsfResultDetails.REQUEST_OWNING_SYSTEM_CREDENTIAL_ERROR);
  		  details.setErrLogMsg(message+". This indicates the password expired on the owning system");
      } else if (xmlRc.equals("7101") || xmlRc.equals("7151")) {
    		CredentialUtils.clearLocalCredentials();
      		logErrorAndContinue(message+". Sending system credential failure. Local credential cleared.  Will retry",null,(short) 28482);
    		details.setReasonCode(BaseRsfResultDetails.REQUEST_SENDING_SYSTEM_CREDENTIAL_ERROR);
      		details.setErrLogMsg(message+". This indicates an unknown sending system identifier or invalid password.");
      } else if (xmlRc.equals("7181")) {
    	  CredentialUtils.clearLocalCredentials();
    	  logErrorAndContinue(message+". Sending system password expired.  Local credential cleared.  Will retry",null,(short) 28482);
  		  details.setReasonCode(BaseRsfResultDetails.REQUEST_SENDING_SYSTEM_CREDENTIAL_ERROR);
  		  details.setErrLogMsg(message+". This indicates the password expired on the sending system");
      }

	Trace.trace (TRACE_MASKF,"SdrUtils.sendSdrRequest(): HTTP return code = "+httpReturnCode);
      
	return new SdrHttpResponse(0, stringResponse, httpReturnCode, httpReturnMessage, xmlRc, httpRequest);  	
  	
}

/**
 * Creates the HTTP Header that will be placed in front of the HTTP request
 * data.
 * 
 * The header includes the contentLength field that designates the size of
 * data that follows the header.
 * 
 * @return String
 */

public static String createHttpHeader(long contentLength,boolean ssl)
{
  // The path depends on SSL. The trailing blank line ends the headers, and the caller must write
  // exactly contentLength bytes afterwards.
  Trace.trace(TRACE_MASKT, "-> SdrUtils.createHttpHeader("+contentLength+")");
  String applName;
  if (ssl) {
	  applName = applicationSSL;
  } else {
	  applName = applicationLegacy;
  }
  
  String httpHeader =
    "POST" + " " 
        + applName
        + " " 
        + "HTTP/" 
        + "1.0"
        + "\r\n"
      + "Content-Type" + ": " + "application/octet-stream" + "\r\n"
      + "Content-Length" + ": " + contentLength + "\r\n" 
      + "Accept" + ": "
      + "text/*, application/octet-stream" + "\r\n"
      + "X-XML-Document-Name: sessionless-sdr-request-v2" + "\r\n"
      + "X-XML-Character-Encoding: UTF8" + "\r\n"
      + "\r\n";

  Trace.trace(TRACE_MASKT, "<- SdrUtils.createHttpHeader()");
  return httpHeader;
}


/**
 * Lazily cached String.class, filled through class$.
 */
private static Class stringClass;

/**
 * Extracts the return code from the XML response.
 * 
 * @param xml
 * @return the return code, or null if it cannot be extracted
 */
private static String getXmlRc(String xml) {
    // Needs addCredentialClass to load and to implement SdrAdditionalData. Any failure returns
    // null rather than throwing.
    Trace.trace(TRACE_MASKT,"-> SdrUtils::getXmlRc()");
	String returnXml = null;
    Class implClass = null;
    
    //Attempt to load and instantiate the SdrAdditionalData implementation class.
	try {
		implClass = Class.forName(addCredentialClass);
	} catch (ClassNotFoundException e) {
    	Trace.trace(TRACE_MASKT,"<- SdrUtils.getXmlRc() returning null, implementation class not found for "+addCredentialClass);
    	return null;
    }
	try {
		SdrAdditionalData data =  (SdrAdditionalData) implClass.newInstance();
		return data.extractXmlRc(xml);	
	} catch (Exception e2) {
    	Trace.trace(TRACE_MASKF,"getXmlRc: SdrAdditionalData implementation not found.");
    	return null;
	}
}



/**
 * Adds the sending and owning system credentials to the request XML.
 * 
 * @param xml
 * @param owningCredentials
 * @param sendingCredentials
 * @return the updated XML, or null on failure
 */
private static String addCredentials(String xml, SysInfo owningCredentials, SysInfo sendingCredentials) {
    Trace.trace(TRACE_MASKT,"-> SdrUtils::addCredentials()");
	String returnXml = null;
    Class implClass = null;
    
    //Attempt to load and instantiate the SdrAdditionalData implementation class.
  	try {
  		implClass = Class.forName(addCredentialClass);
  	} catch (ClassNotFoundException e) {
      	Trace.trace(TRACE_MASKT,"<- SdrUtils.addCredentials() returning null, implementation class not found for "+addCredentialClass);
      	return null;
      }
  	//The class is found, so first attempt to instantiate.
  	try {
  		// This catch also covers exceptions thrown by updateConnectionInfo itself, so those fall
  		// through to the static-method attempt too. A null or blank result keeps the original XML.
  		SdrAdditionalData data =  (SdrAdditionalData) implClass.newInstance();
  		String result = data.updateConnectionInfo(xml,
  				null, 
  				sendingCredentials.getMachineId(),
  				sendingCredentials.getPassword(), 
  				owningCredentials.getMachineId(),
  				owningCredentials.getPassword(),
  				"VPN",
  				null, 
  				null);
  		if (result==null || result.trim().length()==0) result = xml;
  		return result;
  	} catch (Exception e) {
      	Trace.trace(TRACE_MASKF,"addCredentials: SdrAdditionalData implementation not found.  Trying static method");		
  	}
	//Class found, but will not instantiate, try static method access
    Class[] fiveString = new Class[5];
    for (int i=0;i<5;i++) {
  	  fiveString[i] = (stringClass == null)
  	  ? (stringClass = class$("java.lang.String"))
  	  : stringClass;    	
    }
    Method factory = null;
    try {
  	  factory = implClass.getDeclaredMethod(addCredentialMethod,fiveString);
    } catch (NoSuchMethodException e1) {
    	Trace.trace(TRACE_MASKT,"<- SdrUtils.addCredentials() returning null, no '"+addCredentialMethod+"' method found in impl class for "+addCredentialClass);    
    	return null;
    }
    int mod = factory.getModifiers();
    //Check method for correct return type and access is public static
    if ((factory.getReturnType() != ((stringClass == null)
    				? (stringClass = class$("java.lang.String"))
    					: stringClass))
    	|| (Modifier.isPublic(mod)==false)
    	|| (Modifier.isStatic(mod)==false)) {
    	Trace.trace(TRACE_MASKT,"<- SdrUtils.addCredentials() returning null, return type or modifiers for '"+addCredentialMethod+"' are wrong in class "+addCredentialClass);
    	return null;
    }
    //now invoke the method and catch the String response.
    String[] parms = new String[5];
	parms[0]=xml;
	parms[1]=sendingCredentials.getMachineId();
	parms[2]=sendingCredentials.getPassword();
	parms[3]=owningCredentials.getMachineId();
	parms[4]=owningCredentials.getPassword();
    
    try {
    	// The static method's result is returned as is, so a null from it also yields code 5 in
    	// the caller.
    	returnXml = (String) factory.invoke(null,parms);
    	Trace.trace(TRACE_MASKT,"<- SdrUtils.addCredentials() Ok for "+addCredentialClass);    
    	return returnXml;
    } catch (Exception e) {
    	Trace.trace(TRACE_MASKT,"<- SdrUtils.addCredentials() returning null, invocation of "+addCredentialMethod+" threw an exception.");
    	Trace.trace(TRACE_MASKT,e);
    	return null;
    }
}

  private static void logErrorAndContinue(String errorMsg, Throwable t, short errorId) 
   {
    	Trace.trace(TRACE_MASKF, errorMsg);
    	FrameworkLog errLog;
    	if (t != null)
    	{
    		Trace.trace(TRACE_MASKF, t);
    		errLog = new FrameworkLog(logInfo, errorId, t);
    	} 
    	else 
    		errLog = new FrameworkLog(logInfo, errorId);
    	   	
    	errLog.add(errorMsg);
    	errLog.log(infoLogDisplayError);
    }

/**
 * Turns ClassNotFoundException into NoClassDefFoundError, so a missing java.lang.String fails as
 * an Error.
 */
static Class class$(String className) {
    try {
        return Class.forName(className);
    } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
    }
}

  
}
