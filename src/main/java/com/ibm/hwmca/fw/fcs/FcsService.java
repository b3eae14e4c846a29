package com.ibm.hwmca.fw.fcs;

/**
 * A class that needs to make itself available as a FCS service is required to implement this interface. 
 */
public interface FcsService
{

	/**
	 * This method will be called by the Framework Communication Service when a 
	 * connection occurs identifying a specific service.
	 * @param fcsc represents the incoming FcsConnection.
	 */
	public void processConnection(FcsConnection fcsc);

}
