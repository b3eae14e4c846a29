package com.ibm.hwmca.fw.service.panel;

/**
 * A service panel with a text and an edit box (control "EditBox") for the user's entry.
 */
public class TextAndEditBoxDataBean extends TextOnlyDataBean
{
    private String m_strEditBoxText = "";

    public TextAndEditBoxDataBean()
    {
        super();
    }

    public String getTemplateName()
    {
        return "CommonTextAndEditBox";
    }

    public void setEditBoxText(String strEditBoxText)
    {
        m_strEditBoxText = strEditBoxText;
    }

    public String getEditBoxText()
    {
        return m_strEditBoxText;
    }
}
