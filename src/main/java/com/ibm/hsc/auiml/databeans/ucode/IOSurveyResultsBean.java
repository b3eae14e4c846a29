package com.ibm.hsc.auiml.databeans.ucode;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IOSurveyResultsBean extends PanelBean implements TaskNotifyCompleteListener {

	public static final int PARTID_COLUMN = 0;
	public static final int ACT_COLUMN = PARTID_COLUMN+1;
	public static final int RES_COLUMN = ACT_COLUMN+1;
	public static final int MACHINE_COLUMN = RES_COLUMN+1;
	public static final int MTMS_COLUMN = MACHINE_COLUMN+1;
	public static final int ILVL_COLUMN = MTMS_COLUMN+1;
	public static final int RLVL_COLUMN = ILVL_COLUMN+1;
	public static final int IMPACT_COLUMN = RLVL_COLUMN+1;
	public static final int SUGGEST_COLUMN = IMPACT_COLUMN+1;
	
	/**
	 * Columns are numbered 0 to 8 in order, so NUM_COLUMNS is 9. Rows are also indexed with
	 * literals (2, 3, 4, 5, 6) that rely on this order.
	 */
	public static final int NUM_COLUMNS = SUGGEST_COLUMN + 1;
	
	public static final String RESOURCE_VALUE = HSCResourceBundleUtil.getMessage("UcodeBundle", "RESOURCE_VALUE", "Logical Device");
	public static final String MTMS_VALUE = HSCResourceBundleUtil.getMessage("UcodeBundle", "MTMS_VALUE", "MTMS");
	public static final String MACHINE_VALUE = HSCResourceBundleUtil.getMessage("UcodeBundle", "MACHINE_VALUE", "Device");
	public static final String SUGGESTED_VALUE = HSCResourceBundleUtil.getMessage("UcodeBundle", "SUGGESTED_VALUE", "Suggested"); 
	public static final String COLUMN_RESOURCE = "LogicalDevice";
	public static final String COLUMN_MTMS = "MTMSNumber";
	public static final String COLUMN_MACHINE = "DeviceName";
	public static final String COLUMN_SUGGESTED = "SuggestedAction";

	public static final String CHECKED = "TRUE";
	public static final String UNCHECKED = "FALSE";
	public static final String SORTABLE = "TRUE";
	public static final String UNSORTABLE = "FALSE";
	public static final String ENABLED = "YES";
	public static final String DISABLED = "NO";
	public static final String SERVICE_LEVEL = "ServiceLevel";
	public static final String SORT_BOX = "SortBy"; 
	public static final String RESOURCE_TABLE = "SurveyResponseTable"; 
	public static final String AUTO = "Auto"; 
	public static final String NOT_FOUND = SurveyFileResult.notFound; 
	
	private static final String HTMLUlineBegin = "<html> <B>";
	private static final String HTMLUlineEnd = "</B> </html>";
	
	private final static String TRACE_MASKD = "JUCODECD"; /* debug trace mask */
	private final static String TRACE_MASKF = "JUCODECF"; /* failure trace mask */
	private final static String TRACE_MASKT = "JUCODECT"; /* trace enter/exit mask */
	
	protected RepositoryItem _repos;				// the selected repository
	protected List surveyResults;					// a list of results from the survey
	protected SurveyFileResult[] inSurveyFile = null;
	protected  ResourceList srv_res;
	protected IOSurveyResultsClientData surveyData;	// input bean has all input data
	protected boolean readOnly = false;				// if true, the rows of the response table are disabled
	protected boolean backLevel = false;			// if true, back level resources can be selected
	protected String currentServiceLevel;			// track the service level chosen by the user
	protected String rlvl;
	public int numObjects;							// number of rows in the response table
	private ArrayList osRows = new ArrayList(100);  // List of integers indicating the first row of each section of the response table
	
	private String m_sReposLocation;		//holds the repository location
	LocalizableText userResponse;			//holds the user response text.
	
    /**
     * Create survey results bean
     */
	public IOSurveyResultsBean(IOSurveyResultsClientData inputBean) {
		super();
		if (Trace.LEVEL >= 1) 
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsBean()");
		if (inputBean == null) {
			if (Trace.LEVEL >= 1) 
				Trace.trace(TRACE_MASKT, "input IOSurveyResultsClientData is null!");
		}
		setSurveyData(inputBean);
		setResourceList(inputBean.getResources());
		setSurveyResults(inputBean.getSurveyResults());
		setReadOnly(inputBean.getReadOnly());
		setBackLevel(inputBean.getBackLevel());
		if (Trace.LEVEL >= 1) 
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean()");
	}
	
    /*
     * Called when UI is instantiated and should be prepared with necessary data.
     */
	public void prepare() {
        setRepos(this.getSurveyData().getReposLevel());
        setReposLocation(this.getSurveyData().getReposLevel().toString());
		populateSortOptions();
		// Sort-box changes arrive in taskCompleted.
		getUserTaskManager().addTaskNotifyCompleteListener(this, SORT_BOX);
		try {
			populateServiceLevel(this.getSurveyData().getServiceLevel());
		} catch (UcodeSurveyException ex) {
			// a failure to populate the service level is ignored
		}
		// Runs last, after the repository and the choice box are set up. true shows the levels
		// available at this release.
		populateResults(true);
	}
	
	public int getResourceTableSize() {
		return numObjects;
	}
	
	public void setReadOnly(boolean flag) {
	    readOnly = flag;
	}

	public boolean getReadOnly() {
	    return readOnly;
	}
	
	public void setBackLevel(boolean flag) {
	    backLevel = flag;
	}

	public boolean getBackLevel() {
	    return backLevel;
	}

	/**
	 * Set the Survey Results
	 * @param surveyResults
	 */
	public void setSurveyResults(List surveyResults) {
	       this.surveyResults = surveyResults;
	}
	
	/**
	 * Get the Survey Results
	 */
	public List  getSurveyResults() {
		return surveyResults;
	}
	
	/**
	 * Set the resource list
	 * @param resourceList
	 */
	public void setResourceList(ResourceList resourceList) {
	       this.srv_res = resourceList;
	}

	/**
	 * Get the resource list
	 */
	public ResourceList getResourceList() {
		return this.srv_res;
	}
	/**
	 * Save the input bean.
	 * @param beanIn
	 */
	public void setSurveyData(IOSurveyResultsClientData beanIn) {
		surveyData = beanIn;
	}
	    
	/**
	 * Return the InputBean passed to this bean
	 * @return IOSurveyResultsClientData
	 */
	public IOSurveyResultsClientData getSurveyData() {
	     return surveyData;
	}

	/**
	 * Saves the selected repository and stores its location in the task manager.
	 */
	
    public void setRepos(RepositoryItem repos) {
		if (Trace.LEVEL >= 1) 
			Trace.trace(TRACE_MASKT, "-> setRepos()");
    	_repos = repos;
        // The repository's string form is also stored under "ReposLocation" in the task manager.
        getUserTaskManager().setValue(
                "ReposLocation", _repos.toString());
		if (Trace.LEVEL >= 1) 
			Trace.trace(TRACE_MASKT, "<- setRepos()");
    }
    
    public RepositoryItem getReposLevel() {
    	return _repos;
    }

	public RepositoryItem getRepos() {
		return _repos;
	}
	
	
	
	public String getReposLocation() {
		return m_sReposLocation;
	}
	
	public void setReposLocation(String reposLocation) throws IllegalUserDataException {
		if (Trace.LEVEL >= 1) 
			Trace.trace(TRACE_MASKT, "-> setReposLocation() " +reposLocation);
		m_sReposLocation = reposLocation;
		if (Trace.LEVEL >= 1) 
			Trace.trace(TRACE_MASKT, "<- setReposLocation() ");
	}
	
	boolean currentSystemLevel = true;
    public void setUseCurrentLevel(boolean b) {
        	currentSystemLevel = b;	
    }	
    public boolean getUseCurrentLevel() {
    	return currentSystemLevel;
    }
    
	/**
	 * Set up the sort by choice box.  
	 */
	public void populateSortOptions(){
		UserTaskManager utm = getUserTaskManager();
		if (Trace.LEVEL >= 1) 
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsBean().populateSortOptions");
		
		utm.addValidValue(SORT_BOX, null, new ValueDescriptor(RESOURCE_VALUE,RESOURCE_VALUE));
		utm.addValidValue(SORT_BOX, null, new ValueDescriptor(MTMS_VALUE,MTMS_VALUE));
		utm.addValidValue(SORT_BOX, null, new ValueDescriptor(MACHINE_VALUE, MACHINE_VALUE));
		utm.addValidValue(SORT_BOX, null, new ValueDescriptor(SUGGESTED_VALUE, SUGGESTED_VALUE));
		if (Trace.LEVEL >= 1) 
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean().populateSortOptions");
	}
	
	public void populateServiceLevel(String currentServiceLevel) throws UcodeSurveyException {
		if (Trace.LEVEL >= 1) 
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsBean().populateServiceLevels");
		if (Trace.LEVEL >= 1) 
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean().PopulateServiceLevels");
	}
		
	
	
	/* Fills the response table from the survey results.
	 * @param readIOSurveyResults -  a boolean - if true the available level at this release is shown,
	 * otherwise the previous level.
	 */
	public void populateResults(boolean readIOSurveyResults) {
		int i = 0;
		Iterator it;

		if (Trace.LEVEL >= 1) 
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsBean().populateResults");
		UserTaskManager utm = getUserTaskManager();;
		try {
			// Step 1.   Remove all resources in the Resource Table.
			removeAllRows();
			osRows.clear();
			// Step 2.  Get the Survey Results List
			surveyResults = this.getSurveyResults();
			if (Trace.LEVEL >= 1) 
				Trace.trace(TRACE_MASKD, "Surveys have been completed");	
			if (surveyResults == null) {
				if (Trace.LEVEL >= 1) {
					Trace.trace(TRACE_MASKF, "No SurveyResults available...");
					Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean().PopulateResults");
				}
				return;
			}
			it = surveyResults.iterator();
			if (it == null) {
				if (Trace.LEVEL >= 1) {
					Trace.trace(TRACE_MASKF, "No SurveyResults available...");
					Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean().PopulateResults");
				}
				return;
			}
				
			ItemDescriptor[] row = null;
			// Only one system row is shown: the service partition, or else the first system.

			
			int j = 0;
			String curr_mtms = "";

			int col = 0;
			if (Trace.LEVEL >= 1) 
				Trace.trace(TRACE_MASKT, "Starting loop of resources");
			
			boolean display = true;
			boolean srvParPrinted = false;
			boolean srvParExists = false;
			for (Iterator s = surveyResults.iterator(); s.hasNext();) {
				ResourceItem r = (ResourceItem)s.next();
				if (r.getResourceType() == 3 && r.getSRVPAR().equals("Y")) {
					srvParExists = true;
					break;
				}
			}
			while (it.hasNext()) {
				ResourceItem res = (ResourceItem)it.next();  
				display = true;
				
				if (res.getResourceType() == 3) { // system
					
					// A service-partition system is always shown. Any other system is shown only
					// when no service partition exists and no system row has been shown yet.
					if (res.getSRVPAR().equals("Y")) {
						display = true;
						srvParPrinted = true;
					} else {
						if (!srvParPrinted && !srvParExists) {
							display = true;
							srvParPrinted = true;
						} else {
							display = false;
						}
					}
				}

				if (!display) 
					 continue; // skip this resource
				
				
				
				row = new ItemDescriptor[NUM_COLUMNS];
				
				// Hidden row data: [0] partition id and [1] device name, which together with the
				// MTMS title locate the ResourceItem again; [2] checked state; [3] whether the
				// check box is visible; [4] ENABLED or DISABLED.
				String[] hiddenData = new String[5];
				String name = null;
				hiddenData[0] = res.getPARID();
				hiddenData[1] = res.getDEVNM();
				
			
				if (res.getResourceType() == 1) { // operating system
					col = PARTID_COLUMN;
					// Cell names take the form table.millis.row.column, e.g.
					// "SurveyResponseTable.<millis>.3.0" for row 3, PARTID_COLUMN. The row and
					// column parts keep names distinct within one build.
					row[col] = new ItemDescriptor(RESOURCE_TABLE+"."+System.currentTimeMillis()+"."+i+"."+col,res.getName());
					col = RES_COLUMN;
					row[col] = new ItemDescriptor(RESOURCE_TABLE+"."+System.currentTimeMillis()+"."+i+"."+col," ");
					// Every OS row, and every BPA row below, opens a section of the table.
					// sortAlpha sorts only within sections.
					osRows.add(new Integer(i));
					if (Trace.LEVEL >= 1)
						Trace.trace(TRACE_MASKD, "osRows["+j+"]=" + osRows.get(j));
					j++;
				} else {
					if (res.getResourceType() == 6) { // BPA
						col = PARTID_COLUMN;
						row[col] = new ItemDescriptor(RESOURCE_TABLE+"."+System.currentTimeMillis()+"."+i+"."+col,"BPA");
						osRows.add(new Integer(i));
						j++;
					} else {
						col = PARTID_COLUMN;
						row[col] = new ItemDescriptor(RESOURCE_TABLE+"."+System.currentTimeMillis()+"."+i+"."+col," ");	
					}
					col = RES_COLUMN;
					row[col] = new ItemDescriptor(RESOURCE_TABLE+"."+System.currentTimeMillis()+"."+i+"."+col,res.getDEVNM());
				}
				
				col = MACHINE_COLUMN;
				row[col] = new ItemDescriptor(RESOURCE_TABLE+"."+System.currentTimeMillis()+"."+i+"."+col,res.getMachine());
			
				col = MTMS_COLUMN;
				row[col] = new ItemDescriptor(RESOURCE_TABLE+"."+System.currentTimeMillis()+"."+i+"."+col,res.getMTMS());
				
				String suggestedAction = res.getSuggestString();
				String checked = UNCHECKED;
				if (Trace.LEVEL >= 2)
					Trace.trace(TRACE_MASKF, "ISMAN is "+res.getISMAN());
				if (res.getISMAN().equals("Y")) {
					if (Trace.LEVEL >= 2)
		            	Trace.trace(TRACE_MASKF, "row["+i+"] can be Managed");
					hiddenData[2] = UNCHECKED;
					// check suggested upgrades unless the impact is offline
					if ((res.getSuggest() == 1) && !res.getImpact().equals(ResourceItem.impactOffline)) { //suggest upgrade
						checked = CHECKED;
						hiddenData[2] = CHECKED;
					}
					if (Trace.LEVEL >= 2)
		            	Trace.trace(TRACE_MASKF, "row["+i+"] checked="+checked);
				} else {
					// not managed, so leave it unchecked
					checked = UNCHECKED;
					hiddenData[2] = UNCHECKED;
					if (Trace.LEVEL >= 2)
				                Trace.trace(TRACE_MASKF, "row["+i+"] checked set to "+checked);
				}
				
				col = ACT_COLUMN;
				name = RESOURCE_TABLE+"."+System.currentTimeMillis()+"."+i+"."+col;
				row[col] = new ItemDescriptor(name,checked);
				if (Trace.LEVEL >= 2)
					Trace.trace(TRACE_MASKF, "row["+i+"] checked="+checked);
				
				hiddenData[3] = "TRUE"; //Check box is visibility as default.
				
				// determine if the check box or button is enabled or not.
				if (checkEnableRow(res, hiddenData)) {
					hiddenData[4] = ENABLED;
					if (Trace.LEVEL >= 2)
						Trace.trace(TRACE_MASKF, "row["+i+"] enabled="+ENABLED);
				} else {
					hiddenData[4] = DISABLED;
					if (Trace.LEVEL >= 2)
						Trace.trace(TRACE_MASKF, "row["+i+"] enabled="+DISABLED);
				}
				// The hidden data hangs on the MTMS cell (index 4). sortAlpha, the OK action and
				// ViewInfo all read it back from that same cell, so MTMS_COLUMN must stay 4.
				row[4].setUserObject(hiddenData);
							
				col = ILVL_COLUMN;
				row[col] = new ItemDescriptor(RESOURCE_TABLE+"."+System.currentTimeMillis()+"."+i+"."+col, res.getCurrentLevel());
				
				col = RLVL_COLUMN;
				// true shows the level available at this release, false the previous level.
				if (readIOSurveyResults) {
					row[col] = new ItemDescriptor(RESOURCE_TABLE+"."+System.currentTimeMillis()+"."+i+"."+col,res.getAvailableLevelAtThisRelease());
				}
				else {
					row[col] = new ItemDescriptor(RESOURCE_TABLE+"."+System.currentTimeMillis()+"."+i+"."+col,res.getPreviousLevel());
				}
				
				col = IMPACT_COLUMN;
				// OS rows leave impact and suggested action blank.
				if (res.getResourceType() == 1) {
					row[col] = new ItemDescriptor(RESOURCE_TABLE+"."+System.currentTimeMillis()+"."+i+"."+col," ");
				} else {
					row[col] = new ItemDescriptor(RESOURCE_TABLE+"."+System.currentTimeMillis()+"."+i+"."+col,res.getImpact());
				}
				
				col = SUGGEST_COLUMN;
				if (res.getResourceType() == 1) {
					row[col] = new ItemDescriptor(RESOURCE_TABLE+"."+System.currentTimeMillis()+"."+i+"."+col," ");
				} else {
					row[col] = new ItemDescriptor(RESOURCE_TABLE+"."+System.currentTimeMillis()+"."+i+"."+col, suggestedAction);
				}
				utm.addRow(RESOURCE_TABLE,i,row);
				res.setTableRow(i);
				i++;
			}  // while
			// sortAlpha, enableRows, verifyChanges and panelAction all iterate over this count;
			// after an exception the catch below counts the rows added so far.
			numObjects = i;
		} catch (Exception ex) {
			numObjects = i;
		    if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF, "Exception "+ex+" populating SurveyResult table.");
		}
		// Initial sort is by column 2, RES_COLUMN.
		sortAlpha(RESOURCE_TABLE, 2, osRows);		// sort by resource name
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKD, "Number of items in result table is "+numObjects );
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean().PopulateResults");
		}
	}

	/**
	 * Enable Rows depends on the checkbox status.
	 */
	protected void enableRows( UserTaskManager utm ) {
		int i;
		ItemDescriptor[] row;
		String checked;
		String name;
		
		//Enable row on the response table depends on the Action check box
		for (i=0;i<numObjects;i++) {
			row = utm.getRow(RESOURCE_TABLE, i);
			checked = row[ACT_COLUMN].getTitle();
			name = row[ACT_COLUMN].getName();
			// A row's action cell is enabled when it is checked or flagged ENABLED in
			// hiddenData[4], and the bean is not read-only.
			String[] hiddenData = (String[])row[4].getUserObject();
			if ( (checked.equals(CHECKED) || ENABLED.equals(hiddenData[4])) & !getReadOnly() ) {
				utm.setEnabled(name, true);
				if (Trace.LEVEL >= 2)
					Trace.trace(TRACE_MASKF, "row["+i+"] setEnabled=true");
			} else {
				utm.setEnabled(name, false);
				if (Trace.LEVEL >= 2)
					Trace.trace(TRACE_MASKF, "row["+i+"] setEnabled=false");			}
		}
	}
	
	protected void removeAllRows() {
		if (Trace.LEVEL >= 1) 
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsBean().removeAllRows");
		
		UserTaskManager utm = getUserTaskManager();
		try {
			// The loop ends only when removeRow throws, which is taken to mean the table is empty.
			// Any other failure ends it the same way and is not reported.
			while (true) {
				utm.removeRow(RESOURCE_TABLE,0);
			}
		} catch(Exception ex) {}
		if (Trace.LEVEL >= 1) 
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean().removeAllRows");
	}
	
	/*
	 * Returns whether the row for the resource is enabled.
	 * hiddenData[3] is set to "FALSE" for operating systems, unmanaged resources and BPAs.
	 */
	protected boolean checkEnableRow( ResourceItem r, String[] hiddenData ) {
		// operating systems and unmanaged resources are always disabled
		if (r.getResourceType() != 1 && r.getISMAN().equals("Y")) {
		} else {
			if (Trace.LEVEL >= 2)
				Trace.trace(TRACE_MASKF, "Either OS or not managed");
			// OS and unmanaged rows get a hidden check box. The system and suggest checks below
			// leave hiddenData[3] as the caller set it.
			hiddenData[3] = "FALSE"; 
			return false;
		}

		//If this is a system and not SPAR, disabled.
		if (r.getResourceType() == 3) {
			if (r.getSRVPAR().equals("Y")) {
			} else {
				if (Trace.LEVEL >= 2)
					Trace.trace(TRACE_MASKF, "System & not Service Partition");
				return false;
			}
		}
		
		if ( (r.getResourceType() == 6)) { // BPA
			if (Trace.LEVEL >= 2)
		        Trace.trace(TRACE_MASKF, "BPA, can't sort");
			// A BPA keeps going: its check box is hidden, but the checks below can still enable
			// the row.
			hiddenData[3] = "FALSE";
		}
		
		// Checked before suggest and read-only. In back-level mode every managed row is enabled,
		// even when read-only, except OS rows and systems that are not the service partition.
		if (getBackLevel()) {
			return true;
		}
		
		if ( (r.getSuggest() == 1) ) { //suggest upgrade
		} else { // not suggest for upgrade
			if (Trace.LEVEL >= 2)
				Trace.trace(TRACE_MASKF, "Not Upgrade");
			return false;
		}

		if (getReadOnly()) {
			return false;
		} else {
			return true;	
		}
	}
	
	/****************************************
	 * Respond to service level changes and SORT_BOX sort choices.
	 * ******************************************/
	public void taskCompleted( TaskNotifyCompleteEvent e) {
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsBean().taskCompleted");
	    String elementName = e.getElementName();
	    if (Trace.LEVEL >= 1)
	        Trace.trace(TRACE_MASKD, "Element Name: " + elementName);	  
	    // A service level change rebuilds the table. Any other element's value is matched against
	    // the four sort choices and ignored if none match.
	    if (elementName.equals(SERVICE_LEVEL)) {
			currentServiceLevel = e.getValue();
		    if (Trace.LEVEL >= 1)
		        Trace.trace(TRACE_MASKD, "Current Service Level: " + currentServiceLevel);	  
			populateResults(true);
	    } else {
		    String value = e.getValue();
		    if (Trace.LEVEL >= 1)
		        Trace.trace(TRACE_MASKD, "Value selected: " + value);	  
		    if (value.equals(RESOURCE_VALUE)) {
		    	sortAlpha(RESOURCE_TABLE, RES_COLUMN, osRows);		// sort by resource name
		    } else	if ( value.equals(MTMS_VALUE)) {
		    	sortAlpha(RESOURCE_TABLE, MTMS_COLUMN, osRows);		// sort by MTMS
		    } else	if ( value.equals(MACHINE_VALUE)) {
		    	sortAlpha(RESOURCE_TABLE, MACHINE_COLUMN, osRows);	// sort by machine
		    } else	if (value.equals(SUGGESTED_VALUE)) {
		    	sortAlpha(RESOURCE_TABLE, SUGGEST_COLUMN, osRows);
		    }
	    }
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean().taskCompleted");
	}

	/**
	 * Sorts each section of the table by the given column and rebuilds the table.
	 * The first row of each section stays in place.
	 * @param table -  the name of the table.  
	 * @param sortBy -  an int representing the column to sort by.  
	 * @param osRows - an ArrayList representing the row where each section starts in the task manager table
	 */

	private void sortAlpha(String table, int sortBy, ArrayList osRows) {
		if (Trace.LEVEL >= 1) 
			Trace.trace(TRACE_MASKT, "-> IOSurveyResultsBean.sortAlpha()");

		// PRIMARY strength in the default locale, so titles that differ only in case or accents
		// compare equal.
		final Collator usCollator = Collator.getInstance();
		usCollator.setStrength(Collator.PRIMARY);

		
		ItemDescriptor[] swap;						// reference to the row to swap with
		ItemDescriptor[] row;						// reference to a row that is used for sorting and rebuilding the table
		String title;
		boolean changed = false;					// true if a sort had to be done
		int startRow = 0;							// first row in section
		int endRow = 0;								// last row in section
		int last = 0;								// number of rows in the section
		UserTaskManager utm = getUserTaskManager();
		ArrayList list  = new ArrayList(numObjects);	// rows to sort of a given osRow section
		ArrayList result2 = new ArrayList();		// all rows
		String[] hiddenData;
		int osSectionsTotal = osRows.size();		// number of OS rows that begin sections
		// Rows ahead of the first OS or BPA row form a section of their own.
		if (osSectionsTotal == 0 || ((Integer)osRows.get(0)).intValue() != 0) {
			osRows = new ArrayList(osRows);
			osRows.add(0, new Integer(0));
			osSectionsTotal++;
		}

		// Sort each section of the OS
		int j = 0;
		// The body runs once before any bound check; osRows holds a section start at row 0.
		do {
			startRow = ((Integer)osRows.get(j)).intValue();
			if (j+1 < osSectionsTotal)
				endRow = ((Integer)osRows.get(j+1)).intValue() - 1;
			else
	    		endRow = numObjects-1; 	// locate the last row
			if (Trace.LEVEL >= 1)
				Trace.trace(TRACE_MASKD, "osRows["+j+"]=" + osRows.get(j) + "  endRow="+endRow);
			
			// Read in all the rows for the OS section.
			last = endRow-startRow+1;
			list.clear();
			for (int ix=startRow; ix<=endRow; ix++) {
				row = utm.getRow(table,ix);
				list.add(row);
			}
		
			// Selection sort that starts at index 1, so the section's first row (the OS or BPA
			// row) stays on top. Example: a section of rows 4..9 gives last = 6 and sorts list
			// indexes 1 to 5.
			for (int i = 1; i<last-1;i++ ) {	// basic sort
		        if (Trace.LEVEL >= 3)
		            Trace.trace(TRACE_MASKD, "IOSurveyResultsBean.sortAlpha() Sorting at array element "+i);
				row = (ItemDescriptor[])list.get(i);
				// swap and swapped track the smallest title found so far. Ties keep the earlier
				// row because only a strictly greater title is replaced.
				swap = row;
				int swapped = i;
				title = row[sortBy].getTitle();			
				
				for (int k = i+1; k <= last-1; k++) {
					ItemDescriptor[] next = (ItemDescriptor[])list.get(k);
					String nextTitle = next[sortBy].getTitle();
					int colResult = usCollator.compare(title, nextTitle);
					if (colResult > 0) {
						swap = next;
						swapped = k;
						title = nextTitle;
					}
				}
				if (swapped!=i) {
					list.set(i,swap);
					list.set(swapped,row);
					changed = true;
				}
			}
			// Collect the sorted rows of the section
			for (int i = startRow; i <= endRow; i++){
				// result2.add(i, ...) needs i to equal the list's current size, so sections must
				// be contiguous and the first must start at row 0.
				result2.add(i,list.get(i-startRow));
			}
		} while (++j < osSectionsTotal);

		//delete only the rows that we are going to re-add
		for (int i=0; i<numObjects; i++) {
			utm.removeRow(table,0); 
		}
		
		// re-add all rows in sorted order
		utm = getUserTaskManager();
		for (int i = 0; i < numObjects; i++) {
			String name = null;
			row = (ItemDescriptor[])result2.get(i);
			hiddenData = (String[])row[4].getUserObject();
			// Copy the current check state out of the row before rebuilding it, so the user's
			// changes survive the re-sort.
			hiddenData[2] = row[ACT_COLUMN].getTitle();
			
			if (Trace.LEVEL >= 3)		
				Trace.trace(TRACE_MASKD, "hiddenData 0:"+hiddenData[0]+" 1:"+hiddenData[1]+" 2:"+hiddenData[2]+" 3:"+hiddenData[3]+" 4:"+hiddenData[4]);

			int col = 1;
			name = RESOURCE_TABLE+"."+System.currentTimeMillis()+"."+i+"."+col;
			// The action cell is recreated with a name built from its new row index.
			row[col] = new ItemDescriptor(name,hiddenData[2]);
					
			utm.addRow(table, i, row);
		}
		
		if (!changed && Trace.LEVEL >= 3)
			Trace.trace(TRACE_MASKT, "IOSurveyResultsBean.sortAlpha() table "+table+"  already sorted");
		// Must follow the rebuild, because enabling works by cell name and the names were just
		// regenerated.
		enableRows( utm );	// main key to updating the right rows as disabled or not.
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean.sortAlpha()");
	}
	
	public void load() {
	}
	
	public void save() {
	}
	
	/**
	 * Verify the changes to the Apply Action 
	 */
	public void verifyChanges() {	
		if (Trace.LEVEL >= 1)
	 	    Trace.trace(TRACE_MASKT, "-> IOSurveyResultsBean().verifyChanges");		
		UserTaskManager utm = getUserTaskManager();		
		String message = "";
		ItemDescriptor[] row = null;
		String resourceString = "";
		String mtmsString = "";
		String machineString = "";
		String pathString = "";
		
		for (int i=0; i < numObjects; i++) {
			row = utm.getRow(RESOURCE_TABLE, i);
			resourceString = row[2].getTitle();
			mtmsString = row[4].getTitle();
			machineString = row[3].getTitle();
			pathString = resourceString+"/"+mtmsString+"/"+machineString;
			String value = row[ACT_COLUMN].getTitle();
			if (value.equals(CHECKED)){
				message = message + pathString + "\n";
			}
		}
		if (Trace.LEVEL >= 1)
	 	    Trace.trace(TRACE_MASKT, "<- IOSurveyResultsBean().verifyChanges");	
	}

	
	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.Task#getCapabilities()
	 */
	public Capabilities getCapabilities() {	
		return null;
	}
	
	/** (non-Javadoc)
	 * @see com.ibm.ui.framework.Task#panelAction(com.ibm.ui.framework.TaskActionEvent)
	 */
	public void panelAction(TaskActionEvent e) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "panelAction( "+e+" )");
			Trace.trace(TRACE_MASKT, "panelAction( "+e.getElementName()+" )");
		}
		UserTaskManager utm = getUserTaskManager();
		int i;
		int index;
		int[] selected;
		ItemDescriptor[] row;
		
		String name = e.getElementName();
		if ( name.equals("Cancel") ) {
			if (Trace.LEVEL >= 1)
				Trace.trace(TRACE_MASKD, "Cancel pushed");
			dispose();
		} else {
			if (Trace.LEVEL >= 1)
				Trace.trace(TRACE_MASKD, "panelAction( "+e+" )");
			
			if ( name.equals("OK") ) {
				ArrayList selectedResources = new ArrayList();
				surveyResults = this.getSurveyResults();
				int rowCount = numObjects;
				if (Trace.LEVEL >= 3)
					Trace.trace(TRACE_MASKD,"Number of rows in table is: "+rowCount);
				for (i=0;i<rowCount;i++) {
					row = utm.getRow(RESOURCE_TABLE, i);
					if (row == null) {
						if (Trace.LEVEL >= 3) {
							Trace.trace(TRACE_MASKD, "Error NonExisting row in resource Table");
							Trace.trace(TRACE_MASKT, "<- IOSurveyResultsButtonHandlerBean.actionPerformed() ");}
						// Ends without posting any request when a row is missing.
						return;
					}
					String[] hiddenData = (String[])row[4].getUserObject();
					String mtms = row[4].getTitle();
					String partitionID = hiddenData[0];
					String resourceName = hiddenData[1];
					String action = row[5].getTitle();
					ResourceItem ri = findResourceItem(mtms, partitionID, resourceName);
					if (ri == null) {
						if (Trace.LEVEL >= 3) {
							Trace.trace(TRACE_MASKF, "INTERNAL ERROR: did not find resource for "+mtms );
						}
						// Likewise ends without posting when no resource matches the row's MTMS,
						// partition id and device name.
						return;
					}
										
					String checked = row[ACT_COLUMN].getTitle();
					if (checked.equals(CHECKED)) {	// need to do this
						if (Trace.LEVEL >= 3) {
							Trace.trace(TRACE_MASKD, "Update "+mtms+":"+partitionID+":"+resourceName+" to level "+row[6].getTitle());
						}
						ri.setChecked(true);
					} else {
						ri.setChecked(false);
					}
						ri.setReturnCode(0);
						ri.setReturnMessage("");
						getSurveyData().setUseCurrentLevel(true);
				// Records the row the resource occupies now, which may differ from the one set in
				// populateResults after a sort.
				ri.setTableRow(i);
				// Every row is passed on, checked or not; the check state travels in setChecked.
				// add(i, ...) lines up because exactly one item is added per row.
				selectedResources.add(i, ri);
				
				}
				if (Trace.LEVEL >= 1)
					Trace.trace(TRACE_MASKD, "Total Rows Examined: "+selectedResources.size());

				
				PanelTaskletRequest taskletRequest = new PanelTaskletRequest();
				taskletRequest.setData("event", e);
				taskletRequest.setData("selectedResources",selectedResources);
				postTaskletRequest(taskletRequest);
			}
			
			// View information about the selected resource
			if (name.equals("ViewInfo")) {
				if (Trace.LEVEL >= 1)
					Trace.trace(TRACE_MASKD, "IOSurveyResultsButtonHandlerBean ViewInfo selected... ");
				RepositoryItem repos = getSurveyData().getReposLevel();
				selected = utm.getSelectedRows(RESOURCE_TABLE);
				PanelTaskletRequest taskletRequest = new PanelTaskletRequest();
				// Only a single selected row carries a resource. Zero or several selections post
				// null.
				if (selected.length != 1) {
					taskletRequest.setData("event", e);
					taskletRequest.setData("selectedResources", null);
				} else {
					index = selected[0];
					row = utm.getRow(RESOURCE_TABLE, index);
					String level = row[RLVL_COLUMN].getTitle();
					String machineType = row[MACHINE_COLUMN].getTitle();
					// The same MTMS cell that populateResults attached the hidden data to.
					String[] hiddenData = (String[])row[MTMS_COLUMN].getUserObject();
					String mtms = row[MTMS_COLUMN].getTitle();
					String partitionID = hiddenData[0];
					String resourceName = hiddenData[1];

					hiddenData[2] = row[ACT_COLUMN].getTitle();

					if (Trace.LEVEL >= 3)
						Trace.trace(TRACE_MASKD, "Row selected:" + index + " " + mtms+" "+partitionID+" "+resourceName );					
					ResourceItem resource = findResourceItem(mtms, partitionID, resourceName);
					taskletRequest.setData("event", e);
					taskletRequest.setData("selectedResources", resource);
				}
				postTaskletRequest(taskletRequest);
				if (Trace.LEVEL >= 1)
				    Trace.trace(TRACE_MASKT, "<- IOSurveyResultsButtonHandlerBean().panelAction");	
			}
		}
				
	}
	

	/**
	 * Find the resource item from the original call
	 */
	public ResourceItem findResourceItem(String mtms, String partitionID, String resourceName) {
		if (Trace.LEVEL >= 1)
		    Trace.trace(TRACE_MASKT, "-> findResourceItem for "+mtms + ":"+partitionID+":"+resourceName);
		ResourceList rList = this.getResourceList();
		// Resources are looked up by MTMS, partition id and device name, the same keys kept in the
		// row's hidden data.
		ResourceItem r = rList.getResource(mtms, partitionID, resourceName, rList.getResourceMap()); 
			if ( r == null) {
				if (Trace.LEVEL >= 1)
				    Trace.trace(TRACE_MASKT, "<- findResourceItem for "+mtms + ":"+partitionID+":"+resourceName +" NOT found");
			   return null;
	        }
		return r;
	}
	
}
