package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.fw.bridge.NativeBridge;
import com.ibm.hwmca.fw.bridge.NativeBridgeException;

import java.io.IOException;

/**
 * This class provides methods which a Java program can use to invoke the
 * following native functions: FTP GET, PUT, DELETE, NLST and DIR. It
 * communicates with the actual functions through the
 * com.ibm.hwmca.fw.bridge.NativeBridge.
 */
public class FTP {

   // Home directory (in the file system) for temporary FTP files for a guest.
   public static final String FTP_GUEST_ROOT_DIRECTORY = "/console/ftp/";

   // Write types (how to write the local file used by GET and NLST)
   public static final int FTP_WRITE_TYPE_APPEND    = 1; // Append to file
   /**
    * Only get passes the write type on, boxed as an Integer and unchecked here. If the native side
    * rejects it with component code 6, the caller sees ERROR_INVALID_PARAMETER.
    */
   public static final int FTP_WRITE_TYPE_OVERWRITE = 2; // Overwrite the file

   // The value to use to specify transfer type ASCII for the FTP
   public static final int FTP_TRANSFER_TYPE_ASCII = 1;
   /**
    * Transfer types reach the native GET and PUT functions unchecked. A value rejected with
    * component code 7 surfaces as ERROR_INVALID_PARAMETER.
    */
   public static final int FTP_TRANSFER_TYPE_IMAGE = 2;

   // Alternative names for the transfer types above.
   public static final int FTP_TRANSFER_TYPE_TEXT   = FTP_TRANSFER_TYPE_ASCII;
   /**
    * The aliases share the numeric values, so TEXT and ASCII, and BINARY and IMAGE, are
    * interchangeable to the native side.
    */
   public static final int FTP_TRANSFER_TYPE_BINARY = FTP_TRANSFER_TYPE_IMAGE;

   // The name of the native module to be loaded
   private static final String FTPUTILS_LIBRARY_NAME = "actzftputils";

   // The name of the main in the native program
   private static final String NATIVE_BRIDGE_MAIN_PROGRAM = "actzNativeBridgeMain";

   // The names of the functions in the native program
   private static final String NATIVE_BRIDGE_DELETE_FUNCTION = "java_ftp_delete";
   private static final String NATIVE_BRIDGE_DIR_FUNCTION    = "java_ftp_dir";
   private static final String NATIVE_BRIDGE_NLST_FUNCTION   = "java_ftp_nlst";
   private static final String NATIVE_BRIDGE_GET_FUNCTION    = "java_ftp_get";
   private static final String NATIVE_BRIDGE_PUT_FUNCTION    = "java_ftp_put";

   // The add, set password and remove guest functions
   private static final String NATIVE_BRIDGE_ADD_GUEST_USER_FUNCTION = "java_ftp_add_guest_user";
   private static final String NATIVE_BRIDGE_SET_GUEST_USER_PASSWORD_FUNCTION = "java_ftp_set_guest_user_password";
   private static final String NATIVE_BRIDGE_REMOVE_GUEST_USER_FUNCTION = "java_ftp_remove_guest_user";


   // The failure return codes
   private static final int FTP_ERR_PARM_HOSTPORT        = 1;
   private static final int FTP_ERR_PARM_USERID          = 2;
   private static final int FTP_ERR_PARM_PASSWORD        = 3;
   private static final int FTP_ERR_PARM_LOCAL_FILENAME  = 4;
   private static final int FTP_ERR_PARM_REMOTE_FILENAME = 5;
   private static final int FTP_ERR_PARM_WRITE_TYPE      = 6;
   private static final int FTP_ERR_PARM_TRANSFER_TYPE   = 7;

   // Home directory parameter error
   private static final int FTP_ERR_PARM_HOME_DIRECTORY  = 8;

   /**
    * Like the parameter codes above, these values must equal the component return codes set by the
    * native program, and they are matched only when the system return code is 2.
    */
   private static final int FTP_ERR_CONNECT = 9;
   private static final int FTP_ERR_LOGIN   = 10;
   private static final int FTP_ERR_GET     = 11;
   private static final int FTP_ERR_PUT     = 12;
   private static final int FTP_ERR_DELETE  = 13;
   private static final int FTP_ERR_DIR     = 14;
   private static final int FTP_ERR_NLST    = 15;

