package com.ibm.hsc.cim.client;

import com.ibm.hsc.client.HSCCECClient;
import com.ibm.hsc.client.HSCClientObjectFactory;
import com.ibm.hsc.client.HSCFrameClient;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.util.HscUtil;
import com.ibm.hsc.websm.cec.CECInfo;
import com.ibm.websm.diagnostics.IDebug;

import java.util.Enumeration;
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
import org.snia.wbem.cim.UnsignedInt8;

/**
 * HSCFrameCIMClient - CIM client for a frame
 */
public class HSCFrameCIMClient extends HSCCIMClient implements HSCFrameClient
{	
	// Static values
	public final static String CEC_CAGE_NUM = "CEC_CAGE_NUM";
	public final static String CEC_MTMS = "CEC_MTMS";
	public final static String CEC_TEMPS = "CEC_TEMPS";
	public final static String IO_CAGE_NUM = "IO_CAGE_NUM";
	public final static String IO_DRAWER_MTMS = "IO_DRAWER_MTMS";
	public final static String IO_DRAWER_MATCHING_CEC_MTMS = "IO_DRAWER_MATCHING_CEC_MTMS";

	// CIM Property names
	public static final String MOF_PORT_NUM = "PortNum";
	public static final String MOF_ORPHANED_IO_NAMES = "OrphanedIONames";
	public static final String MOF_ORPHANED_IO_CAGE = "OrphanedIOCageNum";
	public static final String MOF_IS_FRAME = "isFrame";
	public static final String MOF_FRAME_TYPE = "frameType";
	public static final String MOF_FRAME_NUM = "FrameNumber";

	
	/**
	 * Returns a frame with the given name
	 *
	 * @param aReqHostName the requesting host name
	 **/
	public static HSCFrameCIMClient createInstance(String aReqHostName, String aFrameName)
	throws HSCException
	{
		// Scans every IBMHSC_Frame instance and fetches its Name with one call per path. The first
		// exact, case-sensitive match wins. Only CIMException is wrapped in HSCException, and no
		// match returns null.
		try
		{
			// Enumerate all frame instances
			CIMObjectPath lFrame = new CIMObjectPath("IBMHSC_Frame", "root/ibmhscV3_2");
			Enumeration lEnum = HscUtil.getCIMEnumInstances(aReqHostName,
				   lFrame, true);

			String lName = null;
			CIMObjectPath lPath = null;
			while (lEnum.hasMoreElements())
			{
				lPath = (CIMObjectPath)lEnum.nextElement();
				lName = (String)HscUtil.getCIMAttribute(aReqHostName, lPath,
							"Name").getValue();
				if (lName.equals(aFrameName))
				{
					HSCFrameCIMClient aFrameClient = new HSCFrameCIMClient(aReqHostName, lName,
					lPath);

					return aFrameClient;
				}
			}
		}
		catch (CIMException aCIMException)
		{
			throw new HSCException(aCIMException);
		}

		return null;
	}	
	
	
    /**
     * Constructor
     */
    public HSCFrameCIMClient(String aReqHostName, String aSystemName, CIMObjectPath aPath)
    {
        // Create the MOF client
        super(aReqHostName, null, aSystemName, aPath);
    }



