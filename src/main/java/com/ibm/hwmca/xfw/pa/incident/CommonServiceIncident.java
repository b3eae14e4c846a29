package com.ibm.hwmca.xfw.pa.incident;

import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventManager;
import com.ibm.hwmca.fw.pa.incident.Incident;
import com.ibm.hwmca.fw.pa.incident.IncidentTimer;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.XMLEncodeableArrayList;
import com.ibm.hwmca.xfw.pa.event.CommonServiceEvent;
import com.ibm.hwmca.xfw.pa.event.PooledEvent;
import com.ibm.hwmca.xfw.pa.fru.CommonFruListKey;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.util.Date;
import java.util.List;

/**
 * Title: CommonServiceIncident
 * <p>
 * Description: CommonServiceIncident is an incident with a priority that hands its timer event
 * to the Event Manager when its timer pops.
 */

public class CommonServiceIncident extends Incident implements Comparable 	{

	// The masks are used for enabling/disabling trace messages
	private static final String TRACE_MASKT = "XPACSLIT";	// used for normal trace messages
	private static final String TRACE_MASKF = "XPACSLIF";	// used for trace messages written in constructors/destructors or entering/exiting methods
	private static final String TRACE_MASKD = "XPACSLID";	// used for traces that are more helpful for debugging purposes than for logging purposes	
	
	private static final boolean UNIT_TEST = true;		

	// Secondary event
	protected CommonServiceEvent _secondaryEvent=null;
	
	// Event posted when the timer pops
	protected CommonServiceEvent _timerEvent=null;;

	// Delegate fields
	protected ProblemAnalysisEventManager _eventManager=null;
	
	// Key for the FRU list
	protected CommonFruListKey _fruKey=null;
	
	// Used for indicating whether to get the FRU list or not
	protected boolean _resolveFruList=false;
	
	// Problem
	protected CommonProblem _problem;
	
	// Priority
	protected float _priority=50; 
	
    // The date this object was created
    protected Date _createDate;

	// The system
	private PASystem system = null;
		
	/**
	 * Default constructor
	 */
	public CommonServiceIncident() {
		super();
		Trace.trace(TRACE_MASKD, "<--> CommonServiceIncident.<init>");
		// The creation time is fixed here and never reset. It breaks priority ties in compareTo.
		_createDate = new Date();
	}
	
	public Date getTimestamp() {
		return _createDate;
	}

	/** 
	 * Get the priority.  The priority in the range 0 to 100.
	 * @return the priority
	 */
	public float getPriority() {
		return _priority;
	}

	/**
	 * Set the priority
	 * @param priority the priority
	 * @throws IllegalArgumentException if the priority is not in the range of 0 to 100 (inclusive)
	 */
	public void setPriority(float priority) {
		// Both bounds are inclusive, so 0 and 100 are accepted. A rejected value leaves the
		// current priority unchanged.
		if (priority > 100 || priority < 0)
			throw new IllegalArgumentException("Priority out of bounds"+priority);
		else _priority = priority;
	}

	/**
	 * Compare the priority of this object relative to the input object
	 * @param incident an Incident to compare against
	 * @return -1 if the priority of this object is greater than the priority of the input object
	 *           the comparison of the creation dates if the priorities are equal
	 *           1 if the priority of this object is less than the priority of the input object
	 */
	public int compareTo(Object incident) {
		// The cast throws ClassCastException for any object that is not a CommonServiceIncident,
		// and a null argument throws NullPointerException. The order is by descending priority, so
		// an incident with priority 80 sorts before one with priority 20.
		CommonServiceIncident inputIncident = ((CommonServiceIncident) incident);			
		// Priorities are compared as exact floats. A tie falls to creation time, so the older
		// incident comes first, and equal timestamps return 0.
		if (this._priority == inputIncident.getPriority())  {
			// Break the tie - the older incident comes first
			Date inputDate = inputIncident.getTimestamp();
			return this._createDate.compareTo(inputDate);
		}
		else if (this._priority > inputIncident.getPriority())
			return -1; 
		else
			return 1;
	}
		
		
	public PASystem getSystem() {
		return system;
	}
	/**
	 * @param system the system
	 */
	public void setSystem(PASystem system) {
		this.system = system;
	}

	/**
	 * getEventManager and getProblemManager share one field, so setting either one replaces the
	 * other.
	 */
	public ProblemAnalysisEventManager getEventManager() {
		return _eventManager;
	}

	/**
	 * @param eventManager the event manager
	 */
	public void setEventManager(ProblemAnalysisEventManager eventManager) {
		Trace.trace(TRACE_MASKD, "set the event manager");
		_eventManager = eventManager;
	}
	
	/**
	 * Get the timer event
	 * @return the timer event
	 */
	public CommonServiceEvent getTimerEvent() {
		return _timerEvent;
	}
	
	/**
	 * Set the timer event
	 * @param timerEvent the timerEvent to set
	 */
	public void setTimerEvent(CommonServiceEvent timerEvent) {
		_timerEvent = timerEvent;
	}
	
