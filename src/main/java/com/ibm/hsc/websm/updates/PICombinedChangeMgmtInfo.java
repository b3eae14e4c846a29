/*
 * Combines per-managed-object change management entries into one CEC/Power concurrency status,
 * default install type, target-selected flag and I/O status, which callers read through the
 * getters. combineCecPowerInfo looks at the entries selected for CEC/Power and folds their
 * statuses into three flags, then picks a single status from them. combineIoInfo asks the owner of
 * each entry's update target for its I/O impact summary and folds those the same way. The status
 * fields change only inside these two combine methods, because their setters are private. The
 * first combineCecPowerInfo call also fixes the initial status that isCecPowerUpdates reads, so
 * later calls do not change that answer.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

/**
 * Class PICombinedChangeMgmtInfo contains combined change management information
 * to be used internally.
 *
 */
public class PICombinedChangeMgmtInfo implements Serializable {
    /**
     * Trace masks, going by their use: T marks method entry and exit, F marks per-entry flow
     * messages, and D marks detailed values and accessor traces.
     */
    private static final String TRACE_MASKT = "XUPDSCCT";
    private static final String TRACE_MASKF = "XUPDSCCF";
    private static final String TRACE_MASKD = "XUPDSCCD";

    /**
     * Combined CEC/Power concurrency statuses; combineCecPowerInfo also compares each entry's
     * getStatus() value against these constants.
     */
    public static final int SCCS_STATUS_UNKNOWN = 0;
    public static final int SCCS_STATUS_NO_APPLICABLE_CHANGES = 1;
    public static final int SCCS_STATUS_ALL_CHANGES_CONCURRENT = 2;
    public static final int SCCS_STATUS_ALL_CHANGES_DISRUPTIVE = 3;
    public static final int SCCS_STATUS_SOME_CHANGES_CONCURRENT = 4;
    public static final int SCCS_STATUS_NO_TARGETS_SELECTED = 5;

    /**
     * Default install types, chosen alongside the concurrency status; only apply mode stores one.
     */
    public static final int SCCS_INSTALL_TYPE_UNKNOWN = 0;
    public static final int SCCS_INSTALL_TYPE_CONCURRENT = 1;
    public static final int SCCS_INSTALL_TYPE_DEFERRED = 2;
    public static final int SCCS_INSTALL_TYPE_DISRUPTIVE = 3;

    /**
     * I/O statuses use their own numbering, separate from the CEC/Power one, so value 2 here means
     * none selected while 2 among the CEC/Power statuses means all changes concurrent.
     */
    public static final int SCCS_IO_STATUS_NO_APPLICABLE_CHANGES = 1;
    public static final int SCCS_IO_STATUS_ALL_CHANGES_CONCURRENT = 3;
    public static final int SCCS_IO_STATUS_TAKE_OFFLINE = 4;
    public static final int SCCS_IO_STATUS_NONE_SELECTED = 2;

    /**
     * Mode given to combineCecPowerInfo; reject mode leaves the default install type as it was.
     */
    public static final int SCCS_MODE_APPLY = 1;
    public static final int SCCS_MODE_REJECT = 2;

    private int mode = SCCS_MODE_APPLY;

    private int cecPowerConcurrencyStatus = SCCS_STATUS_UNKNOWN;
    /**
     * Holds the status from the first combineCecPowerInfo call only; later calls update
     * cecPowerConcurrencyStatus but not this field.
     */
    private int cecPowerInitConcurStatus = SCCS_STATUS_UNKNOWN;
    /**
     * Package-visible flag that keeps the initial status from being overwritten after the first
     * pass.
     */
    boolean firstPassCompletedFlag = false;
    private int cecPowerDefaultInstallType = SCCS_INSTALL_TYPE_UNKNOWN;
    private boolean cecPowerTargetSelectedFlag = false;

    /**
     * Starts at no applicable changes, so isIoUpdates returns false until combineIoInfo runs.
     */
    private int ioStatus = SCCS_IO_STATUS_NO_APPLICABLE_CHANGES;

