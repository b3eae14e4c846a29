/*
 * Type-nine panel variant whose constructor names only the OK button as a disabled construct.
 */
package com.ibm.hwmca.xfw.panel.pa.primary;

import com.ibm.hwmca.xfw.panel.pa.TypeNineCommonBean;

public class PECEBean extends TypeNineCommonBean {

    public PECEBean() {
        DISABLED_CONSTRUCTS = new String[] { 
                "OkButton", 
        };
    }

}
