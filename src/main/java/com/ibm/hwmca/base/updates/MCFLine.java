package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.util.Trace;

class MCFLine 
{
	// trace point prefixes used within this class.
	private static final String TRACE_MASKT = "XMCFlinT";
	private static final String TRACE_MASKF = "XMCFlinF";
	private static final String TRACE_MASKD = "XMCFlinD";

	
	// Static variables for commands
	 static final int NO_ACTION = 0;
	 /**
	  * These codes are stored in command. NO_ACTION covers keywords that are recognized but need
	  * no work; INVALID_KEYWORD covers anything unrecognized.
	  */
	 static final int ADD_FILE = 1;
	 static final int ERASE_FILE = 2;
	 static final int REPLACE_FILE = 3;
	 static final int EXECUTE_ON_ACTIVATE = 4;
	 static final int EXECUTE_ON_DEACTIVATE = 5;
	 static final int EXECUTE_RPM = 6;
	 static final int SET_PATH = 7;
	 static final int FORCE_REBOOT = 8;
	 static final int APPLY_NOW = 9;
	 static final int AUTOMATICALLY_ACCEPT = 10;
	 static final int ERASE_MCF = 11;
	 static final int HEXPATCH_FILE = 12;
	 static final int COMPONENT_KEYWORD = 13;
	 static final int INVALID_KEYWORD = 255;
	 
	 // Instance variables
	 int command = INVALID_KEYWORD;
	 String name = "";
	 String suffix = "";
	 private boolean securityInfoExists = false;
	 private String owner = null;
	 private String group = null;
	 private String permissions = null;
	 private boolean linkInfoExists = false;
	 private String linkTargetFileName = null;
	 private String linkType = null;
	 
	 // The constructor gets passed in the command (AFILE etc) and name, and
	 // converts the command to an int. The name and suffix are added if they
	 // are not null. This constructor is called when there are 3 parameters.
	 MCFLine(String commandAsString, String name, String suffix)
	 {
		// A null name or suffix is stored as "", so getName, getSuffix and toString never see null
		// for them.
		Trace.trace(TRACE_MASKT, "-> MCFLine(String, String, String)");		

		 this.command = convertMcfCommand(commandAsString);		 
		 this.name = name;
		 if (null == name)
		 {
			this.name = "";
		 }
		 this.suffix = suffix;
		 if (null == suffix)
		 {
			this.suffix = "";
		 }
		 Trace.trace(TRACE_MASKT, "<- MCFLine(String, String, String) - command value is "
								  + command + ", name is [" + this.name + "], suffix is [" + this.suffix + "]");		
	 }
	 
	 // The constructor gets passed in the command (AFILE etc) and name, and
	 // converts the command to an int. The name and suffix are added if they
	 // are not null. This constructor is called when there are 2 parameters.
	 // In that case, the suffix is empty.
	 MCFLine (String commandAsString, String name)
	 {
		 this(commandAsString, name, "");
		 Trace.trace(TRACE_MASKT, "<> MCFLine(String, String)");		
	 }
	 
