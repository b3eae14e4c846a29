// Stand-in for the AUIML toolkit (com.ibm.ui.framework): a node of a tree.
package com.ibm.ui.framework;

/**
 * Tree node with an open image and leaf and expand flags, unset until given.
 */
public class NodeDescriptor extends ItemDescriptor
{
  private String openImageSrc;
  private boolean leaf;
  private boolean expandRequested;

  public NodeDescriptor()
  {
    super();
  }

  public NodeDescriptor(String name, String title)
  {
    super(name, title);
  }

  public NodeDescriptor(String name, String title, String imageSrc, String openImageSrc)
  {
    super(name, title, imageSrc);
    this.openImageSrc = openImageSrc;
  }

  public String getOpenImageSrc()
  {
    return openImageSrc;
  }

  public boolean isLeaf()
  {
    return leaf;
  }

  public void setLeaf(boolean leaf)
  {
    this.leaf = leaf;
  }

  public boolean isExpandRequested()
  {
    return expandRequested;
  }

  public void setExpandRequested(boolean expand)
  {
    expandRequested = expand;
  }
}
