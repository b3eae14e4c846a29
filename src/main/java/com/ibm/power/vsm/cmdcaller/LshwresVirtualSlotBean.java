package com.ibm.power.vsm.cmdcaller;

import com.ibm.power.sysmgt.cmdcaller.AttributeBean;

import org.pegasus.jmpi.UnsignedInt16;
import org.pegasus.jmpi.UnsignedInt8;

/**
 * One virtual adapter of a partition as lshwres -r virtualio --level lpar lists it: its slot, the
 * partition, whether it is required, and for server/client adapters the remote end.
 */
public class LshwresVirtualSlotBean extends AttributeBean
{
    /** adapter_type values, by the number getVirtualAdapterType gives. */
    public static final String[] ADAPTER_TYPES = {"server", "client"};

    public UnsignedInt16 getLparId()
    {
        return getUInt16("lpar_id");
    }

    public String getLparName()
    {
        return getString("lpar_name");
    }

    public UnsignedInt16 getSlotNum()
    {
        return getUInt16("slot_num");
    }

    public String getState()
    {
        return getString("state");
    }

    public UnsignedInt8 getIsRequired()
    {
        return getUInt8("is_required");
    }

    /** 0 server, 1 client; null when the adapter has no type. */
    public UnsignedInt8 getVirtualAdapterType()
    {
        int type = getIndex("adapter_type", ADAPTER_TYPES);
        return type < 0 ? null : new UnsignedInt8((short)type);
    }

    /** The partition id at the other end, or "any". */
    public String getRemoteVirtualSystemID()
    {
        return getText("remote_lpar_id");
    }

    /** The slot at the other end, or "any". */
    public String getRemoteSlotID()
    {
        return getText("remote_slot_num");
    }
}
