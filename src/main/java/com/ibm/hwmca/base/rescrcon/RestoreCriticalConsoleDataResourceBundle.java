/*
 * Holds the resource bundle path and message keys for restore errors; RestoreErrors turns a
 * numeric error index into its key.
 */
package com.ibm.hwmca.base.rescrcon;

import com.ibm.hwmca.fw.util.CommonResourceBundle;

/**
 * This class provides the resource bundle for the Restore Critical Console Data utility.
 */
class RestoreCriticalConsoleDataResourceBundle extends CommonResourceBundle {

    // resource bundle name
    static final String RESTORE_CRITICAL_CONSOLE_DATA_BUNDLE = "com/ibm/hwmca/base/rescrcon/res/restoreres";

    public static final String RESTORE_EC_ERROR = "restore.ec.error";
    public static final String RESTORE_VER_ERROR = "restore.ver.error";
    public static final String RESTORE_ECVER_ERROR = "restore.ecver.error";

   /**
    * Order matters: a key's position is the error index callers pass in, with index 0 meaning no
    * error.
    */
   private final static String[] RESTORE_ERRORS = {
      "restore.noerror",
      "restore.lock.error",
      "restore.write.protected",
      "restore.nomedia",
      "restore.general",
      "restore.label",
      "restore.archive",
      "restore.bad.fs",
      "restore.other",
      "restore.ecver.1",
      "restore.ecver.2",
      "restore.ecver.3",
      "restore.flagfile.error"
    };

    /**
     * Accepts 0 through 12, so 3 yields restore.nomedia, while 13 or -1 throws
     * IllegalArgumentException.
     */
    static String RestoreErrors(int index) throws IllegalArgumentException {
       if (index < 0 || index >= RESTORE_ERRORS.length)
          throw new IllegalArgumentException();
       
       
       return (RESTORE_ERRORS[index]);
    }

}
