package com.ibm.hwmca.fw.service.panel;

/**
 * A service panel asking a question: a text, an optional second text, the FRU information
 * group (location and description) and a group of three radio buttons ("ButtonGroup1"
 * with "RadioButton1".."RadioButton3"). The buttons start as yes, no and delay, with the
 * first one selected; subclasses retitle or hide them in load().
 * The FRU information shows the location and description set on the bean, or else the
 * "location" and "description" entries of the data map.
 */
public class QueryAnd3ButtonGroupDataBean extends TextOnlyDataBean
     implements ThreeButtonGroupContainer
{
    private String[] m_astrButtongroupSelection = {"RadioButton1"};
    private String m_strText2 = "";
    private String m_strButtongroupTitle = "";
    private String m_strRadioButton1Title = "";
    private String m_strRadioButton2Title = "";
    private String m_strRadioButton3Title = "";
    private String m_strLocation = "";
    private String m_strDescription = "";

    public QueryAnd3ButtonGroupDataBean()
    {
        super();
    }

    public String getTemplateName()
    {
        return "CommonQueryAnd3ButtonGroup";
    }

    public void load()
    {
        super.load();
        setButtongroupTitle(getString("_common.selectananswer.text"));
        setRadioButton1Title(getString("_common.yes"));
        setRadioButton2Title(getString("_common.no"));
        setRadioButton3Title(getString("_common.delay.text"));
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
        super.prepare();
    }

    private void captionIfSet(String control, String title)
    {
        if (title != null && title.length() > 0)
        {
            setCaption(control, title);
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // ThreeButtonGroupContainer
    //////////////////////////////////////////////////////////////////////////////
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

    //////////////////////////////////////////////////////////////////////////////
    // panel data
    //////////////////////////////////////////////////////////////////////////////
    public void setText2(String strText2)
    {
        m_strText2 = strText2;
    }

    public String getText2()
    {
        return m_strText2;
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

    public String getLocation()
    {
        return fromDataMap(m_strLocation, "location");
    }

    public void setDescription(String strDescription)
    {
        m_strDescription = strDescription;
    }

    public String getDescription()
    {
        return fromDataMap(m_strDescription, "description");
    }

    private String fromDataMap(String value, String key)
    {
        if (value != null && value.length() > 0)
        {
            return value;
        }
        Object mapValue = getDataMapValue(key);
        return (mapValue == null) ? "" : mapValue.toString();
    }
}
