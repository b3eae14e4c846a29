package com.ibm.hwmca.fw.util.msgsvc;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.fcs.FcsConnection;
import com.ibm.hwmca.fw.fcs.FcsServiceId;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.util.Trace;

import java.io.BufferedOutputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * a representation of a remote system in the form of 
 * a physical machine.
 */
public class FcsEntity
  implements RemoteEntity
{
  /**
   * the trace constant for class tracing.
   */
  private static final String TRACE_MASKT = "XMSGFE T";
  private static final String TRACE_MASKF = "XMSGFE F";
  private static final String TRACE_MASKD = "XMSGFE D";

  /**
   * the string specifying the class name of this
   * class.
   */
  protected static final String CLASS_NAME = "com.ibm.hwmca.fw.util.msgsvc.FcsEntity";

  // fields
  private MachineId machid = null;

  /**
   * creates an FcsEntity.
   * @param theMachid the machine id representing this entity.
   */
  public FcsEntity (MachineId theMachid)
  {
    machid = theMachid;
    Trace.trace (TRACE_MASKD, "<-> ctor: FCS id = " + toString () );
  }
  
  /**
   * publishes a notification message.
   * @param theMsg the message to be published.
   * @throws HException if something went wrong.
   */
  public void publish (Message theMsg)
    throws HException
  {
    Trace.trace (TRACE_MASKD, "--> publish (FCS id=" + toString () + ", msgid=" + theMsg.getMessageId().getId() + ")");

    try {
      FcsServiceId svcid = new FcsServiceId (FcsSupporter.CLASS_NAME + "-" + theMsg.getMessageId().getId(), 
                                             FcsSupporter.CLASS_VERSION);
      FcsConnection fcsc = FcsConnection.connect (machid, svcid);
      Socket s = fcsc.getSocket ();

      try {
        ObjectOutputStream out = null;
        out = new ObjectOutputStream (new BufferedOutputStream (s.getOutputStream ()));
        out.flush();
        out.writeObject (theMsg);
        out.flush();
      }
      finally {
        s.close ();
      }
    }
    catch (HException he) {
      Trace.trace (TRACE_MASKT, "Error publishing");
      throw he;
    }
    catch (Exception e) {
      Trace.trace (TRACE_MASKT, "Error publishing");
      Trace.trace (TRACE_MASKT, e);
      throw new HException ("Error publishing:" + e.getMessage ());
    }

    Trace.trace (TRACE_MASKD, "<-- publish");
  }

  /** 
   * retrieves the MTMS (machine type, model, and serial
   * number).
   * @return the MTMS of the remote machine.
   */
  public String getMTMS ()
  {
    String mt = machid.getMachineType ();
    String mm = machid.getMachineModel ();
    String ms = machid.getMachineSerial ();

    if (mt == null) {
      mt = "0";
    }

    if (mm == null) {
      mm = "0";
    }

    if (ms == null) {
      ms = "0";
    }

    return mt + "-" + mm + "/" + ms;
  }

  /** 
   * describes this object by returning a string form of this
   * machine's FCS id.
   */
  public String toString ()
  {

    return machid.getNicAddresses()[0].toString();
  }
}
