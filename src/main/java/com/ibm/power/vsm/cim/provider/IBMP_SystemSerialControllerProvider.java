/*
 * Makes one association for each virtual serial adapter the helper enumerates. The partition end
 * is built from the adapter's system name rather than by querying the partitions.
 */
package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_LPAR_CSInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_SerialControllerInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_SystemSerialControllerInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.vsm.cim.access.IBMP_SerialControllerProviderHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** IBMP_SystemSerialController: each partition with its virtual serial adapters. */
public class IBMP_SystemSerialControllerProvider extends SystemAssociationProvider
{
    protected List associations(String userName)
    {
        List result = new ArrayList();
        for (Iterator i = new IBMP_SerialControllerProviderHelper().enumInstances(userName).iterator(); i.hasNext();)
        {
            IBMP_SerialControllerInstance c = (IBMP_SerialControllerInstance)i.next();
            // The adapter's system name is split into a partition id and an MTMS, and the full
            // name is kept as the partition's name, so the partition end names the same system as
            // the adapter.
            String lparID = ProviderUtils.getLparIdFromSystemName(c.getSystemName());
            String mtms = ProviderUtils.getMtmsFromSystemName(c.getSystemName());
            result.add(new IBMP_SystemSerialControllerInstance(new IBMP_LPAR_CSInstance(lparID, mtms, "0",
                    IBMP_LPAR_CSInstance.CLASSNAME, c.getSystemName()), c));
        }
        return result;
    }
}
