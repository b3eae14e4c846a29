/*
 * Backs the test event generator panel: before prepare, the owner supplies a map from event type
 * to a map keyed by object title (setObjectMap) and the preset event type (setSelectedEventType),
 * and supplies example texts (setExampleText) before the event text list is first read. prepare
 * selects the preset type, which rebuilds the object list from that type's titles. panelAction
 * turns every button except Cancel into a tasklet request carrying the chosen type, text, time,
 * date and object.
 */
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
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * This class represents the data interface for the Event
 * generator panel.  It holds an event type selection,
 * an object selection list, example event texts
 * and an event time and date.
 */
public class TestEventGeneratorBean extends PanelBean implements DataBean
{
    private final static String TRACE_MASKT = "XLISTENT";
    
    private final static String TRACE_MASKF = "XLISTENF";
  
    private final static String TRACE_MASKD = "XLISTEND";
    
    private final static String THIS_CLASS = "TestEventGeneratorBean";

    private String[] m_sEventTypeSelection;	
    private ItemDescriptor [][] m_idObjectSelection;	
    private ColumnDescriptor[] m_cdObjectSelectionStructure;	
    private int [] m_iObjectSelectionSelection;	
    private String m_sEventText;	
    private ValueDescriptor [] m_vdEventText;	
    private Calendar m_cEventTime;	
    private Calendar m_cEventDate;
    private Map _objectMap;
    private String _selectedObjectName;
    private String _selectedEventType;
    private String [] _examples;

    public TestEventGeneratorBean()
    {
         super();
    }
   
    public void setEventTypeSelection( String[] eventTypeList ) throws IllegalUserDataException
	{
		Trace.trace( TRACE_MASKF, 
  					 "--> TestEventGeneratorBean.setEventTypeSelection:  " );
		
		 m_sEventTypeSelection = eventTypeList;
		 
		 // Every entry is traced, but only element 0 is used below to choose the objects.
		 for ( int i = 0; i < eventTypeList.length; i ++ )
		 {
			 Trace.trace( TRACE_MASKF, 
		  			 	  "TestEventGeneratorBean.setEventTypeSelection:  " +
		  			 	  i + "=" + eventTypeList [ i ] );
		 }
		 
		 // rebuild the object list from the objects of the selected event type, sorted by title
		 Map titleMap = (Map) _objectMap.get(eventTypeList[0]);
		 // The keys of the per-type map are the object titles shown in the list; a type missing
		 // from the object map gives a null map here.
		 Set titleSet = titleMap.keySet();
		 // A TreeSet orders the titles naturally, so titles "B" and "A" become row 0 "A" and row 1
		 // "B", and the row index matches the sorted position.
		 SortedSet sortedTitleSet = new TreeSet();
		 sortedTitleSet.addAll(titleSet);
		 // The list is replaced outright, so rows from an earlier type do not survive a type
		 // change.
		 m_idObjectSelection = new ItemDescriptor[sortedTitleSet.size()][1];
		 int count = 0;
		 Iterator iterator = sortedTitleSet.iterator();
		 while (iterator.hasNext())
		 {
			 // Each row has one column, with ids "testobject0", "testobject1" and so on in sorted
			 // order.
			 m_idObjectSelection[count][0] = new ItemDescriptor(
			 			"testobject" + count, (String)iterator.next());
			 Trace.trace(TRACE_MASKF, 
			             "TestEventGeneratorBean.setEventTypeSelection:  added" + 
			             " ItemDescriptor for " + m_idObjectSelection[count][0].getTitle() );
			 count++;
		 }
		 // Refreshes the panel so it shows the rebuilt rows.
		 getUserTaskManager().refreshAllElements(); 
		 Trace.trace( TRACE_MASKF, 
		 			  "<-- TestEventGeneratorBean.setEventTypeSelection:  " );
	}
    
	public String[] getEventTypeSelection()
	{
		return m_sEventTypeSelection;
	}
	   
    public void setObjectSelectionSelection( int [] objectList ) throws IllegalUserDataException
	{
		m_iObjectSelectionSelection = objectList;
	}
    
    public int [] getObjectSelectionSelection()
	{
		return m_iObjectSelectionSelection;
	}
	   
    public void setObjectSelectionRowAt( int index, ItemDescriptor [] itemDescriptor ) throws IllegalUserDataException
		{
			m_idObjectSelection [ index ] = itemDescriptor;
		}
	   
