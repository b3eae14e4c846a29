/*
 * Backs a settings panel that shows one table row per machine (name, surveillance state and a
 * combined model-type/serial id) plus three timer values, and turns the panel contents back into
 * an SFPSettingsInformation. prepare() sets the button states from the write-access flag and then
 * calls populateChoices(), which copies the settings given to the constructor into table rows and
 * timer fields and records machineCount. In panelAction(), the Enable and Disable buttons rewrite
 * the state cell of each selected row through the UserTaskManager. OK calls saveChoices(), which
 * reads the first machineCount rows back, and then posts the result to the tasklet in a
 * PanelTaskletRequest. Failures while populating or saving are wrapped in SFPException keys and
 * shown in a modal error window.
 */
package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.auiml.databeans.sfp.data.CECStateInformation;
import com.ibm.hsc.auiml.databeans.sfp.data.SFPSettingsInformation;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.ActionDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.websm.mobject.MOClass;

import java.util.HashMap;

/**
 * Panel data bean. surveillanceSettings and machineCount are the state shared by
 * populateChoices(), saveChoices() and panelAction(). The table has to be populated before OK is
 * handled, or saveChoices() reads back no rows.
 */
public class SFPSettingsBean extends PanelBean {

    /**
     * Settings shown on the panel. The settings constructor sets them, and a successful OK
     * replaces them with the result of saveChoices(). They stay null under the MOClass
     * constructor, and populateChoices() then returns without filling anything.
     */
    private SFPSettingsInformation surveillanceSettings;
    

    /**
     * Managed-object class passed to SFPUtil to decide write authorization. Only the MOClass
     * constructor sets it.
     */
    private MOClass targetClass;
    
    /**
     * prepare() uses this to decide whether OK and the enable/disable buttons are turned on. It
     * defaults to false, and the settings constructor forces it to true with no check.
     */
    private boolean writeAccess = false;
    
    /**
     * Number of rows added to the surveillance table by the last populateChoices(). saveChoices()
     * sizes its state array and reads exactly this many rows, so if populateChoices() never found
     * CECs the value stays 0 and the saved state array is empty.
     */
    private int machineCount = 0;
    
    //
    // this is the name of the table that has the cec surveillance
    //
    public static final String CALL_HOME_CEC_TABLE_NAME = "SFPCallHome.CallHomeCECTable"; 
    /**
     * Bare element name used both to build cell ids and to address the table through the
     * UserTaskManager (addRow, getRow, setRow, getSelectedRows). Unlike most neighbouring
     * constants it carries no panel prefix, so the ids built from it start with just this text.
     */
    public static final String SURVEILLANCE_CEC_TABLE_NAME = "SurveillanceCECTable"; 
    public static final String SURVEILLANCE_NOTIFICATION_CEC_TABLE_NAME = "SFPLanSurveillanceNotification.SurveillanceNotificationCECTable"; 

    //
    // this is the name of the combo box that has the choices 
    //
    public static final String SURVEILLANCE_COMBOBOX_NAME = "SFPLanSurveillance.SurveillanceSortByComboBox"; 
    public static final String SURVEILLANCE_NOTIFICATION_COMBOBOX_NAME = "SFPLanSurveillanceNotification.SurveillanceNotificationSortByComboBox"; 

    //
    // this is the name of the timers fields
    //
    public static final String SURVEILLANCE_CONNECTED_NAME = "SFPLanSurveillance.SurveillanceConnectedTimer"; 
    public static final String SURVEILLANCE_DISCONNECTED_NAME = "SFPLanSurveillance.SurveillanceDisconnectedTimer"; 
    public static final String SURVEILLANCE_INTERVAL_NAME = "SFPLanSurveillance.SurveillanceOutageIntervalTimer"; 


    //
    // ok button name
    //
    public static final String OK_BUTTON = "OK"; 

    //
    // some buttons names
    //
    public static final String SURVEILLANCE_ENABLE_BUTTON = "SurveillanceEnableButton";
    /**
     * Element names for the two state buttons. panelAction() matches on them, and prepare()
     * enables them only when write access is held.
     */
    public static final String SURVEILLANCE_DISABLE_BUTTON = "SurveillanceDisableButton";
    
    //
    // the names of the two toggles buttons
    //
    public static final String SURVEILLANCE_TOGGLE = "SFPLanSurveillance.SurveillanceContextMenu.SurveillanceToggle"; 
    public static final String SURVEILLANCE_NOTIFICATION_TOGGLE = "SFPLanSurveillanceNotification.SurveillanceNotificationContextMenu.SurveillanceNotificationToggle"; 

    //
    // Values for Enabled or Disabled
    //
    public static final String ENABLED_LABEL = HSCResourceBundleUtil.getMessage("SFPResourceBundle",
            "ENABLED_LBL",
            "Enabled");
    
