/*
 * Backs a panel table that lists enclosures and the state of each enclosure's identify LED, and
 * turns panel events into tasklet requests. A list of IdentifyLEDStruct entries is stored through
 * the setter, then prepare() builds one three-column row per entry (description, type-model/serial
 * text, LED state) and adds it to the table. update() handles a "refreshEnclTable" command by
 * taking a new list from a second bean, rebuilding every row and replacing the table's contents.
 * selectionChanged() records the first selected row and enables or disables the actions that need
 * a selection. panelAction() forwards button and menu events, together with this bean, through
 * postTaskletRequest.
 */
package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registered by prepare() as the selection listener of the enclosure table. The UNKNOWN_TRANS and
 * LED_* strings used for display are inherited constants, not declared here.
 */
public class IdentifyLEDEnclosureBean extends PanelBean implements TaskSelectionListener, ServiceUtilConstants
{
    /**
     * Trace mask that is not referenced anywhere in this class.
     */
    private static final String TRACE_MASKD = "JIDXLEDD";

    /**
     * Trace mask for level-2 flow messages: per-row details, conversion failures and caught
     * exceptions.
     */
    private static final String TRACE_MASKF = "JIDXLEDF";

    /**
     * Trace mask for level-1 entry and exit messages ("->", "<-", "<>").
     */
    private static final String TRACE_MASKT = "JIDXLEDT";

    // ----------------------------------------------------------------------
    // Tables
    // ----------------------------------------------------------------------

    protected static final String ENCLOSURE_IDENTIFY_LED_TABLE_NAME = "EnclosureLEDTable";

    // ----------------------------------------------------------------------
    // Enclosure identify struct array
    // ----------------------------------------------------------------------

    private ArrayList m_aleilsAL = null;

    // ----------------------------------------------------------------------
    // Selected Enclosure
    // ----------------------------------------------------------------------

    private String m_sSelectedSystem;

    /**
     * Set by selectionChanged() to "<description>, <MTMS>" taken from the selected row, for
     * example "Drawer 1, 1111-222/3333333".
     */
    private String m_sSelectedEnclosure;

    /**
     * Raw location code of the selected enclosure, read from the user object of column 1 of the
     * selected row.
     */
    private String m_sSelectedEnclosureLocationCode;

    // ----------------------------------------------------------------------
    // Enclosure Identify LED Tables
    // ----------------------------------------------------------------------

    private transient ItemDescriptor[][] m_idEnclosureLEDTable;

    private transient ColumnDescriptor[] m_cdEnclosureLEDTableStructure;

    // ----------------------------------------------------------------------
    // Table Selection
    // ----------------------------------------------------------------------

    private int[] m_iEnclosureLEDTableSelection;

    // ---------------------------------------------------------------------------
    // Encl LED
    // ---------------------------------------------------------------------------

    public void setEnclosureIdentifyLEDStruct(ArrayList a_aleisAL) throws IllegalUserDataException
    {
        // The list must hold IdentifyLEDStruct elements, because prepare() and update() cast each
        // element to that type. A null or empty list makes prepare() add no rows.
        m_aleilsAL = a_aleisAL;
    }

    public ArrayList getEnclosureIdentifyLEDStruct()
    {
        return m_aleilsAL;
    }

    //
    // Selected Enclosure
    //

    public void setSelectedSystem(String a_sSelectedSystem) throws IllegalUserDataException
    {
        m_sSelectedSystem = a_sSelectedSystem;
    }

    public String getSelectedSystem()
    {
        return m_sSelectedSystem;
    }

    public void setSelectedEnclosure(String a_sSelectedEnclosure) throws IllegalUserDataException
    {
        m_sSelectedEnclosure = a_sSelectedEnclosure;
    }

    public String getSelectedEnclosure()
    {
        return m_sSelectedEnclosure;
    }

    public void setSelectedEnclosureLocationCode(String a_sSelectedEnclosureLocationCode) throws IllegalUserDataException
    {
        m_sSelectedEnclosureLocationCode = a_sSelectedEnclosureLocationCode;
    }

