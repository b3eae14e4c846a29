package com.ibm.hwmca.xfw.pa;

/**
 * This interface contains constants used by problem analysis.
 */
public interface ProblemAnalysisConstants
{
    /**
     * This constant is used to separate
     * components of a problem ID.
     */
    String ID_SEPARATOR = "//";
    
    /**
     * This constant specifies the field needs to be 
     * specified, but information is missing.
     */
    String ID_NOTSET    = "Not Set";
  
    /**
     * The following value represents the mode for an
     * automatically created procedure
     */
    int AUTO_PA_MODE = 1;
    
    /**
     * The following value represents the mode for a
     * manually created procedure
     */
    int MAN_PA_MODE = 2;
    
    /** 
     * The following value represents the mode for a
     * essdialog
     */
    int SERVICE_HIST_MODE = 3;
    
    /**
     * The following value represents the mode for a
     * remote vital product dialog (RVP)
     */
    int RV_MODE = 4;
   
    /**
     * The following string represents the field name of the panel type
     */
    String PANEL_TYPE = "pac_PANEL_TYPE";
  
    
    /**
     * The following string represents the flame SRN for remote vp dialog
     */
    String ACUP0A6 = "6";   
    
    /**
     * The following string represents the flame SRN for IDE control panel
     */
    String ACUP0A7 = "7";   
    
    /**
     * The following string represents the flame SRN for stand alone control panel
     */
    String ACUP0A8 = "8";   
     
    /**
     * The following string represents the field name of the service action cde
     */
    String SER_ACT_CODE	    = "pac_SER_ACT_CODE";
    
    /**
     * The following string represents the field name of the other node message
     */
    String NODE1_MSG	    = "pac_NODE1_MSG   ";   
    
    /**
     * The following string represents the field name of the home node message
     */
    String NODE2_MSG        = "pac_NODE2_MSG   ";
    
    /**
     * The following string represents the field name of the interface note
     */
    String INTERFACE_NOTE   = "pac_INTERFACE_NOTE";
    
    /** 
     * The following string represents the field name of the data note
     */
    String DATA_NOTE	    = "pac_DATA_NOTE   ";
    
    /** 
     * The following string represents the field name of the node  tag
     */
    String NODE	    = "pac_NODE        ";
   
    /** 
     * The following string represents the field name of the node list
     */
    String ESCM_NODE      = "pac_ESCM_NODE   ";

}
