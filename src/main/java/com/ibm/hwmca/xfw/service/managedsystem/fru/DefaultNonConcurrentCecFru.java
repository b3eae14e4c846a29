/*
 * Abstract CEC FRU base whose constructor clears the inherited isConcurrent_ flag.
 */
package com.ibm.hwmca.xfw.service.managedsystem.fru;

public abstract class DefaultNonConcurrentCecFru extends DefaultCecFru {
	
	public DefaultNonConcurrentCecFru() {
		isConcurrent_ = false;
	}
	
}
