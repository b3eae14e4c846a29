// Stand-in for the web widget library (WCL): AWInputComponent.
package com.ibm.ps.wcl.core.form;

import com.ibm.ps.wcl.core.TriggerContext;
import com.ibm.ps.wcl.core.WComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Stand-in for the IBM web widget library (WCL): a component whose value the user edits in a
// form. A submitted value is checked by the validators first; refused, it is kept for display
// and the component is marked in error.
public class AWInputComponent extends WComponent {

  public static final int STATUS_ERROR = 2;

  private final List validators = new ArrayList();
  private final List changeListeners = new ArrayList();
  private boolean readOnly = false;
  private boolean dirty = false;
  private final Map statusTexts = new HashMap();
  private int status = 0;
  private String label;

  public void addValidator(IValidator validator) {
    validators.add(validator);
  }

  public void removeValidator(IValidator validator) {
    validators.remove(validator);
  }

  public Iterator getValidators() {
    return new ArrayList(validators).iterator();
  }

  /** @return true when every validator accepts the value */
  protected boolean validate(TriggerContext tc, Object newValue) {
    for (Iterator itr = getValidators(); itr.hasNext(); ) {
      if (!((IValidator) itr.next()).validate(tc, this, newValue)) {
        setStatus(STATUS_ERROR, true);
        return false;
      }
    }
    setStatus(STATUS_ERROR, false);
    return true;
  }

  public void addChangeListener(ChangeListener listener) {
    if (!changeListeners.contains(listener)) {
      changeListeners.add(listener);
    }
  }

  public void removeChangeListener(ChangeListener listener) {
    changeListeners.remove(listener);
  }

  protected void fireStateChanged(Object source) {
    ChangeEvent e = new ChangeEvent(source);
    Object[] copy = changeListeners.toArray();
    for (int i = 0; i < copy.length; i++) {
      ((ChangeListener) copy[i]).stateChanged(e);
    }
  }

  public boolean isReadOnly() {
    return readOnly;
  }

  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public boolean isDirty() {
    return dirty;
  }

  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  /** Sets or clears one status bit (STATUS_ERROR = 2). */
  public void setStatus(int status, boolean on) {
    if (on) {
      this.status |= (1 << status);
    } else {
      this.status &= ~(1 << status);
      statusTexts.remove(Integer.valueOf(status));
    }
  }

  public boolean hasStatus(int status) {
    return (this.status & (1 << status)) != 0;
  }

  public void setStatusText(String text, int status) {
    statusTexts.put(Integer.valueOf(status), text);
  }

  public String getStatusText(int status) {
    return (String) statusTexts.get(Integer.valueOf(status));
  }

  /** @return whether the user may change the value in this request */
  protected boolean isEditable(TriggerContext tc) {
    return isEnabled() && !readOnly && isShowing();
  }

  /** Writes the error text shown after the input, if any. */
  protected void renderStatus(StringBuffer out) {
    if (hasStatus(STATUS_ERROR)) {
      String text = getStatusText(STATUS_ERROR);
      out.append("<span class=\"wclError\" style=\"color:#c00\">").append(text != null ? escape(text) : "*").append("</span>");
    }
  }

  /** @return the form this component is in, or null */
  public static WForm findWForm(AWInputComponent component) {
    for (WComponent c = component; c != null; c = c.getParent()) {
      if (c instanceof WForm) {
        return (WForm) c;
      }
    }
    return null;
  }
}
