package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.managed.ObjectId;

import java.io.Serializable;

/**
 * This is a convenience class aimed to help developers cater for a common
 * scenario where the request (input) data is a homogeneous array,
 * each entry representing a single target of the request.  Subclass to
 * provide context, such as additional parameters.
 *
 */


public abstract class TargetedRequestData extends Object implements Serializable {

	/**
	 * The id of the MO on which the request will be executed.
	 */
	protected ObjectId target;

	/**
	 * This contructor calls super() and allows subclasses to set up any
         * extra fields at construction time if they need to.
         * 
	 */
	public TargetedRequestData() {
	}

	/**
	 * This contructor calls super() and sets the object's target id.
	 * @param target The object's target id.
	 */

	public TargetedRequestData (ObjectId target) {

		// A null target is allowed; equals treats two null targets as equal.
		this.target = target;

	}

	/**
         * Gets the target ID specified for this request data.
         * @return ObjectId The target ID specified for the request data.
         */
	public ObjectId getTarget() {

		return target;

	}

	/**
         * Sets the target ID for this request data.
         * @param target The target ID to be specified for the request data.
         */
	public void setTarget(ObjectId target) {

		this.target = target;

	}

	/*
         * Returns this object's String representation.
         *
         */
	public String toString() {

		StringBuffer s =	new StringBuffer(getClass().getName());
		// This appends the overridden hashCode(), which includes the target's hash.
		s.append("@").append(hashCode());
		s.append("[").append("target=").append(target);

		s.append("]");
		return s.toString();

	}

	/*
         * Returns true if two instances represent the same data.
         */
	public boolean equals(Object data) {

	       boolean isEqual;

               // Instances are equal when data is any TargetedRequestData with an equal target,
               // null matching null. Subclass fields and the exact class are not compared.
               if (      data == null 
                      || !(data instanceof TargetedRequestData) 
                      || (target == null
                          ? ((TargetedRequestData) data).getTarget() != null
                          : !target.equals(((TargetedRequestData) data).getTarget()))
                   ) {
    	           isEqual =false;
               } else {
	           isEqual = true;
               }

	       return isEqual;
	}

	/**
         * Retrieves the hash code for this object.
         */
	public int hashCode() {

		// The hash is the target's hash code; a null target gives zero.
		int hash = 0;
		if (target != null)
			hash += target.hashCode();

		return hash;

	}

	/**
	 * Retrieves an array of target IDs corresponding to an array of
	 * request objects.
	 * @param requests The requests array from which a target array 
         *                 will be derived.
	 */
	public static ObjectId[] getTargets(TargetedRequestData[] requests)	{

		// requests and each entry must be non-null. Ids keep the order of requests, and a null
		// target comes through as null.
		ObjectId[] ids = new ObjectId[requests.length];

		for (int i=0; i<requests.length; i++) {
			ids[i] = requests[i].getTarget();
		}
		return ids;

	}

}
