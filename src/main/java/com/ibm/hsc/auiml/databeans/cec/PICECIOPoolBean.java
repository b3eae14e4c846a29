/*
 * Builds the read-only I/O pool table of a managed system for its properties panel. init asks the
 * system's MO class for getSystemIOPoolMembers: a map from pool to a Vector of {name, id} member
 * pairs. It turns that map into one two-cell row per pool, and getIOPoolTableList then serves the
 * table. save and verifyChanges do nothing.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Backing data of the I/O pool panel of the managed system properties: the maximum number of
 * pools and a table of the pools with their member partitions. It is read only.
 */
public class PICECIOPoolBean extends AuimlDataBeanAdapter {

    private String m_sNumPools = "";
    /**
     * Starts as an empty table, so the panel can read it before init runs.
     */
    private ItemDescriptor[][] m_idIOPoolTable = new ItemDescriptor[0][];

    public void setNumPools(String numPools) {
        m_sNumPools = numPools;
    }

    public String getNumPools() {
        return m_sNumPools;
    }

    /**
     * Reads the pools and their members ({name, id} pairs) from the managed system.
     */
    public void init(MOXContainerObj cecObj) throws Throwable {
        HashMap pools = (HashMap) cecObj.getMOClass().invokeStaticMethod("getSystemIOPoolMembers", new Object[] { cecObj });
        ArrayList rows = new ArrayList();
        if (pools != null) {
            // Copying into a TreeMap orders the rows by the natural order of the pool keys, so
            // those keys must be comparable with each other.
            for (Iterator it = new TreeMap(pools).entrySet().iterator(); it.hasNext();) {
                java.util.Map.Entry e = (java.util.Map.Entry) it.next();
                String pool = String.valueOf(e.getKey());
                StringBuffer members = new StringBuffer();
                Vector v = (Vector) e.getValue();
                for (int i = 0; v != null && i < v.size(); i++) {
                    String[] member = (String[]) v.get(i);
                    if (members.length() > 0) members.append(", ");
                    // Each member shows as name (id), and members are separated by commas. For
                    // example, {lp1, 1} and {lp2, 2} give lp1 (1), lp2 (2).
                    members.append(member[0]).append(" (").append(member[1]).append(")");
                }
                // Item ids join a prefix to the pool key, for example pool1 and members1 for pool
                // 1.
                rows.add(new ItemDescriptor[] {
                    new ItemDescriptor("pool" + pool, pool),
                    new ItemDescriptor("members" + pool, members.toString())
                });
            }
        }
        // A null map yields an empty table, which replaces any table built earlier.
        m_idIOPoolTable = (ItemDescriptor[][]) rows.toArray(new ItemDescriptor[rows.size()][]);
    }

    public ItemDescriptor[][] getIOPoolTableList() {
        return m_idIOPoolTable;
    }

    public void load() {
        // Only a null table is replaced, so a table built by init is kept.
        if (m_idIOPoolTable == null) m_idIOPoolTable = new ItemDescriptor[0][];
    }

    public void save() {
    }

    public void verifyChanges() throws IllegalUserDataException {
    }

    public Capabilities getCapabilities() {
        return null;
    }
}
