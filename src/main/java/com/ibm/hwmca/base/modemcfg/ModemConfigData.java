package com.ibm.hwmca.base.modemcfg;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistenceReadException;
import com.ibm.hwmca.fw.persist.PersistentData;

import java.util.HashMap;
import java.util.Map;

/**
 * This is the access point for all configurable modem data.  It is
 * responsible for providing access to the data.
 * It also provides the persistent storage capabilities for the data.
 * Finally, the class is a singleton.
 * 
 * The local inner class contains all data that is to be read from and stored
 * to persistent data, while the outer class provides access to such data.
 * 
 */
class ModemConfigData implements ModemConfigActions {

	/*
	 * This is the trace mask for statements in this class.
	 */
	private static final String TRACE_MASKT = "HMCGDATT"; // tracing
	private static final String TRACE_MASKF = "HMCGDATF"; // function
    private static final String TRACE_MASKD = "HMCGDATD"; // data trace

    // maps panel element ids to their configuration values
    private static final Map lookupMap;
    static {
        lookupMap = new HashMap();
        lookupMap.put("PortSetupTab.PortSpeed300Choice","300");
        lookupMap.put("PortSetupTab.PortSpeed1200Choice","1200");
        lookupMap.put("PortSetupTab.PortSpeed2400Choice","2400");
        lookupMap.put("PortSetupTab.PortSpeed4800Choice","4800");
        lookupMap.put("PortSetupTab.PortSpeed19200Choice","19200");
        lookupMap.put("PortSetupTab.PortSpeed38400Choice","38400");
        lookupMap.put("PortSetupTab.PortSpeed57600Choice","57600");
        lookupMap.put("PortSetupTab.PortSpeed115200Choice","115200");
        // Data bits and stop bits share the values "1" and "2", so a value cannot be mapped back
        // to a single id.
        lookupMap.put("PortSetupTab.DataBits1Choice","1");
        lookupMap.put("PortSetupTab.DataBits2Choice","2");
        lookupMap.put("PortSetupTab.DataBits3Choice","3");
        lookupMap.put("PortSetupTab.DataBits4Choice","4");
        lookupMap.put("PortSetupTab.DataBits5Choice","5");
        lookupMap.put("PortSetupTab.DataBits6Choice","6");
        lookupMap.put("PortSetupTab.DataBits7Choice","7");
        lookupMap.put("PortSetupTab.DataBits8Choice","8");
        lookupMap.put("PortSetupTab.ParityNoneChoice","none");
        lookupMap.put("PortSetupTab.ParityEvenChoice","even");
        lookupMap.put("PortSetupTab.ParityOddChoice","odd");
        lookupMap.put("PortSetupTab.ParityMarkChoice","mark");
        lookupMap.put("PortSetupTab.ParitySpaceChoice","space");
        lookupMap.put("PortSetupTab.StopBits1Choice","1");
        lookupMap.put("PortSetupTab.StopBits15Choice","1.5");
        lookupMap.put("PortSetupTab.StopBits2Choice","2");
        // Blind dial, speaker volume and flow control values are modem command fragments that
        // getInitStrings concatenates. Port settings are plain values.
        lookupMap.put("ModemSetupTab.BlindDialEnableChoice","X3");
        lookupMap.put("ModemSetupTab.BlindDialDisableChoice","X4");
        lookupMap.put("ModemSetupTab.SpeakerVolumeOffChoice","L0");
        lookupMap.put("ModemSetupTab.SpeakerVolumeLowChoice","L1");
        lookupMap.put("ModemSetupTab.SpeakerVolumeMediumChoice","L2");
        lookupMap.put("ModemSetupTab.SpeakerVolumeHighChoice","L3");
        lookupMap.put("ModemSetupTab.FlowControlXonXoffChoice","&E5");
        lookupMap.put("ModemSetupTab.FlowControlHardwareChoice","&E4");
        lookupMap.put("ModemSetupTab.FlowControlNoneChoice","&E11");
    }

    /**
     * Saved data is found only under this key. If the key changes, the next load finds nothing and
     * falls back to the defaults.
     */
    private static final String PERSIST_KEY = "com.ibm.hwmca.base.modemcfg.ModemConfigData";
    
