/*
 * Static helpers that turn HSC profile keys and managed-object profiles into attribute tables and
 * data beans. Most methods decode the key with HscUtilBase.decodeKey: the first element is an LPAR
 * id and the second is joined to it with "~" to form an LPAR key. WSMCommonUtil.getLparNameSpace
 * maps that key to a namespace, and together with the host name the namespace selects the
 * PIHSCClientObjectFactory used to reach CEC clients. Client exceptions are printed when debugging
 * is on and then rethrown to the caller.
 */
package com.ibm.hsc.websm.common;

import com.ibm.hsc.cim.client.pi.PIHSCIOCIMClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HscUtilBase;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * ProfileUtils : Holds utilities used in operating on Profiles
 */
public class ProfileUtils {

    private final static String DONE = " ######## DONE ######## ";
    private static final String DB_STRING = "ProfileUtils>>>>> ";

    /* CEC attributes queried by getCecDataBean when no list is given */
    private static final String CEC_KEYS[] = {
        "name",
        "type_model",
        "serial_num",
        "max_lpars",
        "hyp_capabilities",
        "mem_region_size",
        "max_power_ctrl_lpars",
        "min_proc_units_per_virtual_proc",
        "max_shared_proc_pools",
        "max_vlans_per_port",
        "mac_prefix",
        "configurable_sys_mem",
        "configurable_sys_proc_units",
        "assign_5250_cpw_percent",
        "max_io_pools",
        "sys_firmware_mem",
        "installed_sys_mem",
        "installed_sys_proc_units",
        "max_virtual_procs_per_lpar"
    };

    /*
    @param Vector keys,
    @param String attCodes[],
    @param String hostName
    */
    public static Vector getPropTables(Vector keys, String[] attrCodes, String hostName) throws PIHscClientException {
        Iterator cecProfiles = null;
        ProfileAttributes tempAttr = null;
        // The result holds one table per key, in the same order as the keys; an empty key list
        // gives an empty vector.
        Vector returnVec = new Vector(0);
        Hashtable neededProps = null;
        try {
            tempAttr = null;
            // Each element of keys must be a String profile key, or the cast below throws
            // ClassCastException.
            cecProfiles = keys.iterator();
            while (cecProfiles.hasNext()) {
                String _prof = (String) cecProfiles.next();
                tempAttr = new ProfileAttributes(_prof, hostName);
                neededProps = tempAttr.getAttributes(attrCodes);
                returnVec.add(neededProps);
            }
        } catch (PIHscClientException pce) {
            if (IDebug.enabled()) {
                System.err.println(DB_STRING + " getPropTables()>>>>> :Exception caught!!!!");
                pce.printStackTrace();
            }
            // Rethrowing discards the tables already built, so a failure on any single key fails
            // the whole call.
            throw pce;
        }
        return returnVec;
    }

    /**
     * Returns the attributes of the LPAR that is the parent of the given profile.
     *@param profKey key of the profile to get the parent LPAR of.
     *@param attrCodes array of attribute codes for props needed
     *@param hostName name of the host machine
     */
    public static Hashtable getProfileParentsProperties(String profKey, String[] attrCodes, String hostName) throws PIHscClientException {
        Hashtable returnVal = null;
        Vector decodeNames = null;
        String lparID = null;
        String lparKey = null; //key for the lpar we want the attributes of
        String cecName = null;


        returnVal = new Hashtable(0);

        decodeNames = HscUtilBase.decodeKey(profKey);
        lparID = (String) decodeNames.elementAt(0);
        // This keeps the id up to and including the first "*", so "A*B" gives "A*"; the value is
        // used only in the debug output.
        cecName = lparID.substring(0, lparID.indexOf("*") + 1);
        // Unlike getCecDataBean, this key ends with "~", so decoded elements "A*B" and "3" give
        // "A*B~3~".
        lparKey = lparID + "~" + (String) decodeNames.elementAt(1) + "~";
        if (IDebug.enabled()) {
            System.err.println(DB_STRING + "getProfileParentsProperties>>>>>  lparId : " + lparID + " cecId: " + cecName + " lparKey : " + lparKey + " profKey : " + profKey);
        }

        String nameSpace = WSMCommonUtil.getLparNameSpace(lparKey);



        // Without a namespace no LparAttributes can be built, so the call stops with error 1970
        // before any client is created.
        if (nameSpace == null) {
            throw new PIHscClientException("1970", "PIHscClienBundle", "1970", new String[]{nameSpace}, null);
        }
        LparAttributes tempAttr = null;
        try {
            tempAttr = new LparAttributes(lparKey, nameSpace, hostName);
            returnVal = tempAttr.getAttributes(attrCodes);
        } catch (PIHscClientException pce) {
            if (IDebug.enabled()) {
                System.err.println(DB_STRING + "getParentOfProfile()>>>>>");
                pce.printStackTrace();
            }
            throw pce;
        }
        return returnVal;
    }

