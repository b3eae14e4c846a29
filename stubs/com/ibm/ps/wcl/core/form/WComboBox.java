// Stand-in for the web widget library (WCL): WComboBox.
package com.ibm.ps.wcl.core.form;

import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.TriggerContext;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the IBM web widget library (WCL): a drop-down list; when editable, a text field
// beside it takes entries that are not in the list (told to the edit listeners).
public class WComboBox extends AWListComponent {

  private boolean editable = false;
  private String currentTextEntryValue = null;
  private final List editListeners = new ArrayList();

  public boolean isEditable() {
    return editable;
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  public String getCurrentTextEntryValue() {
    return currentTextEntryValue;
  }

  public void addEditListener(IEditListener listener) {
    if (!editListeners.contains(listener)) {
      editListeners.add(listener);
    }
  }

  public void removeEditListener(IEditListener listener) {
    editListeners.remove(listener);
  }

  public boolean applyRequest(TriggerContext tc) {
    if (editable && isEditable(tc)) {
      String typed = tc.getParameter(getId() + ".text");
      if (typed != null && typed.length() > 0) {
        currentTextEntryValue = typed;
        // the typed text is the entry past the list's, selected before the listeners hear of it
        setSelectedIndex(getModel().getSize());
        EditEvent e = new EditEvent(this, typed);
        Object[] copy = editListeners.toArray();
        for (int i = 0; i < copy.length; i++) {
          ((IEditListener) copy[i]).itemAdded(e);
        }
        return !hasStatus(STATUS_ERROR);
      }
    }
    return applySelection(tc, getId());
  }

  public void render(RenderingContext rc, StringBuffer out) {
    out.append("<select name=\"").append(getId()).append("\" id=\"").append(getId()).append('"')
       .append(disabledAttr());
    if (hasCommandListeners()) {
      // a pick its listeners are told of at once posts the page as it is made
      out.append(" onchange=\"this.form.submit()\"");
    }
    out.append('>');
    for (int i = 0; i < getModel().getSize(); i++) {
      out.append("<option value=\"").append(escape(valueOf(i))).append('"');
      if (i == getSelectedIndex()) out.append(" selected");
      out.append('>').append(escape(textOf(i))).append("</option>");
    }
    out.append("</select>");
    if (editable) {
      out.append(" <input type=\"text\" name=\"").append(getId()).append(".text\" value=\"\"")
         .append(disabledAttr()).append('>');
    }
    renderStatus(out);
  }
}
