package com.ibm.hwmca.p.service.cec.sf2.fru;

import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;

/**
 * This class provides common functionality for SF2 CEC power supply FRUs.
 */
public abstract class SF2PowerSupply extends SF2PowerFru
{
    // Default constructor	 do nothing.
    public SF2PowerSupply()
    {
    }

    /**
     * Returns a map contains properties which will be used to
     * determine the hot spare location for CEC power supply service.
     * <p>
     *
     * The returned map contains the following properties:
     * "location": the first allowable location other than the
     * location of the failing CEC power supply.
     *
     * See Also: FruConfig.queryAllowableLocations().
     */
    public HashMap getPowerRedundancyCheckMap()
    {
        Trace.trace("XRVFRUNT", "-> SF2PowerSupply.getPowerRedundancyCheckMap");
        String sLocation = null;
        String sBadFruLocation = (String) getProperty("LOCATION");
        try
        {
            // strip everything up to and including the first '-'
            int locStartIndex = sBadFruLocation.indexOf('-') + 1;
            int locEndIndex = sBadFruLocation.length();
            // For example, "X-P1-E1" becomes "P1-E1". With no '-', the start index is 0 and the
            // value is kept whole.
            sBadFruLocation = sBadFruLocation.substring(locStartIndex, locEndIndex);
        }
        catch(StringIndexOutOfBoundsException e)
        {
            Trace.trace("XRVFRUNF",
                "Bad FRU property: LOCATION = " + (String) getProperty("LOCATION"));
            Trace.trace("XRVFRUNF", e.getMessage());
        }
        String[] saLocations = null;
        FruConfig cecFruInfo;
        String sEnclMtms;

        String sMachType = (String) (getProperty("MANAGED_SYSTEM_TYPE"));
        String sMachModel = (String) (getProperty("MANAGED_SYSTEM_MODEL"));
        if(sMachType == null)
            Trace.trace("XRVFRUND", "getProperty(Fru.ENCLOSURE_TYPE) returned null.");
        if(sMachModel == null)
            Trace.trace("XRVFRUND", "getProperty(Fru.ENCLOSURE_MODEL) returned null.");
        // A null type or model is only traced; the lookup still runs with the null values.
        cecFruInfo = new FruConfig(sMachType, sMachModel);
        // For type T and model M this gives "UT.M.1234567".
        sEnclMtms = "U" + sMachType + "." + sMachModel + ".1234567";
        try
        {
            String sDesc = (String) getProperty("DESC");
            Trace.trace("XRVFRUNF", "FRU description = " + sDesc);
            // On any failure saLocations stays null, and "location" then maps to null.
            saLocations = cecFruInfo.queryAllowableLocations(sEnclMtms, sDesc);
        }
        catch(Exception e)
        {
            Trace.trace("XRVFRUNF",
                "Exception occurred in FruConfig.queryAllowableLocations(): " + e.getMessage());
        }
        // Picks the first allowable location not matching the failing one, ignoring case. For
        // example, [E1, E2] with E1 failing gives E2.
        for(int i = 0; saLocations != null && i < saLocations.length; ++i)
        {
            if((sLocation == null) && !(saLocations[i].equalsIgnoreCase(sBadFruLocation)))
                sLocation = saLocations[i];
        }
        // The key is always present; its value is null if no other location exists.
        HashMap hmCheck = new HashMap();
        hmCheck.put("location", sLocation);
        Trace.trace("XRVFRUNT", "<- SF2PowerSupply.getPowerRedundancyCheckMap");
        return hmCheck;
    }

    /**
     * Returns the next panel bean to be displayed for the power supply
     * CEC FRU power service related procedure.
     *
     * @param pb The current panel bean.
     * @return CommonDataBean The next panel bean to be displayed (or
     * null if there are no more panels).
     */
    public abstract CommonDataBean getNextPowerRedundancyCheckBean(CommonDataBean pb);
}
