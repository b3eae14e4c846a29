/*
 * Collects the link names and numeric codes used by console problem analysis when it dials out.
 * The codes fall into groups marked by comments: dial-mode flags, general return codes, dial
 * stream reject reasons, QMS codes and HU codes. Values repeat across groups: 0x0030 is both
 * XCAD_DIALER_DID_NOT_OPEN_SERIAL_PORT and XCAD_DIR_UPDATE_ERR. A numeric code alone therefore
 * does not pick out one constant, and a caller has to compare it against the group its operation
 * returns.
 */
package com.ibm.hwmca.base.pa.event;

/**
 * Holds constants only and declares no methods. The link-name strings are per-instance fields,
 * while every number is a public static constant.
 */
public class CADErrorCodes
{

  /**
   * These seven strings are non-static and package-private. Unlike the public static codes below,
   * they can only be read through a CADErrorCodes instance from inside this package.
   */
  String XCAD_WAC_OCDT_NAME = "IBMSERVE";
  String XCAD_ISDN_OCDT_NAME = "ISDNOUT";
  String WAC_RETAIN_LINK_NAME = "LINK2HST";
  String DATABANK_LINK_NAME = "DATABANK";
  String ISDN_RETAIN_LINK_NAME = "ISDN2HST";
  String TCPIP_DIAL_LINK_NAME = "1TCPIPLK";
  String TCPIP_DIRECT_LINK = "1TCPDIRT";
  public static final int MAX_IP_ADDRESS_SIZE = 15;

  // other constants, flags, etc.
  public static final int  XCAD_AUTO_DIAL_NOT_ALLOWED        = (byte)0x00;
  /**
   * Each dial-mode value is cast to byte and then widened back to int. Because 0x00 through 0x03
   * fit in a signed byte, the cast leaves them unchanged, so 0x03 stays 3.
   */
  public static final int  XCAD_USE_WAC_DIAL                 = (byte)0x01;
  public static final int  XCAD_USE_TCP_DIAL_OR_DIRECT       = (byte)0x02;
  public static final int  XCAD_USE_TCP_DIAL_ONLY            = (byte)0x03;


  // return codes

  public static final short   XCAD_OK                               = 0x0000;
  /**
   * The return codes from XCAD_OK to XCAD_NO_ROUTES leave gaps. For example, nothing in this run
   * uses 0x0002, the value XCAD_BAD_LENGTH takes further down.
   */
  public static final short   XCAD_BAD_DIAL_STREAM                  = 0x0001;


  public static final short   XCAD_SDLC_BUSY                        = 0x0003;
  public static final short   XCAD_TIMEOUT                          = 0x0004;
  public static final short   XCAD_MAYBE_BUSY                       = 0x0005;
  public static final short   XCAD_ABORT                            = 0x0006;
  public static final short   XCAD_REMOTE_BUSY                      = 0x0007;
  public static final short   XCAD_MODEM_BUSY                       = 0x0008;
  public static final short   XCAD_NO_TONE                          = 0x0009;
  public static final short   XCAD_NO_ANSWER                        = 0x000A;
  public static final short   XCAD_DIAL_TONE_ERROR                  = 0x000B;


  public static final short   XCAD_NOT_STORED                       = 0x000D;

  public static final short   XCAD_INCOMING_CALL                    = 0x0012;
  public static final short   XCAD_DELAYED_CALL                     = 0x0013;

  public static final short   XCAD_HOT_RESULT_INT                   = 0x001E;
  public static final short   XCAD_8273_COMMAND_ERR                 = 0x0020;
  public static final short   XCAD_8273_RESULT_TIM                  = 0x0021;

  public static final short   XCAD_UNKNOWN_MODEM_MSG                = 0x0023;

