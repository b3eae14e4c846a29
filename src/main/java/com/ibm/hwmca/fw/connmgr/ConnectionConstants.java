package com.ibm.hwmca.fw.connmgr;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.system.CommonSystem;

/**
 * Constant values that are referenced by connection classes.
 */
public interface ConnectionConstants {

  /** Timeout for client socket, in milliseconds. */
  public static final int CLIENT_TIMEOUT = 30000;

  /** Timeout for server socket, in milliseconds. */
  public static final int SERVER_TIMEOUT = 30000;

  /** Request type for a single connection. */
  public static final int SINGLE_CONNECTION_REQUEST = 0;

  /** Request type for opening a multiple connection group. */
  public static final int MULTI_CONNECTION_REQUEST = 1;

  /** Request type for adding a connection to a multiple connection group. */
  public static final int ADD_CONNECTION_REQUEST = 2;

  /** Request type for closing a multiple connection group. */
  public static final int CLOSE_GROUP_REQUEST = 3;

  /** Request type for verifying the user/password. */
  public static final int VERIFY_CONNECTION_REQUEST = 4;

  /** Request type for verifying the user/password and establishing a context. */
  public static final int INITIAL_CONNECTION_REQUEST = 5;

  /** The name of the cipher suite to be used to authenticate with. */
  public static final String AUTHENTICATING_CIPHER_SUITE =
    "SSL_IBM_DH_EKE_EXPORT_WITH_RC4_40_MD5";

  /** Used to look up the Connection factory. */
  public static final String TASKLET_CONNECTION =  "tasklet";

  /** Loopback tasklet connection name. */
  public static final String TASKLET_LOOPBACK_CONNECTION =  "tasklet_LoopBack";

  /** Used to look up the FCS Connection factory. */
  public static final String FCS_CONNECTION = "fcs";

  /** HMC port. */
  public static final int HMC_PORT = 9920;

  /** User port. */
  public static final int USER_PORT = 9940;

  /** default logon id. */
  public static final String LOGON_USERID = "logonuser";

  /** password for the default logon id (after hashing). */
  public static final byte[] LOGON_PASSWORD =
    CommonSystem.getCommonSystem().hashPassword("logonpassword");

  /** context password (after hashing). */
  public static final byte[] CONTEXT_PASSWORD =
    CommonSystem.getCommonSystem().hashPassword("contextpassword");

  /** Trace levels TEST */
  public static final String TRACE_MASKT = "HSSLCONT";
  /** Trace levels FAIL */
  public static final String TRACE_MASKF = "HSSLCONF";
  /** Trace levels DATA */
  public static final String TRACE_MASKD = "HSSLCOND";

  /** max number of consecutive failed-logon attempt. */
  public static final int MAX_CONSECUTIVE_FAILED_LOGONS = 3;

  /** name of the connection handler thread: */
  public static final String CONNECTION_THREAD_NAME = "Connection Handler";
  /** name of the user server thread: */
  public static final String USER_SERVER_THREAD_NAME = "User Connection Server";
  /** name of the hmc server thread: */
  public static final String HMC_SERVER_THREAD_NAME = "HMC Connection Server";

  /** Connection error log info: */
  public static final FrameworkClassLogInfo LOGINFO =
    new FrameworkClassLogInfo((byte) 85, "Logon");
  /** error id: */
  public static final short INTERNAL_ERROR          = (short)0x0830;
  /** error id: */
  public static final short SERVER_ACCEPT_ERROR     = (short)0x0831;
  /** error id: */
  public static final short IO_ERROR                = (short)0x0832;

} // ConnectionConstants
