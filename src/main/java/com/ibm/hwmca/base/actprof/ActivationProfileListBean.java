/*
 * Backs a panel table of activation profiles with three columns, name, type and description, built
 * on demand from a List of ActivationProfile given by setData. Row index in the table equals index
 * in the list, and the delete handling depends on that. load() picks the first selection: the last
 * edited profile if one matches, otherwise every profile flagged as selected. Selecting a row
 * enables or disables the delete button from that profile's deletable flag, unless the panel is
 * view-only; in that case prepare() relabels the customize button and hides delete. panelAction()
 * posts a customize or delete request for the first selected profile, and update() removes that
 * row once the tasklet reports a confirmed delete.
 */
package com.ibm.hwmca.base.actprof;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/***********************************************************
BEAN which supports the panel that lists the activation profiles.
************************************************************/
public class ActivationProfileListBean extends PanelBean implements ActivationProfileListConstants {

    /**
     * Must be set through setData before load() or any row call. The reference is kept rather than
     * copied, so update() removing a profile also changes the caller's list.
     */
    private List profileList;
    int numColumns = 3;  // name, type, description

	private static final String	TRACE_MASKT = "XPROBEAT"; // trace mask temp
	private static final String	TRACE_MASKF = "XPROBEAF"; // trace maskflow
	private static final String	TRACE_MASKD = "XPROBEAD"; // trace maskdata

	ItemDescriptor[] m_idProfileListTable;
	ColumnDescriptor[] m_cdProfileListTableStructure;
	/**
	 * Read by update(), which deletes the first selected row.
	 */
	protected int[] m_iProfileListTableSelection;

	/**
	 * Must be set before prepare() runs, which is when the view-only caption and hidden delete
	 * button are applied.
	 */
	private boolean viewOnly;

    ActivationProfile lastEdited;

	public void setViewOnly(boolean viewOnly){
		this.viewOnly = viewOnly;
	} //setViewOnly

	//------------------------------------------
	public ColumnDescriptor[] getProfileListTableRowStructure(){
		return m_cdProfileListTableStructure;
	} //getProfileListTableRowStructure

	public int getProfileListTableRowStatus(){
		return 3;
	} //getProfileListTableRowStatus

	public int getProfileListTableRowCount(){
		return this.profileList.size();
	} //getProfileListTableRowCount

	public ItemDescriptor[] getProfileListTableRowAt(int row){

        // Element names join the column name, row index and mount prefix. For example, row 2 gives
        // "Name2" followed by the prefix, which keeps names unique when several panels are
        // mounted.
        ActivationProfile p = (ActivationProfile) this.profileList.get(row);
		
		ItemDescriptor[] id = new ItemDescriptor[3];
		id[0] = new ItemDescriptor("Name" + row + getMountPrefix(), p.getProfileName().toString());
		id[1] = new ItemDescriptor("Type" + row + getMountPrefix(), p.getProfileType().toString());
		id[2] = new ItemDescriptor("Desc" + row + getMountPrefix(), p.getProfileDescription().toString());
		
		return id;


	} //getProfileListTableRowAt

	/**
	 * Edits from the panel are ignored, so the list changes only through setData and update().
	 */
	public void setProfileListTableRowAt(int row, ItemDescriptor[] rowData){
		// not used
	} //setProfileListTableRowAt

	public int[] getProfileListTableSelection(){
		return m_iProfileListTableSelection;
	} //getProfileListTableSelection

	public void setProfileListTableSelection(int[] selectedRows) throws IllegalUserDataException{
		m_iProfileListTableSelection = selectedRows;
		// enable the delete button according to the first selected profile
		if (selectedRows != null && selectedRows.length > 0)
		{
		   // Only the first selected row decides whether delete is enabled.
		   int rowNum = selectedRows[0];
           ActivationProfile p = (ActivationProfile) profileList.get( rowNum );
           
           // In view-only mode the delete button is left as prepare() set it: disabled and hidden.
           if (viewOnly == false)
           	userTaskManager.setEnabled(getMountPrefix() + DELETE_BUTTON, p.isDeletable());
		}
	} //setProfileListTableSelection

	public Capabilities getCapabilities(){
	  return null;
	} //getCapabilities

	//------------------------------------------
	public void verifyChanges() {
	} //verifyChanges

	public void save() {
	} //save

    public void prepare()
    {

        Trace.trace( TRACE_MASKF, "-> ActivationProfileListBean.prepare()" );

        if (viewOnly)
        {
        	// The caption comes from the key CMD_CUSTOMIZE + ".View", that is
        	// "CustomizeButton.View", in the list resource bundle.
        	ResourceBundle properties = ResourceBundle.getBundle(RES_BUNDLE_NAME);
        	userTaskManager.setCaptionText(getMountPrefix() + CMD_CUSTOMIZE,
					 							 properties.getString(CMD_CUSTOMIZE + ".View"));
										 	   		
	        userTaskManager.setEnabled(getMountPrefix() + DELETE_BUTTON, false);
	        userTaskManager.setShown  (getMountPrefix() + DELETE_BUTTON, false);
	    }
		else
		{
        Trace.trace( TRACE_MASKF, "not view only" );
		}
 
        Trace.trace( TRACE_MASKF, "<- ActivationProfileListBean.prepare()" );
      
    } //prepare



