/*
 * Marks log attributes that can request no restart, a system restart or an application restart.
 */
package com.ibm.hwmca.fw.log;

public interface RestartAttributes
{
  byte NO_RESTART  = (byte) 0x00;
  byte RESTART_SYS = (byte) 0x01;
  byte RESTART_APP = (byte) 0x02;

  boolean isApplicationRestart();

  boolean isSystemRestart();
}
