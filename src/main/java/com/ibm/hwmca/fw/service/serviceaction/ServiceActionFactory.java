package com.ibm.hwmca.fw.service.serviceaction;

import java.util.Map;

/**
 * 
 * ServiceActionFactory - builds a ServiceAction object of a given
 * ServiceActionType from the specific information passed in.
 * 
 *
 */
public interface ServiceActionFactory {
	/**
	 * The type argument selects the kind of action to build. Creation failures surface as
	 * ServiceActionException.
	 */
	public ServiceAction create(ServiceActionType serviceActionType, Map sBipData) throws ServiceActionException;
}
