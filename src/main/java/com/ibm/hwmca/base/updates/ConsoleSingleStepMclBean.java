package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;

/** This class allows an administrator to retrieve, apply or both retrieve and apply
 * single step MCLs.
 */

public class ConsoleSingleStepMclBean extends PanelBean
  implements ConsoleSingleStepMclConstants, UpdatesErrorIds {

  /**
   * Trace masks.
   */
  private static final String TRACE_MASKT = "XCMZCSBT";
  private static final String TRACE_MASKF = "XCMZCSBF";
  private static final String TRACE_MASKD = "XCMZCSBD";

  /**
   * This application's logging object.
   */
  private static FrameworkClassLogInfo logInfo
                = new FrameworkClassLogInfo(
                                            (byte) 2, "HMC SSMcl Bn");


  /**
   * The group box selection for retrieve, apply or both retrieve and apply panel.
   */
  private String[] m_sRetrieveApplyRemoveGBSelection;


  /** This method is called to get the functions selection.
   *
   * @return The selection for Retrieve-Apply-Remove functions
   */
  public String[] getRetrieveApplyRemoveGBSelection() {

    return m_sRetrieveApplyRemoveGBSelection;

  } // getRetrieveApplyRemoveGBSelection()

  /** This method is called to set the functions selection.
   *
   * @param selection The selection of Retrieve-Apply-Remove function.
   */
  public void setRetrieveApplyRemoveGBSelection (String[] selection) {
    m_sRetrieveApplyRemoveGBSelection = selection;

  } // setRetrieveApplyRemoveGBSelection(String[])

  /**.
   * @return     The capabilities of this bean.
   */
  public Capabilities getCapabilities() {
    return null;
  } // getCapabilities()

  /**.
   * Do nothing.
   */
  public void verifyChanges() {
  } // verifyChanges()

  /**.
   * Do nothing.
   */
  public void load() {
  } // load()

  /**. Do nothing.
   */
  public void save() {
  } // save()

  /** This method handles the event delivered to the panel.
   * OK and cancel events set the choice; every event is posted to the tasklet.
   *
   * @param event     event to examine
   */
  public void panelAction(TaskActionEvent event)
  {
    Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclBean.panelAction(" + event + ")");

    String element = null;
    String selection = null;

    // Initialize variables for the panelAction().
    String panel = null;

    // Get the name of the GUI element and the name of the panel.
    element = event.getElementName();

    Trace.trace(TRACE_MASKF, "   ConsoleSingleStepMclBean.panelAction(): "
        + "element = " + element);

    // Commit user's data to the UI Framework.
    getUserTaskManager().storeAllElements ();
    // The bean name tells which panel raised the event and is sent to the tasklet as DATA_PANEL.
    panel = this.getBeanName();

    // Package info up in a request to send to tasklet.
    PanelTaskletRequest request = new PanelTaskletRequest ();
    request.setData (DATA_PANEL, panel);
    request.setData (DATA_EVENT, event);
    // CHOICE_NONE is the default; only the OK and cancel branches below replace it.
    request.setData (DATA_CHOICE, CHOICE_NONE);

    if (element.equals("OKButton")) {
      // Only the function panel has a Group Box selection.
      if (panel.equals(PANEL_FUNCTION)) {
        // Reads the group box value just committed by storeAllElements; on the function panel the
        // array must be non-null with at least one element.
        selection = m_sRetrieveApplyRemoveGBSelection[0];
      }
      // On any panel but the function panel, selection is still null here, so OK sends a null
      // DATA_CHOICE rather than CHOICE_NONE.
      request.setData(DATA_CHOICE,selection);
    }
    else if ((element.equals("CancelButton")) || (element.equals("CANCEL"))) {
      // The cancel button and the CANCEL command end the task the same way.
      request.setData(DATA_CHOICE,CHOICE_DISPOSE);
      request.setDisposed();
    }

    // Post the request to tasklet.
    postTaskletRequest (request);

    Trace.trace(TRACE_MASKT, "<- ConsoleSingleStepMclBean.panelAction()");

    return;
  } // end panelAction()

  /** This function converts the object to a human readable format for debugging.
   *
   *
   * @return string   The string form this object.
   */
  public String toString () {
    String panel = null;
    String selection = "";
    panel = this.getBeanName();

    if (panel != null) {

      // Example: on the function panel with selection {"retrieve"} this returns
      // "function,retrieve"; with no bean name it returns "null,".
      if (panel.equals(PANEL_FUNCTION)) {
        // Only the function panel has a Group Box selection.
        selection = m_sRetrieveApplyRemoveGBSelection[0];
      }
    }

    return panel + "," + selection;
  } // end toString()

}