    /**
     * These labels are localized once at class load from SFPResourceBundle, with English text as
     * the fallback. panelAction() writes these exact strings into the state column. It also
     * compares that column with UNKNOWN_LABEL, so the unknown check only matches state text that
     * uses the same localized wording.
     */
    public static final String DISABLED_LABEL = HSCResourceBundleUtil.getMessage("SFPResourceBundle",
            "DISABLED_LBL",
            "Disabled");

    /**
     * Enable/Disable refuses any selected row whose state cell equals this text, and posts message
     * key 0060 for it instead of changing it.
     */
    public static final String UNKNOWN_LABEL = HSCResourceBundleUtil.getMessage("SFPResourceBundle",
            "UNKNOWN_LBL",
            "Unknown");

    
    //
    // the index columns which represents the machine name 
    //
    public static final int MACHINE_NAME_COLUMN = 0; 

    //
    // the index columns which represents the surveillance state
    //
    public static final int STATE_COLUMN = 1; 

    //
    // the index columns which represents the combined model and serial
    // number.
    //
    public static final int MACHINE_ID_COLUMN = 2; 
    
    
    private static HashMap CALL_HOME_CHOICES = new HashMap(3); 
    private static HashMap SURVEILLANCE_CHOICES = new HashMap(3); 
    private static HashMap SURVEILLANCE_NOTIFICATION_CHOICES = new HashMap(3); 
    private static HashMap ALL_CHOICES  = new HashMap(3); 
    
	/**
	 * Backing fields for the panel's menus, tables, selections and sort combo boxes. The accessors
	 * below only hand each one out or store it.
	 */
	private ActionDescriptor[] m_adSurveillanceNotificationMenu;
	private ActionDescriptor[] m_adSurveillanceMenu;
	private ItemDescriptor[] m_idSurveillanceNotificationCECTable;
	private ColumnDescriptor[] m_cdSurveillanceNotificationCECTableStructure;
	private int[] m_iSurveillanceNotificationCECTableSelection;
	private String m_sSurveillanceNotificationSortByComboBox;
	private ValueDescriptor[] m_cdSurveillanceNotificationSortByComboBox;
	private ItemDescriptor[] m_idCallHomeCECTable;
	private ColumnDescriptor[] m_cdCallHomeCECTableStructure;
	private int[] m_iCallHomeCECTableSelection;
	private String m_sCallHomeSortByComboBox;
	private ValueDescriptor[] m_cdCallHomeSortByComboBox;
	/**
	 * Timer values are held as doubles for the panel accessors. populateChoices() loads them from
	 * the integer settings, and saveChoices() casts them back with (int), which truncates: 90.7
	 * becomes 90.
	 */
	private double m_dSurveillanceDisconnectedTimer;
	private double m_dSurveillanceConnectedTimer;
	private double m_dSurveillanceOutageIntervalTimer;
	private ItemDescriptor[] m_idSurveillanceCECTable;
	private ColumnDescriptor[] m_cdSurveillanceCECTableStructure;
	private int[] m_iSurveillanceCECTableSelection;
	private String m_sSurveillanceSortByComboBox;
	private ValueDescriptor[] m_cdSurveillanceSortByComboBox;

    
	
	//==================================================================
    // Trace
    //==================================================================
    
    private static final String TRACE_MASKD = "JSFPSETD"; // debug
    /**
     * Every trace call in this class tests Trace.LEVEL first, so the message string is only
     * concatenated when tracing at that level is on.
     */
    private static final String TRACE_MASKF = "JSFPSETF"; // flow
    private static final String TRACE_MASKT = "JSFPSETT"; // trace
	
    
    /**
     * Runs once when the class loads and emits flow trace lines when the trace level is 2 or
     * higher.
     */
    static 
    {
        if( 2 <= Trace.LEVEL )
            Trace.trace( TRACE_MASKF, "->SFPSettingsBean(static)" ); 
        
        Integer h = new Integer(0); 

        h = new Integer(1); 

        h = new Integer(2); 
        
        String CN = "com.ibm.hsc.auiml.databeans.sfp.SFPSurveillance" ; 
        
        if( 2 <= Trace.LEVEL )
            Trace.trace( TRACE_MASKF, "<-SFPSettingsBean(static)" ); 
    }
    
    //==================================================================
    // constructors
    //==================================================================

    public SFPSettingsBean( MOClass m ) 
    {
        // The settings constructor is not used here, so surveillanceSettings stays null and
        // populateChoices() returns early, leaving the table and timers unfilled.
        targetClass = m; 
        // Write access is asked of SFPUtil for the given class. This is the only place the flag
        // can end up false after construction.
        writeAccess = SFPUtil.determineWriteAuthorization( targetClass ); 
    }

