package com.ibm.hwmca.fw.service.panel;

import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Text lookup for the common service panels: the strings are in the bundle that goes with
 * the CommonPanels panel resource, in the locale of the current user.
 */
public class RVUtility
{
    private final static String TRACE_MASKF = "XRVUTILF";

    /** The panel resource (and text bundle) of the common service panels. */
    public final static String COMMON_PANELS = "com.ibm.hwmca.fw.service.panel.res.CommonPanels";

    private RVUtility()
    {
    }

    /**
     * @return the text for the key, or the key itself when the bundle does not hold it.
     */
    public static String getString(String key)
    {
        try
        {
            return ResourceBundle.getBundle(COMMON_PANELS, getLocale()).getString(key);
        }
        catch (MissingResourceException mre)
        {
            Trace.trace(TRACE_MASKF, "RVUtility.getString: no text for " + key);
            return key;
        }
    }

    static Locale getLocale()
    {
        UserContext uc = UserContext.getCurrentUserContext();
        if (uc != null && uc.getLocale() != null)
        {
            return uc.getLocale();
        }
        return Locale.getDefault();
    }
}
