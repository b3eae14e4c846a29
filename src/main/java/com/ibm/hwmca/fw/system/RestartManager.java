package com.ibm.hwmca.fw.system;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.tasklet.Tasklet;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.UUID;
import com.ibm.hwmca.fw.util.UUIDFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Keeps a persisted list of StartupHook class names to be run before or
// after initialization on a later restart.
public class RestartManager implements Persistable
{
    /**
     * These three trace masks select how much of this class's tracing is emitted: call entry and
     * exit, flow detail, or persisted data.
     */
    private static final String TRACE_MASKT = "XFRMRSTT"; // Framework RM Trace
    private static final String TRACE_MASKF = "XFRMRSTF"; // Framework RM Flow Detail
    private static final String TRACE_MASKD = "XFRMRSTD"; // Framework RM Data

    // class resource manager and log info
    private static final FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo((byte) 85, "RestartMgr");

    // Log Messages
    public final static short RM_PERSISTENCE_LOAD_ERROR = 1120;

    /**
     * Appended to the class name to form the persistence key, giving
     * "com.ibm.hwmca.fw.system.RestartManager.theRestartManager".
     */
    private static final String persistItem = ".theRestartManager";
    private static String persistId = null;
    /**
     * Declared after classLogInfo and persistId, so both are already initialized when this
     * constructor runs during class initialization. loadPersistentData() can log through
     * classLogInfo.
     */
    private static RestartManager theRM = new RestartManager();
    private List restartData = new ArrayList();
    /**
     * Identifies this instance's session. getStartupHook() compares entries against this exact
     * object, not an equal value.
     */
    private UUID uuid = UUIDFactory.generate(4);
    private Tasklet tasklet = null;
    private String userId = "";
    private PersistenceManager persMgr = PersistenceManager.getPersistenceManager();
    private Object persistenceGate = new Object();

    // control if we can create an instance directly
    private RestartManager()
    {
        Trace.trace(TRACE_MASKT, "-> RestartManager()");

        // Assigning theRM before loading matters. loadPersistentData() locks on theRM and would
        // throw NullPointerException if it were still null.
        synchronized(getClass())
        {
            // During class initialization theRM is still null here. Any later construction through
            // this constructor fails.
            if (theRM != null)
            {
                throw new IllegalStateException("Singleton RestartManager already instantiated.");
            }

            // assign restart manager instance
            theRM = this;

            // load any persisted data ...
            loadPersistentData();
        }

        Trace.trace(TRACE_MASKT, "<- RestartManager()");
    }

    /**
     * Takes over the given holder's list without copying it. It does not register itself as theRM,
     * and a fresh session UUID is still generated for it. Any other PersistentData type causes a
     * ClassCastException.
     */
    private RestartManager(PersistentData data)
    {
        RestartManagerPersistentData oldData = (RestartManagerPersistentData)data;
        this.restartData = oldData.restartData;
    } // end of constructor

    // return the singleton instance
    public static synchronized RestartManager getRestartManager()
    {
        if (null == theRM)
        {
            theRM = new RestartManager();
        }
        return theRM;
    }

    // return the singleton instance
    public static synchronized RestartManager getRestartManager(Tasklet tasklet)
    {
        if (null == theRM)
        {
            theRM = new RestartManager();
        }
        // Each call replaces the tasklet on the single shared instance, so the last caller's
        // tasklet wins.
        theRM.tasklet = tasklet;
        return theRM;
    }

    // Request to add a restart
    //
    // Parms:
    // . restartClass - The fully qualified name of our class to be restarted
    //
    // Rules:
    // . restartClass can not be null
    // . restartClass class must "extend" our StartupHook class
    public boolean addPreInit(String restartClass) throws IllegalArgumentException
    {
        Trace.trace(TRACE_MASKT, "-> RestartManager.addPreInit() - Restart request received for " + restartClass);
        add(restartClass, false);
        Trace.trace(TRACE_MASKT, "<- RestartManager.addPreInit() - " + restartData.size() + " restart requests are queued");
        return true;
    }

    // Request to add a restart
    //
    // Parms:
    // . restartClass - The fully qualified name of our class to be restarted
    //
    // Rules:
    // . restartClass can not be null
    // . restartClass class must "extend" our StartupHook class
    public boolean addPostInit(String restartClass) throws IllegalArgumentException
    {
        Trace.trace(TRACE_MASKT, "-> RestartManager.addPostInit() - Restart request received for " + restartClass);
        add(restartClass, true);
        Trace.trace(TRACE_MASKT, "<- RestartManager.addPostInit() - " + restartData.size() + " restart requests are queued");
        return true;
    }