	/**
	 * Inner class to hold the data that is persisted.
	 */
	private static class ModemConfigPersistentData implements Persistable,
            PersistentData {
		/*
		 * This is the version ID to ensure compatibility between the
		 * serialized and deserialized objects.
		 */
		private static final long serialVersionUID = 1L;

		String dialToneTypeId;
		String dialPrefix;
        
        String blindDialId;
        String speakerVolumeId;
        String initString;
    
        String portSpeedId;
        String dataBitsId;
        String parityId;
        String stopBitsId;
        String flowControlId;
       
        
		
		public ModemConfigPersistentData() {
        }
        
        /**
         * data must be a ModemConfigPersistentData, or the cast throws ClassCastException. A field
         * added to the class must also be copied here and given a default in the outer no-argument
         * constructor.
         */
        public ModemConfigPersistentData(PersistentData data) throws PersistenceException {
            ModemConfigPersistentData newData = (ModemConfigPersistentData) data;
            this.dialToneTypeId = newData.dialToneTypeId;
            this.dialPrefix = newData.dialPrefix;
            this.blindDialId = newData.blindDialId;
            this.speakerVolumeId = newData.speakerVolumeId;
            this.initString = newData.initString;
            this.portSpeedId = newData.portSpeedId;
            this.dataBitsId = newData.dataBitsId;
            this.parityId = newData.parityId;
            this.stopBitsId = newData.stopBitsId;
            this.flowControlId = newData.flowControlId;
        }

        /* (non-Javadoc)
         * @see com.ibm.hwmca.fw.persist.Persistable#getPersistentData()
         */
        public PersistentData getPersistentData() {
            return this;
        }

        /* (non-Javadoc)
         * @see com.ibm.hwmca.fw.persist.Persistable#isUpgradeData()
         */
        public boolean isUpgradeData() {
            return true;
        }
	}

	// singleton instance
	private static ModemConfigData instance = null;

    /**
     * Prefix of the second init string. getInitStrings appends the speaker, blind dial and flow
     * control fragments to it.
     */
    private static final String POST_INIT = "ATV1";
	static {
		// Runs once, when the class is first used. A failed read, or any other exception thrown
		// here, falls back to the defaults.
		try {
            PersistenceManager pm = PersistenceManager.getPersistenceManager();
            
            // persistent data exists for the class, instantiate it. 
            if (pm.contains(PERSIST_KEY)) {
                // The stored object must be a ModemConfigPersistentData. It is kept as read, not
                // copied.
                instance = new ModemConfigData((ModemConfigPersistentData) pm.read(PERSIST_KEY));
            } else {
                instance = new ModemConfigData();
            }
		}
        // read exceptions just result in the creation of a new instance
        catch (PersistenceReadException e) {
            instance = new ModemConfigData();
        }
        // any other exception also results in the creation of a new instance
        catch (Exception e) {
            instance = new ModemConfigData();
        }
	}

	private ModemConfigPersistentData data = null;

	/**
	 * Private constructor to prevent instantiation.
	 */
	private ModemConfigData()
	{
        // Defaults used when nothing is stored or the read fails. Each id must match a panel
        // element id without its mount prefix.
        data = new ModemConfigPersistentData();
        data.dialToneTypeId = "ToneChoice";
        data.dialPrefix = "";
        
        data.blindDialId = "ModemSetupTab.BlindDialDisableChoice";
        data.speakerVolumeId = "ModemSetupTab.SpeakerVolumeOffChoice";
        data.initString = "AT&F&C2&D1";
        
        data.portSpeedId = "PortSetupTab.PortSpeed115200Choice";
        data.dataBitsId = "PortSetupTab.DataBits8Choice";
        data.parityId = "PortSetupTab.ParityNoneChoice";
        data.stopBitsId = "PortSetupTab.StopBits1Choice";
        data.flowControlId = "ModemSetupTab.FlowControlHardwareChoice";
    }

	/**
	 * Private constructor to prevent instantiation.
	 */
	private ModemConfigData(ModemConfigPersistentData data)
	{
        this.data = data;
	}

	/**
	 * Get the single instance of the <code>ModemConfigData</code> class.
	 */
	public static ModemConfigData getModemConfigData() {
		return instance;
	}

    /**
     * Write failures are discarded. The in-memory values keep the new settings, and the caller
     * gets no signal that they were not stored.
     */
    public void persistData() {
        try {
            PersistenceManager pm = PersistenceManager.getPersistenceManager();
            pm.write(PERSIST_KEY,(Persistable) data);
        }
        catch (PersistenceException e) {
        }
    }
    
