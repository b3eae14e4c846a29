/*
 * Supplies the ordered panel beans for servicing a rack cache battery pack across four sequences:
 * setting service position, removal, installation and resetting service position. Each getNext
 * method is called with the bean last shown, or null to begin, and returns a newly built bean for
 * the next step chosen by an instanceof test on that bean. A null return means the sequence has no
 * further step, which also happens for any bean type a method does not handle. The class holds no
 * fields, so the caller alone carries position between calls.
 */
package com.ibm.hwmca.p.service.cec.sf4.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackInstallCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackOperatingPosition20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCacheBatteryPack20;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackRemoveCover10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2RackServicePosition20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackInstallCacheBatteryPack10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackInstallCacheBatteryPack20;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveCacheBatteryPack30;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveCacheBatteryPack40;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveCacheBatteryPackWithPowerOff10;
import com.ibm.hwmca.p.service.cec.sf4.panel.PBSF4RackRemoveCacheBatteryPackWithPowerOn10;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultConcurrentCecFru;

public class SF4RackCacheBatteryPack extends DefaultConcurrentCecFru
{

  public SF4RackCacheBatteryPack()
  {
  }

  public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
  {
    CommonDataBean nextBean = null;
    if(pb == null)
    {
      // A fresh sequence starts with the power-on remove panel; the power-off variant is accepted
      // only as the bean passed in.
      nextBean = new PBSF4RackRemoveCacheBatteryPackWithPowerOn10();
    }
    else if( (pb instanceof PBSF4RackRemoveCacheBatteryPackWithPowerOn10) || (pb instanceof PBSF4RackRemoveCacheBatteryPackWithPowerOff10) )
    {
      // Both remove-pack variants converge on the ESD warning.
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
    // remove cover, then null.
    return nextBean;
  }

  public CommonDataBean getNextRemoveBean(CommonDataBean pb)
  {
    CommonDataBean nextBean = null;
    if(pb == null)
    {
      // Removal begins with an SF2-package panel and continues with two SF4-package panels.
      nextBean = new PBSF2RackRemoveCacheBatteryPack20();
    }
    else if(pb instanceof PBSF2RackRemoveCacheBatteryPack20)
    {
      nextBean = new PBSF4RackRemoveCacheBatteryPack30();
    }
    else if(pb instanceof PBSF4RackRemoveCacheBatteryPack30)
    {
      nextBean = new PBSF4RackRemoveCacheBatteryPack40();
    }
    // Trace: null, then remove 20, remove 30, remove 40; the remove-40 bean matches nothing and
    // ends the sequence with null.
    return nextBean;
  }

  public CommonDataBean getNextInstallBean(CommonDataBean pb)
  {
    CommonDataBean nextBean = null;
    if(pb == null)
    {
      nextBean = new PBSF4RackInstallCacheBatteryPack10();
    }
    else if(pb instanceof PBSF4RackInstallCacheBatteryPack10)
    {
      nextBean = new PBSF4RackInstallCacheBatteryPack20();
    }
    // Trace: null, then install 10, install 20, then null.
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