    /**
     * Gets Frame attributes.
	 * If a property value is not available from the frame level
	 * a default value will be returned
     *
     * @return Hashtable containing Frame attribute objects keyed by attribute name
     */
    public Hashtable getFrameAttributes() throws HSCException
    {

        // Missing Name or PortNum leaves that key out of the table. Missing isFrame, frameType or
        // FrameNumber is replaced by false, 4 or an empty string, so callers can always read those
        // three keys. Any Throwable, including a cast failure on an unexpected value type, comes
        // back as HSCException.
        CIMProperty lProperty = null;
        CIMValue lValue = null;
        UnsignedInt16 frameType;
        UnsignedInt32 lPortNo = null;
        Vector mVec = new Vector();
		CIMInstance lMof = null;

        try
        {
            //
            // Get the attributes from MOF
            //
            lMof = getCIMInstance();
            if (lMof == null)
            {
				// No instance yields null, not an empty table.
				return null;
            }

            //
            // Create hashtable of Frame Attributes
            //
            Hashtable lAttributes = new Hashtable();

            // Frame Name
            lProperty = lMof.getProperty("Name");
            if (lProperty != null)
            {
                lValue = lProperty.getValue();
                if (lValue != null)
                {
                		lAttributes.put("Name", (String)lValue.getValue());
                }
            }

            // Is frame
            lProperty = lMof.getProperty(MOF_IS_FRAME);
            if (lProperty != null)
            {
                lValue = lProperty.getValue();
                if (lValue != null)
                {
					lAttributes.put("frame_PROP", (Boolean)lValue.getValue());
                }
                else
                {
					     lAttributes.put("frame_PROP", new Boolean(false));
                }
            }
            else
            {
   				   lAttributes.put("frame_PROP", new Boolean(false));
            }

            // Frame Type
			lProperty = lMof.getProperty(MOF_FRAME_TYPE);
            if (lProperty != null)
            {
                lValue = lProperty.getValue();
                if (lValue != null)
                {
					// Frame type
					frameType = (UnsignedInt16)lValue.getValue();
					lAttributes.put("frameType_PROP", new Integer(frameType.intValue()));
                }
                else
                {
					     lAttributes.put("frameType_PROP", new Integer(4));  // default when not reported
                }
            }
            else
            {
   				 lAttributes.put("frameType_PROP", new Integer(4));  // default when not reported
            }

             // Frame Number
			lProperty = lMof.getProperty(MOF_FRAME_NUM);
            if (lProperty != null)
            {
                lValue = lProperty.getValue();
                if (lValue != null)
                {
					// Frame number
					lAttributes.put("frameNumber_PROP", ((UnsignedInt16)lValue.getValue()).toString());
                }
                else
                {
					     lAttributes.put("frameNumber_PROP", "");
                }
            }
            else
            {
   				 lAttributes.put("frameNumber_PROP", "");
            }

            // Port numbers
			lProperty = lMof.getProperty(MOF_PORT_NUM);
            if (lProperty != null)
            {
                lValue = lProperty.getValue();
                if (lValue != null)
                {
					// Each UINT32 port number becomes an Integer in the same order. An empty array
					// still stores the key, with an empty Vector.
					Vector vec = (Vector)lValue.getValue();
                    for (int i = 0; i < vec.size(); i++)
					{
						lPortNo = (UnsignedInt32)vec.elementAt(i);
						mVec.add(new Integer(lPortNo.intValue()));
					}
					lAttributes.put("portNumbers_PROP", mVec);
                }
            }

            // Return the attributes hashtable
            return lAttributes;
        }
        catch (Throwable aThr)
        {
            throw new HSCException(aThr);
        }
    }



    /**
     * Gets Frame attributes; the frame name is not used.
     *
     * @return Hashtable containing Frame attribute objects keyed by attribute name
     */
    public Hashtable getFrameAttributes(String FrameName) throws HSCException
    {
			return getFrameAttributes();
	}

    /**
     * Gets a list of CECs associated with a Frame.
     *
     * @return Hashtable containing CEC attribute tables keyed by CEC key,
     *         or null on error.
     */
    public Hashtable getCECList() throws HSCException
    {
        // Walks IBMHSC_FrameCompSys from this frame to each IBMHSC_ComputerSystem. Every fetched
        // instance is also added to the shared object cache. Any Throwable is printed and turned
        // into a null result, so HSCException is never thrown from here.
        Enumeration lFRSEnum = null;
        CIMObjectPath lCompSysAssocPath = null;
        CIMInstance lCompSysInstance = null;
		try
        {
            HSCCltObjCache aCltObjCache = HSCCltObjCache.getInstance();

			// Stays empty when the association yields nothing. A repeated key from CECInfo.getKey
			// replaces the earlier entry.
			Hashtable lCECTable = new Hashtable();
			//  Get list of CEC
			lFRSEnum = HscUtil.getCIMAssociation(mHostName, mObjectPath, "IBMHSC_FrameCompSys", "IBMHSC_ComputerSystem", "GroupComponent", "PartComponent");
			if (lFRSEnum != null)
			{
				while (lFRSEnum.hasMoreElements())
				{
					lCompSysAssocPath = (CIMObjectPath)lFRSEnum.nextElement();
					lCompSysInstance = HscUtil.getCIMInstance(mHostName,
							lCompSysAssocPath, false);
					aCltObjCache.addObject(lCompSysInstance);
					Hashtable lAttTable = CECInfo.getAttributeValues(lCompSysInstance);
					lCECTable.put(CECInfo.getKey(lCompSysAssocPath), lAttTable);
				}
			}

			return lCECTable;
		}
		catch (Throwable aThr)
        {
            aThr.printStackTrace();
		}
		return null;
		
    }


