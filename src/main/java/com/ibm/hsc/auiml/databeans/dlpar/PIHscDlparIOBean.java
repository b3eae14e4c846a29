/*
 * Builds the physical I/O slot tree for dynamically adding, removing or moving adapter slots of a
 * partition, then sends the chosen slots to the server. buildIoTables reads drawer, bus and slot
 * data and filters the slots by action. It produces a TreeTableDisplay tree and a parallel
 * drawer→bus→slot hashtable, and initIOHash stores that hashtable in m_ioInfo and registers a
 * TreeTable under the root key. On save, actionPerformed maps the selected rows back to slot keys
 * through getSelectedNodes and the build*Node methods. Those fill the shared accumulators
 * selectedCount, m_ioSlots1 and slotPoolIds1, which are cleared after a server call or a
 * required-slot rejection. It then rejects required slots and calls the server method named after
 * the action.
 */
package com.ibm.hsc.auiml.databeans.dlpar;

import com.ibm.hsc.auiml.databeans.common.TreeTable;
import com.ibm.hsc.auiml.databeans.common.TreeTableDisplay;
import com.ibm.hsc.client.PIIOBusDataBean;
import com.ibm.hsc.client.PIIODrawerDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PIProfileIOSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.TreeTableNodeDescriptor;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.websm.diagnostics.IDebug;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Add, remove or move DLPAR physical I/O slots of a partition.
 */
