/*
 * Builds a ServiceableElementMaintenance for one element plus a caller map, or throws
 * ServiceableElementMaintenanceException.
 */
package com.ibm.hwmca.fw.service.managedsystem;

import java.util.Map;

public interface ServiceableElementMaintenanceFactory {

	public ServiceableElementMaintenance create(ServiceableElement se, Map userData )
	throws ServiceableElementMaintenanceException;

}
