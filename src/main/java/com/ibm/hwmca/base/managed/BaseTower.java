package com.ibm.hwmca.base.managed;

import com.ibm.hwmca.base.saverest.DataRepApp;
import com.ibm.hwmca.base.settings.acctinfo.AccountInfo;
import com.ibm.hwmca.base.settings.acctinfo.AcctInfoSaveRestore;
import com.ibm.hwmca.base.settings.network.NetworkInfo;
import com.ibm.hwmca.base.settings.network.NetworkSettings;
import com.ibm.hwmca.base.sysinfo.SysInfoTowerUtil;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.util.SimServer;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.cim.CimomInit;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.managed.MOCapabilities;
import com.ibm.hwmca.fw.managed.ProductEngineeringUser;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.sysinfo.SysInfo;
import com.ibm.hwmca.fw.sysinfo.SysInfoData;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.system.IniFileProcessor;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.HThreadGroup;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.PropertiesTool;
import com.ibm.hwmca.fw.util.TaskDefinitionXML;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.snia.wbemcfg.GlobalConfig;

/**
 * Provides the main entry point for starting all of the base code tasklet
 * jars (via *.ini files).
 * 
 * This class also registers the tower-wide interface implementation classes
 * read from its class property file.
 */

public class BaseTower extends Tower implements SysInfo {

    /** Tracing mask for tracing control */
    private static final String TRACE_MASKT = "XFRMBT T";
    private static final String TRACE_MASKF = "XFRMBT F";
    private static final String TRACE_MASKD = "XFRMBT D";

    // Property files for class names used by All tasklets in this jar
    private static final String UTILITY_CLASS_PROPERTIES =
                                               "basetower.utilclasses.properties";

    // Property file for cim configuration file
    private static final String CIM_PROPERTIES = "cim.properties";

    // Ini file to control Base jar intialization invocation
    private static final String START_INI_FILE_NAME = "basestart.ini";

    // Ini file to control Base jar stopping invocation
    private static final String STOP_INI_FILE_NAME = "basestop.ini";

    // Classes whose listed methods get full access
    private static final String USERPROFILES_NAME =
     "com.ibm.hwmca.base.userprof.UserProfilesPluginImpl";
    private static final String USERPROFRESTORE_NAME =
     "com.ibm.hwmca.base.userprof.UserProfSaveRestore";
    private static final String USER_NAME =
     "com.ibm.hwmca.fw.managed.User";
    private static final String XML_NAME =
     "com.ibm.hwmca.fw.util.TaskDefinitionXML";
    private static final String MOMDEBUG_NAME =
     "com.ibm.hwmca.base.momd.MOMDebugTasklet";
    private static final String AUTOLOGON_NAME =
     "com.ibm.hwmca.base.settings.autologon.CustomizeAutomaticLogonTasklet";

    // Tasklet controller class name
    private static final String TASKLET_CONTROLLER =
                                  "com.ibm.hwmca.fw.tasklet.xport.TaskletController";


    
    /**
     * Singleton instance of this class.
     */
    private static BaseTower theTower = null;
    
    /**
     * Persistence manager instance.
     */
    private PersistenceManager persMgr = PersistenceManager.getPersistenceManager();
    
    /**
     * The persistent data is associated with one class or interface (or String).
     * This String identifies BaseTower's persistent data.
     */
    private static final String BASE_TOWER_KEY = "com.ibm.hwmca.base.managed.BaseTower";

    /**
     * Persistent BaseTower data.
     */
    private static class BaseTowerPersistentData implements PersistentData {
        /** The class version number. */
        private static final long serialVersionUID = 1L;
        /** Persistent UpdatingDisabled state for BaseTower. */
        public boolean   persUpdatingDisabled;
        /** Persistent UpgradeInProgress state for BaseTower. */
        public boolean   persUpgradeInProgress;
        /** Persistent PE Access state for BaseTower. */
        public boolean   persPEAccessEnabled;
        /** Persistent AutoLogon state for BaseTower. */
        public boolean   persAutoLogonEnabled;
        /** Persistent SNMP state for BaseTower. */
        public boolean   persSnmpEnabled;
        /** Persistent Temporary Fix state for BaseTower. */
        public short     persTemporaryFixesActivated;
        /** Persistent Permanent Fix state for BaseTower. */
        public short     persPermanentFixesActivated;
        /** Persistent AutoLogon userid (if any) for BaseTower. */
        public String    persAutoLogonUserid;

        /** Persistent Snmp agent parameters for BaseTower. */
        public String persSnmpAgentParameters = "";
        
        /** Persistent Account (Customization) Info. */
        private AccountInfo persAccountInfo;
        /** Persistent CIM status. */
        private boolean persCimEnabled;
    }

    //
    // Persistent Tower fields.
    //
    /** Updating disable state for the HMC. */
    public boolean   updatingDisabled = false;
    /** UpgradeInProgress state for the HMC. */
    public boolean   upgradeInProgress = false;
    /** PE access state for the HMC. */
    public boolean   peAccessEnabled = true;
    /** Automatic logon state for the HMC. */
    public boolean   autoLogonEnabled = false;
    /** SNMP state for the HMC. */
    public boolean   snmpEnabled = false;
    /** CIM enabled state for the HMC. */
    private boolean   cimEnabled = false;
    /** Temporary fix state for the HMC. */
    public short     temporaryFixesActivated = 0;
    /** Permanent fix state for the HMC. */
    public short     permanentFixesActivated = 0;
    /** Userid for the HMC automatic logon (if any). */
    public String   autoLogonUserid = null;
    /** Snmp agent parameters for the HMC. */
    public String   snmpAgentParameters = "";

    /** reference to cimom thread, used to determine if cimom has already been started */
    public static Thread cimomThread = null;

