package com.ibm.hwmca.base.critdata;

import com.ibm.hwmca.fw.HException;

/**
 * ManagedObjectBackupRestore for the console itself: its critical data is
 * backed up by the Backup Critical Console Data tasklet. The console's data is
 * restored only while the console starts (the rescrcon.RestoreTasklet startup
 * hook), so no restore tasklet can be named for a running console.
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

   public String getRestoreTaskletName() throws HException
   {
      throw new HException("Critical console data is restored when the console starts");
   }
}
