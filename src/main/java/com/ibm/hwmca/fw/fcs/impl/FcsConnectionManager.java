package com.ibm.hwmca.fw.fcs.impl;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.connmgr.Connection;
import com.ibm.hwmca.fw.connmgr.ConnectionConstants;
import com.ibm.hwmca.fw.connmgr.ConnectionFactory;
import com.ibm.hwmca.fw.connmgr.ConnectionGroup;
import com.ibm.hwmca.fw.fcs.FcsConnection;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.FcsServiceId;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.fcs.impl.stream.FcsControlClient;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public class FcsConnectionManager extends java.lang.Thread {
  
    private static final String TRACE_MASKD = "XFCSFCMD";
    private static final String TRACE_MASKF = "XFCSFCMF";
    private static final String TRACE_MASKT = "XFCSFCMT";

    /**
     * FcsConnection objects registered through addConnection; every access here holds
     * openConnectionsLock.
     */
    private static List openConnections = new ArrayList();
    private static Object openConnectionsLock = new Object();
    /**
     * Stop flag written by stopWork and copied into run's local flag under doWorkLock at the end
     * of each cycle.
     */
    private boolean _doWork = true;
    private Object doWorkLock = new Object();
    /**
     * Five minutes in milliseconds (300000); also the fallback when the ping time given is not
     * positive.
     */
    private static final int DEFAULT_SLEEP_TIME = 5 * 60 * 1000;
    private static int sleepTime = DEFAULT_SLEEP_TIME;
    private static final String BAD_CONNECTION_ADDRESS = "0.0.0.0";
    /**
     * Maps InetAddress to ConnectionFactory for connect. Emptied on stopWork and domainNameChanged
     * so that factories are rebuilt.
     */
    private static Map factories = new HashMap();
    /**
     * Addresses pinged each cycle for as long as the server maps them to no machine.
     */
    private static Set whiteListedMachines = new HashSet();
	/**
	 * Maps MachineId to the Long time in milliseconds of its last handshake, which is compared
	 * against sleepTime.
	 */
	private static Map handshakedMachines = new HashMap();

    public FcsConnectionManager() {
        super("FCS - Connection Manager Thread");
    }

    public static void addWhiteListedMachine(InetAddress iaddr) {
    	whiteListedMachines.add(iaddr);
    }

    public static void removeWhiteListedMachine(InetAddress iaddr) {
    	whiteListedMachines.remove(iaddr);
    }
    
    /**
     * Linear scan that returns the first connection with the id, or null when none matches.
     */
    public static FcsConnection getConnection(int id) {
        synchronized (openConnectionsLock) {
            Iterator iterator = openConnections.iterator();
            while (iterator.hasNext()) {
                FcsConnection c = (FcsConnection) iterator.next();
                if (c.getConnectionId() == id) {
                    return c;
                }
            }
        }
        return null;
    }

    public static void addConnection(FcsConnection connection) {
        synchronized (openConnectionsLock) {
            openConnections.add(connection);
        }
    }

    public void run() {
        boolean doWork = true;

        while (doWork) {

            // We do a machine list ping on a configurable timed interval.
            Set machines = FcsServer.getFcsServer().getMachineList();

            new FcsServiceId("com.ibm.hwmca.fw.fcs.impl.stream.FcsControlServiceToken", 1.0);
            
            FcsServer.getFcsServer().dump();
            Iterator iterator = machines.iterator();
            while (iterator.hasNext()) {
                MachineId fromMachine = (MachineId) iterator.next();
                
                // The local machine is never handshaked, but the five-second pause below still
                // applies to it.
                if (!fromMachine.equals(FcsServer.getFcsServer().getLocalMachineId())) {
	                
                	// Make sure we only send the control service handshake message
                	// once per machine per machine ping time.
		            Object o = handshakedMachines.get(fromMachine);
		            // Example with the default 300000 ms: last handshake at 1000000 and now
		            // 1200000 gives a difference of 200000, which is not over the limit, so it is
		            // skipped. At 1400000 the difference is 400000, so it handshakes.
		            if (o == null || System.currentTimeMillis() - ((Long) o).longValue() > sleepTime) {
		            	if (o == null) {
		            		Trace.trace(TRACE_MASKF, "handshaking, stored value is null");
		            	}
		            	else {
		            		Trace.trace(TRACE_MASKF, "Handshaking, Stored value: " 
		            					+ ((Long) o).longValue() + ", current time: " 
		            					+ System.currentTimeMillis() + ", difference= " 
		            					+ (System.currentTimeMillis() - ((Long) o).longValue())
		            					+ ", sleep time: " + sleepTime + ", " + fromMachine);
		            	}
		            	// went past the time
		                FcsControlClient fcc = new FcsControlClient(fromMachine, "FcsControlCommandDataExchange");
		                fcc.run();
		                // The time is recorded only after fcc.run returns.
		                handshakedMachines.put(fromMachine, new java.lang.Long(System.currentTimeMillis()));
		            }
                    else {
                    	if (o == null) {
                    		Trace.trace(TRACE_MASKF, "Not handshaking, stored value is null");
                    	}
                    	else {
                    		Trace.trace(TRACE_MASKF, "Not handshaking, Stored value: " 
                            		+ ((Long) o).longValue() + ", current time: " 
                            		+ System.currentTimeMillis() + ", difference= " 
                            		+ (System.currentTimeMillis() - ((Long) o).longValue())
                            		+ ", sleep time: " + sleepTime + ", " + fromMachine);
                    	}
                    }
                }

                try {
                    // Five-second pause per machine: with 10 machines and the default, one cycle
                    // lasts at least 50 s plus 300 s. Interrupts are swallowed, so they cut a
                    // pause short but do not stop the thread.
                    Thread.sleep(1000 * 5);
                }
                catch (InterruptedException ie) {
                }
            }
            
            // need to see if we have open connections that need
            // to be closed.

            synchronized (openConnectionsLock) {
                ListIterator iterator1 = openConnections.listIterator();

                while (iterator1.hasNext()) {
                    FcsConnection c = (FcsConnection) iterator1.next();
                    if (c == null) {
                        iterator1.remove();
                        continue;
                    }

                    if (c.getSocket() == null) {
                        iterator1.remove();
                        continue;
                    }

                    if (c.getSocket().getInetAddress() == null) {
                        try {
                            c.getSocket().close();
                        }
                        catch (Exception e) {}
                        iterator1.remove();
                        continue;
                    }

                    InetAddress remoteHost = c.getSocket().getInetAddress();
                    InetAddress localHost = c.getSocket().getLocalAddress();

                    if (
                        (localHost.getHostAddress().equals(BAD_CONNECTION_ADDRESS))
                        || (remoteHost.getHostAddress().equals(BAD_CONNECTION_ADDRESS))) {
                        try {
                            c.getSocket().close();
                        }
                        catch (Exception e) {}
                        iterator1.remove();
                    }
                }
            }

            // Send a ping message to every white-listed machine that is not
            // yet known in the machine list.
            Set tmp = (Set) ((HashSet) whiteListedMachines).clone();
            for (Iterator iter = tmp.iterator(); iter.hasNext();) {
				InetAddress iaddr = (InetAddress) iter.next();
				
				// Once the server knows a machine for an address, that address is no longer
				// pinged, though it stays in the set.
				if (FcsServer.getFcsServer().getMachineId(iaddr) == null) {
				    FcsControlClient fcc = new FcsControlClient(iaddr, "FcsControlCommandDataExchange");
				    fcc.run();
				}
			}

            // refresh the blacklist
            FcsControlClient.updateBlacklist();
            
            try {
                Thread.sleep(sleepTime);
            }
            catch (InterruptedException ie) {
            }

            // stopWork takes effect only here, after the full sleep, so the thread may finish one
            // more cycle.
            synchronized (doWorkLock) {
                doWork = _doWork;
            }
        }
    }

    /**
     * Resets the timer for a machine, so run skips it until sleepTime has passed again.
     */
    public static void didHandshake(MachineId handshakedMachine) {
    	Trace.trace(TRACE_MASKF, "did handshake with: " + handshakedMachine + " at " + System.currentTimeMillis());
		handshakedMachines.put(handshakedMachine, new Long(System.currentTimeMillis()));
	}

    public void stopWork() {
        synchronized (doWorkLock) {
            _doWork = false;
            // The cached factories are dropped too, so later connect calls build fresh ones.
            factories.clear();
        }
    }

    /**
     * Converts seconds to milliseconds: 60 gives 60000, and 0 or a negative value restores 300000.
     * The value sets both the cycle sleep and the handshake interval.
     */
    public static void setMachineListPingTime(int seconds) {
    	if (seconds <= 0) {
    		sleepTime = DEFAULT_SLEEP_TIME;
    	}
    	else {
    		sleepTime = seconds * 1000;
    	}
    }

    /**
     * Returns the first connection of a one-connection "fcs" group to the address, or null when
     * credentials are missing or the attempt throws. A factory is cached only after its
     * credentials are set, so a missing domain name or password is retried on the next call.
     */
    public static Connection connect(InetAddress iaddr, Serializable parm) {
        ConnectionFactory factory =
            (ConnectionFactory) factories.get(iaddr);

        if (factory == null) {
            factory = new ConnectionFactory(iaddr, ConnectionConstants.HMC_PORT);
            try {
                factory.setUserAndPassword(getHMCUserId(), getHMCPassword());
            }
            catch (Exception e) {
                factory = null;
            }
            if (factory == null) {
                return null;
            }
            factories.put(iaddr, factory);
        }

        try {
            ConnectionGroup group = factory.getConnections(
                "fcs", 1, parm);
            Connection[] connections = group.getConnections();
            // A factory whose attempt fails here stays cached until removeConnectionInformation or
            // a clear drops it.
            return connections[0];
        }
        catch (Exception e) {
            return null;
        }
    }

    public static void removeConnectionInformation(InetAddress iaddr) {
        synchronized (openConnectionsLock) {
            ListIterator iterator = openConnections.listIterator();

            while (iterator.hasNext()) {
                FcsConnection c = (FcsConnection) iterator.next();

                // A connection is dropped when any non-null NIC address of its machine equals
                // iaddr, and its socket is closed first.
                InetAddress[] iaddrs =
                    c.getMachineId().getNicAddresses();
                boolean doRemove = false;
                for (int i = 0; i < iaddrs.length; i++) {
                    if (iaddrs[i] == null) {
                        continue;
                    }
                    if (iaddrs[i].equals(iaddr)) {
                        // close the socket directly
                        try {
                            c.getSocket().close();
                        }
                        catch (Exception e) {}

                        doRemove = true;
                    }
                }

                if (doRemove) {
                    iterator.remove();
                }

            }
        }

        // This runs outside the lock and forces connect to build a new factory for this address.
        factories.remove(iaddr);
    }

    /**
     * The domain name serves as the user id. An HException counts as an empty name, and an empty
     * or whitespace-only name throws IllegalStateException, which connect turns into null.
     */
    private static String getHMCUserId() {
        String user;
        try {
            user = BaseTower.getBaseTower().getDomainName();
        }
        catch (HException he) {
            user = "";
        }
        // no connection can be made when no domain name is set
        if ( (user == null)
            || (user.trim().equals(""))) {
            throw new IllegalStateException("domain name not configured");
        }

        return user;
    }

    /**
     * Same rule for the password: null, empty or unreadable throws IllegalStateException.
     */
    private static byte[] getHMCPassword() {
        byte[] password;
        try {
            password = BaseTower.getBaseTower().getDomainPassword();
        }
        catch (HException he) {
            password = null;
        }
        // no connection can be made when no domain password is set
        if ( (password == null)
            || (password.length == 0)) {
            throw new IllegalStateException("domain password not configured");
        }

        return password;
    }

    /**
     * Dropping the factories makes the next connect read the domain credentials again.
     */
    public void domainNameChanged() {
        factories.clear();
    }
}
