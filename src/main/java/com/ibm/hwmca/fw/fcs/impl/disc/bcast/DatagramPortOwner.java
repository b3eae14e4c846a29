/*
 * Owns the UDP sockets used for discovery on port 9900, as a lazily created singleton shared by
 * the plugin's receive loop and its timer task. Depending on useMultipleSockets, it keeps either
 * one outbound and one inbound socket, or one outbound socket per eligible network address plus
 * one SocketListener thread per address feeding a shared queue. buildSocket() creates the sockets
 * but runs only while firstTry is set; closeSocket(), restart() and the setters reset that flag so
 * the next build goes through. Whether each socket is multicast or plain datagram follows
 * useMulticast.
 */
package com.ibm.hwmca.fw.fcs.impl.disc.bcast;

import com.ibm.hwmca.fw.fcs.FcsException;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.fcs.impl.udp.FcsDatagram;
import com.ibm.hwmca.fw.fcs.impl.udp.NotificationQueue;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;

public class DatagramPortOwner {

    private static final String TRACE_MASKT = "XFCSDPOT";
    private static final String TRACE_MASKD = "XFCSDPOD";
    private static final String TRACE_MASKF = "XFCSDPOF";
	/**
	 * Group joined by every multicast socket and used as the target of multicast queries.
	 */
	protected static final String MULTICAST_ADDRESS = "225.4.5.6";
	private static DatagramPortOwner _singleton;
	private DatagramSocket outSocket, inSocket;
	private static boolean allowBroadcastOverPublicNetworks;
	private static NotificationQueue datagramQueue;
	private DatagramSocket outSockets[];
	private static SocketListener[] socketListeners;
	private boolean useMultipleSockets = false;
	private boolean useMulticast = false;
	private static MachineId machineId;
	/**
	 * True until buildSocket() runs; after that, a null socket means a build was tried and failed,
	 * which socketBuildError() reports.
	 */
	private boolean firstTry = true;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized DatagramPortOwner getDatagramPortOwner() {
		if (_singleton == null) {
			_singleton = new DatagramPortOwner();
		}
		return _singleton;
	}

	/**
	 * Sockets are built on first use and send errors are swallowed; in multi-socket mode the
	 * packet goes out on every socket that was built.
	 */
	public void send(DatagramPacket packet) {
		if (useMultipleSockets ) {
			if (outSockets == null) {
				buildSocket();
			}
			if (outSockets != null) {
				for (int i = 0; i < outSockets.length; i++) {
					if (outSockets[i] != null ) {
						try {
							outSockets[i].send(packet);
						}
						catch (IOException ioe) {
						}
					}
				}
			}
			else return;
		}
		else {
			if (outSocket == null) {
				buildSocket();
			}
			if (outSocket != null) {
				try {
					outSocket.send(packet);
				}
				catch (IOException ioe) {
				}
			}
		}
	}

	/* This is a blocking call */
	public DatagramPacket receive() {
		FcsDatagram fcsDatagram;
		byte[] buffer;
		DatagramPacket inPacket;
		
		// In multi-socket mode packets come from the queue fed by the listener threads, which have
		// already checked them by parsing.
		if (useMultipleSockets) {
			inPacket = null;
			if (socketListeners == null) {
				buildSocket();
			}
			if (socketListeners != null ) {

				inPacket = (DatagramPacket) datagramQueue.readItem();
				return inPacket;
			}
			else {
				return null;
			}
		}
		else {
			inPacket = null;
			if (inSocket == null) {
				buildSocket();
			}
			if (inSocket != null) {
				// 504 bytes is the receive buffer size; the socket cuts a longer datagram to this
				// length.
				buffer = new byte[504];
				inPacket = new DatagramPacket(buffer, buffer.length);
				try {
					inSocket.receive(inPacket);
					// Parsing acts as a check: a datagram FcsDatagram rejects, or any receive
					// failure such as a closed socket, yields null instead of a packet.
					fcsDatagram = new FcsDatagram(inPacket);
				}
				catch (FcsException fcse) {
					inPacket = null;
				}
				catch (IOException ioe) {
					inPacket = null;
				}
				catch (Exception e) {
					inPacket = null;
				}
			}
			return inPacket;
		}
	}

	public boolean socketBuildError() {
		if (useMultipleSockets) {
			// An error is reported only after a build was attempted, so a missing socket before
			// the first try does not count as an error.
			return ((socketListeners == null) && !firstTry);
		}
		return ((inSocket == null) && !firstTry);
	}

	/**
	 * Reached only through getDatagramPortOwner(); it reads the config, resets the static queue
	 * and machine id, and builds the sockets at once.
	 */
	private DatagramPortOwner() {
		machineId = FcsServer.getFcsServer().getLocalMachineId();
		datagramQueue = new NotificationQueue();
		allowBroadcastOverPublicNetworks = FcsServer.getFcsServer().getConfigManager().isUsePublicBroadcast();
		useMulticast = FcsServer.getFcsServer().getConfigManager().isUseMulticast();
		buildSocket();
	}

