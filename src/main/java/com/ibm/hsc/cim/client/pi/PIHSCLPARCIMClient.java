/*
 * Reads and changes one logical partition on a managed system through a CIM object manager. It
 * relies on the host name, object path, internal name and parent system client held by
 * HSCCIMClient. Instances come only from createInstance, which first resolves the parent system
 * client and then finds the partition's object path, either by display name or by a direct
 * wildcard key lookup. Most methods then follow one pattern: fetch the partition instance or an
 * association from mObjectPath, and either copy CIM properties into a data bean or set properties
 * and invoke extrinsic methods. Most CIMExceptions are converted into PIHscClientException. Some
 * methods build on others: the ethernet adapter reader calls getLPARDataBean, and the SCSI reader
 * calls the server command runner.
 */
package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCLPARClient;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIProfileIOSlotDataBean;
import com.ibm.hsc.client.PITaggedIODataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.client.PIVirtualSCSIAdapterDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSMCAdapterDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.client.SRCEntry;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.NumberComparator;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.common.util.PIIODescriptionLookup;
import com.ibm.hsc.websm.common.LparUtils;
import com.ibm.websm.diagnostics.IDebug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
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
 * Each object stands for one partition, identified by mObjectPath and mIntName from the
 * superclass. This class keeps no instance state of its own beyond static constants, so every read
 * goes back to the server named by mHostName and reflects the values current at that moment.
 */
public class PIHSCLPARCIMClient extends HSCCIMClient implements PIHSCLPARClient 
{
  /**
   * Prefix for the debug lines that getIODrawerDataBeans writes to standard error when IDebug is
   * enabled, so they can be picked out of mixed console output.
   */
  private static final String DB_STRING = "@@@@@@@@ PIHSCLPARCIMClient @@@@@@@@";

    /**
     * Parameter and method names for the reference-code calls made by getCurrentSRCInfo and
     * getMultipleSRCInfo. Each parameter is sent as a named CIMProperty, so these strings must
     * match the server's method signatures exactly.
     */
    public static final String MOF_SRC_COUNT = "count";
    public static final String MOF_SRC_INFO = "SRCInfo";
    public static final String MOF_SRC_OPTIONAL_DATA = "optionalData";
    public static final String MOF_SRC_PARSE_DATA = "parseOptionData";
    public static final String MOF_SRC_SEQUENCE_NUMBER = "seqNum";
    public static final String MOF_GET_CURRENT_SRC = "getCurrentSRC";
    public static final String MOF_GET_SRC_FROM_SEQ_NUM = "getSrcFromSeqNum";
    
    /**
     * getVirtualSCSIBackingDevices appends a DRC name to this text. The trailing space separates
     * that name from the options, and the colon given as the format is the delimiter that
     * parseVirtualSCSIAdapterOutput splits on.
     */
    private static final String LS_MAP_COMMAND = "lsmap -fmt : -plc ";
    
  
    /**
     * Private: callers go through createInstance, which supplies a path already set to the right
     * namespace. When name is null, the internal name is read back from the Name attribute of that
     * path, at the cost of one extra server round trip. A CIMException is converted. When the
     * converter yields nothing, a code 7000 exception carrying the CIM error id and the cause is
     * built instead; most methods in this class use the same fallback.
     */
    private PIHSCLPARCIMClient( String hostName, PIHSCCECCIMClient parentObject, String name, CIMObjectPath objectPath, String nameSpace) throws PIHscClientException
    {
        super( hostName, parentObject, name, objectPath, nameSpace );

        if( null == name )
        {
            // The caller did not pass the name of the LPAR.
            // Let's retrieve it from the objectPath.
            try
            {
                // retrieve the name
                mIntName = (String)PIHscUtil.getCIMAttribute( mHostName, mObjectPath, "Name" ).getValue();
                
            }
            catch( CIMException re )
            {
                PIHscClientException e = PIHscExceptionUtils.convert(re);
                if( e == null )
                {
                    e = new PIHscClientException("7000",
                                                 "CIMExceptionBundle",
                                                 re.getID(), null, re);
                }
    
                throw e;
            }  
        }
    }
  
    /**
     * Retrieves a single LPAR instance from the cecObject
     * @param hostName
     * @param cecName
     * @param lparName
     * @param allowWildcard true, if passing wildcard and expecting multiple instance
     */
    public static PIHSCLPARCIMClient createInstance(String hostName, String cecName, String lparName, boolean allowWildcard) throws PIHscClientException
    {   
      // Delegates with the fixed default namespace that this class also uses for profile paths, so
      // both lookup modes search that namespace.
      return createInstance( hostName, cecName, lparName, allowWildcard, "root/ibmhscS1_0" ); 
    }  
  
  
    /**
     * Returns null, not an exception, when no partition matches, while a missing managed system
     * throws. Exact mode compares display names; wildcard mode builds the key Name value and
     * fetches that one instance directly. For example, lparName 5 on a system whose internal name
     * is S1 searches for 5*S1 with name 5, and 5*S1 passed in gives the same key and the same
     * name. CIM failures are converted as in the constructor. A failed wildcard fetch is only
     * printed and ends in null.
     */
    public static PIHSCLPARCIMClient createInstance(String hostName, String cecName, String lparName, boolean allowWildcard, String nameSpace) throws PIHscClientException
    {       
      CIMObjectPath objectPath =null;      
      String name = null;
      String noCEC = "";

      try
      { 
        PIHSCCECCIMClient parentObject = null;         
        // Resolved first so that its internal name is available for the wildcard key and the new
        // client can reach its parent, which later methods use, for example, for hosting and
        // server partition name lookups.
        parentObject = PIHSCCECCIMClient.createInstance(hostName, cecName, false, nameSpace);
        if( null == parentObject )
        {
            // Managed system does not exist
            throw new PIHscClientException("8000",
                                           "PIHscCmdLineBundle",
                                           "MANAGED_SYSTEM_NOT_FOUND",
                                            (String[])null, null );
        }
        String intCECName = parentObject.getIntName();

        // The body runs at most once: only when wildcards are off, and the final break ends it
        // after a single pass, so it behaves as a plain if.
        for( int i = 0; allowWildcard == false; i++ )
        {
          // Walks every partition path of the parent and fetches UserDefinedName for each, one
          // server call per partition until a match. The first partition whose display name equals
          // lparName wins, and lparName must not be null here.
          Enumeration opathsLparNames = parentObject.getPartitionObjectPaths();
          CIMObjectPath opathCurrLpar = null;
          while( opathsLparNames.hasMoreElements() )
          {
            opathCurrLpar = (CIMObjectPath)opathsLparNames.nextElement();
            String tempLparName = (String)PIHscUtil.getCIMAttribute( hostName, opathCurrLpar, "UserDefinedName" ).getValue(); 
            
            // On a match, name receives the full Name key value of the partition. The wildcard
            // branch below keeps only the text before the asterisk.
            if( lparName.equals(tempLparName) == true )
            {
              // We only want to create an instance for the single LPAR that was asked for. 
              name = (String)PIHscUtil.getCIMAttribute( hostName, opathCurrLpar, "Name" ).getValue();
              objectPath = opathCurrLpar;        
              // Forces the requested namespace onto the matched path so that every later call made
              // through it targets the same namespace the caller asked for.
              objectPath.setNameSpace(nameSpace);
              break;
            }      
          }
          break;  
        }
        if( allowWildcard == true )
        {
          // allowWildcard is true so we will not check using getPartitionObjectPaths

          // See if the passed in LPAR name had an asterisk (*) in it or not.
          // If it did, then "name" will contain all the characters before the wildcard.
          if( lparName.indexOf('*') == -1 )
          {
            // No wildcard character was passed in as part of the lparName param
            // Construct the search name.
            name = lparName;
            // Turns a bare id into the full key by appending an asterisk and the parent's internal
            // name: 5 with system S1 becomes 5*S1, while name keeps 5.
            lparName += "*" + intCECName ;
          }
          else
          {
            // An asterisk was found.
            // Peel off the characters from the front of the "name" up to the asterisk character
            name = lparName.substring( 0, lparName.indexOf('*'));
          }

          // Name plus CreationClassName addresses one partition instance without enumerating the
          // parent. trim removes surrounding blanks from the key only, not from name.
          CIMObjectPath searchPath = new CIMObjectPath( "IBMHSC_Partition", nameSpace );
          searchPath.addKey( "Name", new CIMValue( lparName.trim()) );
          searchPath.addKey( "CreationClassName", new CIMValue( "IBMHSC_Partition" ) );
          CIMInstance tempInstance = null;
          try
          {
            tempInstance = PIHscUtil.getCIMInstance(hostName, searchPath, false);
          }
          catch(Throwable t)
          {
            t.printStackTrace();
          }  

          if( tempInstance == null )
          {
            return null;
          }
          // Create the LPAR objectPath from the instance returned by PIHscUtil.getCIMInstance
          objectPath = new CIMObjectPath( "IBMHSC_Partition", tempInstance.getKeyValuePairs() );
          objectPath.setNameSpace( nameSpace);        
          }

          // Reached with a null path only in exact mode when no display name matched.
          if( objectPath == null )
          {
            return null;
          }         

          return new PIHSCLPARCIMClient( hostName, parentObject, name, objectPath, nameSpace );
        }
        catch( CIMException re )
        {
            PIHscClientException e = PIHscExceptionUtils.convert(re);
            if( e == null )
            {
                e = new PIHscClientException("7000",
                                             "CIMExceptionBundle",
                                             re.getID(), null, re);
            }
    
            throw e;
        }
    }
    
