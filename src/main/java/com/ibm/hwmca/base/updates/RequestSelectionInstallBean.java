package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.Iterator;
import java.util.List;

/**
 * The skeleton implementation code for the panel bean associated with the
 * "RequestSelectionInstall" panel.
 */
public class RequestSelectionInstallBean
        extends PanelBean
        implements ChangeInternalCodeConstants, UpdatesErrorIds {
    // trace mask constants
    private static final String TRACE_MASKT = "XMCLRSBT"; // type tracing
    private static final String TRACE_MASKF = "XMCLRSBF"; // flow tracing
    private static final String TRACE_MASKD = "XMCLRSBD"; // data tracing

    // data that represents the selectable list of discrete CPCs.
    private String m_sSelectedCpcChoice;
    /**
     * One descriptor per CPC name, built by load() in list order. It is null until load() runs.
     */
    private ValueDescriptor m_cdSelectedCpcChoice[];

    // a list used to hold data transmitted to this panel when the task starts.
    private java.util.List initialCPCNames = null;

    // variable used to hold data about whether the panel is asking to commit
    // or reject concurrent install.
    int initialTrackType;

    // common framework logging facilities
    private static FrameworkClassLogInfo
            classLogInfo =
            new FrameworkClassLogInfo((byte) 2,
                                      "RequestSelectionInstallBean");

    /**
     * Constructor for the RequestSelectionInstallBean object
     */
    public RequestSelectionInstallBean() {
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
        Trace.trace(TRACE_MASKT, "* <> RequestSelectionInstallBean getSelectedCpcChoice() *");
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
        Trace.trace(TRACE_MASKT, "* <> RequestSelectionInstallBean setSelectedCpcChoice() *");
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
        System.out.println(".......... the size of the data list is: " +
                           initialCPCNames.size());
        // Requires setPanelData() to have supplied a non-null list before load(). The array
        // matches the list size, so three names give descriptors "CPCName0" through "CPCName2".
        m_cdSelectedCpcChoice = new ValueDescriptor[ initialCPCNames.size() ];
        int i = 0;

        // Every list entry must be a String, or the cast throws. The list is dropped after the
        // loop, so each load() needs a fresh setPanelData().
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
     * Overrides the prepare() in PanelBean, in order to
     * set the label text of the panel such that it differs between
     * the commit and reject case.
     */
    public void
            prepare() {
        Trace.trace(TRACE_MASKT, "<> RequestSelectionInstallBean.prepare()");

        // get a handle to the usertaskmanager
        UserTaskManager utm = getUserTaskManager();

        LocalizableText newPanelText = null;
        // Track type 1 selects the commit label and 4 the reject label. Any other value, including
        // the default 0 when setPanelText() was never called, keeps the panel's own label and
        // skips the refresh.
        if (initialTrackType == COMMIT_TRACK) {
            newPanelText =
                    new LocalizableText(BaseTextBundle.getBundleName(),
                                        "updates.commit.selection.label");
        } else if (initialTrackType == REJECT_TRACK) {
            newPanelText =
                    new LocalizableText(BaseTextBundle.getBundleName(),
                                        "updates.reject.selection.label");
        }

        if (null != newPanelText) {
            utm.setValue("RequestInstallLabel", newPanelText.toString());
            // Refresh only when the label text was replaced.
            utm.refreshAllElements();
        }
    }


    /**
     * setPanelData() takes a List containing
     * the names of the CPCs to be shown in the "SelectedCpcChoice" combo box.
     *
     * This method is called by the task that is being carried out, to provide
     * needed information to the panel.
     */
    public void
            setPanelData(List cpcNames) {
        // The list is kept by reference until load() converts it.
        Trace.trace(TRACE_MASKT,
                    "<> RequestSelectionInstallBean.setPanelData()");

        // just a big data holder.
        initialCPCNames = cpcNames;
    }


    /**
     * setPanelText() takes an integer value for
     * the user's original selection. If the selection was commit (1), the
     * label is changed to the commit text. If the selection was reject (4),
     * the label is changed to the reject text.
     *
     * This method is called by the task that is being carried out, to provide
     * needed information to the panel.
     */
    public void
            setPanelText(Integer trackType) {
        // trackType is unboxed here, so null throws. The value is read later by prepare(), so this
        // call must come first to affect the label.
        Trace.trace(TRACE_MASKT,
                    "<> RequestSelectionInstallBean.setPanelText()");

        // just a big data holder.
        initialTrackType = trackType.intValue();
    }


    /**
     * Handles action commands from the panel.
     */
    public void
            panelAction(TaskActionEvent taskEvent) {
        Trace.trace(TRACE_MASKT, "-> RequestSelectionInstallBean.panelAction()");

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
            Trace.trace(TRACE_MASKF,
                        "[panelAction()] Ignore the unexpected action command.");
        }

        Trace.trace(TRACE_MASKT,
                    "<- RequestSelectionInstallBean.panelAction()");
    }
}
