/*
 * Supplies the step-by-step panel beans that guide a rack battery service action through four
 * sequences: setting service position, removal, installation and resetting service position. Each
 * getNext method receives the panel bean just shown, or null to start its sequence, and builds a
 * new bean for the following step by testing the current bean's type. It returns null once the
 * sequence has no further step or when the bean is not one that sequence expects. No state is kept
 * between calls, so the caller tracks which bean was shown last and passes it back.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackInstallBattery10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveBattery20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveBatteryWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveBatteryWithPowerOn10;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultConcurrentCecFru;

public class SF4RackBattery extends DefaultConcurrentCecFru
{
  public SF4RackBattery()
  {
  }

  public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
  {
    CommonDataBean nextBean = null;
    if(pb == null)
    {
      // Starting with null always gives the power-on variant of the remove-battery panel; the
      // power-off variant is only recognised as a predecessor in the next branch.
      nextBean = new PBSF4RackRemoveBatteryWithPowerOn10();
    }
    else if( (pb instanceof PBSF4RackRemoveBatteryWithPowerOff10) || (pb instanceof PBSF4RackRemoveBatteryWithPowerOn10) )
    {
      // Either remove-battery variant leads to the ESD warning, so both share the rest of the
      // sequence.
      nextBean = new PBESDWarning10();
    }
    else if (pb instanceof PBESDWarning10)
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
    // Trace: null, then power-on panel, ESD warning, service position 10, service position 20,
    // remove cover; the remove-cover bean matches no branch, so null comes back.
    return nextBean;
  }

  public CommonDataBean getNextRemoveBean(CommonDataBean pb)
  {
    CommonDataBean nextBean = null;
    if(pb == null)
    {
      // Removal has a single panel; any non-null bean yields null.
      nextBean = new PBSF4RackRemoveBattery20();
    }
    return nextBean;
  }

  public CommonDataBean getNextInstallBean(CommonDataBean pb)
  {
    CommonDataBean nextBean = null;
    if(pb == null)
    {
      // Installation is likewise one panel long.
      nextBean = new PBSF4RackInstallBattery10();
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
