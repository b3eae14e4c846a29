// Stand-in for the web widget library (WCL): CheckBoxTag.
package com.ibm.ps.wcl.tags;

import com.ibm.ps.wcl.core.WComponent;
import com.ibm.ps.wcl.core.form.WCheckBox;

// Stand-in for the IBM web widget library (WCL) tag library: <wcl:WCheckBox text isChecked>.
public class CheckBoxTag extends ComponentTag {

  protected WComponent create() {
    WCheckBox c = new WCheckBox();
    c.setText(attr("text") != null ? attr("text") : attr("label"));
    c.setChecked(attrTrue("isChecked", false));
    c.setReadOnly(attrTrue("isReadOnly", false));
    return c;
  }
}
