package com.ibm.hwmca.fw.updates;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Date;
import java.util.List;

/**
 * This interface provides the methods for providing information about a
 * collection of updates.
 * 
 */
public interface AbstractUpdateCollection {

	/**
	 * Returns the "short" or "display" ID of this <i>AbstractUpdateCollection</i> object.
	 * <p>
	 * This method must be implemented by all classes implementing this
	 * interface.
	 * 
	 * @return the ID string of this update collection object
	 */
	public String getDisplayableId();

	/**
	 * Returns the state of this object as a displayable text object. The state
	 * is an implementation specific value that depends on the owner, but it is
	 * suitable for display.
	 * <p>
	 * This method must be implemented by all classes implementing this
	 * interface.
	 * 
	 * @return the state of this update collection as a
	 *         <i>LocalizableText</i>
	 */
	public LocalizableText getDisplayableState();

	/**
	 * Returns a <i>Date</i> object that indicates the last time the state of
	 * this object was changed.
	 * <p>
	 * This method must be implemented by all classes implementing this
	 * interface.
	 *
	 * @return the Date object which indicates when this update collection
	 *         was changed last
	 */
	public Date getLastStatusChangeDate();

	/**
	 * Returns a <i>List</i> of managed updates which are associated to this collection.
	 * <p>
	 * This method must be implemented by all classes implementing this
	 * interface.
	 * 
	 * @return a <i>List</i> of managed updates which are associated to this collection
	 */
	public List getUpdates();

}