    /** Customization (account) Info */
    private AccountInfo accountInfo = new AccountInfo();

    /**
     * Computed once at class initialization from a temporary AcctInfoSaveRestore.
     * setAccountSettings passes it when raising the custom data level.
     */
    private static String customDataKey =
        (new AcctInfoSaveRestore()).getCustomDataKey();

    // FrameworkClass Log Info
    private static final FrameworkClassLogInfo logInfo =
          new FrameworkClassLogInfo((byte) 85, "BaseTower");

    // ErrorIds for FrameworkLog
    private static final short ERRID_0480 = 0x480;
    /**
     * Each ERRID in this list is logged from exactly one catch block in this class.
     */
    private static final short ERRID_0481 = 0x481;
    private static final short ERRID_0482 = 0x482;
    private static final short ERRID_0483 = 0x483;
    private static final short ERRID_0484 = 0x484;
    private static final short ERRID_0485 = 0x485;
    private static final short ERRID_0486 = 0x486;
    private static final short ERRID_0487 = 0x487;
    private static final short ERRID_0488 = 0x488;

    /** 
     * Constructor of BaseTower.
     *
     * @param name  Sets the name of this Tower instance.
     */
    public BaseTower (String name)
    {
        super (name);
        Trace.trace(TRACE_MASKT, "-> BaseTower.BaseTower(name="+name+")");

        // Locking on the class object makes the null check and the assignment of theTower atomic
        // across threads. Only one BaseTower built by name can exist; a second call throws before
        // touching any state.
        synchronized (getClass())
        {
            // Check to see if a Tower has already been instantiated.
            if (theTower != null)
            {
                throw new IllegalStateException ("Singleton Base tower already instantiated.");
            }

            // theTower is set before the persistent read, so it stays set even when the read below
            // fails and the catch only logs.
            theTower = this;

            // Any exception from here on is logged as ERRID_0480 and swallowed. The tower is still
            // created with its default field values, and the UI info and persistent flag are not
            // set if the failure came before them.
            try {
                // Get the values of certain tower properties from persistent storage.
                BaseTower persTower =
                    (BaseTower)persMgr.read(BaseTower.BASE_TOWER_KEY);

                // A null result means nothing is stored under BASE_TOWER_KEY, so the initializer
                // defaults stay: peAccessEnabled true, and everything else off, zero or null.
                if (persTower != null) {
                    // Transfer the persistent data to the local tower.
                    this.updatingDisabled = persTower.updatingDisabled;                    
                    this.upgradeInProgress = persTower.upgradeInProgress;                    
                    this.peAccessEnabled = persTower.peAccessEnabled;                    
                    this.autoLogonEnabled = persTower.autoLogonEnabled;                    
                    this.snmpEnabled = persTower.snmpEnabled;                    
                    this.temporaryFixesActivated = persTower.temporaryFixesActivated;                    
                    this.permanentFixesActivated = persTower.permanentFixesActivated;                    
                    this.autoLogonUserid = persTower.autoLogonUserid;                    
                    this.snmpAgentParameters = persTower.snmpAgentParameters;                    
                    // This assignment makes both towers share the same AccountInfo object.
                    this.accountInfo = persTower.accountInfo;                    
                    this.cimEnabled = persTower.cimEnabled;                    
                }

                // Set UI info for the object.
                setUIInfo(new UIInfo(new LocalizableText("com/ibm/hwmca/base/res/text", "tower.name"),
                                     new LocalizableText("com/ibm/hwmca/base/res/text", "tower.caption")));

                setPersistent(true);

            } catch (Exception ex) {
                Trace.trace(TRACE_MASKD, "Exception caught in BaseTower constructor = " + ex);
                ex.printStackTrace();
                HException he = new HException(ex);
                // Log error message
                new FrameworkLog(logInfo, ERRID_0480, he).log();
            }
        }

        Trace.trace(TRACE_MASKT, "<- BaseTower.BaseTower()");
    }

    /**
     * Reconstructs a BaseTower from persistent storage.
     *
     * @param data  The persistent data.
     */
    public BaseTower(PersistentData data)
    {
        // This path passes a null name and never touches theTower, so rebuilding from stored data
        // neither registers nor blocks the singleton.
        super(null);

        Trace.trace(TRACE_MASKT, "-> BaseTower.BaseTower(data="+data+")");
        // The cast requires data to be a BaseTowerPersistentData; anything else throws
        // ClassCastException out of the constructor.
        this.updatingDisabled = ((BaseTowerPersistentData)data).persUpdatingDisabled;
        this.upgradeInProgress = ((BaseTowerPersistentData)data).persUpgradeInProgress;
        this.peAccessEnabled = ((BaseTowerPersistentData)data).persPEAccessEnabled;
        this.autoLogonEnabled = ((BaseTowerPersistentData)data).persAutoLogonEnabled;
        this.snmpEnabled = ((BaseTowerPersistentData)data).persSnmpEnabled;
        this.temporaryFixesActivated = ((BaseTowerPersistentData)data).persTemporaryFixesActivated;
        this.permanentFixesActivated = ((BaseTowerPersistentData)data).persPermanentFixesActivated;
        this.autoLogonUserid = ((BaseTowerPersistentData)data).persAutoLogonUserid;
        this.snmpAgentParameters = ((BaseTowerPersistentData)data).persSnmpAgentParameters;
        this.accountInfo = ((BaseTowerPersistentData)data).persAccountInfo;
        // The setter is used instead of a plain assignment. A stored true flag therefore also
        // calls autoPersist, and starts the CIMOM thread when cimomThread is still null.
        setCimEnabled(((BaseTowerPersistentData)data).persCimEnabled);
        Trace.trace(TRACE_MASKT, "<- BaseTower.BaseTower()");
    }

