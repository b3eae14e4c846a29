package com.ibm.hwmca.base.eventmon;

import com.ibm.hwmca.fw.eventmon.EventMonitor;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Iterator;
import java.util.Map;

/**
 * This class represents the data interface for the Monitor 
 * Summary panel.  The monitor list shows the name, description
 * and enabled state of each known event monitor.  Changing the
 * enabled state of a row or pressing a panel button posts a
 * tasklet request.
 */
public class MonitorSummaryBean extends PanelBean implements DataBean
{
    private final static String TRACE_MASKT = "XLISTENT";
    
    private final static String TRACE_MASKF = "XLISTENF";
  
    private final static String TRACE_MASKD = "XLISTEND";
    
    private final static String THIS_CLASS = "MonitorSummaryBean";

    private String m_sSmtpServer;	
    private double m_dSmtpPort;	
    private double m_dMinimumSeconds;	
    private ItemDescriptor [][] m_idMonitorList;	
    private ColumnDescriptor[] m_cdMonitorListStructure;	
    private int [] m_iMonitorListSelection;
    
    /**
     * Maps each monitor name to its EventMonitor, and row titles are looked up by that name. It is
     * null until setMonitors or update runs, and updateMonitorList needs it set.
     */
    Map _monitors;

    public MonitorSummaryBean()
    {
         super();
    }
	
    public void setSmtpServer( String smtpServer ) throws IllegalUserDataException
	{
		m_sSmtpServer = smtpServer;
	}
    
    public String getSmtpServer()
	{
		return m_sSmtpServer;
	}
    
    public void setSmtpPort( double smtpPort ) throws IllegalUserDataException
	{
		m_dSmtpPort = smtpPort;
	}
    
    public double getSmtpPort()
	{
		return m_dSmtpPort;
	}
    
    public void setMinimumSeconds( double minimumSeconds ) throws IllegalUserDataException
	{
		m_dMinimumSeconds = minimumSeconds;
	}
    
    public double getMinimumSeconds()
	{
		return m_dMinimumSeconds;
	}
	   
    /**
     * Sets the monitor list selection array; called by the framework
     * when the user selects an item in the monitor list.
     * @param selectionArray
     * @throws IllegalUserDataException
     */
    public void setMonitorListSelection( int [] selectionArray ) throws IllegalUserDataException
	{
      	m_iMonitorListSelection = selectionArray;
	}
    
    /**
     * Returns the monitor list selection
     * @return
     */
    public int [] getMonitorListSelection()
	{
		return m_iMonitorListSelection;
	}
	   
    /**
     * Sets the monitor list row at the specified index
     * @param index
     * @param itemDescriptor
     * @throws IllegalUserDataException
     */
    public void setMonitorListRowAt( int index, ItemDescriptor [] itemDescriptor ) throws IllegalUserDataException
		{
			// Stores the edited row, then compares its enabled column with the monitor's current
			// state. A setEnabled request is posted only when the two differ, so storing an
			// unchanged row, or a row whose name is not in _monitors, posts nothing.
			m_idMonitorList [ index ] = itemDescriptor;
            
            String monitorName = itemDescriptor[0].getTitle();
            // Column 2 holds the text "true" or "false" as written by getMonitorDescriptor, and
            // any other text reads as disabled.
            boolean enabled = itemDescriptor[2].getTitle().equals("true");
            EventMonitor existingMonitor = (EventMonitor)_monitors.get(monitorName);
            if (existingMonitor != null && existingMonitor.isEnabled() != enabled) {
                PanelTaskletRequest req = new PanelTaskletRequest();
                req.setData("requestType", "setEnabled");
                req.setData("changedMonitor", existingMonitor);
                req.setData("enabled", new Boolean(enabled));
                postTaskletRequest( req );
            }

		}
	   
    /**
     * Returns the monitor list row at the specified index
     * @param index
     * @return ItemDescriptor []
     */
    public ItemDescriptor [] getMonitorListRowAt( int index )
		{
			return m_idMonitorList [ index ];
		}
	   
    /**
     * Interface to retrieve the current number of rows 
     * in the Monitor List
     * @return int
     */
    public int getMonitorListRowCount()
		{
			return m_idMonitorList.length; 
		}
	   
    /**
     * Interface to retrieve the status of the Monitor List.
     * @return int
     */
    public int getMonitorListRowStatus()
		{
			return 3;
		}
	   
    /**
     * Interface to retrieve the structural description of the
     * monitor list item
     * @return ColumnDescriptor[]
     */
    public ColumnDescriptor[] getMonitorListRowStructure()
		{
			return m_cdMonitorListStructure;
		}
	   
	public Capabilities getCapabilities() 
		{
			return null;
		}

