/*
 * Runnable whose run method does nothing, so running it has no effect.
 */
package com.ibm.hwmca.fw.ntfy;

public class NotificationServiceStart implements Runnable
{
	public void run()
	{
	}
}
