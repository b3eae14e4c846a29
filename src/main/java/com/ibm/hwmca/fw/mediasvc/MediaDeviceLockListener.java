package com.ibm.hwmca.fw.mediasvc;

import java.util.EventListener;

/**
 * This interface is used by the hardware management console application
 * display any device changes when performing ejects.  The main hardware
 * management console application should implement this class.
 */

public interface MediaDeviceLockListener extends EventListener  {
	
	public static final int DEVICE_LOCKED  = 1;
	public static final int DEVICE_UNLOCKED = 2;
	public static final int DEVICE_LOCK_REQUESTED = 3;
	
	/**
	 * state is one of DEVICE_LOCKED, DEVICE_UNLOCKED or DEVICE_LOCK_REQUESTED.
	 */
	public void lockChange(int state);

}
