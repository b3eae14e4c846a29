package com.ibm.hsc.objmgr.cec.action;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * Maps the MM_* FSP services onto CIM method calls. Each method reads its inputs from inputList,
 * calls the FspCmdHelper, appends any results to outputList, and either returns 0 or throws.
 */
public class MegaMouthActionHandler {

	/* holds the singleton instance */
	private static MegaMouthActionHandler _instance = null;

	/* 0 is a successful response */
	public static final UnsignedInt16 SUCCESS = new UnsignedInt16(0);

	/* Common FSP returned values */
	public static final String RETURN_CODE = "RETURN_CODE";
	
	/* Keys of the FSP returned values */
	public static final String HUB_MODE = "HUB_MODE";
	/**
	 * Each of these keys maps to an Object[] of Hashtables, one Hashtable per record.
	 */
	public static final String MM_RIO_NODE_LIST = "MM_RIO_NODE_LIST";
	public static final String MM_RIO_BUS_LIST = "MM_RIO_BUS_LIST";
	public static final String MM_IO_HUB_LIST = "MM_IO_HUB_LIST";

	/**
	 * Constructs a new MegaMouthActionHandler object.
	 */
	protected MegaMouthActionHandler() {
	}

	/**
	 * Returns a reference to the MegaMouthActionHandler singleton.
	 * 
	 * @return the MegaMouthActionHandler instance.
	 */
	public synchronized static MegaMouthActionHandler getInstance() {
		// getInstance is synchronized, so concurrent first calls still create only one instance.
		// Because the constructor is protected, subclasses can create further instances outside
		// this method.
		if (_instance == null) {
			_instance = new MegaMouthActionHandler();
		}
		return _instance;
	}
	
