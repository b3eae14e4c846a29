/*
 * Adds one IBMHSC_ComputerSystem and two IBMHSC_Partition instances to the CIM server at
 * localhost. It then checks that CMDMrLoader lists them as cec and lpar resources, both with
 * user-defined names and as bare internal ids. The instances are removed in finally, partitions
 * first, because other tests of the run use the same server. names turns each AcaObjectId into
 * "internal id=user-defined name" so the expected entries can be compared as strings.
 */
package com.ibm.hsc.access.loadMod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hsc.access.api.AcaObjectId;
import com.ibm.hsc.common.util.PIHscUtil;

import java.util.Vector;

import org.junit.Test;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

/** The command subsystem's resources, read from a console CIM server that knows one system with two partitions. */
public class CMDMrLoaderTest
{
    private static void add(CIMClient c, String cls, String name, String userName) throws Exception
    {
        // Name and CreationClassName are set on the instance; the same pair identifies it again in
        // remove.
        CIMInstance ci = new CIMInstance(cls);
        ci.setProperty("Name", new CIMValue(name));
        ci.setProperty("CreationClassName", new CIMValue(cls));
        ci.setProperty("UserDefinedName", new CIMValue(userName));
        try {
            // A CIMException is ignored, so an instance left by another test counts as present,
            // with whatever user-defined name it already had.
            c.createInstance(new CIMObjectPath(cls, PIHscUtil.DEFAULT_NAMESPACE), ci);
        } catch (CIMException e) {
            // already there from another test of this run
        }
    }

    @Test
    public void managedSystemsAndPartitionsBecomeResourceIds() throws Exception
    {
        CIMClient c = PIHscUtil.openCIMClient("localhost");
        add(c, "IBMHSC_ComputerSystem", "9117-570*77XYZ", "sys7");
        add(c, "IBMHSC_Partition", "001*9117-570*77XYZ", "lp71");
        add(c, "IBMHSC_Partition", "002*9117-570*77XYZ", "lp72");

        try {
            check();
        } finally {
            // the other tests of this run share the CIM server: take the objects out again
            remove(c, "IBMHSC_Partition", "002*9117-570*77XYZ");
            remove(c, "IBMHSC_Partition", "001*9117-570*77XYZ");
            remove(c, "IBMHSC_ComputerSystem", "9117-570*77XYZ");
        }
    }

    private static void remove(CIMClient c, String cls, String name)
    {
        // The path is keyed on Name and CreationClassName, as the instance was created.
        CIMObjectPath p = new CIMObjectPath(cls, PIHscUtil.DEFAULT_NAMESPACE);
        p.addKey("Name", new CIMValue(name));
        p.addKey("CreationClassName", new CIMValue(cls));
        try {
            c.deleteInstance(p);
        } catch (CIMException e) {
            // gone already
        }
    }

    private static void check() throws Exception
    {
        CMDMrLoader loader = new CMDMrLoader();
        // initialize must run before getMrObjects returns anything.
        loader.initialize();
        Vector cecs = names(loader.getMrObjects("cec"));
        // The internal id is the type, the namespace, the Name and the class joined as
        // "cec:root/ibmhscS1_0|9117-570*77XYZ|IBMHSC_ComputerSystem". The user-defined name is
        // "cec:" followed by sys7.
        assertTrue(cecs.contains("cec:root/ibmhscS1_0|9117-570*77XYZ|IBMHSC_ComputerSystem=cec:sys7"));
        Vector lpars = names(loader.getMrObjects("lpar"));
        // A partition's user-defined name gets "*" and its system's Name appended: lp72 becomes
        // lp72*9117-570*77XYZ.
        assertTrue(lpars.contains("lpar:root/ibmhscS1_0|002*9117-570*77XYZ|IBMHSC_Partition=lpar:lp72*9117-570*77XYZ"));
        Vector all = loader.getAllMrObjectsInResInstDBFormat();
        // The full list has exactly as many entries as the cec and lpar lists together, so it
        // holds no other resources on this server.
        assertEquals(cecs.size() + lpars.size(), all.size());
        // Entries of the full list are internal ids alone, without the user-defined name.
        assertTrue(all.contains("lpar:root/ibmhscS1_0|001*9117-570*77XYZ|IBMHSC_Partition"));
    }

    private static Vector names(AcaObjectId[] ids)
    {
        Vector v = new Vector();
        for (int i = 0; i < ids.length; i++)
            v.addElement(ids[i].getInternalID() + "=" + ids[i].getUserDefinedName());
        return v;
    }
}