    public String getSelectedEnclosureLocationCode()
    {
        return m_sSelectedEnclosureLocationCode;
    }

    //
    // Table Selection
    //

    public void setEnclosureLEDTableSelection(int[] a_iEnclosureLEDTableSelect) throws IllegalUserDataException
    {
        // Stores the caller's array as given; selectionChanged() reads the selection directly from
        // the UserTaskManager and does not use this field.
        m_iEnclosureLEDTableSelection = a_iEnclosureLEDTableSelect;
    }

    public int[] getEnclosureLEDTableSelection()
    {
        return m_iEnclosureLEDTableSelection;
    }

    // ---------------------------------------------------------------------------
    // Table Interfaces - Enclosure LED Table
    // ---------------------------------------------------------------------------

    public void setEnclosureLEDTableRowAt(int a_iRow, ItemDescriptor[] a_idItemDesc) throws IllegalUserDataException
    {
        // Writes straight into the array field, so a_iRow must lie within the array's bounds.
        m_idEnclosureLEDTable[a_iRow] = a_idItemDesc;
    }

    public ItemDescriptor[] getEnclosureLEDTableRowAt(int a_iRow)
    {
        return m_idEnclosureLEDTable[a_iRow];
    }

    public int getEnclosureLEDTableRowCount()
    {
        return 0;
    }

    public int getEnclosureLEDTableRowStatus()
    {
        return 3;
    }

    public ColumnDescriptor[] getEnclosureLEDTableRowStructure()
    {
        return m_cdEnclosureLEDTableStructure;
    }

    // ---------------------------------------------------------------------------
    // Capabilities
    // ---------------------------------------------------------------------------

    public Capabilities getCapabilities()
    {
    	return null;
    }

    // ----------------------------------------------------------------------
    // Verify changes - there are no fields to validate.
    // ----------------------------------------------------------------------

    public void verifyChanges() throws IllegalUserDataException
    {
    }

    // ----------------------------------------------------------------------
    // Load data
    // ----------------------------------------------------------------------

    public void load()
    {
        // Loading is a trace-only step; the table is filled in prepare() from the list already set
        // on the bean.
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<> IdentifyLEDEnclosureBean.load()");
    }

    // ----------------------------------------------------------------------
    // Save data
    // ----------------------------------------------------------------------

    public void save()
    {
    }

    // ----------------------------------------------------------------------
    // Prepare data
    // ----------------------------------------------------------------------

    public void prepare()
    {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> IdentifyLEDEnclosureBean.prepare()");

        // ---------------------------------------------------------------------------
        // Initialize the table from the passed in data.
        // ---------------------------------------------------------------------------

        UserTaskManager utmUTM = getUserTaskManager();

        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
            "-- In 'Identify LED - Select Enclosure' panel... prepare()");

        //
        // Add Listeners, disable some components
        //

