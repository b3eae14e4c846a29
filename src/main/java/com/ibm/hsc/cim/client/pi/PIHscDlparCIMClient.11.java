package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PIHSCDlparClient;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

public class PIHscDlparCIMClient extends HSCCIMClient implements PIHSCDlparClient 
{
	/**
	 * Sent as the deviceClass entry for each slot. The add method tags every slot with one of
	 * these two constants according to its type.
	 */
	private static final UnsignedInt8 DEVICE_CLASS_SCSI = new UnsignedInt8((short)3);
	private static final UnsignedInt8 DEVICE_CLASS_SERIAL = new UnsignedInt8((short)2);
	/**
	 * Sent as the supportHMC entry for every SCSI slot.
	 */
	private static final UnsignedInt8 NO_HMC_SUPPORT = new UnsignedInt8((short)0);
	
	protected final static String ERR_SLOT_REQUIRED = 
		HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_SLOT_REQUIRED", "The I/O slot is required. It cannot be moved or removed.");

	protected final static String ERR_SLOT_OP_FAILED = 
		HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_SLOT_OP_FAILED", "The actual HMC DLPAR operation failed with exception.");

	protected final static String ERR_SLOT_EXISTS = 
		HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_SLOT_EXISTS", "The Virtual slot id specified already exists.");

	protected final static String ERR_INVALID_SLOT_RANGE = 
		HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_INVALID_SLOT_RANGE", "The Virtual slot id specified is not in the valid range.");

	protected final static String ERR_INVALID_VLAN_RANGE = 
		HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_INVALID_VLAN_RANGE", "The Port Vlan id is not in the valid range");

	protected final static String ERR_INVALID_ADD_VLAN_RANGE = 
		HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_INVALID_ADD_VLAN_RANGE", "The Additional Vlan id is not in the valid range");

	protected final static String ERR_ADD_VLAN_ID_NOT_ALLOWED = 
		HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_ADD_VLAN_ID_NOT_ALLOWED", "Additional virtual LAN IDs cannot be specified for a virtual ethernet adapter that is not IEEE compliant.");

	protected final static String ERR_TOO_MANY_VLAN_IDS = 
		HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_TOO_MANY_VLAN_IDS", "Too many additional virtual LAN IDs has been defined for the virtual ethernet adapter.");

	protected final static String ERR_DUPLICATE_VLAN_IDS = 
		HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_DUPLICATE_VLAN_IDS", "The virtual ethernet adapter is incorrect because it has duplicate virtual LAN IDs.");

	protected final static String ERR_INVALID_IEEE_VALUE = 
		HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_INVALID_IEEE_VALUE", "An invalid IEEE value was specified.");

	protected final static String ERR_INVALID_DEVICE_ATTR_VALUE = 
		HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_INVALID_DEVICE_ATTR_VALUE", "An invalid virtual device attribute value was specified.");

	protected final static String ERR_INVALID_REQ_DES_FLAG = 
		HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_INVALID_REQ_DES_FLAG", "An invalid desired/required flag was specified.");

	protected final static String ERR_INVALID_SERV_LPAR_ID = 
		HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_INVALID_SERV_LPAR_ID", "An invalid server lpar id was specified.");

	protected final static String ERR_INVALID_SERV_SLOT_ID = 
		HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_INVALID_SERV_SLOT_ID", "An invalid server slot id was specified.");

	protected final static String ERR_INVALID_HMC_SUPPORT_VALUE = 
		HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_INVALID_HMC_SUPPORT_VALUE", "An invalid HMC support value was specified.");

	protected final static String ERR_VIRTUAL_DOES_NOT_EXISTS = 
		HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_VIRTUAL_DOES_NOT_EXISTS", "The virtual slot specified does not exists");

	protected final static String ERR_GOT_EXCEPTION_CLEARING = 
		HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_GOT_EXCEPTION_CLEARING", "The virtual slot got an exception trying to do roll back.");

