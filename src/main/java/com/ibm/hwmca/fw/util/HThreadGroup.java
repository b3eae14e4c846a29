package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.TaskErrorIds;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Class HThreadGroup is the implementation of an exception
 * handler for the system.
 */
public class HThreadGroup extends ThreadGroup implements TaskErrorIds {

    private final static String TRACE_MASKT = "XFRMHTGT";
    private final static String TRACE_MASKF = "XFRMHTGF";
    private final static String TRACE_MASKD = "XFRMHTGD";
    private final static FrameworkClassLogInfo classLogInfo =
                                new FrameworkClassLogInfo((byte) 85,
                                                          "HThreadGrp");
	/**
	 * The default thread group.
	 */
	private static HThreadGroup defaultThreadGroup = new HThreadGroup();
	
	/**
	 * This field contains the next id to use for
	 * naming a created thread.
	 */
	private static int nextid = 1;
	
	/**
	 * A mutex used for accessing the id field.
	 */
	private static Object idLock = new Object();

    /**
     * Flag representing whether an out of memory condition has been reported
	 * or not.
     */
    private static boolean outOfMemoryCaught = false;
    
	/**
	 * This constructor creates the system default thread
	 * group.
	 */
	private HThreadGroup() throws NullPointerException, SecurityException {
		// ThreadGroup(String) makes the current thread's group the parent, so the default group
		// sits under the group of the thread that initializes this class.
		super("Default");
	}
	
	/**
	 * Constructor for the HThreadGroup.
	 */
	public HThreadGroup(String name) throws NullPointerException, SecurityException {
		// Groups created without an explicit parent are nested under the default group, so their
		// uncaught exceptions eventually reach it.
		this(defaultThreadGroup, name);
	}
	
	/**
	 * Constructor for the HThreadGroup.
	 */
	public HThreadGroup(HThreadGroup parent, String name) throws NullPointerException, SecurityException {
		super(parent, name);
	}
	
	/**
	 * This method returns the framework supplied default
	 * thread group.
	 */
	public static HThreadGroup defaultThreadGroup() {
		return defaultThreadGroup;
	}
	
	/**
	 * This method creates a thread with the given name in
	 * the thread group.
	 */
	public Thread createThread(Runnable target, String name)
				throws SecurityException {
		String thdName = name;
		if (thdName == null)
			thdName = "HThread";
			
		// The counter is static and guarded by idLock, so suffixes are unique across all groups. A
		// first call with "Poll" gives "Poll-1", and a following call with null gives "HThread-2".
		synchronized (idLock) {
			thdName += "-" + nextid;
			++nextid;
		}
		// The thread is created in this group but not started.
		return new Thread(this, target, thdName);
	}
	
	/**
	 * Called by the Java runtime.
	 */
	public void uncaughtException(Thread t, Throwable e) {
        // If we have a parent, pass it along
		ThreadGroup parent = this.getParent();
	    // Every group except the default one passes the exception up to its parent, so the
	    // handling below runs at the default group. ThreadDeath is ignored there.
	    if (!this.equals(defaultThreadGroup) && parent != null) {
		    parent.uncaughtException(t, e);
        } else if (!(e instanceof ThreadDeath)) {
            // process if other than ThreadDeath; we ignore that.
            // Trace the uncaught exception for debug purposes.
            Trace.trace(TRACE_MASKT, "-> HThreadGroup.uncaughtException()");

            // Only the first out of memory error is logged and dumped.
            
            boolean logit = true;
            
            // Only the first OutOfMemoryError is dumped and logged; later ones are still traced.
            if (outOfMemoryCaught && (e instanceof OutOfMemoryError)) {
                logit = false;
            }
        
            if (!outOfMemoryCaught && (e instanceof OutOfMemoryError)) {
                outOfMemoryCaught = true;

                // for out of memory conditions, take a java and a heap
                // dump to try to figure out what is happening.
                try {
					  // The class is looked up by reflection. On a runtime without it, the
					  // ClassNotFoundException is only traced and handling continues with the log
					  // entry.
					  Class dumpClass = Class.forName("com.ibm.jvm.Dump");
					  Method method = dumpClass.getMethod("JavaDump", null);
					  method.invoke(null, null);
					  method = dumpClass.getMethod("HeapDump", null);
					  method.invoke(null, null);   
				} catch (IllegalAccessException exc) {
					Trace.trace(TRACE_MASKF, exc);   
				} catch (InvocationTargetException exc) {
					Trace.trace(TRACE_MASKF, exc);   
				} catch (NoSuchMethodException exc) {
					Trace.trace(TRACE_MASKF, exc);   
				} catch (ClassNotFoundException exc) {
					Trace.trace(TRACE_MASKF, exc);   
                }
            }

            Trace.trace(TRACE_MASKT, e);
            
            // Log the uncaught exception unless it is a repeated out of memory error.
            if (logit == true) {
                FrameworkLog log = new FrameworkLog(classLogInfo, 
                                                    UNCAUGHT_EXCEPTION, 
                                                    e);
                log.add(e.toString());
                log.log();
            }

			Trace.trace(TRACE_MASKT, "<- HThreadGroup.uncaughtException()");
		}
	}
    
}
