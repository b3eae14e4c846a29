package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.Updater;
import com.ibm.hwmca.xfw.updates.UpdaterEvent;
import com.ibm.hwmca.xfw.updates.UpdaterListener;

import java.util.List;

/**
 * This class acts as the UpdaterListener for retrieving internal code updates.
 * It keeps track of how many updaters are working, how many of them failed,
 * and when all are complete.
 * <p>
 * Each created updater is counted with incrementUpdaterCount().
 */
class HMCUpdateHandler implements UpdaterListener {
  /** A debug constant for trace and log output. */
  private static final String TRACE_MASKT = "XMCLHUHT";

  /** A debug constant for trace and log output. */
  private static final String TRACE_MASKF = "XMCLHUHF";

  /** A debug constant for trace and log output. */
  private static final String TRACE_MASKD = "XMCLHUHD";

  /** ID of the object for which this updater is installing updates. */
  private ObjectId objectID;

  /** The tasklet that is retrieving the internal code. */
  private RetrieveInternalCodeTasklet theRetrieveTasklet;

  /**
   * Count of updaters installing updates for objectID. If this count is 0 then
   * all updaters have completed.
   */
  private int activeUpdaterCount = 0;

  /**
   * Boolean flag to indicate if one of the updaters completed with imported
   * update collections. If true, the status on the progress panel is changed
   * when the updaters have all completed.
   */
  private boolean distributeUpdatesFlag = false;

  /** The number of updaters that had unsuccessful completion. */
  private int failingUpdaterCount = 0;

  /**
   * The error message that should appear if updaters did not succeed. If more
   * than one updater fails, this is the first error that was reported.
   */
  private LocalizableText firstErrorMessage;

  /**
   * Constructor for HMCUpdateHandler.
   * 
   * @param objectID ID of the object for which this updater is installing
   *          updates.
   * @param theRetrieveTasklet The tasklet that is retrieving the internal code.
   */
  HMCUpdateHandler(ObjectId objectID, 
  	               RetrieveInternalCodeTasklet theRetrieveTasklet)
  {
    // Stores the target object and tasklet; all counters start at zero, so no updater is active
    // until incrementUpdaterCount() is called.
    Trace.trace(TRACE_MASKT, "<> HMCUpdateHandler constructor");
    this.objectID = objectID;
    this.theRetrieveTasklet = theRetrieveTasklet;
  }
  
  /**
   * Increments the count of updaters currently active.
   */
  void incrementUpdaterCount() {
  	Trace.trace(TRACE_MASKT, "<> HMCUpdateHandler.incrementUpdaterCount()");
    // Must be called once for each updater before that updater can report completion.
    // operationCompleted() decrements this count and treats zero as "all updaters done", so a
    // missing increment ends the wait early.
    activeUpdaterCount++;
  }

  /**
   * Creates the localized progress status text identified by textBundleKey.
   * 
   * @param textBundleKey Key to the new label text.
   */
  void changeProgressPanelStatus(String textBundleKey) {
  	Trace.trace(TRACE_MASKT, "<> HMCUpdateHandler.changeProgressPanelStatus()");
    new LocalizableText(BaseTextBundle.getBundleName(), textBundleKey);
  }
 
  /**
   * Starts the distribution thread, which currently only traces its run.
   */
  private void startDistributionThread() {
  	Trace.trace(TRACE_MASKT, "-> HMCUpdateHandler.startDistributionThread()");
    Runnable progRun =
          new Runnable() {
            public void run() {
              Trace.trace(TRACE_MASKT,
                          "-> HMCUpdateHandler.startDistributionThread.run()");
              Trace.trace(TRACE_MASKT, "<- HMCUpdateHandler.startDistributionThread()"
                                       + ".run()");
            }
          };
    (new Thread(progRun, "HMCUpdateHandlerDistribution")).start();
    Trace.trace(TRACE_MASKT, "<- HMCUpdateHandler.startDistributionThread()");
  }

  /**
   * Called by an Updater when downloading and/or distribution has completed (or
   * failed).
   * 
   * @param e UpdaterEvent indicating that downloading/distribution-and-updating
   *          has completed. This UpdaterEvent can optionally contain messages
   *          that indicate errors and status of the operation.
   */
  public void operationCompleted(UpdaterEvent e) {
  	Trace.trace(TRACE_MASKT, "-> HMCUpdateHandler.operationCompleted()");

    Updater up = (Updater) e.getSource();
    int status = e.getCompletionStatus();
		// A status of 2 is counted as a failure. Because && short-circuits, the counter moves only
		// on that status. Only the failure that brings the count to 1 stores its message, so later
		// failures leave firstErrorMessage unchanged.
		if (((2 == status)
		     && (++(failingUpdaterCount) == 1)))
		{
      // The first time we saw a failure, we store the appropriate
      // message to be shown later.
			Trace.trace(TRACE_MASKD, " [operationCompleted()] Received unsuccessful "
                               + "completion status (objectID = " + objectID
                               + ", count = "
                               + Integer.toString(failingUpdaterCount) + ").");
			LocalizableText msgDetail = e.getDetailsMessage();
			// The details message is preferred; the event's general message is used only when no
			// details were supplied.
			firstErrorMessage = ( (null != msgDetail) ? (msgDetail) 
  			                                          : (e.getMessage()) );
			Trace.trace(TRACE_MASKD, " [operationCompleted()] The completion "
                               + "message is '" + firstErrorMessage + "'.");
		}
    
    // If any updater finishes with imported update collections, then we need
    // to set the status that appears on the progress panel. We check the flag
    // so that we don't need to query the UpdaterEvent again once it is set.
		if (!distributeUpdatesFlag)
		{
			List ucList = e.getImportedUpdateCollections();
			// Any non-empty list sets the flag, and nothing here clears it again; an empty list
			// leaves the flag as it was.
			if ((ucList.size() > 0)) {
				distributeUpdatesFlag = true;
			}
		}
		
		// The count drops on every completion, whether it failed or not. Example: with two
		// updaters counted, the first completion leaves 1 and the second leaves 0, which changes
		// the status if either reported imported collections.
		if (--(activeUpdaterCount) == 0 && distributeUpdatesFlag)
		{
      // All of the current updaters have finished and at least one
      // contained some distribution, so change the progress status.
      changeProgressPanelStatus("updates.retrvint.progress.hmc.distribut"
                                + "e");
		}
		Trace.trace(TRACE_MASKT, "<- HMCUpdateHandler.operationCompleted()");
  }

  /**
   * Called by an Updater when downloading and/or distribution has achieved some
   * status.
   * 
   * @param ev UpdaterEvent indicating that downloading/distribution-and-updating
   *          has achieved some status.
   */
  public void operationProgressing(UpdaterEvent ev) {
  	// Only completion events change the counters; progress events are traced and otherwise
  	// ignored.
  	Trace.trace(TRACE_MASKT, "<> HMCUpdateHandler.operationProgressing()");
  }

}
