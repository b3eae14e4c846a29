package com.ibm.hwmca.xfw.pa.system;

import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEventLogger;

import java.util.Map;

import org.w3c.dom.Node;

/**
 * A remote system.
 * 
 */
public class RemoteSystem extends PASystem
{
  // trace masks
  private static final String TRACE_MASKT = "XPARSYST";
  private static final String TRACE_MASKF = "XPARSYSF";
  private static final String TRACE_MASKD = "XPARSYSD";

  // persistence
  public RemoteSystemPersistentData                               rsPD = null;
  
  /**
   * ctor
   */
  public RemoteSystem()
  {
    super();
    Trace.trace(TRACE_MASKD, "<-> ctor");
    // Runs after super() so PASystem's persistent data is available to wrap.
    initPersistentData();
  }// ctor

  /**
   * ctor
   * 
   * @param machineType
   * @param machineModel
   * @param machineSerial
   */
  public RemoteSystem(String machineType, String machineModel, String machineSerial)
  {
    super(machineType, machineModel, machineSerial);
    initPersistentData();
  }// ctor with machine type/model/serial

  /**
   * ctor
   * 
   * @param data
   * @throws PersistenceException
   */
  public RemoteSystem(PersistentData data) throws PersistenceException
  {
    // data must be a RemoteSystemPersistentData. Only its superData is passed to PASystem.
    super(((RemoteSystemPersistentData) data).superData);
    initPersistentData();
  }// ctor using Persistent Data

  /**
   * Persistent Data support initializer
   */
  private void initPersistentData()
  {
    // Subclasses keep their own holder next to this one, and each holder nests the level above.
    rsPD = new RemoteSystemPersistentData();
    rsPD.superData = super.getPersistentData();
  }// initPersistentData

  /**
   * Persistent Data support getter
   * 
   * @see com.ibm.hwmca.fw.persist.Persistable#getPersistentData()
   */
  public PersistentData getPersistentData()
  {
    // set the persistent data to be returned from our own
    if (rsPD.superData == null)
      rsPD.superData = super.getPersistentData();
    // return it
    return rsPD;
  }// getPersistentData
  
  /**
   * Updates the 'live' object's information based on the current state of the
   *   provided object. Does nothing here; subclasses override it.
   * @param liveSystem the live system object
   */
  public synchronized void liveUpdate(RemoteSystem liveSystem)
  {
  }//liveUpdate
   
  /**
   * @return <code>true</code> if the system is connected, <code>false</code> otherwise
   */
  public boolean canCommunicate()
  {
    // Defaults to false, so a monitor never synchronizes a system that does not override this.
    return false;
  }//canCommunicate

  /**
   * Synchronize the system with its live data based on the provided
   * configuration map.
   * 
   * @param cfgMap
   * @param ddeLogger
   */
  public synchronized void synchronizeSystem(Map cfgMap, DistributedDataEventLogger ddeLogger)
  {
  }// synchronizeSystem

  // local persistent data support class
  public static class RemoteSystemPersistentData implements PersistentData, XMLEncodeable
  {
    private static final long serialVersionUID = 3209966363485869452L;

    // data
    public PersistentData     superData        = null;
    
    /**
     * Encodes nothing, because this level adds no persisted fields.
     */
    public void toXML(StringBuffer sb) {
    }
    public void fromXML(Node node) {
    }
  } // RemoteSystemPersistentData
}// RemoteSystem
