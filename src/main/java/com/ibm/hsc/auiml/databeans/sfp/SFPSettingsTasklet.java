/*
 * Shows and saves surveillance settings (three timers plus an enabled or disabled state for each
 * managed machine) in a panel. On the initial request, service builds an SFPSettingsInformation.
 * It merges the persisted timers and saved per-machine states with the machines currently in
 * inventory from getTargets, then replaces the panel with an SFPSettingsBean. Later requests go to
 * the handler held in currentPanel. That handler saves the submitted settings through
 * setConnectionValues, which persists them and then tells ConnectionMonitorManager about the new
 * timer values. Read and write failures are logged, wrapped in SFPException with key "0149" where
 * needed, and shown to the user as error message boxes.
 */
package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.auiml.databeans.sfp.data.CECStateInformation;
import com.ibm.hsc.auiml.databeans.sfp.data.SFPSettingsInformation;
import com.ibm.hsc.ccfw.mom.PICec;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.HSCPanelTasklet;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Locale;
import java.util.Set;
import java.util.Vector;

/**
 * A HWMCA info tasklet that shows the Surveillance Settings
 * panelBean panel.
 */
public class SFPSettingsTasklet extends
HSCPanelTasklet
{

	/**
	 * Trace masks, paired in the trace calls below with levels 1 (T, entry and exit), 2 (F, flow)
	 * and 3 (D, detail).
	 */
	private static final String TRACE_MASKD = "JSFPSETD";
	private static final String TRACE_MASKF = "JSFPSETF";
	private static final String TRACE_MASKT = "JSFPSETT";

	// define the class for logging purposes
	private static final ClassLogInfo _logInfo = new ClassLogInfo(
	               (byte) -88,       // Component id
	               (byte) 119,       // Class Id
	               "ConnectionMonitoring");

	/**
	 * ERRID_0001 tags persistence read and write failures; ERRID_0002 tags a failed inventory
	 * lookup in getConnectionValues.
	 */
	private static final short ERRID_0001 = 0x0001;
	private static final short ERRID_0002 = 0x0002;

	/**
	 * Resolved once at class load from SFPResourceBundle, with the English text as fallback;
	 * ENABLED_LABEL is also the state given to a machine that has no saved state.
	 */
	private static final String ENABLED_LABEL = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "ENABLED_LBL", "Enabled");
	private static final String DISABLED_LABEL = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "DISABLED_LBL", "Disabled");
	private static final String UNKNOWN_LABEL = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "UNKNOWN_LBL", "Unknown");
	private static final Object SESSION_CREATION_LOCK = new Object();
	private static boolean _retrying = false;
	/**
	 * Bean name applied to the SFPSettingsBean built in service.
	 */
	final String SETTINGS_BEAN = "Partition Surveillance Settings";
	// cached Class objects, filled on first lookup
	static Class settingsTaskletClass;
	static Class picecClass;
    /**
     * Runs during static initialization, when settingsTaskletClass is still null, so it loads the
     * class and yields its fully qualified name.
     */
    private static final String persistKey =
        (settingsTaskletClass == null ?
         (settingsTaskletClass = classForName("com.ibm.hsc.auiml.databeans.sfp.SFPSettingsTasklet")) :
         settingsTaskletClass).getName();
	private SFPSettingsInformation settings = new SFPSettingsInformation(); 
	/**
	 * One handler per panel state; service hands every non-initial request to the handler in
	 * currentPanel.
	 */
	interface PanelHandler
	{
		void service(PanelTaskletRequest req, PanelTaskletResponse resp) throws TaskletException;
	}

	// Panel handler for results panel
	private PanelHandler resultsPanelHandler = new PanelHandler()
	{
		public void service(PanelTaskletRequest req, PanelTaskletResponse resp) throws TaskletException
		{
			if( 1 <= Trace.LEVEL )
				Trace.trace( TRACE_MASKT, "-> SFPSettingsTasklet.resultsPanelHandler.service()");
			// Closing or cancelling the panel ends the task without saving anything.
			if(req.isDisposed() || req.isCanceled()) {
                 if( 3 <= Trace.LEVEL )
                     Trace.trace( TRACE_MASKD, "dispose or cancel specified");
				resp.terminate();
			} else {
				// The "event" entry is cast directly, so each non-initial request must carry a
				// TaskActionEvent; a Cancel button ends the task without saving.
				TaskActionEvent event = (TaskActionEvent)req.getData("event");
				if(event.getElementName().equals("Cancel")) {
                    if( 3 <= Trace.LEVEL )
                        Trace.trace(TRACE_MASKD, "event from panel was Cancel");
					resp.terminate();
				} else {
                    if( 2 <= Trace.LEVEL )
                        Trace.trace(TRACE_MASKF, "event from panel was " + event.getElementName());
					// An "errorMessage" action only shows the message named by "msgkey". noAction
					// keeps the panel open instead of terminating.
					if(((String)req.getData("action")).equals("errorMessage")) {
						String msgKey = (String)req.getData("msgkey");
						showErrorMessageBox(msgKey);
						resp.noAction();
						return;
					}
					// Saves the submitted settings. On failure it shows message "0150" with the
					// exception text and keeps the panel open so the user can try again. On
					// success the task ends.
					SFPSettingsInformation info = (SFPSettingsInformation)req.getData("settings");
					try {
						setConnectionValues(info);
					} catch(SFPException ex) {
                        if( 2 <= Trace.LEVEL )
                            Trace.trace(TRACE_MASKF, "Exception saving Surveillance settings " + ex);
						showErrorMessageBox("0150", new Object[] { ex.toString() });
						resp.noAction();
						return;
					}
					resp.terminate();
				}
			}
			if( 1 <= Trace.LEVEL )
				Trace.trace( TRACE_MASKT, "<- SFPSettingsTasklet.resultsPanelHandler.service()");
		}
	};
	private PanelHandler currentPanel = resultsPanelHandler;

	
	/**
	 * Only traces entry and exit; all setup happens in init and on the initial request.
	 */
	public SFPSettingsTasklet() throws Throwable
	{
		if( 1 <= Trace.LEVEL )
			Trace.trace( TRACE_MASKT, "-> SFPSettingsTasklet."+"SFPSettings()" );
		if( 1 <= Trace.LEVEL )
			Trace.trace( TRACE_MASKT, "<- SFPSettingsTasklet."+"SFPSettings()" );
	}

	/**
	 *  Obtain the connection values .
	 *
	 * @return SFPSettingsInformation having the connection values.
	 */
	public static synchronized SFPSettingsInformation getConnectionValues() throws SFPException
	{

		// Timers stay at whatever a new SFPSettingsInformation holds when nothing is persisted. In
		// that case savedCecs is 0 and every current machine is set to ENABLED_LABEL. Because the
		// method is static synchronized, concurrent calls run one at a time.
		SFPSettingsInformation info = new SFPSettingsInformation();
		int savedCecs;
		int cecCount = 0;
		if( 1 <= Trace.LEVEL )
			Trace.trace( TRACE_MASKT, "-> SFPSettingsTasklet."+"getConnectionValues()" );
		try {
			// Gets the objects from persistence 
			SFPSettingsData settings = new SFPSettingsData();
			// getConnectionData returns the persisted object, or null when none exists, replacing
			// the temporary instance.
			settings = settings.getConnectionData();
			
			if(settings != null) {
				info.connected = settings.settings.getConnectedTimer();
				info.disconnected = settings.settings.getDisconnectedTimer();
				info.interval = settings.settings.getIntervalTimer();
				savedCecs = settings.settings.getCecStateInformation().length;
			} else {
				savedCecs = 0;
			}
			if( 1 <= Trace.LEVEL )
			Trace.trace(TRACE_MASKT, "Number of saved CECs was " + savedCecs );
            Vector machineVector = null;
             // Now need to get Machine objects from HMA
             try {
                  // An inventory failure is logged under ERRID_0002 and rethrown. The outer
                  // SFPException handler then logs it again under ERRID_0001 before rethrowing it
                  // to the caller.
                  machineVector = getTargets();
             }
             catch (SFPException e) {
                  new AusMicrocodeLog(_logInfo, ERRID_0002, e).writeEntry(null);
                  if( 1 <= Trace.LEVEL )
                      Trace.trace( TRACE_MASKT, "<- SFPSettingsTasklet.getConnectionValues() getTargets() failed with exception " + e);
                  throw(e);
             }
             // A null inventory is treated as empty, giving a zero-length stateInformation array.
             cecCount = machineVector == null? 0:machineVector.size();
			if( 3 <= Trace.LEVEL )
				Trace.trace(TRACE_MASKD, "SFPSettingsTasklet.getConnectionValues() number of cecs is " + cecCount);
			// The result is sized to the current inventory, so only machines present now are
			// returned. Saved entries for machines no longer in inventory are dropped.
			info.stateInformation= new CECStateInformation[cecCount];
			for(int i = 0; i < cecCount; i++)   {
				CECStateInformation cec = new CECStateInformation();
                  String[] machineRec;
				machineRec = (String[]) machineVector.get(i);
                 // Record layout comes from getTargets: index 0 is the user-defined name, 1 is
                 // "type-model", 2 is the serial number.
                 cec.machineName = machineRec[0];
                 cec.machineModelType = machineRec[1];
                 cec.machineSerial = machineRec[2];
                 if( 1 <= Trace.LEVEL )
                     Trace.trace( TRACE_MASKT, "stateInformation():  \n"+
                     "  Name="+cec.machineName+"\n" +
                     "  ModelType="+cec.machineModelType+"\n" +
                     "  SN="+cec.machineSerial
                     );

                 // Compares getMachineId against every saved entry without breaking out of the
                 // loop. With 3 saved entries where entry 2 matches, entry 2's state is copied; if
                 // several entries match, the last one wins.
                 boolean fNotThere = true;
				for(int j = 0; j < savedCecs; j++) {
					if(cec.getMachineId().equals(settings.settings.stateInformation[j].getMachineId())) {
						cec.surveillanceState = settings.settings.stateInformation[j].surveillanceState;
                   			fNotThere = false;
						if( 2 <= Trace.LEVEL ) { }
						Trace.trace(TRACE_MASKF, "State for " + cec.machineName + " = " + cec.surveillanceState);
					}
				}
				// A machine with no saved match defaults to enabled surveillance.
				if (fNotThere) {
					if( 2 <= Trace.LEVEL ) { }
					Trace.trace(TRACE_MASKF, "State for " + cec.machineName + " set to " + ENABLED_LABEL);
					cec.surveillanceState = ENABLED_LABEL;
				}
				info.stateInformation[i] = cec;
		    }
		}
		catch(SFPException e)
		{
			if( 2 <= Trace.LEVEL ) { }
			Trace.trace(TRACE_MASKF, "Error doing SFPSettings.getConnectionData() " + e);
			new AusMicrocodeLog(_logInfo, ERRID_0001, e).writeEntry(null);
			if( 1 <= Trace.LEVEL )
				Trace.trace( TRACE_MASKT, "<-SFPSettingsTasklet.getConnectionValues() with error reading persistence data.");
			throw e;
		}
		catch(Exception e) {
			if( 2 <= Trace.LEVEL ) { }
			Trace.trace(TRACE_MASKF, "Exception in getConnectionValues()  " + e);
			new AusMicrocodeLog(_logInfo, ERRID_0001, e).writeEntry(null);
			throw new SFPException(
					"0149",
					e);
		}
		if( 1 <= Trace.LEVEL )
			Trace.trace( TRACE_MASKT, "<- SFPSettingsTasklet."+"getConnectionValues()" );

		return info;
	}

	//-------------------------------------------------------------------------
	/**
	 *  Set new SFPSettings values
	 *
	 * @param info - SettingsInformation
	 */
	private static void setConnectionValues(SFPSettingsInformation info) throws SFPException
	{
		if( 1 <= Trace.LEVEL )
			Trace.trace( TRACE_MASKT, "->"+"SFPSettingsTasklet."+"setConnectionValues()");
		try {
			// The settings are persisted before listeners are notified, so a failed write throws
			// before notifyTimersChanged and the monitors keep their old timers. Unlike
			// getConnectionValues, this method is not synchronized.
			SFPSettingsData settings = new SFPSettingsData();
			settings.setConnectionData(info);
			Trace.trace(TRACE_MASKF, "Notifying listeners of timer changes");
			ConnectionMonitorManager.getConnectionMonitorManager().notifyTimersChanged(
				info.getConnectedTimer(),
				info.getDisconnectedTimer(),
				info.getIntervalTimer());
		}
		catch(SFPException e)
		{
			if( 2 <= Trace.LEVEL ) { }
			Trace.trace(TRACE_MASKF, "Exception doing Persistence.write " + e);
			new AusMicrocodeLog(_logInfo, ERRID_0001, e).writeEntry(null);
			if( 1 <= Trace.LEVEL )
				Trace.trace( TRACE_MASKT, "<-"+"SFPSettingsTasklet."+"setConnectionValues() with Persistence exception");
			throw e;
		}
		catch(Exception e) {
			if( 2 <= Trace.LEVEL ) { }
			Trace.trace(TRACE_MASKF, "Exception doing Persistence.write " + e);
			new AusMicrocodeLog(_logInfo, ERRID_0001, e).writeEntry(null);
			if( 1 <= Trace.LEVEL )
				Trace.trace( TRACE_MASKT, "<-"+"SFPSettingsTasklet."+"setConnectionValues() with Persistence exception");
			throw new SFPException(
					"0149",
					e);
		}
		if( 1 <= Trace.LEVEL )
			Trace.trace( TRACE_MASKT, "<- SFPSettingsTasklet."+"setConnectionValues()" );
	}

	//-------------------------------------------------------------------------

	/**
	 * This method invoked each time the tasklet is invoked or a data bean
	 * executes an action.
	 * 
	 * @param req -
	 *            incoming TaskletRequest
	 * @param resp -
	 *            outgoing TaskletResponse
	 * @exception com.ibm.hwmca.fw.tasklet.TaskletException
	 */
	public void service(PanelTaskletRequest req, PanelTaskletResponse resp) throws TaskletException
	{
		// The initial request loads the current values. If that fails, it shows "0149" and returns
		// noAction without opening the settings panel.
		if(req.isInitialRequest()) {
			if( 1 <= Trace.LEVEL )
				Trace.trace( TRACE_MASKT, "SFPSettingsTasklet."+"service() (initial request) "+"ptp= '" + this.presentationTaskParms+"'" );
			if( 1 <= Trace.LEVEL )
				Trace.trace( TRACE_MASKT, "SFPSettingsTasklet."+"service() (initial request) "+"req-data= '" + req.getDataMap()+"'" );
			SFPSettingsInformation info = null;
			try {
				info = getConnectionValues();
			}
			catch(SFPException e) {
				if( 2 <= Trace.LEVEL )
					Trace.trace(TRACE_MASKF, "Exception getting surveillance information: " + e);
				showErrorMessageBox("0149", new Object[] { e.toString() });
				resp.noAction();
				return;
			}
			// Resetting currentPanel makes the follow-up requests from the new panel go to
			// resultsPanelHandler.
			currentPanel = resultsPanelHandler;
			PanelBean panelBean = new SFPSettingsBean(info);
			panelBean.setBeanName(SETTINGS_BEAN);
			if( 3 <= Trace.LEVEL )
				Trace.trace(TRACE_MASKD, "Launching SFPSettings Bean");
			resp.replace("com.ibm.hsc.auiml.databeans.sfp.SFPSurveillance", "SFPLanSurveillance", panelBean);
		} else {
			// Every later request, including panel events, is routed to the current panel handler.
			currentPanel.service(req, resp);
		}
	}

	//-------------------------------------------------------------------------
	/**
     * @return Vector of machines, each being a String[] with name, type-model, 
	 * and serial number from an MTMS
	 */
	public static Vector getTargets() throws SFPException
	{
		// Builds one String[3] per PICec in inventory, in the Set's iteration order. The machine
		// type and model are joined with "-": type "ABCD" with model "123" gives "ABCD-123".
		if( 1 <= Trace.LEVEL )
			Trace.trace( TRACE_MASKT, "-> SFPSettingsTasklet."+"getTargets()" );

        Vector keyList = new Vector();
        int numberOfMachines = 0;
        try {
           	// Sets the CommonSystem location and a system user context with the default locale
           	// before reading the ManagedObjectManager inventory.
           	CommonSystem.getCommonSystem().setLocation(1);
            CommonSystem.getCommonSystem().setSystemUserContext(
                    new UserContext(null, null, 3, null,
                            Locale.getDefault()));

              for (PICec currMachine : (Set<PICec>) ManagedObjectManager.getManagedObjectManager()
            	.getInventory(
		             new ClassId(
					picecClass == null ?
					    (picecClass = classForName("com.ibm.hsc.ccfw.mom.PICec")) :
					     picecClass))) {
                  String[] machineRec = new String[3];
                  machineRec[0]=currMachine.getUserDefinedName();
                  machineRec[1]=currMachine.getMachineType()+"-"+
                        currMachine.getModel();
                  machineRec[2]=currMachine.getSerialNumber();
                   keyList.add(machineRec);
                   if( 3 <= Trace.LEVEL )
                       Trace.trace(TRACE_MASKD, "-- CEC found, MTMS: "
                                + machineRec[0]+" UserName: "+machineRec[1]);
                    numberOfMachines++;
              }
              if( 3 <= Trace.LEVEL )
                  Trace.trace(TRACE_MASKD, "-- total objects retrieved is: "+numberOfMachines);
        } catch (Exception e) {
            if( 3 <= Trace.LEVEL )
                Trace.trace(TRACE_MASKD, "Exception getting CEC Information: " + e);
        	// Any failure, including a failed class lookup or cast, becomes an SFPException whose
        	// message is the original exception's text.
        	throw new SFPException(e.toString());
        }
		if( 1 <= Trace.LEVEL )
			Trace.trace( TRACE_MASKT, "<- SFPSettingsTasklet."+"getTargets()" );

		return keyList;
	}

	public void logException(Throwable t) 
	{
	// Don't need to do anything here
	}

	//-------------------------------------------------------------------------

	/**
	*
	* This method called on tasklet initialization.
	* 
	* @exception com.ibm.hwmca.fw.tasklet.TaskletException
	*/
	public void init() throws TaskletException
	{
		// Traces the redirect data, then defers all initialization to the superclass.
		if( 1 <= Trace.LEVEL )
			Trace.trace( TRACE_MASKT, "<->SFPSettingsTasklet.init() "+"redirect data = '" + getRedirectData()+"'" );
		
		super.init();
	}

	/**
	 * Shows the message for msgKey with no substitution arguments.
	 */
	private void showErrorMessageBox(String msgKey)
	{
		if( 1 <= Trace.LEVEL )
			Trace.trace( TRACE_MASKT, "<-> showErrorMessageBox("+msgKey+")");
		showErrorMessageBox(msgKey, null);
	}
	/**
	 * The title comes from SFPResourceBundle and the message text from SFPResourceBundleMessages,
	 * with objects filling in the message's placeholders.
	 */
	private void showErrorMessageBox(String msgKey, Object[] objects)
	{
		if( 1 <= Trace.LEVEL )
			Trace.trace( TRACE_MASKT, "<-> showErrorMessageBox(" + msgKey + "," + objects +")");
		showErrorMessageBox(
				new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle","SFP_MESSAGE_ERROR_TITLE"),
				new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "Z", "com.ibm.hsc.common.bundles.SFPResourceBundleMessages", msgKey, objects));
	}
	/**
	 * A TaskletException while showing the box is traced and swallowed, so an error report never
	 * interrupts the caller's own handling or its noAction reply.
	 */
	private void showErrorMessageBox( LocalizableText title, HSCLocalizableMsg msg )
	{
		if( 1 <= Trace.LEVEL )
			Trace.trace( TRACE_MASKT, "<-> showErrorMessageBox("+ title +","+msg+")");
		try {
			this.showMessageBox( true, title, msg);
		} catch ( TaskletException e ) {
			if( 2 <= Trace.LEVEL )
				Trace.trace(TRACE_MASKF, "TaskletException while showing error message box: " + e);
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lookup can be
	 * used inside field initializers and expressions.
	 */
	static Class classForName( String className )
	{
		try {
		    return Class.forName( className );
		}
		catch( ClassNotFoundException e ) {
		    throw new NoClassDefFoundError( e.getMessage() );
		}
    }
}
