package com.ibm.hwmca.fw.rcs.conndata;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Server connectivity data object. This holds the information required to
 * establish outbound connections to remote support and service servers RS3
 * (URSF), the RETAIN service center. Server objects are of the type
 * {@link ServerInfo ServerInfo}.
 */
public class ConnectivityInfo implements Serializable {

    /**
     * Kept fixed so serialized objects stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 3748237703340789314L;

    // Map to hold details indexed by constants
    private Map connInfo = new HashMap();

    // Key data names
    // Remote Support Servers
    // VPN server key - used by client for VPN connection
    public static final String SERVER_VPN       = "Server_VPN";
    // RS3 server key - URSF
    public static final String SERVER_RS3       = "Server_RS3";
    // SA server key - HTTP SA connections
    public static final String SERVER_SA        = "Server_SA";
    // SAS server key - HTTP SAS connections
    public static final String SERVER_SAS       = "Server_SAS";

    // Retain Servers
    // URSF server keys
    public static final String SERVER_URSF_PRIMARY = "Server_URSF_Primary";
    public static final String SERVER_URSF_SECONDARY = "Server_URSF_Secondary";

    /**
     * Add server information
     * 
     * @param serverName Constant identifying the server (e.g. SERVER_VPN)
     * @param serverInfo Server information object
     */
    public void addServerInfo(String             serverName,
                              ServerInfo serverInfo) {
        // Both accessors lock the instance, so one object can be filled and read from different
        // threads. Adding under an existing key replaces the earlier server.
        synchronized (this) {
            connInfo.put(serverName,serverInfo);
        }
    }

    /**
     * Get server information
     * 
     * @param serverName Constant identifying the server (e.g. SERVER_VPN)
     * @return server information object
     */
    public ServerInfo getServerInfo(String serverName) {
        synchronized (this) {
            // Returns null for a key never added, such as the URSF keys when no record matched the
            // region.
            return (ServerInfo)connInfo.get(serverName);
        }
    }

}
