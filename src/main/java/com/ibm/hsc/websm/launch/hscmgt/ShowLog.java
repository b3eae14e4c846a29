package com.ibm.hsc.websm.launch.hscmgt;

/**
 * Class that runs MaintenanceMenuBeanExt with the "log" argument.
 * 
 */
public class ShowLog {

	public static void main(String args[]) {
		String managedMO = null;
        String[] arguments = {"log"};
		// Only "log" is passed on. Any command-line arguments are ignored.
		MaintenanceMenuBeanExt.main(arguments);
	}
}
