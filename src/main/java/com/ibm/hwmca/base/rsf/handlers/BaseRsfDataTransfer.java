/*
 * Sets out how a request body is sent over a TCP connection: transmit returns one of the int
 * status codes below, and getResult returns the result details.
 */
package com.ibm.hwmca.base.rsf.handlers;

import com.ibm.hwmca.base.rsf.requests.BaseRsfRequestImpl;
import com.ibm.hwmca.base.rsf.requests.BaseRsfResultDetails;
import com.ibm.hwmca.base.rsf.util.TcpConnection;
import com.ibm.hwmca.fw.rsf.RsfRequestBody;

import java.io.IOException;

public interface BaseRsfDataTransfer {

	public static final int SUCCESS = 0;
	
	public static final int INVALID = 90;
	
	public static final int FAILURE = 99;

	/**
	 * SdPapHandler ends with this code only when a disconnect message is too short; its other
	 * errors end with FAILURE.
	 */
	public static final int PERMANENT_FAILURE = 999;

	public int transmit(TcpConnection socket, RsfRequestBody rsfRequestBody, BaseRsfRequestImpl baseRsfRequestImpl) throws IOException;
	
	public void requestCancelling();
	
	public BaseRsfResultDetails getResult();

}
