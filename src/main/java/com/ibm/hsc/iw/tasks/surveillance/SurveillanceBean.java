/*
 * Drives one wizard step that edits surveillance settings held in a shared SFPSettingsInformation
 * object, on either of two panels. prepare() loads the localized state labels, then uses panelName
 * to choose a path. On the timer panel, populateChoices1 copies three integers into UI fields and
 * records their starting values. On the table panel, populateChoices2 builds one row per
 * CECStateInformation entry, and panelAction's two buttons rewrite the selected entries' states
 * and rebuild every row. nextButtonHit stores the UI elements and saves them back into the same
 * settings object, which both nextButtonHit and backButtonHit return, so prepare must run first to
 * set machineCount and the initial timer values.
 */
package com.ibm.hsc.iw.tasks.surveillance;

import com.ibm.hsc.auiml.databeans.sfp.SFPException;
import com.ibm.hsc.auiml.databeans.sfp.data.CECStateInformation;
import com.ibm.hsc.auiml.databeans.sfp.data.SFPSettingsInformation;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.iw.WizardTaskBean;
import com.ibm.hsc.iw.WizardTaskException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

public class SurveillanceBean extends WizardTaskBean  implements  SurveillanceConstants {


   private com.ibm.ui.framework. ActionDescriptor[] m_adSurveillanceMenu;
   private double m_dSurveillanceDisconnectedTimer;
   private double m_dSurveillanceConnectedTimer;
   private double m_dSurveillanceOutageIntervalTimer;
   private com.ibm.ui.framework. ItemDescriptor[] m_idSurveillanceCECTable;
   private com.ibm.ui.framework. ColumnDescriptor[] m_cdSurveillanceCECTableStructure;
   private int[] m_iSurveillanceCECTableSelection;

   /**
    * Cast from the constructor argument and changed in place by the save methods and panelAction.
    * Because it is never replaced, every change is visible to whoever holds the object that is
    * returned.
    */
   private SFPSettingsInformation surveillanceSettings;
   /**
    * Number of stateInformation entries, as last read by a populate method or panelAction.
    * saveChoices2 reads exactly this many table rows.
    */
   private int machineCount = 0;
   
   public final static String SURVEILLANCE_CEC_TABLE_NAME = "SurveillanceCECTable";
   public final static String SURVEILLANCE_CONNECTED_NAME = "SurveillanceConnectedTimer";
   public final static String SURVEILLANCE_DISCONNECTED_NAME = "SurveillanceDisconnectedTimer";
   public final static String SURVEILLANCE_INTERVAL_NAME = "SurveillanceOutageIntervalTimer";
   public final static String OK_BUTTON = "OK";
   
   /**
    * The English values stored in surveillanceState. The table shows ENABLED_LABEL or
    * DISABLED_LABEL instead, and the code maps between the two forms in both directions.
    */
   private final static String ENABLED_EN_US ="Enabled";
   private final static String DISABLED_EN_US ="Disabled";
   
   // The column field constants (aka "column table")
   public final static int MACHINE_NAME_COLUMN       = 0;
   public final static int STATE_COLUMN       = 1;
   public final static int MACHINE_ID_COLUMN 	= 2;
   
   /**
    * Timer values as shown when populateChoices1 ran. saveChoices1 compares the user's entries
    * against them to decide whether pendingChanges must be set.
    */
   private int initialDisconnected;
   private int initialConnected;
   private int initialInterval;
   
	/**
	 * Empty until prepare() fills them. Rows built earlier would show empty state titles, and
	 * saveChoices2 would then read every row as disabled.
	 */
	private String ENABLED_LABEL = "", DISABLED_LABEL="";   

   private static java.util.HashMap SURVEILLANCE_CHOICES;
   
   private static java.util.HashMap ALL_CHOICES;

   private static final String TRACE_MASKD = "JIWZSURD";
   private static final String TRACE_MASKF = "JIWZSURF";
   private static final String TRACE_MASKT = "JIWZSURT";
   
   static {
	if (3 <= Trace.LEVEL) {
		Trace.trace(TRACE_MASKF, "->SurveillanceBean(static)");
	}

	SURVEILLANCE_CHOICES = new java.util.HashMap(3);
	ALL_CHOICES = new java.util.HashMap(3);
	if (3 <= Trace.LEVEL) {
		Trace.trace(TRACE_MASKF, "<-SurveillanceBean(static)");
	}
   }	

