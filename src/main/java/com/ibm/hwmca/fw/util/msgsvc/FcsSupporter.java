package com.ibm.hwmca.fw.util.msgsvc;

import com.ibm.hwmca.fw.fcs.FcsConnection;
import com.ibm.hwmca.fw.fcs.FcsEvent;
import com.ibm.hwmca.fw.fcs.FcsEventListener;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.FcsService;
import com.ibm.hwmca.fw.fcs.FcsServiceId;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.system.Manager;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedInputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * a service installed on remote systems to 
 * support the receipt of this system's notification
 * messages.
 * <P>
 * as a message service supporter, this class
 * is installed on remote systems to declare which
 * msgids are locally supported to receive the remote 
 * system's messages.  this class is also the well-known service
 * for receiving messages from the remote system.  the
 * remote system locates this by doing a FcsConnection.connect.
 * the remote system then sends the Message object that was
 * generated.
 */
public class FcsSupporter
  implements RemoteMsgSvcSupporter, FcsService, FcsEventListener
{
  /**
   * the trace constant for class tracing.
   */
  private static final String TRACE_MASKT = "XMSGFS T";
  private static final String TRACE_MASKF = "XMSGFS F";
  private static final String TRACE_MASKD = "XMSGFS D";

  /**
   * the string specifying the class name of this
   * class.
   */
  protected static final String CLASS_NAME = "com.ibm.hwmca.fw.util.msgsvc.FcsSupporter";

  /**
   * the version specifying the class version of this
   * class.
   */
  protected static final double CLASS_VERSION = 1.0;

  /** Classes a peer's messages carry: the console's own message, id, partition and payload classes
   *  and the java.lang and java.util ones they keep; a stream with any other class is refused. */
  private static final ObjectInputFilter MSG_FILTER
    = ObjectInputFilter.Config.createFilter ("com.ibm.hwmca.**;java.lang.*;java.util.*;!*");

  /** 
   * creates an FcsSupporter.  this method
   * will block until BaseTower has finished
   * activating.  once that has been detected,
   * a null service is installed as a first service
   * for this (and any other object that needs to know
   * if we're alive).
   */
  public FcsSupporter ()
  {
    FcsServiceId svcid 
      = new FcsServiceId (CLASS_NAME + "-I'm alive", CLASS_VERSION);

    Trace.trace (TRACE_MASKD, "ctor: need to block until BaseTower is up...");
    Manager.getManager().waitForTowers();
    Trace.trace (TRACE_MASKD, "ctor: ...BaseTower is up - finish ctor");

    try {
      FcsServer.getFcsServer().addLocalService (svcid, this);
    }
    catch (java.lang.IllegalArgumentException iae) {
    }

    FcsServer.getFcsServer().addFcsEventListener (this);
  }

  /**
   * retrieves the partition id to which objects at this supporter
   * belong.
   * @return the identifier of the partition that all objects at this
   * supporter belong to.
   */
  public String getPartitionId ()
  {
    return "fcs";
  }

  /**
   * announces that this service is available to receive 
   * notifications of a given msgid.
   * @param theMsgidSet a Set of MessageId objects 
   *        representing msgids that this supporter
   *        expects to receive messages of.
   */
  public void beginAccepting (Set theMsgidSet)
  {
    Trace.trace (TRACE_MASKD, "--> beginAccepting");

    Iterator setIter = theMsgidSet.iterator ();
    MessageId msgid = null;

    while (setIter.hasNext ()) {
      msgid = (MessageId) setIter.next ();

      Trace.trace (TRACE_MASKD, "msgid:" + msgid.getId ());

      FcsServiceId svcid 
        = new FcsServiceId (CLASS_NAME + "-" + msgid.getId(), CLASS_VERSION);
      try {
        FcsServer.getFcsServer().addLocalService (svcid, this);
      }
      catch (java.lang.IllegalArgumentException iae) {
      }
    }

    Trace.trace (TRACE_MASKD, "<-- beginAccepting");
  }
  
  /**
   * announces that this service is no longer available to receive
   * notifications of a given msgid once an msgid has been 
   * unregistered locally.
   * @param theMsgidSet a Set of MessageId objects
   *        representing msgids that this supporter
   *        is ceasing to support.
   */
  public void stopAccepting (Set theMsgidSet)
  {
    Trace.trace (TRACE_MASKD, "--> stopAccepting");

    Iterator setIter = theMsgidSet.iterator ();
    MessageId msgid = null;

    while (setIter.hasNext ()) {
      msgid = (MessageId) setIter.next ();

      Trace.trace (TRACE_MASKD, "msgid:" + msgid.getId ());

      FcsServiceId svcid 
        = new FcsServiceId (CLASS_NAME + "-" + msgid.getId(), CLASS_VERSION);
      try {
        FcsServer.getFcsServer().removeLocalService (svcid);
      }
      catch (java.lang.IllegalArgumentException iae) {
      }
    }

    Trace.trace (TRACE_MASKD, "<-- stopAccepting");
  }

  /**
   * retrieves the entity id's of the systems
   * that are listening for the given msgid.
   * @param theMsgid the msgid to retrieve the listeners of.
   * @return a Set containing RemoteEntity objects representing
   *         the listeners.  the set will be empty if no
   *         remote entities are listening.
   */
  public Set getAcceptingTargets (MessageId theMsgid)
  {
    Trace.trace (TRACE_MASKD, "--> getAcceptingTargets: msgid:" 
                              + theMsgid.getId());

    FcsServiceId svcid 
      = new FcsServiceId (CLASS_NAME + "-" + theMsgid.getId (), CLASS_VERSION);
    Set machidSet = FcsServer.getFcsServer().getSupportingMachines (svcid);

    MachineId localid = FcsServer.getFcsServer().getLocalMachineId ();

    Set entitySet = new HashSet ();
    Iterator machidIter = machidSet.iterator ();
    MachineId machid = null;
    while (machidIter.hasNext ()) {
      machid = (MachineId) machidIter.next ();
      if (machid != localid) {
	entitySet.add (new FcsEntity (machid));
      }
    }

    Trace.trace (TRACE_MASKD, "<-- getAcceptingTargets");
    return entitySet;
  }

  /**
   * given a RemoteEntity, determines if this supporter
   * can accept messages from that remote entity.
   * @param theTarget a RemoteEntity that may be acceptable
   *        to this supporter.
   * @return true if this supporter can accept
   *         messages from that RemoteEntity.
   */
  public boolean isAcceptableTarget (RemoteEntity theTarget)
  {
    Class entityClass = null;
    try {
      entityClass = Class.forName (FcsEntity.CLASS_NAME);
    }
    catch (Exception e) {
    }

    Trace.trace (TRACE_MASKD, "<-> isAcceptableTarget: comparing " 
                 + theTarget.getClass()
                 + ":acceptable:"
                 + entityClass.isAssignableFrom(theTarget.getClass()));
    return entityClass.isAssignableFrom(theTarget.getClass());
  }

  /**
   * interfaces with the FCS, in particular the FCS
   * connection scanner.  this is called whenever the 
   * FCS connection scanner has detected changes in the network.
   * <P>
   * a remote entity state event is generated if a machine or
   * a service was added or removed.
   * @param theEvent the FcsEvent representing the type of change that
   * came in.
   */
  public void fcsStateChanged (FcsEvent theEvent)
  {
    int evtType    = theEvent.getEventType ();
    int evtDetails = theEvent.getEventDetails ();

    Trace.trace (TRACE_MASKD, "--> fcsStateChanged: evtType=" 
                 + evtType
                 + ",evtDetails=" 
                 + evtDetails);

    // event type 1 = machine, 2 = service; details 51/52 and 100/101 = added/removed
    if (evtType == 1 
        && evtDetails == 51) {
      Trace.trace (TRACE_MASKD, "machine added");
      processEvent (theEvent, "Add");
    }
    else if (evtType == 2 
             && evtDetails == 100) {
      Trace.trace (TRACE_MASKD, "svc added");
      processEvent (theEvent, "Add");
    }
    else if (evtType == 1 
             && evtDetails == 52) {
      Trace.trace (TRACE_MASKD, "machine removed");
      processEvent (theEvent, "Remove");
    }
    else if (evtType == 2 
             && evtDetails == 101) {
      Trace.trace (TRACE_MASKD, "svc removed");
      processEvent (theEvent, "Remove");
    }
    Trace.trace (TRACE_MASKD, "<-- fcsStateChanged");
  }

  /**
   * processes an FCS event.
   * @param theEvent the Fcs event to process.
   * @param theStateToFire the state to set as part of firing the message
   *        service.
   */
  protected void processEvent (FcsEvent theEvent, String theStateToFire)
  {
    Set svcSet     = theEvent.getServices ();
    if (svcSet == null) {
      Trace.trace (TRACE_MASKD, "no services in event");
      return;
    }

    Iterator svcIter = svcSet.iterator ();
    FcsServiceId machFsi = null;
    while (svcIter.hasNext ()) {
      machFsi = (FcsServiceId) svcIter.next ();

      // is the service one of ours?
      if (machFsi.getServiceName().startsWith (CLASS_NAME)) {
        RemoteEntityStateEvent resEvent 
          = new RemoteEntityStateEvent (theStateToFire, 
                                        new FcsEntity (theEvent.getMachineId ()), 
                                        new MessageId (machFsi.getServiceName().substring (CLASS_NAME.length() + 1)));
        MessageService.getMessageService().remoteEntityStateChanged (resEvent);          
      }
    }
  }

  /**
   * processes an FCS connection.
   * @param theConn an FcsConnection representing the connection to process.
   */
  public void processConnection (FcsConnection theConn)
  {
    Trace.trace (TRACE_MASKD, "--> processConnection");

    Message msg = null;
    ObjectInputStream in = null;
    try {
      in = new ObjectInputStream (new BufferedInputStream (theConn.getSocket ().getInputStream ()));
      in.setObjectInputFilter (MSG_FILTER);
      msg = (Message) in.readObject ();
      
      if (msg != null) {
        Trace.trace (TRACE_MASKD, "recd msg (id=" 
                                  + msg.getMessageId().getId ()
                                  + ")");
        FcsEntity sender = new FcsEntity (theConn.getMachineId ());

        MessageService.getMessageService().deliverFromRemote (msg, sender);
      }
      else {
        Trace.trace (TRACE_MASKD, "null msg");
      }
    }
    catch (Exception e) {
      Trace.trace (TRACE_MASKT, "Error processing remote connection:");
      Trace.trace (TRACE_MASKT, e);
    }

    Trace.trace (TRACE_MASKD, "<-- processConnection");
  }
}
