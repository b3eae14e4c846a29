/*
 * Restores the product engineering access setting from saved OS/2 field data. For the one
 * recognised field name, the first byte of the data sets PE access in the BaseTower; other field
 * names are ignored.
 */
package com.ibm.hwmca.base.saverestore;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.fw.upgrddat.MigrateOS2Data;
import com.ibm.hwmca.fw.upgrddat.UpgradeDataException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Handles product engineering access data requiring special treatment during restore.
 */
public class ProductEngineeringAccessRestoreData implements MigrateOS2Data {

  private static final String TRACE_MASKT = "XPEADATT";
  private static final String TRACE_MASKF = "XPEADATF";
  private static final String TRACE_MASKD = "XPEADATD";

  private static final String XLGN_PE_LOGON_FLAG = "XLGN_PE_LOGON_FLAG";

  /**
   * Handles the saved OS/2 data.
   */
  public void restoreOS2Data(Object os2DataObject, String simFieldName) throws UpgradeDataException {

    Trace.trace(TRACE_MASKT, "-> ProductEngineeringAccessRestoreData.restoreOS2Data() SIMField = [" + simFieldName + "]");

    byte[] os2Data = (byte[])os2DataObject; 
    if (simFieldName.equals(XLGN_PE_LOGON_FLAG)) {
     // Nonzero means enabled, so {1} gives true and {0} gives false. The data must be a byte array
     // holding at least one byte, or an unchecked exception propagates.
     BaseTower.getBaseTower().setPEAccess((os2Data[0] != 0));
    }

    Trace.trace(TRACE_MASKT, "<- ProductEngineeringAccessRestoreData.restoreOS2Data()");
  }
}
