package com.ibm.hwmca.fw.report;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * An intermediate report indicates that activity has been occurring, with the object
 * corresponding to the ObjectId reporting on progress with the activity. An
 * intermediate report has no completion code.
 */
public class IntermediateReport extends Report {
	/**
	 * Constructs an intermediate report with the specified ObjectId and null
	 * data object.
	 *
	 * @param objectId the target of the report.
	 */
	public IntermediateReport(ObjectId objectId) {
		super(objectId);
	}

	/**
	 * Constructs an intermediate report with the specified ObjectId and data object.
	 *
	 * @param objectId the target of the report.
	 * @param data the payload of the report.
	 */
	public IntermediateReport(ObjectId objectId, Object data) {
		super(objectId, data);
	}

	/**
	 * Constructs an intermediate report with the specified ObjectId and
	 * LocalizableText object.
	 *
	 * @param objectId the target of the report.
	 * @param text the text descriptor of the report.
	 */
	public IntermediateReport(ObjectId objectId, LocalizableText text) {
		// The text goes through setText rather than a Report constructor, so the data payload
		// stays null.
		super(objectId);
		setText(text);
	}
}
