package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.base.domsec.DomainSecurityIds;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;

public class UseridValidation implements DomainSecurityIds {

  private final static String TRACE_MASKT = "XFT   LT";
  private final static String TRACE_MASKF = "XFT   LF";
  private final static String TRACE_MASKD = "XFT   LD";

  /**
   *  check the format of a userid.  handles displaying the appropriate message
   *  boxes and returning the correct status.
   *
   * @return passed - true if the userid is treated as valid.
   **/
  public static boolean isUseridValid(String userid)
  {
    // A null or empty userid skips every check and is reported valid with no message.
    Trace.trace(TRACE_MASKT, "-> UseridValidation.isUseridValid()");

    boolean isvalid = true;
    boolean onenum = false;
    if (userid != null && userid.length() > 0)
    {
      // Length must be 4 to 32 inclusive, so a 3-character userid gets the length message.
      if  ((userid.length() > 3) && ((userid.length() <= 32)))
      {
        int i = 0;
        // The loop ends at the first bad character, so at most one message box appears.
        while (i < userid.length() && isvalid == true)
        {
          // Only ASCII letters and digits pass, so "abc_1" fails at '_'.
          if (!((userid.charAt(i) >= 'A' && userid.charAt(i) <= 'Z') ||
                (userid.charAt(i) >= 'a' && userid.charAt(i) <= 'z') ||
                (userid.charAt(i) >= '0' && userid.charAt(i) <= '9')))
          {
            isvalid = displayMessage("HACA8005",
                                     "HACA000N",
                                     null);
          }
          i += 1;
        }
      }
      else
      {
        isvalid = displayMessage("HACA800L",
                                 "HACA000M",
                                 null);
      }
    }
    Trace.trace(TRACE_MASKT,
                "<- UseridValidation.isuseridValid() - " + isvalid + ".");
    return isvalid;
  }



  /**
   *  display a message.  it formats an appropriate title and text, the puts up
   *  a message box for it.
   *
   * @returns result - always false
   **/
  private static boolean displayMessage(String title,
                                        String message, String subst)
  {
    Trace.trace(TRACE_MASKF,
                "-> UseridValidation.displayMessage(" + message + ".");
    String s[] = new String[1];
    s[0] = subst;
    BaseMessageText text = new BaseMessageText(message, s);

    BaseMessageTitle messageTitle = new BaseMessageTitle(title);

    try
    {
      // Shown with no parent. An HException is only traced, and the result is false either way.
      CommonMsgApp.showMessageBox(null, messageTitle, text);
    }
    catch (HException e)
    {
      Trace.trace(TRACE_MASKF, "HException thrown by CommonMsgApp.");
    }
    Trace.trace(TRACE_MASKF, "<- UseridValidation.displayMessage().");
    // Always false, so callers can assign the result straight to their validity flag.
    return false;
  }
}
