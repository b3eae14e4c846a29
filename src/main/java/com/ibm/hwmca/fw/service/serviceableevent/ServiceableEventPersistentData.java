/*
 * Holder that ServiceableEvent fills in getPersistentData and copies back in its PersistentData
 * constructor.
 */
package com.ibm.hwmca.fw.service.serviceableevent;

import com.ibm.hwmca.fw.persist.PersistentData;

public class ServiceableEventPersistentData implements PersistentData {
    /**
     * An event rebuilt from a holder whose key was never set takes this string as its key.
     */
    public String uniqueKey = "unset";
    public boolean hasServiceAction = false;

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public boolean hasServiceAction() {
        return this.hasServiceAction;
    }

    public void setHasServiceAction(boolean hasServiceAction) {
        this.hasServiceAction = hasServiceAction;
    }

}
