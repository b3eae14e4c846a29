/*
 * Callback through which queued port data reaches each registered Java listener.
 */
package com.ibm.hwmca.xfw.pa.util;

public interface DataPortListenerInterface {

	public void handle(int command, byte[] data, int dataLength);

}
