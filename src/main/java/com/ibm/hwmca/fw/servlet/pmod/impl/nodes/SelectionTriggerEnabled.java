package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util.SelectionTrigger;

/**
 *
 * Use this interface to indicate to a requesting SelectionTrigger
 * that you support selection triggering through javascript.  The
 * implementing classes tell the sel trigger what attributes we like
 * to add to our list (or ensure it's already there) so  user clicks
 * on our displayed elements will cause a server-side selection trigger.
 *
**/
public
interface SelectionTriggerEnabled
{
	/**
	 * The trigger calls this. turnOn chooses whether the implementer switches its selection
	 * triggering on or off.
	 */
	public abstract void setSelectionTrigger (SelectionTrigger t, boolean turnOn);
	
}