  public static final short   XCAD_RCV_CRC_ERROR                    = 0x0025;
  public static final short   XCAD_RCV_DMA_OVERRUN                  = 0x0026;
  public static final short   XCAD_RCV_MEM_BFR_OFLOW                = 0x0027;
  public static final short   XCAD_RCV_CD_FAILURE                   = 0x0028;
  public static final short   XCAD_RCV_INT_OVERRUN                  = 0x0029;
  public static final short   XCAD_XMIT_DIAL_ST_ERR                 = 0x002A;
  /**
   * The dialer codes run without a gap from 0x0030 to 0x0043. That is exactly the range
   * XCAD_DIR_UPDATE_ERR through XCAD_PPP_UNKNOWN_ACTION covers below, so each value in it names
   * two constants.
   */
  public static final short   XCAD_DIALER_DID_NOT_OPEN_SERIAL_PORT      = 0x0030;
  public static final short   XCAD_DIALER_DID_NOT_INITIALIZE_MODEM      = 0x0031;
  public static final short   XCAD_DIALER_DID_NOT_DIAL_PHONE            = 0x0032;
  public static final short   XCAD_DIALER_DID_NOT_GET_DIAL_TONE         = 0x0033;
  public static final short   XCAD_DIALER_INCORRECT_ACCOUNT_OR_ID       = 0x0034;
  public static final short   XCAD_DIALER_INCORRECT_PASSWORD            = 0x0035;
  public static final short   XCAD_DIALER_EXPIRED_PASSWORD              = 0x0036;
  public static final short   XCAD_DIALER_EXPIRED_USER_ID               = 0x0037;
  public static final short   XCAD_DIALER_INCORRECT_NEW_PASSWORD        = 0x0038;
  public static final short   XCAD_DIALER_REVOKED_PASSWORD              = 0x0039;
  public static final short   XCAD_DIALER_CANNOT_CHANGE_PASSWORD        = 0x003A;
  public static final short   XCAD_DIALER_CANNOT_AUTHENTICATE           = 0x003B;
  public static final short   XCAD_DIALER_COUNTRY_NOT_ALLOWED           = 0x003C;
  public static final short   XCAD_DIALER_LOGIN_TIME_EXPIRED            = 0x003D;
  public static final short   XCAD_DIALER_LOGIN_ERROR                   = 0x003E;
  public static final short   XCAD_DIALER_INCORRECT_SERVICE             = 0x003F;
  public static final short   XCAD_DIALER_ACCOUNT_NOT_ALLOWED           = 0x0040;
  public static final short   XCAD_DIAL_FAILURE                         = 0x0041;
  public static final short   XCAD_DIALER_NOT_CONFIGURED               = 0x0042;
  public static final short   XCAD_NO_ROUTES                            = 0x0043;


  /**
   * XCAD_LOG_OK has the value 0, as XCAD_OK, XCAD_QS_OK and XCAD_HU_OK do, so a success test
   * against any one of them also accepts the others.
   */
  public static final short   XCAD_LOG_OK                           = 0x0000;
  public static final short   XCAD_BAD_LENGTH                       = 0x0002;

  /**
   * 0x001F falls between XCAD_HOT_RESULT_INT (0x001E) and XCAD_8273_COMMAND_ERR (0x0020). Likewise
   * 0x0022, 0x0024 and 0x002B to 0x002F fill unused slots around the dial results above, so these
   * codes do not collide with them.
   */
  public static final short   XCAD_NO_IO_PORT_ACCESS                = 0x001F;

  public static final short   XCAD_IO_ACCESS_ERROR                  = 0x0022;
  public static final short   XCAD_INTERNAL_ERROR                   = 0x0024;
  public static final short   XCAD_BAD_POINTER                      = 0x002B;
  public static final short   XCAD_NO_STORAGE                       = 0x002C;

  public static final short   XCAD_CAD_INVALID_SYSRC                = 0x002D;
  public static final short   XCAD_CODE_ERROR                       = 0x002E;
  public static final short   XCAD_GET_INFO_ERROR                   = 0x002F;
  public static final short   XCAD_DIR_UPDATE_ERR                   = 0x0030;
  public static final short   XCAD_ACT_RETAIN_LINK_ERR              = 0x0031;
  public static final short   XCAD_UPDATE_DIR_START_ERR             = 0x0032;
  public static final short   XCAD_CONVERT_ERR                      = 0x0033;
  public static final short   XCAD_BAD_CRC_PTR                      = 0x0034;
  public static final short   XCAD_REQ_SEM_ERR                      = 0x0035;
  public static final short   XCAD_OPEN_SEM_ERR                     = 0x0036;
  public static final short   XCAD_REL_SEM_ERR                      = 0x0037;
  public static final short   XCAD_CLOSE_SEM_ERR                    = 0x0038;
  public static final short   XCAD_CREATE_SEM_ERR                   = 0x0039;
  public static final short   XCAD_GET_CM_DATA_ERR                  = 0x003A;
  public static final short   XCAD_ACCT_DATA_ERR                    = 0x003B;
  public static final short   XCAD_TCPDIAL_EXE_PGM_ERROR            = 0x003C;
  public static final short   XCAD_DIAL_ERR                         = 0x003D;
  public static final short   XCAD_BAD_LINK_TYPE                    = 0x003E;
  public static final short   XCAD_QUERY_FILE_LOC_ERROR             = 0x003F;
  public static final short   XCAD_FILE_OPEN_ERROR                  = 0x0040;
  public static final short   XCAD_DATA_FILE_ERROR                  = 0x0041;
  public static final short   XCAD_PPP_EXE_PGM_ERROR                = 0x0042;
  public static final short   XCAD_PPP_UNKNOWN_ACTION               = 0x0043;
  /**
   * XCAD_PINGABLE (0x0050) and the 0x0060 and 0x0061 codes sit above every value from 0x0001 to
   * 0x0043 used earlier in this file.
   */
  public static final short   XCAD_PINGABLE                         = 0x0050;
  public static final short   XCAD_INVALID_CC                       = 0x0060;
  public static final short   XCAD_GET_CC_ERROR                     = 0x0061;