	 // This takes in the AFILE etc command as a string and converts it to
	 // an int, which is returned.
	 static int convertMcfCommand(String commandAsString)
	 {
		// Matching ignores case, and commandAsString must not be null. Several keywords share a
		// code: ADD and AFILE, EFILE and ERASE, REPLACE and RFILE, and HFILE and "UPDATE
		// (HEX-DIFF)".
		int command;
		Trace.trace(TRACE_MASKT, "-> MCFLine.convertMcfCommand() - command string is ["
				  + commandAsString + "]");		
		
		 commandAsString = commandAsString.toUpperCase();
		 if (commandAsString.equals("ACCEPT"))
		 {
			 command = AUTOMATICALLY_ACCEPT;
		 }
		 else if (commandAsString.equals("AEXEC"))
		 {
			 command = EXECUTE_ON_ACTIVATE;
		 }
		 else if (commandAsString.equals("ADD"))
		 {
			 command = ADD_FILE;
		 }
		 else if (commandAsString.equals("AFILE"))
		 {
			 command = ADD_FILE;
		 }
		 else if (commandAsString.equals("APPLY_NOW"))
		 {
			 command = APPLY_NOW;
		 }
		else if (commandAsString.equals("COMPONENT"))
		{
			 command = COMPONENT_KEYWORD;
		 }
		 else if (commandAsString.equals("DEXEC"))
		 {
			 command = EXECUTE_ON_DEACTIVATE;
		 }
		 else if (commandAsString.startsWith("DISRUPTIVE"))
		 {
			 // This is a prefix match, so any keyword starting with DISRUPTIVE gives NO_ACTION.
			 // NONDISRUPTIVE must match exactly.
			 command = NO_ACTION;
		 }
		 else if (commandAsString.equals("EDC_REQ"))
		 {
			 command = NO_ACTION;
		 }
		 else if (commandAsString.equals("EFILE"))
		 {
			 command = ERASE_FILE;
		 }
		 else if (commandAsString.equals("EMCF"))
		 {
			 command = ERASE_MCF;
		 }
		 else if (commandAsString.equals("ERASE"))
		 {
			 command = ERASE_FILE;
		 }
		 else if (commandAsString.equals("FORCE_SP_REBOOT"))
		 {
			 command = FORCE_REBOOT;
		 }
		 else if (commandAsString.equals("HFILE"))		
		 {
			 command = HEXPATCH_FILE;
		}
		 else if (commandAsString.equals("NONDISRUPTIVE"))
		 {
			 command = NO_ACTION;
		}
		 else if (commandAsString.equals("PATH"))
		 {
			 command = SET_PATH;
		}
		 else if (commandAsString.equals("REPLACE"))
		 {
			 command = REPLACE_FILE;
		 }
		 else if (commandAsString.equals("RPM"))
		 {
			 command = EXECUTE_RPM;
		 }
		 else if (commandAsString.equals("UPDATE (HEX-DIFF)"))
		 {
			 command = HEXPATCH_FILE;
		}
		 else if (commandAsString.equals("RFILE"))
		 {
			 command = REPLACE_FILE;
		 }
		 else if (commandAsString.equals("RPM"))
		 {
			 command = EXECUTE_RPM;
		 }
		 else if (commandAsString.equals("VOLUME"))
		 {
			 command = NO_ACTION;
		}
		 else
		 {
			 command = INVALID_KEYWORD;
		 }
		Trace.trace(TRACE_MASKT, "<- MCFLine.convertMcfCommand() - command value is "
  				  + command);		
		 return command;
	 }
	 
	 /**
	  * Setting either link value turns on link output in toString. Whichever value was not set
	  * prints as null.
	  */
	 public void setLinkTargetFileName(String newLinkTargetFileName)
	 {
		 linkTargetFileName = newLinkTargetFileName;
		 linkInfoExists = true;
	 }
	 
	 public void setLinkType(String newLinkType)
	 {
		 linkType = newLinkType;
		 linkInfoExists = true;
	 }
	 
	 /**
	  * In the same way, setting any one of group, owner or permissions turns on security output in
	  * toString.
	  */
	 public void setGroup(String newGroup)
	 {
		 group = newGroup;
		 securityInfoExists = true;
	 }
	 
	 public void setOwner(String newOwner)
	 {
		 owner = newOwner;
		 securityInfoExists = true;
	 }
	 
	 public void setPermissions(String newPermissions)
	 {
		 permissions = newPermissions;
		 securityInfoExists = true;
	 }
	 
	 public int getCommand ()
	 {
		Trace.trace(TRACE_MASKD, "<> getCommand returns " + command + ".");
		 return command;
	 }
	 
	 public String getName()
	 {
		 return name;
	 }
	 
	 public String getSuffix()
	 {
		 return suffix;
	 }
	 
	 
	 /**
	  * For example, an ADD line with name "a" and no suffix gives "[1], [a], []".
	  */
	 public String toString()
	 {
		 String s = "[" + command + "], [" + name + "], [" + suffix + "]"; 
		 if (securityInfoExists)
		 {
			s = s + ", security info is [" + owner + ", " + group + ", " + permissions 
					+ "]";
		 }
		 if (linkInfoExists)
		 {
			 s = s + ", link info is [" + linkTargetFileName + ", " + linkType + "]";
		 }			 
		 return s;
	 }
	 
}
