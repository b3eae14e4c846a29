package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.util.PIExtendedHMCVersion;
import com.ibm.hsc.common.util.PIHMCConsoleConfig;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXOverviewObj;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  This class implements the interface to get the system properties for the Software Maintenance* object
 *
 */
public class SoftwareMaintenanceOverview extends MObjectImpl {

						/**
			        * MaskD defines the Trace mask for diagnostic trace
			        */
			       private static final String TRACE_MASKD = "JSWMAOVD";
			       /**						  
			        * MaskF defines the Trace mask for flow information trace
			        */
			       private static final String TRACE_MASKF = "JSWMAOVF";
			       /**						  
			        * MaskT defines the Trace mask for method enter / exit trace
			        */
			       private static final String TRACE_MASKT = "JSWMAOVT";
    
    /**
     * The static admin log info for this class
     */
    private static ClassLogInfo _logInfo = new ClassLogInfo((byte)0xA8,(byte)0x73,"SoftwareMaintenanceOverview");

    /**
     * Resource key of the class name
     */
    private static final String SOFTMAINT_CLASS_NAME_KEY = "SoftMaintOv.classname";
    
    /**
     * Table of property values
     */
    private static Hashtable _valueTable = null;
    
    //These are the attribute property values
    private static String _release = "";
    private static String _version = "";
    private static String _build = "";
    private static String _eVersion = "";
    
    /**
     * This constructor imports a new SoftwareMaintenanceOverview MObject
     *
     * @param keyStr The MObject key
     */
    public SoftwareMaintenanceOverview( String keyStr ) throws Throwable {
	    
        // Level 1 traces method entry and exit under TRACE_MASKT. Level 2 adds flow details under
        // TRACE_MASKF.
        if ( 1 <= Trace.LEVEL )
					Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverview.SoftwareMaintenanceOverview()");

		setKey(keyStr);
								
        if ( 1 <= Trace.LEVEL )
					Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverview.SoftwareMaintenanceOverview()");
											
    }
    

    /**
     * This method returns the nlsed name of the SoftwareMaintenanceOverview class
     *
     * @return String that contains the translated class name
     */
    public static String getClassName() {
        		
		if ( 1 <= Trace.LEVEL )
			Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverview.getClassName()");
	
        	
        if ( 1 <= Trace.LEVEL )
        	Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverview.getClassName()");

		// Falls back to "Software Maintenance" when the bundle has no entry for the key.
		return com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage("PlatformBundle",
	                                                  "SOFTMAINT_NAME_KEY",
	                                                  "Software Maintenance");
   }

	/**
	 * This method creates a new SoftwareMaintenanceOverview MObject with the
	 * key of the given MOXReference
	 *
	 * @param parent MOXReference present context
	 * @return MObjectImpl a MObjectImpl to the newly created SoftwareMaintenanceOverview MObject
	 * @exception Throwable if one occurs
	 */
	public static MObjectImpl  getInstance( MOXReference parent) throws Throwable {
		
		if ( 1 <= Trace.LEVEL )
			Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverview.getInstance()");

		String keyStr = parent.getKey();
		MObjectImpl mobj = null;		
		// The new object takes the parent's key unchanged.
		mobj = new SoftwareMaintenanceOverview(keyStr);

		if ( 1 <= Trace.LEVEL )
			Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverview.getInstance()");
		return mobj;
			
	}

	/**
	 * Set and get methods of various attribute values
	 *
     * @property alias=overviewRelease_PROP type=read_write
	 */
	public String getOverviewRelease_PROP() {
		return (_release);
	}
	/**
	 * Static field, so a change made through any instance is seen by all of them. This setter does
	 * not touch _valueTable, so getStatus keeps returning the earlier value.
	 */
	public void setOverviewRelease_PROP(String newValue) {
		_release = newValue;
	}
	
