/*
 * Holds the string names of the AUIML resource and of the beans, panels and buttons used by the
 * schedulable panels.
 */
package com.ibm.hsc.websm.updates;

public interface PISchedulableConstants {
    
    /**
     * The AUIML resource file for the schedulable panels.
     */
    public String          AUIML_FILE                = "com.ibm.hsc.auiml.databeans.updates.SchedulableRes";
    /**
     * Interface fields are implicitly static and final, so these are compile-time constants.
     */
    public String          CREATE_BEAN               = "CreateSchedBean";
    public String          CREATE_PANEL              = "SchedPanel";
    public String          DISPLAY_BEAN              = "DisplaySchedBean";
    /**
     * Same value as CREATE_PANEL, so create and display use one panel.
     */
    public String          DISPLAY_PANEL             = "SchedPanel";
    public String          SAVE_BUTTON               = "SaveButton";
    public String          RADIO_BUTTON_SELECTION    = "Radio Button Selection";
    public String          WEB_BUTTON                = "WebsiteItem";
    public String          SUPPORT_BUTTON            = "SupportItem";
    
}
