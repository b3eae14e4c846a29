package com.ibm.hwmca.xfw.pa.system;

import com.ibm.hwmca.fw.util.xml.ClassConfigData;

/**
 * An intermediary class implementing the basic building blocks for
 * a remote proxy machine system provider.
 * 
 */
public abstract class RemoteMachineSystemProvider extends RemoteSystemProvider
{
  /**
   * Passes the class configuration data unchanged to RemoteSystemProvider.
   */
  public RemoteMachineSystemProvider(ClassConfigData ccData)
  {
    // call the super
    super(ccData);
  }// ctor
  
}// RemoteMachineSystemProvider
