package com.ibm.hwmca.base.vconevnt;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Calendar;
import java.util.Date;

/**
 * presentation bean that handles setting start & end time.
 */
public class ChangeTimeBean extends PanelBean
{
    /** Tracing mask for methods in this class. **/
    private static final String TRACE_MASKT = "HVCETDBT";

    /** Tracing mask for writing to file. **/
    private static final String TRACE_MASKF = "HVCETDBF";

    /** Tracing mask. **/
    private static final String TRACE_MASKD = "HVCETDBD";

    /** Beginning and ending date & time output storage **/
    private String m_sBeginningTimeOutput;
    private String m_sEndingTimeOutput;
    private String m_sBeginningDateOutput;
    private String m_sEndingDateOutput;

    /** Desired ending date & time storage **/
    private Calendar m_cDesiredEndingTimeNumber;
    /**
     * Both calendars stay null until prepare finds data to fill them.
     */
    private Calendar m_cDesiredEndingDateNumber;

    /**
     * Expected to hold at least six entries: 0 beginning date, 1 beginning time, 3 ending date, 4
     * ending time, 5 ending instant as milliseconds text; index 2 is not read here.
     */
    private String[ ] m_startendData;

    private String[ ] m_startendrefreshData;
    /**
     * ctor 
     *
     */
    public ChangeTimeBean(String[ ] dataIn, String[ ] dataRefreshIn)
    {
        m_startendData = dataIn;
        m_startendrefreshData = dataRefreshIn;
    }

    /* the following operations are attribute accessors for this bean */
    public String getBeginningTimeOutput()
    {
        return m_sBeginningTimeOutput;

    }

    /**
     * The setters do no validation and never throw, even though they declare
     * IllegalUserDataException.
     */
    public void setBeginningTimeOutput(String value)
        throws IllegalUserDataException
    {
        m_sBeginningTimeOutput = value;
    }

    public String getEndingTimeOutput()
    {
        return m_sEndingTimeOutput;
    }

    public void setEndingTimeOutput(String value)
        throws IllegalUserDataException
    {
        m_sEndingTimeOutput = value;

    }
    public String getBeginningDateOutput()
    {
        return m_sBeginningDateOutput;
    }

    public void setBeginningDateOutput(String value)
        throws IllegalUserDataException
    {
        m_sBeginningDateOutput = value;
    }

    public String getEndingDateOutput()
    {
        return m_sEndingDateOutput;
    }

    public void setEndingDateOutput(String value)
        throws IllegalUserDataException
    {
        m_sEndingDateOutput = value;

    }

    public Calendar getDesiredEndingTimeNumber()
    {
        return m_cDesiredEndingTimeNumber;
    }

    public void setDesiredEndingTimeNumber(Calendar value)
        throws IllegalUserDataException
    {
        m_cDesiredEndingTimeNumber = value;
    }

    public Calendar getDesiredEndingDateNumber()
    {
        return m_cDesiredEndingDateNumber;
    }

    public void setDesiredEndingDateNumber(Calendar value)
        throws IllegalUserDataException
    {
        m_cDesiredEndingDateNumber = value;
    }

    /**
     * gets Capabilities for this PanelBean.
     * @return the capabilities bit pattern.
     */
    public Capabilities getCapabilities()
    {
        return null;
    }

    /**
     * verify - called from within PanelTask just before the tasklet is invoked to
     *    validate the data entered by the user.  If any of the entered data fails
     *    validation, then an IllegalUserDataException should be thrown to indicate a
     *    validation problem.  If all of the data specified by the user is acceptable,
     *    then the flow must continue normally with this call simply returning.
     *
     * @exception com.ibm.ui.framework.IllegalUserDataException
     */
    public void verifyChanges()
        throws IllegalUserDataException
    { /* nothing to do, no data collected from user to validate */
    }