    /**
   * Retrieves all the attributes(data) for current LPAR
   * 
   * @return: PILPARDataBean(LPAR Data Bean)
   */  
  public PILPARDataBean getLPARDataBean() throws PIHscClientException {
    // Passes ALL_KEYS. How much work follows depends on which keys that array lists, since each
    // group in the keyed overload is read only when one of its keys is present.
    return getLPARDataBean(PILPARDataBean.ALL_KEYS);  
  }
    
  
  /**
   * Fetches the partition instance once and fills only the bean fields whose keys were requested.
   * Several fields answer to more than one key; for example, DefinitionState is read for
   * resource_config, boot_mode or ipl_source. Unrequested fields stay at the bean's defaults. Some
   * keys add further server calls: work_group_id and the two profile keys query associations,
   * power_ctrl_lpar_names asks the parent system for each hosting name, and src invokes
   * getCurrentSRCInfo. A failed work-group association is ignored.
   */
  public PILPARDataBean getLPARDataBean(String[] keys) throws PIHscClientException
  {
      // Duplicate keys collapse. The set serves only the contains checks below, so the order of
      // the requested keys has no effect on the result.
      HashSet keySet = new HashSet( (keys.length * 2) );
      for (int i = 0; i < keys.length; i++) {
        keySet.add( keys[i] );
      }
      PILPARDataBean db = new PILPARDataBean();
      CIMInstance instance = null;
      try {
        // A failed fetch is printed, converted and thrown before any bean field is set, so callers
        // never receive a half-filled bean from this step.
        instance = PIHscUtil.getCIMInstance( mHostName, mObjectPath, false );
      }
      catch( CIMException e ) {
          e.printStackTrace();
          PIHscClientException pihex = PIHscExceptionUtils.convert(e);
          if( pihex == null )
            pihex = new PIHscClientException( "7000", "CIMExceptionBundle", e.getID(), null, e );
          throw pihex;
      }
      // The internal name is copied whatever keys were requested, so every returned bean carries
      // it.
      db.m_internalName = (String)PIHscUtil.getCIMAttrValue(instance, "Name");
      if( keySet.contains( "lpar_name") || keySet.contains( "name"))
        db.setUserDefinedName( (String)PIHscUtil.getCIMAttrValue(instance, "UserDefinedName"));
      if( keySet.contains( "resource_config") || keySet.contains( "boot_mode" ) || keySet.contains( "ipl_source" ) ) 
        db.setDefinitionState( (UnsignedInt8)PIHscUtil.getCIMAttrValue(instance, "DefinitionState"));
      if( keySet.contains( "lpar_keylock" ))
        db.setKeylock( (UnsignedInt8)PIHscUtil.getCIMAttrValue(instance, "Keylock"));
      // Copies the VirtualPanelFunctions array element by element. An absent or empty array leaves
      // funcs null, and the bean then receives null. Any failure in this block, including a cast
      // error, is printed and swallowed so that the remaining keys are still filled.
      if (keySet.contains("VirtualPanelFunctions")) {
        try {
            UnsignedInt8 funcs[] = null;
            Vector vf = (Vector) PIHscUtil.getCIMAttrValue(instance, "VirtualPanelFunctions");
            int vfcount = 0;

            if( vf != null && (vfcount = vf.size()) > 0) {
                funcs = new UnsignedInt8[vf.size()];
                for (int i = 0; i < vf.size(); i++ ) {
                    funcs[i] = (UnsignedInt8) vf.get(i);
                }
            }
            {
                if(funcs == null) {
                    System.out.println( "Inside PIHSCLPARCIMClient: virtualPanelFuncs is null");
                }
                else
                  System.out.println("the funcs is: " + funcs);
            }
            db.setM_suppVirtualpanelFuncs(funcs);
        }
        catch(Throwable t)
        {
            System.out.println(t.toString());
            t.printStackTrace();
        }
    }    
      // Only the first collection returned for the partition is read; any further memberships are
      // ignored.
      if (keySet.contains("work_group_id"))
      {
          Enumeration enume = null;
          try
          {
              enume = PIHscUtil.getCIMAssociationInst(mHostName, mObjectPath, "IBMHSC_LparInWLMCluster", "IBMHSC_WLMCluster", "Member", "Collection", false, false, null);
          }
          catch(CIMException e)
          {
              
          }
          // A null or empty enumeration, including the one left by the ignored failure above,
          // leaves the cluster id unset on the bean.
          if(enume != null && enume.hasMoreElements())
          {
              CIMInstance pi = (CIMInstance)enume.nextElement();
              // CollectionID arrives as text and is parsed as a long, so values beyond the int
              // range still compare correctly. For example, 12 becomes group 12, and 40000, being
              // above 32767, is stored as 65535.
              String collectionID = (String)pi.getProperty("CollectionID").getValue().getValue();
              if(Long.parseLong(collectionID) > 32767){
            	  // out of range collection ids map to the "none" work group id
            	  collectionID=String.valueOf(65535);
              }
              db.setClusterID(new UnsignedInt16(Integer.parseInt(collectionID)));
          } 
      } 
      if(keySet.contains( "shared_proc_pool_util_auth")) 
        db.setSharedPoolUtilizationAuthority( (UnsignedInt8)PIHscUtil.getCIMAttrValue(instance, "SharedPoolUtilizationAuthority") );
      // An absent HostingPartitions property becomes an empty array rather than null, so bean
      // users can iterate without a null check.
      if( keySet.contains("power_ctrl_lpar_ids")) {
        Vector hostingPartitions = (Vector)PIHscUtil.getCIMAttrValue(instance, "HostingPartitions");
        if (hostingPartitions == null) {
            db.setHostingPartitions( new UnsignedInt16[0] );
        }
        else {
            db.setHostingPartitions( (UnsignedInt16[]) hostingPartitions.toArray(new UnsignedInt16[0]) ); 
        } 
      }
      // Also sets the id array, so requesting only the names still fills the hosting ids. Each
      // entry is a pair: display name, then decimal id, for example {p1, 3}. Names come from the
      // parent system client, one call per id, and that parent must be a PIHSCCECCIMClient. When
      // the property is absent, no names array is set and the ids become empty.
      if (keySet.contains("power_ctrl_lpar_names")) {
          String hostingPartitionNames[][] = null;
          Vector hostingPartitions = (Vector)PIHscUtil.getCIMAttrValue(instance, "HostingPartitions");

          if (hostingPartitions != null) {
              UnsignedInt16 hostingIds[] = (UnsignedInt16[]) hostingPartitions.toArray(new UnsignedInt16[0]);
              db.setHostingPartitions(hostingIds);
              hostingPartitionNames = new String[hostingIds.length][];
              
            for (int i = 0; i < hostingIds.length; i++) {
                String hostingLparName = ((PIHSCCECCIMClient) mParentObject).getLparName(hostingIds[i]);
                String hostingLparData[] = { hostingLparName, hostingIds[i].toString() };
                hostingPartitionNames[i] = hostingLparData;
            }
            db.setHostingPartitionNames(hostingPartitionNames);

          }
          else {
              db.setHostingPartitions( new UnsignedInt16[0] );
          }
    }
    
    if(keySet.contains( "logical_serial_num" ))
    {
      db.m_logicalSerial = (String)PIHscUtil.getCIMAttrValue(instance, "LogicalSerialNum");
    }
    
    // Any version component may be absent. The six raw Number values, nulls included, go to the
    // formatting helper, whose result becomes the bean's version string.
    if (keySet.contains("os_version")) {
      Number osProduct = (Number)PIHscUtil.getCIMAttrValue(instance, "OsProduct");
      Number osVersion = (Number) PIHscUtil.getCIMAttrValue(instance, "OsVersion");
      Number osRelease = (Number) PIHscUtil.getCIMAttrValue(instance, "OsRelease");
      Number osModLevel = (Number) PIHscUtil.getCIMAttrValue(instance, "OsModLevel");
      Number osDriver = (Number) PIHscUtil.getCIMAttrValue(instance, "OsDriver");
      Number osFixLevel = (Number)PIHscUtil.getCIMAttrValue(instance, "OsFixLevel");
      int product = ( osProduct == null ) ? 0 : osProduct.intValue();
      int version = ( osVersion == null ) ? 0 : osVersion.intValue();
      int release = ( osRelease == null ) ? 0 : osRelease.intValue();
      int modLevel = ( osModLevel == null ) ? 0 : osModLevel.intValue();
      int driver = ( osDriver == null ) ? 0 : osDriver.intValue();
      int fixLevel = ( osFixLevel == null ) ? 0 : osFixLevel.intValue();
      
      db.m_OSVersion =  PIHscUtil.convertFirmwareVersionTokenToString( osProduct,  osVersion,  osRelease,  osModLevel,  osDriver,  osFixLevel );
    } 
    if( keySet.contains("state") ||  keySet.contains( "state_PROP") )
      db.m_partitionState = (UnsignedInt8)PIHscUtil.getCIMAttrValue(instance, "PartitionState");
    if( keySet.contains("boot_mode") )
      db.m_partitionBootMode = (UnsignedInt8)PIHscUtil.getCIMAttrValue(instance, "BootMode");      
    if( keySet.contains("op_panel_window_count") || keySet.contains( "opPanelWindowCount_PROP") )
      db.m_opPanelWinCount = (UnsignedInt8)PIHscUtil.getCIMAttrValue(instance, "OpPanelWindowCount");
    if( keySet.contains("op_panel_value") || keySet.contains( "opPanelValue_PROP" ) )
      db.m_opPanelValue = (String) PIHscUtil.getCIMAttrValue(instance, "OpPanelValue");
 
    if (keySet.contains("dlpar_capabilities"))
    {
        db.m_dlparCapabilities = (UnsignedInt32) PIHscUtil.getCIMAttrValue(instance, "DLPARCapabilities");
    } 
    
    if (keySet.contains("SysCmdCapabilities"))
    {
        System.out.println("keySet.contains(PILPARDataBean.SYS_CMD_CAPABILITIES)");
        db.m_sysCmdCapabilities = (UnsignedInt32) PIHscUtil.getCIMAttrValue(instance, "SysCmdCapabilities");
    }  
    if(keySet.contains( "cimObjectPath_PROP" ) )
      db.m_cimObjPath = getObjectPath();
    if(keySet.contains( "ipl_source" ) )
      db.m_iplSource = (UnsignedInt8)PIHscUtil.getCIMAttrValue(instance, "IPLSource");
    
    if(keySet.contains( "auto_start" ) )
      db.m_powerWithHyp = (UnsignedInt8)PIHscUtil.getCIMAttrValue(instance, "PowerOnWithHypervisor");
    
    if(keySet.contains( "tcp_ip_info" ) )
    {
        db.setTcpIpInfo( (String)PIHscUtil.getCIMAttrValue( instance, "TcpIpInfo" ) );
    }
    
    if(keySet.contains("service_authority"))
        db.m_serviceAuthority = (Boolean) PIHscUtil.getCIMAttrValue( instance, "ServiceAuthority");
      
    // memory merge
    if(keySet.contains( "mm_curr_reserve1_max_mem" ) )
        db.m_mmCurrReserve1MaxMem = (UnsignedInt32) PIHscUtil.getCIMAttrValue( instance, "Reserve1CurMaxMem");      

    if(keySet.contains( "mm_curr_reserve1_min_mem" ) )
        db.m_mmCurrReserve1MinMem = (UnsignedInt32) PIHscUtil.getCIMAttrValue( instance, "Reserve1CurMinMem");      

    if(keySet.contains( "mm_curr_reserve1_mem" ) )
        db.m_mmCurrReserve1Mem = (UnsignedInt32) PIHscUtil.getCIMAttrValue( instance, "Reserve1CurAllocMem");      

    if(keySet.contains( "mm_pend_reserve1_max_mem" ) )
        db.m_mmPendReserve1MaxMem = (UnsignedInt32) PIHscUtil.getCIMAttrValue( instance, "Reserve1PendMaxMem");      

    if(keySet.contains( "mm_pend_reserve1_min_mem" ) )
        db.m_mmPendReserve1MinMem = (UnsignedInt32) PIHscUtil.getCIMAttrValue( instance, "Reserve1PendMinMem");      

    if(keySet.contains( "mm_pend_reserve1_mem" ) )
        db.m_mmPendReserve1Mem = (UnsignedInt32) PIHscUtil.getCIMAttrValue( instance, "Reserve1PendAllocMem");      

    if(keySet.contains( "mm_curr_reserve2_max_mem" ) )
        db.m_mmCurrReserve2MaxMem = (UnsignedInt32) PIHscUtil.getCIMAttrValue( instance, "Reserve2CurMaxMem");      

    if(keySet.contains( "mm_curr_reserve2_min_mem" ) )
        db.m_mmCurrReserve2MinMem = (UnsignedInt32) PIHscUtil.getCIMAttrValue( instance, "Reserve2CurMinMem");      

    if(keySet.contains( "mm_curr_reserve2_mem" ) )
        db.m_mmCurrReserve2Mem = (UnsignedInt32) PIHscUtil.getCIMAttrValue( instance, "Reserve2CurAllocMem");      

    if(keySet.contains( "mm_pend_reserve2_max_mem" ) )
        db.m_mmPendReserve2MaxMem = (UnsignedInt32) PIHscUtil.getCIMAttrValue( instance, "Reserve2PendMaxMem");      

    if(keySet.contains( "mm_pend_reserve2_min_mem" ) )
        db.m_mmPendReserve2MinMem = (UnsignedInt32) PIHscUtil.getCIMAttrValue( instance, "Reserve2PendMinMem");      

    if(keySet.contains( "mm_pend_reserve2_mem" ) )
        db.m_mmPendReserve2Mem = (UnsignedInt32) PIHscUtil.getCIMAttrValue( instance, "Reserve2PendAllocMem");      


    // Reuses DefinitionState if an earlier key already loaded it; otherwise it is read now and
    // stored. Each branch matches the valid and not-bootable states of one partition kind and
    // stores that kind's label from a resource bundle. Any other state leaves the type unset.
    if(keySet.contains("lpar_type") || keySet.contains( "partitionType_PROP") || keySet.contains( "lpar_env") )
    {
      UnsignedInt8 defState = db.getDefinitionState();
      if( defState == null )
        defState = (UnsignedInt8)PIHscUtil.getCIMAttrValue(instance, "DefinitionState");
      db.setDefinitionState( defState );
      if( defState.equals( PILPARDataBean.OS400_VALID) || defState.equals( PILPARDataBean.OS400_NOT_BOOTABLE ) )
      {
        db.m_partitionType = HSCResourceBundleUtil.getMessage( "ProfileBundle", "OSTYPE_OS400" );
      }
      else if( defState.equals( PILPARDataBean.RPA_VALID) || defState.equals( PILPARDataBean.RPA_NOT_BOOTABLE))
     {
        db.m_partitionType = HSCResourceBundleUtil.getMessage( "ProfileBundle", "OSTYPE_AIX_LINUX" );
     }
      else if( defState.equals( PILPARDataBean.MEGAMOUTH_VALID) || defState.equals( PILPARDataBean.MEGAMOUTH_NOT_BOOTABLE))
      {
          db.m_partitionType = HSCResourceBundleUtil.getMessage( "PIHSCCommonBundle", "SHARK" );
      }
      else if( defState.equals( PILPARDataBean.RPA_IO_SERVER_VALID ) || defState.equals( PILPARDataBean.RPA_IO_SERVER_NOT_BOOTABLE) )
      {
          db.m_partitionType = HSCResourceBundleUtil.getMessage( "ProfileBundle", "OSTYPE_RPA_IO_SERVER" ); 
      }
    } 
     
    // Uses the first profile on the activated-profile association. With no association, the name
    // stays empty. A profile whose UserDefinedName is absent is reported as a single space instead
    // of null.
    if( keySet.contains("curr_profile") || keySet.contains( "activatedProfile_PROP" ) )
    {
      String profName = "";
      try {
        Enumeration enume = PIHscUtil.getCIMAssociation( mHostName, mObjectPath, "IBMHSC_ActivatedLparProfile", "IBMHSC_LparProfile", "Element", "Setting" );
        CIMObjectPath opath = null;
        if (enume != null && enume.hasMoreElements()) {
          opath = (CIMObjectPath)enume.nextElement();
          CIMInstance profInstance = PIHscUtil.getCIMInstance(mHostName, opath, false);
          profName = (String) PIHscUtil.getCIMAttrValue(profInstance, "UserDefinedName");
        }
      } catch (CIMException re) {
          PIHscClientException e = PIHscExceptionUtils.convert(re);
          if (e == null) {
              e = new PIHscClientException("7000",
                      "CIMExceptionBundle", re
                      .getID(), null, re);
          }

          throw e;
      }
      if( profName == null)
        profName = " ";
      db.setActiveProfile( profName ); 
    }
    
    // The same lookup on the default-profile association, except that finding no profile leaves
    // the bean's default profile null rather than empty.
    if( keySet.contains( "default_profile" ) )
    {
      String profName = null;
      try
      {
        Enumeration enume = PIHscUtil.getCIMAssociation( mHostName, mObjectPath, "IBMHSC_DefaultLparProfile", "IBMHSC_LparProfile", "Element", "Setting" );
        CIMObjectPath opath = null;
        if (enume != null && enume.hasMoreElements()) {
          opath = (CIMObjectPath)enume.nextElement();
          CIMInstance profInstance = PIHscUtil.getCIMInstance(mHostName, opath, false);
          profName = (String) PIHscUtil.getCIMAttrValue(profInstance, "UserDefinedName");
        }
      } catch (CIMException re) {
          PIHscClientException e = PIHscExceptionUtils.convert(re);
          if (e == null) {
              e = new PIHscClientException("7000",
                      "CIMExceptionBundle", re
                      .getID(), null, re);
          }

          throw e;
      }
      db.setDefaultProfile( profName );
    }
 
    // CurProcMode is loaded for any of these keys, not only curr_proc_mode, so callers asking for
    // pool or sharing values also get the current mode.
    if (keySet.contains("curr_proc_mode") ||
                keySet.contains("curr_shared_proc_pool_id") ||
                keySet.contains("curr_sharing_mode") ||
                keySet.contains("pend_sharing_mode") ||
                keySet.contains("runtime_sharing_mode") ) {
            db.m_curProcType = (UnsignedInt8) PIHscUtil.getCIMAttrValue(
                    instance, "CurProcMode");
    }
    if (keySet.contains("curr_sharing_mode")) {
        db.m_curSharingMode = (UnsignedInt8) PIHscUtil.getCIMAttrValue(
                instance, "CurSharingMode");
    }  
    
    // The weight is read as one unsigned byte and widened to UnsignedInt16 for the bean, while an
    // absent value stays null. The pending and runtime weights below follow the same rule.
    if (keySet.contains("curr_uncap_weight")) {
        UnsignedInt8 ui8 = (UnsignedInt8) PIHscUtil.getCIMAttrValue(
                instance, "CurUncappedWeight");
        if (ui8 != null) {
            db.m_curUncappedWeight = new UnsignedInt16(ui8.intValue());
        } else {
            db.m_curUncappedWeight = null;
        }
    }
    if (keySet.contains("curr_min_procs")) {
        db.m_curMinProcs = (UnsignedInt16) PIHscUtil.getCIMAttrValue(instance,
                "CurMinProcs");
    }

    if (keySet.contains("curr_procs")) {
        db.m_curAllocProcs = (UnsignedInt16) PIHscUtil.getCIMAttrValue(
                instance, "CurAllocProcs");
    }

    if (keySet.contains("curr_max_procs")) {
        db.m_curMaxProcs = (UnsignedInt16) PIHscUtil.getCIMAttrValue(instance,
                "CurMaxProcs");
    }

    if (keySet.contains("curr_min_proc_units")) {
        db.m_curMinProcUnits = (UnsignedInt32) PIHscUtil.getCIMAttrValue(
                instance, "CurMinProcUnits");
    }

    if (keySet.contains("curr_proc_units")) {
        db.m_curAllocProcUnits = (UnsignedInt32) PIHscUtil.getCIMAttrValue(
                instance, "CurAllocProcUnits");
    }

    if (keySet.contains("curr_max_proc_units")) {
        db.m_curMaxProcUnits = (UnsignedInt32) PIHscUtil.getCIMAttrValue(
                instance, "CurMaxProcUnits");
    }

    // Processor pending values

    if (keySet.contains("pend_proc_mode")
            || keySet.contains("pend_shared_proc_pool_id")) {
        // The pending mode is loaded for the pending pool-id key as well as for its own key.
        db.setPendProcType((UnsignedInt8) PIHscUtil.getCIMAttrValue(instance,
                "PendProcMode"));
    }
    
    if (keySet.contains("pend_sharing_mode")) {
        db.setPendSharingMode((UnsignedInt8) PIHscUtil.getCIMAttrValue(
                instance, "PendSharingMode"));
    }

    if (keySet.contains("pend_uncap_weight")) {
        UnsignedInt8 uf = (UnsignedInt8) PIHscUtil.getCIMAttrValue(instance,
                "PendUncappedWeight");
        if (uf != null) {
            db.setPendUncappedWeight(new UnsignedInt16(uf.intValue()));
        } else {
            db.setPendUncappedWeight(null);
        }
    }

    if (keySet.contains("pend_min_procs")) {
        db.setPendMinProcs((UnsignedInt16) PIHscUtil.getCIMAttrValue(instance,
                "PendMinProcs"));
    }

    if (keySet.contains("pend_procs")) {
        db.setPendAllocProcs((UnsignedInt16) PIHscUtil.getCIMAttrValue(
                instance, "PendAllocProcs"));
    }

    if (keySet.contains("pend_max_procs")) {
        db.setPendMaxProcs((UnsignedInt16) PIHscUtil.getCIMAttrValue(instance,
                "PendMaxProcs"));
    }

    if (keySet.contains("pend_min_proc_units")) {
        db.setPendMinProcUnits((UnsignedInt32) PIHscUtil.getCIMAttrValue(
                instance, "PendMinProcUnits"));
    }

    if (keySet.contains("pend_proc_units")) {
        db.setPendAllocProcUnits((UnsignedInt32) PIHscUtil.getCIMAttrValue(
                instance, "PendAllocProcUnits"));
    }

    if (keySet.contains("pend_max_proc_units")) {
        db.setPendMaxProcUnits((UnsignedInt32) PIHscUtil.getCIMAttrValue(
                instance, "PendMaxProcUnits"));
    }

    // Processor runtime values

    if (keySet.contains("runtime_proc_mode")) {
        db.setRuntimeProcType((UnsignedInt8) PIHscUtil.getCIMAttrValue(
                instance, "RuntimeProcMode"));
    }
    
    if (keySet.contains("runtime_sharing_mode")) {
        db.setRuntimeSharingMode((UnsignedInt8) PIHscUtil.getCIMAttrValue(
                instance, "RuntimeSharingMode"));
    }

    if (keySet.contains("run_uncap_weight")) {
        UnsignedInt8 uf = (UnsignedInt8) PIHscUtil.getCIMAttrValue(instance,
                "RuntimeUncappedWeight");
        if (uf != null) {
            db.setRuntimeUncappedWeight(new UnsignedInt16(uf.intValue()));
        } else {
            db.setRuntimeUncappedWeight(null);
        }
    }

    if (keySet.contains("run_procs")) {
        db.setRuntimeProcs((UnsignedInt16) PIHscUtil.getCIMAttrValue(instance,
                "RuntimeProcs"));
    }

    if (keySet.contains("run_proc_units")) {
        db.setRuntimeProcUnits((UnsignedInt32) PIHscUtil.getCIMAttrValue(
                instance, "RuntimeProcUnits"));
    }

    // Memory values

    if (keySet.contains("curr_min_mem")) {
        db.m_curMinMem = (UnsignedInt32) PIHscUtil.getCIMAttrValue(instance,
                "CurMinMem");
    }

    if (keySet.contains("curr_mem")) {
        db.m_curAllocMem = (UnsignedInt32) PIHscUtil.getCIMAttrValue(instance,
                "CurAllocMem");
    }

    if (keySet.contains("curr_max_mem")) {
        db.m_curMaxMem = (UnsignedInt32) PIHscUtil.getCIMAttrValue(instance,
                "CurMaxMem");
    }

    // Memory pending values

    if (keySet.contains("pend_min_mem")) {
        db.setPendMinMem((UnsignedInt32) PIHscUtil.getCIMAttrValue(instance,
                "PendMinMem"));
    }

    if (keySet.contains("pend_mem")) {
        db.setPendAllocMem((UnsignedInt32) PIHscUtil
                .getCIMAttrValue(instance, "PendAllocMem"));
    }

    if (keySet.contains("pend_max_mem")) {
        db.setPendMaxMem((UnsignedInt32) PIHscUtil
                .getCIMAttrValue(instance, "PendMaxMem"));
    }

    // Memory runtime values

    if (keySet.contains("run_mem")) {
        db.setRuntimeMem((UnsignedInt32) PIHscUtil.getCIMAttrValue(instance,
                "RuntimeMem"));
    }

    if (keySet.contains("run_min_mem")) {
        db.m_runtimeMinMem = (UnsignedInt32) PIHscUtil.getCIMAttrValue(instance,
                "RuntimeMinMem");
    }

    // Required minimum memory for max memory settings

    if (keySet.contains("req_min_for_max")) {
        db.m_reqMinForMax = (UnsignedInt32) PIHscUtil.getCIMAttrValue(instance,
                "ReqMinMemForMax");
    }

    // Interactive performance settings

    if (keySet.contains("curr_min_5250_cpw_percent")) {
        db.m_curMinIntPerf = (UnsignedInt16) PIHscUtil.getCIMAttrValue(
                instance, "CurMinInteractivePerf");
    }

    if (keySet.contains("curr_5250_cpw_percent")) {
        db.m_curAllocIntPerf = (UnsignedInt16) PIHscUtil.getCIMAttrValue(
                instance, "CurAllocInteractivePerf");
    }

    if (keySet.contains("curr_max_5250_cpw_percent")) {
        db.m_curMaxIntPerf = (UnsignedInt16) PIHscUtil.getCIMAttrValue(
                instance, "CurMaxInteractivePerf");
    }

    // Interactive performance pending settings

    if (keySet.contains("pend_min_5250_cpw_percent")) {
        db.setPendMinIntPerf((UnsignedInt16) PIHscUtil.getCIMAttrValue(
                instance, "PendMinInteractivePerf"));
    }

    if (keySet.contains("pend_5250_cpw_percent")) {
        db.setPendAllocIntPerf((UnsignedInt16) PIHscUtil.getCIMAttrValue(
                instance, "PendAllocInteractivePerf"));
    }

    if (keySet.contains("pend_max_5250_cpw_percent")) {
        db.setPendMaxIntPerf((UnsignedInt16) PIHscUtil.getCIMAttrValue(
                instance, "PendMaxInteractivePerf"));
    }

    // Interactive performance runtime settings

    if (keySet.contains("run_5250_cpw_percent")) {
        db.setRuntimeIntPerf((UnsignedInt16) PIHscUtil.getCIMAttrValue(
                instance, "RuntimeInteractivePerf"));
    }

    // Interactive performance min/max limits

    if (keySet.contains("valid_interactive_perf_min")) {
        db.m_validIntPerfMin = (UnsignedInt16) PIHscUtil.getCIMAttrValue(instance,
                "ValidInteractivePerfMin");
    }

    if (keySet.contains("valid_interactive_perf_max")) {
        db.m_validIntPerfMax = (UnsignedInt16) PIHscUtil.getCIMAttrValue(
                instance, "ValidInteractivePerfMax");
    }
    if( keySet.contains("virtual_opticonnect") )
        db.setVirtualOptiConnect( (UnsignedInt8)PIHscUtil.getCIMAttrValue( instance, "VirtualOptiConnect" ) );
    if( keySet.contains("hsl_opticonnect" ) )
        db.setHSLOptiConnect( (UnsignedInt8)PIHscUtil.getCIMAttrValue(instance, "HSLOptiConnect" ) );
    // These DRC indexes are separate keys, but requesting any of them also brings the TaggedIOInfo
    // flags read below.
    if (keySet.contains("loadsource_index")) {
        db.m_loadSourceDRCIndex = (UnsignedInt32) PIHscUtil.getCIMAttrValue(
                instance, "LoadSourceDRCIndex");
    } 

    if (keySet.contains("alt_loadsource_index")) {
        db.m_altLoadSourceDRCIndex = (UnsignedInt32) PIHscUtil.getCIMAttrValue(
                instance, "AltLoadSourceDRCIndex");
    } 

    if (keySet.contains("old_alt_loadsource_index")) {
        db.m_oldAltLoadSourceDRCIndex = (UnsignedInt32) PIHscUtil.getCIMAttrValue(
                instance, "OldAltLoadSourceDRCIndex");
    } 

    if (keySet.contains("console_index")) {
        db.m_consoleDRCIndex = (UnsignedInt32) PIHscUtil.getCIMAttrValue(
                instance, "ConsoleDRCIndex");
    } 

    if (keySet.contains("alt_console_index")) {
        db.m_altConsoleDRCIndex = (UnsignedInt32) PIHscUtil.getCIMAttrValue(
                instance, "AltConsoleDRCIndex");
    } 

    if (keySet.contains("ecs_index")) {
        db.m_ecsDRCIndex = (UnsignedInt32) PIHscUtil.getCIMAttrValue(
                instance, "ECSDRCIndex");
    } 

    // TaggedIOInfo is loaded whenever the flags or any tagged-slot index is requested, so the
    // flags always arrive together with the indexes.
    if (keySet.contains("tagged_io_info") ||
            keySet.contains("loadsource_index") ||
            keySet.contains("alt_loadsource_index") ||
            keySet.contains("old_alt_loadsource_index") ||
            keySet.contains("console_index") ||
            keySet.contains("alt_console_index") ||
            keySet.contains("ecs_index")
            ) {
        Vector taggedIOInfo = (Vector) PIHscUtil.getCIMAttrValue(instance,
                "TaggedIOInfo");
        if (taggedIOInfo != null) {
            // Vector.setSize pads with nulls, so a four-entry list becomes six entries with the
            // last two null. Longer lists are kept whole.
            if (taggedIOInfo.size() < 6) {
                taggedIOInfo.setSize(6);
            }
            db.setTaggedIOInfo((Boolean[])taggedIOInfo.toArray(new Boolean[0]));
        }
    }

    
    if (keySet.contains("virtual_service_led")) {
        db.m_virtualServiceLed = (UnsignedInt8) PIHscUtil.getCIMAttrValue(
                instance, "VirtualServiceAttLed");
    }  
    
    if (keySet.contains("curr_max_virtual_slots")) {
        db.m_curMaxVirtualIO = (UnsignedInt16) PIHscUtil
                .getCIMAttrValue(instance, "CurMaxVirtualIOSlots");
    } 

    if (keySet.contains("pend_max_virtual_slots")) {
        db.setPendMaxVirtualIO((UnsignedInt16) PIHscUtil
                .getCIMAttrValue(instance, "PendMaxVirtualIOSlots"));
    }
    
    
    // Costs a separate method invocation plus a second instance fetch inside getCurrentSRCInfo,
    // and may leave null when the partition has no current code.
    if (keySet.contains("src")) {
        db.m_src = getCurrentSRCInfo();
    }
   
   return db;
  }

    
  
  
   /**
    * Reads the current instance, overlays each non-null field of lparData, and writes the instance
    * back with one setCIMInstance call. Null fields keep their server values. The default profile
    * and the cluster group are not part of that write: each is sent by its own method invocation
    * as soon as it is reached, so they take effect even if the final write fails.
    */
   public void setLPARDataBean(PILPARDataBean lparData)
            throws PIHscClientException {
        CIMObjectPath objectPath = getObjectPath();
        String hostName = getHostName();

        String userDefinedName = lparData.getUserDefinedName();
        String defaultProfName = lparData.getDefaultProfile();
        UnsignedInt16 clusterId = lparData.getClusterID();
        UnsignedInt16[] hostingPartitions = lparData.getHostingPartitions();
        UnsignedInt8 iplsrc = lparData.getIplSource();
        UnsignedInt8 bootmode = lparData.getBootMode();
        UnsignedInt8 keylock = lparData.getKeylock();
        UnsignedInt8 autostart = lparData.getPowerOnWithHyp();
        UnsignedInt8 sharedPoolUtilAuth = lparData
                .getSharedPoolUtilizationAuthority();
        UnsignedInt8 virtualOptiConnect = lparData.getVirtualOptiConnect();
        UnsignedInt8 hslOptiConnect = lparData.getHSLOptiConnect();
        CIMInstance instance = null;
        try {
            instance = PIHscUtil.getCIMInstance(hostName, objectPath, false);
            // Keylock, IPL source, boot mode and auto-start values are copied as given. No range
            // check happens in this method.
            if (keylock != null)
                instance.setProperty("Keylock", new CIMValue(keylock));
            if (iplsrc != null)
                instance.setProperty("IPLSource", new CIMValue(iplsrc));
            if (bootmode != null)
                instance.setProperty("BootMode", new CIMValue(bootmode));
            if (autostart != null)
                instance.setProperty("PowerOnWithHypervisor", new CIMValue(
                        autostart));
            if (userDefinedName != null)
                instance.setProperty("UserDefinedName", new CIMValue( userDefinedName ) );
            // The profile name is first turned into a profile id; see changeDefaultProfile.
            if( defaultProfName != null )
              changeDefaultProfile( defaultProfName );
            // SetClusterGroupID receives the id as a single named input, and its output vector is
            // not examined.
            if (clusterId != null)
            {
                Vector vin = new Vector();
                Vector vout = new Vector();
                vin.add(new CIMProperty("ClusterGroupID", new CIMValue(clusterId)));
                PIHscUtil.invokeCIMMethod(hostName, objectPath, "SetClusterGroupID", vin, vout);
            }
            if( sharedPoolUtilAuth != null )
                instance.setProperty( "SharedPoolUtilizationAuthority",  new CIMValue( sharedPoolUtilAuth ) );

            // An empty array is sent as a null Vector typed as a uint16 array. A non-empty array
            // is copied into a Vector in its original order.
            if (hostingPartitions != null) {
                Vector hostingPartitionsVector = null;

                if (hostingPartitions.length > 0) {
                    hostingPartitionsVector = new Vector(hostingPartitions.length);
                    for (int i = 0; i < hostingPartitions.length; i++) {
                        hostingPartitionsVector.add(hostingPartitions[i]);
                    }
                }

                instance.setProperty("HostingPartitions",
                                    new CIMValue(hostingPartitionsVector, new CIMDataType(CIMDataType.UINT16_ARRAY)));
            }

            if (virtualOptiConnect != null)
                instance.setProperty("VirtualOptiConnect", new CIMValue(virtualOptiConnect));
            
            if (hslOptiConnect != null)
                instance.setProperty("HSLOptiConnect", new CIMValue(hslOptiConnect));

            // Sends the whole overlaid instance, including properties this method left unchanged,
            // to the same path it was read from.
            PIHscUtil.setCIMInstance(hostName, objectPath, instance);
        }
        catch (CIMException e) {
              e.printStackTrace();
              PIHscClientException pihex = PIHscExceptionUtils.convert(e);
              if( pihex == null )
              {
                pihex = new PIHscClientException( "7000", "CIMExceptionBundle", e.getID(), null, e );
              }
              
              throw pihex;
        }
    }
 
