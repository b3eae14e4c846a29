/*
 * Binds the shared bean to tab 4 (index 3), starting in basic mode, before resetting the common
 * state.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.ui.framework.swing.DataBean;

public class SMAAlpar4 extends com.ibm.hsc.auiml.databeans.profile.SMAAlpar
                       implements DataBean{
        public void load() {
                m_iIndexVal = 3;
           m_sConfigModes = "SMATabbed4.BasicRadio";
   super.load();
        }
}
