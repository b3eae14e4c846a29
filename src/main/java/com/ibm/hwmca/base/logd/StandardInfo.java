package com.ibm.hwmca.base.logd;

import java.io.Serializable;

/**
 * 
 * Holds the fields of the standard header of a log, formatted for display.
 * 
 *
 */ 
public class StandardInfo implements Serializable {
	/**
	 * Only _version starts as an empty string, because it is set only for logs with versioning and
	 * StandardLogDataBean hides the version output when it is empty. The other fields stay null
	 * until their setter runs.
	 */
	private String _version = "";
	/**
	 * createStandardData sets every field below, so a parsed block reaches the bean with no null
	 * strings.
	 */
	private String _programName;
	private String _currentProcessId;
	private String _parentProcessId;
	private String _currentThreadPriority;
	private String _currentThreadId;
	private String _screenGroup;
	private String _subScreenGroup;
	private String _currentForegroundProcess;
	private String _currentForegroundScreenGroup;
	
	public String getVersion() {
		return _version;
	}//getversion
	/**
	 * Every setter in this class stores an empty string for null, so a value once set is never
	 * read back as null.
	 */
	public void setVersion(String version) {
		if (version != null) {
			_version = version;
		} else {
			_version = "";
		}//if version
	}//setVersion
	
	/**
	 * 
	 * @return the program name in the standard header
	 */
	public String getProgramName() {
		return _programName;
	}//getprogramName
	public void setProgramName(String programName) {
		if (programName != null) {
			_programName = programName;
		} else {
			_programName = "";
		}//if programName
	}//setProgramName
	
	/**
	 * @return the CurrentProcessId from the standard header
	 */
	public String getCurrentProcessId() {
		return _currentProcessId;
	}//getCurrentProcessId
	public void setCurrentProcessId(String currentProcessId) {
		if (currentProcessId != null) {
			_currentProcessId = currentProcessId;
		} else {
			_currentProcessId = "";
		}//if currentProcessId
	}//setCurrentProcessId
	
	/**
	 * @return the Parent Process Id from the standard header
	 */
	public String getParentProcessId() {
		return _parentProcessId;
	}//getParentProcessId
	public void setParentProcessId(String parentProcessId) {
		if (parentProcessId != null) {
			_parentProcessId = parentProcessId;
		} else {
			_parentProcessId = "";
		}//if parentProcessId
	}//setParentProcessId
	
	/**
	 * @return current thread priority from the standard header
	 */
	public String getCurrentThreadPriority() {
		return _currentThreadPriority;
	}//getCurrentthreadpriority
	public void setCurrentThreadPriority(String currentThreadPriority) {
		if (currentThreadPriority != null) {
			_currentThreadPriority = currentThreadPriority;
		} else {
			_currentThreadPriority = "";
		}//if currentthreadpriority
	}//setCurrentthreadpriority
	
	/**
	 * @return the Current Thread Id from the standard header
	 */
	public String getCurrentThreadId() {
		return _currentThreadId;
	}//Current thread Id
	public void setCurrentThreadId(String currentThreadId) {
		if (currentThreadId != null) {
			_currentThreadId = currentThreadId;
		} else {
			_currentThreadId = "";
		}//if Current thread Id
	}//Current thread Id	
	
	/**
	 * @return the screen group  in which the codewas running
	 */
	public String getScreenGroup() {
		return _screenGroup;
	}//getScreenGroup
	public void setScreenGroup(String screenGroup) {
		if (screenGroup != null) {
			_screenGroup = screenGroup;
		} else {
			_screenGroup = "";
		}//if screenGroup
	}//setScreenGroup
	
	
	/**
	 * @return the sub screen group  in which the codewas running
	 */
	public String getSubscreenGroup() {
		return _subScreenGroup;
	}//getSubScreenGroup
	public void setSubScreenGroup(String subScreenGroup) {
		if (subScreenGroup != null) {
			_subScreenGroup = subScreenGroup;
		} else {
			_subScreenGroup = "";
		}//if subScreenGroup
	}//setSubScreenGroup
	
	
	/**
	 * @return the Current Foreground Process from the standard header
	 */
	public String getCurrentForegroundProcess() {
		return _currentForegroundProcess;
	}//CurrentForegroundProcess
	public void setCurrentForegroundProcess(String currentForegroundProcess) {
		if (currentForegroundProcess != null) {
			_currentForegroundProcess = currentForegroundProcess;
		} else {
			_currentForegroundProcess = "";
		}//if CurrentForegroundProcess
	}//CurrentForegroundProcess	
	
	/**
	 * @return Current Foreground ScreenGroup from the standard header
	 */
	public String getCurrentForegroundScreenGroup() {
		return _currentForegroundScreenGroup;
	}//currentForegroundScreenGroup
	public void setCurrentForegroundScreenGroup(String currentForegroundScreenGroup) {
		if (currentForegroundScreenGroup != null) {
			_currentForegroundScreenGroup = currentForegroundScreenGroup;
		} else {
			_currentForegroundScreenGroup = "";
		}//if currentForegroundScreenGroup
	}//currentForegroundScreenGroup
}//class