    /**
     * Gets a list of IO Drawers associated with a Frame.
     *
     * @return hashtable containing cage numbers keyed by device ID, or null on error.
     */
	
	  public Hashtable getIODrawerNames() throws HSCException
	  {
	  
		// A drawer is entered only when both DeviceID and CageNumber have values; otherwise it is
		// skipped without notice. Exceptions yield null, but Errors are not caught and propagate.
		Enumeration lEnumIOD = null;
		Hashtable lIODTable = new Hashtable();
		CIMObjectPath lObjPath = null;
		CIMInstance lIODInstance = null;
		
		try
		{
			lEnumIOD = HscUtil.getCIMAssociation(mHostName, mObjectPath, "IBMHSC_FrameIODrawer", "IBMHSC_IODrawer", "GroupComponent", "PartComponent");
			if (lEnumIOD != null)
			{
				while (lEnumIOD.hasMoreElements())
				{
					// Get the IO Drawer instance
					lObjPath = (CIMObjectPath) lEnumIOD.nextElement();
					lIODInstance = HscUtil.getCIMInstance(mHostName, lObjPath, false);
					CIMProperty lIODProperty = lIODInstance.getProperty("DeviceID");
					String lIODKey = null;
					if (lIODProperty != null)
					{
						CIMValue lIODValue = lIODProperty.getValue();
						if (lIODValue != null)
							lIODKey = (String)lIODValue.getValue();							
					} // if deviceID property present

					lIODProperty = lIODInstance.getProperty("CageNumber");
					if (lIODProperty != null)
					{
						CIMValue lIODValue = lIODProperty.getValue();
						if (lIODValue != null)
						{
							// The cage number is stored as whatever Number the value holds. A
							// repeated DeviceID overwrites the earlier cage number.
							if(lIODKey!=null)
								lIODTable.put(lIODKey,(Number)lIODValue.getValue());
						}
					} // if cagenumber property present
				} // while
			} // If no I/O drawer lEnum would be null
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		} // catch
	  
		return lIODTable;
	  
	  } // End of getIODrawerNames()
	 

    /**
     * Invokes RefreshFrame on the frame.
     *
     * @return the status returned by the frame, or 1 on error
     */
    public int refreshFrame(String userAuthority)  throws HSCException
    {
        // Stays 1 when the call fails or no status comes back.
        int status = 1;
        Vector lInputParams = new Vector();
        Vector lOutParams = new Vector();
        CIMProperty lCIMProp = null;

        try
        {
            //
            // Setup return value (UINT8)
            //
            lCIMProp = new CIMProperty("opValue", new CIMValue(new UnsignedInt8((short)0), new CIMDataType(CIMDataType.UINT8)));
            // The output slot is seeded with a UINT8 zero (CIMDataType 1) so the method has a
            // typed parameter to fill. The status is read back from index 0 after the call.
            lOutParams.addElement(lCIMProp);

            // Call Frame method
            HscUtil.invokeCIMMethod(mHostName, mObjectPath, "RefreshFrame",lInputParams,lOutParams);
		}
        catch (Throwable aThr)
        {
           if (IDebug.enabled()){
             aThr.printStackTrace();
		}
           return (status);
	}

        lCIMProp = (CIMProperty) lOutParams.elementAt(0);
        UnsignedInt8 isSuccess = (UnsignedInt8) lCIMProp.getValue().getValue();

		// A null value keeps the status at 1.
		if (isSuccess != null)
			status = isSuccess.intValue();
    return (status);
    }


