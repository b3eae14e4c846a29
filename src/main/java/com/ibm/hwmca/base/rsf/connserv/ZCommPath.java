package com.ibm.hwmca.base.rsf.connserv;

import com.ibm.hwmca.fw.connserv.DialupTcpConnectionInfo;
import com.ibm.hwmca.fw.connserv.FailedToConnectException;
import com.ibm.hwmca.fw.connserv.PathRequestInfo;
import com.ibm.hwmca.fw.connserv.PathVerifier;
import com.ibm.hwmca.fw.connserv.TcpCommPath;
import com.ibm.hwmca.fw.connserv.TcpConnectionInfo;

import java.net.Socket;
import java.util.Iterator;
import java.util.List;

/**
 * This is the Z-storage flavor of a communication path.
 */
public class  ZCommPath extends TcpCommPath {
	
	/**
	 * Constructor.
	 * @param priority the priority of this path, relative to others of the same class
	 * @param reqInfo the request information
	 */
	public ZCommPath(int priority, PathRequestInfo reqInfo) {
		super(priority, reqInfo);
	}

	
	/**
	 * The whole list is checked before anything is forwarded, so one foreign element rejects the
	 * list without passing any of it to the base class. An empty list passes the check unchanged.
	 */
	public void setConnectionParameters(List parametersList)
		throws IllegalStateException, IllegalArgumentException
	{
		//Make sure every element is a ZDialupTcpConnectionParms
		Iterator iter = parametersList.iterator();
		while (iter.hasNext()) {
			if (! (iter.next() instanceof ZDialupTcpConnectionParms)){
				throw new IllegalArgumentException("The parameters list contains an invalid object");
			}
		}
		//Forward the job
		super.setConnectionParameters(parametersList);
	}

	/**
	 * Only dial-up info is accepted, since every stored parameter is a dial-up flavor. Any other
	 * type throws RuntimeException, and each call builds a new wrapper.
	 */
	public TcpConnectionInfo getConnectionInfo() throws IllegalStateException{
		TcpConnectionInfo basic = super.getConnectionInfo();
		//Handle the base class dial-up as a special case
		if (basic instanceof DialupTcpConnectionInfo){
			return new ZDialupTcpConnectionInfo((DialupTcpConnectionInfo) basic);
		}
		else
		{
			throw new RuntimeException("Unrecognized type of TcpConnectionInfo object received");
		}
	}


	/**
	 * A non-null verifier is wrapped so it receives ZDialupTcpConnectionInfo instead of the base
	 * info. Null is forwarded as is to clear the verifier.
	 */
	public synchronized void setPathVerifier(final PathVerifier verifier) throws IllegalStateException {
		if (verifier == null){
			//Nothing much to do...
			super.setPathVerifier(null);
		}
		else{
			//Here we play a trick to use the low-level interface, but still present a Z-specific info class to the
			//UI verifier
			class VerifierGlue implements PathVerifier{
				private PathVerifier zVerifier;
				VerifierGlue(PathVerifier zVerifier){
					this.zVerifier = zVerifier;
				}
		
				public void verifyConnection(TcpCommPath path, TcpConnectionInfo conInfo, Socket socket) throws FailedToConnectException{
					if (conInfo instanceof DialupTcpConnectionInfo){
						ZDialupTcpConnectionInfo zInfo = new ZDialupTcpConnectionInfo((DialupTcpConnectionInfo)conInfo);
						zVerifier.verifyConnection(path, zInfo, socket);
					}
					else{
						// Non-dial-up info fails the verification itself and never reaches the
						// wrapped verifier.
						throw new FailedToConnectException("Unrecognized type of TcpConnectionInfo object received");
					}
				}
			}// End of the "glue" class
			
			super.setPathVerifier(new VerifierGlue(verifier));
		}
	}
}
