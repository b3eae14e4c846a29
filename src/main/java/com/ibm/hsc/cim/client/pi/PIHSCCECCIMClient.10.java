package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;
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
 * CIM-backed client for managed-system (CEC) operations: recovering CPU, I/O and memory resources,
 * and querying partitions and I/O pools through CIM methods and associations on mHostName and
 * mObjectPath.
 */
public class PIHSCCECCIMClient extends HSCCIMClient implements PIHSCCECClient  {

    // -------------------------------------------------------------------------
    // Public Operational Methods

	public void recoverCPUResources(Vector partNames) throws PIHscClientException
	{
		Vector inParms = new Vector();
		Vector outParms = new Vector();
		String[] oa = null;
		try
		{
			System.out.println("Calling CIM Method to perform recoverCPUResources");
			// A null or empty list means "all partitions". getPartitionNames() yields String[]
			// entries whose first element is the partition name, so only that element is
			// collected.
			if((partNames == null) || (partNames.size() == 0)) {//if no partition names is passed
				Vector l_partNames = getPartitionNames();
				oa = null;
				partNames = new Vector();
				for(int g = 0;g<l_partNames.size();g++) {
					oa = (String[]) l_partNames.get(g);
					String name = oa[0];
					partNames.add(name);//populate all the partitionNames
				}
				oa = null;
			}
			// All names go to the server as one array-valued PartitionNames property.
			inParms.addElement(new CIMProperty("PartitionNames",
                                new CIMValue(partNames,
                                               new CIMDataType(29))));

			 System.out.println("The hostname is :"+mHostName);
			 System.out.println("The object path is :"+ mObjectPath);
			 System.out.println("The method name called is :"+ "cpuRecovery");
			 PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,
                                                 "cpuRecovery", inParms,
                                                 outParms);
		}
		catch (CIMException ce)
		{
			// convert() may return null for a CIMException it does not map. In that case a generic
			// 7000 error is raised that carries the CIM exception ID and the cause.
			PIHscClientException pice =
				PIHscExceptionUtils.convert(ce);
			if (pice == null) {
				pice =
					new PIHscClientException("7000",
					"CIMExceptionBundle", ce.getID(),
					null, ce);
			}
			throw pice;
		}

		// The first output parameter lists the partitions that were recovered. Its size must equal
		// the number requested. For example, 4 names sent and 3 returned throws 2964 with "3" as
		// the message argument.
		Vector cpuSuccessCount = (Vector) ((CIMProperty)outParms.elementAt(0)).getValue().getValue();
		int successCount= cpuSuccessCount.size();

