package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.base.critdata.ManagedObjectBackupRestore;
import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.base.settings.network.NetworkInfo;
import com.ibm.hwmca.base.settings.network.NetworkSettings;
import com.ibm.hwmca.base.util.SimServer;
import com.ibm.hwmca.base.vpdmgr.VpdConfigurationData;
import com.ibm.hwmca.base.vpdmgr.VpdData;
import com.ibm.hwmca.base.vpdmgr.VpdManager;
import com.ibm.hwmca.base.vpdmgr.VpdManagerException;
import com.ibm.hwmca.base.vpdmgr.VpdRequestValue;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.attn.Attention;
import com.ibm.hwmca.fw.attn.AttentionID;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.schedops.HMCScheduler;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.schedops.SchedulableConfigManager;
import com.ibm.hwmca.fw.settings.network.NetworkSettingsChangedEvent;
import com.ibm.hwmca.fw.settings.network.NetworkSettingsChangedEventListener;
import com.ibm.hwmca.fw.settings.network.NetworkSettingsChangedManager;
import com.ibm.hwmca.fw.sysinfo.SysInfo;
import com.ibm.hwmca.fw.sysinfo.SysInfoData;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * HMC is a singleton class. It represents a Hardware Management Console
 */
public class HMC extends ManagedObject implements OperationTarget, PropertyChangeListener, NetworkSettingsChangedEventListener, SysInfo {

    // Singleton instance
    private static HMC INSTANCE;

    private static final String CLASS_NAME = "[HMC] ";

    private static final String TRACE_MASKT = "XHMCxxxT";

    private static final String TRACE_MASKF = "XHMCxxxF";

    private static final String TRACE_MASKD = "XHMCxxxD";

    private static final int VPD_MACHINE_TYPE = 1;

    private static final int VPD_MACHINE_MODEL = 2;

    private static final int VPD_MACHINE_SERIAL = 3;

    // Initialization lock
    private static Object initializeLock = new Object();

    private static Collection schedulables = null;

    private PersistenceManager pm = PersistenceManager.getPersistenceManager();

    private String persistenceNameSpace;

    /**
     * Cached class object of the LiccEnabled interface, loaded lazily by name.
     */
    static Class liccEnabledClass;

    static {
        // The console's critical data backup (base.critdata) finds its implementation here.
        addClassInterfaceImpl(HMC.class, ManagedObjectBackupRestore.class,
                              "com.ibm.hwmca.base.critdata.BaseManagedObjectBackupRestore");
        // ... and the console's internal code updates (base.updates) theirs
        addClassInterfaceImpl(HMC.class, com.ibm.hwmca.fw.updates.AbstractUpdatesOwner.class,
                              "com.ibm.hwmca.base.updates.BaseUpdatesOwner^");
    }

    /**
     * Private default constructor. Singleton pattern
     *  
     */
    private HMC() {
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<> HMC() : " + this.getObjectId());
    }

    /**
     * @return the single HMC instance, created and registered on first call
     */
    public static HMC getHMC() {

        synchronized (initializeLock) {
            // We know we can at least lock on the initialization of the HMC
            if (INSTANCE == null) {
                Trace.trace(TRACE_MASKT, CLASS_NAME + ">> getHMC()");

                // INSTANCE is assigned before the rest of the setup, so a call back into getHMC on
                // this thread from the steps below returns the partly built object instead of
                // recursing. Other threads wait on initializeLock until setup ends.
                INSTANCE = new HMC();
                INSTANCE.root = true;
                // Stays false, because setLocked ignores requests for this root object.
                INSTANCE.locked = false;

                String name = null;
                NetworkSettings networkSettings = NetworkSettings.getNetworkSettings();
                networkSettings.getNetworkInterfaceInfo();

                ObjectId id = INSTANCE.getObjectId();

                INSTANCE.setObjectId(id);
                INSTANCE.persistenceNameSpace = INSTANCE.getClass().getName();
                INSTANCE.addPropertyChangeListener("AttentionsExist", INSTANCE);
                // Must come after the namespace is set, because the stored attentions are listed
                // under that name. It also runs after the listener is added, so loading them can
                // already raise "AttentionsExist" events.
                INSTANCE.readAllPersistedAttentions();

                String className = INSTANCE.getClass().getName();
                // Static and set only on first creation, so getSchedulables returns null until
                // getHMC has run once.
                schedulables = SchedulableConfigManager.getSchedulableDescriptors(className);

                INSTANCE.supportedStatus = new HashSet();
                INSTANCE.supportedStatus.add(Status.OPERATING);
                INSTANCE.supportedStatus.add(Status.NOT_OPERATING);

                INSTANCE.acceptableStatus = new HashSet();
                INSTANCE.acceptableStatus.add(Status.OPERATING);

                // The starting status is the only one listed as acceptable.
                INSTANCE.status = Status.OPERATING;

                // Build the UI information for the HMC
                INSTANCE.uiInfo = buildUIInfo();

                NetworkSettingsChangedManager nsMgr = NetworkSettingsChangedManager.getNetworkSettingsChangedManager();
                nsMgr.addNetworkSettingsChangedEventListener(INSTANCE);

                // Register the HMC with the ManagedObjectManager
                ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
                // The permission skip is registered before the object is added to the manager.
                mom.addSkipPermission(INSTANCE.getObjectId());
                mom.add(INSTANCE);

                Trace.trace(TRACE_MASKT, CLASS_NAME + "<< getHMC()");
            }
        }

        return INSTANCE;

    }

