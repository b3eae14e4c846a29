package com.ibm.hwmca.fw.updates;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Date;

/**
 * This interface provides the methods for providing information about a single
 * update.
 * <p>
 * The singular noun "Update" is used for this interface.
 * 
 */
public interface AbstractUpdate {

	/**
	 * Returns the "short" or "display" ID of this update object.
	 * <p>
	 * This method must be implemented by all classes implementing this
	 * interface.
	 * 
	 * @return the ID string of this abstract update object
	 */
	public String getDisplayableId();

	/**
	 * Returns the state of this update as a displayable text object. The state
	 * is an implementation specific value that depends on the owner, but it is
	 * suitable for display.
	 * <p>
	 * This method must be implemented by all classes implementing this
	 * interface.
	 * 
	 * @return the full state of this abstract update object as a
	 *         <i>LocalizableText</i>
	 */
	public LocalizableText getDisplayableState();

	/**
	 * Returns a standard form description of this update.
	 * <p>
	 * This method must be implemented by all classes implementing this
	 * interface.
	 * 
	 * @return the displayable description of this abstract update object as a
	 *         <i>LocalizableText</i>
	 */
	public LocalizableText getDescription();

	/**
	 * Returns a <i>Date</i> object that indicates when this object was created.
	 * <p>
	 * This method must be implemented by all classes implementing this
	 * interface.
	 * 
	 * @return the Date object which indicates when this abstract update object
	 *         was created
	 */
	public Date getCreationDate();

	/**
	 * Returns a <i>Date</i> object that indicates the last time the state of
	 * this object was changed.
	 * <p>
	 * This method must be implemented by all classes implementing this
	 * interface.
	 * 
	 * @return the Date object which indicates when this abstract update object
	 *         was changed last
	 */
	public Date getLastStatusChangeDate();
}
