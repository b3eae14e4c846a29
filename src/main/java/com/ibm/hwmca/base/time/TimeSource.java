package com.ibm.hwmca.base.time;

import com.ibm.hwmca.fw.HException;

import java.util.Calendar;

/**
 * This interface is a type of daemon that supports getting the current time.
 * This interface can be extended for other daemons that support getting/setting
 * the time.
 */
public interface TimeSource {
    /**
     * This method gets the current date/time.
     * @param node the Node to perform the operation against (if applicable).
     * @return the current date time.
     * @throws HException is thrown when an error occurred while retrieving current time.
     */
    public Calendar getTime(Object node) throws HException;
}