    /**
     * Add an attention to this HMC
     */
    public void addAttention(Attention attn) {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> addAttention()");

        super.addAttention(attn);
        // The attention is added in memory first. If persisting fails it stays in memory only and
        // will not be reloaded at the next start.
        addPersistedAttention(attn);

        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< addAttention()");
    }

    /**
     * Add a set of attentions to this HMC
     */
    public void addAttentions(Collection attns) {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> addAttentions()");

        super.addAttentions(attns);
        addPersistedAttentions(attns);

        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< addAttentions()");
    }

    /**
     * Remove an attention on this HMC.
     */
    public boolean removeAttention(Attention attn) {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> removeAttention()");

        boolean result = super.removeAttention(attn);
        // Unpersist runs even when the superclass reports that nothing was removed.
        removePersistedAttention(attn);

        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< removeAttention()");
        return result;
    }

    /**
     * Removes a set of attentions on this HMC
     */
    public boolean removeAttentions(Collection attns) {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> removeAttentions()");

        boolean result = super.removeAttentions(attns);
        removePersistedAttentions(attns);

        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< removeAttentions()");
        return result;
    }

    /**
     * Removes all attentions on this HMC
     */
    public void removeAllAttentions() {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> removeAllAttentions()");

        super.removeAllAttentions();
        removeAllPersistedAttentions();

        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< removeAllAttentions()");
    }

    /**
     * Gets the attention identified on this HMC
     */
    public Attention getAttention(AttentionID attnId) {
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<> getAttention()");

        return super.getAttention(attnId);
    }

    /**
     * Gets the applicable attentions for this HMC
     */
    public List getAttentions() {
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<> getAttentions()");

        return super.getAttentions();
    }

    /**
    * Represents the existence of  attentions
    */
    public boolean isAttentionsExist() {
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<> isAttentionsExist()");

        return super.isAttentionsExist();
    }

    /**
    * Get the name
    * 
    * @return String
    */
    public String getName() {
        // This reads the object id's "Name" key, not the UI name that network changes update.
        return (String) getObjectId().getKeyProperty("Name");
    }

    /**
     * Gets the HMC's displayable name
    */
    public LocalizableText getDisplayableName() {
        // Uses the current UI info, so it follows computer name changes made in
        // networkSettingsChanged.
        return getUIInfo().getUnlocalizedName();
    }

    public com.ibm.hwmca.fw.schedops.Scheduler getScheduler() {
        return HMCScheduler.getHMCScheduler();
    }

    public java.util.Collection getSchedulables() {
        return schedulables;
    }

    /**
    * Get 'LiccEnabled' based on the SIM.
    * 
    *  
    */
    public boolean getLiccEnabled() throws com.ibm.hwmca.fw.HException {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> getLiccEnabled()");
        boolean value = true;

        // SIM slot 21 holds the flag in its first byte. A null read yields false rather than an
        // exception.
        byte[] simData = SimServer.getSimServer().readSim(21);
        if (null == simData) {
            Trace.trace(TRACE_MASKF, CLASS_NAME + "   getLiccEnabled() - simData was null!!!!");
            value = false; // ? Should we throw the exception?
        } else {
            value = simData[0] != 0;
        }
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< getLiccEnabled() - result is " + value);
        return value;
    }

