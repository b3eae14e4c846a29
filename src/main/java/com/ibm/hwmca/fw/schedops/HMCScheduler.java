/*
 * Holds the single scheduler for HMC-scope operations and mirrors its in-memory inventory, kept by
 * AbstractScheduler, in the persistence store under the ScheduledOperation namespace. The first
 * call to getHMCScheduler builds the instance and reloads the stored operations into the
 * inventory. Adding, removing, completing or expiring an operation changes it in memory first and
 * writes or deletes its stored copy second. Persistence failures are only traced or logged and
 * never undo the in-memory change, so after an error the memory and the store can disagree.
 */
package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Scheduler for HMC-scope Schedulable objects.
 * @see HMCSchedulable
 */
public class HMCScheduler extends AbstractScheduler
{
    // Trace constants
    private static final String CLASS_NAME = "[HMCScheduler] ";
    private static final String TRACE_MASKT = "XTIMxxxT";
    private static final String TRACE_MASKF = "XTIMxxxF";
    private static final String TRACE_MASKD = "XTIMxxxD";

    // Singleton resources
    private static HMCScheduler INSTANCE;
    /**
     * Set to true only after the persisted operations have been loaded, and only under loadedLock,
     * so the load runs once.
     */
    private static boolean loaded = false;
    private static Object loadedLock = new Object ();

    private HMCScheduler ()
    {
        super ();
    }

    public static HMCScheduler getHMCScheduler ()
    {
        Trace.trace (TRACE_MASKT, CLASS_NAME + ">> getHMCScheduler()");
        // Creation and reload both run inside the lock, so a concurrent first caller waits until
        // loading finishes and never gets a half-filled inventory.
        synchronized (loadedLock)
        {
            if (loaded == false)
            {
                INSTANCE = new HMCScheduler ();
                INSTANCE.readAllPersistedScheduledOperations ();
                loaded = true;
            }
        }

        Trace.trace (TRACE_MASKT, CLASS_NAME + "<< getHMCScheduler()");
        return (INSTANCE);
    }

    /**
     * Accepts only an operation whose target returns this scheduler and whose schedulable
     * implements HMCSchedulable. A null operation raises IllegalArgumentException, and either
     * mismatch raises SchedulerException.
     */
    public void addScheduledOperation (ScheduledOperation schedop) throws SchedulerException
    {
        Trace.trace (TRACE_MASKT, CLASS_NAME + ">> addScheduledOperation()");
        if (schedop == null)
        {
            throw new IllegalArgumentException ("Illegal null value");
        }
        else if (schedop.getOperationTarget ().getScheduler () != this)
        {
            throw new SchedulerException ("Illegal scheduled operation");
        }
        else if (schedop.getSchedulable () instanceof HMCSchedulable == false)
        {
            throw new SchedulerException ("Illegal scheduled operation");
        }
        else
        {
            super.addScheduledOperation (schedop);
            // The operation stays scheduled even if writing it out fails; the failure is only
            // traced.
            try
            {
                schedop.persist ();
            }
            catch (Exception exception)
            {
                Trace.trace (TRACE_MASKF, exception);
            }
        }

        Trace.trace (TRACE_MASKT, CLASS_NAME + "<< addScheduledOperation()");
    }

    public void removeScheduledOperation (ScheduledOperation schedop) throws SchedulerException
    {
        Trace.trace (TRACE_MASKT, CLASS_NAME + ">> removeScheduledOperation()");
        // If the superclass removal throws, the stored copy is left in place and the exception
        // reaches the caller.
        super.removeScheduledOperation (schedop);
        try
        {
            schedop.unpersist ();
        }
        catch (Exception exception)
        {
            Trace.trace (TRACE_MASKF, exception);
        }

        Trace.trace (TRACE_MASKT, CLASS_NAME + "<< removeScheduledOperation()");
    }
    
    public void markDisruptiveOperationComplete (ScheduledOperation schedop) throws SchedulerException
    {
        Trace.trace (TRACE_MASKT, CLASS_NAME + ">> markDisruptiveOperationComplete()");
        // The inventory maps a scheduled operation to its task. It is read under the superclass's
        // inventoryLock, but the checks and changes below run outside that lock.
        AbstractScheduler.SchedulerTask task = null;
        synchronized (inventoryLock)
        {
            task = (AbstractScheduler.SchedulerTask)inventory.get (schedop);
        }
        if (task == null)
        {
            throw new SchedulerException ("Operation not currently scheduled");
        }

        // An operation counts as executing only when it has a last execution date and its last
        // status is false. A null date or a true status raises SchedulerException. Otherwise its
        // task is cancelled, its status is set to true and the change is persisted.
        if (schedop.getLastExecutionDate() == null || schedop.getLastExecutionStatus() == true)
        {
            throw new SchedulerException ("Operation not currently executing");
        }
        else
        {
            task.cancel ();
            schedop.setLastExecutionStatus (true);
            try
            {
                schedop.persist ();
            }
            catch (Exception exception)
            {
                Trace.trace (TRACE_MASKF, exception);
            }
        }

        Trace.trace (TRACE_MASKT, CLASS_NAME + "<< markDisruptiveOperationComplete()");
    }

