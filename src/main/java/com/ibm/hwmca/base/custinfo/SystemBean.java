/*
 * Backs a panel that edits where a system is located: two street lines, city, country or region,
 * state or province, postal code and a modem number, plus a flag for reusing the administrator's
 * mailing address. The host supplies the available countries (DisplayableCountry objects) and a
 * map from country ISO code to DisplayableSubdivision lists, optionally with stored country and
 * subdivision codes, then calls load and prepare. prepare builds the combo-box descriptor arrays
 * and turns the codes into display descriptions; later user choices arrive as descriptions and are
 * turned back into codes by linear searches. updateUTMElements keeps the enabled state of the six
 * address elements in line with the flag and with whether the chosen country has subdivisions. A
 * commit from the parent panel is forwarded as a tasklet request that carries this bean.
 */
package com.ibm.hwmca.base.custinfo;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.conndata.DisplayableCountry;
import com.ibm.hwmca.fw.rcs.conndata.DisplayableSubdivision;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SystemBean extends PanelBean
        implements CustomerInfoConstants {

    /**
     * Trace mask for trace included at "start" of a traced module
     */
    private static final String TRACE_MASKT = "XSETSYBT";

    /**
     * Trace mask for trace included where a failure is detected
     */
    private static final String TRACE_MASKF = "XSETSYBF";

    /**
     * Trace mask for trace included about data in/out of a traced module
     */
    private static final String TRACE_MASKD = "XSETSYBD";

    /**
     * class-specific logging information
     */
    private static final FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo((byte) 85, "SysInfoBean");

    // panel field data
    private boolean m_bUseAdminMailingAddress;

    private String m_sStreetAddress;

    private String m_sStreetAddress2;

    private String m_sCityLocality;

    private String m_sCountryRegion;

    /**
     * The descriptor arrays are transient, so after deserialization they are null until load or
     * prepare runs again, and the list getters read their length.
     */
    private transient ValueDescriptor[] m_vdCountryRegion;

    private String m_sStateProvince;

    private transient ValueDescriptor[] m_vdStateProvince;

    private String m_sPostalCode;

    private String m_sModemNumber;

    // configuration data
    private List availCountries;

    /**
     * ISO code of the selected country; the empty string means none is chosen, which makes prepare
     * pick a default country.
     */
    private String countryCode = "";

    private Map availSubdivisions;

    /**
     * ISO code of the selected subdivision; the empty string means none is chosen, which makes
     * updateDataBeanInfo select the country's first subdivision.
     */
    private String subdivisionCode = "";

    public SystemBean() {
        Trace.trace(TRACE_MASKT, "<> SystemBean()");
    }

    // DataBean support
    public void verifyChanges()
        throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "-> verifyChanges()");

        Trace.trace(TRACE_MASKT, "<- verifyChanges()");
    }

    public void load() {
        Trace.trace(TRACE_MASKT, "-> load()");

        // initialize ValueDescriptors for combo boxes
        m_vdCountryRegion = new ValueDescriptor[0];
        m_vdStateProvince = new ValueDescriptor[0];

        Trace.trace(TRACE_MASKT, "<- load()");
    }

    public void save() {
        Trace.trace(TRACE_MASKT, "-> save()");

        Trace.trace(TRACE_MASKT, "<- save()");
    }

    // PanelBean support
    public Capabilities getCapabilities() {
        return null;
    }

    public void setModemNumber(String sModemNumber)
        throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT,
                    "-> setModemNumber(" + sModemNumber + ")");
        m_sModemNumber = sModemNumber;
        Trace.trace(TRACE_MASKT, "<- setModemNumber()");
    }

    public String getModemNumber() {
        Trace.trace(TRACE_MASKT,
                    "<> getModemNumber() " + m_sModemNumber);
        return m_sModemNumber;
    }

    public void setPostalCode(String sPostalCode)
        throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT,
                    "-> setPostalCode(" + sPostalCode + ")");
        m_sPostalCode = sPostalCode;
        Trace.trace(TRACE_MASKT, "<- setPostalCode()");
    }

    public String getPostalCode() {
        Trace.trace(TRACE_MASKT,
                    "<> getPostalCode() " + m_sPostalCode);
        return m_sPostalCode;
    }

    public void setStateProvince(String sStateProvince)
        throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "-> setStateProvince("
                + sStateProvince + ")");
        m_sStateProvince = sStateProvince;
        // The combo box delivers a description, so the code is found by matching it within the
        // current country's list; a description not in that list, or a country without
        // subdivisions, leaves subdivisionCode empty.
        subdivisionCode =
            getSubdivisionCode(countryCode, m_sStateProvince);
        Trace.trace(TRACE_MASKT, "<- setStateProvince()");
    }

    public String getStateProvince() {
        Trace.trace(TRACE_MASKT,
                    "<> getStateProvince() " + m_sStateProvince);
        return m_sStateProvince;
    }

    public ValueDescriptor[] getStateProvinceList() {
        Trace.trace(TRACE_MASKT, "<> getStateProvinceList() "
                + m_vdStateProvince.length);
        return m_vdStateProvince;
    }

    public void setCountryRegion(String sCountryRegion)
        throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "-> setCountryRegion("
                + sCountryRegion + ")");
        m_sCountryRegion = sCountryRegion;
        // The description is matched against availCountries; an unknown description yields an
        // empty code.
        countryCode = getCountryCode(m_sCountryRegion);
        // Reset so that updateDataBeanInfo selects the new country's first subdivision; keeping
        // the old code would look it up in the wrong country's list and give an empty description.
        subdivisionCode = "";
        // false keeps the country list built by prepare and rebuilds only the state/province list;
        // for example, a country whose code maps to three subdivisions yields three descriptors,
        // with the first one selected.
        updateDataBeanInfo(false);
        // Re-evaluated because StateProvince is enabled only when the new country has
        // subdivisions.
        updateUTMElements();
        Trace.trace(TRACE_MASKT, "<- setCountryRegion()");
    }

    public String getCountryRegion() {
        Trace.trace(TRACE_MASKT,
                    "<> getCountryRegion() " + m_sCountryRegion);
        return m_sCountryRegion;
    }

    public ValueDescriptor[] getCountryRegionList() {
        Trace.trace(TRACE_MASKT, "<> getCountryRegionList() "
                + m_vdCountryRegion.length);
        return m_vdCountryRegion;
    }

    public void setCityLocality(String sCityLocality)
        throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT,
                    "-> setCityLocality(" + sCityLocality + ")");
        m_sCityLocality = sCityLocality;
        Trace.trace(TRACE_MASKT, "<- setCityLocality()");
    }

    public String getCityLocality() {
        Trace.trace(TRACE_MASKT,
                    "<> getCityLocality() " + m_sCityLocality);
        return m_sCityLocality;
    }

    public void setStreetAddress2(String sStreetAddress2)
        throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT,
                    "-> setStreetAddress2(" + sStreetAddress2 + ")");
        m_sStreetAddress2 = sStreetAddress2;
        Trace.trace(TRACE_MASKT, "<- setStreetAddress2()");
    }

    public String getStreetAddress2() {
        Trace.trace(TRACE_MASKT,
                    "<> getStreetAddress2() " + m_sStreetAddress2);
        return m_sStreetAddress2;
    }

    public void setStreetAddress(String sStreetAddress)
        throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT,
                    "-> setStreetAddress(" + sStreetAddress + ")");
        m_sStreetAddress = sStreetAddress;
        Trace.trace(TRACE_MASKT, "<- setStreetAddress()");
    }

    public String getStreetAddress() {
        Trace.trace(TRACE_MASKT,
                    "<> getStreetAddress() " + m_sStreetAddress);
        return m_sStreetAddress;
    }

    public void setUseAdminMailingAddress(boolean bUseAdminMailingAddress)
        throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT,
                    "-> setUseAdminMailingAddress("
                    + bUseAdminMailingAddress
                    + ")");
        m_bUseAdminMailingAddress = bUseAdminMailingAddress;
        // The flag decides whether the address elements are enabled, so their state is updated as
        // soon as it changes.
        updateUTMElements();
        Trace.trace(TRACE_MASKT, "<- setUseAdminMailingAddress()");
    }

    public boolean isUseAdminMailingAddress() {
        Trace.trace(TRACE_MASKT,
                    "<> getUseAdminMailingAddress() "
                    + m_bUseAdminMailingAddress);
        return m_bUseAdminMailingAddress;
    }

    /**
     * Set available country list. This is a list of DisplayableCountry
     * objects.
     */
    public void setAvailCountries(List countryList) {
        // countryList must not be null, since its size is read for the trace.
        Trace.trace(TRACE_MASKT,
                    "-> setAvailCountries("
                    + countryList.size()
                    + ")");
        // The list is stored as given, not copied, so later changes to it affect every lookup.
        availCountries = countryList;
        Trace.trace(TRACE_MASKT, "<- setAvailCountries()");
    }

    /**
     * Set panel-bean country code
     */
    public void setCountryCode(String countryCode) {
        Trace.trace(TRACE_MASKT,
                    "-> setCountryCode(" + countryCode + ")");
        // Only the code is stored; its display description is resolved at the next prepare.
        this.countryCode = countryCode;
        Trace.trace(TRACE_MASKT, "<- setCountryCode()");
    }

    /**
     * Get panel-bean country code
     */
    public String getCountryCode() {
        Trace.trace(TRACE_MASKT,
                    "<> getCountryCode() " + countryCode);
        return countryCode;
    }

    /**
     * Set available subdivision map. This a mapping of country ISO code
     * to a country's list of DisplayableSubdivision objects
     */
    public void setAvailSubdivisions(Map subdivisionListMap) {
        Trace.trace(TRACE_MASKT,
                    "-> setAvailSubdivisions("
                    + subdivisionListMap.size()
                    + ")");
        // subdivisionListMap must not be null because its size is traced; it is stored as given,
        // not copied.
        availSubdivisions = subdivisionListMap;
        Trace.trace(TRACE_MASKT, "<- setAvailSubdivisions()");
    }

    /**
     * Set panel-bean subdivision code
     */
    public void setSubdivisionCode(String subdivisionCode) {
        Trace.trace(TRACE_MASKT,
                    "-> setSubdivisionCode(" + subdivisionCode + ")");
        // Only the code is stored; prepare later turns it into a description, or selects the first
        // subdivision if it is empty.
        this.subdivisionCode = subdivisionCode;
        Trace.trace(TRACE_MASKT, "<- setSubdivisionCode()");
    }

    /**
     * Get panel-bean subdivision code
     */
    public String getSubdivisionCode() {
        Trace.trace(TRACE_MASKT,
                    "<> getSubdivisionCode() " + subdivisionCode);
        return subdivisionCode;
    }

    public void prepare() {
        Trace.trace(TRACE_MASKT, "-> prepare()");

        // update panel-bean fields with changes made to data-bean
        updateDataBeanInfo(true);
        updateUTMElements();

        Trace.trace(TRACE_MASKT, "<- prepare()");
    }

    public void panelAction(TaskActionEvent tae) {
        Trace.trace(TRACE_MASKT,
                    "-> panelAction(" + tae + ")");
        try {
            // The returned name is not used: every element that reaches this bean is traced as
            // unknown, and a runtime exception from the event is logged rather than passed on.
            tae.getElementName();
            Trace.trace(TRACE_MASKF, "Unknown element");
        } catch (RuntimeException rte) {
            FrameworkLog log =
                new FrameworkLog(classLogInfo,
                                 (short) 2069, rte);
            log.log();
        }
        Trace.trace(TRACE_MASKT, "<- panelAction()");
    }

    public void parentalAction(TaskActionEvent tae, PanelBean bean) {
        Trace.trace(TRACE_MASKT,
                    "-> parentalAction(" + tae + ")");
        try {
            String command = tae.getActionCommand();
            // A null command is folded into the empty case so that the equals and endsWith calls
            // cannot throw.
            if (command == null)
                command = "";
            Trace.trace(TRACE_MASKF, "command=" + command);

            if (command.equals("")) {
                Trace.trace(TRACE_MASKF, "Unspecified command");
            } else if (command.endsWith("ParentalCommit")) {
                try {
                    // The request carries this bean itself under the "Bean" key, along with the
                    // panel source name and a Commit command.
                    PanelTaskletRequest taskletRequest =
                        new PanelTaskletRequest();
                    taskletRequest.setSource("SystemBean");
                    taskletRequest.setData("Source", "SystemPanel");
                    taskletRequest.setData("Command", "Commit");
                    taskletRequest.setData("Bean", this);
                    postTaskletRequest(taskletRequest);
                } catch (IllegalUserDataException iude) {
                    // A failure to build or post the request is logged, and the method still
                    // returns normally.
                    new FrameworkLog(classLogInfo, (short) 2069, iude).log();
                }
            } else {
                Trace.trace(TRACE_MASKF, "Unknown command");
            }

        } catch (RuntimeException rte) {
            FrameworkLog log =
                new FrameworkLog(classLogInfo,
                                 (short) 2069, rte);
            log.log();
        }
        Trace.trace(TRACE_MASKT, "<- parentalAction()");

    }

    public void update(Object obj) {
        Trace.trace(TRACE_MASKT, "-> update()");
        try {
            // A non-HashMap argument throws ClassCastException and a null one throws on get; the
            // outer catch logs both.
            HashMap hashMap = (HashMap) obj;

            String command = (String) hashMap.get("Command");
            if (command == null)
                command = "";
            Trace.trace(TRACE_MASKF, "command=" + command);

            // Every command, empty or named, is only traced; none of them changes the bean.
            if (command.equals("")) {
                Trace.trace(TRACE_MASKF, "Unspecified command");
            } else {
                Trace.trace(TRACE_MASKF, "Unknown command");
            }

        } catch (RuntimeException rte) {
            FrameworkLog log =
                new FrameworkLog(classLogInfo,
                                 (short) 2069, rte);
            log.log();
        }
        Trace.trace(TRACE_MASKT, "<- update()");

    }

    /**
     * Updates the panel-bean ValueDescriptor list for Country Region
     * and State Province based upon combo-box selected country
     * 
     * @param updateCountryRegionList
     *            flag to indicate that the country region list should
     *            be updated. This should only occur during initialization
     *            of the panel
     */
    private void updateDataBeanInfo(boolean updateCountryRegionList) {
        Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo("
                + updateCountryRegionList + ")");

        if (updateCountryRegionList) {
            // availCountries must already be set, since its size is read directly.
            int numberOfCountries = availCountries.size();
            if (numberOfCountries > 0) {
                m_vdCountryRegion =
                    new ValueDescriptor[numberOfCountries];
                for (int i = 0; i < numberOfCountries; ++i) {
                    String description =
                        ((DisplayableCountry) availCountries.get(i)).getDescription();
                    // Descriptors hold only the description, so a later selection comes back as a
                    // description and is mapped to a code by getCountryCode; with duplicate
                    // descriptions the first entry wins.
                    m_vdCountryRegion[i] =
                        new ValueDescriptor(null, description);
                }
                // With no stored code, the locale-matched country or else the first country is
                // chosen, and both its code and its description are set.
                if (countryCode.equals("")) {
                    DisplayableCountry defaultCountry =
                        getDefaultCountry();
                    countryCode = defaultCountry.getIsoCode();
                    m_sCountryRegion = defaultCountry.getDescription();
                } else {
                    // A stored code that is not in the list yields an empty description, while
                    // countryCode keeps its value.
                    m_sCountryRegion = getCountryDesc(countryCode);
                }
            } else {
                // With no countries every country field is cleared, so the subdivision lookup
                // below uses the empty code.
                countryCode = "";
                m_vdCountryRegion = new ValueDescriptor[0];
                m_sCountryRegion = "";
            }
        }

        // This part runs on every call, so a change of country rebuilds the state/province list; a
        // country with no entry in the map clears the subdivision fields.
        if (availSubdivisions.containsKey(countryCode)) {
            List subdivisionList =
                (List) availSubdivisions.get(countryCode);
            int qtyOfSubdivisions = subdivisionList.size();
            m_vdStateProvince =
                new ValueDescriptor[qtyOfSubdivisions];
            for (int i = 0; i < qtyOfSubdivisions; ++i) {
                String description =
                    ((DisplayableSubdivision) subdivisionList.get(i)).getDescription();
                m_vdStateProvince[i] =
                    new ValueDescriptor(null, description);
            }
            // With no subdivision chosen, the first one in the list becomes selected; this reads
            // index 0, so each list in the map is expected to hold at least one entry.
            if (subdivisionCode.equals("")) {
                DisplayableSubdivision defaultSubdivision =
                    (DisplayableSubdivision) subdivisionList.get(0);
                subdivisionCode = defaultSubdivision.getIsoCode();
                m_sStateProvince = defaultSubdivision.getDescription();
            } else {
                // A stored code that is not in this country's list yields an empty description.
                m_sStateProvince =
                    getSubdivisionDesc(countryCode, subdivisionCode);
            }
        } else {
            subdivisionCode = "";
            m_vdStateProvince = new ValueDescriptor[0];
            m_sStateProvince = "";
        }

        Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
    }

    /**
     * Updates User Task Manager component state based upon check-box
     * selection
     */
    private void updateUTMElements() {
        Trace.trace(TRACE_MASKT, "-> updateUTMElements()");
        // Nothing happens when userTaskManager is null; the bean's field values are kept either
        // way. Element names are the mount prefix followed by the field name, such as the prefix
        // plus "PostalCode".
        if (userTaskManager != null) {
            String mountPrefix = getMountPrefix();
            // With the flag set, all six address elements are disabled, StateProvince included,
            // whatever the country.
            if (m_bUseAdminMailingAddress) {
                userTaskManager.setEnabled(mountPrefix
                        + "StreetAddress", false);
                userTaskManager.setEnabled(mountPrefix
                        + "StreetAddress2", false);
                userTaskManager.setEnabled(mountPrefix
                        + "CityLocality", false);
                userTaskManager.setEnabled(mountPrefix
                        + "CountryRegion", false);
                userTaskManager.setEnabled(mountPrefix
                        + "StateProvince", false);
                userTaskManager.setEnabled(mountPrefix
                        + "PostalCode", false);
            } else {
                userTaskManager.setEnabled(mountPrefix
                        + "StreetAddress", true);
                userTaskManager.setEnabled(mountPrefix
                        + "StreetAddress2", true);
                userTaskManager.setEnabled(mountPrefix
                        + "CityLocality", true);
                userTaskManager.setEnabled(mountPrefix
                        + "CountryRegion", true);
                // StateProvince is enabled only when the selected country has an entry in the
                // subdivision map; for a country with no entry, updateDataBeanInfo has already
                // emptied its list.
                if (availSubdivisions.containsKey(countryCode)) {
                    userTaskManager.setEnabled(mountPrefix
                            + "StateProvince", true);
                } else {
                    userTaskManager.setEnabled(mountPrefix
                            + "StateProvince", false);
                }
                userTaskManager.setEnabled(mountPrefix
                        + "PostalCode", true);
            }
            // All six elements are refreshed in either branch, once their enabled state has been
            // set.
            userTaskManager.refreshElement(mountPrefix
                    + "StreetAddress");
            userTaskManager.refreshElement(mountPrefix
                    + "StreetAddress2");
            userTaskManager.refreshElement(mountPrefix
                    + "CityLocality");
            userTaskManager.refreshElement(mountPrefix
                    + "CountryRegion");
            userTaskManager.refreshElement(mountPrefix
                    + "StateProvince");
            userTaskManager.refreshElement(mountPrefix
                    + "PostalCode");
        }
        Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
    }

    /**
     * Get country ISO code based-on country description.
     * 
     * @param description
     *            The description of the desired country.
     * @return Country ISO code.
     */
    private String getCountryCode(String description) {
        // This is a linear search that returns the first match's ISO code, or the empty string
        // when no description matches.
        String isoCode = "";
        Iterator iter = availCountries.iterator();
        while (iter.hasNext()) {
            DisplayableCountry availCountry =
                (DisplayableCountry) iter.next();
            if (availCountry.getDescription().equals(description)) {
                isoCode = availCountry.getIsoCode();
                break;
            }
        }
        return isoCode;
    }

    /**
     * Get country description based-on country ISO Code.
     * 
     * @param isoCode
     *            The ISO code of the desired country.
     * @return Country description.
     */
    private String getCountryDesc(String isoCode) {
        // This is a linear search by ISO code; an unmatched code returns the empty string, which
        // updateDataBeanInfo shows as the country description.
        String countryDesc = "";
        Iterator iter = availCountries.iterator();
        while (iter.hasNext()) {
            DisplayableCountry availCountry =
                (DisplayableCountry) iter.next();
            if (availCountry.getIsoCode().equals(isoCode)) {
                countryDesc = availCountry.getDescription();
                break;
            }
        }
        return countryDesc;
    }

    /**
     * Get country subdivision ISO code based-on subdivision
     * description. The subdivision object is selected from list that
     * is associated with the given country ISO code.
     * 
     * @param isoCtryCode
     *            ISO code for country
     * @param description
     *            The description of the desired subdivision.
     * @return Country subdivision ISO code.
     */
    private String getSubdivisionCode(String isoCtryCode,
                                      String description) {
        String subdivisionCode = "";

        // A country with no entry in the map returns the empty string without searching, and so
        // does a description not in its list.
        if (availSubdivisions.containsKey(isoCtryCode)) {
            List subdivisionList =
                (List) availSubdivisions.get(isoCtryCode);
            Iterator iter = subdivisionList.iterator();
            while (iter.hasNext()) {
                DisplayableSubdivision subdivision =
                    (DisplayableSubdivision) iter.next();
                if (subdivision.getDescription().equals(description)) {
                    subdivisionCode = subdivision.getIsoCode();
                    break;
                }
            }
        }
        return subdivisionCode;
    }

    /**
     * Get country subdivision description based-on subdivision ISO
     * Code.
     * 
     * @param isoCtryCode
     *            ISO code for country
     * @param subdivisionCode
     *            The ISO Code of the desired subdivision.
     * @return Country subdivision description.
     */
    private String getSubdivisionDesc(String isoCtryCode,
                                      String subdivisionCode) {
        // Mirrors getSubdivisionCode with the match reversed: the ISO code is compared and the
        // description is returned, or the empty string when nothing matches.
        String subdivisionName = "";

        if (availSubdivisions.containsKey(isoCtryCode)) {
            List subdivisionList =
                (List) availSubdivisions.get(isoCtryCode);
            Iterator iter = subdivisionList.iterator();
            while (iter.hasNext()) {
                DisplayableSubdivision subdivision =
                    (DisplayableSubdivision) iter.next();
                if (subdivision.getIsoCode().equals(subdivisionCode)) {
                    subdivisionName = subdivision.getDescription();
                    break;
                }
            }
        }
        return subdivisionName;
    }

    /**
     * Get default country, matching the client locale if possible.
     * 
     * @return Default country.
     */
    private DisplayableCountry getDefaultCountry() {
        DisplayableCountry defaultCountry = null;
        // The country of the JVM default locale, for example "US" for the en_US locale, is
        // compared with each ISO code in list order.
        Locale myLocale = Locale.getDefault();
        String clientCountryCode = myLocale.getCountry();
        Iterator iterator = availCountries.iterator();
        while (iterator.hasNext()) {
            DisplayableCountry availCountry =
                (DisplayableCountry) iterator.next();
            if (availCountry.getIsoCode().equals(clientCountryCode)) {
                defaultCountry = availCountry;
                break;
            }
        }
        // Without a locale match the first country is used; null comes back only for an empty
        // list, which updateDataBeanInfo never hits because it calls this method only after
        // checking that the list has entries.
        if (defaultCountry == null) {
            if (availCountries.size() > 0) {
                if (availCountries.size() > 0) {
                    // set default country to first one
                    defaultCountry =
                        (DisplayableCountry) availCountries.get(0);
                }
            }
        }
        return defaultCountry;
    }
}
