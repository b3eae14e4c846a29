/*
 * Base for FRU persistence implementations; it fixes the serviceable element type they report to
 * the string FRU.
 */
package com.ibm.hwmca.fw.service.managedsystem.fru.persist;

import com.ibm.hwmca.fw.service.managedsystem.persist.ServiceableElementPersistence;

public abstract class FruPersistence implements ServiceableElementPersistence {
    public final String getType() {
        return "FRU";
    }
}
