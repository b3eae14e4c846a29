/*
 * Binds the shared bean to tab 6 (index 5), starting in basic mode, before resetting the common
 * state.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.ui.framework.swing.DataBean;

public class SMAAlpar6 extends com.ibm.hsc.auiml.databeans.profile.SMAAlpar
                       implements DataBean{
        public void load() {
                m_iIndexVal = 5;
           m_sConfigModes = "SMATabbed6.BasicRadio";
   super.load();
        }
}
