// Stand-in for the AUIML toolkit Swing side (com.ibm.ui.framework.swing): the data side of a Swing panel, driven through its load, save and verifyChanges.
package com.ibm.ui.framework.swing;

public interface DataBean
{
  Capabilities getCapabilities();

  void load();

  void save();

  void verifyChanges();
}
