package com.ibm.hwmca.xfw.pa.event;

import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.base.pa.fedc.ConsoleFEDCKey;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.pa.config.EventGeneratorData;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventGenerator;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventManager;
import com.ibm.hwmca.fw.pa.problem.ProblemFactory;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfaces;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.problem.CriticalProblem;
import com.ibm.hwmca.xfw.pa.util.LogListener;
import com.ibm.hwmca.xfw.pa.util.LogListenerInterface;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.Map;

/**
 * An abstract event generator that is used to read log files constructed from
 * log messages and create events to pass the log file to problem analysis.
 * Actual event generators that read specific kind of log messages are derived
 * from this abstract class. By overriding the <code>handle</code>
 * method, event generators selectively process log messages originated from
 * specific service components.
 * 
 */
public abstract class CommonLogEventGenerator extends
        ProblemAnalysisEventGenerator implements LogListenerInterface {
	private Object _data = null;

	/* trace masks */
	private static final String TRACE_MASKT = "XPACLEGT";
	private static final String TRACE_MASKF = "XPACLEGF";
	private static final String TRACE_MASKD = "XPACLEGD";

	
	

	/** The mapping of log Classes to event classes for a specific configuration */
	Map eventClassMap = null;

	// true if PA is disabled
    private static boolean paDisabled = false;
    
    /** The location of the file that disables PA */
    protected static final String DISABLE_FILE_LOCATION = "paconfig";
    protected static final String DISABLE_FILE_NAME     = "disable.pa";

    /**
     * Constructor signature required of every configured event class.
     */
    private static final Class[] EVENT_SIGNATURE = {Object.class};


	/**
	 * Constuct an event generator from configuration properties
	 * specified in the input event generator data.
	 * @param data  configuration properties required by the event generator.
	 *
	 * @see com.ibm.hwmca.fw.pa.config.EventGeneratorData
	 */
	public CommonLogEventGenerator(EventGeneratorData data,
	                               ProblemAnalysisEventManager eventManager) {
		super(data, eventManager);
        Trace.trace(TRACE_MASKT, "--> ctor V5.5.04");

		// Get the event -> log mapping for this entity
		eventClassMap = (Map)data.getConfigData().get("EventClass");

		// Check the event mapping.  If there isn't one, we can't do anything.
		if (eventClassMap == null) {
            Trace.trace(TRACE_MASKT, "<-- ctor: No class mapping found in '" + data.getName() + "': cannot generate events");
			return;
		}
		Trace.trace(TRACE_MASKF, "adding this as a log listener");

		//add ourselves as a log listener
		LogListener.getLogListener().addListener(this);

		Trace.trace(TRACE_MASKF, "start the delyed posting thread");

		// start the delay post thread
		DelayPost delayThread = new DelayPost();
		Thread myThread = new Thread(delayThread);
		myThread.setDaemon(true);
		myThread.setName("Delayed Log Poster Thread");
		myThread.start();

		boolean dumpPresent = false;
		try {
			// is there anything in the directory?
			String jvmDumpPath = BaseFileControl.getFilePath("jvmdumptargetdirectory");
			if(jvmDumpPath != null){
				File jvmDumpDirectory = new File(jvmDumpPath);
				if(jvmDumpDirectory != null){
					// listFiles returns null when the directory is missing; the resulting
					// exception lands in the catch below and leaves dumpPresent false.
					File[] jvmDumpFiles = jvmDumpDirectory.listFiles();
					if(jvmDumpFiles.length > 0){
						Trace.trace(TRACE_MASKF,"there is something in the jvm dump dir");
						// there is one!
						dumpPresent = true;
					} else {
						Trace.trace(TRACE_MASKF,"nothing in the directory");
					}
				} else {
					Trace.trace(TRACE_MASKF,"the directory wasn't found. Nothing to do.");
				}
			}
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "got an exception getting the dfc location.");
			Trace.trace(TRACE_MASKF, "Nothing we can do. Just keep going");
			Trace.trace(TRACE_MASKF, e);
		}

		// start the offload of the dump
		if(dumpPresent) {
			OffLoadJVMDump jvmDumpThread = new OffLoadJVMDump();
			Thread dumpThread = new Thread(jvmDumpThread);
			dumpThread.setDaemon(true);
			dumpThread.setName("JVM Dump Handler Thread");
			dumpThread.start();
		} else {
			Trace.trace(TRACE_MASKF,"there is no JVM dump to offload");
		}

		Trace.trace(TRACE_MASKT, "<-- ctor");
	}



	/**
	 * Called when a log entry that matches the information provided in this event
	 * generator's configuration needs to be processed.  The log entry is
	 * retrieved and an event carrying it is posted.
	 *
	 * @param logClass      class of the log entry to read
	 * @param logType       type of the log entry to read
	 * @param user          user of the log entry to read
	 * @param timestamp     timestamp of the log entry to read
	 *  
	 */
	public void handle(byte logClass, byte logType, short user, long timestamp) {
		Trace.trace(TRACE_MASKF, "--> CommonLogEventGenerator.handle V 5.5.04");
		buildIt(logClass,logType,user,timestamp,false);
		Trace.trace(TRACE_MASKF, "<-- CommonLogEventGenerator.handle V 1.0");
	}

	/**
	 * Same as handle except that a missing log is expected and a posted event carries the delayed
	 * flag.
	 */
	public void delayHandle(byte logClass, byte logType, short user, long timestamp,Object systemRef) {
		buildIt(logClass,logType,user,timestamp, true);
	}

	/**
	 * construct the event with the log in it
	 * @param logClass the class of the log
	 * @param logType the type of the log
	 * @param user    the user of the log
	 * @param timestamp the time stamp
	 * @param delayed true if this is a delayed request, false otherwise
	 */
	protected void buildIt(byte logClass,byte logType,short user,long timestamp, boolean delayed) {
		// Checked for each log, before anything is read, so disabled PA costs no log retrieval.
		if(isPADisabled()) {
			Trace.trace(TRACE_MASKT, "pa is disabled. ignore it!!!!!!");
			return;
		}

		Trace.trace(TRACE_MASKD, "--> " + name + ".buildIt");
		Trace.trace(TRACE_MASKD, "class     = " + HexString.toHex(logClass,true));
		Trace.trace(TRACE_MASKD, "type      = " + HexString.toHex(logType,true));
		Trace.trace(TRACE_MASKD, "user      = " + HexString.toHex(user,true));
		Trace.trace(TRACE_MASKD, "timestamp = " + new Date(timestamp).toString());

		try{

			// come up with the log
			Trace.trace(TRACE_MASKD,"get the log");

			Log log = getLog(logClass,logType,user,timestamp);

			// check out the log
			if(log == null){

				// check to see if this delayed
				if(delayed){
					// just get the heck out of here.
					Trace.trace(TRACE_MASKF,"delay log wasn't there. just leave");
					return;
				} else {
					Trace.trace(TRACE_MASKF,"couldn't retrieve the log ");
					return;
				}

			} else {
				Trace.trace(TRACE_MASKD,"get the event");

				// get the event
				CommonServiceEvent event = getEvent(logClass,logType,user, timestamp);

				// we found it. postit
				if(event != null){
					// The log must be attached and the system set before fireEvent, since
					// listeners receive the event as it stands.
					event.setData(log);
					setEventSystem(event);

					// set a flag if delayed
					if(delayed){
						event.getMetaData().setMeta("pdc_DELAYED_LOG",new Boolean(true));
					}

					Trace.trace(TRACE_MASKF,"post the event");
					fireEvent(event);
				}else{
					Trace.trace(TRACE_MASKF,"getEvent() returned \'null\' event, they are choosing to ignore.");
				}
			}

		} catch (Exception e) {
			Trace.trace(TRACE_MASKF,"buildit() Received Exception");
			Trace.trace(TRACE_MASKF, e);
		}

		Trace.trace(TRACE_MASKD, "<-- buildIt");
		return;
	}

	/**
	 * retrieve the <code>Log</code> with the specified paramters
	 * @param logClass the class of the log to retrieve
	 * @param logType the type of the log to retrieve
	 * @param user the user of the log to retrieve
	 * @param timestamp the time stamp of the log to retrieve
	 * @return the <code>Log</code> matching the input criteria, null if none match
	 */
	private Log getLog(byte logClass,byte logType,short user, long timestamp){

		//
		// create a date for retrieval
		//
		Date retrieveDate = new Date(timestamp);
		Trace.trace(TRACE_MASKD, "get log time = " + timestamp);
		Trace.trace(TRACE_MASKD, "date is = " + retrieveDate);

		Trace.trace(TRACE_MASKD,"Go get the log");


		try{
			// Passing the same date as both start and end asks only for logs at that exact
			// timestamp. When several match, only the first is used.
			Log retrievedLogs[] = Log.retrieve(new Byte(logClass),
					new Byte(logType),
					new Short(user),
					retrieveDate, retrieveDate,null,null,null);

			if(retrievedLogs.length > 0){
				Trace.trace(TRACE_MASKD,"got the log");
				if(retrievedLogs.length > 1){
					Trace.trace(TRACE_MASKF,"got " + retrievedLogs.length + " logs. Just return the first");
				}
				return retrievedLogs[0];
			} else {
				Trace.trace(TRACE_MASKD,"couldn't find the log");
				return null;
			}
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF,"getLog() got exception",e);

			// create a problem for the exception
			String refcode = HexString.toHex((byte) 0xAA)+
			HexString.toHex((byte) 0x32)+
			Integer.toHexString(0x100B);
			CriticalProblem critProb = new CriticalProblem(refcode.toUpperCase(), "00000000");
			critProb.setUnavailableServices(Long.MAX_VALUE);
			critProb.postIt();
			return null;
		}
	}

	/**
	 * get the <code>Event</code> to be posted
	 * @param logClass the class of the log
	 * @param logType the type of the log
	 * @param user the user id
	 * @param timestamp the time stamp
	 * @return the <code>Event</code> for the log
	 */
	protected CommonServiceEvent getEvent(byte logClass, byte logType,short user, long timestamp) {

		Trace.trace(TRACE_MASKD, "--> getEvent");

		String eventClassName = null;

		// Find the class value
		Object classValue = eventClassMap.get("Class-"+HexString.toHex(logClass,true));
		boolean usedWCClass = false;
		/*
		 *  Process the class value to find the event classname, which will be a
		 *  String value.  If the value is a Map, then we'll process the type
		 *  values.  If not found, we'll check for the wildcard value, and
		 *  process if found.  In either case, we search based upon the type and
		 *  user values.  Once we find an event class name, we'll back up out of
		 *  the wildcard search if necessary and stop our processing.
		 */
		do {
			if (classValue == null) {
				usedWCClass = true;
				classValue = eventClassMap.get("Class-*");
			}

			// A String value ends the search at this level; a Map descends into type, then user,
			// keys. Any other value leaves the name null.
			if (classValue instanceof String) {
				eventClassName = (String)classValue;
			} else if (classValue instanceof Map) {
				Object typeValue = ((Map)classValue).get("Type-"+HexString.toHex(logType,true));
				boolean usedWCType = false;

				/*
				 *  Process the type value to find the event classname, which
				 *  will be a String value.  If the value is a Map, then we'll
				 *  process the user values.  If not found, we'll check for the
				 *  wildcard value, and process if found.  In either case, we
				 *  search based upon the user value.  Once we find an event
				 *  class name, we'll back up out of the wildcard search if
				 *  necessary and stop our processing.
				 */
				do {
					if (typeValue == null) {
						usedWCType = true;
						typeValue = ((Map)classValue).get("Type-*");
					}

					if (typeValue instanceof String) {
						eventClassName = (String)typeValue;
					} else if (typeValue instanceof Map) {
						Object userValue = ((Map)typeValue).get("User-"+HexString.toHex(user,true));
						boolean usedWCUser = false;

						/*
						 *  Process the user value to find the event classname,
						 *  which will be a String value.  If not found, we'll
						 *  check for the wildcard value.
						 */
						do {
							if (userValue == null) {
								usedWCUser = true;
								userValue = ((Map)typeValue).get("User-*");
							}

							if (userValue instanceof String) {
								eventClassName = (String)userValue;
							}

							userValue = null;
						} while (eventClassName == null && !usedWCUser);
					}

					typeValue = null;
				} while (eventClassName == null && !usedWCType);
			}

			classValue = null;
		} while (eventClassName == null && !usedWCClass);

		Trace.trace(TRACE_MASKD, "CommonServiceEvent Class = " + eventClassName);
		Trace.trace(TRACE_MASKD, "<-- getEvent");

		// A null name, when no key or wildcard matched, makes newEvent return null, and buildIt
		// then drops the log.
		return newEvent(eventClassName);
	}

	/**
	 * create a new EventObject
	 * 
	 * Input:  class name of the EventObject
	 * 
	 * Output: reference to new  EventObject;  null if new instance fails
	 */
	protected CommonServiceEvent newEvent(String className) {

		Trace.trace(TRACE_MASKD, "--> newEvent");
		Trace.trace(TRACE_MASKD, "build event for " + className);

		if (className != null) {
			try {
				// Every configured event class needs a public constructor taking a single Object;
				// this generator is passed as the event source.
				Constructor eventConstructor = Class.forName(className).getConstructor(EVENT_SIGNATURE);
				return(CommonServiceEvent) eventConstructor.newInstance(this);
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF,"newEvent() receives an exception");
				// On failure a critical problem is posted and null is returned, so the log is not
				// forwarded.
				String refcode = HexString.toHex((byte) 0xAA)+
				HexString.toHex((byte) 0x32)+
				Integer.toHexString(0x100A);
				CriticalProblem critProb = new CriticalProblem(refcode.toUpperCase(), "00000000");
				critProb.setUnavailableServices(Long.MAX_VALUE);
				critProb.postIt();
			}
		} else {
			Trace.trace(TRACE_MASKF,"newEvent() null specified for class name.");
		}

		return null;
	}



	/**
	 * this method is specific to the different event types
	 * it essentially sets the system, which is information we don't
	 * have easy access to at this point
	 */
	protected abstract void setEventSystem(CommonServiceEvent event);


	/**
	 * Relogs every log of class 0x16 under user 0 and the text "PA Relog", keeping each log's
	 * type, tower data and block 3.
	 */
	public static void main(String[] args){

		Byte logClass = null;
		Byte logType = null;

		logClass = new Byte((byte) 0x16);

		try{
			Log retrievedLogs[] = Log.retrieve(logClass,null,null,null,null,null,null,null);

			System.out.println("got " + retrievedLogs.length + " logs back");

			if(retrievedLogs.length != 0){
				System.out.println("got the log");
				Trace.trace(TRACE_MASKD,"got the log");
				for(int i=0; i < retrievedLogs.length; i++){
					System.out.println("relog it");
					Trace.trace(TRACE_MASKD,"relog it.");

					Log reLog =
						new Log(logClass.byteValue(),
						retrievedLogs[i].getLogType(),
						(short) 0,
						"PA Relog",
						null,null,null,
						retrievedLogs[i].getTowerData());

					reLog.add((byte) 3,retrievedLogs[i].getLogBlock((byte)3));
					reLog.log();
					System.out.println("done");
					Trace.trace(TRACE_MASKD,"relog it");
				}
			} else {
				System.out.println("couldn't find the log");
				Trace.trace(TRACE_MASKD,"couldn't find the log");
			}
		} catch (Exception e) {
			System.out.println("got an exception");
			e.printStackTrace();
			Trace.trace(TRACE_MASKF,"getLog() got exception",e);
		}
	}

	/**
	 * check to see if the PA has been disabled.
	 */
	public static boolean isPADisabled() {
		boolean gotFile = false;
		try {
			// retrieve the given file path for disabling pa
			String path = BaseFileControl.getFilePath(
			                  CommonLogEventGenerator.DISABLE_FILE_LOCATION);
			if (path != null) {
				// The name is appended with no separator, so the path from getFilePath has to end
				// in one. A null path or an exception counts as enabled.
				File enableFile = new File(path + DISABLE_FILE_NAME);
				if (enableFile.exists()) {
					Trace.trace(TRACE_MASKF, "the file exists");
					gotFile = true;
				} else {
					Trace.trace(TRACE_MASKF, "the file doesn't exist");
					gotFile = false;
				}
			} else {
				Trace.trace(TRACE_MASKD, "got a null path from dfc");
			}
		} catch(Exception e) {
			Trace.trace(TRACE_MASKF, "got a dfc exception");
			Trace.trace(TRACE_MASKF, e);
		}

		// if the state has changed, set the enable/disable state
		if (gotFile) {
			if(!paDisabled) {
				paDisabled = true;
				Trace.trace(TRACE_MASKD, "PA is now disabled");
			}
		} else {
			if(paDisabled) {
				paDisabled = false;
				Trace.trace(TRACE_MASKD, "PA is now enabled");
			}
		}

		return paDisabled;
	}

	/**
	 * Replays crash files left in the "pacrashdir" directory, once, five seconds after
	 * construction.
	 */
	class DelayPost implements Runnable{

		public void run(){

			Trace.trace(TRACE_MASKF,"--> delayPost");

			// sleep for a bit
			try{
				Trace.trace(TRACE_MASKF,"go to sleep... zzzzzz");
				Thread.sleep(5000);
				Trace.trace(TRACE_MASKF,"awake");
			} catch (InterruptedException ie){
			}

			try{
				// check for the files.
				String path = BaseFileControl.getFilePath("pacrashdir");
				if(path != null) {
					File directory = new File(path);
					if(directory != null) {

						File[] files = directory.listFiles(new FileFilter() {
							public boolean accept(File pathName) {
								// Only files whose name starts with "crash.jvm.", in any case, are
								// picked up.
								if(pathName.getName().toLowerCase().startsWith("crash.jvm.")) {
									// name matches, return true to keep it
									return true;
								}
								return false;
							}
						});

						// if there are some files in the directory, start processing them.
						if(files != null ){
							Trace.trace(TRACE_MASKF,"got " + files.length + " in the directory");

							//start loading everything
							for(int i=0; i < files.length;i++){
								String filename = files[i].getName();
								Trace.trace(TRACE_MASKD,"file " + i + "'s name is "+filename);

								FileInputStream fis = new FileInputStream(files[i]);
								byte[] data = new byte[20];
								fis.read(data);
								fis.close();

								Trace.trace(TRACE_MASKD,"raw data was " + new String(data));
								Trace.trace(TRACE_MASKD,"hex data was " + HexString.toHex(data));

								// got the data. parse it out
								byte logClass = data[0];
								byte logType  = data[3];

								// The user is two bytes with byte 7 high and byte 6 low; byte 6 =
								// 0x34 and byte 7 = 0x12 give 0x1234. Masking with 0xff keeps a
								// negative byte from spreading sign bits into the result.
								short user = (short)((short)data[7] & (short) 0xff);
								user = (short)(user<<(short)8);
								user += ((short) data[6] &(short) 0xff);

								// Bytes 10 to 13 hold the time in seconds, least significant byte
								// first; bytes 10..13 = 10 00 00 00 give 16 seconds, which becomes
								// 16000 ms below.
								long timeStamp = ((long) (data[13]&0xFF))<<24;
								timeStamp += ((long) (data[12]&0xFF))<<16;
								timeStamp += ((long) (data[11]&0xFF))<<8;
								timeStamp += ((long) (data[10]&0xFF));

								Trace.trace(TRACE_MASKD,"first time = " + timeStamp);
								// seconds to millis
								timeStamp *= 1000;

								Trace.trace(TRACE_MASKD,"second     = " + timeStamp);

								// add hundredths of seconds
								timeStamp += (long) (data[16] * 10);

								Trace.trace(TRACE_MASKD,"third time = " + timeStamp);

								Trace.trace(TRACE_MASKD,"logClass  = " + HexString.toHex(logClass));
								Trace.trace(TRACE_MASKD,"logType   = " + HexString.toHex(logType));
								Trace.trace(TRACE_MASKD,"user      = " + HexString.toHex(user));
								Trace.trace(TRACE_MASKD,"timestamp(hex) = " + HexString.toHex(timeStamp));
								Trace.trace(TRACE_MASKD,"timestamp      = " + timeStamp);

								// your wish is my command
								handle(logClass,logType,user,timeStamp);

								try {
									// delete if off disk
									Trace.trace(TRACE_MASKD,"deleting ");
									// The file is deleted whether or not an event was posted, so
									// each crash file is replayed at most once.
									files[i].delete();
								} catch (Exception e) {
									Trace.trace(TRACE_MASKF,"got and exception deleting the files");
									Trace.trace(TRACE_MASKF,e);
								}
							}
						}
					}
				}
			}catch(Exception e){
				Trace.trace(TRACE_MASKF,"got exception",e);
				Trace.trace(TRACE_MASKF,"got exception reading the files");
				// create a problem for the exception
				String refcode = HexString.toHex((byte) 0xAA)+
				HexString.toHex((byte) 0x32)+
				Integer.toHexString(0x100C);
				CriticalProblem critProb = new CriticalProblem(refcode.toUpperCase(), "00000000");
				critProb.setUnavailableServices(Long.MAX_VALUE);
				critProb.postIt();

			}
			Trace.trace(TRACE_MASKF,"<-- delayPost");
		}
	}

	/**
	 * Compresses files in the JVM dump directory two minutes after construction, then opens a
	 * console problem for them.
	 */
	class OffLoadJVMDump implements Runnable {

		public void run() {

			Trace.trace(TRACE_MASKF,"--> offLoadJVMDump()");

			try {
				Trace.trace(TRACE_MASKF,"waiting for the JVM to initialize.  ");
				Thread.sleep(120000);
				Trace.trace(TRACE_MASKF,"times up. let's move the dump");
			} catch (InterruptedException ie) {
			}

			try{

				File[] jvmDumpFiles = null;

				// is there anything in the directory?
				String jvmDumpPath = BaseFileControl.getFilePath("jvmdumptargetdirectory");
				if(jvmDumpPath != null){
					File jvmDumpDirectory = new File(jvmDumpPath);
					if(jvmDumpDirectory != null){
						jvmDumpFiles = jvmDumpDirectory.listFiles();
						for(int i=0; i < jvmDumpFiles.length; i++){

							String dumpFileName = jvmDumpFiles[i].getAbsolutePath();

							Trace.trace(TRACE_MASKD,"processing file " + dumpFileName);

							// check the file to see if it is a compressed bz2 file. if it is nothing to do
							if(!dumpFileName.toLowerCase().endsWith("bz2")){
								// ok we have something to do
								Trace.trace(TRACE_MASKD,"compressing " + dumpFileName);

								String[] cmdString = new String[3];
								cmdString[0] = "bzip2";
								cmdString[1] = "-zvf";
								cmdString[2] = dumpFileName;

								// trace out the command
								Trace.trace(TRACE_MASKF,"Issuing cmd: ");
								for(int j=0; j < cmdString.length; j++ ) {
									Trace.trace(TRACE_MASKF,"  " + cmdString[j]);
								}

								Process process = Runtime.getRuntime().exec(cmdString);
								boolean dumpRunning = true;
								// waitFor is retried when interrupted, so each compression
								// finishes before the next file starts.
								while(dumpRunning){
									Trace.trace(TRACE_MASKD,"step 1");
									try {
										Trace.trace(TRACE_MASKD,"running the command");
										process.waitFor();
										dumpRunning = false;
										int exitValue = process.exitValue();
										Trace.trace(TRACE_MASKF,"Exit status " + exitValue + " from dumper process ");
										if (exitValue != 0) {
											Trace.trace(TRACE_MASKF,"Exit status " + exitValue + " from dumper process");
										}
									} catch (InterruptedException ignored) {
									}
								}
								process.getOutputStream().close();
								process.getInputStream().close();
								process.getErrorStream().close();
							}
						}
					}
				}

				// create a problem for the log offload
				ConsoleAnalysisDomain cad = (ConsoleAnalysisDomain)DomainManager.getDomainManager().get(ConsoleAnalysisDomain.CAD_DOMAINID);
				PASystem system = cad.getConsoleSystem();
				ProblemFactory pf = (ProblemFactory) ServiceInterfaces.getFactory(system, "ProblemFactory");
				CommonProblem theProblem = (CommonProblem)pf.createProblem(system);
				theProblem.setPrimaryAnalyzingConsoleSystem(cad.getConsoleSystem());
				theProblem.setFailingSystem(cad.getConsoleSystem());
				theProblem.setRefcode("aa32ffff");
				theProblem.setExtension("00000000");
				theProblem.setVetoable(false);
				theProblem.setFEDCKey(new ConsoleFEDCKey("aa","32","aa32ffff","00000000"));
				com.ibm.hwmca.fw.pa.problem.ProblemManager pm = ProblemManager.getProblemManager();
				pm.open(theProblem);
			}catch(Exception e){
				Trace.trace(TRACE_MASKF,"caught an exception handling the JVM dump");
				Trace.trace(TRACE_MASKF,e);
			}

			Trace.trace(TRACE_MASKF,"<-- offLoadJVMDump()");

		}

	}
}
