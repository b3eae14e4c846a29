package com.ibm.hsc.auiml.databeans.updates;

import com.ibm.hsc.websm.updates.FirmwareUpdateConstants;
import com.ibm.hsc.websm.updates.PIUpdateErrorIds;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Display-only panel for fix details. It never posts a tasklet request, and the only action it
 * handles closes it.
 */
public class FixDetailsBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds {

  private static final String TRACE_MASKT = "XUPDFDBT";
  private static final String TRACE_MASKF = "XUPDFDBF";
  private static final String TRACE_MASKD = "XUPDFDBD";
  private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "FixDetailsBean");
 
  
  private String m_sTypeOutput;
  private String m_sLevelsOutput;
  private String m_sCoverOutput;
  private String m_sAddtlCoverOutput;
  private String m_sAddtlLevelsOutput;
  /**
   * When true, prepare hides the Group3 element. The default, false, shows it. Set it before
   * prepare runs for it to take effect.
   */
  private boolean hideAddtlLevels = false;

  public void setTypeOutput(String s) throws IllegalUserDataException
    { m_sTypeOutput = s; }

  public String getTypeOutput()
    { return m_sTypeOutput; }

  public void setLevelsOutput(String s) throws IllegalUserDataException
    { m_sLevelsOutput = s; }

  public String getLevelsOutput()
    { return m_sLevelsOutput; }

  public void setCoverOutput(String s) throws IllegalUserDataException
    { m_sCoverOutput = s; }

  public String getCoverOutput()
    { return m_sCoverOutput; }

  public void setAddtlCoverOutput(String s) throws IllegalUserDataException
    { m_sAddtlCoverOutput = s; }

  public String getAddtlCoverOutput()
    { return m_sAddtlCoverOutput; }

  public void setAddtlLevelsOutput(String s) throws IllegalUserDataException
    { m_sAddtlLevelsOutput = s; }

  public String getAddtlLevelsOutput()
    { return m_sAddtlLevelsOutput; }
    
  public void setHideAddtlLevelsFlag(boolean b)
    {
    hideAddtlLevels = b;
    }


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
    }


  // The prepare() method is called before the page is displayed. This method
  // could be used to adjust or disable the availability of components on
  // this panel.

  public void prepare()
    {
    Trace.trace(TRACE_MASKT, "<> FixDetailsBean.prepare()");

    final UserTaskManager taskManager = getUserTaskManager();
    // Element ids carry the mount prefix. Group3 is shown exactly when hideAddtlLevels is false.
    taskManager.setShown(getMountPrefix() + "Group3", !hideAddtlLevels);
    
    // String1 is hidden on every display, whatever the flag says.
    taskManager.setShown(getMountPrefix() + "String1", false);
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
    Trace.trace(TRACE_MASKT, "-> FixDetailsBean.panelAction()");
     
    try
      {
      final String action = event.getActionCommand();
      Trace.trace(TRACE_MASKF, " [panelAction()] action command: '" + action + "'.");
      // Matching by suffix ignores the mount prefix on the command. This panel answers CloseButton
      // rather than CancelButton. CANCEL covers the framework's own cancel command.
      if ((action.endsWith("CloseButton")) || (action.endsWith("CANCEL")))
        {
        Trace.trace(TRACE_MASKD, " [panelAction()] CLOSE or CANCEL action command was received.");
        dispose();
        }
      else
        {
        // Any other command leaves the panel open and does nothing else.
        Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
        }
     }
    catch (Exception e)
      {
      Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
      // A failure while handling the action is logged under this class's own code, and then the
      // panel is closed.
      new FrameworkLog(classLogInfo, FIX_DETAILS_PANEL_ACTION_ERROR, e).log();
      dispose();
      }
    Trace.trace(TRACE_MASKT, "<- FixDetailsBean.panelAction()");
    }

  }
