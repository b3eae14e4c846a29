// Stand-in for the WebSM console's sort key of a view: property and direction.
package com.ibm.websm.etc;

public class WSortSpecification implements java.io.Serializable
{
  private final String property;
  private final boolean ascending;

  public WSortSpecification(String property, boolean ascending)
  {
    this.property = property;
    this.ascending = ascending;
  }

  public String getProperty()
  {
    return property;
  }

  public boolean isAscending()
  {
    return ascending;
  }
}