   /**
    * Throws ClassCastException if settings is not an SFPSettingsInformation.
    */
   public SurveillanceBean(Object settings) throws WizardTaskException {
	if (1 <= Trace.LEVEL) {
		Trace.trace(TRACE_MASKT, "->SurveillanceBean(settings)");
	}
	surveillanceSettings = (SFPSettingsInformation) settings;
	if (1 <= Trace.LEVEL) {
		Trace.trace(TRACE_MASKT, "<-SurveillanceBean(settings)");
	}
   }

   /**
    * The labels are loaded before populating because populateChoices2 puts them into the state
    * column. Only SFPException is caught, and it is only traced, so a failed populate leaves the
    * panel partly filled. A null panelName throws NullPointerException out of this method.
    */
   public void prepare() {
	if (1 <= Trace.LEVEL) {
    	Trace.trace(TRACE_MASKT,"->SurveillanceBean.prepare()");
	}
	ENABLED_LABEL = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "ENABLED_LBL", ENABLED_EN_US);
	DISABLED_LABEL = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "DISABLED_LBL", DISABLED_EN_US);
	try {
		if (surveillanceSettings.panelName.equals(firstPanel)) {
			populateChoices1();
		} else {
			populateChoices2();
		}
	} catch (SFPException e) {
		if (3 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKD,"SurveillanceBean.prepare() caught SFPException: "+e.toString());
		}
	}
	if (1 <= Trace.LEVEL) {
    	Trace.trace(TRACE_MASKT,"<-SurveillanceBean.prepare()");
	}   
   }

   public double getSurveillanceDisconnectedTimer()  {
	   return m_dSurveillanceDisconnectedTimer;
   }

   /**
    * Only stores the value. This body never throws the declared exception.
    */
   public void setSurveillanceDisconnectedTimer(double dSurveillanceDisconnectedTimer) throws com.ibm.ui.framework. IllegalUserDataException{
	   m_dSurveillanceDisconnectedTimer = dSurveillanceDisconnectedTimer;
   }
 
   public double getSurveillanceConnectedTimer()  {
	   return m_dSurveillanceConnectedTimer;
   }

   public void setSurveillanceConnectedTimer(double dSurveillanceConnectedTimer) throws com.ibm.ui.framework. IllegalUserDataException{
	   m_dSurveillanceConnectedTimer = dSurveillanceConnectedTimer;
   }
 
   public double getSurveillanceOutageIntervalTimer()  {
	   return m_dSurveillanceOutageIntervalTimer;
   }

   public void setSurveillanceOutageIntervalTimer(double dSurveillanceOutageIntervalTimer) throws com.ibm.ui.framework. IllegalUserDataException{
	   m_dSurveillanceOutageIntervalTimer = dSurveillanceOutageIntervalTimer;
   }

   public com.ibm.ui.framework. ColumnDescriptor[] getSurveillanceCECTableRowStructure()  {
	   return m_cdSurveillanceCECTableStructure;
   }
 
   public int getSurveillanceCECTableRowStatus()  {
	   return 3;
   }
 
   /**
    * Always 0. Table rows are added through the UserTaskManager in populateChoices2 and
    * panelAction.
    */
   public int getSurveillanceCECTableRowCount()  {
	   return 0;
   }

   /**
    * idx is ignored, and the whole stored array is returned.
    */
   public com.ibm.ui.framework. ItemDescriptor[] getSurveillanceCECTableRowAt(int idx)  {
	   return m_idSurveillanceCECTable;
   }

   public void setSurveillanceCECTableRowAt(int idx, com.ibm.ui.framework. ItemDescriptor[] idSurveillanceCECTable) throws com.ibm.ui.framework. IllegalUserDataException{
	   m_idSurveillanceCECTable = idSurveillanceCECTable;
   }
 
   public int[] getSurveillanceCECTableSelection()  {
	   return m_iSurveillanceCECTableSelection;
   }

   public void setSurveillanceCECTableSelection(int[] iSurveillanceCECTableSelection) throws com.ibm.ui.framework. IllegalUserDataException{
	   m_iSurveillanceCECTableSelection = iSurveillanceCECTableSelection;
   }
 
   public Capabilities getCapabilities() {
       return null;
   }
 
 public void beanInit() throws WizardTaskException {
      
   }

   private UserTaskManager getUTM() {
		return getUserTaskManager();
	}
     
   /**
    * Reads the three fields by mount-prefixed name and parses them as ints. Input that is not
    * numeric raises a NumberFormatException, which is rethrown as SFPException "1100". Each field
    * is assigned as soon as it parses, so a failure on the connected field leaves disconnected
    * already overwritten.
    */
   private void saveChoices1() throws SFPException {
	   	if (1 <= Trace.LEVEL) {
	   		Trace.trace(TRACE_MASKT, "->SurveillanceBean.saveChoices1()");
	   	}
   
		try {
			surveillanceSettings.disconnected = Integer.parseInt(getUTM().getValue(getMountPrefix()+SURVEILLANCE_DISCONNECTED_NAME));
			surveillanceSettings.connected = Integer.parseInt(getUTM().getValue(getMountPrefix()+SURVEILLANCE_CONNECTED_NAME));
			surveillanceSettings.interval = Integer.parseInt(getUTM().getValue(getMountPrefix()+SURVEILLANCE_INTERVAL_NAME));
			// pendingChanges is only ever set to true here, never cleared. If the initial
			// disconnected value is 10 and the user enters 10, the flag is left alone; an entry of
			// 15 sets it.
			if((surveillanceSettings.disconnected != this.initialDisconnected) ||
				(surveillanceSettings.connected != this.initialConnected) ||
				(surveillanceSettings.interval != this.initialInterval)){
				surveillanceSettings.pendingChanges = true;
			}
			if (3 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKD, "Timer settings: \n disconnect:" + surveillanceSettings.disconnected);
				Trace.trace(TRACE_MASKD, "\n connected: " + surveillanceSettings.connected);
				Trace.trace(TRACE_MASKD, "\n interval: " + surveillanceSettings.interval);
			}
		} catch (Exception e) {
			if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF,"SurveillanceBean.saveChoices1() caught Exception "+e);
				Trace.trace(TRACE_MASKF,"SurveillanceBean.saveChoices1() throwing SFPException");
			}
			throw new SFPException("1100", e);
		}
		
		if (1 <= Trace.LEVEL) {
	   		Trace.trace(TRACE_MASKT, "<-SurveillanceBean.saveChoices1()");
	   	}  
   }
   
   private void saveChoices2() throws SFPException {
	   	if (1 <= Trace.LEVEL) {
	   		Trace.trace(TRACE_MASKT, "->SurveillanceBean.saveChoices2()");
	   	}
   
		try {
			// A new array replaces the previous one before any row is read. If reading fails
			// partway, the settings hold an array with null entries from the failing index onward.
			surveillanceSettings.stateInformation = new CECStateInformation[machineCount];
			if (3 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKD,"SurveillanceBean.saveChoices2() about to set surveillance states");				
			}
			for (int i = 0; i < machineCount; i++) {
				CECStateInformation newState = new CECStateInformation();
				
				ItemDescriptor[] theRow = getUTM().getRow(getMountPrefix()+SURVEILLANCE_CEC_TABLE_NAME,i);
				// machine id column holds "<model type>/<serial>"
				String machineId = theRow[MACHINE_ID_COLUMN].getTitle();
				// Splits at the first slash: "T1/S1" gives slashIndex 2, type "T1" and serial
				// "S1". Without a slash, indexOf returns -1 and substring throws, which ends up as
				// SFPException "1100".
				int slashIndex = machineId.indexOf("/");
				String machineModelType = machineId.substring(0, slashIndex);
				String serial = machineId.substring(slashIndex + 1);
				newState.machineModelType = machineModelType;
				newState.machineSerial = serial;
				newState.machineName = theRow[MACHINE_NAME_COLUMN].getTitle();
				// Converts the localized title back to the English value. Any title other than
				// ENABLED_LABEL is stored as disabled.
				newState.surveillanceState = ENABLED_LABEL.equals(theRow[STATE_COLUMN].getTitle()) ? ENABLED_EN_US : DISABLED_EN_US;
				surveillanceSettings.stateInformation[i] = newState;
			}

		} catch (Exception e) {
			if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF,"SurveillanceBean.saveChoices2() caught Exception"+e);
				Trace.trace(TRACE_MASKF,"SurveillanceBean.saveChoices2() throwing SFPException");
			}
			throw new SFPException("1100", e);
		}
		
		if (1 <= Trace.LEVEL) {
	   		Trace.trace(TRACE_MASKT, "<-SurveillanceBean.saveChoices2()");
	   	}  
   }

