package com.ibm.hwmca.fw.system;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.HwmcaParser;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.HThreadGroup;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.UUIDFactory;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Manager class is the main entry point for the system.  It traverses
 * the tower directory on startup to discover those files with tower information
 * and then invokes the appropriate startTower() method on any tower files
 * found.  On shutdown, it invokes stopTower() for each tower file provided.  On
 * startup it also handles the mgrstart.ini mini-plugin processing.
 */
public class Manager implements Runnable {

    /** Manager exception key for general error */
    private static final short GENERAL_ERR = (short)2000;
    /** Manager exception key for initialization error */
    private static final short INIT_ERR = (short)2001;
    /** Manager exception key for termination error */
    private static final short TERM_ERR = (short)2002;
    /** Manager exception key for CommonSystem init error */
    private static final short STATIC_INIT_ERR = (short)2003;
    /** Manager exception key for tower weight error */
    private static final short TOWER_WEIGHT_ERR = (short)2004;
    /** Manager exception key for tower filename error */
    private static final short TOWER_FILE_NAME_ERR = (short)2005;
    /** Manager exception key for mom add error */
    private static final short MOM_ADD_ERR = (short)2006;
    /** Manager exception key for tower create error */
    private static final short TOWER_CREATE_ERR = (short)2007;
    /** Manager exception key for tower start error */
    private static final short TOWER_STARTUP_ERR = (short)2008;
    /** Manager exception key for tower shutdown error */
    private static final short TOWER_SHUTDOWN_ERR = (short)2009;
    /** Manager exception key for tower file processing error */
    private static final short TOWER_FILE_ERR = (short)2010;

    /** INI filename */
    private static final String START_INI_FILE_NAME = "mgrstart.ini";
    /** INI filename */
    private static final String STOP_INI_FILE_NAME = "mgrstop.ini";
    /** Plugins directory name */
    private static final String PLUGINS_PATH = "plugins";

    /** Completion exception key */
    private static final short STARTUP_DONE = (short)2011;

    /** Class log information object */
    private static FrameworkClassLogInfo logInfo;

    // Initialize class information
    static {
        // Any Throwable here falls to the catch, which repeats the location and logInfo setup so
        // that the rest of this class still has a logInfo to log with.
        try {
            // Set default trace file
            Trace.setDefaultOutput("manager.out");

            CommonSystem.getCommonSystem().setLocation(1);

            // Are we using HTML?
            if (System.getProperty("HMC_USING_HTML") != null) {
                CommonSystem.getCommonSystem().setUsingHTML(true);
            }

            // Set class log information
            logInfo = new FrameworkClassLogInfo((byte) 85,
                                                "Manager");
        } catch (Throwable throwable) {
            // Fall back to the default location
            CommonSystem.getCommonSystem().setLocation(1);

            // Set class log information
            logInfo = new FrameworkClassLogInfo((byte) 85,
                                                "Manager");
            // This is built only after logInfo is set again above, because the log entry is
            // created from it.
            FrameworkLog log = new FrameworkLog(logInfo,
                                                STATIC_INIT_ERR,
                                                throwable);
            log.log();
        }
    }

    // Trace strings
    private static final String TRACE_MASKT = "XMGRMGRT";
    private static final String TRACE_MASKF = "XMGRMGRF";
    private static final String TRACE_MASKD = "XMGRMGRD";

    // the single manager instance
    private static Manager manager;

    // the towers
    private ArrayList towers = new ArrayList();

    // class names to be run by the towers before startup
    private ArrayList preInit = new ArrayList();

    // class names to be run by the towers after startup
    private ArrayList postInit = new ArrayList();

    // flag set when POINT OF PREINIT JOBS HAS BEEN PASSED
    private boolean preInitDone = false;

    // flag set to true after all towers have been started
    private boolean towersStarted = false;

    // flag set to true when run() has finished its startup attempt, successful or not
    private boolean startupFinished = false;

    // flag used by method waitUntilSafeForClient()
    private boolean readyForClientStartup;

    /** client startup() can be done */
    private boolean managerStartupSucceeded;

    /**
     * Private constructor to prevent more than one instance
     */
    private Manager() {
        Trace.trace(TRACE_MASKT, "<> Manager");
    }

