package com.ibm.hwmca.base.util.zipdir;

import com.ibm.hwmca.fw.persist.PersistentData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ZipDirPartition is a class that describes a partition as defined by the ZipDir config XML file.
 * It is a self-contained, serializable object.
 *
 */
public class ZipDirPartition implements PersistentData, Serializable
{
    /** Tracing mask for methods in this class. **/
    private static final String TRACE_MASKT = "XZIPPART";

    /** Tracing mask for writing to file. **/
    private static final String TRACE_MASKF = "XZIPPARF";

    /** Tracing mask. **/
    private static final String TRACE_MASKD = "XZIPPARD";


    /**
     * Fixed so that instances serialized earlier can still be read while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String root = "";

    private int daysToKeep = 30;

    private int maxDirs = 100;

    private String rootPath = "";

    /**
     * Raw list that must hold only ZipDirDirectory entries, because getDirectory casts every
     * element it visits.
     */
    private ArrayList dirList = new ArrayList();

    /**
     * A counter kept next to the list rather than worked out from it; removeDirectory lowers it,
     * and callers must raise it when they mark an entry offloaded.
     */
    private int numDataOffloaded = 0;


    /**
     * ctor
     */
    public ZipDirPartition() { }

    /**
      * ctor
      *
      * @param partitionRoot root of the partition described by this object
      */
    public ZipDirPartition(String partitionRoot)
    {
        setRoot(partitionRoot);
    }

    /**
     * Returns the partition root string for this object.
     *
     * @return the partition root string for this object
     */
    public String getRoot() { return root; }

    /**
     * Sets the root string to the specified value.
     *
     * @param _root The root to set.
     */
    public void setRoot(String _root)
    {
        this.root = _root;
    }

    /**
     * Returns the number of days to keep as set in the ZipDir config XML file for this partition.
     *
     * @return Returns the number of days to keep as set in the ZipDir config XML file for this partition.
     */
    public int getDaysToKeep() { return daysToKeep; }

    /**
     * Sets the daysToKeep to the specified value.
     *
     * @param _daysToKeep The daysToKeep to set.
     */
    public void setDaysToKeep(int _daysToKeep) { this.daysToKeep = _daysToKeep; }

    /**
     * Returns the maximum number of directories as set in the ZipDir config XML file for this partition.
     *
     * @return Returns the maximum number of directories as set in the ZipDir config XML file for this partition.
     */
    public int getMaxDirs() { return maxDirs; }

    /**
     * Sets the maxDirs to the specified value.
     *
     * @param _maxDirs The maxDirs to set.
     */
    public void setMaxDirs(int _maxDirs) { this.maxDirs = _maxDirs; }

    /**
     * Returns the root path of this partition.
     *
     * @return Returns the root path of this partition.
     */
    public String getRootPath() { return rootPath; }

    /**
     * Sets the rootPath to the specified value.
     *
     * @param _rootPath The rootPath to set.
     */
    public void setRootPath(String _rootPath) { this.rootPath = _rootPath; }

    /**
     * Returns the list of directories in this partition.
     *
     * @return ArrayList of directories in this partition
     */
    public ArrayList getDirList() { return dirList; }

    /**
     * Sets the dirList to the specified value.
     *
     * @param _dirList The dirList to set.
     */
    public void setDirList(ArrayList _dirList) { this.dirList = _dirList; }

    /**
     * Returns the number of directories in the ZipDir info with data offloaded.
     *
     * @return Returns the number of directories in the ZipDir info with data offloaded.
     */
    public int getNumDataOffloaded() { return numDataOffloaded; }

    /**
     * Sets the numDataOffloaded to the specified value.
     *
     * @param _numDataOffloaded The numDataOffloaded to set.
     */
    public void setNumDataOffloaded(int _numDataOffloaded) { this.numDataOffloaded = _numDataOffloaded; }

    /**
     * Returns the list of directories in this partition.
     *
     * @return ArrayList of directories in this partition.
     */
    public ArrayList getDirectoryList()
    {
        // Returns the same live list as getDirList, so changes made by the caller change this
        // partition.
        return dirList;
    }

    /**
     * Returns the directory denoted by the key.
     *
     * @return the directory denoted by the key; null if not found
     */
    public ZipDirDirectory getDirectory(String dirKey)
    {
        ZipDirDirectory zdd = null;

        // Linear scan that returns the first match; addDirectory does not check for duplicates, so
        // a later entry with the same key is never returned.
        for (int i=0; i<dirList.size(); i++)
        {
            zdd = (ZipDirDirectory)(dirList.get(i));
            // A null dirKey simply matches nothing and yields null, but an entry holding a null
            // key throws here.
            if (zdd.getKey().equals(dirKey))
            {
                return zdd;
            }
        }
        return null;
    }

    /**
     * Creates a new ZipDirDirectory and adds it to the list.
     */
    public void addDirectory(String dirKey)
    {
        dirList.add(new ZipDirDirectory(dirKey));
    }

    /**
     * Removes the specified directory from the list.
     *
     * @param zdd the directory to remove from the list
     */
    public void removeDirectory(ZipDirDirectory zdd)
    {
        // ZipDirDirectory does not override equals, so this removes by identity; pass the instance
        // taken from this list.
        dirList.remove(zdd);
        // Keeps numDataOffloaded in step with the list, for example 3 offloaded entries become 2
        // when an offloaded entry is removed.
        if (zdd.isDataOffloaded()) numDataOffloaded--;
    }

    /**
     * Returns a description of this partition.
     */
    public String toString()
    {
        // Only the configuration values are described; the directory list and the offload count
        // are left out.
        return new StringBuffer().append("partition root:").append(root).append(":daysToKeep:").append(daysToKeep).append(":maxDirs:").append(maxDirs).append(":rootpath:").append(rootPath).toString();
    }
}
