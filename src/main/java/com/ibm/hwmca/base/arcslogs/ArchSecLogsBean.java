/*
 * Data model for the archive panel. It holds one log-choice value and the one-entry list of
 * choices built from it, and forwards each panel action to the tasklet. load fills the list and
 * falls back to thisHMC when no choice was given. panelAction posts the action command as the
 * event entry of a new tasklet request, which ArcSLogsTasklet.service reads.
 */
package com.ibm.hwmca.base.arcslogs;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.ValueDescriptor;

/**
 * The bean for the Archive Security Logs panel.
 *
 */

public class ArchSecLogsBean extends PanelBean implements TaskActionListener
{
    private static final String TRACE_MASKT = "XARCBENT";
    private static final String TRACE_MASKF = "XARCBENF";
    private static final String TRACE_MASKD = "XARCBEND";

    // field variables
    private String m_sLogChoice;

    // non-field variables
    private ValueDescriptor[] m_cdLogChoice;

    public ArchSecLogsBean()
    {

        Trace.trace(TRACE_MASKT, "<> ArchSecLogsBean constructor");
    }

    public ArchSecLogsBean(String LogChoice)
    {

        m_sLogChoice = LogChoice;

        Trace.trace(TRACE_MASKT, "<> ArchSecLogsBean constructor");
    }


    public Capabilities getCapabilities()
    {
        return null;
    }



    public void verifyChanges()
    {
        // no changes, do nothing
    }

    public void save()
    {
        // do nothing
    }

    public String getLogChoice()
    {
        return(m_sLogChoice);

    }

    public void setLogChoice(String s)
    {
        m_sLogChoice = s;
    }

    public ValueDescriptor[] getLogChoiceList()
    {
        return(m_cdLogChoice);
    }

    public void load()
    {
        Trace.trace(TRACE_MASKT, "-> ArchSecLogsBean.load()");

        try
        {

            if (m_sLogChoice == null)
            {
                m_sLogChoice = "thisHMC";
            }

            Trace.trace(TRACE_MASKD, " hmc name = " + m_sLogChoice);

            // populate list of log choices
            m_cdLogChoice = new ValueDescriptor[1];
            // The single entry pairs the string "0" with the current choice. For example, with no
            // choice set, the entry is ("0", "thisHMC").
            m_cdLogChoice[0] = new ValueDescriptor(String.valueOf(0), m_sLogChoice);
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKF, " caught exception ");
            Trace.trace(TRACE_MASKF, e);
        }

        Trace.trace(TRACE_MASKT, "<- ArchSecLogsBean.load()");

    }

    /**
     * panelAction method gets the panel action event(s) from the components in the
     * UI and passes them along to the tasklet for processing.
     */

    public void panelAction(TaskActionEvent evt)
    {

        Trace.trace(TRACE_MASKT, "-> ArchSecLogsBean.panelAction()");

        try
        {

            String command = evt.getActionCommand();
            Trace.trace(TRACE_MASKT, " command: [" + command + "].");

            PanelTaskletRequest request = new PanelTaskletRequest();
            // The key event must match the key that the tasklet's service reads. Exceptions while
            // building or posting the request are only traced and are not rethrown.
            request.setData("event", command);
            postTaskletRequest(request);

        }
        catch (Exception exc)
        {
            Trace.trace(TRACE_MASKF, "caught exception from panelAction");
            Trace.trace(TRACE_MASKF, exc);
        }


    } // end of panelAction
}
