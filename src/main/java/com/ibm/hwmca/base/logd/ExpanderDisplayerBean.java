/*
 * Shows the lines held in an ExpanderDisplayerInfo as a read-only table panel.
 * setExpanderDisplayerInfo must be called before load, which copies the line list and the line
 * count into the bean and builds one reusable descriptor. Each row request rewrites that single
 * descriptor with the row's name and line text. prepare removes the save item, and panelAction
 * forwards every action to the tasklet unchanged under the panel name "expander".
 */
package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;

public class ExpanderDisplayerBean extends PanelBean implements LogErrorIdsLogD
{

  private static final String TRACE_MASKT = "XLOGDBZT";
  private static final String TRACE_MASKF = "XLOGDBZF";
  private static final String  TRACE_MASKD    = "XLOGDBZD";
  private final static FrameworkClassLogInfo _logInfo;

  static {
    _logInfo = new FrameworkClassLogInfo((byte) 85,
                                         "LogDisplayer");
  }

  // menu items
  public static final String MENU_FILE = "FileMenu";
  public static final String ITEM_SAVE = "FileMenu.SaveItem";
  public static final String ITEM_CANCEL = "FileMenu.CancelItem";


  // push buttons
  public static final String BUTTON_CANCEL = "CancelButton";


  // table descriptors
  private ItemDescriptor[] m_idExpanderTable;
  private ColumnDescriptor[] m_cdExpanderTableStructure;
  private int[] m_iExpanderTableSelection;

  /**
   * Holds the same list object as the info; it is not copied.
   */
  private ArrayList _expanderData;
  /**
   * Taken from getNumTotalEntries, not from the list size, so the table asks for that many rows.
   */
  private int _numLines;

  private ExpanderDisplayerInfo _expanderDisplayerInfo;


  /**
   * Constructs a new <code>ExpanderDisplayerBean</code>.
   */
  public ExpanderDisplayerBean()
  {

      super();

  }

  public ColumnDescriptor[] getExpanderTableRowStructure()
  {

    return m_cdExpanderTableStructure;

  }

  public int getExpanderTableRowStatus()
  {

    return 3;

  }

  public int getExpanderTableRowCount()
  {

    return _numLines;

  }

  public ItemDescriptor[] getExpanderTableRowAt(int index)
  {
    m_idExpanderTable[0].setName("Expander"+index);
    m_idExpanderTable[0].setTitle((String)_expanderData.get(index));

    return m_idExpanderTable;

  }

  public void setExpanderTableRowsToBeRetrieved(int startIndex, int rowCount)
  {
  }

  public void setExpanderTableRowAt(int index, ItemDescriptor[] items) throws IllegalUserDataException
  {

      // Replaces the shared descriptor array, so later row requests write into the array passed
      // here.
      m_idExpanderTable = items;

  }

  public int[] getExpanderTableSelection()
  {

    return m_iExpanderTableSelection;

  }

  public void setExpanderTableSelection(int[] selected)
    throws IllegalUserDataException
  {

      // Stores the caller's array itself rather than a copy.
      m_iExpanderTableSelection = selected;

  }

  public void setExpanderDisplayerInfo(ExpanderDisplayerInfo expanderDisplayerInfo){

    _expanderDisplayerInfo = expanderDisplayerInfo;

  }



  /*********************************************************************
   * Panel Implementation
   *********************************************************************/
  public Capabilities getCapabilities()
  {

      return null;

  }

  public void verifyChanges() throws IllegalUserDataException
  {

  }

  public void save()
  {

  }

  public void prepare()
  {
    // Removes the save item before the panel is shown, so it never appears.
    userTaskManager.removeGroup("FileMenu.SaveItem");
  }

  /**
   * The info must be set before this runs; the column structure is set to an empty array.
   */
  public void load()
  {
    m_cdExpanderTableStructure = new ColumnDescriptor[0];
    m_iExpanderTableSelection = new int[0];

    m_idExpanderTable = new ItemDescriptor[1];
    m_idExpanderTable[0] = new ItemDescriptor();
    // retrieve data from expander displayer
    _expanderData = _expanderDisplayerInfo.getExpanderData();
    _numLines = _expanderDisplayerInfo.getNumTotalEntries();

  }

  /**
   * Posts every action to the tasklet unchanged; the command is read only for tracing.
   */
  public void panelAction(TaskActionEvent evt)
  {
    Trace.trace(TRACE_MASKT, "-> ExpanderDisplayerBean.panelAction()");
    PanelTaskletRequest request = null;

    try{
      request = new PanelTaskletRequest();
      request.setData("event", evt);
      request.setData("panelName", "expander");

      String command = evt.getActionCommand();
      Trace.trace(TRACE_MASKF, "expander log's command = " + command);
      postTaskletRequest(request);
    }catch(Exception e){
      Trace.trace(TRACE_MASKF,"Error caught in ExpanderDisplayerBean.panelAction() exc = "+e);
      HException he = new HException(e);

      new FrameworkLog(_logInfo,
                     (short)1310,
                     he).log();
      // On any failure the request is still posted, marked with a panel error of "terminate".
      request.setData("panelError","terminate");
      postTaskletRequest(request);
    }
    Trace.trace(TRACE_MASKT, "<- ExpanderDisplayerBean.panelAction()");
  }

}