    /**
    * Set 'LiccEnabled' based on the SIM.
    * 
    * If the current value does not match the new value, then write the value
    * and look for Tower to inform.
    * 
    * @param newValue
    * @exception com.ibm.hwmca.fw.HException
    */
    public synchronized void setLiccEnabled(boolean newValue) throws com.ibm.hwmca.fw.HException {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> setLiccEnabled()");
        // The method is synchronized, so this read, the compare and the write below cannot
        // interleave with another setLiccEnabled call on this instance.
        boolean oldValue = getLiccEnabled();

        Trace.trace(TRACE_MASKF, CLASS_NAME + "   setLiccEnabled() - previous value was " + oldValue);

        // Check if the new value is the same as the old value.
        // If so, then just leave...
        if (newValue == oldValue) {
            Trace.trace(TRACE_MASKF, CLASS_NAME + "   setLiccEnabled() - liccEnabled state did not change");
        } else {
            Trace.trace(TRACE_MASKF, CLASS_NAME + "   setLiccEnabled() - liccEnabled state changed to " + newValue);

            byte[] simData = new byte[1];

            // The value changed so record that value now in the SIM..
            if (newValue) {
                // getLiccEnabled treats any nonzero first byte as true, so writing 1 or 0 reads
                // back as the same value.
                simData[0] = 1;
            } else {
                simData[0] = 0;
            }

            SimServer.getSimServer().writeSim(21, simData);

            // Find the Tower instance... , use its liccEnabledChanged()...
            Set towers = ManagedObjectManager.getManagedObjectManager().getInventory(
                    new ClassId("com.ibm.hwmca.fw.managed", "Tower"));
            // Any Exception from one tower ends the loop, so later towers are not told. A missing
            // LiccEnabled class raises NoClassDefFoundError from classForName, which is an Error
            // and is not caught here.
            try {
                for (Iterator iterator = towers.iterator(); iterator.hasNext();) {
                    Tower theTower = (Tower) iterator.next();
                    // The interface class is loaded by name on first use and then cached in
                    // liccEnabledClass. A tower that returns null for it is skipped.
                    com.ibm.hwmca.fw.updates.LiccEnabled theInterface = (com.ibm.hwmca.fw.updates.LiccEnabled) theTower
                            .getInterfaceImpl(null == liccEnabledClass ? (liccEnabledClass = classForName("com.ibm.hwmca.fw.updates.LiccEnabled"))
                                    : liccEnabledClass);
                    if (null != theInterface) {
                        Trace.trace(TRACE_MASKF, CLASS_NAME + "   setLiccEnabled() - found liccEnabled Tower: "
                                + theTower.getUIInfo().getName());
                        theInterface.liccEnabledChanged(newValue);
                    }
                }
            }
            // Ignore 'expected' exceptions...
            catch (Exception e) {
            }
        }

        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< setLiccEnabled() - ");
    }

    /**
     * Sets the lock.
     *  
     */
    public void setLocked(boolean locked) {
    // Locking the 'root' should have no effect
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Only traces. It is registered in getHMC for the "AttentionsExist" property.
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> propertyChange() : Old=" + evt.getOldValue() + "  New=" + evt.getNewValue());

        // This will occur whenever any attentions are added or removed
        // (property name "AttentionsExist")

        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< propertyChange()");
    }

    public String getPersistenceNameSpace() {
        return persistenceNameSpace;
    }

    //*******************************************************
    //Define Attention specific convenience methods

    private synchronized void readAllPersistedAttentions() {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> readAllPersistedAttentions()");

        PersistenceManager manager = PersistenceManager.getPersistenceManager();

        List names = new ArrayList();

        try {
            // If listing fails, names stays empty and no attentions are loaded. A key that fails
            // to read is skipped on its own without stopping the rest.
            names = manager.readChildrenNames(getPersistenceNameSpace());
        } catch (Exception exc) {
            Trace.trace(TRACE_MASKF, exc);
        }

        if (names.size() > 0) {
            List attns = new ArrayList();
            for (Iterator iterator = names.iterator(); iterator.hasNext();) {
                String key = (String) iterator.next();
                try {
                    attns.add((Attention) manager.read(key));
                } catch (Exception exc) {
                    Trace.trace(TRACE_MASKF, exc);
                }
            }

            // Add the attentions to the HMC without persisting them any further
            if (attns.size() > 0) {
                // Calls the superclass directly, bypassing this class's addAttentions, so
                // attentions just read from storage are not written back to it again.
                super.addAttentions(attns);
            }
        }
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< readAllPersistedAttentions()");
    }

    private synchronized void addPersistedAttention(Attention attn) {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> addPersistedAttention()");

        try {
            attn.persist();
        } catch (Exception exc) {
            // Not much we can do here so let's trace and continue
            Trace.trace(TRACE_MASKF, exc);
        }
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< addPersistedAttention()");
    }

