/*
 * Static helpers that read a managed system's RIO I/O topology through CIM methods invoked on the
 * local host. getCOP builds the system path, getIOHubs lists top hub DRC indexes, getRioBuses
 * lists a hub's buses of type 1, and getRioNodes prints the nodes found on one bus. Their types
 * line up, so each returned hub index can feed getRioBuses and each bus number getRioNodes.
 * Unexpected hub or bus types end the whole process with System.exit(1), and messages go to
 * standard output.
 */
package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.common.util.PIHscUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

class RioLibrary
{
  static String CEC_CIM_CLASS = "IBMHSC_ComputerSystem";
  static String CREATION_CLASS_NAME = "CreationClassName";
  /**
   * Shared by getRioBuses and getRioNodes, which each replace them at the start of a call, so
   * their contents reflect only the latest call.
   */
  static Vector inParams;
  static Vector outParams;
  
  /**
   * CIM calls in this class go to the local machine under this name.
   */
  static String getHostName()
    throws UnknownHostException
  {
    return InetAddress.getLocalHost().getHostName();
  }
  
  /**
   * Builds the path of one managed system in the fixed root/ibmhscS1_0 namespace, keyed by Name
   * and CreationClassName.
   */
  static CIMObjectPath getCOP(String cecName)
  {
    CIMObjectPath cop = new CIMObjectPath(CEC_CIM_CLASS, "root/ibmhscS1_0");
    cop.addKey("Name", new CIMValue(cecName));
    cop.addKey(CREATION_CLASS_NAME, new CIMValue(CEC_CIM_CLASS));
    return cop;
  }
  
  /**
   * Returns DRC indexes of hubs whose type is 0. Types and indexes are paired in order, and the
   * walk stops at the shorter vector. Types 1 and 2 are only logged; any other type ends the
   * process with status 1. For types [0, 2, 0] and indexes [4, 6, 8] the result is [4, 8].
   */
  static Vector getIOHubs(String CECName)
  {
    Vector inParam = new Vector();
    Vector outParam = new Vector();
    Vector topIOHubsIDs = new Vector();
    // A failed invocation is printed and then ignored, so the method carries on with whatever
    // outParam holds.
    try {
      PIHscUtil.invokeCIMMethod(getHostName(), getCOP(CECName), "GetIOHubs", inParam, outParam);
    } catch (Exception e) {
      System.out.println("Could not invoke GetIOHubs method.");
      e.printStackTrace();
    }
    // empty DRCIndex and HubType arrays are appended after whatever the call returned
    outParam.add(new CIMProperty("DRCIndex", new CIMValue(new Vector(), new CIMDataType(CIMDataType.UINT32_ARRAY))));outParam.add(new CIMProperty("HubType", new CIMValue(new Vector(), new CIMDataType(CIMDataType.UINT8_ARRAY))));
    Vector hubTypeV = (Vector)((CIMProperty)outParam.elementAt(1)).getValue().getValue();
    Vector DRCindexV = (Vector)((CIMProperty)outParam.elementAt(0)).getValue().getValue();
    
    Enumeration e1 = hubTypeV.elements();
    Enumeration e2 = DRCindexV.elements();
    UnsignedInt8 hubType = null;
    UnsignedInt32 DRCIndex = null;
    int x = -1;
    int y = -1;
    while ((e1.hasMoreElements()) && (e2.hasMoreElements())) {
      hubType = (UnsignedInt8)e1.nextElement();
      DRCIndex = (UnsignedInt32)e2.nextElement();
      x = hubType.intValue();
      y = DRCIndex.intValue();
      if (x == 0) {
        topIOHubsIDs.add(DRCIndex);
      }
      else if (x == 1) {
        System.out.println("HubType of Infiniband found on Managed System: " + CECName);
        System.out.println("Infiniband DRCIndex value = " + y);
        System.out.println("We do not need this HubType at the moment.");
      }
      else if (x == 2) {
        System.out.println("HubType of SMA found on Managed System: " + CECName);
        System.out.println("SMA DRCIndex value = " + y);
        System.out.println("We do not need this HubType at the moment.");
      }
      else if (x == 255) {
        System.out.println("Error:BED1-0055:Unknown HubType on Managed System:" + CECName);
        System.exit(1);
      } else {
        System.out.println("Error:BED1-0056:Unable to locate any I/O Hubs this system:" + CECName);
        System.exit(1);
      }
    }
    return topIOHubsIDs;
  }
  