	/**
	 *
	 * @property alias=overviewVersion_PROP type=read_write
	 */
	public String getOverviewVersion_PROP() {
		return (_version);
	}
	public void setOverviewVersion_PROP(String newValue)  {
		_version = newValue;
	}
	
	/**
	 *
	 * @property alias=overviewBuild_PROP type=read_write
	 */
	public String getOverviewBuild_PROP() {
		return (_build);
	}
	public void setOverviewBuild_PROP(String newValue)  {
		_build = newValue;
	}
	
	/**
	 *
	 * @property alias=extendedVersion_PROP type=read_write
	 */
	public String getExtendedVersion_PROP() {
		return (_eVersion);
	}
	public void setExtendedVersion_PROP(String newValue)  {
		_eVersion = newValue;
	}
	
	
	 /**
     * This method gets multiple attributes by attribute's name.  It returns the
     * status table regardless of the arguments.
     * 
     * @param propNameArray String of property names.
     * @param containmentCQ String  that specifies the MObjectImpl name that will be matched.
     * @param cookie The cookie issued by the enumerate function.
     * @return a Hashtable of attribute names and values
     *
     */
    public Hashtable getPropertyValues(String[] propNameArray,String containmentCQ,Object cookie) throws Throwable {
    	
    	// The arguments are ignored. The first call runs the external version command through
    	// getStatus.
    	return getStatus();
    }
    
    static Class softwareMaintenanceOverviewClass;

     /*
     * Get Status information.  This is required for all MOXOverviews 
     * @return a Vector of MOXOverview objects
     */
    public static Vector getOverviewStatusObjList() throws Throwable {
    	
    	MOXOverviewObj tempObj;
    	String thisKey = "_#SoftwareMaintenanceOverviewObjID#_";
    	
        // The Class is looked up once and kept in softwareMaintenanceOverviewClass for later
        // calls.
        MOClass obj = MObjectImpl.getMOClassProxy((softwareMaintenanceOverviewClass == null ? (softwareMaintenanceOverviewClass = classForName("com.ibm.hsc.websm.launch.hscmgt.SoftwareMaintenanceOverview")) : softwareMaintenanceOverviewClass).getName());
        
        Vector objList = new Vector();
        // Passes the cached table as it stands. It is null until getStatus has run.
        tempObj = new MOXOverviewObj( obj, thisKey, _valueTable );
        objList.addElement( tempObj );
        
        return objList;
    }
    
    /*
     * Returns the attribute exposed property suffix
     * @return a String containing the suffix string
     */
    public static String getPropertyExposeSuffix() { return new String("_PROP"); }
    
    /**
     * Assumes getStatus has already filled _valueTable. Each key given updates both its static
     * field and the cached table, so later getStatus calls return the new value. Keys not present
     * in the table are left unchanged.
     */
    public void setPropertyValues(java.util.Hashtable table, String str, EWorkingListener wsm) throws Throwable {
    	if(table.containsKey("overviewRelease_PROP"))
    	{
    		_release = (String)table.get("overviewRelease_PROP");
    		_valueTable.put("overviewRelease_PROP", _release);
    	}
    	if(table.containsKey("overviewVersion_PROP"))
    	{
    		_version = (String)table.get("overviewVersion_PROP");
    		_valueTable.put("overviewVersion_PROP", _version);
    	}
    	if(table.containsKey("overviewBuild_PROP"))
    	{
    		_build = (String)table.get("overviewBuild_PROP");
    		_valueTable.put("overviewBuild_PROP", _build);
    	} 	
    	return;
    }

          
    /*
     * This method is called by the backup logic.  Nothing needs to be backed up here.
     */
    
    public static void backupW() throws Throwable {
    	
		if ( 1 <= Trace.LEVEL )
			Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverview.backupW()");
		if ( 1 <= Trace.LEVEL )
			Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverview.backupW()");
    	return;
    }
    
