// Stand-in for the web widget library (WCL): TextEntryTag.
package com.ibm.ps.wcl.tags;

import com.ibm.ps.wcl.core.WComponent;
import com.ibm.ps.wcl.core.form.WTextArea;
import com.ibm.ps.wcl.core.form.WTextEntry;

// Stand-in for the IBM web widget library (WCL) tag library: <wcl:WTextEntry text isReadOnly size maxLength isPassword>
// and <wcl:WTextArea text isReadOnly rows columns>.
public class TextEntryTag extends ComponentTag {

  protected WComponent create() {
    WTextEntry t = new WTextEntry();
    t.setText(attr("text"));
    t.setReadOnly(attrTrue("isReadOnly", false));
    t.setPassword(attrTrue("isPassword", false) || "password".equalsIgnoreCase(attr("type")));
    if (attr("size") != null) t.setSize(attrInt("size", -1));
    if (attr("maxLength") != null) t.setMaxLength(attrInt("maxLength", -1));
    return t;
  }

  public static class Area extends ComponentTag {
    protected WComponent create() {
      WTextArea t = new WTextArea();
      t.setText(attr("text"));
      t.setReadOnly(attrTrue("isReadOnly", false));
      if (attr("rows") != null) t.setRows(attrInt("rows", 5));
      if (attr("columns") != null) t.setColumns(attrInt("columns", 60));
      return t;
    }
  }
}