    /**
     * save - called from PanelTask after the Tasklet result is returned.  If errors
     *    from the Tasklet flag a problem with the user-supplied data, then the presentation
     *    UI will request ChangeTimeBean to save its state here if it is to be restored for
     *    the next time the user returns to this panel.  If there are no errors reported from
     *    the Tasklet on this pass, then save is called and ChangeTimeBean can dispose of
     *    itself if it wants.
     */
    public void save()
    { /* nothing to do, no data collected from user to save */
    }

    /**
     * load - do nothing.
     */
    public void load()
    {
    }

    /**
     * called when the user task manager wants to update this panel.
     * @param newData to be used.
     */
    public void update(Object newData)
    {
        Trace.trace(TRACE_MASKT, "<< update: ");
    }

    /**
     * called when an action needs to be taken by the user task manager.
     * @param event to be used.
     */
    public void panelAction(TaskActionEvent event)
    {
        Trace.trace(TRACE_MASKT, ">> panelAction: ");
        try
        {
            String elementName = event.getActionCommand();

            Trace.trace(TRACE_MASKT, ">>>CHANGETIMEBEAN>>> panelAction: elementName is " + elementName);

            // Both command names are treated as cancel.
            if (elementName.equals("CANCEL") || elementName.equals("CancelButton"))
            {
                dispose();
            }
            else
                if (elementName.equals("RefreshButton"))
                {
                    // If prepare found no data these calendars are null; the NullPointerException
                    // is then caught below and only traced.
                    m_cDesiredEndingTimeNumber.setTime(new Date());
                    m_cDesiredEndingDateNumber.setTime(new Date());
                    userTaskManager.refreshAllElements();
                }
                else
                    if (elementName.equals("OKButton"))
                    {
                        // Must run before the calendars are read so that the values the user
                        // entered are pushed into this bean first.
                        userTaskManager.storeAllElements();
                        PanelTaskletRequest request = new PanelTaskletRequest();
                        request.setData("event", event);

                        // The tasklet receives the date at index 0 and the time at index 1 under
                        // the key newendData; keep this order.
                        Calendar[ ] tempEndingDateTimeNumber = new Calendar[ 2 ];
                        tempEndingDateTimeNumber[ 0 ] = m_cDesiredEndingDateNumber;

                        tempEndingDateTimeNumber[ 1 ] = m_cDesiredEndingTimeNumber;

                        request.setData("newendData", tempEndingDateTimeNumber);

                        postTaskletRequest(request);
                    }
        }
        catch (Exception ex)
        {
            // Every failure is only traced; the panel stays open and the user is not told.
            Trace.trace(TRACE_MASKT, "caught exception " + ex);
        }
        Trace.trace(TRACE_MASKT, "<< panelAction: ");
    }

    /**
     * prepare - do init.
     */
    public void prepare()
    {
        Trace.trace(TRACE_MASKT, ">> prepare: ");
        if (m_startendData != null)
        {

            // Fewer than six entries throws ArrayIndexOutOfBoundsException here, and prepare does
            // not catch it.
            m_sBeginningDateOutput = m_startendData[0];
            m_sBeginningTimeOutput = m_startendData[1];
            m_sEndingDateOutput = m_startendData[3];

            m_sEndingTimeOutput = m_startendData[4];

            m_cDesiredEndingTimeNumber = Calendar.getInstance();
            // Index 5 is read as milliseconds since the epoch, so "0" gives midnight on 1 January
            // 1970 UTC; text that is not a number throws NumberFormatException.
            m_cDesiredEndingTimeNumber.setTime(new Date(new Long(m_startendData[5]).longValue()));

            // A separate instance set to the same instant, so that editing the date does not move
            // the time calendar.
            m_cDesiredEndingDateNumber = Calendar.getInstance();
            m_cDesiredEndingDateNumber.setTime(new Date(new Long(m_startendData[5]).longValue()));

            // Runs after the fields are filled so the panel shows the loaded values.
            userTaskManager.refreshAllElements();

        }
        Trace.trace(TRACE_MASKT, "<< prepare: ");
    }
}
