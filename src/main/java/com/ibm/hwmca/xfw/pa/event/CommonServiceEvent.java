package com.ibm.hwmca.xfw.pa.event;

import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.LogBlock;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.fedc.FEDCFileDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * CommonServiceEvent
 * 
 * An event which holds a reference to a diagnostic log and offers functions to derive information from the log.
 *
 */
public class CommonServiceEvent extends ProblemAnalysisEvent {
	/** trace mask for data */
	private static final String TRACE_MASKD = "XPACSEVD";
	/** trace mask for functions */
	private static final String TRACE_MASKF = "XPACSEVF";
	/** trace mask for temporary or unit tests */
	private static final String TRACE_MASKT = "XPACSEVT";
	
	/** constant indicating whether unit test mode is active */
	private static final boolean UNIT_TEST = false;

	/**
	 * CommonServiceEvent constructor
	 * 
	 * @param source
	 *            object which generated this event
	 */
	public CommonServiceEvent (Object source) {
		super(source);
		Trace.trace(TRACE_MASKD, "<-> ctor");
	}

	/**
	 * @return the data associated with this event
	 */
	public Object getData() {
		return getMetaData().getMeta("MD_DATA_OBJ");
	}

	/**
	 * Sets the data associated with this event
	 * 
	 * @param data
	 *            the data associated with this event
	 */
	public void setData(Object data) {
		getMetaData().setMeta("MD_DATA_OBJ", data);
	}

	/**
	 * @return the system object which was associated with this event
	 */
	public PASystem getSystem () {
		return (PASystem)getMetaData().getMeta("MD_SYSTEM_OBJ");
	}

	/**
	 * Sets the system object which was associated with this event
	 * 
	 * @param system
	 *            the system object which was associated with this event
	 */
	public void setSystem (PASystem system) {
		getMetaData().setMeta("MD_SYSTEM_OBJ", system);
	}

	/**
	 * Derives the list of associated files for this service event
	 * 
	 * @return the list of associated files for this event
	 */
	public List getAssociatedFileList() {
		List fileList = new ArrayList();
		if (getData() instanceof Log) {
			Log log = (Log)getData();
			LogBlock dfBlock = log.getLogBlock((byte) -33);
			if (dfBlock != null) {
				byte[] byteData = (byte[])dfBlock.getData();
				String data = new String(byteData);
				FEDCFileDescriptor fd;
				StringTokenizer st = new StringTokenizer(data);
				while (st.hasMoreTokens()) {
					String element = st.nextToken().trim();
					if (!element.equals("")) {
						fd = new FEDCFileDescriptor();
						fd.name = element;
						fd.priority = "high";
						fd.wait = false;
						if (element.startsWith("$"))	// names starting with '$' are secondary files
							fd.type = "secondary";
						else
							fd.type = "primary";
						fileList.add(fd);
					}
				}
				return fileList;
			}
		}
		return fileList;
	}
	
	public static void main(String args[]) {
		Set fileSet = new HashSet();
		try {
			Log theLog = null;
			Log[] retrievedLogs =  Log.retrieve(new Byte((byte)27), null, null, null, null, null, null, null);
			for (int i=0; i<retrievedLogs.length; i++) {
				theLog = retrievedLogs[i];
				if (theLog.getLogBlock((byte) -33) != null) {
					// construct the event
					CommonServiceEvent event = new CommonServiceEvent(new Object());
					event.setData(theLog);
					// retrieve the list of files
					Trace.trace(TRACE_MASKD, "the files are");
					List fileList = event.getAssociatedFileList();
					// add them to the set
					Trace.trace(TRACE_MASKD, "add the files to the set");
					fileSet.addAll(fileList);
					Trace.trace(TRACE_MASKD, "done adding the files");
					// print them out
					for (int j=0; j<fileList.size(); j++) {
						FEDCFileDescriptor element = (FEDCFileDescriptor) (fileList.get(j));
						Trace.trace(TRACE_MASKD,new StringBuffer().append("output element ={").append(element).append("}").toString());
					}
				}
			}
			Trace.trace(TRACE_MASKD, "the final set is");
			HashMap map = new HashMap();
			for (Iterator setIt = fileSet.iterator(); setIt.hasNext();) {
				FEDCFileDescriptor element = (FEDCFileDescriptor)(setIt.next());
				map.put(element.name, element);
				Trace.trace(TRACE_MASKD,new StringBuffer().append("output set element ={").append(element).append("}").toString());
			}
			Trace.trace(TRACE_MASKD,"done");
			Collection collection = map.values();
			for (Iterator collIt = collection.iterator(); collIt.hasNext();) {
				Trace.trace(TRACE_MASKD,new StringBuffer().append("map element ={").append(collIt.next()).append("}").toString());
			}
		} catch (Exception e) {
			Trace.trace(TRACE_MASKD, "got an exception");
			Trace.trace(TRACE_MASKD, e);
		}
	}

}