    /**
     * Returns the data bean of the given profile.
     */
    public static PILPARProfileDataBean getDataBean(String profKey, String hostName) throws PIHscClientException {
        PILPARProfileDataBean returnBean = null;
        try {
            String[] attrCodes = null;
            ProfileAttributes tAttr = null;
            tAttr = new ProfileAttributes(profKey, hostName);
            // The table returned here is not used; getDataBean is read only after this call has
            // run.
            tAttr.getAttributes(attrCodes);
            returnBean = tAttr.getDataBean();
            if (IDebug.enabled()) {
                System.err.println(DB_STRING + " getDataBean()>>>>> : bean = " + returnBean);
            }
        } catch (PIHscClientException pce) {
            if (IDebug.enabled()) {
                System.err.println(DB_STRING + " getDataBean()>>>>> :Exception caught!!!!");
                pce.printStackTrace();
            }
            throw pce;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return returnBean;
    }

    /**
     * Queries the fixed CEC_KEYS attribute list.
     */
    public static PICECDataBean getCecDataBean(String profKey, String hostName) throws PIHscClientException {
        return getCecDataBean(profKey, CEC_KEYS, hostName);
    }

    public static PICECDataBean getCecDataBean(String profKey, String[] property, String hostName) throws PIHscClientException {
        String nameSpace = null;
        Vector decodeNames = null;
        String lparID = null;
        String lparKey = null; //key for the lpar we want the attributes of
        String cecName = null;
        PICECDataBean cecDatabean = null;
        PIHSCClientObjectFactory factory = null;
        PIHSCCECClient cecClient = null;

        decodeNames = HscUtilBase.decodeKey(profKey);
        lparID = (String) decodeNames.elementAt(0);
        // The CEC name is the text after the first "*", so "A*B" gives "B"; with no "*" indexOf
        // returns -1 and the whole id is used.
        cecName = lparID.substring(lparID.indexOf("*") + 1);
        // The LPAR key built here has no trailing "~", so "A*B" and "3" give "A*B~3".
        lparKey = lparID + "~" + (String) decodeNames.elementAt(1);

        if (IDebug.enabled()) {
            System.err.println(DB_STRING + "getProfileParentsProperties>>>>>  lparId : " + lparID + " cecId: " + cecName + " lparKey : " + lparKey + " profKey : " + profKey);
        }

        nameSpace = WSMCommonUtil.getLparNameSpace(lparKey);

        if (nameSpace == null) {
            throw new PIHscClientException("1970", "PIHscClienBundle", "1970", new String[]{nameSpace}, null);
        }

        try {
            factory = PIHSCClientObjectFactory.getInstance(hostName, nameSpace);
            cecClient = factory.createCECClient(cecName, true);
            // If the factory returns no CEC client, the method returns null instead of throwing.
            if (cecClient != null) {
                cecDatabean = cecClient.getCECDataBean(property);
            }
            // A null bean is only logged, never raised, so callers must check the returned value
            // for null.
            if (cecDatabean == null && IDebug.enabled) {
                IDebug.println("@@@@@@@ERROR: ProfileUtils->getCecDataBean(),the CECDataBean from CIM Client is null.");
            }
        } catch (PIHscClientException pce) {
            if (IDebug.enabled()) {
                System.err.println(DB_STRING + "getCecDataBean()>>>>>");
                pce.printStackTrace();
            }
            throw pce;
        }
        return cecDatabean;
    }

    public static MOXContainerObj getLPARMOXContainerObj(MOXContainerObj profile) {
        MOXContainerObj profParents = null;
        Vector parents = null;
        // Only the first parent in the "parent_child" relation is returned; firstElement on an
        // empty Vector throws NoSuchElementException.
        parents = profile.getParents("parent_child");
        profParents = (MOXContainerObj) parents.firstElement();
        return profParents;
    }

    public static Hashtable getCecIoInfo(MOXContainerObj profile) throws PIHscClientException, Throwable {

        //get the cec name
        String profkey = profile.getKey();
        Vector decodeKeys = WSMCommonUtil.parseProfileKey(profkey);
        // Element 2 of the parsed profile key is taken as the CEC name.
        String cecName = (String) decodeKeys.elementAt(2);
        PIHSCClientObjectFactory factory = null;
        PIHSCIOCIMClient ioClient = null;
        Hashtable returnIO = null;
        String hostname = profile.getHost().getName();
        // The factory here is keyed by host name with a null namespace, unlike the lookups above,
        // which need an LPAR namespace.
        factory = PIHSCClientObjectFactory.getInstance(hostname, null);
        try {
            ioClient = factory.createIOClient(cecName, (String[]) null, (String[]) null, (String[]) null, false);
            if (ioClient != null) {
                // Returns null when no IO client is created; otherwise it returns the drawer table
                // that the client builds.
                returnIO = ioClient.getIODrawerDataBeanHash(true);
            }
        } catch (PIHscClientException pce) {
            pce.printStackTrace();
            throw pce;
        }
        return returnIO;
    }//end getCecIoInfo
}
