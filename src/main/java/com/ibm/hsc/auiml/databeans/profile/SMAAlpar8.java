/*
 * Binds the shared bean to tab 8 (index 7), starting in basic mode, before resetting the common
 * state.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.ui.framework.swing.DataBean;

public class SMAAlpar8 extends com.ibm.hsc.auiml.databeans.profile.SMAAlpar
                       implements DataBean{
        public void load() {
                m_iIndexVal = 7;
           m_sConfigModes = "SMATabbed8.BasicRadio";
   super.load();
        }
}
