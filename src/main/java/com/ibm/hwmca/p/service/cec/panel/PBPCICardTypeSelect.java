package com.ibm.hwmca.p.service.cec.panel;

import com.ibm.hwmca.fw.service.panel.QueryAnd3ButtonGroupDataBean;

/**
 * Three-choice query panel for the PCI card type. The FRU info group is hidden and Previous is
 * shown so the user can step back.
 */
public class PBPCICardTypeSelect extends QueryAnd3ButtonGroupDataBean
{
   /**
    * This method initiates this bean class object.
    * It must be overriden by every bean implementation class,
    * and must not be final or private.
    */
   public void load()
   {
      // Keep this call first so the control and title settings below override inherited defaults.
      super.load();                                // perform the inherited initialization

      // set the text
      setText(getString("PCICardTypeSelect.text"));

      // hide FRU info group
      hideControl("FruInfoGroup");

      // show Previous button
      showControl("ButtonPrevious");

      // set button group title;
      setButtongroupTitle(getString("PCICardTypeSelectRBG.text"));

      // set radio button titles
      setRadioButton1Title(getString("PCICardTypeSelect.selection1.text"));
      setRadioButton2Title(getString("PCICardTypeSelect.selection2.text"));
      setRadioButton3Title(getString("PCICardTypeSelect.selection3.text"));
   }

} // End of PBPCICardTypeSelect