        try
        {
            // Registering here means selectionChanged() is called for changes in this named table,
            // and it is the only place that turns the three actions back on.
            utmUTM.addTaskSelectionListener(this, ENCLOSURE_IDENTIFY_LED_TABLE_NAME);

    		// These three actions act on a selected enclosure, so they start disabled until
    		// selectionChanged() sees a selected row.
    		utmUTM.setEnabled("SelectedMenu.ListFRUs", false);    
    		utmUTM.setEnabled("ActivateEnclosureLEDButton", false);    
    		utmUTM.setEnabled("DeactivateEnclosureLEDButton", false);    
    		
            //
            // Initialize the table from the provided enclosure data, add to table
            //
            if (m_aleilsAL != null && m_aleilsAL.size() > 0)
            {
                // Each pass creates a new array for its row, since addRow receives the array and
                // the next row must not overwrite it.
                ItemDescriptor[] idRow = null;

                for (int i = 0; i < m_aleilsAL.size(); i++)
                {
                    // A list element that is not an IdentifyLEDStruct throws ClassCastException
                    // here. The catch below stops the loop, so rows already added stay and later
                    // ones are skipped.
                    IdentifyLEDStruct ilsEnclosure = (IdentifyLEDStruct)(m_aleilsAL.get(i));

                    idRow = new ItemDescriptor[3];

                    String sEnclAndDesc = ilsEnclosure.getDescription();

                    if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                        "-- enclosure description(" + i + ") is <" + sEnclAndDesc + ">");

                    // A null, empty or "unknown_enclosure" description is shown as UNKNOWN_TRANS;
                    // any other text is shown as it is.
                    if (sEnclAndDesc == null || sEnclAndDesc.length() == 0
                        || sEnclAndDesc.equals("unknown_enclosure"))
                    {
                        idRow[0] = new ItemDescriptor("desc" + i, UNKNOWN_TRANS);
                    }
                    else
                    {
                        idRow[0] = new ItemDescriptor("desc" + i, sEnclAndDesc);
                    }

                    String sLocCode = ilsEnclosure.getLocCode();
                    // convertLocCodeToMtms returns null for a location code that is too short or
                    // null, and that case falls through to UNKNOWN_TRANS below.
                    String sMTMS = convertLocCodeToMtms(sLocCode);

                    if (sMTMS == null || sMTMS.length() == 0)
                    {
                        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                            "-- could not convert locCode to MTMS");
                        sMTMS = UNKNOWN_TRANS;
                    }

                    idRow[1] = new ItemDescriptor("mtms" + i, sMTMS);
                    // The raw location code rides along as the cell's user object, so
                    // selectionChanged() can recover it even when the visible text is
                    // UNKNOWN_TRANS.
                    idRow[1].setUserObject(sLocCode);

                    // --------------------------------------------------------
                    // Construct the LED state - use status field
                    // --------------------------------------------------------

                    Integer iLedState = ilsEnclosure.getState();
                    // Both values are unboxed below without a null check, so a null status or
                    // state throws NullPointerException; in prepare() that ends the loop at this
                    // row.
                    Integer iStatus = ilsEnclosure.getStatus();

                    if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                        "-- enclosure status/state is: " + iStatus + "/" + iLedState);

                    // The LED counts as present only when bits 2 and 3 of the status are 1 and 0:
                    // status 5 gives 5 & 0xc = 4 (present), while 12 gives 12 and 0 gives 0 (both
                    // not present).
                    String sLEDState = null;

                    //
                    // Check the status to see if the LED exists.
                    //

                    if ((iStatus.intValue() & 0xc) == 4)
                    {
                        //
                        // Check the state to see what it is.
                        //

                        switch ((iLedState.intValue() & 3))
                        {
                            // Only the low two bits of the state are used: state 6 gives 6 & 3 = 2
                            // and shows LED_RESERVED_TRANS, and state 7 gives 3, which falls to
                            // the default and shows LED_UNKNOWN_TRANS.
                            case 0:
                                sLEDState = LED_STATE_OFF_TRANS;
                                break;
                            case 1:
                                sLEDState = LED_STATE_ON_TRANS;
                                break;
                            case 2:
                                sLEDState = LED_RESERVED_TRANS;
                                break;
                            default:
                                sLEDState = LED_UNKNOWN_TRANS;
                                break;
                        }
                    }
                    else
                    {
                        //
                        // The LED is not present. Set the value of the state to
                        // indicate that.
                        //

                        sLEDState = LED_NOT_PRESENT_TRANS;
                    }

                    // Item names carry the list index ("desc0", "mtms0", "state0"), so the names
                    // in each row are unique within the table.
                    idRow[2] = new ItemDescriptor("state" + i, sLEDState);

