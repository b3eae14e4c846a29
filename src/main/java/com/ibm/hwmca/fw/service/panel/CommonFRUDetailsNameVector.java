package com.ibm.hwmca.fw.service.panel;

import java.util.Vector;

/**
 * The column titles of the FRU details table: location and description.
 */
public class CommonFRUDetailsNameVector extends Vector
{
    public CommonFRUDetailsNameVector()
    {
        super();
        add(RVUtility.getString("_common.location.text"));
        add(RVUtility.getString("_common.description.text"));
    }
}
