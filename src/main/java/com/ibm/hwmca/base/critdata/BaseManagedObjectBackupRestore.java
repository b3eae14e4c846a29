package com.ibm.hwmca.base.critdata;

import com.ibm.hwmca.fw.HException;

/**
 * ManagedObjectBackupRestore for the console itself: its critical data is
 * backed up by the Backup Critical Console Data tasklet and restored from the
 * backup DVD as the console's start does (rescrcon.ConsoleRestoreTasklet runs
 * the rescrcon.RestoreTasklet startup hook, then restarts the console).
 */
public class BaseManagedObjectBackupRestore implements ManagedObjectBackupRestore
{
   /**
    * The tasklet that backs up the critical console data.
    */
   public static final String CONSOLE_BACKUP_TASKLET = "com.ibm.hwmca.base.bpcrcon.BackupTasklet";

   public String getBackupTaskletName() throws HException
   {
      return CONSOLE_BACKUP_TASKLET;
   }

   /**
    * The tasklet that restores the critical console data.
    */
   public static final String CONSOLE_RESTORE_TASKLET = "com.ibm.hwmca.base.rescrcon.ConsoleRestoreTasklet";

   public String getRestoreTaskletName() throws HException
   {
      return CONSOLE_RESTORE_TASKLET;
   }
}