		System.out.println("The successCount is :"+ successCount);
		//check the number of partitions sucessfully recovered
		if(partNames.size()!=successCount) {
			System.out.println("Throwing an exception");
			throw new PIHscClientException("2964", "HSCCIMExceptionBundle", "2964", new String[]{String.valueOf(successCount)});
		}
	}

	public void recoverIoResources(Vector partNames, Vector drcIndices) throws
		PIHscClientException
	{
		Vector inParms = new Vector();
		Vector outParms = new Vector();
		Object[] oa = null;
		String sa = null;
		Vector drcInds = new Vector();
		try
		{
			System.out.println("Calling CIM Method to perform recoverioResources");
			//convert drcIndices from strings to UnsignedInt32's
			for(int g = 0;g<drcIndices.size();g++) {
				sa =(String) drcIndices.get(g);
				drcInds.add(new UnsignedInt32(sa));
			}
			inParms.addElement(new CIMProperty("PartitionNames",
                                new CIMValue(partNames,
                                               new CIMDataType(29))));

			// DRCIndices is sent beside PartitionNames as a second array-valued property.
			inParms.addElement(new CIMProperty("DRCIndices",
                                new CIMValue(drcInds,
                                               new CIMDataType(25))));
			System.out.println("The hostname is :"+mHostName);
			 System.out.println("The object path is :"+ mObjectPath);
			 System.out.println("The method name called is :"+ "ioRecovery");
			 PIHscUtil.invokeCIMMethod(mHostName,mObjectPath, "ioRecovery",
				inParms, outParms);
		}
		catch (CIMException ce)
		{
			PIHscClientException pice =
				PIHscExceptionUtils.convert(ce);
			if (pice == null) {
				pice =
					new PIHscClientException("7000",
					"CIMExceptionBundle", ce.getID(),
					null, ce);
			}
			throw pice;
		}

		// As with CPU recovery, the count of returned entries must match the partitions requested.
		// For example, 2 sent and 1 returned throws 2961 with "1".
		Vector ioSuccessCount = (Vector) ((CIMProperty)outParms.elementAt(0)).getValue().getValue();
		int successCount= ioSuccessCount.size();
		System.out.println("The successCount is :"+ successCount);
		//check the number of partitions sucessfully recovered
		if(partNames.size()!=successCount) {
			System.out.println("Throwing an exception");
			throw new PIHscClientException("2961", "HSCCIMExceptionBundle", "2961",
               new String[]{String.valueOf(successCount)});
		}
	}

    /**
     * HMC/CEC - get recoverable memory information
     *
     * @param partitionIds - Vector of String which indicate partition ids
     * @return Vector of PILparDataBean
     */

     public Vector getRecoverableMemory(Vector partitionIds)
     throws PIHscClientException
     {
         Vector partitions = null;
         UnsignedInt32 pendAllocMem = null;
         UnsignedInt32 runtimeMem = null;
         PILPARDataBean propDataBeanItem = null;
         String pName = null;
         Vector recoverableLPARDataBeanVector = new Vector();
         String[] pidArr = null;
         String part = null;

           // principle
           // 1. gather the set of eligible partitions
           // 2. for each partition, retrieve the memory settings for
           //    - pend_mem
           //    - run_mem
           //
           // If pend_mem <> run_mem, partition is in need of memory
           // recovery
           PIHSCClientObjectFactory of =
              PIHSCClientObjectFactory.getInstance(mHostName, null);

 	         // Null or empty input means every partition. Only the name, the first element of each
 	         // String[], is kept.
 	         if (partitionIds == null || partitionIds.size() <= 0){
		         //populate partitionIds
               partitionIds = this.getPartitionNames();
               partitions = new Vector();
               for(int i=0;i<partitionIds.size();i++)
               {
                pidArr = (String[])(partitionIds.get(i));
                part = pidArr[0];
                partitions.add(part);
               }

            } else {
               partitions = partitionIds;
            }
            //For each partition check if it is running.
            for (int i = 0 ; i < partitions.size(); i++){
               pName = (String)(partitions.get(i));
               // Only running partitions are checked. Each check, and each data fetch, creates its
               // own LPAR client, so there are two queries per running partition.
               if (this.isLparRunning(pName)) {

                  // obtain the lpar client and retrieve information
                  // for pend_mem, run_mem, lpar_id, and lpar_name
                  propDataBeanItem =
                     of.createLPARClient(this.mIntName, pName, true).getLPARDataBean(
                        new String[] {"pend_mem", "run_mem", "lpar_id", "lpar_name"});
                  pendAllocMem = propDataBeanItem.getPendAllocMem();
                  runtimeMem = propDataBeanItem.getRuntimeMem();
                  // A partition with either value missing is skipped. For example, pend_mem 4096
                  // and run_mem 2048 differ, so its bean is returned.
                  if(pendAllocMem!= null && runtimeMem != null &&
                  pendAllocMem.intValue() != runtimeMem.intValue()){
                     //This partition needs memory recovery
                     recoverableLPARDataBeanVector.add(propDataBeanItem);
                  }
               }
            }
         return recoverableLPARDataBeanVector;
      }

     /**
      * HMC/CEC - get recoverable cpu information
      *
      * @param partitionIds - Vector of String which indicate partition ids
      * @return Vector of PILPARDataBean
     */

     public Vector getRecoverableCPU(Vector partitionIds)
     throws PIHscClientException
     {
         Vector partitions = null;

         String[] pidArr = null;
         String part = null;
         String pName = null;

         UnsignedInt16 pendAllocProcs = null;
         UnsignedInt16 runtimeProcs = null;

         PILPARDataBean propDataBeanItem = null;
         Vector recoverableCPUVector = new Vector();

           PIHSCClientObjectFactory of = PIHSCClientObjectFactory.getInstance(mHostName, null);
            // Same rule as getRecoverableMemory: null or empty input expands to every partition
            // name.
            if (partitionIds == null || partitionIds.size() <= 0){
               partitionIds = this.getPartitionNames();
               partitions = new Vector();
               for(int i=0;i<partitionIds.size();i++)
               {
                pidArr = (String[])(partitionIds.get(i));
                part = pidArr[0];
                partitions.add(part);
               }


            } else {
               partitions = partitionIds;
            }

            for (int i = 0 ; i < partitions.size(); i++){
               pName = (String)(partitions.get(i));
               if (this.isLparRunning(pName)) {

                  propDataBeanItem = of.createLPARClient(this.mIntName,
                  pName, true).getLPARDataBean(
                        new String[] {"pend_procs", "run_procs", "lpar_id", "lpar_name"});
                  pendAllocProcs = propDataBeanItem.getPendAllocProcs();
                  runtimeProcs = propDataBeanItem.getRuntimeProcs();
                  // A partition is recoverable when its pending and running processor counts
                  // differ. For example, 4 pending and 2 running is included; a missing value
                  // excludes it.
                  if(pendAllocProcs!= null && runtimeProcs !=null &&
                  pendAllocProcs.intValue() !=
                  runtimeProcs.intValue()){
                     recoverableCPUVector.add(propDataBeanItem);
                  }
               }
            }
         return recoverableCPUVector;
      }

     /**
      * Returns a PIIOSlotDataBean for each slot whose lock owner class is 0 in the chosen
      * partitions. With a null or empty list every partition is scanned whatever its state. With a
      * list, a partition must be named in it and be running.
      */
     public Vector getRecoverableIOSlots(Vector partitionIds)
     throws PIHscClientException
     {
          PIHSCClientObjectFactory.getInstance(mHostName, null);

          Vector recoverableSlots = new Vector();
          Enumeration pes;
          try {
            pes = this.getPartitionInstances();

            boolean match = false;
            while (pes.hasMoreElements()) {
               CIMInstance pe = (CIMInstance)pes.nextElement();
               String partName =


			  (String)PIHscUtil.getCIMAttrValue(pe, "Name");
               if((partitionIds != null) && (partitionIds.size() >0)){
                  for (int i = 0, length = partitionIds.size(); i <
				  length; i++){
                     String p = (String)partitionIds.get(i);
                     if(partName.equals(p) && this.isLparRunning(p)){
                        match = true;
                     }
                  }
                  // A partition that is not selected is skipped before any slot query. match is
                  // cleared afterwards so the next partition starts unmatched.
                  if(!match){
                     continue;
                  } else{
                     match = false;
                  }

               }



               // now get the associated slots for that partition
               Enumeration slots = null;

               // A path is rebuilt from the instance keys, and its namespace is set explicitly
               // before the association query.
               CIMObjectPath pep = new CIMObjectPath("IBMHSC_Partition", pe.getKeyValuePairs());
				pep.setNameSpace("root/ibmhscS1_0");

               slots =

				   PIHscUtil.getCIMAssociationInst(mHostName,
				   pep, "IBMHSC_AllocatedSlot",
                  "IBMHSC_PCISlot", "GroupComponent", "PartComponent",
				  true, false, null);

               while (slots != null && slots.hasMoreElements()) {
                  CIMInstance slotObj =

				  (CIMInstance)slots.nextElement();
                  String oid =

				  (String)PIHscUtil.getCIMAttrValue(slotObj,
				  "DeviceID");
                  int currentClassLockOwner =
                  ((UnsignedInt8)
                  PIHscUtil.getCIMAttrValue(slotObj, "CurLockOwnerClass")).intValue();

                  if (currentClassLockOwner == 0) {
                     // slot is free, so add to vector
                     PIIOSlotDataBean ioSlotDataBean = new PIIOSlotDataBean();
                     //get the owner from the partition name
                     String onlyName = partName.substring(0,
                     partName.indexOf("*"));

                     ioSlotDataBean.setOwner(new UnsignedInt16(onlyName));
                     ioSlotDataBean.setDrcIndex(oid);
                     recoverableSlots.add(ioSlotDataBean);
                  }
               }

            }

         } catch (CIMException cie) {
            PIHscClientException pice = PIHscExceptionUtils.convert(cie);
            if (pice == null) {
               pice = new PIHscClientException("7000", "CIMExceptionBundle", cie.getID(), null, cie);
            }
            throw pice;
         }

         return recoverableSlots;
      }

     /**
      * HMC - retrieve the current membership of the system-level i/o pools.
      *
      * @return map of pool collection id to a Vector of
      *         {user defined name, partition id} pairs
      */
     public HashMap getSystemIOPoolMembers()
     throws PIHscClientException
     {
        HashMap poolMembership = new HashMap();

        Enumeration i;
        try {
		i = PIHscUtil.getCIMAssociationInst(mHostName,
		   this.mObjectPath, "IBMHSC_CompSysIOFailOverPool",
           "IBMHSC_IOFailOverPool", "Antecedent", "Dependent", true,
		   true, null);
	} catch (CIMException e)
     {
		e.printStackTrace();
		PIHscClientException pice = PIHscExceptionUtils.convert(e);
		if (pice == null) {
            pice = new PIHscClientException("7000",
            "CIMExceptionBundle", e.getID(), null, e);
		}
		throw pice;
	}

        // When the association query returns null, the map comes back empty.
        if(i!=null){
            while (i.hasMoreElements()) {
               CIMInstance ioPoolObj;
               String collectionId;
			Enumeration partitionEnumeration;
               try {
		   ioPoolObj = (CIMInstance)i.nextElement();

                   CIMProperty pCollectionId = ioPoolObj.getProperty("CollectionID");
                   collectionId = (String)pCollectionId.getValue().getValue();
   		   partitionEnumeration = PIHscUtil.getCIMAssociationInst(mHostName,
            		PIHscUtil.constructPath(ioPoolObj, mNameSpace), "IBMHSC_LparInIOFailOverPool",
                        "IBMHSC_Partition", "Collection", "Member", true, true, null);
               } catch (CIMException e) {
		   e.printStackTrace();
		   PIHscClientException pice = PIHscExceptionUtils.convert(e);
		   if (pice == null) {
			  pice = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
		   }
		   throw pice;
               }

               Vector memPartitionGroup;
               // A pool whose member query returns null is left out of the map. A pool with no
               // members gets an empty Vector.
               if (partitionEnumeration != null) {
                  memPartitionGroup = new Vector();
                  while (partitionEnumeration.hasMoreElements()) {
                     CIMInstance pie = (CIMInstance)partitionEnumeration.nextElement();
                     CIMProperty propUserDefinedName = pie.getProperty("UserDefinedName");
                     CIMProperty propName = pie.getProperty("Name");
                     String partitionId;
                     String partitionName = (String)propUserDefinedName.getValue().getValue();
                     String pname = (String)propName.getValue().getValue();
                     // The partition id is the part of Name before the first "*", as in
                     // getRecoverableIOSlots.
                     partitionId = pname.substring(0, pname.indexOf("*"));
                     String[] ma = {partitionName, partitionId};
                     memPartitionGroup.add(ma);
                  }

                  // Pools are keyed by CollectionID, so a repeated ID replaces the earlier member
                  // list.
                  poolMembership.put(collectionId, memPartitionGroup);


               }
            }
         }
         return poolMembership;
     }


     // -------------------------------------------------------------------------
     // Private Access Methods

     private UnsignedInt32 getDeconfigMem()
     throws PIHscClientException
     {
        Vector inParms = new Vector();
        Vector outParms = new Vector();
        UnsignedInt32 deconfigMem = null;
        try
        {
		// The value wanted is the third output parameter. Any failure, including a short output
		// list, is only logged, and null is returned. Callers must handle null.
		PIHscUtil.invokeCIMMethod(mHostName,
		mObjectPath, "GetCodMemoryInfo",
           inParms, outParms);
		CIMValue v =
		((CIMProperty)outParms.elementAt(2)).getValue();
        	if (v != null) {
           		deconfigMem = (UnsignedInt32)v.getValue();
        	}
        } catch (Throwable t) {
           System.out.println("error calling getDeconfigMem");
        }
        return deconfigMem;
     }

     private UnsignedInt32 getDeconfigProcUnits()
     throws PIHscClientException
     {
        Vector inParms = new Vector();
        Vector outParms = new Vector();
        UnsignedInt32 deconfigProcUnits = null;
        try
        {
		// Same contract as getDeconfigMem: the third output parameter, or null on any failure.
		PIHscUtil.invokeCIMMethod(mHostName,
		mObjectPath, "GetCodProcessorInfo",
           inParms, outParms);
		CIMValue v = ((CIMProperty)outParms.elementAt(2)).getValue();
        	if (v != null) {
           		deconfigProcUnits = (UnsignedInt32)v.getValue();
        	}
        } catch (Throwable t) {
           System.out.println("error calling getDeconfigProcUnits");
        }
        return deconfigProcUnits;
     }

     /**
      * Checks if lpar is powered on.
      * @param lparName - String lpar name
      * @return boolean true=lpar is running; false=not running
      */
     private boolean isLparRunning(String lparName) throws PIHscClientException
     {
         PIHSCClientObjectFactory of = PIHSCClientObjectFactory.getInstance(mHostName, null);
         PILPARDataBean pilpardatabean = of.createLPARClient(mIntName, lparName, true).getLPARDataBean();
         // Only state 2 counts as running. Any other state returns false.
         if (pilpardatabean.getState().intValue() == 2) {
            return true;
         }
         else {
            return false;
         }
     }

     /**
      * Calls GetLPARs on the IBMHSC_ComputerSystem named by mIntName. igui is passed as the isID
      * flag. A null or empty aLparIds sends an empty name list.
      */
     public Vector getLPARDataBeans(String[] aLparIds, boolean igui)
            throws PIHscClientException
     {
		Vector vLparInfo = new Vector();
		Vector inVector = new Vector();
		Vector outVector = new Vector();

		CIMObjectPath  objIBMHSC_HmcObj = new CIMObjectPath("IBMHSC_ComputerSystem", mNameSpace);
		objIBMHSC_HmcObj.addKey("Name", new CIMValue(mIntName));
		objIBMHSC_HmcObj.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));

		Vector lparList = new Vector();
		if(aLparIds!=null && aLparIds.length > 0)
		{
			for (int ii = 0; ii < aLparIds.length; ii++) {
			lparList.add(aLparIds[ii]);
			}
		}

		try {
			inVector.add(new CIMProperty("lparNames", new CIMValue(lparList, new CIMDataType(29))));
			inVector.add( new CIMProperty( "isID", new CIMValue( new Boolean( igui ))));
			PIHscUtil.invokeCIMMethod( mHostName, objIBMHSC_HmcObj, "GetLPARs", inVector, outVector);
		} catch (CIMException e) {
			//Get the CIMException and convert it to PIHscClientException
			PIHscClientException pice = PIHscExceptionUtils.convert(e);
			if (pice == null) {
				pice = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
			}
			pice.printStackTrace();
			throw pice;
		}

		//Retrieve the result values
		Vector homeLparNames  = (Vector)( (CIMProperty) outVector.get(0)).getValue().getValue();
		Vector internalUUID   = (Vector)( (CIMProperty) outVector.get(1)).getValue().getValue();
		Vector defState 	  = (Vector)( (CIMProperty) outVector.get(3)).getValue().getValue();
		Vector state		  = (Vector)( (CIMProperty) outVector.get(2)).getValue().getValue();
		Vector OSVersion 	  = (Vector)( (CIMProperty) outVector.get(4)).getValue().getValue();
		Vector logicSN		  = (Vector)( (CIMProperty) outVector.get(5)).getValue().getValue();
		Vector defProfile	  = (Vector)( (CIMProperty) outVector.get(6)).getValue().getValue();
		Vector curProfile 	  = (Vector)( (CIMProperty) outVector.get(7)).getValue().getValue();
		Vector sharedProcPool = (Vector)( (CIMProperty) outVector.get(8)).getValue().getValue();
        Vector pvid 		  = (Vector)( (CIMProperty) outVector.get(10)).getValue().getValue();
        Vector lparSysBootMode     = (Vector)( (CIMProperty) outVector.get(11)).getValue().getValue();
        Vector lparIPLSrc          = (Vector)( (CIMProperty) outVector.get(12)).getValue().getValue();
		Vector RPASecureVItn  = (Vector)( (CIMProperty) outVector.get( 13 )).getValue().getValue();
		Vector lastActProfHN  = (Vector)( (CIMProperty) outVector.get( 9 )).getValue().getValue();
		Vector poweronwithhyp = (Vector)( (CIMProperty) outVector.get( 14 )).getValue().getValue();

        Vector curProcType        = (Vector)( (CIMProperty) outVector.get( 15 )).getValue().getValue();
        Vector curAllocProcs      = (Vector)( (CIMProperty) outVector.get( 16 )).getValue().getValue();
        Vector curAllocProcUnits  = (Vector)( (CIMProperty) outVector.get( 17 )).getValue().getValue();
        Vector curAllocMem        = (Vector)( (CIMProperty) outVector.get( 18 )).getValue().getValue();
        Vector curAllocIntPerf    = (Vector)( (CIMProperty) outVector.get( 19 )).getValue().getValue();

		String hostingIds = "";
		String maxPartMem = "";

		//populate the return vector
		if (homeLparNames != null && homeLparNames.size() > 0) {
			for (int ii=0; ii<homeLparNames.size(); ii++) {
				PILPARDataBean lparinfo  = new PILPARDataBean();

				lparinfo.m_internalName = (String)internalUUID.get(ii);
				lparinfo.setUserDefinedName((String)homeLparNames.get(ii));
				lparinfo.setDefinitionState((UnsignedInt8)defState.get(ii));
				// RPASecureVItn feeds the keylock value, and lastActProfHN feeds the shared pool
				// utilization authority.
				lparinfo.setKeylock((UnsignedInt8)RPASecureVItn.get( ii ));

				maxPartMem = (String)sharedProcPool.get(ii);
				if (maxPartMem != null && Long.parseLong(maxPartMem) > 32767) {
					String.valueOf(65535);
				}
	            lparinfo.setSharedPoolUtilizationAuthority((UnsignedInt8)lastActProfHN.get(ii));

	            hostingIds = (String)pvid.get(ii);
	            if( hostingIds!= null && hostingIds.trim().length() != 0 )
    		    {
    			    // The ids come as a comma-separated list. For example, "1, 4" gives [1, 4]. A
    			    // token that does not parse leaves null in its slot, so the array length
    			    // always equals the token count.
    			    StringTokenizer tk = new StringTokenizer(hostingIds,",");
        		    UnsignedInt16[] lparVids = new UnsignedInt16[tk.countTokens()];
    		        int counter = 0;
    			    while( tk.hasMoreElements() )
    			    {
    				    String nextVal =(tk.nextToken()).trim();
    				    UnsignedInt16 hPartID = null;
    				    try {
    					    hPartID = new UnsignedInt16( nextVal );
    				    } catch (NumberFormatException ne){
    					    ne.printStackTrace();
    				    }
    				    lparVids[counter] = hPartID;
    				    counter++;
    			    }
    			    lparinfo.setHostingPartitions( lparVids );
    		    }
    		    else
    		    {
    			    // A null or blank list yields an empty array, never null.
    			    lparinfo.setHostingPartitions(new UnsignedInt16[]{});
    		    }

				lparinfo.m_logicalSerial = (String)logicSN.get(ii);

				lparinfo.m_OSVersion = (String)OSVersion.get(ii);

				lparinfo.m_partitionState = (UnsignedInt8)state.get(ii);
				lparinfo.m_partitionBootMode = (UnsignedInt8)lparSysBootMode.get(ii);
				lparinfo.m_iplSource = (UnsignedInt8)lparIPLSrc.get(ii);
				lparinfo.m_powerWithHyp = (UnsignedInt8)poweronwithhyp.get( ii );

				UnsignedInt8 stype = lparinfo.getDefinitionState();
				if (stype == null) {
					lparinfo.setDefinitionState((UnsignedInt8)defState.get(ii));
				}

				// The partition type text is chosen from the definition state. States outside
				// these three pairs leave m_partitionType unset.
				if (stype.equals(PILPARDataBean.OS400_VALID)
						|| stype.equals(PILPARDataBean.OS400_NOT_BOOTABLE)) {

					lparinfo.m_partitionType =
								HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_OS400");
				} else if (stype.equals(PILPARDataBean.RPA_VALID)
						|| stype.equals(PILPARDataBean.RPA_NOT_BOOTABLE)) {

					lparinfo.m_partitionType =
								HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_AIX_LINUX");
				}else if (stype.equals(PILPARDataBean.MEGAMOUTH_VALID)
                    || stype.equals(PILPARDataBean.MEGAMOUTH_NOT_BOOTABLE)) {

            lparinfo.m_partitionType =
                     HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "SHARK");
        }

				String s = (String)curProfile.get( ii );
				// Missing profile names are stored as a single space rather than null.
				if(s==null)
					s = " ";
				lparinfo.setActiveProfile(s);

				s = (String)defProfile.get( ii );
				if(s==null)
					s = " ";
				lparinfo.setDefaultProfile(s);


				lparinfo.m_curProcType = (UnsignedInt8)curProcType.get( ii );
				lparinfo.m_curAllocProcs = (UnsignedInt16)curAllocProcs.get( ii );
				lparinfo.m_curAllocProcUnits = (UnsignedInt32)curAllocProcUnits.get( ii );
				lparinfo.m_curAllocMem = (UnsignedInt32)curAllocMem.get( ii );
				lparinfo.m_curAllocIntPerf = (UnsignedInt16)curAllocIntPerf.get( ii );
				vLparInfo.add(lparinfo);
			}//end for-loop
		}//end if
		return vLparInfo;
     }


    /**
     *  Send a message to stderr.
     */

    private void jdebug(String message)
    {
        // The message is appended straight after the class name with no separator.
        System.err.println("PIHSCCECCIMClient" + message);
    }
}
