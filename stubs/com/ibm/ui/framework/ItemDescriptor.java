// Stand-in for the AUIML toolkit (com.ibm.ui.framework): an item of a list, choice or table cell.
package com.ibm.ui.framework;

public class ItemDescriptor extends AbstractDescriptor
{
  private String imageSrc;
  private boolean notifyComplete;

  public ItemDescriptor()
  {
    super(null, null);
  }

  public ItemDescriptor(String name, String title)
  {
    super(name, title);
  }

  public ItemDescriptor(String name, String title, String imageSrc)
  {
    super(name, title);
    this.imageSrc = imageSrc;
  }

  public String getImageSrc()
  {
    return imageSrc;
  }

  public void setImageSrc(String imageSrc)
  {
    this.imageSrc = imageSrc;
  }

  public boolean isNotifyComplete()
  {
    return notifyComplete;
  }

  public void setNotifyComplete(boolean notify)
  {
    notifyComplete = notify;
  }
}
