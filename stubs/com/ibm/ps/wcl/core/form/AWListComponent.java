// Stand-in for the web widget library (WCL): AWListComponent.
package com.ibm.ps.wcl.core.form;

import com.ibm.ps.wcl.core.TriggerContext;

import javax.swing.DefaultListModel;
import javax.swing.DefaultSingleSelectionModel;
import javax.swing.ListModel;
import javax.swing.SingleSelectionModel;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// Stand-in for the IBM web widget library (WCL): an input that picks one entry of a list model.
// Changes of the selection are told to the change listeners (the event source is the selection
// model) and as "selectedIndex" property changes.
public class AWListComponent extends AWInputComponent {

  private ListModel model = new DefaultListModel();
  private final SingleSelectionModel selectionModel = new DefaultSingleSelectionModel();
  private final java.util.List listSelectionListeners = new java.util.ArrayList();

  public ListModel getModel() {
    return model;
  }

  public void setModel(ListModel model) {
    this.model = (model != null) ? model : new DefaultListModel();
  }

  public SingleSelectionModel getSelectionModel() {
    return selectionModel;
  }

  public void addChangeListener(ChangeListener listener) {
    selectionModel.removeChangeListener(listener);
    selectionModel.addChangeListener(listener);
  }

  public void removeChangeListener(ChangeListener listener) {
    selectionModel.removeChangeListener(listener);
  }

  public void addListSelectionListener(ListSelectionListener listener) {
    if (!listSelectionListeners.contains(listener)) {
      listSelectionListeners.add(listener);
    }
  }

  public void removeListSelectionListener(ListSelectionListener listener) {
    listSelectionListeners.remove(listener);
  }

  public int getSelectedIndex() {
    return selectionModel.getSelectedIndex();
  }

  public void setSelectedIndex(int index) {
    int old = selectionModel.getSelectedIndex();
    if (index < 0) {
      selectionModel.clearSelection();
    } else {
      selectionModel.setSelectedIndex(index);
    }
    if (old != index) {
      firePropertyChange("selectedIndex", String.valueOf(old), String.valueOf(index));
      // the listeners (the panel model's list boxes) read the selection from the event's source
      javax.swing.DefaultListSelectionModel selection = new javax.swing.DefaultListSelectionModel();
      if (index >= 0) {
        selection.setSelectionInterval(index, index);
      }
      ListSelectionEvent e = new ListSelectionEvent(selection, Math.max(Math.min(old, index), 0), Math.max(old, index), false);
      Object[] copy = listSelectionListeners.toArray();
      for (int i = 0; i < copy.length; i++) {
        ((ListSelectionListener) copy[i]).valueChanged(e);
      }
    }
  }

  public void clearSelection() {
    setSelectedIndex(-1);
  }

  public Object getSelectedObject() {
    int i = getSelectedIndex();
    return (i >= 0 && i < model.getSize()) ? model.getElementAt(i) : null;
  }

  public void setSelectedObject(Object object) {
    for (int i = 0; i < model.getSize(); i++) {
      Object e = model.getElementAt(i);
      if (e == object || (e != null && e.equals(object))) {
        setSelectedIndex(i);
        return;
      }
    }
    setSelectedIndex(-1);
  }

  /** @return the value an entry is submitted with */
  protected String valueOf(int index) {
    Object e = model.getElementAt(index);
    return (e instanceof Option) ? ((Option) e).getValue() : String.valueOf(index);
  }

  protected String textOf(int index) {
    Object e = model.getElementAt(index);
    return (e instanceof Option) ? ((Option) e).getDisplayText() : String.valueOf(e);
  }

  protected int indexOfValue(String value) {
    for (int i = 0; i < model.getSize(); i++) {
      if (valueOf(i).equals(value)) {
        return i;
      }
    }
    return -1;
  }

  /** Selects the entry whose value was submitted under the parameter. */
  protected boolean applySelection(TriggerContext tc, String parameter) {
    String value = tc.getParameter(parameter);
    if (value == null || !isEditable(tc)) {
      return true;
    }
    int index = indexOfValue(value);
    if (index < 0 || index == getSelectedIndex()) {
      return true;
    }
    if (!validate(tc, model.getElementAt(index))) {
      return false;
    }
    setSelectedIndex(index);
    return true;
  }
}