    /**
     * Run the framework manager
     */
    public void run() {
        Trace.trace(TRACE_MASKT, "-> Manager.run()");
        // Startup order is: system user context, HMC directory, mgrstart.ini classes, tower
        // discovery, the optional wait for pre-init hooks, then tower launch. An exception skips
        // the remaining steps, but the finally block and the sign-on logging below still run.
        try {
            //------------------------------------------------------------------
            // Final setup and startup
            //------------------------------------------------------------------
            managerStartupSucceeded = false;
            // This is set first, so every later step in this method runs after the system user
            // context exists.
            CommonSystem.getCommonSystem().setSystemUserContext(new UserContext(null, InetAddress.getByName("127.0.0.1"), 3, UUIDFactory.generate(4), Locale.getDefault()));

            // make sure that the HMC directory exists
            try {
                // A failure here is only traced, and startup goes on without the directory.
                BaseFileControl.makeFilePath("domainsocket");
            } catch (Exception e) {
                Trace.trace(TRACE_MASKF, "Exception occurred creating temporary HMC directory");
                Trace.trace(TRACE_MASKF, e);
            }

            // call various methods in running classes
            IniFileProcessor.runClasses(START_INI_FILE_NAME, "Manager INI");

            // Map the towers
            discoverTowers();

            // the ability to call startup() is certified
            managerStartupSucceeded = true;

            // Client startup is released here, before the towers launch, and only in the unified
            // location. waitUntilSafeForClient() blocks on this flag.
            if (CommonSystem.getCommonSystem().isLocationUnified()) {
                synchronized (this) {
                    // notify that clients can be initialized
                    readyForClientStartup = true;
                    notifyAll();
                }
            }

            // If the property is unset it counts as YES. Any other value, in any case, skips the
            // wait for pre-init hooks.
            String performInit = System.getProperty("PERFORM_INIT", "YES");

            if( performInit.equalsIgnoreCase("YES")) {
                // The pre-logon page's title reads the HMC before the towers start: create it
                // here, under the system user context that registering it requires.
                HMC.getHMC();
                synchronized( this ) {
                    // MAKE SURE THAT THE POINT OF PREINITJOBS HAS BEEN PASSED BY THE FRAMEWORK
                    Trace.trace(TRACE_MASKF, "Manager is waiting for preinit hooks to run...");

                    // This loops instead of waiting once, so interrupts and spurious wakeups
                    // recheck the flag. Only setPreInitDone(true) from another thread ends the
                    // loop; setPreInitDone(false) wakes it, but it waits again.
                    while( !preInitDone ) {
                        try {
                            wait();
                        } catch( InterruptedException ignore ) {
                            // don't care, check the condition again
                        }
                    }
                }
            }

            // launch the towers
            launchTowers();
            // This is set even when some towers failed to start, since launchTowers() has already
            // dropped those. haltTowers() stops towers only once this is true, and waitForTowers()
            // callers are released by this notify.
            synchronized( this ) {
                towersStarted = true;
                notifyAll();
            }

            // dump managed object manager
            ManagedObjectManager.getManagedObjectManager().
                                 dumpInventory();

        } catch (Exception exception) {
            FrameworkLog log = new FrameworkLog(logInfo,
                                                INIT_ERR,
                                                exception);
            log.log();
        } finally {
            // release waitForTowers() callers even when startup threw before the towers launched
            synchronized (this) {
                startupFinished = true;
                notifyAll();
            }
            // This runs even when startup threw, so waitUntilSafeForClient() is still released in
            // the unified case. The flag check avoids a second notify after the normal path.
            if (CommonSystem.getCommonSystem().isLocationUnified()) {
                synchronized (this) {
                    if (!readyForClientStartup) {
                        // so that we don't deadlock waiting for the client
                        // thread to make the corresponding call
                        readyForClientStartup = true;
                        notifyAll();
                    }
                }
            }
        }

        // log signon message
        Trace.trace(TRACE_MASKF, "Manager is ready for clients");
        // This is reached after success and also after a logged startup failure, so the completion
        // entry alone does not mean every tower started.
        FrameworkLog log = new FrameworkLog(logInfo, STARTUP_DONE);
        log.log(FrameworkLogAttributes.INFO_LOG);
        SystemEventLog eventLog = new SystemEventLog(new FrameworkEventText((short) 51),
                                                     "SPINIT");
        eventLog.log();

        if (!CommonSystem.getCommonSystem().isLocationUnified()) {
            try {
                // The beep only happens outside the unified location, and only InternalError from
                // the toolkit is ignored.
                Toolkit.getDefaultToolkit().beep();
            } catch( InternalError e ) {
                ; // do not care
            }
        }

        Trace.trace(TRACE_MASKT, "<- Manager.run()");
    }

