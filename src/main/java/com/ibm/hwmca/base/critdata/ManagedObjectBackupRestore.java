package com.ibm.hwmca.base.critdata;

import com.ibm.hwmca.fw.HException;

/**
 * Supplies the backup and restore tasklet names for a HwmcaObject
 */
 public interface ManagedObjectBackupRestore
   {
      /**
       * The full class-name of the tasklet that will restore the backed up data
       */
      public static final String BASE_RESTORE_TASKLET = "com.ibm.hwmca.base.critdata.RestoreTasklet";

      /*
       * Accessor methods
       */

      /**
       * Get the name of the restore tasklet for this HwmcaObject
       * @return The name of the RestoreTasklet for this HwmcaObject
       * @exception HException If an error occurs
       */
      public String getRestoreTaskletName() throws HException;
      
     /**
     * Get the name of the backup tasklet for this HwmcaObject
     * @return The name of the BackupTasklet for this HwmcaObject
     * @exception HException If an error occurs
     */
     public String getBackupTaskletName() throws HException;
   }