	//----------------------------------------------------------------------
	//          database access methods.
	//----------------------------------------------------------------------
	
    public String getDialToneTypeId() {
        return data.dialToneTypeId;
    }
    public String getDialToneType() {
        // Returns null for any id that has no lookupMap entry. The setters accept any id without
        // checking it.
        return (String)lookupMap.get(data.dialToneTypeId);
    }
    public void setDialToneTypeId(String choice) {
        data.dialToneTypeId = choice;
    }
    
    public String getDialPrefix() {
        return data.dialPrefix;
    }
    public void setDialPrefix(String value) {
        data.dialPrefix = value;
    }
    
	// blind dial choice access
	public String getBlindDialId()
	{
        return data.blindDialId;
	}
	public String getBlindDial()
	{
        return (String)lookupMap.get(data.blindDialId);
	}

	public void setBlindDialId(String blindDialId)
	{
        data.blindDialId = blindDialId;
	}

	// speaker volume access
	public String getSpeakerVolumeId()
	{
        return data.speakerVolumeId;
	}
	public String getSpeakerVolume()
	{
        return (String)lookupMap.get(data.speakerVolumeId);
	}

	public void setSpeakerVolumeId(String speakerVolumeId)
	{
		data.speakerVolumeId = speakerVolumeId;
	}

	// init string access

	/**
	 * Get the stored initialization string. This is displayed to the user
	 * when the advanced panel is initially drawn.
	 */
	public String getInitString()
	{
		return data.initString;
	}

    public void setInitString(String initString)
    {
        data.initString = initString;
    }
    


	// Port Speed access

	/**
	 * Get the current port speed id. This is displayed to the user when the
	 * advanced panel is initially drawn.
	 */
	public String getPortSpeedId()
	{
		return data.portSpeedId;
	}
	public String getPortSpeed()
	{
		return (String)lookupMap.get(data.portSpeedId);
	}
	public void setPortSpeedId(String speedStr)
	{
		data.portSpeedId = speedStr;
	}

	// Data Bits access

	/**
	 * Get the current Data Bits id. This is displayed to the user when the
	 * advanced panel is initially drawn.
	 */
	public String getDataBitsId()
	{
		return data.dataBitsId;
	}
	public String getDataBits()
	{
		return (String)lookupMap.get(data.dataBitsId);
	}

	public void setDataBitsId(String dataBitsStr)
	{
        data.dataBitsId = dataBitsStr;
	}

	// Parity access

	/**
	 * Get the current Parity id. This is displayed to the user when the
	 * advanced panel is initially drawn.
	 */
	public String getParityId()
	{
		return data.parityId;
	}
	public String getParity()
	{
		return (String)lookupMap.get(data.parityId);
	}
    
	public void setParityId(String parityStr)
	{
		data.parityId = parityStr;
	}

	// Stop Bits access

	/**
	 * Get the current Stop Bits id. This is displayed to the user when the
	 * advanced panel is initially drawn.
	 */
	public String getStopBitsId()
	{
		return data.stopBitsId;
	}
	public String getStopBits()
	{
		return (String)lookupMap.get(data.stopBitsId);
	}
    
    public void setStopBitsId(String stopBitsStr)
    {
        data.stopBitsId = stopBitsStr;
    }

	// Flow Control access

	/**
	 * Get the current Flow Control id. This is displayed to the user when the
	 * advanced panel is initially drawn.
	 */
	public String getFlowControlId()
	{
		return data.flowControlId;
	}
	public String getFlowControl()
	{
		return (String)lookupMap.get(data.flowControlId);
	}
	public void setFlowControlId(String flowControlStr)
	{
		data.flowControlId = flowControlStr;
	}
    
	// Init Strings access
	public String [] getInitStrings()
	{
        // Element 0 is the stored init string, unchanged. Element 1 is built from lookups; with
        // the defaults it is "ATV1" + "L0" + "X4" + "&E4" = "ATV1L0X4&E4". A missing lookup is
        // concatenated as the text "null".
        String[] initStrings = new String[2];
        initStrings[0] = data.initString;
        initStrings[1] = POST_INIT + getSpeakerVolume()
            + getBlindDial() + getFlowControl();
        return initStrings;
    }
}
