// Stand-in for the web widget library (WCL): WTable.
package com.ibm.ps.wcl.components.table;

import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.TriggerContext;
import com.ibm.ps.wcl.core.WComponent;
import com.ibm.ps.wcl.core.WContainer;
import com.ibm.ps.wcl.core.cell.AWCell;
import com.ibm.ps.wcl.core.renderer.ICellRenderer;
import com.ibm.ps.wcl.core.renderer.output.IOutput;

import java.util.HashMap;
import java.util.Map;

import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

// Stand-in for the IBM web widget library (WCL): a table of a TableModel. Unless the selection
// mode is "none", the first view column holds a check box (or radio button) per row that sets
// the selection model; a column may be drawn (and its rows' input taken) by a custom cell and
// renderer. A table that notifies its selection at once submits the page's form when a row is
// ticked.
public class WTable extends WContainer {

  public static final int NO_SELECTION = -1;

  private TableModel model = new DefaultTableModel();
  private ITableSelectionModel selectionModel;
  private boolean selectable = true;
  private boolean submitOnSelect = false;
  private int rowsPerPage = 1000;
  private final Map cells = new HashMap();
  private final Map cellRenderers = new HashMap();

  public TableModel getModel() {
    return model;
  }

  public void setModel(TableModel model) {
    this.model = model;
  }

  public ITableSelectionModel getSelectionModel() {
    return selectionModel;
  }

  public void setSelectionModel(ITableSelectionModel selectionModel) {
    this.selectionModel = selectionModel;
  }

  public void setSelectable(boolean selectable) {
    this.selectable = selectable;
  }

  public void setSubmitOnSelect(boolean submitOnSelect) {
    this.submitOnSelect = submitOnSelect;
  }

  private boolean hasSelectionColumn() {
    return selectable && selectionModel != null && selectionModel.getSelectionMode() != NO_SELECTION;
  }

  public int getRowsPerPage() {
    return rowsPerPage;
  }

  public void setRowsPerPage(int rowsPerPage) {
    this.rowsPerPage = Math.max(rowsPerPage, 1);
  }

  /** @return the model row shown in the view row (rows are not sorted) */
  public int getModelRowIndex(int viewRow) {
    return viewRow;
  }

  public int convertColumnIndexToModel(int viewColumn) {
    return hasSelectionColumn() ? viewColumn - 1 : viewColumn;
  }

  /** Draws a view column with the cell and renderer given. */
  public void setColumnCell(int viewColumn, AWCell cell, ICellRenderer renderer) {
    cells.put(Integer.valueOf(viewColumn), cell);
    cellRenderers.put(Integer.valueOf(viewColumn), renderer);
    add(cell);
  }

  public boolean applyRequest(TriggerContext tc) {
    boolean ok = true;
    for (int i = 0; i < getComponents().size(); i++) {
      if (!cells.containsValue(getComponents().get(i))) {
        ok &= ((WComponent) getComponents().get(i)).applyRequest(tc);
      }
    }
    // a custom cell takes each row's input once its renderer has readied it for the row, as for drawing
    int adj = hasSelectionColumn() ? 1 : 0;
    for (int r = 0; r < model.getRowCount(); r++) {
      for (int c = 0; c < model.getColumnCount(); c++) {
        AWCell cell = (AWCell) cells.get(Integer.valueOf(c + adj));
        if (cell != null) {
          try {
            ((ICellRenderer) cellRenderers.get(Integer.valueOf(c + adj))).renderCell(null, cell,
                new TableCellInfo(this, r, c + adj, model.getValueAt(r, c)));
            ok &= cell.applyRequest(tc);
          } catch (Exception e) {
          }
        }
      }
    }
    if (hasSelectionColumn() && tc.getParameter(getId() + ".present") != null && isEnabled()) {
      String[] values = tc.getParameterValues(getId() + ".sel");
      // a radio button cannot be unticked: a single-selection table posted without a row keeps its pick
      if (values == null && selectionModel.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) return ok;
      boolean[] chosen = new boolean[model.getRowCount()];
      if (values != null) {
        for (int i = 0; i < values.length; i++) {
          try {
            int r = Integer.parseInt(values[i]);
            if (r >= 0 && r < chosen.length) chosen[r] = true;
          } catch (NumberFormatException e) {
          }
        }
      }
      boolean changed = false;
      for (int r = 0; r < chosen.length; r++) {
        changed |= (chosen[r] != selectionModel.isSelectedIndex(r));
      }
      if (changed) {
        selectionModel.setValueIsAdjusting(true);
        selectionModel.clearSelection();
        for (int r = 0; r < chosen.length; r++) {
          if (chosen[r]) selectionModel.addSelectionInterval(r, r);
        }
        selectionModel.setValueIsAdjusting(false);
      }
    }
    return ok;
  }

  public void render(RenderingContext rc, StringBuffer out) {
    boolean sel = hasSelectionColumn();
    boolean single = sel && selectionModel.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION;
    int adj = sel ? 1 : 0;
    out.append("<input type=\"hidden\" name=\"").append(getId()).append(".present\" value=\"1\">");
    out.append("<table class=\"wclTable\" id=\"").append(getId()).append("\" border=\"1\" cellspacing=\"0\" cellpadding=\"3\"><tr>");
    if (sel) out.append("<th>").append(single ? "" : "&#10003;").append("</th>");
    for (int c = 0; c < model.getColumnCount(); c++) {
      out.append("<th>").append(escape(model.getColumnName(c))).append("</th>");
    }
    out.append("</tr>");
    int rowCount = model.getRowCount();
    for (int r = 0; r < rowCount; r++) {
      out.append("<tr>");
      if (sel) {
        out.append("<td><input type=\"").append(single ? "radio" : "checkbox").append("\" name=\"").append(getId())
           .append(".sel\" value=\"").append(r).append('"');
        if (selectionModel.isSelectedIndex(r)) out.append(" checked");
        if (submitOnSelect) out.append(" onclick=\"this.form.submit()\"");
        out.append(disabledAttr()).append("></td>");
      }
      for (int c = 0; c < model.getColumnCount(); c++) {
        Object value = model.getValueAt(r, c);
        out.append("<td>");
        Integer viewColumn = Integer.valueOf(c + adj);
        ICellRenderer renderer = (ICellRenderer) cellRenderers.get(viewColumn);
        if (renderer != null) {
          try {
            IOutput o = renderer.renderCell(rc, (AWCell) cells.get(viewColumn), new TableCellInfo(this, r, c + adj, value));
            out.append(o != null ? o.getMarkup() : "");
          } catch (Exception e) {
            out.append(escape(String.valueOf(value)));
          }
        } else if (value instanceof TableMarkupString) {
          out.append(((TableMarkupString) value).getMarkup());
        } else {
          out.append(value == null ? "" : isHighlight(String.valueOf(value)) ? String.valueOf(value) : escape(String.valueOf(value)));
        }
        out.append("</td>");
      }
      out.append("</tr>");
    }
    out.append("</table>");
  }
}
