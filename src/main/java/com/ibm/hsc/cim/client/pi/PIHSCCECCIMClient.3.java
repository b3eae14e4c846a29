package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.cim.client.HSCCltObjCache;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.PIHscConstants;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hsc.websm.common.LparUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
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
 * Client for one CEC. It reads and writes CEC attributes and manages the CEC's partitions and
 * system profiles through CIM calls on the CEC's host and object path. Failures are reported as
 * PIHscClientException.
 */
public class PIHSCCECCIMClient extends HSCCIMClient implements PIHSCCECClient
{

    /**
     * Each attribute is written by a separate CIM call in a fixed order: name, time, IPL
     * parameters, mode, power-off policy, then service partition. If one call fails, the earlier
     * ones stay applied. Only non-null bean fields are written.
     */
    public void setCECDataBean(PICECDataBean oDataBean)
        throws PIHscClientException
    {
        CIMObjectPath oObjectPath= getObjectPath();
        String szHostName       = getHostName();

        String szUserDefinedName= oDataBean.getUserDefinedName();
        UnsignedInt64 oCecTimeInMillis= oDataBean.getCecTimeInMillis();

        UnsignedInt8 oPlatformNextKeylockPos = oDataBean.getPlatformNextKeylockPos();
        UnsignedInt8 oPlatformNextIplSide = oDataBean.getPlatformNextIplSide();
        UnsignedInt8 oPlatformNextFspmOsIplMode = oDataBean.getPlatformNextFspmOsIplMode();
        UnsignedInt8 oPlatformNextIplSpeed = oDataBean.getPlatformNextIplSpeed();
        UnsignedInt8 oPlatformNextIplSpeedOverride = oDataBean.getPlatformNextIplSpeedOverride();
        UnsignedInt8 oPlatformNextHypervisorIplState = oDataBean.getPlatformNextHypervisorIplState();
        UnsignedInt8 oPlatformNextFspmLparBootMode = oDataBean.getPlatformNextFspmLparBootMode();

        UnsignedInt8 oHVMode= oDataBean.getHvMode();
        Boolean oPowerOffPolicy= oDataBean.getPowerOffPolicy();
        UnsignedInt16 oServicePartition= oDataBean.getServicePartition();

        try                                           
        {
            if (szUserDefinedName != null)
            {
                PIHscUtil.setCIMAttribute(szHostName, oObjectPath, "UserDefinedName", 
                    new CIMValue(szUserDefinedName));
            }

            if (oCecTimeInMillis != null)
            {
                setCecTime(oCecTimeInMillis);
            }
            
			boolean bChanged = false;
			// The mask object is cleared first so that only fields supplied in this call are
			// flagged, and no bits carry over from an earlier call. Bits 31 and 29 down to 24 each
			// flag one IPL field; bit 30 is never set here.
			BitSet bmMask = PIHscConstants.IPLPARMS_CHANGEMASK;
		    bmMask.clear();
			Vector vNewParameters = new Vector();
			Vector vReturnValue = new Vector();
			if (oPlatformNextKeylockPos!= null)
			{
				bmMask.set(31);
				bChanged = true;
			}
			else
			{
				// A missing value is sent as 0 so the method always gets all seven parameters. Its
				// mask bit stays clear, so the 0 is not flagged as a change.
				oPlatformNextKeylockPos= new UnsignedInt8((short)0);
			}
			if (oPlatformNextIplSide != null)
			{
				bmMask.set(29);
				bChanged = true;
			}
			else
			{
				oPlatformNextIplSide= new UnsignedInt8((short)0);
			}
			if (oPlatformNextFspmOsIplMode != null)
			{
				bmMask.set(28);
				bChanged = true;
			}
			else
			{
				oPlatformNextFspmOsIplMode= new UnsignedInt8((short)0);
			}
			if (oPlatformNextIplSpeed != null)
			{
				bmMask.set(27);
				bChanged = true;
			}
			else
			{
				oPlatformNextIplSpeed= new UnsignedInt8((short)0);
			}
			if (oPlatformNextIplSpeedOverride != null)
			{
				bmMask.set(26);
				bChanged = true;
			}
			else
			{
				oPlatformNextIplSpeedOverride= new UnsignedInt8((short)0);
			}
			if (oPlatformNextHypervisorIplState != null)
			{
				bmMask.set(25);
				bChanged = true;
			}
			else
			{
				oPlatformNextHypervisorIplState= new UnsignedInt8((short)0);
			}
			if (oPlatformNextFspmLparBootMode != null)
			{
				bmMask.set(24);
				bChanged = true;
			}
			else
			{
				oPlatformNextFspmLparBootMode= new UnsignedInt8((short)0);
			}
			
			// SetPlatformIplParameters is called only when at least one IPL field was supplied.
			// All seven values are always sent together, and the change mask marks which ones
			// apply. For example, if only the keylock position and IPL side are given, bits 31 and
			// 29 are set and the other five values go as 0.
			if (bChanged)
			{
				UnsignedInt32 oChangeMask= ByteUtilities.bitSetToUnsignedInt32(bmMask);
				vNewParameters.addElement(new CIMProperty("ChangeMask", new CIMValue(oChangeMask)));
				vNewParameters.addElement(new CIMProperty("NextKeylockPos", new CIMValue(oPlatformNextKeylockPos)));
				vNewParameters.addElement(new CIMProperty("NextIplSide", new CIMValue(oPlatformNextIplSide)));
				vNewParameters.addElement(new CIMProperty("NextFspmOsIplMode", new CIMValue(oPlatformNextFspmOsIplMode)));
				vNewParameters.addElement(new CIMProperty("NextIplSpeed", new CIMValue(oPlatformNextIplSpeed)));
				vNewParameters.addElement(new CIMProperty("NextIplSpeedOverride", new CIMValue(oPlatformNextIplSpeedOverride)));
				vNewParameters.addElement(new CIMProperty("NextHypervisorIplState", new CIMValue(oPlatformNextHypervisorIplState)));
				vNewParameters.addElement(new CIMProperty("NextFspmLparBootMode", new CIMValue(oPlatformNextFspmLparBootMode)));
				PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "SetPlatformIplParameters", vNewParameters,vReturnValue);
			}

            if(oHVMode != null)
            	PIHscUtil.setCIMAttribute(
            									szHostName,
            									oObjectPath,
            									"Mode",
            										new CIMValue(
                            									oHVMode,
                            									(new CIMDataType(1)))
            								);

            if(oPowerOffPolicy != null)
            	PIHscUtil.setCIMAttribute(
            									szHostName, 
                            					oObjectPath,
                            					"PowerOffPolicy", 
                            						new CIMValue(
                            								oPowerOffPolicy,
                            								(new CIMDataType(10)))
                            			);

           if(oServicePartition != null)
        	   PIHscUtil.setCIMAttribute(
            									szHostName, 
            									oObjectPath,
            									"ServPartID", 
            										new CIMValue(
                            							oServicePartition,
                            							(new CIMDataType(3)))
                            				);
        }
        catch(CIMException ce)                        
        {
            // convert may return null; in that case the CIM exception is wrapped as a generic 7000
            // error that carries its ID.
            PIHscClientException mce = PIHscExceptionUtils.convert(ce);
            if(mce == null)
            {
                mce = new PIHscClientException(
                                                    "7000",
                                                    "CIMExceptionBundle",
                                                    ce.getID(),
                                                    null,
                                                    ce);
            }
            throw mce;
        }
    }

	/**
	 * Returns the object paths of the partitions associated with this CEC through
	 * IBMHSC_CompSysPartition, with this CEC as the group component.
	 */
	public Enumeration getPartitionObjectPaths()
		throws PIHscClientException
	{
		try
		{
			return (
				PIHscUtil.getCIMAssociation(
					mHostName,
					mObjectPath,
					"IBMHSC_CompSysPartition",
					"IBMHSC_Partition",
					"GroupComponent",
					"PartComponent"
				)
			);
		}
		catch(CIMException ce)
		{
			PIHscClientException mce= PIHscExceptionUtils.convert(ce); 
			if(mce == null)
			{
				mce = new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
			}
			throw mce;
		}
	}
	
	
	/**
	 * An alternate signature to return the partition keys encapsulated by this CEC
	 * @return a <code>Vector</code> containing encapsulated partition keys
	 * @throws <code>PIHscClientException</code> for any problems
	 */
	@SuppressWarnings("unchecked")
    public Vector getPartitionObjectKeys() throws PIHscClientException
	{
		return(getPartitionObjectKeys(false));
	}

	/**
	 * An alternate signature to return the partition keys encapsulated by this CEC
     * and optionally cache the partition instances 
     * 
	 * @param fCachePartitionInstances set to true to cache partition instances too
	 * @return a <code>Vector</code> containing encapsulated partition keys
	 * @throws <code>PIHscClientException</code> for any problems
	 */
	@SuppressWarnings("unchecked")
    public Vector getPartitionObjectKeys(boolean fCachePartitionInstances)
		throws PIHscClientException
	{
		Enumeration oPartitions= null;
		// Keys are added in the order the association enumeration returns the paths.
		Vector vPartitionKeys= new Vector(0);
		HSCCltObjCache oCache= HSCCltObjCache.getInstance();
		try 
		{
			oPartitions= getPartitionObjectPaths();
			while (oPartitions.hasMoreElements())
			{
				CIMObjectPath oPartPath= (CIMObjectPath) oPartitions.nextElement();
				vPartitionKeys.add(LparUtils.getLparKey(oPartPath));
				// Caching costs one extra instance read per partition.
				if (fCachePartitionInstances)
				{
					CIMInstance oPartInstance= PIHscUtil.getCIMInstance(mHostName, oPartPath, false);
					oCache.addObject(oPartInstance);
				}
			} 
		}
		catch (CIMException ce)
		{
			// Every CIM failure here becomes a 7000 error; convert is not consulted.
			throw new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
		}
		return(vPartitionKeys);
	}
	
	/**
	 * Same association as getPartitionObjectPaths, but returns full partition instances instead of
	 * paths.
	 */
	public Enumeration getPartitionInstances()
		throws PIHscClientException
	{
		try
		{
			return (
				PIHscUtil.getCIMAssociationInst(
					mHostName,
					mObjectPath,
					"IBMHSC_CompSysPartition",
					"IBMHSC_Partition",
					"GroupComponent",
					"PartComponent",
					true, true, 
					null
				)
			);
		}
		catch(CIMException ce)
		{
			PIHscClientException mce= PIHscExceptionUtils.convert(ce); 
			if(mce == null)
			{
				mce= new PIHscClientException(
					"7000","CIMExceptionBundle",ce.getID(),null,ce
				);
			}
			throw mce;
		}
	}

	public Hashtable getMoveToParNames(String excludeParName,String oValidProfilesName)
		throws PIHscClientException
	{
		System.out.println("--- in CEC Client.getMoveToParNames() ---------");
		try
		{
			/**
			 * Collects the internal names, user defined names and slot ids of
			 * the running partitions other than excludeParName, under the keys
			 * intNames, usrNames and parSlots; null when there are none.
			 */
			System.out.println("exclude : " + excludeParName);
			Hashtable parNames = new Hashtable();
			// get the partition association assocs - objpathes
			Enumeration oPathes = getPartitionObjectPathes();
			// These three vectors are parallel: index i in each describes the same partition. A
			// partition is added to all three or to none.
			Vector vFinalIntNames = new Vector();
			Vector vFinalUserNames = new Vector();
			Vector vFinalSlotIds = new Vector();

			String state="";
			int contd = 0;
			String userName = "";
			String intName = "";
			while (oPathes.hasMoreElements())
			{
				CIMObjectPath oObjPath = (CIMObjectPath) oPathes.nextElement();
				System.out.println("--objPath "+oObjPath);
			
				CIMValue cval = PIHscUtil.getCIMAttribute(mHostName,oObjPath, "Name"); 
				System.out.println("--cimVal "+cval);

				intName = (String)cval.getValue();
				System.out.println("-- intName "+intName);

				System.out.println("--        bef exclude ----------");
				// The exclusion compares internal names, not user defined names. A null
				// excludeParName excludes nothing.
				if(! (excludeParName == null))
				{
					if (intName.equals(excludeParName)) 
					{
						contd++;
						System.out.println ("contd val is = "+contd);	
						continue;
		
					}		
				}
				System.out.println("-- dlpar capa ------------- ");

	          	System.out.println("-- par state ------");
	          	cval = PIHscUtil.getCIMAttribute(mHostName,oObjPath,"PartitionState");
	          	if(!( cval== null))
	          	{
			 		state = (String)cval.getValue();
	          		System.out.println("state = "+state);
	          	}
	          	System.out.println("state = "+state);
	          	
	          	// only partitions in the running state are added
	          	if (! state.equals("2")) 
		  		{
					System.out.println("************ Not in Running state *************");
		  			continue;
		  		}
				System.out.println("-- user def name---------------");
	          	cval = PIHscUtil.getCIMAttribute(mHostName,oObjPath,"UserDefinedName");
				System.out.println("---------------------- userName  -------------------");
		  		// A running partition with no UserDefinedName value is left out of all three
		  		// vectors.
		  		if (!(cval == null))
		  		{	
					userName = (String)cval.getValue();
					System.out.println("--userName "+userName);
					vFinalIntNames.addElement(intName);
					vFinalUserNames.addElement(userName);
					vFinalSlotIds.addElement(new Short(getPartitionSlotId(intName)));
			
		  		}
			}
			System.out.println("--in intNames "+vFinalIntNames.toString());
			System.out.println("--in userNames "+vFinalUserNames.toString());
			System.out.println("--in parSlotIds "+vFinalSlotIds.toString());
			// When no partition qualifies, the result is null, not an empty table.
			if ( vFinalIntNames.size() > 0)
			{
				parNames.put("intNames",vFinalIntNames);
				parNames.put("usrNames",vFinalUserNames);
				parNames.put("parSlots",vFinalSlotIds);
				return parNames;
			}
			else
			{
				return null;
			}
		}
		catch(CIMException ce)
		{
			// Unlike the other handlers, this one throws the converted exception directly, without
			// a 7000 fallback.
			throw PIHscExceptionUtils.convert(ce);
		}
	}		
			

	/**
	 * Same association query as getPartitionObjectPaths. The only difference is how exceptions are
	 * handled.
	 */
	public Enumeration getPartitionObjectPathes()
		throws PIHscClientException
	{
		/*
		goes through all parition associations and returns the Objpathes of them
			
		*/
		Enumeration objPathes = null;

		try
		{
		
			objPathes = (
				PIHscUtil.getCIMAssociation(
					mHostName,
					mObjectPath,
					"IBMHSC_CompSysPartition", // Association Name
					"IBMHSC_Partition",		// Class name of objects to find
					"GroupComponent",				// The property whose value is our current object
					"PartComponent"					// The property to return to us
				)
			);

		}
		catch(CIMException ce)
		{
			throw PIHscExceptionUtils.convert(ce);		
		}
		return objPathes;
	}

	/**
	 * 
	 * @param partName internal partition name
	 * @return the slot id in front of the first '*'
	 * 
	 */
	public short getPartitionSlotId(String partName)
	{
		short parID;
		// The slot id is the text before the first '*'. For example, "12*abc" gives 12. A name
		// without '*' makes indexOf return -1, so substring throws. A non-numeric prefix, or one
		// outside the short range, makes parseShort throw NumberFormatException.
		String str = partName.substring(0,partName.indexOf("*"));
		parID = Short.parseShort(str);
		return parID;
	}
	
	public String getLparName(UnsignedInt16 oLparID)
		throws PIHscClientException
	{
		String szHostName= getHostName();
		String osIntName = getIntName();
		try
		{	
			// The LPAR id is passed as its decimal string form together with this CEC's internal
			// name.
			CIMObjectPath lparObjPath = PIHSCSysProfCIMClient.buildPartObjPath(szHostName,oLparID.toString(), osIntName);
			// No path can be built for this id on this CEC, so null is returned instead of a name.
			if (lparObjPath == null)
			{
				return null;
			}
			CIMValue cimVal = PIHscUtil.getCIMAttribute(szHostName, lparObjPath, "UserDefinedName");
			String lparName = (String) cimVal.getValue();
			return lparName;
		}
		catch(CIMException ce)
		{
			throw new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
		}
	}

	public Vector getPartitionNames()
		throws PIHscClientException
	{
	 	// Returns [internal name, user defined name] arrays,
	 	// ordered by user defined name.
        TreeMap parMapInOrder= new TreeMap();
            // Each element of the result is a two-element array, with the internal name at index 0
            // and the user defined name at index 1.
            String parNameArray[]= null;
            Vector v= new Vector();
            Enumeration parEnum= getPartitionInstances();
            while(parEnum.hasMoreElements())
            {
                CIMInstance parInst= (CIMInstance)parEnum.nextElement();
                parNameArray= 
                    new String[2];
                parNameArray[0]= (String)
                    PIHscUtil.getCIMAttrValue(
                                         parInst, 
                                         "Name");
                parNameArray[1]= (String)
                    PIHscUtil.getCIMAttrValue(
                                         parInst, 
                                         "UserDefinedName");

                // keyed by user defined name for ordering
                parMapInOrder.put(parNameArray[1], parNameArray);
            }

            // flush the map
            for (Iterator it= parMapInOrder.values().iterator(); it.hasNext();)
            {
                v.add(it.next());
            }
        return v;

	}

   public void deletePartition(String partitionName)
        throws PIHscClientException 
    {
		try 
		{
			// The path is built from the partition name and a fixed class and namespace, without
			// looking up the partition first.
			CIMObjectPath cimInstancePath= new CIMObjectPath("IBMHSC_Partition");
			String szHostname = getHostName();
			cimInstancePath.setNameSpace("root/ibmhscS1_0");
			cimInstancePath.addKey("Name", new CIMValue(partitionName));
			cimInstancePath.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));
			PIHscUtil.deleteCIMInstance(szHostname, cimInstancePath);
		}
	    catch(CIMException ce)
        {
	        System.out.println("ce = "+ce);
	        ce.printStackTrace(); 
            PIHscClientException pice= PIHscExceptionUtils.convert(ce);
            if(pice == null)
            {
                // The partition name is passed as the message argument, so the 05EC error names
                // the partition that was not deleted.
                String args[]= new String[1];
                args[0]= partitionName;
                pice= new PIHscClientException(
                                                "05EC",
                                                "HSCCIMExceptionBundle",
                                                "05EC", 
                                                args,
                                                ce);
            }
            throw pice;
        }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
            String args[]= new String[1];
            args[0]= partitionName;
            throw new PIHscClientException(
                                                "05EC",
                                                "HSCCIMExceptionBundle",
                                                "05EC", 
                                                args,
                                                e);
        }
    }
	
	
    public void createPartition(PILPARDataBean oLparData, PILPARProfileDataBean oProfData)
    throws PIHscClientException
	{
        try 
		{
            String szHostName= getHostName();
            String szLparName= oLparData.getUserDefinedName();
            String szIntName= oLparData.getInternalName();
            UnsignedInt8 oPartitionType= oLparData.getDefinitionState();
            UnsignedInt8 oTempAuthority= oLparData.getSharedPoolUtilizationAuthority();
            if(oTempAuthority == null)
            {
                // A missing shared pool authority is sent as 255, the largest uint8 value.
                oTempAuthority = new UnsignedInt8((short)255);
            }
            UnsignedInt16 oClusterId= oLparData.getClusterID();
            if(oClusterId == null)
            {
                // A missing cluster id is sent as 65535, the largest uint16 value.
                oClusterId = new UnsignedInt16(65535);
            }

            String szProfileInfo= getProfileInfo(oProfData);

            // The CEC name is the text after the first '*' of the partition's internal name. For
            // example, "5*abc" gives "abc". With no '*', indexOf returns -1, so the whole name is
            // used.
            String szOsIntName = szIntName.substring(szIntName.indexOf("*") + 1);
            System.out.println("cecIntName="+szOsIntName);
            CIMObjectPath objPathCEC= new CIMObjectPath("IBMHSC_ComputerSystem","root/ibmhscS1_0");
            objPathCEC.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
            objPathCEC.addKey("Name", new CIMValue(szOsIntName));

            Vector vParams = new Vector();
            Vector vReturnValue = new Vector();

            vParams.add(new CIMProperty("partitionIntName", new CIMValue(szIntName)));
            vParams.add(new CIMProperty("userDefinedName", new CIMValue(szLparName)));
            vParams.add(new CIMProperty("partitionType", new CIMValue(oPartitionType)));
            vParams.add(new CIMProperty("sharedPoolAuthority", new CIMValue(oTempAuthority)));
            vParams.add(new CIMProperty("clusterID", new CIMValue(oClusterId)));
            vParams.add(new CIMProperty("profileInfo", new CIMValue(szProfileInfo)));

            System.out.println("profileInfo="+szProfileInfo);
            System.out.println("size="+szProfileInfo.length());
            System.out.println("partitionIntName="+szIntName);
            System.out.println("userDefinedName="+szLparName);
            System.out.println("partitionType="+oPartitionType);
            System.out.println("sharedPoolAuthority="+oTempAuthority);
            System.out.println("clusterID="+oClusterId);		
            System.out.println("cecObjPath="+objPathCEC);

			PIHscUtil.invokeCIMMethod(szHostName, objPathCEC, "createPartition", vParams, vReturnValue);
		}
		catch(CIMException ce)
		{
			ce.printStackTrace();
			PIHscClientException pice= PIHscExceptionUtils.convert(ce);
			if(pice == null)
                    pice= new PIHscClientException(
                            "7000",
                            "CIMExceptionBundle",
                            ce.getID(),
                            null,
                            ce);
            throw pice;
		}
		catch(Throwable th)
		{
			th.printStackTrace();
		    throw new PIHscClientException("05EB", "HSCCIMExceptionBundle","05EB", null, th);				
		}

	}
	
	/**
	 * The profile instance is written with Java serialization and returned as a hex string. If an
	 * IOException occurs, it is printed and null is returned.
	 */
	private String getProfileInfo(PILPARProfileDataBean oProfData) throws PIHscClientException {
		String prfHexStr =null;
		CIMInstance profileInst = PIHSCLPARCIMClient.getProfInst(getHostName(),oProfData);
		RClientObject rclObj =new RClientObject("root/ibmhscS1_0",profileInst);
		ByteArrayOutputStream bos = null;
		ObjectOutputStream out= null;
		byte[] prfByteArr = null;
		 
		try {
			bos = new ByteArrayOutputStream();
			out = new ObjectOutputStream(bos);
			out.writeObject(rclObj);
			prfByteArr= bos.toByteArray();
			prfHexStr=ByteUtilities.toHexString(prfByteArr);
			bos.close();
			out.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return prfHexStr;
	}

	public void createSysProf(PISysProfDataBean oDataBean)
		throws PIHscClientException
	{
		Enumeration parPaths= null;
		String szHostname= null;
		String szOSIntName= null;
		String parIDs3[]= null;
		CIMObjectPath parPathArr[]= null;
		String parNameArr[]= null;
	
		szHostname= getHostName();
		szOSIntName = getIntName();

		String szSysProfName= oDataBean.getName();
		parNameArr= oDataBean.getPartNames();
		parIDs3= oDataBean.getPartIDs();
		String profNameArr[]= oDataBean.getProfNames();

	    try
	    { 
			if(parNameArr != null)
			{
				// parPathArr[i] receives the path whose UserDefinedName equals parNameArr[i], so
				// the paths keep the order of the requested names. The break means a name listed
				// twice fills only its first slot. The later slot stays null and is then reported
				// as not found.
				parPathArr= new CIMObjectPath[parNameArr.length];
				parPaths= getPartitionObjectPaths();
				while((parPaths != null)&& (parPaths.hasMoreElements()))
				{
					CIMObjectPath parPath= (CIMObjectPath)parPaths.nextElement();
					CIMValue cimVal= PIHscUtil.getCIMAttribute(
										szHostname,
										parPath, 
										"UserDefinedName");
					String tempParName= (String)cimVal.getValue();
					for(int i=0; i<parNameArr.length; i++)
					{
						if(tempParName.equals(parNameArr[i]))
						{
							parPathArr[i]= parPath;
							break;
						}
					}
			   	}
			   	
				// if didn't find a partition...
				for(int i=0; i<parPathArr.length; i++)
				{	
					// Every requested name must match a partition on this CEC. Otherwise the first
					// unmatched name is reported with error 7002.
					if(parPathArr[i] == null)
					{
                        // throw a partition not found exception
                        String args[]= new String[1];
                        args[0]= parNameArr[i];
                        PIHscClientException pice= 
                            new PIHscClientException(
                                        "7002",  
                                        "PIHscClientBundle",
                                        "7002",  
                                        args, 
                                        null);
                        throw pice;
                    }
                }    			    
            }
            else // use partIDs
            {
                parPathArr= new CIMObjectPath[parIDs3.length];
                for(int i=0; i<parIDs3.length; i++)
                {
                    parPathArr[i]= 
                        PIHSCSysProfCIMClient.buildPartObjPath(
                            szHostname, 
                            parIDs3[i],
                            szOSIntName); 
                    if(parPathArr[i] == null)
                    {
                        // throw a partition not found exception
                        String args[]= new String[1];
                        args[0]= parIDs3[i];
                        PIHscClientException pice= 
                            new PIHscClientException(
                                        "7003",  
                                        "PIHscClientBundle",
                                        "7003",  
                                        args, 
                                        null);
                        throw pice;
                    }
                }
            }
	    }
	    catch(CIMException ce)
        {
            throw new PIHscClientException(
                                                "7000",
                                                "CIMExceptionBundle",
                                                ce.getID(),
                                                null,
                                                ce);
        }
        // now that we we have array of partition paths, lets get the
        // profile id's
		new Vector(profNameArr.length);
		
		// The profile list is built from the profile names and the partition paths, both in the
		// order of the requested partitions.
		Vector v = PIHSCSysProfCIMClient.buildProfIDList(szHostname, profNameArr, parPathArr);

		Vector vParams= new Vector();
		Vector vReturnValue= new Vector();
	

		CIMValue cimVal= new CIMValue(szSysProfName);
	    vParams.addElement(new CIMProperty("UserDefinedName", cimVal));

        cimVal = new CIMValue(v, new CIMDataType(29));
        vParams.addElement(new CIMProperty("ProfileList", cimVal));

        // make call to FSP through cim
        try
	    {
        	// The system profile is created by a method on this CEC's own object path, using the
        	// same host as the lookups above.
        	PIHscUtil.invokeCIMMethod(szHostname, getObjectPath(), "CreateSystemProfile", vParams, vReturnValue);
	    }
	    catch(CIMException ce)
        {
            PIHscClientException e=PIHscExceptionUtils.convert(ce);
            if(e == null)
			{
				e = new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
			}
            throw e;
        }
	}


    public Vector getSysProfNames()
	    throws PIHscClientException
    {
	    Vector v= new Vector();
        
        Enumeration e= null;
        try
	    {
            e= PIHscUtil.getCIMAssociationInst(getHostName(),
                                  getObjectPath(),
                                  "IBMHSC_CompSysProfile",
                                  "IBMHSC_SystemProfile",
                                  "Antecedent",
                                  "Dependent",
                                  false, false,
                                  null);
        }
        catch(CIMException ce)
        {
            throw new PIHscClientException(
                                                "7000",
                                                "CIMExceptionBundle",
                                                ce.getID(),
                                                null,
                                                ce);
        }
        
        // extract what we want from the instances.
	    while((e != null) && (e.hasMoreElements()))
        {
	        CIMInstance inst= (CIMInstance)e.nextElement();
	        String sysProfName = (String)PIHscUtil.getCIMAttrValue(inst, "UserDefinedName");		     
	        // Profiles without a UserDefinedName value are skipped, so the result can be shorter
	        // than the association.
	        if(sysProfName != null)
	        {
	            v.add(sysProfName);
	        }
        }

        return v;
	}
}