    /**
     * Looks up the id of this partition's named profile through
     * PIHSCSysProfCIMClient.buildProfIDList, which takes parallel arrays of names and partition
     * paths, here one of each. The first returned id is passed on. An empty result makes
     * firstElement throw NoSuchElementException, which is not converted.
     */
    private void changeDefaultProfile( String defaultProfName )
        throws PIHscClientException
    {
        CIMObjectPath objectPath = getObjectPath();
        String hostName = getHostName();
        Vector profNames = new Vector(1);
        profNames.add( defaultProfName );

        Vector objectPaths = new Vector(1);
        objectPaths.add( objectPath );

        Vector profIDs = PIHSCSysProfCIMClient.buildProfIDList( hostName, (String [] )profNames.toArray(new String[0]), (CIMObjectPath [] )objectPaths.toArray(new CIMObjectPath[0]));
        String _profId = (String)profIDs.firstElement();   
        changeDefaultProfileUsingProfID(_profId);
    }    
    
    /**
     * Invokes ChangeDefaultProfile with the id as the single input defaultProfID; the output
     * vector is not read.
     */
    public void changeDefaultProfileUsingProfID( String profID )
    throws PIHscClientException
    {
        CIMObjectPath objectPath = getObjectPath();
        String hostName = getHostName();        
        
        Vector inParms = new Vector();
        Vector outParms = new Vector();

        inParms.add( new CIMProperty( "defaultProfID",  new CIMValue( profID ) ) );
       
        try {
            PIHscUtil.invokeCIMMethod(hostName, objectPath, "ChangeDefaultProfile", inParms, outParms);
        } catch( CIMException e ) {
            e.printStackTrace();
            PIHscClientException pihex = PIHscExceptionUtils.convert(e);
            if( pihex == null )
            {
              pihex = new PIHscClientException( "7000", "CIMExceptionBundle", e.getID(), null, e );
            }
              
            throw pihex;
        }
    }    
    
    
    /**
   * Retrives all profile object pathes for current LPAR
   * 
   * @return: Enumeration (Profile Object Pathes)
   * @param: none 
   */  
    public Enumeration getProfileObjectPathes() throws PIHscClientException {
        // Returns profile paths only; callers that need property values fetch each instance
        // separately. getProfileObjectKeys, for example, derives keys from the paths alone.
        try {
            return PIHscUtil.getCIMAssociation(mHostName, mObjectPath,
                    "IBMHSC_PartitionProfile",
                    "IBMHSC_LparProfile",
                    "Element",
                    "Setting" );
        } catch (CIMException e) {
            throw PIHscExceptionUtils.convert(e);
        }
    }
    
   /**
   * Retrives all profile keys for current LPAR
   * 
   * @return: Vector (ProfIDs -> String)
   * @param: none 
   */  
    public Vector getProfileObjectKeys() throws PIHscClientException {
        // Each path becomes a key through LparUtils.getProfileKey, in the order the server returns
        // them. A null enumeration gives an empty Vector, and a failed association lookup
        // propagates unchanged.
        Enumeration profileObjectPathes = null;
        Vector profileKeys = new Vector(0);
        try {
            profileObjectPathes = getProfileObjectPathes();  
        } catch(PIHscClientException e) {
            throw e;
        }
        
        if (profileObjectPathes == null) return profileKeys; 
        
        while (profileObjectPathes.hasMoreElements()) {
            CIMObjectPath profilePath = (CIMObjectPath)profileObjectPathes.nextElement();
            profileKeys.add( LparUtils.getProfileKey( profilePath ) );
        }

        return profileKeys;
    }

    /**
     * Unlike getProfileObjectPathes, this fetches whole instances, with qualifiers and class
     * origin requested, and falls back to a code 7000 exception when conversion yields nothing.
     */
    private Enumeration getProfileInstances() throws PIHscClientException {
        try {
            return PIHscUtil.getCIMAssociationInst(mHostName, mObjectPath,
                    "IBMHSC_PartitionProfile", "IBMHSC_LparProfile", "Element",
                    "Setting", true, true, null);
        } catch (CIMException re) {
            PIHscClientException e = PIHscExceptionUtils.convert(re);
            if (e == null) {
                e = new PIHscClientException("7000",
                        "CIMExceptionBundle", re.getID(),
                        null, re);
            }

            throw e;
        }
    }
    
    /**
     * Collects UserDefinedName from each profile instance and sorts the names in natural string
     * order, so a profile named 10 sorts before one named 9. A partition without profiles yields
     * an empty array.
     */
    public String[] getProfileNames() throws PIHscClientException {
        Vector profileNames = new Vector();
        Enumeration instancePaths = getProfileInstances();
        CIMInstance profileInstance = null;
        while (instancePaths.hasMoreElements()) {
            profileInstance = (CIMInstance) instancePaths.nextElement();
            profileNames.add((String) PIHscUtil.getCIMAttrValue(
                    profileInstance, "UserDefinedName"));
        }        
        
        String profileArray[] = new String[profileNames.size()];
        profileNames.copyInto(profileArray);
        
        if (profileArray.length > 1)
          Arrays.sort(profileArray);
        
        return profileArray;
    }
    
  
  /**
   * Adds a profile for the LPAR
   * 
   * @param profData PILPARProfileDataBean
   */
  public void createProfile( PILPARProfileDataBean profData ) throws PIHscClientException {

      // Builds the profile instance with getProfInst, derives its path from that instance's key
      // properties in the fixed namespace, and asks the server to create it. Server rejections
      // arrive as CIMException; they are printed and converted, with the code 7000 fallback.
      try {
        String hostName = getHostName();
        // get the profile instance
        CIMInstance profInst = getProfInst( hostName, profData );
        CIMObjectPath profOP = new CIMObjectPath( "IBMHSC_LparProfile", profInst.getKeyValuePairs() );
        profOP.setNameSpace( "root/ibmhscS1_0" );      

        // create this instance
        PIHscUtil.createCIMInstance(hostName, profOP, profInst);
      }
      catch( CIMException e )
      {
        e.printStackTrace();
        PIHscClientException pihex = PIHscExceptionUtils.convert(e);
        if( pihex == null )
          pihex = new PIHscClientException( "7000", "CIMExceptionBundle", e.getID(), null, e );
        throw pihex;
      }    
  }
  
