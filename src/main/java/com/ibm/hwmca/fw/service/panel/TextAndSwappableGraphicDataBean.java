package com.ibm.hwmca.fw.service.panel;

/**
 * A service panel with a text and either a still picture or a video (animated) picture;
 * the ButtonPicture and ButtonVideo controls let the user swap between them.
 */
public class TextAndSwappableGraphicDataBean extends TextAndGraphicDataBean
{
    private String m_strVideoGraphic = "";
    private boolean m_bViewStaticPicture = true;

    public TextAndSwappableGraphicDataBean()
    {
        super();
    }

    public String getTemplateName()
    {
        return "CommonTextAndSwappableGraphic";
    }

    public void setVideoGraphic(String strVideoGraphic)
    {
        m_strVideoGraphic = strVideoGraphic;
    }

    public String getVideoGraphic()
    {
        return m_strVideoGraphic;
    }

    public void setViewStaticPicture(boolean bViewStaticPicture)
    {
        m_bViewStaticPicture = bViewStaticPicture;
    }

    public boolean isViewStaticPicture()
    {
        return m_bViewStaticPicture;
    }

    /**
     * @return the picture being shown: the still one or the video one.
     */
    public String getDisplayedGraphic()
    {
        return m_bViewStaticPicture ? getGraphic() : m_strVideoGraphic;
    }

    /**
     * Offers the button that swaps to the picture not being shown.
     */
    public void prepare()
    {
        if (m_bViewStaticPicture)
        {
            showControl("ButtonVideo");
            hideControl("ButtonPicture");
        }
        else
        {
            hideControl("ButtonVideo");
            showControl("ButtonPicture");
        }
        super.prepare();
    }
}