    /**
     * Public, so callers can set the mode on its own, but combineCecPowerInfo overwrites it with
     * its mode argument.
     */
    public void setMode(int value)
    {
        mode = value;
        Trace.trace(TRACE_MASKD,
               "<> PICombinedChangeMgmtInfo.setMode()");
    }

    public int getMode()
    {
        Trace.trace(TRACE_MASKD,
               "<> PICombinedChangeMgmtInfo.getMode()");
        return mode;
    }

    private void setCecPowerConcurrencyStatus(int status)
    {
        cecPowerConcurrencyStatus = status;
        Trace.trace(TRACE_MASKD,
               "<> PICombinedChangeMgmtInfo.setCecPowerConcurrencyStatus()");
    }

    public int getCecPowerConcurrencyStatus()
    {
        Trace.trace(TRACE_MASKD,
               "<> PICombinedChangeMgmtInfo.getCecPowerConcurrencyStatus()");
        return cecPowerConcurrencyStatus;
    }

    private void setCecPowerInitConcurStatus(int status)
    {
        cecPowerInitConcurStatus = status;
        Trace.trace(TRACE_MASKD,
               "<> PICombinedChangeMgmtInfo.setCecPowerInitConcurStatus()");
    }

    public int getCecPowerInitConcurStatus()
    {
        Trace.trace(TRACE_MASKD,
               "<> PICombinedChangeMgmtInfo.getCecPowerInitConcurStatus()");
        return cecPowerInitConcurStatus;
    }

    private void setCecPowerDefaultInstallType(int type)
    {
        cecPowerDefaultInstallType = type;
        Trace.trace(TRACE_MASKD,
               "<> PICombinedChangeMgmtInfo.setCecPowerDefaultInstallType()");
    }

    public int getCecPowerDefaultInstallType()
    {
        Trace.trace(TRACE_MASKD,
               "<> PICombinedChangeMgmtInfo.getCecPowerDefaultInstallType()");
        return cecPowerDefaultInstallType;
    }

    private void setCecPowerTargetSelectedFlag(boolean flag)
    {
        cecPowerTargetSelectedFlag = flag;
        Trace.trace(TRACE_MASKD,
               "<> PICombinedChangeMgmtInfo.setCecPowerTargetSelectedFlag()");
    }

    public boolean isCecPowerTargetSelected()
    {
        Trace.trace(TRACE_MASKD,
               "<> PICombinedChangeMgmtInfo.isCecPowerTargetSelected()");
        return cecPowerTargetSelectedFlag;
    }

    private void setIoStatus(int status)
    {
        ioStatus = status;
        Trace.trace(TRACE_MASKD,
               "<> PICombinedChangeMgmtInfo.setIoStatus()");
    }

    public int getIoStatus()
    {
        Trace.trace(TRACE_MASKD,
               "<> PICombinedChangeMgmtInfo.getIoStatus()");
        return ioStatus;
    }

    /**
     * Reads the initial status, not the current one, so the answer comes from the first combine
     * pass. Before any pass the status is UNKNOWN (0), which is not NO_APPLICABLE_CHANGES (1), so
     * this returns true.
     */
    public boolean isCecPowerUpdates()
    {
        Trace.trace(TRACE_MASKD,
               "<> PICombinedChangeMgmtInfo.isCecPowerUpdates()");
        return (cecPowerInitConcurStatus != SCCS_STATUS_NO_APPLICABLE_CHANGES);
    }

    /**
     * True for every I/O status except no applicable changes, including NONE_SELECTED.
     */
    public boolean isIoUpdates()
    {
        Trace.trace(TRACE_MASKD,
               "<> PICombinedChangeMgmtInfo.isIoUpdates()");
        return (ioStatus != SCCS_IO_STATUS_NO_APPLICABLE_CHANGES);
    }