    /**
     * Invokes InitializeFrame on the frame.
     *
     */
    public void initializeFrame()  throws HSCException
    {
		
        // No parameters go in or come out. Any failure is rethrown as HSCException after an
        // optional stack trace.
        Vector lInputParams = new Vector();
        Vector lOutParams = new Vector();
		
		try
		{
			// Call Frame method
			HscUtil.invokeCIMMethod(mHostName, mObjectPath, "InitializeFrame",lInputParams,lOutParams);
			
			return;
		}
		catch (Throwable aThr)
		{
		if (IDebug.enabled()) {
			aThr.printStackTrace();
		   }
		   throw new HSCException(aThr);
		}
    }



	/**
	 * powerOffCSP method which powers off the specified CECs
	 *
	 * @param cageNums Vector of Short values for each desired CEC
	 * @return 0 on success, 1 on error
	 */
    public int powerOffCSP(Vector cageNums)  throws HSCException
    {
        // A null vector skips the call and still returns 0, while an empty one sends an empty
        // array. Each element must be a Short and is narrowed to UINT8, so cage numbers must fit 0
        // to 255. Any failure in the conversion or the call is caught and reported as 1.
        Vector lInputParams = new Vector();
        Vector lOutParams = new Vector();
        CIMProperty lCIMProp = null;

		try
		{
			if (cageNums != null)
			{  
				Vector inputValues = new Vector();
				for(Enumeration nums = cageNums.elements(); nums.hasMoreElements();)
				{
					Short sh = (Short)nums.nextElement();
					UnsignedInt8 value = new UnsignedInt8(sh.shortValue());
					inputValues.addElement(value);
				}
		
				// UINT8 array
				CIMValue cvcecNums = new CIMValue(inputValues, new CIMDataType(CIMDataType.UINT8_ARRAY));
				// The frame method reads the array under this parameter name.
				lCIMProp = new CIMProperty("CecCageNums", cvcecNums);
				lInputParams.addElement(lCIMProp);
		
				// Call Frame method
				HscUtil.invokeCIMMethod(mHostName, mObjectPath, "PowerOffCSP",lInputParams,lOutParams);
			} // if not null
		}
		catch (Throwable aThr)
		{
        if (IDebug.enabled())
			{
				aThr.printStackTrace();
			}
		
			return 1;
		}
        return 0;	
	}


	/**
	 * powerOffFSN method which invokes PowerOffFSN for the given cage numbers
	 *
	 * @param cageNums Vector of Short values for each desired Frame Service Node (FSN)
	 * @return 0 on success, 1 on error
	 */
    public int powerOffFSN(Vector cageNums)  throws HSCException
    {
        // Same conversion and return rules as powerOffCSP. The numbers are also sent under the
        // CecCageNums name.
        Vector lInputParams = new Vector();
        Vector lOutParams = new Vector();
        CIMProperty lCIMProp = null;

		try
		{
			if (cageNums != null)
			{  
				Vector inputValues = new Vector();
				for(Enumeration nums = cageNums.elements(); nums.hasMoreElements();)
				{
					Short sh = (Short)nums.nextElement();
					UnsignedInt8 value = new UnsignedInt8(sh.shortValue());
					inputValues.addElement(value);
				}
		
				// UINT8 array
				CIMValue cvcecNums = new CIMValue(inputValues, new CIMDataType(CIMDataType.UINT8_ARRAY));
				lCIMProp = new CIMProperty("CecCageNums", cvcecNums);
				lInputParams.addElement(lCIMProp);
		
				// Call Frame method
				HscUtil.invokeCIMMethod(mHostName, mObjectPath, "PowerOffFSN",lInputParams,lOutParams);
			} // if not null
		}// try
		catch (Throwable aThr)
		{
        if (IDebug.enabled())
			{
				aThr.printStackTrace();
			}
			return 1;
		}
        return 0;
	}


