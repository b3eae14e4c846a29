package com.ibm.hsc.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.hsc.cim.exceptions.HSCCIMException;

import java.util.BitSet;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMClient;

/** The CIM helpers of the clients, against the in-process CIM server holding one partition. */
public class HscUtilBaseTest
{
    static final String NS = HscUtilBase.DEFAULT_NAMESPACE;

    @BeforeClass
    public static void partition() throws Exception
    {
        CIMClient c = HscUtilBase.openCIMClient("localhost");
        CIMClass cls = new CIMClass("IBMHSC_Partition");
        CIMProperty name = new CIMProperty("Name");
        name.setType(new CIMDataType(CIMDataType.STRING));
        name.addQualifier(new CIMQualifier("Key", new CIMValue(Boolean.TRUE)));
        cls.addProperty(name);
        try {
            c.createClass(new CIMObjectPath("IBMHSC_Partition", NS), cls);
        } catch (CIMException e) {
            // made by another test of this run
        }
        CIMInstance ci = new CIMInstance("IBMHSC_Partition");
        ci.setProperty("Name", new CIMValue("001*9406-570*10ABCDE"));
        ci.setProperty("PartitionState", new CIMValue(new UnsignedInt8((short) 2)));
        try {
            c.createInstance(new CIMObjectPath("IBMHSC_Partition", NS), ci);
        } catch (CIMException e) {
            // made by another test of this run
        }
    }

    @Test
    public void singlePropertyArrivesInStringFormButInstancesKeepTypes() throws Exception
    {
        CIMObjectPath p = new CIMObjectPath("IBMHSC_Partition", NS);
        p.addKey("Name", new CIMValue("001*9406-570*10ABCDE"));
        assertEquals("2", HscUtilBase.getCIMAttribute("localhost", p, "PartitionState").getValue());
        CIMInstance ci = HscUtilBase.getCIMInstance("localhost", p, false);
        assertEquals(new UnsignedInt8((short) 2), HscUtilBase.getCIMAttrValue(ci, "PartitionState"));
        assertEquals(p, HscUtilBase.constructPath(ci, NS));
    }

    @Test
    public void cimErrorsReachCallersAsHscCimExceptionsWithTheirId() throws Exception
    {
        CIMObjectPath p = new CIMObjectPath("IBMHSC_Partition", NS);
        p.addKey("Name", new CIMValue("nosuch"));
        try {
            HscUtilBase.getCIMInstance("localhost", p, false);
            fail();
        } catch (HSCCIMException e) {
            assertEquals(CIMException.CIM_ERR_NOT_FOUND, e.getID());
        }
    }

    @Test
    public void enumerationGivesPathsOrWithLocalOnlyTheInstances() throws Exception
    {
        CIMObjectPath cls = new CIMObjectPath("IBMHSC_Partition", NS);
        assertTrue(HscUtilBase.getCIMEnumInstances("localhost", cls, true).nextElement() instanceof CIMObjectPath);
        assertTrue(HscUtilBase.getCIMEnumInstances("localhost", cls, true, false).nextElement() instanceof CIMInstance);
    }

    @Test
    public void managedObjectKeyValuesAreSplitAtTheTilde()
    {
        Vector v = HscUtilBase.decodeKey("9406-570*10ABCDE~IBMHSC_ComputerSystem~");
        assertEquals(2, v.size());
        assertEquals("9406-570*10ABCDE", v.elementAt(0));
        assertEquals("IBMHSC_ComputerSystem", v.elementAt(1));
    }

    @Test
    public void bitsOfAnIntKeepTheValueOfTheirMask()
    {
        BitSet bits = ByteUtilities.byteArrayToBitSet(ByteUtilities.intToByteArray(0x20000000 | 1));
        assertTrue(bits.get(29));
        assertTrue(bits.get(0));
        assertEquals(2, bits.cardinality());
        assertEquals(0x20000001L, ByteUtilities.bitSetToUnsignedInt32(bits).longValue());
    }
}
