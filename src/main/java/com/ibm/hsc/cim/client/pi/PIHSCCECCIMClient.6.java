package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCLPARClient;
import com.ibm.hsc.client.PIIOConcMaintDataBean;
import com.ibm.hsc.client.PIIOOS400RetCodes;
import com.ibm.hsc.client.PIIORpaRetCodes;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PIVirtualOptiDataBean;
import com.ibm.hsc.command.PISystemConfigurationCreate;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.common.util.Trace;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Class used to communicate with the underlying CEC class provider
 */
public class PIHSCCECCIMClient extends HSCCIMClient implements PIHSCCECClient {
			
   /**
    * The system level deactivation for a power domain.
    * Sends the RMC drmgr command, then the OS400 partition vary off and then the
    * hypervisor vary off, collecting their return codes. If there are no running OS400
    * partitions, only the hypervisor return codes are packaged as OS400 data.
    * 
    * @param	domainLocCode		domain location code
    * @param	powerDomain			power domain
    * @return PIIOConcMaintDataBean The data bean containing the RPA and OS400 return codes
    * @throws PIHscClientException		Propagate any CIM exceptions
   */
	public PIIOConcMaintDataBean systemLevelDeactivate(String domainLocCode,short powerDomain) throws PIHscClientException {
		Trace.trace("accmhscT","PIHSCCECCIMClient.systemLevelDeactivate ->");
		Vector inParamsRPAOS400=new Vector();
		Vector outParamsOS400=new Vector();
		Vector outParamsHyp=null;
		ArrayList fOS400=null;
		boolean runOS400=true;
		
		if (3<=Trace.LEVEL)
			Trace.trace("accmhscD", "Sending down RMC drmgr command... ");
		// The drmgr commands go out before any CIM call, so if either vary-off below throws, drmgr
		// has already run and its return codes are not returned to the caller.
		ArrayList fRPA = (PIConcMaintClientUtil.sendRpaCommands(domainLocCode, powerDomain, "r",getHostName(), getNameSpace(), this));
		
		CIMValue DomainLoc= new CIMValue(domainLocCode);
		CIMProperty DomainLocCode = new CIMProperty("DomainLocCode", DomainLoc);		
		// This single DomainLocCode input is reused unchanged for both the partition and the
		// hypervisor vary-off calls.
		inParamsRPAOS400.addElement(DomainLocCode);
        
		try {
			if (3<=Trace.LEVEL)
				Trace.trace("accmhscD", "invoking OS400 VaryOff.. ");
			
			//OS400	  
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "VaryOffPowerDomainPartition", inParamsRPAOS400, outParamsOS400);
		} catch (CIMException me) {
			
			PIHscClientException e=null;
			e=PIHscExceptionUtils.convert(me);
			// Only exception id "3413" is treated as "no running OS400 partitions" and lets the
			// method continue. Every other CIM failure is logged and rethrown.
			if(!e.getHscExId().equals("3413"))
			{
				HSCLogUtils.clientLog(me, HSCLogUtils._CECClassLogInfo);
				if(e==null)
					e=new PIHscClientException("7000","CIMExceptionBundle",me.getID(),null,me);
				throw e;
					
			}else
			{
				if (3<=Trace.LEVEL)
					Trace.trace("accmhscD", "No running os400 partitions!");
				runOS400=false;
				// An empty list lets the hypervisor entry still be appended further down when no
				// partition data was returned.
				fOS400=new ArrayList();
			}
		}
		
		//OS400 partitions were varied off, collect their results
		if(runOS400){
			// The partition outputs are positional. Index 0 is return codes, 1 is response codes
			// and 2 is return data, all UnsignedInt16 arrays. Index 3 is response data as
			// UnsignedInt8. A different type or order from the provider fails here with a
			// ClassCastException.
			CIMProperty cpTemp = (CIMProperty) outParamsOS400.elementAt(0);
			CIMValue cvReturnCode = cpTemp.getValue(); 
			Vector vIn = (Vector) cvReturnCode.getValue();
			int [] returnCodes=PIHscUtil.convertToIntArray((UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]));
			 
