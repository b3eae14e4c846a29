/*
 * Serializable snapshot of survey state: repository item, resource list, survey results, service
 * level and read-only flag, all fixed by the constructor. Only the back-level and
 * use-current-level flags can change afterward.
 */
package com.ibm.hsc.auiml.databeans.ucode;

import com.ibm.hsc.common.util.Trace;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class IOSurveyResultsClientData implements Serializable{
	private static final String TRACE_MASKD = "JUCODECD";
	private static final String TRACE_MASKF = "JUCODECF";
	private static final String TRACE_MASKT = "JUCODECT";

	private ResourceList srv_res;
	private List surveyResults;
	private RepositoryItem repos;
	private String serviceLevel;
	private HashMap mtmsList;
	private boolean readOnly = false;
	/**
	 * Defaults apply until changed: current level in use, not back level.
	 */
	private boolean currentSystemLevel = true;
	private boolean backLevel = false; 

	/**
	 * Stores the given references as passed, so later changes to the list or resource objects show
	 * through the getters.
	 */
	public IOSurveyResultsClientData(RepositoryItem repos, ResourceList resources,
			List surveyResults, String serviceLevel, boolean readOnly) {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsClientData()");
		
		this.srv_res = resources;
		this.surveyResults = surveyResults;
		this.repos = repos;
		this.serviceLevel = serviceLevel;
		this.readOnly = readOnly;

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsClientData()");
	}
	
	public boolean getReadOnly() {
		return readOnly;
	}
	public boolean getBackLevel() {
		return backLevel;
	}

	public void setBackLevel(boolean set) {
		backLevel = set;
	}


	public RepositoryItem getReposLevel() {
		return repos;
	}

	public String getServiceLevel() {
		return serviceLevel;
	}


	public ResourceList getResources() {
		return srv_res;
	}
	
	public HashMap getResourcesMap() {
		return mtmsList;
	}

	public List getSurveyResults() {
		return surveyResults;
	}
	
	public void setUseCurrentLevel(boolean set) {
		currentSystemLevel = set;
	}

	public boolean getUseCurrentLevel() {
		return currentSystemLevel;
	}
}
