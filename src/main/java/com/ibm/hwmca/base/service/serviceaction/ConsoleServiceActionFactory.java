/*
 * Maps a ServiceActionType to a console ServiceAction: REPAIR_PROBLEM yields a new ConsoleRepair,
 * and every other type throws.
 */
package com.ibm.hwmca.base.service.serviceaction;

import com.ibm.hwmca.base.service.serviceaction.repair.ConsoleRepair;
import com.ibm.hwmca.fw.service.serviceaction.ServiceAction;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionException;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionFactory;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;

import java.util.Map;

/**
 * an implementation of the ServiceActionFactory for the console.
 * for now, this only constructs the ConsoleRepair.
 */
public class ConsoleServiceActionFactory implements ServiceActionFactory
{
    public ServiceAction create(ServiceActionType serviceType, Map inputContext)
			throws ServiceActionException
	{
    	ServiceAction serviceAction = null;
			
        // The type is compared by identity, and inputContext is ignored. A null type takes the
        // else branch and throws ServiceActionException.
        if ( serviceType == ServiceActionType.REPAIR_PROBLEM )   {   
        	return new ConsoleRepair();			
        }
        else {
        	throw new ServiceActionException("unsupported ServiceActionType for " +
        						"this impl:" + serviceType);
        }    

	}

}
