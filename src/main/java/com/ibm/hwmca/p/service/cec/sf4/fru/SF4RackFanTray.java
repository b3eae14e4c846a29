/*
 * Supplies the panel beans for replacing a rack fan tray, with removal and installation branching
 * on the user's answer in a media-device check panel. Each getNext method is called with the bean
 * last shown, or null to start, and builds the next bean by testing that bean's type and, for the
 * check panel, which of its radio buttons is selected. A null return ends the sequence; it also
 * comes back when neither button is selected or the bean is of an unhandled type. Setting service
 * position starts from a power-off panel, and the reset sequence reinstalls the cover and returns
 * the rack to operating position.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSCSIMediaDeviceCheck;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFanTray10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFanTray20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFanTray30;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFanTrayWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveFrontCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultNonConcurrentCecFru;

public class SF4RackFanTray extends DefaultNonConcurrentCecFru
{

  public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
  {
    CommonDataBean nextBean = null;
    if(pb == null)
    {
      nextBean = new PBSF2RackRemoveFanTrayWithPowerOff10();
    }
    else if(pb instanceof PBSF2RackRemoveFanTrayWithPowerOff10)
    {
      nextBean = new PBESDWarning10();
    }
    else if(pb instanceof PBESDWarning10)
    {
      nextBean = new PBSF2RackServicePosition10();
    }
    else if(pb instanceof PBSF2RackServicePosition10)
    {
      nextBean = new PBSF2RackServicePosition20();
    }
    else if(pb instanceof PBSF2RackServicePosition20)
    {
      nextBean = new PBSF2RackRemoveCover10();
    }
    // Trace: null, then power-off remove panel, ESD warning, service position 10, service position
    // 20, remove cover, then null.
    return nextBean;
  }

  public CommonDataBean getNextRemoveBean(CommonDataBean pb)
  {
    CommonDataBean nextBean = null;
    if(pb == null)
    {
      // Removal opens with the media-device check, whose answer picks the path.
      nextBean = new PBSCSIMediaDeviceCheck();
    }
    else if(pb instanceof PBSCSIMediaDeviceCheck)
    {
      if ( ((PBSCSIMediaDeviceCheck)pb).isFirstRadioButtonSelected())
      {
        if(pb instanceof PBSCSIMediaDeviceCheck)
        {
          // First button selected: the next panel is front-cover removal.
          nextBean = new PBSF2RackRemoveFrontCover10();
        }
        else if(pb instanceof PBSF2RackRemoveFrontCover10)
        {
          nextBean = new PBSF2RackRemoveFanTray20();
        }
        else if(pb instanceof PBSF2RackRemoveFanTray20)
        {
          nextBean = new PBSF2RackRemoveFanTray30();
        }
      }
      // Checked after the first-button test, so when the second button reports selected its result
      // overwrites whatever the first branch set.
      if ( ((PBSCSIMediaDeviceCheck)pb).isSecondRadioButtonSelected())
      {
        // Second button selected: the front-cover and first removal panels are skipped and the
        // sequence jumps to the last removal panel.
        nextBean = new PBSF2RackRemoveFanTray30();
      }
    }
    else if(pb instanceof PBSF2RackRemoveFrontCover10)
    {
      // Later steps of the first-button path arrive here, because the bean passed in is then the
      // front-cover panel, not the check panel.
      nextBean = new PBSF2RackRemoveFanTray20();
    }
    else if(pb instanceof PBSF2RackRemoveFanTray20)
    {
      nextBean = new PBSF2RackRemoveFanTray30();
    }
    // Trace with the first button: null, check, remove front cover, remove 20, remove 30, then
    // null; with the second: null, check, remove 30, then null.
    return nextBean;
  }

  public CommonDataBean getNextInstallBean(CommonDataBean pb)
  {
    CommonDataBean nextBean = null;
    if(pb == null)
    {
      nextBean = new PBSF2RackInstallFanTray10();
    }
    else if(pb instanceof PBSF2RackInstallFanTray10)
    {
      // After the first install panel, the same media-device check decides how installation
      // continues.
      nextBean = new PBSCSIMediaDeviceCheck();
    }
    else if(pb instanceof PBSCSIMediaDeviceCheck)
    {
      if ( ((PBSCSIMediaDeviceCheck)pb).isFirstRadioButtonSelected())
      {
        if(pb instanceof PBSCSIMediaDeviceCheck)
        {
          // First button selected: continue with the second install panel.
          nextBean = new PBSF2RackInstallFanTray20();
        }
        else if(pb instanceof PBSF2RackInstallFanTray20)
        {
          nextBean = new PBSF2RackInstallFrontCover10();
        }
      }
      if ( ((PBSCSIMediaDeviceCheck)pb).isSecondRadioButtonSelected())
      {
        // Second button selected: installation ends here with null, skipping the front cover and
        // power-on.
        nextBean = null;
      }
    }
    else if(pb instanceof PBSF2RackInstallFanTray20)
    {
      // The front cover follows the second install panel on the first-button path.
      nextBean = new PBSF2RackInstallFrontCover10();
    }
    else if ( ((pb instanceof PBSF2RackInstallFrontCover10)) || (pb instanceof PBSCSIMediaDeviceCheck))
    {
      // After the front cover is reinstalled, installation ends with the CEC power-on panel.
      nextBean = new PBCECPowerOn();
    }
    return nextBean;
  }

  public CommonDataBean getNextResetServicePositionBean(
      CommonDataBean pb)
  {
    CommonDataBean nextBean = null;
    if(pb == null)
    {
      nextBean = new PBSF2RackInstallCover10();
    }
    else if(pb instanceof PBSF2RackInstallCover10)
    {
      nextBean = new PBSF2RackOperatingPosition10();
    }
    else if(pb instanceof PBSF2RackOperatingPosition10)
    {
      nextBean = new PBSF2RackOperatingPosition20();
    }
    // Trace: null, then install cover, operating position 10, operating position 20, then null.
    return nextBean;
  }
}