    private synchronized void addPersistedAttentions(Collection attns) {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> addPersistedAttentions()");
        for (Iterator iterator = attns.iterator(); iterator.hasNext();) {
            addPersistedAttention((Attention) iterator.next());
        }

        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< addPersistedAttentions()");
    }

    private synchronized void removePersistedAttention(Attention attn) {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> removePersistedAttention()");

        try {
            attn.unpersist();
        } catch (Exception exc) {
            // Not much we can do here so let's trace and continue
            Trace.trace(TRACE_MASKF, exc);
        }
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< removePersistedAttention()");
    }

    public synchronized void removePersistedAttentions(Collection attns) {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> removePersistedAttentions()");
        for (Iterator iterator = attns.iterator(); iterator.hasNext();) {
            removePersistedAttention((Attention) iterator.next());
        }
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< removePersistedAttentions()");
    }

    private synchronized void removeAllPersistedAttentions() {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> removeAllPersistedAttentions()");
        // Deletes the whole subtree under the namespace, including entries that failed to load at
        // startup. Failures here are not caught and reach the caller.
        pm.deleteChildrenRecursive(getPersistenceNameSpace());
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< removeAllPersistedAttentions()");
    }

    /**
     * @see com.ibm.hwmca.fw.settings.network.NetworkSettingsChangedEventListener#networkSettingsChanged(NetworkSettingsChangedEvent)
     */
    public void networkSettingsChanged(NetworkSettingsChangedEvent newSettings) {
        // Network settings have changed. Get the new info and perform any required updates
        // Right now we only care about computer name changes

        NetworkInfo newNetworkInfo = newSettings.getNetworkInfo();
        if (newNetworkInfo != null) {
            String computerName = newNetworkInfo.getComputerName();
            if (computerName != null && computerName.length() > 0) {
                // The UI info is copied and replaced rather than edited in place. A null or empty
                // computer name leaves the current name unchanged.
                UIInfo newUIInfo = (UIInfo) getUIInfo().clone();
                newUIInfo.setName(new LocalizableText(computerName));
                setUIInfo(newUIInfo);
            }
        }
    }

    private static UIInfo buildUIInfo() {
        String hmcName = null;
        Trace.trace(TRACE_MASKF, CLASS_NAME + "-> buildUInfo");

        LocalizableText hmcText = new LocalizableText( "com/ibm/hwmca/fw/res/common", "text.hwmca.name");
        // First we try the hostname (Computer Name)
        try {
        	NetworkSettings networkSettings = NetworkSettings.getNetworkSettings();

        	// This can return null if there is no hostname set
        	hmcName = networkSettings.getNetworkInfo().getComputerName();

        	Trace.trace(TRACE_MASKF, CLASS_NAME + "computer name is: " + hmcName);
        } // try
        catch (Exception exc) {
        	Trace.trace(TRACE_MASKF, CLASS_NAME + "Exception getting computer name: " + exc);
        	Trace.trace(TRACE_MASKF, exc);
        } // catch

        // Hostname is not set. Get the name from the SIM
        try {
        	// The name is taken from the hostname first, then from SIM slot 7, then from the
        	// literal "HMC". A null NetworkInfo throws inside the first try and also falls through
        	// to this step.
        	if (hmcName == null || (hmcName != null && hmcName.length() <= 0)) {
        		byte[] nauByte = SimServer.getSimServer().readSim(7);
        		if (nauByte != null && nauByte.length > 0) {
                    // get rid of trailing NUL if it's there
                    int len = 0;
                    // Stops at the first NUL or at the array end. For bytes {'A','B',0,'x'}, len
                    // is 2 and the name is "AB". With no NUL the whole array is used.
                    while (len < nauByte.length && nauByte[len] != 0) {
                        len ++;
                    }
        			// The bytes are decoded with the platform default charset.
        			hmcName = new String(nauByte, 0, len);
        			Trace.trace(TRACE_MASKF, CLASS_NAME + "name from SIM is: "+hmcName);
        		} // if
        	} // if null or 0
        } // try
        catch (Exception exc) {
        	Trace.trace(TRACE_MASKF, CLASS_NAME + "Exception getting name from SIM: " + exc);
        	Trace.trace(TRACE_MASKF, exc);
        } //catch

        // OK, if both the hostname and the SIM fail us, use default
        if (hmcName == null || (hmcName != null && hmcName.length() <= 0)) {
        	hmcName = "HMC"; // should this be NLS? so it really says HMC?
        } // if hmcName == null
        Trace.trace(TRACE_MASKF, CLASS_NAME + "using HMC name of: "+hmcName);

        UIInfo uiInfo = 
                new UIInfo(new LocalizableText( hmcName), hmcText,
						   "com/ibm/hwmca/fw/images/consact.gif",
						   "com/ibm/hwmca/fw/images/consact.gif",
						   hmcText);

        uiInfo.setImageURL("/fw/consact.gif");

        Trace.trace(TRACE_MASKF, CLASS_NAME + "<- buildUInfo");
        return uiInfo;
    }