    /**
     * Returns the instance of this class.
     *
     * @return    An instance of BaseTower.
     */
    public static BaseTower getBaseTower()
    {
        // Returns null until the name constructor has run once.
        return theTower;
    }

    /**  Invoke all of the jars necessary to provide the base function
     *   
     *   The method has two responsibilities:
     *   1) Set class information for the Tower object  
     *   2) Run the classes listed in the base start ini file. 
     * 
     * @throws HException
     */
    public void startTower() throws HException {
        Trace.trace(TRACE_MASKT, "-> BaseTower.startTower()");
        
        // sim 5 holds the CPX status; 4 means running on pSeries
        boolean runningPSeries = false;
        // Precondition: readSim(5) returns a non-null array of at least one byte. Index 0 is read
        // directly, here and in the host name logic below.
        byte[] bCpxStatus = com.ibm.hwmca.base.util.SimServer.getSimServer().readSim(5);
        if (bCpxStatus[0] == 4) {
            runningPSeries = true;
        }
        
        String utilClassesName = null;
        try {
            // If the directory lookup fails, the bare file name is passed to readCustomProperties
            // instead.
            utilClassesName = BaseFileControl.getFilePath(UTILITY_CLASS_PROPERTIES) +
                                     UTILITY_CLASS_PROPERTIES;
        } catch (HException he) {
            Trace.trace(TRACE_MASKD, "Error in getting file path");
            utilClassesName = UTILITY_CLASS_PROPERTIES;
        }

        // read the tower-wide class property file        
        Map map = PropertiesTool.readCustomProperties(utilClassesName);

        // process the tower-wide classes        
        if (map != null) {
            // A null map skips registration, and startTower carries on.
            Iterator entries = map.keySet().iterator();

            while (entries.hasNext()) {
                // Every key must be a Class. Any other key throws ClassCastException out of
                // startTower, before the host name, permissions and ini classes are set up.
                final Class interfaceClass = (Class)entries.next();
                final Object implClass = map.get(interfaceClass);

                Tower.addClassInterfaceImpl(this.getClass(), interfaceClass, implClass);
            }
        }

        //  Set the host name right away
        try {
            // The whole host name block shares one catch. Any exception here skips the rest of it
            // and is logged as ERRID_0483, and startTower continues with the XML and permission
            // setup.
            BaseFileControl.makeFilePath("domainsocket");
            
            String hostName = null;
            String computerName = NetworkSettings.getNetworkSettings().getNetworkInfo().getComputerName();
            
            // sim 7 holds the host name (NAU)
            byte[] nauByte = com.ibm.hwmca.base.util.SimServer.getSimServer().readSim(7);
            // A null array or a leading NUL byte means no host name is stored yet. Only then is
            // one chosen and, in one branch, applied to the network settings.
            if (nauByte == null || nauByte[0] == 0)
            {
                String devSystem = System.getProperty("DEVELOPMENT_SYSTEM");
                if (devSystem != null && devSystem.equals("YES"))
                {
                    // The local host name is used as is; setHostNameInSim later drops any domain
                    // part after the first dot.
                    hostName = java.net.InetAddress.getLocalHost().getHostName();
                    Trace.trace(TRACE_MASKF, "Set NETID/NAU to local host name.");
                } 
                else if (bCpxStatus[0] == 4) {
                    // The existing computer name is kept and the network settings are not touched.
                    // If computerName is null, setHostNameInSim logs ERRID_0488 and writes
                    // nothing.
                    hostName = computerName;
                    Trace.trace(TRACE_MASKF, "Leave hostname unchanged: ["+hostName+"]");
                } 
                else
                {
                    if (bCpxStatus[0] == 1)
                    {
                        try
                        {
                            com.ibm.hwmca.base.vpdmgr.VpdData temp = new com.ibm.hwmca.base.vpdmgr.VpdData(com.ibm.hwmca.base.vpdmgr.VpdRequestValue.CONFIG_REQUEST);
                            com.ibm.hwmca.base.vpdmgr.VpdManager Vpd = com.ibm.hwmca.base.vpdmgr.VpdManager.getVpdManager();
                            temp = Vpd.callVpdManager(temp);
                            String serialNumber = temp.getVpdConfigurationExistData().getMachineSerial();
                            Trace.trace(TRACE_MASKD, "Machine serial = "+ serialNumber);
                            // Takes the 7 characters that end one before the last character of the
                            // serial. Example: serial "0123456789" (length 10) gives substring(2,
                            // 9) = "2345678" and host name "P2345678". A serial shorter than 8
                            // characters throws and lands in the catch below.
                            hostName = "P" + serialNumber.substring(serialNumber.length()-1-7, serialNumber.length()-1);  
                            Trace.trace(TRACE_MASKF, "Set NAU to "+ hostName + ".");
                        }
                        catch (Exception ex)
                        {
                            Trace.trace(TRACE_MASKF, "Exception " + ex + " from vpd.");
                            Trace.trace(TRACE_MASKF, "Set NAU to P1020304.");
                            HException he = new HException(ex);
                            // Log error message
                            new FrameworkLog(logInfo, ERRID_0481, he).log();
                            // Used when the VPD call or the serial handling throws, so status 1
                            // always yields a host name.
                            hostName = "P1020304";  
                        }
                    }
                    else
                    {
                        Trace.trace(TRACE_MASKF, "Set NAU to HMC1.");
                        hostName = "HMC1";  
                    }
                    
                    // Only this branch changes the network configuration; the development and
                    // pSeries branches just write the sims.
                    try 
                    {
                        NetworkInfo networkInfo = NetworkSettings.getNetworkSettings().getNetworkInfo();
                        networkInfo.setComputerName(hostName);
                        NetworkSettings.getNetworkSettings().applyNetworkSettings(networkInfo);
                    }
                    catch (Exception e)
                    {
                        // A failure to apply the network settings is logged as ERRID_0482, but the
                        // sims are still written below.
                        e.printStackTrace();
                        HException he = new HException(e);
                        // Log error message
                        new FrameworkLog(logInfo, ERRID_0482, he).log();
                     }
                }
                
                // Reached on every unset-sim branch, including when the network update failed.
                setHostNameInSim(hostName);
            }
            else if (nauByte.length > 0)
            {
                // Counts bytes up to the first NUL or the end of the array. Example:
                // {'H','M','C','1',0,0} gives length 4 and "HMC1".
                int len = 0;
                while (len < nauByte.length &&
                             nauByte[len] != 0)
                    len++;

                String nau = new String(nauByte, 0, len);
                Trace.trace(TRACE_MASKF, "No need to set NAU, NAU already set to " + nau + ".");
                
                // When the sim is already set, it is overwritten with the current computer name
                // unless status is 1. With status 1 an existing value always stays.
                if (computerName != null &&
                    computerName.length() > 0 &&
                    bCpxStatus[0] != 1)
                {
                    setHostNameInSim(computerName);
                }
            }
        } catch (Exception e) {
                    e.printStackTrace();
                    HException he = new HException(e);
                    // Log error message
                    new FrameworkLog(logInfo, ERRID_0483, he).log();
        }
                    
        //
        // Set up the XML file used by the taskretriever and gettasks...
        //
        TaskDefinitionXML.add(Tower.TOWER_PLUGINS_PATH+getXMLFile());

        //
        // Bring up the PE user object, except when running on pSeries
        //
        if (!runningPSeries)
        {
            // Called for its side effect only; the returned reference is not kept.
            ProductEngineeringUser.getProductEngineeringUser();
        }
            
        //
        // Skip permission checks for this tower's class
        //
        mom.addSkipPermission(getObjectId().getClassId());

        // For full access, use the class name and access method
        mom.addFullAccessMethod(USERPROFILES_NAME, "getProfilesInventory");
        mom.addFullAccessMethod(USERPROFILES_NAME, "getProfilesObj");
        mom.addFullAccessMethod(USERPROFILES_NAME, "addUser");
        mom.addFullAccessMethod(USERPROFILES_NAME, "addRole");
        mom.addFullAccessMethod(USERPROFRESTORE_NAME, "getSaveableData");
        mom.addFullAccessMethod(USERPROFRESTORE_NAME, "processRoles");
        mom.addFullAccessMethod(USERPROFRESTORE_NAME, "processUsers");
        mom.addFullAccessMethod(USER_NAME, "getPermittedRoles");
        mom.addFullAccessMethod(XML_NAME, "createUserRoles");
        mom.addFullAccessMethod(XML_NAME, "updateChildrenOfRole");
        mom.addFullAccessMethod(MOMDEBUG_NAME, "createRootNodes");
        mom.addFullAccessMethod(AUTOLOGON_NAME, "getAllUsers");

        // run the jar files
        try {
            // An Exception from the start ini classes is logged as ERRID_0484 and swallowed, so
            // startTower does not throw from this step.
            IniFileProcessor.runClasses(START_INI_FILE_NAME, "BaseTower INI");
        } catch (Exception ex) {
            ex.printStackTrace();
            HException he = new HException(ex);
            // Log error message
            new FrameworkLog(logInfo, ERRID_0484, he).log();
        } catch(UnsatisfiedLinkError ule) {
            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch. A
            // native library failure during the ini run is logged as ERRID_0485 instead of ending
            // startTower.
            ule.printStackTrace();
            HException he = new HException(ule);
            // Log error message
            new FrameworkLog(logInfo, ERRID_0485, he).log();
        }    
        
        Trace.trace(TRACE_MASKT, "<- BaseTower.startTower()");
    }