  /**
   * Passes the hub index as a UInt32 HubDRCIndex argument and returns the bus numbers whose type
   * is 1. Bus numbers come from output position 0 and types from position 1, paired in order. Type
   * 0 buses are skipped and any other type exits the process. For numbers [3, 5] with types [0, 1]
   * the result is [5].
   */
  static Vector getRioBuses(UnsignedInt32 topIOHubID, String CECname, int numIOHubs)
  {
    inParams = new Vector();
    CIMValue t = new CIMValue(topIOHubID, new CIMDataType(CIMDataType.UINT32));
    inParams.add(new CIMProperty("HubDRCIndex", t));
    
    outParams = new Vector();
    Vector topBusNumbers = new Vector();
    try
    {
      PIHscUtil.invokeCIMMethod(getHostName(), getCOP(CECname), "GetRioBuses", inParams, outParams);
    } catch (Exception e) {
      System.out.println("Could not invoke GetRioBuses method.");
      e.printStackTrace();
      // Unlike getIOHubs, a failure here stops the method with an unchecked exception.
      throw new RuntimeException("Could not invoke GetRioBuses method.", e);
    }
    Vector busNumV = (Vector)((CIMProperty)outParams.elementAt(0)).getValue().getValue();
    Vector busTypeV = (Vector)((CIMProperty)outParams.elementAt(1)).getValue().getValue();
    Enumeration e1 = busNumV.elements();
    Enumeration e2 = busTypeV.elements();
    UnsignedInt8 busType = null;
    UnsignedInt32 busNumber = null;
    int x = -1;
    int y = -1;
    while ((e1.hasMoreElements()) && (e2.hasMoreElements())) {
      busType = (UnsignedInt8)e2.nextElement();
      busNumber = (UnsignedInt32)e1.nextElement();
      x = busType.intValue();
      y = busNumber.intValue();
      if (x == 0)
      {
        y = busNumber.intValue();
      }
      else if (x == 1) {
        topBusNumbers.add(busNumber);
      } else {
        System.out.println("Unknown Bus Type");
        System.exit(1);
      }
    }
    return topBusNumbers;
  }
  
  /**
   * Queries the topology of one bus and prints a line per node of type 0 or 2 in the form
   * model-570*feature:serial; other node types print nothing. Node types, models, feature codes
   * and serials are read from fixed output positions 2, 9, 10 and 21.
   */
  static Vector getRioNodes(UnsignedInt32 currentBus, String CECname)
  {
    inParams = new Vector();
    outParams = new Vector();
    Vector myList = new Vector();
    Vector params = new Vector();
    CIMValue t = new CIMValue(currentBus);
    inParams.add(new CIMProperty("BusNumber", t));
    
    try
    {
      PIHscUtil.invokeCIMMethod(getHostName(), getCOP(CECname), "GetRioTopology", inParams, outParams);
    } catch (Exception e) {
      System.out.println("Could not invoke GetRioTopology method.");
      e.printStackTrace();
      throw new RuntimeException("Could not invoke GetRioTopology method.", e);
    }
    Vector nodeTypeV = (Vector)((CIMProperty)outParams.elementAt(2)).getValue().getValue();
    Vector busNumberV = (Vector)((CIMProperty)outParams.elementAt(3)).getValue().getValue();
    Vector SerialNumberV = (Vector)((CIMProperty)outParams.elementAt(21)).getValue().getValue();
    Vector VPDMachineTypeModelV = (Vector)((CIMProperty)outParams.elementAt(9)).getValue().getValue();
    Vector featureCodeV = (Vector)((CIMProperty)outParams.elementAt(10)).getValue().getValue();
    
    Enumeration e1 = nodeTypeV.elements();
    Enumeration e2 = busNumberV.elements();
    Enumeration e3 = SerialNumberV.elements();
    Enumeration e4 = VPDMachineTypeModelV.elements();
    Enumeration e5 = featureCodeV.elements();
    UnsignedInt8 nodeType = null;
    UnsignedInt32 busNumber = null;
    String SerialNumber = "";
    String VPDMachineTypeModel = "";
    String featureCode = "";
    int x = -1;
    // The loop is driven by the node type vector alone and takes the next serial, model and
    // feature code in step, so those vectors must be at least as long or nextElement throws.
    while (e1.hasMoreElements())
      {
      nodeType = (UnsignedInt8)e1.nextElement();
      SerialNumber = (String)e3.nextElement();
      VPDMachineTypeModel = (String)e4.nextElement();
      featureCode = (String)e5.nextElement();
      
      x = nodeType.intValue();
      
      StringBuffer sb = new StringBuffer(featureCode);
      // Removes the third character, so the feature code needs at least three characters; a code
      // ABCD prints as ABD.
      sb = sb.deleteCharAt(2);
      
      if (x == 2)
      {
        System.out.println(VPDMachineTypeModel + "-" + "570" + "*" + sb + ":" + SerialNumber);
      }
      else if (x == 0)
      {
        System.out.println(VPDMachineTypeModel + "-" + "570" + "*" + sb + ":" + SerialNumber);
      }
    }
    
    
    return myList;
  }
}