    /**
     * Gets the manager object
     * @return Manager object
     */
    public static Manager getManager() {
        // This is null until main() has created the instance.
        return manager;
    }

    /**
     * Stop the frameworkManager
     */
    public void shutdown() {
        Trace.trace(TRACE_MASKT, "-> Manager.shutdown()");
        try {
            // Exceptions from a single tower are handled inside haltTowers(), so this catch only
            // covers failures outside that loop.
            haltTowers();
        } catch (Exception exception) {
            FrameworkLog flog = new FrameworkLog(logInfo,
                                                 TERM_ERR,
                                                 exception);
            flog.log();
        }

        Trace.trace(TRACE_MASKT, "<- Manager.shutdown()");
    }

    /**
     * Get the List of Tower objects
     * @return List of Tower objects
     */
    private List getTowers() {
        return towers;
    }

    /**
     * Find and process the tower files
     * @throws HException on framework error
     */
    private void discoverTowers() throws HException {
        Trace.trace(TRACE_MASKF, "-> Manager.discoverTowers");

        // create ArrayLists to hold our file names and weights
        ArrayList towerFileNames = new ArrayList();
        ArrayList towerFileWeights = new ArrayList();

        // FIGURE OUT WHERE TO LOOK
        Trace.trace(TRACE_MASKF, "Searching for tower files");

        // figure out where to look
        String pluginPath = BaseFileControl.getFilePath(PLUGINS_PATH);
        // The tower path is built by plain concatenation, so this relies on the plugins path
        // already ending in a separator.
        String pluginTowerPath = pluginPath + "tower/";

        // create a file list for directory name pattern
        File towerFileDir = new File(pluginTowerPath);
        String[] fileList = towerFileDir.list();

        // Tower files are named <weight>.<rest>, where the weight is the text before the first
        // dot; for example, 05.core.xml has weight 5. Directories, names without a dot and
        // non-numeric weights are skipped with an INFO log entry rather than failing discovery.
        for (int ii = 0; ii < fileList.length; ii++) {
            String fileName = pluginTowerPath + fileList[ii];
            File tmpFile = new File(fileName);

            if (tmpFile.isDirectory()) {
                // skip it...
                Trace.trace(TRACE_MASKF, "  Skipping directory: " + fileName);
            } else {
                // if it is a file, look for the period ("dot") separator
                int index = fileList[ii].indexOf('.');

                // if the file name has no dot, skip it...
                if (index == -1 || index == fileList[ii].length()) {
                    String tmpMessage = "Error: Skipping file: " +
                                               fileName +
                                               " because the file name is invalid.";
                    Trace.trace(TRACE_MASKF, "  " + tmpMessage);

                    // Log an HException
                    HException exception = new HException(tmpMessage);
                    FrameworkLog log = new FrameworkLog(logInfo,
                                                        TOWER_FILE_NAME_ERR,
                                                        exception);
                    log.log(FrameworkLogAttributes.INFO_LOG);
                } else {
                    // if the file name weight is valid, add it into the ArrayLists
                    String tmpWeightString = fileList[ii].substring(0, index);

                    // The weight is parsed as a decimal int, so "-3.x.xml" gets weight -3 and
                    // sorts first. A name starting with a dot gives an empty weight and is
                    // rejected as non-numeric.
                    try {
                        Integer tmpWeight =
                                new Integer(tmpWeightString);
                        towerFileNames.add(fileName);
                        towerFileWeights.add(tmpWeight);

                        Trace.trace(TRACE_MASKF,
                                    "  Found file: " + fileName + " with weight " +
                                    tmpWeight.intValue());
                    } catch (NumberFormatException exception) {
                        // if the file name weight is invalid, skip it...
                        String tmpMessage =
                                "Error: Skipping file: " + fileName +
                                " because the weight is not numeric.";
                        Trace.trace(TRACE_MASKF, "  " + tmpMessage);

                        // Log an HException
                        HException hexception = new HException(tmpMessage);
                        FrameworkLog log = new FrameworkLog(logInfo,
                                                            TOWER_WEIGHT_ERR,
                                                            hexception);
                        log.log(FrameworkLogAttributes.INFO_LOG);
                    }
                }
            }
        }

        // ORDER THE TOWERS BASED ON FILE NAME WEIGHT
        // sort the ArrayLists by the file name weights using a simple exchange sort
        for (int i = 0; i < towerFileWeights.size() - 1; i++) {
            // This sorts in ascending numeric order, so weight 2 starts before weight 10 even
            // though "10" comes first as text. Equal weights have no defined order, because
            // File.list() order is unspecified and a swap can move one equal weight past another.
            for (int j = i + 1; j < towerFileWeights.size(); j++) {
                Integer weight1 = (Integer) towerFileWeights.get(i);
                Integer weight2 = (Integer) towerFileWeights.get(j);

                if (weight1.intValue() > weight2.intValue()) {
                    String temp = (String) towerFileNames.get(i);
                    // Names and weights are swapped together so the two lists stay index-aligned.
                    towerFileNames.set(i, towerFileNames.get(j));
                    towerFileNames.set(j, temp);
                    towerFileWeights.set(j, weight1);
                    towerFileWeights.set(i, weight2);
                }
            }
        }

        // DISCOVER ALL OF THE TOWERS IN THE FILES
        processTowerFiles(towerFileNames);

        Trace.trace(TRACE_MASKF, "<- Manager.discoverTowers");
    }

