package com.ibm.hwmca.base.time;

import com.ibm.hwmca.base.time.event.TimeChangedOnConsoleEvent;
import com.ibm.hwmca.base.time.event.TimeChangedOnConsoleListener;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.attn.Attention;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.report.ReportListener;
import com.ibm.hwmca.fw.report.StepReport;
import com.ibm.hwmca.fw.shutdown.ShutdownInProcessException;
import com.ibm.hwmca.fw.shutdown.ShutdownManager;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.tasklet.PanelTaskletProgressListener;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.WorkEvent;
import com.ibm.hwmca.fw.util.WorkListener;
import com.ibm.hwmca.fw.util.WorkPerformer;
import com.ibm.hwmca.fw.util.WorkThread;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TimeManager implements WorkPerformer, WorkListener, ErrorIds {

  // Any difference in the current console time and the new time that is greater than this requires a reboot
  private static final long MAXIMUM_NON_REBOOT_TIME_DELTA = 60*1000; // 60 seconds

  /**
   * Created eagerly. Its constructor also sets the static interfaceClass used by every lookup.
   */
  private static final TimeManager timeManager = new TimeManager();

  private Object consoleTimeChangeLock = new Object(); // Locks on the following three instance variables
  private Set consoleTimeSyncRequestors = new HashSet(); // contains the objects that requested a console time sync
  private boolean consoleTimeSyncPending = false; // if true, a performWork() is on the work queue
  private boolean consoleTimeChangeInProgress = false; // in progress through requestConsoleTimeSet(), or via performWork()
                    // We don't have a separate instance variable about consoleTimeSyncInProgress; this variable
                    // serves double duty as both of those actions are mutually exclusive
  private Set timeChangedOnConsoleListeners = Collections.synchronizedSet(new HashSet());

  private static final String MASTER_TIME_SOURCE_INTERFACE = "com.ibm.hwmca.base.time.MasterTimeSource";

  // Millis to delay before doing a requested console time sync
  private static final long CONSOLE_TIME_SYNC_DELAY = 10 * 1000;

  // Difference between (current console - console_time_to_set) less than this means we are done setting the time
  private static final long CONSOLE_TIME_SYNC_TOLERANCE = 1 * 1000;

  // Largest amount the console time is changed by in a single step
  private static final long MAXIMUM_TIME_STEP = 5 * 1000;

  // Interval between setting the console's time, per MAXIMUM_TIME_STEP
  private static final long CONSOLE_TIME_SET_INTERVAL = 1 * 60 * 1000;

  private static final String CUSTOMIZE_DATE_TIME_COMMAND = "customizeDateTime";

  private static Class interfaceClass;

  /**
   * These are the only classes searched in the inventory for a master time source.
   */
  private static ClassId[] masterClassIds = { new ClassId(ManagedObject.class.getName()),
                            new ClassId(Tower.class.getName()) };

  private static final String TRACE_MASKT = "XTODMGRT"; // method entry-exit
  private static final String TRACE_MASKF = "XTODMGRF"; // (important) function
  private static final String TRACE_MASKD = "XTODMGRD"; // other (verbose) data
  
  private TimeManager() {
    // A missing interface class is logged and not rethrown, so the singleton is still built and
    // interfaceClass stays null.
    try {
      interfaceClass = Class.forName(MASTER_TIME_SOURCE_INTERFACE);
    } catch (ClassNotFoundException cnfe) {
      HException he = new HException(cnfe);
      FrameworkLog fwLog = new FrameworkLog(LOGINFO, (short) 3, cnfe);
      fwLog.log();
    } // EndTry
  } // TimeManager

  public static TimeManager getTimeManager() {
    return timeManager;
  } // getTimeManager

  /**
   * Method requestConsoleTimeSync().
   *
   * Use this method to request the system to schedule a time change request to the console's time.
   * The sync is done asynchronously after a short delay, once no other console time change is in progress.
   *
   * @param object a ManagedObject or Tower that provides a MasterTimeSource
   */
  public void requestConsoleTimeSync(HwmcaObject object) throws IllegalArgumentException {
    Trace.trace(TRACE_MASKT,"-> requestConsoleTimeSync");

    MasterTimeSource masterTimeSource = null;
    if (object instanceof ManagedObject) {
      masterTimeSource = (MasterTimeSource)((ManagedObject)object).getInterfaceImpl(interfaceClass);
    } else if (object instanceof Tower) {
      masterTimeSource = (MasterTimeSource)((Tower)object).getInterfaceImpl(interfaceClass);
    } else {
      throw new IllegalArgumentException("Object is not of the proper class for setting the console's time; must be a ManagedObject or a Tower: " + object);
    } // EndIf

    if (masterTimeSource == null) {
      throw new IllegalArgumentException("Object does not implement "+MASTER_TIME_SOURCE_INTERFACE+" either directly or through the interfaceImpl facility: " + object);
    } // EndIf

    Trace.trace(TRACE_MASKF, "About to enter synchronized block");
    synchronized(consoleTimeChangeLock) {
      // The set drops a repeated request for the same object. The pending flag keeps at most one
      // performWork queued at a time.
      consoleTimeSyncRequestors.add(object);
      if (!consoleTimeSyncPending) {
        Trace.trace(TRACE_MASKF, "Making a console time sync request pending");
        consoleTimeSyncPending = true;
        WorkThread.invokeAsync(this,this,null,"Console time sync thread");
      } else {
        // The performWork() already queued up will pick this object up
        Trace.trace(TRACE_MASKF, "Already a console time sync in progress; queueing this one up");
      } // EndIf
    } // EndSynchronized

    Trace.trace(TRACE_MASKT,"<- requestConsoleTimeSync");
    return;
  } // requestConsoleTimeSync

  /**
   * Method requestConsoleTimeSet().
   *
   * Use this method to request the console time be fully set to a specified time.  It is used for
   * manually setting the time via the setup panel.  It will not successfully execute if a master
   * time source exists, a reboot would be required, or some other time change is in progress.
   */
  boolean requestConsoleTimeSet(Calendar newTime, PanelTaskletProgressListener progressListener,
      ProgressStartEvent progressStartEvent, ReportListener reportListener)
      throws ConsoleTimeChangeInProgressException, MasterTimeSourceExistsException,
      RebootRequiredException, ConsoleTimeSetException {
    Trace.trace(TRACE_MASKT,"-> requestConsoleTimeSet");

    // In a synchronized block, check if a master time source exists, if a reboot is required, and
    // in the same synchronized block set consoleTimeChangeInProgress to true if it was false

    synchronized(consoleTimeChangeLock) {
      if (consoleTimeChangeInProgress) {
        throw new ConsoleTimeChangeInProgressException("There is a console time change already in progress");
      } // EndIf
      if (masterTimeSourceExists()) {
        throw new MasterTimeSourceExistsException("A master time source exists; cannot set the time manually");
      } // EndIf
      if (isRebootRequired(newTime)) {
        throw new RebootRequiredException("A system reboot is required for this time change");
      } // EndIf
      consoleTimeChangeInProgress = true;
    } // EndSynchronized

    // Unconditionally set consoleTimeChangeInProgress back to false after setConsoleTime();
    // setConsoleTime() will throw a ConsoleTimeSetException, reported by a completion report, on a failure

    boolean progressPanelUsed = false;
    try {
      progressPanelUsed = setConsoleTime(newTime, null, progressListener, progressStartEvent, reportListener);
    } finally {
      synchronized(consoleTimeChangeLock) {
        consoleTimeChangeInProgress = false;
        consoleTimeChangeLock.notifyAll();
      } // EndSynchronized
    } // EndFinally

    Trace.trace(TRACE_MASKT,"<- requestConsoleTimeSet returning " + progressPanelUsed);
    return progressPanelUsed;
  } // requestConsoleTimeSet


  /**
   * Method setTimeChangeInProgress().
   *
   * This method is used to block a time sync or manual time set while some other requestor changes the
   * console time.  If the input parm is true,
   * this sets consoleTimeChangeInProgress to true, unless it is already true, in which case it returns false.
   * If the input parm is false, this sets consoleTimeChangeInProgress to false.
   */
  boolean setTimeChangeInProgress(boolean newValue) {
    Trace.trace(TRACE_MASKT,"-> setTimeChangeInProgress");

    boolean result;
    synchronized(consoleTimeChangeLock) {
      if (newValue) {
        // setting it to true
        if (consoleTimeChangeInProgress) {
          result = false; // already true, return false
        } else {
          consoleTimeChangeInProgress = true;
          result = true;
        } // EndIf
      } else {
        // setting it to false
        consoleTimeChangeInProgress = false;
        consoleTimeChangeLock.notifyAll();
        result = true;
      } // EndIf
    } // EndSynchronized

    Trace.trace(TRACE_MASKT,"<- setTimeChangeInProgress returning " + result);
    return result;
  } // setTimeChangeInProgress


  public boolean masterTimeSourceExists() {
    return getMasterTimeSource() != null;
    } // masterTimeSourceExists

  /**
   * Method getMasterTimeSource().
   *
   * This method is used to return an HwmcaObject that is currently a master time source. If several
   * exist, the first one found is returned; if none exists, null is returned.
   */
  public HwmcaObject getMasterTimeSource() {
    Trace.trace(TRACE_MASKT,"-> getMasterTimeSource");
    MasterTimeSource masterTimeSource = null;

    // Search the inventory for an object that is currently a master time source

    Set inventory = ManagedObjectManager.getManagedObjectManager().getInventory(masterClassIds);
    Iterator iterator = inventory.iterator();
    HwmcaObject object = null;
    while ((masterTimeSource == null) && iterator.hasNext()) {
      object = (HwmcaObject)iterator.next();

      try {
        masterTimeSource = getMasterTimeSourceImpl(object);
      } catch (HException he) {
        // An object whose status can't be read is skipped and the search goes on.
        Trace.trace(TRACE_MASKF,"Unable to determine if object with id " + object.getObjectId() +
          " is currently a master time source, due to an exception." +
          "  Ignoring the object and the exception");
      } // EndTry
    } // EndWhile

    // Clear the object so the last one examined is not returned when it was not a master source.
    if (masterTimeSource == null) object = null;
    Trace.trace(TRACE_MASKT,"<- getMasterTimeSource() returning " + masterTimeSource);
    return object;
  } // getMasterTimeSource

  MasterTimeSource getMasterTimeSourceImpl(HwmcaObject object)
      throws HException {

    MasterTimeSource masterTimeSource = null;
    MasterTimeSource masterTimeSourceCandidate = null;
    // Any other object type, a missing impl, or an impl reporting false gives null. An HException
    // from the check goes to the caller.
    if (object instanceof ManagedObject) {
      masterTimeSourceCandidate = (MasterTimeSource)((ManagedObject)object).getInterfaceImpl(interfaceClass);
    } else if (object instanceof Tower) {
      masterTimeSourceCandidate = (MasterTimeSource)((Tower)object).getInterfaceImpl(interfaceClass);
    } // EndIf

    if ((masterTimeSourceCandidate != null) && (masterTimeSourceCandidate.isMasterTimeSource(object))) {
      masterTimeSource = masterTimeSourceCandidate;
      Trace.trace(TRACE_MASKF,"getMasterTimeSourceImpl() found a master time source impl for " +
        object.getUIInfo().getUnlocalizedName());
    } // EndIf
    return masterTimeSource;
  } // getMasterTimeSourceImpl

  /**
   * Method setConsoleTime().
   *
   * Sets the console's time to a specified value, without a progress panel.
   *
   * @param cal  The time to set the console's time to.
   * @param requestor  The string to write in the system event log
   */
  boolean setConsoleTime(Calendar cal, String requestor)
      throws HException {
    return setConsoleTime(cal, requestor, null, null, null);
  } // setConsoleTime


  /**
   * Method setConsoleTime().
   *
   * Sets the console's time to a specified value, in steps of at most MAXIMUM_TIME_STEP.
   *
   * @param cal  The time to set the console's time to.
   * @param requestor  The string to write in the system event log
   * @return a boolean set to true if the progress panel was used to show progress to change
   * the date/time on the console
   */
  boolean setConsoleTime(Calendar cal, String requestor, PanelTaskletProgressListener progressListener,
      ProgressStartEvent progressStartEvent, ReportListener reportListener)
      throws ConsoleTimeSetException {

    Trace.trace(TRACE_MASKT,"-> setConsoleTime(" + cal.getTime() + "," + requestor + ")");
    Trace.trace(TRACE_MASKF,"progressListener=" + (progressListener == null ? "null" : "not null"));
    Trace.trace(TRACE_MASKF,"progressStartEvent=" + (progressStartEvent == null ? "null" : "not null"));
    Trace.trace(TRACE_MASKF,"reportListener=" + (reportListener == null ? "null" : "not null"));

    // Set the time in small increments by running the system command.  The delta is applied in
    // increments of at most MAXIMUM_TIME_STEP (5 seconds), sleeping for CONSOLE_TIME_SET_INTERVAL
    // (60 seconds) between each set.

    Date currentTime = new Date();
    Date newTime = cal.getTime();
    // Clone so the stepping below changes only this copy and never the caller's Calendar. The copy
    // keeps the caller's time zone, which setSystemTime reads for the offset.
    Calendar newCal = (Calendar)cal.clone();
    long delta = newTime.getTime() - currentTime.getTime();
    Trace.trace(TRACE_MASKD,"currentTime="+currentTime);
    Trace.trace(TRACE_MASKD,"newTime="+newTime);
    Trace.trace(TRACE_MASKD,"total delta="+delta);
    Trace.trace(TRACE_MASKD,"newCal offset="+newCal.get(Calendar.ZONE_OFFSET));
    long aDelta = Math.abs(delta);
    int cnt = 0;
    // This is ceiling division, used only as the "of N" in step reports. 12,000 ms gives
    // (12000+4999)/5000 = 3 steps of 5000, 5000 and 2000. 11,000 ms also gives 3, though only two
    // steps run because the loop stops at the tolerance.
    long approxIterationCount = (aDelta + MAXIMUM_TIME_STEP - 1) / MAXIMUM_TIME_STEP;

    boolean useProgressPanel = progressListener != null; // A progress listener means the progress panel is wanted

    boolean progressPanelStarted = false;
    boolean first = true;
    // The loop stops once 1000 ms or less remains, and that remainder is never applied. With a
    // delta of 11,000 ms there are two steps of 5000 and 1000 ms is left. If the first delta is
    // already 1000 ms or less, the loop never runs, no panel is started, no report is sent and
    // false is returned.
    while (aDelta > CONSOLE_TIME_SYNC_TOLERANCE) {
      try {
        // An HException thrown here is wrapped into a ConsoleTimeSetException, exiting the loop
        if (first) {
          if (useProgressPanel) {
            // Set the estimated duration of the progress panel, in addition to fwd'ing off the call to startProgress()
            // The duration time is given in seconds.
    	    ProgressData progressData[] = progressStartEvent.getProgressData();
    	    if (progressData != null && progressData.length > 0) {
      	      progressData[0].setDurationTime(getEstimatedDuration(cal));
    	    } // EndIf
    	    progressListener.startProgress(progressStartEvent);
	    progressPanelStarted = true;
          } // EndIf
          first = false;
        } else {
          // The step report is sent before the sleep; cnt counts the steps already applied.
          if ((progressPanelStarted) && (reportListener != null)) {
            reportListener.intermediateReport(
            new StepReport (null, new BaseMessageText("TIMEPROGRESSSTEPREPORT.TEXT", new String[] { Integer.toString(cnt), Long.toString(approxIterationCount) })) );
            Trace.trace(TRACE_MASKF,"Just sent intermediate (step) report");
	  } // EndIf
          try {
            Trace.trace(TRACE_MASKF,"About to sleep for " + CONSOLE_TIME_SET_INTERVAL + " milliseconds before changing the time again");
            Thread.sleep(CONSOLE_TIME_SET_INTERVAL);
          } catch (InterruptedException ie) {
            // ignore
          } // EndTry
          Trace.trace(TRACE_MASKF,"Done sleeping");
        } // EndIf
        long adjustment = Math.min(MAXIMUM_TIME_STEP,aDelta);
        // Each step is taken from the clock as it reads now, not from the target, so the 60-second
        // sleeps don't shift the result. The total applied is the original delta less whatever is
        // left at or under CONSOLE_TIME_SYNC_TOLERANCE.
        Date nextTime = new Date();
        if (delta < 0) {
          nextTime.setTime(nextTime.getTime() - adjustment);
        } else {
          nextTime.setTime(nextTime.getTime() + adjustment);
        } // EndIf
        Trace.trace(TRACE_MASKD,"nextTime="+nextTime);
        newCal.setTime(nextTime);
        currentTime = new Date();
        setSystemTime(newCal, requestor);
        aDelta -= adjustment;
        Trace.trace(TRACE_MASKD,"Remaining delta="+aDelta);
        cnt += 1;
      } catch (HException he) {
        Trace.trace(TRACE_MASKF, "Caught HException " + he + "; will rethrow new ConsoleTimeSetException soon");
        ConsoleTimeSetException ctse = new ConsoleTimeSetException(he);
        if ((progressPanelStarted) && (reportListener != null)) {
          CompletionReport cr = new CompletionReport();
          cr.setCompletionCode(CompletionReportCode.FAIL);
          cr.setText(new BaseMessageText("TIMEPROGRESSSETERROR.TEXT") );
          reportListener.completeReport(cr);
          Trace.trace(TRACE_MASKF,"Just sent failure completion report");
          ctse.setProgressPanelUsed(true);
	} else {
	  ctse.setProgressPanelUsed(false);
	} // EndIf
        throw ctse;
      } // EndTry
    } // EndWhile

    if ((progressPanelStarted) && (reportListener != null)) {
      reportListener.intermediateReport(
      new StepReport (null, new BaseMessageText("TIMEPROGRESSFINALSTEPREPORT.TEXT")) );
      Trace.trace(TRACE_MASKF,"Just sent the last intermediate (step) report");
    } // EndIf

    // The console is given a full interval to settle after the last change, before success is
    // reported.
    if (cnt != 0) {  // If the set time time execution had a delta less than CONSOLE_TIME_SYNC_TOLERANCE, don't sleep the interval since no set time loop was executed
      try {
        Trace.trace(TRACE_MASKF,"About to sleep for " + CONSOLE_TIME_SET_INTERVAL + " milliseconds after the final time change");
        Thread.sleep(CONSOLE_TIME_SET_INTERVAL);
      } catch (InterruptedException ie) {
        // ignore
      } // EndTry
      Trace.trace(TRACE_MASKF,"Done sleeping");
    } // EndIf

    if ((progressPanelStarted) && (reportListener != null)) {
      CompletionReport cr = new CompletionReport();
      cr.setText(new BaseMessageText("TIMEPROGRESSSUCCESS.TEXT") );
      reportListener.completeReport(cr);
      Trace.trace(TRACE_MASKF,"Just sent success completion report");
    } // EndIf
    Trace.trace(TRACE_MASKT,"<- setConsoleTime returning " + progressPanelStarted);
    // True only when the panel was started, so the caller knows reports were already sent.
    return progressPanelStarted;
  } // setConsoleTime


  private void setSystemTime(Calendar cal, String requestor)
      throws HException {

    Trace.trace(TRACE_MASKT,"-> setSystemTime(" + cal.getTime() + ")");

    // Time format is MMddHHmmyyyy.ss
    NumberFormat nf = NumberFormat.getInstance();
    nf.setMinimumIntegerDigits(2); // Pad single digit values with a leading zero
    nf.setGroupingUsed(false); // Turn off thousands separators
    String month  = nf.format(cal.get(Calendar.MONTH)+1); // See JAVADOC for java.util.Calendar, MONTH field
    String day    = nf.format(cal.get(Calendar.DATE));
    String hour   = nf.format(cal.get(Calendar.HOUR_OF_DAY)); // Always use 0-23, not HOUR
    String minute = nf.format(cal.get(Calendar.MINUTE));
    String year   = nf.format(cal.get(Calendar.YEAR));  // Should be the actual year, not offset year
    String second = nf.format(cal.get(Calendar.SECOND));

    // Zone offset in minutes, passed as a sign, hours and (if not zero) minutes

    int offset = cal.get(Calendar.ZONE_OFFSET) / (60 * 1000);
    String direction = offset < 0 ? "-" : "+";
    offset = Math.abs(offset);
    int offsetHours = offset/60;
    int offsetMinutes = offset%60;

    // Each field is padded to at least two digits and the year stays at full length. Field order
    // is month, day, hour, minute, year, then "." and seconds, followed by the sign, hours and any
    // nonzero minutes.
    String cmd = CUSTOMIZE_DATE_TIME_COMMAND +
      " " + month + day + hour + minute + year + "." + second +
      " " + direction + " " + offsetHours + (offsetMinutes == 0 ? "" : (" " + offsetMinutes));

    Trace.trace(TRACE_MASKF,"Command to set system time=\"" + cmd + "\"");

    // Captured before the command runs, so listeners receive the console time from before the
    // change.
    Date beforeTime = new Date();
    // Log the start of the console time change
    new SystemEventLog(new FrameworkEventText((short) 24),
                       "BOCOLD").log();

    int rc;
    try {
      rc = RootProcess.executeProgram(cmd);
    } catch (IOException ioe) {
      Trace.trace(TRACE_MASKF, "IOException while attempting to run command: \"" + CUSTOMIZE_DATE_TIME_COMMAND + "\"");
      HException he = new HException(ioe);
      FrameworkLog fwLog = new FrameworkLog(LOGINFO, (short) 8, he);
      fwLog.log();
      throw he;
    } // EndTry

    Trace.trace(TRACE_MASKF, "Exit status from command to set system time = " + rc);
    // On a nonzero exit an HException is thrown. In that case no completion event is logged and
    // listeners are not notified.
    if (rc != 0) { // 0 means sucessful, else failure
      HException he = new HException("The program to set the system time failed with exit status = " + rc);
      FrameworkLog fwLog = new FrameworkLog(LOGINFO, (short) 9, he);
      fwLog.log();
      throw he;
    } // EndIf

    // The manual set path passes a null requestor, which logs a different event without a
    // requestor name.
    if (requestor == null) { 	
      new SystemEventLog(new FrameworkEventText((short) 25), "BOCNEW").log(); 
    } else {
      new SystemEventLog(new FrameworkEventText((short) 701, new String[] {requestor}), "BOCNEW1").log(); 
    } // EndIf
 
    // Listeners are notified only after the command succeeded, and once for every step of a
    // stepped change.
    notifyTimeChangedOnConsoleListeners(beforeTime,cal.getTime());
    Trace.trace(TRACE_MASKT,"<- setSystemTime");
    return;
  } // setSystemTime


  public Object performWork(Object parms) {
    Trace.trace(TRACE_MASKT,"-> performWork("+parms+")");

    // Delay a little before doing the sync
    Trace.trace(TRACE_MASKF, "About to sleep for " + CONSOLE_TIME_SYNC_DELAY + " milliseconds");
    try {
      // The delay lets several requestConsoleTimeSync calls gather into one sync, since requestors
      // added meanwhile are still in the set when it is read below.
      Thread.sleep(CONSOLE_TIME_SYNC_DELAY);
    } catch (InterruptedException ie) {
      // ignore
    } // EndTry

    // Get the set of objects in a synchronized block, but also while consoleTimeChangeInProgress is false.
    // Set consoleTimeChangeInProgress to true.
    Set syncRequestors = new HashSet();
    // Snapshot and clear the requestors, claim the in-progress flag and drop the pending flag, all
    // in one locked block. A request arriving after this block queues a new performWork instead of
    // being lost, and one arriving before it is included here.
    synchronized(consoleTimeChangeLock) {
      // Wait until consoleTimeChangeInProgress is false before proceeding so we don't change the
      // system time at the same time the admin is also trying to change the time via the UI
      while (consoleTimeChangeInProgress) {
        try {
          Trace.trace(TRACE_MASKF,"About to issue consoleTimeChangeLock.wait()");
          consoleTimeChangeLock.wait();
          Trace.trace(TRACE_MASKF,"consoleTimeChangeLock.wait() completed");
        } catch (InterruptedException ie) {
          // ignore
        } // EndTry
      } // EndWhile

      Iterator iterator = consoleTimeSyncRequestors.iterator();
      while (iterator.hasNext()) {
        syncRequestors.add(iterator.next());
      } // EndWhile
      consoleTimeSyncRequestors.clear();
      consoleTimeChangeInProgress = true;
      consoleTimeSyncPending = false;
    } // EndSynchronized

    // Sync the console from the first object that is a master time source.  If it needs a reboot, a console
    // time sync attention is added instead, unless one already exists for that object.

    // Reset consoleTimeChangeInProgress in a finally so it doesn't stay set if something unknown/bad happens.
    try {

        Trace.trace(TRACE_MASKF, "About to look for a master time source to sync the console to");

        MasterTimeSource masterTimeSource = null;

        // First check if any of the objects in our consoleTimeSyncRequestors set are still master
        // time sources.  If so, deal with them first.
        Iterator iterator = syncRequestors.iterator();
        // Only the first queued object that is still a master time source is synced; the remaining
        // requestors are dropped. The inventory is searched only if none qualifies.
        while ((masterTimeSource == null) && iterator.hasNext()) {
          HwmcaObject object = (HwmcaObject)iterator.next();

          // Check if this queued up object can still act as a master time source
          try {
            masterTimeSource = getMasterTimeSourceImpl(object);
            if (masterTimeSource != null) {
              syncConsoleTime(object,masterTimeSource);
            } // EndIf
          } catch (HException he) {
            Trace.trace(TRACE_MASKF,"An exception occurred while working with master time source " +
              object.getUIInfo().getUnlocalizedName() + " and its impl " + masterTimeSource +
              ".  Ignoring the MasterTimeSource and the exception: " + he);
            // Reset so the loop goes on to the next object after a failure. The failed object is
            // not retried.
            masterTimeSource = null;
          } // EndTry
        } // EndWhile

        // If there was no object in our queue for which we could find a master time source, go ahead and query
        // the inventory for one.
        if (masterTimeSource == null) {

          // Find a MasterTimeSource, and if one is found, sync the console with it.
          Set inventory = ManagedObjectManager.getManagedObjectManager().getInventory(masterClassIds);
          iterator = inventory.iterator();
          while ((masterTimeSource == null) && iterator.hasNext()) {
            HwmcaObject object = (HwmcaObject)iterator.next();
            try {
              masterTimeSource = getMasterTimeSourceImpl(object);
              if (masterTimeSource != null) {
                syncConsoleTime(object,masterTimeSource);
              } // EndIf
            } catch (HException he) {
              Trace.trace(TRACE_MASKF,"An exception occurred while working with master time source " +
                object.getUIInfo().getUnlocalizedName() + " and its impl " + masterTimeSource +
                ".  Ignoring the MasterTimeSource and the exception: " + he);
              masterTimeSource = null;
            } // EndTry
          } // EndWhile
        } // EndIf

        if (masterTimeSource == null) {
          Trace.trace(TRACE_MASKF,"Unable to set console date/time from any available master time source");
          new FrameworkLog(LOGINFO, (short) 6).log(new FrameworkLogAttributes(false));
        } // EndIf
    } catch(Exception e) {
      Trace.trace(TRACE_MASKF, "Caught exception: " + e);
      new FrameworkLog(LOGINFO, (short) 7, e).log();
    } finally {
      // notifyAll wakes any performWork waiting for the flag. Every path that clears
      // consoleTimeChangeInProgress does the same.
      synchronized(consoleTimeChangeLock) {
        consoleTimeChangeInProgress = false;
        consoleTimeChangeLock.notifyAll();
      } // EndSynchronized
    } // EndTry

    Trace.trace(TRACE_MASKT,"<- performWork");
    return null;
    } // performWork


  public void workCompleted(WorkEvent ev) {
    Trace.trace(TRACE_MASKT,"<-> workCompleted");
    // Do nothing
    return;
  } // workCompleted


  /**
   * This path never reboots. A change beyond MAXIMUM_NON_REBOOT_TIME_DELTA adds an attention
   * instead.
   */
  private void syncConsoleTime(HwmcaObject object, MasterTimeSource masterTimeSource)
      throws HException {
    Trace.trace(TRACE_MASKT,"-> syncConsoleTime");
    String requestor = object.getUIInfo().getUnlocalizedName().toString();
    Calendar newTime = masterTimeSource.getTime(object);
    if (isRebootRequired(newTime)) {
      addConsoleTimeSyncAttention(requestor, object);
    } else {
      setConsoleTime(newTime, requestor);
    } // EndIf
    Trace.trace(TRACE_MASKT,"<- syncConsoleTime");
    return;
  } // syncConsoleTime


  /**
   * Method syncConsoleTime().
   *
   * Syncs the console's time to the time of the given master time source.  If the change requires a reboot,
   * the time is set and a console restart requested when rebootOK is true; otherwise a console time sync
   * attention is added.
   *
   * @param progressListener the listener to start the progress panel with, or null for no progress panel
   * @param progressStartEvent the event used to start the progress panel
   * @param reportListener the listener that receives the step and completion reports
   * @param rebootOK true if a reboot may be done when the time change requires one
   * @return a boolean set to true if the progress panel was used to show progress to change
   * the date/time on the console
   */
  boolean syncConsoleTime(HwmcaObject object, MasterTimeSource masterTimeSource, PanelTaskletProgressListener progressListener,
      ProgressStartEvent progressStartEvent, ReportListener reportListener,
      boolean rebootOK) throws ConsoleTimeSetException, HException {

    Trace.trace(TRACE_MASKT,"-> syncConsoleTime");
    Trace.trace(TRACE_MASKF,"progressListener=" + (progressListener == null ? "null" : "not null"));
    Trace.trace(TRACE_MASKF,"progressStartEvent=" + (progressStartEvent == null ? "null" : "not null"));
    Trace.trace(TRACE_MASKF,"reportListener=" + (reportListener == null ? "null" : "not null"));
    Trace.trace(TRACE_MASKF,"rebootOK=" + rebootOK);

    boolean useProgressPanel = false;

    String requestor = object.getUIInfo().getUnlocalizedName().toString();
    Calendar newTime = masterTimeSource.getTime(object);
    // The reboot check uses the time just read from the source, compared with the console clock
    // now.
    if (isRebootRequired(newTime)) {
      if (rebootOK) {
        setSystemTimeAndReboot(newTime, requestor);
      } else {
        addConsoleTimeSyncAttention(requestor, object);
      } // EndIf
    } else {
      // All paramaters might be null at this point [its ok]
      useProgressPanel = setConsoleTime(newTime, requestor, progressListener, progressStartEvent, reportListener);
    } // EndIf
 
    Trace.trace(TRACE_MASKT,"<- syncConsoleTime returning " + useProgressPanel);
    return useProgressPanel;
  } // syncConsoleTime [specific]


  void addConsoleTimeSyncAttention(String requestor, HwmcaObject object) {

    Trace.trace(TRACE_MASKT,"-> addConsoleTimeSyncAttention("+requestor+")");

    // Check and make sure there isn't already an attention of the requested type for this mt-source
    ObjectId masterId = object.getObjectId();
    HMC hmc = HMC.getHMC();
    List attns = hmc.getAttentions();
    Iterator it = attns.iterator();
    boolean found = false;
    Attention attn;
    // Only ConsoleTimeSyncAttention entries are compared, by master object id, so one object never
    // gets two of these attentions.
    while (it.hasNext()) {
      if ((attn = (Attention)it.next()) instanceof ConsoleTimeSyncAttention) {
        if (((ConsoleTimeSyncAttention)attn).getMasterTimeSourceObjectId().equals(masterId)) {
          Trace.trace(TRACE_MASKF,"There is already a ConsoleTimeSyncAttention for " + requestor);
          found = true;
          break;
        } // EndIf
      } // EndIf
    } // EndWhile

    // If there was not already an attention like this, add a new one, listing the master time source in the title
    if (!found) {
 	    attn = (Attention)(new ConsoleTimeSyncAttention(hmc.getObjectId(), new BaseMessageTitle("TIMEATTN.TITLE",
        new String[] {requestor}), masterId));
      hmc.addAttention(attn);
    } // EndIf

    Trace.trace(TRACE_MASKT,"<-addConsoleTimeSyncAttention");
    return;
  } // addConsoleTimeSyncAttention

  boolean isRebootRequired(Calendar newTime) {
    // If more than a minute different, return true
    boolean answer = (Math.abs(new Date().getTime() - newTime.getTime().getTime()) > MAXIMUM_NON_REBOOT_TIME_DELTA);
    Trace.trace(TRACE_MASKT,"<-> isRebootRequired returning "+answer);
    return answer;
  } // isRebootRequired

  /**
   * The whole change is made in one command with no stepping. The restart is requested only if
   * setting the time did not throw.
   */
  void setSystemTimeAndReboot(Calendar newTime, String requestor)
      throws HException  {
    setSystemTime(newTime, requestor);
    requestReboot();
    return;
  } // setSystemTimeAndReboot


  private void requestReboot() {

    Trace.trace(TRACE_MASKT,"-> requestReboot");

    try {
      Trace.trace(TRACE_MASKF, "Requesting a console restart now!");
      ShutdownManager.restartConsole(new BaseMessageTitle("TIMERESTART.TITLE"),
        new BaseMessageText("TIMERESTART.TEXT"), null);
    } catch (ShutdownInProcessException sipe) {
      Trace.trace(TRACE_MASKF, "There is a pending restart request.");
      if (sipe.getPendingRequest().getRequestType() == 1) {}
    } // EndTry

    Trace.trace(TRACE_MASKT,"<- requestReboot");
    return;
  } // requestReboot


  private long getEstimatedDuration(Calendar newTime) {
    // Estimate the duration of the set time options by aproximating the number of intervals by which the time will
    // be set by the max step amount. Finally answer the time in seconds, adding in a minute for misc stuff

    long answer = ((((Math.abs(new Date().getTime() - newTime.getTime().getTime())) / MAXIMUM_TIME_STEP) * (CONSOLE_TIME_SET_INTERVAL)) / 1000) + (60L);
    Trace.trace(TRACE_MASKT,"<-> getEstimatedDuration returning "+answer);
    return answer;
  } // getEstimatedDuration


  public void addTimeChangedOnConsoleListener(TimeChangedOnConsoleListener listener) {
    Trace.trace(TRACE_MASKT,"-> addTimeChangedOnConsoleListener() adding "+listener);
    if (listener == null) {
      throw new IllegalArgumentException("Input TimeChangedOnConsoleListener object is null");
    } // EndIf
    // Locking here as well keeps add and remove on the same monitor that
    // notifyTimeChangedOnConsoleListeners holds while iterating.
    synchronized(timeChangedOnConsoleListeners) {
      timeChangedOnConsoleListeners.add(listener);
    } // EndSynchronized
    Trace.trace(TRACE_MASKT,"<- addTimeChangedOnConsoleListener");
    return;
  } // addTimeChangedOnConsoleListener


  public void removeTimeChangedOnConsoleListener(TimeChangedOnConsoleListener listener) {
    if (listener == null) {
      throw new IllegalArgumentException("Input TimeChangedOnConsoleListener object is null");
    } // EndIf
    synchronized(timeChangedOnConsoleListeners) {
      timeChangedOnConsoleListeners.remove(listener);
    } // EndSynchronized
    return;
  } // removeTimeChangedOnConsoleListener


  private void notifyTimeChangedOnConsoleListeners(Date oldTime, Date newTime) {
    Trace.trace(TRACE_MASKT,"-> notifyTimeChangedOnConsoleListeners");
    // The listener set's own lock is held while iterating, as a synchronized set requires.
    // Listeners run on the thread that changed the time. A listener must not add or remove
    // listeners from inside its callback, because the HashSet iterator would fail.
    synchronized(timeChangedOnConsoleListeners) {
      Iterator iterator = timeChangedOnConsoleListeners.iterator();
      TimeChangedOnConsoleEvent event = new TimeChangedOnConsoleEvent(this, oldTime, newTime);
      while(iterator.hasNext()) {
        TimeChangedOnConsoleListener listener = (TimeChangedOnConsoleListener)iterator.next();
        Trace.trace(TRACE_MASKF,"About to raise event to listener: "+listener);
        listener.timeChangedOnConsole(event);
      } // EndWhile
    } // EndSynchronized
    Trace.trace(TRACE_MASKT,"<- notifyTimeChangedOnConsoleListeners");
    return;
  } // notifyTimeChangedOnConsoleListeners


  // The following methods are only used for testing

  public MasterTimeSource getMasterTimeSourceImpl_TESTONLY(HwmcaObject object) throws HException {
    return getMasterTimeSourceImpl(object);
  } // getMasterTimeSourceImpl_TESTONLY


} // TimeManager
