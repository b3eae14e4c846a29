package com.ibm.hsc.vterm;

/**
 * Source of the systems and partitions the virtual terminal helper shows to one user.
 */
abstract class VSerialInfoClient
{
    protected VSerialHelper m_helper;
    protected VSerialHelper.UPMapEntry m_entry;

    protected VSerialInfoClient(VSerialHelper helper, VSerialHelper.UPMapEntry entry)
    {
        m_helper = helper;
        m_entry = entry;
    }

    /** The managed systems. */
    public abstract VSerialSystemInfo[] getSystemInformation() throws SecurityException;

    /**
     * The partitions of the system with the given type-model*serial (or hardware server tty
     * port); null when there is no such system.
     */
    public abstract VSerialPartitionInfo[] getPartitionInformation(String cecSerialNum) throws SecurityException;
}
