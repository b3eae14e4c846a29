/*
 * Reads a control file listing class entries and creates each listed class as a Runnable, running
 * it inline or on a new named thread according to the entry's synchronous flag. A failure on one
 * entry is traced and logged with CLASS_EXECUTION_ERROR, and the loop moves on to the next entry.
 * A failure while locating or reading the list is logged with INI_FILE_ERROR.
 */
package com.ibm.hwmca.fw.system;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.util.ClassList;
import com.ibm.hwmca.fw.util.HThreadGroup;
import com.ibm.hwmca.fw.util.Trace;

import java.util.List;

public class IniFileProcessor {

    public static final short CLASS_EXECUTION_ERROR = 640;
    public static final short INI_FILE_ERROR = 641;

    private static final FrameworkClassLogInfo logInfo =
	new FrameworkClassLogInfo((byte) 85,
				  "IniFileProc");

    /** Trace masks for trace instrumentation.
     */
    private static final String TRACE_MASKT = "XFRMIFPT";
    private static final String TRACE_MASKF = "XFRMIFPF";
    private static final String TRACE_MASKD = "XFRMIFPD";

    public static void runClasses(String controlFile, String threadPrefix) {

	Trace.trace(TRACE_MASKT, "-> IniFileProcessor.runClasses(controlFile="+controlFile+",threadPrefix="+threadPrefix+")");

	try {
	    String path = BaseFileControl.getFilePath(controlFile);
	    // The file name is appended directly to the returned directory, with no separator added
	    // here.
	    path = path + controlFile;
	    Trace.trace(TRACE_MASKF, "Using INI file "+path+".");

	    List classList = ClassList.getClassInfo(path);
	    ClassList.Info listEntry;
	    Class iniClassClass;
	    Runnable iniClass;
	    boolean synchronous;

	    int howMany = classList.size();
	    
	    for (int i=0; i<howMany; i++) {
		listEntry = (ClassList.Info)classList.get(i);
		try {
		    iniClassClass = Class.forName(listEntry.getClassName());

		    synchronous = listEntry.isSynchronous();

		    // This needs a public no-argument constructor; a class that is not a Runnable fails
		    // the cast and is logged by the inner catch.
		    iniClass = (Runnable)iniClassClass.newInstance();

		    Trace.trace(TRACE_MASKF, "Running class ["+iniClass.getClass().getName()+", synchronous="+synchronous+"].");

		    // A synchronous entry blocks the loop until its run returns, so later entries wait for
		    // it.
		    if (synchronous) {
			iniClass.run();
		    } else {
			// With prefix "Init" and class com.x.Foo, the thread is named "Init:com.x.Foo".
			Thread t = HThreadGroup.defaultThreadGroup().createThread(iniClass, threadPrefix+":"+iniClassClass.getName());
			t.start();
		    }
		} catch (Exception ee) {
		    Trace.trace(TRACE_MASKF, "Exception running class: "+listEntry.getClassName());
		    Trace.trace(TRACE_MASKF, ee);
		    new FrameworkLog(logInfo, CLASS_EXECUTION_ERROR, ee).log(FrameworkLogAttributes.INFO_LOG);
		}
	    }
	} catch (Exception e) {
	    Trace.trace(TRACE_MASKF, "Exception reading control file: "+controlFile);
	    Trace.trace(TRACE_MASKF, e);
	    new FrameworkLog(logInfo, INI_FILE_ERROR, e).log(FrameworkLogAttributes.INFO_LOG);
	}

	Trace.trace(TRACE_MASKT, "<- IniFileProcessor.runClasses()");

    }

}