			cpTemp = (CIMProperty) outParamsOS400.elementAt(1);
			cvReturnCode = cpTemp.getValue(); 
			vIn = (Vector) cvReturnCode.getValue();
			int [] responseCodes=PIHscUtil.convertToIntArray((UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]));
            
			cpTemp = (CIMProperty) outParamsOS400.elementAt(2);
			cvReturnCode = cpTemp.getValue(); 
			vIn = (Vector) cvReturnCode.getValue();
			int [] returnData=PIHscUtil.convertToIntArray((UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]));
		    
			cpTemp = (CIMProperty) outParamsOS400.elementAt(3);
			cvReturnCode = cpTemp.getValue(); 
			vIn = (Vector) cvReturnCode.getValue();		
			UnsignedInt8[] responseData=(UnsignedInt8[]) vIn.toArray(new UnsignedInt8[0]);
		    

		    fOS400=PIConcMaintClientUtil.packageOS400Data(returnCodes,responseCodes,returnData,responseData,null);						
		}
		
		
		//Hypervisor		
		outParamsHyp=new Vector();
		if (3<=Trace.LEVEL)
			Trace.trace("accmhscD", "invoking Hypervisor VaryOff.. ");
		try {
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "VaryOffPowerDomainPlatform", inParamsRPAOS400, outParamsHyp);
		} catch (CIMException e) {
			PIHscClientException hscE=null;
			hscE=PIHscExceptionUtils.convert(e);
			HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
			if(hscE==null)
				hscE=new PIHscClientException("7000","CIMExceptionBundle",e.getID(),null,e);
			throw hscE;				
		}
		// The hypervisor returns three outputs: return codes, response codes and response bytes.
		// The last two are parsed together into one response data vector.
		CIMProperty c = (CIMProperty) outParamsHyp.elementAt(0);
		CIMValue cv = c.getValue(); 
		Vector vIn = (Vector) cv.getValue();	    
		Vector returnCodes=PIHscUtil.uint16VecToIntVec(vIn); 
		
		c = (CIMProperty) outParamsHyp.elementAt(1);
		cv = c.getValue(); 
		vIn = (Vector) cv.getValue();	    
		UnsignedInt16[] responseCodes=(UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]);
			    	    
		c = (CIMProperty) outParamsHyp.elementAt(2);
		cv = c.getValue(); 
		vIn = (Vector) cv.getValue();	    
		UnsignedInt8[] returnData=(UnsignedInt8[]) vIn.toArray(new UnsignedInt8[0]);
		Vector responseData = PIConcMaintClientUtil.parseResponseData(responseCodes,returnData);
	    
		
		// The hypervisor entry is always added last, after any partition entries, with 0 as its
		// first argument.
		fOS400.add(new PIIOOS400RetCodes(0,returnCodes,responseData));
					
		 
		
		// The bean holds the RPA results first and the OS400/hypervisor results second.
		PIIORpaRetCodes[] allOS=(PIIORpaRetCodes[])fRPA.toArray(new PIIORpaRetCodes[0]);
		PIIOOS400RetCodes[] allOSData=(PIIOOS400RetCodes[])fOS400.toArray(new PIIOOS400RetCodes[0]);
		
		PIIOConcMaintDataBean retVal=new PIIOConcMaintDataBean(allOS,allOSData);
		
		Trace.trace("accmhscT","<- PIHSCCECCIMClient.systemLevelDeactivate");
		return retVal;
		    
    }
	
	/**
	    * The system level activation for a power domain.
	    * Execute the hypervisor vary on, invoke a vary on for the OS400 partitions, then send the
	    * RMC drmgr command. If there are no running OS400 partitions, only the hypervisor return
	    * codes are packaged as OS400 data.
	    * 
	    * @param	domainLocCode		domain location code
	    * @param	powerDomain			power domain
	    * @return PIIOConcMaintDataBean The data bean containing an array of PIIORpaRetCodes and an
	    * array of PIIOOS400RetCodes
	    * @throws PIHscClientException		Propagate any CIM exceptions
	    */
   public PIIOConcMaintDataBean systemLevelActivate(String domainLocCode,short powerDomain)throws PIHscClientException {
	    Trace.trace("accmhscT","PIHSCCECCIMClient.systemLevelActivate ->");
		Vector inParamsRPAOS400=new Vector();
		Vector outParams=new Vector();
		ArrayList fOS=null;
		
		
		//Hypervisor
		boolean runOS400=true;
		UnsignedInt16[] uO;
		UnsignedInt8[] uD;
		CIMValue DomainLoc= new CIMValue(domainLocCode);
		CIMProperty DomainLocCode = new CIMProperty("DomainLocCode", DomainLoc);		   			  
		inParamsRPAOS400.addElement(DomainLocCode);
	        
	  	try {
			if (3<=Trace.LEVEL)
				Trace.trace("accmhscD", "invoking Hypervisor VaryOn.. ");
			
			// The order is the reverse of deactivation. If the hypervisor vary-on throws, neither
			// the partition vary-on nor drmgr is run.
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "VaryOnPowerDomainPlatform", inParamsRPAOS400, outParams);
		} catch (CIMException e) {
			PIHscClientException hscE=null;
			hscE=PIHscExceptionUtils.convert(e);
			HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
			if(hscE==null)
				hscE=new PIHscClientException("7000","CIMExceptionBundle",e.getID(),null,e);
			throw hscE;				
		}
	   	CIMProperty cpTemp = (CIMProperty) outParams.elementAt(0);
	   	CIMValue cvReturnCode = cpTemp.getValue(); 
	   	Vector vIn = (Vector) cvReturnCode.getValue();
	   	Vector returnCodes=PIHscUtil.uint16VecToIntVec(vIn); 
	    	
	   	cpTemp = (CIMProperty) outParams.elementAt(1);
	   	cvReturnCode = cpTemp.getValue(); 
	   	vIn = (Vector) cvReturnCode.getValue();
	   	uO=(UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]); 
	   	
	   	cpTemp = (CIMProperty) outParams.elementAt(2);
	   	cvReturnCode = cpTemp.getValue(); 
	   	vIn = (Vector) cvReturnCode.getValue();
	   	uD=(UnsignedInt8[]) vIn.toArray(new UnsignedInt8[0]); 
	   	
	   	Vector responseData=PIConcMaintClientUtil.parseResponseData(uO,uD);
	   	
	   	// These results are held until the partition results are packaged, so the hypervisor entry
	   	// ends up last, as in systemLevelDeactivate.
	   	PIIOOS400RetCodes hCodes=new PIIOOS400RetCodes(0,returnCodes,responseData);
	   	// Reset so the partition outputs begin at index 0 rather than after the three hypervisor
	   	// outputs.
	   	outParams=new Vector();
	    
	   	
	   		   
		//2.vary on
	   	try {
	   		if (3<=Trace.LEVEL)
	   			Trace.trace("accmhscD", "invoking OS400 partition vary on.. ");
	   		
	   		PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "VaryOnPowerDomainPartition", inParamsRPAOS400, outParams);
	   	} catch (CIMException me) {
	   		
	   		PIHscClientException e=null;
	   		e=PIHscExceptionUtils.convert(me);
	   		// As in systemLevelDeactivate, only "3413" means no running OS400 partitions. Any
	   		// other failure is rethrown after the hypervisor has already been varied on.
	   		if(!e.getHscExId().equals("3413"))
	   		{
	   			HSCLogUtils.clientLog(me, HSCLogUtils._CECClassLogInfo);
	   			if(e==null)
	   				e=new PIHscClientException("7000","CIMExceptionBundle",me.getID(),null,me);
	   			throw e;
	   				
	   		}else
	   		{
	   			if (3<=Trace.LEVEL)
	   				Trace.trace("accmhscD", "No running os400 partitions!");
	   			runOS400=false;
	   			fOS=new ArrayList();
	   		}
	   	}
	   	
	   	//OS400 partitions were varied on, collect their results
	   	if(runOS400){
	   		cpTemp = (CIMProperty) outParams.elementAt(0);
	   		cvReturnCode = cpTemp.getValue(); 
	   		vIn = (Vector) cvReturnCode.getValue();
	   		int [] returnCodes2=PIHscUtil.convertToIntArray((UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]));
	   		
	   		cpTemp = (CIMProperty) outParams.elementAt(1);
	   		cvReturnCode = cpTemp.getValue(); 
	   		vIn = (Vector) cvReturnCode.getValue();
	   		int [] responseCodes=PIHscUtil.convertToIntArray((UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]));
		
	   		cpTemp = (CIMProperty) outParams.elementAt(2);
	   		cvReturnCode = cpTemp.getValue(); 
	   		vIn = (Vector) cvReturnCode.getValue();
	   		int [] returnData=PIHscUtil.convertToIntArray((UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]));
	   		
	   		cpTemp = (CIMProperty) outParams.elementAt(3);
	   		cvReturnCode = cpTemp.getValue(); 
	   		vIn = (Vector) cvReturnCode.getValue();		
	   		UnsignedInt8[] responseData2=(UnsignedInt8[]) vIn.toArray(new UnsignedInt8[0]);
		 
	   		fOS=PIConcMaintClientUtil.packageOS400Data(returnCodes2,responseCodes,returnData,responseData2,null);						
	   	}
	   	
	   	// Runs in both branches. fOS is either the packaged partition list or the empty list from
	   	// the "3413" branch.
	   	fOS.add(hCodes);
		if (3<=Trace.LEVEL)
			Trace.trace("accmhscD", "issuing RMC drmgr command");
		
		
	   	// drmgr is sent last, only after both CIM calls have completed without an error other than
	   	// "3413".
	   	ArrayList fRPA = (PIConcMaintClientUtil.sendRpaCommands(domainLocCode, powerDomain, "a",getHostName(), getNameSpace(), this));
	   	PIIORpaRetCodes[] allOS=(PIIORpaRetCodes[])fRPA.toArray(new PIIORpaRetCodes[0]);
	   	PIIOOS400RetCodes[] allOSData=(PIIOOS400RetCodes[])fOS.toArray(new PIIOOS400RetCodes[0]);
	   	
	   	PIIOConcMaintDataBean retVal=new PIIOConcMaintDataBean(allOS,allOSData);
	   	
	    Trace.trace("accmhscT","<- PIHSCCECCIMClient.systemLevelActivate");
	    return retVal;
	}
	   
	/**
	    * Set Service Lock for the specified domain location code.
	    * 
	    * @param	domainLocCode		domain location code
	    * @return   Hashtable containing operation result
	    * @throws PIHscClientException		propagate any CIM exceptions
	    */
	public Hashtable setServiceLock(String domainLocCode) throws PIHscClientException {
		Trace.trace("accmhscT","PIHSCCECCIMClient.setServiceLock ->");
		Hashtable retVal=new Hashtable();
		Vector inParameters=new Vector();		
		Vector outParameters=new Vector();
		
		CIMValue DomainLoc= new CIMValue(domainLocCode);
		CIMProperty DomainLocCode = new CIMProperty("DomainLocCode", DomainLoc);		   			  
		inParameters.addElement(DomainLocCode);
        
		try {
			if (3<=Trace.LEVEL)
				Trace.trace("accmhscD", "Executing provider method.. ");
			
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "SetServiceLock", inParameters, outParameters);
			
			// Outputs are positional: 0 is return codes, 1 is response codes (UnsignedInt16), 2 is
			// response bytes (UnsignedInt8). Only CIMException is caught, so a cast or index
			// failure here propagates unconverted.
			CIMProperty cpTemp = (CIMProperty) outParameters.elementAt(0);
			CIMValue cvReturnCode = cpTemp.getValue(); 
			Vector vIn = (Vector) cvReturnCode.getValue();
			// "ReturnCode" maps to a Vector of ints. "ResponseData" maps to the vector parsed from
			// the codes and bytes together.
			retVal.put("ReturnCode",PIHscUtil.uint16VecToIntVec(vIn));
			
			cpTemp=(CIMProperty) outParameters.elementAt(1);
			cvReturnCode=cpTemp.getValue();
			vIn=(Vector) cvReturnCode.getValue();
			UnsignedInt16[] responseCodes=(UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]);
		    	
			cpTemp=(CIMProperty) outParameters.elementAt(2);
			cvReturnCode=cpTemp.getValue();
			vIn=(Vector) cvReturnCode.getValue();
			UnsignedInt8[] responseData=(UnsignedInt8[]) vIn.toArray(new UnsignedInt8[0]);
			
			retVal.put("ResponseData",PIConcMaintClientUtil.parseResponseData(responseCodes, responseData));
			
		} catch (CIMException e) {
			PIHscClientException hscE=null;
			hscE=PIHscExceptionUtils.convert(e);
			HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
			if(hscE==null)
				hscE=new PIHscClientException("7000","CIMExceptionBundle",e.getID(),null,e);
			throw hscE;				
		}
		
		Trace.trace("accmhscT","<- PIHSCCECCIMClient.setServiceLock");
		    
		return retVal;
	}
	    
	/**
	    * Reset Service Lock for the specified domain location.
	    * 
	    * @param	domainLocCode		domain location
	    * @return Hashtable containing operation result
	    * @throws PIHscClientException		propagate any CIM exceptions
	    */
	    
	public Hashtable resetServiceLock(String domainLocCode) throws PIHscClientException {
		Trace.trace("accmhscT","PIHSCCECCIMClient.resetServiceLock ->");
		Hashtable retVal=new Hashtable();
		Vector inParameters=new Vector();		
		Vector outParameters=new Vector();
		
		CIMValue DomainLoc= new CIMValue(domainLocCode);
		CIMProperty DomainLocCode = new CIMProperty("DomainLocCode", DomainLoc);		   			  
		inParameters.addElement(DomainLocCode);
        
		try {
			if (3<=Trace.LEVEL)
				Trace.trace("accmhscD", "Executing provider method.. ");
			
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "ResetServiceLock", inParameters, outParameters);
			
			// Same output layout and result keys as setServiceLock.
			CIMProperty cpTemp = (CIMProperty) outParameters.elementAt(0);
			CIMValue cvReturnCode = cpTemp.getValue(); 
			Vector vIn = (Vector) cvReturnCode.getValue();
			retVal.put("ReturnCode",PIHscUtil.uint16VecToIntVec(vIn));
			
			cpTemp=(CIMProperty) outParameters.elementAt(1);
			cvReturnCode=cpTemp.getValue();
			vIn=(Vector) cvReturnCode.getValue();
			UnsignedInt16[] responseCodes=(UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]);
		    	
			cpTemp=(CIMProperty) outParameters.elementAt(2);
			cvReturnCode=cpTemp.getValue();
			vIn=(Vector) cvReturnCode.getValue();
			UnsignedInt8[] responseData=(UnsignedInt8[]) vIn.toArray(new UnsignedInt8[0]);
			
			retVal.put("ResponseData",PIConcMaintClientUtil.parseResponseData(responseCodes, responseData));
		} catch (CIMException e) {
			PIHscClientException hscE=null;
			hscE=PIHscExceptionUtils.convert(e);
			HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
			if(hscE==null)
				hscE=new PIHscClientException("7000","CIMExceptionBundle",e.getID(),null,e);
			throw hscE;				
		}
		
		Trace.trace("accmhscT","<- PIHSCCECCIMClient.resetServiceLock");
		    
		return retVal;
	}
	       	    
	/**
	    * FruLevelDeactivate for the specified domain location.
	    * 
	    * @param	domainLocCode		domain location
	    * @return Hashtable containing results from this
	    * call
	    * @throws PIHscClientException propagate any CIM exceptions
	    */
	public Hashtable fruLevelDeactivate(String domainLocCode)throws PIHscClientException {
		Trace.trace("accmhscT","PIHSCCECCIMClient.fruLevelDeactivate ->");
		Hashtable retVal=new Hashtable();
		Vector inParameters=new Vector();		
		Vector outParameters=new Vector();
		
		CIMValue DomainLoc= new CIMValue(domainLocCode);
		CIMProperty DomainLocCode = new CIMProperty("DomainLocCode", DomainLoc);		   			  
		inParameters.addElement(DomainLocCode);
        
		try {
			if (3<=Trace.LEVEL)
				Trace.trace("accmhscD", "Executing provider method.. ");
			
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "FruLevelDeactivate", inParameters, outParameters);
		
			// Same output layout and result keys as setServiceLock.
			CIMProperty cpTemp = (CIMProperty) outParameters.elementAt(0);
			CIMValue cvReturnCode = cpTemp.getValue(); 
			Vector vIn = (Vector) cvReturnCode.getValue();
			retVal.put("ReturnCode",PIHscUtil.uint16VecToIntVec(vIn));
			
			cpTemp=(CIMProperty) outParameters.elementAt(1);
			cvReturnCode=cpTemp.getValue();
			vIn=(Vector) cvReturnCode.getValue();
			UnsignedInt16[] responseCodes=(UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]);
		    	
			cpTemp=(CIMProperty) outParameters.elementAt(2);
			cvReturnCode=cpTemp.getValue();
			vIn=(Vector) cvReturnCode.getValue();
			UnsignedInt8[] responseData=(UnsignedInt8[]) vIn.toArray(new UnsignedInt8[0]);
			
			retVal.put("ResponseData",PIConcMaintClientUtil.parseResponseData(responseCodes, responseData));
		} catch (CIMException e) {
			PIHscClientException hscE=null;
			hscE=PIHscExceptionUtils.convert(e);
			HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
			if(hscE==null)
				hscE=new PIHscClientException("7000","CIMExceptionBundle",e.getID(),null,e);
			throw hscE;				
		}
		
		Trace.trace("accmhscT","<- PIHSCCECCIMClient.fruLevelDeactivate");
		    
		return retVal;
	}
	    
	/**
	    * FruLevelActivate for the specified domain location.
	    * 
	    * @param	domainLocCode		domain location
	    * @return Hashtable containing results from this
	    * call
	    * @throws PIHscClientException		propagate CIM exception
	    */
	public Hashtable fruLevelActivate(String domainLocCode) throws PIHscClientException {
		Trace.trace("accmhscT","PIHSCCECCIMClient.fruLevelActivate ->");
		Hashtable retVal=new Hashtable();
		Vector inParameters=new Vector();		
		Vector outParameters=new Vector();
		
		CIMValue DomainLoc= new CIMValue(domainLocCode);
		CIMProperty DomainLocCode = new CIMProperty("DomainLocCode", DomainLoc);		   			  
		inParameters.addElement(DomainLocCode);
        
		try {
			if (3<=Trace.LEVEL)
				Trace.trace("accmhscD", "Executing provider method.. ");
			
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "FruLevelActivate", inParameters, outParameters);
			// Same output layout and result keys as setServiceLock.
			CIMProperty cpTemp = (CIMProperty) outParameters.elementAt(0);
			CIMValue cvReturnCode = cpTemp.getValue(); 
			Vector vIn = (Vector) cvReturnCode.getValue();
			retVal.put("ReturnCode",PIHscUtil.uint16VecToIntVec(vIn));
			
			cpTemp=(CIMProperty) outParameters.elementAt(1);
			cvReturnCode=cpTemp.getValue();
			vIn=(Vector) cvReturnCode.getValue();
			UnsignedInt16[] responseCodes=(UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]);
		    	
			cpTemp=(CIMProperty) outParameters.elementAt(2);
			cvReturnCode=cpTemp.getValue();
			vIn=(Vector) cvReturnCode.getValue();
			UnsignedInt8[] responseData=(UnsignedInt8[]) vIn.toArray(new UnsignedInt8[0]);
			
			retVal.put("ResponseData",PIConcMaintClientUtil.parseResponseData(responseCodes, responseData));
		} catch (CIMException e) {
			PIHscClientException hscE=null;
			hscE=PIHscExceptionUtils.convert(e);
			HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
			if(hscE==null)
				hscE=new PIHscClientException("7000","CIMExceptionBundle",e.getID(),null,e);
			throw hscE;				
		}
		
		Trace.trace("accmhscT","<- PIHSCCECCIMClient.fruLevelActivate");
		    
		return retVal;
	}

	
	/**
	    * Returns PIVirtualOptiDataBeans based on optional collection ID's
	    * @param collIDs, if null or empty all collections will be returned
	    * @return Enumeration of PIVirtualOptiDataBeans, or null if the collections could not be read
	    */
	 public Enumeration getVirtualOptiDataBean(String[] collIDs) {		
		Vector retList = new Vector();
		CIMInstance collectionInstance=null;
		
		Enumeration collectionEnum=null;
		try{
			collectionEnum=PIHscUtil.getCIMAssociationInst(mHostName,mObjectPath,"IBMHSC_CompSysVirtOpti",
																 "IBMHSC_VirtualOptiConnect",
																 "Antecedent", 
																 "Dependent",
																 true,
																 true,null);	
		}catch(CIMException me){
			// a failed lookup is reported as no collections
		}
		// null is returned only when the association lookup failed or gave nothing. An empty
		// enumeration means collections exist but none matched the filter.
		if(collectionEnum==null)
			return null;
		while(collectionEnum.hasMoreElements()) {
			collectionInstance=(CIMInstance)collectionEnum.nextElement();
			boolean get=false;
			
			// A null or empty filter selects every collection.
			if(collIDs==null || collIDs.length<=0)
				get=true;
			
			// CollectionID must parse as a short. Otherwise a NumberFormatException escapes,
			// because this method catches only CIMException.
			String collectionID=(String)collectionInstance.getProperty("CollectionID").getValue().getValue();
			for(int j=0;collIDs!=null && j<collIDs.length;j++){
				// The decoded value is narrowed to short, so only its low 16 bits are compared.
				// For example, a decoded 65537 matches collection 1.
				if((short)PISystemConfigurationCreate.decodeStrValue(collIDs[j])==Short.parseShort(collectionID)){
					get=true;
					break;
				}
			}
			
			if(get){
				PIVirtualOptiDataBean virtualOptiDataBean=null;
				// The member lookup is keyed by this collection's key values. The namespace is set
				// explicitly so it uses the client's namespace.
				CIMObjectPath path=new CIMObjectPath("IBMHSC_VirtualOptiConnect",collectionInstance.getKeyValuePairs());
				path.setNameSpace(getNameSpace());
				Enumeration partEnum=null;
				try{
					partEnum=PIHscUtil.getCIMAssociationInst(mHostName,path,"IBMHSC_LparInVirtOpti",
																	"IBMHSC_Partition",
																	"Collection",
																	"Member", 
																	true,
																	true,null);	
				}catch(CIMException ex){
					// a failed lookup leaves the pool without partitions
				}
				
				// The bean is built even when the member lookup failed. Such a pool is returned
				// with its ID but no partition IDs or names.
				virtualOptiDataBean=new PIVirtualOptiDataBean();
				
				virtualOptiDataBean.setPoolID(collectionID);
				
				if(partEnum!=null){
					CIMInstance partInstance=null;
					ArrayList partIDs=new ArrayList();
					ArrayList partNames=new ArrayList();
					while(partEnum.hasMoreElements()){
						partInstance=(CIMInstance)partEnum.nextElement();
						// the partition ID is the part of the name before the '*'
						String fullPartID=(String)partInstance.getProperty("Name").getValue().getValue();
						// Name must contain '*'. For example, "5*x" gives "5". Without a '*',
						// indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
						String partId=fullPartID.substring(0,fullPartID.indexOf('*'));
						partIDs.add(partId);
						partNames.add((String)partInstance.getProperty("UserDefinedName").getValue().getValue());
					}
					
					virtualOptiDataBean.setLparIDs((String[])partIDs.toArray(new String[partIDs.size()]));
					// Names are stored in the same order as the IDs, so index i of both arrays
					// describes the same partition.
					virtualOptiDataBean.m_lparNames = (String[]) partNames.toArray(new String[partNames.size()]);
				}
				
				retList.add(virtualOptiDataBean);
			}
	   }
		
		return retList.elements(); 
    }

	 /**
	  * Will return an enumeration for Virtual optimization data beans based on the CollectionIDs
	  * provided via the filter param, as well as the lparData, assuming they
	  * need to be mapped
	  * @param collIDs should contain a list of CollectionIDs, for which to filter, if null or 
	  * empty, then all available will be returned
	  * @param lparVect a vector of PIHSCLPARClients
	  * @return Enumeration of PIVirtualOptiDataBeans
	  * @throws PIHscClientException
	  */
	public Enumeration getVirtualOptiDataBean(String[] collIDs, 
	                                          Vector lparVect) 
	                       throws PIHscClientException {
		Vector retList = new Vector();
		
		// lparVect must not be null. Each element must be a PIHSCLPARClient or the cast below
		// fails.
		HashMap coll2IDs=new HashMap(lparVect.size());
		HashMap coll2Names=new HashMap(lparVect.size());
		UnsignedInt8 opcon=null;
		ArrayList newIDs=null;
		ArrayList newNames=null;
		PILPARDataBean lpardata=null;
		Enumeration lparEnum=lparVect.elements(); 
		while(lparEnum.hasMoreElements()){
			lpardata=((PIHSCLPARClient)lparEnum.nextElement()).getLPARDataBean();
			opcon = lpardata.getVirtualOptiConnect();
			// partition without a virtual OptiConnect collection
			if(opcon==null) continue;
			
			// The same null-or-empty rule as the other overload: no filter keeps every partition
			// that has a collection.
			if (collIDs != null && collIDs.length > 0) {
				boolean found = false;
				for (int j = 0; j < collIDs.length; j++) {
					// Compared as a full long, without the short narrowing used by the other
					// overload.
					if (PISystemConfigurationCreate.decodeStrValue(collIDs[j]) == opcon.longValue()) {
						found = true;
						break;
					}
				}
				if (!found) 
					continue;
			}
			
			// Partitions are grouped by their UnsignedInt8 collection value used as the map key.
			// Both maps always receive the same keys.
			newIDs=(ArrayList)coll2IDs.get(opcon);
			newNames=(ArrayList)coll2Names.get(opcon);
		
			// Both lists are created together and appended together, which keeps IDs and names
			// parallel by index.
			if(newIDs==null){
				newIDs=new ArrayList();
				newNames=new ArrayList();
			}
			newIDs.add(lpardata.getLparID().toString());
			newNames.add(lpardata.getUserDefinedName());

			// The put is needed for a newly created list. For an existing one it stores the same
			// list again.
			coll2IDs.put(opcon,newIDs);
			coll2Names.put(opcon,newNames);
		}
    	
		PIVirtualOptiDataBean optiBean=null;
		Iterator collIds=null;
		// Pools come out in HashMap iteration order, not input order. Only collections with at
		// least one partition produce a bean, so a filtered ID with no members is absent.
		for(collIds=coll2IDs.keySet().iterator();collIds.hasNext();){
			optiBean= new PIVirtualOptiDataBean();
			UnsignedInt8 coll=(UnsignedInt8)collIds.next();
			ArrayList colLpars=(ArrayList)coll2IDs.get(coll);
			ArrayList colNames=(ArrayList)coll2Names.get(coll);
			// The pool ID is the collection's string form, whereas the other overload uses the
			// CollectionID property as read.
			optiBean.setPoolID(coll.toString());
			optiBean.setLparIDs(((String[])colLpars.toArray(new String[colLpars.size()])));
			optiBean.m_lparNames=(((String[])colNames.toArray(new String[colNames.size()])));
    	
			retList.add(optiBean);
		}
		return retList.elements();
	}
}
