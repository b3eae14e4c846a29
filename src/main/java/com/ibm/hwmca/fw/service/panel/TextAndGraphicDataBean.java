package com.ibm.hwmca.fw.service.panel;

/**
 * A service panel that shows a text beside a picture. The graphic is the class path name
 * of the image, e.g. "com/ibm/hwmca/p/service/images/Locations.gif".
 */
public class TextAndGraphicDataBean extends TextOnlyDataBean
{
    private String m_strGraphic = "";

    public TextAndGraphicDataBean()
    {
        super();
    }

    public String getTemplateName()
    {
        return "CommonTextAndGraphic";
    }

    public void setGraphic(String strGraphic)
    {
        m_strGraphic = strGraphic;
    }

    public String getGraphic()
    {
        return m_strGraphic;
    }
}
