package com.ibm.hwmca.base.time;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Calendar;

/**
 * Bean data object for the customize console date/time panel simply
 * holds the current console date and time information and is used to pass
 * this data between the bean and its tasklet
 */
public class CustConDateTimeBeanData implements Serializable
{
	/** Mask for tracing of general bean data tracing */
	private static final String TRACE_MASKT = "XTODCBDT";

	/** Mask for tracing of bean data flow and control */
	private static final String TRACE_MASKF = "XTODCBDF";

	/** Mask for tracing of bean data */
	private static final String TRACE_MASKD = "XTODCBDD";

	private Calendar timeNumber;
	private Calendar dateNumber;
	private double hoursNumber;
	private double minutesNumber;
	private String[] directionChoiceSelection;

	/**
	 * Create a bean data object for the console date and time.
	 *
	 * @param time Calendar containing time information for a date
	 * @param date Calendar containing date information for a time
	 * @param hours Hours part of the offset from UTC
	 * @param minutes Minutes part of the offset from UTC
	 * @param direction Indicates whether the offset is east or west of Greenwich
	 */
	public CustConDateTimeBeanData(Calendar time, Calendar date, double hours, double minutes, String[] direction)
	{
		Trace.trace(TRACE_MASKT, "<-> CustConDateTimeBeanData ctor");
		// The given Calendars and array are kept by reference, not copied.
		timeNumber = time;
		dateNumber = date;
		hoursNumber = hours;
		minutesNumber = minutes;
		directionChoiceSelection = direction;
	}

	public Calendar getTimeNumber() {
		return timeNumber;
	}

	public Calendar getDateNumber() {
		return dateNumber;
	}

	public double getHoursNumber() {
		return hoursNumber;
	}

	public double getMinutesNumber() {
		return minutesNumber;
	}

	public String[] getDirectionChoiceSelection() {
		return directionChoiceSelection;
	}

	/**
	 * Requires at least one element: an empty selection throws ArrayIndexOutOfBoundsException. Any
	 * value other than the East choice counts as West.
	 */
	public boolean isEastOfGreenwich() {
		return directionChoiceSelection[0].equals(CustConDateTimeBean.DIRECTION_CHOICE_EAST);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		// Formatted in the default zone, not in the zone held by each Calendar.
		DateFormat df = DateFormat.getTimeInstance();
		sb.append("Time=" + df.format(timeNumber.getTime()));

		df = DateFormat.getDateInstance();
		sb.append("; Date=" + df.format(dateNumber.getTime()));

		sb.append("; UTC offset = " + hoursNumber + " hours");
		sb.append(" and " + minutesNumber + " minutes");
		// This length check keeps isEastOfGreenwich from indexing an empty array.
		if (directionChoiceSelection.length == 0)
		{
			sb.append("; direction unknown");
		}
		else
		{
			sb.append(isEastOfGreenwich() ? " East." : " West.");
		}

		return new String(sb);
	}

}