	private synchronized void buildSocket() {
		// Only one build per firstTry cycle; later calls return at once even if sockets are
		// missing, until closeSocket() or restart() sets the flag again.
		if (!firstTry) return;
		firstTry = false;

		/* First create an outbound socket */
		if (useMultipleSockets) {
			try {
				if (outSockets == null && machineId != null ) {
					// Two passes: the first counts addresses that are not public, or all addresses
					// when public broadcast is allowed, and the second fills that many sockets;
					// three addresses with one public and public broadcast off give two sockets.
					int count = 0;
					for (int i = 0; i < machineId.getNicAddresses().length; i++) {
						if (!machineId.getPublicNetworkIndicators()[i] || allowBroadcastOverPublicNetworks) count++;
					}
					outSockets = new DatagramSocket[count];
					count = 0;
					for (int i = 0; i < machineId.getNicAddresses().length; i++) {
						if (!machineId.getPublicNetworkIndicators()[i] || allowBroadcastOverPublicNetworks) {
							if (useMulticast) {
								// Multicast senders get a time to live of 5 and are bound to that
								// address's interface.
								outSockets[count] = new MulticastSocket();
								((MulticastSocket) outSockets[count]).setTimeToLive(5);
								((MulticastSocket) outSockets[count]).joinGroup(InetAddress.getByName(MULTICAST_ADDRESS));
								((MulticastSocket) outSockets[count]).setInterface(machineId.getNicAddresses()[i]);
							}
							else {
								outSockets[count] = new DatagramSocket();
								Trace.trace(TRACE_MASKF, "created new outSocket");
							}
							count++;
						}
					}
				}
			}
			catch (SocketException se) {
				Trace.trace(TRACE_MASKF, se);
				// Any failure discards the whole outbound array, so sends are skipped until a
				// later build succeeds.
				outSockets = null;
			}
			catch (IOException ioe) {
				Trace.trace(TRACE_MASKF, ioe);
				outSockets = null;
			}
			catch (Exception e) {
				Trace.trace(TRACE_MASKF, e);
				outSockets = null;
			}
			/* Start the inbound listeners */
			try {
				// Listeners from an earlier build are closed first so their sockets release port
				// 9900 before new ones bind it.
				if (socketListeners != null ) {
					for (int i = 0; i < socketListeners.length; i++) {
						socketListeners[i].closeSocket();
					}
				}
				if (machineId != null) {
					// One listener per network address, public ones included, each bound to port
					// 9900 and sharing datagramQueue.
					socketListeners = new SocketListener[machineId.getNicAddresses().length];
					for (int i = 0; i < socketListeners.length; i++) {
						if (useMulticast) {
							MulticastSocket tmpSocket = new MulticastSocket(9900);
							tmpSocket.joinGroup(InetAddress.getByName(MULTICAST_ADDRESS));
							tmpSocket.setInterface(machineId.getNicAddresses()[i]);
							socketListeners[i] = new SocketListener(this, tmpSocket, datagramQueue);
						}
						else {
							socketListeners[i] = new SocketListener(this, new DatagramSocket(9900), datagramQueue);
						}
						socketListeners[i].start();
					}
				}
			}
			catch (SocketException se) {
				Trace.trace(TRACE_MASKF, se);
				socketListeners = null;
			}
			catch (IOException ioe) {
				Trace.trace(TRACE_MASKF, ioe);
				socketListeners = null;
			}
			catch (Exception e) {
				Trace.trace(TRACE_MASKF, e);
				socketListeners = null;
			}
		}
		else {
			try {
				if (outSocket == null) {
					if (useMulticast) {
						// The single multicast sender uses time to live 5 and the local host's
						// interface.
						outSocket = new MulticastSocket();
						((MulticastSocket) outSocket).setTimeToLive(5);
						((MulticastSocket) outSocket).joinGroup(InetAddress.getByName(MULTICAST_ADDRESS));
						((MulticastSocket) outSocket).setInterface(InetAddress.getLocalHost());
					}
					else {
						outSocket = new DatagramSocket();
					}
				}
			}
			catch (SocketException se) {
				if (outSocket != null) outSocket.close();
				outSocket = null;
			}
			catch (IOException ioe) {
				if (outSocket != null) outSocket.close();
				outSocket = null;
			}
			/* Then create an inbound socket */
			try {
				// The old inbound socket is closed before port 9900 is bound again.
				if (inSocket != null) {
					inSocket.close();
				}
				if (useMulticast) {
					inSocket = new MulticastSocket(9900);
					((MulticastSocket) inSocket).joinGroup(InetAddress.getByName(MULTICAST_ADDRESS));
					((MulticastSocket) inSocket).setInterface(InetAddress.getLocalHost());
				}
				else {
					inSocket = new DatagramSocket(9900);
				}
			}
			catch (SocketException se) {
				if (inSocket != null) inSocket.close();
				inSocket = null;
			}
			catch (IOException ioe) {
				if (inSocket != null) inSocket.close();
				inSocket = null;
			}
		}
	}

