package com.ibm.hwmca.base.settings.snmp;

import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * Bean for the community name panel
 */
public class SnmpComNameBean extends PanelBean implements SnmpConstants,
                                                          SnmpErrorIds {
  /***** PRIVATE STATIC STRINGS *******************************************/
  private static final String TRACE_MASKT = "XSNMPCBT"; // tracing
  private static final String TRACE_MASKF = "XSNMPCBF"; // fault tracing
  private static final String TRACE_MASKD = "XSNMPCBD"; // debug tracing

  /***** MESSAGES *********************************************************/
  private static final String SNMP_MESSAGES_FILENAME = "com.ibm.hwmca.base.res.message";  // file name
  private static final String SNMP_MESSAGE_BOX_TITLE_KEY = "SNMP.TITLE";        // Title
  private static final String SNMP_NAME_MISSING_TEXT_KEY = "SNMP004.TEXT";      // Primary text
  private static final String SNMP_ADDRESS_MISSING_TEXT_KEY = "SNMP005.TEXT";  // Primary text
  private static final String SNMP_ADDRESS_INVALID_TEXT_KEY = "SNMP006.TEXT";  // Primary text
  private static final String SNMP_NETWORK_MASK_MISSING_TEXT_KEY = "SNMP007.TEXT";  // Primary text
  private static final String SNMP_NETWORK_MASK_INVALID_TEXT_KEY = "SNMP008.TEXT";  // Primary text

  /* Community Name Panel */
  private String m_sNameEdit = "";
  private String m_sAddressEdit = "";
  private String m_sNetworkMaskEdit = "";
  /**
   * Starts empty. load() always replaces it with a one-element array, and panelAction reads index
   * 0.
   */
  private String[] m_sAccessTypeSelection = new String[0];
  private String accessType = "";

  /**
   * accessButtons and accessTypes are parallel, so the item at index i stands for the type at the
   * same index: ReadOnlyItem gives "read" and ReadWriteItem gives "write". Keep both arrays the
   * same length and order.
   */
  private String[] accessButtons = new String[] {READ_ONLY_ITEM, READ_WRITE_ITEM};
  private String[] accessTypes = new String[] {READ, WRITE};

  /***********************************************************************
   * Retrieves the value of the nameEdit element.
   * @return node's nameEdit
   */
  public String getNameEdit() {
    Trace.trace(TRACE_MASKT, "<> SnmpComNameBean.getNameEdit()");
    return m_sNameEdit;
  } // end getNameEdit()

  /***********************************************************************
   * Updates the value of the nameEdit element.
   * @throws com.ibm.ui.framework.IllegalUserDataException
   * @param sNameEdit  node's nameEdit
   */
  public void setNameEdit(String sNameEdit) throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> SnmpComNameBean.setNameEdit(" + sNameEdit + ")");
    m_sNameEdit = sNameEdit;
    Trace.trace(TRACE_MASKT, "<- SnmpComNameBean.setNameEdit()");
  } // end setNameEdit()

  /***********************************************************************
   * Retrieves the value of the AddressEdit element.
   * @return node's addressEdit
   */
  public String getAddressEdit() {
    Trace.trace(TRACE_MASKT, "<> SnmpComNameBean.getAddressEdit()");
    return m_sAddressEdit;
  } // end getAddressEdit()

  /***********************************************************************
   * Updates the value of the AddressEdit element.
   * @throws com.ibm.ui.framework.IllegalUserDataException
   * @param sAddressEdit  node's addressEdit
   */
  public void setAddressEdit(String sAddressEdit) throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> SnmpComNameBean.setAddressEdit(" + sAddressEdit + ")");
    m_sAddressEdit = sAddressEdit;
    Trace.trace(TRACE_MASKT, "<- SnmpComNameBean.setAddressEdit()");
  } // end setAddressEdit()

  /***********************************************************************
   * Retrieves the value of the networkMaskEdit element.
   * @return node's networkMaskEdit
   */
  public String getNetworkMaskEdit() {
    Trace.trace(TRACE_MASKT, "<> SnmpComNameBean.getNetworkMaskEdit()");
    return m_sNetworkMaskEdit;
  } // end getNetworkMaskEdit()

  /***********************************************************************
   * Updates the value of the networkMaskEdit element.
   * @throws com.ibm.ui.framework.IllegalUserDataException
   * @param sNetworkMaskEdit  node's networkMaskEdit
   */
  public void setNetworkMaskEdit(String sNetworkMaskEdit) throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> SnmpComNameBean.setNetworkMaskEdit(" + sNetworkMaskEdit + ")");
    m_sNetworkMaskEdit = sNetworkMaskEdit;
    Trace.trace(TRACE_MASKT, "<- SnmpComNameBean.setNetworkMaskEdit()");
  } // end setNetworkMaskEdit()

  /***********************************************************************
   * Sets the access type for the community name being configured, 
   * used to set the radio button selection in the panel when it's loaded.
   */
  public void setAccessType(String type) throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> SnmpComNameBean.setAccessType(" + type + ")");
    this.accessType = type;
    Trace.trace(TRACE_MASKT, "<- SnmpComNameBean.setAccessType()");
  } // end setAccessType()

  /***********************************************************************
   * Retrieves the selection values for the AccessTypeSelection element.
   * @return node's accessTypeSelection
   */
  public String[] getAccessTypeSelection() {
    Trace.trace(TRACE_MASKT, "<> SnmpComNameBean.getAccessTypeSelection()");
    return m_sAccessTypeSelection;
  } // end getAccessTypeSelection()

  /***********************************************************************
   * Updates the selection values for the AccessTypeSelection element.
   * @throws com.ibm.ui.framework.IllegalUserDataException
   * @param sAccessTypeSelection  node's accessTypeSelection
   */
  public void setAccessTypeSelection(String[] sAccessTypeSelection) throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> SnmpComNameBean.setAccessTypeSelection(" + sAccessTypeSelection + ")");
    m_sAccessTypeSelection = sAccessTypeSelection;
    Trace.trace(TRACE_MASKT, "<- SnmpComNameBean.setAccessTypeSelection()");
  } // end setAccessTypeSelection()
  
  /***** INHERITED METHODS ************************************************/

  /**
  * <p>Verify change for the panel.
  * @throws com.ibm.ui.framework.IllegalUserDataException
  */
  public void verifyChanges() throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "<> SnmpComNameBean.verifyChanges()");
  } // end verifyChanges()
  
  /**
   * <p>Save user data for this change.
   */
  public void save() {
    Trace.trace(TRACE_MASKT, "<> SnmpComNameBean.save()");
  } // end save()

  /**
  * <p>Load user data for this change.
  */
  public void load() {
    Trace.trace(TRACE_MASKT, "-> SnmpComNameBean.load()");
    
    // These literals equal READ and WRITE. Any other value, including the empty default when
    // setAccessType was never called, selects read-only.
    if(accessType.equals("read")){
        // set the access types selection to read
        // flip the radio button
        setAccessTypeSelection(new String[] {getMountPrefix() + READ_ONLY_ITEM});
	} else if(accessType.equals("write")) {
    	setAccessTypeSelection(new String[] {getMountPrefix() + READ_WRITE_ITEM});
    } else {
        // set selection to read by default
        setAccessTypeSelection(new String[] {getMountPrefix() + READ_ONLY_ITEM});
    }
    
    Trace.trace(TRACE_MASKT, "<- SnmpComNameBean.load()");
  } // end load()

  /**
   * prepare for panelAction. 
   * @param event <code>TaskActionEvent</code>
   */
  public void panelAction(TaskActionEvent event) {
    Trace.trace(TRACE_MASKT, "-> SnmpComNameBean.panelAction(" + event + ")");
    // Runs before any field is read, so the validation and the posted row use the stored panel
    // entries.
    userTaskManager.storeAllElements();
    
     // Find out which button was pressed
    String elementName = event.getElementName();
    
    // Matched by suffix, so a prefixed element name that ends with "OKButton" still counts.
    if (elementName.endsWith(OK_BUTTON)) {
      if(isInputGood()){
          // The row holds name, address and network mask in that order. The access type follows
          // when one matches.
          ArrayList rowData = new ArrayList();
          rowData.add(m_sNameEdit);
          rowData.add(m_sAddressEdit);
          rowData.add(m_sNetworkMaskEdit);
          
          // load() always sets exactly one entry. An empty selection here would throw
          // ArrayIndexOutOfBoundsException.
          String accessButton = getAccessTypeSelection()[0];
          
          // The bound 2 is the length of both parallel arrays. When the selection equals neither
          // prefixed item name, nothing is added and the row keeps only three entries.
          for (int i=0 ; i<2 ; i++){
            if(accessButton.equals(getMountPrefix() + accessButtons[i])){
                rowData.add(accessTypes[i]);
            }
          }
          
          //Post this results back to the base panel
          PanelTaskletRequest request = new PanelTaskletRequest();
          // Same value as SNMP_COM_NAME_PANEL; keep them equal.
          request.setData(PANEL, "ComNamePanel");
          request.setData(EVENT, OK);
          request.setData(DATA, rowData);
          postTaskletRequest(request);
      }
    } else if (elementName.endsWith(CANCEL_BUTTON)) {
        //Post this results back to the base panel
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData(PANEL, "ComNamePanel");
        request.setData(EVENT, CANCEL);
        postTaskletRequest(request);
    }
    Trace.trace(TRACE_MASKT, "<- SnmpComNameBean.panelAction()");
  } // end panelAction()
  
  /**
   * Checks run in the order name, address, network mask. The first failure shows its message and
   * returns false, so the user sees one error at a time. An empty field gets the "missing" message
   * and an unresolvable one gets the "invalid" message.
   */
  private boolean isInputGood(){
    //Check Name
    if(getNameEdit().length() <= 0){
      showSnmpMessage(new LocalizableText(SNMP_MESSAGES_FILENAME, SNMP_MESSAGE_BOX_TITLE_KEY),
                      new MessageText(SNMP_MESSAGES_FILENAME, SNMP_NAME_MISSING_TEXT_KEY));
        return false;
    }
    
    //Check address
    if(getAddressEdit().length() > 0){
        try {
        // A literal address is parsed without a lookup. Any other text is resolved as a host name,
        // which can wait on the name service. Only UnknownHostException counts as invalid.
        InetAddress.getByName(getAddressEdit());
      } catch (UnknownHostException exc) {
        showSnmpMessage(new LocalizableText(SNMP_MESSAGES_FILENAME, SNMP_MESSAGE_BOX_TITLE_KEY),
                        new MessageText(SNMP_MESSAGES_FILENAME, SNMP_ADDRESS_INVALID_TEXT_KEY));
        return false;
      }
    } else {
      showSnmpMessage(new LocalizableText(SNMP_MESSAGES_FILENAME, SNMP_MESSAGE_BOX_TITLE_KEY),
                      new MessageText(SNMP_MESSAGES_FILENAME, SNMP_ADDRESS_MISSING_TEXT_KEY));
      return false;
    }
    
    if(getNetworkMaskEdit().length() > 0){
        try {
        // The mask goes through the same check as the address, so any text InetAddress.getByName
        // accepts passes.
        InetAddress.getByName(getNetworkMaskEdit());
      } catch (UnknownHostException exc) {
        showSnmpMessage(new LocalizableText(SNMP_MESSAGES_FILENAME, SNMP_MESSAGE_BOX_TITLE_KEY),
                        new MessageText(SNMP_MESSAGES_FILENAME, SNMP_NETWORK_MASK_INVALID_TEXT_KEY));
        return false;
      }
    } else {
      showSnmpMessage(new LocalizableText(SNMP_MESSAGES_FILENAME, SNMP_MESSAGE_BOX_TITLE_KEY),
                      new MessageText(SNMP_MESSAGES_FILENAME, SNMP_NETWORK_MASK_MISSING_TEXT_KEY));
      return false;
    }

    return true;
  } // end isInputGood
  
  /**
   * A failure to show the box is only traced under the fault mask. The caller still returns false,
   * so nothing is posted and no message appears.
   */
  private void showSnmpMessage(LocalizableText title, MessageText message) {
    try {
      CommonMsgApp.showMessageBox(userTaskManager, title, message);
    } catch (Exception exc) {
      Trace.trace(TRACE_MASKF, exc);
    }
  }
} // end SnmpComNameBean
