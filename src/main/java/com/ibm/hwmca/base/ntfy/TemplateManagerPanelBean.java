/*
 * Backs a two-column table of templates, where each row is a map with "DataMapName" and
 * "DataMapDesc" entries, stored as an array under TEMPLATE_TABLE in a map shared through setData.
 * load resets the bean's own arrays and makes the map if none was supplied. prepare ensures the
 * table exists and preselects the row named under TASKLET_SELECTED_TEMPLATE. Row getters read the
 * table for display. panelAction turns button clicks into tasklet requests carrying the selected
 * template's name. update then applies the resulting delete, add or edit to the table using the
 * stored selection, and refreshes the display.
 */
package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Map;

public class TemplateManagerPanelBean
    extends PanelBean implements NotificationConstants
{
    private final static String TRACE_MASKT = "XNTYTMPT";
    private final static String TRACE_MASKF = "XNTYTMPF";
    private final static String TRACE_MASKD = "XNTYTMPD";

    private transient ItemDescriptor[] m_idTemplateTable;
    private transient ColumnDescriptor[] m_cdTemplateTableStructure;
    /**
     * Holds the selected row indices; panelAction and update use only the first element. Unlike
     * the descriptor arrays, it is not transient.
     */
    private int[] m_iTemplateTableSelection;

    /**
     * Shared model map: TEMPLATE_TABLE maps to a Map[] of rows, and TASKLET_SELECTED_TEMPLATE to
     * the template name prepare preselects.
     */
    private Map data;


    public final static String TEMPLATE_TABLE = "TemplateTable";
    public final static String TASKLET_SELECTED_TEMPLATE = "TaskletSelectedTemplate";

    /*
     * Set the row selection.
     * Enable the Edit and Delete buttons if a row is selected, 
     * and disable them if there is no selected row.
     */


    public void setTemplateTableSelection( int[] aimSelection )
	throws IllegalUserDataException
    {

	// A null array and an empty array both mean no selection and both disable Edit and Delete.
	if( ( aimSelection != null )
	    && ( aimSelection.length > 0 ) )
	    {
		userTaskManager.setEnabled( 
					   getMountPrefix() + "EditButton",
					   true );

		userTaskManager.setEnabled( 
					   getMountPrefix() + "DeleteButton",
					   true );

	    }
	else
	    {
		userTaskManager.setEnabled( 
					   getMountPrefix() + "EditButton",
					   false );

		userTaskManager.setEnabled( 
					   getMountPrefix() + "DeleteButton",
					   false );
	    }

	// Stored even when null; panelAction treats null like an empty selection.
	m_iTemplateTableSelection = aimSelection;

    }

    public void panelAction( TaskActionEvent tae ) 
    {
	Trace.trace( TRACE_MASKT , "-> panelAction()" );

	String simpleID = tae.getActionCommand();

	// The request name combines this class name with the mount prefix, and CommandSource marks
	// this panel as the sender.
	PanelTaskletRequest ptrRequest
	    = new PanelTaskletRequest( this.getClass().getName()
				       + getMountPrefix() );

	ptrRequest.setData("CommandSource", "TemplateManagerPanel");
	String selectedTemplate = null;

	Map[] currentData = (Map[])data.get(TEMPLATE_TABLE);

	// extract the template from the selected row
	if(( m_iTemplateTableSelection == null ) || 
           ( m_iTemplateTableSelection.length <= 0 ))
	{
	    selectedTemplate = "";
	} else {
	    // Only the first selected row counts; its DataMapName becomes the template sent with the
	    // request.
	    selectedTemplate = (String)currentData[m_iTemplateTableSelection[0]].get("DataMapName");
	}

	// check for the button clicked
	if( simpleID.equals( getMountPrefix() + "OKButton" ) )
	{
	    // The OK button was pressed
	    ptrRequest.setData("TaskletSelectedTemplate", selectedTemplate);
	    // OK posts even with no selection, sending "" as the template.
	    ptrRequest.setData("CommandName","OKButton");
	} 
	else if( simpleID.equals( getMountPrefix() + "AddButton" ) )
	{
	    // The Add button was pressed
	    ptrRequest.setData("CommandName","AddButton");
	}
	else if( simpleID.equals( getMountPrefix() + "EditButton" ) )
	{
	    // The Edit button was pressed
	    // but the template can not be edited if it is empty
	    if (selectedTemplate.equals("")) ptrRequest=null;
	    else {
		ptrRequest.setData("CommandName","EditButton");
		ptrRequest.setData("TaskletSelectedTemplate",selectedTemplate);
	    }
	} 
	else if( simpleID.equals( getMountPrefix() + "DeleteButton" ) )
	{
	    // The Delete button was pressed
	    // but the template can not be deleted if it is empty
	    if( selectedTemplate.equals("")) ptrRequest = null;
	    else{
		ptrRequest.setData("CommandName","DeleteButton");
		ptrRequest.setData("TaskletSelectedTemplate",selectedTemplate);
	    }
	}

	// Edit or Delete with no selection set the request to null, so nothing is posted. An action
	// matching no button still posts, with only CommandSource set.
	if (ptrRequest!=null) postTaskletRequest( ptrRequest );

	Trace.trace( TRACE_MASKT , "<- panelAction()" );
    }

    public void update( Object data )
    {
	Trace.trace( TRACE_MASKT , "<> update" );

	// object is a Map holding the command and the changed template values
	if (data instanceof Map){
	    // The parameter hides the field, so the table is read through this.data.
	    Map updateData = (Map)data;
	    String command = (String)updateData.get("CommandName");
	    Map[] currentData = (Map[])this.data.get(TEMPLATE_TABLE);

	    if (command.equals("DeleteButton")){
		// Removes the first selected row by two copies: with 4 rows and selection [1], row 0 is
		// copied, then rows 2 and 3 move into indices 1 and 2 of the 3-row array.
		Map[] newData = new Map[currentData.length-1];
		System.arraycopy(currentData,0,newData,0,m_iTemplateTableSelection[0]);
		System.arraycopy(currentData,m_iTemplateTableSelection[0]+1,newData,
				 m_iTemplateTableSelection[0],newData.length-m_iTemplateTableSelection[0]);
		this.data.put(TEMPLATE_TABLE, newData);
		// Clears the selection both in the view and in this bean, so the removed index is not
		// reused for a later edit or delete.
		userTaskManager.setSelectedRows(getMountPrefix()+TEMPLATE_TABLE,new int[0]);
		this.setTemplateTableSelection(new int[0]);
	    }  else if(command.equals("AddButton")) {
		// Appends the new template as the last row: a table of n rows becomes n+1, with the new
		// entry at index n.
		Map[] newData = new Map[currentData.length+1];
		System.arraycopy(currentData,0,newData,0,currentData.length);

		Map newEntry = new HashMap();
		newEntry.put("DataMapName",updateData.get("DataMapName"));
		newEntry.put("DataMapDesc",updateData.get("DataMapDesc"));
		newData[currentData.length]=newEntry;

		this.data.put(TEMPLATE_TABLE,newData);
	    }  else if(command.equals("EditButton")){
		// Edits change the selected row's map in place; the array itself is not replaced.
		currentData[m_iTemplateTableSelection[0]].put("DataMapName",updateData.get("DataMapName"));
		currentData[m_iTemplateTableSelection[0]].put("DataMapDesc",updateData.get("DataMapDesc"));
	    }
	    // Makes the view read the row count and rows from data again.
	    userTaskManager.refreshAllElements();
	}
    }

    public void verifyChanges() throws IllegalUserDataException
    {
	Trace.trace( TRACE_MASKT , "<> verifyChanges()" );
    }

    public void save()
    {
	Trace.trace( TRACE_MASKT , "<> save()" );
    }

    public void prepare()
    {
	Trace.trace( TRACE_MASKT , "-> prepare()" );

	String selectedTemplate = (String)data.get(TASKLET_SELECTED_TEMPLATE);
	int selectedTemplateIndex = -1;

	Map[] currentData = (Map[])data.get(TEMPLATE_TABLE);
	if (currentData != null){
	    // Every matching row overwrites the index, so the last match wins: names a, b, a with "a"
	    // selected give index 2.
	    for (int i = 0; i < currentData.length; i++){
		if ((currentData[i] != null) && (selectedTemplate != null)){
		    if (selectedTemplate.equals((String)currentData[i].get("DataMapName"))) selectedTemplateIndex = i;
		}
	    }
	    
	    if (selectedTemplateIndex >= 0){
		userTaskManager.setSelectedRows(getMountPrefix() +
						TEMPLATE_TABLE, new int[]{selectedTemplateIndex});
		m_iTemplateTableSelection = new int[]{selectedTemplateIndex};
	    } else {
		// With no matching row, no row is selected and Edit and Delete stay disabled.
		userTaskManager.setEnabled(getMountPrefix()+"EditButton",false);
		userTaskManager.setEnabled(getMountPrefix()+"DeleteButton",false);
	    }

	} else {
	    // A missing table becomes an empty array, so the row count reads 0.
	    data.put(TEMPLATE_TABLE, new Map[0]);
	}

	Trace.trace( TRACE_MASKT , "<- prepare()" );
    }

    public void load()
    {
	// Resets the bean's own descriptor and selection arrays to empty.
	m_idTemplateTable = new ItemDescriptor[ 0 ];
	m_cdTemplateTableStructure = new ColumnDescriptor[ 0 ];
	m_iTemplateTableSelection = new int[ 0 ];

	// Keeps a map already given through setData, and creates one only when none exists.
	if (data == null) data = new HashMap();
    }

    public void setData(Map data){
        this.data = data;
    }

    public int getTemplateTableRowCount()
    {
	Map[] currentData = (Map[])data.get(TEMPLATE_TABLE);
	// Needs TEMPLATE_TABLE to be present, which prepare ensures.
	return currentData.length;
    }

    public ItemDescriptor[] getTemplateTableRowAt( int aiIndex )
    {
	Map[] currentData = (Map[])data.get(TEMPLATE_TABLE);

	// Item ids join the mount prefix, the column tag and the row index; row 2 gives prefix +
	// "name_2" and prefix + "desc_2".
	ItemDescriptor name = new ItemDescriptor(
						 getMountPrefix() + "name_" + aiIndex, 
						 (String)currentData[aiIndex].get("DataMapName"));

	ItemDescriptor desc = new ItemDescriptor(
						 getMountPrefix() + "desc_" + aiIndex,
						 (String)currentData[aiIndex].get("DataMapDesc"));

	ItemDescriptor[] idRow = new ItemDescriptor[] { name, desc };

	return idRow;
    }

    public ColumnDescriptor[] getTemplateTableRowStructure()
    {
	return m_cdTemplateTableStructure;
    }

    public int getTemplateTableRowStatus()
    {
	// Returns the same fixed status on every call, whatever the table holds.
	return 3;
    }

    public void setTemplateTableRowAt( int aiIndex,
				       ItemDescriptor[] id )
	throws IllegalUserDataException
    {
	// Keeps the given descriptors whatever aiIndex is; the row maps in data are not changed here.
	m_idTemplateTable = id;
    }

    public int[] getTemplateTableSelection()
    {
	return m_iTemplateTableSelection;
    }
}