    /**
     * This method gets the table of software maintenance components. 
     * 
     * @return Vector v which contains the software maintenance components
     * @exception Throwable if one occurs
     */
    public static Vector GetAllTowersW() throws Throwable 
    {

        Vector v;

        if ( 1 <= Trace.LEVEL )
            Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverview.GetAllTowersW()");
            	
        // Exceptions from the delegate propagate, and the exit trace is then skipped. The other W
        // methods behave the same way.
        v = SaveUpgradeData.GetAllTowers();

        if ( 1 <= Trace.LEVEL )
            Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverview.GetAllTowersW()");
        return v;
    }

    /**
     * Downloads a fix
     *
	 * @param String csdId - csd id
	 * @param String fix - fix name
	 * @param String path - path to store the fix
	 * @param String version - version to compare
	 * @exception Throwable if one occurs
 	 */
	public static void doEfixDownloadW(String csdId, String fix, String path, String version, EWorkingListener listener) throws Throwable {
		
		if ( 1 <= Trace.LEVEL )
			Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverview.doEfixDownloadW()");
		
		Efix.downloadFix(csdId, fix, path, version, listener);
		
		if ( 1 <= Trace.LEVEL )
		    	Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverview.doEfixDownloadW()");
    
	}
	
	/**
     * Reboot for a fix
     *
     * @param String efixName - fix name to be applied, reboot is the action
	 * @exception Throwable if one occurs
 	*/
	public static void doEfixRebootW(String efixName) throws Throwable {
		
		if ( 1 <= Trace.LEVEL )
			Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverview.doEfixRebootW()");
		
		Efix.efixReboot(efixName);
		
		if ( 1 <= Trace.LEVEL )
		    	Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverview.doEfixRebootW()");
		
		  
	}
	
    /**
     * Install fix actions are taken
     *
     * @param Integer csdId - fix id to be applied
	 * @exception Throwable if one occurs
 	*/
	public static void doEfixInstallW(Integer csdId, EWorkingListener listener) throws Throwable {
		
		if ( 1 <= Trace.LEVEL )
			Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverview.doEfixInstallW()");
		
		Efix.installCSD(csdId, listener);
		
		if ( 1 <= Trace.LEVEL )
		    	Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverview.doEfixInstallW()");
		
		
	}
	
	/**
     * Process Towers for the interim changes
     *
     * @param Vector towers - towers to be processed
     * @param Integer process - flags on what is to be processed
	 * @exception Throwable if one occurs
 	*/
	public static void ProcessAllTowersW(Vector towers, Integer process) throws Throwable 
	{

	    if ( 1 <= Trace.LEVEL )
	        Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverview.ProcessAllTowersW()");
	            	
	    SaveUpgradeData.ProcessAllTowers(towers, process);

	    if ( 1 <= Trace.LEVEL )
	        Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverview.ProcessAllTowersW()");
	    
	}
	
	
	
	
	/**
	 * Synchronized so only one caller runs discovery at a time. The table is cached for the life
	 * of the class and rebuilt only when null or empty. A failed discovery still fills four keys,
	 * so the "Unknown" values stay cached and the command is not retried. An empty command output
	 * with no extended-version class gives an empty table, so the next call runs discovery again.
	 */
	public static synchronized Hashtable getStatus() {
		
		if ( 1 <= Trace.LEVEL )
			Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverview.getStatus()");
		
		if ( _valueTable != null && _valueTable.size() != 0 ) {
			
			
			
		} else {
			//value table doesn't have the status info. Initialize it
			if ( 2 <= Trace.LEVEL )
				Trace.trace(TRACE_MASKF, "SoftwareMaintenanceOverview.getStatus() _valueTable empty or null");
			_valueTable = discoverStatus();
		}
						
        if ( 1 <= Trace.LEVEL )
						Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverview.getStatus()");
		return _valueTable;					
	}