    /**
     * Used when the settings are already in hand. Write access is granted without asking SFPUtil,
     * so prepare() takes the branch that enables OK and both state buttons.
     */
    public SFPSettingsBean( SFPSettingsInformation _surveillanceSettings )
    {
        if( 2 <= Trace.LEVEL )
            Trace.trace( TRACE_MASKF, "->SFPSettingsBean(settings)" ); 
        
        surveillanceSettings = _surveillanceSettings; 
        
    	writeAccess = true; 
        
        if( 2 <= Trace.LEVEL )
            Trace.trace( TRACE_MASKF, "<-SFPSettingsBean(settings)" ); 
    }

    /**
     * The accessors from here down to getSurveillanceNotificationMenuList() only read or replace
     * their backing fields. None of the setters in the shown code throws the declared
     * IllegalUserDataException.
     */
    public ColumnDescriptor[] getSurveillanceNotificationCECTableRowStructure() {
		return m_cdSurveillanceNotificationCECTableStructure;
		
	}

	public int getSurveillanceNotificationCECTableRowStatus() {

		return 3;
	}

	public int getSurveillanceNotificationCECTableRowCount() {
		return 0;
	}

	public ItemDescriptor[] getSurveillanceNotificationCECTableRowAt(int row) {
		return m_idSurveillanceNotificationCECTable;
	}

	public void setSurveillanceNotificationCECTableRowAt(int row, ItemDescriptor[] value)
		throws IllegalUserDataException {
		m_idSurveillanceNotificationCECTable = value;
	}

	public int[] getSurveillanceNotificationCECTableSelection() {
		 return m_iSurveillanceNotificationCECTableSelection;
	}

	public void setSurveillanceNotificationCECTableSelection(int[] value) throws IllegalUserDataException {
		m_iSurveillanceNotificationCECTableSelection = value;
	}

	public String getSurveillanceNotificationSortByComboBox() {
		return m_sSurveillanceNotificationSortByComboBox;
	}

	public void setSurveillanceNotificationSortByComboBox(String value) throws IllegalUserDataException {
		m_sSurveillanceNotificationSortByComboBox = value;
	}

	public ValueDescriptor[] getSurveillanceNotificationSortByComboBoxList() {
		return m_cdSurveillanceNotificationSortByComboBox;
	}

	public ColumnDescriptor[] getCallHomeCECTableRowStructure() {
		return m_cdCallHomeCECTableStructure;
	}

	public int getCallHomeCECTableRowStatus() {
		return 3;
	}

	public int getCallHomeCECTableRowCount() {
		return 0;
	}

	public ItemDescriptor[] getCallHomeCECTableRowAt(int row) {
		return m_idCallHomeCECTable;
	}

	public void setCallHomeCECTableRowAt(int row, ItemDescriptor[] value) throws IllegalUserDataException {
		m_idCallHomeCECTable = value;
	}

	public int[] getCallHomeCECTableSelection() {
		return m_iCallHomeCECTableSelection;
	}

	public void setCallHomeCECTableSelection(int[] value) throws IllegalUserDataException {
		m_iCallHomeCECTableSelection = value;
	}

	public String getCallHomeSortByComboBox() {
		return m_sCallHomeSortByComboBox;
	}

	public void setCallHomeSortByComboBox(String value) throws IllegalUserDataException {
		m_sCallHomeSortByComboBox = value;
	}

	public ValueDescriptor[] getCallHomeSortByComboBoxList() {
		return m_cdCallHomeSortByComboBox;
	}

	/**
	 * The timer accessors are the bridge between the settings and the panel. populateChoices()
	 * writes them from the settings, and saveChoices() reads them only after calling
	 * storeAllElements() on the task manager.
	 */
	public double getSurveillanceDisconnectedTimer() {
		return m_dSurveillanceDisconnectedTimer;
	}

	public void setSurveillanceDisconnectedTimer(double value) throws IllegalUserDataException {
		m_dSurveillanceDisconnectedTimer = value;
	}

	public double getSurveillanceConnectedTimer() {
		return m_dSurveillanceConnectedTimer;
	}

	public void setSurveillanceConnectedTimer(double value) throws IllegalUserDataException {
		m_dSurveillanceConnectedTimer = value;
	}

	public double getSurveillanceOutageIntervalTimer() {
		return m_dSurveillanceOutageIntervalTimer;
	}

	public void setSurveillanceOutageIntervalTimer(double value) throws IllegalUserDataException {
		m_dSurveillanceOutageIntervalTimer = value;
	}

	public ColumnDescriptor[] getSurveillanceCECTableRowStructure() {
		return m_cdSurveillanceCECTableStructure;
	}

	public int getSurveillanceCECTableRowStatus() {
		return 3;
	}

