package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;

/**
 * This class provides common functionality for SF2 CEC AMD FRUs.
 */
public abstract class SF2AMD extends SF2PowerFru
{
    // Default constructor - do nothing.
    public SF2AMD() { }

    /**
     * Returns a map contains properties which will be used to
     * determine the location which the working CEC AMD will be
     * moved to for CEC AMD service (for configurations with three
     * or more CEC AMDs).
     * <p>
     *
     * The returned map contains the following properties:
     * "location2": the first allowable location other than the
     * location of the failing CEC AMD.
     * "location3": the second allowable location other than the
     * location of the failing CEC AMD.
     *
     * See Also: FruConfig.queryAllowableLocations().
     */
    public HashMap getPowerRedundancyCheckMap()
    {
        Trace.trace("XRVFRUNT", "<-> SF2AMD.getPowerRedundancyCheckMap");
        String sBadFruLocation = (String) getProperty("LOCATION");
        try
        {
            // strip everything up to and including the first '-'
            int locStartIndex = sBadFruLocation.indexOf('-') + 1;
            int locEndIndex = sBadFruLocation.length();
            // For example, "X-P1-C2" becomes "P1-C2". With no '-', indexOf gives -1, so the start
            // is 0 and the whole value is kept.
            sBadFruLocation = sBadFruLocation.substring(locStartIndex, locEndIndex);
        }
        catch(StringIndexOutOfBoundsException e)
        {
            Trace.trace("XRVFRUNF",
                "Bad FRU property: LOCATION = " + (String) getProperty("LOCATION"));
            Trace.trace("XRVFRUNF", e.getMessage());
        }
        String sLocation2 = null;
        String sLocation3 = null;
        String[] saLocations = null;
        FruConfig cecFruInfo;
        String sEnclMtms;

        String sMachType = (String) (getProperty("MANAGED_SYSTEM_TYPE"));
        String sMachModel = (String) (getProperty("MANAGED_SYSTEM_MODEL"));
        if(sMachType == null)
            Trace.trace("XRVFRUND", "getProperty(Fru.ENCLOSURE_TYPE) returned null.");
        if(sMachModel == null)
            Trace.trace("XRVFRUND", "getProperty(Fru.ENCLOSURE_MODEL) returned null.");
        // A null type or model is only traced; the lookup still goes ahead with the null values.
        cecFruInfo = new FruConfig(sMachType, sMachModel);
        // For type T and model M this gives "UT.M.1234567".
        sEnclMtms = "U" + sMachType + "." + sMachModel + ".1234567";
        try
        {
            String sDesc = (String) getProperty("DESC");
            // On any failure saLocations stays null, so both locations come back null.
            saLocations = cecFruInfo.queryAllowableLocations(sEnclMtms, sDesc);
        }
        catch(Exception e)
        {
            Trace.trace("XRVFRUNF",
                "Exception occurred in FruConfig.queryAllowableLocations(): " + e.getMessage());
        }
        // location2 is the first entry not matching the failing location, ignoring case. For
        // example, [P1-C1, P1-C2, P1-C3] with P1-C2 failing gives P1-C1 and P1-C3.
        for(int i = 0; saLocations != null && i < saLocations.length; ++i)
        {
            if((sLocation2 == null) && !(saLocations[i].equalsIgnoreCase(sBadFruLocation)))
                sLocation2 = saLocations[i];
            // The check against location2 is case-sensitive, unlike the one against the failing
            // location.
            if((sLocation2 != null) && (sLocation3 == null) && !(saLocations[i].equals(sLocation2)) &&
                !(saLocations[i].equalsIgnoreCase(sBadFruLocation)))
                sLocation3 = saLocations[i];
        }
        // Both keys are always present; a value is null when too few other locations exist.
        HashMap hmCheck = new HashMap();
        hmCheck.put("location2", sLocation2);
        hmCheck.put("location3", sLocation3);
        return hmCheck;
    }

    /**
     * Returns the next panel bean to be displayed for the 3 or more
     * CEC AMD drawer power service related procedure.
     *
     * @param pb The current panel bean.
     * @return CommonDataBean The next panel bean to be displayed (or
     * null if there are no more panels).
     */
    public abstract CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean pb);
}
