/*
 * Supplies the panel beans for replacing rack fans, building on SF2AMD, and adds a
 * power-redundancy check sequence. Each getNext method is called with the bean last shown, or null
 * to start, and builds the next bean by type test, returning null when the sequence ends. The
 * redundancy sequence fills its check panel from the inherited getPowerRedundancyCheckMap. The
 * set-service-position and install sequences consult the inherited
 * removalRequiresEnclosurePowerDown to choose between a power-off and a power-on entry panel and
 * to decide whether installation ends with CEC power-on. The reset sequence reinstalls the cover
 * and returns the rack to operating position.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.cec.sf2.fru.SF2AMD;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RedundancyCheckAMD10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackInstallFan10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveFan20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveFanWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveFanWithPowerOn10;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;
import com.ibm.hwmca.p.service.power.panel.PBPowerFruRedundancySelect;

import java.util.HashMap;

public class SF4RackFans extends SF2AMD
{
  public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean pb)
  {
    Trace.trace("XRVFRUNT","<-> SF2RackFans.getNextPowerRedundancyCheckBean");
    CommonDataBean nextBean = null;
    if (pb == null)
    {
      nextBean = new PBSF2RackServicePosition10();
    }
    else if (pb instanceof PBSF2RackServicePosition10)
    {
      // Trace: null, then service position 10, service position 20, remove cover, redundancy
      // check, redundancy select, then null.
      nextBean = new PBSF2RackServicePosition20();
    }
    else if (pb instanceof PBSF2RackServicePosition20)
    {
      nextBean = new PBSF2RackRemoveCover10();
    }
    else if (pb instanceof PBSF2RackRemoveCover10)
    {
      // display the redundancy check screen
      PBSF2RedundancyCheckAMD10 pbCheck = new PBSF2RedundancyCheckAMD10();
      // The check panel is given its data map before it is returned, so the map is fetched on each
      // pass through this step.
      HashMap hmCheck = getPowerRedundancyCheckMap();
      pbCheck.setDataMap(hmCheck);
      // Assigned only after setDataMap so the returned bean already carries the data.
      nextBean = pbCheck;
    }
    else if (pb instanceof PBSF2RedundancyCheckAMD10)
    {
      // display the power selector screen
      nextBean = new PBPowerFruRedundancySelect();
    }
    else if (pb instanceof PBPowerFruRedundancySelect)
    {
     // do nothing
    }
    else
    {
      // internal logic error
      Trace.trace("XRVFRUNF","Unexpected type of panel bean passed in: "+pb.getBeanName());
    }

    // pb cannot be null in the final else because null is handled first, so getBeanName is called
    // on a real bean there; unknown types are traced and yield null.
    return nextBean;

  }

  public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
  {
    CommonDataBean nextBean = null;
    if(pb == null && removalRequiresEnclosurePowerDown())
    {
      // The power-off panel is chosen when removal needs the enclosure powered down, otherwise the
      // power-on one; either way the sequence is this single panel.
      nextBean =  new PBSF4RackRemoveFanWithPowerOff10();
    }
    else if (pb == null )
    {
      nextBean =  new PBSF4RackRemoveFanWithPowerOn10();
    }
    // Any non-null bean yields null, so the sequence stops after its entry panel.
    return nextBean;
  }

  public CommonDataBean getNextRemoveBean(CommonDataBean pb)
  {
    CommonDataBean nextBean = null;
    if(pb == null)
    {
      nextBean = new PBSF4RackRemoveFan20();
    }
    // Removal is a single panel.
    return nextBean;
  }

  public CommonDataBean getNextInstallBean(CommonDataBean pb)
  {
    CommonDataBean nextBean = null;
    if(pb == null)
    {
      nextBean = new PBSF4RackInstallFan10();
    }
    else if( (pb instanceof PBSF4RackInstallFan10) && removalRequiresEnclosurePowerDown())
    {
      // The power-on panel follows installation only when removal needed the enclosure powered
      // down; otherwise installation ends after one panel.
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
