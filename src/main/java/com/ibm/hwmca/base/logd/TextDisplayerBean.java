package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * TextDisplayerBean
 */
public class TextDisplayerBean extends PanelBean implements LogErrorIdsLogD
{
    //--------------------------------------------------------------------------------------
    //Trace Masks
    //--------------------------------------------------------------------------------------
    private static final String   TRACE_MASKT = "XLOGDBTT";           // Entry/Exit
    private static final String   TRACE_MASKF = "XLOGDBTF";           // Functional
    private static final String   TRACE_MASKD = "XLOGDBTD";           // Error

    /**
     * Not transient, unlike the system event bean's fields. The text must be set through
     * setTextOutput before the panel is prepared.
     */
    private String m_sTextOutput;

    /** IDs of the file menu and its items */
    public final static String MENU_FILE    = "FileMenu";
    /**
     * Derived IDs are "FileMenu.SaveItem" and "FileMenu.CancelItem". TextExpanderTasklet compares
     * commands against these constants, so a renamed menu must keep both in step.
     */
    public final static String ITEM_SAVE    = MENU_FILE + ".SaveItem";
    public final static String ITEM_CANCEL  = MENU_FILE + ".CancelItem";
    public final static String CANCEL       = "CANCEL";

    private   static final FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 85,
                                                                                      "LogDisplayer");

    /**
     * Returns the text to be displayed.
     *
     * @return Text to be displayed.
     */
    public String getTextOutput()
    {
        return m_sTextOutput;
    }

   /**
     * Sets the text to be displayed.
     *
     * @param newText  New value for the text.
     */
    public void setTextOutput(String newText) throws IllegalUserDataException
    {
        m_sTextOutput = newText;
    }

    /**
     * No capabilities are provided.
     */
     public Capabilities getCapabilities()
    {
        return null;
    }

    /**
     * Nothing to verify.
     */
    public void verifyChanges() throws IllegalUserDataException
    {
    }

    /**
     * Nothing to save.
     */
    public void save()
    {
    }

    /**
     * Prepare the data for each of the AUIML controls.
     */
    public void prepare()
    {
        // The caption is pushed here in prepare(), because load() does nothing.
        userTaskManager.setCaptionText("TextOutput", m_sTextOutput);

        //--------------------------------------------------------
        // Check to see if the current user context is for a
        // local machine.  If it is then save to file is enabled.
        //--------------------------------------------------------
        try
        {
            // Saving to a file is offered only when the user context is local. Otherwise the save
            // item is removed from the file menu.
            boolean isLocContext = ClientUserContext.staticIsLocalContext();
            Trace.trace(TRACE_MASKF, " TextDisplayerBean isLocalContext="+isLocContext);

            if (!isLocContext)
            {
                //Take the save item out of the menu.
                userTaskManager.removeGroup(ITEM_SAVE);
                Trace.trace(TRACE_MASKF, "Hide save item. The  server are on different machines");
            }
        }
        //-------------------------------------------------
        // If the query fails, hide the save item as well.
        //-------------------------------------------------
        catch(Exception uhe)
        {
            //Take the save item out of the menu.
            userTaskManager.removeGroup(ITEM_SAVE);
            // On any failure of the query, the save item is removed as well, so uncertainty
            // defaults to no save.
            Trace.trace(TRACE_MASKF, "Error querying to see if server are on same machine");
            Trace.trace(TRACE_MASKF, uhe);
        }
    }

    /**
     * Nothing to load; the text is set before the panel is opened.
     */
    public void load()
    {
    }

    /**
     * Handle actions (commands) from the user interface.
     *
     * @param evt  The event.
     */
    public void panelAction(TaskActionEvent evt)
    {
        PanelTaskletRequest request=null;
        try
        {
            Trace.trace(TRACE_MASKT, "-> TextDisplayerBean.panelAction()");

            String command = evt.getActionCommand();
            Trace.trace(TRACE_MASKF, "Text displayer's command = " + command);

            request = new PanelTaskletRequest();
            // TextExpanderTasklet reads this entry back under "event" and routes on its action
            // command.
            request.setData("event", evt);

            //-----------------------------------------------------
            // Include the panel name so the tasklet can tell
            // which panel the request came from.
            //-----------------------------------------------------
            request.setData("panelName", "TextPanel");

            // The "panelName" entry set above must be exactly "TextPanel", because
            // TextExpanderTasklet routes on that string.
            postTaskletRequest(request);

            Trace.trace(TRACE_MASKT, "<- TextDisplayerBean.panelAction()");
        }
        catch(Exception e)
        {
            Trace.trace(TRACE_MASKF, "Error caught in TextDisplayerBean.panelAction() exc = " + e);
            HException he = new HException(e);
            new FrameworkLog(_logInfo, (short) 1300, he).log();

            // A non-null "panelError" makes TextExpanderTasklet terminate instead of reading the
            // event.
            request.setData("panelError", "terminate");
            postTaskletRequest(request);
        }
    }
}
