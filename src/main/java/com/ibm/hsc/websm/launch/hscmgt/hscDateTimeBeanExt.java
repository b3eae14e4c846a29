package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.auiml.databeans.datetime.CustomizeDateTimeB;
import com.ibm.hsc.auiml.databeans.datetime.CustomizeHMCDateTimeLinkData;
import com.ibm.hsc.common.util.Trace;
import com.ibm.websm.mobject.MOClass;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

/**
 * The console's date, time and time zone for the Customize Date/Time panel. The console keeps
 * them as settings of the HSC data folder (SystemConfigurationOverview): "timezone" holds the
 * zone id, "clockOffset" the difference in milliseconds between the console's clock and the
 * machine's (the machine's clock itself is never set).
 */
public class hscDateTimeBeanExt extends CustomizeDateTimeB
{
    private static final String TRACE_MASKT = "JDATETMT";
    public static final String TIMEZONE_FILE = "timezone";
    public static final String CLOCK_OFFSET_FILE = "clockOffset";

    private final MOClass _moClass;
    private final boolean _writeAccess;
    private Vector _timeZones = new Vector();

    public hscDateTimeBeanExt(MOClass moClass, boolean writeAccess)
    {
        _moClass = moClass;
        _writeAccess = writeAccess;
        setSubClassObject(this);
    }

    public boolean hasWriteAccess()
    {
        return _writeAccess;
    }

    /** Builds the list of the zones the console can be set to, sorted by id. */
    public void hscDateTimeBuildTables()
    {
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> hscDateTimeBeanExt.hscDateTimeBuildTables()");
        String[] ids = TimeZone.getAvailableIDs();
        Arrays.sort(ids);
        _timeZones = new Vector(Arrays.asList(ids));
    }

    public Vector readTimeZoneList()
    {
        return _timeZones;
    }

    /** The console's zone: the saved one, else the machine's. */
    public String getCurrentTimeZone()
    {
        String saved = SystemConfigurationOverview.readSetting(TIMEZONE_FILE);
        return saved == null || saved.length() == 0 ? TimeZone.getDefault().getID() : saved;
    }

    /** Sets the console's zone; a zone the console does not know is refused. */
    public void setCurrentTimeZone(String timeZone) throws Throwable
    {
        if (!_timeZones.contains(timeZone)) {
            throw new IllegalArgumentException("unknown time zone: " + timeZone);
        }
        if (SystemConfigurationOverview.writeSetting(TIMEZONE_FILE, timeZone) != 0) {
            throw new java.io.IOException("time zone not saved");
        }
    }

    static long clockOffset()
    {
        String saved = SystemConfigurationOverview.readSetting(CLOCK_OFFSET_FILE);
        try {
            return saved == null ? 0L : Long.parseLong(saved);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The console's date and time now, in its zone. */
    public CustomizeHMCDateTimeLinkData getTransData()
    {
        TimeZone zone = TimeZone.getTimeZone(getCurrentTimeZone());
        Calendar cal = Calendar.getInstance(zone);
        cal.setTimeInMillis(System.currentTimeMillis() + clockOffset());
        CustomizeHMCDateTimeLinkData data = new CustomizeHMCDateTimeLinkData();
        data.setCal(cal);
        data.setZoneOffset(zone.getOffset(cal.getTimeInMillis()));
        return data;
    }

    /** Sets the console's date and time to the calendar's. */
    public void setTransData(CustomizeHMCDateTimeLinkData dataToSet) throws Throwable
    {
        long offset = dataToSet.getCal().getTimeInMillis() - System.currentTimeMillis();
        if (SystemConfigurationOverview.writeSetting(CLOCK_OFFSET_FILE, String.valueOf(offset)) != 0) {
            throw new java.io.IOException("date and time not saved");
        }
    }
}
