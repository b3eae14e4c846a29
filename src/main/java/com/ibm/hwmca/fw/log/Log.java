package com.ibm.hwmca.fw.log;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.BinaryNumber;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.ObjectDumperAttributes;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.Translator;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Wrapper to a raw data log block.
 */
public class Log
    implements Serializable, Cloneable, LogErrorIds
{
    /** The SYSTEM */
    public static final String SYSTEM = "log";

    /** The system for the E4 tool */
    public static final String E4 = "e4";

    /**
     * Log retrieve option. Retrieve first X events only.
     */
    public static final long XLOG_RETRIEVE_FIRST = 0x1000;

    /**
     * Log retrieve option. Retrieve first X events at or before the specific
     * event.
     */
    public static final long XLOG_RETRIEVE_EARLIER = 0x2000;

    /**
     * Log retrieve option. Retrieve X unique events at or before the specific
     * event. This retrieves unique log entries that occurred over the specified
     * number of remembered event calls.
     */
    public static final long XLOG_SEARCH_EARLIER = 0x3000;

    /**
     * Log retrieve option. Retrieve last X events only.
     */
    public static final long XLOG_RETRIEVE_LAST = 0x4000;

    /**
     * Log retrieve option. Retrieve first X events at or later the specific
     * event.
     */
    public static final long XLOG_RETRIEVE_LATER = 0x8000;

    /**
     * Log retrieve option. Retrieve X unique events at or later the specific
     * event. This retrieves unique log entries that occurred over the specified
     * number of remembered event calls.
     */
    public static final long XLOG_SEARCH_LATER = 0xC000;

    /**
     * Entry and exit traces, and exceptions from the logger calls.
     */
    private static final String TRACE_MASKT = "XFRMLOGT";

    /**
     * Throwables, header dumps and add() details.
     */
    private static final String TRACE_MASKF = "XFRMLOGF";

    /**
     * Block access traces.
     */
    private static final String TRACE_MASKD = "XFRMLOGD";

    /**
     * @see com.ibm.hwmca.fw.util.ClassLogInfo
     */
    private static final FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo((byte) 85,
                                  "Log");

    /**
     * The log class for this log entry.
     */
    private byte logClass;

    /**
     * The eventType for this log entry.
     */
    private byte logType;

    /**
     * For user events, this is the user number that generated the log entry.  For system events,
     * this is the TOWER that the log entry is for.
     */
    private short user;

    /**
     * Protected or unprotected event name.
     */
    private String eventName;

    /**
     * The timestamp for this log entry.
     */
    private Date timestamp;

    /**
     * The log offset
     */
    private long offset;

    /**
     * Used if this log was generated from a Throwable.
     */
    private Throwable thrown;

    /**
     * The logId for this log entry.
     */
    private String logId;

    /**
     * If this log is an error, set to true.
     */
    private boolean isError = false;

    /**
     * Set to true once this entry (or its HException) has been logged.
     * @see #setThrowable
     */
    private boolean logged = false;

    /**
     * Set if flags needs to be set.
     */
    private static final short FLAGS_NOT_SET = (short)0xFFFFFFFF;

    /**
     * Set if versioning is supported.
     */
    private static final short VERSIONING_SUPPORTED = 0x0001;

    /**
     * A bitmask of flag values, including VERSIONING_SUPPORTED.
     */
    private short flags = FLAGS_NOT_SET;

    /**
     * Unused.
     */
    private short recordOption = 0;

    /**
     * Internal state
     */
    ArrayList dataBlocks ;

    /**
     * Handle to data blocks held in native memory.
     */
    private int jniDataBlocks = 0;

    /**
     * The setters are applied in order, so truncation of the event name, the log id default and
     * the tower block all happen here. The Throwable is traced in full before it is stored.
     */
    public Log(byte logClass,
               byte logType,
               short user,
               String eventName,
               Date timestamp,
               Throwable thrown,
               String logId,
               String towerData)
    {
        Trace.trace(TRACE_MASKT,
                    "-> Log(logClass=0x" +
                    HexString.toHex(logClass, true) +
                    ",logType=0x" +
                    HexString.toHex(logType, true) +
                    ",user=0x" +
                    HexString.toHex(user, true) +
                    ",eventName=" + eventName);

        Trace.trace(TRACE_MASKT,
                    "   timestamp=" + timestamp +
                    ",thrown=" + thrown +
                    ",logId=" + logId +
                    ",towerData=" + towerData);

        if ( thrown != null )
        {
            Trace.trace(TRACE_MASKF, thrown);
        }

        // The list must exist before setTowerData runs. setTowerData reads the blocks through
        // getLogBlocks and getBlocks, and would fail on a null list.
        dataBlocks = new ArrayList();

        setLogClass(logClass);
        setLogType(logType);
        setUser(user);
        setEventName(eventName);
        setTimestamp(timestamp);
        setThrowable(thrown);
        setLogId(logId);
        setTowerData(towerData);

        Trace.trace(TRACE_MASKT, "<- Log()");
    }

    public Log()
    {
        // Every field is zero or null. The log id becomes SYSTEM, and no tower block is added.
        this((byte)0, (byte)0, (short)0, null, null, null, null, null);
    }

    @Override
    public void finalize()
    {
        Trace.trace(TRACE_MASKT,  "<> finalize()");
        try
        {
            // The native blocks are released only when a handle was assigned. Every clone and
            // every deserialized copy adds a reference, so each instance frees exactly one.
            if(jniDataBlocks != 0)
            {
              Logger.getLogger().free(jniDataBlocks);
            }
        }
        catch(Throwable t)
        {
            // Any failure during release is only traced, so nothing escapes the finalizer.
            Trace.trace(TRACE_MASKT,  "Error caught in Log.finalize()");
            Trace.trace(TRACE_MASKT,  t);
        }
    }

    /**
     * Sets the log class for this Log entry.
     *
     * @param logClass The log class for this Log entry
     *
     * @see com.ibm.hwmca.fw.log.LogEntryFilter
     * @see com.ibm.hwmca.fw.log.LogEntryId
     * @see LogAttributes#LOG_CLASS_EVENT
     * @see LogAttributes#LOG_CLASS_USER
     * @see LogAttributes#LOG_CLASS_SERVICE
     * @see LogAttributes#LOG_CLASS_PROBLEM
     * @see LogAttributes#LOG_CLASS_DEBUG
     */
    public void setLogClass(byte logClass)
    {
        this.logClass = logClass;
    }

    /**
     * Gets the log class for this Log entry.
     *
     * @return The log class for this Log entry
     *
     * @see com.ibm.hwmca.fw.log.LogEntryFilter
     * @see com.ibm.hwmca.fw.log.LogEntryId
     * @see LogAttributes#LOG_CLASS_EVENT
     * @see LogAttributes#LOG_CLASS_USER
     * @see LogAttributes#LOG_CLASS_SERVICE
     * @see LogAttributes#LOG_CLASS_PROBLEM
     * @see LogAttributes#LOG_CLASS_DEBUG
     */
    public byte getLogClass()
    {
        return this.logClass;
    }

    /**
     * Sets the log type for this Log entry.
     *
     * @param logType The log type for this Log entry
     *
     * @see com.ibm.hwmca.fw.log.LogEntryId
     */
    public void setLogType(byte logType)
    {
        this.logType = logType;
    }

    /**
     * Gets the log type for this Log entry.
     *
     * @return The log type for this Log entry
     *
     * @see com.ibm.hwmca.fw.log.LogEntryId
     */
    public byte getLogType()
    {
        return this.logType;
    }

    /**
     * Sets the user for this Log entry.
     *
     * @param user The user for this Log entry
     *
     * @see com.ibm.hwmca.fw.log.LogEntryFilter
     */
    public void setUser(short user)
    {
        this.user = user;
    }

    /**
     * Gets the user for this Log entry.
     *
     * @return The user for this Log entry
     *
     * @see com.ibm.hwmca.fw.log.LogEntryFilter
     */
    public short getUser()
    {
        return this.user;
    }

    /**
     * Sets the event name for this Log entry.
     *
     * @param eventName The event name for this Log entry
     *
     * @see com.ibm.hwmca.fw.log.LogEntryFilter
     */
    public void setEventName(String eventName)
    {
        this.eventName = eventName;

        // Event names are truncated to 12 characters.

        if ( eventName != null )
        {
            int size = eventName.length();

            if ( size > 12 )
            {
                size = 12;
            }

            // Event names keep at most their first 12 characters. For example, "ABCDEFGHIJKLMNOP"
            // becomes "ABCDEFGHIJKL". Shorter names are kept whole, and null stays null.
            this.eventName = eventName.substring(0, size);
        }
    }

    /**
     * Gets the event name for this Log entry.
     *
     * @return The event name for this Log entry
     */
    public String getEventName()
    {
        return this.eventName;
    }

    /**
     * Sets the timestamp for this Log entry.
     *
     * @param timestamp The timestamp for this Log entry
     *
     * @see #getTimestamp
     */
    public void setTimestamp(Date timestamp)
    {
        this.timestamp = timestamp;
    }

    /**
     * Gets the timestamp for this Log entry.
     *
     * @return The timestamp for this Log entry
     *
     * @see #setTimestamp
     * @see com.ibm.hwmca.fw.log.LogEntryFilter
     */
    public Date getTimestamp()
    {
        return this.timestamp;
    }

    /**
     * Sets the offset for this Log entry.
     *
     * @param offset The offset
     *
     * @see #getOffset
     */
    public void setOffset(Long offset)
    {
        // A null offset throws NullPointerException when it is unboxed.
        this.offset = offset.longValue();
    }

    /**
     * Gets the log offset.
     *
     * @return The offest
     *
     * @see #setOffset
     */
    public Long getOffset()
    {
        // A new Long object is returned on each call.
        return new Long(this.offset);
    }

    /**
     * Sets the Throwable for this Log entry.
     *
     * @param thrown The Throwable for this Log entry
     *
     * @see #getThrowable
     */
    public void setThrowable(Throwable thrown)
    {
        this.thrown = thrown;

        // The HException's logged state is carried over so that log() skips an exception that was
        // already written. Any other Throwable leaves the logged flag unchanged.
        if ( thrown instanceof HException )
        {
            setLogged(((HException)thrown).isLogged());
        }
    }

    /**
     * Gets the Throwable for this log entry.  This may return null if the log entry
     * was retrieved and not created based on a Throwable.
     *
     * @return The Throwable for this Log entry
     *
     * @see #setThrowable
     * @see com.ibm.hwmca.fw.log.LogEntryFilter
     */
    public Throwable getThrowable()
    {
       return this.thrown;
    }

    /**
     * Sets the log id for this Log entry.
     *
     * @param logId The log id for this Log entry
     *
     * @see #getLogId
     * @see com.ibm.hwmca.fw.log.LogEntryFilter
     */
    public void setLogId(String logId)
    {
        if ( logId == null )
        {
            // A null log id falls back to SYSTEM ("log"), so getLogId never returns null after
            // construction.
            logId = SYSTEM;
        }

        this.logId = logId;
    }

    /**
     * Gets the log id for this Log entry.
     *
     * @return The log id
     *
     * @see #setLogId
     */
    public String getLogId()
    {
        return this.logId;
    }

    /**
     *
     * Sets (or replaces) the tower or user data for this Log entry.
     *
     * @param towerData Tower or user data
     *
     * @see #getTowerData
     */
    public void setTowerData(String towerData)
    {


        if ( towerData != null )
        {
            // Tower data is kept in block id -14 (0xF2). Any earlier copy is removed first so that
            // a single tower block remains. A null towerData leaves any existing block as it is.
            LogBlock lb = getLogBlock(LogBlock.TOWER_BLOCK_ID);

            if (lb != null )
            {
              List blocks = getBlocks();

                synchronized(blocks)
                {
                    blocks.remove(lb);
                }
            }

            // This calls the package-private add, which skips the 0xEF limit that would turn -14
            // into auto-assign.
            add(Translator.toAscii(towerData), LogBlock.TOWER_BLOCK_ID, null);
        }
    }


    /**
     * Gets the user or tower data for this Log entry.  Returns an empty string if there is none.
     *
     * @return The tower or user data for this Log entry
     */
    public String getTowerData()
    {
        String s = "";

        LogBlock lb = getLogBlock(LogBlock.TOWER_BLOCK_ID);

        if (lb!= null )
        {
           // The block data is expected to be a byte[]; any other type throws ClassCastException.
           // Surrounding whitespace and padding are trimmed.
           s = Translator.fromAscii(((byte[]) lb.getData())).trim();
        }

        return s;

    }


    /**
     * Gets a specific LogEntryId reference to this Log.
     *
     * @return A LogEntryId for this Log
     */
    public LogEntryId getLogEntryId()
    {
        return new LogEntryId(getLogId(),
                              getLogClass(),
                              getLogType(),
                              getUser(),
                              getTimestamp(),
                              getOffset());
    }

    /**
     * Returns true if this Log entry is an error log.
     *
     * @return true if this Log entry is an error log
     */
    public boolean isError()
    {
        return this.isError;
    }

    /**
     * Sets the logged state.  If this Log contains an HException, then the
     * isLogged() state must match the Log state of the HException.
     *
     * @see #getThrowable
     * @see #isLogged
     */
    public void setLogged(boolean logged)
    {
        this.logged = logged;
    }

    /**
     * If this Log contains an HException, then this method will match
     * the logged state of the HException.
     *
     * @return true if this Log entry was logged
     *
     * @see #getThrowable
     * @see #setLogged
     */
    public boolean isLogged()
    {

        return this.logged;
    }

    /**
     * Adds data to this Log entry.
     *
     * @param logObject A data object.  This may be a Serializable, an object that implements
     * the XMLElementInterface or any other type of Object (which will be written as a printable
     * string).
     *
     * @see #add(byte,Object)
     */
    public void add(Object logObject)
    {
        add(LogBlock.AUTO_ASSIGN, logObject, null);
    }

    /**
     * Adds a data object to this Log entry.
     *
     * @param blockId The data block id or <code>LOG_BLOCK_AUTO_ASSIGN</code> to have a data
     * block id assigned
     * @param logObject A data object.  This may be a Serializable, an object that implements
     * the XMLElementInterface or any other type of Object (which will be written as a printable
     * string).
     *
     * @see #add(Object)
     */
    public void add(byte blockId, Object logObject)
    {
        add(blockId, logObject, null);
    }

    /**
     * Adds data to this Log entry.
     *
     * @param logObject A data object.  This may be a Serializable, an object that implements the
     * XMLElementInterface or any other type of Object (which will be written as a printable string)
     * @param dumpAttribs Optional dump attributes
     *
     * @see #add(byte,Object,ObjectDumperAttributes)
     */
    public void add(Object logObject,
                    ObjectDumperAttributes dumpAttribs)
    {
        add(LogBlock.AUTO_ASSIGN, logObject, dumpAttribs);
    }


    /**
     * Adds a data object to this Log entry.  Block ids above 0xEF are auto assigned.
     *
     * @param blockId The data block id or <code>LOG_BLOCK_AUTO_ASSIGN</code> to have a data
     * block id assigned
     * @param logObject A data object.  This may be a Serializable, an object that implements
     * the XMLElementInterface or any other type of Object (which will be written as a printable
     * string).
     * @param dumpAttribs Optional dump attributes
     *
     * @see #add(byte,Object,ObjectDumperAttributes)
     */
    public void add(byte blockId,
                    Object logObject,
                    ObjectDumperAttributes dumpAttribs)
    {
        int x = 0xEF;
        // The byte is widened to 0..255 so ids can be compared unsigned. Ids 0xF0 to 0xFF (bytes
        // -16 to -1) are forced to -1, which is auto-assign. For example, (byte)-14 & 0xFF = 242 >
        // 239, so a caller cannot add block 0xF2 through this method. setTowerData reaches that id
        // only through the package-private add.
        int y = (blockId & 0xFF);

        if ( y > x )
        {
            blockId = LogBlock.AUTO_ASSIGN;
        }
        add(logObject, blockId, dumpAttribs);
    }
    /**
     * Retrieves all data blocks for this log entry.
     *
     * @return All data blocks for this log entry
     *
     * @see #getLogBlock
     */
    public LogBlock[] getLogBlocks()
    {
        Trace.trace(TRACE_MASKD,  "<> getLogBlocks()");

        LogBlock[] result = null;

        // The working list is a copy, so the stack trace and the extra blocks added below never
        // enter dataBlocks.
        List b;
        List blocks = getBlocks();
        synchronized(blocks)
        {
            b = new ArrayList(blocks);
        }

        // If this LogEntry has a throwable, then add the stack trace as a log block.

        if ( thrown != null )
        {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            thrown.printStackTrace(pw);
            // The stack trace is always the first block and uses the auto id -1.
            // getLogBlock((byte)-1) therefore returns it whenever a Throwable is present.
            b.add(0, new LogBlock(LogBlock.AUTO_ASSIGN, sw.toString(), null));

            // If this is an HException or subclass, then add it's internal log blocks.

            if ( thrown instanceof HException )
            {
                // Null entries in the exception's blocks are skipped.
                LogBlock[] hexcBlocks = ((HException)thrown).getDataBlocks();

                for( int ix = 0; ix < hexcBlocks.length; ix++ )
                {
                    if ( hexcBlocks[ ix ] != null )
                    {
                        b.add(hexcBlocks[ ix ]);
                    }
                }
            }
        }


        if( jniDataBlocks != 0 )
        {
          try
          {
            // Native blocks come last. If fetching them fails, the failure is only traced and the
            // blocks gathered so far are still returned.
            LogBlock[] jniLogBlocks = Logger.getLogger().getLogBlocks(jniDataBlocks);

            for( int ix = 0; ix < jniLogBlocks.length; ix++ )
            {
              if ( jniLogBlocks[ix] != null)
              {
                b.add(jniLogBlocks[ix]);
              }

            }

          }
          catch(HException exc)
         {
           Trace.trace(TRACE_MASKF,  "Error caught in getLogBlock()");
           Trace.trace(TRACE_MASKF,  exc);
          }
        }

        // Convert our ArrayList to an array to be returned.

        result = new LogBlock[b.size()];

        b.toArray(result);

        return result;

    }

    /**
     * Retrieves a specific data block for this log entry.
     *
     * @param blockId The data block id to retrieve
     *
     * @return The data block or null if the requested block was not found
     *
     * @see #getLogBlocks
     */
    public LogBlock getLogBlock(byte blockId)
    {
        Trace.trace(TRACE_MASKD,  "<> getLogBlock(blockId=0x" +
                                          HexString.toHex(blockId) +
                                          ")");
        LogBlock result = null;

        // The full list is rebuilt on every call, including the stack trace text and the native
        // blocks. The order is the stack trace, then local blocks, then HException blocks, then
        // native blocks, and the first block with the id wins.
        LogBlock[] blocks = getLogBlocks();

        for( int ix = 0; ix <blocks.length; ix++ )
        {
            if( blocks[ix].getBlockId() == blockId)
            {
                result = blocks[ix];
                break;
            }
        }

        return result;
    }

    /**
     * Removes all data blocks from this Log entry.
     */
    public void removeAll()
    {
        Trace.trace(TRACE_MASKD,  "<> removeAllData()");

        List blocks = getBlocks();
        synchronized(blocks)
        {
            // Only locally added blocks are cleared. The stack trace, HException blocks and native
            // blocks still appear in getLogBlocks afterwards.
            blocks.clear();
        }
    }

    /**
     * Writes this log entry to the log.
     *
     * @param attribs Log attributes or null if default attributes are to be used
     *
     * @see LogAttributes#setDefaultLogId
     * @see LogAttributes#setLogId
     * @see LogAttributes#setDefaultLogClass
     * @see LogAttributes#setLogClass
     * @see LogAttributes#setDefaultLogType
     * @see LogAttributes#setLogType
     * @see LogAttributes#setLogBlock
     */
    public LogEntryId  log(LogAttributes attribs)
    {
        Trace.trace(TRACE_MASKT,  "-> log(attribs=" + attribs + ")");

        if( attribs == null )
        {
            attribs = LogAttributes.DEFAULT;
        }

        LogEntryId result = null;

        try
        {
            // An entry is written at most once. When it is already logged, nothing is written and
            // null is returned.
            if( !isLogged() )
            {
                // isError is taken from the attributes on every write attempt, even one that then
                // fails.
                this.isError = ( attribs.isError() || attribs.isDisplayAsError() );
                result = Logger.getLogger().log(this, attribs);
                // logged is set only after the logger call returns. If the write throws, the entry
                // stays unlogged and a later log() call tries again.
                setLogged(true);
                Throwable thrown = getThrowable();
                if ( thrown != null )
                {
                    if( thrown instanceof HException )
                    {
                        ((HException)thrown).setLogged(true);
                    }
                }

            }
        }
        catch(Exception exc)
        {
            // Failures are traced and swallowed, so callers see only a null result.
            Trace.trace(TRACE_MASKT,  exc);
        }

        Trace.trace(TRACE_MASKT,  "<- log()");

        return result;
    }

    /**
     * Writes this log entry to the log using default attributes.
     *
     * @see #log(LogAttributes)
     */
    public LogEntryId  log()
    {
        return log( (LogAttributes)null );
    }

    /**
     * Retrieves a number of Log entries relative to a specific log entry.
     *
     * @param entryId The log entry to start from
     * @param eventCount The number of events to retrieve
     * @param directionFlags One of the XLOG_* retrieve options
     *
     * @return Logs matching the requested criteria
     */
    public static Log[] retrieve(LogEntryId entryId,
                                 long eventCount,
                                 long directionFlags)
        throws HException
    {

        Trace.trace(TRACE_MASKT,  "-> retrieve(entryId=" + entryId + "eventCount=" +
                                  eventCount + "directionFlags=" + directionFlags + ")");

        Log[] result = null;

        Byte sLogClasses = new Byte(entryId.getLogClass());
        Byte sLogTypes = new Byte(entryId.getLogType());
        Short sUsers = new Short(entryId.getUser());

        Date sStartDate = entryId.getTimestamp();

        String sLogIds = entryId.getLogId();
        Long sOffset = entryId.getOffset();

        try
        {
            boolean isVersioningSupported = isVersioningSupported(sLogIds);
            result = Logger.getLogger().retrieve(null,
                                                 null,
                                                 sUsers,
                                                 sStartDate,
                                                 null,
                                                 sLogIds,
                                                 sOffset,
                                                 new Long(eventCount),
                                                 new Long(directionFlags) );

        for (int ix=0; ix < result.length; ix++)
          {
               // The versioning answer from a single header read, taken before the retrieval, is
               // stamped on every result. Each entry then skips its own lazy header lookup. Any
               // exception here, including a NullPointerException from a null result, is rethrown
               // wrapped in an HException.
               result[ix].flags = (isVersioningSupported ?
                                  VERSIONING_SUPPORTED : 0x0000);
          }
        }
        catch (Exception exc)
        {
            HException hexc = new HException(exc);
            Trace.trace(TRACE_MASKT,  "Exception on retrieve");
            Trace.trace(TRACE_MASKT,  exc);
            throw hexc;

        }

        Trace.trace(TRACE_MASKT,  "<- retrieve()");

        return result;
    }

    /**
     * Retrieves Log entries matching the specified criteria.
     *
     * @param logClass Optional log class
     * @param logType Optional log type
     * @param user Optional user or tower number
     * @param startTime Optional start time
     * @param endTime Optional end time
     * @param logBlockFilters Optional Log block filters
     * @param logBlockIds Optional Log block ids
     * @param eventCount Optional event count
     * @param logId Optional Log id
     *
     * @return Logs matching the requested criteria
     */
    public static Log[] retrieve(Byte logClass,
                                 Byte logType,
                                 Short user,
                                 Date startTime,
                                 Date endTime,
                                 LogBlockFilter[] logBlockFilters,
                                 byte[] logBlockIds,
                                 Integer eventCount,
                                 String logId)
        throws HException
    {

        Trace.trace(TRACE_MASKT,  "-> retrieve(logClass=0x" +
                                  HexString.toHex(logClass, true) +
                                  ",logType=0x" +
                                  HexString.toHex(logType, true) +
                                  ",user=" + ( user == null ? "null" : "0x" + HexString.toHex(user, true) ) +
                                  ",startTime=" + startTime +
                                  ",endTime=" + endTime +
                                  ",logBlockFilters=" + logBlockFilters +
                                  ",logBlockIds=" + logBlockIds +
                                  ",eventCount=" + eventCount +
                                  ",logId=" + logId +
                                  ")");

        Log[] result = null;

        try
        {
            boolean isVersioningSupported = isVersioningSupported(logId);

            result = Logger.getLogger().retrieve(logClass,
                                                 logType,
                                                 user,
                                                 startTime,
                                                 endTime,
                                                 logBlockFilters,
                                                 logBlockIds,
                                                 eventCount,
                                                 logId );

        for (int ix=0; ix < result.length; ix++)
          {
              // Every result gets the versioning flag from the one header lookup done above.
              result[ix].flags = (isVersioningSupported ?
                                VERSIONING_SUPPORTED : 0x0000);
          }
        }
        catch (Exception exc)
        {
            HException hexc = new HException(exc);
            Trace.trace(TRACE_MASKT,  "Exception on retrieve");
            Trace.trace(TRACE_MASKT,  exc);
            throw hexc;

        }

        Trace.trace(TRACE_MASKT,  "<- retrieve()");

        return result;
    }

    /**
     * Retrieves Log entries matching the specified criteria without an event count.
     *
     * @param logClass Optional log class
     * @param logType Optional log type
     * @param user Optional user or tower number
     * @param startTime Optional start time
     * @param endTime Optional end time
     * @param logBlockFilters Optional Log block filters
     * @param logBlockIds Optional Log block ids
     * @param logId Optional Log id
     *
     * @return Logs matching the requested criteria
     */
    public static Log[] retrieve(Byte logClass,
                                 Byte logType,
                                 Short user,
                                 Date startTime,
                                 Date endTime,
                                 LogBlockFilter[] logBlockFilters,
                                 byte[] logBlockIds,
                                 String logId)
        throws HException
    {
        // No event count is passed, so the logger is given null for it.
        return retrieve(logClass,
                        logType,
                        user,
                        startTime,
                        endTime,
                        logBlockFilters,
                        logBlockIds,
                        null,
                        logId);
    }

  /**
     * Retrieves Log entries matching the specified criteria.
     *
     * @param logClasses Optional log classes
     * @param logType Optional log type
     * @param startTime Optional start time
     * @param endTime Optional end time
     * @param logId Optional Log id
     *
     * @return Logs matching the requested criteria
     */
    public static Log[] retrieve(Byte[] logClasses,
                                 Byte logType,
                                 Date startTime,
                                 Date endTime,
                                 String logId)
        throws HException
    {
        Trace.trace(TRACE_MASKT,  "-> retrieve(logClasses=" + logClasses +
                                  ",logType=0x" +
                                  HexString.toHex(logType, true) +
                                  ",startTime=" + startTime +
                                  ",endTime=" + endTime +
                                  ",logId=" + logId +
                                  ")");

        Log[] result = null;

        try
        {
            boolean isVersioningSupported = isVersioningSupported(logId);
            result = Logger.getLogger().retrieve(logClasses,
                                                 logType,
                                                 startTime,
                                                 endTime,
                                                 logId);
        for (int ix=0; ix < result.length; ix++)
          {
               // Every result gets the versioning flag from the one header lookup done above.
               result[ix].flags = (isVersioningSupported ?
                                  VERSIONING_SUPPORTED : 0x0000);
          }
        }
        catch (Exception exc)
        {
            HException hexc = new HException(exc);
            Trace.trace(TRACE_MASKT,  "Exception on retrieve");
            Trace.trace(TRACE_MASKT,  exc);
            throw hexc;

        }

        Trace.trace(TRACE_MASKT,  "<- retrieve()");

        return result;
    }

    /**
     * Retrieves Log Summaries matching the specified criteria.
     *
     * @param logClasses Optional log classes
     * @param logType Optional log type
     * @param startTime Optional start time
     * @param endTime Optional end time
     * @param logId Optional Log id
     *
     * @return Log summaries matching the requested criteria
     */
    public static Log[] retrieveSummary(Byte[] logClasses,
                                        Byte logType,
                                        Date startTime,
                                        Date endTime,
                                        String logId)
        throws HException
    {
        Trace.trace(TRACE_MASKT,  "-> retrieveSummary(logClasses=" + logClasses +
                                  ",logType=0x" +
                                  HexString.toHex(logType, true) +
                                  ",startTime=" + startTime +
                                  ",endTime=" + endTime +
                                  ",logId=" + logId +
                                  ")");

        Log[] result = null;

        try
        {
            boolean isVersioningSupported = isVersioningSupported(logId);
            result = Logger.getLogger().retrieveSummary(logClasses,
                                                        logType,
                                                        startTime,
                                                        endTime,
                                                        logId,
                                                        new Integer(0));
        for (int ix=0; ix < result.length; ix++)
          {
               // Every result gets the versioning flag from the one header lookup done above.
               result[ix].flags = (isVersioningSupported ?
                                               VERSIONING_SUPPORTED : 0x0000);
          }
        }
        catch (Exception exc)
        {
            HException hexc = new HException(exc);
            Trace.trace(TRACE_MASKT,  "Exception on retrieve");
            Trace.trace(TRACE_MASKT,  exc);
            throw hexc;

        }

        Trace.trace(TRACE_MASKT,  "<- retrieveSummary()");

        return result;
    }

       /**
     * Retrieves a specific log entry.
     * <p>
     *
     * @param entryId A log entry id
     *
     * @return A log entry or null if the log entry could not be found
     *
     * @see com.ibm.hwmca.fw.log.LogEntryId
     */
    public static Log retrieve(LogEntryId entryId)
        throws HException
    {
        Trace.trace(TRACE_MASKT,  "-> retrieve(entryId=" + entryId + ")");

        Byte sLogClasses = new Byte(entryId.getLogClass());
        Byte sLogTypes = new Byte(entryId.getLogType());
        Short sUsers = new Short(entryId.getUser());
        Date sEndDate, sStartDate = null;
        // Both bounds are the entry's own timestamp, so the search is limited to that exact
        // instant. The first entry found is returned.
        sStartDate = sEndDate = entryId.getTimestamp();

        Log[] logs = retrieve(sLogClasses, sLogTypes, sUsers, sStartDate, sEndDate, null, null, entryId.getLogId());

        Log result = null;

        if( logs.length > 0 )
        {
            result = logs[0];
        }

        Trace.trace(TRACE_MASKT,  "<- retrieve()");

        return result;
    }


    /**
     * Retrieves a specific log entry.
     * <p>
     *
     * @param entryId A byte[] array that represents entry for log entry
     * @param logId The log that this entry resides on
     *
     * @return A log entry or null if the log entry could not be found
     *
     * @see #updateModifyBlock
     */
    public static Log retrieve(byte[] entryId, String logId)
        throws HException
    {
        Trace.trace(TRACE_MASKT,  "-> retrieve(entryId=" + HexString.toHex(entryId) + ",logId=" + logId + ")");

        Byte sLogClasses = new Byte(entryId[0]);
        Byte sLogTypes = new Byte(entryId[1]);
        // The user is rebuilt big-endian from bytes 2 and 3. For example, 0x01,0x2C gives 0x012C =
        // 300. The & 0xFF keeps a negative low byte from wiping out the high byte. The entry id
        // must hold at least 12 bytes: class, type, user, then the 8 timestamp bytes copied below.
        // A shorter array throws ArrayIndexOutOfBoundsException.
        Short sUsers = new Short((short)((entryId[2] << 8) | (entryId[3] & 0xFF)));
        byte[] dtArray = new byte[8];
        System.arraycopy(entryId,4,dtArray, 0, 8);
        long lDate =  BinaryNumber.toLong(dtArray);
        Date sEndDate, sStartDate = null;
        sStartDate = sEndDate = new Date(lDate);

        // Start and end are the same instant, so only entries with exactly this timestamp (and
        // matching class, type and user) qualify. When several match, the first one is returned.
        Log[] logs = retrieve(sLogClasses, sLogTypes, sUsers, sStartDate, sEndDate, null, null, logId);

        Log result = null;

        if( logs.length > 0 )
        {
            result = logs[0];
        }

        Trace.trace(TRACE_MASKT,  "<- retrieve()");

        return result;
    }

    /**
     * Sets or replaces the modify data block for this log entry.  The logger will
     * always keep the last log modification block.
     *
     * @param newData New data to set into the log entry's modify block
     *
     * @throws IllegalStateException if this log has no timestamp
     */
    public void updateModifyBlock(byte[] newData)
        throws HException
    {
        Trace.trace(TRACE_MASKT,  "-> updateModifyBlock(newData=" + newData + ")");

        // The entry id used for the update is built from the timestamp, so a missing timestamp is
        // rejected first. This exception is thrown outside the try, so it is not wrapped in an
        // HException.
        if ( getTimestamp() == null )
        {
           throw new IllegalStateException("Timestamp is null");
        }

        try
        {
            Logger.getLogger().updateModifyBlock(getLogEntryId(), newData);
        }
        catch (Exception exc)
        {
            HException hexc = new HException( exc);
            (new FrameworkLog(classLogInfo, UPDATE_ERR, hexc)).log();
            throw hexc;
        }

        Trace.trace(TRACE_MASKT,  "<- updateModifyBlock()");
    }


    /**
     * Sets or replaces the modify data block for a log entry.  The logger will
     * always keep the last log modification block.
     *
     * @param logEntryId The log entry to update
     * @param newData New data to set into the log entry's modify block
     */
    public static void updateModifyBlock(LogEntryId logEntryId, byte[] newData)
        throws HException
    {
        Trace.trace(TRACE_MASKT,  "-> updateModifyBlock(entryId="+ logEntryId +", newData="+newData+")");

       Logger.getLogger().updateModifyBlock(logEntryId, newData);

        Trace.trace(TRACE_MASKT,  "<- updateModifyBlock()");
    }

    /**
     * Sets or replaces the modify data block for a log entry.  The logger will
     * always keep the last log modification block.
     *
     * @param logEntryId A byte[] array that represents the log entry
     * @param newData New data to set into the log entry's modify block
     * @param logId The log that this entry resides on
     */
    public static void updateModifyBlock(byte[] logEntryId, byte[] newData, String logId)
        throws HException
    {
        Trace.trace(TRACE_MASKT,  "-> updateModifyBlock(entryId="+ HexString.toHex(logEntryId) +", newData="+newData+", logId="+logId+")");

        byte[] dtArray = new byte[8];
        System.arraycopy(logEntryId,4,dtArray, 0, 8);
        long lDate =  BinaryNumber.toLong(dtArray);

        LogEntryId logEntryIdObj = new LogEntryId(logId,
                                               logEntryId[0],
                                               logEntryId[1],
                                               (short)((logEntryId[2] << 8) | (logEntryId[3] & 0xFF)),  // user
                                               new Date(lDate) );

        Logger.getLogger().updateModifyBlock(logEntryIdObj, newData);

        Trace.trace(TRACE_MASKT,  "<- updateModifyBlock()");
    }

    /**
     * Retrieves the number of bytes in use by a Log.  This information is retrieved from the Log
     * header.
     *
     * @param logId The log to check
     *
     * @return The in use size of the log (in bytes) or 0 if the log could not be found
     */
    public static int getSize(String logId)
    {
        Trace.trace(TRACE_MASKT,  "-> getSize(logId=" + logId + ")");

        int result = 0;

        try
        {
            byte[] logHeader = Logger.getLogger().getLogHeader(logId);
            Trace.trace(TRACE_MASKF,  "logHeader=", logHeader);
            // The in-use size is a little-endian 32-bit value in header bytes 10 to 13. Each &
            // 0xFF stops a negative byte from sign-extending over the higher bits. For example,
            // bytes 10..13 = 00 10 00 00 give 0x00001000 = 4096. A set high bit in byte 13 makes
            // the int negative. A header shorter than 14 bytes, or any lookup failure, is caught,
            // and 0 is returned.
            result = ((logHeader[13] & 0xFF) << 24) |
                     ((logHeader[12] & 0xFF) << 16) |
                     ((logHeader[11] & 0xFF) << 8 ) |
                     ((logHeader[10] & 0xFF)
                    );
        }
        catch(Exception exc)
        {
            Trace.trace(TRACE_MASKT, exc);
        }

        Trace.trace(TRACE_MASKT,  "<- getSize(returns " + result + ")");

        return result;
    }

    /**
     * Retrieves the maximum number of bytes a Log can consume.  This information is retrieved from
     * the Log header.
     *
     * @param logId The log to check
     *
     * @return The size of the log (in bytes) or 0 if the log could not be found
     */
    public static int getMaxSize(String logId)
    {
        Trace.trace(TRACE_MASKT,  "-> getMaxSize(logId=" + logId + ")");

        int result = 0;

        try
        {
            byte[] logHeader = Logger.getLogger().getLogHeader(logId);
            Trace.trace(TRACE_MASKF,  "logHeader=", logHeader);
            // The maximum size is a little-endian 16-bit count in header bytes 0 and 1, multiplied
            // by 2048. For example, bytes 0x00,0x01 give 256 * 2048 = 524288. The largest count,
            // 65535, gives 134215680, which still fits in an int.
            result = (((logHeader[1] & 0xFF) << 8 ) |
                      ((logHeader[0] & 0xFF)
                     )) * 2 * 1024;
        }
        catch(Exception exc)
        {
            Trace.trace(TRACE_MASKT, exc);
        }

        Trace.trace(TRACE_MASKT,  "<- getMaxSize(returns " + result + ")");

        return result;
    }

    /**
     * Determines if a log supports versioning.
     *
     * @param logId The log to check
     *
     * @return true if the log supports versioning or false if not
     */
    public static boolean isVersioningSupported(String logId)
    {
        Trace.trace(TRACE_MASKT,  "-> isVersioningSupported(logId=" + logId + ")");

        boolean result = false;

        try
        {
            byte[] logHeader = Logger.getLogger().getLogHeader(logId);
            // Versioning is bit 0 of header byte 1039. A header shorter than 1040 bytes, or a
            // failed lookup, is caught, so the result is false.
            result = ( logHeader[1039] & 0x01 ) != 0;
        }
        catch(Exception exc)
        {
            Trace.trace(TRACE_MASKT, exc);
        }

        Trace.trace(TRACE_MASKT,  "<- isVersioningSupported(returns " + result + ")");

        return result;
    }

    /**
     * Reads the log header only on the first call, unless a retrieve already stamped the flags.
     */
    public boolean isVersioningSupported()
    {
        Trace.trace(TRACE_MASKT,  "-> isVersioningSupported()");

        // FLAGS_NOT_SET is (short)0xFFFFFFFF, which is -1 with every bit set. Bit 0 is therefore
        // on, so the sentinel must be checked before the bit test. Otherwise an entry whose flags
        // were never set would report versioning as supported. The header is read at most once per
        // instance, and the answer is cached in flags.
        if( flags == FLAGS_NOT_SET)
        {
            flags = (isVersioningSupported(getLogId()) ? VERSIONING_SUPPORTED : 0);
        }

        boolean result = ( flags & VERSIONING_SUPPORTED ) != 0;

        Trace.trace(TRACE_MASKT,  "<- isVersioningSupported()");

        return result;

    }

  /**
     * A shallow copy of the cloned class.
     */
    public Object clone()
    {
        Log result = null;

        try
        {
            // The copy is shallow except for the two fields handled below. The Throwable and the
            // LogBlock elements stay shared with the original.
            result = (Log)super.clone();

            if( timestamp != null )
            {
                result.timestamp = (Date)timestamp.clone();
            }

           synchronized(dataBlocks)
            {
                // The list is cloned under its own lock so the copy cannot see a half-finished add
                // or remove. Later additions to either list do not affect the other.
                result.dataBlocks = (ArrayList)dataBlocks.clone();
           }

            try
            {
                // The copy shares the same native handle. Its reference count is raised so that
                // the finalize of each copy, which calls free once, is balanced.
                if( result.jniDataBlocks != 0 )
                {
                  Logger.getLogger().incrementRefCount(result.jniDataBlocks);
                }
            }
            catch ( HException exc )
            {
                Trace.trace(TRACE_MASKF,  exc);
            }
        }
        catch (CloneNotSupportedException exc)
        {
        }

        return result;
    }

    public int hashCode()
    {
        // Uses the same fields as equals: user, class, type and timestamp. Equal entries therefore
        // hash alike. The log id, offset and event name take no part in either method.
        int result = user + logClass + logType;

        if ( timestamp != null )
        {
            result += timestamp.hashCode();
        }

        return result;
    }

    public boolean equals(Object test)
    {
        boolean result = false;

        if ( test instanceof Log )
        {
            result = ( user == ((Log)test).user ) &&
                     ( logClass == ((Log)test).logClass ) &&
                     ( logType == ((Log)test).logType );

            // Two entries without timestamps are equal when user, class and type match.
            if ( timestamp == null )
            {
                result = result && ( ((Log)test).timestamp == null);
            }
            else
            {
                result = result && timestamp.equals(((Log)test).timestamp);
            }
        }

        return result;
    }

    public String toString()
    {
        // The text shows hashCode(), not the identity hash, so equal entries print the same
        // prefix.
        StringBuffer result = new StringBuffer()
        .append(getClass().getName())
        .append("@")
            .append(hashCode())
            .append("[0x")
            .append(HexString.toHex(getLogClass(), true))
            .append(",0x")
            .append(HexString.toHex(getLogType(), true))
            .append(",0x")
            .append(HexString.toHex(getUser(), true))
            .append(",")
            .append(getTimestamp())
            .append(",")
            .append(getLogId())
            .append("]");

        return result.toString();
    }

    protected List getBlocks()
    {
        // This is the live list, not a copy. Callers synchronize on it before changing it.
        return dataBlocks;
    }
    /**
     * Adds data to this Log entry.
     *
     * @param logObject A data object.  This may be a Serializable, an object that implements the
     * XMLElementInterface or any other type of Object (which will be written as a printable string)
     * @param blockId The data block id or <code>LOG_BLOCK_AUTO_ASSIGN</code> to have a data
     * block id assigned
     * @param dumpAttribs Optional dump attributes
     *
     * @see #add(byte,Object,ObjectDumperAttributes)
     */
    void add(Object logObject,
                    byte blockId,
                    ObjectDumperAttributes dumpAttribs)
    {
        add(logObject, blockId, dumpAttribs, -1);
    }

    /**
     * Adds data to this Log entry.
     *
     * @param logObject A data object.  This may be a Serializable, an object that implements the
     * XMLElementInterface or any other type of Object (which will be written as a printable string)
     * @param blockId The data block id or <code>LOG_BLOCK_AUTO_ASSIGN</code> to have a data
     * block id assigned
     * @param dumpAttribs Optional dump attributes
     * @param index A specific index (within the list) of where to add the LogBlock, or -1 to append
     *
     * @see #add(byte,Object,ObjectDumperAttributes)
     */
    private void add(Object logObject,
                    byte blockId,
                    ObjectDumperAttributes dumpAttribs,
                    int index)
    {
        // Block id -1 is traced as AUTO.
        Trace.trace(TRACE_MASKF,  "-> add(blockId=" + (blockId == -1 ? "AUTO" : ("0x" + HexString.toHex(blockId, true)) ) +
                                  ",dumpAttribs=" + dumpAttribs + ")");

        // Create and append the new LogBlock to this Log.

        LogBlock logBlock = new LogBlock(blockId, logObject, dumpAttribs);

        List blocks = getBlocks();

        synchronized(blocks)
        {
            // -1 appends to the end. Any other index goes to List.add(int, Object), which throws
            // IndexOutOfBoundsException when the index is out of range.
            if(index == -1)
            {
                blocks.add(logBlock);
            }
            else
            {
                blocks.add(index, logBlock);
            }
        }

        Trace.trace(TRACE_MASKF,  "<- add()");

    }

    private void readObject(ObjectInputStream in)
          throws IOException, ClassNotFoundException
    {
      in.defaultReadObject();
      try
      {
          // jniDataBlocks is a plain int field, so deserialization restores the same handle value.
          // The count is raised so that this new instance's finalize is balanced, as in clone.
          if( jniDataBlocks != 0 )
          {
            Logger.getLogger().incrementRefCount(jniDataBlocks);
          }
      }
      catch ( HException exc )
      {
          Trace.trace(TRACE_MASKF,  exc);
      }
    }

}
