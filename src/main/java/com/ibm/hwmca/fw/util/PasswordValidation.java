package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.base.domsec.DomainSecurityIds;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;

/**
 * The <code>PasswordValidation</code> class facilitates MCA password validation.
 * 
 */
public class PasswordValidation implements DomainSecurityIds
{
    /**
     * Trace masks.
     */
    private static final String TRACE_MASKT = "XFT   LT";
    private static final String TRACE_MASKF = "XFT   LF";
    private static final String TRACE_MASKD = "XFT   LD";
    
    
    /**
     * Determines whether or not a password is valid for a new user. If the password is not valid, an error message will be
     * displayed.
     * 
     * @param newPassword
     *            - New user password.
     * @return boolean - whether or not the password is valid.
     */
    public static boolean isPasswordValid(String newPassword)
    {
    	Trace.trace(TRACE_MASKT, "-> PasswordValidation.isPasswordValid()");
        boolean isValid = true;
        boolean oneNumeric = false;
        // A null or empty password skips every check and is reported valid.
        if (newPassword != null && newPassword.length() > 0 )
        {
	        // The length must be 6 to 8 characters inclusive.
	        if ( newPassword.length() < 6 || newPassword.length() > 8 )
	        {
	            isValid = displayMessage("HACA8003", "HACA0003", null);
	        }
	        else if ( (newPassword.charAt(0) >= '0' && newPassword.charAt(0) <= '9') ||
	                  (newPassword.charAt(newPassword.length()-1) >= '0' && newPassword.charAt(newPassword.length()-1) <= '9') )
	        {
	            // A digit as the first or last character gets the same message pair as a password
	            // with no digit at all. Together with the check below, a digit must sit inside, as
	            // in "abc1de".
	            isValid = displayMessage("HACA8007", "HACA0007", null);
	        }
	        else
	        {
	            // The loop stops at the first failure, because displayMessage always returns
	            // false, so at most one message is shown.
	            for ( int i=0; i<newPassword.length() && isValid; i++)
	            {
	                if ( !((newPassword.charAt(i) >= 'A' && newPassword.charAt(i) <= 'Z') ||
	                       (newPassword.charAt(i) >= 'a' && newPassword.charAt(i) <= 'z') ||
	                       (newPassword.charAt(i) >= '0' && newPassword.charAt(i) <= '9')) )
	                {
	                    // Only ASCII letters and digits pass; accented letters, spaces and
	                    // punctuation are rejected.
	                    isValid = displayMessage("HACA8005", "HACA0005", null);
	                }
	                else if ( i<newPassword.length()-2 &&
	                          newPassword.charAt(i) == newPassword.charAt(i+1) &&
	                          newPassword.charAt(i+1) == newPassword.charAt(i+2) )
	                {
	                    // Three equal characters in a row are rejected, while two are allowed:
	                    // "xaaa1y" fails at i=1, but "xaa1yy" passes. The i < length-2 bound keeps
	                    // i+2 inside the string.
	                    isValid = displayMessage("HACA8006", "HACA0006", null);
	                }
	                else if (newPassword.charAt(i) >= '0' && newPassword.charAt(i) <= '9')
	                {
	                	oneNumeric = true;
	                }
	            }
	            // at least one numeric character is required:
	            if (isValid && !oneNumeric)
	            {
                    isValid = displayMessage("HACA8007", "HACA0007", null);
	            }
	        }
        }	
        
        Trace.trace(TRACE_MASKT, "<- PasswordValidation.isPasswordValid() - "+isValid+".");
        return isValid;
    }


    /**
     * Determines whether or not a password is valid for an existing user. If the password is not valid, an error message will be
     * displayed. This method is more relaxed than the isPasswordValid() method: the password may be 4 to 8 alphanumeric
     * characters, and the same character may appear multiple times in the password.
     * 
     * @param newPassword
     *            - New user password.
     * @return boolean - whether or not the password is valid.
     */
    public static boolean isNonStrictPasswordValid(String newPassword)
    {
    	Trace.trace(TRACE_MASKT, "-> PasswordValidation.isNonStrictPasswordValid()");
        boolean isValid = true;
        boolean oneNumeric = false;
        if (newPassword != null && newPassword.length() > 0 )
        {
	        // The length must be 4 to 8; no digit, position or repetition rules apply here.
	        if ( newPassword.length() < 4 || newPassword.length() > 8 )
	        {
	            isValid = displayMessage("HACA8003", "HACA000P", null);
	        }
	        else
	        {
	            for ( int i=0; i<newPassword.length() && isValid; i++)
	            {
	                if ( !((newPassword.charAt(i) >= 'A' && newPassword.charAt(i) <= 'Z') ||
	                       (newPassword.charAt(i) >= 'a' && newPassword.charAt(i) <= 'z') ||
	                       (newPassword.charAt(i) >= '0' && newPassword.charAt(i) <= '9')) ) 
	                {
	                    isValid = displayMessage("HACA8005", "HACA000O", null);
	                }
	            }
	        }
        }            
        
        Trace.trace(TRACE_MASKT, "<- PasswordValidation.isNonStrictPasswordValid() - "+isValid+".");
        return isValid;
    }


    /**
     * Displays an error message in a message panel.
     * 
     * @param titleCode
     *            - message title code, i.e. HACA8003, HACA8005, etc.
     * @param messageCode
     *            - message code
     * @param substitution
     *            - substitution text
     * 
     * @return boolean - always returns false.
     */
    private static boolean displayMessage(String titleCode, String messageCode, String substitution)
    {
        Trace.trace(TRACE_MASKF, "-> PasswordValidation.displayMessage("+messageCode+".");
        // A one-element substitution array is built even when substitution is null.
        final String[] substitutions = new String[1];
        substitutions[0] = substitution;
        final BaseMessageText text = new BaseMessageText(messageCode, substitutions);
        final BaseMessageTitle title = new BaseMessageTitle(titleCode);

        try
        {
            // Null is passed as the parent. A failing message box is only traced, and the method
            // still returns false.
            CommonMsgApp.showMessageBox(null, title, text);
        }
        catch (HException e)
        {
            Trace.trace(TRACE_MASKF, "HException thrown by CommonMsgApp.");
        }
        
        Trace.trace(TRACE_MASKF, "<- PasswordValidation.displayMessage().");
        // Always false, so callers can assign the result straight to isValid and end their checks.
        return false;
    }
}