    public String getMachineType() {
        return getVpdInfo(VPD_MACHINE_TYPE);
    }

    public String getMachineModel() {
        return getVpdInfo(VPD_MACHINE_MODEL);
    }

    public String getMachineSerial() {
        return getVpdInfo(VPD_MACHINE_SERIAL);
    }
    
    /**
     * The HMC is not persistable
     * 
     * @return false
     */
    public boolean isPersistent() {
        return false;
    }

    /**
     * The HMC doesn't have persistent data
     * 
     * @throws UnsupportedOperationException always
     */
    public com.ibm.hwmca.fw.persist.PersistentData getPersistentData() {
        // Matches isPersistent returning false. Every call throws.
        throw new UnsupportedOperationException("getPersistentData() : The HMC is not persistable");
    }

    /**
     * The HMC is not serializable.
     * 
     * @param stream
     */
    public final Object writeObject(Object stream) throws java.io.IOException {
        // Every call throws, whatever the argument.
        throw new java.io.NotSerializableException("writeObject() : The HMC is not serializable");
    }

    /**
     * Assures that deserializing the HMC will return a single instance of the
     * HMC.
     * 
     * @return The HMC instance
     */
    private Object readResolve() {
        // Replaces any deserialized copy with the singleton, creating it first if needed.
        return HMC.getHMC();
    }

   /**
    * Get the specified VPD field information.
    * @param field int - value designating which VPD field to retrieve.
    * @return String - the VPD information for the specified field.  If 
    * not able to be retrieved, an empty string is returned.
    */
	private String getVpdInfo(int field){
		Trace.trace(TRACE_MASKF, CLASS_NAME + "-> getVpdInfo("+field+")");
		String machValue = "";
		
		// An invalid field throws before any VPD request is made.
		if( field!=VPD_MACHINE_TYPE && field!=VPD_MACHINE_MODEL && field!=VPD_MACHINE_SERIAL ){
			throw new java.lang.IllegalArgumentException("Invalid VPD field specified.");
		} // if field is invalid
		
		// Create a manager instance, a request data instance, and then call
		// the manager to get the current vpd config info
		try {
		    VpdManager vpdManager = VpdManager.getVpdManager();
		    VpdData vpdConfigData = new VpdData(VpdRequestValue.CONFIG_REQUEST);
		    // Each getter makes a full configuration request. Only VpdManagerException is caught,
		    // and in that case "" is returned.
		    vpdConfigData = vpdManager.callVpdManager(vpdConfigData);
		    VpdConfigurationData machData = vpdConfigData.getVpdConfigurationExistData();
		    
		    Trace.trace(TRACE_MASKF, "machine model is: " + machData.getMachineModel());
	        Trace.trace(TRACE_MASKF, "machine type is: " + machData.getMachineType());
	        Trace.trace(TRACE_MASKF, "machine serial is: " + machData.getMachineSerial());
	        
	        switch(field) {
	          case VPD_MACHINE_TYPE:
	        	  machValue = machData.getMachineType();
	        	  break;
	          case VPD_MACHINE_MODEL:
	        	  machValue = machData.getMachineModel();
	        	  break;
	          case VPD_MACHINE_SERIAL:
	        	  machValue = machData.getMachineSerial();
		          break;
	        } // switch

		} // try
		
		catch (VpdManagerException exc) {
		    Trace.trace(TRACE_MASKF, "Exception caught making VPD calls.");
		    Trace.trace(TRACE_MASKF, exc);
		} // catch
		
		Trace.trace(TRACE_MASKF, CLASS_NAME + "<- getVpdInfo("+ machValue +")");
		return machValue;
    
	} // getVpdInfo

	/** The console's system information is the base tower's. */
	public String getSysInfoTaskletName() throws HException { return BaseTower.getBaseTower().getSysInfoTaskletName(); }

	public SysInfoData getSysInfoData() throws HException { return BaseTower.getBaseTower().getSysInfoData(); }


	/**
	 * Loads a class by name, turning the checked ClassNotFoundException
	 * into a NoClassDefFoundError.
	 *
	 * @param className the name of the class to load
	 * @return the loaded class
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error, which catch (Exception) blocks do not
			// catch.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

} // class HMC
