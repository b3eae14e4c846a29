/*
 * Restores two auto-logon settings from saved OS/2 field data into the BaseTower: a flag taken
 * from the first byte, and a user ID decoded from the whole byte array. Field names other than
 * these two are ignored.
 */
package com.ibm.hwmca.base.saverestore;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.fw.upgrddat.MigrateOS2Data;
import com.ibm.hwmca.fw.upgrddat.UpgradeDataException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Handles auto-logon data requiring special treatment during restore.
 */
public class CustomizeAutomaticLogonRestoreData implements MigrateOS2Data {

  private static final String TRACE_MASKT = "XCALDATT";
  private static final String TRACE_MASKF = "XCALDATF";
  private static final String TRACE_MASKD = "XCALDATD";

  private static final String XLGN_AUTO_LOGON = "XLGN_AUTO_LOGON";
  private static final String XLGN_AUTO_LOGON_USERID = "XLGN_AUTO_LOGON_USERID";

  /**
   * Handles the saved OS/2 data.
   */
  public void restoreOS2Data(Object os2DataObject, String simFieldName) throws UpgradeDataException {

    Trace.trace(TRACE_MASKT, "-> CustomizeAutomaticLogonRestoreData.restoreOS2Data() SIMField = [" + simFieldName
        + "]");

    // The data object must be a byte array, or a ClassCastException is thrown. For the flag field,
    // an empty array throws ArrayIndexOutOfBoundsException.
    byte[] os2Data = (byte[])os2DataObject; 
    if (simFieldName.equals(XLGN_AUTO_LOGON)) {
     // Any nonzero first byte means enabled, so {1} gives true and {0} gives false; later bytes
     // are ignored.
     BaseTower.getBaseTower().setAutoLogon((os2Data[0] != 0));
    }
    else if (simFieldName.equals(XLGN_AUTO_LOGON_USERID)) {
      // Decoded with the platform default charset; trim drops padding spaces and control
      // characters such as trailing NULs.
      String autoLogonUserid = new String(os2Data).trim(); 
      Trace.trace(TRACE_MASKD, "CustomizeAutomaticLogonRestoreData.restoreOS2Data() autoLogonUserid = " + autoLogonUserid);
      BaseTower.getBaseTower().setAutoLogonUserid(autoLogonUserid);
    }

    Trace.trace(TRACE_MASKT, "<- CustomizeAutomaticLogonRestoreData.restoreOS2Data()");
  }
}