  /**
   * Composes a profile instance
   * 
   * @param hostName String
   * @param profData PILPARProfileDataBean
   * @return CIMInstance 
   */
    public static CIMInstance getProfInst(String hostName,
                                          PILPARProfileDataBean profData) throws PIHscClientException {
        // Static, so it works without a partition client. Fetches the profile class definition to
        // get a blank instance, then copies each non-null scalar from profData. Map-valued slot
        // and adapter data are flattened into parallel arrays: position i in every array describes
        // the same map entry, in the map's value iteration order. These array properties are
        // written even when empty. A failure is printed and converted without the code 7000
        // fallback.
        try {        
            CIMClass cimClass = PIHscUtil.getCIMClass(hostName,
                            new CIMObjectPath( "IBMHSC_LparProfile", "root/ibmhscS1_0" ) , false);
            CIMInstance profInst = PIHscUtil.createNewCIMInstance(cimClass);      

            // get profData values
            String settingID  = profData.getSettingId();
            String partitionName = profData.getLparId();
            String userDefinedName = profData.getName();
            UnsignedInt16 minProcs = profData.getMinCpu();
            UnsignedInt16 curProcs = profData.getDesiredCpu();
            UnsignedInt16 maxProcs = profData.getMaxCpu();
            UnsignedInt32 minProcUnits = profData.getMinProcUnit();
            UnsignedInt32 curProcUnits = profData.getDesiredProcUnit();
            UnsignedInt32 maxProcUnits = profData.getMaxProcUnit();            
            
            UnsignedInt32 minMemory = profData.getMinMem();
            UnsignedInt32 curMemory = profData.getDesiredMem();
            UnsignedInt32 maxMemory = profData.getMaxMem();

            UnsignedInt16 maxVirtualSlots = profData.getMaxVirtualSlots();

            UnsignedInt8 mmReserve1Type = profData.getM_mmReserve1Type();
            UnsignedInt32 mmCurrReserve1Mem = profData.getM_mmReserve1DesMem();
            UnsignedInt32 mmCurrReserve1MinMem = profData.getM_mmReserve1MinMem();
            UnsignedInt32 mmCurrReserve1MaxMem = profData.getM_mmReserve1MaxMem();
            
            UnsignedInt8 mmReserve2Type = profData.getM_mmReserve2Type();
            UnsignedInt32 mmCurrReserve2Mem = profData.getM_mmReserve2DesMem();
            UnsignedInt32 mmCurrReserve2MinMem = profData.getM_mmReserve2MinMem();
            UnsignedInt32 mmCurrReserve2MaxMem = profData.getM_mmReserve2MaxMem();
            
            UnsignedInt8 procMode = profData.getProcType();
            UnsignedInt8 sharingMode = profData.getSharingMode();
            UnsignedInt8 uncappedWeight = profData.getUncappedWeight();
            UnsignedInt32 loadSourceDRCIndex = profData.getLsDrcIndex();
            UnsignedInt32 altLoadSourceDRCIndex = profData.getAltLsDrcIndex();
            UnsignedInt32 consoleDRCIndex = profData.getConsoleDrcIndex();
            UnsignedInt32 altConsoleDRCIndex = profData.getAltConsoleDrcIndex();
            UnsignedInt32 ecsDRCIndex = profData.getEcsDrcIndex();

            Boolean[] taggedIOInfo = profData.getTaggedIOInfo();
            
            UnsignedInt8 bootMode = profData.getBootMode();
            UnsignedInt8 sfpSurveillance = profData.getSfpSurveillance();
            UnsignedInt8 autoIpl = profData.getAutoIpl();
            UnsignedInt16[] hostingLpars = profData.getHostingLpars(); 
            UnsignedInt8 virtualOptiConnectPool = profData.getVirtualOptiConnectPool();
            UnsignedInt8 hslOptiConnectPool = profData.getHslOptiConnectPool();
            
            UnsignedInt16 minIntPerf = profData.getMinInteractive();
            UnsignedInt16 curIntPerf = profData.getDesiredInteractive();
            UnsignedInt16 maxIntPerf = profData.getMaxInteractive();
            
            UnsignedInt8 sniConfigMode = profData.getSniConfigMode();
            String[] sniDeviceId = profData.getSniDeviceId();
            UnsignedInt16[] sniWindows = profData.getSniWindows();

            UnsignedInt16[] lparPoolIds = profData.getLparPoolIds();
            
            UnsignedInt8 profileType = profData.getProfileType();
            
            Map serialAdapters = profData.getVirtualSerialAdapters();
            Map scsiAdapters = profData.getVirtualSCSIAdapters();
            Map smcAdapters = profData.getVirtualSMCAdapters();

            Map ethAdapters = profData.getVirtualEthernetAdapters();
            
            Map ioSlots = profData.getIoSlots();
            /************************************
             * Input sanity
             ******************************************************************************************************/
            // Check for nulls and set the default values for the sizes of virtual arrays
            int scsiCount = 0;
            int serialCount = 0;
            int slotCount = 0;
            int smcCount = 0;
            
            // Each count is the map size, or zero for a null map, so the arrays below are never
            // null and a missing map produces empty array properties.
            if (ioSlots != null)
                slotCount = ioSlots.size();

            if (serialAdapters != null)
                serialCount = serialAdapters.size();

            if (scsiAdapters != null)
                scsiCount = scsiAdapters.size(); 
            
            if (smcAdapters != null)
                smcCount = smcAdapters.size(); 
            
            // The three slot arrays share the slot count; index i of each describes the same slot.
            UnsignedInt32[] ioSlotArray = new UnsignedInt32[slotCount];
            UnsignedInt16[] ioPoolIds = new UnsignedInt16[slotCount];
            String[] ioRequirements = new String[slotCount];
            
            UnsignedInt16[] virtualSerialAdaptersServerPartitionID = new UnsignedInt16[serialCount];
            UnsignedInt16[] virtualSerialAdaptersServerSlotID = new UnsignedInt16[serialCount];
            
            UnsignedInt16[] virtualSerialAdaptersClientSlotID = new UnsignedInt16[serialCount];
            UnsignedInt8[] virtualSerialAdaptersConfigurationState = new UnsignedInt8[serialCount];
            UnsignedInt8[] virtualSerialAdaptersDeviceAttributes = new UnsignedInt8[serialCount];
            UnsignedInt8[] virtualSerialAdaptersSupportsHMC = new UnsignedInt8[serialCount];
            String[] virtualSerialAdaptersRequired = new String[serialCount];
            
            UnsignedInt16[] virtualSCSIAdaptersServerPartitionID = new UnsignedInt16[scsiCount];
            UnsignedInt16[] virtualSCSIAdaptersServerSlotID = new UnsignedInt16[scsiCount];
            
            UnsignedInt16[] virtualSCSIAdaptersClientSlotID = new UnsignedInt16[scsiCount];
            UnsignedInt8[] virtualSCSIAdaptersConfigurationState = new UnsignedInt8[scsiCount];
            UnsignedInt8[] virtualSCSIAdaptersDeviceAttributes = new UnsignedInt8[scsiCount];
            UnsignedInt8[] virtualSCSIAdaptersSupportsHMC = new UnsignedInt8[scsiCount];
            String[] virtualSCSIAdaptersRequired = new String[scsiCount];

            UnsignedInt16[] virtualSMCAdaptersRemotePartitionID = new UnsignedInt16[smcCount];
            UnsignedInt16[] virtualSMCAdaptersRemoteSlotID = new UnsignedInt16[smcCount];            
            UnsignedInt16[] virtualSMCAdaptersVirtualSlotID = new UnsignedInt16[smcCount];
            UnsignedInt32[] virtualSMCAdaptersBusNumber = new UnsignedInt32[smcCount];
            UnsignedInt32[] virtualSMCAdaptersHubDRCIndex = new UnsignedInt32[smcCount];

            // Size the ethernet (LAN) arrays
            int ethernetCount = 0;
            if (ethAdapters != null)
                ethernetCount = ethAdapters.size();
            
            UnsignedInt16[] ethernetSlotIDs = new UnsignedInt16[ethernetCount];
            UnsignedInt8[] ethernetIEEE = new UnsignedInt8[ethernetCount];
            UnsignedInt8[] ethernetTrunk  = new UnsignedInt8[ethernetCount];
            UnsignedInt16[] ethernetPVLANID = new UnsignedInt16[ethernetCount];
            UnsignedInt16[] ethernetAddVlanNum = new UnsignedInt16[ethernetCount];
            // Stays null unless at least one ethernet adapter exists. AddVlans is then left off
            // the instance entirely, whereas the other arrays are written empty.
            UnsignedInt16[] ethernetAddVlans = null;
            String[] ethernetVLANSlotReqDesAttribute = new String[ethernetCount];

            /*************************************
             * Convert hash to the parallel arrays
             ****************************************************************************/
            if (slotCount > 0) {
                Iterator iter = ioSlots.values().iterator();
                int index = 0;
                // Positions are filled in the map's value iteration order, which is also the order
                // in which the slot arrays are written.
                while (iter.hasNext()) {
                    PIProfileIOSlotDataBean slot = (PIProfileIOSlotDataBean)iter.next(); 
                    ioSlotArray[index] = slot.getDrcIndex();
                    ioPoolIds[index] = slot.getIoPoolId();                    
                    UnsignedInt8 isReq = slot.getIsRequired();
                    String ioReq = "D";   
                    if (isReq != null && isReq.intValue() == 1)
                        ioReq = "R";
                    ioRequirements[index] = ioReq; 
                    index++;
                }
            }
            if (serialCount > 0) {
                Iterator iter = serialAdapters.values().iterator();
                int index = 0;
                while (iter.hasNext()) {
                    PIVirtualSerialDataBean serialAdapter = (PIVirtualSerialDataBean)iter.next();
                    
                    virtualSerialAdaptersClientSlotID [index] = serialAdapter.getSlotNumber();
                    virtualSerialAdaptersConfigurationState[index] = serialAdapter.getConfigurationState();
                    virtualSerialAdaptersDeviceAttributes[index] = serialAdapter.getDeviceAttributes();
                    virtualSerialAdaptersServerPartitionID[index] = serialAdapter.getServerPartitionID();
                    virtualSerialAdaptersServerSlotID[index] = serialAdapter.getServerSlotNumber();
                    virtualSerialAdaptersSupportsHMC[index] = serialAdapter.getSupportsHMC();                                        
                    UnsignedInt8 isReq = serialAdapter.getRequired();
                    String isReqStr = "D";
                    // Adapters encode required as 2 and desired as 1. The adapter readers in this
                    // class set exactly these values, so a bean read back from the server converts
                    // to the same letter.
                    if (isReq != null && isReq.intValue() == 2) {
                        isReqStr = "R";
                    }
                    virtualSerialAdaptersRequired[index] = isReqStr;
                    index++;
                }
            }
            if (scsiCount > 0) {
                Iterator iter = scsiAdapters.values().iterator();
                int index = 0;
                while (iter.hasNext()) {
                    PIVirtualSCSIDataBean scsiAdapter = (PIVirtualSCSIDataBean)iter.next();
                    
                    virtualSCSIAdaptersClientSlotID[index] = scsiAdapter.getSlotNumber();
                    virtualSCSIAdaptersConfigurationState[index] = scsiAdapter.getConfigurationState();
                    virtualSCSIAdaptersDeviceAttributes[index] = scsiAdapter.getDeviceAttributes();
                    virtualSCSIAdaptersServerPartitionID[index] = scsiAdapter.getServerPartitionID();
                    virtualSCSIAdaptersServerSlotID[index] = scsiAdapter.getServerSlotNumber();
                    // Each SCSI entry of the support-flag array is left null, though the array
                    // still has one position per adapter.
                    virtualSCSIAdaptersSupportsHMC[index] = null;
                    UnsignedInt8 isReq = scsiAdapter.getRequired();
                    String isReqStr = "D";
                    if (isReq != null && isReq.intValue() == 2) {
                        isReqStr = "R";
                    }
                    virtualSCSIAdaptersRequired[index] = isReqStr;
                    index++;
                }
            }
            // SMC adapter data carries no required flag, so only the five slot, partition and bus
            // arrays are filled.
            if (smcCount > 0) {
                Iterator iter = smcAdapters.values().iterator();
                int index = 0;                
                while (iter.hasNext()) {
                    PIVirtualSMCAdapterDataBean smcAdapter = (PIVirtualSMCAdapterDataBean)iter.next();
                    virtualSMCAdaptersVirtualSlotID[index] = smcAdapter.getSlotNumber();
                    virtualSMCAdaptersRemoteSlotID[index] = smcAdapter.getRemoteSlotNumber();
                    virtualSMCAdaptersRemotePartitionID[index] = smcAdapter.getRemotePartitionID();
                    virtualSMCAdaptersHubDRCIndex[index] = smcAdapter.getHubDRCIndex();
                    virtualSMCAdaptersBusNumber[index] = smcAdapter.getBusNumber();
                    index++;                    
                }
            }
            if (ethernetCount > 0) {
                // Collect the ADDITIONAL vlans (not PVID) of all adapters; ethernetAddVlanNum holds the count per adapter
                ArrayList list = new ArrayList();
                Iterator iter = ethAdapters.values().iterator();
                int index = 0;                
                while (iter.hasNext()) {
                    PIVirtualEthernetDataBean ethAdapter = (PIVirtualEthernetDataBean)iter.next();
                    ethernetSlotIDs[index] = ethAdapter.getSlotNumber();
                    ethernetPVLANID[index] = ethAdapter.getPvid();
                    ethernetIEEE[index] = ethAdapter.getIeee();
                    ethernetTrunk[index] = ethAdapter.getTrunk();
                    UnsignedInt8 isReq = ethAdapter.getRequired();
                    String isReqStr = "D";
                    if (isReq != null && isReq.intValue() == 2) {
                        isReqStr = "R";
                    }
                    ethernetVLANSlotReqDesAttribute[index] = isReqStr;
                    // VLAN ids
                    UnsignedInt16[] addVlans = ethAdapter.getAdditionalVids();
                    // For adapters A with additional VLANs 10 and 20, B with none, and C with 30,
                    // AddVlanNum becomes 2, 0, 1 and AddVlans becomes 10, 20, 30. A reader splits
                    // the flat list by those counts in adapter order, so both arrays depend on the
                    // same iteration.
                    if (addVlans != null) {
                        ethernetAddVlanNum[index] = new UnsignedInt16(addVlans.length);
                        for (int vlanIndex = 0; vlanIndex < addVlans.length; vlanIndex++)
                            list.add(addVlans[vlanIndex]);
                    } else {
                        ethernetAddVlanNum[index] = new UnsignedInt16(0);
                    }
                    index++;
                }
                // toArray with a presized array returns that array filled with every collected id,
                // in collection order.
                ethernetAddVlans = (UnsignedInt16[])list.toArray(new UnsignedInt16[list.size()]);
            }

            /***************************************
             * Fill the output instance with datums
             ******************************************************************************************************/
            profInst.setProperty("PartitionCreationClassName", new CIMValue("IBMHSC_Partition"));
            
            // A null setting id is replaced by the number 65535 as an unsigned 16-bit value, not
            // by a string.
            if ( settingID != null)             
                profInst.setProperty("SettingID", new CIMValue( settingID ) );
            else 
                profInst.setProperty("SettingID", new CIMValue( new UnsignedInt16(65535) ));

            // A null profileType is only printed; FullSysPartProf keeps whatever value the blank
            // instance held.
            if ( profileType != null)             
                profInst.setProperty("FullSysPartProf", new CIMValue( profileType) );
            else
                System.out.println("profileType == null");
            if( partitionName != null )
                profInst.setProperty("PartitionName", new CIMValue( partitionName ) );
            if( userDefinedName != null )
                profInst.setProperty("UserDefinedName", new CIMValue( userDefinedName ) );
            if( curProcs != null )
                profInst.setProperty("DesiredCPUCount", new CIMValue( curProcs ) );
            if( minProcs != null )                
                profInst.setProperty("MinimumCPUCount", new CIMValue( minProcs ) );                
            if( maxProcs != null )
                profInst.setProperty("MaximumCPUCount", new CIMValue( maxProcs ) );
            if( curMemory != null )
                profInst.setProperty("DesiredMemory", new CIMValue( curMemory ) );
            if( minMemory != null )
                profInst.setProperty("MinimumMemory", new CIMValue( minMemory ) );
            if( maxMemory != null )
                profInst.setProperty("MaximumMemory", new CIMValue( maxMemory ) );
            if( mmReserve1Type != null )
                profInst.setProperty("Reserve1Type", new CIMValue( mmReserve1Type ) );
            if( mmCurrReserve1Mem != null )
                profInst.setProperty("Reserve1CurrMem", new CIMValue( mmCurrReserve1Mem ) );
            if( mmCurrReserve1MinMem != null )
                profInst.setProperty("Reserve1MinMem", new CIMValue( mmCurrReserve1MinMem ) );
            if( mmCurrReserve1MaxMem != null )
                profInst.setProperty("Reserve1MaxMem", new CIMValue( mmCurrReserve1MaxMem ) );
            if( mmReserve2Type != null )
                profInst.setProperty("Reserve2Type", new CIMValue( mmReserve2Type ) );
            if( mmCurrReserve2Mem != null )
                profInst.setProperty("Reserve2CurrMem", new CIMValue( mmCurrReserve2Mem ) );
            if( mmCurrReserve2MinMem != null )
                profInst.setProperty("Reserve2MinMem", new CIMValue( mmCurrReserve2MinMem ) );
            if( mmCurrReserve2MaxMem != null )
                profInst.setProperty("Reserve2MaxMem", new CIMValue( mmCurrReserve2MaxMem ) );
            
            if( procMode != null )
                profInst.setProperty("ProcMode", new CIMValue( procMode ) );
            if( sharingMode != null )
                profInst.setProperty("SharingMode", new CIMValue( sharingMode ) );            
            if( uncappedWeight != null )
                profInst.setProperty("UncappedWeight", new CIMValue( uncappedWeight ) );
            if( loadSourceDRCIndex != null )
                profInst.setProperty("LoadSourceDRCIndex", new CIMValue( loadSourceDRCIndex ) );
            if( altLoadSourceDRCIndex != null )
                profInst.setProperty("AltLoadSourceDRCIndex", new CIMValue( altLoadSourceDRCIndex ) );
            if( consoleDRCIndex != null )
                profInst.setProperty("ConsoleDRCIndex", new CIMValue( consoleDRCIndex ) );
            if( altConsoleDRCIndex != null )
                profInst.setProperty("AltConsoleDRCIndex", new CIMValue( altConsoleDRCIndex ) );
            if( ecsDRCIndex != null )
                profInst.setProperty("ECSDRCIndex", new CIMValue( ecsDRCIndex ) );
            // With an explicit array type, the property's CIM type does not depend on the Vector's
            // contents, which matters for the empty arrays written here.
            if (taggedIOInfo != null)
              profInst.setProperty("TaggedIOInfo", new CIMValue((new Vector(Arrays.asList(taggedIOInfo))), new CIMDataType(CIMDataType.BOOLEAN_ARRAY)));

            if( minProcUnits != null )
                profInst.setProperty("MinProcUnit", new CIMValue( minProcUnits ) );
            if( curProcUnits != null )
                profInst.setProperty("DesiredProcUnit", new CIMValue( curProcUnits ) );
            if( maxProcUnits != null )
                profInst.setProperty("MaxProcUnit", new CIMValue( maxProcUnits ) );
            // These flattened arrays are allocated above even when they have zero entries, so each
            // of these properties is set on every call.
            if( ioSlotArray != null )
              profInst.setProperty("IOSlots", new CIMValue((new Vector(Arrays.asList(ioSlotArray))), new CIMDataType(CIMDataType.UINT32_ARRAY)));
            if( ioRequirements != null )
              profInst.setProperty("IORequirement", new CIMValue((new Vector(Arrays.asList(ioRequirements))), new CIMDataType(CIMDataType.STRING_ARRAY)));
            if( ioPoolIds != null )
                profInst.setProperty("IOPoolIDs", new CIMValue((new Vector(Arrays.asList(ioPoolIds))), new CIMDataType(CIMDataType.UINT16_ARRAY)));
            if( bootMode != null )
                profInst.setProperty("BootMode", new CIMValue( bootMode ) );
            if( sfpSurveillance != null )
                profInst.setProperty("SFPSurveillance", new CIMValue( sfpSurveillance ) );
            if( autoIpl != null )
                profInst.setProperty("AutoIPLEnabled", new CIMValue( autoIpl ) );
            if( hostingLpars != null )
              profInst.setProperty("HostingPartitions", new CIMValue((new Vector(Arrays.asList(hostingLpars))), new CIMDataType(CIMDataType.UINT16_ARRAY)));
            if( virtualOptiConnectPool != null )
                profInst.setProperty("VirtualOptiConnectPool", new CIMValue( virtualOptiConnectPool ) );
            if( hslOptiConnectPool != null )
                profInst.setProperty("HSLOptiConnectPool", new CIMValue( hslOptiConnectPool ) );
            if( minIntPerf != null )
                profInst.setProperty("MinInteractivePerf", new CIMValue( minIntPerf ) );
            if( curIntPerf != null )
                profInst.setProperty("DesiredInteractivePerf", new CIMValue( curIntPerf) );
            if( maxIntPerf != null )
                profInst.setProperty("MaxInteractivePerf", new CIMValue( maxIntPerf ) );
            if( maxVirtualSlots != null )
              profInst.setProperty("MaxVirtualSlots", new CIMValue(maxVirtualSlots ) );

            if( virtualSerialAdaptersServerPartitionID != null )
              profInst.setProperty("VirSerialServerLPARs", new CIMValue((new Vector(Arrays.asList(virtualSerialAdaptersServerPartitionID))), new CIMDataType(CIMDataType.UINT16_ARRAY)));            
            if( virtualSerialAdaptersServerSlotID != null )
              profInst.setProperty("VirSerialServerSlotNum", new CIMValue((new Vector(Arrays.asList(virtualSerialAdaptersServerSlotID))), new CIMDataType(CIMDataType.UINT16_ARRAY)));
            if( virtualSerialAdaptersClientSlotID != null )
              profInst.setProperty("VirSerialAdapters", new CIMValue((new Vector(Arrays.asList(virtualSerialAdaptersClientSlotID))), new CIMDataType(CIMDataType.UINT16_ARRAY)));
            if( virtualSerialAdaptersDeviceAttributes != null )
              profInst.setProperty("VirSerialDeviceAttributes", new CIMValue((new Vector(Arrays.asList(virtualSerialAdaptersDeviceAttributes))), new CIMDataType(CIMDataType.UINT8_ARRAY)));
            if( virtualSerialAdaptersSupportsHMC != null )
              profInst.setProperty("VirSerialSupportHMCClients", new CIMValue((new Vector(Arrays.asList(virtualSerialAdaptersSupportsHMC))), new CIMDataType(CIMDataType.UINT8_ARRAY)));
            if( virtualSerialAdaptersRequired != null )
              profInst.setProperty("VirSerialSlotReqDesAttribute", new CIMValue((new Vector(Arrays.asList(virtualSerialAdaptersRequired))), new CIMDataType(CIMDataType.STRING_ARRAY)));

            if( virtualSCSIAdaptersServerPartitionID != null )
              profInst.setProperty("VirSCSIServerLPARs", new CIMValue((new Vector(Arrays.asList(virtualSCSIAdaptersServerPartitionID))), new CIMDataType(CIMDataType.UINT16_ARRAY))); 
            if( virtualSCSIAdaptersServerSlotID != null )
              profInst.setProperty("VirSCSIServerSlotNum", new CIMValue((new Vector(Arrays.asList(virtualSCSIAdaptersServerSlotID))), new CIMDataType(CIMDataType.UINT16_ARRAY)));
            if( virtualSCSIAdaptersClientSlotID != null )
              profInst.setProperty("VirSCSIAdapters", new CIMValue((new Vector(Arrays.asList(virtualSCSIAdaptersClientSlotID))), new CIMDataType(CIMDataType.UINT16_ARRAY)));
            if( virtualSCSIAdaptersDeviceAttributes != null )
              profInst.setProperty("VirSCSIDeviceAttributes", new CIMValue((new Vector(Arrays.asList(virtualSCSIAdaptersDeviceAttributes))), new CIMDataType(CIMDataType.UINT8_ARRAY)));
            if( virtualSCSIAdaptersSupportsHMC != null )
              profInst.setProperty("VirSCSISupportHMCClients", new CIMValue((new Vector(Arrays.asList(virtualSCSIAdaptersSupportsHMC))), new CIMDataType(CIMDataType.UINT8_ARRAY)));
            if( virtualSCSIAdaptersRequired != null )
              profInst.setProperty("VirSCSISlotReqDesAttribute", new CIMValue((new Vector(Arrays.asList(virtualSCSIAdaptersRequired))), new CIMDataType(CIMDataType.STRING_ARRAY)));
            
            if( virtualSMCAdaptersVirtualSlotID != null )
              profInst.setProperty("SMCAVirSlotNum", new CIMValue((new Vector(Arrays.asList(virtualSMCAdaptersVirtualSlotID))), new CIMDataType(CIMDataType.UINT16_ARRAY)));
            if( virtualSMCAdaptersHubDRCIndex != null )
              profInst.setProperty("SMCADRCIndex", new CIMValue((new Vector(Arrays.asList(virtualSMCAdaptersHubDRCIndex))), new CIMDataType(CIMDataType.UINT32_ARRAY)));
            if( virtualSMCAdaptersBusNumber != null )
              profInst.setProperty("SMCARIOBus", new CIMValue((new Vector(Arrays.asList(virtualSMCAdaptersBusNumber))), new CIMDataType(CIMDataType.UINT32_ARRAY)));
            if( virtualSMCAdaptersRemotePartitionID != null )
              profInst.setProperty("SMCARemoteLparID", new CIMValue((new Vector(Arrays.asList(virtualSMCAdaptersRemotePartitionID))), new CIMDataType(CIMDataType.UINT16_ARRAY)));
            if( virtualSMCAdaptersRemoteSlotID != null )
              profInst.setProperty("SMCARemoteVirSlotNum", new CIMValue((new Vector(Arrays.asList(virtualSMCAdaptersRemoteSlotID))), new CIMDataType(CIMDataType.UINT16_ARRAY)));
            
            if( ethernetSlotIDs != null )
              profInst.setProperty("VirtualLanSlotIDs", new CIMValue((new Vector(Arrays.asList(ethernetSlotIDs))), new CIMDataType(CIMDataType.UINT16_ARRAY)));
            if( ethernetIEEE != null )
              profInst.setProperty("IEEE", new CIMValue((new Vector(Arrays.asList(ethernetIEEE))), new CIMDataType(CIMDataType.UINT8_ARRAY)));
            if( ethernetTrunk != null )
              profInst.setProperty("VLANTrunkAdapter", new CIMValue((new Vector(Arrays.asList(ethernetTrunk))), new CIMDataType(CIMDataType.UINT8_ARRAY)));
            if( ethernetPVLANID != null )
              profInst.setProperty("PVLANID", new CIMValue((new Vector(Arrays.asList(ethernetPVLANID))), new CIMDataType(CIMDataType.UINT16_ARRAY)));
            if( ethernetAddVlanNum != null )
              profInst.setProperty("AddVlanNum", new CIMValue((new Vector(Arrays.asList(ethernetAddVlanNum))), new CIMDataType(CIMDataType.UINT16_ARRAY)));
            if( ethernetVLANSlotReqDesAttribute != null )
              profInst.setProperty("VLANSlotReqDesAttribute", new CIMValue((new Vector(Arrays.asList(ethernetVLANSlotReqDesAttribute))), new CIMDataType(CIMDataType.STRING_ARRAY)));             
            
            if( ethernetAddVlans != null )
              profInst.setProperty("AddVlans", new CIMValue((new Vector(Arrays.asList(ethernetAddVlans))), new CIMDataType(CIMDataType.UINT16_ARRAY)));

            if( sniConfigMode != null )
              profInst.setProperty("SNIConfigMode", new CIMValue( sniConfigMode ) );
            if( sniDeviceId != null )
              profInst.setProperty("SNIDeviceID", new CIMValue((new Vector(Arrays.asList(sniDeviceId))), new CIMDataType(CIMDataType.STRING_ARRAY)));
            if( sniWindows != null )
              profInst.setProperty("SNIWindows", new CIMValue((new Vector(Arrays.asList(sniWindows))), new CIMDataType(CIMDataType.UINT16_ARRAY)));
            
            if( lparPoolIds != null )
              profInst.setProperty("PartitionIOPools", new CIMValue((new Vector(Arrays.asList(lparPoolIds))), new CIMDataType(CIMDataType.UINT16_ARRAY)));
              
            // Prints the full instance to standard output on every call, before returning it.
            System.out.println("xxxxx profInst="+profInst);
            return profInst;
        } catch( CIMException e ) {
          e.printStackTrace();
          throw PIHscExceptionUtils.convert(e);
        }
    }
    
    

    
    /**
     * Deletes a profile for the LPAR.
     * 
     * @param   profileName (String)
     */
    public void deleteProfile(String profileName)
        throws PIHscClientException
      {
        // Finds the profile by exact, case-sensitive display name among the partition's associated
        // profile paths, fetching one attribute per profile until the first match, and then
        // deletes that path. No match prints a console message and throws code 07E0 with the
        // requested name as its argument.
        String pathStr = "";
        String hostName = getHostName();
        Enumeration paths = null;
        boolean profileFound = false;
        CIMObjectPath tempPath = null;

        try
        {
          // Uses the raw client's associatorNames without role filters, so only paths come back,
          // and each name costs a separate fetch.
          paths = PIHscUtil.openCIMClient(hostName).associatorNames(mObjectPath, "IBMHSC_PartitionProfile", "IBMHSC_LparProfile", null, null);

          while( paths != null && paths.hasMoreElements() )
          {
            tempPath = (CIMObjectPath)paths.nextElement();
            pathStr = (String) PIHscUtil.getCIMAttribute(hostName, tempPath, "UserDefinedName").getValue();
            // Every associated profile reached before the match needs a UserDefinedName value,
            // since equals is called on it.
            if( pathStr.equals(profileName) == true )
            {
                profileFound = true;
                break;
            }
          }
        }
        catch( CIMException e )
        {
          e.printStackTrace();
          throw PIHscExceptionUtils.convert(e);
        }

        if( profileFound == true )
            deleteProfileUsingCIMPath( tempPath );
        else
          {
            String bundleName = "PIHscCmdLineBundle";
            System.out.println("Profile delete:   No profiles exist to delete!");
            String s[] = {profileName};
            throw new PIHscClientException( "07E0", bundleName, "LPAR_PROFILE_NOT_FOUND", s, null );
          }
      }
      
