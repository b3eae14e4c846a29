// Stand-in for the web widget library (WCL): EditEvent.
package com.ibm.ps.wcl.core.form;

import java.util.EventObject;

// Stand-in for the IBM web widget library (WCL): the user typed a new item into an editable list.
public class EditEvent extends EventObject {
  private final Object item;

  public EditEvent(Object source, Object item) {
    super(source);
    this.item = item;
  }

  public Object getItem() {
    return item;
  }
}