    public void update(Object newData)
    {

        Trace.trace( TRACE_MASKF, "-> ActivationProfileListBean.update()" );

        // Data that is not a Map is ignored.
        if (newData instanceof Map)
		{
            Map map = (Map) newData;
            String command = (String) map.get(TASKLET_COMMAND_NAME);

            // user pressed the delete button and selected yes
            if (command.equals(CMD_DELETE) &&
                Boolean.TRUE.equals((Boolean) map.get(CMD_DELETE)))
            {

    		    // Deletes the first selected row, the same profile that panelAction sent as
    		    // TASKLET_PROFILE_NAME. The row leaves both the panel table and the backing list,
    		    // so the indices stay aligned, and then the table is refreshed.
    		    int rowNum = m_iProfileListTableSelection[0];
    		   	ActivationProfile p = (ActivationProfile) profileList.get( rowNum );
    		   	userTaskManager.removeRow(getMountPrefix() + TABLE_NAME, rowNum);
    		   	profileList.remove(p);
    		   	userTaskManager.refreshElement (getMountPrefix() + TABLE_NAME);
                
    		   	Trace.trace( TRACE_MASKT,   "done with delete" );
            }
        }

        Trace.trace( TRACE_MASKF, "<- ActivationProfileListBean.update()" );
    } // update


	public void load() 
    {
        Trace.trace( TRACE_MASKF, "-> ActivationProfileListBean.load()" );
        {
		 	int []selectedRows = new int[0];
		   	// we may have just edited a profile, preselect that one
		   	int i = 0;
            // A profile matches the last edited one by equals, which compares names, type,
            // description and flags but not ObjectId or selection. If several profiles match, the
            // last one wins because selectedRows is replaced each time.
            if (this.lastEdited != null)
		    {
			  Iterator it = this.profileList.iterator();
			  while (it.hasNext())
			  {
                 ActivationProfile p = (ActivationProfile) it.next();
                 // put the edited one in the selection list
                 if (p.equals(this.lastEdited))
                        selectedRows = new int [] {i};
                 i++;
		      } // while
		   }  // last edited <> null
		   
		   // The index is reset for the second pass over the list.
		   i = 0;
		   // if nothing preselected, then use profiles that were preselected (isSelected() == true)
		   if (selectedRows.length == 0)
		   {
			  Iterator it = this.profileList.iterator();
			  while (it.hasNext())
			  {
                 ActivationProfile p = (ActivationProfile) it.next();
                 // put the selected ones in the selection list
                 if (p.isSelected() == true)
                 {
                        // The array grows by one for each flagged profile. For example, flags on
                        // profiles 0 and 2 give {0} and then {0, 2}.
                        int [] tempSelection = new int [selectedRows.length + 1];
                        System.arraycopy(selectedRows, 0, tempSelection, 0, 
                        					selectedRows.length);
                        tempSelection[selectedRows.length] = i;
                        selectedRows = tempSelection;
                 }
                 i++;
		      } // while
		   }  // nothing preselected
		  
		  m_iProfileListTableSelection = selectedRows;
		  }
        Trace.trace( TRACE_MASKF, "<- ActivationProfileListBean.load()" );
    
    } // load
    
    public void setData(List profileList)
    {
        this.profileList = profileList;
    }
    
    
    public List getData()
    {
        return this.profileList;
    }
    public void setLastEditedProfile(ActivationProfile lastEdited)
    {
    	this.lastEdited = lastEdited;
    }
    	

	public void panelAction(TaskActionEvent e)
	{

		Trace.trace( TRACE_MASKF, "-> ActivationProfileListBean.panelAction()" );

		String command = e.getActionCommand();

		// The request is tagged with the class name plus the mount prefix, so each mounted panel
		// posts under its own name.
		PanelTaskletRequest request = new PanelTaskletRequest(this.getClass().getName() + getMountPrefix());

		Trace.trace( TRACE_MASKF, "  Received '" + command +
		                                "' from item '" + e.getElementName() + "'" );

		if (command.endsWith(CMD_CANCEL))
		{

			// Cancel closes the panel without posting anything.
			this.dispose();

		} else
		{
    	    int [] z = getProfileListTableSelection();

		    // With a null or empty selection nothing is posted, even for Customize or Delete.
		    if (z != null && z.length > 0)
		    {

			   Trace.trace( TRACE_MASKF, "   Valid table selection, posting request to tasklet" );

			   // A command that ends in neither name still posts a request carrying the profile
			   // but no command entry.
			   if (command.endsWith(CMD_CUSTOMIZE))
			   {
       		       request.setData(TASKLET_COMMAND_NAME, CMD_CUSTOMIZE);
		       } else
		       if (command.endsWith(CMD_DELETE))
		       {
       		       request.setData(TASKLET_COMMAND_NAME, CMD_DELETE);
     		   }

        	   // Always sends the first selected profile, whatever the number of selected rows.
        	   request.setData(TASKLET_PROFILE_NAME, this.profileList.get( z[0]) );

               postTaskletRequest(request);
           } // z has a selection array

		}

    	Trace.trace( TRACE_MASKF, "<- ActivationProfileListBean.panelAction()" );

	} // panelAction


}
