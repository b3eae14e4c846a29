/*
 * Holds one communication path request as display data: its ID, state, originating system, a
 * priority label, origination time and description. The constructors and setInfo copy these values
 * from a CommPath and its PathRequestInfo. Priority is stored only as the label that
 * convertPriority returns, so setPriority takes an int code while getPriority returns a String.
 * getDate hands out a new Calendar built from the stored Date on each call.
 */
package com.ibm.hwmca.base.remconsq;

import com.ibm.hwmca.fw.connserv.CommPath;
import com.ibm.hwmca.fw.connserv.PathRequestInfo;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class CommPathInfo implements Serializable
{
    /**
     * These labels are returned by convertPriority for codes 0, 1 and 2.
     */
    private static final String LO_PRIORITY = "Low";   // priority strings
    private static final String ME_PRIORITY = "Medium";
    private static final String HI_PRIORITY = "High";

    private int id;        // comm path ID
    private int state;     // comm path state
    private String system; // origination system
    /**
     * Null when the numeric priority was outside 0 to 2, for example the -1 that the constructors
     * without a priority pass in.
     */
    private String priority; // some string representing priority
    private Date date;     // origination time
    private String description; // request description

    public CommPathInfo(int id, int state, String system, int priority, Date date, String description)
    {
        this.id          = id;
        this.state       = state;
        this.system      = system;
        this.priority    = convertPriority(priority);
        this.date        = date;
        this.description = description;
    }

    /**
     * The -1 priority falls into the default branch of convertPriority, so getPriority returns
     * null for objects built this way.
     */
    public CommPathInfo(int id, int state, String system, Date date, String description)
    {
        // parameters: id, state, system, priority, date, description
        this(id, state, system, -1, date, description);
    }
    
    public CommPathInfo(CommPath commPath)
    {
        // toString is called on the request description, so that description must be non-null
        // here.
        this(commPath.getId(),
             commPath.getState(),
             commPath.getRequestInfo().getOriginationSystem(),
             commPath.getPriority(),
             commPath.getRequestInfo().getOriginationTime(),
             commPath.getRequestInfo().getDescription().toString());
    }

    public CommPathInfo()
    {
        // All fields start unset: both IDs are -1, the strings are null and the date stays null
        // until setDate or setInfo assigns one.
        this(-1, -1, null, -1, null, null);
    }

    /**
     * Overwrites every field in place, using the same mapping as the CommPath constructor, so one
     * instance can be reused for another path.
     */
    public void setInfo(CommPath commPath)
    {
        PathRequestInfo info = commPath.getRequestInfo();

        this.id          = commPath.getId();
        this.state       = commPath.getState();
        this.system      = info.getOriginationSystem();
        this.priority    = convertPriority(commPath.getPriority());
        this.date        = info.getOriginationTime();
        this.description = info.getDescription().toString();
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public String getSystem()
    {
        return system;
    }

    public void setSystem(String system)
    {
        this.system = system;
    }

    public String getPriority()
    {
        return priority;
    }

    /**
     * Stores the converted label rather than the code; for example, setPriority(2) makes
     * getPriority return "High", and setPriority(5) makes it return null.
     */
    public void setPriority(int priority)
    {
        this.priority = convertPriority(priority);
    }

    /**
     * Each call builds a new Calendar with the default time zone and locale, so changing the
     * returned Calendar leaves the stored date as it was.
     */
    public Calendar getDate()
    {
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);
        return calendar;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Prints all six fields on one line through the getters, so priority appears as its label or
     * "null".
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();

        str.append("com.ibm.hwmca.base.remconsq.CommPathInfo( ");
        str.append("ID=").append(getId()).append(" , ");
        str.append("State=").append(getState()).append(" , ");
        str.append("System=").append(getSystem()).append(" , ");
        str.append("Priority=").append(getPriority()).append(" , ");
        // Goes through getDate only when date is set.
        str.append("Date=").append(date == null ? "null" : getDate().toString()).append(" , ");
        str.append("Description=").append(getDescription()).append(" )");

        return str.toString();
    }

    // maps the numeric priority (0 = low, 1 = medium, 2 = high) to its string; null otherwise
    private String convertPriority(int priority)
    {
        String priorityString = null;

        switch (priority)
        {
            case 0:
                priorityString = LO_PRIORITY;
                break;
            case 1:
                priorityString = ME_PRIORITY;
                break;
            case 2:
                priorityString = HI_PRIORITY;
                break;
            default:
                break;
        }

        return priorityString;
    }
}
