package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

/**
 * 
 * This interface describes the error ID constants used by Media Services as
 * short values when logging errors.
 *  
 */
interface MediaServicesErrorIds {
    /**
     * FrameworkClassLogInfo object with the class name MediaSvc used for
     * Media Services log entries.
     */
    FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo(
            (byte) 0xCA, "MediaSvc");

    /**
     * Temp directory or log file setup failed in the MediaServices constructor.
     */
    short MEDIA_SERVICES_TEMP_DIR_ERROR = 0x0260;

    /**
     * No devices returned in the MediaServices constructor.
     */
    short MEDIA_SERVICES_NO_DEVICES_ERROR = 0x0261;

    /**
     * Getting the hash map of devices failed.
     */
    short GET_HASHMAP_OF_DEVICES_ERROR = 0x0262;

    /**
     * VPD data error.
     */
    short VPD_DATA_ERROR = 0x0263;

    /**
     * Instantiate non-hard drive devices.
     */
    short INSTANTIATE_NON_HD_DEVICES_ERROR = 0x0264;

    /**
     * Instantiate hard drive devices.
     */
    short INSTANTIATE_HD_DEVICES_ERROR = 0x0265;

    /**
     * Getting the VPD data failed.
     */
    short GET_VPD_DATA_ERROR = 0x0266;

    /**
     * Conversion of the VPD data failed.
     */
    short CONVERT_VPD_DATA_ERROR = 0x0267;

    /**
     * Getting the media label failed.
     */
    short MEDIA_GET_LABEL_ERROR = 0x0268;

    /**
     * Tokenizing the "df" output failed.
     */
    short TOKENIZE_DF_ERROR = 0x0269;

    /**
     * the "df" command itself failed.
     */
    short INVOKE_DF_ERROR = 0x026A;

    /**
     * Media Services mount() error.
     */
    short MEDIA_DEVICE_MOUNT_ERROR = 0x026B;

    /**
     * Media Services unmount() error.
     */
    short MEDIA_DEVICE_UNMOUNT_ERROR = 0x026C;

    /**
     * Media Services unlock error.
     */
    short MEDIA_DEVICE_UNLOCK_ERROR = 0x026D;

    /**
     * Media Services finalize error.
     */
    short MEDIA_DEVICE_FINALIZE_ERROR = 0x026E;

    /**
     * Media Services Diskette isMediaPresent error.
     */
    short DISKETTE_IS_MEDIA_PRESENT_ERROR = 0x026F;

    /**
     * Media Services Diskette format error.
     */
    short DISKETTE_FORMAT_ERROR = 0x0270;

    /**
     * Media Services CD/DVD isMediaPresent error.
     */
    short CD_DVD_IS_MEDIA_PRESENT_ERROR = 0x0271;

    /**
     * Media Services CD/DVD Eject error.
     */
    short CD_DVD_EJECT_ERROR = 0x0272;

    /**
     * Media Services CD/DVD Door Lock/Unlock.
     */
    short CD_DVD_DOOR_LOCK_CONTROL_ERROR = 0x0273;

    /**
     * Media Services CD/DVD format error.
     */
    short CD_DVD_FORMAT_ERROR = 0x0274;

    /**
     * Media Services utility errors.
     */
    short MEDIA_SERVICES_UTIL_ERROR = 0x0275;

    /**
     * Media Services C code errors.
     */
    short MEDIA_SERVICES_C_CODE_ERROR1 = 0x0276;

    /**
     * Media Services C code errors.
     */
    short MEDIA_SERVICES_C_CODE_ERROR2 = 0x0277;

}
