/*
 * Extends a WCL proxy request with setters for the data bean, the property change event and the
 * formatter that the request carries.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.wcl;

import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataFormatter;

import java.beans.PropertyChangeEvent;

/**
 * Proxy request which includes a PropertyChangeEvent.
 */
public interface PropertyChangeProxyRequest extends WclProxyRequest {
	
	void setBean(PmDataBean bean);
	void setPropertyChangeEvent(PropertyChangeEvent pcEvent);
	void setFormatter(PmDataFormatter formatter);	
	
}
