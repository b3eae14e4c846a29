/*
 * Pairs each partition with its memory object, using the partition name both as the system name
 * and as the device id. A pair is kept only when the memory interface's getInstance reports true
 * for it.
 */
package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_LPAR_CSInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_LPAR_CSInterface;
import com.ibm.power.sysmgt.cim.access.IBMP_SystemMemoryInstance;
import com.ibm.power.sysmgt.cim.access.IBM_MemoryInstance;
import com.ibm.power.sysmgt.cim.access.IBM_MemoryInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** IBMP_SystemMemory: each partition with its memory (IBM_Memory). */
public class IBMP_SystemMemoryProvider extends SystemAssociationProvider
{
    protected List associations(String userName)
    {
        List result = new ArrayList();
        IBM_MemoryInterface memory = new IBM_MemoryInterface(userName);
        for (Iterator i = new IBMP_LPAR_CSInterface(userName).enumInstanceNames().iterator(); i.hasNext();)
        {
            IBMP_LPAR_CSInstance lpar = (IBMP_LPAR_CSInstance)i.next();
            IBM_MemoryInstance mem = new IBM_MemoryInstance("IBMP_LPAR_CS", lpar.getName(), "IBM_Memory",
                    lpar.getName());
            // A partition for which getInstance returns false gets no association, so it does not
            // appear in enumerations or associator results of this class.
            if (memory.getInstance(mem))
                result.add(new IBMP_SystemMemoryInstance(lpar, mem));
        }
        return result;
    }
}
