package com.ibm.hwmca.fw.managed;

/**
 * Key names used for the group's name key property and for busy change events.
 */
public interface GroupProperties extends HwmcaParentObjectProperties
{
    /** The property descriptor for a group's "Name" property. */
    public static final String NAME_PROPERTY = "Name";

    /** The property descriptor for a group's "Busy" property. */
    public static final String BUSY_PROPERTY = "Busy";

} // end of GroupProperties