	/**
	 * Cancels the container's timer and passes the timer event to the event manager.
	 * @param timer the timer that has popped
	 */
	public void timerPopped(IncidentTimer timer) {
		Trace.trace(TRACE_MASKD, "CommonServiceIncident.timerPopped() entry");
		// The container is cancelled before the timer event is posted. With no container, the
		// event is still posted.
		if (getContainer() != null)
			getContainer().cancel(); // Remove the timer

		if (_timerEvent != null) {
			Trace.trace(TRACE_MASKD, "post the timerEvent "+_timerEvent);
			// A pooled event carries a link back to this incident so that whoever handles it can
			// reach the incident.
			if (_timerEvent instanceof PooledEvent) {
				((PooledEvent)_timerEvent).setIncident(this);
			}
			// Without an event manager, the timer event is dropped and only a trace is written.
			if (_eventManager != null)
				_eventManager.handleEvent(_timerEvent);	
			else Trace.trace(TRACE_MASKD, "Got a null event manager");
		}
	}
	/* (non-Javadoc)
	 * @see com.ibm.hwmca.fw.pa.incident.Incident#timerCanceled(com.ibm.hwmca.fw.pa.incident.IncidentTimer)
	 */
	public void timerCanceled(IncidentTimer timer) {
		Trace.trace(TRACE_MASKD, "CommonServiceIncident.timerCanceled() entry");
	}

	public CommonServiceEvent getSecondaryEvent() {
		return _secondaryEvent;
	}
	/**
	 * @param secondaryEvent the secondary event
	 */
	public void setSecondaryEvent(CommonServiceEvent secondaryEvent) {
		_secondaryEvent = secondaryEvent;
	}

	/**
	 * Add a file to the list of associated files.
	 * @param fileName the name of the file
	 */
	public void addAssociateFile(String fileName) {
		
		// Get the current list of files from the meta data
		List fileList=(List) getMetaData().getMeta("pdc_ASSOC_FILE_LIST");
		// The file list lives in the incident metadata under "pdc_ASSOC_FILE_LIST". It is created
		// on the first add, and duplicate names are not filtered.
		if (fileList != null)
			fileList.add(fileName);
		else {
			// Create the list and store it in the meta data
			fileList = new XMLEncodeableArrayList("Associated File List");
			fileList.add(fileName);
			getMetaData().setMeta("pdc_ASSOC_FILE_LIST", fileList);
		}
	}
	
	/**
	 * Add a list of file names to the list of associated files.
	 * @param inputList a list of file names
	 */
	public void addAssociateFile(List inputList) {
		// Get the current list of files from the meta data
		List fileList=(List) getMetaData().getMeta("pdc_ASSOC_FILE_LIST");
		// A null inputList throws NullPointerException. If no list exists yet, an empty inputList
		// still creates and stores an empty list.
		if (fileList != null)
			fileList.addAll(inputList);
		else {
			// Create the list and store it in the meta data
			fileList = new XMLEncodeableArrayList("Associated File List");
			fileList.addAll(inputList);
			getMetaData().setMeta("pdc_ASSOC_FILE_LIST", fileList);
		}
	}
	
	/**
	 * Get the list of the associated files.
	 * @return the list of associated files
	 */
	public List getAssociateFileList() {
		// This returns null until a file has been added.
		return (List) getMetaData().getMeta("pdc_ASSOC_FILE_LIST");
	}

	public ProblemAnalysisEventManager getProblemManager() {
		return _eventManager;
	}

	/**
	 * @param eventManager the event manager
	 */
	public void setProblemManager(ProblemAnalysisEventManager eventManager) {
		Trace.trace(TRACE_MASKD, "set the event manager");
		_eventManager = eventManager;
	}

	public CommonProblem getProblem() {
		return _problem;
	}

	/**
	 * @param problem the problem
	 */
	public void setProblem(CommonProblem problem) {
		_problem = problem;
	}
	
	/**
	 * Set the FRU list key
	 * @param key - the key to set
	 */
  public void setFruKey(CommonFruListKey key) {
  	_fruKey=key;
  }
  
	/**
	 * Get the FRU list key
	 * @return the key for this object
	 */
  public CommonFruListKey getFruKey() {
  	return _fruKey;
  }
 
  /**
   * Indicate whether the FRU list should be resolved for this incident.
   * @return true if the FRU list should be resolved
   */
  public boolean isResolveFruList() {
  	return _resolveFruList;
  }
	
  /**
   * Set the resolve fru list indicator
   * @param value true if the fru list should be resolved
   */
  public void setResolveFruList(final boolean value) {
  	_resolveFruList=value;
  }
  
  /**
   * Swap with the given incident; this implementation does nothing.
   * @param incident the incident to swap with
   * @return always false
   */
  public boolean swap(CommonServiceIncident incident) {
  	return false;
  }
  
  /**
   * Check whether the given incident is associated with this one; this implementation never associates.
   * @param incident the incident to compare against
   * @return always false
   */
  public boolean isAssociate(CommonServiceIncident incident) {
    return false;
  }
}
