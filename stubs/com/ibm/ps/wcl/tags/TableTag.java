// Stand-in for the web widget library (WCL): TableTag.
package com.ibm.ps.wcl.tags;

import com.ibm.ps.wcl.components.table.ITableSelectionModel;
import com.ibm.ps.wcl.components.table.WTable;
import com.ibm.ps.wcl.components.tree.WTree;
import com.ibm.ps.wcl.core.WComponent;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;
import javax.swing.tree.TreeModel;

// Stand-in for the IBM web widget library (WCL) tag library: <wcl:WTable tableModelScopeId selectionModelScopeId
// selectionMode features> and <wcl:WTree treeModelScopeId isRootVisible>.
public class TableTag extends ComponentTag {

  protected WComponent create() {
    WTable t = new WTable();
    t.setSelectable(!"no".equalsIgnoreCase(attr("selectionMode")));
    // the panel model gives "features" only to a table whose selection is told when submitted
    t.setSubmitOnSelect(attr("features") == null);
    return t;
  }

  protected void sync(WComponent c) {
    WTable t = (WTable) c;
    Object model = lookup("tableModelScopeId", "tableModelScope");
    if (model instanceof TableModel && model != t.getModel()) t.setModel((TableModel) model);
    Object selection = lookup("selectionModelScopeId", "selectionModelScope");
    if (selection instanceof ITableSelectionModel && selection != t.getSelectionModel()) {
      t.setSelectionModel((ITableSelectionModel) selection);
      // a single-selection table (selectionMode="single") keeps one row picked, with radio buttons
      if ("single".equalsIgnoreCase(attr("selectionMode"))) t.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
  }

  public static class Tree extends ComponentTag {
    protected WComponent create() {
      WTree t = new WTree();
      if (attr("isRootVisible") != null) t.setRootVisible(attrTrue("isRootVisible", true));
      return t;
    }

    protected void sync(WComponent c) {
      Object model = lookup("treeModelScopeId", "treeModelScope");
      if (model instanceof TreeModel && model != ((WTree) c).getModel()) ((WTree) c).setModel((TreeModel) model);
    }
  }
}
