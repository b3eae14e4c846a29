/*
 * Binds the shared bean to tab 3 (index 2), starting in basic mode, before resetting the common
 * state.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.ui.framework.swing.DataBean;

public class SMAAlpar3 extends com.ibm.hsc.auiml.databeans.profile.SMAAlpar
                       implements DataBean{
        public void load() {
                m_iIndexVal = 2;
           m_sConfigModes = "SMATabbed3.BasicRadio";
   super.load();
        }
}