    protected void expireScheduledOperation (ScheduledOperation schedop)
    {
        Trace.trace (TRACE_MASKT, CLASS_NAME + ">> expireScheduledOperation()");

        // The superclass expiry runs first. The stored copy is deleted afterwards so the operation
        // is not reloaded, and a failed delete is only traced.
        super.expireScheduledOperation (schedop);
        try
        {
            schedop.unpersist ();
        }
        catch (Exception exception)
        {
            Trace.trace (TRACE_MASKF, exception);
        }
        
        Trace.trace (TRACE_MASKT, CLASS_NAME + "<< expireScheduledOperation()");
    }

    /**
     * Called from getHMCScheduler. If the child names cannot be read, the error is logged with the
     * namespace and the list stays empty, so nothing is loaded. Each stored entry is added through
     * the superclass, which skips this class's target checks and does not write the entry out
     * again.
     */
    private synchronized void readAllPersistedScheduledOperations ()
    {
        Trace.trace (TRACE_MASKT, CLASS_NAME + ">> readAllPersistedScheduledOperations()");

        String namespace = ScheduledOperation.getPersistenceNameSpace ();
        PersistenceManager manager = PersistenceManager.getPersistenceManager ();

        List names = new ArrayList ();
        try
        {
            names = manager.readChildrenNames (namespace);
        }
        catch (Exception exception)
        {
            Trace.trace (TRACE_MASKF, CLASS_NAME + "   Error reading persisted scheduled operations");
            FrameworkLog log = new FrameworkLog (ScheduledOperationsErrorIDs.LOGINFO, (short) 259, exception);
            log.add ("Top-level key = " + namespace);
            log.log ();
        }

        for (Iterator iterator = names.iterator(); iterator.hasNext(); )
        {
            String key = (String)iterator.next ();
            try
            {
                ScheduledOperation schedop = (ScheduledOperation)manager.read (key);
                try
                {
                    super.addScheduledOperation (schedop);
                }
                catch (SchedulerException exception)
                {
                    Trace.trace (TRACE_MASKF, CLASS_NAME + "   Error adding scheduled operation ... expired ...");
                    // This is this class's override, so a rejected entry is also deleted from the
                    // store. An exception it throws is caught below and logged with the key.
                    removeScheduledOperation (schedop);
                }
            }
            catch (Exception exception)
            {
                // A read, cast or removal failure for one key is logged, and the loop carries on
                // with the next key.
                Trace.trace (TRACE_MASKF, CLASS_NAME + "   Error reading persisted scheduled operations");
                FrameworkLog log = new FrameworkLog (ScheduledOperationsErrorIDs.LOGINFO, (short) 259, exception);
                log.add ("Child key = " + key);
                log.log ();
            }
        }

        Trace.trace (TRACE_MASKT, CLASS_NAME + "<< readAllPersistedScheduledOperations()");
    }

    /**
     * Rewrites the store from scratch: existing children of the namespace are deleted, then each
     * operation the superclass lists for the HMC is written as a child. Any exception stops the
     * rewrite and is logged wrapped in an HException.
     */
    private synchronized void persistScheduledOperations ()
    {
        Trace.trace (TRACE_MASKT, CLASS_NAME + ">> persistScheduledOperations()");
        
        String namespace = ScheduledOperation.getPersistenceNameSpace ();
        try
        {
            PersistenceManager pm = PersistenceManager.getPersistenceManager ();
            if (pm.hasChildren (namespace) == true)
            {
                removeAllPersistedScheduledOperations ();
            }
            
            List schedops = super.getScheduledOperations (HMC.getHMC ());
            if (schedops.size () > 0)
            {
                for (Iterator iterator = schedops.iterator(); iterator.hasNext(); )
                {
                    ScheduledOperation schedop = (ScheduledOperation)iterator.next ();
                    pm.writeChild (namespace, schedop);
                }
            }
        }
        catch (Exception exception)
        {
            Trace.trace (TRACE_MASKF, CLASS_NAME + "   Error writing persisted scheduled operations");
            FrameworkLog log = new FrameworkLog (ScheduledOperationsErrorIDs.LOGINFO, (short) 259, new HException (exception));
            log.log ();
        }

        Trace.trace (TRACE_MASKT, CLASS_NAME + "<< persistScheduledOperations()");
    }

    /**
     * Deletes every stored operation under the namespace. Nothing here catches errors; when called
     * from persistScheduledOperations, its catch handles them.
     */
    private synchronized void removeAllPersistedScheduledOperations ()
    {
        Trace.trace (TRACE_MASKT, CLASS_NAME + ">> removeAllPersistedScheduledOperations()");
        
        String namespace = ScheduledOperation.getPersistenceNameSpace ();
        PersistenceManager pm = PersistenceManager.getPersistenceManager ();
        pm.deleteChildrenRecursive (namespace);

        Trace.trace (TRACE_MASKT, CLASS_NAME + "<< removeAllPersistedScheduledOperations()");        
    }

}
