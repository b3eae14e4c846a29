package com.ibm.hwmca.base.logon;

import com.ibm.hwmca.fw.connmgr.ConnectionFactory;
import com.ibm.hwmca.fw.connmgr.DisabledUseridException;
import com.ibm.hwmca.fw.connmgr.InvalidPasswordException;
import com.ibm.hwmca.fw.connmgr.PasswordExpiredException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.Trace;

import java.net.UnknownHostException;

// This class performs a logon without a logon panel.
public class NonPanelLogon implements LogonConstants, LogonErrorIds {
	/**
	 * TRACE_MASKT tags entry and exit traces; TRACE_MASKF tags caught exceptions.
	 */
	private static final String TRACE_MASKT = "XLGNNONT";
	private static final String TRACE_MASKF = "XLGNNONF";
	private static final String TRACE_MASKD = "XLGNNOND";
	
	/**
	 * Assigned in logon() before resetLogon() is called, and resetLogon() reads it, so that order
	 * must be kept.
	 */
	private ConnectionFactory connectionFactory;
		
  	// This is NonPanelLogon class constructor.
	NonPanelLogon() {
		Trace.trace(TRACE_MASKT, "<> NonPanelLogon.NonPanelLogon()");
	}
	
  	// The logon() method sets the given userid and password on the
  	// connection factory of the logon singleton and records a
  	// successful logon result.
  	void logon(String userid, byte[] password) {
		Trace.trace(TRACE_MASKT, "-> NonPanelLogon.logon()");

		// Nothing escapes to the caller. Failures are traced or logged, and the logon result is
		// simply left unset.
		try {
			// Fetch the logon singleton instance from the Logon class.
			Logon logon = Logon.getLogon();
			// Retrieve the connectionFactory from the logon singleton
			// instance.
			connectionFactory = logon.getClientUserContext().getConnectionFactory();
			
			// Attempt the Logon a total of three times.
			if (resetLogon()) {
			  // Only general exceptions are retried, for at most three attempts. For example,
			  // three general exceptions in a row end the loop with no result set and nothing
			  // logged.
			  int retryLogonCounter = 0;
			  while (retryLogonCounter < 3 ) {
			    // The specific exceptions must be caught before Exception because they are
			    // subclasses of it. Each of them stops the loop after a single attempt.
			    try {
			        
			      // Attempt to actually make a logon request.  If the 
			      // logon is successful, set the LogonResult to 
			      // LOGON_RESULT_SUCCESSFUL on the Logon singleton 
			      // object and Break out of the while loop.
					connectionFactory.setUserAndPassword(
							userid, password);
					// Set the result of the logon as a successfull logon.
					logon.setLogonResult(
							LOGON_RESULT_SUCCESSFUL);
				
					// Break out of the while statement, the Logon was
					// successful.
					break;
		            
			    } catch (UnknownHostException exc) {
				// An error has occured during NonPanelLogon().  Write
				// the error to the CAS logs and 'break' out of the loop.
					  new FrameworkLog(
							  LOGINFO, 
							  NON_PANEL_LOGON_ERROR, 
							  exc)
							  .log();
					  
				     // Break out of the while statement, the Logon was
				     // not successful.
				     break;
		            
			    
			    } catch (ClassNotFoundException exc) {
					// An error has occured during NonPanelLogon().  Write
					// the error to the CAS logs and 'break' out of the loop.
				  new FrameworkLog(
					  LOGINFO, 
					  NON_PANEL_LOGON_ERROR, 
					  exc)
					  .log();
				  
					  // Break out of the while statement, the Logon was
					  // not successful.
					  break;
					  
			    } catch (InvalidPasswordException exc) {
				  // Do nothing.
				  // Note: A Logon failure (Invalid User/Password, Disabled User, 
				  //       Expired Password) is a NOT the same as an error situation.
				  break;
		            
			    } catch (DisabledUseridException exc) {
				  // Do nothing.
				  // Note: A Logon failure (Invalid User/Password, Disabled User, 
				  //       Expired Password) is a NOT the same as an error situation.
				  break;
		            
			    } catch (PasswordExpiredException exc) {
				  // Do nothing.
				  // Note: A Logon failure (Invalid User/Password, Disabled User, 
				  //       Expired Password) is a NOT the same as an error situation.
				  break;
		            
			    } catch (java.lang.Exception exc) {
			      // A general error has occurred, trace the error,
			      // increment retryLogonCounter and continue.
			    	Trace.trace(TRACE_MASKF, exc);
			      // This is the only place the counter advances, so the specific exceptions never
			      // consume a retry.
			      retryLogonCounter++;
			      // Continue on to re-try the Logon...
		        
			    }
			  }
			} else {
				  // An error has occured during resetLogon().  Write
				  // the error to the CAS logs.
				  new FrameworkLog(
						  LOGINFO, 
						  NON_PANEL_LOGON_ERROR, 
						  new Exception("Connection Error"))
						  .log();

			}
	      
		} catch (Exception exc) {
	      
			// An error has occured during NonPanelLogon().  Write
			// the error to the CAS logs.
			Trace.trace(TRACE_MASKF, exc);
			// Any exception raised outside the inner loop's handlers, such as one from getLogon or
			// getClientUserContext, ends up here.
			new FrameworkLog(
				LOGINFO, 
				NON_PANEL_LOGON_ERROR, 
				exc)
				.log();
	      
		}
		Trace.trace(TRACE_MASKT, "<- NonPanelLogon.logon()");
    }
  
	// This method resets the host userid and password, retrying up to
	// three times on general errors.
	private boolean resetLogon() {
		Trace.trace(TRACE_MASKT, "-> NonPanelLogon.resetLogon()");

		// Same retry rule as the logon loop: at most three attempts, with only general exceptions
		// retried.
		int retryResetLogonCounter = 0;
		boolean	result = false;
		while (retryResetLogonCounter < 3 ) {
		  // UnknownHostException and ClassNotFoundException stop at once. They are caught ahead of
		  // Exception because they are subclasses of it.
		  try {
		      connectionFactory.resetUserAndPassword();
			result = true;
				break;
		  } catch (UnknownHostException exc) {
		    Trace.trace(TRACE_MASKF, exc);
			break;
		      
		  } catch (java.lang.ClassNotFoundException exc) {
		    Trace.trace(TRACE_MASKF, exc);
			break;
		      
		  } catch (java.lang.Exception exc) {
		    Trace.trace(TRACE_MASKF, exc);
		    retryResetLogonCounter++;
		  }
		}
		Trace.trace(TRACE_MASKT, "<- NonPanelLogon.resetLogon()");
		// True only when resetUserAndPassword returned normally. On false, logon() skips
		// setUserAndPassword and logs a connection error instead.
		return result;
	}

}
