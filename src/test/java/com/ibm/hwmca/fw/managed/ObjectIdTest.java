package com.ibm.hwmca.fw.managed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * An object id written by toString is parsed back to an equal id (its persistent form).
 */
public class ObjectIdTest
{
  @Test
  public void textWithAnOpeningBracketSurvivesTheRoundTrip()
  {
    ObjectId id = new ObjectId("com.ibm.hwmca.fw.managed", "Group");
    id.setKeyProperty("Name", "Rack [A");
    ObjectId parsed = new ObjectId(id.toString());
    assertEquals(id, parsed);
    assertEquals("Rack [A", parsed.getKeyProperty("Name"));
  }
}
