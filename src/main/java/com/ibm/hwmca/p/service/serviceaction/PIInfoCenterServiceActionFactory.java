/*
 * Builds the service action for a requested action type. Only problem repair is supported, and it
 * always gets the information-center repair action. The input context is never consulted.
 */
package com.ibm.hwmca.p.service.serviceaction;

import com.ibm.hwmca.fw.service.serviceaction.ServiceAction;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionException;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionFactory;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.p.service.serviceaction.repair.PIInfoCenterRepair;

import java.util.Map;

public class PIInfoCenterServiceActionFactory implements ServiceActionFactory {

  public ServiceAction create(ServiceActionType serviceType, Map inputContext)
      throws ServiceActionException {
    // Any other type, null included, falls through to the checked exception that names the
    // requested type.
    if (serviceType == ServiceActionType.REPAIR_PROBLEM) {
      return new PIInfoCenterRepair();
    } else {
      throw new ServiceActionException(
          "unsupported ServiceActionType for this impl:" + serviceType);
    }
  }
}
