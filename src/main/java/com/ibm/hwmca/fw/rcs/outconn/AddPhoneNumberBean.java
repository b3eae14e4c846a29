/*
 * Backs a panel for adding an outbound phone number. It holds the country/region and
 * state/province choice lists, a two-column table of predefined numbers, and entry fields for the
 * dial prefix, number and comment. The tasklet supplies countries, subdivisions, predefined
 * numbers and starting codes through the custom setters, and these must be set before prepare,
 * which builds the lists and table and enables panel elements. Picking a country or state posts a
 * GetUpdate request, and the reply arriving in update rebuilds the table. The panel buttons copy a
 * predefined entry into the fields, post a Commit request carrying a new PhoneInfo, or post a
 * Cancel request.
 */
package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.rcs.conndata.DisplayableCountry;
import com.ibm.hwmca.fw.rcs.conndata.DisplayableSubdivision;
import com.ibm.hwmca.fw.rcs.conndata.PhoneInfo;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddPhoneNumberBean extends PanelBean
                                implements OutboundConnectivityConstants {

    /**
     * Trace mask for method entry and exit messages; the F mask below is used for the dispatch
     * messages in panelAction and update.
     */
    private static final String TRACE_MASKT = "XRCSAPBT";
    private static final String TRACE_MASKF = "XRCSAPBF";
    private static final String TRACE_MASKD = "XRCSAPBD";

    /**
     * Log identity used when panelAction or update catches a RuntimeException, just before the
     * bean disposes itself.
     */
    private static final FrameworkClassLogInfo classLogInfo =
            new FrameworkClassLogInfo((byte) 85, "RCS-APhoBean");

    /**
     * DisplayableCountry entries in display order: choice value i shows entry i, and entry 0
     * becomes the default when no country code has been set.
     */
    private List availCountries;
    /**
     * ISO code of the current country; the empty string means none has been chosen yet, which
     * makes updateDataBeanInfo fall back to the first available country.
     */
    private String countryCode = "";

    /**
     * Maps a country ISO code to a List of DisplayableSubdivision; a country with no key here gets
     * an empty, disabled state/province list.
     */
    private Map availSubdivisions;
    private String subdivisionCode = "";

    /**
     * PhoneInfo entries; table row i and selection index i both refer to entry i, because the
     * table is built from this list in the same order.
     */
    private List availPredefinedNumbers;
    /**
     * Assigned only when Select as number is pressed, and not reset afterwards in this class;
     * createNewPhoneInfo takes its base number and codes from it.
     */
    private PhoneInfo lastSelectedPredefinedInfo;

    /**
     * Holds the description text shown in the choice list, not the ISO code; the value descriptors
     * carry only descriptions, so codes are recovered by matching this text.
     */
    private String m_sCountryRegion;
    private transient ValueDescriptor[] m_vdCountryRegion;
    private String m_sStateProvince;
    private transient ValueDescriptor[] m_vdStateProvince;


    /**
     * One row per predefined number, two columns: the predefined base number, then its
     * description.
     */
    private transient ItemDescriptor[][] m_idPredefinedNumbersTable;
    private transient ColumnDescriptor[] m_cdPredefinedNumbersTableStructure;
    /**
     * Row indexes chosen in the table; only the first entry is read, both for the button state and
     * for Select as number.
     */
    private int[] m_iPredefinedNumbersTableSelection;

    private String m_sDialPrefix;

    private String m_sPhoneNumber;
    private String m_sComment;

    public AddPhoneNumberBean() {
        Trace.trace(TRACE_MASKT, "<> AddPhoneNumberBean()");
    }

    // ----  UI TASK MANAGER VALUE LIST METHODS ----

    public ValueDescriptor[] getCountryRegionList() {
        return m_vdCountryRegion;
    }

    /**
     * The panel passes the chosen description, which getCountryCode turns into an ISO code; the
     * empty string results if no country has that description.
     */
    public void setCountryRegion(String s) throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "-> setCountryRegion("+s+")");
        m_sCountryRegion = s;

        countryCode = getCountryCode(m_sCountryRegion);

        // Resets the state to the new country's first subdivision so the request carries the same
        // default that updateDataBeanInfo will later show; a country without subdivisions gets the
        // empty code.
        if (availSubdivisions.containsKey(countryCode)) {
            List subdivisions = (List)availSubdivisions.get(countryCode);
            DisplayableSubdivision subdivision
                        = (DisplayableSubdivision)subdivisions.get(0);
            subdivisionCode = subdivision.getIsoCode();
        } else {
            subdivisionCode = "";
        }

        // Without a task manager no panel is mounted, so nothing is posted; the tasklet's
        // GetUpdate reply is what rebuilds the lists and the predefined table.
        if (userTaskManager != null) {
            PanelTaskletRequest request = new PanelTaskletRequest();
            request.setData("Source", "AddPhoneNumberPanel");
            request.setData("Command", "GetUpdate");
            request.setData("CountyCode", countryCode);
            request.setData("SubdivisionCode", subdivisionCode);
            postTaskletRequest(request);
        }

        Trace.trace(TRACE_MASKT, "<- setCountryRegion()");
    }

    public String getCountryRegion() {
        return m_sCountryRegion;
    }

    public ValueDescriptor[] getStateProvinceList() {
        return m_vdStateProvince;
    }

    /**
     * The code is looked up within the currently selected country, so it depends on
     * setCountryRegion having already set countryCode; an unknown description yields the empty
     * string.
     */
    public void setStateProvince(String s) throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "-> setStateProvince("+s+")");
        m_sStateProvince = s;

        subdivisionCode = getSubdivisionCode(countryCode, m_sStateProvince);

        if (userTaskManager != null) {
            PanelTaskletRequest request = new PanelTaskletRequest();
            request.setData("Source", "AddPhoneNumberPanel");
            request.setData("Command", "GetUpdate");
            request.setData("CountyCode", countryCode);
            request.setData("SubdivisionCode", subdivisionCode);
            postTaskletRequest(request);
        }

        Trace.trace(TRACE_MASKT, "<- setStateProvince()");
    }

    public String getStateProvince() {
        return m_sStateProvince;
    }

    /**
     * Storing the selection then refreshing the panel keeps the Select as number button enabled
     * only while at least one row is selected.
     */
    public void setPredefinedNumbersTableSelection(int[] selected)
            throws IllegalUserDataException {
        if (selected != null  &&  selected.length > 0)
            Trace.trace(TRACE_MASKT, "-> setPredefinedNumbersTableSelection("
                                + selected[0] +")");
        else
            Trace.trace(TRACE_MASKT, "-> setPredefinedNumbersTableSelection("
                                + "none)");

        m_iPredefinedNumbersTableSelection = selected;
        updateUTMElements(false);

        Trace.trace(TRACE_MASKT, "<- setPredefinedNumbersTableSelection()");
    }

    public int[] getPredefinedNumbersTableSelection() {
        return m_iPredefinedNumbersTableSelection;
    }

    // ----  UI TASK MANAGER TABLE METHODS ----

    public void setPredefinedNumbersTableRowAt(int index,
                                            ItemDescriptor[] items)
            throws IllegalUserDataException {
        m_idPredefinedNumbersTable[index] = items;
    }

    public ItemDescriptor[] getPredefinedNumbersTableRowAt(int index) {
        return m_idPredefinedNumbersTable[index];
    }

    public int getPredefinedNumbersTableRowCount() {
        return m_idPredefinedNumbersTable.length;
    }

    public int getPredefinedNumbersTableRowStatus() {
        return 3;
    }

    public ColumnDescriptor[] getPredefinedNumbersTableRowStructure() {
        return m_cdPredefinedNumbersTableStructure;
    }

    // ----  UI TASK MANAGER ENTRY FIELD METHODS ----

    public void setDialPrefix(String s) throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "<> setDialPrefix("+s+")");
        m_sDialPrefix = s;
    }

    public String getDialPrefix() {
        return m_sDialPrefix;
    }

    /**
     * Trims before storing and stores before validating, so a rejected number still stays in the
     * field; a null argument throws NullPointerException at trim.
     */
    public void setPhoneNumber(String s) throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "-> setPhoneNumber("+s+")");
        m_sPhoneNumber = s.trim();

        LocalizableText errMsg = PhoneInfo.validatePhoneNumber(m_sPhoneNumber);
        if (errMsg != null) {
            throw new IllegalUserDataException(errMsg.toString());
        }

        Trace.trace(TRACE_MASKT, "<- setPhoneNumber()");
    }

    public String getPhoneNumber() {
        return m_sPhoneNumber;
    }

    /**
     * The comment is trimmed but not validated, so any text is accepted.
     */
    public void setComment(String s) throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "<> setComment("+s+")");
        m_sComment = s.trim();
    }

    public String getComment() {
        return m_sComment;
    }

    // ---- DATA BEAN METHODS ----

    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "-> verifyChanges()");
        Trace.trace(TRACE_MASKT, "<- verifyChanges()");
    }

    /**
     * Puts empty arrays and strings in place so the getters return non-null values before prepare
     * fills them; the dial prefix is kept if it already has a value.
     */
    public void load() {
        Trace.trace(TRACE_MASKT, "-> load()");

        m_sCountryRegion = "";
        m_vdCountryRegion =  new ValueDescriptor[0];
        m_sStateProvince = "";
        m_vdStateProvince = new ValueDescriptor[0];

        m_idPredefinedNumbersTable = new ItemDescriptor[0][0];
        m_cdPredefinedNumbersTableStructure = new ColumnDescriptor[0];

        m_iPredefinedNumbersTableSelection = new int[0];

        if (m_sDialPrefix == null) {
            m_sDialPrefix = "";
        }

        m_sPhoneNumber = "";
        m_sComment = "";

        Trace.trace(TRACE_MASKT, "<- load()");
    }

    public void save() {
        Trace.trace(TRACE_MASKT, "-> save()");
        Trace.trace(TRACE_MASKT, "<- save()");
    }

    // ----  CUSTOM METHODS ----

    public void setAvailCountries(List countries) {
        // The size in the trace makes a null list throw here; the list must be set before prepare,
        // which reads it.
        Trace.trace(TRACE_MASKT, "<> setAvailCountries("
                            +countries.size()+")");
        availCountries = countries;
    }

    public void setCountryCode(String code) {
        Trace.trace(TRACE_MASKT, "<> setCountryCode("+code+")");
        countryCode = code;
    }

    public void setAvailSubdivisions(Map subdivisions) {
        Trace.trace(TRACE_MASKT, "<> setAvailSubdivisions("
                            +subdivisions.size()+")");
        availSubdivisions = subdivisions;
    }

    /**
     * Used by the tasklet to preselect a state; it is matched against the subdivisions of
     * countryCode when prepare builds the lists.
     */
    public void setSubdivisionCode(String code) {
        Trace.trace(TRACE_MASKT, "<> setSubdivisionCode("+code+")");
        subdivisionCode = code;
    }

    public void setAvailPredefinedNumbers(List numbers) {
        Trace.trace(TRACE_MASKT, "<> setAvailPredefinedNumbers("
                            +numbers.size()+")");
        availPredefinedNumbers = numbers;
    }

    // ---- UserTask METHODS ----

    public void prepare() {
        Trace.trace(TRACE_MASKT, "-> prepare()");

        updateDataBeanInfo(true);

        updateUTMElements(false);

        Trace.trace(TRACE_MASKT, "<- prepare()");
    }

    /**
     * Elements are matched by name suffix because the panel mounts them under a prefix, as
     * updateUTMElements shows with getMountPrefix.
     */
    public void panelAction(TaskActionEvent event) {
        Trace.trace(TRACE_MASKT, "-> panelAction("+event+")");

        try {
            String element = event.getElementName();
            if (element.endsWith("SelectAsNumberButton")) {
                int[] selections = getPredefinedNumbersTableSelection();
                if (selections.length >= 1) {
                    int selected = selections[0];
                    PhoneInfo phoneInfo
                                = (PhoneInfo)availPredefinedNumbers.get(selected);
                    lastSelectedPredefinedInfo = phoneInfo;
                    try {
                        // The comment is set first so it is copied even if setPhoneNumber then
                        // rejects the number.
                        setComment(phoneInfo.getDescription());
                        setPhoneNumber(phoneInfo.getPhoneNumber());
                    } catch (IllegalUserDataException iude) {
                        // Not re-thrown: setPhoneNumber stores the number before validating it,
                        // and Add validates it again
                    }
                    // Passing true also refreshes the PhoneNumber and Comment fields so the copied
                    // values appear.
                    updateUTMElements(true);
                }
            }
            else if (element.endsWith("AddButton")) {
                try {
                    // Pushes every panel field through its setter; if setPhoneNumber rejects the
                    // entry, the IllegalUserDataException skips the commit below.
                    userTaskManager.storeAllElements();

                    // With an empty number nothing is posted and the panel stays open.
                    if (m_sPhoneNumber!=null && !m_sPhoneNumber.equals("")) {
                        // A phone number was entered, so create the new phone object
                        PanelTaskletRequest request = new PanelTaskletRequest();
                        request.setSource("AddPhoneNumberBean");
                        request.setData("Source", "AddPhoneNumberPanel");
                        request.setData("Command", "Commit");
                        request.setData("PhoneInfo", createNewPhoneInfo());
                        postTaskletRequest(request);
                    }
                } catch (IllegalUserDataException iude) {
                    // Not re-thrown; nothing is committed
                }
            }
            else if (element.endsWith("CancelButton")) {
                PanelTaskletRequest request = new PanelTaskletRequest();
                request.setSource("AddPhoneNumberBean");
                request.setData("Source", "AddPhoneNumberPanel");
                request.setData("Command", "Cancel");
                postTaskletRequest(request);
            } else {
                Trace.trace(TRACE_MASKF, "Unknown element");
            }
        } catch(RuntimeException rte) {
            // Any runtime failure during dispatch is logged and the bean is disposed rather than
            // left in a partly updated state.
            new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR,
                             rte).log();
            dispose();
        }

        Trace.trace(TRACE_MASKT, "<- panelAction()");
    }

    //----  TASKLET METHODS ----

    public void update(Object newData) {
        Trace.trace(TRACE_MASKT, "-> update");
        try {
            // A map that is not a HashMap, or null data, raises a RuntimeException that the
            // handler below logs before disposing the bean.
            HashMap data = (HashMap)newData;
            String command = (String)data.get("Command");
            if (command == null) {
                command = "";
            }
            Trace.trace(TRACE_MASKF, "command=" + command);

            if (command.equals("")) {
                Trace.trace(TRACE_MASKF, "Unspecified command");
            }
            else if (command.equals("GetUpdate")) {
                // The reply carries the predefined numbers for the country and state sent in the
                // GetUpdate request.
                availPredefinedNumbers
                    = (List)data.get("PredefinedNumbers");

                // false keeps the country list as it is and rebuilds only the state list and the
                // predefined table.
                updateDataBeanInfo(false);
                updateUTMElements(false);
            } else {
                Trace.trace(TRACE_MASKF, "Unknown command");
            }
        } catch(RuntimeException rte) {
            new FrameworkLog(classLogInfo, RcsErrorIds.BEAN_ERROR,
                             rte).log();
            dispose();
        }
        Trace.trace(TRACE_MASKT, "<- update");
    }

    //----  PRIVATE METHODS ----

    private void updateDataBeanInfo(boolean initialUpdate) {
        // When initialUpdate is true the country list is rebuilt and a country chosen: with
        // countries whose codes are X and Y and an empty countryCode, countryCode becomes X and
        // the first description is shown.
        Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo("+initialUpdate+")");

        if (initialUpdate) {
            int numOfCountries = availCountries.size();
            if (numOfCountries > 0) {
                m_vdCountryRegion
                    = new ValueDescriptor[numOfCountries];
                for (int i = 0; i < numOfCountries; i++) {
                    String desc
                        = ((DisplayableCountry)availCountries.get(i)).getDescription();
                    m_vdCountryRegion[i] = new ValueDescriptor(null, desc);
                }

                if (countryCode.equals("")) {
                    DisplayableCountry country = (DisplayableCountry)availCountries.get(0);
                    countryCode = country.getIsoCode();
                    m_sCountryRegion = country.getDescription();
                }
                else {
                    // A preset code is shown by its description; an unknown code leaves the shown
                    // text empty.
                    m_sCountryRegion = getCountryDesc(countryCode);
                }
            }
            else {
                countryCode = "";
                m_vdCountryRegion = new ValueDescriptor[0];
                m_sCountryRegion = "";
            }
        }

        // The state list follows the same pattern: preset subdivisionCode is kept and shown,
        // otherwise the first subdivision of the country becomes the default.
        if (availSubdivisions.containsKey(countryCode)) {
            List subdivisions = (List)availSubdivisions.get(countryCode);

            int numOfSubdivisions = subdivisions.size();
            m_vdStateProvince
                = new ValueDescriptor[numOfSubdivisions];
            for (int i = 0; i < numOfSubdivisions; i++) {
                String desc
                    = ((DisplayableSubdivision)subdivisions.get(i)).getDescription();
                m_vdStateProvince[i] = new ValueDescriptor(null, desc);
            }

            if (subdivisionCode.equals("")) {
                DisplayableSubdivision subdivision = (DisplayableSubdivision)subdivisions.get(0);
                subdivisionCode = subdivision.getIsoCode();
                m_sStateProvince = subdivision.getDescription();
            }
            else {
               m_sStateProvince = getSubdivisionDesc(countryCode, subdivisionCode);
            }
        }
        else {
            subdivisionCode = "";
            m_vdStateProvince = new ValueDescriptor[0];

            m_sStateProvince = "";
        }

        int numOfPredefined = availPredefinedNumbers.size();

        // The table is always recreated with two columns; the column structure array stays empty.
        m_idPredefinedNumbersTable = new ItemDescriptor[numOfPredefined][2];
        m_cdPredefinedNumbersTableStructure = new ColumnDescriptor[0];

        if (numOfPredefined > 0) {
            for (int i = 0; i < numOfPredefined; i++) {
                PhoneInfo predefined = (PhoneInfo)availPredefinedNumbers.get(i);
                String baseNumber = predefined.getPredefinedNumber();
                m_idPredefinedNumbersTable[i][0] = new ItemDescriptor(null, baseNumber);

                String desc = predefined.getDescription();
                m_idPredefinedNumbersTable[i][1] = new ItemDescriptor(null, desc);
            }

            // Row 0 is preselected whenever the table has rows, so Select as number starts
            // enabled; an empty table gets no selection and the button is disabled.
            m_iPredefinedNumbersTableSelection = new int[]{0};
        }
        else {
            m_iPredefinedNumbersTableSelection = new int[0];
        }

        Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
    }

    /**
     * isSelect adds refreshes of the PhoneNumber and Comment fields after Select as number filled
     * them; otherwise only the state list, table and button are refreshed.
     */
    private void updateUTMElements(boolean isSelect) {
        Trace.trace(TRACE_MASKT, "-> updateUTMElements("
                            +isSelect+")");

        if (userTaskManager != null) {
            String prefix = getMountPrefix();
            // The state/province list is usable only when the chosen country has at least one
            // subdivision.
            if (m_vdStateProvince.length >= 1) {
                userTaskManager.setEnabled(
                                prefix+"StateProvince",
                                true);
            } else {
                userTaskManager.setEnabled(
                                prefix+"StateProvince",
                                false);
            }

            if (m_iPredefinedNumbersTableSelection.length >= 1)  {
                userTaskManager.setEnabled(
                                prefix+"SelectAsNumberButton",
                                true);
            } else {
                userTaskManager.setEnabled(
                                prefix+"SelectAsNumberButton",
                                false);
            }

            userTaskManager.refreshElement(prefix+"StateProvince");
            userTaskManager.refreshElement(prefix+"PredefinedNumbersTable");
            userTaskManager.refreshElement(prefix+"SelectAsNumberButton");

            if (isSelect) {
                userTaskManager.refreshElement(prefix+"PhoneNumber");
                userTaskManager.refreshElement(prefix+"Comment");
            }
        }

        Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
    }

    /**
     * Linear search for the first country whose description equals desc; duplicate descriptions
     * resolve to the first, and no match gives the empty string.
     */
    private String getCountryCode(String desc) {
        String countryCode = "";
        Iterator iterator = availCountries.iterator();
        while (iterator.hasNext()) {
            DisplayableCountry country = (DisplayableCountry)iterator.next();
            if (country.getDescription().equals(desc)) {
                countryCode = country.getIsoCode();
                break;
            }
        }

        return countryCode;
    }

    /**
     * Inverse of getCountryCode: first country with the given ISO code, or the empty string.
     */
    private String getCountryDesc(String isoCode) {
        String countryDesc = "";
        Iterator iterator = availCountries.iterator();
        while (iterator.hasNext()) {
            DisplayableCountry country = (DisplayableCountry)iterator.next();
            if (country.getIsoCode().equals(isoCode)) {
                countryDesc = country.getDescription();
                break;
            }
        }

        return countryDesc;
    }

    /**
     * Searches only the subdivisions of the given country; an unknown country or description gives
     * the empty string.
     */
    private String getSubdivisionCode(String isoCtryCode, String desc) {
        String subdivisionCode = "";
        if (availSubdivisions.containsKey(isoCtryCode)) {
            List subdivisions
                = (List)availSubdivisions.get(isoCtryCode);
            Iterator iterator = subdivisions.iterator();
            while (iterator.hasNext()) {
                DisplayableSubdivision subdivision
                                = (DisplayableSubdivision)iterator.next();
                if (subdivision.getDescription().equals(desc)) {
                    subdivisionCode = subdivision.getIsoCode();
                    break;
                }
            }
        }

        return subdivisionCode;
    }

    /**
     * Inverse of getSubdivisionCode within one country; the empty string when either code is not
     * found.
     */
    private String getSubdivisionDesc(String isoCtryCode, String isoSubCode) {
        String subdivisionDesc = "";
        if (availSubdivisions.containsKey(isoCtryCode)) {
            List subdivisions
                = (List)availSubdivisions.get(isoCtryCode);
            Iterator iterator = subdivisions.iterator();
            while (iterator.hasNext()) {
                DisplayableSubdivision subdivision
                                = (DisplayableSubdivision)iterator.next();
                if (subdivision.getIsoCode().equals(isoSubCode)) {
                    subdivisionDesc = subdivision.getDescription();
                    break;
                }
            }
        }

        return subdivisionDesc;
    }

    private void validatePhoneNumber(String number)
        throws IllegalUserDataException  {
        if (number != null  &&  !number.equals("")) {
            for (int i = 0; i < number.length(); i++) {
                char thisChar = number.charAt(i);
                if ("(-)0123456789".indexOf(thisChar) == -1) {
                    Object[] subst = {"'(-)0123456789'"};
                    LocalizableText errMsg
                        = new LocalizableText("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs",
                                              "FIELD_MAY_CONTAIN",
                                              subst);
                    throw new IllegalUserDataException(errMsg.toString());
                }
            }
        } else {
            LocalizableText errMsg
                = new LocalizableText("com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs",
                                      "FIELD_REQUIRED");
            throw new IllegalUserDataException(errMsg.toString());
        }
    }

    /**
     * Number and comment come from the entry fields; the base number and the country and
     * subdivision codes come from the last predefined entry selected, not from the current choice
     * lists, and are empty when none was selected.
     */
    private PhoneInfo createNewPhoneInfo() {
        PhoneInfo newPhoneInfo = null;
        if (lastSelectedPredefinedInfo != null) {
            String number = m_sPhoneNumber.trim();
            String desc = m_sComment.trim();
            String baseNumber = lastSelectedPredefinedInfo.getPredefinedNumber();
            String countryCode = lastSelectedPredefinedInfo.getIsoCountryCode();
            String subdivCode = lastSelectedPredefinedInfo.getIsoSubdivisionCode();
            newPhoneInfo = new PhoneInfo(number, desc, countryCode,
                                         subdivCode, baseNumber);
        }
        else {
            String number = m_sPhoneNumber.trim();
            String desc = m_sComment.trim();
            String baseNumber = "";
            String countryCode = "";
            String subdivCode = "";
            newPhoneInfo = new PhoneInfo(number, desc, countryCode,
                                         subdivCode, baseNumber);
        }

        return newPhoneInfo;
    }

}
