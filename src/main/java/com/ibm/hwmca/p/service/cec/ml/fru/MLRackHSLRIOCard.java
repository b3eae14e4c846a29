package com.ibm.hwmca.p.service.cec.ml.fru;

import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.p.service.cec.ml.panel.PBESDWarning10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackInstallHSLRIOCard10;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveHSLRIOCard20;
import com.ibm.hwmca.p.service.cec.ml.panel.PBMLRackRemoveHSLRIOCardWithPowerOff10;
import com.ibm.hwmca.p.service.fru.RVBaseFru;
import com.ibm.hwmca.p.service.power.panel.PBCECPowerOn;

 /**
 * <code>MLRackHSLRIOCard</code> is the <code>FRU</code>
 * that specializes various fru functions for the rack
 * HSL RIO Card.
 */
public class MLRackHSLRIOCard
	extends RVBaseFru
{
	/** <code>MLRackHSLRIOCard</code> constructor.
	 */
	public MLRackHSLRIOCard()
	{
		super();
	}

	/** Gets the <code>Set Service Position PanelBean</code> to display
	 * a request to remove and isolate the power, if necessary, followed
	 * by an ESD warning.
	 * 
	 * @param pb a <code>CommonDataBean</code> representing the previous 
	 * <code>PanelBean</code> in the sequence, or <code>null</code> to get
	 * the first <code>PanelBean</code> in the sequence.
	 * @return a <code>CommonDataBean</code> representing the next 
	 * <code>PanelBean</code> or <code>null</code>.
	 */
	public CommonDataBean getNextSetServicePositionBean(CommonDataBean pb)
	{
		// With no power-down needed, a null start goes straight to the ESD warning; otherwise the
		// warning follows the power-off panel.
		if (pb == null && removalRequiresEnclosurePowerDown())
		{
			return new PBMLRackRemoveHSLRIOCardWithPowerOff10();
		}
		else if (pb == null || pb instanceof PBMLRackRemoveHSLRIOCardWithPowerOff10)
		{
			return new PBESDWarning10();
		}
		return null;
	}

	/** Gets the <code>Remove Bean</code> sequence to display a request to 
	 * remove the HSL/RIO Card.
	 * 
	 * @param pb a <code>CommonDataBean</code> representing the previous 
	 * <code>PanelBean</code>, or <code>null</code> to get the first
	 * <code>PanelBean</code> in the sequence.
	 * @return a <code>CommonDataBean</code> representing the next 
	 * <code>PanelBean</code> or <code>null</code>.
	 */
	public CommonDataBean getNextRemoveBean(CommonDataBean pb)
	{
		if (pb == null)
		{
			// A single removal panel; any non-null previous bean ends the phase.
			return new PBMLRackRemoveHSLRIOCard20();
		}
		return null;
	}

    /** Gets the <code>Install Bean</code> sequence
     * to display requests to install the HSL/RIO card
     * and, if power was removed, restore the server to production.
     * 
     * @param pb a <code>CommonDataBean</code> representing the previous 
     * <code>PanelBean</code> in the sequence, or <code>null</code> to get
     * the first <code>PanelBean</code> in the sequence.
     * @return a <code>CommonDataBean</code> representing the next 
     * <code>PanelBean</code> or <code>null</code>.
     */
	public CommonDataBean getNextInstallBean(CommonDataBean pb)
	{
		if (pb == null)
		{
			return new PBMLRackInstallHSLRIOCard10();
		}
        else if (pb instanceof PBMLRackInstallHSLRIOCard10 &&
                 removalRequiresEnclosurePowerDown())
        {
            // Power-on follows the install panel only when removalRequiresEnclosurePowerDown()
            // holds, the same check that gates the power-off panel. Otherwise the install phase
            // ends after one panel.
            return new PBCECPowerOn();
        }
		return null;
	}
	
	/** No <code>Reset Service Position PanelBean</code> is needed
     * for this fru.
     * 
     * @param pb a <code>CommonDataBean</code> representing the previous 
     * <code>PanelBean</code> or <code>null</code>.
     * @return always <code>null</code>.
     */
    public CommonDataBean getNextResetServicePositionBean(CommonDataBean pb)
    {
        // Always null: the set-service-position phase asks for no cover removal on this fru, so
        // nothing is put back.
        return null;
    }
}
