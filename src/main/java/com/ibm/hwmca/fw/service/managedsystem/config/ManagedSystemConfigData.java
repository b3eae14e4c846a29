package com.ibm.hwmca.fw.service.managedsystem.config;

import com.ibm.hwmca.fw.service.system.util.ServiceInterfacesParser;

/**
 * One <managed-system> entry of the managed system configuration: the machine type and
 * model it applies to and the service interface factories of that machine.
 */
public class ManagedSystemConfigData {

	private String type;
	private String model;
	private ServiceInterfacesParser serviceInterfacesParser;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public ServiceInterfacesParser getServiceInterfacesParser() {
		return serviceInterfacesParser;
	}

	public void setServiceInterfacesParser(ServiceInterfacesParser serviceInterfacesParser) {
		this.serviceInterfacesParser = serviceInterfacesParser;
	}
}
