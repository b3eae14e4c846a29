package com.ibm.hwmca.fw.report;

import com.ibm.hwmca.fw.managed.ObjectId;

/**
 * A completion report indicates the conclusion of a manageable object's task.
 */
public class CompletionReport extends Report {

	/** The completion code for this report. */
	private CompletionReportCode completionCode = CompletionReportCode.SUCCESS;

	/**
	 * Constructs a completion report with nulls as arguments.
	 */
	public CompletionReport() {
		// The completion code starts as SUCCESS from the field initializer unless a constructor or
		// setCompletionCode replaces it.
		super();
	}

	/**
	 * Constructs a completion report for the specified ObjectId and a null
	 * payload.
	 *
	 * @param objectId the target/source of the report.
	 */
	public CompletionReport(ObjectId objectId) {
		super(objectId);
	}

	/**
	 * Constructs a completion report for the specified ObjectID and payload.
	 *
	 * @param objectId the target of the report.
	 * @param data the payload of the report.
	 */
	public CompletionReport(ObjectId objectId, Object data) {
		super(objectId, data);
	}

	/**
	 * Constructs a completion report for the specified ObjectID and completion code.
	 *
	 * @param objectId the target of the report.
	 * @param code the completion code for the report.
	 */
	public CompletionReport(ObjectId objectId, CompletionReportCode code) {
		this(objectId);
		// Runs after this(...) returns, so it overrides the SUCCESS default set during the
		// delegated constructor.
		this.completionCode = code;
	}

	/**
	 * Constructs a completion report for the specified ObjectID, completion code and payload.
	 *
	 * @param objectId the target of the report.
	 * @param code the completion code for the report.
	 * @param data the payload of the report.
	 */
	public CompletionReport(ObjectId objectId, CompletionReportCode code, Object data) {
		this(objectId, data);
		// Same ordering as above: the code is set after the payload constructor has run.
		this.completionCode = code;
	}

	/**
	 * Returns the completion code for this report.
	 *
	 * @return the completion code for the activity.
	 */
	public CompletionReportCode getCompletionCode() {
		return completionCode;
	}

	/**
	 * Sets the completion code for this report.
	 *
	 * @param completionCode the completion code for the activity.
	 */
	public void setCompletionCode(CompletionReportCode completionCode) {
		this.completionCode = completionCode;
	}// setCompletionCode
}// CompletionReport
