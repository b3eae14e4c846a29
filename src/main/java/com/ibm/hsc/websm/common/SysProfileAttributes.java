package com.ibm.hsc.websm.common;

import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.websm.diagnostics.IDebug;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * SysProfileAtributes : This class holds the attributes for the System Profile Objects. It is used
 *                     to query and store the attributes from the
 *                     underlying PIHScSysProfClient. If there is  a legacy system the attributes are
 *                     loaded from the CIM instances.
 */
public class SysProfileAttributes {
    
    // key mofs constant
    public static final String      KEY = "Name";
    public static final String      NAME = "name";
    
    // synchronized property constants
    public static final String      USER_DEFINED_NAME = "UserDefinedName";
    public static final String      COMPUTER_SYSTEM_CREATION_CLASS = "ComputerSystemCreationClassName";
    public static final String      COMPUTER_SYSTEM_NAME = "ComputerSystemName";
    
    // unsynchronized property constants
    public static final String      CIM_OBJECT_PATH_PROP = "cimObjectPath_PROP";
    public static final String      PARTITION_LIST_PROP = "lpar_names";
    public static final String      STATE_PROP = "state_PROP";
    public static final String      UPDATE_CIMOM_PROP = "updateCimom_PROP";
    
    // CIM classes
    public static final String      HSC_COMPUTER_SYSTEM = "IBMHSC_ComputerSystem";
    public static final String      HSC_LPAR = "IBMHSC_Partition";
    public static final String      HSC_SYS_PROFILE = "IBMHSC_SystemProfile";
    
    public static final String []   ALL_KEYS ={NAME, 
                                               CIM_OBJECT_PATH_PROP, 
                                               PARTITION_LIST_PROP};
    /**
     * Key names for the legacy object path. They are paired by position with the values from
     * decodeSysKey, so their order must match.
     */
    public static Vector            KEY_LIST                = new Vector();
    public static final int SETTING_ID_TOKEN                = 1;
    /**
     * decodeSysKey returns a value only for keys with exactly this many "~" tokens.
     */
    public static final int         TOKEN_COUNT             = 3;
  
    static {
        KEY_LIST.addElement( KEY ); }


    
    

    // the name space that the system profile in in either the legacy namespace of v3 or squadrons
    // hcs namespace.
    private String                  _nameSpace;
    private Hashtable               _sysProfProps = new Hashtable(0);
    private String                  _profId;
    private String                  _hostName;
    private String                  _profKey;
    private String                  _cecName;
    private PISysProfDataBean _sysProfBean;

    
    /**
     * The namespace decides how getAttributes queries: through CIM instances for LEGACY, or
     * through the system profile client for SQUADRONS.
     */
    private final static String LEGACY = "root/ibmhscV3_2";
    private final static String SQUADRONS = "root/ibmhscS1_0";
    private final static String      DB_STRING = "@@@@@@@@ SysProfAttributes @@@@@@@@ ";
    private static final String PIHSCCLIENT_BUNDLE = "PIHscClientBundle";
    private static final String CIMEXCEPTION_BUNDLE = "CIMExceptionBundle";

    
    /**
     * Initializes the target system profile if the nameSpace is known
     * @param profKey String representing the profile key for a system profile
     * @param nameSpace the namespace for he system profile
     * @param hostName name of the host machine
     * @exception PIHscClientException by the CIMException class
     */
    public SysProfileAttributes(String profKey, String nameSpace, String hostName) throws PIHscClientException {
        _nameSpace = nameSpace;
        _hostName  = hostName;
        _profKey = profKey;
        // profKey must contain "~". Otherwise indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException. "cec1~a~b" gives "cec1".
        _cecName = profKey.substring(0,profKey.indexOf("~")); 
        _profId = WSMCommonUtil.getSysProfId(profKey);
    }
    
