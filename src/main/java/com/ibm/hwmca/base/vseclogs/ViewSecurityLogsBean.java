/*
 * Backs a panel that shows security log entries from an E4LogsInterface object as a three-column
 * table of date, time and event text, and hands most user actions to the tasklet side. The table
 * is kept in one flat array where row r, column c sits at r*SLT_NUM_COLS+c, and the row accessors
 * convert between that array and per-row arrays. prepare and update call updatePanel, which
 * rebuilds the table when new log data is given and then sets which buttons and menu items are
 * enabled from e4Data.eofFlag and e4Data.cfgLoaded. panelAction disables those controls before
 * posting a request, and the next update turns them back on through updatePanel. The selected row
 * is copied into e4Data.index, which the Details check and the tasklet request both read.
 */
package com.ibm.hwmca.base.vseclogs;

import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.DateTimePattern;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.text.DateFormat;
import java.util.Locale;

public class ViewSecurityLogsBean extends PanelBean implements DataBean
{
	private final static String TRACE_MASKT = "VE4LB  T";

	private final static String TRACE_MASKF = "VE4LB  F";

	private final static String TRACE_MASKD = "VE4LB  D";

	/**
	 * Log data shared with the tasklet side; null until setE4data or update supplies it, and
	 * updatePanel reads it on every call, so it must be set before prepare runs.
	 */
	E4LogsInterface	e4Data	= null;

	public void setE4data (E4LogsInterface _e4Data)
	{
	  Trace.trace (TRACE_MASKD, "<> setE4data");
	  e4Data = _e4Data;
	}

	/**
	 * Sent as the "source" value in every tasklet request this bean posts.
	 */
	private String	panelName	= null;



    /**
     * All cells in row-major order, three per row; load sets it to an empty array, so the row
     * count is 0 until log data arrives.
     */
    private ItemDescriptor[] m_idSecurityLogTable;
    
    private ColumnDescriptor[] m_cdSecurityLogTableStructure;
    
    private int[] m_iSecurityLogTableSelection;
    
    private String m_sFileStatOutput;
    
    public void setPanelName (String s) {this.panelName = s;}
    
    // Rows and columns
    static int SLT_COL_DATE;
    static int SLT_COL_TIME;
    static int SLT_COL_E4EVENT;
    static int SLT_NUM_COLS;
    
    public ColumnDescriptor[] getSecurityLogTableRowStructure() 
    {
        return m_cdSecurityLogTableStructure;
    }
    
    public int getSecurityLogTableRowStatus() 
    {
        return 3;
    }
    
    public int getSecurityLogTableRowCount() 
    {
        // The number of rows is the flat length divided by the column count, e.g. 15 items make 5
        // rows.
        return m_idSecurityLogTable.length / SLT_NUM_COLS;
    }
    
    /**
     * Copies one row out of the flat array; for index 2 it reads positions 6, 7 and 8.
     */
    public ItemDescriptor[] getSecurityLogTableRowAt(int index) 
    {
        ItemDescriptor[] rowAt = new ItemDescriptor[SLT_NUM_COLS];
        
        for (int i = 0; i < SLT_NUM_COLS; ++i)
        {
            rowAt[i] = m_idSecurityLogTable[(index * SLT_NUM_COLS) + i];
        }
        
        return rowAt;
    }
    
    public void setSecurityLogTableRowAt(int index, ItemDescriptor[] items)
        throws IllegalUserDataException 
    {
        // Writes items.length cells starting at the first cell of the given row.
        for (int i = 0; i < items.length; ++i)
        {
            m_idSecurityLogTable[(index * SLT_NUM_COLS) + i] = items[i];
        }
    }
    
    public int[] getSecurityLogTableSelection() 
    {
        return m_iSecurityLogTableSelection;
    }
    
