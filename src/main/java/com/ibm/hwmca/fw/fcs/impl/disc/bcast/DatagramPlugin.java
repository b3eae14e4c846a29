/*
 * Discovers peer machines over UDP. A timer task sends a query datagram at a fixed interval,
 * either to the subnet broadcast address or to the multicast group, while run() loops on
 * DatagramPortOwner.receive() and handles queries, responses and updates from machines in the same
 * group. New peer addresses go to the DiscoveryCenter, queries are answered with a datagram naming
 * the local machine, and updates can start a control client that resyncs with the sender. The
 * receive loop and the server event handler share the _doWork flag under doWorkLock; a stop event
 * clears it, cancels the timer and closes the sockets, and a restart event starts a new receive
 * thread and a new timer.
 */
package com.ibm.hwmca.fw.fcs.impl.disc.bcast;

import com.ibm.hwmca.fw.fcs.FcsEvent;
import com.ibm.hwmca.fw.fcs.FcsEventListener;
import com.ibm.hwmca.fw.fcs.FcsException;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.fcs.impl.disc.DiscoveryCenter;
import com.ibm.hwmca.fw.fcs.impl.disc.DiscoveryPlugin;
import com.ibm.hwmca.fw.fcs.impl.stream.FcsControlClient;
import com.ibm.hwmca.fw.fcs.impl.udp.FcsDatagram;
import com.ibm.hwmca.fw.util.NamedTimer;
import com.ibm.hwmca.fw.util.Trace;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.TimerTask;

public class DatagramPlugin implements Runnable, DiscoveryPlugin, FcsEventListener {

    private static final String TRACE_MASKT = "XFCSDGLT";
    private static final String TRACE_MASKD = "XFCSDGLD";
    private static final String TRACE_MASKF = "XFCSDGLF";
	private DatagramPortOwner dpo;
	private MachineId machineId;
	private boolean _doWork;
	/**
	 * Guards _doWork, which stopWork() and fcsStateChanged() write from other threads and the
	 * receive loop reads after each packet.
	 */
	private Object doWorkLock;
	NamedTimer datagramTimer;

	public DatagramPlugin() {
		Trace.trace(TRACE_MASKF, "-> DatagramPlugin()");
		_doWork = true;
		doWorkLock = new Object();
		machineId = FcsServer.getFcsServer().getLocalMachineId();
		datagramTimer = new NamedTimer(true, "Datagram Sending Timer");
		// The first query goes out after 1000 ms, then every machine search time times 1000 ms, so
		// a search time of 30 sends every 30000 ms.
		datagramTimer.schedule(
			new DatagramTask(this),
			1000,
			FcsServer.getFcsServer().getConfigManager().getMachineSearchTime() * 1000);
		Trace.trace(TRACE_MASKF, "<- DatagramPlugin()");

	}

	public void run() {
		// Per-address counter for responses from machines the server already knows, keyed by host
		// address string.
		HashMap map = new HashMap();
		boolean doWork = true;
		dpo = DatagramPortOwner.getDatagramPortOwner();
		// Registration happens on the receive thread, so stop and restart events reach this plugin
		// only once run() has started.
		FcsServer.getFcsServer().addFcsEventListener(this);

		while (doWork) {
			DatagramPacket inPacket = dpo.receive();
			try {
				if (inPacket != null) {
					FcsDatagram datagram = new FcsDatagram(inPacket);
					// Only datagrams whose machine id is in the local machine's group are acted
					// on; datagrams of any type from other groups are ignored.
					if (datagram.isQuery() && needsResponse(datagram)) {
						FcsDatagram response = new FcsDatagram(machineId, 2);
						DatagramPacket outPacket = response.asPacket();
						// The reply goes back to the sender's address on port 9900, the port the
						// port owner listens on.
						outPacket.setAddress(inPacket.getAddress());
						outPacket.setPort(9900);
						dpo.send(outPacket);
						Trace.trace(TRACE_MASKF, "got a query");
						DiscoveryCenter.getDiscoveryCenter().foundAddress(inPacket.getAddress(), this);
						
					}
					else if (datagram.isResponse() && needsResponse(datagram)) {
						// A sender with no machine id is new to the server and is handed to
						// discovery; a known sender only advances its counter.
						MachineId mid = FcsServer.getFcsServer().getMachineId(inPacket.getAddress());
						if (mid == null) {
							Trace.trace(TRACE_MASKF, "got a response, giving to discovery center");
							DiscoveryCenter.getDiscoveryCenter().foundAddress(inPacket.getAddress(), this);
						}
						else {
							Trace.trace(TRACE_MASKF, "just got a response");
							String address = inPacket.getAddress().getHostAddress();
							Object o = map.get(address);
							
							if (o == null) {
								o = new Integer(-1);
							}
							int counter = ((Integer) o).intValue();
							
							// The counter cycles 0,1,2,3,0: a first response stores 0, and after 3
							// it is reset to -1 before the increment.
							if (counter == 3) counter = -1;
							counter++;
							map.put(address, new Integer(counter));
						}
					}
					else if (datagram.isUpdate() && needsResponse(datagram)) {
						// With a ping time above 600, for example 900, an update starts a control
						// client thread to resync with the sender; at 600 or less it is only
						// traced.
						if (FcsServer.getFcsServer().getConfigManager().getMachineListPingTime() > 600) {
							Trace.trace(TRACE_MASKF, "got an update, forcing resync");
							startQueryClient(inPacket.getAddress());
						}
						else {
							Trace.trace(TRACE_MASKF, "just got an update");
						}

					}
				}
				else {

					// A null packet also comes back when a single receive fails; the loop stops
					// only if the sockets could not be built, and otherwise simply tries again.
					if (dpo.socketBuildError()) {
						Trace.trace(TRACE_MASKF, "error building sockets.  Stopping datagram plugin");
						stopWork();
					}
				}
			}
			catch (FcsException fcse) {
				Trace.trace(TRACE_MASKF, "error processing datagram: " + fcse.getMessage());
				fcse.printStackTrace();
			}

			// The stop flag is read only after receive() returns, so a stop takes effect once a
			// packet arrives or the receive fails.
			synchronized (doWorkLock) {
				doWork = _doWork;
			}
		}
		
		map.clear();
		map = null;
		

	}

