package com.ibm.hwmca.xfw.pa.system;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;

import org.w3c.dom.Node;

/**
 * A remote partition system.
 * 
 */
public class RemotePartitionSystem extends RemoteMachineSystem
{
  // trace masks
  private static final String TRACE_MASKT = "XPARPART";
  private static final String TRACE_MASKF = "XPARPARF";
  private static final String TRACE_MASKD = "XPARPARD";

  // persistence
  public RemotePartitionSystemPersistentData                   rparPD = null;

  /**
   * ctor
   */
  public RemotePartitionSystem()
  {
    super();
    Trace.trace(TRACE_MASKD, "<-> ctor");
    // Must run before the six-argument constructor writes the partition fields into rparPD.
    initPersistentData();
  }// ctor

  /**
   * ctor
   * 
   * @param machineType
   * @param machineModel
   * @param machineSerial
   */
  public RemotePartitionSystem(String machineType, String machineModel, String machineSerial)
  {
    super(machineType, machineModel, machineSerial);
    initPersistentData();
  }// ctor with machine type/model/serial

  /**
   * ctor
   * 
   * @param machineType
   * @param machineModel
   * @param machineSerial
   * @param partitionName
   * @param partitionSlotId
   * @param partitionHostName
   */
  public RemotePartitionSystem(String machineType,
                               String machineModel,
                               String machineSerial,
                               String partitionName,
                               String partitionSlotId,
                               String partitionHostName)
  {
    // Chaining through this(...) creates rparPD before the three partition fields are assigned.
    this(machineType, machineModel, machineSerial);
    rparPD.partitionName = partitionName;
    rparPD.partitionSlotId = partitionSlotId;
    rparPD.partitionHostName = partitionHostName;
  }//ctor with partition name/slot id/host name

  public RemotePartitionSystem(PersistentData data) throws PersistenceException
  {
    // superData here is the RemoteMachineSystemPersistentData written by the parent level, so each
    // level unwraps its own share.
    super(((RemotePartitionSystemPersistentData) data).superData);
    initPersistentData();
    // Copies the partition fields into the new holder, because initPersistentData has just
    // replaced rparPD.
    rparPD.partitionName = ((RemotePartitionSystemPersistentData) data).partitionName;
    rparPD.partitionSlotId = ((RemotePartitionSystemPersistentData) data).partitionSlotId;
    rparPD.partitionHostName = ((RemotePartitionSystemPersistentData) data).partitionHostName;
  }// ctor using Persistent Data

  /**
   * Persistent Data support initializer
   */
  private void initPersistentData()
  {
    rparPD = new RemotePartitionSystemPersistentData();
    // super.getPersistentData() returns RemoteMachineSystem's holder, which nests RemoteSystem's
    // and then PASystem's data.
    rparPD.superData = super.getPersistentData();
  }// initPersistentData

  /**
   * @return the partition name
   */
  public String getPartitionName() { return rparPD.partitionName; }//getPartitionName

  /**
   * @return the partition slot id
   */
  public String getPartitionSlotId() { return rparPD.partitionSlotId; }//getPartitionSlotId

  /**
   * @return the partition's host name
   */
  public String getPartitionHostName() { return rparPD.partitionHostName; }//getPartitionHostName

  /**
   * Persistent Data support getter
   * 
   * @see com.ibm.hwmca.fw.persist.Persistable#getPersistentData()
   */
  public PersistentData getPersistentData()
  {
    // set the persistent data to be returned from our own
    if (rparPD.superData == null)
      rparPD.superData = super.getPersistentData();
    // return it
    return rparPD;
  }// getPersistentData

  // local persistent data support class
  public static class RemotePartitionSystemPersistentData implements PersistentData, XMLEncodeable
  {
    private static final long serialVersionUID = -1828627933387674612L;

    // data
    public PersistentData     superData        = null;
    public String             partitionName    = null;
    public String             partitionSlotId  = null;
    public String             partitionHostName= null;
    
    public void toXML(StringBuffer sb) {
      // Writes a single self-closing element with only the three partition attributes. superData
      // is not encoded.
      sb.append("<PersistentData class=\"" + this.getClass().getName() + "\"");
      sb.append(" partitionName=\"" + XMLHelper.convertQuote(partitionName) + "\"");
      sb.append(" partitionSlotId=\"" + XMLHelper.convertQuote(partitionSlotId) + "\"");
      sb.append(" partitionHostName=\"" + XMLHelper.convertQuote(partitionHostName) + "\"");
      sb.append("/>");
    }
    public void fromXML(Node node) {
      // Expects the PersistentData element to be the first child node. Any other first child is
      // traced and leaves the fields unchanged.
      Node pdNode = node.getChildNodes().item(0);
      if (!pdNode.getNodeName().equals("PersistentData")) {
        Trace.trace(TRACE_MASKT, "<-> RemotePartitionSystemPersistentData.fromXML: necessary 'PersistentData' node not found");
        return;
      }
      // Reverses the quote conversion applied in toXML, so attribute values survive the round
      // trip.
      partitionName = 
        XMLHelper.unconvertQuote(XMLHelper.getAttributeValue(pdNode, "partitionName"));
      partitionSlotId =
        XMLHelper.unconvertQuote(XMLHelper.getAttributeValue(pdNode, "partitionSlotId"));
      partitionHostName =
        XMLHelper.unconvertQuote(XMLHelper.getAttributeValue(pdNode, "partitionHostName"));
    }
  } // RemotePartitionSystemPersistentData

}// RemotePartitionSystem
