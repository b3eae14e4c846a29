package com.ibm.hwmca.fw.tasklet.impl;

import com.ibm.hwmca.fw.tasklet.xport.ConversationComponent;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * Provides the low level, behavior common across all responses.  This is
 * the part, of the end-to-end architecture, that can move between levels
 * of handling, and as such it is used extensively.
 */
public abstract class RawResponse extends ConversationComponent
{
    private static final String TRACE_MASKT = "XTSKORST";  // Trace exceptions
    private static final String TRACE_MASKF = "XTSKORSF";  // flows
    private static final String TRACE_MASKD = "XTSKORSD";  // diagnostics




    // Stores serializable data that is common for all responses
    private Map data = null;



    //---------public methods------------

    /**
     * Used to retrieve the objects that are stored in the data Map.  There are
     * some restrictions with respect to types.
     * <ul>
     * <li>all primitives mapped such as strings (booleans, integers, String's, etc.)</li>
     * <li>all Collections</li>
     * <li>all Maps</li>
     * <li>only documented XTASKLET type Object's (e.g. particular implementations of response
     *     data)</li>
     * </ul>
     * @param key used as the key for the Map to find the data value
     * @return data value corresponding to the string key
     */
    public final Object getData(String key)
    {
        Trace.trace(TRACE_MASKF, XFrameUtils.getTraceArgSB().append("[RawResponse] getData('").append(key).append("')"));

        // Before any data is stored, every key reads as null. A key stored with a null value also
        // reads as null.
        return data == null ? null : data.get(key);
    }


    /**
     * Stores data for future retrieval.  All data is stored in a simple Map object that is
     * serializable.  As such, only Objects that can be serialized can be stored.  Primitive types
     * are already handled for maps so don't need to be put in object format. There are
     * some restrictions with respect to types.
     * <ul>
     * <li>all primitives mapped such as strings (booleans, integers, String's, etc.)</li>
     * <li>all Collections</li>
     * <li>all Maps</li>
     * <li>only documented XTASKLET type Object's (e.g. particular implementations of response
     *     data)</li>
     * </ul>
     * 
     * @param key used as the key for the Map to find the data value
     * @param data Object that can be serialized
     */
    public final void setData(String key, Object data)
    {
        // The map is created on the first store, so doesDataExist stays false until then.
        if (this.data == null)
            this.data = new HashMap();

        // The trace buffer is shared per thread and cleared on each getTraceArgSB call, so it has
        // to be fully built before any other trace call on this thread.
        Trace.trace(TRACE_MASKF,
                    XFrameUtils.getTraceArgSB().append("[RawResponse] setData('").append(key).append("', '").append(data).append("')"));

        this.data.put(key,data);
    }


    /**
     * Provides (typically Tasklet) implementation knowledge as to whether or not any data has
     * been set and can be retrieved.
     * 
     * @return <code>true</code> if there is data that can be retrieved; <code>false</code> if there
     *         is no data to be retrieved.
     */
    public final boolean doesDataExist()
    {
        // Reports only whether a map exists, not whether it has entries. An empty map given to
        // setDataMap also yields true.
        return data != null;
    }


    /**
     * Returns the java.util.Map object that contains the actual data.  Used primarily for
     * serializations
     * 
     * @return resultant java.util.Map instance that has all the static data content
     */
    public final Map getDataMap()
    {
        // Returns the live map, not a copy, so changes made through it are seen by getData. Null
        // is returned until data is stored.
        return data;
    }


    /**
     * Specifies the java.util.Map object that contains the actual data.  Used primarily for
     * handling deserializations. 
     * 
     * @param data java.util.Map instance that has all static data content
     */
    public final void setDataMap(Map data)
    {
        // Replaces the whole map. Passing null returns the response to the no-data state, and the
        // next setData starts a fresh HashMap.
        this.data = data;
    }


    // Debug methods

    public void debugToTrace()
    {
        // Nothing is traced when no data has been stored. HashMap iteration order is unspecified,
        // so pairs may appear in any order.
        if (data != null)
        {
            Trace.trace(XFrameUtils.TRACE_MASKD_EYECATCHER, "\tRaw response key/value pairs.");
            Object key;
            for (Iterator iterator = data.keySet().iterator(); iterator.hasNext();)
            {
                key = iterator.next();
                Trace.trace(XFrameUtils.TRACE_MASKD_EYECATCHER, XFrameUtils.getTraceArgSB().append("\t\tkey='").append(key).append("'\tvalue='").append(data.get(key)).append("'"));
            }
        }
    }
}
