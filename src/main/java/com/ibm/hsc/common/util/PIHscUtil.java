package com.ibm.hsc.common.util;

import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.util.BitSet;
import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/** CIM operations of the PI clients (those of HscUtilBase) and the conversions they share. */
public class PIHscUtil extends HscUtilBase
{
    public static final String PI_COMMON_BUNDLE = "PIHSCCommonBundle";

    /** Brand of the managed systems sold as iSeries. */
    public static final int ISERIES_BRAND = 2;

    public static int[] convertToIntArray(Number[] values)
    {
        int[] out = new int[values.length];
        for (int i = 0; i < values.length; i++)
            out[i] = values[i] == null ? 0 : values[i].intValue();
        return out;
    }

    public static long[] convertToLongArray(UnsignedInt64[] values)
    {
        long[] out = new long[values.length];
        for (int i = 0; i < values.length; i++)
            out[i] = values[i] == null ? 0 : values[i].longValue();
        return out;
    }

    /** A vector of unsigned 16-bit numbers as a vector of Integers. */
    public static Vector uint16VecToIntVec(Vector values)
    {
        Vector out = new Vector();
        for (int i = 0; values != null && i < values.size(); i++)
            out.addElement(new Integer(((Number) values.elementAt(i)).intValue()));
        return out;
    }

    /** The operator panel value of a managed system, or null when it shows none. */
    public static String getCecOpPanelValue(CIMInstance cec)
    {
        Object v = getCIMAttrValue(cec, "OpPanelValue");
        if (v == null)
            return null;
        String s = v.toString().trim();
        return s.length() == 0 ? null : s;
    }

    /** The display text of a partition state. */
    public static String getLparStateString(UnsignedInt8 state)
    {
        switch (state.intValue()) {
            case 0: return HSCResourceBundleUtil.getMessage(PI_COMMON_BUNDLE, "LPAR_STATE_NOT_ACTIVATED");
            case 1: return HSCResourceBundleUtil.getMessage(PI_COMMON_BUNDLE, "LPAR_STATE_STARTING");
            case 2: return HSCResourceBundleUtil.getMessage(PI_COMMON_BUNDLE, "LPAR_STATE_RUNNING");
            case 3: return HSCResourceBundleUtil.getMessage(PI_COMMON_BUNDLE, "LPAR_STATE_SHUTDOWN");
            case 8: return HSCResourceBundleUtil.getMessage("LPARBundle", "OPEN_FIRMWARE");
            case 252: return HSCResourceBundleUtil.getMessage(PI_COMMON_BUNDLE, "LPAR_STATE_UNAVAILABLE");
            default: return HSCResourceBundleUtil.getMessage(PI_COMMON_BUNDLE, "ERROR");
        }
    }

    public static boolean isISeriesBrand(UnsignedInt16 brand)
    {
        return brand != null && brand.intValue() == ISERIES_BRAND;
    }

    /** The numbers (as Integers) of the virtual panel functions whose bits are set. */
    public static Vector returnSuppVirPanelFuncsVec(BitSet functions)
    {
        Vector out = new Vector();
        for (int i = functions.nextSetBit(0); i >= 0; i = functions.nextSetBit(i + 1))
            out.addElement(new Integer(i));
        return out;
    }

    /** True for a slot holding an I/O processor with storage (a load source or alternate one) attached. */
    public static boolean underIOPAndStorageDev(PIIOSlotDataBean slot)
    {
        BitSet iop = slot.getIopInfo();
        return slot.isIOP() && (iop.get(PIIOSlotDataBean.LOAD_SOURCE_ATTACHED_BIT)
            || iop.get(PIIOSlotDataBean.ALT_LOAD_SOURCE_ATTACHED_BIT));
    }

    /**
     * An operating system level as text: "product.version.release.modlevel.driver.fixlevel",
     * a missing part shown as 0; null when no part is known.
     */
    public static String convertFirmwareVersionTokenToString(Number product, Number version, Number release,
        Number modLevel, Number driver, Number fixLevel)
    {
        Number[] parts = {product, version, release, modLevel, driver, fixLevel};
        StringBuffer sb = new StringBuffer();
        boolean known = false;
        for (int i = 0; i < parts.length; i++) {
            known |= parts[i] != null;
            sb.append(i == 0 ? "" : ".").append(parts[i] == null ? 0 : parts[i].intValue());
        }
        return known ? sb.toString() : null;
    }

    /**
     * Reports a failure of the task of the given task manager to its user: the message of the
     * bundle (with the failure's own text after it) is shown under the title, when one is given,
     * and logged.
     */
    public static void handleExcep(Object utm, Throwable t, String type, String bundle, String msgId,
        String title)
    {
        String msg = HSCResourceBundleUtil.getMessage(bundle, msgId, msgId, null);
        if (t != null && t.getMessage() != null)
            msg = msg + "\n" + t.getMessage();
        HSCLogUtils.displayError(t, title, msg);
    }
}
