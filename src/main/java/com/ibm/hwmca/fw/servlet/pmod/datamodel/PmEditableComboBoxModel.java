package com.ibm.hwmca.fw.servlet.pmod.datamodel;

/**
 * Interface to be implemented by data models being utilized by editable combo box components.
 *
 */
public interface PmEditableComboBoxModel extends PmListModel {
  /**
   * Holds the text of the editable field, separate from the selected indices kept by PmListModel.
   */
  public void setEditableText(String str);
}
