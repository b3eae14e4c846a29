package com.ibm.hwmca.fw.pa;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.pa.config.EventGeneratorData;
import com.ibm.hwmca.fw.pa.config.EventManagerData;
import com.ibm.hwmca.fw.pa.config.ProblemAnalysisData;
import com.ibm.hwmca.fw.pa.config.ProblemAnalysisXMLParser;
import com.ibm.hwmca.fw.pa.config.RemoteSystemProviderData;
import com.ibm.hwmca.fw.pa.config.RemoteSystemProvidersData;
import com.ibm.hwmca.fw.pa.event.EventPersistence;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventGenerator;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventManager;
import com.ibm.hwmca.fw.pa.persist.PersistenceNotInitializedException;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.util.MalformedXMLException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblemListener;
import com.ibm.hwmca.xfw.pa.problem.DistributedProblemReplicator;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Top level problem analysis class.  The single instance reads the PA
 * configuration files and sets up the remote system providers, the remote
 * system manager, the problem manager, the event managers and the event
 * generators described in them.
 */

public final class ProblemAnalysisManager {


    /** Trace masks used by this class.*/
	private static final String TRACE_MASKT = "XPAFARMT";
	private static final String TRACE_MASKF = "XPAFARMF";
	private static final String TRACE_MASKD = "XPAFARMD";

        /**
	 * The unique instance of this manager, created on the first call to
	 * {@link #getProblemAnalysisManager()}.
	 */
	private static ProblemAnalysisManager manager = null;

	/** Constructor signature expected of event generator classes. */
	private static Class[] EVENT_GENERATOR_SIGNATURE = new Class[] {
		EventGeneratorData.class,
		ProblemAnalysisEventManager.class };

	// Fields for finding config files.
    
	private static String CONFIG_FILE_PREFIX = "config_";
	private static String CONFIG_FILE_SUFFIX = ".xml";


	/**
	 * initLock guards initialized for waitForInitialization(). The flag is set once, at the end of
	 * init().
	 */
	private static Object initLock = new Object();
	private static boolean initialized = false;

	  /**
       * Retrieves the singular instance of this manager, creating and
       * initializing it on first use.
       *
       * @return The singular instance of the manager.
       */
      public static synchronized ProblemAnalysisManager getProblemAnalysisManager() {
              // The constructor runs all of init(), so the first caller holds the class lock for
              // the whole setup and other callers block until it is done. initialized turns true
              // inside the constructor, before manager is assigned, so a woken waiter that calls
              // here blocks until that assignment is made.
              if (manager == null) manager = new ProblemAnalysisManager();
              return manager;

      }

	/**
     * Obtains the stack trace of the given throwable.
     *
     * @return The stack trace.
     */
    public static String getStackTrace(Throwable throwable) {
	   // 1024 is only the starting capacity; the stream grows as needed.
	   ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
	   throwable.printStackTrace(new PrintStream(baos));
	   // Decodes with the platform default charset.
	   return baos.toString();
    }

	/**
	 * The remote system providers that this PA module knows, by name.
	 */
	private Map rsProviders = new HashMap();

	/**
	 * The set of event managers for each of the PA modules.
	 */
	private Map eventManagers = new HashMap();

	/**
	 * The set of PA event generators (event translators).
	 * The EventGeneratorData knows which of the managed event managers
	 * it will get involved with.
	 */
	private Map eventGenerators = new HashMap();

	/**
	 * The RemoteSystemManager object.
	 */
	private RemoteSystemManager rsManager = null;

	/**
	 * The PA event persistence mechanism handed to the event managers; never set here.
	 */
	private EventPersistence eventPersistence = null;

	/**
	 * Whether the problem listener and the replicator have been added to the ProblemManager.
	 */
	private boolean pmListenersAdded = false;


