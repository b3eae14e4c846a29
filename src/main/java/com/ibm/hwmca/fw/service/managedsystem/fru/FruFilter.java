package com.ibm.hwmca.fw.service.managedsystem.fru;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementFilter;

/**Filter for serviceable elements of type FRU.
*
*@see ServiceableElementFilter
*/
public abstract class FruFilter extends ServiceableElementFilter {

	/**
	 * Final and equal to Fru.TYPE, so every FRU filter reports the same type string as
	 * Fru.getType.
	 */
	public final String getType() {
		return Fru.TYPE;
	}
}