public class PIHscDlparIOBean extends PIHscDlparBean implements TaskNotifyCompleteListener
{
	/**
	 * Localized labels from PIDLPARBundle with English fallbacks; TYPE, SERIAL, LOCATION, CURRENT,
	 * IO_POOL_ID and OWNER also serve as the row-data keys of the tree table columns, so the keys
	 * put into each row must match the column list built in initIOHash.
	 */
	private final String UNIT = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "UNIT", "Unit");
	private final String SLOT = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "SLOT", "Slot");
	private final String BUS = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "BUS", "Bus");
	private final String TYPE     	= HSCResourceBundleUtil.getMessage("PIDLPARBundle", "TYPE", "Type");
	private final String SERIAL   	= HSCResourceBundleUtil.getMessage("PIDLPARBundle", "SERIAL", "Serial");
	private final String LOCATION	= HSCResourceBundleUtil.getMessage("PIDLPARBundle", "LOCATION", "Location");
	private final String CURRENT	= HSCResourceBundleUtil.getMessage("PIDLPARBundle", "CURRENT", "Description");
	private final String IO_POOL_ID = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "IO_POOL_ID", "I/O Pool Id");
	/**
	 * Not final because initIOHash, buildSlotDisplay and buildIoTables overwrite it with REQUIRED
	 * for remove and move, turning the same column into the Required column; once replaced it
	 * stays REQUIRED for the life of the bean.
	 */
	private String OWNER	= HSCResourceBundleUtil.getMessage("PIDLPARBundle", "OWNER", "Owner");
	private String REQUIRED     = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "REQUIRED", "Required");
	private String UNASSIGNED   = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "UNASSIGNED", "Unassigned");
	private String REQUIRED_YES = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "REQUIRED_YES", "Yes");
	private String REQUIRED_NO  = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "REQUIRED_NO", "No");
		
	/** Utility Debug String used for debug tracing */
	private String DB_STRING = "@@@@@@@@ IOPropsBean @@@@@@@@";
	
	private String ROOT = "IoTreeRoot";
	private int COLUMNS = 5;
	
	private int PROC_INDEX = 0;
	private int MEM_INDEX  = 1;
	
	private String PROC_NODE = "PROC_NODE";
	private String MEM_NODE  = "MEM_NODE";
	
	private String PROCESSOR = "Processor(s)";
	private String MEMORY = "Memory"; 

	/**
	 * Rows the user picked in the tree, set by the framework and read by actionPerformed; load
	 * resets it to an empty array.
	 */
	private TreeTableNodeDescriptor[] m_ttndPhysicalIOSelection;
	private ColumnDescriptor[] m_cdPhysicalIO     = null;
	private ColumnDescriptor[] m_cdDestIO         = null;	
	/**
	 * Starts as a single space, which trims to empty, so until the user picks a value
	 * getPoolIdValues keeps each selected slot's own pool id.
	 */
	private String m_sPoolId                      = " ";
	/**
	 * Pool id choices built by initPoolIdList at the end of buildIoTables.
	 */
	private ValueDescriptor[] m_vdPoolId;
	/**
	 * Key of the source tree in m_trees (the root node key), set by initIOHash and used for every
	 * tree lookup.
	 */
	private String m_ioTree1;
    
    /**
     * DRC indexes, as strings, of the slots flagged required; filled by buildIoTables for remove
     * and move only when at least one required slot exists, otherwise it keeps its earlier value.
     */
    private String[] m_ioRequired = null;
    /**
     * Written at slotIndex by the build*Node methods and buildSlots, so it holds at most 1000 keys
     * between resets.
     */
    private String[] m_ioSlots = new String[1000];
    /**
     * Slot keys gathered from the current selection; actionPerformed reads this list, not
     * m_ioSlots, and index k lines up with index k of slotPoolIds1.
     */
    private ArrayList<String> m_ioSlots1 = new ArrayList<String>();
	/**
	 * Maps a trimmed DRC index to a "Unit d Bus b Slot location" text, used to name required slots
	 * in the rejection message.
	 */
	private Hashtable<String, String> ioReqHash = new Hashtable<String, String>();
    /**
     * Number of slots gathered from the selection; sizes both the slot array and the pool id array
     * passed to the server.
     */
    private int selectedCount = 0;
    /**
     * Pool id of each gathered slot, in the same order as m_ioSlots1.
     */
    private ArrayList<UnsignedInt16> slotPoolIds1 = new ArrayList<UnsignedInt16>();
    private int slotIndex = 0;
    
    /**
     * Display name of the destination partition; setMoveTo also derives destLparKey from it.
     */
    private String m_sMoveTo               = null;
    
    /**
     * Maps a root node key to its TreeTable; filled by initIOHash.
     */
    private Hashtable m_trees              = new Hashtable();
    
    // Keeps track of IO data: types, model, serial, location code, etc
    private Hashtable m_ioInfo = new Hashtable();
    
    /** The Detail Combo Box Field representing the user selection. */
    private double m_dDetail;    

    /** The Timeout Combo Box Field representing the user selection. */
    private double m_dTimeout;   
    
    /**
     * Passed to the server only for OS400 partitions, as the last argument.
     */
    private boolean m_bForceToRemove = false;
    private String m_partitionName = null;
    /**
     * Destination choices, built by buildIoTables for a move source table; null until then.
     */
    private ValueDescriptor[] m_cdMoveTo = null;
    private String m_sMainPanelName          = null;    
    
    // names of the running partitions, their slots are not offered for add
    private Vector<String> runningLpars = new Vector<String>();

    /**
     * Instantiates a new PI hsc dlpar io bean.
     *
     * @param action the action
     * @param className the class name
     */
    public PIHscDlparIOBean (String action, String className)
    {
        // mAction stored here selects the add, remove or move branch in nearly every method below,
        // so it must be one of those three strings for the panel to behave.
        super(action, className);
	    mAction = action;
    	mAuimlClassName = className;
    }

    /**
     * Sets the partition name.
     *
     * @param name the new partition name
     */
    public void setPartitionName(String name)
    {
    	m_partitionName=name;
    }

    /**
     * Gets the partition name.
     *
     * @return the partition name
     */
    public String getPartitionName()
    {
    	return m_partitionName;
    }

    /**
     * Checks if is forces the to remove.
     *
     * @return true, if is force to remove
     */
    public boolean getForceToRemove()
    {
    	// Logs the current flag before returning it.
    	debug("getForceToRemove() : "+m_bForceToRemove);
    	return m_bForceToRemove;
    }

    /**
     * Sets the forces the to remove.
     *
     * @param force the new force to remove
     */
    public void setForceToRemove(boolean force)
    {
    	m_bForceToRemove = force;
    }

    /* (non-Javadoc)
     * @see com.ibm.hsc.auiml.databeans.dlpar.PIHscDlparBean#setPanelState(boolean)
     */
    public void setPanelState(boolean panelState){
    	m_bPanelState = panelState;
    	return;
    }

    /**
     * Completion callback; no work is done when a task finishes.
     */
    public void taskCompleted(TaskNotifyCompleteEvent event)
    {
    }

    /**
     * Sets two fixed attributes on OptionsPanel.Number6, then adjusts panel visibility and the
     * caption by action; add changes nothing beyond the OS400 rule at the end.
     */
    public void setDynamicValues() {
    mUsrTaskMgr.setAttribute("OptionsPanel.Number6",28,"0");
    mUsrTaskMgr.setAttribute("OptionsPanel.Number6",29,"1092");
    // Remove has no destination, so the MoveTo field is hidden and the caption set to the remove
    // text.
    if(mAction.equals("remove"))  
    {       
        mUsrTaskMgr.setShown("PhysicalIOPanel.MoveTo", false);
        mUsrTaskMgr.setCaptionText("IOMainPanel", HSCResourceBundleUtil.getMessage("PIDLPARBundle", "REMOVE_IO", "Remove Physical Adapter Resources"));
        
        if (!OS400_PARTITION.equals(partType))
        {
            // the force group panel is only shown for OS400 partitions
        	mUsrTaskMgr.setShown("PhysicalIOPanel.ForceGroup", false);
        }
    }
    else if(mAction.equals("move"))
    {               
    	// Move shows the destination field and refreshes the destLpar element so its list reflects
    	// the current choices.
    	mUsrTaskMgr.setShown("PhysicalIOPanel.MoveTo", true);
    	mUsrTaskMgr.setCaptionText("IOMainPanel", HSCResourceBundleUtil.getMessage("PIDLPARBundle", "MOVE_IO", "Move Physical Adapter Resources"));
    	mUsrTaskMgr.refreshElement("PhysicalIOPanel.destLpar");
        
        if (!OS400_PARTITION.equals(partType))
        {
            // the force group panel is only shown for OS400 partitions
        	mUsrTaskMgr.setShown("PhysicalIOPanel.ForceGroup", false);
        }
    }
    
    // For OS400 partitions the detail combo is hidden whatever the action; the detail value then
    // stays at the default set by load.
    if (OS400_PARTITION.equals(partType))
    {
    	mUsrTaskMgr.setShown("OptionsPanel.detailCombo", false);
    }
    }
    
    // Not supported for IO
    public void setDestMinIntPerf(String value) {
    }

    // Not supported for IO
    public void setDestMaxIntPerf(String value) {
    }

    // Not supported for IO
    public void setDestCurrentUncappedWeight(double value) {		
    }

    // Not supported for IO
    public void setDestCurrentIntPerf(double value) {		
    }

    // Not supported for IO
    public void setDestCurrentVirProc(double value) {
    }

    // Not supported for IO
    public void setDestMaxVirProc(String virProcValue) {
    }

    /**
     * Does nothing; both values are ignored.
     */
    public void setPHYPIntRangeValues(String dest1, String dest2)
    {
    }

    // Not supported for IO
    public void setDestMinVirProc(String value) {
    }

    // Not supported for IO
    public void setDestCurrentProcUnits(String value) {
    }

    // Not supported for IO
    public void setDestMaxProcUnits(String value) {				
    }

    // Not supported for IO
    public void setDestMinProcUnits(String value) {				
    }

    // Not supported for IO
    public void setDestCurrentProcs(String value) {			
    }

    // Not supported for IO
    public void setDestMaxProcs(String value) {
    }

    // Not supported for IO
    public void setDestMinProcs(String value) {
    }
    
    /**
     * Checks for max vir proc.
     *
     * @return true, if successful
     */
    public boolean checkMaxVirProc(){
    	// Always returns true, so this check never blocks an I/O operation.
    	return true;
    }

    /**
     * Gets the move to.
     *
     * @return String, the name of the destination partition
     * @throws IllegalUserDataException if data is illegal
     */
    public String getMoveTo() throws IllegalUserDataException
    {
	// Only returns the stored name; nothing here throws the declared exception.
	return m_sMoveTo;
    }

    /**
     * Null until buildIoTables has run for a move source table.
     */
    public ValueDescriptor[] getMoveToList()
    {
	return m_cdMoveTo;
    }
    
    /**
     * Sets the move to.
     *
     * @param var the name of the destination partition
     * @throws IllegalUserDataException if data is illegal
     */
    public void setMoveTo(String var) throws IllegalUserDataException
    {
        // Maps the display name to the internal key through the parallel vectors mUsrNames and
        // mIntNames; a name missing from mUsrNames gives index -1 and elementAt then throws
        // ArrayIndexOutOfBoundsException.
        m_sMoveTo = var;
        destLparKey = (String)mIntNames.elementAt(mUsrNames.indexOf(getMoveTo()));
    }
    
    /**
     * Used by the AUIML framework to persist User input.
     * @return A boolean value which is true if save was successful
     * otherwise false
     */
    public boolean saveChanges()
    {
        // Saving is the DLPAR operation itself; the result of actionPerformed tells the framework
        // whether it went ahead.
        return actionPerformed();
    }

	/**
     * Sets the main panel name.
     *
     * @param var the new main panel name
     */
    public void setMainPanelName(String var)
    {
	m_sMainPanelName = var;
    }

	/**
     * Gets the main panel name.
     *
     * @return the main panel name
     */
    public String getMainPanelName()
    {
	return m_sMainPanelName; 
    }

	/**
	 * Reloads the slot attributes from the server instead of using m_ioRequired, collects the DRC
	 * indexes flagged required (isRequired 1), then returns each trimmed selected slot that
	 * matches one of them. Example: required [A, B], selected [B, C] gives [B]. Null entries in
	 * slots are skipped, and any exception shows its text and returns null, which actionPerformed
	 * treats as no required slots.
	 */
	private ArrayList checkForRequiredSlots(String[] slots)
	{
		debug("in checkForRequiredSlots()");
		Map slotDataBeans = null;
		PIProfileIOSlotDataBean slotDataBean = null;
		ArrayList<String> slotKeys = new ArrayList<String>();
        ArrayList<String> reqSlots = new ArrayList<String>();
        int i = 0;
        try {
			  debug("getting required slots");
			  slotDataBeans = loadSlotAttributes("getPoolIdList");
			  if (slotDataBeans != null)
			  {
			  	Iterator values = slotDataBeans.values().iterator();
				while (values.hasNext())
			  	{
			  		slotDataBean = (PIProfileIOSlotDataBean) values.next();
					UnsignedInt8 required = slotDataBean.getIsRequired();  
					if (required!=null && required.intValue() == 1)
                    {
		                slotKeys.add(slotDataBean.getDrcIndex().toString());
	                }
					
	              i++;
			  	}
			  }

              // outer loop - required slots, inner loop - selected slots
			  if (slotKeys.size() > 0)
			  {
                // For each required key only the first matching selected slot is added, thanks to
                // the break, so a key appears at most once per matching entry found.
                for (int m = 0; m < slotKeys.size();  m++)
                {
	                for(int n = 0; n < slots.length; n++)
	                {
		                if (slots[n] != null)
		                {
                            debug("comparing req slot "+slotKeys.get(m).trim() +" with selected slot "+slots[n].trim());
                            if(slotKeys.get(m).trim().equals(slots[n].trim()))
                            {
 	                   			debug("found, adding to reqSlots array");
                                reqSlots.add(slots[n].trim());
                                break;
			                }
			            }
	                }
                }
			  }		
		}
        catch(Exception e)
        {
            showInfo(e.toString(), null, null);
            debug("Error when check required slots="+e.toString());
            return null;
        }
        debug("reqSlots="+reqSlots.size());
	return reqSlots;
    }

    /**
     * Answers REQUIRED_YES when slotID equals an entry of m_ioRequired exactly; entries are not
     * trimmed, so callers trim the argument. With m_ioRequired null or empty every slot is
     * REQUIRED_NO.
     */
    private String getRequiredSlot(String slotID)
    {
        if (m_ioRequired != null) debug("m_ioRequired.length =  "+m_ioRequired.length);
        debug("getRequiredSlot().slotKey="+slotID);
        if (m_ioRequired!=null && m_ioRequired.length > 0)
        {
            for( int i = 0 ; i < m_ioRequired.length ; i++ )
            {
                debug("m_ioRequired="+m_ioRequired[i]);
                if(m_ioRequired[i].equals(slotID))
                    return REQUIRED_YES;
            }
            return REQUIRED_NO;
        }
        else return REQUIRED_NO;
    }

    /**
     * Collects the buses of every drawer in the "cec" scope into one vector and stores that same
     * vector under each drawer ID, so every entry ends up referring to the buses of all drawers.
     */
    private Hashtable getBusList() throws PIHscClientException,Exception
    {
    	Hashtable table = getIODrawerHash("cec");
    	Vector elements = new Vector();
    	PIIODrawerDataBean drawerData;
    	Hashtable temp = new Hashtable();
    	Enumeration values = table.elements();
    	while(values.hasMoreElements())
    	{
    		drawerData = (PIIODrawerDataBean)values.nextElement();
    		Enumeration t1 = drawerData.getBuses().elements();
    		while(t1.hasMoreElements())
    		{
    			elements.addElement(t1.nextElement());
    		}
    		temp.put(drawerData.getDrawerID(), elements);
    	}
    	return temp;
    }

    /**
     * Prints to standard error only when IDebug tracing is enabled, prefixed with "| IO.".
     */
    private void debug(String arg)
    {
	if (IDebug.enabled)
	   System.err.println("| IO."+arg);
    }

    /**
     * Turns null into an empty string so labels and row cells never show "null".
     */
    private String getValue(String str)
    {
        if(str == null)
        return "";
        else
        return str;
    }

	/***************************************************
     	Function: disableIO
     	based on the task, sets the panel enable/disable
     ***************************************************/
    private void disableIO()
    {
	debug("disableIO");

    mDisableAdd = false;
    mDisableRemove = false;
    mDisableMove = false;
	if (mAction.equals("add"))
	{
		mDisableAdd = true;
	}
	else if (mAction.equals("remove"))
	{
		
	       mDisableRemove = true;
	}
	else if (mAction.equals("move"))
	{			
		mDisableMove = true;
	}
	else
	{
		mDisableAdd = false;
		mDisableRemove = false;
		mDisableMove = false;
	}
	
	debug("mDisableAdd="+mDisableAdd+",mDisableRemove="+mDisableRemove+",mDisableMove="+mDisableMove);
    }
    
    /***************************
     * Description: Used to build the IO tables: 1) for adding resources to the partition
     * 2) for removing resources from the partition
     * 3) for moving resources from one partition to another, hence the source or dest designation
     **************************/
    public TreeTableDisplay[] buildIoTables(Hashtable ioInfo, String tableType) throws Exception, PIHscClientException 
    {
    	String unitNames[] = {"U-1", "U-2", "U-3"};
    	int unitNameCounter = 0;
        String ioLocation = "";
	String ownerName = "";
    	PIIOBusDataBean ioBus                   = null;
    	PIIOSlotDataBean ioSlot                 = null;    	
    	PIIODrawerDataBean drawerInfo           = null;
    	PIIOBusDataBean busInfo                 = null;
    	
    	Hashtable busTable = new Hashtable();
    	Hashtable slotTable = new Hashtable();
    	String str = "";
    	String partitionNameAndOwner = getPartitionName();
    	
    	if (!tableType.equals("source"))
    	{
    		str = getMoveTo();
    	}
    	
    	Hashtable ioDrawerHash = null; 
    	// Add reads the whole system scope ("cec") so unowned slots and slots of other partitions
    	// can be offered; remove and move read the "lpar" scope.
    	if (mAction.equals("add"))
    	{
    		ioDrawerHash = getIODrawerHash("cec");
    	}
    	else
    	{
    		ioDrawerHash = getIODrawerHash("lpar");    		
    	}
    	// No drawer data: the matching action is disabled and no tree is returned.
    	if (ioDrawerHash == null)
    	{
    		// disable the panel
    		disableIO();    		
    		return null;
    	}
    	
    	TreeTableDisplay partitionDisplay = null;
		// The root node has the key "Partition"; its label is empty for add and the partition name
		// for remove and move.
		if (tableType.equals("source"))    	
		{
	    	if (mAction.equals("add"))
	    	{
		        partitionDisplay = new TreeTableDisplay("Partition", "", "images/D_console.t.gif");
	    	}     
        	if (mAction.equals("remove") || mAction.equals("move"))
        	{
		        partitionDisplay = new TreeTableDisplay("Partition", getPartitionName(), "images/D_console.t.gif");
        	}
        }
		
        // load the slot attribute list
        // we'll need it to get the pool ids to populate the combo box
        // and the required slots for remove/move
        Map slotDataBeans = null;
        PIProfileIOSlotDataBean slotDataBean = null;
        UnsignedInt16[] poolIds = null;
		UnsignedInt32[] slotId = null;
		String[] ioReq = null;
        // The three arrays run parallel in the map's iteration order: index i holds one slot's
        // pool id, DRC index and required flag.
        slotDataBeans = loadSlotAttributes("getPoolIdList");
		if (slotDataBeans != null)
        {
          poolIds = new UnsignedInt16[slotDataBeans.size()];
          ioReq = new String[slotDataBeans.size()];
          slotId = new UnsignedInt32[slotDataBeans.size()];
          if (slotDataBeans.size() > 0)
          {
            Iterator values = slotDataBeans.values().iterator();
            int i = 0;
            while (values.hasNext())
            {
              slotDataBean = (PIProfileIOSlotDataBean) values.next();
              poolIds[i] = slotDataBean.getIoPoolId();
              slotId[i] = slotDataBean.getDrcIndex();
              // for add, don't set the isRequired value
              if (!mAction.equals("add"))
              {
          	UnsignedInt8 required = slotDataBean.getIsRequired();
          	// Each slot defaults to "D"; only isRequired equal to 1 makes it "R", and a missing
          	// value counts as not required.
          	String reqFlag = "D";
          	  if (required != null)
          	  {
          	  	debug("required.intValue()="+required.intValue());
          	  }
          	  // not required slot bit is 0, required slot bit is 1
          	  if (required != null && required.intValue() == 1)
          	  	reqFlag = "R";
          	  ioReq[i] = reqFlag;
              debug("ioReq "+i+" value is="+ioReq[i]);
              }
              i++;
            }
            
            // generate the req array
            if (!mAction.equals("add"))
            {
            	// Two passes size m_ioRequired exactly. Example: flags [D, R, R] give reqNo 2 and
            	// m_ioRequired [slotId[1], slotId[2]]; ioReqHash is seeded with key→key, and the
            	// location text is filled in later while slots are listed.
            	int reqNo = 0;
            	debug("generating req array");
            	for (int k = 0; k < ioReq.length; k++)
            		if (ioReq[k].equals("R"))
            	{
            		reqNo++;
            	}
            	if (reqNo > 0)
            	{            		
                    m_ioRequired = new String[reqNo];
		    int reqI = 0;
		    for (int l = 0; l < ioReq.length; l++)
		    {
			if (ioReq[l].equals("R"))
			{
				m_ioRequired[reqI] = slotId[l].toString();
				if (ioReqHash == null)
					ioReqHash = new Hashtable<String, String>();
				ioReqHash.put(new String(slotId[l].toString()).trim(), slotId[l].toString());
				debug("m_ioRequired value is="+m_ioRequired[reqI]);
				reqI++;
			}
		    }
		}	
		}
          }
        }
        // get the running partitions
        if (mAction.equals("add"))
        {
        	// The usrNames list returned here serves as the running partitions, whose slots are
        	// hidden in add mode; it replaces runningLpars only when the result is non-empty.
        	Hashtable temp = loadDataFromServer("getMoveToPartitionName");
        	if (temp!=null && temp.size()>0)
        	{
        		runningLpars = (Vector)temp.get("usrNames");
        	}
        }
        
    	String requiredStr = "R";
    	// Walks the drawer objects themselves, not their keys.
    	Enumeration drawerKeys = ioDrawerHash.elements();
    	boolean bus = false;
    	boolean slot = false;
        int reqSlotsNo = 0;
        int reqSlots = 0;
    	StringBuffer sb = new StringBuffer();
    	sb.append("Populating slots");
    	while(drawerKeys.hasMoreElements())
    	{
    		
    		PIIODrawerDataBean element = (PIIODrawerDataBean)drawerKeys.nextElement();
			// Drawers without buses are skipped and never enter ioInfo.
			if (element.getBuses().size() > 0)
			{	
				// drawerInfo is a trimmed copy holding only IDs and VPD; its buses are set from
				// busTable as buses pass the filters.
				drawerInfo = new PIIODrawerDataBean();
				drawerInfo.setDrawerType(getValue(element.getDrawerType()));
				drawerInfo.setDrawerModel(getValue(element.getDrawerModel()));
				drawerInfo.setDrawerSerial(getValue(element.getDrawerSerial()));
				drawerInfo.setDrawerID(getValue(element.getDrawerID()));								
				
				TreeTableDisplay ioDrawerDisplay = new TreeTableDisplay(getValue(element.getDrawerID()), UNIT+ " " +getValue(element.getDrawerID()), "images/drawer_device.gif");
				HashMap hsDrawer = new HashMap();
				hsDrawer.put(TYPE, getValue(element.getDrawerType()) + " - " + getValue(element.getDrawerModel()));
				hsDrawer.put(LOCATION, "");
				hsDrawer.put(SERIAL, getValue(element.getDrawerSerial()));
				ioDrawerDisplay.setRowData(hsDrawer);
				// Keeps a drawer from being added to the root more than once; a drawer whose buses
				// are all skipped never appears in the tree.
				boolean drawerAdded = false;
			
			Enumeration busKeys = element.getBuses().elements();				
			while(busKeys.hasMoreElements())
			{	
				sb.append("\n   "+element.getDrawerID()+",type="+getValue(element.getDrawerType())+",model="+getValue(element.getDrawerModel())+",serial="+getValue(element.getDrawerSerial()));
				ioBus = (PIIOBusDataBean)busKeys.nextElement();
				if (ioBus.getSlots().size()>0)
				{
				Enumeration slotKeys = ioBus.getSlots().elements();				
                // First pass over the bus: skip1 stays 1 only if every slot is null or has a blank
                // DRC index, and reqSlotsSkip1 counts the required slots.
                int skip1 = 1;
                int reqSlotsSkip1 = 0;
                while(slotKeys.hasMoreElements())
				{
					sb.append("\n      starting slots for bus id="+ioBus.getBusID());
					ioSlot = (PIIOSlotDataBean)slotKeys.nextElement();
                    if (ioSlot==null || ioSlot.getDrcIndex()==null || ioSlot.getDrcIndex().trim().length() == 0)
					    continue;
                    else 
                    	skip1 = 0;
                    // count the required slots of the bus
                    if (!mAction.equals("add") && REQUIRED_YES.equals(getRequiredSlot(ioSlot.getDrcIndex().trim())))
                    {
			    reqSlotsSkip1++;
                    }
                }

			// skip the bus if all of its slots are required
			if (!mAction.equals("add"))
			{
				// A bus is left out when its slot count equals its required count. Example: three
				// slots, all required, gives 3 == 3 and the bus is skipped.
				int slotsNo1 = ioBus.getSlots().size();
				debug("check for skipping bus for required slots, busSlots="+slotsNo1+",reqSlotsSkip="+reqSlotsSkip1);
				if (slotsNo1 == reqSlotsSkip1)
				{
					continue;
				}
			}

                // At least one slot had a DRC index, so the bus is built.
                if (skip1 != 1)
                {
				    bus = true;
				busInfo = new PIIOBusDataBean();
				busInfo.setBusID(getValue(ioBus.getBusID()));
				busInfo.setDrawerID(getValue(ioBus.getDrawerID()));
				busInfo.setBusDrcName(ioBus.getBusDrcName());
				busInfo.setBusLocationCode(getValue(ioBus.getBusLocationCode()));
                TreeTableDisplay ioBusDisplay = new TreeTableDisplay(getValue(ioBus.getBusID()), BUS+ " " + getValue(ioBus.getBusID()), "images/D_bus.t.gif");
                HashMap bushs = new HashMap();
                bushs.put(TYPE, getValue(""));
                ioBusDisplay.setRowData(bushs);            
				Enumeration slotKeys1 = ioBus.getSlots().elements();				
				while (slotKeys1.hasMoreElements())
				{
					sb.append("\n          starting slots for bus id="+ioBus.getBusID()+",class="+getValue("")+",location code="+getValue(ioBus.getBusLocationCode()));
					ioSlot = (PIIOSlotDataBean)(slotKeys1.nextElement());					
                   
					// Add hides slots owned by this partition (trimmed owner name equal to the
					// partition name) and slots whose owner is in runningLpars; unowned slots have
					// owner "" through getValue and are kept.
					if (mAction.equals("add"))
					{
					// slot owned by this partition, don't show it					
						ownerName = getValue(ioSlot.getOwnerName());
					if (ownerName != null && ownerName.trim().equals(getPartitionName()))
					{						
                    	continue;
					}
					// slots of other running partitions don't show up in add
					debug("runningLpars="+runningLpars.toString());
					if (runningLpars.contains(ownerName))
					{
						debug("slot is in running partition, need to skip");
						continue;
					}					
					}					
					else {
						// required slots cannot be removed or moved
						if (ioSlot.getDrcIndex() != null && REQUIRED_YES.equals(getRequiredSlot(ioSlot.getDrcIndex().trim())))
						{
							debug("skipping the required slot "+ioSlot.getDrcIndex());
			  	                reqSlotsNo++;
			                    	continue;
						}
					}

					slot = true;
					PIIOSlotDataBean slotInfo = new PIIOSlotDataBean();
					sb.append("\n            drawerId="+element.getDrawerID()+",busId="+ioBus.getBusID()+",slotId="+ioSlot.getDrcIndex());
					// Only slots with a non-blank DRC index are displayed and recorded in
					// slotTable.
					if (ioSlot.getDrcIndex() != null && !ioSlot.getDrcIndex().trim().equals(""))
					{
						slotInfo.setDrcIndex(getValue(ioSlot.getDrcIndex()));
						slotInfo.setIoPool(ioSlot.getIoPool());
						slotInfo.setPciClass(new UnsignedInt16(ioSlot.getPciClass().toString()));
						slotInfo.setPciClassInfo(getValue(ioSlot.getBestKnownDescription()));
						slotInfo.setPciDeviceId(new UnsignedInt16(ioSlot.getPciSubsDevId().toString()));
						slotInfo.setVpdType(getValue(ioSlot.getVpdType()));
						slotInfo.setVpdModel(getValue(ioSlot.getVpdModel()));
						slotInfo.setVpdSerial(getValue(ioSlot.getVpdSerial()));
						slotInfo.setLocation(getValue(ioSlot.getLocation()));
						slotInfo.setDrawerID(getValue(element.getDrawerID()));
						slotInfo.setBusID(getValue(ioBus.getBusID()));
						slotInfo.setOwner(ioSlot.getOwner());
						slotInfo.setOwnerName(getValue(ioSlot.getOwnerName()));
						sb.append("\n            Slot "+ioSlot.getDrcIndex()+",ioPool="+ioSlot.getIoPool()+",pciClass="+ioSlot.getPciClass().toString()+",pciClassInfo="+getValue(ioSlot.getBestKnownDescription())+",deviceId="+ioSlot.getPciSubsDevId().toString()+",vpdType="+getValue(ioSlot.getVpdType())+",vpdModel="+getValue(ioSlot.getVpdModel())+",vpdSerial="+getValue(ioSlot.getVpdSerial())+",location="+getValue(ioSlot.getLocation()));
						// Despite its name, reqSlots counts the slots actually listed; zero at the
						// end stops remove and move.
						reqSlots++;
                    // The node key is the DRC index, so it becomes the third element of a selected
                    // row's node path.
                    TreeTableDisplay ioSlotDisplay = new TreeTableDisplay(getValue(ioSlot.getDrcIndex()), SLOT+ " " + getValue(ioSlot.getLocation()), "images/D_adapter.t.gif");
                    HashMap slots = new HashMap();
                    slots.put(CURRENT, getValue(ioSlot.getBestKnownDescription()));
                    String poolId = ioSlot.getIoPool().toString();
                    // Pool id 65535 is shown as the Unassigned label.
                    if (poolId.equals("65535"))
                    	poolId = UNASSIGNED;
                    slots.put(IO_POOL_ID, poolId);                      
                    // Add fills the Owner column with the owner name or Unassigned; remove and
                    // move rename the column key to REQUIRED and fill it from getRequiredSlot.
                    if (mAction.equals("add"))
                    {
                    	ownerName = ioSlot.getOwnerName();
                    	if (ownerName == null || ownerName.trim().equals(""))
                    		ownerName = UNASSIGNED; 
                        slots.put(OWNER, ownerName);
                    }
                    else
                    {
                        OWNER = REQUIRED;
                        slots.put(OWNER, getRequiredSlot(ioSlot.getDrcIndex()));
                    }
                    slots.put(TYPE, getValue(ioSlot.getVpdType()) + "-" + getValue(ioSlot.getVpdModel()));
                    slots.put(SERIAL, getValue(ioSlot.getVpdSerial()));                    

                	// Both branches leave the same result: the trimmed DRC index maps to its "Unit
                	// Bus Slot" location text, overwriting any key→key seed from earlier.
                	if (ioReqHash.containsKey(ioSlot.getDrcIndex().trim()))
                	{
                    		ioReqHash.remove(ioSlot.getDrcIndex().trim());
                    		ioReqHash.put(ioSlot.getDrcIndex().trim(), UNIT + " " + element.getDrawerID() + " "+BUS+" "+ioBus.getBusID() + " " + SLOT + " " + getValue(ioSlot.getLocation()));
                    	}
                    	else
                    	{
                    		ioReqHash.put(ioSlot.getDrcIndex().trim(), UNIT + " " + element.getDrawerID() + " "+BUS+" "+ioBus.getBusID() + " " + SLOT + " " + getValue(ioSlot.getLocation()));
                	}                    
                	
                	ioSlotDisplay.setRowData(slots);
                    ioBusDisplay.addChild(ioSlotDisplay);			                
					// slotTable is keyed by the untrimmed DRC index, which is also the node key
					// used in later lookups.
					slotTable.put(ioSlot.getDrcIndex(), slotInfo);
					}
				}
				ioDrawerDisplay.addChild(ioBusDisplay);
				if (tableType.equals("source") && !drawerAdded)
				{
					partitionDisplay.addChild(ioDrawerDisplay);
					drawerAdded = true;
				}
				// The bus copy gets this bus's slots and joins the drawer's bus table; slotTable
				// is replaced so the next bus starts empty.
				busInfo.setSlots(slotTable);
				busTable.put(busInfo.getBusID(), busInfo);
				drawerInfo.setBuses(busTable);							
				slotTable = new Hashtable();	
				
                }
            }
				else
				{
					sb.append("\n      skipping the bus="+ioBus.getBusID());
				}
        }
			
			// Stored even if no bus of the drawer passed; busTable is then replaced for the next
			// drawer.
			ioInfo.put(element.getDrawerID(), drawerInfo);
			busTable = new Hashtable();
			}
			else
			{
				sb.append("\n   skipping the drawer="+element.getDrawerID());
			}
    	}
    	debug(sb.toString());			
        debug("bus="+bus+",slots="+slot+",ioTable : "+ioInfo.toString());		
        // nothing can be listed when all slots are required
        debug("check for req slots and disable the panel, reqSlotsTotal="+reqSlotsNo+",slotsToList="+reqSlots);
        // Remove or move with nothing left to list shows the message and returns null before the
        // disable checks below.
        if (!mAction.equals("add") && reqSlots == 0)
        {
            String errMsg = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "CANNOT_REMOVE_REQ_SLOTS", "Cannont Remove or Move the Required Slots");
        	debug("about to disable panel");
	    showInfo(errMsg, null, null);
            return null;    
        }
        // Nothing listed disables the action, but the tree is still returned.
        if (bus == false)
        	this.disableIO();
        if (slot == false)
        	this.disableIO();
        
        // For a move source the first destination name is preselected through setMoveTo, which
        // also sets destLparKey; an empty result disables move, while a null result changes
        // nothing.
        if (tableType.equals("source") && mAction.equals("move"))  
        {
        	// disable move if there are no valid move-to partitions
        	Hashtable temp1 = loadDataFromServer("getMoveToPartitionName");
        		if (temp1 != null)
            	{
            		if (temp1.size() > 0)
            		{
		                m_cdMoveTo = initMoveToData(temp1);
		                if (m_cdMoveTo.length>0)
		                {
		                	m_sMoveTo = (String)((Vector)temp1.get("usrNames")).get(0);
		        	    	setMoveTo(m_sMoveTo);
		                }
		                else
		                {    
						mDisableMove = true;    		                	
		                }
            		}
            		else
            			mDisableMove = true;    
            	}

        }
	
	// poolIds is null when the slot attributes could not be loaded, which gives the default
	// two-entry list.
	m_vdPoolId = initPoolIdList(poolIds);
	if (mDisableMove)
	    	{
		}
		
		return new TreeTableDisplay[] { partitionDisplay };
    }

    /***********************
     * Description: Used to initialize the pool ids that populate the combo box on both remove/move tabs
     * \param poolIds - the pool ids of the slots
     *  	
     */
    private ValueDescriptor[] initPoolIdList(UnsignedInt16[] poolIds) 
	{
		ValueDescriptor[] rtnValue = null;
    	String str = null;    	
    	int i = 0;
    	
    	if (poolIds != null)
    	{    		
    		str = "";
    		int j = 0;
    		rtnValue = new ValueDescriptor[(poolIds.length + 1)];
    		rtnValue[j] = new ValueDescriptor("0_", "");
    		int unassignedAdded = 0;
    			for (i = 0; i < poolIds.length; i++)
    			{
    				str = poolIds[i].toString();
    				// id 65535 corresponds to unassigned, listed only once
    				if (str.equals("65535"))
    				{
    					if (unassignedAdded == 0)
    					{
    						j = j+1;
    						rtnValue[j] = new ValueDescriptor(j + "_" + UNASSIGNED, UNASSIGNED);
    						unassignedAdded = 1;
    					}
    				}
    				else
    				{
    					j = j+1;    				
    					rtnValue[j] = new ValueDescriptor(j + "_" + str, str);
				}
    			}
    		}   
    	else
    	{
    		rtnValue = new ValueDescriptor[2];
    		rtnValue[0] = new ValueDescriptor("0_", "");
    		rtnValue[1] = new ValueDescriptor("1_65535", UNASSIGNED);				
    	}
    	
    	return rtnValue;
	}

    public ColumnDescriptor[] getPhysicalIORowStructure()
    {
	// Returns m_cdPhysicalIO, which load sets to null.
	return m_cdPhysicalIO;
    }

    public void setPhysicalIOSelection(TreeTableNodeDescriptor[] value)
    {
	// Set by the framework when the user selects rows; actionPerformed reads it.
	m_ttndPhysicalIOSelection = value;
    }

    public TreeTableNodeDescriptor[] getPhysicalIOSelection()
    {
	return m_ttndPhysicalIOSelection;
    }

    public void setDetail(double value) throws IllegalUserDataException
    {
        m_dDetail = value;
    }

    public double getDetail()
    {
        return m_dDetail;
    }    

    public double getTimeout()
    {
        return m_dTimeout;
    }

    public void setTimeout(double value) throws IllegalUserDataException
    {
        m_dTimeout=value;
    }    

    /**
     * Does nothing; the selection arrives through setPhysicalIOSelection.
     */
    public void setPhysicalIO(TreeTableNodeDescriptor attr0)
    {	    	
    }

    public TreeTableNodeDescriptor[] getPhysicalIOChildren(TreeTableNodeDescriptor row)
    {

    // Uses the tree registered by initIOHash; before that no children are returned.
    TreeTable tree = (TreeTable)m_trees.get(m_ioTree1);

    if (tree != null)
            return tree.getChildren(row);
	else
	    return null;
    }

    public Capabilities getCapabilities()
    {
	// Always null.
	return null;
    }


    /***************************
     * Description: This method is called after the user finishes making any changes to this
     * bean.  This may be used to validate the changes.  If the
     * validation fails the implementation can throw an
     * IllegalUserDataException.
     * \throws com.ibm.ui.framework.IllegalUserDataException if data that has been set is illegal
     **************************/
    public void verifyChanges() throws IllegalUserDataException
    {
    }	    

	public ValueDescriptor[] getPoolIdList()
	{		
		return m_vdPoolId; 		
	}
	
    public void setPoolId(String var) throws IllegalUserDataException
    {
    	// Anything other than Unassigned or blank (the list's empty first choice, which keeps each
    	// slot's own pool id) must parse as an integer from 0 to 65535. On failure the
    	// message is shown, the field is cleared with its completion notification switched off and
    	// then restored, and m_sPoolId keeps its previous value.
    	if (!UNASSIGNED.equals(var) && (var == null || var.trim().length() > 0))
    	{
    		try
    		{
    			// The value is not trimmed, so " 5" throws NumberFormatException, while "-1"
    			// parses and is then rejected by the range check; a null value also ends in the
    			// catch.
    			int poolId = Integer.parseInt(var);
    			debug("value is "+poolId);
    			if (poolId < 0 || poolId > 65535)
    			{
    				showInfo("Enter values between 0 and 65535", null, null);
                    mUsrTaskMgr.setNotifyComplete("PhysicalIOPanel.PoolId", false);
                    mUsrTaskMgr.setValue("PhysicalIOPanel.PoolId", "");
                    mUsrTaskMgr.setNotifyComplete("PhysicalIOPanel.PoolId", true);
    			}
			else
			this.m_sPoolId = new String(poolId + "");
    			
    		}
    		catch(NumberFormatException numberFormatException)
    		{
                showInfo("Enter values between 0 and 65535", null, null);
                mUsrTaskMgr.setNotifyComplete("PhysicalIOPanel.PoolId", false);
                mUsrTaskMgr.setValue("PhysicalIOPanel.PoolId", "");
                mUsrTaskMgr.setNotifyComplete("PhysicalIOPanel.PoolId", true);
    		}    		
    	}
    	else
    	{
    		this.m_sPoolId = var;
    	}
		debug("in setPoolId="+this.m_sPoolId);
    }

    public String getPoolId()
    {
		// Logs the stored pool id before returning it.
		debug("in getPoolId="+m_sPoolId);
	return m_sPoolId; 
    }

    /**
     * Resets the selection and column structures and sets timeout 5.0 and detail 1.0. It then asks
     * the server for the partition type, which decides the OS400 branches; on failure partType
     * keeps its earlier value and the error is only traced.
     */
    public void load()
    {	
	m_ttndPhysicalIOSelection = new TreeTableNodeDescriptor[0];
	m_cdDestIO = null;
	m_cdPhysicalIO = null;
	
	m_dTimeout = 5.0d;
	m_dDetail = 1.d;
	
        // find the partition type
        try
        {
            partType = loadDataFromServer1("getPartitionType");
	    debug("partTYpe = "+partType);
        }
        catch (Exception e)
        {
    	debug("exception when getting partition type");
            e.printStackTrace();
        }
    }

    /**
     * Does nothing; the operation is carried out by saveChanges.
     */
    public void save()
    {	
    	
    }

    /**
     * Maps each selected row to a node path of drawer, bus and slot keys; the path length (1, 2 or
     * 3) picks the builder. actionPerformed ignores the returned displays and relies on the
     * builders' side effect of filling selectedCount, m_ioSlots1 and slotPoolIds1. Null rows
     * gather nothing and return null.
     */
    private TreeTableDisplay[] getSelectedNodes(TreeTableNodeDescriptor[] rows)
    {
		TreeTable tree = (TreeTable)m_trees.get(m_ioTree1);
		int i = 0;
		debug("getSelectedNodes()");
		
		if (rows != null)
		{
	    	TreeTableDisplay[] displays = new TreeTableDisplay[rows.length];
	    	TreeTableDisplay display = null;

	    for (i = 0; i < rows.length; i++)
	    {
		// the node path holds the drawer, bus and slot keys
		ArrayList list = tree.getNodePath(rows[i]);		
		switch (list.size())
		{
		    case 1:
		    	display = buildDrawerNode(list);
				break;				
			case 2:
				display = buildBusNode(list);
				break;
			case 3:
				display = buildSlotNode(list);
				break;
			}
		    debug("Get Selected Nodes | New Nodes");
		    display.printDisplay();
		    displays[i] = display;
	    }	    
	    return displays;
		} else {
	    	return null;
		}        
    }    

    /**
     * Node key and label are both the drawer ID.
     */
    private TreeTableDisplay buildDrawerDisplay(PIIODrawerDataBean item)
    {
        HashMap hs = new HashMap();
        TreeTableDisplay ioDrawerPanel = new TreeTableDisplay(item.getDrawerID(), item.getDrawerID(),"images/drawer_device.gif");
        hs.put(TYPE, item.getDrawerType() + " - " + item.getDrawerModel());
        hs.put(LOCATION, "11111");
        hs.put(SERIAL, item.getDrawerSerial());
        ioDrawerPanel.setRowData(hs);
    	return ioDrawerPanel;
    }

    /**
     * Unlike buildIoTables, the pool id is shown raw (65535 is not turned into Unassigned) and the
     * Owner column, renamed to REQUIRED for remove and move, still holds the owner name.
     */
    private TreeTableDisplay buildSlotDisplay(PIIOSlotDataBean slot)
    {
        HashMap hs = new HashMap();
        
        TreeTableDisplay ioSlotPanel = new TreeTableDisplay(slot.getDrcIndex(), slot.getDrcIndex(),"images/D_adapter.t.gif");
        hs.put(CURRENT, "");
        hs.put(IO_POOL_ID, getValue(slot.getIoPool().toString()));
        if (!mAction.equals("add"))
        {
            OWNER=REQUIRED;        	
        }
        hs.put(OWNER, getValue(slot.getOwnerName()));        
        hs.put(TYPE, getValue(slot.getVpdType()) + " - " + getValue(slot.getVpdModel()));
        hs.put(SERIAL, getValue(slot.getVpdSerial()));
        ioSlotPanel.setRowData(hs);
    	return ioSlotPanel;
    }

    /**
     * Bus node keyed and labelled by the bus ID, with a blank Type cell.
     */
    private TreeTableDisplay buildBusDisplay(PIIOBusDataBean bus)
    {
        HashMap hs = new HashMap();
        TreeTableDisplay ioBusPanel = new TreeTableDisplay(bus.getBusID(), bus.getBusID(),"images/D_bus.t.gif");
        hs.put(TYPE, getValue(""));        
        ioBusPanel.setRowData(hs);    		    	
    	return ioBusPanel;
    	
    }
    
    

    /**
     * A selected drawer contributes every slot of every bus stored for it in m_ioInfo. Slot key,
     * pool id and count are recorded together, so index k of m_ioSlots1 and slotPoolIds1 describes
     * the same slot. The order follows the hashtables' key enumeration.
     */
    private TreeTableDisplay buildDrawerNode(ArrayList key)
    {
    PIIOBusDataBean ioBusInfo         = null;
    	PIIOSlotDataBean ioSlotInfo       = null;    	
    	Hashtable ioBusTable              = null;
    	Hashtable ioSlotTable             = null;
    	String ioBusKey = "";
    	String ioSlotKey = "";
    	PIIODrawerDataBean drawerData = null;    	
    	drawerData = (PIIODrawerDataBean)m_ioInfo.get(key.get(0));
        TreeTableDisplay drawerDisplay = this.buildDrawerDisplay(drawerData);		            		            
        ioBusTable = drawerData.getBuses();		      	
        Enumeration ioBusTableKeys = ioBusTable.keys();
        while(ioBusTableKeys.hasMoreElements())
        {		             
        	ioBusKey = (String)ioBusTableKeys.nextElement();		                
        	ioBusInfo = (PIIOBusDataBean)ioBusTable.get(ioBusKey);    		
            TreeTableDisplay busDisplay = this.buildBusDisplay(ioBusInfo);
			ioSlotTable = ioBusInfo.getSlots();
			Enumeration ioSlotTableKeys = ioSlotTable.keys();
			while (ioSlotTableKeys.hasMoreElements())
        {
				ioSlotKey = (String)ioSlotTableKeys.nextElement();		                
				ioSlotInfo = (PIIOSlotDataBean)ioSlotTable.get(ioSlotKey);
                     	// Null slot entries are neither counted nor recorded.
                     	if (ioSlotInfo != null)
                     	{
                            selectedCount++;
                            debug("selectedCount="+ioSlotInfo.getIoPool().toString());
                            if (slotPoolIds1 == null)
                            {
                            	slotPoolIds1 = new ArrayList<UnsignedInt16>();
                            }
                            slotPoolIds1.add(ioSlotInfo.getIoPool());
                            m_ioSlots[slotIndex++] = ioSlotKey;
                            if (m_ioSlots1 == null)
                            	m_ioSlots1 = new ArrayList<String>();
			    m_ioSlots1.add(ioSlotKey);
                    }					
				debug("selectedCount="+selectedCount);
                

				TreeTableDisplay slotDisplay = this.buildSlotDisplay(ioSlotInfo);
				slotDisplay.setParent(ioBusKey);
				busDisplay.addChild(slotDisplay);
    		}
			busDisplay.setParent((String)key.get(0));
			drawerDisplay.addChild(busDisplay);
        }
		return drawerDisplay;
    }

    /**
     * The path holds the drawer key at 0 and the bus key at 1; every slot of that bus is recorded
     * as in buildDrawerNode.
     */
    private TreeTableDisplay buildBusNode(ArrayList key)
	{
	  String ioBusKey = (String)key.get(1);
  	PIIODrawerDataBean drawerData = (PIIODrawerDataBean)m_ioInfo.get(key.get(0));
    TreeTableDisplay drawerDisplay = this.buildDrawerDisplay(drawerData);
    PIIOBusDataBean busData = (PIIOBusDataBean)drawerData.getBuses().get(ioBusKey);
    TreeTableDisplay busDisplay = this.buildBusDisplay(busData);
    
    Hashtable ioSlotTable = busData.getSlots();
    String ioSlotKey;
    PIIOSlotDataBean ioSlotInfo;
	Enumeration ioSlotTableKeys = ioSlotTable.keys();
	while (ioSlotTableKeys.hasMoreElements())
	{		             
                ioSlotKey = (String)ioSlotTableKeys.nextElement();		                
                ioSlotInfo = (PIIOSlotDataBean)ioSlotTable.get(ioSlotKey);
                        if (ioSlotInfo != null)
                        {
                                selectedCount++;
                                debug("selectedCount="+ioSlotInfo.getIoPool().toString());
                                if (slotPoolIds1 == null)
                                {
                                        slotPoolIds1 = new ArrayList<UnsignedInt16>();
                                }
                                slotPoolIds1.add(ioSlotInfo.getIoPool());
                                m_ioSlots[slotIndex++] = ioSlotKey;
								if (m_ioSlots1 == null)
                                        m_ioSlots1 = new ArrayList<String>();
                                m_ioSlots1.add(ioSlotKey);

                        }
                        debug("selectedCount="+selectedCount);



				TreeTableDisplay slotDisplay = this.buildSlotDisplay(ioSlotInfo);
				slotDisplay.setParent(ioBusKey);
				busDisplay.addChild(slotDisplay);
	}
	busDisplay.setParent((String)key.get(0));
	drawerDisplay.addChild(busDisplay);
	
    return drawerDisplay;
    		
}

    /**
     * Records the single slot named by the path; a slot key missing from the bus table records
     * nothing.
     */
    private TreeTableDisplay buildSlotNode(ArrayList key)
    {
    	debug("buildSlotNode() "+key.toString());
		// the list holds the drawer, bus and slot keys
		String ioDrawerKey = (String)key.get(0);
		debug("buildSlotNode() - drawerKey="+ioDrawerKey);
        String ioBusKey = (String)key.get(1);
		debug("buildSlotNode() - busKey="+ioBusKey);
		String ioSlotKey = (String)key.get(2);
		debug("buildSlotNode() - slotKey="+ioSlotKey);
    	PIIODrawerDataBean drawerData = (PIIODrawerDataBean)m_ioInfo.get(ioDrawerKey);
        TreeTableDisplay drawerDisplay = this.buildDrawerDisplay(drawerData);
        PIIOBusDataBean busData = (PIIOBusDataBean)drawerData.getBuses().get(ioBusKey);
        
	TreeTableDisplay busDisplay = this.buildBusDisplay(busData);	
        PIIOSlotDataBean slotData = (PIIOSlotDataBean)busData.getSlots().get(ioSlotKey);
        if (slotData != null)
        {
        	debug("getting the count");
		selectedCount++;
        	debug("selectedCount="+slotData.getIoPool().toString());
		if (slotPoolIds1 == null)
		{
                	slotPoolIds1 = new ArrayList<UnsignedInt16>();
		}
		slotPoolIds1.add(slotData.getIoPool());
		m_ioSlots[slotIndex++] = ioSlotKey;
        	if (m_ioSlots1 == null)
	     		m_ioSlots1 = new ArrayList<String>();
	     	m_ioSlots1.add(ioSlotKey);        	
        }
        TreeTableDisplay slotDisplay = this.buildSlotDisplay(slotData);
		
		slotDisplay.setParent(ioBusKey);
		
		busDisplay.setParent(ioDrawerKey);
		busDisplay.addChild(slotDisplay);
		drawerDisplay.addChild(busDisplay);
    		return drawerDisplay;
	}

	
    /**
     * Keeps the hashtable filled by buildIoTables as m_ioInfo, which the parameter shadows, hence
     * this. The column order is Description, Pool Id, Owner or Required, Type, Serial, matching
     * the keys of the row data. Only a source table is registered, under its root key, which also
     * becomes m_ioTree1, so displays[0] must be the root built by buildIoTables.
     */
    public void initIOHash(TreeTableDisplay[] displays, Hashtable m_ioInfo, String tableType)
    {
        debug("initIOHash()");
        ArrayList<String> list = new ArrayList<String>();       
        this.m_ioInfo = m_ioInfo;
        list.add(CURRENT);
        list.add(IO_POOL_ID);
	// The column key must be switched to REQUIRED before it is added, or it would not match the
	// key used in the slot rows for remove and move.
	if (!mAction.equals("add"))
	{
		OWNER=REQUIRED;
	}
        list.add(OWNER);
        list.add(TYPE);
		list.add(SERIAL);
        
        TreeTable table = null;
		TreeTableDisplay ioDrawerTable = null; 
    	if (tableType.equals("source"))		
    	{
    		ioDrawerTable = displays[0];
    		table = new TreeTable(ioDrawerTable, list);
			m_ioTree1 = ioDrawerTable.getKey();
    	}
		m_trees.put(ioDrawerTable.getKey(), table);					
    }

	/****************
	 * Collects the slot keys and pool ids of the given drawer, bus or slot node path.
	 */
    private void buildSlots(ArrayList key, String[] arg, String tableType)	
	{
    	String ioDrawerKey                = "";
    	String ioBusKey                   = "";
    	String ioSlotKey                  = "";
		
    	PIIODrawerDataBean drawerData     = null;
    	PIIOSlotDataBean slotData         = null;
    	Hashtable ioBusTable              = null;
    	Hashtable ioSlotTable             = null;
        ioDrawerKey = (String)key.get(0);
        if (tableType.equals("drawer"))
        {	
			debug("inside drawer");
			debug("drawer key = "+ioDrawerKey);
			 drawerData = (PIIODrawerDataBean)m_ioInfo.get(ioDrawerKey);
			if (drawerData == null)
				return;
			debug("getting buses");
   	     	ioBusTable = drawerData.getBuses();
			if (ioBusTable == null)
				return; 
		    debug("getting bus keys");
		    Enumeration ioBusTableKeys = ioBusTable.keys();
			while(ioBusTableKeys.hasMoreElements())
			{		             
		    	ioBusKey = (String)ioBusTableKeys.nextElement();		                
				debug("busKey = "+ioBusKey);
		    	 ioSlotTable = ((PIIOBusDataBean)ioBusTable.get(ioBusKey)).getSlots();
            Enumeration ioSlotTableKeys = ioSlotTable.keys();
			while (ioSlotTableKeys.hasMoreElements())
            {		             
				ioSlotKey = (String)ioSlotTableKeys.nextElement();
				debug("slotKey="+ioSlotKey);		                
				slotData = (PIIOSlotDataBean)ioSlotTable.get(ioSlotKey);
                arg[slotIndex] = ioSlotKey;
                if (slotPoolIds1 == null) slotPoolIds1 = new ArrayList<UnsignedInt16>();
                slotPoolIds1.add(slotData.getIoPool());
				slotIndex++;
            }
			}
        }
        else if (tableType.equals("bus"))
        {
			ioDrawerKey = (String)key.get(0);
			ioBusKey = (String)key.get(1);
			debug("busKey="+ioBusKey);
	    	ioSlotTable = ((PIIOBusDataBean)((PIIODrawerDataBean)m_ioInfo.get(ioDrawerKey)).getBuses().get(ioBusKey)).getSlots();
            Enumeration ioSlotTableKeys = ioSlotTable.keys();
			while (ioSlotTableKeys.hasMoreElements())
            {		             
				ioSlotKey = (String)ioSlotTableKeys.nextElement();
				debug("slotKey="+ioSlotKey);		                
				slotData = (PIIOSlotDataBean)ioSlotTable.get(ioSlotKey);
                arg[slotIndex] = ioSlotKey;
                if (slotPoolIds1 == null) slotPoolIds1 = new ArrayList<UnsignedInt16>();
                slotPoolIds1.add(slotData.getIoPool());
				slotIndex++;
            }
        }
        else
        {
			ioDrawerKey = (String)key.get(0);
			ioBusKey = (String)key.get(1);
			ioSlotKey = (String)key.get(2);
			slotData = (PIIOSlotDataBean)ioSlotTable.get(ioSlotKey);
			arg[slotIndex] = ioSlotKey;
			if (slotPoolIds1 == null) slotPoolIds1 = new ArrayList<UnsignedInt16>();
                slotPoolIds1.add(slotData.getIoPool());
			slotIndex++;     	        	
        }		
	}   

	/*
	 * This method is used to return the pool ids represented by the selected adapters.
	 * The length of this array will be of the same length as the selected adapters (selectedCount)
	 */
    private Integer[] getPoolIdValues()
    {
	debug("in getPoolIdValues()");
    	String str = getPoolId();
    	debug("poolId="+str);
	int rtnValue = -1;
	debug("selected Count="+selectedCount);
	Integer[] var = new Integer[selectedCount];
    	if (str == null || str.trim().length() == 0)
    	{
    		// use the pool ids of the selected slots
            	for (int k = 0; k < selectedCount; k++)
            	{
            		// Assumes slotPoolIds1 holds at least selectedCount entries, which the
            		// builders keep true by adding both together.
            		var[k] = new Integer(slotPoolIds1.get(k).intValue());
        		debug("poolIds["+k+"]="+var[k]);
            	}
    	}
    	else
    	{
    		if (!str.equals(UNASSIGNED))
        	{
    			try
        		{
        			rtnValue = Integer.parseInt(str);
        		}
        		catch(NumberFormatException numberFormatException)
        		{
        			showInfo(numberFormatException.toString(), null, null);
                    return var;
        		}    		
        	}
    		for (int k = 0; k < selectedCount; k++)
        	{
            	debug("slotPoolIds="+rtnValue);
       	    	var[k] = new Integer(rtnValue);
    		}
    	}
    return var;
	}

    public boolean actionPerformed()
    {	
	TreeTable tree = (TreeTable)m_trees.get(m_ioTree1);
	TreeTableNodeDescriptor[] rows = getPhysicalIOSelection();		
	// Called only for its side effect of filling selectedCount, m_ioSlots1 and slotPoolIds1; the
	// built displays are discarded.
	getSelectedNodes(rows);		
	debug("selectedCount="+selectedCount);
	
	// Sized by selectedCount, which grows with m_ioSlots1, so both sizes agree; copying stops at
	// the first blank key.
	String[] selectedSlots = new String[selectedCount];
    for (int k = 0; k < m_ioSlots1.size(); k++)
    {
        String slotKey = m_ioSlots1.get(k);
        if (slotKey == null || slotKey.trim().length() <= 0) break;                    
        debug("selected slotValues="+slotKey);
        selectedSlots[k] = slotKey;
    }

	// With no slot selected a message is shown and nothing is sent.
	if (selectedSlots.length <= 0) 
	{
		String ioNotSelected = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "ERR_NO_SLOT_SEL", "No I/O slot has selected");
		showInfo(ioNotSelected, null, null);
		return false;
	}

     if (!mAction.equals("add"))
     {
         // Remove and move re-check the selection against the server's required flags. A hit lists
         // each slot by its location text from ioReqHash, clears the accumulators and the
         // selection, and returns false. A null result from a failed lookup lets the operation go
         // ahead.
         ArrayList reqSlots = checkForRequiredSlots(selectedSlots);
         debug("reqSlots="+(reqSlots == null ? 0 : reqSlots.size()));
	if (reqSlots != null && reqSlots.size() > 0)
        {
            String msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "CANNOT_REMOVE_REQ_SLOTS", "Cannont Remove or Move the Required Slots")+"\n";
            for(int k = 0 ; k < reqSlots.size() ; k++ )
            {
                if(reqSlots.get(k)!=null)
                    msg = msg + "\n" +ioReqHash.get(((String)reqSlots.get(k)).trim());
            }
            showInfo(msg, null, null);
            // reset everything for enabling operation again
            m_ioSlots = new String[1000];
            slotIndex = 0;
            m_ioSlots1 = new ArrayList<String>();
            slotPoolIds1 = new ArrayList<UnsignedInt16>();
            selectedCount = 0; 
            String[] slotIds2_1 = new String[0];
            setPhysicalIOSelection(null);
            return false;                      
        }            
     }

	// Gives "addIo", "removeIo" or "moveIo" as the server method.
	String methodName = mAction + "Io";
	
	int argCounter = 0;
	// Argument layout: slot keys, pool ids, destination name for move only, timeout, detail, then
	// one Boolean, so five entries for add and remove and six for move.
	Object arg[] = null;
	if(!(mAction.equals("move")))
	{
		arg = new Object[5];
	}
	else
	{
		// move also passes the destination partition
		arg = new Object[6];
	}
	debug("selected slots for "+methodName+"()");
    for (int k = 0; k < selectedSlots.length; k++)
    {
        debug("   "+selectedSlots[k]+" - "+ioReqHash.get(selectedSlots[k].trim()));
    }
    arg[argCounter++] = selectedSlots;
	debug("selected pool ids");
	// the number of adapters is the same as the number of pool ids
    Integer[] poolIds1 = getPoolIdValues();
    for (int k = 0; k < poolIds1.length; k++)
    {
        debug("   "+poolIds1[k].intValue());
    }
    arg[argCounter++] = this.getPoolIdValues();
    
    if (mAction.equals("move"))
	{
			debug("getMoveTo()="+getMoveTo());
			String moveToPartitionName = getMoveTo();
			// Drops a trailing "(...)" suffix from the display name, e.g. "lpar2(sys1)" becomes
			// "lpar2"; a "(" at index 0 is left alone.
			int moveToPartitionSystemIndex = moveToPartitionName.lastIndexOf("(");
			if (moveToPartitionSystemIndex > 0)
    		   moveToPartitionName = moveToPartitionName.substring(0, moveToPartitionSystemIndex);
			debug("move="+moveToPartitionName);
			arg[argCounter++] = moveToPartitionName;
	}
    
	// The timeout is truncated toward zero, e.g. 5.9 is sent as 5.
	arg[argCounter++] = new Integer((int)this.getTimeout());
	arg[argCounter++] = new Short((short)this.getDetail());
	// The last argument is the force choice for OS400 partitions and the inherited
	// mNoRMCConnection flag for all others.
	if (OS400_PARTITION.equals(partType))
	{
	    debug("check for OS400 Force to Remove slots");
		if (getForceToRemove())
	{
			arg[argCounter++] = new Boolean(true);
		}
		else
			arg[argCounter++] = new Boolean(false);
    }

    else if (mNoRMCConnection)
        arg[argCounter++]=new Boolean(true);
    else arg[argCounter++]=new Boolean(false);
	// Pool ids are cleared before the call, since both getPoolIdValues calls have already read
	// them.
	slotPoolIds1 = new ArrayList<UnsignedInt16>();
    debug("calling saveDataToServer()");
    // A detail of zero or less is passed as a boolean flag, and "all" is passed as the last
    // argument.
    saveDataToServer(methodName, arg, getDetail() <= 0.0, "all");	

    // The returned strings are only traced.
    String[] rtn = (String[])getReturnValue();
    debug("rtn value after return : "+rtn);
	
	// reset everything
    m_ioSlots = new String[1000];
    slotIndex = 0;
    m_ioSlots1 = new ArrayList<String>();
    selectedCount = 0; 
    return true;    		
    }
}
