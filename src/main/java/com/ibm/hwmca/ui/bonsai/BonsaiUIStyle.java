package com.ibm.hwmca.ui.bonsai;

import com.ibm.hwmca.fw.ui.UIStyle;

/**
 * The tree ("Bonsai") user interface style. A user working in it gets the toggle views
 * settings (fw.settings.user.BonsaiUserSettings).
 */
public class BonsaiUIStyle extends UIStyle
{
    public static final String IDENTIFIER = "bonsai";

    public BonsaiUIStyle()
    {
        setIdentifier(IDENTIFIER);
    }
}
