package com.ibm.hwmca.fw.schedops.beans;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 *  This class models the UI Bean storing the data for the date and time of
 *  a scheduled operation. The date, time, and tolerance values are stored in
 *  the Bean along with a routine to verify that the data is valid.
 *
 */

public class DateTimeBean extends PanelBean implements DataBean {
    /** Define the Class Name to be used for debug statements. */
    private final static String CLASS_NAME = "[DateTimeBean] ";

    /** Define the Trace Masks to be used in this class */
    private final static String TRACE_MASKT = "XTIMxxxT";
    private final static String TRACE_MASKF= "XTIMxxxF";
    private final static String TRACE_MASKD= "XTIMxxxD";

    /**
     * Item names are combined with getMountPrefix(); DEFAULT_WINDOW names the same item as
     * TEN_MIN_ITEM.
     */
    private final static String WINDOW_CHOICE = "TimeWindowChoice";
    private final static String DEFAULT_WINDOW = "TenMinItem";
    private final static String TEN_MIN_ITEM = "TenMinItem";
    private final static String TWENTY_MIN_ITEM = "TwentyMinItem";
    private final static String THIRTY_MIN_ITEM = "ThirtyMinItem";
    private final static String FORTY_MIN_ITEM = "FortyMinItem";
    private final static String FIFTY_MIN_ITEM = "FiftyMinItem";
    private final static String SIXTY_MIN_ITEM = "SixtyMinItem";

    /**
     * These fields stay null until prepare() runs, so parentalAction relies on prepare() having
     * run first.
     */
    private String m_sSelectListOutput;
    private Calendar m_cDateNumber;
    private Calendar m_cTimeNumber;
    private String[] m_sTimeWindowChoiceSelection;

    private ArrayList displayData;

    public DateTimeBean(String name, ArrayList data) {
        setBeanName(name);
        // The list is kept by reference; prepare() casts every element to LocalizableText.
        displayData = data;
    }

    public void prepare() {
        getUserTaskManager().setSelected(getMountPrefix() + TEN_MIN_ITEM, true);

        // Put up the list of selected objects in the SelectListOutput widget
        StringBuffer sbuffer = new StringBuffer();
        // Names are joined with two spaces and a trailing separator, e.g. "A  B  "; an empty list
        // gives "".
        Iterator i = displayData.iterator();
        while ( i.hasNext() ) {
            LocalizableText name = (LocalizableText)i.next();
            sbuffer.append(name.toString());
            sbuffer.append("  ");    
        }

        setSelectListOutput(sbuffer.toString());

        // Two separate instances are used so the date and time fields do not share one Calendar,
        // and changing one does not change the other.
        Calendar now = Calendar.getInstance();
        Calendar rightnow = Calendar.getInstance();

        setDateNumber( now );
        setTimeNumber( rightnow );

        // Assign the default selection
        setTimeWindowChoiceSelection(
            new String[] { getMountPrefix() + DEFAULT_WINDOW } );
    }

    /***
     * BEAN behavior methods
     *
     * Handler for all events from the panels associated with this bean
     *
     ***/

    /**
     *  Handler for the panels
     *  @param event the TaskEvent containing the data for the performed event.
     */

    public void panelAction( TaskActionEvent event ) {
        Trace.trace(TRACE_MASKT, CLASS_NAME+
            ">> panelAction() : "
            + "\n   Bean Name     : " + getBeanName()
            + "\n   CurrentElement: " + event.getCurrentElement()
            + "\n   ElementName   : " + event.getElementName()
            + "\n   ActionCommand : " + event.getActionCommand()
        );

        Trace.trace(TRACE_MASKT, "<< panelAction()");
    }

    /***
     *
     * Handler for all events from the panels of this bean
     *
     * Asks the userTaskManager for the current contents 
     * and sends it to the Tasklet.  
     *
     ***/

    public void parentalAction( TaskActionEvent event, PanelBean bean ) {
        Trace.trace(TRACE_MASKT, CLASS_NAME+
            "<> parentalAction() : "
            + "\n   Bean Name     : " + getBeanName()
            + "\n   CurrentElement: " + event.getCurrentElement()
            + "\n   ElementName   : " + event.getElementName()
            + "\n   ActionCommand : " + event.getActionCommand()
        );

        boolean dataOK = true;

        try {
            // Any exception here, of any type, is treated as invalid panel data and reported as
            // DATA_NOT_VALID instead of being rethrown.
            userTaskManager.storeAllElements(); 
        }
        catch(Exception sup) {  
            dataOK = false; 
        }

        Trace.trace(TRACE_MASKF, CLASS_NAME+
            " Panel data is valid : "+dataOK);

        if ( dataOK ) {
            // Both values are full Date objects; the tasklet receives the date and the time as
            // separate entries.
            Date date = getDateNumber().getTime();
            Date time = getTimeNumber().getTime();
    
            // Given the choice for the tolerance, determine the value in
            // milliseconds to place into the HashMap for this data.

            String[] choice = getTimeWindowChoiceSelection();
            Long tolerance = null;

            // Each tolerance is minutes times 60000 ms, e.g. 10 min = 600000 and 60 min = 3600000.
            // A choice matching none of these leaves WINDOW null, and an empty choice array
            // throws.
            if (choice[0].endsWith(TEN_MIN_ITEM)) {
                tolerance = new Long(600000);
            } else if (choice[0].endsWith(TWENTY_MIN_ITEM)){
                tolerance = new Long(1200000);
            } else if (choice[0].endsWith(THIRTY_MIN_ITEM)){
                tolerance = new Long(1800000);
            } else if (choice[0].endsWith(FORTY_MIN_ITEM)){
                tolerance = new Long(2400000);
            } else if (choice[0].endsWith(FIFTY_MIN_ITEM)){
                tolerance = new Long(3000000);
            } else if (choice[0].endsWith(SIXTY_MIN_ITEM)){
                tolerance = new Long(3600000);
            }
    
            // Package all of this data into the map of the TaskletRequest

            HashMap map = new HashMap();
            // The tasklet reads these by the keys DATE, TIME and WINDOW.
            map.put("DATE", date);
            map.put("TIME", time);
            map.put("WINDOW", tolerance);

            sendTaskletRequest("PANEL_DATA", map);
        } else {
            sendTaskletRequest("DATA_NOT_VALID", null);
        }
    }