   /**
    * Codes 16 to 21 all map to ERROR_SYSTEM_CALL, and 22 alone maps to ERROR_EXTERNAL_PROGRAM. A
    * new native code must also be added to the switch in handleNativeBridgeException, or it is
    * reported as ERROR_INTERNAL.
    */
   private static final int FTP_SPAWN_FAILED                 = 16;
   private static final int FTP_CHILD_SIGNAL_EXIT            = 17;
   private static final int FTP_WAITPID_FAILED               = 18;
   private static final int FTP_FILE_ACTIONS_ADDCLOSE_FAILED = 19;
   private static final int FTP_FILE_ACTIONS_INIT_FAILED     = 20;
   private static final int FTP_SPAWNING_PROGRAM_ERROR       = 21;
   private static final int FTP_EXTERNAL_PROGRAM_ERROR       = 22;

   private static final String TRACE_MASKT = "XREMFTPT";	// for trace
   private static final String TRACE_MASKF = "XREMFTPF";	// for minimum debug
   private static final String TRACE_MASKD = "XREMFTPD";	// for flow level debug

   /**
    * This method is used by the FTP server program. It will add a guest user
    * to the FTP configuration so that the guest user can access the FTP server.
    *
    * @param userid The userid of the guest user
    * @param password The initial password of the guest user
    * @param homeDirectory The home directory of the guest user, in the file system
    *
    */
   public static void addFTPGuestUser(String userid, String password, String homeDirectory) throws FTPException {

      // Trace the entry to this method.
      Trace.trace(TRACE_MASKT, "-> addFTPGuestUser");

      // Create the native process parameters
      NativeProcessParameters parms = new NativeProcessParameters(NATIVE_BRIDGE_MAIN_PROGRAM);

      // Create the array of invocation parameters
      Object[] args = { userid, password, homeDirectory };

      // Send a message to the trace log.
      Trace.trace(TRACE_MASKF, "FTP.addFTPGuestUser() about to call invokeNativeFunction() for function=" + NATIVE_BRIDGE_ADD_GUEST_USER_FUNCTION + ", userid=" + userid + ", homeDirectory=" + homeDirectory);
      // Only a mask is traced for the password, and only under the flow-level debug mask. The
      // password itself is never passed to the trace.
      Trace.trace(TRACE_MASKD, "password=********");

      // The native function reads args by position: userid, password, home directory. Reordering
      // the array changes what it receives.
      try {
         // The function name is a plain string looked up in the FTPUTILS_LIBRARY_NAME module. A
         // mismatch with the native side shows up only when this call runs.
         NativeBridge.invokeNativeFunction(parms, FTPUTILS_LIBRARY_NAME, NATIVE_BRIDGE_ADD_GUEST_USER_FUNCTION, args);

      } catch (IOException ioe) {
         // An IOException becomes ERROR_IO directly. The logged flag is not set on this path.
         throw new FTPException(FTPException.ERROR_IO, ioe);

      } catch (NativeBridgeException nbe) {
         // handleNativeBridgeException always throws, so the exit trace below is skipped on any
         // bridge failure.
         handleNativeBridgeException(nbe);
      }

      // Trace the exit from this method.
      Trace.trace(TRACE_MASKT, "<- addFTPGuestUser");
   }

   /**
    * This method is used by the FTP server program. It will set the new
    * password for an existing guest user.
    *
    * @param userid The userid of the guest user
    * @param password The new password to set
    *
    */
   public static void setFTPGuestUserPassword(String userid, String password) throws FTPException {

      // Trace the entry to this method.
      Trace.trace(TRACE_MASKT, "-> setFTPGuestUserPassword");

      // Create the native process parameters
      NativeProcessParameters parms = new NativeProcessParameters(NATIVE_BRIDGE_MAIN_PROGRAM);

      // Create the array of invocation parameters
      Object[] args = { userid, password };

      // Send a message to the trace log.
      Trace.trace(TRACE_MASKF, "FTP.setFTPGuestUserPassword() about to call invokeNativeFunction() for function=" + NATIVE_BRIDGE_SET_GUEST_USER_PASSWORD_FUNCTION + ", userid=" + userid);
      // The new password is kept out of the trace, just as in addFTPGuestUser.
      Trace.trace(TRACE_MASKD, "password=********");

      // Argument order is userid, then password; the native side reads them by position.
      try {
         NativeBridge.invokeNativeFunction(parms, FTPUTILS_LIBRARY_NAME, NATIVE_BRIDGE_SET_GUEST_USER_PASSWORD_FUNCTION, args);

      } catch (IOException ioe) {
         throw new FTPException(FTPException.ERROR_IO, ioe);

      } catch (NativeBridgeException nbe) {
         handleNativeBridgeException(nbe);
      }

      // Trace the exit from this method.
      Trace.trace(TRACE_MASKT, "<- setFTPGuestUserPassword");
   }

