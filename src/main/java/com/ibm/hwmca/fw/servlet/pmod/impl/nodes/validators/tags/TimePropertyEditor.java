/*
 * Converts an HH:mm:ss attribute string into a Calendar holding that time of day, which the
 * container reads back through getValue.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.tags;

import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyEditorSupport;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Property editor.
 */
public class TimePropertyEditor extends PropertyEditorSupport {
    /**
     * Uses the default time zone, so the parsed time is local; fields the pattern lacks keep the
     * formatter's defaults on the epoch day.
     */
    private SimpleDateFormat patternTime = new SimpleDateFormat("HH:mm:ss");

    private Calendar calendar;

    public TimePropertyEditor()
    {
    }

    public Object getValue() {
        Trace.trace("--***--T","TimePropertyEditor.getValue()");
        return calendar;
    }

    public void setAsText(String timeString)
        throws IllegalArgumentException {
        Trace.trace("--***--T",
                    "TimePropertyEditor.setAsText('" + timeString + "')");
        try {
            // parse(String) reads from the start and ignores trailing text. A failure becomes
            // IllegalArgumentException with the same message.
            Date date = patternTime.parse(timeString);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
            }
        catch (ParseException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }
}
