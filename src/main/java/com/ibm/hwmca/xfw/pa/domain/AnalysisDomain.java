package com.ibm.hwmca.xfw.pa.domain;

import com.ibm.hwmca.fw.pa.config.AnalysisDomainData;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventManager;
import com.ibm.hwmca.xfw.pa.event.AnalysisDomainAnalysisEvent;
import com.ibm.hwmca.xfw.pa.event.CommonServiceAREvent;

import java.util.Set;

/**
 * Interface for a class implementing an Analysis Domain
 */
public interface AnalysisDomain
{
	/**
	 * Build a set containing one or more Analysis Domain instance objects
	 *
	 * @param domainConfigData      Data that defines the behavior of the Analysis Domain
	 * @param problemAnalysisEventManager  Event manager for the Analysis Domain
	 *
	 * @return Set of AnalysisDomain instance objects
	 */
	public Set buildDomainInstances(AnalysisDomainData domainConfigData, ProblemAnalysisEventManager problemAnalysisEventManager);

	/**
	 * Get the event manager for this Analysis Domain
	 *
	 * @return problemAnalysisEventManager
	 */
	public ProblemAnalysisEventManager getEventManager();

	/**
	 * Set the event manager for this Analysis Domain
	 *
	 * @param problemAnalysisEventManager
	 */
	public void setEventManager(ProblemAnalysisEventManager problemAnalysisEventManager);

	/**
	 * Implementations choose the concrete event type. The return is typed as the base
	 * CommonServiceAREvent, and source becomes the event's source object.
	 */
	public CommonServiceAREvent getInitialTimeoutEvent(Object source);

	/**
	 * Returns the event that prompts this domain to analyze its cached data. That event carries no
	 * state beyond the source passed here.
	 */
	public AnalysisDomainAnalysisEvent getSystemAnalysisEvent(Object source);

	/**
	 * Get the reservation key used for system repair actions initiated by this analysis domain
	 *
	 * @return Reservation key
	 */
	public String getDomainReservationKey();

	/**
	 * Get the reservation key used for individual repair action (there can be more than one) 
	 * initiated by this analysis domain
	 *
	 * @param index
	 *
	 * @return Reservation key
	 */
	public String getDomainReservationKey(int index);
}
