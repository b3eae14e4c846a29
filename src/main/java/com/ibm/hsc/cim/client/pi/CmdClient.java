/*
 * Not instantiable from outside; its only method prints messages to standard error.
 */
package com.ibm.hsc.cim.client.pi;

public class CmdClient {

	private CmdClient() {

	}


	private void debug(String msg) {

		System.err.println(msg);
	}

}
