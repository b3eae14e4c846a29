package com.ibm.hwmca.fw.connmgr;

import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.util.StringUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;

import javax.net.ServerSocketFactory;
import javax.net.ssl.SSLServerSocket;

/**
 * HMCServerSocketFactory creates the server sockets used by HMC: plain sockets for the
 * local user port when running with HTML, SSL server sockets restricted to anon suites otherwise.
 */
public class HMCServerSocketFactory extends ServerSocketFactory {
	/**
	 * Cached list of the supported anon cipher suites.
	 */
	static String[] SSL_SERVER_SOCKET_ANON_SUITES = null;

	/**
	 * Singleton FACTORY that gets distributed for calling server.
	 */
	private static HMCServerSocketFactory FACTORY = new HMCServerSocketFactory();

	/**
	 * Get the FACTORY.  It's a singleton.
	 * @return The FACTORY.
	 */
	static HMCServerSocketFactory getFactory() { return FACTORY; }
	
	/**
	 * Tells whether plain local sockets are used instead of SSL for the given port.
	 * @param port
	 * @return true when using HTML and the port is 9940
	 */
	static boolean useLocalSockets(int port) {
		return CommonSystem.getCommonSystem().isUsingHTML() && port == ConnectionConstants.USER_PORT;
	}
	
	/**
	 * Get the server socket factory based on the port.
	 * @param port The port
	 * @return The default ServerSocketFactory for local sockets, the SSL one otherwise
	 */
	static ServerSocketFactory getServerSocketFactory(int port) {
		ServerSocketFactory factory = null;
		
		if(useLocalSockets(port)) {
			factory = ServerSocketFactory.getDefault();
		}
		else {
			try {
				factory = HMCSSLContext.getSSLContext().getServerSocketFactory();
			} catch (GeneralSecurityException gse) {
				throw new RuntimeException(gse);
			}
		}
		
		return factory;
	}
	
	/**
	 * Restricts the socket so only the anon suites will be allowed.
	 * 
	 * @param ss
	 */
	static void enableOnlyAnonSuites(SSLServerSocket ss) {
		if(SSL_SERVER_SOCKET_ANON_SUITES == null) {
			SSL_SERVER_SOCKET_ANON_SUITES = StringUtils.getMatches("anon", ss.getSupportedCipherSuites());
		}
		
		ss.setEnabledCipherSuites(SSL_SERVER_SOCKET_ANON_SUITES);
	}
	
	/**
	 * Package-private constructor.  Call getFactory instead
	 */
	HMCServerSocketFactory() {
		super();
	}

	/**
	 * Not implemented, throws UnsupportedOperationException
	 */
	public ServerSocket createServerSocket() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Just delegates to another API with 0 backlog and null machine IP address.
	 */
	public ServerSocket createServerSocket(int port) throws IOException {
		return createServerSocket(port, 0, null);
	}

	/**
	 * Just delegates to another API with null machine IP address.
	 */
	public ServerSocket createServerSocket(int port, int backlog) throws IOException {
		return createServerSocket(port, backlog, null);
	}
	
	public ServerSocket createServerSocket(int port, int backlog, InetAddress ifAddress) throws IOException, UnknownHostException {		
		ServerSocket socket = null;
		
		if(backlog == 0 && ifAddress == null) {
			socket = getServerSocketFactory(port).createServerSocket(port);
		}
		else {
			if(ifAddress == null) {
				socket = getServerSocketFactory(port).createServerSocket(port, backlog);
			}
			else {
				socket = getServerSocketFactory(port).createServerSocket(port, backlog, ifAddress);
			}
		}
		
		if(!useLocalSockets(port)) {
			enableOnlyAnonSuites((SSLServerSocket) socket);
		}
		
		return socket;
	}
}
