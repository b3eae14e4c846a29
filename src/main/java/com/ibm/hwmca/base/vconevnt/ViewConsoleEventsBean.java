/*
 * Holds console event rows for a three-column table of date, time and event text, and rebuilds the
 * column item lists whenever the order or time range changes. Rows arrive through
 * setItemDescriptorInfo as four-string arrays: date text, time text, event text and the timestamp
 * in milliseconds as a decimal string. The full set stays in m_transdata and the subset on display
 * in m_subtransdata. prepare fills the table from the full set, update narrows the subset to rows
 * at or before a chosen end time, and panelAction switches the order or asks the tasklet for the
 * time-range panel. Each rebuild goes through populateTable, which also asks the task manager to
 * redraw the table.
 */
package com.ibm.hwmca.base.vconevnt;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Calendar;
import java.util.Date;

/**
 * <code>ViewConsoleEventsBean</code> is the data bean for the console events panel.
 */											 

public class ViewConsoleEventsBean extends PanelBean implements DataBean
															 				  	   
{												
										
	private static final String TRACE_MASKT = "HVCEDBNT";
	private static final String TRACE_MASKF = "HVCEDBNF";
	private static final String TRACE_MASKD = "HVCEDBND";
		
	/**
	 * Every row passed to setItemDescriptorInfo, or null when none was given; update always slices
	 * from this array, so each time-range change starts from the whole set rather than the
	 * previous subset.
	 */
	private String[][]m_transdata;
	/**
	 * Rows on display; it starts as the same array as m_transdata, and update replaces it with a
	 * tail of that array whose row arrays are shared, not copied.
	 */
	private String[][]m_subtransdata;
	/**
	 * Remembered so that update rebuilds the table in the order last picked from the View menu.
	 */
	private boolean m_isReversed=false;

	private String[] m_sDateCol;
	/**
	 * Holds one item per row, and its length is the row count reported to the table.
	 */
	private ItemDescriptor[] m_idDateCol;
	private String[] m_sTimeCol;
	private ItemDescriptor[] m_idTimeCol;
	private String[] m_sEventCol;
	private ItemDescriptor[] m_idEventCol;
	private ItemDescriptor[] m_idViewConsoleEventsTable;
	private ColumnDescriptor[]	m_cdViewConsoleEventsTableStructure;
	private int[] m_iViewConsoleEventsTableSelection;

	/**
	 * Get the record format.
	 */

	public ColumnDescriptor [] getViewConsoleEventsTableRowStructure()
	{
		return m_cdViewConsoleEventsTableStructure;	
	}

	/**
	 * Get the row status.
	 */

	public int getViewConsoleEventsTableRowStatus()
	{
		return 3;
	}

	
	/**
	 * Get the number of rows.
	 */

	public int getViewConsoleEventsTableRowCount()
	{
		Trace.trace(TRACE_MASKT, ">> getViewConsoleEventsTableRowCount: length = "
		+m_idDateCol.length);
		// The row count comes from the date column only; populateTable sizes all three column
		// lists equally, so any of them would give the same number.
		return m_idDateCol.length;
	}

	/**
	 * Get a specific row.
	 */

	public ItemDescriptor[] getViewConsoleEventsTableRowAt(int CidKey)
	{

		// CidKey is not consulted; the one stored descriptor array is returned for every row.
		return m_idViewConsoleEventsTable;
	}

	/**
	 * Set a specific row.
	 */

	public void setViewConsoleEventsTableRowAt(int CidKey, ItemDescriptor[] id) 
							throws IllegalUserDataException
	{				
		m_idViewConsoleEventsTable = id;
	}

	/**
	 * Retrieve the table selection.
	 */

	public int[] getViewConsoleEventsTableSelection()
	{
		return m_iViewConsoleEventsTableSelection;
	}

	/**
	 * Set the table selection.
	 */

	public void setViewConsoleEventsTableSelection(int select[]) 
													throws IllegalUserDataException
	{
		m_iViewConsoleEventsTableSelection = select;
	}

	/**
	 * Retrieve the capabilities.
	 */
												
	public Capabilities getCapabilities()
	{							
		return null;	
	}										
										
										
	/**
	 * Verify changes from the user.
	 */																														

	public void verifyChanges() throws IllegalUserDataException 
	{								
	}									
										
										
	/**
	 * Save data for later update.
	 */
																				  	