    /**
     * Initializes the target system profile if the nameSpace is unknown
     * @param profKey String representing the profile key for a system profile
     * @param hostName name of the host machine
     * @exception PIHscClientException by the CIMException class
     */
    public SysProfileAttributes(String profKey, String hostName) throws PIHscClientException {
        _hostName  = hostName;
        _profKey = profKey;
        _cecName = profKey.substring(0,profKey.indexOf("~")); 
        // The namespace is looked up from the key. An unknown profile fails with error "1970"
        // rather than leaving _nameSpace null.
        _nameSpace = WSMCommonUtil.getSysProfNameSpace(profKey);
        if(_nameSpace==null) {
            if(IDebug.enabled())
                System.err.println(DB_STRING+"SysProfAttributes()>>>> : Name Space is null......" +
                                   "profKey : "+ profKey + " cecName : " +_cecName);
            String[] str = {_profKey};   
            throw new PIHscClientException("1970", PIHSCCLIENT_BUNDLE, "1970", str, null);
        }
        _profId = WSMCommonUtil.getSysProfId(profKey);
    }

    /**
     * This method will obtain the profile information from either teh prof instane or a system profile
     * object.  It checks the namespace the profile associated with this object is.  Which determines
     * which instance to load.
     *@param properties The properties to be queried.  These are specified with final static constants
     *       in this class.  A constant for each property is needed and will be added when needed.
     */
    public Hashtable getAttributes(String[] properties) throws PIHscClientException {
        if(IDebug.enabled()){
            System.err.println(DB_STRING+"getAttributes()>>>>> nameSpace is : "+_nameSpace);
            System.err.println("Properties queried : "+properties);
            if (properties!= null)
                for(int i=0; i<properties.length; i++)
                    System.err.println(properties[i]);
        }

        
        // errors are passed to the caller; on success the namespace and key are put into the result
        if( LEGACY.equals(_nameSpace) ) {
            try {
                // query all keys when none are given
                if( properties==null || properties.length==0 )
                    properties= ALL_KEYS;
                _sysProfProps = getSysProfileAttribute(properties, _hostName , _profId );
                if (_sysProfProps == null)
                    _sysProfProps = new Hashtable(0);
            }  catch(CIMException ce) {
                if(IDebug.enabled()){
                System.err.println(DB_STRING+" Exception in getAttributes....");
                ce.printStackTrace();}
                // Uses the converted exception when there is one, otherwise wraps the CIM error as
                // code "7000".
                PIHscClientException pce = PIHscExceptionUtils.convert(ce);
                if (pce == null) {
                    pce = new PIHscClientException("7000", CIMEXCEPTION_BUNDLE,
                                                   ce.getID(), null, ce);
                }
                    
                throw pce;
            }finally {
                // _sysProfProps is a field. If the query fails, it still holds the table from any
                // earlier call, with these two entries added.
                _sysProfProps.put("nameSpace_Prop", _nameSpace);
                _sysProfProps.put(KEY, _profKey);
            }
            return _sysProfProps;
        }
        else if( SQUADRONS.equals(_nameSpace) ) { 
            PIHSCCECClient cecClient = null;
            try {
                if( properties==null || properties.length==0 )
                    properties= ALL_KEYS;
                PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance( _hostName , _nameSpace );
                cecClient = factory.createCECClient( _cecName, true);
                // With no CEC client, _sysProfProps is left unchanged.
                if (cecClient!=null) {
                    _sysProfBean = factory.createSysProfClient( cecClient, _profId ).getSysProfDataBean( properties );
                    // Must follow the line above, because _getBeanInfo reads _sysProfBean.
                    _sysProfProps = _getBeanInfo( properties );
                }
            } catch(PIHscClientException pce) {
                if(IDebug.enabled())
                {
                System.err.println(DB_STRING+"getAttributes()>>>> : PIHscClientException caught....");
                pce.printStackTrace();}
                throw pce;
            }finally {
                _sysProfProps.put("nameSpace_Prop", _nameSpace);
                _sysProfProps.put(KEY, _profKey);
            }
            return _sysProfProps;
        }
        // Any namespace other than the two above returns the current table without the namespace
        // and key entries.
        return _sysProfProps;
    }
    
