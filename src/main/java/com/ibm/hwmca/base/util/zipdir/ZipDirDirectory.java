package com.ibm.hwmca.base.util.zipdir;

import java.io.Serializable;
import java.util.Calendar;

/**
 * ZipDirDirectory is a class that describes ZipDir data for a single directory.  It is a serializable object
 * that is used as part of a ZipDirPartition instance.
 *
 */
public class ZipDirDirectory implements Serializable
{
    /** Tracing mask for methods in this class. **/
    private static final String TRACE_MASKT = "XZIPDIRT";

    /** Tracing mask for writing to file. **/
    private static final String TRACE_MASKF = "XZIPDIRF";

    /** Tracing mask. **/
    private static final String TRACE_MASKD = "XZIPDIRD";


    /**
     * The key this directory is found by in ZipDirPartition.getDirectory, which calls equals on
     * it, so a null key makes that lookup throw.
     */
    private String key = null;

    private Calendar creationTime = null;

    /**
     * boolean indicating whether this directory has data offloaded.
     */
    private boolean dataOffloaded = false;

    /**
     * ctor
     */
    public ZipDirDirectory(String _key)
    {
        this.key = _key;
        // Set once from the current time in the default time zone and locale; nothing in this
        // class changes it afterwards.
        creationTime = Calendar.getInstance();
    }

    /**
     * Returns the key for this object.
     *
     * @return the key for this object
     */
    public String getKey() { return key; }

    /**
     * Returns the creation time for this object.
     *
     * @return the creation time for this object
     */
    public Calendar getCreationTime() { return creationTime; }

    /**
     * Indicates whether or not the contents of this directory have been zipped up and removed.
     *
     * @return Returns whether or not the contents of this directory have been zipped up and removed.
     */
    public boolean isDataOffloaded() { return dataOffloaded; }

    /**
     * Sets dataOffloaded to the specified value.
     *
     * @param _dataOffloaded The dataOffloaded to set.
     */
    public void setDataOffloaded(boolean _dataOffloaded) { this.dataOffloaded = _dataOffloaded; }
}
