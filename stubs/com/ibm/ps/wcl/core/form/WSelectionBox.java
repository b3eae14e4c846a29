// Stand-in for the web widget library (WCL): WSelectionBox.
package com.ibm.ps.wcl.core.form;

import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.TriggerContext;

// Stand-in for the IBM web widget library (WCL): a list box.
public class WSelectionBox extends AWListComponent {

  private int visibleRows = 5;

  public void setVisibleRows(int rows) {
    visibleRows = rows;
  }

  public boolean applyRequest(TriggerContext tc) {
    return applySelection(tc, getId());
  }

  public void render(RenderingContext rc, StringBuffer out) {
    out.append("<select name=\"").append(getId()).append("\" id=\"").append(getId()).append("\" size=\"")
       .append(visibleRows).append('"').append(disabledAttr()).append('>');
    for (int i = 0; i < getModel().getSize(); i++) {
      out.append("<option value=\"").append(escape(valueOf(i))).append('"');
      if (i == getSelectedIndex()) out.append(" selected");
      out.append('>').append(escape(textOf(i))).append("</option>");
    }
    out.append("</select>");
    renderStatus(out);
  }
}