    /** Invoke all of the jars necessary to stop the base function,
     *    as listed in the base stop ini file.
     * 
     * @throws HException
     */
    public void stopTower() throws HException {
        Trace.trace(TRACE_MASKT, "-> BaseTower.stopTower()");
        
        // run the jar files
        try {
            // A failure is logged as ERRID_0486 and swallowed, so stopTower returns normally even
            // if the stop ini classes fail.
            IniFileProcessor.runClasses(STOP_INI_FILE_NAME, "BaseTower INI");
        } catch (Exception ex) {
            ex.printStackTrace();
            HException he = new HException(ex);
            // Log error message
            new FrameworkLog(logInfo, ERRID_0486, he).log();
        }    
        
        Trace.trace(TRACE_MASKT, "-> BaseTower.stopTower()");
    }

    /**
     * Gets the fully-qualified name of the XML file associated with this Tower.
     *
     * @return    A String containing the XML file name.
     */
    protected String getBooksXMLFileName()
    {
        // Same path that startTower registers with TaskDefinitionXML.
        return Tower.TOWER_PLUGINS_PATH+getXMLFile();
    }

    /**
     * Returns the state of the 'Call Home Server' Service Tasklet. If the Service
     * Tasklet is disabled, then 'false' is returned. True is returned if and only
     * if the tasklet is enabled (regardless of its connectivity status).
     *
     * @return    'true' is returned if and only if the 'Call Home Server' Service
     *            Tasklet is enabled.
     */
    public boolean isPhoneServer()
    {
        boolean isEnabled = false;
        // With no console RSF the call home server counts as disabled.
        RemoteSupportFacility rsf = RsfManager.getRsfManager().getConsoleRsf();
        if (rsf != null)
            isEnabled = rsf.isCallHomeServerEnabled();
        return (isEnabled);
    }