    /**
     * decodes a key into its components, where key is sep by ~ separators<br>
     * used for the squadrons key format
     * @param key the key to decode
     */
    public static Vector decodeSysKey(String key) {
        StringTokenizer tok = new StringTokenizer(key, "~", false);
        Vector returnVector = new Vector(0);
        int intCount;
        // StringTokenizer skips empty tokens, so "a~~b~c" counts as three tokens.
        if(tok != null) {
          intCount = tok.countTokens();
          // if we have enough tokens add the last one, which becomes the profile ID
          if(tok.countTokens() == TOKEN_COUNT) {
            // Skips all tokens but the last. "cec~x~P1" gives ["P1"]; "cec~P1" gives an empty
            // Vector.
            while(intCount!=1){
              tok.nextToken();
              intCount--;
            }
            returnVector.add(tok.nextToken());
          }
        }
        return  returnVector; 
    }
    
    
    /**
     * Returns the system system profile attributes for the requested system profile<br>
     * @param attrCodes the attributes to return
     * @param hostName name of the host machine
     * @param profileId id of the system profile to get properties for.
     * @return Hashtable containing properties and values 
     * @exception CIMException if there is an error in getting the properties it will be thrown
     */
    private Hashtable getSysProfileAttribute( String[] attrCodes, String hostName, 
                                                      String profileId )
        throws CIMException {
                                                        
        Enumeration keys;
        Enumeration keyNames;
        CIMObjectPath tempPath = new CIMObjectPath(HSC_SYS_PROFILE);
        Vector keyValues = decodeSysKey( profileId ); 
        Hashtable allAttributes = null; //hold all the props
        Hashtable returnAttrs = null;
        CIMInstance systemProfile = null;
        if(KEY_LIST != null ) {
            keyNames = keyValues.elements();
            keys = KEY_LIST.elements();
               // Adds keys until either list runs out. A profileId without exactly three tokens
               // yields a path with no keys.
               while (keys.hasMoreElements() && keyNames.hasMoreElements() ) {
                   tempPath.addKey((String)keys.nextElement(), new CIMValue((String)keyNames.nextElement()));
               }
           }

        systemProfile  = PIHscUtil.getCIMInstance(hostName, tempPath,
                                                      false);      
        if (systemProfile != null) { 
            allAttributes = getAttributeValues( hostName,systemProfile );
        }

        // When the instance is not found, allAttributes stays null and null is returned. When
        // attrCodes is null, the full table is returned.
        if(allAttributes!=null && attrCodes!=null) {
            returnAttrs = new Hashtable();
           for(int i=0; i<attrCodes.length; i++) {
               String attrCode = attrCodes[i];
               // Hashtable rejects null values, so codes with no entry are skipped.
               if (allAttributes.get(attrCode) != null)
                   returnAttrs.put(attrCode, allAttributes.get(attrCode));
           }
           // This lookup sets the LEGACY namespace on tempPath itself.
           Hashtable  assoAttributes = getSysProfileInstInfo(hostName, tempPath);
           // The association table replaces any value already stored under PARTITION_LIST_PROP.
           if (assoAttributes != null)
               returnAttrs.put(PARTITION_LIST_PROP, assoAttributes);
           return returnAttrs;
        }
        else
            return  allAttributes;// if they didn't specify any attributes return all of them
    }


    

    /**
     * Iterates through a given CIMInstance and gets the properties from a vector or instance of
     * constants.
     *
     * @param hostName name of the host machine
     * @param profile the CIMInstance representing the System Profile to iterate through
     * @return Hashtable containing properties describing the system profile instance
     */
    private Hashtable getAttributeValues( String hostName, CIMInstance profile ){
        CIMObjectPath tempCimObjectPath;
        // Starts from the defaults, so KEY, NAME and the object path are always present even when
        // the instance lacks them.
        Hashtable returnTable = _initAttrValues();
        CIMProperty temproperty = null;
        CIMValue tempCimValue;

        tempCimObjectPath = PIHscUtil.constructPath(profile);
        returnTable.put(CIM_OBJECT_PATH_PROP, tempCimObjectPath);
        returnTable.put( KEY,
            LparUtils.getSysProfileKey(tempCimObjectPath));

        temproperty = profile.getProperty(USER_DEFINED_NAME);
        tempCimValue = null;
        if (temproperty != null) {
            tempCimValue = temproperty.getValue();
            if (tempCimValue != null) {
                // NAME keeps its "" default when UserDefinedName is absent or has no value.
                returnTable.put(NAME, tempCimValue.getValue());
            }
        }
        return returnTable;

    }// end getAttributeValues