      /**
       * Deletes whatever instance the path names; this method does not check that the path belongs
       * to this partition.
       */
      public void deleteProfileUsingCIMPath(CIMObjectPath opath) throws PIHscClientException
      {       
        try
        {
          String hostName = getHostName();
          PIHscUtil.deleteCIMInstance( hostName, opath );
        }
        catch( CIMException e )
        {
          e.printStackTrace();
          throw PIHscExceptionUtils.convert(e);
        }
        
      }    
    
      /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
      //
      //   VIRTUAL ETHERNET METHODS
      //
      /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
      
      //////////////////////////////////////////////////////////////////////
      // LPAR Virtual Ethernet Adapters INSTANCES
      /**
       * IBMHSC_VirtualEthernet instances associated with a LPAR
       * @return Enumeration of IBMHSC_VirtualEthernet instances
       */
      private Enumeration getVirtualEthernetAdapterInstances()
      throws PIHscClientException {
      
          // get LPAR virtual ethernet association instances
          try {
              // Adapters are fetched as full instances, with qualifiers and class origin, so
              // getVirtualEthernetDataBean can read them without further fetches.
              return PIHscUtil.getCIMAssociationInst(
                              mHostName,                      // CIMOM host name
                              mObjectPath,                    // CIM path for this object (LPAR)
                              "IBMHSC_LparVirtualEthernet",   // Association class name
                              "IBMHSC_VirtualEthernet",       // Associated object class name
                              "Antecedent",                   // "from" role name
                              "Dependent",                    // "to" role name
                              true,
                              true,
                              null);                          // list of property names, null means all
          }
          catch( CIMException e )
          {
              PIHscClientException pihex = PIHscExceptionUtils.convert(e);
              if( pihex == null )
              {
                pihex = new PIHscClientException( "7000", "CIMExceptionBundle", e.getID(), null, e );
              }
              
              throw pihex;
          }
      }

      /**
       * Follows the VLAN association from the adapter side: the adapter fills the Dependent role
       * and each VLAN the Antecedent role, the reverse of the partition-to-adapter association. A
       * path is built from the instance because association queries take a path.
       */
      private Enumeration getVLANInstancesFromVirtualEthernetAdapter(CIMInstance ethernetInst) 
      throws PIHscClientException {

          try {
              CIMObjectPath ethernetOjb = PIHscUtil.constructPath(ethernetInst);
              return PIHscUtil.getCIMAssociationInst(mHostName, ethernetOjb, "IBMHSC_VLANFor", "IBMHSC_VLAN", "Dependent", "Antecedent", true, true, null);
          }
          catch( CIMException e )
          {
              PIHscClientException pihex = PIHscExceptionUtils.convert(e);
              if( pihex == null )
              {
                pihex = new PIHscClientException( "7000", "CIMExceptionBundle", e.getID(), null, e );
              }
              
              throw pihex;
          }  
      }

      /**
       * Retrieve VLAN associations through Virtual Ethernet Adapter whether or not the adapter is trunk adapter.
       * @param ethernetInst CIMInstance of the virtual ethernet adapter
       * @return true if adapter has assoications within IBMHSC_VLANTrunk
       */
      private boolean isTrunkAdapter(CIMInstance ethernetInst) 
      throws PIHscClientException {

          // Only whether any reference exists counts; the references themselves are never
          // examined.
          try {
              CIMObjectPath ethernetOjb = PIHscUtil.constructPath(ethernetInst);
              Enumeration trunkRef = PIHscUtil.getCIMReferences(mHostName, ethernetOjb, "IBMHSC_VLANTrunk", "Antecedent");
              
              if (trunkRef != null && trunkRef.hasMoreElements())
                  return true;
              else
                  return false;
          }
          catch( CIMException e )
          {
              PIHscClientException pihex = PIHscExceptionUtils.convert(e);
              if( pihex == null )
              {
                pihex = new PIHscClientException( "7000", "CIMExceptionBundle", e.getID(), null, e );
              }
              
              throw pihex;
          }  
      }

      // get information for a single LPAR's Virtual Ethernet Adapter
      private PIVirtualEthernetDataBean getVirtualEthernetDataBean(CIMInstance ethernetInst, 
                                                                   String[] keys) 
                                                     throws PIHscClientException {            
          // Memory for keys
          HashSet keySet = new HashSet( (keys.length * 2) );
          // Builds one adapter bean from an already fetched adapter instance. Each call also
          // fetches the partition through getLPARDataBean for its id and name, so a partition with
          // n adapters costs n extra instance reads. Slot number and PVID are always filled; the
          // other fields only for requested keys.
          for (int i = 0; i < keys.length; i++) {
            keySet.add( keys[i] );
          }
    
        // Create new the LPAR Virtual Ethernet Adapter DataBean
        PIVirtualEthernetDataBean db = new PIVirtualEthernetDataBean();
        
        // We need the LPAR partition ID and partition name
        PILPARDataBean partitionDataBean = getLPARDataBean( new String[]{ "lpar_name" } ) ;
        db.m_partitionID = partitionDataBean.getLparID();
        if( keySet.contains( "lpar_name" ) )
            db.m_partitionName = partitionDataBean.getUserDefinedName();
      
          // The slot number of the LPAR virtual network adapter
          db.setSlotNumber( new UnsignedInt16( (String)PIHscUtil.getCIMAttrValue(ethernetInst, "Name") ) );
          if (keySet.contains("state"))
              db.setRuntimeState( (UnsignedInt8)PIHscUtil.getCIMAttrValue(ethernetInst, "RuntimeState") );
          db.setPvid( (UnsignedInt16)PIHscUtil.getCIMAttrValue(ethernetInst, "PVlanID") );
          // Stored as 2 for required and 1 otherwise, null included; getProfInst maps 2 back to R.
          if (keySet.contains("is_required")) {
              Boolean required = (Boolean)PIHscUtil.getCIMAttrValue(ethernetInst, "Required");
              if (required != null && required.booleanValue() == true) {
                  db.setRequired( new UnsignedInt8((short)2) );
              } else {
                  db.setRequired( new UnsignedInt8((short)1) );
              }
          }
          if (keySet.contains("drc_name"))
              db.setDRCName( (String)PIHscUtil.getCIMAttrValue(ethernetInst, "DrcName") );
          if (keySet.contains("ieee_virtual_eth"))
              db.setIeee( (UnsignedInt8)PIHscUtil.getCIMAttrValue(ethernetInst, "IsIEEE") );
    
          if (keySet.contains("is_trunk"))
              db.setTrunk( isTrunkAdapter(ethernetInst) ? new UnsignedInt8((short)1) : new UnsignedInt8((short)0) );
    
          if (keySet.contains("mac_addr"))
              db.m_macAddress = (String)PIHscUtil.getCIMAttrValue(ethernetInst, "MACAddress");
          
        // The additional VLAN IDs that this adapter is used by
          if (keySet.contains("addl_vlan_ids")) {
              // NumberComparator orders the ids numerically and drops duplicates, and the PVID is
              // excluded. This relies on setPvid having run above, because the comparison reads
              // db.getPvid(). For PVID 1 with VLANs 20, 1 and 5, the result is 5, 20.
              Set set = new TreeSet(new NumberComparator());
              
              Enumeration vlans = getVLANInstancesFromVirtualEthernetAdapter(ethernetInst);
              if (vlans != null) {
                  while (vlans.hasMoreElements()) {
                      CIMInstance vlan = (CIMInstance)vlans.nextElement();
                      UnsignedInt16 vid = new UnsignedInt16((String)PIHscUtil.getCIMAttrValue(vlan, "Name"));
                      if (!vid.equals(db.getPvid()))
                          set.add(vid);
                  }
              }
        
              db.setAdditionalVids((UnsignedInt16[])set.toArray(new UnsignedInt16[0]));
          }
        
        return db;
      }
    
      // Create a vector of LPAR virtual ethernet adapter data beans, sorted by slot number
      public Vector getVectorVirtualEthernetDataBeans(String[] keys)
                                      throws PIHscClientException {
        // Keyed by slot number with NumberComparator, so values come out in numeric slot order.
        // Two adapters with the same slot number would leave only the later one.
        TreeMap db = new TreeMap(new NumberComparator());
        Enumeration ethernetArray = getVirtualEthernetAdapterInstances();
        if (ethernetArray != null) {
            while (ethernetArray.hasMoreElements()) {
                PIVirtualEthernetDataBean pivebean = getVirtualEthernetDataBean((CIMInstance)ethernetArray.nextElement(), keys);
                db.put(pivebean.getSlotNumber(), pivebean);
            }
        }
        
        return new Vector(db.values());
      }
    
      // Return a java.util.Enumeration containing java.lang.Objects
      // that are each a LPAR virtual ethernet adapter data bean
      public Enumeration getVirtualEthernetDataBeans(String[] keys)
                                     throws PIHscClientException {
        // Same beans as the Vector form, exposed as an Enumeration in the same slot order.
        return getVectorVirtualEthernetDataBeans(keys).elements();
      }    
      
  /**
   * Return a <code>Hashtable</code> with the IO drawer data beans for the
   *  slots allocated to this LPAR.
   * 
   * @return A <code>Hashtable</code> of IO drawer data beans; empty if the
   *         LPAR has no allocated slots.
   * @exception PIHscClientException
   */
  public Hashtable getIODrawerDataBeans() throws PIHscClientException {
      // Returns an empty table when the partition has no state or name, or when no slots are
      // allocated. Otherwise it gathers drawer names, slot ids and bus ids from the allocated-slot
      // and slot-in-bus associations, hands them to a PIHSCIOCIMClient limited to those parts, and
      // returns that client's drawer bean table.
      CIMInstance instance = null;
      String drawerName = null;
      String slotId = null;
      String busId = null;
    
      ArrayList slots = new ArrayList();
      HashSet busArray = new HashSet();
      HashSet drawerArray = new HashSet();
      Enumeration enume = null;


      try {
            instance = PIHscUtil.getCIMInstance(mHostName, mObjectPath, false);
      }
      catch( CIMException e )
      {
            e.printStackTrace();
            throw PIHscExceptionUtils.convert(e);
      }

      // Partition state serves here only as a presence check; its value is never examined.
      UnsignedInt8 state = (UnsignedInt8)PIHscUtil.getCIMAttrValue(instance, "PartitionState");

      String lparIdCecName = (String)PIHscUtil.getCIMAttrValue(instance, "Name");

      if (state == null || lparIdCecName == null) 
      {
          return new Hashtable(0);
      }
    
      // For Name 3*S1 this yields S1. Without an asterisk, indexOf returns -1 and the whole Name
      // is used as the system name.
      String cecName = lparIdCecName.substring(lparIdCecName.indexOf("*")+1);
    
      if(IDebug.enabled())
      {
        System.err.println(DB_STRING+"getIODrawerDataBeans() >>>>> ");
        System.err.println(" mHostName = "+mHostName +" mObjectPath = "+mObjectPath +" cecName = "+cecName );
      }
    
      try
      {
            // Get the allocated AllocatedSlot instances
            // Code will figure out whether there are any allocated drawers for this LPAR
            enume = PIHscUtil.getCIMAssociationInst(mHostName, mObjectPath, "IBMHSC_AllocatedSlot", "IBMHSC_PCISlot", "GroupComponent", "PartComponent", true, true, null);
            if(enume!=null)
            {
              while (enume.hasMoreElements())
              {
                instance = (CIMInstance)enume.nextElement();
                String systemName = (String)PIHscUtil.getCIMAttrValue(instance, "SystemName");

                // SystemName must contain an asterisk, because the drawer name is the part before
                // it, for example D1 from D1*S1.
                drawerName = systemName.substring(0,systemName.indexOf("*"));

                slotId = (String)PIHscUtil.getCIMAttrValue(instance, "DeviceID");
                // A slot without a DeviceID stops the scan; slots gathered before it are still
                // used.
                if(drawerName!=null && slotId!=null)
                {
                      // Drawers and buses go into sets and are therefore deduplicated, while slot
                      // ids go into a list and keep their order and any duplicates.
                      drawerArray.add(drawerName);
                      slots.add(slotId);
                      // Find the buses that this slot is on.
                      CIMObjectPath opath1 = PIHscUtil.constructPath(instance, mObjectPath.getNameSpace() ); 

                      // Buses are looked up once per slot, so a bus shared by several slots is
                      // fetched repeatedly and then merged by the set.
                      Enumeration enume1 = PIHscUtil.getCIMAssociationInst(mHostName, opath1, "IBMHSC_SlotInBus", "IBMHSC_PCIBus", "Dependent", "Antecedent", true, true, null);

                      if(enume1!=null)
                      {
                        while (enume1.hasMoreElements())
                        {
                              instance = (CIMInstance)enume1.nextElement();
                              busId = (String)PIHscUtil.getCIMAttrValue(instance, "DeviceID");  
                              if(busId!=null)
                              {
                                System.err.println("Adding busId : " +busId);
                                busArray.add(busId);
                              }
                        }
                      }
                }//end if drawer name, slotId not null.
                else
                {
                      System.out.println("ERROR: drawerName = "+drawerName +", slotId = " + slotId);
                      break;
                }
              }
            }
      }
      catch( CIMException e )
      {
              e.printStackTrace();
              throw PIHscExceptionUtils.convert(e);
      }
    
    
    // Create the IO client for the allocated drawers, buses and slots of this LPAR.
    
    String [] SlotArray = (String [])slots.toArray(new String[0]);
    String [] DrawerArray = (String [])drawerArray.toArray(new String[0]);
    String [] BusArray = (String [])busArray.toArray(new String[0]);
    
    if(IDebug.enabled())
    {
        System.err.println(DB_STRING + " getIODrawerDataBeans()>>:>>>> Before getting IOclient the following is true.... ");
        System.err.println("/n Drawers are.....");
        for(int i=0; i<DrawerArray.length; i++)
          System.err.println(DrawerArray[i] +" , ");
    
        System.err.println("/n Buses are ......");
        for(int i=0; i<BusArray.length; i++)
          System.err.println(BusArray[i] +" , ");
    
        System.err.println("/n Slots are ......");
        for(int i=0; i<SlotArray.length; i++)
          System.err.println(SlotArray[i] +" , ");
    }

      // A partition with no allocated slots returns before any I/O client is created.
      if(SlotArray.length==0)
            return new Hashtable(0);
      // Passes the system name taken from the partition Name and this client's namespace, so the
      // I/O client searches the same system and namespace.
      PIHSCIOCIMClient client = PIHSCIOCIMClient.createInstance( mHostName, cecName, DrawerArray, BusArray, SlotArray, true, mNameSpace );
    
      return client.getIODrawerDataBeanHash(true);
  }    
    
    
     
  /**
   * Activates the selected partition sending null values for the parameters not present
   * 
   * @return None
   * @param: ProfileName
   */    
    public void powerOn( String profileName ) throws PIHscClientException
    {
        // Shortcut with no boot mode, IPL source, keylock or ratio; with a profile name it ends in
        // the plain profile activation.
        powerOn( profileName, null, null, null, null );
    }
    