    public void setSecurityLogTableSelection(int[] selected)
        throws IllegalUserDataException 
    {
      // Besides storing the selection, this turns the By Event search on or off and records which
      // row Details and the tasklet should act on.
      m_iSecurityLogTableSelection = selected;
	  // initiate refresh on the menu
	  if (selected.length == 0) // nothing selected
	  {
	    Trace.trace (TRACE_MASKD, "<> setSecurityLogTableSelection: deselect");
	    userTaskManager.setEnabled (
	      "SearchByMenu.ByEventMENUITEM", false);
	  }
	  else
	  {
	    Trace.trace (TRACE_MASKD, 
	      "<> setSecurityLogTableSelection: item " + selected[0]);
	    // With a row selected, By Event is enabled only when e4Data reports its configuration as
	    // loaded.
	    userTaskManager.setEnabled (
	      "SearchByMenu.ByEventMENUITEM", e4Data.cfgLoaded);
	  }
      if (e4Data != null)
      {
        // An empty or null selection is stored as index -1, which the Details check in panelAction
        // treats as having no row.
        if (selected == null || selected.length == 0)
        {
            e4Data.index = -1;
		}
        else
        {
            e4Data.index = selected[0];
		}
	  }
    }
    
    public String getFileStatOutput() 
    {
        return m_sFileStatOutput;
    }
    
    public void setFileStatOutput(String s) throws IllegalUserDataException 
    {
        m_sFileStatOutput = s;
    }
    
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
    
    public void load() 
    {
	  Trace.trace (TRACE_MASKD, "<> load");

      m_idSecurityLogTable = new ItemDescriptor[0];
            
      m_cdSecurityLogTableStructure = new ColumnDescriptor[0];
            
      m_iSecurityLogTableSelection = new int[0];
      
      m_sFileStatOutput = ""; 
    }

    public void panelAction (TaskActionEvent event)
    {
      Trace.trace (TRACE_MASKT, "-> panelAction(" + event + ")");

      // Cancel and Exit only dispose the panel; no tasklet request is posted.
      if (event.getActionCommand().equals ("CANCEL") ||
          event.getActionCommand().endsWith ("CancelButton") ||
          event.getActionCommand().endsWith ("ExitItem"))
      {
		this.dispose();
      }
      else 
	  {
		// Details goes ahead only when the selected row is in range and its event text starts with
		// "*"; otherwise the method returns before any control is disabled.
		if (event.getActionCommand().endsWith ("DetailsItem"))
		{
		  int row = e4Data.index;
		  if (row < 0 || row >= getSecurityLogTableRowCount() ||
		      !m_idSecurityLogTable[(row * SLT_NUM_COLS) + SLT_COL_E4EVENT]
		        .getTitle().startsWith ("*"))
		  {
		    Trace.trace (TRACE_MASKT, "<- panelAction(): no details");
		    return;
		  }
        }
		// Controls stay disabled until update calls updatePanel, so the user cannot start a second
		// action while this request is handled.
		userTaskManager.setEnabled (
		  "OpenSecurityLogMenu.OpenSecurityLogItem", false);
        userTaskManager.setEnabled ("SearchByMenu.ByDateMENUITEM", false);
        userTaskManager.setEnabled ("SearchByMenu.ByEventMENUITEM", false);
        userTaskManager.setEnabled ("SecurityLogTable", false);
        userTaskManager.setEnabled ("ShowEarlierEventsButton", false);
        userTaskManager.setEnabled ("ShowLaterEventsButton", false);

        // Post a TaskletRequest so the Tasklet side can respond to the action.
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData ("source",    panelName);
        request.setData ("event",     event);
        request.setData ("command",   event.getActionCommand());
		request.setData ("e4data",    e4Data);

		Trace.trace (TRACE_MASKT, "posting TaskletRequest");
        this.postTaskletRequest (request);
      }
	  Trace.trace (TRACE_MASKT, "<- panelAction()");  
    }