    /**
     * The MM_GET_IO_HUBS service returns the DRC index list and the hub type list of the Hub Multiplexors
     * of this CEC.
     *
     * @param  inputList    A reference to a list of values associated with incoming method parameters
     * @param  outputList   A reference to a list of values associated with outgoing method parameters
     * @param  fspCmdHelper A reference to the FSPCmdHelper instance
     * @return OK; the DRCIndex and HubType lists are added to the outputList.
     * @exception com.ibm.hsc.common.exceptions.PIHscCmdMgrException
     * @exception com.ibm.hsc.common.exceptions.PIHscServerException
     */
	public CIMValue getIOHubs(Vector inputList, Vector outputList, FspCmdHelper fspCmdHelper) throws PIHscCmdMgrException, PIHscServerException {

		// Call FSP
		Hashtable htResults = (Hashtable)fspCmdHelper.getIOHubs();
		if (htResults == null){
			// A null response is reported as 1585. This keeps it apart from 2522, which means the
			// FSP answered with an error code.
			throw new PIHscServerException("1585",new Exception("getIOHubs()->response hashtable is null!"));
		}

		// check for success  . . .
		UnsignedInt16 returnCode = (UnsignedInt16) htResults.get(RETURN_CODE);
		// The code is compared by value with equals, since == would compare object references.
		if (returnCode.equals(SUCCESS)) {

			Vector vHubDrcIndex = new Vector();
			Vector vHubType = new Vector();
			
			// The lists are returned as a Object[] of Hashtables. Iterate through that list.
			Object[] objArray = (Object[]) htResults.get(MM_IO_HUB_LIST);
			// An empty hub list still succeeds and yields two empty output lists. Index i in both
			// lists refers to the same hub.
			for(int i=0;i<objArray.length;i++){
				Hashtable ht =(Hashtable)objArray[i];
				vHubDrcIndex.add((UnsignedInt32)ht.get("HUB_DRC_INDEX"));
				vHubType.add((UnsignedInt8)ht.get("HUB_TYPE"));
			}

			// callMethodsWithValues picks the output shape: bare values in a fixed order, or
			// properties named by this code. Both branches must add the same lists in the same
			// order with the same type codes.
			if(GlobalConfig.callMethodsWithValues){
				outputList.add(new CIMValue(vHubDrcIndex, new CIMDataType(CIMDataType.UINT32_ARRAY)));
				outputList.add(new CIMValue(vHubType, new CIMDataType(CIMDataType.UINT8_ARRAY)));
			}else{
				outputList.add(new CIMProperty("DRCIndex",          new CIMValue(vHubDrcIndex, new CIMDataType(CIMDataType.UINT32_ARRAY))));
				outputList.add(new CIMProperty("HubType",           new CIMValue(vHubType, new CIMDataType(CIMDataType.UINT8_ARRAY))));
			}

			// An UnsignedInt8 of 0 is the only OK result. Every failure path throws instead of
			// returning.
			return new CIMValue(new UnsignedInt8((short)0));

		} else {

			// A non-zero FSP return code becomes error 2522 with the service name and the code as
			// inserts. For example, a code of 5 gives "MM_GET_IO_HUBS" and "5".
			throw new PIHscServerException("2522", new String[]{"MM_GET_IO_HUBS", returnCode.toString()}, null);
		}
	}
	
    
    /**
     * The MM_GET_RIO_BUSES service returns the bus number and the bus type of each RIO bus.
     *
     * @param  inputList    A reference to a list of values associated with incoming method parameters
     * @param  outputList   A reference to a list of values associated with outgoing method parameters
     * @param  fspCmdHelper A reference to the FSPCmdHelper instance
     * @return OK; the BusNumber and BusType lists are added to the outputList.
     * @exception com.ibm.hsc.common.exceptions.PIHscCmdMgrException
     * @exception com.ibm.hsc.common.exceptions.PIHscServerException
     */
	public CIMValue getRioBuses(Vector inputList, Vector outputList, FspCmdHelper fspCmdHelper) throws PIHscCmdMgrException, PIHscServerException {
		
		Hashtable htResults;
		CIMValue cimvalueHubNodeAddress = null;

		// Fetch the input parameters. . .
		if(GlobalConfig.callMethodsWithValues){
			// The hub node address is the first input. The same flag that shapes the output
			// decides whether it comes as a bare value or inside a property.
			cimvalueHubNodeAddress = (CIMValue) inputList.elementAt(0);
		}else{
			cimvalueHubNodeAddress = ((CIMProperty) inputList.elementAt(0)).getValue();
		}
		// The input must hold an UnsignedInt32, otherwise the cast throws before the FSP is
		// called.
		UnsignedInt32 HubNodeAddr = (UnsignedInt32) cimvalueHubNodeAddress.getValue();

		// Call FSP
		htResults = (Hashtable) fspCmdHelper.getRioBuses(HubNodeAddr);
		if (htResults == null){
			throw new PIHscServerException("1585",new Exception("getRioBuses()->response hashtable is null!"));
		}

		UnsignedInt16 returnCode = (UnsignedInt16) htResults.get(RETURN_CODE);

		// check for success  . . .
		if (returnCode.equals(SUCCESS)) {

			Vector vBusNumber = new Vector();
			Vector vBusType = new Vector();
			
			// The lists are returned as a Object[] of Hashtables. Iterate through that list.
			Object[] objArray = (Object[]) htResults.get(MM_RIO_BUS_LIST);
			// Each record adds one entry to each list, so the bus number and bus type at the same
			// index belong to the same bus.
			for(int i=0;i<objArray.length;i++){
				Hashtable ht =(Hashtable)objArray[i];
				vBusNumber.add((UnsignedInt32)ht.get("BUS_NUMBER"));
				vBusType.add((UnsignedInt8)ht.get("BUS_TYPE"));
			}

			// Same rule as the hub lists: both branches add bus numbers first and bus types
			// second, with matching type codes.
			if(GlobalConfig.callMethodsWithValues){
				outputList.add(new CIMValue(vBusNumber,new CIMDataType(CIMDataType.UINT32_ARRAY)));
				outputList.add(new CIMValue(vBusType, new CIMDataType(CIMDataType.UINT8_ARRAY)));
			}else{
				outputList.add(new CIMProperty("BusNumber",  new CIMValue(vBusNumber, new CIMDataType(CIMDataType.UINT32_ARRAY))));
				outputList.add(new CIMProperty("BusType",   new CIMValue(vBusType, new CIMDataType(CIMDataType.UINT8_ARRAY))));
			}

			return new CIMValue(new UnsignedInt8((short)0));

		} else {

			throw new PIHscServerException("2522", new String[]{"MM_GET_RIO_BUSES", returnCode.toString()}, null);
		}
	}

