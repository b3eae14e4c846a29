/*
 * Supplies the panel beans for replacing a rack disk unit across four sequences: setting service
 * position, removal, installation and resetting service position. Each getNext method is called
 * with the bean last shown, or null to start, and builds the next bean by testing that bean's
 * type, returning null when no step follows or the bean is not one it handles. Nothing is stored
 * between calls. Installation ends with the CEC power-on panel, while the set and reset sequences
 * only remove and reinstall the front cover.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallDiskUnit10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallDiskUnit20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveDiskUnit20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveDiskUnit30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveDiskUnitWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveDiskUnitWithPowerOn10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultConcurrentCecFru;

public class SF4RackDiskUnit extends DefaultConcurrentCecFru
{
  public SF4RackDiskUnit()
  {
  }

  public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
  {
    CommonDataBean nextBean = null;
    if(pb == null)
    {
      // A new sequence starts with the power-on variant; the power-off variant is recognised only
      // as the bean passed in.
      nextBean = new PBSF4RackRemoveDiskUnitWithPowerOn10();
    }
    else if( (pb instanceof PBSF4RackRemoveDiskUnitWithPowerOff10) || (pb instanceof PBSF4RackRemoveDiskUnitWithPowerOn10) )
    {
      // Either variant leads straight to removing the front cover, with no ESD warning or
      // service-position panels.
      nextBean = new PBSF2RackRemoveFrontCover10();
    }

    return nextBean;
  }

  public CommonDataBean getNextRemoveBean(CommonDataBean pb)
  {
    CommonDataBean nextBean = null;
    if(pb == null)
    {
      nextBean = new PBSF2RackRemoveDiskUnit20();
    }
    else if(pb instanceof PBSF2RackRemoveDiskUnit20)
    {
      nextBean = new PBSF2RackRemoveDiskUnit30();
    }
    // Trace: null, then remove 20, remove 30, then null.
    return nextBean;
  }

  public CommonDataBean getNextInstallBean(CommonDataBean pb)
  {
    CommonDataBean nextBean = null;
    if(pb == null)
    {
      nextBean = new PBSF2RackInstallDiskUnit10();
    }
    else if(pb instanceof PBSF2RackInstallDiskUnit10)
    {
      nextBean = new PBSF2RackInstallDiskUnit20();
    }
    else if(pb instanceof PBSF2RackInstallDiskUnit20)
    {
      // After both install panels, the CEC power-on panel is the last step.
      nextBean = new PBCECPowerOn();
    }
    // Trace: null, then install 10, install 20, power-on, then null.
    return nextBean;
  }

  public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
  {
    CommonDataBean nextBean = null;
    if(pb == null)
    {
      nextBean = new PBSF2RackInstallFrontCover10();
    }
    // Resetting only reinstalls the front cover.
    return nextBean;
  }
}
