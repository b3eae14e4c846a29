/*
 * Marks CEC units as concurrent by setting the inherited flag during construction.
 */
package com.ibm.hwmca.xfw.service.managedsystem.fru;

public abstract class
DefaultConcurrentCecFru
extends DefaultCecFru {

    public DefaultConcurrentCecFru() {
        isConcurrent_ = true;
    }
}
