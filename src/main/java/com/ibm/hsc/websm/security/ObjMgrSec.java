package com.ibm.hsc.websm.security;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the object manager security plug-in, from the bundle ObjMgrSecBundle beside this class.
 */
public class ObjMgrSec
{
   public static final String BUNDLE = "com.ibm.hsc.websm.security.ObjMgrSecBundle";

   /** The text of the key in the default locale; the key itself when there is none. */
   public static String getString(String key)
   {
      try
      {
         return ResourceBundle.getBundle(BUNDLE).getString(key);
      }
      catch (MissingResourceException e)
      {
         return key;
      }
   }
}
