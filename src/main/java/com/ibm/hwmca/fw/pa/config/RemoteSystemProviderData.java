/*
 * Inherits all parsing from ClassConfigData and adds only the element tag that the providers
 * parser matches.
 */
package com.ibm.hwmca.fw.pa.config;

import com.ibm.hwmca.fw.util.xml.ClassConfigData;

public class RemoteSystemProviderData extends ClassConfigData {

  public final static String TAG_REMOTE_SYSTEM_PROVIDER = "remote-system-provider";

}
