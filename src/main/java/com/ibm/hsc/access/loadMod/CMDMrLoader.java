/*
 * Lists the managed systems and partitions of the console's local CIM server as access control
 * resources. initialize opens the CIM client for the host and namespace that the lookups use.
 * Every listing goes through collect, which enumerates the instances of one CIM class. It turns
 * each instance into an AcaObjectId: the internal id comes from
 * PIHmcAccessUtils.createInternalResInstId, and the name is prefixed with the resource type.
 */
package com.ibm.hsc.access.loadMod;

import com.ibm.hsc.access.api.AcaMrLoader;
import com.ibm.hsc.access.api.AcaObjectId;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.common.util.PIHscUtil;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * Managed resources of the command line subsystem: the managed systems ("cec") and partitions
 * ("lpar") the CIM server of this console knows.
 */
public class CMDMrLoader implements AcaMrLoader
{
    public static final String CEC_CLASS = "IBMHSC_ComputerSystem";
    public static final String LPAR_CLASS = "IBMHSC_Partition";

    private String m_host = "localhost";
    private String m_nameSpace = PIHscUtil.DEFAULT_NAMESPACE;

    public void initialize() throws Exception
    {
        PIHscUtil.openCIMClient(m_host, m_nameSpace);
    }

    public AcaObjectId[] getMrObjects(String rsrcType)
    {
        Vector v = new Vector();
        // Any type other than cec or lpar gives an empty array. So does a type whose CIM lookup
        // fails.
        if ("cec".equals(rsrcType))
            collect(v, "cec", CEC_CLASS);
        else if ("lpar".equals(rsrcType))
            collect(v, "lpar", LPAR_CLASS);
        return (AcaObjectId[]) v.toArray(new AcaObjectId[v.size()]);
    }

    public AcaObjectId[] getAllMrObjects()
    {
        Vector v = new Vector();
        collect(v, "cec", CEC_CLASS);
        collect(v, "lpar", LPAR_CLASS);
        return (AcaObjectId[]) v.toArray(new AcaObjectId[v.size()]);
    }

    public Vector getAllMrObjectsInResInstDBFormat()
    {
        Vector v = new Vector();
        // The database format keeps only the internal ids, in the order getAllMrObjects gives
        // them: systems first, then partitions.
        AcaObjectId[] all = getAllMrObjects();
        for (int i = 0; i < all.length; i++)
            v.addElement(all[i].getInternalID());
        return v;
    }

    private void collect(Vector out, String type, String cimClass)
    {
        // An exception anywhere in the enumeration ends it quietly. Entries added before the
        // failure stay in out, so the caller gets a partial or empty list.
        try {
            Enumeration e = PIHscUtil.getCIMEnumInstances(m_host, new CIMObjectPath(cimClass, m_nameSpace), false, false);
            while (e.hasMoreElements()) {
                CIMInstance ci = (CIMInstance) e.nextElement();
                // String.valueOf turns a missing Name into the text null instead of failing.
                String name = String.valueOf(PIHscUtil.getCIMAttrValue(ci, "Name"));
                Object userName = PIHscUtil.getCIMAttrValue(ci, "UserDefinedName");
                if ("lpar".equals(type) && userName != null) {
                    // a partition's Name is "id*managedSystem": its displayed name keeps the system
                    userName = userName + PIHmcAccessUtils.RES_NAME_DELIMTER
                        + PIHmcAccessUtils.getMTMSFromLparClassName(name);
                }
                // The displayed name is type:name, using the CIM Name when there is no
                // user-defined name. For example, a cec whose UserDefinedName is sys1 becomes
                // cec:sys1.
                out.addElement(new AcaObjectId(PIHmcAccessUtils.createInternalResInstId(type, m_nameSpace, name, cimClass),
                    type + ":" + (userName == null ? name : userName.toString())));
            }
        } catch (Exception e) {
            // no CIM server or class: no resources of this type
        }
    }
}
