package com.ibm.hwmca.fw.connmgr;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.logon.LogonValidation;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.Trace;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;

/**
 * This concrete Authenticator is used by local processes. It only accepts connections
 * whose remote address is a loopback address.
 */
public class HMCLocalAuthenticator extends Authenticator implements ConnectionConstants {
	public static final String THIS_CLASS = "HMCLocalAuthenticator";

	public static final String PROTOCOL_VERSION = new String("HMC 1.00");
	
	private String _userName = null;
	private UserContext _context = null;
	
	
	/**
	 * Create a HMCLocalAuthenticator on the specified Socket. The Socket must be
	 * connected from a loopback address.
	 * 
	 * @param socket
	 * @throws IOException
	 */
	public HMCLocalAuthenticator(Socket socket) throws IOException {
		super(socket);
		
		if(!socket.getInetAddress().isLoopbackAddress()) {
			throw new RuntimeException("A non-local client attempted to authenticate on a local only connection.");
		}
	}

	/**
	 * After a successful authentication the name of the user that has been authenticated is made 
	 * available.
	 * 
	 * @return The name of the client (user)
	 */
	public String getUserName() {
		return _userName;
	}
	
	/**
	 * After a successful authentication the user context that has been authenticated is made 
	 * available.
	 * 
	 * @return The context of the client (user)
	 */
	public UserContext getContext() {
		return _context;
	}
	
	/**
	 *<br>&nbsp;&nbsp;&nbsp;Summary:</br>
	 *<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;verifyContext - This is part of the client's verification of
	 *                                                  a connection.
	 *
	 *<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;This will indicate whether a client can verify the connection to a server.
	 *                                                  
	 *<br>&nbsp;@param contextId -  [I]: This is the context id for 
	 *                           verifying a single connection.
	 *
	 *<br>&nbsp;@return Boolean including whether the server can be verified 
	 *                       or not
	 *                       
	 *<br>&nbsp;@throws HException
	 *<br>&nbsp;@throws IOException
	 */
	public boolean verifyContext(ContextId contextId) throws HException, IOException {
		Trace.trace("HSSLCONF", "--> HMCLocalAuthenticator.verifyContext: " + " for context " + contextId);
		
		boolean result = verifyConnectionToServer(contextId.getBytes(), ConnectionConstants.CONTEXT_PASSWORD, true);
		
		Trace.trace("HSSLCONF", "<-- HMCLocalAuthenticator.verifyContext: " + " returning " + result);
		
		return result;
	}

	public boolean verifyUseridAndPassword(String userid, byte[] password) throws HException, IOException {
		Trace.trace("HSSLCONF", "--> HMCLocalAuthenticator.verifyUseridAndPassword: " + " for " + userid);
		
		_userName = userid;
		
		boolean result = verifyConnectionToServer(userid.getBytes("UTF-8"), password, false);
		
		Trace.trace("HSSLCONF", "<-- HMCLocalAuthenticator.verifyUseridAndPassword: " + " returning " + result);
		
		return result;
	}

	/**
	 * Client side of the authentication. Checks the protocol version sent by the server, then
	 * sends the user or context bytes, the password and whether a context is being verified,
	 * and reads back the server's verdict.
	 * 
	 * @param userOrContext The user id or context id bytes.
	 * @param password      The password for the user or context.
	 * @param contextVerify Whether a context (rather than a user id) is being verified.
	 * @return The result the server sent back for the authentication.
	 * @throws IOException
	 */
	public boolean verifyConnectionToServer(byte[] userOrContext, byte[] password, boolean contextVerify) throws IOException {
		Trace.trace("HSSLCONF", "--> HMCLocalAuthenticator.verifyConnectionToServer:");
		
		output = new DataOutputStream(socket.getOutputStream());
		input  = new DataInputStream(socket.getInputStream());

		String protocol = input.readUTF();
		
		if (!protocol.equals(PROTOCOL_VERSION)) {
			output.writeBoolean(false);	
			throw new IllegalStateException("Invalid authentication protocol:  " + protocol);
		}

		output.writeBoolean(true);
		
		writeByteArray(userOrContext);
		
		Trace.trace("HSSLCONF", "HMCLocalAuthenticator.verifyConnectionToServer: " + " wrote context ");
		
		output.flush();
		
		writeByteArray(password);
		
		Trace.trace("HSSLCONF", "HMCLocalAuthenticator.verifyConnectionToServer: " + " wrote password ");
		
		output.flush();
		
		Trace.trace("HSSLCONF", "HMCLocalAuthenticator.verifyConnectionToServer: " + " flushed output");
		
		output.writeBoolean(contextVerify);
		
		Trace.trace("HSSLCONF", "HMCLocalAuthenticator.verifyConnectionToServer: " + " wrote context verify = " + contextVerify);
		
		output.flush();
		
		boolean result = input.readBoolean();
		
		Trace.trace("HSSLCONF", "<-- HMCLocalAuthenticator.verifyConnectionToServer: " + " returning " + result);
		
		return result;
	}

