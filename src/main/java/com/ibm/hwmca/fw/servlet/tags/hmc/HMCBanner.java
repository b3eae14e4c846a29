package com.ibm.hwmca.fw.servlet.tags.hmc;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.impl.ModelResources;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Writes the banner from the "banner.content" template in the model resources, filling in the
 * title icon and title placeholders, then skips the tag body.
 */
public class HMCBanner extends TagSupport implements ModelConstants
{

    String bannerTitleIcon;
    String bannerTitle;
    private static final String TRACE_MASKT = "XTGHCTBT";

    /**
     * Loaded once when the class is loaded. It stays null if the bundle has no "banner.content"
     * key.
     */
    private static String  rawBannerContent = null;

    static
    {
        Enumeration eRBKeys;

        ResourceBundle rb = ModelResources.getModelResources();

        // The keys are scanned instead of calling getString directly, because getString throws
        // MissingResourceException for an absent key.
        eRBKeys = rb.getKeys();
        
        while (eRBKeys.hasMoreElements())
        {
            String key = (String) eRBKeys.nextElement();
        
            if ("banner.content".equals(key))
            {
                rawBannerContent = rb.getString(key);
                break;
            }
        }
    }

    public int doStartTag()
        throws JspException
    {
        Trace.trace(TRACE_MASKT, "-> HMCBanner.doStartTag()");
        try
        {
            // The entire banner string is in resource file, we need to substitute
            // the parms as appropriate

            String sBanner;

            // replaceFirst treats its first argument as a regex; the replacements are quoted so the
            // icon path and title are copied literally. Only the first occurrence of each
            // placeholder is replaced.
            sBanner = rawBannerContent.replaceFirst("<pmod:BannerTitleIcon/>", Matcher.quoteReplacement("<img src=\"" + bannerTitleIcon + "\"/>"));
            sBanner = sBanner.replaceFirst("<pmod:BannerTitle/>", Matcher.quoteReplacement(bannerTitle));
            // The FDAInitiator placeholder is always removed and never filled in.
            sBanner = sBanner.replaceFirst("<pmod:FDAInitiator/>", "");

            pageContext.getOut().write(sBanner);
        }
        catch(IOException e)
        {
            throw new JspException("Error writing to output stream", e);
        }
        Trace.trace(TRACE_MASKT, "<- HMCBanner.doStartTag()");
        return SKIP_BODY;
    }
    
    /** set the bannerTitleIcon */
    public void setBannerTitleIcon(String bannerTitleIcon)
    {
        this.bannerTitleIcon = bannerTitleIcon;
    }
    
    /** set the bannerTitle */
    public void setBannerTitle(String bannerTitle)
    {
        this.bannerTitle = bannerTitle;
    }
    
}
