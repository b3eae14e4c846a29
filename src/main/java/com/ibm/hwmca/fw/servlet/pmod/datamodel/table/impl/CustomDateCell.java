/*
 * Date cell that ignores its panel model and column arguments; prepareCell does nothing, so it
 * adds no components and shows no value.
 */
package com.ibm.hwmca.fw.servlet.pmod.datamodel.table.impl;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmTableColumn;
import com.ibm.ps.wcl.components.table.TableCellInfo;
import com.ibm.ps.wcl.core.cell.AWCell;

public class CustomDateCell
    extends AWCell
    implements CustomCell {

  public CustomDateCell(PanelModel pm, PmTableColumn ptc) {
    super();
  }

  public void prepareCell(TableCellInfo tcinfo) {

  }

}