	/**
	 * Reads each PA config file found in the "paconfig" directory and sets up
	 * the remote system providers, the remote system manager, the problem
	 * manager, the event managers and the event generators it describes.
	 * Duplicates and failing entries are traced and ignored.  Afterwards the
	 * system log monitor is started unless this is a development system,
	 * initialization is marked complete and a log entry is written.
	 */
	private void init() {
		Trace.trace(TRACE_MASKD,"PA init running.");
		try {
			String baseFilePath = BaseFileControl.getFilePath("paconfig");
			Trace.trace(TRACE_MASKD,new StringBuffer().append("Looking in '").append(baseFilePath).append("' for PA config files.").toString());
			// Keeps only names that start with "config_" and end with ".xml".
			File[] configFiles = (new File(baseFilePath)).listFiles(new ProblemAnalysisManager.FileFilter());
			// listFiles() returns null when the path is not a directory or cannot be read.
			if (configFiles == null) {
				// Directory missing or unreadable: no config files.
				configFiles = new File[0];
			}

			// The listing order is unspecified. The first definition of a name wins, so which
			// file's entry survives a duplicate depends on that order.
			for (int i = 0; i < configFiles.length; i++) {
				// Process all the config files we find.
				try {
					Trace.trace(TRACE_MASKD,new StringBuffer().append("Processing config file '").append(configFiles[i].getCanonicalPath()).append("'.").toString());
				}
				catch (IOException ioe) { // Probably can't happen, but, still.
					Trace.trace(TRACE_MASKD,new StringBuffer().append("Processing config file '").append(configFiles[i]).append("'.").toString());
				}
				try {
					ProblemAnalysisData paData = ProblemAnalysisXMLParser.parseXML(configFiles[i]);

					// Handle RemoteSystemProviders.
					Iterator iterator = null;
					RemoteSystemProvidersData rspsData = paData.getRemoteSystemProvidersData();
					if (rspsData != null) {
						Map rspDatas = rspsData.getRemoteSystemProviderDatas();
						iterator = rspDatas.keySet().iterator();
						String rspName = null;
						while (iterator.hasNext()) {
							rspName = (String)iterator.next();
							Trace.trace(TRACE_MASKD,new StringBuffer().append("Processing RemoteSystemProvider '").append(rspName).append("'.").toString());
							// The first provider seen under a name wins, across all files.
							if (!rsProviders.containsKey(rspName)) {
								RemoteSystemProviderData rspData = (RemoteSystemProviderData)rspDatas.get(rspName);
								try {
									rsProviders.put(rspData.getName(),rspData.constructAssociatedClassInstance());
								}
								catch (HException he) {
									Trace.trace(TRACE_MASKT,"Exception constructing provider.  Ignoring provider.");
									Trace.trace(TRACE_MASKT,he); // Include in the trace.
								}
							}
							else {
								Trace.trace(TRACE_MASKD,new StringBuffer().append("Warning: Duplicate RemoteSystemProvider '").append(rspName).append("' being ignored.").toString());
							}
						}
					}

					// Set up the RSM.
					try {
						// Runs once per file with every provider collected so far, including those
						// from earlier files.
						RemoteSystemManager.configureRemoteSystemManager(paData.getRemoteSystemManagerData(), rsProviders);
					}
					catch (HException he) {
						Trace.trace(TRACE_MASKT,new StringBuffer().append("Warning: Attempt to configure to RemoteSystemManager failed, being ignored:").append(he.getMessage()).toString());
					}

					// Set up the PM.
					try {
						// Runs once per file that gets this far; the CommonProblemListener and the
						// replicator are added only for the first such file.
						ProblemManager.setConfigData(paData.getPersistenceData().getProblemManagerData());
						if (!pmListenersAdded) {
						ProblemManager.getProblemManager().addPropertyChangeListener(new CommonProblemListener());
					ProblemManager.getProblemManager().addPropertyChangeListener(DistributedProblemReplicator.getDistributedProblemReplicator());
							pmListenersAdded = true;
						}
					}
					catch (PersistenceNotInitializedException pnie) {
						Trace.trace(TRACE_MASKF,new StringBuffer().append("Warning: Attempt to add config data to ProblemManager failed, being ignored:").append(pnie.getMessage()).toString());
					}


					// Handle Event Managers.
					iterator = paData.getEventManagers().iterator();
					while (iterator.hasNext()) {
						EventManagerData eventManagerData = (EventManagerData)iterator.next();
						Trace.trace(TRACE_MASKD,new StringBuffer().append("Processing manager '").append(eventManagerData.getName()).append("'.").toString());
						if (!eventManagers.containsKey(eventManagerData.getName())) {
							// Managers receive eventPersistence, which is still null at this
							// point.
							eventManagers.put(eventManagerData.getName(),new ProblemAnalysisEventManager(eventManagerData,eventPersistence));
						}
						else {
							Trace.trace(TRACE_MASKF,new StringBuffer().append("Warning: Duplicate event manager '").append(eventManagerData.getName()).append("' being ignored.").toString());
						}
					}

					// Handle generators.
					Map generators = paData.getEventGeneratorsData().getEventGenerators();
					iterator = generators.keySet().iterator();
					while (iterator.hasNext()) {
						String genName = (String)iterator.next();
						Trace.trace(TRACE_MASKD,new StringBuffer().append("Processing generator '").append(genName).append("'.").toString());
						if (!eventGenerators.containsKey(genName)) {
							// Some simple searching for the event manager.
							EventGeneratorData data = (EventGeneratorData)generators.get(genName);
							// The manager must already be known: one from this file or an earlier
							// one qualifies, since managers are handled before generators, but one
							// defined only in a later file does not.
							ProblemAnalysisEventManager manager = (ProblemAnalysisEventManager)eventManagers.get(data.getManagerName());
							if (manager != null) {
								// Create the generator.
								try {
									 // getConstructor finds only a public constructor taking
									 // exactly (EventGeneratorData, ProblemAnalysisEventManager).
									 Constructor constructor = Class.forName(data.getClassName()).getConstructor(EVENT_GENERATOR_SIGNATURE);
									// A class that is not a ProblemAnalysisEventGenerator fails
									// this cast with ClassCastException, which none of the catches
									// below handle.
									eventGenerators.put(genName, (ProblemAnalysisEventGenerator)constructor.newInstance(new Object[] { data, manager }));
								}
								catch (ClassNotFoundException cnfe) {
									Trace.trace(TRACE_MASKF,new StringBuffer().append("Warning: ClassNotFoundException for event generator '").append(data.getClassName()).append("', ignoring.").toString());
									Trace.trace(TRACE_MASKF,cnfe);
								}
								catch (NoSuchMethodException nsme) {
									Trace.trace(TRACE_MASKF,new StringBuffer().append("Warning: NoSuchMethodException for event generator constructor '").append(data.getClassName()).append("', ignoring.").toString());
									Trace.trace(TRACE_MASKF,nsme);
								}
								catch (SecurityException se) {
									Trace.trace(TRACE_MASKF,new StringBuffer().append("Warning: SecurityException for event generator '").append(data.getClassName()).append("', ignoring.").toString());
									Trace.trace(TRACE_MASKF,se);
								}
								catch (InstantiationException ie) {
									Trace.trace(TRACE_MASKF,new StringBuffer().append("Warning: InstantiationException for event generator '").append(data.getClassName()).append("', ignoring.").toString());
									Trace.trace(TRACE_MASKF,ie);
								}
								catch (IllegalAccessException iae) {
									Trace.trace(TRACE_MASKF,new StringBuffer().append("Warning: IllegalAccessException for event generator '").append(data.getClassName()).append("', ignoring.").toString());
									Trace.trace(TRACE_MASKF,iae);
								}
								catch (InvocationTargetException ite) {
									// Here the generator's constructor itself threw; the original
									// exception is wrapped inside ite.
									Trace.trace(TRACE_MASKF,new StringBuffer().append("Warning: InvocationTargetException for event generator '").append(data.getClassName()).append("', ignoring.").toString());
									Trace.trace(TRACE_MASKF,ite);
								}
							}
							else {
								Trace.trace(TRACE_MASKF,new StringBuffer().append("Warning: event generator '").append(genName).append("' references unknown manager '").append(data.getManagerName()).append("', ignoring.").toString());
							}
						}
						else {
							Trace.trace(TRACE_MASKF,new StringBuffer().append("Warning: Duplicate event generator '").append(genName).append("' being ignored.").toString());
						}
					}
				}
				catch (MalformedXMLException mxe) {
					// Parsing fails before anything in the file is registered, so a malformed file
					// contributes nothing.
					Trace.trace(TRACE_MASKF,new StringBuffer().append("Init receives MalformedXMLException on '").append(configFiles[i]).append("', ignoring.  Msg=").append(mxe.getMessage()).toString());
					Trace.trace(TRACE_MASKF,mxe);
				}// ends file loop
			} // ends config file loop
		}
		catch (HException he) {
 		 	// An HException reaching here stops all remaining config files, but the monitor start
 		 	// and the initialized signal below still run.
 		 	Trace.trace(TRACE_MASKF,new StringBuffer().append("Init receives HException.").append(ProblemAnalysisManager.getStackTrace(he)).toString());
		}

		/* Start the system log monitor unless the DEVELOPMENT_SYSTEM
		 * property is set to YES.
		*/
		String devel = System.getProperty("DEVELOPMENT_SYSTEM");
		// Compared case-insensitively; when the property is unset or holds any other value, the
		// monitor starts.
		if (devel != null && devel.equalsIgnoreCase("YES")) {
			Trace.trace(TRACE_MASKT,"DEVELOPMENT Environment no start of sysmonWTokenParser ");
		} else {
			Trace.trace(TRACE_MASKT,"--> runSysLogMonitor ");
			RunnableSysmonStart rt = new RunnableSysmonStart();
			rt.Start();
		}


		// Waiters wake only after every config file and the monitor start have been handled.
		synchronized(initLock) {
			initialized = true;
			// Wakes every thread blocked in waitForInitialization().
			initLock.notifyAll();
		}
		// END OF INIT !
		Log theLog = new Log((byte) -86, (byte) 70, 
				(short) 0, "PA INIT DONE", 
				null, null, null, null);
		String dataString = "Problem analysis completed initialzation";
		theLog.add((byte) 3, dataString);
		theLog.log();
		Trace.trace(TRACE_MASKD,"PA init ends.");
	}

