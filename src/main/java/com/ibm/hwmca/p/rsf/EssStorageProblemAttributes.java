package com.ibm.hwmca.p.rsf;

/**
 * Attributes specific for ESS storage problem reporting.
 */
public interface EssStorageProblemAttributes
{    
    /**
     * REASON attribute name
     */
    public static String ESS_REASON = "Reason";
    
    /**
     * SEVERITY attribute name
     */
    public static String ESS_SEVERITY = "Severity";

    /**
     * SIDE attribute name
     */
    public static String ESS_SIDE = "Side";
    
    /**
     * MODE attribute name
     */
    public static String ESS_MODE = "Mode";
    
    /**
     * DATE attribute name
     */
    public static String ESS_DATE = "Date";
    
    /**
     * TIME attribute name
     */
    public static String ESS_TIME = "Time";

    /**
     * DATA attribute name
     */
    public static String ESS_DATA = "Data";

    /**
     * Attribute name for problem management handle(pmh) in reply.   
     */
    public static String ESS_RESULT_PMH = "pmh";

    /**
     * Attribute name for problem status in reply.
     */
    public static String ESS_RESULT_STATUS = "Problem status";
}
