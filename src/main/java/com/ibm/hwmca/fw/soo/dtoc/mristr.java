/*
 * Holds fixed user-facing text: the product name, connect and disconnect status messages, the
 * labels of the user ID and password dialog, and ten help strings for remote-control actions; each
 * status and help string begins with " :  ".
 */
package com.ibm.hwmca.fw.soo.dtoc;

//
// This class provides the string constants for MRI.
//
class mristr {
	
	//
	// copyright notice inforamtion
	//
	final String Copyright =
	"(c) Copyright IBM Corp.  1997.  All rights reserved.";

	public final String product						= "Desktop On-Call";
	public final String detectMessage				= " :  JDK 1.1.x optimized applet was loaded.";
	public final String disconnectMessage			= " :  disconnected with remote machine.";
	public final String dialogTitle					= "Input user ID, password";
	public final String dialogUserId				= "user ID  :";
	public final String dialogPassword				= "password :";
	public final String[] buttonHelpIBM = {
		" :  Emulate Ctrl key down status.",
		" :  Emulate Alt key down status.",
		" :  Quit remote controlling.",
		" :  Press Insert key.",
		" :  Quit remote controlling and start file tranfer.",
		" :  Magnify screen.",
		" :  Reduce screen.",
		" :  Force redrawing screen by 256 color.",
		" :  Switch reduction mode. (anti-aliasing ON,OFF)",
		" :  Invert mouse buttons."
	};
}
