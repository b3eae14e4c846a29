package com.ibm.hsc.iw.tasks.surveillance;

import com.ibm.hsc.auiml.databeans.sfp.ConnectionMonitorManager;
import com.ibm.hsc.auiml.databeans.sfp.SFPException;
import com.ibm.hsc.auiml.databeans.sfp.SFPSettingsData;
import com.ibm.hsc.auiml.databeans.sfp.data.CECStateInformation;
import com.ibm.hsc.auiml.databeans.sfp.data.SFPSettingsInformation;
import com.ibm.hsc.ccfw.mom.PICec;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardBaseTask;
import com.ibm.hsc.iw.WizardCommitStatus;
import com.ibm.hsc.iw.WizardFrame;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hsc.iw.WizardTaskPanel;
import com.ibm.hsc.iw.WizardTaskState;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;

import java.io.Serializable;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

/**
 * The wizard interface to persistence for the SFP LAN surveillance data.
 * <p>It is hard coded for panels "SFPLanSurveillance1" and "SFPLanSurveillance2".</p>
 */
public class SurveillanceTask extends WizardBaseTask implements SurveillanceConstants
{
	/** English form of the enabled surveillance state: {@value} */
	private static final String ENABLED_EN_US = "Enabled";
	/** English form of the disabled surveillance state: {@value} */
	private static final String DISABLED_EN_US = "Disabled";
	/**
	 * The masks split tracing: T for entry and exit, F for states and failures, D for detail.
	 */
	private static final String TRACE_MASKD = "JIWZSURD";
	private static final String TRACE_MASKF = "JIWZSURF";
	private static final String TRACE_MASKT = "JIWZSURT";
	
	/**
	 * The SFPException key for error when reading persistence data.
	 */
	private static final String SETTINGS_LOAD_ERROR_MSG = "1101";
	
	/** 
	 * The SFPException key for problems writing persistence data.
	 */
	private static final String SETTINGS_SAVE_ERROR_MSG = "1100";
	
	/** 
	 * The current panel that we are showing.  One of either 
	 * "SFPLanSurveillance1" or "SFPLanSurveillance2". 
	 */
	private static String currentPanel = null;
	
	/**
	 * The persistence key, the name of the settings tasklet class
	 */
	private final static String persistKey = (com.ibm.hsc.auiml.databeans.sfp.SFPSettingsTasklet.class).getName();
	
	/**
	 * The information which we will be using to set up the panels
	 */
	private SFPSettingsInformation settings = new SFPSettingsInformation();
	
