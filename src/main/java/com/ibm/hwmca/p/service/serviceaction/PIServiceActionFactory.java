/*
 * Chooses the service action implementation for a requested action type by comparing it with each
 * supported constant in turn. For repair, the choice depends on the problem carried in the input
 * context: one with FRUs gets the FRU-based repair, and one without gets the information-center
 * repair. Single-FRU replace, MES install and MES remove all share the FRU replacement action,
 * while enclosure and power operations each have their own class. Types outside this list raise a
 * checked exception.
 */
package com.ibm.hwmca.p.service.serviceaction;

import com.ibm.hwmca.fw.service.serviceaction.ServiceAction;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionException;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionFactory;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.p.service.serviceaction.mesinstall.PIMesInstallEnclosure;
import com.ibm.hwmca.p.service.serviceaction.mesremove.PIMesRemoveEnclosure;
import com.ibm.hwmca.p.service.serviceaction.repair.PIInfoCenterRepair;
import com.ibm.hwmca.p.service.serviceaction.repair.PIRepair;
import com.ibm.hwmca.p.service.serviceaction.replace.PIReplaceEnclosure;
import com.ibm.hwmca.p.service.serviceaction.replace.PIReplaceFrus;
import com.ibm.hwmca.p.service.serviceaction.utils.PIPowerOffLocation;
import com.ibm.hwmca.p.service.serviceaction.utils.PIPowerOnLocation;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.util.Map;

public class PIServiceActionFactory implements ServiceActionFactory {

  public ServiceAction create(ServiceActionType serviceType, Map inputContext)
      throws ServiceActionException {
    if (serviceType == ServiceActionType.REPAIR_PROBLEM) {
      // figure out if we have FRUs or if we have an information center
      // call...
      CommonProblem cp = (CommonProblem) inputContext
          .get("SERVICEABLE_EVENT");
      // Repair requires the input context to carry the problem under the SERVICEABLE_EVENT key.
      // The other action types never read the context.
      int numFrus = cp.getPartCount();
      // Any count that is not positive means there are no FRUs to work on. For example, a problem
      // with 0 parts goes to the information-center repair, and one with 2 parts goes to the FRU
      // repair.
      if (numFrus > 0) {
        return new PIRepair();
      } else {
        return new PIInfoCenterRepair();
      }

    } else if (serviceType == ServiceActionType.REPLACE_FRU) {
      return new PIReplaceFrus();
    } else if (serviceType == ServiceActionType.REPLACE_ENCLOSURE) {
      return new PIReplaceEnclosure();
    } else if (serviceType == ServiceActionType.MES_INSTALL_FRU) {
      return new PIReplaceFrus();
    } else if (serviceType == ServiceActionType.MES_INSTALL_ENCLOSURE) {
      return new PIMesInstallEnclosure();
    } else if (serviceType == ServiceActionType.MES_REMOVE_FRU) {
      return new PIReplaceFrus();
    } else if (serviceType == ServiceActionType.MES_REMOVE_ENCLOSURE) {
      return new PIMesRemoveEnclosure();
    } else if (serviceType == ServiceActionType.POWER_OFF) {
      return new PIPowerOffLocation();
    } else if (serviceType == ServiceActionType.POWER_ON) {
      return new PIPowerOnLocation();
    } else {
      throw new ServiceActionException(
          "unsupported ServiceActionType for this impl:" + serviceType);
    }
  }
}
