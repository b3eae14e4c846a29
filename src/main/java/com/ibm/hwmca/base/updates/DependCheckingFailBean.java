package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateLevel;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Note panel that lists the distinct update levels it is given and shows a message chosen by
 * operation type.
 */
public class DependCheckingFailBean
               extends PanelBean
               implements ChangeConsoleIntCodeConstants,
                          UpdatesErrorIds
{
/**
 * TRACE_MASKT - for entering/exiting methods
 * TRACE_MASKF - for data within methods
 * TRACE_MASKD - for significant events within methods
 */
  private static final String TRACE_MASKT = "XMCLDCBT";
  private static final String TRACE_MASKF = "XMCLDCBF";
  private static final String TRACE_MASKD = "XMCLDCBD";
/*    m_sMsgLabelOuput variable to be displayed in panel using label property */
  private String      m_sMsgLabelOuput;
  /* label holds the message id and its substitution values */
   
  private MessageText label = null;

  
  /** The Engineering Change Update Level table data instance variable. */
  private List                         m_idECChgTable   = null;
  private ColumnDescriptor[]           m_cdECChgTableStructure  = null;
  private int[]                        m_iECChgTableSelection;
  /**
   * Must equal the number of cells built in getECChgTableRowAt(): the EC number and the level.
   */
  final int NUM_COLUMNS = 2;
  private static final String TABLE_NAME = "ECChgTable";

  private static FrameworkClassLogInfo classLogInfo =
               new FrameworkClassLogInfo((byte)2,"DependCheckingFailBean");

//-----------------------------------------------------------------------------
//   Constructor Methods
//-----------------------------------------------------------------------------

   public DependCheckingFailBean(){
      /* Set the logical save name, used for log entries and message text */
      setBeanName("DependencyCheckingFailuresNotePanel");
   }

//-----------------------------------------------------------------------------
//   Inquiry Methods
//-----------------------------------------------------------------------------

  /**
   *  Gets the message text shown by the panel label.
   */

  public String getMsgLabelOuput() {
   return m_sMsgLabelOuput;
  }

  public void setMsgLabelOuput(String s) {
  }

  /*    Gets the ColumnDescriptor info of the Engineering Change Table
         */
   public ColumnDescriptor[] getECChgTableRowStructure() {
      Trace.trace(TRACE_MASKD,"<> DependCheckingFailBean.getECChgTableRowStructure()");
      return m_cdECChgTableStructure;
   }

   /**
    *   Gets the engineering change table row status.
    * @returns int
    */
   public int getECChgTableRowStatus() {
      Trace.trace(TRACE_MASKD,"<> DependCheckingFailBean.getECChgTableRowStatus()");
      return 3;
   }

   /*   Get the Engineering Change Table number of rows
         @return - int number of row into table
         */
   public int getECChgTableRowCount() {
      // Reports zero rows until initializeWithServerData() has supplied data.
      return (null == m_idECChgTable ? 0 : m_idECChgTable.size());
   }

   /*  Builds the row at the given index; the level is padded to three digits
         *   @returns ItemDescriptor[]
         */
   public ItemDescriptor[] getECChgTableRowAt(int index) {
      Trace.trace(TRACE_MASKD,"<> DependCheckingFailBean.getECChgTableRowAt(), index: "+index);
      // Reads the list built by initializeWithServerData(), so index must stay below
      // getECChgTableRowCount().
      UpdateLevel ul=(UpdateLevel)m_idECChgTable.get(index);
      ItemDescriptor[] rowData=new ItemDescriptor[NUM_COLUMNS];
      // Appending the index keeps each cell name unique across rows.
      rowData[0]=new ItemDescriptor("EngChg1PCol"+index, ul.getUpdateableComponentECNumber());
      String outLevel=Integer.toString(ul.getLevel());
      int levelLength=outLevel.length();
      // One- or two-digit levels are padded to three digits: 7 becomes "007" and 42 becomes "042".
      // Levels of three or more digits, such as 123, pass through unchanged.
      if ( ((levelLength)>0) && ((levelLength)<3) ) outLevel = "000".substring(0,3-levelLength)+outLevel;
      rowData[1]=new ItemDescriptor("ChgLevel1Col"+index, outLevel);
      return rowData;
   }

   /**
    * This method does nothing. It is provided because the TableInfo interface
    * requires it. The one-line and multi-line table widgets update the
    * row's <code>ItemDescriptor </code>array by invoking
    * <code>ItemDescriptor.setValue(String newValue) </code>for each field via
    * the <code>getECChgTableRowAt()</code>.
    *
    * @param  index int
    * @param  items ItemDescriptor[]
    */
   public void setECChgTableRowAt(int index, ItemDescriptor[] items) {
   }

  public int[] getECChgTableSelection()
  {
    return m_iECChgTableSelection;
  }

  public void setECChgTableSelection(int[] selected)
  {
    m_iECChgTableSelection=selected;
  }

   /*   Get capabilities
         @return return null
         */
   public Capabilities getCapabilities(){
       return null;
   }

//-----------------------------------------------------------------------------
//   Bean Related Methods
//-----------------------------------------------------------------------------
   public void verifyChanges() {
   }

   public void save() {
   }

   /** BeanTasklet load() method is called in separate thread to initialize model */
   public void load()
   {
    Trace.trace(TRACE_MASKT,"<> DependCheckingFailBean.load()");
    // Starts with no rows selected, so the selection is an empty array rather than null after
    // loading.
    setECChgTableSelection(new int[0]);
   }

   /** BeanTasklet model prepare method is called in swing user interface thread to initialize ui and view*/
   public void prepare() {
    Trace.trace(TRACE_MASKT,"<> DependCheckingFailBean.prepare()"); 
    // Requires initializeWithServerData() to have run first; until then label is null and this
    // call throws.
    m_sMsgLabelOuput = label.toString();
   }

//-----------------------------------------------------------------------------
//   Other
//-----------------------------------------------------------------------------
/**
 * Stores the distinct update levels for the table and selects the note
 * message for the operation type:
 * 1) Retrieve, 2) Activate, 3) Apply, 4) Remove, any other) Commit.
 * @param data List
 * @param type Integer
 *
 */
public void initializeWithServerData(List data, Integer type) {
    String note1Arg = "";

    Trace.trace(TRACE_MASKT,"-> DependCheckingFailBean.initializeWithServerData()");
    /* collect the distinct update levels */
     m_idECChgTable=new ArrayList(data.size());
    for (int i = 0; i < data.size(); i++) {
        UpdateLevel ul=(UpdateLevel)data.get(i);
        if (!m_idECChgTable.contains(ul))
            m_idECChgTable.add(ul);
    } // for (int i = 0; i < data.size(); i++)

    // Types 1 and 2 use MCL0007 with two substitution values. Types 3, 4 and any other value use
    // MCL0006 with one. type must be non-null.
    if (type.intValue() == APPLY_ALL) {
        label=new BaseMessageText("MCL0007", new String[]{"applied", "retrieved"});
    }
    else {
        if (type.intValue() == REJECT_ALL) {
            label=new BaseMessageText("MCL0007", new String[]{"removed", "activated"});
        }
        else {
          if (type.intValue() == APPLY_SPECIFIC) {
            note1Arg = "applied";
            label=new BaseMessageText("MCL0006", new String[]{note1Arg});
          }
          else {
            if (type.intValue() == REJECT_SPECIFIC) {
                note1Arg = "removed";
                label=new BaseMessageText("MCL0006", new String[]{note1Arg});
            }
            else {
              // any other type is treated as commit
              note1Arg = "commited";
              label=new BaseMessageText("MCL0006", new String[]{note1Arg});
            }
          }
        } // End of "if (type.intValue() == REJECT_ALL) {..} else {...}"
    } // End of "if (type.intValue() == APPLY_ALL) {..} else {...}"
    Trace.trace(TRACE_MASKT,"<- DependCheckingFailBean.initializeWithServerData()");
  } // End of initializeWithServerData()

  /**
   * Notifies the bean that an action occurred in the panel.
   *
   */
  public void panelAction(TaskActionEvent event) {
    Trace.trace(TRACE_MASKT,"-> DependCheckingFailBean panelAction()");
    String command = event.getActionCommand();
    Trace.trace(TRACE_MASKF,"[panelAction()] action command: '"+command+"'.");
    // Commands match case-insensitively. Anything other than CANCEL or OKButton is only traced.
    if (command.equalsIgnoreCase("CANCEL")) {
        Trace.trace(TRACE_MASKD,"[panelAction()] CANCEL action command was received.");
        dispose();
    }else if(command.equalsIgnoreCase("OKButton")){// OK button: pass the event on to the tasklet
    PanelTaskletRequest pRequest = new PanelTaskletRequest();
    // The original event is passed to the tasklet under the "event" key.
    pRequest.setData("event",event);
    postTaskletRequest(pRequest);
    }
    else {
        Trace.trace(TRACE_MASKF,"[panelAction()] Ignore the unexpected action command.");
    }
    Trace.trace(TRACE_MASKT,"<- DependCheckingFailBean panelAction()");
  } // End of panelAction()
} // End of DependCheckingFailBean class
