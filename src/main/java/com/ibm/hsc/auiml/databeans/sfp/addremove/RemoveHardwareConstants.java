package com.ibm.hsc.auiml.databeans.sfp.addremove;

//
//  This interface should contain constants which are used by the
//  actual Beans for the Add/Remove Enclosures/FRUs tasklets
//

public interface RemoveHardwareConstants
{


    /**
     *  These constants are the names of the buttons
     *  as used by these bean classes
     */
         public static final String ADD_BUTTON = "AddButton";
  /**
   * This differs from ADD_BUTTON only in case. String.equals is case-sensitive, so panelAction's
   * ADD_BUTTON test does not match it.
   */
  public static final String ADD_BUTTON_SM = "addButton";
    /**
     * Interface fields without modifiers are still public static final.
     */
    public final String REMOVE_BUTTON = "RemoveButton";
    public final String COMMIT_BUTTON = "CommitButton";
    public final String CANCEL_BUTTON = "CancelButton";
    public final String PREVIOUS_BUTTON = "PreviousButton";
    public final String NEXT_BUTTON = "NextButton";

    
    /**
     * This is compared with the event's action command, not its element name.
     */
    public final String CANCEL = "CANCEL";

    /**
     *  These constants are the used as key values for the data that
     *  is sent/acquired in the data beans
     */
    public final String KEY_COMMAND = "Command";
    public final String KEY_BEAN = "bean";
    public final String KEY_DATA = "key";
    public final String EVENT = "event";

    
    /**
     *  These constants are the different actions the user has requested
     */
    public final String COMMAND_CANCEL = "CancelButton";
    public final String COMMAND_ADD_ENCLOSURE = "AddButton";
    public final String COMMAND_REMOVE_ENCLOSURE = "RemoveButton";
    public final String COMMAND_COMMIT_ENCLOSURE = "CommitButton";
    public final String COMMAND_COMMIT_FRU = "CommitButton";
    public final String COMMAND_PREVIOUS_PANEL = "PreviousButton";
    public final String COMMAND_NEXT_PANEL = "NextButton";
    public final String COMMAND_ADD_FRU = "AddButton";
    public final String COMMAND_REMOVE_FRU = "RemoveButton";

    public final String QUERY_FRU_FOR_ENCLOSURES = "queryFRUs";
    public final String POPULATE_LOCCODE_TABLE = "populateTable";
    public final String REFRESH_BEAN = "refreshBean";



} // End com.ibm.hsc.auiml.databeans.sfp.addremove.RemoveHardwareConstants
