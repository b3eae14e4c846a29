// Stand-in for the AUIML toolkit (com.ibm.ui.framework): the data side of a panel, driven through its load, save and verifyChanges.
package com.ibm.ui.framework;

import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;

/** Also a panel model bean, so the console's web panels can reach the bean's properties. */
public interface DataBean extends PmDataBean
{
  Capabilities getCapabilities();

  void load();

  void save();

  void verifyChanges();
}
