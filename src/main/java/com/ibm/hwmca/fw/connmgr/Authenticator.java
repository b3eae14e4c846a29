package com.ibm.hwmca.fw.connmgr;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.UserContext;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;

/**
 Abstract Authenticator base class.  Also provides a number of helper
 methods to get byte arrays into and out of the authentication streams
 and into string format.
*/
public abstract class Authenticator {

protected Socket socket;
protected DataInputStream input;
protected DataOutputStream output;

public Authenticator(Socket socket) throws IOException {
	this.socket = socket;
}

/**
Returns the name of the authenticated user.

@return String user id if an identification is made; otherwise, null
*/
public abstract String getUserName();

/**
Returns the context of the authenticated user.

@return UserContext user context if a context is recognized; otherwise, null
*/
public abstract UserContext getContext();

/** Given a context identifier, verify the context.

@param contextUserId The context identifier.
@return true if the context is verified, false otherwise.
@exception HException on a verification error.
@exception IOException due to I/O error.
*/
public abstract boolean verifyContext(ContextId contextUserId)
    throws HException, IOException;

/**
Verify a user identifier and its password data.

@param userId The user identifier used to authenticate this connection.
@param bytes The password data.
@return whether or not the authentication check was passed.
@exception HException on a verification error.
@exception IOException due to I/O error.
@exception InvalidPasswordException for an invalid password.
*/
public abstract boolean verifyUseridAndPassword(String userId, byte[] bytes)
    throws HException, IOException, InvalidPasswordException;

/**
Authenticate the client at the other end of the socket.
<p>
The GateKeeper is a call back which provides the password for a user ID.
The ContextKeeper is a call back which provides the context for a context id.
@param gate object that provides user passwords.
@param contextKeeper object that provides user contexts.
@return true if the client was authenticated.
@exception HException on an authentication error.
@exception IOException an exception occurred on I/O operations.
@exception InvalidPasswordException for an invalid password.
 */
public abstract boolean authenticateClient(GateKeeper gate, 
				ContextKeeper contextKeeper)
    throws HException, IOException, InvalidPasswordException;

/**
 * Dump the contents of this byte array to standard out.
 *
 * @param data The data to dump out.
 */
public static void dumpBytes(byte[] data) {
    System.out.println(bytes2String(data));
}

/**
 * Convert a byte[] to a String.
 *
 * @param data The data to format out.
 */
public static String bytes2String(byte[] data) {
    StringBuffer sbuf = new StringBuffer();
    sbuf.append("[");
    if (data != null) {
        for (int i=0; i<data.length; i++) {
            sbuf.append(" " + data[i]);
        }
    }
    sbuf.append(" ]");
    return sbuf.toString();
}

/**
 * Write a byte array to the authentication streams
 */
protected void writeByteArray(byte[] in) throws IOException {
    int length = in.length;
    output.writeInt(length);
    output.write(in);
}

/**
 * Read a byte array from the authentication streams
 */
protected byte[] readByteArray() throws IOException {
    byte[] inByteArray = null;
    try {
        int length = input.readInt();
        if (length < 0) {
            throw new IOException("Invalid byte array length: " + length);
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] chunk = new byte [8192];
        int remaining = length;
        while (remaining > 0) {
            int n = input.read(chunk, 0, Math.min(remaining, chunk.length));
            if (n < 0) {
                throw new EOFException();
            }
            buf.write(chunk, 0, n);
            remaining -= n;
        }
        inByteArray = buf.toByteArray();
    } catch (OutOfMemoryError e) {
        throw new IOException("Failed to allocate the requested byte array.  " +
                               "There is probably a mismatch in authentication " +
                               "protocols. ");
    }
    return inByteArray;
}

/**
Call back that provides the password for a user ID.
 */
public interface GateKeeper {
	
/**
Given a user ID, return the password for that user ID, assuming the user ID
is known.
@param userId the user ID
@return password for that user ID.
@exception HException not found
 */
	public byte[] getPassword(String userId) throws HException ;

} // GateKeeper

/**
Call back that provides the user context for a context id.
 */
public interface ContextKeeper {
	
/**
Given an id, return the user context for that id.
@param id the context id.
@return context object
@exception HException not found
 */
	public UserContext getContext(ContextId id) throws HException ;

} // ContextKeeper

} // abstract class Authenticator