    /**
     * With a profile name, the profile's SettingID is found among this partition's profiles by
     * exact display name, and activation goes through powerOnWithProfID, or through powerOnWithHpt
     * when hptRatio is given. A name that matches no profile throws code 05E7 with the partition's
     * display name, at the cost of one more instance read. Without a profile name,
     * ActivatePartition is invoked with no inputs and all four options are ignored.
     */
    public void powerOn( String profileName, UnsignedInt8 bootMode, UnsignedInt8 iplSource, UnsignedInt8 keyLock, UnsignedInt8 hptRatio ) throws PIHscClientException
    {    
      CIMInstance instance = null;
      String settingID = null;
      
        Vector inParms = new Vector();
        Vector outParms = new Vector();      
   
        try
        {       
          if( null != profileName )
          {          
            // retrieve the list of profiles
            Enumeration enume = PIHscUtil.getCIMAssociationInst(mHostName, mObjectPath, "IBMHSC_PartitionProfile", "IBMHSC_LparProfile", "Element", "Setting", true, false, null);

            // loop through the profiles to retrieve the SettingID.
            while( enume.hasMoreElements() )
            {
              instance = (CIMInstance)enume.nextElement();
              // if a match s found assign setting  
              if( profileName.equals( (String)instance.getProperty("UserDefinedName").getValue().getValue() ) )
              {
                  // Stops at the first profile with the requested name, so duplicate display names
                  // resolve to whichever the server lists first.
                  settingID = (String)instance.getProperty("SettingID").getValue().getValue(); 
                  break;
              }
            }
            
            if( settingID != null )
            {
              if( hptRatio == null ) {
                powerOnWithProfID(settingID, bootMode, iplSource, keyLock);
                return;
              }
              
              powerOnWithHpt(settingID, bootMode, iplSource, keyLock, hptRatio );
              return;
            }
            else // profile does not exist
              {
                PILPARDataBean lparData = getLPARDataBean( new String[] { "lpar_name" } );
                throw new PIHscClientException("05E7",
                                "HSCCIMExceptionBundle",
                                "05E7",
                                new String[]{lparData.getUserDefinedName()},
                                null);
              }
          } // eof profileName null
          else // no profile given
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "ActivatePartition", inParms, outParms);
          }
          catch( CIMException e )
          {
            e.printStackTrace();
            PIHscClientException pihscex = PIHscExceptionUtils.convert(e);
            if( pihscex == null )
            {
              pihscex = new PIHscClientException( "7000", "CIMExceptionBundle", e.getID(), null, e );
            }
              
            throw pihscex;
          }    
    }    

    
    public void powerOnWithProfID(String profID) throws PIHscClientException 
    {
        powerOnWithProfID(profID, null, null, null);
    }
    
    /**
     * Uses ActivateLparProfile when all three options are null. If any one is set, all three go to
     * ActivateLparProfileWithOptions, nulls included, so a caller that sets only the boot mode
     * still sends null values for the others.
     */
    public void powerOnWithProfID(String profID, UnsignedInt8 bootMode,
            UnsignedInt8 iplSource, UnsignedInt8 keyLock)
            throws PIHscClientException {

      Vector inParms = new Vector();
      Vector outParms = new Vector();

        // LparProfile is always the first input, followed by the three options whenever any of
        // them is set.
        inParms.add(new CIMProperty( "LparProfile", new CIMValue(profID)));

        try {
            if (bootMode == null && iplSource == null && keyLock == null) {
                PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,
                        "ActivateLparProfile", inParms, outParms);
            } else {
                inParms.add(new CIMProperty("BootMode", new CIMValue(
                        bootMode)));
                inParms.add(new CIMProperty("IPLSrc", new CIMValue(
                        iplSource)));
                inParms.add(new CIMProperty("Keylock", new CIMValue(
                        keyLock)));
                PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,
                        "ActivateLparProfileWithOptions", inParms, outParms);
            }
      } catch( CIMException e ) {
        e.printStackTrace();
        PIHscClientException pihscex = PIHscExceptionUtils.convert(e);
        if (pihscex == null) {
          pihscex = new PIHscClientException("7000",
                  "CIMExceptionBundle", e.getID(),
                  null, e);
        }

        throw pihscex;
      }
    }    
 
  /**
   * Always calls the ratio-aware activation with all five inputs, even when the boot mode, IPL
   * source or keylock are null.
   */
  private void powerOnWithHpt(String profID, UnsignedInt8 bootMode,
                                  UnsignedInt8 iplSource, UnsignedInt8 keyLock, UnsignedInt8 hptRatio
                              )
    throws PIHscClientException {

      Vector inParms = new Vector();
      Vector outParms = new Vector();

        inParms.add(new CIMProperty("LparProfile", new CIMValue(profID)));
        inParms.add(new CIMProperty("BootMode", new CIMValue(bootMode)));
        inParms.add(new CIMProperty("IPLSrc", new CIMValue(iplSource)));
        inParms.add(new CIMProperty("Keylock", new CIMValue(keyLock)));
        inParms.add(new CIMProperty("HptRatio", new CIMValue(hptRatio)));

        try {
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,
                    "ActivateLparProfileWithOptionsWithHpt", inParms, outParms);
        } catch (CIMException e) {
            e.printStackTrace();
            PIHscClientException pihscex = PIHscExceptionUtils.convert(e);
            if (pihscex == null) {
                pihscex = new PIHscClientException(
                        "7000",
                        "CIMExceptionBundle", e
                                .getID(), null, e);
            }

            throw pihscex;
        }
  }

  /**
   * Forces the selected partition to hard shut down 
   * 
   * @return None
   */      
    public void emergencyPowerOff() throws PIHscClientException
    {
      // Takes no inputs and ignores the output. Unlike most methods here, the fallback exception
      // names HSCCIMExceptionBundle, and the stack trace is printed just before the throw. reIPL,
      // forceDST, dumpToLoad, retryMSDIPL, enableDST and diskIOP follow the same pattern.
      Vector inParms = new Vector();
      Vector outParms = new Vector();
      
      try
      {     
        PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, "EmergencyPowerOff", inParms, outParms);
      }
      catch( CIMException e )
      {
          PIHscClientException cle = PIHscExceptionUtils.convert(e);
          if( cle == null )
          {
            cle = new PIHscClientException( "7000", "HSCCIMExceptionBundle", e.getID(), null, e );
          }
          
          cle.printStackTrace();
          throw cle;
      }            
    }
    
  /**
   * Forces the selected partition to restart
   * 
   * @return None
   */      
    public void reIPL() throws PIHscClientException
    {
      // Invokes ImmediateReIPL with no inputs; failures are handled as in emergencyPowerOff.
      Vector inParms = new Vector();
      Vector outParms = new Vector();
      
      try
      {     
        PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, "ImmediateReIPL", inParms, outParms);
      }
      catch( CIMException e )
      {
        PIHscClientException cle = PIHscExceptionUtils.convert(e);
        if( cle == null )
        {
          cle = new PIHscClientException( "7000", "HSCCIMExceptionBundle", e.getID(), null, e );
        }
        
        cle.printStackTrace();
        throw cle;
      }   
  }
  
  /**
   * Forces a DST on a user defined partition
   * 
   * @return None
   */      
  public void forceDST() throws PIHscClientException
  {
    // Invokes ForceDSTOnConsole with no inputs; failures are handled as in emergencyPowerOff.
    Vector inParms = new Vector();
    Vector outParms = new Vector();
    try
    {     
      PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, "ForceDSTOnConsole", inParms, outParms);
    }
    catch( CIMException e )
    {
      PIHscClientException cle = PIHscExceptionUtils.convert(e);
      if( cle == null )
      {
        cle = new PIHscClientException( "7000", "HSCCIMExceptionBundle", e.getID(), null, e );
      }
      
      cle.printStackTrace();
      throw cle;
    }            
  }
  
  /**
   * Invokes the dump to load source operation on the LPAR.
   * 
   * @param dumpOption The dump option, parsed as an unsigned 8 bit value
   */      
  public void dumpToLoad(String dumpOption) 
                                throws PIHscClientException {
    // dumpOption must be decimal text: Short.parseShort throws NumberFormatException for anything
    // else, and that unchecked exception is not caught here. For example, 2 is sent as DumpOption
    // 2.
    Vector inParms = new Vector();
    Vector outParms = new Vector();
    try {     
      
      UnsignedInt8 dumpOpt;
      dumpOpt = new UnsignedInt8(Short.parseShort(dumpOption));
      
      inParms.add( new CIMProperty( "DumpOption", new CIMValue( dumpOpt ) ) );
      PIHscUtil.invokeCIMMethod( mHostName, mObjectPath,
                                 "DumpToLoadSrc",
                                 inParms, outParms );
    } catch( CIMException e ) {
      PIHscClientException cle = PIHscExceptionUtils.convert(e);
      if(cle == null) {
        cle = new PIHscClientException("7000",
                                       "HSCCIMExceptionBundle",
                                       e.getID(), null, e);
      }
      
      cle.printStackTrace();
      throw cle;
    }            
  }
  
  /**
   * Re-do an MSD IPL
   * 
   */      
  public void retryMSDIPL() throws PIHscClientException {
    // Invokes MSDIPL with no inputs; failures are handled as in emergencyPowerOff.
    Vector inParms = new Vector();
    Vector outParms = new Vector();
    try {     
      PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, "MSDIPL", inParms, outParms);
    } catch( CIMException e ) {
      PIHscClientException cle = PIHscExceptionUtils.convert(e);
      if(cle == null) {
        cle = new PIHscClientException("7000",
                                       "HSCCIMExceptionBundle",
                                       e.getID(), null, e);
      }
      
      cle.printStackTrace();
      throw cle;
    }            
  }
  
  /**
   * Enables DST on user defined partition
   * 
   * @return None
   */      
  public void enableDST(String enable) throws PIHscClientException
  {
    // enable is parsed like dumpToLoad's option and sent as the single input enable. Non-numeric
    // text ends in an uncaught NumberFormatException.
    Vector inParms = new Vector();
    Vector outParms = new Vector();
    try
    {     
      UnsignedInt8 enableVal = new UnsignedInt8(Short.parseShort(enable));      
      inParms.add( new CIMProperty( "enable",  new CIMValue( enableVal ) ) );
      PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, "RemoteDSTEnablement", inParms, outParms);
    }
    catch( CIMException e )
    {
      PIHscClientException cle = PIHscExceptionUtils.convert(e);
      if( cle == null )
      {
        cle = new PIHscClientException( "7000", "HSCCIMExceptionBundle", e.getID(), null, e );
      }
      
      cle.printStackTrace();
      throw cle;
    }            
  }  

  /**
   * Performs a disk unit IOP operation.
   * 
   * @param operation The operation, parsed as an unsigned 8 bit value
   * 
   * @return None
   */      
  public void diskIOP(String operation) throws PIHscClientException {
      // Parses operation like dumpToLoad and passes it to DiskUnitIOPOp as the single input named
      // operation.
      Vector inParms = new Vector();
      Vector outParms = new Vector();
      try {     
          UnsignedInt8 op = new UnsignedInt8(Short.parseShort(operation));
          inParms.add( new CIMProperty( "operation",  new CIMValue( op ) ) );
          PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, "DiskUnitIOPOp", inParms, outParms);
      } catch( CIMException e ) {
          PIHscClientException cle = PIHscExceptionUtils.convert(e);
          if( cle == null ) {
              cle = new PIHscClientException( "7000", 
                                              "HSCCIMExceptionBundle", 
                                              e.getID(), null, e );
          }
          
          cle.printStackTrace();
          throw cle;
      }
  } 
    
    /**
     * Sets the OptiConnect pool of the LPAR.
     * 
     * @param poolId
     *            OptiConnect pool id
     * @param isHSL
     *            true for HSL OptiConnect
     * 
     * @return None
     */
    public void setOptiConnect(UnsignedInt8 poolId, boolean isHSL)
            throws PIHscClientException {

        // isHSL is boxed and given an explicit BOOLEAN type, so the server receives a typed
        // boolean input next to the pool id.
        Vector inParms = new Vector(2);
        Vector outParms = new Vector();
        
        inParms.add(new CIMProperty("poolID", new CIMValue(poolId)));
        inParms.add(new CIMProperty("isHSL", new CIMValue(
                        new Boolean(isHSL), new CIMDataType(CIMDataType.BOOLEAN))));
        
        try {
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "SetOptiConnect", inParms, outParms);
        } catch (CIMException e) {
            e.printStackTrace();
            PIHscClientException pihscex = PIHscExceptionUtils.convert(e);
            if (pihscex == null) {
                pihscex = new PIHscClientException("7000",
                                                   "CIMExceptionBundle", 
                                                   e.getID(), null, e);
            }

            throw pihscex;
        }
    }    
    
  /**
   * Sets tagged (symbolic) slots for LPAR
   * 
   * @return None
   */      
    public void setTaggedIOs(PITaggedIODataBean db) throws PIHscClientException
    {    
      // Overlays only the non-null tagged slot indexes and flags onto the current instance and
      // writes it back. Index strings are parsed into UnsignedInt32, so each must be numeric text.
      // A null instance from the fetch throws code 7005 from PIHscClientBundle.
      CIMObjectPath objectPath = getObjectPath();
        String hostName = getHostName();
      
      String LoadSource_Index = db.getLsSlot();
      String AltLoadSource_Index = db.getAltLsSlot();
      String Console_Index = db.getConsoleSlot();
      String AltConsole_Index = db.getAltConsoleSlot();
      String ECS_Index = db.getEcsSlot();
      Boolean[] taggedIOInfo = db.getTaggedIOInfo();

      CIMInstance instance = null;

      try 
      {
          instance = PIHscUtil.getCIMInstance(hostName, objectPath, false);

          if (instance != null)
          {
                if( LoadSource_Index != null )
              instance.setProperty( "LoadSourceDRCIndex",  new CIMValue( new UnsignedInt32( LoadSource_Index ) ) );
            if( AltLoadSource_Index != null )
              instance.setProperty( "AltLoadSourceDRCIndex",  new CIMValue( new UnsignedInt32( AltLoadSource_Index ) ) );        
            if( Console_Index != null )
              instance.setProperty( "ConsoleDRCIndex",  new CIMValue( new UnsignedInt32( Console_Index ) ) );
            if( AltConsole_Index != null )
              instance.setProperty( "AltConsoleDRCIndex",  new CIMValue( new UnsignedInt32( AltConsole_Index ) ) );
            if( ECS_Index != null )
              instance.setProperty( "ECSDRCIndex",  new CIMValue( new UnsignedInt32( ECS_Index ) ) );
            if (taggedIOInfo != null) {
                instance.setProperty("TaggedIOInfo",
                        new CIMValue((new Vector(Arrays.asList(taggedIOInfo))),
                                new CIMDataType(CIMDataType.BOOLEAN_ARRAY)));
            }

                PIHscUtil.setCIMInstance(hostName, objectPath, instance );
            }
            else
            {
                throw new PIHscClientException( "7005", "PIHscClientBundle", "7005", null, null );
            }
       }
       catch( CIMException e )
       {
            e.printStackTrace();
            PIHscClientException cle = PIHscExceptionUtils.convert(e);
            if( cle == null )
            {
                cle = new PIHscClientException( "7000", "CIMExceptionBundle", e.getID(), null, e );
            }
            
            throw cle;
        }
    }

  /**
   * Gets all the tagged IO slots values
   * 
   * @return PITaggedIODataBean
   */      
    public PITaggedIODataBean getTaggedIOs() throws PIHscClientException
    {    
      // Builds a tagged-I/O bean from the partition instance and its allocated slots; a failed
      // instance fetch is printed and returns null. The five role indexes fill a table at fixed
      // positions: 0 load source, 1 alternate load source, 2 console, 3 alternate console, 4 ECS.
      // The older alternate load source is reported but kept out of the table. Each allocated slot
      // whose DeviceID appears in the table gets a full slot bean at every matching position.
      CIMInstance instance = null;
      // Table size; it must agree with the five role positions filled below and with the loops
      // that scan the table.
      int num_slots = 5;
      String[] slotDrcIndexTable = new String[num_slots];
      PIIOSlotDataBean[] slotInfo = new PIIOSlotDataBean[num_slots];
      
      try
      {
        instance = PIHscUtil.getCIMInstance( mHostName, mObjectPath, false );
      }
      catch( CIMException e ) {
        e.printStackTrace();
      }  
      if( instance == null )
        return null;

      PITaggedIODataBean db = new PITaggedIODataBean();
      // Name has the form id*system, so the id is the text before the first asterisk, for example
      // 3 from 3*S1. Name must contain an asterisk.
      String lparNameId = (String)instance.getProperty("Name").getValue().getValue();
      String lparId = lparNameId.substring(0, lparNameId.indexOf('*')); 
      String lparName = (String)instance.getProperty("UserDefinedName").getValue().getValue();
      
      db.setLparID( lparId );
      db.setLparName( lparName );
      
      // Each of these properties must exist on the instance; only their values may be null, and
      // null values are skipped below.
      CIMValue value1 = instance.getProperty( "TaggedIOInfo" ).getValue();
      CIMValue value2 = instance.getProperty( "LoadSourceDRCIndex" ).getValue();
      CIMValue value3 = instance.getProperty( "AltLoadSourceDRCIndex" ).getValue();
      CIMValue value4 = instance.getProperty( "OldAltLoadSourceDRCIndex" ).getValue();
      CIMValue value5 = instance.getProperty( "ConsoleDRCIndex" ).getValue();
      CIMValue value6 = instance.getProperty( "AltConsoleDRCIndex" ).getValue();
      CIMValue value7 = instance.getProperty( "ECSDRCIndex" ).getValue();

      String slotId ;
      // Each index is stored as decimal text, the same form in which DeviceID values are compared
      // later.
      if( value2 != null )
      {
            slotId = ((UnsignedInt32)value2.getValue()).toString();
            db.setLsSlot(slotId);
            slotDrcIndexTable[0] = slotId; 
      }
      if( value3 != null )
      {
            slotId = ((UnsignedInt32)value3.getValue()).toString();
            db.setAltLsSlot(slotId);
            slotDrcIndexTable[1] = slotId; 
      }
      if( value4 != null )
      {
            slotId = ((UnsignedInt32)value4.getValue()).toString();
            db.setRecentAltLsSlot(slotId);
            //Not including this one in the tagged list.
      }
      if( value5 != null )
      {
            slotId = ((UnsignedInt32)value5.getValue()).toString();
            db.setConsoleSlot(slotId);   
            slotDrcIndexTable[2] = slotId; 
      }
      if( value6 != null )
      {
            slotId = ((UnsignedInt32)value6.getValue()).toString();
            db.setAltConsoleSlot(slotId);   
            slotDrcIndexTable[3] = slotId; 
      }
      if( value7 != null )
      {
            slotId = ((UnsignedInt32)value7.getValue()).toString();
            db.setEcsSlot(slotId);   
            slotDrcIndexTable[4] = slotId; 
      }
      System.err.println("TaggedTbl is :");
      for(int xi=0;xi<5;xi++)
      	System.err.println(slotDrcIndexTable[xi]);
	  
      if( value1 != null )
      {
            Vector taggedIOInfo = (Vector) value1.getValue();
            if( taggedIOInfo != null )
            { 
              if( taggedIOInfo.size() < 6 )
              {//the spec currently requires it to be at least 6 long.
                taggedIOInfo.setSize(6);                
              }
  
              db.setTaggedIOInfo( (Boolean[])taggedIOInfo.toArray(new Boolean[0]) );
            }
      }      

      try 
      {
            // slot location codes have to be built, starting with the bus's location code
            Enumeration enume;
            Enumeration busEnume;
            CIMInstance curSlotInstance;
            String curSlotId;
            String curSlotPos = null;
            CIMObjectPath curBusOP;
            String curBusLoc;
            String curFullLoc;


            // System name for the brand lookup, taken after the first asterisk of Name, for
            // example S1 from 3*S1.
            String cecName = lparNameId.substring(lparNameId.indexOf('*') + 1);
            System.err.println("cecName: " + cecName);
			// The system path is built from its two keys rather than obtained from the parent
			// client, at the cost of one attribute fetch for Brand.
			CIMObjectPath cecPath = new CIMObjectPath( "IBMHSC_ComputerSystem", mObjectPath.getNameSpace() );
            cecPath.addKey( "Name", new CIMValue( cecName ) );
            cecPath.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));

            // get the brand
            UnsignedInt16 brand = null;		
			// Brand arrives as text and is parsed into a 16-bit unsigned number for the
			// description lookup. value1 is reused here and no longer holds the TaggedIOInfo
			// value.
			value1 = PIHscUtil.getCIMAttribute( mHostName, cecPath, "Brand" ); 
			if( value1 != null )
				brand = new UnsignedInt16(Integer.parseInt((String)value1.getValue()));
            System.err.println("brand: " + brand);

            // create the IOdescription lookup

            PIIODescriptionLookup lookup = null;
			// Without a brand, or if the lookup tables fail to load, lookup stays null; class,
			// CCIN and feature descriptions are then left unset or given the UNKNOWN text.
			if( brand != null )
            try {
                lookup = new PIIODescriptionLookup( brand );
                System.err.println("got an instance of descriptionLookup!");
			}
			catch( IOException ioe ) {
			  ioe.printStackTrace();
			}
                            
            // enumerate the slots
			System.err.println("Enumerating the slots ... " + mObjectPath );
			enume = PIHscUtil.getCIMAssociationInst(  mHostName, mObjectPath,
							"IBMHSC_AllocatedSlot", "IBMHSC_PCISlot",
							"GroupComponent", "PartComponent",
							true, true, null );
            // setSlotInfo is called only when the association returns an enumeration; a null
            // result leaves the bean without slot info.
            if (enume != null)
         {
               while( enume.hasMoreElements() )
               {
                  curSlotInstance = (CIMInstance)enume.nextElement();
                  // DeviceID must be present on each allocated slot, because equals is called on
                  // it for every table position.
                  curSlotId = (String)PIHscUtil.getCIMAttrValue( curSlotInstance, "DeviceID" );
				  System.err.println("Current slot Id :" + curSlotId );      
              
                  // loop through table to find a match for the Current Slot Id
            	  for (int i = 0; i <  num_slots; i++)
            	  {
		         	  // Compares against each table position; a position never filled holds null
		         	  // and simply fails the match.
		         	  if (curSlotId.equals(slotDrcIndexTable[i]))
		        	  {
				    	  //create the slot info data bean for this slot
						  PIIOSlotDataBean curSlotData = new PIIOSlotDataBean();
				          curSlotData.setDrcIndex(curSlotId);
                          curSlotPos = (String)PIHscUtil.getCIMAttrValue( curSlotInstance, "SlotLocation" );
            
                          // find the bus the slot is on to get its location code
                          curBusLoc = null;
                          // union the location of slot with location of bus
                          CIMObjectPath slotOP = new CIMObjectPath( "IBMHSC_PCISlot", curSlotInstance.getKeyValuePairs() );
                          // The bus query uses a path rebuilt from the slot's keys in the fixed
                          // namespace, and only the first bus returned is used.
                          slotOP.setNameSpace("root/ibmhscS1_0");
                          
                          busEnume = PIHscUtil.getCIMAssociation( getHostName(), slotOP, "IBMHSC_SlotInBus", 
                              "IBMHSC_PCIBus", "Dependent", "Antecedent" );
              
                          if( busEnume.hasMoreElements() ) {
                              curBusOP = (CIMObjectPath) busEnume.nextElement();
                              curBusLoc = (String) PIHscUtil.getCIMAttribute(getHostName(), curBusOP, "LocationCode").getValue();
                              System.err.println("bus loc code: " + curBusLoc );
                          }            
            
                          // need to union together curBusLoc and the curSlotPos ...
                          if( curBusLoc == null )
                              curFullLoc = curSlotPos;
                          else 
                              curFullLoc = curBusLoc + "-" + curSlotPos;

                          System.err.println("fullLocCode: " + curFullLoc );
                          // The stored location joins bus and slot codes with a hyphen: bus U1-P1
                          // and slot C3 give U1-P1-C3. With no bus, the slot code stands alone.
                          curSlotData.setLocation(curFullLoc);
 
						  curSlotData.setPciVendorId((UnsignedInt16)PIHscUtil.getCIMAttrValue( curSlotInstance, "VendorID" ));
						  curSlotData.setPciDeviceId((UnsignedInt16)PIHscUtil.getCIMAttrValue( curSlotInstance, "PCIDeviceID" ));
						  curSlotData.setPciSubsVendId((UnsignedInt16)PIHscUtil.getCIMAttrValue( curSlotInstance, "SubsystemVendorID" ));
						  curSlotData.setPciSubsDevId((UnsignedInt16)PIHscUtil.getCIMAttrValue( curSlotInstance, "SubsystemDeviceID" ));
						  curSlotData.setPciClass((UnsignedInt16)PIHscUtil.getCIMAttrValue( curSlotInstance, "PCIClassCode" ));
                          
						  if( lookup != null )
							  curSlotData.setPciClassInfo( lookup.lookupClassCode(curSlotData.getPciClass()));

						  curSlotData.setPciRevisionId((UnsignedInt8)PIHscUtil.getCIMAttrValue( curSlotInstance, "RevisionID" ));
						  curSlotData.setBusGrouping((UnsignedInt8)PIHscUtil.getCIMAttrValue( curSlotInstance, "BusGrouping" ));
						  curSlotData.setDrcName( (String)PIHscUtil.getCIMAttrValue( curSlotInstance, "DrcName" ) );
						  curSlotData.setOwnerClass((UnsignedInt8)PIHscUtil.getCIMAttrValue( curSlotInstance, "CurLockOwnerClass" ));
						  curSlotData.setOwnerId((UnsignedInt16)PIHscUtil.getCIMAttrValue( curSlotInstance, "CurLockOwnerId" ));
                          
                          UnsignedInt16 iopInfo = (UnsignedInt16)PIHscUtil.getCIMAttrValue( curSlotInstance, "IOPInfo" );
                          // IOPInfo is expanded through its byte form into a BitSet so callers can
                          // test individual flags; absent info leaves the bit set unset.
                          if (iopInfo != null)
                              curSlotData.setIopInfo(ByteUtilities.byteArrayToBitSet(ByteUtilities.intToByteArray(iopInfo.intValue())));
                          
                          curSlotData.setHasOS400Vpd( (UnsignedInt8) PIHscUtil.getCIMAttrValue( curSlotInstance, "HasOS400VPD" ) );
						  curSlotData.setVpdType( (String) PIHscUtil.getCIMAttrValue( curSlotInstance, "VPDType" ) );
						  curSlotData.setVpdModel( (String) PIHscUtil.getCIMAttrValue( curSlotInstance, "VPDModel" ) );
						  curSlotData.setVpdSerial( (String) PIHscUtil.getCIMAttrValue( curSlotInstance, "VPDSerialNum" ) );                          
						  Vector aglaBuf = (Vector)PIHscUtil.getCIMAttrValue( curSlotInstance, "FeatureCodesO" );
                            Vector aglaBuf2 = (Vector)PIHscUtil.getCIMAttrValue( curSlotInstance, "FeatureCodesL" );
                            Vector aglaBuf3 = (Vector)PIHscUtil.getCIMAttrValue( curSlotInstance, "FeatureCodesA" );                            

                            // Feature codes are concatenated in the order O list, then A list,
                            // then L list, each optional. The combined list is never null, so
                            // codes and descriptions are set for every matched slot, possibly
                            // empty.
                            Vector aglaBufAll = new Vector();

                            if (aglaBuf != null) {
                                aglaBufAll.addAll(aglaBuf);
                            }
                            
                            if (aglaBuf3 != null) {
                                aglaBufAll.addAll(aglaBuf3);
                            }                            

                            if (aglaBuf2 != null) {
                                aglaBufAll.addAll(aglaBuf2);
                            }

                            if (aglaBufAll != null) {
                                String aglaBuf3Str[] = (String[])aglaBufAll.toArray(new String[aglaBufAll.size()]);
                                UnsignedInt16 aglaBuf3Arr[] = new UnsignedInt16[aglaBuf3Str.length];
                                for( int fci = 0; fci < aglaBuf3Arr.length; fci++ )
                                  {
                                      // Each code is text parsed into UnsignedInt16, so feature
                                      // codes must be numeric.
                                      aglaBuf3Arr[fci] = new UnsignedInt16( aglaBuf3Str[fci] );
                                  }
                                curSlotData.setFeatureCodes(aglaBuf3Arr);
                                // Descriptions line up with the codes by index; without a lookup,
                                // every entry is the localized UNKNOWN text.
                                String[] descs = new String[aglaBuf3Arr.length];
                                for( int fci = 0; fci < aglaBuf3Arr.length; fci++ )
                                  {
                                      if(lookup != null) {
                                        descs[fci] = lookup.lookupFeatureCode( aglaBuf3Str[fci] );
                                        System.err.println("featureCodeDescriptions: " + descs[fci] );
                                      }
                                      else {
                                          descs[fci] = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "UNKNOWN");
                                          System.err.println("could not find resource!");
                                      }
                                  }
                                curSlotData.setFeatureCodeDescriptions(descs);    
                            }
                            
                            // The CCIN lookup key is the VPD type and model joined by a hyphen,
                            // for example T1-M1.
                            if( lookup != null )
                                curSlotData.setCcinDescription(lookup.lookupCCIN(curSlotData.getVpdType() + "-" + curSlotData.getVpdModel()));

                            // assign the data bean to every consecutive table entry with this slot id
                            while( (i < num_slots) && curSlotId.equals(slotDrcIndexTable[i])) 
                            {
                                // Consumes the run of equal table entries starting at i, so a slot
                                // filling two roles shares one bean. With table 7, 7, 9 and slot
                                // 7, positions 0 and 1 get the bean and i ends at 2. The for
                                // loop's own increment then moves to 3, which skips nothing, since
                                // position 2 was just seen not to match.
                                i++; // to indicate which indice in the array you are to use.
                                slotInfo[i-1] = curSlotData;
                            }	
				    }//if - a match occurred.
			     }// i- slot index.
            }   // add curSlotData to PITaggedSlotDataBean
            // Positions no allocated slot matched stay null in the array handed to the bean.
            db.setSlotInfo( slotInfo );
         }  
      }
      catch( CIMException e )
      {
        e.printStackTrace();
        PIHscClientException cle = PIHscExceptionUtils.convert(e);
          if( cle == null )
          {
                cle = new PIHscClientException( "7000", "CIMExceptionBundle", e.getID(), null, e );
          }
            
          throw cle;
      }
      
      return db;
    }    
      
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //   VIRTUAL SCSI ADAPTER METHODS
    //
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////    
    
    /**
   * Return an <code>Iterator</code> containing
   *  <code>PIVirtualSCSIDataBean</code> objects that are each a
   *  Virtual SCSI adapter data bean. 
   * 
   * @return An <code>Iterator</code> containing objects of
   *         type <code>PIVirtualSCSIDataBean</code>.
   * @exception PIHscClientException
   */
    public Iterator getVirtualSCSIDataBeans(String keys[]) throws PIHscClientException
    {
        // keys here are slot numbers to keep, not attribute names; see
        // getArrayListVirtualSCSIDataBeans.
        return getArrayListVirtualSCSIDataBeans( keys ).iterator();
    }
    
    /**
     * Builds one bean per virtual SCSI adapter of this partition. keys filters by slot number
     * compared as text, and null keeps all adapters. A failed partition fetch returns null,
     * whereas a failed or empty adapter association returns an empty list. Server details come
     * from the GetServerAdapter method or from the adapter's remote properties. Backing devices
     * are listed only for adapters with device attribute 1 when the partition state is 2 and its
     * definition state is RPA_IO_SERVER_VALID.
     */
    public ArrayList getArrayListVirtualSCSIDataBeans(String keys[]) throws PIHscClientException
    {
      ArrayList scsiDataBeans = new ArrayList();
      
      CIMInstance lparInstance = null;
      try
      {
        lparInstance = PIHscUtil.getCIMInstance( mHostName, mObjectPath, false );
      }
      catch( CIMException e )
      {
        e.printStackTrace();
      }        
      if( lparInstance == null )
          return null;      

      String lparNameId = (String)lparInstance.getProperty("Name").getValue().getValue();
      // The partition id is the text before the first asterisk of Name, and each bean parses it
      // into UnsignedInt16, so it must be numeric.
      String lparId = lparNameId.substring(0, lparNameId.indexOf('*'));
      
      String lparName = (String)lparInstance.getProperty("UserDefinedName").getValue().getValue();
      // Read once and used only for the backing-device condition below, where an absent state
      // counts as 0.
      UnsignedInt8 lparState = (UnsignedInt8) lparInstance.getProperty("PartitionState").getValue().getValue();
      Enumeration enume = null;
      try
      {
        enume = PIHscUtil.getCIMAssociationInst(mHostName, mObjectPath,
                "IBMHSC_LparVirtualSCSI",
                "IBMHSC_VirtualSCSI",
                "Antecedent",
                "Dependent",
                true, true, null);
      }
      catch( CIMException e )
      {
      }
      
      if( enume != null )
      {
          while( enume.hasMoreElements() ) 
          {
            CIMInstance scsiInstance = (CIMInstance)enume.nextElement();
            PIVirtualSCSIDataBean scsiDataBean = new PIVirtualSCSIDataBean();
            
            // We need the LPAR partition ID and partition name
            scsiDataBean.m_partitionID = new UnsignedInt16( lparId );
            scsiDataBean.m_partitionName = lparName;
            
            // The adapter's Name is its slot number as text; it drives both the key filter and the
            // bean's slot number.
            String clientAdapterID = (String)scsiInstance.getProperty("Name").getValue().getValue();
            // Skip adapters that are not in the requested keys
            boolean checkContinue = false;
            if( keys != null )
            {
                for( int i = 0; i < keys.length; i++ )
                {
                    if( clientAdapterID.equals( keys[i] ) )
                    {
                        checkContinue = true;
                        break;
                    }
                }
            }
            else
              checkContinue = true;
            if( checkContinue == false )
                continue;
            
            // The client slot number as called by the HMC
            scsiDataBean.setSlotNumber(new UnsignedInt16(clientAdapterID));
            
            // The devices attribute of the adapter
            UnsignedInt8 attribute = (UnsignedInt8) scsiInstance.getProperty("DeviceAttribute").getValue().getValue();
            scsiDataBean.setDeviceAttributes(attribute);
            
            Boolean tempReq = (Boolean) scsiInstance.getProperty("Required").getValue().getValue();
            if (tempReq != null && tempReq.booleanValue() == true) {
                scsiDataBean.setRequired( new UnsignedInt8((short)2) );
            } else {
                scsiDataBean.setRequired( new UnsignedInt8((short)1) );
            }

            // The RuntimeState property may be unset.
            CIMValue value = scsiInstance.getProperty("RuntimeState").getValue();
            if (value != null)
                scsiDataBean.setRuntimeState( (UnsignedInt8)value.getValue() );
            
            // DrcName is read twice from the same instance, once for the bean and again for the
            // backing-device query.
            scsiDataBean.setDRCName( (String)scsiInstance.getProperty("DrcName").getValue().getValue() );
            
            // The remote partition/slot of the other adapter this one is connected to.
            UnsignedInt16 serverPartitionID = null;
            String serverPartitionName = "";
            UnsignedInt16 serverSlotNumber = null;
            
            // We need to query the HMC for the server information
            if (attribute.intValue() == 0) {
                // For device attribute 0, the server is asked for the peer adapter by slot id. A
                // failed call is printed and leaves the server fields at null, empty and null.
                // Only an answer of exactly three outputs, in the order partition id, name, slot,
                // is used, and the server's $$Not$$Set$$ name becomes empty.
                Vector input = new Vector();
                
                 input.add(new CIMProperty("clientAdapterID",
                                          new CIMValue(clientAdapterID)));
                 Vector output = new Vector();
                 try {
                     PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetServerAdapter", input, output);
                 } catch (CIMException e) {
                     e.printStackTrace();
                 }
                 
                 if (output.size() == 3) { 
                     serverPartitionID = (UnsignedInt16) ((CIMProperty) output.elementAt(0)).getValue().getValue();
                     serverPartitionName = (String) ((CIMProperty) output.elementAt(1)).getValue().getValue();
                     if (serverPartitionName != null && "$$Not$$Set$$".equals(serverPartitionName)) {
                         serverPartitionName = "";
                     }
                     serverSlotNumber = (UnsignedInt16) ((CIMProperty) output.elementAt(2)).getValue().getValue();
                 }
            } else {
                // Other attributes use the adapter's own RemoteLparID and RemoteSlotID. The name
                // comes from the parent system client unless the id is null or 65535, and any
                // failure of that lookup yields an empty name.
                serverPartitionID = (UnsignedInt16) scsiInstance.getProperty("RemoteLparID").getValue().getValue();
                if (serverPartitionID != null && !serverPartitionID.equals(new UnsignedInt16(65535)))
                    try {
                        serverPartitionName = ((PIHSCCECCIMClient)mParentObject).getLparName( serverPartitionID );
                    } catch (Throwable t) {
                        serverPartitionName = "";
                    }
                serverSlotNumber = (UnsignedInt16) scsiInstance.getProperty("RemoteSlotID").getValue().getValue();
            }
            scsiDataBean.setServerPartitionID(serverPartitionID);
            scsiDataBean.setServerPartitionName(serverPartitionName);
            scsiDataBean.setServerSlotNumber(serverSlotNumber);
            
            String drcName = (String)scsiInstance.getProperty("DrcName").getValue().getValue();


            int lparStateInt = 0;
            if ( lparState != null ) 
              lparStateInt = lparState.intValue();

            // DefinitionState is read from the partition instance fetched at the start, once per
            // adapter, without a further server call.
            UnsignedInt8 defn = (UnsignedInt8)PIHscUtil.getCIMAttrValue(lparInstance, "DefinitionState");
            
            // For VSCSI adapters on VIO Servers only!
            if( attribute != null && attribute.intValue() == 1 &&
                lparStateInt == 2 &&
                defn.equals( PILPARDataBean.RPA_IO_SERVER_VALID) ) {
                    // Runs a mapping query on the server partition for this adapter's DRC name;
                    // failures come back as an empty Vector, as described at
                    // getVirtualSCSIBackingDevices.
                    Vector bds = getVirtualSCSIBackingDevices( drcName );
                    scsiDataBean.setBackingDevices( bds );
            }
            
            scsiDataBeans.add(scsiDataBean);
          }
          return scsiDataBeans ;
      }
      else
          return scsiDataBeans;
    }    

    /**
   * Return an <code>Iterator</code> containing
   *  <code>PIVirtualSerialDataBean</code> objects that are each a
   *  Virtual Serial adapter data bean. 
   * 
   * @return An <code>Iterator</code> containing objects of
   *         type <code>PIVirtualSerialDataBean</code>.
   */  
    public Iterator getVirtualSerialDataBeans(String keys[])
    {
        // Wraps getArrayListVirtualSerialDataBeans; keys are slot numbers to keep, not attribute
        // names.
        return getArrayListVirtualSerialDataBeans( keys ).iterator();
    }
    
    /**
     * Mirrors the SCSI reader for virtual serial adapters, adding the support flag and reading
     * DrcName only when it has a value, and has no backing-device step. It declares no checked
     * exception: a failed partition fetch returns null, and a failed association gives an empty
     * list.
     */
    public ArrayList getArrayListVirtualSerialDataBeans(String keys[])
    {
      ArrayList serialDataBeans = new ArrayList();
      
      CIMInstance lparInstance = null;
      try
      {
        lparInstance = PIHscUtil.getCIMInstance( mHostName, mObjectPath, false );
      }
      catch( CIMException e )
      {
        e.printStackTrace();
      }        
      if( lparInstance == null )
          return null;      

      String lparNameId = (String)lparInstance.getProperty("Name").getValue().getValue();
      String lparId = lparNameId.substring(0, lparNameId.indexOf('*'));
      
      String lparName = (String)lparInstance.getProperty("UserDefinedName").getValue().getValue();
      
      Enumeration enume = null;
      try
      {
        enume = PIHscUtil.getCIMAssociationInst(mHostName, mObjectPath,
                "IBMHSC_LparVirtualSerial",
                "IBMHSC_VirtualSerial",
                "Antecedent",
                "Dependent",
                true, true, null);
      }
      catch( CIMException e )
      {
      }

      if( enume != null )
      {
          while( enume.hasMoreElements() ) 
          {
            CIMInstance serialInstance = (CIMInstance)enume.nextElement();
            PIVirtualSerialDataBean serialDataBean = new PIVirtualSerialDataBean();
            
            // We need the LPAR partition ID and partition name
            serialDataBean.m_partitionID = new UnsignedInt16( lparId );
            serialDataBean.m_partitionName = lparName;
            
            String clientAdapterID = (String)serialInstance.getProperty("Name").getValue().getValue();
            
            // Skip adapters that are not in the requested keys
            boolean checkContinue = false;
            if( keys != null )
            {
                for( int i = 0; i < keys.length; i++ )
                {
                    if( clientAdapterID.equals( keys[i] ) )
                    {
                        checkContinue = true;
                        break;
                    }
                }
            }
            else
                checkContinue = true;
            
            if( checkContinue == false )
                continue;
                 
            // The client slot number as called by the HMC
            serialDataBean.setSlotNumber(new UnsignedInt16(clientAdapterID));
            
            // The devices attribute of the adapter
            UnsignedInt8 attribute = (UnsignedInt8) serialInstance.getProperty("DeviceAttribute").getValue().getValue();
            serialDataBean.setDeviceAttributes(attribute);
            
            // The support flag value is copied as is, including null.
            serialDataBean.setSupportsHMC( (UnsignedInt8)serialInstance.getProperty("SupportHMC").getValue().getValue() );
            
            Boolean tempReq = (Boolean) serialInstance.getProperty("Required").getValue().getValue();
            if (tempReq != null && tempReq.booleanValue() == true) {
                serialDataBean.setRequired( new UnsignedInt8((short)2) );
            } else {
                serialDataBean.setRequired( new UnsignedInt8((short)1) );
            }

            CIMValue value = serialInstance.getProperty("RuntimeState").getValue();
            if (value != null)
                serialDataBean.setRuntimeState( (UnsignedInt8)value.getValue() );
            
            value = serialInstance.getProperty("DrcName").getValue();
            if (value != null)
                serialDataBean.setDRCName( (String)value.getValue() );
            
            // The remote partition/slot of the other adapter this one is connected to.
            UnsignedInt16 serverPartitionID = null;
            String serverPartitionName = "";
            UnsignedInt16 serverSlotNumber = null;

            // We need to query the HMC for the server information
            if (attribute.intValue() == 0) {
                // Peer lookup works as in the SCSI reader: attribute 0 asks the server, and other
                // values read the remote properties.
                Vector input = new Vector();
                
                 input.add(new CIMProperty("clientAdapterID",
                                          new CIMValue(clientAdapterID)));
                 Vector output = new Vector();
                 try {
                     PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetServerAdapter", input, output);
                 } catch (CIMException e) {
                     e.printStackTrace();
                 }
                 
                 if (output.size() == 3) { 
                     serverPartitionID = (UnsignedInt16) ((CIMProperty) output.elementAt(0)).getValue().getValue();
                     serverPartitionName = (String) ((CIMProperty) output.elementAt(1)).getValue().getValue();
                     if (serverPartitionName != null && "$$Not$$Set$$".equals(serverPartitionName))
                         serverPartitionName = "";
                     serverSlotNumber = (UnsignedInt16) ((CIMProperty) output.elementAt(2)).getValue().getValue();
                 }
            } else {
                serverPartitionID = (UnsignedInt16) serialInstance.getProperty("RemoteLparID").getValue().getValue();
                if (serverPartitionID != null && !serverPartitionID.equals(new UnsignedInt16(65535)))
                    try {
                       serverPartitionName = ((PIHSCCECCIMClient)mParentObject).getLparName( serverPartitionID );
                    } catch (Throwable t) {
                       serverPartitionName = "";
                    }
                serverSlotNumber = (UnsignedInt16) serialInstance.getProperty("RemoteSlotID").getValue().getValue();
            }
            serialDataBean.setServerPartitionID(serverPartitionID);
            serialDataBean.setServerPartitionName(serverPartitionName);
            serialDataBean.setServerSlotNumber(serverSlotNumber);
            
            serialDataBeans.add(serialDataBean);
          }
          return serialDataBeans ;
      }
      else
          return serialDataBeans;
    }
    /**
     * Finds the minimum amount of memory required for a given Maximum memory value
     * 
     * @param   M (UnsignedInt32) Value of a maximum amount of memory.
     * @return  M_S (UnsignedInt32) The minimum amount of memory that is required for the given maximum.
     */
    public UnsignedInt32 queryRequiredMinMemoryForMax( UnsignedInt32 M )
    throws PIHscClientException
    {
        // Sends the maximum as the single MaxMemory input and returns the first output's value, or
        // null when that output or its value is missing. No calculation happens here; for a
        // maximum M the caller gets back whatever minimum the server reports for M.
        Vector inParms = new Vector(1);
        Vector outParms = new Vector(0);
        // setSize followed by set places the input at index 0 explicitly, since the capacity-one
        // Vector starts empty.
        inParms.setSize(1);
        inParms.set(0, new CIMProperty( "MaxMemory", new CIMValue( M ) ) );
        try {
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,
                    "QueryRequiredMinMemoryForMax", inParms, outParms);

            CIMProperty cimProperty = (CIMProperty) outParms.get(0);
            if (cimProperty == null) {
                return null;
            }
            CIMValue cvalue = cimProperty.getValue();
            if (cvalue == null) {
                return null;
            }
            return (UnsignedInt32) cvalue.getValue();
        } catch (CIMException re) {
            PIHscClientException e = PIHscExceptionUtils.convert(re);
            if (e == null) {
                e = new PIHscClientException("7000",
                        "CIMExceptionBundle", re
                                .getID(), null, re);
            }
            throw e;
        } 
    }
          
    /**
     * Invokes PowerOff with no inputs. Failures are printed and converted without the code 7000
     * fallback.
     */
    public void powerOff() throws PIHscClientException
    {
        Vector inParms = new Vector();
        Vector outParms = new Vector();
        
        try
        {
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "PowerOff", inParms, outParms);          
        }
        catch( CIMException e )
        {
            e.printStackTrace();
            throw PIHscExceptionUtils.convert(e);
        }            
    } 

