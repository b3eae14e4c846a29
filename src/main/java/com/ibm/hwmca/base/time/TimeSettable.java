package com.ibm.hwmca.base.time;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.report.CompletionReport;

import java.util.Calendar;

/**
 * This interface is for TimeSources that can also have their time set.
 * It allows for user preferences to define the manipulation of this type of
 * daemon. if desired.
 */
public interface TimeSettable extends TimeSource {
    /**
     * Set the current date/time.
     * @param node the Node to perform the operation against (if applicable).
     * @param newTime the Calendar object containing the new time/date to be set.
     *                Valid date/time values must be within the range returned by
     *                getSupportedTimeRange(). An attempt to set the date/time
     *                outside of this range should return an error.
     * @return the result of the operation. If the above conditions are not satisfied,
     *         the call should return with completion code NOTSUPPORTED and reason
     *         code OUT_OF_RANGE.  Or if the daemon is still trying to set the server time.
     *         the call should return with completion code NOTSUPPORTED and reason
     *         code SERVER_NOT_ONLINE.
     * @throws HException is thrown in the case of an unexpected exception.
     */
    public CompletionReport setTime(Object node, Calendar newTime) throws HException;

    /**
     * Is the calling user allowed to set the date/time on the server?
     * @param node the Node to perform the operation against (if applicable).
     * @return true if the time source supports having its time set, false otherwise.
     * @throws HException is thrown when error occurred while querying the time capability. i.e.
     *         UnAuthorizedException.
     */
    public boolean isTimeSetAllowed(Object node) throws HException;

    /**
     * Get the time range that is valid for this time source. This cannot be set
     * any earlier or later than this.
     * @param node the Node to perform the operation against (if applicable).
     * @return the supported time range.
     * @throws HException is thrown when an error occurred while retrieving the supported time range. i.e.
     *         UnAuthorizedException, DaemonNotAvailableException, etc.
     */

    public TimeRange getSupportedTimeRange(Object node) throws HException;
}
