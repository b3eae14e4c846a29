/*
 * Managed object standing for the users overview of one HMC, keyed by that HMC's name; getInstance
 * rebuilds it from a reference's key.
 */
package com.ibm.hsc.websm.user;

import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

public class UserOverviewMObject extends MObjectImpl
{

  public UserOverviewMObject(String hmcName) throws Throwable
  {
                 setKey(hmcName);
  }

  public static String getClassName()
  {
                 return "UserOverviewMObject";
  }

  public static MObjectImpl getInstance(MOXReference key)
                        throws Throwable
  {
                 String hmcName = key.getKey();
                 return (new UserOverviewMObject(hmcName));
  }
}
