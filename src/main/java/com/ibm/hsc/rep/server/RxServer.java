/*
 * Runs one listening thread that wraps each accepted connection in an RxWorker and hands it to an
 * RxManager pool of the configured size. A worker the manager refuses is started on its own
 * thread. A static field records the server started through start or main, and it is cleared if
 * setup fails.
 */
package com.ibm.hsc.rep.server;

import java.net.ServerSocket;
import java.net.Socket;

import org.snia.wbemcmd.xml.SocketProvider;

public class RxServer extends Thread {

	public static final int DEFAULT_PORT = 6060;
	
	private static Thread sServer = null;

	public static boolean isRunning() { 
		return sServer != null; 
	}

	public static void start(int port, int threadPoolSize) {
		if (sServer==null) {
			sServer = new RxServer(port, threadPoolSize);
			sServer.start();
		} else {
			System.out.println("RxServer: already running");
		}
	}
	private int mPort;
	private int mPoolSize;
	
	public RxServer(int port, int poolSize) {
		mPort = port;
		mPoolSize = poolSize;
	}

	public void run() {	
		RxManager manager = null;
		ServerSocket ssock = null;
		try { 
			manager = new RxManager(mPoolSize); 
			SocketProvider prov = SocketProvider.getProvider();
			if (prov!=null) {
				// Only the provider path passes a backlog of 1000.
				ssock = prov.createServerSocket(mPort, 1000);
				System.out.println("RxServer: created the server socket from provider");
			} else {
				ssock = new ServerSocket(mPort);
			}
		} 
		catch (Throwable th) {
			th.printStackTrace();
			// The field is cleared only for the registered server, so isRunning turns false and
			// start can be retried.
			if (sServer == this) sServer = null;
			return;
		}
		// The loop never exits, and a failed accept or worker setup is printed before listening
		// resumes.
		for (;;) {
			try {
				System.out.println("RxServer: listening...");
				Socket sock = ssock.accept();
		  		try {	  		
		  			RxWorker rw = new RxWorker(sock);
		  			System.out.println("RxServer: starting worker.... socket="+sock);
		  			boolean accepted = manager.start(rw);
		  			// When the pool does not take the worker, the connection is still served by
		  			// its own thread.
		  			if (!accepted) {
		  				// run request in separate thread
		  				System.out.println("RxServer: run worker in a newly created thread");
		  				rw.start();
		  			}
			    } catch (Exception ex) {
				    ex.printStackTrace();
		    	}
			} catch (Exception ex) {
  				ex.printStackTrace();
		 		System.err.println(ex);
			}
		}
	}

	public static void main(String[] args) {
		if (args.length<1) {
			System.out.println("Usage: RxServer port [thread_pool_size]");
			return;
		}
		int port = new Integer(args[0]).intValue();
		int poolSize = 20;
		if (args.length>=2) {
			poolSize = new Integer(args[1]).intValue();
			// A size below 1 falls back to 20, so "0" gives 20.
			if (poolSize<1) 
				poolSize = 20;
		}
		RxServer server = new RxServer(port, poolSize);
		// main sets the static field itself, so isRunning reports true for this server.
		sServer = server;
		server.start();
	}
}