   /**
    * This method is used by the FTP server program. It will remove an
    * existing guest user.
    *
    * @param userid The userid of the guest user whose remotion is
    *        desired
    *
    */
   public static void removeFTPGuestUser(String userid) throws FTPException {

      // Trace the entry to this method.
      Trace.trace(TRACE_MASKT, "-> removeFTPGuestUser");

      // Create the native process parameters
      NativeProcessParameters parms = new NativeProcessParameters(NATIVE_BRIDGE_MAIN_PROGRAM);

      // Create the array of invocation parameters
      Object[] args = { userid };

      // Send a message to the trace log.
      Trace.trace(TRACE_MASKF, "FTP.removeFTPGuestUser() about to call invokeNativeFunction() for function=" + NATIVE_BRIDGE_REMOVE_GUEST_USER_FUNCTION + ", userid=" + userid);

      // Only the userid is passed, so there is no password to mask in the trace.
      try {
         NativeBridge.invokeNativeFunction(parms, FTPUTILS_LIBRARY_NAME, NATIVE_BRIDGE_REMOVE_GUEST_USER_FUNCTION, args);

      } catch (IOException ioe) {
         throw new FTPException(FTPException.ERROR_IO, ioe);

      } catch (NativeBridgeException nbe) {
         handleNativeBridgeException(nbe);
      }

      // Trace the exit from this method.
      Trace.trace(TRACE_MASKT, "<- removeFTPGuestUser");
   }

   /**
    * This method is used to delete a file from a host using FTP.
    *
    * @param hostPort The domain name or IP address of the FTP host. Port number
    * might be specified.
    *
    * @param userid The userid that the connection will be established with.
    *
    * @param password The password for the above userid.
    *
    * @param remoteFilename The file to be deleted in the file system on the FTP host.
    *
    * @throws FTPException An error occured trying to delete the file. This exception
    * will contain more detail data which may be useful in fully determining the
    * error.
    */
   public static void delete(String hostPort,
                             String userid,
                             String password,
                             String remoteFilename) throws FTPException {

      // Trace the entry to this method.
      Trace.trace(TRACE_MASKT, "-> delete");

      // Create the native process parameters
      NativeProcessParameters parms = new NativeProcessParameters(NATIVE_BRIDGE_MAIN_PROGRAM);

      // Create the array of invocation parameters
      Object[] args = { hostPort, userid, password, remoteFilename };

      // Send a message to the trace log.
      Trace.trace(TRACE_MASKF, "FTP.delete() about to call invokeNativeFunction() for function=" + NATIVE_BRIDGE_DELETE_FUNCTION + ", userid=" + userid + ", remoteFilename=" + remoteFilename);
      Trace.trace(TRACE_MASKD, "password=********");

      // Argument order is host and port, userid, password, remote file. The same first three
      // entries lead the args of every transfer function.
      try {
         NativeBridge.invokeNativeFunction(parms, FTPUTILS_LIBRARY_NAME, NATIVE_BRIDGE_DELETE_FUNCTION, args);

      } catch (IOException ioe) {
         throw new FTPException(FTPException.ERROR_IO, ioe);

      } catch (NativeBridgeException nbe) {
         handleNativeBridgeException(nbe);
      }

      // Trace the exit from this method.
      Trace.trace(TRACE_MASKT, "<- delete");
   }

   /**
    * This method is used to perform an FTP DIR function.
    *
    * @param hostPort The domain name or IP address of the FTP host. Port number
    * might be specified.
    *
    * @param userid The userid that the connection will be established with.
    *
    * @param password The password for the above userid.
    *
    *
    * @param localOutputFilename The short filename that will hold the results
    * of the dir command.
    *
    * @param remoteFilename The file or directory to be listed on the FTP host.
    *
    * @throws FTPException An error occured trying to perform the FTP operation.
    * This exception will contain more detail data which may be useful in fully
    * determining the error.
    */
   public static void dir(String hostPort,
                          String userid,
                          String password,
                          String localOutputFilename,
                          String remoteFilename) throws FTPException {

      // Trace the entry to this method.
      Trace.trace(TRACE_MASKT, "-> dir");

      // Create the native process parameters
      NativeProcessParameters parms = new NativeProcessParameters(NATIVE_BRIDGE_MAIN_PROGRAM);

      //Create the array of invocation parameters
      Object[] args = { hostPort, userid, password, localOutputFilename, remoteFilename };

      // Send a message to the trace log.
      Trace.trace(TRACE_MASKF, "FTP.dir() about to call invokeNativeFunction() for function=" + NATIVE_BRIDGE_DIR_FUNCTION + ", userid=" + userid + ", localOutputFilename=" + localOutputFilename + ", remoteFilename=" + remoteFilename);
      // dir and nlst build identical argument arrays and differ only in the native function they
      // call.
      Trace.trace(TRACE_MASKD, "password=********");

      try {
         NativeBridge.invokeNativeFunction(parms, FTPUTILS_LIBRARY_NAME, NATIVE_BRIDGE_DIR_FUNCTION, args);

      } catch (IOException ioe) {
         throw new FTPException(FTPException.ERROR_IO, ioe);

      } catch (NativeBridgeException nbe) {
         handleNativeBridgeException(nbe);
      }

      // Trace the exit from this method.
      Trace.trace(TRACE_MASKT, "<- dir");
   }