	/**
	 * resetCSP method which resets the specified CECs
	 *
	 * @param cageNums Vector of Short values for each desired CEC
	 * @return 0 on success, 1 on error
	 */
    public int resetCSP(Vector cageNums)  throws HSCException
    {
        // Same rules as powerOffCSP, except the stack trace is printed whether or not debugging is
        // enabled.
        Vector lInputParams = new Vector();
        Vector lOutParams = new Vector();
        CIMProperty lCIMProp = null;

		try
		{

			if (cageNums != null)
			{  
				Vector inputValues = new Vector();
				for(Enumeration nums = cageNums.elements(); nums.hasMoreElements();)
				{
					Short sh = (Short)nums.nextElement();
					UnsignedInt8 value = new UnsignedInt8(sh.shortValue());
					inputValues.addElement(value);
				}
		
				// UINT8 array
				CIMValue cvcecNums = new CIMValue(inputValues, new CIMDataType(CIMDataType.UINT8_ARRAY));
				lCIMProp = new CIMProperty("CecCageNums", cvcecNums);
				lInputParams.addElement(lCIMProp);
		
				// Call Frame method
				HscUtil.invokeCIMMethod(mHostName, mObjectPath, "ResetCSP",lInputParams,lOutParams);
			} // if not null
		} // try
		catch (Throwable aThr)
		{
        aThr.printStackTrace();
			return 1;
		}
        return 0;
	}


	/**
	 * powerOffIODrawer method which powers off the specified I/O Drawers
	 *
	 * @param cageNums Vector of Short values for each desired I/O drawer
	 * @return 0 on success, 1 on error
	 */
    public int powerOffIODrawer(Vector cageNums)  throws HSCException
    {
        // Same rules as resetCSP, but the numbers go out as IOCageNums.
        Vector lInputParams = new Vector();
        Vector lOutParams = new Vector();
        CIMProperty lCIMProp = null;

		try
		{
			if (cageNums != null)
			{  
				Vector inputValues = new Vector();
				for(Enumeration nums = cageNums.elements(); nums.hasMoreElements();)
				{
					Short sh = (Short)nums.nextElement();
					UnsignedInt8 value = new UnsignedInt8(sh.shortValue());
					inputValues.addElement(value);
				}
		
				// UINT8 array
				CIMValue cvcecNums = new CIMValue(inputValues, new CIMDataType(CIMDataType.UINT8_ARRAY));
				lCIMProp = new CIMProperty("IOCageNums", cvcecNums);
				lInputParams.addElement(lCIMProp);
		
				// Call Frame method
				HscUtil.invokeCIMMethod(mHostName, mObjectPath, "PowerOffIODrawer",lInputParams,lOutParams);
			} // if not null
		} // try
		catch (Throwable aThr)
		{
        aThr.printStackTrace();
			return 1;
		}
        return 0;	}


