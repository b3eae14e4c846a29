package com.ibm.hwmca.fw.service.panel;

/**
 * A service panel with a text and a group of up to three radio buttons
 * ("ButtonGroup1" with "RadioButton1".."RadioButton3", the third only when it is given a
 * title); the first one starts selected.
 */
public class TextAndRadiobuttonGroupDataBean extends TextOnlyDataBean
     implements ThreeButtonGroupContainer
{
    private String[] m_astrButtongroupSelection = {"RadioButton1"};
    private String m_strButtongroupTitle = "";
    private String m_strRadioButton1Title = "";
    private String m_strRadioButton2Title = "";
    private String m_strRadioButton3Title = "";
    private String m_strLocation = "";
    private String m_strDescription = "";

    public TextAndRadiobuttonGroupDataBean()
    {
        super();
    }

    public String getTemplateName()
    {
        return "CommonTextAndRadiobuttonGroup";
    }

    public void setButtongroupSelection(String[] astrButtongroupSelection)
    {
        m_astrButtongroupSelection = astrButtongroupSelection;
    }

    public String[] getButtongroupSelection()
    {
        return m_astrButtongroupSelection;
    }

    public boolean isFirstRadioButtonSelected()
    {
        return isSelected("RadioButton1");
    }

    public boolean isSecondRadioButtonSelected()
    {
        return isSelected("RadioButton2");
    }

    public boolean isThirdRadioButtonSelected()
    {
        return isSelected("RadioButton3");
    }

    private boolean isSelected(String radioButton)
    {
        return m_astrButtongroupSelection != null && m_astrButtongroupSelection.length > 0
            && radioButton.equalsIgnoreCase(m_astrButtongroupSelection[0]);
    }

    public void setButtongroupTitle(String strTitle)
    {
        m_strButtongroupTitle = strTitle;
    }

    public String getButtongroupTitle()
    {
        return m_strButtongroupTitle;
    }

    public void setRadioButton1Title(String strTitle)
    {
        m_strRadioButton1Title = strTitle;
    }

    public String getRadioButton1Title()
    {
        return m_strRadioButton1Title;
    }

    public void setRadioButton2Title(String strTitle)
    {
        m_strRadioButton2Title = strTitle;
    }

    public String getRadioButton2Title()
    {
        return m_strRadioButton2Title;
    }

    public void setRadioButton3Title(String strTitle)
    {
        m_strRadioButton3Title = strTitle;
    }

    public String getRadioButton3Title()
    {
        return m_strRadioButton3Title;
    }

    public void setLocation(String strLocation)
    {
        m_strLocation = strLocation;
    }

    /**
     * @return the location set on the bean, or else the "location" entry of the data map.
     */
    public String getLocation()
    {
        return (m_strLocation.length() > 0 || getDataMapValue("location") == null) ? m_strLocation : getDataMapValue("location").toString();
    }

    public void setDescription(String strDescription)
    {
        m_strDescription = strDescription;
    }

    public String getDescription()
    {
        return (m_strDescription.length() > 0 || getDataMapValue("description") == null) ? m_strDescription : getDataMapValue("description").toString();
    }

    /**
     * Shows the titles as the captions of the button group and its radio buttons.
     */
    public void prepare()
    {
        captionIfSet("Buttongroup", m_strButtongroupTitle);
        captionIfSet("RadioButton1", m_strRadioButton1Title);
        captionIfSet("RadioButton2", m_strRadioButton2Title);
        captionIfSet("RadioButton3", m_strRadioButton3Title);
        if (m_strRadioButton3Title == null || m_strRadioButton3Title.length() == 0)
        {
            // a bean that gives two choices does not offer the template's third
            hideControl("RadioButton3");
        }
        super.prepare();
    }

    private void captionIfSet(String control, String title)
    {
        if (title != null && title.length() > 0)
        {
            setCaption(control, title);
        }
    }
}
