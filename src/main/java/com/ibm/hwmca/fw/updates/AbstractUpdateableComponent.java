package com.ibm.hwmca.fw.updates;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.List;

/**
 * This interface provides the methods for providing information about a
 * component that can receive updates. It should be implemented by components
 * that can have one or more updates issued against it.
 * 
 */
public interface AbstractUpdateableComponent {

	/**
	 * Returns the "short" or "display" ID of this <i>AbstractUpdateableComponent</i> object.
	 * <p>
	 * This method must be implemented by all classes implementing this
	 * interface.
	 * 
	 * @return the ID string of this updatable component object
	 */
	public String getDisplayableId();

	/**
	 * Returns a standard form description of this updateable component.
	 * <p>
	 * This method must be implemented by all classes implementing this
	 * interface.
	 * 
	 * @return the displayable description of this updateable component as a
	 *         <i>LocalizableText</i>
	 */
	public LocalizableText getDescription();

	/**
	 * Returns a <i>List</i> of collections of updates that are currently
	 * associated to this object.
	 * 
	 * @return the <i>List</i> of the collections of updates associated to this
	 *         object
	 */
	public List getUpdateCollections();
	
	/**
	 * Returns a <i>List</i> of uncollected updates that are currently
	 * associated to this object.
	 *
	 * @return the <i>List</i> of the uncollected updates
	 */
	public List getUncollectedUpdates();

	/**
	 * Returns a boolean indicating if updating is enabled for this component.
	 * <p>
	 * This method must be implemented by all classes implementing this
	 * interface.
	 *
	 * @return True if updating is enabled, else False.
	 */
	public boolean isUpdatingEnabled();
}