    /**
     * Sets the 'Call Home Server' Service Tasklet to be enabled or disabled.
     *
     * @param isEnabled    'true' if the 'Call Home Server' Service Tasklet will be
     *                   enabled; 'false' otherwise.
     */
    public void setPhoneServer(boolean isEnabled)
    {
        // With no console RSF this is a no-op and the requested setting is not kept anywhere.
        RemoteSupportFacility rsf = RsfManager.getRsfManager().getConsoleRsf();
        if (rsf != null)
            rsf.setCallHomeServerEnabled(isEnabled);
    }

    /**
     * Gets this BaseTower's local UpdatingDisabled setting.
     *
     * @return    A boolean value - 'true' if UpdatingDisabled is enabled, else 'false'.
     */
    public boolean isUpdatingDisabled()
    {
        Trace.trace(TRACE_MASKF, "<> BaseTower.isUpdatingDisabled()");
        return (updatingDisabled);
    }

    /**
     * Sets this Tower's local UpdatingDisabled setting. This method also persists
     * this new setting.
     *
     * @param ud    A boolean value - 'true' to enable UpdatingDisabled, 'false'
     *              to disable it.
     */
    public void setUpdatingDisabled(boolean ud)
    {
        Trace.trace(TRACE_MASKF, "-> BaseTower.setUpdatingDisabled()");
        // The field is written under the property change monitor and persisted after the lock is
        // released. Every setter below follows the same pattern.
        synchronized (getPropertyChangeMonitor()) {
            updatingDisabled = ud;
        }
        this.autoPersist();
        Trace.trace(TRACE_MASKF, "<- BaseTower.setUpdatingDisabled()");
    }

    /**
     * Gets this BaseTower's local UpgradeInProgress setting.
     *
     * @return    A boolean value - 'true' if UpgradeInProgress is enabled, else 'false'.
     */
    public boolean isUpgradeInProgress()
    {
        Trace.trace(TRACE_MASKF, "<> BaseTower.isUpgradeInProgress(): "+ upgradeInProgress);
        return (upgradeInProgress);
    }

    /**
     * Sets this Tower's local UpgradeInProgress setting. This method also persists
     * this new setting.
     *
     * @param inProgress    A boolean value - 'true' to set UpgradeInProgress, 'false'
     *              to unset it.
     */
    public void setUpgradeInProgress(boolean inProgress)
    {
        Trace.trace(TRACE_MASKF, "-> BaseTower.setUpgradeInProgress()");
        synchronized (getPropertyChangeMonitor()) {
            this.upgradeInProgress = inProgress;
        }
        this.autoPersist();
        Trace.trace(TRACE_MASKF, "<- BaseTower.setUpgradeInProgress()");
    }

    /**
     * Gets this BaseTower's local PEAccess setting.
     *
     * @return    A boolean value - 'true' if PEAccess is enabled, else 'false'.
     */
    public boolean isPEAccessEnabled()
    {
        Trace.trace(TRACE_MASKF, "<> BaseTower.isPEAccessEnabled()");
        return (peAccessEnabled);
    }

    /**
     * Sets this Tower's local PEAccess setting. This method also persists
     * this new setting.
     *
     * @param peaccess    A boolean value - 'true' to enable PEAccess, 'false'
     *              to disable it.
     */
    public void setPEAccess(boolean peaccess)
    {
        Trace.trace(TRACE_MASKF, "-> BaseTower.setPEAccess()");
        synchronized (getPropertyChangeMonitor()) {
            peAccessEnabled = peaccess;
        }
        this.autoPersist();
        Trace.trace(TRACE_MASKF, "<- BaseTower.setPSAccess()");
    }

    /**
     * Gets this BaseTower's local AutoLogon setting.
     *
     * @return    A boolean value - 'true' if AutoLogon is enabled, else 'false'.
     */
    public boolean isAutoLogonEnabled()
    {
        Trace.trace(TRACE_MASKD, "<> BaseTower.isAutoLogonEnabled()");
        return (autoLogonEnabled);
    }

    /**
     * Sets this Tower's local AutoLogon setting. This method also persists
     * this new setting.
     *
     * @param autologon    A boolean value - 'true' to enable AutoLogon, 'false'
     *              to disable it.
     */
    public void setAutoLogon(boolean autologon)
    {
        Trace.trace(TRACE_MASKD, "-> BaseTower.setAutoLogon()");
        synchronized (getPropertyChangeMonitor()) {
            autoLogonEnabled = autologon;
        }
        this.autoPersist();
        Trace.trace(TRACE_MASKD, "<- BaseTower.setAutoLogon()");
    }

    /**
     * Gets this BaseTower's local SNMP setting.
     *
     * @return    A boolean value - 'true' if SnmpEnabled is enabled, else 'false'.
     */
    public boolean isSnmpEnabled()
    {
        Trace.trace(TRACE_MASKT, "<> BaseTower.isSnmpEnabled()");
        return (snmpEnabled);
    }

    /**
     * Sets this Tower's local SnmpEnabled setting. This method also persists
     * this new setting.
     *
     * @param enableFlag    A boolean value - 'true' to enable SNMP, 'false'
     *              to disable it.
     */
    public void setSnmpEnabled(boolean enableFlag)
    {
        Trace.trace(TRACE_MASKT, "-> BaseTower.setSnmpEnabled()");
        synchronized (getPropertyChangeMonitor()) {
            this.snmpEnabled = enableFlag;
        }
        this.autoPersist();
        Trace.trace(TRACE_MASKT, "<- BaseTower.setSnmpEnabled()");
    }

