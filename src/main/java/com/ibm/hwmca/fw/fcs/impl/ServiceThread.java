package com.ibm.hwmca.fw.fcs.impl;

import com.ibm.hwmca.fw.connmgr.Connection;
import com.ibm.hwmca.fw.fcs.FcsConnection;
import com.ibm.hwmca.fw.fcs.FcsException;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.FcsService;
import com.ibm.hwmca.fw.fcs.FcsServiceId;
import com.ibm.hwmca.fw.fcs.impl.disc.DiscoveryCenter;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Map;

/**
 * An individual thread for services.
 * This thread facilitates the passing of a connection to individual
 * services for processing.
 *
 * @see Thread
 */
public class ServiceThread extends Thread implements FcsInternalConstants {

  //Trace masks
  private static final String TRACE_MASKD = "XFCSSTHD";
  private static final String TRACE_MASKT = "XFCSSTHT";
  private static final String TRACE_MASKF = "XFCSSTHF";

  /**
  * Instantiate a module's connection thread to handle a client connection.
  * @param  connection New client connection instance,
  * @param  map  Parameters for the connection
  */
  public ServiceThread(Connection connection, Map map) {
    super();
    this.connection = connection;
    this.map = map;
  }

  /**
  * Before going on, associate a newly created, live client connection with
  * its associated entry (machine id, user id). Once this is complete, hand
  * the client through to the requested service as a FcsConnection for
  * processing.
  */
  public void run() {
    // The name is set before association so a thread that fails early still carries a recognisable
    // name. It is renamed twice below as the connection id and then the service become known.
    setName("FCS - ServiceThread: Unassociated");
    try {
      if(connection != null) {
        FcsConnection fcsConnection = FcsConnection.associate(map, connection);
        // The map must hold an FcsServiceId under the key "serviceId". A value of any other type
        // fails this cast with a ClassCastException.
        Trace.trace(TRACE_MASKD, "Passing new thread to service: "+(FcsServiceId)map.get("serviceId"));
        setName("FCS - ServiceThread: "
          + fcsConnection.getConnectionId());
        FcsServiceId serviceId = (FcsServiceId)map.get("serviceId");

        //Make sure that the blacklisted machines are closed right away
        if(FcsServer.getFcsServer().isBlackListed(fcsConnection.getMachineId())) {
          //This machine has been blacklisted, don't let it in
          Trace.trace(TRACE_MASKF, "FCS received a connection from a blacklisted machine.  Closing the socket. "+fcsConnection.getMachineId());
          // Blacklisted machines are closed before discovery registration and service lookup, so
          // they never reach a service.
          connection.close();
        } else {
          //Add the machine id and any new NIC addresses to the discovery center, but exclude the control
          if(!FcsServer.getFcsServer().getMachineList().contains(fcsConnection.getMachineId()) && !serviceId.getServiceName().equals("com.ibm.hwmca.fw.fcs.impl.stream.FcsControlServiceToken")) {
            //Add to discovery center
            DiscoveryCenter.getDiscoveryCenter().foundAddresses(
              fcsConnection.getMachineId().getNicAddresses(),
              DiscoveryCenter.fcsInternallyDiscovered
            );
          }

          // A null result means no service is registered for this id and version.
          FcsService service = FcsServer.getFcsServer().getService(serviceId);
          if(service != null) {
            Trace.trace(TRACE_MASKD, "service wasn't null, processing connection");
            setName("FCS - ServiceThread ("
                + fcsConnection.getConnectionId() + ") for service: "
                + serviceId.getServiceName() + ", "
                + serviceId.getVersion());

            UserContext uc = UserContext.getCurrentUserContext();
            // The new context keeps the address, ID and locale of the current context, with null
            // and TYPE_SYSTEM in the other positions. It is attached before processing so the
            // service runs under it.
            UserContext ucnew = new UserContext(null, uc.getAddress(), UserContext.TYPE_SYSTEM, uc.getID(), uc.getLocale());
            ucnew.attachToThread();

            // The service processes the connection on this thread, so the thread lasts as long as
            // that processing does.
            service.processConnection(fcsConnection);
          } else {
            // no service found for this request, close connection and return
            Trace.trace(TRACE_MASKD, "service was null, closing connection");
            // When no service matches, the connection is closed and the thread ends with nothing
            // registered.
            connection.close();
          }
        }
      }
    } catch (FcsException fe) {
      Trace.trace(TRACE_MASKF, "FCS failed to associate or process a connection: " + fe);
    }
  }

  // Private class members
  private Connection connection;
  private Map map;
}