	public void save()
	{										
	}										
	
	public ItemDescriptor [] getDateColList()									  
	
	{										
		return m_idDateCol;								  
	}

	public void setDateColList(ItemDescriptor [] itemDescriptor)
									throws IllegalUserDataException	  
	{									
		m_idDateCol = itemDescriptor;						  
	}	

	public String [] getDateColSelection()								  
	{										
		return m_sDateCol;							  
	}

	public void setDateColSelection(String [] stationID)				  
									throws IllegalUserDataException	  
	{	
		m_sDateCol = stationID;							  		
	}

	public ItemDescriptor [] getTimeColList()									  
	{										
		return m_idTimeCol;								  
	}

	public void setTimeColList(ItemDescriptor [] itemDescriptor)
									throws IllegalUserDataException	  
	{									
		m_idTimeCol = itemDescriptor;						  
	}	

	public String [] getTimeColSelection()								  
	{										
		return m_sTimeCol;							  
	}

	public void setTimeColSelection(String [] stationID)				  
									throws IllegalUserDataException	  
	{										
		m_sTimeCol = stationID;							  
	}

	public ItemDescriptor [] getEventColList()									  
	{										
		return m_idEventCol;								  
	}

	public void setEventColList(ItemDescriptor [] itemDescriptor)
									throws IllegalUserDataException	  
	{									
		m_idEventCol = itemDescriptor;						  
	}	

	public String [] getEventColSelection()								  
	{										
		return m_sEventCol;							  
	}

	public void setEventColSelection(String [] stationID)				  
									throws IllegalUserDataException	  
	{										
		m_sEventCol = stationID;							  
	}

	/**
	 * Load the data for use in prepare().
	 */

	public void load()
	{
		// Empty arrays rather than null let the getters and getViewConsoleEventsTableRowCount run
		// before any rows are loaded.
		m_sDateCol	= new String[0];									  
		m_idDateCol	= new ItemDescriptor[0];				  
		m_sTimeCol	= new String[0];									  
		m_idTimeCol	= new ItemDescriptor[0];				  
		m_sEventCol	= new String[0];									  
		m_idEventCol	= new ItemDescriptor[0];				  
		

		m_idViewConsoleEventsTable = new ItemDescriptor[0];
		m_cdViewConsoleEventsTableStructure = new ColumnDescriptor[0];
		m_iViewConsoleEventsTableSelection = new int[0];
	}

	/**
	 * Populate table.
	 */

	public void populateTable(String[][]taskData, boolean isReverse)
	{

		Trace.trace(TRACE_MASKT, ">> populateTable: taskData.length = "
		+taskData.length);
		// All three lists are sized to the row count, so an empty taskData gives an empty table; a
		// null taskData already throws at the trace above.
		m_idDateCol = new ItemDescriptor[taskData.length];
		m_idTimeCol = new ItemDescriptor[taskData.length];
		m_idEventCol = new ItemDescriptor[taskData.length];
		
		if (isReverse)
		{
			// A reverse fill puts row i at position length-1-i, while its item names keep the
			// original index: with three rows, row 0 lands at position 2 as date0, time0 and
			// event0.
			for(int i=0; i<taskData.length; i++)
			{
				m_idDateCol[taskData.length-1-i] = new ItemDescriptor("date"+((new Integer(i)).toString()),taskData[i][0]);
				m_idTimeCol[taskData.length-1-i] = new ItemDescriptor("time"+((new Integer(i)).toString()),taskData[i][1]);
				m_idEventCol[taskData.length-1-i] = new ItemDescriptor("event"+((new Integer(i)).toString()),taskData[i][2]);
			}
		}
		else
		{
			for(int i=0; i<taskData.length; i++)
			{
				m_idDateCol[i] = new ItemDescriptor("date"+((new Integer(i)).toString()),taskData[i][0]);
				m_idTimeCol[i] = new ItemDescriptor("time"+((new Integer(i)).toString()),taskData[i][1]);
				m_idEventCol[i] = new ItemDescriptor("event"+((new Integer(i)).toString()),taskData[i][2]);
			}
		}
		// The rebuilt lists only reach the screen once the table element under this bean's mount
		// prefix is refreshed.
		userTaskManager.refreshElement(getMountPrefix()
		+"ViewConsoleEventsTable");
	}

	/**
	 * Set the information for itemdescriptor.
	 */

