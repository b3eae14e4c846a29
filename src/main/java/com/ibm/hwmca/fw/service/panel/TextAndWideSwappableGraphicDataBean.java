package com.ibm.hwmca.fw.service.panel;

/**
 * Same as TextAndSwappableGraphicDataBean, for pictures that need the full panel width.
 */
public class TextAndWideSwappableGraphicDataBean extends TextAndSwappableGraphicDataBean
{
    public TextAndWideSwappableGraphicDataBean()
    {
        super();
    }

    public String getTemplateName()
    {
        return "CommonTextAndWideSwappableGraphic";
    }
}