    /**
     * The MM_GET_RIO_TOPOLOGY service returns the topology of the RIO connections of the given hub.
     *
     * @param  inputList    A reference to a list of values associated with incoming method parameters
     * @param  outputList   A reference to a list of values associated with outgoing method parameters
     * @param  fspCmdHelper A reference to the FSPCmdHelper instance
     * @return OK; one list per node attribute is added to the outputList.
     * @exception com.ibm.hsc.common.exceptions.PIHscCmdMgrException
     * @exception com.ibm.hsc.common.exceptions.PIHscServerException
     */
	public CIMValue getRioTopology(Vector inputList, Vector outputList, FspCmdHelper fspCmdHelper) throws PIHscCmdMgrException, PIHscServerException {
		
		Hashtable htResults;
		// Built up front because it is the only value this method returns.
		CIMValue returnValue = new CIMValue(new UnsignedInt8((short)0));
		CIMValue cimvalueHubDrcIndex = null;

		// Fetch the input parameters. . .
		if(GlobalConfig.callMethodsWithValues){
			// The hub DRC index is the first and only input here.
			cimvalueHubDrcIndex = (CIMValue) inputList.elementAt(0);
		}else{
			cimvalueHubDrcIndex = ((CIMProperty) inputList.elementAt(0)).getValue();
		}
		UnsignedInt32 HubDRCIndex = (UnsignedInt32) cimvalueHubDrcIndex.getValue();

		// Call FSP
		htResults = (Hashtable) fspCmdHelper.getRioTopology(HubDRCIndex);
		if (htResults == null){
			throw new PIHscServerException("1585",new Exception("getRioTopology()->response hashtable is null!"));
		}

		UnsignedInt16 returnCode = (UnsignedInt16) htResults.get(RETURN_CODE);

		// check for success  . . .
		if (returnCode.equals(SUCCESS)) {

			// Each list gets exactly one entry per node record, so index i in every list describes
			// the same node. A new field has to be added here, in the loop, and in both output
			// branches.
			Vector vNodeLength = new Vector();
			Vector vNodeVersion = new Vector();
			Vector vNodeType = new Vector();
			Vector vNodeFlag = new Vector();
			Vector vLeadingPortType = new Vector();
			Vector vLeadingPortSpeed = new Vector();
			Vector vLeadingPortCableID = new Vector();
			Vector vLeadingPortFlag = new Vector();
			Vector vDRCIndex = new Vector();
			Vector vPowerControlType = new Vector();
			Vector vPowerControlSerial = new Vector();
			Vector vFunctionControlType = new Vector();
			Vector vFunctionControlSerial = new Vector();
			Vector vEnclosureSize = new Vector();
			Vector vEnclosureOffset = new Vector();
			Vector vLeadingPortStatus = new Vector();
			Vector vLeadingPortSize = new Vector();
			Vector vLeadingPortOffset = new Vector();
			Vector vTrailingPortStatus = new Vector();
			Vector vTrailingPortSize = new Vector();
			Vector vTrailingPortOffset = new Vector();
			Vector vEnclosureLocCode = new Vector();
			Vector vLeadingPortLocCode = new Vector();
			Vector vTrailingPortLocCode = new Vector();

			// Get the array of RIO information from the returned hashtable.
			Object[] objArray = (Object[]) htResults.get(MM_RIO_NODE_LIST);

			// Loop through each record getting it's information.
			for(int i=0;i<objArray.length;i++){
				// Fields are read by fixed keys, and each cast must match the type the helper
				// stored under that key. A mismatch throws ClassCastException and abandons the
				// whole response.
				Hashtable ht =(Hashtable)objArray[i];

				vNodeLength.add((UnsignedInt16)ht.get("NODE_LENGTH"));
				vNodeVersion.add((UnsignedInt16)ht.get("NODE_VERSION"));
				vNodeType.add((UnsignedInt8)ht.get("NODE_TYPE"));
				vNodeFlag.add((UnsignedInt8)ht.get("NODE_FLAG"));
				vLeadingPortType.add((UnsignedInt8)ht.get("LEADING_PORT_TYPE"));
				vLeadingPortSpeed.add((UnsignedInt8)ht.get("LEADING_PORT_SPEED"));
				vLeadingPortCableID.add((UnsignedInt8)ht.get("LEADING_PORT_CABLE_ID"));
				vLeadingPortFlag.add((UnsignedInt8)ht.get("LEADING_PORT_FLAG"));
				vDRCIndex.add((UnsignedInt32)ht.get("DRC_INDEX"));
				// These four strings have no null fallback, so every record must carry them.
				// Trimming strips padding before the value reaches the caller.
				vPowerControlType.add(((String)ht.get("POWER_CONTROL_SYSTEM_TYPE")).trim());
				vPowerControlSerial.add(((String)ht.get("POWER_CONTROL_SYSTEM_SERIAL")).trim());
				vFunctionControlType.add(((String)ht.get("FUNCTION_CONTROL_SYSTEM_TYPE")).trim());
				vFunctionControlSerial.add(((String)ht.get("FUNCTION_CONTROL_SYSTEM_SERIAL")).trim());
				vEnclosureSize.add((UnsignedInt8)ht.get("ENCLOSURE_LOC_SIZE"));
				vEnclosureOffset.add((UnsignedInt16)ht.get("ENCLOSURE_LOC_OFFSET"));
				vLeadingPortStatus.add((UnsignedInt8)ht.get("LEADING_PORT_STATUS"));
				vLeadingPortSize.add((UnsignedInt8)ht.get("LEADING_PORT_LOC_SIZE"));
				vLeadingPortOffset.add((UnsignedInt16)ht.get("LEADING_PORT_LOC_OFFSET"));
				vTrailingPortStatus.add((UnsignedInt8)ht.get("TRAILING_PORT_STATUS"));
				vTrailingPortSize.add((UnsignedInt8)ht.get("TRAILING_PORT_LOC_SIZE"));
				vTrailingPortOffset.add((UnsignedInt16)ht.get("TRAILING_PORT_LOC_OFFSET"));

				// Get the Trailer location codes
				byte[] bCode = (byte[]) ht.get("TRAILING_LOC_CODE");

				// process ONLY if there is something to process . . .
				if (bCode != null)
					vTrailingPortLocCode.add(new String(bCode).trim());
				else
					vTrailingPortLocCode.add("");

				// Get the leading location code.
				bCode = (byte[]) ht.get("LEADING_PORT_LOC_CODE");
				// As with the trailing code, a missing leading location code becomes an empty
				// string so this list stays as long as the others. new String(byte[]) decodes with
				// the platform default charset.
				if (bCode != null)
					vLeadingPortLocCode.add(new String(bCode).trim());
				else
					vLeadingPortLocCode.add("");

				// Get the enclosure code.
				bCode = (byte[]) ht.get("ENCLOSURE_LOC_CODE");
				// A missing enclosure location code also becomes an empty string, which keeps the
				// three location lists aligned with the node lists.
				if (bCode != null)
					vEnclosureLocCode.add(new String(bCode).trim());
				else
					vEnclosureLocCode.add("");
			}

			// In values mode callers see only positions, so these 24 adds must stay in the same
			// order as the named branch below. Each type code must match its named counterpart.
			if(GlobalConfig.callMethodsWithValues){
				outputList.add(new CIMValue(vNodeLength,new CIMDataType(CIMDataType.UINT16_ARRAY)));
				outputList.add(new CIMValue(vNodeVersion,new CIMDataType(CIMDataType.UINT16_ARRAY)));
				outputList.add(new CIMValue(vNodeType, new CIMDataType(CIMDataType.UINT8_ARRAY)));
				outputList.add(new CIMValue(vNodeFlag,new CIMDataType(CIMDataType.UINT8_ARRAY)));
				outputList.add(new CIMValue(vLeadingPortType, new CIMDataType(CIMDataType.UINT8_ARRAY)));
				outputList.add(new CIMValue(vLeadingPortSpeed, new CIMDataType(CIMDataType.UINT8_ARRAY)));
				outputList.add(new CIMValue(vLeadingPortCableID,new CIMDataType(CIMDataType.UINT8_ARRAY)));
				outputList.add(new CIMValue(vLeadingPortFlag,new CIMDataType(CIMDataType.UINT8_ARRAY)));
				outputList.add(new CIMValue(vDRCIndex, new CIMDataType(CIMDataType.UINT32_ARRAY)));
				outputList.add(new CIMValue(vPowerControlType, new CIMDataType(CIMDataType.STRING_ARRAY)));
				outputList.add(new CIMValue(vPowerControlSerial, new CIMDataType(CIMDataType.STRING_ARRAY)));
				outputList.add(new CIMValue(vFunctionControlType, new CIMDataType(CIMDataType.STRING_ARRAY)));
				outputList.add(new CIMValue(vFunctionControlSerial, new CIMDataType(CIMDataType.STRING_ARRAY)));
				outputList.add(new CIMValue(vEnclosureSize,new CIMDataType(CIMDataType.UINT8_ARRAY)));
				outputList.add(new CIMValue(vEnclosureOffset,new CIMDataType(CIMDataType.UINT16_ARRAY)));
				outputList.add(new CIMValue(vLeadingPortStatus, new CIMDataType(CIMDataType.UINT8_ARRAY)));
				outputList.add(new CIMValue(vLeadingPortSize, new CIMDataType(CIMDataType.UINT8_ARRAY)));
				outputList.add(new CIMValue(vLeadingPortOffset, new CIMDataType(CIMDataType.UINT16_ARRAY)));
				outputList.add(new CIMValue(vTrailingPortStatus, new CIMDataType(CIMDataType.UINT8_ARRAY)));
				outputList.add(new CIMValue(vTrailingPortSize, new CIMDataType(CIMDataType.UINT8_ARRAY)));
				outputList.add(new CIMValue(vTrailingPortOffset, new CIMDataType(CIMDataType.UINT16_ARRAY)));
				outputList.add(new CIMValue(vEnclosureLocCode, new CIMDataType(CIMDataType.STRING_ARRAY)));
				outputList.add(new CIMValue(vLeadingPortLocCode,new CIMDataType(CIMDataType.STRING_ARRAY)));
				outputList.add(new CIMValue(vTrailingPortLocCode, new CIMDataType(CIMDataType.STRING_ARRAY)));
			}else{
				outputList.add(new CIMProperty("NodeLength",new CIMValue(vNodeLength,new CIMDataType(CIMDataType.UINT16_ARRAY))));
				outputList.add(new CIMProperty("NodeVersion",new CIMValue(vNodeVersion,new CIMDataType(CIMDataType.UINT16_ARRAY))));
				outputList.add(new CIMProperty("NodeType",new CIMValue(vNodeType, new CIMDataType(CIMDataType.UINT8_ARRAY))));
				outputList.add(new CIMProperty("NodeFlag",new CIMValue(vNodeFlag,new CIMDataType(CIMDataType.UINT8_ARRAY))));
				outputList.add(new CIMProperty("LeadingPortType",new CIMValue(vLeadingPortType, new CIMDataType(CIMDataType.UINT8_ARRAY))));
				outputList.add(new CIMProperty("LeadingPortSpeed",new CIMValue(vLeadingPortSpeed, new CIMDataType(CIMDataType.UINT8_ARRAY))));
				outputList.add(new CIMProperty("LeadingPortCableID",new CIMValue(vLeadingPortCableID,new CIMDataType(CIMDataType.UINT8_ARRAY))));
				outputList.add(new CIMProperty("LeadingPortFlag",new CIMValue(vLeadingPortFlag,new CIMDataType(CIMDataType.UINT8_ARRAY))));
				outputList.add(new CIMProperty("DRCIndex",new CIMValue(vDRCIndex, new CIMDataType(CIMDataType.UINT32_ARRAY))));
				outputList.add(new CIMProperty("PowerControlSystemType",new CIMValue(vPowerControlType, new CIMDataType(CIMDataType.STRING_ARRAY))));
				outputList.add(new CIMProperty("PowerControlSystemSerial",new CIMValue(vPowerControlSerial, new CIMDataType(CIMDataType.STRING_ARRAY))));
				outputList.add(new CIMProperty("FunctionControlSystemType",new CIMValue(vFunctionControlType, new CIMDataType(CIMDataType.STRING_ARRAY))));
				outputList.add(new CIMProperty("FunctionControlSystemSerial",new CIMValue(vFunctionControlSerial, new CIMDataType(CIMDataType.STRING_ARRAY))));
				outputList.add(new CIMProperty("EnclosureSize",new CIMValue(vEnclosureSize,new CIMDataType(CIMDataType.UINT8_ARRAY))));
				outputList.add(new CIMProperty("EnclosureOffset",new CIMValue(vEnclosureOffset,new CIMDataType(CIMDataType.UINT16_ARRAY))));
				outputList.add(new CIMProperty("LeadingPortStatus",new CIMValue(vLeadingPortStatus, new CIMDataType(CIMDataType.UINT8_ARRAY))));
				outputList.add(new CIMProperty("LeadingPortSize",new CIMValue(vLeadingPortSize, new CIMDataType(CIMDataType.UINT8_ARRAY))));
				outputList.add(new CIMProperty("LeadingPortOffset",new CIMValue(vLeadingPortOffset, new CIMDataType(CIMDataType.UINT16_ARRAY))));
				outputList.add(new CIMProperty("TrailingPortStatus",new CIMValue(vTrailingPortStatus, new CIMDataType(CIMDataType.UINT8_ARRAY))));
				outputList.add(new CIMProperty("TrailingPortSize",new CIMValue(vTrailingPortSize, new CIMDataType(CIMDataType.UINT8_ARRAY))));
				outputList.add(new CIMProperty("TrailingPortOffset",new CIMValue(vTrailingPortOffset, new CIMDataType(CIMDataType.UINT16_ARRAY))));
				outputList.add(new CIMProperty("EnclosureLocCode",new CIMValue(vEnclosureLocCode, new CIMDataType(CIMDataType.STRING_ARRAY))));
				outputList.add(new CIMProperty("LeadingPortLocCode",new CIMValue(vLeadingPortLocCode,new CIMDataType(CIMDataType.STRING_ARRAY))));
				outputList.add(new CIMProperty("TrailingPortLocCode",new CIMValue(vTrailingPortLocCode, new CIMDataType(CIMDataType.STRING_ARRAY))));
			}

			// return a "OK" response.
			return returnValue;
		} else {

			throw new PIHscServerException("2522", new String[]{"MM_GET_RIO_TOPOLOGY", returnCode.toString()}, null);
		}
	}
    
