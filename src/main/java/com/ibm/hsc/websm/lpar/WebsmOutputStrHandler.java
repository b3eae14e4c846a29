/*
 * Forwards each output string it is handed, unchanged, to the stdout area of the working listener
 * given at construction.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.client.HSCOutputStrHandler;
import com.ibm.websm.etc.EWorkingListener;

public class WebsmOutputStrHandler implements HSCOutputStrHandler {
	private EWorkingListener mListener;
	
	public WebsmOutputStrHandler(EWorkingListener wl) {
		mListener=wl;
	}
	
	public void handleOutputStr(String aOutputString) {
		mListener.appendStdout(aOutputString);
	}

}
