/*
 * Wraps update failures in an exception that carries a short reason code from PIUpdateErrorIds
 * together with a localizable message. Each constructor passes its code to logError, which stores
 * the code, writes a framework log entry under class info "XUPD", and picks a message bundle and
 * message ID from the code to build the MessageText. Callers then read both back through
 * getReasonCode and getMessageText. The static logInformational writes a log entry for a code
 * without creating an exception.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Implementing PIUpdateErrorIds lets the constructors and logError compare codes by their
 * unqualified names.
 */
public class PIUpdateException extends HException
	implements PIUpdateErrorIds
{
	private static final String TRACE_MASKT = "XUPDEXCT";
	private static final String TRACE_MASKF = "XUPDEXCF";
	private static final String TRACE_MASKD = "XUPDEXCD";
	/**
	 * Only logError sets messageText and reasonCode, and every constructor calls it, so both hold
	 * values once construction returns.
	 */
	private MessageText messageText;
	private short reasonCode;
   
	
	public PIUpdateException(short exCode,
			                     String message)
	{
		super(message);
		
		Trace.trace(TRACE_MASKT,"-> PIUpdateException("+message+")");
	
		logError(exCode,this,null);
		
		Trace.trace(TRACE_MASKT,"<- PIUpdateException()");
	}	
	
	public PIUpdateException(short exCode,
            String message,
            LocalizableText[] messageParms)
	{
		super(message);

		Trace.trace(TRACE_MASKT,"-> PIUpdateException("+message+")");

		logError(exCode,this,messageParms);

		Trace.trace(TRACE_MASKT,"<- PIUpdateException()");
	}
	
	public PIUpdateException(short exCode,
			                     Throwable throwable)
	{
		super(throwable);
		Trace.trace(TRACE_MASKT,"-> PIUpdateException( Throwable: " + throwable +")");

		// The cause is only traced; the reason code is always exCode and is never taken from a
		// PIHscClientException's HscExId.
		if (throwable instanceof com.ibm.hsc.common.exceptions.PIHscClientException)
		{
			PIHscClientException hscEx  = (PIHscClientException) throwable;
			Trace.trace(TRACE_MASKF,"It is a PIHscClientException HscExId=[" + hscEx.getHscExId()  + "]" );
		}
		
		logError(exCode,this,null);
	
		Trace.trace(TRACE_MASKT,"<- PIUpdateException()");
	}
	
	
	public PIUpdateException(short exCode,
            Throwable throwable,
            LocalizableText[] messageParms)
	{
		super(throwable);
		Trace.trace(TRACE_MASKT,"-> PIUpdateException( Throwable: " + throwable +")");

		if (throwable instanceof com.ibm.hsc.common.exceptions.PIHscClientException)
		{
			PIHscClientException hscEx  = (PIHscClientException) throwable;
			Trace.trace(TRACE_MASKF,"It is a PIHscClientException HscExId=[" + hscEx.getHscExId()  + "]" );
		}

		logError(exCode,this,messageParms);

		Trace.trace(TRACE_MASKT,"<- PIUpdateException()");
	}
	
	/**
	 * Returns the stored short widened to int, keeping its sign, so -1913 comes back as -1913.
	 */
	public int getReasonCode()
	{
		return reasonCode;
	}
   
	public MessageText getMessageText()
	{
		return messageText;
	}
   
	/**
	 * Uses the same XUPD class info and FrameworkLogAttributes(false) as the custom-attribute
	 * branch of logError, but creates no exception or MessageText.
	 */
	public static void logInformational(short exCode)
	{

		Trace.trace(TRACE_MASKT,"-> logInformational() code = " + exCode ) ;
		FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo (	(byte) 2,
		"XUPD");
		FrameworkLogAttributes logAttributes = new FrameworkLogAttributes(false);
		FrameworkLog log = new FrameworkLog( classLogInfo, exCode);
		log.log(logAttributes);
		Trace.trace(TRACE_MASKT,"<-> logInformational()");
	}
      
	protected void logError(short exCode,
                      HException inThis,
                      LocalizableText[] messageParms)
	{
		Trace.trace(TRACE_MASKF,"logError code = " +exCode);
		reasonCode = exCode;
		FrameworkClassLogInfo classLogInfo=null;

		classLogInfo=new FrameworkClassLogInfo((byte) 2,
				"XUPD" );
		FrameworkLogAttributes logAttributes;
		
		// Connectivity and nothing-to-do conditions are logged with custom attributes
		if ( exCode == ERROR_UPDATER_NO_PHONE_SERVER
				|| exCode == ERROR_OWNER_NO_PHONE_SERVER
				|| exCode == ERROR_FTP_CONNECT_FAIL
				|| exCode == ERROR_FTP_LOGIN_FAIL
				|| exCode == ERROR_NOTHING_TO_APPLY
				|| exCode == ERROR_FTP_CHDIR_FAIL    
			)
		{		

			logAttributes = new FrameworkLogAttributes(false);
			FrameworkLog log1=new FrameworkLog(	classLogInfo,
					exCode,
					inThis);
			log1.log(logAttributes);
		}
		else     
		{
			// Every code outside the six-code set is logged through the log() overload without
			// attributes.
			FrameworkLog log=new FrameworkLog(	classLogInfo,
					exCode,
					inThis);
			log.log();
		}

		
		
		// These defaults survive only when the last else branch is reached; for example
		// ERROR_APPLY_GENERAL (-1901) ends with MCL1724 in the base bundle, while
		// ERROR_FTP_LOGIN_FAIL (-2017) ends with UPD0034 in UpdatesBundleMessages.
		String bundleName = new String(
		"com/ibm/hwmca/base/res/message");
		String messageID = new String("MCL1724");
		
		if (exCode == ERROR_UPDATER_NO_PHONE_SERVER || exCode == ERROR_OWNER_NO_PHONE_SERVER)
		{	
			messageID = new String("MCL0040");
			bundleName = "com/ibm/hwmca/base/res/message";
		}
		else if (exCode == ERROR_NOTHING_TO_APPLY || exCode == ERROR_NOTHING_TO_RETRIEVE)
		{	
			messageID = new String("MCL0035");
			bundleName = "com/ibm/hwmca/base/res/message";
		}
		else
		{		
	
			// The bundle is switched to the updates bundle first, so each UPD branch below only
			// has to set the message ID.
			bundleName = "com.ibm.hsc.common.bundles.UpdatesBundleMessages" ; 
			
			if (exCode == ERROR_CREATING_CIMCLIENT
			    || exCode == ERROR_GET_CURR_IPL_NULL
			    || exCode == ERROR_GET_NEXT_IPL_NULL
			    || exCode == ERROR_GET_CURR_IPL_FAILED
			    || exCode == ERROR_GET_CURR_IPL_EXCEPTION
			    || exCode == ERROR_GET_NEXT_IPL_FAILED
			    || exCode == ERROR_GET_NEXT_IPL_EXCEPTION
			    || exCode == ERROR_GETTING_MARKER_LID)
			{
				messageID = new String("UPD0004");
			}
			else if (exCode == ERROR_FAILURE_IMPORTING_IO_MICROCODE) {
				messageID = new String("UPD0009");				
			}
			else if (exCode == ERROR_FAILURE_SURVEYING_WEBSITE
					|| exCode == ERROR_EXCEPTION_SURVEYING_WEBSITE)
			{
				messageID = new String("UPD0031");
			}
			else if (exCode == ERROR_OWNER_RETAIN_FAILURE
					|| exCode == ERROR_RETAIN_FIXPACK_FAILURE
					|| exCode == ERROR_RETAIN_FIXPACK_TIMEOUT
					)
				{
					messageID = new String("UPD0032");
				}
			else if (exCode == ERROR_FTP_CONNECT_FAIL)
				{
					messageID = new String("UPD0033");
				}
			else if (exCode == ERROR_FTP_LOGIN_FAIL)
				{
					messageID = new String("UPD0034");
				}
			else if (exCode == ERROR_FTP_CHDIR_FAIL)
				{
					messageID = new String("UPD0035");
				}
		else
			{
				// generic message comes from the base bundle
				bundleName = "com/ibm/hwmca/base/res/message";
			}
		}
		
		
		// A null messageParms selects the two-argument MessageText; otherwise the trace reads
		// element 0, so a non-null array must hold at least one element, or the constructor throws
		// ArrayIndexOutOfBoundsException.
		if (messageParms  == null )
		{
		    messageText = new MessageText(bundleName,messageID);
		    Trace.trace(TRACE_MASKD,"message="+messageText.toString());	
		}
		else
		{
			messageText = new MessageText(bundleName,messageID,messageParms);
			Trace.trace(TRACE_MASKD,"message="+messageText.toString());
			Trace.trace(TRACE_MASKD,"parms[0]=[" + messageParms[0] + "]");			  
		}
	}
}
