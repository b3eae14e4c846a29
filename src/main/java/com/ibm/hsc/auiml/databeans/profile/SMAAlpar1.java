/*
 * Binds the shared bean to tab 1 (index 0), starting in basic mode, before resetting the common
 * state.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.ui.framework.swing.DataBean;

public class SMAAlpar1 extends com.ibm.hsc.auiml.databeans.profile.SMAAlpar
                       implements DataBean{
        public void load() {
                m_iIndexVal = 0;
           m_sConfigModes = "SMATabbed1.BasicRadio";
   super.load();
        }
}
