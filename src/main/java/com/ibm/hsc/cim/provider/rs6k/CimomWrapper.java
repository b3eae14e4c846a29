package com.ibm.hsc.cim.provider.rs6k;

import com.ibm.hsc.rep.RCimWrapper;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMOMHandle;

/**
 * Instance operations of the rs6k providers: classes and associations the HSC repository holds
 * go to the repository (RCimWrapper), all others to the CIMOM through the handle.
 */
public class CimomWrapper {

    private CimomWrapper() {}

    private static boolean inRepository(CIMObjectPath path) throws CIMException {
        return RCimWrapper.isRObject(path) || RCimWrapper.isRAsso(path);
    }

    public static CIMObjectPath createInstance(CIMOMHandle handle, CIMObjectPath path, CIMInstance inst)
        throws CIMException {
        if (inRepository(path)) {
            return RCimWrapper.createInstance(handle, path, inst);
        }
        return handle.createInstance(path, inst);
    }

    public static CIMInstance getInstance(CIMOMHandle handle, CIMObjectPath path, CIMClass cimClass,
                                          boolean localOnly) throws CIMException {
        if (inRepository(path)) {
            return RCimWrapper.getInstance(handle, path);
        }
        return handle.getInstance(path, localOnly);
    }
}
