/*
 * Models one managed system (a CEC) as a managed object. Instance fields cache properties read
 * from the CIM server through CECMObjectAssistant, the *_PROP accessors expose them, and
 * setPropertyValues writes changes back and fires property-change events to class-level and
 * object-level listeners. The static methods act on a system given its key or container object,
 * mostly by delegating to CECMObjectAssistant, PIHscUtil, CECInfo or client objects from
 * PIHSCClientObjectFactory, and most log an audit event for success and for failure. The static
 * ID_NAMESPACE table is filled by getContainerObjList and createNewInstance and read by
 * getCECNameSpace, which falls back to root/ibmhscS1_0, so a system's own name space is found only
 * after the list has been loaded. Long operations drive an EWorkingListener: showDialog(true)
 * first, then eof(0) on success or eof(1) on failure, usually followed by showDialog(false).
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.cim.client.HSCSendSignalClt;
import com.ibm.hsc.cim.client.pi.PIHSCCECCIMClient;
import com.ibm.hsc.cim.client.pi.PIHSCIOCIMClient;
import com.ibm.hsc.client.CecDiscoveryClient;
import com.ibm.hsc.client.HSCCECClient;
import com.ibm.hsc.client.HSCClientObjectFactory;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICodKeyDataBean;
import com.ibm.hsc.client.PICodMemInfoDataBean;
import com.ibm.hsc.client.PICodOrderInfoDataBean;
import com.ibm.hsc.client.PICodProcInfoDataBean;
import com.ibm.hsc.client.PIFoDCodeInfoDataBean;
import com.ibm.hsc.client.PIFoDDataBean;
import com.ibm.hsc.client.PIFoDKeyDataBean;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PIHSCFoDClient;
import com.ibm.hsc.client.PIHSCLPARClient;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIOnoffCodBillingInfoDataBean;
import com.ibm.hsc.client.PISharedProcPoolUtilizationDataBean;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.Crypt;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HscCimomListener;
import com.ibm.hsc.common.util.HscPasswordMgr;
import com.ibm.hsc.common.util.HscUtilBase;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.websm.common.CecUtils;
import com.ibm.hsc.websm.common.WSMCommonUtil;
import com.ibm.hsc.websm.frame.FrameMObject;
import com.ibm.hsc.websm.grouping.PartitionGroup;
import com.ibm.hsc.websm.grouping.SysProfileGroup;
import com.ibm.hsc.websm.lpar.LPARInfo;
import com.ibm.hsc.websm.lpar.LPARMObject;
import com.ibm.hsc.websm.profile.ProfileMObject;
import com.ibm.hsc.websm.sysprofile.SysProfileInfo;
import com.ibm.hsc.websm.sysprofile.SysProfileMObject;
import com.ibm.websm.diagnostics.Diag;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.etc.StringVector;
import com.ibm.websm.mobject.DefSysEventSupport;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOClassImpl;
import com.ibm.websm.mobject.MOGroup;
import com.ibm.websm.mobject.MORelationship;
import com.ibm.websm.mobject.MORelationshipImpl;
import com.ibm.websm.mobject.MOState;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.HashMap;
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

/**
 * Instance state is a cache: the constructors seed it, getPropertyValues refreshes it from a
 * single attribute query, and setPropertyValues replaces fields with pushed values. Values reach
 * the server only through setPropertyValues (unless updateCimom_PROP is false) and
 * setCECProperties.
 */
public class CECMObject extends MObjectImpl {
	
    /**
     * User-defined name shown for the system; it can become null when a property table has no name
     * entry, because the constructors and getPropertyValues copy it without a null check.
     */
    private String _name = "";
    /**
     * Icon state built by createCECMOState; the one-argument constructor and setPropertyValues set
     * it, while the Hashtable constructor leaves it null.
     */
    private MOState _mostate = null;
    private String _serialNumber = "";
    private String _modelType = "";
    /**
     * CIM name space of this system, taken from nameSpace_Prop; it is separate from the static
     * ID_NAMESPACE lookup that getCECNameSpace uses for the assistant calls.
     */
    private String _nameSpace = "";

    /**
     * Both BitSets start empty and are replaced as a whole, never merged, whenever a property
     * table supplies a non-null value; getCapability_PROP and getCachedProperties hand out the
     * same instance, so a caller that modifies it changes this cache.
     */
    private BitSet _capability = new BitSet();
    private BitSet _passwordStatus = new BitSet();

    /**
     * System state code, -1 until read. setPropertyValues treats 3 as powered off and calls
     * showCoDRecoveryDialog on 16; createCECMOState gives 12 the so_critical message id.
     */
    private int _state = -1;
    /**
     * Set through setPowerOffPolicy_PROP, which setPropertyValues calls after the PowerOffPolicy
     * write; getCachedProperties reports it.
     */
    private boolean _powerOffPolicy;
    private boolean _surveillancePolicy;
    
    private short _installedCPUCount;
    
    private short _ioDrawerCount;
    private long _installedMemory;
    private short _virtualTTYWindowCount;
    /**
     * Returned by getMaxNumberOfPartitions_PROP; no code in this class assigns it, so the value
     * stays 16.
     */
    private short _maxNumberOfPartitions = 16;
    private short _minLPARSize = 256;
    private short _LMBSize = 256;
    /**
     * Copied from runtimeCapability_PROP by both constructors, getPropertyValues and
     * setPropertyValues; the unboxing at each of those assignments relies on the null check just
     * before it.
     */
    private int _runtimeCapability = 0;   
    /**
     * Stays null until a property table supplies codCapabilities_PROP, so getCoDCapabilities_PROP
     * can return null.
     */
    private BitSet _codCapabilities = null;

    /**
     * Mode code, -1 until setPropertyValues receives mode_PROP; it is compared there so listeners
     * hear only real changes.
     */
    private int _mode = -1;
    private String _cspVersion = "";
    private boolean _poweredOff;
    private short _opPanelWindowCount;
    /**
     * Last operator-panel value pushed through setPropertyValues; getCachedProperties includes it
     * only when it is non-null.
     */
    private String _opPanelValue = "";
    
    private Hashtable _processorInfo;
    private Hashtable _memoryInfo;
    private Hashtable _ioInfo;
    private Hashtable _smaInfo;
            
    /**
     * CIM object path of the system, used by setPropertyValues for attribute writes and by
     * setALPARSetUpProp for the setup check; getPropertyValues fills it in from the attribute
     * table.
     */
    private CIMObjectPath _cimObjectPath;
    /**
     * Built once by getRelationshipNameList and shared by every instance.
     */
    private static StringVector _relationshipNameList = null;
    /**
     * Power-on poller thread; setPropertyValues interrupts it when a new state arrives so it stops
     * waiting and reads the state itself.
     */
    private _powerOnCECStatePoller powerOnCECStatePoller = null;
    private short _affinityCapability;
    /**
     * Set from pparSetup_PROP by getPropertyValues when that name is requested.
     */
    private boolean _pparSetup = false;
    
    private String _creationClassName = "";
    
    private int _vPort;
    private int _currentIPLKeylockMode;
    private int _nextIPLKeylockMode;
    private int _currentIPLSide;
    private int _nextIPLSide;    
    private int _currentIPLMode;
    private int _nextIPLMode;
    private int _currentIPLSpeed;
    private int _currentIPLSpeedOverride;
    private int _nextIPLSpeed;
    private int _nextIPLSpeedOverride;
    private int _cecIPLAttributes;
    private int _cecIPLMajorType;
    private int _cecIPLMinorType;
    private int _numLPARSlots;
    private int _configurableProcUnits;
    private int _curAvailProcUnits;
    private int _pendAvailProcUnits;
    private int _configurableMem;
    private int _curAvailMem;
    private int _pendAvailMem;
    private int _curAvailInteractive;
    private int _pendAvailInteractive;
    private String _platformType;
    private String _platformSerial;
    private int _maxHostingLPARs;
    private int _minProcUnit;
    private int _maxProcPools;
    private int _servPartID;
    private boolean _partCodeLidUpdateSupported;
    private int _maxVLANIDsPerPort;
    private int _totalBatchCPW;
    private int _totalInteractiveCPW;
    private boolean _allowHMCAssignCPW;
    
    private static String DB_STRING = "CECMObject>>>>>>";
    /**
     * Maps a CEC key (createNewInstance uses the Name entry) to its CIM name space. Hashtable
     * forbids null keys and values, which is why the writers check the name space first. Public
     * and static, so every instance and caller shares this one table.
     */
    public static Hashtable ID_NAMESPACE=new Hashtable();
    /**
     * Holds the CecDiscoveryClient of each running discoverCec call under the caller's key so
     * interruptDiscovery can reach it; discoverCec removes the entry when it ends.
     */
    private static HashMap m_discoveryMap = new HashMap();
    /**
     * Per-object map from a name to the EWorkingListener that displayCoDMsg, displayActivationMsg
     * and showCoDRecoveryDialog report to; setActivationListener fills it keyed by host name.
     */
    private HashMap m_activationListenerMap = new HashMap();
    
    public static final String BUNDLE_FILE = "HSCCIMExceptionBundle";
    /**
     * Class name handed to getMOClassProxy and getMOClassImpl when createSysProfile works with
     * system profiles.
     */
    public static final String SYS_PROF_CLASS = "com.ibm.hsc.websm.sysprofile.SysProfileMObject";

    
    
    /**
     * Builds the object for an existing system: the key is set, then the cached attribute set is
     * read from CECMObjectAssistant for that key and its name space. Any failure of the lookup is
     * swallowed, so the object is still created, with default field values and a null MOState.
     */
    public CECMObject(String keyNamePair) throws Throwable {
        super();           
        Object localObj = null;
        Hashtable propertyTable = null;
        
        try {
        	 // setKey runs first, so the key is recorded even when the attribute lookup below
        	 // fails.
        	 setKey(keyNamePair);    
        	 MOClass moclass = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
             String hostName = moclass.getHost().getName();              
             // getCECNameSpace falls back to root/ibmhscS1_0 when the key has no entry in
             // ID_NAMESPACE yet.
             propertyTable = CECMObjectAssistant.getCECAttribute(hostName,keyNamePair,CECMObject.getCECNameSpace(keyNamePair),CECMObjectAssistant.CACHED_KEYS);
        } catch (Throwable t) {
        	// the properties stay at their defaults
        }
        
        // Use the properties read from the assistant
        if (propertyTable != null) {
        	
        	_name = (String)propertyTable.get("name");
        	// The icon state comes from state_PROP and sys_attn_led; a missing state gives the
        	// plain state with no message id.
        	_mostate = CECMObject.createCECMOState((Integer)propertyTable.get("state_PROP"),(Boolean)propertyTable.get("sys_attn_led"));
        	_nameSpace = (String) propertyTable.get("nameSpace_Prop");
        	// The optional entries from here on are copied only when present, so missing ones keep
        	// the field defaults; name and nameSpace_Prop above are copied unconditionally.
        	Boolean bool = (Boolean) propertyTable.get("poweredOff_PROP");
	         if (bool != null) {
	             _poweredOff = bool.booleanValue();
	         }
	         String nameSpace = (String)ID_NAMESPACE.get(keyNamePair);  		
    		 
	         BitSet bitset = (BitSet) propertyTable.get("capability_PROP");
	         if (bitset != null) {
	             _capability = bitset;
	         }   

	         bitset =  (BitSet) propertyTable.get("passwordStatus_PROP");
	         if (bitset != null) {
	             _passwordStatus = bitset;
	         }  
	         
	                      
	         // Auto-unboxing the Integer is valid only because of the null check.
	         Integer integer = (Integer) propertyTable.get("runtimeCapability_PROP");
	         if (integer != null) {
	             _runtimeCapability = integer;
	         }
	         
	         bitset  = (BitSet)propertyTable.get("codCapabilities_PROP");
	         if(bitset != null) {
	        	_codCapabilities =bitset;
	         }
	         
	         
	         // Left null when the table has no path; a later getPropertyValues call fills it in if
	         // its table supplies one.
	         _cimObjectPath = (CIMObjectPath) propertyTable.get("cimObjectPath_PROP");
        }

    }

    /**
     * Builds the object from a property table the caller already holds, with no remote call;
     * properties must be non-null. Unlike the one-argument constructor it reads neither
     * state_PROP, sys_attn_led nor MOState, so _state and _mostate keep their defaults.
     */
    public CECMObject(String keyNamePair, Hashtable properties) throws Throwable {
        super();
        setKey(keyNamePair);

        // Reads the lower-case name entry, while createNewInstance keys the object by the
        // capitalised Name entry of the same table.
        _name = (String) properties.get("name");  
        _nameSpace = (String) properties.get("nameSpace_Prop");
        Boolean bool = (Boolean) properties.get("poweredOff_PROP");
        _cimObjectPath = (CIMObjectPath)properties.get("cimObjectPath_PROP");
        
        if (bool != null) {
            _poweredOff = bool.booleanValue();
        }
        String nameSpace = (String)ID_NAMESPACE.get(keyNamePair);  		
        Integer integer = (Integer) properties.get("runtimeCapability_PROP");
        if (integer != null) {
            _runtimeCapability = integer;
        }
        
        BitSet bitset  = (BitSet)properties.get("capability_PROP");
        if(bitset != null) {
        	_capability =bitset;
        }

        bitset =  (BitSet) properties.get("passwordStatus_PROP");
        if (bitset != null) {
            _passwordStatus = bitset;
        }
        
        bitset  = (BitSet)properties.get("codCapabilities_PROP");
        if(bitset != null) {
       	    _codCapabilities =bitset;
        }	
    }

    /**
     * Returns the managed object for the CEC key held by the given reference.
     * 
     * @param moxRef - the MOXReference object that contains information about the cec.
     * @return MObjectImpl
     */
    public static MObjectImpl getInstance(MOXReference moxRef) throws Throwable {
    	// Every call builds a new object and so issues a fresh attribute query through the
    	// one-argument constructor; nothing is cached here.
    	String objectName = moxRef.getKey();       
        return (MObjectImpl) new CECMObject(objectName);    
    }

    /**
     * Creates a CEC managed object from the given properties and fires an object-added event.
     * 
     * @param java.util.Hashtable
     * @return MObjectImpl
     */
    public static MObjectImpl createNewInstance(Hashtable properties) throws Throwable {        
    	MOClass mclass = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
        String hostName = mclass.getHost().getName();
        // The capitalised Name entry becomes both the object key and the ID_NAMESPACE key.
        String cecName = (String) properties.get("Name");  
        // The computed MOState is stored in the table so that listeners of the event fired below
        // receive it with the other properties.
        properties.put("MOState",CECMObject.createCECMOState((Integer)properties.get("state_PROP"), (Boolean)properties.get("sys_attn_led")));
        String nameSpace =  (String)properties.get("nameSpace_Prop");	
        // Only a supplied name space is recorded, so an existing mapping is never replaced by a
        // missing one.
        if (nameSpace!= null)
        	ID_NAMESPACE.put(cecName, nameSpace);   
        // Defaulting after the put keeps the default out of ID_NAMESPACE, while the table passed
        // on always carries a name space.
        if (nameSpace == null){ 
        	nameSpace = "root/ibmhscS1_0";           
        }
        properties.put("nameSpace_Prop",nameSpace);        
        
        MOClassImpl moClassImpl = CECMObject.getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject");

        MObjectImpl newCECMObject = (MObjectImpl) (new CECMObject(cecName, properties));

        DefSysEventSupport moClassEventSupport = moClassImpl.getEventSupport();
        // Fired only through the class event support, with the key, the object's state and the
        // full property table.
        moClassEventSupport.fireMOEvent(cecName, "OAE", newCECMObject.getMOState(), properties);

        return newCECMObject; 
    }

    /**
     * Creates a CEC managed object from the given CEC properties, using the cached name space,
     * and fires an object-added event.
     * 
     * @param java.util.Hashtable
     * @return MObjectImpl
     */
    public static MObjectImpl createNewInstance(Hashtable cecProperties, Hashtable profileProperties) throws Throwable {  
    	MOClass mclass = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
        String hostName             = mclass.getHost().getName();
        String cecName              = (String)cecProperties.get("Name");
        
        cecProperties.put("MOState",CECMObject.createCECMOState((Integer)cecProperties.get("state_PROP"), (Boolean)cecProperties.get("sys_attn_led")));
        // Unlike the one-table variant, the name space comes only from ID_NAMESPACE; Hashtable.put
        // rejects null, so cecName must already be mapped there.
        cecProperties.put("nameSpace_Prop",(String)ID_NAMESPACE.get(cecName));
        MOClassImpl moClassImpl = CECMObject.getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject");
        MObjectImpl newCECMObject = (MObjectImpl) (new CECMObject(cecName, cecProperties));
        DefSysEventSupport moClassEventSupport = moClassImpl.getEventSupport();
        moClassEventSupport.fireMOEvent(cecName, "OAE", newCECMObject.getMOState(), cecProperties);

        return newCECMObject;
    }

