package com.ibm.hwmca.fw.servlet.pmod;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmListModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmTableModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmTreeModel;

/**
 * The panel bean exposing the {@link PmListModel}, {@link PmTreeModel} and {@link PmTableModel} implementations required by
 * panel controls requiring them.
 *
 */
public interface ModelEnabledBean extends PmDataBean {

  /**
   * Return the {@link PmListModel} associated with the panel data source key referenced by the given String.
   *
   * @param listModelId an identifier for the panel data source whose {@link PmListModel} object is to be returned
   * @return the {@link PmListModel} object associated with the given identifier if there is one; null otherwise
   */
  public PmListModel getListModel(String listModelId);

  /**
   * Return the {@link PmTableModel} associated with the panel data source key referenced by the given String.
   *
   * @param tableModelId an identifier for the panel data source whose {@link PmTableModel} object is to be returned
   * @return the {@link PmTableModel} object associated with the given identifier if there is one; null otherwise
   */
  public PmTableModel getTableModel(String tableModelId);

  /**
   * Return the {@link PmTreeModel} associated with the panel data source key referenced by the given String.
   *
   * @param treeModelId an identifier for the panel data source whose {@link PmTreeModel} object is to be returned
   * @return the {@link PmTreeModel} object associated with the given identifier if there is one; null otherwise
   */
  public PmTreeModel getTreeModel(String treeModelId);

}
