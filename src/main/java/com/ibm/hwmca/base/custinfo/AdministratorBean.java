/*
 * Holds an administrator's contact and address fields for a panel, and keeps the country and
 * state/province selections in step with choice lists supplied by the caller. The caller hands in
 * the available countries (a list of DisplayableCountry) and subdivisions (a map from ISO country
 * code to a list of DisplayableSubdivision) before prepare() runs. prepare() builds both choice
 * arrays, picks default selections, and enables or disables the StateProvince element. Each
 * selection is held twice, as the displayed description and as its ISO code, and the country and
 * state setters keep the two in step. A command ending in ParentalCommit posts a tasklet request
 * that carries this bean.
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

public class AdministratorBean extends PanelBean implements 
    CustomerInfoConstants {
  
  /**
   * Trace masks passed to Trace.trace: the T mask marks method entry and exit, and the F mask
   * marks decisions inside the action handlers.
   */
  private static final String TRACE_MASKT = "XSETAMBT";
  private static final String TRACE_MASKF = "XSETAMBF";
  private static final String TRACE_MASKD = "XSETAMBD";
  
  /**
   * Log identity used when the action handlers log a caught exception.
   */
  private static final FrameworkClassLogInfo classLogInfo = 
    new FrameworkClassLogInfo((byte) 85,
                              "AdmInfoBean");
  
  /**
   * Order here sets the order of the country choices, and the first element is the fallback
   * default country.
   */
  private List availCountries;
  /**
   * ISO code of the selected country; empty means none is chosen yet, so the next full rebuild
   * picks a default.
   */
  private String countryCode = "";
  /**
   * A country code with no key here has no state/province choices, and its StateProvince element
   * is disabled.
   */
  private Map availSubdivisions;
  /**
   * Empty means the next subdivision rebuild selects the first subdivision listed for the country.
   */
  private String subdivisionCode = "";

  private String m_sCompanyName;
  private String m_sAdministratorName;
  private String m_sEmailAddress;
  private String m_sPhoneNumber;
  private String m_sAlternatePhoneNumber;
  private String m_sFaxNumber;
  private String m_sAlternateFaxNumber;
  private String m_sStreetAddress;
  private String m_sStreetAddress2;
  private String m_sCityLocality;
  private String m_sCountryRegion;
  /**
   * Entry i describes availCountries element i, with a null first argument and the description
   * second; transient, so Java serialization skips it.
   */
  private transient ValueDescriptor[] m_vdCountryRegion = new ValueDescriptor[0];
  private String m_sStateProvince;
  private transient ValueDescriptor[] m_vdStateProvince = new ValueDescriptor[0];
  private String m_sPostalCode;

  public AdministratorBean() {
    Trace.trace(TRACE_MASKT, "<> AdministratorBean()");
  }
  
  /**
   * This setter and the other plain setters store the value as given, null included, without
   * checking it.
   */
  public void setCompanyName(String value) 
      throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> setCompanyName(" + value + ")");
    m_sCompanyName = value;
    Trace.trace(TRACE_MASKT, "<- setCompanyName()");
  }
  
  public String getCompanyName() {
    Trace.trace(TRACE_MASKT, "<> getCompanyName() " + m_sCompanyName);
    return m_sCompanyName;
  }
  
  public void setAdministratorName(String value) 
      throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> setAdministratorName(" + value + ")");
    m_sAdministratorName = value;
    Trace.trace(TRACE_MASKT, "<- setAdministratorName()");
  }
  
  public String getAdministratorName() {
    Trace.trace(TRACE_MASKT, "<> getAdministratorName() " + m_sAdministratorName);
    return m_sAdministratorName;
  }
  
  public void setEmailAddress(String value) 
      throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> setEmailAddress(" + value + ")");
    m_sEmailAddress = value;
    Trace.trace(TRACE_MASKT, "<- setEmailAddress()");
  }
  
  public String getEmailAddress() {
    Trace.trace(TRACE_MASKT, "<> getEmailAddress() " + m_sEmailAddress);
    return m_sEmailAddress;
  }
  
  public void setPhoneNumber(String value) 
      throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> setPhoneNumber(" + value + ")");
    m_sPhoneNumber = value;
    Trace.trace(TRACE_MASKT, "<- setPhoneNumber()");
  }
  
  public String getPhoneNumber() {
    Trace.trace(TRACE_MASKT, "<> getPhoneNumber() " + m_sPhoneNumber);
    return m_sPhoneNumber;
  }
  
  public void setAlternatePhoneNumber(String value) 
      throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> setAlternatePhoneNumber(" + value + ")");
    m_sAlternatePhoneNumber = value;
    Trace.trace(TRACE_MASKT, "<- setAlternatePhoneNumber()");
  }
  
  public String getAlternatePhoneNumber() {
    Trace.trace(TRACE_MASKT, "<> getAlternatePhoneNumber() " + m_sAlternatePhoneNumber);
    return m_sAlternatePhoneNumber;
  }
  
  public void setFaxNumber(String value) 
      throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> setFaxNumber(" + value + ")");
    m_sFaxNumber = value;
    Trace.trace(TRACE_MASKT, "<- setFaxNumber()");
  }
  
  public String getFaxNumber() {
    Trace.trace(TRACE_MASKT, "<> getFaxNumber() " + m_sFaxNumber);
    return m_sFaxNumber;
  }
  public void setAlternateFaxNumber(String value) 
      throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> setAlternateFaxNumber(" + value + ")");
    m_sAlternateFaxNumber = value;
    Trace.trace(TRACE_MASKT, "<- setAlternateFaxNumber()");
  }
  
  public String getAlternateFaxNumber() {
    Trace.trace(TRACE_MASKT, "<> getAlternateFaxNumber() " + m_sAlternateFaxNumber);
    return m_sAlternateFaxNumber;
  }
  
  public void setStreetAddress(String value) 
      throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> setStreetAddress(" + value + ")");
    m_sStreetAddress = value;
    Trace.trace(TRACE_MASKT, "<- setStreetAddress()");
  }
  
  public String getStreetAddress() {
    Trace.trace(TRACE_MASKT, "<> getStreetAddress() " + m_sStreetAddress);
    return m_sStreetAddress;
  }
  
  public void setStreetAddress2(String value) 
      throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> setStreetAddress2(" + value + ")");
    m_sStreetAddress2 = value;
    Trace.trace(TRACE_MASKT, "<- setStreetAddress2()");
  }
  
  public String getStreetAddress2() {
    Trace.trace(TRACE_MASKT, "<> getStreetAddress2() " + m_sStreetAddress2);
    return m_sStreetAddress2;
  }
  
  public void setCityLocality(String value) 
      throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> setCityLocality(" + value + ")");
    m_sCityLocality = value;
    Trace.trace(TRACE_MASKT, "<- setCityLocality()");
  }
  
  public String getCityLocality() {
    Trace.trace(TRACE_MASKT, "<> getCityLocality() " + m_sCityLocality);
    return m_sCityLocality;
  }
  
  /**
   * Returns the field itself; it stays empty until prepare() fills it, and load() empties it
   * again.
   */
  public ValueDescriptor[] getCountryRegionList() {
    Trace.trace(TRACE_MASKT, "<> getCountryRegionList() " + m_vdCountryRegion.length);
    return m_vdCountryRegion;
  }
  
  /**
   * The value is a displayed description, not an ISO code, and it drives a rebuild of only the
   * state/province choices.
   */
  public void setCountryRegion(String value) 
      throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> setCountryRegion(" + value + ")");
    m_sCountryRegion = value;
    // A description that matches no country sets the code to empty, which normally leaves the
    // country with no subdivision key, so StateProvince is disabled.
    countryCode = getCountryCode(value);
    // Cleared so the rebuild selects the new country's first subdivision; for a country with three
    // listed subdivisions, the state list becomes those three and the state becomes the first one.
    subdivisionCode = "";
    updateDataBeanInfo(false);
    updateUTMElements();
    Trace.trace(TRACE_MASKT, "<- setCountryRegion()");
  }
  
  public String getCountryRegion() {
    Trace.trace(TRACE_MASKT, "<> getCountryRegion() " + m_sCountryRegion);
    return m_sCountryRegion;
  }
  
  public ValueDescriptor[] getStateProvinceList() {
    Trace.trace(TRACE_MASKT, "<> getStateProvinceList() " + m_vdStateProvince.length);
    return m_vdStateProvince;
  }
  
  public void setStateProvince(String value) 
      throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> setStateProvince(" + value + ")");
    // The description is stored even if it matches nothing; then the code becomes empty, and the
    // choice lists are not rebuilt.
    m_sStateProvince = value;
    subdivisionCode = getSubdivisionCode(countryCode, value);
    Trace.trace(TRACE_MASKT, "<- setStateProvince()");
  }
  
  public String getStateProvince() {
    Trace.trace(TRACE_MASKT, "<> getStateProvince() " + m_sStateProvince);
    return m_sStateProvince;
  }
  
  public void setPostalCode(String value) 
      throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> setPostalCode(" + value + ")");
    m_sPostalCode = value;
    Trace.trace(TRACE_MASKT, "<- setPostalCode()");
  }
  
  public String getPostalCode() {
    Trace.trace(TRACE_MASKT, "<> getPostalCode() " + m_sPostalCode);
    return m_sPostalCode;
  }
  
  public Capabilities getCapabilities() {
    return null;
  }

  public void verifyChanges()
      throws IllegalUserDataException {
    Trace.trace(TRACE_MASKT, "-> verifyChanges()");
    Trace.trace(TRACE_MASKT, "<- verifyChanges()");
  }
  
  /**
   * Clears only the choice arrays; selections and codes are kept, and prepare() rebuilds the
   * arrays from them.
   */
  public void load() {
    Trace.trace(TRACE_MASKT, "-> load()");
    m_vdCountryRegion = new ValueDescriptor[0];
    m_vdStateProvince = new ValueDescriptor[0];
    Trace.trace(TRACE_MASKT, "<- load()");
  }
  
  public void save() {
    Trace.trace(TRACE_MASKT, "-> save()");
    Trace.trace(TRACE_MASKT, "<- save()");
  }
  
  /**
   * Calling size() means a null list throws NullPointerException; this must run before prepare(),
   * which reads the list.
   */
  public void setAvailCountries(List countries) {
    Trace.trace(TRACE_MASKT, "-> setAvailCountries(" + countries.size() + ")");
    availCountries = countries;
    Trace.trace(TRACE_MASKT, "<- setAvailCountries()");
  }
  
  /**
   * Sets only the code; the displayed country is derived from it on the next prepare(), and it
   * becomes empty if the code is not in the list.
   */
  public void setCountryCode(String isoCode) {
    Trace.trace(TRACE_MASKT, "-> setCountryCode(" + isoCode + ")");
    countryCode = isoCode;
    Trace.trace(TRACE_MASKT, "<- setCountryCode()");
  }
  
  public String getCountryCode() {
    Trace.trace(TRACE_MASKT, "<> getCountryCode() " + countryCode);
    return countryCode;
  }
  
  /**
   * A null map throws here; prepare() and setCountryRegion both read the map, so set it first.
   */
  public void setAvailSubdivisions(Map subdivisions) {
    Trace.trace(TRACE_MASKT, "-> setAvailSubdivisions(" + subdivisions.size() + ")");
    availSubdivisions = subdivisions;
    Trace.trace(TRACE_MASKT, "<- setAvailSubdivisions()");
  }
  
  /**
   * prepare() turns this code into a description; a code not listed under the current country
   * yields an empty description.
   */
  public void setSubdivisionCode(String isoCode) {
    Trace.trace(TRACE_MASKT, "-> setSubdivisionCode(" + isoCode + ")");
    subdivisionCode = isoCode;
    Trace.trace(TRACE_MASKT, "<- setSubdivisionCode()");
  }
  
  public String getSubdivisionCode() {
    Trace.trace(TRACE_MASKT, "<> getSubdivisionCode() " + subdivisionCode);
    return subdivisionCode;
  }
  
  /**
   * Initializes data bean before showing the UI
   *
   */  
  public void prepare() {
    // Full rebuild: country choices and defaults first, then subdivisions, and then the
    // StateProvince element is enabled or disabled to match.
    Trace.trace(TRACE_MASKT, "-> prepare()");
    updateDataBeanInfo(true);
    updateUTMElements();
    Trace.trace(TRACE_MASKT, "<- prepare()");
  }

  /* (non-Javadoc)
   * @see com.ibm.hwmca.fw.tasklet.PanelBean#panelAction(com.ibm.ui.framework.TaskActionEvent)
   */
  public void panelAction(TaskActionEvent event) {
    // Element names are only traced; a RuntimeException, for example from a null event, is logged
    // rather than passed to the caller.
    Trace.trace(TRACE_MASKT, "-> panelAction(" + event + ")");
    try {
      event.getElementName();
      Trace.trace(TRACE_MASKF, "Unknown element");
    } catch (RuntimeException rte) {
      FrameworkLog log = new FrameworkLog(classLogInfo,
                                          (short) 2069,
                                          rte);
      log.log();
    }
    Trace.trace(TRACE_MASKT, "<- panelAction()");
  }

  /* (non-Javadoc)
   * @see com.ibm.hwmca.fw.tasklet.PanelBean#parentalAction(com.ibm.ui.framework.TaskActionEvent, com.ibm.hwmca.fw.tasklet.PanelBean)
   */
  public void parentalAction(TaskActionEvent event, PanelBean parent) {
    Trace.trace(TRACE_MASKT, "-> parentalAction(" + event + ")");
    try {
      // A null command is treated like an empty one, so later equals and endsWith calls never see
      // null.
      String command = event.getActionCommand();
      if (command == null) command = "";
      Trace.trace(TRACE_MASKF, "command=" + command);
      if (command.equals("")) {
        Trace.trace(TRACE_MASKF, "Unspecified command");
      }
      else if (command.endsWith("ParentalCommit")) {
        try {
          // Chosen for any command ending in ParentalCommit, whatever its prefix; the request
          // passes this bean so the receiver can read every field.
          PanelTaskletRequest request = new PanelTaskletRequest();
          request.setSource("AdministratorBean");
          request.setData("Source", "AdministratorPanel");
          request.setData("Command", "Commit");
          request.setData("Bean", this);
          postTaskletRequest(request);
        }
        catch (IllegalUserDataException iude) {
          // Failure while building or posting the request is logged, and the method still returns
          // normally.
          new FrameworkLog(classLogInfo, (short) 2069, iude).log();
        }
      }
      else {
        Trace.trace(TRACE_MASKF, "Unknown command");
      }
    } 
    catch (RuntimeException rte) {
      FrameworkLog log = new FrameworkLog(classLogInfo,
                                          (short) 2069,
                                          rte);
      log.log();
    }
    Trace.trace(TRACE_MASKT, "<- parentalAction()");
  }

  /* (non-Javadoc)
   * @see com.ibm.hwmca.fw.tasklet.PanelBean#update(java.lang.Object)
   */
  public void update(Object newData) {
    Trace.trace(TRACE_MASKT, "-> update()");
    try {
      // A null argument fails on get and a non-HashMap fails on the cast; both runtime exceptions
      // are caught below and logged.
      HashMap data = (HashMap)newData;
      String command = (String)data.get("Command");
      if (command == null) command = "";
      // Any command, empty or not, is only traced; no command changes the bean's state.
      Trace.trace(TRACE_MASKF, "command=" + command);
      if (command.equals("")) {
        Trace.trace(TRACE_MASKF, "Unspecified command");
      }
      else {
        Trace.trace(TRACE_MASKF, "Unknown command");
      }
    } 
    catch (RuntimeException rte) {
      FrameworkLog log = new FrameworkLog(classLogInfo,
                                          (short) 2069,
                                          rte);
      log.log();
    }
    Trace.trace(TRACE_MASKT, "<- update()");
  }

  /**
   * Update the possible values for country list and subdivision list.
   * 
   * @param initialUpdate
   */
  private void updateDataBeanInfo(boolean initialUpdate) {
    Trace.trace(TRACE_MASKT, "-> updateDataBeanInfo(" + initialUpdate + ")");
    // Only prepare() passes true, so the country list and the country selection are rebuilt only
    // there; setCountryRegion rebuilds only the subdivisions.
    if (initialUpdate) {
      // Fails with NullPointerException if setAvailCountries was never called.
      int numOfCountries = availCountries.size();
      if (numOfCountries > 0) {
        m_vdCountryRegion = new ValueDescriptor[numOfCountries];
        for (int i = 0; i < numOfCountries; i++) {
          String desc = ((DisplayableCountry)availCountries.get(i)).getDescription();
          m_vdCountryRegion[i] = new ValueDescriptor(null, desc);
        }
        if (countryCode.equals("")) {
          // Cannot be null here because the list is known to be non-empty.
          DisplayableCountry country = getDefaultCountry();
          countryCode = country.getIsoCode();
          m_sCountryRegion = country.getDescription();
        }
        else {
          // A code that is not in the list keeps its value but gets an empty description.
          m_sCountryRegion = getCountryDesc(countryCode);
        }
      }
      else {
        // With no countries, everything resets to empty, so the subdivision step below looks up
        // the empty key.
        countryCode = "";
        m_vdCountryRegion = new ValueDescriptor[0];
        m_sCountryRegion = "";
      }
    }
    // The same key test decides the enabled state in updateUTMElements, so the element is enabled
    // exactly when choices were built here.
    if (availSubdivisions.containsKey(countryCode)) {
      List subdivisions = (List)availSubdivisions.get(countryCode);
      int numOfSubdivisions = subdivisions.size();
      m_vdStateProvince = new ValueDescriptor[numOfSubdivisions];
      for (int i = 0; i < numOfSubdivisions; i++) {
        String desc = ((DisplayableSubdivision)subdivisions.get(i)).getDescription();
        m_vdStateProvince[i] = new ValueDescriptor(null, desc);
      }
      // Assumes each list in the map is non-empty; an empty list with an empty code makes get(0)
      // throw IndexOutOfBoundsException, which is not caught here.
      if (subdivisionCode.equals("")) {
        DisplayableSubdivision subdivision = (DisplayableSubdivision)subdivisions.get(0);
        subdivisionCode = subdivision.getIsoCode();
        m_sStateProvince = subdivision.getDescription();
      }
      else {
        // A code not listed for this country keeps its value but gets an empty description.
        m_sStateProvince = getSubdivisionDesc(countryCode, subdivisionCode);
      }
    }
    else {
      // The country has no subdivisions, so both the code and the displayed value are cleared.
      subdivisionCode = "";
      m_vdStateProvince = new ValueDescriptor[0];
      m_sStateProvince = "";
    }
    Trace.trace(TRACE_MASKT, "<- updateDataBeanInfo()");
  }
   
  /**
   * Enable/disable BUIElements.
   *
   */
  private void updateUTMElements() {
    // Does nothing while userTaskManager is null; the element name is the mount prefix followed by
    // StateProvince.
    Trace.trace(TRACE_MASKT, "-> updateUTMElements()");
    
    if (userTaskManager != null) {
      String prefix = getMountPrefix();
      
      if (availSubdivisions.containsKey(countryCode)) {        
        userTaskManager.setEnabled(prefix + "StateProvince", true);
      }
      else {
        userTaskManager.setEnabled(prefix + "StateProvince", false);
      }
  
      // Update BUIElements
      userTaskManager.refreshElement(prefix + "StateProvince");
    }
    
    Trace.trace(TRACE_MASKT, "<- updateUTMElements()");
  }
  
  /**
   * Gets country ISO code according to country description.
   * 
   * @param   desc  - [in] country description
   * @return  ISO country code
   */
  private String getCountryCode(String desc) {
    // Linear search; with duplicate descriptions the first match wins, and no match returns an
    // empty string.
    String countryCode = "";
    for (Iterator it = availCountries.iterator(); it.hasNext(); ) {
      DisplayableCountry country = (DisplayableCountry)it.next();
      if (country.getDescription().equals(desc)) {
        countryCode = country.getIsoCode();
        break;
      }
    }
    return countryCode;
  }
  
  /**
   * Gets country description according to country code.
   * 
   * @param   isoCode  - [in] ISO country code
   * @return  country description
   */
  private String getCountryDesc(String isoCode) {
    // Linear search on ISO code; the first match wins, and no match returns an empty string.
    String countryDesc = "";
    for (Iterator it = availCountries.iterator(); it.hasNext(); ) {
      DisplayableCountry country = (DisplayableCountry)it.next();
      if (country.getIsoCode().equals(isoCode)) {
        countryDesc = country.getDescription();
        break;
      }
    }
    return countryDesc;
  }
  
  /**
   * Gets subdivision ISO code according to subdivision description
   * and country code.
   * 
   * @param   isoCtryCode - [in] ISO country code
   * @param   desc        - [in] subdivision description
   * @return  ISO subdivision code
   */
  private String getSubdivisionCode(String isoCtryCode, String desc) {
    // Searches only the list under the given country code, so a description listed under another
    // country is not found; no match returns an empty string.
    String subdivisionCode = "";
    if (availSubdivisions.containsKey(isoCtryCode)) {
      List subdivisions = (List)availSubdivisions.get(isoCtryCode);
      for (Iterator it = subdivisions.iterator(); it.hasNext(); ) {
        DisplayableSubdivision subdivision = (DisplayableSubdivision)it.next();
        if (subdivision.getDescription().equals(desc)) {
          subdivisionCode = subdivision.getIsoCode();
          break;
        }
      }
    }
    return subdivisionCode;
  }
  
  /**
   * Gets subdivision description according to subdivision code
   * and country code.
   * 
   * @param   isoCtryCode - [in] ISO country code
   * @param   isoSubCode  - [in] ISO subdivision code
   * @return  subdivision description
   */
  private String getSubdivisionDesc(String isoCtryCode, String isoSubCode) {
    // Mirror of getSubdivisionCode, matching by ISO code and returning the description, or an
    // empty string.
    String subdivisionDesc = "";
    if (availSubdivisions.containsKey(isoCtryCode)) {
      List subdivisions = (List)availSubdivisions.get(isoCtryCode);
      for (Iterator it = subdivisions.iterator(); it.hasNext(); ) {
        DisplayableSubdivision subdivision = (DisplayableSubdivision)it.next();
        if (subdivision.getIsoCode().equals(isoSubCode)) {
          subdivisionDesc = subdivision.getDescription();
          break;
        }
      }
    }
    return subdivisionDesc;
  }
  /**
   * Gets the default country by locale.
   * If there is no matching country in the available country list,
   * then the first country is returned.
   * If there isn't any country in the list, then <code>null</code>
   * is returned.
   * 
   * @return default country
   */
  private DisplayableCountry getDefaultCountry() {
    DisplayableCountry defaultCountry = null;
    // Uses the default locale of the JVM running this code, not a value supplied by the user.
    Locale locale = Locale.getDefault();
    // getCountry gives the locale's region code, for example US for en_US, or an empty string if
    // the locale has none.
    String clientCountryCode = locale.getCountry();
    for (Iterator it = availCountries.iterator(); it.hasNext(); ) {
      DisplayableCountry country = (DisplayableCountry)it.next();
      // Example: with locale en_US and a list holding an entry whose ISO code is US, that entry is
      // returned; otherwise the first entry is.
      if (country.getIsoCode().equals(clientCountryCode)) {
        defaultCountry = country;
        break;
      }
    }
    if (defaultCountry == null) {
      // locale is not included in country list
      // if country list is not empty, then returns the first element
      if (availCountries.size() > 0 && availCountries.size() > 0) {
        defaultCountry = (DisplayableCountry)availCountries.get(0);
      }
    }
    // Null only when the country list is empty, a case updateDataBeanInfo never calls this for.
    return defaultCountry;
  }
}
