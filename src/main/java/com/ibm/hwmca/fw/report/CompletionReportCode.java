package com.ibm.hwmca.fw.report;

import com.ibm.hwmca.fw.util.NumericConstant;

/**
 * Completion codes for indicating success, failure, or partial success of an
 * activity.
 */
public class CompletionReportCode extends NumericConstant {

	/**
	 * The private constructor limits the codes to these three instances, with values 0, 1 and 2.
	 */
	public static final CompletionReportCode SUCCESS = new CompletionReportCode(0);
	public static final CompletionReportCode FAIL = new CompletionReportCode(1);
	public static final CompletionReportCode PARTIAL_SUCCESS = new CompletionReportCode(2);

	/**
	 * Creates a new CompletionReportCode
	 *
	 * @param value The constant value
	 */
	private CompletionReportCode(int value) {
		super(value);
	}
}
