/*
 * Holds shared constants for hardware failure analysis: a zero success value, indices for output
 * data fields, a fallback reference code string, a message id, and groups of 16-bit error codes.
 * The high byte of each code gives its range, 0x04xx or 0x0Dxx, and the low byte places it in a
 * block within that range. The class has no state or methods, so callers read the fields directly.
 * The event classes in this package return their error ids as shorts, the same type as these
 * codes.
 */
package com.ibm.hwmca.base.pa.event;

/**
 * Error codes and output data indices used by hardware failure analysis.
 */
public class HardwareFailuresClass04
{
	public static final short XP33_04_NO_ERROR = 0x0000;
	/**
	 * Output data field indices, numbered 1 through 8 without gaps.
	 */
	public static final short OUTDATA_REFCODE = 0x0001;
	public static final short OUTDATA_EXTENSION = 0x0002;
	public static final short OUTDATA_PANEL_ID = 0x0003;
	public static final short OUTDATA_PANEL_LIB = 0x0004;
	public static final short OUTDATA_PRIORITY = 0x0005;
	public static final short OUTDATA_TEXT_FLD = 0x0006;
	public static final short OUTDATA_SERVICE = 0x0007;
	public static final short OUTDATA_TRANSMIT = 0x0008;
	public static final String UNKNOWN_REFCODE = "B000XXXX";
	public static int EMP_MSG_SECURITY = 972; // Message id for security issues

	/**
	 * The 0x04xx codes fall into blocks by low byte: 0x01 to 0x05 here, then 0x10 to 0x20, then
	 * the 0x50, 0x60 and 0x80 blocks further down.
	 */
	public static final short XP33_04_SHELL_RC_INVLD = 0x0401;
	public static final short XP33_04_SHELL_PTR_INVLD = 0x0402;
	public static final short XP33_04_RFB_PTR_INVLD = 0x0403;
	public static final short XP33_04_LOG_shortF_INVLD = 0x0404;
	public static final short XP33_04_INVALID_FF_ERR = 0x0405;

	public static final short XP33_04_XSIM_READ_ERROR = 0x0410;
	public static final short XP33_04_XSIM_READ_ERR2 = 0x0411;
	
	/**
	 * These codes run from 0x0412 to 0x041A and then jump to 0x0420; the 0X prefix with a capital
	 * X is the same hex literal form as 0x.
	 */
	public static final short XP33_04_XDM_OPEN_ERROR		= 0X0412;
	public static final short XP33_04_XDM_LIBDEF_ERR		= 0X0413;
	public static final short XP33_04_PANEL_OPEN_ERR		= 0X0414;
	public static final short XP33_04_XDM_DISPLAY_ERR		= 0X0415;
	public static final short XP33_04_PANEL_CLOSE_ERR		= 0X0416;
	public static final short XP33_04_XDM_CLOSE_ERROR		= 0X0417;
	public static final short XP33_04_XP46_LOGCHK_ERR		= 0X0418;	
	public static final short XP33_04_XP41_RTSL_ERROR		= 0X0419;
	public static final short XP33_04_SSI_COMPLETE			= 0X041A;
	public static final short XP33_04_XVPD_MGR_ERROR		= 0X0420;
    /**
     * The CM group sits at 0x0450 to 0x0455, AD at 0x0461 to 0x0465 and TP at 0x0480 to 0x0484,
     * and the three repeat the same name suffixes.
     */
    public static final short XP33_CM_INVALID_ERROR         = 0x0450;
    public static final short XP33_CM_ADEPT_CALL_ERR        = 0x0451;
    public static final short XP33_CM_ADEPT_DATA_ERR        = 0x0452;
    public static final short XP33_CM_UNKNOWN_MESSAGE       = 0x0453;
    public static final short XP33_CM_ADEPT_FREE_ERR        = 0x0454;
    public static final short XP33_CM_COMPLETE              = 0x0455;	
	public static final short XP33_AD_INVALID_ID_ERR = 0x0461;
	public static final short XP33_AD_ADEPT_CALL_ERR = 0x0462;
	public static final short XP33_AD_ADEPT_DATA_ERR = 0x0463;
	public static final short XP33_AD_UNKNOWN_REFCODE = 0x0464;
	public static final short XP33_AD_ADEPT_FREE_ERR = 0x0465;
	
	public static final short XP33_TP_INVALID_ID_ERR = 0x0480;
	public static final short XP33_TP_ADEPT_CALL_ERR = 0x0481;
	public static final short XP33_TP_ADEPT_DATA_ERR = 0x0482;
	public static final short XP33_TP_UNKNOWN_REFCODE = 0x0483;
	public static final short XP33_TP_ADEPT_FREE_ERR = 0x0484;
	/**
	 * A single byte, unlike the short codes around it.
	 */
	public static final byte XLOG_PCPASPPD = (byte) 0x5C;

	/**
	 * Unlike the codes above, these are not final, so they are not compile-time constants and
	 * cannot be used as switch case labels.
	 */
	public static short XP33_0D_SHELL_RC_INVLD = 0x0D01;
	public static short XP33_0D_SHELL_PTR_INVLD = 0x0D02;
	public static short XP33_0D_RFB_PTR_INVLD = 0x0D03;
	public static short XP33_0D_ADEPT_CALL_ERR = 0x0D05;
	public static short XP33_0D_ADEPT_DATA_ERR = 0x0D06;
	public static short XP33_0D_UNKNOWN_REFCODE = 0x0D07;
	public static short XP33_0D_ADEPT_FREE_ERR = 0x0D08;
	public static short XP33_0D_BAD_ROF_LOG = 0x0D09;
	public static short XP33_0D_XSIM_READ_ERROR = 0x0D0A;

}
