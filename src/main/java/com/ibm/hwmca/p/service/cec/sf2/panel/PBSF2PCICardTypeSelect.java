/*
 * Fills a text-and-radio-button panel with the PCI card type question, a group title and two
 * choice labels, all looked up by resource key, and sets which controls are visible.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndRadiobuttonGroupDataBean;

/**
 * Two-way choice; the FRU reads isFirstRadioButtonSelected / isSecondRadioButtonSelected.
 */
public class PBSF2PCICardTypeSelect extends TextAndRadiobuttonGroupDataBean {

    public void load() {

        super.load();
        setText(getString("SF2PCICardTypeSelect.text"));
        // Hides the FRU info group and shows Previous, so the user can step back before choosing.
        hideControl("FruInfoGroup");
        showControl("ButtonPrevious");
        setButtongroupTitle(getString("SF2PCICardTypeSelectRBG.text"));
        // Label order fixes which choice the first and second buttons report.
        setRadioButton1Title(getString("SF2PCICardTypeSelect.selection1.text"));
        setRadioButton2Title(getString("SF2PCICardTypeSelect.selection2.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
