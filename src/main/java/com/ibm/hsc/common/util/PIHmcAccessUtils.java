package com.ibm.hsc.common.util;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;

/**
 * Names of managed resources in access control: "type:namespace|name|CIMclass", where the name of
 * a partition is "partition*managedSystem" and "ALL_PARTITIONS*managedSystem" stands for all the
 * partitions of a managed system.
 */
public class PIHmcAccessUtils
{
    /** Separates a partition's name from its managed system's. */
    public static final String RES_NAME_DELIMTER = "*";
    public static final String TYPE_DELIMITER = ":";
    public static final String INST_DELIMITER = "|";
    public static final String ALL_PARTITIONS_TAG = "ALL_PARTITIONS";
    public static final String LPAR_CLASS = "IBMHSC_Partition";

    public static String createInternalResInstId(String type, String nameSpace, String name, String cimClass)
    {
        return type + TYPE_DELIMITER + nameSpace + INST_DELIMITER + name + INST_DELIMITER + cimClass;
    }

    /** The id of the partition or managed system a CIM path names. */
    public static String getInternalResInstId(CIMObjectPath path)
    {
        CIMProperty name = path.getKey("Name");
        String type = LPAR_CLASS.equals(path.getObjectName()) ? "lpar" : "cec";
        String n = name == null ? "" : String.valueOf(name.getValue().getValue());
        if ("lpar".equals(type)) {
            CIMProperty sys = path.getKey("SystemName");
            if (sys != null)
                n = n + RES_NAME_DELIMTER + sys.getValue().getValue();
        }
        return createInternalResInstId(type, path.getNameSpace(), n, path.getObjectName());
    }

    /** For a managed system's id, the id of all its partitions; null for anything else. */
    public static String createAllPartitionInstanceId(String cecId)
    {
        if (cecId == null || !cecId.startsWith("cec" + TYPE_DELIMITER))
            return null;
        String name = getNameFromInternalResInstId(cecId);
        String ns = getNameSpaceFromInternalResInstId(cecId);
        if (name == null || ns == null)
            return null;
        return createInternalResInstId("lpar", ns, ALL_PARTITIONS_TAG + RES_NAME_DELIMTER + name, LPAR_CLASS);
    }

    /** For a managed system's displayed name ("cec:name"), that of all its partitions. */
    public static String createAllPartitionUserDefName(String cecName)
    {
        if (cecName == null)
            return null;
        String name = cecName.startsWith("cec" + TYPE_DELIMITER) ? cecName.substring(4) : cecName;
        return "lpar" + TYPE_DELIMITER + ALL_PARTITIONS_TAG + RES_NAME_DELIMTER + name;
    }

    /** The name part of an id, or null. */
    public static String getNameFromInternalResInstId(String id)
    {
        int a = id == null ? -1 : id.indexOf(INST_DELIMITER);
        int b = a < 0 ? -1 : id.indexOf(INST_DELIMITER, a + 1);
        return b < 0 ? null : id.substring(a + 1, b);
    }

    /** The namespace part of an id, or null. */
    public static String getNameSpaceFromInternalResInstId(String id)
    {
        int a = id == null ? -1 : id.indexOf(TYPE_DELIMITER);
        int b = a < 0 ? -1 : id.indexOf(INST_DELIMITER, a + 1);
        return b < 0 ? null : id.substring(a + 1, b);
    }

    /**
     * The managed system of a partition name ("partition*system", where the system's name may hold
     * a "*" itself); the name itself if it has none.
     */
    public static String getMTMSFromLparClassName(String lparName)
    {
        if (lparName == null)
            return null;
        int i = lparName.indexOf(RES_NAME_DELIMTER);
        return i < 0 ? lparName : lparName.substring(i + 1);
    }
}
