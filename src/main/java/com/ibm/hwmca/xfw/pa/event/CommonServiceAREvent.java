/*
 * An event that keeps an incident pool id and an incident in its metadata under the keys
 * "pdc_IP_ID" and "pdc_INCIDENT", so each getter reads back what its setter last stored.
 */
package com.ibm.hwmca.xfw.pa.event;

import com.ibm.hwmca.fw.pa.incident.Incident;
import com.ibm.hwmca.fw.util.Trace;

public class CommonServiceAREvent extends CommonServiceEvent
					implements PooledEvent {

	/* trace masks */
    private static final String TRACE_MASKT = "XPACSAET";
    private static final String TRACE_MASKF = "XPACSAEF";
    private static final String TRACE_MASKD = "XPACSAED";

    
    public CommonServiceAREvent(Object source) {
    	super(source);
        Trace.trace(TRACE_MASKD, "<-> ctor");
	// Stores the string "Not Set" as the pool id, so getIncidentPoolId returns that until a real
	// id is set.
	setIncidentPoolId("Not Set");
    }

    public String getIncidentPoolId() {
        return(String) getMetaData().getMeta("pdc_IP_ID");
    }

    public void setIncidentPoolId(String poolId) {
	getMetaData().setMeta("pdc_IP_ID", poolId);
    }

	public Incident getIncident() {
        // The cast throws ClassCastException if a non-Incident value was stored under this key.
        return(Incident)getMetaData().getMeta("pdc_INCIDENT");
    }

    public void setIncident(Incident incident) {
    	getMetaData().setMeta("pdc_INCIDENT", incident);
    }

}