    // Request to add a restart
    //
    // Parms:
    // . restartClass - The fully qualified name of our class to be restarted
    //
    // Rules:
    // . restartClass can not be null
    // . restartClass class must "extend" our StartupHook class
    private boolean add(String restartClass, boolean wantPostInit) throws IllegalArgumentException
    {
        Trace.trace(TRACE_MASKT, "-> RestartManager.add() - Restart request received for " + restartClass +
                                 " wantPostInit is " + wantPostInit);

        // get the class of the class to be restarted
        Class theirClass;
        try
        {
            // Class.forName also runs the named class's static initializers. Errors such as
            // ExceptionInInitializerError are not Exceptions, so they pass through the catch
            // below.
            theirClass = Class.forName(restartClass);
        }
        catch(Exception e)
        {
            Trace.trace(TRACE_MASKT, "-> RestartManager.add() - Class.forName exception: " + e.getMessage());
            throw new IllegalArgumentException("Invalid class for requested function - forName failed");
        }

        // validate that the class implements the our abstract class
        if (startupHookClass == null)
            startupHookClass = classForName("com.ibm.hwmca.fw.system.StartupHook");

        // Accepts StartupHook itself or any subclass, resolved through classForName() on first use
        // and then cached.
        if (!startupHookClass.isAssignableFrom(theirClass))
        {
            throw new IllegalArgumentException("Invalid class for requested function - does not extend StartupHook");
        }

        // save off to our internal restart list
        synchronized(restartData)
        {
            // The request is stored and persisted while the restartData lock is held. A duplicate,
            // as judged by RestartData.equals, is rejected with IllegalArgumentException and
            // nothing is persisted.
            RestartData info = new RestartData(restartClass, uuid, wantPostInit);
            if (restartData.contains(info))
            {
                throw new IllegalArgumentException("Class previously added");
            }
            restartData.add(info);
            persist();
        }

        Trace.trace(TRACE_MASKT, "<- RestartManager.add() - " + restartData.size() + " restart requests are queued");

        // done, all verifications passed
        return true;
    }

    // Request to remove a restart
    //
    // Parms:
    // . restartClass - The fully qualified name of the class to be removed
    //
    // Returns the removed entry, or null if none matched
    public Object remove(String restartClass)
    {
        Trace.trace(TRACE_MASKT, "-> RestartManager.remove() - " +
                                 "Restart request deletion for " + restartClass);

        Object removed = null;
        synchronized(restartData)
        {
            // Every entry with a matching class name is removed, and the list is persisted after
            // each removal. When several entries match, the last one removed is returned. A null
            // restartClass matches nothing.
            Iterator i = restartData.iterator();
            while (i.hasNext())
            {
                RestartData restartItem = (RestartData)i.next();
                Trace.trace(TRACE_MASKF, "   RestartManager.run() - " +
                                         "Restarting " + restartItem);
                String className = restartItem.getClassName();
                if (className.equals(restartClass))
                {
                    i.remove();
                    removed = restartItem;
                    persist();
                }
            }
        }
        Trace.trace(TRACE_MASKT, "<- RestartManager.delete() - " + restartData.size() + " restart requests are queued");
        return removed;
    }

    // cached StartupHook class used to validate restart requests
    static Class startupHookClass;

    // this method must be invoked at the point in init we want instances of
    // the StartupHook class to be loaded prior to the code base calls
    String getPreInitStartupHook()
    {
        Trace.trace(TRACE_MASKT, "-> RestartManager.getPreInitStartupHook()");
        String className = getStartupHook(false);
        Trace.trace(TRACE_MASKT, "<- RestartManager.getPreInitStartupHook() - " +
                                 "Class is " + className);
        return className;
    }

    // this method must be invoked at the point in code base init we want instances of
    // the StartupHook class to be loaded after the code base calls
    String getPostInitStartupHook()
    {
        Trace.trace(TRACE_MASKT, "-> RestartManager.getPostInitStartupHook()");
        String className = getStartupHook(true);
        Trace.trace(TRACE_MASKT, "<- RestartManager.getPostInitStartupHook() - " +
                                 "Class is " + className);
        return className;
    }

