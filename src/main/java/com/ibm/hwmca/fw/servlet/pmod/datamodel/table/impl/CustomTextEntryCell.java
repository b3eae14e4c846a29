/*
 * Renders one table column as text entry fields for editable cells and plain text for read-only
 * cells, and turns typed text into a queued model update. prepareCell picks or creates a pooled
 * component keyed by the row's page position, fills it with the cell's value and records the cell
 * on it. propertyChange reads that record back to locate the model cell. The two pools and
 * lastComponent are shared between these calls, and the container of the last prepared component
 * is the one shown.
 */
package com.ibm.hwmca.fw.servlet.pmod.datamodel.table.impl;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmTableColumn;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmTextEntryCellInfo;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclProxyRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.components.table.TableCellInfo;
import com.ibm.ps.wcl.components.table.WTable;
import com.ibm.ps.wcl.core.WComponent;
import com.ibm.ps.wcl.core.WContainer;
import com.ibm.ps.wcl.core.cell.AWCell;
import com.ibm.ps.wcl.core.form.WTextEntry;
import com.ibm.ps.wcl.core.markup.WTextComponent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

public class CustomTextEntryCell
    extends AWCell
    implements CustomCell, PropertyChangeListener {

  private static final String TRACE_MASKT = "XETCTECT";
  private static final String TRACE_MASKF = "XETCTECF";
  private static final String TRACE_MASKD = "XETCTECD";

  private static final String CLASS_NAME  = "[CustomTextEntryCell] ";

  private static final String COMPONENT = "COMPONENT";

  /**
   * Component from the previous prepareCell call, kept so its container can be hidden when another
   * component is prepared.
   */
  private transient WComponent lastComponent;
  /**
   * Separate pools for text entries and read-only text, each keyed by COMPONENT plus the page row
   * position.
   */
  private transient HashMap    editable = new HashMap();
  private transient HashMap    readonly = new HashMap();

  /**
   * Column definition whose cell info supplies the maximum length and size of new text entries.
   */
  private transient PmTableColumn pmTableColumn;

  /**
   * Used only to reach the event proxy manager that queues model updates.
   */
  private transient PanelModel    panelModel;

  public CustomTextEntryCell(PanelModel pm, PmTableColumn ptc) {
    super();
    this.panelModel    = pm;
    this.pmTableColumn = ptc;
  }

  public void prepareCell(TableCellInfo tcinfo) {

    Trace.trace(TRACE_MASKT, CLASS_NAME+">> prepareCell()");

    PmTextEntryCellInfo ptecinfo = (PmTextEntryCellInfo)pmTableColumn.getCellInfo();

    WTable  table    = (WTable)tcinfo.getOwnerComponent();
    // Indices are converted from view to model so the editability check and later update address
    // the model cell.
    int     modelRow = table.getModelRowIndex(tcinfo.getRow());
    int     modelCol = table.convertColumnIndexToModel(tcinfo.getColumn());

    boolean isEditable = table.getModel().isCellEditable(modelRow, modelCol);

    // components are reused per row position within the current page
    String  key = Integer.toString(tcinfo.getRow() % table.getRowsPerPage());

    WComponent component = null;
    if(isEditable) {
      component = (WComponent)editable.get(COMPONENT+key);
      if(component == null) {
        component = new CustomTextEntry();
        // The listener, maximum length and size are set only at creation, so later changes to the
        // column's cell info do not reach existing entries and listeners are never duplicated.
        component.addPropertyChangeListener("text", this);
        ((WTextEntry)component).setMaxLength(ptecinfo.getMaxLength());
        ((WTextEntry)component).setSize(ptecinfo.getSize());
        // A container per component lets its visibility be switched on its own.
        WContainer container = new WContainer();
        container.add(component);
        add(container);
        editable.put(COMPONENT+key, component);
      }
      ((CustomComponent)component).setTableCellInfo(tcinfo);
      ((CustomTextEntry)component).setText((String)tcinfo.getValue());
    }
    else {
      // Read-only cells use their own pool, so the same page position can hold both an entry and a
      // text component.
      component = (WComponent)readonly.get(COMPONENT+key);
      if(component == null) {
        component = new CustomTextComponent();
        WContainer container = new WContainer();
        container.add(component);
        add(container);
        readonly.put(COMPONENT+key, component);
      }
      ((CustomComponent)component).setTableCellInfo(tcinfo);
      ((CustomTextComponent)component).setText((String)tcinfo.getValue());
    }

    // Hides the previous component's container and shows this one's; nothing changes when the same
    // component is prepared twice in a row.
    if(lastComponent != component) {
      if(lastComponent != null) {
        WContainer parent = lastComponent.getParent();
        if(parent != null) {
          parent.setVisible(false);
        }
      }
      lastComponent = component;
      WContainer parent = lastComponent.getParent();
      if(parent != null) {
        parent.setVisible(true);
      }
    }

    Trace.trace(TRACE_MASKT, CLASS_NAME+"<< prepareCell()");

  }

  /**
   * Called when an entry's text changes; the cell info stored on the source by its latest
   * prepareCell gives the model row and column.
   */
  public void propertyChange(PropertyChangeEvent pce) {

    Trace.trace(TRACE_MASKT, CLASS_NAME+">> propertyChange()");

    CustomComponent component = (CustomComponent)pce.getSource();
    TableCellInfo   tcinfo    = component.getTableCellInfo();

    WTable  table    = (WTable)tcinfo.getOwnerComponent();
    int     modelRow = table.getModelRowIndex(tcinfo.getRow());
    int     modelCol = table.convertColumnIndexToModel(tcinfo.getColumn());

    Trace.trace(TRACE_MASKF, CLASS_NAME+"   Source   = "+component.getClass().getName());
    Trace.trace(TRACE_MASKF, CLASS_NAME+"   Property = "+pce.getPropertyName());
    Trace.trace(TRACE_MASKF, CLASS_NAME+"   Old      = "+pce.getOldValue());
    Trace.trace(TRACE_MASKF, CLASS_NAME+"   New      = "+pce.getNewValue());
    Trace.trace(TRACE_MASKF, CLASS_NAME+"   Row      = "+modelRow);
    Trace.trace(TRACE_MASKF, CLASS_NAME+"   Column   = "+modelCol);

    // Unlike the combo box cell, the new text is sent as it is, with no index lookup; the write is
    // queued rather than made directly.
    if(component instanceof CustomTextEntry) {
      WclProxyRequest request = new EditableTableCellUpdateRequest(pce.getNewValue(), table.getModel(), modelRow, modelCol);
      panelModel.getImplAccess().getWclEventProxyManager().queueRequest(request);
    }

    Trace.trace(TRACE_MASKT, CLASS_NAME+"<< propertyChange()");

  }

  /**
   * Text entry that remembers the table cell it was last prepared for, so its text changes can be
   * mapped back to the model.
   */
  private final static class CustomTextEntry
      extends WTextEntry
      implements CustomComponent {

    private TableCellInfo tableCellInfo;

    public CustomTextEntry() {
      super();
    }

    public void setTableCellInfo(TableCellInfo tcinfo) {
      tableCellInfo = tcinfo;
    }

    public TableCellInfo getTableCellInfo() {
      return tableCellInfo;
    }

  }

  /**
   * Read-only text counterpart carrying its cell info the same way; no listener is added to it
   * here.
   */
  private final static class CustomTextComponent
      extends WTextComponent
      implements CustomComponent {

    private transient TableCellInfo tableCellInfo;

    public CustomTextComponent() {
      super();
    }

    public void setTableCellInfo(TableCellInfo tcinfo) {
      tableCellInfo = tcinfo;
    }

    public TableCellInfo getTableCellInfo() {
      return tableCellInfo;
    }

  }

}