    /**
     * Start each discovered tower
     */
    private void launchTowers() {
        Trace.trace(TRACE_MASKF, "-> Manager.launchTowers");

        // now that the towers have been initialized and brought into the
        // inventory, call their startup() methods
        for (Iterator i = getTowers().iterator(); i.hasNext();) {
            Tower tower = (Tower) i.next();

            // A tower whose startTower() throws is logged and removed both from this list and from
            // the managed object manager, so haltTowers() never stops a tower that failed to
            // start. Removing through the iterator keeps the loop valid.
            try {
                Trace.trace(TRACE_MASKF,
                            "Launching tower " + tower.getName());
                tower.startTower();
            } catch (Exception exception) {
                Trace.trace(TRACE_MASKF,
                            "Manager.launchTowers() caught exception processing tower " +
                            tower.getName());
                FrameworkLog log = new FrameworkLog(logInfo,
                                                    TOWER_STARTUP_ERR,
                                                    exception);
                log.log(FrameworkLogAttributes.INFO_LOG);

                // remove the associated tower from the manager
                i.remove();
                ManagedObjectManager.getManagedObjectManager()
                                    .remove(tower.getObjectId());
            }
        }

        Trace.trace(TRACE_MASKF, "<- Manager.launchTowers");
    }

    /**
     * Stop all towers in the reverse order that they were started
     */
    private void haltTowers() {
        Trace.trace(TRACE_MASKF, "-> Manager.haltTowers");

        // only call stopTower() on all towers if towers have been previously started
        if (towersStarted) {
            // stop the last towers first
            for (int ii = getTowers().size() - 1; ii >= 0; ii--) {
                // Towers are stopped in reverse list order, that is, highest weight first. A
                // failure in one tower is logged and the remaining towers are still stopped.
                Tower tower = (Tower) getTowers().get(ii);

                try {
                    Trace.trace(TRACE_MASKF,
                                "Halting tower " + tower.getName());
                    tower.stopTower();
                } catch (Exception exception) {
                    Trace.trace(TRACE_MASKF,
                                "Manager.haltTowers() caught exception processing tower " +
                                tower.getName());
                    FrameworkLog log = new FrameworkLog(logInfo,
                                                        TOWER_SHUTDOWN_ERR,
                                                        exception);
                    log.log(FrameworkLogAttributes.INFO_LOG);
                }
            }
        }

        Trace.trace(TRACE_MASKF, "<- Manager.haltTowers");
    }

