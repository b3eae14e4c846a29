/*
 * Listener callbacks that an IncidentTimer calls when it runs or is canceled.
 */
package com.ibm.hwmca.fw.pa.incident;

public interface IncidentTimerInterface {
  public abstract void timerPopped(IncidentTimer timer);
  public abstract void timerCanceled(IncidentTimer timer);
}
