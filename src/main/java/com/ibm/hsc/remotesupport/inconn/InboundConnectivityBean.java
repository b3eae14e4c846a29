/*
 * Holds the inbound connectivity settings while the panel is open. The tasklet fills the bean
 * through the value setters and the Date setters before the panel is shown. OK posts the bean
 * itself back, so the tasklet reads the edited values from its getters. The temporary start and
 * end are kept as Dates but shown and typed as text, converted through one shared format. prepare
 * copies the initial duration choice into the radio selection each time the panel is prepared.
 */
package com.ibm.hsc.remotesupport.inconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The bean of the inbound connectivity panel: the fields of InboundConfigData. OK posts the bean
 * to InboundConnectivityTasklet with the command Commit; Cancel closes the panel.
 */
public class InboundConnectivityBean extends PanelBean
{
  private static final String TRACE_MASKT = "JRSICBNT";

  private static final FrameworkClassLogInfo classLogInfo =
    new FrameworkClassLogInfo((byte)0x55, "RCS-ICfgBean");

  /** The start and end of the temporary period are typed as text in this form. */
  private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
  static { FORMAT.setLenient(false); }

  private boolean m_bAllowCallAnswer;
  private boolean m_bAllowUnattendedService;
  /**
   * Name of the radio button chosen when the panel opens. The tasklet sets it from the stored
   * duration type, and prepare copies it into the selection.
   */
  private String initDurationTypeSelection = "ContinuousRadioButton";
  /**
   * The selection of the duration radio group. It starts empty, and the tasklet reads only its
   * first entry on Commit.
   */
  private String[] m_sDurationTypeSelection = new String[0];
  private int m_iUnattendedAutoDays;
  /**
   * Null means no time is set, and getTempStart then shows an empty field; the same holds for the
   * end below.
   */
  private Date m_dTempStart;
  private Date m_dTempEnd;
  private String m_sModemPhoneNumber = "";

  public void setAllowCallAnswer(boolean value) throws IllegalUserDataException
  {
    m_bAllowCallAnswer = value;
  }

  public boolean isAllowCallAnswer()
  {
    return m_bAllowCallAnswer;
  }

  public void setAllowUnattendedService(boolean value) throws IllegalUserDataException
  {
    m_bAllowUnattendedService = value;
  }

  public boolean isAllowUnattendedService()
  {
    return m_bAllowUnattendedService;
  }

  public void setDurationTypeSelection(String[] selection) throws IllegalUserDataException
  {
    m_sDurationTypeSelection = selection;
  }

  public String[] getDurationTypeSelection()
  {
    return m_sDurationTypeSelection;
  }

  public void setInitDurationTypeSelection(String selection)
  {
    initDurationTypeSelection = selection;
  }

  public void setUnattendedAutoDays(int value) throws IllegalUserDataException
  {
    m_iUnattendedAutoDays = value;
  }

  public int getUnattendedAutoDays()
  {
    return m_iUnattendedAutoDays;
  }

  public void setTempStart(String value) throws IllegalUserDataException
  {
    // Empty or blank text clears the time. Text not in the expected form throws
    // IllegalUserDataException before the assignment, so the old value stays.
    m_dTempStart = parse(value);
  }

  public String getTempStart()
  {
    Date start = m_dTempStart;
    if (start == null)
    {
      return "";
    }
    // SimpleDateFormat is not thread-safe, so every use of the one shared instance locks it.
    synchronized (FORMAT)
    {
      return FORMAT.format(start);
    }
  }

  public void setTempEnd(String value) throws IllegalUserDataException
  {
    // Same rule as setTempStart: blank text clears the time, and bad text leaves the old end in
    // place.
    m_dTempEnd = parse(value);
  }

  public String getTempEnd()
  {
    Date end = m_dTempEnd;
    if (end == null)
    {
      return "";
    }
    synchronized (FORMAT)
    {
      return FORMAT.format(end);
    }
  }

  public Date getTempStartDate()
  {
    return m_dTempStart;
  }

  /**
   * Lets the tasklet load the stored Date directly, without a round trip through text.
   */
  public void setTempStartDate(Date value)
  {
    m_dTempStart = value;
  }

  public Date getTempEndDate()
  {
    return m_dTempEnd;
  }

  public void setTempEndDate(Date value)
  {
    m_dTempEnd = value;
  }

  /** An empty text is no time (the temporary period is then never open). */
  private static Date parse(String value) throws IllegalUserDataException
  {
    // Surrounding blanks are trimmed before parsing. Because the format is not lenient, a month of
    // 13 fails instead of rolling over into the next year.
    if (value == null || value.trim().length() == 0)
    {
      return null;
    }
    try
    {
      synchronized (FORMAT)
      {
        return FORMAT.parse(value.trim());
      }
    }
    catch (ParseException e)
    {
      throw new IllegalUserDataException("'" + value + "' is not a time (" + FORMAT.toPattern() + ").");
    }
  }

  public void setModemPhoneNumber(String value) throws IllegalUserDataException
  {
    m_sModemPhoneNumber = value;
  }

  public String getModemPhoneNumber()
  {
    return m_sModemPhoneNumber;
  }

  public Capabilities getCapabilities()
  {
    return null;
  }

  public void verifyChanges() throws IllegalUserDataException
  {
  }

  public void load()
  {
  }

  public void save()
  {
  }

  public void prepare()
  {
    Trace.trace(TRACE_MASKT, "-> prepare()");
    // Resets the selection to the initial choice every time the panel is prepared, so an earlier
    // choice that was not saved does not carry over. The refresh runs only when a user task
    // manager is attached.
    m_sDurationTypeSelection = new String[] { initDurationTypeSelection };
    if (userTaskManager != null)
    {
      userTaskManager.refreshAllElements();
    }
    Trace.trace(TRACE_MASKT, "<- prepare()");
  }

  public void panelAction(TaskActionEvent event)
  {
    Trace.trace(TRACE_MASKT, "-> panelAction(" + event + ")");
    try
    {
      String element = event.getElementName();
      // Element names are matched by their ending, so a prefixed button name still matches. Names
      // that match neither button do nothing.
      if (element.endsWith("OkButton"))
      {
        // Runs before the request is built so that the bean sent with it holds the panel's current
        // input.
        userTaskManager.storeAllElements();
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setSource("InboundConnectivityBean");
        request.setData("Source", "InboundConnPanel");
        request.setData("Command", "Commit");
        // The bean itself is the payload; under the Commit command the tasklet reads the settings
        // back from its getters.
        request.setData("Bean", this);
        postTaskletRequest(request);
      }
      else if (element.endsWith("CancelButton"))
      {
        dispose();
      }
    }
    catch (RuntimeException rte)
    {
      // Any runtime failure while a button is handled is logged under id 1941, and the panel is
      // closed.
      new FrameworkLog(classLogInfo, (short)1941, rte).log();
      dispose();
    }
    Trace.trace(TRACE_MASKT, "<- panelAction()");
  }

  public void update(Object newData)
  {
  }
}
