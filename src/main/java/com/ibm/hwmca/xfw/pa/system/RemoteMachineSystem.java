package com.ibm.hwmca.xfw.pa.system;

import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;

import org.w3c.dom.Node;

/**
 * A remote machine system.
 * 
 */
public class RemoteMachineSystem extends RemoteSystem
{
  // trace masks
  private static final String TRACE_MASKT = "XPARMSYT";
  private static final String TRACE_MASKF = "XPARMSYF";
  private static final String TRACE_MASKD = "XPARMSYD";

  // persistence
  public RemoteMachineSystemPersistentData                     rmsPD = null;

  /**
   * ctor
   */
  public RemoteMachineSystem()
  {
    super();
    Trace.trace(TRACE_MASKD, "<-> ctor");
    // Runs after super() so it can capture the parent's persistent data as the wrapped superData.
    initPersistentData();
  }// ctor

  /**
   * ctor
   * 
   * @param machineType
   * @param machineModel
   * @param machineSerial
   */
  public RemoteMachineSystem(String machineType, String machineModel, String machineSerial)
  {
    super(machineType, machineModel, machineSerial);
    initPersistentData();
  }// ctor with machine type/model/serial

  public RemoteMachineSystem(PersistentData data) throws PersistenceException
  {
    // Only the parent's share is read from the data; this level keeps no fields of its own. data
    // must be a RemoteMachineSystemPersistentData.
    super(((RemoteMachineSystemPersistentData) data).superData);
    initPersistentData();
  }// ctor using Persistent Data

  /**
   * Persistent Data support initializer
   */
  private void initPersistentData()
  {
    // Each call replaces the holder, so the wrapped superData always belongs to this instance.
    rmsPD = new RemoteMachineSystemPersistentData();
    rmsPD.superData = super.getPersistentData();
  }// initPersistentData

  /**
   * Persistent Data support getter
   * 
   * @see com.ibm.hwmca.fw.persist.Persistable#getPersistentData()
   */
  public PersistentData getPersistentData()
  {
    // set the persistent data to be returned from our own
    if (rmsPD.superData == null)
      rmsPD.superData = super.getPersistentData();
    // return it
    return rmsPD;
  }// getPersistentData

  // local persistent data support class
  public static class RemoteMachineSystemPersistentData implements PersistentData, XMLEncodeable
  {
    private static final long serialVersionUID = -7396259280472196115L;

    // data
    public PersistentData     superData        = null;
    
    /**
     * Writes nothing, because this level has no data of its own to encode.
     */
    public void toXML(StringBuffer sb) {
    }
    public void fromXML(Node node) {
    }
  } // RemoteMachineSystemPersistentData
}// RemoteMachineSystem