	/**
	 * Server side of the authentication. Sends the protocol version, then reads the user or
	 * context bytes, the password and whether a context is being verified. The password is
	 * checked against the context password or the user's password from the gate keeper, and
	 * the result is sent back to the client.
	 * 
	 * @param gateKeeper       The gate keeper to verify password with.
	 * @param contextManager   The context manager to fetch user contexts
	 * @return true if successfully authenticated
	 * @throws HException
	 * @throws IOException
	 * @throws InvalidPasswordException if the authentication failed
	 */
	public boolean authenticateClient(GateKeeper gateKeeper, ContextKeeper contextManager) throws HException, IOException, InvalidPasswordException {
		Trace.trace("HSSLCONT", "--> HMCLocalAuthenticator.java.authenticateClient: " + " ");
		
		output = new DataOutputStream(socket.getOutputStream());
		input  = new DataInputStream(socket.getInputStream());
		
		output.writeUTF(PROTOCOL_VERSION);
		
		boolean protocolOK = input.readBoolean();

		if (!protocolOK) {
			throw new IllegalStateException("Client is not prepared to handle:  " + PROTOCOL_VERSION);
		}

		byte[] userOrContext = readByteArray();
		
		Trace.trace("HSSLCONF", "HMCLocalAuthenticator.authenticateClient: " + " read user or context");
		
		byte[] clientPassword = readByteArray();
		
		Trace.trace("HSSLCONF", "HMCLocalAuthenticator.authenticateClient: " + " read password ");
		
		boolean contextVerify = input.readBoolean();
		
		Trace.trace("HSSLCONF", "HMCLocalAuthenticator.authenticateClient: " + " read contextVerify = " + contextVerify);
		
		byte[] serverPassword = null;
		
		if(contextVerify) {
			_context = contextManager.getContext(new ContextId(userOrContext));
			
			if(_context != null) {
				_userName = _context.getUserid();
			
				if(_userName != null) {
					serverPassword = CONTEXT_PASSWORD;
					
					Trace.trace("HSSLCONF", "HMCLocalAuthenticator.authenticateClient: " + " set context password for found context for " + _userName);
				}
			}
		}
		else {
			_userName = new String(userOrContext, "UTF-8");
			serverPassword = gateKeeper.getPassword(_userName);
			
			Trace.trace("HSSLCONF", "HMCLocalAuthenticator.authenticateClient: " + " found a password for user " + _userName);
		}
		
		if((serverPassword != null) && (Arrays.equals(serverPassword, clientPassword))) {
			if (!contextVerify) {
				if (_userName != null && !_userName.equals("logonuser")) {
					LogonValidation.GATE_KEEPER.recordSuccessfulLogonAttempt(_userName);
				}
			}
			output.writeBoolean(true);	
			
			Trace.trace("HSSLCONF", "HMCLocalAuthenticator.authenticateClient: " + " wrote true, client verify succeeded");
			
			output.flush();
			
			Trace.trace("HSSLCONF", "<-- HMCLocalAuthenticator.authenticateClient: " + " returning " + _userName);			
			
			return true;
		}
		
		if(serverPassword == null) {
			Trace.trace("HSSLCOND", "HMCLocalAuthenticator.authenticateClient: " + " didn't find a user named " + _userName);
		}
		else {
			Trace.trace("HSSLCOND", "HMCLocalAuthenticator.authenticateClient: " + " passwords didn't match");
		}
		
		Trace.trace("HSSLCOND", "HMCLocalAuthenticator.authenticateClient: " + " password check failed for " + _userName);
		
		if (!contextVerify) {
			if (_userName != null && !_userName.equals("logonuser")) {
				LogonValidation.GATE_KEEPER.recordFailedLogonAttempt(_userName);
			}
		}
		
		output.writeBoolean(false);	
		
		Trace.trace("HSSLCONF", "HMCLocalAuthenticator.authenticateClient: " + " wrote false, client verify failed");
		
		output.flush();
		
		throw new InvalidPasswordException(_userName);
	}
}
