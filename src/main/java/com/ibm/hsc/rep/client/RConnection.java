/*
 * Opens a socket to a host and port, with 6060 as the default, and uses SocketProvider's socket
 * when a provider exists. It then swaps Java-serialized objects: send writes one request and
 * blocks until one RResult comes back. open must run before send, and close shuts only the socket.
 */
package com.ibm.hsc.rep.client;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.Socket;

import org.snia.wbemcmd.xml.SocketProvider;

public class RConnection {
	
	public static final int DEFAULT_PORT = 6060;
	
	String m_hostname;
	int m_port;
	Socket m_sock;
	ObjectInputStream m_ois;
	ObjectOutputStream m_oos;
	
	public RConnection(String hostname) {
		m_hostname = hostname;
		m_port = DEFAULT_PORT;
	}
	
	public RConnection(String hostname, int port) {
		m_hostname = hostname;
		m_port = port;
	}
	
	public void open() throws Exception {
		SocketProvider prov = SocketProvider.getProvider();
        InetAddress addr = InetAddress.getByName(m_hostname);

        if (prov!=null) {
	        m_sock = prov.createSocket(addr, m_port);
        } else {
	        m_sock = new Socket(m_hostname, m_port);
	    }
	    
    	// The ObjectInputStream constructor blocks until the peer's stream header arrives.
    	m_ois = new ObjectInputStream(m_sock.getInputStream()); 
	    m_oos = new ObjectOutputStream(m_sock.getOutputStream());
	    
	}
	
	public RResult send(Object input) throws Exception {
		System.out.println("??????? sending out req object" );
    	m_oos.writeObject(input);
    	System.out.println("###### send out req object finished" );
    	// Get result object
    	RResult r = (RResult) m_ois.readObject();
    	System.out.println("###### got the result back" );
    	return r;
	}
	
	public void close() { 
		try {	
			m_sock.close();	
		} catch (Exception ex) {
			System.out.println("RConnection: failed to close socket");
		}   
	}
}