	protected final static String ERR_INVALID_DEVICE_DEV_CLASS = 
		HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_INVALID_DEVICE_DEV_CLASS", "An invalid virtual device class attribute value was specified.");

	
	// Adds virtual SCSI or serial adapters through the CIM method and returns the error message
	// (if any) followed by the number of slots requested.
	private Vector hmcVirtualSCSISerialAdd(Vector slots, 
										   String type,
										   int timeout,
										   short detailLevel,
										   boolean noRMCConnection)	throws PIHscClientException 
	{

		Vector inParams = new Vector();
		Vector outResults = new Vector();
		Vector serverSlotNum = new Vector();
		Vector serverLparId = new Vector();
		Vector requiredFlag = new Vector();
		Vector deviceAttrArray = new Vector();
		Vector vecSupportHMCArray = new Vector();
		Vector vecSlotNumArray = new Vector();
		Vector vecDevClassArray = new Vector();

		System.out.println("In hmcVirtualSCSISerialAdd ---->");

		// Every slot appends exactly one entry to each parallel array, so index i describes the
		// same slot in all seven arrays. A type other than "scsi" or "serial" appends nothing, and
		// each element must be the bean class that matches the type or the cast fails.
		for (int i = 0; i < slots.size(); i++) {
			if (type.equals("scsi")) {
				System.out.println("Resource type SCSI hence loading the from the SCSI bean");

				PIVirtualSCSIDataBean sbean = (PIVirtualSCSIDataBean)slots.elementAt(i);
				vecDevClassArray.add(DEVICE_CLASS_SCSI);
				// SCSI slots always send NO_HMC_SUPPORT. Only serial slots take the value from
				// their bean.
				vecSupportHMCArray.add(NO_HMC_SUPPORT);

				vecSlotNumArray.add((sbean.getSlotNumber()));

				deviceAttrArray.add((sbean.getDeviceAttributes()));

				serverLparId.add((sbean.getServerPartitionID()));
				serverSlotNum.add((sbean.getServerSlotNumber()));

				requiredFlag.add((sbean.getRequired()));

			}
			else if (type.equals("serial")) {
				System.out.println("Resource type Serial hence loading the from the Serial bean");

				PIVirtualSerialDataBean vbean = (PIVirtualSerialDataBean)slots.elementAt(i);

				vecDevClassArray.add(DEVICE_CLASS_SERIAL);

				vecSupportHMCArray.add((vbean.getSupportsHMC()));


				vecSlotNumArray.add((vbean.getSlotNumber()));

				deviceAttrArray.add((vbean.getDeviceAttributes()));

				serverLparId.add((vbean.getServerPartitionID()));
				serverSlotNum.add((vbean.getServerSlotNumber()));

				requiredFlag.add(vbean.getRequired());

			}

		}


		// slotNum, serverLparId and serverVirtualSlot share one array type, and the other per-slot
		// arrays share another. Each array's elements must match its declared type.
		inParams.addElement(new CIMProperty("slotNum", new CIMValue(vecSlotNumArray,			new CIMDataType(23))));

		inParams.addElement(new CIMProperty("deviceClass", new CIMValue(vecDevClassArray,			new CIMDataType(21))));

		inParams.addElement(new CIMProperty("deviceAttr", new CIMValue(deviceAttrArray,			new CIMDataType(21))));

		inParams.addElement(new CIMProperty("supportHMC", new CIMValue(vecSupportHMCArray,			new CIMDataType(21))));

		inParams.addElement(new CIMProperty("serverLparId", new CIMValue(serverLparId,			new CIMDataType(23))));

		inParams.addElement(new CIMProperty("serverVirtualSlot", new CIMValue(serverSlotNum,			new CIMDataType(23))));

		inParams.addElement(new CIMProperty("Required", new CIMValue(requiredFlag, new CIMDataType(21))));

		inParams.addElement(new CIMProperty("timeout", new CIMValue(new UnsignedInt16(timeout))));
		inParams.addElement(new CIMProperty("detailLevel", new CIMValue(new UnsignedInt8(detailLevel))));
		// The flag is passed unchanged under the name rmcConnection.
		inParams.addElement(new CIMProperty("rmcConnection", new CIMValue(new Boolean(noRMCConnection))));

		System.out.println("The hostname is :" + mHostName);
		System.out.println("The Object path is :" + mObjectPath);
		System.out.println("The in parameters are :" + inParams);

		try {
			System.out.println("Invoking the CIM method to add virtual serial/SCSI");
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "addVirtualSerialSCSI", inParams, outResults);
		}
		catch (CIMException e) {
			HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
			System.out.println("Got an exception invoking the CIM method");
			e.printStackTrace();
			// If convert returns null, a generic "7000" exception is built instead. It keeps the
			// CIM error ID and the original exception as its cause.
			PIHscClientException expException = PIHscExceptionUtils.convert(e);
			if(expException == null){
				expException = new PIHscClientException("7000", 
						"CIMExceptionBundle", 
						e.getID(),
						null,
						e);	
			}
			throw expException;
		}
		System.out.println("Finished invoking the cim method to add virtual serial/scsi");
		Vector getoutParams = null;
		// The first output entry holds the per-slot result array. Depending on
		// GlobalConfig.callMethodsWithValues, it arrives either as a CIMValue or wrapped in a
		// CIMProperty.
		if (outResults.size() > 0) {
			if(GlobalConfig.callMethodsWithValues){
				getoutParams = (Vector)(((CIMValue)outResults.elementAt(0)).getValue());
			}
			else{
				getoutParams = (Vector)(((CIMProperty)outResults.elementAt(0)).getValue().getValue());
			}
		}

