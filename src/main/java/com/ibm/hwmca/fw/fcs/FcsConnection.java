package com.ibm.hwmca.fw.fcs;

import com.ibm.hwmca.fw.connmgr.Connection;
import com.ibm.hwmca.fw.fcs.impl.FcsConnectionManager;
import com.ibm.hwmca.fw.fcs.impl.FcsInternalConstants;
import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One Framework Communication Service connection to a service on a peer console.
 * The client side opens it with connect(); the server side gets it from associate()
 * when the connection manager hands over a new connection. Both sides carry the same
 * connection id, so a stream sent later by the peer finds its parent connection.
 */
public class FcsConnection implements FcsInternalConstants
{
  private final static String TRACE_MASKT = "XFCSCONT";
  private final static String TRACE_MASKD = "XFCSCOND";
  private final static String TRACE_MASKF = "XFCSCONF";

  private static SecureRandom random = new SecureRandom();

  private Connection connection;
  private MachineId machineId;
  private FcsServiceId serviceId;
  private int connectionId;
  private List listeners = new ArrayList();

  private FcsConnection(Connection connection, MachineId machineId, FcsServiceId serviceId, int connectionId)
  {
    this.connection = connection;
    this.machineId = machineId;
    this.serviceId = serviceId;
    this.connectionId = connectionId;
  }

  /**
   * Opens a connection to the given service on the given machine, trying each of its
   * network addresses in turn.
   * @throws FcsException when no address of the machine accepts the connection.
   */
  public static FcsConnection connect(MachineId machineId, FcsServiceId serviceId) throws FcsException
  {
    Trace.trace(TRACE_MASKT, "-> connect(" + machineId + ", " + serviceId + ")");
    if (machineId == null || serviceId == null) {
      throw new FcsException("FcsConnection.connect: machine and service must be given");
    }
    int id = random.nextInt(Integer.MAX_VALUE);
    HashMap map = new HashMap();
    map.put(KEY_SERVICE_ID, serviceId);
    map.put(KEY_MACHINE_ID, FcsServer.getFcsServer().getLocalMachineId());
    map.put(KEY_CONNECTION_ID, Integer.valueOf(id));

    InetAddress[] addresses = machineId.getNicAddresses();
    for (int i = 0; addresses != null && i < addresses.length; i++) {
      if (addresses[i] == null) {
        continue;
      }
      Connection c = FcsConnectionManager.connect(addresses[i], map);
      if (c != null && c.getSocket() != null) {
        FcsConnection fcsc = new FcsConnection(c, machineId, serviceId, id);
        FcsConnectionManager.addConnection(fcsc);
        Trace.trace(TRACE_MASKT, "<- connect() via " + addresses[i]);
        return fcsc;
      }
      Trace.trace(TRACE_MASKF, "connect: no connection to " + addresses[i]);
    }
    Trace.trace(TRACE_MASKT, "<- connect() failed");
    throw new FcsException("Unable to connect to service " + serviceId + " on " + machineId);
  }

  /**
   * Wraps a new incoming connection with the machine, service and connection id the
   * client sent in its parameter map, and registers it with the connection manager.
   */
  public static FcsConnection associate(Map map, Connection connection) throws FcsException
  {
    if (map == null || connection == null) {
      throw new FcsException("FcsConnection.associate: no connection parameters");
    }
    Object machine = map.get(KEY_MACHINE_ID);
    Object service = map.get(KEY_SERVICE_ID);
    Object id = map.get(KEY_CONNECTION_ID);
    if (!(machine instanceof MachineId)) {
      throw new FcsException("FcsConnection.associate: no machine id in " + map);
    }
    int connectionId = (id instanceof Integer) ? ((Integer) id).intValue() : random.nextInt(Integer.MAX_VALUE);
    FcsConnection fcsc = new FcsConnection(connection, (MachineId) machine,
      (service instanceof FcsServiceId) ? (FcsServiceId) service : null, connectionId);
    FcsConnectionManager.addConnection(fcsc);
    Trace.trace(TRACE_MASKD, "associate: connection " + connectionId + " from " + machine);
    return fcsc;
  }

  public Socket getSocket()
  {
    return connection.getSocket();
  }

  public MachineId getMachineId()
  {
    return machineId;
  }

  public FcsServiceId getServiceId()
  {
    return serviceId;
  }

  public int getConnectionId()
  {
    return connectionId;
  }

  public void close()
  {
    connection.close();
  }

  public void addIncomingStreamEventListener(IncomingStreamEventListener listener)
  {
    synchronized (listeners) {
      listeners.add(listener);
    }
  }

  public void removeIncomingStreamEventListener(IncomingStreamEventListener listener)
  {
    synchronized (listeners) {
      listeners.remove(listener);
    }
  }

  /**
   * Hands a stream the peer sent for this connection to every listener.
   */
  public void fireIncomingStreamEvent(IncomingStreamEvent event)
  {
    Object[] copy;
    synchronized (listeners) {
      copy = listeners.toArray();
    }
    for (int i = 0; i < copy.length; i++) {
      ((IncomingStreamEventListener) copy[i]).streamConnected(event);
    }
  }

  public String toString()
  {
    return "FcsConnection[" + connectionId + ", " + serviceId + ", " + machineId + "]";
  }
}
