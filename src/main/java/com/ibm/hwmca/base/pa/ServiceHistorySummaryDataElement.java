/*
 * Holds one row of a service history summary: when the problem occurred, its number as text, and
 * its localized state and description. Every field starts null and is set and read only through
 * its accessors.
 */
package com.ibm.hwmca.base.pa;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Date;

public class ServiceHistorySummaryDataElement {
	/**
	 * The provider builds this from the problem's timestamp in milliseconds.
	 */
	private Date _date;
	private LocalizableText _problemState;
	private LocalizableText _problemDescription;
	/**
	 * Decimal text of the problem number, the same string the provider uses as the key for the
	 * problem's unique key.
	 */
	private String _problemNumber; // the problem number

	public ServiceHistorySummaryDataElement() {
		_date = null;
		_problemNumber = null;
		_problemState = null;
		_problemDescription = null;
	}

	public void setDate(Date date) {
		this._date = date;
	}

	public Date getDate() {
		return _date;
	}

	public void setProblemNumber(String problemNumber) {
		_problemNumber = problemNumber;
	}

	public String getProblemNumber() {
		return _problemNumber;
	}

	public void setProblemState(LocalizableText problemState) {
		this._problemState = problemState;
	}

	public LocalizableText getProblemState() {
		return _problemState;
	}

	public void setProblemDescription(LocalizableText problemDescription) {
		this._problemDescription = problemDescription;
	}

	public LocalizableText getProblemDescription() {
		return _problemDescription;
	}
}