	/**
	 * Changing the mode tears down and rebuilds every socket; setting the current value does
	 * nothing.
	 */
	public void setUseMulticast(boolean value) {
		if (useMulticast != value) {
			useMulticast = value;
			closeSocket();
			buildSocket();
		}
	}

	public void closeSocket() {
		// Reset first so the next buildSocket() call actually rebuilds.
		firstTry = true;
		if (useMultipleSockets) {
			if (outSockets != null) {
				for (int i = 0; i < outSockets.length; i++) {
					try {
						outSockets[i].close();
					}
					catch (Exception e) {
					}
				}
				outSockets = null;
			}
			if (socketListeners != null) {
				for (int i = 0; i < socketListeners.length; i++) {
					if (socketListeners[i] != null) {
						try {
							socketListeners[i].closeSocket();
						}
						catch (Exception e) {
						}
					}
				}
				socketListeners = null;
			}
		}
		else {

			if (outSocket != null) {
				try {
					outSocket.close();
					outSocket = null;
				}
				catch (Exception e) {
				}
			}
			if (inSocket != null) {
				try {
					inSocket.close();
					inSocket = null;
				}
				catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Rebuilds only when a socket is missing; if all sockets exist, the current ones are kept.
	 */
	public void restart() {
		if (useMultipleSockets) {
			if (outSockets == null || socketListeners == null) {
				firstTry = true;
				buildSocket();
			}
		}
		else {
			if (outSocket == null || inSocket == null) {
				firstTry = true;
				buildSocket();
			}
		}
	}

	public void networkSettingsChanged() {
		// Sockets are rebuilt before the local machine id is refreshed, so a multi-socket build
		// here uses the id held before the change; a null or failing lookup keeps that old id.
		closeSocket();
		buildSocket();
		MachineId tmp = null;
		try {
			tmp = FcsServer.getFcsServer().getLocalMachineId();
			if (tmp != null) {
				machineId = tmp;
			}
		}
		catch (Exception e) {
		}

	}

	public void setAllowBroadcastOverPublicNetworks(boolean newVal) {
	    Trace.trace(TRACE_MASKF, "setAllowBroadcastOverPublicNetworks(" + newVal + ")");
		if (newVal != allowBroadcastOverPublicNetworks) {
			allowBroadcastOverPublicNetworks = newVal;
			closeSocket();
			buildSocket();
		}
	}

	
	/**
	 * Receiver thread for one socket in multi-socket mode; it pushes each packet that parses onto
	 * the shared queue.
	 */
	static class SocketListener extends Thread {
	    private static final String TRACE_MASKT = "XFCSDSLT";
	    private static final String TRACE_MASKD = "XFCSDSLD";
	    private static final String TRACE_MASKF = "XFCSDSLF";
		
		private DatagramSocket socket;
		private NotificationQueue datagramQueue;
		private final DatagramPortOwner datagramPortOwner;
		public SocketListener(DatagramPortOwner datagramPortOwner, DatagramSocket socket, NotificationQueue datagramQueue) {
			this.datagramPortOwner = datagramPortOwner;
			Trace.trace(TRACE_MASKF, "<> SocketListener");
			this.socket = socket;
			this.datagramQueue = datagramQueue;
		}

		public void closeSocket() {
			Trace.trace(TRACE_MASKF, "<> closeSocket()");
			try {
				socket.close();
			}
			catch (Exception e) {
			}
			try {
				// Nulling the socket ends the run loop once its blocked receive fails on the
				// closed socket.
				socket = null;
			}
			catch (Exception e) {
			}
		}

		public void run() {
			byte[] buffer;
			DatagramPacket inPacket;
			FcsDatagram fcsDatagram;
			try {
				setName("FCS Datagram socket listener on: " + socket.toString());
			}
			catch (Exception e) {
				Trace.trace(TRACE_MASKF, e);
			}

			// Loops until closeSocket() clears the socket; each receive gets a fresh 504-byte
			// buffer because each queued packet keeps its own buffer.
			while (socket != null) {
				buffer = new byte[504];
				inPacket = new DatagramPacket(buffer, buffer.length);
				try {
					socket.receive(inPacket);
					// A datagram that FcsDatagram rejects throws here, so it is traced and never
					// queued.
					fcsDatagram = new FcsDatagram(inPacket);
					datagramQueue.addItem(inPacket);
				}
				catch (Exception e) {
					Trace.trace(TRACE_MASKF, e);
				}
			}
		}
	}
}
