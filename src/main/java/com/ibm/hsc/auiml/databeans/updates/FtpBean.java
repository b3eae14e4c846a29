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
import com.ibm.ui.framework.UserTaskManager;

/**
 * Panel collecting FTP site, user id, password and directory. OK and Change hand these values to
 * the tasklet.
 */
public class FtpBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds {

  private static final String TRACE_MASKT = "XMCLCIBT";
  private static final String TRACE_MASKF = "XMCLCIBF";
  private static final String TRACE_MASKD = "XMCLCIBD";
  private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "FtpBeanBean");
 
  
  private String m_sSiteEdit;
  private String m_sIdEdit;
  private String m_sPasswordEdit;
  private String m_sDirectoryOutput;


  
  public FtpBean()
    {
    setBeanName("FtpPanel");
    }
    

  public void setSiteEdit(String s) throws IllegalUserDataException
    { 
    Trace.trace(TRACE_MASKT, "<> FtpBean.setSiteEdit()");
    m_sSiteEdit = s; 
    }

  public String getSiteEdit()
    { return m_sSiteEdit; }

  public void setIdEdit(String s) throws IllegalUserDataException
    { 
    Trace.trace(TRACE_MASKT, "<> FtpBean.setIdEdit()");
    m_sIdEdit = s; 
    }

  public String getIdEdit()
    { return m_sIdEdit; }

  public void setPasswordEdit(String s) throws IllegalUserDataException
    { 
    Trace.trace(TRACE_MASKT, "<> FtpBean.setPasswordEdit()");
    m_sPasswordEdit = s; 
    }

  public String getPasswordEdit()
    { return m_sPasswordEdit; }

  public void setDirectoryOutput(String s) throws IllegalUserDataException
    { 
    Trace.trace(TRACE_MASKT, "<> FtpBean.setDirectoryOutput()");
    m_sDirectoryOutput = s; 
    }

  public String getDirectoryOutput()
    { return m_sDirectoryOutput; }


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
    // Site, id and password start blank on each load. The directory is left as it was, and starts
    // blank until it is first set.
    m_sSiteEdit = "";
    m_sIdEdit = "";
    m_sPasswordEdit = "";
    if (m_sDirectoryOutput == null)
      m_sDirectoryOutput = "";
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
  
  
  // The update method is called by the framework to notify this bean that 
  // this panel is again on top, i.e. return from child panel
  //
  // Raise an Error if an unrecoverable error occurs.

  public void update(Object status_pair)
    {
    Trace.trace(TRACE_MASKT, "-> FtpBean.update()");
    // status_pair must be a String holding the directory. Any other type throws
    // ClassCastException, which this method does not catch.
    setDirectoryOutput(((String) status_pair));
    final UserTaskManager taskManager = getUserTaskManager();
    // Redraws the directory field so the new value shows on the panel.
    taskManager.refreshElement("DirectoryOutput");
    Trace.trace(TRACE_MASKT, "<- FtpBean.update()");
    }



  public void panelAction(TaskActionEvent event)
    {
    Trace.trace(TRACE_MASKT, "-> FtpBean.panelAction()");
     
    try
      { 
      final String action = event.getActionCommand();
      Trace.trace(TRACE_MASKF, "[panelAction()] action command: '" + action + "'.");
                                                     
      // Commands are matched by suffix, so the mount prefix on the command does not matter.
      if ((action.endsWith("CancelButton")) || (action.endsWith("CANCEL")))
        {
        Trace.trace(TRACE_MASKD, "[panelAction()] CANCEL action command was received.");
        dispose();
        }
      else if (action.endsWith("OKButton"))
        {
        // Must run before the fields are read, or the request carries values from before the
        // user's edits.
        getUserTaskManager().storeAllElements();
        final PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData("command", "OKButton"); 
        // Site and directory are trimmed. Id and password go as typed, so leading or trailing
        // spaces stay part of them. A null site or directory throws here, and the catch below
        // closes the panel.
        request.setData("site", m_sSiteEdit.trim());
        request.setData("id", m_sIdEdit);
        request.setData("password", m_sPasswordEdit);
        request.setData("directory", m_sDirectoryOutput.trim());
        postTaskletRequest(request);
        }
      else if (action.endsWith("ChangeButton"))
        {
        getUserTaskManager().storeAllElements();
        final PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData("command", "ChangeButton"); 
        // Sends the directory as currently stored, untrimmed, with the Change command.
        request.setData("directory", getDirectoryOutput());
        postTaskletRequest(request);
        }
      else
        {
        Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
        }
     }
    catch (Exception e)
      {
      Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
      // Failures are logged with this class's own code, and the panel is closed.
      new FrameworkLog(classLogInfo, FTP_PANEL_ACTION_ERROR, e).log();
      dispose();
      }
    Trace.trace(TRACE_MASKT, "<- FtpBean.panelAction()");
    }

  }
