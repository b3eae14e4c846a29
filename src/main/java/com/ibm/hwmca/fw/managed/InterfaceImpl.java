/*
 * Declares one lookup that takes a Class argument and returns an Object.
 */
package com.ibm.hwmca.fw.managed;

public interface InterfaceImpl {
  Object getInterfaceImpl(Class intf);
}
