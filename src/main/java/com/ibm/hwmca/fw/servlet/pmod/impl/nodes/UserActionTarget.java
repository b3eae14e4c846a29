package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.ps.wcl.core.ICommandListener;

/** ButtonNodes and AnchorNodes target breadcrumb boxes and context panels... 
 * This abstracts that idea. **/
public
interface UserActionTarget extends ICommandListener
{
	/**
	 * Implementers are also command listeners. This returns the target's object scope id.
	 */
	public abstract String getUserActionTargetObjectScopeId();
}
