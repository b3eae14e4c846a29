package com.ibm.power.vsm.cmdcaller;

import com.ibm.power.sysmgt.cmdcaller.AttributeBean;

/** One physical I/O slot of the managed system (lshwres -r io --rsubtype slot). */
public class LshwresIOSlotBean extends AttributeBean
{
    public String getDrcIndex()
    {
        return getText("drc_index");
    }

    /** The partition the slot is assigned to, "none" when it is free. */
    public String getLparId()
    {
        String id = getString("lpar_id");
        return id == null ? "none" : id;
    }

    public String getUnitPhysLoc()
    {
        return getString("unit_phys_loc");
    }

    public String getBusId()
    {
        return getString("bus_id");
    }

    public String getPhysLoc()
    {
        return getString("phys_loc");
    }

    public String getSlotIOPoolId()
    {
        return getString("slot_io_pool_id");
    }

    public String getDescription()
    {
        return getString("description");
    }

    public String getFeatureCodes()
    {
        return getString("feature_codes");
    }

    public String getPciClass()
    {
        return getString("pci_class");
    }
}
