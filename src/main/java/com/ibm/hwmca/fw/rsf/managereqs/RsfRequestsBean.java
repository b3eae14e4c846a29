package com.ibm.hwmca.fw.rsf.managereqs;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rsf.RsfErrorIds;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DateItemDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TimeItemDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <em>Purpose:</em>
 * View of the RSF daemon's active and waiting queues.
 */

public class RsfRequestsBean extends PanelBean implements
    RsfRequestsConstants
{
  // TRACE MASK CONSTANTS
  private static final String TRACE_MASKT = "XRSFRQBT";
  
  private static final String TRACE_MASKF = "XRSFRQBF";

  private static final String TRACE_MASKD = "XRSFRQBD";

  // LOGGING
  private final static FrameworkClassLogInfo classLogInfo =
    new FrameworkClassLogInfo((byte) 0x55, "RSF-ReqsBean");

  // Dynamic constants - not UTM elements
  private String taskletRequestId = toString();
  private int taskletRequestNum = 0;

  // This ArrayList is a copy of the update data passed to this bean from the
  // tasklet. They are guarded by the requestInfoLock. The items are inserted
  // into the UTM Elements to be displayed to the user. It is organized so 
  // that it works as an index into the lists for selected queue items.
  private List activeReqInfo;
  private List waitingReqInfo;
  /**
   * The lock is null until prepare() creates it. update() and the cancel actions synchronize on
   * it, so prepare() must run before them.
   */
  private transient Object requestInfoLock;

  // Data Members - Dynamic
  private transient ItemDescriptor[][] m_idActiveRequestsTable;
  private transient ColumnDescriptor[] m_cdActiveRequestsTableStructure;
  private transient int[] m_iActiveRequestsTableSelection;
  private transient ItemDescriptor[][] m_idWaitingRequestsTable;
  private transient ColumnDescriptor[] m_cdWaitingRequestsTableStructure;
  private transient int[] m_iWaitingRequestsTableSelection;

  // Constructors and initializers

  public RsfRequestsBean()
  {
    Trace.trace(TRACE_MASKT, "<> RsfRequestsBean()");
  }

  // Getters and Setters

  /**
   * Properties for the "AssignedRequestsTable" - ActiveRequests.
   */

  /**
   * Sets <em>SelectionList</em>.
   */

  public void setActiveRequestsTableSelection(int[] selected)
      throws IllegalUserDataException
  {
    Object lock = requestInfoLock;
    if ( lock == null ) {
      m_iActiveRequestsTableSelection = selected;
      return;
    }
    synchronized (lock) {
      m_iActiveRequestsTableSelection = selected;
    }
  }

  /**
   * Returns <em>SelectionList</em>.
   */

  public int[] getActiveRequestsTableSelection()
  {
    return m_iActiveRequestsTableSelection;
  }

  /**
   * Sets <em>RowAt</em>.
   */

  public void setActiveRequestsTableRowAt(int index, ItemDescriptor[] items)
    throws IllegalUserDataException
  {
    m_idActiveRequestsTable[index]=items;
  }

  /**
   * Returns <em>RowAt</em>.
   */

  public ItemDescriptor[] getActiveRequestsTableRowAt(int index)
  {
    return m_idActiveRequestsTable[index];
  }

  /**
   * Returns <em>RowCount</em>.
   */

  public int getActiveRequestsTableRowCount()
  {
    return m_idActiveRequestsTable.length;
  }

  /**
   * Returns <em>RowStatus</em>.
   */

  public int getActiveRequestsTableRowStatus()
  {
    return 3;
  }

  /**
   * Returns <em>RowStructure</em>.
   */

  public ColumnDescriptor[] getActiveRequestsTableRowStructure()
  {
    return m_cdActiveRequestsTableStructure;
  }

  /**
   * Properties for the "AssignedRequestsTable" - WaitingRequests.
   */

  /**
   * Sets <em>SelectionList</em>.
   */

  public void setWaitingRequestsTableSelection(int[] selected)
      throws IllegalUserDataException
  {
    Object lock = requestInfoLock;
    if ( lock == null ) {
      m_iWaitingRequestsTableSelection = selected;
      return;
    }
    synchronized (lock) {
      m_iWaitingRequestsTableSelection = selected;
    }
  }

  /**
   * Returns <em>SelectionList</em>.
   */

  public int[] getWaitingRequestsTableSelection()
  {
    return m_iWaitingRequestsTableSelection;
  }

  /**
   * Sets <em>RowAt</em>.
   */

  public void setWaitingRequestsTableRowAt(int index, ItemDescriptor[] items)
    throws IllegalUserDataException
  {
    m_idWaitingRequestsTable[index]=items;
  }

  /**
   * Returns <em>RowAt</em>.
   */

  public ItemDescriptor[] getWaitingRequestsTableRowAt(int index)
  {
    return m_idWaitingRequestsTable[index];
  }

  /**
   * Returns <em>RowCount</em>.
   */

  public int getWaitingRequestsTableRowCount()
  {
    return m_idWaitingRequestsTable.length;
  }

  /**
   * Returns <em>RowStatus</em>.
   */

  public int getWaitingRequestsTableRowStatus()
  {
    return 3;
  }

  /**
   * Returns <em>RowStructure</em>.
   */

  public ColumnDescriptor[] getWaitingRequestsTableRowStructure()
  {
    return m_cdWaitingRequestsTableStructure;
  }
    
  // Other methods
  
  /**
   * Returns the capabilities object.
   */
  
  public Capabilities getCapabilities()
  {
    return null;
  }
  
  /**
   * Performs any relevant processing associated with adopting changes made by
   * the user.
   */

  public void verifyChanges() throws IllegalUserDataException
  {
    Trace.trace(TRACE_MASKT, "-> verifyChanges()");
    // No changes
    Trace.trace(TRACE_MASKT, "<- verifyChanges()");
  }

  /**
   * Loads the data from the data provider into the bean.
   */
  
  public void load()
  {
    Trace.trace(TRACE_MASKT, "-> load()");
    // Initialize the table
    m_idActiveRequestsTable = new ItemDescriptor[0][0];
    m_cdActiveRequestsTableStructure = new ColumnDescriptor[0];
    m_iActiveRequestsTableSelection = new int[0];
    
    m_idWaitingRequestsTable = new ItemDescriptor[0][0];
    m_cdWaitingRequestsTableStructure = new ColumnDescriptor[0];
    m_iWaitingRequestsTableSelection = new int[0];
 
    Trace.trace(TRACE_MASKT, "<- load()");
  }

  /**
   * Performs any processing associated with saving the modified data. Not
   * supported for this bean - bean modifications will be discarded.
   */

  public void save()
  {
    Trace.trace(TRACE_MASKT, "-> save()");
    // No changes saved
    Trace.trace(TRACE_MASKT, "<- save()");
  }
  
  /**
   * From PanelBean. 
   */
  
  public void prepare()
  {
    Trace.trace(TRACE_MASKT, "-> prepare()");
    
    // Initialize the lock and the local queue info copy
    requestInfoLock = new Object();
    activeReqInfo = new ArrayList();
    waitingReqInfo = new ArrayList();
    
    updateDataBeanInfo(true);
    updateUTMElements();
    
    // Request queue info updates
    PanelTaskletRequest request = new PanelTaskletRequest();
    // Each request gets its own source id, for example "<prefix>-1", then "<prefix>-2".
    request.setSource(getUniqueTaskletRequestId());
    request.setData("Source", "RsfRequestsPanel");
    request.setData("Command", "UpdateRequestInfo");
    // The queue contents arrive later through update() with the UpdateRequestInfo command.
    postTaskletRequest(request);
    
    Trace.trace(TRACE_MASKT, "<- prepare()");
  }
  
  /**
   * From PanelBean.
   */
  
  public void panelAction(TaskActionEvent event)
  {
    Trace.trace(TRACE_MASKT, "-> panelAction(" + event + ")");
    try {      
      String element = event.getElementName();
      if ( element.endsWith("ViewCallHomeServersItem") ) {
        // Ask the tasklet to open the call home servers panel
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setSource(getUniqueTaskletRequestId());
        request.setData("Source", "RsfRequestsPanel");
        request.setData("Command", "OpenCallHomeServersPanel");
        postTaskletRequest(request);
      } else if ( element.endsWith("CancelSelectedRequestsItem") ) {
        // Submit a tasklet request to cancel the selected requests
        List selectedReqs = new ArrayList();
        synchronized (requestInfoLock) {
          // Selection indexes are positions in the lists the tables were built from. They stay
          // valid because the lists and the cleared selections are replaced together under this
          // lock.
          for (int i=0; i < m_iActiveRequestsTableSelection.length; i++) {
            selectedReqs.add(activeReqInfo.get(m_iActiveRequestsTableSelection[i]));
          }
          for (int i=0; i < m_iWaitingRequestsTableSelection.length; i++) {
            selectedReqs.add(waitingReqInfo.get(m_iWaitingRequestsTableSelection[i]));
          }
        }
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setSource(getUniqueTaskletRequestId());
        request.setData("Source", "RsfRequestsPanel");
        request.setData("Command", "CancelRequests");
        request.setData("RequestInfo", selectedReqs);  
        postTaskletRequest(request);
      } else if ( element.endsWith("CancelActiveRequestsItem") ) {
        // Submit a tasklet request to cancel the active requests
        List activeReqs;
        synchronized (requestInfoLock) {
          // A copy is taken under the lock so that a later update() swapping the lists does not
          // change what is posted.
          activeReqs = new ArrayList(activeReqInfo);
        }
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setSource(getUniqueTaskletRequestId());
        request.setData("Source", "RsfRequestsPanel");
        request.setData("Command", "CancelRequests");
        request.setData("RequestInfo", activeReqs); 
        postTaskletRequest(request);
      } else if ( element.endsWith("CancelWaitingRequestsItem") ) {
        // Submit a tasklet request to cancel the waiting requests
        List waitingReqs;
        synchronized (requestInfoLock) {
          waitingReqs = new ArrayList(waitingReqInfo);
        }
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setSource(getUniqueTaskletRequestId());
        request.setData("Source", "RsfRequestsPanel");
        request.setData("Command", "CancelRequests");
        request.setData("RequestInfo", waitingReqs);
        postTaskletRequest(request);
      } else if ( element.endsWith("ExitItem") || 
          element.equalsIgnoreCase("Cancel") ) {
        // Notify the tasklet we are done
        dispose();
      } else if ( element.endsWith("RsfRequestsPanel") ) {
        if ( event.getActionCommand().equalsIgnoreCase("Cancel") ) {
          // Notify the tasklet we are done
          dispose();
        } else {
          Trace.trace(TRACE_MASKF, "Unknown action command");
        }
      } else {
        Trace.trace(TRACE_MASKF, "Unknown element");
      }          
    }
    catch (RuntimeException rte) {
      // Any RuntimeException is logged under message 1141 and the bean is disposed.
      new FrameworkLog(classLogInfo, RsfErrorIds.BEAN_ERROR, rte).log();
      dispose();
    }
    
    Trace.trace(TRACE_MASKT, "<- panelAction()");
  }

  /**
   * From PanelBean. Called in response to TaskletRequest.
   */
  
  public void update(Object newData)
  {
    Trace.trace(TRACE_MASKT, "-> update");
    String command;
    try {
      // newData must be a HashMap; other types, or a bad RequestInfo value, end in the catch and
      // dispose the bean.
      HashMap data = (HashMap)newData;
      // Check the command
      command = (String)data.get("Command");
      command = (command != null) ? command : "";
      
      Trace.trace(TRACE_MASKF, "command=" + command);
      if ( command.equals("") ) {
        // No command
        Trace.trace(TRACE_MASKF, "Unspecified command");
        
      } else if ( command.equals("UpdateRequestInfo") ) {
        // RequestInfo must be a List array with the active list at index 0 and the waiting list at
        // index 1. The lists are kept as given, not copied.
        List[] requests = (List[])data.get("RequestInfo");
        synchronized (requestInfoLock) {
          activeReqInfo = requests[0];
          waitingReqInfo = requests[1];
          // The tables are rebuilt inside the lock so they always match the lists; the UI refresh
          // runs outside it.
          updateDataBeanInfo(false);
        }
        updateUTMElements();
        
      } else {
        // Unknown command
        Trace.trace(TRACE_MASKF, "Unknown command");
      }
    }
    catch (RuntimeException rte) {
      new FrameworkLog(classLogInfo, RsfErrorIds.BEAN_ERROR, rte).log();
      dispose();
    }
    Trace.trace(TRACE_MASKT, "<- update");
  }
  
  // Private Methods
  
  private void updateDataBeanInfo(boolean initialUpdate)
  {    
    Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo(" + initialUpdate + ")");
    
    // ActiveRequestsTable
    int numOfActive = activeReqInfo.size();
    Trace.trace(TRACE_MASKF, "activeReqs=" + numOfActive);
    // The active table has five columns: state, server, date, time and description. For example, 2
    // active requests give a 2 x 5 table.
    m_idActiveRequestsTable = new ItemDescriptor[numOfActive][5]; 
    if ( numOfActive > 0 ) {
      for (int i=0; i < numOfActive; i++) {
        RsfRequestInfo reqInfo = (RsfRequestInfo)activeReqInfo.get(i);
        m_idActiveRequestsTable[i][0] = new ItemDescriptor(null, reqInfo.getState());
        m_idActiveRequestsTable[i][1] = new ItemDescriptor(null, reqInfo.getCallHomeServer());
        // The same date fills two columns, one shown as a date and one as a time.
        m_idActiveRequestsTable[i][2] = new DateItemDescriptor(null, reqInfo.getDate());
        m_idActiveRequestsTable[i][3] = new TimeItemDescriptor(null, reqInfo.getDate());
        // Every element must be an RsfRequestInfo with a non-null description and date.
        String desc = reqInfo.getDescription().toString();
        m_idActiveRequestsTable[i][4] = new ItemDescriptor(null, desc);
      }
      
      // Initialize selection
      m_iActiveRequestsTableSelection = new int[0];
    } else {
      m_iActiveRequestsTableSelection = new int[0];
    }
    
    // WaitingRequestsTable
    int numOfWaiting = waitingReqInfo.size();
    Trace.trace(TRACE_MASKF, "waitingReqs=" + numOfWaiting);
    // The waiting table has three columns: date, time and description.
    m_idWaitingRequestsTable = new ItemDescriptor[numOfWaiting][3]; 
    if ( numOfWaiting > 0 ) {
      for (int i=0; i < numOfWaiting; i++) {
        RsfRequestInfo reqInfo = (RsfRequestInfo)waitingReqInfo.get(i);
        m_idWaitingRequestsTable[i][0] = new DateItemDescriptor(null, reqInfo.getDate());
        m_idWaitingRequestsTable[i][1] = new TimeItemDescriptor(null, reqInfo.getDate());
        String desc = reqInfo.getDescription().toString();
        m_idWaitingRequestsTable[i][2] = new ItemDescriptor(null, desc);
      }
      
      // Initialize selection
      m_iWaitingRequestsTableSelection = new int[0];
    } else {
      m_iWaitingRequestsTableSelection = new int[0];
    }
    
    Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
  }  
  
  private void updateUTMElements()
  {
    Trace.trace(TRACE_MASKT, "-> updateUTMElements()");
    if ( userTaskManager!=null ) {
      getMountPrefix();
      userTaskManager.refreshAllElements();
    }
    Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
  }  

  private Object getUniqueTaskletRequestId() 
  {
    Object uniqueId;
    // Synchronized so concurrent callers get distinct numbers; the counter starts at 0, so the
    // first id ends in "-1".
    synchronized (this) {
      StringBuffer sb = new StringBuffer();
      sb.append(taskletRequestId);
      sb.append("-");
      sb.append(++taskletRequestNum);
      uniqueId = sb.toString();
    }
    return uniqueId;
  }
}
