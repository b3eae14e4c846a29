package com.ibm.hwmca.fw.report;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;

/**
 * Reports provide feedback to the framework listeners that are interested in an
 * object's progress with an activity.
 */
public class Report implements Serializable, Cloneable {

	/** The target of requests or responses */
	protected ObjectId objectId = null;

	/** The additional data of this report */
	protected Object data = null;

	/** Description of the report */
	private LocalizableText text = null;

	/**
	 * Constructs a report with nulls as arguments.
	 */
	public Report() {
		// Every shorter constructor funnels into the three-argument one. A literal null second
		// argument picks the LocalizableText overload, which gives the same all-null result.
		this(null, null, null);
	}

	/**
	 * Constructs a report for the specified ObjectId and a null payload.
	 *
	 * @param objectId the target/source of the report.
	 */
	public Report(ObjectId objectId) {
		this(objectId, null, null);
	}

	/**
	 * Constructs a report for the specified ObjectId and data object.
	 *
	 * @param objectId the target/source of the report.
	 * @param data The payload of the report.
	 */
	public Report(ObjectId objectId, Object data) {
		this(objectId, data, null);
	}

	/**
	 * Constructs a report for the specified ObjectId and description object.
	 *
	 * @param objectId the target/source of the report.
	 * @param text The description of the report.
	 */
	public Report(ObjectId objectId, LocalizableText text) {
		this(objectId, null, text);
	}

	/**
	 * Constructs a report for the specified ObjectId, data payload, and
	 * description.
	 *
	 * @param objectId the target/source of the report.
	 * @param data The payload of the report.
	 * @param text The description of the report.
	 */
	public Report(ObjectId objectId, Object data, LocalizableText text) {
		this.objectId = objectId;
		this.data = data;
		this.text = text;
	}

	/**
	 * Gets the data object (if any) included in the report.
	 *
	 * @return the data object in the report.
	 */
	public Object getData() {
		return data;
	}

	/**
	 * Sets the data object in the report.
	 *
	 * @param data the data to include in the report.
	 */
	public void setData(Object data) {
		this.data = data;
	}

	/**
	 * @return the object describing the report.
	 */
	public LocalizableText getText() {
		return text;
	}

	/**
	 * @param text the object describing the report.
	 */
	public void setText(LocalizableText text) {
		this.text = text;
	}

	/**
	 * Gets the target/source object ID.
	 *
	 * @return the ObjectId of the target.
	 */
	public ObjectId getObjectId() {
		return objectId;
	}

	/**
	 * Sets the target/source object ID.
	 *
	 * @param objectId the new ObjectId of the target.
	 */
	public void setObjectId(ObjectId objectId) {
		this.objectId = objectId;
	}// setObjectId

	/**
	 * Creates a clone of this report.
	 */
	public Object clone() {
		Object theclone = null;
		try {
			// Report implements Cloneable, so subclasses get a shallow copy. The clone shares
			// objectId, data and text with the original, so changing the payload's contents shows
			// in both. Replacing a field with a setter does not.
			theclone = super.clone();
		} catch (CloneNotSupportedException e) {}

		return theclone;
	}
}
