/*
 * Describes a display window for scheduled operations as a positive count of days, weeks or
 * months, or as everything. getDisplayDelta turns the window into a date moved forward from a
 * given date, and getDisplayString builds the matching localized label, choosing a singular or
 * plural resource key from the count. Both fields are set only in the constructor and never change
 * afterwards.
 */
package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Calendar;
import java.util.Date;

class DisplayFilter
{
    // Trace constants
    private static final String CLASS_NAME = "[DisplayFilter] ";
    private static final String TRACE_MASKT = "XTIMxxxT";
    private static final String TRACE_MASKF = "XTIMxxxF";
    private static final String TRACE_MASKD = "XTIMxxxD";

    // Resource constants
    private static final String MSG_ALL = "XTIMB1TI5.STRING";
    private static final String MSG_DAY = "XTIMB1TI6.STRING";
    private static final String MSG_DAYS = "XTIMB1TI7.STRING";
    private static final String MSG_WEEK = "XTIMB1TI8.STRING";
    private static final String MSG_WEEKS = "XTIMB1TI9.STRING";
    private static final String MSG_MONTH = "XTIMB1TIA.STRING";
    private static final String MSG_MONTHS = "XTIMB1TIB.STRING";

    // Object fields
    private int amount;
    private Types range;

    public DisplayFilter (int amount, Types range)
    {
        // The amount must be positive even for ALL, which ignores it. Rejecting a null range here
        // is what lets every later method assume a range is set.
        if (amount <= 0 || range == null)
        {
            throw new IllegalArgumentException ("Illegal paramater");
        }

        this.amount = amount;
        this.range = range;
    }

    public int getAmount ()
    {
        return (amount);
    }

    public Types getRange ()
    {
        return (range);
    }

    /**
     * Returns null for ALL, meaning no limit. Otherwise returns the given date moved forward by
     * the amount in the range's unit, using a calendar for the default time zone. Weeks are added
     * as seven times as many days. Months use Calendar month arithmetic, so 31 January plus 1
     * month gives the last day of February rather than a day in March.
     */
    public Date getDisplayDelta (Date current)
    {
        Date result = null;
        if (range != Types.ALL)
        {
            Calendar calendar = Calendar.getInstance ();
            calendar.setTime (current);
            if (range == Types.DAYS)
            {
                calendar.add (Calendar.DATE, amount);
                result = calendar.getTime ();
            }
            else if (range == Types.WEEKS)
            {
                calendar.add (Calendar.DATE, amount*7);
                result = calendar.getTime ();
            }
            else if (range == Types.MONTHS)
            {
                calendar.add (Calendar.MONTH, amount);
                result = calendar.getTime ();
            }
        }

        return (result);
    }

    public LocalizableText getDisplayString ()
    {
        LocalizableText result = null;
        if (range == Types.ALL)
        {
            result = new LocalizableText (SchedOpsConstants.MESSAGES, MSG_ALL);
        }
        else if (range == Types.DAYS)
        {
            if (amount == 1)
            {
                result = new LocalizableText (SchedOpsConstants.MESSAGES, MSG_DAY, new Object[] {"1"});
            }
            else
            {
                result = new LocalizableText (SchedOpsConstants.MESSAGES, MSG_DAYS, new Object[] {new Integer(amount)});
            }
        }
        else if (range == Types.WEEKS)
        {
            if (amount == 1)
            {
                result = new LocalizableText (SchedOpsConstants.MESSAGES, MSG_WEEK, new Object[] {"1"});
            }
            else
            {
                result = new LocalizableText (SchedOpsConstants.MESSAGES, MSG_WEEKS, new Object[] {new Integer(amount)});
            }
        }
        else if (range == Types.MONTHS)
        {
            if (amount == 1)
            {
                result = new LocalizableText (SchedOpsConstants.MESSAGES, MSG_MONTH, new Object[] {"1"});
            }
            else
            {
                result = new LocalizableText (SchedOpsConstants.MESSAGES, MSG_MONTHS, new Object[] {new Integer(amount)});
            }
        }

        return (result);
    }

    public String toString ()
    {
        // getDisplayString cannot return null here, because the constructor rejects a null range
        // and each of the four Types constants has a label.
        return (getDisplayString().toString());
    }

    /**
     * Fixed set of range kinds. The private constructor is called only for these four constants,
     * so the methods above compare ranges with ==.
     */
    public static class Types
    {
        public static final Types ALL = new Types (1);
        public static final Types DAYS = new Types (2);
        public static final Types WEEKS = new Types (3);
        public static final Types MONTHS = new Types (4);

        private int value;

        private Types (int value)
        {
            super ();
            this.value = value;
        }
    }

}
