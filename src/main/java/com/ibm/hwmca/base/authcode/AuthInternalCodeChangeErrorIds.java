/*
 * Shared log identity and error codes for the authorization-change classes, which get them by
 * implementing this interface. LOGINFO is passed to every FrameworkLog entry they create, and each
 * short code marks the place a failure was seen. The app and bean use the 0x090x codes, the
 * tasklet and its save thread use the 0x091x codes, and 0x0920 is listed under
 * AuthInternalCodeChangeUtil.
 */
package com.ibm.hwmca.base.authcode;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

public interface AuthInternalCodeChangeErrorIds 
{
   // *************************************************************************
   // Set up log info class with log info byte and tag name string based on the
   // class where the error is detected.
   // *************************************************************************
   public static final FrameworkClassLogInfo LOGINFO =
                                    new FrameworkClassLogInfo((byte)0xcA, "AuthCodeChng");

   // *************************************************************************
   // AuthInternalCodeChangeApp
   // *************************************************************************
   public static final short AUTHCODE_APP_MAIN_ERROR               = (short)0x0900;
   /**
    * Logged by the bean's panelAction when an unexpected exception reaches its general catch.
    */
   public static final short AUTHCODE_ACTION_HANDLER_ERROR         = (short)0x0902;

   // *************************************************************************
   // AuthInternalCodeChangeTasklet
   // *************************************************************************
   public static final short AUTHCODE_TASKLET_MAIN_ERROR           = (short)0x0910;
   /**
    * Logged when writing the system event fails; the save still continues after it.
    */
   public static final short AUTHCODE_TASKLET_SAVE_SYSEVT_ERR      = (short)0x0911;
   /**
    * Logged when the save thread cannot post its Terminate request, just before abnormalTerminate.
    */
   public static final short AUTHCODE_TASKLET_SAVE_POST_REQUEST_ERR= (short)0x0912;
   /**
    * Logged for any exception thrown from the save thread's main synchronized block.
    */
   public static final short AUTHCODE_TASKLET_SAVE_EXCEPTION_ERR   = (short)0x0913;

   // *************************************************************************
   // AuthInternalCodeChangeUtil
   // *************************************************************************
   public static final short AUTHCODE_BASEIMPL_UPDATEPROGRESS_ERR  = (short)0x0920;

} // AuthInternalCodeChangeErrorIds interface
