package com.ibm.hsc.common.util;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * Queries of this console's CIM server used by the service tasks.
 */
public class CIMUtils
{
    /**
     * The managed systems of this console: one CECInfo per IBMHSC_ComputerSystem, its Name
     * ("type-model*serial") split into type-model and serial, and its user-defined name.
     */
    public static Vector getCECsInfo() throws CIMException
    {
        Vector ret = new Vector();
        Enumeration e = HscUtilBase.getCIMEnumInstances("localhost",
            new CIMObjectPath("IBMHSC_ComputerSystem", HscUtilBase.DEFAULT_NAMESPACE), true, false);
        while (e.hasMoreElements()) {
            CIMInstance ci = (CIMInstance) e.nextElement();
            Object name = HscUtilBase.getCIMAttrValue(ci, "Name");
            Object userName = HscUtilBase.getCIMAttrValue(ci, "UserDefinedName");
            String n = name == null ? "" : name.toString();
            int star = n.indexOf('*');
            ret.addElement(new CECInfo(star < 0 ? n : n.substring(0, star), star < 0 ? "" : n.substring(star + 1),
                userName == null ? n : userName.toString()));
        }
        return ret;
    }
}
