package com.ibm.hsc.auiml.databeans.datetime;

import com.ibm.hsc.auiml.databeans.sfp.SFPUtil;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.websm.launch.hscmgt.hscDateTimeBeanExt;
import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.ChoiceDescriptor;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.PanelManager;

import java.util.Calendar;
import java.util.Vector;

/**
 * This is the dataBean for the customize date and time panel.
 * It provides functionalty for setting the time and date as well as the
 * time zone.
 */
public class CustomizeDateTimeB implements DataBean {

  // create tracing attributes
  private static final String TRACE_MASKD = "JDATETMD";
  /**
   * TRACE_MASKT carries the entry and exit traces written at level 1 and up; TRACE_MASKF carries
   * field values and errors written at level 2 and up.
   */
  private static final String TRACE_MASKF = "JDATETMF";
  private static final String TRACE_MASKT = "JDATETMT";

  //  Class attributes
  protected java.util.Calendar m_ctimeField;
  /**
   * save() takes only year, month and day from m_cdateField, and only hour, AM/PM, minute and
   * second from m_ctimeField. getHMCTime() fills both from separate clones of one calendar.
   */
  protected java.util.Calendar m_cdateField;
  private AbstractDescriptor m_adTimeZone;
  /**
   * Rebuilt in full by each load(), with one entry per name from readTimeZoneList().
   */
  private ChoiceDescriptor[] m_cdTimeZone;
  private HMCDynamicPanelManager m_mypm;
  private boolean m_bBlockVB;
  private hscDateTimeBeanExt m_oSubClass;

  private boolean m_bFirstTime = true;
  /**
   * Constructor.
   */
  public CustomizeDateTimeB() {
	  super();

  }

  /**
   * Must be called before load(), which asks this object for the conversion tables and the current
   * time zone.
   */
  public void setSubClassObject(hscDateTimeBeanExt subclassObject) {
	  if ( Trace.LEVEL >= 1 ) {
		  Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeB.setSubClassObject()");
	  }
	  this.m_oSubClass = subclassObject;
  }
  

  public HMCDynamicPanelManager getPM() {
    // trace entry point of this instance method
    if (Trace.LEVEL >= 1) {
      Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeB.getPM()");
    }
    if (Trace.LEVEL >= 1) {
        Trace.trace(TRACE_MASKT, "<- CustomizeDateTimeB.getPM()");
    }
    return this.m_mypm;
  }

  public void setPM(HMCDynamicPanelManager value) {
    // trace entry point of this instance method
    if (Trace.LEVEL >= 1) {
      Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeB.setPM()");
    }
    this.m_mypm = value;
    // trace exit point of this instance method
    if (Trace.LEVEL >= 1) {
      Trace.trace(TRACE_MASKT, "<- CustomizeDateTimeB.setPM()");
    }
  }

