package com.ibm.hwmca.fw.connmgr;

import java.net.Socket;

/**
 * This class is for describing the state attributes of a server connection 
 * to a client. If the Socket is a user socket it will indicate it, if the 
 * Socket is an HMC socket it will indicate that.
 */
public class ServerConnection extends SocketConnectionImpl {
    public ServerConnection(Socket socket, boolean  authenticated) {
        super(socket, authenticated);
    }

    /**
     * A server connection is never a client connection.
     * 
     * @return false
     */
    public boolean isClient() {
        return false;
    }

    /**
     * To know whether this server is an HMC connection this looks at whether its local port 
     * equals port 9920.
     * 
     * @return Whether this is an HMC connection.
     */
    public boolean isHMC() {
    	return getSocket().getLocalPort() == ConnectionConstants.HMC_PORT;
    }

    /**
     * To know whether this server is a user connection this looks at whether its local port 
     * equals port 9940.
     * 
     * @return Whether this is a user connection.
     */
    public boolean isUser() {
    	return getSocket().getLocalPort() == ConnectionConstants.USER_PORT;
    }
}
