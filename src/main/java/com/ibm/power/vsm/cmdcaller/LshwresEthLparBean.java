/*
 * Typed getters over one row that lshwres reports for a partition's virtual Ethernet adapter. Each
 * getter reads one named attribute through the inherited bean accessors.
 */
package com.ibm.power.vsm.cmdcaller;

import com.ibm.power.sysmgt.util.CSVRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.pegasus.jmpi.UnsignedInt16;
import org.pegasus.jmpi.UnsignedInt8;

/** One virtual Ethernet adapter of a partition (lshwres -r virtualio --rsubtype eth --level lpar). */
public class LshwresEthLparBean extends LshwresVirtualSlotBean
{
    public UnsignedInt8 getIeeeVirtualEth()
    {
        return getUInt8("ieee_virtual_eth");
    }

    public UnsignedInt16 getPortVlanId()
    {
        return getUInt16("port_vlan_id");
    }

    /** The additional VLAN ids (UnsignedInt16), empty when there are none. */
    public List getAddlVlanIds()
    {
        // Each comma-separated entry is trimmed, and entries that are blank after trimming are
        // skipped; a missing attribute gives an empty list rather than null, so callers can always
        // addAll it.
        List ids = new ArrayList();
        String v = getString("addl_vlan_ids");
        if (v == null)
            return ids;
        for (Iterator i = new CSVRecord(v).iterator(); i.hasNext();)
        {
            String id = ((String)i.next()).trim();
            if (id.length() > 0)
                ids.add(new UnsignedInt16(id));
        }
        return ids;
    }

    public UnsignedInt8 getIsTrunk()
    {
        return getUInt8("is_trunk");
    }

    public UnsignedInt8 getTrunkPriority()
    {
        return getUInt8("trunk_priority");
    }

    public String getMacAddr()
    {
        return getString("mac_addr");
    }
}