    /**
     * Gets various Frame information.
     *
     * @return hashtable containing frame information.
     */
    public Hashtable getFrameInfo() throws HSCException
    {
        Vector lInputParams = new Vector();
        Vector lOutParams = new Vector();

        try
        {
			// The null vectors only give each typed output slot an initial value; the call fills
			// them in. Results are read back by position, so the order of the addElement calls
			// decides which key each result lands under.
			Vector IODrawerMtms = null;
			Vector IOMatchingCECMTMS = null;
			Vector IOCageNums = null;
			Vector CECMTMS = null;
			Vector CECCageNums = null;

            // Build output params (29 = string array, 21 = UINT8 array)
			lOutParams.addElement(new CIMProperty("IODrawerMtms",new CIMValue(IODrawerMtms, new CIMDataType(CIMDataType.STRING_ARRAY))));
			lOutParams.addElement(new CIMProperty("IOMatchingCECMtms",new CIMValue(IOMatchingCECMTMS, new CIMDataType(CIMDataType.STRING_ARRAY))));
			lOutParams.addElement(new CIMProperty("IOCageNum",new CIMValue(IOCageNums, new CIMDataType(CIMDataType.UINT8_ARRAY))));
			lOutParams.addElement(new CIMProperty("CECMtms",new CIMValue(CECMTMS, new CIMDataType(CIMDataType.STRING_ARRAY))));
			lOutParams.addElement(new CIMProperty("CECCageNum",new CIMValue(CECCageNums, new CIMDataType(CIMDataType.UINT8_ARRAY))));

            // Call Frame method
            HscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetFrameInfo",lInputParams,lOutParams);

        }
        catch (CIMException aCIMException)
        {
            if (IDebug.enabled) aCIMException.printStackTrace();
            throw new HSCException(aCIMException);
        }
        catch (Throwable aThr)
        {
            if (IDebug.enabled) aThr.printStackTrace();
            throw new HSCException(aThr);
        }
        // A null result leaves its key out of the table rather than storing null.
        Hashtable lframeTab = new Hashtable();
        CIMProperty lProperty = (CIMProperty)lOutParams.elementAt(0);
        CIMValue lValue = lProperty.getValue();
        Vector ioDrawerTab = (Vector)lValue.getValue();
        if (ioDrawerTab != null)
            lframeTab.put(IO_DRAWER_MTMS,ioDrawerTab);
        lProperty = (CIMProperty)lOutParams.elementAt(1);
        lValue = lProperty.getValue();
        ioDrawerTab = (Vector)lValue.getValue();
        if (ioDrawerTab != null)
            lframeTab.put(IO_DRAWER_MATCHING_CEC_MTMS,ioDrawerTab);
        lProperty = (CIMProperty)lOutParams.elementAt(2);
        lValue = lProperty.getValue();
        Vector cageTab = (Vector)lValue.getValue();
        if (cageTab != null)
            lframeTab.put(IO_CAGE_NUM,cageTab);
        lProperty = (CIMProperty)lOutParams.elementAt(3);
        lValue = lProperty.getValue();
        Vector cecTab = (Vector)lValue.getValue();
        if (cecTab != null)
            lframeTab.put(CEC_MTMS,cecTab);		
        lProperty = (CIMProperty)lOutParams.elementAt(4);
        lValue = lProperty.getValue();
        cecTab = (Vector)lValue.getValue();
        if (cecTab != null)
            lframeTab.put(CEC_CAGE_NUM,cecTab);
        lProperty = (CIMProperty)lOutParams.elementAt(5);
        lValue = lProperty.getValue();
        cecTab = (Vector)lValue.getValue();
        if (cecTab != null)
            lframeTab.put("FSN_CAGE_NUM",cecTab);		

		lProperty = (CIMProperty)lOutParams.elementAt(6);
        lValue = lProperty.getValue();
        cecTab = (Vector)lValue.getValue();
        if (cecTab != null)
            lframeTab.put("FSN_MTMS",cecTab);		
	
        return lframeTab;
    }


    /**
     * Gets various Frame Environment Information.
	 *
     * @return hashtable containing appropriate objects.
     */
    public Hashtable getEnvInfo() throws HSCException
    {
        Vector lInputParams = new Vector();
        Vector lOutParams = null;
        Vector lBpaList = null;
		Hashtable lFrameTable  = new Hashtable();
		double totalPower = 0.0;

		try
        {

			// The capacity is only an initial size; the list starts empty and the call fills it.
			lOutParams = new Vector(3);
			lBpaList = new Vector();
			// Call Frame method
			HscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetEnvInfo",lInputParams,lOutParams);

		}
        catch (CIMException aCIMException)
        {
            if (IDebug.enabled) aCIMException.printStackTrace();
            throw new HSCException(aCIMException);
        }
        catch (Throwable aThr)
        {
            if (IDebug.enabled) aThr.printStackTrace();
            throw new HSCException(aThr);
        }


        // Output 0 holds UINT8 temperatures, stored as decimal strings under CEC_TEMPS. Every
        // later output is one BPA reading, with entries 0 to 2 as voltages and 3 to 5 as currents,
        // so each non-null reading needs at least six entries.
        CIMProperty lProperty = (CIMProperty)lOutParams.elementAt(0);
        CIMValue lValue = lProperty.getValue();
		Vector tempTab = (Vector)lValue.getValue();
		Vector newTemp = null;

		if (tempTab != null)
		{
			newTemp = new Vector();
			for (int i=0; i<tempTab.size(); i++)
			{
				newTemp.addElement(((UnsignedInt8)tempTab.get(i)).toString());
			} //for
			lFrameTable.put(CEC_TEMPS, newTemp);
		} //if


		//
		// POWER
		//

		int [] lCurr = new int[6];
		// Both arrays are reused for every BPA. powerConversion copies the values into new
		// objects, so a later reading does not change tables already in the list.
		int [] lVolt = new int[6];

		// Remaining output params hold per-BPA readings
		for(int p=1; p<lOutParams.size(); p++)
		{
			lProperty = (CIMProperty)lOutParams.elementAt(p);
			lValue = lProperty.getValue();
			Vector pVec = (Vector)lValue.getValue();

			if (pVec != null)
			{
				// Voltage Values
				for (int i=0; i<3; i++)
				{
					lVolt[i] = ((UnsignedInt8)pVec.get(i)).intValue();
				} //for
				// Current Values
				for (int i=3; i<6; i++)
				{
					lCurr[i-3] = ((UnsignedInt8)pVec.get(i)).intValue();
				} //for

				Hashtable tempTable = powerConversion(lVolt, lCurr);
				totalPower = totalPower + ((Double)tempTable.get("BpaPower")).doubleValue();
				lBpaList.add(tempTable);

			} //if
		} //for


		// BpaTotalPower is the sum of the per-BPA power values. With no readings it stays 0.0 and
		// BpaPower is an empty list.
		lFrameTable.put("BpaPower", lBpaList);
		lFrameTable.put("BpaTotalPower", new Double(totalPower));

        return lFrameTable;
    }