    /**
     * Collects the system profile instance, its InSysProfile associations and the partition
     * settings it contains, ordered by activation order.
     *
     * @param hostName name of the host machine
     * @param sysProfObjPath the path of the System Profile
     * @exception CIMException if there was an error querying the CIM instances
     * @return Hashtable containing the association information of the system profile
     */
    private Hashtable getSysProfileInstInfo( String hostName, CIMObjectPath sysProfObjPath)
        throws CIMException {

        Hashtable assoInfo = new Hashtable();
        // Changes the namespace on the path object passed in by the caller.
        sysProfObjPath.setNameSpace( LEGACY );
        CIMInstance sysProfileInst = PIHscUtil.getCIMInstance(hostName, 
                                                      sysProfObjPath,
                                                      false);
		// Stays empty when the profile instance is not found, so ASSO_INFO is then an empty
		// Vector.
		Object[] orderedSettings = new Object[0];
        if(sysProfileInst != null) {
            assoInfo.put("USER_DEFINED_NAME",
                    (String)sysProfileInst.getProperty(USER_DEFINED_NAME).getValue().getValue());
            assoInfo.put("CIM_INSTANCE", sysProfileInst);
            
            Hashtable existInSysAssos = new Hashtable();
            Enumeration sysProfInSysAssos = PIHscUtil.getCIMReferencesInst( hostName, 
                                                                  sysProfObjPath,
                                                                  "IBMHSC_InSysProfile", 
                                                                  "Context", true, false, null);	
			CIMObjectPath egCop = new CIMObjectPath(HSC_COMPUTER_SYSTEM);
			egCop.addKey("Name",sysProfileInst.getProperty("ComputerSystemName").getValue());
			egCop.addKey("CreationClassName",new CIMValue("IBMHSC_ComputerSystem"));
			CIMInstance eg =PIHscUtil.getCIMInstance( hostName, egCop, false);
		    // The slot count sizes the order array. With 4 slots, ActivateOrder must be 0 to 3, or
		    // the assignment below throws ArrayIndexOutOfBoundsException.
		    UnsignedInt16 numPartitions = (UnsignedInt16) eg.getProperty("LPARSlotCount").getValue().getValue();
		    orderedSettings = new Object[numPartitions.intValue()];
		    for (int inco=0;inco<orderedSettings.length;inco++)
    				orderedSettings[inco]=null;
            while( sysProfInSysAssos!=null && sysProfInSysAssos.hasMoreElements() ) {
                CIMInstance tmpInsysAssoInst = (CIMInstance) sysProfInSysAssos.nextElement();
                CIMObjectPath inSysProf = new CIMObjectPath("IBMHSC_InSysProfile", tmpInsysAssoInst.getKeyValuePairs());
                inSysProf.setNameSpace( LEGACY );
                // Keyed by the path string, so identical associations collapse to one entry.
                existInSysAssos.put( inSysProf.toString(), inSysProf );

                // place each setting at its activation order
				UnsignedInt8 myInt = (UnsignedInt8)tmpInsysAssoInst.getProperty("ActivateOrder").getValue().getValue();
				CIMObjectPath sys = (CIMObjectPath)tmpInsysAssoInst.getProperty("Setting").getValue().getValue();
				// Two associations with the same ActivateOrder leave only the later one.
				orderedSettings[myInt.intValue()] = sys;
            }
            assoInfo.put("EXISTING_INSYSASSOS", existInSysAssos);
        }	
		Vector finalSettings = new Vector();
		// Empty slots are skipped. The remaining settings keep ascending activation order, so
		// orders 0, 2, 3 produce three Vector entries in that order.
		for (int i=0;i<orderedSettings.length;i++){
			if (orderedSettings[i]!=null){
				CIMObjectPath target = (CIMObjectPath)orderedSettings[i];
				CIMInstance parSettingInst = PIHscUtil.getCIMInstance( hostName, 
                                            target,
                                             false);
                CIMInstance parInst = null;
                Enumeration vpartAssos = PIHscUtil.getCIMAssociationInst( hostName, target, 
                                                            "IBMHSC_PartitionProfile",
                                                            "IBMHSC_Partition", 
                                                            "Setting", "Element", false, 
                                                            false,
                                                            null /*no additional properties */);
                // Only the first associated partition is used. The enumeration must hold at least
                // one element, or nextElement throws.
                parInst = (CIMInstance) vpartAssos.nextElement();
                String lparName= 
                           (String) parInst.getProperty(USER_DEFINED_NAME).getValue().getValue();
                CIMProperty lparType = parInst.getProperty("PartitionType");
                Short partPrimaryType = null;
                if( lparType!= null) {
                    CIMValue lparTypeVal = lparType.getValue();
                    if(lparTypeVal != null) {
                        partPrimaryType = new Short(((Number)lparTypeVal.getValue()).shortValue());
                    }
                }
                Hashtable tempHash = new Hashtable();
                tempHash.put(lparName, parSettingInst);
                String settingName, settingID;
				settingName = (String)parSettingInst.getProperty(USER_DEFINED_NAME).getValue().getValue();
				settingID = (String)parSettingInst.getProperty("SettingID").getValue().getValue();
				// Each entry holds two pairs: the partition name mapped to its setting instance,
				// and SettingID followed by the setting name (for example "1" and "normal" give
				// "1normal") mapped to the partition type.
				tempHash.put(settingID+settingName, partPrimaryType);
				finalSettings.add(tempHash);
			}
		}
        assoInfo.put("ASSO_INFO", finalSettings);
        return assoInfo;
    }//end getSysProfileInstInfo