	public void setItemDescriptorInfo( String[][]taskData)
	{
		// Both fields point at one array, so until update runs the displayed subset is the whole
		// set.
		m_transdata = taskData;
		m_subtransdata = taskData;
	}

	/**
	 * Find the limit of transaction data
	 */

	public int findLimit(String[][]taskDataIn, Date lowerLimit)
	{
		// Returns the index of the first row whose timestamp, cut to whole seconds, is not after
		// the limit cut the same way, or the row count when no row qualifies. Example: a limit of
		// 12345 ms becomes 12000; for rows holding 15000, 12900 and 9000, row 1 becomes 12000 and
		// matches, so the result is 1. Because update keeps the rows from this index on, the cut
		// fits rows ordered newest first.
		int retval = taskDataIn.length;
		long testData=0;
		long hundredths= 0;
		long testLimit = lowerLimit.getTime();
		testLimit = testLimit -(testLimit%1000);
			for (int i=0; i<taskDataIn.length; i++)
				{
					// Column 3 must hold a decimal millisecond count; any other text throws
					// NumberFormatException.
					testData = (new Long(taskDataIn[i][3])).longValue();		
					testData = testData -(testData%1000);			
					Trace.trace(TRACE_MASKT, "taskDataIn["+i+"][3] = "+taskDataIn[i][3]);
					Trace.trace(TRACE_MASKT, "testData = "+testData+",hundredths= "+hundredths+",testLimit = "+testLimit+", i="+i);
				if (testLimit>=testData)
				{
					retval =i; break;
				}

				}
			return retval;
	}

	/**
	 * Find the upper limit of transaction data
	 */

	public int findUpperLimit(String[][]taskDataIn, Date upperLimit)	
	{									
		// Scans from the last row back and returns the index of the first row met whose timestamp
		// is after the limit, or the row count when there is none. With a limit of 12000 and rows
		// 15000, 12900 and 9000, row 2 fails and row 1 matches, giving 1. Unlike findLimit, no
		// rounding to seconds is applied.
		int retval = taskDataIn.length;			
		long testData=0;				
			for (int i=taskDataIn.length-1; i>=0; i--)	
				{						
					testData = (new Long(taskDataIn[i][3])).longValue();	
				if (testData > upperLimit.getTime()) 
				{					
					// Setting i to -1 ends the loop after this pass, like a break.
					retval =i; i=-1;		
				}							
				}							
			return retval;			
	}			

	/**
	 * parentalAction
	 */

	public void parentalAction(TaskActionEvent event,PanelBean parentBean)
	{
		Trace.trace(TRACE_MASKT, ">> parentalAction: ");
	}

	
	/**
	 * update: update the panel with which data subset
	 */

	public void update(Object newData)
	{
		Trace.trace(TRACE_MASKT, ">> update: newData = "+newData);

		// newData must be a Calendar array whose element 0 carries the end date and element 1 the
		// end time; when the date is null, nothing changes.
		Calendar[] dateArray = (Calendar[])newData;
		Calendar newendDate = dateArray[0];
		Calendar newendTime = dateArray[1];
		// This starts from the current moment, so the millisecond field keeps the current value;
		// findLimit cuts both sides to whole seconds, so that field does not affect the result.
		Calendar testdate = Calendar.getInstance();
		if (newendDate !=null)
		{			
			testdate.set(Calendar.YEAR,newendDate.get(Calendar.YEAR));
			testdate.set(Calendar.MONTH,newendDate.get(Calendar.MONTH));
			testdate.set(Calendar.DAY_OF_MONTH,newendDate.get(Calendar.DAY_OF_MONTH));
			// The time element is read without a null check, so a non-null date requires a
			// non-null time.
			testdate.set(Calendar.HOUR_OF_DAY,newendTime.get(Calendar.HOUR_OF_DAY));
			testdate.set(Calendar.MINUTE,newendTime.get(Calendar.MINUTE));
			testdate.set(Calendar.SECOND,newendTime.get(Calendar.SECOND));
			testdate.getTime();
			Trace.trace(TRACE_MASKT, "update: testdate.getTime() = "+testdate.getTime());
		// This requires m_transdata to be set; when every row is after the end time, findLimit
		// returns the row count and the subset is empty.
		int upperLimit = findLimit(m_transdata,testdate.getTime());
			Trace.trace(TRACE_MASKT, "update: upperlimit = "+upperLimit);
		Trace.trace(TRACE_MASKT, "update: m_transdata.length = "+m_transdata.length);
		
		// Example: with ten rows and a cut at index 4, the subset holds rows 4 to 9 at positions 0
		// to 5.
		m_subtransdata = new String[m_transdata.length-upperLimit][4];
		
		Trace.trace(TRACE_MASKT, "update: m_subtransdata.length = "+m_subtransdata.length);
		for (int i=upperLimit; i<m_transdata.length;i++)
		{
			m_subtransdata[i-upperLimit]=m_transdata[i];			
		}
		populateTable(m_subtransdata,m_isReversed);
		}
	}

