package com.ibm.hwmca.fw.connmgr;

import com.ibm.hwmca.fw.system.CommonSystem;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;

import javax.net.SocketFactory;

/**
 * HMCSocketFactory creates the client sockets used by HMC: plain sockets for the
 * local user port when running with HTML, SSL sockets otherwise.
 */
public class HMCSocketFactory extends SocketFactory
{
	/**
	 * Singleton FACTORY that gets distributed for calling server.
	 */
	private static HMCSocketFactory FACTORY = new HMCSocketFactory();

	/**
	 * Get the FACTORY.  It's a singleton.
	 * 
	 * @return FACTORY
	 */
	static HMCSocketFactory getFactory() { return FACTORY; }
	
	/**
	 * Tells whether a plain local socket is used instead of SSL for the given port.
	 * 
	 * @param port Port for which we desire local socket
	 * @return Whether we are going to use a local socket rather than an SSL one.
	 */
	static boolean localConnection(int port)
	{
		return CommonSystem.getCommonSystem().isUsingHTML() && (port == ConnectionConstants.USER_PORT);
	}
	
	/**
	 * Get the socket factory based on the port.
	 * @param port The port
	 * @return The default SocketFactory for local connections, the SSL one otherwise
	 */
	static SocketFactory getSocketFactory(int port) {
		SocketFactory factory = null;
		
		if(localConnection(port)) {
			factory = SocketFactory.getDefault();
		}
		else {
			try {
				factory = HMCSSLContext.getSSLContext().getSocketFactory();
			} catch (GeneralSecurityException gse) {
				throw new RuntimeException(gse);
			}
		}

		return factory;
	}

	/**
	 * Private constructor.  Call getFactory instead
	 */
	private HMCSocketFactory() {
		super();
	}
	
	/**
	 * Not implemented, throws UnsupportedOperationException
	 */
	public Socket createSocket() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Delegates to the actual SocketFactory being used
	 */
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return getSocketFactory(port).createSocket(host, port);
	}

	/**
	 * Delegates to the actual SocketFactory being used
	 */
	public Socket createSocket(InetAddress host, int port, InetAddress localAddress, int localPort) throws IOException {
		return getSocketFactory(port).createSocket(host, port, localAddress, localPort);
	}

	/**
	 * Delegates to the InetAddress equivalent
	 */
	public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
		return createSocket(InetAddress.getByName(host), port);		
	}

	/**
	 * Delegates to the InetAddress equivalent
	 */
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
		return createSocket(InetAddress.getByName(host), port, localHost, localPort);		
	}
}
