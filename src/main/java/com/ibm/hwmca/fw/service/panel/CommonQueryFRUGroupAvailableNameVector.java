package com.ibm.hwmca.fw.service.panel;

import java.util.Vector;

/**
 * The column titles of the table of FRUs asked about for availability: location and
 * description, the values each row holds.
 */
public class CommonQueryFRUGroupAvailableNameVector extends Vector
{
    public CommonQueryFRUGroupAvailableNameVector()
    {
        super();
        add(RVUtility.getString("_common.location.text"));
        add(RVUtility.getString("_common.description.text"));
    }
}
