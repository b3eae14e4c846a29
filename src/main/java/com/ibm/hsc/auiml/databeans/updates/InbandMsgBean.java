package com.ibm.hsc.auiml.databeans.updates;

import com.ibm.hsc.websm.updates.FirmwareUpdateConstants;
import com.ibm.hsc.websm.updates.PIUpdateErrorIds;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Message panel. OK posts a bare OKButton command to the tasklet, and Cancel closes the panel.
 */
public class InbandMsgBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds {

  private static final String TRACE_MASKT = "XUPDIMBT";
  private static final String TRACE_MASKF = "XUPDIMBF";
  private static final String TRACE_MASKD = "XUPDIMBD";
  private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "InbandMsgBean");
 
  
  private String m_sMsgOutput;

  public void setMsgOutput(String s) 
    { }

  public String getMsgOutput()
    { return m_sMsgOutput; }

  // The getCapabilities method is called by the framework to determine if
  // there is any restriction to the data entered by the user.

  public Capabilities getCapabilities()
    { 
    return null;
    }


  // The verifyChanges method is called by the framework after the user has
  // taken some action, but before the action is passed to the tasklet and
  // model.  Cancel actions are not filtered.
  //
  // Raise an IllegalUserDataException exception from this method to inform
  // the framework that the action is not allowed.  Raise an Error if an
  // unrecoverable error occurs.

  public void verifyChanges() throws IllegalUserDataException
    {
    }


  // The load method is called by the framework to load this bean with the
  // data from the model.  This method will not be called if the tasklet
  // uses a straight bean, the tasklet itself handles loading all data
  // from the model.

  public void load()
    {
    // Clears the message each time the bean is loaded.
    m_sMsgOutput = null;
    }


  // The save method is called by the framework to notify this bean that the
  // data should be loaded into the model.  This method will not be called if
  // the tasklet uses a straight bean, the tasklet itself handles saving the
  // model data.
  //
  // Raise an Error if an unrecoverable error occurs.

  public void save()
    {
    }



  public void panelAction(TaskActionEvent event)
    {
    Trace.trace(TRACE_MASKT, "-> InbandMsgBean.panelAction()");
     
    try
      {
      final String action = event.getActionCommand();
      Trace.trace(TRACE_MASKF, " [panelAction()] action command: '" + action + "'.");
      // Suffix matching ignores the mount prefix. CANCEL covers the framework's own cancel
      // command.
      if ((action.endsWith("CancelButton")) || (action.endsWith("CANCEL")))
        {
        Trace.trace(TRACE_MASKD, " [panelAction()] CANCEL action command was received.");
        dispose();
        }
      else if (action.endsWith("OKButton"))
        {
        final PanelTaskletRequest request = new PanelTaskletRequest();
        // The request holds only the command. No panel data is stored or sent with it.
        request.setData("command", "OKButton"); 
        postTaskletRequest(request);
        }
      else
        {
        // Any other command leaves the panel open.
        Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
        }
     }
    catch (Exception e)
      {
      Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
      // Any failure is logged under this class's own code, and the panel is closed.
      new FrameworkLog(classLogInfo, INBAND_MSG_PANEL_ACTION_ERROR, e).log();
      dispose();
      }
    Trace.trace(TRACE_MASKT, "<- InbandMsgBean.panelAction()");
    }

  }