   /**
    * This method is used to perform an FTP NLST function.
    *
    * @param hostPort The domain name or IP address of the FTP host. Port number
    * might be specified.
    *
    * @param userid The userid that the connection will be established with.
    *
    * @param password The password for the above userid.
    *
    *
    * @param localOutputFilename The short filename that will hold the results
    * of the nlst command.
    *
    * @param remoteFilename The file or directory to be listed on the FTP host.
    *
    * @throws FTPException An error occured trying to perform the FTP operation.
    * This exception will contain more detail data which may be useful in fully
    * determining the error.
    */
   public static void nlst(String hostPort,
                           String userid,
                           String password,
                           String localOutputFilename,
                           String remoteFilename) throws FTPException {

      // Trace the entry to this method.
      Trace.trace(TRACE_MASKT, "-> nlst");

      // Create the native process parameters
      NativeProcessParameters parms = new NativeProcessParameters(NATIVE_BRIDGE_MAIN_PROGRAM);

      //Create the array of invocation parameters
      Object[] args = { hostPort, userid, password, localOutputFilename, remoteFilename };

      // Send a message to the trace log.
      Trace.trace(TRACE_MASKF, "FTP.nlst() about to call invokeNativeFunction() for function=" + NATIVE_BRIDGE_NLST_FUNCTION + ", userid=" + userid + ", localOutputFilename=" + localOutputFilename + ", remoteFilename=" + remoteFilename);
      // Same masking rule as dir: the password never appears in the trace output.
      Trace.trace(TRACE_MASKD, "password=********");

      try {
         NativeBridge.invokeNativeFunction(parms, FTPUTILS_LIBRARY_NAME, NATIVE_BRIDGE_NLST_FUNCTION, args);

      } catch (IOException ioe) {
         throw new FTPException(FTPException.ERROR_IO, ioe);

      } catch (NativeBridgeException nbe) {
         handleNativeBridgeException(nbe);
      }

      // Trace the exit from this method.
      Trace.trace(TRACE_MASKT, "<- nlst");
   }

   /**
    * This method is used to perform an FTP GET.
    *
    * @param hostPort The domain name or IP address of the FTP host. Port number
    * might be specified.
    *
    * @param userid The userid that the connection will be established with.
    *
    * @param password The password for the above userid.
    *
    *
    * @param localFilename The short filename that will be copied to.
    *
    * @param remoteFilename The file to be fetched in the file system on the FTP host.
    *
    * @param writeType Indicates how to write to the local file. The options are
    * append or overwrite. The write type should be one of the FTP_WRITE_TYPE_*
    * values.
    *
    * @param transferType Indicates what type of transfer will be done. Values are
    * text and binary.
    *
    *
    * @throws FTPException An error occured trying to perform the FTP operation.
    * This exception will contain more detail data which may be useful in fully
    * determining the error.
    */
   public static void get(String hostPort,
                          String userid,
                          String password,
                          String localFilename,
                          String remoteFilename,
                          int writeType,
                          int transferType) throws FTPException {

      // Trace the entry to this method.
      Trace.trace(TRACE_MASKT, "-> get");

      // Create the native process parameters
      NativeProcessParameters parms = new NativeProcessParameters(NATIVE_BRIDGE_MAIN_PROGRAM);

      // Create the array of invocation parameters
      Object[] args = { hostPort, userid, password, localFilename, remoteFilename, new Integer(writeType), new Integer(transferType) };

      // Send a message to the trace log.
      Trace.trace(TRACE_MASKF, "FTP.get() about to call invokeNativeFunction() for function=" + NATIVE_BRIDGE_GET_FUNCTION + ", userid=" + userid + ", localFilename=" + localFilename + ", remoteFilename=" + remoteFilename + ", writeType=" + writeType + ", transferType=" + transferType);
      // writeType and transferType are boxed because args is an Object array. Neither is
      // range-checked before the native call.
      Trace.trace(TRACE_MASKD, "password=********");

      try {
         NativeBridge.invokeNativeFunction(parms, FTPUTILS_LIBRARY_NAME, NATIVE_BRIDGE_GET_FUNCTION, args);

      } catch (IOException ioe) {
         throw new FTPException(FTPException.ERROR_IO, ioe);

      } catch (NativeBridgeException nbe) {
         // As in every caller, an unmapped native failure still arrives here as an FTPException
         // with a reason code.
         handleNativeBridgeException(nbe);
      }

      // Trace the exit from this method.
      Trace.trace(TRACE_MASKT, "<- get");
   }

