// Stand-in for the web widget library (WCL): ListTag.
package com.ibm.ps.wcl.tags;

import com.ibm.ps.wcl.core.WComponent;
import com.ibm.ps.wcl.core.form.AWListComponent;
import com.ibm.ps.wcl.core.form.WComboBox;
import com.ibm.ps.wcl.core.form.WRadioButtonGroup;
import com.ibm.ps.wcl.core.form.WSelectionBox;

import javax.swing.ListModel;

// Stand-in for the IBM web widget library (WCL) tag library: <wcl:WComboBox>, <wcl:WSelectionBox> and
// <wcl:WRadioButtonGroup name>: a choice from the list model listModelScopeId names
// (listModelScope), first selecting selectedIndex.
public abstract class ListTag extends ComponentTag {

  protected void init(WComponent c) {
    AWListComponent l = (AWListComponent) c;
    l.setLabel(attr("text") != null ? attr("text") : attr("label"));
    Object model = lookup("listModelScopeId", "listModelScope");
    if (model instanceof ListModel) l.setModel((ListModel) model);
    if (attr("selectedIndex") != null) l.setSelectedIndex(attrInt("selectedIndex", -1));
  }

  protected void sync(WComponent c) {
    Object model = lookup("listModelScopeId", "listModelScope");
    if (model instanceof ListModel && model != ((AWListComponent) c).getModel()) {
      ((AWListComponent) c).setModel((ListModel) model);
    }
  }

  public static class ComboBox extends ListTag {
    protected WComponent create() {
      WComboBox c = new WComboBox();
      c.setEditable(attrTrue("isEditable", false));
      return c;
    }
  }

  public static class SelectionBox extends ListTag {
    protected WComponent create() {
      WSelectionBox c = new WSelectionBox();
      if (attr("rows") != null) c.setVisibleRows(attrInt("rows", 5));
      return c;
    }
  }

  public static class RadioButtonGroup extends ListTag {
    protected WComponent create() {
      WRadioButtonGroup c = new WRadioButtonGroup();
      c.setGroupName(attr("name"));
      return c;
    }
  }
}
