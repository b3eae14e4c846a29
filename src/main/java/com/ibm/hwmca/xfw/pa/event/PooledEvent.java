package com.ibm.hwmca.xfw.pa.event;

import com.ibm.hwmca.fw.pa.incident.Incident;

/**
 * This interface represents functionality required of events
 * that live in a pool belonging to a pooled Incident.
 * 
 * 
 */
public interface PooledEvent {

	public String getIncidentPoolId();
	public void setIncidentPoolId(String incidentId);

	public Incident getIncident();	
	public void setIncident(Incident incident);

}
