package com.ibm.hwmca.base.hmcservc;

import com.ibm.hwmca.base.settings.network.FirewallAdmin;
import com.ibm.hwmca.base.settings.network.FirewallAdminException;
import com.ibm.hwmca.fw.interfaces.OpticalPAProvider;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.upgrddat.MigrateOS2Data;
import com.ibm.hwmca.fw.upgrddat.UpgradeDataException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Set;

/***
* This class act as the persistent data object for the
* HMC Services category.
**/
public class HmcServicesData implements HmcServicesErrorIds ,
                                         MigrateOS2Data {
	/** Trace mask for temporary tracing */
	private final static String TRACE_MASKT = "HSRVDATT";
	/** Trace mask for flow trace */
	private final static String TRACE_MASKF = "HSRVDATF";
	/** Trace mask for data dump trace */
	private final static String TRACE_MASKD = "HSRVDATD";
    
	/** the logging facility for this class */
	private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
		(byte)0xD6, "HmcServcData");


	/** the persistent data key */
	private static final String PERSIST_KEY = 
		"com.ibm.hwmca.base.hmcservc.HmcServicesData";

	/** the persistent data */
	private HmcServicesPersistentData data = null;

	/** the instance */
	private static HmcServicesData instance = null;

	static {
		// we de-serialize the configuration data from
		// storage and then expose it through this wrapper.
		try {
			// get the persistence manager
			PersistenceManager pm = PersistenceManager.getPersistenceManager();
			
			// A stored record is used as read; otherwise defaults are built. Any failure while
			// reading also falls back to defaults, so instance is set on every path.
			if (pm.contains(PERSIST_KEY)) {
				// unpersist
				instance = new HmcServicesData(
					(HmcServicesPersistentData) pm.read(PERSIST_KEY));
			}
			else {
				// we cannot find data so we must have a new storage file
				instance = new HmcServicesData();
			}
		}
		catch (Exception e) {
			instance = new HmcServicesData();
			// log this error
			FrameworkLog iplLog = new FrameworkLog(logInfo, DATA_INIT_ERROR, e);
			iplLog.log();
		}
	}

	/***
	*    private constructor
	**/
	private HmcServicesData(){  
		// These defaults are not written to storage until the first setter calls persistData.
		data = new HmcServicesPersistentData();
		// all buttons disabled by default
		data.remoteOperationEnabled = false;
		data.phoneServerEnabled = false;
		data.opticalEnabled = false;
		data.callAnsEnabled = false;
		data.licChangeEnabled = false;
	}
	
	/***
	*    private constructor
	*    @param data the data persistent object to use for this instance
	**/
	private HmcServicesData(HmcServicesPersistentData data){  
		// Keeps the read object itself, so later setters change and persist this same object.
		this.data = data;
	}


	/***
	*    get the instance of this class as a singleton
	*    @return HmcServicesData      the instance of this class
	**/
	public static HmcServicesData getHmcServicesData(){
		// Set once by the static initializer; every caller shares this object.
		return instance;
	}


	/***
	*    set the remote operation button as enabled/disabled
	*    @param remoteOperationEnabled    boolean to set
	**/
	public void setRemoteOperationEnabled(boolean remoteOperationEnabled){
		Trace.trace( TRACE_MASKT, "--> setRemoteOperationEnabled("
			+ remoteOperationEnabled + ")" );

		// Locking on data serializes the write and persist of the record. The old value is
		// captured first, so the web ports switch only on a real transition: false to true enables
		// them, true to false disables them, and the same value does nothing. The new value is
		// persisted before the firewall call. A FirewallAdminException is traced, and the
		// stored flag is restored to the old value.
		synchronized ( data ) {
			boolean wasEnabled = data.remoteOperationEnabled;
			data.remoteOperationEnabled = remoteOperationEnabled;
			persistData();
			
			Trace.trace( TRACE_MASKF, "setRemoteOperationEnabled: enabled" 
				+ "=" + data.remoteOperationEnabled + " wasEnabled=" 
				+ wasEnabled );

			if ( data.remoteOperationEnabled ) {
				// Remote Operation enabled
				if ( !wasEnabled ) {
					// We were previously disabled so we must now enable the web ports
					try {
						Trace.trace( TRACE_MASKF, "setRemoteOperationEnabled: enabling web ports" );

						FirewallAdmin.getFirewallAdmin().enableWebPorts();
					} 
					catch ( FirewallAdminException e ) {
						// debugging help
						Trace.trace( TRACE_MASKF, e );
						data.remoteOperationEnabled = wasEnabled;
						persistData();
					} 
				}
			}
			else {
				// Remote Operation disabled
				if ( wasEnabled ) {
					// We were previously enabled so we must now disable the web ports
					try {
						Trace.trace( TRACE_MASKF, "setRemoteOperationEnabled: disabling web ports" );

						FirewallAdmin.getFirewallAdmin().disableWebPorts();
					} 
					catch ( FirewallAdminException e ) {
						// debugging help
						Trace.trace( TRACE_MASKF, e );
						data.remoteOperationEnabled = wasEnabled;
						persistData();
					}
				}
			} 
		}  
		Trace.trace( TRACE_MASKT, "<-- setRemoteOperationEnabled()" );
	}


	/***
	*    is the remote operation button enabled?
	*    @return boolean   true if the button is enabled
	**/
	public boolean isRemoteOperationEnabled(){
		Trace.trace(TRACE_MASKT, "<-> isRemoteOperationEnabled()" );
		return data.remoteOperationEnabled;
	}


	/***
	*    set the phone server button as enabled/disabled
	*    @param phoneServerEnabled    boolean to set
	**/
	public void setPhoneServerEnabled(boolean phoneServerEnabled){
		Trace.trace(TRACE_MASKT,"--> setPhoneServerEnabled("
			+ phoneServerEnabled + ")");
		// get the console rsf		
		RemoteSupportFacility rsf  = RsfManager.getRsfManager().getConsoleRsf();
		// Phone server state is held by the console RSF, not by the persisted record. With no
		// console RSF this call does nothing.
		if (rsf != null)
		{
			rsf.setCallHomeServerEnabled(phoneServerEnabled);
		}
			
		Trace.trace(TRACE_MASKT,"<-- setPhoneServerEnabled()");
	}


	/***
	*    is the phone server button enabled?
	*    @return boolean   true if the button is enabled
	**/
	public boolean isPhoneServerEnabled(){
		Trace.trace(TRACE_MASKT,"<-> isPhoneServerEnabled()");	
			
		RemoteSupportFacility rsf  = RsfManager.getRsfManager().getConsoleRsf();
		// Without a console RSF this reports false.
		if (rsf != null)
		{
			return rsf.isCallHomeServerEnabled();
		}
		
		return false;
	}


	/***
	*    set the optical button as enabled/disabled
	*    @param opticalEnabled    boolean to set
	**/
	public void setOpticalEnabled(boolean opticalEnabled){
		Trace.trace(TRACE_MASKT,"--> setOpticalEnabled("
			+ opticalEnabled + ")");

		// The value is persisted first, then applied to every Tower while the lock is held. A
		// tower without OpticalPAProvider is skipped. A failure on one tower is logged under
		// OPTICAL_PA_ERROR and the loop moves on to the next.
		synchronized ( data ) {
			data.opticalEnabled = opticalEnabled;
			persistData();
			
			// get the managed object manager
			ManagedObjectManager mom = ManagedObjectManager
				.getManagedObjectManager();
			// Each Class is resolved by name on first use and cached in a static field. A missing
			// class raises NoClassDefFoundError.
			Set inventory = mom.getInventory(
				new ClassId(towerClass==null?
					(towerClass = classForName(
						"com.ibm.hwmca"+".fw"+".managed"+".Tower")):
					towerClass));
			// The array is sized to exactly inventory.size(); an empty inventory gives no towers
			// and no provider calls.
			Tower[] towerArray = (Tower[])
				inventory.toArray(new Tower[inventory.size()]);

			Trace.trace(TRACE_MASKD, "got " + towerArray.length 
				+ " towers to work with");

			// loop thru the towers
			for ( int i = 0; i < towerArray.length; i++ ) {
				Trace.trace(TRACE_MASKD, 
					"get the optical impl");
				OpticalPAProvider optPro  = (OpticalPAProvider)towerArray[i].
					getInterfaceImpl(
						opticalPAProviderClass == null?
						(opticalPAProviderClass = classForName(
							"com.ibm.hwmca"+".fw"+".interfaces"
							+".OpticalPAProvider")) : 
						opticalPAProviderClass);
				if (optPro != null)
				{
					try {
						if (opticalEnabled)
						{
							Trace.trace(TRACE_MASKD, 
								"enable Optical PA");
							optPro.enableOpticalPA();
							Trace.trace(TRACE_MASKD, 
								"done");
						}
						else
						{
							Trace.trace(TRACE_MASKD, 
								"disable Optical PA");
							optPro.disableOpticalPA();
							Trace.trace(TRACE_MASKD, 
								"done");
						}
					}
					catch (Exception e)
					{
						Trace.trace(TRACE_MASKD, 
							"got an exception");

						Trace.trace(TRACE_MASKD, 
							e);
						FrameworkLog iplLog = new FrameworkLog(logInfo,
							OPTICAL_PA_ERROR, e);
						iplLog.log();
					}
				}		
				else
				{
					Trace.trace(TRACE_MASKD, 
						"didn't have the interface");
				}
			}

			Trace.trace(TRACE_MASKD, "done");
		}

		Trace.trace(TRACE_MASKT,"<-- setOpticalEnabled()");
	}


	/***
	*    is the optical button enabled?
	*    @return boolean   true if the button is enabled
	**/
	public boolean isOpticalEnabled(){
		Trace.trace(TRACE_MASKT, "<-> isOpticalEnabled()" );
		return data.opticalEnabled;
	}


	/***
	*    set the call answer button as enabled/disabled
	*    @param callAnsEnabled    boolean to set
	**/
	public void setCallAnsEnabled(boolean callAnsEnabled){
		Trace.trace(TRACE_MASKT, "--> setCallAnsEnabled("
			+ callAnsEnabled + ")" );

		synchronized ( data ) {
			data.callAnsEnabled = callAnsEnabled;
			persistData();
		}

		Trace.trace(TRACE_MASKT, "<-- setCallAnsEnabled()" );
	}


	/***
	*    is the call answer button enabled?
	*    @return boolean   true if the button is enabled
	**/
	public boolean isCallAnsEnabled(){
		Trace.trace(TRACE_MASKT, "<-> isCallAnsEnabled()" );
		return data.callAnsEnabled;
	}


	/***
	*    persistData - helper to persist data
	**/
	private void persistData(){
		Trace.trace(TRACE_MASKT, "--> persistData()");
		try {
			// get the persistence manager
			PersistenceManager pm =  PersistenceManager.getPersistenceManager();
			// The whole record is written under one key each time. A write failure is only logged,
			// so the in-memory value keeps the new setting.
			pm.write(PERSIST_KEY, (PersistentData) data);
		}
		catch (Exception e) {
			FrameworkLog iplLog = new FrameworkLog(logInfo, DATA_PERSIST_ERROR, e);
			iplLog.log();
		}
		Trace.trace(TRACE_MASKT, "<-- persistData()");
	}


	////////////////////////////
	// MigrateOS2Data methods //
	////////////////////////////

	/***
	*    restoreOS2Data() - the
	*    implementation of the
	*     MigrateOS2Data interface
	*    method.
	*    @param os2Data        the OS/2 data
	*    @param os2SimpleName  the name of the OS/2 data in simple
	*                          english format
	**/
	public void restoreOS2Data( Object os2Data, String os2SimpleName ) 
			throws UpgradeDataException{
		Trace.trace(TRACE_MASKT, "-> restoreOS2Data(" 
			+ os2Data + "," + os2SimpleName + ")" );
        
		// The first byte of each recognized item is the flag, and any nonzero byte means enabled.
		// An empty array throws ArrayIndexOutOfBoundsException, and other names are ignored. The
		// setters persist the value and also run their port or optical side effects. This local
		// shadows the data field.
		byte[] data = (byte[])os2Data;
        
		if ( os2SimpleName.equals( "XMRC_ROF_ENABLED" ) ) {
			// Remote Operation
			setRemoteOperationEnabled((data[0] != (byte)0x00) );
		}
		else if ( os2SimpleName.equals( "XMRC_PA_FOCAL_POINT" ) ) {
			// Optical
			setOpticalEnabled( (data[0] != (byte)0x00) );
		}
		else if ( os2SimpleName.equals( "XMRC_DLC_ACTIVE" ) ) {
			// Call Answer
			setCallAnsEnabled( (data[0] != (byte)0x00) );
		}
		
		Trace.trace(TRACE_MASKT, "<- restoreOS2Data()" );      
	}

    
	/***
	*    HmcServicesPersistentData - the
	*                                  persistence
	*    data for HmcServicesData.
	**/
	private static class HmcServicesPersistentData implements
		Persistable,
		PersistentData {
        
		/***
		*    the verbose serialization version
		**/
		private static final long serialVersionUID = 1L;
		/** Remote Operation button enabled? **/
		public boolean remoteOperationEnabled;
		/** Phone server button enabled? **/
		public boolean phoneServerEnabled;
		/** Optical button enabled? **/
		public boolean opticalEnabled;
		/** Call Answer button enabled? **/
		public boolean callAnsEnabled;
		/** License and Code Level change button enabled? **/
		public boolean licChangeEnabled;
	
		/***
		*    the public constructor
		**/
		public HmcServicesPersistentData(){
		}

		/***
		*    the public constructor
		*    @param data the data to copy
		**/
		public HmcServicesPersistentData( PersistentData data ){
			// Throws ClassCastException unless data is an HmcServicesPersistentData.
			HmcServicesPersistentData newData = 
				(HmcServicesPersistentData)data;
			remoteOperationEnabled = newData.remoteOperationEnabled;
			phoneServerEnabled = newData.phoneServerEnabled;
			opticalEnabled = newData.opticalEnabled;
			callAnsEnabled = newData.callAnsEnabled;
			licChangeEnabled = newData.licChangeEnabled;
		}

		/***
		*    getPersistentData()
		**/
		public PersistentData getPersistentData(){
			// Returns this object itself, not a copy.
			return this;
		}

		/***
		*    isUpgradeData() - determines
		*    if this data is applicable
		*    for upgrade.
		**/
		public boolean isUpgradeData(){
			return true;
		}

		/***
		*    toString()
		**/
		public String toString(){
			return "remoteOperationEnabled: " + remoteOperationEnabled 
				+ "\n" + "opticalEnabled: " + opticalEnabled + "\n" 
				+ "callAnsEnabled: " + callAnsEnabled + "\n" ;
		}
	}


	/* The following is to provide class resolution for
	optical data required */
	static Class towerClass;
	static Class opticalPAProviderClass;
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
	 * lookups inside expressions above need no try/catch.
	 */
	static Class classForName( String className ) {
		try {
			return Class.forName( className );
		}
		catch( ClassNotFoundException e ) {
			throw( new NoClassDefFoundError( e.getMessage() ));
		}
	}
	/* The preceding is to provide class resolution for
	optical data required */
}
