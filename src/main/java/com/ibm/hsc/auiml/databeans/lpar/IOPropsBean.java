/*
 * Backs the lpar hardware property panels. It holds dedicated, shared and interactive processor
 * values, memory strings and the shared-pool flag as plain get/set pairs, and it builds the I/O
 * slot tree table. initIOHash passes a hashtable of drawers to buildDisplayInfo, which turns it
 * into a Root, unit, bus and slot tree and records each assigned slot pool id in m_ioPoolSet.
 * Those ids and the lpar's own pool list feed getLparIOPools and the I/O pool dialog that
 * actionPerformed opens. That dialog can replace the lpar pool list and set the modified flag.
 */
package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.hsc.auiml.databeans.common.TreeTable;
import com.ibm.hsc.auiml.databeans.common.TreeTableDisplay;
import com.ibm.hsc.client.PIIOBusDataBean;
import com.ibm.hsc.client.PIIODrawerDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.NodeDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.TreeTableNodeDescriptor;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;

/**
 *
 * IOPropsBean.java
 *
 * This is a data bean that provides data for the I/O and processor resources.
 *
 */
public class IOPropsBean extends AuimlDataBeanAdapter implements TaskActionListener
{
	private static final String CURRENT;
	private static final String TYPE;
	private static final String SERIAL;
	private static final String POOL_ID;
	private static final String LPAR;
	private static final String UNIT;
	private static final String BUS;
	private static final String SLOT;
	/**
	 * Internal column ids, kept apart from the localized labels that are shown as headers and used
	 * as row-data keys.
	 */
	private static final String CURRENT_COL = "CURRENT_COL";
	private static final String POOL_COL = "POOL_COL";
	private static final String TYPE_COL = "TYPE_COL";
	private static final String SERIAL_COL = "SERIAL_COL";
	private static final String UNKNOWN;
	private static final String LPAR_BUNDLE = "LPARBundle";
	private static final String LPAR_PROP_FILE = "com.ibm.hsc.auiml.databeans.lpar.LparProperties";
	private static final String IO_POOL_DIALOG = "LparIOPool";
	
	/**
	 * Pool value (65535) a slot reports when it belongs to no I/O pool. buildDisplayInfo shows
	 * such slots with the UNASSIGNED text and leaves them out of m_ioPoolSet.
	 */
	private static final int	NO_POOL_ID = 0xFFFF;

	/**
	 * Shared by all instances and filled once in the static block. It holds the localized labels
	 * in the same order as the columns of getIOTableRowStructure, and the same labels are the keys
	 * of every row-data map built in buildDisplayInfo.
	 */
	private static ArrayList list = new ArrayList();
	private TreeTableNodeDescriptor[] m_ttndIOTableSelection;
    private ColumnDescriptor[] m_cdIOTable;
	
	private String	m_sActiveProfile;
	private TreeTableDisplay m_treeD;
	private TreeTable 	m_treeTable;
	private UserTaskManager m_utm;

	// The var for the dedicated tab
	private String m_sMaxGb;
	private String m_sMinGb;
	private String m_sCurGb;
	private double m_dDedProcMin;
	private double m_dDedVirtMin;
	private double m_dDedProcMax;
	private double m_dDedVirtMax;
	private String m_sDedAllowSharing;
	private double m_dDedProcCurrent;
	private double m_dDedVirtCurrent;

	// Variables for the shared tab
	private double m_dSharProcMin;
	private double m_dSharProcMax;
	private double m_dSharProcCurrent;
	private double m_dSharVirtMin;
	private double m_dSharVirtMax;
	private double m_dSharVirtCurrent;
	private String m_sSharProcMode;
	private String m_sSharProcWght;

	//Variables for Interactive Performance 
	private double m_dIntPerfMin;
	private double m_dIntPerfMax;
	private double m_dIntPerfCurr;
	private boolean m_bShrdPoolUtil;
		
