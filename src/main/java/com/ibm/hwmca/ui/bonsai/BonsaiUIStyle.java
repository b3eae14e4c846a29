package com.ibm.hwmca.ui.bonsai;

import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.ui.UIStyle;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * The tree ("Bonsai") user interface style: one page under /hmc/ui/bonsai
 * that lists the managed objects the user may see, with the tasks each
 * allows, the console tasks and the user's running tasks, and launches a
 * task on a target.  Its display toggles are BonsaiUserSettings.
 */
public class BonsaiUIStyle extends UIStyle
{
    public static final String IDENTIFIER = "bonsai";

    static final String BUNDLE = "com.ibm.hwmca.ui.bonsai.res.bonsai";

    public BonsaiUIStyle()
    {
        setIdentifier(IDENTIFIER);
        setUIInfo(new UIInfo(new LocalizableText(BUNDLE, "style.name"),
                             new LocalizableText(BUNDLE, "style.caption")));
        setInitialURI(BonsaiServlet.URI);
        addMapping("BonsaiServlet", BonsaiServlet.URI, BonsaiServlet.class.getName());
    }
}
