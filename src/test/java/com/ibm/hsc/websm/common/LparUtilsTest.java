/*
 * Checks that LparUtils builds tilde-separated keys from CIM object paths in a fixed key order,
 * whatever order the keys were added to the path, and that WSMCommonUtil parses those keys back
 * into their parts. It also checks how a partition container finds its managed-system container,
 * and that reading the attributes of a partition on an absent system throws.
 */
package com.ibm.hsc.websm.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.Test;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.websm.mobject.MObjectImpl;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MOXReference;

/**
 * The keys LparUtils makes from object paths are the ones the attribute classes parse, whatever
 * order the path holds its keys in; a partition finds its managed system.
 */
public class LparUtilsTest
{
    @Test
    public void aProfileKeyParsesBackIntoPartitionSystemAndProfile()
    {
        // the path as ProfileMObject builds it: profile id first, partition name last
        CIMObjectPath path = new CIMObjectPath("IBMHSC_LparProfile");
        // The keys go in with the profile id first, the reverse of the order the finished key
        // uses.
        path.addKey("SettingID", new CIMValue("normal"));
        path.addKey("PartitionCreationClassName", new CIMValue("IBMHSC_Partition"));
        path.addKey("PartitionName", new CIMValue("3*9117-570*10ABC"));

        // The key is the partition name, the partition class and the profile id, each followed by
        // '~'.
        String key = LparUtils.getProfileKey(path);
        assertEquals("3*9117-570*10ABC~IBMHSC_Partition~normal~", key);
        // The parse splits the partition name at its first '*' only, so "3*9117-570*10ABC" gives
        // "3" and "9117-570*10ABC", keeping the serial's own '*'.
        Vector parsed = WSMCommonUtil.parseProfileKey(key);
        assertEquals("3*9117-570*10ABC", parsed.elementAt(0));
        assertEquals("3", parsed.elementAt(1));
        assertEquals("9117-570*10ABC", parsed.elementAt(2));
        assertEquals("normal", parsed.elementAt(3));
        // Dropping the profile id segment leaves the partition key with its trailing '~'.
        assertEquals("3*9117-570*10ABC~IBMHSC_Partition~", WSMCommonUtil.getLparKey(key));
    }

    @Test
    public void partitionAndSystemProfileKeysFollowTheKeyOrderNotThePathOrder()
    {
        CIMObjectPath lpar = new CIMObjectPath("IBMHSC_Partition");
        // The class name is added before Name, yet the key below starts with Name.
        lpar.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));
        lpar.addKey("Name", new CIMValue("2*cecA"));
        assertEquals("2*cecA~IBMHSC_Partition~", LparUtils.getLparKey(lpar));

        CIMObjectPath sysProf = new CIMObjectPath("IBMHSC_SystemProfile");
        // The path holds the profile name first, but the key starts with the system name, then the
        // system class, the profile class and the profile name.
        sysProf.addKey("Name", new CIMValue("all"));
        sysProf.addKey("CreationClassName", new CIMValue("IBMHSC_SystemProfile"));
        sysProf.addKey("ComputerSystemCreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
        sysProf.addKey("ComputerSystemName", new CIMValue("cecA"));
        String key = LparUtils.getSysProfileKey(sysProf);
        assertEquals("cecA~IBMHSC_ComputerSystem~IBMHSC_SystemProfile~all~", key);
        // The profile id is the fourth segment of the key.
        assertEquals("all", WSMCommonUtil.getSysProfId(key));
    }

    @Test
    public void aPartitionFindsItsSystemFromItsParentElseFromItsKey()
    {
        // With no parent, the partition has only its key to name its system.
        MOXContainerObj lpar = new MOXContainerObj(new MOXReference(
            MObjectImpl.getMOClassProxy(WSMCommonUtil.LPAR_MO_CLASS_NAME), "2*cecA~IBMHSC_Partition~"), "lp2", null);
        // The system comes from the text after '*' in the first key segment, "cecA", with
        // "~IBMHSC_ComputerSystem~" appended.
        MOXContainerObj cec = LparUtils.getCECMOXContainerObj(lpar);
        assertEquals("cecA", cec.getName());
        assertEquals("cecA~IBMHSC_ComputerSystem~", cec.getKey());
        assertEquals(WSMCommonUtil.CEC_MO_CLASS_NAME, cec.getMOClassName());

        MOXContainerObj parent = new MOXContainerObj(new MOXReference(
            MObjectImpl.getMOClassProxy(WSMCommonUtil.CEC_MO_CLASS_NAME), "cecA~IBMHSC_ComputerSystem~"), "Server A", null);
        // Once a parent is linked under "parent_child", that same object is returned rather than
        // one rebuilt from the key.
        lpar.addParent("parent_child", parent);
        assertSame(parent, LparUtils.getCECMOXContainerObj(lpar));
    }

    /** A partition of a system the console does not have: its attributes fail, not a table as if read. */
    @Test(expected = PIHscClientException.class)
    public void attributesOfAPartitionWhoseSystemIsGoneFail() throws PIHscClientException
    {
        new LparAttributes("1*9117-570*10GONE~IBMHSC_Partition~", "root/ibmhscS1_0", "localhost").getAttributes(null);
    }
}
