/*
 * Opens outbound TCP or TLS sockets to one of three service destinations by working through an
 * ordered list of candidate endpoints. A constructor builds that list once through
 * getTcpConnectionParms. It takes addresses from targetInfo.props overrides, or else from the
 * connectivity data for the country and subdivision. getSocket then tries each endpoint still
 * marked valid, in order. A caller whose I/O fails calls failSocket, which closes the socket,
 * counts the failure against the endpoint and reports whether another getSocket call is worth
 * making. Validity flags and try counts live in the shared TcpConnectionParms objects, so they
 * carry across calls on the same instance.
 */
package com.ibm.hwmca.base.rsf.util;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.rcs.conndata.ConnectionInfoManager;
import com.ibm.hwmca.fw.rcs.conndata.ConnectivityInfo;
import com.ibm.hwmca.fw.rcs.conndata.ServerInfo;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import javax.net.SocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TcpConnection 
{
	/**
	 * These refer to the mask constants declared below; those are compile-time constants, so their
	 * values are already available here despite the textual order.
	 */
	private static final String TRACE_T = TcpConnection.TRACE_MASKT;
	private static final String TRACE_F = TcpConnection.TRACE_MASKF;
	private static final String TRACE_D = TcpConnection.TRACE_MASKD;

	private static final String TRACE_MASKT = "XRSFTCPT";
	private static final String TRACE_MASKF = "XRSFTCPF";
	private static final String TRACE_MASKD = "XRSFTCPD";
	
	/**
	 * Destination codes given to the constructors; getTcpConnectionParms builds endpoints only for
	 * RETAIN, SERVICE_AGENT and SYSTEM_AUTHENTICATION and rejects REMOTE_SUPPORT with an
	 * HException.
	 */
	public static final int	RETAIN					= 0;
	public static final int	SERVICE_AGENT			= 1;
	public static final int	REMOTE_SUPPORT			= 2;
	public static final int	SYSTEM_AUTHENTICATION	= 3;

	/**
	 * Set in the static block below: connect attempts per endpoint in establishConnection, and I/O
	 * failures per endpoint that failSocket tolerates before giving up on that endpoint.
	 */
	public static int		MAX_SOCKET_CONNECT_RETRIES;
	public static int		MAX_SOCKET_IO_RETRIES;
	/**
	 * A TLS session whose handshake did not complete reports this cipher suite, so
	 * establishConnection treats it as a failed connection.
	 */
	private static final String	INVALID_CIPHER_SUITE = "SSL_NULL_WITH_NULL_NULL";
	/**
	 * Resolved during class initialization ahead of sslsf, which reads it through
	 * getSSLSocketWithDefaultKeystore.
	 */
	private static String   DEFAULT_KEYSTORE_NAME = getDefaultKeystoreName();
	/**
	 * Left null, so the keystore behind sslsf is loaded with a null password.
	 */
	private static String   DEFAULT_KEYSTORE_PASSWORD = null;

	// built from the keystore name resolved from the rcsconfig path above
	private static final SSLSocketFactory 	sslsf	=	getSSLSocketWithDefaultKeystore();
	/**
	 * Plain-socket factory used for every port other than 443.
	 */
	private static final SocketFactory 		sf 		= 	SocketFactory.getDefault();
	/**
	 * Only its length is read, as the upper bound on destination codes in the constructors.
	 */
	private static final SocketFactory[]	factories = { SocketFactory.getDefault(), sslsf, 
															SocketFactory.getDefault(), SocketFactory.getDefault() };

	static
	{
		MAX_SOCKET_CONNECT_RETRIES	= 2;
		MAX_SOCKET_IO_RETRIES		= 2;
	}

	/**
	 * Appends the file name directly to the rcsconfig path without adding a separator; when that
	 * lookup throws, a path relative to the working directory is used instead.
	 */
	private static String getDefaultKeystoreName()
	{
		try
		{	return BaseFileControl.getFilePath("rcsconfig") + "cacerts";
		}
		catch (Exception e)
		{	Trace.trace(TRACE_F, "TcpConnection: unable to get filepath for keystore");
			return "./data/rcs/cacerts";
		}
	}

	/**
	 * Candidate endpoints in the order they are tried; built by the constructor and shared by
	 * establishConnection and failSocket.
	 */
	private ArrayList		connectionParms;
	/**
	 * The socket most recently returned by establishConnection; terminateConnection closes and
	 * clears it.
	 */
	private Socket			currentSocket		= null;
	/**
	 * Endpoint of the last successful connection; it stays set after terminateConnection so
	 * failSocket can charge the failure to it.
	 */
	private TcpConnectionParms		currentParm			= null;
	private int				currentTries		= 0;
	private int 		    destination;
	private boolean			highPerformance;
	private boolean			testSystem;
	private String			countryCode;
	private String 			subdivisionCode;

	{
		// These defaults are applied before either constructor body runs; the second constructor
		// replaces the country and subdivision only when a non-blank country is given.
		testSystem = true;
		countryCode = "US";
		subdivisionCode = "NY";
	}

	/**
	 * Builds the endpoint list for the default country and subdivision and turns any failure into
	 * an IllegalArgumentException, including an HException for an unsupported destination.
	 */
	public 	TcpConnection(int destination) throws IllegalArgumentException
	{
		// Only the upper bound is checked here; negative codes and REMOTE_SUPPORT pass this test
		// and are rejected by getTcpConnectionParms.
		if (destination > factories.length - 1)
			{ throw new IllegalArgumentException("TcpConnection: invalid destination value '" + destination + "'"); }
		this.destination = destination;
		try
		{   getTcpConnectionParms();
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_F, "TcpConnection.getTcpConnectionParms() exception:");
			Trace.trace(TRACE_F, e);
			throw new IllegalArgumentException("Problem with tcp connection parms");
		}
		Trace.trace(TRACE_T, "<> TcpConnection ctor created");
	}
	
	/**
	 * Lets the caller choose the connectivity region, and an HException from building the endpoint
	 * list propagates unchanged. A null or blank country keeps both defaults; a non-blank country
	 * is stored with whatever subdivision is passed, including null.
	 */
	public 	TcpConnection(int destination, String countryCode, 
								String subdivisionCode) 
					throws IllegalArgumentException, HException
	{
		if (destination > factories.length - 1)
			{ throw new IllegalArgumentException("TcpConnection: invalid destination value '" + destination + "'"); }
		this.destination = destination;
		if ((countryCode != null)  && (countryCode.trim().length() != 0))
		{	this.countryCode = countryCode;
			this.subdivisionCode = subdivisionCode;
		}
		getTcpConnectionParms();
		Trace.trace(TRACE_T, "<> TcpConnection ctor created");
	}

	/**
	 * Each call makes a full pass over the endpoints, starting again from the first one still
	 * marked valid.
	 */
	public Socket getSocket() throws IOException
	{
		Trace.trace(TRACE_T, "TcpConnection.getSocket()");
		return establishConnection();
	}

	/**
	 * Called after an I/O failure on the socket from getSocket; true means another getSocket call
	 * may succeed. With MAX_SOCKET_IO_RETRIES at 2, the current endpoint's tries go from 0 to 1
	 * and from 1 to 2 with a result of true. The third failure, 2 to 3, marks the endpoint invalid
	 * and returns true only if some other endpoint is still valid.
	 */
	public boolean failSocket()
	{
		Trace.trace(TRACE_T, "-> TcpConnection::failSocket() for " + currentParm);

		boolean	more = false;

		// No connection has succeeded yet, so there is nothing to close or count; the result only
		// says whether any endpoint is still usable.
		if (currentParm == null)
		{
			for (Iterator i = connectionParms.iterator(); i.hasNext();)
			{
				TcpConnectionParms parm = (TcpConnectionParms)i.next();
		
				if (parm.isValid())
				{
					Trace.trace(TRACE_F, "<- TcpConnection.failSocket found good parm: " + parm);
					return true;
				}
			}
			
			return false;
		}
		else
		{
			terminateConnection();
			// This local variable is separate from the field of the same name; the count that
			// persists is the one stored in the endpoint object.
			int currentTries = currentParm.getTries();
			currentParm.setTries(++currentTries);
			
			if (currentTries <= MAX_SOCKET_IO_RETRIES)
			{
				Trace.trace(TRACE_F, "<- TcpConnection.failSocket:true. Current Tries=" + 
										currentParm.getTries());

				return true;					
			}
		}
		
		Trace.trace(TRACE_F, "TcpConnection.failSocket Current Tries=" + currentParm.getTries() + 
								".  Will check for more addresses");
		
		// The current entry is found through TcpConnectionParms.equals, which matches on address
		// and port.
		for (Iterator i = connectionParms.iterator(); i.hasNext();)
		{
			TcpConnectionParms parm = (TcpConnectionParms)i.next();
	
			if (parm.equals(currentParm))
			{
				Trace.trace(TRACE_F, "TcpConnection.failSocket current parm "
										+ currentParm + " is now invalid");
				parm.setStatus(false);
				continue;
			}
			
			if (parm.isValid())
			{
				Trace.trace(TRACE_F, "TcpConnection.failSocket found new parm: " + parm);
				more = true;
			}
		}

		Trace.trace(TRACE_T, "<- TcpConnection.failSocket(): " + more);
		return more;
	}

	/**
	 * Values from targetInfo.props take precedence when both address and port are present;
	 * otherwise server entries from the connectivity info are used. A missing timeout stays 0,
	 * which leaves the socket read timeout unset. The props file is read again on every
	 * construction.
	 */
	private void getTcpConnectionParms() throws HException
	{
/**
	read in addresses, ports, and timeouts
 		from targetInfo.props file if present - includes RETAIN, SERVICE_AGENT, SAS addresses
			if address is present, port must also be present
			if timeout is present we will use it, else we use defaults
 */

		String retainAddr = null;
		String serviceAgentAddr = null;
		String sasAddr = null;
		String altRetainAddr = null;
		int retainPort = 0;
		int serviceAgentPort = 0;
		int sasPort = 0;
		int altRetainPort = 0;
		int retainTimeout = 0;
		int serviceAgentTimeout = 0;
		int sasTimeout = 0;
		File propsFile = null;
		ServerInfo servInfo = null;

		// Any failure here, such as a missing file or a non-numeric value, is only traced. Parsing
		// stops at that key, so it and every later key keep their defaults; a non-numeric
		// RETAIN_PORT, for example, leaves the service agent, SAS and timeout values unread.
		try
		{	String configPath;
			configPath = BaseFileControl.getFilePath("rcsconfig");
			propsFile = new File(configPath, "targetInfo.props");
			Properties props = new Properties();
			FileInputStream propsIn = new FileInputStream(propsFile);
			try
			{	props.load(propsIn);
			}
			finally
			{	propsIn.close();
			}
			retainAddr = props.getProperty("RETAIN_ADDR");
			String	rPort = props.getProperty("RETAIN_PORT");
			if (rPort != null)
			{	retainPort = Integer.parseInt(rPort);
			}

			serviceAgentAddr = props.getProperty("SERVICE_AGENT_ADDR");
			String	saPort = props.getProperty("SERVICE_AGENT_PORT");
			if (saPort != null)
			{	serviceAgentPort = Integer.parseInt(saPort);
			}

			sasAddr = props.getProperty("SAS_ADDR");
			String	aPort = props.getProperty("SAS_PORT");
			if (aPort != null)
			{	sasPort = Integer.parseInt(aPort);
			}
			
			String timeout = props.getProperty("SERVICE_AGENT_TIMEOUT");
			if (timeout != null)
				serviceAgentTimeout = Integer.parseInt(timeout);

			timeout = props.getProperty("SAS_TIMEOUT");
			if (timeout != null)
				sasTimeout = Integer.parseInt(timeout);

			timeout = props.getProperty("RETAIN_TIMEOUT");
			if (timeout != null)
				retainTimeout = Integer.parseInt(timeout);
		}
		catch (Exception e)
		{   Trace.trace(TRACE_D, "TcpConnection.getTcpConnectionParms Exception reading override file, " +
									"targetInfo.props :" + e);
		}
		
		// get the connection info.
		ConnectivityInfo connInfo = ConnectionInfoManager.getConnectionInfoManager()
										.getConnectivityInfo(countryCode, subdivisionCode);
		// get info that at least agrees with dest
		connectionParms = new ArrayList();
		if (destination == RETAIN)
		{
			// When its host resolves, the override becomes the only RETAIN endpoint. If resolution
			// fails, the primary and secondary servers are used instead.
			if (retainAddr != null && retainPort != 0)	
			{	
				try
				{
					connectionParms.add(new TcpConnectionParms(retainAddr, retainPort, retainTimeout));
					Trace.trace(TRACE_T, "<- TcpConnection.getTcpConnectionParms: Using override RETAIN ip addr");
					return;
				}
				catch (Exception e)
				{
					// just for logging - this will come through again later
					Trace.trace(TRACE_F, "TcpConnection.getTcpConnectionParms: " +
						"exception loading override RETAIN addr '" + retainAddr + ":" + retainPort + "'");
				}
			}
			
			Trace.trace(TRACE_F, "TcpConnection.getTcpConnectionParms: Using account RETAIN ip parms");
			// A failed secondary is tolerated when the primary was added, so the HException is
			// thrown only when neither host resolves.
			boolean foundRetainAddr = false;

			//PRIMARY   
			servInfo = connInfo.getServerInfo("Server_URSF_Primary");				
			retainAddr = servInfo.getIpAddress();
			retainPort = servInfo.getPort();
			try
			{	
				// The primary is added first, so establishConnection tries it before the
				// secondary.
				connectionParms.add(new TcpConnectionParms(retainAddr, retainPort, retainTimeout));
				Trace.trace(TRACE_F, "TcpConnection.getTcpConnectionParms: primary RETAIN addr added");
				foundRetainAddr = true;
			}
			catch (Exception e)
			{
				Trace.trace(TRACE_F, "TcpConnection.getTcpConnectionParms: " +
					"exception loading primary RETAIN addr '" + retainAddr + ":" + retainPort + "'. " +
					e.getMessage());
			}
			
			// SECONDARY
			servInfo = connInfo.getServerInfo("Server_URSF_Secondary");				
			retainAddr = servInfo.getIpAddress();
			retainPort = servInfo.getPort();
			try
			{	
				connectionParms.add(new TcpConnectionParms(retainAddr, retainPort, retainTimeout));
				Trace.trace(TRACE_F, "TcpConnection.getTcpConnectionParms: alternate RETAIN addr added");
			}
			catch (Exception e)
			{
				Trace.trace(TRACE_F, "TcpConnection.getTcpConnectionParms: " +
					"exception loading alternate RETAIN addr '" + retainAddr + ":" + retainPort + "'. " +
					e.getMessage());
				if (!foundRetainAddr)
					throw new HException("TcpConnection: no valid RETAIN addresses found");
			}
			
			return;
				
		}
		else if (destination == SERVICE_AGENT)
		{	if (serviceAgentAddr != null && serviceAgentPort != 0)
			{	Trace.trace(TRACE_F, "TcpConnection:getTcpConnectionParms: using override SA ip addr");
			}
			else
			{
				Trace.trace(TRACE_F, "TcpConnection:getTcpConnectionParms: using non-override SA ip addr");
				servInfo = connInfo.getServerInfo("Server_SA");				
				serviceAgentAddr = servInfo.getIpAddress();
				serviceAgentPort = servInfo.getPort();
			}
			
			// Unlike RETAIN, only one endpoint is used, and a host that does not resolve ends
			// construction with an HException.
			try
			{	
				connectionParms.add(new TcpConnectionParms(serviceAgentAddr, serviceAgentPort, serviceAgentTimeout));
				Trace.trace(TRACE_T, "<- TcpConnection.getTcpConnectionParms: SA ip addr added '" + serviceAgentAddr 
									+ ":" + serviceAgentPort + "'");
				return;
			}
			catch (Exception e)
			{	Trace.trace(TRACE_F, "TcpConnection.getTcpConnectionParms: " +
					"exception loading SA ip addr '" + serviceAgentAddr + ":" + serviceAgentPort + "'");
				Trace.trace(TRACE_F, e);
				throw new HException("TcpConnection: no valid Service Agent addresses found");
			}
		}
		else if (destination == SYSTEM_AUTHENTICATION)
		{
			if (sasAddr != null && sasPort != 0)
			{	Trace.trace(TRACE_F, "TcpConnection:getTcpConnectionParms: using override SAS ip addr");
			}
			else
			{
				Trace.trace(TRACE_F, "TcpConnection:getTcpConnectionParms: using non-override SAS ip addr");
				servInfo = connInfo.getServerInfo("Server_SAS");				
				sasAddr = servInfo.getIpAddress();
				sasPort = servInfo.getPort();
			}
			
			try
			{	
				connectionParms.add(new TcpConnectionParms(sasAddr, sasPort, sasTimeout));
				Trace.trace(TRACE_T, "<- TcpConnection.getTcpConnectionParms: SAS ip addr added '" + sasAddr 
									+ ":" + sasPort + "'");
				return;
			}
			catch (Exception e)
			{	Trace.trace(TRACE_F, "TcpConnection.getTcpConnectionParms: " +
					"exception loading SAS ip addr '" + sasAddr + ":" + sasPort + "'");
				Trace.trace(TRACE_F, e);
				throw new HException("TcpConnection: no valid SAS addresses found");
			}
		}
		else
			throw new HException("TcpConnection: invalid destination");

	}

	protected void	freeResources()
	{
		Trace.trace(TRACE_T, "-> freeResources() for path ");

		Trace.trace(TRACE_T, "<- freeResources() Ok ");
	}

	/**
	 * Walks connectionParms in order, skips invalid entries and makes up to
	 * MAX_SOCKET_CONNECT_RETRIES attempts on each. The first success is recorded in currentParm
	 * and currentSocket. An endpoint whose attempts all fail is marked invalid so later calls skip
	 * it, and if no endpoint connects an IOException is thrown.
	 */
	private Socket establishConnection() throws IOException
	{
		Trace.trace(TRACE_T, "-> establishConnection()");

		Socket 	socket = null;
		boolean connected = false;
		
		for (Iterator i = connectionParms.iterator(); i.hasNext();)
		{
			// Counted per endpoint, so each valid endpoint gets its own full set of attempts; the
			// tries kept for failSocket are separate and are not updated here.
			int		retries = 0;
			boolean success = false;
			TcpConnectionParms parms = (TcpConnectionParms)i.next();
			
			Trace.trace(TRACE_F, "TcpConnection: attempting to get socket for " + parms.getAddress() + ":" +
							parms.getPort() + ". Tries completed=" + parms.getTries());

			if (!parms.isValid())
			{
				Trace.trace(TRACE_F, "TcpConnection: no more tries for " + parms.getAddress() + ":" +
							parms.getPort());
				continue;
			}

			while (retries < MAX_SOCKET_CONNECT_RETRIES && !success)
			{
				Trace.trace(TRACE_F, "TcpConnection: establishConnection: establishment tries=" + retries);
				retries++;
				try
				{
					// The socket type is chosen by port only: 443 gets TLS, and every other port
					// gets a plain socket. The TLS server's certificate must name the address
					// connected to.
					if (parms.getPort() == 443)
					{	socket = sslsf.createSocket(parms.getAddress(), 
										parms.getPort());
						// These parameters take effect at the handshake, which has not run yet at
						// this point; getSession below starts it.
						SSLParameters sslParams = ((SSLSocket)socket).getSSLParameters();
						sslParams.setEndpointIdentificationAlgorithm("HTTPS");
						((SSLSocket)socket).setSSLParameters(sslParams);
					}
					else
						socket = sf.createSocket(parms.getAddress(), 
										parms.getPort());
				}
				catch (IOException e)
				{
					Trace.trace(TRACE_T, "TcpConnection: Exception getting socket for " +
						parms + ". Invalidating connection address.");
					Trace.trace(TRACE_T, e);
					success = false;
					
					try
					{	if (socket != null)	{	socket.close();	}	}
					catch (Exception ie)
					{	Trace.trace(TRACE_F, "TcpConnection: error closing failing socket");
					}

					// Returns to the loop test, so another attempt on this endpoint is made while
					// retries is below the limit.
					continue;
				}
	
				if (socket instanceof SSLSocket)
				{
					Trace.trace(TRACE_F, "TcpConnection: attempting to get session for SSLSocket");
					// getSession starts the handshake if it has not run; a failed handshake shows
					// up as the invalid cipher suite rather than as an exception.
					SSLSession session = ((SSLSocket)socket).getSession();
					if (session == null)
					{
						Trace.trace(TRACE_F, "TcpConnection: null SSLSession");
						success = false;
						
						try
						{	if (socket != null)	{	socket.close();	}	}
						catch (Exception e)
						{	Trace.trace(TRACE_F, "TcpConnection: error closing failing socket");
						}
	
						continue;
					}
					
					String cipherSuite = session.getCipherSuite();
					Trace.trace(TRACE_F, "TcpConnection: establish SSL: cipher suite=" + cipherSuite);
					if (cipherSuite.equals(INVALID_CIPHER_SUITE))
					{
						success = false;
						
						try
						{	if (socket != null)	{	socket.close();	}	}
						catch (Exception e)
						{	Trace.trace(TRACE_F, "TcpConnection: error closing failing socket");
						}
	
						continue;
					}
				}

				success = true;
			}
			
			if (success)
			{
				currentParm = parms;
				currentSocket = socket;
				connected = true;
				break;
			}
			else
			{	
					// Every connect attempt failed, so later calls skip this endpoint, and
					// failSocket's search for alternatives does not count it.
					parms.setStatus(false);
			}
		}
		
		if (!connected)
		{
			Trace.trace(TRACE_T, "<- establishConnectionk() EXC: All connection alternatives failed");
			throw new IOException("Could not establish connection; all alternatives failed");
		}
		else
		{	// get the timeout from the parm.
			// A timeout of 0 means none was configured, and reads on the socket keep their default
			// blocking behaviour.
			int timeout = currentParm.getTimeout();
			if (timeout != 0)
			{	socket.setSoTimeout(timeout);
			}
		}

		Trace.trace(TRACE_T, "<- establishConnection() Ok with timeout=" + socket.getSoTimeout());
		return socket;
	}

	/**
	 * Close errors are ignored; currentParm is left set so failSocket can still count against it.
	 */
	protected void	terminateConnection()
	{
		Trace.trace(TRACE_T, "-> terminateConnection() for " + currentParm);

		if (currentSocket != null)
		{
			try   { currentSocket.close();  }
			catch (IOException ignore) {}
		}

		currentSocket = null;

		Trace.trace(TRACE_T, "<- terminateConnection() Ok");
	}

	public boolean isHighPerformance() {
		return this.highPerformance;
	}

	public void setHighPerformance(boolean value) {
		this.highPerformance = value;
	}
	 
	/**
	 * Uses the keystore in the rcsconfig folder, or the relative default when that path cannot
	 * be found.
	 */
	public static SSLSocketFactory getSSLSocketWithDefaultKeystore()
	{
		Trace.trace(TRACE_F, "TcpConnection:getSSLSocketWithDefaultKeystore for" +
									DEFAULT_KEYSTORE_NAME);
		return getSSLSocketWithKeystore(DEFAULT_KEYSTORE_NAME, DEFAULT_KEYSTORE_PASSWORD);
	}

	/**
	 * Loads a keystore of the platform default type and uses it only as the source of client keys;
	 * the null trust managers passed to context.init make the SSLContext use the default trust
	 * managers. Any failure, such as a missing file or a wrong password, is traced and the JVM's
	 * default SSL socket factory is returned, so no exception reaches the caller.
	 */
	public static SSLSocketFactory getSSLSocketWithKeystore(String keystoreName, String password)
	{
		// A null password stays a null char array for both the keystore load and the key manager
		// init.
		char[] passchars = null;
		if (password != null)
		{	passchars = password.toCharArray();
		}
		
		try
		{
			Trace.trace(TRACE_T, "-> TcpConnection::getSSLSocketWithKeystore()");
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			Trace.trace(TRACE_F, "TcpConnection::getSSLSocketWithKeystore() loading keystore '" + 
						keystoreName + "'");

			FileInputStream ksIn = new FileInputStream(keystoreName);
			try
			{	ks.load(ksIn, passchars);
			}
			finally
			{	ksIn.close();
			}

			Trace.trace(TRACE_F, "TcpConnection::getSSLSocketWithKeystore() getting KeyManagerFactory instance");
			KeyManagerFactory kmFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			Trace.trace(TRACE_F, "TcpConnection::getSSLSocketWithKeystore() initializing KeyManagerFactory with keystore");
			kmFactory.init(ks, passchars);

			Trace.trace(TRACE_F, " TcpConnection::getSSLSocketWithKeystore() getting SSLContext instance");
			SSLContext context = SSLContext.getInstance("TLS");
			Trace.trace(TRACE_F, " TcpConnection::getSSLSocketWithKeystore() initializing SSLContext with keystore");
			context.init(kmFactory.getKeyManagers(), null, null);

			Trace.trace(TRACE_F, " TcpConnection::getSSLSocketWithKeystore() getting SSLSocket from SSLContext");
			return context.getSocketFactory();
		}
		catch (Exception e)
		{	Trace.trace(TRACE_F, "TcpConnection::getSSLSocketWithKeystore() exception caught");
			Trace.trace(TRACE_F, e);
		}
		
		Trace.trace(TRACE_F, "TcpConnection:: must use default socket factory");
		return (SSLSocketFactory)SSLSocketFactory.getDefault();
	}
}
