package com.ibm.hwmca.base.custinfo;

import java.util.EventListener;

/**
 * Listener interface for changes to the <code>CustomerInfoData</code>
 * of the various Customer Info tasks.
 */
public interface CustomerInfoListener extends EventListener {

	/**
	 * Notification that the <code>CustomerInfoData</code>
	 * has changed in the <code>CustomerInfoManager</code>.
	 */
	public void customerInfoChanged(CustomerInfoEvent event);

} // end CustomerInfoListener