	public int getSurveillanceCECTableRowCount() {
		return 0;
	}

	public ItemDescriptor[] getSurveillanceCECTableRowAt(int row) {
		return m_idSurveillanceCECTable;
	}

	public void setSurveillanceCECTableRowAt(int row, ItemDescriptor[] value)
		throws IllegalUserDataException {
		m_idSurveillanceCECTable = value;
	}

	public int[] getSurveillanceCECTableSelection() {
		return m_iSurveillanceCECTableSelection;
	}

	public void setSurveillanceCECTableSelection(int[] value) throws IllegalUserDataException {
		m_iSurveillanceCECTableSelection = value;
	}

	public String getSurveillanceSortByComboBox() {
		return m_sSurveillanceSortByComboBox;
	}

	public void setSurveillanceSortByComboBox(String value) throws IllegalUserDataException {
		m_sSurveillanceSortByComboBox = value;
	}

	public ValueDescriptor[] getSurveillanceSortByComboBoxList() {
		return m_cdSurveillanceSortByComboBox;
	}

	public ActionDescriptor[] getSurveillanceMenuList() {
		return m_adSurveillanceMenu;
		
	}

	public ActionDescriptor[] getSurveillanceNotificationMenuList() {
		return m_adSurveillanceNotificationMenu;
		
	}
    /**
     * Returns the Capabilities for this object
     */
    public Capabilities getCapabilities() {
      return null;
  }
    
