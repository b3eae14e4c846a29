/*
 * Turns a list of call home server names into a one-column table that the panel framework reads
 * through the RowAt, RowCount and RowStructure getters. setCallHomeServers must run before
 * prepare, because prepare reads the list's size to build fresh rows, clears the selection, and
 * then refreshes the user task manager's elements. panelAction turns the close button or a Cancel
 * command on the panel into a Cancel tasklet request, while update only traces the command it
 * receives. load, save and verifyChanges only trace.
 */
package com.ibm.hwmca.fw.rsf.managereqs;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rsf.RsfErrorIds;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.List;

/**
 * <em>Purpose:</em> View of the RSF daemon's assigned call home servers.
 */

public class CallHomeServersBean extends PanelBean implements
    RsfRequestsConstants
{
  // TRACE MASK CONSTANTS
  private static final String TRACE_MASKT = "XRSFCHBT";
  
  /**
   * Finer traces, such as counts, commands and unrecognised names, use this mask, while
   * TRACE_MASKT marks method entry and exit.
   */
  private static final String TRACE_MASKF = "XRSFCHBF";

  private static final String TRACE_MASKD = "XRSFCHBD";

  // LOGGING
  private final static FrameworkClassLogInfo classLogInfo =
    new FrameworkClassLogInfo((byte) 0x55, "RSF-CSrvBean");

  // Dynamic constants - not UTM elements
  private List callHomeServers;

  // Data Members - Dynamic
  private String m_sConsoleName = "";
  /**
   * Both console properties start empty, and the setters store whatever they are given, null
   * included, without any check.
   */
  private String m_sConsoleDomain = "";

  // Data Members - Dynamic
  private transient ItemDescriptor[][] m_idCallHomeServersTable =
    new ItemDescriptor[0][0];
  /**
   * The table arrays start empty, so the row getters report zero rows instead of failing if they
   * are read before prepare.
   */
  private transient ColumnDescriptor[] m_cdCallHomeServersTableStructure =
    new ColumnDescriptor[0];
  /**
   * Holds row indices into m_idCallHomeServersTable, and every prepare resets it to empty.
   */
  private int[] m_iCallHomeServersTableSelection = new int[0];

  // Constructors and initializers

  public CallHomeServersBean()
  {
    Trace.trace(TRACE_MASKT, "<> CallHomeServersBean()");
  }

  // Getters and Setters

  /**
   * Sets <em>ConsoleName</em>.
   */

  public void setConsoleName(String consoleName) throws IllegalUserDataException
  {
    m_sConsoleName = consoleName;
  }

  /**
   * Returns <em>ConsoleName</em>.
   */

  public String getConsoleName()
  {
    return m_sConsoleName;
  }

  /**
   * Sets <em>ConsoleDomain</em>.
   */

  public void setConsoleDomain(String consoleDomain)
      throws IllegalUserDataException
  {
    m_sConsoleDomain = consoleDomain;
  }

  /**
   * Returns <em>ConsoleDomain</em>.
   */

  public String getConsoleDomain()
  {
    return m_sConsoleDomain;
  }

  /**
   * Properties for the AssignedCallHomeServersTable - CallHomeServers.
   */

  /**
   * Sets <em>SelectionList</em>.
   */

  public void setCallHomeServersTableSelection(int[] selected)
      throws IllegalUserDataException
  {
    // The array is stored as given, with no check of its indices against the current row count.
    m_iCallHomeServersTableSelection = selected;
  }

  /**
   * Returns <em>SelectionList</em>.
   */

  public int[] getCallHomeServersTableSelection()
  {
    return m_iCallHomeServersTableSelection;
  }

  /**
   * Sets <em>RowAt</em>.
   */

  public void setCallHomeServersTableRowAt(int index, ItemDescriptor[] items)
    throws IllegalUserDataException
  {
    // index must be below the current row count, or an ArrayIndexOutOfBoundsException is thrown;
    // the whole row is replaced.
    m_idCallHomeServersTable[index]=items;
  }

  /**
   * Returns <em>RowAt</em>.
   */

  public ItemDescriptor[] getCallHomeServersTableRowAt(int index)
  {
    return m_idCallHomeServersTable[index];
  }

  /**
   * Returns <em>RowCount</em>.
   */

  public int getCallHomeServersTableRowCount()
  {
    return m_idCallHomeServersTable.length;
  }

  /**
   * Returns <em>RowStatus</em>.
   */

  public int getCallHomeServersTableRowStatus()
  {
    // Every row reports the same fixed status, whatever its index or content.
    return 3;
  }

  /**
   * Returns <em>RowStructure</em>.
   */

  public ColumnDescriptor[] getCallHomeServersTableRowStructure()
  {
    // This stays an empty array even after prepare, because updateDataBeanInfo sets no column
    // descriptors.
    return m_cdCallHomeServersTableStructure;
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
    // No action yet
    Trace.trace(TRACE_MASKT, "<- load()");
  }

  /**
   * Performs any processing associated with saving the modified data. Not
   * supported for this bean - bean modifications will be discarded.
   */

  public void save()
  {
    Trace.trace(TRACE_MASKT, "-> save()");
    Trace.trace(TRACE_MASKT, "<- save()");
  }
  
  // Bean Configuration Methods
  
  public void setCallHomeServers(List servers)
  {
    // Only the reference is stored; the list is read at the next prepare, and each element must be
    // a String.
    callHomeServers = servers;
  }
  
  /**
   * From PanelBean. 
   */ 

  public void prepare()
  {
    Trace.trace(TRACE_MASKT, "-> prepare()");
    // The rows must be rebuilt before the refresh so that the refresh reads the new table.
    updateDataBeanInfo(true);
    updateUTMElements();
    Trace.trace(TRACE_MASKT, "<- prepare()");
  }
  
  public void panelAction(TaskActionEvent event)
  {
    Trace.trace(TRACE_MASKT, "-> panelAction(" + event + ")");
    try {      
      String element = event.getElementName();
      // Matching by suffix accepts any prefix before the element name.
      if ( element.endsWith("CloseButton") ) {
        // Notify the tasklet we are done
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setSource("CallHomeServersBean");
        request.setData("Source", "CallHomeServersPanel");
        request.setData("Command", "Cancel");
        // The close button and a panel Cancel post identical requests, so the tasklet cannot tell
        // them apart.
        postTaskletRequest(request);
      } else if ( element.endsWith("CallHomeServersPanel") ) {
        // equalsIgnoreCase also accepts "cancel" or "CANCEL"; any other command is only traced.
        if ( event.getActionCommand().equalsIgnoreCase("Cancel") ) {
          // Notify the tasklet we are done
          PanelTaskletRequest request = new PanelTaskletRequest();
          request.setSource("CallHomeServersBean");
          request.setData("Source", "CallHomeServersPanel");
          request.setData("Command", "Cancel");
          postTaskletRequest(request);
        } else {
          Trace.trace(TRACE_MASKF, "Unknown action command");
        }
      } else {
        Trace.trace(TRACE_MASKF, "Unknown element");
      }          
    }
    catch (RuntimeException rte) {
      // Any runtime failure, such as a null element name or action command, is logged and the bean
      // disposed; the exit trace still runs.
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
      // A non-HashMap argument throws ClassCastException, and a null one throws
      // NullPointerException at data.get; both are caught below, logged, and the bean is disposed.
      HashMap data = (HashMap)newData;
      // Check the command
      command = (String)data.get("Command");
      // A missing command becomes the empty string so the equals check below cannot throw.
      command = (command != null) ? command : "";
      
      Trace.trace(TRACE_MASKF, "command=" + command);
      // Neither branch acts on the command; both only trace it.
      if ( command.equals("") ) {
        // No command
        Trace.trace(TRACE_MASKF, "Unspecified command");
        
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
    
    // AssignedCallHomeServersTable
    int numOfServers = callHomeServers.size();
    Trace.trace(TRACE_MASKF, "callHomeServers=" + numOfServers);
    // Builds one row with one column per server, so a list of two names gives a 2 by 1 array; a
    // null list throws here, and prepare does not catch it.
    m_idCallHomeServersTable = new ItemDescriptor[numOfServers][1]; 
    m_cdCallHomeServersTableStructure = new ColumnDescriptor[0];
    if ( numOfServers > 0 ) {
      for ( int i = 0; i < numOfServers; i++ ) {
        // A non-String element throws ClassCastException out of prepare.
        String desc = (String)callHomeServers.get(i);
        m_idCallHomeServersTable[i][0] = new ItemDescriptor(null, desc);
      }
      
      // Initialize selection
      m_iCallHomeServersTableSelection = new int[0];
    } else {
      // The selection is cleared in both branches, so indices left from an earlier, longer list
      // cannot point past the new rows.
      m_iCallHomeServersTableSelection = new int[0];
    }
    
    Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
  }  
  
  private void updateUTMElements()
  {
    Trace.trace(TRACE_MASKT, "-> updateUTMElements()");
    // Without a user task manager the refresh is skipped, but the table data has already been
    // rebuilt.
    if ( userTaskManager!=null ) {
      getMountPrefix();
      userTaskManager.refreshAllElements();
    }
    Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
  }  
}