    /**
     * Removes the connection to the managed system and deletes its managed objects.
     */
    public synchronized static void deleteCEC(MOXReference cec_mox, 
            String rmc_pkt, 
            String nameSpace,
            String cec_id,
            String cecName,
            EWorkingListener workingListener) throws Throwable {
    	// The dialog opens before any work so the finally block can report either outcome in it.
    	if (workingListener != null)
    	{
    		workingListener.showDialog(true);
    	}
        // rc stays -1 unless sendSignal returns, so every exception path ends in the failure
        // branch of the finally block.
        int rc = -1;
        String cmdOut = " ";
        try {  
            String userName = HSCLogUtils.getUserName(getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject"));
            
            // The failure text is built up front because both the failure log and the listener in
            // the finally block use it.
            cmdOut = MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle","REMOVE_CONNECTION_FAILURE_SYS_EVENT"),  
                                                                              new Object[] { userName, cecName }); 

            // The signal goes to rmc_pkt in the default name space; the credentials come from
            // HscPasswordMgr.
            HSCSendSignalClt csc = HSCSendSignalClt.getInstance(rmc_pkt, "root/ibmhscS1_0");
            String hscUserId = "hscroot";
            String password= HscPasswordMgr.getPassword(hscUserId);
            int signalNum = 204;
            Vector cmdArgs;
            // Signal 204 is sent with cec_id first and nameSpace second.
            cmdArgs = new Vector(2); 
            cmdArgs.addElement(cec_id);
            cmdArgs.addElement(nameSpace);
                                
            try{ 
                rc = csc.sendSignal( signalNum, cmdArgs, hscUserId,password);
            } catch (Exception e) {
                try{     
                	// Event 2127 records the failed removal; errors while logging are swallowed so
                	// the original exception is the one rethrown.
                	HSCLogUtils.logSystemEvent((short) 2127, 
                    		                       cmdOut,
                    		                        new String[] { cecName }, 
                    		                        userName); 
                }catch(Throwable t_x){}              
                 throw e;
            } 
                                                                                                 
            // A non-zero return code is not an exception: nothing is removed or logged here, and
            // only the listener shows the failure text.
            if (rc==0) {         
                // The object's event support is fetched through getMObjectImpl while the object is
                // still registered, so listeners hear ODE before removeMObject drops it.
                MOClassImpl moClassImpl = getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject");
                // Notify all listeners
                _notifyMOEventListeners(moClassImpl.getEventSupport(), 
                                        moClassImpl.getMObjectImpl(cec_mox).getEventSupport(), 
                                        cec_mox.getKey(), 
                                        "ODE", 
                                        null);
                moClassImpl.removeMObject(cec_mox.getKey());
            
                // Descendants are gathered from the reference's parent_child relationships and
                // each group goes to its own class's delete method; the keys tested below are
                // exactly those getDescendants puts.
                Hashtable descendants = CECMObject.getDescendants(cec_mox);
                if (descendants != null ){  
                    Enumeration keysEnum = descendants.keys();
                    while (keysEnum.hasMoreElements()){  
                        String key = (String)keysEnum.nextElement();
                        if(key.equals("SysProfileMObject")){
                            Vector profiles = (Vector) descendants.get(key);
                            SysProfileMObject.DeleteSysProfileMObject(profiles);
                        }   
                        if(key.equals("LPARMObject")){
                            Vector lpars = (Vector) descendants.get(key);
                            LPARMObject.DeleteLPARMObject(lpars);
                        }
                        if(key.equals("ProfileMObject")){
                            Vector profiles = (Vector) descendants.get(key);
                            ProfileMObject.DeleteProfileMObject(profiles);
                        }
                        if(key.equals("SysProfileGroup")){
                            Vector sysgroups = (Vector) descendants.get(key);
                            SysProfileGroup.DeleteSysProfileGroup(sysgroups);
                        }
                        if(key.equals("PartitionGroup")){
                            Vector partgroups = (Vector) descendants.get(key);
                            PartitionGroup.DeletePartitionGroup(partgroups);
                        }
                    }//while ()                
                } 
                
                // Event 2128 is logged only after the object and its descendants are removed.
                HSCLogUtils.logSystemEvent((short) 2128,
                                           MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle", "REMOVE_CONNECTION_SYS_EVENT"),
                                                                new Object[] { userName, cecName }),
                                           new String[] { cecName },
                                           userName);
            }   
        }//try
        catch(Throwable t) { 
        	throw t;
        } finally {
        	if (workingListener != null) {
        		// On success the dialog closes; on failure the prepared message is added, eof(1)
        		// reported and the dialog left visible so the user can read it.
        		if (rc == 0)
        		{
        			workingListener.eof(0);
        			workingListener.showDialog(false);
        		}
        		else  // failure
        		{
        			workingListener.addCommand(cmdOut);
        			workingListener.eof(1);
        			workingListener.showDialog(true);
        		}
        	}
        }

    }

    /**
     * Collects every managed object below a system two group levels deep: system profile groups
     * with their system profiles, and partition groups with their partitions and each partition's
     * profiles. Returns a table from a simple class name to a Vector of MOXReference, with a key
     * only for non-empty groups; never null. Example: one partition group holding two partitions
     * with one profile each gives LPARMObject with 2, ProfileMObject with 2 and PartitionGroup
     * with 1 entry.
     */
    public static synchronized Hashtable getDescendants(MOXReference mox){  
    	// The puts happen after the whole walk, so an Exception during the walk leaves this table
    	// empty.
    	Hashtable sysProfileHash = new Hashtable(); 
    	try{
            //Get the children:: sysProfileGroup and PartitionGroup
              Vector sysProfiles                 = new Vector();
              Vector lpars                       = new Vector();  
              Vector profiles                    = new Vector();
              Vector sysGrps                     = new Vector();  
              Vector partitionGrps               = new Vector();   
              // A null relationship or group just means there is nothing below at that level.
              MORelationship morel = mox.getRelationship("parent_child");
              if (morel != null){
                  MOGroup morg = morel.getRelatedObjects();
                  if (morg != null) {
                      Enumeration objectsEnum = morg.elements();
                      while(objectsEnum.hasMoreElements()){
                          MOXContainerObj ele       = (MOXContainerObj) objectsEnum.nextElement();
                          String className          = ele.getMOClassName();
                          // Children are sorted by full class name; children of any other class
                          // are ignored.
                          if (className.equals("com.ibm.hsc.websm.grouping.SysProfileGroup")){  
                            MOXReference sysGroup   = ele.getMOXReference();
                            sysGrps.addElement(sysGroup);
                            MORelationship sysMorel = sysGroup.getRelationship("parent_child");
                             if (sysMorel != null){
                                MOGroup sysMrog = sysMorel.getRelatedObjects();
                                if(sysMrog != null){
                                   Enumeration sysobjectsEnum = sysMrog.elements();
                                     while(sysobjectsEnum.hasMoreElements()){
                                        MOXContainerObj sysele       = (MOXContainerObj) sysobjectsEnum.nextElement();
                                        MOXReference sysProfile   = sysele.getMOXReference();
                                        sysProfiles.addElement(sysProfile);
                                       }
                                }
                             }   
                          }//if group
                          if (className.equals("com.ibm.hsc.websm.grouping.PartitionGroup")){  
                              MOXReference partitionGroup   = ele.getMOXReference();
                              partitionGrps.add(partitionGroup);
                              MORelationship partitionMorel = partitionGroup.getRelationship("parent_child");
                               if (partitionMorel != null){
                                  MOGroup sysMrog = partitionMorel.getRelatedObjects();
                                  if(sysMrog != null){
                                     Enumeration sysobjectsEnum = sysMrog.elements();
                                       while(sysobjectsEnum.hasMoreElements()){
                                          MOXContainerObj sysele       = (MOXContainerObj) sysobjectsEnum.nextElement();
                                          MOXReference lpar   = sysele.getMOXReference();
                                          lpars.addElement(lpar);
                                          // Partition profiles hang off each partition's own
                                          // parent_child relationship, one level below the
                                          // partition group.
                                          MORelationship lparMorel = lpar.getRelationship("parent_child");
                                           if (lparMorel != null){
                                              MOGroup lparMrog = lparMorel.getRelatedObjects();
                                              if(lparMrog != null){
                                                 Enumeration lparobjectsEnum = lparMrog.elements();
                                                 while(lparobjectsEnum.hasMoreElements()){
                                                     MOXContainerObj lparele       = (MOXContainerObj) lparobjectsEnum.nextElement();
                                                     MOXReference profile   = lparele.getMOXReference();
                                                     profiles.addElement(profile);
                                                 }
                                              }                                            
                                           } 
                                       }
                                  }
                               }     
                          }//if partition
                      } 
                  }
              }
              
              if (sysProfiles.size()>0) 
            	  sysProfileHash.put("SysProfileMObject",sysProfiles);
              if (lpars.size()>0) 
            	  sysProfileHash.put("LPARMObject",lpars);
              if (profiles.size()> 0) 
            	  sysProfileHash.put("ProfileMObject", profiles);         
              if (sysGrps.size()>0)
            	  sysProfileHash.put("SysProfileGroup", sysGrps);
              if (partitionGrps.size()>0)
            	  sysProfileHash.put("PartitionGroup", partitionGrps);
          }catch(Exception t){ 
        	  	t.printStackTrace();
          }//catch
          return sysProfileHash;
     }//descendants
    
        
    /**
     * Writes the whole data bean to the system in one assistant call, then fires a name change
     * when the bean's user-defined name differs from the cached one.
     */
    public void setCECProperties(PICECDataBean bean) throws HSCException, PIHscClientException, Throwable {


        String hostName = getHost().getName();  
        if (IDebug.enabled)
            System.err.println("Setting Name for CEC "+bean.getUserDefinedName());
        // set the properties using one call
        CECMObjectAssistant.setCECDataBean(hostName, this.getKey(), getCECNameSpace(this.getKey()), bean);
        
        //The user defined name of the CEC object has changed notify client
        
        String existingName = getName();
        String modifiedName = bean.getUserDefinedName();
        
        // The comparison is against the cached _name, which this method does not update; an equal
        // name fires nothing.
        if (!existingName.equals(modifiedName)) {
	        MOClassImpl moClassImpl  = getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject");
	        String hostname          = moClassImpl.getHost().getName();           
	        DefSysEventSupport msClassEventSupport = (getMOClassImpl()).getEventSupport();
	        DefSysEventSupport msObjectEventSupport;
	
	        msObjectEventSupport  = getEventSupport();
	        // Both class and object listeners receive the new name with a null old value.
	        _notifyPropChangeListeners(
	            msClassEventSupport, 
	            msObjectEventSupport,
	            "name", 
	            modifiedName);
        }

    }

    /**
     * Reads the full data bean for this object's own key and the name space ID_NAMESPACE records
     * for it.
     */
    public PICECDataBean getCECDataBean() throws HSCException, PIHscClientException, Throwable {
    	
        String hostName = getHost().getName();    
        String keyNamePair = getKey(); 
        return CECMObjectAssistant.getCECDataBean(hostName, keyNamePair, getCECNameSpace(keyNamePair));
    }

    /**
     * Uses the part of the key before the first '~' and the container's own nameSpace_Prop rather
     * than ID_NAMESPACE; a key ABC~1 queries ABC.
     */
    public static PICECDataBean getCECDataBean(MOXContainerObj moxc) throws HSCException, PIHscClientException, Throwable {
    	
    	String cecName = getCecIntName(moxc.getKey());

    	// call static assistant
    	return  CECMObjectAssistant.getCECDataBean(
                moxc.getHost().getName(),
                cecName,
                (String)moxc.getPropertyValue("nameSpace_Prop"));
    	
    }
    
    /**
     * Asks a PIHSCCECClient directly for only the listed properties; _getCecName needs a key
     * containing '~'.
     */
    public static PICECDataBean getCECDataBean(MOXContainerObj moxc, String[] properties) throws PIHscClientException, Throwable {

        PIHSCCECClient cecClient = getCECClient(_getCecName(moxc.getKey()));
        return cecClient.getCECDataBean(properties);
        
    }
    
    /**
     * Same lookup as getCECDataBean(MOXContainerObj) but for the listed properties, returned as a
     * table.
     */
    public static Hashtable getCECPropertyHashtable(MOXContainerObj moxc, String[] properties) throws HSCException, PIHscClientException, Throwable {
    	
    	String cecName = getCecIntName(moxc.getKey());

    	// call static assistant
    	return  CECMObjectAssistant.getCECPropertyHashtable(
                moxc.getHost().getName(),
                cecName,
                (String)moxc.getPropertyValue("nameSpace_Prop"), properties);
    	
    }
    
    
    /**
     * Passes cecName to the client factory unchanged; no '~' trimming happens here.
     */
    public static PICECDataBean getCECDataBean(String cecName) throws HSCException, PIHscClientException, Throwable {

        PIHSCCECClient cecClient = getCECClient(cecName);
        return cecClient.getCECDataBean();
        
    }

    
    /**
     * Uses the full key and no name space, unlike the data-bean readers above.
     */
    public Hashtable getIODrawerHash() throws HSCException, PIHscClientException, Throwable {
        String hostName = getHost().getName();
        return CECMObjectAssistant.getIODrawerHash(hostName, this.getKey());
    }
    
    
    public static void createSystemProfile( String hostName, 
                                            PISysProfDataBean profDataBean, 
                                            String configArea,
                                            String index)
        throws PIHscClientException, Throwable
    { 
    	Object pihscClientSysProfile = null;
    	
        try {
            // The catch only rethrows; any other Throwable propagates the same way.
            CECMObjectAssistant.createSystemProfile(hostName, profDataBean, configArea,index);
        }catch(PIHscClientException hscExc){
            throw hscExc;
        }
    } 
    
    /*
     * Get hashtable of partitionInfo in a CEC (LPAR ID, Name, DeviceInfo)
     */
    public static Hashtable getPartitionProfileList(String nameSpace, String configArea)
            throws PIHscClientException, Throwable {
        String hostName = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject").getHost().getName();
        // The assistant takes name space, host and config area in that order, which differs from
        // the order getSystemProfileNames uses.
        return CECMObjectAssistant.getPartitionProfileList(nameSpace,hostName,configArea);
    }
    
    /*
     * Get vector of strings containing name of system profiles
     */
    public static Vector getSystemProfileNames(String nameSpace, String configArea)
            throws PIHscClientException, Throwable {
        String hostName = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject").getHost().getName();
         // Argument order here is name space, config area, host.
         return CECMObjectAssistant.getSystemProfileNames(nameSpace, configArea, hostName);
    }
     
    
    /**
     * Fetches the cached attribute set in one assistant call and then works in two modes. With a
     * property list it refreshes only the fields whose names appear in the list and returns what
     * the superclass reports for those names. With a null list it refreshes every cached field,
     * the name included, and returns the assistant's table.
     */
    public Hashtable getPropertyValues(String props[], String nl, Object moEventCB) throws Throwable {
    	
    	Object local1 = null;
        Object local2 = null;
        Object local3 = null;
        Object local4 = null;
        boolean isR5 = false;
        
        // The name space comes from ID_NAMESPACE with the default fallback, not from _nameSpace.
        String keyName = this.getKey();
        String nameSpace = getCECNameSpace(keyName);
        
        // get all the properties at one time
        Hashtable resultProperties = CECMObjectAssistant.getCECAttribute(getHost().getName(), this.getKey(),nameSpace, CECMObjectAssistant.CACHED_KEYS);
         	
        int i = 0;
        if (WSMCommonUtil.isR5((String)CECMObject.ID_NAMESPACE.get(keyName)))
            isR5 = true;
                
        if (props != null) {
	        String prop = null;
	        // In list mode the path is taken only when still unknown, whatever names are
	        // requested.
	        if (_cimObjectPath == null) {
	            _cimObjectPath = (CIMObjectPath)resultProperties.get("cimObjectPath_PROP");
	        }
	        
	        for (i = 0; i < props.length; i++) {
	            prop = props[i];
	            // The state field is refreshed for the name State, not state_PROP.
	            if (prop.equals("State")) {
	                Integer iState = (Integer) resultProperties.get("state_PROP");
	                if (iState != null) {
	                    _state = iState.intValue();
	                }
	            }  
	            
	            if (prop.equals("poweredOff_PROP")) {
	                Boolean bPoweredOff = (Boolean) resultProperties.get("poweredOff_PROP");
	                 if (bPoweredOff != null) {
	                     _poweredOff = bPoweredOff.booleanValue();
	                 }
	             }
	            // pparSetup_PROP is read only in list mode; the null-list branch does not refresh
	            // it.
	            if (prop.equals("pparSetup_PROP")){
	                Boolean pparsetup = (Boolean) resultProperties.get("pparSetup_PROP");
	                if (pparsetup != null) {
	                    _pparSetup = pparsetup.booleanValue();
	                }	                
	            }
	            if (prop.equals("runtimeCapability_PROP")) {
	                Integer integer = (Integer) resultProperties.get("runtimeCapability_PROP");
	                if (integer != null) {
	                    _runtimeCapability = integer.intValue();
	                }
	            }

	            if (prop.equals("capability_PROP")) {
	                BitSet capability = (BitSet) resultProperties.get("capability_PROP");
	                if (capability != null) {
	                    _capability = capability;
	                }
	            }
	            if (prop.equals("passwordStatus_PROP")) {
	                BitSet pws = (BitSet) resultProperties.get("passwordStatus_PROP");
	                if (pws != null) {
	                    _passwordStatus = pws;
	                }
	            }
	             
	            if (prop.equals("codCapabilities_PROP")) {
	            	BitSet codCap = (BitSet) resultProperties.get("codCapabilities_PROP");
	                 if (codCap != null) {
	                    _codCapabilities = codCap;
	                }          
	            }
	             
	             // namespace is needed when the object is first constructed
	             if (prop.equals("nameSpace_Prop")) {
	                // A missing name space keeps the old value in this check.
	                String nSpace = (String) resultProperties.get("nameSpace_Prop");
	                if (nSpace != null) {
	                    _nameSpace = nSpace;
	                }
	            }	              
	             
	             
	        	 if (prop.equals("nameSpace_Prop")) {
		
	                    _nameSpace  = (String) resultProperties.get("nameSpace_Prop");	  
		         }
	             

	        }
	        
	        // The result comes from the superclass for the requested names; the fields above are
	        // refreshed before that call.
	        return super.getPropertyValues(props, nl, moEventCB);
	        
        } else {
        	
        	// Null-list mode: the path is overwritten whenever the table has one, unlike list
        	// mode.
        	CIMObjectPath cimPath = (CIMObjectPath)resultProperties.get("cimObjectPath_PROP");
        	if (cimPath != null) {
        	    _cimObjectPath = cimPath;
        	}
        	    	
    	    Boolean bool = (Boolean) resultProperties.get("poweredOff_PROP");
    		if (bool != null) {
    		    _poweredOff = bool.booleanValue();
    		}

    		 String nSpace = (String) resultProperties.get("nameSpace_Prop");
             if (nSpace != null) {
                 _nameSpace = nSpace;
             } 	        
    		        
        	Integer integer = (Integer) resultProperties.get("runtimeCapability_PROP");
        	if (integer != null) {
        	    _runtimeCapability = integer.intValue();
        	}
        	
        	BitSet capability = (BitSet) resultProperties.get("capability_PROP");
        	if (capability != null) {
        	    _capability = capability;
        	}
        	
        	BitSet pws = (BitSet) resultProperties.get("passwordStatus_PROP");
        	if (pws != null) {
        	    _passwordStatus = pws;
        	}
        	
        	BitSet codCap = (BitSet) resultProperties.get("codCapabilities_PROP");
        	if (codCap != null) {
        		_codCapabilities = codCap;
        	}
        
        	// The name is copied without a null check, so a table without a name entry sets it to
        	// null.
        	_name = (String) resultProperties.get("name");
        	
        	// Returns the assistant's table itself, keyed by the assistant's property names.
        	return resultProperties;
        }
	          	
    }  //getPropertyValues	
    
    /**
     * Same as the four-argument form with null as the second table.
     */
    public void setPropertyValues(Hashtable props, String nl, EWorkingListener el)
        throws Throwable {  
    	setPropertyValues(props, null, nl, el);
    }
   
    /**
     * Applies each recognised entry of props in a fixed order: MOState, name, powerOffPolicy_PROP,
     * state_PROP, mode_PROP, opPanelValue_PROP, capability_PROP, passwordStatus_PROP,
     * affinityCapability_PROP, runtimeCapability_PROP, codCapabilities_PROP and nameSpace_Prop.
     * Other entries are ignored. updateCimom_PROP set to false keeps the changes local; missing or
     * true also writes name, power-off policy and state to the CIM server.
     */
    public void setPropertyValues(Hashtable props, Hashtable ht, String nl, EWorkingListener el)
        throws Throwable {
    		
    	// The dialog opens before any work and is closed with eof(0) on a normal return or eof(1)
    	// when an Exception escapes.
    	if (el != null)
    	{
    		el.showDialog(true);
    	}
    	
        boolean success = true;
        if (IDebug.enabled) {
            System.err.println("  SET CEC PROPERTY VALUE: ");
            System.err.println(props);
        }
    	
        DefSysEventSupport moClassEventSupport = null;
        DefSysEventSupport moEventSupport = null;
        String nameSpace = (String)CECMObject.ID_NAMESPACE.get(this.getKey());
        

        try {
    	   // A null value counts as true, so a caller that wants only local updates must pass
    	   // Boolean false explicitly.
    	   Boolean bUpdateCimom = (Boolean) props.get("updateCimom_PROP");
        
        
	        String hostName = getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject").getHost().getName();
	        moClassEventSupport = (getMOClassImpl()).getEventSupport();
	        moEventSupport = getEventSupport();	
	
		    // A supplied MOState is taken as is and announced before the other entries are
		    // applied.
		    MOState moState = (MOState) props.get("MOState"); 
		    if (moState != null) {
		        _mostate = moState;
	            _notifyPropChangeListeners(
	                    moClassEventSupport, 
	                    moEventSupport,
	                    "MOState", 
	                    moState);
		    }
		    
	        // A name is cached and announced only when the CIM write succeeded or was skipped; a
	        // failed write is logged by _setCIMAttribute and otherwise dropped without an
	        // exception.
	        String name = (String) props.get("name"); 
	        if (name != null) {
	            if (bUpdateCimom == null || bUpdateCimom.booleanValue()) 
	                success = _setCIMAttribute(hostName,_cimObjectPath, "UserDefinedName", new CIMValue(name));
	            
	            if (success) {
		            _name = name;
		            _notifyPropChangeListeners(
		                moClassEventSupport, 
		                moEventSupport,
		                "name", 
		                name);
	           }
	        }
	        Boolean b = (Boolean) props.get("powerOffPolicy_PROP");
	        if (b != null) {
	            
	            // success is reset here so that a failed name write does not block the policy
	            // update.
	            success = true;
	            
	            if (bUpdateCimom == null || bUpdateCimom.booleanValue()) 
	                success = _setCIMAttribute(hostName,_cimObjectPath, "PowerOffPolicy", new CIMValue(b));
	            
	            if (success) {
	            	setPowerOffPolicy_PROP(b.booleanValue());
		            _notifyPropChangeListeners(
			                moClassEventSupport, 
			                moEventSupport,
			                "powerOffPolicy_PROP", 
			                b);
	            }
	        }
	         
	        // The state write goes through PIHscUtil directly, so unlike name and policy a failed
	        // write throws and stops the remaining updates.
	        Integer state = (Integer) props.get("state_PROP");
	        if(state != null) {
	             if (bUpdateCimom == null || bUpdateCimom.booleanValue()) {
	                 // The CIM State property is an unsigned 8-bit value, so the int is narrowed
	                 // to short for UnsignedInt8.
	                 PIHscUtil.setCIMAttribute(hostName,_cimObjectPath, "State",new CIMValue(new UnsignedInt8((short)state.intValue())));
	             }
	             
	             // A new state wakes a waiting power-on poller, which then reads the state from
	             // the server itself.
	             if (powerOnCECStatePoller != null) {
	                 if (powerOnCECStatePoller.isAlive()) {
	                     powerOnCECStatePoller.interrupt();
	                 }
	             }
	             
	             _state = state.intValue();  
	             
	             // State 16 hides the dialog of the listener registered under the host name.
	             if (_state == 16) {
	                 showCoDRecoveryDialog(hostName);
	             }
	             // State 3 is the only value that marks the system powered off; any other value
	             // clears the flag.
	             if (_state == 3) {
	                 _poweredOff = true;
	             } else {
	                 _poweredOff = false;
	             }
	             // Listeners get state_PROP, then poweredOff_PROP, then MOState, in that order;
	             // the MOState is rebuilt from the new state and the sys_attn_led entry of the
	             // same table, so state 12 gives so_critical.
	             _notifyPropChangeListeners(
		                moClassEventSupport, 
		                moEventSupport,
		                "state_PROP", 
		                state);
	           	_notifyPropChangeListeners(
	                    moClassEventSupport, 
	                    moEventSupport,
	                    "poweredOff_PROP", 
	                    new Boolean(_poweredOff));

	           moState = CECMObject.createCECMOState(state,(Boolean)props.get("sys_attn_led"));
               _mostate = moState;
               _notifyPropChangeListeners(
                       moClassEventSupport, 
                       moEventSupport,
                       "MOState", 
                       moState);
	        }
	         
	        	 
	         
	        // Mode is announced only when it changes, while the other entries are announced even
	        // when unchanged.
	        Integer mode = (Integer) props.get("mode_PROP");
	        if(mode != null && mode.intValue() != _mode) {
	            _mode = mode.intValue();   
	            _notifyPropChangeListeners(
		                moClassEventSupport, 
		                moEventSupport,
		                "mode_PROP", 
		                mode);
	        }
	        
	        String opPanel = (String) props.get("opPanelValue_PROP");
	        if(opPanel != null) {
	          _opPanelValue = opPanel;    
	          // The op-panel value goes to class listeners only; object listeners are passed null
	          // and so are not told.
	          _notifyPropChangeListeners(
	                moClassEventSupport, 
	                null,
                    "opPanelValue_PROP", 
                    opPanel);
	        }
	        
	        // The supplied BitSet replaces the cached one rather than merging into it.
	        BitSet capability = (BitSet) props.get("capability_PROP");
	        if(capability != null) {
	          _capability = capability;        
	          _notifyPropChangeListeners(
	                moClassEventSupport, 
	                moEventSupport,
	                "capability_PROP", 
	                _capability);
	        } 
	        
	        BitSet bs = (BitSet) props.get("passwordStatus_PROP");
	        if(bs != null) {
	          _passwordStatus = bs;        
	          _notifyPropChangeListeners(
	                moClassEventSupport, 
	                moEventSupport,
	                "passwordStatus_PROP", 
	                _passwordStatus);
	        } 
	        
	        // The value must be a Short; any other type throws ClassCastException, which the catch
	        // below reports with eof(1) and rethrows.
	        Short affinityCapability = (Short) props.get("affinityCapability_PROP");
	        if(affinityCapability != null) {
	          _affinityCapability = affinityCapability;    
	          _notifyPropChangeListeners(
	                moClassEventSupport, 
	                moEventSupport,
	                "affinityCapability_PROP", 
	                affinityCapability);
	        }
	        
	        Integer runtimeCapability = (Integer) props.get("runtimeCapability_PROP");
	        if(runtimeCapability != null) {
	          _runtimeCapability = runtimeCapability;    
	          _notifyPropChangeListeners(
	                moClassEventSupport, 
	                moEventSupport,
	                "runtimeCapability_PROP", 
	                runtimeCapability);        
	        }
	        
	        BitSet codCapabilities = (BitSet) props.get("codCapabilities_PROP");
	        if(codCapabilities != null) {
	          _codCapabilities = codCapabilities;    
	          _notifyPropChangeListeners(
	                moClassEventSupport, 
	                moEventSupport,
	                "codCapabilities_PROP", 
	                codCapabilities);        
	        }
	        
	        String nSpace = (String) props.get("nameSpace_Prop");
	        if(nSpace != null) {
	             _nameSpace = nSpace;    
	             _notifyPropChangeListeners(
	                 moClassEventSupport, 
	                 moEventSupport,
	                 "nameSpace_Prop", 
	                 nSpace);

	        }
				

        } catch (Exception e)
        {
        	// Only Exception is handled here: the listener gets eof(1), its dialog is hidden and
        	// the same exception is rethrown.
        	if (el != null)
        	{
        		el.eof(1);
        		el.showDialog(false);
        	}
        	
        	throw e;
        }
		
		// Assume success if no exception is thrown yet
		if (el != null)
		{
			// Reached only when no Exception escaped, so each processed entry either succeeded or
			// was logged by _setCIMAttribute.
			el.eof(0);
			el.showDialog(false);
		}
    }
    
    // Builds the container objects of all known CECs and records the name space of each CEC key.
    // Returns null if the lookup fails.
    public static Vector getContainerObjList(String propName[], Object propValue)
        throws Throwable {
        
        // Starts null so an exception leaves the result null, while a null table from the
        // assistant still yields the empty Vector created below.
        Vector containerObjList = null;
        
        try{
        	
            Hashtable propertyList   = null;
            MOClass mclass              = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
            containerObjList            = new Vector();  
            
            String hostName             = mclass.getHost().getName(); 
           
            // Subscribe for CIM.
            PIHscUtil.subscribeForCIMEvent(hostName);
            
            // Get the object from the cim client event handler.
            HscCimomListener eventHndlr = HscUtilBase.getEventHandler();        
            
            // synchronize on the object.
            // so no further events will be added to the queue.
            synchronized(eventHndlr){ 
              
              // Clear the event queue.
              eventHndlr.clearEventQueue();
              
              // The assistant returns a table from CEC key to that system's property table; the
              // handler's lock stays held until every container object below is built.
              propertyList = CECMObjectAssistant.getCECInfo(hostName);                                      
              
              
              if (propertyList!=null){
                Enumeration elements = propertyList.keys(); 
                while (elements.hasMoreElements()) {
                    // Keys of the outer table are the CEC keys used throughout this class.
                    String keyPair = (String) elements.nextElement();
                    Hashtable cecProperties = (Hashtable)propertyList.get(keyPair);
                    String userDefName = (String)cecProperties.get("name");
                    
                    // get nameSpace from table (keyPair, value) for asynchronous call to the MS
                    
                    String nSpace = (String)cecProperties.get("nameSpace_Prop");  	
                    // Name spaces recorded here serve all later getCECNameSpace lookups; a system
                    // without one is still listed and later uses the default name space.
                    if (nSpace != null) {
                    	
                    	System.out.println("adding to name space table"+keyPair);
                        CECMObject.ID_NAMESPACE.put(keyPair, nSpace);              	
                    } else {
                    
	                    if ( IDebug.enabled ){
	                    	IDebug.println("@@@@@@@ERROR: CECMObject->getContainerObjList(), the nameSpace is null!");
	                    }   
                    }
                    
                    Integer iState = (Integer)cecProperties.get("state_PROP");
                    
                    // The reference carries the whole property table of the system.
                    MOXReference moxref = new MOXReference(mclass, keyPair, cecProperties);
                    MOState mOState = CECMObject.createCECMOState(iState,(Boolean)cecProperties.get("sys_attn_led"));
                    // The user-defined name becomes the display name, and the MOState follows the
                    // createCECMOState rules.
                    MOXContainerObj moxcobj = new MOXContainerObj(moxref, userDefName, mOState);
                    
                    // add the object to the list of objects.
                    containerObjList.addElement(moxcobj);      
                    
                }
            } else {
            	// A null table from the assistant is not treated as an error: a diagnostic with
            	// fallback text is shown and the empty Vector is returned.
            	Diag.programInfo( HSCResourceBundleUtil.getMessage("CECBundle", "NO_MANAGED_SYSTEM_FOUND", 
            			"No objects were found in the database.\n" + 
            			"\n" + 
            			"Possible problems and solutions are:\n" + 
            			"\n" + 
            			"1. The database is currently being populated.\n" +
            			"   The object(s) should appear automatically when the database is fully populated,\n" + 
            			"  or you can retry the operation later by clicking on Reload.\n" + 
            			"2. There is a problem with the connection between the Console and the Managed System.\n" +
            			"   Make sure the network is configured properly between the Console and the Managed System"));
            }
          }
       }
       catch (Exception e) {
    	 //cim method failed.
         e.printStackTrace(); 
         containerObjList = null; 
       }
       
       return containerObjList;
        
    }
    
    /**
    * getParentsOfPartition
    */
    public static Vector getParentsOfPartition(String nameSpace)
        throws Throwable {

        // Returns one container object per system that the assistant reports as a parent of the
        // partition in nameSpace, or null when the assistant returns null.
        MOClass mclass         = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
        String hostName                = mclass.getHost().getName();               
        
        // ... now call the getParents of Partition method of the static assistant            
        Hashtable cecProperties  = CECMObjectAssistant.getParentsOfPartition(hostName, nameSpace);        
        
        Vector cecObjects = null;
        
        if (cecProperties !=null){
            cecObjects = new Vector();
            
            Enumeration elements = cecProperties.keys();            
            while (elements.hasMoreElements()){
                String keyName = (String)elements.nextElement();       
                Hashtable cec = (Hashtable)cecProperties.get(keyName);
                String userName = (String) cec.get("name");  
                Integer iState = (Integer) cec.get("state_PROP");
                MOXReference moxref = new MOXReference(mclass, keyName, cec);
                MOState mOState = CECMObject.createCECMOState(iState, (Boolean)cec.get("sys_attn_led"));
                MOXContainerObj moxcobj = new MOXContainerObj(moxref, userName, mOState);
                cecObjects.addElement(moxcobj);
            }
        }
        
        return cecObjects;
        
    }

    /**
    * getParentsOfSysProfile
    */
    public static Vector getParentsOfSysProfile(String nameSpace)
        throws Throwable {
        
        MOClass mclass         = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
        String hostName                = mclass.getHost().getName();               
        
        // ... now call the getParents of SysProfile method of the static assistant            
        Hashtable cecProperties        = CECMObjectAssistant.getParentsOfSystemProfile(hostName, nameSpace);        
        Vector   cecObjects          = null;
        
        // Same conversion as getParentsOfPartition: null from the assistant gives null, otherwise
        // one container per system.
        if (cecProperties !=null){
            cecObjects = new Vector();
            Enumeration elements = cecProperties.keys();            
             while (elements.hasMoreElements()){
                String keyName           = (String)elements.nextElement();       
                Hashtable cec          = (Hashtable)cecProperties.get(keyName);
                String userName        = (String) cec.get("name"); 
                MOXReference moxref    = new MOXReference(mclass, keyName, cec);
                MOState mOState        = CECMObject.createCECMOState((Integer) cec.get("state_PROP"), (Boolean)cec.get("sys_attn_led"));
                MOXContainerObj moxcobj = new MOXContainerObj(moxref, userName, mOState);
                cecObjects.addElement(moxcobj);
            }//while ()            
        }//if ()
        
        return cecObjects; 
    }

    public static Hashtable LPAROpenTerminal(Vector p0, Vector p1)
        throws Throwable, CIMException {
            
        return new Hashtable();
    }

    public static Hashtable LPARCloseTerminal(Vector p0, Vector p1)
        throws Throwable, CIMException {
            
        return new Hashtable();
    }

    /**
     * Invokes GetLockOwner with no parameters on the given path and returns the method's return
     * value, which must be a String or the cast throws.
     */
    public static String getLockOwner(CIMObjectPath path) throws Throwable, CIMException {
    	
    	Vector inParams = new Vector();
        Vector outParams = new Vector();
        MOClass omo = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
        CIMValue rc = PIHscUtil.invokeCIMMethod(omo.getHost().getName(), path, "GetLockOwner", inParams, outParams);
        
        return (String) rc.getValue();
    }
    
    /**
     * This method releases the lock on the managed system.
     */
    public static void releaseLockOwner(CIMObjectPath path) throws Throwable, CIMException {
                
        Vector inParams = new Vector();
        Vector outParams = new Vector();
        MOClass omo = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
        // The return value and output parameters are discarded; a CIM failure surfaces only as an
        // exception.
        PIHscUtil.invokeCIMMethod(omo.getHost().getName(), path, "ReleaseLockOwner", inParams, outParams);
        // void return
    }
    
    
    /**
     * Rebuilds the CIM client data of one system: the CEC id comes from
     * CECMObjectAssistant.getCECKey, the name space from ID_NAMESPACE, and rebuild on a
     * PIHSCCECCIMClient does the work. Event 2117 is logged on success and 2118 on failure, then
     * the listener gets eof(0) or eof(1); every listener and log call is wrapped so it cannot
     * replace the real outcome.
     */
    public static void rediscoverCEC(MOXContainerObj moxcobj, EWorkingListener el)
            throws Throwable, CIMException {
        
    	System.out.println("CECMObject.rediscoverCEC");
        String userName="";
        String cecName="";

        try {if (el!=null)
                 el.showDialog(true);}
        catch(Throwable t) {}
        
        try {
            cecName=moxcobj.getName();
            MOClassImpl moClassImpl=getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject");
            userName=HSCLogUtils.getUserName(moClassImpl);
            
            String hostName = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject").getHost().getName();
            CIMObjectPath cecPath = null;
            
            MOXReference mox = MOClassImpl.getMOXReference("com.ibm.hsc.websm.cec.CECMObject", moxcobj.getKey());

            String key = moxcobj.getKey();
            String cecId = CECMObjectAssistant.getCECKey(key);
            String nameSpace=null;
            
            // No fallback is applied here, so a key missing from ID_NAMESPACE passes a null name
            // space to createInstance.
            nameSpace = (String) ID_NAMESPACE.get(key);
            
            System.out.println("namespace = "+nameSpace);
            System.out.println("cecId = "+cecId);
            
            // rebuild runs on a client created for cecId in the recorded name space.
            PIHSCCECCIMClient.createInstance(hostName, cecId, true, nameSpace).rebuild();  
            
            try {
            HSCLogUtils.logSystemEvent( (short) 2117, 
                                         "", 
                                          new String[] {cecName}, 
                                          userName);
            }
            catch(Throwable th){}
            
       }
       catch (Throwable e) {
           
         // On failure the error is printed, written to the client log and logged as event 2118
         // before the listener is closed and the original Throwable rethrown.
         e.printStackTrace();
    	
    	try{
    		HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
    	}catch(Throwable t){}
        
        try{
            HSCLogUtils.logSystemEvent( (short) 2118, 
                                                   "", 
                                                   new String[] {cecName}, 
                                                   userName);
            }
            catch (Throwable t){}
         
         try { if (el!=null) {
                     el.eof(1);
                     el.showDialog(false);
         		 }
             }
         catch (Throwable t) {}
         throw e;
       }
       
       try { if (el!=null) {
                   el.eof(0);
                   el.showDialog(false);
                 }
            }
       catch (Throwable t) {}
    }


    
    /**
     * Suffix shared by the property accessor names of this class, such as getState_PROP.
     */
    public static String getPropertyExposeSuffix() {
        return new String("_PROP");
    }

   
    
    //--------- Property Methods ---------

    // Name   
    public String getName(){
        return _name;
    }
    
    /**
     * Null for objects built by the Hashtable constructor.
     */
    public MOState getMOState(){
        return _mostate;
    }

     
    public void setNameSpace_PROP(String nameSpace) {
    	_nameSpace = nameSpace;
    }    

    public void setPowerOffPolicy_PROP(boolean policy){
                   
        // Changes only the cache; setPropertyValues does the CIM write before it calls this.
        _powerOffPolicy = policy;          
    }
    
    public String getCspVersion_PROP(){
        return _cspVersion;
    }
          
    public int getRuntimeCapability_PROP(){
    	
        return _runtimeCapability;
    }
    
    /**
     * Null until a property table supplies codCapabilities_PROP.
     */
    public BitSet getCoDCapabilities_PROP() {
    	return _codCapabilities;
    }
    
    public short getMaxNumberOfPartitions_PROP(){
        return _maxNumberOfPartitions;
    }

    public boolean getPowerOffPolicy_PROP(){
        return _powerOffPolicy;
    }
     
    public void setSurveillancePolicy_PROP(boolean policy) {
        _surveillancePolicy = policy;
    }

    public boolean getSurveillancePolicy_PROP() {
        return _surveillancePolicy;
    }

    /**
     * -1 until a state has been read.
     */
    public int getState_PROP(){
        return _state;
    }   

    public CIMObjectPath getCimObjectPath_PROP(){
    	
    	return _cimObjectPath;
    	
    }

    public BitSet getCapability_PROP(){
        return _capability;
    }  
     
    public int getMode_PROP(){
        return _mode;    
    }
    
    public String getOpPanelValue_PROP(){
        return _opPanelValue;    
    }
    /**
     * Snapshot of the cached fields under the same keys the property tables use; the BitSets are
     * the live instances, not copies. Hashtable.put rejects null, so _nameSpace and
     * _codCapabilities must be non-null here, while the name and op-panel value are simply left
     * out when null.
     */
    public Hashtable getCachedProperties(){
        
        Hashtable properties = new Hashtable();

        if (_name != null){                  
              properties.put("name", _name);   
           }

        properties.put("mode_PROP", new Integer(_mode)); 
        if (_opPanelValue != null){        
            properties.put("opPanelValue_PROP", _opPanelValue);  
        }   
        properties.put("nameSpace_Prop", _nameSpace);
        
        properties.put("state_PROP", new Integer(_state));
        
        properties.put("powerOffPolicy_PROP", new Boolean(_powerOffPolicy));
        properties.put("capability_PROP", _capability);
        properties.put("passwordStatus_PROP", _passwordStatus);
        properties.put("runtimeCapability_PROP", new Integer(_runtimeCapability));
        properties.put("codCapabilities_PROP", _codCapabilities);
        return properties;
    }
    
    
    //----------------------------------
    // Class Methods
    //----------------------------------

    public static String getClassName() {

        // Localized class label, with System as the fallback when the bundle has no SYSTEM entry.
        return HSCResourceBundleUtil.getMessage("CECBundle", "SYSTEM", "System" );          
    }
    

    // These relationship names should be unique within Managed Object
    public static StringVector getRelationshipNameList() throws Throwable {
        // Built on first use with the two relationship names this class answers to.
        if (_relationshipNameList == null) {
            _relationshipNameList = new StringVector();
            _relationshipNameList.addElement("parent_child");
            _relationshipNameList.addElement("child_parent");
        }

        return _relationshipNameList;
    }
    
    /**
     * Returns a Vector parallel to the input, true where the reference belongs to the CEC class
     * and false otherwise, so only systems are roots; null input gives null. Every element must be
     * a MOXReference.
     */
    public static Vector areRootNodes(Vector moxContainerObjs, String relnName) 
    	throws Throwable {
        Vector retVector = null;
        if (moxContainerObjs != null) {
        	retVector = new Vector();
        	Enumeration elemEnum = moxContainerObjs.elements();
        	while (elemEnum.hasMoreElements()) {
        	    MOXReference moxContainerObj = (MOXReference) elemEnum.nextElement();
                if (moxContainerObj.getMOClassName().equals("com.ibm.hsc.websm.cec.CECMObject")) { 
                    retVector.addElement(new Boolean(true));                    
                } else{
                    retVector.addElement(new Boolean(false));                    
                }

            }
            
        }
        return retVector;
    }

    /**
     * For parent_child only, maps each reference to the system profile groups and then partition
     * groups under it; references without groups are left out, and any other relationship name or
     * null input returns null.
     */
    public static Hashtable getChildren(Vector moxContainerObjs, String relationshipName) 
    	throws Throwable {
        Hashtable retHashTable = null;
    	if (relationshipName.equals("parent_child") &&
    	                moxContainerObjs != null) {
            retHashTable = new Hashtable();
            Enumeration elemEnum = moxContainerObjs.elements();
            MOXReference moxContainerObj;
             while (elemEnum.hasMoreElements()) {
                moxContainerObj        = (MOXReference) elemEnum.nextElement();
                Class cl[]            =   { (stringClass == null) ? 
                                            (stringClass = loadClass("java.lang.String")) :
                                            stringClass };
                         Object params[]          = { moxContainerObj.getKey() };
                         Vector vec      = new Vector();
                 try{
                     // A failure for one reference is handled by Diag and the loop moves on to the
                     // next one.
                     Vector sgvec = SysProfileGroup.getSysProfileGroup(moxContainerObj.getKey());
                     if(sgvec != null && sgvec.size() > 0){
                         Enumeration eum     = sgvec.elements(); 
                         while(eum.hasMoreElements()){
                             vec.addElement(eum.nextElement());
                         }                
                     }
                     Vector pgvec = PartitionGroup.getPartitionGroup(moxContainerObj.getKey());
                     if(pgvec != null && pgvec.size() > 0){
                        Enumeration eum     = pgvec.elements(); 
                        while(eum.hasMoreElements()){
                            vec.addElement(eum.nextElement());
                        }                
                     }
                  if (vec.size()>0)           
                     retHashTable.put(moxContainerObj, vec);
                }catch(Throwable t){ Diag.handleException(t);}
             }
        }
        return retHashTable;
    }

    /**
     * Builds a fresh relationship on each call; every name except parent_child returns null.
     */
    public MORelationship getRelationship(String name){
        // This method returns null if
        // there is no relationship with the provided
        // name in the list of relationship names.


        MORelationship relObj = null;
        if (name.equals("parent_child")){
             relObj = _getChildrenOfCEC();    
        }
        return relObj;
    }
    
    public static String getInverseRelationshipName(String relName) {
        // This method returns null if
        // there is no relationship with the provided
        // name in the list of relators names.

        String inverseName = null;
        if (relName.equals("parent_child")) {
            inverseName = "child_parent";
        }else{
            if (relName.equals("child_parent"))   
                inverseName = "parent_child";
        }
        return inverseName;

    }
  
    /**
     * String overload: the LED argument is not read, and only state 12 yields so_critical; every
     * other case, null included, gives the plain state.
     */
    public static MOState createCECMOState(Integer status_code, String sys_attn_led) {
      
	    String msgId = null;
	
		if (status_code == null) {
			return new MOState("hsc_managed_sys", null, msgId, true);
		} else if (status_code.intValue() == 12) {
		    msgId = "so_critical";
		    return new MOState("hsc_managed_sys", null, msgId, true);
		} else {
		    return new MOState("hsc_managed_sys", null, msgId, true);
		}
	}
    
    /**
     * Checks in order: null state gives the plain state, 12 gives so_critical, a lit attention LED
     * gives so_warning, anything else the plain state. State 12 wins over the LED, so state 12
     * with the LED on still gives so_critical.
     */
    public static MOState createCECMOState(Integer status_code, Boolean sys_attn_led) {
       
        String msgId = null;
    
        if (status_code == null) 
            return new MOState("hsc_managed_sys", null, msgId, true);
        else if (status_code.intValue() == 12) { 
            msgId = "so_critical";
            return new MOState("hsc_managed_sys", null, msgId, true);
        }
        else if (sys_attn_led !=null && sys_attn_led.booleanValue() == true){
            msgId = "so_warning";
            return new MOState("hsc_managed_sys", null, msgId, true);
        }
        else 
            return new MOState("hsc_managed_sys", null, msgId, true);
        }
                 
    /**
     * Powers the system on only when state is PowerOnModesAuto; any other mode is just printed,
     * yet the success event 2036 is still logged. An Exception logs event 2035 and is rethrown;
     * other Throwables are rethrown without a log entry.
     */
    public static void powerOnCEC(MOXContainerObj cec_pMOX, String state, String userProfile) throws Throwable{

    	Vector inParams = new Vector();
        Vector outParams = new Vector();
        MOClass mclass                = null;
        
        mclass               = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
        String hostName             = mclass.getHost().getName(); 
        String cecName = cec_pMOX.getName();
        String userName = HSCLogUtils.getUserName(getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject"));
        try{
            	// CECMObjectAssistant.getCECKey derives the id from the container key; no name
            	// space is given to createInstance here, unlike powerOnCECWithOptions.
            	PIHSCCECClient centralCEC = PIHSCCECCIMClient.createInstance(hostName, CECMObjectAssistant.getCECKey(cec_pMOX.getKey()), true);
            	if (state.equals("PowerOnModesAuto")){
            		centralCEC.powerOn();
            	}
            	else{
                        System.out.println("powerOnMode = "+state);
            	}
            }
       catch(Exception e){
           try{HSCLogUtils.logSystemEvent((short) 2035,
                                                  MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle", "POWER_ON_FAILURE_SYS_EVENT"),  
                                                                              new Object[] { userName, cecName }), 
                                                                              new String[] { cecName }, 
                                                                              userName);}
                catch(Throwable th){}
           throw e;
       }                                                                  
       catch (Throwable t){
           throw t;
       }
        // Log Audit Record
       String logMsg=MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle", "POWER_ON_SYS_EVENT"),  
                                                                       new Object[] { userName, cecName });
        HSCLogUtils.logSystemEvent((short) 2036,
                                            logMsg, new String[] { cecName }, userName);
    }

    /**
     * Passes action, profile name and both flags unchanged to powerOnWithOptions in the default
     * name space, logging 2035 on an Exception and 2036 on success, with eof(1) or eof(0) for the
     * listener.
     */
    public static void powerOnCECWithOptions(MOXContainerObj cec_pMOX, Integer action, String profileName, 
    		Boolean stopOnError, Boolean validate, EWorkingListener el) throws Throwable{

        MOClass mclass                = null;
        
        System.out.println("CECMObject to perform powerOnWithOptions:");
        System.out.println("action="+action+" sysProfName="+profileName+" stopOnError="+stopOnError+" validate="+validate);
      
        if (el!=null)
            el.showDialog(true);
       
        mclass               = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
        String hostName             = mclass.getHost().getName(); 
        String cecName = cec_pMOX.getName();
        String userName = HSCLogUtils.getUserName(getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject"));
        try{
            	PIHSCCECCIMClient.createInstance(hostName, CECMObjectAssistant.getCECKey(cec_pMOX.getKey()), true, "root/ibmhscS1_0")
            	        .powerOnWithOptions(action,profileName,stopOnError,validate);
            }
       catch(Exception e){
    	   try{HSCLogUtils.logSystemEvent((short) 2035,
                                                  MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle", "POWER_ON_FAILURE_SYS_EVENT"),  
                                                                              new Object[] { userName, cecName }), 
                                                                              new String[] { cecName }, 
                                                                              userName);}
                catch(Throwable th){} 
           if (el!=null) {
           		el.eof(1);
           		el.showDialog(false);
           }
           throw e;
       }                                                                  
        // Log Audit Record
       String logMsg=MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle", "POWER_ON_SYS_EVENT"),  
                                                                       new Object[] { userName, cecName });
        HSCLogUtils.logSystemEvent((short) 2036,
                                            logMsg, new String[] { cecName }, userName);
         
           if (el!=null) {
           		el.eof(0);
           		el.showDialog(false);
           }
    }

    /**
     * Never throws: a failed class lookup leaves the host as a single space, and a failed query
     * returns the empty Vector created below; a null from the client is returned as null.
     */
    public static Vector getHMCsWithLock(MOXContainerObj cec_pMOX){
    	
    	System.out.println("CECMObject to perform getHMCsWithLock():");
    	// cim work starts here
        MOClass mclass                = null;
        
        String hostName = " ";
        try{
        	   mclass  = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
        	   hostName = mclass.getHost().getName(); 
           }catch(Throwable t){
        	  t.printStackTrace();
           }
           Vector retHMCs = new Vector();
        try{
        	retHMCs = PIHSCCECCIMClient.createInstance(hostName, CECMObjectAssistant.getCECKey(cec_pMOX.getKey()), true, "root/ibmhscS1_0").getHmcsWithLock();
        }catch(Throwable t1){
        	t1.printStackTrace();
        }
        if(retHMCs != null)
        	System.out.println("CECMObject to perform getHMCsWithLock -> return hash size: "+retHMCs.size());
        else 
    	   System.out.println("CECMObject to perform getHMCsWithLock -> *ERROR* return vector is NULL!");
    	return retHMCs;
    }

    /**
     * Same error handling as getHMCsWithLock: failures are printed and an empty table is returned.
     */
    public static Hashtable getHMCInformation(MOXContainerObj cec_pMOX){
    	
    	System.out.println("CECMObject to perform getHMCInformation:");
    	// cim work starts here
        MOClass mclass                = null;
        
        String hostName = " ";
        try{
           mclass  = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
           hostName = mclass.getHost().getName(); 
        }catch(Throwable t){
        	  t.printStackTrace();
        }
    	Hashtable retHash = new Hashtable();
        try{
        	retHash = PIHSCCECCIMClient.createInstance(hostName, CECMObjectAssistant.getCECKey(cec_pMOX.getKey()), true, "root/ibmhscS1_0").getHmcInformation(); 
        }catch(Throwable t1){
        	t1.printStackTrace();
        }
        if(retHash != null)
    	   System.out.println("CECMObject to perform getHMCInformation -> return hash size: "+retHash.size());
        else
     	   System.out.println("CECMObject to perform getHMCInformation -> *ERROR* return hash is NULL!");
    	return retHash;
    }

    /**
     * Same pattern again, returning the client's getAllPHYPHmcInfo table or an empty one on
     * failure.
     */
    public static Hashtable getAllPHYPHmcInfo(MOXContainerObj cec_pMOX){
    	
    	System.out.println("CECMObject to perform getAllPhypHMCInfo(PHYP slots command):");
    	// cim work starts here
        MOClass mclass                = null;
        String hostName = " ";
        try{
           mclass  = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
           hostName = mclass.getHost().getName(); 
        }catch(Throwable t){
        	  t.printStackTrace();
        }
        Hashtable retHash = new Hashtable();
        try{
        	retHash = PIHSCCECCIMClient.createInstance(hostName, CECMObjectAssistant.getCECKey(cec_pMOX.getKey()), true, "root/ibmhscS1_0").getAllPHYPHmcInfo(); 
        }catch(Throwable t1){
        	t1.printStackTrace();
        }
        if(retHash != null)
        	System.out.println("CECMObject to perform getAllPhypHMCInfo(PHYP slots command) -> return hash size: "+retHash.size());
        else
    	   System.out.println("CECMObject to perform getAllPhypHMCInfo(PHYP slots command) -> *ERROR* return hash is NULL!");
    	return retHash;
    }

    
    /**
     * Calls disconnectHMC for hmcMTMS on the system's client; events 2126 and 2125 record failure
     * and success with user, system name and hmcMTMS.
     */
    public static void disconnetHMC(MOXContainerObj cec_pMOX, String hmcMTMS) throws Throwable{
    	
        MOClass mclass                = null;
        
        System.out.println("CECMObject to perform disconnectHMC:");
      
        System.out.println("HmcMTMS="+hmcMTMS);
      
        mclass               = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
        String hostName             = mclass.getHost().getName(); 
        String cecName              = cec_pMOX.getName();
        String userName             = HSCLogUtils.getUserName(getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject"));
        try{
        	PIHSCCECCIMClient.createInstance(hostName, CECMObjectAssistant.getCECKey(cec_pMOX.getKey()), true, "root/ibmhscS1_0").disconnectHMC(hmcMTMS);
        }catch(Exception e){
           try{
        	   HSCLogUtils.logSystemEvent((short) 2126,
                                               MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle", "DISCONNECT_HMC_FAILURE"),  
                                                                              new Object[] { userName, cecName, hmcMTMS }), 
                                                                              new String[] { cecName }, 
                                                                              userName);
           }catch(Throwable th){
        	   
           }
           throw e;
        } 
        // Log Audit Record
       String logMsg=MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle", "DISCONNECT_HMC_SUCCESS"),  
                                                                       new Object[] { userName, cecName, hmcMTMS });
        HSCLogUtils.logSystemEvent((short) 2125,
                                            logMsg, new String[] { cecName }, userName);
    }

    /**
     * Reads UserDefinedName first for the audit messages; that read sits outside the try, so a
     * failure there throws before PowerOff is invoked and without a log entry. A CIMException from
     * PowerOff logs event 2037 and is rethrown as is; success logs 2038.
     */
    public static void powerOffCEC(CIMObjectPath cecPath, String hostName) throws Throwable {

        Vector inParams = new Vector();
        Vector outParams = new Vector();
        
        String managedSysUserDefName = null;
        
        managedSysUserDefName = (String) PIHscUtil.getCIMAttribute(hostName, cecPath, "UserDefinedName").getValue();
        	
    	String userName = HSCLogUtils.getUserName(CECMObject.getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject"));
       	
		try{
			PIHscUtil.invokeCIMMethod(hostName, cecPath, "PowerOff", inParams, outParams);
		}  catch (CIMException e) {
			
		     try{
		    	 String logMessage=MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle", "POWER_OFF_FAILURE_SYS_EVENT"),  
		                                            new Object[] { userName, managedSysUserDefName }); 
		    	 HSCLogUtils.logSystemEvent(
		                (short) 2037, 
		                logMessage,
		                new String[] {managedSysUserDefName}, 
		                userName); 
		   }catch(Throwable t_x){} 
		   
           throw e;
		}

		// Log Audit Record
		String logMsg = MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle", "POWER_OFF_SYS_EVENT"),
				new Object[] { userName, managedSysUserDefName });
        
       HSCLogUtils.logSystemEvent(
               (short) 2038,
               logMsg, 
               new String[] {managedSysUserDefName}, 
               userName);
    }

    /**
     * Same flow as powerOffCEC with FastPowerOff, except that a CIMException is converted into a
     * PIHscClientException before it is thrown.
     */
    public static void fastPowerOffCEC(CIMObjectPath cecPath, String hostName) throws PIHscClientException, Throwable {
		Vector inParams = new Vector();
		Vector outParams = new Vector();

		String managedSysUserDefName = null;

		managedSysUserDefName = (String) PIHscUtil.getCIMAttribute(hostName,
				cecPath, "UserDefinedName").getValue();

		String userName = HSCLogUtils.getUserName(CECMObject
				.getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject"));

		try {
			PIHscUtil.invokeCIMMethod(hostName, cecPath, "FastPowerOff",
					inParams, outParams);
		} catch (CIMException e) {

			try {
				String logMessage = MessageFormat.format(HSCResourceBundleUtil
						.getMessage("CECBundle",
								"POWER_OFF_FAILURE_SYS_EVENT"), new Object[] {
						userName, managedSysUserDefName });
				HSCLogUtils.logSystemEvent(
						(short) 2037, logMessage,
						new String[] { managedSysUserDefName }, userName);
			} catch (Throwable t_x) {
			}

			// convert may return null; the fallback uses code 7000 and carries the CIM exception
			// id and the original exception.
			PIHscClientException cEx = PIHscExceptionUtils.convert(e);
			if (cEx == null)
				cEx = new PIHscClientException("7000", "CIMExceptionBundle",
						e.getID(), null, e);
			throw cEx;
		}

		// Log Audit Record
		String logMsg = MessageFormat.format(HSCResourceBundleUtil.getMessage(
				"CECBundle", "POWER_OFF_SYS_EVENT"), new Object[] { userName,
				managedSysUserDefName });

		HSCLogUtils
				.logSystemEvent((short) 2038,
						logMsg, new String[] { managedSysUserDefName },
						userName);
	}

    /**
     * Sends three input parameters in the order passwordToUpdate, currentPassword, newPassword and
     * returns the first output parameter as the status; a CIMException is printed and converted as
     * in fastPowerOffCEC.
     */
    public static UnsignedInt16 setPassword(CIMObjectPath cecPath, 
    										String hostName,
                                            UnsignedInt8    passwordToModify, 
                                            String newPwd, 
                                            String currentPwd) throws PIHscClientException, Throwable{
        
        Vector inParams = new Vector();
        Vector outParams = new Vector(); 
        CIMValue cimVal = new CIMValue(passwordToModify);
        inParams.addElement(new CIMProperty("passwordToUpdate", cimVal));
        
        cimVal = new CIMValue(currentPwd);
        inParams.addElement(new CIMProperty("currentPassword", cimVal));
        
        cimVal = new CIMValue(newPwd);
        inParams.addElement(new CIMProperty("newPassword", cimVal));
        
        try{
	        PIHscUtil.invokeCIMMethod(hostName, cecPath, "setPassword", inParams, outParams);
        } catch (CIMException e) {
			e.printStackTrace(System.out);
			PIHscClientException cEx = PIHscExceptionUtils.convert(e);
			if (cEx == null)
				cEx = new PIHscClientException("7000", "CIMExceptionBundle",
						e.getID(), null, e);
			throw cEx;
		}
                

        // Requires at least one output parameter holding an UnsignedInt16; otherwise elementAt or
        // the cast throws.
        return (UnsignedInt16)((CIMProperty)outParams.elementAt(0)).getValue().getValue();        
    } 

    /**
     * One input parameter, password; errors are converted as in setPassword and the first output
     * parameter is returned.
     */
    public static UnsignedInt16 platformPassword(CIMObjectPath cecPath, 
    											 String hostName,
                                                 String newpassword) throws PIHscClientException, Throwable{

        Vector inParams = new Vector();
        Vector outParams = new Vector(); 
        CIMValue cimVal = new CIMValue(newpassword);
        inParams.addElement(new CIMProperty("password", cimVal));
        
        try{
	        PIHscUtil.invokeCIMMethod(hostName, cecPath, "platformPassword", inParams, outParams);
        } catch (CIMException e) {
			PIHscClientException cEx = PIHscExceptionUtils.convert(e);
			if (cEx == null)
				cEx = new PIHscClientException("7000", "CIMExceptionBundle",
						e.getID(), null, e);
			throw cEx;
		}        
		return (UnsignedInt16)((CIMProperty)outParams.elementAt(0)).getValue().getValue();        
        
    }
    
    public static Vector GetPPARSetupInfo(Integer cpus, Integer type, String nSpace, String nodeName) throws Exception {
    	
    	// Both Integers are narrowed to short and must be non-null.
    	return CECInfo.doGetPPARSetupInfo(cpus.shortValue(), type.shortValue(), nSpace, nodeName);
    }
    
    /**
     * Runs the setup, records the outcome in the system's pparSetup_PROP through a freshly built
     * object, and only then rethrows any failure. On failure the flag is not simply cleared:
     * setALPARSetUpProp(false) asks CECInfo whether setup exists.
     */
    public static void SetupPPAR(Hashtable[] pprSeusupInfo, Integer cpus, Integer type, String nSpace, String nodeName) throws Exception {
    	
    	Exception exception = null;
    	try{
    		CECInfo.doSetupPPAR(pprSeusupInfo, cpus.shortValue(), type.shortValue(), nSpace, nodeName);
    	} catch (Throwable e) {
    		// The cast assumes the failure is an Exception.
    		exception = (Exception) e;
    	}
    	try {
    		MOClass mclass   = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
    		// nodeName serves as the object key here.
    		MOXReference moxref = new MOXReference(mclass, nodeName, null);
    		CECMObject newCECMOBject = (CECMObject) getInstance(moxref);
    		if (exception == null) {
    		    newCECMOBject.setALPARSetUpProp(true);
    		} else {
    		    newCECMOBject.setALPARSetUpProp(false);
    		}
    	} catch(Throwable t) {
    		if (IDebug.enabled)
	            t.printStackTrace(System.out);
    	}
    	
    	if (exception != null) {
    		throw exception;
    	} 
    	
    }
    
    /**
     * true is stored as given; false is replaced by the answer of CECInfo.pparSetup when the path
     * is known. The value goes through setPropertyValues with updateCimom_PROP false, so nothing
     * is written to the CIM server.
     */
    public void setALPARSetUpProp(boolean value) throws Throwable {
		if (value == false && _cimObjectPath != null) {

			MOClass mclass = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
			String hostName = mclass.getHost().getName();
			value = CECInfo.pparSetup(_cimObjectPath, hostName);
		}

		Hashtable propHash = new Hashtable();
		propHash.put("updateCimom_PROP", new Boolean(false));
		propHash.put("pparSetup_PROP", new Boolean(value));
		setPropertyValues(propHash,(String) null, (EWorkingListener) null);
	}
    
    public static void RemovePPARSetup(Integer[] partIDs, String nodeName,String cecId) throws Exception {
    	
    	 CECInfo.doRemovePPARSetup(partIDs, nodeName, cecId);
    	 // A non-empty partition list returns right after the removal; only a null or empty list
    	 // refreshes the system's setup flag.
    	 if(partIDs != null && partIDs.length > 0) {
    		 return;
    	 }
    	 
    	 try {
    		 MOClass mclass          = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
    		 MOXReference moxref     = new MOXReference(mclass, cecId, null);
    		 CECMObject newCECMOBject = (CECMObject) getInstance(moxref);
    		 newCECMOBject.setALPARSetUpProp(false);
         } catch(Throwable t) {
        	if (IDebug.enabled)
 	            t.printStackTrace();
         }
    }
    
    /**
     * partID is narrowed to short and must be non-null.
     */
    public static Integer[] GetPPARResources(Integer partID, String pwd, String nSpace) throws Exception {
    	return CECInfo.doGetPPARResources(partID.shortValue(), pwd, nSpace);
    }
    
    public static void RemoveReserved(String nSpace, String pWd) throws Exception {
    	CECInfo.doRemoveReserved(nSpace, pWd);
    }
    
    /**
     * Writes one CIM attribute and logs the outcome instead of throwing: event 2044 with the
     * property name and cached system name on failure, returning false, and 2045 on success,
     * returning true.
     */
    private boolean _setCIMAttribute(String hostName,CIMObjectPath path, String name, CIMValue value) {
    	
        String userName = null;
        String[] args = null;
        args = new String[1];
        args[0] = _name;
        try {
        	// If the user-name lookup fails, userName stays null in the failure event.
        	userName = HSCLogUtils.getUserName(getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject"));
            PIHscUtil.setCIMAttribute(hostName,path,name, value);
        } catch (Throwable e) {
            String logMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "PROPERTY_CHANGE_FAILED");
            logMsg = MessageFormat.format(logMsg, new Object[]{name, _name });
            HSCLogUtils.logSystemEvent(
    	        (short) 2044, 
    	        logMsg,
    	        args, 
    	        userName);
        	e.printStackTrace();
        	return false;
        } 
        
        // Means first set in CIMOM worked properly.  Log successful event
        // attempt.
        String logMsg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "PROPERTY_CHANGED");
        logMsg = MessageFormat.format(logMsg, new Object[]{name, _name });
        HSCLogUtils.logSystemEvent(
    	        (short) 2045, 
    	        logMsg,
    	        args, 
    	        userName);
        return true;
        
    } // _setCIMAttribute

    /**
     * Creates an IO client for the part of the key before '~' and returns its drawer table, or
     * null when no client is created. Any Exception is replaced by one with a fixed message, so
     * callers see only that text.
     */
    public static Hashtable getIODrawerData(MOXContainerObj mox) throws Throwable

    {
        PIHSCIOCIMClient ioClient;
        Hashtable ioHash = null;

        try {
            PIHSCClientObjectFactory factory;

            factory    = PIHSCClientObjectFactory.getInstance(getHostName(), null);
            ioClient   = factory.createIOClient(_getCecName(mox.getKey()), (String[]) null, (String[]) null, (String[]) null, false);

            if (ioClient != null) {  
                ioHash = ioClient.getIODrawerDataBeanHash(true);

            }
        } catch (Exception e) {
            throw new Exception("Error getting IO drawer data.");
        }

        return ioHash;
	}

    /**
     * Same pattern as getIODrawerData, for the CEC data bean.
     */
    public static PICECDataBean getPICECDataBean(MOXContainerObj mox) throws Throwable

    {
        PIHSCCECClient cecClient;
        PICECDataBean cecDataBean = null;

        try {
            PIHSCClientObjectFactory factory;

            factory    = PIHSCClientObjectFactory.getInstance(getHostName(), null);
            cecClient  = factory.createCECClient(_getCecName(mox.getKey()), false);

            if (cecClient != null) {
                cecDataBean = cecClient.getCECDataBean();

            }
        } catch (Exception e) {
            throw new Exception("Error getting CEC databean.");
        }

        return cecDataBean;
    }

    /**
     * Relationship members are the system profile groups first, then the partition groups; an
     * error after some were added is handled by Diag and the partial relationship is still
     * returned.
     */
    private MORelationship _getChildrenOfCEC(){

        MORelationshipImpl moRel = 
        new MORelationshipImpl("parent_child");
        
        try{
            Vector sgvec = SysProfileGroup.getSysProfileGroup(this.getKey());
            if (sgvec != null && sgvec.size()>0){
                Enumeration sysgrpEnum     = sgvec.elements();    
                while (sysgrpEnum.hasMoreElements()){
                    MOXContainerObj moxco  = (MOXContainerObj )sysgrpEnum.nextElement();
                    moRel.addRelatedObject(moxco);
                }
            }
            Vector pgvec = PartitionGroup.getPartitionGroup(this.getKey());
            if (pgvec != null && pgvec.size()>0){
                Enumeration partgrpEnum     = pgvec.elements();    
                while (partgrpEnum.hasMoreElements()){
                    MOXContainerObj moxco  = (MOXContainerObj )partgrpEnum.nextElement();
                    moRel.addRelatedObject(moxco);
                }
            }
        
        }catch (Throwable t){Diag.handleException(t);}

        return MORelationshipImpl.constructProxy(moRel);          
    }
    
    /**
     * Lists the frames the CEC client reports for this system, looked up by _name; returns null
     * when none are reported or the query fails.
     */
    private MORelationship _getParentsOfCEC() {
        MORelationshipImpl moRel = new MORelationshipImpl("child_parent");
        
         try {
            MOClass mclass = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
            String hostname = mclass.getHost().getName();
            Hashtable hash = HSCClientObjectFactory.getInstance(hostname, null).createCECClient(_name, false).getParentsOfCec();
           
            // if there are system entries, create MOXContainerObjs and return the parents of the cec
            if (hash != null) {
            	
            	// get Frame moclass
                MOClass moClassFrame = getMOClassProxy("com.ibm.hsc.websm.frame.FrameMObject");
                Enumeration frameEnum = hash.keys();
                while(frameEnum.hasMoreElements()) {
                
                    String frameKey = (String)frameEnum.nextElement();
                    Hashtable frameProps = (Hashtable)hash.get(frameKey);
                    
      	            MOXReference mox = new MOXReference(moClassFrame, frameKey , frameProps);
      	            
      	            // MO state for the frame is not available at this time so hardcode a state (No msg id and isQueryable)
      	            MOState moState = FrameMObject.createFrameMOState(null, frameKey);
      	            // The frame key doubles as the display name.
      	            MOXContainerObj moxcobj = new MOXContainerObj(mox, frameKey, moState);
      	            
      	            moRel.addRelatedObject(moxcobj);
                
                }
               return MORelationshipImpl.constructProxy(moRel); 
            }
       } catch (Throwable t) {
       	 //exception here means there is an error getting frames of type system entry.
       	 //do nothing here so that relationship data will not be lost
       }
        
       // if no system entries, return null
       return null;
                   
    }

    /**
     * The class-level event carries this object's key, the object-level one does not; the old
     * value is always null. Either support may be null and is then skipped.
     */
    private void _notifyPropChangeListeners(
        DefSysEventSupport msClassEventSupport, 
        DefSysEventSupport msObjectEventSupport,
        String             propName,
        Object             propValue) throws Throwable {
            
        if (msClassEventSupport != null)
            msClassEventSupport.fireMOPropertyChange(
                this.getKey(),
                propName, 
                null,
                propValue);

        if (msObjectEventSupport != null)
            msObjectEventSupport.fireMOPropertyChange(
                propName, 
                null,
                propValue);
    }
    /**
     * The class support must be non-null; the object support is optional.
     */
    private static void _notifyMOEventListeners(
        DefSysEventSupport msClassEventSupport, 
        DefSysEventSupport msObjectEventSupport,
        String                     keyName,
        String                     eventType,
        Object                     moInfo)throws Throwable {

        msClassEventSupport.fireMOEvent(keyName, eventType, moInfo);

        if (msObjectEventSupport != null)
            msObjectEventSupport.fireMOEvent(eventType, moInfo);

    }


    /**
     * Creates a partition and its profile through the system's CEC client; the finally block
     * reports eof(0) whether or not creation throws.
     */
    public static void createPartition(PILPARDataBean nvblparData, PILPARProfileDataBean profDataBean, EWorkingListener workingListener, MOXContainerObj cecMox) throws Throwable {

        if (workingListener != null) {
            workingListener.showDialog(true);

            Object[] args = { nvblparData.getUserDefinedName() };
            String msgformat = HSCResourceBundleUtil.getMessage("CECBundle", "CREATING_PARTITION", "Creating Partition {0},\nPlease standby.");
            MessageFormat msgtxt = new MessageFormat(msgformat);
            String msg = msgtxt.format(args);
            workingListener.appendStdout(msg);
        }

        try {
            // get the client for the cec
            PIHSCCECClient legacyClient;
            
            // _getCecName needs a key containing '~'.
            legacyClient = getCECClient(_getCecName(cecMox.getKey()));
            if (legacyClient != null){
                
                legacyClient.createPartition(nvblparData, profDataBean);
            }
                    
        } finally {
            if (workingListener != null) {
                workingListener.eof(0);
                workingListener.showDialog(false);
            }
        }
    } // createPartition

    /**
     * Creates a partition by name through LPARInfo and returns its container object, or null when
     * no key comes back; events 2002 and 2003 record success and failure.
     */
    public static MOXContainerObj CreatePartition( 
            String     cecKey, 
            String     partitionName,
            EWorkingListener    workingListener)
            throws Throwable {
    	
    	String nSpace = (String) ID_NAMESPACE.get(cecKey);

       
        try{ if (workingListener!=null) {
                    Object[] args = {partitionName};
                    workingListener.showDialog(true);
                    String msgformat = HSCResourceBundleUtil.getMessage("CECBundle", "CREATING_PARTITION", "Creating Partition {0},\nPlease standby.");
                    MessageFormat msgtxt = new MessageFormat(msgformat);
                    String msg = msgtxt.format(args);
                    workingListener.appendStdout(msg);
             }
           }
        catch(Throwable t){}
        
        MOXContainerObj mox = null;
        String hostName = null;
        try {

            MOClass moCls     = getMOClassProxy("com.ibm.hsc.websm.lpar.LPARMObject");
            hostName = moCls.getHost().getName();
           
            // The returned key identifies the new partition; its attributes are read back and the
            // display name set to partitionName.
            String lparKey = LPARInfo.createPartition(hostName, cecKey, partitionName); 
                        
            if (lparKey != null){  
               Hashtable lparProps = LPARInfo.getLPARAttribute(null,hostName, lparKey);
               lparProps.put("name",partitionName);
               MOXReference moxref = new MOXReference(moCls, lparKey, lparProps);
               
               // Partition state is a Short, unlike the Integer state of systems.
               Short iState = (Short)lparProps.get("state_PROP"); 
               String partitionModeProp = (String)lparProps.get("partitionType_PROP");
               MOState mOState = LPARMObject.createLPARMOState(partitionModeProp, iState, null);
               mox = new MOXContainerObj(moxref, partitionName, mOState);
            	  
    	       try{
    	           String[] logArgs = new String[3];
    	           logArgs[0] = partitionName;
    	           // The id in the log is the first three characters of the key's Name field,
    	           // located through LPARInfo.KEY_LIST; a shorter field makes substring throw,
    	           // which the surrounding catch swallows.
    	           logArgs[1] = ((String)PIHscUtil.decodeKey(lparKey).elementAt(LPARInfo.KEY_LIST.indexOf("Name"))).substring(0,3);
    	           logArgs[2] = CECMObjectAssistant.getCecUserDefName(hostName, cecKey, nSpace);
    
    	           HSCLogUtils.logSystemEvent(
        				    (short) 2002, 
    	                    "Logical Partition " + logArgs[0] + " with ID " + logArgs[1] + " is created in CEC " + logArgs[2], 
    	                    logArgs, 
    	                    HSCLogUtils.getUserName(moCls));
    	       }catch(Throwable t){}
             }   
            return mox;
        }catch(Throwable t) {
        	// Failures are written to the client log and logged as event 2003 before being
        	// rethrown.
        	try{HSCLogUtils.clientLog(t, HSCLogUtils._CECClassLogInfo);}
            catch (Throwable t_x) {}
        	
        	try{
               String[] logArgs = new String[2];
               logArgs[0] = partitionName;
               logArgs[1] = CECMObjectAssistant.getCecUserDefName(hostName, cecKey, nSpace);
               
               HSCLogUtils.logSystemEvent(
    		       (short) 2003, 
    			   "Logical Partition " + logArgs[0] + " is failed to created in CEC " + logArgs[1], 
                   logArgs,  
                   HSCLogUtils.getUserName(getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject")));
           }catch(Throwable t_x){}
            throw t;
            
        }
    }  // CreatePartition

    /**
     * Creates a system profile from hashtb and logs it; hashtb must hold ActionType, since
     * equalsIgnoreCase is called on it.
     */
    public static void createSysProfile(Hashtable hashtb, EWorkingListener workingListener) throws Throwable {
        String actionType = (String)(hashtb).get("ActionType");
        Object pi = null;
        // ret is never changed in this method, so only the success events 2029 and 2027 are
        // logged.
        boolean ret = true;
        
        if (workingListener != null) {
            workingListener.showDialog(true);
            Object[] args = { hashtb.get("SYS_NAME")  };

            String msgformat = HSCResourceBundleUtil.getMessage("ProfileBundle", "CREATING_SYS_PROFILE", "Creating System Profile {0},\nPlease standby.");
            MessageFormat msgtxt = new MessageFormat(msgformat);
            String msg = msgtxt.format(args);
            workingListener.appendStdout(msg);
        }
        
        MOClass sysProfileClass = getMOClassProxy(SYS_PROF_CLASS);
        // The returned id is used to read the profile's attributes before the null check below.
        String sysProfileId_Str = SysProfileInfo.createSysProfile(sysProfileClass.getHost().getName(),  hashtb);
        Hashtable props = SysProfileInfo.getSysProfileAttribute(null,sysProfileClass.getHost().getName(),sysProfileId_Str);        

        if (sysProfileId_Str != null && actionType.equalsIgnoreCase("SET")) {  // need to update values on database.  Not only on cimom/createSystemProfile
            MOClassImpl moClassImpl = MObjectImpl.getMOClassImpl(SYS_PROF_CLASS);
            MOXReference moxReference = new MOXReference(moClassImpl, sysProfileId_Str, props);
            MObjectImpl currentNode = moClassImpl.getMObjectImpl(moxReference);        
            // Pushes the read-back attributes into the profile's managed object so its cached
            // values match the server.
            currentNode.setPropertyValues(props, (String)null, null);          
        }
            
        String userName = HSCLogUtils.getUserName(sysProfileClass);
        String[] args = new String[2];
        args[0] = (String)(hashtb).get("SYS_NAME"); 
        args[1] = (String)(hashtb).get("CEC_NAME");  
        
        if (actionType.equalsIgnoreCase("SET")) {
            if (ret) {
    	        HSCLogUtils.logSystemEvent(
                   (short) 2029,
                   "Profile Modified ",
                   args,
                   userName);
            } else {
                HSCLogUtils.logSystemEvent(
            	   (short) 2030,
            	   "Profile Modification Failed",
            	   args,
            	   userName);
            }
            
        } else { // Create		
            if(ret){
            	HSCLogUtils.logSystemEvent(
        	       (short) 2027,
        	       "Profile Created",
        	       args,
        	       userName);
            }else{
            	HSCLogUtils.logSystemEvent(
                   (short) 2028,
                   "Profile Creation Failed",
                   args,
                   userName);
            }
        }
        
        // Only eof(0) is sent; the dialog is not hidden here.
        if (workingListener!=null)
            workingListener.eof(0);
    }

    /**
     * Creates a CIM instance of class cecMachineType named cecUserName, in the name space recorded
     * for that name.
     */
    public static void createCec(String hostName, String cecUserName, String cecMachineType) throws CIMException {
        String nameSpace = (String) ID_NAMESPACE.get(cecUserName);    
        Object obj = null;
        
        try { 
               // A null name space from ID_NAMESPACE is passed straight to CIMObjectPath.
               CIMObjectPath absPath = new CIMObjectPath(cecMachineType, nameSpace);
               CIMInstance cimInst = PIHscUtil.createNewCIMInstance(PIHscUtil.getCIMClass(hostName, absPath, false));
               // Only CreationClassName and name are set; other properties keep what
               // createNewCIMInstance gave them.
               cimInst.setProperty("CreationClassName", new CIMValue(cecMachineType));
       	       cimInst.setProperty("name", new CIMValue(cecUserName));
           	   PIHscUtil.createCIMInstance(hostName, absPath, cimInst);
           
        } catch (CIMException cimEx) {
               throw cimEx;
        }
    }

    
    /**
     * Saves the system's profile data to fileName through the assistant and logs 2004 or 2005.
     * Only CIMException is caught, logged and reported with eof(1); eof(0) follows success.
     */
    public static void backupProfileData(String cecKey, String nameSpace, String fileName, EWorkingListener workingListener) throws Throwable {
        System.out.println("in CECMObject.backupProfileData() ----------------");
        if (workingListener != null) {
            try{
                System.out.println(" so far so good 1 ");
                workingListener.showDialog(true);

                Object[] args = {  cecKey, fileName };
                String msgformat = HSCResourceBundleUtil.getMessage("CECBundle", "BACKUP_PROFILE_DATA_MSG", "Backuping profile data {0} \nto file {1}, \nPlease standby.");
                MessageFormat msgtxt = new MessageFormat(msgformat);
                String msg = msgtxt.format(args);
                workingListener.appendStdout(msg);
            }catch(Throwable th){}  
        }
        
        String hostName         = null;
        
        try {
            System.out.println(" so far so good 2 ");
            // get mclass.
            MOClassImpl mclass          = MObjectImpl.getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject");
            
            // Get the host name to do the cim call.
            hostName        = mclass.getHost().getName();                        
            
            System.out.println("about to call backupData ----------------");
            CECMObjectAssistant.backupData(hostName, cecKey, nameSpace, fileName);
            
            try{
                String[] logArgs = new String[2];
                // The log uses the user-defined name the assistant looks up, not the key.
                logArgs[0] = CECMObjectAssistant.getCecUserDefName(hostName, cecKey, nameSpace);
                logArgs[1] = fileName; 
                HSCLogUtils.logSystemEvent(
                    (short) 2004,
                    "Profile data of CEC " + logArgs[0] + " has been backup to file " + logArgs[1],
                    logArgs,
                    HSCLogUtils.getUserName(mclass));
            }catch(Throwable t_x){}
        } catch (CIMException cimEx) {
        	try{HSCLogUtils.clientLog(cimEx, HSCLogUtils._BackupClassLogInfo);}
            catch (Throwable t_x) {}
            
        	try {
	            String[] logArgs = new String[2];
	            logArgs[0] = CECMObjectAssistant.getCecUserDefName(hostName, cecKey, nameSpace);
	            logArgs[1] = fileName; 
	            HSCLogUtils.logSystemEvent(
	                (short) 2005,
	                "Profile data of CEC " + logArgs[0] + " failed to backup to file " + logArgs[1],
	                logArgs,
	                HSCLogUtils.getUserName(MObjectImpl.getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject")));
        	}catch(Throwable t_x){} 
            
            try {if (workingListener != null) {
                        workingListener.eof(1);
                        workingListener.showDialog(false);
                        }
                }
            catch (Throwable t_x)   {}
            
            cimEx.printStackTrace(); 
            throw cimEx;
        }
        
        try { if (workingListener != null) {
                    workingListener.eof(0);
                    workingListener.showDialog(false);
                    }   
        }
        catch (Throwable t_x) {}
    }

    public static Hashtable getPartitionProfileInfo(String nameSpace, CIMObjectPath cop) throws Throwable {
    	Object ss = null;
    	try {
    		return SysProfileInfo.getPartitionProfileInfo(nameSpace, cop);
    	} catch (Throwable cimEx) {
    		if (IDebug.enabled) {
    		    System.out.println("Error while getting Partitions and profiles.");
    		}
    		throw cimEx;
    	}
    }
    
    /**
     * Restores profile data from a backup file with the given restore type and logs 2006 or 2007;
     * every failure is logged and rethrown after eof(1).
     */
    public static void restoreProfileData(String cecKey, 
                                          String nameSpace, 
                                          String bkpFileName,
                                          Integer     restoreType,
                                          EWorkingListener workingListener) throws Throwable {
        
        try {if (workingListener != null) { 
            		workingListener.showDialog(true);
              
            		Object[] args = { cecKey, bkpFileName };
            		String msgformat = HSCResourceBundleUtil.getMessage("CECBundle", "RESTORE_PROFILE_DATA_MSG", "Restoring profile data {0} \nwith file {1}, \nPlease standby. \nThis is an operation that would take proximately 1.5 minutes");
            		MessageFormat msgtxt = new MessageFormat(msgformat);
            		String msg = msgtxt.format(args);
            		workingListener.appendStdout(msg);
                 }
             }
        catch(Throwable t_x) { }
        
        String hostName         = null;
        
        try {
              
                 // get mclass.
                 MOClassImpl mclass          = MObjectImpl.getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject");
                
                 // Get the host name to do the cim call.
                 hostName        = mclass.getHost().getName();   
                 
                 CECMObjectAssistant.restoreData(hostName, cecKey, bkpFileName, nameSpace, restoreType);
                
                 // Issue audit log message
                 try{
                      String[] logArgs = new String[3];
                           
                      logArgs[0] = bkpFileName;   
                      logArgs[1] = CECMObjectAssistant.getCecUserDefName(hostName, cecKey, nameSpace);
                      
                      // restoreType 3, 2 and 1 select the managed-system priority, backup priority
                      // and full restore texts; any other value leaves the third log argument
                      // null.
                      if (restoreType.intValue() == 3)
                             logArgs[2] = HSCResourceBundleUtil.getMessage("CECBundle", "CEC_PRIORITY_OPTION", "managed system priority");
                      else if (restoreType.intValue() == 2)
                             logArgs[2] = HSCResourceBundleUtil.getMessage("CECBundle", "BACKUP_PRIORITY_OPTION", "backup priority");
                      else if (restoreType.intValue() == 1)
                             logArgs[2] = HSCResourceBundleUtil.getMessage("CECBundle", "FULL_RESTORE_OPTION", "full restore");
                                
                      HSCLogUtils.logSystemEvent(
                             (short) 2006,
                             "Backup file " + logArgs[0] + " has been restored to CEC " + logArgs[1] + " with " + logArgs[2],
                             logArgs,
                             HSCLogUtils.getUserName(mclass));
                      }
                 catch(Throwable t_x){}
          
          }catch(Throwable t) {
        	  	try{HSCLogUtils.clientLog(t, HSCLogUtils._RestoreClassLogInfo);}
                catch (Throwable t_x) {}
        	    
        	  try {
                 String[] logArgs = new String[3];
               
                 logArgs[0] = bkpFileName;
                 logArgs[1] = CECMObjectAssistant.getCecUserDefName(hostName, cecKey, nameSpace);
    
                 // The failure event uses fixed English texts for the same three restore types.
                 if (restoreType.intValue() == 3)
                        logArgs[2] = "CEC PRIORITY OPTION";
                 else if (restoreType.intValue() == 2)
                        logArgs[2] = "BACKUP PRIORITY OPTION";
                 else if (restoreType.intValue() == 1)
                        logArgs[2] = "FULL OPTION";
                        
                 HSCLogUtils.logSystemEvent(
                        (short) 2007,
                        "Backup file " + logArgs[0] + " failed to restore to CEC " + logArgs[1] + " with " + logArgs[2],
                        logArgs,
                        HSCLogUtils.getUserName(MObjectImpl.getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject")));
        	  }catch(Throwable t_x){ }  
               
                try {if (workingListener != null) {
                            workingListener.eof(1);
                            workingListener.showDialog(false);
                            }
                    }
                catch (Throwable t_x) {}
            
                t.printStackTrace(); 
                throw t;
          }
           
           try {if (workingListener != null) {
                       workingListener.eof(0);
                       workingListener.showDialog(false);
                       }
                }
           catch (Throwable t_x) {}
       }    

       /**
        * Initializes the system's profile data and logs 2058 or 2059 with the raw key rather than
        * the user-defined name.
        */
       public static void initProfileData(String cecKey, String nameSpace, EWorkingListener workingListener) throws Throwable {
           
           try {
	              if (workingListener != null) { 
		                 workingListener.showDialog(true);
	                 
		                 Object[] args = { cecKey };
		                 String msgformat = HSCResourceBundleUtil.getMessage("CECBundle", "INITIALIZE_PROFILE_DATA_MSG", "Initializing profile data at CEC {0}, \nPlease standby.");
		                 MessageFormat msgtxt = new MessageFormat(msgformat);
		                 String msg = msgtxt.format(args);
		                 workingListener.appendStdout(msg);
		            }
           } catch(Throwable t_x) {}
           
           MOClassImpl moclassimpl = null;
           
           try {
        	   if(IDebug.enabled){
                   System.out.println(">>>");
               }
                 System.out.println("in initProfileData: so far so good");
                 moclassimpl=MObjectImpl.getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject");
                 // Get the host name to do the cim call.
                 String hostName        = moclassimpl.getHost().getName();   
                 System.out.println("in initProfileData: hostname = "+hostName);
                 
                 CECMObjectAssistant.initializeData(hostName, cecKey, nameSpace);
                
                 // Issue audit log message
                 try{
                      String[] logArgs = new String[1];
                           
                      logArgs[0] = cecKey;   
                      
                      HSCLogUtils.logSystemEvent(
                             (short) 2058,
                             "Profile data has been initialized at CEC " + cecKey,
                             logArgs,
                             HSCLogUtils.getUserName(moclassimpl));
                      }
                 catch(Throwable t_x){}
          
          }catch(Throwable t) {
                try{
                	HSCLogUtils.clientLog(t, HSCLogUtils._RestoreClassLogInfo);
                }
                catch (Throwable t_x) {}
                
                try {
	                 String[] logArgs = new String[1];
	               
	                 logArgs[0] = cecKey;   
	                 
	                 HSCLogUtils.logSystemEvent(
	                        (short) 2059,
	                        "Profile data failed to be initialized at CEC " + cecKey,
	                        logArgs,
	                        HSCLogUtils.getUserName(MObjectImpl.getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject")));
                       }
                 catch(Throwable t_x){}  
                
                try {if (workingListener != null) {
                            workingListener.eof(1);
                            workingListener.showDialog(false);
                            }
                    }
                catch (Throwable t_x) {}
            
                t.printStackTrace(); 
                throw t;
          }
           
           try {if (workingListener != null) {
                       workingListener.eof(0);
                       workingListener.showDialog(false);
                       }
                }
           catch (Throwable t_x) {}
       }
           
    /**
     * Removes backup files of one system. Its id is the path segment after /var/hsc/profiles/ in
     * the first entry, which must exist and contain a further '/'. Each path is normalized, and
     * only a file whose parent is exactly that system's folder is handed to hscdc; others count as
     * failures. For example /var/hsc/profiles/ABC/../XYZ/f normalizes to /var/hsc/profiles/XYZ/f
     * and is rejected when the id is ABC.
     */
    public static void deleteProfileData(String[] fileList) throws Throwable{
    	
        File pfile;
        FileDescriptor fd = new FileDescriptor();
        EExecResult er = null;
        String exeCmd = null;
        
        String command = null;
        
        String noPermSelections = null;
        String removedFiles = "";
        String pmsg = "";
        String errMsg = "Fail to remove profile data file(s):\n";
        
        // Example: /var/hsc/profiles/ABC/bk1 gives ABC.
        String cec_id  = (fileList[0].substring("/var/hsc/profiles/".length(), fileList[0].indexOf('/',"/var/hsc/profiles/".length())));
        String nSpace = (String)CECMObject.ID_NAMESPACE.get(cec_id);
  
        try{
           for (int i=0; i<fileList.length; i++) {
              // Trimmed before use, since the command string ends with a space.
              command = "/opt/hsc/bin/hscdc ";
              if(IDebug.enabled)System.out.println("selections["+i+"] = "+fileList[i]);
              pfile = new File(fileList[i]).toPath().normalize().toFile();
              
              // Only a file of this system's own profile data folder is removed.
              String[] result = String.valueOf(pfile.getParent()).equals("/var/hsc/profiles/" + cec_id)
                  ? execCommand(new String[] { command.trim(), Crypt.encrypt("rm"), "-rf", pfile.getPath() })
                  : new String[] { "1", "", fileList[i] + " is not in the profile data folder /var/hsc/profiles/" + cec_id };
              // Any non-empty stderr marks the file as failed, whatever the exit code.
              pmsg = result[2];
              if (pmsg != null && pmsg.trim().length() != 0 ) {
                if(IDebug.enabled){System.out.println("eexecresult.stderr = "+pmsg);}
                if ( noPermSelections == null) 
                    noPermSelections = fileList[i];
                else
                	noPermSelections = noPermSelections + ", " + fileList[i];
                
                try{
                    HSCLogUtils.clientLog(new Throwable(pmsg), HSCLogUtils._CECClassLogInfo);
                 }catch (Throwable t_x) {}
              } 
              else  
                removedFiles= removedFiles+fileList[i]+" ";
           }// for ()
           
           // Event 2008 lists the removed files, even when that list is empty.
           String hostname = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject").getHost().getName();
           try{
               String[] obj = new String[2]; 
               obj[0] = removedFiles;
               obj[1] = CECMObjectAssistant.getCecUserDefName(hostname, cec_id, nSpace);
               HSCLogUtils.logSystemEvent(
                   (short) 2008, 
                   "Backup file " + obj[0] + " of CEC " + obj[1] + " has been removed", 
                   obj,  
                   HSCLogUtils.getUserName(getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject")));
           }catch(Throwable t) {} 
           
           if(noPermSelections != null){
               try{
	               String[] obj = new String[2]; 
	               obj[0] = noPermSelections;
	               obj[1] = CECMObjectAssistant.getCecUserDefName(hostname, cec_id, nSpace);
	               HSCLogUtils.logSystemEvent(
	                   (short) 2009, 
	                   "Backup file " + obj[0] + " of CEC " + obj[1] + " failed to be removed", 
	                   obj,  
	                   HSCLogUtils.getUserName(getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject")));
             }catch(Throwable t) {}
             // Any failed file ends in HSCException 11A6 with the failed names and the system
             // name, after event 2009.
             throw new com.ibm.hsc.cim.exceptions.HSCException("11A6", new String[]{noPermSelections, CECMObjectAssistant.getCecUserDefName(hostname, cec_id, nSpace)});
           }
        }catch (Throwable t) {
        	try{
        		HSCLogUtils.clientLog(t, HSCLogUtils._CECClassLogInfo);
        	}catch(Throwable t_x){}
        	throw t;
        }
     }  
           
    /**
     * Removes a system and everything below it from the local object model only; nothing is sent
     * to the system. Descendants are collected and the name read before removeMObject, then ODE
     * fires, the object is removed, descendants are deleted and event 2040 logged.
     */
    public static void deleteCECMObject(MOXReference mox) throws Throwable {
    	Object aix = null;
    	Object ignore1 = null;
        MObjectImpl currentNode          = null;
        
        MOClass moclass                  = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
        MOClassImpl moClassImpl          = getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject");
        currentNode         = moClassImpl.getMObjectImpl(mox);
        String lpo_UserDefNam          = currentNode.getName();
        String userName = HSCLogUtils.getUserName(getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject"));
                        
                 //Get the children:: sysProfileGroup and PartitionGroup
                 Hashtable descendants = CECMObject.getDescendants(mox);
                 
                  // Notify all listeners 
                  DefSysEventSupport moClassEventSupport = moClassImpl.getEventSupport();
                  CECMObject._notifyMOEventListeners(
                      moClassEventSupport, 
                      currentNode.getEventSupport(), 
                      mox.getKey(), 
                      "ODE", 
                      null);

                  moClassImpl.removeMObject(mox.getKey());  
                  
                  if (descendants != null ){  
                    Enumeration keysEnum = descendants.keys();
                    while (keysEnum.hasMoreElements()){  
                    String key = (String)keysEnum.nextElement();
                      if(key.equals("SysProfileMObject")){
                        Vector profiles = (Vector) descendants.get(key);
                        SysProfileMObject.DeleteSysProfileMObject(profiles);
                      }   
                      if(key.equals("LPARMObject")){
                        Vector lpars = (Vector) descendants.get(key);
                        LPARMObject.DeleteLPARMObject(lpars);
                      }
                      if(key.equals("ProfileMObject")){
                        Vector profiles = (Vector) descendants.get(key);
                        ProfileMObject.DeleteProfileMObject(profiles);
                      }
                      if(key.equals("SysProfileGroup")){
                        Vector sysgroups = (Vector) descendants.get(key);
                         SysProfileGroup.DeleteSysProfileGroup(sysgroups);
                       }
                      if(key.equals("PartitionGroup")){
                        Vector partgroups = (Vector) descendants.get(key);
                         PartitionGroup.DeletePartitionGroup(partgroups);
                      }
                  }
                 }

                  // Log Audit Record
                  String[] obj = new String[1]; 
                  obj[0] = lpo_UserDefNam;
                  String      logMsg = MessageFormat.format(HSCResourceBundleUtil.getMessage("CECBundle", "DELETE_CEC_SYS_EVENT"),  
                                                              new Object[] { userName, lpo_UserDefNam });
                  HSCLogUtils.logSystemEvent((short) 2040,
                                             logMsg, 
                                             obj, 
                                             userName);


    }// deleteCECMObject
    
 
    /**
     * The name space comes from the path itself.
     */
    public static Hashtable getIoForProfile(String configarea, CIMObjectPath cop) throws Throwable {
    	Object ss = null;
        try { 
        	return CECMObjectAssistant.getIoInfo(configarea, cop, null, cop.getNameSpace());
     	} catch (Throwable cimEx) {
    	    if (IDebug.enabled) {
    		    System.out.println("Error while getting io info.");
    	    }
    	   throw cimEx;
    	
        }
    }

    /**
     * Reads SNI resources through the legacy client for cec_id trimmed at '~'.
     */
    public static Vector getSMAForProfile(String configarea, String cec_id) throws HSCException {
    	
    	HSCCECClient hscClient = getLegacyCECClient(cec_id);
    	return hscClient.getSNIResources();
    }
     
    public static void partitionDataRecover(String chassis_id, String nspace, String filename, Integer  pwdType) throws Throwable {
    	System.out.println("CECMObject partitionDataRecover ----");
        System.out.println("cecName = "+chassis_id);
        System.out.println("nameSpace = "+nspace);
        System.out.println("backupFileName = "+filename);
        System.out.println("restoreType = "+pwdType);
 	   	Object ss = null;
    	 try { 
    		 System.out.println("in CECMObject.partitionDataRecover ------------");
    		 // The assistant takes host, id, file name, name space and restore type in that order.
    		 CECMObjectAssistant.partitionDataRecover(getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject").getHost().getName(), chassis_id, filename, nspace, pwdType);
        } catch (Throwable cimEx) {
    	    if (IDebug.enabled) {
    		    System.out.println("Error while  executing partitionDataRecover");
    		    cimEx.printStackTrace(System.out);
    	    }
    	   throw cimEx;
        }
    }
    
    /**
     * null counts as not existing.
     */
    public static Boolean fileExists(File f) throws Throwable{
        if (f==null)
            return new Boolean(false);
  
        return new Boolean(f.exists());
    }

    /**
     * Returns one three-element Vector per directory entry: name, absolute path, last-modified
     * time as a Long; null when f is null, not a directory or empty. A folder holding a and b
     * gives two Vectors.
     */
    public static Vector[] listFiles(File f) throws Throwable{
       
        if(f==null)
          return null;
        
        File[] flist = f.listFiles();
        if(flist == null || flist.length == 0)
         return null;
        
        Vector[] ret = new Vector[flist.length];
        
        for(int i =0;i<flist.length;i++){
            ret[i]=new Vector(); 
            // setSize(3) creates the slots so setElementAt can fill them by index.
            ret[i].setSize(3);
            ret[i].setElementAt(flist[i].getName(), 0);
            ret[i].setElementAt(flist[i].getAbsolutePath(), 1);
            ret[i].setElementAt(new Long(flist[i].lastModified()), 2);
        }
        
        return ret;

    }
    
    /**
     * Any failure becomes an HSCException wrapping the cause.
     */
    public static String getHostName() throws HSCException{
        String hostName = null;
        try {
            MOClass mclass = getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");
            hostName       = mclass.getHost().getName();  
        }
        catch (Throwable t) {
            throw new HSCException(t);
        }

        return hostName;
    }
     
    // Returns the part of the CEC id before the first '~', or the whole id if there is none.
    private static String getCecIntName(String cecId) {
       if (IDebug.enabled)
           System.out.println(" CECID is "+cecId);
       
       int idx;
       // ABC~1 gives ABC and ABC stays ABC; cecId must be non-null.
       if ((idx = cecId.indexOf("~")) >= 0) return cecId.substring(0, idx);
       else return cecId;
       
   }
    
    /**
     * The key goes to the factory unchanged; callers trim it first where needed.
     */
    private static PIHSCCECClient getCECClient(String cecKey) throws HSCException, PIHscClientException {
        String hostName = getHostName();
        return PIHSCClientObjectFactory.getInstance(hostName, null).createCECClient(cecKey, true);
    }

    /**
     * hardwareId names the partition; cecKey is trimmed at '~'.
     */
    private static PIHSCLPARClient getLPARClient(String hardwareId, String cecKey) throws HSCException, PIHscClientException {
        String hostName = getHostName();
        String cecName = getCecIntName(cecKey);
        return PIHSCClientObjectFactory.getInstance(hostName, null).createLPARClient(cecName, hardwareId, true);
    }

    private static HSCCECClient getLegacyCECClient(String cecKey) throws HSCException {
    	String hostName = getHostName();
        String cecName = getCecIntName(cecKey);
        return HSCClientObjectFactory.getInstance(hostName, null).createCECClient(cecName, true);
    }

     public static Hashtable getCpuRecoverInfo(String cecPath) throws HSCException {
         
         HSCCECClient hscClient = getLegacyCECClient(cecPath);
         
         return hscClient.getRecoverProcessorData();
         
     }

     /**
      * Turns the client's list of per-partition tables into one Vector per field, so index i of
      * every Vector belongs to the same partition; two partitions give six Vectors of two entries
      * each. requestedMrmoey is read and written exactly as spelled in the client data.
      */
     public static Hashtable getMemRecoverInfo(String cecPath) throws HSCException {
         
         HSCCECClient hscClient = getLegacyCECClient(cecPath);
         
         Vector maxv = new Vector();
         Vector minv = new Vector();
         Vector reqv = new Vector();
         Vector alloc = new Vector();
         Vector nameUsr = new Vector();
         Vector nameInt = new Vector();
         
         Vector mvec = hscClient.getRecoverMemoryData();
         
         for ( int i = 0; i < mvec.size(); i++) {
         
            Hashtable mhash = (Hashtable)mvec.elementAt(i);
            maxv.addElement(mhash.get("maxMemory"));
            minv.addElement(mhash.get("minMemory"));
            reqv.addElement(mhash.get("requestedMrmoey"));
            alloc.addElement(mhash.get("allocatedMemory"));
            nameUsr.addElement(mhash.get("partitionNameUser"));
            nameInt.addElement(mhash.get("partitionNameInt"));
         
         }
         
         Hashtable retHash = new Hashtable();
         retHash.put("maxMemory", maxv);
         retHash.put("minMemory", minv);
         retHash.put("requestedMrmoey", reqv);
         retHash.put("allocatedMemory", alloc);
         retHash.put("partitionNameUser", nameUsr);
         retHash.put("partitionNameInt", nameInt);
         
         return retHash;
         
     }

     /**
      * Same column transposition as getMemRecoverInfo, for IO slots.
      */
     public static Hashtable getSlotRecoverInfo(String cecPath) throws HSCException {
         
         HSCCECClient hscClient = getLegacyCECClient(cecPath);
         
         Vector devv = new Vector();
         Vector slot = new Vector();
         Vector classCode = new Vector();
         Vector state = new Vector();
         Vector nameUser = new Vector();
         Vector nameInt = new Vector();
         
         Vector mvec = hscClient.getRecoverIOData();
         
         for ( int i = 0; i < mvec.size(); i++) {
         
            Hashtable mhash = (Hashtable)mvec.elementAt(i);
            devv.addElement(mhash.get("IODrawerDeviceID"));
            slot.addElement(mhash.get("SlotID"));
            classCode.addElement(mhash.get("ClassCodeInfo"));
            state.addElement(mhash.get("State"));
            nameUser.addElement(mhash.get("partitionNameUser"));
            nameInt.addElement(mhash.get("partitionNameInt"));
         
         }
         
         Hashtable retHash = new Hashtable();
         retHash.put("IODrawerDeviceID", devv);
         retHash.put("SlotID", slot);
         retHash.put("ClassCodeInfo", classCode);
         retHash.put("State", state);
         retHash.put("partitionNameUser", nameUser);
         retHash.put("partitionNameInt", nameInt);
         
         return retHash;
         
     }

     /**
      * Always returns 0; a failure surfaces only as HSCException.
      */
     public static int recoverCpu(String cecPath, Vector recover) throws HSCException {
         
         HSCCECClient hscClient = getLegacyCECClient(cecPath);
         
         if (IDebug.enabled)
        	 System.out.println("called recoverCpu");
         hscClient.recoverCPUResources(recover);
    	 
         return 0;
     }

     public static int recoverSlot(String cecPath, Vector loc, Vector recover) throws HSCException {
         
         HSCCECClient hscClient = getLegacyCECClient(cecPath);
         
         if (IDebug.enabled)
        	 System.out.println("called recoverSlot");
         hscClient.recoverIOResources(loc, recover);
         return 0;
     }

     
     public static int recoverMem(String cecPath, Vector recover) throws HSCException {
         
         HSCCECClient hscClient = getLegacyCECClient(cecPath);
         
         if (IDebug.enabled)
        	 System.out.println("called recoverMem");
         hscClient.recoverMemResources(recover);
         return 0;
     }  

    /**
     * Builds a table from adapter DeviceID to a Vector of the adapter's NumOfWindowsSupported
     * followed by its usage entries, where the usage table is keyed by the DeviceID text before
     * its first '/'. Adapters without a slash or without usage are left out. Example: DeviceID
     * dev/p0/ with usage dev mapped to [p0] and 4 windows gives dev/p0/ mapped to [4, p0].
     */
    private static Hashtable _getSNIAdapterInfo(String cecPath) throws Throwable {
        Hashtable mapping = new Hashtable();
        
        // get the vector of sni resource hashtables
        HSCCECClient hscClient = getLegacyCECClient(cecPath);
        Vector sniAdapters = hscClient.getSNIResources();
        Hashtable sniUsage = hscClient.getSNIResourceUsage();
        
        String devName = null;
        
        // construct a hashtable of the form: key="DeviceID" , value="NumOfWindowsSupported, <port numbers>
        if (sniAdapters!=null && sniAdapters.size()>0){
	        Enumeration adapterEnum = sniAdapters.elements();
	        while(adapterEnum.hasMoreElements()) {
	            // get the hashtable 
	            Hashtable htable = (Hashtable)adapterEnum.nextElement();
	            
	            // get the DeviceID which will be used as a key in the returned hashtable
	            devName = (String)htable.get("DeviceID");
	            Vector portNums = null;
	            
	            // skip if it has no name
	            if (devName!=null) {
	                
	                // get the device name from the DeviceID key.  Device name is in format udid[usertype]/[port]/? (Strip [port]/?)
	                int lastSlashIndex = devName.indexOf('/');
	                // The Vector taken from sniUsage is modified in place by the insert.
	                if (lastSlashIndex >=0) {
	                    
	                    // get the port numbers from the hashtable key= "udid" (value= [port]/port2/.../)
	                    portNums = (Vector)sniUsage.get(devName.substring(0,lastSlashIndex));
	                    
	                    // insert the NumOfWindowsSupported to the portNum vector
	                    if (portNums!=null)
                                portNums.insertElementAt(htable.get("NumOfWindowsSupported"),0);
	                    
	                }
	                
	                // now put it in the returned hashtable
	                if (portNums!=null)
	                    mapping.put(devName, portNums);

	            }
	        }
        }   
        return mapping;
    }
     
     
    public static Hashtable getCecLpars(MOXContainerObj mox) throws PIHscClientException, Throwable {
        return CecUtils.getCecLparNames(mox);
    }
    
    /**
     * Returns a map from cluster name to the data beans of its partitions, each read with the
     * seven attributes listed below. The factory is created with objectPath as its host argument.
     * Returns null when no client or no cluster table comes back.
     */
    public static HashMap getCECClusterInfo(String objectPath, String nameSpace, String nodeName) throws  PIHscClientException {
               
   		if (IDebug.enabled())
   		    System.err.println(DB_STRING + "<- getCECClusterInfo()");
           
           String[] reqNVPs = new String[]{"lpar_id","lpar_name","state","curr_proc_mode","curr_procs","curr_proc_units","curr_mem"};

           HashMap clusterToLPARDataBeans = null;
           HashMap hash = null;
           String[] keys = null;
           String[] names = null;
           PILPARDataBean[] lparDataBeans = null;
           PILPARDataBean lpar = null;
           try {
        	   PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance(objectPath, nameSpace);
        	   PIHSCCECClient cecClient = factory.createCECClient(nodeName, true);
               if (cecClient != null) {
                   hash = cecClient.getLparsInClusters(null);
               }
            
               if (hash != null) {
                    clusterToLPARDataBeans = new HashMap(10);
                    keys = (String[]) hash.keySet().toArray(new String[]{});
                    for (String key : keys) {
                         names = (String[]) hash.get(key);
                         lparDataBeans = null;
                         if (names != null) {
                              // The array matches the name list by index; a slot stays null where
                              // the client returns no bean.
                              lparDataBeans = new PILPARDataBean[names.length];
                              for (int i = 0; i < names.length; i++) {
                            	  
                                   PIHSCLPARClient lparClient = factory.createLPARClient(nodeName, names[i], true);
                                   lpar = lparClient.getLPARDataBean(reqNVPs);
                                   if (lpar != null)
                                       lparDataBeans[i] = lpar;
                              }
                         }
                         
                         // Clusters with no names are left out.
                         if (lparDataBeans != null && lparDataBeans.length > 0)
                        	 clusterToLPARDataBeans.put(key, lparDataBeans);
                         
                    } // for
               } 
           } catch (PIHscClientException cimEx) {
        	   if (IDebug.enabled())
              {
        	       System.err.println( DB_STRING + "getCecClusterInfo() ***** Error ****");
            	   cimEx.printStackTrace();
              }
              // A client error goes to the server log once, guarded by its already-logged flag,
              // and is rethrown; other Exceptions are wrapped with code 251D.
              if (!cimEx.alreadyLogged()) {
            	   HSCLogUtils.serverLog(cimEx, HSCLogUtils._CECClassLogInfo);
                  cimEx.setAlreadyLogged(true);
              }
              throw cimEx;
           }
           catch (Exception e) 
           {
        	   if (IDebug.enabled())
              {
    		       System.err.println( DB_STRING + "getCECClusterInfo() **** Error ****" );
    			   e.printStackTrace();
              }
        	   throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D", null, e);

           }
           
           if (IDebug.enabled())
               System.err.println(DB_STRING + "->getCECClusterInfo()");
           
           return clusterToLPARDataBeans;
    
    }
    
	/**
	 * Returns the name space recorded in ID_NAMESPACE for the key, or root/ibmhscS1_0 when none is
	 * recorded.
	 */
	public static String getCECNameSpace(String keyNamePair){  
		 
		String nSpace = "root/ibmhscS1_0";
		  
		if (ID_NAMESPACE != null) {
	    	  String tmpnSpace = (String)ID_NAMESPACE.get(keyNamePair);  	
	    	  if (tmpnSpace != null) {
	    		  nSpace = tmpnSpace;
	    	  }	    	  
	      }
	      else {     
	    	  if ( IDebug.enabled ){
	    		  IDebug.println("@@@@@@@ERROR: CECMObject->getCECNameSpace(), the nameSpace is null!");
	    	  }   
	      }
		
		return nSpace;
	}
    

    public static boolean supportSubType() throws Throwable{
        
          return false;
      }
    
	/**
	 * Snapshot of all keys in ID_NAMESPACE in enumeration order.
	 */
	private static StringVector _getKeyIDList() {
	    StringVector returnVector = new StringVector();
	    Enumeration keyEnum = ID_NAMESPACE.keys();
	    
	    while (keyEnum.hasMoreElements()) {
	        returnVector.add((String)keyEnum.nextElement());
	    }
	    
	    return returnVector;
	    
	}    

    public static UnsignedInt16[] queryOptimalInteractiveRange( MOXContainerObj moxc, UnsignedInt32 minMemory )
    throws PIHscClientException, HSCException {
        
        PIHSCCECClient cecClient = getCECClient(_getCecName(moxc.getKey()));
        return cecClient.queryOptimalInteractiveRange(minMemory);
        
    }
    
    /**
     * Maps entityType to the client's type code: 1 or 0x41 give 1, 0x04 gives 2, any other value
     * 3, and null keeps 1.
     */
    public static UnsignedInt32 queryRequiredMinMemoryForMax( MOXContainerObj mox, UnsignedInt8 entityType, UnsignedInt32 lMB_Resource_Per_Old )
    throws PIHscClientException, HSCException {

    	System.out.println("mox.getKey = "+mox.getKey());
        PIHSCCECClient cecClient = getCECClient(_getCecName(mox.getKey()));
        System.out.println("type = "+entityType);
        UnsignedInt8 type = new UnsignedInt8((short)1);
        
        if (entityType != null) {
	        if (entityType.intValue() == 1 || entityType.intValue() == 0x41) {
	            type = new UnsignedInt8((short)1);
	        } else if (entityType.intValue() == 0x04) {
	            type = new UnsignedInt8((short)2);
	        } else {
	        	type = new UnsignedInt8((short)3);
	        }
        }
        
        return cecClient.queryRequiredMinMemoryForMax(type, lMB_Resource_Per_Old);
    }
    
	public String getNameSpace_PROP() {
		return _nameSpace;
	}

    public int getNumLPARSlots_PROP() {
        return _numLPARSlots;
    }

    public void setNumLPARSlots_PROP(int i) {
        _numLPARSlots = i;
    }
    
    // Returns the part of the key before the first '~'; null for a null or empty key.
    private static String _getCecName(String key) {
        System.out.println("key = "+key);
        
        if ((key != null) && (key.length() > 0)) {
            // A non-empty key without '~' gives indexOf -1 and substring throws
            // StringIndexOutOfBoundsException, so callers must pass keys containing '~', unlike
            // getCecIntName.
            return key.substring(0, key.indexOf('~'));
        }
        
        return null;
        }
      
   /**
    * Reads FoD order information and reports to the listener in the finally block: a null result,
    * including after an exception, gives eof(1) with the dialog left open; a result gives eof(0)
    * and hides it. workingListener and type must be non-null, since the debug text calls
    * type.intValue() before debug checks IDebug.enabled.
    */
   public static PIFoDCodeInfoDataBean getFoDOrderInfo(MOXContainerObj fodCod_pMOX, Integer type, EWorkingListener workingListener) throws PIHscClientException{
	    PIFoDCodeInfoDataBean retData = null;
	    
		try {    
	        debug("entering getFodOrderInfo()");
			String key = fodCod_pMOX.getKey();
			String cecId = getCecIntName(key);
	        String hostName  = fodCod_pMOX.getHost().getName();
	        String cimNameSpace = (String)fodCod_pMOX.getPropertyValue("nameSpace_Prop");
	
	        debug("cecId="+cecId+",key="+key+",type="+type+",hostName="+hostName+",nameSpace="+cimNameSpace+ ",type="+type.intValue());
	        PIHSCFoDClient fodClient = getFoDClient(hostName, cecId, cimNameSpace);
	
			retData =  fodClient.GetFoDOrderInfo(type);
			debug("PIFoDCodeInfoDataBean values are="+retData);
			
			return retData;
		}
		finally{
			
			if (retData == null)
				endListener(-1,workingListener);
			else
				endListener(1,workingListener);
		}
	}
   
   /**
    * i above zero means success: eof(0) and the dialog hidden; otherwise only eof(1). The listener
    * must be non-null.
    */
   private static void endListener(int i, EWorkingListener workingListener){
	   
		if (i > 0){
			workingListener.eof(0);
			workingListener.showDialog(false);
		}
		else{
			workingListener.eof(1);
		}
		
   }
   
   /**
    * Same listener handling as getFoDOrderInfo, for sending an FoD key.
    */
   public static PIFoDKeyDataBean setFoDKey(MOXContainerObj fod_pMOX, String fodKey, EWorkingListener workingListener) throws PIHscClientException{
       PIFoDKeyDataBean retFoDKeyDataBean = null; 

       try
       {    
           debug("entering setFoDKey()");
           String key = fod_pMOX.getKey();
           String cecId = getCecIntName(key);
           String hostName  = fod_pMOX.getHost().getName();
           String cimNameSpace = (String)fod_pMOX.getPropertyValue("nameSpace_Prop");
           
           debug("cecId="+cecId+",key="+key+",fodKey="+fodKey+",hostName="+hostName+",nameSpace="+cimNameSpace);
           PIHSCFoDClient fodClient = getFoDClient(hostName, cecId, cimNameSpace);
           
       
           retFoDKeyDataBean = fodClient.setFoDKey(fodKey);
           debug("PIFoDKeyDataBean values are="+retFoDKeyDataBean);
           
       }
       finally
       {
                                   
                   if (retFoDKeyDataBean == null)
                       endListener(-1,workingListener);
                   else
                       endListener(1,workingListener);
       }
       
       return retFoDKeyDataBean;
   }  
   
   /**
    * No listener here; client errors pass straight to the caller.
    */
   public static PIFoDDataBean getFoDCapabilities(MOXContainerObj fod_pMOX) throws PIHscClientException{
       
	   PIFoDDataBean retDataBean = null; 
	   debug("entering getFoDCapabilities()");
       String key = fod_pMOX.getKey();
       String cecId = getCecIntName(key);
       String hostName  = fod_pMOX.getHost().getName();
       String cimNameSpace = (String)fod_pMOX.getPropertyValue("nameSpace_Prop");
           
       PIHSCFoDClient fodClient = getFoDClient(hostName, cecId, cimNameSpace);
           
       
       retDataBean = fodClient.getFoDCapabilities();
       debug("PIFoDDataBean values are="+retDataBean);
      
       return retDataBean;
   } 
   
   public static void setFoDRecovery(MOXContainerObj fod_pMOX) throws PIHscClientException{
       
       
	   debug("entering setFoDRecovery()");
       String key = fod_pMOX.getKey();
       String cecId = getCecIntName(key);
       String hostName  = fod_pMOX.getHost().getName();
       String cimNameSpace = (String)fod_pMOX.getPropertyValue("nameSpace_Prop");
       
       int msgVal = -1;
       PIHSCFoDClient fodClient = getFoDClient(hostName, cecId, cimNameSpace);
           
       
       fodClient.setFoDRecovery(-86);
       
   }
   
    private static void debug (String s)
    {
        if (IDebug.enabled)
        {
            System.err.println("| FoD.MObj." + s);                
        }
    }
    private static void debug (String s, Throwable t)
    {
        if (IDebug.enabled)
        {
            System.err.println("| FoD.MObj.Exception" + s);                
            t.printStackTrace();
        }
    }
   /**
    * A factory is looked up per call for the given host and name space.
    */
   private static PIHSCFoDClient getFoDClient(String hostName,String cecId, String cimNameSpace) throws PIHscClientException {
       debug("entering getFoDClient()");
       PIHSCFoDClient fodClient = PIHSCClientObjectFactory.getInstance(hostName, cimNameSpace).createFoDClient(cecId, true);
       debug("fodClient="+fodClient);
       return fodClient;
   }
   
   /**
    * The key is trimmed at '~' and the name space comes from the container.
    */
   public static PICodKeyDataBean setCoDKey(MOXContainerObj cod_pMOX, String codKey, EWorkingListener workingListener) throws PIHscClientException {

       String key = cod_pMOX.getKey();
       String cecId = getCecIntName(key);
       String hostName  = cod_pMOX.getHost().getName();
       String cimNameSpace = (String)cod_pMOX.getPropertyValue("nameSpace_Prop");
       

       if ( IDebug.enabled){
           System.err.println(" CEC Id "+cecId);
           System.err.println(" hostName "+hostName);
           System.err.println(" name Space "+cimNameSpace);
           System.err.println(" CoD Key "+codKey);
       }
       return CECMObjectAssistant.setCoDKey(hostName, cecId, cimNameSpace, codKey);
   }
   
   /**
    * The instance variants pass the full key with the ID_NAMESPACE name space; the static variants
    * pass the full key with the container's nameSpace_Prop.
    */
   public PICodProcInfoDataBean getCoDProcBean() throws HSCException, PIHscClientException, Throwable {

       String hostName  = getHost().getName();    
       String keyNamePair = getKey(); 
       return CECMObjectAssistant.getCoDProcDataBean(hostName, keyNamePair, getCECNameSpace(keyNamePair));
   	}
   
   public static PICodProcInfoDataBean getCoDProcBean(MOXContainerObj moxc, String[] attributes) throws HSCException, PIHscClientException, Throwable {
       	
       String hostName  = moxc.getHost().getName();
       String cimNameSpace = (String)moxc.getPropertyValue("nameSpace_Prop");
       return CECMObjectAssistant.getCoDProcDataBean(hostName, moxc.getKey(), cimNameSpace, attributes);
       	
   }
   
   public PICodProcInfoDataBean getCoDProcBean(String [] attributes) throws HSCException, PIHscClientException, Throwable {
       	
 	   String hostName  = getHost().getName();    
 	   String keyNamePair = getKey(); 
       return CECMObjectAssistant.getCoDProcDataBean(hostName, keyNamePair, getCECNameSpace(keyNamePair), attributes);
   	}

   
   public PICodMemInfoDataBean getCoDMemBean() throws HSCException, PIHscClientException, Throwable {

       String hostName  = getHost().getName();    
       String keyNamePair = getKey(); 
       return CECMObjectAssistant.getCoDMemBean(hostName, keyNamePair, getCECNameSpace(keyNamePair));
   	}
   
   
   public static PICodMemInfoDataBean getCoDMemBean(MOXContainerObj moxc, String[] attributes) throws HSCException, PIHscClientException, Throwable {
    	
       String hostName  = moxc.getHost().getName();
       String cimNameSpace = (String)moxc.getPropertyValue("nameSpace_Prop");
       return CECMObjectAssistant.getCoDMemBean(hostName, moxc.getKey(), cimNameSpace, attributes);    	
        }
   
   public PICodMemInfoDataBean getCoDMemBean( String[] attributes) throws HSCException, PIHscClientException, Throwable {

       String hostName  = getHost().getName();    
       String keyNamePair = getKey(); 
       return CECMObjectAssistant.getCoDMemBean(hostName, keyNamePair, getCECNameSpace(keyNamePair), attributes);
   	}

   
   /**
    * Billing and order beans use the key trimmed at '~', unlike the processor and memory beans.
    */
   public static PIOnoffCodBillingInfoDataBean  getCoDBillingBean(MOXContainerObj moxc, Boolean writeToErrorLog)
   throws HSCException, PIHscClientException, Throwable {
	   String cecId = getCecIntName(moxc.getKey());
       String hostName  = moxc.getHost().getName();
       String cimNameSpace = (String)moxc.getPropertyValue("nameSpace_Prop");
       return CECMObjectAssistant.getCoDBillingBean(hostName, cecId, cimNameSpace, writeToErrorLog);
   }
   
   public static PICodOrderInfoDataBean  getCoDOrderBean(MOXContainerObj moxc, Integer timeOut, Integer codMode)
   throws HSCException, PIHscClientException, Throwable {
	   String cecId = getCecIntName(moxc.getKey());
       String hostName  = moxc.getHost().getName();
       String cimNameSpace = (String)moxc.getPropertyValue("nameSpace_Prop");
       return CECMObjectAssistant.getCoDOrderBean(hostName, cecId, cimNameSpace, timeOut, codMode);
   }
   
   public static PISharedProcPoolUtilizationDataBean getSharedProcPoolUtilizationDataBean(MOXContainerObj moxc) 
   throws HSCException, PIHscClientException, Throwable{
   	   String hostName  = moxc.getHost().getName();
       String cimNameSpace = (String)moxc.getPropertyValue("nameSpace_Prop");
       return CECMObjectAssistant.getSharedProcPoolUtilizationDataBean(hostName, moxc.getKey(), cimNameSpace);

   }
   
   
   /**
    * Without a sequence number (null or -1) the current SRC is returned as a one-element Vector;
    * otherwise number entries from that sequence are requested, 0 when number is null. Any
    * Exception becomes one with a fixed message, and no client gives an empty Vector.
    */
   public static Vector getSRCEntry(MOXContainerObj moxc,Long  sequence, Integer number) throws Throwable {
	   Object ss = null;
	   Object ss2 = null;
       PIHSCCECClient cecClient;
       Vector srcInfo = new Vector();
        
       try {
          int next = 0;
          long sequence_num = -1;
          PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance(getHostName(), null);
          cecClient = factory.createCECClient(_getCecName(moxc.getKey()),false);
          
          if (cecClient != null) {
        	  
              if (sequence != null)
                  sequence_num = sequence.longValue();
              
              if (number != null) {
            	  next = number.intValue();
              }
              if (sequence_num == -1) {
            	  srcInfo.add(cecClient.getCurrentSRCInfo());
              } else {
            	  srcInfo = cecClient.getMultipleSRCInfo(sequence_num, next);
              }
          }
       } catch (Exception e) {
           throw new Exception("Error getting CEC SRC.");
       }

       return srcInfo;
   }
   
   
    /**
     * Writes one line per non-null title, title and key separated by two spaces; infoData holds
     * the title array at index 0 and the key array at index 1, and the key array must be at least
     * as long.
     */
    public static void saveOrderInfoToTmpFile(String fileName, Vector infoData) throws Throwable{
        Object aix = null;
        if (IDebug.enabled)
        {
            System.err.println("Saving to file: "+fileName);
        }
        try
        {
            
            PrintWriter fos = new PrintWriter(new FileOutputStream(fileName));
            
            String[] title = (String[])infoData.elementAt(0);
            String[] key = (String[])infoData.elementAt(1);
            
            for(int i=0; i<title.length; i++)
            {
                if (title[i] != null)
                {
                    fos.println(title[i] + "  " + key[i]);
                }
            }
            
            fos.flush();
            fos.close();
            
        }
        
        catch (Throwable t)
        {
            if (IDebug.enabled)
            {
                System.err.println("Unable to save order information");
                t.printStackTrace();
            }
            throw t;
        }
        
    }
    
    
    /**
     * Runs savetofloppy with the temporary file and A:/; a non-zero exit code throws with the
     * command's stderr, and every failure reaches the caller as an Exception carrying only the
     * message.
     */
    public static void writeOrderInfoToDiskette(String tmpFile) throws Throwable {
        String[] command = { "/opt/hsc/bin/savetofloppy", tmpFile, "A:/" };
        String[] eExecResult;
        
        try{
            
            eExecResult = execCommand(command);
            
            if (IDebug.enabled)
            {
                System.err.println(" RC     is " + eExecResult[0]);
                System.err.println(" STDOUT is " + eExecResult[1]);
                System.err.println(" STDERR is " + eExecResult[2]);
            }
            
            // The exit code comes back as text from execCommand and is parsed here.
            if (Integer.parseInt(eExecResult[0]) != 0) {
                throw new Throwable(eExecResult[2]);
            }
            
        }
        catch (Throwable t){
            throw new Exception(t.getMessage());
        }
    }
    
    public static void removeOrderInfoTmpFile(String fileName)
    throws Throwable
    {
        
        if (IDebug.enabled)
        {
            System.err.println("Saving to file: "+fileName);
        }
        Object aix = null;
        File outputFile = new File(fileName);
        if (outputFile != null)
        {
            // The result of delete is ignored, so a missing file is not reported.
            outputFile.delete();
        }
        
    }
    
    /**
     * Runs saveToRemoteFile with host, temporary file, remote name, user and password as command
     * arguments; debug output shows all but the password. A non-zero exit code fails as in
     * writeOrderInfoToDiskette.
     */
    public static void writeOrderInfoToRemoteSite(String ipAddrOrHostName, String tmpFile, String fileName, String userName, String password) throws Throwable
    {
        if (IDebug.enabled)
        {
            System.err.println("MKS: Write Order Info to Remote Site");
        }

        try
        {
            String[] command = { "/opt/hsc/bin/saveToRemoteFile", ipAddrOrHostName, tmpFile, fileName, userName, password };
            if (IDebug.enabled)
            {
                System.err.println("Remote Site " + ipAddrOrHostName);
                System.err.println("Tmp File    " + tmpFile);
                System.err.println("Remote File " + fileName);
                System.err.println("User Id     " + userName);
            }
            
            String[] eExecResult = execCommand(command);
            
            if (IDebug.enabled)
            {
                System.err.println(" STDOUT is " + eExecResult[1]);
                System.err.println(" STDERR is " + eExecResult[2]);
            }
            
            if (Integer.parseInt(eExecResult[0]) != 0)
            {
                throw new Throwable(eExecResult[2]);
            }
        }
        
        catch (Throwable t)
        {
            throw new Exception(t.getMessage());
        }
        
    }

    // Runs the program with the given arguments; returns { rc, stdout, stderr }.
    private static String[] execCommand(String[] cmdArray) throws Exception {
        // ProcessBuilder starts the program directly, with no shell to interpret the arguments.
        final Process process = new ProcessBuilder(cmdArray).start();
        // Closing stdin at once gives the child no input.
        process.getOutputStream().close();
        final ByteArrayOutputStream errBuf = new ByteArrayOutputStream();
        // stderr is drained on its own thread while this thread drains stdout, so neither pipe can
        // fill and stall the child.
        Thread errReader = new Thread() {
            public void run() {
                try {
                    copyStream(process.getErrorStream(), errBuf);
                } catch (IOException e) {
                }
            }
        };
        errReader.start();
        ByteArrayOutputStream outBuf = new ByteArrayOutputStream();
        copyStream(process.getInputStream(), outBuf);
        int rc = process.waitFor();
        // join after waitFor makes sure the stderr buffer is complete before it is read.
        errReader.join();
        // Bytes are decoded with the platform default charset.
        return new String[] { String.valueOf(rc), outBuf.toString(), errBuf.toString() };
    }

    /**
     * Copies in 4096-byte chunks until end of stream, then closes the input but not the output.
     */
    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
    }
 
  /**
   * Runs a discovery for the given start host and match string, registering its client under key
   * so interruptDiscovery can reach it while it runs; a second call with the same key replaces the
   * registration.
   */
  public static Vector discoverCec(String key, String startHostId, String matchString)throws Throwable{
	  Vector ret = null;
	  		
	  if (IDebug.enabled)
	     System.err.println("Entering CECMObject::discoverCec...");
	  
     CecDiscoveryClient discoveror = new CecDiscoveryClient();
     
     // kept so that interruptDiscovery can stop it
     m_discoveryMap.put(key, discoveror);
     
     try {
        ret = discoveror.discoverCecs(startHostId,matchString);
        if (IDebug.enabled)	
           System.err.println("Returning Vector: " + ret);
        } catch (Throwable e) {
           throw e;
        }
        
        finally {
        	// Removal in finally clears the entry whether discovery returns or throws.
        	m_discoveryMap.remove(key);	
        }
        
     if (IDebug.enabled)
	    System.err.println("Exiting CECMObject::discoverCec...");
     
     return(ret);
  }

  /**
   * Each call uses a fresh discovery client.
   */
  public static Vector addCecs(Vector sysses)throws Exception{

     System.out.println("Entering addCecs");

     CecDiscoveryClient discoveror = new CecDiscoveryClient();

     return(discoveror.addCecs(sysses));
  }  
    
    /**
    * ManageOnOffProcs(Integer numProcs, Integer days)
    * @param MOXContainerObj
    * @param Integer
    * @param Integer
    * @return void
    */
    public static void ManageOnOffProcs(MOXContainerObj moxc, Integer numProcs, Integer days) throws HSCException, PIHscClientException, Throwable {
    
        // The key is trimmed at '~' and the name space comes from the container.
        String cecKey = getCecIntName(moxc.getKey());
        String hostName  = moxc.getHost().getName();
        String cimNameSpace = (String)moxc.getPropertyValue("nameSpace_Prop");
        
        if (IDebug.enabled)
            System.err.println(" Num Procs "+numProcs+", Days "+days);

        CECMObjectAssistant.ManageOnOffProcs(hostName, cecKey, cimNameSpace, numProcs, days);
    
    }

	public static void ManageOnOffMemory(MOXContainerObj moxc, Integer memory, Integer days) throws HSCException, PIHscClientException, Throwable {
    
	    String cecKey = getCecIntName(moxc.getKey());
	    String hostName  = moxc.getHost().getName();
	    String cimNameSpace = (String)moxc.getPropertyValue("nameSpace_Prop");
	    
	    if (IDebug.enabled)
	        System.err.println(" Memory "+memory+", Days "+days);
	
	    CECMObjectAssistant.ManageOnOffMemory(hostName, cecKey, cimNameSpace, memory, days);

	} 

	public static void disableTrialResources(MOXContainerObj moxc, Integer resource) throws HSCException, PIHscClientException, Throwable {
	    
	    String cecKey = getCecIntName(moxc.getKey());
	    String hostName  = moxc.getHost().getName();
	    String cimNameSpace = (String)moxc.getPropertyValue("nameSpace_Prop");
	
	    if (IDebug.enabled)
	        System.err.println(" RESOURCE is "+resource);
	
	    CECMObjectAssistant.disableTrialResources(hostName, cecKey, cimNameSpace, resource);
	
	}

	public static Hashtable getMoveToParNames(String cecName, String id, String filename) throws HSCException, PIHscClientException, Throwable {

		
		// The cast requires the factory to return the CIM implementation of the client.
		PIHSCCECCIMClient cecClient = (PIHSCCECCIMClient)getCECClient(cecName);
		
		return cecClient.getMoveToParNames(id, filename);
	}
	
   
	public static Vector getCoDHistoryLog(MOXContainerObj cecMox) throws HSCException, PIHscClientException, Throwable {
		
	    String hostName  = cecMox.getHost().getName();	    
	    String nameSpace = (String)cecMox.getPropertyValue("nameSpace_Prop");
	    
	    // Full key, unlike the trimmed keys of the on/off methods.
	    return CECMObjectAssistant.getCoDHistoryLog(hostName, cecMox.getKey(), nameSpace);
	    
	}

	public static HashMap getSystemIOPoolMembers(MOXContainerObj moxc) throws Throwable,
   		PIHscClientException {

   		PIHSCCECClient ccli = null;
   		HashMap hash = null;
   		try {
   			ccli = CECMObject.getCECClient(CECMObject._getCecName(moxc.getKey()));
   			
   			hash = ccli.getSystemIOPoolMembers();
   		} 
   		catch(Throwable t)
   		{
   			t.printStackTrace();
   			throw t;
   		}
   		return hash;
	}
	
	/**
	 * Stops the discovery registered under key and returns what stopAll reports; a discovery must
	 * be running under that key, since a missing entry gives a NullPointerException.
	 */
	public static Vector interruptDiscovery(String key) {
		CecDiscoveryClient discoveror; 
		Vector ret;
		discoveror = (CecDiscoveryClient)m_discoveryMap.get(key);
		ret = discoveror.stopAll();
		if (IDebug.enabled)
		    System.err.println("interruptDiscovery:  Vector: " + ret);
		
		// discoverCec's finally removes the entry as well; removing an absent key has no effect.
		m_discoveryMap.remove(key);
		return(ret);
	}
	
    /**
     * Sends msg_s to the listener stored under cecName, with this system's name on stderr; without
     * a listener it returns silently.
     */
    public void displayCoDMsg(String cecName, String msg_s)
    {
        HashMap listenerHash   = getActivationListenerMap();
        EWorkingListener listener = (EWorkingListener)listenerHash.get(cecName);
        if (listener == null)
        {
            // ALL PRE-MESSAGES SHOULD HAVE BEEN DISPLAYED
            if(IDebug.enabled)
            {
                System.err.println("INTERNAL ERROR");
                System.err.println(listenerHash);
                Thread.dumpStack();
            }
            return; // JUST POWER ON
        }
        
        if (IDebug.enabled)
        {
            System.err.println("Going to CoD show the message " + msg_s);
        }
             listener.appendStderr(getName());
             listener.appendStdout(msg_s);
      
    }

    /**
     * Like displayCoDMsg, but the message is added as a command and the dialog shown.
     */
    public void displayActivationMsg(String cecName, String msg_s)
    {
        HashMap listenerHash   = getActivationListenerMap();
        EWorkingListener listener = (EWorkingListener)listenerHash.get(cecName);
        if (listener == null)
        {
            // ALL PRE-MESSAGES SHOULD HAVE BEEN DISPLAYED
            if(IDebug.enabled)
            {
                System.err.println("INTERNAL ERROR");
                System.err.println(listenerHash);
                Thread.dumpStack();
            }
            return; // JUST POWER ON
        }
        
        if (IDebug.enabled)
        {
            System.err.println("Going to show Activation the message " + msg_s);
        }
             listener.appendStderr(getName());
             listener.addCommand(msg_s);
             listener.showDialog(true);
    }
    
    
    private HashMap getActivationListenerMap()
    {
        return m_activationListenerMap;
    }
    
    /**
     * Registers l on the live managed object of the system, keyed by host name; the first listener
     * for a host is kept and later ones are ignored. Failures are only printed in debug mode.
     */
    public static void setActivationListener(EWorkingListener l, MOXContainerObj cec_pMOX)
    {
        try
        {
            MOClass mclass = cec_pMOX.getMOClass();
            String hostName  = mclass.getHost().getName(); 
            MOClassImpl moClassImpl = getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject");

            // The registered object is looked up rather than built, so the listener lands on the
            // instance whose setPropertyValues receives state changes.
            CECMObject cec = (CECMObject) moClassImpl.getMObjectImpl(cec_pMOX.getMOXReference());
            
            HashMap activationListenerMap = cec.getActivationListenerMap();

            if (activationListenerMap.get(hostName)==null)
            {
                activationListenerMap.put(hostName, l);
            }
            
            if (IDebug.enabled)
            {
                    System.err.println("Setting activation listener for host "+hostName + "-"+ cec_pMOX.getName());
            }
        }
        catch(Throwable t)
        {
            if(IDebug.enabled)
            {
                System.err.println("Cannot set activation listener");
                t.printStackTrace();
            }
        }
    }
    
    
    /**
     * Sends an FoD confirmation: msgId is parsed to an int, left at -1 if parsing fails, and sent
     * with msgValue and the fixed first argument 1. Listener handling is as in getFoDOrderInfo.
     */
    public static PIFoDKeyDataBean sendFoDConfirmCommand(MOXContainerObj fod_pMOX, String msgId, String msgValue, EWorkingListener workingListener) throws PIHscClientException{

    	PIFoDKeyDataBean retFoDKeyDataBean = null; 
    	
    	try
    	{
	        debug("Sending FoD confirmation command");
	        String key = fod_pMOX.getKey();
	        String cecId = getCecIntName(key);
	        String hostName  = fod_pMOX.getHost().getName();
	        String cimNameSpace = (String)fod_pMOX.getPropertyValue("nameSpace_Prop");
	        
	        int msgVal = -1;
	
	        debug("before Msg id="+msgVal);
	        
	        try
	        {
	            msgVal = GeneralUtil.getIntValue(msgId);
	        }
	        catch (Throwable t){
	        	debug("Error in GeneralUtil.getIntValue()", t);
	        }
	        
	        debug("FoD Key="+msgValue+", msgVal="+msgVal);
	    
	        PIHSCFoDClient fodClient = getFoDClient(hostName, cecId, cimNameSpace);
	        
	    
	        retFoDKeyDataBean = fodClient.setFoDKey(1, msgVal, msgValue);
	        debug("PIFoDKeyDataBean values are="+retFoDKeyDataBean.toString());
	        
    	}
	    finally
	    {
	   			
	            	if (retFoDKeyDataBean == null)
	                	endListener(-1,workingListener);
	            	else
	               		endListener(1,workingListener);
	    }
    	
		return retFoDKeyDataBean;
    }
    
    // Sends the confirmation with the default confirm value 1.
    
    public static void sendConfirmCommand(MOXContainerObj cec_pMOX, String msgId, String codKey) throws PIHscClientException{
        sendConfirmCommand(cec_pMOX, msgId, codKey, new Integer(1));
    }
    
    /**
     * An msgId that fails to parse leaves -1, which is still sent; confirm must be non-null.
     */
    public static void sendConfirmCommand(MOXContainerObj cec_pMOX, String msgId, String codKey, Integer confirm) throws PIHscClientException{

   	    if (IDebug.enabled)
           System.err.println("Sending confirmation command");
   	    String key = cec_pMOX.getKey();
        String cecId = getCecIntName(key);
        String hostName  = cec_pMOX.getHost().getName();
        String cimNameSpace = (String)cec_pMOX.getPropertyValue("nameSpace_Prop");
        
        int msgVal = -1;
        if (IDebug.enabled)
           System.err.println(" Msg id "+msgVal);
        try{
        msgVal = GeneralUtil.getIntValue(msgId);
        }catch (Throwable t){
            if (IDebug.enabled)
               t.printStackTrace();
        }
        if (IDebug.enabled){
            System.err.println(" CoD Key "+codKey);
           System.err.println(" Msg id "+msgVal);
           System.err.println(" Confirm Value is "+confirm);
        }
    
        CECMObjectAssistant.setCoDKey(hostName, cecId, cimNameSpace, confirm.intValue(), msgVal, codKey);
    }
    
    public static void setCoDRecovery(MOXContainerObj cod_pMOX) throws PIHscClientException{
 	       if (IDebug.enabled)
 	           System.err.println("Sending CoD Recovery");
 	       String key = cod_pMOX.getKey();
 	       String cecId = getCecIntName(key);
 	       String hostName  = cod_pMOX.getHost().getName();
 	       String cimNameSpace = (String)cod_pMOX.getPropertyValue("nameSpace_Prop");
 	        
 	       int msgVal = -1;
 	        
 	       // The key is trimmed at '~'; the assistant does all the work.
 	       CECMObjectAssistant.setCoDRecovery(hostName, cecId, cimNameSpace);
 	} 


   
    /**
     * Hides the dialog of the listener stored under cecName; setPropertyValues calls it with the
     * host name when state 16 arrives. No listener means nothing to hide.
     */
    private void showCoDRecoveryDialog(String cecName)
    {
        HashMap listenerHash = getActivationListenerMap();
        EWorkingListener listener = (EWorkingListener)listenerHash.get(cecName);
        if (IDebug.enabled)
        {
            System.err.println(" In COD RECOVERY, listener is "+listener);
        }
        if (listener == null)
        {
            // ALL PRE-MESSAGES SHOULD HAVE BEEN DISPLAYED
            if(IDebug.enabled)
            {
                System.err.println("CANNOT FIND LISTENER");
                Thread.dumpStack();
            }
            return; // JUST POWER ON
        }
        else
        {
            listener.showDialog(false);
        }
    }
    
    public static void ManageReserveProcessors(MOXContainerObj moxc, Integer numProcs) throws PIHscClientException
    {
    
        if (IDebug.enabled)
        {
            System.err.println("Sending Manage Reserve CoD "+numProcs);
        }
        
        String cecKey = getCecIntName(moxc.getKey());
        String hostName  = moxc.getHost().getName();
        String cimNameSpace = (String)moxc.getPropertyValue("nameSpace_Prop");
        
        int msgVal = -1;
 
        CECMObjectAssistant.ManageReserveProcessors(hostName, cecKey, cimNameSpace, numProcs);
    }    

    /**
     * Turns a missing class into NoClassDefFoundError so callers need not handle the checked
     * exception.
     */
    static Class loadClass(String className) {
        try {
           return Class.forName(className);
        }
        catch(ClassNotFoundException ex) {
           throw new NoClassDefFoundError(ex.getMessage());
        }
     }


     /**
      * Cached String class, filled on first use by getChildren.
      */
     static Class stringClass;
    
    
    
    /**
     * Thread that waits for a system to power on, writing a waiting message to the listener before
     * each 15-second sleep. It stops early when interrupted, as setPropertyValues does on a state
     * change, and then reads the State property once to choose an error id.
     */
    private static class _powerOnCECStatePoller extends Thread {
        
        private CIMObjectPath m_CECPath = null;
        private String        m_hostName = null;
        private EWorkingListener m_listener = null;
        private String        m_errorID  = null;
        private boolean       m_isInterrupted = false;
        
        /**
         * The listener must be non-null: run appends to it in its loop without a null check.
         */
        public _powerOnCECStatePoller(CIMObjectPath CECPath, String hostName, EWorkingListener listener) {
            m_CECPath = CECPath;
            m_hostName = hostName;
            m_listener = listener;
        }
        
        public void run() {
            CIMInstance cecCimInstance = null;
            CIMProperty cecCimProperty = null;
            CIMValue cecCimValue = null;
            String state_Str = "";
            int state_i = -1;
            // 30 rounds of 15 s give a wait of at most 450 s, that is 7.5 minutes.
            int pollingTimesLeft = 30;
            String msg = HSCResourceBundleUtil.getMessage("ProfileBundle", "WAITING_FOR_CEC", "\nWaiting for System to Power On....");

            // An interrupt that arrives between sleeps is not lost, because Thread.sleep throws at
            // once when the interrupt status is already set.
            while (!m_isInterrupted && pollingTimesLeft-->0) {
                m_listener.appendStdout(msg);
                try {
                    sleep(15000);
                }
                catch (InterruptedException ie) {
                    m_isInterrupted = true;
                }
            }
            
            // an interrupt means a state change arrived; otherwise the wait timed out
            if (m_isInterrupted) {
                try {
                	// A missing State property or value leaves state_i at -1, which takes the
                	// default branch with no error.
                	cecCimInstance = PIHscUtil.getCIMInstance(m_hostName, m_CECPath, false);
                    cecCimProperty = cecCimInstance.getProperty("State");
                    if (cecCimProperty!=null) {
                        cecCimValue = cecCimProperty.getValue();
                        if (cecCimValue!=null) {
                            // Converted through Number so any numeric CIM value type works.
                            state_i = ((Number)cecCimValue.getValue()).intValue();
                        }
                    }
                }
                catch (CIMException e) {
                    // treat as powered off
                    state_i = 3;
                }

                switch (state_i) {
                    // 3 sets error 0208, 12 sets 0205, and other states set no error; each branch
                    // closes the listener with eof(0).
                    case 3:
                        if (m_listener != null) {
                            m_listener.eof(0);
                            m_listener.showDialog(false);
                        }

                        m_errorID = "0208"; 
                        break;
    
                    case 12:
                        if (m_listener != null) {
                            m_listener.eof(0);
                            m_listener.showDialog(false);
                        }
                        
                        m_errorID = "0205"; 
                        break;
                        
                    default:
                        if (m_listener != null) {
                            m_listener.eof(0);
                            m_listener.showDialog(false);
                        }
                }

            }
            else {
                if (m_listener != null) {
                    
                    m_listener.eof(0);
                    m_listener.showDialog(false);
                }
                // Running out of rounds without an interrupt also ends in 0208.
                m_errorID = "0208";
            }

        }
        
        
        /**
         * True once run has set an error id; false while running or after a state with no error.
         */
        public boolean isError() {
            return m_errorID != null;
        }
        
        public String getErrorID() {
            return m_errorID;
        }

    } // _powerOnCECStatePoller

}
