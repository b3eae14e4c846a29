package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PIHSCDlparClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import java.util.Hashtable;
import java.util.Vector;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * CIM-backed DLPAR processor client. Each call builds positional in/out Vectors and sends them
 * through PIHscUtil.invokeCIMMethod to mHostName and mObjectPath. Callers and the provider must
 * agree on the element order.
 */
public class PIHscDlparCIMClient extends HSCCIMClient implements PIHSCDlparClient
{

   public int setCpu(short sharingMode, int uncappedWeight, int interactive, int timeout, boolean noRMCConnection) throws PIHscClientException {

		System.out.println("in setCpu /////////////////////////////////////");
		System.out.println("sharing mode = " + sharingMode);
		System.out.println("interactive = " + interactive);
		System.out.println("uncappedWeight = " + uncappedWeight); 
		System.out.println("Timeout = " + timeout);
		int rc=0;
		int cpus = -1;
		long procUnits = -1;
		// A negative interactive value means no interactive change was asked for. It then never
		// affects the return code.
		boolean interactiveDefined = interactive >= 0;
		System.out.println("Starting setCpu call");
		String partitionType = getPartitionType();
		Hashtable results = new Hashtable();
		// cpus and procUnits are always -1 here. The returned map is not read, so only an
		// exception from this call stops setCpu.
		doDlparCpuOperationAdd("addCpu", cpus, procUnits, sharingMode, uncappedWeight, interactive, timeout, (short)4, noRMCConnection,this);
		System.out.println("Finished setCpu call");
		// The return code is -1 only when interactive is 0 or more and the partition type is not
		// OS400_PARTITION. The CPU call above has already run by then.
		if (interactiveDefined) {
			if ("OS400_PARTITION".equals(partitionType)){
				System.out.println("in setCPU : OS/400 do something ------------------");
			}
			else {
				// Interactive performance only applies to OS/400 partitions
				System.out.println("in setCpu: trying to set INTERACTIVE on an RPA partition.");
				rc = -1;
			}
		}
		return rc;
	}