		System.out.println("Processing the results after the invoke method");
		// Result codes line up by index with the requested slot numbers, so the request arrays
		// must keep the same order as the result array.
		String msg = getVirtualSlotOutMessage(getoutParams, vecSlotNumArray);
		System.out.println("The msg is :" + msg);
		// Callers tell the outcomes apart by size. On failure the vector is [message, count], and
		// on success it is [count]. The count is always the number of slots requested, not the
		// number that succeeded.
		Vector retVector = new Vector();
		if (msg != null) {
			retVector.addElement(msg);
			retVector.addElement(new Integer(vecSlotNumArray.size()));
		}
		else {
			retVector.addElement(new Integer(vecSlotNumArray.size()));
		}


		return retVector;
	}


	/**
	 * Removes the given virtual slots in one CIM call and returns how many were requested. Any
	 * non-success result code throws a "294D" exception that carries the combined per-slot
	 * message.
	 */
	public int removeVirtualSlots(Vector slots,
							 int timeout,
							 short detailLevel,
							 boolean noRMCConnection)	throws PIHscClientException 
	{
		System.out.println("In removeVirtualIo ###########");
		System.out.println("The slot Vector is :" + slots);
    	System.out.println("timeout = " + timeout);
    	System.out.println("detailLevel = " +detailLevel);
    	System.out.println("noRMCConnection = " + noRMCConnection);

		Vector inParams = new Vector();
		Vector outResults = new Vector();

		
		// The caller's vector is sent as the slot number array as it stands. Its elements must
		// already be of the declared array type.
		inParams.addElement(new CIMProperty("slotNum", new CIMValue(slots, new CIMDataType(23))));

		inParams.addElement(new CIMProperty("timeout", new CIMValue(new UnsignedInt16(timeout))));
		inParams.addElement(new CIMProperty("detailLevel",new CIMValue(new UnsignedInt8(detailLevel))));
		inParams.addElement(new CIMProperty("rmcConnection",new CIMValue(new Boolean(noRMCConnection))));
   

		try{
		    System.out.println("Invoking the CIM method to remove virtual adapters");
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "removeVirtualSlots", inParams, outResults);
		}
		catch (CIMException e) {
			HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
			System.out.println("Got exception after the invoke Method");
			e.printStackTrace();
			PIHscClientException expException = PIHscExceptionUtils.convert(e);
			if(expException == null){
				expException = new PIHscClientException("7000", 
						"CIMExceptionBundle", 
						e.getID(),
						null,
						e);	
			}
			throw expException;
		}
		System.out.println("Finished invoking the cim method to add virtual ethernet");
		Vector getoutParams = null;
		if (outResults.size() > 0){
			if(GlobalConfig.callMethodsWithValues){
				getoutParams = (Vector)(((CIMValue)outResults.elementAt(0)).getValue());
			}
			else{
				getoutParams = (Vector)(((CIMProperty)outResults.elementAt(0)).getValue().getValue());
			}
				
		}
		System.out.println("Processing the results after the invoke method");
		// The results are matched by index against the caller's slot vector.
		String msg = getVirtualSlotOutMessage(getoutParams, slots);
			
		if (msg != null) {
			System.out.println("The message after the remove virtual is :" + msg);
		    throw new PIHscClientException("294D",
				"HSCCIMExceptionBundle",
				"294D",
				new String[]{msg});
		}
		return slots.size();
	}
	
	/**
	 * Appends the array elements to the vector in order. A null array throws NullPointerException,
	 * and an empty array leaves the vector unchanged.
	 */
	public static void addToVector(Vector v, UnsignedInt16[] array){
		for(int i=0; i<array.length; i++){
			v.addElement(array[i]);
		}
	}

	// Builds one message line per slot whose result code is not 11 (success); returns null when all succeeded.
	private String getVirtualSlotOutMessage(Vector getoutParams, Vector vecSlotNumArray) {

		short dlparVal = 0;
		boolean bfoundErr = false;
		// The message starts with the ERR_VIRTUAL_HMC prefix and only slot lines are appended
		// after it. It is returned only if at least one slot failed.
		String finalmsg = ERR_VIRTUAL_HMC;


		// The result array is walked by index and each entry must be an UnsignedInt8. The slot
		// number at the same index labels the line.
		for (int i = 0; i < getoutParams.size(); i++) {

			dlparVal = ((UnsignedInt8)getoutParams.elementAt(i)).shortValue();
			System.out.println("The results array value is :" + dlparVal);


			// Code 11 means the slot succeeded and adds nothing. Any other code makes the whole
			// call report failure.
			if (dlparVal != 11) {

				String strMsg = null;

				if (dlparVal == 13) {

					strMsg = ERR_SLOT_EXISTS;

				}
				else if (dlparVal == 14) {

					strMsg = ERR_INVALID_SLOT_RANGE;
				}

				else if (dlparVal == 15) {
					strMsg = ERR_INVALID_VLAN_RANGE;
				}
				else if (dlparVal == 16) {
					strMsg = ERR_INVALID_ADD_VLAN_RANGE;
				}
				else if (dlparVal == 17) {
					strMsg = ERR_ADD_VLAN_ID_NOT_ALLOWED;
				}
				else if (dlparVal == 18) {
					strMsg = ERR_TOO_MANY_VLAN_IDS;
				}
				else if (dlparVal == 19) {
					strMsg = ERR_DUPLICATE_VLAN_IDS;
				}
				else if (dlparVal == 20) {
					strMsg = ERR_INVALID_IEEE_VALUE;
				}
				else if (dlparVal == 21) {
					strMsg = ERR_SLOT_OP_FAILED;
				}
				else if (dlparVal == 22) {
					strMsg = ERR_INVALID_DEVICE_ATTR_VALUE;
				}
				else if (dlparVal == 23) {
					strMsg = ERR_INVALID_REQ_DES_FLAG;
				}
				else if (dlparVal == 24) {
					strMsg = ERR_INVALID_SERV_SLOT_ID;
				}
				else if (dlparVal == 25) {
					strMsg = ERR_INVALID_SERV_LPAR_ID;
				}
				else if (dlparVal == 26) {
					strMsg = ERR_INVALID_HMC_SUPPORT_VALUE;
				}
				else if (dlparVal == 27) {
					strMsg = ERR_VIRTUAL_DOES_NOT_EXISTS;
				}
				else if (dlparVal == 28) {
					strMsg = ERR_GOT_EXCEPTION_CLEARING;
				}
				else if (dlparVal == 29) {
					strMsg = ERR_INVALID_DEVICE_DEV_CLASS;
				}
				else if (dlparVal == 30) {
					strMsg = ERR_GOT_EXCEPTION_VARYING_ONOFF;
				}
				else if (dlparVal == 31) {
					strMsg = ERR_EXCEP_DRC_UNABLE_TO_UNSET;
				}
				else if (dlparVal == 32) {
					strMsg = ERR_GOT_EXCEPTION_GETTING_DRCNAME_INDEX;
				}
				else if (dlparVal == 33) {
					strMsg = ERR_RMC_OPERATION_FAILED;
				}
				else if (dlparVal == 34) {
					strMsg = ERR_RMC_RESET_FAILED;
				}
				else if (dlparVal == 35) {
					strMsg = ERR_VARYONOFF_RESET_FAILED;
				}
				else if (dlparVal == 36) {
					strMsg = ERR_INVALID_TRUNK_VALUE;
				}
				else if (dlparVal == 2) {
					strMsg = ERR_SLOT_REQUIRED;
				}
				else {
					// An unmapped code is shown as its bare number so the slot still gets a line.
					strMsg = dlparVal + "";
				}

				// Each failing slot adds one line of the form "slot message". For example, slots
				// [5, 7] with results [11, 13] give ERR_VIRTUAL_HMC followed by "7 " +
				// ERR_SLOT_EXISTS + "\n".
				finalmsg = finalmsg + vecSlotNumArray.elementAt(i) +
					" " +
					strMsg +
					"\n";
				bfoundErr = true;
			}
		}
		System.out.println("The found err flag is :" + bfoundErr);
		if (bfoundErr) {
			return finalmsg;
		}
		else {
			return null;
		}

	}
}
