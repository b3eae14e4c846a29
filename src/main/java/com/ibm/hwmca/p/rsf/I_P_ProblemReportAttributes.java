package com.ibm.hwmca.p.rsf;

/**
 * Class listing attributes that the RSF environment receives on a
 * problem report.
 */
public interface I_P_ProblemReportAttributes {
	
	/**
	 * Attribute name for the lpar Id in the problem report
	 */
	public static final String RSF_LPAR_ID = "Lpar Id";
	
	/**
	 * Attribute name for the problem number in the problem report
	 */
	public static final String RSF_PROBLEM_NUMBER = "Problem Number";

	/**
	 * Attribute name for the Component Id in the problem report
	 */
	public static final String RSF_COMPONENT_ID = "Component Id";

	/**
	 * Attribute name for the severity in the problem report
	 */
	public static final String RSF_SEVERITY = "Severity";
	
	/**
	 * Attribute name for the symptom string in the problem report
	 */
	public static final String RSF_SYMPTOM_STRING = "Symptom String";

	/**
	 * Attribute name for the notelog in the problem report
	 */
	public static final String RSF_NOTELOG = "Notelog";

	/**
	 * Attribute name for the FCDP in the problem report
	 */
	public static final String RSF_FCDP = "FCDP";

	/**
	 * Attribute name for the pmh in the problem report
	 */
	public static final String RSF_PMH = "pmh";

    /**
     * Attribute name for the problem status
     */
    public static final String RSF_PROB_STAT = "Problem status";

    /**
     * Problem status string when a CE has been dispatched.
	 */
	public static final String STATUS_CE_DISPATCHED = "0113";

	/**
	 * Problem status string when a PMH has been opened.
	 */
	public static final String STATUS_PMH_OPENED = "0114";
	
	/**
	 * Problem status string when a fix has been downloaded.
	 */
	public static final String STATUS_FIX_DOWNLOADED = "0117";
}
