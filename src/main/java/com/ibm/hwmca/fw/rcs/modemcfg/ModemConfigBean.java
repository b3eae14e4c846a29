package com.ibm.hwmca.fw.rcs.modemcfg;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * <p> This class is the Bean for the modem
 *     configuration panel.
 */

public class ModemConfigBean extends PanelBean
                                implements ModemConfigConstants
{
  private static final String TRACE_MASKT = "XRCSMCBT";
  private static final String TRACE_MASKF = "XRCSMCBF";
  private static final String TRACE_MASKD = "XRCSMCBD";


  private static final FrameworkClassLogInfo classLogInfo =
                                      new FrameworkClassLogInfo((byte)0x55,
                                                               "RCS-MCfgBean");

  /**
   * The default is the same text as RADIO_BUTTON_TONE, so a panel prepared without
   * setInitDialTypeSelection starts with tone dialing selected.
   */
  private String initDialTypeSelection = "ToneRadioButton";
  /**
   * Starts as an empty array rather than null, so the length checks in the trace calls and in
   * updateUTMElements hold before prepare runs.
   */
  private String[] m_sDialTypeSelection = new String[0];

  private boolean m_bWaitForDialTone = true;
  private boolean m_bEnableSpeaker = true;

  private String m_sDialPrefix = "";

  public ModemConfigBean()
  {
    Trace.trace(TRACE_MASKT, "<> ModemConfigBean()");
  }

  /**
   * A null argument throws NullPointerException at the length check. An empty array is accepted
   * and leaves the radio buttons untouched on the next refresh.
   */
  public void setDialTypeSelection(String[] typeSelection)
         throws IllegalUserDataException
  {
    if (typeSelection.length >= 1)
      Trace.trace(TRACE_MASKT, "-> setDialTypeSelection(" +
                                                   typeSelection[0] + ")");
    else
      Trace.trace(TRACE_MASKT, "-> setDialTypeSelection(none)");

    m_sDialTypeSelection = typeSelection;

    Trace.trace(TRACE_MASKT, "<- setDialTypeSelection()");
  }


  public String[] getDialTypeSelection()
  {
    if (m_sDialTypeSelection.length >= 1) 
      Trace.trace(TRACE_MASKT, "<> getDialTypeSelection() " +
                                                    m_sDialTypeSelection[0]);
    else
      Trace.trace(TRACE_MASKT, "<> getDialTypeSelection() none");

    // Returns the stored array itself, so changes made through the returned array show in the
    // bean.
    return m_sDialTypeSelection;
  }

  public void setWaitForDialTone(boolean waitForDialTone)
         throws IllegalUserDataException
  {
    Trace.trace(TRACE_MASKT, "-> setWaitForDialTone(" + waitForDialTone + ")");

    m_bWaitForDialTone = waitForDialTone;

    Trace.trace(TRACE_MASKT, "<- setWaitForDialTone()");
  }


  public boolean isWaitForDialTone()
  {
    Trace.trace(TRACE_MASKT, "<> isWaitForDialTone() " + m_bWaitForDialTone);
    return m_bWaitForDialTone;
  }

  public void setEnableSpeaker(boolean enableSpeaker)
         throws IllegalUserDataException
  {
    Trace.trace(TRACE_MASKT, "-> setEnableSpeaker(" + enableSpeaker + ")");

    m_bEnableSpeaker = enableSpeaker;

    Trace.trace(TRACE_MASKT, "<- setEnableSpeaker()");
  }


  public boolean isEnableSpeaker()
  {
    Trace.trace(TRACE_MASKT, "<> isEnableSpeaker() " + m_bEnableSpeaker);
    return m_bEnableSpeaker;
  }

  public void setDialPrefix(String dialPrefix)
         throws IllegalUserDataException
  {
    Trace.trace(TRACE_MASKT, "-> setDialPrefix(" + dialPrefix + ")");

    m_sDialPrefix = dialPrefix;

    Trace.trace(TRACE_MASKT, "<- setDialPrefix()");
  }


  public String getDialPrefix()
  {
    Trace.trace(TRACE_MASKT, "<> getDialPrefix() " + m_sDialPrefix);
    return m_sDialPrefix;
  }


  /**
   * <p> Returns the capabilities of this bean (none).
   */
  public Capabilities getCapabilities()
  {
    return (null);
  }


  /**
   * <p> Verifies data contained within bean.
   */
  public void verifyChanges()
         throws IllegalUserDataException
  {
    Trace.trace(TRACE_MASKT, "-> verifyChanges()");
    Trace.trace(TRACE_MASKT, "<- verifyChanges()");
  }

  /**
   * <p> Loads information into data bean. This method
   *     gets called if a user initiates a load.
   */
  public void load()
  {
    Trace.trace(TRACE_MASKT, "-> load()");
    Trace.trace(TRACE_MASKT, "<- load()");
  }


  /**
   * <p> Saves information from data bean. This method
   *     gets called if user initiates a save.
   */
  public void save()
  {
    Trace.trace(TRACE_MASKT, "-> save()");
    Trace.trace(TRACE_MASKT, "<- save()");
  }

  /**
   * <p> Sets the radio button name that is selected when the panel is prepared.
   */
  public void setInitDialTypeSelection(String initDialTypeSelection)
  {
    Trace.trace(TRACE_MASKT, "-> setInitDialTypeSelection(" + initDialTypeSelection + ")");
    this.initDialTypeSelection = initDialTypeSelection;
    Trace.trace(TRACE_MASKT, "<- setInitDialTypeSelection()");
  }

  /**
   * <p> Establishes data in the bean before panel
   *     is invoked. From here enablement of
   *     elements on a panel can be set.
   */
  public void prepare()
  {
    Trace.trace(TRACE_MASKT, "-> prepare()");

    // This runs first, so any selection set earlier through setDialTypeSelection is replaced by
    // initDialTypeSelection before the panel elements are set from it.
    updateDataBeanInfo(true);

    updateUTMElements();

    Trace.trace(TRACE_MASKT, "<- prepare()");
  }


  /**
   * <p> Handles the panel actions that occur after
   *     a user initiates an action.
   */
  public void panelAction(TaskActionEvent taskActionEvent)
  {
    Trace.trace(TRACE_MASKT, "-> panelAction(" + taskActionEvent + ")");

    try
    {
      //Get the name of the originating element...
      String sElement = taskActionEvent.getElementName();

      // Element names may carry the mount prefix, as built in updateUTMElements, so only the
      // suffix is matched. Events from any other element are ignored.
      if (sElement.endsWith(BUTTON_OK))
      {
        // The element values must be stored into the bean before the request is posted, because
        // the tasklet receives this bean itself under KEY_BEAN.
        userTaskManager.storeAllElements();

        //Create tasklet request...
        PanelTaskletRequest tletReq = new PanelTaskletRequest();
        tletReq.setSource(BEAN_MODEM_CONFIG);
        tletReq.setData(KEY_SOURCE,  PANEL_MODEM_CONFIG);
        tletReq.setData(KEY_COMMAND, COMMAND_COMMIT);
        tletReq.setData(KEY_BEAN, this);
        postTaskletRequest(tletReq);    //Notify tasklet...
      }
      else if (sElement.endsWith(BUTTON_CANCEL))
      {
        //Cancel, close panel without changing anything...
        this.dispose();
      }

    }
    catch (RuntimeException rte)
    {
      //Log generic error...
      (new FrameworkLog(classLogInfo,
                       (short)(1941), rte)).log();

      //Close the panel on error conditions...
      dispose();
    }

    Trace.trace(TRACE_MASKT, "<- panelAction()");
  }


  /**
   * <p> Receives updated data for the bean; nothing is done with it.
   */
  public void update(Object newData)
  {
    Trace.trace(TRACE_MASKT, "-> update");
    Trace.trace(TRACE_MASKT, "<- update");
  }



//----------------------------------------------------------------
//Private methods
 
  private void updateDataBeanInfo(boolean bInit)
  {
    Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo(" + bInit + ")");

    // With bInit false nothing changes; the shown calls always pass true.
    if (bInit)
    {
      m_sDialTypeSelection = new String[] { initDialTypeSelection };
    }

    Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
  }

  private void updateUTMElements()
  {
    Trace.trace(TRACE_MASKT, "-> updateUTMElements()");

    // Without a user task manager no element is touched, not even the refresh.
    if (userTaskManager != null)
    {
      String sMountPrefix = getMountPrefix();
      // With an empty selection neither button is set, but the elements are still refreshed.
      if (m_sDialTypeSelection.length >= 1)
      {
        // Only an exact match of the pulse name selects pulse; anything else selects tone.
        if (m_sDialTypeSelection[0].equals(RADIO_BUTTON_PULSE))
          userTaskManager.setSelected(sMountPrefix + RADIO_BUTTON_PULSE,  true);
        else
          userTaskManager.setSelected(sMountPrefix + RADIO_BUTTON_TONE,  true);
      }

      userTaskManager.refreshAllElements();
    }

    Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
  }

}
