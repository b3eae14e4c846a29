package com.ibm.hwmca.base.saverest;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * This Bean is used by the custom data replication warning panel.
 * It lets the user pick an action for a data type; OK posts the
 * selected action back to the tasklet, while Cancel is rejected by
 * throwing an IllegalUserDataException.
 */

public class CustDataRepWarningBean extends PanelBean
  implements ConfigDataRepConstants
{
  private static final String TRACE_MASKT = "XCDRBENT";
  private static final String TRACE_MASKF = "XCDRBENF";
  private static final String TRACE_MASKD = "XCDRBEND";

  private String m_sDataTypeOutput = "";
  private String[] m_sActionsRBGSelection = new String[0];
  private boolean dispUnconfigure;

  public void setDataTypeOutput(String dataTypeOutput)
  throws IllegalUserDataException
  {
    m_sDataTypeOutput = dataTypeOutput;
  }

  public String getDataTypeOutput()
  {
    return m_sDataTypeOutput;
  }

  public void setActionsRBGSelection(String[] selected)
  throws IllegalUserDataException
  {
    m_sActionsRBGSelection = selected;
  }

  public String[] getActionsRBGSelection()
  {
    return m_sActionsRBGSelection ;
  }

  public Capabilities getCapabilities()
  {
    return null;
  }

  public void setDisplayUnconfigure(boolean displayUnconfigure)
    throws IllegalUserDataException
  {
    dispUnconfigure = displayUnconfigure;
  }

  public void verifyChanges()
    throws IllegalUserDataException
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
    // The unconfigure choice is hidden unless setDisplayUnconfigure(true) was called before the
    // panel is prepared.
    if ( !dispUnconfigure ) userTaskManager.setShown("UnconfigureItem", false);
  }

  public void panelAction(TaskActionEvent event)
  {
    Trace.trace(TRACE_MASKT, "-> CustDataRepWarningBean.panelAction(" + event + ")");

	IllegalUserDataException iuExc = null;

	// The radio group is stored before the selection field is read for the request.
	userTaskManager.storeElement("ActionsRBG");

	String elementName = event.getElementName();
	String command = event.getActionCommand();

    PanelTaskletRequest request = new PanelTaskletRequest();
    // This request carries no "Panel" entry, unlike the other beans' requests.
    request.setData("Event", event);

    // In this case, one of the task elements on the panel was
    // activated and therefore we need to post the panel data back
    // to the taskFramework
    if (elementName.endsWith("OkButton")) {

      request.setData("ActionsRBG", m_sActionsRBGSelection);
      postTaskletRequest(request);
    } else if (command.endsWith("CANCEL"))
	{
		// No request is posted on Cancel, and the exit trace below is skipped because the
		// exception leaves the method.
		iuExc = new IllegalUserDataException();
		throw iuExc;
	}

    Trace.trace(TRACE_MASKT, "<- CustDataRepWarningBean.panelAction()");
  }
}
