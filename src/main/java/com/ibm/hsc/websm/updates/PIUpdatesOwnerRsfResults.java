/*
 * Handles RSF request completion by removing the updates owner registered under the request id in
 * PIUpdatesOwnerMap and passing it the result. Because the entry is removed on lookup, a repeated
 * completion for the same id finds no owner.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfResult;
import com.ibm.hwmca.fw.rsf.RsfResultProcessor;
import com.ibm.hwmca.fw.util.Trace;

public class PIUpdatesOwnerRsfResults implements RsfResultProcessor {

    private static final String TRACE_MASKT = "XUPDRSFT";
    private static final String TRACE_MASKF = "XUPDRSFF";
    private static final String TRACE_MASKD = "XUPDRSFD";

//--------------------------------------------------------------------------------------
//  Post RSF results back to the updates owner.
//
    public void rsfRequestCompleted(RsfRequest req, RsfResult res)
    {
        Trace.trace(TRACE_MASKT, "-> rsfRequestCompleted()");
        
        // get the updatesOwner corresponding to this request
        PIUpdatesOwner updatesOwner = PIUpdatesOwnerMap.deregister(req.getId());

        // Null when no owner was registered for the id or an earlier completion already took it;
        // the result is then discarded.
        if (updatesOwner != null) {
            updatesOwner.setRsfResult(res);
        }
        
        Trace.trace(TRACE_MASKT, "<- rsfRequestCompleted()");
    }
    
}
