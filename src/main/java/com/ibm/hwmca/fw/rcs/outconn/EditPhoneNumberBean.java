/*
 * Backs a panel that edits one phone number along with its dial prefix and comment. The owner
 * passes in a PhoneInfo through setPhoneInfo. load blanks the number and comment and defaults the
 * prefix to empty, while prepare fills the number and comment from that PhoneInfo. setPhoneNumber
 * trims its input and checks it with PhoneInfo.validatePhoneNumber, so a bad number stops the OK
 * handler before anything is posted. On OK, a Commit request carries a new PhoneInfo that combines
 * the edited number and comment with the country, subdivision and predefined-number values of the
 * original. Cancel posts a Cancel request, and runtime failures are logged and dispose the bean.
 */
package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.rcs.conndata.PhoneInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

public class EditPhoneNumberBean extends PanelBean
  implements OutboundConnectivityConstants
{
  private static final String TRACE_MASKT = "XRCSEPBT";
  private static final String TRACE_MASKF = "XRCSEPBF";
  private static final String TRACE_MASKD = "XRCSEPBD";

  private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte)85, "RCS-EPhoBean");

  private PhoneInfo phoneInfo;

  /**
   * Null until load or setDialPrefix runs; load keeps a value that is already set.
   */
  private String m_sDialPrefix = null;
  private String m_sPhoneNumber = null;
  private String m_sComment = null;

  public void setDialPrefix(String s)
    throws IllegalUserDataException
  {
    Trace.trace("XRCSEPBT", new StringBuffer().append("<> setDialPrefix(").append(s).append(")").toString());

    this.m_sDialPrefix = s;
  }

  public String getDialPrefix()
  {
    return this.m_sDialPrefix;
  }

  public void setPhoneNumber(String s)
    throws IllegalUserDataException
  {
    Trace.trace("XRCSEPBT", new StringBuffer().append("-> setPhoneNumber(").append(s).append(")").toString());

    // Trims before validating, so a null argument throws NullPointerException rather than
    // IllegalUserDataException.
    this.m_sPhoneNumber = s.trim();

    // A non-null message means the number was rejected, and its text becomes the exception
    // message; the trimmed value is already stored at this point, even when it is rejected.
    LocalizableText errMsg = PhoneInfo.validatePhoneNumber(m_sPhoneNumber);
    if (errMsg != null)
    {
      throw new IllegalUserDataException(errMsg.toString());
    }
    Trace.trace("XRCSEPBT", "<- setPhoneNumber()");
  }

  public String getPhoneNumber()
  {
    return this.m_sPhoneNumber;
  }

  public void setComment(String s)
    throws IllegalUserDataException
  {
    Trace.trace("XRCSEPBT", new StringBuffer().append("<> setComment(").append(s).append(")").toString());

    // Also trims, so a null comment throws NullPointerException.
    this.m_sComment = s.trim();
  }

  public String getComment()
  {
    return this.m_sComment;
  }

  public Capabilities getCapabilities()
  {
    return null;
  }

  public void verifyChanges()
    throws IllegalUserDataException
  {
    Trace.trace("XRCSEPBT", "-> verifyChanges()");

    Trace.trace("XRCSEPBT", "<- verifyChanges()");
  }

  public void load()
  {
    Trace.trace("XRCSEPBT", "-> load()");

    // Only the prefix keeps an earlier value; the number and comment are reset on every load.
    if (this.m_sDialPrefix == null) {
      this.m_sDialPrefix = "";
    }
    this.m_sPhoneNumber = "";
    this.m_sComment = "";

    Trace.trace("XRCSEPBT", "<- load()");
  }

  public void save()
  {
    Trace.trace("XRCSEPBT", "-> save()");

    Trace.trace("XRCSEPBT", "<- save()");
  }

  public void setPhoneInfo(PhoneInfo info)
  {
    this.phoneInfo = info;
  }

  public void prepare()
  {
    Trace.trace("XRCSEPBT", "-> prepare()");

    // Overwrites the number and comment from phoneInfo, which must be set before this runs.
    updateDataBeanInfo(true);
    updateUTMElements();

    Trace.trace("XRCSEPBT", "<- prepare()");
  }

  public void panelAction(TaskActionEvent event)
  {
    Trace.trace("XRCSEPBT", new StringBuffer().append("-> panelAction(").append(event).append(")").toString());
    try
    {
      String element = event.getElementName();

      if (element.endsWith("OkButton")) {
        try {
          // If a setter rejects a value, the empty catch below drops the exception and no Commit
          // is posted.
          this.userTaskManager.storeAllElements();
          PanelTaskletRequest ptr = new PanelTaskletRequest();
          ptr.setSource("EditPhoneNumberBean");
          ptr.setData("Source", "EditPhoneNumberPanel");
          ptr.setData("Command", "Commit");
          // createUpdatedPhoneInfo trims both fields again, so a null number or comment left by
          // prepare throws NullPointerException, which the outer handler catches.
          ptr.setData("PhoneInfo", createUpdatedPhoneInfo());
          postTaskletRequest(ptr);
        }
        catch (IllegalUserDataException iude)
        {
        }
      }
      else if (element.endsWith("CancelButton")) {
        PanelTaskletRequest ptr = new PanelTaskletRequest();
        ptr.setSource("EditPhoneNumberBean");
        ptr.setData("Source", "EditPhoneNumberPanel");
        ptr.setData("Command", "Cancel");
        postTaskletRequest(ptr);
      }
      else
      {
        Trace.trace("XRCSEPBF", "Unknown element");
      }
    } catch (RuntimeException rte) {
      new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR, rte).log();
      dispose();
    }

    Trace.trace("XRCSEPBT", "<- panelAction()");
  }

  public void update(Object newData)
  {
    Trace.trace("XRCSEPBT", "-> update");
    try {
      // An argument that is not a HashMap throws ClassCastException, which the catch below logs.
      HashMap data = (HashMap)newData;
      String command = (String)data.get("Command");

      if (command == null)
        command = "";
      Trace.trace("XRCSEPBF", new StringBuffer().append("command=").append(command).toString());

      // No command is acted on; every value is only traced.
      if (command.equals(""))
      {
        Trace.trace("XRCSEPBF", "Unspecified command");
      }
      else
      {
        Trace.trace("XRCSEPBF", "Unknown command");
      }
    } catch (RuntimeException rte) {
      new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR, rte).log();
      dispose();
    }

    Trace.trace("XRCSEPBT", "<- update");
  }

  private void updateDataBeanInfo(boolean initialUpdate)
  {
    Trace.trace("XRCSEPBT", new StringBuffer().append("-> updateDataBeanInfo(").append(initialUpdate).append(")").toString());

    if (initialUpdate) {
      this.m_sPhoneNumber = this.phoneInfo.getPhoneNumber();
      this.m_sComment = this.phoneInfo.getDescription();
    }

    Trace.trace("XRCSEPBT", "<- updateDataBeanInfo()");
  }

  private void updateUTMElements()
  {
    Trace.trace("XRCSEPBT", "-> updateUTMElements()");

    Trace.trace("XRCSEPBT", "<- updateUTMElements()");
  }

  /**
   * Rejects null or empty input with FIELD_REQUIRED, then stops at the first character outside
   * parentheses, hyphen and digits; for example, 555-1234 passes, while 555 1234 fails at the
   * space.
   */
  private void validatePhoneNumber(String number)
    throws IllegalUserDataException
  {
    if ((number == null) || (number.equals("")))
    {
      LocalizableText errMsg = new LocalizableText("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs", "FIELD_REQUIRED");
      throw new IllegalUserDataException(errMsg.toString());
    }

    for (int i = 0; i < number.length(); ++i) {
      char thisChar = number.charAt(i);
      if ("(-)0123456789".indexOf(thisChar) == -1) {
        // The allowed character set is substituted into the FIELD_MAY_CONTAIN message.
        Object[] subst = { "'(-)0123456789'" };
        LocalizableText errMsg = new LocalizableText("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs", "FIELD_MAY_CONTAIN", subst);
        throw new IllegalUserDataException(errMsg.toString());
      }
    }
  }

  /**
   * Builds a new PhoneInfo that leaves out the dial prefix and keeps the ISO codes and predefined
   * number from the original.
   */
  private PhoneInfo createUpdatedPhoneInfo()
  {
    String number = this.m_sPhoneNumber.trim();
    String desc = this.m_sComment.trim();
    String baseNumber = this.phoneInfo.getPredefinedNumber();
    String countryCode = this.phoneInfo.getIsoCountryCode();
    String subdivisionCode = this.phoneInfo.getIsoSubdivisionCode();

    return new PhoneInfo(number, desc, countryCode, subdivisionCode, baseNumber);
  }
}