	/**
	 * Removes a CEC from a frame
	 *
	 * @param aCEC Name of the CEC to remove
	 */
	public void deleteCEC(String aCEC)throws HSCException
	{
		// The CEC path is looked up through a client from the factory before the instance is
		// deleted. Only CIMException is converted here.
		CIMObjectPath lCECPath = null;
		try
		{
			HSCCECClient aCecClient = HSCClientObjectFactory
						.getInstance(this.mHostName, null)
						.createCECClient(aCEC, false);
			lCECPath = aCecClient.getObjectPath();
			HscUtil.deleteCIMInstance(this.mHostName, lCECPath);
		}
		catch (CIMException aCIMException)
		{
			throw new HSCException(aCIMException);
		}
	}

	/**
	 * method that converts Power readings into meaningful units
	 *
	 * @param aVol array of voltages
	 * @param aCurr array of currents
	 */
    private Hashtable powerConversion(int[] aVol, int[] aCurr)
	{
		// Voltages are stored unchanged as Integers. Each phase current is (aCurr[0] + aCurr[1]) *
		// 0.866, and the third phase's product is further scaled by 0.5774. Example: currents 10
		// and 20 with voltages of 200 give 25.98 per phase and power 5196 + 5196 + 3000.17 =
		// 13392.17.
		double powerCurrentVal = 0.0;
		Hashtable lPowHash = new Hashtable();

		Vector lVolts = new Vector();
		Vector lCurrents = new Vector();

		// Voltages
		lVolts.add(new Integer(aVol[0]));
		lVolts.add(new Integer(aVol[1]));
		lVolts.add(new Integer(aVol[2]));
		lPowHash.put("BpaVoltage", lVolts);

		double phaseACurrent = (aCurr[0] + aCurr[1])*0.866;
        // accumulate
		lCurrents.add(new Double(phaseACurrent));
        powerCurrentVal = powerCurrentVal + (phaseACurrent * aVol[0]);

        double phaseBCurrent = (aCurr[0] + aCurr[1])*0.866;
		lCurrents.add(new Double(phaseBCurrent));
		powerCurrentVal = powerCurrentVal + (phaseBCurrent * aVol[1]);

		double phaseCCurrent = (aCurr[0] + aCurr[1])*0.866;
		lCurrents.add(new Double(phaseCCurrent));
        powerCurrentVal = powerCurrentVal + (aVol[2] * phaseCCurrent * 0.5774);
		lPowHash.put("BpaCurrent", lCurrents);
		lPowHash.put("BpaPower", new Double(powerCurrentVal));
		return lPowHash;
    }

}
