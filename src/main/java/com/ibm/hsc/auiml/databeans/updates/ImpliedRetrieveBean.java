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
 * Panel for choosing which update level to retrieve and how to accept it. OK sends both choices to
 * the tasklet.
 */
public class ImpliedRetrieveBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds {

  private static final String TRACE_MASKT = "XUPDIRBT";
  private static final String TRACE_MASKF = "XUPDIRBF";
  private static final String TRACE_MASKD = "XUPDIRBD";
  private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "ImpliedRetrieveBean");
 
  
  private String      m_sLocationOutput;
  private String[]    m_sUpdateBGSelection;
  private String[]    m_sAcceptBGSelection;
  /**
   * Defaults are concurrent update allowed and a single target. Set both before prepare runs to
   * change which choices it disables.
   */
  private boolean     isConcurrentUpdateEnabled = true;
  private boolean     multipleTargets = false;


  public void setLocationOutput(String s) throws IllegalUserDataException
    { m_sLocationOutput = s; }

  public String getLocationOutput()
    { return m_sLocationOutput; }

  public void setUpdateBGSelection(String[] selection) throws IllegalUserDataException
    { m_sUpdateBGSelection = selection; }

  public String[] getUpdateBGSelection()
    { return m_sUpdateBGSelection; }

  public void setAcceptBGSelection(String[] selection) throws IllegalUserDataException
    { m_sAcceptBGSelection = selection; }

  public String[] getAcceptBGSelection()
    { return m_sAcceptBGSelection; }

  public void setConcurrentUpdateEnabledStatus(boolean b)
    {
    Trace.trace(TRACE_MASKD, "<> ImpliedRetrieveBean.setConcurrentUpdateEnabledStatus()");
    isConcurrentUpdateEnabled = b;
    }

  public void setMultipleTargetsFlag(boolean b)
    {
    multipleTargets = b;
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
    // Defaults are LatestItem for the update group and AutoItem for the accept group, both as
    // prefixed element ids.
    m_sUpdateBGSelection = new String[] {getMountPrefix() + "LatestItem" };
    m_sAcceptBGSelection = new String[] {getMountPrefix() + "AutoItem" };

    }


  // The prepare() method is called before the page is displayed. This method
  // could be used to adjust or disable the availability of components on
  // this panel.

  public void prepare()
    {
    Trace.trace(TRACE_MASKT, "<> ImpliedRetrieveBean.prepare()");
    
    final UserTaskManager taskManager = getUserTaskManager(); 
    // With concurrent update off, the latest choice is disabled and the selection moves to
    // DisruptiveItem, so the preselected item is never a disabled one. This overrides the default
    // set by load.
    if (!isConcurrentUpdateEnabled)
      {
      Trace.trace(TRACE_MASKD, " [prepare()] Disable 'latest concurrent' choice.");    
      taskManager.setEnabled(getMountPrefix() + "LatestItem", false);
      
      // set disruptive to selected in this case
      m_sUpdateBGSelection = new String[] {getMountPrefix() + "DisruptiveItem" };
      }
      
    // Several targets disable SpecificItem. The selection is left unchanged here, so LatestItem
    // from load, or DisruptiveItem from above, stays selected.
    if (multipleTargets)
      {
      Trace.trace(TRACE_MASKD, " [prepare()] Disable 'specific levels' choice.");
      taskManager.setEnabled(getMountPrefix() + "SpecificItem", false);
      }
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
    Trace.trace(TRACE_MASKT, "-> ImpliedRetrieveBean.panelAction()");
     
    try
      { 
      final String action = event.getActionCommand();
      Trace.trace(TRACE_MASKF, " [panelAction()] action command: '" + action + "'.");
      // Runs before branching so both selection arrays hold the user's picks. It runs for cancel
      // as well.
      getUserTaskManager().storeAllElements();                                                  
      if ((action.endsWith("CancelButton")) || (action.endsWith("CANCEL")))
        {
        Trace.trace(TRACE_MASKD, " [panelAction()] CANCEL action command was received.");
        dispose();
        }
      else if (action.endsWith("OKButton"))
        { 
        final PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData("command", "OKButton");
        // Only the first id of each group is sent, so each array needs at least one element;
        // otherwise the catch below logs and closes the panel. The ids keep the mount prefix; for
        // example, a prefix "A_" gives "A_LatestItem".
        request.setData("button", m_sUpdateBGSelection[0]);
        request.setData("addtlButton", m_sAcceptBGSelection[0]);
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
      new FrameworkLog(classLogInfo, IMPLIED_RETRIEVE_PANEL_ACTION_ERROR, e).log();
      dispose();
      }
    Trace.trace(TRACE_MASKT, "<- ImpliedRetrieveBean.panelAction()");
    }

  }
