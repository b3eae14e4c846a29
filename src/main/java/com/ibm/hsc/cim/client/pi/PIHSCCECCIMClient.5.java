package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIIOConcMaintDataBean;
import com.ibm.hsc.client.PIIOOS400RetCodes;
import com.ibm.hsc.client.PIIORpaRetCodes;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.common.util.Trace;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * CIM client for CEC operations. Each method invokes a named CIM method on mObjectPath at
 * mHostName. A CIMException is mapped by PIHscExceptionUtils.convert, and a generic
 * PIHscClientException is used when convert returns null.
 */
public class PIHSCCECCIMClient extends HSCCIMClient implements PIHSCCECClient  {

	/**
	 * Invokes InitializeDump with no inputs and ignores any outputs. Unmapped failures use code
	 * 0605.
	 */
	public void initializeDump() throws PIHscClientException {
	    try {
	    	
	    	// create input vector array
	    	 final Vector inpVec = new Vector();
	    	
	        final Vector outputValues = new Vector();
	    	
	        PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "InitializeDump", inpVec, outputValues);	        
	    } catch (final CIMException e) {
	        // convert to HscException
	        PIHscClientException clientException = PIHscExceptionUtils.convert(e);
	        // convert all other generic CIMExceptions
	        if (clientException == null) {
	            clientException = new PIHscClientException("0605",
	                    "HSCCIMExceptionBundle", "0605", null, e);
	        }
	        throw clientException;
	    }
	}

	/**
	 * Returns three strings: [0] is the first output, an unsigned 32-bit value, in decimal. [1]
	 * and [2] are the first two entries of the second output's vector. A vector with fewer than
	 * two entries throws ArrayIndexOutOfBoundsException, which is not converted.
	 */
	public String[] queryDump() throws PIHscClientException {
		
	    try {
	    	
	    	// create input vector array
	    	final Vector inpVec = new Vector();
	    	
			final Vector outputValues = new Vector();
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "QueryDump", inpVec, outputValues);
			String [] ret = new String[3];

			// process output parameter for return code	
			final CIMProperty pi = (CIMProperty) outputValues.elementAt(0);
			final CIMValue cv = pi.getValue();
			int no = ((UnsignedInt32) cv.getValue()).intValue();
			System.out.println("no : " + no);

			final CIMProperty pi1 = (CIMProperty) outputValues.elementAt(1);	
			System.out.println("get cim value");
			final CIMValue cv1 = pi1.getValue();
			System.out.println("get getvalue()");
			final Vector types = (Vector) cv1.getValue();
			System.out.println("types : " + types);
			
			ret[0] = "" + no;
			ret[1] = (String) types.get(0);
			ret[2] = (String) types.get(1);

			System.out.println("queryDump() = " + ret.toString());
	        return ret;
	        
	    } catch (final CIMException e) {
	        // convert to HscException
	        PIHscClientException clientException = PIHscExceptionUtils.convert(e);
	        // convert all other generic CIMExceptions
	        if (clientException == null) {
	            clientException = new PIHscClientException("0604",
	                    "HSCCIMExceptionBundle", "0604", null, e);
	        }
	        throw clientException;
	    }
	}
	
	/**
	 * Sends dumpType to ReadDump and returns the first output as a string. Unmapped CIM failures
	 * use code 0604, the same as queryDump.
	 */
	public String getDump(String dumpType) throws PIHscClientException {
		
		String dumpDir = "";
	    try {
	    	
	    	// create input vector array
	    	final Vector inpVec = new Vector();			
			CIMValue value = new CIMValue(dumpType, new CIMDataType(9));
			final CIMProperty vpi1 = new CIMProperty("dumpType", value);
			inpVec.addElement(vpi1);
						
	    	// create output vector array
	        final Vector outputValues = new Vector();			
	        
	        PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "ReadDump", inpVec, outputValues);	 
			
			// process output parameter for return code	
			final CIMProperty pi = (CIMProperty) outputValues.elementAt(0);
			final CIMValue cv = pi.getValue();
			dumpDir = (String) cv.getValue();

	        return dumpDir;  
	        
	    } catch (final CIMException e) {
	        // convert to HscException
	        PIHscClientException clientException = PIHscExceptionUtils.convert(e);
	        // convert all other generic CIMExceptions
	        if (clientException == null) {
	            clientException = new PIHscClientException("0604",
	                    "HSCCIMExceptionBundle", "0604", null, e);
	        }
	        throw clientException;
	    }
	}
	
	
	//dump lpar configuration
	public String dumpLPARConfigImage() throws PIHscClientException {
	    String ret = null;
	    
	    Vector inpVec = new Vector();
		Vector outputValues = new Vector();
		
		try {
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,
							 "DumpLPARConfiguration",
							 inpVec, outputValues);
			// The first output is the result string. If the provider returns no outputs,
			// elementAt(0) throws ArrayIndexOutOfBoundsException rather than returning null.
			final CIMProperty pi = (CIMProperty)outputValues.elementAt(0);
			final CIMValue cv = pi.getValue();
			ret = (String) cv.getValue();
		} catch (final CIMException e) {        // convert to HscException
			PIHscClientException clientException = PIHscExceptionUtils.convert(e);
			// convert all other generic CIMExceptions
			if (clientException == null) {
				// Unlike the dump methods, this fallback uses code 7000 from CIMExceptionBundle,
				// with the CIM exception's own id as the message key.
				clientException = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
			}
			throw clientException;
        }
	    
	    return ret;
	}
	
	//clear LPAR configuration
	public void clearLPARConfiguration() throws PIHscClientException {		
		Vector inpVec = new Vector();
		Vector outputValues = new Vector();
		try {
			PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,"ClearLPARConfiguration",inpVec,outputValues);
		} catch (final CIMException e) {
			// convert to HscException
			PIHscClientException clientException = PIHscExceptionUtils.convert(e);	
			// convert all other generic CIMExceptions
			if (clientException == null) {
				clientException = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
			}
			throw clientException;
		}
	}

	//get Lpar in clusters
	public HashMap getLparsInClusters(String[] clusterIDs) {
		
		//this routine calls associator "IBMHSC_LparInWLMCluster" to get lpars in the clusters
		//inclusive of the input cluster ids or all clusters on the host if the input clusterIDs is null.

		//get clusters on the host if necessary
		if(clusterIDs == null || clusterIDs.length == 0) {
			String cimClassName = "IBMHSC_CompSysWLMCluster";
			String resultCIMClass = "IBMHSC_WLMCluster";
			String assocRole = "Antecedent";
			String resultKey = "Dependent";		
			boolean ownerOnly = false;
			boolean properties = false;
			String[] keyOnly = null;
			
			Enumeration assocClusters = null;
			try {
			    assocClusters = PIHscUtil.getCIMAssociationInst(mHostName, mObjectPath,
			    		cimClassName,resultCIMClass,assocRole,resultKey,ownerOnly,properties,keyOnly);			
			} catch (final CIMException e)   { 
				// A failed lookup is treated as "no clusters". clusterIDs stays null or empty, and
				// the method returns null instead of throwing.
				assocClusters = null;		
			}
			if (assocClusters != null){
				// create an array list to store cluster ids
				ArrayList clusterList = new ArrayList();			
				while (assocClusters.hasMoreElements()) {
					CIMInstance inst = (CIMInstance)assocClusters.nextElement();
					String cid = (String)inst.getProperty("CollectionID").getValue().getValue();
					clusterList.add(cid);
				}
				// If the host reports no clusters the array is empty, and the method falls through
				// to return null.
				clusterIDs = (String[])clusterList.toArray(new String[0]);				
			}
		}
	
		// The result maps each cluster id string to the LPAR ids in that cluster. Null is returned
		// when no cluster ids were given or found.
		if(clusterIDs != null && clusterIDs.length > 0) {
			//create a hashmap
			HashMap map = new HashMap();
			String resultClass = "IBMHSC_Partition";
			String assocClass = "IBMHSC_LparInWLMCluster";
			String role = "Collection";
			String resultRole = "Member";
			boolean ownerOnly = false;
			boolean properties = false;
			String keyOnly[] = null;
			
			Vector lparsInResource65 = new Vector();
			for(int i=0; i<clusterIDs.length; i++) {
				String clusterID = clusterIDs[i];
				// Each cluster is addressed by a fresh path in mNameSpace, keyed on mIntName, the
				// computer system class and the cluster id.
				CIMObjectPath objPath = new CIMObjectPath("IBMHSC_WLMCluster", mNameSpace);
				objPath.addKey("SystemName", new CIMValue(mIntName));
				objPath.addKey("SystemCreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
				objPath.addKey("CollectionID", new CIMValue( clusterID));
	
				Enumeration assocLpar  =null;
				
				try {
					// enumerate lpars associated to the cluster
					assocLpar = PIHscUtil.getCIMAssociationInst(mHostName, objPath, assocClass, resultClass, role, resultRole, ownerOnly, properties, keyOnly);

				} catch (final CIMException e)   { 
					assocLpar = null;
				}					
				// A cluster whose association lookup fails or returns no LPARs gets no key in the
				// map at all, not an empty array.
				if (assocLpar != null && assocLpar.hasMoreElements()) {
					// create an array list to store lpar ids
					ArrayList lparList = new ArrayList();			
					while (assocLpar.hasMoreElements()) {
						CIMInstance inst = (CIMInstance)assocLpar.nextElement();
						String lparString = (String)inst.getProperty("Name").getValue().getValue();
						// Group ids up to 0x7FFF (32767) keep their own entry, and the LPARs of
						// every higher group are pooled. The id is parsed as a decimal long, so a
						// non-numeric CollectionID throws NumberFormatException out of this
						// method, which catches only CIMException.
						if (Long.parseLong(clusterID)<=0x7FFF) {
							lparList.add(extractLparID(lparString));
						} else {
							//add all LPARs in resource groups above X'7FFF' to resource group X'FFFF'
								lparsInResource65.add(extractLparID(lparString));		
						}
					}				
					// Only low groups get their own key here. The id is the same for every LPAR of
					// this cluster, so this repeats the check made inside the loop.
					if (Long.parseLong(clusterID)<=0x7FFF) {					
						String [] lpars = (String[]) lparList.toArray(new String[lparList.size()]);							
						map.put(clusterID, lpars);
					}
				} 
			}
			//if LPARs in resource groups above X'7FFF' then put them in resource group X'FFFF'
			if(lparsInResource65 != null && lparsInResource65.size()>0) {
				String [] lpars = (String[]) lparsInResource65.toArray(new String[lparsInResource65.size()]);
				// The pooled LPARs are stored under "65535" (0xFFFF). A cluster id of 65535 is
				// itself above 0x7FFF, so it never gets a separate entry that this put could
				// overwrite.
				map.put(String.valueOf(65535), lpars);	//Resource group X'FFFF'
			}
			
			return map;
		}
		return null;

	}
	
	//the lpar id is the part of the lpar string before the '*'
	public static String extractLparID(String lparString){
		// Returns everything before the first '*', e.g. "12*x" gives "12". A string with no '*'
		// makes indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
		return(lparString.substring(0, lparString.indexOf('*')));
	}
	
	
	
	public PIIOOS400RetCodes[] startConcMaintSession() throws PIHscClientException {
		                                  
		Vector inpVec = new Vector();			
		final Vector outputValues = new Vector();			
		ArrayList os400 = null;  
		boolean varyon = true;
		try {      
		    PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "StartConcMaintSession",  inpVec, outputValues);	
		} catch (final CIMException e) {
		    PIHscClientException clientException = PIHscExceptionUtils.convert(e);           
		    // Exception id 3413 is not an error here: it means no vary-on is needed. The method
		    // then returns an empty array without reading outputValues, which the failed call did
		    // not fill.
		    if (clientException != null && clientException.getHscExId().equals( "3413")){
		    	//no "os400 VaryOn" required
		    	varyon = false;        
	    		os400 = new ArrayList(); 
		    } else {
		        if (clientException == null) {
		            clientException = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
		        }
		        throw clientException;
		    }
		}
		
	 	if (varyon)  {			
			// Outputs are positional: 0 cluster ids, 1 return codes, 2 extended return codes, 3
			// response data bytes, 4 partition ids.
			int[] clusterIds = PIHscUtil.convertToIntArray( (UnsignedInt16[])((Vector)((CIMProperty)outputValues.elementAt(0)).getValue().getValue()).toArray(new UnsignedInt16[0]));
			int[] returnCodes = PIHscUtil.convertToIntArray((UnsignedInt16[])((Vector)((CIMProperty)outputValues.elementAt(1)).getValue().getValue()).toArray(new UnsignedInt16[0]));             
			int[] extendedReturnCodes = PIHscUtil.convertToIntArray((UnsignedInt16[])((Vector)((CIMProperty)outputValues.elementAt(2)).getValue().getValue()).toArray(new UnsignedInt16[0]));             
			UnsignedInt8[] responseData = (UnsignedInt8[])((Vector)((CIMProperty)outputValues.elementAt(3)).getValue().getValue()).toArray(new UnsignedInt8[0]); 
			long[] partitionIds = PIHscUtil.convertToLongArray((UnsignedInt64[])((Vector)((CIMProperty)outputValues.elementAt(4)).getValue().getValue()).toArray(new UnsignedInt64[0]));             
			
			os400 = PIConcMaintClientUtil.packageOS400Data(clusterIds, returnCodes, extendedReturnCodes, responseData, partitionIds);
		}
 
		 // os400 is non-null here on both paths, because the 3413 branch sets an empty list and
		 // every other failure has thrown.
		 return (PIIOOS400RetCodes[]) os400.toArray(new PIIOOS400RetCodes[0]);

	}
	
	public  Hashtable    getLocationCodeInfo (int  requestType, String locationCode ) throws PIHscClientException {
		// the output values are read but not stored; the returned hashtable stays empty
		
		Vector inpVec = new Vector();
		Vector outputValues = new Vector();

		Hashtable               ret                     = new Hashtable();
		
		// RequestType is sent as an unsigned 16-bit value and LocationCode as a string.
		CIMValue reqType  = new CIMValue(new UnsignedInt16 (requestType));
		CIMProperty property = new CIMProperty ("RequestType", reqType);
		inpVec.addElement(property);
		
		CIMValue loc = new CIMValue(locationCode);
		property = new CIMProperty ("LocationCode", loc);
		inpVec.addElement(property);
		
		try{
		    PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetLocationCodeInfo", inpVec, outputValues);
		} catch (final CIMException e) {
		    // convert to HscException
		    PIHscClientException clientException = PIHscExceptionUtils.convert(e);
		    // convert all other generic CIMExceptions
		    if (clientException == null) {
		        clientException = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
		    }
		    throw clientException;
		}
		
		int returnCode        = ((UnsignedInt16) ((CIMProperty) outputValues.elementAt(0)).getValue().getValue()).intValue(); 
		int extendedReturnCode = ((UnsignedInt16) ((CIMProperty) outputValues.elementAt(1)).getValue().getValue()).intValue();
		String[] responseData = (String[])((CIMProperty) outputValues.elementAt(2)).getValue().getValue();
		int[] associatedLocCodes = PIHscUtil.convertToIntArray ((UnsignedInt8[]) ((CIMProperty) outputValues.elementAt(3)).getValue().getValue());
		int[] assocPhysLoc = PIHscUtil.convertToIntArray ((UnsignedInt8[]) ((CIMProperty) outputValues.elementAt(4)).getValue().getValue());
		String[] managedSystemName = (String[])((CIMProperty) outputValues.elementAt(5)).getValue().getValue();
	
		return ret;	
	}
	
 	public Hashtable	getPowerDomainPowerState(String domainLocCode) throws PIHscClientException {

	 	//Returns a Hashtable with the following:
		//	ReturnCode
		//	ResponseData
		//	PowerState 
 	    Trace.trace ("accmhscT","PIHSCCECCIMClient.getPowerDomainPowerState -> ");

 	    Hashtable toParent = new Hashtable();

 	   Vector inpVec      = new Vector();
 	   Vector outputValues = new Vector();
 	   
 	   //Set input parameter
 	   
 	   final CIMValue iv = new CIMValue(domainLocCode);
 	   final CIMProperty pi = new CIMProperty("DomainLocCode", iv);
 	   inpVec.addElement(pi);

 	   
 	   try
 	   {
 	       if ( 3<=Trace.LEVEL) Trace.trace ("accmhscD","Calling provider... ");
 	       PIHscUtil.invokeCIMMethod (mHostName, mObjectPath, "GetPowerDomainPowerState",
 	        		inpVec, outputValues);
 	       
 	      
 	      //Pull out the results and return them to parent

 	      //Return Code
 	      final CIMProperty returnCodePI = (CIMProperty) outputValues.elementAt(0);
 	      final CIMValue returnCodeVal = returnCodePI.getValue();
 	      int returnCode =  ((UnsignedInt16) returnCodeVal.getValue()).intValue();
 	      Integer iRC = new Integer(returnCode);
 	      System.out.println("return code: " + iRC);
 	      toParent.put("ReturnCode", iRC);

 	      //Response Data
 	      final CIMProperty responseDataPI = (CIMProperty) outputValues.elementAt(1);
 	      final CIMValue responseDataVal = responseDataPI.getValue();
 	      final Vector rData = (Vector)responseDataVal.getValue();
 	      UnsignedInt8[] responseDataOrig = (UnsignedInt8[]) rData.toArray(new UnsignedInt8[0]);

 	      // Response data is stored as a byte array converted from the UnsignedInt8 values, not as
 	      // the wrapper objects.
 	      toParent.put("ResponseData", PIConcMaintClientUtil.toByteArray(responseDataOrig));
        
 	      //power state
 	      final CIMProperty powerStatePI = (CIMProperty) outputValues.elementAt(2);
        		  final CIMValue powerStateVal = powerStatePI.getValue();                                                           	 
 	      // The unsigned 8-bit state (0 to 255) fits in a short without a sign change.
 	      short powerStateData =  ((UnsignedInt8) powerStateVal.getValue()).shortValue();

 	      if ( 3<=Trace.LEVEL) 	      Trace.trace ("accmhscD", "power domain power state: " + powerStateData);
        
 	      toParent.put("PowerState", new Short(powerStateData));
          	       
 	   }  catch (final CIMException e) 
 	   	{
 	   	    // convert to HscException
 	   		PIHscClientException clientException = PIHscExceptionUtils.convert( e );
 	   		// Every CIM failure is logged before being rethrown, including those that convert maps
 	   		// to a specific exception.
 	   		HSCLogUtils.clientLog( e , HSCLogUtils._CECClassLogInfo );
 	   	    // convert all other generic CIMExceptions
 	   		if (clientException == null) {
 	   			clientException = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
 	   		}
 	   		throw clientException;
 	   	}
 	   // Entry and exit ("T") are always traced. Detail ("D") is traced only at level 3 or higher,
 	   // and the full result ("F") at level 2 or higher.
 	   if ( 2<=Trace.LEVEL) Trace.trace("accmhscF", "Hashtable returned: " + toParent);
 	   Trace.trace("accmhscT", "<- PIHSCCECCIMClient.getPowerDomainPowerState");
 	   return toParent;
	}
 	 	
	public PIIOConcMaintDataBean displayServiceEffect (String domainLocCode, short cecType)  throws PIHscClientException {
       Trace.trace ("accmhscT","PIHSCCECCIMClient.displayServiceEffect ->");

		ArrayList os400 = null;			
		boolean varyon = true;

       if ( 3<=Trace.LEVEL) Trace.trace ("accmhscD","Sending down RMC drmgr command... ");
       // The RPA commands are sent first. A failure in the later CIM calls throws before the bean
       // is built, so their results are then discarded.
       final ArrayList rpaRetCodes = PIConcMaintClientUtil.sendRpaCommands(domainLocCode, cecType, "Q", getHostName(), getNameSpace(), this);
       
		Vector inpVec = new Vector();
		final Vector outputValues = new Vector();
	   //Set input parameter
	   final CIMValue domainLocCodeVal = new CIMValue(domainLocCode);
	   final CIMProperty domainLocCodePI = new CIMProperty("DomainLocCode", domainLocCodeVal);
	   inpVec.addElement(domainLocCodePI);

       try {      
       if ( 3<=Trace.LEVEL) Trace.trace ("accmhscD","invoking OS400 CanVaryOff.. ");
       PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "CanVaryOffPowerDomainPartition",  inpVec, outputValues);	
       
		
       } catch (final CIMException e) {
           PIHscClientException clientException = PIHscExceptionUtils.convert(e);           
           // As in startConcMaintSession, 3413 means no running OS/400 partitions. os400 starts
           // empty, so the hypervisor entry below is still added and the bean is still built.
           if (clientException != null && clientException.getHscExId().equals( "3413")){
           	//no "os400 VaryOff" required
           	varyon = false;        
        		os400 = new ArrayList(); 
           	if ( 3<=Trace.LEVEL) Trace.trace ("accmhscD", "No running os400 partitions!");
           	System.out.println("No running os400 partitions!");
           } else {
			HSCLogUtils.clientLog(e , HSCLogUtils._CECClassLogInfo);
			// convert all other generic CIMExceptions
			if (clientException == null) {
				clientException = new PIHscClientException("7000",
						"CIMExceptionBundle", e.getID(), null, e);
			}
			throw clientException;
           }
       }
       // process output parameters returned from the CIM method call
       if (varyon) {
    	   int[] clusterIds = PIHscUtil.convertToIntArray((UnsignedInt16[]) (
    			   (Vector)((CIMProperty)outputValues.elementAt( 0)).getValue().getValue()).toArray(new UnsignedInt16[0]));

    	   int[] returnCodes = PIHscUtil.convertToIntArray((UnsignedInt16[]) (
    			   (Vector)((CIMProperty)outputValues.elementAt( 1)).getValue().getValue()).toArray(new UnsignedInt16[0]));

    	   int[] extendedReturnCodes = PIHscUtil.convertToIntArray((UnsignedInt16[]) (
    			   (Vector)((CIMProperty)outputValues.elementAt( 2)).getValue().getValue()).toArray(new UnsignedInt16[0]));

    	   UnsignedInt8[] responseData = (UnsignedInt8[])(
	      	         (Vector)((CIMProperty)outputValues.elementAt( 3)).getValue().getValue())
	                 .toArray(new UnsignedInt8[0]);

    	   // Unlike startConcMaintSession, no partition ids are read from this call, so null is
    	   // passed for them.
    	   os400 = PIConcMaintClientUtil.packageOS400Data(clusterIds, returnCodes, extendedReturnCodes, responseData,null);
       }
       
      //--------------------------Another call for the hypervisor----------------------
       Vector out = new Vector();
       try{
           
           if ( 3<=Trace.LEVEL) Trace.trace ("accmhscD","invoking Hypervisor CanVaryOff.. ");
           PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "CanVaryOffPowerDomainPlatform",  inpVec, out);	
          }       
       catch (final CIMException e) {   
           // convert to HscException
       		PIHscClientException clientException = PIHscExceptionUtils.convert( e );
       		HSCLogUtils.clientLog( e , HSCLogUtils._CECClassLogInfo );
       	    // convert all other generic CIMExceptions
       		if (clientException == null) {
       			clientException = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
       		}
       		throw clientException;
       }
       
       // Outputs: 0 partition ids, 1 per-partition return codes, 2 response data bytes. The last
       // two are parsed together into one data vector.
       Vector partitionId = PIHscUtil.uint16VecToIntVec((Vector) ((CIMProperty)out.elementAt(0)).getValue().getValue());

       UnsignedInt16[] pattitionRetCode = (UnsignedInt16[])((Vector) ((CIMProperty)out.elementAt(1)).getValue().getValue()).toArray(new UnsignedInt16[0]);
       UnsignedInt8[] responseData = (UnsignedInt8[])((Vector) ((CIMProperty)out.elementAt(2)).getValue().getValue()).toArray(new UnsignedInt8[0]);

       int clusterId = 0; // the hypervisor results are stored under cluster id 0

       Vector data = PIConcMaintClientUtil.parseResponseData(pattitionRetCode, responseData);
       os400.add(new PIIOOS400RetCodes(clusterId, partitionId, data));

       PIIORpaRetCodes[] rpa = (PIIORpaRetCodes[])rpaRetCodes.toArray(new PIIORpaRetCodes[0]);
       PIIOOS400RetCodes[] os4= (PIIOOS400RetCodes[]) os400.toArray(new PIIOOS400RetCodes[0]);
       PIIOConcMaintDataBean bean = new PIIOConcMaintDataBean(rpa, os4);
       Trace.trace ("accmhscT","<- PIHSCCECCIMClient.displayServiceEffect");
       return bean;
}


}
