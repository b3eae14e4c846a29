// Stand-in for the WebSM console's hook naming a class and resource (help/PII marker).
package com.ibm.websm.etc;

public class EPiiHook
{
  private final String className;
  private final String resource;

  public EPiiHook(String className, String resource)
  {
    this.className = className;
    this.resource = resource;
  }

  public String getClassName()
  {
    return className;
  }

  public String getResource()
  {
    return resource;
  }
}
