// Stand-in for the AUIML toolkit Swing side (com.ibm.ui.framework.swing): a panel whose size follows its content.
package com.ibm.ui.framework.swing;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.Locale;

public class DynamicPanelManager extends PanelManager
{
  private final Dimension panelSize;

  public DynamicPanelManager(String resourceName, String panelName, DataBean[] dataBeans,
      Dimension panelSize) throws DisplayManagerException
  {
    this(resourceName, null, panelName, dataBeans, panelSize, m_classLoader);
  }

  public DynamicPanelManager(String resourceName, Locale locale, String panelName,
      DataBean[] dataBeans, Dimension panelSize, ClassLoader loader) throws DisplayManagerException
  {
    super(resourceName, locale, panelName, dataBeans, null, loader);
    this.panelSize = panelSize;
  }

  public DynamicPanelManager(String resourceName, Locale locale, String panelName,
      DataBean[] dataBeans, Frame owner, ClassLoader loader) throws DisplayManagerException
  {
    super(resourceName, locale, panelName, dataBeans, owner, loader);
    this.panelSize = null;
  }

  protected void build()
  {
    super.build();
    if (panelSize != null)
    {
      dialog.setSize(panelSize);
    }
  }
}
