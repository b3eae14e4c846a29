package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PIHSCDlparClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class PIHscDlparCIMClient extends HSCCIMClient implements PIHSCDlparClient
{
	protected PIHSCRMCClient mRMCClient = null;
	
	private CIMInstance m_lparInst = null;
   
      
	/**
	 * -1 in these fields means "not requested" for the matching addCpu argument.
	 */
	private int NO_PROCS = -1;
	private long NO_PROC_UNITS = -1;
	private short NO_SHARING_MODE = -1;
	/**
	 * Capped sharing mode; addCpu sets uncappedWeight to 0 when this mode is requested.
	 */
	private short SHARING_MODE_CAPPED = 0;
	
	/**
	 * Resolved once when the class loads, with the English text as the fallback.
	 */
	protected static final String INFO_PROCESSING_RES = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "INFO_PROCESSING_RES", "processing resources");

	/**
	  *	doDlparMemOperation
	  *	@param operation
	  *	@param inParams
	  *	@throws PIHscClientException
	  *
	  **/
   private void doDlparMemOperation(String operation, Vector inParams) throws PIHscClientException {

      Vector outParams = new Vector();
	  String faultCode = null;
	  int rc = 0;
      try
      {
         PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, operation, inParams, outParams);
         debug("after invoke : " +  outParams.toString());
         if (outParams.size() > 0)
         {
            if( "addMem".equals(operation) )
            {
            	faultCode = (String)((CIMProperty)outParams.elementAt(0)).getValue().getValue();
            	if ( ! faultCode.equals("0") )
            	{
            		rc = 1;
            	}
            } else if ( "removeMem".equals(operation) )
            {
            	faultCode = (String)((CIMProperty)outParams.elementAt(0)).getValue().getValue();
            	if ( ! faultCode.equals("0") )
            	{
            		rc = 1;
            	}
            }
            else
            {
            	// Any operation other than addMem and removeMem reports its fault code in element
            	// 1, plus element 0 when exactly two are returned; any value other than "0" marks
            	// failure, and the last one read goes into the message.
            	faultCode = (String)((CIMProperty)outParams.elementAt(1)).getValue().getValue();
            	if ( ! faultCode.equals("0") )
            	{
            		rc = 1;
            	}
            	if(outParams.size() == 2)
            	{
            		faultCode = (String)((CIMProperty)outParams.elementAt(0)).getValue().getValue();
            		if ( ! faultCode.equals("0") )
            		{
            			rc = 1;
            		}
            	}
            }
         }
         // The exception thrown here is not a CIMException, so the catch below does not see it; it
         // goes straight to the caller after being shown through the output handler.
         if( rc != 0 )
		 {
			PIHscClientException pihce = null;
			String args[] = new String[1];
			args[0] = faultCode;
			if (operation.equals("addMem"))
			{
				pihce = new PIHscClientException("2931", "HSCCIMExceptionBundle", "2931",args);
			}
			else if (operation.equals("removeMem"))
			{
				pihce = new PIHscClientException("2932", "HSCCIMExceptionBundle", "2932",args);
			}
			else
			{
				pihce = new PIHscClientException("2933", "HSCCIMExceptionBundle", "2933",args);
			}
			mOutputStrHandler.handleOutputStr(pihce.getMessage());
			debug(operation+"."+pihce.getMessage());
			throw pihce;
		 }
      }catch (CIMException e){
         debug("dlpar mem exception: " + e.toString());
    	 HSCLogUtils.clientLog(e,HSCLogUtils._DLPARClassLogInfo);
    	 PIHscClientException pihce = null;
    	 
    	 
    	 debug("DLPAR Mem exception = " + e.toString());
    	 debug("outParams : " + outParams.toString());
    	 String errStr= "";
         
         if (outParams.size() > 0)
         {
         	debug("outParams : " + outParams.size());
            String args[] = new String[1];
            if( "addMem".equals(operation) )
            {
            	faultCode = (String)((CIMProperty)outParams.elementAt(0)).getValue().getValue();
            	if ( ! faultCode.equals("0") )
            	{
            		args[0] = faultCode;
            		pihce = new PIHscClientException("2931", "HSCCIMExceptionBundle", "2931",args);
            	}
            } else if ( "removeMem".equals(operation) )
            {
            	// On this error path the removeMem fault code is read from element 1.
            	faultCode = (String)((CIMProperty)outParams.elementAt(1)).getValue().getValue();
            	if ( ! faultCode.equals("0") )
            	{
            		args[0] = faultCode;
            		pihce = new PIHscClientException("2932", "HSCCIMExceptionBundle", "2932",args);
            	}
            }
            else
            {
            	// With two result elements the fault codes are joined element 1 first, element 0
            	// second. For example, "5" and "0" give "5\n", which still counts as an error
            	// after trimming.
            	if(outParams.size() == 2)
            	{
            		faultCode = (String)((CIMProperty)outParams.elementAt(1)).getValue().getValue();
                	if ( ! faultCode.equals("0") )
                	{
                		errStr += faultCode+"\n";
                	}
                	faultCode = (String)((CIMProperty)outParams.elementAt(0)).getValue().getValue();
                	if ( ! faultCode.equals("0") )
                	{
                		errStr += faultCode;
                	}
            	}
            	else
            	{
	            	faultCode = (String)((CIMProperty)outParams.elementAt(1)).getValue().getValue();
	            	if ( ! faultCode.equals("0") )
	            	{
	            		errStr = faultCode;
	            	}
            	}
            	if(errStr.trim().length() > 0)
            	{
            		args[0] = errStr;
            		pihce = new PIHscClientException("2933", "HSCCIMExceptionBundle", "2933",args);
            	}
            }
            mOutputStrHandler.handleOutputStr(pihce.getMessage());
            throw pihce;
         }
         // Only reached when the failed call returned no output values. A null from convert falls
         // back to the generic 7000 error built from the CIMException id.
         pihce = PIHscExceptionUtils.convert(e);

         if(pihce == null)
         {
            pihce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
         }
         mOutputStrHandler.handleOutputStr(pihce.getMessage());
         throw pihce;
      }
   }
   
   /**
     *    doDlparIoOperation
     *   @param operation
     *   @param params
     *   @param client
     *   @param timeout
     *   @param detailLevel
     *   @param noRmcConnection
     *   @return a Vector holding the error message and the per-slot failure flags if errors occurred, null if no errors occurred
     *
     **/
      private Vector doDlparIoOperation(String operation, Hashtable params,
        PIHscDlparCIMClient client, int timeout, short detailLevel, boolean noRmcConnection)
        throws PIHscClientException
    {
        System.err.println(getClass() + ".doDlparIoOperation(): " + operation);
        Vector inParams = new Vector();
        Vector outParams = new Vector();
        short destlparID = 0;
        boolean isAddOp = false;
        UnsignedInt32[] DRCIndex = (UnsignedInt32[])params.get("DRCIndex");
        UnsignedInt16[] pIDs = (UnsignedInt16[])params.get("poolID");
        UnsignedInt16[] sourcePartId = null;
        String[] physLocCode = (String[])params.get("PhyLocCode");
        if(operation.equals("addIo"))
        {
            isAddOp = true;
            sourcePartId = (UnsignedInt16[])params.get("SrcLparID");
        }
        // The destination slot comes from this client's own name, from the other client's name, or
        // is -1 when no client is given.
        if(client == this)
        {
            destlparID = getPartitionSlotId(mIntName);
        }
        else
        if(client != null)
        {
            destlparID = client.getPartitionSlotId(client.mIntName);
        }
        if(client == null)
        {
            destlparID = -1;
        }
        inParams.addElement(new CIMProperty("DestinationLparID", new CIMValue(new UnsignedInt16(destlparID))));
        // SrcLparID is sent only for addIo.
        if(isAddOp)
        {
            inParams.addElement(new CIMProperty("SrcLparID", new CIMValue(sourcePartId, new CIMDataType(23))));
        }
        inParams.addElement(new CIMProperty("DRCIndex", new CIMValue(DRCIndex, new CIMDataType(25))));
        inParams.addElement(new CIMProperty("PhyLocCode", new CIMValue(physLocCode, new CIMDataType(29))));
        inParams.addElement(new CIMProperty("poolID", new CIMValue(pIDs, new CIMDataType(23))));
        inParams.addElement(new CIMProperty("timeout", new CIMValue(new UnsignedInt16(timeout))));
        inParams.addElement(new CIMProperty("detailLevel", new CIMValue(new UnsignedInt16(detailLevel))));
        inParams.addElement(new CIMProperty("clearFlag", new CIMValue(new UnsignedInt8((short)0))));
        inParams.addElement(new CIMProperty("noRMCConnection", new CIMValue(new Boolean(noRmcConnection))));
        System.out.println("client side : inParams = " + inParams);
        try
        {
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, operation, inParams, outParams);
        }
        catch(CIMException rc)
        {
            HSCLogUtils.clientLog(rc,HSCLogUtils._DLPARClassLogInfo);
            System.out.println(" caught a CIMException " + rc);
            rc.printStackTrace();
            // On any failure of the call the caller gets the same two-element shape as a slot
            // failure: the message, then a flag array sized to DRCIndex with every entry false.
            Vector allBad = new Vector();
            boolean allFailures[] = new boolean[DRCIndex.length];
            for(int i = 0; i < DRCIndex.length; i++)
                allFailures[i] = false;

            allBad.addElement(rc.getMessage());
            allBad.addElement(((Object) (allFailures)));
            return allBad;
        }
        catch(Throwable rc)
        {
            HSCLogUtils.clientLog(rc,HSCLogUtils._DLPARClassLogInfo);
            System.out.println(" caught a throwable " + rc);
            rc.printStackTrace();
            Vector allBad = new Vector();
            boolean allFailures[] = new boolean[DRCIndex.length];
            for(int i = 0; i < DRCIndex.length; i++)
                allFailures[i] = false;

            allBad.addElement(rc.getMessage());
            allBad.addElement(((Object) (allFailures)));
            return allBad;
        }
        // The result list can come back either as a bare CIMValue or wrapped in a CIMProperty;
        // both hold a Vector.
        Object tempObj = outParams.elementAt(0);
        Vector vect = null;
        if(tempObj instanceof CIMValue)
            vect = (Vector)((CIMValue)tempObj).getValue();
        else
            vect = (Vector)((CIMProperty)tempObj).getValue().getValue();
           
        // Here the flag array is sized to the returned list, not to DRCIndex. getSlotOutMessage
        // fills it, and a null message means no slot failed.
        boolean allFailures[] = new boolean[vect.size()];
        Hashtable ht = new Hashtable();
        ht.put("DRCIndex", DRCIndex);
        String message = getSlotOutMessage(vect, ht, allFailures);
        if(message != null)
        {
            Vector allBad = new Vector();
            allBad.addElement(message);
            allBad.addElement(((Object) (allFailures)));
            return allBad;
        } else
        {
            return null;
        }
    }
   public String getPartitionType() throws PIHscClientException
    {
        debug1("in getPartitionType()");
        // m_lparInst must be set before this call. DefinitionState values 129 and 130 map to
        // OS400, and every other value maps to RPA.
        short state = ((UnsignedInt8)m_lparInst.getProperty("DefinitionState").getValue().getValue()).shortValue();
        debug1("defState = " + state);
	if((state != 130)
	&& (state != 129))
	{
	    debug1("RPA partition");
	    return "RPA_PARTITION";
	}
	else
	{
	    debug1("OS400 partition");
	    return "OS400_PARTITION";
	}
    }
   
   /**
    * takes the memRegion LogicalMemoryBlock to offline mode
    * @param memRegion LogicalMemoryBlock id
    * @param timeout time out for offline mode
    * @throws PIHscClientException
    */
   private void varyOffMemory(int memRegion, int lparSlotId, int timeout) throws PIHscClientException
   {
       Vector inParams = new Vector();
       Vector outParams = new Vector();

       inParams.addElement(new CIMProperty("LPARSlotID", new CIMValue(new UnsignedInt16(lparSlotId))));
       inParams.addElement(new CIMProperty("memRegion", new CIMValue(new UnsignedInt32(memRegion))));
       inParams.addElement(new CIMProperty("timeout", new CIMValue(new UnsignedInt16(timeout))));

       try
       {
           PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "varyOffMemory", inParams, outParams);
       }
       catch(CIMException e)
       {
           HSCLogUtils.clientLog(e,HSCLogUtils._DLPARClassLogInfo);
           // A null from convert means the CIMException had no specific mapping, so the generic
           // 7000 error is used.
           PIHscClientException pihce = PIHscExceptionUtils.convert(e);

           if(pihce == null)
           {
               pihce = new PIHscClientException("7000", "CIMExceptionBundle",
                       e.getID(), null, e);
           }

           throw pihce;
       }
   }

   /**
    * takes the memRegion LogicalMemoryBlock to online mode
    * @param memRegion LogicalMemoryBlock id
    * @param timeout time out for online mode
    * @throws PIHscClientException
    */
   private void varyOnMemory(int memRegion, int lparSlotId, int timeout) throws PIHscClientException
   {
       Vector inParams = new Vector();
       Vector outParams = new Vector();


       inParams.addElement(new CIMProperty("LPARSlotID", new CIMValue(new UnsignedInt16(lparSlotId))));
       inParams.addElement(new CIMProperty("memRegion", new CIMValue(new UnsignedInt32(memRegion))));
       inParams.addElement(new CIMProperty("timeout", new CIMValue(new UnsignedInt16(timeout))));

       try
       {
           PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "varyOnMemory", inParams, outParams);
       }
       catch(CIMException e)
       {
           HSCLogUtils.clientLog(e,HSCLogUtils._DLPARClassLogInfo);
           // Same fallback as in varyOffMemory: a null from convert gives the generic 7000 error.
           PIHscClientException pihce = PIHscExceptionUtils.convert(e);

           if(pihce == null)
           {
               pihce = new PIHscClientException("7000", "CIMExceptionBundle",
                       e.getID(), null, e);
           }

           throw pihce;
       }
   }

   public PIHSCRMCClient getRMCClient()
   {
      return mRMCClient;
   }

   private Vector getInputVector (String partName)
    {
        Vector inParams = new Vector();
        UnsignedInt16 lparSlotId = new UnsignedInt16(getPartitionSlotId(partName));
        CIMValue cv= new CIMValue(lparSlotId,new CIMDataType(3));// LPARSlotID is an UnsignedInt16

        inParams.addElement(new CIMProperty("LPARSlotID",cv));
        return inParams;

    }

    private short getPartitionSlotId(String name) {
        Object lparObjKey;
        String slotId;
        // A fully qualified name has the form "slot*rest", and only the text before the first '*'
        // is parsed. For example, "12*lpar" gives 12. Non-numeric text or a value outside the
        // short range throws NumberFormatException.
        if (name.indexOf("*")==-1)// not a fullyQualifiedName
        slotId=name;
        else
        slotId=name.substring(0,name.indexOf("*"));
        return (Short.parseShort(slotId));
    }

   private Integer getIntFromVector (Vector v,int index)
   {
        // The element must be an UnsignedInt32, or a ClassCastException is thrown.
        UnsignedInt32 i1=(UnsignedInt32)v.elementAt(index);
        return(new Integer(i1.intValue()));
   }
      
   public int addCpu(int numProcsToAdd, long numProcUnits, int interactive, int uncappedWeight, int timeout, short detailLevel, boolean NoRMCconnection,short sharingMode)
            throws PIHscClientException {
        Hashtable allRets = new Hashtable();
        Boolean IsError = new Boolean(false);
        int returnValue = 0;
        
        System.out.println("in addCpu /////////////////////////////////////");
        System.out.println("numProcs = "+numProcsToAdd);
        System.out.println("numProcUnits = "+numProcUnits);
        System.out.println("interactive = "+interactive);
        System.out.println("uncappedWeight = "+uncappedWeight);
        System.out.println("Timeout = "+timeout);
        System.out.println("DetailLevel = "+detailLevel);
        System.out.println("sharingMode = "+sharingMode);

        		String basicErrorMessage = getMessage("INFO_ADD_HMC", "HMC adding {0} ......\n", new String[]{INFO_PROCESSING_RES});
             
        		
        		try
                {
        			System.out.println("Starting addCpu call" );

                			// The sharing mode is changed before the add, and only when one was
                			// passed. Capped mode forces uncappedWeight to 0, and that 0 is also
                			// what the add request receives.
                			if (sharingMode != NO_SHARING_MODE)
                			{
                				System.out.println("addCpu: CALLING SET OPERATION to SET sharing mode =================");
                    			if (sharingMode == SHARING_MODE_CAPPED)
                    			{
                        			System.out.println("going to CAPPED - setting uncappedWeight to 0 ===== " );	
                        			uncappedWeight = 0;
                    			}
                    			setCpu(sharingMode, uncappedWeight, interactive, timeout, NoRMCconnection);
                			}
                			
                			// For OS400 partitions the current allocation is read from the
                			// partition instance: the processor count when CurProcMode is 255,
                			// otherwise only the values that match a requested amount.
                			if (isOS400(this))
                			{
                    			CIMInstance lparInst = getLparInst();
                    			UnsignedInt8 ui8 = (UnsignedInt8)lparInst.getProperty("CurProcMode").getValue().getValue();
                    			int curProcMode = ui8.intValue();
                    			int procsNow = 0;
                    			long procUnitsNow = 0;
                    
                    			if (curProcMode == 255)//check for value of CurProcMode
                    			{
                        			UnsignedInt16 ui16 = (UnsignedInt16)lparInst.getProperty("CurAllocProcs").getValue().getValue();
                        			procsNow = ui16.intValue();
                    			}
                    			
                    			else
                    			{
                        			if (numProcsToAdd != NO_PROCS)
                        			{
                            			UnsignedInt16 ui16 = (UnsignedInt16)lparInst.getProperty("CurAllocProcs").getValue().getValue();
                            			procsNow = ui16.intValue();
                        			}
                         
                        			if (numProcUnits != NO_PROC_UNITS)
                        			{
                            			UnsignedInt32 ui32 = (UnsignedInt32)lparInst.getProperty("CurAllocProcUnits").getValue().getValue();
                            			procUnitsNow = ui32.intValue();
                        			}
                    			}
                    			
                			}
                	
                	
                	
                		//now init the CPU add
                		try {
                		allRets = doDlparCpuOperationAdd("addCpu",	numProcsToAdd, numProcUnits, sharingMode, uncappedWeight, interactive, timeout, detailLevel,NoRMCconnection,this);
                        System.out.println("CLIENT - well returned from CPU RPA");
                        System.out.println("results = "+allRets);
                        
                        IsError = (Boolean)allRets.get("IsError");
                        
                        // On error the partition's info message is appended to the "adding"
                        // header. The exception itself is thrown after the outer try.
                        if (IsError.booleanValue())
                            {
                            	basicErrorMessage=basicErrorMessage+(String)allRets.get("InfoMsg");
                            	System.out.println("Call to doDlparCpuOperationAdd returned some error: \n" + basicErrorMessage);
                            
                            }
                		} //end inner try
                		catch (Throwable exc)
                		{
                   			HSCLogUtils.clientLog(exc,HSCLogUtils._DLPARClassLogInfo);
                   			System.out.println("Hit exception in doDlparCpuOperationAdd----------------");
                   			PIHscClientException pihce = null;
                   			// Non-client exceptions are wrapped with their own message only.
                   			if (!(exc instanceof PIHscClientException))
                   			{
                       			pihce = new PIHscClientException(exc.getMessage());
                   			}
                   			else
                   			{
                        		pihce = (PIHscClientException)exc;
                   			}
                
                   			throw pihce;
        					}
                
                
                		}//end try 
                		catch(Throwable exc)
                		{
                			HSCLogUtils.clientLog(exc,HSCLogUtils._DLPARClassLogInfo);
                			PIHscClientException pihce = null;
                			if (!(exc instanceof PIHscClientException))
                			{
                				String newmsg=basicErrorMessage+exc.getMessage();
                				pihce = new PIHscClientException(newmsg);
                			}
                			else
                			{
                				pihce = (PIHscClientException)exc;
                			}
                
                			throw pihce;
                			}
                		
        
        			
        			
                	// An error reported in the result table does not throw inside the try. It is
                	// raised here with the accumulated message.
                	if (IsError.booleanValue())
                        {
                        	PIHscClientException pihce = new PIHscClientException("294E", "HSCCIMExceptionBundle", "294E",  new String[] { basicErrorMessage});
                        	throw pihce;
                        }
                	
                	// return the requested processor count, else the processing units, else 1
                	if (numProcsToAdd == NO_PROCS)
            		{
            		    // With neither processors nor units requested, 1 is returned.
            		    if(numProcUnits == NO_PROC_UNITS)
            		    {
            		        returnValue = 1;
            		    }
            		    else
            		    {
            		        // When only processing units were requested, the unit count is
            		        // returned, cast from long to int. For example, -1 processors and 50
            		        // units return 50.
            		        returnValue = (int)numProcUnits;
            		    }
            		}
            		else
            		{
            		   returnValue = (int)numProcsToAdd;
            		}
                    return returnValue;
    }
   
   }
