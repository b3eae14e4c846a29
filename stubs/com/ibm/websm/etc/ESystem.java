// Stand-in for the WebSM console's settings lookup: the Java system properties.
package com.ibm.websm.etc;

public class ESystem
{
  public static String getProperty(String name)
  {
    return System.getProperty(name);
  }
}
