package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIIODrawerConfigIdDataBean;
import com.ibm.hsc.client.SRCEntry;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Each public operation calls a CIM method on mObjectPath at mHostName through
 * PIHscUtil.invokeCIMMethod and rethrows CIMException as PIHscClientException.
 */
public class PIHSCCECCIMClient extends HSCCIMClient implements PIHSCCECClient
{    
	/*
	 * Helper method to convert LPAR names to LPAR IDs.
	 */
	private String[] convertLparNamesToIds(String[] lparNames) 
	throws CIMException, PIHscClientException
	{
		String name = null;
        CIMObjectPath opNew = null;
        Enumeration eLpars = null;
        String hostName = getHostName();
		eLpars = getPartitionObjectPaths();
		// Result entries line up with lparNames by index. A name that matches no partition leaves
		// null, and when several partitions share a name the last one enumerated wins. An empty
		// input still enumerates every partition and returns an empty array.
		String[] tempNames = new String[lparNames.length];
        while (eLpars.hasMoreElements())
        {
           opNew = (CIMObjectPath)eLpars.nextElement();
           
           for (int i=0 ; i<lparNames.length ; i++){
               name = (String) PIHscUtil.getCIMAttribute(hostName,opNew,"UserDefinedName").getValue();
               if (lparNames[i].equals(name)){
               	String names = (String) PIHscUtil.getCIMAttribute(hostName,opNew,"Name").getValue();
               	// the LPAR id is the first '*'-separated token of the Name attribute
               	StringTokenizer strTkn = new StringTokenizer(names, "*");
               	if (strTkn.hasMoreTokens()){
               		tempNames[i] = strTkn.nextToken();
               	}
               }
           }
        }
        return tempNames;
		
	}
	
	
	
    /**
     * Reverse of the name-to-id lookup: the id is the first '*'-separated token of each
     * partition's Name. Results line up with lparIds by index, with null where no partition
     * matches.
     */
    private String[] convertLparIdsToNames(String[] lparIds) 
    throws CIMException, PIHscClientException
    {
    	String name = null;
        String lparId = null;
        CIMObjectPath opNew = null;
        Enumeration eLpars = null; 
        String hostName = getHostName();
        eLpars = getPartitionObjectPaths();
        String[] tempNames = new String[lparIds.length];
	    while (eLpars.hasMoreElements())
        {
	    	opNew = (CIMObjectPath)eLpars.nextElement();
	    	for (int i=0; i<lparIds.length ; i++){
	    		name = (String) PIHscUtil.getCIMAttribute(hostName,opNew,"Name").getValue();
           		StringTokenizer strTkn = new StringTokenizer(name, "*");
           		if (strTkn.hasMoreTokens()){
	    			lparId = strTkn.nextToken();   			
	    		}
           		if (lparIds[i].equals(lparId)){
           			tempNames[i] = (String) PIHscUtil.getCIMAttribute(hostName,opNew,"UserDefinedName").getValue();                   	
           		}           	
	    	}	
        }
        return tempNames;
    }
	
