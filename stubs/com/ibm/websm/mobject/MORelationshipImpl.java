// Stand-in for the WebSM console's relationship (local: constructProxy hands back the object).
package com.ibm.websm.mobject;

public class MORelationshipImpl implements MORelationship, java.io.Serializable
{
  private final String name;
  private final MOGroup related = new MOGroup();

  public MORelationshipImpl(String name)
  {
    this.name = name;
  }

  public static MORelationship constructProxy(MORelationshipImpl rel)
  {
    return rel;
  }

  public void addRelatedObject(Object obj)
  {
    related.addElement(obj);
  }

  public String getName()
  {
    return name;
  }

  public MOGroup getRelatedObjects()
  {
    return related;
  }
}
