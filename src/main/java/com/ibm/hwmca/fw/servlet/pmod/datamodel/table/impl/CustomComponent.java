/*
 * Lets a pooled cell component carry the table cell it currently renders.
 */
package com.ibm.hwmca.fw.servlet.pmod.datamodel.table.impl;

import com.ibm.ps.wcl.components.table.TableCellInfo;

interface CustomComponent {
  public void setTableCellInfo(TableCellInfo info);
  public TableCellInfo getTableCellInfo();
}
