/*
 * Binds the shared bean to tab 5 (index 4), starting in basic mode, before resetting the common
 * state.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.ui.framework.swing.DataBean;

public class SMAAlpar5 extends com.ibm.hsc.auiml.databeans.profile.SMAAlpar
                       implements DataBean{
        public void load() {
                m_iIndexVal = 4;
           m_sConfigModes = "SMATabbed5.BasicRadio";
   super.load();
        }
}