/**
 * Sends the two flags as typed booleans and reads three outputs: force result, reboot result and
 * message text. A status line, Ok or Error, goes to the output handler, followed by the server
 * text indented by a tab. Each non-zero result adds its code to ret and a localized message to the
 * error text, and a non-empty error text is then thrown as code 0DB7. For force 3 and reboot 0,
 * ret is 3, the status is Error, and the text from key 2946 with argument 3 becomes the exception
 * text.
 */
public int osShutdown(Boolean forceOption, Boolean rebootOption)
       throws PIHscClientException
   {
       Vector        inParms = new Vector();
       Vector        outParms = new Vector();
       int           forceResult = 0;
       int           rebootResult = 0;
       int           ret = 0 ;
       String        wrkStr = null;
       String        shutdownMsgStr = null;
       String        shutdownErrStr = "";

       // The status starts as the localized Ok text, with Ok as the fallback when the bundle lacks
       // the entry.
       shutdownMsgStr = HSCResourceBundleUtil.getMessage( "PIHSCCommonBundle", "OK", "Ok", null );

       try
       {
           inParms.add( new CIMProperty( "forceOption",  new CIMValue( forceOption, new CIMDataType(CIMDataType.BOOLEAN) ) ) );
           inParms.add( new CIMProperty( "rebootOption",  new CIMValue( rebootOption, new CIMDataType(CIMDataType.BOOLEAN) ) ) );

           System.out.println("invokeCIMMethod.OSShutdown---->");
           PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "OSShutdown", 
                                     inParms, outParms); 
           // The output vector may hold bare CIMValues or named CIMProperty objects. Both shapes
           // are read by position, so the server must return the three values in this order.
           if (outParms.elementAt(0) instanceof CIMValue) {
               forceResult = ((UnsignedInt32) (((CIMValue) outParms.elementAt(0)).getValue())).intValue();
               rebootResult  = ((UnsignedInt32) (((CIMValue) outParms.elementAt(1)).getValue())).intValue();
               wrkStr = (String) ((CIMValue) outParms.elementAt(2)).getValue();
           } else {
               forceResult = ((UnsignedInt32)(((CIMProperty)outParms.elementAt(0)).getValue().getValue())).intValue();
               rebootResult  = ((UnsignedInt32)(((CIMProperty)outParms.elementAt(1)).getValue().getValue())).intValue();
               wrkStr = (String)(((CIMProperty)outParms.elementAt(2)).getValue().getValue());
           }
           if (forceResult != 0)
           {
              ret = ret + forceResult;
              shutdownMsgStr = HSCResourceBundleUtil.getMessage( "PIHSCCommonBundle", "ERROR", "Error", null );
              shutdownErrStr = shutdownErrStr +
                 HSCResourceBundleUtil.getMessage( "HSCExceptionBundle", "2946",
                                                   "", new String[] {Integer.toString(forceResult)});
           }
           if (rebootResult != 0)
           {
              ret = ret + rebootResult;
              shutdownMsgStr = HSCResourceBundleUtil.getMessage( "PIHSCCommonBundle", "ERROR", "Error", null );
              shutdownErrStr = shutdownErrStr +
                 HSCResourceBundleUtil.getMessage( "HSCExceptionBundle", "2945",
                                                   "", new String[] {Integer.toString(rebootResult)});
           }
           // The status is written before the error check, so callers see the Error line and the
           // server text even when the exception follows.
           mOutputStrHandler.handleOutputStr((shutdownMsgStr) + "\n");
           // Empty or missing server text is not written to the handler.
           if ((wrkStr != null) && (!wrkStr.equals("")))
           {
               //Now handle multi line output
               mOutputStrHandler.handleOutputStr("\t" + wrkStr);
           }
           if ((shutdownErrStr != null) && (!shutdownErrStr.equals("")))
           {
               String errorType = "0DB7";
               String[] errorCmd = new String[1];
               errorCmd[0] = shutdownErrStr;
               throw new PIHscClientException(errorType, "HSCExceptionBundle", errorType,
                       errorCmd, null );
           }
           
           return ret ;
       }
       catch( CIMException e )
       {
           e.printStackTrace();
           PIHscClientException cle = PIHscExceptionUtils.convert(e);
           if( cle == null ) {
               cle = new PIHscClientException( "7000", 
                                               "CIMExceptionBundle", 
                                               e.getID(), null, e );
           }
           
           throw cle;
       }
   }



  /**
   * Get the current service reference code information
   *
   * @return The SRCEntry of the current SRC, or null if the LPAR has no SRC.
   * @exception PIHscClientException
   */
  public SRCEntry getCurrentSRCInfo() throws PIHscClientException
  {
      // define some needed variable
      CIMInstance instance = null;
     // Asks the server for the current reference code with option parsing on and wraps the code
     // and optional data in an SRCEntry. The partition id and display name then come from a second
     // instance fetch; if that fetch fails it is only printed, and they stay unset. A converted
     // exception with message id 2527 is swallowed and null is returned, while any other converted
     // error is thrown.
     SRCEntry curInfo = null;
     Vector outParms = new Vector();
     Vector inParms = new Vector();
     
    try
    {   
        // invoke through the cimom

      // only one parameter - parse optional data
        inParms.add( new CIMProperty(     MOF_SRC_PARSE_DATA, 
                                      new CIMValue( new Boolean( true ) ) ) );
        // invoke the method on the server    
      PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, MOF_GET_CURRENT_SRC, inParms, outParms);
          
      // Outputs are read by position: count, code, then optional data, so the server's output
      // order must match.
      UnsignedInt32 count = (UnsignedInt32)((CIMProperty)outParms.elementAt(0)).getValue().getValue();
        String src = (String)((CIMProperty)outParms.elementAt(1)).getValue().getValue();
      String optondata = (String)((CIMProperty)outParms.elementAt(2)).getValue().getValue();
      
        curInfo = new SRCEntry( src, optondata );
    
      // try to set the lpar id and name      
      instance = null;

      try {
           instance = PIHscUtil.getCIMInstance(mHostName, mObjectPath, false);
      }
      catch( CIMException e ) {
        e.printStackTrace();
      }  
      if(instance != null)
      {
          String lparNameId = (String)instance.getProperty("Name").getValue().getValue();
          // The id is the text before the first asterisk of Name, for example 3 from 3*S1.
          curInfo.m_lparID = lparNameId.substring(0, lparNameId.indexOf('*'));
          curInfo.m_lparName = (String)instance.getProperty("UserDefinedName").getValue().getValue();
      }        
    }
    catch( CIMException e )
    {
          PIHscClientException ple = PIHscExceptionUtils.convert(e);
          if( ple == null )
          {
              ple = new PIHscClientException( "7000",
                                              "CIMExceptionBundle",
                                              e.getID(), null, e );
          }
        
          // if this is no src exception
          if( "2527".equals(ple.getMsgId()) )
          {               
            //no src for lpar
          }
          else // other error occured
          {
            throw ple;
          }
    }
    
    return(curInfo);
  }
  
  /**
   * Get the srcs with sequence numbers utilizing the sequence number as pivot and retrieves count srcs
   *
   * @param seqNumArg The sequence number to be used as the pivot
   * @param cntArg The number of srcs to retrieve
   * @return Vector The SRCEntry objects.
   */
  public Vector getMultipleSRCInfo( long seqNumArg, int cntArg ) throws PIHscClientException
  {
    // Invokes the sequence-number method with the pivot, the count and option parsing on, then
    // pairs the returned sequence-number and code lists into SRCEntry objects tagged with the
    // partition's id and name. seqNumArg is sent as UnsignedInt32, so it must fit in 32 unsigned
    // bits. Message id 2527, or fewer than two outputs, gives an empty Vector.
    CIMInstance instance = null;
    Vector srcInfoVector = new Vector();
    Vector outParms = new Vector();
    Vector inParms = new Vector();
    
    try
    {   
        // prepare parms
        inParms.add( new CIMProperty( MOF_SRC_SEQUENCE_NUMBER, new CIMValue( new UnsignedInt32(seqNumArg)) ) );
        inParms.add( new CIMProperty( MOF_SRC_COUNT, new CIMValue( new UnsignedInt32(cntArg)) ) );
        inParms.add( new CIMProperty(     MOF_SRC_PARSE_DATA, new CIMValue( new Boolean( true ) ) ) );
        
        // invoke the method on the server    
      PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, MOF_GET_SRC_FROM_SEQ_NUM, inParms, outParms);
    }
    catch( CIMException e )
    {
        PIHscClientException ple = PIHscExceptionUtils.convert(e);
          if( ple == null )
        {
                ple = new PIHscClientException( "7000", "CIMExceptionBundle", e.getID(), null, e );
          }
        
          // if this is no src exception
          if( "2527".equals(ple.getMsgId()) )
          {               
            //no src for lpar
          }
          else // other error occured
          {
            throw ple;
          }        
    }

    // no output parms when the lpar has no src
    if( outParms.size() < 2 )
    {
        return(srcInfoVector);
    }

    // The output parms are [sequence numbers, srcs]
    Vector seqNumVector = (Vector) ((CIMProperty)outParms.elementAt(0)).getValue().getValue();
    Vector srcVector = (Vector) ((CIMProperty)outParms.elementAt(1)).getValue().getValue();
      
    // try to set the lpar id and name      
    String lparId = null;
    String lparName = null;

    try {
         instance = PIHscUtil.getCIMInstance(mHostName, mObjectPath, false);
    }
    catch( CIMException e ) {
      e.printStackTrace();
    }
    if( instance != null )
    {
        String lparNameId = (String)instance.getProperty("Name").getValue().getValue();
        lparId = lparNameId.substring(0, lparNameId.indexOf('*'));
        lparName = (String)instance.getProperty("UserDefinedName").getValue().getValue();
    }
      
    // combine the Vectors into one Vector of SRCEntries
    if( seqNumVector != null && srcVector != null )
    {
        // Pairs elements by position and stops at the shorter list: 3 sequence numbers with 2
        // codes give 2 entries.
        Iterator seqNumIt = seqNumVector.iterator();
        Iterator srcIt = srcVector.iterator();
        while (seqNumIt.hasNext() && srcIt.hasNext()) {
            SRCEntry tempEntry = new SRCEntry( (String) seqNumIt.next(), (String) srcIt.next() );
            tempEntry.m_lparID = lparId;
            tempEntry.m_lparName = lparName;
            srcInfoVector.add(tempEntry);
        }
    }
    
    return(srcInfoVector);
  }
  

    /**
     * Returns the sorted CollectionID strings of the I/O pools the partition belongs to. A failed
     * association query is converted and thrown. A null enumeration gives null rather than an
     * empty array, and a failure while reading the pool ids is printed and the method returns
     * null. Sorting is by string, so 10 sorts before 9.
     */
    public String[] getLparIOPools()
        throws PIHscClientException
    {
      CIMInstance instance = null;
      ArrayList ioPoolIds = new ArrayList();
      Enumeration enume = null;
      String[] ioPoolIdsA = null;
      
        try
        {
          enume = PIHscUtil.getCIMAssociationInst(mHostName, mObjectPath, "IBMHSC_LparInIOFailOverPool", "IBMHSC_IOFailOverPool", "Member", "Collection", true, true, null);
        }
        catch( CIMException e )
        {
            e.printStackTrace();
            PIHscClientException ple = PIHscExceptionUtils.convert(e);
            if( ple == null )
            {
                ple = new PIHscClientException( "7000", "CIMExceptionBundle", e.getID(), null, e );
            }
            
            throw ple;
        }
        try
        {
            if( enume != null )
            {
                while( enume.hasMoreElements() )
                {
                    instance  = (CIMInstance)enume.nextElement();
                    // CollectionID must hold a String value; a cast or null failure here drops
                    // into the catch below.
                    ioPoolIds.add((String)instance.getProperty("CollectionID").getValue().getValue());
                }
                
                ioPoolIdsA = (String[])ioPoolIds.toArray(new String[0]);
                if( ioPoolIdsA != null )
                {
                    Arrays.sort(ioPoolIdsA);
                }
      }
      }
      catch( Exception cle )
      {
          cle.printStackTrace();
        }

        return(ioPoolIdsA);
    }
  
  /**
   * Each pool id text is parsed into UnsignedInt16 before any server call. All ids go in caller
   * order as one uint16 array input named poolId.
   */
  public void setLparIOPools( String ioPoolIds[] )
      throws PIHscClientException
    {
      Vector inParms = new Vector();
      Vector outParms  = new Vector();
       Vector convertedIds = new Vector();
       
       // A null array or a non-numeric id fails here with an unchecked exception, before the
       // server is contacted.
       for( int i = 0; i < ioPoolIds.length; ++i )
       {
         convertedIds.add(new UnsignedInt16(ioPoolIds[i]));
       }
       
        try
        {
          inParms.add(new CIMProperty( "poolId", new CIMValue( convertedIds , new CIMDataType(CIMDataType.UINT16_ARRAY) ) ));
          PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "SetLparIoPool", inParms, outParms);
        }
        catch( CIMException e )
        {
            e.printStackTrace();
            PIHscClientException ple = PIHscExceptionUtils.convert(e);
            if( ple == null )
            {
                ple = new PIHscClientException( "7000", "CIMExceptionBundle", e.getID(), null, e );
            }
            
            throw ple;            
        }        
    }  
  
    /** Runs an ioscli command on the Virtual I/O Server.
      * 
      * @param command CL command sent to the Virtual I/o Server
      * 
      * @returns String containing the output from running the command
      * 
      * @throws PIHscClientException
      */
      public String runVirtualServerCommand(String command)
                    throws PIHscClientException
    {
      // Prefixes the command with the fixed tool name and sends it to SendIOServerCMD. The
      // partition is addressed by its internal name joined to the parent system's internal name
      // with an asterisk, for example 3*S1. The parent object must implement PIHSCCECClient.
      // Returns the first output as a string.
      Vector inParms = new Vector();
      Vector outParms  = new Vector();
      
      try
      {
        PIHSCCECClient parentClient = (PIHSCCECClient) getParentObject();
        String lparIntName = getIntName() + "*"  + parentClient.getIntName();
        System.out.println("lparIntName = "+lparIntName);
        String clCommand = "ioscli "+command;
        inParms.add(new CIMProperty("LparMTMS", new CIMValue(lparIntName)));
        inParms.add(new CIMProperty("IOServerCmd", new CIMValue(clCommand)));
        PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "SendIOServerCMD", inParms, outParms);
      }
      catch( CIMException e )
        {
            e.printStackTrace();
            PIHscClientException ple = PIHscExceptionUtils.convert(e);
            if( ple == null )
            {
                ple = new PIHscClientException( "7000", "CIMExceptionBundle", e.getID(), null, e );
            }
            
            throw ple;            
        }
              
        // The outputs must hold at least one entry, whose value is the command's text output.
        return (String)((CIMProperty)outParms.elementAt(0)).getValue().getValue();     
    } 
    
   /**
    * Query the VIO Server for the backing devices associated with the client adapter.
    * 
    *
    * @param drcName The DRC Name of the client adapter
    * @return Vector The PIVirtualSCSIAdapterData beans
    */
    public Vector getVirtualSCSIBackingDevices(String drcName)
    {
      // Returns an empty Vector on any failure, because every exception from the command is caught
      // and dropped. For the DRC name U1-V2-C3, the command is the LS_MAP_COMMAND text followed
      // directly by that name.
      String command = LS_MAP_COMMAND + drcName;
      String output = null;
      Vector vscsiBeans = new Vector();
      
      try
      {
        output = runVirtualServerCommand(command);
      }
      catch( Exception e )
      {
         // Don't do anything just catch the exception and move on.
      }
      
      if( output != null  )
      {
            vscsiBeans = parseVirtualSCSIAdapterOutput( output );
      }
        
      return vscsiBeans;
    }
    
    /**
     * Splits colon-separated command output: three header tokens, then groups of four tokens per
     * device, namely slot, logical unit number, device name and DRC name. StringTokenizer skips
     * empty fields, so an empty field shifts later tokens within a group. Output of six tokens or
     * fewer yields an empty Vector.
     */
    private Vector parseVirtualSCSIAdapterOutput( String output )
    {
      StringTokenizer st = null;
      String drcName = null;     
      String logUnitNum = null;
      String deviceName = null;
      PIVirtualSCSIAdapterDataBean vscsiBean = null;
      Vector vscsiBeans = new Vector();
      
      System.out.println("output = "+output);
      st = new StringTokenizer(output, ":");
      
      // More than 6 tokens means at least one device follows the headers
      if( st.countTokens() > 6 )
      {
          // get rid of headers  -- 3 tokens
          for( int i = 0; i < 3; i++)
          {
              st.nextToken();
          }
          
          // Loops while at least four tokens remain, so a trailing partial group of one to three
          // tokens is dropped. For h1:h2:h3:s1:0x8100:disk1:U1-C3 there are seven tokens. After
          // the headers, one group remains and yields LUN 0x8100, device disk1 and DRC name U1-C3.
          while( st.countTokens() > 3 )
          {
              vscsiBean = new PIVirtualSCSIAdapterDataBean();
              // the first token is the virtual slot drc name
              st.nextToken();

              logUnitNum = st.nextToken();
              System.out.println("logUnitNum = "+logUnitNum);
              deviceName = st.nextToken();
              System.out.println("deviceName = "+deviceName);
              drcName = st.nextToken();
              System.out.println("drcName = "+drcName);

              vscsiBean.setLogicalUnitNum( logUnitNum );
              vscsiBean.setDeviceName( deviceName );
              vscsiBean.setDrcName( drcName );

              vscsiBeans.add(vscsiBean);
          }     
          
          return vscsiBeans;
      }
      
      return vscsiBeans;
    }     
} // End of PIHSCLPARCIMClient
