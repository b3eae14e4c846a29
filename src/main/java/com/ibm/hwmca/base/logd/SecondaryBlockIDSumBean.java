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
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Iterator;
import java.util.List;

/**
 This bean presents the event log entry together with the list
 of its secondary block ids for selection by a user.

 This is simply a bean used to populate a panel.  It does not manage
 the data for the panel.  The selection is posted back to the
 tasklet as a panel request.


 */
public class SecondaryBlockIDSumBean
       extends PanelBean implements LogErrorIdsLogD
{
    private static final String TRACE_MASKT ="XLOGDB2T";
    private static final String TRACE_MASKF ="XLOGDB2F";
	private static final String TRACE_MASKD ="XLOGDB2D";


    // Error descriptions in the properties file.
	private static final FrameworkClassLogInfo _logInfo=
        new FrameworkClassLogInfo (   (byte) 0x55,"LogDisplayer");


	// The SecondaryBlockList Choice Group

    private static final String SECONDARY_BLOCK_LIST   =
                 "SecondaryBlockIDChoice";



	// The Ok and Cancel buttons

	public static final String BUTTON_OK = "OkButton";
	public static final String BUTTON_CANCEL = "CancelButton";
  public static final String SECONDARY_BLOCK_ID_SELECTED = "secondaryBlockIdSelected";


	private  transient ItemDescriptor[]   m_idEventLogTable;


    private  transient ColumnDescriptor[] m_cdEventLogTableStructure;
    private  transient int[]    m_iEventLogTableSelection;

    // the <PanelBean> SecondaryBlockList choices
    private   transient String               m_sSecondaryBlockIDChoice;
    private   transient ValueDescriptor[]    m_cdSecondaryBlockIDChoice;
    private List _logSecondaryBlocks;
    private EventLogData _eventLogData;

    public void setEventLogData(EventLogData eventLogData){
        _eventLogData = eventLogData;
    }
    public void setLogSecondaryBlocks(List logSecondaryBlocks){
        _logSecondaryBlocks = logSecondaryBlocks;
    }

    // PanelBean method implementation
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
    	// only one row at a time
      return 1;
    }

    public ItemDescriptor[] getEventLogTableRowAt(int index)
    {
        return  m_idEventLogTable;
    }

    /**
    * Sets the state of a single row in a table.
    *
    * @param    index    Row index (zero based).
    * @param    item     Row data (contains <PanelBean> panel data)
    */
    public void setEventLogTableRowAt(int     index,
                                      ItemDescriptor[] item)
                                      throws IllegalUserDataException
    {
        m_idEventLogTable = item;
    }

    /**
    * Gets the panel table row selection.
    *
    * @return   Row index array for selected rows (zero based).
    */
    public int[] getEventLogTableSelection()
    {
        return m_iEventLogTableSelection;
    }

    /**
    * Selects a set of rows in the table.
    *
    * @param    selection  Array of row indexes (zero based).
    */
    public void setEventLogTableSelection(int[] selection)
                                          throws IllegalUserDataException
    {
        m_iEventLogTableSelection = selection;
    }


    /**
    * Gets the <PanelBean> SecondaryBlockList choice.
    *
    * @return   Block id of the selected secondary block.
    */
    public String getSecondaryBlockIDChoice()
    {
        return m_sSecondaryBlockIDChoice;
    }

    /**
    * Selects the <PanelBean> SecondaryBlockList List choice.
    *
    * @param    s    SecondaryBlockList id
    */
    public void setSecondaryBlockIDChoice(String s)
                                     throws IllegalUserDataException
    {
        m_sSecondaryBlockIDChoice = s;
    }

    /**
    * Gets the  <PanelBean> SecondaryBlockList choice List.
    *
    * @return   Array of secondaryBlocks in the file
    */
    public ValueDescriptor[] getSecondaryBlockIDChoiceList()
    {
        return m_cdSecondaryBlockIDChoice;
    }

    // PanelBean method implementations
		public Capabilities getCapabilities ()
   {
     return null;
   }

    /**
    * Implements the <PanelBean> verifyChanges.
    *
    * @exception   IllegalUserDataException   Indicates bad user data.
    */
    public void verifyChanges() throws IllegalUserDataException
    {
    }


    /**
    * Implements the <PanelBean> save semantic.
    */
    public void save()
    {

    }
    /**
    * Implements the <PanelBean> load semantic.
    */
    public void load()
    {

        m_cdEventLogTableStructure
            = new ColumnDescriptor[0];

        m_iEventLogTableSelection = new int[0];

        // <PanelBean> load methods.
        m_sSecondaryBlockIDChoice     = "";
        m_cdSecondaryBlockIDChoice     = new ValueDescriptor[_logSecondaryBlocks.size()];
        m_idEventLogTable       = EventLogInitTable.setEventTableData(_eventLogData);
        int j =0;

        for (Iterator i =_logSecondaryBlocks.iterator();i.hasNext();){
            LogBlock lBlock = (LogBlock)i.next();
            String secBlockId = HexString.toHex(lBlock.getBlockId(), true).toUpperCase();
            if (j ==0){
                // select the first secondary block as default
                m_sSecondaryBlockIDChoice =secBlockId;
            }
            m_cdSecondaryBlockIDChoice[j]=new ValueDescriptor(Integer.toString(j),secBlockId);
            j++;
        }




    }

	   /**
	   * Processes a panel action (e.g. a menu item or button)
	   * that has been executed within the SecondaryBlockId panel
	   * that drive this panel bean.
	   * <p>
	   *
	   * @param   aTaskActionEvent   The action event passed back from the panel.
	   */


    public void panelAction( TaskActionEvent aTaskActionEvent )
    {

        Trace.trace( TRACE_MASKT, "-> SecondaryBlockIDSumBean.panelAction()" );
        String command= null;
      PanelTaskletRequest  request = null;
         try
         {
              // set up the request to service the action being
			  // performed on this panel
			  command = aTaskActionEvent.getActionCommand();
    	     Trace.trace( TRACE_MASKF, "command = " + command + " on the panel=" + "SecondaryBlockId"  );

			  request = new PanelTaskletRequest( );
			  request.setData( "event", aTaskActionEvent);
	          request.setData( "panelName", "SecondaryBlockId" );

			if ( command.equals( "OkButton" )  )
			{
                         // get the blockId selected by the user
		              Trace.trace( TRACE_MASKF, "Secondary Block id OK button selected" );
                              String[] selected =  userTaskManager.getSelectedElementNames( SECONDARY_BLOCK_LIST  );
                              if (selected ==null||selected.length ==0){
                                   MessageText myMess =new BaseMessageText("LOGSECSEL");
                                   LocalizableText lStrTitle =new LocalizableText( BaseTextBundle.getBundleName( ),
                                            "logd.secondaryblockId.title" );
                                    CommonMsgApp.showMessageBox( userTaskManager,
                                                         lStrTitle, myMess,
                                             MsgType.INFORMATION_MESSAGE);

                             }
                             else{
                                  Trace.trace( TRACE_MASKF, "Secondary block id Selected=" + selected[0] );
                                request.setData(  SECONDARY_BLOCK_ID_SELECTED,selected[0]);
                                postTaskletRequest( request );
                            }
			  }
			  else
			  {
				  postTaskletRequest( request );
			  }

   	       Trace.trace( TRACE_MASKT, "<- SecondaryBlockIDSumBean.panelAction()" );
    	 }
    	 catch (Exception e)
    	{
    	     // this is only for getting traces.
			         Trace.trace( TRACE_MASKF, "Error caught in SecondaryBlockIDSumBean.panelAction() exc = " + e );
			       HException he =new HException(e);
    			   new FrameworkLog(_logInfo, (short) 1299,
    	                 he).log();
              request.setData(  "panelError",
                                     "terminate");
				postTaskletRequest( request );
    	}
      }  // end the panelAction( ) method
}  // end the SecondaryBlockIDSumBean.java class