    //---------------------- Common methods below this point --
    /**
     * Default method called before panel is displayed.
     */
    public void prepare()
    {
	  Trace.trace (TRACE_MASKD, "<> prepare");
	  // Passing true makes the first display build the table from e4Data.
	  updatePanel (true); // first time after open panel
    }
    public void update (Object data)
    {
	  Trace.trace (TRACE_MASKD, "--> update");
	  
	  // A null argument keeps the current e4Data and only resets which controls are enabled; the
	  // table is left as it is.
	  if (data != null)
	  {
	    setE4data ((E4LogsInterface) data);
      }
      updatePanel (data != null);
	  // Pushes the bean's current values out to the panel elements after updatePanel has changed
	  // them.
	  userTaskManager.refreshAllElements();
	  Trace.trace (TRACE_MASKD, "<-- update");
    }

    private void updatePanel (boolean newLogs)
    {
	  Trace.trace (TRACE_MASKD, "--> updatePanel");
	  if (newLogs)
	  {
        // Three cells per log entry, e.g. numLogs 5 gives 15 cells; the previous table is thrown
        // away.
        m_idSecurityLogTable = 
          new ItemDescriptor[(e4Data.numLogs) * SLT_NUM_COLS];

        // The same timestamp is formatted twice: a short date for the date column and a time with
        // milliseconds for the time column, both in the default locale.
        DateFormat df = DateFormat.getDateInstance (DateFormat.SHORT);
        DateFormat tf = DateTimePattern.getTimeWithMillisecondsPattern (
          Locale.getDefault());
        for (int i = 0; i < e4Data.numLogs; i++)
        {
          m_idSecurityLogTable[(i * SLT_NUM_COLS) + 
            ViewSecurityLogsBean.SLT_COL_DATE] = new ItemDescriptor (
              "DATE "+i, df.format (e4Data.logTimestampList[i]) );

          m_idSecurityLogTable[(i * SLT_NUM_COLS) + 
          ViewSecurityLogsBean.SLT_COL_TIME] = new ItemDescriptor (
            "TIME "+i, tf.format (e4Data.logTimestampList[i]) );
        
          m_idSecurityLogTable[(i * SLT_NUM_COLS) + 
          ViewSecurityLogsBean.SLT_COL_E4EVENT] = new ItemDescriptor (
            "EVENT "+i, e4Data.logTextList[i] );
		}

        // Selecting row 0 also sets e4Data.index to 0 and sets the By Event menu item the same way
        // a user selection would.
        setSecurityLogTableSelection (new int[] {0});

        // Builds the fill-level message from the bundle key with percentFull as its only argument.
        setFileStatOutput (new LocalizableText (
          BaseTextBundle.getBundleName(), "e4.percent.full.text", 
          new Short [] {new Short (e4Data.percentFull)}).toString());
	  } // if newLogs
        
      // Both paging buttons are enabled first and then cleared by eofFlag: bit 1 turns off Earlier
      // and bit 2 turns off Later, so eofFlag 3 disables both.
      userTaskManager.setEnabled ("ShowEarlierEventsButton", true);
      userTaskManager.setEnabled ("ShowLaterEventsButton", true);
      if ((e4Data.eofFlag & 1) == 1)
	  {
        userTaskManager.setEnabled ("ShowEarlierEventsButton", false);
	  }
	  if ((e4Data.eofFlag & 2) == 2)
	  {
        userTaskManager.setEnabled ("ShowLaterEventsButton", false);
      }
      userTaskManager.setEnabled (
		"OpenSecurityLogMenu.OpenSecurityLogItem", true);
      userTaskManager.setEnabled ("SearchByMenu.ByDateMENUITEM", true);
      userTaskManager.setEnabled (
	    "SearchByMenu.ByEventMENUITEM", e4Data.cfgLoaded);
      userTaskManager.setEnabled ("SecurityLogTable", true);
	  Trace.trace (TRACE_MASKD, "<-- updatePanel");
    }

    /**
     * Column numbers are set here, when the class loads, before any instance uses them for
     * indexing.
     */
    static
    {
      ViewSecurityLogsBean.SLT_COL_DATE = 0;
      ViewSecurityLogsBean.SLT_COL_TIME = 1;
      ViewSecurityLogsBean.SLT_COL_E4EVENT = 2;
      ViewSecurityLogsBean.SLT_NUM_COLS = 3;
    }
}