	/**
	 * No changes need to be verified.
	 * @throws IllegalUserDataException
	 */
	public void verifyChanges() throws IllegalUserDataException 
		{
		}

	/**
	 * Resets the monitor list structure.
	 */                 
	public void load() 
		{
			m_cdMonitorListStructure = new ColumnDescriptor[0];
		}

    public StringBuffer dump()
    {
          StringBuffer buff = new StringBuffer();
 
          EventMonitor.appendMember(buff, "m_sSmtpServer", getSmtpServer());
          EventMonitor.appendMember(buff, "m_dSmtpPort", getSmtpPort());
          EventMonitor.appendMember(buff, "m_dMinimumSeconds", getMinimumSeconds());

          return buff;
    }

	/**
	 * Nothing is saved.
	 */
	public void save() 
		{
		}
   
	/**
	 * Builds the monitor list from the known monitors.
	 */
	public void prepare() 
	{
		updateMonitorList();
	}
    
    public void update(Object newData) 
	{
		// newData must be a Map whose "monitors" entry is the monitor map; it replaces the current
		// map and the rows are rebuilt from it.
		_monitors = (Map) ((Map)newData).get("monitors");
		updateMonitorList();
	} 
    
	/**
	 * Handle events from UTM
	 */
	public void panelAction(TaskActionEvent event) 
	{
    	String originator = event.getElementName();
    	if (originator.equals("CancelButton")) {
			dispose();
    	} else {
    		PanelTaskletRequest req = new PanelTaskletRequest();
        	req.setData("requestType", "handleEvent");
    		req.setData("event", event);
    		EventMonitor selectedMonitor = null;
    		int [] selected = getMonitorListSelection();
    		// Only the first selected row is used. With no selection, selectedMonitor is posted as
    		// null.
    		if (selected != null && selected.length > 0) {
    			int row = selected[0];
    			String monitorName = getMonitorListRowAt(row)[0].getTitle();
    			selectedMonitor = (EventMonitor)_monitors.get(monitorName);
    		}
    		req.setData("selectedMonitor", selectedMonitor);
    		req.setData("smtpHost", getSmtpServer());
    		Trace.trace( TRACE_MASKF, 
    	  					 "MonitorSummaryBean.panelAction:  smtpPort is " + getSmtpPort() );
    		// Port and minimum seconds are held as doubles and sent as Integer truncated toward
    		// zero, so 25.9 is sent as 25.
    		req.setData("smtpPort", new Integer( new Double( getSmtpPort() ).intValue() ));
    		req.setData("minSecs", new Integer( new Double( getMinimumSeconds() ).intValue() ));
    		postTaskletRequest( req );
    	}
	}
	
	/**
	 * Replaces the map without rebuilding the rows; prepare or update does that.
	 */
	void setMonitors(Map monitors) 
	{
		_monitors = monitors;
	}
	
	private void updateMonitorList() 
	{
		int count = 0;
		// Rows follow the map's iteration order, and each row index also numbers that row's item
		// names.
		m_idMonitorList = new ItemDescriptor[_monitors.size()][3];
		Iterator iterator = _monitors.values().iterator();
		while (iterator.hasNext())
		{
			m_idMonitorList[count] = getMonitorDescriptor((EventMonitor)iterator.next(), count);
			count++;
		}
		//  if monitorList is empty, make sure button enabled state correct
		getUserTaskManager().setEnabled(
				"DeleteMonitorButton", (m_idMonitorList.length != 0));
		getUserTaskManager().setEnabled(
			"EditMonitorButton", (m_idMonitorList.length != 0));   
		// Every rebuild selects row 0, so panelAction finds a selected row whenever the list is
		// not empty; an empty list leaves the selection null.
		if (m_idMonitorList.length > 0) {
			int [] selection = new int [1];
			selection[0] = 0;
		    setMonitorListSelection(selection);
		} else {
		    setMonitorListSelection(null);
		}
		// Refreshes after the selection is set so the panel shows both the rebuilt rows and the
		// new selection.
		getUserTaskManager().refreshAllElements(); 
	}
	
	private ItemDescriptor[] getMonitorDescriptor(EventMonitor monitor, int count)
	{
		// The row index in each item name, as in "monitorName0", keeps the names distinct across
		// rows.
		ItemDescriptor name = new ItemDescriptor("monitorName"+count, monitor.getName());
	    ItemDescriptor description = new ItemDescriptor("monitorDescription"+count, monitor.getDescription());
	    ItemDescriptor enabled = new ItemDescriptor("monitorEnabled"+count, 
	    										monitor.isEnabled() ? "true" : "false");
		return new ItemDescriptor[] { name, description, enabled };
	}

}