    public ItemDescriptor [] getObjectSelectionRowAt( int index )
		{
			return m_idObjectSelection [ index ];
		}
	   
    public int getObjectSelectionRowCount()
		{
			return m_idObjectSelection.length; 
		}
	   
    public int getObjectSelectionRowStatus()
		{
			return 3;
		}
	   
    public ColumnDescriptor[] getObjectSelectionRowStructure()
		{
			return m_cdObjectSelectionStructure;
		}
	   
    public ValueDescriptor[] getEventTextList()
		{
			if (m_vdEventText == null) {
			    // Built only on the first call and then kept, so examples set after that are not
			    // shown; _examples must be set before this call.
			    m_vdEventText = new ValueDescriptor[_examples.length];	
			    for (int i = 0; i < _examples.length; i++) {
			    	m_vdEventText[i] = new ValueDescriptor("example"+i, _examples[i]);
			    }
			}
			return m_vdEventText;
		}
	   
    public void setEventText( String m_sEventText ) throws IllegalUserDataException
	{
		this.m_sEventText = m_sEventText;
	}
	   
    public String getEventText()
		{
			return m_sEventText;
		}
	   
    public void setEventTime( Calendar m_cEventTime ) throws IllegalUserDataException
	{
		this.m_cEventTime = m_cEventTime;
	}
	   
    public Calendar getEventTime()
		{
			return m_cEventTime;
		}
	   
    public void setEventDate( Calendar m_cEventDate ) throws IllegalUserDataException
	{
		this.m_cEventDate = m_cEventDate;
	}
	   
    public Calendar getEventDate()
		{
			return m_cEventDate;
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
	 * Resets the object selection and sets the event time
	 * and date to now.
	 */                 
	public void load() 
		{
			m_cdObjectSelectionStructure = new ColumnDescriptor[0];
			// Starts with an empty selection, so a button press before any row is picked posts a
			// request without an object.
			m_iObjectSelectionSelection = new int[0];
			// Time and date get separate Calendar instances, both set to the moment of loading.
			m_cEventTime = Calendar.getInstance();
			m_cEventDate = Calendar.getInstance();
		}

	/**
	 * Nothing is saved.
	 */
	public void save() 
		{
		}
   
	/**
	 * Selects the preset event type, which fills the object list.
	 */
	public void prepare() 
	{
		// Wrapped in a one-element array because setEventTypeSelection reads element 0 as the
		// type.
		String [] eventType = { _selectedEventType };
		setEventTypeSelection(eventType);
	}
    
    public StringBuffer dump()
    {
          StringBuffer buff = new StringBuffer();

          EventMonitor.appendMember(buff, "m_sEventTypeSelection", getEventTypeSelection());
          EventMonitor.appendMember(buff, "m_sEventText", getEventText());
          EventMonitor.appendMember(buff, "m_cEventTime", getEventTime());
          EventMonitor.appendMember(buff, "m_cEventDate", getEventDate());

          return buff;
    }
    
	/**
	 * Handle events from UTM
	 */
	public void panelAction(TaskActionEvent event) 
	{
    	String originator = event.getElementName();
    	// Cancel only disposes the panel; no request is posted.
    	if (originator.equals("CancelButton")) {
			dispose();
    	} else {
    		PanelTaskletRequest req = new PanelTaskletRequest();
    		req.setData("event", event);
    		// Reads element 0 outside the try block, so the type selection must already be set, as
    		// prepare does.
    		req.setData("type", getEventTypeSelection()[0]);
    		req.setData("text", getEventText());
    		req.setData("time", getEventTime());
    		req.setData("date", getEventDate());
    		try {
    		    // With an empty selection this index throws, the exception is swallowed, and the
    		    // request is posted without "objectName" and "objectMap".
    		    int selectedObjectRow = getObjectSelectionSelection()[0];
    		    req.setData("objectName", getObjectSelectionRowAt(selectedObjectRow)[0].getTitle());
    		    req.setData("objectMap", _objectMap);
    		} catch (Exception e) {}
    		postTaskletRequest( req );
    	}
	}
	
	public void setExampleText(String [] examples) 
	{
		_examples = examples;
	}
	
	public void setSelectedObjectName(String name) 
	{
		_selectedObjectName = name;
	}
	
	public void setSelectedEventType(String type) 
	{
		_selectedEventType = type;
	}
	
	public void setObjectMap(Map map) 
	{
		_objectMap = map;
	}
}
