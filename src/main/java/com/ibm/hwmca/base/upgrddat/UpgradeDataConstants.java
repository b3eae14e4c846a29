package com.ibm.hwmca.base.upgrddat;

/**
 * <p><i>Definition</i>: An interface with
 * UpgradeData constants.
 *
**/
public interface UpgradeDataConstants {

    /**
     *  Event to indicate what was changed on upgrade data panel.
     */
     public static final String EVENT = "event";

     /**
     * Data indicating panel object data for event.
     */
     public static final String DATA = "data";

     //** OK Button command action change
     public static final String OK_BUTTON = "OkButton";

     /**
     * Event data value indicating radio button chosen.
     */
     public static final String RADIO_BUTTON = "radiobutton";
     /**
      * These values are also the panel element names used in setShown and setEnabled, and they are
      * compared with the selected choice in panelAction. Changing one breaks both uses.
      */
     public static final String DVD_BUTTON = "DVDItem";
     public static final String HARDDRIVE_BUTTON = "HardDriveItem";
     public static final String HMC_BUTTON = "HMCItem";

     // ** Cancel Button command action
     public static final String CANCEL_BUTTON = "CANCEL";

     /**
     * Event data value indicating check box chosen.
     */
     public static final String CHECK_BOX = "NO";

     /**
      * CHECK_BOX is the request key and these are its two values. The key's value "NO" is a
      * different string from NO_CHECK.
      */
     public static final String NO_CHECK = "NO_CHECK";
     public static final String YES_CHECK = "YES_CHECK";
    public static final String MainZipfile = "UpgradeDataAllTowers.zip";
    public static final String MainTracefile = "UpgradeDataTrace.lst";
    public static final String HARDDRIVE = "HARDDRIVE";
    public static final String OS2 = "OS2";
    public static final String DVD = "DVD";
    public static final String LINOS2 = "/linos2/";
    public static final String OS2PATH = "/mnt/upgrade/linos2/";
    /**
     * This is OS2PATH with "sp_rw2/" appended. Both paths end in a slash, so file names can be
     * appended directly.
     */
    public static final String OS2PATHSIM = "/mnt/upgrade/linos2/sp_rw2/";

}
