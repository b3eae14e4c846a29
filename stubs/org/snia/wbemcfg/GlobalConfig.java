// Stand-in for the SNIA CIM server's global settings: how method parameters are handed over and where it keeps temporary files.
package org.snia.wbemcfg;

public class GlobalConfig {

  /** When true, providers get method in-parameters as bare CIMValues; otherwise as named CIMProperties. */
  public static boolean callMethodsWithValues = Boolean.getBoolean("org.snia.wbem.callMethodsWithValues");

  /** Folder for the server's temporary files. */
  public static String tempPath = System.getProperty("java.io.tmpdir") + "/cimom/";

  private GlobalConfig() {
  }
}
