/*
 * Renders one table column as drop-down lists for editable cells and plain text for read-only
 * cells, and turns a selection change into a queued model update. prepareCell runs per cell: it
 * picks or creates a pooled component keyed by the row's position on the page, loads it with the
 * cell's value and records the cell on it. propertyChange later reads that record back to find the
 * model row and column. The two pools and lastComponent are state shared between these calls, and
 * the component prepared last is the one whose container is shown.
 */
package com.ibm.hwmca.fw.servlet.pmod.datamodel.table.impl;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmComboBoxCellInfo;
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
import com.ibm.ps.wcl.core.form.WComboBox;
import com.ibm.ps.wcl.core.markup.WTextComponent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.DefaultListModel;

public class CustomComboBoxCell
    extends AWCell
    implements CustomCell, ICommandListener, PropertyChangeListener {

  private static final String TRACE_MASKT = "XETCCBCT";
  private static final String TRACE_MASKF = "XETCCBCF";
  private static final String TRACE_MASKD = "XETCCBCD";

  private static final String CLASS_NAME  = "[CustomComboBoxCell] ";

  private static final String COMPONENT = "COMPONENT";

  /**
   * Component from the previous prepareCell call, kept so its container can be hidden when a
   * different component is prepared.
   */
  private transient WComponent lastComponent;
  /**
   * Pools keyed by COMPONENT plus the page row position, one for combo boxes and one for read-only
   * text, so one position can own one component of each kind.
   */
  private transient HashMap    editable = new HashMap();
  private transient HashMap    readonly = new HashMap();

  /**
   * Column definition whose cell info supplies the list values and the immediate-notification
   * flag.
   */
  private transient PmTableColumn pmTableColumn;

  /**
   * Used only to reach the event proxy manager that queues model updates.
   */
  private transient PanelModel    panelModel;

  public CustomComboBoxCell(PanelModel pm, PmTableColumn ptc) {
    super();
    this.panelModel    = pm;
    this.pmTableColumn = ptc;
  }

  public void prepareCell(TableCellInfo tcinfo) {

    Trace.trace(TRACE_MASKT, CLASS_NAME+">> prepareCell()");

    PmComboBoxCellInfo pcbcinfo = (PmComboBoxCellInfo)pmTableColumn.getCellInfo();

    WTable  table    = (WTable)tcinfo.getOwnerComponent();
    // View row and column are converted to model indices because view positions can differ from
    // model positions, and isCellEditable and the later update need the model cell.
    int     modelRow = table.getModelRowIndex(tcinfo.getRow());
    int     modelCol = table.convertColumnIndexToModel(tcinfo.getColumn());

    boolean isEditable = table.getModel().isCellEditable(modelRow, modelCol);

    // components are reused per row position within the current page
    String  key = Integer.toString(tcinfo.getRow() % table.getRowsPerPage());

    WComponent component = null;
    if(isEditable) {
      component = (WComponent)editable.get(COMPONENT+key);
      if(component == null) {
        component = new CustomComboBox();
        // Listeners are added only when the component is created, so a reused component never gets
        // duplicate registrations; the command listener depends on the flag as it was at creation
        // time.
        component.addPropertyChangeListener("currentValue", this);
        if(pcbcinfo.isImmediateNotification()) {
          ((CustomComboBox)component).addCommandListener(this);
        }
        // Each component sits in its own container so visibility can be switched per component
        // without touching the cell itself.
        WContainer container = new WContainer();
        container.add(component);
        add(container);
        editable.put(COMPONENT+key, component);
      }
      ((CustomComponent)component).setTableCellInfo(tcinfo);
      // The pooled component now stands for this row, so its cell info is reset on every call, and
      // the list model is rebuilt from the column's values before the current value is selected.
      DefaultListModel model = new DefaultListModel();
      for(int i=0; i<pcbcinfo.getValues().length; ++i) {
        model.addElement(pcbcinfo.getValues()[i]);
      }
      ((CustomComboBox)component).setModel(model);
      ((CustomComboBox)component).setSelectedObject(tcinfo.getValue());
      ((CustomComboBox)component).setEditable(false);
    }
    else {
      // Read-only cells draw from a separate pool; the value is cast to String, so a non-String
      // value throws ClassCastException.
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

    // Hides the previous component's container and shows this one's; preparing the same component
    // twice in a row changes nothing.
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
   * Registered only when the column asks for immediate notification; it just traces the event
   * source and makes no model change.
   */
  public void commandPerformed(CommandEvent ce) {

    Trace.trace(TRACE_MASKT, CLASS_NAME+">> commandPerformed()");

    Trace.trace(TRACE_MASKT, CLASS_NAME+"\t"+"Source = "+ce.getSource().getClass().getName());

    Trace.trace(TRACE_MASKT, CLASS_NAME+"<< commandPerformed()");

  }

  /**
   * Called when a combo box's currentValue changes; the cell info stored by the latest prepareCell
   * for that component gives the row and column to update.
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

    // Only combo boxes lead to an update; read-only text components have no listener here.
    if(component instanceof CustomComboBox) {
      // the new value is the index of the selected entry
      Object          value   = ((WComboBox)component).getModel().getElementAt(Integer.parseInt((String)pce.getNewValue()));
      // The update is queued through the panel model's proxy manager rather than written to the
      // table model directly.
      WclProxyRequest request = new EditableTableCellUpdateRequest(value, table.getModel(), modelRow, modelCol);
      panelModel.getImplAccess().getWclEventProxyManager().queueRequest(request);
    }

    Trace.trace(TRACE_MASKT, CLASS_NAME+"<< propertyChange()");

  }

  /**
   * Combo box that remembers the table cell it was last prepared for, so its events can be mapped
   * back to a model row and column.
   */
  private final static class CustomComboBox
      extends WComboBox
      implements CustomComponent {

    private TableCellInfo tableCellInfo;

    public CustomComboBox() {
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
   * Read-only text counterpart that carries its cell info the same way.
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
