/*
 * Fills a text-and-radio-button panel with the SCSI media device check question, a group title and
 * two choice labels, all looked up by resource key, and sets which controls are visible.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndRadiobuttonGroupDataBean;

/**
 * Two-way choice; the FRU reads isFirstRadioButtonSelected / isSecondRadioButtonSelected.
 */
public class PBSCSIMediaDeviceCheck extends TextAndRadiobuttonGroupDataBean {

    public void load() {

        // Runs first so the settings below are applied on top of the base setup.
        super.load();
        setText(getString("SCSIMediaDeviceCheck.text"));
        hideControl("FruInfoGroup");
        showControl("ButtonPrevious");
        setButtongroupTitle(getString("SCSIMediaDeviceCheckRBG.text"));
        // Selection 1 and 2 labels go to the first and second buttons in that order, so swapping
        // the keys swaps what each button reports.
        setRadioButton1Title(getString("SCSIMediaDeviceCheck.selection1.text"));
        setRadioButton2Title(getString("SCSIMediaDeviceCheck.selection2.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
