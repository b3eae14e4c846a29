package com.ibm.hsc.common.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Packs the parameters of the partitions of an affinity (PPAR) setup into strings for a CIM
 * string array: one "name=value;name=value" entry per partition, names in sorted order.
 */
public class PparInfoPacker
{
    public static final String FIELD_SEPARATOR = ";";

    public Vector packInfo(Hashtable[] partitions)
    {
        Vector packed = new Vector();
        for (int i = 0; partitions != null && i < partitions.length; i++) {
            StringBuffer sb = new StringBuffer();
            TreeSet names = new TreeSet();
            for (Enumeration e = partitions[i].keys(); e.hasMoreElements();)
                names.add(String.valueOf(e.nextElement()));
            for (java.util.Iterator it = names.iterator(); it.hasNext();) {
                String name = (String) it.next();
                if (sb.length() > 0)
                    sb.append(FIELD_SEPARATOR);
                sb.append(name).append('=').append(partitions[i].get(name));
            }
            packed.addElement(sb.toString());
        }
        return packed;
    }
}
