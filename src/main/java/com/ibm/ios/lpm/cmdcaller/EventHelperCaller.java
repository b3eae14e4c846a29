package com.ibm.ios.lpm.cmdcaller;

import com.ibm.power.sysmgt.util.CSVRecord;
import com.ibm.power.sysmgt.util.Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Runs the eventhelper command and routes each CSV output line to the callback, using the first
 * field as the event name.
 */
public class EventHelperCaller extends CsvCommandCaller {

	public static final String ATTR_REF_CODE = "ref_code";
	public static final String ATTR_VSP_STATE = "vsp_state";
	public static final String ATTR_LPAR_STATE = "lpar_state";
	public static final String ATTR_MIGRATION_STATE = "migration_state";
	public static final String ATTR_NOT_IVM = "not_ivm";
	
	private Set mAttributes = new HashSet();
	private EventHelperCallback mCallback;
	
	public EventHelperCaller() {
		super();
	}
	
	public void setAttributes(Set attributes) {
		mAttributes = attributes;
	}
	
	public void setCallback(EventHelperCallback callback) {
		mCallback = callback;
	}
	
	/**
	 * Receive a key-value pair of event and associated data
	 * and dispatch it to the callback.
	 */
	protected void consumeCsv(CSVRecord record) throws InterruptedException {
		Log.logSysOut("EventHelperCaller: event: " + record.toString());
		// The checks run in this order and at most one handler fires per line; a line whose first
		// field matches none of the names is dropped after logging.
		if (this.isRefCodeEvent(record)) {
			List l = parseRefCodeEvent(record);
			mCallback.handleReferenceCodeEvent(l);
		} 
		else if (this.isLparStateEvent(record)) {
			Log.logSysOut("EventHelperCaller: is lpar state event: " + record.toString());
			List l = parseLparStateEvent(record);
			mCallback.handleLparStateEvent(l);
		}
		else if (this.isNotIvmEvent(record)) {
			mCallback.handleNotIvmEvent();
		}
	}
	
	protected void consumeError(String errorLine) throws InterruptedException {
		
	}
	
	
	protected void preRun() {
		// Marked daemon so this caller does not by itself keep the JVM from exiting.
		setDaemon(true);
		LinkedList command = new LinkedList();
		command.add("/usr/ios/lpm/sbin/eventhelper");
		command.add("--events");
		command.add(this.getEventsParms());
		setCommand(command);
		super.preRun();
	}

	
	/**
	 * Joins the requested event names into one CSV string, passed as the single --events argument.
	 * HashSet order is unspecified, so the order of names can differ between runs.
	 */
	private String getEventsParms() {
		CSVRecord csvRec = new CSVRecord();
		
		Iterator i = mAttributes.iterator();
		
		while(i.hasNext()) {
			Object att = i.next();
			csvRec.add(att);
		}
		
		return csvRec.toString();
	}
	
	/**
	 * Determine if the CSV output is a ref_code event
	 * CSV format:
	 * "ref_code","MA016","512M LPAR","er_cal","N760126","2d83039b488db96b49ec906e6d3eff05"
	 */
	private boolean isRefCodeEvent(CSVRecord event) {
		// At least two fields are needed because the parser reads the second field.
		if (event.size() <= 1) { //Avoid empty lines
			return false;
		}
		
		String eventName = (String) event.iterator().next();
		
		if (ATTR_REF_CODE.equals(eventName)) {
			return true;
		}

		return false;
	}
	
	/**
	 * Convert CSV output into a List
	 */
	private List parseRefCodeEvent(CSVRecord event) {
		Iterator iter = event.iterator();
		iter.next(); //Strip off key
		// The second field is itself a CSV string and is split into its own fields; any fields
		// after the second are ignored.
		String value = (String) iter.next(); //Get CSV string e.g. "MA016","802M LPAR","er_cal","N760126","2d83039b488db96b49ec906e6d3eff05"
		CSVRecord record = new CSVRecord(value); //Create a CSV Record from the CSV string
		return new LinkedList(record.getContainer());
	}

	
	/**
	 * Determine if the CSV output is an lpar_state, vsp_state or migration_state event
	 */
	private boolean isLparStateEvent(CSVRecord event) {
		if (event.size() <= 1) { //Avoid empty lines
			return false;
		}
		
		String eventName = (String) event.iterator().next();
		
		if (ATTR_LPAR_STATE.equals(eventName) || ATTR_VSP_STATE.equals(eventName) || 
				ATTR_MIGRATION_STATE.equals(eventName)) {
			return true;
		}

		return false;
	}
	
	/**
	 * Convert CSV output into a List
	 */
	private List parseLparStateEvent(CSVRecord event) {
		Iterator iter = event.iterator();
		iter.next(); //Strip off key
		String value = (String) iter.next(); //Get the CSV string of the event data
		CSVRecord record = new CSVRecord(value); //Create a CSV Record from the CSV string
		return new LinkedList(record.getContainer());
	}
	
	private boolean isNotIvmEvent(CSVRecord event) {
		// Unlike the other checks, one field is enough here, since only the event name is read.
		if (event.size() < 1) { //Avoid empty lines
			return false;
		}
		
		String eventName = (String) event.iterator().next();
		
		if (ATTR_NOT_IVM.equals(eventName)) {
			return true;
		}

		return false;

	}
	
}
