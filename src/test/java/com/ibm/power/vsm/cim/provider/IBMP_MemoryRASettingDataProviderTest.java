/*
 * Registers five providers with ProviderHost in the root/ibmsd namespace and points
 * CsvCommandCaller at stubs/bin/ivm. Each provider builds its CIM instances from the command
 * output of that managed system. The tests enumerate, get and follow associations. byInstanceID
 * indexes the results by InstanceID, and value reads a property as a string. The system property
 * is set once before the first test and cleared after the last.
 */
package com.ibm.power.vsm.cim.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.ios.lpm.cmdcaller.CsvCommandCaller;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMValue;
import org.pegasus.jmpi.ProviderHost;

/**
 * The IVM providers loaded by the CIM server stand-in, on the stand-in managed system of
 * stubs/bin/ivm (9110-510*10ABCDE: vios1, 2048 MB, dedicated; lpar2, 1024 MB, shared 0.5).
 */
public class IBMP_MemoryRASettingDataProviderTest
{
    private static final String NS = "root/ibmsd";

    @BeforeClass
    public static void standInSystem() throws CIMException
    {
        System.setProperty(CsvCommandCaller.BIN_PROPERTY, new File("stubs/bin/ivm").getAbsolutePath());
        // Each registration binds a class name in NS to the provider that answers requests for it.
        ProviderHost.get().registerProvider(NS, "IBMP_MemoryRASettingData", new IBMP_MemoryRASettingDataProvider());
        ProviderHost.get().registerProvider(NS, "IBMP_ProcUnitRASettingData", new IBMP_ProcUnitRASettingDataProvider());
        ProviderHost.get().registerProvider(NS, "IBMP_VirtualSystemSettingData", new IBMP_VirtualSystemSettingDataProvider());
        ProviderHost.get().registerProvider(NS, "IBMP_VirtualSystemSettingDataComponent",
                new IBMP_VirtualSystemSettingDataComponentProvider());
        ProviderHost.get().registerProvider(NS, "IBMP_IOSlotSettingData", new IBMP_IOSlotSettingDataProvider());
    }

    @AfterClass
    public static void noStandInSystem()
    {
        // Cleared so that later test classes run without the property.
        System.clearProperty(CsvCommandCaller.BIN_PROPERTY);
    }

    /**
     * Keys are the string form of InstanceID. A duplicate ID replaces the earlier instance in the
     * HashMap, which would show up as a smaller size in the count checks.
     */
    private static Map byInstanceID(Vector instances)
    {
        Map m = new HashMap();
        for (int i = 0; i < instances.size(); i++)
        {
            CIMInstance ci = (CIMInstance)instances.get(i);
            m.put(ci.getProperty("InstanceID").getValue().getValue().toString(), ci);
        }
        return m;
    }

    /**
     * Unwraps the property, its CIM value and the Java value, then calls toString, so numbers
     * compare as text such as 2048.
     */
    private static String value(CIMInstance ci, String property)
    {
        return ci.getProperty(property).getValue().getValue().toString();
    }

    @Test
    public void enumeratesTheMemoryOfEachPartition() throws CIMException
    {
        Map m = byInstanceID(ProviderHost.get().enumerateInstances("padmin",
                new CIMObjectPath("IBMP_MemoryRASettingData", NS)));
        // The key set is the failure message, so a wrong count shows which IDs came back.
        assertEquals(m.keySet().toString(), 2, m.size());
        // vios1 has 2048 MB and lpar2 has 1024 MB.
        assertEquals("2048", value((CIMInstance)m.get("IBM:1*9110-510*10ABCDE"), "VirtualQuantity"));
        assertEquals("1024", value((CIMInstance)m.get("IBM:2*9110-510*10ABCDE"), "VirtualQuantity"));
        assertEquals("MB", value((CIMInstance)m.get("IBM:2*9110-510*10ABCDE"), "AllocationUnits"));
    }

    @Test
    public void getsOnePartitionAndRejectsAnUnknownOne() throws CIMException
    {
        CIMObjectPath path = new CIMObjectPath("IBMP_MemoryRASettingData", NS);
        path.addKey("InstanceID", new CIMValue("IBM:2*9110-510*10ABCDE"));
        // lpar2's Limit equals its 1024 MB.
        assertEquals("1024", value(ProviderHost.get().getInstance("padmin", path, null), "Limit"));

        // The same path is reused with a second addKey that names partition 7, which the system
        // does not have.
        path.addKey("InstanceID", new CIMValue("IBM:7*9110-510*10ABCDE"));
        try
        {
            ProviderHost.get().getInstance("padmin", path, null);
            fail("partition 7 does not exist");
        }
        catch (CIMException e)
        {
            // An unknown partition must come back as CIM_ERR_NOT_FOUND, not as another error.
            assertEquals(CIMException.CIM_ERR_NOT_FOUND, e.getID());
        }
    }