	public void fcsStateChanged(FcsEvent event) {
		if ((event.getEventType() == FcsEvent.TYPE_FCS_EVENT)
			&& (event.getEventDetails() == FcsEvent.FCS_SERVER_STOPPED)) {
			stopWork();
			datagramTimer.cancel();
			// Closing the sockets makes a blocked single-socket receive fail and return, so the
			// loop can see the cleared flag.
			DatagramPortOwner.getDatagramPortOwner().closeSocket();
		}
		else if ((event.getEventType() == FcsEvent.TYPE_FCS_EVENT)
			&& (event.getEventDetails() == FcsEvent.FCS_SERVER_RESTARTED)) {
			synchronized (doWorkLock) {
				_doWork = true;
			}
			// make sure the socket is bound to our sockets
			DatagramPortOwner.getDatagramPortOwner().restart();
			// A new receive thread and a new timer are needed because the stop path ended the old
			// loop and cancelled the old timer.
			Thread t = new Thread(this, "FCS Datagram Plugin discovery thread");
			t.start();
			datagramTimer = new NamedTimer(true, "Datagram Sending Timer");
			datagramTimer.schedule(
				new DatagramTask(this),
				1000,
				FcsServer.getFcsServer().getConfigManager().getMachineSearchTime() * 1000);
		}
		
		else if ((event.getEventType() == FcsEvent.TYPE_MACHINE_EVENT)
			&& (event.getEventDetails() == FcsEvent.MACHINE_CHANGED) 
			&& (event.getOldMachineId() == machineId) ) {
			// Adopts the new local id and rebuilds the sockets for the changed network settings
			// before scheduling another query task.
			machineId = event.getMachineId();
			DatagramPortOwner.getDatagramPortOwner().networkSettingsChanged();
			datagramTimer.schedule(
				new DatagramTask(this),
				1000,
				FcsServer.getFcsServer().getConfigManager().getMachineSearchTime() * 1000);
		}
	}

	public void stopWork() {
		synchronized (doWorkLock) {
			_doWork = false;
		}
	}

	private boolean needsResponse(FcsDatagram packet) {
		return packet.getMachineId().getGroup().equals(machineId.getGroup());
	}

	private void startQueryClient(InetAddress iaddr) {
		if (iaddr != null) {
			FcsControlClient fcc = new FcsControlClient(iaddr, "FcsControlCommandDataExchange");
			// The client runs on its own thread so the receive loop is not held up by the
			// exchange.
			Thread t = new Thread(fcc, "FCS Control Client to " + iaddr.toString());
			t.start();
		}
	}

	/**
	 * Timer task run on each pop; it reads the multicast setting on every run, so a config change
	 * applies from the next pop.
	 */
	static class DatagramTask extends TimerTask {
		private final DatagramPlugin datagramPlugin;

		DatagramTask(DatagramPlugin datagramPlugin) {
			this.datagramPlugin = datagramPlugin;
		}

		public void run() {
			Trace.trace(TRACE_MASKF, " DatagramTask pops, sending packet.");

			try {
				if (FcsServer.getFcsServer().getConfigManager().isUseMulticast()) {
					findMulticast();
				}
				else {
					findSubnet();
				}
			}
			catch (FcsException fcse) {
				fcse.printStackTrace();
			}
			
		}

		/**
		 * @see java.util.TimerTask#cancel()
		 */
		public boolean cancel() {
			Trace.trace(TRACE_MASKF, " DatagramTask canceled.");
			return super.cancel();
		}

		public void schedule(int delay) {
			Trace.trace(TRACE_MASKF, " DatagramTask scheduling timer pop " + delay + "ms in future.");
			datagramPlugin.datagramTimer.schedule(this, delay);
		}

		/**
		 * Sends a datagram packet to 255.255.255.255; the local subnet
		 */
		public void findSubnet() throws FcsException {
			try {
				InetAddress iaddr = InetAddress.getByName("255.255.255.255");
				sendPacket(iaddr);
			}
			catch (UnknownHostException uhe) {
				throw new FcsException(uhe);
			}
		}

		/**
		 * Sends a datagram packet to the multicast address
		 */
		public void findMulticast() throws FcsException {
			try {
				InetAddress group = InetAddress.getByName(DatagramPortOwner.MULTICAST_ADDRESS);
				sendPacket(group);
			}
			catch (UnknownHostException uhe) {
				throw new FcsException(uhe);
			}
		}

		private void sendPacket(InetAddress iaddr) {
			// Each query carries the server's local machine id as read at send time, not the
			// plugin's stored copy.
			FcsDatagram query = new FcsDatagram(FcsServer.getFcsServer().getLocalMachineId(), 1);
			DatagramPacket packet = query.asPacket();
			packet.setAddress(iaddr);
			packet.setPort(9900);
			DatagramPortOwner.getDatagramPortOwner().send(packet);
		}

	}

}
