package com.ibm.hwmca.fw.updates;

/**
 * This interface is implemented by classes which need to display or act upon a
 * "Service Required" status for the associated entity.
 * 
 */
public interface ServiceRequiredStatus {

	/**
	 * Indicates if the managed updates are currently set to value <i>Service
	 * Required</i>.
	 * 
	 * @return true if the service required status is set; false otherwise
	 */
	public boolean isServiceRequired();

}