	/**
	 * Gets the connection values from the persistence object and the CEC information.
	 * @return SFPSettingsInformation persistent information.
	 * @throws SFPException If persistence cannot be loaded
	 */
	public static synchronized SFPSettingsInformation getConnectionValues() throws SFPException
	{
		SFPSettingsInformation sfpInformation;
		if (Trace.LEVEL >= 1) 
     		Trace.trace(TRACE_MASKT, "-> SurveillanceTask.getConnectionValues()");
		// A new object is built on every call, so callers never share one settings instance.
		sfpInformation = new SFPSettingsInformation();

		SFPSettingsData sfpData;
		// Stays 0 when no persisted data came back, so the matching loop below never touches a
		// null sfpData.
		int nbrCecs = 0;		
		
		try 
		{
			sfpData = new SFPSettingsData();
			// The lookup may return null. The timers then keep whatever values a new
			// SFPSettingsInformation holds.
			sfpData = sfpData.getConnectionData();
			
			//set the raw objects
			if (sfpData != null)
			{
				sfpInformation.connected = sfpData.settings.getConnectedTimer();
				sfpInformation.disconnected = sfpData.settings.getDisconnectedTimer();
				sfpInformation.interval = sfpData.settings.getIntervalTimer();
				
				// Store number of saved CECs
				nbrCecs = sfpData.settings.getCecStateInformation().length;
			}

			if (Trace.LEVEL >= 1) 
				Trace.trace(TRACE_MASKT, "SFPInformation is: " + sfpInformation + "/n" +
						"Number of saved CECs was " + nbrCecs);
			
			// Gets list of connected CECs
			// Return value is a Vector of String[] with one string entry for each CEC field
			// Field definitions:
			//        machineName
			//        machineModelType
			//        machineSerial
			Vector targets = null;
			try
			{
				targets = getTargets();
			}
			catch (SFPException cex)
			{
				if (Trace.LEVEL >= 1) 							
    				Trace.trace(TRACE_MASKT, "<- SurveillanceTask.getConnectionValues() getTargets() failed with exception " + cex);
				// Rethrown as is, so the outer SFPException handler passes it on without wrapping
				// it into "0149".
				throw cex;
			}
			
			// A null target list counts as zero CECs, so stateInformation is an empty array, never
			// null.
			int size = (targets == null ? 0 : targets.size());
			if (Trace.LEVEL >= 3)
				Trace.trace(TRACE_MASKD, "SurveillanceTask.getConnectionValues() number of cecs is " + size);
			// Sized by the connected CECs, not the saved ones. Saved CECs that are no longer
			// connected are not carried into the result.
			sfpInformation.stateInformation = new CECStateInformation[size];

			CECStateInformation sci;
			
			// Match the saved CEC information with the list of connected CECs.
			// The information for each CEC retrieved from persistent storage includes:
			//        machineName
			//        machineModelType
			//        machineSerial
			//        surveillanceState
			// Loop over each connected CEC and search the saved list for a match.  If it
			// matches, then get the surveillanceState from persistent storage.  If no match, then
			// the default state is to enable surveillance.
			for (int i = 0; i < size; i++) 
      		{
				sci = new CECStateInformation();
				
				// Each entry must be a String[] of at least three fields in the order getTargets
				// builds them. Any other shape fails and is reported as "0149" by the catch below.
				String[] stringlet = (String[]) targets.get(i);
				sci.machineName = stringlet[0];
				sci.machineModelType = stringlet[1];
				sci.machineSerial = stringlet[2];
				if (Trace.LEVEL >= 1)
					Trace.trace(TRACE_MASKT, "stateInformation():  \n  " + 
						           "Name=" + sci.machineName + "\n  " +
						           "ModelType=" + sci.machineModelType + "\n  " +
						           "SN=" + sci.machineSerial);
				
				// Loop over each saved CEC data to see if one of them matches
				boolean defaultDisable = true;
				for (int j = 0; j < nbrCecs; j++)
				{
					// The loop does not break, so if several saved entries share a machine ID the
					// last one wins.
					if (sci.getMachineId().equals(
						sfpData.settings.stateInformation[j].getMachineId()))
					{
						sci.surveillanceState = sfpData.settings.stateInformation[j].surveillanceState;
						defaultDisable = false;
						if (Trace.LEVEL >= 2)
						{
						}
						Trace.trace(TRACE_MASKF, "State for " + sci.machineName + 
								" = " + sci.surveillanceState);
					}
				}
				
				// A connected CEC with no saved entry defaults to the English "Enabled" constant,
				// not localized text.
				if (defaultDisable)
				{
					if (Trace.LEVEL >= 2)
					{
					}
					Trace.trace(TRACE_MASKF, "State for " + sci.machineName + 
							" set to " + ENABLED_EN_US);
					sci.surveillanceState = ENABLED_EN_US;
				}
				
				sfpInformation.stateInformation[i] = sci;
			}
		} 
		catch (SFPException se)// error doing persistence
		{
			if (Trace.LEVEL >= 2)
			{
			}
			Trace.trace(TRACE_MASKF, "Error doing SurveillanceTask.getConnectionData() " + se);
			Trace.trace(TRACE_MASKT, "<-SurveillanceTask.getConnectionValues() with error reading persistence data.");
			throw se;
		}
		catch (Exception ex)
		{
			if (Trace.LEVEL >= 2)
			{
			}
			Trace.trace(TRACE_MASKF, "Exception in getConnectionValues()  " + ex);
			throw new SFPException("0149", ex);
		}
		if (Trace.LEVEL >= 1) 						
			Trace.trace(TRACE_MASKT, "<- SurveillanceTask.getConnectionValues()");
		return sfpInformation;
	}
	
