/*
 * Keeps a process-wide table from request id to updates owner. The owner is registered before an
 * RSF request goes out, and PIUpdatesOwnerRsfResults removes it again when the result comes back.
 * Both methods are static and synchronized on the class, which guards the shared raw HashMap.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdatesOwner;

import java.util.HashMap;

public class PIUpdatesOwnerMap 
{
    private static final String TRACE_MASKT = "XUPDMAPT";
    private static final String TRACE_MASKF = "XUPDMAPF";
    private static final String TRACE_MASKD = "XUPDMAPD";
    
    /**
     * Holds a static HashMap with no synchronization of its own; all access has to go through the
     * synchronized methods below.
     */
    private static HashMap map = new HashMap();

//--------------------------------------------------------------------------------------
//  Register an updatesOwner for a given id.
//
    public static synchronized void register(String id, UpdatesOwner updatesOwner)
    {
        // Registering an id that is already present replaces the earlier owner.
        map.put(id,updatesOwner);
        Trace.trace(TRACE_MASKT, "<> PIUpdatesOwnerMap.register()");
    }

//--------------------------------------------------------------------------------------
//  Deregister updatesOwner having the given id.
//
    public static synchronized PIUpdatesOwner deregister(String id)
    {
        // Removing the entry means each id hands back its owner at most once, and an unknown id
        // yields null. Callers must register only PIUpdatesOwner instances here, otherwise this
        // cast throws ClassCastException.
        PIUpdatesOwner updatesOwner = (PIUpdatesOwner) map.remove(id);
        Trace.trace(TRACE_MASKT, "<> PIUpdatesOwnerMap.deregister()");
        return updatesOwner;
    }
}
