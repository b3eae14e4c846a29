// Stand-in for the WebSM console's sort rules of a tree view.
package com.ibm.websm.etc;

import java.util.List;

public class WTreeSortRules implements java.io.Serializable
{
  private final List specifications;
  private final boolean sortChildren;

  public WTreeSortRules(List specifications, boolean sortChildren)
  {
    this.specifications = specifications;
    this.sortChildren = sortChildren;
  }

  public List getSpecifications()
  {
    return specifications;
  }
}
