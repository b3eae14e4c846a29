/*
 * Commits, applies, rejects and deletes update collections on the tower's updateable components,
 * and moves updates to and from remote support systems and removable media, all through the shared
 * UpdateManager. The no-argument forms scan every component and build UpdateLevel requests with
 * level -1, which the commit and delete paths and the log text treat as everything. They pass
 * these to list-taking forms that do the work and write matching system and E4 event log entries.
 * Remote operations run asynchronously: this object registers as UpdaterListener, counts started
 * updaters in processingUpdaters, and waits on its own monitor until operationCompleted decrements
 * and notifies. singleStep chains these steps with progress, cancellation and duration estimates,
 * and a failure leaves a message that getLastMessage returns once.
 */
package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.authcode.AuthInternalCodeChangeUtil;
import com.ibm.hwmca.base.bpcrcon.BackupCriticalConsoleData;
import com.ibm.hwmca.base.bpcrcon.BackupException;
import com.ibm.hwmca.base.tsd.TsdSendData;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.base.util.IssueCmd;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.E4EventLog;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtil;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtilException;
import com.ibm.hwmca.fw.shutdown.ShutdownInProcessException;
import com.ibm.hwmca.fw.shutdown.ShutdownManager;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressUpdateEvent;
import com.ibm.hwmca.fw.tasklet.PanelTaskletProgressListener;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.MissingDependencyException;
import com.ibm.hwmca.xfw.updates.UpdateCollection;
import com.ibm.hwmca.xfw.updates.UpdateLevel;
import com.ibm.hwmca.xfw.updates.UpdateManager;
import com.ibm.hwmca.xfw.updates.UpdateRange;
import com.ibm.hwmca.xfw.updates.UpdateableComponent;
import com.ibm.hwmca.xfw.updates.Updater;
import com.ibm.hwmca.xfw.updates.UpdaterEvent;
import com.ibm.hwmca.xfw.updates.UpdaterListener;
import com.ibm.hwmca.xfw.updates.UpdatesOwner;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class      UpdateUtilities
implements UtilityErrorIds, UpdaterListener
{    //-------------------------------------------------------------------
    // Trace, logging, and classwide constants:
    //-------------------------------------------------------------------
        private static final String       TRACE_MASKT = "XMCLUTLT";
        private static final String       TRACE_MASKF = "XMCLUTLF";
        private static final String       TRACE_MASKD = "XMCLUTLD";
        /**
         * Class log identity given to every FrameworkLog written here; the local String variables
         * named logInfo in the commit, delete and log-string methods shadow this field inside
         * those methods.
         */
        private static final FrameworkClassLogInfo    logInfo = 
                                      new FrameworkClassLogInfo(
                                      (byte)2, "XMCL");


    //-------------------------------------------------------------------
    // Public Constants:
    //-------------------------------------------------------------------

        public static final int SS_OPERATION_RETRIEVE_AND_APPLY = 0;
        /**
         * Request codes for singleStep and getSingleStepTotalDuration; the latter range-checks 0
         * to 2, so a new code has to widen that check as well as the switch in singleStep.
         */
        public static final int SS_OPERATION_APPLY              = 1;
        public static final int SS_OPERATION_REMOVE             = 2;


    //-------------------------------------------------------------------
    // Private Constants:
    //-------------------------------------------------------------------

        private static final boolean SS_CANCEL_ALLOWED      = true;
        /**
         * Passed as canCancel for the apply, reject and final steps, so their interim events tell
         * the listener those steps may not be canceled.
         */
        private static final boolean SS_CANCEL_PROHIBITED   = false;

        private static final int SS_STEP_NONE       = -1;
        /**
         * The numeric order matches the order singleStep runs the steps in; ssRemainingDuration
         * relies on it by adding a step's estimate only when the current step number is at or
         * below that step's number.
         */
        private static final int SS_STEP_VERIFY     = 1;
        private static final int SS_STEP_BACKUP     = 2;
        private static final int SS_STEP_COMMIT     = 3;
        private static final int SS_STEP_IMPORT     = 4;
        private static final int SS_STEP_RECALL     = 5;
        private static final int SS_STEP_APPLY      = 6;
        private static final int SS_STEP_REJECT     = 7;
        private static final int SS_STEP_POST_IPL   = 8;


              //Times in seconds.
        private static final int SS_DURATION_VERIFY = 1*60;  // 1 minute
        /**
         * Estimates summed by ssRemainingDuration; a fresh apply counted from verify totals 60 +
         * 1800 + 30 + 900 + 900 = 3690 seconds, and retrieve-and-apply adds 1200 for import to
         * give 4890.
         */
        private static final int SS_DURATION_BACKUP = 30*60; // 30 minutes
        private static final int SS_DURATION_COMMIT = 30;    // 30 seconds
        private static final int SS_DURATION_IMPORT = 20*60; // 20 minutes
        private static final int SS_DURATION_RECALL = 15*60; // 15 minutes
        private static final int SS_DURATION_APPLY  = 15*60; // 15 minutes
        private static final int SS_DURATION_REJECT = 15*60; // 15 minutes


    //-------------------------------------------------------------------
    // Private message IDs.
    //-------------------------------------------------------------------
        private static final short ERROR_CHANGE_MANAGEMENT_DISABLED = 50;
        /**
         * setLastMessage maps each of these ids to its own message key, while the negative ids
         * passed to logInfo and logError map to a shared key or the default key.
         */
        private static final short NO_REMOTE_UPDATES_AVAILABLE      = 51;

    //-------------------------------------------------------------------
    // Calling constants.
    //-------------------------------------------------------------------
        public static final int GCI_MODE_APPLY      = 1;
        /**
         * Mode values for getConcurrencyInfo and extractConcurrencyInfo; any other mode matches
         * neither branch of extractConcurrencyInfo, so its result keeps the status it was
         * constructed with.
         */
        public static final int GCI_MODE_REJECT     = 2;




    //-------------------------------------------------------------------
    // Instance fields.
    //-------------------------------------------------------------------
        private LocalizableText       message;
        /**
         * Receives ProgressUpdateEvents built from updater callbacks; it is set only by
         * exportRemoteUnstagedCollectionsToMedia and is used only while inProgressId is non-null.
         */
        private PanelTaskletProgressListener        taskletListener;
        /**
         * Obtained once in the constructor from UpdateManager.getUpdateManager and used by every
         * instance method for components, owners and dependency ordering.
         */
        private UpdateManager         manager;
        /**
         * Number of started asynchronous updater operations not yet reported complete; increments
         * and decrements are done while holding this object's monitor so the waiting loops see
         * each change after wait returns.
         */
        private int                   processingUpdaters;
        /**
         * Progress task id; while non-null, operationProgressing and operationCompleted forward
         * updater events to taskletListener. The remote operations set it back to null once their
         * waiting ends.
         */
        private String                inProgressId;
        /**
         * Set by operationCompleted when any updater reports a failed status; each remote
         * operation clears it before starting updaters and checks it after all of them have
         * finished.
         */
        private boolean               remoteMethodFailed;
        /**
         * True when the last dependency arrangement for apply or reject produced more than one
         * pass, of which only the first was performed; exposed by isApplyOrRejectMultiPass.
         */
        private boolean               applyOrRejectIsMultiPass;
        /**
         * Set true by operationCompleted when a non-failed completion reports imported or exported
         * collections; still false at the end of a remote operation, it leads to the no-updates
         * message.
         */
        private boolean               gotUpdateCollections;


    /**
    *  Construct a new copy of this Utilities object and initialize methods.
    */

    public UpdateUtilities()
    {
        Trace.trace(TRACE_MASKT, "-> UpdateUtilities()");

        //initialize the update manager for this class.
        manager = UpdateManager.getUpdateManager();
        // Counters start idle; message stays null until a failure or setLastMessage stores one.
        processingUpdaters = 0;
        inProgressId    = null;
        applyOrRejectIsMultiPass = false;
        Trace.trace(TRACE_MASKT, "<- UpdateUtilities()");
    }




    /**
     * Applies everything staged on every tower component. A component qualifies when stagedLevel >
     * 0 and appliedLevel < stagedLevel, so staged 7 with applied 5 qualifies and staged 5 with
     * applied 5 does not; each qualifying component is requested at level -1. A result needing
     * several passes is accepted here, unlike the list-taking form.
     */
    public void
        applyStagedCollections()
           throws HException
    {
           
        Trace.trace(TRACE_MASKT, "-> applyStagedCollections()");
        try
        {
           // PatchTrace.createTraceFile is called on entry and again in finally, so it runs on
           // both normal and exceptional exits; every public operation below follows the same
           // pattern.
           PatchTrace.createTraceFile();  

           // Throws HException with the change-management-disabled message stored before any
           // component is examined, so nothing is applied when updating is not fully enabled.
           ensureChangeManagementIsEnabled();
           
           
           //Get list of update streams.
           List    streams = manager.getTowerUpdateableComponents();
        
   
           //Build a list of streams which need to be applied.
           List    levelsToProcess = new ArrayList();
           
           
           boolean          doneWithStreams= false;
           ListIterator     counterOfStreams = streams.listIterator();
        
           while ((doneWithStreams == false) && (counterOfStreams.hasNext()))
           {
              UpdateableComponent  nextUpdateableComponent 
                              = (UpdateableComponent)counterOfStreams.next();
        
              //Examine the update stream.
              int      stagedLevel = nextUpdateableComponent.getStagedLevel();
           
              int      appliedLevel
                              = nextUpdateableComponent.getAppliedLevel();
           
              Trace.trace( TRACE_MASKD,  "Component ["
                           + nextUpdateableComponent.getECNumber()
                        + "] stagedLevel="
                           + stagedLevel
                        + " appliedLevel="
                           + appliedLevel);
           
              //If there are staged updates; and the last-applied level
              //Is lower than the staged level; then at least one update
              //was deferred by an install operation.  Schedule to do the
              //install.
              if ((stagedLevel > 0) && (appliedLevel < stagedLevel))
              {
                 //Apply everything staged for this component.
                 UpdateLevel nextLevel = 
                           new UpdateLevel(
                                 nextUpdateableComponent.getECNumber(),
                                 -1);
                 levelsToProcess.add(nextLevel);      
                           
              }    
           } //end of while looping through streams.
           
           // When no component qualifies, the private form is not called and a no-install event
           // without substitution text is written to both logs instead.
           if (levelsToProcess.size() > 0)
           {
              // false allows the dependency arrangement to need several passes; only the first is
              // applied and applyOrRejectIsMultiPass reports that more remain.
              applyStagedCollections(levelsToProcess,false);
           }
           else
           {
              FrameworkEventText fetext = 
                 new FrameworkEventText(
                          (short)685);
              new SystemEventLog(fetext, "MMCNOINST").log();
              new E4EventLog(fetext,"MMCNOINST").log();
           }

        }
        finally
        {
        PatchTrace.createTraceFile();
        }

        
        Trace.trace(TRACE_MASKT, "<- applyStagedCollections()");

    }


    /**
     * Applies the caller's chosen levels; passing true makes the private form refuse, by throwing
     * HException, any selection whose dependencies cannot be satisfied in one pass.
     */
    public void
        applyStagedCollections(List levelsToProcess)
           throws HException
    {
           
        Trace.trace(TRACE_MASKT, "-> applyStagedCollections(List)");

        try
        {
        PatchTrace.createTraceFile();

        ensureChangeManagementIsEnabled();
           
        applyStagedCollections(levelsToProcess,true);
        }
        finally
        {
        PatchTrace.createTraceFile();
        }
        Trace.trace(TRACE_MASKT, "<- applyStagedCollections(List)");
    }


    /**
     * Applies pass 0 of the dependency-ordered result for levelsToProcess.
     * arrangeDependenciesForApply returns a list of passes, each a list of UpdateCollections in
     * apply order; later passes are left for a later call. An empty levelsToProcess does nothing
     * and writes no event.
     */
    private void
        applyStagedCollections(List levelsToProcess, boolean rejectMultiPass)
           throws HException
    {
        Trace.trace(TRACE_MASKT, "-> applyStagedCollections(List,boolean)");




           // Reset first so a multi-pass result from an earlier call is not reported for this one.
           applyOrRejectIsMultiPass = false;

           if (levelsToProcess.size() > 0)
           {

              List applySteps = null;
              try
              {
              // logInfo always throws, so a missing dependency ends the method inside this catch
              // and applySteps is never read while null.
              applySteps = manager.arrangeDependenciesForApply(levelsToProcess);
              }
              catch (MissingDependencyException mde)
              {
                 logInfo("Cannot apply changes due to missing dependency.",
                         (short)-2300);
              }

              // For a caller-chosen list, two or more passes is an error; logError throws, so
              // nothing is applied.
              if (true == rejectMultiPass)
              {
                 if (applySteps.size() > 1)
                 {
                    logError("Specific collections selected cannot be applied in one pass.",
                             (short)-2304);
                 }
              }

              if ( applySteps.size() > 1)
              {
                 applyOrRejectIsMultiPass = true;
              }

              List    collections  = new ArrayList();
              // An empty pass list leaves collections empty: nothing is applied, yet the success
              // event below is still written with the requested levels.
              if ( applySteps.size() == 0)
              {
                   Trace.trace(TRACE_MASKF, "arrangeDependencies returns an array of size 0. Not sure what this means.");
              }
              else
              {
              collections    = (List)applySteps.get(0);
              }


              Trace.trace(TRACE_MASKF, "The following updates will be applied in the order listed below:");
              ListIterator li = collections.listIterator();
              while (li.hasNext())
              {
                 UpdateCollection    next = (UpdateCollection)(li.next());
                    Trace.trace(TRACE_MASKF, "   " +
                                 next.getUpdateableComponent().getDisplayableId()
                                 + "."
                              + next.getDisplayableId());
              }

              // Collections are applied in the order the dependency arrangement produced, and the
              // first failure stops the loop.
              ListIterator counterOfUpdateCollections
                           = collections.listIterator();

              while (counterOfUpdateCollections.hasNext())
              {
                 UpdateCollection  nextUpdateCollection
                               = (UpdateCollection) 
                                 counterOfUpdateCollections.next();
           
                 try
                 {
                    nextUpdateCollection.apply();
                 }
                 catch (HException hexc)
                 {
                    //The operation failed in some way.
                    //Log it, disable change management and reject
                    //what was applied in this pass.
                    Trace.trace(TRACE_MASKF, "The apply of "
                             + nextUpdateCollection.getUpdateableComponent().getDisplayableId()
                             + "."
                             + nextUpdateCollection.getDisplayableId()
                             + " failed. Starting recovery");
                    // The failing collection's message becomes this object's last message, so a
                    // caller such as singleStep can report it through getLastMessage.
                    message = nextUpdateCollection.getLastMessage();
                    String [] substText = new String[1];
                    substText[0] = convertUpdateListToLogString(levelsToProcess);         
                    FrameworkEventText fetext = 
                        new FrameworkEventText(
                                (short)578,
                                substText);
                    new SystemEventLog(fetext, "MMCINSTLFAIL").log();
                    new E4EventLog(fetext,"MMCINSTLFAIL").log();

                    // Disabling runs on its own thread, so the rollback below starts without
                    // waiting for it to finish.
                    disableChangeManagementOnError();
                    PatchTrace.createTraceFile();


                    // Walks back from the failure: previous() first returns the collection whose
                    // apply just failed, then each earlier one, so for order A, B, C with B
                    // failing, B and then A are rejected. A reject that throws propagates in place
                    // of the original exception.
                    while (counterOfUpdateCollections.hasPrevious())
                    {
                      nextUpdateCollection 
                           = (UpdateCollection) 
                             counterOfUpdateCollections.previous();
                      nextUpdateCollection.reject();
                    }
                    //Re-throw.
                    throw hexc;
                 }
                 
              }  //end of while counting through update collections for this stream.
 
              // Success event naming every requested level, such as X.ALL for a level of -1.
              String [] substText = new String[1];
              substText[0] = convertUpdateListToLogString(levelsToProcess);
              FrameworkEventText fetext = 
                    new FrameworkEventText(
                          (short)30,
                          substText);
              new SystemEventLog(fetext, "MMCINSTL").log();
              new E4EventLog(fetext,"MMCINSTL").log();

           }

        Trace.trace(TRACE_MASKT, "<- applyStagedCollections()");

    }


    /**
     * Commits everything applied but not yet committed on every tower component; a component
     * qualifies when appliedLevel > 0 and committedLevel < appliedLevel, for example applied 6
     * with committed 4. Unlike apply and reject, no event is written when nothing qualifies.
     */
    public void
        commitAppliedCollections()
           throws HException
    {
        Trace.trace(TRACE_MASKT, "-> commitAppliedCollections()");
        try
        {
        PatchTrace.createTraceFile();

        ensureChangeManagementIsEnabled();


        //Get list of update streams.
        List    streams = manager.getTowerUpdateableComponents();


        //Build a list of streams which need to be committed.
        List    levelsToProcess = new ArrayList();


        ListIterator     counterOfStreams = streams.listIterator();

        while (counterOfStreams.hasNext())
        {
           UpdateableComponent  nextUpdateableComponent
                            = (UpdateableComponent)counterOfStreams.next();

           //Examine the update stream.
           int      committedLevel
                           = nextUpdateableComponent.getCommittedLevel();

           int      appliedLevel = 
                           nextUpdateableComponent.getAppliedLevel();

           Trace.trace( TRACE_MASKD,  "Component ["
                        + nextUpdateableComponent.getECNumber()
                     + "] committedLevel="
                        + committedLevel
                     + " appliedLevel="
                        + appliedLevel);

           //Only if at least one is applied and not all
           //applied ones are committed yet do we need to commit.
           if ((appliedLevel > 0) 
              && (committedLevel < appliedLevel))
           {
              //Commit everything applied for this component.
              UpdateLevel nextLevel = 
                        new UpdateLevel(
                              nextUpdateableComponent.getECNumber(),
                              -1);
              levelsToProcess.add(nextLevel);
           }    
        } //end of while looping through streams.

        if (levelsToProcess.size() > 0)
        {
           commitAppliedCollections(levelsToProcess);
        }
        }
        finally
        {
        PatchTrace.createTraceFile();
        }
        Trace.trace(TRACE_MASKT, "<- commitAppliedCollections()");

    }

    /**
     * For each requested component, commits applied collections in that component's list order up
     * to its limit, stopping at the first collection that is not applied or lies above the limit.
     * The dependency-ordered list is only traced. Committed ids are summarised in one success
     * event, e.g. X committing 3 to 5 and Y committing 8 gives X.003-005 Y.008.
     */
    public void
        commitAppliedCollections(List levelsToProcess)
           throws HException
    {
        Trace.trace(TRACE_MASKT, "-> commitAppliedCollections(List)");

        try
        {
        PatchTrace.createTraceFile();

        ensureChangeManagementIsEnabled();


        // A three-digit minimum makes level 7 print as 007 in the summary text.
        NumberFormat nf = NumberFormat.getInstance();                
        nf.setMinimumIntegerDigits(3);
        String logInfo = null;
        int lowestLevelToLog = 0;
        int highestLevelToLog = 0;

        if (levelsToProcess.size() > 0)
        {


           List collections = null;
           try
           {
           // logInfo throws on a missing dependency, so the trace loop below never iterates a null
           // list.
           collections = manager.arrangeDependenciesForCommit(levelsToProcess);
           }
           catch (MissingDependencyException mde)
           {
              logInfo("Cannot commit changes due to missing dependency.",
                      (short)-2301);
           }


           Trace.trace(TRACE_MASKF, "The following updates will be committed in the order listed below:");
           ListIterator li = collections.listIterator();
           while (li.hasNext())
           {
              UpdateCollection    next = (UpdateCollection)(li.next());
                 Trace.trace(TRACE_MASKF, "   " +
                              next.getUpdateableComponent().getDisplayableId()
                              + "."
                           + next.getDisplayableId());
           }           


           ListIterator counterOfStreams
                           = levelsToProcess.listIterator();

           while (counterOfStreams.hasNext())
           {
             UpdateLevel nextStream =
                      (UpdateLevel)counterOfStreams.next();
             int  lastLevelToDo = nextStream.getLevel();
             String ecNumber
                     = nextStream.getUpdateableComponentECNumber();

             UpdateableComponent  nextUpdateableComponent
                           = manager.getComponentByECNumber(ecNumber);
 
             // Level -1 means everything applied, so the component's current applied level becomes
             // the upper limit.
             if (lastLevelToDo == -1)
             {
                lastLevelToDo = nextUpdateableComponent.getAppliedLevel();
             }              
 
             // From here collections is the component's own collection list, replacing the
             // dependency-ordered list traced above.
             collections 
                   = nextUpdateableComponent.getUpdateCollections();

             ListIterator counterOfUpdateCollections
                                 = collections.listIterator();


             boolean       done = false;
             // Reset per component: 1000 is a start value above the expected ids so the first
             // committed id replaces it, and highestLevelToLog staying 0 means nothing was
             // committed for this component.
             highestLevelToLog = 0;
             lowestLevelToLog = 1000;



             while ((done == false) 
                    && (counterOfUpdateCollections.hasNext()))
             {
                UpdateCollection  nextUpdateCollection 
                                      = (UpdateCollection)
                                   counterOfUpdateCollections.next();
    
                // With limit 5 and applied ids 3, 4, 5, 6 in list order, ids 3 to 5 qualify and 6
                // sets done; a collection in any other state also ends the scan.
                if ((UpdateCollection.STATE_APPLIED == nextUpdateCollection.getState())
                    && (nextUpdateCollection.getId() <= lastLevelToDo))
                {
                      try
                      {
                         int thisLevel = nextUpdateCollection.getId();
                         if (thisLevel < lowestLevelToLog)
                         {
                            lowestLevelToLog = thisLevel;
                         }
                         if (thisLevel > highestLevelToLog)
                         {
                            highestLevelToLog = thisLevel;

                         }
                         nextUpdateCollection.commit();
                         //Refresh and recount.
                         nextUpdateableComponent
                                    .getUpdateCollections();
                         // After each commit the iterator is rebuilt over the same list, so
                         // scanning resumes from its first entry.
                         counterOfUpdateCollections
                                   = collections.listIterator();

                      }
                      catch (HException hexc)
                      {
                         Trace.trace(TRACE_MASKF, 
                                  "The accept of "
                                 + nextUpdateCollection.getUpdateableComponent().getDisplayableId()
                                 + "."
                                 + nextUpdateCollection.getDisplayableId()
                                 + " failed.");
                         // On failure the message is kept for getLastMessage, a failure event
                         // naming every requested level is logged and the exception propagates;
                         // commits already made stay committed.
                         message = nextUpdateCollection.getLastMessage();
                         String [] substText = new String[1];
                         substText[0] = convertUpdateListToLogString(levelsToProcess);       
                         FrameworkEventText fetext = 
                            new FrameworkEventText(
                                   (short)583,
                                   substText);
                         new SystemEventLog(fetext, "MMCACCPTFAIL").log();
                         new E4EventLog(fetext,"MMCACCPTFAIL").log();
                         throw hexc;
                      }
                }
                else
                {
                   //Hit one which is not applied or is beyond the
                   //requested level. Stop processing this stream.
                   done = true;
                }

             } //end of while counting through update collections for this stream.



             // Only components that committed something add text: the first gives X.003, later
             // ones append a space and Y.008, and a range adds -005 when lowest and highest
             // differ.
             if (highestLevelToLog > 0)
             {
                if (null == logInfo) 
                {
                 logInfo = ecNumber + "." + nf.format(lowestLevelToLog);
                }
                else
                {
                 logInfo = logInfo + " " + ecNumber
                           + "." + nf.format(lowestLevelToLog);
                }

                if (highestLevelToLog != lowestLevelToLog)
                {
                   logInfo = logInfo + "-" + nf.format(highestLevelToLog);
                }

             } //end of if there are updates to log.

           } //end of while counting through streams to be done.

           // No success event is written when no component committed anything.
           if (null != logInfo)
           {
              String [] substText = new String[1];
              substText[0] = logInfo;
              FrameworkEventText fetext = 
                   new FrameworkEventText(
                         (short)33,
                         substText);
              new SystemEventLog(fetext, "MMCACCPT").log();
              new E4EventLog(fetext,"MMCACCPT").log();
           }

        } //end of if there are levels to process.
        }
        finally
        {
        PatchTrace.createTraceFile();
        }


        Trace.trace(TRACE_MASKT, "<- commitAppliedCollections()");

    }




    /**
     * Copies sourceFile to destinationFile by running the cp command through IssueCmd after
     * creating the destination's parent directory. Throws FileNotFoundException when the source
     * does not exist and IOException when directory creation reports false or cp returns non-zero,
     * including cp's error output in the message.
     */
    public static void copyFile(String sourceFile, String destinationFile) throws FileNotFoundException, IOException
    {
        Trace.trace(TRACE_MASKT, "-> UpdateUtilities.copyFile(" + sourceFile + "," + destinationFile + ")");

        // Source check.
        File file1 = new File(sourceFile);
        if (file1.exists() == false)
        {
            throw new FileNotFoundException("File " + file1.getPath() + " not found.");
        }
        else
        {
            file1 = null;
        }
        // Create the target directory
        int dirEnd = destinationFile.lastIndexOf(File.separatorChar);
        String theDir = destinationFile.substring(0, dirEnd);
        PatchFile newDir = new PatchFile(theDir);
        // Any false result from mkdirs ends the copy with IOException before cp is run.
        if (! newDir.mkdirs()) {
            String errMsg = "Error creating directory [" + theDir + "] that we are copving the source file to";
            Trace.trace(TRACE_MASKF, "    " + errMsg);
            throw new IOException(errMsg);
        }

        // Issue the copy to the command line.
        String command = "cp " + sourceFile + " " + destinationFile;
        IssueCmd cmd = new IssueCmd();
        // rc is the command's return code; only 0 counts as success.
        int rc = cmd.execute(command);
        if (0 != rc) {
            throw new IOException("Execution of system command " + command +
                " failed with a return code of " + rc + ". Command output was: [" + cmd.getErrorOutput() + "].");
        }
        Trace.trace(TRACE_MASKT, "<- UpdateUtilities.copyFile()");
    }


    /**
     * Deletes staged collections not yet applied on every tower component, using the same test as
     * applyStagedCollections (staged > 0 and applied < staged) and level -1. Nothing is written to
     * the logs when no component qualifies.
     */
    public void
        deleteStagedCollections()
           throws HException
    {

        Trace.trace(TRACE_MASKT, "-> deleteStagedCollections()");

        try
        {
        PatchTrace.createTraceFile();

        ensureChangeManagementIsEnabled();

        //Get list of update streams.
        List    streams = manager.getTowerUpdateableComponents();


        //Build a list of streams which need to be deleted.
        List    levelsToProcess = new ArrayList();


        ListIterator     counterOfStreams = streams.listIterator();

        while (counterOfStreams.hasNext())
        {
           UpdateableComponent  nextUpdateableComponent 
                            = (UpdateableComponent)
                              counterOfStreams.next();

           //Examine the update stream.
           int      stagedLevel 
                           = nextUpdateableComponent.getStagedLevel();

           int      appliedLevel 
                           = nextUpdateableComponent.getAppliedLevel();

           Trace.trace( TRACE_MASKD,  "Component ["
                        + nextUpdateableComponent.getECNumber()
                     + "] stagedLevel="
                        + stagedLevel
                     + " appliedLevel="
                        + appliedLevel);

           //If there are staged updates; and the last-applied level
           //Is lower than the staged level; then at least
           // one update was deferred by an install operation.  
           // Schedule to do the delete.
           if ((stagedLevel > 0) && (appliedLevel < stagedLevel))
           {
              UpdateLevel nextLevel = 
                     new UpdateLevel(
                           nextUpdateableComponent.getECNumber(),
                           -1);
              levelsToProcess.add(nextLevel);
           }    
        } //end of while looping through streams.

        // Unlike apply and reject, the list-taking form runs without any dependency arrangement.
        if (levelsToProcess.size() > 0)
        {
           deleteStagedCollections(levelsToProcess);
        }
        
        }
        finally
        {
        PatchTrace.createTraceFile();
        }
        Trace.trace(TRACE_MASKT, "<- deleteStagedCollections()");

    }


    /**
     * For each requested component, deletes staged collections whose id is at least the start
     * level, highest id first. Collections in other states are skipped. Deleted ids are summarised
     * per component in one success event, formatted as in the commit path.
     */
    public void
        deleteStagedCollections(List levelsToProcess)
           throws HException
    {
        Trace.trace(TRACE_MASKT, "-> deleteStagedCollections(List)");

        try
        {
        PatchTrace.createTraceFile();

        ensureChangeManagementIsEnabled();

        NumberFormat nf = NumberFormat.getInstance();                
        nf.setMinimumIntegerDigits(3);
        String logInfo = null;
        int lowestLevelToLog = 0;
        int highestLevelToLog = 0;

        ListIterator counterOfStreams
                     = levelsToProcess.listIterator();

        while (counterOfStreams.hasNext())
        {
           UpdateLevel nextStream =
                      (UpdateLevel)counterOfStreams.next();
           // A level other than -1 is used as given, as the lowest staged id to delete.
           int  lastLevelToDo = nextStream.getLevel();
           String ecNumber 
                     = nextStream.getUpdateableComponentECNumber();
           
           UpdateableComponent  nextUpdateableComponent
                           = manager.getComponentByECNumber(ecNumber);
 
            
           if (lastLevelToDo == -1)
           {
              // Level -1 selects every staged collection above the applied level; applied 4 gives
              // a start of 5.
              lastLevelToDo = nextUpdateableComponent.getAppliedLevel() + 1;
              //An applied level of -1 gives 0 here; start at 1 instead.
              if (lastLevelToDo == 0 ) 
             lastLevelToDo = 1;
           }



           // The component's list is sorted in place below, so it must be modifiable;
           // Collections.sort throws UnsupportedOperationException otherwise.
           List collections 
                        = nextUpdateableComponent.getUpdateCollections();
       
        //Sort by id so the highest ids are deleted first.
           Collections.sort(collections, new Comparator() 
            { public int compare (Object o1, Object o2) 
              { 
              // Ascending by id, so iterating from the end visits ids 9, 8, 7 and so on, highest
              // first.
              UpdateCollection c1  = (UpdateCollection) o1;
              UpdateCollection c2  = (UpdateCollection) o2; 
              return c1.getId() - c2.getId();
                } } );
       
        // The iterator starts after the last element so previous() walks from the highest id down.
        ListIterator counterOfUpdateCollections
                   = collections.listIterator(collections.size());

        // Reset per component with the same 1000 and 0 start values as the commit summary.
        highestLevelToLog = 0;
        lowestLevelToLog = 1000;

        while (counterOfUpdateCollections.hasPrevious())
        {
         UpdateCollection  nextUpdateCollection =
           (UpdateCollection) counterOfUpdateCollections.previous();

      // A collection in any other state is skipped and the scan goes on, unlike the commit loop,
      // which stops at the first non-applied collection.
      if (UpdateCollection.STATE_STAGED == nextUpdateCollection.getState())
         {
            // Ids below the start are left alone: with start 5 and staged ids 4 to 7, ids 7, 6 and
            // 5 are deleted and 4 stays.
            if (nextUpdateCollection.getId() >= lastLevelToDo)
            {
              try
              {
                                                        
                 int thisLevel = nextUpdateCollection.getId();
                 if (thisLevel < lowestLevelToLog)
               {
                       lowestLevelToLog = thisLevel;
               }
                 if (thisLevel > highestLevelToLog)
               {
                 highestLevelToLog = thisLevel;
               }
                 nextUpdateCollection.delete();
               }
                 catch (HException hexc)

              {
                 Trace.trace(TRACE_MASKF,
                         "The delete of "
                     + nextUpdateCollection.getUpdateableComponent().
                        getDisplayableId()
                     + "."
                     + nextUpdateCollection.getDisplayableId()
                     + " failed.");
                 // On failure the message is kept, a failure event naming every requested level is
                 // logged and the exception propagates; deletions already made are not undone.
                 message = nextUpdateCollection.getLastMessage();
                 String [] substText = new String[1];
                 substText[0] = convertUpdateListToLogString(levelsToProcess);       
                 FrameworkEventText fetext =
                  new FrameworkEventText(
                         (short)582,
                         substText);
                 new SystemEventLog(fetext, "MMCDELFAIL").log();
                 new E4EventLog(fetext,"MMCDELFAIL").log();

                 throw hexc;
              }     
                   // After each delete the iterator is rebuilt at the end of the same list, so
                   // scanning restarts from the highest id.
                   nextUpdateableComponent.getUpdateCollections();
                         counterOfUpdateCollections
                               = collections.listIterator(collections.size());


             }
           }
           
         } //end of while counting through update collections for this stream.

         // Same summary format as the commit path, e.g. X.005-007.
         if (highestLevelToLog > 0)
         {
            if (null == logInfo) 
            {
         logInfo = ecNumber + "." + nf.format(lowestLevelToLog);
         }
         else
         {
                 logInfo = logInfo + " " + ecNumber
                       + "." + nf.format(lowestLevelToLog);
         }
         if (highestLevelToLog != lowestLevelToLog)
         {
                    logInfo = logInfo + "-" + 
                          nf.format(highestLevelToLog);
         }
         } //end of if there are updates to log.

      } //end of while counting through streams to be done.

      // No success event is written when nothing was deleted.
      if (null != logInfo)
      {
         String [] substText = new String[1];
         substText[0] = logInfo;
        FrameworkEventText fetext =
         new FrameworkEventText(
                (short)194,
                substText);
        new SystemEventLog(fetext, "MMCDEL").log();
        new E4EventLog(fetext,"MMCDEL").log();
      }



        }

         finally
        {
        PatchTrace.createTraceFile();
        }
        Trace.trace(TRACE_MASKT, "<- deleteStagedCollections()");

    }


    /**
     * Exports the requested update ranges to removable media through each owner's updater and
     * blocks until every started updater reports completion. Updater progress goes to
     * taskletListener under inProgressId while this runs. Throws for a null or empty range list,
     * an updater failure, or a wait in which no updater completes; when no completion reported
     * collections the no-updates message is left.
     */
    public void
        exportRemoteUnstagedCollectionsToMedia(
                PanelTaskletProgressListener taskletListener,
                File mountPoint,
                int mediaType,
                List rangesRequested,
                String inProgressId)
                   throws HException
    {
       Trace.trace(TRACE_MASKT, "-> exportRemoteUnstagedCollectionsToMedia()");

       try
       {
       PatchTrace.createTraceFile();
                
       gotUpdateCollections = false;
       // logError throws, so a null list never reaches the size call below.
       if (rangesRequested == null)
    {
      logError("Null list of update ranges received.", (short)-2297);
     }    
       Trace.trace(TRACE_MASKD, "rangesRequested.size()="
                   + rangesRequested.size());
       
       
    if (rangesRequested.size() == 0) 
       {
   logError( "Invalid list of update ranges received.", (short)-2298);
    }
       
       // Stored in fields because operationProgressing and operationCompleted, called back by the
       // updaters, forward events through them.
       this.taskletListener = taskletListener;
       this.inProgressId    = inProgressId;
       remoteMethodFailed = false;
       processingUpdaters = 0;
       // Reset before any updater starts so results from an earlier operation cannot leak into
       // this one.
       List owners = manager.getTowerUpdatesOwners();
       
       List   updaterList = new ArrayList();
       
       ListIterator counterOfOwners = owners.listIterator();
       while (counterOfOwners.hasNext()) 
       {
   UpdatesOwner owner   = (UpdatesOwner) counterOfOwners.next();  
   // selectUpdateRangesByOwner returns every requested range, so each owner is started with the
   // full request list.
   Collection ownedRanges =
      selectUpdateRangesByOwner(owner,
             rangesRequested);
   
   if (false == ownedRanges.isEmpty()) 
         {   
      Updater updater = owner.getUpdaterInstance();
      // Listener and count are in place before the export starts, so a completion reported during
      // exportUpdatesToMedia decrements a count that already includes it.
      updater.addUpdaterListener(this);
      updaterList.add(updater);
      synchronized (this)
      {
         processingUpdaters++;
      }
      updater.exportUpdatesToMedia(mountPoint,
                mediaType,
                ownedRanges);
            }
       } 
       
       
       Trace.trace(TRACE_MASKD, "processingUpdaters=" + processingUpdaters);
       
       // The wait releases this object's monitor, which lets operationCompleted decrement the
       // count and call notify.
       while (processingUpdaters > 0) 
       {
           try 
     {
         synchronized (this) 
            {
         // The count is read before waiting and compared after. If it has not changed, no updater
         // completed within 3660000 ms (61 minutes): the listeners are removed and logError
         // throws. An interrupt skips the check, and the loop waits again from a fresh count.
         int updaters = processingUpdaters;
         //Wait up to 61 minutes for an updater to complete.
         wait(3660000L);
         if (updaters == processingUpdaters) 
           {
                for (Iterator it = updaterList.iterator(); it.hasNext(); )
                {
                   ((Updater)it.next()).removeUpdaterListener(this);
                }
                logError("" + processingUpdaters + " updaters did not complete.", (short)-2296);
             } 
         else 
             {
           Trace.trace(TRACE_MASKD,
                       "One of the updaters has completed. " +
                 "exportingUpdatres=" +
                 processingUpdaters);
             }
            }
     } catch (InterruptedException ie) {} 
       }
       
       // Normal exit: every updater has completed, so each listener is detached before the results
       // are checked.
       ListIterator counterOfUpdaters = updaterList.listIterator();
       while (counterOfUpdaters.hasNext()) 
       {
   Updater nextUpdater = (Updater)counterOfUpdaters.next();              
   nextUpdater.removeUpdaterListener(this);
       }
       
      this.inProgressId = null;
      // Failure was recorded by operationCompleted along with the updater's message; only when
      // that message is null does logError supply one, and logError then throws its own exception
      // in place of hexc.
      if (remoteMethodFailed == true) 
      {   
   HException hexc =
          new HException("Retrieve to removable media failed ");
   if (null == message) 
         {
      logError("Retrieve from retain failed.", (short)-2295);
         }
   throw hexc;
       }
      
      
       // Neither an exported nor an imported collection was reported by any completion.
       if (false == gotUpdateCollections) {
    // Report that no updates were available.
    setLastMessage(NO_REMOTE_UPDATES_AVAILABLE);
    
       }
       }
       finally
       {
       PatchTrace.createTraceFile();
       }
       Trace.trace(TRACE_MASKT, "<- exportRemoteUnstagedCollectionsToMedia()");

    }




    /**
     * Returns the pending message and clears it, so a second call returns null until another
     * failure or setLastMessage stores one.
     */
    public LocalizableText
        getLastMessage()
    {
       LocalizableText lastMessage = message;
       message = null;
       return lastMessage;       
    }



    /**
     * Suggests the next level to take per requested component. Each starts at 1; for every level
     * an updater finds on the media for that component, the suggestion becomes that level plus one
     * when the found level is at least the current suggestion. Found levels for components not
     * requested are ignored, and the result keeps componentsRequested order.
     */
    public List
        getSuggestedUpdateLevelsForMedia(File mountPoint,
                                         int mediaType,
                                         List componentsRequested)
    {
        Trace.trace(TRACE_MASKT, "-> getSuggestedUpdateLevelsForMedia()");
        
        List updateLevels = new ArrayList();
        try
        {
        PatchTrace.createTraceFile();

        ListIterator counterOfComponents
                                 = componentsRequested.listIterator();
        
        while (counterOfComponents.hasNext())
        {
  String    component = (String)counterOfComponents.next();
        // componentsRequested holds EC number Strings; any other element type throws
        // ClassCastException here.
        UpdateLevel level = new UpdateLevel(component, 1);
  updateLevels.add(level);
        }
                     
        // Every owner's updater is asked, and later owners can raise a suggestion set by earlier
        // ones.
        List owners = manager.getTowerUpdatesOwners();
        
        
        ListIterator counterOfOwners = owners.listIterator();
        while (counterOfOwners.hasNext())
        {
  UpdatesOwner   owner = (UpdatesOwner)counterOfOwners.next();
  Updater updater = owner.getUpdaterInstance();           
  Collection foundLevels
                = updater.getLatestUpdateLevelsFromMedia(mountPoint,
                                                         mediaType,
                                                         componentsRequested);
                
  Iterator counterOfFoundLevels 
                               = foundLevels.iterator();
  while (counterOfFoundLevels.hasNext())
  {
        UpdateLevel foundLevel
                      = (UpdateLevel)(counterOfFoundLevels.next());
        String foundECNumber
                      = foundLevel.getUpdateableComponentECNumber();
        int foundCollectionLevel = foundLevel.getLevel();
            
        boolean foundInOurList = false;
        ListIterator counterOfOurLevels 
                               = updateLevels.listIterator();
        int  index = 0;
        while ((false == foundInOurList)
              && (counterOfOurLevels.hasNext()))
        {
           UpdateLevel ourLevel 
                            = (UpdateLevel)counterOfOurLevels.next();
           String ourECNumber
                              = ourLevel.getUpdateableComponentECNumber();
           if (ourECNumber.equals(foundECNumber))
           {
              int ourCollectionLevel 
                                  = ourLevel.getLevel();
              foundInOurList = true;
              // With found levels 4, then 6, then 3 for one component the suggestion goes 1 to 5
              // to 7 and stays 7, since 3 is below 7.
              if (foundCollectionLevel >= ourCollectionLevel)
              {
                 Trace.trace(TRACE_MASKF, "Updating suggested level from "
                     + ourCollectionLevel
                     + " to "
                     + (foundCollectionLevel + 1));
                 ourLevel.setLevel(foundCollectionLevel + 1);
                 // Removing and re-adding at the same index keeps the list order; the object put
                 // back is the one already updated in place.
                 updateLevels.remove(index);
                 updateLevels.add(index,ourLevel);
              }
           } // end of if our level and the found level are
             //the same component.
           index++;
        } //end of while finding our level that matches.
  }
        }                                           
        }
        finally
        {
        PatchTrace.createTraceFile();
        }
        Trace.trace(TRACE_MASKT, "<- getSuggestedUpdateLevelsForMedia()");
        return updateLevels;
    }




    /**
     * Imports all remote unstaged updates through every owner's updater and waits until each
     * reports completion. A failure or a wait with no completion logs a retrieve-failure event and
     * throws; when no completion reported imported collections the no-updates message is left.
     */
    public void
        importRemoteUnstagedCollections()
                   throws HException
    {
        Trace.trace(TRACE_MASKT, "-> importRemoteUnstagedCollections()");
        try
        {
        PatchTrace.createTraceFile();

             
        //Flag used to check for no collections
        gotUpdateCollections = false;
        // gotUpdateCollections and remoteMethodFailed are cleared before any updater is started,
        // since completions set them.
        remoteMethodFailed = false;
             
        List    owners 
  = manager.getTowerUpdatesOwners();
             
        List   updaterList = new ArrayList();
        // Counted for all owners before any import starts, so early completions cannot bring the
        // count to zero while later updaters are still being started.
        processingUpdaters = owners.size();
             
        ListIterator counterOfOwners = owners.listIterator();
        while (counterOfOwners.hasNext())
        {
  UpdatesOwner   owner = (UpdatesOwner)counterOfOwners.next();
  Updater updater = owner.getUpdaterInstance();           
   updater.addUpdaterListener(this);
   updaterList.add(updater);
         updater.importAllRemoteUnstagedUpdates(false);
        }
             
        Trace.trace(TRACE_MASKD, "processingUpdaters="
                    + processingUpdaters);
             
        // Same waiting rule as the export path: no change in the count over a wait removes the
        // listeners and logError throws.
        while (processingUpdaters > 0) 
        {
            try
      {
    synchronized (this)
              {
           int updaters = processingUpdaters;
             //Wait up to 61 minutes for an updater to complete.
             wait(3660000L);
           if (updaters == processingUpdaters)
           {
                for (Iterator it = updaterList.iterator(); it.hasNext(); )
                {
                   ((Updater)it.next()).removeUpdaterListener(this);
                }
                logError("" + processingUpdaters
                           + " updaters did not complete.", (short)-2293);

             
                  FrameworkEventText fetext
               = new FrameworkEventText(
                     (short)577,
                     new String[]{ "ALL available updates were requested" });
                    new SystemEventLog(fetext, "MMCRETRIFAIL").log();
                 new E4EventLog(fetext,"MMCRETRIFAIL").log();
           }
           else
           {
                Trace.trace(TRACE_MASKD,
                               "One of the updaters has completed. " +
                    "exportingUpdatres=" +
                    processingUpdaters);
                     }
              }
      }
            catch (InterruptedException ie)
      {
     
            }
        }

        ListIterator counterOfUpdaters 
                         = updaterList.listIterator();
        while (counterOfUpdaters.hasNext())
        {
  Updater nextUpdater
                = (Updater)counterOfUpdaters.next();
  nextUpdater.removeUpdaterListener(this);
        }

        inProgressId = null;
        // The failure event's substitution text says all available updates were requested, since
        // no specific levels were given.
        if (true == remoteMethodFailed)
        {
           HException hexc
                = new HException(
                      "Retrieve from remote support system failed.");
           if (null == message)
           {
         logError("Retrieve from retain failed.", (short)-2292);
           }

           FrameworkEventText fetext
                = new FrameworkEventText(
                      (short)577,
                      new String[]{ "ALL available updates were requested" });
              new SystemEventLog(fetext, "MMCRETRIFAIL").log();
           new E4EventLog(fetext,"MMCRETRIFAIL").log();

           throw hexc;
        }

        // No completion reported imported or exported collections, so the no-updates message is
        // stored.
        if (false == gotUpdateCollections)
        {
           //Report that no updates were available.
           setLastMessage(NO_REMOTE_UPDATES_AVAILABLE);
        }

    }
    finally
      {
      PatchTrace.createTraceFile();
      }    
    Trace.trace(TRACE_MASKT, "<- importRemoteUnstagedCollections()");

    }

    /**
     * Imports remote updates only through the requested levels. Each owner gets the requested
     * levels for components it reports owning, and owners with none are not started. Counting,
     * waiting and failure handling match the no-argument form, with failure event text built from
     * levelsRequested.
     */
    public void
    importRemoteUnstagedCollections(List levelsRequested)
            throws HException
    {
        Trace.trace(TRACE_MASKT, "-> importRemoteUnstagedCollections()");
        try
        {
        PatchTrace.createTraceFile();
        
        
        gotUpdateCollections = false;
        remoteMethodFailed = false;
        processingUpdaters = 0;
        List    owners 
            = manager.getTowerUpdatesOwners();
        
        List   updaterList = new ArrayList();
        
        ListIterator counterOfOwners = owners.listIterator();
        while (counterOfOwners.hasNext())
        {
            UpdatesOwner   owner = (UpdatesOwner)counterOfOwners.next();
            
            // An owner that cannot list its components yields an empty selection and is skipped.
            Collection ownedLevels =
                selectUpdateLevelsByOwner(owner,
                                          levelsRequested);
            
            if (false == ownedLevels.isEmpty())
            {
                Updater updater = owner.getUpdaterInstance();           
                updater.addUpdaterListener(this);
                updaterList.add(updater);
                synchronized (this)
                {
                    // Counted before the import call, as in the export path, so a completion
                    // during the call is already included.
                    processingUpdaters++;
                }
                updater.importRemoteUpdatesThroughLevel(ownedLevels, false);
            }
        }
        
        Trace.trace(TRACE_MASKD, "processingUpdaters="
                        + processingUpdaters);
        
        while (processingUpdaters > 0) {
                try
                {
                    synchronized (this)
                    {
                        int updaters = processingUpdaters;
                        //Wait up to 61 minutes for an updater to complete.
                        wait(3660000L);
                        if (updaters == processingUpdaters)
                        {
                                for (Iterator it = updaterList.iterator(); it.hasNext(); )
                                {
                                    ((Updater)it.next()).removeUpdaterListener(this);
                                }
                                logError("" + processingUpdaters
                                               + " updaters did not complete.",
                                               (short)-2293);

                            FrameworkEventText fetext
                                = new FrameworkEventText(
                                          (short)577,
                                          new String[]{convertUpdateListToLogString(levelsRequested)}
                                          );
                                new SystemEventLog(fetext, "MMCRETRIFAIL").log();
                            new E4EventLog(fetext,"MMCRETRIFAIL").log();
                        }
                        else
                        {
                            Trace.trace(TRACE_MASKD,
                                        "One of the updaters has completed. " +
                                        "exportingUpdatres=" +
                                        processingUpdaters);
                        }
                    }
                }
                catch (InterruptedException ie)
                {
                    
                }
            }
            
        ListIterator counterOfUpdaters 
            = updaterList.listIterator();
        while (counterOfUpdaters.hasNext())
        {
            Updater nextUpdater
                = (Updater)counterOfUpdaters.next();
            nextUpdater.removeUpdaterListener(this);
        }
        
        inProgressId = null;
        // The stored updater message is kept for getLastMessage; logError supplies one only when
        // it is null, and then throws its own exception.
        if (true == remoteMethodFailed)
        {
            HException hexc
                = new HException(
                          "Retrieve from remote support system failed.");
            if (null == message)
            {
                logError("Retrieve from remote support system failed.",
                        (short)-2292);
            }
            
            // Event text lists the requested levels, e.g. X.005 Y.ALL.
            FrameworkEventText fetext
            = new FrameworkEventText(
                      (short)577,
                      new String[]{convertUpdateListToLogString(levelsRequested)}
                                     );
            new SystemEventLog(fetext, "MMCRETRIFAIL").log();
            new E4EventLog(fetext,"MMCRETRIFAIL").log();
            
            throw hexc;
        }
        
        if (false == gotUpdateCollections)
        {
            //Report that no updates were available.
            setLastMessage(NO_REMOTE_UPDATES_AVAILABLE);
        }
        
        }
        finally
        {
        PatchTrace.createTraceFile();
        }    
        Trace.trace(TRACE_MASKT, "<- importRemoteUnstagedCollections()");
    }
    

    /**
     * Starts a media import of all unstaged updates on every owner's updater; unlike the remote
     * imports it registers no listener, does not wait and does not check results.
     */
    public void
        importUnstagedCollectionsFromMedia(File mountPoint,
                                           int mediaType)
    {
       Trace.trace(TRACE_MASKT, "-> importUnstagedCollectionsFromMedia()");
       try
       {
       PatchTrace.createTraceFile();

       List owners 
                = manager.getTowerUpdatesOwners();

       ListIterator counterOfOwners = owners.listIterator();
       while (counterOfOwners.hasNext())
       {
  UpdatesOwner   owner = (UpdatesOwner)counterOfOwners.next();
  Updater updater = owner.getUpdaterInstance();           
  updater.importAllUnstagedUpdatesFromMedia(mountPoint,
                                            mediaType);
       }
       }
       finally
       {
       PatchTrace.createTraceFile();
       }
       Trace.trace(TRACE_MASKT, "<- importUnstagedCollectionsFromMedia()");
       
    }

    /**
     * Starts a media import through the requested levels, only on owners that own at least one
     * requested component; like the form above it neither waits nor checks results.
     */
    public void
        importUnstagedCollectionsFromMedia(File mountPoint,
                                           int mediaType,
                                           List levelsRequested)
    {
       Trace.trace(TRACE_MASKT, "-> importUnstagedCollectionsFromMedia()");
       try
       {
       PatchTrace.createTraceFile();

       List owners 
                = manager.getTowerUpdatesOwners();

       ListIterator counterOfOwners = owners.listIterator();
       while (counterOfOwners.hasNext())
       {
                UpdatesOwner   owner = (UpdatesOwner)counterOfOwners.next();

                // Owners whose component list cannot be read get an empty selection and are
                // skipped.
                Collection ownedLevels =
                   selectUpdateLevelsByOwner(owner,
                                             levelsRequested);

                if (false == ownedLevels.isEmpty())
                {
                      Updater updater = owner.getUpdaterInstance();           

                  updater.importUpdatesThroughLevelFromMedia(mountPoint,
                                                   mediaType,
                                                   ownedLevels);
                }
       }
       }
       finally
       {
       PatchTrace.createTraceFile();
       }
       Trace.trace(TRACE_MASKT, "<- importUnstagedCollectionsFromMedia()");
    }


    /**
     * Collects, from every owner's updater, the unstaged update files it lists on the media,
     * merged into one collection in owner order.
     */
    public Collection
        queryUnstagedUpdatesOnMedia(File mountPoint, int mediaType)
    {
       Trace.trace(TRACE_MASKT, "-> queryUnstagedUpdatesOnMedia()");

       Collection unstagedUpdates = new ArrayList();

       try
       {
       PatchTrace.createTraceFile();

       List owners 
                = manager.getTowerUpdatesOwners();

       ListIterator counterOfOwners = owners.listIterator();
       while (counterOfOwners.hasNext())
       {
                UpdatesOwner   owner = (UpdatesOwner)counterOfOwners.next();
                Updater updater = owner.getUpdaterInstance();           

                Collection updates = 
                           updater.listAllUnstagedUpdateFilesOnMedia(mountPoint,
                                                                     mediaType);

                // Empty results are skipped; merging keeps the files in the order each updater
                // listed them.
                if (updates.isEmpty() == false)
                {
          unstagedUpdates.addAll(updates);
         }

       }
       }
       finally
       {
       PatchTrace.createTraceFile();
       }
       Trace.trace(TRACE_MASKT, "<- queryUnstagedUpdatesOnMedia()");
       return unstagedUpdates;


    }





    /**
     * Collects update files through the requested levels from owners that own at least one
     * requested component; an empty result is returned when no owner matches.
     */
    public Collection
        queryUnstagedUpdatesOnMedia(File           mountPoint,
             int            mediaType,
             List levelsRequested)
    {
       Trace.trace(TRACE_MASKT, "-> queryUnstagedUpdatesOnMedia()");

       Collection unstagedUpdates = new ArrayList();

       try
       {
    PatchTrace.createTraceFile();
    List owners = manager.getTowerUpdatesOwners();
    // An empty owner list only adds a trace line; the loop below then does nothing and an empty
    // collection is returned.
    if(owners.isEmpty()) {
    
    Trace.trace(TRACE_MASKD, "getTowerUpdatesOwners returned empty list");
    } 
    
    ListIterator counterOfOwners = owners.listIterator();
    while (counterOfOwners.hasNext())
    {
             UpdatesOwner   owner = (UpdatesOwner)counterOfOwners.next();
             Collection ownedLevels =
                selectUpdateLevelsByOwner(owner,
                                          levelsRequested);
             if (false == ownedLevels.isEmpty())
             {
                Updater updater = owner.getUpdaterInstance();           

                Collection updates = updater.
                     listUpdateFilesThroughLevelOnMedia(mountPoint,
                                                        mediaType,
                                                        ownedLevels);

                if (updates.isEmpty() == false)
                {
          unstagedUpdates.addAll(updates);
         }

             }
    }
       }
       finally
       {
       PatchTrace.createTraceFile();
       }
       Trace.trace(TRACE_MASKT, "<- queryUnstagedUpdatesOnMedia()");
       return unstagedUpdates;


    }




    /**
     * Recalls staged updates through each owner whose updater is a BaseUpdater, waiting for those
     * that have something to recall; other updaters are skipped. Failure and no-updates reporting
     * follow the import paths.
     */
    public void
        recallRemoteStagedCollections()
           throws HException
    {
        Trace.trace(TRACE_MASKT, "-> recallRemoteStagedCollections()");

        try
         {
        PatchTrace.createTraceFile();

                
        remoteMethodFailed = false;
        processingUpdaters = 0;
        List    owners = manager.getTowerUpdatesOwners();
                
        List   updaterList = new ArrayList();
                
        ListIterator counterOfOwners = owners.listIterator();
        while (counterOfOwners.hasNext())
        {
  UpdatesOwner   owner = (UpdatesOwner)counterOfOwners.next();
  Updater updater = owner.getUpdaterInstance();

  // Only BaseUpdater offers queryAllRecalledUpdates, so other updaters are neither counted nor
  // waited for.
  if (updater instanceof BaseUpdater)
  {
       BaseUpdater baseUpdater = (BaseUpdater) updater;

       // Listener and count are set up before queryAllRecalledUpdates, so any completion it
       // triggers is already counted.
       updater.addUpdaterListener(this);
       synchronized (this)
       {
          processingUpdaters++;
       }

       int count = baseUpdater.queryAllRecalledUpdates();

       // With nothing recalled the updater is not waited for: its listener is removed and the
       // count taken back, so the loop below does not wait on it.
       if (0 == count)
       {
          //We will not be doing anything further.  
          // Immediately remove the updater listener.
          updater.removeUpdaterListener(this);
          synchronized (this)
          {
             processingUpdaters--;
          }
       }
       else
       {
         updaterList.add(updater);
       }
  }
        }
                
        Trace.trace(TRACE_MASKD, "processingUpdaters=" 
                        + processingUpdaters);
                
        while (processingUpdaters > 0)
        {
                                  
   try {
      synchronized (this)
            {
         int updaters = processingUpdaters;
         //Wait up to 61 minutes for an updater to complete.
         wait(3660000L);
         if (updaters == processingUpdaters) 
         {
                for (Iterator it = updaterList.iterator(); it.hasNext(); )
                {
                   ((Updater)it.next()).removeUpdaterListener(this);
                }
                logError("" + processingUpdaters
                               + " updaters did not complete.", (short)-2296);
         } 
         else 
         {
           Trace.trace(TRACE_MASKD, "One of the updaters has completed. " +
                       "recallingUpdatres=" +
                       processingUpdaters);
         }
            }
      } 
         catch (InterruptedException ie)
   {
   
         }
        }
          
        ListIterator counterOfUpdaters 
                      = updaterList.listIterator();
        while (counterOfUpdaters.hasNext())
        {
  Updater nextUpdater
                 = (Updater)counterOfUpdaters.next();
  nextUpdater.removeUpdaterListener(this);
        }
                
        inProgressId = null;
        // A failed completion stored its message; logError supplies one only when none was stored,
        // and then throws its own exception.
        if (true == remoteMethodFailed)
        { 
  HException hexc
                 = new HException("Recall of updates failed ");
  if (null == message)
  {
         logError("Retain recall failed.", (short)-2295);
        }
  throw hexc;
        }
                
        if (false == gotUpdateCollections)
        {
    //Report that no updates were available.
    setLastMessage(NO_REMOTE_UPDATES_AVAILABLE);
        }

    }
    finally
      {
      PatchTrace.createTraceFile();
      }

    Trace.trace(TRACE_MASKT, "<- recallRemoteStagedCollections()");


    }


    /**
     * Returns the requested UpdateLevels whose component EC number matches one of the owner's
     * updateable components, in request order. Each request is added at most once, at its first
     * match. When the owner throws HException while listing its components the result is empty.
     */
    public Collection 
        selectUpdateLevelsByOwner(UpdatesOwner owner, List requestList)
    {
        Trace.trace(TRACE_MASKT, "-> selectUpdateLevelsByOwner()");

        boolean gotStreams = true;
                
        List componentStreams = null;
        owner.getUpdaterInstance();
        Collection ownedLevels = new ArrayList();
                
        // An HException here leaves gotStreams false, which skips the matching loop and returns an
        // empty collection.
        try
              {
           componentStreams = owner.getUpdateableComponents();
              }
        catch (HException hexc)
              {
           //If we get here, then we were not able to communicate
           //with this app; or something went wrong and it could not
           //give us the levels.
           gotStreams = false;
        }
                
        ListIterator levelIterator
                       = requestList.listIterator();
        while ((gotStreams == true) && (levelIterator.hasNext()))
        {
           UpdateLevel nextLevel
                      = (UpdateLevel)levelIterator.next();
           String componentRequested
                      = nextLevel.getUpdateableComponentECNumber();
           Trace.trace(TRACE_MASKD, "Checking if requested component ["
                        + componentRequested
                     + "] is owned by this updater");
        
           ListIterator componentIterator
                        = componentStreams.listIterator();
           boolean found = false;
           // Stops at the first matching component, so one request is never added twice.
           while ((found == false) && (componentIterator.hasNext()))
           {
              UpdateableComponent component
                           = (UpdateableComponent)componentIterator.next();
              String checkComponent = component.getECNumber();
              Trace.trace(TRACE_MASKD, "Comparing to ["
                           + checkComponent
                        + "].");
              if (componentRequested.equals(checkComponent))
              {
                 found = true;
                 Trace.trace(TRACE_MASKF,
             "Specific import request for component ["
             + componentRequested
             + "] added to list");
                 ownedLevels.add(nextLevel);                          
              }  //end of if found component.
           } //end of while checking components from the updates owner.
        } //end of while going through components to import.

        Trace.trace(TRACE_MASKT, "<- selectUpdateLevelsByOwner()");
        return ownedLevels;
                
    }




    /**
     * Returns every entry of requestList as an UpdateRange, in the same order; the owner's
     * components are not consulted, so every owner receives the whole request. An entry that is
     * not an UpdateRange throws ClassCastException.
     */
    public Collection
        selectUpdateRangesByOwner(UpdatesOwner owner, List requestList)
    {
        Trace.trace(TRACE_MASKT, "-> selectUpdateRangesByOwner()");

        boolean gotStreams = true;
                
        List componentStreams = null;
        owner.getUpdaterInstance();
        Collection ownedRanges = new ArrayList();
                
        ListIterator rangeIterator
                     = requestList.listIterator();
        while (rangeIterator.hasNext())
        {
           UpdateRange nextRange
                     = (UpdateRange)rangeIterator.next();
           String componentRequested
                     = nextRange.getUpdateableComponentECNumber();

           Trace.trace(TRACE_MASKD, "Checking if requested component ["
                       + componentRequested
                       + "] is owned by this updater");

           Trace.trace(TRACE_MASKF, 
              "Specific import request for component ["
              + componentRequested
              + "] added to list");

           // Added without any ownership test.
           ownedRanges.add(nextRange);                          
           

        } //end of while going through ranges to import.

        Trace.trace(TRACE_MASKT, "<- selectUpdateRangesByOwner()");
        return ownedRanges;
                
    }







    /**
     * Rejects collections applied but not yet committed on every tower component, each requested
     * at level -1. When no component qualifies, a no-remove event is written to both logs instead.
     */
    public void
        rejectAppliedCollections()
           throws HException
    {

        Trace.trace(TRACE_MASKT, "-> rejectAppliedCollections()");
        try
        {
        PatchTrace.createTraceFile();

        ensureChangeManagementIsEnabled();

        //Get list of update streams.
        List  streams = manager.getTowerUpdateableComponents();

        //Build a list of streams which need to be rejected.
        List  levelsToProcess = new ArrayList();


        ListIterator counterOfStreams = streams.listIterator();

        while (counterOfStreams.hasNext())
        {
           UpdateableComponent  nextUpdateableComponent
                            = (UpdateableComponent)counterOfStreams.next();

           //Examine the update stream.
           int      committedLevel 
                  = nextUpdateableComponent.getCommittedLevel();
                
           int      appliedLevel 
                  = nextUpdateableComponent.getAppliedLevel();

           Trace.trace( TRACE_MASKD,  "Component ["
                        + nextUpdateableComponent.getECNumber()
                     + "] committedLevel="
                        + committedLevel
                     + " appliedLevel="
                        + appliedLevel);
                   
           //Only if at least one is applied and more is
           //applied than committed do we need to remove.
           if ((appliedLevel > 0)
               && (committedLevel < appliedLevel))
           {
              UpdateLevel nextLevel = 
                      new UpdateLevel(
                     nextUpdateableComponent.getECNumber(), 
                    -1);
              levelsToProcess.add(nextLevel);
           }
        } //end of while looping through streams.
        
        // false allows the reject to need several passes; only the first is performed.
        if (levelsToProcess.size() > 0)
        {
           rejectAppliedCollections(levelsToProcess,false);
        }
        else
        {
           FrameworkEventText fetext =
               new FrameworkEventText(
                      (short)686);
           new SystemEventLog(fetext, "MMCNOREMV").log();
           new E4EventLog(fetext,"MMCNOREMV").log();
        }

    }
    finally
      {
      PatchTrace.createTraceFile();
      }   

    Trace.trace(TRACE_MASKT, "<- rejectAppliedCollections()");

    }




    /**
     * Rejects the caller's chosen levels; true makes the private form refuse, by throwing
     * HException, a selection that cannot be rejected in one pass.
     */
    public void
        rejectAppliedCollections(List levelsToProcess)
           throws HException
    {
        Trace.trace(TRACE_MASKT, "-> rejectAppliedCollections(List)");

        try
        {
        PatchTrace.createTraceFile();

        ensureChangeManagementIsEnabled();
        rejectAppliedCollections(levelsToProcess,true);
        }
        finally
        {
        PatchTrace.createTraceFile();
        }
        Trace.trace(TRACE_MASKT, "<- rejectAppliedCollections(List)");

    }




    /**
     * Rejects pass 0 of arrangeDependenciesForReject's result for levelsToProcess, recording in
     * applyOrRejectIsMultiPass whether later passes remain. A failed reject starts recovery that
     * re-applies in reverse. An empty levelsToProcess does nothing.
     */
    private void
        rejectAppliedCollections(List levelsToProcess, boolean rejectMultiPass)
           throws HException
    {
        Trace.trace(TRACE_MASKT, "-> rejectAppliedCollections(list,boolean)");

        // Reset first so an earlier call's multi-pass result is not reported for this one.
        applyOrRejectIsMultiPass = false;



           if (levelsToProcess.size() > 0)
           {

              List rejectSteps = null;
              try
              {
              // logInfo always throws, so a missing dependency ends the method here and
              // rejectSteps is never read while null.
              rejectSteps = manager.arrangeDependenciesForReject(levelsToProcess);
              }
              catch (MissingDependencyException mde)
              {
                 logInfo("Cannot reject changes due to missing dependency.",
                         (short)-2299);
              }



              // For a caller-chosen list, two or more passes is an error; logError throws before
              // anything is rejected.
              if (true == rejectMultiPass)
              {
                 if (rejectSteps.size() > 1)
                 {
                    logError("Specific collections selected cannot be rejected in one pass.",
                             (short)-2303);
                 }
              }

              if ( rejectSteps.size() > 1)
              {
                 applyOrRejectIsMultiPass = true;
              }


              // Only the first pass is rejected; remaining passes need further calls.
              List    collections  
                    = (List)rejectSteps.get(0);


              Trace.trace(TRACE_MASKF, "The following updates will be rejected in the order listed below:");
              ListIterator li = collections.listIterator();
              while (li.hasNext())
              {
                 UpdateCollection    next = (UpdateCollection)(li.next());
                    Trace.trace(TRACE_MASKF, "   " +
                                 next.getUpdateableComponent().getDisplayableId()
                                 + "."
                              + next.getDisplayableId());
              }

              ListIterator counterOfUpdateCollections 
                            = collections.listIterator();
              while (counterOfUpdateCollections.hasNext())
              {
                 UpdateCollection  nextUpdateCollection 
                               = (UpdateCollection) 
                                 counterOfUpdateCollections.next();
    
                 try
                 {
                    nextUpdateCollection.reject();
                 }
                 catch (HException hexc)
                 {
                    Trace.trace(TRACE_MASKF, "The apply of "
                                 + nextUpdateCollection.getUpdateableComponent().getDisplayableId()
                                 + "."
                                 + nextUpdateCollection.getDisplayableId()
                                 + " failed. Starting recovery");
                    // The failing collection's message is kept for getLastMessage, and a failure
                    // event naming every requested level is logged.
                    message = nextUpdateCollection.getLastMessage();
                    String [] substText = new String[1];
                    substText[0] = convertUpdateListToLogString(levelsToProcess);
                    FrameworkEventText fetext = 
                     new FrameworkEventText(
                               (short)581,
                               substText);
                    new SystemEventLog(fetext, "MMCREMFAIL").log();
                    new E4EventLog(fetext,"MMCREMFAIL").log();

                    // Disabling runs on its own thread, so the re-apply below starts without
                    // waiting for it.
                    disableChangeManagementOnError();
                    PatchTrace.createTraceFile();


                    // Rollback starts with the collection whose reject just failed and then walks
                    // back through the earlier ones, re-applying each; an apply that throws
                    // propagates in place of the original exception.
                    while (counterOfUpdateCollections.hasPrevious())
                    {
                      nextUpdateCollection 
                             = (UpdateCollection) 
                         counterOfUpdateCollections.previous();
                      nextUpdateCollection.apply();
                    }
                    //Re-throw.
                    throw hexc;
                 }
              }  //end of while counting through update 
                 //collections for this stream.

              String [] substText = new String[1];
              // Success event naming every requested level.
              substText[0] = convertUpdateListToLogString(levelsToProcess);
              FrameworkEventText fetext = new FrameworkEventText(
                             (short)32,
                             substText);
              new SystemEventLog(fetext, "MMCREM").log();
              new E4EventLog(fetext,"MMCREM").log();

           } //end of if there are levels to process.


        Trace.trace(TRACE_MASKT, "<- rejectAppliedCollections()");
    }

    /**
     * Estimated seconds for a whole single-step run of the given request, counted from the verify
     * step with no elapsed time added. Examples: a fresh apply with more to do gives 3690; a
     * restarted remove with more to do gives 900, since restart zeroes verify and leaves only
     * reject.
     */
    public int
        getSingleStepTotalDuration(int    request, 
                                   boolean isRestart,
                                   boolean moreToDo)
                throws IllegalArgumentException
    {
        Trace.trace(TRACE_MASKT, "-> getSingleStepTotalDuration()");

        // Accepts exactly the three SS_OPERATION codes 0, 1 and 2.
        if ((0 > request) || (2 < request))
        {
           throw new IllegalArgumentException("Illegal Request Type");
        }

        // A null start means ssRemainingDuration adds no elapsed time.
        int duration = ssRemainingDuration(SS_STEP_VERIFY, request, null, isRestart, moreToDo);

        Trace.trace(TRACE_MASKT, "<- getSingleStepTotalDuration()");
        return duration;
    }



    /**
     * @param    requestType     What was the user's request?
     * @param    listener        The panel to use for messages.
     * @param    restart         Is this a continuation from post-IPL?
     * @param    wasMultiPass    If re-starting, is there more 
     *                           than one apply pass required?
     * @exception IllegalArgumentException - invoked with bad data.
     */
    public void
        singleStep(int                  requestType,
                   SingleStepListener   listener,
                   boolean              restart,
                   boolean              wasMultiPass)
                throws IllegalArgumentException
    {
        // Runs verify (change management enabled, remote support for retrieve, writable media),
        // backup, commit, import, recall, then apply or reject, then service availability data. A
        // restart skips every step before apply or reject, and those run only when wasMultiPass is
        // true. Failures go to the listener as a failed event and end the run without throwing;
        // cancellation is checked between steps.
        Trace.trace(TRACE_MASKT, "-> UpdateUtilities.singleStep()");
        try
        {
        PatchTrace.createTraceFile();

        boolean doReject          = false;
        boolean doImport          = false;
        // Stays true for a remove, which never queries remote support.
        boolean noRemoteSupport   = true;
        boolean calledFromSSOps   = false;
        // True unless system property NO_RW_CD equals TRUE in any case; false skips the media
        // check and the backup step.
        boolean havePressedS      = true;
        // True for a fresh run; on restart it takes wasMultiPass, and false skips apply or reject,
        // leaving only the final step.
        boolean morePassesNeeded  = true;
        Date    operationStart    = new Date();


        switch (requestType)
        {
        case SS_OPERATION_APPLY:
           // isRsfAvailable requires every remote support system to be available.
           noRemoteSupport = !isRsfAvailable();
           break;

        case SS_OPERATION_RETRIEVE_AND_APPLY:
           doImport = true;
           noRemoteSupport = !isRsfAvailable();
           break;

        case SS_OPERATION_REMOVE:
           doReject = true;
           break;

        default:
           throw new IllegalArgumentException("Illegal Request Type");
        }

        // A null listener is accepted: the message helpers and ssWasCanceled all check for null,
        // so the run proceeds without reporting.
        if (null == listener)
        {
           calledFromSSOps = true;
        }

        if (restart == true)
        {
           morePassesNeeded = wasMultiPass;
        }

        // Defaults to FALSE, so writable media is expected unless the property is set.
        String   noRwCdString = System.getProperty("NO_RW_CD", "FALSE");

        if (noRwCdString.equalsIgnoreCase("TRUE"))
        {
           havePressedS = false;
        } 
        
        Trace.trace(TRACE_MASKT, "-> UpdateUtilities.singleStep() - noRwCdString = [" + noRwCdString + "] " +
            "haveRwCd = " + havePressedS);

        // Everything in this block runs only on a fresh run; a restart goes straight to the later
        // steps.
        if (false == restart)
        {
           Trace.trace(TRACE_MASKF, "   singleStep(): Verifying");         
           ssSendInterimMessage(listener, 
                                "updates.ssm.progress.verify",
                                SS_STEP_VERIFY,
                                requestType,
                                operationStart,
                                SS_CANCEL_ALLOWED,
                                restart,
                                morePassesNeeded);

           try
           {
              // Failure here is reported with a fixed message key rather than the message the
              // check stored.
              ensureChangeManagementIsEnabled();
           }
           catch (HException he)
           {
              Trace.trace(TRACE_MASKT, "<- singleStep() - failure: change management disabled");
              LocalizableText msg
                  = new LocalizableText(
                             BaseTextBundle.getBundleName(),
                             "updates.ssm.details.patchNotEnabled");
              ssSendErrorMessage(listener,msg);
              return;
           }

           // Only retrieve-and-apply needs remote support up front; plain apply continues without
           // it and simply skips recall.
           if (true == doImport)
           {
              if (true == noRemoteSupport)
              {
                 //Error: no support system available.
                 Trace.trace(TRACE_MASKT, "<- singleStep() - failure: no remote support");
                 LocalizableText msg
                     = new LocalizableText(
                                BaseTextBundle.getBundleName(),
                                "updates.ssm.details.remoteSupportNotAvailable");
                 ssSendErrorMessage(listener,msg);
                 return;
              }


           }


           // A canceled run has already been sent its canceled completion by ssWasCanceled, so
           // returning is all that is left.
           if (true == ssWasCanceled(listener))
           {
             return;
           }

           //The R/W media is not checked for a remove operation
           // or when no R/W CD is present.
           if ((false == doReject                ) && 
           (true == havePressedS)
          )
           {
        
              // The media is prepared and released straight away, only to confirm it is available
              // before backup; a failure of either call reports media not available and ends the
              // run.
              MediaServicesUtil myMSU = new MediaServicesUtil(null);

              LocalizableText whoIam 
                  = new LocalizableText(
                             BaseTextBundle.getBundleName(),
                             "updates.ssm.mediaServices.myName");

              try
              {
                 myMSU.prepareMedia(
                             6, 
                             whoIam,
                             true,
                             "ACTBKP");
              }
              catch (MediaServicesUtilException msue)
              {
                 LocalizableText msg 
                     = new LocalizableText(
                                BaseTextBundle.getBundleName(),
                                "updates.ssm.details.mediaNotAvailable");
                 Trace.trace(TRACE_MASKT, "<- singleStep() - failure: media not available");
                 ssSendErrorMessage(listener,msg);
                 return;
              }

              try
              {
                 myMSU.releaseMedia();
              }
              catch (MediaServicesUtilException msue)
              {
        Trace.trace(TRACE_MASKF, "<- singleStep() - release media error");
        ssSendErrorMessage(listener,
            new LocalizableText(
                       BaseTextBundle.getBundleName(),
                       "updates.ssm.details.mediaNotAvailable"));
        return;
     }
     
           }

           if (true == ssWasCanceled(listener))
           {
             return;
           }


        } //end of if it is not a restart!





        // Backup runs only on fresh, non-remove runs with writable media expected.
        if ((false == restart) &&
            (true == havePressedS)
            && 
            (SS_OPERATION_REMOVE != requestType))
        {
          Trace.trace(TRACE_MASKF, "   singleStep(): Backup");                     

          ssSendInterimMessage(listener, 
                               "updates.ssm.progress.backup",
                               SS_STEP_BACKUP,
                               requestType,
                               operationStart,
                               SS_CANCEL_ALLOWED,
                               restart,
                               morePassesNeeded);


           try
           {
              BackupCriticalConsoleData backupData = 
                  new BackupCriticalConsoleData();
              // A BackupException's own message becomes the failure detail.
              backupData.performBackup();
           }
           catch (BackupException be)
           {
              Trace.trace(TRACE_MASKT, "<- singleStep() - Backup failure");
              ssSendErrorMessage(listener,
                  new LocalizableText(be.getMessage()));
              return;
           }

           if (true == ssWasCanceled(listener))
           {
             return;
           }
           
        }    




        // Commit runs on fresh non-remove runs; when no component has uncommitted applied levels,
        // commitAppliedCollections does nothing.
        if ((false == restart) &&
            (SS_OPERATION_REMOVE != requestType))
        {

           Trace.trace(TRACE_MASKF, "   singleStep(): Committing");
           ssSendInterimMessage(listener, 
                                "updates.ssm.progress.commit",
                                SS_STEP_COMMIT,
                                requestType,
                                operationStart,
                                SS_CANCEL_ALLOWED,
                                restart,
                                morePassesNeeded);


           try
           {
              commitAppliedCollections();
           }
           catch (HException he)
           {
              Trace.trace(TRACE_MASKT, "<- singleStep() - failure");
              // The failed method stored its message in the message field; getLastMessage hands it
              // over and clears it.
              ssSendErrorMessage(listener,getLastMessage());
              return;
           }

           if (true == ssWasCanceled(listener))
           {
             return;
           }


        } //end of if this is not a restart.


        // Import runs only for retrieve-and-apply on a fresh run.
        if ((false == restart) &&
            (true == doImport))
        {
           Trace.trace(TRACE_MASKF, "   singleStep(): Importing");
           ssSendInterimMessage(listener, 
                                "updates.ssm.progress.import",
                                SS_STEP_IMPORT,
                                requestType,
                                operationStart,
                                SS_CANCEL_ALLOWED,
                                restart,
                                morePassesNeeded);


           try
           {
              importRemoteUnstagedCollections();
           }
           catch (HException he)
           {
              Trace.trace(TRACE_MASKT, "<- singleStep() - failure");
              ssSendErrorMessage(listener,getLastMessage());
              return;
           }

           if (true == ssWasCanceled(listener))
           {
             return;
           }


        }

        if ((false == restart) &&
            (SS_OPERATION_REMOVE != requestType))
        {
           // Recall needs remote support, so plain apply without it skips recall and continues to
           // apply.
           if (false == noRemoteSupport)
           {
              Trace.trace(TRACE_MASKF, "   singleStep(): Recalling");
              ssSendInterimMessage(listener, 
                                   "updates.ssm.progress.recall",
                                   SS_STEP_RECALL,
                                   requestType,
                                   operationStart,
                                   SS_CANCEL_ALLOWED,
                                   restart,
                                   morePassesNeeded);

              try
              {
                 recallRemoteStagedCollections();
              }
              catch (HException he)
              {
                 Trace.trace(TRACE_MASKT, "<- singleStep() - failure");
                 ssSendErrorMessage(listener,getLastMessage());
                 return;
              }
           }

           if (true == ssWasCanceled(listener))
           {
             return;
           }
        }



        // Apply is sent with cancel prohibited, and the cancel check after it comes only once it
        // has finished.
        if ((SS_OPERATION_REMOVE != requestType))
        {
          if (true == morePassesNeeded)
          {
           Trace.trace(TRACE_MASKF, "   singleStep(): Applying");
           ssSendInterimMessage(listener, 
                                "updates.ssm.progress.apply",
                                SS_STEP_APPLY,
                                requestType,
                                operationStart,
                                SS_CANCEL_PROHIBITED,
                                restart,
                                morePassesNeeded);

           try
           {
              // The no-argument form accepts a multi-pass arrangement, applies the first pass and
              // sets applyOrRejectIsMultiPass, which callers can read when deciding on a restart.
              applyStagedCollections();
           }
           catch (HException he)
           {
              Trace.trace(TRACE_MASKT, "<- singleStep() - failure");
              ssSendErrorMessage(listener,getLastMessage());
              return;
           }

           if (true == ssWasCanceled(listener))
           {
             return;
           }
          }
        }


        // Remove runs reject instead of apply, also with cancel prohibited.
        if ((SS_OPERATION_REMOVE == requestType))
        {
          if (true == morePassesNeeded)
          {
           Trace.trace(TRACE_MASKF, "   singleStep(): Rejecting");
           ssSendInterimMessage(listener, 
                                "updates.ssm.progress.reject",
                                SS_STEP_REJECT,
                                requestType,
                                operationStart,
                                SS_CANCEL_PROHIBITED,
                                restart,
                                morePassesNeeded);

           try
           {
              // Like apply, a multi-pass arrangement is accepted and only its first pass is
              // rejected.
              rejectAppliedCollections();
           }
           catch (HException he)
           {
              Trace.trace(TRACE_MASKT, "<- singleStep() - failure");
              ssSendErrorMessage(listener,getLastMessage());
              return;
           }

           if (true == ssWasCanceled(listener))
           {
             return;
           }
           }
        }

     // The final step runs on every path that gets this far, including restarts and runs with no
     // more passes.
     Trace.trace(TRACE_MASKF, "   singleStep(): Sending TSAD data");
        ssSendInterimMessage(listener, 
                            "updates.ssm.progress.tsad",
                              SS_STEP_POST_IPL,
                              requestType,
                              operationStart,
                              SS_CANCEL_PROHIBITED,
                              restart,
                              morePassesNeeded);

        // Sending service availability data has no failure branch here; the run goes on to the
        // cancel check and completion.
        TsdSendData.sendServiceAvailabilityData();
       
        if (true == ssWasCanceled(listener))
        {
          return;
        }



        SingleStepEvent sse 
               = new SingleStepEvent(this,
               new LocalizableText(
                      BaseTextBundle.getBundleName(),
                      "updates.ssm.progress.completed"
                      ),
                      1);




        // Only a listener receives the completion event; with a null listener the run ends
        // silently.
        if (null != listener)
        {
           listener.operationCompleted(sse);
        }

    }
    finally
      {
      PatchTrace.createTraceFile();
      }   

    Trace.trace(TRACE_MASKT, "<- singleStep() - normal completion");
    }


    /**
     * Seconds remaining: elapsed seconds since start (none when start is null) plus the estimate
     * of every step from step onward. Restart zeroes verify, backup, commit, recall and import;
     * moreToDo false zeroes apply and reject. Example: apply at the commit step, started 100
     * seconds ago, fresh, more to do: 100 + 30 + 900 + 900 = 1930.
     */
    private int
        ssRemainingDuration(int    step,
                            int    operation, 
                            Date   start,
                            boolean isRestart,
                            boolean moreToDo)
    {
        Trace.trace(TRACE_MASKT, "-> UpdateUtilities.singleStep()");

        int    newDuration;

        newDuration = 0;
        //Compute the already elapsed time.
        if (null != start)
        {
          Date now = new Date();
          // Milliseconds to whole seconds, truncating; 2500 ms elapsed counts as 2.
          newDuration = (int)((now.getTime() - start.getTime())/1000);
        }


        int  verifySeconds = SS_DURATION_VERIFY;
        int  backupSeconds = SS_DURATION_BACKUP;
        int  commitSeconds = SS_DURATION_COMMIT;
        int  recallSeconds = SS_DURATION_RECALL;
        int  importSeconds = SS_DURATION_IMPORT;
        int  applySeconds  = SS_DURATION_APPLY;
        int  rejectSeconds = SS_DURATION_REJECT;





        // A restart resumes at apply or reject, so the earlier steps contribute nothing.
        if (true == isRestart)
        {
           //Do not verify
           verifySeconds = 0;

           //Do not backup
           backupSeconds = 0;

           //Do not commit
           commitSeconds = 0;

           //Do not recall
           recallSeconds = 0;

           //Do not import
           importSeconds = 0;
        }


        // Without more passes neither apply nor reject runs, leaving only elapsed time and the
        // steps not zeroed.
        if (false == moreToDo)
        {
          //Do not apply
          applySeconds  = 0;



          //Do not reject
          rejectSeconds = 0;
        }

        // A remove counts only verify and reject; the final step adds no time for any operation.
        if (SS_OPERATION_REMOVE == operation)
        {
          if (SS_STEP_VERIFY >= step) 
             newDuration += verifySeconds;

          if (SS_STEP_REJECT >= step) 
             newDuration += rejectSeconds;

          //No cleanup time needed for SS 8
        }
        else
        {
          // Each step is counted while the current step is at or before it, so at step 6 only
          // apply remains.
          if (SS_STEP_VERIFY >= step) 
             newDuration += verifySeconds;

          if (SS_STEP_BACKUP >= step) 
             newDuration += backupSeconds;

          if (SS_STEP_COMMIT >= step) 
             newDuration += commitSeconds;

          if (SS_STEP_RECALL >= step) 
             newDuration += recallSeconds;

          if (SS_STEP_APPLY >= step) 
             newDuration += applySeconds;

          // Import is counted only for retrieve-and-apply and only up to its own step 4; at recall
          // (5) it has already run.
          if ((SS_OPERATION_RETRIEVE_AND_APPLY == operation) &&
              (SS_STEP_IMPORT >= step))
          {
             newDuration += importSeconds;
          }

          //No cleanup time needed for SS 8
        }


        Trace.trace(TRACE_MASKT, "<- UpdateUtilities.singleStep() - new duration = " + newDuration);
        return newDuration;

    }


    /**
     * When the listener reports cancellation, sends it a canceled completion event and returns
     * true so singleStep stops; a null listener never cancels.
     */
    private boolean
        ssWasCanceled(SingleStepListener listener)
    {
       Trace.trace(TRACE_MASKT, "-> ssWasCanceled()");

       if ((null != listener) &&
           (listener.isCanceled()))
       {
          LocalizableText msg 
                 = new LocalizableText(
                           BaseTextBundle.getBundleName(),
                           "updates.ssm.progress.canceled");

          SingleStepEvent sse 
                 = new SingleStepEvent(this,
                                       msg,
                                       3);
          listener.operationCompleted(sse);
          Trace.trace(TRACE_MASKT, "<- ssWasCanceled() - canceled");
          return true;
       }

       Trace.trace(TRACE_MASKT, "<- ssWasCanceled() - continuing");
       return false;
    }


    /**
     * Sends a progress event carrying the message for msgKey, the remaining-duration estimate and
     * whether this step may be canceled; nothing is sent when listener is null.
     */
    private void
        ssSendInterimMessage(SingleStepListener listener,
                             String     msgKey,
                             int        step,
                             int        operation,
                             Date       start,
                             boolean    canCancel,
                             boolean    isRestart,
                             boolean    moreToDo)
    {
       Trace.trace(TRACE_MASKT, "-> ssSendInterimMessage()");

       int totalDuration;

       if (null != listener)
       {
          LocalizableText msg 
                 = new LocalizableText(
                           BaseTextBundle.getBundleName(),
                           msgKey);

          SingleStepEvent sse 
                 = new SingleStepEvent(this,
                                       msg,
                                       1);  

          // The duration shown is the remaining total from this step on, not the length of this
          // step alone.
          totalDuration = ssRemainingDuration(step, operation, start, isRestart, moreToDo);
          sse.setDuration(totalDuration);
          sse.setCancelable(canCancel);
   
          listener.operationProgressing(sse);
       }

       Trace.trace(TRACE_MASKT, "<- ssSendInterimMessage()");
    }


    /**
     * Sends the listener a failed completion with msg as its detail, then writes an info-level log
     * of msg whether or not a listener exists. msg is dereferenced by toString, so it must be
     * non-null.
     */
    private void
        ssSendErrorMessage(SingleStepListener listener,
                         LocalizableText    msg)
    {
       Trace.trace(TRACE_MASKT, "-> ssSendErrorMessage()");

       if (null != listener)
       {
          SingleStepEvent sse 
                 = new SingleStepEvent(this,
                          new LocalizableText(
                                 BaseTextBundle.getBundleName(),
                                 "updates.ssm.progress.failed"),
                                 2);
          

          sse.setDetailsMessage(msg);
          listener.operationCompleted(sse);

       }

       // The exception only carries the text into the framework log; it is not thrown.
       HException hexc = new HException(msg.toString());             
       new FrameworkLog(logInfo,
                        (short)-2291,
                        hexc).log(
                              FrameworkLogAttributes.INFO_LOG);


       Trace.trace(TRACE_MASKT, "<- ssSendErrorMessage()");
    }






        /**
         *  Do all the dirty work of obtaining info on a Managed Object,
         *    checking all the Updates components associated with it for
         *    concurrency status.  Used for Apply/Reject operations on a
         *    single Target Object.
         *
         *  @param   mo    The Managed Object we are interested in.
         *  @param    mode    What type of operation are we concerned about?
         *
         *  @return    MOChangeMgmtInfo    Output for call, contains all
         *                    necessary information.
         */

    public static synchronized MOChangeMgmtInfo
        getConcurrencyInfo(ManagedObject mo, int mode)
    {
        // Combines per-component statuses: any SOME result, or both an ALL_CONCURRENT and an
        // ALL_DISRUPTIVE, gives SOME; otherwise ALL_CONCURRENT if seen, then ALL_DISRUPTIVE, then
        // NO_APPLICABLE, else UNKNOWN. Example: one component with no changes and one all
        // concurrent gives ALL_CONCURRENT. All three static concurrency methods synchronize on the
        // class.
        Trace.trace(TRACE_MASKT, "-> UpdateUtilities.getConcurrencyInfo(ManagedObject)");
        int         i;                //General use counter.
        int         tempStatus;       //General use temporary
        //Return-type needed.
        MOChangeMgmtInfo    mocmi = new MOChangeMgmtInfo();

        UCConcurrencyInfo[] ucInfo;

        //Save MO and operation mode.
        mocmi.setUpdateTarget(mo);
        mocmi.setMode(mode);

        //get the updateable component entries for this Managed Object.
        UpdateManager manager = UpdateManager.getUpdateManager();
        // Components come from the manager for this managed object; their order fixes the order of
        // the concurrency info array.
        List components = manager.getComponentsByManagedObject(mo);
        Trace.trace(TRACE_MASKF, "   UpdateUtilities.getConcurrencyInfo() - there are " + components.size() + " entries in the list of updateable components for " + mo.getUIInfo().getName());

        //If there are no updateable components, then we will never
        //  need to change the concurrency status.
        if (0 == components.size())
        {
            // With no components the status is UNKNOWN and no concurrency array is set.
            mocmi.setStatus(MOChangeMgmtInfo.MOCS_STATUS_UNKNOWN);
        }
        else
        {
            // Sized to the component count and filled by index i in iteration order, so entry i
            // describes the i-th component.
            ucInfo = new UCConcurrencyInfo[components.size()];
            mocmi.setConcurrencyInfo(ucInfo);
    
            //to indicate what types of things we have in this
            //     Target Object.
            boolean     noChanges        = false;
            boolean     allConcurrent    = false;
            boolean     allDisruptive    = false;
            boolean     someOfEach        = false;
    
            //Go through the individual updateable component entries.
            //  Get the concurrency information.
            //  Set the noChanges, allConcurrent, allDisruptive,
            //    someOfEach flags appropriately based on stream status.
            i = -1;
            for (Iterator iterator = components.iterator();  iterator.hasNext(); )
            {
                UpdateableComponent uc = (UpdateableComponent)iterator.next(); 
                i++;
    
                Trace.trace(TRACE_MASKF, "   UpdateUtilities.getConcurrencyInfo() - element " + i + " is for component " + uc.getDisplayableId());
    
                ucInfo[i] = extractConcurrencyInfo(uc, mode);
    
                //Set the correct flag.
                tempStatus = ucInfo[i].getStatus();
                Trace.trace(TRACE_MASKD, "   UpdateUtilities.getConcurrencyInfo() - Status from extractConcurrencyInfo() is " + tempStatus + ", flags are (noChanges, allConcurrent, allDisruptive, someOfEach) " + noChanges + ", " + allConcurrent + ", " + allDisruptive + ", " + someOfEach);
                // A status outside these four cases leaves every flag unchanged and so does not
                // affect the combined result.
                switch(tempStatus)
                {
                    case UCConcurrencyInfo.UCCS_STATUS_NO_APPLICABLE_CHANGES:
                        noChanges = true;
                        break;
    
                    case UCConcurrencyInfo.UCCS_STATUS_ALL_CHANGES_CONCURRENT:
                        allConcurrent = true;
                        if (true == allDisruptive)
                            someOfEach = true;
                        break;
    
                    case UCConcurrencyInfo.UCCS_STATUS_ALL_CHANGES_DISRUPTIVE:
                        allDisruptive = true;
                        if (true == allConcurrent)
                            someOfEach = true;
                        break;
    
                    case UCConcurrencyInfo.UCCS_STATUS_SOME_CHANGES_DISRUPTIVE:
                        someOfEach = true;
                        break;
                }    //end switch()
            }    //end for loop through individual updateable components.
    
            //Now that we have all the info, set the return value.
            if (true == someOfEach)
                mocmi.setStatus(MOChangeMgmtInfo.MOCS_STATUS_SOME_CHANGES_DISRUPTIVE);
            else if (true == allConcurrent)
                mocmi.setStatus(MOChangeMgmtInfo.MOCS_STATUS_ALL_CHANGES_CONCURRENT); 
            else if (true == allDisruptive)
            {
               mocmi.setStatus(MOChangeMgmtInfo.MOCS_STATUS_ALL_CHANGES_DISRUPTIVE);
               
               //get owner for mo
               UpdatesOwner myOwner = manager.getOwnerForManagedObject(mo);
              
               //Concurrent updating disabled for this object?
               if((myOwner instanceof ConcurrentUpdatingCheckInterface) && (((ConcurrentUpdatingCheckInterface)mo).isConcurrentUpdatingDisabled()))
                 mocmi.setStatus(MOChangeMgmtInfo.MOCS_STATUS_CONCURRENT_UPDATING_DISABLED);
            }
            else if (true == noChanges)
                mocmi.setStatus(MOChangeMgmtInfo.MOCS_STATUS_NO_APPLICABLE_CHANGES);
            else
                mocmi.setStatus(MOChangeMgmtInfo.MOCS_STATUS_UNKNOWN);
        }    //end components==0 test
        Trace.trace(TRACE_MASKF, "   UpdateUtilities.getConcurrencyInfo() - Output status is " + mocmi.getStatus() + ", " + "operation mode is " + mocmi.getMode());

        Trace.trace(TRACE_MASKT, "<- UpdateUtilities.getConcurrencyInfo(ManagedObject)");
        return mocmi;
    }    //end getConcurrencyInfo(ManagedObject)




        /**
         *  Do all the dirty work of obtaining info on several Managed Objects,
         *    checking all the Updates components associated with them for
         *    concurrency status.  This simply sets up and then calls the
         *    non-array version of this method for each Managed Object passed in.
         *
         *  @param    mo        Contains an array of the Managed Object's we are
         *                      interested in.
         *  @param    mode      What type of operation are we concerned about?
         *
         *  @return    MOChangeMgmtInfo    Contains an array of the output objects.
         */

    public static synchronized MOChangeMgmtInfo[]
        getConcurrencyInfo(ManagedObject[] mo, int mode)
    {
        // Each element is evaluated independently through the single-object form, so the result
        // array is parallel to mo.
        Trace.trace(TRACE_MASKT, "-> UpdateUtilities.getConcurrencyInfo(ManagedObject[])");
        int         i;

        //Return-value setup.
        MOChangeMgmtInfo[] mocmi = new MOChangeMgmtInfo[mo.length];

        //Call the single-MO version of this method as needed.
        for (i = 0; i < mo.length; i++)
            mocmi[i] = getConcurrencyInfo(mo[i], mode);

        Trace.trace(TRACE_MASKT, "-> UpdateUtilities.getConcurrencyInfo(ManagedObject[])");
        return mocmi;
    }    //end getConcurrencyInfo(ManagedObject[])
    





        /**
         *  Do all the dirty work of obtaining info on an Updateable Component,
         *    checking the concurrency status of it vs. the requested
         *    operation.
         *
         *  @param    uc      The Updateable Component entry to check.
         *  @param    mode    What type of operation are we concerned about?
         *
         *  @return    An object containing the relevent info.
         */

        public static synchronized UCConcurrencyInfo
            extractConcurrencyInfo(UpdateableComponent uc, int mode)
        {
        // Apply mode: no applicable changes when staged equals applied or staged <= 0; all
        // disruptive when the non-disruptive apply level equals applied or is -1, first disruptive
        // being applied + 1; all concurrent when it equals staged; otherwise split there. Example:
        // staged 5, applied 2, non-disruptive apply 3 gives SOME, last concurrent 3, first
        // disruptive 4.
        Trace.trace(TRACE_MASKT, "-> UpdateUtilities.extractConcurrencyInfo()");

        //Data needed.
        UCConcurrencyInfo    ucInfo = new UCConcurrencyInfo();

        //Levels to compare.
        int        stagedLevel;        
        int        appliedLevel;        
        int        committedLevel;
        int        ndApplyLevel;
        int        ndRejectLevel;

        //Storage for component being examined.
        ucInfo.setComponent(uc);

        //Level data needed for concurrency calculations.
        stagedLevel = uc.getStagedLevel();
        appliedLevel = uc.getAppliedLevel();
        committedLevel = uc.getCommittedLevel();
        ndApplyLevel = uc.getNonDisruptiveApplyLevel();
        ndRejectLevel = uc.getNonDisruptiveRejectLevel();

        Trace.trace(TRACE_MASKF, "   UpdateUtilities.extractConcurrencyInfo() - Updateable Component is [" + uc.getDisplayableId() + "], " + "mode is " + mode);
        Trace.trace(TRACE_MASKF, "   UpdateUtilities.extractConcurrencyInfo() - staged level is " + stagedLevel + ", " + "applied level is " + appliedLevel + ", " + "committed level is " + committedLevel);
        Trace.trace(TRACE_MASKF, "   UpdateUtilities.extractConcurrencyInfo() - non-disruptive apply level is " + ndApplyLevel + ", " + "non-disruptive reject level is " + ndRejectLevel);

        // The branch tests run in order, so staged equal to applied wins even when staged is 0 or
        // negative.
        if (GCI_MODE_APPLY == mode)
        {
            if (stagedLevel == appliedLevel) 
            {   // nothing to apply
                ucInfo.setStatus(UCConcurrencyInfo.UCCS_STATUS_NO_APPLICABLE_CHANGES);
                ucInfo.setLastConcurrent(-1);
                ucInfo.setFirstDisruptive(-1);
            }
            else if (0 >= stagedLevel)
            {   // nothing staged
                ucInfo.setStatus(UCConcurrencyInfo.UCCS_STATUS_NO_APPLICABLE_CHANGES);
                ucInfo.setLastConcurrent(-1);
                ucInfo.setFirstDisruptive(-1);
            }
            else if (appliedLevel == ndApplyLevel || ndApplyLevel == -1)
            {
                ucInfo.setStatus(UCConcurrencyInfo.UCCS_STATUS_ALL_CHANGES_DISRUPTIVE);
                ucInfo.setLastConcurrent(-1);
                ucInfo.setFirstDisruptive(appliedLevel + 1);
                }
            else if (stagedLevel == ndApplyLevel)
            {
                ucInfo.setStatus(UCConcurrencyInfo.UCCS_STATUS_ALL_CHANGES_CONCURRENT);
                ucInfo.setLastConcurrent(stagedLevel);
                ucInfo.setFirstDisruptive(-1);
            }
            else
            {
                ucInfo.setStatus(UCConcurrencyInfo.UCCS_STATUS_SOME_CHANGES_DISRUPTIVE);
                ucInfo.setLastConcurrent(ndApplyLevel);
                ucInfo.setFirstDisruptive(ndApplyLevel + 1);
            }
        }

        // Reject mode: no changes when committed equals applied; all disruptive when the
        // non-disruptive reject level is -1, with applied as first disruptive; all concurrent when
        // it is 1 or committed + 1. Example: committed 2, applied 5, non-disruptive reject 3 gives
        // ALL_CONCURRENT with last concurrent 3.
        if (GCI_MODE_REJECT == mode)
        {
            if (committedLevel == appliedLevel)
            {   // nothing applied
                ucInfo.setStatus(UCConcurrencyInfo.UCCS_STATUS_NO_APPLICABLE_CHANGES);
                ucInfo.setLastConcurrent(-1);
                ucInfo.setFirstDisruptive(-1);
            }
            else if (-1 == ndRejectLevel)
            {
            ucInfo.setStatus(UCConcurrencyInfo.UCCS_STATUS_ALL_CHANGES_DISRUPTIVE);
            ucInfo.setLastConcurrent(-1);
            ucInfo.setFirstDisruptive(appliedLevel);
            }
            else if (1 == ndRejectLevel)
            {
                ucInfo.setStatus(UCConcurrencyInfo.UCCS_STATUS_ALL_CHANGES_CONCURRENT);
                ucInfo.setLastConcurrent(1);
                ucInfo.setFirstDisruptive(-1);
            }
            else if (ndRejectLevel == (committedLevel + 1))
            {
                ucInfo.setStatus(UCConcurrencyInfo.UCCS_STATUS_ALL_CHANGES_CONCURRENT);
                ucInfo.setLastConcurrent(committedLevel + 1);
                ucInfo.setFirstDisruptive(-1);
            }
            else
            {
                ucInfo.setStatus(UCConcurrencyInfo.UCCS_STATUS_SOME_CHANGES_DISRUPTIVE);
                ucInfo.setLastConcurrent(ndRejectLevel);
                ucInfo.setFirstDisruptive(ndRejectLevel - 1);
            }
        }

        Trace.trace(TRACE_MASKF, "   UpdateUtilities.extractConcurrencyInfo() - Status is " + ucInfo.getStatus() + ", " + "Last concurrent value is " + ucInfo.getLastConcurrent() + ", " + "First disruptive value is " + ucInfo.getFirstDisruptive());

        Trace.trace(TRACE_MASKT, "<- UpdateUtilities.extractConcurrencyInfo()");

        return ucInfo;
    }    //end extractConcurrencyInfo()





    /**
     * Calls AuthInternalCodeChangeUtil.execute(true, null, null, null) on a new thread named
     * DisableChangeManagementOnError and returns at once, so the apply and reject recovery loops
     * run while it proceeds.
     */
    public void
        disableChangeManagementOnError()
    {

       Trace.trace(TRACE_MASKD, "-> UpdateUtilities.disableChangeManagementOnError()");

       Runnable disableRunnable = new Runnable()
       {
          public void run()
          {
        Trace.trace(TRACE_MASKT, "-> UpdateUtilities.disableRunnable.run()");

        AuthInternalCodeChangeUtil changeAuthUtil 
            = new AuthInternalCodeChangeUtil();

        //Disable change management.
        changeAuthUtil.execute(
        true,
        null,
        null,
        null);

        Trace.trace(TRACE_MASKT, "<- UpdateUtilities.disableRunnable.run()");
          }
       };
                
       // Started and not joined; nothing here waits for the thread to end.
       Thread disableThread 
                     = new Thread(disableRunnable, "DisableChangeManagementOnError");
       disableThread.start();

       Trace.trace(TRACE_MASKD, "<- UpdateUtilities.disableChangeManagementOnError()");
    }

    /**
     * Stores the change-management-disabled message and throws HException when the manager reports
     * updating is not fully enabled; otherwise returns with nothing changed.
     */
    public void
        ensureChangeManagementIsEnabled()
           throws HException
    {
        Trace.trace(TRACE_MASKD, "-> ensureChangeManagementIsEnabled()");

        // The message is stored before the throw so callers can fetch it through getLastMessage.
        if (false == manager.isUpdatingFullyEnabled())
        {
           setLastMessage(ERROR_CHANGE_MANAGEMENT_DISABLED);
           HException hexc = 
              new HException("Change Management Disabled");
           throw hexc;
        }
        Trace.trace(TRACE_MASKD, "<- ensureChangeManagementIsEnabled()");
    }


    /**
     * Reflects only the most recent apply or reject done by this instance; it is false again as
     * soon as another one begins.
     */
    public boolean
        isApplyOrRejectMultiPass()
    {
    Trace.trace(TRACE_MASKT, "<> isApplyOrRejectMultiPass()");
        return applyOrRejectIsMultiPass;
    }


    /**
     * True only when the manager reports every remote support system available.
     */
    public  boolean
                    isRsfAvailable()
           {
                Trace.trace(TRACE_MASKD, "<> isRsfAvailable()");
                return manager.areAllRemoteSupportSystemsAvailable();
           }




    /**
    *  Report whether a deferred shutdown request is pending.
    */

    public boolean isShutdownPending()
    {
       // A shutdown counts as pending when the deferred request list is non-null and has at least
       // one entry.
       Trace.trace(TRACE_MASKT, "-> isShutdownPending()");
 
       // The local ShutdownManager variable below shadows the manager field within this method.
       boolean shutdownPending = false;
 
 
       //Ask the shutdown manager for the current list of shutdown requests
       ShutdownManager manager = ShutdownManager.getShutdownManager();
       List requests = manager.queryDeferredRequests();
 
       //If the request list is not null, and has at least 1 entry in it,
       //a shutdown is pending.  We assume that the list only contains
       //shutdown requests.
 
       if ((requests != null) &&
           (requests.size() != 0))
       {
          shutdownPending = true;
       }
 
       Trace.trace(TRACE_MASKT, "<- isShutdownPending returns " 
                   + ((shutdownPending) ? "true" : "false"));
       return shutdownPending;
    }
                


    /**
     * When a deferred request exists, starts it and waits up to 60 seconds on this object's
     * monitor; if a shutdown is already running it waits the same. It returns after the wait
     * whether or not shutdown happened, and a notify from operationCompleted on this object can
     * end the wait early.
     */
    public void performShutdown()
    {
       Trace.trace(TRACE_MASKT, "-> performShutdown()");
 
       if (true == isShutdownPending())
       {
          try
          {
             ShutdownManager manager = ShutdownManager.getShutdownManager();

             // false means the request did not start, and the method returns without waiting.
             boolean started = manager.startDeferredRequest();

             Trace.trace(TRACE_MASKF, 
                 "startDeferredRequest returns " + 
                 ((started) ? "true" : "false"));

             if (true == started)
             {
                synchronized (this)
                {
                   try
                   {
                  Trace.trace(TRACE_MASKF, 
                              "Waiting for shutdown to happen");
                  // Holds this object's monitor only while waiting; wait releases it, so updater
                  // callbacks can still enter synchronized blocks.
                  wait(60000L);
                   }
                   catch (InterruptedException ie)
                   {
              Trace.trace(TRACE_MASKF,
                          "Wait has been interrupted.");
                   }
                }
             }
          }
          catch (ShutdownInProcessException exc)
          {
             Trace.trace(TRACE_MASKF,
                 "Shutdown is already in progress");
             synchronized (this)
             {
                try
                {
                   wait(60000L);
                }
                catch (InterruptedException ie)
                {
           
                }
             }
          }
          catch (IllegalStateException exc)
          {
             // This three-argument logError logs and stores the message but does not throw, so
             // performShutdown returns normally.
             logError("Tried to shutdown without a shutdown request.", (short)-2294, exc);
          }
       }


       Trace.trace(TRACE_MASKT, "<- performShutdown()");

    }
                



    //-------------------------------------------------------------------
    // Private methods:
    //-------------------------------------------------------------------


        /**
         *  Log an error we can recover from.  Post to the event logs.
         *
         *  @param    The string to set as the detail message of the 
         *                exception we will throw.
         *
         *  @param errorId - the short well known error code associated
         *                   this exception.
         *
         */
        private void
                logInfo(String errorString,
                    short   errorId)
           throws HException
    {
           // Writes an info-level log, stores the message for errorId and always throws, so every
           // call ends the caller unless caught there. The ids passed in this class map to the
           // shared MCL0009 key in setLastMessage.
           Trace.trace(TRACE_MASKF, "<> logInfo() - " + errorString);

           HException hexc = new HException(errorString);
           new FrameworkLog(logInfo,
                    errorId,
                    hexc).log(
                         FrameworkLogAttributes.INFO_LOG);

           setLastMessage(errorId);
           throw hexc;

    }


        /**
         *  Log an error we cannot recover from.
         *
         *  @param    The string to set as the detail message of the 
         *                exception we will throw.
         *
         *  @param errorId - the short well known error code associated
         *                   this exception.
         *
         */
        private void
                logError(String errorString,
                    short   errorId)
           throws HException
    {
           // Writes a log with default attributes, stores the message for errorId and always
           // throws; ids not listed in setLastMessage fall to the default key.
           Trace.trace(TRACE_MASKD, "-> logError()");
           Trace.trace(TRACE_MASKF, errorString);
           HException hexc = new HException(errorString);
           new FrameworkLog(logInfo,
                    errorId,
                    hexc).log();

           setLastMessage(errorId);
           throw hexc;
        }




    protected void
    logError(String errorString,
         short   errorId,
         Exception    hexc)
    {
        // Logs the given exception and stores the message but does not throw, so the caller
        // continues.
        Trace.trace(TRACE_MASKD, "-> logError()");
        Trace.trace(TRACE_MASKF, errorString);
        new FrameworkLog(logInfo,
                 errorId,
                 hexc).log();
    
           setLastMessage(errorId);
           Trace.trace(TRACE_MASKD, "<- logError()");
        }
    

        protected void
    setLastMessage(short errorId)
    {
           // Replaces any message already pending; the previous one is lost unless getLastMessage
           // read it first.
           Trace.trace(TRACE_MASKD, "-> setLastMessage()");

           String          bundleName;
           String          key;

           bundleName = new String("com/ibm/hwmca/base/res/message");

           // -2304, -2303, -2301, -2300 and -2299 share one key; the two private ids have their
           // own keys.
           switch (errorId)
           {
              case -2304:
              case -2303:
              case -2301:
              case -2300:
              case -2299:
              key = new String("MCL0009");
              break;

              case ERROR_CHANGE_MANAGEMENT_DISABLED:
              key = new String("MCL0050");
              break;

              case NO_REMOTE_UPDATES_AVAILABLE:
              key = new String("MCL0035");
              break;  

              // Every other id, including the timeout and failure ids passed to logError, maps to
              // this default key.
              default:
              key = new String("MCFPATCH");
           }

           message = new MessageText(bundleName,
                                     key); 
        
        Trace.trace(TRACE_MASKD, "<> setLastMessage() - errorId = "
                                 + errorId
                          + ", message key is ["
                          + key
                          + "]");
    }


    private void sleep(int sec)
    throws HException
    {
    // Convert to msec.  Now, sleep() time isn't entirely reliable in
    // Java.  It wakes up early (and possibly late as well).
    // In order to guarantee sleeping at least as long as
    // requested, we need to check to see if we are truly through.
    // Thus, use a while() loop.
    long msecToWait = sec * 1000;
    long starting, ending;
    while (msecToWait > 0)
        {
        starting = System.currentTimeMillis();
        try
           {
           Thread.sleep(msecToWait);
            }
        catch(InterruptedException e)
           {
           // ignore, of course
            }
        ending = System.currentTimeMillis();
        msecToWait -= (ending - starting);
            }
    
        }







    //This is called when an updater posts some sort of interim status.
    public void
        operationProgressing(UpdaterEvent event)
    {
       // Forwards an updater's interim message as a ProgressUpdateEvent only while inProgressId is
       // set; otherwise the event is discarded.
       Trace.trace(TRACE_MASKT, "-> operationProgressing()");
       if (inProgressId != null)
       {
    //data used to create the event for progress status
    ProgressData data = new ProgressData(event.getMessage(),
                   300L,
                   0);
          ProgressUpdateEvent progressEvent =
             new ProgressUpdateEvent(data,
                  inProgressId);
    taskletListener.updateProgress(progressEvent); 
       }
    
       Trace.trace(TRACE_MASKT, "<- operationProgressing()");
    }



    /**
    * This is called when an updater sends completion information.
    */

    public void
    operationCompleted(UpdaterEvent event)
    {
       // Maps the updater's completion onto a progress status, records failure or received
       // collections, forwards completion when inProgressId is set, and finally decrements
       // processingUpdaters and notifies the waiting operation.
       Trace.trace(TRACE_MASKT, "-> operationCompleted()");
       
       ProgressData data = new ProgressData();
    
       //check to see if the remote import method failed or not
       //by interpretting the operation status of the data
       int eventStatus = event.getCompletionStatus();
       Trace.trace(TRACE_MASKD, "eventStatus=" + eventStatus);
       
       //Map the updater status onto a progress completion status.
       int completionStatus = ProgressData.COMPLETED_STATUS_FAILED;
       // Successful maps to SUCCESS, unsuccessful to FAILED, canceled to CANCELED and pending
       // restart to WARNINGS; any other value keeps the FAILED default.
       if (eventStatus == UpdaterEvent.COMPLETION_SUCCESSFUL)
       {
    completionStatus = ProgressData.COMPLETED_STATUS_SUCCESS;
       }
       if (eventStatus == UpdaterEvent.COMPLETION_UNSUCCESSFUL)
       {
   completionStatus = ProgressData.COMPLETED_STATUS_FAILED;
       }
       if (eventStatus == UpdaterEvent.COMPLETION_CANCELED)
       {
   completionStatus = ProgressData.COMPLETED_STATUS_CANCELED;
       }
       if (eventStatus == UpdaterEvent.COMPLETION_PENDING_RESTART)
       {
   completionStatus = ProgressData.COMPLETED_STATUS_WARNINGS;
       }
    
       Trace.trace(TRACE_MASKD, "completionStatus=" + completionStatus);
    
       // A failure's message replaces any stored one and is what the waiting operation later
       // reports.
       if (completionStatus == ProgressData.COMPLETED_STATUS_FAILED)
       {
    remoteMethodFailed = true;
    message = event.getMessage();
    Trace.trace(TRACE_MASKF, "Failure message = " + message);
       }
       else
       {
    // Canceled and pending-restart completions also count their collections, so either can set
    // gotUpdateCollections.
    List collections = event.getImportedUpdateCollections();
    if (null != collections)
          {
       if (collections.size() > 0)
       {
                  gotUpdateCollections = true;
       }
    }
    collections = event.getExportedUpdateCollections();
    if (null != collections)
    {
                  if (collections.size() > 0)
            {
                        gotUpdateCollections = true;
       }
           }
       }

       // Completion is forwarded only while a progress task id is set, which only the media export
       // does.
       if (inProgressId != null)
       {
    data.setCompletionStatus(completionStatus);
          ProgressUpdateEvent progressEvent =
             new ProgressUpdateEvent(data,
         inProgressId);
    taskletListener.updateProgress(progressEvent); 
       }
    
       // Done last, so the waiting thread sees remoteMethodFailed, message and
       // gotUpdateCollections already set when it reacquires the monitor.
       synchronized (this)
       {
          processingUpdaters--;
          notify();
       }
    
       Trace.trace(TRACE_MASKT, "<- operationCompleted()");
    
    }

    /**
     * Read bytes until the BufferedInputStream has filled up the
     *  buffer array or reaches EOF.  Exceptions are not caught here.
     */

    public static void readFully(BufferedInputStream instream, byte[] buffer)
        throws IOException
    {
        // Fills the whole buffer, or as much as the stream holds.
        readFully(instream,buffer,buffer.length);
    }

    /**
     * Read numberOfBytes bytes until the BufferedInputStream has filled up
     * the buffer array or reaches EOF.  Exceptions are not caught here.
     */

    public static void readFully(BufferedInputStream instream, byte[] buffer, int numberOfBytes)
        throws IOException
    {
        // Keeps calling read for the remainder because one read may return fewer bytes; 10
        // requested arriving as 4 and then 6 takes two calls. At end of stream it stops and
        // returns normally, leaving buffer bytes past those read unchanged.
        Trace.trace(TRACE_MASKT, "-> readFully()");

        //The number of bytes read in this call of this method
        int allBytesRead = 0;

        while (allBytesRead < numberOfBytes) 
        {
            //The number of bytes read in this iteration of the while loop
            int bytesRead = instream.read(buffer, allBytesRead, numberOfBytes - allBytesRead);
            // read returns -1 at end of stream; any non-negative count is added and the loop
            // continues.
            if (bytesRead < 0)
            {
                //End of stream reached.
                break;
            }
            allBytesRead += bytesRead; 
            Trace.trace(TRACE_MASKD, "<- read() read " + bytesRead + " bytes.");
        }

        Trace.trace(TRACE_MASKT, "<- readFully() read " + allBytesRead + " bytes.");

    }

    /**
     * Formats requested levels as space-separated component.level text with at least three digits,
     * -1 shown as ALL; levels X at -1 and Y at 12 give X.ALL Y.012. An empty list gives an empty
     * string.
     */
    public String convertUpdateListToLogString(List levelsToProcess)
    {
       Trace.trace(TRACE_MASKT, "-> UpdateUtilities.convertUpdateListToLogString()");
       String logInfo = null;

       NumberFormat nf = NumberFormat.getInstance();
       nf.setMinimumIntegerDigits(3);

       ListIterator counterOfStreams 
                       = levelsToProcess.listIterator();
       while (counterOfStreams.hasNext())
       {
          UpdateLevel thisStream 
                  = (UpdateLevel)counterOfStreams.next();
          String ecNumber
                  = thisStream.getUpdateableComponentECNumber();

          int level = thisStream.getLevel();

          String levelStr = "";
          // -1 is the everything request built by the no-argument operations.
          if (-1 == level)
          {
             levelStr = "ALL";
          }
          else
          {
             levelStr = nf.format(level);
          }

          if (null == logInfo)
          {
             logInfo =  ecNumber + "." + levelStr;
          }
          else
          {
             logInfo = logInfo 
                   + " " + ecNumber
                   + "." + levelStr;
          }

       }

       // Callers put this into event substitution text, so an empty list yields an empty string,
       // never null.
       if (null == logInfo)
       {
          logInfo = "";
       }

      Trace.trace(TRACE_MASKT, "<- UpdateUtilities.convertUpdateListToLogString() - [" + logInfo + "]");

       return logInfo;
    }






}
