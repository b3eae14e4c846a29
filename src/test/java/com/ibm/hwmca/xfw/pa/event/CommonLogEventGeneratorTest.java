package com.ibm.hwmca.xfw.pa.event;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ibm.hwmca.fw.pa.config.EventGeneratorData;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * The "EventClass" map of a log event generator: Class-xx, then Type-xx, then User-xxxx keys,
 * each level falling back to its "*" entry.
 */
public class CommonLogEventGeneratorTest
{
  private static final String SERVICE = "com.ibm.hwmca.xfw.pa.event.CommonServiceEvent";
  private static final String DATA = "com.ibm.hwmca.xfw.pa.event.CommonDataEvent";
  private static final String AR = "com.ibm.hwmca.xfw.pa.event.CommonServiceAREvent";

  private CommonLogEventGenerator generator;

  @Before
  public void setUp()
  {
    // Without an "EventClass" map the generator starts no listener and no threads.
    EventGeneratorData data = new EventGeneratorData();
    data.setName("test");
    generator = new CommonLogEventGenerator(data, null)
    {
      protected void setEventSystem(CommonServiceEvent event)
      {
      }
    };

    Map users = new HashMap();
    users.put("User-0001", AR);
    Map types = new HashMap();
    types.put("Type-32", DATA);
    types.put("Type-33", users);
    types.put("Type-*", SERVICE);
    Map classes = new HashMap();
    classes.put("Class-aa", types);
    classes.put("Class-0a", SERVICE);
    generator.eventClassMap = classes;
  }

  @Test
  public void exactClassAndTypeGiveTheirEvent()
  {
    assertSame(CommonDataEvent.class, generator.getEvent((byte)0xaa, (byte)0x32, (short)0, 0L).getClass());
    assertSame(CommonServiceEvent.class, generator.getEvent((byte)0x0a, (byte)0x01, (short)0, 0L).getClass());
  }

  @Test
  public void userLevelAndTypeWildcard()
  {
    assertSame(CommonServiceAREvent.class, generator.getEvent((byte)0xaa, (byte)0x33, (short)1, 0L).getClass());
    // User 2 has no entry under Type-33 and there is no User-*, so the type wildcard applies.
    assertSame(CommonServiceEvent.class, generator.getEvent((byte)0xaa, (byte)0x33, (short)2, 0L).getClass());
    assertSame(CommonServiceEvent.class, generator.getEvent((byte)0xaa, (byte)0x46, (short)0, 0L).getClass());
  }

  @Test
  public void unmappedClassGivesNoEvent()
  {
    assertNull(generator.getEvent((byte)0x16, (byte)0x32, (short)0, 0L));
  }
}