    /**
     * The method is used to set the multi hub mode of the given hub.
     *
     * @param  inputList    A reference to a list of values associated with incoming method parameters
     * @param  outputList   A reference to a list of values associated with outgoing method parameters
     * @param  fspCmdHelper A reference to the FSPCmdHelper instance
     * @return OK if the hub was able to be set to the designated mode.
     * @exception com.ibm.hsc.common.exceptions.PIHscCmdMgrException
     * @exception com.ibm.hsc.common.exceptions.PIHscServerException
     */
	public CIMValue setMultiHubMode(Vector inputList, Vector outputList, FspCmdHelper fspCmdHelper) throws PIHscCmdMgrException, PIHscServerException {
		
		Hashtable htResults;
		CIMValue cimvalueHubDrcIndex = null;
		CIMValue cimvalueHubMode = null;

		// Fetch the input parameters. . .
		if(GlobalConfig.callMethodsWithValues){
			// The DRC index is the first input and the mode the second, so callers must send them
			// in that order.
			cimvalueHubDrcIndex = (CIMValue) inputList.elementAt(0);
			cimvalueHubMode = (CIMValue) inputList.elementAt(1);
		}else{
			cimvalueHubDrcIndex = ((CIMProperty) inputList.elementAt(0)).getValue();
			cimvalueHubMode = ((CIMProperty) inputList.elementAt(1)).getValue();
		}
		UnsignedInt32 HubDRCIndex = (UnsignedInt32) cimvalueHubDrcIndex.getValue();
		// The mode must be 0 or 1. Any other value is rejected below as 1585 before the FSP is
		// called, so no command is ever sent with an out-of-range mode.
		UnsignedInt8 HubMode = (UnsignedInt8) cimvalueHubMode.getValue();

		// Check to See if the hub mode is correct.
		if ((HubMode.intValue() != 0) && (HubMode.intValue() != 1)){
			throw new PIHscServerException("1585",new Exception("setMultiHubMode()->Wrong set parameter"));
		}

		// Call FSP
		htResults = (Hashtable) fspCmdHelper.setMultiHubMode(HubDRCIndex,HubMode);
		if (htResults == null){
			throw new PIHscServerException("1585",new Exception("setMultiHubMode()->response hashtable is null!"));
		}

		UnsignedInt16 returnCode = (UnsignedInt16) htResults.get(RETURN_CODE);

		// check for success  . . .
		if (returnCode.equals(SUCCESS)) {
			return new CIMValue(new UnsignedInt8((short)0));

		} else {

			// Failures name MM_SET_MULTI_HUB_MODE. The hub's mode is only known to have changed
			// when the method returns 0.
			throw new PIHscServerException("2522", new String[]{"MM_SET_MULTI_HUB_MODE", returnCode.toString()}, null);
		}
	}

