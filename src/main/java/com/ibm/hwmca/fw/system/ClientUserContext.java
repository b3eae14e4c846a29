/*
 * Holds one user's client-side state (creation time, locale list, time zone, client address, HTTP
 * session and connection factory) and makes it reachable from whichever thread is running.
 * attachToThread stores the instance in a plain or an inheritable thread-local, and getUserContext
 * reads them back in that order, so the static helpers can reach the caller's context without
 * being passed it. User name, server address and port, and client ID are all read from the
 * connection factory. getSystemContext lazily builds one shared context aimed at the manager host
 * on the user port.
 */
package com.ibm.hwmca.fw.system;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.connmgr.ConnectionConstants;
import com.ibm.hwmca.fw.connmgr.ConnectionFactory;
import com.ibm.hwmca.fw.connmgr.ContextId;
import com.ibm.hwmca.fw.servlet.util.HMCSession;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.SSLException;

@SuppressWarnings("unchecked")
public class ClientUserContext 
implements Serializable
{    
	// the transient members are not included if an instance of ClientUserContext is serialized.
	
	private static ThreadLocal THREAD_LOCAL = new ThreadLocal();
	/**
	 * Child threads started after a value is set here see the same context, unlike the plain
	 * thread-local above.
	 */
	private static InheritableThreadLocal INHERITED_THREAD_LOCAL = new InheritableThreadLocal();
	private static ClientUserContext CLIENT_SIDE_SYSTEM_CONTEXT = null;
	/**
	 * Transient fields come back null after deserialization, so the factory-backed getters need a
	 * new factory before use.
	 */
	private transient HMCSession _session;
	private transient ConnectionFactory _connectionFactory;
	
	public static ClientUserContext getSystemContext() throws UnknownHostException
	{
		// Built on the first call; later calls return the same instance.
		if (CLIENT_SIDE_SYSTEM_CONTEXT == null) {
		    CLIENT_SIDE_SYSTEM_CONTEXT = new ClientUserContext(CommonSystem.getCommonSystem().getManagerHost(),ConnectionConstants.USER_PORT);
		}
		
		return CLIENT_SIDE_SYSTEM_CONTEXT;
	}
	
	public static ClientUserContext getUserContext() throws NullContextException
	{
		// The plain thread-local wins when both are set; throws when neither is.
		ClientUserContext context = (ClientUserContext)THREAD_LOCAL.get();
		if (context == null) {
			context = (ClientUserContext)INHERITED_THREAD_LOCAL.get();
		}
		if (context == null) {
			throw new NullContextException();
		} else {
			return context;
		}
	}

	public static Locale staticGetLocale() throws NullContextException
	{
		return getUserContext().getLocale();
	}
	
	public static Date staticGetCreationDate() throws NullContextException
	{
		return getUserContext().getCreationDate();
	}
	
	public static String staticGetUserName() throws NullContextException
	{
		return getUserContext().getUserName();
	}

	public static ContextId staticGetID() throws NullContextException,
												SSLException, UnknownHostException,
												ClassNotFoundException, SocketException,
												OptionalDataException, InterruptedIOException,
												IOException, com.ibm.hwmca.fw.connmgr.InvalidPasswordException,
												HException
	{
		return getUserContext().getClientID();
	}

	public static boolean staticIsLocalContext() throws UnknownHostException, NullContextException
	{
		return getUserContext().isLocalContext();
	}
	
	private Date _creationDate;
	private Locale[] _locale;
	private transient boolean _inheritable;
	private InetAddress _address;
	private TimeZone timeZone;
	
	/**
	 * This constructor also records the manager address as the client address; the factory
	 * constructor leaves _address null, so setAddress must be called before isLocalContext in HTML
	 * mode.
	 */
	public ClientUserContext(InetAddress mgrAddress, int mgrPort) {
		_creationDate = new Date();
		_locale = new Locale[ ] { Locale.getDefault() };
		_inheritable = false;
		_connectionFactory = new ConnectionFactory(mgrAddress, mgrPort);
		setAddress(mgrAddress);
	}
	
	public ClientUserContext(ConnectionFactory connFactory) {
		_creationDate = new Date();
		_locale = new Locale[ ] { Locale.getDefault() };
		_inheritable = false;
		_connectionFactory = connFactory;
	}

	public void  setAddress(InetAddress address) {
		_address = address; // the InetAddress of the machine running web cover is needed for call back
							// but it can't be determined from within the HTTP session
	}

	public InetAddress getAddress() {
		return _address;
	}

	public void setHMCSession(HMCSession session) {
		_session = session;
	}

	public HMCSession getHMCSession() {
		return _session;
	}

	/**
	 * Only the chosen thread-local is written; a value already in the other one stays in place.
	 */
	public void attachToThread(boolean inheritable) {
		_inheritable = inheritable;
		if (_inheritable) {
			INHERITED_THREAD_LOCAL.set(this);
		} else {
			THREAD_LOCAL.set(this);
		}
	}
	
	public ConnectionFactory getConnectionFactory() {
		return _connectionFactory;
	}
					
	public String getUserName() {
		return getConnectionFactory().getUserName();
	}
									
	public InetAddress getServerAddress() {
		return getConnectionFactory().getServerAddress();
	}
						
	public int getServerPort() {
		return getConnectionFactory().getServerPort();
	}

	public ContextId getClientID() throws SSLException, UnknownHostException,
										  ClassNotFoundException, SocketException,
										  OptionalDataException, InterruptedIOException,
										  com.ibm.hwmca.fw.connmgr.InvalidPasswordException, IOException, 
										  NullContextException, HException
	{
		return getConnectionFactory().getClientID();
	}

	public Date getCreationDate() {
		return _creationDate;
	}
	
	public Locale getLocale( ) {
		// The first entry is the primary locale; an empty list yields null.
		return _locale.length > 0 ? _locale[0] : null;
	}
	
	public void setLocale( Locale locale ) {
		_locale = new Locale[ ] { locale };
	}

	public Locale[ ] getLocales( ) {
		// Returns the internal array itself, so changes by the caller change this context.
		return _locale;
	}

	public void setLocales( Locale[ ] locales ) {
		// Copies the array so later changes by the caller have no effect here; a null argument
		// throws NullPointerException.
		_locale = locales.clone( );
	}

	public void setTimeZone( TimeZone TimeZone ) {
		timeZone = TimeZone;
	}

	/**
	 * if User setting of timezone has been initialized, return it
	 * otherwise default to the default time zone.
	 * @return User timezone
	 */
	public TimeZone getTimeZone() {
		if (timeZone != null) {
			return timeZone;
		} else {
			return TimeZone.getDefault();		
		}
	}

	public boolean isLocalContext() throws UnknownHostException {
		// In HTML mode the client counts as local when its address is loopback or belongs to one
		// of this machine's network interfaces; any other address reaches the final return false.
		if( CommonSystem.getCommonSystem().isUsingHTML() ) { // if web based
			if (_address.isLoopbackAddress())
				return true;
			try {
				if (NetworkInterface.getByInetAddress(_address) != null) {   // check this ip address
					return true;
				}
			} catch (SocketException e) {// can't check the interfaces, assume not the local machine
				// When the interfaces cannot be read, the client is treated as remote.
				return false;
			}

		} else { // gui based
			InetAddress mgrAddress = getServerAddress();
			InetAddress clientAddress = java.net.InetAddress.getLocalHost();
			return mgrAddress != null && (mgrAddress.equals(clientAddress) || mgrAddress.isLoopbackAddress());
		}
		return false;
	}
	
	public String toString( ) {
		return new StringBuffer( "ClientUserContext( address=" ).append( getAddress( ) ).append( " )" ).toString( );
	}	
	
}
