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

/**
 * This is the backing bean for the user input radio buttons in the
 * Format Diskette mode.  The only entry allowed is editing the optional
 * Label string.
 */
public class FormatDisketteBean extends PanelBean
                                implements DataBean, TaskActionListener,
                                           FormatMediaErrorIds,
                                           FormatMediaConstants
{
    /* Tracing information. */
    /** Trace tags for the FormatDisketteBean */
    private static final String TRACE_MASKT = "XFMTCFBT";
    /**
     * The final letter of each tag separates traces. T marks the constructor, prepare and button
     * handling, and F marks accessors and framework callbacks.
     */
    private static final String TRACE_MASKF = "XFMTCFBF";
    private static final String TRACE_MASKD = "XFMTCFBD";

    /** Class level logging information. */
    private static FrameworkClassLogInfo _logInfo =
        new FrameworkClassLogInfo((byte) 3,
                                  "MediaFormatApp");

    /** The name of the diskette to be formatted */
    private String m_sLabelEdit;

    /** Array of strings back-ing the radio buttons */
    private String[] m_sFormatTypeChoiceSelection;


    /**
     * Constructor
     */
    public FormatDisketteBean() {
        super();
        Trace.trace(TRACE_MASKT,
                    "<> FormatDisketteBean.constructor() = " + this);
    }

    /**
     * This method returns the selected formatting state,
     * "ChangeManagementItem" or "UserSpecifiedItem", with "Change Management"
     * being the default selection.
     */
    public String[] getFormatTypeChoiceSelection() {
        // Returns the stored array itself, not a copy. panelAction reads only element 0.
        Trace.trace(TRACE_MASKF, "<> FormatDisketteBean.getFormatChoiceList()");

        return m_sFormatTypeChoiceSelection;
    } // -- getFormatTypeChoiceSelection()



    // -------------------------------------------------------
    // Setter for the selected formatting state.
    // -------------------------------------------------------
    public void setFormatTypeChoiceSelection(String[] choice_format)
                                throws IllegalUserDataException {
        Trace.trace(TRACE_MASKF, "<> FormatDisketteBean.setFormatChoiceList()");

        // Stores the caller's array as given. Only its first element is used when the format
        // button is handled.
        m_sFormatTypeChoiceSelection = choice_format;

    } // -- setFormatTypeChoiceSelection()



    // ------------------------------------------------------------------------
    // Required by the framework; no capabilities are provided.
    // ------------------------------------------------------------------------
    public Capabilities getCapabilities() {
        Trace.trace(TRACE_MASKF, "<> FormatDisketteBean.getCapabilities()");
        return null;
    } // -- getCapabilities()



    // --------------------------------------------------------------
    // Required by the framework; there is nothing to verify.
    // --------------------------------------------------------------
    public void verifyChanges()
                       throws IllegalUserDataException {
        Trace.trace(TRACE_MASKF, "<> FormatDisketteBean.verifyChanges()");
    } // -- verifyChanges()



    //---------------------------------------------------------------
    // Framework forces us to include this method, because of DataBean
    // inheritance.  Task can persist data in a repository if there's
    // anything to write out, but there isn't.
    //---------------------------------------------------------------
    public void save() {
        Trace.trace(TRACE_MASKF, "<> FormatDisketteBean.save()");
    } // -- save()



    /**
     * Getter for the Label attribute which returns the
     * label, the empty string by default.
     */
    public String getLabelEdit() {
        Trace.trace(TRACE_MASKF, "<> FormatDisketteBean.getLabelEdit()");

        return m_sLabelEdit;
    } // -- getLabelEdit()


    // ------------------------------------------------------------
    // Setter for the Label attribute.
    // ------------------------------------------------------------
    public void setLabelEdit(String labeledit)
                          throws IllegalUserDataException {
        Trace.trace(TRACE_MASKF, "<> FormatDisketteBean.setLabelEdit()");

        // Null is accepted here. panelAction reports a null label in the trace and then posts it
        // unchanged.
        m_sLabelEdit = labeledit;

    } // -- setLabelEdit()


    // --------------------------------------------------
    // boilerplate default data loader. In this bean, we
    // insert only item in our "choice" array, to force
    // the application to begin in the "Change Management"
    // state.
    // --------------------------------------------------
    public void load() {
        // Sets the starting values the panel shows: an empty label and the Change Management
        // choice. The label starts non-null, so getLabelEdit returns a string before the user
        // edits it.
        Trace.trace(TRACE_MASKF, "-> FormatDisketteBean.load()");

        // At minimum, we initialize the label
        // to be the empty string.
        m_sLabelEdit = "";

        // Now the standard technique of allowing default
        // selection to be made in the framework.
        m_sFormatTypeChoiceSelection = new String[1];
        // One element is enough because panelAction reads only index 0. That element decides which
        // format type is posted.
        m_sFormatTypeChoiceSelection[0] = CHANGEMANAGEMENT_RADIOBUTTON;

        Trace.trace(TRACE_MASKF, "<- FormatDisketteBean.load()");
    } // -- load()



    // ---------------------------------------------------
    // Nothing to prepare; only traces.
    // ---------------------------------------------------
    public void prepare() {
        Trace.trace(TRACE_MASKT, "-> FormatDisktteBean.prepare()");
        Trace.trace(TRACE_MASKT, "<- FormatDisketteBean.prepare()");
    }



    // --------------------------------------------------------------------
    // Finalizer 
    // --------------------------------------------------------------------
    protected void finalize()
                     throws Throwable {
        Trace.trace(TRACE_MASKF,
                    "--bean--in FormatDisketteBean finalize of " + this);
        super.finalize();
    }



    // --------------------------------------------------------------------
    // Handles the panel buttons: cancel disposes the panel, format posts
    // the label and the selected format type to the tasklet.
    // --------------------------------------------------------------------
    public void panelAction(TaskActionEvent event) {
        Trace.trace(TRACE_MASKT,
                    "-> FormatDisketteBean.panelAction(TaskActionEvent) for" +
                              this);
        // The request is built up front but posted only for the format button. Cancel and unknown
        // commands drop it.
        PanelTaskletRequest post = new PanelTaskletRequest();

        String cmd = event.getActionCommand();
        Trace.trace(TRACE_MASKF, "Command is " + cmd + ".");
        String[] DisketteButton = null;
        UserTaskManager utm = null;
        String label = null;


        // Either cancel command name, CANCEL or CancelButton, disposes the panel without posting
        // anything.
        if (cmd.equals(CANCEL_BUTTON) || cmd.equals(CANCEL_BUTTON1)) {
            Trace.trace(TRACE_MASKT, "disposing");
            this.dispose();
            // Don't post the cancel button request back
        } else if (cmd.equals(FORMAT_BUTTON)) {
            Trace.trace(TRACE_MASKF, "OK Button depressed");
            // Demand storage of all on a general storeAll
            utm = (UserTaskManager) event.getSource();
            // The stores must run before the getters below. Otherwise the bean still holds the
            // values from load rather than what the user entered. The event source is cast to
            // UserTaskManager, so the event must come from one. The two named elements are stored
            // again after the general store.
            utm.storeAllElements();
            utm.storeElement("FormatTypeChoice");
            utm.storeElement("LabelEdit");
           //Get label data.
            label = this.getLabelEdit();
            Trace.trace(TRACE_MASKF, "LABEL is = " + label);
	        // Null counts as length 0 here, so this trace never dereferences a null label.
	        Trace.trace(TRACE_MASKF, "length of label is : " + (label == null ? 0 : label.length()));
	        if(label == null)
	        	Trace.trace(TRACE_MASKF,"label is null.");
            post.setData(this.LABEL, label);
            // Now the radio buttons.
            DisketteButton = this.getFormatTypeChoiceSelection();

            Trace.trace(TRACE_MASKF, "Radio button = " + DisketteButton[0 ]);
            // Any choice other than ChangeManagementItem is sent as UserSpecifiedItem. The tasklet
            // only ever sees one of these two values.
            if (DisketteButton[0 ].equals(CHANGEMANAGEMENT_RADIOBUTTON)) {
                post.setData(RADIO_BUTTON, CHANGEMANAGEMENT_RADIOBUTTON);
            } else {
                post.setData(RADIO_BUTTON, USERSPECIFIED_RADIOBUTTON);            
		    }
           // Pass the selection to the tasklet.
           post.setData(EVENT, DISKETTE_BUTTON);
           Trace.trace(TRACE_MASKT, "Right before post");
           // The request carries the label, the format type under RADIO_BUTTON and EVENT set to
           // DisketteItem. EVENT lets the tasklet tell it apart from the DVD and media choice
           // panels.
           postTaskletRequest(post);            
        } else {
            // Unknown commands are only traced. No request is posted and the panel stays open.
            Trace.trace(TRACE_MASKT, "I don't know this button: " + cmd + ".");
        }


        Trace.trace(TRACE_MASKT,
                    "<- FormatDisketteBean.panelAction(TaskActionEvent).");

    }
} // class FormatDisketteBean