public void load() {
		
	}
   
   /**
    * Sets machineCount from stateInformation even though this panel shows only timers. A null
    * stateInformation fails here and surfaces as SFPException "1100".
    */
   public void populateChoices1() throws SFPException {
   	if (1 <= Trace.LEVEL) {
   		Trace.trace(TRACE_MASKT, "-> SurveillanceBean.populateChoices1()");
		Trace.trace(TRACE_MASKT, "SFPSettingsInformation is " + surveillanceSettings);
		Trace.trace(TRACE_MASKT, "stateInformation is " + surveillanceSettings.stateInformation);
   	}
   
		try {
			machineCount = surveillanceSettings.stateInformation.length;
			if (3 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKD,"SurveillanceBean.populateChoices1() Number of entries in CEC table is "+machineCount);
			}
			if (3 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKD, "Timer settings: \n disconnect:" + surveillanceSettings.disconnected);
				Trace.trace(TRACE_MASKD, "\n connected: " + surveillanceSettings.connected);
				Trace.trace(TRACE_MASKD, "\n interval: " + surveillanceSettings.interval);
			}
			// Each UI value is paired with its recorded initial value. refreshAllElements then
			// pushes all three to the display.
			getUTM().setValue(getMountPrefix()+SURVEILLANCE_DISCONNECTED_NAME, Integer.toString(surveillanceSettings.disconnected));
			initialDisconnected = surveillanceSettings.disconnected;
			getUTM().setValue(getMountPrefix()+SURVEILLANCE_CONNECTED_NAME, Integer.toString(surveillanceSettings.connected));
			initialConnected = surveillanceSettings.connected;
			getUTM().setValue(getMountPrefix()+SURVEILLANCE_INTERVAL_NAME, Integer.toString(surveillanceSettings.interval));
			initialInterval = surveillanceSettings.interval;
			getUTM().refreshAllElements();
		} catch (Exception e) {
			if (1 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKT, "<-SurveillanceBean.populateChoices1() caught Exception: " + e);
			}
			throw new SFPException("1100", e);
		}
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<- SurveillanceBean.populateChoices1()");
		}
   }
   
   /**
    * Fills the table in array order, so row i matches stateInformation[i]. panelAction relies on
    * this when it uses selected row indices as array indices. Failures are rethrown as
    * SFPException "1101".
    */
   public void populateChoices2() throws SFPException {
    	if (1 <= Trace.LEVEL) {
    		Trace.trace(TRACE_MASKT, "-> SurveillanceBean.populateChoices2()");
		Trace.trace(TRACE_MASKT, "SFPSettingsInformation is " + surveillanceSettings);
		Trace.trace(TRACE_MASKT, "stateInformation is " + surveillanceSettings.stateInformation);
    	}
    	
    	try {
    		CECStateInformation[] stateInformation = surveillanceSettings.stateInformation;
			machineCount = stateInformation.length;
			if (3 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKD,"SurveillanceBean.populateChoices2() Number of entries in CEC table is "+machineCount);
			}	

			for (int i = 0; i < machineCount; i++) { 
				if (3 <= Trace.LEVEL) {
					Trace.trace(TRACE_MASKD,"SurveillanceBean.populateChoices2() populating Surveillance Table: "+i);
				}

				// Element ids take the form table.row.column: the state cell of row 2 is
				// "SurveillanceCECTable.2.1". The array positions 0, 1 and 2 match the column
				// constants.
				ItemDescriptor[] theRow = new ItemDescriptor[3];
				theRow[0] = new ItemDescriptor(SURVEILLANCE_CEC_TABLE_NAME + "." + i + "." + MACHINE_NAME_COLUMN, stateInformation[i].machineName);
				// Called on the stored value, so a null surveillanceState throws here. panelAction
				// uses "Enabled".equals instead, which shows null as disabled.
				if(stateInformation[i].surveillanceState.equals("Enabled")){
					theRow[1] = new ItemDescriptor(SURVEILLANCE_CEC_TABLE_NAME + "." + i + "." + STATE_COLUMN, ENABLED_LABEL);
				} else {
					theRow[1] = new ItemDescriptor(SURVEILLANCE_CEC_TABLE_NAME + "." + i + "." + STATE_COLUMN, DISABLED_LABEL);
				}
				theRow[2] = new ItemDescriptor(SURVEILLANCE_CEC_TABLE_NAME + "." + i + "." + MACHINE_ID_COLUMN, stateInformation[i].getMachineId());
				if (3 <= Trace.LEVEL) {
					Trace.trace(TRACE_MASKD,"SurveillanceBean.populateChoices2()adding row "+i+" to "+getMountPrefix()+SURVEILLANCE_CEC_TABLE_NAME);
				}
				getUTM().addRow(getMountPrefix()+SURVEILLANCE_CEC_TABLE_NAME, i, theRow);				
			}
			
			getUTM().refreshAllElements();
    	} catch (Exception e) {
    		if (1 <= Trace.LEVEL) {
    			Trace.trace(TRACE_MASKT, "<-SurveillanceBean.populateChoices2() caught Exception: " + e);
    		}
			throw new SFPException("1101", e);
    	}
    	if (1 <= Trace.LEVEL) {
    		Trace.trace(TRACE_MASKT, "<- SurveillanceBean.populateChoices2()");
    	}
   }    
   
   /**
    * Button1 enables surveillance for the selected machines and Button2 disables it. Any other
    * element writes an error log entry and returns without changing anything.
    */
   public void panelAction(TaskActionEvent event) {

	if (Trace.LEVEL >= 1)
		Trace.trace(TRACE_MASKT, "->panelAction() : " +
				"\n\tElementName   : "+event.getElementName() +
				"\n\tActionCommand : " + event.getActionCommand());

	  getUserTaskManager();

	  String eventName = event.getElementName();

	  if ((eventName.equals(getMountPrefix()+"Button1")) ||
		(eventName.equals(getMountPrefix()+"Button2")) ) {
	    if ((Trace.LEVEL) >= 2) {
	    	if(eventName.equals(getMountPrefix()+"Button1")){
	    		Trace.trace(TRACE_MASKF, "Enable button pressed");
	    	}else{
	    		Trace.trace(TRACE_MASKF, "Disable button pressed");
	    	}
	    }

		  // Get the machine or machines whose surveillance state is to be changed
		  int[] rows = getUTM().getSelectedRows(getMountPrefix()+SURVEILLANCE_CEC_TABLE_NAME);
		  // Selected row numbers index straight into stateInformation. This loop is outside the
		  // try, so an index past the end of the array throws out of panelAction.
		  if ((Trace.LEVEL) >= 3) {
		  	Trace.trace(TRACE_MASKD, "Number of rows in table is "+surveillanceSettings.stateInformation.length);
		  	Trace.trace(TRACE_MASKD, "Number of rows selected is "+rows.length);
		  }

		  for (int i = 0; i < rows.length; i++) {
			CECStateInformation state = surveillanceSettings.stateInformation[rows[i]];

			if(eventName.equals(getMountPrefix()+"Button1")){
				state.surveillanceState = "Enabled";
			}else{
				state.surveillanceState = "Disabled";
			}
			// Set once for each selected row. With no rows selected the flag is untouched, but the
			// table below is still rebuilt.
			surveillanceSettings.pendingChanges = true;
			if ((Trace.LEVEL) >= 3) {
		  		Trace.trace(TRACE_MASKD,"Machine " + state.machineName + " updated state to " + state.surveillanceState);
		  	}
		  }
	 	
	  	// Rebuilds every row, not only the selected ones, from the already-updated
	  	// stateInformation. Exceptions here are traced and then dropped.
	  	try {
			CECStateInformation[] stateInformation = surveillanceSettings.stateInformation;
			machineCount = stateInformation.length;
			if (2 <= Trace.LEVEL) {
				Trace.trace(TRACE_MASKF,"SurveillanceBean.panelAction() Number of entries in CEC table is "+machineCount);
			}	

			for (int i = 0; i < machineCount; i++) { 
				if (3 <= Trace.LEVEL) {
					Trace.trace(TRACE_MASKD,"SurveillanceBean.panelAction() populating Surveillance Table: "+i);
				}

				ItemDescriptor[] theRow = new ItemDescriptor[3];
				theRow[0] = new ItemDescriptor(SURVEILLANCE_CEC_TABLE_NAME + "." + i + "." + MACHINE_NAME_COLUMN, stateInformation[i].machineName);
				// This column shows the localized state label, and saveChoices2 later maps that
				// title back to surveillanceState.
				theRow[1] = new ItemDescriptor(SURVEILLANCE_CEC_TABLE_NAME + "." + i + "." + STATE_COLUMN, "Enabled".equals(stateInformation[i].surveillanceState) ? ENABLED_LABEL : DISABLED_LABEL);
				theRow[2] = new ItemDescriptor(SURVEILLANCE_CEC_TABLE_NAME + "." + i + "." + MACHINE_ID_COLUMN, stateInformation[i].getMachineId());
				if (3 <= Trace.LEVEL) {
					Trace.trace(TRACE_MASKD,"SurveillanceBean.panelAction()adding row "+i+" to "+getMountPrefix()+SURVEILLANCE_CEC_TABLE_NAME);
				}
				// Removing and re-adding at the same index replaces row i in place, so the table
				// keeps its order and shows the new labels.
				getUTM().removeRow(getMountPrefix()+SURVEILLANCE_CEC_TABLE_NAME, i);				
				getUTM().addRow(getMountPrefix()+SURVEILLANCE_CEC_TABLE_NAME, i, theRow);				
			}
	 	
			getUTM().refreshAllElements();
	  	} catch (Exception e) {
	  		if (1 <= Trace.LEVEL) {
	  			Trace.trace(TRACE_MASKT, "<-SurveillanceBean.panelAction() caught Exception: " + e);
	  		}	  		
	  	}

    }	else {

    	if (2 <= Trace.LEVEL)
    		Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");

    	// create error log
		AusMicrocodeLog errLog = new AusMicrocodeLog(LOG_INFO,ERRID_0001);
		errLog.writeEntryFromTaskletClient();

		if (Trace.LEVEL >= 1)
    		Trace.trace(TRACE_MASKT, "<-panelAction(logged error)");

    	return;
	}

    if (Trace.LEVEL >= 1)
    	Trace.trace(TRACE_MASKT, "<-panelAction(...)");

    return;

  }   
   
 /**
  * storeAllElements runs first so the UserTaskManager values reflect the user's edits before the
  * save methods read them. An SFPException becomes a WizardTaskException whose message key is the
  * exception's key, such as "1100". On success the same settings object passes to the next step.
  */
 public java.io.Serializable nextButtonHit() throws WizardTaskException {
   		if(Trace.LEVEL >= 1){
   			Trace.trace(TRACE_MASKT,"->SurveillanceBean.nextButtonHit()");
   		}
   		
   	try {
		getUTM().storeAllElements();
		if (surveillanceSettings.panelName.equals(firstPanel)) {
			saveChoices1();
		} else {
			saveChoices2();
		}
   	} catch (SFPException e) {
		if (2 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKF,"SurveillanceBean.saveChoices() caught SFPException: "+e.toString());
		}
		throw new WizardTaskException(
				new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SURVEILLANCE_TASK_EXTENSION", null), //taskName
				new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "W", "com.ibm.hsc.common.bundles.GuidedSetupWizardMessages", e.getKey(), null) //taskMessage
		);
	}

   	if(Trace.LEVEL >= 1){
 		Trace.trace(TRACE_MASKT,"<-SurveillanceBean.nextButtonHit()");
 	}
 	
    return surveillanceSettings;
  }
 
 
   
  /**
   * Returns without calling either save method. State changes made through panelAction are already
   * written into stateInformation, so they remain even after going back.
   */
  public java.io.Serializable backButtonHit() {
   		if(Trace.LEVEL >= 1){
  			Trace.trace(TRACE_MASKT,"<->SurveillanceBean.backButtonHit()");
  		}

   		return surveillanceSettings;
  }

   

   
   
}
