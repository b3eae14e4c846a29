/*
 * Keys and values for the data carried in tasklet requests. REQUEST_KEY names the entry that holds
 * the request type; the panel-name constants double as the request values and as tab element
 * names, and IP_ADDRESS carries the ping target.
 */
package com.ibm.hwmca.base.netdiag;

/**
 * This interface defines requests
 */
public interface NetDiagRequests {

    /**
     * In request data object, specifies the request type with
     *  one of the following values
     */
    public static final String REQUEST_KEY = "Request";

    public static final String REQUEST_CANCEL = "Request";

    /**
     * The bean also uses this value as the ping tab's element name.
     */
    public static final String REQUEST_PING = "PingPanel";

    public static final String REQUEST_INTERFACES = "InterfacesPanel";

    public static final String REQUEST_ADDRESS = "AddressPanel";

    public static final String REQUEST_ROUTES = "RoutesPanel";

    public static final String REQUEST_ARP = "ArpPanel";

    public static final String REQUEST_SOCKETS = "SocketsPanel";

    public static final String REQUEST_UDP = "UdpPanel";

    public static final String REQUEST_IP = "IpPanel";

    public static final String REQUEST_TCP = "TcpPanel";

    public static final String REQUEST_ICMP = "IcmpPanel";

    public static final String REQUEST_MEMORY_BUFFERS = "MemoryBuffersPanel";

    public static final String REQUEST_NATIVE_CONNECTIONS = "NativeConnectionsPanel";

    /**
     * Data key for the address typed in the ping panel.
     */
    public static final String IP_ADDRESS = "IpAddress";
}