    /**
     * Get time
     *
     */
  public Calendar gettimeField() {
    // trace entry point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeB.gettimeField()");
    }
    // trace exit point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "<- CustomizeDateTimeB.gettimeField()");
    }
    return m_ctimeField;
  }

    /**
     * Set the time
     *
     * @param value - a new time value
     */
  public void settimeField(Calendar value) {
    // trace entry point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeB.settimeField()");
    }
    m_ctimeField = value;
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "<- CustomizeDateTimeB.settimeField()");
    }
  }

    /**
     * Get date
     *
     * @return the current value of the date
     */
  public java.util.Calendar getdateField() {
    // trace entry point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeB.getdateField()");
    }
    // trace exit point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "<- CustomizeDateTimeB.getdateField()");
    }
    return m_cdateField;
  }

    /**
     * Set the date
     *
     * @param value - a new date value
     */
  public void setdateField(java.util.Calendar value) {
    // trace entry point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeB.setdateField()");
    }
    m_cdateField = value;
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "<- CustomizeDateTimeB.setdateField()");
    }
  }

    /**
     * Get the current value of the time zone field
     *
     * @return the current time zone value
     */
  public AbstractDescriptor getTimeZone() {
    // trace entry point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeB.getTimeZone()");
    }
    // Both traces dereference m_adTimeZone, so at this level load() or a non-null setTimeZone()
    // must have run first.
    if ( Trace.LEVEL >= 2 ) {
      Trace.trace(TRACE_MASKF, "name = " + m_adTimeZone.getName());
      Trace.trace(TRACE_MASKF, "title = " + m_adTimeZone.getTitle());
    }
    // trace exit point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "<- CustomizeDateTimeB.getTimeZone()");
    }
    return m_adTimeZone;
  }

    /*
     *  Set location zone; a null value keeps the previously set time zone
     *
     */
  public void setTimeZone(AbstractDescriptor value) {
	// trace entry point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeB.setTimeZone()");
    }
    if (value != null) {
      if ( Trace.LEVEL >= 2 ) {
        Trace.trace(TRACE_MASKF, "name = " + value.getName());
        Trace.trace(TRACE_MASKF, "title = " + value.getTitle());
      }
      m_adTimeZone = value;
    }
    // trace exit point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "<- CustomizeDateTimeB.getTimeZone()");
    }
  }

    /*
     *  Get time zone choices array
     *
     */
  public ChoiceDescriptor[] getTimeZoneChoices() {
    // trace entry point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeB.getTimeZoneChoices()");
    }
    // trace exit point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "<- CustomizeDateTimeB.getTimeZoneChoices()");
    }
    return m_cdTimeZone;
  }

    /**
     * Return the system capabilities
     *
     * @return - systems capabilities value
     */
  public Capabilities getCapabilities() {
    // trace entry point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeB.getCapabilities()");
    }
    // trace exit point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "<- CustomizeDateTimeB.getCapabilities()");
    }
    return null;
  }

    /**
     * Validation hook for the panel fields; no checks are performed here.
     */
  public void verifyChanges() {
    // trace entry point of this instance method
    if ( Trace.LEVEL >= 1) {
      Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeB.verifyChanges()");
    }
    // trace exit point of this instance method
    if ( Trace.LEVEL >= 1) {
      Trace.trace(TRACE_MASKT, "<- CustomizeDateTimeB.verifyChanges()");
    }
  }

    /**
     * Saves changes to dateTime field
     */
  public void save() {
    // trace entry point of this instance method
    if ( Trace.LEVEL >= 1 ) {
    	Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeB.save()");
    }

    // disable the save button
    getPM().setEnabled("BUTTON1", false);

    // The wait cursor is cleared again below on both outcomes. The button disabled above is not
    // enabled again anywhere in save().
    getPM().setWaitCursor(true);

    boolean success = true;
    java.util.Calendar ct = java.util.Calendar.getInstance();
    // clear() zeroes every field, including milliseconds, so only the fields set below shape the
    // result. The default time zone from getInstance() is kept.
    ct.clear();
    if ( Trace.LEVEL >= 2 )
    {
        // These traces, like the copy below, require both m_cdateField and m_ctimeField to be
        // non-null.
        Trace.trace(TRACE_MASKF, "year = " + m_cdateField.get(Calendar.YEAR));
        Trace.trace(TRACE_MASKF, "month = " + m_cdateField.get(Calendar.MONTH));
        Trace.trace(TRACE_MASKF, "day = " + m_cdateField.get(Calendar.DATE));
        Trace.trace(TRACE_MASKF, "hourofday = " + m_ctimeField.get(Calendar.HOUR_OF_DAY));
        Trace.trace(TRACE_MASKF, "hour = " + m_ctimeField.get(Calendar.HOUR));
        Trace.trace(TRACE_MASKF, "minute= " + m_ctimeField.get(Calendar.MINUTE));
        Trace.trace(TRACE_MASKF, "second= " + m_ctimeField.get(Calendar.SECOND));
        Trace.trace(TRACE_MASKF, "AMPM = " + m_ctimeField.get(Calendar.AM_PM));
    }

    ct.set(Calendar.YEAR, m_cdateField.get(Calendar.YEAR));
    ct.set(Calendar.MONTH, m_cdateField.get(Calendar.MONTH));
    ct.set(Calendar.DATE, m_cdateField.get(Calendar.DATE));
    // HOUR and AM_PM are set first and HOUR_OF_DAY last. Calendar resolves the hour from the most
    // recently set of these, so HOUR_OF_DAY decides: for 14:05 the hour is 14 whatever HOUR and
    // AM_PM held.
    ct.set(Calendar.HOUR, m_ctimeField.get(Calendar.HOUR));
    ct.set(Calendar.AM_PM, m_ctimeField.get(Calendar.AM_PM));
    ct.set(Calendar.HOUR_OF_DAY, m_ctimeField.get(Calendar.HOUR_OF_DAY));
    ct.set(Calendar.MINUTE, m_ctimeField.get(Calendar.MINUTE));
    ct.set(Calendar.SECOND, m_ctimeField.get(Calendar.SECOND));

    // getTime() computes the instant and setTime() recomputes every field from it, so the calendar
    // handed on is normalized. With the default lenient calendar, April 31 becomes May 1.
    java.util.Date newDate = ct.getTime();
    ct.setTime(newDate);

    /*
     * Set up output variable and classes
     */
    CustomizeHMCDateTimeLinkData data = new CustomizeHMCDateTimeLinkData();
    data.setCal(ct);

    /*
     * Now we need to try and set the time zone and the date and time
     */
    try {
        // set the time zone
    	setCurrentTimeZone(getTimeZone().getName());
        // Runs only if the time zone call returned normally. The zone name sent there is the
        // selected descriptor's name, which load() may have set to the localized not-initialized
        // text.
        setTransData(data);
    } catch (Throwable t) {
      // The Throwable is kept only in the level-2 trace; the user sees just the generic failure
      // message.
      success = false;
      if ( Trace.LEVEL >= 2 ) 
        {
        	Trace.trace(TRACE_MASKF, "CustomizeDateTimeB.save() error=" + t);
        }

    }

    getPM().setWaitCursor(false);

    if (success == true) {
      String message = null;
      try {
        // The message is looked up by id with an English default. If the lookup or the window
        // throws, the fixed English text is shown under id 0000.
        message = HSCResourceBundleUtil.getMessage("PlatformBundleMessages", "0060", "The Customize Date/Time request completed successfully.");
        SFPUtil.showPlfmgtInfoWindowMessage("0060",message,m_mypm.getTitle());
      } catch (Exception e) {
	SFPUtil.showPlfmgtInfoWindowMessage("0000","The Customize Date/Time request completed successfully.", m_mypm.getTitle());
      }
    } else {
      String message = null;
      try {
        // Same fallback as the success path, with id 0061 and the failure text.
        message = HSCResourceBundleUtil.getMessage("PlatformBundleMessages", "0061", "The Customize Date/Time request failed.");
        SFPUtil.showPlfmgtErrorWindowMessage("0061", message,m_mypm.getTitle());
      } catch (Exception e) {
        SFPUtil.showPlfmgtErrorWindowMessage("0000","The Customize Date/Time request failed.", m_mypm.getTitle());
      }
    }
    // trace exit point of this instance method
    if ( Trace.LEVEL >= 1) {
      Trace.trace(TRACE_MASKT, "<- CustomizeDateTimeB.save()");
    }
  }

  public void getHMCTime() {
    // trace entry point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeB.getHMCTime()");
    }

    /*
     * Get time/date from the transaction data
     */
  CustomizeHMCDateTimeLinkData dataReturned;

    try {
      // A Throwable anywhere in this block, including a null result from getTransData(), is only
      // traced. If it occurs before the clones, both fields keep their earlier values.
      dataReturned = getTransData();

    java.util.Calendar newCal = dataReturned.getCal();
    // Setting the calendar to its own instant forces every field to be computed before it is
    // cloned.
    newCal.setTime(newCal.getTime());

      // Each field gets its own clone, so later changes to one do not reach the other or the
      // calendar in the transaction data.
      m_ctimeField = (Calendar) newCal.clone();
     // The result is discarded; the call only makes the clone compute its fields.
     m_ctimeField.getTime();

      m_cdateField = (Calendar) newCal.clone();
      
      m_cdateField.getTime();
    } catch (Throwable t) {
      if ( Trace.LEVEL >= 2 ) {
        Trace.trace(TRACE_MASKF, "CustomizeDateTimeB.getHMCTime() error=" + t);
      }

    }
    // trace exit point of this instance method
    if ( Trace.LEVEL >= 1) {
      Trace.trace(TRACE_MASKT, "<- CustomizeDateTimeB.getHMCTime()");
    }
  }

  public void doRefresh() {
    // trace entry point of this instance method
    if (Trace.LEVEL >= 1)
        {
        Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeB.doRefresh()");
        }

    // Must run first, so the spinners read the newly fetched values when they are refreshed.
    getHMCTime();

    // refresh the time and date spinners of the internal date/time panel
    PanelManager iPM = (PanelManager) m_mypm.getDelegateManager("NTABBEDPANE")
        .getDelegateManager("InternalDateTimePanel");

    iPM.refreshComponent("InternalDateTimePanel.SPINNER1");
    iPM.refreshComponent("InternalDateTimePanel.SPINNER2");
    // trace exit point of this instance method
    if ( Trace.LEVEL >= 1) {
      Trace.trace(TRACE_MASKT, "<- CustomizeDateTimeB.doRefresh()");
    }
  }

  /**
   * Prepare may be called one more time before running this dialog
   * <P>
   * No need to load again - this is not necessary for this dialog
   */
  public void prepare() {
    // trace entry point of this instance method
    if ( Trace.LEVEL >= 1 ) Trace.trace(TRACE_MASKT, "<-> CustomizeDateTimeB.prepare()");
  }

  /**
   * Builds the necessary conversion tables and gets some initial information.
   * <P>
   * The current time zone is taken from the subclass object; if it is empty,
   * the localized "not initialized" text is shown instead. The list of time
   * zone choices is then built from readTimeZoneList().
   */
  public void load() {
    // trace entry point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeB.load()");
    }

    // get the not initialized string from the current locale
    String notinit = HSCResourceBundleUtil.getMessage("DateTimeText", "NOT_INIT", "<not initialized>");

    if ( Trace.LEVEL >= 2 ) {
      Trace.trace(TRACE_MASKF, "-- CustomizeDateTimeB.load() not_init = " + notinit);
    }

    // build tables

    if ( Trace.LEVEL >= 2 ) {
      Trace.trace(TRACE_MASKF, "-- CustomizeDateTimeB.load() call routine to build conversion tables");
    }

    // Both subclass calls below require setSubClassObject() to have run; otherwise they throw
    // NullPointerException.
    m_oSubClass.hscDateTimeBuildTables();

    if ( Trace.LEVEL >= 2 ) {
    	Trace.trace(TRACE_MASKF, "-- CustomizeDateTimeB.load() call getCurrentTimeZone");
    }

    String currentTimeZone = m_oSubClass.getCurrentTimeZone();
    if ( Trace.LEVEL >= 2 ) {
    	Trace.trace(TRACE_MASKF, "-- CustomizeDateTimeB.load() currentTimeZone = >" + currentTimeZone + "<");
    }
    // set the default to "not initialized" if a problem occurred
    if (currentTimeZone.trim().length() < 1) {
    	// Because of trim(), a name made only of whitespace counts as empty. The name must not be
    	// null, since trim() is called on it.
    	currentTimeZone = notinit;
    }
    if ( Trace.LEVEL >= 2 ) {
    	Trace.trace(TRACE_MASKF, "-- CustomizeDateTimeB.load()  final currentTimeZone = >" + currentTimeZone + "<");
    }

    if ( Trace.LEVEL >= 2 ) {
    	Trace.trace(TRACE_MASKF, "-- CustomizeDateTimeB.load() call setTimeZone ");
    }

    // Name and title are the same string. save() later passes the name to setCurrentTimeZone(), so
    // it may be the not-initialized text.
    setTimeZone(new ChoiceDescriptor(currentTimeZone, currentTimeZone));

    // Get all of the time zone strings.
    Vector timeZoneList = readTimeZoneList();

    // Each list element must be a String. It becomes both name and title, in the same form as the
    // descriptor set above.
    m_cdTimeZone = new ChoiceDescriptor[timeZoneList.size()];

    for (int i = 0; i < timeZoneList.size(); i++) {
    	m_cdTimeZone[i] = new ChoiceDescriptor((String) timeZoneList.elementAt(i), (String) timeZoneList.elementAt(i));
    }
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "<- CustomizeDateTimeB.load()");
    }
  }

  /**
   * Supplies the zone names that load() turns into choices. load() calls size() on the result, so
   * it must return a Vector of String.
   */
  public Vector readTimeZoneList() {
	  Vector tlist = null;
	  if (Trace.LEVEL >= 1) {
		  Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeB.readTimeZoneList()");
	  }
	  // trace exit point of this instance method
	  if (Trace.LEVEL >= 1) {
		  Trace.trace(TRACE_MASKT, "<- CustomizeDateTimeB.readTimeZoneList()");
	  }
	  return(tlist);
  }

  /**
   * Always returns null here. load() asks the subclass object for the current zone, not this
   * method.
   */
  public String getCurrentTimeZone() {
	  String timeZone = null;
	  // trace entry point of this instance method
	  if ( Trace.LEVEL >= 1 ) {
		  Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeB.getCurrentTimeZone()");
	  }
	  // trace exit point of this instance method
	  if ( Trace.LEVEL >= 1 ) {
		  Trace.trace(TRACE_MASKT, "<- CustomizeDateTimeB.getCurrentTimeZone()");
	  }
	  return(timeZone);
  }

  /**
   * save() passes the selected zone's name. A Throwable from here makes save() skip setTransData()
   * and report failure.
   */
  public void setCurrentTimeZone(String timeZone) throws Throwable {
    // trace entry point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeB.setCurrentTimeZone()");
    }
    // trace exit point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "<- CustomizeDateTimeB.setCurrentTimeZone()");
    }
  }

  // get transData
  public CustomizeHMCDateTimeLinkData getTransData() {
	  // getHMCTime() reads getCal() from the result, so the result and its calendar must be
	  // non-null for the date and time fields to change.
	  CustomizeHMCDateTimeLinkData data = null;
	  // trace entry point of this instance method
	  if ( Trace.LEVEL >= 1 ) {
		  Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeB.getTransData()");
	  }

	  // trace exit point of this instance method
	  if ( Trace.LEVEL >= 1 ) {
		  Trace.trace(TRACE_MASKT, "<- CustomizeDateTimeB.getTransData()");
	  }
	  return(data);
  }
  
  
  /**
   * This method sets transData
   */
  
  public void setTransData(CustomizeHMCDateTimeLinkData dataToSet) throws Throwable {
    // trace entry point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "-> CustomizeDateTimeB.setTransData()");
    }

    // trace exit point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "<- CustomizeDateTimeB.setTransData()");
    }
  }
}
