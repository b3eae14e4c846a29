/*
 * Binds the shared bean to tab 7 (index 6), starting in basic mode, before resetting the common
 * state.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.ui.framework.swing.DataBean;

public class SMAAlpar7 extends com.ibm.hsc.auiml.databeans.profile.SMAAlpar
                       implements DataBean{
        public void load() {
                m_iIndexVal = 6;
           m_sConfigModes = "SMATabbed7.BasicRadio";
   super.load();
        }
}