    /**
     * Gets this BaseTower's local CimEnabled setting.
     *
     * @return    A boolean value - 'true' if CimEnabled is enabled, else 'false'.
     */
    public boolean isCimEnabled()
    {
        Trace.trace(TRACE_MASKF, "<> BaseTower.isCimEnabled()");
        return (cimEnabled);
    }

    /**
     * Sets this Tower's local CimEnabled setting. This method also persists
     * this new setting and starts the CIMOM if it is enabled and not yet running.
     *
     * @param enableFlag    A boolean value - 'true' to enable CimEnabled, 'false'
     *              to disable it.
     */
    public void setCimEnabled(boolean enableFlag)
    {
        Trace.trace(TRACE_MASKT,
                    "-> BaseTower.setCimEnabled(value="+enableFlag+")");

        synchronized (getPropertyChangeMonitor()) {
            this.cimEnabled = enableFlag;
        }

        // Persisted before the CIMOM is started, so the stored flag is already true even if the
        // start below fails.
        this.autoPersist();

        // if the CIMOM isn't currently running, run it
        if (enableFlag && cimomThread == null) {
            // Passing false only clears the flag; a running CIMOM is not stopped. This class never
            // resets cimomThread, so this method starts the CIMOM at most once.
            Trace.trace(TRACE_MASKF, "Starting the CIMOM");
            
            try {
                // If the config path lookup throws, cimomThread stays null and a later call with
                // true tries again. Only HException is caught here.
                String configFilePath =
                    com.ibm.hwmca.base.util.BaseFileControl.getFilePath(CIM_PROPERTIES);

                String configFileName = configFilePath + CIM_PROPERTIES;

                if (configFileName != null) {
                    Trace.trace(TRACE_MASKF, "Using config file: " + configFileName);
                    // set the config file for the CIMOM to use
                    System.setProperty("org.snia.wbem.cimom.properties",
                                       configFileName);

                    // Change default temp directory to live under the config
                    // file directory
                    Trace.trace(TRACE_MASKF, "tempPath=" + GlobalConfig.tempPath);

                    // Example: a configFilePath of "/data/cim/" puts the CIMOM temp files under
                    // "/data/cim/cimom/".
                    GlobalConfig.tempPath = configFilePath + "cimom/";

                    // ensure that directory exists 
                    (new File(GlobalConfig.tempPath)).mkdirs();

                    Trace.trace(TRACE_MASKF,
                        "CIMOM temp directory: " + GlobalConfig.tempPath);

                    // start the CIMOM on its own thread
                    String args[] = { };
                    // The system property and tempPath are both set before the thread is created
                    // and started, so CimomInit runs with these values from its start.
                    cimomThread =
                        HThreadGroup.defaultThreadGroup().createThread(new CimomInit(), "CIMOM");
                    cimomThread.start();
                }
            } catch (HException exc) {
                Trace.trace(TRACE_MASKF, "Error locating CIM config file");
                exc.printStackTrace();
                new FrameworkLog(logInfo, ERRID_0487, exc).log();
            }
        }

        Trace.trace(TRACE_MASKT, "<- BaseTower.setCimEnabled()");
    }

   /**
     * Gets this Tower's local temporary fixes activated.
     *
     * @return    A short value that represents the temporary fixes.
     */
    public short getTemporaryFixesActivated()
    {
        Trace.trace(TRACE_MASKD, "<> BaseTower.getTemporaryFixesActivated()");
        return (temporaryFixesActivated);
    }

    /**
     * Sets this Tower's local Temporary Fixes Activated setting. This method also persists
     * this new setting.
     *
     * @param tfa    A short - temporaryFixesActivated.
     */
    public void setTemporaryFixesActivated(short tfa)
    {
        Trace.trace(TRACE_MASKD, "-> BaseTower.setTemporaryFixesActivated()");
        synchronized (getPropertyChangeMonitor()) {
            this.temporaryFixesActivated = tfa;
        }
        this.autoPersist();
        Trace.trace(TRACE_MASKD, "-> BaseTower.setTemporaryFixesActivated()");
    }

   /**
     * Gets this Tower's local permanent fixes activated.
     *
     * @return    A short value that represents the permanent fixes.
     */
    public short getPermanentFixesActivated()
    {
        Trace.trace(TRACE_MASKD, "<> BaseTower.getPermanentFixesActivated()");
        return (permanentFixesActivated);
    }

    /**
     * Sets this Tower's local Permanent Fixes Activated setting. This method also persists
     * this new setting.
     *
     * @param pfa    A short - permanentFixesActivated.
     */
    public void setPermanentFixesActivated(short pfa)
    {
        Trace.trace(TRACE_MASKD, "-> BaseTower.setPermanentFixesActivated()");
        synchronized (getPropertyChangeMonitor()) {
            this.permanentFixesActivated = pfa;
        }
        this.autoPersist();
        Trace.trace(TRACE_MASKD, "-> BaseTower.setPermanentFixesActivated()");
    }
    /**
     * Gets this BaseTower's local AutoLogonUserid setting.
     *
     * @return    A String object.
     */
    public String getAutoLogonUserid()
    {
        Trace.trace(TRACE_MASKD, "<> BaseTower.getAutoLogonUserid()");
        return (autoLogonUserid);
    }

    /**
     * Sets this Tower's local Auto Logon Userid setting. This method also persists
     * this new setting.
     *
     * @param id    A String that represents the autoLogonUserid.
     */
    public void setAutoLogonUserid(String id)
    {
        Trace.trace(TRACE_MASKD, "-> BaseTower.setAutoLogonUserid()");
        synchronized (getPropertyChangeMonitor()) {
            autoLogonUserid = id;
        }
        this.autoPersist();
        Trace.trace(TRACE_MASKD, "<- BaseTower.setAutoLogonUserid()");
    }

