package com.ibm.hwmca.fw.service.panel;

/**
 * ThreeButtonGroupContainer describes common methods
 * to set/get 3 Radio Button selections for a Radio Button Group.
 */
public interface ThreeButtonGroupContainer
{


    /// Used to set the active field in the button group
    public void setButtongroupSelection(String[] astrButtongroupSelection);
    public String[] getButtongroupSelection();

    /**
     * Each reports whether the group's current selection names that button.
     */
    public boolean isFirstRadioButtonSelected();
    public boolean isSecondRadioButtonSelected();
    public boolean isThirdRadioButtonSelected();
}
