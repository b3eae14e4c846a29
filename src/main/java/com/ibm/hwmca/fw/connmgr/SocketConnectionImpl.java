package com.ibm.hwmca.fw.connmgr;

import java.net.Socket;

/**
 * This is the base class of the service offered through a wrapped socket. 
 * It merely provides the abstractions of isUser, isHMC, and isClient.
 */
public abstract class SocketConnectionImpl implements Connection, ConnectionConstants {
    private Socket _socket;
    private boolean  _authenticated;
    
    /**
     * The constructor for the abstract SocketConnectionImpl.
     * @param socket a Socket encapsulating the core service to be used by this connection
     * @param verify   the boolean that indicates whether the connection is verified or not
     */
    public SocketConnectionImpl(Socket socket, boolean  verify) {
        _socket        = socket;
        _authenticated = verify;
    }
    
    /**
     * 
     * @return the boolean that indicates whether the connection is verified or not
     */
    public boolean isAuthenticated() {
        return _authenticated;
    }

    /**
     * 
     * @return the Socket attached to this connection 
     */
    public Socket getSocket() {
        return _socket;
    }
    
    /**
     * Implemented by the subclass. Answers whether 
     * the wrapped socket is a client connection.
     * 
     * @return Whether the wrapped socket is a client connection.
     */
    public abstract boolean isClient();
    /**
     * Implemented by the subclass. Answers whether 
     * the wrapped socket is a connection to an HMC.
     * 
     * @return Whether the wrapped socket    
     * models an HMC connection.
     */
    public abstract boolean isHMC();
    /**
     * Implemented by the subclass. Answers whether 
     * the wrapped socket is a user connection.
     * 
     * @return Whether the wrapped socket    
     * models a user connection.
     */
    public abstract boolean isUser();
    
    /**
     * Answer the SocketConnectionImpl configuration for viewing.
     * 
     * @return The string for the current connection.
     * presented in the format SocketConnectionImpl( user=true/false, HMC=true/false, client=true/false)
     */
    public String toString() {
        return new StringBuffer()
                .append("SocketConnectionImpl( user=")
                .append(isUser())
                .append(", HMC=")
                .append(isHMC())
                .append(", client=")
                .append(isClient())
                .append(")")
                .toString();
    }
    
    /**
     * Closes the wrapped socket, ignoring any failure.
     */
    public void close() {
        try {
            getSocket().close();
        }
        catch(Exception e) {
            // Ignored; the connection is being discarded anyway.
        }
    }
}
