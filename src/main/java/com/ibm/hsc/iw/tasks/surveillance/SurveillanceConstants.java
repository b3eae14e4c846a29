/*
 * Constants shared with SurveillanceBean: the message and error ids, the log info for its error
 * entry, and the names used to choose each panel.
 */
package com.ibm.hsc.iw.tasks.surveillance;

import com.ibm.hwmca.fw.log.ClassLogInfo;

public interface SurveillanceConstants {

   public static final String MSG_ID = "W";

   public static final short  ERRID_0001 = 0x01;

  public static final short  ERRID_0002 = 0x02;

  public static final ClassLogInfo LOG_INFO = new ClassLogInfo( (byte) -88, (byte) 119, "ConnectionMonitoring" );
  
 public static final String firstPanel = "SFPLanSurveillance1";
  
  public static final String secondPanel = "SFPLanSurveillance2";
 


}
