package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * This class contains the information displayed to the Operator in a System 
 * (FSP) console's "Service Functions" panel. This panel contains a
 * "System Functions" menu and a partition table.
 * <p>
 * Right-clicking an item in the partition table displays a popup context menu
 * containing functions that can be performed on the selected partition.
 */
public class OperatorPanelServiceFunctionsBean extends PanelBean
    implements ServiceUtilConstants
{
    private static final String TRACE_MASKT = "JOPSBN T";
    private static final String TRACE_MASKF = "JOPSBN F";
    private static final String TRACE_MASKD = "JOPSBN D";


    /**
     * Whether the "System Functions" menu will be shown.  The default value is
     * <code>true</code>.
     */
    private boolean systemFunctionsMenuAvailable = true;


    private String bundle;
    private String descriptionTextKey;
    private String selectedSystem;

    private List partitionTable;
    private int[] partitionTableSelectedRows;
    private ColumnSortDescriptor[] partitionTableColumnsSort;


    /**
     * Sets `systemFunctionsMenuAvailable' to the specified value.  If this
     * value is <tt>true</tt>, the "System Functions" menu will be shown on
     * the window's menu bar.
     *
     * @param systemFunctionsMenuAvailable <tt>true</tt> if the "System
     *        Functions" menu will be shown on the menu bar
     */
    public void
    setSystemFunctionsMenuAvailable(boolean systemFunctionsMenuAvailable)
    {
	this.systemFunctionsMenuAvailable = systemFunctionsMenuAvailable;
    }


    /**
     * Sets the `Functions' menu item on the partition table's context menu to
     * be enabled or disabled according to the value of <code>enabled</code>.
     *
     * @param enabled <code>true</code> if the "Functions" item should be
     *        enabled, <code>false</code> if it should be disabled
     */
    public void
    setPartitionFunctionsMenuEnabled(boolean enabled)
    {
	userTaskManager.setEnabled("MenuPartitionFunctions", enabled);
    }


    public void
    setDescriptionText(String bundle, String descriptionTextKey)
    {
	this.bundle = bundle;
	this.descriptionTextKey = descriptionTextKey;
    }


    public String
    getDescriptionText()
    {
	return HSCResourceBundleUtil.getMessage(bundle, descriptionTextKey);
    }


    public void
    setSelectedSystem(String selectedSystem)
    {
	Trace.trace(TRACE_MASKF, "OPSFBean.setSelectedSystem(" + selectedSystem + ")");

	this.selectedSystem = selectedSystem;
    }


    public String
    getSelectedSystem()
    {
	return selectedSystem;
    }


    /**
     * @param partitionTable A list of string arrays.  Each element is one
     *        row of the table, and the array index is the column number
     *        within that row.
     */
    public void
    setPartitionTable(List partitionTable)
    {
	Trace.trace(TRACE_MASKF, "<--> OPSFBean.setPartitionTable(List)");

	this.partitionTable = partitionTable;
    }


    public void
    setPartitionTableSelection(int[] partitionTableSelectedRows)
    {
	this.partitionTableSelectedRows = partitionTableSelectedRows;

	// enable/disable partition functions popup menu item
	setPartitionFunctionsMenuEnabled(partitionTableSelectedRows.length > 0);
    }


    public int[]
    getPartitionTableSelection()
    {
	return partitionTableSelectedRows;
    }


    public void
    setPartitionTableRowAt(int rowIndex, ItemDescriptor[] rowData)
    {
	// this bean assumes that the host will set a new value for
	// `partitionTable' using `setPartitionTable(List)' whenever a
	// row must be updated
    }


    public ItemDescriptor[]
    getPartitionTableRowAt(int rowIndex)
    {
	// Each row must be a String[] with at least 3 entries. Column 2 is a message key looked up in
	// bundle, not display text.
	String[] tableRow = (String[]) partitionTable.get(rowIndex);
	ItemDescriptor[] columnArray = new ItemDescriptor[3];
	columnArray[0] = new ItemDescriptor(null, tableRow[0]);	// icon
	columnArray[1] = new ItemDescriptor(null, tableRow[1]);	// partition number
	columnArray[2] = new ItemDescriptor(null, HSCResourceBundleUtil.getMessage(
	    bundle, tableRow[2]));	// status
	return columnArray;
    }


    public int
    getPartitionTableRowCount()
    {
	return partitionTable.size();
    }


    /**
     * @return The status of the table's rows
     */
    public int
    getPartitionTableRowStatus()
    {
	return 3;
    }


    public void
    setPartitionTableSortCriteria(ColumnSortDescriptor[] columnSortDescriptor)
    {
	partitionTableColumnsSort = columnSortDescriptor;
    }


    public ColumnSortDescriptor[]
    getPartitionTableSortCriteria()
    {
	return partitionTableColumnsSort;
    }


    public void
    verifyChanges()
    {
	// not implemented
    }


    public void
    save()
    {
	// not implemented
    }


    public void
    load()
    {
	Trace.trace(TRACE_MASKF, "<--> OPSFBean.load()");

	// Null fields become empty values so later calls never receive null. A table set before load
	// is kept; only a missing one is replaced.
	if (descriptionTextKey == null) descriptionTextKey = "";
	if (selectedSystem == null) selectedSystem = "";
	if (partitionTable == null) partitionTable = new ArrayList();
	// Starts with an empty selection, never null, so the length checks in
	// setPartitionTableSelection and getSelectedPartitionNumber work before the user selects
	// anything.
	partitionTableSelectedRows = new int[0];
    }


    public void
    prepare()
    {
	Trace.trace(TRACE_MASKF, "<--> OPSFBean.prepare()");

	// Controls whether the menu is shown, as opposed to enabled, using the flag set before
	// prepare.
	userTaskManager.setShown("MenuSystemFunctions", systemFunctionsMenuAvailable);
	// No row is selected after load, so the partition Functions item starts disabled.
	setPartitionFunctionsMenuEnabled(false);
	partitionTableColumnsSort = new ColumnSortDescriptor[0];
    }


    /**
     * Removes the row of the partition identified by <code>data</code> from
     * the partition table and refreshes the "Service Functions" panel.
     *
     * @param data The data stored by the host.  Here, data represents the
     *        partition number of the partition whose status has changed.
     */
    public void
    update(Object data)
    {
	Trace.trace(TRACE_MASKF, "<--> OPSFBean.update(" + data + ")");

	// find row with specified partition number
	String partitionNumber = (String) data;
	ListIterator rows = partitionTable.listIterator();
	boolean found = false;
	// Stops at the first row whose column 1 equals the partition number. Because found is assigned
	// inside the condition, it is true only if the last row returned by next() matched. On an
	// empty table found stays false and nothing changes.
	while (rows.hasNext() && !(found = ((String[]) rows.next())[1].equals(partitionNumber)))
	    ;

	// remove the found row
	if (found)
	{
	    // Removes exactly the row the loop stopped on. Any later rows with the same number stay.
	    rows.remove();
	    if (partitionTable.size() == 0) setPartitionFunctionsMenuEnabled(false);
	    // Stored row indices may now point past the end or at a different row. They are cleared
	    // because getSelectedPartitionNumber indexes partitionTable with them.
	    partitionTableSelectedRows = new int[0];
	    userTaskManager.refreshAllElements();
	}
    }


    /**
     * This method is fired when an event occurs in the user interface; that
     * is, when the user selects a menu option or clicks on a button.
     * <p>
     * From the event's element name, this method determines which function
     * the Operator chose, packages all necessary information in a
     * <code>PanelTaskletRequest</code>, and posts the request to this
     * panel's host.
     *
     * @param event The event that occurred, which represents some function the
     *        user selected or some button the user clicked.
     */
    public void
    panelAction(TaskActionEvent event)
    {
	Trace.trace(TRACE_MASKT, "--> OPSFBean.panelAction(" + event + ")");

	// Pulls the table's current state into this bean before FunctionDataBean reads
	// partitionTableSelectedRows. Without it the partition number could come from an older
	// selection.
	userTaskManager.storeElement("PartitionTable");

	// create the tasklet request
	PanelTaskletRequest request = new PanelTaskletRequest();
	request.setSource(getBeanName());

	// the user either selected a function or clicked a button: get the
	// necessary information from the action event and update the request
	// accordingly
	FunctionDataBean dataBean = null;
	// Cancel posts a canceled request that carries no function data.
	if (event.getActionCommand().equals("CANCEL"))
	    request.setCanceled();
	else
	{
	    // the user selected a function: the tasklet will launch the
	    // appropriate subtask
	    try
	    {
		dataBean = new FunctionDataBean(event.getElementName());
		// The host reads these keys. VOPFType is "system" or "partition", and LparNum is null for
		// system functions or when no row is selected.
		request.setData("VOPFunction", dataBean.getFunctionNumber());
		request.setData("VOPFType", dataBean.getFunctionType());
		request.setData("LparNum", dataBean.getPartitionNumber());
	    }
	    catch (UnknownFunctionException e)
	    {
		// the selected function is not recognized
		Trace.trace(TRACE_MASKT, "<-- OPSFBean.panelAction() EARLY EXIT: unrecognized event");
		// An unrecognized element posts no request and skips the refresh.
		return;
	    }
	}

	// post the request to this panel's host
	postTaskletRequest(request);

	// possible update due to partition table selection
	userTaskManager.refreshAllElements();

	Trace.trace(TRACE_MASKT, "<-- OPSFBean.panelAction()");
    }


    /**
     * This inner class contains information specific to the function selected
     * by the Operator.  Each function selected by the user is identified by
     * the function's number and scope of operation.
     */
    private class FunctionDataBean
    {
	private static final String FUNC20_NAME = "Function20";
	private static final String FUNC21_NAME = "Function21";
	private static final String FUNC65_NAME = "Function65";
	private static final String FUNC66_NAME = "Function66";
	private static final String FUNC67_NAME = "Function67";
	private static final String FUNC68_NAME = "Function68";
	private static final String FUNC69_NAME = "Function69";
	private static final String FUNC70_NAME = "Function70";

	/**
	 * This class is an inner (non-static) class, so getSelectedPartitionNumber reads the enclosing
	 * panel's table and selection.
	 */
	private int functionNumber;
	private String functionType;
	private String partitionNumber;


	/**
	 * Constructs a <code>FunctionDataBean</code> object that contains
	 * information describing the function that has been selected by the
	 * Operator.  The information values are derived from the specified
	 * <code>String</code> parameter, which is the result of the
	 * <code>getElementName()</code> call in an event-handling method.
	 *
	 * @param functionMenuItem The ID of the function's menu item
	 */
	public
	FunctionDataBean(String functionMenuItem) throws UnknownFunctionException
	{
	    Trace.trace(TRACE_MASKF, "<--> OPSFBean.FunctionDataBean(" + functionMenuItem + ")");
	    setData(functionMenuItem);
	}


	/**
	 * Returns the number identifying the function that the Operator
	 * chose.
	 *
	 * @return The selected function number
	 */
	public Integer
	getFunctionNumber()
	{
	    return new Integer(functionNumber);
	}


	/**
	 * Returns a <code>String</code> value identifying the scope of the
	 * selected function (system or partition).
	 *
	 * @return The scope of the selected function
	 */
	public String
	getFunctionType()
	{
	    return functionType;
	}


	/**
	 * Returns the number identifying the partition on which the selected
	 * function will operate.
	 * <br>
	 * If the selected function operates on a system (as opposed to a
	 * partition), this method returns <b>null</b>.
	 *
	 * @return This LPAR's number
	 */
	public String
	getPartitionNumber()
	{
	    return partitionNumber;
	}


	/**
	 * Sets the state of this object based on specified function's menu
	 * item ID.
	 *
	 * @param functionMenuItem The menu item ID (function name) of the
	 *        function whose state is to be set
	 */
	public void
	setData(String functionMenuItem) throws UnknownFunctionException
	{
	    functionNumber = 0;
	    // The test is a suffix match, so any element name ending in one of these names is
	    // accepted. All eight names have the same length and differ, so none is a suffix of
	    // another and the order of the tests does not change the result.
	    if (functionMenuItem.endsWith(FUNC20_NAME))
	    {
		functionNumber = 20;
		functionType = "system";
		// Function 20 is system scope and always carries a null partition number, whatever is
		// selected.
		partitionNumber = null;
	    }
	    else
	    if (functionMenuItem.endsWith(FUNC21_NAME))
	    {
		functionNumber = 21;
		functionType = "partition";
		// Partition functions use the first selected row; with no selection the number is null.
		partitionNumber = getSelectedPartitionNumber();
	    }
	    else
	    if (functionMenuItem.endsWith(FUNC65_NAME))
	    {
		functionNumber = 65;
		functionType = "partition";
		partitionNumber = getSelectedPartitionNumber();
	    }
	    else
	    if (functionMenuItem.endsWith(FUNC66_NAME))
	    {
		functionNumber = 66;
		functionType = "partition";
		partitionNumber = getSelectedPartitionNumber();
	    }
	    else
	    if (functionMenuItem.endsWith(FUNC67_NAME))
	    {
		functionNumber = 67;
		functionType = "partition";
		partitionNumber = getSelectedPartitionNumber();
	    }
	    else
	    if (functionMenuItem.endsWith(FUNC68_NAME))
	    {
		functionNumber = 68;
		functionType = "partition";
		partitionNumber = getSelectedPartitionNumber();
	    }
	    else
	    if (functionMenuItem.endsWith(FUNC69_NAME))
	    {
		functionNumber = 69;
		functionType = "partition";
		partitionNumber = getSelectedPartitionNumber();
	    }
	    else
	    if (functionMenuItem.endsWith(FUNC70_NAME))
	    {
		functionNumber = 70;
		functionType = "partition";
		partitionNumber = getSelectedPartitionNumber();
	    }
	    else
		throw new UnknownFunctionException(OperatorPanelServiceFunctionsBean.this);
	}


	/**
	 * Returns the partition ID (number) of the first partition currently
	 * selected in the user interface.
	 * <br>
	 * If no partition is selected, this method returns <b>null</b>.
	 * 
	 * @return The partition ID String
	 */
	private String
	getSelectedPartitionNumber()
	{
	    if (partitionTableSelectedRows.length == 0) return null;
	    // Only the first selected row is used. Its index must be within partitionTable, which
	    // update() preserves by clearing the selection after removing a row.
	    return ((String[]) partitionTable.get(partitionTableSelectedRows[0]))[1];
	}
    }


    /**
     * This class represents an exceptional situation that can arise when the
     * Operator selects a Service Functions menu that is not recognized by
     * this implementation.
     */
    private static class UnknownFunctionException extends Exception
    {
	/**
	 * The Service Functions panel on which the action occurred.
	 */
	private final OperatorPanelServiceFunctionsBean bean;


	/**
	 * Keeps the panel on which the unrecognized action occurred.
	 */
	private
	UnknownFunctionException(OperatorPanelServiceFunctionsBean bean)
	{
	    this.bean = bean;
	}
    }
}
