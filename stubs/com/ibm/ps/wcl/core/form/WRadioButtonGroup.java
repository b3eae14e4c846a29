// Stand-in for the web widget library (WCL): WRadioButtonGroup.
package com.ibm.ps.wcl.core.form;

import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.TriggerContext;

// Stand-in for the IBM web widget library (WCL): radio buttons, one per list entry. Groups that
// share a name are one set of choices in the browser: the request names the chosen entry as
// "<group id>:<value>".
public class WRadioButtonGroup extends AWListComponent {

  private String groupName;

  public String getGroupName() {
    return (groupName != null) ? groupName : getId();
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  private String parameter() {
    return "wclrb." + getGroupName();
  }

  public boolean applyRequest(TriggerContext tc) {
    String value = tc.getParameter(parameter());
    if (value == null || !isEditable(tc)) {
      return true;
    }
    String prefix = getId() + ":";
    if (!value.startsWith(prefix)) {
      if (getSelectedIndex() >= 0) {
        clearSelection();
      }
      return true;
    }
    int index = indexOfValue(value.substring(prefix.length()));
    if (index < 0 || index == getSelectedIndex()) {
      return true;
    }
    if (!validate(tc, getModel().getElementAt(index))) {
      return false;
    }
    setSelectedIndex(index);
    return true;
  }

  public void render(RenderingContext rc, StringBuffer out) {
    for (int i = 0; i < getModel().getSize(); i++) {
      String id = getId() + "_" + i;
      out.append("<input type=\"radio\" name=\"").append(escape(parameter())).append("\" id=\"").append(id)
         .append("\" value=\"").append(escape(getId() + ":" + valueOf(i))).append('"');
      if (i == getSelectedIndex()) out.append(" checked");
      out.append(disabledAttr()).append('>');
      String text = (getLabel() != null && getModel().getSize() == 1) ? getLabel() : textOf(i);
      out.append("<label for=\"").append(id).append("\">").append(escape(text)).append("</label>");
    }
    renderStatus(out);
  }
}
