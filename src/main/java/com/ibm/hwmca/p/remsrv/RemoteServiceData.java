package com.ibm.hwmca.p.remsrv;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;

import java.util.HashMap;
import java.util.Map;

/**
 * Data specific to enablement of remote support.
 */

public class RemoteServiceData implements Persistable {

    private Map enablement = new HashMap();

    public RemoteServiceData() {}

    /**
     * The stored map is taken as is. The version field is not checked.
     */
    protected RemoteServiceData(PersistentData data) throws PersistenceException {
        this.enablement = ((Persistent)data).enablement;
    }

    public PersistentData getPersistentData(){
        Persistent result = new Persistent();
        result.version = 1;
        // The record holds this object's own map, not a copy, so later changes to the map are
        // visible through it.
        result.enablement = enablement;
        return result;
    }

    private static class Persistent implements PersistentData {
        private static final long serialVersionUID = 2302937737374874425L;
        int version;
        Map enablement;
    }

    public boolean isUpgradeData() { return true; }

    /**
     * @return The Map of enable flags by type/model/serial nbr 
     */
    public Map getEnablement() { return enablement; }

    /**
     * @params enablement The Map of enable flags by type/model/serial nbr 
     * @throws IllegalArgumentException If the enablement is invalid
     */
    public void setEnablement(Map enablement) throws IllegalArgumentException{
        // Rejecting null keeps toString, which calls size(), and map lookups from failing.
        if(enablement == null) throw new IllegalArgumentException("Null enablement specified");
        this.enablement = enablement;
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("[RemoteServiceData: ");
        // Reports only the number of entries, not their contents.
        s.append("enablement=" + enablement.size() + "]");
        return s.toString();
    }
}
