/*
 * Base for maintenance handlers that keeps the serviceable element and a user-data map as
 * protected fields for subclasses to read. Both fields stay null until their setter is called.
 */
package com.ibm.hwmca.xfw.service.managedsystem;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance;

import java.util.Map;

public abstract class DefaultServiceableElementMaintenance implements
		ServiceableElementMaintenance {
    protected ServiceableElement serviceableElement = null;
    protected Map userData = null;
    
    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance#setUserData(java.util.Map)
     */
    public void setUserData(Map userData) {
    	// Stores the caller's map reference as given, so later changes the caller makes to that
    	// map are seen here.
    	this.userData = userData;
    }

   /* (non-Javadoc)
    * @see com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance#setServiceableElement(com.ibm.hwmca.fw.service.managedsystem.ServiceableElement)
    */
   public void setServiceableElement(ServiceableElement serviceableElement) {
   	  // Replaces any element set earlier; passing null clears it.
   	  this.serviceableElement = serviceableElement;
   }
}