	/**
	 * Creates the manager and runs its initialization.
	 */
	private ProblemAnalysisManager() {
		// init() runs before the singleton field is assigned.
		init();
	}

	/**
	 * Obtains the RemoteSystemProvider's that this PA module knows.
	 *
	 * @return A reference to the Map of RemoteSystemProvider objects for this PA module.
	 */
	public Map getRemoteSystemProviders() {
		// Returns the field itself rather than a copy, so caller changes affect the manager.
		return rsProviders;
	}

	/**
	 * Obtains the event manager's that this PA module knows.
	 *
	 * @return A reference to the Map of ProblemAnalysisEventManager objects for this PA module.
	 */
	public Map getEventManagers() {
		return eventManagers;
	}

	/**
	 * Obtains the known EventGenerators in this PA module.
	 *
	 * @return A reference to the Map of ProblemAnalysisEventGenerator for this PA module.
	 */
	public Map getEventGenerators() {
		return eventGenerators;
	}


	/**
	 * True once configuration and the monitor start are done. It is already true while the
	 * completion log entry is still being written.
	 */
	public static boolean isInitialized() {
		return initialized;
	}

	/**
	 * Does not start initialization itself: if nothing ever calls getProblemAnalysisManager(),
	 * this waits forever.
	 */
	public static void waitForInitialization() {
		synchronized(initLock) {
			while(!initialized) {
				// Interrupts are swallowed and the wait resumes, leaving the thread's interrupt
				// status cleared.
				try { initLock.wait(); } catch(InterruptedException ie) {}
			}
		}
	}


