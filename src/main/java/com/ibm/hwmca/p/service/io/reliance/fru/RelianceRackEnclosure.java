/*
 * Declares the enclosure as a replaceable unit with no guided steps. All four methods ignore their
 * argument and return null, so a caller that starts any chain with null gets null at once.
 */
package com.ibm.hwmca.p.service.io.reliance.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.fru.RVBaseFru;

public class RelianceRackEnclosure extends RVBaseFru
{

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.hwmca.p.service.fru.RVBaseFru#getNextSetServicePositionBean(com
     * .ibm.hwmca.fw.service.panel.CommonDataBean)
     */
    @Override
    public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
    {
        // Because even the starting null argument returns null, no service position panel is
        // produced for this unit.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.hwmca.p.service.fru.RVBaseFru#getNextRemoveBean(com.ibm.hwmca
     * .fw.service.panel.CommonDataBean)
     */
    @Override
    public CommonDataBean getNextRemoveBean(CommonDataBean pb)
    {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.hwmca.p.service.fru.RVBaseFru#getNextInstallBean(com.ibm.hwmca
     * .fw.service.panel.CommonDataBean)
     */
    @Override
    public CommonDataBean getNextInstallBean(CommonDataBean pb)
    {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.hwmca.p.service.fru.RVBaseFru#getNextResetServicePositionBean
     * (com.ibm.hwmca.fw.service.panel.CommonDataBean)
     */
    @Override
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
    {
        return null;
    }

}
