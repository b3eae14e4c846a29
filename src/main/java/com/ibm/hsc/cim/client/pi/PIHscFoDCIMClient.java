/*
 * Client for Feature on Demand operations on one managed system over CIM. The static
 * createInstance methods resolve the system's object path and internal name. Each instance method
 * then either invokes a CIM call or reads an attribute against that stored host and path.
 * getFoDCapabilities reads a capability bitmask from the system instance, while GetFoDOrderInfo,
 * setFoDKey and setFoDRecovery invoke the extrinsic methods of matching names and unpack their
 * outputs into data beans. CIM failures are converted to PIHscClientException, falling back to a
 * generic code 7000 when no mapping exists.
 */
package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PIFoDCodeInfoDataBean;
import com.ibm.hsc.client.PIFoDDataBean;
import com.ibm.hsc.client.PIFoDKeyDataBean;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCFoDClient;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.websm.diagnostics.IDebug;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class PIHscFoDCIMClient
  extends HSCCIMClient
  implements PIHSCFoDClient
{
  private static final String MOF_FOD_TYPE = "FoDType";
  private static final String MOF_CONFIRMATION_PARM = "ConfirmationParam";
  private static final String MOF_CONFIRMATION_ID = "ConfirmationID";
  private static final String MOF_COD_KEY = "FoDKey";
  private static final String MOF_FOD_RECOVERY_COMPLETE_VALUE = "CodRecoveryCompleteValue";
  
  /**
   * Private, so instances come only from createInstance; the second superclass argument is passed
   * as null.
   */
  private PIHscFoDCIMClient(String cimOMHostName, String cecName, CIMObjectPath cecPath, String nameSpace)
  {
    super(cimOMHostName, null, cecName, cecPath, nameSpace);
  }
  
  /**
   * Writes to standard error with the "| FoD.Client." prefix only while IDebug.enabled is set;
   * otherwise the message is dropped.
   */
  private void debug(String str)
  {
    if (IDebug.enabled) {
      System.err.println("| FoD.Client." + str);
    }
  }
  
  /**
   * Delegates with the default namespace root/ibmhscS1_0; isIntName true means systemName is
   * matched only against the Name property.
   */
  public static PIHscFoDCIMClient createInstance(String cimOMHostName, String systemName, boolean isIntName) throws PIHscClientException
  {
    System.err.println("in createInstance()");
    return createInstance(cimOMHostName, systemName, isIntName, "root/ibmhscS1_0");
  }
  
  /**
   * Scans all IBMHSC_ComputerSystem instances and returns null when none matches. With isIntName
   * true, the first Name match wins. Otherwise both Name and UserDefinedName are checked: a Name
   * match does not stop the scan, but the first UserDefinedName match ends it and takes
   * precedence. If system A has Name X and system B has user defined name X, searching X with
   * isIntName false returns B under B's internal Name.
   */
  public static PIHscFoDCIMClient createInstance(String cimOMHostName, String systemName, boolean isIntName, String nameSpace)
    throws PIHscClientException
  {
    try
    {
      CIMObjectPath cec = new CIMObjectPath("IBMHSC_ComputerSystem", nameSpace);
      cec.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
      Enumeration systems = PIHscUtil.getCIMEnumInstances(cimOMHostName, cec, true);
      CIMObjectPath matchingUdnPath = null;
      CIMObjectPath matchingNamePath = null;
      String systemIntName = null;
      while ((systems != null) && (systems.hasMoreElements()))
      {
        CIMObjectPath systemPath = (CIMObjectPath)systems.nextElement();
        // systemIntName keeps the Name of the last system read, which is the user-name match when
        // the loop breaks at the check below.
        systemIntName = (String)PIHscUtil.getCIMAttribute(cimOMHostName, systemPath, "Name").getValue();
        if (systemName.equals(systemIntName))
        {
          matchingNamePath = systemPath;
          if (isIntName) {
            break;
          }
        }
        if ((!isIntName) && (systemName.equals((String)PIHscUtil.getCIMAttribute(cimOMHostName, systemPath, "UserDefinedName").getValue())))
        {
          matchingUdnPath = systemPath;
          break;
        }
      }
      if ((matchingUdnPath == null) && (matchingNamePath == null)) {
        return null;
      }
      CIMObjectPath path = null;
      String name = null;
      if (matchingUdnPath == null) {
        name = systemName;
      }
      else {
        // a user defined name matched; use that system's internal name
        matchingNamePath = matchingUdnPath;
        name = systemIntName;
      }
      path = matchingNamePath;
      return new PIHscFoDCIMClient(cimOMHostName, name, path, nameSpace);
    } catch (CIMException e) {
      // convert may yield no mapping; the raw exception is then wrapped with code 7000 and its CIM
      // ID.
      PIHscClientException pie = PIHscExceptionUtils.convert(e);
      if (pie == null)
        pie = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
      throw pie;
    }
  }
  
  /**
   * Debug aid; prints nothing for a null or empty vector.
   */
  private void printVectorValues(Vector vectorArray)
  {
    if ((vectorArray != null) && (vectorArray.size()>0)) {
      for (int i = 0; i < vectorArray.size(); i++) {
        debug("vector[" + i + "] value=" + vectorArray.elementAt(i));
      }
    }
  }
 
  /**
   * Reuses the host, object path and internal name of an existing CEC client without querying CIM;
   * the namespace is taken from that path.
   */
  public static PIHscFoDCIMClient createInstance(PIHSCCECClient cecClient)
    throws PIHscClientException
  {
    String cimOMHostName = cecClient.getHostName();
    CIMObjectPath path = cecClient.getObjectPath();
    String systemName = cecClient.getIntName();
    String nameSpace = path.getNameSpace();
    return new PIHscFoDCIMClient(cimOMHostName, systemName, path, nameSpace);
  }
  
  /**
   * The capability BitSet comes from the system's FoDCapabilities UInt32: the value is turned into
   * an int, then a byte array, then a BitSet via ByteUtilities.
   */
  public PIFoDDataBean getFoDCapabilities()
    throws PIHscClientException
  {
    debug("in getFoDCapabilities()");
    PIFoDDataBean fodDataBean = new PIFoDDataBean();
    CIMInstance codInst;
    try {
      debug("getting cec cim instance");
      // Failure to fetch the system instance is reported as code 05EB, distinct from the 7000 used
      // when the attribute is missing or has an unexpected type.
      codInst = getCIMInstance();
    } catch (HSCException e) {
      debug("error getting cec cim instance");
      throw new PIHscClientException("05EB", "HSCCIMExceptionBundle", "05EB", null, e);
    }
    BitSet fodCap;
    try {
      BitSet bitSet = ByteUtilities.byteArrayToBitSet(ByteUtilities.intToByteArray(((UnsignedInt32)PIHscUtil.getCIMAttrValue(codInst, "FoDCapabilities")).intValue()));
      debug("FoD capanilities are=" + bitSet);
      fodDataBean.setFoDCapability(bitSet);
    } catch (Exception e) {
      fodCap = null;
      throw new PIHscClientException("7000", "CIMExceptionBundle", null, null, e);
    }
    return fodDataBean;
  }
  
  /**
   * The type is narrowed to a short for the UInt8 argument. Output slot 0 holds a status and slot
   * 1 a vector of strings. The bean is filled only when the status is 1 and the vector is
   * non-empty; otherwise it is returned with no fields set.
   */
  public PIFoDCodeInfoDataBean GetFoDOrderInfo(int hsefType)
    throws PIHscClientException
  {
    debug("in GetFoDOrderInfo(),fodType=" + hsefType);
    Vector inParam = new Vector();
    Vector outParam = new Vector();
    PIFoDCodeInfoDataBean clientInfo = new PIFoDCodeInfoDataBean();
    try
    {
      inParam.addElement(new CIMProperty("FoDType", new CIMValue(new UnsignedInt8((short)hsefType))));
      PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetFoDOrderInfo", inParam, outParam);
      int errorCode = 0;
      Vector orderInfoList = null;
      debug("outArgs values are=" + outParam.toString());
      // The output arguments may come back as bare CIMValues or as CIMProperties wrapping them, so
      // both shapes are unwrapped by position.
      if ((outParam.elementAt(0) instanceof CIMValue))
      {
        errorCode = ((UnsignedInt8)((CIMValue)outParam.elementAt(0)).getValue()).intValue();
        orderInfoList = (Vector)((CIMValue)outParam.elementAt(1)).getValue();
      }
      else
      {
        errorCode = ((UnsignedInt8)((CIMProperty)outParam.elementAt(0)).getValue().getValue()).intValue();
        orderInfoList = (Vector)((CIMProperty)outParam.elementAt(1)).getValue().getValue();
        debug("output values are=" + errorCode + ", " + "orderInfoList=" + orderInfoList);
      }
      if ((errorCode == 1) && (orderInfoList != null) && (orderInfoList.size() > 0))
      {
        printVectorValues(orderInfoList);
        // Positions 0 through 8 are read in fixed order, so a successful reply is expected to
        // carry at least nine strings.
        clientInfo.setSysType((String)orderInfoList.elementAt(0));
        clientInfo.setSysSerialNum((String)orderInfoList.elementAt(1));
        clientInfo.setAnchorCardCcin((String)orderInfoList.elementAt(2));
        clientInfo.setAnchorCardSerialNum((String)orderInfoList.elementAt(3));
        clientInfo.setAnchorCardId((String)orderInfoList.elementAt(4));
        clientInfo.setResourceId((String)orderInfoList.elementAt(5));
        clientInfo.setActivatedResources((String)orderInfoList.elementAt(6));
        clientInfo.setSequenceNumber((String)orderInfoList.elementAt(7));
        clientInfo.setEntryCheck((String)orderInfoList.elementAt(8));
      }
      
      debug("PIFoDCodeInfoDataBean values are=" + clientInfo);
    } catch (CIMException ce) {
      PIHscClientException upe = PIHscExceptionUtils.convert(ce);
      if (upe == null)
        upe = new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
      throw upe;
    }
    return clientInfo;
  }
  
  public PIFoDKeyDataBean setFoDKey(String updateValue)
    throws PIHscClientException
  {
    debug("calling setFodKey()");
    // Uses confirmation parameter 255 and confirmation ID 0.
    return setFoDKey(255, 0, updateValue);
  }
  
  /**
   * Sends the parameter as UInt8, the ID as UInt16 and the key as a string. Outputs are read by
   * position: 0 is the FoD type (UInt32), 1 the confirmation-needed flag (UInt8), 2 the
   * confirmation message ID (UInt16, stored as its decimal string) and 3 the key information
   * message.
   */
  public PIFoDKeyDataBean setFoDKey(int confirmationParmValue, int confirmationIDValue, String keyValue)
    throws PIHscClientException
  {
    PIFoDKeyDataBean clientInfo = new PIFoDKeyDataBean();
    Vector inParam = new Vector();
    Vector outParam = new Vector();
    try
    {
      inParam.addElement(new CIMProperty("ConfirmationParam", new CIMValue(new UnsignedInt8((short)confirmationParmValue))));
      inParam.addElement(new CIMProperty("ConfirmationID", new CIMValue(new UnsignedInt16(confirmationIDValue))));
      inParam.addElement(new CIMProperty("FoDKey", new CIMValue(keyValue)));
      
      PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "SetFoDKey", inParam, outParam);
      UnsignedInt8 confNeededValue;
      if ((outParam.elementAt(0) instanceof CIMValue))
      {
        clientInfo.setFoDType(((UnsignedInt32)((CIMValue)outParam.elementAt(0)).getValue()).intValue());
        confNeededValue = (UnsignedInt8)((CIMValue)outParam.elementAt(1)).getValue();
        clientInfo.setConfMsgID(Integer.toString(((UnsignedInt16)((CIMValue)outParam.elementAt(2)).getValue()).intValue()));
        clientInfo.setKeyInfoMsg((String)((CIMValue)outParam.elementAt(3)).getValue());
      }
      else
      {
        clientInfo.setFoDType(((UnsignedInt32)((CIMProperty)outParam.elementAt(0)).getValue().getValue()).intValue());
        confNeededValue = (UnsignedInt8)((CIMProperty)outParam.elementAt(1)).getValue().getValue();
        clientInfo.setConfMsgID(Integer.toString(((UnsignedInt16)((CIMProperty)outParam.elementAt(2)).getValue().getValue()).intValue()));
        clientInfo.setKeyInfoMsg((String)((CIMProperty)outParam.elementAt(3)).getValue().getValue());
      }
      // Only exactly 1 means confirmation is needed; 0 or any other value sets false.
      if (confNeededValue.intValue() == 1) {
        clientInfo.setConfNeededVal(true);
      } else {
        clientInfo.setConfNeededVal(false);
      }
      debug("PIFoDKeyDataBean values are=" + clientInfo);
    } catch (CIMException ce) {
      PIHscClientException upe = PIHscExceptionUtils.convert(ce);
      if (upe == null)
        upe = new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
      throw upe;
    }
    return clientInfo;
  }
  
  /**
   * Output arguments are not read; success means only that the call raised no CIMException.
   */
  public void setFoDRecovery(int recoveryValue)
    throws PIHscClientException
  {
    Vector inParam = new Vector();
    Vector outParam = new Vector();
    try
    {
      // The int is first narrowed to a byte, keeping its low eight bits: 5 stays 5 and 300 becomes
      // 44.
      inParam.addElement(new CIMProperty("CodRecoveryCompleteValue", new CIMValue(new UnsignedInt8((short)(byte)recoveryValue))));
      PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "SetCodRecoveryComplete", inParam, outParam);
    } catch (CIMException ce) {
      PIHscClientException upe = PIHscExceptionUtils.convert(ce);
      if (upe == null)
        upe = new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
      throw upe;
    }
  }
}
