// Stand-in for the WebSM console's relationship: the related objects under a name.
package com.ibm.websm.mobject;

public interface MORelationship
{
  String getName();

  MOGroup getRelatedObjects();
}
