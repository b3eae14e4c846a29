/*
 * An empty marker passed through IncidentPool to each Incident's correlate test.
 */
package com.ibm.hwmca.fw.pa.incident;

public interface IncidentCorrelationFilter {
}
