/*
 * Drives a panel that shows one event log entry as a one-row table and offers one radio button per
 * kind of block found in the entry's LogBlock array. The caller sets the event data and blocks.
 * load builds the table row and allocates the one-slot choice array, and prepare then shows only
 * the buttons whose block ids occur and preselects one by a fixed priority. On OK the chosen
 * button name is forwarded to the tasklet. Cancel and other commands forward the request without a
 * choice, and failures are logged and turned into a terminate request.
 */
package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.LogBlock;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

/*
Description: This bean shows the event log entry in a table and
             a radio button for each type of block found in the
             log, so the user can pick a block to display.  It
             also provides control buttons for OK and Cancel.
*/

public class BlockIDListSumBean extends PanelBean implements LogErrorIdsLogD
{
   private static final String TRACE_MASKT = "XLOGDBBT";
   private static final String TRACE_MASKF = "XLOGDBBF";
   private static final String TRACE_MASKD = "XLOGDBBD";

   private static final FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 85, "LogDisplayer");

   private transient ItemDescriptor[] m_idEventLogTable;
   private transient int [] m_iEventLogTableSelection;
   private transient ColumnDescriptor[] m_cdEventLogTableStructure;
   private transient String[] m_sBlockIDChoiceSelection;

   /**
    * Must be set before prepare(), which walks every element to decide which radio buttons to
    * show.
    */
   private LogBlock[] _logBlocks;

   /**
    * Passed to EventLogInitTable in load() to build the single displayed row.
    */
   private EventLogData _eventLogData;

   // Which types of block were found in the log
   private transient boolean _blockPrimaryFound, _blockStandardFound,
      _blockSecondaryFound, _blockModifyFound, _blockSystemEventFound,
      _blockEngDataFound, _blockMcodeReasonFound, _blockDataFound,
      _blockHardwareFound;

   public static final String BUTTON_OK       = "OkButton";
   public static final String BUTTON_CANCEL   = "CancelButton";
   public static final String BLK_RADIO_BUTTON_PRIMARY      = "PrimaryDataBlockItem";
   public static final String BLK_RADIO_BUTTON_STANDARD     = "StandardDataBlockItem";
   public static final String BLK_RADIO_BUTTON_SECONDARY    = "SecondaryDataBlockItem";
   public static final String BLK_RADIO_BUTTON_MODIFY       = "ModifyDataBlockItem";
   public static final String BLK_RADIO_BUTTON_SYSTEM_EVENT = "SystemEventMsgItem";
   public static final String BLK_RADIO_BUTTON_ENG_DATA     = "EngDataBlockItem";
   public static final String BLK_RADIO_BUTTON_MCODE_ERROR  = "MicrocodeErrorInfoItem";
   public static final String BLK_RADIO_BUTTON_DATA_BLOCK   = "DataBlockItem";
   public static final String BLK_RADIO_BUTTON_HDW_BLOCK   = "HardwareBlockItem";

   /**
    * Key under which the selected radio button name travels in the tasklet request posted on OK.
    */
   public static final String BLOCK_ID_RADIO_BUTTON   = "radioButton";


   // Methods for bean manager actions
   public ColumnDescriptor[] getEventLogTableRowStructure()
   {
       return m_cdEventLogTableStructure;
   }

   public int getEventLogTableRowStatus()
   {
       return 3;
   }

   public int getEventLogTableRowCount()
   {
       // Always one row, since the table shows just the one event log entry supplied through
       // setEventLogData.
       return 1; 
   }

   public ItemDescriptor[] getEventLogTableRowAt(int index)
   {
       return m_idEventLogTable;
   }
 
   public void   setEventLogTableRowAt(int index, ItemDescriptor[] valValue)
      throws IllegalUserDataException
   {
       m_idEventLogTable = valValue;
   }

   public int[] getEventLogTableSelection()
   {
       return m_iEventLogTableSelection;
   }

   public void   setEventLogTableSelection(int[] valValue)
      throws IllegalUserDataException
   {
       m_iEventLogTableSelection = valValue;
   }

   /**
    * Order matters: initRadioButtons must set the found flags before preSelectRadioButton reads
    * them. Both rely on setLogBlocks having supplied the blocks and on load() having allocated the
    * choice array.
    */
   public void  prepare()
   {
      Trace.trace(TRACE_MASKT, " -> BlockIDListSumBean.prepare()");
      initRadioButtons();
      preSelectRadioButton();
      Trace.trace(TRACE_MASKT, " <- BlockIDListSumBean.prepare()");
   }


   public String[] getBlockIDChoiceSelection()
   {
      return m_sBlockIDChoiceSelection;
   }

   public void   setBlockIDChoiceSelection(String[] valValue)
      throws IllegalUserDataException
   {
   m_sBlockIDChoiceSelection = valValue;
   }

   public Capabilities getCapabilities()
   {

       return null;
   }

   public void   verifyChanges()
      throws IllegalUserDataException
   {
   }

   public void   save()
   {
   }

   public void   load()
   {
      Trace.trace(TRACE_MASKF, " -> BlockIDListSumBean.load()");
      // Init structure
      m_cdEventLogTableStructure = new ColumnDescriptor[0];

      m_iEventLogTableSelection = new int[0];

      // One slot for the single radio selection; it stays null until preSelectRadioButton or the
      // panel fills it.
      m_sBlockIDChoiceSelection = new String[1];

      m_idEventLogTable = EventLogInitTable.setEventTableData(_eventLogData);
      Trace.trace(TRACE_MASKF, " <- BlockIDListSumBean.load()");
   }


   // Mutator for the EventLogTableData
   public void setEventLogData (EventLogData eventLogData)
   {
      _eventLogData = eventLogData;
   }

   // Mutator for the blocks (if any) found
   public void setLogBlocks (LogBlock[] logBlocks)
   {
      _logBlocks = logBlocks;
   }

   // Utility methods below

   private void initRadioButtons()
   {
      int lowerSec, upperSec;
      // Flags are cleared on every call so that a repeated prepare() reflects only the current
      // blocks, not those from earlier calls.
      _blockPrimaryFound = false;
      _blockStandardFound = false;
      _blockSecondaryFound = false;
      _blockModifyFound = false;
      _blockSystemEventFound = false;
      _blockEngDataFound = false;
      _blockMcodeReasonFound = false;
      _blockDataFound = false;
      _blockHardwareFound = false;

      // Set all radio buttons show() to false to start
      userTaskManager.setShown(BLK_RADIO_BUTTON_PRIMARY, false);
      userTaskManager.setShown(BLK_RADIO_BUTTON_STANDARD, false);
      userTaskManager.setShown(BLK_RADIO_BUTTON_SECONDARY, false);
      userTaskManager.setShown(BLK_RADIO_BUTTON_MODIFY, false);
      userTaskManager.setShown(BLK_RADIO_BUTTON_SYSTEM_EVENT, false);
      userTaskManager.setShown(BLK_RADIO_BUTTON_ENG_DATA, false);
      userTaskManager.setShown(BLK_RADIO_BUTTON_MCODE_ERROR, false);
      userTaskManager.setShown(BLK_RADIO_BUTTON_DATA_BLOCK, false);
      userTaskManager.setShown(BLK_RADIO_BUTTON_HDW_BLOCK, false);

      // Range of block ids treated as "secondary" blocks
      lowerSec = 0x04;
      // Bounds of the range counted as secondary, compared against block ids widened to 0..255;
      // the masks below leave these positive values unchanged.
      upperSec = 0xEF;
	  lowerSec &= 0xFF;
	  upperSec &= 0xFF;

      byte blockId;
      int numberOfBlocks = _logBlocks.length;
      for(int i=0; i < numberOfBlocks; i++)
      {
         blockId = _logBlocks[i].getBlockId();
         Trace.trace(TRACE_MASKF,
            " blockId="+HexString.toHex(blockId,true)+
            " num="+numberOfBlocks);

         // Block ids are signed bytes, so ids at 0xF0 and above are compared against (byte) casts;
         // a plain int literal such as 0xF1 (241) could never equal a byte in -128..127. Several
         // blocks of one kind just set the same flag and button again.
         if (blockId == 0x03)
         {
            userTaskManager.setShown(BLK_RADIO_BUTTON_PRIMARY, true);
            _blockPrimaryFound = true;
         }
         else if (blockId == 0x01)
         {
            userTaskManager.setShown(BLK_RADIO_BUTTON_STANDARD, true);
            _blockStandardFound = true;
         }
         else if (blockId == 0x00)
         {
            userTaskManager.setShown(BLK_RADIO_BUTTON_MODIFY, true);
            _blockModifyFound = true;
         }
         else if (blockId == (byte) 0xF1)
         {
            userTaskManager.setShown(BLK_RADIO_BUTTON_SYSTEM_EVENT, true);
            _blockSystemEventFound = true;
         }
         else if (blockId == 0x02)
         {
            userTaskManager.setShown(BLK_RADIO_BUTTON_ENG_DATA, true);
            _blockEngDataFound = true;
         }
         else if (blockId == (byte) 0xF0)
         {
            userTaskManager.setShown(BLK_RADIO_BUTTON_MCODE_ERROR, true);
            _blockMcodeReasonFound = true;
         }
         else if (blockId == (byte) 0xF2)
         {
            userTaskManager.setShown(BLK_RADIO_BUTTON_DATA_BLOCK, true);
            _blockDataFound = true;
         }
         else if (blockId == (byte) 0xF4)
         {
            userTaskManager.setShown(BLK_RADIO_BUTTON_HDW_BLOCK, true);
            _blockHardwareFound = true;
         }
         else
         {
            int tmpBlockId = blockId;
			// Masking turns the signed byte into 0..255. For example, (byte) 0x10 stays 16 and
			// falls in 4..239, so it counts as secondary, while (byte) 0xF3 is -13, masks to 243
			// and lands in the unknown branch. Ids 0x00 to 0x03 are caught above, so the secondary
			// range in effect starts at 0x04.
			tmpBlockId &= 0xFF;
			if(tmpBlockId >= lowerSec && tmpBlockId <= upperSec)
            { // Block had "secondary" blockId
               userTaskManager.setShown(BLK_RADIO_BUTTON_SECONDARY, true);
               _blockSecondaryFound = true;
            }
            else
            { // Unknown type of block to display
               Trace.trace(TRACE_MASKF,
                  " UNKNOWN BLOCKID="+HexString.toHex(blockId,true));
            }
         }
      }

   }


   private void preSelectRadioButton()
   {
      // The first found kind in this order wins: SYSTEM_EVENT, then PRIMARY, STANDARD, SECONDARY,
      // MODIFY, ENG_DATA, MCODE_ERROR, DATA_BLOCK and HDW_BLOCK. If no flag is set, the slot keeps
      // its earlier value, which after load() is null.
      if      (_blockSystemEventFound) m_sBlockIDChoiceSelection[0] = BLK_RADIO_BUTTON_SYSTEM_EVENT;
      else if (_blockPrimaryFound)     m_sBlockIDChoiceSelection[0] = BLK_RADIO_BUTTON_PRIMARY;
      else if (_blockStandardFound)    m_sBlockIDChoiceSelection[0] = BLK_RADIO_BUTTON_STANDARD;
      else if (_blockSecondaryFound)   m_sBlockIDChoiceSelection[0] = BLK_RADIO_BUTTON_SECONDARY;
      else if (_blockModifyFound)      m_sBlockIDChoiceSelection[0] = BLK_RADIO_BUTTON_MODIFY;
      else if (_blockEngDataFound)     m_sBlockIDChoiceSelection[0] = BLK_RADIO_BUTTON_ENG_DATA;
      else if (_blockMcodeReasonFound) m_sBlockIDChoiceSelection[0] = BLK_RADIO_BUTTON_MCODE_ERROR;
      else if (_blockDataFound)        m_sBlockIDChoiceSelection[0] = BLK_RADIO_BUTTON_DATA_BLOCK;
      else if (_blockHardwareFound)    m_sBlockIDChoiceSelection[0] = BLK_RADIO_BUTTON_HDW_BLOCK;

      Trace.trace(TRACE_MASKF,
         " Radio button preselected="+m_sBlockIDChoiceSelection[0]);

   }


   public void panelAction(TaskActionEvent taskActionEvent) 
   {

      Trace.trace(TRACE_MASKT, "-> BlockIDListSumBean.panelAction()");
      PanelTaskletRequest request = null;

      try
      {
         // Stores the panel's elements before the choice is read below through
         // getBlockIDChoiceSelection.
         userTaskManager.storeAllElements();

         String command = taskActionEvent.getActionCommand();
         Trace.trace(TRACE_MASKF, "command = "+command);

         request = new PanelTaskletRequest();
         request.setData("event", taskActionEvent);
         // Every request posted from here carries the event and the panel name "blockId", whatever
         // the command.
         request.setData("panelName","blockId");

         if (command.equals(BUTTON_OK) )
         {
            Trace.trace(TRACE_MASKF,"Block id OK button selected");
            String[] userChoice = this.getBlockIDChoiceSelection();
            // With nothing chosen, an information box is shown and no request is posted for this
            // OK.
            if ((userChoice == null) || (userChoice.length == 0))
            { // No block selected
               MessageText myMess = new BaseMessageText("LOGBLKSEL");
               LocalizableText lStrTitle = new LocalizableText(BaseTextBundle.getBundleName(), "logd.blockid.title");
               CommonMsgApp.showMessageBox(userTaskManager, lStrTitle, myMess, MsgType.INFORMATION_MESSAGE);
            }
            else
            {
               Trace.trace(TRACE_MASKF,"Radio button="+userChoice[0]);
               // Only the first entry is sent; the choice array holds a single button name such as
               // "PrimaryDataBlockItem".
               request.setData(BLOCK_ID_RADIO_BUTTON, userChoice[0]);
               postTaskletRequest(request);
            }
         }
         else
         { // Assume CANCEL button selected
            postTaskletRequest(request);
         }

         Trace.trace(TRACE_MASKT, "<- BlockIDListSumBean.panelAction()");
      }
      catch (Exception exc)
      {
         Trace.trace(TRACE_MASKF,"Error caught in BlockIDListSumBean.panelAction() exc = "+exc);
         HException he = new HException(exc);
         new FrameworkLog(_logInfo, (short) 1298, he).log();

         // Handle unexpected errors
         if (request == null)
         {
            request = new PanelTaskletRequest();
            request.setData("event", taskActionEvent);
            request.setData("panelName","blockId");
         }
         request.setData("panelError","terminate");
         postTaskletRequest( request );
      }
   }

}