   /**
    * This method is used to perform an FTP PUT.
    *
    * @param hostPort The domain name or IP address of the FTP host. Port number
    * might be specified.
    *
    * @param userid The userid that the connection will be established with.
    *
    * @param password The password for the above userid.
    *
    *
    * @param localFilename The short filename that will be put.
    *
    * @param remoteFilename The name to be used in the file system on the FTP host.
    *
    * @param transferType Indicates what type of transfer will be done. Values are
    * text and binary.
    *
    * @throws FTPException An error occured trying to put the file. This exception
    * will contain more detail data which may be useful in fully determining the
    * error.
    */
   public static void put(String hostPort,
                          String userid,
                          String password,
                          String localFilename,
                          String remoteFilename,
                          int transferType) throws FTPException {

      // Trace the entry to this method.
      Trace.trace(TRACE_MASKT, "-> put");

      // Create the native process parameters
      NativeProcessParameters parms = new NativeProcessParameters(NATIVE_BRIDGE_MAIN_PROGRAM);

      //Create the array of invocation parameters
      Object[] args = { hostPort, userid, password, localFilename, remoteFilename, new Integer(transferType) };

      // Send a message to the trace log.
      Trace.trace(TRACE_MASKF, "FTP.put() about to call invokeNativeFunction() for function=" + NATIVE_BRIDGE_PUT_FUNCTION + ", userid=" + userid + ", localFilename=" + localFilename + ", remoteFilename=" + remoteFilename + ", transferType=" + transferType);
      // put takes no write type, so its array has six entries against seven for get, ending with
      // transferType.
      Trace.trace(TRACE_MASKD, "password=********");

      try {
         NativeBridge.invokeNativeFunction(parms, FTPUTILS_LIBRARY_NAME, NATIVE_BRIDGE_PUT_FUNCTION, args);

      } catch (IOException ioe) {
         throw new FTPException(FTPException.ERROR_IO, ioe);

      } catch (NativeBridgeException nbe) {
         handleNativeBridgeException(nbe);
      }

      // Trace the exit from this method.
      Trace.trace(TRACE_MASKT, "<- put");
   }

