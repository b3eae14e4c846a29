// Stand-in for the WebSM console's description of a container view.
package com.ibm.websm.container.mocontainer;

import java.util.Hashtable;
import java.util.Vector;

import com.ibm.websm.etc.WTreeSortRules;

public class WViewInfo implements java.io.Serializable
{
  private final String viewClassName;
  private final Object icon;
  private final String title;
  private Vector orderedPropertyNames;
  private Hashtable columnWidths;
  private int iconSize;
  private int expansionDepth;
  private WTreeSortRules treeSortRules;

  public WViewInfo(String viewClassName, Object icon, String title)
  {
    this.viewClassName = viewClassName;
    this.icon = icon;
    this.title = title;
  }

  public String getViewClassName()
  {
    return viewClassName;
  }

  public String getTitle()
  {
    return title;
  }

  public void setOrderedPropertyNameList(Vector names)
  {
    orderedPropertyNames = names;
  }

  public Vector getOrderedPropertyNameList()
  {
    return orderedPropertyNames;
  }

  public void setColumnWidthTable(Hashtable widths)
  {
    columnWidths = widths;
  }

  public void setIconSize(int size)
  {
    iconSize = size;
  }

  public void setExpansionDepth(int depth)
  {
    expansionDepth = depth;
  }

  public void setTreeSortRules(WTreeSortRules rules)
  {
    treeSortRules = rules;
  }

  public String toString()
  {
    return title;
  }
}