    // this method returns the first class to be restarted not previously found to this point on this restart
    //   or null if there are none
    private String getStartupHook(boolean wantPostInit)
    {
        Trace.trace(TRACE_MASKT, "-> RestartManager.getStartupHook()");

        String restartClass = null;
        synchronized(restartData)
        {
            Iterator i = restartData.iterator();
            while (i.hasNext())
            {
                RestartData restartItem = (RestartData)i.next();

                UUID itemUUID = restartItem.getSessionUUID();
                String className = restartItem.getClassName();
                boolean isPostInit = restartItem.isPostInit();

                Trace.trace(TRACE_MASKF, "   RestartManager.run() - " +
                                         "Checking " + restartItem);
                // Identity comparison: entries created since this instance was built hold its own
                // uuid object and are skipped. A request made in this run is therefore handed out
                // only when a later start loads it.
                if (itemUUID != uuid && wantPostInit == isPostInit)
                {
                    Trace.trace(TRACE_MASKF, "   RestartManager.getStartupHook() - " +
                                             "Found " + restartItem);

                    // found a startup to be called
                    restartClass = className;
                    // Removing through the list rather than the iterator is only valid because of
                    // the break. Continuing the loop would make the next i.next() throw
                    // ConcurrentModificationException. Each call returns at most one class, so
                    // callers repeat until null.
                    int idx = restartData.indexOf(restartItem);
                    restartData.remove(idx);
                    persist();
                    break;
                }
            }
        }
        Trace.trace(TRACE_MASKT, "<- RestartManager.getStartupHook() - " +
                                 "Restart class is " + restartClass);
        return restartClass;
    }

    // Used to load any persisted restart manager data
    private void loadPersistentData()
    {
        Trace.trace(TRACE_MASKT,  "-> RestartManager.loadPersistentData()");

        // Set the unique persistance key, Note that this is a singleton object
        synchronized(theRM)
        {
            if (null == persistId)
            {
                persistId = getClass().getName() + persistItem;
                Trace.trace(TRACE_MASKF,  "   RestartManager.loadPersistentData() persistId = " + persistId);
            }
        }

        // If nothing was stored, the read returns null and the list stays empty. A
        // PersistenceException is logged as RM_PERSISTENCE_LOAD_ERROR and the list also stays
        // empty.
        synchronized(persistenceGate)
        {
            try
            {
                RestartManagerPersistentData oldInfo =
                (RestartManagerPersistentData)persMgr.read(persistId);

                if (oldInfo != null)
                {
                    this.restartData = oldInfo.restartData;
                }
            }
            catch(PersistenceException pe)
            {
                Trace.trace(TRACE_MASKF,  "-> RestartManager.loadPersistentData() persistId = " + persistId);
                new FrameworkLog(classLogInfo,RM_PERSISTENCE_LOAD_ERROR,pe).log();
            }
        }
        Trace.trace(TRACE_MASKT,  "<- RestartManager.loadPersistentData()");
    }

    // persist the restart manager data
    public void persist()
    {
        Trace.trace(TRACE_MASKD,  "-> RestartManager.persist()");

        // Callers already hold the restartData lock, so locks are taken in the order restartData,
        // theRM, persistenceGate. Keep that order everywhere to avoid deadlock.
        synchronized(theRM) // this is a singleton object
        {
            if (persistId == null)
            {
                persistId = getClass().getName() + persistItem;
                Trace.trace(TRACE_MASKF,  "   RestartManager.persist() persistId = " + persistId);
            }
        }

        synchronized(persistenceGate)
        {
            try
            {
                RestartManagerPersistentData saveInfo 
                                  = new RestartManagerPersistentData();
                // The live shared list is handed to write; it is not copied here.
                saveInfo.restartData = theRM.restartData;
                persMgr.write(persistId, saveInfo);
            }
            catch(Exception e)
            {
                // Write failures are only traced. The in-memory change stays in place even though
                // it was not saved.
                Trace.trace(TRACE_MASKD,  "   RestartManager.persist() - Exception caught in BaseTower.persist() = " + e);
            }
        }
        Trace.trace(TRACE_MASKD,  "<- RestartManager.persist()");
    }

    public boolean isUpgradeData()
    {
        return false;
    }

    public PersistentData getPersistentData()
    {
        RestartManagerPersistentData saveInfo = new RestartManagerPersistentData();
        // Returns a holder wrapping the live list of the shared instance, whichever instance this
        // is called on.
        saveInfo.restartData = theRM.restartData;

        return saveInfo;
    }

    // stub to wrap a ClassNotFoundException in a NoClassDefFoundError
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }


    /**
     * persist() writes instances of this holder and loadPersistentData() reads them back. Renaming
     * the class, its field or serialVersionUID can stop earlier stored data from loading.
     */
    private static class RestartManagerPersistentData implements PersistentData
    {
        private static final long serialVersionUID = 1L;
        List restartData = null;
    }
} // end of class RestartManager