   /**
    *
    * This method is used to take an NativeBridgeException and wrap it with
    * a corresponding FTPException. The reason code of the FTPException is
    * determined by looking at the NativeBridgeException's return codes.
    *
    * @param nbe The NativeBridge exception to examine.
    *
    * @throws FTPException Thrown with an error code that corresponds to the system
    * or component return code that is stored in the NativeBridge exception.
    */
   private static void handleNativeBridgeException(NativeBridgeException nbe) throws FTPException {

      // Every branch below assigns a reason code, so the initial 0 never reaches the thrown
      // exception.
      int ftpExceptionReasonCode = 0;
      // Only system return codes 8 and 12 set this flag, and it is copied into the exception
      // below. Every other path, including a missing return code, leaves it false.
      boolean isLogged = false;

      // The bridge error code is only traced and has no effect on the reason code chosen below.
      int nativeBridgeErrorCode = nbe.getErrorCode();
      Trace.trace(TRACE_MASKF, "Native bridge error code = " + nativeBridgeErrorCode);

      // Without return codes, the failure lies in the native bridge itself.
      if (nbe.areReturnCodesSet()) {

         // Get the system and component return codes.
         int systemReturnCode = nbe.getSystemReturnCode();
         int componentReturnCode = nbe.getComponentReturnCode();

         Trace.trace(TRACE_MASKF, "System return code = " + systemReturnCode + "; component return code = " + componentReturnCode );

         // A system return code of 2 means the native program reported the
         // error through its component return code.
         if (systemReturnCode == NativeBridgeException.XPCE_COMPONENT_RC_SET) {

            // Component codes are read only under system return code 2. For example, component 9
            // gives ERROR_CONNECT (2) and an unlisted component such as 30 gives ERROR_INTERNAL
            // (5).
            switch (componentReturnCode) {

               case FTP_ERR_PARM_HOSTPORT:        // Parameter error
               case FTP_ERR_PARM_USERID:          // Parameter error
               case FTP_ERR_PARM_PASSWORD:        // Parameter error
               case FTP_ERR_PARM_LOCAL_FILENAME:  // Parameter error
               case FTP_ERR_PARM_REMOTE_FILENAME: // Parameter error
               case FTP_ERR_PARM_WRITE_TYPE:      // Parameter error
               case FTP_ERR_PARM_TRANSFER_TYPE:   // Parameter error
               case FTP_ERR_PARM_HOME_DIRECTORY:  // Parameter error
                  ftpExceptionReasonCode = FTPException.ERROR_INVALID_PARAMETER;
                  break;

               case FTP_ERR_CONNECT:
                  ftpExceptionReasonCode = FTPException.ERROR_CONNECT;
                  break;

               case FTP_ERR_LOGIN:
                  ftpExceptionReasonCode = FTPException.ERROR_LOGIN;
                  break;

               case FTP_ERR_GET:    // FTP library call
               case FTP_ERR_PUT:    // FTP library call
               case FTP_ERR_DELETE: // FTP library call
               case FTP_ERR_DIR:    // FTP library call
               case FTP_ERR_NLST:   // FTP library call
                  ftpExceptionReasonCode = FTPException.ERROR_FTP_OPERATION_FAILED;
                  break;

               case FTP_SPAWN_FAILED:                 // System call
               case FTP_CHILD_SIGNAL_EXIT:            // System call
               case FTP_WAITPID_FAILED:               // System call
               case FTP_FILE_ACTIONS_ADDCLOSE_FAILED: // System call
               case FTP_FILE_ACTIONS_INIT_FAILED:     // System call
               case FTP_SPAWNING_PROGRAM_ERROR:       // System call
                  ftpExceptionReasonCode = FTPException.ERROR_SYSTEM_CALL;
                  break;

               case FTP_EXTERNAL_PROGRAM_ERROR:
                  ftpExceptionReasonCode = FTPException.ERROR_EXTERNAL_PROGRAM;
                  break;

               default:
                  // Unexpected component return code: report an internal error.
                  ftpExceptionReasonCode = FTPException.ERROR_INTERNAL;
            }

         } else {
            // Map the other known system return codes.
            switch (systemReturnCode) {
               case NativeBridgeException.XPCE_COMP_RC_ADDR_ERR:
                  ftpExceptionReasonCode = FTPException.ERROR_COMP_RC_ADDR_ERR;
                  break;

               case NativeBridgeException.XPCE_MESSAGE_ISSUED:
                  ftpExceptionReasonCode = FTPException.ERROR_MESSAGE_ISSUED;
                  break;

               case NativeBridgeException.XPCE_LOG_ISSUED:
                  ftpExceptionReasonCode = FTPException.ERROR_LOG_ISSUED;
                  isLogged = true;
                  break;

               case NativeBridgeException.XPCE_MESSAGE_AND_LOG:
                  ftpExceptionReasonCode = FTPException.ERROR_MESSAGE_AND_LOG;
                  isLogged = true;
                  break;

               // Any system return code other than 1, 2, 4, 8 or 12 becomes ERROR_INTERNAL, the
               // same as an unknown component code.
               default:
                  ftpExceptionReasonCode = FTPException.ERROR_INTERNAL;
                  break;
            }
         }

      } else {
         // Without return codes there is no FTP-specific result to map, so the failure is reported
         // as ERROR_NATIVE_BRIDGE.
         ftpExceptionReasonCode = FTPException.ERROR_NATIVE_BRIDGE;
      }

      // Create the exception. The message and the exception will come from
      // the native bridge exception.
      FTPException ftpe = new FTPException(ftpExceptionReasonCode, nbe);

      // Initialize the isAlreadyLogged field.
      ftpe.setLogged(isLogged);

      // This method never returns normally. Every caller relies on that: its exit trace after the
      // catch block runs only when the native call succeeded.
      throw ftpe;
   }

} // end class
