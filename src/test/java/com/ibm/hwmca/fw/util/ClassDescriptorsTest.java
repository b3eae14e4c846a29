package com.ibm.hwmca.fw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/** The console's Managed Object Debug descriptors (plugins/xml/momdebug.xml) as its Apply reads them. */
public class ClassDescriptorsTest
{
  /** A property with no set method (an object's Root) is refused as read-only before its set method is looked for. */
  @Test
  public void applyOfAPropertyWithoutASetMethodIsRefusedAsReadOnly() throws Throwable
  {
    System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
    ClassDescriptors descriptors = ClassDescriptors.getClassDescriptors("MOMDEBUG");
    try
    {
      descriptors.setPropertyValue(descriptors.findProperty(descriptors.findClass("com.ibm.hwmca.fw.managed.User"), "Root"), null, "true");
      fail("Root was set");
    }
    catch (IllegalStateException e)
    {
      assertEquals("Property Root is readonly", e.getMessage());
    }
  }
}