	/**
	 * Process panel events.
	 */

	public void panelAction(TaskActionEvent event)
	{
		Trace.trace(TRACE_MASKT, ">> panelAction: ");
	
		String elementName = event.getActionCommand();
		Trace.trace(TRACE_MASKT, ">>>CONSOLEEVENTSBEAN>>> panelAction: elementName is "+elementName);

		// Both order items rebuild from the current subset, so a narrowed time range survives a
		// change of order.
		if (elementName.equals("ViewMenu.InOrderOfOccurrenceItem"))
		 {
			m_isReversed=false;
			populateTable(m_subtransdata, false);
		}
		else if (elementName.equals("ViewMenu.InReverseOrderOfOccurrenceItem"))
		{
			m_isReversed=true;
			populateTable(m_subtransdata, true);
		}
		else if (elementName.equals("ViewMenu.UsingDifferentTimeRangeItem"))
		{		
			PanelTaskletRequest iPanelTaskletRequest = new PanelTaskletRequest();
			iPanelTaskletRequest.setData("event",event);
			// With no rows on display, only a null startendData is sent, and startendrefreshData
			// is left unset.
			if (m_subtransdata.length==0)
			{
				iPanelTaskletRequest.setData("startendData",null );
			}
			else
			{
				// These are the bounds of the shown subset: the last row's date, time and
				// milliseconds come first, then the first row's. startendrefreshData gives the
				// same six values for the full set, which is non-empty here because the subset was
				// cut from it.
				iPanelTaskletRequest.setData("startendData", 
			new String[] {
						m_subtransdata[m_subtransdata.length-1][0],
						m_subtransdata[m_subtransdata.length-1][1],
						m_subtransdata[m_subtransdata.length-1][3],
						m_subtransdata[0][0],
						m_subtransdata[0][1],
						m_subtransdata[0][3]});
				iPanelTaskletRequest.setData("startendrefreshData", 
					new String[] {
										m_transdata[m_transdata.length-1][0],
										m_transdata[m_transdata.length-1][1],
										m_transdata[m_transdata.length-1][3],
										m_transdata[0][0],
										m_transdata[0][1],
										m_transdata[0][3]});
			}
			// The event and both arrays match what ViewConsoleEventsTasklet.service reads to build
			// its ChangeTimeBean.
			postTaskletRequest(iPanelTaskletRequest);  	
		}
		else if (elementName.equals("ViewMenu.ExitItem")||
				elementName.equals("CANCEL"))
		{
			dispose();
		} else if (elementName.equals("OKButton"))
		{
			dispose();
		}
		Trace.trace(TRACE_MASKT, "<< panelAction: ");
	}

	/**
	 * Prepare for processing.
	 */

	public void prepare()
	{
		Trace.trace(TRACE_MASKT, ">> prepare: ");
		
		// The initial fill always uses occurrence order, matching the starting value of
		// m_isReversed. A null m_transdata resets everything to empty lists, as load does.
		if (m_transdata!=null)
		{
			populateTable(m_transdata,false);
		}
		else
		{
		m_sDateCol	= new String[0];									  
		m_idDateCol	= new ItemDescriptor[0];				  
		m_sTimeCol	= new String[0];									  
		m_idTimeCol	= new ItemDescriptor[0];				  
		m_sEventCol	= new String[0];									  
		m_idEventCol	= new ItemDescriptor[0];				  
	
		m_idViewConsoleEventsTable = new ItemDescriptor[0];
		m_cdViewConsoleEventsTableStructure = new ColumnDescriptor[0];
		m_iViewConsoleEventsTableSelection = new int[0];
		}
	
				
		Trace.trace(TRACE_MASKT, "<< prepare: ");
	}
}
