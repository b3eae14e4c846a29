/*
 * Registers an IBMP_JMPIVSMProviderEntry for each virtual network class with the ProviderHost. It
 * also points CsvCommandCaller at the stubs/bin/ivm directory through a system property, so the
 * providers read the managed system from those commands. The tests then enumerate the VLAN
 * networks and follow the VLAN-to-endpoint association from a VLAN's InstanceID key to the
 * endpoints on it. The property is set before the first test and cleared after the last.
 */
package com.ibm.power.vsm.cim.provider;

import static org.junit.Assert.assertEquals;

import com.ibm.ios.lpm.cmdcaller.CsvCommandCaller;

import java.io.File;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.pegasus.jmpi.CIMClass;
import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMValue;
import org.pegasus.jmpi.ProviderHost;

/**
 * The virtual network classes served through the dispatcher, on the stand-in managed system of
 * stubs/bin/ivm (vios1 slot 3 on VLANs 1, 10 and 20; lpar2 slot 2 on VLAN 1).
 */
public class IBMP_JMPIVSMProviderEntryTest
{
    private static final String NS = "root/ibmsd";

    @BeforeClass
    public static void standInSystem() throws CIMException
    {
        System.setProperty(CsvCommandCaller.BIN_PROPERTY, new File("stubs/bin/ivm").getAbsolutePath());
        String[] classes = {"IBMP_NetworkVLAN", "IBMP_VLANEndpoint", "IBMP_VLANVLANEndpoint"};
        for (int i = 0; i < classes.length; i++)
        {
            // Each class is added to the namespace before a provider is registered for it.
            ProviderHost.get().addClass(NS, new CIMClass(classes[i]));
            ProviderHost.get().registerProvider(NS, classes[i], new IBMP_JMPIVSMProviderEntry());
        }
    }

    @AfterClass
    public static void noStandInSystem()
    {
        // Cleared so that later test classes run without the property.
        System.clearProperty(CsvCommandCaller.BIN_PROPERTY);
    }

    @Test
    public void eachVLANInUseIsOneNetwork() throws CIMException
    {
        // VLANs 1, 10 and 20 are in use; VLAN 1 counts once although both adapters carry it.
        Vector vlans = ProviderHost.get().enumerateInstances("padmin", new CIMObjectPath("IBMP_NetworkVLAN", NS));
        assertEquals(3, vlans.size());
    }

    @Test
    public void aVLANHoldsTheEndpointsOfTheAdaptersOnIt() throws CIMException
    {
        CIMObjectPath vlan10 = new CIMObjectPath("IBMP_NetworkVLAN", NS);
        vlan10.addKey("InstanceID", new CIMValue("IBM:10*9110-510*10ABCDE"));
        // The trailing filter arguments are null, so every endpoint linked to the VLAN is
        // returned.
        Vector members = ProviderHost.get().associators("padmin",
                new CIMObjectPath("IBMP_VLANVLANEndpoint", NS), vlan10, null, null, null);
        // Only vios1 slot 3 is on VLAN 10, so one endpoint is expected.
        assertEquals(1, members.size());
        CIMInstance member = (CIMInstance)members.get(0);
        assertEquals("1*9110-510*10ABCDE", member.getProperty("SystemName").getValue().getValue());
        // Name holds the slot number, 3 for vios1's adapter.
        assertEquals("3", member.getProperty("Name").getValue().getValue());

        CIMObjectPath vlan1 = new CIMObjectPath("IBMP_NetworkVLAN", NS);
        vlan1.addKey("InstanceID", new CIMValue("IBM:1*9110-510*10ABCDE"));
        // VLAN 1 is carried by both vios1 slot 3 and lpar2 slot 2, so two endpoints are expected.
        assertEquals(2, ProviderHost.get().associators("padmin",
                new CIMObjectPath("IBMP_VLANVLANEndpoint", NS), vlan1, null, null, null).size());
    }
}
