/*
 * Holds an MCL level string and a date/time as a serializable value, and normalizes missing input
 * as it is stored. A null level or the level "-1" is stored as a single space, and a null date
 * becomes the epoch Date(0). Every constructor and setter applies these two rules, so an instance
 * built through them never returns null from either getter. The Calendar constructor converts its
 * argument through getTime() before storing it.
 */
package com.ibm.hwmca.base.sysinfo;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * The MclData carries the MCL level and date/time
 * to display
 */
public class SysInfoMclData implements Serializable
     {

    // fields
    String level = null;
    /**
     * Holds the same Date reference given to the constructor or setter, and getDateTime returns it
     * as is, so changes a caller makes to that Date object show through here.
     */
    Date dateTime = null;

    /**
     * The level value "-1" is treated like null and replaced by a single space wherever a level is
     * accepted.
     */
    private static final String NO_APPLICABLE_LEVEL_STRING =
        Integer.toString(-1);

    //tracing
    private static final String TRACE_MASKT = "HSYIMCLT";
    private static final String TRACE_MASKF = "HSYIMCLF";
    private static final String TRACE_MASKD = "HSYIMCLD";

    //Logging
    private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte)0xCB, "SysInfoMclData");



    /**
     * Constructor for taking no parameters.
     */
    public SysInfoMclData() {
        Trace.trace(TRACE_MASKT, "<-->"+"SysInfoMclData()");
        setDateTime(new Date(0));
        // Passing the "-1" marker through setLevel means the default level ends up as " ", not as
        // "-1".
        setLevel(NO_APPLICABLE_LEVEL_STRING);
    }

    /**
     * Constructor for taking level string only.
     */
    public SysInfoMclData(String mclLevel) {

         Trace.trace(TRACE_MASKT,"-->"+ "SysInfoMclData(String)");

         setDateTime(new Date(0));

         // This is the same normalization as setLevel, done inline: both null and "-1" give a
         // stored level of " ".
         if (mclLevel == null || mclLevel.equals(NO_APPLICABLE_LEVEL_STRING) ) {
             Trace.trace(TRACE_MASKF, "mclLevel = null or NO_APPLICABLE_LEVELS- create a blank level");
              mclLevel = " ";
         }
         level =  mclLevel;

        Trace.trace(TRACE_MASKT,"<--"+ "SysInfoMclData(String)");

    }

    /**
     * Constructor for taking level and dateTime.
     */

    public SysInfoMclData(String mclLevel, Date dateTime){
        Trace.trace(TRACE_MASKT,"-->"+ "SysInfoMclData(String,Date)");

        if (mclLevel == null || mclLevel.equals(NO_APPLICABLE_LEVEL_STRING) ) {
             Trace.trace(TRACE_MASKF, "mclLevel = null or NO_APPLICABLE_LEVELS- create a blank level");
              mclLevel = " ";
        }
        level = mclLevel;

        if (dateTime == null ) {
             Trace.trace(TRACE_MASKF, "dateTime = null - create & set a blank date");
             dateTime = new Date(0);
        }
        this.dateTime = dateTime;

        Trace.trace(TRACE_MASKT,"<--"+ "SysInfoMclData(String,Date)");

    }


    public SysInfoMclData(String mclLevel, Calendar calDateTime){

        Trace.trace(TRACE_MASKT,"--->"+ "SysInfoMclData( String,Calendar)");

        if (mclLevel == null || mclLevel.equals(NO_APPLICABLE_LEVEL_STRING) ) {
             Trace.trace(TRACE_MASKF, "mclLevel = null or NO_APPLICABLE_LEVELS- create a blank level");
              mclLevel = " ";
        }
        level =  mclLevel;

        if (calDateTime == null ) {
             Trace.trace(TRACE_MASKF, "calDateTime = null - create & set a blank date");
             setDateTime(new Date(0));
        }
        else {
             // Calendar.getTime() yields a separate Date for the calendar's instant, so later
             // changes to the Calendar do not affect the stored value.
             setDateTime(calDateTime.getTime());
          }

        Trace.trace(TRACE_MASKT,"<---"+ "SysInfoMclData( String,Calendar)");

    }


    // Get and Set Methods...
    public String getLevel() {
        Trace.trace(TRACE_MASKD, "<-->"+ "getLevel()");
        return level;
    }

    public Date getDateTime() {
        Trace.trace(TRACE_MASKD, "<-->"+ "getDate()");
        return dateTime;
    }

    public void setLevel(String mclLevel) {
        Trace.trace(TRACE_MASKF, "<-->"+ "SysInfoMclData.setLevel(String)");
        if (mclLevel == null || mclLevel.equals(NO_APPLICABLE_LEVEL_STRING) ) {
             Trace.trace(TRACE_MASKF, "mclLevel = null or NO_APPLICABLE_LEVELS- create a blank level");
              mclLevel = " ";
        }
        level =  mclLevel;
     }

    /**
     * The no-arg and Calendar constructors route through this setter, so a null date on those
     * paths also ends as new Date(0).
     */
    public  void setDateTime(Date dateTime) {
        Trace.trace(TRACE_MASKF, "-->"+ "SysInfoMclData.setDateTime(Date)");
        if (dateTime == null ) {
             Trace.trace(TRACE_MASKF, "dateTime == null - create a Date");
              dateTime = new Date(0);
             }
        this.dateTime = dateTime;
        Trace.trace(TRACE_MASKF, "<--"+ "SysInfoMclData.setDateTime(Date)");
    }

}
