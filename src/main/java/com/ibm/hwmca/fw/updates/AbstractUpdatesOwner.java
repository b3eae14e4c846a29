package com.ibm.hwmca.fw.updates;

import com.ibm.hwmca.fw.HException;

import java.util.List;

/**
 * This interface defines the methods required by objects that can own a list of
 * updateable components which can have one or more updates issued against them.
 * 
 */
public interface AbstractUpdatesOwner {

	/**
	 * Returns the complete list of the updateable components for this update
	 * owner.
	 * 
	 * @return a <i>List</i> of the AbstractUpdateableComponent objects
	 *         associated to this update owner
	 * 
	 * @exception HException
	 *                indicates an error condition
	 */
	public List getUpdateableComponents() throws HException;

}
