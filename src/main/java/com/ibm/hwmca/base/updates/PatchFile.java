/*
 * Wraps java.io.File so that delete, exists, mkdirs and isDirectory act directly through File when
 * the path starts with an entry of SAFE_TREES. Otherwise they run the actmUtil.pl script through
 * RootProcess, passing a command number and a -target argument. Each constructor makes this choice
 * once from getPath() and stores it in doViaJava, and all four overridden methods branch on it.
 * Script return codes are mapped to booleans.
 */
package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.IOException;

/**
 * This class handles requests for file manipulation. Files inside a limited set
 * of trees that are known to be handled safely are handled directly; all other
 * files are handled through a utility script run with root authority.
 */
public class PatchFile extends File {

	private static final String TRACE_MASKT = "XMCLFILT";
	private static final String TRACE_MASKF = "XMCLFILF";
	private static final String TRACE_MASKD = "XMCLFILD";

	private static final String PATCH_UTIL_SCRIPT_NAME = "actmUtil.pl";

	private static final int UTIL_CMD_EXISTS = 1;
	private static final int UTIL_CMD_MKDIRS = 2;
	private static final int UTIL_CMD_DELETE = 3;
	private static final int UTIL_CMD_ISDIR  = 4;
	
	private static final String[] SAFE_TREES = {
	  "/console/",
	};

	private boolean doViaJava = false;

	public PatchFile (String pathname)
	{
	  super(pathname);
	  this.doViaJava = this.isPathSafe();
	}
	
	public PatchFile (String parent, String child)
	{
	  super(parent, child);
	  this.doViaJava = this.isPathSafe();
	}
	
	public PatchFile (File parent, String child)
	{
	  super(parent, child);
	  this.doViaJava = this.isPathSafe();
	}
	
	private boolean isPathSafe ()
	{
	  boolean isSafe = false;
	  String path = this.getPath();
	  for (int i = 0; i < SAFE_TREES.length; i++)
	  {
		// Plain string prefix test on the path as given, so "console/x" (no leading slash) or any
		// relative path goes through the script.
		if (path.startsWith(SAFE_TREES[i])) isSafe = true;
	  }
	  
	  Trace.trace(TRACE_MASKT, "<> PatchFile.isPathSafe("+path+") - "+isSafe);
	  return (isSafe);
	}

	public boolean delete()
	{
	  if (this.doViaJava) return (super.delete());

	  String args = "-target="+this.getPath();
	  return (0 == doPatchUtil(PatchFile.UTIL_CMD_DELETE,args));
	}

	public boolean exists()
	{
	  if (this.doViaJava) return (super.exists());
	  
	  String args = "-target="+this.getPath();
	  return (0 == doPatchUtil(PatchFile.UTIL_CMD_EXISTS,args));
	}

	public boolean mkdirs()
	{
	  boolean success = false;
	  if (this.doViaJava) 
	  {
		success = super.mkdirs();
		// File.mkdirs() returns false when the directory already exists, so exists() turns that
		// case into success, matching the script branch that accepts rc 1.
		if (!success) success = super.exists();
	  }
	  else
	  {
	    String args = "-target="+this.getPath();
	  	int rc = doPatchUtil(PatchFile.UTIL_CMD_MKDIRS,args);
	  	// Any other code fails, including 999 from a failed launch.
	  	if ((0 == rc) || (1 == rc)) success = true;
	  }
	  return (success);
	}
	
	public boolean isDirectory()
	{
	  boolean success = false;
	  if (this.doViaJava) 
	  {
		success = super.isDirectory();
	  }
	  else
	  {
	    String args = "-target="+this.getPath();
	    int rc = doPatchUtil(PatchFile.UTIL_CMD_ISDIR,args);
	  	if (0 == rc) success = true;
	  }
	  return (success);
	}
	
	private int doPatchUtil(int cmd, String args)
	{
	  Trace.trace(TRACE_MASKT, "-> PatchFile.doPatchUtil() - cmd = "+cmd+", args = ["+args+"]");

	  // Stays 999 if executeProgram throws, which every caller reads as failure.
	  int rc = 999;
	  new RootProcess();
	  
	  // Deleting "/tmp/x" gives "actmUtil.pl -command=3 -target=/tmp/x".
	  String theCommand = PatchFile.PATCH_UTIL_SCRIPT_NAME + " -command=" +cmd+ " " +args;

	 try
	 {
	   rc = RootProcess.executeProgram(theCommand);
	 }
	 catch (IOException ioe)
	 {
	   Trace.trace(TRACE_MASKF, "   PatchFile.doPatchUtil() - exception throw by RootProcess.executeProgram(): "+ioe.getMessage());
	 }

	  Trace.trace(TRACE_MASKT, "<- PatchFile.doPatchUtil() - rc = "+rc);
	  return (rc);
	}
}
