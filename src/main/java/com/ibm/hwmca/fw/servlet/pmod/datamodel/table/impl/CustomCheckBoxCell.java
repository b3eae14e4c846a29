package com.ibm.hwmca.fw.servlet.pmod.datamodel.table.impl;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmCheckBoxCellInfo;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmTableColumn;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclProxyRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.components.table.TableCellInfo;
import com.ibm.ps.wcl.components.table.WTable;
import com.ibm.ps.wcl.core.CommandEvent;
import com.ibm.ps.wcl.core.ICommandListener;
import com.ibm.ps.wcl.core.WComponent;
import com.ibm.ps.wcl.core.WContainer;
import com.ibm.ps.wcl.core.cell.AWCell;
import com.ibm.ps.wcl.core.form.WCheckBox;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

/**
 * A custom table cell component that is used to customize the representation of
 * checkboxes based upon their location within the table. Each instance of this
 * class will be associated with all checkboxes of a table column. It will then
 * use separate cell components for each of the column's checkboxes; one for
 * each possible row that is displayed on a single page.
 */
public class CustomCheckBoxCell
        extends AWCell
        implements CustomCell, ICommandListener, PropertyChangeListener
{

    // Debug
    private static final String TRACE_MASKT = "XETCCKCT";
    private static final String TRACE_MASKF = "XETCCKCF";
    private static final String TRACE_MASKD = "XETCCKCD";
    private static final String CLASS_NAME = "[CustomCheckBoxCell] ";

    /**
     * The prefix to be used in the names for the components.
     */
    private static final String COMPONENT = "COMPONENT";

    /**
     * The last component used with this cell. Will be null if no component has
     * been used with this cell.
     */
    private transient WComponent lastComponent;

    /**
     * The checkbox components of this cell, keyed by the component prefix
     * followed by the row position within a page.
     */
    private transient HashMap components;

    /**
     * The table column associated with this cell
     */
    private transient PmTableColumn pmTableColumn;

    /**
     * The PanelModel associated with this renderer
     */
    private transient PanelModel panelModel;

    /**
     * Constructor.  Instantiates a new CustomCheckBoxCell object.
     * @param pm - The instance of the current panel model.
     * @param ptc - The table column to which this cell belongs.
     */
    public CustomCheckBoxCell(PanelModel pm,
                              PmTableColumn ptc)
    {
        super();

        // Initialize instance variables
        components = new HashMap();
        panelModel = pm;
        pmTableColumn = ptc;
    }

    /**
     * Prepares the component for being displayed to the user at the given
     * location within the table. This method will be invoked each time the
     * cell is being selected for display to the user.
     * @param tcinfo A table cell information object that specifies where
     *               within the table the custom cell will appear.
     */
    public void prepareCell(TableCellInfo tcinfo)
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> prepareCell()");

        //
        // Use a separate cell for each row that is being displayed.
        //
        PmCheckBoxCellInfo pcbcinfo = (PmCheckBoxCellInfo)(pmTableColumn.getCellInfo());
        // The owner must be a WTable. View row and column are converted to model indexes so the
        // editable check and later updates address the model cell.
        WTable table = (WTable)(tcinfo.getOwnerComponent());
        int modelRow = table.getModelRowIndex(tcinfo.getRow());
        int modelCol = table.convertColumnIndexToModel(tcinfo.getColumn());
        boolean isEditable = table.getModel().isCellEditable(modelRow, modelCol);
        WComponent component = null;
        // Components are reused per page slot, not per row. With 10 rows per page, rows 3, 13 and
        // 23 all use key "COMPONENT3", so at most getRowsPerPage components are created. Zero rows
        // per page would throw ArithmeticException.
        String key = Integer.toString(tcinfo.getRow() % table.getRowsPerPage());
        component = (WComponent)(components.get(COMPONENT + key));
        // Built only the first time a slot is used. The cell info, checked state and enabled state
        // set after this block are refreshed on every call, because the component serves other
        // rows later.
        if(component == null)
        {
            component = new CustomCheckBox();
            // Only changes to the property named by Boolean.FALSE.toString() reach propertyChange.
            // Other property changes on the checkbox are not delivered to this cell.
            component.addPropertyChangeListener(Boolean.FALSE.toString(), this);

            // The immediate flag is read only when the slot's component is created. Changing it
            // later does not affect components that already exist.
            if(pcbcinfo.isImmediateNotification())
            {
                ((CustomCheckBox)component).addCommandListener(this);
            }

            // Each checkbox gets its own container, so a slot is shown or hidden through that
            // parent without touching the checkbox.
            WContainer container = new WContainer();
            container.add(component);
            add(container);

            components.put(COMPONENT + key, component);
        }

        //
        // Ensure that the content of the component matches the data in the
        // cell.
        //
        ((CustomComponent)(component)).setTableCellInfo(tcinfo);
        ((CustomCheckBox)(component)).setChecked((Boolean)(tcinfo.getValue()));
        ((CustomCheckBox)(component)).setEnabled(isEditable);

        //
        // Mark the component as being shown.
        //
        if(lastComponent != component)
        {
            // Hides the previously shown slot and shows this one, so only the component prepared
            // last is visible for this cell.
            if(lastComponent != null)
            {
                WContainer parent = (lastComponent.getParent());
                if(parent != null)
                {
                    parent.setVisible(false);
                }
            }

            lastComponent = component;
            WContainer parent = (lastComponent.getParent());
            if(parent != null)
            {
                parent.setVisible(true);
            }
        }

        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< prepareCell()");
    }

    /**
     * Invoked when the checkbox issues a command. Only traces the source of
     * the event.
     * @param event An event that provides information about the command.
     */
    public void commandPerformed(CommandEvent event)
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> commandPerformed()");

        Trace.trace(TRACE_MASKT, CLASS_NAME + "\tSource = " + event.getSource().getClass().getName());

        //
        // This method does nothing. The state change is not actually handled
        // here. The listener action must be registered so that the submit check
        // box will not be disabled.
        //
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< commandPerformed()");
    }

    /**
     * Queues an update of the table model when a checkbox value changes.
     * @param event An event that provides information about the change.
     */
    public void propertyChange(PropertyChangeEvent event)
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> propertyChange()");

        //
        // Make column and row valid for the model.
        //
        CustomComponent component = (CustomComponent)(event.getSource());
        // This is the cell info set by the most recent prepareCell on this component, so the row
        // reported is the row it was last prepared for.
        TableCellInfo tcinfo = component.getTableCellInfo();
        WTable table = (WTable)(tcinfo.getOwnerComponent());
        int modelRow = table.getModelRowIndex(tcinfo.getRow());
        int modelCol = table.convertColumnIndexToModel(tcinfo.getColumn());

        Trace.trace(TRACE_MASKF, CLASS_NAME + "   Source   = " + component.getClass().getName());
        Trace.trace(TRACE_MASKF, CLASS_NAME + "   Property = " + event.getPropertyName());
        Trace.trace(TRACE_MASKF, CLASS_NAME + "   Old      = " + event.getOldValue());
        Trace.trace(TRACE_MASKF, CLASS_NAME + "   New      = " + event.getNewValue());
        Trace.trace(TRACE_MASKF, CLASS_NAME + "   Row      = " + modelRow);
        Trace.trace(TRACE_MASKF, CLASS_NAME + "   Column   = " + modelCol);


        //
        // Update the model if this is a CustomCheckBox.
        //
        if(component instanceof CustomCheckBox)
        {
            // The model is not changed here. A request with the new value and the model row and
            // column is queued on the panel model's event proxy manager.
            WclProxyRequest request =
                new EditableTableCellUpdateRequest(event.getNewValue(), table.getModel(), modelRow, modelCol);
            panelModel.getImplAccess().getWclEventProxyManager().queueRequest(request);
        }

        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< propertyChange()");
    }

    /**
     * A checkbox that remembers the table cell in which it appears.
     */
    private static final class CustomCheckBox
            extends WCheckBox
            implements CustomComponent
    {
        /**
         * The cell information for the cell in which this component appears.
         */
        private transient TableCellInfo tableCellInfo;

        /**
         * Constructor. Instantiates a new CustomCheckBox object.
         */
        public CustomCheckBox()
        {
        }

        /**
         * Sets the cell information for the cell in which this component
         * appears.
         * @param cellInfo The table cell information for the cell containing
         *                 this component.
         */
        public void setTableCellInfo(TableCellInfo cellInfo)
        {
            // Overwritten by prepareCell each time the component is used for a row.
            this.tableCellInfo = cellInfo;
        }

        /**
         * Returns the cell information for the cell in which this component
         * appears.
         * @return the table cell information for the cell containing this
         *         component.
         */
        public TableCellInfo getTableCellInfo()
        {
            return(this.tableCellInfo);
        }
    }
}
