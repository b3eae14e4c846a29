package com.ibm.hwmca.fw.attn.np;

import com.ibm.hwmca.fw.attn.AttentionID;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;
import java.util.Date;
import java.util.TimeZone;

/**
* This class encapsulates an object used to hold the core amount of information
* that is necessary to manipulate an "Attention" object.  This information does
* not contain a module name or handle or other details.
*
* @see		com.ibm.hwmca.fw.attn.AttentionID
**/

public final class AttentionCoreInfo implements Serializable {

	/** This is the <i>AttentionID</i> associated with this object. **/

	private AttentionID attnID;

	/** This is the <i>ObjectId</i> associated with this object. **/

	private ObjectId moID;

	/** This is the <i>Date</i> associated with this object. **/

	private Date date;

	/** This is the <i>TimeZone</i> associated with this object. **/
	
	private TimeZone timezone;

	/** This is the <i>LocalizableText</i> associated with this object. **/

	private LocalizableText text;

	/**
	 * Constatructs an object based within the core amount of information
	 * necessary to manipulate an "Attention" object.
	 *
	 * @param	attnID		The <i>AttentionID</i> to use.
	 * @param	moID		The <i>ObjectId</i> to use.
	 * @param	date		The <i>Date</i> to use.
	 * @param	text		The <i>LocalizableText</i> to use.
	**/

	public AttentionCoreInfo (AttentionID attnID, ObjectId moID, Date date, LocalizableText text) {
		// The time zone is not a constructor argument and stays null until setTimeZone is called.
		// Callers that format the date should set it first.
		this.attnID = attnID;
		this.moID = moID;
		this.date = date;
		this.text = text;
	}

	/**
	 * Returns the <i>ObjectId</i> associated with this object.
	 *
	 * @return	The <i>ObjectId</i> associated with this object.
	**/

	public ObjectId getManagedObjectID() {

		return (moID);
	}

	/**
	 * Returns the <i>AttentionID</i> associated with this object.
	 *
	 * @return	The <i>AttentionID</i> associated with this object.
	**/

	public AttentionID getAttentionID() {

		return (attnID);
	}

	/**
	 * Returns the <i>Date</i> associated with this object.
	 *
	 * @return	The <i>Date</i> associated with this object.
	**/

	public Date getCreationDate() {

		// The stored Date is returned as is, so changing it changes this entry's date and its
		// place in a sorted table.
		return (date);
	}

	/**
	 * Returns the <i>LocalizableText</i> associated with this object.
	 *
	 * @return	The <i>LocalizableText</i> associated with this object.
	**/

	public LocalizableText getDescription() {

		return (text);
	}
		
	/**
	 * Sets the <i>TimeZone</i> associated with this object.
	 *
	 * @param	zone		The <i>TimeZone</i> to use.
	**/

	public void setTimeZone(TimeZone zone) {

		timezone = zone;
	}

	/**
	 * Returns the <i>TimeZone</i> associated with this object.
	 *
	 * @return	The <i>TimeZone</i> associated with this object.
	**/

	public TimeZone getTimeZone() {

		return (timezone);
	}		

	/**
	 * Returns whether or not this object is equal to <i>object</i>.
	 *
	 * @param	object		The object to use.
	 * @return	The state of this operation.
	**/

	public boolean equals(Object object) {
		// Equality depends only on attnID. Two entries with the same AttentionID but different
		// dates or text are equal. A null attnID makes equals and hashCode throw
		// NullPointerException.
		boolean result = false;

		if (object != null && object instanceof AttentionCoreInfo) {
			result = this.attnID.equals(((AttentionCoreInfo)object).attnID);
		}

		return (result);
	}

	/**
	 * Returns the hash code for this object.
	 *
	 * @return	The hash code for this object.
	**/

	public int hashCode() {

		// This uses the same single field as equals, so equal entries always hash alike.
		return (this.attnID.hashCode());
	}
	/**
	 * Returns a textual representation of this object.
	 *
	 * @return	A textual representation of this object.
	**/

	public String toString() {
		// The time zone is not part of this text.
		StringBuffer result = new StringBuffer();

		result.append(this.getClass().getName()).append("=[");
		result.append("ObjectId=").append(this.moID).append(",");
		result.append("AttentionID=").append(this.attnID).append(",");
		result.append("Creation Date=").append(this.date).append(",");
		result.append("Description=").append(this.text).append("]");

		return (result.toString());
	}

}
