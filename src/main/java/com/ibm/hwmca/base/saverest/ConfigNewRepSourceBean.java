/*
 * Backs the modal dialog for adding a replication source. setDiscoveredConsoleInfo hands in the
 * discovered console names, and prepare turns them into choice entries while clearing the address
 * field and selection. panelAction stores the two panel elements, then posts a request tagged with
 * panel "2" and the event. For Find it adds the typed address, for Add the chosen console, and for
 * Cancel nothing more. Empty input shows a message box and posts nothing.
 */
package com.ibm.hwmca.base.saverest;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

/**
 * This Bean is used by the Add Console Panel. It is essentially
 * a modal dialog which allows the user to add a hardware console
 * to the list of machines that can be used as data replication
 * sources. The user can add a new address for a source or they can
 * choose from a dynamically built list of discovered hardware
 * consoles that are not already part of the currently
 * configured machines.
 */

public class ConfigNewRepSourceBean extends PanelBean
  implements ConfigDataRepConstants
{
  private static final String TRACE_MASKT = "XCDRBENT";
  private static final String TRACE_MASKF = "XCDRBENF";
  private static final String TRACE_MASKD = "XCDRBEND";

  public void setIPAddrEdit(String ipAddrEdit)
  throws IllegalUserDataException
  {
    m_sIPAddrEdit = ipAddrEdit;
  }

  public String getIPAddrEdit()
  {
    return m_sIPAddrEdit;
  }

  public ValueDescriptor[] getDiscoveredConsoleChoiceList()
  {
    return m_vdDiscoveredConsoleChoice;
  }

  public void setDiscoveredConsoleChoice(String discoveredConsoleChoice)
  throws IllegalUserDataException
  {
    m_sDiscoveredConsoleChoice = discoveredConsoleChoice;
  }

  public String getDiscoveredConsoleChoice()
  {
    return m_sDiscoveredConsoleChoice;
  }

  public Capabilities getCapabilities()
  {
    return null;
  }

  /**
   * Keeps the given array reference for the next prepare call; a null array leaves prepare
   * building an empty choice list.
   */
  public void setDiscoveredConsoleInfo(String[] discoveredConsoles) {
    consoles = discoveredConsoles;
  }


  public void verifyChanges()
    throws IllegalUserDataException
  {
  }

  public void load()
  {
  }

  public void prepare()
  {
    m_sIPAddrEdit = "";
    // A single space marks "nothing chosen", which the Add check in panelAction rejects along with
    // the empty string.
    m_sDiscoveredConsoleChoice = " ";
    if (consoles != null) {
      m_vdDiscoveredConsoleChoice = new ValueDescriptor[consoles.length];
      for (int i=0; i<consoles.length; i++) {
        // Each entry's id is "DC" plus its index, and it carries the console name at that index.
        // For example, consoles {"hmcA", "hmcB"} give DC0 with hmcA and DC1 with hmcB.
        m_vdDiscoveredConsoleChoice[i] = new ValueDescriptor("DC" + String.valueOf(i), consoles[i]);
      }
    }
    else m_vdDiscoveredConsoleChoice = new ValueDescriptor[0];
  }

  public void save()
  {
  }

  public void panelAction(TaskActionEvent event)
  {
    Trace.trace(TRACE_MASKT, "-> ConfigNewRepSourceBean.panelAction(" + event + ")");

    String panelNumber = "2";
    // Both elements are stored before the fields are read, so the checks below act on the panel's
    // current entries rather than the values left by prepare.
    userTaskManager.storeElement("IPAddrEdit");
    userTaskManager.storeElement("DiscoveredConsoleChoice");

    String elementName = event.getElementName();

    PanelTaskletRequest request = new PanelTaskletRequest();
    request.setData("Panel", panelNumber);
    request.setData("Event", event);

    if (elementName.endsWith("FindButton")) {
      // An empty address posts no request; the user sees a message instead, and a failure to show
      // it is only traced.
      if (!(m_sIPAddrEdit.equals(""))) {
        request.setData("IPAddrEdit", m_sIPAddrEdit);
        postTaskletRequest(request);
      }
      else {
      try {
        CommonMsgApp.showMessageBox(userTaskManager, title, text3);
      } catch(HException e) {
        Trace.trace(TRACE_MASKF, e);
        }
      }
    } else if (elementName.endsWith("AddButton")) {
      // Both the single space set by prepare and an empty string count as no selection.
      if ((!(m_sDiscoveredConsoleChoice.equals(" "))) && (!(m_sDiscoveredConsoleChoice.equals("")))) {
        request.setData("DiscoveredConsoleChoice", m_sDiscoveredConsoleChoice);
        postTaskletRequest(request);
      }
      else {
        try {
          CommonMsgApp.showMessageBox(userTaskManager, title, text2);
        } catch(HException e) {
          Trace.trace(TRACE_MASKF, e);
        }
      }
    } else if (elementName.endsWith("CancelButton")) {
      // Cancel posts only the panel number and the event, with no entered data.
      postTaskletRequest(request);
    }

    Trace.trace(TRACE_MASKT, "<- ConfigNewRepSourceBean.panelAction()");
  }

  private String m_sIPAddrEdit;
  private String m_sDiscoveredConsoleChoice;

  private ValueDescriptor[] m_vdDiscoveredConsoleChoice;

  private String[] consoles;
  private static final BaseMessageTitle title = new BaseMessageTitle("DATAREP1.TITLE");
  private static final BaseMessageText text2 = new BaseMessageText("DATAREP2");
  private static final BaseMessageText text3 = new BaseMessageText("DATAREP3");
}
