package com.ibm.hwmca.fw.ntfy;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The <code>UserObject</code> describes a receiver of notifications,
 * together with arbitrary serializable attributes about that receiver
 * and the time it was last notified.
 */
public class UserObject extends DescriptiveObject implements Serializable {

	/**
	 * Constant used for uniquely identifying a serialized object.
	 */
	static final long serialVersionUID = -7759595329046772032L;
	private static final String TRACE_MASKT = "XNTYUSOT";
	private static final String TRACE_MASKF = "XNTYUSOF";
	private static final String TRACE_MASKD = "XNTYUSOD";

	/**
	 * Created only by the two-argument constructor. The no-argument constructor leaves it null.
	 */
	private Map data;
	private Calendar _lastNotifyTime = null;
	
	/**
	 * Default constructor for <code>UserObject</code> objects.
	 */
	UserObject() {
	}

	/**
	 * Constructor for <code>UserObject</code> objects.
	 * 
	 * @param	userName			Name of the user
	 * @param	fullName			Full name of the user
	 */
	public UserObject(String userName, String fullName) {
		super(userName, fullName);
		data = new HashMap();
	}
	
	/**
	 * Retrieves the Calendar timestamp of the last observed notification to this object.
	 * 
	 * @return Timestamp of the last notification to this object. Null will be 
	 * returned if no notification time has been set.
	 */
	public Calendar getLastNotifyTime() {
		return _lastNotifyTime;
	}
	
	/**
	 * Sets the Calendar timestamp of the last observed notification sent to this object.
	 * 
	 * @param time Timestamp of the last notification to this object
	 */
	public void setLastNotifyTime(Calendar time) {
		// Stored by reference; passing null clears the time.
		this._lastNotifyTime = time;
	}	

	/**
	 * Retrieve an object storing some arbitrary user attribute.
	 * The key is an object (typically a string) that identifies
	 * the attribute. The returned object is some descriptive information
	 * about the attribute.
	 * 
	 * returns null if no data exists for that key
	 */
	public Serializable getAttribute(Object attribute) {
		// The cast holds because setAttribute is the only writer and accepts Serializable values
		// only. HashMap allows null keys and values, so a stored null reads the same as an absent
		// key.
		return (Serializable) data.get(attribute);
	}
	
	/**
	 * Set an object in this objects hash map of user data
	 * @param key Object value to use as a key when fetching this object
	 * @param value Object to store away
	 */
	public void setAttribute(Object key, Serializable value){
		data.put(key,value);	
	}
		
}
