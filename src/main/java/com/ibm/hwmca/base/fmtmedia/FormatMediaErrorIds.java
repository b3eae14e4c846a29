/*
 * Short ids passed to FrameworkLog to tag logged errors; FormatMediaApp.logException wraps any
 * Throwable in an HException and logs it under FORMAT_MEDIA_APP_MAIN_ERROR.
 */
package com.ibm.hwmca.base.fmtmedia;

/**
 * These are the ids of the individual errors that are logged
 * by the format media task.
 */
public interface FormatMediaErrorIds {
    static final short FORMAT_MEDIA_APP_MAIN_ERROR = 0x3001;

    /**
     * The ids from here on are numbered one apart, from 0x300A up to 0x3012, after the app's
     * 0x3001.
     */
    static final short FORMATMEDIA_TASKLET_MAIN_DISPLAY_ERROR = 0x300A;                                       
    static final short FORMATMEDIA_TASKLET_MAIN_ERROR = 0x300B;             
    static final short FORMATMEDIA_TASKLET_MESSAGE_DEFAULT_ERROR = 0x300C;
    static final short FORMATMEDIA_TASKLET_DISPLAY_MESSAGE_ERROR = 0x300D;
    static final short FORMATMEDIA_TASKLET_MOUNTMEDIA_ILLEGALARGUMENT_EXCEPTION_ERROR = 0x300E;
    static final short FORMATMEDIA_TASKLET_DVD_MEDIADEVICE_EXCEPTION_ERROR = 0x300F;
    static final short FORMATMEDIA_TASKLET_DISKETTE_MEDIADEVICE_EXCEPTION_ERROR = 0x3010;
    static final short FORMATMEDIA_TASKLET_MOUNTMEDIA_MEDIADEVICE_EXCEPTION_ERROR = 0x3011;
    static final short FORMATMEDIA_TASKLET_MOUNTMEDIA_EXCEPTION_ERROR = 0x3012;


} // interface FormatMediaErrorIds
