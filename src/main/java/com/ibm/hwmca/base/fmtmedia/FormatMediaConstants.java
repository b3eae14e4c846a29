/*
 * Shared string constants that the panel beans implement: the action commands they compare
 * against, the keys of the data they post to the tasklet, and the values stored in their
 * one-element radio selection arrays.
 */
package com.ibm.hwmca.base.fmtmedia;

public interface FormatMediaConstants {

    /**
     * EVENT and RADIO_BUTTON are the keys under which each bean's panelAction posts its event name
     * and chosen value.
     */
    static final String EVENT                = "event";
    static final String LABEL                = null;
    static final String OK_BUTTON            = "OkButton";
    static final String RADIO_BUTTON         = "radiobutton";
    /**
     * These two are used as radio values in MediaFormatBean and as the EVENT value posted by the
     * DVD and diskette beans.
     */
    static final String DVD_BUTTON           = "DvdItem";
    static final String DISKETTE_BUTTON      = "DisketteItem";

    static final String FORMAT_BUTTON        = "FormatButton";
    /**
     * Every bean treats either cancel command the same way: it disposes the panel and posts
     * nothing.
     */
    static final String CANCEL_BUTTON        = "CANCEL";
    static final String CANCEL_BUTTON1       = "CancelButton";
    static final String CHANGE_LEVEL         = "ChangeLevelCartridgeRb";
    static final String BACKUP_RESTORE       = "BackupRestoreCartridgeRb";
    static final String SERVICE_DATA         = "ServiceDataCartridgeRb";
    static final String SECURITY_LOG         = "SecurityLogCartridgeRb";
    static final String VIRTUAL_RETAIN       = "VirtualRetainCartridgeRb";
    static final String IOCDS_DATA           = "InputOutputCartridgeRb";

    static final String CHANGEMANAGEMENT_RADIOBUTTON = "ChangeManagementItem";
    static final String USERSPECIFIED_RADIOBUTTON = "UserSpecifiedItem";

} // interface FormatMediaConstants
