/*
 * Binds the shared bean to tab 2 (index 1), starting in basic mode, before resetting the common
 * state.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.ui.framework.swing.DataBean;

public class SMAAlpar2 extends com.ibm.hsc.auiml.databeans.profile.SMAAlpar
                       implements DataBean{
        public void load() {
                m_iIndexVal = 1;
           m_sConfigModes = "SMATabbed2.BasicRadio";
   super.load();
        }
}
