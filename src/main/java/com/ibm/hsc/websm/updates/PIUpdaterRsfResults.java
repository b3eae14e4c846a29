/*
 * Receives RSF request completions and routes each result to the updater that was registered in
 * UpdaterMap under the request id. The lookup goes through UpdaterMap.deregister, and only a
 * PIUpdater gets the result, through setRsfResult.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.base.updates.UpdaterMap;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfResult;
import com.ibm.hwmca.fw.rsf.RsfResultProcessor;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.Updater;

public class PIUpdaterRsfResults implements RsfResultProcessor {

    private static final String TRACE_MASKT = "XUPDRSFT";
    private static final String TRACE_MASKF = "XUPDRSFF";
    private static final String TRACE_MASKD = "XUPDRSFD";

//--------------------------------------------------------------------------------------
//  Process an RSF result.
//
    public void rsfRequestCompleted(RsfRequest req, RsfResult res)
    {
        Trace.trace(TRACE_MASKT, "-> rsfRequestCompleted()");

        // get the updater corresponding to this request
        Updater updater = UpdaterMap.deregister(req.getId());

        // With no updater for this id, or one of another Updater type, the result is dropped with
        // only trace output.
        if (updater != null) {
            if (updater instanceof PIUpdater) {
                //only PIUpdater instances receive the result
                PIUpdater piUpdater = (PIUpdater)updater;
                // call updater back with result
                piUpdater.setRsfResult(res);
            }
        }
        
        Trace.trace(TRACE_MASKT, "<- rsfRequestCompleted()");
    }
}