    /**
     * Folds the statuses of selected entries into one result. A mix of concurrent and disruptive
     * entries, or any SOME_CHANGES_CONCURRENT entry, gives SOME_CHANGES_CONCURRENT; only
     * concurrent entries give ALL_CHANGES_CONCURRENT; only disruptive or no-targets entries give
     * ALL_CHANGES_DISRUPTIVE; no counted entry gives NO_APPLICABLE_CHANGES. Example: statuses 3
     * then 2 set allDisruptive, then allConcurrent together with someOfEach, giving status 4 and a
     * concurrent install type.
     */
    public void combineCecPowerInfo(PIMOChangeMgmtInfo[] changeInfo,
                                    int mode)
    {
        Trace.trace(TRACE_MASKT,
               "-> PICombinedChangeMgmtInfo.combineCecPowerInfo()");

        // The mode argument replaces any mode set earlier, and below it decides whether the
        // install type is stored.
        this.setMode(mode);

        // Initialize flags.
        boolean allConcurrentFlag = false;
        boolean allDisruptiveFlag = false;
        boolean someOfEachFlag = false;
        boolean targetSelectedFlag = false;

        // Unselected entries are only traced. An empty array, or one with no selected entry,
        // leaves every flag false, which gives NO_APPLICABLE_CHANGES and a false target-selected
        // flag.
        for (int i=0; i<changeInfo.length; i++)
        {
            Trace.trace(TRACE_MASKF,
                   "   PICombinedChangeMgmtInfo.combineCecPowerInfo() - element " + i +
                   " is for managed object " + changeInfo[i].getName());
            if (changeInfo[i].isSelectedForCecPower())
            {
                // Set for any selected entry, even one whose status falls to the default case.
                targetSelectedFlag = true;
                int changeMgmtStatus = changeInfo[i].getStatus();
                //Got the status so lets examine it to determine if there are
                //concurrent updates for CEC/Power
                switch(changeMgmtStatus)
                {
                    case SCCS_STATUS_ALL_CHANGES_CONCURRENT:
                        Trace.trace(TRACE_MASKD,
                                "  [combineCecPowerInfo()] Got to A");
                        {
                        allConcurrentFlag = true;

                        // Checking the disruptive flag here, and the concurrent flag in the
                        // disruptive branch, catches a mix whichever kind of entry comes first.
                        if (allDisruptiveFlag)
                            //Some disruptive and concurrent therefore mixture.
                            someOfEachFlag = true;
                        } break;
                    // No break here: ALL_CHANGES_DISRUPTIVE falls through into the
                    // NO_TARGETS_SELECTED case, so both count as disruptive.
                    case SCCS_STATUS_ALL_CHANGES_DISRUPTIVE:
                        Trace.trace(TRACE_MASKD,
                                "  [combineCecPowerInfo()] Got to B");
                    case SCCS_STATUS_NO_TARGETS_SELECTED:
                        Trace.trace(TRACE_MASKD,
                                "  [combineCecPowerInfo()] Got to C");
                        {
                        allDisruptiveFlag = true;

                        if (allConcurrentFlag)
                            someOfEachFlag = true;
                        }
                        break;
                    // Sets the mixed flag directly, and that flag outranks the other two in the
                    // final choice.
                    case SCCS_STATUS_SOME_CHANGES_CONCURRENT:
                        Trace.trace(TRACE_MASKD,
                                "  [combineCecPowerInfo()] Got to D");
                        someOfEachFlag = true;
                        break;
                    // UNKNOWN, NO_APPLICABLE_CHANGES and any other value leave all flags
                    // unchanged.
                    default:
                    {
                        Trace.trace(TRACE_MASKD,
                                "  [combineCecPowerInfo()] Got to E");
                    }
                } // switch

                Trace.trace(TRACE_MASKD,
                    "   PICombinedChangeMgmtInfo.combineCecPowerInfo() - Concurrency status is " +
                        changeMgmtStatus +
                        ", flags are (allConcurrent, allDisruptive, someOfEach) " +
                        allConcurrentFlag + ", " + allDisruptiveFlag + ", " +
                        someOfEachFlag);
            }
            else
            {
                Trace.trace(TRACE_MASKD,
                    "   PICombinedChangeMgmtInfo.combineCecPowerInfo() - Not selected for CEC/Power updating.");
            }

        } // for

        // We have all info from each ChangeMgmtInfo now set final status to the appropriate value
        int finalConcurrencyStatus;
        int finalInstallType;

        // The order of these checks sets priority: a mix first, then all concurrent, then all
        // disruptive.
        if( someOfEachFlag )
        {
            finalConcurrencyStatus = SCCS_STATUS_SOME_CHANGES_CONCURRENT;
            finalInstallType = SCCS_INSTALL_TYPE_CONCURRENT;
        }
        else if( allConcurrentFlag )
        {
            finalConcurrencyStatus = SCCS_STATUS_ALL_CHANGES_CONCURRENT;
            finalInstallType = SCCS_INSTALL_TYPE_CONCURRENT;
        }
        else if( allDisruptiveFlag )
        {
            finalConcurrencyStatus = SCCS_STATUS_ALL_CHANGES_DISRUPTIVE;
            finalInstallType = SCCS_INSTALL_TYPE_DISRUPTIVE;
        }
        else
        {
            // Nothing was counted, yet the install type still defaults to concurrent.
            finalConcurrencyStatus = SCCS_STATUS_NO_APPLICABLE_CHANGES;
            finalInstallType = SCCS_INSTALL_TYPE_CONCURRENT;
        }

        this.setCecPowerConcurrencyStatus(finalConcurrencyStatus);
        // Only the first call records the initial status; this method never clears the flag.
        if( ! this.firstPassCompletedFlag )
        {
            this.setCecPowerInitConcurStatus(finalConcurrencyStatus);
            this.firstPassCompletedFlag = true;
        }

        // In reject mode the install type keeps whatever an earlier apply-mode call stored, or
        // UNKNOWN if there was none.
        if (mode == SCCS_MODE_APPLY)  // Not for reject mode
        {
            this.setCecPowerDefaultInstallType(finalInstallType);
        }
        // Taken from this call alone, replacing any earlier value.
        this.setCecPowerTargetSelectedFlag(targetSelectedFlag);

        Trace.trace(TRACE_MASKF,
                "<- PICombinedChangeMgmtInfo.combineCecPowerInfo() - CEC/Power concurrency status is " +
            getCecPowerConcurrencyStatus() +
            ", default install type is " + getCecPowerDefaultInstallType() +
                ", target selection status is " + isCecPowerTargetSelected() +
                ", mode is " + getMode());

        Trace.trace(TRACE_MASKT,
               "<- PICombinedChangeMgmtInfo.combineCecPowerInfo()");
    }  // combineCecPowerInfo()


