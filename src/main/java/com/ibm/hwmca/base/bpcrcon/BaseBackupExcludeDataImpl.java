package com.ibm.hwmca.base.bpcrcon;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;

/**
 * The base tower's backup exclusions: the Java dump files collected in the
 * JVM dump directory (logical name "jvmdumptargetdirectory"). They are large
 * and not needed to rebuild the console, so a backup leaves them out.
 * Registered for BackupExcludeData in basetower.utilclasses.properties.
 */
public class BaseBackupExcludeDataImpl implements BackupExcludeData
{
   private static final String TRACE_MASKT = "XBKPBEXT";

   private static final String DUMP_DIRECTORY = "jvmdumptargetdirectory";

   /**
    * @return the absolute names of the files now in the JVM dump directory;
    *         an empty array if there are none
    */
   public String[] getExcludedFiles()
   {
      File[] dumpFiles = null;
      try
      {
         String dumpPath = BaseFileControl.getFilePath(DUMP_DIRECTORY);
         if (dumpPath != null)
         {
            dumpFiles = new File(dumpPath).listFiles();
         }
      }
      catch (Exception e)
      {
         Trace.trace(TRACE_MASKT, "BaseBackupExcludeDataImpl: no dump directory: " + e);
      }
      if (dumpFiles == null)
      {
         return new String[0];
      }
      String[] names = new String[dumpFiles.length];
      for (int i = 0; i < dumpFiles.length; i++)
      {
         names[i] = dumpFiles[i].getAbsolutePath();
      }
      Trace.trace(TRACE_MASKT, "<> BaseBackupExcludeDataImpl.getExcludedFiles() " + names.length + " files");
      return names;
   }
}