	   public void saveSystemCredential(String userName, String password) throws PIHscClientException {
			Vector paramsIn     = new Vector();
			Vector paramsOut    = new Vector();
	  
			try {
				System.out.println("Calling CIM Method to perform saveSystemCredential");
				// Parameter names must match those the CIM method expects.
				paramsIn.add(new CIMProperty("userID", new CIMValue(userName)));
				paramsIn.add(new CIMProperty("password", new CIMValue(password)));
			    PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,"SaveSystemCredential", paramsIn, paramsOut);
			   
		} catch (CIMException e) {
				// convert returns null when the CIM error has no mapped message. The fallback
				// message 7000 keeps the CIM id and the original exception as cause.
				PIHscClientException pihsce = PIHscExceptionUtils.convert(e);
				if(pihsce == null)
					pihsce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
				pihsce.printStackTrace();
				throw pihsce;
		}
	}
	   public String[] getSystemCredential() throws PIHscClientException {
			Vector paramsIn     = new Vector();
			Vector paramsOut    = new Vector();
			String credential[]= new String[2];
	  
			try {
				System.out.println("Calling CIM Method to perform saveSystemCredential");
				PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,"GetSystemCredential", paramsIn, paramsOut);
			    // The first output is stored at index 0 and the second at index 1; both must be
			    // CIMProperties. A cast or index failure here is not converted to
			    // PIHscClientException.
			    credential[0]=(String) ((CIMProperty)(paramsOut.elementAt(0))).getValue().getValue();
			    credential[1]=(String) ((CIMProperty)(paramsOut.elementAt(1))).getValue().getValue();
				return credential;		
			   
		} catch (CIMException e) {
				PIHscClientException pihsce = PIHscExceptionUtils.convert(e);
				if(pihsce == null)
					pihsce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
				pihsce.printStackTrace();
				throw pihsce;
		}
	}
	   public String getProcessorFeatureCode()throws PIHscClientException {
		   Vector paramsIn     = new Vector();
			Vector paramsOut    = new Vector();
			String code = "";  		  
			try {
				System.out.println("Calling CIM Method to perform GetProcessorFeatureCode");
				PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,"GetProcessorFeatureCode", paramsIn, paramsOut);
			   
			    // The code is the first output parameter, which must be a CIMProperty.
			    code = (String) ((CIMProperty)(paramsOut.elementAt(0))).getValue().getValue();
			    return code;			   
		} catch (CIMException e) {
				PIHscClientException pihsce = PIHscExceptionUtils.convert(e);
				if(pihsce == null)
					pihsce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
				pihsce.printStackTrace();
				throw pihsce;
		}
		
	}
	   
	   public PIIODrawerConfigIdDataBean[] getIoDrawerConfigIdAndMtms(String[] attributes) throws PIHscClientException{
		   // Only fields whose names appear in attributes are filled; unknown names are ignored
		   // and unrequested fields keep the bean's defaults. The set is sized at twice the input
		   // length so it does not rehash while being filled.
		   HashSet attSet = new HashSet(attributes.length*2);
		   for(int i=0;i<attributes.length;i++) {
			   attSet.add(attributes[i]);
		   }
		    Vector paramsIn    = new Vector();
			Vector paramsOut    = new Vector();
			Hashtable propsHold = new Hashtable();
		    UnsignedInt16 version = null;
			Vector configId=null; Vector rackAddress=null; Vector rackUnit=null;Vector drawerType=null;
			Vector drawerModel=null; Vector unitStatuses=null;Vector platId=null;
			Vector serialNums=null;Vector locCodes=null;
			int invokeMode=0;  
			try {				
				PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,"GetIoDrawerConfigIdAndMtms", paramsIn, paramsOut);				
				 // Output parameters arrive either as bare CIMValues or wrapped in CIMProperties.
				 // The type of the first element decides how all ten are unwrapped.
				 if (paramsOut.elementAt(0) instanceof CIMValue){
						invokeMode = 1;
					}	
				    // output parameters come back either as plain CIMValues or wrapped in CIMProperties
					if(invokeMode!=0)  {
						
						// Outputs are read by position, 0 through 9: version, config id, rack
						// address, rack unit, drawer type, drawer model, unit status, plant id,
						// serial number and location code.
						version = (UnsignedInt16) ((CIMValue)(paramsOut.elementAt(0))).getValue();
					    configId = (Vector)((CIMValue)(paramsOut.elementAt(1))).getValue();
					    rackAddress = (Vector)((CIMValue)(paramsOut.elementAt(2))).getValue();
					    rackUnit = (Vector)((CIMValue)(paramsOut.elementAt(3))).getValue();
					    drawerType = (Vector)((CIMValue)(paramsOut.elementAt(4))).getValue();
					    drawerModel = (Vector)((CIMValue)(paramsOut.elementAt(5))).getValue();
					    unitStatuses = (Vector)((CIMValue)(paramsOut.elementAt(6))).getValue();
					    platId = (Vector)((CIMValue)(paramsOut.elementAt(7))).getValue();
					    serialNums = (Vector)((CIMValue)(paramsOut.elementAt(8))).getValue();
					    locCodes = (Vector)((CIMValue)(paramsOut.elementAt(9))).getValue();
					    				       
						
					} else{
						version = (UnsignedInt16) ((CIMProperty)(paramsOut.elementAt(0))).getValue().getValue();
					    configId = (Vector)((CIMProperty)(paramsOut.elementAt(1))).getValue().getValue();
					    rackAddress = (Vector)((CIMProperty)(paramsOut.elementAt(2))).getValue().getValue();
					    rackUnit = (Vector)((CIMProperty)(paramsOut.elementAt(3))).getValue().getValue();
					    drawerType = (Vector)((CIMProperty)(paramsOut.elementAt(4))).getValue().getValue();
					    drawerModel = (Vector)((CIMProperty)(paramsOut.elementAt(5))).getValue().getValue();
					    unitStatuses = (Vector)((CIMProperty)(paramsOut.elementAt(6))).getValue().getValue();
					    platId = (Vector)((CIMProperty)(paramsOut.elementAt(7))).getValue().getValue();
					    serialNums = (Vector)((CIMProperty)(paramsOut.elementAt(8))).getValue().getValue();
					    locCodes = (Vector)((CIMProperty)(paramsOut.elementAt(9))).getValue().getValue(); 
					}
				   // The bean count comes from the config id list alone. The other lists are read
				   // at the same index, so they must be at least as long as it, index i describing
				   // the same drawer in every list.
				   int resultSize=configId.size();
				    PIIODrawerConfigIdDataBean [] retnValue=new PIIODrawerConfigIdDataBean[resultSize];
				    for (int i=0;i<retnValue.length;i++){
				    	retnValue[i]=new PIIODrawerConfigIdDataBean();
				    }	if(attSet.contains("version")) {
				    for (int i=0;i<retnValue.length;i++){
				    	retnValue[i].m_version=version;
				    }}	if(attSet.contains("config_id")) {
				    for (int i=0;i<retnValue.length;i++){
				    	retnValue[i].m_configId=(UnsignedInt16)configId.elementAt(i);
				    }} if(attSet.contains("rack_address")) {
				    for (int i=0;i<retnValue.length;i++){
				    	retnValue[i].m_rackAddress=(UnsignedInt16)rackAddress.elementAt(i);
				    }} if(attSet.contains("rack_unit")) {
				    for (int i=0;i<retnValue.length;i++){
				    	retnValue[i].m_rackUnit=(UnsignedInt16)rackUnit.elementAt(i);
				    }}if(attSet.contains("drawer_type")) {
				    for (int i=0;i<retnValue.length;i++){
				    	retnValue[i].m_drawerType=(String)drawerType.elementAt(i);
				    }} if(attSet.contains("drawer_model")) {
				    for (int i=0;i<retnValue.length;i++){
				    	retnValue[i].m_drawerModel=(String)drawerModel.elementAt(i);
				    }} if(attSet.contains("unit_status")) {
				    for (int i=0;i<retnValue.length;i++){
				    	retnValue[i].m_unitStatus=(UnsignedInt8)unitStatuses.elementAt(i);
				    }}if(attSet.contains("plant_id")) {
				    for (int i=0;i<retnValue.length;i++){
				    	retnValue[i].m_plantId=(String)platId.elementAt(i);
				    }}if(attSet.contains("drawer_serial_num")) {
				    for (int i=0;i<retnValue.length;i++){
				    	retnValue[i].m_drawerSerialNum=(String)serialNums.elementAt(i);
				    }}if(attSet.contains("loaction_code")) {
				    for (int i=0;i<retnValue.length;i++){
				    	retnValue[i].m_loaction_code=(String)locCodes.elementAt(i);
				    }}
				    return retnValue;
				   } catch (CIMException e) {
						PIHscClientException pihsce = PIHscExceptionUtils.convert(e);
						if(pihsce == null)
							pihsce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
						throw pihsce;
				}	  
	   }

	   public void setIoDrawerConfifId(int configId, String locationCode) throws PIHscClientException {
			Vector paramsIn     = new Vector();
			Vector paramsOut    = new Vector();
	  
			try {
				System.out.println("Calling CIM Method to perform setIoDrawerConfifId");
				// Sent as an unsigned 16-bit value, so configId must be 0 through 65535.
				paramsIn.addElement(new CIMProperty("ConfigId", new CIMValue(new UnsignedInt16(configId))));
				paramsIn.addElement(new CIMProperty("LocationCode", new CIMValue(locationCode)));
			    PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,"SetIoDrawerConfigId", paramsIn, paramsOut);
			   
		} catch (CIMException e) {
				PIHscClientException pihsce = PIHscExceptionUtils.convert(e);
				if(pihsce == null)
					pihsce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
				throw pihsce;
		}
	}

	   public void setIoDrawerMtms(String drawerType, String drawerModel, String serialNumber, String locationCode) throws PIHscClientException {
			Vector paramsIn     = new Vector();
			Vector paramsOut    = new Vector();
	  
			try {
				System.out.println("Calling CIM Method to perform setIoDrawerConfifId");
				paramsIn.addElement(new CIMProperty("IoDrawerType", new CIMValue(drawerType)));
				paramsIn.addElement(new CIMProperty("IoDrawerModel", new CIMValue(drawerModel)));
				paramsIn.addElement(new CIMProperty("IoDrawerSerialNumber", new CIMValue(serialNumber)));
				paramsIn.addElement(new CIMProperty("LocationCode", new CIMValue(locationCode)));
			    PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,"SetIoDrawerMtms", paramsIn, paramsOut);
			   
		} catch (CIMException e) {
				PIHscClientException pihsce = PIHscExceptionUtils.convert(e);
				if(pihsce == null)
					pihsce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
				throw pihsce;
		}
	}

	   public void setCECConfigId(long cecConfigId) throws PIHscClientException {
			Vector paramsIn     = new Vector();
			Vector paramsOut    = new Vector();
	  
			try {
				System.out.println("Calling CIM Method to perform setCECConfifId");
				// Sent as an unsigned 32-bit value, so cecConfigId must be 0 through 4294967295; a
				// long is needed to carry the upper half of that range.
				paramsIn.addElement(new CIMProperty("CecConfigId", new CIMValue(new UnsignedInt32(cecConfigId))));
			    PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,"SetCecConfigId", paramsIn, paramsOut);
			   
		} catch (CIMException e) {
				PIHscClientException pihsce = PIHscExceptionUtils.convert(e);
				if(pihsce == null)
					pihsce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
				throw pihsce;
		}
	}

	   public long getCECConfigId() throws PIHscClientException {
			Vector paramsIn     = new Vector();
			Vector paramsOut    = new Vector();
			int invokeMode=0;
	  
			try {
				System.out.println("Calling CIM Method to perform getCECConfifId");
			    PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,"GetCecConfigId", paramsIn, paramsOut);
				// As with the drawer query, the output may be a bare CIMValue or a CIMProperty.
				if (paramsOut.elementAt(0) instanceof CIMValue){
					invokeMode = 1;
				}
				UnsignedInt32 cecConfigId;
				if(invokeMode!=0) {
					cecConfigId = (UnsignedInt32) ((CIMValue)(paramsOut.elementAt(0))).getValue();
				} else {
					cecConfigId = (UnsignedInt32) ((CIMProperty)(paramsOut.elementAt(0))).getValue().getValue();
				}
				// Returned as long because an unsigned 32-bit id can exceed int, e.g. 4294967295.
				return cecConfigId.longValue();
			   
		} catch (CIMException e) {
				PIHscClientException pihsce = PIHscExceptionUtils.convert(e);
				if(pihsce == null)
					pihsce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
				throw pihsce;
		}
	}

	    public SRCEntry getCurrentSRCInfo()throws PIHscClientException{
	    	SRCEntry details = null;
	        Vector paramsIn = new Vector();
	        Vector paramsOut = new Vector();	        
			try 	{                
				// Asks the CIM method to parse option data into the returned entry.
				paramsIn.add(new CIMProperty("parseOptionData",new CIMValue(new Boolean(true))));
				PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,"GetCurrentCECSrc",paramsIn,paramsOut);
				

				// Output 0 is the SRC text and output 1 the MPN, both wrapped in CIMProperties.
				String src = (String)((CIMProperty)paramsOut.elementAt(0)).getValue().getValue();
				String mpn=(String)((CIMProperty)paramsOut.elementAt(1)).getValue().getValue();
				details=new SRCEntry(src,mpn);
			} catch(CIMException ex) {				
				PIHscClientException pihsce = PIHscExceptionUtils.convert(ex);
			
				if(pihsce == null)
					throw new PIHscClientException("7000", "CIMExceptionBundle", ex.getID(), null, ex);
					// Message 2527 yields an empty SRCEntry instead of an exception; every other
					// converted message is rethrown.
					if("2527".equals(pihsce.getMsgId())){ 
						details=new SRCEntry();
					}
					else
						throw pihsce;
					}        
			
		return details;
			}
	    
	    
	  
	    /**
	     * get Multiple SRCs information
	     */
	    public Vector getMultipleSRCInfo(long srcNdx,int count)throws PIHscClientException{
	    	Iterator  iterSRC=null,iterMPN=null;
	    	boolean isCurrent=false;
	        Vector paramsIn = new Vector();
	        Vector paramsOut = new Vector();
	        Vector retval=new Vector();
	       	        
			try 	{          
				// A count of zero or less returns an empty vector without any CIM call.
				if(count>0){ 
					// Starting at index 0, the current SRC is fetched first. When it reports
					// isBlankSRC it takes one of the requested slots; for example count 3 then
					// asks GetPlatformSRCs for only 2.
					if(srcNdx==0){
						SRCEntry temp=getCurrentSRCInfo();
						if(temp.isBlankSRC()){
							isCurrent=true;
							retval.add(temp);	
							count--;
						}
					
					}
					if(count>=1){
				// Index and count go out as 16-bit unsigned values, so both must be 0 through
				// 65535.
				paramsIn.add(new CIMProperty("srcNdx",new CIMValue(new UnsignedInt16((int)srcNdx))));
				 paramsIn.add(new CIMProperty("count",new CIMValue(new UnsignedInt16(count))));
				 paramsIn.add(new CIMProperty("srcType",new CIMValue(new UnsignedInt8((short)1))));
				 paramsIn.add(new CIMProperty("parseOptionData",new CIMValue(new Boolean(true))));

				PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,"GetPlatformSRCs",paramsIn,paramsOut);
				Vector src=(Vector)((CIMProperty)paramsOut.elementAt(0)).getValue().getValue();
				Vector mpn=(Vector)((CIMProperty)paramsOut.elementAt(1)).getValue().getValue();
				if(src!=null&&mpn!=null){
					iterSRC=src.iterator();
					iterMPN=mpn.iterator();
					while(iterSRC.hasNext()&&iterMPN.hasNext()){ 
							// The third SRCEntry argument is 1 only when the current entry was
							// added above. Pairing stops at the shorter of the SRC and MPN lists.
							retval.add(new SRCEntry((String)iterSRC.next(),(String)iterMPN.next(),isCurrent?1:0));
					}}
					}
					iterSRC=iterMPN=null;
					} 
			} catch(CIMException ex) {				
				PIHscClientException pihsce = PIHscExceptionUtils.convert(ex);
			
				if(pihsce == null)
					throw new PIHscClientException("7000", "CIMExceptionBundle", ex.getID(), null, ex);
					// Message 2527 is not treated as an error. Entries already collected are kept,
					// and a single empty SRCEntry is added only when nothing was collected.
					if("2527".equals(pihsce.getMsgId())){ 
						if(retval.size()==0) retval.add(new SRCEntry());
					}
					else{ 
						throw pihsce;}
					}        
			
		return retval;
			}
	    
	    	    
	 /**
	      * Profile DATA OPERATIONS
	      * @param opType operation type
	      * @exception PIHscClientException
	      */

    	    public void profileDataOps( short opType, Vector fileName)    
    	    throws PIHscClientException{

    	        Vector     paramsIn     = new Vector();
    	        Vector     paramsOut    = new Vector();     
    	        try{ 
    	            System.out.println("Calling CIM Method profileDataOps() to perform profile data operation");
    	            System.out.println("operation type = "+opType);
    	            System.out.println("filenames  = "+fileName);
    	          
    	            // opType is sent as an unsigned 8-bit value, so it must be 0 through 255.
    	            paramsIn.addElement(new CIMProperty("OpType",new CIMValue(new UnsignedInt8(opType))));
    	            paramsIn.addElement(new CIMProperty("FileNames",new CIMValue(fileName,new CIMDataType(29))));
    	

    	            PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,"ProfileDataOps", paramsIn ,paramsOut);            
    	        }catch(CIMException e){
    	            PIHscClientException pihsce = PIHscExceptionUtils.convert(e);
    	            if(pihsce == null)
    	                pihsce = new PIHscClientException("7000","CIMExceptionBundle",e.getID(), null, e);
    	            pihsce.printStackTrace();
    	            throw pihsce ;
    	        }

    	    }
    	    
    	    /**
    	     * Gets CEC Time
    	     * @throws PIHscClientException
    	     */
    	     private UnsignedInt64 getCecTime()   throws PIHscClientException {
    	    	 Vector paramsIn  = new Vector();
    	 		 Vector paramsOut = new Vector();
    	 		 UnsignedInt64  result=null;
    	 	   
    	 		 try
    	 		 {		 			 		    
    	 		       // Any failure, not only a CIMException, is swallowed, and the method then
    	 		       // returns null. Callers must check for null rather than rely on the
    	 		       // declared exception.
    	 		       PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,"GetCecTime",paramsIn,paramsOut);
    	 		       
    	 		       CIMValue retval = null;
    	 		       // The output may be a bare CIMValue or wrapped in a CIMProperty.
    	 		       if (paramsOut.elementAt(0) instanceof CIMValue){
    	 		           retval = (CIMValue)paramsOut.elementAt(0);
    	 		       } else {
    	 		           retval = ((CIMProperty)paramsOut.elementAt(0)).getValue();
    	 		       }
    	 		       // A missing value also leaves the result null.
    	 		       if (retval != null){
    	 		    	  result = (UnsignedInt64)retval.getValue();
    	 		       }

    	    	 	}
    	 		 	catch (Throwable e) {
    	 			System.out.println("error calling getCecTime");
    	 		 	}
    	 	      
    	 		 return result;
    	    }

    	     
    	    /**
    	     * Sets the CEC time
    	     * @param cecTime
    	     * @throws PIHscClientException
    	     */
    	    private void setCecTime(UnsignedInt64 cecTime) 
    	    throws PIHscClientException {
    	        Vector paramsIn = new Vector();
    	        Vector paramsOut = new Vector();
    	       

    	        try {
    	        	CIMValue argValue = new CIMValue(cecTime,new CIMDataType(7));
    	            // setElementAt only replaces an existing slot, so the vector must be sized to
    	            // 1 first, or the call throws ArrayIndexOutOfBoundsException.
    	            paramsIn.setSize(1);
    	            paramsIn.setElementAt(new CIMProperty("CecTime", argValue),0);
    	            jdebug(".setCecTime -> invokeCIMMethod "+cecTime);
    	         
    	            PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,"SetCecTime",paramsIn,paramsOut);
    	        } catch(CIMException ex) {
    	            PIHscClientException pihsce = PIHscExceptionUtils.convert(ex);
    	            if (pihsce == null)
    	                pihsce = new PIHscClientException("7000","CIMExceptionBundle",ex.getID(), null, ex);
    	            throw pihsce;
    	        } 
    	    }

    	    public void recoverMemResources(Vector partArr) throws PIHscClientException{
    	        Vector     paramsIn    =  new Vector(); 
    	        Vector     paramsOut    = new Vector();
    	         int successCount=0;
    	        try{ 
    	            System.out.println("Calling CIM Method to perform recoverMemResources");
    	            // no partitions given: recover memory for all partitions
    	            if (partArr==null || partArr.size()==0){
    	            	Vector PartitionNames=getPartitionNames();
    	            	String[] partNames=null;
    	            	partArr=new Vector();
    	            	for(int i=0;i<PartitionNames.size();i++){
    	            		partNames=(String[])PartitionNames.get(i);
    	            		partArr.add(partNames[0]);
    	            	}
    	            }
    	            paramsIn.addElement(new CIMProperty("PartitionNames",new CIMValue(partArr,new CIMDataType(29))));
    	            System.out.println( "The hostname is :" + mHostName);
    	            System.out.println( "The object path is :" + mObjectPath);
    	            System.out.println("The method name called is :" +"memRecovery");
    	            PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,"memRecovery", paramsIn ,paramsOut);            
    	    		 // The size of the first output list is taken as the number of partitions
    	    		 // recovered.
    	    		 successCount = ((Vector)((CIMProperty)(paramsOut.elementAt(0))).getValue().getValue()).size();
    	    
    	     	   				
    	    		 System.out.println("The successCount is :"+successCount );

    	    		 // A partial recovery throws message 2963 with the recovered count as its
    	    		 // argument; for example 3 requested and 2 recovered gives "2". This exception
    	    		 // is not a CIMException, so it passes the catch below unchanged.
    	    		 if(partArr.size() !=successCount ){
    	    			 System.out.println("Throwing an exception");
    	    			 throw new PIHscClientException("2963", "HSCCIMExceptionBundle", "2963", new String[ ] {new String(""+successCount )});			
    	    		 } 		  
    	    	       		

    	        }catch(CIMException e){
    	            PIHscClientException pihsce = PIHscExceptionUtils.convert(e);
    	            if(pihsce == null)
    	                pihsce = new PIHscClientException("7000","CIMExceptionBundle",e.getID(), null, e);
    	            throw pihsce ;
    	        }
    	    	
    	    }
    	    
    }