    /**
     * Every entry counts here, whether or not it is selected for CEC/Power. The owner of each
     * entry's update target supplies the I/O impact summary; entries with no target or owner are
     * skipped.
     */
    public void combineIoInfo(PIMOChangeMgmtInfo[] changeInfo)
    {
        Trace.trace(TRACE_MASKT,
               "-> PICombinedChangeMgmtInfo.combinedIoInfo()");

        // Initialize flags.
        boolean allConcurrentFlag = false;
        // Each flag records that some owner reported that summary; a summary of NONE_SELECTED (2)
        // or any unlisted value sets no flag.
        boolean takeOfflineSystemFlag = false;
        boolean noApplicableChangesFlag = false;
        ManagedObject mo;
        PIUpdatesOwner piUpdatesOwner;

        for (int indx=0; indx<changeInfo.length; indx++)
        {
            Trace.trace(TRACE_MASKF,
                   "   PICombinedChangeMgmtInfo.combinedIoInfo() - element " + indx +
                   " is for managed object " + changeInfo[indx].getName());

            Trace.trace(TRACE_MASKF,
                        "   PICombinedChangeMgmtInfo.combinedIoInfo() - now get target");
            mo = changeInfo[indx].getUpdateTarget();
            if (mo == null)
            {
                Trace.trace(TRACE_MASKF,
                       "   PICombinedChangeMgmtInfo.combinedIoInfo() - target is null");
                continue;
            }

            Trace.trace(TRACE_MASKF,
                        "   PICombinedChangeMgmtInfo.combinedIoInfo() - now get owner");
            piUpdatesOwner = UpdatePanelUtilities.getPIOwnerForManagedObject(mo);
            if (piUpdatesOwner == null)
            {
                Trace.trace(TRACE_MASKF,
                            "   PICombinedChangeMgmtInfo.combinedIoInfo() - owner is null");
                continue;
            }

            Trace.trace(TRACE_MASKF,
                        "   PICombinedChangeMgmtInfo.combinedIoInfo() - now get io status");
            // The value is compared against the SCCS_IO_STATUS constants, not the CEC/Power ones.
            int changeMgmtStatus = piUpdatesOwner.getIoImpactSummary();
            //Got the status so lets examine it to determine if there are
            //concurrent updates for I/O
            switch(changeMgmtStatus)
            {
                case SCCS_IO_STATUS_NO_APPLICABLE_CHANGES:
                {
                    noApplicableChangesFlag = true;
                    break;
                }
                case SCCS_IO_STATUS_TAKE_OFFLINE:
                {
                    takeOfflineSystemFlag = true;
                    break;
                }
                case SCCS_IO_STATUS_ALL_CHANGES_CONCURRENT:
                {
                    allConcurrentFlag = true;
                    break;
                }
            }

            Trace.trace(TRACE_MASKD,
                "   PICombinedChangeMgmtInfo.combinedIoInfo() - I/O status is " +
                    changeMgmtStatus +
                    ", flags are (allIoConcurrent, takeOffline) " +
                    allConcurrentFlag + ", " + takeOfflineSystemFlag
                    );
        }

        // We have all ChangeMgmtInfo flags now set final status to the appropriate value

        int finalStatus;

        // Take-offline outranks all-concurrent, which outranks no-applicable-changes. With no flag
        // set, including an empty array or every entry skipped, the result is NONE_SELECTED.
        // Example: summaries 1 and 3 give 3, and adding a 4 gives 4.
        if (takeOfflineSystemFlag)
        {
            finalStatus = SCCS_IO_STATUS_TAKE_OFFLINE;
        }
        else
        {
            if (allConcurrentFlag)
            {
                finalStatus = SCCS_IO_STATUS_ALL_CHANGES_CONCURRENT;
            }
            else
            {
                finalStatus = noApplicableChangesFlag ?
                              SCCS_IO_STATUS_NO_APPLICABLE_CHANGES :
                              SCCS_IO_STATUS_NONE_SELECTED;
            }
        }

        this.setIoStatus(finalStatus);

        Trace.trace(TRACE_MASKF,
                   "<- PICombinedChangeMgmtInfo.combinedIoInfo() - I/O status is " + getIoStatus());

        Trace.trace(TRACE_MASKT,
               "<- PICombinedChangeMgmtInfo.combinedIoInfo()");
    }  // combineIoInfo()

    /**
     * Scans the given array, not stored state, and stops at the first entry selected for
     * CEC/Power; an empty array gives false.
     */
    public boolean isAnyCecPowerUpdateSelected(
            PIMOChangeMgmtInfo[] changeInfo)
    {
        boolean isSomeSelected = false;

        for (int indx=0; indx<changeInfo.length; indx++)
        {
            if (changeInfo[indx].isSelectedForCecPower())
            {
                isSomeSelected = true;
                break;  // out of for
            }
        }

        return isSomeSelected;
    }

    /**
     * Based on the stored ioStatus, so it reflects the last combineIoInfo call; of the values that
     * method stores, only ALL_CHANGES_CONCURRENT (3) and TAKE_OFFLINE (4) give true.
     */
    public boolean isAnyIoUpdateSelected()
    {
        boolean isUpdateSelected = false;

        if ((ioStatus != SCCS_IO_STATUS_NO_APPLICABLE_CHANGES) &&
            (ioStatus != SCCS_IO_STATUS_NONE_SELECTED))
        {
            isUpdateSelected = true;
        }

        return isUpdateSelected;
    }


}  // class