	public Hashtable getProcessorData() throws PIHscClientException {
		try {
			Hashtable procData = new Hashtable();
			Vector inParams = new Vector();
			Vector outParams = new Vector();
  		short curProcMode = 0;
			long curAvailProcUnits = 0;
			int curAllocProcs = 0;
			int curMaxProcs = 0;
			int curMinProcs = 0;
			long curAllocProcUnits = 0;
			long curMaxProcUnits = 0;
			long curMinProcUnits = 0;
			short curSharingMode = 0;
			int curUncappedWeight = 0;
			int curAllocInteractivePerf = 0;
			int curMaxInteractivePerf = 0;
			int curMinInteractivePerf = 0;
			System.out.println("in getProcessorData -----------------------------------");
		   PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,"getProcessorData",inParams,outParams);
			// The first element's runtime type picks the unwrapping, and all 13 elements are read
			// the same way. The provider must return at least 13 outputs in this fixed order, or
			// elementAt throws.
			if (outParams.elementAt(0) instanceof CIMValue) {	
		  	// Unsigned CIM widths are widened into wider Java types. For example, an UnsignedInt8
		  	// of 255 becomes short 255 rather than byte -1.
		  	curProcMode = ((UnsignedInt8)((CIMValue)outParams.elementAt(0)).getValue()).shortValue();
				curAvailProcUnits = (long) ((UnsignedInt32)((CIMValue)outParams.elementAt(1)).getValue()).longValue();
				curAllocProcs = (int)((UnsignedInt16)((CIMValue)outParams.elementAt(2)).getValue()).intValue();
				curMaxProcs = (int)((UnsignedInt16)((CIMValue)outParams.elementAt(3)).getValue()).intValue();
				curMinProcs = (int)((UnsignedInt16)((CIMValue)outParams.elementAt(4)).getValue()).intValue(); 
				curAllocProcUnits = (long)((UnsignedInt32)((CIMValue)outParams.elementAt(5)).getValue()).longValue();
				curMaxProcUnits = (long)((UnsignedInt32)((CIMValue)outParams.elementAt(6)).getValue()).longValue(); 
				curMinProcUnits = (long)((UnsignedInt32)((CIMValue)outParams.elementAt(7)).getValue()).longValue();
				curSharingMode = (short)((UnsignedInt8)((CIMValue)outParams.elementAt(8)).getValue()).shortValue();
				curUncappedWeight = (int)((UnsignedInt16)((CIMValue)outParams.elementAt(9)).getValue()).intValue();
				curAllocInteractivePerf = (int)((UnsignedInt16)((CIMValue)outParams.elementAt(10)).getValue()).intValue();
				curMaxInteractivePerf = (int)((UnsignedInt16)((CIMValue)outParams.elementAt(11)).getValue()).intValue();
				curMinInteractivePerf = (int)((UnsignedInt16)((CIMValue)outParams.elementAt(12)).getValue()).intValue();
			}
			else {
		  	curProcMode = (short)((UnsignedInt8)((CIMProperty)outParams.elementAt(0)).getValue().getValue()).shortValue();
				curAvailProcUnits = (long) ((UnsignedInt32)((CIMProperty)outParams.elementAt(1)).getValue().getValue()).longValue();
				curAllocProcs = (int)((UnsignedInt16)((CIMProperty)outParams.elementAt(2)).getValue().getValue()).intValue();
				curMaxProcs = (int)((UnsignedInt16)((CIMProperty)outParams.elementAt(3)).getValue().getValue()).intValue();
				curMinProcs = (int)((UnsignedInt16)((CIMProperty)outParams.elementAt(4)).getValue().getValue()).intValue(); 
				curAllocProcUnits = (long)((UnsignedInt32)((CIMProperty)outParams.elementAt(5)).getValue().getValue()).longValue();
				curMaxProcUnits = (long)((UnsignedInt32)((CIMProperty)outParams.elementAt(6)).getValue().getValue()).longValue(); 
				curMinProcUnits = (long)((UnsignedInt32)((CIMProperty)outParams.elementAt(7)).getValue().getValue()).longValue();
				curSharingMode = (short)((UnsignedInt8)((CIMProperty)outParams.elementAt(8)).getValue().getValue()).shortValue();
				curUncappedWeight = (int)((UnsignedInt16)((CIMProperty)outParams.elementAt(9)).getValue().getValue()).intValue();
				curAllocInteractivePerf = (int)((UnsignedInt16)((CIMProperty)outParams.elementAt(10)).getValue().getValue()).intValue();
				curMaxInteractivePerf = (int)((UnsignedInt16)((CIMProperty)outParams.elementAt(11)).getValue().getValue()).intValue();
				curMinInteractivePerf = (int)((UnsignedInt16)((CIMProperty)outParams.elementAt(12)).getValue().getValue()).intValue();
			}
			// 255 marks the dedicated processor mode
			if (curProcMode == 255) {
				System.out.println(" ----- DEDICATED ------ ");
				System.out.println("avail Procs = " + curAvailProcUnits);
				System.out.println("cur Procs = " + curAllocProcs);
				System.out.println("max Procs = " + curMaxProcs);
				System.out.println("min Procs = " + curMinProcs);
			}
			else {
				System.out.println(" ----- SHARED ------ ");
				System.out.println("avail Virt Procs = " + curAvailProcUnits);
				System.out.println("cur Virt Procs = " + curAllocProcs);
				System.out.println("max Virt Procs = " + curMaxProcs);
				System.out.println("min Virt Procs = " + curMinProcs);
				System.out.println("avail Virt Procs = " + curAvailProcUnits);
				System.out.println("cur Virt Procs = " + curAllocProcs);
				System.out.println("max Virt Procs = " + curMaxProcs);
				System.out.println("min Virt Procs = " + curMinProcs);

				System.out.println("curProcUnits = " + curAllocProcUnits);
				System.out.println("maxProcUnits = " + curMaxProcUnits);
				System.out.println("minProcUnits = " + curMinProcUnits);
				System.out.println("sharingMode = " + ((short)curSharingMode));
				System.out.println("uncappedWeight = " + curUncappedWeight);
				
			}
			System.out.println("curInteractivePerf = " + curAllocInteractivePerf);
			System.out.println("maxInteractivePerf = " + curMaxInteractivePerf);
			System.out.println("minInteractivePerf = " + curMinInteractivePerf);			

			
			// The map keys are the caller's contract. Every key is always present, and each is
			// boxed to the type of its local.
			procData.put("CurProcMode", new Short(curProcMode)); 
			procData.put("CurAvailProcUnits", new Long(curAvailProcUnits)); 
			procData.put("CurAllocProcs", new Integer(curAllocProcs)); 
			procData.put("CurMaxProcs", new Integer(curMaxProcs)); 
			procData.put("CurMinProcs", new Integer(curMinProcs)); 
			procData.put("CurAllocProcUnits", new Long(curAllocProcUnits));
			procData.put("CurMaxProcUnits", new Long(curMaxProcUnits));
			procData.put("CurMinProcUnits", new Long(curMinProcUnits));
			procData.put("CurSharingMode", new Short(curSharingMode));
			procData.put("CurUncappedWeight", new Integer(curUncappedWeight));
			procData.put("CurAllocInteractivePerf", new Integer(curAllocInteractivePerf));
			procData.put("CurMaxInteractivePerf", new Integer(curMaxInteractivePerf));
			procData.put("CurMinInteractivePerf", new Integer(curMinInteractivePerf));
			return procData;
		}
		catch (CIMException e) {
			HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
			e.printStackTrace();
			// When the converter returns null, a generic code-7000 exception is built from the CIM
			// error ID. The original CIMException is kept as the cause.
			PIHscClientException pie=PIHscExceptionUtils.convert(e);
			if (pie==null){
			    pie=new PIHscClientException("7000","CIMExceptionBundle",e.getID(),null,e);
			}
			throw pie;
		}
    }

   /**
    * Looks up the destination's slot ID, sends it first with the CPU settings, and returns the
    * four counts sent back. Returns null when the provider sends no outputs.
    */
   public Hashtable doDlparCpuOperation(String methodName, int cpus, long procUnits, short sharingMode, int uncappedWeight, int interactive, int timeout, short debugLevel, boolean noRMCConnection,PIHscDlparCIMClient destInstance) throws PIHscClientException 
   {
     	Vector inParams = new Vector();
	    	Vector outParams = new Vector();
    		short short_lparID=0;

		Hashtable ret = new Hashtable();

		// A null destInstance is only logged, so slot 0 is sent as lparID.
		if (destInstance==this) {
			short_lparID = 
				getPartitionSlotId(mIntName);
		} 
		else if (destInstance!=null){
			short_lparID = 
				destInstance.getPartitionSlotId(destInstance.mIntName);
		}
		else{
			System.out.println("in doDlparCpuOperation: dest client is null...............");
		}
		System.out.println("in doDlparCpuOperation: destSlotId = " + short_lparID);
		// lparID must stay first. The provider reads in-parameters in this order.
		inParams.addElement(new CIMProperty("lparID", new CIMValue(new UnsignedInt16((short) short_lparID))));
		inParams.addElement(new CIMProperty("numProcs",new CIMValue(new UnsignedInt16(cpus))));  
		inParams.addElement(new CIMProperty("numProcUnits",new CIMValue(new UnsignedInt32(procUnits))));
		inParams.addElement(new CIMProperty("sharingMode",new CIMValue(new UnsignedInt8(sharingMode))));
		inParams.addElement(new CIMProperty("uncappedWeight",new CIMValue(new UnsignedInt16(uncappedWeight)))); 
		inParams.addElement(new CIMProperty("interactive",new CIMValue(new UnsignedInt16(interactive))));
		try
		{
			System.out.println("Start calling cpu CIM method");
   			PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,methodName,inParams,outParams);
			System.out.println("Finish calling cpu CIM method");
		}
   		catch (CIMException e) {
			PIHscClientException pie=PIHscExceptionUtils.convert(e);
			if (pie==null){
			    pie=new PIHscClientException("7000","HSCCIMExceptionBundle",e.getID(),null,e);
			}
			pie.printStackTrace();
			throw pie;
   		}
   		catch (Throwable e) {	
			HSCLogUtils.clientLog(e,HSCLogUtils._DLPARClassLogInfo);	
			System.out.println("exception invoking CIMMethod in doDlparCpuOperation ======= " + e);
			throw new PIHscClientException(e.getMessage());
   		}
	
		UnsignedInt16 cpuSuccesses = null;
		UnsignedInt32 procUnitSuccesses = null;
		UnsignedInt16 uncappedWeight_back = null;
		UnsignedInt16 interactive_back = null;

	System.out.println("outParams SIZE ================ " + outParams.size());
	if (outParams.size()>0){

	    // The global flag, not the element type, decides whether outputs arrive as bare CIMValues
	    // or wrapped in CIMProperty. A mismatch raises ClassCastException, which escapes outside
	    // the try above.
	    if (GlobalConfig.callMethodsWithValues) {
			// Fixed output order: successful CPUs, successful processing units, uncapped weight,
			// interactive.
			cpuSuccesses = (UnsignedInt16) ((CIMValue) outParams.elementAt(0)).getValue();
			procUnitSuccesses = (UnsignedInt32) ((CIMValue) outParams.elementAt(1)).getValue();
			uncappedWeight_back = (UnsignedInt16) ((CIMValue) outParams.elementAt(2)).getValue();
			interactive_back = (UnsignedInt16) ((CIMValue) outParams.elementAt(3)).getValue();
		} else {
			cpuSuccesses = (UnsignedInt16) ((CIMProperty) outParams.elementAt(0)).getValue().getValue();
			procUnitSuccesses = (UnsignedInt32) ((CIMProperty) outParams.elementAt(1)).getValue().getValue();
			uncappedWeight_back = (UnsignedInt16) ((CIMProperty) outParams.elementAt(2)).getValue().getValue();
			interactive_back = (UnsignedInt16) ((CIMProperty) outParams.elementAt(3)).getValue().getValue();
		}
    
		ret.put("CPUSuccesses", cpuSuccesses);
		ret.put("ProcUnitSuccesses", procUnitSuccesses);
		ret.put("UncappedWeight", uncappedWeight_back);
		ret.put("Interactive",interactive_back);

		return ret;
	}
   	return null;
   }

   /**
    * The variant used by setCpu. It also sends timeout, detailLevel and noRMCConnection, and it
    * reads a leading error flag and message from the output.
    */
   public Hashtable doDlparCpuOperationAdd(String methodName, int cpus, long procUnits, short sharingMode, int uncappedWeight, int interactive, int timeout, short debugLevel, boolean noRMCConnection,PIHscDlparCIMClient destInstance) throws PIHscClientException 
   {
     	Vector inParams = new Vector();
	    	Vector outParams = new Vector();
    		short short_lparID=0;
		Hashtable ret = new Hashtable();
		// The slot ID is looked up for every method name but sent only for moveCpu.
		if (destInstance==this) {
			short_lparID = 
				getPartitionSlotId(mIntName);
		} 
		else if (destInstance!=null){
			short_lparID = 
				destInstance.getPartitionSlotId(destInstance.mIntName);
		}
		else{
			System.out.println("in doDlparCpuOperationAdd: dest client is null...............");
		}
		System.out.println("in doDlparCpuOperationAdd: destSlotId = " + short_lparID);
		// Order matters: the eight fixed inputs come first, so the optional lparID is always last.
		inParams.addElement(new CIMProperty("numProcs",new CIMValue(new UnsignedInt16(cpus))));
		inParams.addElement(new CIMProperty("numProcUnits",new CIMValue(new UnsignedInt32(procUnits))));
		inParams.addElement(new CIMProperty("sharingMode",new CIMValue(new UnsignedInt8(sharingMode))));
		inParams.addElement(new CIMProperty("uncappedWeight",new CIMValue(new UnsignedInt16(uncappedWeight)))); 
		inParams.addElement(new CIMProperty("interactive",new CIMValue(new UnsignedInt16(interactive))));
		inParams.addElement(new CIMProperty("timeout",new CIMValue(new UnsignedInt16(timeout))));
		// debugLevel is sent under the name detailLevel.
		inParams.addElement(new CIMProperty("detailLevel",new CIMValue(new UnsignedInt8((short)debugLevel))));
		inParams.addElement(new CIMProperty("noRMCConnection",new CIMValue(new Boolean(noRMCConnection))));

		// Only a move names the destination partition
		if ("moveCpu".equals(methodName))
	    	{
			inParams.addElement(new CIMProperty("lparID", new CIMValue(new UnsignedInt16((short) short_lparID))));
		}
		try
		{
			System.out.println("Start calling addCpu CIM method");
   			PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,methodName,inParams,outParams);
			System.out.println("Finish calling cpu CIM method");
		}
   		catch (CIMException e) {
			// The catch blocks convert errors exactly as in doDlparCpuOperation. Here the stack
			// trace of non-CIM errors is also printed.
			PIHscClientException pie=PIHscExceptionUtils.convert(e);
			if (pie==null){
			    pie=new PIHscClientException("7000","HSCCIMExceptionBundle",e.getID(),null,e);
			}
			pie.printStackTrace();
			throw pie;
   		}
    	catch (Throwable e) {	
			HSCLogUtils.clientLog(e,HSCLogUtils._DLPARClassLogInfo);	
			System.out.println("exception invoking CIMMethod in doDlparCpuOperation ======= " + e);
			e.printStackTrace();

			throw new PIHscClientException(e.getMessage());
    	}
	
		Boolean isError = null;
		String errorMessage = null;
		UnsignedInt16 cpuSuccesses = null;
		UnsignedInt32 procUnitSuccesses = null;
		UnsignedInt8  uncappedWeight_back = null;
		UnsignedInt16 interactive_back = null;

		System.out.println("outParams SIZE ================ " + outParams.size());
		// Returns null when there are no outputs. Otherwise at least six must follow in this
		// order: error flag, message, CPUs, processing units, uncapped weight, interactive.
		if (outParams.size()>0){

	    	if (GlobalConfig.callMethodsWithValues) {
				isError = (Boolean) ((CIMValue) outParams.elementAt(0)).getValue();
				errorMessage = (String) ((CIMValue) outParams.elementAt(1)).getValue();
				cpuSuccesses = (UnsignedInt16) ((CIMValue) outParams.elementAt(2)).getValue();
				procUnitSuccesses = (UnsignedInt32) ((CIMValue) outParams.elementAt(3)).getValue();
				// Here uncapped weight comes back as UnsignedInt8. doDlparCpuOperation expects
				// UnsignedInt16, so callers of each method get a different boxed type under the
				// key UncappedWeight.
				uncappedWeight_back = (UnsignedInt8) ((CIMValue) outParams.elementAt(4)).getValue();
				interactive_back = (UnsignedInt16) ((CIMValue) outParams.elementAt(5)).getValue();
		} else {
			isError = (Boolean) ((CIMProperty) outParams.elementAt(0)).getValue().getValue();
			errorMessage = (String) ((CIMProperty) outParams.elementAt(1)).getValue().getValue();
			cpuSuccesses = (UnsignedInt16) ((CIMProperty) outParams.elementAt(2)).getValue().getValue();
			procUnitSuccesses = (UnsignedInt32) ((CIMProperty) outParams.elementAt(3)).getValue().getValue();
			uncappedWeight_back = (UnsignedInt8) ((CIMProperty) outParams.elementAt(4)).getValue().getValue();
			interactive_back = (UnsignedInt16) ((CIMProperty) outParams.elementAt(5)).getValue().getValue();
		}
    		
		// The keys are the same as in doDlparCpuOperation plus IsError. The error message is not
		// put into the map.
		ret.put("IsError", isError);
		ret.put("CPUSuccesses", cpuSuccesses);
		ret.put("ProcUnitSuccesses", procUnitSuccesses);
		ret.put("UncappedWeight", uncappedWeight_back);
		ret.put("Interactive",interactive_back);
			return ret;
		}
		return null;
	   }

   /**
    * Sends a vary on/off request for a partition and returns nothing. Outputs are never read, so
    * success means only that no exception was thrown.
    */
   private void varyOnOffProcessing(int lparID, int numProcs, long numProcUnits, 
	int uncappedWeight, 
	int interactive,
	int timeout) throws PIHscClientException {
	
	System.out.println("IN varyOnOffProcessing: ");
	System.out.println("lparID = " + lparID);
	System.out.println("numProcs = " + numProcs);
	System.out.println("numProcUnits = " + numProcUnits);
	System.out.println("uncappedWeight = " + uncappedWeight); 
	System.out.println("interactive = " + interactive);
	System.out.println("timeout = " + timeout);

	Vector inParams = new Vector();
	Vector outParams = new Vector();

	// Each int is wrapped in the unsigned type the provider expects for that input. numProcUnits
	// is the one 32-bit input.
	inParams.addElement(new CIMProperty("lparID", new CIMValue(new UnsignedInt16(lparID))));
	inParams.addElement(new CIMProperty("numProcs", new CIMValue(new UnsignedInt16(numProcs))));
	inParams.addElement(new CIMProperty("numProcUnits", new CIMValue(new UnsignedInt32((long) numProcUnits))));
	inParams.addElement(new CIMProperty("uncappedWeight",new CIMValue(new UnsignedInt16((int) uncappedWeight))));
	inParams.addElement(new CIMProperty("interactive",new CIMValue(new UnsignedInt16((int) interactive))));
	inParams.addElement(new CIMProperty("timeout",new CIMValue(new UnsignedInt16((int) timeout))));
   
    	try
	    {
		PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,"varyOnOffProcessing",inParams,outParams);      	}
    	catch (CIMException e) {
		HSCLogUtils.clientLog(e,HSCLogUtils._DLPARClassLogInfo);
		PIHscClientException pie=PIHscExceptionUtils.convert(e);
		if (pie==null){
			pie=new PIHscClientException("7000","CIMExceptionBundle",e.getID(),null,e);
		}
		throw pie;
	    }
}
}