	public static void main(String[] args) {
		boolean needInit=true;
		try {
			if (args != null) {
				for (int i=0; i<args.length; i++) {
					// "noinit" anywhere in args skips all four startup runnables.
					if (args[i].equals("noinit")) {
						System.out.println("no init....");
						needInit = false;
					}
				}
			}
			
			
			if(needInit) {

				//Initialize NativeBridgeServer
				Class nbClass = Class.forName("com.ibm.hwmca.fw.bridge.NativeBridgeServer$Init");
				Runnable nbObj = (Runnable)nbClass.newInstance();
				nbObj.run();
				System.out.println("NativeBridgeServer running...");
				
				//Initialize InitServices
				Class isClass = Class.forName("com.ibm.hwmca.base.system.InitServices");
				Runnable isObj = (Runnable)isClass.newInstance();
				isObj.run();
				System.out.println("InitServices running...");

				//Initialize DomainManager
				Class dmClass = Class.forName("com.ibm.hwmca.fw.domain.DomainManager$Init");
				Runnable dmObj = (Runnable)dmClass.newInstance();
				dmObj.run();
				System.out.println("DomainManager running...");
								
				//Initialize ProblemAnalysisManager
				Class paClass = Class.forName("com.ibm.hwmca.fw.pa.ProblemAnalysisManager$Init");
				Runnable paObj = (Runnable)paClass.newInstance();
				paObj.run();
				System.out.println("ProblemAnalysisManager running...");
			} 
			
			if(args != null) {				
				boolean doLog = false;
				// As a byte, ~0x55 is 0xAA, i.e. -86, the same class value init() logs with.
				byte logClass = (byte) ~(0x55);
				byte logType = (byte) 50;
				short user = (short) -8531;
				String name = "PA Test";
				Object prim_data = null;
				Object sec_data = null;
				for (int i =0; i<args.length; i++) {
					if (args[i].startsWith("class=")) {
						// Values are parsed as hex and truncated to a byte: "class=1FF" gives -1.
						// Bad hex throws NumberFormatException, which ends main through the catch
						// below.
						logClass = (byte) (Integer.valueOf(args[i].substring(6),16)).intValue();
						doLog = true;
					} else 	if (args[i].startsWith("type=")) {
						logType = (byte) (Integer.valueOf(args[i].substring(5),16)).intValue();
						doLog = true;
					} else 	if (args[i].startsWith("user=")) {
						// Truncated to 16 bits: "user=10001" gives 1.
						user = (short) (Integer.valueOf(args[i].substring(5),16)).intValue();
						doLog = true;
					} else 	if (args[i].startsWith("name=")) {
						// The name is used verbatim.
						name = args[i].substring(5);
						doLog = true;
					}
				} // end for

				if (doLog) {
					System.out.println("logging event...");
						Log theLog = new Log(logClass, logType, user, name, null, 
								null, null, null);	
						if (prim_data != null) {theLog.add((byte) 3, prim_data);}
						if (sec_data != null) {theLog.add((byte) 4, sec_data);}
						theLog.log(LogAttributes.ERROR_LOG);
				} // end doLog

			} // end args
			
			System.out.println("...done");
			// Keep the process alive.
			while (true) {}

		}
		catch(Exception ex) {
			// Any exception here, whether class loading, hex parsing or logging, ends main before
			// the keep-alive loop.
			System.out.println("ProblemAnalysisManager:Main:Exception: "+ex);
			ex.printStackTrace();
		}
	} // end main


	/**
	 * Runnable that creates and initializes the problem analysis manager.
	 */
         public static final class Init implements Runnable {
         	/** The manager obtained by {@link #run()}. */
         	private static ProblemAnalysisManager manager = null;

         	/**
         	 * main loads this class by name like the other startup runnables. Running it creates
         	 * the manager if it does not exist yet.
         	 */
         	public void run() {
         		manager = ProblemAnalysisManager.getProblemAnalysisManager();
         	}
        }


    /**
    * provides the filter: accept any file that satisfies the config file naming convention
    */
    class FileFilter implements FilenameFilter {
	/**
	 * Same naming rule as ConfigFileFilter, and equally case-sensitive.
	 */
	public boolean accept(File dir, String name) {
		return (name.startsWith(ProblemAnalysisManager.CONFIG_FILE_PREFIX)
		       &&
		       name.endsWith(ProblemAnalysisManager.CONFIG_FILE_SUFFIX));
	}
   }




}
