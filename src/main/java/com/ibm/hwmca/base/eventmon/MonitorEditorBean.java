/*
 * Holds the state behind the panel for creating or editing one event monitor. The owner first
 * supplies context through setObjectMap, setSelectedMonitor, setSelectedObjectNames,
 * setEmailAddresses, setTextFilters and setEditing. load gives the table fields empty non-null
 * values, and prepare then sets the limit flags and the event type, which rebuilds the
 * alphabetical object table from the object map. On any action other than CancelButton,
 * panelAction copies the fields into a PanelTaskletRequest and posts it; on cancel it disposes the
 * panel.
 */
package com.ibm.hwmca.base.eventmon;

import com.ibm.hwmca.fw.eventmon.EventMonitor;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class MonitorEditorBean extends PanelBean implements DataBean
{
    // Constant strings for trace and logging.
    private static final String TRACE_MASKT = "XLISTENT";
    private static final String TRACE_MASKF = "XLISTENF";
    private static final String TRACE_MASKD = "XLISTEND";

    private static final String THIS_CLASS = "MonitorEditorBean";

    /**
     * Sent as the "name" entry of the request that panelAction posts.
     */
    private String m_sMonitorName;
    private String m_sName;
    private String m_sMonitorDescription;
    private String [] m_sEventTypeSelection;
    /**
     * A table with one column, rebuilt by setEventTypeSelection: row i holds an ItemDescriptor
     * named "object"+i whose title is the i-th object title in sorted order.
     */
    private ItemDescriptor [][] m_idObjectSelection;
    private ColumnDescriptor [] m_cdObjectSelectionStructure;
    /**
     * Indexes of selected rows in m_idObjectSelection; panelAction turns them back into object
     * titles.
     */
    private int [] m_iObjectSelectionSelection;
    private String m_sTextFilter;
    /**
     * Built lazily from _textFilters on the first call to getTextFilterList.
     */
    private ValueDescriptor [] m_vdTextFilter;
    /**
     * Each limit flag starts false and enables or disables its own edit fields only when it
     * changes.
     */
    private boolean m_bLimitToTimes;
    private Calendar m_cStartTime;
    private Calendar m_cEndTime;
    private boolean m_bLimitToDays;
    private String [] m_sDaysSelection;
    private boolean m_bLimitToDates;
    private Calendar m_cStartDate;
    private Calendar m_cEndDate;
    private String m_sEmailAddress;
    private ValueDescriptor [] m_vdEmailAddress;

    public void setMonitorName(String sMonitorName) throws IllegalUserDataException {m_sMonitorName = sMonitorName;}

    public String getMonitorName(){return m_sMonitorName;}
    
    public void setName(String sName) throws IllegalUserDataException {m_sName = sName;}
    public String getName(){return m_sName;}

    public void setMonitorDescription(String sMonitorDescription) throws IllegalUserDataException {m_sMonitorDescription = sMonitorDescription;}
    
    public String getMonitorDescription(){return m_sMonitorDescription;}

    /**
     * The event type selection is a pulldown which acts as a top level filter and
     * then rebuilds the ObjectSelection object description list immediately.
     *
     * @param sEventTypeSelection selected event type
     */
    public void setEventTypeSelection(String [] sEventTypeSelection) throws IllegalUserDataException
    {
        m_sEventTypeSelection = sEventTypeSelection;
        // Only the first element of the array is used. It must be a key of _objectMap whose value
        // is a Map, or keySet throws NullPointerException.
        Map titleMap = (Map)_objectMap.get(sEventTypeSelection[0]);
        Set titleSet = titleMap.keySet();
        // The TreeSet sorts titles in String order and drops duplicates, so titles {"B","A"}
        // become row 0 "A" (object0) and row 1 "B" (object1).
        SortedSet sortedTitleSet = new TreeSet();
        sortedTitleSet.addAll( titleSet );
        // Preselect rows only when editing a monitor of this event type.
        boolean bBuildRowSelectionArray = (_selectedMonitor != null) && _selectedMonitor.getItemNameInUI().equals(sEventTypeSelection[0]);

        // Now run through the item titles and create a structure that
        // has the item descriptors ordered alphabetically top down.
        m_idObjectSelection = new ItemDescriptor[sortedTitleSet.size()][1];
        // The row index also goes into each descriptor name, so names follow alphabetical
        // position, not insertion order.
        int iCount = 0;
        List selectedRows = new ArrayList();
        // Run through the object names now for this event item type
        String sTitle = null;
        for( Iterator i = sortedTitleSet.iterator(); i.hasNext(); )
        {
            sTitle = (String)i.next();
            m_idObjectSelection[iCount][0] = new ItemDescriptor("object"+iCount, sTitle);
            // Rows are matched to the monitor being edited by title, so _selectedObjectNames must
            // already be set when prepare runs for an existing monitor.
            if( bBuildRowSelectionArray && _selectedObjectNames.contains(sTitle) )
            {
                selectedRows.add(new Integer(iCount));
            }
            iCount++;
        } 
        // For any other type the selection is reset to empty, so no indexes from an earlier,
        // longer table can point past the rows rebuilt here.
        if( bBuildRowSelectionArray )
        {
            setObjectSelectionSelection(intArrayFromIntegerList(selectedRows));
        }
        else
        {
            int [] iSelection = new int[0];
            setObjectSelectionSelection(iSelection);
        }    
        // Redraws the panel so it shows the new rows and selection.
        getUserTaskManager().refreshAllElements();
    }

    /**
     * Copies the Integer elements in iteration order into an int array; any other element type
     * throws ClassCastException.
     */
    private int [] intArrayFromIntegerList(List listOfIntegers)
    {
        int iCount = 0;
        int [] intArray = new int[listOfIntegers.size()];
        for( Iterator i = listOfIntegers.iterator(); i.hasNext(); ) 
        {
            intArray[iCount] = ((Integer)i.next()).intValue();
            iCount++;
        }
        return intArray;
    }

    public String [] getEventTypeSelection(){return m_sEventTypeSelection;}

    public void setObjectSelectionSelection(int [] iObjectSelectionSelection) throws IllegalUserDataException {m_iObjectSelectionSelection = iObjectSelectionSelection;}

    public int [] getObjectSelectionSelection(){return m_iObjectSelectionSelection;}

    public void setObjectSelectionRowAt(int iRow, ItemDescriptor [] idRow) throws IllegalUserDataException {m_idObjectSelection[iRow] = idRow;}

    public ItemDescriptor [] getObjectSelectionRowAt(int iRow){return m_idObjectSelection[iRow];}
    public int getObjectSelectionRowCount(){return m_idObjectSelection.length;}
    public int getObjectSelectionRowStatus(){return 3;}

    public ColumnDescriptor [] getObjectSelectionRowStructure(){return m_cdObjectSelectionStructure;}

    /**
     * @return ValueDescriptor[] containing text filter value descriptors. 
     */
    public ValueDescriptor [] getTextFilterList()
    {
        // Built once only: later calls return the cached array even if setTextFilters has been
        // given a new array since. _textFilters must be set before the first call.
        if( m_vdTextFilter == null )
        {
            m_vdTextFilter = new ValueDescriptor[_textFilters.length];
            for( int i = 0; i < _textFilters.length; i++ )
            {
                m_vdTextFilter[i] = new ValueDescriptor("textFilter"+i, _textFilters[i]);
            }
        }
        return m_vdTextFilter;
    }

    public void setTextFilter(String sTextFilter) throws IllegalUserDataException {m_sTextFilter = sTextFilter;}

    public String getTextFilter(){return m_sTextFilter;}

    /**
     * Comparing with the current value means that on a fresh bean, where the flag is already
     * false, setLimitToTimes(false) leaves enablement untouched.
     */
    public void setLimitToTimes(boolean bLimitToTimes) throws IllegalUserDataException
    {
        if( bLimitToTimes != m_bLimitToTimes )
        {
            m_bLimitToTimes = bLimitToTimes;
            getUserTaskManager().setEnabled("StartTimeEdit",bLimitToTimes);
            getUserTaskManager().setEnabled("EndTimeEdit",bLimitToTimes);
        }
    }

    public boolean isLimitToTimes(){return m_bLimitToTimes;}

    public void setStartTime(Calendar cStartTime) throws IllegalUserDataException {m_cStartTime = cStartTime;}

    public Calendar getStartTime(){return m_cStartTime;}

    public void setEndTime(Calendar cEndTime) throws IllegalUserDataException {m_cEndTime = cEndTime;}

    public Calendar getEndTime(){return m_cEndTime;}

    /**
     * These element names are the same strings as UI_DAY_STRING_ARRAY, so the seven day controls
     * are enabled together with the flag.
     */
    public void setLimitToDays(boolean bLimitToDays) throws IllegalUserDataException
    {
        if( bLimitToDays != m_bLimitToDays )
        {
            m_bLimitToDays = bLimitToDays;
            getUserTaskManager().setEnabled("String6",bLimitToDays);
            getUserTaskManager().setEnabled("String8",bLimitToDays);
            getUserTaskManager().setEnabled("String9",bLimitToDays);
            getUserTaskManager().setEnabled("String10",bLimitToDays);
            getUserTaskManager().setEnabled("String11",bLimitToDays);
            getUserTaskManager().setEnabled("String15",bLimitToDays);
            getUserTaskManager().setEnabled("String16",bLimitToDays);
        }
    }

    public boolean isLimitToDays(){return m_bLimitToDays;}

    public void setDaysSelection(String [] sDaysSelection) throws IllegalUserDataException {m_sDaysSelection = sDaysSelection;}

    public String [] getDaysSelection(){return m_sDaysSelection;}

    /**
     * The same change-only rule as setLimitToTimes applies, here to the start and end date edit
     * fields.
     */
    public void setLimitToDates(boolean bLimitToDates) throws IllegalUserDataException
    {
        if( bLimitToDates != m_bLimitToDates )
        {
            m_bLimitToDates = bLimitToDates;
            getUserTaskManager().setEnabled("StartDateEdit",bLimitToDates);
            getUserTaskManager().setEnabled("EndDateEdit",bLimitToDates);
        }
    }

    public boolean isLimitToDates(){return m_bLimitToDates;}

    public void setStartDate(Calendar cStartDate) throws IllegalUserDataException {m_cStartDate = cStartDate;}

    public Calendar getStartDate(){return m_cStartDate;}

    public void setEndDate(Calendar cEndDate) throws IllegalUserDataException {m_cEndDate = cEndDate;}

    public Calendar getEndDate(){return m_cEndDate;}

    /**
     * @return ValueDescriptor[] containing email address value descriptors. 
     */
    public ValueDescriptor [] getEmailAddressList()
    {
        // Cached like the text filter list, from whatever _emailAddresses holds at the first call.
        if( m_vdEmailAddress == null )
        {
            m_vdEmailAddress = new ValueDescriptor[_emailAddresses.length];
            for( int i = 0; i < _emailAddresses.length; i++ )
            {
                m_vdEmailAddress[i] = new ValueDescriptor("emailAddress"+i, _emailAddresses[i]);
            }
        }
        return m_vdEmailAddress;
    }

    public void setEmailAddress(String sEmailAddress) throws IllegalUserDataException {m_sEmailAddress = sEmailAddress;}

    public String getEmailAddress(){return m_sEmailAddress;}

    public Capabilities getCapabilities(){return null;}
    public void verifyChanges() throws IllegalUserDataException
    {
    }

    /**
     * Empty arrays, not null, so the table getters and panelAction can read lengths before prepare
     * has run.
     */
    public void load ()
    {
        m_cdObjectSelectionStructure = new ColumnDescriptor[0];
        m_iObjectSelectionSelection = new int[0];
    }

    /**
     * Builds trace text of the editable fields through EventMonitor.appendMember. The object table
     * and its selection are not included.
     */
    public StringBuffer dump()
    {
        StringBuffer buff = new StringBuffer();
        EventMonitor.appendMember(buff, "m_sMonitorName", getMonitorName());
        EventMonitor.appendMember(buff, "m_sMonitorDescription", getMonitorDescription());
        EventMonitor.appendMember(buff, "m_sEventTypeSelection", getEventTypeSelection());
        EventMonitor.appendMember(buff, "m_sTextFilter", getTextFilter());
        EventMonitor.appendMember(buff, "m_bLimitToTimes", isLimitToTimes());
        EventMonitor.appendMember(buff, "m_cStartTime", getStartTime());
        EventMonitor.appendMember(buff, "m_cEndTime", getEndTime());
        EventMonitor.appendMember(buff, "m_bLimitToDays", isLimitToDays());
        EventMonitor.appendMember(buff, "m_sDaysSelection", getDaysSelection());
        EventMonitor.appendMember(buff, "m_bLimitToDates", isLimitToDates());
        EventMonitor.appendMember(buff, "m_cStartDate", getStartDate());
        EventMonitor.appendMember(buff, "m_cEndDate", getEndDate());
        EventMonitor.appendMember(buff, "m_sEmailAddress", getEmailAddress());
        return buff;
    }

    public void save ()
    {
    }

    /**
     * The limit flags are set before the event type. setEventTypeSelection then rebuilds the
     * object rows and, when editing, preselects the monitor's objects.
     */
    public void prepare()
    {
		if (_selectedMonitor != null) {
			setLimitToDates(_selectedMonitor.isLimitedToDates());
			setLimitToTimes(_selectedMonitor.isLimitedToTimes());
			setLimitToDays(_selectedMonitor.isLimitedToDays());
			String type[]={_selectedMonitor.getItemNameInUI()};
			setEventTypeSelection(type);
		}
		else {
			setLimitToDates(false);
			setLimitToTimes(false);
			setLimitToDays(false);
			// A new monitor starts on the "StateChangesItem" type with no selected rows, because
			// _selectedMonitor is null.
			String type[]={"StateChangesItem"};
			setEventTypeSelection(type);
		}
		// While editing, the name field is disabled, so an existing monitor keeps the name it was
		// saved under.
		getUserTaskManager().setEnabled("MonitorNameEdit", !_editing);
	}

    public void panelAction(TaskActionEvent event)
    {
        String originator = event.getElementName();

        if( !originator.equals("CancelButton") ) {
            PanelTaskletRequest req = new PanelTaskletRequest();
            req.setData("event",event);
            req.setData("name",m_sMonitorName);
            req.setData("description",m_sMonitorDescription);
            // Needs prepare to have run first; otherwise the event type selection is null and this
            // throws NullPointerException.
            req.setData("type",getEventTypeSelection()[0]);
            String textFilter = getTextFilter();
            String emailAddress = getEmailAddress();
            req.setData("regex",textFilter);
            req.setData("email",emailAddress);
            req.setData("limitToTimes",new Boolean(isLimitToTimes()));
            // The start and end entries appear only when their flag is true, so the receiver must
            // read the Boolean flag before it looks for them.
            if( isLimitToTimes() )
            {
                req.setData("startTime",getStartTime());
                req.setData("endTime",getEndTime());
            }
            req.setData("limitToDates",new Boolean(isLimitToDates()));
            if( isLimitToDates() )
            {
                req.setData("startDate",getStartDate());
                req.setData("endDate",getEndDate());
            }
            getDaysSelection();
            req.setData("limitToDays",new Boolean(isLimitToDays()));
            if( isLimitToDays() )
            {
                String [] daysSelection = getDaysSelection();
                List dayIndexList = new ArrayList(daysSelection.length);
                for( int i = 0; i < daysSelection.length; i++ )
                {
                    // Turns each day element name back into its index, for example "String9"
                    // becomes 1. A name not in the list would give -1.
                    dayIndexList.add(new Integer(UI_DAY_STRING_LIST.indexOf(daysSelection[i])));
                }
                req.setData("days",dayIndexList);
            }
            int [] selectedObjects = getObjectSelectionSelection();
            List objectNames = new ArrayList(selectedObjects.length);
            for( int i = 0; i < selectedObjects.length; i++ )
            {
                // Each selected row index gives the title of that row's single item, which is the
                // object name the receiver gets.
                objectNames.add(getObjectSelectionRowAt(selectedObjects[i])[0].getTitle());
            }
            req.setData("objectNames",objectNames);
            // The whole map for every event type is forwarded, not only the entry for the chosen
            // type.
            req.setData("objectMap",_objectMap);
            req.setData("editing", new Boolean(_editing));
            postTaskletRequest(req);
        } else {
            // Dispose on cancel.
            dispose();
        }
    }

    /**
     * Set through setEditing; controls whether the name field is enabled and is sent as the
     * "editing" entry.
     */
    private boolean _editing = false;
    /**
     * A null value means a new monitor is being created; otherwise it supplies the limit flags and
     * the event type in prepare.
     */
    private EventMonitor _selectedMonitor;
	private String [] _emailAddresses;
	private String [] _textFilters;
	/**
	 * Keyed by event type name; each value is a Map whose keys are the object titles shown in the
	 * table.
	 */
	private Map _objectMap;
	/**
	 * The titles to preselect when the monitor being edited has the event type currently shown.
	 */
	private Set _selectedObjectNames;

	public void setEditing( boolean setting )
	{
		_editing = setting;
	}
    
	public void setSelectedMonitor(EventMonitor selectedMonitor)
	{
        _selectedMonitor = selectedMonitor;
	}

	public void setEmailAddresses(String [] emailAddresses)
	{
		_emailAddresses = emailAddresses;
	}

	public void setTextFilters(String [] textFilters)
	{
		_textFilters = textFilters;
	}

	public void setSelectedObjectNames(Set objectNames)
	{
		_selectedObjectNames = objectNames;
	}
    
    /**
     * Position i is the day index, so this order ties the stored Integer indexes to the panel
     * element names, both here and in panelAction.
     */
    private static final String [] UI_DAY_STRING_ARRAY = 
        {
            "String6", "String9", "String10", "String11", "String8", "String15", "String16" // order important
        };

    /**
     * A fixed-size List view of the array, used for indexOf lookups in panelAction.
     */
    private static final List UI_DAY_STRING_LIST = Arrays.asList( UI_DAY_STRING_ARRAY );
    
    /**
     * Converts a list of day indexes into the UI day selection.
     * 
     * @param selectedDays list of Integer day indexes
     */
    public void setDaysSelection(List selectedDays)
    {
        int iCount = 0;
        String [] daysSelection = new String[selectedDays.size()]; 
        for( Iterator i = selectedDays.iterator(); i.hasNext(); )
        {
            // Each index must lie in 0..6, or the array access throws
            // ArrayIndexOutOfBoundsException; for example, index 4 maps to "String8".
            daysSelection[iCount] = UI_DAY_STRING_ARRAY[((Integer)i.next()).intValue()];
            iCount++;
        }
        // The String[] argument selects the array overload, which stores the result directly.
        setDaysSelection(daysSelection);
    }

    public void setObjectMap(Map objectMap)
    {
        _objectMap = objectMap;
    }
}
