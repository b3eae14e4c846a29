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
 * Panel for choosing the flash target. OK posts the selected choice to the tasklet.
 */
public class FlashBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds {

  private static final String TRACE_MASKT = "XUPDFSBT";
  private static final String TRACE_MASKF = "XUPDFSBF";
  private static final String TRACE_MASKD = "XUPDFSBD";
  private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "FlashBean");
 
  
  private String[] m_sFlashBGSelection;
  private String m_sTargetOutput;

  public void setFlashBGSelection(String[] selection) throws IllegalUserDataException
    { m_sFlashBGSelection = selection; }

  public String[] getFlashBGSelection()
    { return m_sFlashBGSelection; }

  public void setTargetOutput(String s) throws IllegalUserDataException
    { m_sTargetOutput = s; }

  public String getTargetOutput()
    { return m_sTargetOutput; }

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
    // Preselects the TsideItem choice. The selection holds prefixed element ids; for example, a
    // prefix "A_" gives "A_TsideItem".
    m_sFlashBGSelection = new String[] {getMountPrefix() + "TsideItem" };
    }


  // The prepare() method is called before the page is displayed. This method
  // could be used to adjust or disable the availability of components on
  // this panel.

  public void prepare()
    {
    Trace.trace(TRACE_MASKF, "<> FlashBean.prepare()");

    final UserTaskManager taskManager = getUserTaskManager();
    // TargetOutput and AdvancedButton are hidden on every display.
    taskManager.setShown(getMountPrefix() + "TargetOutput", false);
    taskManager.setShown(getMountPrefix() + "AdvancedButton", false);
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
    Trace.trace(TRACE_MASKT, "-> FlashBean.panelAction()");
     
    try
      { 
      final String action = event.getActionCommand();
      Trace.trace(TRACE_MASKF, " [panelAction()] action command: '" + action + "'.");
      // Copies the panel's entries into the bean before any branch reads m_sFlashBGSelection. It
      // runs for cancel as well.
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
        // Only the first selected id is sent, so the selection must hold at least one element. A
        // null or empty array throws, and the catch below logs it and closes the panel.
        request.setData("button", m_sFlashBGSelection[0]);
        postTaskletRequest(request);
        }
      else if (action.endsWith("AdvancedButton"))
        {
        final PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData("command", "AdvancedButton"); 
        // Carries only the command. No selection goes with it.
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
      new FrameworkLog(classLogInfo, FLASH_PANEL_ACTION_ERROR, e).log();
      dispose();
      }
    Trace.trace(TRACE_MASKT, "<- FlashBean.panelAction()");
    }

  }
