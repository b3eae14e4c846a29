package com.ibm.hwmca.fw.report;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * A StepReport indicates the execution of a step in a process that may take a
 * long time.
 *
 */
public class StepReport extends IntermediateReport {

	/**
	 * Constructs a Step report with the specified ObjectId and step description.
	 *
	 * @param objectId the target of the report.
	 * @param step the description of the step.
	 */
	public StepReport(ObjectId objectId, LocalizableText step) {
		// The step description becomes the report's text, and the data payload stays null.
		super(objectId, step);
	}
}