    /***
     *
     * Sends a request to the Tasklet
     *
     ***/

    private void sendTaskletRequest(String action, Object data) {
        // The request name is the bean name, a dot and the action, e.g. "DateTime.PANEL_DATA" for
        // a bean named "DateTime".
        PanelTaskletRequest request = 
            new PanelTaskletRequest(getBeanName()+'.'+action);

        request.setData( "SOURCE", getBeanName());
        request.setData( "ACTION", action);  
        request.setData( "DATA", data);

        postTaskletRequest( request );
    }

    /*-------------------------------------------------------------------------*/
    /*---------------     DATA method for the Bean         --------------------*/
    /*-------------------------------------------------------------------------*/

    /**
     * Returns the text in the SelectListOutput field.
     * @return SelectListOutput text.
     */

    public String getSelectListOutput() {
        return m_sSelectListOutput;
    }

    /**
     * Sets the text in the SelectListOutput field.
     * @param selectListOutput SelectListOutput text.
     * @throws IllegalUserDataException this is allowed but ignored.
     */

    public void setSelectListOutput( String selectListOutput ) 
        throws IllegalUserDataException {

        m_sSelectListOutput = selectListOutput;
    }

    /**
     * Returns the date in date field
     * @return date Date object using default locale.
     * @see Date
     */

    public Calendar getDateNumber() {
        return m_cDateNumber;
    }

    /**
     * Sets the date in the date field
     * @param dateNumber Date using default locale.
     * @throws IllegalUserDataException if Date is not a valid Calendar object.
     */

    public void setDateNumber( Calendar dateNumber )
        throws IllegalUserDataException {

        // A null date is rejected with an exception, unlike a null time, which setTimeNumber
        // ignores.
        if ( dateNumber == null ) {
            Trace.trace(TRACE_MASKT, CLASS_NAME+ 
                "   Ignoring null date ... ");
            throw new IllegalUserDataException("A invalid null date was " +
                "specified. \nPlease enter a valid date.");
        }

        m_cDateNumber = dateNumber;
    }

    /**
     * Returns the time in the time field.
     * @return time Date using default locale.
     * @see Date
     */

    public Calendar getTimeNumber() {
        return m_cTimeNumber;
    }

    /**
     * Sets the time in the time field; a null time is ignored.
     * @param timeNumber Time using default locale.
     * @throws IllegalUserDataException this is allowed but ignored.
     */

    public void setTimeNumber( Calendar timeNumber)
        throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, CLASS_NAME+ 
            "<> setTimeNumber() : "
            +(timeNumber == null ? null : timeNumber.getTime()));

        // A null time keeps the previous value.
        if ( timeNumber == null ) {
            Trace.trace(TRACE_MASKT, CLASS_NAME+ 
                "   Ignoring null time ... ");
        } else {
            m_cTimeNumber = timeNumber;
        }
    }

    /******************************************************************************/
    /*  Accesors for the default time window drop down */
    /*                                                                            */
    /******************************************************************************/

    /**
     * Returns the selected choices in the TimeWindowChoice drop down.
     * @return array of selected item names.
     */

    public String[] getTimeWindowChoiceSelection() {
        return m_sTimeWindowChoiceSelection;
    }

    /**
     * Sets the selected item of the TimeWindowChoice (single select mode).
     * @param timeWindowChoiceSelection array holding the name of the item to be selected.
     * @throws IllegalUserDataException this is allowed but ignored.
     */

    public void setTimeWindowChoiceSelection( String[] timeWindowChoiceSelection )
        throws IllegalUserDataException {

        m_sTimeWindowChoiceSelection = timeWindowChoiceSelection;
    }

    /*--------------------------------------------------------------------------*/
    /*-------------------  Method of the DataBean interface          ------------*/
    /*--------------------------------------------------------------------------*/

    /**
     * Used to performs methods related to the data of the Bean.
     */

    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * Used to verify changes in the Bean are valid
     */

    public void verifyChanges() throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, CLASS_NAME+"<> verifyChanges()"); 
    }

    /**
     * Used for saving data from Bean controlled by other objects
     */

    public void save() {
        Trace.trace(TRACE_MASKT, CLASS_NAME+"<> save()"); 
    }

    /*
     *  Used to load all of the data within the Bean. Not used in this
     *  case.
     */

    public void load() {
    }

}