                    // The list index is used as the row position, so table order matches list
                    // order.
                    utmUTM.addRow(ENCLOSURE_IDENTIFY_LED_TABLE_NAME, i, idRow);
                }
            }
            else
            {
                if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                    "-- no enclosures to populate the Identify LED panel with");
            }
        }
        catch (Exception e)
        {
            // Any failure while registering, disabling or building rows is only traced; prepare()
            // still returns normally with whatever rows were already added.
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                "-- unexpected exception caught during prepare(), e is " + e);
        }
        
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- IdentifyLEDEnclosureBean.prepare()");
    }

    // ----------------------------------------------------------------------
    // Process the passed in update command - basically pass the newly retrieved
    // list of enclosures into the bean to update the Identify LED panel 
    // ----------------------------------------------------------------------

    public void update(Object a_oUpdate)
    {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> IdentifyLEDEnclosureBean.update()");

        // ---------------------------------------------------------------------------
        // Determine the command to be processed.
        // ---------------------------------------------------------------------------

        HashMap hmMap = (HashMap)a_oUpdate;
        // The update object must be a HashMap, or the cast throws ClassCastException; a missing
        // "Command" entry becomes "" below and is reported as an unknown command.
        String sCommand = (String)hmMap.get("Command");
        // The "DataBean" entry supplies the new enclosure list. For the refresh command it must be
        // present, because it is dereferenced without a null check.
        IdentifyLEDEnclosureBean ideBean = (IdentifyLEDEnclosureBean)hmMap.get("DataBean");

        // Turning null into "" lets the equals() call below run without a null check.
        if (sCommand == null)
            sCommand = "";

        UserTaskManager utmUTM = getUserTaskManager();

        // "refreshEnclTable" is the only command handled; any other value is traced and ignored.
        if (sCommand.equals("refreshEnclTable"))
        {
            // ---------------------------------------------------------------------------
            // Data includes the list of accessible enclosures - refresh the table
            // with just the new struct array
            // ---------------------------------------------------------------------------

            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                "-- in processing for UPDATE_IDENT_LED_ENCLOSURE_TABLE");

            // The new list is read from the passed bean, which need not be this bean, and is
            // copied into this bean below.
            ArrayList aleilsAL = ideBean.getEnclosureIdentifyLEDStruct();

            if (aleilsAL != null && aleilsAL.size() > 0)
            {
                if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                    "-- number of entries to update in table is: " + aleilsAL.size());

                //
                // First populate the fields in the Identify LED bean
                //

                setEnclosureIdentifyLEDStruct(aleilsAL);

                //
                // There is essentially duplicate code here to the prepare except that
                // the table is removed and repopulated after the bean is updated. 
                //

                ItemDescriptor[] idRow = null;

                // All rows are built first and kept in this list, so the table is cleared only
                // after every new row exists. A null status or state throws out of update() at
                // this point, leaving the old rows in place.
                ArrayList idRows = new ArrayList();

                // The loop reads the field that was just set from aleilsAL, so both refer to the
                // same list.
                for (int i = 0; i < m_aleilsAL.size(); i++)
                {
                    IdentifyLEDStruct ilsEnclosure = (IdentifyLEDStruct)(m_aleilsAL.get(i));

                    idRow = new ItemDescriptor[3];

                    String sEnclAndDesc = ilsEnclosure.getDescription();

                    if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                        "-- enclosure description(" + i + ") is <" + sEnclAndDesc + ">");

                    // Same description rule as in prepare(): null, empty or "unknown_enclosure"
                    // shows UNKNOWN_TRANS.
                    if (sEnclAndDesc == null || sEnclAndDesc.length() == 0
                        || sEnclAndDesc.equals("unknown_enclosure"))
                    {
                        idRow[0] = new ItemDescriptor("desc" + i, UNKNOWN_TRANS);
                    }
                    else
                    {
                        idRow[0] = new ItemDescriptor("desc" + i, sEnclAndDesc);
                    }

                    String sLocCode = ilsEnclosure.getLocCode();
                    String sMTMS = convertLocCodeToMtms(sLocCode);

                    if (sMTMS == null || sMTMS.length() == 0)
                    {
                        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                            "-- could not convert locCode to MTMS");
                        sMTMS = UNKNOWN_TRANS;
                    }

                    idRow[1] = new ItemDescriptor("mtms" + i, sMTMS);
                    // As in prepare(), the raw location code is attached for selectionChanged() to
                    // read back.
                    idRow[1].setUserObject(sLocCode);

                    // --------------------------------------------------------
                    // Construct the LED state - use status field
                    // --------------------------------------------------------

                    Integer iLedState = ilsEnclosure.getState();
                    // Same presence and state decoding as in prepare(): the status must give
                    // (status & 0xc) == 4, and then (state & 3) picks off, on, reserved or
                    // unknown.
                    Integer iStatus = ilsEnclosure.getStatus();

                    if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                        "-- enclosure status/state is: " + iStatus + "/" + iLedState);

                    // Starts as null and is always assigned by one of the two branches below
                    // before use.
                    String sLEDState = null;

                    //
                    // Check the status to see if the LED exists.
                    //

                    if ((iStatus.intValue() & 0xc) == 4)
                    {
                        //
                        // Check the state to see what it is.
                        //

                        switch ((iLedState.intValue() & 3))
                        {
                            // The case mapping must stay the same as the one in prepare(), or a
                            // refresh would show different text for the same data.
                            case 0:
                                sLEDState = LED_STATE_OFF_TRANS;
                                break;
                            case 1:
                                sLEDState = LED_STATE_ON_TRANS;
                                break;
                            case 2:
                                sLEDState = LED_RESERVED_TRANS;
                                break;
                            default:
                                sLEDState = LED_UNKNOWN_TRANS;
                                break;
                        }
                    }
                    else
                    {
                        //
                        // The LED is not present. Set the value of the state to
                        // indicate that.
                        //

                        sLEDState = LED_NOT_PRESENT_TRANS;
                    }

                    idRow[2] = new ItemDescriptor("state" + i, sLEDState);

                    // The row is kept, not added yet, so the old rows can be removed first.
                    idRows.add(idRow);
                }

                // Remove the old rows and add our new ones
                try
                {
                    // Always removing row 0 empties the table from the front. The loop has no
                    // other exit, so it ends only when removeRow throws once no rows remain.
                    while (true)
                        utmUTM.removeRow(ENCLOSURE_IDENTIFY_LED_TABLE_NAME, 0);
                }
                catch (Exception e)
                {
                    // This is *really* done because a single exception is thrown
                    // when there aren't any rows (a good thing in this case) -
                    // The exception is "expected" every time

                    if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                        "-- (expected) removeRow exception: " + e);

                    // The new rows are added inside the catch because that is the only way out of
                    // the removal loop. Positions 0..n-1 follow the order of the new list.
                    for (int i = 0; i < idRows.size(); i++)
                    {
                        utmUTM.addRow(ENCLOSURE_IDENTIFY_LED_TABLE_NAME, i, (ItemDescriptor[])(idRows.get(i)));
                    }
                }
            }
            else
            {
                // When the new list is null or empty the table is only cleared; the stored list is
                // not replaced, so it still holds the previous entries.
                if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                    "-- no enclosures to populate Identify LED panel with");
                
                try
                {
                    // The same clear-until-exception loop as above, with nothing added afterward.
                    while (true)
                        utmUTM.removeRow(ENCLOSURE_IDENTIFY_LED_TABLE_NAME, 0);
                }
                catch (Exception e)
                {
                    // This is *really* done because a single exception is thrown
                    // when there aren't any rows (a good thing in this case) -
                    // The exception is "expected" every time

                    if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                        "-- (expected) removeRow exception: " + e);
                }
            }
        }
        else
        {
            // Unrecognised commands change neither the table nor the stored list.
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                "-- unknown command received: <" + sCommand + ">");
        }

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- IdentifyLEDEnclosureBean.update()");
    }

    // **********************************************************************
    // Convert the input location code string to MTMS.
    // **********************************************************************

    private String convertLocCodeToMtms(String a_sLocCode)
    {
        // Stays null if parsing throws, and null is the signal callers turn into UNKNOWN_TRANS.
        String sMTMS = null;

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
            "-> IdentifyLEDEnclosureBean.convertLocCodeToMtms()");
        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- input location code is: <" + a_sLocCode + ">");

        try
        {
            String sType = null;
            String sModel = null;
            String sSerialNum = null;

            //
            // Take characters 1 through 16 and then parse according to
            // width.
            //

            String sLocCodeSub = a_sLocCode.substring(1, 17);

            // The location code must have at least 17 characters; characters 1 to 16 are taken.
            // For example, "U1111.222.3333333-P1" gives the 16-character substring
            // "1111.222.3333333", and this line yields type "1111".
            sType = sLocCodeSub.substring(0, 4);
            // Index 4 of the substring is skipped as a separator, so "1111.222.3333333" gives the
            // model "222".
            sModel = sLocCodeSub.substring(5, 8);
            // Index 8 is skipped too, so the serial number is the last seven characters,
            // "3333333".
            sSerialNum = sLocCodeSub.substring(9);

            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                "-- type/model/sn is <" + sType + "/" + sModel + "/" + sSerialNum + ">");

            // For the example this builds "1111-222/3333333".
            sMTMS = sType + "-" + sModel + "/" + sSerialNum;
        }
        catch (Exception e)
        {
            // A null input or one shorter than 17 characters throws here (NullPointerException or
            // StringIndexOutOfBoundsException); the exception is traced and null is returned.
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                "exception caught during convertLocCodeToMtms, e is: " + e);
        }

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
            "<- IdentifyLEDEnclosureBean.convertLocCodeToMtms()");

        // Returns either the full "type-model/serial" string or null; it never returns a partial
        // result.
        return sMTMS;
    }

    /** Notify the GUI model that a task action has occurred.
     *
     * @param a_teTAE  task action event
     */

    public void panelAction(TaskActionEvent a_teTAE)
    {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
            "-> IdentifyLEDEnclosureBean.panelAction(TaskActionEvent) for " + getBeanName());

        // Buttons and menu items are matched by the end of their element names, so names with any
        // prefix still match.
        String sElementName = a_teTAE.getElementName();

        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
            "-- element name is: " + sElementName + ", 'this (bean)' is: " + this);

        try
        {
            PanelTaskletRequest ptrTasklet = new PanelTaskletRequest();

            // The element name is sent as the command, so whatever receives the request decides
            // the action; this bean only adds the Source tag and disposal flag.
            ptrTasklet.setData("Command", sElementName);
            // Passing this bean lets the receiver read the selected enclosure and its location
            // code, and lets update() later be given a bean holding a new list.
            ptrTasklet.setData("DataBean", this);

            // ----------------------------------------------------------------------
            // Cancel button on enclosure Indentify LED panel
            // ----------------------------------------------------------------------

            if (sElementName.endsWith("CancelButton") || (a_teTAE.getActionCommand().equals("CANCEL")))
            {
                // Any event whose action command is "CANCEL" is taken by this first branch,
                // whatever its element name, and tagged as coming from the enclosure panel.
                ptrTasklet.setData("Source", "IdentifyLEDEnclosurePanel");
                ptrTasklet.setDisposed();
            }

            // ----------------------------------------------------------------------
            // Cancel button on FRU Indentify LED panel
            // ----------------------------------------------------------------------

            else if (sElementName.endsWith("CancelFRUPanelButton") || (a_teTAE.getActionCommand().equals("CANCEL")))
            {
                // Because the branch above already takes every "CANCEL" action command, this
                // branch is reached only through the "CancelFRUPanelButton" name suffix.
                ptrTasklet.setData("Source", "IdentifyLEDFRUPanel");
                ptrTasklet.setDisposed();
            }

            // ----------------------------------------------------------------------
            // Refresh, Activate, Deactivate, List FRUs buttons
            // ----------------------------------------------------------------------

            else if (sElementName.endsWith("RefreshEnclosurePanelButton")
                || sElementName.endsWith("ActivateEnclosureLEDButton")
                || sElementName.endsWith("DeactivateEnclosureLEDButton")
                || sElementName.endsWith("SelectedMenu.ListFRUs"))
            {
                // Events that match none of these branches are still posted, carrying Command and
                // DataBean but no Source entry.
                ptrTasklet.setData("Source", "IdentifyLEDEnclosurePanel");

                // ------------------------------------------------------------
                // Now disable the various buttons
                // ------------------------------------------------------------

                if (sElementName.endsWith("RefreshEnclosurePanelButton"))
                {
                    // Only Refresh disables the selection actions, since the rows are about to be
                    // rebuilt; selectionChanged() turns them back on when a row is selected again.
                    UserTaskManager utmUTM = getUserTaskManager();

            		utmUTM.setEnabled("SelectedMenu.ListFRUs", false);    
            		utmUTM.setEnabled("ActivateEnclosureLEDButton", false);    
            		utmUTM.setEnabled("DeactivateEnclosureLEDButton", false);    
                }
            }

            // Every path through the branches reaches this post, including the cancel paths that
            // mark the request as disposed.
            postTaskletRequest(ptrTasklet);
        }
        catch (IllegalUserDataException e)
        {
            // IllegalUserDataException goes back to the caller unchanged, so it is not swallowed
            // by the general catch below.
            throw e;
        }
        catch (Exception e)
        {
            // ToDo - Report this error back to the GUI.
            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- panelAction() exception, " + e);
            // Any other failure while building or posting the request is traced and the bean is
            // disposed.
            dispose();
        }

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- IdentifyLEDEnclosureBean.panelAction()");
    }

    public void selectionChanged(TaskSelectionEvent a_tseTSE)
    {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> IdentifyLEDEnclosureBean.selectionChanged()");

        String sElementName = a_tseTSE.getElementName();

        if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "-- event is from: " + sElementName);

        //
        // Get the Enclosure table and make a selection
        //

        UserTaskManager UTM = getUserTaskManager();

        // The selection is read from the UserTaskManager at the time of the event, not from the
        // stored selection field.
        int[] iTableRows = UTM.getSelectedRows(ENCLOSURE_IDENTIFY_LED_TABLE_NAME);

        //
        // See if anything was selected (setting up the row) and enable the
        // appropriate menu buttons
        //

        if (iTableRows != null && iTableRows.length != 0)
        {
    		// One or more selected rows enable all three actions; only the first selected row is
    		// recorded below.
    		UTM.setEnabled("SelectedMenu.ListFRUs", true);    
    		UTM.setEnabled("ActivateEnclosureLEDButton", true);    
    		UTM.setEnabled("DeactivateEnclosureLEDButton", true);    

            //
            // Save off the selected enclosure
            //

            ItemDescriptor[] idRow = UTM.getRow(ENCLOSURE_IDENTIFY_LED_TABLE_NAME, iTableRows[0]);

            // Column 0 holds the description text and column 1 the MTMS text or UNKNOWN_TRANS,
            // following the row layout built in prepare() and update().
            String sEnclosureName = idRow[0].getTitle();
            String sEnclosureMTMS = idRow[1].getTitle();

            //
            // Set the selected enclosure name to be
            // <enclosure_name>, <enclosure_MTMS>

            setSelectedEnclosure(sEnclosureName + ", " + sEnclosureMTMS);

            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                "-- selected enclosure is: " + sEnclosureName + ", enclosure mtms is: " + sEnclosureMTMS);

            //
            // Save off the selected enclosure locationCode...
            //

            String sLocationCode = (String)idRow[1].getUserObject();

            // The user object was set as a String when the row was built; a row added some other
            // way would need the same layout, or this cast and the indexing above fail.
            setSelectedEnclosureLocationCode(sLocationCode);

            if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF,
                "-- selected enclosure location code: " + sLocationCode);
        }
        else
        {
    		// With nothing selected, the actions are disabled again, but the previously recorded
    		// enclosure and location code are kept.
    		UTM.setEnabled("SelectedMenu.ListFRUs", false);    
    		UTM.setEnabled("ActivateEnclosureLEDButton", false);    
    		UTM.setEnabled("DeactivateEnclosureLEDButton", false);    
        }

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- IdentifyLEDEnclosureBean.selectionChanged()");
    }
}
