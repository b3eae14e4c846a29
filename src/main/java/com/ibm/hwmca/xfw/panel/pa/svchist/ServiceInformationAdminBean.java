/*
 * Type-nine panel variant whose constructor names only the delete message button as a disabled
 * construct.
 */
package com.ibm.hwmca.xfw.panel.pa.svchist;

import com.ibm.hwmca.xfw.panel.pa.TypeNineCommonBean;

public class ServiceInformationAdminBean extends TypeNineCommonBean {

    public ServiceInformationAdminBean() {
        DISABLED_CONSTRUCTS = new String[] { 
                "DeleteMessageButton", 
        };
    }

}