    public void verifyChanges()	throws IllegalUserDataException
    {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT,
                    "->SFPSettingsBean.verifyChanges()");
        
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT,
                    "<-SFPSettingsBean.verifyChanges()");
        
    }

    /**
     * Save the data from the panel into the backing store
     */
    public void save()
    {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT,
                    "->SFPSettingsBean.save()");

        try
        {
            // An SFPException from saving is reported to the user here rather than propagated to
            // the caller of save().
            saveChoices(); 
        }
        
        catch ( SFPException e)
        {
            if (2 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF,
                        "SFPSettingsBean.saveChoices() caught SFPException: " + e.toString());

            try 
            {
             
                // First try to show the localized text for the exception's key from
                // SFPResourceBundleMessages. The English fallback text names the key so the
                // message is still traceable when the bundle lacks it.
                SFPUtil.showSFPErrorWindowMessageModal( e.getKey(), 
                                                        HSCResourceBundleUtil.getMessage("SFPResourceBundleMessages",
                                                                                         e.getKey(),
                                                                                         "An error occurred when changing the state.  Can not display message " + e.getKey()),
                                                        HSCResourceBundleUtil.getMessage("SFPResourceBundle",
                                                                                         "SFP_MESSAGE_ERROR_TITLE",
                                                                                         "Service Focal Point Error"),
                                                        getUTM()); 
            }
            
            catch ( Throwable t) 
            {
                // If looking up or showing the localized message threw anything, fall back to key
                // 0000 and a fixed English text that still includes the original key.
                SFPUtil.showSFPErrorWindowMessageModal( "0000", 
                                                        "An error occurred when changing the state.  Can not display message " + e.getKey(),
                                                        HSCResourceBundleUtil.getMessage("SFPResourceBundle",
                                                                                         "SFP_MESSAGE_ERROR_TITLE",
                                                                                         "Service Focal Point Error"),
                                                        getUTM()); 
                
            }
            
        }
        
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT,
                    "<-SFPSettingsBean.save()");
        
    }

    public void load()
    {
    }
        
    public void prepare() 
    {
        
        //
        // if we do not have authority, then disable ok
        //
        if( ! hasWriteAccess() ) 
        {
            // Without write access only OK is switched off here. The enable/disable buttons are
            // left in whatever state the panel definition gives them.
            getUTM().setEnabled( OK_BUTTON, false ); 
        }
        
        else 
        {
            getUTM().setEnabled( OK_BUTTON, true ); 
            
            // The state buttons are enabled only in this write-access branch.
            getUTM().setEnabled( SURVEILLANCE_ENABLE_BUTTON, true );
            getUTM().setEnabled( SURVEILLANCE_DISABLE_BUTTON, true );
        }
                
        try 
        {
            // Fills the table and timers from surveillanceSettings after the button states are
            // set. A failure is shown as a modal error instead of escaping from prepare().
            populateChoices(); 
        }
        
        catch ( SFPException e)
        {
            
            if (2 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF,
                        "SFPSettingsBean.populateChoices() caught SFPException: " + e.toString());

            
            try 
            {
             
                // Same two-step reporting as in save(): localized text for the key first, then the
                // fixed fallback with key 0000 if that attempt throws.
                SFPUtil.showSFPErrorWindowMessageModal( e.getKey(), 
                                                        HSCResourceBundleUtil.getMessage("SFPResourceBundleMessages",
                                                                                         e.getKey(),
                                                                                         "An error occurred when changing the state.  Can not display message " + e.getKey()),
                                                        HSCResourceBundleUtil.getMessage("SFPResourceBundle",
                                                                                         "SFP_MESSAGE_ERROR_TITLE",
                                                                                         "Service Focal Point Error"),
                                                        getUTM()); 
                
            }
            
            catch ( Throwable t) 
            {
                                
                SFPUtil.showSFPErrorWindowMessageModal( "0000", 
                                                        "An error occurred when changing the state.  Can not display message " + e.getKey(),
                                                        HSCResourceBundleUtil.getMessage("SFPResourceBundle",
                                                                                         "SFP_MESSAGE_ERROR_TITLE",
                                                                                         "Service Focal Point Error"),
                                                        getUTM()); 
                
            }
            

        }
        
        
    
    }

    private UserTaskManager getUTM() 
    {
            // Thin wrapper over PanelBean's task manager. Every table and element call in this
            // class goes through it, including the error windows.
            return getUserTaskManager();
    }

    
    /**
     *  
     * dump the state of the UI fields to an SFPSettingsInformation object. 
     * 
     * @return the settings read from the panel
     * @throws SFPException
     */
    private SFPSettingsInformation saveChoices() throws SFPException
    {
        if ( 1 <= Trace.LEVEL )
            Trace.trace( TRACE_MASKT, "->SFPSettingsBean.saveChoices()" );

        // A fresh settings object is built on each call. Only the three timers and the per-machine
        // state array are filled in; nothing else is copied over from surveillanceSettings.
        SFPSettingsInformation result = new SFPSettingsInformation(); 
        ItemDescriptor[] row = null; 
        
        try
        {
            // Called before the timer getters and getRow calls below, so the values read come
            // after the task manager has stored its elements.
            getUTM().storeAllElements();

            // The (int) casts drop any fraction: a timer of 30.9 is saved as 30.
            result.connected = (int)getSurveillanceConnectedTimer(); 
            result.disconnected = (int)getSurveillanceDisconnectedTimer();
            result.interval = (int)getSurveillanceOutageIntervalTimer();
            // The array is sized from machineCount, which populateChoices() set. A count of 0
            // gives an empty array, and both loops below are skipped.
            result.stateInformation = new CECStateInformation[machineCount]; 
            
            if ( 2 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF,
                            "SFPSettingsBean.saveChoices() about to build CECStateInformation objects"); 
            
            for ( int i = 0 ; i < result.stateInformation.length ; i++ ) 
            {
                CECStateInformation cin = new CECStateInformation(); 
                result.stateInformation[i] = cin; 
                
                if ( 2 <= Trace.LEVEL)
                    Trace.trace(TRACE_MASKF,
                                "SFPSettingsBean.saveChoices() about to fetch row " + i ); 

                // Rows 0 to machineCount-1 are read in index order. This matches the indices
                // addRow() used in populateChoices(), so entry i describes table row i.
                row = getUTM().getRow( SURVEILLANCE_CEC_TABLE_NAME, i ); 

                // Column 2 holds the combined id that populateChoices() wrote from getMachineId().
                String ms = row[MACHINE_ID_COLUMN].getTitle();
                                
                // the machine id is "model-type/serial"
                int slasharon = ms.indexOf( "/" ); 
                // The id is split at the first slash: a title of "MT/SN" gives model_type "MT" and
                // serial "SN". A title with no slash makes indexOf return -1, so substring(0, -1)
                // throws, and the catch below turns that into SFPException 0150.
                String model_type = ms.substring( 0, slasharon );
                String serial = ms.substring( slasharon+1 ); 

                cin.machineModelType = model_type;  
                cin.machineSerial = serial; 
                // The machine name comes from column 0 of the same row, and the state text from
                // column 1 is stored as callHomeState.
                cin.machineName = row[MACHINE_NAME_COLUMN].getTitle();
                cin.callHomeState = row[STATE_COLUMN].getTitle();                                                               
            }

            if ( 2 <= Trace.LEVEL)
                Trace.trace(TRACE_MASKF,
                            "SFPSettingsBean.saveChoices() about to set surveillance states"); 

            //
            // match each entry to its table row by machine id
            //
            for ( int i = 0 ; i < result.stateInformation.length ; i++ ) 
            {
                CECStateInformation cin = result.stateInformation[i];
                // This id is compared with column 2 of each table row to find the row belonging to
                // this entry.
                String id = cin.getMachineId(); 

                // Scans the rows from 0 and stops at the first match. If no row's id matches, this
                // loop leaves surveillanceState unset for that entry.
                for ( int xi = 0 ; xi < machineCount ; xi++ ) 
                {
                    row = getUTM().getRow( SURVEILLANCE_CEC_TABLE_NAME, xi ); 

                    if( row[MACHINE_ID_COLUMN].getTitle().equals( id ) ) 
                    {
                        cin.surveillanceState = row[STATE_COLUMN].getTitle();                                                               
                        
                        break; 
                    }
                }
            }
            
        }
        
        catch (Exception e)
        {
            if ( 2 <= Trace.LEVEL )
            {
                Trace.trace( TRACE_MASKT, "SFPSettingsBean.saveChoices() caught Exception");
                Trace.trace( TRACE_MASKT, "SFPSettingsBean.saveChoices() throwing SFPException");
           }

            // Any failure while storing elements, reading rows or splitting ids is wrapped as
            // SFPException key 0150. Each caller turns that key into a localized error window.
            throw new SFPException("0150", e); 
         }

        
        if ( 1 <= Trace.LEVEL )
            Trace.trace( TRACE_MASKT, "<-SFPSettingsBean.saveChoices()" );

        return result; 
        
    }
        
            /**
             * 
             * Loads the choices list to the Table control.
             */
            
            public void populateChoices() throws SFPException
            {
                if (1 <= Trace.LEVEL )
                            Trace.trace(TRACE_MASKT, "-> SFPSettingsBean.populateChoices()");

                
                try 
                {
                    

                    // With no settings the method returns before touching the table, the timers or
                    // refreshAllElements(), so the panel keeps whatever it already shows.
                    if (  surveillanceSettings == null ) {
                            
                            if (2 <= Trace.LEVEL )
                                Trace.trace(TRACE_MASKF, "SFPSettingsBean.populateChoices() No Settings were provided to SFPSettingsBean");
                            return; 
                        }

                        CECStateInformation[] surveillanceCECs = surveillanceSettings.stateInformation;

                        //
                        // verify that we have CECs
                        //

                        if ( surveillanceCECs != null )
                        {

                            // Recorded so saveChoices() later reads back the same number of rows.
                            // It is left unchanged when stateInformation is null.
                            machineCount = surveillanceCECs.length; 


                            if (2 <= Trace.LEVEL)
                                 Trace.trace(TRACE_MASKF, "SFPSettingsBean.populateChoices() Number of entries in CEC table is " + machineCount );


                            for ( int i = 0 ; i < machineCount ; i++ )
                            {


                                ItemDescriptor[] rowItems = new ItemDescriptor[3];

                                ItemDescriptor[] row = new ItemDescriptor[3];
                                String title = null;


                                //
                                // create first column
                                //
                                String cellId =  SURVEILLANCE_CEC_TABLE_NAME + "." + i + "." + MACHINE_NAME_COLUMN;
                                // Cell ids follow the pattern table.row.column; for example, row
                                // 2's state cell is "SurveillanceCECTable.2.1".
                                title = surveillanceCECs[i].machineName;

                                row[0] = new ItemDescriptor( cellId, title );



                                //
                                // create second column
                                //

                                cellId = SURVEILLANCE_CEC_TABLE_NAME + "." + i + "." + STATE_COLUMN;
                                title = surveillanceCECs[i].surveillanceState;
                                // The cells must stay in the order given by MACHINE_NAME_COLUMN,
                                // STATE_COLUMN and MACHINE_ID_COLUMN, because saveChoices() and
                                // panelAction() read cells by those indices.
                                row[1] = new ItemDescriptor(cellId, title);    


                                //
                                // create third column
                                //

                                
                                cellId = SURVEILLANCE_CEC_TABLE_NAME + "." + i + "." + MACHINE_ID_COLUMN;
                                // saveChoices() later splits this id at "/" and matches rows on
                                // it, so the value must contain a slash for saving to succeed.
                                title = surveillanceCECs[i].getMachineId(); 
                                row[2] = new ItemDescriptor( cellId, title);

                                // Each row is added at index i, so table row numbers equal
                                // positions in stateInformation. Enable/Disable and saveChoices()
                                // both rely on that mapping.
                                getUTM().addRow( SURVEILLANCE_CEC_TABLE_NAME, i, row);

                            } 
                        }                    

                        else 
                         {

                             if (2 <= Trace.LEVEL )
                                 Trace.trace(TRACE_MASKF, "SFPSettingsBean.populateChoices() No CECs were provided to SFPSettingsBean");
                        }

                        
                        //
                        // set the intervals
                        //
                        setSurveillanceConnectedTimer(surveillanceSettings.connected);
                        // The timers are set even when no CECs were supplied. The integer settings
                        // widen to the double backing fields.
                        setSurveillanceDisconnectedTimer(surveillanceSettings.disconnected);
                        setSurveillanceOutageIntervalTimer(surveillanceSettings.interval);

                        // Runs once, after all rows and timers are set, so a single refresh shows
                        // them together.
                        getUTM().refreshAllElements();
                } 
                
                catch(Exception e) 
                {
                    if (1 <= Trace.LEVEL )
                        Trace.trace(TRACE_MASKT, "<-SFPSettingsBean.populateChoices() caught Exception: " + e);
                    // Any failure here, including one from addRow or the timer setters, becomes
                    // SFPException key 0149 for prepare() to show.
                    throw new SFPException("0149", e); 
                }
                
                if (1 <= Trace.LEVEL )
                    Trace.trace(TRACE_MASKT, "<- SFPSettingsBean.populateChoices()");
            }


            
            //==================================================================
            // hasWriteAccess
            //==================================================================
            
            /**
             * Does the current user have write-access for this task/panel?
             * @return true if the user may change the settings
             */
            public synchronized boolean hasWriteAccess() 
            {
                // Entry and exit are traced back to back, before the flag is returned.
                if (1 <= Trace.LEVEL ) {
                    Trace.trace(TRACE_MASKT,
                                "-> SFPSettingsBean.hasWriteAccess(), writeAccess is " + writeAccess );
                    Trace.trace(TRACE_MASKT,
                                "<- SFPSettingsBean.hasWriteAccess()");
                }
                
                // The flag is read under the bean's lock. It is assigned only in the field
                // initializer and the constructors.
                return writeAccess;
            }
            
                        
            //==================================================================
            // panelAction
            //==================================================================
            
            /**
             * Handles the actions done on the panel.
             */
            

                public void panelAction(TaskActionEvent event) 
                {
                    if ( 1 <= Trace.LEVEL )
                        Trace.trace(TRACE_MASKT, "panelAction( " + event + " )");
                    if ( 1 <= Trace.LEVEL )
                        Trace.trace(TRACE_MASKT, "panelAction( " + event.getElementName() + " )");
                            
                    
                    // Empty default for the new state. Both the Enable and the Disable branch
                    // replace it with a label before it is used.
                    final String M = "";
                    ItemDescriptor[] row = null;

                    //
                    // get the current user task manager
                    //
                    UserTaskManager utm = getUTM();

                    //
                    // get the name of the element in which the action took place
                    //
                    String element_name = event.getElementName();
                    String value = "";

                    //
                    // if cancel
                    //
                    if ( element_name.equals( "Cancel" ) ) 
                    {
                        if ( 1 <= Trace.LEVEL ) 
                            Trace.trace(TRACE_MASKF, "Cancel pushed");
                        
                        // Cancel closes the panel without reading the table or posting any tasklet
                        // request.
                        dispose();
                    }

                    else 
                    {
                        if ( 1 <= Trace.LEVEL )
                            Trace.trace(TRACE_MASKF, "panelAction( " + event + " )");

                        //
                        // determine if this was an ok action
                        //
                        if ( element_name.equals( OK_BUTTON ) )
                        {
                            if ( 1 <= Trace.LEVEL )
                                Trace.trace(TRACE_MASKF, "OK pushed");

                            //
                            // get the values and pass them on to the tasklet.
                            //
                            try 
                            {
                                // The result replaces surveillanceSettings only if saveChoices()
                                // succeeds. On an SFPException the error is shown and the method
                                // returns before any request is posted, so the tasklet never sees
                                // a partial result.
                                surveillanceSettings = saveChoices(); 
                            }
                            catch ( SFPException e)
                            {

                                if (2 <= Trace.LEVEL)
                                    Trace.trace(TRACE_MASKF,
                                            "SFPSettingsBean.saveChoices() caught SFPException: " + e.toString());

                                try 
                                {
                                 
                                    SFPUtil.showSFPErrorWindowMessageModal( e.getKey(), 
                                                                            HSCResourceBundleUtil.getMessage("SFPResourceBundleMessages",
                                                                                                             e.getKey(),
                                                                                                             "An error occurred when changing the state.  Can not display message " + e.getKey()),
                                                                            HSCResourceBundleUtil.getMessage("SFPResourceBundle",
                                                                                                             "SFP_MESSAGE_ERROR_TITLE",
                                                                                                             "Service Focal Point Error"),
                                                                            getUTM()); 

                                }
                                
                                catch ( Throwable t) 
                                {
                                    SFPUtil.showSFPErrorWindowMessageModal( "0000", 
                                                                            "An error occurred when changing the state.  Can not display message " + e.getKey(),
                                                                            HSCResourceBundleUtil.getMessage("SFPResourceBundle",
                                                                                                             "SFP_MESSAGE_ERROR_TITLE",
                                                                                                             "Service Focal Point Error"),
                                                                            getUTM()); 
                                }
                                return; 
                            }
                                                        
                            // The tasklet receives the triggering event, the action "ok" and the
                            // freshly read settings under these keys.
                            PanelTaskletRequest pt_rqst = new PanelTaskletRequest();
                            pt_rqst.setData("event", event );
                            pt_rqst.setData("action", "ok" );
                            pt_rqst.setData("settings", surveillanceSettings ); 
                            
                            
                            postTaskletRequest( pt_rqst );


                        }

                        //
                        // else if this was the surveillance enable or disable button
                        //
                        else if (element_name.equals( SURVEILLANCE_ENABLE_BUTTON ) ||
                                 element_name.equals( SURVEILLANCE_DISABLE_BUTTON ) )
                        {
                            //
                            // okay, there are two operations here.  enabled and disabled.
                            // so, lets determine what operation was done, and set a variable.
                            //
                            String new_remote_access_state = M;

                            //
                            // determine if this was an enabled state or
                            // a disabled state.
                            //
                            if ( element_name.equals( SURVEILLANCE_ENABLE_BUTTON ) )
                            {
                                //
                                // set the enabled string
                                //
                                new_remote_access_state = ENABLED_LABEL;

                                // Enable writes ENABLED_LABEL into each selected row's state cell;
                                // the else branch writes DISABLED_LABEL.
                                if ( 1 <= Trace.LEVEL )
                                    Trace.trace(TRACE_MASKF, "Enable pushed");

                            }
                            
                            else 
                            {
                                //
                                // okay, this was a disabled state
                                //
                                new_remote_access_state = DISABLED_LABEL;

                                if ( 1 <= Trace.LEVEL )
                                    Trace.trace(TRACE_MASKF, "Disable pushed");
                            }

                            //
                            // using the list,  get the selected rows
                            //
                            int[] selectedRows = utm.getSelectedRows( SURVEILLANCE_CEC_TABLE_NAME );

                            //
                            // determine the number of rows
                            //
                            int len = selectedRows.length;

                            // The selected indices come from the task manager, so they refer to
                            // table rows, not to positions in any local list.
                            if ( 1 <= Trace.LEVEL )
                                Trace.trace(TRACE_MASKF, "Number of selected rows is " +len );

                            
                            //
                            // if there are some rows selected
                            //
                            if ( len != 0) 
                            {            
                                //
                                // parse them and try to change the value.
                                //
                                for(int i=0; i < len; i++)
                                {
                                    if ( 2 <= Trace.LEVEL )
                                        Trace.trace(TRACE_MASKF, "Parsing selected index: "+i);

                                    // Each selected row is handled on its own, so an unknown row
                                    // does not stop the other selected rows from changing.
                                    row = utm.getRow( SURVEILLANCE_CEC_TABLE_NAME, selectedRows[i] );

                                    
                                    
                                    //
                                    // if the state is unknown, then we can not
                                    // change it, so issue an error
                                    //
                                    if ( row[STATE_COLUMN].getTitle().equals( UNKNOWN_LABEL ) )
                                    {
                                        // One error request with key 0060 is posted for each
                                        // unknown row: selecting three unknown rows posts three
                                        // requests.
                                        PanelTaskletRequest pt_rqst = new PanelTaskletRequest();
                                        pt_rqst.setData("event", event );
                                        pt_rqst.setData("action", "errorMessage" );
                                        pt_rqst.setData("msgkey", "0060" ); 
                                        
                                        
                                        postTaskletRequest( pt_rqst );
                                    } 

                                    else 
                                    {
                                        //
                                        // okay set new value in element.
                                        //
                                        row[STATE_COLUMN].setTitle( new_remote_access_state );
                                        // The modified row is written back at the same index
                                        // through setRow. saveChoices() rereads it from the table
                                        // when OK is pressed.
                                        getUTM().setRow(SURVEILLANCE_CEC_TABLE_NAME, selectedRows[i], row );
                                    }
                                }
                            }

                            
                            else 
                            {
                                //
                                // no rows selected
                                //
                                PanelTaskletRequest pt_rqst = new PanelTaskletRequest();
                                // When nothing is selected, key 0096 is posted once and no row
                                // changes.
                                pt_rqst.setData("event", event );
                                pt_rqst.setData("action", "errorMessage" );
                                pt_rqst.setData("msgkey", "0096" ); 
                                
                                
                                postTaskletRequest( pt_rqst );


                            }

                            
                            // The refresh runs both after rows were changed and after the
                            // no-selection error.
                            getUTM().refreshAllElements();
                        }        

                        // Reached for every action except Cancel. An element name that matches
                        // neither OK nor the state buttons does nothing but trace.
                        if ( 1 <= Trace.LEVEL )
                            Trace.trace(TRACE_MASKT, "<- SFPSettingsBean().panelAction");
                    }
                }
                
}
