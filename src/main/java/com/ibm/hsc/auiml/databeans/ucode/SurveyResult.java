package com.ibm.hsc.auiml.databeans.ucode;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.util.Hashtable;

/**
 * Microcode Update Service (MCDL) - Easy access object to return a Resource's survey results
 */
public class SurveyResult {
	// Trace Masks
	private static final String TRACE_MASKT = "JUCODECT"; // trace method
														  // calls/returns only
	private static final String TRACE_MASKF = "JUCODECF"; // trace output
														  // messages only
	private static final String TRACE_MASKD = "JUCODECD"; // trace data
														  // instrumentation
														  // only
	private ResourceItem res;
	private String instLevel;
	private Hashtable reposLevel = new Hashtable();
	private RepositoryItem reposLoc;
	private String impact;
	// Impact values loaded from the properties bundle
	private static final String impactNone = HSCResourceBundleUtil.getMessage("UcodeBundle",
																			  "IMPACT_NONE",
																			  "None");
	private static final String impactReboot = HSCResourceBundleUtil
			.getMessage("UcodeBundle", "IMPACT_REBOOT", "Reboot");
	private static final String impactOffline = HSCResourceBundleUtil.getMessage("UcodeBundle",
																				 "IMPACT_OFFLINE",
																				 "Take Offline");

	/**
	 * The impact is stored as given and is not checked against the bundle values below.
	 */
	public SurveyResult(ResourceItem res, String instLevel,
			RepositoryItem reposLoc, String impact) {
		this.res = res;
		this.instLevel = instLevel;
		this.reposLoc = reposLoc;
		this.impact = impact;
	}

	/**
	 * returns the Resource associated with this Survey result. This is a ResourceItem  object.
	 */
	public ResourceItem getResource() {
		return res;
	}

	/**
	 * returns the installed level of this survey result
	 */
	public String getInstLevel() {
		return instLevel;

	}
	
	/**
	 * Returns the repository level for an input componentName.
	 * 
	 * @param componentName (String) Component to retrieve level for
	 * @return level
	 */
	public String getReposLevel(String componentName) {
		// A null componentName throws NullPointerException, since Hashtable rejects null keys. An
		// unknown name returns null.
		return (String) reposLevel.get(componentName);
	}

	/**
	 * returns the repository associated with this result.
	 */
	public RepositoryItem getRepos() {
		return reposLoc;

	}

	/**
	 * returns the impact this result will have when it is actually applied.
	 */
	public String getImpact() {
		return impact;
	}
}