    /**
     * Gets this BaseTower's local Snmp agent parameters setting.
     *
     * @return    A String object.
     */
    public String getSnmpAgentParameters()
    {
        Trace.trace(TRACE_MASKT, "<> BaseTower.getSnmpAgentParameters()");
        return (snmpAgentParameters);
    }

    /**
     * Sets this Tower's local Snmp Agent Parameters setting. This method also persists
     * this new setting.
     *
     * @param agentparams    A String that represents the snmp agent parameters.
     */
    public void setSnmpAgentParameters(String agentparams)
    {
        Trace.trace(TRACE_MASKT, "-> BaseTower.setSnmpAgentParameters()");
        synchronized (getPropertyChangeMonitor()) {
            this.snmpAgentParameters = agentparams;
        }
        this.autoPersist();

        Trace.trace(TRACE_MASKT, "<- BaseTower.setSnmpAgentParameters()");
    }

    /**
     * Get the domain name.
     *
     * @return a string representing the domain name
     */
    public String getDomainName() throws HException {
        // Sim 18 is read as NUL-terminated bytes. A missing sim, an empty value or a
        // whitespace-only value all fall back to "$$FOO$$".
        byte[] simdata = SimServer.getSimServer().readSim(18);
        String retval = null;
        
	    if (simdata != null)
	    {
	        int len = 0;
	        // Stops at the first NUL byte; the bytes are decoded with the platform default
	        // charset.
	        for (int i = 0; i < simdata.length; i++)
	        {
	            if (simdata[i] == '\0')
	                break;
	            len++;
	        }
	        
	        if (len > 0)
	        {
	            retval = new String(simdata, 0, len);
	        }
	        else
	        {
	            retval = "";
	        }
	    }

        // default when no domain name is set
        if (retval == null || retval.trim().equals(""))
            retval = "$$FOO$$";

        return retval;
    }

    /**
     * Get the domain password.
     *
     * @return the hashed domain password
     */
     public byte[] getDomainPassword() throws HException {
        // Same parsing as getDomainName, applied to sim 17 with "BAR" as the fallback. Only the
        // hashed form leaves this method.
        byte[] simdata = SimServer.getSimServer().readSim(17);
        String retval = null;
        
        if (simdata != null)
        {
            int len = 0;
            for (int i = 0; i < simdata.length; i++)
            {
                if (simdata[i] == '\0')
                    break;
                len++;
            }
            
            if (len > 0)
            {
                retval = new String(simdata, 0, len);
            }
            else
            {
                retval = "";
            }
        }

        if (retval == null || retval.trim().equals(""))
            retval = "BAR";

        return CommonSystem.getCommonSystem().hashPassword(retval);
    }

    /**
     * Get information about network interfaces.
     *
     * @return a list containing network interface info
     */
    public List getNetworkInterfaceInformation()
    {
        return NetworkSettings.getNetworkSettings()
                              .getNetworkInterfaceInfo();
    }
    
    /**
     * Set information about network interfaces.
     *
     * @param networkIfs a list of network interface info objects
     */
    public void setNetworkInterfaceInformation(List networkIfs)
    {
        NetworkSettings.getNetworkSettings().setNetworkInterfaceInfo(networkIfs);
    }

    /**
     * Get information about the network setup.
     *
     * @return a NetworkInfo object containing network info
     */
    public NetworkInfo getNetworkSettings()
    {
        return NetworkSettings.getNetworkSettings().getNetworkInfo();
    }

    /**
     * Set network settings.
     *
     * @param networkInfo a NetworkInfo object
     */
    public void setNetworkSettings(NetworkInfo networkInfo)
    {
        // The network info is stored first, so updateConfigFiles writes the new values.
        NetworkSettings.getNetworkSettings().setNetworkInfo(networkInfo);
        NetworkSettings.getNetworkSettings().updateConfigFiles();
    }

    /**
     * Gets the customization (account) info stored by the BaseTower.
     *
     * @return    An AccountInfo object.
     */
    public AccountInfo getAccountSettings()
    {
        Trace.trace(TRACE_MASKT, "<> BaseTower.getAccountSettings()");
        return accountInfo;
    }

    /**
     * Sets the customization (account) info in the BaseTower. This method
     * also persists the account info.
     *
     * @param acctInfo    An AccountInfo object to be stored.
     */
    public void setAccountSettings(AccountInfo acctInfo)
    {
        Trace.trace(TRACE_MASKD, "-> BaseTower.setAccountSettings()");
        synchronized (getPropertyChangeMonitor()) {
            // The caller's object is held by reference, so later changes to it are seen here
            // without another call.
            this.accountInfo = acctInfo;
            // Looked up here: the FCS server that basestart.ini starts creates it after this class
            // is loaded.
            DataRepApp dataRepApp = DataRepApp.getDataRepApp();

            // The custom data level is raised only when data replication is on and no update is in
            // progress. A set made while an update is in progress leaves the level unchanged.
            if (dataRepApp.isDataRepEnabled() &&
                ! dataRepApp.isUpdateInProgress())
                dataRepApp.updateCustomDataLevel(customDataKey);
        }
        // Persistence runs outside the lock, after the data level has been handled.
        this.autoPersist();
        Trace.trace(TRACE_MASKD, "<- BaseTower.setAccountSettings()");
    }
      
    //
    // Interface methods
    //

    /**
     * Returns 'true' if this class supports upgrade data.
     *
     * @return    'true' iff this class supports upgrade data.
     */
    public boolean isUpgradeData() { return true; };


