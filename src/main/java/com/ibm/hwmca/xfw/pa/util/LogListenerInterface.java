package com.ibm.hwmca.xfw.pa.util;

/** Receives the log events routed by the LogListener.
 */
public interface LogListenerInterface {
   
   /**
    * Called on the log listener thread, one event at a time, in registration order.
    */
   public void handle(byte logClass, byte logType, short user, long timestamp);
}
