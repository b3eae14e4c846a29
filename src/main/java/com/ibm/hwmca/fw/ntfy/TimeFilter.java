package com.ibm.hwmca.fw.ntfy;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EventObject;

/**
 * The <code>TimeFilter</code> accepts notifications based on whether the
 * current time falls within specific limits.
 * For example, this filter could be used to only accept notifications on
 * weekdays, during working hours, and during a given range of dates; it uses
 * local server time.
 */
public class TimeFilter extends DescriptiveObject implements Serializable {

	/**
	 * Constant used for uniquely identifying a serialized object.
	 */
	static final long serialVersionUID = -4802927383043941318L;
	private static final String TRACE_MASKT = "XNTYTFIT";
	private static final String TRACE_MASKF = "XNTYTFIF";
	private static final String TRACE_MASKD = "XNTYTFID";
	/**
	 * Days of the week for which this filter is valid.
	 * Values are defined in {@link java.util.Calendar}.
	 */
	int[] _days;
	/**
	 * Time of day at which the filter is active.
	 */
	Calendar _startTime;

	/**
	 * Time of day at which the filter is no longer active.
	 */
	Calendar _stopTime;

	/**
	 * Date at which this filter becomes active.
	 */
	Calendar _startDay;

	/**
	 * Date at which this filter is no longer active.
	 */
	Calendar _stopDay;

	/**
	 * Default constructor for <code>TimeFilter</code> objects.
	 */
	TimeFilter() {
	}

	/**
	 * Constructor for a <code>TimeFilter</code> object.
	 *
	 * @param	name			Name of this <code>TimeFilter</code>
	 * @param	description		Description of this <code>TimeFilter</code>
	 * @param	days			Days of week for which this <code>TimeFilter</code> is active
	 * @param	startTime		<code>Calendar</code> indicating time at which this <code>TimeFilter</code> starts
	 * @param	stopTime		<code>Calendar</code> indicating time at which this <code>TimeFilter</code> stops
	 * @param	startDay		<code>Calendar</code> indicating the day on which this 
	 * 								<code>TimeFilter</code> is activated
	 * @param	stopDay			<code>Calendar</code> indicating the day on which this 
	 * 								<code>TimeFilter</code> is deactivated
	 */
	public TimeFilter(
		String name,
		String description,
		int[] days,
		Calendar startTime,
		Calendar stopTime,
		Calendar startDay,
		Calendar stopDay) {

		super(name, description);
		// The array and Calendars are kept by reference, not copied. Later changes by the caller
		// alter this filter, and the getters hand the same objects back.
		_days = days;
		_startTime = startTime;
		_stopTime = stopTime;
		_startDay = startDay;
		_stopDay = stopDay;
	}

	/**
	 * Reads the clock once, so the day, date and time checks all see the same instant in the
	 * server's default time zone. The event itself is never inspected. The checks short-circuit in
	 * the order day, date, time.
	 */
	public boolean pass(EventObject event) {
		Calendar now = Calendar.getInstance();
		return rightDay(now.get(Calendar.DAY_OF_WEEK))
			&& rightDate(now)
			&& rightTime(
				now.get(Calendar.HOUR_OF_DAY),
				now.get(Calendar.MINUTE));
	}

	private boolean rightTime(int hours, int minutes) {
		// If no start time was provided, everything is OK
		if (_startTime == null)
			return true;

		// Times compare as minutes since midnight, ignoring seconds and the date. Both ends are
		// inclusive: 09:30 to 17:00 gives 570 to 1020, so 17:00 passes and 17:01 (1021) does not.
		int nowMinutes = (hours * 60) + minutes;
		// A start time requires a stop time, since only _startTime is tested for null.
		int startMinutes =
			(_startTime.get(Calendar.HOUR_OF_DAY) * 60) + _startTime.get(Calendar.MINUTE);;
		int stopMinutes =
			(_stopTime.get(Calendar.HOUR_OF_DAY) * 60) + _stopTime.get(Calendar.MINUTE);;

		return (startMinutes <= nowMinutes) && (nowMinutes <= stopMinutes);
	}

	private boolean rightDate(Calendar date) {
		// If no start date was provided, everything is OK
		if (_startDay == null)
			return true;

		// Both bounds are exclusive and compare full instants to the millisecond. _stopDay must be
		// set whenever _startDay is.
		return _startDay.before(date) && _stopDay.after(date);
	}

	private boolean rightDay(int dayOfWeek) {
		// There is no null shortcut here, so _days must be non-null. An empty array rejects every
		// day. Values match Calendar.DAY_OF_WEEK; for example, Calendar.MONDAY is 2.
		for (int i = 0; i < _days.length; i++)
			if (_days[i] == dayOfWeek)
				return true;

		return false;
	}

	/**
	 * Return a string representing this time filter.
	 * <p>
	 * This includes the class this currently is
	 * and all non-descriptive attributes.
	 * 
	 *  @return a <code>String</code> representation of this <code>TimeFilter</code> object
	 */ 
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append(this.getClass().getName());
		buff.append("[ ");

		buff.append("days=");
		// Arrays.toString prints "null" for a null array, so no check is needed here.
		buff.append(Arrays.toString(_days));

		buff.append(", startTime=");
		buff.append(_startTime == null ? "null" : _startTime.toString());

		buff.append(", stopTime=");
		buff.append(_stopTime == null ? "null" : _stopTime.toString());

		buff.append(", startDay=");
		buff.append(_startDay == null ? "null" : _startDay.toString());

		buff.append(", stopDay=");
		buff.append(_stopDay == null ? "null" : _stopDay.toString());

		buff.append(" ]");
		return buff.toString();
	}

	/**
	 * Return an <code>array</code> of <code>int</code>s indicating the days of the week
	 * for which the filter is active.
	 * Days are defined in the Calendar class.
	 * 
	 * @see java.util.Calendar
	 * 
	 * @return <code>array</code> of <code>int</code>s indicating the days of the week
	 * 	for which the filter is active
	 */
	public int[] getDays() {
		return _days;
	}

	/**
	 * Return a <code>Calendar</code> indicating the day
	 * after which this filter may be active.
	 * 
	 *  @return <code>Calendar</code> object with the start day of the filter
	 *  	or <code>null</code>
	 */ 
	public Calendar getStartDay() {
		return _startDay;
	}

	/**
	 * Return a <code>Calendar</code> indicating the day
	 * on which this filter becomes inactive.
	 * 
	 *  @return <code>Calendar</code> object with the stop day of the filter
	 *  	or <code>null</code>
	 */ 	
	public Calendar getStopDay() {
		return _stopDay;
	}

	/**
	 * Return a <code>Calendar</code> indicating the time
	 * at which this filter may become active.
	 * 
	 * @return <code>Calendar</code> object with the earliest time at which
	 * 		the filter may become active or <code>null</code>
	 */
	public Calendar getStartTime() {
		return _startTime;
	}

	/**
	 * Return a <code>Calendar</code> indicating the time
	 * at which this filter may become inactive.
	 * 
	 * @return <code>Calendar</code> object with the last time at which
	 * 		the filter may be active or <code>null</code>
	 */
	public Calendar getStopTime() {
		return _stopTime;
	}

}
