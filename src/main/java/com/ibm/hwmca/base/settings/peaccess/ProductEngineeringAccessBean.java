/*
 * Holds the panel state for the product engineering access setting. The enabled flag is turned
 * into a radio choice key, user edits are tracked as a change flag, and button presses are packed
 * into tasklet requests. setPEAccess must run before prepare, because prepare builds the first
 * selection from that flag. panelAction reads the selection only after the panel values have been
 * stored back into the bean.
 */
package com.ibm.hwmca.base.settings.peaccess;

import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

public class ProductEngineeringAccessBean extends PanelBean implements ProductEngineeringAccessConstants, ProductEngineeringAccessErrorIds
{
  private static final String TRACE_MASKT = "XPEABENT";
  private static final String TRACE_MASKF = "XPEABENF";
  private static final String TRACE_MASKD = "XPEABEND";

  /**
   * One-element array holding the selected radio key. Element 0 is null until the first set, so
   * the first non-null selection always counts as a change.
   */
  private String[] m_sPEAccessChoiceSelection = new String[1];
  private boolean PEAccess;
    
  /**
   * True once the selection differs from the value set by prepare, and read only when Cancel is
   * pressed.
   */
  private transient boolean dataHasChanged;
  
  public
  String[] getPEAccessChoiceSelection()
  {
    Trace.trace(TRACE_MASKT, "<> ProductEngineeringAccessBean.getPEAccessChoiceSelection()");
    return m_sPEAccessChoiceSelection;
  }
  
  public
  void setPEAccessChoiceSelection(String[] sStatus) throws IllegalUserDataException
  {
    // sStatus must be non-null with at least one element, since element 0 is dereferenced for both
    // tracing and comparison.
    Trace.trace(TRACE_MASKT, "-> ProductEngineeringAccessBean.setPEAccessChoiceSelection(" + sStatus[0] + ")");
    if (!sStatus[0].equals(m_sPEAccessChoiceSelection[0]))
    {
      dataHasChanged = true;
      m_sPEAccessChoiceSelection = sStatus;
    }
    Trace.trace(TRACE_MASKT, "<- ProductEngineeringAccessBean.setPEAccessChoiceSelection()");
  }
  
  /**
   * Sets the PEAccess field value that is used to indicate whether or not PE Access is enabled.
   * 
   * @param PEAccessEnabled value of true indicates PE Access IS enabled for this Base.
   */
  public void setPEAccess(boolean PEAccessEnabled)
  {
    Trace.trace(TRACE_MASKT, "-> ProductEngineeringAccessBean.setPEAccess(" + PEAccessEnabled + ")");
    
    PEAccess = PEAccessEnabled;
    
    Trace.trace(TRACE_MASKT, "<- ProductEngineeringAccessBean.setPEAccess()");
  }
  
  public 
  void verifyChanges() throws IllegalUserDataException
  {
    Trace.trace(TRACE_MASKT, "<> ProductEngineeringAccessBean.verifyChanges()");
  }
  
  public 
  void save()
  {
    Trace.trace(TRACE_MASKT, "<> ProductEngineeringAccessBean.save()");
  }
  
  public 
  void load()
  {
    Trace.trace(TRACE_MASKT, "<> ProductEngineeringAccessBean.load()");
  }
  
  public 
  void prepare()
  {
    Trace.trace(TRACE_MASKT, "-> ProductEngineeringAccessBean.prepare()");
    
    String[] choice = new String[1];

    // The selection value is the mount prefix plus the radio item key. For a disabled flag it ends
    // in DoNotAuthorizePEItem, which the tasklet tests with endsWith.
    if( PEAccess )
      choice[0] = getMountPrefix() + AUTHORIZE_PE_KEY;
    else
      choice[0] = getMountPrefix() + DO_NOT_AUTHORIZE_PE_KEY;
    
    setPEAccessChoiceSelection(choice);
    
    // Cleared after the setter, which marks the first selection as a change, so only later user
    // edits count.
    dataHasChanged = false;
    
    Trace.trace(TRACE_MASKT, "<- ProductEngineeringAccessBean.prepare()");
  }
  
  private 
  boolean hasChanged()
  {
    Trace.trace(TRACE_MASKT, "<> ProductEngineeringAccessBean.hasChanged()");
    return dataHasChanged;
  }
  
  /**
   * Bean interface to add data to the request being sent to the tasklet.
   *
   * @param event the event data from ui framework
   */
  public void panelAction(TaskActionEvent event)
  {
    Trace.trace(TRACE_MASKT, "-> ProductEngineeringAccessBean.panelAction(" + event + ")");    
    // Pushes the panel values into the bean's setters first, so the selection read below is the
    // current one.
    userTaskManager.storeAllElements();
    
    PanelTaskletRequest taskletRequest = null;
    
    String elementName = event.getElementName();

    // Populate request data for the tasklet
    if (elementName.endsWith(OK_BUTTON_KEY) || 
        elementName.endsWith(APPLY_BUTTON_KEY))
    {
      taskletRequest = new PanelTaskletRequest();
      taskletRequest.setData(EVENT_KEY, event);
      
      taskletRequest.setData(PEACCESS_CHOICE_KEY, m_sPEAccessChoiceSelection[0]);
      
      postTaskletRequest(taskletRequest);
    }
    else if (elementName.endsWith(CANCEL_BUTTON_KEY))
    {
      if(hasChanged() && 
        !CommonMsgApp.showDataChangedConfirmation(userTaskManager))
      {
        // Thrown when the user declines to discard the changes, so the cancel request is not
        // posted.
        throw new IllegalUserDataException();
      }

      taskletRequest = new PanelTaskletRequest();
      taskletRequest.setData(EVENT_KEY, event);
      
      postTaskletRequest(taskletRequest);
    }
    
    Trace.trace(TRACE_MASKT, "<- ProductEngineeringAccessBean.panelAction()");
  }
}