	/**
	 * Sets the connection values, which it takes from a {@link SFPSettingsInformation} object, into persistence
	 * @param sfpInformation Information to save
	 * @throws SFPException If persistence cannot be saved
	 */
	private static void setConnectionValues(SFPSettingsInformation sfpInformation) throws SFPException
	{
		if (Trace.LEVEL >= 1) 
			Trace.trace(TRACE_MASKT, "->SurveillanceTask.setConnectionValues()");
		try {
			SFPSettingsData sfpData;
			sfpData = new SFPSettingsData();
			// The write comes first, so if it throws, listeners are never told of timers that were
			// not saved.
			sfpData.setConnectionData(sfpInformation);
			
			// Notify listeners of timer changes
			Trace.trace(TRACE_MASKF, "Notifying listeners of timer changes");
			ConnectionMonitorManager.getConnectionMonitorManager().notifyTimersChanged(
					sfpInformation.getConnectedTimer(), 
                    sfpInformation.getDisconnectedTimer(), 
                    sfpInformation.getIntervalTimer());
		} catch (SFPException se) {
			// Persistent write error
			if (Trace.LEVEL >= 2)
			{
			}
			Trace.trace(TRACE_MASKF, "Exception doing Persistence.write " + se);
			if (Trace.LEVEL >= 1) 						
				Trace.trace(TRACE_MASKT, "<-SurveillanceTask.setConnectionValues() with Persistence exception");
			throw se;
		}
		catch (Exception ex)
		{
			// Something else
			if (Trace.LEVEL >= 2)
			{
			}
			Trace.trace(TRACE_MASKF, "Exception doing Persistence.write " + ex);
			if (Trace.LEVEL >= 1) 						
				Trace.trace(TRACE_MASKT, "<-SurveillanceTask.setConnectionValues() with Persistence exception");
			// Non-SFP failures map to the same "0149" key as on the read path. This method
			// therefore throws only SFPException.
			throw new SFPException("0149", ex);
		}
		if (Trace.LEVEL >= 1) 						
			Trace.trace(TRACE_MASKT, "<- SurveillanceTask.setConnectionValues()");
	}
	
