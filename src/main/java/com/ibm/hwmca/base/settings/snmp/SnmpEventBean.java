package com.ibm.hwmca.base.settings.snmp;

import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Bean for the trap event panel
 */
public class SnmpEventBean extends PanelBean implements SnmpConstants,
                                                        SnmpErrorIds {
  /***** PRIVATE STATIC STRINGS *******************************************/
  private static final String TRACE_MASKT = "XSNMPEBT"; // tracing
  private static final String TRACE_MASKF = "XSNMPEBF"; // fault tracing
  private static final String TRACE_MASKD = "XSNMPEBD"; // debug tracing


  /* Trap Event List Panel */
  private String m_sTcpipAddressEdit = "";
  /**
   * Row i shows trapEventList entry i. The selection indexes depend on that match.
   */
  private ItemDescriptor[][] m_idEventsTable = new ItemDescriptor[0][0];
  private ColumnDescriptor[] m_cdEventsTableStructure = new ColumnDescriptor[0];
  private int[] m_iEventsTableSelection = new int[0];
  private ArrayList trapEventList = new ArrayList();
  private HashMap trapMap = new HashMap();
  /**
   * null means no selection was supplied, so prepare() selects every row. An empty list selects
   * none.
   */
  private ArrayList selectedEventList = null;
  
  /***** MESSAGES *********************************************************/
  private static final String SNMP_MESSAGES_FILENAME = "com.ibm.hwmca.base.res.message";  // file name
  private static final String SNMP_MESSAGE_BOX_TITLE_KEY = "SNMP.TITLE";        // Title
  private static final String SNMP_ADDRESS_MISSING_TEXT_KEY = "SNMP005.TEXT";  // Primary text
  private static final String SNMP_ADDRESS_INVALID_TEXT_KEY = "SNMP006.TEXT";  // Primary text
  
   /***********************************************************************
   * Updates the value of the TcpipAddressEdit element.
   * @throws com.ibm.ui.framework.IllegalUserDataException
   * @param sTcpipAddressEdit  node's TcpipAddressEdit
   */
  public void setTcpipAddressEdit(String sTcpipAddressEdit) throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> SnmpEventBean.setTcpipAddressEdit(" + sTcpipAddressEdit + ")");
    m_sTcpipAddressEdit = sTcpipAddressEdit;
    Trace.trace(TRACE_MASKT, "<- SnmpEventBean.setTcpipAddressEdit()");
  } // end setTcpipAddressEdit()

  /***********************************************************************
   * Retrieves the value of the TcpipAddressEdit element.
   * @return node's TcpipAddressEdit
   */
  public String getTcpipAddressEdit() {
    Trace.trace(TRACE_MASKT, "<> SnmpEventBean.getTcpipAddressEdit()");
    return m_sTcpipAddressEdit;
  } // end getTcpipAddressEdit()

   /***********************************************************************
   * Updates the selection values for the EventsTable element.
   * @throws com.ibm.ui.framework.IllegalUserDataException
   * @param iEventsTableSelection  node's EventsTable
   */
  public void setEventsTableSelection(int[] iEventsTableSelection) throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> SnmpEventBean.setEventsTableSelection(" + iEventsTableSelection + ")");
    m_iEventsTableSelection = iEventsTableSelection;
    Trace.trace(TRACE_MASKT, "<- SnmpEventsBean.setEventsTableSelection()");
  } // end setEventsTableSelection(...)

  /***********************************************************************
   * Retrieves the selection values for the EventsTable element.
   * @return node's EventsTable
   */
  public int[] getEventsTableSelection() {
    Trace.trace(TRACE_MASKT, "<> SnmpEventBean.getEventsTableSelection()");
    return m_iEventsTableSelection;
  } // end getEventsTableSelection()

  /***********************************************************************
   * Updates a row of data for the EventsTable element.
   * @throws com.ibm.ui.framework.IllegalUserDataException
   * @param iRow     index of row
   * @param idRow  node's EventsTable
   */
  public void setEventsTableRowAt(int iRow,
                                      ItemDescriptor[] idRow) throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> SnmpEventBean.setEventsTableRowAt(" + iRow + ", " + idRow + ")");
    // iRow must be below the row count. populateEventsTable sizes the array before filling it.
    m_idEventsTable[iRow] = idRow;
    Trace.trace(TRACE_MASKT, "<- SnmpEventBean.setEventsTableRowAt()");
  } // end setEventsTableRowAt(...)

  /***********************************************************************
   * Retrieves a single row value of data for the EventsTable element.
   * @param iRow
   * @return node's EventsTable
   */
  public ItemDescriptor[] getEventsTableRowAt(int iRow) {
    Trace.trace(TRACE_MASKT, "-> SnmpEventBean.getEventsTableRowAt(" + iRow + ")");
    return m_idEventsTable[iRow];
  } // end getEventsTableRowAt()

  /***********************************************************************
   * Retrieves the number of rows in the EventsTable element.
   * @return number of rows in the events table
   */
  public int getEventsTableRowCount() {
    Trace.trace(TRACE_MASKT, "<> SnmpEventBean.getEventsTableRowCount()");
    return m_idEventsTable.length;
  } // end getEventsTableRowCount()

  /***********************************************************************
   * Retrieves the status of the rows EventsTable element.
   * Possible values include ENABLED, DISABLED, INVISIBLE, and MODIFIED,
   * used for all rows in the element
   * @return row status
   */
  public int getEventsTableRowStatus() {
    Trace.trace(TRACE_MASKT, "<> SnmpEventBean.getEventsTableRowStatus()");
    return 3;
  } // end getEventsTableRowStatus()

  /***********************************************************************
   * Retrieves the structure of the rows in the EventsTable element.
   * @return columns in the events table
   */
  public ColumnDescriptor[] getEventsTableRowStructure() {
    Trace.trace(TRACE_MASKT, "<> SnmpEventBean.getEventsTableRowStructure()");
    return m_cdEventsTableStructure;
  } // end getEventsTableRowStructure()
  
  /***********************************************************************
   * Called by tasklet to set the selected events
   */
  public void setSelectedEvents(ArrayList selectedEventsList){
      Trace.trace(TRACE_MASKT, "-> SnmpEventBean.setSelectedEvents(" +selectedEventsList+")" );
      // The bean keeps the caller's list itself. Its entries must be String trap keys.
      this.selectedEventList = selectedEventsList;
      Trace.trace(TRACE_MASKT, "<- SnmpEventBean.setSelectedEvents()" );
  }
  
  /***********************************************************************
   *  Called by tasklets in order to store data in the panel bean
   */
  public void initializeEventsTableData(HashMap eventsTableData){
    Trace.trace(TRACE_MASKT, "-> SnmpEventBean.initializeEventsTableData(" +eventsTableData+")" );
    // The bean keeps the caller's map itself, so later changes to it show up at the next
    // prepare(). Keys must be String and values LocalizableText, or the casts in sorting and
    // populating throw ClassCastException. A null map makes prepare() throw NullPointerException.
    trapMap = eventsTableData;
    Trace.trace(TRACE_MASKT, "<- SnmpEventBean.initializeEventsTableData()" );
  }

  /***********************************************************************
   * Populates this tables from data
   */
  private void populateEventsTable() {
    Trace.trace(TRACE_MASKT, "-> SnmpEventBean.populateEventsTable()");

    // Recreated on each call, so the row count always equals trapEventList.size().
    m_idEventsTable = new ItemDescriptor[trapEventList.size()][1];
    for (int i = 0; i < trapEventList.size(); i++) {
      ItemDescriptor[] row = new ItemDescriptor[1];
      Map.Entry mapEntry = (Map.Entry) trapEventList.get(i);
      String key = (String) mapEntry.getKey();
      // The shown text and the sort key both come from LocalizableText.toString().
      String event = ((LocalizableText) mapEntry.getValue()).toString();
      row[0] = new ItemDescriptor(key, event);
      setEventsTableRowAt(i, row);
    }

    Trace.trace(TRACE_MASKT, "<- SnmpEventBean.populateEventsTable()");
  } // end populateEventsTable()
  
   /***** INHERITED METHODS ************************************************/

  /**
  * <p>Verify change for the panel.
  * @throws com.ibm.ui.framework.IllegalUserDataException
  */
  public void verifyChanges() throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "<> SnmpEventBean.verifyChanges()");
  } // end verifyChanges()
  
  /**
  * <p>Load user data for this change.
  */
  public void load() {
    Trace.trace(TRACE_MASKT, "-> SnmpEventBean.load()");
    Trace.trace(TRACE_MASKT, "<- SnmpEventBean.load()");
  } // end load()

  /**
  * <p>Prepare user data for this change.
  */
  public void prepare() {
    Trace.trace(TRACE_MASKT, "-> SnmpEventBean.prepare()");
    
    
    Set entrySet = trapMap.entrySet();
    // The entries are copied into a list so they can be sorted. The order fixed here is the row
    // order used by the selection and by panelAction.
    trapEventList = new ArrayList(entrySet);
    
    // Sort the table by trap name
    Collections.sort(trapEventList, new SortByValue());
    populateEventsTable();
    
    // figure out what should be selected in the table
    if(selectedEventList != null){
         ArrayList selectionList = new ArrayList();
        
          // Each selected key is matched to its row index. Keys missing from the map are skipped,
          // and a duplicate key adds the same index twice.
          for(int i=0; i < selectedEventList.size(); i++){
          String selectedEvent = (String)selectedEventList.get(i);
              
          for(int j=0; j < trapEventList.size(); j++){
              Map.Entry mapEntry = (Map.Entry)trapEventList.get(j);
              String trapKey = (String)mapEntry.getKey();
              
              if(trapKey.equals(selectedEvent)){
                   selectionList.add(new Integer(j));
                   break;
              }
          }
        }
          // Indexes follow the order of selectedEventList, not row order.
          int[] selectedEvents = new int[selectionList.size()];
          for(int i=0 ; i < selectionList.size(); i++){
            selectedEvents[i] = ((Integer)selectionList.get(i)).intValue();
        }
        m_iEventsTableSelection = selectedEvents;
    } else {
        // select all and let the user remove as needed
        int[] selectedEvents = new int[trapEventList.size()];
        for(int i=0 ; i < trapEventList.size(); i++){
            selectedEvents[i] = i;
        }
        m_iEventsTableSelection = selectedEvents;
    }
    Trace.trace(TRACE_MASKT, "<- SnmpEventBean.prepare()");
  } // end prepare()

  /**
   * <p>Save user data for this change.
   */
  public void save() {
    Trace.trace(TRACE_MASKT, "<> SnmpEventBean.save()");
  } // end save()
  
  /**
  * initiateAction().
  * @param event <code>TaskActionEvent</code>
  */
  public void panelAction(TaskActionEvent event) {
    Trace.trace(TRACE_MASKT, "-> SnmpEventBean.panelAction(" + event + ")");
    // Runs before the fields and the selection are read, so they hold the stored panel entries.
    userTaskManager.storeAllElements();

    String elementName = event.getElementName();

    /* OK button press */
    if (elementName.endsWith(OK_BUTTON)) {
      if(isInputGood()){

        //Post this results back to the base panel
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData(PANEL, "SnmpEventPanel");
        request.setData(EVENT, OK);
        
        // get the selected table rows
        ArrayList trapKeyList = new ArrayList();
        int[] selectedRows = getEventsTableSelection();
        for(int i=0; i < selectedRows.length; i++){
            int selectedRow = selectedRows[i];
            
            // Selected row indexes map back through trapEventList, so it must still hold the order
            // set in prepare(). An index at or past its size throws IndexOutOfBoundsException.
            Map.Entry mapEntry = (Map.Entry)trapEventList.get(selectedRow);
            String trapKey = (String)mapEntry.getKey();
            trapKeyList.add(trapKey);
        }
        
        request.setData(IP_ADDRESS, m_sTcpipAddressEdit);
        // Keys are posted in the order of the selection array.
        request.setData("TRAP_LIST", trapKeyList);
        postTaskletRequest(request);
      }
    } else if (elementName.endsWith(CANCEL_BUTTON)) {
      //Post this results back to the base panel
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData(PANEL, "SnmpEventPanel");
        request.setData(EVENT, CANCEL);
        postTaskletRequest(request);
    }

    Trace.trace(TRACE_MASKT, "<- SnmpEventBean.panelAction()");
  } // end panelAction()
  
  /**
   * Display texts are compared with String.compareTo. The comparison is case-sensitive and goes by
   * UTF-16 code unit, so "Zeta" sorts before "alpha".
   */
  private static class SortByValue implements Comparator, Serializable
  {
    public int compare(Object o1, Object o2)
    {
      Map.Entry e1 = (Map.Entry)o1;
      Map.Entry e2 = (Map.Entry)o2;
      String s1 = ((LocalizableText)e1.getValue()).toString(); 
      String s2 = ((LocalizableText)e2.getValue()).toString();
      return s1.compareTo(s2);
    }
  }

  /**
   * An empty address gets the missing message and an unresolvable one gets the invalid message.
   * Returns true only after InetAddress.getByName succeeds. A failure to show the box is only
   * traced.
   */
  private boolean isInputGood(){
    //Check address
    if(getTcpipAddressEdit().length() > 0){
        try {
        // A literal address is parsed without a lookup. A host name is resolved, which can wait on
        // the name service.
        InetAddress.getByName(getTcpipAddressEdit());
        return true;
      } catch (UnknownHostException exc) {
        try {
        CommonMsgApp.showMessageBox(userTaskManager,
                                    new LocalizableText(SNMP_MESSAGES_FILENAME, SNMP_MESSAGE_BOX_TITLE_KEY),
                                    new MessageText(SNMP_MESSAGES_FILENAME, SNMP_ADDRESS_INVALID_TEXT_KEY));
        } catch (Exception e) {
          Trace.trace(TRACE_MASKF, e);
        }
      return false;
      }
    } else {
        try {
        CommonMsgApp.showMessageBox(userTaskManager,
                                    new LocalizableText(SNMP_MESSAGES_FILENAME, SNMP_MESSAGE_BOX_TITLE_KEY),
                                    new MessageText(SNMP_MESSAGES_FILENAME, SNMP_ADDRESS_MISSING_TEXT_KEY));
        } catch (Exception exc) {
          Trace.trace(TRACE_MASKF, exc);
        }
      return false;
    }

  } // end isInputGood
  
} // end SnmpEventBean