	private boolean m_shrdPoolModified;
	private String m_sIOTable;
	private NodeDescriptor[] m_ndIOTable;
	private NodeDescriptor[] m_ndIOTableSelection;
	/**
	 * Distinct slot pool ids seen by buildDisplayInfo, stored as decimal strings. Nothing shown
	 * clears it, so a second initIOHash call adds to the ids from the first.
	 */
	private HashSet m_ioPoolSet = new HashSet();
	
	//  I/O POOL stuff
	private String[] m_lparIOPools = new String[0];
	private PIIOPoolBean m_ioPoolBean = null;
	/**
	 * Kept as a string and passed unchanged to the pool dialog. It stays "0" unless setMaxIOPools
	 * gets a non-null value.
	 */
	private String m_maxIOPools = "0";
	private String[] m_sysPools = new String[0];	
	
	private boolean m_isModified = false;
	
	// getting resources from the Resource Bundle
	static {
		// These labels serve as column headers and as row-data keys, so they must exist before any
		// descriptor or tree is built; the static initializer loads them when the class loads.
		UNKNOWN = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "UNASSIGNED");
		CURRENT = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "CURRENT");
		TYPE = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "TYPE_MODEL");
		SERIAL = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "SERIAL_NUMBER");
		POOL_ID = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "POOL_ID");
		LPAR = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "LOGICAL_PARTITION");
		UNIT = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "UNIT");
		BUS = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "BUS");
		SLOT = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "SLOT");

		// This order must match the four columns built in getIOTableRowStructure.
		list.add(CURRENT);
		list.add(POOL_ID);
		list.add(TYPE);
		list.add(SERIAL);
	}

    /**
	 * Get the structure of the IOTable column.
	 *
	 * @return array containing the IOTable column structure.
	 */
    public ColumnDescriptor[] getIOTableRowStructure()
    {
		// A new array is built on every call and replaces the cached one. Each column pairs a
		// fixed internal id with its localized label.
		m_cdIOTable = new ColumnDescriptor[4];
		
		m_cdIOTable[0] = new ColumnDescriptor(CURRENT_COL, CURRENT, true);
		m_cdIOTable[1] = new ColumnDescriptor(POOL_COL, POOL_ID, true);
		m_cdIOTable[2] = new ColumnDescriptor(TYPE_COL, TYPE, true);
		m_cdIOTable[3] = new ColumnDescriptor(SERIAL_COL, SERIAL, true);

		return m_cdIOTable;
    }    

	/**
	 * Set the selection on the device table.
	 *
	 * @param selected Array of selected ids in the I/O Table.
	 */
	public void setIOTableSelection( TreeTableNodeDescriptor[] selected ) {
		m_ttndIOTableSelection = selected;
	}


	/**
	 * Returns an array of descriptors that represent the
	 * selected rows in the I/O slot table.
	 * @return TreeTableNodeDescriptor[]
	 */
	public TreeTableNodeDescriptor[] getIOTableSelection() {
		return m_ttndIOTableSelection;
	}

	/**
	 * Accepts the descriptor and discards it; the table contents come only from initIOHash.
	 */
	public void setIOTable( TreeTableNodeDescriptor descriptor ) {}

	/**
	 * return the children for the specified parent
	 * @return
	 * @param parent
	 */
	public TreeTableNodeDescriptor[] getIOTableChildren(TreeTableNodeDescriptor parent) {
		// initIOHash must run first, because until then m_treeTable is null and this call throws
		// NullPointerException.
		return m_treeTable.getChildren( parent);
	}

	public Capabilities getCapabilities()
	{
		return null;
	}
	public void verifyChanges() throws IllegalUserDataException
	{
	}
	
	/**
	 * Set the currently selected Profile
	 * @param sActiveProfile
	 */
	public void setActiveProfile(String sActiveProfile) throws IllegalUserDataException
	{
		m_sActiveProfile = sActiveProfile;
	}

	/**
	 * Return the currently selected profile.
	 * @return
	 */
	public String getActiveProfile()
	{
		return m_sActiveProfile;
	}


	public void setDedProcMin( double dMin ) throws IllegalUserDataException
	{
		m_dDedProcMin = dMin;
	}

	public double getDedProcMin()
	{
		return m_dDedProcMin;
	}

	public void setDedVirtMin( double sMin ) throws IllegalUserDataException
	{
		m_dDedVirtMin = sMin;
	}

	public double getDedVirtMin()
	{
		return m_dDedVirtMin;
	}

	public void setDedProcMax( double dMax ) throws IllegalUserDataException
	{
		m_dDedProcMax = dMax;
	}

	public double getDedProcMax()
	{
		return m_dDedProcMax;
	}

	public void setDedVirtMax( double sMax ) throws IllegalUserDataException
	{
		m_dDedVirtMax = sMax;
	}

	public double getDedVirtMax()
	{
		return m_dDedVirtMax;
	}


	public void setDedAllowSharing( String sAllowSharing ) throws IllegalUserDataException
	{
		m_sDedAllowSharing = sAllowSharing;
	}

	public String getDedAllowSharing()
	{
		return m_sDedAllowSharing;
	}

	public void setDedProcCurrent( double dCurrentProc ) throws IllegalUserDataException
	{
		m_dDedProcCurrent = dCurrentProc;
	}

	public double getDedProcCurrent()
	{
		return m_dDedProcCurrent;
	}

	public void setDedVirtCurrent( double dCurrentVirt ) throws IllegalUserDataException
	{
		m_dDedVirtCurrent = dCurrentVirt;
	}

	public double getDedVirtCurrent()
	{
		return m_dDedVirtCurrent;
	}

	public void setSharProcMin( double dMinProc ) throws IllegalUserDataException
	{
		m_dSharProcMin = dMinProc;
	}

	public double getSharProcMin()
	{
		return m_dSharProcMin;
	}

	public void setSharProcMax( double dMaxProc ) throws IllegalUserDataException
	{
		m_dSharProcMax = dMaxProc;
	}

	public double getSharProcMax()
	{
		return m_dSharProcMax;
	}

	public void setSharProcCurrent( double dProcCurrent ) throws IllegalUserDataException
	{
		m_dSharProcCurrent = dProcCurrent;
	}

	public double getSharProcCurrent()
	{
		return m_dSharProcCurrent;
	}



	public void setSharVirtMin( double dVMin ) throws IllegalUserDataException
	{
		m_dSharVirtMin = dVMin;
	}

	public double getSharVirtMin()
	{
		return m_dSharVirtMin;
	}

	public void setSharVirtMax( double dVMax ) throws IllegalUserDataException
	{
		m_dSharVirtMax = dVMax;
	}

	public double getSharVirtMax()
	{
		return m_dSharVirtMax;
	}

	public void setSharVirtCurrent( double dVCurrent ) throws IllegalUserDataException
	{
		m_dSharVirtCurrent = dVCurrent;
	}

	public double getSharVirtCurrent()
	{
		return m_dSharVirtCurrent;
	}


	public void setSharProcMode( String sProcMode ) throws IllegalUserDataException
	{
		m_sSharProcMode = sProcMode;
	}

	public String getSharProcMode()
	{
		return m_sSharProcMode;
	}

	public void setSharProcWght( String sProcWghtMode ) throws IllegalUserDataException
	{
		m_sSharProcWght = sProcWghtMode;
	}

	public String getSharProcWght()
	{
		return m_sSharProcWght;
	}



	//---------------------------------------------
	//	Interactive Performance Sets
	public void setIntPerfMin( double dIntPerfMin ) throws IllegalUserDataException
	{
		m_dIntPerfMin = dIntPerfMin;
	}

	public double getIntPerfMin()
	{
		return m_dIntPerfMin;
	}

	public void setIntPerfMax( double dIntPerfMax ) throws IllegalUserDataException
	{
		m_dIntPerfMax = dIntPerfMax;
	}

	public double getIntPerfMax()
	{
		return m_dIntPerfMax;
	}

	public void setIntPerfCurr( double dIntPerfCurr ) throws IllegalUserDataException
	{
		m_dIntPerfCurr = dIntPerfCurr;
	}

	public double getIntPerfCurr()
	{
		return m_dIntPerfCurr;
	}







	public void setIOTableSelection( NodeDescriptor[] list ) {
		m_ndIOTableSelection = list;
	}
	
	
	public void setMaxGb( String gb )
	{
		m_sMaxGb = gb;
	}
	
	public String getMaxGb()
	{
		return m_sMaxGb;
	}
	
	public void setMinGb( String gb )
	{
		m_sMinGb = gb;
	}
	
	public String getMinGb()
	{
		return m_sMinGb;
	}

	public void setCurGb( String gb )
	{
		m_sCurGb = gb;
	}
	
	public String getCurGb()
	{
		return m_sCurGb;
	}
	
	public boolean isShrdPoolUtil() {
		return m_bShrdPoolUtil;
	}

	public void setShrdPoolUtil(boolean bShrdPoolUtil) {
		// Only a real change of value sets m_shrdPoolModified. For example, false followed by
		// setShrdPoolUtil(true) marks it modified, while true followed by true does not. The flag
		// is never cleared here, so switching back to the old value still reads as modified until
		// load or setShrdPoolModified(false) runs.
		if(m_bShrdPoolUtil&&bShrdPoolUtil || !m_bShrdPoolUtil&&!bShrdPoolUtil) {
		    m_bShrdPoolUtil = bShrdPoolUtil;
		}else {
			m_shrdPoolModified = true;
			m_bShrdPoolUtil = bShrdPoolUtil;
		}
	}	
	
	public boolean isShrdPoolModified() {
		return m_shrdPoolModified;
	}

	public void setShrdPoolModified(boolean shrdPoolModified) {
		m_shrdPoolModified = shrdPoolModified;
	}	

		
	public void load()
	{
		// Resets the selection to an empty array rather than null and clears both shared-pool
		// flags. The processor, memory and pool fields keep their values.
		m_ttndIOTableSelection = new TreeTableNodeDescriptor[0];
		m_shrdPoolModified = false;
		m_bShrdPoolUtil = false; 
	}   

	public void save()
	{
	
	}
	
	public void setUTM( UserTaskManager utm) {
		m_utm = utm;
	}
   

	/* this changes the raw hashtable into something the tree table can handle
	*/
	public void initIOHash( Hashtable io ) 
	{
		TreeTableDisplay display = buildDisplayInfo(io);
		
		// The static label list goes with the tree so that row data keyed by those labels lines up
		// with the columns.
		m_treeTable = new TreeTable( display, list);	
		
	}	
	
	/** 
	* Set the list of I/O Pools for this lpar.
	**/
	public void setLparIOPools(String[] pools)
	{
		m_lparIOPools = pools;
	}

	/**
	* Get the set of pools that slots are currently set to.
	*/
	public String[] getIOSlotPools()
	{
		// Returns an unordered array copy of m_ioPoolSet. It stays empty until buildDisplayInfo
		// finds a slot with an assigned pool.
		return (String[])m_ioPoolSet.toArray(new String[0]);			
	}
	
	/** 
	* Get the list of I/O Pools currently associated with
	* this Lpar. 
	*/
	public String[] getLparIOPools()
	{
		// merge the lpar pool ids with the pool ids of the slots - and return it...
		HashSet tmp = new HashSet();
		// Builds the union of the lpar's own pools and the pools its slots use, dropping
		// duplicates. For example, lpar {"1","2"} and slots {"2","5"} give {"1","2","5"}, in
		// HashSet order rather than sorted. m_lparIOPools must not be null here, since
		// setLparIOPools stores whatever it is given.
		String[] slotPools = getIOSlotPools();	
		for (int i = 0; i < m_lparIOPools.length; i++)
			tmp.add(m_lparIOPools[i]);	
			
		for(int i = 0; i < slotPools.length; i++)
			tmp.add(slotPools[i]);	
			
		return (String[])tmp.toArray(new String[0]);
	}
	
	public void setMaxIOPools(String max)
	{
		System.err.println("setMaxIOPools = "+max);
		// A null max keeps the previous value, which starts as "0".
		if (max != null)
			m_maxIOPools = max;
	}

	/**
	* Indicates if the list of selected pools was changed
	* in the I/O pool dialog.
	*/
	public boolean isModified()
	{
		return m_isModified;
	}
	
	public void setSystemIOPools(String[] pools)
	{
		// A null array is ignored, so m_sysPools stays an array and is empty by default.
		if (pools != null)
			m_sysPools = pools;
	}
	
	/**
	 * This method is called by the AUIML Task Manager when
	 * triggering something in the UI. 
	 *
	 * @param event event from the task manager.
	 */
	public void actionPerformed(TaskActionEvent event)
	{
		System.err.println("IOPropsBean.actionPErformed..."+event);
		// Only the I/O advanced button is handled; events from every other element do nothing past
		// the trace line.
		if (event.getElementName().equals("Hardware.IO.AdvancedButton"))
		{
			System.err.println("IOPropsBean >>>>>>>>>>>> actionPerformed()....");
			// Each click creates and loads a fresh pool bean, then fills it with the current slot
			// pools, lpar pools, system pools and maximum before the dialog opens. Edits from an
			// earlier dialog therefore reach this one only through m_lparIOPools.
			m_ioPoolBean = new PIIOPoolBean();
			m_ioPoolBean.load();	
			try
			{
				AuimlAdapter aa = new AuimlAdapter(LPAR_PROP_FILE, IO_POOL_DIALOG, 
				new DataBean[] { m_ioPoolBean } , m_utm);
				m_ioPoolBean.setUTM(aa);
				m_ioPoolBean.setIOPoolList((String[])m_ioPoolSet.toArray(new String[0]));
				m_ioPoolBean.setLparIOPoolList(m_lparIOPools);
				m_ioPoolBean.setSystemIOPools(m_sysPools);
				m_ioPoolBean.setMaxIOPool(m_maxIOPools);
				aa.addTaskActionListener(m_ioPoolBean);
				aa.invoke();
				
				// Check here to see if the pool list was changed
				if (m_ioPoolBean.isModified())
				{
					m_isModified = true;
					m_lparIOPools = m_ioPoolBean.getLparIOPoolList();
				}
				System.err.println("IOPropsBean ...returned as expected!!!!");
			} catch (TaskManagerException te) {
				// A dialog failure is printed and swallowed, which leaves the pool list and the
				// modified flag unchanged.
				te.printStackTrace();
			}
		}
	}

	private TreeTableDisplay buildDisplayInfo( Hashtable io )
	   {
		  HashMap map = new HashMap();
		  // create a root with drawers as kids with buses as their children
		  TreeTableDisplay root = new TreeTableDisplay( "Root", 
		                                                "",
		                                                "images/D_console.t.gif");
		  if (io != null) {                                                
			  // Keys are copied into a String array and sorted, so units appear in string order,
			  // e.g. "10" before "9". A key that is not a String makes toArray throw
			  // ArrayStoreException. A null io gives a root with no children.
			  String[] idr = (String[])io.keySet().toArray(new String[0]);
			  Arrays.sort(idr); 
	 		  for (int i = 0; i < idr.length; i++ )
			  {
			  	PIIODrawerDataBean idb = (PIIODrawerDataBean)io.get( idr[i]);
	 			// Entries with a null value are skipped, and the cast assumes every value is a
	 			// PIIODrawerDataBean.
	 			if ( idb != null )
	 			{
					//  create a tree table display object off the root
					//  that represents a drawer
					TreeTableDisplay drawer = new TreeTableDisplay(idb.getDrawerID(), UNIT + " " + idb.getDrawerID(), "images/drawer_device.gif");
					HashMap drawerMap = new HashMap();
					// Unit rows fill only the type column ("type - model") and the serial column.
					String dtype = idb.getDrawerType() + " - " + idb.getDrawerModel();
					drawerMap.put( TYPE, dtype );
					drawerMap.put( SERIAL, idb.getDrawerSerial());
					drawer.setRowData( drawerMap);
					Hashtable buses = idb.getBuses();
					// add the buses to the drawer treetabledisplay object
					if ( buses != null )
					{
						String[] ibrds = (String[])buses.keySet().toArray(new String[0]);
						Arrays.sort(ibrds);
						for ( int mi = 0; mi < ibrds.length; mi++ )
						{
							PIIOBusDataBean buse = (PIIOBusDataBean)buses.get( ibrds[mi]);
							if ( buse != null )
							{
								TreeTableDisplay bus = new TreeTableDisplay(
								                            buse.getBusID(),
														BUS + " " + buse.getBusID(), 
														"images/D_bus.t.gif");
								HashMap<String, Object> busMap=new HashMap<String, Object>();
								// Bus rows carry only an empty type cell.
								busMap.put(TYPE, "");
								bus.setRowData(busMap);
								// now get the slots which reside under the bus objects
								Hashtable slots = buse.getSlots();
								if ( slots != null )
								{
									String[] slr = (String[])slots.keySet().toArray(new String[0]);
									Arrays.sort(slr);
									for(int j = 0; j < slr.length; j++)
									{
										PIIOSlotDataBean slot = (PIIOSlotDataBean)slots.get( slr[j]);
										if ( slot != null )
										{
											// The node id is the location, then "*", then the
											// getDrcIndex value. For example, location L with
											// index 7 gives "L*7", so two slots at one location
											// get different ids when their indexes differ.
											TreeTableDisplay slotDisplay = new TreeTableDisplay(
											                                 slot.getLocation()+"*"+slot.getDrcIndex(), //unique slot id
											                                    SLOT + " " + 
																				slot.getLocation(), 
																				"images/D_adapter.t.gif");
									
								// use the bestKnownDescription if it is available,
								// otherwise leave the description empty
												
										HashMap<String, String> slotMap = new HashMap<String, String>();
										// A null description becomes an empty cell.
										String bestDesc = slot.getBestKnownDescription();
										if (bestDesc != null)
											slotMap.put( CURRENT, bestDesc);
										else
											slotMap.put( CURRENT, "" );
									
									
										// get the serial
										slotMap.put( SERIAL, slot.getVpdSerial());
								
										//get the pool id 
										UnsignedInt16 poolID = slot.getIoPool();
										// Sets the pool cell. A null pool gives an empty cell and
										// 65535 gives the UNASSIGNED text. Any other value shows
										// in decimal, e.g. 3 shows "3", and is recorded in
										// m_ioPoolSet.
										if (poolID != null)
										{
									 		if (poolID.intValue() == NO_POOL_ID )
											{
												// slot is not assigned to any pool
												slotMap.put( POOL_ID, UNKNOWN);
											}
											else
											{
												slotMap.put( POOL_ID, poolID.toString());
												// keep track of the pools for later..
												m_ioPoolSet.add(poolID.toString());
											}
										}		
										else
										{
											slotMap.put( POOL_ID, "");
										}
										
										// get model and number									
										if (slot.getVpdType() != null && slot.getVpdModel() != null)
										{
											String slotType = slot.getVpdType() + " - " + slot.getVpdModel();
											slotMap.put( TYPE, slotType);										
										}
										else
										{
											slotMap.put( TYPE, " ");
										}
	
										slotDisplay.setRowData( slotMap);										
										bus.addChild( slotDisplay);
										}
									}				
								}								
								// A bus is added even when it has no slots, and a unit is added
								// even when it has no buses.
								drawer.addChild( bus);							
							}				
						}
					}
					root.addChild( drawer);
				}
			}
		  }       
		  return root;
	   }
}
