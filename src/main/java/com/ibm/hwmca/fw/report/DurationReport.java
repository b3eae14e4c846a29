package com.ibm.hwmca.fw.report;

import com.ibm.hwmca.fw.managed.ObjectId;

/**
 * A duration report is an intermediate report that holds a <code>Long</code> value.
 */
public class DurationReport extends IntermediateReport {
	/**
	 * Constructs a duration report with the specified ObjectId and duration.
	 *
	 * @param objectId the target of the report.
	 * @param data the duration.
	 */
	public DurationReport(ObjectId objectId, int data) {
		// The int is widened into a Long so that getDuration can always cast the payload.
		super(objectId, new Long(data));
	}

	/**
	 * Constructs a duration report with the specified ObjectId and duration.
	 *
	 * @param objectId the target of the report.
	 * @param data the duration.
	 */
	public DurationReport(ObjectId objectId, long data) {
		super(objectId, new Long(data));
	}

	/**
	 * @return the current value of the duration.
	 */
	public long getDuration() {
		// Throws ClassCastException if setData stored a non-Long, and NullPointerException if it
		// stored null.
		return ((Long) getData()).longValue();
	}

	/**
	 * @param duration the new value.
	 */
	public void setDuration(int duration) {
		setData(new Long(duration));
	}

	/**
	 * @param duration the new value.
	 */
	public void setDuration(long duration) {
		setData(new Long(duration));
	}
}
