package com.ibm.hwmca.base.fmtmedia;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

/*
 * This is the value carrying object for the choice of media to be formatted.
 */
public class MediaFormatBean extends PanelBean
                                implements DataBean, TaskActionListener,
                                           FormatMediaErrorIds,
                                           FormatMediaConstants
{
    /* Tracing information. */
    private static final String TRACE_MASKT = "XFMTCMBT";
    private static final String TRACE_MASKF = "XFMTCMBF";
    private static final String TRACE_MASKD = "XFMTCMBD";

    /** Class level logging information. */
    private static FrameworkClassLogInfo _logInfo =
        new FrameworkClassLogInfo((byte) 3,
                                  "MediaFormatApp");
    /** Array of strings back-ing the radio buttons */
    private String[] m_sMediaFormatChoiceSelection;

    /**
     * Constructor
     */
    public MediaFormatBean() {
        super();
        Trace.trace(TRACE_MASKT,
                    "<> MediaFormatBean.constructor() = " + this);
    }

    /**
     * This method returns the selected type of media to format,
     * "DvdItem" or "DisketteItem".
     */
    public String[] getMediaFormatChoiceSelection() {
        Trace.trace(TRACE_MASKF, "<> MediaFormatBean.getMediaFormatChoiceList()");

        return m_sMediaFormatChoiceSelection;
    } // -- getMediaFormatChoiceSelection()


    /**
     * Stores the caller's array as given. panelAction reads only element 0.
     */
    public void setMediaFormatChoiceSelection(String[] media_choice_format)
                                throws IllegalUserDataException {
        Trace.trace(TRACE_MASKF, "<> MediaFormatBean.setFormatChoiceList()");

        m_sMediaFormatChoiceSelection = media_choice_format;

    } // -- setMediaFormatChoiceSelection()


    // ------------------------------------------------------------------------
    // Required by the framework; no capabilities are provided.
    // ------------------------------------------------------------------------
    public Capabilities getCapabilities() {
        Trace.trace(TRACE_MASKF, "<> MediaFormatBean.getCapabilities()");
        return null;
    } // -- getCapabilities()


    // --------------------------------------------------------------
    // Required by the framework; there is nothing to verify.
    // --------------------------------------------------------------
    public void verifyChanges()
                       throws IllegalUserDataException {
        Trace.trace(TRACE_MASKF, "<> MediatFormatBean.verifyChanges()");
    } // -- verifyChanges()


    //---------------------------------------------------------------
    // Framework forces us to include this method, because of DataBean
    // inheritance.  Task can persist data in a repository if there's
    // anything to write out, but there isn't.
    //---------------------------------------------------------------
    public void save() {
        Trace.trace(TRACE_MASKF, "<> MediatFormatBean.save()");
    } // -- save()


    /** default data loader. in this case, the default value for
     *  a user's radio button depression is the DVD.
     */
    public void load() {
        Trace.trace(TRACE_MASKF, "-> MediaFormatBean.load()");

        m_sMediaFormatChoiceSelection = new String[1];
        // One element is enough because panelAction reads only index 0. The panel starts with DVD
        // selected.
        m_sMediaFormatChoiceSelection[0] = DVD_BUTTON;

        Trace.trace(TRACE_MASKF, "<- MediaFormatBean.load()");
    } // -- load()


    // --------------------------------------------------------------------
    // Finalizer 
    // --------------------------------------------------------------------
    protected void finalize()
                     throws Throwable {
        Trace.trace(TRACE_MASKF,
                    "--bean--in MediaFormatBean finalize of " + this);
        super.finalize();
    }




    // --------------------------------------------------------------------
    // Respond to the user pressing a framework provided button.  Cancel
    // disposes the panel, OK posts the selected media type to the tasklet.
    // --------------------------------------------------------------------
    public void panelAction(TaskActionEvent event) {
        Trace.trace(TRACE_MASKT,
                    "-> MediaFormatBean.panelAction(TaskActionEvent) for" + this);
        // The request is built up front but posted only for OkButton. Cancel and unknown commands
        // drop it.
        PanelTaskletRequest post = new PanelTaskletRequest();

        String cmd = event.getActionCommand();
        Trace.trace(TRACE_MASKF, "Command is " + cmd + ".");
        String[] DVDButton = null;
        UserTaskManager utm = null;


        // Either cancel command name disposes the panel without posting.
        if (cmd.equals(CANCEL_BUTTON) || cmd.equals(CANCEL_BUTTON1)) {
            Trace.trace(TRACE_MASKT, "disposing");
            this.dispose();
        } else if (cmd.equals(OK_BUTTON)) {
            // Demand storage of all on a general storeAll
            Trace.trace(TRACE_MASKF, "OK Button depressed");
            // This panel confirms with OkButton, not the FormatButton used by the two format
            // panels. The event source is cast to UserTaskManager, so the event must come from
            // one.
            utm = (UserTaskManager) event.getSource();
            // The stores must run before the getter below. Otherwise the choice read is still the
            // DVD default from load.
            utm.storeAllElements();
            utm.storeElement("MediaFormatChoice");
            DVDButton = this.getMediaFormatChoiceSelection();
            Trace.trace(TRACE_MASKF, "Radio button = " + DVDButton[0 ]);
            // Only DisketteItem selects the diskette. Any other value is sent as DvdItem.
            if (DVDButton[0 ].equals(DISKETTE_BUTTON)) {
                post.setData(RADIO_BUTTON, DISKETTE_BUTTON);
            } else {
                post.setData(RADIO_BUTTON, DVD_BUTTON);
            }
            // Pass the selection to the tasklet.
            post.setData(EVENT, OK_BUTTON);
            Trace.trace(TRACE_MASKT, "Right before post");
            // EVENT set to OkButton marks this as the media choice. The tasklet uses it to tell
            // this request from the DvdItem and DisketteItem format requests.
            postTaskletRequest(post);
        } else {
            Trace.trace(TRACE_MASKT, "I don't know this button: " + cmd + ".");
        }


        Trace.trace(TRACE_MASKT,
                    "<- MediaFormatBean.panelAction(TaskActionEvent).");
    }

} // class MediaFormatBean
