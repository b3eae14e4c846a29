package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PIHSCDlparClient;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.common.util.Trace;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class PIHscDlparCIMClient
    extends HSCCIMClient
    implements PIHSCDlparClient
{
	protected PIHSCRMCClient mRMCClient = null;
	private CIMInstance m_lparInst = null;

	private String mCecIntName = null;


	/**
	 * @param hostName
	 * @param parent
	 * @param lparIntName
	 * @param objectPath
	 * @param namespace
	 * @throws PIHscClientException
	 */
	private PIHscDlparCIMClient(String hostName, PIHSCCECCIMClient parent, String lparIntName, CIMObjectPath objectPath, String namespace)
	throws PIHscClientException
	{
		super(hostName, parent, lparIntName, objectPath, namespace);
        // create a remote command client
        debug1("in PIHscDlparCIMClient()");

        try
        {
        	 debug1("getting RMC client");
			// The RMC factory is looked up by the managed system's internal name, and the client
			// it makes is keyed by this partition's name.
			PIHSCRMCClientFactory factory = PIHSCRMCClientFactory.getInstance(parent.getIntName());
			mRMCClient = factory.createRMCClient(lparIntName);
			mCecIntName = parent.getIntName();
		}
        catch (HSCException e)
        {
        	debug1("Error while creating RMC client : " + e.toString());
			HSCLogUtils.clientLog (e, HSCLogUtils._DLPARClassLogInfo);
		}

        // The internal name is read from the server's Name attribute only when the caller passes
        // none.
        if (null == lparIntName)
        {
            try
            {
                CIMValue nameValue = PIHscUtil.getCIMAttribute(mHostName, mObjectPath, "Name");
                mIntName = ((String) nameValue.getValue());
            }
            catch (CIMException e)
            {
      			HSCLogUtils.clientLog (e, HSCLogUtils._DLPARClassLogInfo);
    			PIHscClientException ex = PIHscExceptionUtils.convert(e);
    			if (ex == null)
    				ex = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
    			throw ex;
            }
        }
    }
	public static PIHscDlparCIMClient createInstance(String hostName, 
													 String cecIntName, 
													 String lparId, 
													 boolean isIntname, 
													 String namespace)
	throws PIHscClientException
	{
        CIMObjectPath intNameOp = null;
        String lparName = null;
        CIMInstance lparInst = null;
        CIMObjectPath userNameOp = null;
    	debug("in createInstance()");

        try
        { 
        	PIHSCCECCIMClient cecClient = PIHSCCECCIMClient.createInstance(hostName, cecIntName, false, namespace);
            debug("cecClient : " + cecClient);
            if (cecClient == null)
            {
            	debug("cecClient is null");
            	throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MANAGED_SYSTEM_NOT_FOUND", (String[]) null, null); 
            }
            String cecName = cecClient.getIntName();

            if (!isIntname) {
            	for (Enumeration e = cecClient.getPartitionObjectPaths(); e.hasMoreElements();)
            	{
            		CIMObjectPath partitionOp = (CIMObjectPath)e.nextElement();
            		CIMValue valName = PIHscUtil.getCIMAttribute(hostName, partitionOp, "Name");
            		lparName = (String)valName.getValue();
            		debug("intName : " + lparName);
            		// match on the lpar id part of the internal name
            		String str = "*";
            		debug("isIntName = false");
            		// The text before the first '*' in an internal name is the partition id, so
            		// "3*cecA" yields "3".
            		String lparIdStr = lparName.substring(0, lparName.indexOf(str));
            		if (lparId.equals(lparIdStr)) {
            			intNameOp = partitionOp;
            		}	
            		// An exact match on the whole internal name also selects the partition.
            		// Neither id match stops the loop, so a later match replaces an earlier one.
            		if (lparId.equals(lparName)) {
            			// lparname handles int_name
            			debug("in lpar id and int check");
            			intNameOp = partitionOp;
            		}	

            		if (isIntname == false) {
            			// Compare the user defined names of this lpar with the one passed in
            			CIMValue userDefinedNameVal = PIHscUtil.getCIMAttribute(hostName, partitionOp, "UserDefinedName");
            			String lparKey = lparId.trim();
            			String val = ((String) userDefinedNameVal.getValue()).trim();
            			debug("lpar : " + lparKey);
            			debug("val : " + val);
            			// Both sides are trimmed before comparing. A user-defined name match ends
            			// the search at once, and it wins over any id match (see the check before
            			// the state test).
            			if (lparKey.equals(val))
            			{
            				userNameOp = partitionOp;
            				break;
            			}
            		}
            	}
            } else {
            	// must be int name
            	String str = "";
            	// An id without '*' is made into an internal name of the form id*cecName, so "5"
            	// on "cecA" becomes "5*cecA". A value that already has a '*' is used as given.
            	if (lparId.indexOf('*') == -1) {
            		lparName = lparId + "*" + cecName;
            	} else {
            		lparName = lparId;
            	}

            	debug("isIntName = true");
            	debug("intName: " + lparName);
            	// The object path needs both keys, Name and CreationClassName, for the instance
            	// lookup to resolve.
            	intNameOp = new CIMObjectPath("IBMHSC_Partition", namespace);
            	intNameOp.addKey("Name", new CIMValue(lparName.trim()));
            	intNameOp.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));
            	lparInst = null;
            	try
            	{
            		lparInst = PIHscUtil.getCIMInstance( hostName, intNameOp, false );
            	}
            	catch ( Throwable e )
            	{
            		debug("NO LPAR INSTANCE");
            		e.printStackTrace();
            		lparInst = null;
            	}
            	if (lparInst == null)
            	{	
            		debug("lparInst = null");
            		return null;
            	}
            	// The path is rebuilt from the key values the server returned, so later calls use
            	// the server's own keys and not the ones built by hand.
            	intNameOp = new CIMObjectPath("IBMHSC_Partition", lparInst.getKeyValuePairs());
				intNameOp.setNameSpace(namespace);
            	debug("intNameOp = " + intNameOp);
            }
            // no matching lpar found
            if ( (userNameOp == null) && (intNameOp == null) )
            {
            	return null;
            }
            // user name was passed in
            if (userNameOp != null)
            {
                intNameOp = userNameOp;
                debug("user name was sent down - intNameOp = " + intNameOp);
            }
            // The instance is fetched again here so that the state check and the client see the
            // partition that was finally selected.
            lparInst = PIHscUtil.getCIMInstance(hostName, intNameOp, false);

            // Make sure that this lpar is running or we cant move memory or processors to it
            CIMProperty valp = lparInst.getProperty("PartitionState");
            // PartitionState arrives as an UnsignedInt8. Only 0 is rejected as powered off, and
            // every other state is accepted.
            int lparState = ( (UnsignedInt8)valp.getValue().getValue()).intValue();
            debug("lparState : " + lparState);
            int powOffState = 0;
            debug("powered off state : " + powOffState);
            if (powOffState == lparState)
            {
                debug("partition is powered off");
                throw new PIHscClientException("8000", "PIDLPARBundle",
                		"LPAR_NOT_IN_RUNNING_STATE", null, null);
            }
            // When the loop stopped on a user-defined name match, lparName holds that same
            // partition's internal name, because it was read at the top of that iteration.
            PIHscDlparCIMClient dlparClient = new PIHscDlparCIMClient(hostName, cecClient, lparName, intNameOp, namespace);
            debug("dlparClient created for " + lparName);	
            // isRMCConnectionExist reads the instance stored here, so it must be set before the
            // client is handed out.
            dlparClient.setLparInst(lparInst);
            return dlparClient; 
        }
        catch (CIMException e)
        {
        	debug("could not create a dlpar client");
			HSCLogUtils.clientLog (e, HSCLogUtils._DLPARClassLogInfo);
			// CIM errors are mapped to client exceptions. When no mapping exists, a generic "7000"
			// exception carries the CIM error id.
			PIHscClientException ex = PIHscExceptionUtils.convert(e);
			if (ex == null)
				ex = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
			throw ex;
        }
	}
	
	// an RMC connection is assumed to exist when the partition reports DLPAR capabilities
	public boolean isRMCConnectionExist()
	throws PIHscClientException 
	{
		debug1("in isRMCConnectionExist()");

		int dlparCapacity = 0;
		try
		{
			CIMValue capabilitiesVal = m_lparInst.getProperty("DLPARCapabilities").getValue();
			if (capabilitiesVal != null)
			{
				UnsignedInt32 rmcVal = (UnsignedInt32) capabilitiesVal.getValue();
				debug("rmc value = " + rmcVal.toString());
				dlparCapacity = rmcVal.intValue();
			}
			debug1("DLPAR Capabilities value : " + dlparCapacity);
		}
		catch (Exception e)
		{
			debug1("Error while getting DLPAR Capabilities in isRMCConnectionExist() : " + e.toString());
			e.printStackTrace();
		}

		if (dlparCapacity == 0)
		{
			debug1("R M C   Connection does not exist");
			return false;
		}

		debug1("R M C   Connection exists");
		return true;
	}
	
	
    public Hashtable getMoveToPartitionNames(String dest) throws PIHscClientException
    {
        Hashtable hash = new Hashtable();
        debug1("in getMoveToPartitionNames()");

        // The parent returns a table holding a "usrNames" vector, and the names in it are resolved
        // below as user-defined names.
        Hashtable moveToNames = ((PIHSCCECCIMClient) mParentObject).getMoveToParNames(mIntName, dest);
        if (moveToNames != null)
        {
            Vector names = (Vector)moveToNames.get("usrNames");
            debug1("dest = " + names.toString());
            Vector lparTypes = new Vector(names.size());
            for (int i=0; i< names.size(); i++)
            {
                PIHscDlparCIMClient lpar = createInstance(mHostName,
                										  mParentObject.getIntName(),
                										  (String)names.elementAt(i),
                										  false,
                                                          "root/ibmhscS1_0");
                // lparTypes is kept parallel to names, so entry i is the partition type of
                // usrNames entry i.
                lparTypes.addElement(lpar.getPartitionType());
            }
            debug1("lparTypes = " + lparTypes.toString());
            moveToNames.put("runningLParTypes", lparTypes);
            return moveToNames;
        }

        // An empty table, never null, is returned when the parent has nothing.
        return hash;
    }

    public UnsignedInt16[] getOptimalInteractiveRange(UnsignedInt32 value) throws PIHscClientException
    {
        debug1("in getOptimalInteractiveRange()");
        return (UnsignedInt16[]) ((PIHSCCECCIMClient) mParentObject).queryOptimalInteractiveRange(value);
    }

    public Hashtable getMemoryData() throws PIHscClientException
    {
        debug1("in getMemoryData()");
        Trace.trace("accmhscT", "->PIHscDlparCIMClient.getMemoryData");
        try
        {
            // getMemoryData asks the provider for the memory figures of this partition.
            Vector inParms = getInputVector(mIntName);
            Vector outParms = new Vector();
            debug("calling getMemInfo() on provider");
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "getMemInfo", inParms, outParms);
            Hashtable memData = new Hashtable();
            long availMem = 0L;
            int minMem = 0;
            int maxMem = 0;
            int currMinMem = 0;
            int currAllocMem = 0;
            int currMaxMem = 0;
            int pendMinMem = 0;
            int pendAllocMem = 0;
            int pendMaxMem = 0;
            int runtimeMem = 0;
            int runtimeMinMem = 0;
            // the provider returns the values as properties in a fixed order
            if (!(outParms.elementAt(0) instanceof CIMValue))
            {
                availMem = ((UnsignedInt32) ((CIMProperty) outParms.elementAt(0)).getValue().getValue()).longValue();
                minMem = ((UnsignedInt32) ((CIMProperty) outParms.elementAt(1)).getValue().getValue()).intValue();
                maxMem = ((UnsignedInt32) ((CIMProperty) outParms.elementAt(2)).getValue().getValue()).intValue();
                currMinMem = ((UnsignedInt32) ((CIMProperty) outParms.elementAt(3)).getValue().getValue()).intValue();
                currAllocMem = ((UnsignedInt32) ((CIMProperty) outParms.elementAt(4)).getValue().getValue()).intValue();
                currMaxMem = ((UnsignedInt32) ((CIMProperty) outParms.elementAt(5)).getValue().getValue()).intValue();
                pendMinMem = ((UnsignedInt32) ((CIMProperty) outParms.elementAt(6)).getValue().getValue()).intValue();
                pendAllocMem = ((UnsignedInt32) ((CIMProperty) outParms.elementAt(7)).getValue().getValue()).intValue();
                pendMaxMem = ((UnsignedInt32) ((CIMProperty) outParms.elementAt(8)).getValue().getValue()).intValue();
                runtimeMem = ((UnsignedInt32) ((CIMProperty) outParms.elementAt(9)).getValue().getValue()).intValue();
                runtimeMinMem = ((UnsignedInt32) ((CIMProperty) outParms.elementAt(10)).getValue().getValue()).intValue();
            }
            memData.put("availMem", new Long(availMem));
            memData.put("minMem", new Integer(minMem));
            memData.put("maxMem", new Integer(maxMem));
            memData.put("currMinMem", new Integer(currMinMem));
            memData.put("currAllocMem", new Integer(currAllocMem));
            memData.put("currMaxMem", new Integer(currMaxMem));
            memData.put("pendMinMem", new Integer(pendMinMem));
            memData.put("pendAllocMem", new Integer(pendAllocMem));
            memData.put("pendMaxMem", new Integer(pendMaxMem));
            memData.put("runtimeMem", new Integer(runtimeMem));
            memData.put("runtimeMinMem", new Integer(runtimeMinMem));
            Trace.trace("accmhscT", "<-PIHscDlparCIMClient.getMemoryData");
            return memData;
        }
        catch (CIMException e)
        {
            debug("Error getting getMemInfo()");
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            PIHscClientException ex = PIHscExceptionUtils.convert(e);
            if (ex == null)
                ex = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            throw ex;
        }
    }

    public int addMem(int quantity, int pendingMem, int timeout, short detail, boolean noRMCConnection)
    throws PIHscClientException, HSCRMCException
    {
        Trace.trace("accmhscT", "->PIHscDlparCIMClient.addMem");
        debug1("in addMem()");
        // addMem adds memory to this partition itself.
        getPartitionType();
        short slotId = getPartitionSlotId(mIntName);
        Vector inParms = new Vector();
        // For add and remove, DestinationSlotID is this partition's own slot.
        inParms.addElement(new CIMProperty("DestinationSlotID", new CIMValue(new UnsignedInt16(slotId))));
        inParms.addElement(new CIMProperty("PendingMem", new CIMValue(new UnsignedInt32(pendingMem))));
        inParms.addElement(new CIMProperty("quantity", new CIMValue(new UnsignedInt32(quantity))));
        inParms.addElement(new CIMProperty("timeout", new CIMValue(new UnsignedInt16(timeout))));
        inParms.addElement(new CIMProperty("detail", new CIMValue(new UnsignedInt16(detail))));
        inParms.addElement(new CIMProperty("cecIntName", new CIMValue(new String(mCecIntName))));
        inParms.addElement(new CIMProperty("noRMCConnection", new CIMValue(new Boolean(noRMCConnection))));
        debug1("inParms count = " + inParms.size());
        int newMem;
        try
        {
            debug1("calling addMem() on provider");
            doDlparMemOperation("addMem", inParms);
            // The returned amount is computed here and not read back from the provider: 1024
            // pending plus 256 added gives 1280.
            newMem = pendingMem + quantity;
        }
        catch (PIHscClientException e)
        {
            debug1("Error calling addMem() on provider : " + e.toString());
            e.printStackTrace();
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            // Provider failures are logged and rethrown unchanged, so no new amount is returned.
            throw e;
        }
        Trace.trace("accmhscT", "<-PIHscDlparCIMClient.addMem");
        return newMem;
    }

    /**
     * removeMem takes memory away from this partition itself.
     */
    public int removeMem(int quantity, int pendingMem, int timeout, short detail, boolean noRMCConnection)
    throws PIHscClientException, HSCRMCException
    {
        debug1("in removeMem()");
        Trace.trace("accmhscT", "->PIHscDlparCIMClient.removeMem");
        getPartitionType();
        short slotId = getPartitionSlotId(mIntName);
        Vector inParms = new Vector();
        inParms.addElement(new CIMProperty("DestinationSlotID", new CIMValue(new UnsignedInt16(slotId))));
        inParms.addElement(new CIMProperty("PendingMem", new CIMValue(new UnsignedInt32(pendingMem))));
        inParms.addElement(new CIMProperty("quantity", new CIMValue(new UnsignedInt32(quantity))));
        inParms.addElement(new CIMProperty("timeout", new CIMValue(new UnsignedInt16(timeout))));
        inParms.addElement(new CIMProperty("detail", new CIMValue(new UnsignedInt16(detail))));
        inParms.addElement(new CIMProperty("cecIntName", new CIMValue(new String(mCecIntName))));
        inParms.addElement(new CIMProperty("noRMCConnection", new CIMValue(new Boolean(noRMCConnection))));
        int newMem;
        try
        {
            debug1("calling removeMem() on provider");
            doDlparMemOperation("removeMem", inParms);
            // 1024 pending minus 256 removed gives 768.
            newMem = pendingMem - quantity;
        }
        catch (PIHscClientException e)
        {
            debug1("Error calling removeMem() : " + e.toString());
            e.printStackTrace();
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            throw e;
        }
        Trace.trace("accmhscT", "<-PIHscDlparCIMClient.removeMem");
        return newMem;
    }

    public int moveMem(int quantity, String destLpar, boolean isIntName, int timeout, short detail,
                       boolean noRMCConnection)
    throws PIHscClientException, HSCRMCException
    {
        debug1("in moveMem()");
        // The pending allocations of both partitions are read before the move and passed to the
        // provider.
        int srcPendingMem = ((Integer) getMemoryData().get("pendAllocMem")).intValue();
        PIHscDlparCIMClient destClient = createInstance(mHostName, mParentObject.getIntName(), destLpar, isIntName, "root/ibmhscS1_0");
        int destPendingMem = ((Integer) destClient.getMemoryData().get("pendAllocMem")).intValue();
        int noRMC;
        if (isRMCConnectionExist())
        {
            noRMC = 0;
        }
        else
        {
            noRMC = 1;
        }
        return moveMem(quantity, srcPendingMem, destPendingMem, destLpar, false, timeout, detail, noRMCConnection,
                       getPartitionType(), destClient.getPartitionType());
    }

    /**
     * This overload takes the pending amounts and partition types already resolved by the caller.
     */
    public int moveMem(int quantity, int pendingMem, int destPendingMem, String destLpar, boolean isIntName,
                       int timeout, short detail, boolean noRMCConnection, String srcPartitionType,
                       String destPartitionType)
    throws PIHscClientException, HSCRMCException
    {
        debug1("in moveMem()");
        Trace.trace("accmhscT", "->PIHscDlparCIMClient.moveMem");
        // The destination partition is resolved again from destLpar using the given name kind.
        PIHscDlparCIMClient destClient = createInstance(mHostName, mParentObject.getIntName(), destLpar, isIntName, "root/ibmhscS1_0");
        short slotId = getPartitionSlotId(mIntName);
        short destSlotId = destClient.getPartitionSlotId(destClient.mIntName);
        Vector inParms = new Vector();
        // In a move, DestinationSlotID carries this (source) partition's slot, and the destination
        // slot goes in destLparID.
        inParms.addElement(new CIMProperty("DestinationSlotID", new CIMValue(new UnsignedInt16(slotId))));
        inParms.addElement(new CIMProperty("PendingMem", new CIMValue(new UnsignedInt32(pendingMem))));
        inParms.addElement(new CIMProperty("quantity", new CIMValue(new UnsignedInt32(quantity))));
        inParms.addElement(new CIMProperty("timeout", new CIMValue(new UnsignedInt16(timeout))));
        inParms.addElement(new CIMProperty("detail", new CIMValue(new UnsignedInt16(detail))));
        inParms.addElement(new CIMProperty("cecIntName", new CIMValue(new String(mCecIntName))));
        inParms.addElement(new CIMProperty("noRMCConnection", new CIMValue(new Boolean(noRMCConnection))));
        inParms.addElement(new CIMProperty("destination", new CIMValue(new String(destLpar))));
        inParms.addElement(new CIMProperty("destLparID", new CIMValue(new UnsignedInt16(destSlotId))));
        inParms.addElement(new CIMProperty("destPendingMem", new CIMValue(new UnsignedInt32(destPendingMem))));
        int newMem;
        try
        {
            debug1("calling moveMem() on provider");
            doDlparMemOperation("moveMem", inParms);
            // The result is the source partition's new pending amount: 2048 minus 512 moved gives
            // 1536.
            newMem = pendingMem - quantity;
        }
        catch (PIHscClientException e)
        {
            debug1("Error calling moveMem() on provider");
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            e.printStackTrace();
            throw e;
        }
        Trace.trace("accmhscT", "<-PIHscDlparCIMClient.moveMem");
        return newMem;
    }

    public int addIo(String[] lparSlots, Integer[] slotIoPools, int timeout, short detail, boolean noRMCConnection)
    throws PIHscClientException, HSCRMCException
    {
        // addIo delegates to the overload with this client as the target partition.
        return addIo(this, lparSlots, slotIoPools, timeout, detail, noRMCConnection);
    }

    public int removeIo(String[] lparSlots, Integer[] slotIoPools, int timeout, short detail, boolean noRMCConnection)
    throws PIHscClientException, HSCRMCException
    {
        // removeIo delegates to the overload with this client as the target partition.
        return removeIo(this, lparSlots, slotIoPools, timeout, detail, noRMCConnection);
    }

}
