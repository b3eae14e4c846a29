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
 * Backing bean for the DVD cartridge panel. Its one radio group picks the cartridge type, which is
 * posted to the tasklet with EVENT set to DvdItem.
 */
public class FormatDvdCartridgeBean extends PanelBean
                                implements DataBean, TaskActionListener,
                                           FormatMediaErrorIds,
                                           FormatMediaConstants
{
    /* Tracing information. */
    private static final String TRACE_MASKT = "XFMTCDBT";
    private static final String TRACE_MASKF = "XFMTCDBF";
    private static final String TRACE_MASKD = "XFMTCDBD";

    /** Class level logging information. */
    private static FrameworkClassLogInfo _logInfo =
        new FrameworkClassLogInfo((byte) 3,
                                  "MediaFormatApp");

    /** Array of strings back-ing the DVD radio buttons */
    private String[] m_sDvdFormatTypeChoiceSelection;

    /**
     * Constructor
     */
    public FormatDvdCartridgeBean() {
        super();
        Trace.trace(TRACE_MASKT,
                    "<> FormatDvdCartridgeBean.constructor() = " + this);
    }

    /**
     * This method returns a string array indication of the DVD
     * selection.
     */
    public String[] getDvdFormatTypeChoiceSelection() {
        Trace.trace(TRACE_MASKF, "<> FormatDvdCartridgeBean."
                                          + "getDvdTypeChoiceList()");

        // Returns the stored array itself, not a copy. panelAction reads only element 0.
        return m_sDvdFormatTypeChoiceSelection;
    } // -- getDvdFormatTypeChoiceSelection()



    // ------------------------------------------------------
    // Setter for the selected DVD cartridge type.
    // ------------------------------------------------------
    public void setDvdFormatTypeChoiceSelection(String[] dvd_choice_format)
                                         throws IllegalUserDataException {
        Trace.trace(TRACE_MASKF, "<> FormatDvdCartridgeBean.setDvdTypeChoiceList()");

        // Stores the caller's array as given, with no check of its length or contents.
        m_sDvdFormatTypeChoiceSelection = dvd_choice_format;

    } // -- setDvdFormatTypeChoiceSelection()




    // ------------------------------------------------------------------------
    // Required by the framework; no capabilities are provided.
    // ------------------------------------------------------------------------
    public Capabilities getCapabilities() {
        Trace.trace(TRACE_MASKF, "<> FormatDvdCartridgeBean.getCapabilities()");
        return null;
    } // -- getCapabilities()



    // --------------------------------------------------------------
    // Required by the framework; there is nothing to verify.
    // --------------------------------------------------------------
    public void verifyChanges()
                       throws IllegalUserDataException {
        Trace.trace(TRACE_MASKF, "<> FormatDvdCartridgeBean.verifyChanges()");
    } // -- verifyChanges()



    //---------------------------------------------------------------
    // Framework forces us to include this method, because of DataBean
    // inheritance.  Task can persist data in a repository if there's
    // anything to write out, but there isn't.
    //---------------------------------------------------------------
    public void save() {
        Trace.trace(TRACE_MASKF, "<> FormatDvdCartridgeBean.save()");
    } // -- save()




    // --------------------------------------------------
    // boilerplate default data loader. In this bean, we
    // insert only item in our "choice" array, to force
    // the application to begin in the "Change Level"
    // state.
    // --------------------------------------------------
    public void load() {
        Trace.trace(TRACE_MASKF, "-> FormatDvdCartridgeBean.load()");

        // Now the standard technique of allowing default
        // selection to be made in the framework.
        m_sDvdFormatTypeChoiceSelection = new String[1];
        // One element is enough because panelAction reads only index 0. The panel therefore starts
        // with the Change Level cartridge selected.
        m_sDvdFormatTypeChoiceSelection[0] = CHANGE_LEVEL;

        Trace.trace(TRACE_MASKF, "<- FormatDvdCartridgeBean.load()");
    } // -- load()




    // --------------------------------------------------------------------
    // Finalizer 
    // --------------------------------------------------------------------
    protected void finalize()
                     throws Throwable {
        Trace.trace(TRACE_MASKF,
                    "--bean--in FormatDvdCartridgeBean finalize of " + this);
        super.finalize();
    }



    // --------------------------------------------------------------------
    // Handles the panel buttons: cancel disposes the panel, format posts
    // the selected cartridge type to the tasklet.
    // --------------------------------------------------------------------
    public void panelAction(TaskActionEvent event) {
        Trace.trace(TRACE_MASKT,
                    "-> FormatDvdCartridgeBean.panelAction(TaskActionEvent) for"
                    + this);
        // The request is built up front but posted only for the format button. Cancel and unknown
        // commands drop it.
        PanelTaskletRequest post = new PanelTaskletRequest();

        String cmd = event.getActionCommand();
        Trace.trace(TRACE_MASKF, "Command is " + cmd + ".");
        String[] Dvd_Button = null;
        UserTaskManager utm = null;


        // Either cancel command name disposes the panel, and nothing reaches the tasklet.
        if (cmd.equals(CANCEL_BUTTON) || cmd.equals(CANCEL_BUTTON1)) {
            Trace.trace(TRACE_MASKT, "disposing");
            this.dispose();
            // Don't post back cancel events.
        } else if (cmd.equals(FORMAT_BUTTON)) {
            Trace.trace(TRACE_MASKF, "OK Button depressed");
            // Demand storage of all on a general storeAll
            utm = (UserTaskManager) event.getSource();
            // The framework's stores must run before the getter below. Otherwise the bean still
            // holds the default from load instead of the user's choice. The event source is cast
            // to UserTaskManager, so the event must come from one.
            utm.storeAllElements();
            utm.storeElement("DvdFormatTypeChoice");
            // Now extract the actual radio button selection
            Dvd_Button = this.getDvdFormatTypeChoiceSelection();
            Trace.trace(TRACE_MASKF, "Radio button = " + Dvd_Button[0 ]);
            // Each recognised choice is forwarded under RADIO_BUTTON as the same constant. The
            // tasklet receives exactly the value the panel reported.
            if (Dvd_Button[0 ].equals(CHANGE_LEVEL)) {
                post.setData(RADIO_BUTTON, CHANGE_LEVEL);    
            }
            else if (Dvd_Button[0 ].equals(BACKUP_RESTORE)) {
                post.setData(RADIO_BUTTON, BACKUP_RESTORE);
            }
            else if (Dvd_Button[0 ].equals(SERVICE_DATA)) {
                post.setData(RADIO_BUTTON, SERVICE_DATA);
            }
            else if (Dvd_Button[0 ].equals(SECURITY_LOG)) {
                post.setData(RADIO_BUTTON, SECURITY_LOG);
            }
            else if (Dvd_Button[0 ].equals(VIRTUAL_RETAIN)) {
                post.setData(RADIO_BUTTON, VIRTUAL_RETAIN);
            }
            else if (Dvd_Button[0 ].equals(IOCDS_DATA)) {
                post.setData(RADIO_BUTTON, IOCDS_DATA);
            }
            else {             
                // An unrecognised choice only leaves a trace. No RADIO_BUTTON entry is set, yet
                // the request below is still posted with its EVENT entry.
                Trace.trace(TRACE_MASKT,
                        "I don't know this button: " + Dvd_Button[0 ] + ".");
            }
            // Pass the selection to the tasklet.
            post.setData(EVENT, DVD_BUTTON);
            Trace.trace(TRACE_MASKT, "Right before post");
            // EVENT set to DvdItem tells this request apart from the diskette panel (DisketteItem)
            // and the media choice panel (OkButton).
            postTaskletRequest(post);
        } else {
            Trace.trace(TRACE_MASKT, "I don't know this button: " + cmd + ".");
        }


        Trace.trace(TRACE_MASKT,
                    "<- FormatDvdCartridgeBean.panelAction(TaskActionEvent).");
    }

} // class FormatDvdCartridgeBean
