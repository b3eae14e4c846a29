package com.ibm.hsc.websm.launch.hscmgt;

import java.io.File;

/**
 * Save off the access control persistent data needed to restore a node
 * 
 *
 */
public class ACMSaveData implements Saveupgrade
{
	private static final String TRACE_MASKD = "ACMSAVED";              // "D" Trace mask (Debugging support)
   private static final String TRACE_MASKF = "ACMSAVEF";              // "F" Trace mask (FFDC support, as resources allow)
   private static final String TRACE_MASKT = "ACMSAVET";              // "T" Trace mask (Routine entry/exit support)
   private static final String _version = "VERSION_5";
   
   private SaveupgradeFile  suf = new SaveupgradeFile();
   
   public ACMSaveData()
   {
   		//Add in necessary files to save upgrade object
	   checkAndAddFile("/var/hsc/access/db/acmgroup.tbl");
   	   checkAndAddFile("/var/hsc/access/db/acmrole.tbl");
   	   checkAndAddFile("/var/hsc/access/db/acmuser.tbl");
   }
   
   /**
    * Check for file and if it exists add it to the list of files to be saved.
    * @param fileName
    */
   private void checkAndAddFile(String fileName) {
   	   File file = new File(fileName);
	   if(file.exists() && file.isFile()) {
		  suf.addFile(fileName);
	   }
      myTrace("Add file " + fileName);
   }
   
	public SaveupgradeObject[] getSaveupgradeObjects()
	{
		SaveupgradeObject[] sf = {suf};
		 
		return sf;
	}
	
	public String getVersion()
	{
    	return _version;
	}
	
	public void restoreComplete(String arg0)
	{
	}
	
	public void saveupgradeComplete()
	{
	}
	
	private void myTrace(String s)
	{
   }
}
