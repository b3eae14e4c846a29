package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * The implementation code for the panel bean associated with the Select
 * Objects that have one or more disruptive
 * changes
 * panel for the Remove and Activate task.
 */
public class RemoveAndActiveCodeChgsBean
        extends PanelBean
        implements ChangeInternalCodeConstants, UpdatesErrorIds {
    // trace mask constants
    private static final String TRACE_MASKT = "XMCLRCBT"; // type tracing
    private static final String TRACE_MASKF = "XMCLRCBF"; // flow tracing
    private static final String TRACE_MASKD = "XMCLRCBD"; // data tracing

    // data that represents the selectable list of discrete CPCs.
    private java.util.List m_idSelectCpcTable = null;
    /**
     * Column layout handed to the panel manager unchanged by getSelectCpcTableRowStructure().
     */
    private ColumnDescriptor m_cdSelectCpcTableStructure[] = null;
    /**
     * Holds row indexes into m_idSelectCpcTable. setPanelData() resets it to an empty array, so
     * the Details check starts from zero selected rows rather than null.
     */
    private int[] m_iSelectCpcTableSelection;

    // variable that represents the current selection status of the radio buttons associated with request options.
    private String[] m_sRequestOptionsGBSelection;

    // variable used to get data out of the response when response completes
    private java.util.List concurrencyData;

    // response data kept until prepare() sets up the radio buttons.
    private ChangeInternalCodeResponseData initialResponseData = null;

    // common framework logging facilities
    private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "RemoveAndActiveCodeChgsBean");


    /**
     * Constructor for the RemoveAndActiveCodeChgsBean object
     */
    public RemoveAndActiveCodeChgsBean() {
        setBeanName("RemoveAndActiveCodeChgsPanel");
    }


    /**
     * getSelectCpcTableRowStructure() returns an array of ColumnDescriptor
     * objects that represent the list of discrete CPCs.
     *
     * This method is called by the panel manager object when the
     * PutTableStructureRequest is sent, requesting information about the
     * "SelectCpcTable" table.
     */
    public ColumnDescriptor[]
            getSelectCpcTableRowStructure() {
        Trace.trace(TRACE_MASKD, "<> RemoveAndActiveCodeChgsBean.getSelectCpcTableRowStructure()");

        return m_cdSelectCpcTableStructure;
    }


    /**
     * getSelectCpcTableRowStatus() returns an indication of whether the
     * table is static (complete) or dynamically-populated.
     *
     * This method is called by the panel manager object when the
     * PutTableStructureRequest is sent, requesting information about the
     * "SelectCpcTable" table.
     */
    public int
            getSelectCpcTableRowStatus() {
        Trace.trace(TRACE_MASKD, "<> RemoveAndActiveCodeChgsBean.getSelectCpcTableRowStatus()");
        // The same status is reported on every call, even after setPanelData() replaces the rows.
        return 3;
    }


    /**
     * getSelectCpcTableRowCount() returns the number of rows of data contained by the table.
     *
     * This method is called by the panel manager object when the
     * PutTableRowCountRequest is send, requesting information about the
     * "SelectCpcTable" table.
     */
    public int
            getSelectCpcTableRowCount() {
        Trace.trace(TRACE_MASKD, "<> RemoveAndActiveCodeChgsBean.getSelectCpcTableRowCount()");
        // Until setPanelData() supplies the list, the table reports zero rows instead of failing
        // on null.
        return (null == m_idSelectCpcTable ? 0 : m_idSelectCpcTable.size());
    }


    /**
     * getSelectCpcTableRowAt() takes an index number as an input parameter and
     * returns the corresponding array of ItemDescriptor objects that contain
     * the data to be displayed in the "SelectCpcTable" panel element.
     *
     * This method is called by the panel manager object when the
     * PutTableRowsRequest is sent, requesting data values for the
     * "SelectCpcTable" table.
     */
    public com.ibm.ui.framework.ItemDescriptor[]
            getSelectCpcTableRowAt(int index) {
        Trace.trace(TRACE_MASKD, "<> RemoveAndActiveCodeChgsBean.getSelectCpcTableRowAt(), index: " + index);
        // Each table entry must be a String array with at least two elements: the name first and
        // the status second. The index must be below getSelectCpcTableRowCount().
        String[] stringArrayRow = (String[]) m_idSelectCpcTable.get(index);

        com.ibm.ui.framework.ItemDescriptor[] rowData = new com.ibm.ui.framework.ItemDescriptor[2];
        // Item names carry the row index so every cell is distinct. For example, row 2 yields
        // "CPCNamePCol2" and "StatusCol2".
        rowData[0] = new com.ibm.ui.framework.ItemDescriptor("CPCNamePCol" + index, stringArrayRow[0]);
        rowData[1] = new com.ibm.ui.framework.ItemDescriptor("StatusCol" + index, stringArrayRow[1]);

        return rowData;
    }


    /**
     * setSelectCpcTableRowAt() takes an index and array of ItemDescriptor objects
     * as input parameters.
     *
     * This method is called by the panel manager object when the
     * PutTableRowsResponse is received, providing data values for the
     * "SelectCpcTable" table.
     */
    public void
            setSelectCpcTableRowAt(int index, com.ibm.ui.framework.ItemDescriptor[] rowItemDescriptors) {
        // rows coming back from the table are not stored.
    }


    /**
     * getSelectCpcTableSelection() returns an array of integer values that represent
     * the current selection status of the "SelectCpcTable" selectable list.
     *
     * This method is called by the panel manager when the PutTableSelectionRequest is sent.
     */
    public int[]
            getSelectCpcTableSelection() {
        Trace.trace(TRACE_MASKD, "<> RemoveAndActiveCodeChgsBean.getSelectCpcTableSelection()");
        return this.m_iSelectCpcTableSelection;
    }


    /**
     * setSelectCpcTableSelection() takes an array of integer values as an input parameter.
     * These values are used to set the current selection status of the "SelectCpcTable" selectable list.
     *
     * This method is called by the panel manager when the PutTableSelectionResponse is received.
     */
    public void
            setSelectCpcTableSelection(int[] iSelectCpcTableSelection) {
        Trace.trace(TRACE_MASKD, "<> RemoveAndActiveCodeChgsBean.setSelectCpcTableSelection()");
        // The array is kept as given and replaces the previous selection outright, including when
        // it is empty.
        this.m_iSelectCpcTableSelection = iSelectCpcTableSelection;
    }


    /**
     * getRequestOptionsGBSelection() returns an array of string values that represent
     * the current selectd choices for the "RequestOptionsGB" group box.
     *
     * This method is called by the panel manager when the PutGroupBoxSelectionRequest is sent.
     */
    public String[]
            getRequestOptionsGBSelection() {
        Trace.trace(TRACE_MASKD, "<> RemoveAndActiveCodeChgsBean.getRequestOptionsGBSelection()");

        return m_sRequestOptionsGBSelection;
    }


    /**
     * setRequestOptionsGBSelection() takes an array of string values as an input parameter.
     * These values are used to set the current selection status of the "RequestOptionsGB" group box.
     *
     * This method is called by the panel manager when the PutGroupBoxSelectionResponse is received.
     */
    public void
            setRequestOptionsGBSelection(String[] sRequestOptionsGBSelection) {
        Trace.trace(TRACE_MASKD, "<> RemoveAndActiveCodeChgsBean.setRequestOptionsGBSelection()");

        // Only element 0 of this array is read later, as the radio button forwarded by
        // panelAction().
        m_sRequestOptionsGBSelection = sRequestOptionsGBSelection;
    }


    /**
     * Returns an array of Capability objects which this Bean supports.
     */
    public Capabilities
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
        Trace.trace(TRACE_MASKT, "<> RemoveAndActiveCodeChgsBean.load()");
    }


    /**
     * Performs any operations related to setup that need to occur prior to
     * displaying the panel associated with this bean.
     */
    public void
            prepare() {
        Trace.trace(TRACE_MASKT, "-> InstallAndActiveCodeChgsBean.prepare()");

        // set up the radio buttons once, from the data handed over by setPanelData().
        if (null != initialResponseData) {
            Trace.trace(TRACE_MASKD, "[prepare()] about to set up radio buttons");
            // setupRadioButtons() works through the user task manager, so it runs here from the
            // response that setPanelData() stored, not inside setPanelData().
            setupRadioButtons(initialResponseData);

            // Clearing the field makes later prepare() calls skip the setup, so a choice the user
            // changed is not reset to the default.
            initialResponseData = null;
        }

        Trace.trace(TRACE_MASKT, "<- InstallAndActiveCodeChgsBean.prepare()");
    }


    /**
     * setPanelData() takes a reference to a ChangeInternalCodeResponseData object
     * containing the information to be used to populate the panel elements.
     *
     * This method is called by the task that is being carried out, to provide
     * needed information to the panel.
     *
     * @see ChangeInternalCodeResponseData
     */
    public void
            setPanelData(ChangeInternalCodeResponseData changesResponseData) {
        Trace.trace(TRACE_MASKT, "-> RemoveAndActiveCodeChgsBean.setPanelData()");

        // save off the table data
        m_idSelectCpcTable = changesResponseData.getTableData();
        // This list is indexed by table row in panelAction(). It must hold one Integer per row, in
        // the same order as the table data.
        concurrencyData = changesResponseData.getConcurrencyData();

        // and, give ourselves a blank selection
        setSelectCpcTableSelection(new int[0]);

        // set up the radio buttons
        initialResponseData = changesResponseData;

        Trace.trace(TRACE_MASKT, "<- RemoveAndActiveCodeChgsBean.setPanelData()");

        return;
    }


    /**
     * setupRadioButtons() takes a reference to a ChangeInternalCodeResponseData object
     * containing the information to help determine which of the RadioButtons
     * on the panel to ghost and which one to select.
     */
    public void
            setupRadioButtons(ChangeInternalCodeResponseData responseData) {
        Trace.trace(TRACE_MASKT, "<> RemoveAndActiveCodeChgsBean.setupRadioButtons()");

        // get a handle on the user task manager
        UserTaskManager utm = getUserTaskManager();

        // The concurrent test comes first, so if both flags were true only the disruptive toggle
        // is ghosted. In the mixed case neither toggle is ghosted and the concurrent one is the
        // default.
        if (responseData.isAllChangesConcurrent()) {
            // then, we ghost the DoConcurrentChangesDisruptiveToggle toggle
            utm.setEnabled("DoConcurrentChangesDisruptiveToggle", false);

            // and make sure the DoConcurrentChangesToggle toggle is selected.
            setRequestOptionsGBSelection(new String[] {"DoConcurrentChangesToggle"});
        } else if (responseData.isAllChangesDisruptive()) {
            // then, we ghost the DoConcurrentChangesToggle toggle
            utm.setEnabled("DoConcurrentChangesToggle", false);

            // and make sure the DoConcurrentChangesDisruptiveToggle toggle is selected.
            setRequestOptionsGBSelection(new String[] {"DoConcurrentChangesDisruptiveToggle"});
        } else {
            // otherwise, just make sure the DoConcurrentChangesToggle toggle is selected.
            setRequestOptionsGBSelection(new String[] {"DoConcurrentChangesToggle"});
        }

        Trace.trace(TRACE_MASKT, "<- RemoveAndActiveCodeChgsBean.setupRadioButtons()");
    }


    /**
     * panelAction() takes a reference to a TaskActionEvent object as an input parameter.
     * This object contains the relevant actionCommand to indicate which button the user
     * selected on the panel.
     *
     * This method is called when a button on the panel is selected.
     */
    public void
            panelAction(TaskActionEvent taskEvent) {
        Trace.trace(TRACE_MASKT, "-> RemoveAndActiveCodeChgsBean.panelAction()");
        String sActionCommand = taskEvent.getActionCommand();
        Trace.trace(TRACE_MASKF, "[panelAction()] action command: '" + sActionCommand + "'.");

        //-------------------------------------------------------------------------
        // handle the "CANCEL" button being pushed
        //-------------------------------------------------------------------------
        if (sActionCommand.equalsIgnoreCase("CANCEL")) {
            Trace.trace(TRACE_MASKD, "[panelAction()] CANCEL action command was received.");
            dispose();
        }
        //-------------------------------------------------------------------------
        // handle the "Remove && Activate" button being pushed
        //-------------------------------------------------------------------------
        else if (sActionCommand.equalsIgnoreCase("RemoveActivateButton")) {
            // store the user object before handing off the task
            UserTaskManager utm = getUserTaskManager();
            utm.storeAllElements();

            // get the currently selected radio button of the request options group box
            String[] sRadioButtonSelection = getRequestOptionsGBSelection();

            // Requires a non-empty selection. setupRadioButtons() always seeds one with exactly
            // one toggle name.
            Trace.trace(TRACE_MASKF, "[panelAction()] The selected radio button is: " + sRadioButtonSelection[0]);

            // create a PanelTaskletRequest
            PanelTaskletRequest ptReq = new PanelTaskletRequest();

            // this stuff is specific to the action command to be executed. Need to pass the task all relevant data as well as the taskevent
            ptReq.setData("event", taskEvent);
            // Only the first selected name is forwarded, since the group holds a single radio
            // choice.
            ptReq.setData("radioButton", sRadioButtonSelection[0]);

            // post the request which will eventually be handled by the task's activity action
            postTaskletRequest(ptReq);
        }
        //-------------------------------------------------------------------------
        // handle the "Details..." button being pushed
        //-------------------------------------------------------------------------
        else if (sActionCommand.equalsIgnoreCase("DetailsButton")) {
            Trace.trace(TRACE_MASKF, "[panelAction()] The Details button was pressed");
            UserTaskManager utm = getUserTaskManager();
            utm.storeAllElements();

            // ignore the button unless exactly one object is selected in the table
            int[] iSelectCpcTableSelection = getSelectCpcTableSelection();
            Trace.trace(TRACE_MASKF, " [panelAction()] selected rows = " +
                                      iSelectCpcTableSelection.length + ".");
            // Zero rows and several rows both show the same message. A request is posted only when
            // exactly one row is selected.
            if (1 != iSelectCpcTableSelection.length) {
                // ignore the action
                Trace.trace(TRACE_MASKF,
                            " [panelAction()] Ignore the action. " +
                            "The number of targets selected in the table was" +
                            iSelectCpcTableSelection.length +
                            ".");
                try {
                    CommonMsgApp.showMessageBox(getUserTaskManager(),
                            new BaseMessageTitle("MCL8057"),
                            new BaseMessageText("MCL0057"));
                } catch (HException e) {
                    // A failure showing the box is only traced. Nothing is posted and the panel
                    // stays open.
                    Trace.trace(TRACE_MASKF, " [panelAction()] Exception working with message box: " ,e);
                }
            } else {
                // The selected row index also indexes concurrencyData. Only a row whose entry
                // equals 4 is passed on, and any other value shows a message instead. The entry is
                // unboxed, so a null entry would throw.
                Trace.trace(TRACE_MASKF,
                            " [panelAction()] The selected row is" +
                            +iSelectCpcTableSelection[0]);

                // ignore the button unless the row's concurrency value is 4
                if ((Integer)concurrencyData.get(iSelectCpcTableSelection[0]) ==
                    4) {
                    Trace.trace(TRACE_MASKF,
                                " [panelAction()] Action is valid for the selected row");

                    PanelTaskletRequest ptReq = new PanelTaskletRequest();

                    ptReq.setData("event", taskEvent);
                    // The handler receives the row index into the table list, boxed as an Integer,
                    // not the CPC name.
                    ptReq.setData("selectedRow", new Integer(iSelectCpcTableSelection[0]));

                    // post the request to the tasklet
                    postTaskletRequest(ptReq);
                } else {
                    // ignore the action
                    Trace.trace(TRACE_MASKF,
                                " [panelAction()] Ignore the action. " +
                                "The row is not appropriate for the Details operation.");
                    try {
                        CommonMsgApp.showMessageBox(getUserTaskManager(),
                                new BaseMessageTitle("MCL8058"),
                                new BaseMessageText("MCL0058"));
                    } catch (HException e) {
                        Trace.trace(TRACE_MASKF, " [panelAction()] Exception working with message box: " ,e);
                    }
                }
            }
        }
        //-------------------------------------------------------------------------
        // handle an unexpected action command
        //-------------------------------------------------------------------------
        else {
            // Unknown commands post nothing and leave the panel open.
            Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
        }
        Trace.trace(TRACE_MASKT, "<- RemoveAndActiveCodeChgsBean.panelAction()");
    }
}