	/**
	 * Only traces the parameters it was called with.
	 */
	public static void main(String[] args)
	{
		// Without trace level 3 or higher, main does nothing.
		if (Trace.LEVEL >= 3)
		{
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < args.length; i++)
			{
				sb.append(' ').append(args[i]);
			}
			Trace.trace(TRACE_MASKD, "main() called with the following parameters :" + sb.toString());
		} else {
			return;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.hwmca.fw.task.TaskDefinition#getDescription()
	 */
	public LocalizableText getDescription()
	{
		LocalizableText description = null;

		description = new LocalizableText(
                "com.ibm.hsc.common.bundles.SFPResourceBundle",
                "SURVEILLANCE_TASK_DESCRIPTION");
		
		return description;
	}

	/**
	 * Gets the CECs known to the managed object manager.
	 * @return Vector of String[] holding the user defined name, machine type-model and serial number of each CEC
	 * @throws SFPException If the CEC information cannot be retrieved
	 */
	public static Vector getTargets() throws SFPException
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "-> SurveillanceTask.getTargets()");
		Vector targets = new Vector();
		int count = 0;
		try
		{
			// The location and a system user context are set on the CommonSystem singleton before
			// the inventory is queried.
			CommonSystem.getCommonSystem().setLocation(1);
			CommonSystem.getCommonSystem().setSystemUserContext(
				new UserContext(null, null, 3, null, Locale.getDefault()));
			Set cecs = ManagedObjectManager.getManagedObjectManager().getInventory(new ClassId(PICec.class));
			for (Object element : cecs)
			{
				PICec cec = (PICec) element;
				String[] stringlet = new String[3];
				stringlet[0] = cec.getUserDefinedName();
				// Machine type and model are joined by a hyphen, e.g. type 1234 and model ABC give
				// "1234-ABC".
				stringlet[1] = cec.getMachineType() + "-" + cec.getModel();
				stringlet[2] = cec.getSerialNumber();
				targets.add(stringlet);
				if (Trace.LEVEL >= 1)
					Trace.trace(TRACE_MASKD, "-- CEC found, MTMS: " + stringlet[0] + " UserName: " + stringlet[1]);
				count++;
			}
			if (Trace.LEVEL >= 3)
				Trace.trace(TRACE_MASKD, "-- total objects retrieved is: " + count);
		}
		catch (Exception ex)
		{
			if (Trace.LEVEL >= 1)
				Trace.trace(TRACE_MASKD, "Exception getting CEC Information: " + ex);
			// Every failure, checked or not, reaches the caller as an SFPException.
			throw new SFPException("0149", ex);
		}
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "Number of targets returned is " + count);
		Trace.trace(TRACE_MASKT, "<- SurveillanceTask.getTargets()");
		return targets;
	}

	/* (non-Javadoc)
	 * @see com.ibm.hsc.iw.WizardTask#init(com.ibm.hsc.iw.WizardFrame)
	 */
	public WizardTaskState init(WizardFrame frame) throws WizardTaskException
	{
		if (Trace.LEVEL >= 1) 
			Trace.trace(TRACE_MASKT, "->SurveillanceTask.init()");
		
		try
		{
			// Settings are reloaded from persistence each time the wizard starts, replacing the
			// field's initial value.
			settings = getConnectionValues();
		}
		catch (SFPException se)
        {
			if (Trace.LEVEL >= 1)
			{
				Trace.trace(TRACE_MASKD, "Exception getting surveillance information: " + se);
			}		
			// Write exception to microcode log
			new AusMicrocodeLog(
				SurveillanceConstants.LOG_INFO,
				(short) 2,
				se).writeEntry(null);
			if (Trace.LEVEL >= 1) 						
				Trace.trace(TRACE_MASKT, "<-SurveillanceTask.init() failed with exception " + se);
			// The SFPException key is used as the message key in GuidedSetupWizardMessages.
			WizardTaskException we = new WizardTaskException(		
				new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
				"SURVEILLANCE_TASK_EXTENSION", null),
				new HSCLocalizableMsg(
					MsgType.ERROR_MESSAGE,
					"W",
					"com.ibm.hsc.common.bundles.GuidedSetupWizardMessages",
					se.getKey(),
					null));
			throw we;
		}

		// The wizard always opens on the first panel, and the token records that panel name.
		settings.panelName = "SFPLanSurveillance1";
		if (Trace.LEVEL >= 3)
		{
			Trace.trace(TRACE_MASKD, "SurveillanceTask.init() has retrieved timers: " + 
                    "connected(" + settings.connected + ") " +
                    "disconnected(" + settings.disconnected + ") " +
                    "interval(" + settings.interval + ")");
		}
		
		currentPanel = "SFPLanSurveillance1";
		
		if (Trace.LEVEL >= 1) 
			Trace.trace(TRACE_MASKT, "<-SurveillanceTask.init()");
        return new WizardTaskState(getPanel("SFPLanSurveillance1"), settings);
	}
	
	/**
	 * Returns the WizardTaskPanel object that is representative of the panel's name
	 * @param panelIdentifier Can be either
	 * <p>
	 * <ul>
	 * <li>"SFPLanSurveillance1"</li>
	 * <li>"SFPLanSurveillance2"</li>
	 * </ul>
	 * </p>
	 */
    private static WizardTaskPanel getPanel(String panelIdentifier)
    {
		if (Trace.LEVEL >= 1) 
			Trace.trace(TRACE_MASKT, "->SurveillanceTask.getPanel(" + panelIdentifier + ")");
		
		String bundle = null;
		String panelId = null;
		String handler = "com.ibm.hsc.iw.tasks.surveillance.SurveillanceBean";
		// Any identifier other than "SFPLanSurveillance1" yields panel two. A null identifier
		// throws NullPointerException.
		if (panelIdentifier.equals("SFPLanSurveillance1"))
		{
			bundle = "com.ibm.hsc.iw.tasks.surveillance.res.SFPSurveillanceWizard";
			panelId = "SFPLanSurveillance1";
			// The panel choice also updates the static currentPanel, which is shared by every
			// instance.
			currentPanel = "SFPLanSurveillance1";
		}
		else
		{
			// can't be anything but panel two
			bundle = "com.ibm.hsc.iw.tasks.surveillance.res.SFPSurveillanceWizard";
			panelId = "SFPLanSurveillance2";
			currentPanel = "SFPLanSurveillance2";
		}
		WizardTaskPanel panelReturn =  new WizardTaskPanel(bundle, panelId, handler);
		if (Trace.LEVEL >= 1) 							
			Trace.trace(TRACE_MASKT, "<-SurveillanceTask.getPanel()");		
		return panelReturn;
    }
    
	/* (non-Javadoc)
	 * @see com.ibm.hsc.iw.WizardTask#exit()
	 */
	public void exit() 
	{
	}

	/**
	 * Returns a state with no further panel, keeping the given settings.
	 */
	public WizardTaskState nextButtonHit(Serializable token) throws WizardTaskException 
    {
		if (Trace.LEVEL >= 1) 
			Trace.trace(TRACE_MASKT, "->SurveillanceTask.nextButtonHit()");

		// A null panel tells the wizard there is no further panel. The token passes through
		// unchanged.
		WizardTaskPanel panel = null;
	    SFPSettingsInformation updated = (SFPSettingsInformation)token;

	    if (Trace.LEVEL >= 1) 
    		Trace.trace(TRACE_MASKT, "<-SurveillanceTask.nextButtonHit(null)");
	    return new WizardTaskState(panel, updated);
	}

	/**
	 * Back button does nothing in this panel
	 */
	public Object backButtonHit(Serializable token) 
    {
		if (Trace.LEVEL >= 1) 
			Trace.trace(TRACE_MASKT, "->SurveillanceTask.backButtonHit()");
	    // Throws ClassCastException if the token is not an SFPSettingsInformation.
	    SFPSettingsInformation currEvent = (SFPSettingsInformation)token;
	    if (Trace.LEVEL >= 1) 
    		Trace.trace(TRACE_MASKT, "<-SurveillanceTask.backButtonHit(null)");
    	return token;
	}

	/* (non-Javadoc)
	 * @see com.ibm.hsc.iw.WizardTask#backedIntoPanel(com.ibm.hsc.iw.WizardTaskState)
	 */
	public Object backedIntoPanel(WizardTaskState panelState) 
    {
		if (Trace.LEVEL >= 1) 
			Trace.trace(TRACE_MASKT, "->SurveillanceTask.backedIntoPanel()");
		SFPSettingsInformation token = (SFPSettingsInformation)panelState.getToken();
		if (Trace.LEVEL >= 3)
		{
			Trace.trace(TRACE_MASKD, "Current SFPSettingsInformation is: " + token);
		}
		if (Trace.LEVEL >= 1) 						
			Trace.trace(TRACE_MASKT, "<-SurveillanceTask.backedIntoPanel()");
		return token;
	}

	/* (non-Javadoc)
	 * @see com.ibm.hsc.iw.WizardTask#prepareToCommit(java.lang.Object)
	 */
	public LocalizableText[] prepareToCommit(Object token) 
	{
		if (Trace.LEVEL >= 1) 						
			Trace.trace(TRACE_MASKT, "-> Surveillance.prepareToCommit()");
	    SFPSettingsInformation currentInfo = null;
	    LocalizableText[] messages = null;
	    currentInfo = (SFPSettingsInformation)token;
        // A commit confirmation text is produced only when pendingChanges is set. Null means
        // nothing to confirm, and a null token throws NullPointerException.
        if (currentInfo.pendingChanges)
	    {
            LocalizableText message = new LocalizableText(
                "com.ibm.hsc.common.bundles.SFPResourceBundle",
                "SURVEILLANCE_COMMIT");
	    	if (Trace.LEVEL >= 1) 							
				Trace.trace(TRACE_MASKT, "<- Surveillance.prepareToCommit(message)");
	    	messages = new LocalizableText[] { message };
	    }
	    else
	    {
			
	    	if (Trace.LEVEL >= 1) 							
				Trace.trace(TRACE_MASKT, "<- Surveillance.prepareToCommit(null)");
	    	messages = null;
	    }
		return messages;
	}

	/* (non-Javadoc)
	 * @see com.ibm.hsc.iw.WizardTask#commit(java.lang.Object)
	 */
	public WizardCommitStatus commit(Object token) 
	{
		if (Trace.LEVEL >= 1) 						
			Trace.trace(TRACE_MASKT, "-> Surveillance.commit()");
		
		SFPSettingsInformation info = null;
        boolean success = false;
        // One-element arrays, because the wizard message takes an array. insert carries the
        // exception text for message "0150".
        HSCLocalizableMsg[] returnMsg = new HSCLocalizableMsg[1];
        String[] insert = new String[1];
		info = (SFPSettingsInformation)token;
		
		try
		{
			// A save failure is reported through the returned status rather than thrown.
			// setConnectionValues only throws SFPException, so this catch covers every failure it
			// reports.
			SurveillanceTask.setConnectionValues(info);
			success = true;
		}
		catch (SFPException se)
		{
			insert[0] = se.toString();
			success = false;
		}
		
		if (success)
		{
			// Information message for successful save
			returnMsg[0] = new HSCLocalizableMsg(
				MsgType.INFORMATION_MESSAGE, 
				"W",
				"com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
				"0151",
				null);
		}
		else
		{
			// Error message for failed save
			returnMsg[0] = new HSCLocalizableMsg(
				MsgType.ERROR_MESSAGE, 
				"W",
				"com.ibm.hsc.common.bundles.SFPResourceBundleMessages",
				"0150",
				insert);
		}
		// Both branches build the same status and differ only in their trace.
		if (success)
		{
			if (Trace.LEVEL >= 1)             
            	Trace.trace(TRACE_MASKT, "<- Surveillance.commit(success)");
			return new WizardCommitStatus(success, returnMsg);
		}
		else
		{
			if (Trace.LEVEL >= 1)             
				Trace.trace(TRACE_MASKT, "<- Surveillance.commit(error)");
			return new WizardCommitStatus(success, returnMsg);
		}
	}

}