    /**
     * Returns the object data to be stored persistently.
     *
     * @return    This object's persistent data.
     */
    public PersistentData getPersistentData() {
        // A new object is built on each call. Its persAccountInfo refers to the live AccountInfo
        // itself.
        BaseTowerPersistentData persData = new BaseTowerPersistentData();
        persData.persUpdatingDisabled = this.updatingDisabled;
        persData.persUpgradeInProgress = this.upgradeInProgress;
        persData.persPEAccessEnabled = this.peAccessEnabled;
        persData.persSnmpEnabled = this.snmpEnabled;
        persData.persAutoLogonEnabled = this.autoLogonEnabled;
        persData.persTemporaryFixesActivated = this.temporaryFixesActivated;
        persData.persPermanentFixesActivated = this.permanentFixesActivated;
        persData.persAutoLogonUserid = this.autoLogonUserid;
        persData.persSnmpAgentParameters = this.snmpAgentParameters;
        persData.persAccountInfo = this.accountInfo;
        persData.persCimEnabled = this.cimEnabled;
        return persData;
    }

    /**
     * Returns the key to be used to save and restore the object persistent data.
     *
     * @return    This object's persistent data key.
     */
    public String getPersistKey() {
        return BASE_TOWER_KEY;
    }
    
	/**
	 * Gets the SysInfoData from this base.
	 *
	 * @return   The SysInfoData from this tower.
	 *
	 * @throws HException
	 */
	public SysInfoData getSysInfoData() throws HException
	{
		Trace.trace(TRACE_MASKT, "-> getSysInfoData");
		// A new helper is created per call around this tower.
		SysInfoTowerUtil sysInfoTowerUtil = new SysInfoTowerUtil(this);

		return(sysInfoTowerUtil.getSysInfoData());
	}

	/**
	 * Gets the name of the SysInfoEc tasklet. 
	 *
	 * @return   A String containing the name of the SysInfoEc tasklet.
	 *
	 * @throws HException
	 */
	public String getSysInfoTaskletName() throws HException
	{
		// The name is a constant; the result does not depend on tower state.
		final String MethodName = "getSysInfoTaskletName";

		Trace.trace(TRACE_MASKT, "<-> " + MethodName);

		final String taskletName = "com.ibm.hwmca.base.sysinfo.SysInfoEcTasklet";

		Trace.trace(TRACE_MASKF, "BaseTower TaskletName = " + taskletName);

		return(taskletName);
	}

	
	/**
	 * Updates the host name (NAU, sim 7) and net name (sim 6) sim values. 
	 *
	 * @param hostName - String containing the hostname to place into the sim
	 *
	 */
	public void setHostNameInSim(String hostName)
	{
	    Trace.trace(TRACE_MASKF, "-> BaseTower.setHostNameInSim(" + hostName + ")");
	    
	    try
	    {
// netid keeps "ZZZZZZZZ" when the short name fits in 8 characters.
String netid  = "ZZZZZZZZ";
String nau  = "";

		// Only the part before the first dot is used, e.g. "consolehmc01.site" becomes
		// "consolehmc01". A null hostName throws here and is handled by the catch below.
		int index = hostName.indexOf('.');
		if (index != -1)
		    hostName = hostName.substring(0, index);

		if (hostName.length() <= 8)
		{
		    nau = hostName;
		}
		else
		{
		    // Longer names are split from the right: the last 8 characters become the NAU and up
		    // to 8 characters before them the net id. Example: "consolehmc01" (12) gives NAU
		    // "olehmc01" and net id "cons". A 20-character name drops its first 4 characters.
		    nau     = hostName.substring(hostName.length()-8,hostName.length());
		    netid = hostName.substring(0,hostName.length()-8);

		    if(netid.length() > 8 )
		        netid    = netid.substring(netid.length()-8,netid.length());
		}

			// Padding with nine NULs and cutting to 9 characters leaves each value 9 characters
			// long with at least one trailing NUL. For example, "HMC1" becomes "HMC1" plus five
			// NULs.
			byte[] nulls = {0, 0, 0, 0, 0, 0, 0, 0, 0};
		String bfr = nau.toUpperCase() + new String(nulls);
		bfr = bfr.substring(0, 9);
		Trace.trace(TRACE_MASKF, "setting Base PU Name to ["+ bfr + "]");
		// Sim 7 is written before sim 6, so a failure on the second write leaves the new NAU next
		// to the old net name.
		SimServer.getSimServer().writeSim(7, bfr.getBytes());
			bfr = netid.toUpperCase() + new String(nulls);
		bfr = bfr.substring(0, 9);
		Trace.trace(TRACE_MASKF, "setting Base NETNAME to ["+ bfr + "]");
		SimServer.getSimServer().writeSim(6, bfr.getBytes());
	    }
	    catch (Exception ex)
	    {
	        // A null hostName or a failed sim write is logged as ERRID_0488 and not rethrown.
	        ex.printStackTrace();
	        HException he = new HException(ex);
	        new FrameworkLog (logInfo, ERRID_0488, he).log();
	    }
	    // hostName here is the name after any domain part was removed.
	    Trace.trace(TRACE_MASKF, "<- BaseTower.setHostNameInSim(" + hostName + ")");
	}

    /**
     * Return this tower's MO capabilities.  This returns the additional
       combinable values this tower provides to the system capabilities - these
       are the values coming from this tower that should be 'OR'd' with any
       other towers values
     * 
     * @return the MO capability
     */
    public MOCapabilities[] getMOCapabilities()
    {
        Trace.trace (TRACE_MASKT, "-> BaseTower.getMOCapabilities()");
        MOCapabilities[] result = new MOCapabilities[1];
        // One entry only, for the HMC class, carrying the single capability name to be combined
        // with other towers' values.
        result[0] = new MOCapabilities (new ClassId(HMC.class),
                                        new String[] {"HW_MESSAGES_CAPABILITIES"});
        Trace.trace (TRACE_MASKT, "<- BaseTower.getMOCapabilities()");
        return result;
    }

}
