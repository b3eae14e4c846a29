package com.ibm.hwmca.fw.servlet.helptools;

import org.eclipse.core.runtime.Plugin;

/**
 * This class contains an Eclipse plugin that is responsible for managing <b>one
 * </b> collection of help files, referred to as a help book.
 */
class HelpContentPlugin extends Plugin {

	/**
	 * Constructor for a new <code>HelpContentPlugin</code> instance.
	 *
	 * @param descriptor The descriptor of the help book whose data this
	 * <code>Plugin</code> manages.
	 */
	HelpContentPlugin(HMCHelpContentPluginDescriptor descriptor) {
		super(descriptor);
		// Every book plugin runs with debugging on, as the help plugin does in HelpSupport.
		setDebugging(true);
	}

}
