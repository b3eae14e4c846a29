package com.ibm.hwmca.fw.service.panel;

/**
 * A service panel that shows a text, with the Previous, Next, Cancel and Help buttons.
 */
public class TextOnlyDataBean extends CommonDataBean
{
    private String m_strText = "";

    public TextOnlyDataBean()
    {
        super();
    }

    public String getTemplateName()
    {
        return "CommonTextOnly";
    }

    public void setText(String strText)
    {
        m_strText = strText;
    }

    public String getText()
    {
        return m_strText;
    }
}
