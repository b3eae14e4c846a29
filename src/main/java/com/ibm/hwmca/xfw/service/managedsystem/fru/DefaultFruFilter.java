package com.ibm.hwmca.xfw.service.managedsystem.fru;

import com.ibm.hwmca.fw.service.managedsystem.fru.FruFilter;

import java.util.List;

/**
 * Filter that holds a given list of FRUs.
 * 
 */
public class DefaultFruFilter extends FruFilter {
	List fruList;

	public DefaultFruFilter(List fruList)
	{
		this.fruList = fruList;
	}
	/**
     * This method allows the passed in List to be returned.
	 */
	public List getFruList() {
		return fruList;
	}
}
