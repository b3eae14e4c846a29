package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Panel holding a one-column table of objects. The list arrives through setData as a
 * LocalizableText[] under OBJECT_TABLE. On OK, the chosen object is sent to the tasklet under
 * TASKLET_SELECTED_OBJECT.
 */
public class ObjectManagerPanelBean extends PanelBean implements NotificationConstants
{
    private static final String TRACE_MASKT = "XNTYOMPT";
    private static final String TRACE_MASKF = "XNTYOMPF";
    private static final String TRACE_MASKD = "XNTYOMPD";

    /**
     * The two transient fields are rebuilt by load(). The selection field is not transient, so it
     * is kept if the bean is serialized.
     */
    private transient ItemDescriptor[]	m_idObjectTable;
    private transient ColumnDescriptor[] m_cdObjectTableStructure;
    private int[] m_iObjectTableSelection;

    // Data store
    private Map data;

    // Tasklet data values
    public static final String OBJECT_TABLE = "ObjectTable";
    public static final String TASKLET_SELECTED_OBJECT = "TaskletSelectedObject";

    /**
     * Panel action has been detected.  This will be routed to the tasklet,
     * who is responsible for processing the event.
     *
     * @param e Event to process
     */
    public void panelAction(TaskActionEvent e)
    {
        Trace.trace(TRACE_MASKT, "-> panelAction()");
        String command = e.getActionCommand();
        // The request id is the class name plus the mount prefix, so each mounted copy of this
        // panel has its own id.
        PanelTaskletRequest request = new PanelTaskletRequest(this.getClass().getName() + getMountPrefix());
        request.setData("CommandSource", "ObjectManagerPanel");

        // Find the object shown in the selected row of the object table
        String selectedObjectName = null;
        LocalizableText selectedObject = null;
        // Only the first selected row is used. Its title is matched against the objects by
        // toString(), and if several match, the last one wins. If none matches, selectedObject
        // stays null and is still sent on OK.
        if ((m_iObjectTableSelection != null) && (m_iObjectTableSelection.length > 0))
        {

            ItemDescriptor[] row = userTaskManager.getRow(getMountPrefix() + 
                OBJECT_TABLE, m_iObjectTableSelection[0]);
            selectedObjectName = row[0].getTitle();
            Trace.trace(TRACE_MASKF, "looking for: " + selectedObjectName);
            // Requires setData to have supplied an OBJECT_TABLE array before any row can be
            // selected.
            LocalizableText[] objects = (LocalizableText[])this.data.get(OBJECT_TABLE);
            for (int i = 0; i < objects.length; i++)
            {
                if (objects[i].toString().equals(selectedObjectName))
                {
                    Trace.trace(TRACE_MASKF, "found it!");
                    selectedObject = objects[i];
                }
            }
        }

        // Handle the button events
        if (command.equals(getMountPrefix() + "OKButton") == true)
        {
            request.setData(TASKLET_SELECTED_OBJECT, selectedObject);
            request.setData("CommandName", "OKButton");
        }

        // OK.  Post the request
        postTaskletRequest(request);
        Trace.trace(TRACE_MASKT, "<- panelAction()");
    }

    /**
     * Verify any changes that have been made and throw an exception
     * if there are any problems with the change
     *
     * @exception IllegalUserDataException
     */
    public void verifyChanges() throws IllegalUserDataException
    {
        Trace.trace(TRACE_MASKT, "<> verifyChanges()");
    }

    /**
     * Save any changes made
     *
     */
    public void save()
    {
        Trace.trace(TRACE_MASKT, "<> save()");
    }

    /**
     * Prepare to be displayed
     */
    public void prepare()
    {
        Trace.trace(TRACE_MASKT, "-> prepare()");
        // Without data, an empty map is created and no selection is restored.
        if (data == null)
        {
            data = new HashMap();
        }
        else
        {
            LocalizableText selectedObject = (LocalizableText)data.get(TASKLET_SELECTED_OBJECT);
            LocalizableText[] objects = (LocalizableText[])data.get(OBJECT_TABLE);
            // A missing list is stored as an empty array, but the local objects variable stays
            // null, so no selection is restored on this pass.
            if (objects == null)
            {
                data.put(OBJECT_TABLE, new LocalizableText[0]);
            }

            int selection = -1;
            if (objects != null)
            {
                for (int i = 0; i < objects.length; i++)
                {
                    // Selection is restored by equals(), not by toString() as in panelAction.
                    // Setting i to the length stops the loop at the first match. For example,
                    // objects [A, B, C] with B selected gives row 1.
                    if ((objects[i] != null) && (selectedObject != null) && 
                        (selectedObject.equals(objects[i])))
                    {
                        selection = i;
                        i = objects.length;
                    }
                }
                if (selection >= 0)
                {
                    // The table and the field are both set so that getObjectTableSelection reports
                    // the same row the table shows.
                    userTaskManager.setSelectedRows(getMountPrefix() + 
                        OBJECT_TABLE, new int[] {selection});
                    m_iObjectTableSelection = new int[] {selection};
                }
            }
        }
        Trace.trace(TRACE_MASKT, "<- prepare()");
    }

    /**
     * Load data to be displayed
     */
    public void load()
    {
        // Resets the structure and selection to empty. Rows themselves are read from data through
        // getObjectTableRowAt.
        m_idObjectTable = new ItemDescriptor[0];
        m_cdObjectTableStructure = new ColumnDescriptor[0];
        m_iObjectTableSelection = new int[0];
    }

    /**
     * Set the data that will be used in this panel
     *
     * @param data Data to display
     */
    public void setData(Map data)
    {
        this.data = data;
    }

    /**
     * Return the number of rows in the object table
     *
     * @return The number of rows
     */
    public int getObjectTableRowCount()
    {
        LocalizableText[] objects = (LocalizableText[])data.get(OBJECT_TABLE);
        // Requires data to hold an OBJECT_TABLE array. The count equals that array's length.
        return objects.length;
    }

    /**
     * Return the specified row in the object table
     *
     * @param  row Row to display
     * @return The row for the specified index
     */
    public ItemDescriptor[] getObjectTableRowAt(int row)
    {
        LocalizableText[] objects = (LocalizableText[])data.get(OBJECT_TABLE);
        // The row id is the prefix plus OBJECT_TABLE plus the index, e.g. "ObjectTable2" after the
        // prefix for row 2. The single cell shows the object's toString().
        return new ItemDescriptor[] {new ItemDescriptor(getMountPrefix() + OBJECT_TABLE + row,
                                                        objects[row].toString())};
    }

    /**
     * The structure of the table
     *
     * @return Structure of the table
     */
    public ColumnDescriptor[] getObjectTableRowStructure()
    {
        return m_cdObjectTableStructure;
    }

    /**
     * Return the row status
     *
     * @return The row status
     */
    public int getObjectTableRowStatus()
    {
        return 3;
    }

    /**
     * Set the specified row in the object table
     *
     * @param row Row in the table
     * @param newRow Row to use
     */
    public void setObjectTableRowAt(int row, ItemDescriptor[] newRow) throws IllegalUserDataException
    {
        m_idObjectTable = newRow;
    }

    /**
     * Get the selected rows in the object table
     *
     * @return  The selected rows in the object table
     */
    public int[] getObjectTableSelection()
    {
        return m_iObjectTableSelection;
    }

    /**
     * Set the selected rows in the object table
     *
     * @param  selection The selected rows in the object table
     */
    public void setObjectTableSelection(int[] selection) throws IllegalUserDataException
    {
        m_iObjectTableSelection = selection;
    }

}
