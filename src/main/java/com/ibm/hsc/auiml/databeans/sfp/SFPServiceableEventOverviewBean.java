package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.websm.sfp.SelectServiceableEvent;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.IntegerItemDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Java bean for the SFPServiceableEventOverview panel.
 *
 */
public class SFPServiceableEventOverviewBean extends SFPBean
implements TaskSelectionListener {

  private transient ItemDescriptor[] m_idOverviewTable;
  private transient ColumnDescriptor[] m_cdOverviewTableStructure;
  private int[] m_iOverviewTableSelection;

  private static final String TRACE_MASKD = "JSEVENTD";
  private static final String TRACE_MASKF = "JSEVENTF";
  private static final String TRACE_MASKT = "JSEVENTT";

  /**
   * Problem keys for data in the overview table.  This array is in parallel with all
   * other problem data arrays, so that problemKeys[0], problemNumber[0], pmhNumber[0],
   * etc. all contain the various data for a single problem.  This array should NEVER
   * be null, and for any i, problemKeys[i] should never be null.  If no key exists,
   * an empty String is used to ensure that this property is never accidentally
   * filtered out for presentation in the overview table.
   */
  private String[] problemKeys = null;

  /**
   * Problem number for data in the overview table.  This array is in parallel with all
   * other problem data arrays, so that problemKeys[0], problemNumber[0], pmhNumber[0],
   * etc. all contain the various data for a single problem.
   */
  private int[] problemNumber = null;

  /**
   * PMH number for data in the overview table.  This array is in
   * parallel with all other problem data arrays, so that problemKeys[0],
   * problemNumber[0], pmhNumber[0], etc. all contain the various data for a single
   * problem.
   */
  private String[] pmhNumber = null;

  /**
   * System Reference Code for data in the overview table.  This array is in parallel
   * with all other problem data arrays, so that problemKeys[0], problemNumber[0],
   * pmhNumber[0], src[0], etc. all contain the various data for a single problem.
   */
  private String[] src = null;

  /**
   * The status of the problem.  This array is in parallel with all other problem data
   * arrays, so that problemKeys[0], problemNumber[0], pmhNumber[0], src[0],
   * status[0], etc. all contain the various data for a single problem.
   * <p>
   * This value is one of <tt>OPEN_MARKER</tt> or <tt>CLOSED_MARKER</tt>.
   */
  private String[] status = null;

  /** The firmware maintenance level to which to update in order to resolve the
   * problems.  This array is in parallel with all other problem data arrays,
   * so that <tt>problemKeys[0]</tt>, <tt>problemNumber[0]</tt>, <tt>pmhNumber[0]</tt>,
   * <tt>src[0]</tt>, <tt>status[0]</tt>, <tt>firmwareFix[0]</tt>, etc. all contain
   * the various data for a single problem.
   */
  private LocalizableText[] firmwareFix = null;

  /**
   * The time the problem first occurred.  This array is in parallel with all other
   * problem data arrays, so that <tt>problemKeys[0]</tt>, <tt>problemNumber[0]</tt>,
   * <tt>pmhNumber[0]</tt>, <tt>src[0]</tt>, <tt>status[0]</tt>,
   * <tt>firstTimestamp[0]</tt>, etc. all contain the various data for a single problem.
   * <p>
   * This value is represented by the number of milliseconds since midnight, January 1,
   * 1970 GMT.  Values of 0 or less are not shown in the overview table.
   */
  private long[] firstTimestamp = null;

  /**
   * The latest time the problem occurred.  This array is in parallel with all other
   * problem data arrays, so that <tt>problemKeys[0]</tt>, <tt>problemNumber[0]</tt>,
   * <tt>pmhNumber[0]</tt>, <tt>src[0]</tt>, <tt>status[0]</tt>,
   * <tt>latestTimestamp[0]</tt>, etc. all contain the various data for a single
   * problem.
   * <p>
   * This value is represented by the number of milliseconds since midnight, January 1,
   * 1970 GMT.  Values of 0 or less are not shown in the overview table.
   */
  private long[] latestTimestamp = null;

  /**
   * The CEC name for data in the overview table.  This array is in parallel with all
   * other problem data arrays, so that problemKeys[0], problemNumber[0], pmhNumber[0],
   * etc. all contain the various data for a single problem.  This array should NEVER
   * be null, and for any i, cecName[i] should never be null.  If no value exists
   * for CEC name, an empty String is used to ensure that this property is never
   * accidentally filtered out for presentation in the overview table.
   */
  private String[] cecName = null;

  /**
   * The System MTMS for data in the overview table.  This array is in parallel with all
   * other problem data arrays, so that problemKeys[0], problemNumber[0], pmhNumber[0],
   * etc. all contain the various data for a single problem.  This array should NEVER
   * be null, and for any i, systemMTMS[i] should never be null.  If no value exists
   * for system MTMS, an empty String is used to ensure that this property is never
   * accidentally filtered out for presentation in the overview table.
   */
  private String[] systemMTMS = null;

  /**
   * The Enclosure MTMS for data in the overview table.  This array is in parallel with
   * all other problem data arrays, so that problemKeys[0], problemNumber[0],
   * pmhNumber[0], etc. all contain the various data for a single problem.  This array
   * should NEVER be null, and for any i, enclosureMTMS[i] should never be null.  If no
   * value exists for enclosure MTMS, an empty String is used to ensure that this property
   * is never accidentally filtered out for presentation in the overview table.
   */
  private String[] enclosureMTMS = null;

  /**
   * Problem text description for data in the overview table.  This array is in parallel
   * with all other problem data arrays, so that problemKeys[0], problemNumber[0],
   * pmhNumber[0], src[0], etc. all contain the various data for a single problem.  This
   * array should NEVER be null, and for any i, descriptiveText[i] should never be null.
   * If no value exists for descriptive text, an empty String is used to ensure that this
   * property is never accidentally filtered out for presentation in the overview table.
   */
  private String[] descriptiveText = null;

  /**
   * Indicator of whether or not this event is a candidate for outbound call home.
   * It is TRUE only if the user has write access, the event has no PMH number yet,
   * the event is still open and call home is enabled for the event.
   */
  private boolean[] callHomeCandidate = null;

  /** Container for criteria selections specific to this bean. */
  private SFPSelectServiceableEventsCriteriaBean criteria = null;

  /*
   * Fields for keeping track of the currently selected events.  This is initialized
   * to <tt>null</tt> at class instantiation, and gets a new value whenever the
   * table selection changes.
   */
  private String[] selectedProblemKeys = null;

  // Localized strings for open and closed problems
  LocalizableText openText = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle","OPEN_LBL");
  LocalizableText closedText = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle","CLOSED_LBL");

  // Constants for columns in the overview table
  private static final int PROBLEM_NUMBER_COLUMN = 0;
  private static final int PMH_NUMBER_COLUMN = 1;
  private static final int SRC_COLUMN = 2;
  private static final int STATUS_COLUMN = 3;
  private static final int FIRMWARE_FIX_COLUMN = 4;
  private static final int FIRST_TIMESTAMP_COLUMN = 5;
  private static final int LATEST_TIMESTAMP_COLUMN = 6;
  private static final int CEC_NAME_COLUMN = 7;
  private static final int SYSTEM_MTMS_COLUMN = 8;
  private static final int ENCLOSURE_MTMS_COLUMN = 9;
  private static final int DESCRIPTIVE_TEXT_COLUMN = 10;
  private static final int NUM_COLUMNS = 11;
  private final String PROBLEM_NUMBER_COLUMN_STRING = String.valueOf(PROBLEM_NUMBER_COLUMN);
  private final String PMH_NUMBER_COLUMN_STRING = String.valueOf(PMH_NUMBER_COLUMN);
  private final String SRC_COLUMN_STRING = String.valueOf(SRC_COLUMN);
  private final String STATUS_COLUMN_STRING = String.valueOf(STATUS_COLUMN);
  private final String FIRMWARE_FIX_COLUMN_STRING = String.valueOf(FIRMWARE_FIX_COLUMN);
  private final String FIRST_TIMESTAMP_COLUMN_STRING = String.valueOf(FIRST_TIMESTAMP_COLUMN);
  private final String LATEST_TIMESTAMP_COLUMN_STRING = String.valueOf(LATEST_TIMESTAMP_COLUMN);
  private final String CEC_NAME_COLUMN_STRING = String.valueOf(CEC_NAME_COLUMN);
  private final String SYSTEM_MTMS_COLUMN_STRING = String.valueOf(SYSTEM_MTMS_COLUMN);
  private final String ENCLOSURE_MTMS_COLUMN_STRING = String.valueOf(ENCLOSURE_MTMS_COLUMN);
  private final String DESCRIPTIVE_TEXT_COLUMN_STRING = String.valueOf(DESCRIPTIVE_TEXT_COLUMN);

  /**
   * Name of the UI table holding the serviceable events.
   */
  public static final String TABLE_NAME = "EventTable";

  /**
   * Bundle name of the associated auiml resource bundle.
   */
  public static final String RESOURCE_NAME =
    "com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventOverviewAuiml";

  /**
   * Name of the associated AUIML panel.
   */
  public static final String PANEL_NAME = "SFPServiceableEventOverview";

  // Status markers for open and closed problems
  private static final String OPEN_MARKER = "O";
  private static final String CLOSED_MARKER = "C";

  /**
   * Constructor sets all data known from the problem array for presentation
   * in the overview table.  Null entries in the array are left with default values.
   *
   * @param problems the problems to show; may be null
   * @param criteria the criteria used to select the problems
   * @param bUserSetting passed on to {@code SFPBean}
   * @param bUserChangeAdded passed on to {@code SFPBean}
   */
  public SFPServiceableEventOverviewBean( PIProblem[] problems, SFPSelectServiceableEventsCriteriaBean criteria,
                                          boolean bUserSetting, boolean bUserChangeAdded )   {

    super(bUserSetting, bUserChangeAdded);

    // Trace calls are guarded by level checks so the message strings are only built when tracing
    // is on.
    if ( 1 <= Trace.LEVEL )   {
      Trace.trace(TRACE_MASKT, "->SFPServiceableEventOverviewBean.c-tor()");
    }

    // Save the passed criteria
    this.criteria = criteria;

    // A null problem array gives zero-length arrays, so every parallel array below exists and
    // getProblemKeys() never returns null.
    int iProblemCount = (problems == null) ? 0 : problems.length;

    problemKeys = new String[iProblemCount];

    // Since the above array is used EXTENSIVELY throughout this bean, need
    // to ensure that it does not accidentally contain any null keys
    Arrays.fill(problemKeys, "");

    problemNumber = new int[iProblemCount];
    pmhNumber = new String[iProblemCount];
    Arrays.fill(pmhNumber, "");
    src = new String[iProblemCount];
    Arrays.fill(src, "");
    status = new String[iProblemCount];
    Arrays.fill(status, "");
    firmwareFix = new LocalizableText[iProblemCount];
    // All slots start with the same empty text object; slots that have a firmware fix are given
    // their own object in the loop below.
    Arrays.fill(firmwareFix, new LocalizableText(""));
    firstTimestamp = new long[iProblemCount];
    latestTimestamp = new long[iProblemCount];
    cecName = new String[iProblemCount];
    Arrays.fill(cecName, "");
    systemMTMS = new String[iProblemCount];
    Arrays.fill(systemMTMS, "");
    enclosureMTMS = new String[iProblemCount];
    Arrays.fill(enclosureMTMS, "");
    descriptiveText = new String[iProblemCount];
    Arrays.fill(descriptiveText, "");
    callHomeCandidate = new boolean[iProblemCount];

    // Capture the current set of problems, their identifying data, and
    // their text details.
    PIProblem problem;
    String problemKey;
    String problemPMH;
    String problemSRC;

    // Temporary localizable text for firmware fix table entries
    LocalizableText ltFirmwareFix;


    for ( int i = 0; i < iProblemCount; i++ )   {

      problem = problems[i];

      // A null entry keeps the defaults: empty strings, zero numbers and false for call home. Its
      // status stays "", which prepare() shows as open text but selectionChanged() does not treat
      // as open.
      if ( problem == null ) continue;

      problemKey = problem.getUniqueKey();

      if ( problemKey != null )
        problemKeys[i] = problemKey;

      problemNumber[i] = problem.getProblemNumber();

      problemPMH = problem.getPMH();

      if ( problemPMH != null )
        pmhNumber[i] = problemPMH;

      problemSRC = problem.getRefcode();

      if ( problemSRC != null )
        src[i] = problemSRC;

      firstTimestamp[i] = problem.getFirstReportedTimestamp();
      latestTimestamp[i] = problem.getLastReportedTimestamp();

      // Handle unsupported values for the two cases. If the first timestamp
      // is invalid then set it to the latest. If the latest timestamp is
      // invalid then set it to the first.
      if (firstTimestamp[i] <= 0) {
          // A timestamp of 0 or less borrows the other one, e.g. first 0 and latest 1000 give 1000
          // for both. If both are 0 or less, both stay hidden in the table.
          firstTimestamp[i] = latestTimestamp[i];
      } else if (latestTimestamp[i] <= 0) {
          latestTimestamp[i] = firstTimestamp[i];
      }

      cecName[i] = SelectServiceableEvent.getSystemCecName(problem);
      systemMTMS[i] = SelectServiceableEvent.getSystemMTMS(problem);
      enclosureMTMS[i] = SelectServiceableEvent.getEnclosureMTMS(problem);
      status[i] = problem.isProblemClosed() ? CLOSED_MARKER : OPEN_MARKER;

      problemPMH = problem.getServiceableEventText();

      if ( problemPMH != null )
        descriptiveText[i] = problemPMH;

      // Must come after the PMH assignment above. pmhNumber[i] is never null because of the fill,
      // so length() is always callable. A problem with any PMH number is never a call home
      // candidate.
      callHomeCandidate[i] = hasWriteAccess() && pmhNumber[i].length() == 0 && !problem.isProblemClosed() && SelectServiceableEvent.callHomeEnabled(problem);

      // Firmware fix data is found in the problem data table.
      if ( problem.getProblemData() != null ) {
        try {
          // A value of another type raises ClassCastException and leaves the empty default in
          // place.
          ltFirmwareFix= (LocalizableText) problem.getProblemData().get("pdc_FIRMWARE_FIX");
          if ( ltFirmwareFix != null ) {
            firmwareFix[i] = ltFirmwareFix;
          }
        } catch (ClassCastException cce) {
          // Entries of another type are ignored
        }
      }

    }

    if ( 1 <= Trace.LEVEL )   {
      Trace.trace(TRACE_MASKT, "<-SFPServiceableEventOverviewBean.c-tor()");
    }

  }

  public ColumnDescriptor[] getOverviewTableRowStructure() {
    return m_cdOverviewTableStructure;
  }

  public int getOverviewTableRowStatus() {
    return 3;
  }

  public int getOverviewTableRowCount() {
    return 0;
  }

  public ItemDescriptor[] getOverviewTableRowAt(int rowIndex) {
    return m_idOverviewTable;
  }

  public void setOverviewTableRowAt(int rowIndex, ItemDescriptor[] value)
  throws IllegalUserDataException {
    m_idOverviewTable = value;
  }

  public int[] getOverviewTableSelection() {
    return m_iOverviewTableSelection;
  }

  public void setOverviewTableSelection(int[] value)
  throws IllegalUserDataException {
    m_iOverviewTableSelection = value;
  }

  /**
   * Gets all problem (serviceable event) unique keys that are currently selected.
   * @return the problem keys for any currently selected problems; null if no
   *         selection has been made yet
   */
  public String[] getSelectedProblemKeys( )   {

    if ( 1 <= Trace.LEVEL ) {
      Trace.trace(TRACE_MASKT, "->SFPServiceableEventOverviewBean.getSelectedProblemKeys()");
      Trace.trace(TRACE_MASKT, "<-SFPServiceableEventOverviewBean.getSelectedProblemKeys()");
    }

    // Stays null until the first selection of at least one row. An empty selection later keeps the
    // previous keys.
    return selectedProblemKeys;

  }

  /**
   * Gets array of unique problem identifiers for the problems known when
   * this bean was constructed.  Problems without a key have an empty String.
   * @return array of unique problem identifiers for each problem contained within this list
   */
  public String[] getProblemKeys( ) {

    if ( 1 <= Trace.LEVEL ) {
      Trace.trace(TRACE_MASKT, "->SFPServiceableEventOverviewBean.getProblemKeys()");
      Trace.trace(TRACE_MASKT, "<-SFPServiceableEventOverviewBean.getProblemKeys()");
    }

    // Same length and order as the table rows added in prepare(), with "" for problems that had no
    // key.
    return problemKeys;

  }

  public Capabilities getCapabilities() {
    return null;
  }

  public void verifyChanges()
  throws IllegalUserDataException {
  }

  public void save() {
  }

  public void load() {
  }

  /**
   * Update the problem table entry for the problem whose key was sent in update()
   * @param object the key for the updated problem  .
   */
   public void update(Object object)   {

    super.update(object);

    // Objects that are not Strings are only passed to the superclass.
    if ( object instanceof String) {
       // The table entries are String objects, so the key if valid
       // will match the key for a row in the problem table..
       String key = (String) object;

       // Verify the key matches a table row
       if ( Arrays.asList(problemKeys).contains(key) ) {

          UserTaskManager manager = getUserTaskManager();

          // For each problem row in the table
          for ( int row = 0; row < problemKeys.length; row++ ) {

             // Get the row data
             ItemDescriptor column[] = manager.getRow(TABLE_NAME,row);

             // Handle the row with the valid key
             if (((String) column[PROBLEM_NUMBER_COLUMN].getUserObject()).equals(key)) {

                // Mark the problem closed and no longer a call home candidate
                if ( 2 <= Trace.LEVEL ) Trace.trace(TRACE_MASKF,"SFPServiceableEventOverviewBean.update() marking problem closed: " + key + " (row " + row +")");
                // Both the localized title and the raw marker are changed, because
                // selectionChanged() reads only the marker to decide whether the event is open.
                column[STATUS_COLUMN].setTitle(closedText.toString());
                column[STATUS_COLUMN].setUserObject(CLOSED_MARKER);
                // FALSE here is what disables call home for this row in selectionChanged().
                column[PMH_NUMBER_COLUMN].setUserObject(Boolean.FALSE);

                // Update the row in the table in the manager
                manager.setRow(TABLE_NAME,row,column);

                // Only the first row whose problem key matches is updated.
                break;
             }
          }
       }
    }
  }

  public void prepare()   {

    if ( 1 <= Trace.LEVEL ) {
	Trace.trace(TRACE_MASKT, "->SFPServiceableEventOverviewBean.prepare()");
    }

	/*
	 *   Remove existing rows (e.g. when launched from a menu item while this panel is
	 *   already displayed); removal stops once the table is empty and an exception is thrown
	 */
	UserTaskManager manager = getUserTaskManager();
	try {
		// Row 0 is removed repeatedly until the manager throws. Any exception ends the loop and is
		// discarded, so an already empty table is left as is.
		for(;;){

					manager.removeRow(TABLE_NAME,  0);

		}
	}catch( Exception e){}


    // Date and time are shown in the default locale's format.
    DateFormat df = DateFormat.getDateTimeInstance();
	Date dateTime;

    String openEvent = openText.toString();
    String closedEvent = closedText.toString();



    // Row i of the table is built from index i of every parallel array.
    for ( int i = 0, length = problemKeys.length; i < length; i++ )   {

      // Element names are "row.column", e.g. row 2, SRC column gives "2.2".
      String row = i + ".";

      // Need an array of ItemDescriptors representing the data for this row
      // of our table, and then have the UserTaskManager add it to the table.
      ItemDescriptor events[] = new ItemDescriptor[NUM_COLUMNS];

      // Some data for the current row can only be processed as an integer
      events[PROBLEM_NUMBER_COLUMN] = new IntegerItemDescriptor(row + PROBLEM_NUMBER_COLUMN_STRING,problemNumber[i]);

      // Create PMH number column; its user object tells whether call home is possible
      events[PMH_NUMBER_COLUMN] = new ItemDescriptor(row + PMH_NUMBER_COLUMN_STRING,pmhNumber[i]);
      // selectionChanged() reads this Boolean to decide whether call home can be enabled.
      events[PMH_NUMBER_COLUMN].setUserObject(callHomeCandidate[i] ? Boolean.TRUE : Boolean.FALSE);

      events[SRC_COLUMN] = new ItemDescriptor(row + SRC_COLUMN_STRING,src[i]);


      String f = "";
      String l = "";
      long d = firstTimestamp[i];
      long e = latestTimestamp[i];

      // Values of 0 or less give an empty cell rather than a date near 1970.
      if(d > 0){
      	dateTime = new Date(d);
      	f = df.format(dateTime);
      }
      if(e > 0){
      	dateTime = new Date(e);
      	l = df.format(dateTime);
      }

      events[FIRST_TIMESTAMP_COLUMN] = new ItemDescriptor(row + FIRST_TIMESTAMP_COLUMN_STRING, f);
      events[LATEST_TIMESTAMP_COLUMN] = new ItemDescriptor(row + LATEST_TIMESTAMP_COLUMN_STRING, l);

      events[CEC_NAME_COLUMN] = new ItemDescriptor(row + CEC_NAME_COLUMN_STRING,cecName[i]);
      events[SYSTEM_MTMS_COLUMN] = new ItemDescriptor(row + SYSTEM_MTMS_COLUMN_STRING,systemMTMS[i]);
      events[ENCLOSURE_MTMS_COLUMN] = new ItemDescriptor(row + ENCLOSURE_MTMS_COLUMN_STRING,enclosureMTMS[i]);

      // Show the localized status text and keep the raw status marker as user object
      events[STATUS_COLUMN] = new ItemDescriptor(row + STATUS_COLUMN_STRING,status[i].equals(CLOSED_MARKER) ? closedEvent : openEvent);
      // The raw marker is kept so that open or closed checks do not depend on the display
      // language.
      events[STATUS_COLUMN].setUserObject(status[i]);

      events[FIRMWARE_FIX_COLUMN] = new ItemDescriptor(row + FIRMWARE_FIX_COLUMN_STRING, firmwareFix[i].toString() );


      events[DESCRIPTIVE_TEXT_COLUMN] = new ItemDescriptor(row + DESCRIPTIVE_TEXT_COLUMN_STRING,descriptiveText[i]);

      // Add the problem key user object to the event problem number cell
      events[PROBLEM_NUMBER_COLUMN].setUserObject(problemKeys[i]);

      // Add current row to manager

      manager.addRow(TABLE_NAME,i,events);

    }

    // Show (or hide) the UI options depending on whether the user has manage capability
    manager.setShown("Include1.CallHome", isManage());
    manager.setShown("Menu1.CallHome", isManage());
    manager.setShown("Include1.ManageProblemData", isManage());
    manager.setShown("Menu1.ManageProblemData", isManage());
    manager.setShown("Include1.CloseEvent", isManage());
    manager.setShown("Menu1.CloseEvent", isManage());

    // Register as the selection listener for the serviceable event table.
    manager.addTaskSelectionListener(this, TABLE_NAME);
    // The title is set only after the table has been filled.
    setTitle();

    if ( 1 <= Trace.LEVEL ) {
	Trace.trace(TRACE_MASKT, "<-SFPServiceableEventOverviewBean.prepare()");
    }

  }

  public SFPSelectServiceableEventsCriteriaBean getCriteria( ) {

    return criteria;

  }

  /**
  * Method to handle situations where table items are selected or deselected.
  * This ensures that only items relevant to the selection are enabled in the
  * menu bar and subordinate context menu.
  * @param evt the event data for the selected row(s) that triggered this method
  */
  public void selectionChanged(TaskSelectionEvent evt) {
  // One selection event at a time replaces selectedProblemKeys and computes the enable flags.
  synchronized(this)
    {

    if ( 1 <= Trace.LEVEL ) {
	Trace.trace(TRACE_MASKT, "->SFPServiceableEventOverviewBean.selectionChanged()");
    }

    UserTaskManager manager = getUserTaskManager();
    int[] serviceableEventsRows = manager.getSelectedRows(TABLE_NAME);

    // These flags enable or disable menu/popup options based upon what was found to be selected (including
    // a case where there was no selection)...

    // One or more rows are selected
    boolean oneOrMoreSelected = (serviceableEventsRows != null) && (serviceableEventsRows.length > 0);

    // Only one row is selected
    boolean onlyOneSelected = oneOrMoreSelected && (serviceableEventsRows.length == 1);

    // Rows have been selected and the user has permission to close them
    boolean enableCloseEvent = oneOrMoreSelected && hasWriteAccess();

    // A single row is selected that can be repaired by the user
    boolean enableRepairEvent = onlyOneSelected && enableCloseEvent;

    // Enables the close option only if all selected events are open
    boolean enableClose = enableCloseEvent;

    // Enables the repair option only if all selected events are open
    boolean enableRepair = enableRepairEvent;

    // Ensure events are open and get their row data
    ItemDescriptor[] row = null;

    // After the loop, row holds the last selected row. With a single selection, that is the row
    // whose PMH user object decides call home below. onlyOneSelected is tested first there, so row
    // is never read while still null.
    if(oneOrMoreSelected){

	// The keys are replaced only when at least one row is selected.
	selectedProblemKeys = new String[serviceableEventsRows.length];

	for(int i = 0; i < selectedProblemKeys.length; i++){
	    row = getUserTaskManager().getRow(TABLE_NAME, serviceableEventsRows[i]);
	    // The problem number cell's user object carries the problem key that prepare() stored.
	    selectedProblemKeys[i] = (String)row[PROBLEM_NUMBER_COLUMN].getUserObject();
      // Once both flags are false, the status check is skipped for the remaining rows.
      if ( enableClose || enableRepair ) {
        // Compares the raw marker rather than the localized title.
        boolean open = OPEN_MARKER.equals(row[STATUS_COLUMN].getUserObject());
  	    // Use raw data to determine whether or not enabled
        enableClose = enableClose && open;
        enableRepair = enableRepair && open;
      }
	}
    }


    // CallHome enabled for only a single selected row
    boolean enableCallHome = onlyOneSelected && ((Boolean)row[PMH_NUMBER_COLUMN].getUserObject()).booleanValue();

    // Set the enabled state of the various menu/context menu options
    manager.setEnabled("Include1.MenuDetails", onlyOneSelected);
    manager.setEnabled("Menu1.MenuDetails", onlyOneSelected);
    manager.setEnabled("Include1.CallHome", enableCallHome);
    manager.setEnabled("Menu1.CallHome", enableCallHome);
    manager.setEnabled("Include1.CloseEvent", enableClose);
    manager.setEnabled("Menu1.CloseEvent", enableClose);
    manager.setEnabled("Include1.ManageProblemData", onlyOneSelected);
    manager.setEnabled("Menu1.ManageProblemData", onlyOneSelected);
    manager.setEnabled("Include1.Repair", enableRepair);
    manager.setEnabled("Menu1.Repair", enableRepair);

    if ( 1 <= Trace.LEVEL ) {
	Trace.trace(TRACE_MASKT, "<-SFPServiceableEventOverviewBean.selectionChanged()");
    }
  }
  }

  /**
  * This method implements the abstract method in SFPBean, and returns
  * the name of the panel using this bean.
  */
  public String getPanelName() {

    return PANEL_NAME;
  }
}
