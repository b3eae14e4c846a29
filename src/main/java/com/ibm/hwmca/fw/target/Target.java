package com.ibm.hwmca.fw.target;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;

/**
 * An instance of a Target object and each sub-tree of Target objects associated
 * with the top Target object are used to represent a tree structure to
 * be displayed in a CommonTargeting object created with a 
 * {@link com.ibm.hwmca.fw.target.TargetRetriever TargetRetriever} object.  
 * Actions for a targeted object are associated via an array of 
 * {@link com.ibm.hwmca.fw.target.TargetActionListener TargetActionListener}
 * objects in the
 * {@link com.ibm.hwmca.fw.target.TargetRetriever TargetRetriever} object.
 */
public class Target implements Serializable {
	
	/**
	 * The id and name never change after construction. The data and column data can be replaced.
	 */
	private ObjectId id;
	private LocalizableText name;
	private Object data;
	private LocalizableText[] columnData = null;

	/**
	 * Creates an instance of a Target object with the specified name
	 * and Object identifier to be displayed in a TargetingPanel.  
	 * <b>This method is the same as calling the full constructor
	 * with the data parameter set to null.</b>
	 * @param id The Target Object Identifier associated with the target.
	 * @param name The name of the tree node to be displayed on the
	 * TargetingPanel used to represent this Target object.
	 */
	public Target(ObjectId id, String name) {
		// The cast makes the call resolve to the (ObjectId, String, Object) constructor.
		this(id, name, (Object)null);
	}
	
	/**
	 * Creates an instance of a Target object with the specified name
	 * and Object identifier to be displayed in a TargetingPanel.
	 * @param id The Target Object Identifier associated with the target.
	 * @param name The name of the tree node to be displayed on the
	 * TargetingPanel used to represent this Target object.
	 * @param data User-specified data to be associated with the tree
	 * node.  The data can be of any type as necessary by the caller.
	 * The data is not displayed in the TargetingPanel.
	 */
	public Target(ObjectId id, String name, Object data) {
		// A plain string name is wrapped in a LocalizableText.
		this(id, new LocalizableText(name), data);
	}
	
	/**
	 * Creates an instance of a Target object to be displayed within a
	 * TargetingPanel.  The specified name is the name to be shown in
	 * the panel.  <b>This method is the same as calling the full constructor
	 * with the data parameter set to null.</b>
	 * @param id The ClassId of the type of target.
	 * @param name The name of the tree node to be displayed on the
	 * TargetingPanel used to represent this Target object.
	 * @param key The unique identifier for the ObjectId associated with
	 * the Target object.  The ObjectId will not have its defined 
	 * attributes or realizable attributes set.  The ObjectId's name
	 * is also set by this constructor to a default value that takes
	 * the form of:  <ClassName>[key=<key>].
	 */

	public Target(ClassId id, String name, String key) {
		this(id, name, key, null);
	}

	/**
	 * Creates an instance of a Target object to be displayed within a
	 * TargetingPanel.  The specified name is the name to be shown in
	 * the panel.
	 * @param id The ClassId of the type of target.
	 * @param name The name of the tree node to be displayed on the
	 * TargetingPanel used to represent this Target object.
	 * @param key The unique identifier for the ObjectId associated with
	 * the Target object.  The ObjectId will not have its defined 
	 * attributes or realizable attributes set.  The ObjectId's name
	 * is also set by this constructor to a default value that takes
	 * the form of:  <ClassName>[key=<key>].
	 * @param data User-specified data to be associated with the tree
	 * node.  The data can be of any type as necessary by the caller.
	 * The data is not displayed in the TargetingPanel.
	 */

	public Target(ClassId id, String name, String key, Object data) {
		// The ObjectId name is the full class name followed by "[key=" + key + "]". For example,
		// class "a.b.Cpc" with key "7" gives "a.b.Cpc[key=7]". A null key becomes "[key=null]",
		// and a null ClassId throws NullPointerException.
		this((new ObjectId(id.getFullClassName() + "[key=" + key + "]")), name, data);
	}

	/**
	 * Creates an instance of a Target object with the specified name
	 * and Object identifier to be displayed in a TargetingPanel.  
	 * <b>This method is the same as calling the full constructor
	 * with the data parameter set to null.</b>
	 * @param id The Target Object Identifier associated with the target.
	 * @param name The name of the tree node to be displayed on the
	 * TargetingPanel used to represent this Target object.
	 */
	public Target(ObjectId id, LocalizableText name) {
		this(id, name, null);
	}
	
	
	/**
	 * Creates an instance of a Target object with the specified
	 * parameters.
	 * @param id The Target Object Identifier associated with the target.
	 * @param name The name of the tree node to be displayed on the
	 * TargetingPanel used to represent this Target object.
	 * @param data User-specified data to be associated with the tree
	 * node.  The data can be of any type as necessary by the caller.
	 * The data is not displayed in the TargetingPanel.
	 */
	public Target(ObjectId id, LocalizableText name, Object data) {
		// There are no null checks, and references are kept as given.
		this.id = id;
		this.data = data;
		this.name = name;
	}
	
	/**
	 * Returns the ObjectId associated with the target.
	 * @return The ObjectId associated with the target.
	 */
	public ObjectId getObjectId() {
		return id;
	}

	/**
	 * Returns the name associated with the tree node shown on the 
	 * TargetingPanel representing this Target object.
	 * @return The name associated with the tree node shown on the 
	 * TargetingPanel representing this Target object.
	 */
	public LocalizableText getName() {
		return name;
	}

	/**
	 * Returns the user-specified data associated with this Target
	 * object.
	 * @return The user-specified data associated with this Target
	 * object; null if there was none.
	 */	
	public Object getData() {
		return data;
	}

	/**
	 * Sets the user-specified data associated with this Target
	 * object.  Note that this method may only be called	
	 * before this Target object is representated in any TargetingPanel.
	 * @param data The user-specified data associated with this Target
	 * object.
	 */	
	public void setData(Object data) {
		this.data = data;
	}
	
	public LocalizableText[] getColumnData() {
		return this.columnData;
	}
	
	/**
	 * The array is kept by reference, not copied. Copies made for a client exit share it.
	 */
	public void setColumnData(LocalizableText[] columnData) {
		this.columnData = columnData;
	}
	
}
