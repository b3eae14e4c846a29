package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Iterator;
import java.util.List;

/**
 * The skeleton implementation code for the panel bean associated with the
 * "RequestSelectionInstall" panel.
 */
public class RequestSelectionRemoveBean
        extends PanelBean
        implements ChangeInternalCodeConstants, UpdatesErrorIds {
    // trace mask constants
    private static final String TRACE_MASKT = "XMCLRMBT"; // type tracing
    private static final String TRACE_MASKF = "XMCLRMBF"; // flow tracing
    private static final String TRACE_MASKD = "XMCLRMBD"; // data tracing

    // data that represents the selectable list of discrete CPCs.
    private String m_sSelectedCpcChoice;
    /**
     * One descriptor per CPC name, built by load() in list order. It is null until load() runs.
     */
    private ValueDescriptor m_cdSelectedCpcChoice[];

    // a list used to hold data transmitted to this panel when the task starts.
    private java.util.List initialCPCNames = null;

    // common framework logging facilities
    private static FrameworkClassLogInfo
            classLogInfo =
            new FrameworkClassLogInfo((byte) 2,
                                      "RequestSelectionRemoveBean");

    /**
     * Constructor for the RequestSelectionRemoveBean object
     */
    public RequestSelectionRemoveBean() {
        setBeanName("RequestSelectionInstallPanel");
    }


    /**
     * getSelectedCpcChoice() returns a String value that represents
     * the current selection status of the "SelectedCpcChoice" combo box.
     *
     * This method is called by the panel manager object when the
     * PutComboBoxSelectionRequest is received.
     */
    public String
            getSelectedCpcChoice() {
        Trace.trace(TRACE_MASKT, "*********************************************************");
        Trace.trace(TRACE_MASKT, "*                                                       *");
        Trace.trace(TRACE_MASKT, "*                                                       *");
        Trace.trace(TRACE_MASKT, "* <> RequestSelectionRemoveBean getSelectedCpcChoice()  *");
        Trace.trace(TRACE_MASKT, "*                                                       *");
        Trace.trace(TRACE_MASKT, "*                                                       *");
        Trace.trace(TRACE_MASKT, "*********************************************************");

        // After load() this is always "", because setSelectedCpcChoice() discards its argument.
        return m_sSelectedCpcChoice;
    }


    /**
     * setSelectedCpcChoice() takes a String value as an input parameter.
     * The value is not stored.
     *
     * This method is called by the panel manager object when the PutComboBoxSelectionRequest is received.
     */
    public void
            setSelectedCpcChoice(String sSelectedCpcChoice) {
        Trace.trace(TRACE_MASKT, "*********************************************************");
        Trace.trace(TRACE_MASKT, "*                                                       *");
        Trace.trace(TRACE_MASKT, "*                                                       *");
        Trace.trace(TRACE_MASKT, "* <> RequestSelectionRemoveBean setSelectedCpcChoice()  *");
        Trace.trace(TRACE_MASKT, "*                                                       *");
        Trace.trace(TRACE_MASKT, "*                                                       *");
        Trace.trace(TRACE_MASKT, "*********************************************************");
    }


    /**
     * getSelectedCpcChoiceList() returns an array of ValueDescriptor
     * objects whichy contain the possible selections for the "SelectedCpcChoice" combo box.
     *
     * This method is called by the panel manager object when the PutComboBoxItemsRequest is received.
     */
    public ValueDescriptor[]
            getSelectedCpcChoiceList() {
        // null until load() has run.
        return m_cdSelectedCpcChoice;
    }


    /**
     * Returns an array of
     * com.ibm.ui.framework.Capability objects
     * which this bean supports.
     */
    public com.ibm.ui.framework.Capabilities
            getCapabilities() {
        return null;
    }


    /**
     * Verifies any changes that need to be validated prior to being saved.
     */
    public void
            verifyChanges() {
    }


    /**
     * Saves data that was changed on the panel associated with this bean.
     */
    public void
            save() {
    }


    /**
     * Loads the data that will be shown on the panel associated with this bean.
     */
    public void
            load() {
        m_sSelectedCpcChoice = "";

        // convert the list of Strings into an array of ValueDescriptors
        m_cdSelectedCpcChoice = new ValueDescriptor[ initialCPCNames.size() ];
        // The descriptor array was sized from the list above, so the index runs 0 to size-1. For
        // example, two names give "CPCName0" and "CPCName1".
        int i = 0;

        // Requires setPanelData() to have supplied a non-null list of Strings before load(). The
        // list is dropped afterwards, so each load() needs a fresh setPanelData().
        for (Iterator iter = initialCPCNames.iterator(); iter.hasNext(); ) {
            String sCPCName = (String)iter.next();
            System.out.println(".................handling CPC name '" +
                               sCPCName + "'");
            System.out.println(".....................at index '" + i + "'");
            m_cdSelectedCpcChoice[ i ] =
                    new ValueDescriptor("CPCName" + i, sCPCName);
            ++i;
        }


        // don't need to save this information
        initialCPCNames = null;
    }


    /**
     * setPanelData() takes a List
     * which contains the names of the CPCs to be shown on the panel.
     *
     * This method is called by the task that is being carried out, to provide
     * needed information to the panel.
     */
    public void
            setPanelData(List cpcNames) {
        Trace.trace(TRACE_MASKT,
                    "<> RequestSelectionInstallBean.setPanelData()");

        // just a big data holder.
        initialCPCNames = cpcNames;
    }


    /**
     * Handles action commands from the panel.
     */
    public void
            panelAction(TaskActionEvent taskEvent) {
        Trace.trace(TRACE_MASKT, "-> RequestSelectionRemoveBean.panelAction()");

        // get the action command from the event object
        String sActionCommand = taskEvent.getActionCommand();
        Trace.trace(TRACE_MASKF,
                    "[panelAction()] action command: '" + sActionCommand +
                    "'.");

        //-------------------------------------------------------------------------
        // handle the "CANCEL" button being pushed
        //-------------------------------------------------------------------------
        if (sActionCommand.equalsIgnoreCase("CANCEL")) {
            Trace.trace(TRACE_MASKD,
                        "[panelAction()] CANCEL action command was received.");
            dispose();
        }
        //-------------------------------------------------------------------------
        // handle the "OK" button being pushed
        //-------------------------------------------------------------------------
        else if (sActionCommand.equalsIgnoreCase("OKButton")) {
            // OK closes the panel without posting a request, so the combo box choice is not
            // forwarded.
            dispose();
        }
        //-------------------------------------------------------------------------
        // handle an unexpected action command
        //-------------------------------------------------------------------------
        else {
            // Unknown commands are traced and leave the panel open.
            Trace.trace(TRACE_MASKF,
                        "[panelAction()] Ignore the unexpected action command.");
        }

        Trace.trace(TRACE_MASKT,
                    "<- RequestSelectionRemoveBean.panelAction()");
    }
}
