package com.ibm.hsc.websm.common;

import com.ibm.hsc.cim.client.pi.PIHSCCECCIMClient;
import com.ibm.hsc.cim.client.pi.PIHSCLPARCIMClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HscUtilBase;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;

/**
 * LparUtils : keys of partitions, partition profiles and system profiles, and lookups of a
 * partition's managed system and profiles.
 *
 * A key joins the values of the object path's key properties, each followed by "~":
 * partition "3*cecA~IBMHSC_Partition~", profile "3*cecA~IBMHSC_Partition~normal~",
 * system profile "cecA~IBMHSC_ComputerSystem~IBMHSC_SystemProfile~all~" (its system's key and two
 * fields, as WSMCommonUtil.getSysProfNameSpace reads it).
 */
public class LparUtils {

    private static final String DB_STRING = "LparUtils>>>>> ";

    private static final String[] LPAR_KEYS = {"Name", "CreationClassName"};
    private static final String[] PROFILE_KEYS = {"PartitionName", "PartitionCreationClassName", "SettingID"};
    private static final String[] SYS_PROFILE_KEYS = {"ComputerSystemName", "ComputerSystemCreationClassName", "CreationClassName", "Name"};

    /** The values of the named key properties of the path, each followed by "~"; missing ones are skipped. */
    private static String buildKey(CIMObjectPath path, String[] keyNames) {
        Vector keys = path.getKeys();
        StringBuffer key = new StringBuffer();
        for (int i = 0; i < keyNames.length; i++) {
            if (keys == null) break;
            for (Enumeration e = keys.elements(); e.hasMoreElements();) {
                CIMProperty p = (CIMProperty) e.nextElement();
                if (keyNames[i].equalsIgnoreCase(p.getName())) {
                    CIMValue v = p.getValue();
                    key.append(v == null ? "" : String.valueOf(v.getValue()));
                    key.append(HscUtilBase.KEY_SEPARATOR);
                    break;
                }
            }
        }
        return key.toString();
    }

    public static String getLparKey(CIMObjectPath path) {
        return buildKey(path, LPAR_KEYS);
    }

    public static String getProfileKey(CIMObjectPath path) {
        return buildKey(path, PROFILE_KEYS);
    }

    public static String getSysProfileKey(CIMObjectPath path) {
        return buildKey(path, SYS_PROFILE_KEYS);
    }

    /** The managed system of a partition name "id*cec" or partition key "id*cec~...": "cec". */
    static String getCecName(String lparKey) {
        int tilde = lparKey.indexOf('~');
        String lparName = tilde > 0 ? lparKey.substring(0, tilde) : lparKey;
        return lparName.substring(lparName.indexOf('*') + 1);
    }

    /**
     * The managed system that holds the partition: the parent the partition was reached from, or
     * else the system named in the partition's key.
     */
    public static MOXContainerObj getCECMOXContainerObj(MOXContainerObj lpar) {
        Vector parents = lpar.getParents("parent_child");
        for (Enumeration e = parents.elements(); e.hasMoreElements();) {
            MOXContainerObj parent = (MOXContainerObj) e.nextElement();
            if (WSMCommonUtil.CEC_MO_CLASS_NAME.equals(parent.getMOClassName())) {
                return parent;
            }
        }
        String cecName = getCecName(lpar.getKey());
        String cecKey = cecName + "~" + ProfileAttributes.HSC_COMPUTER_SYSTEM + "~";
        MOXReference ref = new MOXReference(MObjectImpl.getMOClassProxy(WSMCommonUtil.CEC_MO_CLASS_NAME), cecKey);
        return new MOXContainerObj(ref, cecName, null);
    }

    /** The keys of the partitions of a managed system (its key or name). */
    public static Vector getMachineLparKeys(String cecId, String hostName) throws PIHscClientException {
        int tilde = cecId.indexOf('~');
        String cecName = tilde > 0 ? cecId.substring(0, tilde) : cecId;
        String nameSpace = WSMCommonUtil.getCecNameSpace(cecName + "~" + ProfileAttributes.HSC_COMPUTER_SYSTEM + "~");
        if (nameSpace == null) {
            nameSpace = WSMCommonUtil.R5_NAMESPACE;
        }
        return PIHSCCECCIMClient.createInstance(hostName, cecName, true, nameSpace).getPartitionObjectKeys();
    }

    /** The property tables of the partitions with these keys, in the same order. */
    public static Vector getPropTables(Vector keys, String[] attrCodes, String hostName) throws PIHscClientException {
        Vector returnVec = new Vector(0);
        Iterator lpars = keys.iterator();
        while (lpars.hasNext()) {
            String lparKey = (String) lpars.next();
            returnVec.add(new LparAttributes(lparKey, hostName).getAttributes(attrCodes));
        }
        return returnVec;
    }

    /** The keys of the profiles of the partition with this key. */
    public static Vector getLparProfileKeys(String lparKey, String hostName) throws PIHscClientException {
        return lparClient(lparKey, hostName).getProfileObjectKeys();
    }

    private static PIHSCLPARCIMClient lparClient(String lparKey, String hostName) throws PIHscClientException {
        int tilde = lparKey.indexOf('~');
        String lparName = tilde > 0 ? lparKey.substring(0, tilde) : lparKey;
        String nameSpace = WSMCommonUtil.getLparNameSpace(lparKey);
        if (IDebug.enabled()) {
            System.err.println(DB_STRING + "getLparProfileKeys() lparKey: " + lparKey + " nameSpace: " + nameSpace);
        }
        return nameSpace == null
            ? PIHSCLPARCIMClient.createInstance(hostName, getCecName(lparName), lparName, true)
            : PIHSCLPARCIMClient.createInstance(hostName, getCecName(lparName), lparName, true, nameSpace);
    }

    /** The names of the profiles of a partition (given as its displayed object). */
    public static Vector getLparProfNames(MOXContainerObj lpar) throws PIHscClientException {
        return new Vector(java.util.Arrays.asList(lparClient(lpar.getKey(), lpar.getHost().getName()).getProfileNames()));
    }
}
