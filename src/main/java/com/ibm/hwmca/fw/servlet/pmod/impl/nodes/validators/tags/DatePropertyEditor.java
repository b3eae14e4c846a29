/*
 * Converts a tag attribute string of the form yyyy-MM-dd, optionally followed by HH:mm:ss, into a
 * Date that the JSP container reads back through getValue after setAsText.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags;

import java.beans.PropertyEditorSupport;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** Property editor.
 */
public class DatePropertyEditor extends PropertyEditorSupport {
    /**
     * Result of setAsText; it is set to null when the date part fails to parse.
     */
    private Date date;

    public DatePropertyEditor()
    {
    }

    public Object getValue() {
        return date;
    }

    public void setAsText(String dateTimeString)
        throws IllegalArgumentException {
        // A new formatter is made on each call in the default time zone, so the date part stands
        // for local midnight of that day.
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Whitespace is trimmed first so the end-of-string checks below see only content; a null
        // argument fails here with NullPointerException.
        dateTimeString = dateTimeString.trim();
        // Try to interpret it as a date-only string.
        ParsePosition pos = new ParsePosition(0);
        // The ParsePosition form returns null instead of throwing. It leaves pos at the first
        // unparsed character or sets its error index.
        date = myFormat.parse(dateTimeString, pos);
        if (date == null)
            throw new IllegalArgumentException("String \""
                                               + dateTimeString
                                               + "\" doesn't parse as date "
                                               + "at index "
                                               + pos.getErrorIndex());
        // still something left?
        if (pos.getIndex() < dateTimeString.length()) {
            // Yes; try to interpret rest of string as a time.
            // The time is parsed in UTC so that it yields a plain
            // offset from midnight.
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Parsing continues at the index where the date parse stopped. For example, 12:30:00
            // yields 45,000,000 ms, which is then added to the local-midnight date.
            Date timeValue = timeFormat.parse(dateTimeString,pos);
            if (timeValue == null)
                throw new IllegalArgumentException("String \""
                                                   + dateTimeString
                                                   + "\" doesn't parse as "
                                                   + "time at index "
                                                   + pos.getErrorIndex());
            // Anything after the time is rejected rather than ignored.
            if (pos.getIndex() < dateTimeString.length())
                throw new IllegalArgumentException("Date/time string \""
                                                   + dateTimeString
                                                   + "\" has extra chars at "
                                                   + "the end: \""
                                                   + dateTimeString
                                                   .substring(pos.getIndex())
                                                   + "\".");
            // Add the time-of-day offset to the date.
            date = new Date(date.getTime() + timeValue.getTime());
        }
    }
}
