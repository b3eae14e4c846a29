/*
 * Pairs a group's ObjectId with a display label (the shared open text by default) under the fixed
 * action id "children", asking the UI to show that group's members.
 */
package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;

public class DisplayChildrenUIAction extends AbstractUIAction {
  public final static String ID = "children";
  private ObjectId groupObjectId;
  private String groupShortId;

  public DisplayChildrenUIAction(ObjectId groupObjectId) {
    this(groupObjectId, OPEN_TEXT);
  }

  public DisplayChildrenUIAction(ObjectId groupObjectId, LocalizableText text) {
    super(text, ID);
    this.groupObjectId = groupObjectId;
  }

  /**
   * @return the groupObjectId whose children should be displayed
   */
  public ObjectId getGroupObjectId() {
    return groupObjectId;
  }

  public String getGroupShortId() {
    return groupShortId;
  }

  /**
   * Only code in this package can set the short id; until it does, getGroupShortId returns null.
   */
  void setGroupShortId(String groupShortId) {
    this.groupShortId = groupShortId;
  }
}