  // Dial stream request reject reasons

  public static final short   XCAD_INVALID_DIAL_CMD                 = 0x0005;
  /**
   * Reject reasons reuse return-code values too. XCAD_INVALID_DIAL_CMD is 0x0005, the same as
   * XCAD_MAYBE_BUSY. 0x000C and 0x000E through 0x0011 fill the gaps between XCAD_DIAL_TONE_ERROR
   * (0x000B), XCAD_NOT_STORED (0x000D) and XCAD_INCOMING_CALL (0x0012).
   */
  public static final short   XCAD_FORBIDDEN_CALL                   = 0x000C;
  public static final short   XCAD_INV_COMMAND                      = 0x000E;
  public static final short   XCAD_INV_MSG_SYNTAX                   = 0x000F;
  public static final short   XCAD_INV_PARM_SYNTAX                  = 0x0010;
  public static final short   XCAD_INV_PARM_VALUE                   = 0x0011;


  // QMS codes

  public static final short   XCAD_QS_OK                           = 0x0000;
  /**
   * The QMS codes start at 0x00C8 (decimal 200), above every value in the earlier groups, the
   * highest of which is 0x0061.
   */
  public static final short   XCAD_QS_NO_PORT_ACCESS               = 0x00C8;
  public static final short   XCAD_QS_CODE_ERROR                   = 0x00CA;
  public static final short   XCAD_QS_SDLC_NOT_INIT              = 0x00CB;
  public static final short   XCAD_QS_SIM_ERR                    = 0x00CC;

  /**
   * XCAD_QS_IN_USE takes 0x00C9, the slot left between XCAD_QS_NO_PORT_ACCESS and
   * XCAD_QS_CODE_ERROR.
   */
  public static final short   XCAD_QS_IN_USE                     = 0x00C9;
  public static final short   XCAD_QS_NO_CARD                    = 0x00CC;
  public static final short   XCAD_QS_IN_USE_RETAIN       = 0x00CD;
  public static final short   XCAD_QS_IN_USE_DATABANK    = 0x00CE;

  // HU codes


  public static final short   XCAD_HU_OK                              = 0x0000;
  /**
   * The HU values 0x0067 and 0x0068 sit between 0x0066 and 0x0069, used by the XCAD_ACSMGT codes
   * below. Together with those codes they form one run from 0x0064 to 0x0069 in which no value
   * repeats.
   */
  public static final short   XCAD_HU_BAD_PARM                        = 0x0067;
  public static final short   XCAD_HU_CALLED                          = 0x0068;

  public static final short   XCAD_DOSALLOCSEG_ERROR            = 0x0064;
  public static final short   XCAD_ACSMGT_DPLY_ERROR     = 0x0065;
  public static final short   XCAD_ACSMGT_DLLINK_ERROR   = 0x0066;
  public static final short   XCAD_ACSMGT_ALINK_ERROR    = 0x0069;

  /**
   * These continue past that run at 0x0070 to 0x0072, decimal 112 to 114.
   */
  public static final short   XCAD_BAD_LINK_NAME_PTR      = 0x0070;
  public static final short   XCAD_BAD_LINK_NAME_LEN      = 0x0071;
  public static final short   XCAD_TCPDIAL_HANGUP_ERROR   = 0x0072;
}
