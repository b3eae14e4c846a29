package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.util.SimServer;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedErrorIds;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.system.Manager;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * The ManagePersistedObjects class restores the persisted managed objects and
 * removes PE debug users when needed.
 * </p>
 */

public class ManagePersistedObjects implements Runnable, ManagedErrorIds
{
    /**
     * Message ids passed to FrameworkLog for a failed object rebuild and a failed name read.
     */
    private static final short RECONSTRUCT_ERR = 368;

    private static final short READ_NAMES_ERR = 369;

    private static final FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
            (byte) 85, "PersistObj");

    private static final String TRACE_MASKT = "XFRMMPOT";

    private static final String TRACE_MASKF = "XFRMMPOT";

    private static final String TRACE_MASKD = "XFRMMPOT";

    private static final String BRINGUP_MARKER_FILE = "bringup.tgz";

    private PersistenceManager persMgr;

    private ManagedObjectManager mom;

    /**
     * Static and never reset, so once one run finishes every later waitForRestore returns at once.
     */
    private static boolean persistComplete = false;

    /**
     * The singleton for this class.
     */
    private static ManagePersistedObjects managePersistedObjects = null;

    /**
     * Class objects resolved lazily on first use through classForName and cached here.
     */
    static Class customizedUserRoleClass;

    static Class patternMatchGroupClass;

    static Class userDefinedTaskGroupClass;

    static Class userDefinedManagedObjectGroupClass;

    static Class userClass;

    static Class productEngineeringUserClass;

    /**
     * Creates a new instance of ManagePersistedObjects.
     */
    public ManagePersistedObjects()
    {
        super();

        managePersistedObjects = this;
    } // end constructor()

    /**
     * The thread method of this class.
     */
    public void run()
    {
        Trace.trace(TRACE_MASKT, "-> ManagePersistedObjects.run()");

        // Wait for the other towers to complete their initialization.
        Manager.getManager().waitForTowers();

        // Initialize essential variables.
        persMgr = PersistenceManager.getPersistenceManager();
        mom = ManagedObjectManager.getManagedObjectManager();

        // Restore the persisted information.
        restoreItems((customizedUserRoleClass == null) ? (customizedUserRoleClass = ManagePersistedObjects
                .classForName("com.ibm.hwmca.fw.managed.CustomizedUserRole"))
                : customizedUserRoleClass);
        restoreItems((patternMatchGroupClass == null) ? (patternMatchGroupClass = ManagePersistedObjects
                .classForName("com.ibm.hwmca.fw.managed.PatternMatchGroup"))
                : patternMatchGroupClass);
        restoreItems((userDefinedTaskGroupClass == null) ? (userDefinedTaskGroupClass = ManagePersistedObjects
                .classForName("com.ibm.hwmca.fw.managed.UserDefinedTaskGroup"))
                : userDefinedTaskGroupClass);
        restoreItems((userDefinedManagedObjectGroupClass == null) ? (userDefinedManagedObjectGroupClass = ManagePersistedObjects
                .classForName("com.ibm.hwmca.fw.managed.UserDefinedManagedObjectGroup"))
                : userDefinedManagedObjectGroupClass);
        // Users are restored before removePedebugUsers, which scans the manager's User inventory
        // and so needs them present.
        restoreItems((userClass == null) ? (userClass = ManagePersistedObjects
                .classForName("com.ibm.hwmca.fw.managed.User")) : userClass);

        // Remove any PEDebug users, if necessary
        removePedebugUsers();

        // Note that we're finished. Notify any waits that we're done.
        synchronized (this)
        {
            // Flag and notifyAll happen under this instance's monitor, the one waitForRestore
            // waits on, so a waiter cannot miss the wakeup between its check and its wait.
            persistComplete = true;
            notifyAll();
        }
        // Cleared afterwards; callers that then see null skip waiting, since persistComplete is
        // already true.
        managePersistedObjects = null;

        Trace.trace(TRACE_MASKT, "<- ManagePersistedObjects.run()");
    } // end run()

    /**
     * Causes the current thread to wait until the persisted objects have been
     * restored.
     */
    public static void waitForRestore()
    {
        Trace.trace(TRACE_MASKT, "-> ManagePersistedObjects.waitForRestore");

        // Waits only while an instance exists; a caller arriving before the constructor runs
        // returns without waiting.
        ManagePersistedObjects instance = managePersistedObjects;
        if (instance != null)
        {
            synchronized (instance)
            {
                Trace.trace(TRACE_MASKT, "waiting for persistence to complete...");

                // The loop rechecks the flag, so spurious wakeups and interrupts only resume the
                // wait; the interrupt status is not restored.
                while (!persistComplete)
                {
                    try
                    {
                        instance.wait();
                    }
                    catch (InterruptedException exc)
                    {
                        // Just loop around and wait again.
                    }
                }
            }
        } // end if

        Trace.trace(TRACE_MASKT, "<- ManagePersistedObjects.waitForRestore");
    } // end waitForRestore()

    /**
     * Causes managed objects associated with a specified class to be restored.
     * 
     * @param restoreClass
     *            the class of objects to be restored. All children with the
     *            same leading classname will be restored.
     */
    private synchronized void restoreItems(Class restoreClass)
    {
        Trace.trace(TRACE_MASKT, "-> ManagePersistedObjects.restoreItems(restoreClass="
                + restoreClass + ")");

        // Get the names of the persisted objects of this class.
        try
        {
            // If the names cannot be read, nothing of this class is restored and READ_NAMES_ERR is
            // logged.
            List names = persMgr.readChildrenNames(restoreClass.getName());

            // Rebuild the objects from the persisted data.
            HwmcaObject object;
            Iterator iterator = names.iterator();
            while (iterator.hasNext())
            {
                String key = (String) iterator.next();
                try
                {
                    // A bad entry is logged with RECONSTRUCT_ERR and skipped; the others are still
                    // added.
                    object = (HwmcaObject) persMgr.read(key);
                    mom.add(object);
                }
                catch (Exception e)
                {
                    Trace.trace(TRACE_MASKT,
                            "exception caught creating object from key: " + key);
                    new FrameworkLog(logInfo, RECONSTRUCT_ERR, e).log();
                }
            }
        }
        catch (Exception e)
        {
            Trace.trace(TRACE_MASKT, "exception caught reading persisted "
                    + restoreClass.getName() + " names");
            new FrameworkLog(logInfo, READ_NAMES_ERR, e).log();
        }

        Trace.trace(TRACE_MASKT, "<- ManagePersistedObjects.restoreItems");
    }// end restoreItems

    /**
     * Removes any PEDebug users that are not ProductEngineeringUser instances.
     */
    private void removePedebugUsers()
    {
        // Any exception in the cleanup, including a failed or empty SIM read, is swallowed
        // silently, so run still goes on to mark completion.
        try
        {
            // Only clean up when the status read from the SIM is not 4.
            byte[] bCpxStatus = SimServer.getSimServer().readSim(5);  
            // Status byte 4 from SIM entry 5 skips the cleanup entirely; any other value goes on
            // to the marker check.
            if (bCpxStatus[0] != 4)
            {
                // PE Debug users are deleted when the bringup marker file
                // does not exist.
                String markerFilename;
                try {
                    // Get the marker file path from the file control if possible.
                    markerFilename=BaseFileControl.getFilePath("bringup.tgz")+"bringup.tgz";
                } catch (Exception exc) {
                    Trace.trace(TRACE_MASKT, "Error in getting bringup marker file path - #1");
                    Trace.trace(TRACE_MASKT, exc);
                    try {
                        // Attempt to get the path from property.
                        String consolePath = System.getProperty("CONSOLE_PATH");
                        markerFilename=((consolePath != null) ? consolePath : "/console/")+"bringup.tgz";
                    } catch (Throwable th) {
                        Trace.trace(TRACE_MASKT, "Error in getting bringup marker file path - #2");
                        Trace.trace(TRACE_MASKT, th);
                        // Default to "/console".
                        markerFilename="/console/bringup.tgz";
                    }
                }
                Trace.trace(TRACE_MASKT, "Bringup marker filename is: "+markerFilename);
    
                File markerFile = new File(markerFilename);
                // While the marker file exists, pedebug users are kept.
                if (!markerFile.exists())
                {
                    Trace.trace(TRACE_MASKT,
                            "Bringup marker file does not exist, need to cleanup PE users");
                    // Get all users from the managed object manager.
                    Set users = mom.getInventory(new ClassId(
                            (userClass == null) ? (userClass = ManagePersistedObjects
                                    .classForName("com.ibm.hwmca.fw.managed.User"))
                                    : userClass));
    
                    // Did we get any users?
                    if (users != null)
                    {
                        // Process the user list.
                        Iterator i = users.iterator();
    
                        while (i.hasNext())
                        {
                            try
                            {
                                // Get the user.
                                User user = (User) i.next();
                                Trace.trace(TRACE_MASKT, "Checking user: " + user.getUserName());
    
                                // Check if user is PE user. If so, skip it.
                                if ((productEngineeringUserClass == null) ? (productEngineeringUserClass = ManagePersistedObjects
                                        .classForName("com.ibm.hwmca.fw.managed.ProductEngineeringUser"))
                                        .isInstance(user) : productEngineeringUserClass
                                        .isInstance(user))
                                {
                                    Trace.trace(TRACE_MASKT,
                                            "Skipping user, since it is a ProductEngineeringUser instance");
                                    continue;
                                }
    
                                // Check if user has no pedebug role. If so, skip it.
                                if (!user.hasAuth("base.rolegroup.pedebug"))
                                {
                                    Trace.trace(TRACE_MASKT,
                                            "Skipping user, since it does not have pedebug role");
                                    continue;
                                }
    
                                // Remove the user from the ManagedObjectManager.
                                Trace.trace(TRACE_MASKT, "Deleting user, since it has pedebug role");
                                // Removed from the manager before being unpersisted; a failure for
                                // one user is traced and the rest are still checked.
                                mom.remove(user.getObjectId());
    
                                // Unpersist the user.
                                user.unpersist();
                            }
                            catch (Exception e)
                            {
                                Trace.trace(TRACE_MASKT, "Error checking user; skipping user");
                                Trace.trace(TRACE_MASKT, e);
                            }
                        }
                    }
                }
                else
                {
                    Trace.trace(TRACE_MASKT,
                            "Bringup marker file exists, no need to cleanup PE users");
                }
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error, which the catch
     * (Exception) blocks in this class do not intercept.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
