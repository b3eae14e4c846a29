package com.ibm.hwmca.fw.managed;

import java.beans.PropertyChangeListener;
import java.util.Map;
import java.util.Set;

/**
 * HwmcaObjectProvider is an interface defining the methods needed to obtain the
 * inventory and individual <code>HwmcaObject</code>s in this provider.
 * Additionally, there are methods used for
 * <code>PropertyChangeEvent</code> processing:
 * <ul>
 * <li>addPropertyChangeListener</li>
 * <li>removePropertyChangeListener</li>
 * </ul>
 * 
 * @see java.beans.PropertyChangeListener
 * @see java.beans.PropertyChangeEvent
 * 
 */
public interface HwmcaObjectProvider {

	/**
	 * Gets the <code>HwmcaObject</code> for the passed <code>ObjectId</code>.
	 * 
	 * @param objectId
	 *            <code>ObjectId</code>
	 * 
	 * @return <code>HwmcaObject</code>
	 */
	public HwmcaObject get(ObjectId objectId);

	/**
	 * Gets the inventory from the provider. The inventory will be returned in
	 * the form of a <code>Set</code> of <code>ObjectId</code>s.
	 * 
	 * @return java.util.Set
	 * 
	 * @see java.util.Set
	 */
	public Set getInventoryObjectIds();

	/**
	 * Gets the inventory from the provider. The inventory will be returned in
	 * the form of a <code>Set</code> of <code>ObjectId</code>s.
	 * 
	 * @param classId
	 *            <code>ClassId</code> of required items from inventory
	 * 
	 * @return java.util.Set
	 * 
	 * @see java.util.Set
	 */
	public Set getInventoryObjectIds(ClassId classId);

	/**
	 * Gets the inventory from the provider. The inventory will be returned in
	 * the form of a <code>Set</code> of <code>ObjectId</code>s.
	 * 
	 * @param classIds
	 *            <code>ClassId</code> array of required items from inventory
	 * 
	 * @return java.util.Set
	 * 
	 * @see java.util.Set
	 */
	public Set getInventoryObjectIds(ClassId[] classIds);

	/**
	 * Gets the selected inventory from the provider as described in the
	 * <code>ClassId</code>. The inventory will be returned in the form of a
	 * <code>Set</code> of <code>HwmcaObject</code>s.
	 * 
	 * @param classId
	 *            <code>ClassId</code> of required items from inventory
	 * 
	 * @return java.util.Set
	 * 
	 * @see java.util.Set
	 */
	public Set getInventory(ClassId classId);

	/**
	 * Gets the selected inventory from the provider as described in the array
	 * of <code>ClassId</code>s. The inventory will be returned in the form of a
	 * <code>Set</code> of <code>HwmcaObject</code>s.
	 * 
	 * @param classIds
	 *            <code>ClassId</code> array of required items from inventory
	 * 
	 * @return java.util.Set
	 * 
	 * @see java.util.Set
	 */
	public Set getInventory(ClassId[] classIds);

	/**
	 * Gets a single property from an object.
	 * 
	 * @param id
	 *            <code>ObjectId</code>
	 * @param propertyName
	 *            name of property requested
	 * 
	 * @return Object
	 */
	public Object getProperty(ObjectId id, String propertyName);

	/**
	 * Gets an array of properties from an object. Properties are returned in a
	 * <code>Map</code> object with key/name pairs.
	 * 
	 * @param id
	 *            <code>ObjectId</code>
	 * @param propertyNames
	 *            array of property names requested
	 * 
	 * @return java.util.Map
	 * 
	 * @see java.util.Map
	 */
	public Map getProperties(ObjectId id, String[] propertyNames);

	/**
	 * Set a single property in an object.
	 * 
	 * @param id
	 *            <code>ObjectId</code>
	 * @param propertyName
	 *            name of property to set
	 * @param propertyValue
	 *            value of property
	 */
	public void setProperty(ObjectId id, String propertyName,
			Object propertyValue);

	/**
	 * Set one or more properties in an object. The properties will be specified
	 * in a <code>Map</code>. Each entry in the <code>Map</code> represents a
	 * single property setting.
	 * <ul>
	 * <li>Map key - property name</li>
	 * <li>Map value - property value of the new setting</li>
	 * </ul>
	 * 
	 * @param id
	 *            <code>ObjectId</code>
	 * @param properties
	 *            <code>Map</code> of properties
	 */
	public void setProperties(ObjectId id, Map properties);

	/**
	 * Adds a <code>PropertyChangeListener</code> to the listener list for a
	 * specific property on a specific object.
	 * 
	 * @param id
	 *            <code>ObjectId</code>
	 * @param propertyName
	 *            name of property being listened for
	 * @param listener
	 *            the <code>PropertyChangeListener</code> to add
	 */
	public void addPropertyChangeListener(ObjectId id, String propertyName,
			PropertyChangeListener listener);

	/**
	 * Adds 'object level' <code>PropertyChangeListener</code> to the listener
	 * list for a specific object in the provider's inventory.
	 * 
	 * @param id
	 *            <code>ObjectId</code>
	 * @param listener
	 *            the <code>PropertyChangeListener</code> to add
	 * 
	 * @see #addPropertyChangeListener(ObjectId,String,PropertyChangeListener)
	 */
	public void addPropertyChangeListener(ObjectId id,
			PropertyChangeListener listener);

	/**
	 * Removes a <code>PropertyChangeListener</code> from the listener list for
	 * a specific property on a specific object.
	 * 
	 * @param id
	 *            <code>ObjectId</code>
	 * @param propertyName
	 *            name of property being listened for
	 * @param listener
	 *            the <code>PropertyChangeListener</code> to remove
	 */
	public void removePropertyChangeListener(ObjectId id, String propertyName,
			PropertyChangeListener listener);

	/**
	 * Removes 'object level' <code>PropertyChangeListener</code> from the
	 * listener list on a specific object.
	 * 
	 * @param id
	 *            <code>ObjectId</code>
	 * @param listener
	 *            the <code>PropertyChangeListener</code> to remove
	 */
	public void removePropertyChangeListener(ObjectId id,
			PropertyChangeListener listener);
}
