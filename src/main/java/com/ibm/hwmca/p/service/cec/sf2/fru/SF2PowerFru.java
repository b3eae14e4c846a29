package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementException;
import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.panel.QueryAnd3ButtonGroupDataBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2PowerOff10;
import com.ibm.hwmca.p.service.cec.sf2.panel.PBSF2PowerOn10;
import com.ibm.hwmca.xfw.service.managedsystem.fru.Default19InchCecFramePowerFru;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Base for SF2 CEC FRUs serviced through power panel sequences. Subclasses supply the
 * redundancy-check panels through getNextPowerRedundancyCheckBean.
 */
public abstract class SF2PowerFru extends Default19InchCecFramePowerFru
{
    /** Default constructor */
    public SF2PowerFru() { }

    /**
     * Static method to display a power service panel sequence. The
     * Next button moves forward, the Previous button moves back.
     *
     * @param panelSequence The list that contains the sequence of panel
     * beans to be displayed.
     * @param userData Contains properties used by component exchange
     * procedures.  Must contain a properyty that maps to the display
     * handle "DISPLAY_HANDLE".
     * @return The last displayed panel bean as a QueryAnd3ButtonGroupDataBean,
     * or null if panelSequence is null.
     * @exception HException Thrown if an error occurs displaying panels.
     */
    public static QueryAnd3ButtonGroupDataBean displayPowerPanelSequence(List panelSequence, Map userData) throws HException
    {
        if (panelSequence != null)
        {
            // userData must be non-null here and hold the GUI under "DISPLAY_HANDLE". It is looked
            // up once for the whole sequence.
            GenericGui guiHandle = (GenericGui) userData.get("DISPLAY_HANDLE");
            int index = 0;
            CommonDataBean bean = null;
            // The size is read once, so the list must not change while panels are shown.
            int sequenceSize = panelSequence.size();

            while (index < sequenceSize)
            {
                bean = (CommonDataBean) panelSequence.get(index);
                bean = (CommonDataBean) guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels",
                                                          bean.getTemplateName(),
                                                          bean,
                                                          userData);
                // The returned bean's element name is taken as the pressed button. Next advances,
                // Previous steps back but never below 0, and any other name shows the same panel
                // again.
                String strButtonPressed = bean.getElementName();
                if(strButtonPressed.equalsIgnoreCase("ButtonNext"))
                    ++index;
                else if(strButtonPressed.equalsIgnoreCase("ButtonPrevious"))
                    index = (index == 0) ? 0 : index - 1;
            }
            // This is the bean the GUI returned after Next on the last panel. The cast throws if
            // it is not a QueryAnd3ButtonGroupDataBean. An empty list gives null.
            return (QueryAnd3ButtonGroupDataBean) bean;
        }
        return null;
    }

    /**
     * Returns the next panel bean to be displayed for the power redundancy
     * CEC FRU (i.e., power supply and power AMD) power service related
     * procedure.
     *
     * @param pb The current panel bean.
     * @return CommonDataBean The next panel bean to be displayed (or
     * null if there are no more panels).
     */
    public CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean pb) { return null; }

    /**
     * Display service effect panels for power redundancy CEC FRU (i.e.,
     * power supply and power AMD) service procedure.
     *
     * @param userInfo Contains properties used by component exchange
     * procedures; must contain "DISPLAY_HANDLE".
     * @throws ServiceableElementException Thrown if an error occurs
     * displaying the panels or setting the redundancy.
     */
    public void displayServiceEffect(Map userInfo) throws ServiceableElementException
    {
        Trace.trace("XRVFRUNT", "<> SF2PowerFru.displayServiceEffect");
        List panelSeq = new LinkedList();
        CommonDataBean bean = null;
        // Each call gets the previous bean, so the chain must end with null or this loop never
        // stops. The default gives an empty list.
        while((bean = getNextPowerRedundancyCheckBean(bean)) != null)
            panelSeq.add(bean);
        try
        {
            QueryAnd3ButtonGroupDataBean redunChkBean =
                displayPowerPanelSequence(panelSeq, userInfo);
            // Null comes back only for an empty sequence, and redundancy is then left unset.
            if (redunChkBean != null)
                setRedundancy(redunChkBean);
            else
                Trace.trace("XRVFRUNF", "displayPowerPanelSequence() returned null.");
        }
        catch(Exception e)
        {
            // Display and redundancy failures, including a failed cast, are wrapped here. Errors
            // while building the list are not.
            throw new ServiceableElementException(e);
        }
    }

    /**
     * Returns the next panel bean to be displayed for the power down CEC
     * frame service related procedure.
     *
     * @param pb The current panel bean.
     * @return CommonDataBean The next panel bean to be displayed (or
     * null if there are no more panels).
     */
    public CommonDataBean getNextPowerDownCecFrameBean(CommonDataBean pb)
    {
        // One-panel sequence: any non-null pb is traced and ends it.
        if(pb == null)
            return new PBSF2PowerOff10();
        Trace.trace("XRVFRUNF", "Unexpected type of panel bean passed in: " + pb.getBeanName());
        return null;
    }

    /**
     * Returns the next panel bean to be displayed for the power up CEC
     * frame service related procedure.
     *
     * @param pb The current panel bean.
     * @return CommonDataBean The next panel bean to be displayed (or
     * null if there are no more panels).
     */
    public CommonDataBean getNextPowerUpCecFrameBean(CommonDataBean pb)
    {
        // One-panel sequence: any non-null pb is traced and ends it.
        if(pb == null)
            return new PBSF2PowerOn10();
        Trace.trace("XRVFRUNF", "Unexpected type of panel bean passed in: " + pb.getBeanName());
        return null;
    }
}
