package com.ibm.hwmca.fw.servlet.pmod.impl.wcl;

import com.ibm.ps.wcl.core.CommandEvent;
import com.ibm.ps.wcl.core.TriggerContext;

/**
 * FallBackCommandEvent is just a CommandEvent with a different name.
 */
public class FallBackCommandEvent extends CommandEvent {

	/**
	 * Only passes its arguments to CommandEvent, so it can be told apart by type.
	 */
	public FallBackCommandEvent(Object source, TriggerContext tc, String commandName) {
		super(source, tc, commandName);
	}

}
