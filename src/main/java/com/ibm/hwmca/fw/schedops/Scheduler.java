package com.ibm.hwmca.fw.schedops;

import java.util.List;

/**
 *  This interface defines the definition of the shared Scheduler functionality.
 *
 *  Beans and other methods which utilize schedulable operations will
 *  use this interface to solicit lists and/or add scheduled ops.
 *
 */

public interface Scheduler {
    /* 
     * NAME:        addScheduledOperation
     * DESCRIPTION: Adds an operation to the collection of currently scheduled 
     *              operations.
     * INPUTS:      operation of the scheduled operation
     * OUTPUTS:     none.
     */

    public abstract void addScheduledOperation(
        ScheduledOperation operation) throws SchedulerException;

    /* 
     * NAME:        removeScheduledOperation 
     * DESCRIPTION: Removes an entry from the list of scheduled operations.
     * INPUTS:      operation of the scheduled operation identifier
     * OUTPUTS:     none.
     */

    public abstract void removeScheduledOperation(
        ScheduledOperation operation) throws SchedulerException;

    /*
     * NAME:        getScheduledOperations
     * DESCRIPTION: Returns the list of scheduled operations for 
     *              this target as a List of Schedulables.
     * INPUTS:      target for the active scheduled operations
     * OUTPUTS:     List containing the Schedulables for the operations 
     */

    public abstract List getScheduledOperations(
        OperationTarget target) throws SchedulerException;

    /*
     * NAME:        getScheduledOperations 
     * DESCRIPTION: Returns the list of scheduled operations of 
     *              a particular Schedulable for some target as a List.
     * INPUTS:      target for the active scheduled operations
     * OUTPUTS:     List containing the Schedulables for the operations
     */

    public abstract List getScheduledOperations(
        OperationTarget target, Schedulable op) throws SchedulerException;

}
