package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Iterator;
import java.util.List;

/** Bean for panel to confirm the delete action.
 */
public class ConfirmActionDeleteBean extends PanelBean
    implements ChangeInternalCodeConstants, UpdatesErrorIds {

  /** Trace masks.
   */
  private static final String TRACE_MASKT = "XMCLCABT";
  /**
   * TRACE_MASKD is used only when a CANCEL command arrives; the other two masks trace entry, exit
   * and the command seen.
   */
  private static final String TRACE_MASKF = "XMCLCABF";
  private static final String TRACE_MASKD = "XMCLCABD";

  /**
   * This application's FrameworkClassLogInfo.
   */
  private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
      (byte) 2,
      "ConfirmActionDeleteBean"); //$NON-NLS-1$


  /** The current selection in the list of choices.
   */
  private String m_sSelectedCpcChoice;

  /** The list of choices.
   */
  private ValueDescriptor[] m_cdSelectedCpcChoice;

  /**
   * The initial list of CPC names.
   */
  private List initialCPCNames = null;

  /** Constructor.
   */
  public ConfirmActionDeleteBean() {
    super();
    setBeanName("ConfirmActionDeletePanel");
  } // ConfirmActionDeleteBean()

  /**.
   * @return The current selection in the choice list.
   */
  public String getSelectedCpcChoice() {
    Trace.trace(TRACE_MASKT, "*********************************************************");
    Trace.trace(TRACE_MASKT, "*                                                       *");
    Trace.trace(TRACE_MASKT, "*                                                       *");
    Trace.trace(TRACE_MASKT, "* <> ConfirmActionDeleteBean getSelectedCpcChoice()     *");
    Trace.trace(TRACE_MASKT, "*                                                       *");
    Trace.trace(TRACE_MASKT, "*                                                       *");
    Trace.trace(TRACE_MASKT, "*********************************************************");

    // Only load assigns this field, so after load it always holds the empty string;
    // setSelectedCpcChoice does not change it.
    return m_sSelectedCpcChoice;
  } // getSelectedCpcChoice()

  /**.
   * Called with a new selection in the choice list; only traces the call,
   * the selection is not stored.
   *
   * @param selectedCpcChoice new selection.
   */
  public void setSelectedCpcChoice(final String selectedCpcChoice) {
    Trace.trace(TRACE_MASKT, "*********************************************************");
    Trace.trace(TRACE_MASKT, "*                                                       *");
    Trace.trace(TRACE_MASKT, "*                                                       *");
    Trace.trace(TRACE_MASKT, "* <> ConfirmActionDeleteBean setSelectedCpcChoice()     *");
    Trace.trace(TRACE_MASKT, "*                                                       *");
    Trace.trace(TRACE_MASKT, "*                                                       *");
    Trace.trace(TRACE_MASKT, "*********************************************************");
  } // setSelectedCpcChoice(String)

  /**.
   * @return     The current list of choices.
   */
  public ValueDescriptor[] getSelectedCpcChoiceList() {
    return m_cdSelectedCpcChoice;
  } // getSelectedCpcChoiceList()

  /**.
   * @return     The capabilities of this panel.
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
  public void save() {
  } // save()

  /**.
   * Prepare for the user interaction.
   */
  public void load() {
    // The selection is reset every time the panel is loaded.
    String selectedCpci = "";
    m_sSelectedCpcChoice = selectedCpci;

    // setPanelData must have supplied a non-null list before every load, because the list is
    // released at the end of this method.
    System.out.println(".......... the size of the data list is: " + initialCPCNames.size());

    // One descriptor per name, in list order; an empty list gives an empty choice array.
    m_cdSelectedCpcChoice = new ValueDescriptor[initialCPCNames.size()];

    int index = 0;
    String name = "";
    Iterator i = initialCPCNames.iterator();
    while (i.hasNext()) {
      // Every element must be a String, or this cast fails.
      name = (String) i.next();
      System.out.println(".................handling CPC name '" + name + "'");
      System.out.println(".....................at index '" + index + "'");
      // Ids are numbered from zero by position: names ["A", "B"] give CPCName0 -> A and CPCName1
      // -> B.
      m_cdSelectedCpcChoice[index] = new ValueDescriptor("CPCName" + index, name);

      ++index;

    } // while Iterator has more elements

    // After this, another load needs a fresh setPanelData call.
    initialCPCNames = null; // release the initial list
  } // load()

  /**
   * Set the list of CPC names for the Deletion confirmation panel
   * @param data the CPC names
   */
  public void setPanelData(List data) {
    Trace.trace(TRACE_MASKT, "<> ConfirmActionDeleteBean.setPanelData()");
    this.initialCPCNames = data;
  } // setPanelData(List)

  /**.
   *
   * @param event     The @TaskActionEvent@ to receive.
   */
  public void panelAction(TaskActionEvent event) {
    Trace.trace(TRACE_MASKT, "-> ConfirmActionDeleteBean.panelAction()");

    String command = event.getActionCommand();
    Trace.trace(TRACE_MASKF, "[panelAction()] action command: '"
        + command + "'.");

    // Commands are matched ignoring case, and the command must be non-null.
    if (command.equalsIgnoreCase("CANCEL")) {
      Trace.trace(TRACE_MASKD, "[panelAction()] "
          + "CANCEL" + " action command was received.");

      // Cancel disposes of the panel without posting anything to the tasklet.
      dispose();
    } else if (command.equalsIgnoreCase("DeleteButton")) {
      // The delete request is posted with no data set on it.
      PanelTaskletRequest request = new PanelTaskletRequest();
      postTaskletRequest(request);

    } else {
      // Any other command leaves the panel and the tasklet untouched.
      Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
    }
    Trace.trace(TRACE_MASKT, "<- ConfirmActionDeleteBean.panelAction()");
  } // panelAction(TaskActionEvent)

} // ConfirmActionDeleteBean