    /**
     * Defaults ensure these three keys exist before values are read from the instance.
     */
    private static Hashtable _initAttrValues() {
        Hashtable returnTable = new Hashtable();
        returnTable.put( KEY, "");
        returnTable.put( NAME, "");
        returnTable.put( CIM_OBJECT_PATH_PROP,
                        new CIMObjectPath( HSC_COMPUTER_SYSTEM ) );
        return returnTable;
    }    
    /**
     *  Builds the hashtable to be returned from the system profile data bean
     *  @param props
     */
    private Hashtable _getBeanInfo( String[] props ) {
        String  tempStr;
        String[] temps  = null;
        Hashtable retHash   = new Hashtable(0);
        // Initial capacity of twice the number of codes keeps the set from resizing while the
        // codes are added.
        HashSet codes       = new HashSet(props.length*2);

        for( int i=0; i<props.length; i++ ) {
            codes.add(props[i]);
        }
        // With no bean loaded, an empty table is returned whatever codes were asked for.
        if(_sysProfBean==null)
            return retHash;
        // Only requested codes with a non-null bean value are put in the table. Unknown codes are
        // ignored.
        if( codes.contains(NAME)) {
            tempStr = _sysProfBean.getName();
            if (tempStr != null) {
                retHash.put( NAME, tempStr);
            }
        }
        if( codes.contains(CIM_OBJECT_PATH_PROP)) {
            CIMObjectPath path     = _sysProfBean.getCimObjectPath();
            if (path != null) {
                retHash.put(CIM_OBJECT_PATH_PROP, path);
            }
        }
        if( codes.contains(PARTITION_LIST_PROP)) {
            temps = _sysProfBean.getPartNames();
            if (temps != null) {
                retHash.put(PARTITION_LIST_PROP, temps); 
            }
        }
        if( codes.contains(PARTITION_LIST_PROP+"+"))  {
            temps = _sysProfBean.getPartIDsAdd();
            if (temps != null) {
                retHash.put(PARTITION_LIST_PROP+"+", temps);
            }
        }
        if( codes.contains(PARTITION_LIST_PROP+"-"))  {
            temps = _sysProfBean.getPartIDsDel();
            if (temps != null) {
                retHash.put(PARTITION_LIST_PROP+"-", temps);
            }
        }
        if( codes.contains("lpar_ids")){
            temps = _sysProfBean.getPartIDs();
            if (temps != null) {
                retHash.put("lpar_ids", temps );
            }
        }
        if( codes.contains( "lpar_ids+" ))  {
            temps = _sysProfBean.getPartIDsAdd();
            if (temps != null) {
                retHash.put( "lpar_ids+" , temps );
            }
		}
        if( codes.contains( "lpar_ids-" ))  {
            temps = _sysProfBean.getPartIDsDel();
            if (temps != null) {
                retHash.put( "lpar_ids-", temps );
            }
        }
        if( codes.contains( "profile_names" ))  {
            temps = _sysProfBean.getProfNames();
            if (temps != null) {
                retHash.put("profile_names", temps);
            }
        }
        if( codes.contains( "profile_names+" ))  {
            temps = _sysProfBean.getProfNamesAdd();
            if (temps != null) {
                retHash.put( "profile_names+" , temps );
            }
        }
        if( codes.contains( "profile_names-" ))  {
            temps = _sysProfBean.getProfNamesDel();
            if (temps != null) {
                retHash.put( "profile_names-", temps );
            }
        }
        return retHash;
    }

} // SysProfileAtributes