    @Test
    public void onlySharedPartitionsHaveProcessingUnits() throws CIMException
    {
        Map m = byInstanceID(ProviderHost.get().enumerateInstances("padmin",
                new CIMObjectPath("IBMP_ProcUnitRASettingData", NS)));
        // vios1 is dedicated, so only lpar2 has a processing-unit setting.
        assertEquals(m.keySet().toString(), 1, m.size());
        CIMInstance lpar2 = (CIMInstance)m.get("IBM:2*9110-510*10ABCDE");
        // lpar2's 0.5 shared processing units are reported as 50, in hundredths of a unit.
        assertEquals("50", value(lpar2, "VirtualQuantity"));
    }

    @Test
    public void virtualSystemsTellTheirTypeAndProfile() throws CIMException
    {
        Map m = byInstanceID(ProviderHost.get().enumerateInstances("padmin",
                new CIMObjectPath("IBMP_VirtualSystemSettingData", NS)));
        assertEquals(m.keySet().toString(), 2, m.size());
        CIMInstance vios = (CIMInstance)m.get("IBM:4*1*9110-510*10ABCDE");
        assertEquals("IBM Power - VIOS", value(vios, "VirtualSystemType"));
        assertEquals("vios1_prof", value(vios, "ProfileName"));
        // vios1 reports the VIOS type, its profile and connection monitoring turned on; lpar2
        // below has monitoring off.
        assertEquals("true", value(vios, "EnableConnectionMonitoring"));
        CIMInstance lpar2 = (CIMInstance)m.get("IBM:4*2*9110-510*10ABCDE");
        assertEquals("IBM Power - AIXLINUX", value(lpar2, "VirtualSystemType"));
        assertEquals("false", value(lpar2, "EnableConnectionMonitoring"));
        // Only the presence of OtherVirtualSystemType on lpar2 is checked, not its value.
        assertTrue(lpar2.getProperty("OtherVirtualSystemType") != null);
    }

    @Test
    public void theSettingDataOfASlotLeadsToItsSlotAlsoWhenTheAssociationNamesItself() throws CIMException
    {
        // The source path is of class IBMP_IOSlotAdapterRASettingData, which is not registered
        // above; only its InstanceID key is given.
        CIMObjectPath slotSetting = new CIMObjectPath("IBMP_IOSlotAdapterRASettingData", NS);
        slotSetting.addKey("InstanceID", new CIMValue("IBM:21010003*1*9110-510*10ABCDE"));
        // The association class is also passed as the result class, the case in which the
        // association names itself.
        Vector slots = ProviderHost.get().associators("padmin", new CIMObjectPath("IBMP_IOSlotSettingData", NS),
                slotSetting, "IBMP_IOSlotSettingData", null, null);
        assertEquals(1, slots.size());
        // The slot's DeviceID is the leading part of the setting's InstanceID.
        assertEquals("21010003", value((CIMInstance)slots.get(0), "DeviceID"));
    }

    @Test
    public void settingOfAPartitionGathersTheAllocationsOfThatPartitionOnly() throws CIMException
    {
        CIMObjectPath vios = new CIMObjectPath("IBMP_VirtualSystemSettingData", NS);
        vios.addKey("InstanceID", new CIMValue("IBM:4*1*9110-510*10ABCDE"));
        // Components of vios1's settings, with no filters.
        Vector parts = ProviderHost.get().associators("padmin",
                new CIMObjectPath("IBMP_VirtualSystemSettingDataComponent", NS), vios, null, null, null);
        Map m = byInstanceID(parts);
        // vios1's memory, one further setting and its slot setting must all be among the
        // components.
        assertTrue(m.keySet().toString(), m.containsKey("IBM:1*9110-510*10ABCDE"));
        assertTrue(m.keySet().toString(), m.containsKey("IBM:3*1*9110-510*10ABCDE"));
        assertTrue(m.keySet().toString(), m.containsKey("IBM:21010003*1*9110-510*10ABCDE"));
        // Every ID must be vios1's memory form IBM:1*system or end in *1*system, so no allocation
        // of lpar2 is gathered.
        for (java.util.Iterator i = m.keySet().iterator(); i.hasNext();)
        {
            String id = (String)i.next();
            assertTrue(id, id.endsWith("*1*9110-510*10ABCDE") || id.equals("IBM:1*9110-510*10ABCDE"));
        }
    }
}