	/**
	 * Returns null when no extended-version class is configured or when loading or querying it
	 * fails. Such failures are only traced.
	 */
	public static String getAdditionalVersionLabel() {
		PIHMCConsoleConfig.getHMCCfg();
		String label = null;
		String className = PIHMCConsoleConfig.getExtendedVersionClassName();
				                
				try {
					if (className != null) {
					Class ExtVersClass = Class.forName(className);
					PIExtendedHMCVersion extObj   = (PIExtendedHMCVersion) ExtVersClass.newInstance();
					label = extObj.getExtendedVersionLabel();
					}
				} catch (Throwable t) {
					Trace.trace(TRACE_MASKF, "Exception is " + t.getMessage());
				}
				return label;
	}
	public static Hashtable discoverStatus() {
		
		
		String oskey = "";
		Hashtable props = new Hashtable();
		String prop[] = { "overviewVersion_PROP", "overviewRelease_PROP", "overviewBuild_PROP", "extendedVersion_PROP"};
		String value = "";
		
		if ( 1 <= Trace.LEVEL )
			Trace.trace(TRACE_MASKT, "-> SoftwareMaintenanceOverview.discoverStatus()");

		String unknownErrDesc = com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage("PlatformBundle",
	                                                  "UNKNOWN_STATUS_KEY",
	                                                  "Unknown");
		
		EExecResult execResult = EExec.Exec("/opt/hsc/bin/hsc version");
		
		if ( execResult.rc == 0 ) {
			
			if ( 2 <= Trace.LEVEL )
				Trace.trace(TRACE_MASKF, "execResult.rc OK, " + "result is: " + execResult.getStdout() );
						
			// Consecutive newlines count as one delimiter, so blank lines are skipped and do not
			// use up one of the three slots.
			StringTokenizer st = new StringTokenizer(execResult.getStdout(), "\n");
			
			//take the last word of each of the first 3 lines of the output
			int cnt = 0;
			while ( st.hasMoreTokens()) {
				StringTokenizer stemp = new StringTokenizer(st.nextToken());
				if ( cnt < 3 ) {
					// A line of only spaces has no words, so value keeps the previous line's word.
					while ( stemp.hasMoreTokens() ) {
						value = stemp.nextToken();
					}
					props.put(prop[cnt], value );
					if ( 2 <= Trace.LEVEL ) 
						Trace.trace(TRACE_MASKF, "prop[" + cnt + "] set to <" + value + ">");
					cnt++;
				}
			}
			
			PIHMCConsoleConfig.getHMCCfg();
   			String className = PIHMCConsoleConfig.getExtendedVersionClassName();
			
			// Any failure to load, instantiate or query the class is traced and swallowed, leaving
			// extendedVersion_PROP absent. A null extended version also ends here, because
			// Hashtable rejects null values.
			try {
				if (className != null) {
				Class ExtVersClass = Class.forName(className);
				PIExtendedHMCVersion extObj   = (PIExtendedHMCVersion) ExtVersClass.newInstance();
				props.put(prop[3], extObj.getExtendedVersion());
				}
			} catch (Throwable t) {
				Trace.trace(TRACE_MASKF, "Exception is " + t.getMessage());
			}
		} else {
		
			if ( 2 <= Trace.LEVEL )	
				Trace.trace(TRACE_MASKF, "EExec error. rc is " + execResult.rc + ", stdout is " + execResult.getStdout() );       
			// On a non-zero return code the three parsed keys get the translated "Unknown" text
			// and the extended version is empty.
			props.put(prop[0], unknownErrDesc );
			props.put(prop[1], unknownErrDesc );
			props.put(prop[2], unknownErrDesc );
			props.put(prop[3], "" );
		}
				
		if ( 1 <= Trace.LEVEL )
			Trace.trace(TRACE_MASKT, "<- SoftwareMaintenanceOverview.discoverStatus()");
		
		return props;
		
	}
		
	
	
	
		/**
		 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
		 * callers need no catch.
		 */
		static Class classForName(String p0) { try { return Class.forName(p0); } catch (ClassNotFoundException x) { throw new NoClassDefFoundError(x.getMessage()); } }

}