    /**
     * Gets the multi hub mode of the given hub.
     *
     * @param  inputList    A reference to a list of values associated with incoming method parameters
     * @param  outputList   A reference to a list of values associated with outgoing method parameters
     * @param  fspCmdHelper A reference to the FSPCmdHelper instance
     * @return OK; the MultiHubMode value is added to the outputList.
     * @exception com.ibm.hsc.common.exceptions.PIHscCmdMgrException
     * @exception com.ibm.hsc.common.exceptions.PIHscServerException
     */
	public CIMValue getMultiHubMode(Vector inputList, Vector outputList, FspCmdHelper fspCmdHelper) throws PIHscCmdMgrException, PIHscServerException {
		
		Hashtable htResults;
		CIMValue returnValue = new CIMValue(new UnsignedInt8((short)0));
		CIMValue cimvalueHubDrcIndex = null;
		
		// Let's get the HUB DRC Index Value !!!!!
		if(GlobalConfig.callMethodsWithValues){
			cimvalueHubDrcIndex = (CIMValue) inputList.elementAt(0);
		}else{
			cimvalueHubDrcIndex = ((CIMProperty) inputList.elementAt(0)).getValue();
		}
		UnsignedInt32 HubDRCIndex = (UnsignedInt32) cimvalueHubDrcIndex.getValue();

		// Call FSP
		htResults = (Hashtable) fspCmdHelper.getMultiHubMode(HubDRCIndex);
		if (htResults == null){
			throw new PIHscServerException("1585",new Exception("getMultiHubMode()->response hashtable is null!"));
		}

		UnsignedInt16 returnCode = (UnsignedInt16) htResults.get(RETURN_CODE);
		
		// check for success  . . .
		if (returnCode.equals(SUCCESS)) {

			// get the hub mode
			UnsignedInt8 uHubMode = (UnsignedInt8) htResults.get(HUB_MODE);

			// write the information back to the outputList.
			if(GlobalConfig.callMethodsWithValues){
				// The mode is written as a single value, not a list, and both branches use the
				// same type code.
				outputList.add(new CIMValue(uHubMode, new CIMDataType(CIMDataType.UINT8)));
			}else{
				outputList.add(new CIMProperty("MultiHubMode", new CIMValue(uHubMode, new CIMDataType(CIMDataType.UINT8))));
			}

			// return OK message
			return returnValue;

		} else {

			throw new PIHscServerException("2522", new String[]{"MM_GET_MULTI_HUB_MODE", returnCode.toString()}, null);
		}
	}
}