    /**
     * Process each tower file passed by finding the tower in the XML document,
     * creating the tower specified by the corresponding class and adding it
     * to the managed object manager.
     *
     * @param files List of tower file names
     */
    private void processTowerFiles(List files) {
        // This works in two passes: first every file is parsed and its class names collected, then
        // towers are created in that order. The order follows file weight, then the document order
        // of tower elements within a file. A file that fails to open or parse is logged and
        // skipped, and towers already read from earlier in that same file remain.
        ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();

        // These lists store the class names associated with each tower node
        // in each XML file, and the name of the file each came from.
        ArrayList towerClassNames = new ArrayList();
        // This list runs parallel to towerClassNames: entry i names the file that tower i came
        // from.
        ArrayList towerFileNames  = new ArrayList();

        // Traverse the XML documents and create an object for each and add it
        // to the Manager.
        Iterator fileI = files.iterator();

        while (fileI.hasNext()) {
            File tmpFile = new File((String) fileI.next());

            try {
                Trace.trace(TRACE_MASKF,
                            "Working on tower file [" + tmpFile.getName() +
                            "]");

                // using that InputStream, parse the XML document and get a
                // Document object to work with
                FileInputStream fis = new FileInputStream(tmpFile);
                HwmcaParser tmpParser = new HwmcaParser(fis, false);
                Document doc = tmpParser.getDocument();

                // search the Document for tower objects
                NodeList nodeList = doc.getElementsByTagName("tower");

                // iterate through each tower
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node node = nodeList.item(i);

                    // only element nodes describe a tower
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        // get all child nodes and walk them
                        String className = null;
                        // If a tower element has several class children, the last one wins.
                        // preinit and postinit entries are collected from every tower element,
                        // even one with no class or one whose tower later fails to be created.
                        NodeList nl = node.getChildNodes();

                        for (int jj = 0; jj < nl.getLength(); jj++) {
                            Node tmpNode = nl.item(jj);
                            String tmpName =
                                    tmpNode.getNodeName().toLowerCase();

                            if (null != tmpName) {
                                if (tmpName.equals("class")) {
                                    className = HwmcaParser.getValue(tmpNode);
                                } else if (tmpName.equals("preinit")) {
                                    preInit.add(HwmcaParser.getValue(tmpNode));
                                } else if (tmpName.equals("postinit")) {
                                    postInit.add(HwmcaParser.getValue(tmpNode));
                                }
                            }
                        }

                        // A tower element with no class child adds no tower.
                        if (null != className) {
                            Trace.trace(TRACE_MASKF, "Tower object class name is [" +
                                        className + "]");
                            towerClassNames.add(className);
                            towerFileNames.add(tmpFile.getName());
                        }
                    }
                }
            } catch (Exception exception) {
                Trace.trace(TRACE_MASKF,
                            "Error processing file name [" + tmpFile.getName() +
                            "]");
                FrameworkLog log = new FrameworkLog(logInfo,
                                                    TOWER_FILE_ERR,
                                                    exception);
                log.log();
            }
        }

        // iterate through the class names and create the tower objects
        Tower tower = null;
        int j = towerClassNames.size();

        for (int i = 0; i < j; i++) {
            String className = (String) towerClassNames.get(i);
            String nestedName = className;

            try {
                // remove the package name from the tower name, but if there is
                // no package name, then just use the whole thing
                int k = className.lastIndexOf(".");

                // For example, a.b.CoreTower becomes CoreTower, which is passed to the constructor
                // as the tower's name.
                if (k != -1) {
                    nestedName = className.substring(k + 1);
                }

                // create the tower
                Class tmpClass = Class.forName(className);
                // The class must be a Tower with a public constructor taking a single String.
                // Anything else throws, and that tower is skipped.
                Class[] parmTypes = new Class[] { String.class };
                Constructor tmpConstructor =
                        tmpClass.getConstructor(parmTypes);
                Object[] parmValues = new Object[] { nestedName };
                tower =
                        (Tower) tmpConstructor.newInstance(parmValues);

                // add the tower into the MOM and only keep it if it gets added
                // successfully
                try {
                    // add the tower into inventory
                    mom.add(tower);
                    tower.setXMLFile((String) towerFileNames.get(i));
                    getTowers().add(tower);
                } catch (Exception exception) {
                    // log the exception
                    Trace.trace(TRACE_MASKF,
                                "Error trying to add tower to MOM [" +
                                className +
                                "]");
                    FrameworkLog log = new FrameworkLog(logInfo,
                                                        MOM_ADD_ERR,
                                                        exception);
                    log.log();
                }

                Trace.trace(TRACE_MASKF, "Tower is [" + tower + "]");
            } catch (Throwable throwable) {
                // if an exception is caught, do not add the tower to the manager
                // and skip it
                Trace.trace(TRACE_MASKF,
                            "Error creating tower [" +
                            className + "]");
                // Throwable is caught here, so a linkage or static initializer error in one tower
                // class skips that tower instead of ending creation of the rest.
                FrameworkLog log = new FrameworkLog(logInfo,
                                                    TOWER_CREATE_ERR,
                                                    throwable);
                log.log();
            }
        }
    }

    /**
     * Gets the list of tower initialization classes
     * @return list of tower initialization classes
     */
    List getTowerPreInitializationClassNames() {
        // This returns a copy, so callers cannot change the manager's list. After setPreInitDone()
        // it is empty.
        return (List) preInit.clone();
    }

    /**
     * Gets the list of tower initialization classes
     * @return list of tower initialization classes
     */
    List getTowerPostInitializationClassNames() {
        // This returns a copy. Unlike preInit, this list is never cleared in this class.
        return (List) postInit.clone();
    }

    /**
     * Sets whether the startPreInit method is finished so that whatever thread
     * is blocking on it can continue its work
     * @param preInitDone <code>true</code> if finished pre-initialize
     */
    void setPreInitDone(boolean preInitDone) {
        Trace.trace(TRACE_MASKF,
                    "<> Manager.setPreInitDone " + preInitDone);

        // The list is cleared whatever value is passed, so pre-init class names are only available
        // before this call.
        synchronized( this ) {
            this.preInitDone = preInitDone;

            // free up the list for garbage collection
            preInit.clear();

            // and signal that they blocking logic can proceed
            notifyAll();
        }
    }

    /**
     * Waits for towers to start up
     */
    public void waitForTowers() {
        Trace.trace(TRACE_MASKF, "<> Manager.waitForTowers");
        synchronized( this ) {
            Trace.trace(TRACE_MASKF, "waiting for towers to start...");
            // This loops so that an interrupt or spurious wakeup rechecks the flag before
            // returning.
            while( !towersStarted && !startupFinished ) {
                try {
                    wait();
                } catch( InterruptedException e ) {
                    // we don't care...loop again
                }
            }
        }
    }

    /**
     * This method is called by the ClientStartup thread to wait until the
     * server is ready for clients to be initialized
     */
    public synchronized void waitUntilSafeForClient() {
        // Call this only in the unified location, because run() sets readyForClientStartup nowhere
        // else.
        while (!readyForClientStartup) {
            try {
                wait();
            } catch (InterruptedException interruptedException) {
                // we don't care
            }
        }
    }

    /**
     * Certifies that startup() was able to proceed
     */
    public boolean managerStartupSucceeded() {
        // This is false until tower discovery has returned, and it stays false if run() threw
        // before that point.
        return managerStartupSucceeded;
    }

    /**
     * Main entry point for the HWMCA
     * @param args "cim=true|on|1|yes" or "cim=false|off|0|no" to turn the CIMOM on or off
     */
    public static void main(String[] args) {
        // Arguments are matched case-insensitively, unrecognised ones are ignored, and the last
        // cim= argument wins. With none given, the CIMOM setting is left unchanged.
        try {
            CommonSystem cs = CommonSystem.getCommonSystem();

            // figure out whether we want to start up CIMOM
            for(int ii = 0; ii < args.length; ii++) {
                String arg = args[ii];
                arg = arg.toLowerCase();

                if (arg.equals("cim=true") || arg.equals("cim=on") ||
                    arg.equals("cim=1") || arg.equals("cim=yes")) {
                    cs.setCimom(true);
                } else if (arg.equals("cim=false") || arg.equals("cim=off") ||
                           arg.equals("cim=0") || arg.equals("cim=no")) {
                    cs.setCimom(false);
                }
            }

            Trace.trace(TRACE_MASKF, "Starting the manager");
            // The instance is assigned before the thread starts, so getManager() returns it from
            // within run() and after main() returns.
            manager = new Manager();
            HThreadGroup.defaultThreadGroup().createThread(manager,
                                                           "ManagerMain").start();
        } catch (Throwable exception) {
            // logInfo can be used here because the static block sets it on both of its paths.
            FrameworkLog log = new FrameworkLog(logInfo,
                                                GENERAL_ERR,
                                                exception);
            log.log();
        }
    }
}
